package app.concurrent;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.Callable;
import java.util.concurrent.Exchanger;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Executor which posts tasks to a Looper.
 *
 * <p>Tasks are run on the Looper's thread; it can also be used to submit tasks and return values.
 */
public class LooperExecutor implements Executor {
    public final Handler handler;
    public final Looper looper;

    /**
     * Holds the result of a task that was run directly on the looper thread.
     */
    public final ResultHolder<Object> result;


    /**
     * Constructs a LooperExecutor to communicate with caller's thread.
     */
    public LooperExecutor() {
        result = new ResultHolder<>();
        // Looper.myLooper() is null on a thread that has no prepared Looper, so this constructor
        // throws NullPointerException on such a thread.
        this.looper = checkNotNull(Looper.myLooper());
        handler = new Handler(looper);
    }


    /**
     * Constructs a LooperExecutor to communicate with a specified Looper.
     *
     * @param looper the Looper to use
     */
    public LooperExecutor(Looper looper) {
        result = new ResultHolder<>();
        this.looper = checkNotNull(looper);
        handler = new Handler(this.looper);
    }

    /**
     * Creates a LooperExecutor which backs a HandlerThread with the given name with default priority.
     */
    public static LooperExecutor createNamed(String name) {
        return createWithPriority(name, Process.THREAD_PRIORITY_DEFAULT);
    }

    /**
     * Creates a LooperExecutor which backs a HandlerThread with the given name and priority.
     */
    public static LooperExecutor createWithPriority(String name, int priority) {
        HandlerThread handlerThread = new HandlerThread(name, priority);
        // The thread must be started before getLooper(), which blocks until the new thread has
        // created its Looper.
        handlerThread.start();
        Looper looper = handlerThread.getLooper();

        return new LooperExecutor(looper);
    }


    /**
     * Executes the task immediately if the caller is the same thread as the running queue, otherwise posts the task.
     */
    public void runOrPost(Runnable task) {
        // On the looper's own thread the task runs inline and finishes before this returns; from
        // any other thread it only gets queued.
        if (Looper.myLooper() == getLooper()) {
            task.run();
        } else {
            executeNow(task);
        }
    }

    /**
     * Execute the given task as soon as possible
     */
    public void executeNow(Runnable task) {
        postWithDelay(task, 0L);
    }

    /**
     * Posts a Runnable with delay
     */
    public void postWithDelay(Runnable task, long delayMillis) {
        // Zero or negative delays use plain post(); only a positive delay goes through
        // postDelayed().
        if (delayMillis <= 0L) {
            handler.post(task);
        } else {
            handler.postDelayed(task, delayMillis);
        }

    }

    /**
     * Execute the given task asynchronously.
     */
    public void runAsync(Runnable task) {
        // A delay of -1 means "post with no delay" when called off the looper thread.
        executeWithDelay(task, -1L);
    }

    /**
     * Executes the task, with a delay (in milliseconds)
     */
    public void executeWithDelay(Runnable task, long delayMillis) {
        // On the looper thread the delay is ignored and the task runs immediately.
        if (Looper.myLooper() == getLooper()) {
            task.run();
        } else {
            new PostedTask(task).post(handler, delayMillis);
        }
    }

    /**
     * Executes an {@link Callable} and returns the result of the callable task.
     */
    public <T> T call(Callable<T> task) {
        T result = null;
        try {
            // A timeout of -1 waits without limit, so a TimeoutException here is rethrown as
            // UnknownError instead of being declared.
            result = call(task, -1L);
        } catch (TimeoutException e) {
            e.printStackTrace();
            throw new UnknownError("UnknownError exchange error ");
        }

        return result;
    }


    /**
     * Submit the callable task to the running queue and wait for the result.
     */
    public <T> T call(final Callable<T> task, long timeoutMillis) throws TimeoutException {
        T result = null;
        Exchanger<T> exchange = submit(task);
        try {
            // The caller offers the shared token and receives the task's result in its place.
            // A negative timeout waits indefinitely; otherwise a TimeoutException reaches the
            // caller if the looper thread does not hand over in time. On interrupt, null is
            // returned.
            if (timeoutMillis < 0L) {
                result = exchange.exchange((T) token);
            } else {
                result = exchange.exchange((T) token, timeoutMillis, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Submits a {@link Callable} and returns an exchange which waits for the result.
     */
    public <T> Exchanger<T> submit(final Callable<T> task) {
        Exchanger<T> exchanger = null;
        try {
            // Running inline on the looper thread is required: posting and then waiting here would
            // block the very thread that has to run the task.
            if (Looper.myLooper() == getLooper()) {
                T t = null;
                try {
                    // Exceptions from the task are printed and swallowed, so the result becomes
                    // null.
                    t = task.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                result.set(t);
                exchanger = (Exchanger<T>) result;
            } else {
                // Each call gets its own exchanger, so a result handed over late never reaches a
                // later call.
                final ResultExchanger<T> resultExchanger = new ResultExchanger<>();

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        T result = null;
                        try {
                            result = task.call();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // The timeout is read when the task runs, so a change to timeoutMillis
                            // after submit still applies. A negative value waits without limit.
                            if (timeoutMillis < 0L) {
                                resultExchanger.complete(result);
                            } else {
                                resultExchanger.complete(result, timeoutMillis, TimeUnit.MILLISECONDS);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                exchanger = resultExchanger;
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw new UnknownError("UnknownError exchange error ");
        }

        return exchanger;
    }

    /**
     * Submits an Runnable without the delay.
     * @param command   the runnable task
     */
    @Override
    public void execute(Runnable command) {
        executeNow(command);
    }

    public Looper getLooper() {
        return this.looper;
    }

    /**
     * The default is 5000 ms, that is 5 seconds, for the looper thread to hand over a result.
     */
    public long timeoutMillis = 5000L;


    /**
     * This is the single shared object that every caller passes into the exchange.
     */
    public static final Object token = new Object();

    /**
     * The argument is returned, so the check can be used inline in an assignment.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        } else {
            return reference;
        }
    }
}
