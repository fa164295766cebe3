// Adapter: osmdroid's ItemizedIconOverlay over the markers; a single tap reports the item's index
// to the list listener.
package f7;

import android.content.Context;

import java.util.List;

import org.osmdroid.views.overlay.ItemizedIconOverlay;

import itemlist.ItemList;

public final class e_2 extends ItemizedIconOverlay<j_2> {
    public e_2(List<j_2> items, ItemList.ItemListener<?> listener, Context context) {
        super(items, new OnItemGestureListener<j_2>() {
            @Override
            public boolean onItemSingleTapUp(int index, j_2 item) {
                listener.onItemUpdate(index, item);
                return true;
            }

            @Override
            public boolean onItemLongPress(int index, j_2 item) {
                return false;
            }
        }, context);
    }
}
