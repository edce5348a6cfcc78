// Stand-in for the missing part of the union ad-mediation SDK: thread checks.
package com.ucweb.union.base.thread;

import android.os.Looper;

public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
