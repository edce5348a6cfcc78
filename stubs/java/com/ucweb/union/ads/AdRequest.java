// Stand-in for the missing part of the union ad-mediation SDK: a banner request for a publisher.
package com.ucweb.union.ads;

public final class AdRequest {
    final String pub;

    private AdRequest(String pub) {
        this.pub = pub;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String pub;

        public Builder pub(String pub) {
            this.pub = pub;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(pub);
        }
    }
}
