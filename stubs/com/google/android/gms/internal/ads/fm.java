package com.google.android.gms.internal.ads;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

/** Stand-in for an ad-SDK internal: a stream cipher that writes its nonce, then the ciphertext. */
public interface fm {
    void b(ByteBuffer output, byte[] plaintext) throws GeneralSecurityException;
}
