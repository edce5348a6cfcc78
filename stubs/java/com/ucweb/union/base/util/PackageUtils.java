// Stand-in for the missing part of the union ad-mediation SDK: package look-up.
package com.ucweb.union.base.util;

import android.content.pm.PackageManager;

import com.ucweb.union.ads.AdTracker;

public final class PackageUtils {
    private PackageUtils() {
    }

    public static boolean isInstalled(String packageName) {
        try {
            AdTracker.applicationContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
