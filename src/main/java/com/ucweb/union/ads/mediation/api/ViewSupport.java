package com.ucweb.union.ads.mediation.api;

/**
 * Marker extending AdSource with no members of its own; all three adapters implement it.
 */
public interface ViewSupport extends AdSource {
}
