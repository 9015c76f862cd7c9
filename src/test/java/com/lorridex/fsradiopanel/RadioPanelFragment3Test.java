/*
 * Drives the radio screen from power-on through AppHarness, changing the server's Aircraft fields
 * directly and checking both what the screen draws and what the server received. Knob turns are
 * built as touch streams, typed frequencies go through the tap dialogs, and rows of digit images
 * are read back as text by shown. Replies built before a command can still arrive after it, so
 * settled and synced first wait until the server holds the new value. They then push an unrelated
 * change through, so every older reply has been drawn before the assertion. Tests that need a
 * different server close the harness's one and bind their own socket on port 9696.
 */
package com.lorridex.fsradiopanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.TextView;

import com.lorridex.fsradiopanel.trial.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.DataInputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import pcserver.Aircraft;

/** The radio screen's jobs, each driven from the app's start against the stand-in PC server. */
@RunWith(RobolectricTestRunner.class)
public class RadioPanelFragment3Test {
    /**
     * Made in the test or by connect, and closed after each test.
     */
    private AppHarness app;
    /**
     * The server's aircraft: tests set its fields to change what the next replies carry, and read
     * them to see which commands arrived.
     */
    private Aircraft air;

    /**
     * Keeps a harness the test has already made, so fields set on the aircraft before connecting
     * stay. The wait for COM1 118.25 marks the first reply drawn.
     */
    private void connect() throws Exception {
        if (app == null) app = new AppHarness();
        air = app.server.aircraft;
        app.connect();
        showsEventually("FrecCom1act", "118.25");
    }

    @After
    public void close() throws Exception {
        if (app != null) app.close();
    }

    @Test
    public void powerButtonConnectsLightsThePanelAndPolls() throws Exception {
        app = new AppHarness();
        // Before power is on, the knobs are disabled.
        assertFalse(view(R.id.TapCom1).isEnabled());
        connect();
        assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
        for (int id : new int[] {R.id.TapCom1, R.id.TapTra4, R.id.Aud08Tap, R.id.FrecCom1actTap, R.id.FrecTraTap, R.id.CronoStr}) {
            assertTrue(view(id).isEnabled());
        }
        // Stop stays disabled until the chronometer runs.
        assertFalse(view(R.id.CronoStp).isEnabled());
        // A change at the server must reach the screen with a later poll.
        air.com1 = 13297;
        showsEventually("FrecCom1act", "132.97");
    }

    @Test
    public void anotherServerVersionIsRefusedWithAWarning() throws Exception {
        app = new AppHarness();
        // The harness's server is closed so that otherServer can take its port.
        app.server.close();
        try (ServerSocket other = listen()) {
            otherServer(other, "4.4");
            app.click(R.id.BtnPwr);
            app.waitFor("the error lamp", () -> app.imageOf(R.id.BtnPwr) == R.drawable.pwr_err);
        }
        // assertWarning checks both texts and dismisses the dialog.
        assertWarning(R.string.tituloNewServer, R.string.errorVersion);
        assertFalse(view(R.id.TapCom1).isEnabled());
    }

    @Test
    public void aServerThatHangsUpBeforeItsVersionIsAConnectionError() throws Exception {
        app = new AppHarness();
        app.server.close();
        try (ServerSocket other = listen()) {
            // null makes otherServer close both sockets right after reading the version request.
            otherServer(other, null);
            app.click(R.id.BtnPwr);
            app.waitFor("the error lamp", () -> app.imageOf(R.id.BtnPwr) == R.drawable.pwr_err);
        }
        assertWarning(R.string.tituloBadIp, R.string.errorConexion);
    }

    @Test
    public void audioSelectorsWaitForTheFirstReply() throws Exception {
        app = new AppHarness();
        app.server.close();
        try (ServerSocket other = listen()) {
            // This server answers with the app's own version, so the connection is accepted, but
            // it never sends a reply. Tapping a selector must then leave its image as it was.
            otherServer(other, app.activity.getString(R.string.pcVersion).replace("VERS:", ""));
            app.connect();
            for (int id : new int[] {R.id.Aud04Tap, R.id.Aud05Tap, R.id.Aud06Tap, R.id.Aud07Tap, R.id.Aud08Tap}) {
                int image = app.imageOf(id);
                app.click(id);
                assertEquals(image, app.imageOf(id));
            }
        }
    }

