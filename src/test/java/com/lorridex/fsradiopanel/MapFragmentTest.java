/*
 * Robolectric tests that drive the map screen through an AppHarness whose server keeps an Aircraft
 * the tests change while the screen polls it. Each test gets a new harness in start and closes it
 * in close. openMap presses the radio screen's MAP button, waits for MapFragment's view, then
 * takes the GoogleMap from the child SupportMapFragment through its async callback. The checks
 * read the map's markers, polylines and camera, the drawables on the glyph views, and the default
 * preferences. storePlan writes a flight plan to the database before connecting, so the screen can
 * draw it on its first reply.
 */
package com.lorridex.fsradiopanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.lorridex.fsradiopanel.trial.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import app.database.DatabaseManager;
import pcserver.Aircraft;

@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {
    /**
     * Replaced mid-test by pageButtonsGoToTheHostsScreens, which closes it, sets it to null and
     * calls start again.
     */
    private AppHarness app;
    /**
     * The server's live aircraft; tests change its fields only inside synchronized blocks on the
     * aircraft itself.
     */
    private Aircraft aircraft;
    /**
     * Set by the getMapAsync callback in openMap and null until that callback runs.
     */
    private GoogleMap map;

    @Before
    public void start() throws Exception {
        app = new AppHarness();
        aircraft = app.server.aircraft;
    }

    @After
    public void close() throws Exception {
        // The null check covers a start that threw after pageButtonsGoToTheHostsScreens cleared
        // the field.
        if (app != null) app.close();
    }

    /** The radio screen's MAP button (connected), until the first reply has put the aircraft on the map. */
    private void openMap() {
        openMap(true);
    }

    /**
     * With connected false it waits only for the map, because without replies no aircraft marker
     * is drawn.
     */
    private void openMap(boolean connected) {
        app.click(R.id.BtnMap);
        app.waitFor("the map screen", () -> app.screen() instanceof MapFragment && app.screen().getView() != null);
        // Cleared first so the wait below needs the callback from this opening and not a map left
        // from an earlier one.
        map = null;
        ((SupportMapFragment) app.screen().getChildFragmentManager().findFragmentById(R.id.Maps)).getMapAsync(m -> map = m);
        // When connected it also waits for the aircraft marker, which appears only after the first
        // reply.
        app.waitFor("the map", () -> map != null && (!connected || plane() != null));
    }

    /** A plan stored as the FMS screen stores one: its header active, its points by pos; SID and STAR points by sdIcao. */
    private void storePlan() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // The header has active '1' and every value is a string; SID RUSI1A and STAR LOTO1B name
        // the rows stored next.
        db.execSQL("INSERT INTO tFlightPlanCab (flPlan, active, depIcao, depName, depElev, depLat, depLon, arrIcao, arrName, "
                        + "arrElev, arrLat, arrLon, fLevel, sidIcao, starIcao) VALUES (?, '1', ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{"LEMD-LEBL", "LEMD", "MADRID", "1998", "40.4719", "-3.5626", "LEBL", "BARCELONA", "12",
                        "41.2969", "2.0785", "240", "RUSI1A", "LOTO1B"});
        // SID RUSI1A is SIDPT then ALPHA, STAR LOTO1B is BRAVO then DELTA, each ordered by pos;
        // ALPHA and BRAVO are also plan points, so the route test checks each is drawn once.
        Object[][] sidStar = {{"SIDPT", "40.60", "-3.10", "RUSI1A", 1}, {"ALPHA", "40.75", "-3.10", "RUSI1A", 2},
                {"BRAVO", "41.00", "-3.10", "LOTO1B", 1}, {"DELTA", "41.20", "-3.10", "LOTO1B", 2}};
        for (Object[] row : sidStar) {
            db.execSQL("INSERT INTO tSidStarDat (wpIcao, latitud, longitud, sdIcao, pos) VALUES (?, ?, ?, ?, ?)", row);
        }
        Object[][] points = {{"LEMD-LEBL", "ALPHA", "40.75", "-3.10", "UN870", 1}, {"LEMD-LEBL", "BRAVO", "41.00", "-3.10", "UN870", 2}};
        for (Object[] row : points) {
            db.execSQL("INSERT INTO tFlightPlanDat (flPlan, icao, latitud, longitud, aerovia, pos) VALUES (?, ?, ?, ?, ?, ?)", row);
        }
        // Closes the database after the inserts, so the screen opens it itself when it reads the
        // plan.
        DatabaseManager.getInstance().close();
    }

    private Marker plane() {
        // The aircraft marker is the one whose icon is avioncito_2; markers without an icon are
        // skipped, and null is returned when none matches.
        return map.getMarkers().stream().filter(m -> m.getIcon() != null && m.getIcon().getResourceId() == R.drawable.avioncito_2)
                .findFirst().orElse(null);
    }

    private List<Marker> traffic() {
        // Traffic markers are the ones whose snippet starts with "Altitude: "; map order is kept,
        // and the traffic test compares it index by index with aircraft.traffic.
        return map.getMarkers().stream().filter(m -> m.getSnippet() != null && m.getSnippet().startsWith("Altitude: "))
                .collect(Collectors.toList());
    }

    private String drawable(int id) {
        // Turns the drawable id that imageOf reports for the view into its resource entry name, so
        // the checks compare readable names.
        return app.activity.getResources().getResourceEntryName(app.imageOf(id));
    }

    private String drawables(int... ids) {
        List<String> names = new ArrayList<>();
        for (int id : ids) names.add(drawable(id));
        return String.join(" ", names);
    }

    /** The text the glyph views prefix01..prefixNN show in one font ("?name" for a glyph of another font). */
    private String row(String font, String prefix, int n) {
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= n; i++) {
            // The view id is looked up by name: prefix "Lin1ViaDig" with i = 1 gives
            // "Lin1ViaDig01".
            String name = drawable(app.activity.getResources().getIdentifier(
                    String.format(Locale.ROOT, "%s%02d", prefix, i), "id", app.activity.getPackageName()));
            // A glyph from another font ends the row at once as "?" plus its full name, so any
            // equality check fails and shows the glyph.
            if (!name.startsWith(font + "_")) return "?" + name;
            String c = name.substring(font.length() + 1);
            // The glyph suffix maps to text: off is a space, dp ":", grado "º", guion "-", any
            // other suffix upper-cased.
            text.append(c.equals("off") ? " " : c.equals("dp") ? ":" : c.equals("grado") ? "º" : c.equals("guion") ? "-"
                    : c.toUpperCase(Locale.ROOT));
        }
        return text.toString();
    }

    /** One FMS line: VIA, BRG, DIS, ETE and TO, separated by '|'. */
    private String fmsLine(String font, int line) {
        String p = "Lin" + line;
        // The widths are 6, 4, 5, 5 and 5 glyphs, so VIA names are padded, for example "UN870 ".
        return String.join("|", row(font, p + "ViaDig", 6), row(font, p + "BrgDig", 4), row(font, p + "DisDig", 5),
                row(font, p + "EteDig", 5), row(font, p + "ToDig", 5));
    }

    /** Line 1 for the server's active waypoint: its distance and ETE as the server computes them. */
    private String activeLine(String via, String bearing, Aircraft.Waypoint to) {
        // ETE in seconds is the distance divided by ground speed per hour, times 3600, rounded: 15
        // NM at 120 gives 450 s, printed "00:07". The distance is printed right-aligned in three
        // digits, as " 15NM".
        double nm = aircraft.distanceTo(to.lat, to.lon);
        long s = Math.round(nm / aircraft.groundSpeed() * 3600);
        return String.format(Locale.ROOT, "%s|%s|%3dNM|%02d:%02d|%s", via, bearing, Math.round(nm), s / 3600, s / 60 % 60, to.ident);
    }

    private static void assertAt(double lat, double lon, LatLng at) {
        // Positions agree to 1e-4 degrees, which is what float storage and the map's LatLng keep.
        assertEquals(lat, at.latitude, 1e-4);
        assertEquals(lon, at.longitude, 1e-4);
    }

    private SharedPreferences prefs() {
        // The default preferences, where the map screen keeps its type, modes, toggles and camera.
        return PreferenceManager.getDefaultSharedPreferences(app.activity);
    }

    @Test
    public void liveMapFollowsEachMapsReply() throws Exception {
        // The plan is stored before connecting so the first reply already has a route to show.
        storePlan();
        app.connect();
        openMap();
        // The first reply puts the aircraft on the departure field with heading 45, and the camera
        // follows it north-up at zoom 14.
        assertAt(40.4719, -3.5626, plane().getPosition());
        assertEquals(45, plane().getRotation(), 0.01);
        CameraPosition camera = map.getCameraPosition();
        assertAt(40.4719, -3.5626, camera.target);
        assertEquals("zoom, bearing, tilt", "14.0 360.0 0.0", camera.zoom + " " + camera.bearing + " " + camera.tilt);
        assertEquals("num_rojos_01 num_rojos_02 num_rojos_kt", drawables(R.id.VtsDigit1, R.id.VtsDigit2, R.id.VtsDigit3));
        // The wind needle is turned by wind direction minus 180: 250 gives 70.
        assertEquals(250 - 180, app.activity.findViewById(R.id.NeedleVientos).getRotation(), 0.01);
        assertEquals("num_rojos_rr num_rojos_aa num_rojos_04 num_rojos_00 num_rojos_00 num_rojos_00 num_rojos_ft",
                drawables(R.id.RadAlDig01, R.id.RadAlDig02, R.id.RadAlDig03, R.id.RadAlDig04, R.id.RadAlDig05,
                        R.id.RadAlDig06, R.id.RadAlDig07));
        assertEquals(activeLine("RUSI1A", "000º", aircraft.route.get(1)), fmsLine("abc_fms_blanco", 1));

        // All fields change under one lock so no reply can mix old and new values.
        synchronized (aircraft) {
            aircraft.lat = 40.6;
            aircraft.lon = -3.3;
            aircraft.heading = 270.5;
            aircraft.windDirection = 90;
            aircraft.windSpeed = 7;
            aircraft.altitude = 2125;
            aircraft.activeLeg = 2;
        }
        // Waits for the marker to reach the new latitude, then runs 250 ms more before the other
        // views are checked.
        app.waitFor("the aircraft moved", () -> Math.abs(plane().getPosition().latitude - 40.6) < 1e-6);
        app.run(250);
        assertAt(40.6, -3.3, plane().getPosition());
        assertEquals(270.5, plane().getRotation(), 0.01);
        assertAt(40.6, -3.3, map.getCameraPosition().target);
        assertEquals("num_rojos_00 num_rojos_07 num_rojos_kt", drawables(R.id.VtsDigit1, R.id.VtsDigit2, R.id.VtsDigit3));
        // Wind from 90 turns the needle to 90 - 180 = -90.
        assertEquals(90 - 180, app.activity.findViewById(R.id.NeedleVientos).getRotation(), 0.01);
        // radio altitude 125 ft: drawn in tens
        assertEquals("num_rojos_00 num_rojos_01 num_rojos_02 num_rojos_00",
                drawables(R.id.RadAlDig03, R.id.RadAlDig04, R.id.RadAlDig05, R.id.RadAlDig06));
        // Leg 2 is reached by airway UN870, padded to six glyphs.
        assertEquals(activeLine("UN870 ", "000º", aircraft.route.get(2)), fmsLine("abc_fms_blanco", 1));

        // a reply of another length changes nothing and goes to the error log
        MapFragment.messageHandler.obtainMessage(1, "40.0;-3.0;short").sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertAt(40.6, -3.3, plane().getPosition());
        // Rejected replies are appended to errorlog.txt in the app's external documents folder,
        // prefixed "FragmentMapa: ".
        File log = new File(app.activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "errorlog.txt");
        assertTrue(Files.readString(log.toPath()).contains("FragmentMapa: 40.0;-3.0;short"));
    }

    @Test
    public void activePlanIsDrawnAsRouteWithItsWaypoints() {
        storePlan();
        app.connect();
        openMap();
        // departure, SID, plan points (ALPHA once: the last SID point), STAR (BRAVO once), arrival
        double[][] route = {{40.4719, -3.5626}, {40.60, -3.10}, {40.75, -3.10}, {41.00, -3.10}, {41.20, -3.10}, {41.2969, 2.0785}};
        List<String> titles = map.getMarkers().stream().filter(m -> "LEMD-LEBL".equals(m.getSnippet()))
                .map(Marker::getTitle).collect(Collectors.toList());
        // Airports are titled "APT " plus ICAO, other points by via and name; ALPHA keeps its SID
        // title and BRAVO its plan airway.
        assertEquals(List.of("APT LEMD", "RUSI1A SIDPT", "RUSI1A ALPHA", "UN870 BRAVO", "LOTO1B DELTA", "APT LEBL"), titles);
        assertEquals(1, map.getPolylines().size());
        Polyline line = map.getPolylines().get(0);
        assertEquals(Color.RED, line.getColor());
        assertEquals(3, line.getWidth(), 0);
        // The polyline holds both ends of each segment, so five segments give ten points: point 2i
        // is route[i] and point 2i + 1 is route[i + 1].
        assertEquals(2 * (route.length - 1), line.getPoints().size());
        for (int i = 0; i < route.length - 1; i++) {
            assertAt(route[i][0], route[i][1], line.getPoints().get(2 * i));
            assertAt(route[i + 1][0], route[i + 1][1], line.getPoints().get(2 * i + 1));
        }
        // The plan name is padded to twelve glyphs.
        assertEquals("LEMD-LEBL   ", row("abc_flpl", "NomFlPlanDig", 12));
        assertEquals("UN870 |000º| 15NM|--:--|BRAVO", fmsLine("abc_fms_azul", 2));
        assertEquals("LOTO1B|000º| 12NM|--:--|DELTA", fmsLine("abc_fms_azul", 3));
        // Bearing and distance to the arrival are only matched by pattern here.
        assertTrue(fmsLine("abc_fms_azul", 4).matches("APT   \\|...º\\|...NM\\|--:--\\|LEBL "));

        // flying to a waypoint the plan does not list (the arrival never counts): line 1 shows the plan's second point
        synchronized (aircraft) {
            aircraft.activeLeg = 3;
        }
        app.waitFor("line 1 off the plan", () -> fmsLine("abc_fms_azul", 1).startsWith("RUSI1A"));
        assertTrue(fmsLine("abc_fms_azul", 1).matches("RUSI1A\\|...º\\|...NM\\|--:--\\|SIDPT"));
    }

    @Test
    public void offlineMapShowsTheKeptCameraAndRouteWithControlsLocked() {
        storePlan();
        // No connect call: the screen opens without a server.
        openMap(false);
        app.run(500);
        // With no reply, the camera is the stored or default one at zoom 14, and the plan's route
        // is still drawn.
        assertAt(37.1871, -3.7773, map.getCameraPosition().target);
        assertEquals(14, map.getCameraPosition().zoom, 0);
        assertEquals(1, map.getPolylines().size());
        assertEquals(null, plane());
        // Controls that need replies stay disabled and the flag shows off.
        assertFalse(app.activity.findViewById(R.id.ButMapHdg).isEnabled());
        assertEquals(R.drawable.btn_flag_off, app.imageOf(R.id.BtnFlag));
    }

    @Test
    public void trafficShowsUpTo15AircraftWithIconsByRelativeAltitude() {
        synchronized (aircraft) {
            // A copy of the first three entries; the loop below appends those same objects, so
            // entry n is entry n % 3 and a change to one shows in five slots.
            List<Aircraft.Traffic> three = new ArrayList<>(aircraft.traffic);
            // 0.6 NM and 500 ft above; 4.8 NM and 2000 ft below; far and 3000 ft above
            three.get(0).lat = 40.4819;
            three.get(0).lon = -3.5626;
            three.get(0).altitude = 6500;
            three.get(0).vertical = 0;
            three.get(1).lat = 40.5519;
            three.get(1).lon = -3.5626;
            three.get(1).altitude = 4000;
            three.get(1).vertical = 1;
            three.get(2).altitude = 9000;
            three.get(2).vertical = 2;
            for (int n = 3; n < 15; n++) aircraft.traffic.add(three.get(n % 3));
        }
        app.connect();
        openMap();
        List<Marker> traffic = traffic();
        assertEquals(15, traffic.size());
        for (int n = 0; n < 15; n++) {
            Aircraft.Traffic t = aircraft.traffic.get(n);
            // Titles are the label left-aligned and padded to 15 characters.
            assertEquals(String.format("%-15s", t.label), traffic.get(n).getTitle());
            assertAt(t.lat, t.lon, traffic.get(n).getPosition());
        }
        // Vertical 0, 1 and 2 are written as Leveled, Climbing and Descending.
        assertEquals("Altitude: 6500Ft / Leveled", traffic.get(0).getSnippet());
        assertEquals("Altitude: 4000Ft / Climbing", traffic.get(1).getSnippet());
        assertEquals("Altitude: 9000Ft / Descending", traffic.get(14).getSnippet());
        assertEquals(R.drawable.romroj01, traffic.get(0).getIcon().getResourceId());
        assertEquals(R.drawable.romama06, traffic.get(1).getIcon().getResourceId());
        assertEquals(R.drawable.romazu08, traffic.get(14).getIcon().getResourceId());

        synchronized (aircraft) {
            // Raising the first entry by 700 ft changes its icon from romroj01 to romroj07;
            // clearing slots 3 to 14 leaves three entries.
            aircraft.traffic.get(0).altitude = 7200;
            aircraft.traffic.subList(3, 15).clear();
        }
        // The map must remove markers for slots that no longer hold traffic.
        app.waitFor("the empty slots cleared", () -> traffic().size() == 3);
        app.waitFor("the icon of a higher aircraft", () -> traffic().get(0).getIcon().getResourceId() == R.drawable.romroj07);
    }

    /** A map gesture: the user zooms or pans. */
    private void moveCamera(double lat, double lon, float zoom) {
        // A zero-length animation moves the camera at once, as a user's gesture would.
        map.animateCamera(CameraUpdateFactory.newCameraPosition(
                CameraPosition.builder().target(new LatLng(lat, lon)).zoom(zoom).build()), 0, null);
    }

    @Test
    public void mapTypeModesZoomAndDataTogglesAreKept() {
        app.connect();
        openMap();
        app.click(R.id.ButMapTer);
        // GoogleMap type 3 is terrain and 2 is satellite.
        assertEquals(3, map.getMapType());
        app.click(R.id.ButMapSat);
        assertEquals(2, map.getMapType());
        assertEquals("map_nor_off map_ter_off map_sat_on map_hyb_off arco_mapa_sat needle_vientos_map_sat",
                drawables(R.id.ButMapNor, R.id.ButMapTer, R.id.ButMapSat, R.id.ButMapHyb, R.id.ArcoMapa, R.id.NeedleVientos));
        // On satellite the wind digits switch to white glyphs.
        app.waitFor("white wind digits", () -> app.imageOf(R.id.VtsDigit1) == R.drawable.num_blancos_01);

        app.click(R.id.ButMapHdg);
        // Heading mode tilts the camera 67.5 degrees and turns the bearing to the heading, 45.
        app.waitFor("track up", () -> map.getCameraPosition().tilt == 67.5f);
        assertEquals(45, map.getCameraPosition().bearing, 0.01);
        // The arc turns by minus the bearing, and the needle by 250 - 45 - 180 = 25.
        assertEquals(-45, app.activity.findViewById(R.id.ArcoMapa).getRotation(), 0.01);
        assertEquals(250 - 45 - 180, app.activity.findViewById(R.id.NeedleVientos).getRotation(), 0.01);

        // In centre mode the user's zoom of 9 is kept but the target returns to the aircraft,
        // south of 41.
        moveCamera(41, -3, 9);
        app.waitFor("the zoom kept, the aircraft centred", () -> map.getCameraPosition().target.latitude < 41);
        assertEquals(9, map.getCameraPosition().zoom, 0);
        // A zoom below 3 is replaced with 14.
        moveCamera(41, -3, 2);
        app.waitFor("a zoom under 3 replaced", () -> map.getCameraPosition().zoom == 14);

        // With centring off, the camera stays where the user put it even after the aircraft moves.
        app.click(R.id.ButMapCen);
        moveCamera(41, -3, 9);
        synchronized (aircraft) {
            aircraft.lat = 40.6;
        }
        app.waitFor("the aircraft moved", () -> Math.abs(plane().getPosition().latitude - 40.6) < 1e-6);
        app.run(250);
        assertAt(41, -3, map.getCameraPosition().target);
        assertEquals(9, map.getCameraPosition().zoom, 0);

        assertFalse(traffic().isEmpty());
        // Each click turns one data layer off.
        for (int id : new int[]{R.id.ButDatTrf, R.id.ButDatAlt, R.id.ButDatVds, R.id.ButDatArc}) app.click(id);
        assertEquals("dat_trf_off dat_alt_off dat_vds_off dat_arc_off",
                drawables(R.id.ButDatTrf, R.id.ButDatAlt, R.id.ButDatVds, R.id.ButDatArc));
        assertEquals(View.INVISIBLE, app.activity.findViewById(R.id.ArcoMapa).getVisibility());
        assertEquals(View.INVISIBLE, app.activity.findViewById(R.id.NeedleVientos).getVisibility());
        app.waitFor("traffic, radio altitude and wind off", () -> traffic().isEmpty()
                && app.imageOf(R.id.RadAlDig03) == R.drawable.num_rojos_off && app.imageOf(R.id.VtsDigit1) == R.drawable.num_rojos_off);

        SharedPreferences p = prefs();
        // The defaults given differ from the expected values, so a missing key fails; satellite is
        // stored as mMapType 3 although the map type reads 2.
        assertEquals("3 1 0 false false false false", p.getInt("mMapType", 0) + " " + p.getInt("mTrkType", 0) + " "
                + p.getInt("mCenType", 9) + " " + p.getBoolean("isDatArc", true) + " " + p.getBoolean("isDatVds", true)
                + " " + p.getBoolean("isDatAlt", true) + " " + p.getBoolean("isDatTrf", true));
        assertEquals("9.0 45.0", p.getFloat("MapZoom", 0) + " " + p.getFloat("MapBearing", 0));
        // The stored position is the aircraft's, not the camera target 41, -3.
        assertAt(40.6, -3.5626, new LatLng(p.getFloat("MapLat", 0), p.getFloat("MapLon", 0)));

        // the page opened again starts where it was left
        app.click(R.id.BtnCom);
        // Leaving for the radio screen and opening the map again checks the kept settings.
        app.waitFor("the radio screen", () -> app.screen() instanceof RadioPanelFragment3 && app.screen().getView() != null);
        openMap();
        assertEquals(2, map.getMapType());
        assertAt(40.6, -3.5626, map.getCameraPosition().target);
        assertEquals("9.0 45.0 67.5", map.getCameraPosition().zoom + " " + map.getCameraPosition().bearing + " "
                + map.getCameraPosition().tilt);
        assertEquals("map_sat_on map_hdg_on map_cen_off dat_trf_off dat_alt_off dat_vds_off dat_arc_off",
                drawables(R.id.ButMapSat, R.id.ButMapHdg, R.id.ButMapCen, R.id.ButDatTrf, R.id.ButDatAlt, R.id.ButDatVds, R.id.ButDatArc));
        assertTrue(traffic().isEmpty());
    }

    @Test
    public void pageButtonsGoToTheHostsScreens() throws Exception {
        int[] buttons = {R.id.BtnPan, R.id.BtnHsi, R.id.BtnPfd, R.id.BtnFgp, R.id.BtnFms, R.id.BtnCom};
        Class<?>[] screens = {PanelFragment.class, HsiFragment.class, RadioPanelFragment2.class, FlightPanelFragment.class,
                RadioPanelFragment.class, RadioPanelFragment3.class};
        for (int i = 0; i < buttons.length; i++) {
            // Every button after the first is pressed from a new harness, so each starts from a
            // freshly opened map.
            if (i > 0) {
                app.close();
                app = null;
                start();
            }
            app.connect();
            openMap();
            app.click(buttons[i]);
            assertTrue(screens[i].getSimpleName(), screens[i].isInstance(app.screen()));
            // Screens opened while connected get STA 1; after a lost connection the radio screen
            // gets 2.
            assertEquals(1, app.screen().requireArguments().getInt("STA"));
        }
    }

    @Test
    public void lostConnectionWarnsThenGoesBackToCom() throws Exception {
        app.connect();
        openMap();
        // Kept so the wait can tell when a new dialog appears.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        app.server.close();
        app.waitFor("the warning", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
        assertFalse(app.activity.findViewById(R.id.ButMapHdg).isEnabled());
        assertEquals(R.drawable.btn_flag_off, app.imageOf(R.id.BtnFlag));
        warning.findViewById(R.id.BtnAceptar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(warning.isShowing());
        assertTrue(app.screen() instanceof RadioPanelFragment3);
        assertEquals(2, app.screen().requireArguments().getInt("STA"));
    }

    private static List<Thread> pollThreads() {
        // Poll threads are found by class name among all live threads.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getName().endsWith("MapFragment$PollThread")).collect(Collectors.toList());
    }


    @Test
    public void dueTrialCycleShowsTheAdThenPollsAgain() {
        app.connect();
        openMap();
        AlarmManager alarms = (AlarmManager) app.activity.getSystemService(Context.ALARM_SERVICE);
        // The trial alarm armed when the map opened.
        Object armedAtStart = shadowOf(alarms).peekNextScheduledAlarm();
        List<Thread> polling = pollThreads();
        assertEquals(1, polling.size());
        // The broadcast the trial alarm sends.
        app.activity.sendBroadcast(new Intent(app.activity, ReceiverTrial.class));
        // Passes once the first poll thread has ended and exactly one new one runs.
        app.waitFor("the ad shown and dismissed", () -> !polling.get(0).isAlive() && pollThreads().size() == 1);
        assertEquals("0", AppHarness.trialCycle());
        assertNotEquals(armedAtStart, shadowOf(alarms).peekNextScheduledAlarm());
        // The next alarm is re-armed more than 230 s ahead.
        assertTrue(shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime > System.currentTimeMillis() + 230_000);
        synchronized (aircraft) {
            aircraft.lat = 40.6;
        }
        // A new position proves polling restarted after the ad.
        app.waitFor("the map polled again", () -> Math.abs(plane().getPosition().latitude - 40.6) < 1e-6);
    }
}
