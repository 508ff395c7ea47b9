// Stand-in for media3's SequenceableLoader.Callback (minified vn9).
package unnamed;

public interface vn9 {
    void t(wn9 source);
}
