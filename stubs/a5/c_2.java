// Adapter: a shrunk kotlin helper; f makes a StringBuilder that starts with the given text.
package a5;

public final class c_2 {
    public static StringBuilder f(String start) {
        return new StringBuilder(start);
    }
}
