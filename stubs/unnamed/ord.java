// Stand-in for Kotlin's closeFinally (minified ord.a), as `use` closes a stream: hands on to kotlin.io.
package unnamed;

import java.io.Closeable;
import kotlin.io.CloseableKt;

public final class ord {
    public static void a(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
