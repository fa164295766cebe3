// Shell: compile-only type for a branch the app never reaches (library internals merged into the
// project's lambda classes).
package androidx.emoji2.text;

import android.graphics.Typeface;

public final class n_2 {
    public n_2(Typeface typeface, Object metadata) {
        throw new UnsupportedOperationException();
    }
}
