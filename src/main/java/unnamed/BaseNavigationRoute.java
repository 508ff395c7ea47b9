/*
 * Route base that adds a public display mode, DEFAULT from construction, which switchToMain sets
 * to MAIN; the constructor's arguments pass straight to BaseRoute.
 */
package unnamed;

public abstract class BaseNavigationRoute extends BaseRoute {
    public ScreenMode displayMode;

    public BaseNavigationRoute(String str, RouteSegment[] routeSegmentArr) {
        super(str, routeSegmentArr);
        this.displayMode = ScreenMode.DEFAULT;
    }

    public final void switchToMain() {
        this.displayMode = ScreenMode.MAIN;
    }
}
