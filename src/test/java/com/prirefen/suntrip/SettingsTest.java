/*
 * Opens the settings window after a search and checks the defaults: English, km and Celsius. It
 * then switches to German, miles and Fahrenheit. The check button must store "de", "mi" and "F",
 * close the window and redraw the labels and the result pages in the new language and units.
 */
package com.prirefen.suntrip;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.RadioButton;

import org.junit.Test;

/** Settings: language, distance unit and degree unit, applied and saved with the check button. */
public class SettingsTest extends AppTest {
    @Test
    public void settingsAreAppliedAndSaved() throws Exception {
        MainActivity activity = launch();
        search(activity);
        activity.screen.settings.performClick();
        assertEquals(View.VISIBLE, activity.screen.settingswindow.getVisibility());
        assertEquals(View.GONE, activity.screen.appscreen.getVisibility());
        assertTrue(((RadioButton) activity.findViewById(R.id.english)).isChecked());
        assertTrue(((RadioButton) activity.findViewById(R.id.km)).isChecked());
        assertTrue(((RadioButton) activity.findViewById(R.id.celsius)).isChecked());

        ((RadioButton) activity.findViewById(R.id.deutsch)).setChecked(true);
        ((RadioButton) activity.findViewById(R.id.mi)).setChecked(true);
        ((RadioButton) activity.findViewById(R.id.fahrenheit)).setChecked(true);
        activity.screen.check.performClick();

        assertEquals("de", prefs.getString("LANGUAGE", ""));
        assertEquals("mi", prefs.getString("DISTANCE", ""));
        assertEquals("F", prefs.getString("DEGREES", ""));
        assertEquals(View.GONE, activity.screen.settingswindow.getVisibility());
        assertEquals(View.VISIBLE, activity.screen.appscreen.getVisibility());
        assertEquals("Von", activity.screen.textfrom.getText().toString());
        // The 60 km default range shown in miles: 60 / 1.609 ≈ 37.3, shown as 37.
        assertEquals("Reichweite: 37 mi", activity.screen.textmaxkm.getText().toString());
        // 77 °F equals 25 °C: 25 × 9/5 + 32 = 77.
        assertEquals("Temperatur: 77 °F", activity.screen.texttemp.getText().toString());
        String[] german = {"Mo.", "Di.", "Mi.", "Do.", "Fr.", "Sa.", "So."};
        // The German abbreviations are indexed by the DayOfWeek ordinal, from Monday at 0 to
        // Sunday at 6.
        assertEquals(german[activity.currentDay.getDayOfWeek().ordinal()], pageText(activity, R.id.day1));
        // 59 °F equals 15 °C: 15 × 9/5 + 32 = 59.
        assertEquals("59°", pageText(activity, R.id.temp1));
    }
}
