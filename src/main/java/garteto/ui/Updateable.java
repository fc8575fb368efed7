package garteto.ui;

public interface Updateable {

    /**
     * delta is the time since the previous call and is added directly to each implementation's
     * counters.
     */
    void update(float delta);
}
