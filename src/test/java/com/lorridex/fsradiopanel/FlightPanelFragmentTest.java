/*
 * Drives the autopilot screen end to end in Robolectric. Each test starts the app through
 * AppHarness, connects it to the local PcServer, opens FGP and waits for the first reply to be
 * drawn. Tests set fields of the server's Aircraft to shape the replies, and they read those
 * fields back and wait on server.commands to check what the screen sent. They also compare the
 * drawable resource of each digit and lamp image with the expected ones. Touches are built as
 * MotionEvents on the knob zones, and waits run the main looper in real time while the app's
 * threads talk to the server.
 */
package com.lorridex.fsradiopanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lorridex.fsradiopanel.trial.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import pcserver.Aircraft;

/** The autopilot screen, reached from the radio screen's FGP button once connected. */
@RunWith(RobolectricTestRunner.class)
public class FlightPanelFragmentTest {
    /**
     * LAMPS, ON and OFF run in the same order: index i names a mode button and its lit and dark
     * images, the order setModes and alternate rely on.
     */
    private static final int[] LAMPS = {R.id.BtnMasterAp, R.id.BtnMasterFd, R.id.BtnNav, R.id.BtnApr, R.id.BtnGs,
            R.id.BtnHdg, R.id.BtnAlt, R.id.BtnSpd, R.id.BtnYaw, R.id.BtnLvl, R.id.BtnGps};
    private static final int[] ON = {R.drawable.apapon, R.drawable.apfdion, R.drawable.apnavon, R.drawable.apapron,
            R.drawable.apgson, R.drawable.aphdgon, R.drawable.apalton, R.drawable.apspdon, R.drawable.apyawon,
            R.drawable.aplvlon, R.drawable.apgpson};
    private static final int[] OFF = {R.drawable.apapoff, R.drawable.apfdioff, R.drawable.apnavoff,
            R.drawable.apaproff, R.drawable.apgsoff, R.drawable.aphdgoff, R.drawable.apaltoff, R.drawable.apspdoff,
            R.drawable.apyawoff, R.drawable.aplvloff, R.drawable.apgpsoff};
    /**
     * Digit views of each display, left to right.
     */
    private static final int[] HDG = {R.id.HdgDig01, R.id.HdgDig02, R.id.HdgDig03};
    private static final int[] CRS = {R.id.CrsDig01, R.id.CrsDig02, R.id.CrsDig03};
    private static final int[] ALT = {R.id.AltDig01, R.id.AltDig02, R.id.AltDig03, R.id.AltDig04, R.id.AltDig05};
    private static final int[] VSP = {R.id.VspDig01, R.id.VspDig02, R.id.VspDig03, R.id.VspDig04, R.id.VspDig05};
    private static final int[] SPD = {R.id.SpdDig01, R.id.SpdDig02, R.id.SpdDig03, R.id.SpdDig04};
    private static final int[] INHG = {R.id.InHgDig01, R.id.InHgDig02, R.id.InHgDig03, R.id.InHgDig04, R.id.InHgDig05};
    private static final int[] MBAR = {R.id.MBarDig01, R.id.MBarDig02, R.id.MBarDig03, R.id.MBarDig04};
    /**
     * First image of the white and amber digit sets. Digit n is expected as B0 + n or A0 + n, so
     * the ten digit drawables are taken to be numbered in order.
     */
    private static final int B0 = R.drawable.bla_00, A0 = R.drawable.ama_00;

    private AppHarness app;
    /**
     * The server's aircraft, written to shape the next reply and read to see what the screen sent.
     */
    private Aircraft plane;

    @Before
    public void openTheAutopilotScreen() throws Exception {
        app = new AppHarness().connect();
        plane = app.server.aircraft;
        app.click(R.id.BtnFgp);
        // touching a knob before the first reply throws (its values are still null)
        app.waitFor("the first FGP reply", () -> app.imageOf(R.id.InHgDig03) == R.drawable.ama_pu);
    }

