package garteto.ui;

public interface TimerListener {

    /**
     * The timer is passed in, so one listener can serve several timers and can stop or reset the
     * one that fired.
     */
    void onTick(Timer timer);
}
