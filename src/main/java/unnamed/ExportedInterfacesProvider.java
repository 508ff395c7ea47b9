/*
 * Expo internal module whose exported interfaces are a one-element list holding this provider's
 * own class.
 */
package unnamed;

import expo.modules.core.interfaces.InternalModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ExportedInterfacesProvider implements InternalModule {
    
    public ArrayList interfaces;

    @Override
    public final List getExportedInterfaces() {
        // singletonList is immutable, so callers cannot add to the result.
        return Collections.singletonList(ExportedInterfacesProvider.class);
    }
    
}
