/*
 * A route with a name and an array of segments, both stored as given.
 */
package unnamed;

public abstract class BaseRoute {
    public final String name;
    public final RouteSegment[] segments;

    public BaseRoute(String name, RouteSegment[] segments) {
        this.name = name;
        this.segments = segments;
    }
}
