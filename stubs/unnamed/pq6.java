// Stand-in for media3's MediaPeriod (minified pq6): one period of a media source.
package unnamed;

import java.io.IOException;

public interface pq6 extends wn9 {
    long b(long positionUs, hk9 parameters);

    long e(rk3[] selections, boolean[] retainFlags, ic9[] streams, boolean[] resetFlags, long positionUs);

    void h() throws IOException;

    long j(long positionUs);

    long l();

    void m(oq6 callback, long positionUs);

    a2b n();

    void s(long positionUs, boolean toKeyframe);
}
