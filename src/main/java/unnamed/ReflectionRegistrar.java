package unnamed;

public final class ReflectionRegistrar implements ah7 {
    
    public static final ReflectionRegistrar INSTANCE = new ReflectionRegistrar();

    static {
        // Runs once at class load. The p2c result is not kept.
        final Class<pec> first = pec.class;
        final Class<pec> second = pec.class;
        p2c.n(p2c.g(pec.class, p2c.l(p2c.g(second, p2c.l(p2c.g(first, new gdc(1)), 2)), 3)));
    }

    // Never succeeds: a null value fails with a NullPointerException, any other with a ClassCastException.
    @Override
    public final void a(final Object o, final Object o2) {
        if (o == null) {
            final bh7 context = (bh7)o2;
            throw null;
        }
        throw new ClassCastException();
    }
    
}
