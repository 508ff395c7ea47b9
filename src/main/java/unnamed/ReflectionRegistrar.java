package unnamed;

public final class ReflectionRegistrar implements Registrar {
    
    public static final ReflectionRegistrar INSTANCE = new ReflectionRegistrar();

    static {
        // Runs once at class load. The ReflectionRegistry result is not kept.
        ReflectionRegistry.register(ReflectionRegistry.field(Payload.class, ReflectionRegistry.indexed(ReflectionRegistry.field(Payload.class, ReflectionRegistry.indexed(ReflectionRegistry.field(Payload.class, new ValueAccessor(1)), 2)), 3)));
    }

    // Never succeeds: a null value fails with a NullPointerException, any other with a ClassCastException.
    @Override
    public final void register(final Object o, final Object o2) {
        if (o == null) {
            final RegistrationTarget context = (RegistrationTarget)o2;
            throw null;
        }
        throw new ClassCastException();
    }
    
}
