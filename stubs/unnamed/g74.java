// Stand-in for media3's Format (minified g74): n is the sample MIME type, k the codecs.
package unnamed;

public final class g74 {
    public final String n;
    public final String k;

    public g74(String n, String k) {
        this.n = n;
        this.k = k;
    }
}
