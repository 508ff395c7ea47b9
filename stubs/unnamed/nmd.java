// Stand-in for Kotlin's InputStream.copyTo (minified nmd.b): hands on to kotlin.io.
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;
import kotlin.io.ByteStreamsKt;

public final class nmd {
    public static long b(InputStream in, OutputStream out, int bufferSize) {
        return ByteStreamsKt.copyTo(in, out, bufferSize);
    }
}
