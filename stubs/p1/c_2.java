package p1;

import java.util.HashSet;

/** Stand-in for the ad service's ad request: no network; the stand-in AdView shows no ad for it. */
public class c_2 {
    public c_2(a_2 builder) {
    }

    /** The request's builder; a.d is its set of test devices. */
    public static class a_2 {
        public final Params a = new Params();

        public static class Params {
            public final HashSet<String> d = new HashSet<>();
        }
    }
}
