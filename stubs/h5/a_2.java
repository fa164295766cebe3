// Shell: a shrunk companion type read only on a branch the app never reaches.
package h5;

public final class a_2 {
}
