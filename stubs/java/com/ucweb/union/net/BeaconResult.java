// Stand-in for the missing part of the union ad-mediation SDK: the HTTP status of a sent beacon.
package com.ucweb.union.net;

public final class BeaconResult {
    public final int statusCode;

    BeaconResult(int statusCode) {
        this.statusCode = statusCode;
    }
}
