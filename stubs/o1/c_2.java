// Shell: compile-only type for a branch the app never reaches (library internals merged into the
// project's lambda classes).
package o1;

public final class c_2 {
    public enum a_2 {
        MESSAGE_TOO_OLD
    }
}
