// Stand-in for media3's SequenceableLoader (minified wn9): a loader that is asked to continue loading.
package unnamed;

public interface wn9 {
    boolean d();

    long f();

    boolean p(j76 loadingInfo);

    long q();

    void w(long positionUs);
}
