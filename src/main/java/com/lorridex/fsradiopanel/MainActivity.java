/*
 * Starts the app and switches its screens. On first creation it registers the navigation database
 * with DatabaseManager and starts ServiceSocket. In a trial package it sets the trial alarm again
 * when neither that alarm exists nor an ad is due, then asks for ad consent before showing the
 * radio screen. Page requests reach showPage through onPageSelected, which either starts
 * SettingsActivity, keeping the state in settingsState for the way back, or replaces the
 * container's fragment. settingsState is kept in the saved bundle, so a return from settings after
 * recreation still has it.
 */
package com.lorridex.fsradiopanel;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorridex.fsradiopanel.trial.R;

import java.util.ArrayList;

import app.database.DatabaseManager;
import app.database.NavDatabaseHelper;

/**
 * Launcher: hosts the screens. Each screen hands it a page code and the connection state, and it
 * shows that page with the int argument "STA" set to the state.
 */
public class MainActivity extends FragmentActivity implements RadioPanelFragment.FragmentListener,
        RadioPanelFragment2.StringIntCallback, RadioPanelFragment3.CommandSender, FlightPanelFragment.PanelCallback,
        PanelFragment.CommandSink, HsiFragment.CommandSender, MapFragment.CommandCallback {

    /**
     * Request code that onActivityResult matches to know the settings screen has closed.
     */
    private static final int SETTINGS = 1;
    /**
     * Connection state handed in with SET, given back to the radio screen when settings close.
     */
    private int settingsState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registered on every creation and before anything reads the database, since
        // DatabaseManager.getInstance throws IllegalStateException until this has run, as
        // DatabaseManagerTest checks.
        DatabaseManager.initializeInstance(new NavDatabaseHelper(this));
        if (savedInstanceState == null) {
            startService(new Intent(this, ServiceSocket.class));
            // Only a package whose name contains "trial" schedules the alarm, and only when no
            // alarm is pending and no ad is waiting, so an existing alarm or a due ad is left as
            // it is.
            if (getPackageName().contains("trial") && !trialAlarmSetOrAdDue()) {
                SoundPlayer.rescheduleTrialAlarm(this);
            }
            askAdConsent();
        } else {
            settingsState = savedInstanceState.getInt("settingsState");
            // A recreated activity with no restored screen in the container runs the consent step
            // again, so that either the question or the radio screen is shown.
            if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
                askAdConsent();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("settingsState", settingsState);
    }

    /** Whether the ReceiverTrial alarm of rescheduleTrialAlarm is set, or an ad is due (cycle '1'). */
    private boolean trialAlarmSetOrAdDue() {
        // FLAG_IMMUTABLE exists only from API 23. FLAG_NO_CREATE makes getBroadcast return null
        // instead of creating the intent, so this only checks. The request code and intent must
        // match those the alarm was set with for the lookup to find it.
        int immutable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
        if (PendingIntent.getBroadcast(this, 7702077, new Intent(this, ReceiverTrial.class),
                PendingIntent.FLAG_NO_CREATE | immutable) != null) {
            return true;
        }
        // Reads the first row's cycle. A new database holds one row with '0'
        // (NavDatabaseHelperTest), and "1" is the only value taken as an ad due.
        Cursor cursor = DatabaseManager.getInstance().openDatabase().rawQuery("SELECT cycle FROM tTrialInfo", null);
        cursor.moveToFirst();
        boolean adDue = cursor.getString(0).equals("1");
        cursor.close();
        // Balances the openDatabase above. The manager counts opens, and the database shuts only
        // at the last close.
        DatabaseManager.getInstance().close();
        return adDue;
    }

    /**
     * Asks once whether ads may be personalised and keeps the answer in isAdsPersonalizados, then shows the radio
     * screen, so that its first ad request already has the answer.
     */
    private void askAdConsent() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (prefs.contains("isAdsPersonalizados")) {
            showPage("COM", 0);
            return;
        }
        ArrayList<DialogItem> items = new ArrayList<>();
        // Row order matters: row 0 is the personalised choice, which the click handler stores as
        // true.
        for (int title : new int[] {R.string.consentPersonalised, R.string.consentNonPersonalised}) {
            DialogItem item = new DialogItem();
            item.setTitle(getString(title));
            items.add(item);
        }
        // Not cancelable, so the dialog ends only by a choice, which both stores the answer and
        // shows the radio screen.
        new AlertDialog.Builder(this)
                .setTitle(R.string.consentTitle)
                .setCancelable(false)
                .setAdapter(new DialogListAdapter(this, items),
                        (dialog, which) -> {
                            prefs.edit().putBoolean("isAdsPersonalizados", which == 0).apply();
                            showPage("COM", 0);
                        })
                .show();
    }

    /**
     * Unknown codes, "COM" among them, fall to the default RadioPanelFragment3. For example,
     * showPage("HSI", 1) puts a new HsiFragment with STA 1 in the container, while showPage("SET",
     * 2) keeps 2 and opens settings.
     */
    void showPage(String page, int state) {
        if (page.equals("SET")) {
            // Kept so onActivityResult can reopen the radio screen with the same state.
            settingsState = state;
            startActivityForResult(new Intent(this, SettingsActivity.class), SETTINGS);
            return;
        }
        Fragment screen;
        switch (page) {
            case "FMS":
                screen = new RadioPanelFragment();
                break;
            case "PFD":
                screen = new RadioPanelFragment2();
                break;
            case "FGP":
                screen = new FlightPanelFragment();
                break;
            case "PAN":
                screen = new PanelFragment();
                break;
            case "HSI":
                screen = new HsiFragment();
                break;
            case "MAP":
                screen = new MapFragment();
                break;
            default:
                screen = new RadioPanelFragment3();
        }
        Bundle args = new Bundle();
        args.putInt("STA", state);
        screen.setArguments(args);
        // replace removes the previous screen and nothing is added to the back stack, so Back does
        // not step through earlier screens.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, screen).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, a cancel too, returns to the radio screen with the state saved at the
        // SET request.
        if (requestCode == SETTINGS) {
            showPage("COM", settingsState);
        }
    }

    @Override
    public void onPageSelected(String page, int state) {
        showPage(page, state);
    }
}
