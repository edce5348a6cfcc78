// Stand-in for the missing part of the union ad-mediation SDK: an ad read from JSON ("id", "tracking_urls")
// into its settings.
package com.ucweb.union.ads.union.model;

import org.json.JSONObject;

public class AdData extends AdModel {
    AdData(JSONObject object) {
        helper.set(2001, object.optString("id", null));
        if (object.has("tracking_urls")) {
            helper.set(2002, parseStrings(object.optJSONArray("tracking_urls")));
        }
    }
}
