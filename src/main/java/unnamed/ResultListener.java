/*
 * Declares one callback that receives an int result code.
 */
package unnamed;

public interface ResultListener {
    void onResult(int code);
}