    @Test
    public void liveDisplayFollowsEachReply() throws Exception {
        app = new AppHarness();
        air = app.server.aircraft;
        // Set before connecting, so the first reply already carries them.
        air.nav1Standby = 11320;
        air.nav2 = 10800; // no station: DME2 blank
        air.squawk = 4721;
        app.connect();
        Aircraft.Navaid imdr = Aircraft.tuned(air.nav1);
        // The expected DME comes from the distance to the navaid NAV1 tunes, formatted as %5.1f.
        String dme = String.format(Locale.ROOT, "%5.1f", air.distanceTo(imdr.lat, imdr.lon));
        showsEventually("FrecTra", "4721");
        assertEquals("118.25", shown("FrecCom1act"));
        assertEquals("121.50", shown("FrecCom1stb"));
        assertEquals("110.50", shown("FrecNav1act"));
        assertEquals("113.20", shown("FrecNav1stb"));
        assertEquals("108.00", shown("FrecNav2act"));
        assertEquals("115.10", shown("FrecNav2stb"));
        assertEquals("0375.0", shown("FrecAdf"));
        // The row shows the whole miles, the point, one decimal and a trailing 0: with dme "  6.3"
        // the text is "  6.30".
        assertEquals(dme.substring(0, 3) + "." + dme.charAt(4) + "0", shown("Dme1Digit"));
        assertEquals("      ", shown("Dme2Digit"));
        assertEquals(R.drawable.aud1on, app.imageOf(R.id.Aud01Tap));
        assertAudio("10100");

        // The audio lamps for selectors 4 to 8 follow the last five characters, so "10001011"
        // gives "01011". NAV2 on NAV1's station must show the same DME.
        air.squawk = 7700;
        air.audio = "10001011";
        air.nav2 = air.nav1;
        showsEventually("FrecTra", "7700");
        assertEquals(shown("Dme1Digit"), shown("Dme2Digit"));
        assertAudio("01011");
    }

    @Test
    public void powerButtonDisconnectsAndConnectsAgain() throws Exception {
        connect();
        // Power off blanks the rows at once and disables the knobs and frequency taps.
        app.click(R.id.BtnPwr);
        assertEquals(R.drawable.pwr_off, app.imageOf(R.id.BtnPwr));
        assertEquals("      ", shown("FrecCom1act"));
        assertFalse(view(R.id.TapCom1).isEnabled());
        assertFalse(view(R.id.FrecCom1actTap).isEnabled());
        air.com1 = 13297;
        // 600 ms with the server changed and nothing drawn means polling has stopped.
        app.run(600);
        assertEquals("      ", shown("FrecCom1act"));
        // the server only takes a new app once DESCON has closed the old connection
        app.connect();
        showsEventually("FrecCom1act", "132.97");
        assertTrue(view(R.id.FrecCom1actTap).isEnabled());
    }

    @Test
    public void lostConnectionWarnsSwitchesTheControlsOffAndPowerGoesBackToOff() throws Exception {
        connect();
        // Closing the server while polling turns the lamp to error and brings up the warning.
        app.server.close();
        app.waitFor("the error lamp", () -> app.imageOf(R.id.BtnPwr) == R.drawable.pwr_err);
        assertWarning(R.string.tituloBadIp, R.string.errorConexion);
        for (int id : new int[] {R.id.TapCom1, R.id.BtnSwitchNav2, R.id.Aud05Tap, R.id.FrecNav1stbTap, R.id.CronoStr}) {
            assertFalse(view(id).isEnabled());
        }
        // One click from the error state turns power off.
        app.click(R.id.BtnPwr);
        assertEquals(R.drawable.pwr_off, app.imageOf(R.id.BtnPwr));
    }

