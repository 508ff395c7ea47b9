/*
 * Maps each DefaultTab ordinal to a switch case number: PHOTOS to 1, ALBUMS to 2, and any other
 * constant to 0.
 */
package unnamed;

import expo.modules.imagepicker.DefaultTab;

public abstract class DefaultTabSwitchMap {
    public static final int[] $SwitchMap$expo$modules$imagepicker$DefaultTab;

    static {
        int[] map = new int[DefaultTab.values().length];
        // NoSuchFieldError is caught so a missing constant leaves its slot at 0.
        try {
            map[DefaultTab.PHOTOS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[DefaultTab.ALBUMS.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$expo$modules$imagepicker$DefaultTab = map;
    }
}
