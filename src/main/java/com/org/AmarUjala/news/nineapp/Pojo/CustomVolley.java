/*
 * Wraps NetworkManager. Each getInstance makes a new small wrapper, but the queue it returns is
 * NetworkManager's, the same one for the same application context.
 */
package com.org.AmarUjala.news.nineapp.Pojo;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.org.AmarUjala.news.nineapp.Network.NetworkManager;

/**
 * Gives the screens the app's request queue, the one NetworkManager set up.
 */
public class CustomVolley {

    private final NetworkManager mNetworkManager;

    private CustomVolley(NetworkManager networkManager) {
        mNetworkManager = networkManager;
    }

    public static CustomVolley getInstance(Context context) {
        return new CustomVolley(NetworkManager.getInstance(context));
    }

    public RequestQueue getRequestQueue() {
        return mNetworkManager.getRequestQueue();
    }
}
