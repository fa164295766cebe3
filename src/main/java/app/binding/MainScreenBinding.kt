package app.binding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView

/**
 * The views of activity_main that MainActivity and the handlers use, named like their ids.
 */
class MainScreenBinding(
    @JvmField val root: FrameLayout,
    @JvmField val appscreen: LinearLayout,
    @JvmField val buttons: LinearLayout,
    @JvmField val center: ImageView,
    @JvmField val check: ImageView,
    @JvmField val city: Switch,
    @JvmField val copyrightOSM: TextView,
    @JvmField val dayfrom: NumberPicker,
    @JvmField val dayto: NumberPicker,
    @JvmField val degrees: RadioGroup,
    @JvmField val distance: RadioGroup,
    @JvmField val down: ImageView,
    @JvmField val gps: ImageView,
    @JvmField val inp: LinearLayout,
    @JvmField val language: RadioGroup,
    @JvmField val left: ImageView,
    @JvmField val leftdown: ImageView,
    @JvmField val leftup: ImageView,
    @JvmField val loading: FrameLayout,
    @JvmField val loadingbar: LinearLayout,
    @JvmField val loadingtext: TextView,
    @JvmField val maxkm: SeekBar,
    @JvmField val outp: LinearLayout,
    @JvmField val privacy: TextView,
    @JvmField val progressbar: ProgressBar,
    @JvmField val right: ImageView,
    @JvmField val rightdown: ImageView,
    @JvmField val rightup: ImageView,
    @JvmField val search: ImageView,
    @JvmField val settings: ImageView,
    @JvmField val settingswindow: LinearLayout,
    @JvmField val share: ImageView,
    @JvmField val splashscreen: FrameLayout,
    @JvmField val temp: SeekBar,
    @JvmField val textcity: TextView,
    @JvmField val textfrom: TextView,
    @JvmField val textmaxkm: TextView,
    @JvmField val texttemp: TextView,
    @JvmField val textto: TextView,
    @JvmField val tip1: ImageView,
    @JvmField val tip2: ImageView,
    @JvmField val tip3: ImageView,
    @JvmField val up: ImageView
)
