/*
 * Tests the ranking rules through a launched MainActivity. Per-town weather decides which place
 * ranks best, and only the days picked in the two day spinners enter the score. A direction button
 * keeps places within a 90-degree sector. The spot list built from spots.txt starts with the
 * nearest place and holds great-circle distances. The helpers map ranking indices back to location
 * ids through idRange and getLocationIds.
 */
package com.prirefen.suntrip;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.osmdroid.util.GeoPoint;

/** The rules the app rests on: scoring, chosen days, direction filter and the native spot finder. */
public class RulesTest extends AppTest {
    /**
     * Walks idRange in step with scores, where scores.get(i) belongs to the spot idRange.get(i);
     * the tests treat a lower distance value as a better score.
     */
    private static double scoreOf(MainActivity activity, String id) {
        for (int i = 0; i < activity.idRange.size(); i++) {
            if (activity.getLocationIds().get(activity.idRange.get(i)) == Integer.parseInt(id)) {
                return activity.scores.get(i).distance;
            }
        }
        throw new AssertionError("not ranked: " + id);
    }

    private static String best(MainActivity activity) {
        // Index 1 of bestSort is taken as the best place; its spotId indexes idRange, whose value
        // indexes getLocationIds.
        return String.valueOf(activity.getLocationIds().get(activity.idRange.get(activity.bestSort.get(1).spotId)));
    }

    /** Bearings from Amsterdam of the places the search took in. */
    private static List<Double> bearings(MainActivity activity) {
        GeoPoint start = new GeoPoint(AMSTERDAM_LAT, AMSTERDAM_LON);
        List<Double> bearings = new ArrayList<>();
        // Starts at 1, skipping idRange's first entry; latitudes and longitudes are indexed by the
        // spot value that idRange holds.
        for (int i = 1; i < activity.idRange.size(); i++) {
            int spot = activity.idRange.get(i);
            bearings.add(start.bearingTo(new GeoPoint(activity.latitudes.get(spot), activity.longitudes.get(spot))));
        }
        return bearings;
    }

    @Test
    public void scoreWeighsTemperatureRainAndCloud() throws Exception {
        // Each rival differs from Haarlem's 25, 0, 0 in one value only, so each comparison below
        // tests one factor of the score.
        weather(HAARLEM, 25, 0, 0);
        weather(UTRECHT, 25, 5.0, 0);
        weather(ALMERE, 25, 0, 90);
        weather(ZANDVOORT, 19, 0, 0);
        MainActivity activity = launch();
        search(activity);
        assertEquals(HAARLEM, best(activity));
        double haarlem = scoreOf(activity, HAARLEM);
        assertTrue(haarlem < scoreOf(activity, UTRECHT));
        assertTrue(haarlem < scoreOf(activity, ALMERE));
        assertTrue(haarlem < scoreOf(activity, ZANDVOORT));
    }

    @Test
    public void onlyTheChosenDaysCount() throws Exception {
        // Utrecht gets good weather on days 1 to 3, and Haarlem on days 4 and 5.
        for (int day = 1; day <= 3; day++) {
            weatherOn(UTRECHT, day, 25, 0, 0);
        }
        for (int day = 4; day <= 5; day++) {
            weatherOn(HAARLEM, day, 25, 0, 0);
        }
        MainActivity activity = launch();
        // Spinner positions 3 and 1 select a window that reaches Haarlem's days but not Utrecht's;
        // positions 0 and 1 below reverse the winner.
        pick(activity.screen.dayfrom, 3);
        pick(activity.screen.dayto, 1);
        search(activity);
        assertEquals(HAARLEM, best(activity));

        // Back leaves the results before the spinners are changed and a new search is run.
        activity.onBackPressed();
        pick(activity.screen.dayfrom, 0);
        pick(activity.screen.dayto, 1);
        search(activity);
        assertEquals(UTRECHT, best(activity));
    }

    @Test
    public void directionKeepsOnlyPlacesInItsSector() throws Exception {
        // A 100 km range lets each sector hold more than one place, which the size checks require.
        prefs.edit().putInt("KM", 100).commit();
        MainActivity activity = launch();
        activity.screen.right.performClick();
        search(activity);
        List<Double> east = bearings(activity);
        // bearingTo gives degrees clockwise from north, so east is 45 to 135, while north wraps
        // around 0: 315 to 360 or 0 to 45.
        assertTrue(east.size() > 1 && east.stream().allMatch(bearing -> bearing >= 45 && bearing <= 135));

        activity.onBackPressed();
        activity.screen.up.performClick();
        search(activity);
        List<Double> north = bearings(activity);
        assertTrue(north.size() > 1 && north.stream().allMatch(bearing -> bearing >= 315 || bearing <= 45));
    }

    @Test
    public void spotFinderStartsWithTheNearestPlaceAndListsAllInRange() throws Exception {
        double lat = 52.39;
        double lon = 4.66;
        setLocation(lat, lon);
        MainActivity activity = launch();
        search(activity);
        assertEquals(HAARLEM, String.valueOf(activity.getLocationIds().get(0)));
        int inRange = 0;
        // Each line is id;latitude;longitude. This counts every spot within 60 km, the default
        // range, except Haarlem, which the app lists first.
        for (String line : Files.readAllLines(Paths.get("src/main/assets/spots.txt"))) {
            String[] f = line.split(";");
            double km = activity.greatCircleDistance(lat, lon, Double.parseDouble(f[1]), Double.parseDouble(f[2]));
            if (km <= 60 && !f[0].equals(HAARLEM)) {
                inRange++;
            }
        }
        // Plus one for Haarlem: the app's list must hold exactly the places in range.
        assertEquals(inRange + 1, activity.getLocationIds().size());
        for (int i = 0; i < activity.getLocationIds().size(); i++) {
            double km = activity.greatCircleDistance(lat, lon, activity.latitudes.get(i), activity.longitudes.get(i));
            // getDistanceSpots must give each place's great-circle distance in km, to within 0.01.
            assertEquals(km, activity.getDistanceSpots().get(i).distance, 0.01);
        }
    }
}