    @After
    public void close() throws Exception {
        app.close();
    }

    @Test
    public void panelFollowsEachReply() {
        // Even-indexed modes are on and odd ones off, so neighbouring lamps differ and a swapped
        // pair would show.
        setModes(true);
        plane.selHeading = 123;
        plane.selCourse = 45;
        plane.selAltitude = 12300;
        plane.selVs = -700;
        plane.selMach = 82;
        // Traced to the digits below: course 45 is padded to 045, VS -700 becomes a minus and
        // 0700, Mach 82 shows as 0.82, and baro 99000 shows as 0990 hPa and 29.23 inHg.
        plane.baro = 99000;
        waitShown("the lamps", LAMPS, alternate(true));
        waitShown("HDG 123", HDG, B0 + 1, B0 + 2, B0 + 3);
        waitShown("CRS 045", CRS, B0, B0 + 4, B0 + 5);
        waitShown("ALT 12300", ALT, A0 + 1, A0 + 2, A0 + 3, A0, A0);
        waitShown("VS -0700", VSP, R.drawable.ama_men, A0, A0 + 7, A0, A0);
        waitShown("M.82", SPD, B0, R.drawable.bla_pu, B0 + 8, B0 + 2);
        waitShown("29.23 inHg", INHG, A0 + 2, A0 + 9, R.drawable.ama_pu, A0 + 2, A0 + 3);
        waitShown("0990 hPa", MBAR, A0, A0 + 9, A0 + 9, A0);

        // Flipping every mode and giving a positive VS checks that the lamps and the VS sign
        // follow a later reply too.
        setModes(false);
        plane.selVs = 1500;
        waitShown("the lamps flipped", LAMPS, alternate(false));
        waitShown("VS +1500", VSP, R.drawable.ama_mas, A0 + 1, A0 + 5, A0, A0);
    }

    @Test
    public void modeButtonsToggleTheAutopilotAtTheServer() {
        // Each of the 11 clicks toggles its mode at the server; waiting on the command count makes
        // sure all have arrived before the aircraft is read.
        for (int lamp : LAMPS) app.click(lamp);
        app.waitFor("the 11 toggles", () -> app.server.commands == 11);
        // The first argument is only the message naming the fields. The SPD field prints spdMode
        // and machMode together, so its "11" means both are set.
        assertEquals("AP FD NAV APR GS HDG ALT SPD(unit) YAW LVL GPS",
                "0 0 1 1 1 0 0 11 0 1 1", String.format("%s %s %s %s %s %s %s %s%s %s %s %s", bit(plane.ap),
                        bit(plane.fd), bit(plane.navMode), bit(plane.aprMode), bit(plane.gsMode), bit(plane.hdgMode),
                        bit(plane.altMode), bit(plane.spdMode), bit(plane.machMode), bit(plane.yawDamper),
                        bit(plane.levelMode), bit(plane.gpsMode)));
        // The next reply then lights exactly the modes that are on.
        waitShown("the lamps of the next reply", LAMPS, OFF[0], OFF[1], ON[2], ON[3], ON[4], OFF[5], OFF[6], ON[7],
                OFF[8], ON[9], ON[10]);
    }

    @Test
    public void knobsTurnAndPushesRestore() {
        // Four moves make one step of heading or course, and eight moves one step of the other
        // knobs. Course 320 becomes 319, altitude 6000 becomes 6100, Mach 78 becomes 79 and baro
        // 101320 becomes 101345.
        turn(R.id.TapHdg, 4);
        turn(R.id.TapCrs, -4);
        turn(R.id.TapAlt, 8);
        turn(R.id.TapVsp, -8);
        turn(R.id.TapSpd, 8);
        turn(R.id.TapQnh, 8);
        app.waitFor("six knob steps", () -> app.server.commands == 6);
        assertEquals("46 319 6100 600 79 101345", values());
        waitShown("HDG 046", HDG, B0, B0 + 4, B0 + 6);

        // Speed is not pushed here (its push switches the unit), so Mach stays at 79.
        for (int push : new int[] {R.id.PushHdg, R.id.PushCrs, R.id.PushAlt, R.id.PushVsp, R.id.PushQnh}) {
            app.click(push);
        }
        app.waitFor("five pushes", () -> app.server.commands == 11);
        // aircraft heading 045, the ILS course 320, altitude 6000, level, standard pressure
        assertEquals("45 320 6000 0 79 101320", values());
    }