    @Test
    public void com1KnobTunesTheStandbyInItsStepsAndWraps() throws Exception {
        connect();
        // Three inner steps of 25 kHz from 121.500 give 121.575, shown cut to 121.57; the row is
        // asserted at once, without waiting for a reply.
        turn(R.id.TapCom1, true, 3);
        assertEquals("121.57", shown("FrecCom1stb"));
        turn(R.id.TapCom1, true, 1);
        // A fourth step gives 121.600, which the server holds as 12160.
        settled("FrecCom1stb", "121.60", () -> air.com1Standby == 12160);
        air.com1Standby = 13697;
        showsEventually("FrecCom1stb", "136.97");
        // The outer part going up from 136 wraps to 118 and keeps the .97.
        turn(R.id.TapCom1, false, 1);
        assertEquals("118.97", shown("FrecCom1stb"));
        // The inner part wraps .97 to .00 without carrying into the MHz: 118.00.
        turn(R.id.TapCom1, true, 1);
        settled("FrecCom1stb", "118.00", () -> air.com1Standby == 11800);
        // Both wraps reversed bring back 136.97, and COM1 active must still be 118.25.
        turn(R.id.TapCom1, true, -1);
        turn(R.id.TapCom1, false, -1);
        settled("FrecCom1stb", "136.97", () -> air.com1Standby == 13697 && air.com1 == 11825);
    }

    @Test
    public void comPickSwapAndTyping() throws Exception {
        connect();
        // BtnComs switches the COM1 rows, knob and taps to COM2.
        app.click(R.id.BtnComs);
        assertEquals(R.drawable.com2on, app.imageOf(R.id.BtnComs));
        assertEquals("122.80", shown("FrecCom1act"));
        assertEquals("119.70", shown("FrecCom1stb"));
        turn(R.id.TapCom1, false, 1);
        settled("FrecCom1stb", "120.70", () -> air.com2Standby == 12070);
        app.click(R.id.BtnSwitchCom1);
        // The swap puts the old active 122.80 into standby.
        settled("FrecCom1act", "120.70", () -> air.com2 == 12070 && air.com2Standby == 12280);
        // type answers with the dialog's title, which must name COM2.
        assertEquals(app.activity.getString(R.string.useFrCom2), type(R.id.FrecCom1actTap, "121.5"));
        settled("FrecCom1act", "121.50", () -> air.com2 == 12150);
        // commands counts what the server has received.
        int commands = app.server.commands;
        // 137.00 and 121.53 are refused and send nothing; only 119.02 is sent.
        type(R.id.FrecCom1stbTap, "137.00");
        type(R.id.FrecCom1stbTap, "121.53");
        type(R.id.FrecCom1stbTap, "119.02");
        settled("FrecCom1stb", "119.02", () -> air.com2Standby == 11902);
        assertEquals(commands + 1, app.server.commands);
        // COM1's standby keeps 121.50 while COM2 is picked.
        assertEquals(12150, air.com1Standby);
        app.click(R.id.BtnComs);
        assertEquals(R.drawable.com1on, app.imageOf(R.id.BtnComs));
        assertEquals("121.50", shown("FrecCom1stb"));
    }

    @Test
    public void nav1KnobSwapAndTyping() throws Exception {
        connect();
        air.nav1Standby = 11700;
        showsEventually("FrecNav1stb", "117.00");
        // The NAV1 outer part going up from 117 wraps to 108.
        turn(R.id.TapNav1, false, 1);
        assertEquals("108.00", shown("FrecNav1stb"));
        // The inner part going down from .00 wraps to .95 in 50 kHz steps, without borrowing from
        // the MHz.
        turn(R.id.TapNav1, true, -1);
        settled("FrecNav1stb", "108.95", () -> air.nav1Standby == 10895);
        app.click(R.id.BtnSwitchNav1);
        // The swap puts the old active 110.50 into standby.
        settled("FrecNav1act", "108.95", () -> air.nav1 == 10895 && air.nav1Standby == 11050);
        int commands = app.server.commands;
        // 118.00 and 110.52 are refused and send nothing; "109.5" is taken as 109.50, and 117.95
        // below makes the second command.
        type(R.id.FrecNav1actTap, "118.00");
        type(R.id.FrecNav1actTap, "110.52");
        type(R.id.FrecNav1actTap, "109.5");
        settled("FrecNav1act", "109.50", () -> air.nav1 == 10950);
        type(R.id.FrecNav1stbTap, "117.95");
        settled("FrecNav1stb", "117.95", () -> air.nav1Standby == 11795);
        assertEquals(commands + 2, app.server.commands);
    }

