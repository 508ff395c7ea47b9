/*
 * Gives subclasses one final configuration, fixed when they are constructed.
 */
package unnamed;

public abstract class RegistryBase {
    public final RegistryConfig config;

    public RegistryBase(RegistryConfig config) {
        this.config = config;
    }
}
