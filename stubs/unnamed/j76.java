// Stand-in for media3's LoadingInfo (minified j76).
package unnamed;

public final class j76 {
}
