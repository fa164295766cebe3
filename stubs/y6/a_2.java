// Adapter: osmdroid's DelayedMapListener around the shrunk listener y6.d.
package y6;

import org.osmdroid.events.DelayedMapListener;
import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;

public final class a_2 extends DelayedMapListener {
    public a_2(d listener) {
        super(new MapListener() {
            @Override
            public boolean onScroll(ScrollEvent event) {
                listener.a(new e_2(event));
                return true;
            }

            @Override
            public boolean onZoom(ZoomEvent event) {
                listener.b(new f_2(event));
                return true;
            }
        });
    }
}
