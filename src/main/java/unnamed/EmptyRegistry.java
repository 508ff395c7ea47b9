package unnamed;

public final class EmptyRegistry extends ro6 {
    
    /**
     * The shared instance is built from a new qo6.
     */
    public static final EmptyRegistry INSTANCE = new EmptyRegistry(new qo6());

    public EmptyRegistry(qo6 config) {
        super(config);
    }
    
}
