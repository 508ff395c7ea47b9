/*
 * Turns a result code into one resume of the stored continuation: null for -1, a SuccessResult
 * otherwise.
 */
package unnamed;

public final class ResultCallback implements ResultListener {
    public final ResultContinuation continuation;

    public ResultCallback(ResultContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onResult(int code) {
        ResultContinuation continuation = this.continuation;
        // A code of -1 resumes without a value.
        if (code == - 1) {
            continuation.resumeWith(null);
            return;
        }
        // Every other code gives the same batch, and the code itself is not passed on.
        PageBatch batch = new PageBatch(10);
        continuation.resumeWith(new SuccessResult(batch));
    }
}
