// Stand-in for the missing part of the union ad-mediation SDK: a banner view that loads its ad through AdLoader and the union adapter, and shows the
// loaded ad's view.
package com.ucweb.union.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ucweb.union.ads.common.config.model.AdConfig;
import com.ucweb.union.ads.mediation.adapter.UnionAdapter;
import com.ucweb.union.ads.mediation.api.AdLoadListener;
import com.ucweb.union.ads.mediation.api.AdSource;
import com.ucweb.union.ads.mediation.loader.AdLoader;
import com.ucweb.union.base.settings.AppSettings;

public class BannerAdView extends FrameLayout {
    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        AdLoader loader = new AdLoader(getContext());
        loader.adapter = new UnionAdapter();
        loader.adConfig = new AdConfig().put("id", request.pub);
        loader.appSettings = new AppSettings().set(101, request.pub);
        loader.adListener = new AdLoadListener() {
            @Override
            public void onAdLoaded(AdSource source) {
                removeAllViews();
                addView(source.getView());
            }

            @Override
            public void onAdShow(AdSource source) {
            }

            @Override
            public void onClicked(AdSource source) {
            }

            @Override
            public void onAdError(AdSource source, AdError error) {
            }

            @Override
            public void onClosed(AdSource source) {
            }
        };
        loader.load();
    }
}
