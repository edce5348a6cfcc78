/*
 * Handles the install referrer broadcast. The intent is first handed to the Analytics
 * CampaignTrackingReceiver, then the "referrer" extra is kept in Globals.referrerString and one
 * screen view named "Smart app banner Tracker" is sent to the app tracker with campaign
 * parameters. Only an exact match with one fixed store link reports that link's parameters; every
 * other referrer is reported with a second fixed link. Any exception is printed and otherwise
 * ignored.
 */
package com.org.AmarUjala.news.nineapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.org.AmarUjala.news.nineapp.Pojo.Globals;

public class ReferrerReceiver extends BroadcastReceiver {

    private final String[] sources = { "utm_campaign", "utm_source", "utm_medium" };
    /**
     * Public and static, so the last tracker fetched here is shared with other classes.
     */
    public static Tracker t;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            new CampaignTrackingReceiver().onReceive(context, intent);
            Bundle extras = intent.getExtras();
            // Without extras nothing is stored or sent beyond the campaign receiver's own
            // handling.
            if (extras != null) {
                Globals.referrerString = extras.getString("referrer");

                t = Controller.getInstance().getTracker(
                        Controller.TrackerName.APP_TRACKER);
                t.setScreenName("Smart app banner Tracker");

                if(Globals.referrerString.equals("https://play.google.com/store/apps/details?id=com.org.AmarUjala.news&hl=en&utm_source=facebook&utm_medium=referral&utm_campaign=androidapp")){
                    t.send(new HitBuilders.ScreenViewBuilder()
                            .setCampaignParamsFromUrl(Globals.referrerString)
                            .build());
                }else{
                    t.send(new HitBuilders.ScreenViewBuilder()
                            .setCampaignParamsFromUrl("https://play.google.com/store/apps/details?id=com.org.AmarUjala.news&hl=en&utm_source=smartappbanner&utm_medium=referral&utm_campaign=androidapp")
                            .build());
                }


            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
