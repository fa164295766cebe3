// Adapter: osmdroid's MapEventsReceiver under its shrunk name; a is a single tap, b a long press.
package y6;

import org.osmdroid.util.GeoPoint;

public interface c_2 {
    void a(GeoPoint point);

    void b(GeoPoint point);
}
