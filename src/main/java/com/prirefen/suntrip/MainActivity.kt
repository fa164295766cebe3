/*
 * Lets the user choose a starting point on an osmdroid map, either from a location fix or by
 * tapping, and set a search radius, a 90° direction sector, a temperature preference and units. It
 * then loads candidate spots through a native call, filters them and downloads a forecast for each
 * one. Results appear as ViewPager2 pages, newest first, with matching map markers. All state
 * lives in parallel lists: idRange maps a candidate index to a loaded-record position, and the
 * per-day weather arrays are indexed by candidate. bestSort lists the chosen candidates, with
 * entry 0 standing for the start. onCreate must bind the views and create the map before
 * initialize reads the saved "User_data" preferences, and loadSpots must fill idRange before
 * startSearch can pick further spots.
 */
package com.prirefen.suntrip

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.content.res.Configuration
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.binding.MainScreenBinding
import app.forecast.ActivityItemCallback
import app.forecast.CityUnitClickListener
import app.forecast.DayPickerListener
import app.forecast.DayPickerOffsetListener
import app.forecast.ExitDialogListener
import app.forecast.ForecastDownloader
import app.forecast.InfoOptionClickListener
import app.forecast.LocationFailureListener
import app.forecast.LocationHandler
import app.forecast.MainActivityAction
import app.forecast.MainActivityRunnable
import app.forecast.MainActivityTask
import app.forecast.MainClickListener
import app.forecast.NegatedValueMapper
import app.forecast.PermissionOkListener
import app.forecast.ProgressPollRunnable
import app.forecast.RateLaterListener
import app.forecast.RateNotNowListener
import app.forecast.RateReviewListener
import app.forecast.SecondValueMapper
import app.forecast.SettingsOptionClickListener
import app.forecast.ShareOptionClickListener
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.BackgroundExecutor
import org.osmdroid.api.IMapController
import org.osmdroid.config.AgentConfigurationProvider
import org.osmdroid.events.DelayedMapListener
import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.events.MapListener
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.tileprovider.util.StorageUtils
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.ItemizedIconOverlay
import org.osmdroid.views.overlay.MapEventsOverlay
import org.osmdroid.views.overlay.OverlayItem
import org.osmdroid.views.overlay.Polyline
import org.osmdroid.views.overlay.TilesOverlay
import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.log
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin

@SuppressLint("SimpleDateFormat", "UseCompatLoadingForDrawables", "SetTextI18n")
class MainActivity : AppCompatActivity() {
    /**
     * Location ids from field 0 of each native record, indexed by loaded-record position;
     * loadSpots reaches them through idRange to build each forecast request.
     */
    val locationIds = ArrayList<Int>()
    /**
     * Longitudes and latitudes run parallel to locationIds and are filled together in loadSpots,
     * so a value from idRange indexes all three lists.
     */
    @JvmField
    val longitudes = ArrayList<Double>()
    @JvmField
    val latitudes = ArrayList<Double>()

    /**
     * Booking entries read from agoda.txt in initialize; each line is id;longitude;latitude, so
     * the longitude comes before the latitude.
     */
    val agodaIds = ArrayList<Int>()
    val agodaLongitudes = ArrayList<Double>()
    val agodaLatitudes = ArrayList<Double>()

    /**
     * Nearest booking entry for each spot picked after the start; selectNearestAgoda appends to it
     * and pollNextProgress removes an entry when a search is stopped.
     */
    @JvmField
    val selectedSpots = ArrayList<SpotDistance>()
    /**
     * Value of field 3 of each native record, indexed by loaded-record position; loadSpots uses
     * its square root as the per-candidate population.
     */
    val spotPopulations = ArrayList<Int>()
    /**
     * One SpotRank per loaded record except position 0, which is the starting point and is never
     * ranked.
     */
    val rankedSpots = ArrayList<SpotRank>()

    /**
     * rankedSpots in comparator order; in city-trip mode loadSpots walks candidates in this order,
     * so earlier entries claim the maxSpots slots first.
     */
    val sortedSpots = ArrayList<SpotRank>()
    /**
     * Field 4 of each record, keyed by record position; loadSpots drops any spot whose value is at
     * least rangeKm.
     */
    val distanceSpots = ArrayList<SpotDistance>()
    /**
     * Maps a candidate index to a loaded-record position. Entry 0 is always 0, the start, and
     * loadSpots stops adding entries once it holds maxSpots of them.
     */
    @JvmField
    val idRange = ArrayList<Int>()
    /**
     * Per candidate, parallel to idRange: the smallest distance seen so far to any chosen spot,
     * lowered in startSearch on each pick.
     */
    @JvmField
    val distRange = ArrayList<Double>()
    /**
     * Chosen candidates in order of choice; spotId is a candidate index. showSearchPanel(false)
     * resets it to one placeholder for the start, and the pager and markers are built from it.
     */
    @JvmField
    val bestSort = ArrayList<SpotDistance>()
    /**
     * Per-candidate entries parallel to idRange; startSearch picks the qualifying entry with the
     * smallest distance value, so a lower value ranks higher.
     */
    @JvmField
    val scores = ArrayList<SpotDistance>()
    /**
     * Point the search runs from, set by setLocation; drawCircles centres the search area and the
     * start marker on it.
     */
    var currentPoint: GeoPoint = GeoPoint(0.0, 0.0)
    /**
     * Last location fix. setLocation treats a point equal to it as home, showing the filled GPS
     * icon and ending GPS following.
     */
    @JvmField
    var lastPoint: GeoPoint = GeoPoint(0.0, 0.0)
    /**
     * Per-candidate description string. The adapter splits it on ';', '[' and ']', showing part 0
     * as the town and parts 1 and 2 as the area.
     */
    @JvmField
    val locations = ArrayList<String>()
    /**
     * Per-candidate arrays of length forecastDays + 1; the adapter reads slot d + 1 for day d, so
     * slot 0 is never shown. Values are in Celsius.
     */
    @JvmField
    val maxTemps = ArrayList<DoubleArray>()
    @JvmField
    val rainfall = ArrayList<DoubleArray>()
    @JvmField
    val cloudCover = ArrayList<DoubleArray>()
    @JvmField
    val sunHours = ArrayList<DoubleArray>()
    /**
     * Square root of each candidate's population, capped at 1000 (the root of one million); for
     * example 250000 becomes 500.
     */
    @JvmField
    val population = ArrayList<Double>()
    /**
     * One entry per candidate, reset to 0.0 by loadSpots before the downloads start.
     */
    @JvmField
    val progressOffsets = ArrayList<Double>()
    /**
     * Per-candidate icon codes; the adapter shows the drawable named "i" plus the code for slot d
     * + 1.
     */
    @JvmField
    val iconCodes = ArrayList<IntArray>()
    /**
     * Items for the icon overlay drawn by drawCircles. setLocation leaves only the start marker,
     * while rebuildOverlays adds one marker per bestSort entry, in the same order.
     */
    val markers = ArrayList<OverlayItem>()
    /**
     * System.nanoTime() stamp set by showLoading; both progress polls measure elapsed seconds from
     * it.
     */
    var searchStart: Long = 1
    /**
     * Cap on idRange size including the start: the counter in loadSpots begins at 1, so at most
     * 199 spots join the start.
     */
    var maxSpots: Int = 200
    /**
     * loadSpots resets this to 1 before the forecast downloads start.
     */
    @JvmField
    var loadCount: Int = 1
    /**
     * Search radius in km. The slider maps onto 40·2^(progress/100), capped at 20037, and
     * updateRangeLabel shows 20037 as the maximum.
     */
    @JvmField
    var rangeKm: Int = 400
    /**
     * Preferred temperature in Celsius. The slider ends set -50 and 50, which the label shows as
     * minimum and maximum instead of a number.
     */
    @JvmField
    var temperatureC: Int = 25
    @JvmField
    var spotCount = 1
    /**
     * Day the forecast starts; the adapter's weekday labels count from its weekday, and loadSpots
     * and setLanguage reset it to today.
     */
    lateinit var currentDay: LocalDate
    /**
     * Start coordinates as [latitude, longitude], passed to the native getLocations call and
     * overwritten by every setLocation.
     */
    lateinit var coordinates: Array<Double>

    lateinit var map: MapView
    lateinit var mapController: IMapController
    lateinit var viewPager: ViewPager2
    lateinit var degreesGroup: RadioGroup
    lateinit var distanceGroup: RadioGroup

    @JvmField
    var defaultDays: Int = 5
    /**
     * Number of day columns shown. ForecastHolder has five day views, so a value above 5 would
     * index past its arrays.
     */
    @JvmField
    var forecastDays: Int = 5
    @JvmField
    var hourCount: Int = 8
    /**
     * nanoTime stamp taken when drawCircles recentres the map; checkMapSettled waits until 100 ms
     * have passed since it.
     */
    @JvmField
    var redrawStart: Long = 1

    @JvmField
    val cloudWeight: Double = 0.35
    /**
     * Weight set by the temperature slider: 3.0 at either end, 0.3 in between, and 0.35 until the
     * slider is first moved.
     */
    @JvmField
    var tempFactor: Double = 0.35
    @JvmField
    val rainWeight: Double = 0.30
    @JvmField
    val populationWeight: Double = 0.5
    /**
     * -1 means the whole circle; any other value is the centre bearing of a 90° sector (0, 45, …,
     * 315). It is saved as "DIR".
     */
    @JvmField
    var direction: Int = -1

    /**
     * Length of the progress animation after picking another spot. pollNextProgress reposts every
     * delaySeconds·10 ms, which is 15 ms, about 100 ticks in all.
     */
    var delaySeconds: Double = 1.5
    /**
     * Time allowed for the first search. pollSearchProgress reposts every timeoutSeconds·10 ms (30
     * ms) and shows elapsed time against it as a percentage.
     */
    var timeoutSeconds: Double = 3.0
    @JvmField
    var windowStart: Double = 8.0
    @JvmField
    var scaleFactor: Double = 23.0
    @JvmField
    var intervalLength: Double = 3.0

    /**
     * Highest percentage the first-search bar shows. Once time runs out the percentage is 100, so
     * that search ends only after this is raised to 100 or more.
     */
    @JvmField
    var progressTarget = 80

    /**
     * Index into bestSort of the highlighted spot; the pager page for it is spotIndex −
     * selectedIndex, because pages run newest first.
     */
    @JvmField
    var selectedIndex = 0
    /**
     * Index in bestSort of the last chosen spot, so the pager shows spotIndex + 1 pages.
     */
    @JvmField
    var spotIndex = 0
    /**
     * Positions of the saved units in R.array.dist and R.array.degr, set by setDistancePref and
     * setDegreesPref.
     */
    @JvmField
    var distanceIndex = 0
    @JvmField
    var degreesIndex = 0
    /**
     * Local time in decimal hours when the first search started, e.g. 14:30 gives 14.5.
     */
    @JvmField
    var targetTime = 0.0
    /**
     * Minimum spacing a new pick must keep from all chosen spots. startSearch lowers it by 10%,
     * floored, until enough candidates qualify; once it reaches 0, every candidate qualifies.
     */
    @JvmField
    var minDistance = 0.0

    /**
     * Country of the default locale; US and GB switch the first-run defaults to Fahrenheit and
     * miles, or miles only for GB.
     */
    var countryCode: String = "NL"

    lateinit var fusedLocationClient: FusedLocationProviderClient
    lateinit var screen: MainScreenBinding

    @JvmField
    var lastSpotTime: Long = 0
    @JvmField
    var lastPollTime: Long = 0

