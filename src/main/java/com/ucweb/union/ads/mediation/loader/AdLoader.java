package com.ucweb.union.ads.mediation.loader;

import android.content.Context;

import com.ucweb.union.ads.AdError;
import com.ucweb.union.ads.AdTracker;
import com.ucweb.union.ads.common.config.model.AdConfig;
import com.ucweb.union.ads.mediation.api.AdAdapter;
import com.ucweb.union.ads.mediation.api.AdEventListener;
import com.ucweb.union.ads.mediation.api.AdLoadListener;
import com.ucweb.union.ads.mediation.api.AdSource;
import com.ucweb.union.ads.mediation.listener.ForwardingListener;
import com.ucweb.union.base.settings.AppSettings;

/**
 * Loads an ad through an {@link AdAdapter} with its config and settings.
 */
public class AdLoader implements LoadTask {
    /**
     * The corresponding adapter for Ad source.
     *
     * @see #load()
     * @see #run()
     */
    public AdAdapter adapter;

    /**
     * The corresponding configuration for Ad source.
     */
    public AdConfig adConfig;

    /**
     * The corresponding settings for Ad sdk.
     */
    public AppSettings appSettings;

    /**
     * The listener for the ad load result, got to notify if necessary.
     */
    public AdLoadListener adListener;

    /**
     * The listener wrapper of the current request.
     */
    private RequestListener pendingRequest;

    /**
     * The context passed to the adapter.
     */
    private final Context appContext;

    /**
     * Create a {@link AdLoader} for Ad source.
     *
     * @param context the context.
     */
    public AdLoader(Context context) {
        appContext = context;
    }

    /**
     * Call the corresponding {@code loadAd()} by {@link AdAdapter} to load Ad.
     */
    public final void load() {
        // Without an adapter or listener nothing is loaded; report an internal error if possible
        if (adapter == null || adListener == null) {
            // With a listener but no adapter, INTERNAL_ERROR is reported with a null source.
            if (adListener != null) {
                adListener.onAdError(adapter, AdError.INTERNAL_ERROR);
                return;
            }
            return;
        }

        // appSettings must be set before load, because it is read here without a null check.
        final String publisherId = appSettings.get(101, null);
        // Each load makes a new wrapper, and an earlier wrapper keeps forwarding its own
        // callbacks.
        pendingRequest = new RequestListener(adListener);
        pendingRequest.publisherId = publisherId;
        pendingRequest.sourceName = adapter.getPlatformName();
        // The send is counted before the adapter runs, so it is counted even if loadAd fails.
        AdTracker.pegBusiness("ad_send", publisherId, adapter.getPlatformName());
        adapter.loadAd(pendingRequest, appContext, adConfig, appSettings);
    }

    /**
     * Lets the loader be queued as a Runnable. It behaves exactly like load().
     */
    @Override
    public void run() {
        load();
    }

    /**
     * Internal request listener on source.
     */
    final class RequestListener extends ForwardingListener implements AdLoadListener {
        private AdLoader owner;
        
        public RequestListener(AdEventListener listener) {
            super(listener);

            owner = AdLoader.this;
        }

        /**
         * Reads owner.adListener when the close happens, so reassigning adListener after load
         * redirects close events. Other events go to the listener captured at construction.
         */
        @Override
        public void onClosed(AdSource source) {
            owner.adListener.onClosed(source);
        }
    }
}
