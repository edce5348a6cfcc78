// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): a banner view. Its
// ad server can't be had, so loadAd reports a network error to the listener.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void disableAutoRefresh() {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setImpressionListener(ImpressionListener impressionListener) {
    }

    public void loadAd() {
        if (adListener != null) {
            adListener.onError(this, new AdError(1000, "Network Error"));
        }
    }
}
