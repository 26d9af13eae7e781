package app.concurrent;

import java.util.concurrent.Exchanger;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The exchanger a calling thread waits on: the looper thread completes it with the task's result,
 * which the caller receives in exchange for the token it offers.
 */
public class ResultExchanger<T> extends Exchanger<T> {

    public void complete(T result) throws InterruptedException {
        exchange(result);
    }

    public void complete(T result, long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        exchange(result, timeout, unit);
    }
}
