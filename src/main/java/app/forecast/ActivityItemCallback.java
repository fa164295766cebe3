/*
 * Connects taps on osmdroid map markers to MainActivity's pages. A single tap queues a
 * PageSwitchTask for the tapped item's position on the UI thread, and a long press is declined.
 */
package app.forecast;

import com.prirefen.suntrip.MainActivity;

import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.OverlayItem;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reports marker taps to MainActivity. Only a single tap acts; a long press needs no page switch.
 */
public final class ActivityItemCallback implements ItemizedIconOverlay.OnItemGestureListener<OverlayItem> {
    public final MainActivity activity;

    public ActivityItemCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onItemSingleTapUp(int position, OverlayItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        MainActivity mainActivity = this.activity;
        mainActivity.runOnUiThread(new PageSwitchTask(mainActivity, position));
        // Returning true tells the overlay the tap is handled, so it is not offered to further
        // listeners.
        return true;
    }

    @Override
    public final boolean onItemLongPress(int position, OverlayItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // false reports the long press as unhandled.
        return false;
    }
}
