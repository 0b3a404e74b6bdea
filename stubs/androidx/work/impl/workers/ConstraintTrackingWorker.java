package androidx.work.impl.workers;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Stand-in for WorkManager's ConstraintTrackingWorker, whose served build keeps these members
 * private and under other names: the lock p, the unmet-constraints flag q, the result r that takes
 * a future, and the retry h().
 */
public class ConstraintTrackingWorker {
    public final Object p = new Object();
    public volatile boolean q;
    public final Result r = new Result();
    public boolean retried;

    /** Marks the work for a retry. */
    public void h() {
        this.retried = true;
    }

    public static class Result {
        public ListenableFuture future;

        /** Takes its outcome from the given future. */
        public void l(ListenableFuture future) {
            this.future = future;
        }
    }
}
