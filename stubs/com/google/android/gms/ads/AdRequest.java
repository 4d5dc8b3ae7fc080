// Stand-in for the ads SDK's AdRequest (no version of play-services-ads is served): an ad
// service is not rebuilt. It carries nothing; the stand-in ads are always filled.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
