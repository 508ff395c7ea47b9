/*
 * Holds one int, size, which is set once at construction.
 */
package unnamed;

public final class PageBatch {
    public final int size;

    public PageBatch(int size) {
        this.size = size;
    }
}
