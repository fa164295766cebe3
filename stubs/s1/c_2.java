// Shell: compile-only type for a branch the app never reaches (library internals merged into the
// project's lambda classes).
package s1;

public abstract class c_2 {
    public abstract Object e();
}
