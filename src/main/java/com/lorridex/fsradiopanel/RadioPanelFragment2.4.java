package com.lorridex.fsradiopanel;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.lorridex.fsradiopanel.trial.R;

/**
 * Fragment that draws the Vor2 frequency, radial and name, and a time derived from a distance, as
 * ImageView digit and letter images. Every update method reads its text field and views without
 * null checks, so these must all be assigned before any update method is called.
 */
@SuppressLint("ClickableViewAccessibility")
public class RadioPanelFragment2 extends Fragment {

    // Flight variables from sim
    private String codeOText;
    /**
     * Holds the radial: three digit characters, or "000" for none.
     */
    private String codePText;
    /**
     * Holds the frequency: four digit characters, or "0000" for none.
     */
    private String codeQText;
    /**
     * Holds the distance as an integer string; 1000 marks an invalid distance.
     */
    private String codeRText;

    private LinearLayout panelLayout1, panelLayout2;

    private ImageView panelImage1, panelImage2, panelImage3, panelImage4, panelImage5,
            panelImage6;

    //Vor2
    private ImageView freqDigit1, freqDigit2, freqPoint, freqDigit3, freqDigit4;

    /**
     * Indicators 2 to 4 label the radial, and 5 and 6 label the frequency.
     */
    private ImageView radialDigit1, radialDigit2, radialDigit3, abcVor2Indicator2,
            abcVor2Indicator3, abcVor2Indicator4, abcVor2Indicator5, abcVor2Indicator6;

    private ImageView timeDigit1, timeDigit2, timeColon, timeDigit3, timeDigit4;

    /**
     * Indicators 7 to 9 label the time, 10 is the frequency flag, and 11 to 15 show the name.
     */
    private ImageView abcVor2Indicator7, abcVor2Indicator8, abcVor2Indicator9,
            abcVor2Indicator10, abcVor2Indicator11, abcVor2Indicator12,
            abcVor2Indicator13, abcVor2Indicator14, abcVor2Indicator15;

