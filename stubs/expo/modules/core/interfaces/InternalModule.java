// Stand-in for expo-modules-core's internal module interface: the interfaces that a module exports
// to the others.
package expo.modules.core.interfaces;

import java.util.List;

public interface InternalModule {
    List getExportedInterfaces();
}
