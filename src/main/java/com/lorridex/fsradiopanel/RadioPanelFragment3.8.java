package com.lorridex.fsradiopanel;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.lorridex.fsradiopanel.trial.R;

// This file holds one section of a larger fragment class that drives the radio panel's
// displays, knobs, navigation and chronometer. The members it relies on but does not
// declare are listed below:
// private static final PanelCallback NO_OP_LISTENER;
// private void saveChronoState();
// private void disableTrialControls();
// private void sendCommand(int what, String obj);
// private void updateSecondaryFrequency();
// interface PanelCallback
public class RadioPanelFragment3 extends Fragment {
    private LinearLayout audioPanel;
    private ImageView barIcon;
    private ImageView statusIcon;
    private ImageView dialPointerOne;
    private ImageView dialPointerTwo;
    private ImageView aud1Tap;
    private ImageView adfButtonA;
    private ImageView adfButtonB;
    private ImageView adfTap;
    private ImageView aud4Tap;
    private ImageView aud5Button;
    private ImageView aud6Button;
    private ImageView aud7Tap;
    private ImageView aud8Tap;

    private Chronometer chronometer;

    private int channelIndex;

    private String com1ActiveWhole;
    private String com1ActiveFraction;
    private String com2ActiveWhole;
    private String com2ActiveFraction;
    private String com2StandbyWhole;
    private String com2StandbyFraction;

    private String audPart2;
    private String audPart6;
    private String aud5State;
    private String aud6State;
    private String aud7State;

    private String altFreqPrimary;
    private String altFreqDecimal;
    private String adfActive;
    private String adfStandby;
    private String dmeCodeA;
    private String dmeCodeB;

    private long chronoBase;
    private long chronoStopTime;
    private int chronoMode;

    private void refreshLamps() {
        // aud1 is always lit. The other lamps show off only for the exact string "0", and any
        // other value shows on. A null state throws.
        aud1Tap.setImageResource(R.drawable.aud1on);

        // aud4 follows audPart2, not a field named after it.
        if (audPart2.equals("0")) {
            aud4Tap.setImageResource(R.drawable.aud4off);
        } else {
            aud4Tap.setImageResource(R.drawable.aud4on);
        }

        if (aud5State.equals("0")) {
            aud5Button.setImageResource(R.drawable.aud5off);
        } else {
            aud5Button.setImageResource(R.drawable.aud5on);
        }

        if (aud6State.equals("0")) {
            aud6Button.setImageResource(R.drawable.aud6off);
        } else {
            aud6Button.setImageResource(R.drawable.aud6on);
        }

        if (aud7State.equals("0")) {
            aud7Tap.setImageResource(R.drawable.aud7off);
        } else {
            aud7Tap.setImageResource(R.drawable.aud7on);
        }

        // aud8 follows audPart6.
        if (audPart6.equals("0")) {
            aud8Tap.setImageResource(R.drawable.aud8off);
        } else {
            aud8Tap.setImageResource(R.drawable.aud8on);
        }
    }

    private int lastDialAngle;
    private int dialAngleAnchor;
    private int blinkPhase;
    private int activeDial;
    private int blinkCount;
    private SharedPreferences preferences;
    private boolean paused;

    private ImageView dialPointer;

