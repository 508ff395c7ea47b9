package unnamed;

public abstract class ro6 {
    public final qo6 config;

    public ro6(qo6 config) {
        this.config = config;
    }
}
