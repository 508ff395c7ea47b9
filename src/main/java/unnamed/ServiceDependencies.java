package unnamed;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * Holds the executor, client, handler and two queues, all fixed at construction.
 */
public final class ServiceDependencies {
    
    /**
     * The logger is named after c5b, not after this class.
     */
    public static final Logger LOGGER = Logger.getLogger(c5b.class.getName());
    public final Executor executor;
    public final my6 client;
    public final ol2 handler;
    public final x79 primaryQueue;
    public final x79 secondaryQueue;

    public ServiceDependencies(final Executor executor, final my6 client, final ol2 handler, final x79 primaryQueue, final x79 secondaryQueue) {
        super();
        this.executor = executor;
        this.client = client;
        this.handler = handler;
        this.primaryQueue = primaryQueue;
        this.secondaryQueue = secondaryQueue;
    }
    
}
