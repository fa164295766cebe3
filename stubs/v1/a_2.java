// Shell: compile-only type for a branch the app never reaches (library internals merged into the
// project's lambda classes).
package v1;

public final class a_2 {
    public static h1.b_2 b(int level) {
        throw new UnsupportedOperationException();
    }
}