    /**
     * Shows codeQText on the four frequency digit views, with the point fixed between the third
     * and fourth digit. codeQText must be non-null, since equals is called on it directly.
     */
    private void updateVor2Frequency() {
        //Frequency
        if (codeQText.equals("0000")) {
            // "0000" is the no-frequency case. Indicators 5 and 6 are not touched in this branch,
            // so they keep the images set by the last non-zero frequency.
            freqDigit1.setImageResource(R.drawable.vor2_gui);
            freqDigit2.setImageResource(R.drawable.vor2_gui);
            freqDigit3.setImageResource(R.drawable.vor2_gui);
            freqPoint.setImageResource(R.drawable.vor2_pun);
            freqDigit4.setImageResource(R.drawable.vor2_gui);
            abcVor2Indicator10.setImageResource(R.drawable.flagnav_off);
        } else {
            int freqDigit1int, freqDigit2int, freqDigit3int, freqDigit4int;
            // codeQText needs at least four characters, each a decimal digit. A shorter string
            // throws StringIndexOutOfBoundsException, and anything after the fourth character is
            // ignored.
            freqDigit1int = Integer.parseInt(codeQText.substring(0, 1));
            freqDigit2int = Integer.parseInt(codeQText.substring(1, 2));
            freqDigit3int = Integer.parseInt(codeQText.substring(2, 3));
            freqDigit4int = Integer.parseInt(codeQText.substring(3, 4));
            // Each value comes from parsing a single character, so it is always 0..9 or parseInt
            // has already thrown NumberFormatException, for a letter or a lone '-' for instance.
            // That is why these switches need no default branch.
            switch (freqDigit1int) {
                case 0: {
                    freqDigit1.setImageResource(R.drawable.vor2_00);
                    break;
                }
                case 1: {
                    freqDigit1.setImageResource(R.drawable.vor2_01);
                    break;
                }
                case 2: {
                    freqDigit1.setImageResource(R.drawable.vor2_02);
                    break;
                }
                case 3: {
                    freqDigit1.setImageResource(R.drawable.vor2_03);
                    break;
                }
                case 4: {
                    freqDigit1.setImageResource(R.drawable.vor2_04);
                    break;
                }
                case 5: {
                    freqDigit1.setImageResource(R.drawable.vor2_05);
                    break;
                }
                case 6: {
                    freqDigit1.setImageResource(R.drawable.vor2_06);
                    break;
                }
                case 7: {
                    freqDigit1.setImageResource(R.drawable.vor2_07);
                    break;
                }
                case 8: {
                    freqDigit1.setImageResource(R.drawable.vor2_08);
                    break;
                }
                case 9: {
                    freqDigit1.setImageResource(R.drawable.vor2_09);
                    break;
                }
            }

            switch (freqDigit2int) {
                case 0: {
                    freqDigit2.setImageResource(R.drawable.vor2_00);
                    break;
                }
                case 1: {
                    freqDigit2.setImageResource(R.drawable.vor2_01);
                    break;
                }
                case 2: {
                    freqDigit2.setImageResource(R.drawable.vor2_02);
                    break;
                }
                case 3: {
                    freqDigit2.setImageResource(R.drawable.vor2_03);
                    break;
                }
                case 4: {
                    freqDigit2.setImageResource(R.drawable.vor2_04);
                    break;
                }
                case 5: {
                    freqDigit2.setImageResource(R.drawable.vor2_05);
                    break;
                }
                case 6: {
                    freqDigit2.setImageResource(R.drawable.vor2_06);
                    break;
                }
                case 7: {
                    freqDigit2.setImageResource(R.drawable.vor2_07);
                    break;
                }
                case 8: {
                    freqDigit2.setImageResource(R.drawable.vor2_08);
                    break;
                }
                case 9: {
                    freqDigit2.setImageResource(R.drawable.vor2_09);
                    break;
                }
            }

            switch (freqDigit3int) {
                case 0: {
                    freqDigit3.setImageResource(R.drawable.vor2_00);
                    break;
                }
                case 1: {
                    freqDigit3.setImageResource(R.drawable.vor2_01);
                    break;
                }
                case 2: {
                    freqDigit3.setImageResource(R.drawable.vor2_02);
                    break;
                }
                case 3: {
                    freqDigit3.setImageResource(R.drawable.vor2_03);
                    break;
                }
                case 4: {
                    freqDigit3.setImageResource(R.drawable.vor2_04);
                    break;
                }
                case 5: {
                    freqDigit3.setImageResource(R.drawable.vor2_05);
                    break;
                }
                case 6: {
                    freqDigit3.setImageResource(R.drawable.vor2_06);
                    break;
                }
                case 7: {
                    freqDigit3.setImageResource(R.drawable.vor2_07);
                    break;
                }
                case 8: {
                    freqDigit3.setImageResource(R.drawable.vor2_08);
                    break;
                }
                case 9: {
                    freqDigit3.setImageResource(R.drawable.vor2_09);
                    break;
                }
            }

            // The point image is set in both branches, so it shows whether or not a frequency is
            // present.
            freqPoint.setImageResource(R.drawable.vor2_pun);

            switch (freqDigit4int) {
                case 0: {
                    freqDigit4.setImageResource(R.drawable.vor2_00);
                    break;
                }
                case 1: {
                    freqDigit4.setImageResource(R.drawable.vor2_01);
                    break;
                }
                case 2: {
                    freqDigit4.setImageResource(R.drawable.vor2_02);
                    break;
                }
                case 3: {
                    freqDigit4.setImageResource(R.drawable.vor2_03);
                    break;
                }
                case 4: {
                    freqDigit4.setImageResource(R.drawable.vor2_04);
                    break;
                }
                case 5: {
                    freqDigit4.setImageResource(R.drawable.vor2_05);
                    break;
                }
                case 6: {
                    freqDigit4.setImageResource(R.drawable.vor2_06);
                    break;
                }
                case 7: {
                    freqDigit4.setImageResource(R.drawable.vor2_07);
                    break;
                }
                case 8: {
                    freqDigit4.setImageResource(R.drawable.vor2_08);
                    break;
                }
                case 9: {
                    freqDigit4.setImageResource(R.drawable.vor2_09);
                    break;
                }
            }
            // Indicators 5 and 6 and the flag are set only when a frequency is present. The flag
            // goes back to flagnav_off only in the "0000" branch.
            abcVor2Indicator5.setImageResource(R.drawable.abc_vor2_n);
            abcVor2Indicator6.setImageResource(R.drawable.abc_vor2_m);
            abcVor2Indicator10.setImageResource(R.drawable.flagnav_act2);
        }
    }

