// Stand-in for the missing part of the union ad-mediation SDK: an ad source, with its platform name and its view.
package com.ucweb.union.ads.mediation.api;

import android.view.ViewGroup;

public interface AdSource {
    String getPlatformName();

    ViewGroup getView();
}
