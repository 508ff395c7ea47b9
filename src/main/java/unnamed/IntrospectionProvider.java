package unnamed;

public interface IntrospectionProvider {
    
    /**
     * Supplies introspection data as an IntrospectionData value.
     */
    IntrospectionData getIntrospectionData();
    
}
