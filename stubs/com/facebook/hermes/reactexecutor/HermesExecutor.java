// Stand-in for Hermes' HermesExecutor: the Hermes engine is native and can't be had here, so each
// call gives an empty HybridData.
package com.facebook.hermes.reactexecutor;

import com.facebook.jni.HybridData;

public final class HermesExecutor {
    public static final Companion a = new Companion();

    public static HybridData a(boolean enabled, String name, long value) {
        return new HybridData();
    }

    public static HybridData b(String name, boolean enabled) {
        return new HybridData();
    }

    public static final class Companion {
        public HybridData initHybridDefaultConfig(boolean enabled, String name) {
            return b(name, enabled);
        }
    }
}
