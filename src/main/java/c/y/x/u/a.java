package c.y.x.u;

import androidx.work.impl.workers.ConstraintTrackingWorker;
import com.google.common.util.concurrent.ListenableFuture;

public class a implements Runnable {
    public final ListenableFuture j;
    public final ConstraintTrackingWorker k;

    public a(ConstraintTrackingWorker constraintTrackingWorker, ListenableFuture callback) {
        this.k = constraintTrackingWorker;
        this.j = callback;
    }

    @Override
    public void run() {
        // The check of k.q and the call it selects both run under the lock k.p, so other code
        // locking k.p cannot run between them.
        synchronized (this.k.p) {
            if (this.k.q) {
                this.k.h();
            } else {
                this.k.r.l(this.j);
            }
        }
    }
}
