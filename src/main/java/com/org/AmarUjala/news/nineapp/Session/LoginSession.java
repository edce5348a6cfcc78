/*
 * Wraps the private LoginSession preferences. createLoginSession sets the logged-in flag and the
 * user id, and the getters read them back with false and "NA" as defaults.
 */
package com.org.AmarUjala.news.nineapp.Session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user, kept in SharedPreferences.
 */
public class LoginSession {

    private static final String PREF_NAME = "LoginSession";
    private static final String KEY_IS_LOGGED_IN = "IsLoggedIn";
    private static final String KEY_USER_ID = "user_id";
    private final SharedPreferences pref;

    public LoginSession(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void createLoginSession(String userId) {
        // Both values go in one edit and one commit, so they are written together.
        pref.edit().putBoolean(KEY_IS_LOGGED_IN, true).putString(KEY_USER_ID, userId).commit();
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(KEY_IS_LOGGED_IN, false);
    }

    /**
     * "NA" when logged out, like Globals.ssoId.
     */
    public String getuserId() {
        return pref.getString(KEY_USER_ID, "NA");
    }
}
