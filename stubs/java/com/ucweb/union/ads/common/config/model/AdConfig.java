// Stand-in for the missing part of the union ad-mediation SDK: an ad source's configuration (its "id" and other values by name).
package com.ucweb.union.ads.common.config.model;

import java.util.HashMap;
import java.util.Map;

public class AdConfig {
    private final Map<String, String> values = new HashMap<>();

    public AdConfig put(String key, String value) {
        values.put(key, value);
        return this;
    }

    public String get(String key) {
        return values.get(key);
    }
}
