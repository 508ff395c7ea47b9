/*
 * Builds HybridData for a Hermes executor by delegating to HermesExecutor; the public factory
 * calls the default-config initializer.
 */
package unnamed;

import com.facebook.hermes.reactexecutor.HermesExecutor;
import com.facebook.jni.HybridData;

public final class HermesExecutorHolder {
    
    public static final HybridData createDefaultHybridData() {
        return HermesExecutor.a.initHybridDefaultConfig(true, "");
    }

    private final HybridData initHybrid(final boolean enabled, final String name, final long value) {
        return HermesExecutor.a(enabled, name, value);
    }

    private final HybridData initHybridDefaultConfig(final boolean enabled, final String name) {
        // The name is passed to b first, the reverse of this method's parameter order.
        return HermesExecutor.b(name, enabled);
    }
    
}
