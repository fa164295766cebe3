// Stand-in for Play's Task (no Play Store host here): b queues a listener, c() delivers, e() is
// success, d() the result.
package h4;

import java.util.ArrayList;
import java.util.List;

public final class j_2 {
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

    public boolean e() {
        return successful;
    }

    public Object d() {
        return result;
    }
}
