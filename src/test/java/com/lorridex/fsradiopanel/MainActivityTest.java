/*
 * Checks the main activity as host of the screens: the offline start and connection from the radio
 * screen's power button, page switching through each screen's callback interface, the settings
 * round trip, the one-time ad consent question and the trial alarm that makes a screen show its
 * interstitial. Most tests run inside a harness closed by try-with-resources. Two private helpers
 * serve them: assertShown settles the main looper and then checks which screen is showing and its
 * STA argument, and interstitial reads a screen's private interstitialAd field by reflection.
 */
package com.lorridex.fsradiopanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.lorridex.fsradiopanel.trial.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import app.database.CalibrationFragment;
import app.database.TestDatabases;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsTheRadioScreenOfflineAndConnectsFromItsPowerButton() throws Exception {
        // The try block closes the harness at the end even when an assertion fails.
        try (AppHarness app = new AppHarness()) {
            assertTrue(app.screen() instanceof RadioPanelFragment3);
            // Before connecting, the radio screen runs with state 0 and its power button shows
            // off.
            assertEquals(0, app.screen().requireArguments().getInt("STA"));
            assertEquals(R.drawable.pwr_off, app.imageOf(R.id.BtnPwr));
            app.connect();
            // COM1 active 118.25 at the stand-in server
            app.waitFor("the first radio reply shown", () -> app.imageOf(R.id.FrecCom1act3) == R.drawable.dig_08);
        }
    }

    @Test
    public void eachScreensPageCodeShowsThatScreenWithItsState() throws Exception {
        try (AppHarness app = new AppHarness()) {
            MainActivity host = app.activity;
            ((RadioPanelFragment3.CommandSender) host).onPageSelected("PAN", 0);
            assertShown(app, PanelFragment.class, 0);
            ((PanelFragment.CommandSink) host).onPageSelected("HSI", 0);
            assertShown(app, HsiFragment.class, 0);
            ((HsiFragment.CommandSender) host).onPageSelected("FGP", 0);
            assertShown(app, FlightPanelFragment.class, 0);
            ((FlightPanelFragment.PanelCallback) host).onPageSelected("PFD", 0);
            assertShown(app, RadioPanelFragment2.class, 0);
            ((RadioPanelFragment2.StringIntCallback) host).onPageSelected("MAP", 0);
            assertShown(app, MapFragment.class, 0);
            ((MapFragment.CommandCallback) host).onPageSelected("FMS", 0);
            assertShown(app, RadioPanelFragment.class, 0);
            ((RadioPanelFragment.FragmentListener) host).onPageSelected("COM", 2);
            // Only this last switch passes state 2, to show the state travels with the page.
            assertShown(app, RadioPanelFragment3.class, 2);
        }
    }

    @Test
    public void setOpensTheSettingsThenCalibrationAndComesBackToTheRadios() throws Exception {
        try (AppHarness app = new AppHarness().connect()) {
            app.click(R.id.SetTap);
            // The SetTap click starts an activity rather than switching the page.
            Intent settings = shadowOf(app.activity).getNextStartedActivity();
            assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());

            SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
            ListView list = screen.findViewById(android.R.id.list);
            // Populating the list creates the item views, so the last one can be clicked.
            shadowOf(list).populateItems();
            // The calibration entry is the last item of the list.
            int calibrate = list.getCount() - 1;
            list.performItemClick(list.getChildAt(calibrate), calibrate, calibrate);
            // Idling runs the fragment transaction the click posted.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof CalibrationFragment);

            // A cancelled result still leads back to the radio screen, with the connected state 1.
            shadowOf(app.activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
            shadowOf(Looper.getMainLooper()).idle();
            assertShown(app, RadioPanelFragment3.class, 1);

            // turned while the settings are open: the result still brings back the connection state
            app.click(R.id.SetTap);
            // The harness reference moves to the recreated activity so later checks look at it.
            app.activity = app.controller.recreate().get();
            // Request code 1 is delivered straight to the new activity, which keeps the connected
            // state.
            app.activity.onActivityResult(1, Activity.RESULT_CANCELED, null);
            assertShown(app, RadioPanelFragment3.class, 1);
        }
    }

    @Test
    public void firstStartAsksForAdConsentOnceAndSavesTheAnswer() throws Exception {
        TestDatabases.forgetManager();
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Recreating right after launch puts the question up again in the new instance.
        MainActivity activity = AppHarness.launch().recreate().get();
        // turned while the question was up, the new activity asks it again
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(consent.isShowing());
        // no screen asks for an ad before the answer
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
        // The item at index 1 stores false for personalised ads; the fallback of true in the read
        // proves the value was written.
        shadowOf(consent).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("isAdsPersonalizados", true));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RadioPanelFragment3);

        ShadowAlertDialog.reset();
        AppHarness.launch();
        // With the answer saved, a second launch shows no dialog.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void trialAlarmArmedAtStartLeadsTheScreenToItsInterstitial() throws Exception {
        try (AppHarness app = new AppHarness()) {
            ShadowAlarmManager alarms = shadowOf((AlarmManager) app.activity.getSystemService(Context.ALARM_SERVICE));
            ShadowAlarmManager.ScheduledAlarm armed = alarms.peekNextScheduledAlarm();
            assertNotNull(armed);
            // The alarm armed at start fires a PendingIntent aimed at ReceiverTrial.
            assertEquals(ReceiverTrial.class.getName(),
                    shadowOf(armed.operation).getSavedIntent().getComponent().getClassName());

            app.connect();
            Fragment radios = app.screen();
            // Waits for the radio screen to hold a loaded interstitial before the alarm fires.
            app.waitFor("the interstitial loaded", () -> interstitial(radios) != null);
            Object loaded = interstitial(radios);
            alarms.fireAlarm(armed);
            shadowOf(Looper.getMainLooper()).idle();
            // A different object in the field shows the old ad was used and a new one loaded.
            app.waitFor("the interstitial shown and a new one loaded",
                    () -> interstitial(radios) != null && interstitial(radios) != loaded);
            assertEquals("0", AppHarness.trialCycle());
            // Firing the alarm leads to a new alarm being set.
            assertNotSame(armed, alarms.peekNextScheduledAlarm());
        }
    }

    @Test
    public void aStartKeepsADueAdAndTheSetTrialAlarm() throws Exception {
        try (AppHarness app = new AppHarness()) {
            ShadowAlarmManager alarms = shadowOf((AlarmManager) app.activity.getSystemService(Context.ALARM_SERVICE));
            ShadowAlarmManager.ScheduledAlarm armed = alarms.peekNextScheduledAlarm();
            app.run(1000);
            // A restart leaves the trigger time of the armed alarm unchanged.
            app.restart();
            assertEquals(armed.triggerAtTime, alarms.peekNextScheduledAlarm().triggerAtTime);

            alarms.fireAlarm(armed);
            shadowOf(Looper.getMainLooper()).idle();
            // once fired, nothing holds the alarm's PendingIntent any longer
            armed.operation.cancel();
            app.restart();
            // The fired alarm leaves cycle "1" pending across the restart.
            assertEquals("1", AppHarness.trialCycle());
            Fragment radios = app.screen();
            app.waitFor("the interstitial loaded", () -> interstitial(radios) != null);
            Object loaded = interstitial(radios);
            // Connecting lets the screen show the due ad, after which the cycle returns to "0".
            app.connect();
            app.waitFor("the interstitial shown and a new one loaded",
                    () -> interstitial(radios) != null && interstitial(radios) != loaded);
            assertEquals("0", AppHarness.trialCycle());
        }
    }

    private static void assertShown(AppHarness app, Class<?> screen, int state) {
        // Idling first commits pending fragment transactions, so the screen checked is the current
        // one.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(screen, app.screen().getClass());
        assertEquals(state, app.screen().requireArguments().getInt("STA"));
    }

    private static Object interstitial(Fragment screen) {
        try {
            // getDeclaredField looks only at the screen's own class, not its superclasses; a
            // missing field fails the test as an AssertionError.
            Field field = screen.getClass().getDeclaredField("interstitialAd");
            field.setAccessible(true);
            return field.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

}
