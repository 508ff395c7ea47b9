// Stand-in for media3's MediaPeriod.Callback (minified oq6): told when a period is prepared.
package unnamed;

public interface oq6 extends vn9 {
    void a(pq6 period);
}
