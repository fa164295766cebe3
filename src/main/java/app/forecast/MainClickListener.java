/*
 * Runs one of several actions on click, picked by the id passed at construction. The actions are a
 * tip, a search guarded by a connectivity check and counted in performance traces, a direction of
 * 90 or 270, or a fixed web page. Any other id opens a hotel search in a browser around the
 * bestSort spot at selectedIndex. The search and booking paths rely on activity state such as
 * bestSort, locations and the day counts being filled beforehand.
 */
package app.forecast;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.binding.MainScreenBinding;

import com.prirefen.suntrip.MainActivity;
import com.prirefen.suntrip.R;
import com.google.firebase.perf.metrics.Trace;

import java.time.LocalDate;
import java.util.List;

import kotlin.text.StringsKt;

/** Click handler shared by several buttons of {@link MainActivity}; {@code id} selects the action. */
public final class MainClickListener implements View.OnClickListener {

    public final int id;
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int i) {
        this.id = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        long count;
        Trace trace;
        switch (this.id) {
            case 0:
                activity.showTip(1);
                return;
            case 1:
                MainScreenBinding screen = activity.screen;
                // With the search panel already shown, nextSearchTrace and lastPollTime are used;
                // otherwise searchTrace and lastSpotTime.
                if (screen.outp.getVisibility() == View.VISIBLE) {
                    activity.nextSearchTrace.start();
                    count = activity.lastPollTime + 1;
                    activity.lastPollTime = count;
                    trace = activity.nextSearchTrace;
                } else {
                    activity.searchTrace.start();
                    count = activity.lastSpotTime + 1;
                    activity.lastSpotTime = count;
                    trace = activity.searchTrace;
                }
                // Adds the running counter, not 1, so three clicks on the same path add 1, 2 and
                // 3.
                trace.incrementMetric("Count", count);
                if (activity.isOnline(activity)) {
                    // While stopRequested is set, searchWhenReady runs instead of startSearch.
                    if (activity.stopRequested) {
                        activity.searchWhenReady();
                        return;
                    } else {
                        activity.startSearch();
                        return;
                    }
                }
                // Offline, NoInternet is counted on both traces, whichever one was started above.
                activity.incrementTrace(activity.nextSearchTrace, "NoInternet");
                activity.incrementTrace(activity.searchTrace, "NoInternet");
                Toast.makeText(this.activity, activity.getString(R.string.disconnected), Toast.LENGTH_SHORT).show();
                return;
            case 2:
                // Any non-negative direction makes ranking halve minDistance.
                activity.direction = 90;
                activity.updateDirectionIcons();
                return;
            case 3:
                activity.direction = 270;
                activity.updateDirectionIcons();
                return;
            case 4:
                Context context = this.activity;
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.tameteo.nl")));
                return;
            default:
                // Opens a hotel search around the best-ranked spot for the selected days
                activity.logTrace("booking");
                SharedPreferences sharedPreferences = activity.getSharedPreferences("User_data", Context.MODE_PRIVATE);
                // locations is indexed by the slot number stored as spotId.
                String location = activity.locations.get(activity.bestSort.get(activity.selectedIndex).spotId);
                // Splits on any of the three delimiters and keeps empty pieces; "A;B[C]" gives A,
                // B, C and a trailing empty string, so town is A and country is C.
                List<String> parts = StringsKt.split(location, new String[]{";", "[", "]"}, false, 0);
                // The split list needs at least three elements, or get(2) throws.
                String country = parts.get(2);
                // Only the town is trimmed; country keeps any surrounding spaces.
                String town = parts.get(0).trim();
                // Check-in is day spotCount, counting currentDay as day 1, and check-out is the
                // day after day defaultDays; spotCount 2 and defaultDays 4 give currentDay plus 1
                // and plus 4.
                LocalDate checkIn = activity.currentDay.plusDays(activity.spotCount - 1L);
                int checkInYear = checkIn.getYear();
                // Months are appended without zero padding.
                int checkInMonth = checkIn.getMonth().getValue();
                int checkInDay = checkIn.getDayOfMonth();
                LocalDate checkOut = activity.currentDay.plusDays(activity.defaultDays);
                int checkOutYear = checkOut.getYear();
                int checkOutMonth = checkOut.getMonth().getValue();
                int checkOutDay = checkOut.getDayOfMonth();
                // Coordinates go through idRange first, unlike locations, which takes spotId
                // directly.
                double latitude = activity.latitudes.get(activity.idRange.get(activity.bestSort.get(activity.selectedIndex).spotId).intValue());
                double longitude = activity.longitudes.get(activity.idRange.get(activity.bestSort.get(activity.selectedIndex).spotId).intValue());
                StringBuilder url = new StringBuilder("https://www.booking.com/searchresults.html?aid=BOOKING_AFFILIATE_ID&ss=");
                url.append(town);
                url.append(" ");
                url.append(country);
                url.append("&lang=");
                // An unset LANGUAGE preference appends an empty value.
                url.append(sharedPreferences.getString("LANGUAGE", ""));
                url.append("&checkin_monthday=");
                url.append(checkInDay);
                url.append("&checkin_year_month=");
                url.append(checkInYear);
                url.append("-");
                url.append(checkInMonth);
                url.append("&checkout_monthday=");
                url.append(checkOutDay);
                url.append("&checkout_year_month=");
                url.append(checkOutYear);
                url.append("-");
                url.append(checkOutMonth);
                url.append("&latitude=");
                url.append(latitude);
                url.append("&longitude=");
                url.append(longitude);
                // The selector intent opens the main activity of the default browser app, with the
                // search URL set as its data.
                Intent browserIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
                browserIntent.setData(Uri.parse(url.toString()));
                Toast.makeText(activity, R.string.scrolldown, Toast.LENGTH_LONG).show();
                activity.startActivity(browserIntent);
                return;
        }
    }
}
