// Stand-in for media3's clipping sample stream (minified ro1): wraps the child's stream x; a seek
// clears its flag y.
package unnamed;

public final class ro1 implements ic9 {
    public final ic9 x;
    public boolean y;

    public ro1(ClippingMediaPeriod period, ic9 x) {
        this.x = x;
    }
}
