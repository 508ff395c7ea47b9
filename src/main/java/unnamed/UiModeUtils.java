/*
 * isDarkMode masks uiMode with the night bits 0x30 and tests for night-yes 0x20; the other method
 * formats an integer mode.
 */
package unnamed;

import android.content.Context;

public abstract class UiModeUtils {
    
    public static final boolean isDarkMode(final Context context) {
        return (context.getResources().getConfiguration().uiMode & 0x30) == 0x20;
    }

    public static String operatingModeToString(final int mode) {
        return "OperatingMode(mode=" + mode + ")";
    }
    
}
