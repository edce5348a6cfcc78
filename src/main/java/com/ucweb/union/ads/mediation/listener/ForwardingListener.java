/*
 * Wraps an optional AdEventListener and forwards error, load, show and click events to it when it
 * is non-null. Load, show and click are also recorded through AdTracker, using the publisherId and
 * sourceName fields, so these should be set before events arrive, as AdLoader does. Errors are
 * forwarded but not recorded. The methods are final, so subclasses can add events but cannot
 * change this forwarding.
 */
package com.ucweb.union.ads.mediation.listener;

import com.ucweb.union.ads.AdError;
import com.ucweb.union.ads.AdTracker;
import com.ucweb.union.ads.mediation.api.AdEventListener;
import com.ucweb.union.ads.mediation.api.AdSource;

/**
 * 对AdEventListener抽象，可以在抽象中添加其他处理。
 */
public class ForwardingListener implements AdEventListener {
    private final AdEventListener listener;
    
    /**
     * These are public fields set after construction; until then they are null and are passed to
     * tracking as they are.
     */
    public String publisherId;
    public String sourceName;

    public ForwardingListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdError(AdSource ad, AdError error) {
        if (listener != null) {
            listener.onAdError(ad, error);
        }
    }

    @Override
    public final void onAdLoaded(AdSource ad) {
        if (listener != null) {
            listener.onAdLoaded(ad);
        }
        // Tracking runs after the delegate call, and it runs even when there is no delegate.
        AdTracker.pegBusiness("ad_receive", publisherId, sourceName);
    }

    @Override
    public final void onAdShow(AdSource ad) {
        if (listener != null) {
            listener.onAdShow(ad);
        }
        AdTracker.pegBusiness("ad_show", publisherId, sourceName);
    }

    @Override
    public final void onClicked(AdSource ad) {
        if (listener != null) {
            listener.onClicked(ad);
        }
        AdTracker.pegBusiness("user_click", publisherId, sourceName);
    }
}
