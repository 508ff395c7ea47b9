package unnamed;

public final class SessionState implements rp {
    
    public final xr7 sessionStore;
    public final qs9 eventQueue;

    public SessionState() {
        // Each instance gets its own store, seeded with new eb5(0L), and its own queue.
        this.sessionStore = n4d.f(new eb5(0L));
        this.eventQueue = new qs9();
    }
    
}
