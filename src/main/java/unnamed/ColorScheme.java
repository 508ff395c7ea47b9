/*
 * Immutable set of thirteen colors, each held as a long, with value equality through
 * ColorMath.sameColor. equals and hashCode walk the fields in one shared order, which puts outline
 * third, after onPrimary, although it is declared and passed last.
 */
package unnamed;

public final class ColorScheme {
    public final long primary;
    public final long onPrimary;
    public final long secondary;
    public final long onSecondary;
    public final long tertiary;
    public final long onTertiary;
    public final long surface;
    public final long onSurface;
    public final long background;
    public final long onBackground;
    public final long error;
    public final long onError;
    public final long outline;

    /**
     * Arguments arrive in declaration order with outline last; the different order inside equals
     * does not change its result.
     */
    public ColorScheme(long primary, long onPrimary, long secondary, long onSecondary, long tertiary, long onTertiary, long surface, long onSurface, long background, long onBackground, long error, long onError, long outline) {
        this.primary = primary;
        this.onPrimary = onPrimary;
        this.secondary = secondary;
        this.onSecondary = onSecondary;
        this.tertiary = tertiary;
        this.onTertiary = onTertiary;
        this.surface = surface;
        this.onSurface = onSurface;
        this.background = background;
        this.onBackground = onBackground;
        this.error = error;
        this.onError = onError;
        this.outline = outline;
    }

    /**
     * Checks all thirteen fields and stops at the first that differs: primary, onPrimary, outline,
     * then the rest in declaration order, ending with onError.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof ColorScheme)) {
            return false;
        }
        if (!ColorMath.sameColor(this.primary, ((ColorScheme) obj).primary)) {
            return false;
        }
        if (!ColorMath.sameColor(this.onPrimary, ((ColorScheme) obj).onPrimary)) {
            return false;
        }
        if (!ColorMath.sameColor(this.outline, ((ColorScheme) obj).outline)) {
            return false;
        }
        if (!ColorMath.sameColor(this.secondary, ((ColorScheme) obj).secondary)) {
            return false;
        }
        if (!ColorMath.sameColor(this.onSecondary, ((ColorScheme) obj).onSecondary)) {
            return false;
        }
        if (!ColorMath.sameColor(this.tertiary, ((ColorScheme) obj).tertiary)) {
            return false;
        }
        if (!ColorMath.sameColor(this.onTertiary, ((ColorScheme) obj).onTertiary)) {
            return false;
        }
        if (!ColorMath.sameColor(this.surface, ((ColorScheme) obj).surface)) {
            return false;
        }
        if (!ColorMath.sameColor(this.onSurface, ((ColorScheme) obj).onSurface)) {
            return false;
        }
        if (!ColorMath.sameColor(this.background, ((ColorScheme) obj).background)) {
            return false;
        }
        if (!ColorMath.sameColor(this.onBackground, ((ColorScheme) obj).onBackground)) {
            return false;
        }
        if (!ColorMath.sameColor(this.error, ((ColorScheme) obj).error)) {
            return false;
        }
        return ColorMath.sameColor(this.onError, ((ColorScheme) obj).onError);
    }

    /**
     * Starts from Long.hashCode(primary) * 31, folds in onPrimary, outline and the following
     * fields through ColorHashUtils.combine with 31 as the middle argument, and adds
     * Long.hashCode(onError) last, so every field contributes in the same order equals uses.
     */
    @Override
    public final int hashCode() {
        int seed = ColorMath.seed;
        int hash = ColorHashUtils.combine(ColorHashUtils.combine(ColorHashUtils.combine(ColorHashUtils.combine(ColorHashUtils.combine(ColorHashUtils.combine(ColorHashUtils.combine(ColorHashUtils.combine(ColorHashUtils.combine(ColorHashUtils.combine(ColorHashUtils.combine(Long.hashCode(this.primary) * 31, 31, this.onPrimary), 31, this.outline), 31, this.secondary), 31, this.onSecondary), 31, this.tertiary), 31, this.onTertiary), 31, this.surface), 31, this.onSurface), 31, this.background), 31, this.onBackground), 31, this.error);
        return Long.hashCode(this.onError) + hash;
    }
}
