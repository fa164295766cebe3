/*
 * Routes taps from several settings-area controls into MainActivity, where the option number fixed
 * at construction picks the action. Three options set a compass direction and refresh its icons,
 * and one shows a tip. Another opens navigation to the selected result's location. The settings
 * option swaps the main layout for the settings layout, then checks the radio button for the saved
 * language and the stored index in each of the two other groups. Finally it attaches a
 * LanguageSaveClickListener that gets the activity, the shared view reference and the preferences.
 */
package app.forecast;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.prirefen.suntrip.MainActivity;
import com.prirefen.suntrip.R;

import app.binding.MainScreenBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SettingsOptionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 through 5 each have an action, and any other value shows
     * tip 5.
     */
    public final int option;
    public final MainActivity activity;

    public SettingsOptionClickListener(MainActivity activity, int option) {
        this.option = option;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        switch (this.option) {
            case 0: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Each direction branch only sets the value, here 315; updateDirectionIcons reads
                // it to redraw.
                mainActivity.direction = 315;
                mainActivity.updateDirectionIcons();
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.showTip(3);
                break;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // settingsTrace is only started in this branch.
                mainActivity.settingsTrace.start();
                // The same "User_data" preferences are read here for LANGUAGE and later handed to
                // the save listener.
                SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("User_data", Context.MODE_PRIVATE);
                MainScreenBinding mainScreenBinding = mainActivity.screen;
                if (mainScreenBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }
                // Shows the settings layout and hides the main layout.
                mainScreenBinding.settingswindow.setVisibility(View.VISIBLE);
                MainScreenBinding mainScreenBinding2 = mainActivity.screen;
                if (mainScreenBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }
                mainScreenBinding2.appscreen.setVisibility(View.GONE);
                MainScreenBinding mainScreenBinding3 = mainActivity.screen;
                if (mainScreenBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }
                ViewGroup langGroup = mainScreenBinding3.language;
                // The binding's distance group is stored as degreesGroup, and its degrees group is
                // stored as distanceGroup; the lookups below go through these two fields.
                mainActivity.degreesGroup = mainScreenBinding3.distance;
                mainActivity.distanceGroup = mainScreenBinding3.degrees;
                Ref.ObjectRef<View> refLang = new Ref.ObjectRef<View>();
                Intrinsics.checkNotNull(langGroup);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "prefs");
                String string = sharedPreferences.getString("LANGUAGE", "");
                Intrinsics.checkNotNull(string);
                String[] stringArray = mainActivity.getResources().getStringArray(R.array.lang);
                Intrinsics.checkNotNullExpressionValue(stringArray, "resources.getStringArray(R.array.lang)");
                // Position of the saved language in the list, or -1 if absent
                int index = 0;
                int length = stringArray.length;
                while (true) {
                    // Reaching the end without a match sets the index to -1; ViewGroup.getChildAt
                    // returns null for it, and checkNotNull then throws.
                    if (index >= length) {
                        index = -1;
                        break;
                    }
                    if (Intrinsics.areEqual(stringArray[index], string)) {
                        break;
                    }
                    index++;
                }
                // The radio children must follow the same order as R.array.lang: a saved language
                // at array position 2 checks child 2.
                View childAt = langGroup.getChildAt(index);
                Integer languageId;
                if (childAt != null) {
                    languageId = Integer.valueOf(childAt.getId());
                } else {
                    languageId = null;
                }
                Intrinsics.checkNotNull(languageId);
                int languageViewId = languageId.intValue();
                View languageButton = mainActivity.findViewById(languageViewId);
                Intrinsics.checkNotNullExpressionValue(languageButton, "this.findViewById(langua\u2026prefs.language!!))?.id!!)");
                refLang.element = languageButton;
                ((RadioButton) languageButton).setChecked(true);
                ViewGroup viewGroup = mainActivity.degreesGroup;
                Intrinsics.checkNotNull(viewGroup);
                int distanceIndex = mainActivity.distanceIndex;
                // distanceIndex picks the child of the group held in degreesGroup; an index
                // outside its children gives null and then throws at checkNotNull.
                View childAt2 = viewGroup.getChildAt(distanceIndex);
                Integer distanceId;
                if (childAt2 != null) {
                    distanceId = Integer.valueOf(childAt2.getId());
                } else {
                    distanceId = null;
                }
                Intrinsics.checkNotNull(distanceId);
                View distanceButton = mainActivity.findViewById(distanceId.intValue());
                Intrinsics.checkNotNullExpressionValue(distanceButton, "this.findViewById(distan\u2026getChildAt(distId)?.id!!)");
                refLang.element = distanceButton;
                ((RadioButton) distanceButton).setChecked(true);
                ViewGroup viewGroup2 = mainActivity.distanceGroup;
                Intrinsics.checkNotNull(viewGroup2);
                // degreesIndex picks the child of the group held in distanceGroup, with the same
                // null-then-throw rule for an out-of-range index.
                View childAt3 = viewGroup2.getChildAt(mainActivity.degreesIndex);
                Integer degreesId;
                if (childAt3 != null) {
                    degreesId = Integer.valueOf(childAt3.getId());
                } else {
                    degreesId = null;
                }
                Intrinsics.checkNotNull(degreesId);
                View degreesButton = mainActivity.findViewById(degreesId.intValue());
                Intrinsics.checkNotNullExpressionValue(degreesButton, "this.findViewById(degree\u2026getChildAt(degrId)?.id!!)");
                refLang.element = degreesButton;
                ((RadioButton) degreesButton).setChecked(true);
                MainScreenBinding mainScreenBinding4 = mainActivity.screen;
                if (mainScreenBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }
                View checkView = mainScreenBinding4.check;
                Intrinsics.checkNotNullExpressionValue(checkView, "scrn.check");
                // refLang is passed by reference, so the listener sees the element last assigned,
                // which is the button from the degreesIndex lookup.
                checkView.setOnClickListener(new LanguageSaveClickListener(mainActivity, refLang, sharedPreferences));
                break;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.direction = 0;
                mainActivity.updateDirectionIcons();
                break;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.direction = 180;
                mainActivity.updateDirectionIcons();
                break;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.logTrace("nav");
                // The location text from locations, found through the bestSort entry at
                // selectedIndex, is appended to the navigation URI exactly as stored.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(new StringBuilder("google.navigation:q=").append(mainActivity.locations.get(mainActivity.bestSort.get(mainActivity.selectedIndex).spotId)).toString()));
                mainActivity.startActivity(intent);
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Any option not matched above, including negative values, shows tip 5.
                mainActivity.showTip(5);
                break;
            }
        }
    }
}
