package app.concurrent;

import java.util.concurrent.Exchanger;
import java.util.concurrent.TimeUnit;

/**
 * Holds the result of a task that ran inline on the looper thread. Handed back in place of an
 * Exchanger, it gives that result at once instead of waiting for a partner thread.
 */
public class ResultHolder<T> extends Exchanger<T> {
    public volatile T value;

    public void set(T value) {
        this.value = value;
    }

    /**
     * Ignores the offered token and never blocks. Returns null until set has been called.
     */
    @Override
    public T exchange(T x) {
        return value;
    }

    @Override
    public T exchange(T x, long timeout, TimeUnit unit) {
        return value;
    }
}
