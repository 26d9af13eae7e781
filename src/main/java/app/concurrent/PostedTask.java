package app.concurrent;

import android.os.Handler;

/**
 * A task posted to a looper's handler, with no delay when the delay is negative.
 */
public class PostedTask {
    public final Runnable task;

    public PostedTask(Runnable task) {
        this.task = task;
    }

    public void post(Handler handler, long delayMillis) {
        // A negative delay posts at once; a delay of zero still goes through postDelayed.
        if (delayMillis < 0L) {
            handler.post(task);
        } else {
            handler.postDelayed(task, delayMillis);
        }
    }
}
