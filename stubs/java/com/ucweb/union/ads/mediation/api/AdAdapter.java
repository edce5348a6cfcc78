// Stand-in for the missing part of the union ad-mediation SDK: an ad source that loads its ad.
package com.ucweb.union.ads.mediation.api;

import android.content.Context;

import com.ucweb.union.ads.common.config.model.AdConfig;
import com.ucweb.union.base.settings.AppSettings;

public interface AdAdapter extends AdSource {
    void loadAd(AdLoadListener listener, Context context, AdConfig config, AppSettings settings);
}
