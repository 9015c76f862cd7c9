package com.lorridex.fsradiopanel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.lorridex.fsradiopanel.trial.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.database.DatabaseManager;
import app.database.TestDatabases;
import pcserver.PcServer;

/** Test support: the app started as a person starts it, its server address set to the stand-in PC server on this machine. */
final class AppHarness implements AutoCloseable {
    final PcServer server;
    ActivityController<? extends MainActivity> controller;
    MainActivity activity;

    AppHarness() throws Exception {
        TestDatabases.forgetManager();
        // Robolectric's media player plays only the sources it is told about
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // a loopback address of its own, so that test runs side by side don't share the port
        long pid = ProcessHandle.current().pid();
        String host = "127." + (1 + pid % 250) + "." + (pid / 250 % 250) + ".1";
        server = new PcServer(host, 9696);
        server.live = false;
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("conexIp", host).putBoolean("isAdsPersonalizados", true).commit();
        controller = launch();
        activity = controller.get();
        // Android would run the service the activity started
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(ServiceSocket.class, service).create().startCommand(0, 1);
    }

    /** The app opened as the launcher opens it: the activity that the package's launch intent names. */
    static ActivityController<? extends MainActivity> launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(MainActivity.class), launch).setup();
    }

    /** The app closed and opened again from the launcher; its service goes on running, as Android keeps it. */
    void restart() throws ClassNotFoundException {
        controller.pause().stop().destroy();
        controller = launch();
        activity = controller.get();
    }

    /** The power button of the radio screen, until the server's version is accepted and the panel lit. */
    AppHarness connect() {
        click(R.id.BtnPwr);
        waitFor("the panel lit", () -> imageOf(R.id.BtnPwr) == R.drawable.pwr_on);
        return this;
    }

    void click(int id) {
        View view = activity.findViewById(id);
        assertTrue("view shown: " + activity.getResources().getResourceEntryName(id), view != null);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper in real time while the app's threads talk to the server. */
    void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            run(20);
        }
    }

    void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    int imageOf(int id) {
        ImageView view = activity.findViewById(id);
        return view == null || view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The trial cycle flag that ReceiverTrial sets and the screens' trial check spends. */
    static String trialCycle() {
        try (Cursor c = DatabaseManager.getInstance().openDatabase().rawQuery("SELECT cycle FROM tTrialInfo", null)) {
            c.moveToFirst();
            return c.getString(0);
        } finally {
            DatabaseManager.getInstance().close();
        }
    }

    @Override
    public void close() throws Exception {
        controller.pause().stop().destroy();
        server.close();
    }
}