    /**
     * Shows codeRText as a four-digit hh:mm time. codeRText must parse as an int; null, empty or
     * non-numeric text throws NumberFormatException from parseInt.
     */
    private void updateDmeTime() {
        //Time or distance (as time)
        int timeDigit1int, timeDigit2int, timeDigit3int, timeDigit4int;
        int distance = Integer.parseInt(codeRText);
        // 1000 marks an invalid distance and is checked before any arithmetic, so that exact value
        // is never shown as a time.
        if (distance == 1000) {   //Invalid
            timeDigit1.setImageResource(R.drawable.vor2_gui);
            timeDigit2.setImageResource(R.drawable.vor2_gui);
            timeColon.setImageResource(R.drawable.vor2_pus);
            timeDigit3.setImageResource(R.drawable.vor2_gui);
            timeDigit4.setImageResource(R.drawable.vor2_gui);
            abcVor2Indicator7.setImageResource(R.drawable.abc_vor2_e);
            abcVor2Indicator8.setImageResource(R.drawable.abc_vor2_t);
            abcVor2Indicator9.setImageResource(R.drawable.abc_vor2_e);
        } else {
            // distance is divided by 60 twice with integer division, so it is treated as seconds
            // and shown as hours and minutes with the leftover seconds dropped. For example 7530
            // gives timeInt 125, hour 2, minute 5, shown as "0205".
            int timeInt = distance / 60;
            int hour = timeInt / 60;
            int minute = timeInt % 60;
            // Clamping keeps hour at two digits so timeStr stays exactly four characters for the
            // substrings below. It applies once timeInt reaches 6000, that is a distance of 360000
            // or more, and the display then reads 99:59.
            if (hour > 99) {
                hour = 99;
                minute = 59;
            }
            String hourStr = Integer.toString(hour);
            String minuteStr = Integer.toString(minute);
            // Both parts are padded to two characters: minute is 0..59 and hour at most 99 after
            // the clamp, so 3 hours 0 minutes becomes "0300". Only a non-negative distance gives
            // four digit characters here; a negative one puts a minus sign into timeStr and the
            // digit parse below throws NumberFormatException.
            if (minuteStr.length() == 1) minuteStr = "0" + minuteStr;
            if (hourStr.length() == 1) hourStr = "0" + hourStr;
            String timeStr = hourStr + minuteStr;
            // timeStr is always four characters at this point, hours first and then minutes, so
            // digits 1 and 2 are hours and digits 3 and 4 are minutes.
            timeDigit1int = Integer.parseInt(timeStr.substring(0, 1));
            timeDigit2int = Integer.parseInt(timeStr.substring(1, 2));
            timeDigit3int = Integer.parseInt(timeStr.substring(2, 3));
            timeDigit4int = Integer.parseInt(timeStr.substring(3, 4));
            switch (timeDigit1int) {
                case 0: {
                    timeDigit1.setImageResource(R.drawable.vor2_00);
                    break;
                }
                case 1: {
                    timeDigit1.setImageResource(R.drawable.vor2_01);
                    break;
                }
                case 2: {
                    timeDigit1.setImageResource(R.drawable.vor2_02);
                    break;
                }
                case 3: {
                    timeDigit1.setImageResource(R.drawable.vor2_03);
                    break;
                }
                case 4: {
                    timeDigit1.setImageResource(R.drawable.vor2_04);
                    break;
                }
                case 5: {
                    timeDigit1.setImageResource(R.drawable.vor2_05);
                    break;
                }
                case 6: {
                    timeDigit1.setImageResource(R.drawable.vor2_06);
                    break;
                }
                case 7: {
                    timeDigit1.setImageResource(R.drawable.vor2_07);
                    break;
                }
                case 8: {
                    timeDigit1.setImageResource(R.drawable.vor2_08);
                    break;
                }
                case 9: {
                    timeDigit1.setImageResource(R.drawable.vor2_09);
                    break;
                }
            }

            switch (timeDigit2int) {
                case 0: {
                    timeDigit2.setImageResource(R.drawable.vor2_00);
                    break;
                }
                case 1: {
                    timeDigit2.setImageResource(R.drawable.vor2_01);
                    break;
                }
                case 2: {
                    timeDigit2.setImageResource(R.drawable.vor2_02);
                    break;
                }
                case 3: {
                    timeDigit2.setImageResource(R.drawable.vor2_03);
                    break;
                }
                case 4: {
                    timeDigit2.setImageResource(R.drawable.vor2_04);
                    break;
                }
                case 5: {
                    timeDigit2.setImageResource(R.drawable.vor2_05);
                    break;
                }
                case 6: {
                    timeDigit2.setImageResource(R.drawable.vor2_06);
                    break;
                }
                case 7: {
                    timeDigit2.setImageResource(R.drawable.vor2_07);
                    break;
                }
                case 8: {
                    timeDigit2.setImageResource(R.drawable.vor2_08);
                    break;
                }
                case 9: {
                    timeDigit2.setImageResource(R.drawable.vor2_09);
                    break;
                }
            }

            // The colon image is the same in both branches.
            timeColon.setImageResource(R.drawable.vor2_pus);

            switch (timeDigit3int) {
                case 0: {
                    timeDigit3.setImageResource(R.drawable.vor2_00);
                    break;
                }
                case 1: {
                    timeDigit3.setImageResource(R.drawable.vor2_01);
                    break;
                }
                case 2: {
                    timeDigit3.setImageResource(R.drawable.vor2_02);
                    break;
                }
                case 3: {
                    timeDigit3.setImageResource(R.drawable.vor2_03);
                    break;
                }
                case 4: {
                    timeDigit3.setImageResource(R.drawable.vor2_04);
                    break;
                }
                case 5: {
                    timeDigit3.setImageResource(R.drawable.vor2_05);
                    break;
                }
                case 6: {
                    timeDigit3.setImageResource(R.drawable.vor2_06);
                    break;
                }
                case 7: {
                    timeDigit3.setImageResource(R.drawable.vor2_07);
                    break;
                }
                case 8: {
                    timeDigit3.setImageResource(R.drawable.vor2_08);
                    break;
                }
                case 9: {
                    timeDigit3.setImageResource(R.drawable.vor2_09);
                    break;
                }
            }

            switch (timeDigit4int) {
                case 0: {
                    timeDigit4.setImageResource(R.drawable.vor2_00);
                    break;
                }
                case 1: {
                    timeDigit4.setImageResource(R.drawable.vor2_01);
                    break;
                }
                case 2: {
                    timeDigit4.setImageResource(R.drawable.vor2_02);
                    break;
                }
                case 3: {
                    timeDigit4.setImageResource(R.drawable.vor2_03);
                    break;
                }
                case 4: {
                    timeDigit4.setImageResource(R.drawable.vor2_04);
                    break;
                }
                case 5: {
                    timeDigit4.setImageResource(R.drawable.vor2_05);
                    break;
                }
                case 6: {
                    timeDigit4.setImageResource(R.drawable.vor2_06);
                    break;
                }
                case 7: {
                    timeDigit4.setImageResource(R.drawable.vor2_07);
                    break;
                }
                case 8: {
                    timeDigit4.setImageResource(R.drawable.vor2_08);
                    break;
                }
                case 9: {
                    timeDigit4.setImageResource(R.drawable.vor2_09);
                    break;
                }
            }
            // These label letters match the invalid branch, so they show whether or not the
            // distance is valid.
            abcVor2Indicator7.setImageResource(R.drawable.abc_vor2_e);
            abcVor2Indicator8.setImageResource(R.drawable.abc_vor2_t);
            abcVor2Indicator9.setImageResource(R.drawable.abc_vor2_e);
        }
    }

