package com.org.AmarUjala.news.nineapp.Network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley request queue. Controller sets it up at start; a new application
 * context (a new process) gets a new queue.
 */
public class NetworkManager {

    private static NetworkManager mInstance;
    private final Context mContext;
    private final RequestQueue mRequestQueue;

    private NetworkManager(Context context) {
        mContext = context;
        mRequestQueue = Volley.newRequestQueue(context);
    }

    public static synchronized NetworkManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (mInstance == null || mInstance.mContext != appContext) {
            mInstance = new NetworkManager(appContext);
        }
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }
}
