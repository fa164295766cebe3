// Adapter: osmdroid's MapListener under its shrunk name; a is onScroll, b is onZoom.
package y6;

public interface d {
    void a(e_2 event);

    void b(f_2 event);
}
