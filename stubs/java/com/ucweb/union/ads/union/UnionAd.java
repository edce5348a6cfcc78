// Stand-in for the missing part of the union ad-mediation SDK: a loaded union ad; showing it reports the show.
package com.ucweb.union.ads.union;

public final class UnionAd {
    private final UnionAdListener listener;

    UnionAd(UnionAdListener listener) {
        this.listener = listener;
    }

    public void show() {
        listener.onShow();
    }
}
