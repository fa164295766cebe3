// Shell: compile-only type for a branch the app never reaches (library internals merged into the
// project's lambda classes).
package e0;

public final class e_2 {
    public static final class a_2 {
        public static void a(String section) {
            throw new UnsupportedOperationException();
        }

        public static void b() {
            throw new UnsupportedOperationException();
        }
    }
}
