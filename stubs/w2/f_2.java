// Stand-in for Play services' OnSuccessListener (no Play services host here).
package w2;

public interface f_2 {
    void a(Object result);
}
