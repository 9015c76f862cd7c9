/*
 * Shows the preference screen from R.xml.preferences and opens CalibrationFragment over it when
 * the "calibrar" preference is clicked.
 */
package com.lorridex.fsradiopanel;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import androidx.fragment.app.FragmentActivity;

import com.lorridex.fsradiopanel.trial.R;

import app.database.CalibrationFragment;

/**
 * SET: the preferences the screens read, and from them the calibration screen. Back leaves the
 * calibration screen, then this one.
 */
public class SettingsActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; afterwards the fragment manager restores the settings fragment
        // itself.
        if (savedInstanceState == null) {
            // PreferenceFragment is a platform fragment, so it goes through getFragmentManager,
            // not the support manager used for calibration.
            getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
        }
    }

    private void showCalibration() {
        // Added over the settings rather than replacing them, so the settings are still there when
        // the calibration leaves.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new CalibrationFragment())
                .addToBackStack(null)
                .commit();
    }

    public static class SettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);
            findPreference("calibrar").setOnPreferenceClickListener(preference -> {
                ((SettingsActivity) getActivity()).showCalibration();
                return true;
            });
        }
    }
}
