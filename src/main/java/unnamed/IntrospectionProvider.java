package unnamed;

public interface IntrospectionProvider {
    
    /**
     * Supplies introspection data as an ro7 value.
     */
    ro7 getIntrospectionData();
    
}
