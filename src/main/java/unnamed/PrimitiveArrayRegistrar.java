/*
 * Singleton registrar whose static initializer registers a three-layer Payload field accessor
 * chain with ReflectionRegistry once; register itself never returns normally.
 */
package unnamed;

public final class PrimitiveArrayRegistrar implements Registrar {
  public static final PrimitiveArrayRegistrar INSTANCE;

  // Always throws: a null field gives a NullPointerException, anything else a ClassCastException.
  @Override
  public final void register(Object field, Object value) {
    if (field == null) {
      RegistrationTarget target = (RegistrationTarget) value;
      throw null;
    }
    throw new ClassCastException();
  }

  static {
    PrimitiveArrayRegistrar registrar = new PrimitiveArrayRegistrar();
    INSTANCE = registrar;

    // Built inside out: ValueAccessor(1), wrapped in field layers for Payload with indexed 2 and
    // then 3.
    ReflectionRegistry.register(ReflectionRegistry.field(Payload.class, ReflectionRegistry.indexed(ReflectionRegistry.field(Payload.class, ReflectionRegistry.indexed(ReflectionRegistry.field(Payload.class, new ValueAccessor(1)), 2)), 3)));
  }
}
