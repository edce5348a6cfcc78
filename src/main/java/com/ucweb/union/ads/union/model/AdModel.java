package com.ucweb.union.ads.union.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ucweb.union.base.settings.AppSettings;

/**
 * Ad model backed by settings.
 */
public class AdModel {
    /**
     * The ad settings.
     */
    protected final AppSettings helper = new AppSettings();

    static {
        AdModel.class.getSimpleName();
    }

    /**
     * Constructors.
     */
    protected AdModel() {
    }

    /**
     * The static factory.
     * @param object the JSON object.
     * @return a {@link AdData} instance.
     */
    public static AdData fromJson(JSONObject object) {
        return new AdData(object);
    }

    /**
     * A null array yields an empty list. Entries whose getString throws are skipped, so the result
     * can be shorter than the array.
     */
    protected static List<String> parseStrings(JSONArray array) {
        List<String> results = new ArrayList<>();
        if (array != null) {
            int length = array.length();
            for (int i = 0; i < length; i += 1) {
                try {
                    String string = array.getString(i);
                    results.add(string);
                } catch (JSONException e) {
                    e.getMessage();
                    e.printStackTrace();
                }
            }
        }
        return results;
    }

    /**
     * Ad id.
     * @return the advertise's id.
     */
    public final String getId() {
        // Null when the setting has not been stored.
        return helper.get(2001, null);
    }

    /**
     * Tracking urls of the ad.
     * @return the tracking urls.
     */
    public final List<String> getTrackingUrls() {
        // Null, not an empty list, when no tracking urls are stored.
        return helper.get(2002, null);
    }
}
