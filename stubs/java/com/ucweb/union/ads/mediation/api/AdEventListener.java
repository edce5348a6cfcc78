// Stand-in for the missing part of the union ad-mediation SDK: the events of an ad source.
package com.ucweb.union.ads.mediation.api;

import com.ucweb.union.ads.AdError;

public interface AdEventListener {
    void onAdLoaded(AdSource source);

    void onAdShow(AdSource source);

    void onClicked(AdSource source);

    void onAdError(AdSource source, AdError error);
}
