/*
 * An ArrayDeque of Objects that adds no members. Like ArrayDeque, it rejects null elements.
 */
package unnamed;

import java.util.ArrayDeque;

public final class EventQueue extends ArrayDeque<Object> {
}
