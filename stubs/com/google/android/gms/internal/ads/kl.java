package com.google.android.gms.internal.ads;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.ChaCha20ParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for an ad-SDK internal: the ChaCha20 engine (RFC 8439, 12-byte nonce), handing on to
 * the JDK's "ChaCha20" cipher (provider SunJCE). The counter is the block counter that encryption
 * starts at.
 */
public class kl implements fm {
    private final int counter;
    private final SecretKeySpec key;

    public kl(int counter, byte[] key) throws InvalidKeyException {
        if (key.length != 32) {
            throw new InvalidKeyException("The key length in bytes must be 32.");
        }
        this.counter = counter;
        this.key = new SecretKeySpec(key, "ChaCha20");
    }

    /** Writes a random 12-byte nonce, then the plaintext encrypted from the starting counter. */
    @Override
    public void b(ByteBuffer output, byte[] plaintext) throws GeneralSecurityException {
        byte[] nonce = new byte[12];
        new SecureRandom().nextBytes(nonce);
        output.put(nonce);
        output.put(cipher(counter, nonce).doFinal(plaintext));
    }

    /** One 64-byte key-stream block at the given counter. */
    public ByteBuffer d(int blockCounter, byte[] nonce) throws GeneralSecurityException {
        return ByteBuffer.wrap(cipher(blockCounter, nonce).doFinal(new byte[64]));
    }

    private Cipher cipher(int blockCounter, byte[] nonce) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("ChaCha20", "SunJCE");
        cipher.init(Cipher.ENCRYPT_MODE, key, new ChaCha20ParameterSpec(nonce, blockCounter));
        return cipher;
    }
}
