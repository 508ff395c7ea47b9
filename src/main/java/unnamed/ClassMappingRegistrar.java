/*
 * Singleton registrar whose working part is its static initializer, which registers a nested
 * accessor chain for Node with ReflectionRegistry once, when the class is first initialized;
 * register itself never returns normally.
 */
package unnamed;

public final class ClassMappingRegistrar implements Registrar {
  public static final ClassMappingRegistrar INSTANCE;

  // Always throws: a null object gives a NullPointerException, anything else a ClassCastException.
  @Override
  public final void register(Object object, Object value) {
    if (object == null) {
      RegistrationTarget target = (RegistrationTarget) value;
      throw null;
    }
    throw new ClassCastException();
  }

  static {
    ClassMappingRegistrar registrar = new ClassMappingRegistrar();
    INSTANCE = registrar;

    // Built inside out: NodeAccessor(1) sits in the innermost property(Node.class, …), and each
    // outer layer wraps the previous in sequenced with the next number, 2 up to 11, then in
    // another property layer, for eleven property layers in all.
    ReflectionRegistry.register(ReflectionRegistry.property(Node.class, ReflectionRegistry.sequenced(ReflectionRegistry.property(Node.class, ReflectionRegistry.sequenced(ReflectionRegistry.property(Node.class, ReflectionRegistry.sequenced(ReflectionRegistry.property(Node.class, ReflectionRegistry.sequenced(ReflectionRegistry.property(Node.class, ReflectionRegistry.sequenced(ReflectionRegistry.property(Node.class, ReflectionRegistry.sequenced(ReflectionRegistry.property(Node.class, ReflectionRegistry.sequenced(ReflectionRegistry.property(Node.class, ReflectionRegistry.sequenced(ReflectionRegistry.property(Node.class, ReflectionRegistry.sequenced(ReflectionRegistry.property(Node.class, ReflectionRegistry.sequenced(ReflectionRegistry.property(Node.class, new NodeAccessor(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)));
  }
}
