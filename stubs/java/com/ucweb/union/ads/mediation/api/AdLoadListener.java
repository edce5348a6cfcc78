// Stand-in for the missing part of the union ad-mediation SDK: the events of a load, with the close of the ad.
package com.ucweb.union.ads.mediation.api;

public interface AdLoadListener extends AdEventListener {
    void onClosed(AdSource source);
}
