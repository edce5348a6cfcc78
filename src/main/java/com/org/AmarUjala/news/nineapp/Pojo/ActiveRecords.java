/*
 * Persists and reloads cached data by list name through the HomePageRecordCategory table.
 * saveRecords trims a NewsStory list and stores it as Gson JSON in one column. saveRecordsString
 * JSON-encodes a plain string into another column. getRecords and getRecordsString look the row up
 * by name and decode the matching column. Each save runs inside an ActiveAndroid transaction, and
 * both readers return null when no row matches or the stored JSON can't be parsed.
 */
package com.org.AmarUjala.news.nineapp.Pojo;

import com.activeandroid.ActiveAndroid;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ActiveRecords {


    public static void saveRecords(String listName, ArrayList<NewsStory> savedArray)
    {
        // endTransaction in the finally block commits only if setTransactionSuccessful was
        // reached, so an exception from save rolls the insert back.
        ActiveAndroid.beginTransaction();
        try {
            // A fresh model object is inserted on every call, and earlier rows with the same name
            // are not removed here.
            HomePageRecordCategory listItem = new HomePageRecordCategory();
            listItem.setListName(listName);
            Gson gson = new Gson();
            // Removes indices above 50 from the caller's own list, keeping at most 51 items. With
            // 60 items, indices 59 down to 51 are removed and 0 to 50 remain, while lists of 51 or
            // fewer are untouched.
            for (int i = savedArray.size() - 1; i > 50; i--) {
                savedArray.remove(i);
            }
            String json = gson.toJson(savedArray);
            listItem.setListArraySerialize(json);
            listItem.save();
            ActiveAndroid.setTransactionSuccessful();
        }
        finally {
            ActiveAndroid.endTransaction();

        }

    }
    public static void saveRecordsString(String listName, String saveString)
    {
        ActiveAndroid.beginTransaction();
        try {
            HomePageRecordCategory listItem = new HomePageRecordCategory();
            listItem.setListName(listName);
            Gson gson = new Gson();
            // toJson on a String yields a quoted, escaped JSON string literal, which
            // getRecordsString turns back with fromJson(String.class).
            String json = gson.toJson(saveString);
            listItem.setmMenuResponse(json);
            listItem.save();
            ActiveAndroid.setTransactionSuccessful();
        }
        finally {
            ActiveAndroid.endTransaction();

        }

    }

    public static ArrayList<NewsStory> getRecords(String listName) {
        ArrayList<NewsStory> storyList = null;
        HomePageRecordCategory getDBListData;
        try {
            getDBListData = HomePageRecordCategory.getList(listName);
            if (getDBListData != null) {
                Gson gson = new Gson();
                // A row written by saveRecordsString has no list column, and Gson returns null for
                // null input, so storyList stays null.
                String outputarray = getDBListData.getListArraySerialize();
                // The anonymous TypeToken subclass keeps the generic element type that erasure
                // would lose, so Gson builds NewsStory objects instead of maps.
                Type type = new TypeToken<ArrayList<NewsStory>>() {
                }.getType();
                storyList =  gson.fromJson(outputarray, type);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return storyList;
    }
    public static String  getRecordsString(String listName) {
        String finalOutputString = null;
        HomePageRecordCategory getDBListData;
        try {
            getDBListData = HomePageRecordCategory.getList(listName);
            if (getDBListData != null) {
                Gson gson = new Gson();
                String outputarray = getDBListData.getmMenuResponse();

                finalOutputString =  gson.fromJson(outputarray, String.class);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return finalOutputString;
    }
}
