/*
 * Holds app-wide state and setup for the news app. attachBaseContext enables multidex first, then
 * onCreate stores the single instance and starts persistence, networking, fonts, ads and push
 * notifications. Push taps are routed to screens by the inner handler. Analytics trackers are
 * built on first use and cached per kind, and bookmark and visibility flags are kept as strings.
 */
package com.org.AmarUjala.news.nineapp;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;

import com.activeandroid.ActiveAndroid;
import com.android.volley.RequestQueue;
import com.drivemode.android.typeface.TypefaceHelper;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.onesignal.OneSignal;
import com.org.AmarUjala.news.nineapp.Network.NetworkManager;
import com.ucweb.union.ads.UnionAdsSdk;

import java.util.HashMap;

import org.json.JSONObject;

public class Controller extends Application {

    /**
     * Set in onCreate, so getInstance returns null if called before the application has been
     * created.
     */
    private static Controller mInstance;
    private RequestQueue mRequestQueue;
    public static final String TAG = Controller.class.getSimpleName();
    private String bookmark_flag = "false";
    private String data_visible = "false";
    Tracker t;
    /**
     * Routes a tapped push notification by its launchURL extra; with no additional data, nothing
     * is opened.
     */
    private class ExampleNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        @Override
        public void notificationOpened(String message, JSONObject additionalData, boolean isActive) {
            if (additionalData != null) {
                try {
                    // If the key is absent, getString throws, the catch below logs it, and no
                    // screen opens.
                    String launchUrl = additionalData.getString("launchURL");
                    if (launchUrl != null && !launchUrl.isEmpty()) {
                        Intent i = new Intent(Controller.this, MakeNavigation.class);
                        i.putExtra("uniqueID", launchUrl);
                        // Required because the activity is started from the application context
                        // rather than from an activity.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Controller.this.startActivity(i);
                    } else {
                        Intent i = new Intent(Controller.this, MainActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Controller.this.startActivity(i);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }

    public static synchronized Controller getInstance() {
        return mInstance;
    }

    public String getBookmarkFlag() {

        return bookmark_flag;
    }

    public void setBookmarkFlag(String bookmark_flag) {

        this.bookmark_flag = bookmark_flag;
    }

    public void setDataVisible(String data_visible) {
        this.data_visible = data_visible;
    }



    /**
     * Does nothing while the queue is null.
     */
    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    public HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
    /**
     * Synchronized so that concurrent first calls for one kind build and store only one tracker.
     */
    synchronized public Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            // APP_TRACKER uses a property id; the other two kinds load their settings from XML
            // resources.
            Tracker  t = (trackerId == TrackerName.APP_TRACKER) ? analytics.newTracker("UA-XXXXXXXX-X")
                    : (trackerId == TrackerName.GLOBAL_TRACKER) ? analytics.newTracker(R.xml.global_tracker)
                    : analytics.newTracker(R.xml.ecommerce_tracker);

            mTrackers.put(trackerId, t);

        }
        return mTrackers.get(trackerId);
    }


    public void Eventtracker(String Category,String Action,String label){

        // Always sends on the app tracker and keeps it in field t.
        t = ((Controller) getApplicationContext()).getTracker(Controller.TrackerName.APP_TRACKER);
        t.send(new HitBuilders.EventBuilder()
                .setCategory(Category)
                .setAction(Action)
                .setLabel(label)
                .build());

    }
    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        ActiveAndroid.initialize(this);
        NetworkManager.getInstance(this);
        TypefaceHelper.initialize(this);
        UnionAdsSdk.start(this);
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new ExampleNotificationOpenedHandler())
                .setAutoPromptLocation(true)
                .init();
        OneSignal.promptLocation();
        OneSignal.enableNotificationsWhenActive(true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes in secondary dex files can load during
        // startup.
        MultiDex.install(this);
    }

    @Override
    public void onTerminate() {
        TypefaceHelper.destroy();
        super.onTerminate();
    }
}
