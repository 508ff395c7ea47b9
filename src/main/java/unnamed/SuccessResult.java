/*
 * Wraps one page batch as an immutable successful result.
 */
package unnamed;

public final class SuccessResult {
    public final PageBatch batch;

    public SuccessResult(PageBatch batch) {
        this.batch = batch;
    }
}
