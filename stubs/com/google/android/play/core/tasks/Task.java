// Stand-in for Play's Task (no Play Store host here): b queues a listener entry, c() delivers.
package com.google.android.play.core.tasks;

import java.util.ArrayList;
import java.util.List;

import h4.e_2;

public final class Task {
    public final Queue b = new Queue();
    private final List<e_2> listeners = new ArrayList<>();
    private boolean done;
    private boolean successful;
    private Object result;

    public final class Queue {
        public void a(e_2 listener) {
            listeners.add(listener);
        }
    }

    public void set(boolean successful, Object result) {
        this.successful = successful;
        this.result = result;
        done = true;
        c();
    }

    public void c() {
        if (!done) {
            return;
        }
        List<e_2> ready = new ArrayList<>(listeners);
        listeners.clear();
        for (e_2 listener : ready) {
            listener.deliver(this);
        }
    }

    public boolean isSuccessful() {
        return successful;
    }

    /**
     * Gives the stored value even before set or after an unsuccessful set, unlike Play's Task,
     * which throws in both cases.
     */
    public Object getResult() {
        return result;
    }
}
