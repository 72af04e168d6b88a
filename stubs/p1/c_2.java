package p1;

import java.util.HashSet;

/** Stand-in for the ad service's ad request: it only carries the test devices. No network. */
public class c_2 {
    public final HashSet<String> testDevices;

    public c_2(a_2 builder) {
        testDevices = builder.a.d;
    }

    /** The request's builder; a.d is its set of test devices. */
    public static class a_2 {
        public final Params a = new Params();

        public static class Params {
            public final HashSet<String> d = new HashSet<>();
        }
    }
}
