// Stand-in for Kotlin's startsWith (minified zba.n): hands on to kotlin.text.
package unnamed;

import kotlin.text.StringsKt;

public final class zba {
    public static boolean n(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
