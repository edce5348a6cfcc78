// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): impressions.
package com.facebook.ads;

public interface ImpressionListener {
    void onLoggingImpression(Ad ad);
}
