package com.google.android.gms.ads;

/** Stand-in for the ad service's ad request: no network; the stand-in AdView shows no ad for it. */
public class AdRequest {
    AdRequest(Builder builder) {
    }

    /** The request's builder; test devices matter only to the real service, so none are kept. */
    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
