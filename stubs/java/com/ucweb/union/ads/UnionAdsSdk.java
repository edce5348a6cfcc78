// Stand-in for the missing part of the union ad-mediation SDK: starts the SDK with the app's context.
package com.ucweb.union.ads;

import android.content.Context;

public final class UnionAdsSdk {
    private UnionAdsSdk() {
    }

    public static void start(Context context) {
        AdTracker.applicationContext = context.getApplicationContext();
    }
}
