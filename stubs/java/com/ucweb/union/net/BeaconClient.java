// Stand-in for the missing part of the union ad-mediation SDK: sends each beacon as an HTTP GET on a worker
// thread and reports its status.
package com.ucweb.union.net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BeaconClient {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public Call send(BeaconRequest request) {
        return new Call(request);
    }

    public final class Call {
        private final BeaconRequest request;

        Call(BeaconRequest request) {
            this.request = request;
        }

        public void enqueue(final BeaconListener listener) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
                        try {
                            connection.getInputStream().close();
                            listener.onResponse(request, new BeaconResult(connection.getResponseCode()));
                        } finally {
                            connection.disconnect();
                        }
                    } catch (IOException e) {
                        listener.onError(new BeaconError(e));
                    }
                }
            });
        }
    }
}
