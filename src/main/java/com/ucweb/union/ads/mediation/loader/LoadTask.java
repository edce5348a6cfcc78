package com.ucweb.union.ads.mediation.loader;

/**
 * A task that loads an ad.
 */
public interface LoadTask extends Runnable {
}
