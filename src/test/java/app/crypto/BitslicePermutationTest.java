package app.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.android.gms.internal.ads.es;

import org.junit.Test;

/** The permutation updates the es fields in place as its statements say. */
public class BitslicePermutationTest {
    @Test
    public void fieldsChangeInPlaceAsTheStatementsSay() {
        es state = new es();
        state.F = 0x12345678;
        state.F0 = 0x0F0F0F0F;
        state.D0 = 0x00FF00FF;
        state.i2 = 0x7FFF0000;
        state.K1 = 0x13579BDF;
        state.P1 = 0x2468ACE0;
        state.y = 0x55555555;
        state.z = 0x0000FFFF;
        state.Z0 = 0x33333333;
        state.n2 = 0x0A0B0C0D;
        state.a = 0x76543210;
        state.z1 = 0x0FF00FF0;

        new BitslicePermutation(state).a(new byte[16], new byte[16]);

        // Worked by hand: F from the network's first four statements, P1, z and Z0 from
        // P1 ^= y, z ^= P1 and Z0 ^= z, n2 from a = ~z1 & a and n2 ^= a; no later statement
        // writes them
        assertEquals(0x12345678 ^ ((~(0x0F0F0F0F ^ 0x00FF00FF) & 0x7FFF0000) ^ 0x13579BDF), state.F);
        int p1 = 0x2468ACE0 ^ 0x55555555;
        assertEquals(p1, state.P1);
        assertEquals(0x0000FFFF ^ p1, state.z);
        assertEquals(0x33333333 ^ 0x0000FFFF ^ p1, state.Z0);
        assertEquals(0x0A0B0C0D ^ (~0x0FF00FF0 & 0x76543210), state.n2);
    }

    @Test
    public void aPermutationBuiltWithoutAStateWorksOnItsOwn() {
        BitslicePermutation permutation = new BitslicePermutation();
        permutation.a(new byte[0], new byte[0]);
        assertNotNull(permutation.state);
    }
}
