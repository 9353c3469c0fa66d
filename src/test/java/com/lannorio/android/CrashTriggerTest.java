package com.lannorio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CrashTriggerTest {
    @Test
    public void theExceptionTriggersThrowWhatTheyName() {
        assertThrows(NullPointerException.class, CrashTrigger::triggerNullPointer);
        assertEquals("dummy runtime exception!",
                assertThrows(RuntimeException.class, CrashTrigger::triggerRuntimeException).getMessage());
    }

    /** Runs the trigger on a thread of its own, with a small stack, and returns what it threw. */
    private static Throwable thrownOnAThread(ThrowingRunnable trigger) throws InterruptedException {
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        Thread thread = new Thread(null, () -> {
            try {
                trigger.run();
            } catch (Throwable t) {
                thrown.set(t);
            }
        }, "trigger", 256 * 1024);
        thread.start();
        thread.join();
        return thrown.get();
    }

    @Test
    public void stackOverflowAndOutOfMemoryEndInTheirErrors() throws Exception {
        assertTrue(thrownOnAThread(CrashTrigger::triggerStackOverflow) instanceof StackOverflowError);
        // The test JVM's heap is bounded in pom.xml, so this fills it in about a second.
        assertTrue(thrownOnAThread(CrashTrigger::triggerOOM) instanceof OutOfMemoryError);
    }

    @Test
    public void anrReturnsAtOnceAndThenBlocksTheMainThread() {
        long start = System.nanoTime();
        CrashTrigger.triggerANR();
        assertTrue(System.nanoTime() - start < 1_000_000_000L);
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());

        // Wake the main thread from its sleep after 300 ms instead of 10 s.
        Thread main = Thread.currentThread();
        new Thread(() -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException ignored) {
            }
            main.interrupt();
        }).start();
        start = System.nanoTime();
        shadowOf(Looper.getMainLooper()).idle();
        long blocked = System.nanoTime() - start;
        Thread.interrupted();
        assertTrue(blocked >= 300_000_000L && blocked < 10_000_000_000L);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }
}
