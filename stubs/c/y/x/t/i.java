package c.y.x.t;

import java.util.concurrent.Executor;

/**
 * Stand-in for WorkManager's task executor, which the served work-runtime keeps under another
 * name: it holds the executor that it wraps.
 */
public class i {
    public final Executor executor;

    public i(Executor executor) {
        this.executor = executor;
    }
}
