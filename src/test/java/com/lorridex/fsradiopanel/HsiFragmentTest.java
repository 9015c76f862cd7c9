/*
 * Drives the HSI screen of a running app against a server whose aircraft state the tests set and
 * read, under Robolectric. Each test connects a fresh harness, opens the HSI page and waits for a
 * drawn reply, then either checks the images, rotations and scrolls the reply produced or acts on
 * the screen (knob drags, digit dialogs, buttons) and waits for the matching change on the
 * server's aircraft. The private helpers do the shared work: drawable lookups by view id, digit
 * strings turned into the expected digit images, synthetic touch sequences and dialog entry. Waits
 * poll until a condition holds, so checks never rely on how long a reply takes.
 */
package com.lorridex.fsradiopanel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.lorridex.fsradiopanel.trial.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import pcserver.Aircraft;

@RunWith(RobolectricTestRunner.class)
public class HsiFragmentTest {
    /**
     * Digit images indexed by the digit they show, so AMA[7] is the drawable for 7.
     */
    private static final int[] AMA = {R.drawable.ama_00, R.drawable.ama_01, R.drawable.ama_02, R.drawable.ama_03,
            R.drawable.ama_04, R.drawable.ama_05, R.drawable.ama_06, R.drawable.ama_07, R.drawable.ama_08,
            R.drawable.ama_09};
    /**
     * A new harness per test, connected in connect() and closed in close().
     */
    private AppHarness app;
    /**
     * The server's own aircraft: fields written here reach later replies, and commands from the
     * screen show up here.
     */
    private Aircraft aircraft;

    @Before
    public void connect() throws Exception {
        // connect() returns the harness itself, so a fresh connected instance is stored for each
        // test.
        app = new AppHarness().connect();
        aircraft = app.server.aircraft;
    }

    @After
    public void close() throws Exception {
        app.close();
    }

    /** The radio screen's HSI page button, until the first HSI reply is drawn. */
    private void openHsi() {
        app.click(R.id.BtnHsi);
        // Seeing the fragment is not enough: the wait also needs DatAlt01 drawn with dig_alt,
        // which only a reply produces.
        app.waitFor("the HSI screen lit", () -> app.screen() instanceof HsiFragment
                && app.imageOf(R.id.DatAlt01) == R.drawable.dig_alt);
    }

    private View view(int id) {
        // Looks the id up in the whole activity, so it finds only views of the screen shown at
        // that moment.
        return app.activity.findViewById(id);
    }

    private int[] images(int... ids) {
        // Keeps the order of the ids, so the result compares position by position with an expected
        // array.
        return Arrays.stream(ids).map(app::imageOf).toArray();
    }

    private static int[] ama(String digits) {
        // Each character minus '0' indexes AMA, so "270" gives {ama_02, ama_07, ama_00}; the text
        // may hold digits 0 to 9 only, as any other character indexes outside the array.
        return digits.chars().map(c -> AMA[c - '0']).toArray();
    }

    /** Moves the card heading and waits for a reply that carries it, so it was made after this call. */
    private void awaitReplyWithHeading(String heading) {
        // parseInt drops leading zeros ("090" becomes 90), while the string keeps them for the
        // three-cell comparison.
        aircraft.heading = Integer.parseInt(heading);
        app.waitFor("a reply with heading " + heading, () ->
                Arrays.equals(ama(heading), images(R.id.DigRum01, R.id.DigRum02, R.id.DigRum03)));
    }

    /** A finger down on the knob at 10 degrees, moved one degree at a time by the given count, then lifted. */
    private void turn(int knob, int degrees) {
        View view = view(knob);
        long time = SystemClock.uptimeMillis();
        int angle = 10;
        // Sends |degrees| + 2 events: one down, one move per degree and one up; for 4 that is down
        // at 10, moves at 11, 12, 13, 14 and up at 14, and for 0 just down and up at 10.
        for (int i = 0; i <= Math.abs(degrees) + 1; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i > Math.abs(degrees) ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Only moves change the angle, so the finger lifts where the last move left it.
            if (action == MotionEvent.ACTION_MOVE) angle += Integer.signum(degrees);
            // a point far out at that angle from the centre, as SoundPlayer.angleToPoint measures it
            double a = Math.toRadians(angle + 0.5), c = view.getHeight() / 2.0;
            // Every event shares one down time and event time, with no meta state.
            MotionEvent event = MotionEvent.obtain(time, time, action,
                    (float) (c - 10000 * Math.cos(a)), (float) (c - 10000 * Math.sin(a)), 0);
            view.dispatchTouchEvent(event);
            // Returns the event to the pool once the view has handled it.
            event.recycle();
        }
    }

