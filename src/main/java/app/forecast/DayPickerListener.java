/*
 * Rebuilds the dayfrom picker when the watched NumberPicker changes. The new value plus
 * MainActivity.spotCount becomes defaultDays, and dayfrom gets that many translated weekday labels
 * starting at currentDay. currentDay and screen must be initialized, or an uninitialized-property
 * exception is thrown.
 */
package app.forecast;

import android.widget.NumberPicker;

import com.prirefen.suntrip.MainActivity;

import app.binding.MainScreenBinding;

import java.time.LocalDate;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class DayPickerListener implements NumberPicker.OnValueChangeListener {
    public final MainActivity activity;

    public DayPickerListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.widget.NumberPicker.OnValueChangeListener
    public final void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // Example: newValue 3 with spotCount 2 gives 5 days, labelled from currentDay's weekday to
        // four days later, and dayfrom's maximum becomes 4.
        int dayCount = newValue + mainActivity.spotCount;
        mainActivity.defaultDays = dayCount;
        String[] dayNames = new String[dayCount];
        for (int day = 0; day < dayCount; day++) {
            LocalDate currentday = mainActivity.currentDay;
            if (currentday == null) {
                Intrinsics.throwUninitializedPropertyAccessException("currentDay");
                throw null;
            }
            // DayOfWeek.plus wraps around the week, so day 7 again yields currentDay's weekday;
            // translateDay receives the lower-case English name.
            String dayName = currentday.getDayOfWeek().plus(day).name().toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(dayName, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            dayNames[day] = mainActivity.translateDay(dayName);
        }
        MainScreenBinding mainScreenBinding = mainActivity.screen;
        if (mainScreenBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("screen");
            throw null;
        }
        // Labels are cleared before setMaxValue and set again after it, so the picker never pairs
        // the new range with the old label array.
        mainScreenBinding.dayfrom.setDisplayedValues(null);
        MainScreenBinding mainScreenBinding2 = mainActivity.screen;
        if (mainScreenBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("screen");
            throw null;
        }
        mainScreenBinding2.dayfrom.setMaxValue(mainActivity.defaultDays - 1);
        MainScreenBinding mainScreenBinding3 = mainActivity.screen;
        if (mainScreenBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("screen");
            throw null;
        }
        mainScreenBinding3.dayfrom.setDisplayedValues(dayNames);
    }
}
