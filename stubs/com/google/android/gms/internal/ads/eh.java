package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;

/** Stand-in for an ad-SDK internal: authenticated encryption of a plaintext with associated data. */
public interface eh {
    byte[] a(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException;
}
