package com.lorridex.fsradiopanel;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.lorridex.fsradiopanel.trial.R;

import app.database.DatabaseManager;
import app.database.NavDatabaseHelper;

/**
 * The panel keeps each displayed value as a string and sends it as a text command each time a knob
 * steps or a button is pressed.
 */
public class RadioPanelFragment3 extends Fragment {

    /**
     * Receives each panel event as a command string plus an integer status.
     */
    interface CommandSender {
        void onPanelEvent(String command, int status);
    }

    public static Handler uiHandler;
    /**
     * Starting with a do-nothing sender means commandSender holds a listener from construction on.
     */
    private final static CommandSender NO_OP_LISTENER = (command, status) -> ignoreEvent(command, status);

    private LinearLayout panelLayout1, panelLayout2, panelLayout3, panelLayout4, panelLayout5, panelLayout6,
            panelLayout7, panelLayout8, panelLayout9, panelLayout10, panelLayout11, panelLayout12;
    private ImageView powerButton;
    private ImageView panelImage1, panelImage2, panelImage3, panelImage4, panelImage5, panelImage6, panelImage7,
            panelImage8, panelImage9, panelImage10, panelImage11, panelImage12, panelImage13, panelImage14,
            panelImage15, panelImage16, panelImage17, panelImage18, panelImage19;
    private ImageView panelButton1;
    private ImageView panelImage20, panelImage21, panelImage22, panelImage23, panelImage24, panelImage25,
            panelImage26, panelImage27, panelImage28, panelImage29, panelImage30, panelImage31, panelImage32,
            panelImage33, panelImage34, panelImage35;
    private ImageView auxClickButton;
    private ImageView panelImage36, panelImage37, panelImage38, panelImage39, panelImage40, panelImage41,
            panelImage42, panelImage43, panelImage44, panelImage45, panelImage46, panelImage47, panelImage48,
            panelImage49, panelImage50, panelImage51, panelImage52, panelImage53, panelImage54, panelImage55,
            panelImage56, panelImage57;
    private ImageView panelButton2;
    private ImageView panelImage58, panelImage59, panelImage60, panelImage61, panelImage62, panelImage63,
            panelImage64, panelImage65, panelImage66, panelImage67, panelImage68, panelImage69, panelImage70,
            panelImage71, panelImage72, panelImage73;
    private ImageView controlButton5;
    private ImageView panelImage74;
    private ImageView adfInnerPointer, adfOuterPointer;
    private ImageView blankLight1, blankLight2, blankLight3, blankLight4;
    private ImageView controlButton7;
    private ImageView panelImage75;
    private ImageView digit1Pointer;
    private ImageView adfButton;
    private ImageView panelImage76;
    private ImageView digit2Pointer;
    private ImageView controlButton9;
    private ImageView panelImage77;
    private ImageView digit3Pointer;
    private ImageView controlButton10;
    private ImageView panelImage78;
    private ImageView digit4Pointer;
    private ImageView panelImage79;
    private ImageView aud4Tap, aud5Button, aud6Button, aud7Tap, aud8Tap;
    private ImageView adfButtonA, adfButtonB, adfButtonC;
    private ImageView panelImage80;
    private LinearLayout panelLayout13, panelLayout14, panelLayout15, panelLayout16, panelLayout17,
            panelLayout18, panelLayout19, panelLayout20, panelLayout21, panelLayout22;
    private Chronometer chronometer;
    private String radioValue1, radioValue2, radioValue3, radioValue4, radioValue5, radioValue6, radioValue7,
            radioValue8, radioValue9, radioValue10, radioValue11, radioValue12, radioValue13, radioValue14,
            radioValue15, radioValue16;
    private String adfFirstDigit;
    private String adfLastDigits;
    private String digit1Value, digit2Value, digit3Value, digit4Value;
    private String audPart1, audPart2, aud5State, aud6State, aud7State, audPart6;
    private LinearLayout panelLayout23;
    private ImageView activeRowIcon;
    private LinearLayout panelLayout24;
    private ImageView secondKeypadIcon;
    private LinearLayout panelLayout25;
    private ImageView thirdKeypadIcon;
    private LinearLayout panelLayout26;
    private ImageView fourthKeypadIcon;
    private LinearLayout panelLayout27;
    private ImageView alarmLed;
    private LinearLayout panelLayout28;
    private ImageView statusIcon;
    private LinearLayout panelLayout29;
    private ImageView adfTap;
    private LinearLayout panelLayout30;
    private ImageView eighthKeypadIcon;
    private LinearLayout panelLayout31;
    private ImageView comSelectorLamp;
    private int channelIndex;
    private boolean dimmed;
    private boolean active;
    private String connectionIp;
    private int blinkPhase;
    private int blinkCount;
    private int lastDialAngle;
    private int dialAngleAnchor;
    private int activeDial;
    private long chronoBase;
    private long chronoStopTime;
    private int activeComSelector;
    private SharedPreferences preferences;
    private float adjustedScreenHeight;
    private float adjustedScreenWidth;
    private AlertDialog connectDialog;
    private boolean paused;
    private int clickDelayMs;
    private String auxValue1;
    private String auxValue2;
    private int chronoMode;
    private boolean adfToggled;
    private boolean frequencyRefreshPending;
    private r1.a_2 interstitialAd;
    private Thread pollThread = null;
    private CommandSender commandSender = NO_OP_LISTENER;

