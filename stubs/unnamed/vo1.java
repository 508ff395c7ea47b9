// Stand-in for media3's clipping error (minified vo1), thrown when a period can't be clipped.
package unnamed;

import java.io.IOException;

public final class vo1 extends IOException {
}
