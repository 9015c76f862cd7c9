package com.lorridex.fsradiopanel;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.lorridex.fsradiopanel.trial.R;

/**
 * Fragment that draws a radio panel: one frequency display built from dig_* images, fed by
 * nav1ActiveMhz and nav1ActiveKhz, and two amber displays fed by lastCommand and lowerValue. The
 * PAN and HSI buttons report to commandSender along with channelIndex.
 */
public class RadioPanelFragment3 extends Fragment {

    // ----------------------------------------------------------------
    // STATE
    // ----------------------------------------------------------------
    private int channelIndex;
    /**
     * This starts as NO_OP_LISTENER rather than null, so the button handlers call onPanelEvent
     * without a null check.
     */
    private PanelCallback commandSender = RadioPanelFragment3.NO_OP_LISTENER;
    /**
     * This stays null until a polling thread is assigned, so both handlers test it before
     * interrupting.
     */
    private Thread     pollThread   = null;
    private boolean paused;
    private boolean enabled;
    private boolean ready;
    private long savedTime;

    // ----------------------------------------------------------------
    // VIEW REFERENCES
    // ----------------------------------------------------------------

    // Frequency display built from the dig_* digit images
    private ImageView digitB1;
    private ImageView digitB2;
    private ImageView digitB3;
    private ImageView digitB4;       // decimal point
    private ImageView activeTenthsUnused;
    private ImageView digitB6;

    // Second amber display
    private ImageView amberLight7;
    private ImageView amberLight9;
    private ImageView amberLight10;
    private ImageView amberLight11;       // decimal point
    private ImageView amberLight12;
    private ImageView amberLight13;
    private ImageView statusIcon;

    // First amber display
    private ImageView amberLight1;
    private ImageView amberLight2;
    private ImageView amberLight3;
    private ImageView amberLight4;       // decimal point
    private ImageView amberLight5;
    private ImageView amberLight6;

    /**
     * It must have at least three characters with digits at indexes 0 and 1. Everything from index
     * 2 onward is parsed as the third digit.
     */
    private String nav1ActiveMhz;
    private String nav1ActiveKhz;
    /**
     * This uses the same five-character layout as lastCommand and drives the second amber display.
     */
    private String lowerValue;

    /**
     * This drives the first amber display. The layout is five characters, "DDD.D". Indexes 0 and 1
     * may be a space for a blank digit, indexes 2 and 4 must be digits, and index 3 is never read.
     * A shorter string or a non-digit at a read position throws.
     */
    private String lastCommand;

