/*
 * Holds a gate and a sink together. It never checks the gate itself.
 */
package unnamed;

public final class GatedSink {
    public final Gate gate;
    public final Sink sink;

    public GatedSink(Gate gate, Sink sink) {
        this.gate = gate;
        this.sink = sink;
    }
}
