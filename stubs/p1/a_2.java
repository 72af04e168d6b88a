package p1;

/** Stand-in for the ad service's ad listener: its callback does nothing. No ad service is reached. */
public abstract class a_2 {
    public void f() {
    }
}
