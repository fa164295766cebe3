/*
 * Routes taps from several share-area controls into MainActivity, where the option number fixed at
 * construction picks the action. Three options set compass directions, and one shows a tip. The
 * rest start outside activities: a share chooser with the store link, the privacy page in a
 * browser, and a hotel search for the selected spot. The search page's dates come from the
 * activity's currentDay, spotCount and defaultDays.
 */
package app.forecast;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.prirefen.suntrip.MainActivity;
import com.prirefen.suntrip.R;

import java.time.LocalDate;

import kotlin.jvm.internal.Intrinsics;

public final class ShareOptionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 through 5 each have an action, and any other value shows
     * tip 6.
     */
    public final int option;
    public final MainActivity activity;

    public ShareOptionClickListener(MainActivity activity, int option) {
        this.option = option;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        switch (this.option) {
            case 0: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Sets -1 rather than an angle; updateDirectionIcons reads it like the angles that
                // other branches set.
                mainActivity.direction = -1;
                mainActivity.updateDirectionIcons();
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.logTrace("share");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The localized share text is followed by a fixed store link.
                intent.putExtra(Intent.EXTRA_TEXT, mainActivity.getString(R.string.sharetext) + ": https://play.google.com/store/apps/details?id=com.example.travelplanner");
                intent.setType("text/plain");
                mainActivity.startActivity(Intent.createChooser(intent, mainActivity.getString(R.string.shareto)));
                break;
            }
            case 2: {
                Context context = mainActivity;
                Intrinsics.checkNotNullParameter(context, "this$0");
                String string = context.getString(R.string.privacyurl);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.privacyurl)");
                // The privacy URL from resources is opened through a main intent whose selector
                // targets the browser category.
                Intent browserIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
                browserIntent.setData(Uri.parse(string));
                context.startActivity(browserIntent);
                break;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.direction = 45;
                mainActivity.updateDirectionIcons();
                break;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.direction = 225;
                mainActivity.updateDirectionIcons();
                break;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.logTrace("agoda");
                // The city id comes from selectedSpots at selectedIndex, not from bestSort as in
                // the info and navigation branches.
                int cityId = mainActivity.selectedSpots.get(mainActivity.selectedIndex).spotId;
                LocalDate localDate = mainActivity.currentDay;
                if (localDate == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("currentDay");
                    throw null;
                }
                // Check-in falls spotCount - 1 days after currentDay: a spotCount of 3 gives two
                // days later, and a spotCount of 1 gives currentDay itself.
                LocalDate checkinDate = localDate.plusDays(mainActivity.spotCount - 1L);
                int year = checkinDate.getYear();
                int value = checkinDate.getMonth().getValue();
                int dayOfMonth = checkinDate.getDayOfMonth();
                LocalDate localDate2 = mainActivity.currentDay;
                if (localDate2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("currentDay");
                    throw null;
                }
                // Check-out falls defaultDays after currentDay and is not derived from the
                // check-in date, so a defaultDays at or below spotCount - 1 puts check-out on or
                // before check-in.
                LocalDate checkoutDate = localDate2.plusDays(mainActivity.defaultDays);
                // Month and day are written without zero padding, so month 3 and day 7 appear as
                // "3-7".
                String url = "https://www.agoda.com/partners/partnersearch.aspx?pcs=1&cid=AGODA_PARTNER_ID&city=" + cityId + "&checkin=" + year + "-" + value + "-" + dayOfMonth + "&checkout=" + checkoutDate.getYear() + "-" + checkoutDate.getMonth().getValue() + "-" + checkoutDate.getDayOfMonth();
                Intent browserIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
                browserIntent.setData(Uri.parse(url));
                mainActivity.startActivity(browserIntent);
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.showTip(6);
                break;
            }
        }
    }
}
