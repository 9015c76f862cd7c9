/*
 * Drives the PFD screen through AppHarness against a server whose Aircraft the tests set field by
 * field, then reads the result back as drawable entry names and as view scrolls and rotations.
 * Each test opens the screen with openPfd, changes the aircraft through fly and waits for a
 * condition that only a reply carrying the new state can produce. Only then does it assert,
 * because asserting earlier could read a frame drawn from the previous state. images and digits
 * turn a row of image views and an expected number into the same space-separated name strings, so
 * the two compare directly. The harness made by openPfd is closed after each test.
 */
package com.lorridex.fsradiopanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.lorridex.fsradiopanel.trial.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import pcserver.Aircraft;

/** The PFD screen, reached as a person reaches it: launcher, radio power, the radio screen's PFD page button. */
@RunWith(RobolectricTestRunner.class)
// The trial build takes 90 dp off this 1262 px height, leaving the 800 x 1172 reference the screen scales from,
// so every scroll below is in the code's own units.
@Config(qualifiers = "w800dp-h1262dp-mdpi")
public class RadioPanelFragment2Test {
    /**
     * Built by openPfd in each test and closed by close; null until then.
     */
    private AppHarness app;

    @After
    public void close() throws Exception {
        // The null check covers a test that failed before openPfd created the harness.
        if (app != null) app.close();
    }

    /**
     * Connecting is optional, so the offline test sees the screen with no server replies. The PFD
     * button is then clicked on the radio screen, and the screen reached must be
     * RadioPanelFragment2.
     */
    private void openPfd(boolean connected) throws Exception {
        app = new AppHarness();
        if (connected) app.connect();
        app.click(R.id.BtnPfd);
        assertTrue(app.screen() instanceof RadioPanelFragment2);
    }

    /** Sets the aircraft as the next reply is to carry it, then waits until that reply is drawn. */
    private void fly(Consumer<Aircraft> state, String what, BooleanSupplier drawn) {
        // The changes are made while holding the aircraft's lock, so they take effect as one step
        // for any other code that locks the same object.
        synchronized (app.server.aircraft) {
            state.accept(app.server.aircraft);
        }
        // what names the awaited state in a timeout message; drawn must test something that only a
        // reply with the new state can change.
        app.waitFor(what, drawn);
    }

    private View view(int id) {
        return app.activity.findViewById(id);
    }

    private boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Joins the entry names of the views' images with spaces, writing a view with no image (0) as
     * "-": "ias_01 - ias_03".
     */
    private String images(int... ids) {
        StringBuilder names = new StringBuilder();
        for (int id : ids) {
            int image = app.imageOf(id);
            names.append(names.length() == 0 ? "" : " ")
                    .append(image == 0 ? "-" : app.activity.getResources().getResourceEntryName(image));
        }
        return names.toString();
    }

    /** The digit images of a family for a zero-padded number. */
    private static String digits(String family, long value, int width) {
        // Zero-pads value to width and prefixes each character with family and "_0", so
        // digits("crs", 7, 3) gives "crs_00 crs_00 crs_07". A value wider than width is not cut
        // and gives more names than places.
        StringBuilder names = new StringBuilder();
        for (char c : String.format("%0" + width + "d", value).toCharArray()) {
            names.append(names.length() == 0 ? "" : " ").append(family).append("_0").append(c);
        }
        return names.toString();
    }

