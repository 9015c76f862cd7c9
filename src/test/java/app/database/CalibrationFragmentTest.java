/*
 * Checks that CalibrationFragment's offset buttons move the sight and save each click to the
 * shared preferences.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lorridex.fsradiopanel.trial.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalibrationFragmentTest {
    @Test
    public void offsetButtonsMoveTheSightsAndSaveTheOffsets() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new CalibrationFragment()).commitNow();
        View sight = activity.findViewById(R.id.Mirilla2layout);
        int left = sight.getPaddingLeft();

        // Forty clicks of BtnMasHor should store CalibraX 40, and one click of BtnMenVer should
        // store CalibraY -1, so each click is one unit on its own axis.
        for (int i = 0; i < 40; i++) {
            activity.findViewById(R.id.BtnMasHor).performClick();
        }
        activity.findViewById(R.id.BtnMenVer).performClick();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals(40, prefs.getInt("CalibraX", 0));
        assertEquals(-1, prefs.getInt("CalibraY", 0));
        // The horizontal offset shows as a change of the sight layout's left padding.
        assertNotEquals(left, sight.getPaddingLeft());
    }
}
