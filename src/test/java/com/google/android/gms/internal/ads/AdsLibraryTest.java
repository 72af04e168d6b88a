/*
 * The tests seal data with ll and open it with the JDK's SunJCE ChaCha20-Poly1305, which fixes the
 * expected layout of the output. They also check that the nonce changes on each call, that the AAD
 * is bound, that a short key is refused, and how o00 handles equality, hashing and toString.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.util.Arrays;

import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** ll encrypts so that the JDK's ChaCha20-Poly1305 decrypts; o00 is a header pair. */
@RunWith(RobolectricTestRunner.class)
public class AdsLibraryTest {
    private final byte[] key = bytes(32, 7);

    /**
     * Each byte is i*31+seed, kept to its low 8 bits, so the data is repeatable and varies with
     * the seed. For example, bytes(3, 7) gives {7, 38, 69}.
     */
    private static byte[] bytes(int length, int seed) {
        byte[] b = new byte[length];
        for (int i = 0; i < length; i++) {
            b[i] = (byte) (i * 31 + seed);
        }
        return b;
    }

    /**
     * The sealed form is taken as a 12-byte nonce used as the IV, followed by the ciphertext and
     * its 16-byte tag. doFinal throws AEADBadTagException if either the tag or the AAD does not
     * match.
     */
    private byte[] jdkDecrypt(byte[] sealed, byte[] aad) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("ChaCha20-Poly1305", "SunJCE");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "ChaCha20"),
                new IvParameterSpec(Arrays.copyOf(sealed, 12)));
        cipher.updateAAD(aad);
        return cipher.doFinal(sealed, 12, sealed.length - 12);
    }

    @Test
    public void encryptionDecryptsWithTheJdkForEveryLength() throws Exception {
        // The lengths cover empty input and the edges of 16-byte and 64-byte blocks. The AAD
        // length is length % 21, giving 0, 1, 15, 16, 17, 1, 2 and 11.
        for (int length : new int[] {0, 1, 15, 16, 17, 64, 65, 200}) {
            byte[] plaintext = bytes(length, length);
            byte[] aad = bytes(length % 21, 3);
            byte[] sealed = new ll(key).a(plaintext, aad);
            // The output is the nonce, the ciphertext and the tag; a 17-byte plaintext seals to 45
            // bytes.
            assertEquals(12 + length + 16, sealed.length);
            assertArrayEquals("length " + length, plaintext, jdkDecrypt(sealed, aad));
        }
    }

    @Test
    public void eachCallTakesAFreshNonceAndTheTagCoversTheAad() throws Exception {
        ll cipher = new ll(key);
        byte[] first = cipher.a(bytes(40, 1), bytes(5, 2));
        byte[] second = cipher.a(bytes(40, 1), bytes(5, 2));
        // The same key and input are given twice, so only a nonce that differs between calls can
        // make the two prefixes differ.
        assertFalse(Arrays.equals(Arrays.copyOf(first, 12), Arrays.copyOf(second, 12)));
        // The same sealed bytes opened with different AAD must fail the tag check.
        assertThrows(AEADBadTagException.class, () -> jdkDecrypt(first, bytes(5, 9)));
    }

    @Test
    public void aKeyThatIsNot32BytesIsRefused() {
        // The length check happens in the constructor, before any data is sealed.
        assertThrows(InvalidKeyException.class, () -> new ll(new byte[16]));
    }

    @Test
    public void headersAreEqualByNameAndValue() {
        o00 header = new o00("Accept", "text/html");
        assertEquals(new o00("Accept", "text/html"), header);
        assertEquals(new o00("Accept", "text/html").hashCode(), header.hashCode());
        assertNotEquals(new o00("Accept", "text/plain"), header);
        assertNotEquals(new o00("Accept-Language", "text/html"), header);
        // A String holding the same name is not equal, so equals also compares the type.
        assertNotEquals("Accept", header);
        assertEquals("Header[name=Accept,value=text/html]", header.toString());
    }
}
