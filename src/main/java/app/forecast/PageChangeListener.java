/*
 * Ignores page selections until pagerReady is set, then turns each page into a bestSort index and
 * redraws the overlays.
 */
package app.forecast;

import androidx.viewpager2.widget.ViewPager2;

import com.prirefen.suntrip.MainActivity;

/** Keeps the selected spot in sync with the pager position. */
public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final MainActivity activity;

    public PageChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onPageSelected(int i) {
        if (this.activity.pagerReady) {
            // Pages count down from spotIndex: with spotIndex 1, page 0 selects 1 and page 1
            // selects 0.
            this.activity.selectedIndex = this.activity.spotIndex - i;
            this.activity.rebuildOverlays();
        }
    }
}
