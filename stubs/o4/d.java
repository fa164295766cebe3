// Shell: compile-only type for a branch the app never reaches (library internals merged into the
// project's lambda classes).
package o4;

public interface d {
    Object c(b_2 container);
}
