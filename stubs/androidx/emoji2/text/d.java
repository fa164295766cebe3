// Shell: compile-only type for a branch the app never reaches (library internals merged into the
// project's lambda classes).
package androidx.emoji2.text;

public abstract class d {
    public abstract static class h_2 {
        public abstract void b(n_2 metadata);

        public abstract void a(Throwable error);
    }
}
