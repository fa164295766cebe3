// Stand-in for Anko's async context (Anko is not served): a holds the weak activity reference.
package u6;

import java.lang.ref.WeakReference;

public final class a_2 {
    public final WeakReference<Object> a;

    public a_2(WeakReference<?> reference) {
        this.a = (WeakReference<Object>) reference;
    }
}
