// Adapter: osmdroid's ZoomEvent under its shrunk name.
package y6;

import org.osmdroid.events.ZoomEvent;

public final class f_2 extends ZoomEvent {
    public f_2(ZoomEvent event) {
        super(event.getSource(), event.getZoomLevel());
    }
}
