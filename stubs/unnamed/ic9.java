// Stand-in for media3's SampleStream (minified ic9).
package unnamed;

public interface ic9 {
}
