/*
 * Holds the executor, client, handler and two service queues passed to the constructor, in final
 * fields. A shared static logger goes with them.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class ServiceDependencies {
    
    /**
     * The logger is named after class c5b, not this class, so its output appears under that name.
     */
    public static final Logger LOGGER = Logger.getLogger(c5b.class.getName());
    public final Executor executor;
    public final ServiceClient client;
    public final ServiceHandler handler;
    public final ServiceQueue primaryQueue;
    public final ServiceQueue secondaryQueue;

    public ServiceDependencies(final Executor executor, final ServiceClient client, final ServiceHandler handler, final ServiceQueue primaryQueue, final ServiceQueue secondaryQueue) {
        super();
        this.executor = executor;
        this.client = client;
        this.handler = handler;
        this.primaryQueue = primaryQueue;
        this.secondaryQueue = secondaryQueue;
    }
    
}
