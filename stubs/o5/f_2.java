// Shell: compile-only type for a branch the app never reaches (library internals merged into the
// project's lambda classes).
package o5;

public abstract class f_2 {
}