    @Test
    public void knobsWrapTheCompassAndStopAtTheirLimits() {
        // Values set at the ends that the following turns push against, with heading and course at
        // the two ends of the compass.
        plane.selHeading = 359;
        plane.selCourse = 0;
        plane.selAltitude = 50000;
        plane.selVs = -8000;
        plane.selMach = 200;
        plane.baro = 120000;
        waitShown("1200 hPa", MBAR, A0 + 1, A0 + 2, A0, A0);
        assertShown("HDG 359", HDG, B0 + 3, B0 + 5, B0 + 9);

        // The finger stays down, and the dial already shows 359 + 1 as 000 before the release
        // sends the step.
        drag(R.id.TapHdg, 4);
        assertShown("359 + 1 on the dial", HDG, B0, B0, B0);
        touch(R.id.TapHdg, MotionEvent.ACTION_UP, 0);
        drag(R.id.TapCrs, -4);
        assertShown("000 - 1 on the dial", CRS, B0 + 3, B0 + 5, B0 + 9);
        touch(R.id.TapCrs, MotionEvent.ACTION_UP, 0);
        // Each of these turns pushes beyond a limit; the six commands still reach the server but
        // leave the values where they were.
        turn(R.id.TapAlt, 8);
        turn(R.id.TapVsp, -8);
        turn(R.id.TapSpd, 8);
        turn(R.id.TapQnh, 8);
        app.waitFor("six knob steps", () -> app.server.commands == 6);
        assertEquals("0 359 50000 -8000 200 120000", values());

        // Baro's other end: at 80000, a turn down sends a command and baro stays at 80000.
        plane.baro = 80000;
        app.waitFor("0800 hPa", () -> app.imageOf(R.id.MBarDig02) == A0 + 8);
        turn(R.id.TapQnh, -8);
        app.waitFor("one more step", () -> app.server.commands == 7);
        assertEquals(80000, plane.baro);
    }

    @Test
    public void digitTapsTypeEachTarget() {
        // Altitude is typed in hundreds (85 gives 8500) and Mach as a decimal (0.82 gives 82).
        type(R.id.HdgDigTap, R.string.targetCrsRange, "90");
        type(R.id.CrsDigTap, R.string.targetCrsRange, "270");
        type(R.id.AltDigTap, R.string.apTargetAltRange, "85");
        type(R.id.VspDigTap, R.string.apTargetVspdRange, "-1200");
        type(R.id.SpdDigTap, R.string.speedHoldRangeM, "0.82");
        // This 1009 hPa is overwritten by the 29.92 inHg entry below, which the server gets as
        // 101321.
        type(R.id.MBarDigTap, R.string.altCalRangeM, "1009");
        // the keyboard's Done key accepts as the button does
        app.click(R.id.InHgDigTap);
        EditText entry = entry(R.string.altCalRangeI);
        entry.setText("29.92");
        entry.onEditorAction(EditorInfo.IME_ACTION_DONE);
        app.waitFor("seven entries", () -> app.server.commands == 7);
        assertEquals("90 270 8500 -1200 82 101321", values());
    }

