// Stand-in for Play's OnCompleteListener (no Play Store host here).
package h4;

public interface a_2 {
    void a(j_2 task);
}
