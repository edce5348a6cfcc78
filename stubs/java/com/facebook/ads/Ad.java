// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt; the served SDK's
// class com.facebook.ads.internal.h.c clashes with this project's package of that name): an ad.
package com.facebook.ads;

public interface Ad {
}
