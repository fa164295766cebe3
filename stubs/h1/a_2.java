// Shell: compile-only type for a branch the app never reaches (library internals merged into the
// project's lambda classes).
package h1;

public final class a_2 {
}