    @Test
    public void airDataTapesAndDigits() throws Exception {
        openPfd(true);
        // The wait is on the third IAS digit turning 3, the last whole digit of 123.4 kt.
        fly(a -> {
            a.ias = 123.4;
            a.speedTrend = 8;
            a.altitude = 4567;
            a.groundElevation = 4520;
            a.verticalSpeed = 1000;
            a.windSpeed = 0;
        }, "IAS 123", () -> app.imageOf(R.id.IasDig03) == R.drawable.ias_03);
        assertEquals("ias_01 ias_02 ias_03", images(R.id.IasDig01, R.id.IasDig02, R.id.IasDig03));
        // 1433 is the tape's scroll with no speed (see the offline test): 123.4 × 3.2 = 394.88,
        // and 1433 − 394.88 rounds to 1038.
        assertEquals(1038, view(R.id.BandaIas).getScrollY()); // 1433 - 3.2 per knot
        // The red band moves with the tape and sits 3.2 × 250 = 800 above it: 1038 + 800 = 1838.
        assertEquals(1838, view(R.id.BandaIasRojaX).getScrollY()); // red band from the 250 kt maximum
        assertEquals(15, view(R.id.TapaUpAceBanda).getScrollY()); // trend +8 kt
        assertEquals(0, view(R.id.TapaDnAceBanda).getScrollY());
        assertEquals("ias_flg ias_04 ias_05 ias_06 ias_00",
                images(R.id.AltDig01, R.id.AltDig02, R.id.AltDig03, R.id.AltDig04, R.id.AltDig05));
        assertEquals(323, view(R.id.AltBanda).getScrollY()); // the hundreds drum at 567
        assertEquals(370, view(R.id.VarNeedle).getScrollY()); // +1000 ft/min
        // radio altitude 47 ft: on the ground strip and as 40 in the RA box; below 60 ft the take-off V-speeds show
        assertEquals(-30, view(R.id.AltGround).getScrollY());
        assertEquals("nar_r nar_a dpfd_off dpfd_off dpfd_04 dpfd_00", images(R.id.RadAlDig01, R.id.RadAlDig02,
                R.id.RadAlDig03, R.id.RadAlDig04, R.id.RadAlDig05, R.id.RadAlDig06));
        assertTrue(shown(R.id.BandaIasRojaL) && shown(R.id.BandaDesV1) && shown(R.id.BandaDesVr) && shown(R.id.BandaDesV2));
        assertFalse(shown(R.id.BandaDesRef));
        // 125 − 123.4 = 1.6 kt, × 3.2 ≈ 5 above the 1433 rest offset: 1433 − 394.88 + 400 ≈ 1438.
        assertEquals(1438, view(R.id.BandaDesV1).getScrollY()); // V1 125 kt, 1.6 kt above
        // TAS and GS 135 kt, Mach .20, OAT +6, 1013 hPa
        assertEquals("nar_t nar_a nar_s dpfd_01 dpfd_03 dpfd_05", images(R.id.TasDig01, R.id.TasDig02, R.id.TasDig03,
                R.id.TasDig04, R.id.TasDig05, R.id.TasDig06));
        assertEquals("nar_g nar_s dpfd_01 dpfd_03 dpfd_05",
                images(R.id.GrSpDig01, R.id.GrSpDig02, R.id.GrSpDig03, R.id.GrSpDig04, R.id.GrSpDig05));
        assertEquals("nar_m dpfd_00 nar_pun dpfd_02 dpfd_00",
                images(R.id.MatchDig01, R.id.MatchDig02, R.id.MatchDig03, R.id.MatchDig04, R.id.MatchDig05));
        assertEquals("vts_off vts_off vts_06 vts_gc", images(R.id.OatDig01, R.id.OatDig02, R.id.OatDig03, R.id.OatDig04));
        assertEquals("dpfd_01 dpfd_00 dpfd_01 dpfd_03 nar_h nar_p nar_a", images(R.id.QnhDig01, R.id.QnhDig02,
                R.id.QnhDig03, R.id.QnhDig04, R.id.QnhDig05, R.id.QnhDig06, R.id.QnhDig07));
    }

    @Test
    public void attitudeAndFlightDirector() throws Exception {
        openPfd(true);
        // The flight director is switched off first, so the wait can be on its bars hiding.
        fly(a -> {
            a.bank = 12.5;
            a.verticalSpeed = 1500;
            a.fd = false;
        }, "the flight director off", () -> !shown(R.id.HorFd));
        // right bank: the horizon turns 12.5 degrees the other way
        assertEquals(347.5, view(R.id.HorBanda).getRotation(), 0.001);
        assertEquals(347.5, view(R.id.HorMarc).getRotation(), 0.001);
        // The pitch is the value the server derives for this aircraft, read back in hundredths of
        // a degree; with 1500 ft/min of climb it must be positive.
        int pitch = (int) Math.round(app.server.aircraft.pitch() * 100);
        assertTrue(pitch > 0);
        // Integer arithmetic, multiplied before dividing: a pitch of 2.50° gives 250 × 324 / 4500
        // = 18, so the scroll would be 615.
        assertEquals(633 - pitch * 324 / 4500, view(R.id.HorBanda).getScrollY()); // nose up: the horizon goes down
        fly(a -> a.fd = true, "the flight director on", () -> shown(R.id.HorFd));
        assertEquals(view(R.id.HorBanda).getScrollY(), view(R.id.HorFd).getScrollY()); // bars on the attitude
        // The modulo lets the bars' rotation carry extra whole turns and still match 347.5.
        assertEquals(347.5, view(R.id.HorFd).getRotation() % 360, 0.001);
    }