    // ----------------------------------------------------------------
    // REDRAW DISPLAY
    //
    // Draws both amber displays; a value of "  0.0" blanks a display.
    // ----------------------------------------------------------------
    private void refreshDisplays() {

        // Example: "108.5" shows 1 0 8 . 5 0, and " 12.3" shows blank 1 2 . 3 0.
        String toDecode = lastCommand;

        // ---- first amber display ----
        if (toDecode.equals("  0.0")) {
            // This check runs before any decoding, so "  0.0" turns everything off, including the
            // point. Without it the display would show blank, blank, 0 . 0 0.
            amberLight1.setImageResource(R.drawable.ama_off);
            amberLight2.setImageResource(R.drawable.ama_off);
            amberLight3.setImageResource(R.drawable.ama_off);
            amberLight4.setImageResource(R.drawable.ama_pu_off);
            amberLight5.setImageResource(R.drawable.ama_off);
            amberLight6.setImageResource(R.drawable.ama_off);
        } else {

            // Only indexes 0 and 1 can be blanked. A space at index 2 or 4 reaches parseInt and
            // throws NumberFormatException.
            if (toDecode.startsWith(" ")) {
                amberLight1.setImageResource(R.drawable.ama_off);
            } else {
                // A single character parses only to 0–9 or throws, so the switch needs no default.
                int n = Integer.parseInt(toDecode.substring(0, 1));
                switch (n) {
                    case 0: amberLight1.setImageResource(R.drawable.ama_00); break;
                    case 1: amberLight1.setImageResource(R.drawable.ama_01); break;
                    case 2: amberLight1.setImageResource(R.drawable.ama_02); break;
                    case 3: amberLight1.setImageResource(R.drawable.ama_03); break;
                    case 4: amberLight1.setImageResource(R.drawable.ama_04); break;
                    case 5: amberLight1.setImageResource(R.drawable.ama_05); break;
                    case 6: amberLight1.setImageResource(R.drawable.ama_06); break;
                    case 7: amberLight1.setImageResource(R.drawable.ama_07); break;
                    case 8: amberLight1.setImageResource(R.drawable.ama_08); break;
                    case 9: amberLight1.setImageResource(R.drawable.ama_09); break;
                }
            }
            // The offset 1 makes this test index 1 only.
            if (toDecode.startsWith(" ", 1)) {
                amberLight2.setImageResource(R.drawable.ama_off);
            } else {
                int n = Integer.parseInt(toDecode.substring(1, 2));
                switch (n) {
                    case 0: amberLight2.setImageResource(R.drawable.ama_00); break;
                    case 1: amberLight2.setImageResource(R.drawable.ama_01); break;
                    case 2: amberLight2.setImageResource(R.drawable.ama_02); break;
                    case 3: amberLight2.setImageResource(R.drawable.ama_03); break;
                    case 4: amberLight2.setImageResource(R.drawable.ama_04); break;
                    case 5: amberLight2.setImageResource(R.drawable.ama_05); break;
                    case 6: amberLight2.setImageResource(R.drawable.ama_06); break;
                    case 7: amberLight2.setImageResource(R.drawable.ama_07); break;
                    case 8: amberLight2.setImageResource(R.drawable.ama_08); break;
                    case 9: amberLight2.setImageResource(R.drawable.ama_09); break;
                }
            }
            // Index 2 is never blanked, so a value below 1 still shows its units digit. For
            // example, "  5.0" shows blank blank 5 . 0 0.
            int n = Integer.parseInt(toDecode.substring(2, 3));
            switch (n) {
                case 0: amberLight3.setImageResource(R.drawable.ama_00); break;
                case 1: amberLight3.setImageResource(R.drawable.ama_01); break;
                case 2: amberLight3.setImageResource(R.drawable.ama_02); break;
                case 3: amberLight3.setImageResource(R.drawable.ama_03); break;
                case 4: amberLight3.setImageResource(R.drawable.ama_04); break;
                case 5: amberLight3.setImageResource(R.drawable.ama_05); break;
                case 6: amberLight3.setImageResource(R.drawable.ama_06); break;
                case 7: amberLight3.setImageResource(R.drawable.ama_07); break;
                case 8: amberLight3.setImageResource(R.drawable.ama_08); break;
                case 9: amberLight3.setImageResource(R.drawable.ama_09); break;
            }
            amberLight4.setImageResource(R.drawable.ama_pu);
            // The character at index 3 is skipped. The point image on amberLight4 is drawn
            // whatever that character is.
            n = Integer.parseInt(toDecode.substring(4, 5));
            switch (n) {
                case 0: amberLight5.setImageResource(R.drawable.ama_00); break;
                case 1: amberLight5.setImageResource(R.drawable.ama_01); break;
                case 2: amberLight5.setImageResource(R.drawable.ama_02); break;
                case 3: amberLight5.setImageResource(R.drawable.ama_03); break;
                case 4: amberLight5.setImageResource(R.drawable.ama_04); break;
                case 5: amberLight5.setImageResource(R.drawable.ama_05); break;
                case 6: amberLight5.setImageResource(R.drawable.ama_06); break;
                case 7: amberLight5.setImageResource(R.drawable.ama_07); break;
                case 8: amberLight5.setImageResource(R.drawable.ama_08); break;
                case 9: amberLight5.setImageResource(R.drawable.ama_09); break;
            }
            // The last position always shows zero, because no input character feeds it. "108.5"
            // therefore displays as 108.50.
            amberLight6.setImageResource(R.drawable.ama_00);
        }




        // The second display follows the same rules using amberLight7 and amberLight9–13. There is
        // no amberLight8 in this sequence.
        toDecode = lowerValue;

        // ---- second amber display ----
        if (toDecode.equals("  0.0")) {
            amberLight7.setImageResource(R.drawable.ama_off);
            amberLight9.setImageResource(R.drawable.ama_off);
            amberLight10.setImageResource(R.drawable.ama_off);
            amberLight11.setImageResource(R.drawable.ama_pu_off);
            amberLight12.setImageResource(R.drawable.ama_off);
            amberLight13.setImageResource(R.drawable.ama_off);
        } else {
            if (toDecode.startsWith(" ")) {
                amberLight7.setImageResource(R.drawable.ama_off);
            } else {
                int n = Integer.parseInt(toDecode.substring(0, 1));
                switch (n) {
                    case 0: amberLight7.setImageResource(R.drawable.ama_00); break;
                    case 1: amberLight7.setImageResource(R.drawable.ama_01); break;
                    case 2: amberLight7.setImageResource(R.drawable.ama_02); break;
                    case 3: amberLight7.setImageResource(R.drawable.ama_03); break;
                    case 4: amberLight7.setImageResource(R.drawable.ama_04); break;
                    case 5: amberLight7.setImageResource(R.drawable.ama_05); break;
                    case 6: amberLight7.setImageResource(R.drawable.ama_06); break;
                    case 7: amberLight7.setImageResource(R.drawable.ama_07); break;
                    case 8: amberLight7.setImageResource(R.drawable.ama_08); break;
                    case 9: amberLight7.setImageResource(R.drawable.ama_09); break;
                }

            }
            if (toDecode.startsWith(" ", 1)) {
                amberLight9.setImageResource(R.drawable.ama_off);
            } else {
                int n = Integer.parseInt(toDecode.substring(1, 2));
                switch (n) {
                    case 0: amberLight9.setImageResource(R.drawable.ama_00); break;
                    case 1: amberLight9.setImageResource(R.drawable.ama_01); break;
                    case 2: amberLight9.setImageResource(R.drawable.ama_02); break;
                    case 3: amberLight9.setImageResource(R.drawable.ama_03); break;
                    case 4: amberLight9.setImageResource(R.drawable.ama_04); break;
                    case 5: amberLight9.setImageResource(R.drawable.ama_05); break;
                    case 6: amberLight9.setImageResource(R.drawable.ama_06); break;
                    case 7: amberLight9.setImageResource(R.drawable.ama_07); break;
                    case 8: amberLight9.setImageResource(R.drawable.ama_08); break;
                    case 9: amberLight9.setImageResource(R.drawable.ama_09); break;
                }
            }
            int n = Integer.parseInt(toDecode.substring(2, 3));
            switch (n) {
                case 0: amberLight10.setImageResource(R.drawable.ama_00); break;
                case 1: amberLight10.setImageResource(R.drawable.ama_01); break;
                case 2: amberLight10.setImageResource(R.drawable.ama_02); break;
                case 3: amberLight10.setImageResource(R.drawable.ama_03); break;
                case 4: amberLight10.setImageResource(R.drawable.ama_04); break;
                case 5: amberLight10.setImageResource(R.drawable.ama_05); break;
                case 6: amberLight10.setImageResource(R.drawable.ama_06); break;
                case 7: amberLight10.setImageResource(R.drawable.ama_07); break;
                case 8: amberLight10.setImageResource(R.drawable.ama_08); break;
                case 9: amberLight10.setImageResource(R.drawable.ama_09); break;
            }
            amberLight11.setImageResource(R.drawable.ama_pu);
            n = Integer.parseInt(toDecode.substring(4, 5));
            switch (n) {
                case 0: amberLight12.setImageResource(R.drawable.ama_00); break;
                case 1: amberLight12.setImageResource(R.drawable.ama_01); break;
                case 2: amberLight12.setImageResource(R.drawable.ama_02); break;
                case 3: amberLight12.setImageResource(R.drawable.ama_03); break;
                case 4: amberLight12.setImageResource(R.drawable.ama_04); break;
                case 5: amberLight12.setImageResource(R.drawable.ama_05); break;
                case 6: amberLight12.setImageResource(R.drawable.ama_06); break;
                case 7: amberLight12.setImageResource(R.drawable.ama_07); break;
                case 8: amberLight12.setImageResource(R.drawable.ama_08); break;
                case 9: amberLight12.setImageResource(R.drawable.ama_09); break;
            }
            // Like amberLight6, this position always shows zero.
            amberLight13.setImageResource(R.drawable.ama_00);
        }
    }