    private void setupPowerButton() {
        // The icon follows channelIndex: 0 is off, 1 is on, 2 is standby; any other value leaves
        // the current image in place.
        switch (channelIndex) {
            case 0:
                powerButton.setImageResource(R.drawable.pwr_off);
                break;
            case 1:
                powerButton.setImageResource(R.drawable.pwr_on);
                break;
            case 2:
                powerButton.setImageResource(R.drawable.pwr_stb);
                break;

            default:
                break;
        }
        powerButton.setOnClickListener(this::onPowerClick);
    }

    private boolean onDial1Touch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastDialAngle = RadioPanelUtils.angleToPoint(controlButton7, event.getX(), event.getY());
                dialAngleAnchor = lastDialAngle;
                paused = true;
                blinkCount = 0;
                return true;

            case MotionEvent.ACTION_MOVE:
                int angle = RadioPanelUtils.angleToPoint(controlButton7, event.getX(), event.getY());
                digit1Pointer.setRotation(angle);
                if (lastDialAngle != angle) {
                    ++blinkCount;
                    lastDialAngle = angle;
                    // A step fires only after blinkPhase * 4 distinct angle readings; with the
                    // default IntMotion of "2" that is 8 readings per digit change. A blinkPhase
                    // of 0 or less never matches, so the pointer still turns but the digit never
                    // changes.
                    if (blinkCount == (blinkPhase * 4)) {
                        blinkCount = 0;
                        // The direction comes from the angle at the previous step compared with
                        // the current angle, not from the single latest reading, so small jitter
                        // between steps does not flip it.
                        boolean swipeLeft = RadioPanelUtils.isOrdered(dialAngleAnchor, angle);
                        dialAngleAnchor = angle;
                        int val;
                        // digit1Value must already hold an integer string here, or parseInt
                        // throws.
                        int swipeVal = Integer.parseInt(digit1Value);
                        if (swipeLeft) {
                            val = swipeVal + 1;
                            // This digit wraps within 0..7 in both directions, e.g. 7 + 1 becomes
                            // 0 and 0 - 1 becomes 7.
                            if (val == 8) {
                                val = 0;
                            }
                        } else {
                            val = swipeVal - 1;
                            if (val == -1) {
                                val = 7;
                            }
                        }
                        digit1Value = Integer.toString(val);
                        // All four digits are sent after every step, not just the one that
                        // changed, e.g. digits 1, 2, 0, 0 give "TRA0:1200".
                        sendCommand(2, "TRA0:" + digit1Value + digit2Value + digit3Value + digit4Value);
                        updateDigitDisplays();
                    }
                }
                return true;

