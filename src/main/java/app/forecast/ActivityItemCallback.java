package app.forecast;

import com.prirefen.suntrip.MainActivity;

import itemlist.ItemList;
import itemlist.ListItem;

/**
 * Reports list changes to MainActivity. Only updates act; a removal needs no page switch.
 */
public final class ActivityItemCallback implements ItemList.ItemListener<ListItem> {
    public final MainActivity activity;

    public ActivityItemCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onItemUpdate(int position, Object item) {
        h5.b_2.h((ListItem) item, "item");
        MainActivity mainActivity = this.activity;
        // Posted through runOnUiThread so the page switch touches views on the UI thread,
        // whichever thread reports the update.
        mainActivity.runOnUiThread(new PageSwitchTask(mainActivity, position));
    }

    @Override
    public final void onItemRemoved(Object item) {
        h5.b_2.h((ListItem) item, "item");
    }
}
