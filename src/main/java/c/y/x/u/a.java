package c.y.x.u;

import androidx.work.impl.workers.ConstraintTrackingWorker;
import com.google.common.util.concurrent.ListenableFuture;

public class a implements Runnable {
    public final ListenableFuture innerFuture;
    public final ConstraintTrackingWorker worker;

    public a(ConstraintTrackingWorker constraintTrackingWorker, ListenableFuture innerFuture) {
        this.worker = constraintTrackingWorker;
        this.innerFuture = innerFuture;
    }

    @Override
    public void run() {
        // The check of worker.mAreConstraintsUnmet and the call it selects both run under the lock
        // worker.mLock, so other code locking worker.mLock cannot run between them.
        synchronized (this.worker.mLock) {
            if (this.worker.mAreConstraintsUnmet) {
                this.worker.setFutureRetry();
            } else {
                this.worker.mFuture.setFuture(this.innerFuture);
            }
        }
    }
}
