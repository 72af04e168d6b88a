package t1;

/** Stand-in for an ad-SDK internal: little-endian 32-bit loads and stores. */
public final class a_2 {
    /** Stores the low 32 bits of value at offset, least significant byte first. */
    public static void a(byte[] bytes, long value, int offset) {
        for (int i = 0; i < 4; i++) {
            bytes[offset + i] = (byte) (value >>> (8 * i));
        }
    }

    /** Loads 4 bytes at offset, least significant first, as an unsigned value. */
    public static long b(int offset, byte[] bytes) {
        long value = 0;
        for (int i = 3; i >= 0; i--) {
            value = (value << 8) | (bytes[offset + i] & 0xff);
        }
        return value;
    }
}