    @Test
    public void nav2KnobSwapAndTyping() throws Exception {
        connect();
        air.nav2Standby = 10895;
        showsEventually("FrecNav2stb", "108.95");
        // The NAV2 outer part going down from 108 wraps to 117.
        turn(R.id.TapNav2, false, -1);
        assertEquals("117.95", shown("FrecNav2stb"));
        // The inner part going up from .95 wraps to .00: 117.00.
        turn(R.id.TapNav2, true, 1);
        settled("FrecNav2stb", "117.00", () -> air.nav2Standby == 11700);
        app.click(R.id.BtnSwitchNav2);
        // The swap puts the old active 116.20 into standby.
        settled("FrecNav2act", "117.00", () -> air.nav2 == 11700 && air.nav2Standby == 11620);
        type(R.id.FrecNav2actTap, "112.15");
        settled("FrecNav2act", "112.15", () -> air.nav2 == 11215);
        // 107.00 is refused; "109." is taken as 109.00, and NAV2 active stays 112.15.
        type(R.id.FrecNav2stbTap, "107.00");
        type(R.id.FrecNav2stbTap, "109.");
        settled("FrecNav2stb", "109.00", () -> air.nav2Standby == 10900 && air.nav2 == 11215);
    }

    @Test
    public void adfKnobAndDialog() throws Exception {
        connect();
        // The outer ADF part moves 100 kHz a step: 375 → 475.
        turn(R.id.TapAdf, false, 1);
        settled("FrecAdf", "0475.0", () -> air.adf == 475);
        air.adf = 999;
        showsEventually("FrecAdf", "0999.0");
        // From 999, one outer and then one inner step up end at 100.
        turn(R.id.TapAdf, false, 1);
        turn(R.id.TapAdf, true, 1);
        settled("FrecAdf", "0100.0", () -> air.adf == 100);
        int commands = app.server.commands;
        // "99" is refused, so only 350 is sent.
        type(R.id.FrecAdfTap, "99");
        type(R.id.FrecAdfTap, "350");
        settled("FrecAdf", "0350.0", () -> air.adf == 350);
        assertEquals(commands + 1, app.server.commands);
    }

    @Test
    public void transponderKnobsAndDialog() throws Exception {
        connect();
        air.squawk = 7070;
        showsEventually("FrecTra", "7070");
        // Each transponder knob moves one digit within 0–7 and wraps: 7070 → 0070 → 0770 → 0700 →
        // 0707.
        turn(R.id.TapTra1, false, 1);
        turn(R.id.TapTra2, false, -1);
        turn(R.id.TapTra3, false, 1);
        turn(R.id.TapTra4, false, -1);
        settled("FrecTra", "0707", () -> air.squawk == 707);
        int commands = app.server.commands;
        // 1280 holds an 8 and 123 has only three digits; both are refused, so only 7700 is sent.
        type(R.id.FrecTraTap, "1280");
        type(R.id.FrecTraTap, "123");
        type(R.id.FrecTraTap, "7700");
        settled("FrecTra", "7700", () -> air.squawk == 7700);
        assertEquals(commands + 1, app.server.commands);
    }

