package unnamed;

public final class EmptyRegistry extends RegistryBase {
    
    /**
     * The shared instance is built from a new RegistryConfig.
     */
    public static final EmptyRegistry INSTANCE = new EmptyRegistry(new RegistryConfig());

    public EmptyRegistry(RegistryConfig config) {
        super(config);
    }
    
}
