// Shell: compile-only type for a branch the app never reaches (library internals merged into the
// project's lambda classes).
package n5;

public abstract class e_2 {
    public c_2 w;
    public boolean B;
}
