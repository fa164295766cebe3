// Stand-in for Play services' OnFailureListener (no Play services host here).
package w2;

public interface e_2 {
    void e(Exception failure);
}