    @Test
    public void dialogsFoldDropAndClampTheirEntries() {
        // Out-of-range course, Mach, hPa and inHg entries send nothing; heading 360 folds to 0 and
        // VS 12000 is clamped to 9900.
        type(R.id.CrsDigTap, R.string.targetCrsRange, "400");
        type(R.id.SpdDigTap, R.string.speedHoldRangeM, "2");
        type(R.id.MBarDigTap, R.string.altCalRangeM, "1200");
        type(R.id.MBarDigTap, R.string.altCalRangeM, "800");
        type(R.id.InHgDigTap, R.string.altCalRangeI, "35");
        type(R.id.InHgDigTap, R.string.altCalRangeI, "25");
        type(R.id.HdgDigTap, R.string.targetCrsRange, "360");
        type(R.id.VspDigTap, R.string.apTargetVspdRange, "12000");
        app.waitFor("the clamped VS", () -> plane.selVs == 9900);
        // A further 100 ms lets any late command arrive before the count is checked.
        app.run(100);
        assertEquals("only the heading and VS sent", 2, app.server.commands);
        assertEquals("0 320 6000 9900 78 101320", values());
        // a lone sign is a VS of 0
        type(R.id.VspDigTap, R.string.apTargetVspdRange, "+");
        app.waitFor("VS 0", () -> plane.selVs == 0);
    }

    @Test
    public void pollingGoesOnAfterACancelledTouchAndAfterTheAppComesBack() {
        // A touch cancelled instead of released must not leave polling stopped.
        touch(R.id.TapHdg, MotionEvent.ACTION_DOWN, 150);
        touch(R.id.TapHdg, MotionEvent.ACTION_CANCEL, 150);
        plane.selHeading = 123;
        waitShown("HDG 123 after the cancelled touch", HDG, B0 + 1, B0 + 2, B0 + 3);

        // The activity paused, stopped and resumed, as when the app goes to the background and
        // returns.
        app.controller.pause().stop().restart().resume();
        plane.selHeading = 234;
        waitShown("HDG 234 after the app came back", HDG, B0 + 2, B0 + 3, B0 + 4);
    }

    @Test
    public void swipeTurnKnobSendsTheReciprocalAndPollingResumes() {
        // Waiting for the selected heading 100 makes sure a reply carrying heading 087 has arrived
        // before the swipe; the turns then ask for 087 + 180 = 267 and 087 - 179 = 268.
        plane.heading = 87;
        plane.selHeading = 100;
        waitShown("a reply with heading 087", HDG, B0 + 1, B0, B0);
        swipe(R.id.TapDerTur, 45);
        app.waitFor("087 + 180", () -> plane.selHeading == 267);
        // released, the screen polls again: the reply's heading reaches the dial
        waitShown("HDG 267", HDG, B0 + 2, B0 + 6, B0 + 7);
        swipe(R.id.TapIzqTur, -45);
        app.waitFor("087 - 179", () -> plane.selHeading == 268);
        waitShown("HDG 268", HDG, B0 + 2, B0 + 6, B0 + 8);
    }

    @Test
    public void speedUnitSwitchIsKeptInIsMachMode() {
        plane.machMode = true;
        // Pushing the speed knob in Mach mode switches to IAS at the server and stores the unit in
        // the isMachMode preference.
        app.click(R.id.PushSpd);
        app.waitFor("APMM:0", () -> !plane.machMode);
        Context context = app.activity;
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isMachMode", true));
        plane.selIas = 995;
        // IAS 995 shows a dark first digit, then 9, 9 and 5.
        waitShown("IAS 995", SPD, R.drawable.bla_off, B0 + 9, B0 + 9, B0 + 5);
        // IAS steps by ten, stops at 999 and keeps its last digit 0
        turn(R.id.TapSpd, 8);
        app.waitFor("APIA:990", () -> plane.selIas == 990);
        type(R.id.SpdDigTap, R.string.speedHoldRangeI, "80");
        app.waitFor("APIA:080", () -> plane.selIas == 80);

        // Leaving for COM and coming back builds a new FlightPanelFragment, which must still show
        // IAS with the unit kept.
        app.click(R.id.BtnCom);
        app.waitFor("the radio screen", () -> app.screen() instanceof RadioPanelFragment3);
        app.click(R.id.BtnFgp);
        waitShown("IAS 80 on a new autopilot screen", SPD, R.drawable.bla_off, R.drawable.bla_off, B0 + 8, B0);
    }