    private boolean onDialTouch2(View v, MotionEvent event) {
        int action = event.getAction();
        int lastAngle;
        boolean clockwise;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastAngle = RadioPanelUtils.angleToPoint(dialPointer, event.getX(), event.getY());
                lastDialAngle = lastAngle;
                dialAngleAnchor = lastAngle;

                // paused stays true from touch-down until ACTION_UP.
                paused = true;
                blinkCount = 0;

                // The lower half of the knob turns the decimal part, the upper half the whole part
                if ((lastAngle > 90) && (lastAngle < 270)) {
                    activeDial = 2;
                } else {
                    activeDial = 1;
                }
                return true;

            case MotionEvent.ACTION_UP:
                paused = false;
                return true;

            case MotionEvent.ACTION_MOVE:
                int newAngle = RadioPanelUtils.angleToPoint(dialPointer, event.getX(), event.getY());

                switch (activeDial) {
                    case 1:
                        // The pointer follows the finger on every move, even when no frequency
                        // step is taken.
                        dialPointerOne.setRotation(newAngle);
                        break;

                    case 2:
                        dialPointerTwo.setRotation(newAngle);
                        break;
                }

                if (lastDialAngle != newAngle) {
                    blinkCount++;
                    lastDialAngle = newAngle;

                    // A step is taken only after blinkPhase * 4 angle changes, so blinkPhase sets
                    // how far the finger must travel per step. Because blinkCount is at least 1
                    // here, a blinkPhase of 0 never matches and the knob never steps.
                    if (blinkCount == blinkPhase * 4) {
                        blinkCount = 0;
                        // Direction comes from the angle at the previous step compared with the
                        // current one, not from the last single move. The anchor then moves to the
                        // current angle.
                        clockwise = RadioPanelUtils.isOrdered(dialAngleAnchor, newAngle);
                        dialAngleAnchor = newAngle;

                        // Values wrap around: 108..117 for the whole part, 00..95 in steps of 5 for the decimal part
                        if (clockwise) {
                            switch (activeDial) {
                                case 1:
                                    int v1 = Integer.parseInt(dmeCodeA) + 1;
                                    // The whole part wraps from 117 to 108, so dmeCodeA must hold
                                    // a number from 108 to 117. parseInt throws on any non-numeric
                                    // text.
                                    if (v1 == 118) v1 = 108;
                                    String s1 = Integer.toString(v1);
                                    if (s1.length() < 2) s1 = "0" + s1;
                                    dmeCodeA = s1;
                                    break;

                                case 2:
                                    int v2 = Integer.parseInt(dmeCodeB) + 5;
                                    // Only an exact 100 wraps, so dmeCodeB must be a multiple of 5
                                    // from 00 to 95. A value such as 98 would step to 103 and
                                    // never wrap. Padding keeps two digits: 5 becomes "05" and 0
                                    // becomes "00".
                                    if (v2 == 100) v2 = 0;
                                    String s2 = Integer.toString(v2);
                                    if (s2.length() < 2) s2 = "0" + s2;
                                    dmeCodeB = s2;
                                    break;
                            }
                        } else {
                            switch (activeDial) {
                                case 1:
                                    int v1 = Integer.parseInt(dmeCodeA) - 1;
                                    if (v1 == 107) v1 = 117;
                                    String s1 = Integer.toString(v1);
                                    if (s1.length() < 2) s1 = "0" + s1;
                                    dmeCodeA = s1;
                                    break;

                                case 2:
                                    int v2 = Integer.parseInt(dmeCodeB) - 5;
                                    // The decimal part wraps downward from 00 to 95. Like the
                                    // upward case, this relies on the value staying on the 5-step
                                    // grid.
                                    if (v2 == -5) v2 = 95;
                                    String s2 = Integer.toString(v2);
                                    if (s2.length() < 2) s2 = "0" + s2;
                                    dmeCodeB = s2;
                                    break;
                            }
                        }

                        // The message carries both pairs as active.standby-codeA.codeB. For
                        // example, "110", "50", "108" and "05" give "NAV2:110.50-108.05".
                        sendCommand(2, "NAV2:" + adfActive + "." + adfStandby + "-" + dmeCodeA + "." + dmeCodeB);
                        updateSecondaryFrequency();
                    }
                }
                return true;

            // Any other action, including ACTION_CANCEL, is not consumed and leaves paused as it
            // was.
            default:
                return false;
        }
    }

    private int activeComSelector;

    private ImageView com1Act1;
    private ImageView com1Act2;
    private ImageView com1Act3;
    private ImageView com1Act4;
    private ImageView com1Act5;
    private ImageView com1Act6;

    private void showMainFrequency() {
        int digit1;
        int digit2;
        int digit3;
        int digit4;
        int digit5;

        // A selector of 1 shows COM1; any other value shows COM2. The whole part must be exactly
        // three digits and the fraction exactly two. For example, "118" and "25" show 1 1 8, the
        // separator, then 2 5.
        if (activeComSelector == 1) {
            digit1 = Integer.parseInt(com1ActiveWhole.substring(0, 1));
            digit2 = Integer.parseInt(com1ActiveWhole.substring(1, 2));
            // substring(2) takes the rest of the string, so a longer whole part parses to a number
            // above 9. No case matches it, and that position keeps its previous image.
            digit3 = Integer.parseInt(com1ActiveWhole.substring(2));
            digit4 = Integer.parseInt(com1ActiveFraction.substring(0, 1));
            digit5 = Integer.parseInt(com1ActiveFraction.substring(1));
        } else {
            digit1 = Integer.parseInt(com2ActiveWhole.substring(0, 1));
            digit2 = Integer.parseInt(com2ActiveWhole.substring(1, 2));
            digit3 = Integer.parseInt(com2ActiveWhole.substring(2));
            digit4 = Integer.parseInt(com2ActiveFraction.substring(0, 1));
            digit5 = Integer.parseInt(com2ActiveFraction.substring(1));
        }

        switch (digit1) {
            case 0: com1Act1.setImageResource(R.drawable.dig_00); break;
            case 1: com1Act1.setImageResource(R.drawable.dig_01); break;
            case 2: com1Act1.setImageResource(R.drawable.dig_02); break;
            case 3: com1Act1.setImageResource(R.drawable.dig_03); break;
            case 4: com1Act1.setImageResource(R.drawable.dig_04); break;
            case 5: com1Act1.setImageResource(R.drawable.dig_05); break;
            case 6: com1Act1.setImageResource(R.drawable.dig_06); break;
            case 7: com1Act1.setImageResource(R.drawable.dig_07); break;
            case 8: com1Act1.setImageResource(R.drawable.dig_08); break;
            case 9: com1Act1.setImageResource(R.drawable.dig_09); break;
        }

        switch (digit2) {
            case 0: com1Act2.setImageResource(R.drawable.dig_00); break;
            case 1: com1Act2.setImageResource(R.drawable.dig_01); break;
            case 2: com1Act2.setImageResource(R.drawable.dig_02); break;
            case 3: com1Act2.setImageResource(R.drawable.dig_03); break;
            case 4: com1Act2.setImageResource(R.drawable.dig_04); break;
            case 5: com1Act2.setImageResource(R.drawable.dig_05); break;
            case 6: com1Act2.setImageResource(R.drawable.dig_06); break;
            case 7: com1Act2.setImageResource(R.drawable.dig_07); break;
            case 8: com1Act2.setImageResource(R.drawable.dig_08); break;
            case 9: com1Act2.setImageResource(R.drawable.dig_09); break;
        }

        switch (digit3) {
            case 0: com1Act3.setImageResource(R.drawable.dig_00); break;
            case 1: com1Act3.setImageResource(R.drawable.dig_01); break;
            case 2: com1Act3.setImageResource(R.drawable.dig_02); break;
            case 3: com1Act3.setImageResource(R.drawable.dig_03); break;
            case 4: com1Act3.setImageResource(R.drawable.dig_04); break;
            case 5: com1Act3.setImageResource(R.drawable.dig_05); break;
            case 6: com1Act3.setImageResource(R.drawable.dig_06); break;
            case 7: com1Act3.setImageResource(R.drawable.dig_07); break;
            case 8: com1Act3.setImageResource(R.drawable.dig_08); break;
            case 9: com1Act3.setImageResource(R.drawable.dig_09); break;
        }

        // The fourth position always shows dig_pu, between the whole and fraction digits.
        com1Act4.setImageResource(R.drawable.dig_pu);

        switch (digit4) {
            case 0: com1Act5.setImageResource(R.drawable.dig_00); break;
            case 1: com1Act5.setImageResource(R.drawable.dig_01); break;
            case 2: com1Act5.setImageResource(R.drawable.dig_02); break;
            case 3: com1Act5.setImageResource(R.drawable.dig_03); break;
            case 4: com1Act5.setImageResource(R.drawable.dig_04); break;
            case 5: com1Act5.setImageResource(R.drawable.dig_05); break;
            case 6: com1Act5.setImageResource(R.drawable.dig_06); break;
            case 7: com1Act5.setImageResource(R.drawable.dig_07); break;
            case 8: com1Act5.setImageResource(R.drawable.dig_08); break;
            case 9: com1Act5.setImageResource(R.drawable.dig_09); break;
        }

        switch (digit5) {
            case 0: com1Act6.setImageResource(R.drawable.dig_00); break;
            case 1: com1Act6.setImageResource(R.drawable.dig_01); break;
            case 2: com1Act6.setImageResource(R.drawable.dig_02); break;
            case 3: com1Act6.setImageResource(R.drawable.dig_03); break;
            case 4: com1Act6.setImageResource(R.drawable.dig_04); break;
            case 5: com1Act6.setImageResource(R.drawable.dig_05); break;
            case 6: com1Act6.setImageResource(R.drawable.dig_06); break;
            case 7: com1Act6.setImageResource(R.drawable.dig_07); break;
            case 8: com1Act6.setImageResource(R.drawable.dig_08); break;
            case 9: com1Act6.setImageResource(R.drawable.dig_09); break;
        }
    }

    private void swapNavigation(View view) {
        RadioPanelUtils.playSound(n(), R.raw.sound_change);

        // Temporaries are needed because the next two assignments overwrite the active pair before
        // it is copied into the code pair.
        String tmpAdfActive = adfActive;
        String tmpAdfStandby = adfStandby;

        adfActive = dmeCodeA;
        adfStandby = dmeCodeB;

        dmeCodeA = tmpAdfActive;
        dmeCodeB = tmpAdfStandby;

        // This is sent after the swap, so the message reports the new order.
        sendCommand(2, "NAV2:" + adfActive + "." + adfStandby + "-" + dmeCodeA + "." + dmeCodeB);
    }

    private ImageView com1Stb1;
    private ImageView com1Stb2;
    private ImageView com1Stb3;
    private ImageView com1Stb4;
    private ImageView com1Stb5;
    private ImageView com1Stb6;
    private ImageView comSelectorLamp;

    private void showSecondaryFrequency() {
        int digit1;
        int digit2;
        int digit3;
        int digit4;
        int digit5;

        // This mirrors showMainFrequency. With selector 1 the standby row shows altFreqPrimary and
        // altFreqDecimal; otherwise it shows the COM2 standby pair.
        if (activeComSelector == 1) {
            digit1 = Integer.parseInt(altFreqPrimary.substring(0, 1));
            digit2 = Integer.parseInt(altFreqPrimary.substring(1, 2));
            digit3 = Integer.parseInt(altFreqPrimary.substring(2));
            digit4 = Integer.parseInt(altFreqDecimal.substring(0, 1));
            digit5 = Integer.parseInt(altFreqDecimal.substring(1));
        } else {
            digit1 = Integer.parseInt(com2StandbyWhole.substring(0, 1));
            digit2 = Integer.parseInt(com2StandbyWhole.substring(1, 2));
            digit3 = Integer.parseInt(com2StandbyWhole.substring(2));
            digit4 = Integer.parseInt(com2StandbyFraction.substring(0, 1));
            digit5 = Integer.parseInt(com2StandbyFraction.substring(1));
        }

        switch (digit1) {
            case 0: com1Stb1.setImageResource(R.drawable.dig_00); break;
            case 1: com1Stb1.setImageResource(R.drawable.dig_01); break;
            case 2: com1Stb1.setImageResource(R.drawable.dig_02); break;
            case 3: com1Stb1.setImageResource(R.drawable.dig_03); break;
            case 4: com1Stb1.setImageResource(R.drawable.dig_04); break;
            case 5: com1Stb1.setImageResource(R.drawable.dig_05); break;
            case 6: com1Stb1.setImageResource(R.drawable.dig_06); break;
            case 7: com1Stb1.setImageResource(R.drawable.dig_07); break;
            case 8: com1Stb1.setImageResource(R.drawable.dig_08); break;
            case 9: com1Stb1.setImageResource(R.drawable.dig_09); break;
        }

        switch (digit2) {
            case 0: com1Stb2.setImageResource(R.drawable.dig_00); break;
            case 1: com1Stb2.setImageResource(R.drawable.dig_01); break;
            case 2: com1Stb2.setImageResource(R.drawable.dig_02); break;
            case 3: com1Stb2.setImageResource(R.drawable.dig_03); break;
            case 4: com1Stb2.setImageResource(R.drawable.dig_04); break;
            case 5: com1Stb2.setImageResource(R.drawable.dig_05); break;
            case 6: com1Stb2.setImageResource(R.drawable.dig_06); break;
            case 7: com1Stb2.setImageResource(R.drawable.dig_07); break;
            case 8: com1Stb2.setImageResource(R.drawable.dig_08); break;
            case 9: com1Stb2.setImageResource(R.drawable.dig_09); break;
        }

        switch (digit3) {
            case 0: com1Stb3.setImageResource(R.drawable.dig_00); break;
            case 1: com1Stb3.setImageResource(R.drawable.dig_01); break;
            case 2: com1Stb3.setImageResource(R.drawable.dig_02); break;
            case 3: com1Stb3.setImageResource(R.drawable.dig_03); break;
            case 4: com1Stb3.setImageResource(R.drawable.dig_04); break;
            case 5: com1Stb3.setImageResource(R.drawable.dig_05); break;
            case 6: com1Stb3.setImageResource(R.drawable.dig_06); break;
            case 7: com1Stb3.setImageResource(R.drawable.dig_07); break;
            case 8: com1Stb3.setImageResource(R.drawable.dig_08); break;
            case 9: com1Stb3.setImageResource(R.drawable.dig_09); break;
        }

        // The separator position is fixed, as in the active row.
        com1Stb4.setImageResource(R.drawable.dig_pu);

        switch (digit4) {
            case 0: com1Stb5.setImageResource(R.drawable.dig_00); break;
            case 1: com1Stb5.setImageResource(R.drawable.dig_01); break;
            case 2: com1Stb5.setImageResource(R.drawable.dig_02); break;
            case 3: com1Stb5.setImageResource(R.drawable.dig_03); break;
            case 4: com1Stb5.setImageResource(R.drawable.dig_04); break;
            case 5: com1Stb5.setImageResource(R.drawable.dig_05); break;
            case 6: com1Stb5.setImageResource(R.drawable.dig_06); break;
            case 7: com1Stb5.setImageResource(R.drawable.dig_07); break;
            case 8: com1Stb5.setImageResource(R.drawable.dig_08); break;
            case 9: com1Stb5.setImageResource(R.drawable.dig_09); break;
        }

        switch (digit5) {
            case 0: com1Stb6.setImageResource(R.drawable.dig_00); break;
            case 1: com1Stb6.setImageResource(R.drawable.dig_01); break;
            case 2: com1Stb6.setImageResource(R.drawable.dig_02); break;
            case 3: com1Stb6.setImageResource(R.drawable.dig_03); break;
            case 4: com1Stb6.setImageResource(R.drawable.dig_04); break;
            case 5: com1Stb6.setImageResource(R.drawable.dig_05); break;
            case 6: com1Stb6.setImageResource(R.drawable.dig_06); break;
            case 7: com1Stb6.setImageResource(R.drawable.dig_07); break;
            case 8: com1Stb6.setImageResource(R.drawable.dig_08); break;
            case 9: com1Stb6.setImageResource(R.drawable.dig_09); break;
        }
    }

    private void onSetClicked(View v) {
        // Polling is paused and the chronometer state is saved before the event is handed to
        // commandSender.
        paused = true;
        disableTrialControls();
        // pollThread starts as null, so the check covers clicks made before any polling thread
        // exists.
        if (pollThread != null) pollThread.interrupt();
        saveChronoState();
        commandSender.onPanelEvent("SET", channelIndex);
    }

    private void restoreChronometer() {
        // With no saved values, every read defaults to 0. Mode 0 matches neither branch, so the
        // chronometer and buttons are left untouched.
        chronoMode = preferences.getInt("modoCrono", 0);
        chronoBase = preferences.getLong("crStart", 0);
        chronoStopTime = preferences.getLong("crStop", 0);

        // Mode 1 is a running chronometer. The saved start is reused as the base, and button A is
        // disabled while button B is enabled.
        if (chronoMode == 1) {
            chronometer.setBase(chronoBase);
            chronometer.start();
            adfButtonA.setEnabled(false);
            adfButtonB.setEnabled(true);
        }

        if (chronoMode == 2) {
            // A paused chronometer resumes showing the same elapsed time: elapsed = crStop -
            // crStart, and the new base is now minus that. For example, start 10000 and stop 25000
            // give 15000 ms; at now = 90000 the base becomes 75000 and the display reads 00:15.
            chronoBase = SystemClock.elapsedRealtime() - (chronoStopTime - chronoBase);
            chronometer.setBase(chronoBase);
            // Starting and then stopping at once makes the chronometer draw the frozen value
            // instead of staying blank.
            chronometer.start();
            // Stop time is reset to now so that stop - base still equals the elapsed time (90000 -
            // 75000 = 15000 in the example), which keeps a later resume consistent.
            chronoStopTime = SystemClock.elapsedRealtime();
            chronometer.stop();
            // In mode 2 the enabled buttons are the reverse of mode 1.
            adfButtonA.setEnabled(true);
            adfButtonB.setEnabled(false);
        }
    }

    private void onMapClicked(View v) {
        // Same sequence as onSetClicked; only the event name differs.
        paused = true;
        disableTrialControls();
        if (pollThread != null) pollThread.interrupt();
        saveChronoState();
        commandSender.onPanelEvent("MAP", channelIndex);
    }

    private Thread pollThread = null;

    /**
     * This starts as NO_OP_LISTENER, so events sent before a listener is attached reach that
     * object instead of null.
     */
    private PanelCallback commandSender = NO_OP_LISTENER;
}