    @Test
    public void audioSelectorsSwitchAndSendTheWholeSet() throws Exception {
        connect();
        int[] selectors = {R.id.Aud04Tap, R.id.Aud05Tap, R.id.Aud06Tap, R.id.Aud07Tap, R.id.Aud08Tap};
        // Each click toggles one place of the eight-character audio set and the whole set is sent.
        // synced then makes sure the replies from before the click are drawn before the next
        // click.
        String[] sent = {"10000100", "10001100", "10001000", "10001010", "10001011"};
        for (int i = 0; i < 5; i++) {
            app.click(selectors[i]);
            String expected = sent[i];
            app.waitFor("AUD0:" + expected, () -> air.audio.equals(expected));
            synced(false);
        }
        assertAudio("01011");
    }

    @Test
    public void chronometerIsKeptAcrossScreens() throws Exception {
        connect();
        app.click(R.id.CronoStr);
        // base is the chronometer's start. It must survive leaving for the panel screen and coming
        // back, with Start disabled and Stop enabled.
        long base = chronometer().getBase();
        app.run(1000);
        awayAndBack();
        assertEquals(base, chronometer().getBase());
        assertFalse(view(R.id.CronoStr).isEnabled());
        assertTrue(view(R.id.CronoStp).isEnabled());

        // the clock read as the app reads it, before the looper runs on (a frame there moves it)
        view(R.id.CronoStp).performClick();
        // elapsed is taken before idling the looper.
        long elapsed = SystemClock.elapsedRealtime() - base;
        shadowOf(Looper.getMainLooper()).idle();
        awayAndBack();
        assertTrue(view(R.id.CronoStr).isEnabled());
        assertFalse(view(R.id.CronoStp).isEnabled());
        // started again, it counts on from the kept time
        view(R.id.CronoStr).performClick();
        // Started again, the base is set back by elapsed, so the shown time goes on from where it
        // stopped.
        assertEquals(elapsed, SystemClock.elapsedRealtime() - chronometer().getBase());
        shadowOf(Looper.getMainLooper()).idle();

        // Clear shows 00:00, and after a return the stored chronometer mode is 0.
        app.click(R.id.CronoClr);
        assertEquals("00:00", chronometer().getText().toString());
        awayAndBack();
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app.activity).getInt("modoCrono", -1));
    }

    @Test
    public void pageButtonsHandThePageAndStateToTheHost() throws Exception {
        connect();
        Object[][] pages = {{R.id.BtnMap, MapFragment.class}, {R.id.BtnPan, PanelFragment.class},
                {R.id.BtnHsi, HsiFragment.class}, {R.id.BtnPfd, RadioPanelFragment2.class},
                {R.id.BtnFgp, FlightPanelFragment.class}, {R.id.BtnFms, RadioPanelFragment.class}};
        for (Object[] page : pages) {
            // Each page button must open its screen with STA 1. showPage returns to the radio
            // screen, whose power lamp must light again before the next page.
            app.click((int) page[0]);
            assertEquals(page[1], app.screen().getClass());
            assertEquals(1, app.screen().requireArguments().getInt("STA"));
            app.activity.showPage("COM", 1);
            app.waitFor("the radio screen lit", () -> app.imageOf(R.id.BtnPwr) == R.drawable.pwr_on);
        }
        // SetTap starts SettingsActivity for a result, and answering RESULT_OK must bring the
        // radio screen back with STA 1.
        app.click(R.id.SetTap);
        Intent settings = shadowOf(app.activity).getNextStartedActivityForResult().intent;
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        shadowOf(app.activity).receiveResult(settings, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.screen() instanceof RadioPanelFragment3);
        assertEquals(1, app.screen().requireArguments().getInt("STA"));
    }

    @Test
    public void trialAlarmShowsTheInterstitialThenPollingGoesOn() throws Exception {
        connect();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.activity.getSystemService(Context.ALARM_SERVICE));
        // connect arms the trial alarm. Firing it removes it, so none is scheduled until the ad
        // cycle arms the next one.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        alarms.fireAlarm(alarm);
        assertNull(alarms.peekNextScheduledAlarm());
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        boolean adShown = false;
        long end = System.currentTimeMillis() + 10_000;
        // Runs the queued main-looper tasks, noting TapCom1 going disabled as the ad showing. The
        // loop ends once the ad has shown and the knob is enabled again, and fails after 10 s.
        do {
            assertTrue("the trial cycle ran", System.currentTimeMillis() < end);
            Thread.sleep(20);
            while (!looper.isIdle()) {
                looper.runOneTask();
                adShown |= !view(R.id.TapCom1).isEnabled();
            }
        } while (!adShown || !view(R.id.TapCom1).isEnabled());
        // After the ad the cycle counter reads "0", a new alarm is set and server changes still
        // reach the screen.
        assertEquals("0", AppHarness.trialCycle());
        assertNotNull(alarms.peekNextScheduledAlarm());
        air.com1 = 13297;
        showsEventually("FrecCom1act", "132.97");
    }

    // --- helpers ---

    private View view(int id) {
        return app.activity.findViewById(id);
    }

    private Chronometer chronometer() {
        return (Chronometer) view(R.id.crono);
    }

    /** A row of digit images read as text: a digit, '.' for the point, ' ' for a dark place. */
    private String shown(String row) {
        StringBuilder text = new StringBuilder();
        // Looks up the ids row1, row2, … until getIdentifier returns 0, so the row's length comes
        // from the resources.
        for (int i = 1, id; (id = app.activity.getResources().getIdentifier(row + i, "id", app.activity.getPackageName())) != 0; i++) {
            int image = app.imageOf(id);
            String name = image == 0 ? "?" : app.activity.getResources().getResourceEntryName(image);
            // A name ending "off" gives a space, one ending "_pu" a point, any other its last
            // character ("_07" gives 7). A view with no image gives "?".
            text.append(name.endsWith("off") ? " " : name.endsWith("_pu") ? "." : name.substring(name.length() - 1));
        }
        return text.toString();
    }

    private void showsEventually(String row, String text) {
        app.waitFor(row + " showing " + text, () -> shown(row).equals(text));
    }

    /** The server took the command, and the row shows it, also once the replies made before have come. */
    private void settled(String row, String text, BooleanSupplier atServer) {
        // The server's state is checked first, and then synced moves a different row. Flipping the
        // transponder while checking the transponder row would change the very text being
        // asserted, so the ADF is used there.
        app.waitFor("the command at the server", atServer);
        synced(row.equals("FrecTra"));
        assertEquals(text, shown(row));
    }

    /**
     * Changes what the server shows on the transponder (or the ADF) and waits until it is shown: the replies made
     * before, which still carry the old state, have all been shown by then.
     */
    private void synced(boolean viaAdf) {
        if (viaAdf) {
            // Alternating 201 and 202 (or 1201 and 1202) always changes the value, whatever it
            // was; the ADF row shows it as 0201.0.
            air.adf = air.adf == 201 ? 202 : 201;
            showsEventually("FrecAdf", "0" + air.adf + ".0");
        } else {
            air.squawk = air.squawk == 1201 ? 1202 : 1201;
            showsEventually("FrecTra", "" + air.squawk);
        }
    }

    private void assertAudio(String lamps) {
        // Only selectors 4 to 8; a name ending "on" is a lit lamp.
        int[] ids = {R.id.Aud04Tap, R.id.Aud05Tap, R.id.Aud06Tap, R.id.Aud07Tap, R.id.Aud08Tap};
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            shown.append(app.activity.getResources().getResourceEntryName(app.imageOf(id)).endsWith("on") ? "1" : "0");
        }
        assertEquals(lamps, shown.toString());
    }

    private void assertWarning(int title, int message) {
        // Takes the latest alert dialog, checks its title and message against the string
        // resources, accepts it and requires it closed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.activity.getString(title), ((TextView) dialog.findViewById(R.id.TitDialog)).getText().toString());
        assertEquals(app.activity.getString(message), ((TextView) dialog.findViewById(R.id.TxtMensaje)).getText().toString());
        dialog.findViewById(R.id.BtnAceptar).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Turns a knob by whole steps (up when positive): touched on its left half it moves the outer part, on its
     * right half the inner one. A step takes IntMotion (2) x 4 changes of the finger's angle.
     */
    private void turn(int id, boolean inner, int steps) {
        View knob = view(id);
        // Half the height serves as both x and y of the centre.
        int centre = knob.getHeight() / 2;
        // Points lie 1000 px from the centre, with x = centre − 1000·cos, so 180.5° lands on the
        // right (inner) and 10.5° or 350.5° on the left (outer). Outer turns start on the side
        // that lets them move without crossing 0°.
        double start = inner ? 180.5 : steps > 0 ? 10.5 : 350.5;
        int way = Integer.signum(steps);
        touch(knob, MotionEvent.ACTION_DOWN, centre, start);
        // One degree per move, eight per step: three steps up from 10.5° end at 34.5°.
        for (int i = 1; i <= Math.abs(steps) * 8; i++) touch(knob, MotionEvent.ACTION_MOVE, centre, start + way * i);
        touch(knob, MotionEvent.ACTION_UP, centre, start + way * Math.abs(steps) * 8);
    }

    private static void touch(View knob, int action, int centre, double degrees) {
        // y = centre − 1000·sin. The knob must consume each event or the test fails, and recycle
        // returns the event to its pool.
        double a = Math.toRadians(degrees);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action,
                (float) (centre - 1000 * Math.cos(a)), (float) (centre - 1000 * Math.sin(a)), 0);
        assertTrue(knob.dispatchTouchEvent(event));
        event.recycle();
    }

    /** Types into the dialog of a tap and accepts (the ADF dialog has no button: the keyboard's Done); answers its title. */
    private String type(int tapId, String text) {
        app.click(tapId);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The frequency is typed into TxtFrecuencia, and the dialog must close once it is
        // accepted.
        EditText input = dialog.findViewById(R.id.TxtFrecuencia);
        input.setText(text);
        View accept = dialog.findViewById(R.id.BtnAceptar);
        if (accept != null) accept.performClick();
        else input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(dialog.isShowing());
        // The title is read after closing, so a caller can check which radio the dialog was for.
        return ((TextView) dialog.findViewById(R.id.TitDialog)).getText().toString();
    }


    /** Port 9696 on the server address the app uses, once the closed server has let it go. */
    /** In the stand-in's place: takes the version request, answers it with the given line (none: hangs up), then nothing more. */
    private static void otherServer(ServerSocket other, String version) {
        Thread answer = new Thread(() -> {
            // Accepts two connections in order: requests first, then events. It reads one string
            // written by writeUTF, then answers with the version and a newline in ISO-8859-1 and
            // keeps both sockets open for 5 s.
            try (Socket requests = other.accept(); Socket events = other.accept()) {
                new DataInputStream(requests.getInputStream()).readUTF();
                if (version == null) return;
                requests.getOutputStream().write((version + "\n").getBytes(StandardCharsets.ISO_8859_1));
                Thread.sleep(5000);
            } catch (Exception ended) {
                // the test is over
            }
        });
        // A daemon thread, so a blocked accept does not keep the test JVM alive.
        answer.setDaemon(true);
        answer.start();
    }

    private ServerSocket listen() throws Exception {
        // Binds on the address stored in conexIp, where the app connects.
        String host = PreferenceManager.getDefaultSharedPreferences(app.activity).getString("conexIp", "");
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            try {
                return new ServerSocket(9696, 50, InetAddress.getByName(host));
            } catch (BindException busy) {
                assertTrue("port 9696 free", System.currentTimeMillis() < end);
                app.run(50);
            }
        }
    }

    private void awayAndBack() {
        // Goes to the panel screen for one second of app time, then back, and waits for the power
        // lamp to light.
        app.click(R.id.BtnPan);
        assertTrue(app.screen() instanceof PanelFragment);
        app.run(1000);
        app.click(R.id.BtnCom);
        assertTrue(app.screen() instanceof RadioPanelFragment3);
        app.waitFor("the radio screen lit", () -> app.imageOf(R.id.BtnPwr) == R.drawable.pwr_on);
    }
}
