// Adapter: osmdroid's Polyline; g adds a point, h sets the line colour.
package f7;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Polyline;

public final class n_2 extends Polyline {
    public void g(GeoPoint point) {
        addPoint(point);
    }

    public void h(int color) {
        getOutlinePaint().setColor(color);
    }
}
