/*
 * Sends every URL in a list as a beacon request through one shared client. Sending is
 * asynchronous, and neither success nor error is reported back to the caller.
 */
package com.ucweb.union.ads.union.action;

import com.ucweb.union.ads.AdTracker;
import com.ucweb.union.net.BeaconClient;
import com.ucweb.union.net.BeaconError;
import com.ucweb.union.net.BeaconListener;
import com.ucweb.union.net.BeaconRequest;
import com.ucweb.union.net.BeaconResult;

import java.util.List;

/**
 * Sends ad tracking beacons.
 */
public class BeaconSender {
    /**
     * A single static client is shared by every beacon sent from this class.
     */
    private static final BeaconClient beaconClient = new BeaconClient();

    static {
        BeaconSender.class.getSimpleName();
    }

    public static void sendBeacons(List<String> urls) {
        // A null or empty list sends nothing.
        if (urls != null && !urls.isEmpty()) {
            for (String url : urls) {
                // The try sits inside the loop, so a failure on one URL does not stop the rest
                // from being sent.
                try {
                    BeaconRequest request = BeaconRequest.builder()
                            .url(url)
                            .build();
                    AdTracker.log("Beacon", "Ad Beacon Url[%s]", url);
                    // enqueue returns without waiting for the response, and both callbacks do
                    // nothing.
                    beaconClient.send(request).enqueue(new BeaconListener() {
                        @Override
                        public void onResponse(BeaconRequest r, BeaconResult result) {
                            
                        }

                        @Override
                        public void onError(BeaconError error) {
                        }
                    });
                } catch (Exception ignored) {
                    ignored.getMessage();
                }
            }
        }
    }
}