    /**
     * True while the first search runs and isSearchingMore while a further pick animates;
     * onBackPressed chooses its branch from these, and showSearchPanel clears both.
     */
    var isSearching = false
    var isSearchingMore = false
    /**
     * Set by the back key; the next poll tick consumes it, records "Stop" and resets it, and
     * searchWhenReady waits while it is set.
     */
    @JvmField
    var stopRequested = false

    /**
     * While true, drawCircles sets zoom and centre at once instead of animating, and the first
     * scroll afterwards hands over to GPS following.
     */
    var mapCentering = true // Center around current location
    /**
     * True while the map view is meant to stay on the GPS point; a user scroll clears it and
     * switches the GPS icon to the outline version.
     */
    var followingGps: Boolean = false
    /**
     * Set once refreshPager has installed an adapter.
     */
    @JvmField
    var pagerReady: Boolean = false
    /**
     * Makes onScroll ignore the first scroll event after start-up.
     */
    var firstLoad: Boolean = true
    @JvmField
    var firstStart: Boolean = true

    /**
     * Firebase Performance traces. incrementTrace and the search-end branches stop them, so each
     * records one outcome; zero increments make unused metrics appear in the report.
     */
    val startTrace: Trace = FirebasePerformance.getInstance().newTrace("start")
    @JvmField
    val searchTrace: Trace = FirebasePerformance.getInstance().newTrace("search")
    @JvmField
    val nextSearchTrace: Trace = FirebasePerformance.getInstance().newTrace("search+1")
    @JvmField
    val settingsTrace: Trace = FirebasePerformance.getInstance().newTrace("settings")

    /**
     * Native call that loadSpots makes after loading "native-lib". Each non-null entry reads
     * "id;lat;lng;value;distance", and position 0 is handled as the starting point.
     */
    private external fun getLocations(mgr: AssetManager, cLat: Double, cLng: Double, cityTrip: Boolean, maxDist: Int): Array<String?>

    /**
     * One page per bestSort entry. It reads the activity's lists directly, so refreshPager
     * installs a new adapter whenever those lists change.
     */
    class ForecastAdapter(private val main: MainActivity) : RecyclerView.Adapter<ForecastAdapter.ForecastHolder>() {

