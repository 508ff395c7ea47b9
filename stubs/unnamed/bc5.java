// Stand-in for expo-modules-core's internal module interface (minified bc5): the interfaces that a
// module exports to the others.
package unnamed;

import java.util.List;

public interface bc5 {
    List getExportedInterfaces();
}
