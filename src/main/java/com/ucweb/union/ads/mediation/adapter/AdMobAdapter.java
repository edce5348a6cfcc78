/*
 * Loads one smart-size banner from the Google Mobile Ads SDK and turns its callbacks into the
 * mediation listener's events. loadAd builds a fresh AdView, marks test devices if configured,
 * attaches the listener and then starts the request. getView returns that same view, so it is null
 * until loadAd has run, and each loadAd call replaces the previous view.
 */
package com.ucweb.union.ads.mediation.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ucweb.union.ads.AdError;
import com.ucweb.union.ads.common.config.model.AdConfig;
import com.ucweb.union.ads.mediation.api.AdAdapter;
import com.ucweb.union.ads.mediation.api.AdLoadListener;
import com.ucweb.union.ads.mediation.api.BannerSupport;
import com.ucweb.union.ads.mediation.api.ViewSupport;
import com.ucweb.union.base.settings.AppSettings;
import com.ucweb.union.base.util.StringUtils;

public final class AdMobAdapter implements AdAdapter, BannerSupport, ViewSupport {
    private AdView adView;

    @Override
    public String getPlatformName() {
        return "admob";
    }

    @Override
    public void loadAd(final AdLoadListener listener, Context context, AdConfig config, AppSettings appSettings) {
        // The application context is used so the view does not hold the caller's context.
        this.adView = new AdView(context.getApplicationContext());
        AdRequest.Builder builder = new AdRequest.Builder();
        // Setting 102 holds an optional test device id; when it is non-empty, both the emulator
        // and that device are registered as test devices.
        String testDeviceId = AppSettings.read(appSettings, 102, null);
        if (!StringUtils.isEmpty(testDeviceId)) {
            builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(testDeviceId);
        }
        final AdRequest adRequest = builder.build();

        adView.setAdSize(AdSize.SMART_BANNER);
        // The ad unit id is the config's "id" entry.
        adView.setAdUnitId(config.get("id"));

        final AdListener adListener = new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // A banner shows as soon as it loads, so loaded and shown are reported together
                // here.
                listener.onAdLoaded(AdMobAdapter.this);
                listener.onAdShow(AdMobAdapter.this);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Opening the ad is the only click signal this listener gets, so it is reported as
                // a click.
                listener.onClicked(AdMobAdapter.this);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                listener.onClosed(AdMobAdapter.this);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                AdError error;
                // Only network and no-fill codes keep their own meaning; any other code, such as
                // an invalid request, becomes INTERNAL_ERROR.
                switch (errorCode) {
                    case AdRequest.ERROR_CODE_NETWORK_ERROR:
                        error = AdError.NETWORK_ERROR;
                        break;
                    case AdRequest.ERROR_CODE_NO_FILL:
                        error = AdError.NO_FILL;
                        break;
                    default:
                        error = AdError.INTERNAL_ERROR;
                        break;
                }
                listener.onAdError(AdMobAdapter.this, error);
            }
        };

        // The listener is attached before loadAd so that no early callback is missed.
        adView.setAdListener(adListener);
        adView.loadAd(adRequest);
    }

    @Override
    public ViewGroup getView() {
        return adView;
    }
}
