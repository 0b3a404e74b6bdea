package c.y.x.t.s;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.SerialExecutor;

import java.util.concurrent.Executor;

public class b_2 implements TaskExecutor {
    public final Executor mainThreadExecutor;
    public final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    public final SerialExecutor backgroundExecutor;

    public b_2(Executor executor) {
        // Commands given to mainThreadExecutor are posted to the Handler, so each runs later on the
        // main thread and execute returns at once.
        this.mainThreadExecutor = new Executor() {

            @Override
            public void execute(Runnable command) {
                b_2.this.mainThreadHandler.post(command);
            }
        };
        this.backgroundExecutor = new SerialExecutor(executor);

    }

}
