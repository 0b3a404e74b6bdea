/*
 * Tests for the executor holder b_2 and for the runnable c.y.x.u.a, using the
 * ConstraintTrackingWorker stub in place of the WorkManager class. The first test checks that
 * mainThreadExecutor only queues work on the main looper and that backgroundExecutor delegates to
 * the executor given to b_2. The second checks both branches of a: with constraints unmet it asks
 * the worker for a retry and leaves the worker's future pending; otherwise it passes the given
 * future's value on to the worker's future.
 */
package c.y.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import c.y.x.t.s.b_2;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExecutorsTest {

    @Test
    public void mainThreadExecutorRunsCommandsLaterOnMainThread() {
        // A direct executor; only its identity is checked, at the last assertion.
        Executor background = Runnable::run;
        b_2 executors = new b_2(background);
        List<Looper> ranOn = new ArrayList<>();
        executors.mainThreadExecutor.execute(() -> ranOn.add(Looper.myLooper()));
        assertTrue(ranOn.isEmpty());
        // Robolectric queues main-looper tasks until idle() runs them, so the list is empty before
        // this call and filled after it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Looper.getMainLooper()), ranOn);
        assertSame(background, executors.backgroundExecutor.getDelegatedExecutor());
    }

    @Test
    public void constraintCheckRetriesOrHandsOnTheFuture() throws Exception {
        // An already-completed future lets a pass its value on within run(), so mFuture can be
        // checked right after run() returns.
        ListenableFuture<String> future = Futures.immediateFuture("done");
        ConstraintTrackingWorker unmet = new ConstraintTrackingWorker();
        unmet.mAreConstraintsUnmet = true;
        new c.y.x.u.a(unmet, future).run();
        assertTrue(unmet.retried);
        assertFalse(unmet.mFuture.isDone());

        ConstraintTrackingWorker met = new ConstraintTrackingWorker();
        new c.y.x.u.a(met, future).run();
        assertFalse(met.retried);
        assertTrue(met.mFuture.isDone());
        assertEquals("done", met.mFuture.get());
    }
}
