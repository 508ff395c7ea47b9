// Stand-in for media3's TrackGroupArray (minified a2b).
package unnamed;

public final class a2b {
}
