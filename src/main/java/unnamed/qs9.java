package unnamed;

import java.util.ArrayDeque;

public final class qs9 extends ArrayDeque<Object> {
}
