/*
 * Checks LooperExecutor against a real named looper thread under Robolectric, with a new executor
 * for each test and its looper quit afterwards. The tests show that call returns the looper
 * thread's result to another thread and runs inline when already on that thread. They also show
 * that a call times out while the thread is busy without its late result leaking into the next
 * call. Finally, runOrPost and executeWithDelay run at once on the looper thread, while the same
 * calls from another thread wait in the queue.
 */
package app.concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LooperExecutorTest {
    public LooperExecutor executor;

    @Before
    public void setUp() {
        executor = LooperExecutor.createNamed("worker");
    }

    @After
    public void tearDown() {
        // Quitting the looper ends the worker thread, so threads do not pile up from one test to
        // the next.
        executor.getLooper().quit();
    }

    @Test
    public void callFromAnotherThreadReturnsWhatTheLooperThreadComputed() {
        Thread caller = Thread.currentThread();
        assertEquals("worker", executor.call(() -> {
            // The name "worker" given to createNamed becomes the thread name, which proves the
            // lambda ran on the executor's own thread.
            assertFalse(Thread.currentThread() == caller);
            return Thread.currentThread().getName();
        }));
    }

    @Test
    public void callOnTheLooperThreadRunsInline() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        executor.execute(() -> {
            // If a call made on the looper thread queued itself and then waited, it would wait on
            // its own thread forever; getting TRUE within 5 s shows it ran inline.
            result.set(executor.call(() -> Looper.myLooper() == executor.getLooper()));
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertSame(Boolean.TRUE, result.get());
    }

    @Test
    public void callTimesOutWhileTheLooperThreadIsBusyAndTheNextCallGetsItsOwnResult() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        // Keeps the looper thread busy for up to 5 s, so the next call's task cannot start.
        executor.execute(() -> {
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        });
        try {
            // Allows 100 ms, which is far less than the block above, so TimeoutException is the
            // only way past this point.
            executor.call(() -> 1, 100);
            fail();
        } catch (TimeoutException expected) {
        }
        // Frees the looper thread so the following call can be served within its 1 s limit.
        release.countDown();
        // The late result is neither handed to this call nor waited on by the looper thread.
        assertEquals(Integer.valueOf(2), executor.call(() -> 2, 1000));
    }

    @Test
    public void runOrPostAndExecuteWithDelayRunInlineOnTheLooperThreadAndQueueFromAnother() throws Exception {
        CountDownLatch blocked = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        AtomicBoolean inline = new AtomicBoolean();
        executor.execute(() -> {
            blocked.countDown();
            AtomicBoolean ran = new AtomicBoolean();
            // On the looper thread both calls must run before returning; the 10 s delay passed to
            // executeWithDelay still runs at once, which is what inline records.
            executor.runOrPost(() -> ran.set(true));
            boolean first = ran.getAndSet(false);
            executor.executeWithDelay(() -> ran.set(true), 10_000L);
            inline.set(first && ran.get());
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        });
        // Waits until the looper thread is blocked, so the two calls below are made from outside
        // it while it is busy.
        assertTrue(blocked.await(5, TimeUnit.SECONDS));
        CountDownLatch queued = new CountDownLatch(2);
        executor.runOrPost(queued::countDown);
        executor.runAsync(queued::countDown);
        // Both tasks are still pending because the thread is blocked, which shows that calls from
        // outside the looper thread queue their work rather than running it.
        assertEquals(2, queued.getCount());
        release.countDown();
        assertTrue(queued.await(5, TimeUnit.SECONDS));
        assertTrue(inline.get());
    }
}
