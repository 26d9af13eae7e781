package app.concurrent;

import java.util.concurrent.Exchanger;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The exchanger a calling thread waits on: the looper thread completes it with the task's result,
 * which the caller receives in exchange for the token it offers. Once the caller has given up
 * waiting, the looper thread hands nothing over and does not wait.
 */
public class ResultExchanger<T> extends Exchanger<T> {
    /**
     * Set when the caller's timed wait runs out. It is volatile so the looper thread sees it
     * before it decides to exchange.
     */
    public volatile boolean abandoned;

    public void complete(T result) throws InterruptedException {
        // Skipping the exchange keeps the looper thread from blocking on a partner that has
        // already left.
        if (!abandoned) {
            exchange(result);
        }
    }

    public void complete(T result, long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        if (!abandoned) {
            exchange(result, timeout, unit);
        }
    }

    /**
     * Only this timed form marks the exchanger abandoned. A caller waiting without a timeout never
     * sets the flag.
     */
    @Override
    public T exchange(T x, long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        try {
            return super.exchange(x, timeout, unit);
        } catch (TimeoutException e) {
            abandoned = true;
            throw e;
        }
    }
}
