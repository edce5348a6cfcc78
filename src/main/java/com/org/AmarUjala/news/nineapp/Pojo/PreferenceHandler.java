/*
 * Saves and reads one menu detail string under the key save_menu_detail in the app's default
 * SharedPreferences. getMenuDetail returns null until a value has been stored.
 */
package com.org.AmarUjala.news.nineapp.Pojo;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferenceHandler {
    
    public final static String SAVE_MENU_DETAIL = "save_menu_detail";
    public static String getMenuDetail(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context).getString(SAVE_MENU_DETAIL,null);
    }
    
    public static void setMenuDetail(Context context,String string){
        // commit writes synchronously before returning, so a following getMenuDetail sees the new
        // value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(SAVE_MENU_DETAIL,string).commit();
    }
}