    @Test
    public void headingAndNavaids() throws Exception {
        openPfd(true);
        fly(a -> {
            // 6 NM due south of MDV, which NAV1 tunes; NAV2 on TLV, the ADF on MD
            a.lat = 40.52;
            a.lon = -3.40;
            a.heading = 123.45;
            a.selHeading = 200;
            a.selCourse = 350;
            a.nav1 = 11620;
            a.nav2 = 11320;
            a.adf = 375;
        }, "heading 123", () -> app.imageOf(R.id.RumboDig03) == R.drawable.ias_03);
        Aircraft a = app.server.aircraft;
        assertEquals("ias_01 ias_02 ias_03", images(R.id.RumboDig01, R.id.RumboDig02, R.id.RumboDig03));
        // The rose is turned by minus the heading.
        assertEquals(-123.45, view(R.id.RosRumb).getRotation(), 0.001);
        assertEquals("hdg_02 hdg_00 hdg_00 flagnav_act4", images(R.id.HdgDig01, R.id.HdgDig02, R.id.HdgDig03, R.id.HdgFlag));
        // The heading bug is drawn relative to the heading: 200 − 123.45 = 76.55 degrees.
        assertEquals(200 - 123.45, view(R.id.Mosca).getRotation(), 0.001);
        // NAV1: course 350 against the station bearing 360, TO, the needle full right, no glideslope
        assertEquals("crs_03 crs_05 crs_00 flagnav_act1", images(R.id.CrsDig01, R.id.CrsDig02, R.id.CrsDig03, R.id.CrsFlag));
        assertEquals(350 - 123.45, view(R.id.Vor1Need).getRotation(), 0.001);
        // −105 is the full-right deflection for a 10° difference between the course and the
        // bearing to the station.
        assertEquals(-105, view(R.id.Vor1Need).getScrollX());
        assertTrue(shown(R.id.MarcaTo) && !shown(R.id.MarcaFr) && !shown(R.id.IlsNeed));
        assertEquals("abc_vor1_m abc_vor1_d abc_vor1_v abc_vor1_off abc_vor1_off flagnav_act1", images(R.id.Vor1IdDig01,
                R.id.Vor1IdDig02, R.id.Vor1IdDig03, R.id.Vor1IdDig04, R.id.Vor1IdDig05, R.id.Nav1Flag));
        assertEquals("crs_00 crs_00 crs_06 crs_pun crs_00", images(R.id.Vor1DmDig01, R.id.Vor1DmDig02,
                R.id.Vor1DmDig03, R.id.Vor1DmDig04, R.id.Vor1DmDig05));
        assertEquals("crs_01 crs_08 crs_00", images(R.id.Vor1RdDig01, R.id.Vor1RdDig02, R.id.Vor1RdDig03));
        // Seconds to the station are rounded, then divided by 60 in long arithmetic, so the
        // minutes are whole and cut down: 754 s gives 12.
        long minutes = Math.round(a.distanceTo(40.62, -3.40) / a.groundSpeed() * 3600) / 60;
        assertEquals("crs_00 crs_00 crs_pus " + digits("crs", minutes, 2), images(R.id.Vor1EtDig01,
                R.id.Vor1EtDig02, R.id.Vor1EtDig03, R.id.Vor1EtDig04, R.id.Vor1EtDig05));
        // NAV2 pointer and box
        double toTlv = Aircraft.bearing(a.lat, a.lon, 39.97, -4.33);
        // The NAV2 pointer is compared with the relative bearing rounded to a whole degree.
        assertEquals(Math.round(Aircraft.norm360(toTlv - a.heading)), view(R.id.Vor2Need).getRotation(), 0.001);
        assertEquals("flagnav_act2 abc_vor2_t abc_vor2_l abc_vor2_v",
                images(R.id.Nav2Flag, R.id.Vor2IdDig01, R.id.Vor2IdDig02, R.id.Vor2IdDig03));
        // The radial is the bearing to the station plus 180 degrees, in three places.
        assertEquals(digits("vor2", Math.round(Aircraft.norm360(toTlv + 180)), 3),
                images(R.id.Vor2RdDig01, R.id.Vor2RdDig02, R.id.Vor2RdDig03));
        // DME in tenths, split into whole miles and one decimal: 12.34 NM → 123 → "vor2_00 vor2_01
        // vor2_02", the point, then "vor2_03".
        long tenths = Math.round(a.distanceTo(39.97, -4.33) * 10);
        assertEquals(digits("vor2", tenths / 10, 3) + " vor2_pun " + digits("vor2", tenths % 10, 1), images(
                R.id.Vor2DmDig01, R.id.Vor2DmDig02, R.id.Vor2DmDig03, R.id.Vor2DmDig04, R.id.Vor2DmDig05));
        // ADF: the needle at the relative bearing, BRG the bearing to MD (269)
        double toMd = Aircraft.bearing(a.lat, a.lon, 40.52, -3.50);
        assertEquals(Aircraft.norm360(toMd - a.heading), view(R.id.AdfNeed).getRotation(), 0.01);
        assertEquals("flagnav_act3 abc_adf_m abc_adf_d adf_02 adf_06 adf_09", images(R.id.AdfFlag, R.id.AdfIdDig01,
                R.id.AdfIdDig02, R.id.AdfRdDig01, R.id.AdfRdDig02, R.id.AdfRdDig03));
        // wind 250 at 12 kt
        assertEquals(250 - 123.45 - 180, view(R.id.NeedleVientos).getRotation(), 0.001);
        assertEquals("vts_01 vts_02 vts_kt", images(R.id.VtsDigit1, R.id.VtsDigit2, R.id.VtsDigit3));
        // NAV1 on the IMDR ILS, in front of it and high: the glideslope needle shows, full down
        fly(x -> {
            x.nav1 = 11050;
            x.lat = 40.40;
            x.lon = -3.52;
        }, "the glideslope", () -> shown(R.id.IlsNeed));
        // −126 is the needle's full-down place.
        assertEquals(-126, view(R.id.IlsNeed).getScrollY());
    }