    /** Opens the entry dialog of a digit zone, types the text and presses accept. */
    private void type(int zone, String text) {
        app.click(zone);
        // Takes the newest dialog, the one the click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.TxtDato)).setText(text);
        dialog.findViewById(R.id.BtnAceptar).performClick();
    }

    @Test
    public void eachReplyIsDrawn() {
        // 5.67 NM due south of the ILS IMDR (NAV1, localizer 320), inside its outer marker
        aircraft.lat = 40.45 - Math.toDegrees(5.67 / 3440.065);
        aircraft.lon = -3.59;
        // The half degree shows the card rotation is unrounded while the heading digits are cut to
        // 270.
        aircraft.heading = 270.5;
        aircraft.altitude = 3500;
        aircraft.hdgMode = false;
        aircraft.navMode = true;
        aircraft.selHeading = 300;
        aircraft.selAltitude = 8500;
        aircraft.selVs = -500;
        aircraft.windDirection = 90;
        aircraft.windSpeed = 15;
        openHsi();

        assertArrayEquals(ama("270"), images(R.id.DigRum01, R.id.DigRum02, R.id.DigRum03));
        // The rose turns by minus the heading.
        assertEquals(-270.5f, view(R.id.RosaRumbo).getRotation(), 1e-3);
        // course 320 on the card; the aircraft is right of the localizer by more than full scale
        assertArrayEquals(ama("320"), images(R.id.DigCrs01, R.id.DigCrs02, R.id.DigCrs03));
        // 49.5 is the course 320 less the heading 270.5.
        assertEquals(49.5f, view(R.id.NeedleVor1).getRotation(), 1e-3);
        int width = app.activity.getResources().getDisplayMetrics().widthPixels;
        // Full scale is -136 on an 800-pixel-wide layout scaled to the screen: at 800 it stays
        // -136, at 1080 it is round(-183.6) = -184.
        assertEquals(Math.round(-136 * width / 800F), view(R.id.GsVertVor1).getScrollX());
        assertEquals(View.VISIBLE, view(R.id.MoscaTo).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.MoscaFrom).getVisibility());
        // below the glideslope: the needle stands down
        assertEquals(View.VISIBLE, view(R.id.NeedleIls).getVisibility());
        // A positive scroll moves the glideslope needle downward.
        assertTrue(view(R.id.NeedleIls).getScrollY() > 0);
        // ADF (NDB MD) and VOR2 (MDV) relative to the heading
        Aircraft.Navaid ndb = Aircraft.tuned(aircraft.adf), vor2 = Aircraft.tuned(aircraft.nav2);
        // The ADF needle carries the exact relative bearing, Aircraft.norm360 of bearing less
        // heading, within 0.006.
        assertEquals(Aircraft.norm360(Aircraft.bearing(aircraft.lat, aircraft.lon, ndb.lat, ndb.lon) - 270.5),
                view(R.id.NeedleAdf).getRotation(), 0.006);
        // Unlike the ADF needle, the VOR2 needle is compared with the relative bearing rounded to
        // a whole degree.
        assertEquals(Math.round(Aircraft.norm360(Aircraft.bearing(aircraft.lat, aircraft.lon, vor2.lat, vor2.lon)
                - 270.5)), view(R.id.NeedleVor2).getRotation(), 1e-3);
        // DME1 5.67 and DME2 18.09, both decimals, leading zeros blank
        int off = R.drawable.ama_off, point = R.drawable.ama_pu;
        // Six cells hold two integer digits, a point and two decimals: 5.67 fills them as blank,
        // blank, 5, point, 6, 7.
        assertArrayEquals(new int[] {off, off, AMA[5], point, AMA[6], AMA[7], R.drawable.flagnav_act1},
                images(R.id.Dme1Digit1, R.id.Dme1Digit2, R.id.Dme1Digit3, R.id.Dme1Digit4, R.id.Dme1Digit5,
                        R.id.Dme1Digit6, R.id.Nav1Flag));
        // 18.09 keeps the zero after the point; only zeros before the first significant digit go
        // blank.
        assertArrayEquals(new int[] {off, AMA[1], AMA[8], point, AMA[0], AMA[9], R.drawable.flagnav_act2},
                images(R.id.Dme2Digit1, R.id.Dme2Digit2, R.id.Dme2Digit3, R.id.Dme2Digit4, R.id.Dme2Digit5,
                        R.id.Dme2Digit6, R.id.Nav2Flag));
        // heading bug
        assertArrayEquals(ama("300"), images(R.id.DigHdg01, R.id.DigHdg02, R.id.DigHdg03));
        // The heading bug stands at 300 less 270.5.
        assertEquals(29.5f, view(R.id.Mosca).getRotation(), 1e-3);
        // NAV lamp on and HDG lamp off follow the modes set above; the other lamps come from the
        // aircraft's initial state.
        assertArrayEquals(new int[] {R.drawable.apapon, R.drawable.aphdgoff, R.drawable.apnavon, R.drawable.apalton,
                        R.drawable.apaproff, R.drawable.apgsoff, R.drawable.apgpsoff},
                images(R.id.BotAp, R.id.BotHdg, R.id.BotNav, R.id.BotAlt, R.id.BotApr, R.id.BotGs, R.id.BotGps));
        // 8500 fills the five altitude cells as 0, 8, 5, 0, 0.
        assertArrayEquals(new int[] {R.drawable.bla_00, R.drawable.bla_08, R.drawable.bla_05, R.drawable.bla_00,
                R.drawable.bla_00}, images(R.id.DatAlt03, R.id.DatAlt04, R.id.DatAlt05, R.id.DatAlt06, R.id.DatAlt07));
        // -500 shows as a minus followed by 0 and 5, the rate in hundreds.
        assertArrayEquals(new int[] {R.drawable.dig_vs, R.drawable.bla_men, R.drawable.bla_00, R.drawable.bla_05},
                images(R.id.DatVsp01, R.id.DatVsp03, R.id.DatVsp04, R.id.DatVsp05));
        assertArrayEquals(new int[] {R.drawable.inn_off, R.drawable.mid_off, R.drawable.oud_on},
                images(R.id.MarkInn, R.id.MarkMid, R.id.MarkOud));
        assertArrayEquals(new int[] {R.drawable.vts_01, R.drawable.vts_05}, images(R.id.VtsDigit1, R.id.VtsDigit2));
        // The wind needle takes the wind direction less the heading less 180: 90 - 270.5 - 180 =
        // -360.5.
        assertEquals(90 - 270.5f - 180, view(R.id.NeedleVientos).getRotation(), 1e-3);
        assertArrayEquals(new int[] {R.drawable.abc_i, R.drawable.abc_m, R.drawable.abc_d, R.drawable.abc_r,
                R.drawable.abc_off, R.drawable.abc_m, R.drawable.abc_d, R.drawable.abc_v, R.drawable.abc_off,
                R.drawable.abc_off}, images(R.id.NavId1Digit1, R.id.NavId1Digit2, R.id.NavId1Digit3,
                R.id.NavId1Digit4, R.id.NavId1Digit5, R.id.NavId2Digit1, R.id.NavId2Digit2, R.id.NavId2Digit3,
                R.id.NavId2Digit4, R.id.NavId2Digit5));