            case MotionEvent.ACTION_UP:
                paused = false;
                return true;
        }
        return false;
    }

    private boolean onDial2Touch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastDialAngle = RadioPanelUtils.angleToPoint(adfButton, event.getX(), event.getY());
                dialAngleAnchor = lastDialAngle;
                paused = true;
                blinkCount = 0;
                return true;

            case MotionEvent.ACTION_MOVE:
                int angle = RadioPanelUtils.angleToPoint(adfButton, event.getX(), event.getY());
                digit2Pointer.setRotation(angle);
                if (lastDialAngle != angle) {
                    ++blinkCount;
                    lastDialAngle = angle;
                    // Same stepping rule as the first dial: one change per blinkPhase * 4 distinct
                    // angle readings.
                    if (blinkCount == (blinkPhase * 4)) {
                        blinkCount = 0;
                        boolean swipeLeft = RadioPanelUtils.isOrdered(dialAngleAnchor, angle);
                        dialAngleAnchor = angle;
                        int val;
                        // digit2Value must already hold an integer string here, or parseInt
                        // throws.
                        int swipeVal = Integer.parseInt(digit2Value);
                        if (swipeLeft) {
                            val = swipeVal + 1;
                            if (val == 8) {
                                val = 0;
                            }
                        } else {
                            val = swipeVal - 1;
                            if (val == -1) {
                                val = 7;
                            }
                        }
                        digit2Value = Integer.toString(val);
                        // The full four-digit code is sent again, with this dial's new value in
                        // second place.
                        sendCommand(2, "TRA0:" + digit1Value + digit2Value + digit3Value + digit4Value);
                        updateDigitDisplays();
                    }
                }
                return true;

            case MotionEvent.ACTION_UP:
                paused = false;
                return true;
        }
        return false;
    }

    private boolean onDial3Touch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastDialAngle = RadioPanelUtils.angleToPoint(controlButton9, event.getX(), event.getY());
                dialAngleAnchor = lastDialAngle;
                paused = true;
                blinkCount = 0;
                return true;

            case MotionEvent.ACTION_MOVE:
                int angle = RadioPanelUtils.angleToPoint(controlButton9, event.getX(), event.getY());
                digit3Pointer.setRotation(angle);
                if (lastDialAngle != angle) {
                    ++blinkCount;
                    lastDialAngle = angle;
                    // Same stepping rule as the first dial: one change per blinkPhase * 4 distinct
                    // angle readings.
                    if (blinkCount == (blinkPhase * 4)) {
                        blinkCount = 0;
                        boolean swipeLeft = RadioPanelUtils.isOrdered(dialAngleAnchor, angle);
                        dialAngleAnchor = angle;
                        int val;
                        // digit3Value must already hold an integer string here, or parseInt
                        // throws.
                        int swipeVal = Integer.parseInt(digit3Value);
                        if (swipeLeft) {
                            val = swipeVal + 1;
                            if (val == 8) {
                                val = 0;
                            }
                        } else {
                            val = swipeVal - 1;
                            if (val == -1) {
                                val = 7;
                            }
                        }
                        digit3Value = Integer.toString(val);
                        sendCommand(2, "TRA0:" + digit1Value + digit2Value + digit3Value + digit4Value);
                        updateDigitDisplays();
                    }
                }
                return true;

            case MotionEvent.ACTION_UP:
                paused = false;
                return true;
        }
        return false;
    }

    private boolean onDial4Touch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastDialAngle = RadioPanelUtils.angleToPoint(controlButton10, event.getX(), event.getY());
                dialAngleAnchor = lastDialAngle;
                paused = true;
                blinkCount = 0;
                return true;

            case MotionEvent.ACTION_MOVE:
                int angle = RadioPanelUtils.angleToPoint(controlButton10, event.getX(), event.getY());
                digit4Pointer.setRotation(angle);
                if (lastDialAngle != angle) {
                    ++blinkCount;
                    lastDialAngle = angle;
                    // Same stepping rule as the first dial: one change per blinkPhase * 4 distinct
                    // angle readings.
                    if (blinkCount == (blinkPhase * 4)) {
                        blinkCount = 0;
                        boolean swipeLeft = RadioPanelUtils.isOrdered(dialAngleAnchor, angle);
                        dialAngleAnchor = angle;
                        int val;
                        // digit4Value must already hold an integer string here, or parseInt
                        // throws.
                        int swipeVal = Integer.parseInt(digit4Value);
                        if (swipeLeft) {
                            val = swipeVal + 1;
                            if (val == 8) {
                                val = 0;
                            }
                        } else {
                            val = swipeVal - 1;
                            if (val == -1) {
                                val = 7;
                            }
                        }
                        digit4Value = Integer.toString(val);
                        sendCommand(2, "TRA0:" + digit1Value + digit2Value + digit3Value + digit4Value);
                        updateDigitDisplays();
                    }
                }
                return true;

            case MotionEvent.ACTION_UP:
                paused = false;
                return true;
        }
        return false;
    }


    private boolean onFrequencyTouch(View v, MotionEvent event) {
        int angle,maxL;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                angle = RadioPanelUtils.angleToPoint(controlButton5, event.getX(), event.getY());
                lastDialAngle = angle;
                dialAngleAnchor = lastDialAngle;
                paused = true;
                blinkCount = 0;
                // The touched side of the knob selects which ADF digits are tuned
                if (angle > 90 && angle < 270) {
                    // activeDial stays fixed for the whole gesture, so dragging across to the
                    // other side of the knob still tunes the part picked at touch-down.
                    activeDial = 2;
                } else {
                    activeDial = 1;
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                angle = RadioPanelUtils.angleToPoint(controlButton5, event.getX(), event.getY());
                if (activeDial == 1) {
                    adfInnerPointer.setRotation(angle);
                } else if (activeDial == 2) {
                    adfOuterPointer.setRotation(angle);
                }
                if (lastDialAngle != angle) {
                    ++blinkCount;
                    lastDialAngle = angle;
                    if (blinkCount == (blinkPhase * 4)) {
                        blinkCount = 0;
                        boolean swipeLeft = RadioPanelUtils.isOrdered(dialAngleAnchor, angle);
                        dialAngleAnchor = angle;
                        int val;
                        switch (activeDial) {
                            case 1:
                                // adfFirstDigit must already hold an integer string here, or
                                // parseInt throws.
                                int swipeVal = Integer.parseInt(adfFirstDigit);
                                if (swipeLeft) {
                                    val = swipeVal + 1;
                                    // The first part runs 1..9 and never shows 0: 9 + 1 wraps to 1
                                    // and 1 - 1 wraps to 9.
                                    if (val == 10) {
                                        val = 1;
                                    }
                                } else {
                                    val = swipeVal - 1;
                                    if (val == 0) {
                                        val = 9;
                                    }
                                }
                                adfFirstDigit = Integer.toString(val);
                                break;
                            case 2:
                                // The second part runs 00..99 and wraps with no carry into the
                                // first digit, so "3" with "99" stepped up gives "300", not "400".
                                maxL = 99;
                                int swipeVal2 = Integer.parseInt(adfLastDigits);
                                if (swipeLeft) {
                                    val = swipeVal2 + 1;
                                    if (val > maxL) {
                                        val = 0;
                                    }
                                } else {
                                    val = swipeVal2 - 1;
                                    if (val < 0) {
                                        val = maxL;
                                    }
                                }
                                adfLastDigits = Integer.toString(val);
                                // Zero-padding keeps the second part two characters wide, so 5 is
                                // sent as "05" and the command stays a fixed length, e.g.
                                // "ADF0:105".
                                if (adfLastDigits.length() < 2) {
                                    adfLastDigits = "0" + adfLastDigits;
                                }
                                break;
                        }
                        // The first and last parts are sent together after each step, whichever
                        // one moved.
                        sendCommand(2, "ADF0:" + adfFirstDigit + adfLastDigits);
                        updateFrequencyDisplay();
                    }
                }
                return true;

            case MotionEvent.ACTION_UP:
                paused = false;
                return true;
        }
        return false;
    }

    private void loadSettings() {
        // Restablecer configuración
        preferences = PreferenceManager.getDefaultSharedPreferences(n());
        dimmed = preferences.getBoolean("isTeclado", true);
        active = preferences.getBoolean("isZonas", false);
        connectionIp = preferences.getString("conexIp", "");
        // The stored IntMotion and retBucle strings must parse as integers, or loading throws
        // NumberFormatException.
        blinkPhase = Integer.parseInt(preferences.getString("IntMotion", "2"));
        // Each load resets the ADF knob to tune the first digit.
        activeDial = 1;
        clickDelayMs = Integer.parseInt(preferences.getString("retBucle", "200"));
        Typeface digitalFont = Typeface.createFromAsset(n().getAssets(), "digitaleds.ttf");
        chronometer.setTypeface(digitalFont);
        chronoMode = 0;
        chronoBase = 0;
        chronoStopTime = 0;
        paused = false;
        // This is true only when the package name contains "trial"; the height reductions below
        // run only in that case.
        frequencyRefreshPending = n().getPackageName().contains("trial");
        adfToggled = preferences.getBoolean("isAdsPersonalizados", true);
        int calibrationX = preferences.getInt("CalibraX", 0);
        adjustedScreenWidth = getResources().getDisplayMetrics().widthPixels;
        adjustedScreenWidth = adjustedScreenWidth + calibrationX;
        int calibrationY = preferences.getInt("CalibraY", 0);
        adjustedScreenHeight = getResources().getDisplayMetrics().heightPixels;
        if (frequencyRefreshPending) {
            // The thresholds and offsets are dp values turned into pixels. At density 2, h1 is
            // 802, h2 is 800, h3 and h4 are 1440, and the offsets are 64, 100 and 180 px.
            int h1 = (int) (401 * getResources().getDisplayMetrics().density);
            int h2 = (int) (400 * getResources().getDisplayMetrics().density);
            int h3 = (int) (720 * getResources().getDisplayMetrics().density);
            int h4 = (int) (720 * getResources().getDisplayMetrics().density);
            int smallOffset = (int) (32 * getResources().getDisplayMetrics().density);
            int mediumOffset = (int) (50 * getResources().getDisplayMetrics().density);
            int largeOffset = (int) (90 * getResources().getDisplayMetrics().density);

            // Each test sees the height left by the one before it. At density 2 a 1000 px height
            // becomes 900 and a 1500 px height becomes 1320; after the 64 px cut the value is
            // already below h2, so the medium cut cannot follow it.
            if (adjustedScreenHeight < h1) {
                adjustedScreenHeight = adjustedScreenHeight - smallOffset;
            }
            if (adjustedScreenHeight > h2) {
                if (adjustedScreenHeight < h4) {
                    adjustedScreenHeight = adjustedScreenHeight - mediumOffset;
                }
            }
            if (adjustedScreenHeight > h3) {
                adjustedScreenHeight = adjustedScreenHeight - largeOffset;
            }
        }
        // The Y calibration is added after any trial reduction, just as the X calibration is added
        // to the raw width.
        adjustedScreenHeight = adjustedScreenHeight + calibrationY;
        AlertDialog.Builder builder =
                new AlertDialog.Builder(new ContextThemeWrapper(n(), R.style.TransparentDialog));
        View v = n().getLayoutInflater().inflate(R.layout.dialog_progreso_connect, null);
        builder.setView(v);
        connectDialog = builder.create();
        // Because the dialog cannot be cancelled by the user, it stays up until code dismisses or
        // cancels it.
        connectDialog.setCancelable(false);

        // Eliminar sonido del touch
        powerButton.setSoundEffectsEnabled(false);
        aud4Tap.setSoundEffectsEnabled(false);
        aud5Button.setSoundEffectsEnabled(false);
        aud6Button.setSoundEffectsEnabled(false);
        aud7Tap.setSoundEffectsEnabled(false);
        aud8Tap.setSoundEffectsEnabled(false);
        panelButton1.setSoundEffectsEnabled(false);
        auxClickButton.setSoundEffectsEnabled(false);
        panelButton2.setSoundEffectsEnabled(false);
        adfButtonA.setSoundEffectsEnabled(false);
        adfButtonB.setSoundEffectsEnabled(false);
        adfButtonC.setSoundEffectsEnabled(false);
        comSelectorLamp.setSoundEffectsEnabled(false);

        // These defaults are set on every load and are not read from preferences.
        audPart1 = "1";
        activeComSelector = 1;
    }

    /**
     * Each digit must parse as an integer; values outside 0..7 match no case and leave that
     * display's image unchanged.
     */
    private void updateDigitDisplays() {
        int digit1 = Integer.parseInt(digit1Value);
        int digit2 = Integer.parseInt(digit2Value);
        int digit3 = Integer.parseInt(digit3Value);
        int digit4 = Integer.parseInt(digit4Value);
        // update display digit 1
        switch (digit1) {
            case 0:
                blankLight1.setImageResource(R.drawable.bla_00);
                break;
            case 1:
                blankLight1.setImageResource(R.drawable.bla_01);
                break;
            case 2:
                blankLight1.setImageResource(R.drawable.bla_02);
                break;
            case 3:
                blankLight1.setImageResource(R.drawable.bla_03);
                break;
            case 4:
                blankLight1.setImageResource(R.drawable.bla_04);
                break;
            case 5:
                blankLight1.setImageResource(R.drawable.bla_05);
                break;
            case 6:
                blankLight1.setImageResource(R.drawable.bla_06);
                break;
            case 7:
                blankLight1.setImageResource(R.drawable.bla_07);
                break;
        }
        // update display digit 2
        switch (digit2) {
            case 0:
                blankLight2.setImageResource(R.drawable.bla_00);
                break;
            case 1:
                blankLight2.setImageResource(R.drawable.bla_01);
                break;
            case 2:
                blankLight2.setImageResource(R.drawable.bla_02);
                break;
            case 3:
                blankLight2.setImageResource(R.drawable.bla_03);
                break;
            case 4:
                blankLight2.setImageResource(R.drawable.bla_04);
                break;
            case 5:
                blankLight2.setImageResource(R.drawable.bla_05);
                break;
            case 6:
                blankLight2.setImageResource(R.drawable.bla_06);
                break;
            case 7:
                blankLight2.setImageResource(R.drawable.bla_07);
                break;
        }
        // update display digit 3
        switch (digit3) {
            case 0:
                blankLight3.setImageResource(R.drawable.bla_00);
                break;
            case 1:
                blankLight3.setImageResource(R.drawable.bla_01);
                break;
            case 2:
                blankLight3.setImageResource(R.drawable.bla_02);
                break;
            case 3:
                blankLight3.setImageResource(R.drawable.bla_03);
                break;
            case 4:
                blankLight3.setImageResource(R.drawable.bla_04);
                break;
            case 5:
                blankLight3.setImageResource(R.drawable.bla_05);
                break;
            case 6:
                blankLight3.setImageResource(R.drawable.bla_06);
                break;
            case 7:
                blankLight3.setImageResource(R.drawable.bla_07);
                break;
        }
        // update display digit 4
        switch (digit4) {
            case 0:
                blankLight4.setImageResource(R.drawable.bla_00);
                break;
            case 1:
                blankLight4.setImageResource(R.drawable.bla_01);
                break;
            case 2:
                blankLight4.setImageResource(R.drawable.bla_02);
                break;
            case 3:
                blankLight4.setImageResource(R.drawable.bla_03);
                break;
            case 4:
                blankLight4.setImageResource(R.drawable.bla_04);
                break;
            case 5:
                blankLight4.setImageResource(R.drawable.bla_05);
                break;
            case 6:
                blankLight4.setImageResource(R.drawable.bla_06);
                break;
            case 7:
                blankLight4.setImageResource(R.drawable.bla_07);
                break;
        }
    }

    private void initKnobs() {
        // All eight keypad icons are enabled or disabled together from the isTeclado preference,
        // which defaults to true.
        if (dimmed) {
            activeRowIcon.setEnabled(true);
            secondKeypadIcon.setEnabled(true);
            thirdKeypadIcon.setEnabled(true);
            fourthKeypadIcon.setEnabled(true);
            alarmLed.setEnabled(true);
            statusIcon.setEnabled(true);
            adfTap.setEnabled(true);
            eighthKeypadIcon.setEnabled(true);

        } else {
            activeRowIcon.setEnabled(false);
            secondKeypadIcon.setEnabled(false);
            thirdKeypadIcon.setEnabled(false);
            fourthKeypadIcon.setEnabled(false);
            alarmLed.setEnabled(false);
            statusIcon.setEnabled(false);
            adfTap.setEnabled(false);
            eighthKeypadIcon.setEnabled(false);
        }
    }

    @SuppressLint("CommitPrefEdits")
    private void saveChronoState() {
        // apply() writes in the background, so code that reads these keys straight back from disk
        // may still see the old values.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("modoCrono", chronoMode);
        editor.putLong("crStart", chronoBase);
        editor.putLong("crStop", chronoStopTime);
        editor.apply();
    }

   private void onPowerClick(View v) {
        RadioPanelUtils.playSound(n(), R.raw.sound_power);
        switch (channelIndex) {
            case 0:
                // channelIndex is not changed in this branch; it stays 0 until some other code
                // moves it on.
                connectDialog.show();
                powerButton.setImageResource(R.drawable.pwr_stb);
                sendCommand(0, "CONECT:" + connectionIp);
                try {
                    // This sleep blocks the thread that handles the click for clickDelayMs, which
                    // is 200 ms by default.
                    Thread.sleep(clickDelayMs);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                break;
            case 1:
                powerButton.setImageResource(R.drawable.pwr_off);
                paused = true;
                // paused is set before the interrupt, and pollThread must be non-null here, or
                // this call throws.
                pollThread.interrupt();
                sendCommand(0, "DESCON");
                // Going back to 0 lets the next click take the connect branch again.
                channelIndex = 0;
                disableRadioControls();
                disableAllControls();
                break;
            case 2:
                // From standby the button just returns to off and sends no command.
                powerButton.setImageResource(R.drawable.pwr_off);
                channelIndex = 0;
                break;
            default:
                break;
        }
    }

    private void startConnectTask() {
        DatabaseManager.initializeInstance2(new NavDatabaseHelper(n()));
    }

    private static void closeConnectErrorDialog(AlertDialog dialog, View v) {
        // cancel() also runs any cancel listener set on the dialog, unlike a plain dismiss.
        dialog.cancel();
    }

    private static void closeVersionErrorDialog(AlertDialog dialog, View v) {
        // cancel() also runs any cancel listener set on the dialog, unlike a plain dismiss.
        dialog.cancel();
    }



    private void onAudioToggleClick(View v) {
        RadioPanelUtils.playSound(n(), R.raw.sound_boton);
        // Any value other than "1" counts as off and is switched to "1"; a null audPart2 throws
        // here.
        if (audPart2.equals("1")) {
            audPart2 = "0";
            aud4Tap.setImageResource(R.drawable.aud4off);
        } else {
            audPart2 = "1";
            aud4Tap.setImageResource(R.drawable.aud4on);
        }
        // The message has a fixed layout with "00" after the first part; with audPart1 "1",
        // audPart2 "1" and the other parts "0" it reads "AUD0:10010000".
        sendCommand(2, "AUD0:" + audPart1 + "00" + audPart2 + aud5State + aud6State + aud7State + audPart6);
    }


}
