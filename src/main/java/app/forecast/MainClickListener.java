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

    /**
     * Action chosen by id: 0 shows tip 1, 1 runs a search, 2 and 3 set the direction to 90 and
     * 270, 4 opens a fixed web page, and any other value opens the hotel search.
     */
    public final int id;
    public final MainActivity activity;

    public MainClickListener(MainActivity mainActivity, int i) {
        this.id = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        long j;
        Trace trace;
        switch (this.id) {
            case 0:
                MainActivity mainActivity = this.activity;
                mainActivity.showTip(1);
                return;
            case 1:
                MainActivity mainActivity2 = this.activity;
                MainScreenBinding scrn = mainActivity2.screen;
                // Visibility 0 is View.VISIBLE. With the search panel already shown,
                // nextSearchTrace and lastPollTime are used; otherwise searchTrace and
                // lastSpotTime.
                if (scrn.outp.getVisibility() == 0) {
                    MainActivity mainActivity3 = this.activity;
                    mainActivity3.nextSearchTrace.start();
                    j = mainActivity3.lastPollTime + 1;
                    mainActivity3.lastPollTime = j;
                    trace = mainActivity3.nextSearchTrace;
                } else {
                    MainActivity mainActivity4 = this.activity;
                    mainActivity4.searchTrace.start();
                    j = mainActivity4.lastSpotTime + 1;
                    mainActivity4.lastSpotTime = j;
                    trace = mainActivity4.searchTrace;
                }
                // Adds the running counter j, not 1, so three clicks on the same path add 1, 2 and
                // 3.
                trace.incrementMetric("Count", j);
                MainActivity mainActivity5 = this.activity;
                if (mainActivity5.isOnline(mainActivity5)) {
                    MainActivity mainActivity6 = this.activity;
                    // While a stop is pending the search is deferred through searchWhenReady
                    // instead of starting at once.
                    if (mainActivity6.stopRequested) {
                        mainActivity6.searchWhenReady();
                        return;
                    } else {
                        mainActivity6.startSearch();
                        return;
                    }
                }
                // Both traces count NoInternet, whichever one was started above.
                MainActivity mainActivity7 = this.activity;
                mainActivity7.incrementTrace(mainActivity7.nextSearchTrace, "NoInternet");
                MainActivity mainActivity8 = this.activity;
                mainActivity8.incrementTrace(mainActivity8.searchTrace, "NoInternet");
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this.activity, mainActivity5.getString(R.string.disconnected), 0).show();
                return;
            case 2:
                MainActivity mainActivity9 = this.activity;
                mainActivity9.direction = 90;
                mainActivity9.updateDirectionIcons();
                return;
            case 3:
                MainActivity mainActivity10 = this.activity;
                mainActivity10.direction = 270;
                mainActivity10.updateDirectionIcons();
                return;
            case 4:
                Context context = this.activity;
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.tameteo.nl")));
                return;
            default:
                // Opens a hotel search around the best-ranked spot for the selected days
                MainActivity mainActivity11 = this.activity;
                mainActivity11.logTrace("booking");
                SharedPreferences sharedPreferences = mainActivity11.getSharedPreferences("User_data", 0);
                // bestSort entry at selectedIndex gives the spotId; locations is indexed by spotId
                // directly.
                String str = mainActivity11.locations.get(mainActivity11.bestSort.get(mainActivity11.selectedIndex).spotId);
                List y02 = StringsKt.split(str, new String[]{";", "[", "]"}, false, 0);
                // The list from y0 needs at least three elements, or get(2) throws.
                String str2 = (String) y02.get(2);
                String z02 = ((String) y02.get(0)).trim();
                LocalDate localDate = mainActivity11.currentDay;
                // Check-in is currentDay plus spotCount - 1 days and check-out is currentDay plus
                // defaultDays. For example, spotCount 1 and defaultDays 3 give check-in on day 0
                // and check-out on day 3.
                LocalDate plusDays = localDate.plusDays(mainActivity11.spotCount - 1L);
                int year = plusDays.getYear();
                int value = plusDays.getMonth().getValue();
                int dayOfMonth = plusDays.getDayOfMonth();
                LocalDate localDate2 = mainActivity11.currentDay;
                LocalDate plusDays2 = localDate2.plusDays(mainActivity11.defaultDays);
                int year2 = plusDays2.getYear();
                int i8 = value;
                int value2 = plusDays2.getMonth().getValue();
                int dayOfMonth2 = plusDays2.getDayOfMonth();
                // Unlike locations, coordinates go through idRange to map spotId to a list index.
                Double d = mainActivity11.latitudes.get(mainActivity11.idRange.get(mainActivity11.bestSort.get(mainActivity11.selectedIndex).spotId).intValue());
                double doubleValue = d.doubleValue();
                Double d2 = mainActivity11.longitudes.get(mainActivity11.idRange.get(mainActivity11.bestSort.get(mainActivity11.selectedIndex).spotId).intValue());
                double doubleValue2 = d2.doubleValue();
                StringBuilder m = new StringBuilder("https://www.booking.com/searchresults.html?aid=BOOKING_AFFILIATE_ID&ss=");
                m.append(z02);
                m.append(" ");
                m.append(str2);
                m.append("&lang=");
                m.append((Object) sharedPreferences.getString("LANGUAGE", ""));
                m.append("&checkin_monthday=");
                m.append(dayOfMonth);
                m.append("&checkin_year_month=");
                m.append(year);
                m.append("-");
                // Month values are appended without zero padding, so month 3 gives "-3".
                m.append(i8);
                m.append("&checkout_monthday=");
                m.append(dayOfMonth2);
                m.append("&checkout_year_month=");
                m.append(year2);
                m.append("-");
                m.append(value2);
                m.append("&latitude=");
                m.append(doubleValue);
                m.append("&longitude=");
                m.append(doubleValue2);
                String sb = m.toString();
                // The APP_BROWSER selector routes the URL to a browser app.
                Intent makeMainSelectorActivity = Intent.makeMainSelectorActivity("android.intent.action.MAIN", "android.intent.category.APP_BROWSER");
                makeMainSelectorActivity.setData(Uri.parse(sb));
                // 1 is Toast.LENGTH_LONG.
                Toast.makeText(mainActivity11, R.string.scrolldown, 1).show();
                mainActivity11.startActivity(makeMainSelectorActivity);
                return;
        }
    }
}
