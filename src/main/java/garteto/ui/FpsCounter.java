package garteto.ui;

import android.util.Log;

public class FpsCounter implements Updateable {

    private final int interval;
    private final String label;
    private float elapsed;
    private int frames;

    public FpsCounter(int interval, String label) {
        this.interval = interval;
        this.label = label;
    }

    @Override
    public void update(float delta) {
        elapsed += delta;
        frames++;
        // The interval uses the same unit as delta. The reading averages the whole window: 120
        // frames in 2.0 gives 60.0.
        if (elapsed >= interval) {
            Log.d(label, "fps: " + frames / elapsed);
            elapsed = 0;
            frames = 0;
        }
    }
}