    @Test
    public void pageButtonsAskTheHostForTheirPages() {
        // Each page button must put its fragment in the container with STA 1; showPage then
        // returns straight to the autopilot screen for the next button.
        Object[][] pages = {{R.id.BtnMap, MapFragment.class}, {R.id.BtnHsi, HsiFragment.class},
                {R.id.BtnPfd, RadioPanelFragment2.class}, {R.id.BtnPan, PanelFragment.class},
                {R.id.BtnFms, RadioPanelFragment.class}, {R.id.BtnCom, RadioPanelFragment3.class}};
        for (Object[] page : pages) {
            app.click((Integer) page[0]);
            app.waitFor(((Class<?>) page[1]).getSimpleName(), () -> ((Class<?>) page[1]).isInstance(app.screen()));
            assertEquals(1, app.screen().requireArguments().getInt("STA"));
            app.activity.showPage("FGP", 1);
            app.waitFor("the autopilot screen", () -> app.screen() instanceof FlightPanelFragment);
        }
    }

    @Test
    public void lostConnectionWarnsThenGoesToCom() throws Exception {
        // Closing the server drops the connection: the screen must warn with errorConexion, put
        // out its lamps and disable the heading knob.
        app.server.close();
        app.waitFor("the warning", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.TxtMensaje) != null);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals(app.activity.getString(R.string.errorConexion),
                ((TextView) warning.findViewById(R.id.TxtMensaje)).getText().toString());
        assertShown("lamps out", LAMPS, OFF);
        assertFalse(app.activity.findViewById(R.id.TapHdg).isEnabled());
        warning.findViewById(R.id.BtnAceptar).performClick();
        app.waitFor("the radio screen", () -> app.screen() instanceof RadioPanelFragment3);
        // Accepting the warning returns to the radio screen with STA 2.
        assertEquals(2, app.screen().requireArguments().getInt("STA"));
    }

    @Test
    public void trialCycleShowsTheInterstitialThenPollsAgain() {
        assertTrue(app.activity.getPackageName().contains("trial"));
        // room kept for the banner: 50 dp off a screen between 400 and 720 dp high
        DisplayMetrics dm = app.activity.getResources().getDisplayMetrics();
        // On mdpi, a screen 1222 px high gives (1222 - 50) × 70 / 1172 = 70 px for the button.
        assertEquals(Math.round((dm.heightPixels - (int) (50 * dm.density)) * 70 / 1172f),
                app.activity.findViewById(R.id.BtnCom).getLayoutParams().height);

        // The trial alarm's receiver sets the cycle to '1'. The screen takes it back to '0' when
        // it shows the ad, and then it must poll and accept touches again.
        new ReceiverTrial().onReceive(app.activity, new Intent());
        assertEquals("1", AppHarness.trialCycle());
        app.waitFor("the cycle taken", () -> AppHarness.trialCycle().equals("0"));
        plane.selHeading = 200;
        waitShown("HDG 200 after the ad", HDG, B0 + 2, B0, B0);
        assertTrue(app.activity.findViewById(R.id.TapHdg).isEnabled());
    }

    // ---------------------------------------------------------------------------------------------

    private void setModes(boolean first) {
        // Even indices are on when first is true and odd ones otherwise, matching alternate.
        boolean[] on = new boolean[11];
        for (int i = 0; i < 11; i++) on[i] = (i % 2 == 0) == first;
        plane.ap = on[0]; plane.fd = on[1]; plane.navMode = on[2]; plane.aprMode = on[3]; plane.gsMode = on[4];
        plane.hdgMode = on[5]; plane.altMode = on[6]; plane.spdMode = on[7]; plane.yawDamper = on[8];
        plane.levelMode = on[9]; plane.gpsMode = on[10];
    }

    private static int[] alternate(boolean first) {
        int[] images = new int[11];
        for (int i = 0; i < 11; i++) images[i] = (i % 2 == 0) == first ? ON[i] : OFF[i];
        return images;
    }

    private static String bit(boolean b) {
        return b ? "1" : "0";
    }

    /** Selected heading, course, altitude, VS, Mach and baro at the server. */
    private String values() {
        return plane.selHeading + " " + plane.selCourse + " " + plane.selAltitude + " " + plane.selVs + " "
                + plane.selMach + " " + plane.baro;
    }

    private int[] shown(int[] ids) {
        // A missing view or image comes out as 0, as imageOf returns.
        return Arrays.stream(ids).map(app::imageOf).toArray();
    }

    private void waitShown(String what, int[] ids, int... images) {
        app.waitFor(what, () -> Arrays.equals(images, shown(ids)));
    }

    private void assertShown(String what, int[] ids, int... images) {
        assertTrue(what, Arrays.equals(images, shown(ids)));
    }

    /** One finger on a knob's tap zone at the given angle (SoundPlayer.angleToPoint's convention). */
    private void touch(int id, int action, double degrees) {
        View zone = app.activity.findViewById(id);
        // The point lies 1000 px from the zone's centre (c taken from its height, for both axes)
        // at degrees + 0.5, so 0 degrees is left of the centre and 90 is above it.
        double c = zone.getHeight() / 2.0, r = 1000, a = Math.toRadians(degrees + 0.5);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, (float) (c - r * Math.cos(a)),
                (float) (c - r * Math.sin(a)), 0);
        zone.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Down, then one move a degree (clockwise when positive); a step is 2 × IntMotion or 4 × IntMotion moves. */
    private void drag(int id, int moves) {
        touch(id, MotionEvent.ACTION_DOWN, 150);
        // For moves = -3, the angles after the down at 150 are 149, 148 and 147.
        for (int i = 1; i <= Math.abs(moves); i++) touch(id, MotionEvent.ACTION_MOVE, 150 + Integer.signum(moves) * i);
    }

    private void turn(int id, int moves) {
        drag(id, moves);
        // Released at angle 0, after which the step is sent.
        touch(id, MotionEvent.ACTION_UP, 0);
    }

    /** Six moves down (+) or up (-) on a turn zone tilt the knob; the release sends the heading. */
    private void swipe(int id, int tilt) {
        View zone = app.activity.findViewById(id);
        // The left zone reverses the sign, so the test's +45 on the right and -45 on the left both
        // move the finger down.
        int sign = Integer.signum(tilt) * (id == R.id.TapDerTur ? 1 : -1);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i <= 7; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 7 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // y is 100 for the down, 101 to 106 for the six moves, and stays 106 for the up.
            MotionEvent event = MotionEvent.obtain(now, now, action, 10, 100 + sign * Math.min(i, 6), 0);
            if (action == MotionEvent.ACTION_UP) {
                // Checked before the up is dispatched: the knob must show the full tilt while the
                // finger is down.
                assertEquals(tilt, app.activity.findViewById(R.id.RotBtnTur).getRotation(), 0);
            }
            zone.dispatchTouchEvent(event);
            event.recycle();
        }
        // After the release, the knob has to spring back to 0.
        app.waitFor("the knob back at centre", () -> app.activity.findViewById(R.id.RotBtnTur).getRotation() == 0);
    }

    /** The entry of the dialog just opened, known by its range line. */
    private EditText entry(int range) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The range line tells which dialog opened, so a wrong tap fails here.
        assertEquals(app.activity.getString(range),
                ((TextView) dialog.findViewById(R.id.TitRango)).getText().toString());
        return dialog.findViewById(R.id.TxtDato);
    }

    private void type(int digitTap, int range, String text) {
        app.click(digitTap);
        entry(range).setText(text);
        // Accepted with the dialog's button, while digitTapsTypeEachTarget covers the Done key.
        ShadowDialog.getLatestDialog().findViewById(R.id.BtnAceptar).performClick();
    }

}
