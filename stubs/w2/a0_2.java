// Stand-in for Play services' main-thread executor type (no Play services host here).
package w2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class a0_2 implements Executor {
    @Override
    public void execute(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
