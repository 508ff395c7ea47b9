// Stand-in for media3's track selection (minified rk3): l() is the selected format.
package unnamed;

public interface rk3 {
    g74 l();
}
