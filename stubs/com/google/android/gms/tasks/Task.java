// Stand-in for Play services' Task (no Play services host here): one result or failure, handed to
// its listeners on their executors; b queues a continuation listener, q() delivers.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import w2.r_2;

public final class Task<T> {
    public final Queue b = new Queue();
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean done;
    private Object result;
    private Exception failure;

    public final class Queue {
        public void a(r_2 listener) {
            whenDone(() -> listener.onComplete(Task.this));
        }
    }

    /**
     * Unlike Play services, whose tasks notify listeners on completion, set only stores the
     * outcome here; listeners queued earlier run when q() is called or another listener is added.
     */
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

    public Task<T> addOnSuccessListener(Executor executor, OnSuccessListener<Object> listener) {
        whenDone(() -> {
            if (failure == null) {
                executor.execute(() -> listener.onSuccess(result));
            }
        });
        return this;
    }

    public Task<T> addOnFailureListener(Executor executor, OnFailureListener listener) {
        whenDone(() -> {
            if (failure != null) {
                executor.execute(() -> listener.onFailure(failure));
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
