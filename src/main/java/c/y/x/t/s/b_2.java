package c.y.x.t.s;

import android.os.Handler;
import android.os.Looper;

import c.y.x.t.i;

import java.util.concurrent.Executor;

public class b_2 implements a {
    public final Executor c;
    public final Handler b = new Handler(Looper.getMainLooper());
    public final i a;

    public b_2(Executor executor) {
        // Every command given to c is posted to the main-looper Handler, so it runs later on the
        // main thread and execute returns at once.
        this.c = new Executor() {

            @Override
            public void execute(Runnable command) {
                b_2.this.b.post(command);
            }
        };
        this.a = new i(executor);

    }

}
