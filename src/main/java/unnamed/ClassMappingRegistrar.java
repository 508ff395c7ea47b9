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

    Class<Node> n1 = Node.class;
    Class<Node> n2 = Node.class;
    Class<Node> n3 = Node.class;
    Class<Node> n4 = Node.class;
    Class<Node> n5 = Node.class;
    Class<Node> n6 = Node.class;
    Class<Node> n7 = Node.class;
    Class<Node> n8 = Node.class;
    Class<Node> n9 = Node.class;
    Class<Node> n10 = Node.class;
    // Builds eleven nested property levels on Node. The innermost wraps NodeAccessor(1), and each
    // outer level is sequenced 2 through 11 before a single registration. This runs once, at class
    // load.
    ReflectionRegistry.register(ReflectionRegistry.property(Node.class, ReflectionRegistry.sequenced(ReflectionRegistry.property(n10, ReflectionRegistry.sequenced(ReflectionRegistry.property(n9, ReflectionRegistry.sequenced(ReflectionRegistry.property(n8, ReflectionRegistry.sequenced(ReflectionRegistry.property(n7, ReflectionRegistry.sequenced(ReflectionRegistry.property(n6, ReflectionRegistry.sequenced(ReflectionRegistry.property(n5, ReflectionRegistry.sequenced(ReflectionRegistry.property(n4, ReflectionRegistry.sequenced(ReflectionRegistry.property(n3, ReflectionRegistry.sequenced(ReflectionRegistry.property(n2, ReflectionRegistry.sequenced(ReflectionRegistry.property(n1, new NodeAccessor(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)));
  }
}
