/*
 * Opens an ad destination as a VIEW intent in a new task. It pins the intent to the first
 * installed browser from a fixed list; if none is installed, the system picks the handler.
 */
package com.ucweb.union.ads.union.action;

import android.content.Intent;
import android.net.Uri;

import com.ucweb.union.ads.AdTracker;
import com.ucweb.union.base.util.PackageUtils;
import com.ucweb.union.base.util.StringUtils;

/**
 * The dispatcher of Ad clicking event.
 *
 */
public class ClickHandler {
    /**
     * 备选的浏览器，默认以下顺序取一个来用。
     */
    private static final String[] browserPackages = {
            "com.UCMobile.intl",
            "com.UCMobile",
            "com.android.chrome",
            "com.android.browser"};

    static {
        ClickHandler.class.getSimpleName();
    }

    /**
     * Opens the destination, preferring the first installed browser of the list.
     *
     * @param dest the destination to go.
     */
    public static void handleClick(String dest) {
        // A null or empty destination launches nothing.
        if (StringUtils.isEmpty(dest)) {
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dest));
            // NEW_TASK is required because the activity is started from an application context,
            // not from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // For example, if neither UC package is installed but Chrome is, the intent is pinned
            // to Chrome and the loop stops.
            for (String pkg : browserPackages) {
                if (PackageUtils.isInstalled(pkg)) {
                    intent.setPackage(pkg);
                    break;
                }
            }
            AdTracker.log("Click", "Ad Click [%s]", intent.toString());
            // AdTracker.applicationContext must already be set, or this call fails inside the try.
            AdTracker.applicationContext.startActivity(intent);
        } catch (Throwable e) {
            new StringBuilder("handleClick error ").append(e.getMessage());
        }
    }
}
