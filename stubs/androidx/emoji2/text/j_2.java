// Shell: compile-only type for a branch the app never reaches (library internals merged into the
// project's lambda classes).
package androidx.emoji2.text;

import android.content.Context;

public abstract class j_2 {
    public abstract static class a_2 {
    }

    public abstract static class b_2 {
        public Object d;
        public d.h_2 h;
        public a_2 c;
        public Context a;

        public abstract f0.m_2 d();

        public abstract void b();
    }
}
