// Stand-in for the missing part of the union ad-mediation SDK: string checks.
package com.ucweb.union.base.util;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
