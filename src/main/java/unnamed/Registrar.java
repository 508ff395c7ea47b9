/*
 * Declares one callback that registers an object together with a value.
 */
package unnamed;

public interface Registrar {
    void register(Object object, Object value);
}
