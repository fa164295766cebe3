// Stand-in for Play's main-thread task executor (no Play Store host here).
package h4;

public final class d {
    public static final w2.a0_2 a = new w2.a0_2();
}
