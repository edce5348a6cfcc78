// Stand-in for the missing part of the union ad-mediation SDK: the outcome of a beacon.
package com.ucweb.union.net;

public interface BeaconListener {
    void onResponse(BeaconRequest request, BeaconResult result);

    void onError(BeaconError error);
}
