/*
 * Applies the settings panel when its save button is clicked. It reads the checked radio button in
 * the language, distance and degrees groups of MainActivity's screen binding, maps each button's
 * text to a code and hands the codes to MainActivity. It then rebuilds the sliders, refreshes the
 * pager if shown, swaps the settings window for the app screen and stops settingsTrace. Each group
 * needs a checked button: with none, findViewById receives -1 and returns null, and the non-null
 * check throws.
 */
package app.forecast;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.prirefen.suntrip.MainActivity;
import com.prirefen.suntrip.R;

import app.binding.MainScreenBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class LanguageSaveClickListener implements View.OnClickListener {
    public final MainActivity activity;
    /**
     * A holder shared with the caller; after each click it holds the degrees button, the last one
     * read.
     */
    public final Ref.ObjectRef<View> selectedButton;
    public final SharedPreferences prefs;

    public LanguageSaveClickListener(MainActivity mainActivity, Ref.ObjectRef<View> selectedButton, SharedPreferences sharedPreferences) {
        this.activity = mainActivity;
        this.selectedButton = selectedButton;
        this.prefs = sharedPreferences;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String language;
        MainActivity mainActivity = this.activity;
        Ref.ObjectRef<View> selected = this.selectedButton;
        SharedPreferences sharedPreferences = this.prefs;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Intrinsics.checkNotNullParameter(selected, "$selButton");
        MainScreenBinding mainScreenBinding = mainActivity.screen;
        if (mainScreenBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("screen");
            throw null;
        }
        RadioGroup languageGroup = mainScreenBinding.language;
        // The distance and degrees groups are cached on the activity here, and the later steps
        // read them back from those fields rather than from the binding.
        mainActivity.distanceGroup = mainScreenBinding.distance;
        mainActivity.degreesGroup = mainScreenBinding.degrees;
        Intrinsics.checkNotNull(languageGroup);
        View languageButton = mainActivity.findViewById(languageGroup.getCheckedRadioButtonId());
        Intrinsics.checkNotNullExpressionValue(languageButton, "this.findViewById(langua\u2026p!!.checkedRadioButtonId)");
        selected.element = languageButton;
        CharSequence languageText = ((RadioButton) languageButton).getText();
        // Matching compares the displayed text with the localized strings, so it follows the
        // current resources; text matching none of the four yields an empty code.
        if (Intrinsics.areEqual(languageText, mainActivity.getString(R.string.english))) {
            language = "en";
        } else if (Intrinsics.areEqual(languageText, mainActivity.getString(R.string.deutsch))) {
            language = "de";
        } else if (Intrinsics.areEqual(languageText, mainActivity.getString(R.string.francais))) {
            language = "fr";
        } else if (Intrinsics.areEqual(languageText, mainActivity.getString(R.string.nederlands))) {
            language = "nl";
        } else {
            language = "";
        }
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "prefs");
        // setLanguage is skipped when the chosen code equals the stored LANGUAGE preference, so
        // saving without changing the language does not reapply it.
        if (!Intrinsics.areEqual(language, sharedPreferences.getString("LANGUAGE", ""))) {
            mainActivity.setLanguage(language);
        }
        RadioGroup distanceGroup = mainActivity.distanceGroup;
        Intrinsics.checkNotNull(distanceGroup);
        View distanceButton = mainActivity.findViewById(distanceGroup.getCheckedRadioButtonId());
        Intrinsics.checkNotNullExpressionValue(distanceButton, "this.findViewById(distan\u2026p!!.checkedRadioButtonId)");
        selected.element = distanceButton;
        CharSequence distanceText = ((RadioButton) distanceButton).getText();
        // Unlike language, distance and degrees are passed on every save; text matching neither
        // option leaves that preference untouched.
        if (Intrinsics.areEqual(distanceText, mainActivity.getString(R.string.metric))) {
            mainActivity.setDistancePref("km");
        } else if (Intrinsics.areEqual(distanceText, mainActivity.getString(R.string.imperial))) {
            mainActivity.setDistancePref("mi");
        }
        RadioGroup degreesGroup = mainActivity.degreesGroup;
        Intrinsics.checkNotNull(degreesGroup);
        View degreesButton = mainActivity.findViewById(degreesGroup.getCheckedRadioButtonId());
        Intrinsics.checkNotNullExpressionValue(degreesButton, "this.findViewById(degree\u2026p!!.checkedRadioButtonId)");
        selected.element = degreesButton;
        CharSequence degreesText = ((RadioButton) degreesButton).getText();
        if (Intrinsics.areEqual(degreesText, mainActivity.getString(R.string.celsius))) {
            mainActivity.setDegreesPref("C");
        } else if (Intrinsics.areEqual(degreesText, mainActivity.getString(R.string.fahrenheit))) {
            mainActivity.setDegreesPref("F");
        }
        // setupSliders is called on every save, after all three choices have been handed to the
        // activity.
        mainActivity.setupSliders();
        MainScreenBinding mainScreenBinding2 = mainActivity.screen;
        if (mainScreenBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("screen");
            throw null;
        }
        // The pager is rebuilt only when visible.
        if (mainScreenBinding2.outp.getVisibility() == View.VISIBLE) {
            mainActivity.refreshPager();
        }
        MainScreenBinding mainScreenBinding3 = mainActivity.screen;
        if (mainScreenBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("screen");
            throw null;
        }
        // Hiding settingswindow and showing appscreen returns to the main view; settingsTrace is
        // stopped last, so its duration covers all the work above.
        mainScreenBinding3.settingswindow.setVisibility(View.GONE);
        MainScreenBinding mainScreenBinding4 = mainActivity.screen;
        if (mainScreenBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("screen");
            throw null;
        }
        mainScreenBinding4.appscreen.setVisibility(View.VISIBLE);
        mainActivity.settingsTrace.stop();
    }
}
