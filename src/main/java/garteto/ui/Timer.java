package garteto.ui;

import com.badlogic.gdx.utils.Disposable;
import com.calnoria.android.game.petgame.BirdlandGame;

public class Timer implements Updateable, Disposable, Runnable {

    public float interval;
    public float elapsed;
    private boolean repeat;
    private boolean running;
    private boolean done;
    private boolean ticked;
    private TimerListener listener;

    public Timer(float interval, boolean repeat, boolean running, TimerListener listener) {
        this.interval = interval;
        this.repeat = repeat;
        this.running = running;
        this.listener = listener;
    }

    public Timer(float interval, TimerListener listener) {
        this(interval, true, true, listener);
    }

    @Override
    public void update(float delta) {
        // Set even while stopped, so run() treats the timer as ticked once any update has reached
        // it.
        ticked = true;
        if (!running) {
            return;
        }
        elapsed += delta;
        // After the listener returns, elapsed resets to 0, dropping any overshoot and any setTime
        // the listener made.
        if (elapsed >= interval) {
            // A one-shot timer is stopped and marked done before onTick, so the listener already
            // sees isDone true.
            if (!repeat) {
                running = false;
                done = true;
            }
            if (listener != null) {
                listener.onTick(this);
            }
            elapsed = 0;
        }
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public void reset() {
        elapsed = 0;
        done = false;
    }

    public void refresh() {
        reset();
        running = true;
    }

    public void setTime(float time) {
        elapsed = time;
    }

    public float getElapsed() {
        return elapsed;
    }

    public boolean isDone() {
        return done;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        // posted before the game has ticked it, it starts; posted after, it stops
        if (ticked) {
            BirdlandGame.getInstance().removeUpdateable(this);
        } else {
            BirdlandGame.getInstance().addUpdateable(this);
        }
    }

    @Override
    public void dispose() {
        // With the listener cleared, later ticks call nothing, even after start().
        running = false;
        listener = null;
    }
}
