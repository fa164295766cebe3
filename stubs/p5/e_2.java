// Shell: compile-only type for a branch the app never reaches (library internals merged into the
// project's lambda classes).
package p5;

public abstract class e_2 {
}
