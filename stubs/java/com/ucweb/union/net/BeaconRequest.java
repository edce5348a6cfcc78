// Stand-in for the missing part of the union ad-mediation SDK: a beacon request, one URL; build refuses a
// malformed one.
package com.ucweb.union.net;

import java.net.MalformedURLException;
import java.net.URL;

public final class BeaconRequest {
    final URL url;

    private BeaconRequest(URL url) {
        this.url = url;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String url;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public BeaconRequest build() {
            try {
                return new BeaconRequest(new URL(url));
            } catch (MalformedURLException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }
}
