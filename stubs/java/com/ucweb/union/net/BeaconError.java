// Stand-in for the missing part of the union ad-mediation SDK: a beacon that could not be sent.
package com.ucweb.union.net;

public final class BeaconError {
    public final Exception cause;

    BeaconError(Exception cause) {
        this.cause = cause;
    }
}
