// Stand-in for React Native's view event bridge to JavaScript (minified to5): the host hands it in.
package unnamed;

import java.util.Map;

public interface to5 {
    void sendEvent(String name, Map body);
}