    // ----------------------------------------------------------------
    // PAN BUTTON HANDLER
    // ----------------------------------------------------------------

    private void onPanClick(View v) {
        // Pause, stop the polling thread and report the button press
        paused = true;
        // paused is set before this call and before the interrupt, so it already reads true when
        // pollThread is interrupted.
        disableTrialControls();
        // interrupt only sets the thread's flag or wakes it from a blocking call. The thread ends
        // only if its own loop reacts to that.
        if (pollThread != null) pollThread.interrupt();
        saveChronoState();
        // The event name tells this button apart from HSI. channelIndex is passed along unchanged.
        commandSender.onPanelEvent("PAN", channelIndex);
    }


    // ----------------------------------------------------------------
    // REDRAW FREQUENCIES
    // ----------------------------------------------------------------
    private void showFrequency() {

        // Example: nav1ActiveMhz "113" with nav1ActiveKhz "90" draws 1 1 3 . 9 0.
        int c1 = Integer.parseInt(nav1ActiveMhz.substring(0, 1));
        int c2 = Integer.parseInt(nav1ActiveMhz.substring(1, 2));
        // substring(2) takes the rest of the string. With a fourth character, c3 exceeds 9, no
        // case matches, and digitB3 keeps its previous image.
        int c3 = Integer.parseInt(nav1ActiveMhz.substring(2));
        int c4 = Integer.parseInt(nav1ActiveKhz.substring(0, 1));
        // The same applies when nav1ActiveKhz is longer than two characters: the default branch
        // leaves digitB6 unchanged.
        int c5 = Integer.parseInt(nav1ActiveKhz.substring(1));

        // Unlike the amber displays, this display has no blank state. Every read position must
        // hold a digit, or parseInt throws NumberFormatException.
        switch (c1) {
            case 0: digitB1.setImageResource(R.drawable.dig_00);
                break;
            case 1: digitB1.setImageResource(R.drawable.dig_01);
                break;
            case 2: digitB1.setImageResource(R.drawable.dig_02);
                break;
            case 3: digitB1.setImageResource(R.drawable.dig_03);
                break;
            case 4: digitB1.setImageResource(R.drawable.dig_04);
                break;
            case 5: digitB1.setImageResource(R.drawable.dig_05);
                break;
            case 6: digitB1.setImageResource(R.drawable.dig_06);
                break;
            case 7: digitB1.setImageResource(R.drawable.dig_07);
                break;
            case 8: digitB1.setImageResource(R.drawable.dig_08);
                break;
            case 9: digitB1.setImageResource(R.drawable.dig_09);
                break;
        }
        switch (c2) {
            case 0: digitB2.setImageResource(R.drawable.dig_00);
                break;
            case 1: digitB2.setImageResource(R.drawable.dig_01);
                break;
            case 2: digitB2.setImageResource(R.drawable.dig_02);
                break;
            case 3: digitB2.setImageResource(R.drawable.dig_03);
                break;
            case 4: digitB2.setImageResource(R.drawable.dig_04);
                break;
            case 5: digitB2.setImageResource(R.drawable.dig_05);
                break;
            case 6: digitB2.setImageResource(R.drawable.dig_06);
                break;
            case 7: digitB2.setImageResource(R.drawable.dig_07);
                break;
            case 8: digitB2.setImageResource(R.drawable.dig_08);
                break;
            case 9: digitB2.setImageResource(R.drawable.dig_09);
                break;
        }
        switch (c3) {
            case 0: digitB3.setImageResource(R.drawable.dig_00);
                break;
            case 1: digitB3.setImageResource(R.drawable.dig_01);
                break;
            case 2: digitB3.setImageResource(R.drawable.dig_02);
                break;
            case 3: digitB3.setImageResource(R.drawable.dig_03);
                break;
            case 4: digitB3.setImageResource(R.drawable.dig_04);
                break;
            case 5: digitB3.setImageResource(R.drawable.dig_05);
                break;
            case 6: digitB3.setImageResource(R.drawable.dig_06);
                break;
            case 7: digitB3.setImageResource(R.drawable.dig_07);
                break;
            case 8: digitB3.setImageResource(R.drawable.dig_08);
                break;
            case 9: digitB3.setImageResource(R.drawable.dig_09);
                break;
        }
        // The point is redrawn on every call, and this display never switches it off.
        digitB4.setImageResource(R.drawable.dig_pu);
        switch (c4) {
            // The tenths digit c4 is drawn into activeTenthsUnused.
            case 0: activeTenthsUnused.setImageResource(R.drawable.dig_00);
                break;
            case 1: activeTenthsUnused.setImageResource(R.drawable.dig_01);
                break;
            case 2: activeTenthsUnused.setImageResource(R.drawable.dig_02);
                break;
            case 3: activeTenthsUnused.setImageResource(R.drawable.dig_03);
                break;
            case 4: activeTenthsUnused.setImageResource(R.drawable.dig_04);
                break;
            case 5: activeTenthsUnused.setImageResource(R.drawable.dig_05);
                break;
            case 6: activeTenthsUnused.setImageResource(R.drawable.dig_06);
                break;
            case 7: activeTenthsUnused.setImageResource(R.drawable.dig_07);
                break;
            case 8: activeTenthsUnused.setImageResource(R.drawable.dig_08);
                break;
            case 9: activeTenthsUnused.setImageResource(R.drawable.dig_09);
                break;
        }
        switch (c5) {
            case 0: digitB6.setImageResource(R.drawable.dig_00);
                break;
            case 1: digitB6.setImageResource(R.drawable.dig_01);
                break;
            case 2: digitB6.setImageResource(R.drawable.dig_02);
                break;
            case 3: digitB6.setImageResource(R.drawable.dig_03);
                break;
            case 4: digitB6.setImageResource(R.drawable.dig_04);
                break;
            case 5: digitB6.setImageResource(R.drawable.dig_05);
                break;
            case 6: digitB6.setImageResource(R.drawable.dig_06);
                break;
            case 7: digitB6.setImageResource(R.drawable.dig_07);
                break;
            case 8: digitB6.setImageResource(R.drawable.dig_08);
                break;
            case 9: digitB6.setImageResource(R.drawable.dig_09);
                break;
            default: break;
        }
    }

    // ----------------------------------------------------------------
    // HSI BUTTON HANDLER
    // ----------------------------------------------------------------

    private void onHsiClick(View v) {
        // Pause, stop the polling thread and report the button press
        paused = true;
        disableTrialControls();
        if (pollThread != null) pollThread.interrupt();
        saveChronoState();
        // This runs the same sequence as onPanClick; only the event name differs.
        commandSender.onPanelEvent("HSI", channelIndex);
    }

}
