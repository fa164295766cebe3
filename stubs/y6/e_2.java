// Adapter: osmdroid's ScrollEvent under its shrunk name.
package y6;

import org.osmdroid.events.ScrollEvent;

public final class e_2 extends ScrollEvent {
    public e_2(ScrollEvent event) {
        super(event.getSource(), event.getX(), event.getY());
    }
}
