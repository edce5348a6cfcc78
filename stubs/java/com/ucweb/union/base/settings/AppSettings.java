// Stand-in for the missing part of the union ad-mediation SDK: settings by number.
package com.ucweb.union.base.settings;

import java.util.HashMap;
import java.util.Map;

public class AppSettings {
    private final Map<Integer, Object> values = new HashMap<>();

    public AppSettings set(int key, Object value) {
        values.put(key, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(int key, T defaultValue) {
        Object value = values.get(key);
        return value == null ? defaultValue : (T) value;
    }

    /** Like get, and the default when there are no settings. */
    public static <T> T read(AppSettings settings, int key, T defaultValue) {
        return settings == null ? defaultValue : settings.get(key, defaultValue);
    }
}
