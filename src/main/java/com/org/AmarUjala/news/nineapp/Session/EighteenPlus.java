/*
 * Stores the age passed to CreateAgeSession under the key "age" in the private EighteenPlus
 * preferences file. commit writes it synchronously.
 */
package com.org.AmarUjala.news.nineapp.Session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers a passed age check in SharedPreferences.
 */
public class EighteenPlus {

    private final SharedPreferences pref;

    public EighteenPlus(Context context) {
        pref = context.getSharedPreferences("EighteenPlus", Context.MODE_PRIVATE);
    }

    public void CreateAgeSession(String age) {
        pref.edit().putString("age", age).commit();
    }
}
