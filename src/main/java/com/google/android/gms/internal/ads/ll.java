/*
 * Encrypts a byte array with a and authenticates it with a Poly1305 tag. The output is a 12-byte
 * prefix, ciphertext as long as the input, then a 16-byte tag. The prefix written by a is fed to b
 * to get a 32-byte one-time key. The tag covers the additional data and the ciphertext, each
 * zero-padded to 16 bytes, followed by both lengths.
 */
package com.google.android.gms.internal.ads;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.util.Arrays;

public final class ll implements eh {
    public final kl a;
    public final kl b;

    public ll(byte[] key) throws InvalidKeyException {
        key.clone();
        // Both engines get the same key and differ only in their first constructor argument: 1 for
        // a and 0 for b.
        this.a = new kl(1, key);
        this.b = new kl(0, key);
    }

    @Override
    public final byte[] a(byte[] plaintext, byte[] aad) throws GeneralSecurityException {
        // Process plaintext using the underlying ChaCha20 engine.
        fm chaCha20Core = this.a;
        // 2147483619 is Integer.MAX_VALUE minus 28, which is the 12 prefix bytes plus the 16 tag
        // bytes, so the allocation size below cannot overflow an int.
        if (plaintext.length > 2147483619) {
            throw new GeneralSecurityException("plaintext too long");
        }
        ByteBuffer out = ByteBuffer.allocate(12 + (plaintext.length + 16));
        if (out.remaining() < plaintext.length + 12 + 16) {
            throw new IllegalArgumentException("Given ByteBuffer output is too small");
        }
        int start = out.position();
        chaCha20Core.b(out, plaintext);
        ((Buffer) out).position(start);
        // The parameter is reused to hold the first 12 bytes a wrote. The caller's array is no
        // longer needed at this point.
        plaintext = new byte[12];
        out.get(plaintext);
        ((Buffer) out).limit(out.limit() - 16);

        // Generate Poly1305 key.
        ByteBuffer rBuffer = this.b.d(0, plaintext);
        // Of the 32 bytes, bytes 0 to 15 become r below and bytes 16 to 31 become s, which is
        // added at the end.
        byte[] polyKey = new byte[32];
        rBuffer.get(polyKey);
        // Compute tag.
        int dataLen = out.remaining();
        // Pads each part up to a multiple of 16, using the zeros of the new array. With 5 bytes of
        // aad and dataLen 20, the pads are 11 and 12, so the MAC input is 5+11+20+12+16 = 64
        // bytes, or four blocks.
        int additionalPadding = aad.length % 16 == 0 ? 0 : 16 - (aad.length % 16);
        int ciphertextPadding = dataLen % 16 == 0 ? 0 : 16 - (dataLen % 16);
        rBuffer = ByteBuffer.allocate(aad.length + additionalPadding + dataLen + ciphertextPadding + 16).order(ByteOrder.LITTLE_ENDIAN);
        rBuffer.put(aad);
        ((Buffer) rBuffer).position(aad.length + additionalPadding);
        rBuffer.put(out);
        ((Buffer) rBuffer).position(rBuffer.capacity() - 16);
        // Both lengths go in as 64-bit little-endian values, because of the byte order set at
        // allocation.
        rBuffer.putLong(aad.length);
        rBuffer.putLong(dataLen);
        byte[] polBuffer = rBuffer.array();

        // Clamp r and split it into 26-bit limbs.
        long r0 = t1.a_2.b(0, polyKey) >> 0 & 0x3ffffffL & 0x3ffffffL;
        // Limb i is read at byte offset 3i and shifted right by 2i. The second mask clears the
        // bits Poly1305 requires clear in r.
        long r1 = t1.a_2.b(3, polyKey) >> 2 & 0x3ffffffL & 0x3ffff03L;
        long r2 = t1.a_2.b(6, polyKey) >> 4 & 0x3ffffffL & 0x3ffc0ffL;
        long r3 = t1.a_2.b(9, polyKey) >> 6 & 0x3ffffffL & 0x3f03fffL;
        long r4 = t1.a_2.b(12, polyKey) >> 8 & 0x3ffffffL & 0xfffffL;
        // Because p = 2^130 − 5, 2^130 is congruent to 5. Partial products beyond the top limb
        // therefore fold back multiplied by 5.
        long s1 = r1 * 5L;
        long s2 = r2 * 5L;
        long s3 = r3 * 5L;
        long s4 = r4 * 5L;
        int blockSize = 16;
        byte[] block = new byte[17];
        long h1 = 0L;
        long h2 = 0L;
        long h3 = 0L;
        long h4 = 0L;
        long h0 = 0L;
        int offset = 0;
        while (offset < polBuffer.length) {
            blockSize = Math.min(blockSize, polBuffer.length - offset);
            System.arraycopy(polBuffer, offset, block, 0, blockSize);
            // The extra 1 byte sits at bit 128: limb 4 starts at bit 104, and block[16] is shifted
            // a further 24.
            block[blockSize] = (byte) 1;
            if (blockSize != 16) {
                Arrays.fill(block, blockSize + 1, 17, (byte) 0);
            }
            long m0 = h0 + (t1.a_2.b(0, block) >> 0 & 0x3ffffffL);
            long m1 = h1 + (t1.a_2.b(3, block) >> 2 & 0x3ffffffL);
            long m2 = h2 + (t1.a_2.b(6, block) >> 4 & 0x3ffffffL);
            long m3 = h3 + (t1.a_2.b(9, block) >> 6 & 0x3ffffffL);
            long m4 = h4 + (t1.a_2.b(12, block) >> 8 & 0x3ffffffL | block[16] << 24);
            // Schoolbook product of (h + block) by r. Each d also takes the carry above 26 bits
            // from the previous one.
            long d0 = m4 * s1 + (m3 * s2 + (m2 * s3 + (m1 * s4 + m0 * r0)));
            long d1 = m4 * s2 + (m3 * s3 + (m2 * s4 + (m1 * r0 + m0 * r1))) + (d0 >> 26);
            long d2 = m4 * s3 + (m3 * s4 + (m2 * r0 + (m1 * r1 + m0 * r2))) + (d1 >> 26);
            long d3 = m4 * s4 + (m3 * r0 + (m2 * r1 + (m1 * r2 + m0 * r3))) + (d2 >> 26);
            long d4 = m4 * r0 + (m3 * r1 + (m2 * r2 + (m1 * r3 + m0 * r4))) + (d3 >> 26);
            h4 = d4 & 0x3ffffffL;
            // The carry out of the top limb is folded back into limb 0 times 5, keeping h below
            // about 2^130.
            long c = (d4 >> 26) * 5L + (d0 & 0x3ffffffL);
            h1 = (d1 & 0x3ffffffL) + (c >> 26);
            offset += blockSize;
            blockSize = 16;
            h2 = d2 & 0x3ffffffL;
            h3 = d3 & 0x3ffffffL;
            h0 = c & 0x3ffffffL;
        }
        // Fully carry h and select either h or h - p.
        long carry2 = h2 + (h1 >> 26);
        long f2 = carry2 & 0x3ffffffL;
        long carry3 = h3 + (carry2 >> 26);
        long f3 = carry3 & 0x3ffffffL;
        long carry4 = h4 + (carry3 >> 26);
        long f4 = carry4 & 0x3ffffffL;
        long carry0 = (carry4 >> 26) * 5L + h0;
        long f0 = carry0 & 0x3ffffffL;
        long f1 = (h1 & 0x3ffffffL) + (carry0 >> 26);
        long g0 = f0 + 5L;
        long g1 = f1 + (g0 >> 26);
        long g2 = f2 + (g1 >> 26);
        long g3 = f3 + (g2 >> 26);
        // 67108864 is 2^26, so g equals h + 5 − 2^130. A negative g4 means h < p: keepF becomes
        // all ones through the arithmetic shift, and h is kept without a branch.
        long g4 = f4 + (g3 >> 26) - 67108864L;
        long keepF = g4 >> 63;
        long keepG = ~keepF;
        long out1 = f1 & keepF | g1 & 0x3ffffffL & keepG;
        long out2 = f2 & keepF | g2 & 0x3ffffffL & keepG;
        long out3 = g3 & 0x3ffffffL & keepG | f3 & keepF;
        // Add s to the result.
        long tag0 = t1.a_2.b(16, polyKey) + ((f0 & keepF | g0 & 0x3ffffffL & keepG | out1 << 26) & 0xffffffffL);
        long tag1 = t1.a_2.b(20, polyKey) + ((out1 >> 6 | out2 << 20) & 0xffffffffL) + (tag0 >> 32);
        long tag2 = t1.a_2.b(24, polyKey) + ((out2 >> 12 | out3 << 14) & 0xffffffffL) + (tag1 >> 32);
        long tag3 = t1.a_2.b(28, polyKey) + ((out3 >> 18 | (g4 & keepG | f4 & keepF) << 8) & 0xffffffffL) + (tag2 >> 32)
                & 0xffffffffL;
        // Serialize the tag.
        byte[] tag = new byte[16];
        t1.a_2.a(tag, tag0 & 0xffffffffL, 0);
        t1.a_2.a(tag, tag1 & 0xffffffffL, 4);
        t1.a_2.a(tag, tag2 & 0xffffffffL, 8);
        t1.a_2.a(tag, tag3, 12);
        // Append tag to ciphertext.
        ((Buffer) out).limit(out.limit() + 16);
        out.put(tag);
        return out.array();
    }
}
