// Adapter: osmdroid's MapEventsOverlay handing taps to the shrunk receiver y6.c_2.
package f7;

import org.osmdroid.events.MapEventsReceiver;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.MapEventsOverlay;

public final class h_2 extends MapEventsOverlay {
    public h_2(y6.c_2 receiver) {
        super(new MapEventsReceiver() {
            @Override
            public boolean singleTapConfirmedHelper(GeoPoint point) {
                receiver.a(point);
                return true;
            }

            @Override
            public boolean longPressHelper(GeoPoint point) {
                receiver.b(point);
                return true;
            }
        });
    }
}
