// Stand-in for Kotlin's mapOf (minified wh6.e) and Map.plus (wh6.h): hands on to kotlin.collections.
package unnamed;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class wh6 {
    public static Map e(Pair[] pairs) {
        return MapsKt.mapOf(pairs);
    }

    public static Map h(Map map, Pair pair) {
        return MapsKt.plus(map, pair);
    }
}
