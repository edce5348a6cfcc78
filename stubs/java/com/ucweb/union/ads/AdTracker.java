// Stand-in for the missing part of the union ad-mediation SDK: the SDK's log and its business counters (event, publisher, source).
package com.ucweb.union.ads;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdTracker {
    public static Context applicationContext;
    /** Counts by "event|publisher|source". */
    public static final Map<String, Integer> counts = new ConcurrentHashMap<>();

    private AdTracker() {
    }

    public static void log(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    public static void pegBusiness(String event, String publisherId, String sourceName) {
        counts.merge(event + "|" + publisherId + "|" + sourceName, 1, Integer::sum);
    }
}
