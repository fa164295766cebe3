/*
 * Reads one location's forecast JSON into slot id of the activity's per-location lists, filling
 * indices 1 to forecastDays of each per-day array and leaving index 0 for later averages. For each
 * day it derives an icon code, maximum temperature, rain, sunshine and a cloud percentage weighted
 * toward the preferred time window, and day 1 also sets the slot's weight for the rest of today.
 * Ranking folds days spotCount to defaultDays into index 0, scales each criterion to percent of
 * its largest value over all locations, and sums weighted terms into scores, where the lowest
 * score wins. All calls share loadCount, progressTarget and these lists, so each call's counting
 * depends on the ones before it.
 */
package app.forecast;

import androidx.viewpager2.widget.ViewPager2;

import app.binding.MainScreenBinding;

import com.prirefen.suntrip.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * Parses the forecast of one location on the UI thread and, once every location has been
 * loaded, scores and ranks all of them.
 */
public final class ForecastParser extends Lambda<Object> implements Function1<Object, Object> {
    public final String json;
    public final MainActivity activity;
    public final int id;

    public ForecastParser(String str, MainActivity mainActivity, int i) {
        super(1);
        this.json = str;
        this.activity = mainActivity;
        this.id = i;
    }

    /**
     * Fills slot id of the per-location arrays. Each call counts itself in loadCount only at the
     * end, so ranking runs in the call that finds loadCount equal to the number of locations.
     */
    @Override
    public final Object invoke(Object o) {
        try {
            JSONObject response = new JSONObject(this.json);
            // Any other status skips parsing but still reaches the progress and loadCount steps
            // below, leaving this slot's arrays as they were.
            if (response.getString("status").equals("0")) {
                JSONObject days = response.getJSONObject("day");
                this.activity.locations.set(id, response.getString("location"));
                int dayCount = this.activity.forecastDays;
                // With forecastDays below 1 no day is read, though the location name is already
                // stored.
                if (1 <= dayCount) {
                    int day = 1;
                    while (true) {
                        // Day keys are the strings "1" to forecastDays; a missing day throws out
                        // of invoke before loadCount is incremented.
                        JSONObject dayData = days.getJSONObject(String.valueOf(day));
                        int[] symbols = this.activity.iconCodes.get(id);
                        String symbolValue = dayData.getString("symbol_value");
                        // Snaps the symbol to the form 3k-1 with k at least 1: "7" gives
                        // rint(2.33)=2, so 5; "1" gives rint(0.33)=0, raised to 1, so 2. The
                        // checks after the hour loop may then add 1 or 2 or set it to 1.
                        symbols[day] = (int) Math.max(1.0, Math.rint(Double.parseDouble(symbolValue) / 3)) * 3 - 1;
                        double[] maxTemps = this.activity.maxTemps.get(id);
                        String tempMax = dayData.getString("tempmax");
                        maxTemps[day] = Double.parseDouble(tempMax);
                        double[] rainfall = this.activity.rainfall.get(id);
                        String rain = dayData.getString("rain");
                        rainfall[day] = Double.parseDouble(rain);
                        String sunIn = dayData.getJSONObject("sun").getString("in");
                        double sunrise = this.activity.parseTime(sunIn);
                        String sunOut = dayData.getJSONObject("sun").getString("out");
                        double sunset = this.activity.parseTime(sunOut);
                        // Example: sunrise 6, sunset 20, targetTime 13 gives (20-13)/14 = 0.5; the
                        // 0.01 floor keeps the weight positive when targetTime is past sunset.
                        if (day == 1) {
                            // Share of today's daylight that is still ahead
                            this.activity.progressOffsets.set(id,
                                    Math.max(0.01, (sunset - Math.max(this.activity.targetTime, sunrise)) / (sunset - sunrise)));
                        }
                        JSONArray hours = dayData.getJSONArray("hour");
                        // On day 1 the window cannot begin before targetTime; later days begin at
                        // sunrise.
                        double dayStart = day == 1 ? Math.max(this.activity.targetTime, sunrise) : sunrise;
                        int hourCount = this.activity.hourCount;
                        int minSymbol = 100;
                        double daylight = 0.0;
                        double sunshine = 0.0;
                        double cloudSum = 0.0;
                        double windowSum = 0.0;
                        for (int hour = 0; hour < hourCount; hour++) {
                            // Entries beyond the array or that are not objects are skipped, so
                            // fewer than hourCount hours is accepted.
                            if (hours.optJSONObject(hour) != null) {
                                String interval = hours.getJSONObject(hour).getString("interval");
                                double time = this.activity.parseTime(interval);
                                String clouds = hours.getJSONObject(hour).getString("clouds");
                                // Remove every "%" sign
                                int index = StringsKt.indexOf(clouds, "%", 0, false);
                                if (index >= 0) {
                                    int capacity = clouds.length() - 1 + 0;
                                    if (capacity < 0) {
                                        throw new OutOfMemoryError();
                                    }
                                    StringBuilder builder = new StringBuilder(capacity);
                                    int start = 0;
                                    do {
                                        builder = builder.append(clouds, start, index).append("");
                                        start = index + 1;
                                        if (index >= clouds.length()) {
                                            break;
                                        }
                                        index = StringsKt.indexOf(clouds, "%", start, false);
                                    } while (index > 0);
                                    clouds = builder.append(clouds, start, clouds.length()).toString();
                                }
                                // For "45%" the loop above leaves "45", giving 0.45.
                                double cloudiness = Double.parseDouble(clouds) / 100.0;
                                double intervalLength = this.activity.intervalLength;
                                // Part of this interval that lies between sunrise and sunset
                                double overlap = Math.max(0.0,
                                        Math.min(intervalLength, Math.min(sunset, intervalLength * 0.5 + time)
                                        - Math.max(sunrise, time - this.activity.intervalLength * 0.5)));
                                // Each interval is centred on time. With intervalLength 1, time 7
                                // and sunrise 6.8, the span 6.5 to 7.5 clips to 6.8 to 7.5, an
                                // overlap of 0.7; at cloudiness 0.45 that adds 0.385 to sunshine.
                                sunshine = (1.0 - cloudiness) * overlap + sunshine;
                                daylight += overlap;
                                // Part of this interval that lies inside the preferred time window
                                double share = Math.max(0.01,
                                        Math.min(1.0,
                                        (Math.min(Math.min(this.activity.scaleFactor, sunset), this.activity.intervalLength * 0.5 + time)
                                        - Math.max(Math.max(this.activity.windowStart, dayStart), time - this.activity.intervalLength * 0.5))
                                        / this.activity.intervalLength));
                                // The window runs from the later of windowStart and dayStart to
                                // the earlier of scaleFactor and sunset. Because share is floored
                                // at 0.01, every present interval adds at least 0.01 to windowSum,
                                // so cloudSum / windowSum below is a share-weighted mean cloud
                                // percentage and is never a division by zero once an interval
                                // exists.
                                cloudSum = 100 * share * cloudiness + cloudSum;
                                if (share > 0.01) {
                                    String hourSymbol = hours.getJSONObject(hour).getString("symbol_value");
                                    minSymbol = Math.min(minSymbol, Integer.parseInt(hourSymbol));
                                }
                                windowSum += share;
                            }
                        }
                        // If no interval overlaps daylight, both sums are 0 and sunRatio is NaN;
                        // NaN fails both ratio tests, leaving only the rint(sunshine) == 0 branch,
                        // which adds 2.
                        double sunRatio = sunshine / daylight;
                        // Example on code 5: a ratio above 0.9 with rain rounding to 0 sets 1;
                        // sunshine rounding to 0 gives 7; a ratio below 0.4 gives 6.
                        if (sunRatio > 0.9 && Math.rint(this.activity.rainfall.get(id)[day]) == 0.0) {
                            this.activity.iconCodes.get(id)[day] = 1;
                        } else if (Math.rint(sunshine) == 0.0) {
                            this.activity.iconCodes.get(id)[day] += 2;
                        } else if (sunRatio < 0.4) {
                            this.activity.iconCodes.get(id)[day]++;
                        }
                        this.activity.sunHours.get(id)[day] = sunshine;
                        this.activity.cloudCover.get(id)[day] = cloudSum / windowSum;
                        if (day == dayCount) {
                            break;
                        }
                        day++;
                    }
                }
            }
            MainActivity mainActivity = this.activity;
            // Progress never shows below 80 until ranking sets 100. For example, loadCount 6 of
            // 10 gives 50, which is raised to 80.
            int percent = (int) (((double) mainActivity.loadCount - 1) / mainActivity.idRange.size() * 100);
            this.activity.progressTarget = Math.max(80, percent);
            if (mainActivity.loadCount == mainActivity.idRange.size()) {
                // All locations are loaded: score and rank them
                mainActivity.scores.clear();
                MainScreenBinding scrn = mainActivity.screen;
                double populationWeight;
                // Population only counts while the city box is checked; otherwise its term is
                // multiplied by 0.
                if (scrn.city.isChecked()) {
                    populationWeight = mainActivity.populationWeight;
                } else {
                    populationWeight = 0.0;
                }
                int size = mainActivity.idRange.size();
                double maxCloud = 0.0;
                double maxTemp = 0.0;
                // maxPopulation starts at 1.0, so population is never scaled by a maximum below 1;
                // the other maxima start at 0 and are checked before dividing.
                double maxPopulation = 1.0;
                double maxRain = 0.0;
                for (int i = 0; i < size; i++) {
                    // Days spotCount to defaultDays are averaged. Day 1 weighs progressOffsets,
                    // day 2 weighs 0.9, and each later day 0.9 times the previous. Example:
                    // spotCount 1, defaultDays 3 and offset 0.5 give weights 0.5, 0.9 and 0.81,
                    // sum 2.21; starting at day 3, the first weight is the initial 1.0.
                    int day = mainActivity.spotCount;
                    int lastDay = mainActivity.defaultDays;
                    double weightSum;
                    if (day <= lastDay) {
                        double weight = 1.0;
                        weightSum = 0.0;
                        while (true) {
                            if (day != 1) {
                                if (day == 2) {
                                    weight = 0.9;
                                }
                            } else {
                                weight = mainActivity.progressOffsets.get(i).doubleValue();
                            }
                            double[] temps = mainActivity.maxTemps.get(i);
                            // Index 0 gathers the weighted sum; temperature adds its distance from
                            // temperatureC, so a smaller value means closer to the wanted
                            // temperature.
                            double tempTotal = temps[0];
                            temps[0] = Math.abs(mainActivity.maxTemps.get(i)[day] - mainActivity.temperatureC) * weight + tempTotal;
                            double[] rain = mainActivity.rainfall.get(i);
                            double rainTotal = rain[0];
                            rain[0] = mainActivity.rainfall.get(i)[day] * weight + rainTotal;
                            double[] clouds = mainActivity.cloudCover.get(i);
                            double cloudTotal = clouds[0];
                            clouds[0] = mainActivity.cloudCover.get(i)[day] * weight + cloudTotal;
                            weightSum += weight;
                            weight *= 0.9;
                            if (day == lastDay) {
                                break;
                            }
                            day++;
                        }
                    } else {
                        weightSum = 0.0;
                    }
                    // When spotCount exceeds defaultDays nothing is summed and weightSum stays 0,
                    // so these divisions yield NaN or infinity.
                    mainActivity.maxTemps.get(i)[0] /= weightSum;
                    mainActivity.rainfall.get(i)[0] /= weightSum;
                    mainActivity.cloudCover.get(i)[0] /= weightSum;
                    if (mainActivity.maxTemps.get(i)[0] > maxTemp) {
                        maxTemp = mainActivity.maxTemps.get(i)[0];
                    }
                    if (mainActivity.rainfall.get(i)[0] > maxRain) {
                        maxRain = mainActivity.rainfall.get(i)[0];
                    }
                    if (mainActivity.cloudCover.get(i)[0] > maxCloud) {
                        maxCloud = mainActivity.cloudCover.get(i)[0];
                    }
                    if (mainActivity.population.get(i).doubleValue() > maxPopulation) {
                        maxPopulation = mainActivity.population.get(i).doubleValue();
                    }
                }
                mainActivity.distRange.clear();
                int count = mainActivity.idRange.size();
                for (int i = 0; i < count; i++) {
                    // Scale every criterion to percent of its maximum
                    if (maxTemp > 0.0) {
                        // Example: maxTemp 8 and a value of 4 gives 4 / 0.08 = 50; the largest
                        // value becomes 100.
                        mainActivity.maxTemps.get(i)[0] /= maxTemp * 0.01;
                    }
                    if (maxRain > 0.0) {
                        mainActivity.rainfall.get(i)[0] /= maxRain * 0.01;
                    }
                    if (maxCloud > 0.0) {
                        mainActivity.cloudCover.get(i)[0] /= maxCloud * 0.01;
                    }
                    if (maxPopulation > 0.0) {
                        ArrayList<Double> population = mainActivity.population;
                        population.set(i, population.get(i).doubleValue() / (maxPopulation * 0.01));
                    }
                    ArrayList<MainActivity.SpotDistance> scores = mainActivity.scores;
                    double cloudScore = mainActivity.cloudWeight * mainActivity.cloudCover.get(i)[0];
                    double tempScore = mainActivity.tempFactor * mainActivity.maxTemps.get(i)[0] + cloudScore;
                    double rainScore = mainActivity.rainWeight * mainActivity.rainfall.get(i)[0] + tempScore;
                    // Population enters as 100 minus its percentage, so the largest place adds 0
                    // and smaller places score higher; 40 percent with weight 0.5 adds 30.
                    double score = (100.0 - mainActivity.population.get(i).doubleValue()) * populationWeight + rainScore;
                    // The score goes into the field read back as distance below, paired with
                    // location index i.
                    scores.add(new MainActivity.SpotDistance(score, i));
                    // distRange gets one 100000.0 entry per location, in the same order as scores.
                    mainActivity.distRange.add(Double.valueOf(100000.0));
                }
                mainActivity.bestSort.clear();
                MainScreenBinding scrn2 = mainActivity.screen;
                double rangeFactor = scrn2.city.isChecked() ? 0.4 : 0.6;
                // Example: rangeKm 200 with the city box unchecked gives 120, halved to 60 when
                // direction is non-negative; a negative direction keeps 120.
                double distance = mainActivity.minDistance = mainActivity.rangeKm * rangeFactor;
                if (mainActivity.direction >= 0) {
                    mainActivity.minDistance = distance * 0.5;
                }
                // bestSort starts with location 0's entry, then the lowest score is appended, so
                // index 1 is the best spot, matching selectedIndex and spotIndex of 1; if location
                // 0 is best it appears twice.
                mainActivity.bestSort.add(mainActivity.scores.get(0));
                ArrayList<MainActivity.SpotDistance> bestSort = mainActivity.bestSort;
                // Spot with the lowest score
                Iterator<MainActivity.SpotDistance> iterator = mainActivity.scores.iterator();
                MainActivity.SpotDistance best;
                // scores.get(0) above already required a non-empty list.
                if (!iterator.hasNext()) {
                    best = null;
                } else {
                    best = iterator.next();
                    if (iterator.hasNext()) {
                        double bestScore = best.distance;
                        do {
                            MainActivity.SpotDistance next = iterator.next();
                            double nextScore = next.distance;
                            // The strict comparison keeps the first of several equal lowest
                            // scores.
                            if (Double.compare(bestScore, nextScore) > 0) {
                                best = next;
                                bestScore = nextScore;
                            }
                        } while (iterator.hasNext());
                    }
                }
                Objects.requireNonNull(best);
                bestSort.add(best);
                mainActivity.selectNearestAgoda();
                mainActivity.selectedIndex = 1;
                mainActivity.spotIndex = 1;
                mainActivity.selectNearestAgoda();
                ViewPager2 pager = mainActivity.viewPager;
                pager.setPageTransformer(new MainActivity.ZoomPageTransformer());
                ViewPager2 pager2 = mainActivity.viewPager;
                // The listener maps pager positions to bestSort indices through spotIndex.
                PageChangeListener listener = new PageChangeListener(mainActivity);
                pager2.registerOnPageChangeCallback(listener);
                mainActivity.progressTarget = 100;
            }
            // Incremented after the check above, also when status was not "0", so every response
            // counts toward completion.
            this.activity.loadCount++;
            return Unit.INSTANCE;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
