package com.google.android.gms.ads;

/** Stand-in for the ad service's ad listener: its callback does nothing. No ad service is reached. */
public abstract class AdListener {
    public void f() {
    }
}
