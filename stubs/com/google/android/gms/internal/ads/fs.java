package com.google.android.gms.internal.ads;

/** Stand-in for an ad-SDK internal: a transform from an input buffer to an output buffer. */
public interface fs {
    void a(byte[] input, byte[] output);
}
