/*
 * Loads a banner through the library's own UnionAdLoader and relays its callbacks to the mediation
 * listener. loadAd creates the listener, builds the loader from the config and starts it. getView
 * then exposes the loader's view. Unlike the other adapters, the show event arrives separately
 * through onShow, after onLoaded has called show().
 */
package com.ucweb.union.ads.mediation.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.ucweb.union.ads.AdError;
import com.ucweb.union.ads.common.config.model.AdConfig;
import com.ucweb.union.ads.mediation.api.AdAdapter;
import com.ucweb.union.ads.mediation.api.AdLoadListener;
import com.ucweb.union.ads.mediation.api.BannerSupport;
import com.ucweb.union.ads.mediation.api.ViewSupport;
import com.ucweb.union.ads.union.UnionAd;
import com.ucweb.union.ads.union.UnionAdListener;
import com.ucweb.union.ads.union.UnionAdLoader;
import com.ucweb.union.base.thread.ThreadUtils;
import com.ucweb.union.base.settings.AppSettings;
import com.ucweb.union.base.component.TaskExecutor;

public final class UnionAdapter implements AdAdapter, BannerSupport, ViewSupport {
    private UnionAdLoader unionView;
    
    @Override
    public String getPlatformName() {
        return "union";
    }

    @Override
    public void loadAd(final AdLoadListener listener, Context context, AdConfig config, AppSettings settings) {
        try {
            UnionAdListener adListener = new UnionAdListener() {

                @Override
                public void onLoaded(UnionAd ad) {
                    // The load is reported first, then show() is called; the show event follows
                    // later through onShow.
                    listener.onAdLoaded(UnionAdapter.this);
                    ad.show();
                }

                @Override
                public void onShow() {
                    listener.onAdShow(UnionAdapter.this);
                }

                @Override
                public void onClick() {
                    listener.onClicked(UnionAdapter.this);
                }

                @Override
                public void onClosed() {
                }

                @Override
                public void onError(final AdError error) {
                    // Errors are delivered on the main thread
                    Runnable errRunnable = new Runnable() {
                        @Override
                        public void run() {
                            listener.onAdError(UnionAdapter.this, error);
                        }
                    };
                    // On the main thread the error is delivered directly; otherwise it is handed
                    // to TaskExecutor.
                    if (ThreadUtils.isMainThread()) {
                        errRunnable.run();
                    } else {
                        TaskExecutor.execute(errRunnable);
                    }
                }
            };

            new StringBuilder("start load ad...(").append(config.get("id")).append(")");

            // The loader must exist before it is started, because getView later reads its view.
            unionView = new UnionAdLoader(config, adListener);
            unionView.loader.start();
        } catch (Exception e) {
            listener.onAdError(this, AdError.INTERNAL_ERROR);
        }
    }

    @Override
    public ViewGroup getView() {
        // unionView is set only by loadAd, so call this after loadAd has created the loader.
        return unionView.view;
    }
}
