// Stand-in for Play services' Task (no Play services host here): one result or failure, handed to
// its listeners on their executors; b queues a listener, q() delivers.
package w2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class b0_2<T> {
    public final Queue b = new Queue();
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean done;
    private Object result;
    private Exception failure;

    public final class Queue {
        public void a(r_2 listener) {
            whenDone(() -> listener.onComplete(b0_2.this));
        }
    }

    public synchronized void set(Object result, Exception failure) {
        this.result = result;
        this.failure = failure;
        done = true;
    }

    public void q() {
        List<Runnable> ready;
        synchronized (this) {
            if (!done) {
                return;
            }
            ready = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable runnable : ready) {
            runnable.run();
        }
    }

    public b0_2<T> c(Executor executor, f_2 listener) {
        whenDone(() -> {
            if (failure == null) {
                executor.execute(() -> listener.a(result));
            }
        });
        return this;
    }

    public b0_2<T> b(Executor executor, e_2 listener) {
        whenDone(() -> {
            if (failure != null) {
                executor.execute(() -> listener.e(failure));
            }
        });
        return this;
    }

    Object result() {
        return result;
    }

    Exception failure() {
        return failure;
    }

    private void whenDone(Runnable runnable) {
        synchronized (this) {
            waiting.add(runnable);
        }
        q();
    }
}
