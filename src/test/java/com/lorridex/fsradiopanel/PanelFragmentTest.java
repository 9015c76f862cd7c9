/*
 * Robolectric tests for the switches panel, driven through the same AppHarness and its server's
 * Aircraft. Switch state is read and written by reflection on the Aircraft fields named in FIELDS,
 * and SWITCHES, ON and OFF line up with FIELDS by index, so showsSwitches can compare each view
 * with its field. Every MediaPlayer created is recorded through a ShadowMediaPlayer listener, so
 * played counts the sounds started. touch and dragLever send MotionEvents and idle the main
 * looper, and typeSpeed fills in the speed dialog.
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
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import pcserver.Aircraft;

/** The switches panel, reached from the radio screen's PAN button once connected to the stand-in PC server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1172dp")
public class PanelFragmentTest {
    /** The 13 switches in reply order: 7 electrical, then the lights pan, str, tax, lan, bea, nav. */
    private static final String[] FIELDS = {"battery", "alternator", "avionics", "fuelPump", "deIce", "pitotHeat",
            "cowlFlaps", "panelLight", "strobeLight", "taxiLight", "landingLight", "beaconLight", "navLight"};
    /**
     * Index i of SWITCHES, ON and OFF belongs to FIELDS[i].
     */
    private static final int[] SWITCHES = {R.id.BtnBat, R.id.BtnAlt, R.id.BtnAvi, R.id.BtnFue, R.id.BtnIce,
            R.id.BtnPit, R.id.BtnCow, R.id.BtnPan, R.id.BtnStr, R.id.BtnTax, R.id.BtnLan, R.id.BtnBea, R.id.BtnNav};
    private static final int[] ON = {R.drawable.btnele_bat_on, R.drawable.btnele_alt_on, R.drawable.btnele_avi_on,
            R.drawable.btnele_fue_on, R.drawable.btnele_ice_on, R.drawable.btnele_pit_on, R.drawable.btnele_cow_on,
            R.drawable.btnele_pan_on, R.drawable.btnele_str_on, R.drawable.btnele_tax_on, R.drawable.btnele_lan_on,
            R.drawable.btnele_bea_on, R.drawable.btnele_nav_on};
    private static final int[] OFF = {R.drawable.btnele_bat_off, R.drawable.btnele_alt_off,
            R.drawable.btnele_avi_off, R.drawable.btnele_fue_off, R.drawable.btnele_ice_off,
            R.drawable.btnele_pit_off, R.drawable.btnele_cow_off, R.drawable.btnele_pan_off,
            R.drawable.btnele_str_off, R.drawable.btnele_tax_off, R.drawable.btnele_lan_off,
            R.drawable.btnele_bea_off, R.drawable.btnele_nav_off};

    private AppHarness app;
    private Aircraft aircraft;
    /**
     * The listener is set before the harness is built, so players made during startup are counted
     * too.
     */
    private final List<ShadowMediaPlayer> sounds = new ArrayList<>();

    @Before
    public void start() throws Exception {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        app = new AppHarness();
        aircraft = app.server.aircraft;
    }

    @After
    public void stop() throws Exception {
        app.close();
    }

    /** Connects, opens the panel with the radio screen's PAN button and waits for its first DTPA reply. */
    private void openPanel() {
        app.connect();
        app.click(R.id.BtnPan);
        assertTrue(app.screen() instanceof PanelFragment);
        app.waitFor("the first reply", this::showsSwitches);
    }

    /**
     * Reads under the aircraft lock; reflection failures become AssertionError so the method can
     * be used in wait lambdas.
     */
    private boolean on(int i) {
        try {
            synchronized (aircraft) {
                return Aircraft.class.getField(FIELDS[i]).getBoolean(aircraft);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private void set(int i, boolean value) throws ReflectiveOperationException {
        synchronized (aircraft) {
            Aircraft.class.getField(FIELDS[i]).setBoolean(aircraft, value);
        }
    }

    /**
     * True only when all 13 views show the drawable matching their field; used as a wait
     * condition.
     */
    private boolean showsSwitches() {
        for (int i = 0; i < SWITCHES.length; i++) {
            if (app.imageOf(SWITCHES[i]) != (on(i) ? ON[i] : OFF[i])) return false;
        }
        return true;
    }

    private int flapGauge() {
        // The flap gauge is moved by scrolling, so scrollY reads the flap step: flaps 2 is -99, 3
        // is -148 and 4 is -197.
        return app.activity.findViewById(R.id.FlapsControl).getScrollY();
    }

    /**
     * Counts players created for the raw resource, one per sound started.
     */
    private int played(int raw) {
        int n = 0;
        for (ShadowMediaPlayer sound : sounds) {
            if (sound.getSourceResId() == raw) n++;
        }
        return n;
    }

    private void touch(int id, int action, float y) {
        View view = app.activity.findViewById(id);
        // Down time 0 and x 10 throughout; only the action and y change between calls.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Six moves one way, then release. */
    private void dragLever(int direction) {
        // Direction 1 drags from y 100 down to 160, direction -1 up to 40.
        touch(R.id.LandControl, MotionEvent.ACTION_DOWN, 100);
        for (int i = 1; i <= 6; i++) touch(R.id.LandControl, MotionEvent.ACTION_MOVE, 100 + direction * 10 * i);
        touch(R.id.LandControl, MotionEvent.ACTION_UP, 100 + direction * 60);
    }

    @Test
    public void showsEachReply() throws Exception {
        // Mixed values, so that flipping them all later changes every switch.
        boolean[] first = {false, true, false, true, true, false, true, false, true, true, false, true, false};
        for (int i = 0; i < FIELDS.length; i++) set(i, first[i]);
        synchronized (aircraft) {
            aircraft.gearDown = true;
            aircraft.flaps = 2;
        }
        openPanel();
        assertEquals(R.drawable.landing_down_ind, app.imageOf(R.id.LandInd));
        assertEquals(R.drawable.landing_down, app.imageOf(R.id.LandControl));
        // gauge 08192: -107 design px on the 1172 px screen less the trial build's 90 px
        assertEquals(-99, flapGauge());

        for (int i = 0; i < FIELDS.length; i++) set(i, !first[i]);
        synchronized (aircraft) {
            aircraft.gearDown = false;
            aircraft.flaps = 4;
        }
        // Flaps 4 moves the gauge to -197.
        app.waitFor("the next reply", () -> showsSwitches() && app.imageOf(R.id.LandInd) == R.drawable.landing_up_ind);
        assertEquals(-197, flapGauge());
    }

    @Test
    public void togglesEachSwitchAtTheServer() throws Exception {
        openPanel();
        for (int n = 0; n < SWITCHES.length; n++) {
            int i = n;
            boolean was = on(i);
            // The server's command count must grow by exactly one per click.
            int commands = app.server.commands;
            app.click(SWITCHES[i]);
            app.waitFor(FIELDS[i] + " toggled and shown", () -> on(i) != was && showsSwitches());
            assertEquals(commands + 1, app.server.commands);
        }
        // each LIGH carried the other five lights as they stood, so every switch stays flipped once
        Aircraft fresh = new Aircraft();
        for (int i = 0; i < FIELDS.length; i++) {
            assertNotEquals(FIELDS[i], Aircraft.class.getField(FIELDS[i]).getBoolean(fresh), on(i));
        }
        // One switch sound per click.
        assertEquals(13, played(R.raw.sound_switch));
    }

    @Test
    public void gearLeverAndFlapSteps() {
        synchronized (aircraft) {
            aircraft.flaps = 2;
        }
        openPanel();
        dragLever(1);
        app.waitFor("gear down", () -> aircraft.gearDown && app.imageOf(R.id.LandInd) == R.drawable.landing_down_ind
                && app.imageOf(R.id.LandControl) == R.drawable.landing_down);
        dragLever(-1);
        app.waitFor("gear up", () -> !aircraft.gearDown && app.imageOf(R.id.LandInd) == R.drawable.landing_up_ind
                && app.imageOf(R.id.LandControl) == R.drawable.landing_up);
        assertEquals(2, played(R.raw.sound_land));

        // Pressing shows the down image and plays the sound at once; the flap step is only sent on
        // release.
        touch(R.id.TapFlapDn, MotionEvent.ACTION_DOWN, 10);
        assertEquals(R.drawable.flaps_down, app.imageOf(R.id.FlapsManControl));
        assertEquals(1, played(R.raw.sound_flaps_down));
        touch(R.id.TapFlapDn, MotionEvent.ACTION_UP, 10);
        // gauge 12287: -160 design px
        app.waitFor("flaps 3", () -> aircraft.flaps == 3 && flapGauge() == -148
                && app.imageOf(R.id.FlapsManControl) == R.drawable.flaps_off);

        touch(R.id.TapFlapUp, MotionEvent.ACTION_DOWN, 10);
        assertEquals(R.drawable.flaps_up, app.imageOf(R.id.FlapsManControl));
        assertEquals(1, played(R.raw.sound_flaps_up));
        touch(R.id.TapFlapUp, MotionEvent.ACTION_UP, 10);
        app.waitFor("flaps 2", () -> aircraft.flaps == 2 && flapGauge() == -99);
    }

    private void typeSpeed(int button, String typed, boolean doneKey) {
        app.click(button);
        // The dialog is confirmed either with the Done key or the OK button, and must close
        // afterwards.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.TxtDato);
        field.setText(typed);
        if (doneKey) {
            field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        } else {
            dialog.findViewById(R.id.BtnAceptar).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    private void assertDigits(int first, int second, int third, int... ids) {
        assertEquals(first, app.imageOf(ids[0]));
        assertEquals(second, app.imageOf(ids[1]));
        assertEquals(third, app.imageOf(ids[2]));
    }

    @Test
    public void designSpeedsTypedAndKept() {
        openPanel();
        // Typed values are kept padded to three digits, "95" as "095", and leading zeros show as
        // bla_off glyphs.
        typeSpeed(R.id.BtnV1Set, "132", false);
        typeSpeed(R.id.BtnVrSet, "95", false);
        // This one is confirmed with the Done key.
        typeSpeed(R.id.BtnV2Set, "7", true);
        typeSpeed(R.id.BtnVrefSet, "105", false);
        typeSpeed(R.id.BtnVneSet, "60", false);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app.activity);
        assertEquals("132", prefs.getString("designV1", null));
        assertEquals("095", prefs.getString("designVr", null));
        assertEquals("007", prefs.getString("designV2", null));
        assertEquals("105", prefs.getString("designRef", null));
        // The Vne button's value is kept under the key designVso.
        assertEquals("060", prefs.getString("designVso", null));
        assertDigits(R.drawable.bla_01, R.drawable.bla_03, R.drawable.bla_02, R.id.V1SetDig01, R.id.V1SetDig02, R.id.V1SetDig03);
        assertDigits(R.drawable.bla_off, R.drawable.bla_09, R.drawable.bla_05, R.id.VrSetDig01, R.id.VrSetDig02, R.id.VrSetDig03);
        assertDigits(R.drawable.bla_off, R.drawable.bla_off, R.drawable.bla_07, R.id.V2SetDig01, R.id.V2SetDig02, R.id.V2SetDig03);
        assertDigits(R.drawable.bla_01, R.drawable.bla_00, R.drawable.bla_05, R.id.VrefSetDig01, R.id.VrefSetDig02, R.id.VrefSetDig03);
        assertDigits(R.drawable.bla_off, R.drawable.bla_06, R.drawable.bla_00, R.id.VneSetDig01, R.id.VneSetDig02, R.id.VneSetDig03);
    }

    @Test
    public void pageButtonsGoToTheirScreens() {
        openPanel();
        int[] buttons = {R.id.BtnCom, R.id.BtnMap, R.id.BtnHsi, R.id.BtnPfd, R.id.BtnFgp, R.id.BtnFms};
        Class<?>[] screens = {RadioPanelFragment3.class, MapFragment.class, HsiFragment.class,
                RadioPanelFragment2.class, FlightPanelFragment.class, RadioPanelFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            app.click(buttons[i]);
            assertEquals(screens[i], app.screen().getClass());
            assertEquals(1, app.screen().requireArguments().getInt("STA"));
            if (i < buttons.length - 1) {
                // every other screen has its own PAN page button
                app.click(R.id.BtnPan);
                assertTrue(app.screen() instanceof PanelFragment);
            }
        }
    }

    @Test
    public void connectionLostWarnsAndGoesBackToCom() throws Exception {
        openPanel();
        app.server.close();
        // Waits for a dialog that is showing, not just created.
        app.waitFor("the warning", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.activity.getString(R.string.tituloBadIp),
                ((TextView) dialog.findViewById(R.id.TitDialog)).getText().toString());
        assertEquals(1, played(R.raw.sound_error));
        assertEquals(R.drawable.btn_flag_off, app.imageOf(R.id.BtnFlag));
        // With the connection lost, every switch is disabled.
        for (int id : SWITCHES) assertFalse(app.activity.findViewById(id).isEnabled());

        dialog.findViewById(R.id.BtnAceptar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.screen() instanceof RadioPanelFragment3);
        assertEquals(2, app.screen().requireArguments().getInt("STA"));
    }

    @Test
    public void trialCycleShowsTheInterstitialAndResumes() throws Exception {
        openPanel();
        PanelFragment panel = (PanelFragment) app.screen();
        // The private poll thread is read by reflection so the test can see it replaced.
        Field poll = PanelFragment.class.getDeclaredField("pollThread");
        poll.setAccessible(true);
        Object firstPoll = poll.get(panel);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.activity.getSystemService(Context.ALARM_SERVICE));
        // Trigger time of the alarm armed at opening, compared after the ad.
        long armedAt = alarms.getNextScheduledAlarm().triggerAtTime;

        // what the trial alarm does
        app.activity.sendBroadcast(new Intent(app.activity, ReceiverTrial.class));
        // the ad is shown and dismissed: the poll restarts on a new thread and the alarm is armed again
        app.waitFor("the ad dismissed", () -> {
            try {
                return poll.get(panel) != firstPoll;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // The alarm is re-armed later than before.
        assertTrue(alarms.getNextScheduledAlarm().triggerAtTime > armedAt);
        assertEquals("0", AppHarness.trialCycle());
        // the panel is live and usable again
        assertTrue(app.activity.findViewById(R.id.BtnBat).isEnabled());
        set(0, false);
        app.waitFor("the panel live", this::showsSwitches);
    }
}
