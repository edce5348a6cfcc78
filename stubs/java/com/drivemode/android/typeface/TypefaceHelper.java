// Stand-in for the Drivemode typeface helper (not served): loads typefaces from the app's assets,
// once per path, and sets them on text views.
package com.drivemode.android.typeface;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public final class TypefaceHelper {
    private static TypefaceHelper instance;
    private final Context context;
    private final Map<String, Typeface> cache = new HashMap<>();

    private TypefaceHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized void initialize(Context context) {
        if (instance == null) {
            instance = new TypefaceHelper(context);
        }
    }

    public static synchronized TypefaceHelper getInstance() {
        if (instance == null) {
            throw new IllegalStateException("TypefaceHelper.initialize was not called");
        }
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    /**
     * Returns nothing in this stub, while the library's setTypeface hands back the view it was
     * given.
     */
    public <V extends TextView> void setTypeface(V view, String path) {
        Typeface typeface;
        synchronized (cache) {
            typeface = cache.get(path);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), path);
                cache.put(path, typeface);
            }
        }
        view.setTypeface(typeface);
    }
}
