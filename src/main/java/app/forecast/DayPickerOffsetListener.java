/*
 * Rebuilds the dayto picker when the start day changes. It labels days newValue to forecastDays
 * minus 1 with translated weekday names and sets dayto's range to match. It then re-selects the
 * end day kept in defaultDays and stores newValue + 1 in spotCount. currentDay and screen must be
 * initialized first.
 */
package app.forecast;

import android.widget.NumberPicker;

import com.prirefen.suntrip.MainActivity;

import app.binding.MainScreenBinding;

import java.time.LocalDate;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class DayPickerOffsetListener implements NumberPicker.OnValueChangeListener {
    public final MainActivity activity;

    public DayPickerOffsetListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.widget.NumberPicker.OnValueChangeListener
    public final void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        int lastDay = mainActivity.forecastDays;
        // Example: forecastDays 7 and newValue 2 give five labels, for days 2 to 6 after
        // currentDay; a newValue equal to forecastDays gives an empty array.
        String[] dayNames = new String[lastDay - newValue];
        for (int day = newValue; day < lastDay; day++) {
            // index shifts the absolute day to a 0-based slot, so dayto position 0 is always the
            // chosen start day.
            int index = day - newValue;
            LocalDate currentday = mainActivity.currentDay;
            if (currentday == null) {
                Intrinsics.throwUninitializedPropertyAccessException("currentDay");
                throw null;
            }
            String dayName = currentday.getDayOfWeek().plus(day).name().toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(dayName, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            dayNames[index] = mainActivity.translateDay(dayName);
        }
        MainScreenBinding mainScreenBinding = mainActivity.screen;
        if (mainScreenBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("screen");
            throw null;
        }
        mainScreenBinding.dayto.setDisplayedValues(null);
        MainScreenBinding mainScreenBinding2 = mainActivity.screen;
        if (mainScreenBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("screen");
            throw null;
        }
        mainScreenBinding2.dayto.setMaxValue(mainActivity.forecastDays - newValue - 1);
        MainScreenBinding mainScreenBinding3 = mainActivity.screen;
        if (mainScreenBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("screen");
            throw null;
        }
        mainScreenBinding3.dayto.setDisplayedValues(dayNames);
        MainScreenBinding mainScreenBinding4 = mainActivity.screen;
        if (mainScreenBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("screen");
            throw null;
        }
        // defaultDays counts days from currentDay, so subtracting newValue gives the dayto index:
        // defaultDays 5 and newValue 2 select index 2, the fifth day overall.
        mainScreenBinding4.dayto.setValue(mainActivity.defaultDays - newValue - 1);
        // DayPickerListener adds this spotCount to its own new value when it sizes dayfrom, which
        // links the two pickers.
        mainActivity.spotCount = newValue + 1;
    }
}
