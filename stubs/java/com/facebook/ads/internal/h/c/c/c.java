// Stand-in for the Facebook Audience Network SDK (not rebuilt): the video state type that the
// project's interface b names.
package com.facebook.ads.internal.h.c.c;

public enum c {
}
