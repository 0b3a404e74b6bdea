package androidx.work.impl.workers;

import androidx.work.impl.utils.futures.SettableFuture;

/**
 * Stand-in for WorkManager's ConstraintTrackingWorker. The served work-runtime has the class but
 * keeps these members package-private, so c.y.x.u.a could not reach them; this stand-in takes its
 * place in the build with just the lock, the unmet-constraints flag, the future that takes the
 * result, and the retry.
 */
public class ConstraintTrackingWorker {
    public final Object mLock = new Object();
    public volatile boolean mAreConstraintsUnmet;
    public final SettableFuture mFuture = SettableFuture.create();
    public boolean retried;

    /** Marks the work for a retry. */
    public void setFutureRetry() {
        // Only sets a flag; the WorkManager class completes mFuture with a retry result.
        this.retried = true;
    }
}
