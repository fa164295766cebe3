// Adapter: osmdroid's OverlayItem at a point; d is its marker drawable.
package f7;

import android.graphics.drawable.Drawable;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.OverlayItem;

import itemlist.ListItem;

public final class j_2 extends OverlayItem implements ListItem {
    public Drawable d;

    public j_2(GeoPoint point) {
        super("", "", point);
    }

    @Override
    public Drawable getMarker(int stateBitset) {
        return d;
    }

    @Override
    public Drawable getDrawable() {
        return d;
    }
}