    @Test
    public void autopilotAndGpsSource() throws Exception {
        openPfd(true);
        fly(a -> {
            // Every mode is on except HDG and APR, whose annunciators must stay dark; GPS mode
            // puts the GPS leg into NAV1's places.
            a.ap = a.navMode = a.altMode = a.gsMode = a.spdMode = a.machMode = a.gpsMode = true;
            a.hdgMode = a.aprMode = false;
            a.selAltitude = 12300;
            a.selVs = -2050;
            a.selMach = 78;
            a.selIas = 150;
        }, "the GPS annunciator", () -> app.imageOf(R.id.ApAnunGps) == R.drawable.ap_anun_gps);
        assertEquals("ap_anun_ap ap_anun_off ap_anun_nav ap_anun_alt ap_anun_off ap_anun_gs ap_anun_spd",
                images(R.id.ApAnunAp, R.id.ApAnunHdg, R.id.ApAnunNav, R.id.ApAnunAlt, R.id.ApAnunApr, R.id.ApAnunGs,
                        R.id.ApAnunSpd));
        assertEquals("dpfd_01 dpfd_02 dpfd_03 dpfd_00 dpfd_00",
                images(R.id.ApAltDig01, R.id.ApAltDig02, R.id.ApAltDig03, R.id.ApAltDig04, R.id.ApAltDig05));
        assertTrue(shown(R.id.VarBug));
        assertEquals(248, view(R.id.VarBug).getScrollY()); // -2050 ft/min
        // Mach 78 is shown as 0.78, with the point image in the second place.
        assertEquals("dpfd_00 dpfd_pun dpfd_07 dpfd_08",
                images(R.id.ApSpdDig01, R.id.ApSpdDig02, R.id.ApSpdDig03, R.id.ApSpdDig04));
        assertTrue(shown(R.id.BandaDesVset));
        // 30 kt × 3.2 = 96, and 1433 − 96 = 1337.
        assertEquals(1337, view(R.id.BandaDesVset).getScrollY()); // the 150 kt bug 30 kt below 180
        // the GPS leg LEMD - ALPHA in the NAV1 places
        Aircraft a = app.server.aircraft;
        // The % 360 turns a track that rounds up to 360 into 0, as the three places show it: 359.6
        // → 360 → 0.
        long track = Math.round(Aircraft.bearing(40.4719, -3.5626, 40.75, -3.1)) % 360;
        assertEquals(digits("crs", track, 3), images(R.id.CrsDig01, R.id.CrsDig02, R.id.CrsDig03));
        assertEquals("abc_vor1_a abc_vor1_l abc_vor1_p abc_vor1_h abc_vor1_a", images(R.id.Vor1IdDig01,
                R.id.Vor1IdDig02, R.id.Vor1IdDig03, R.id.Vor1IdDig04, R.id.Vor1IdDig05));
        // DME to ALPHA in tenths, split into three places, the point and one decimal, as for NAV2
        // above.
        long tenths = Math.round(a.distanceTo(40.75, -3.1) * 10);
        assertEquals(digits("crs", tenths / 10, 3) + " crs_pun " + digits("crs", tenths % 10, 1), images(
                R.id.Vor1DmDig01, R.id.Vor1DmDig02, R.id.Vor1DmDig03, R.id.Vor1DmDig04, R.id.Vor1DmDig05));
        long minutes = Math.round(a.distanceTo(40.75, -3.1) / a.groundSpeed() * 3600) / 60;
        assertEquals("crs_00 crs_00 crs_pus " + digits("crs", minutes, 2), images(R.id.Vor1EtDig01,
                R.id.Vor1EtDig02, R.id.Vor1EtDig03, R.id.Vor1EtDig04, R.id.Vor1EtDig05));
        assertEquals(0, view(R.id.Vor1Need).getScrollX()); // on the leg (the NAV1 needle would be full left)
        assertTrue(shown(R.id.MarcaTo) && !shown(R.id.IlsNeed));
        // Mach off: the AP speed in knots
        fly(x -> x.machMode = false, "AP speed 150 kt", () -> app.imageOf(R.id.ApSpdDig01) == R.drawable.dpfd_off);
        assertEquals("dpfd_01 dpfd_05 dpfd_00", images(R.id.ApSpdDig02, R.id.ApSpdDig03, R.id.ApSpdDig04));
    }

