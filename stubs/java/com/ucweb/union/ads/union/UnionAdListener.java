// Stand-in for the missing part of the union ad-mediation SDK: the events of a union ad.
package com.ucweb.union.ads.union;

import com.ucweb.union.ads.AdError;

public interface UnionAdListener {
    void onLoaded(UnionAd ad);

    void onShow();

    void onClick();

    void onClosed();

    void onError(AdError error);
}