        // Each page has five fixed day slots; onBindViewHolder fills slots 0 to forecastDays − 1.
        class ForecastHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val home: ImageView = itemView.findViewById(R.id.home)
            val number: TextView = itemView.findViewById(R.id.number)
            val town: TextView = itemView.findViewById(R.id.town)
            val area: TextView = itemView.findViewById(R.id.area)
            /**
             * Day, symbol, temperature, sun and rain views are in day order, so index d in each
             * array belongs to the same day.
             */
            val days = arrayOf<TextView>(
                itemView.findViewById(R.id.day1),
                itemView.findViewById(R.id.day2),
                itemView.findViewById(R.id.day3),
                itemView.findViewById(R.id.day4),
                itemView.findViewById(R.id.day5)
            )
            val symbols = arrayOf<ImageView>(
                itemView.findViewById(R.id.symbol1),
                itemView.findViewById(R.id.symbol2),
                itemView.findViewById(R.id.symbol3),
                itemView.findViewById(R.id.symbol4),
                itemView.findViewById(R.id.symbol5)
            )
            val temps = arrayOf<TextView>(
                itemView.findViewById(R.id.temp1),
                itemView.findViewById(R.id.temp2),
                itemView.findViewById(R.id.temp3),
                itemView.findViewById(R.id.temp4),
                itemView.findViewById(R.id.temp5)
            )
            val suns = arrayOf<TextView>(
                itemView.findViewById(R.id.sun1),
                itemView.findViewById(R.id.sun2),
                itemView.findViewById(R.id.sun3),
                itemView.findViewById(R.id.sun4),
                itemView.findViewById(R.id.sun5)
            )
            val rain = arrayOf<TextView>(
                itemView.findViewById(R.id.rain1),
                itemView.findViewById(R.id.rain2),
                itemView.findViewById(R.id.rain3),
                itemView.findViewById(R.id.rain4),
                itemView.findViewById(R.id.rain5)
                )
            val tameteo: ImageView = itemView.findViewById(R.id.tameteo)
            val info: ImageView = itemView.findViewById(R.id.info)
            val maps: ImageView = itemView.findViewById(R.id.maps)
            val agoda: ImageView = itemView.findViewById(R.id.agoda)
            val booking: ImageView = itemView.findViewById(R.id.booking)
            val tip4: ImageView = itemView.findViewById(R.id.tip4)
            val tip5: ImageView = itemView.findViewById(R.id.tip5)
            val tip6: ImageView = itemView.findViewById(R.id.tip6)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ForecastHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.viewpager, parent, false)
            return ForecastHolder(itemView)
        }

        override fun onBindViewHolder(holder: ForecastHolder, position: Int) {
            val activity = main
            // Pages are shown newest first
            val ownIndex = activity.spotIndex - position
            // ownIndex = spotIndex − position puts the newest pick first: with spotIndex 3, page 0
            // shows bestSort[3] and page 3 shows the start.
            val details = activity.locations[activity.bestSort[ownIndex].spotId].split(";", "[", "]")

            // Holders are reused, so each page sets both the icon and the number.
            if (ownIndex == 0) {
                holder.home.setImageResource(R.drawable.home)
                holder.number.text = ""
            } else {
                holder.home.setImageDrawable(null)
                holder.number.text = "#$ownIndex"
            }

            holder.town.text = details[0]
            holder.area.text = details[1] + ", " + details[2]

            for (d in 0 until activity.forecastDays) { // Days
                // The lower-case weekday name is translated and cut to two letters plus a dot; a
                // translation of "Tuesday" would show as "Tu.".
                val day = activity.translateDay(activity.currentDay.dayOfWeek.plus(d.toLong()).name.lowercase())
                    .substring(0, 2) + "."
                holder.days[d].text = day

                val iconId =
                    activity.resources.getIdentifier("i" + activity.iconCodes[activity.bestSort[ownIndex].spotId][d + 1], "drawable", activity.packageName)
                holder.symbols[d].setImageResource(iconId)

                // Temperatures are stored in Celsius and converted only for display, so the stored
                // values stay in one unit.
                holder.temps[d].text = activity.toDisplayDegrees(activity.maxTemps[activity.bestSort[ownIndex].spotId][d + 1].toInt())
                    .toString() + "°"
                // Math.rint rounds halves to even, so 2.5 hours shows as "2h" and 3.5 as "4h".
                holder.suns[d].text =
                    Math.rint(activity.sunHours[activity.bestSort[ownIndex].spotId][d + 1]).toInt().toString() + "h"
                holder.rain[d].text = Math.rint(activity.rainfall[activity.bestSort[ownIndex].spotId][d + 1]).toInt().toString() + "mm"
            }

            // The listener class together with its integer selects the action; the same integers
            // recur with other listener classes in initialize, so only the pair identifies a
            // button.
            holder.tameteo.setOnClickListener(MainClickListener(activity, 4))
            holder.info.setOnClickListener(InfoOptionClickListener(activity, 4))
            holder.maps.setOnClickListener(SettingsOptionClickListener(activity, 5))
            holder.agoda.setOnClickListener(ShareOptionClickListener(activity, 5))
            holder.booking.setOnClickListener(MainClickListener(activity, 5))
            holder.tip4.setOnClickListener(InfoOptionClickListener(activity, 5))
            holder.tip5.setOnClickListener(SettingsOptionClickListener(activity, 6))
            holder.tip6.setOnClickListener(ShareOptionClickListener(activity, 6))
        }

        // The page count needs bestSort to hold at least spotIndex + 1 entries, which startSearch
        // and showSearchPanel keep true.
        override fun getItemCount(): Int {
            return main.spotIndex + 1
        }
    }

    /**
     * Pages within one page width of centre shrink to at least 85% and fade to at least 50%
     * opacity; farther pages are hidden.
     */
    class ZoomPageTransformer : ViewPager2.PageTransformer {
        override fun transformPage(view: View, position: Float) {
            val pageWidth = view.width
            val pageHeight = view.height
            if (position < -1 || position > 1) {
                view.alpha = 0f
            } else {
                val minScale = 0.85f
                val minAlpha = 0.5f
                val maxAlpha = 1f
                // Scale follows the distance from centre: position 0.1 gives 0.9, and anything
                // from 0.15 outward stays at 0.85.
                val scaleFactor = max(minScale, 1 - abs(position))
                val translateValue = (1 - scaleFactor) * pageWidth / 2
                val verticalOffset = (1 - scaleFactor) * pageHeight / 4
                // The shift grows as the page shrinks: at position 0.1 it is 0.05·width ±
                // 0.025·height, with the sign of the height term set by the side.
                view.translationX =
                    if (position < 0) translateValue - verticalOffset else translateValue + verticalOffset
                view.scaleX = scaleFactor
                view.scaleY = scaleFactor
                // Opacity runs linearly from 0.5 at scale 0.85 to 1 at scale 1; scale 0.9 gives
                // 0.5 + (0.05 / 0.15)·0.5 ≈ 0.67.
                view.alpha =
                    minAlpha + (scaleFactor - minScale) / (1 - minScale) * (maxAlpha - minAlpha)
            }
        }
    }

    /**
     * Moves the start to a point: rebuilds the single start marker, writes the point into
     * coordinates for the next native search and redraws the search area.
     */
    fun setLocation(point: GeoPoint) {
        markers.clear()
        // A point equal to the last fix counts as home, and choosing home ends GPS following.
        val isHome = point == lastPoint
        if (isHome) followingGps = false

        currentPoint = point
        coordinates[0] = point.latitude
        coordinates[1] = point.longitude

        markers.add(OverlayItem("", "", currentPoint))

        // The "mode" string chooses Day or Night artwork; any value other than "Day" uses the
        // night icons.
        if (getString(R.string.mode) == "Day") {
            markers[0].setMarker(getDrawable(R.drawable.m01))
            if (isHome) {
                screen.gps.setImageResource(R.drawable.gps1)
            } else {
                screen.gps.setImageResource(R.drawable.gps2)
            }
        } else {
            markers[0].setMarker(getDrawable(R.drawable.m01n))
            if (isHome) {
                screen.gps.setImageResource(R.drawable.gps1n)
            } else {
                screen.gps.setImageResource(R.drawable.gps2n)
            }
        }
        // drawCircles clears old polylines and redraws the area and markers around the new
        // currentPoint.
        drawCircles()
    }

    /**
     * Finds the booking entry nearest to the highlighted spot and appends it to selectedSpots. The
     * distance uses the spot's coordinates found through idRange.
     */
    fun selectNearestAgoda() {
        val bookings = agodaIds.indices.map {
            SpotDistance(
                distance = greatCircleDistance(
                    latitudes[idRange[bestSort[selectedIndex].spotId]],
                    longitudes[idRange[bestSort[selectedIndex].spotId]],
                    agodaLatitudes[it],
                    agodaLongitudes[it]
                ),
                spotId = agodaIds[it]
            )
        }
        // minByOrNull returns null only when agodaIds is empty, so at least one booking entry must
        // have been loaded from agoda.txt.
        val bookingMin = bookings.minByOrNull { it.distance }!!
        selectedSpots.add(bookingMin)
    }

    /**
     * Progress loop for the first search; each pass either ends the search or reposts itself on
     * the main looper.
     */
    fun pollSearchProgress() {
        val now = System.nanoTime()
        val elapsed = (now - searchStart) / 1000000000.0
        // Percentage of the time used: 1.2 s of 3 s gives 40, and anything past the timeout gives
        // 100.
        val percent = min(100, (100 * elapsed / timeoutSeconds).toInt())

        // A stop ends the loop without reposting; onBackPressed has already reset the panel.
        if (stopRequested) {
            incrementTrace(searchTrace, "Stop")
            stopRequested = false
        } else if (!(elapsed < timeoutSeconds) && progressTarget >= percent) {
            searchTrace.incrementMetric("NoInternet", 0)
            searchTrace.incrementMetric("NoWeatherInfo", 0)
            searchTrace.incrementMetric("Stop", 0)
            searchTrace.stop()
            refreshPager()
            showSearchPanel(true)
        } else {
            // The bar never passes progressTarget: at 40% of the time with a target of 80 it shows
            // 40, and later it holds at 80.
            screen.progressbar.progress = min(progressTarget, percent)

            val mainHandler = Handler(Looper.getMainLooper())
            // Reposting keeps the loop going until one of the two branches above ends it.
            mainHandler.postDelayed(ProgressPollRunnable(this, 1), (timeoutSeconds * 10).toLong())
        }
    }

    /**
     * Timed progress animation shown after startSearch has already picked the next spot; the pick
     * itself is done when this starts.
     */
    fun pollNextProgress() {
        val now = System.nanoTime()
        val elapsed = (now - searchStart) / 1000000000.0

        // On stop, the pick made by startSearch is undone so bestSort and spotIndex return to
        // their earlier state.
        if (stopRequested) {
            incrementTrace(nextSearchTrace, "Stop")
            stopRequested = false
            bestSort.removeAt(spotIndex)
            selectedSpots.removeAt(spotIndex)
            spotIndex--
            selectedIndex = spotIndex
        } else if (elapsed < delaySeconds) {
            Log.d("DELAY2", "$elapsed, $searchStart")
            // Percentage of delaySeconds used; 0.75 s of 1.5 s gives 50.
            val percent = (100 * elapsed / delaySeconds).toInt()

            screen.progressbar.progress = percent
            val mainHandler = Handler(Looper.getMainLooper())
            // Posts MainActivityTask with code 2 to run the next tick after 15 ms.
            mainHandler.postDelayed(MainActivityTask(this, 2), (delaySeconds * 10).toLong())
        } else {
            // After delaySeconds the trace is closed and the results are rebuilt so the new pick
            // appears as the first page.
            nextSearchTrace.incrementMetric("NoInternet", 0)
            nextSearchTrace.incrementMetric("NoMoreSpots", 0)
            nextSearchTrace.incrementMetric("Stop", 0)
            nextSearchTrace.stop()
            refreshPager()
            showSearchPanel(true)
        }
    }

    /**
     * Adds 1 to the named metric and stops the trace, so each trace records one outcome.
     */
    fun incrementTrace(trace: Trace, s: String) {
        trace.incrementMetric(s, 1)
        trace.stop()
    }

    // Distance in km between two points given in degrees
    fun greatCircleDistance(
        latitude_1: Double,
        longitude_1: Double,
        latitude_2: Double,
        longitude_2: Double,
    ): Double {
        // Spherical law of cosines gives the central angle. That angle in degrees times 111.19 km
        // per degree (a mean Earth radius of about 6371 km) gives the distance; 1° apart on the
        // equator yields 111.19 km.
        return acos(
            cos(toRadians(longitude_1 - longitude_2)) * (cos(toRadians(latitude_2)) * cos(toRadians(latitude_1))) +
                    sin(toRadians(latitude_2)) * sin(toRadians(latitude_1))
        ) * 180.0 / Math.PI * 111.18957696000001
    }

    fun toRadians(angle: Double): Double {
        return angle * Math.PI / 180.0
    }

    /**
     * Takes lower-case English weekday names, as produced from DayOfWeek.name; any other text is
     * returned unchanged.
     */
    fun translateDay(day: String): String {
        return when (day) {
            "friday" -> this.getString(R.string.friday)
            "monday" -> this.getString(R.string.monday)
            "saturday" -> this.getString(R.string.saturday)
            "sunday" -> this.getString(R.string.sunday)
            "thursday" -> this.getString(R.string.thursday)
            "tuesday" -> this.getString(R.string.tuesday)
            "wednesday" -> this.getString(R.string.wednesday)
            else -> day
        }
    }

    /**
     * Shows the string resource named "tip" plus uid in a closable dialog, and logs a "tip" trace
     * first.
     */
    fun showTip(uid: Int) {
        logTrace("tip")
        val builder = AlertDialog.Builder(this)
        // getIdentifier returns 0 when no string tip<uid> exists, and getString then throws, so
        // every uid passed in needs a matching resource.
        builder.setMessage(
            getString(resources.getIdentifier("tip$uid", "string", packageName))
        )
            .setCancelable(true)
            .setPositiveButton(R.string.close) { dialog, _ -> dialog.dismiss() }
        val alert: Dialog = builder.create()

        alert.setTitle(R.string.tip)
        alert.show()
    }

    // Draws the search area: a full circle, or the 90° sector around the chosen direction
    fun drawCircles() {
        // Keeps overlay 0, the tap receiver added in initialize, and drops the previous polylines
        // and markers before drawing new ones.
        clearOverlays()

        // The full circle is drawn as two polylines, bearings 0–180° and 180–360°, one point per
        // degree at rangeKm.
        if (direction == -1) { // 360°
            val t1 = Polyline()
            val t2 = Polyline()
            // destinationPoint takes metres, hence rangeKm·1000.
            for (i in 0..180) {
                t1.addPoint(currentPoint.destinationPoint(rangeKm * 1000.0, i.toDouble()))
            }
            for (i in 180..360) {
                t2.addPoint(currentPoint.destinationPoint(rangeKm * 1000.0, i.toDouble()))
            }
            if (getString(R.string.mode) == "Night") {
                t1.outlinePaint.color = getColor(R.color.red)
                t2.outlinePaint.color = getColor(R.color.red)
            }
            map.overlays.add(t1)
            map.overlays.add(t2)
        } else {
            val t1 = Polyline()
            val t2 = Polyline()
            val t3 = Polyline()
            val t4 = Polyline()
            // The sector spans direction ± 45°. t1 draws the part that falls in 0–180° and t2 the
            // part in 180–360°.
            var low = direction - 45
            var high = direction + 45

            // Clamping splits the arc by half: for direction 90 (45–135) t1 draws all of it and
            // t2's range, 180..135, is empty.
            for (i in max(0, min(180, low))..min(180, high)) {
                t1.addPoint(currentPoint.destinationPoint(rangeKm * 1000.0, i.toDouble()))
            }
            // North wraps through 0°: with low −45 and high 45, t1 draws 0–45 and these bounds
            // make t2 draw 315–360.
            if (direction == 0) {
                low = 315
                high = 360
            }
            for (i in max(180, min(360, low))..min(360, high)) {
                t2.addPoint(currentPoint.destinationPoint(rangeKm * 1000.0, i.toDouble()))
            }
            // Radial edges get one point every 100 km, capped at rangeKm: for 400 km, steps is 5
            // and the distances are 0, 100, 200, 300, 400, 400.
            val steps = (rangeKm * 0.01).toInt() + 1
            for (i in 0..steps) {
                t3.addPoint(currentPoint.destinationPoint(min(rangeKm, i * 100) * 1000.0, (direction - 45).toDouble()))
            }
            // The second edge runs from the rim back to the centre, so t3, t1 or t2, and t4 trace
            // the outline in one direction.
            for (i in steps downTo 0) {
                t4.addPoint(currentPoint.destinationPoint(min(rangeKm, i * 100) * 1000.0, (direction + 45).toDouble()))
            }
            if (getString(R.string.mode) == "Night") {
                t1.outlinePaint.color = getColor(R.color.red)
                t2.outlinePaint.color = getColor(R.color.red)
                t3.outlinePaint.color = getColor(R.color.red)
                t4.outlinePaint.color = getColor(R.color.red)
            }
            map.overlays.add(t1)
            map.overlays.add(t2)
            map.overlays.add(t3)
            map.overlays.add(t4)
        }

        if (mapCentering) {
            // Zoom falls with range on a log base 2.1 scale with a floor of 2.1: 400 km gives 14.8
            // − 8.08 ≈ 6.72, and 20037 km hits the floor.
            val zoom: Double = max(2.1, 14.8 - log(rangeKm.toDouble(), 2.1))
            mapController.setZoom(zoom)
        }

        // The marker overlay is added after the polylines, so markers are drawn on top of the
        // outline.
        val home = ItemizedIconOverlay(markers, ActivityItemCallback(this), applicationContext)
        map.overlays.add(home)

        // Centring is instant here, so redrawStart starts the 100 ms settle wait in
        // checkMapSettled.
        if (mapCentering) {
            mapController.setCenter(currentPoint)
            redrawStart = System.nanoTime()

            if (followingGps) checkMapSettled()
        } else {
            // Without centring the map pans smoothly, and MainActivityAction with code 0 is posted
            // to run one second later.
            mapController.animateTo(currentPoint)
            Handler(Looper.getMainLooper()).postDelayed(MainActivityAction(this, 0), 1000)
        }
    }

    fun clearOverlays() {
        // Keeps only the first overlay
        for (i in map.overlays.lastIndex downTo 1) {
            // Removing from the end keeps the lower indices in place while the loop runs.
            map.overlays.removeAt(i)
        }
    }

    /**
     * Swaps the panels for the loading view and stamps searchStart, so it has to run before either
     * progress poll starts.
     */
    fun showLoading() {
        screen.inp.visibility = View.GONE
        screen.outp.visibility = View.GONE
        screen.buttons.visibility = View.GONE
        screen.loading.visibility = View.VISIBLE
        screen.loadingbar.visibility = View.VISIBLE
        searchStart = System.nanoTime()
    }

    /**
     * true shows the results panel; false resets to the input panel, leaving bestSort with only
     * the start placeholder. Both clear the search flags.
     */
    fun showSearchPanel(show: Boolean) {
        screen.loading.visibility = View.GONE
        screen.loadingbar.visibility = View.GONE
        screen.buttons.visibility = View.VISIBLE
        isSearching = false
        isSearchingMore = false

        if (show) {
            screen.inp.visibility = View.GONE
            screen.outp.visibility = View.VISIBLE
            screen.search.setImageResource(R.drawable.newlocation)
            return
        }

        // After the reset only the start remains: bestSort holds one placeholder, both indexes are
        // 0 and the pager shows one page.
        bestSort.clear()
        selectedSpots.clear()
        bestSort.add(SpotDistance(0.0, 0))
        selectedIndex = 0
        spotIndex = 0
        refreshPager()
        screen.inp.visibility = View.VISIBLE
        screen.outp.visibility = View.GONE
        screen.search.setImageResource(R.drawable.search)
    }

    /**
     * Pairs a distance with an id whose meaning depends on the list: a record position in
     * distanceSpots, a candidate index in bestSort, a booking id in selectedSpots.
     */
    class SpotDistance(@JvmField var distance: Double, @JvmField val spotId: Int)

    /**
     * Pairs a record's field-3 value with its record position, for ranking in loadSpots.
     */
    class SpotRank(@JvmField var population: Int, @JvmField val index: Int)

    /**
     * Shows the temperature setting in the chosen unit and saves it as "CELSIUS", always in
     * Celsius.
     */
    fun updateTempLabel() {
        val check = getSharedPreferences("User_data", Context.MODE_PRIVATE)

        /**
         * -50 and 50 are the slider's end values and are shown as words; every other value is
         * converted by toDisplayDegrees.
         */
        when (temperatureC) {
            -50 -> {
                screen.texttemp.text = "${getString(R.string.temperature)}: ${getString(R.string.minimum)}"
            }
            50 -> {
                screen.texttemp.text = "${getString(R.string.temperature)}: ${getString(R.string.maximum)}"
            }
            else -> {
                screen.texttemp.text = "${getString(R.string.temperature)}: ${toDisplayDegrees(temperatureC)} °${
                    check.getString(
                        "DEGREES",
                        ""
                    )
                }"
            }
        }

        /**
         * apply() writes asynchronously; initialize reads "CELSIUS" back on the next start.
         */
        val editor = check.edit()
        editor.putInt("CELSIUS", temperatureC)
        editor.apply()
    }

    /**
     * Shows the range in the chosen unit and saves it as "KM", always in kilometres.
     */
    fun updateRangeLabel() {
        val check1 = getSharedPreferences("User_data", Context.MODE_PRIVATE)
        // 20037 km, about half the Earth's circumference, is the slider cap and is labelled as the
        // maximum.
        if (rangeKm == 20037) {
            screen.textmaxkm.text = "${getString(R.string.range)}: ${getString(R.string.maximum)}"
        } else {
            // Shown in miles when that unit is chosen
            val distancePrefs = getSharedPreferences("User_data", Context.MODE_PRIVATE)
            // For example, 400 km shows as rint(248.55) = 249 mi.
            val shownRange = if (distancePrefs.getString("DISTANCE", "") == "mi") {
                Math.rint(rangeKm * 0.621371192).toInt()
            } else {
                rangeKm
            }
            screen.textmaxkm.text = "${getString(R.string.range)}: $shownRange ${check1.getString("DISTANCE", "")}"
        }

        val editor = check1.edit()
        editor.putInt("KM", rangeKm)
        editor.apply()
    }

    /**
     * Static helpers that each write one key of the given preferences with apply(); the keys match
     * those read in initialize.
     */
    class PrefsWriter {
        companion object {
            fun saveCelsius(check: SharedPreferences, temperatureC: Int) {
                val editor = check.edit()
                editor.putInt("CELSIUS", temperatureC)
                editor.apply()
            }

            fun saveCount(check: SharedPreferences, loadCount: Int) {
                val editor = check.edit()
                editor.putInt("COUNT", loadCount)
                editor.apply()
            }

            fun saveKm(check: SharedPreferences, rangeKm: Int) {
                val editor = check.edit()
                editor.putInt("KM", rangeKm)
                editor.apply()
            }

            fun saveLanguage(check: SharedPreferences, defaultLanguage: String) {
                val editor = check.edit()
                editor.putString("LANGUAGE", defaultLanguage)
                editor.apply()
            }
        }
    }

    /**
     * With results showing, this picks one more spot from the loaded candidates; otherwise it
     * starts the first search on worker threads.
     */
    fun startSearch() {
        if (screen.outp.visibility == View.VISIBLE) {
            // Every candidate after the start has been chosen once spotIndex reaches idRange.size
            // − 1, so no further pick is possible.
            if (spotIndex == idRange.size - 1) {
                incrementTrace(nextSearchTrace, "NoMoreSpots")

                Toast.makeText(
                    this,
                    R.string.nospots,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                isSearchingMore = true
                showLoading()
                screen.loadingtext.text = getString(R.string.searchanother)

                // The loop keeps lowering minDistance until candidates reaches 10% of idRange: 50
                // entries need 5, and minDistance steps 100 → 90 → 81 → 72.
                val candidates = ArrayList<SpotDistance>()

                // Lower the minimum distance until at least a tenth of the range qualifies
                while (candidates.size < idRange.size * 0.1) {
                    // Each pass collects afresh, so a spot counts once
                    candidates.clear()
                    // Each candidate's distance to the newest pick is folded into distRange, so
                    // distRange holds the gap to the nearest chosen spot. A chosen spot is 0 from
                    // itself and drops out while minDistance is above 0.
                    for (i in distRange.indices) {
                        val item = distRange[i]
                        // Distance to the nearest spot chosen so far
                        distRange[i] = min(
                            item,
                            greatCircleDistance(
                                latitudes[idRange[i]],
                                longitudes[idRange[i]],
                                latitudes[idRange[bestSort[spotIndex].spotId]],
                                longitudes[idRange[bestSort[spotIndex].spotId]],
                            )
                        )

                        if (distRange[i] >= minDistance) {
                            candidates.add(scores[i])
                        }
                    }
                    if (candidates.size < idRange.size * 0.1) {
                        // floor keeps minDistance whole, so it reaches 0 in a finite number of
                        // passes; from then on every candidate qualifies.
                        minDistance = floor(minDistance * 0.9)
                    }
                }

                // The loop exits only with at least 10% of idRange, which is at least one entry,
                // so candidates is never empty here; the lowest score wins.
                val bestIndex = candidates.minByOrNull { it.distance }!!
                bestSort.add(bestIndex)

                spotIndex++
                selectedIndex = spotIndex

                // The new spot is selected first, so selectNearestAgoda measures from it.
                selectNearestAgoda()
                // Called directly on the current thread; it posts its own later ticks.
                pollNextProgress()
            }
        } else {
            isSearching = true
            showLoading()
            screen.loadingtext.text = getString(R.string.searching)

            // Current local time as "HH:mm", turned into decimal hours by parseTime.
            val simpleDateFormat = SimpleDateFormat("HH:mm")
            val time = simpleDateFormat.format(Date())
            targetTime = parseTime(time)

            // Both workers run off the main thread: the progress poll and the spot search.
            Thread(ProgressPollRunnable(this, 0)).start()
            // MainActivityTask with code 1 runs on a plain thread, so any view changes it makes
            // must go through the UI thread.
            Thread(MainActivityTask(this, 1)).start()
        }
    }

    // Converts "HH:mm" to decimal hours
    fun parseTime(s: String): Double {
        return if (s.split(":")[0].toDoubleOrNull() == null) {
            0.0
        } else {
            s.split(":")[0].toDouble() + s.split(":")[1].toDouble() / 60
        }
    }

    /**
     * Fills the record lists from the native call, chooses candidates by range, order and
     * direction, then resets the per-candidate arrays and queues one forecast download per
     * candidate.
     */
    fun loadSpots() {
        // Repeated loadLibrary calls for a library already loaded have no effect, so calling this
        // on every search is harmless.
        System.loadLibrary("native-lib")

        // The native call reads from the app assets around coordinates, within rangeKm, and uses
        // the city switch to choose its mode.
        val locs = getLocations(application.assets, coordinates[0], coordinates[1], screen.city.isChecked, rangeKm)

        locationIds.clear()
        latitudes.clear()
        longitudes.clear()
        spotPopulations.clear()
        rankedSpots.clear()
        distanceSpots.clear()

        for (i in locs.indices) {
            // Null entries are skipped; every other entry must have at least five ';'-separated
            // numeric fields.
            if (locs[i] == null) continue
            Log.d("LOC", locs[i]!!)

            val fields = locs[i]!!.split(";")

            // Ids and populations are parsed as Double and then truncated, so a value like
            // "1234.0" is accepted.
            locationIds.add(fields[0].toDouble().toInt())
            latitudes.add(fields[1].toDouble())
            longitudes.add(fields[2].toDouble())
            spotPopulations.add(fields[3].toDouble().toInt())

            if (i > 0) {
                rankedSpots.add(SpotRank(fields[3].toDouble().toInt(), i))
            }
            // Keyed by record position i; loadSpots later compares these distances with rangeKm.
            distanceSpots.add(SpotDistance(fields[4].toDouble(), i))
        }

        val check = getSharedPreferences("User_data", Context.MODE_PRIVATE)
        // Descending by field 3 (largest places first), with ties broken by the original position,
        // so the order is repeatable.
        val ranked: List<SpotRank> = rankedSpots.sortedWith(compareBy<SpotRank>({ NegatedValueMapper.INSTANCE.invoke(it) as Int }, { SecondValueMapper.INSTANCE.invoke(it) as Int }))

        // Copies the ranked order into the field so it can be read after this method returns.
        sortedSpots.clear()
        for (i in 0 until rankedSpots.size) {
            sortedSpots.add(ranked[i])
        }

        // Select candidates from ranking
        val cityTrip = screen.city.isChecked
        // Entry 0 is always the start, so candidate index 0 maps to record 0.
        idRange.clear()
        idRange.add(0)

        var i2 = 1
        // City trips walk the ranked list; otherwise records are taken in the order returned,
        // skipping the start at position 0.
        val count = if (cityTrip) sortedSpots.size else locationIds.size - 1

        for (i1 in 0 until count) {
            val selected = if (cityTrip) sortedSpots[i1].index else i1 + 1

            // Out-of-range spots are skipped. Once i2 reaches maxSpots nothing more is added,
            // though the loop still runs to the end.
            if (distanceSpots[selected].distance >= rangeKm || i2 >= maxSpots) {
                continue
            }

            // Only spots in the chosen direction
            if (direction != -1) {
                // -1: 360°
                //  0: 315° - 45°
                // 90: 45° - 135°
                val lat1 = Math.toRadians(currentPoint.latitude)
                val lon1 = Math.toRadians(currentPoint.longitude)
                val lat2 = Math.toRadians(latitudes[selected])
                val deltaLon = Math.toRadians(longitudes[selected]) - lon1
                // Initial great-circle bearing from the start, normalised to 0–360°: a point due
                // east on the equator gives 90.
                val bearing = (Math.toDegrees(
                    atan2(
                        sin(deltaLon) * cos(lat2),
                        sin(lat2) * cos(lat1) - cos(deltaLon) * (cos(lat2) * sin(lat1))
                    )
                ) + 360.0) % 360.0
                // North wraps through 0°, so it accepts bearings from 315 upward or 45 downward.
                if (direction == 0) {
                    if (!(bearing >= 315.0) && !(bearing <= 45.0)) continue
                } else {
                    // Other sectors are inclusive: direction 90 accepts 45 through 135 and rejects
                    // 44.9.
                    if (!(bearing >= direction - 45)) continue
                    if (!(bearing <= direction + 45)) continue
                }
            }

            idRange.add(selected)
            i2++
        }

        // Only the start in idRange means no spot matched; MainActivityAction with code 2 runs on
        // the UI thread because this may run off it.
        if (idRange.size == 1) { // Nothing found besides the starting point
            runOnUiThread(MainActivityAction(this, 2))
        } else {
            // Every per-candidate list is rebuilt to idRange.size entries so that download index s
            // lines up with candidate s.
            loadCount = 1
            locations.clear()
            iconCodes.clear()
            maxTemps.clear()
            rainfall.clear()
            cloudCover.clear()
            sunHours.clear()
            population.clear()
            progressOffsets.clear()

            for (i in idRange.indices) {
                locations.add("")
                iconCodes.add(IntArray(forecastDays + 1))
                maxTemps.add(DoubleArray(forecastDays + 1))
                rainfall.add(DoubleArray(forecastDays + 1))
                cloudCover.add(DoubleArray(forecastDays + 1))
                sunHours.add(DoubleArray(forecastDays + 1))

                // Population is square-rooted and capped at 1000: 4,000,000 gives min(1000, 2000)
                // = 1000.
                population.add(min(1000000.0.pow(0.5), spotPopulations[idRange[i]].toDouble().pow(0.5)))

                progressOffsets.add(0.0)
            }

            // Download weather data
            currentDay = LocalDate.now()

            // One request per candidate, built from the saved host, the saved language and the
            // record's location id.
            for (s in idRange.indices) {
                val id = locationIds[idRange[s]]
                val url = check.getString("FORECAST_HOST", "https://api.tameteo.nl") + "/index.php?api_lang=" + check.getString("LANGUAGE", "") +
                        "&localidad=" + id + "&affiliate_id=YOUR_AFFILIATE_ID&v=3.0"

                // The candidate index s is passed along, which identifies the slot in the
                // per-candidate lists the download belongs to.
                val downloader = ForecastDownloader(url, this, s)
                val task = u6.d(downloader, AnkoAsyncContext(WeakReference(this)), u6.c_2.a.l)
                BackgroundExecutor.executor.submit(p2.z_2(task, 1))
            }
        }
    }

    /**
     * Creates the map configuration, binds every required view, shows the splash screen and starts
     * the location request; initialize runs later to finish setup.
     */
    @SuppressLint("UseCompatLoadingForDrawables", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The start trace runs from here until initialize stops it, unless a failure stops it
        // earlier through incrementTrace.
        startTrace.start()
        supportActionBar?.hide()

        window.navigationBarColor = this.getColor(R.color.black)
        window.statusBarColor = this.getColor(R.color.yellow)

        // Going offline only shows a warning; start-up goes on without a network.
        if (!isOnline(this)) {
            incrementTrace(startTrace, "NoInternet")
            Toast.makeText(this, getString(R.string.disconnected), Toast.LENGTH_SHORT).show()
        }

        // Map tile configuration
        val mgr = AgentConfigurationProvider.install()
        // Map tiles are cached under the app's cache directory unless a saved path overrides this
        // below.
        mgr.osmdroidBasePath = File(this.cacheDir.absolutePath, "osmdroid")
        mgr.osmdroidTileCache = File(mgr.osmdroidBasePath.absolutePath, "tile")

        val context = applicationContext
        val prefs = applicationContext.getSharedPreferences(applicationContext.packageName + "_preferences", MODE_PRIVATE)

        // The user agent is the package name plus "/versionCode"; if the package lookup fails it
        // stays the package name alone.
        var ua: String? = null
        if (context != null) {
            ua = context.packageName
            try {
                ua = ua + "/" + context.packageManager.getPackageInfo(ua, PackageManager.GET_META_DATA).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
            }
        }
        mgr.normalizedUserAgent = ua

        // On first run the current map settings are saved to preferences; after that they are read
        // back from there, so saved values win over defaults.
        if (!prefs.contains("osmdroid.basePath")) {
            var basePath = mgr.osmdroidBasePath
            var tilePath = mgr.osmdroidTileCache

            // Fall back to the app's files directory when the base path is missing or not writable
            if (!basePath.exists() || !StorageUtils.isWritable(basePath)) {
                // The fallback directory is created with mkdirs so the tile cache has somewhere to
                // write.
                basePath = File(context.filesDir, "osmdroid")
                tilePath = File(basePath, "tiles")
                tilePath.mkdirs()
            }

            val edit = prefs.edit()
            edit.putString("osmdroid.basePath", basePath.absolutePath)
            edit.putString("osmdroid.cachePath", tilePath.absolutePath)
            edit.apply()

            mgr.osmdroidBasePath = basePath
            mgr.osmdroidTileCache = tilePath
            mgr.userAgentValue = context.packageName

            // Save preferences
            val edit2 = prefs.edit()

            edit2.putString("osmdroid.basePath", mgr.osmdroidBasePath.absolutePath)
            edit2.putString("osmdroid.cachePath", mgr.osmdroidTileCache.absolutePath)
            edit2.putBoolean("osmdroid.DebugMode", mgr.isDebugMode)
            edit2.putBoolean("osmdroid.DebugDownloading", mgr.isDebugMapTileDownloader)
            edit2.putBoolean("osmdroid.DebugMapView", mgr.isDebugMapView)
            edit2.putBoolean("osmdroid.DebugTileProvider", mgr.isDebugTileProviders)
            edit2.putBoolean("osmdroid.HardwareAcceleration", mgr.isMapViewHardwareAccelerated)
            edit2.putBoolean("osmdroid.TileDownloaderFollowRedirects", mgr.isMapTileDownloaderFollowRedirects)

            edit2.putString("osmdroid.userAgentValue", mgr.userAgentValue)
            val additionalHeaders = mgr.additionalHttpRequestProperties
            // Old extra-header keys are removed before the current ones are written, so removed
            // headers do not come back.
            for (key in prefs.all.keys) {
                if (key.startsWith("osmdroid.additionalHttpRequestProperty.")) {
                    // First clear old properties as they might conflict (e.g. same key, new value)
                    edit2.remove(key)
                }
            }
            for ((key, value) in additionalHeaders) {
                edit2.putString("osmdroid.additionalHttpRequestProperty." + key, value)
            }

            edit2.putLong("osmdroid.gpsWaitTime", mgr.gpsWaitTime)
            edit2.putInt("osmdroid.cacheMapTileCount", mgr.cacheMapTileCount.toInt())
            edit2.putInt("osmdroid.tileDownloadThreads", mgr.tileDownloadThreads.toInt())
            edit2.putInt("osmdroid.tileFileSystemThreads", mgr.tileFileSystemThreads.toInt())
            edit2.putInt("osmdroid.tileDownloadMaxQueueSize", mgr.tileDownloadMaxQueueSize.toInt())
            edit2.putInt("osmdroid.tileFileSystemMaxQueueSize", mgr.tileFileSystemMaxQueueSize.toInt())
            edit2.putLong("osmdroid.ExpirationExtendedDuration", mgr.expirationExtendedDuration)
            val over = mgr.expirationOverrideDuration
            if (over != null) {
                edit2.putLong("osmdroid.ExpirationOverride", over)
            }
            edit2.putInt("osmdroid.ZoomSpeedDefault", mgr.animationSpeedDefault)
            edit2.putInt("osmdroid.animationSpeedShort", mgr.animationSpeedShort)
            edit2.putBoolean("osmdroid.mapViewRecycler", mgr.isMapViewRecyclerFriendly)
            edit2.putInt("osmdroid.cacheTileOvershoot", mgr.cacheMapTileOvershoot.toInt())
            edit2.apply()
        } else {
            // Retrieve configuration values
            val basePathString = prefs.getString("osmdroid.basePath", mgr.osmdroidBasePath.absolutePath)
            // The saved path is read with the current path as default, so getString returns a
            // value and the !! holds.
            mgr.osmdroidBasePath = File(basePathString!!)

            val tilePathString = prefs.getString("osmdroid.cachePath", mgr.osmdroidTileCache.absolutePath)
            mgr.osmdroidTileCache = File(tilePathString!!)

            mgr.isDebugMode = prefs.getBoolean("osmdroid.DebugMode", mgr.isDebugMode)
            mgr.isDebugMapTileDownloader = prefs.getBoolean("osmdroid.DebugDownloading", mgr.isDebugMapTileDownloader)
            mgr.isDebugMapView = prefs.getBoolean("osmdroid.DebugMapView", mgr.isDebugMapView)
            mgr.isDebugTileProviders = prefs.getBoolean("osmdroid.DebugTileProvider", mgr.isDebugTileProviders)
            mgr.isMapViewHardwareAccelerated = prefs.getBoolean("osmdroid.HardwareAcceleration", mgr.isMapViewHardwareAccelerated)

            mgr.userAgentValue = prefs.getString("osmdroid.userAgentValue", context.packageName)
            val additionalHeaders = mgr.additionalHttpRequestProperties
            if (additionalHeaders != null) {
                additionalHeaders.clear()
                for (key in prefs.all.keys) {
                    if (key != null && key.startsWith("osmdroid.additionalHttpRequestProperty.")) {
                        // 39 is the length of "osmdroid.additionalHttpRequestProperty.", so the
                        // substring is the header name.
                        additionalHeaders[key.substring(39)] = prefs.getString(key, null)
                    }
                }
            }

            mgr.gpsWaitTime = prefs.getLong("osmdroid.gpsWaitTime", mgr.gpsWaitTime)
            mgr.tileDownloadThreads = prefs.getInt("osmdroid.tileDownloadThreads", mgr.tileDownloadThreads.toInt()).toShort()
            mgr.tileFileSystemThreads = prefs.getInt("osmdroid.tileFileSystemThreads", mgr.tileFileSystemThreads.toInt()).toShort()
            mgr.tileDownloadMaxQueueSize = prefs.getInt("osmdroid.tileDownloadMaxQueueSize", mgr.tileDownloadMaxQueueSize.toInt()).toShort()
            mgr.tileFileSystemMaxQueueSize = prefs.getInt("osmdroid.tileFileSystemMaxQueueSize", mgr.tileFileSystemMaxQueueSize.toInt()).toShort()
            val exts = prefs.getLong("osmdroid.ExpirationExtendedDuration", mgr.expirationExtendedDuration)

            // A negative saved extended expiration is stored as 0.
            if (exts < 0) {
                mgr.expirationExtendedDuration = 0L
            } else {
                mgr.expirationExtendedDuration = exts
            }
            mgr.isMapViewRecyclerFriendly = prefs.getBoolean("osmdroid.mapViewRecycler", mgr.isMapViewRecyclerFriendly)
            mgr.animationSpeedDefault = prefs.getInt("osmdroid.ZoomSpeedDefault", mgr.animationSpeedDefault)
            mgr.animationSpeedShort = prefs.getInt("osmdroid.animationSpeedShort", mgr.animationSpeedShort)
            mgr.cacheMapTileOvershoot = prefs.getInt("osmdroid.cacheTileOvershoot", mgr.cacheMapTileOvershoot.toInt()).toShort()
            mgr.isMapTileDownloaderFollowRedirects = prefs.getBoolean("osmdroid.TileDownloaderFollowRedirects", mgr.isMapTileDownloaderFollowRedirects)
            // A saved override of -1 means there is no override, so it becomes null.
            if (prefs.contains("osmdroid.ExpirationOverride")) {
                mgr.expirationOverrideDuration = prefs.getLong("osmdroid.ExpirationOverride", -1)
                if (mgr.expirationOverrideDuration != null && mgr.expirationOverrideDuration == -1L) {
                    mgr.expirationOverrideDuration = null
                }
            }
        }
        val cache_db = mgr.osmdroidTileCache.absolutePath + File.separator + "cache.db"
        val db_file = File(cache_db)

        val db_size: Long = if (db_file.exists()) {
            db_file.length()
        } else {
            0L
        }
        // Space counts as free space plus the existing cache database, because that file can be
        // reused.
        val available: Long = (mgr.osmdroidTileCache.freeSpace) + db_size
        // Limit the tile cache to the space that is actually available
        if (mgr.tileFileSystemCacheMaxBytes > available) {
            // If the configured maximum exceeds that, the cache is limited to 95% and trimmed down
            // to 90%: 1000 MB available gives 950 MB and 900 MB.
            mgr.tileFileSystemCacheMaxBytes = (0.95 * available.toDouble()).toLong()
            mgr.tileFileSystemCacheTrimBytes = (available.toDouble() * 0.9).toLong()
        }

        val mainScreen = layoutInflater.inflate(R.layout.activity_main, null, false)
        // missingId always names the view being looked up; any missing view leaves the block early
        // and the exception below reports that id.
        var missingId = R.id.appscreen
        run binding@{
            val appscreen = ViewBindings.findChildViewById(mainScreen, R.id.appscreen) as LinearLayout? ?: return@binding
            missingId = R.id.buttons
            val buttons = ViewBindings.findChildViewById(mainScreen, R.id.buttons) as LinearLayout? ?: return@binding
            missingId = R.id.celsius
            // Views looked up without being kept are still required: a missing one aborts binding
            // just like the rest.
            ViewBindings.findChildViewById(mainScreen, R.id.celsius) as RadioButton? ?: return@binding
            missingId = R.id.center
            val center = ViewBindings.findChildViewById(mainScreen, R.id.center) as ImageView? ?: return@binding
            missingId = R.id.check
            val check = ViewBindings.findChildViewById(mainScreen, R.id.check) as ImageView? ?: return@binding
            missingId = R.id.city
            val city = ViewBindings.findChildViewById(mainScreen, R.id.city) as Switch? ?: return@binding
            missingId = R.id.copyrightOSM
            val copyrightOSM = ViewBindings.findChildViewById(mainScreen, R.id.copyrightOSM) as TextView? ?: return@binding
            missingId = R.id.dayfrom
            val dayfrom = ViewBindings.findChildViewById(mainScreen, R.id.dayfrom) as NumberPicker? ?: return@binding
            missingId = R.id.dayto
            val dayto = ViewBindings.findChildViewById(mainScreen, R.id.dayto) as NumberPicker? ?: return@binding
            missingId = R.id.degrees
            val degrees = ViewBindings.findChildViewById(mainScreen, R.id.degrees) as RadioGroup? ?: return@binding
            missingId = R.id.deutsch
            ViewBindings.findChildViewById(mainScreen, R.id.deutsch) as RadioButton? ?: return@binding
            missingId = R.id.distance
            val distance = ViewBindings.findChildViewById(mainScreen, R.id.distance) as RadioGroup? ?: return@binding
            missingId = R.id.down
            val down = ViewBindings.findChildViewById(mainScreen, R.id.down) as ImageView? ?: return@binding
            missingId = R.id.english
            ViewBindings.findChildViewById(mainScreen, R.id.english) as RadioButton? ?: return@binding
            missingId = R.id.fahrenheit
            ViewBindings.findChildViewById(mainScreen, R.id.fahrenheit) as RadioButton? ?: return@binding
            missingId = R.id.francais
            ViewBindings.findChildViewById(mainScreen, R.id.francais) as RadioButton? ?: return@binding
            missingId = R.id.gps
            val gps = ViewBindings.findChildViewById(mainScreen, R.id.gps) as ImageView? ?: return@binding
            missingId = R.id.inp
            val inp = ViewBindings.findChildViewById(mainScreen, R.id.inp) as LinearLayout? ?: return@binding
            missingId = R.id.km
            ViewBindings.findChildViewById(mainScreen, R.id.km) as RadioButton? ?: return@binding
            missingId = R.id.language
            val language = ViewBindings.findChildViewById(mainScreen, R.id.language) as RadioGroup? ?: return@binding
            missingId = R.id.left
            val left = ViewBindings.findChildViewById(mainScreen, R.id.left) as ImageView? ?: return@binding
            missingId = R.id.leftdown
            val leftdown = ViewBindings.findChildViewById(mainScreen, R.id.leftdown) as ImageView? ?: return@binding
            missingId = R.id.leftup
            val leftup = ViewBindings.findChildViewById(mainScreen, R.id.leftup) as ImageView? ?: return@binding
            missingId = R.id.loading
            val loading = ViewBindings.findChildViewById(mainScreen, R.id.loading) as FrameLayout? ?: return@binding
            missingId = R.id.loadingbar
            val loadingbar = ViewBindings.findChildViewById(mainScreen, R.id.loadingbar) as LinearLayout? ?: return@binding
            missingId = R.id.loadingtext
            val loadingtext = ViewBindings.findChildViewById(mainScreen, R.id.loadingtext) as TextView? ?: return@binding
            missingId = R.id.map
            ViewBindings.findChildViewById(mainScreen, R.id.map) as MapView? ?: return@binding
            missingId = R.id.maxkm
            val maxkm = ViewBindings.findChildViewById(mainScreen, R.id.maxkm) as SeekBar? ?: return@binding
            missingId = R.id.mi
            ViewBindings.findChildViewById(mainScreen, R.id.mi) as RadioButton? ?: return@binding
            missingId = R.id.nederlands
            ViewBindings.findChildViewById(mainScreen, R.id.nederlands) as RadioButton? ?: return@binding
            missingId = R.id.outp
            val outp = ViewBindings.findChildViewById(mainScreen, R.id.outp) as LinearLayout? ?: return@binding
            missingId = R.id.pager
            ViewBindings.findChildViewById(mainScreen, R.id.pager) as ViewPager2? ?: return@binding
            missingId = R.id.privacy
            val privacy = ViewBindings.findChildViewById(mainScreen, R.id.privacy) as TextView? ?: return@binding
            missingId = R.id.progressbar
            val progressbar = ViewBindings.findChildViewById(mainScreen, R.id.progressbar) as ProgressBar? ?: return@binding
            missingId = R.id.right
            val right = ViewBindings.findChildViewById(mainScreen, R.id.right) as ImageView? ?: return@binding
            missingId = R.id.rightdown
            val rightdown = ViewBindings.findChildViewById(mainScreen, R.id.rightdown) as ImageView? ?: return@binding
            missingId = R.id.rightup
            val rightup = ViewBindings.findChildViewById(mainScreen, R.id.rightup) as ImageView? ?: return@binding
            missingId = R.id.search
            val search = ViewBindings.findChildViewById(mainScreen, R.id.search) as ImageView? ?: return@binding
            missingId = R.id.settings
            val settings = ViewBindings.findChildViewById(mainScreen, R.id.settings) as ImageView? ?: return@binding
            missingId = R.id.settingswindow
            val settingswindow = ViewBindings.findChildViewById(mainScreen, R.id.settingswindow) as LinearLayout? ?: return@binding
            missingId = R.id.share
            val share = ViewBindings.findChildViewById(mainScreen, R.id.share) as ImageView? ?: return@binding
            missingId = R.id.splashscreen
            val splashscreen = ViewBindings.findChildViewById(mainScreen, R.id.splashscreen) as FrameLayout? ?: return@binding
            missingId = R.id.temp
            val temp = ViewBindings.findChildViewById(mainScreen, R.id.temp) as SeekBar? ?: return@binding
            missingId = R.id.textcity
            val textcity = ViewBindings.findChildViewById(mainScreen, R.id.textcity) as TextView? ?: return@binding
            missingId = R.id.textfrom
            val textfrom = ViewBindings.findChildViewById(mainScreen, R.id.textfrom) as TextView? ?: return@binding
            missingId = R.id.textmaxkm
            val textmaxkm = ViewBindings.findChildViewById(mainScreen, R.id.textmaxkm) as TextView? ?: return@binding
            missingId = R.id.texttemp
            val texttemp = ViewBindings.findChildViewById(mainScreen, R.id.texttemp) as TextView? ?: return@binding
            missingId = R.id.textto
            val textto = ViewBindings.findChildViewById(mainScreen, R.id.textto) as TextView? ?: return@binding
            missingId = R.id.tip1
            val tip1 = ViewBindings.findChildViewById(mainScreen, R.id.tip1) as ImageView? ?: return@binding
            missingId = R.id.tip2
            val tip2 = ViewBindings.findChildViewById(mainScreen, R.id.tip2) as ImageView? ?: return@binding
            missingId = R.id.tip3
            val tip3 = ViewBindings.findChildViewById(mainScreen, R.id.tip3) as ImageView? ?: return@binding
            missingId = R.id.up
            val up = ViewBindings.findChildViewById(mainScreen, R.id.up) as ImageView? ?: return@binding

            // The binding holds the views found above; lookups for the map and pager are repeated
            // by id below.
            screen = MainScreenBinding(
                mainScreen as FrameLayout, appscreen, buttons, center, check, city, copyrightOSM,
                dayfrom, dayto, degrees, distance, down, gps, inp, language, left, leftdown, leftup,
                loading, loadingbar, loadingtext, maxkm, outp, privacy, progressbar, right, rightdown,
                rightup, search, settings, settingswindow, share, splashscreen, temp, textcity,
                textfrom, textmaxkm, texttemp, textto, tip1, tip2, tip3, up
            )
            // setContentView must come before the findViewById calls below, which search the
            // activity's content.
            setContentView(mainScreen)

            map = findViewById(R.id.map)
            if (getString(R.string.mode) == "Night") {
                // Inverted tile colours for night mode
                map.overlayManager.tilesOverlay.setColorFilter(TilesOverlay.INVERT_COLORS)
            }

            // The splash screen covers the app until initialize shows appscreen.
            screen.splashscreen.visibility = View.VISIBLE
            screen.appscreen.visibility = View.GONE

            // (0, 0) stands for "no fix yet" until the first location result.
            coordinates = arrayOf(0.0, 0.0)
            // The client is created here so requestLocationUpdates normally finds it ready.
            fusedLocationClient = FusedLocationProviderClient(this)
            // Location is requested last, once the views and map exist.
            checkLocationPermission()
            return
        }
        throw NullPointerException("Missing required view with ID: " + mainScreen.resources.getResourceName(missingId))
    }

    /**
     * The loops over overlays in onPause and onResume have no body, so these methods only call
     * super.
     */
    override fun onPause() {
        super.onPause()
        val overlayManager = map.overlayManager
        val tilesOverlay = overlayManager.tilesOverlay
        for (overlay in overlayManager.overlaysReversed()) {
            // No overlay needs pausing
        }
    }

    override fun onResume() {
        super.onResume()
        val overlayManager = map.overlayManager
        val tilesOverlay = overlayManager.tilesOverlay
        for (overlay in overlayManager.overlaysReversed()) {
            // No overlay needs resuming
        }
    }

    /**
     * Holds followingGps off while the map settles, rechecking every 10 ms until 100 ms have
     * passed since drawCircles recentred it.
     */
    fun checkMapSettled() {
        followingGps = false

        val elapsedTime = System.nanoTime() - redrawStart
        val rd = (elapsedTime / 1000000.0)
        // The recheck goes through MainActivityAction with code 1.
        if (rd < 100.0) {
            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.postDelayed(MainActivityAction(this, 1), 10)
        } else {
            // After settling, GPS following begins and centring stops, so the next scroll counts
            // as a user move in onScroll.
            followingGps = true
            mapCentering = false
        }
    }

    fun checkLocationPermission() {
        // A request is made only when neither coarse nor fine location is granted; either one is
        // enough.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Request code 1000 is matched in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                1000
            )
        } else {
            requestLocationUpdates()
        }
    }

    // Asks the fused location client for the current location
    fun requestLocationUpdates() {
        // requestPermissions returns at once, so the location request below is sent whether or not
        // the user has answered yet.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ), 1000
            )
        }
        // The client is created here if onCreate has not done so.
        if (!::fusedLocationClient.isInitialized) {
            fusedLocationClient = FusedLocationProviderClient(this)
        }
        val client = fusedLocationClient
        val token = CurrentLocationToken()
        val locationRequest = LocationRequest.y()
        locationRequest.D(102)
        locationRequest.C()
        locationRequest.B()
        locationRequest.A(30000L)

        val settingsRequest = o2.s_2.y(locationRequest)
        settingsRequest.t = true
        settingsRequest.z(30000L)

        val apiCall = b2.m_2.a_2<Any, Any>()
        apiCall.a = r2.e_2(client, settingsRequest, token)
        apiCall.d = 2415
        val readTask = client.b(0, apiCall.a()) as Task<*>
        val completion = TaskCompletionSource<Any>(token)
        val continuation = q5.c_2(completion, 2)
        val mainExecutor = TaskExecutors.MAIN_THREAD
        readTask.b.a(w2.r_2(mainExecutor, continuation, Task<Any>(), 0))
        readTask.q()
        // Results arrive on the main-thread executor: success goes to LocationHandler and failure
        // to LocationFailureListener.
        val result = completion.task
        result.addOnSuccessListener(mainExecutor, LocationHandler(this))
        result.addOnFailureListener(mainExecutor, LocationFailureListener(this))
    }

    // Converts Celsius to Fahrenheit when that unit is chosen
    fun toDisplayDegrees(value: Int): Int {
        // Reads the saved unit on each call, so a change of unit shows on the next redraw.
        val prefs = getSharedPreferences("User_data", Context.MODE_PRIVATE)
        return if (prefs.getString("DEGREES", "") == "F") {
            // °F = °C·9/5 + 32, rounded: 25 gives 77 and -3 gives rint(26.6) = 27.
            Math.rint(value.toDouble() * 9 / 5 + 32).toInt()
        } else {
            value
        }
    }

    /**
     * Starts and stops a new trace at once, so it only counts how often the named event happens.
     */
    fun logTrace(s: String) {
        val trace : Trace = FirebasePerformance.getInstance().newTrace(s)
        trace.start()
        trace.stop()
    }

    /**
     * Moves the start to the latest fix; without one it shows a toast and retries through
     * MainActivityTask with code 0 after two seconds.
     */
    fun useCurrentLocation() {
        Log.d("COORDINATES", "${coordinates[0]}, ${coordinates[1]}")
        // (0, 0) is taken to mean no fix; a tap through setLocation also writes coordinates, so
        // after a tap this check sees the tapped point.
        if (coordinates[0] == 0.0 && coordinates[1] == 0.0) {
            Toast.makeText(this, R.string.noGPS, Toast.LENGTH_SHORT).show()
            Handler(Looper.getMainLooper()).postDelayed(MainActivityTask(this, 0), 2000)
            return
        }
        // Setting lastPoint first makes setLocation treat the point as home.
        lastPoint = GeoPoint(coordinates[0], coordinates[1])
        setLocation(lastPoint)
    }

    /**
     * Finishes start-up: reads saved settings, sets up the map, pager and buttons, swaps out the
     * splash screen and may ask for a rating.
     */
    fun initialize() {
        firstStart = false
        // Without a fix, the start continues at (0, 0) and MainActivityRunnable is posted after
        // 500 ms.
        if (coordinates[0] == 0.0 && coordinates[1] == 0.0) {
            incrementTrace(startTrace, "NoGPS")
            Handler(Looper.getMainLooper()).postDelayed(MainActivityRunnable(this, 0), 500)
        }
        // The start is taken from coordinates even when they are still (0, 0).
        lastPoint = GeoPoint(coordinates[0], coordinates[1])
        currentPoint = lastPoint

        val check = getSharedPreferences("User_data", Context.MODE_PRIVATE)
        // COUNT goes up once per call; the rating prompt below reads the new value.
        PrefsWriter.saveCount(check, check.getInt("COUNT", 0) + 1)
        countryCode = Locale.getDefault().country

        // With no saved unit, US locales get Fahrenheit and all others Celsius.
        val deg = if (check.getString("DEGREES", "") == "") {
            if (countryCode == "US") "F" else "C"
        } else {
            check.getString("DEGREES", "")!!
        }
        setDegreesPref(deg)

        val dis = check.getString("DISTANCE", "")
        if (dis == "") {
            if (countryCode == "GB" || countryCode == "US") {
                setDistancePref("mi")
                // 402 km is about 250 miles, used when miles are the first-run default.
                rangeKm = 402 // ~250 miles
            } else {
                setDistancePref("km")
            }
        } else {
            setDistancePref(dis!!)
        }
        // A saved 0 counts as unset and is replaced by the current default, so rangeKm takes 400
        // or 402 on a first run.
        if (check.getInt("KM", 0) == 0) PrefsWriter.saveKm(check, rangeKm)
        rangeKm = check.getInt("KM", 0)
        direction = check.getInt("DIR", -1)
        if (check.getInt("CELSIUS", 0) == 0) PrefsWriter.saveCelsius(check, temperatureC)
        // Middle slider values are 15 and above, and the ends are -50 and 50, so a saved 0 only
        // means nothing has been saved yet.
        temperatureC = check.getInt("CELSIUS", 0)
        // The switch is on only when CITY is 0; with no saved value the default of 1 leaves it
        // off.
        screen.city.isChecked = check.getInt("CITY", 1) == 0

        screen.city.setOnClickListener(CityUnitClickListener(this@MainActivity, check))

        // With no saved language, the device language is saved, and setLanguage then applies it
        // and sets up the pickers and sliders.
        if (check.getString("LANGUAGE", "") == "")
            PrefsWriter.saveLanguage(check, Locale.getDefault().language)
        val defaultLanguage = check.getString("LANGUAGE", "")
        setLanguage(defaultLanguage!!)

        // The controller is needed by drawCircles, which every later setLocation call reaches.
        mapController = map.controller
        map.setMultiTouchControls(true) // Allow zooming with two fingers
        map.setTileSource(TileSourceFactory.MAPNIK)

        val zoomController = map.zoomController
        zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
        map.setHorizontalMapRepetitionEnabled(true)
        map.setVerticalMapRepetitionEnabled(false)

        // Limit vertical scrolling to the map's latitude range
        // ±85.0511° is the latitude limit of the Web Mercator map.
        map.setScrollableAreaLimitLatitude(85.05112877980658, -85.05112877980658, 0)

        mapController.setCenter(currentPoint)

        // This overlay is the first entry in map.overlays, which clearOverlays always keeps, so
        // taps work after every redraw.
        val mapEventsOverlay = MapEventsOverlay(
            object : MapEventsReceiver {
                override fun singleTapConfirmedHelper(p: GeoPoint): Boolean {
                    // A tap on the map picks a new starting point while no results are shown
                    if (screen.outp.visibility == View.GONE) {
                        setLocation(p)
                    }
                    return true
                }

                override fun longPressHelper(p: GeoPoint): Boolean {
                    return true
                }
            })
        map.overlays.add(mapEventsOverlay)

        // DelayedMapListener gathers rapid map events, so onScroll runs once after movement pauses
        // rather than on every frame.
        val mapListener = DelayedMapListener(object : MapListener {
            override fun onScroll(event: ScrollEvent): Boolean {
                // The first scroll after start-up comes from the initial setCenter and is ignored.
                if (firstLoad) {
                    firstLoad = false
                } else if (mapCentering) {
                    // A scroll during programmatic centring switches on GPS following, so a later
                    // scroll can be told apart as a user move.
                    mapCentering = false
                    followingGps = true
                } else if (followingGps) {
                    // The user moved the map away from the GPS location
                    if (getString(R.string.mode) == "Day") {
                        screen.gps.setImageResource(R.drawable.gps2)
                    } else {
                        screen.gps.setImageResource(R.drawable.gps2n)
                    }
                    followingGps = false
                }
                return true
            }

            override fun onZoom(event: ZoomEvent): Boolean {
                return true
            }
        })
        map.addMapListener(mapListener)

        // The placeholder at index 0 stands for the start in bestSort; showSearchPanel below
        // resets to the same state.
        bestSort.add(SpotDistance(0.0, 0))
        viewPager = findViewById(R.id.pager)

        // The adapter needs bestSort to be non-empty, since its page count is spotIndex + 1.
        val adapter = ForecastAdapter(this)
        viewPager.adapter = adapter

        showSearchPanel(false)

        // Lines parsed before any failure are kept; a bad line stops the reading and the error is
        // only printed.
        try {
            for (line in application.assets.open("agoda.txt").bufferedReader().readLines()) {
                val entries = line.split(";")
                agodaIds.add(entries[0].toInt())
                agodaLongitudes.add(entries[1].toDouble())
                agodaLatitudes.add(entries[2].toDouble())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Saves the direction, highlights its button and redraws the search area around the start.
        updateDirectionIcons()
        screen.copyrightOSM.setOnClickListener(InfoOptionClickListener(this, 2))

        // Each direction button gets a listener class and integer; the pair, not the class alone,
        // picks the action.
        screen.up.setOnClickListener(SettingsOptionClickListener(this, 3))
        screen.rightup.setOnClickListener(ShareOptionClickListener(this, 3))
        screen.right.setOnClickListener(MainClickListener(this, 2))
        screen.rightdown.setOnClickListener(InfoOptionClickListener(this, 3))
        screen.down.setOnClickListener(SettingsOptionClickListener(this, 4))
        screen.leftdown.setOnClickListener(ShareOptionClickListener(this, 4))
        screen.left.setOnClickListener(MainClickListener(this, 3))
        screen.leftup.setOnClickListener(SettingsOptionClickListener(this, 0))
        screen.center.setOnClickListener(ShareOptionClickListener(this, 0))

        screen.tip1.setOnClickListener(MainClickListener(this, 0))
        screen.tip2.setOnClickListener(InfoOptionClickListener(this, 0))
        screen.tip3.setOnClickListener(SettingsOptionClickListener(this, 1))
        screen.share.setOnClickListener(ShareOptionClickListener(this, 1))
        screen.search.setOnClickListener(MainClickListener(this, 1))
        screen.gps.setOnClickListener(InfoOptionClickListener(this, 1))
        screen.settings.setOnClickListener(SettingsOptionClickListener(this, 2))
        screen.privacy.setOnClickListener(ShareOptionClickListener(this, 2))

        // Swapping panels here ends the splash screen that onCreate showed.
        window.navigationBarColor = this.getColor(R.color.yellow)
        screen.appscreen.visibility = View.VISIBLE
        screen.splashscreen.visibility = View.GONE
        startTrace.incrementMetric("NoInternet", 0)
        startTrace.incrementMetric("NoGPS", 0)
        startTrace.stop()

        // Ask for a rating on the 5th to 9th start
        val loadCount: Int = check.getInt("COUNT", 0)
        // The rating dialog appears when COUNT is between 5 and 9 inclusive; this local value
        // hides the loadCount field.
        if (loadCount in 5..9) {
            val trace: Trace = FirebasePerformance.getInstance().newTrace("rate")
            trace.start()
            val ratePrefs = getSharedPreferences("User_data", Context.MODE_PRIVATE)

            // setCancelable(false) means the dialog closes only through one of its three buttons,
            // and each button gets the trace and preferences.
            val builder = AlertDialog.Builder(this)
            builder.setMessage(R.string.dorateapp)
                .setCancelable(false)
                .setNeutralButton(
                    R.string.yes,
                    RateReviewListener(this@MainActivity, trace, ratePrefs)
                )
                .setNegativeButton(
                    R.string.notnow,
                    RateLaterListener(this@MainActivity, trace, ratePrefs)
                )
                .setPositiveButton(
                    R.string.never,
                    RateNotNowListener(this@MainActivity, trace, ratePrefs)
                )

            val alert: Dialog = builder.create()
            alert.setTitle(R.string.rateapp)
            alert.show()
        }
    }

    /**
     * Fills both sliders from the current rangeKm and temperatureC and sets their listeners;
     * setLanguage calls it again on each language change.
     */
    fun setupSliders() {
        updateRangeLabel()

        // The range slider is logarithmic: 40 km doubles every 100 steps
        screen.maxkm.progress = Math.rint(log(rangeKm.toDouble() / 40, 2.0) * 100).toInt()

        screen.maxkm.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seek: SeekBar, progress: Int, fromUser: Boolean) {
                mapCentering = true

                // Slider progress 332 gives 2^3.32·40 ≈ 399.6, truncated to 399 km. The 20037 km
                // cap is reached near progress 897.
                rangeKm = min(20037, (2.0.pow(progress.toDouble() / 100) * 40).toInt())

                updateRangeLabel()
                setLocation(currentPoint)
            }

            override fun onStartTrackingTouch(seek: SeekBar) {
            }

            override fun onStopTrackingTouch(seek: SeekBar) {
            }
        })
        updateTempLabel()

        // Slider position is temperatureC − 14, so 25 °C sits at 11; -50 and 50 fall outside the
        // middle and are clamped by the SeekBar.
        screen.temp.progress = temperatureC - 14
        screen.temp.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seek: SeekBar, progress: Int, fromUser: Boolean) {

                // Both ends use the strong weight 3.0 with the -50 and 50 markers; the middle maps
                // progress p to p + 14 °C.
                if (progress == 0) { // Left
                    tempFactor = 3.0
                    temperatureC = -50
                } else if (progress == seek.max) { // Right
                    tempFactor = 3.0
                    temperatureC = 50
                } else {
                    tempFactor = 0.3
                    temperatureC = progress + 14
                }

                updateTempLabel()
            }

            override fun onStartTrackingTouch(seek: SeekBar) {
            }

            override fun onStopTrackingTouch(seek: SeekBar) {
            }
        })

        screen.textfrom.text = getString(R.string.from)
        screen.textto.text = getString(R.string.to)
        screen.textcity.text = getString(R.string.citytrip)
    }

    /**
     * A new adapter is installed instead of notifying changes, so every page is rebound from the
     * current lists.
     */
    fun refreshPager() {
        val adapter = ForecastAdapter(this)
        viewPager.adapter = adapter

        // Pages run newest first, so the page for selectedIndex is spotIndex − selectedIndex.
        viewPager.setCurrentItem(spotIndex - selectedIndex)
        rebuildOverlays()
        pagerReady = true
    }

    /**
     * Records the position of value in R.array.dist and saves it as "DISTANCE"; if value is not in
     * the array, distanceIndex keeps its old value.
     */
    fun setDistancePref(value: String) {
        val check = getSharedPreferences("User_data", Context.MODE_PRIVATE)

        val distances = resources.getStringArray(R.array.dist)
        for (i in distances.indices) {
            if (distances[i] == value) distanceIndex = i
        }
        val editor = check.edit()
        editor.putString("DISTANCE", value)
        editor.apply()
    }

    /**
     * Same for R.array.degr and "DEGREES"; an unknown value leaves degreesIndex as it was.
     */
    fun setDegreesPref(value: String) {
        val check = getSharedPreferences("User_data", Context.MODE_PRIVATE)
        val degreesArray = resources.getStringArray(R.array.degr)
        for (i in degreesArray.indices) {
            if (degreesArray[i] == value) degreesIndex = i
        }
        val editor = check.edit()
        editor.putString("DEGREES", value)
        editor.apply()
    }

    /**
     * Counts Wi-Fi, cellular or Ethernet transport as online; it does not check that the network
     * actually reaches the internet.
     */
    @SuppressLint("ServiceCast", "MissingPermission")
    fun isOnline(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val capabilities =
            connectivityManager.getNetworkCapabilities(activeNetwork)
                ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }

    /**
     * Applies a language to the resources and default locale, saves it, then rebuilds the day
     * pickers and sliders with translated labels.
     */
    fun setLanguage(lang: String) {
        val check = getSharedPreferences("User_data", Context.MODE_PRIVATE)
        val myLocale = Locale(lang)
        val res: Resources = resources
        val dm: DisplayMetrics = res.displayMetrics
        val conf: Configuration = res.configuration
        // updateConfiguration changes the app's resources in place, so later getString calls use
        // the new locale without restarting.
        conf.setLocale(myLocale)
        res.updateConfiguration(conf, dm)
        val refresh = Intent(this, MainActivity::class.java)
        refresh.putExtra(check.getString("LANGUAGE", ""), lang)
        Locale.setDefault(myLocale)
        val editor = check.edit()
        editor.putString("LANGUAGE", lang)
        editor.apply()
        currentDay = LocalDate.now()
        val xAxis: Array<String?> = arrayOfNulls<String>(forecastDays)
        val xAxisDate: Array<String?> = arrayOfNulls<String>(forecastDays)
        for (f in 0 until forecastDays) {
            xAxis[f] = translateDay(currentDay.dayOfWeek.plus(f.toLong()).name.lowercase())
            xAxisDate[f] = translateDay(currentDay.dayOfWeek.plus(f.toLong()).name.lowercase())
        }
        // displayedValues is cleared before maxValue changes because NumberPicker rejects an array
        // shorter than its value range.
        screen.dayto.displayedValues = null
        screen.dayfrom.maxValue = forecastDays - 1
        screen.dayfrom.displayedValues = xAxis

        screen.dayfrom.setWrapSelectorWheel(false)
        screen.dayfrom.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS)
        screen.dayto.displayedValues = null
        screen.dayto.maxValue = forecastDays - 1
        screen.dayto.displayedValues = xAxisDate
        screen.dayto.wrapSelectorWheel = false
        // The picker clamps this value to maxValue, forecastDays − 1, which is the last day.
        screen.dayto.value = forecastDays
        screen.dayto.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS

        screen.dayfrom.setOnValueChangedListener(DayPickerOffsetListener(this))
        screen.dayto.setOnValueChangedListener(DayPickerListener(this))
        // Sliders are set up again so their labels use the new language.
        setupSliders()
        // With the input panel hidden, results are showing and the pages are rebound with the new
        // weekday names.
        if (screen.inp.visibility == View.GONE) refreshPager()
    }

    /**
     * Saves the direction as "DIR", resets all nine buttons to plain icons and highlights the
     * chosen one, then redraws the search area.
     */
    fun updateDirectionIcons() {
        val check = getSharedPreferences("User_data", Context.MODE_PRIVATE)
        val editor = check.edit()
        editor.putInt("DIR", direction)
        editor.apply()

        val newSelected: ImageView
        val iconId: Int

        if (getString(R.string.mode) == "Day") {
            screen.down.setImageResource(R.drawable.down)
            screen.leftdown.setImageResource(R.drawable.left_down)
            screen.left.setImageResource(R.drawable.left)
            screen.leftup.setImageResource(R.drawable.left_up)
            screen.up.setImageResource(R.drawable.up)
            screen.rightup.setImageResource(R.drawable.right_up)
            screen.right.setImageResource(R.drawable.right)
            screen.rightdown.setImageResource(R.drawable.right_down)
            screen.center.setImageResource(R.drawable.circle)
        } else {
            screen.down.setImageResource(R.drawable.down3)
            screen.leftdown.setImageResource(R.drawable.left_down3)
            screen.left.setImageResource(R.drawable.left3)
            screen.leftup.setImageResource(R.drawable.left_up3)
            screen.up.setImageResource(R.drawable.up3)
            screen.rightup.setImageResource(R.drawable.right_up3)
            screen.right.setImageResource(R.drawable.right3)
            screen.rightdown.setImageResource(R.drawable.right_down3)
            screen.center.setImageResource(R.drawable.circle3)
        }

        // Highlight the button of the chosen direction
        when (direction) {
            -1 -> {
                // The centre button stands for -1, the whole circle; each other case is a compass
                // bearing in steps of 45°.
                newSelected = screen.center
                iconId =
                    if (getString(R.string.mode) == "Day") R.drawable.circle2 else R.drawable.circle4
            }
            0 -> {
                newSelected = screen.up
                iconId = if (getString(R.string.mode) == "Day") R.drawable.up2 else R.drawable.up4
            }
            45 -> {
                newSelected = screen.rightup
                iconId = if (getString(R.string.mode) == "Day") R.drawable.right_up2 else R.drawable.right_up4
            }
            90 -> {
                newSelected = screen.right
                iconId = if (getString(R.string.mode) == "Day") R.drawable.right2 else R.drawable.right4
            }
            135 -> {
                newSelected = screen.rightdown
                iconId = if (getString(R.string.mode) == "Day") R.drawable.right_down2 else R.drawable.right_down4
            }
            180 -> {
                newSelected = screen.down
                iconId = if (getString(R.string.mode) == "Day") R.drawable.down2 else R.drawable.down4
            }
            225 -> {
                newSelected = screen.leftdown
                iconId = if (getString(R.string.mode) == "Day") R.drawable.left_down2 else R.drawable.left_down4
            }
            270 -> {
                newSelected = screen.left
                iconId = if (getString(R.string.mode) == "Day") R.drawable.left2 else R.drawable.left4
            }
            315 -> {
                newSelected = screen.leftup
                iconId = if (getString(R.string.mode) == "Day") R.drawable.left_up2 else R.drawable.left_up4
            }
            else -> {
                // A value that matches no button highlights nothing but still redraws the area.
                mapCentering = true
                setLocation(currentPoint)
                return
            }
        }

        newSelected.setImageResource(iconId)

        mapCentering = true
        setLocation(currentPoint)
    }

    // Places a marker for the starting point and every spot found so far
    fun rebuildOverlays() {
        // Copies the ids first, so the loop below reads one fixed list.
        val spotIds = ArrayList<Int>()
        for (i in bestSort.indices) {
            spotIds.add(bestSort[i].spotId)
        }

        clearOverlays()
        markers.clear()

        for (i in spotIds.indices) {
            // Marker 0 sits at the current start; every other marker is a chosen spot found
            // through idRange, so marker i matches bestSort[i].
            val cp = if (i == 0) {
                currentPoint
            } else {
                GeoPoint(
                    latitudes[idRange[spotIds[i]]],
                    longitudes[idRange[spotIds[i]]]
                )
            }
            markers.add(OverlayItem("", "", cp))

            // The selected marker gets the highlighted icon and also sets the GPS button: filled
            // when the start is selected, outline otherwise.
            val icon = if (getString(R.string.mode) == "Day") {
                if (i == selectedIndex) {
                    if (i == 0) {
                        screen.gps.setImageResource(R.drawable.gps1)
                        R.drawable.m01
                    } else {
                        screen.gps.setImageResource(R.drawable.gps2)
                        R.drawable.m2
                    }
                } else {
                    if (i == 0) R.drawable.m0 else R.drawable.m1
                }
            } else {
                if (i == selectedIndex) {
                    if (i == 0) {
                        screen.gps.setImageResource(R.drawable.gps1n)
                        R.drawable.m01n
                    } else {
                        screen.gps.setImageResource(R.drawable.gps2n)
                        R.drawable.m2n
                    }
                } else {
                    if (i == 0) R.drawable.m0n else R.drawable.m1n
                }
            }
            markers[i].setMarker(getDrawable(icon))
        }

        // Clearing followingGps first stops drawCircles from starting checkMapSettled during this
        // redraw.
        followingGps = false

        // drawCircles clears the overlays again and adds the polylines and this marker list, so
        // the markers end up on top.
        drawCircles()
    }

    fun searchWhenReady() {
        // Wait until a stopped search has finished before starting a new one
        if (stopRequested) {
            // Rechecks every 100 ms through MainActivityRunnable with code 1 until a poll tick
            // clears stopRequested.
            Handler(Looper.getMainLooper()).postDelayed(MainActivityRunnable(this, 1), 100)
        } else {
            startSearch()
        }
    }

    /**
     * Back stops a running search, leaves a further pick for the results panel, closes the
     * activity from the input panel, and otherwise returns from results to input.
     */
    override fun onBackPressed() {
        // The first search is stopped and the code below goes straight back to the input panel;
        // the poll loop ends when it sees the flag.
        if (isSearching) {
            stopRequested = true
        } else {
            // A further pick goes back to the results, and pollNextProgress removes the spot it
            // had added.
            if (isSearchingMore) {
                stopRequested = true
                showSearchPanel(true)
                return
            }
            if (screen.inp.visibility == View.VISIBLE) {
                super.onBackPressed()
                return
            }
        }
        // From the results panel, or after stopping the first search, this resets to the input
        // panel with only the start left.
        showSearchPanel(false)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 1000 is the code used by both permission requests in this activity.
        if (requestCode == 1000) {
            // Fine or approximate location is enough, as in checkLocationPermission.
            if (grantResults.any { it == PackageManager.PERMISSION_GRANTED }) {
                requestLocationUpdates()
            } else {
                // With both permissions refused, a dialog offers to try again through
                // PermissionOkListener or to leave through ExitDialogListener.
                val builder = AlertDialog.Builder(this)
                builder.setTitle("Location permission")
                builder.setMessage("The app only works with permission")
                builder.setPositiveButton(
                    "OK",
                    PermissionOkListener(this)
                )
                builder.setNegativeButton(
                    "exit app",
                    ExitDialogListener(this, 0)
                )

                builder.create()?.show()
            }
        }
    }
}