        // A second reply must turn the rose again, so drawing is not limited to the first reply.
        awaitReplyWithHeading("090");
        assertEquals(-90f, view(R.id.RosaRumbo).getRotation(), 1e-3);
    }

    @Test
    public void knobsSendCourseHeadingAltitudeAndVs() {
        // Both values start at the wrap point, so one step each way must wrap: heading 359 up to
        // 000, course 0 down to 359.
        aircraft.selHeading = 359;
        aircraft.selCourse = 0;
        openHsi();

        // four distinct angles make one step; the digits follow at once
        turn(R.id.TapHdg, 4);
        // Checked at once, before any reply: the screen changes its own digits on the step.
        assertArrayEquals(ama("000"), images(R.id.DigHdg01, R.id.DigHdg02, R.id.DigHdg03));
        turn(R.id.TapCrs, -4);
        assertArrayEquals(ama("359"), images(R.id.DigCrs01, R.id.DigCrs02, R.id.DigCrs03));
        // The commands reach the server after the digits change, so this waits for them.
        app.waitFor("APHD:000 and APCR:359", () -> aircraft.selHeading == 0 && aircraft.selCourse == 359);

        // the autopilot knob takes eight: altitude by default, vertical speed after its push button
        turn(R.id.TapPa, 8);
        // The first three altitude cells read 0, 6, 1, the 6100 the server is later seen to hold.
        assertArrayEquals(new int[] {R.drawable.bla_00, R.drawable.bla_06, R.drawable.bla_01},
                images(R.id.DatAlt03, R.id.DatAlt04, R.id.DatAlt05));
        app.click(R.id.PushPa);
        // The push button switches the knob to vertical speed and shows it with its own image.
        assertEquals(R.drawable.boton_hsi_push_vs, app.imageOf(R.id.PushPa));
        turn(R.id.TapPa, -8);
        // The altitude stays 6100 while the knob drives vertical speed.
        app.waitFor("APAL:06100 and APVS:+0600", () -> aircraft.selAltitude == 6100 && aircraft.selVs == 600);

        // the push of the HDG knob copies the course
        awaitReplyWithHeading("123");
        app.click(R.id.PushHdg);
        app.waitFor("APHD:359", () -> aircraft.selHeading == 359);
    }

    @Test
    public void dialogsSendTypedValues() {
        openHsi();
        // Typed "90" goes out padded as 090.
        type(R.id.CrsDigTap, "90");
        // 360 is accepted and sent as heading 000.
        type(R.id.HdgDigTap, "360");
        // Altitude is typed in hundreds: 85 becomes 8500.
        type(R.id.DatAltTap, "85");
        type(R.id.DatVspTap, "-750");
        app.waitFor("APCR:090 APHD:000 APAL:08500 APVS:-0750", () -> aircraft.selCourse == 90
                && aircraft.selHeading == 0 && aircraft.selAltitude == 8500 && aircraft.selVs == -750);
        awaitReplyWithHeading("123");
        // After a later reply the course cell still shows the typed 090.
        assertArrayEquals(ama("090"), images(R.id.DigCrs01, R.id.DigCrs02, R.id.DigCrs03));

        // a heading over 360 is dropped; the vertical speed is held to 9900
        int commands = app.server.commands;
        type(R.id.HdgDigTap, "400");
        type(R.id.DatVspTap, "12000");
        app.waitFor("APVS:+9900", () -> aircraft.selVs == 9900);
        // Exactly one more command, the clamped vertical speed, so the 400 entry was dropped
        // without sending.
        assertEquals(commands + 1, app.server.commands);
        assertEquals(0, aircraft.selHeading);
    }

    @Test
    public void autopilotModeButtonsToggleTheReportedModes() {
        openHsi();
        // One click on each of the seven mode buttons; each flips its mode once.
        for (int button : new int[] {R.id.BotAp, R.id.BotHdg, R.id.BotNav, R.id.BotAlt, R.id.BotApr, R.id.BotGs,
                R.id.BotGps}) {
            app.click(button);
        }
        // The waits are on the server first, then on the lamps, which only change when a reply
        // reports the new modes.
        app.waitFor("the seven modes flipped", () -> !aircraft.ap && !aircraft.hdgMode && aircraft.navMode
                && !aircraft.altMode && aircraft.aprMode && aircraft.gsMode && aircraft.gpsMode);
        app.waitFor("the lamps", () -> Arrays.equals(new int[] {R.drawable.apapoff, R.drawable.aphdgoff,
                R.drawable.apnavon, R.drawable.apaltoff, R.drawable.apapron, R.drawable.apgson, R.drawable.apgpson},
                images(R.id.BotAp, R.id.BotHdg, R.id.BotNav, R.id.BotAlt, R.id.BotApr, R.id.BotGs, R.id.BotGps)));
        // with GPS, NAV1 shows the active waypoint
        assertArrayEquals(new int[] {R.drawable.abc_a, R.drawable.abc_l, R.drawable.abc_p, R.drawable.abc_h,
                R.drawable.abc_a}, images(R.id.NavId1Digit1, R.id.NavId1Digit2, R.id.NavId1Digit3,
                R.id.NavId1Digit4, R.id.NavId1Digit5));
    }

    @Test
    public void pointerButtonsAreKept() {
        openHsi();
        // Each pointer button starts on, so one click turns each off and hides its needle.
        app.click(R.id.ImgBtnNav1);
        app.click(R.id.ImgBtnNav2);
        app.click(R.id.ImgBtnAdf);
        assertArrayEquals(new int[] {R.drawable.btnhsinav1_off, R.drawable.btnhsinav2_off, R.drawable.btnhsiadf_off},
                images(R.id.ImgBtnNav1, R.id.ImgBtnNav2, R.id.ImgBtnAdf));
        assertEquals(View.INVISIBLE, view(R.id.NeedleVor1).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.NeedleVor2).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.NeedleAdf).getVisibility());

        app.click(R.id.BtnCom);
        app.waitFor("the radio screen", () -> app.screen() instanceof RadioPanelFragment3);
        // After leaving for the radio screen and coming back, the off states are restored rather
        // than reset.
        openHsi();
        assertArrayEquals(new int[] {R.drawable.btnhsinav1_off, R.drawable.btnhsinav2_off, R.drawable.btnhsiadf_off},
                images(R.id.ImgBtnNav1, R.id.ImgBtnNav2, R.id.ImgBtnAdf));
        assertEquals(View.INVISIBLE, view(R.id.NeedleAdf).getVisibility());
        app.click(R.id.ImgBtnAdf);
        assertEquals(View.VISIBLE, view(R.id.NeedleAdf).getVisibility());
        // The choice is stored in the default preferences; the opposite fallback values prove each
        // key was actually written.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app.activity).getBoolean("isBtnAdfHsi", false));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app.activity).getBoolean("isBtnNav1Hsi", true));
    }

    @Test
    public void pageButtonsGoToTheHost() {
        openHsi();
        // Parallel arrays: button i leads to screen i.
        int[] buttons = {R.id.BtnMap, R.id.BtnCom, R.id.BtnPan, R.id.BtnPfd, R.id.BtnFgp, R.id.BtnFms};
        Class<?>[] screens = {MapFragment.class, RadioPanelFragment3.class, PanelFragment.class,
                RadioPanelFragment2.class, FlightPanelFragment.class, RadioPanelFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            app.click(buttons[i]);
            // A local copy per pass, so the lambda captures this pass's class.
            Class<?> screen = screens[i];
            app.waitFor(screen.getSimpleName(), () -> screen.isInstance(app.screen()));
            // Each page opens with state 1, the connected state the HSI held.
            assertEquals(1, app.screen().requireArguments().getInt("STA"));
            // back as the host shows a page
            app.activity.showPage("HSI", 1);
            // Back on the HSI before the next button is clicked.
            app.waitFor("the HSI screen", () -> app.screen() instanceof HsiFragment);
        }
    }

    @Test
    public void connectionLostWarnsAndGoesBackToCom() throws Exception {
        openHsi();
        // Closing the server drops the connection under the open screen.
        app.server.close();
        app.waitFor("the warning", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        // Digits blank and the mode and entry controls are disabled while the warning shows.
        assertEquals(R.drawable.ama_off, app.imageOf(R.id.DigRum01));
        assertFalse(view(R.id.BotAp).isEnabled());
        assertFalse(view(R.id.CrsDigTap).isEnabled());
        ShadowDialog.getLatestDialog().findViewById(R.id.BtnAceptar).performClick();
        app.waitFor("the radio screen", () -> app.screen() instanceof RadioPanelFragment3);
        // Accepting the warning opens the radio screen with state 2.
        assertEquals(2, app.screen().requireArguments().getInt("STA"));
    }

    @Test
    public void trialCycleShowsTheAdThenPollsAgain() throws InterruptedException {
        openHsi();
        // Kept to prove the same fragment survives the ad cycle.
        Fragment hsi = app.screen();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.activity.getSystemService(Context.ALARM_SERVICE));
        // The alarm armed before the cycle, compared afterward to show a new one was set.
        ShadowAlarmManager.ScheduledAlarm armed = alarms.peekNextScheduledAlarm();
        // Calling the receiver directly stands for the trial alarm going off.
        new ReceiverTrial().onReceive(app.activity, new Intent());

        // the next reply finds the cycle due: controls locked while the ad shows
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // A wall-clock limit of ten seconds, since the loop drives the main looper itself.
        long end = System.currentTimeMillis() + 10_000;
        // The loop stops as soon as BotAp is disabled, the sign the ad is up.
        while (view(R.id.BotAp).isEnabled()) {
            assertTrue("timed out waiting for the ad", System.currentTimeMillis() < end);
            // one task at a time, so the lock is seen before the ad's posted dismiss runs
            if (looper.isIdle()) Thread.sleep(5);
            else looper.runOneTask();
        }
        // dismissed: controls back, the alarm armed again, the cycle spent, and polling on a new thread
        app.waitFor("the controls back", () -> view(R.id.BotAp).isEnabled());
        assertNotSame(armed, alarms.peekNextScheduledAlarm());
        // The trial cycle counter is back to "0" once the ad is dismissed.
        assertEquals("0", AppHarness.trialCycle());
        // A reply after the ad shows polling has resumed.
        awaitReplyWithHeading("123");
        assertSame(hsi, app.screen());
    }
}
