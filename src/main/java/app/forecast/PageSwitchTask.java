/*
 * The position is stored at construction and applied when run, which also clears pagerReady before
 * refreshPager.
 */
package app.forecast;

import com.prirefen.suntrip.MainActivity;

/** Selects the given spot and refreshes the pager. */
public final class PageSwitchTask implements Runnable {

    public final MainActivity activity;
    public final int position;

    public PageSwitchTask(MainActivity mainActivity, int i) {
        this.activity = mainActivity;
        this.position = i;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        int i = this.position;
        mainActivity.selectedIndex = i;
        // With pagerReady false, PageChangeListener ignores page selections until something sets
        // it true again.
        mainActivity.pagerReady = false;
        mainActivity.refreshPager();
    }
}
