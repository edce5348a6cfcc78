/*
 * Loads one 50-pixel-high banner from the Facebook Audience Network SDK and reports its load,
 * click and error callbacks to the mediation listener. loadAd creates the AdView from the config's
 * "id", turns auto-refresh off, registers a test device if one is configured and then starts
 * loading. notifyError maps SDK errors to the mediation AdError, both for SDK error callbacks and
 * for exceptions thrown while starting the load. getView returns the view from the latest loadAd
 * call.
 */
package com.ucweb.union.ads.mediation.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.ImpressionListener;
import com.ucweb.union.ads.common.config.model.AdConfig;
import com.ucweb.union.ads.mediation.api.AdAdapter;
import com.ucweb.union.ads.mediation.api.AdEventListener;
import com.ucweb.union.ads.mediation.api.AdLoadListener;
import com.ucweb.union.ads.mediation.api.BannerSupport;
import com.ucweb.union.ads.mediation.api.ViewSupport;
import com.ucweb.union.base.settings.AppSettings;
import com.ucweb.union.base.util.StringUtils;

public final class FacebookAdapter implements AdAdapter, BannerSupport, ViewSupport {
    private static boolean enabled = true;
    private AdView adView;

    /**
     * Maps SDK error codes to detail codes and keeps the SDK message. For example, code 2000
     * becomes detail 1003, code 1001 stays 1001, and 1000 or any unlisted code becomes 1002.
     */
    private void notifyError(final AdEventListener listener, AdError error) {
        int detail;
        String message;
        switch (error.getErrorCode()) {
            case 1000: {
                detail = 1002;
                message = error.getErrorMessage();
                break;
            }

            case 1001: {
                detail = 1001;
                message = error.getErrorMessage();
                break;
            }

            case 2000: {
                detail = 1003;
                message = error.getErrorMessage();
                break;
            }

            default: {
                detail = 1002;
                message = error.getErrorMessage();
                break;
            }
        }
        listener.onAdError(this, new com.ucweb.union.ads.AdError(detail, message));
    }
    
    @Override
    public String getPlatformName() {
        return "facebook";
    }

    @Override
    public void loadAd(final AdLoadListener listener, Context context, AdConfig config, AppSettings appSettings) {
        adView = new AdView(context.getApplicationContext(), config.get("id"), AdSize.BANNER_HEIGHT_50);
        // With auto-refresh off, each loadAd call produces exactly one request.
        adView.disableAutoRefresh();
        String testDeviceId = AppSettings.read(appSettings, 102, null);
        if (!StringUtils.isEmpty(testDeviceId)) {
            AdSettings.addTestDevice(testDeviceId);
        }
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                notifyError(listener, adError);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Loaded and shown are reported together, as in the other banner adapters.
                listener.onAdLoaded(FacebookAdapter.this);
                listener.onAdShow(FacebookAdapter.this);
            }

            @Override
            public void onAdClicked(Ad ad) {
                listener.onClicked(FacebookAdapter.this);
            }
        };
        adView.setAdListener(adListener);
        adView.setImpressionListener(new ImpressionListener() {
            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Exceptions thrown while starting the load go to the listener as an error instead of
        // reaching the caller.
        try {
            adView.loadAd();
        } catch (Exception e) {
            notifyError(listener, com.facebook.ads.AdError.INTERNAL_ERROR);
        }
    }

    @Override
    public ViewGroup getView() {
        return adView;
    }
}