    /**
     * Shows the first five characters of codeOText, one per indicator, 11 to 15 in order.
     * codeOText needs at least five characters; fewer throws StringIndexOutOfBoundsException, and
     * any beyond the fifth are not shown.
     */
    private void updateVor2Name() {
        //Frequency name
        String codeO = codeOText;
        // Each piece is a one-character string, and every position passes the same "abc_vor2"
        // prefix to SoundPlayer.showCharacter.
        SoundPlayer.showCharacter(codeO.substring(0, 1), "abc_vor2", abcVor2Indicator11);
        SoundPlayer.showCharacter(codeO.substring(1, 2), "abc_vor2", abcVor2Indicator12);
        SoundPlayer.showCharacter(codeO.substring(2, 3), "abc_vor2", abcVor2Indicator13);
        SoundPlayer.showCharacter(codeO.substring(3, 4), "abc_vor2", abcVor2Indicator14);
        SoundPlayer.showCharacter(codeO.substring(4, 5), "abc_vor2", abcVor2Indicator15);
    }

    /**
     * Shows codePText on the three radial digit views. codePText must be non-null and, unless it
     * is "000", hold at least three decimal digit characters; extra characters are ignored.
     */
    private void updateVor2Radial() {
        //Radial
        if (codePText.equals("000")) {
            // "000" is the no-radial case and blanks all three digits with vor2_gui.
            radialDigit1.setImageResource(R.drawable.vor2_gui);
            radialDigit2.setImageResource(R.drawable.vor2_gui);
            radialDigit3.setImageResource(R.drawable.vor2_gui);
            abcVor2Indicator2.setImageResource(R.drawable.abc_vor2_r);
            abcVor2Indicator3.setImageResource(R.drawable.abc_vor2_d);
            abcVor2Indicator4.setImageResource(R.drawable.abc_vor2_l);
        } else {
            int radDigit1int, radDigit2int, radDigit3int;
            radDigit1int = Integer.parseInt(codePText.substring(0, 1));
            radDigit2int = Integer.parseInt(codePText.substring(1, 2));
            radDigit3int = Integer.parseInt(codePText.substring(2, 3));
            switch (radDigit1int) {
                case 0: {
                    radialDigit1.setImageResource(R.drawable.vor2_00);
                    break;
                }
                case 1: {
                    radialDigit1.setImageResource(R.drawable.vor2_01);
                    break;
                }
                case 2: {
                    radialDigit1.setImageResource(R.drawable.vor2_02);
                    break;
                }
                case 3: {
                    radialDigit1.setImageResource(R.drawable.vor2_03);
                    break;
                }
                case 4: {
                    radialDigit1.setImageResource(R.drawable.vor2_04);
                    break;
                }
                case 5: {
                    radialDigit1.setImageResource(R.drawable.vor2_05);
                    break;
                }
                case 6: {
                    radialDigit1.setImageResource(R.drawable.vor2_06);
                    break;
                }
                case 7: {
                    radialDigit1.setImageResource(R.drawable.vor2_07);
                    break;
                }
                case 8: {
                    radialDigit1.setImageResource(R.drawable.vor2_08);
                    break;
                }
                case 9: {
                    radialDigit1.setImageResource(R.drawable.vor2_09);
                    break;
                }
            }

            switch (radDigit2int) {
                case 0: {
                    radialDigit2.setImageResource(R.drawable.vor2_00);
                    break;
                }
                case 1: {
                    radialDigit2.setImageResource(R.drawable.vor2_01);
                    break;
                }
                case 2: {
                    radialDigit2.setImageResource(R.drawable.vor2_02);
                    break;
                }
                case 3: {
                    radialDigit2.setImageResource(R.drawable.vor2_03);
                    break;
                }
                case 4: {
                    radialDigit2.setImageResource(R.drawable.vor2_04);
                    break;
                }
                case 5: {
                    radialDigit2.setImageResource(R.drawable.vor2_05);
                    break;
                }
                case 6: {
                    radialDigit2.setImageResource(R.drawable.vor2_06);
                    break;
                }
                case 7: {
                    radialDigit2.setImageResource(R.drawable.vor2_07);
                    break;
                }
                case 8: {
                    radialDigit2.setImageResource(R.drawable.vor2_08);
                    break;
                }
                case 9: {
                    radialDigit2.setImageResource(R.drawable.vor2_09);
                    break;
                }
            }

            switch (radDigit3int) {
                case 0: {
                    radialDigit3.setImageResource(R.drawable.vor2_00);
                    break;
                }
                case 1: {
                    radialDigit3.setImageResource(R.drawable.vor2_01);
                    break;
                }
                case 2: {
                    radialDigit3.setImageResource(R.drawable.vor2_02);
                    break;
                }
                case 3: {
                    radialDigit3.setImageResource(R.drawable.vor2_03);
                    break;
                }
                case 4: {
                    radialDigit3.setImageResource(R.drawable.vor2_04);
                    break;
                }
                case 5: {
                    radialDigit3.setImageResource(R.drawable.vor2_05);
                    break;
                }
                case 6: {
                    radialDigit3.setImageResource(R.drawable.vor2_06);
                    break;
                }
                case 7: {
                    radialDigit3.setImageResource(R.drawable.vor2_07);
                    break;
                }
                case 8: {
                    radialDigit3.setImageResource(R.drawable.vor2_08);
                    break;
                }
                case 9: {
                    radialDigit3.setImageResource(R.drawable.vor2_09);
                    break;
                }
            }

            // The r, d and l letters are set the same way in both branches.
            abcVor2Indicator2.setImageResource(R.drawable.abc_vor2_r);
            abcVor2Indicator3.setImageResource(R.drawable.abc_vor2_d);
            abcVor2Indicator4.setImageResource(R.drawable.abc_vor2_l);
        }
    }
}