    @Test
    public void navAndAdfPointerButtonsToggleAndAreKept() throws Exception {
        openPfd(true);
        app.waitFor("a reply", () -> app.imageOf(R.id.IasDig01) == R.drawable.ias_01);
        assertEquals("btn_pfd_nav1 btn_pfd_nav2 btn_pfd_adf", images(R.id.BtnNav1, R.id.BtnNav2, R.id.BtnAdf));
        assertTrue(shown(R.id.Vor1Need) && shown(R.id.Vor2Need) && shown(R.id.AdfNeed));
        // Each click hides that pointer and its parts and stores the choice in the default
        // preferences.
        app.click(R.id.BtnNav1);
        app.click(R.id.BtnNav2);
        app.click(R.id.BtnAdf);
        assertFalse(shown(R.id.Vor1Need) || shown(R.id.Vor1Marc) || shown(R.id.GsVor));
        assertFalse(shown(R.id.Vor2Need) || shown(R.id.AdfNeed));
        // with NAV1 off, the replies no longer show its TO/FROM flag
        app.waitFor("TO/FROM hidden", () -> !shown(R.id.MarcaTo) && !shown(R.id.MarcaFr));
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app.activity);
        // Read with default true, so only a stored false passes.
        assertFalse(prefs.getBoolean("isBtnNav1Pfd", true) || prefs.getBoolean("isBtnNav2Pfd", true)
                || prefs.getBoolean("isBtnAdfPfd", true));
        // kept: away to the radio screen and back
        app.click(R.id.BtnCom);
        // Coming back to the PFD must restore the pointers from what was stored, not from the
        // defaults.
        app.click(R.id.BtnPfd);
        assertTrue(app.screen() instanceof RadioPanelFragment2);
        assertFalse(shown(R.id.Vor1Need) || shown(R.id.Vor2Need) || shown(R.id.AdfNeed));
        app.click(R.id.BtnNav1);
        assertTrue(shown(R.id.Vor1Need) && shown(R.id.Vor1Marc) && shown(R.id.GsVor));
        // Read with default false, so true here means the click wrote it.
        assertTrue(prefs.getBoolean("isBtnNav1Pfd", false));
    }

    @Test
    public void offlineShowsTheResetPanel() throws Exception {
        openPfd(false);
        // 300 ms of app time with no replies lets the offline screen finish drawing.
        app.run(300);
        assertEquals("ias_off ias_off ias_off", images(R.id.IasDig01, R.id.IasDig02, R.id.IasDig03));
        assertEquals("hdg_off crs_off dpfd_off abc_vor1_off abc_adf_off btn_pfd_off btn_flag_off",
                images(R.id.HdgDig01, R.id.CrsDig01, R.id.TasDig04, R.id.Vor1IdDig01, R.id.AdfIdDig01, R.id.BtnNav1,
                        R.id.BtnFlag));
        assertEquals(1433, view(R.id.BandaIas).getScrollY());
        // With no connection the horizon rests at 30 degrees and every pointer and flight director
        // is hidden.
        assertEquals(30, view(R.id.HorBanda).getRotation(), 0.001);
        assertFalse(shown(R.id.Mosca) || shown(R.id.Vor1Need) || shown(R.id.AdfNeed) || shown(R.id.HorFd));
        // The pointer buttons are disabled offline, so no toggle can be stored.
        assertFalse(view(R.id.BtnNav1).isEnabled() || view(R.id.BtnNav2).isEnabled() || view(R.id.BtnAdf).isEnabled());
        // a page button passes the offline state on
        app.click(R.id.BtnHsi);
        assertTrue(app.screen() instanceof HsiFragment);
        // STA carries the connection state to the next screen: 0 offline here, 1 in the connected
        // tests and 2 after a lost connection.
        assertEquals(0, app.screen().requireArguments().getInt("STA"));
    }

    @Test
    public void pageButtonsGoToTheirScreensConnected() throws Exception {
        openPfd(true);
        int[] buttons = {R.id.BtnCom, R.id.BtnPan, R.id.BtnHsi, R.id.BtnFgp, R.id.BtnMap, R.id.BtnFms};
        Class<?>[] screens = {RadioPanelFragment3.class, PanelFragment.class, HsiFragment.class,
                FlightPanelFragment.class, MapFragment.class, RadioPanelFragment.class};
        // Each button must open its screen with STA 1. showPage then returns to the PFD, and
        // idling the main looper lets that change finish before the next click.
        for (int n = 0; n < buttons.length; n++) {
            app.click(buttons[n]);
            assertEquals(screens[n], app.screen().getClass());
            assertEquals(1, app.screen().requireArguments().getInt("STA"));
            app.activity.showPage("PFD", 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void connectionLostWarnsAndGoesBackToCom() throws Exception {
        openPfd(true);
        app.waitFor("a reply", () -> app.imageOf(R.id.IasDig01) == R.drawable.ias_01);
        // Closing the server makes the next poll fail; the wait is for a dialog that has the
        // message view.
        app.server.close();
        app.waitFor("the warning", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.TxtMensaje) != null);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals(app.activity.getString(R.string.errorConexion),
                ((TextView) warning.findViewById(R.id.TxtMensaje)).getText().toString());
        // Behind the warning the PFD is already reset and its pointer buttons are disabled.
        assertEquals("ias_off", images(R.id.IasDig01));
        assertFalse(view(R.id.BtnNav1).isEnabled());
        // Accepting the warning must close it and land on the radio screen with STA 2.
        warning.findViewById(R.id.BtnAceptar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(warning.isShowing());
        assertTrue(app.screen() instanceof RadioPanelFragment3);
        assertEquals(2, app.screen().requireArguments().getInt("STA"));
    }

    @Test
    public void trialInterstitialOncePerCycle() throws Exception {
        openPfd(true);
        app.waitFor("a reply", () -> app.imageOf(R.id.IasDig01) == R.drawable.ias_01);
        // the trial height reduction: the tapes are sized for 1172 px of the 1262
        assertEquals(1802, view(R.id.BandaIas).getLayoutParams().height);
        Context context = app.activity;
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cleared so that the count after the ad sees only the alarm the cycle arms again.
        shadowOf(alarms).getScheduledAlarms().clear();
        // the alarm fires: the next reply shows the ad, the PFD stands still until it is closed
        context.sendBroadcast(new Intent(context, ReceiverTrial.class));
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10_000;
        // The main looper is run task by task until BtnNav1 goes disabled, which marks the ad
        // showing. With no task queued the thread sleeps 5 ms, and the test fails after 10 s of
        // wall time.
        while (view(R.id.BtnNav1).isEnabled()) {
            assertTrue("timed out waiting for the ad", System.currentTimeMillis() < end);
            if (!looper.isIdle()) looper.runOneTask();
            else Thread.sleep(5);
        }
        app.waitFor("the ad closed", () -> view(R.id.BtnNav1).isEnabled());
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size()); // the next cycle armed
        // The harness's trial cycle counter must read "0" after the ad.
        assertEquals("0", AppHarness.trialCycle());
        // A new IAS must still reach the screen, so polling went on after the ad.
        fly(a -> a.ias = 234, "replies drawn again", () -> app.imageOf(R.id.IasDig01) == R.drawable.ias_02);
    }
}
