package com.lorridex.fsradiopanel;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.lorridex.fsradiopanel.trial.R;

import app.database.DatabaseManager;
import app.database.NavDatabaseHelper;

/**
 * The host activity must implement CommandSender, because onCreate throws IllegalStateException
 * otherwise. restoreConnectionState reads the starting connection state from the "STA" argument,
 * so the fragment needs an arguments Bundle before its view is created.
 */
public class RadioPanelFragment3 extends Fragment {

    /**
     * Receives each page request as a page code plus the connection state.
     */
    interface CommandSender {
        /**
         * Called by the SET, MAP, PAN, HSI, PFD, FGP and FMS handlers, each time after polling has
         * been interrupted and the chronometer state saved. state is connectionState exactly as it
         * stood at the click.
         */
        void onPageSelected(String page, int state);
    }

    /**
     * Public and static, so it can be reached without a reference to this fragment.
     * initMessageHandler assigns a new handler on each onViewCreated; nothing here ever sets it
     * back to null.
     */
    public static Handler uiHandler;
    /**
     * Used before onCreate attaches the activity and again after onDetach. A page request made
     * while detached then goes to ignorePage, which does nothing, instead of failing on a null
     * callback.
     */
    private final static CommandSender NO_OP_LISTENER = (page, state) -> ignorePage(page, state);

    /**
     * One-character audio states. aud4State to aud8State come only from positions 67 to 71 of an
     * 87-character status reply, so they stay null until the first such reply. aud1State is set to
     * "1" in loadSettings and is never read from the server.
     */
    private String aud1State, aud4State, aud5State, aud6State, aud7State, aud8State;
    /**
     * Container layouts whose padding applyScaledLayout sets to place each group of controls on
     * the scaled 800 x 1172 grid.
     */
    private LinearLayout powerLayout, com1RotLayout, nav1RotLayout, nav2RotLayout, adfRotLayout, audioLayout;
    private ImageView powerButton;
    private ImageView panButton;
    private ImageView mapButton;
    private ImageView hsiButton;
    private ImageView pfdButton;
    private ImageView fgpButton;
    private ImageView comButton;
    private ImageView fmsButton;
    private LinearLayout switchCom1Layout;
    private LinearLayout switchNav1Layout;
    private LinearLayout switchNav2Layout;
    private LinearLayout settingLayout;
    private LinearLayout dme1Layout;
    private LinearLayout dme2Layout;
    private LinearLayout transponderLayout;
    private LinearLayout cronoCroLayout;
    private LinearLayout cronoBotLayout;
    /**
     * Each frequency row has six image slots: three digits, the decimal point in slot 4, and two
     * digits in slots 5 and 6.
     */
    private ImageView com1Act1, com1Act2, com1Act3, com1Act4, com1Act5, com1Act6,
            com1Stb1, com1Stb2, com1Stb3, com1Stb4, com1Stb5, com1Stb6;
    private ImageView switchCom1Button;
    private ImageView com1Tap;
    private ImageView com1Shadow;
    private ImageView com1RotExt;
    private ImageView com1RotInt;
    /**
     * The NAV1 rows use the same six-slot layout; showFrequency fills the active row and
     * updateActiveFrequency the standby row.
     */
    private ImageView nav1Act1, nav1Act2, nav1Act3, nav1Act4, nav1Act5, nav1Act6,
            nav1Stb1, nav1Stb2, nav1Stb3, nav1Stb4, nav1Stb5, nav1Stb6;
    private ImageView switchNav1Button;
    private ImageView nav1Tap;
    private ImageView nav1Shadow;
    private ImageView nav1RotExt;
    private ImageView nav1RotInt;
    /**
     * Amber rows drawn by refreshDisplays: slots 1 to 3 take digits, slot 4 the point, slot 5 a
     * digit and slot 6 a fixed zero while lit.
     */
    private ImageView dme1Digit1, dme1Digit2, dme1Digit3, dme1Digit4, dme1Digit5, dme1Digit6;
    /**
     * The NAV2 rows; updateKnobDisplay fills the active row from adfActive and adfStandby, and
     * updateSecondaryFrequency the standby row from dmeCodeA and dmeCodeB.
     */
    private ImageView nav2Act1, nav2Act2, nav2Act3, nav2Act4, nav2Act5, nav2Act6,
            nav2Stb1, nav2Stb2, nav2Stb3, nav2Stb4, nav2Stb5, nav2Stb6;
    private ImageView switchNav2Button;
    private ImageView nav2Tap;
    private ImageView nav2Shadow;
    private ImageView nav2RotExt;
    private ImageView nav2RotInt;
    private ImageView dme2Digit1, dme2Digit2, dme2Digit3, dme2Digit4, dme2Digit5, dme2Digit6;
    /**
     * ADF readout drawn by updateFrequencyDisplay: slot 1 is a fixed zero, slots 2 to 4 the three
     * ADF digits, slot 5 the point and slot 6 a fixed zero.
     */
    private ImageView adfFreq1, adfFreq2, adfFreq3, adfFreq4, adfFreq5, adfFreq6;
    private ImageView adfTap;
    private ImageView adfShadow;
    private ImageView adfRotExt;
    private ImageView adfRotInt;
    /**
     * Four transponder indicators drawn with the bla_ images, one per digit 0 to 7.
     */
    private ImageView traFreq1, traFreq2, traFreq3, traFreq4;
    /**
     * Each transponder knob has three stacked images: the tap area that receives touches, a
     * shadow, and the part that rotates with the finger.
     */
    private ImageView tra1Tap, tra1Shadow, tra1RotButton;
    private ImageView tra2Tap, tra2Shadow, tra2RotButton;
    private ImageView tra3Tap, tra3Shadow, tra3RotButton;
    private ImageView tra4Tap, tra4Shadow, tra4RotButton;
    /**
     * Audio lamp buttons; aud4Tap to aud8Tap toggle states and send AUD0 commands, while aud1Tap
     * is only drawn.
     */
    private ImageView aud1Tap, aud4Tap, aud5Tap, aud6Tap, aud7Tap, aud8Tap;
    private Chronometer chronometer;
    private ImageView cronoStartButton;
    private ImageView cronoStopButton;
    private ImageView cronoClearButton;
    private ImageView settingTap;
    private LinearLayout com1ActLayout;
    private LinearLayout com1StbLayout;
    private LinearLayout nav1ActLayout;
    private LinearLayout nav1StbLayout;
    private LinearLayout nav2ActLayout;
    private LinearLayout nav2StbLayout;
    private LinearLayout adfFreqLayout;
    /**
     * Tap areas over each frequency row that open entry dialogs; initKnobs and disableAllControls
     * switch them on and off.
     */
    private LinearLayout com1ActTapLayout;
    private ImageView com1ActTap;
    private LinearLayout com1StbTapLayout;
    private ImageView com1StbTap;
    private LinearLayout nav1ActTapLayout;
    private ImageView nav1ActTap;
    private LinearLayout nav1StbTapLayout;
    private ImageView nav1StbTap;
    private LinearLayout nav2ActTapLayout;
    private ImageView nav2ActTap;
    private LinearLayout nav2StbTapLayout;
    private ImageView nav2StbTap;
    private LinearLayout adfFreqTapLayout;
    private ImageView adfFreqTap;
    private LinearLayout traFreqTapLayout;
    private ImageView traFreqTap;
    private LinearLayout comsButtonLayout;
    private ImageView comsButton;
	/**
	 * Frecuencias COM1 (activa y standby)
	 */
	private String com1ActiveWhole;
	/**
	 * Whole parts are three characters and fractions two. showMainFrequency and
	 * showSecondaryFrequency parse them digit by digit, so a shorter string makes that parsing
	 * throw.
	 */
	private String com1ActiveFraction;
	private String com1StandbyWhole;
	private String com1StandbyFraction;
	
	/**
	 * Frecuencias COM2 (activa y standby)
	 */
	private String com2ActiveWhole;
	/**
	 * Filled from offsets 73 to 85 of the status reply; the COM swap, knob and dialogs use these
	 * instead of the COM1 pair when activeComSelector is 2.
	 */
	private String com2ActiveFraction;
	private String com2StandbyWhole;
	private String com2StandbyFraction;
	
	/**
	 * NAV1 pair, set from the status reply, the NAV1 dialogs, the NAV1 knob and the swap button.
	 * Every NAV1 command carries all four, as active whole.fraction, a dash, then standby
	 * whole.fraction.
	 */
	private String nav1ActiveMhz;
	private String nav1ActiveKhz;
	private String nav1StandbyMhz;
	private String nav1StandbyKhz;
	/**
	 * Sent as the first pair of every NAV2 command and drawn on the nav2Act row by
	 * updateKnobDisplay; the NAV2 active dialog writes them.
	 */
	private String adfActive;
	private String adfStandby;
	/**
	 * Sent as the second pair of every NAV2 command, drawn on the nav2Stb row by
	 * updateSecondaryFrequency and stepped by onDialTouch2.
	 */
	private String dmeCodeA;
	private String dmeCodeB;
    /**
     * The ADF value split into one leading digit and two trailing digits; ADF0 commands join them
     * as they are, so "3" and "05" give "ADF0:305".
     */
    private String adfFirstDigit;
    private String adfLastDigits;
    /**
     * One character per transponder digit. Every TRA0 command sends all four together, so changing
     * one knob resends the whole code.
     */
    private String digit1Value, digit2Value, digit3Value, digit4Value;
    /**
     * This uses the same five-character layout as altFreqPrimary and drives the second amber display.
     */
    private String altFreqDecimal;

    /**
     * Characters 0 to 4 of the status reply; refreshDisplays reads indexes 0, 1, 2 and 4 of it to
     * draw the first amber display.
     */
    private String altFreqPrimary;
	/**
	 * Value 0 is the off state; setupPowerButton, onPowerClick and restoreSession each switch on
	 * it.
	 */
	private int connectionState; //1=Activo, 2=Error Conexion
    /**
     * Read from the "isTeclado" preference, default true; initKnobs enables the eight frequency
     * tap areas only while it is true.
     */
    private boolean dimmed;
    /**
     * Read from the "isZonas" preference, default false; when true updateTapBackgrounds gives the
     * tap views the tap0 background instead of tap.
     */
    private boolean active;
    /**
     * Appended to the CONECT command sent when the power button is pressed while off.
     */
    private String connectionIp;
    /**
     * Read as a string preference and parsed, default "2". Each knob needs blinkPhase * 4 distinct
     * angle readings per tuning step, so the default means one step every 8 angle changes.
     */
    private int blinkPhase;
    /**
     * Counts angle changes since the last tuning step. All knob handlers share it; each
     * ACTION_DOWN and each step reset it to 0.
     */
    private int blinkCount;
    /**
     * The last angle seen during a drag; a MOVE that reports the same angle is not counted.
     */
    private int lastDialAngle;
    /**
     * The angle at the previous tuning step; SoundPlayer.isOrdered compares it with the current
     * angle and its result picks the step direction.
     */
    private int dialAngleAnchor;
	/**
	 * Chosen at touch down from the press angle: more than 90 and less than 270 selects 2,
	 * anything else selects 1.
	 */
	private int activeDial; //1=mando MHz, 2=mando kHz
	/**
	 * 1 or 2, flipped by comsButton; it decides which COM pair the displays, knob, swap button and
	 * dialogs read and write.
	 */
	private int activeComSelector; //COM Activo
    /**
     * SystemClock.elapsedRealtime value used as the chronometer base; 0 means not started since
     * the last reset.
     */
    private long chronoBase;
    /**
     * elapsedRealtime at the last stop; chronoStopTime minus chronoBase is the time already
     * counted, which a later start resumes from.
     */
    private long chronoStopTime;
    private SharedPreferences preferences;
    /**
     * Screen pixels plus calibration offsets; applyScaledLayout derives every padding and size
     * from these two values.
     */
    private float adjustedScreenWidth;
    private float adjustedScreenHeight;
    /**
     * Non-cancelable progress dialog shown while connecting; onConnectResult closes it on
     * CONECT_ERR and onVersionResult closes it on any version reply.
     */
    private AlertDialog connectDialog;
	/**
	 * volatile because PollThread reads it on its own thread while the UI handlers write it.
	 */
	private volatile boolean paused; //Si se ha pedido pausar el bucle
    /**
     * Read from "retBucle", default "200". It is both the poll period and the length of several
     * blocking sleeps after button presses.
     */
    private int clickDelayMs;
	private int chronoMode; //0=reiniciado, 1=en marcha, 2=parado
    /**
     * Read from "isAdsPersonalizados", default true; when false loadInterstitial adds the npa
     * extra to the ad request.
     */
    private boolean adfToggled;
    /**
     * True only when the package name contains "trial". It gates the height correction in
     * loadSettings, interstitial loading, and the database check after each status reply.
     */
    private boolean frequencyRefreshPending;
    /**
     * Set when an ad finishes loading and cleared when it is dismissed or fails; checkTrialState
     * shows it only while it is non-null.
     */
    private InterstitialAd interstitialAd;
	/**
	 * Replaced by a new PollThread after a version match, when restoreSession finds state 1, and
	 * after an ad is dismissed; interrupted on power off, connect errors, page buttons and
	 * onDestroy.
	 */
	private Thread pollThread = null;  //Hilo de lectura al servidor
    /**
     * Starts as the no-op listener so page requests before onCreate or after onDetach are
     * harmless.
     */
    private CommandSender commandSender = NO_OP_LISTENER;

    /**
     * Called from onViewCreated after restoreConnectionState, so the icon reflects the state
     * passed in the arguments.
     */
    private void setupPowerButton() {
        // The icon follows connectionState: 0 is off, 1 is on, 2 is standby; any other value leaves
        // the current image in place.
        switch (connectionState) {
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

    /**
     * Drag handler for the first transponder knob. ACTION_DOWN stores the start angle and pauses
     * polling; every blinkPhase * 4 angle changes step digit1Value by one within 0 to 7, send the
     * whole code and redraw the indicators. Example: with digit1Value "7" a step up gives 8, which
     * wraps to 0, and with the other digits "2", "0", "0" the command is "TRA0:0200".
     */
    private boolean onDial1Touch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastDialAngle = SoundPlayer.angleToPoint(tra1Tap, event.getX(), event.getY());
                dialAngleAnchor = lastDialAngle;
                // Pausing stops PollThread from sending RADI and makes uiHandler drop status
                // replies, so no reply can overwrite the digit while the knob turns.
                paused = true;
                blinkCount = 0;
                return true;

            case MotionEvent.ACTION_MOVE:
                // The knob image follows the finger on every MOVE, even when no tuning step is
                // due.
                int angle = SoundPlayer.angleToPoint(tra1Tap, event.getX(), event.getY());
                tra1RotButton.setRotation(angle);
                if (lastDialAngle != angle) {
                    ++blinkCount;
                    lastDialAngle = angle;
                    // With the default blinkPhase of 2, a step happens on the eighth distinct
                    // angle after the last step.
                    if (blinkCount == (blinkPhase * 4)) {
                        blinkCount = 0;
                        boolean swipeLeft = SoundPlayer.isOrdered(dialAngleAnchor, angle);
                        dialAngleAnchor = angle;
                        int val;
                        // parseInt throws if digit1Value is null or not numeric, so a drag before
                        // the first status reply fails here.
                        int swipeVal = Integer.parseInt(digit1Value);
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
                        digit1Value = Integer.toString(val);
                        // Type 2 carries value changes; the server gets the full four-digit code,
                        // not just the changed digit.
                        sendCommand(2, "TRA0:" + digit1Value + digit2Value + digit3Value + digit4Value);
                        updateDigitDisplays();
                    }
                }
                return true;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Polling resumes on release or cancel; the next accepted status reply redraws
                // from the server's values.
                paused = false;
                return true;
        }
        return false;
    }

    /**
     * Same steps as onDial1Touch for the second transponder digit, reading the angle from tra2Tap
     * and rotating tra2RotButton; digit2Value wraps 7 to 0 going up and 0 to 7 going down.
     */
    private boolean onDial2Touch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastDialAngle = SoundPlayer.angleToPoint(tra2Tap, event.getX(), event.getY());
                dialAngleAnchor = lastDialAngle;
                paused = true;
                blinkCount = 0;
                return true;

            case MotionEvent.ACTION_MOVE:
                int angle = SoundPlayer.angleToPoint(tra2Tap, event.getX(), event.getY());
                tra2RotButton.setRotation(angle);
                if (lastDialAngle != angle) {
                    ++blinkCount;
                    lastDialAngle = angle;
                    if (blinkCount == (blinkPhase * 4)) {
                        blinkCount = 0;
                        boolean swipeLeft = SoundPlayer.isOrdered(dialAngleAnchor, angle);
                        dialAngleAnchor = angle;
                        int val;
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
                        sendCommand(2, "TRA0:" + digit1Value + digit2Value + digit3Value + digit4Value);
                        updateDigitDisplays();
                    }
                }
                return true;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                paused = false;
                return true;
        }
        return false;
    }

    /**
     * Same steps as onDial1Touch for the third transponder digit, using tra3Tap and tra3RotButton
     * and stepping digit3Value within 0 to 7.
     */
    private boolean onDial3Touch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastDialAngle = SoundPlayer.angleToPoint(tra3Tap, event.getX(), event.getY());
                dialAngleAnchor = lastDialAngle;
                paused = true;
                blinkCount = 0;
                return true;

            case MotionEvent.ACTION_MOVE:
                int angle = SoundPlayer.angleToPoint(tra3Tap, event.getX(), event.getY());
                tra3RotButton.setRotation(angle);
                if (lastDialAngle != angle) {
                    ++blinkCount;
                    lastDialAngle = angle;
                    if (blinkCount == (blinkPhase * 4)) {
                        blinkCount = 0;
                        boolean swipeLeft = SoundPlayer.isOrdered(dialAngleAnchor, angle);
                        dialAngleAnchor = angle;
                        int val;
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

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                paused = false;
                return true;
        }
        return false;
    }

    /**
     * Same steps as onDial1Touch for the fourth transponder digit, using tra4Tap and tra4RotButton
     * and stepping digit4Value within 0 to 7.
     */
    private boolean onDial4Touch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastDialAngle = SoundPlayer.angleToPoint(tra4Tap, event.getX(), event.getY());
                dialAngleAnchor = lastDialAngle;
                paused = true;
                blinkCount = 0;
                return true;

            case MotionEvent.ACTION_MOVE:
                int angle = SoundPlayer.angleToPoint(tra4Tap, event.getX(), event.getY());
                tra4RotButton.setRotation(angle);
                if (lastDialAngle != angle) {
                    ++blinkCount;
                    lastDialAngle = angle;
                    if (blinkCount == (blinkPhase * 4)) {
                        blinkCount = 0;
                        boolean swipeLeft = SoundPlayer.isOrdered(dialAngleAnchor, angle);
                        dialAngleAnchor = angle;
                        int val;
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

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                paused = false;
                return true;
        }
        return false;
    }


    /**
     * Drag handler for the ADF knob. activeDial 1 steps the leading digit and rotates the outer
     * image; activeDial 2 steps the two trailing digits and rotates the inner image. Each step
     * sends the joined ADF0 value and redraws the ADF row. Example: trailing digits "99" stepped
     * up give 100, which exceeds 99 and wraps to 0, padded to "00"; with leading digit "3" the
     * command is "ADF0:300".
     */
    private boolean onFrequencyTouch(View v, MotionEvent event) {
        // maxL is set only in the trailing-digit branch, as the top of the 00 to 99 range.
        int angle,maxL;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                angle = SoundPlayer.angleToPoint(adfTap, event.getX(), event.getY());
                lastDialAngle = angle;
                dialAngleAnchor = lastDialAngle;
                paused = true;
                blinkCount = 0;
                // The touched side of the knob selects which ADF digits are tuned
                if (angle > 90 && angle < 270) {
                    activeDial = 2;
                } else {
                    activeDial = 1;
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                angle = SoundPlayer.angleToPoint(adfTap, event.getX(), event.getY());
                if (activeDial == 1) {
                    adfRotExt.setRotation(angle);
                } else if (activeDial == 2) {
                    adfRotInt.setRotation(angle);
                }
                if (lastDialAngle != angle) {
                    ++blinkCount;
                    lastDialAngle = angle;
                    if (blinkCount == (blinkPhase * 4)) {
                        blinkCount = 0;
                        boolean swipeLeft = SoundPlayer.isOrdered(dialAngleAnchor, angle);
                        dialAngleAnchor = angle;
                        int val;
                        switch (activeDial) {
                            case 1:
                                // The leading digit cycles through 1 to 9: 9 plus one becomes 1
                                // and 1 minus one becomes 9, so the knob never produces 0 here.
                                int swipeVal = Integer.parseInt(adfFirstDigit);
                                if (swipeLeft) {
                                    val = swipeVal + 1;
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
                                // Padding keeps the trailing part at two characters, which
                                // updateFrequencyDisplay needs; 7 becomes "07".
                                if (adfLastDigits.length() < 2) {
                                    adfLastDigits = "0" + adfLastDigits;
                                }
                                break;
                        }
                        // No separator sits between the parts, so the command is "ADF0:" followed
                        // by three digits when both parts have their usual lengths.
                        sendCommand(2, "ADF0:" + adfFirstDigit + adfLastDigits);
                        updateFrequencyDisplay();
                    }
                }
                return true;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                paused = false;
                return true;
        }
        return false;
    }

    /**
     * Needs bindViews to have run, since it sets the chronometer font and button sound flags. It
     * reads the preferences into fields, computes the adjusted screen size used by
     * applyScaledLayout, builds the connect dialog and sets starting values.
     */
    private void loadSettings() {
        // Restablecer configuración
        preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        dimmed = preferences.getBoolean("isTeclado", true);
        active = preferences.getBoolean("isZonas", false);
        connectionIp = preferences.getString("conexIp", "");
        // parseInt throws NumberFormatException if the stored preference text is not an integer.
        blinkPhase = Integer.parseInt(preferences.getString("IntMotion", "2"));
        activeDial = 1;
        clickDelayMs = Integer.parseInt(preferences.getString("retBucle", "200"));
        // The chronometer draws with the digitaleds.ttf asset; a missing asset makes
        // createFromAsset throw.
        Typeface digitalFont = Typeface.createFromAsset(requireActivity().getAssets(), "digitaleds.ttf");
        chronometer.setTypeface(digitalFont);
        chronoMode = 0;
        chronoBase = 0;
        chronoStopTime = 0;
        paused = false;
        // The package-name test decides the trial behaviour for the whole fragment.
        frequencyRefreshPending = requireActivity().getPackageName().contains("trial");
        adfToggled = preferences.getBoolean("isAdsPersonalizados", true);
        // Calibration offsets are plain pixel counts added to the measured screen size, so a
        // positive value makes every scaled view larger.
        int calibrationX = preferences.getInt("CalibraX", 0);
        adjustedScreenWidth = getResources().getDisplayMetrics().widthPixels;
        adjustedScreenWidth = adjustedScreenWidth + calibrationX;
        int calibrationY = preferences.getInt("CalibraY", 0);
        adjustedScreenHeight = getResources().getDisplayMetrics().heightPixels;
        // Only the trial build shortens the height, by one band chosen from the height in dp:
        // under 401 subtract 32, over 400 and under 720 subtract 50, over 720 subtract 90. Each
        // subtraction leaves the value below the next threshold, so only one applies, and exactly
        // 720 dp is left as is. Example at density 2: 1500 px exceeds 1440 and becomes 1320.
        if (frequencyRefreshPending) {
            int h1 = (int) (401 * getResources().getDisplayMetrics().density);
            int h2 = (int) (400 * getResources().getDisplayMetrics().density);
            int h3 = (int) (720 * getResources().getDisplayMetrics().density);
            int h4 = (int) (720 * getResources().getDisplayMetrics().density);
            int smallOffset = (int) (32 * getResources().getDisplayMetrics().density);
            int mediumOffset = (int) (50 * getResources().getDisplayMetrics().density);
            int largeOffset = (int) (90 * getResources().getDisplayMetrics().density);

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
        // The Y calibration is added after the band correction, so it applies in both builds.
        adjustedScreenHeight = adjustedScreenHeight + calibrationY;
        AlertDialog.Builder builder =
                new AlertDialog.Builder(new ContextThemeWrapper(requireActivity(), R.style.TransparentDialog));
        // The dialog layout is inflated with a null parent, so the dialog supplies its frame.
        View v = requireActivity().getLayoutInflater().inflate(R.layout.dialog_progreso_connect, null);
        builder.setView(v);
        connectDialog = builder.create();
        // Not cancelable, so the dialog stays until onConnectResult or onVersionResult cancels it.
        connectDialog.setCancelable(false);

        // Eliminar sonido del touch
        powerButton.setSoundEffectsEnabled(false);
        aud4Tap.setSoundEffectsEnabled(false);
        aud5Tap.setSoundEffectsEnabled(false);
        aud6Tap.setSoundEffectsEnabled(false);
        aud7Tap.setSoundEffectsEnabled(false);
        aud8Tap.setSoundEffectsEnabled(false);
        switchCom1Button.setSoundEffectsEnabled(false);
        switchNav1Button.setSoundEffectsEnabled(false);
        switchNav2Button.setSoundEffectsEnabled(false);
        cronoStartButton.setSoundEffectsEnabled(false);
        cronoStopButton.setSoundEffectsEnabled(false);
        cronoClearButton.setSoundEffectsEnabled(false);
        comsButton.setSoundEffectsEnabled(false);

        // aud1State is fixed at "1" and leads every AUD0 command; the status reply never changes
        // it.
        aud1State = "1";
        // COM1 is selected at start; comsButton's image is not set here.
        activeComSelector = 1;
    }

    /**
     * Draws the four transponder indicators with the bla_ images. Values outside 0 to 7 match no
     * case and leave the old image, while a null or non-numeric digit makes parseInt throw before
     * anything is drawn.
     */
    private void updateDigitDisplays() {
        int digit1 = Integer.parseInt(digit1Value);
        int digit2 = Integer.parseInt(digit2Value);
        int digit3 = Integer.parseInt(digit3Value);
        int digit4 = Integer.parseInt(digit4Value);
        // update display digit 1
        switch (digit1) {
            case 0:
                traFreq1.setImageResource(R.drawable.bla_00);
                break;
            case 1:
                traFreq1.setImageResource(R.drawable.bla_01);
                break;
            case 2:
                traFreq1.setImageResource(R.drawable.bla_02);
                break;
            case 3:
                traFreq1.setImageResource(R.drawable.bla_03);
                break;
            case 4:
                traFreq1.setImageResource(R.drawable.bla_04);
                break;
            case 5:
                traFreq1.setImageResource(R.drawable.bla_05);
                break;
            case 6:
                traFreq1.setImageResource(R.drawable.bla_06);
                break;
            case 7:
                traFreq1.setImageResource(R.drawable.bla_07);
                break;
        }
        // update display digit 2
        switch (digit2) {
            case 0:
                traFreq2.setImageResource(R.drawable.bla_00);
                break;
            case 1:
                traFreq2.setImageResource(R.drawable.bla_01);
                break;
            case 2:
                traFreq2.setImageResource(R.drawable.bla_02);
                break;
            case 3:
                traFreq2.setImageResource(R.drawable.bla_03);
                break;
            case 4:
                traFreq2.setImageResource(R.drawable.bla_04);
                break;
            case 5:
                traFreq2.setImageResource(R.drawable.bla_05);
                break;
            case 6:
                traFreq2.setImageResource(R.drawable.bla_06);
                break;
            case 7:
                traFreq2.setImageResource(R.drawable.bla_07);
                break;
        }
        // update display digit 3
        switch (digit3) {
            case 0:
                traFreq3.setImageResource(R.drawable.bla_00);
                break;
            case 1:
                traFreq3.setImageResource(R.drawable.bla_01);
                break;
            case 2:
                traFreq3.setImageResource(R.drawable.bla_02);
                break;
            case 3:
                traFreq3.setImageResource(R.drawable.bla_03);
                break;
            case 4:
                traFreq3.setImageResource(R.drawable.bla_04);
                break;
            case 5:
                traFreq3.setImageResource(R.drawable.bla_05);
                break;
            case 6:
                traFreq3.setImageResource(R.drawable.bla_06);
                break;
            case 7:
                traFreq3.setImageResource(R.drawable.bla_07);
                break;
        }
        // update display digit 4
        switch (digit4) {
            case 0:
                traFreq4.setImageResource(R.drawable.bla_00);
                break;
            case 1:
                traFreq4.setImageResource(R.drawable.bla_01);
                break;
            case 2:
                traFreq4.setImageResource(R.drawable.bla_02);
                break;
            case 3:
                traFreq4.setImageResource(R.drawable.bla_03);
                break;
            case 4:
                traFreq4.setImageResource(R.drawable.bla_04);
                break;
            case 5:
                traFreq4.setImageResource(R.drawable.bla_05);
                break;
            case 6:
                traFreq4.setImageResource(R.drawable.bla_06);
                break;
            case 7:
                traFreq4.setImageResource(R.drawable.bla_07);
                break;
        }
    }

    /**
     * Switches only the eight frequency tap areas that open dialogs, according to dimmed.
     * enableAllButtons leaves these areas alone, so onVersionResult calls this after it to restore
     * them once disableAllControls has turned them off.
     */
    private void initKnobs() {
        if (dimmed) {
            com1ActTap.setEnabled(true);
            com1StbTap.setEnabled(true);
            nav1ActTap.setEnabled(true);
            nav1StbTap.setEnabled(true);
            nav2ActTap.setEnabled(true);
            nav2StbTap.setEnabled(true);
            adfFreqTap.setEnabled(true);
            traFreqTap.setEnabled(true);

        } else {
            com1ActTap.setEnabled(false);
            com1StbTap.setEnabled(false);
            nav1ActTap.setEnabled(false);
            nav1StbTap.setEnabled(false);
            nav2ActTap.setEnabled(false);
            nav2StbTap.setEnabled(false);
            adfFreqTap.setEnabled(false);
            traFreqTap.setEnabled(false);
        }
    }

    /**
     * Stores chronoMode, chronoBase and chronoStopTime so restoreChronometer can rebuild the
     * chronometer when the view is created again. apply() writes in the background and does not
     * report failure.
     */
    @SuppressLint("CommitPrefEdits")
    private void saveChronoState() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("modoCrono", chronoMode);
        editor.putLong("crStart", chronoBase);
        editor.putLong("crStop", chronoStopTime);
        editor.apply();
    }

   /**
    * Power toggle keyed on connectionState. From 0 it shows the progress dialog, sets the standby
    * icon and sends CONECT with the IP; the replies move the state on. From 1 it stops polling,
    * sends DESCON, sets state 0 and blanks and disables the panel. From 2 it sets the off icon and
    * state 0 without sending anything.
    */
   private void onPowerClick(View v) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_power);
        switch (connectionState) {
            case 0:
                // connectionState is not changed in this branch; it stays 0 until some other code
                // moves it on.
                connectDialog.show();
                powerButton.setImageResource(R.drawable.pwr_stb);
                // Type 0 carries connection commands; DESCON below uses the same type.
                sendCommand(0, "CONECT:" + connectionIp);
                try {
                    // This sleep blocks the UI thread for clickDelayMs, 200 ms by default.
                    Thread.sleep(clickDelayMs);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                break;
            case 1:
                powerButton.setImageResource(R.drawable.pwr_off);
                // paused is set before the interrupt, so a RADI send already under way cannot be
                // followed by another.
                paused = true;
                // State 1 is set only by onVersionResult, which starts a thread, or comes from the
                // arguments, where restoreSession starts one, so pollThread is set here.
                pollThread.interrupt();
                sendCommand(0, "DESCON");
                connectionState = 0;
                // Blanking comes before disabling, so the panel shows off images and cannot be
                // touched.
                disableRadioControls();
                disableAllControls();
                break;
            case 2:
                powerButton.setImageResource(R.drawable.pwr_off);
                connectionState = 0;
                break;
            default:
                break;
        }
    }

    /**
     * Sets up the shared DatabaseManager with a NavDatabaseHelper; checkTrialState calls
     * DatabaseManager.getInstance, which depends on this having run.
     */
    private void startConnectTask() {
        DatabaseManager.initializeInstance(new NavDatabaseHelper(requireActivity()));
    }

    /**
     * Only closes the connect error dialog; the clicked view is not used.
     */
    private static void closeConnectErrorDialog(AlertDialog dialog, View v) {
        dialog.cancel();
    }

    /**
     * Only closes the version error dialog; the clicked view is not used.
     */
    private static void closeVersionErrorDialog(AlertDialog dialog, View v) {
        dialog.cancel();
    }



    /**
     * Toggles the fourth audio state and its lamp image, then sends the full audio state, not just
     * the changed part. It returns before playing a sound when no status reply has set aud4State
     * yet.
     */
    private void onAud4Click(View v) {
        if (aud4State == null) return;
        SoundPlayer.playSound(requireActivity(), R.raw.sound_boton);
        // Any value other than "1" counts as off and is switched to "1"; a null aud4State returns
        // early above.
        if (aud4State.equals("1")) {
            aud4State = "0";
            aud4Tap.setImageResource(R.drawable.aud4off);
        } else {
            aud4State = "1";
            aud4Tap.setImageResource(R.drawable.aud4on);
        }
        // The message has a fixed layout with "00" after the first part; with aud1State "1",
        // aud4State "1" and the other parts "0" it reads "AUD0:10010000".
        sendCommand(2, "AUD0:" + aud1State + "00" + aud4State + aud5State + aud6State + aud7State + aud8State);
    }



    // Requests the radio state periodically while the panel is not paused
    private class PollThread extends Thread {
        /**
         * Loops until interrupted. An interrupt during sleep lands in the catch and ends the
         * thread; an interrupt while sending sets the flag, and the next sleep throws at once.
         * While paused, the loop keeps sleeping without sending, so pausing alone does not end the
         * thread.
         */
        @Override
        public void run() {
            try {
                while (true) {
                    if (!paused) {
                        // Type 6 with the body "RADI" requests the status; uiHandler passes what 2
                        // messages to onStatusReceived.
                        sendCommand(6, "RADI");
                    }
                    Thread.sleep(clickDelayMs);
                }
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Same toggle as onAud4Click for the fifth audio state and the aud5on and aud5off images.
     */
    private void onAud5Click(View v) {
        if (aud5State == null) return;
        SoundPlayer.playSound(getContext(), R.raw.sound_boton);
        if (aud5State.equals("1")) {
            aud5State = "0";
            aud5Tap.setImageResource(R.drawable.aud5off);
        } else {
            aud5State = "1";
            aud5Tap.setImageResource(R.drawable.aud5on);
        }
        sendCommand(2, "AUD0:" + aud1State + "00" + aud4State + aud5State + aud6State + aud7State + aud8State);
    }

    /**
     * Loads one AdMob interstitial using the ad unit id in the Intersticial_001 string. On success
     * the ad is kept in interstitialAd and given a full-screen callback; on failure the field is
     * cleared. Dismissing the ad clears it, loads the next one, reschedules the alarm through
     * SoundPlayer, unpauses, re-enables the radio controls and starts a new PollThread.
     */
    private void loadInterstitial() {
        AdRequest adRequest;
        if (adfToggled) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            // The "npa" extra set to "1" asks the AdMob adapter for non-personalized ads.
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        // getContext is used here, so a call after the fragment has been detached passes null.
        InterstitialAd.load(getContext(),
                getString(R.string.Intersticial_001),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                interstitialAd = null;
                                // Loading again right away means the next checkTrialState may find
                                // an ad ready.
                                loadInterstitial();
                                SoundPlayer.rescheduleTrialAlarm(getContext());
                                paused = false;
                                enableRadioControls();
                                // A new thread is needed because checkTrialState interrupted the
                                // previous one before showing the ad.
                                pollThread = new PollThread();
                                pollThread.start();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // After a failed show, polling stays paused and the radio controls
                                // stay disabled, since only dismissal restarts them.
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });
                    }
                });
    }

    /**
     * Same toggle as onAud4Click for the sixth audio state and the aud6on and aud6off images.
     */
    private void onAud6Click(View v) {
        if (aud6State == null) return;
        SoundPlayer.playSound(getContext(), R.raw.sound_boton);
        if (aud6State.equals("1")) {
            aud6State = "0";
            aud6Tap.setImageResource(R.drawable.aud6off);
        } else {
            aud6State = "1";
            aud6Tap.setImageResource(R.drawable.aud6on);
        }
        sendCommand(2, "AUD0:" + aud1State + "00" + aud4State + aud5State + aud6State + aud7State + aud8State);
    }

    /**
     * Enlaza todas las vistas del panel con sus campos.
     */
    private void bindViews() {
        // Must run after the view exists, since each lookup goes through getView(). Every later
        // method assumes these fields are set, so an id missing from fragment_radios leaves a null
        // field that fails on first use.
        powerLayout = getView().findViewById(R.id.BtnPwrlayout);
        powerButton = getView().findViewById(R.id.BtnPwr);
        panButton = getView().findViewById(R.id.BtnPan);
        mapButton = getView().findViewById(R.id.BtnMap);
        hsiButton = getView().findViewById(R.id.BtnHsi);
        pfdButton = getView().findViewById(R.id.BtnPfd);
        fgpButton = getView().findViewById(R.id.BtnFgp);
        comButton = getView().findViewById(R.id.BtnCom);
        fmsButton = getView().findViewById(R.id.BtnFms);
        switchCom1Layout = getView().findViewById(R.id.BtnSwitchCom1layout);
        com1RotLayout = getView().findViewById(R.id.Com1Rotlayout);
        switchNav1Layout = getView().findViewById(R.id.BtnSwitchNav1layout);
        nav1RotLayout = getView().findViewById(R.id.Nav1Rotlayout);
        switchNav2Layout = getView().findViewById(R.id.BtnSwitchNav2layout);
        nav2RotLayout = getView().findViewById(R.id.Nav2Rotlayout);
        adfRotLayout = getView().findViewById(R.id.AdfRotlayout);
        audioLayout = getView().findViewById(R.id.AudioLayout);
        settingLayout = getView().findViewById(R.id.Setinglayout);
        dme1Layout = getView().findViewById(R.id.LayDme1);
        dme2Layout = getView().findViewById(R.id.LayDme2);
        transponderLayout = getView().findViewById(R.id.Transplayout);
        cronoCroLayout = getView().findViewById(R.id.CronoCroLay);
        cronoBotLayout = getView().findViewById(R.id.CronoBotLay);
        com1Act1 = getView().findViewById(R.id.FrecCom1act1);
        com1Act2 = getView().findViewById(R.id.FrecCom1act2);
        com1Act3 = getView().findViewById(R.id.FrecCom1act3);
        com1Act4 = getView().findViewById(R.id.FrecCom1act4);
        com1Act5 = getView().findViewById(R.id.FrecCom1act5);
        com1Act6 = getView().findViewById(R.id.FrecCom1act6);
        com1Stb1 = getView().findViewById(R.id.FrecCom1stb1);
        com1Stb2 = getView().findViewById(R.id.FrecCom1stb2);
        com1Stb3 = getView().findViewById(R.id.FrecCom1stb3);
        com1Stb4 = getView().findViewById(R.id.FrecCom1stb4);
        com1Stb5 = getView().findViewById(R.id.FrecCom1stb5);
        com1Stb6 = getView().findViewById(R.id.FrecCom1stb6);
        switchCom1Button = getView().findViewById(R.id.BtnSwitchCom1);
        com1Tap = getView().findViewById(R.id.TapCom1);
        com1Shadow = getView().findViewById(R.id.SombraCom1);
        com1RotExt = getView().findViewById(R.id.RotBtnCom1Ext);
        com1RotInt = getView().findViewById(R.id.RotBtnCom1Int);
        nav1Act1 = getView().findViewById(R.id.FrecNav1act1);
        nav1Act2 = getView().findViewById(R.id.FrecNav1act2);
        nav1Act3 = getView().findViewById(R.id.FrecNav1act3);
        nav1Act4 = getView().findViewById(R.id.FrecNav1act4);
        nav1Act5 = getView().findViewById(R.id.FrecNav1act5);
        nav1Act6 = getView().findViewById(R.id.FrecNav1act6);
        nav1Stb1 = getView().findViewById(R.id.FrecNav1stb1);
        nav1Stb2 = getView().findViewById(R.id.FrecNav1stb2);
        nav1Stb3 = getView().findViewById(R.id.FrecNav1stb3);
        nav1Stb4 = getView().findViewById(R.id.FrecNav1stb4);
        nav1Stb5 = getView().findViewById(R.id.FrecNav1stb5);
        nav1Stb6 = getView().findViewById(R.id.FrecNav1stb6);
        switchNav1Button = getView().findViewById(R.id.BtnSwitchNav1);
        nav1Tap = getView().findViewById(R.id.TapNav1);
        nav1Shadow = getView().findViewById(R.id.SombraNav1);
        nav1RotExt = getView().findViewById(R.id.RotBtnNav1Ext);
        nav1RotInt = getView().findViewById(R.id.RotBtnNav1Int);
        dme1Digit1 = getView().findViewById(R.id.Dme1Digit1);
        dme1Digit2 = getView().findViewById(R.id.Dme1Digit2);
        dme1Digit3 = getView().findViewById(R.id.Dme1Digit3);
        dme1Digit4 = getView().findViewById(R.id.Dme1Digit4);
        dme1Digit5 = getView().findViewById(R.id.Dme1Digit5);
        dme1Digit6 = getView().findViewById(R.id.Dme1Digit6);
        nav2Act1 = getView().findViewById(R.id.FrecNav2act1);
        nav2Act2 = getView().findViewById(R.id.FrecNav2act2);
        nav2Act3 = getView().findViewById(R.id.FrecNav2act3);
        nav2Act4 = getView().findViewById(R.id.FrecNav2act4);
        nav2Act5 = getView().findViewById(R.id.FrecNav2act5);
        nav2Act6 = getView().findViewById(R.id.FrecNav2act6);
        nav2Stb1 = getView().findViewById(R.id.FrecNav2stb1);
        nav2Stb2 = getView().findViewById(R.id.FrecNav2stb2);
        nav2Stb3 = getView().findViewById(R.id.FrecNav2stb3);
        nav2Stb4 = getView().findViewById(R.id.FrecNav2stb4);
        nav2Stb5 = getView().findViewById(R.id.FrecNav2stb5);
        nav2Stb6 = getView().findViewById(R.id.FrecNav2stb6);
        switchNav2Button = getView().findViewById(R.id.BtnSwitchNav2);
        nav2Tap = getView().findViewById(R.id.TapNav2);
        nav2Shadow = getView().findViewById(R.id.SombraNav2);
        nav2RotExt = getView().findViewById(R.id.RotBtnNav2Ext);
        nav2RotInt = getView().findViewById(R.id.RotBtnNav2Int);
        dme2Digit1 = getView().findViewById(R.id.Dme2Digit1);
        dme2Digit2 = getView().findViewById(R.id.Dme2Digit2);
        dme2Digit3 = getView().findViewById(R.id.Dme2Digit3);
        dme2Digit4 = getView().findViewById(R.id.Dme2Digit4);
        dme2Digit5 = getView().findViewById(R.id.Dme2Digit5);
        dme2Digit6 = getView().findViewById(R.id.Dme2Digit6);
        adfFreq1 = getView().findViewById(R.id.FrecAdf1);
        adfFreq2 = getView().findViewById(R.id.FrecAdf2);
        adfFreq3 = getView().findViewById(R.id.FrecAdf3);
        adfFreq4 = getView().findViewById(R.id.FrecAdf4);
        adfFreq5 = getView().findViewById(R.id.FrecAdf5);
        adfFreq6 = getView().findViewById(R.id.FrecAdf6);
        adfTap = getView().findViewById(R.id.TapAdf);
        adfShadow = getView().findViewById(R.id.SombraAdf);
        adfRotExt = getView().findViewById(R.id.RotBtnAdfExt);
        adfRotInt = getView().findViewById(R.id.RotBtnAdfInt);
        traFreq1 = getView().findViewById(R.id.FrecTra1);
        traFreq2 = getView().findViewById(R.id.FrecTra2);
        traFreq3 = getView().findViewById(R.id.FrecTra3);
        traFreq4 = getView().findViewById(R.id.FrecTra4);
        tra1Tap = getView().findViewById(R.id.TapTra1);
        tra1Shadow = getView().findViewById(R.id.SombraTra1);
        tra1RotButton = getView().findViewById(R.id.RotBtnTra1);
        tra2Tap = getView().findViewById(R.id.TapTra2);
        tra2Shadow = getView().findViewById(R.id.SombraTra2);
        tra2RotButton = getView().findViewById(R.id.RotBtnTra2);
        tra3Tap = getView().findViewById(R.id.TapTra3);
        tra3Shadow = getView().findViewById(R.id.SombraTra3);
        tra3RotButton = getView().findViewById(R.id.RotBtnTra3);
        tra4Tap = getView().findViewById(R.id.TapTra4);
        tra4Shadow = getView().findViewById(R.id.SombraTra4);
        tra4RotButton = getView().findViewById(R.id.RotBtnTra4);
        aud1Tap = getView().findViewById(R.id.Aud01Tap);
        aud4Tap = getView().findViewById(R.id.Aud04Tap);
        aud5Tap = getView().findViewById(R.id.Aud05Tap);
        aud6Tap = getView().findViewById(R.id.Aud06Tap);
        aud7Tap = getView().findViewById(R.id.Aud07Tap);
        aud8Tap = getView().findViewById(R.id.Aud08Tap);
        // The chronometer is the only text view in the panel; loadSettings, enableAllButtons and
        // disableRadioControls set its font and colours.
        chronometer = getView().findViewById(R.id.crono);
        cronoStartButton = getView().findViewById(R.id.CronoStr);
        cronoStopButton = getView().findViewById(R.id.CronoStp);
        cronoClearButton = getView().findViewById(R.id.CronoClr);
        settingTap = getView().findViewById(R.id.SetTap);
        com1ActLayout = getView().findViewById(R.id.FrecCom1actLayout);
        com1StbLayout = getView().findViewById(R.id.FrecCom1stbLayout);
        nav1ActLayout = getView().findViewById(R.id.FrecNav1actLayout);
        nav1StbLayout = getView().findViewById(R.id.FrecNav1stbLayout);
        nav2ActLayout = getView().findViewById(R.id.FrecNav2actLayout);
        nav2StbLayout = getView().findViewById(R.id.FrecNav2stbLayout);
        adfFreqLayout = getView().findViewById(R.id.FrecAdfLayout);
        com1ActTapLayout = getView().findViewById(R.id.FrecCom1actTapLayout);
        com1ActTap = getView().findViewById(R.id.FrecCom1actTap);
        com1StbTapLayout = getView().findViewById(R.id.FrecCom1stbTapLayout);
        com1StbTap = getView().findViewById(R.id.FrecCom1stbTap);
        nav1ActTapLayout = getView().findViewById(R.id.FrecNav1actTapLayout);
        nav1ActTap = getView().findViewById(R.id.FrecNav1actTap);
        nav1StbTapLayout = getView().findViewById(R.id.FrecNav1stbTapLayout);
        nav1StbTap = getView().findViewById(R.id.FrecNav1stbTap);
        nav2ActTapLayout = getView().findViewById(R.id.FrecNav2actTapLayout);
        nav2ActTap = getView().findViewById(R.id.FrecNav2actTap);
        nav2StbTapLayout = getView().findViewById(R.id.FrecNav2stbTapLayout);
        nav2StbTap = getView().findViewById(R.id.FrecNav2stbTap);
        adfFreqTapLayout = getView().findViewById(R.id.FrecAdfTapLayout);
        adfFreqTap = getView().findViewById(R.id.FrecAdfTap);
        traFreqTapLayout = getView().findViewById(R.id.FrecTraTapLayout);
        traFreqTap = getView().findViewById(R.id.FrecTraTap);
        comsButtonLayout = getView().findViewById(R.id.BtnComsLayout);
        comsButton = getView().findViewById(R.id.BtnComs);
    }

    /**
     * Alterna el estado del audio 7 y envía el estado de audio completo.
     */
    private void onAud7Click(View view) {
        // Same toggle as the other audio buttons, for the seventh state and its lamp images.
        if (aud7State == null) return;
        SoundPlayer.playSound(getContext(), R.raw.sound_boton);
        // Only the exact value "1" counts as on. Any other non-null value, including "", is
        // treated as off and switched to "1". A null aud7State returns early above.
        if (aud7State.equals("1")) {
            aud7State = "0";
            aud7Tap.setImageResource(R.drawable.aud7off);
        } else {
            aud7State = "1";
            aud7Tap.setImageResource(R.drawable.aud7on);
        }
        // The field order is fixed: aud1State, a literal "00", aud4State, then the states for audio
        // 5, 6 and 7, then aud8State. For example, with aud1State="1", aud4State="0", aud5State="1",
        // aud6State="0", aud7State="1" and aud8State="0", the command is "AUD0:10001010". Every
        // part here is a string, so a null part is written as the text "null" and does not throw.
        // Reordering the parts or changing their lengths shifts every later position in the
        // command.
        String command = "AUD0:" + aud1State + "00" + aud4State + aud5State + aud6State + aud7State + aud8State;
        sendCommand(2, command);
    }

    // Scales paddings and view sizes from an 800 x 1172 reference layout to the current screen.
    private void applyScaledLayout() {

        // Each padding or size is a reference value scaled by the adjusted screen size and
        // rounded. Example: an adjusted width of 1080 gives 30 * 1080 / 800 = 40.5, rounded to 41;
        // an adjusted height of 1920 gives 25 * 1920 / 1172 = 40.96, rounded to 41.
        int paddingLeft = Math.round(adjustedScreenWidth * 30.0F / 800.0F);
        int paddingTop = Math.round(adjustedScreenHeight * 25.0F / 1172.0F);
        int paddingRight = Math.round(adjustedScreenWidth * 30.0F / 800.0F);

        powerLayout.setPadding(paddingLeft, paddingTop, paddingRight, 0);

        ViewGroup.LayoutParams params;

        // One LayoutParams object is changed in place and then handed to several views, so later
        // changes to params before it is reassigned would reach all of them.
        params = powerButton.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 70.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 70.0F / 1172.0F);
        powerButton.setLayoutParams(params);

        // The other seven top buttons are given the object read from powerButton. They all take its
        // 70 x 70 size and any other fields it carries, such as margins or weight.
        hsiButton.setLayoutParams(params);

        pfdButton.setLayoutParams(params);

        panButton.setLayoutParams(params);

        mapButton.setLayoutParams(params);

        comButton.setLayoutParams(params);

        fgpButton.setLayoutParams(params);

        fmsButton.setLayoutParams(params);

        paddingTop = Math.round(adjustedScreenHeight * 13.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenWidth * 45.0F / 800.0F);
        paddingRight = Math.round(adjustedScreenWidth * 45.0F / 800.0F);

        audioLayout.setPadding(paddingLeft, paddingTop, paddingRight, 0);

        // The six audio lamps share aud1Tap's params object at 82 x 60 reference units.
        params = aud1Tap.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 82.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 60.0F / 1172.0F);
        aud1Tap.setLayoutParams(params);

        aud4Tap.setLayoutParams(params);

        aud5Tap.setLayoutParams(params);

        aud6Tap.setLayoutParams(params);

        aud7Tap.setLayoutParams(params);

        aud8Tap.setLayoutParams(params);

        paddingTop = Math.round(adjustedScreenHeight * 140.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenWidth * 65.0F / 800.0F);

        com1ActLayout.setPadding(paddingLeft, paddingTop, 0, 0);

        // Each frequency digit slot is 33 x 45 reference units; the six slots of a row share one
        // params object.
        params = com1Act1.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 33.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 45.0F / 1172.0F);
        com1Act1.setLayoutParams(params);

        com1Act2.setLayoutParams(params);

        com1Act3.setLayoutParams(params);

        com1Act4.setLayoutParams(params);

        com1Act5.setLayoutParams(params);

        com1Act6.setLayoutParams(params);

        paddingTop = Math.round(adjustedScreenHeight * 135.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenWidth * 60.0F / 800.0F);

        com1ActTapLayout.setPadding(paddingLeft, paddingTop, 0, 0);

        // Each tap area covering a frequency row is 200 x 58 reference units, offset 5 units above
        // and to the left of its digits (135 against 140, 60 against 65).
        params = com1ActTap.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 200.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 58.0F / 1172.0F);
        com1ActTap.setLayoutParams(params);

        paddingTop = Math.round(adjustedScreenHeight * 140.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenWidth * 335.0F / 800.0F);

        com1StbLayout.setPadding(paddingLeft, paddingTop, 0, 0);

        params = com1Stb1.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 33.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 45.0F / 1172.0F);
        com1Stb1.setLayoutParams(params);

        com1Stb2.setLayoutParams(params);

        com1Stb3.setLayoutParams(params);

        com1Stb4.setLayoutParams(params);

        com1Stb5.setLayoutParams(params);

        com1Stb6.setLayoutParams(params);

        paddingTop = Math.round(adjustedScreenHeight * 135.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenWidth * 335.0F / 800.0F);

        com1StbTapLayout.setPadding(paddingLeft, paddingTop, 0, 0);

        // The params object comes from com1ActTap again and is resized to the same 200 x 58 before
        // com1StbTap gets it, so the two tap areas share one object.
        params = com1ActTap.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 200.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 58.0F / 1172.0F);
        com1StbTap.setLayoutParams(params);

        paddingTop = Math.round(adjustedScreenHeight * 205.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenWidth * 260.0F / 800.0F);

        switchCom1Layout.setPadding(paddingLeft, paddingTop, 0, 0);

        // The swap buttons are 75 x 75 reference units and sit between the active and standby
        // rows, 65 units below the digits.
        params = switchCom1Button.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 75.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 75.0F / 1172.0F);
        switchCom1Button.setLayoutParams(params);

        paddingTop = Math.round(adjustedScreenHeight * 210.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenWidth * 510.0F / 800.0F);

        comsButtonLayout.setPadding(paddingLeft, paddingTop, 0, 0);

        // comsButton is 70 x 70 reference units, the same size as the top buttons.
        params = comsButton.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 70.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 70.0F / 1172.0F);
        comsButton.setLayoutParams(params);

        // The knob images are stacked at one spot, 10 units above the digit row (130 vs 140). All
        // four are sized from com1Tap's params object at 156 x 156.
        paddingTop = Math.round(adjustedScreenHeight * 130.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenWidth * 620.0F / 800.0F);

        com1RotLayout.setPadding(paddingLeft, paddingTop, 0, 0);

        params = com1Tap.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 156.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 156.0F / 1172.0F);
        com1Tap.setLayoutParams(params);

        com1Shadow.setLayoutParams(params);

        com1RotExt.setLayoutParams(params);

        com1RotInt.setLayoutParams(params);

        // The NAV1 rows sit 174 reference units below the COM rows (314 against 140), and NAV2
        // another 174 below that.
        paddingTop = Math.round(adjustedScreenHeight * 314.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenWidth * 65.0F / 800.0F);

        nav1ActLayout.setPadding(paddingLeft, paddingTop, 0, 0);

        params = nav1Act1.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 33.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 45.0F / 1172.0F);
        nav1Act1.setLayoutParams(params);

        nav1Act2.setLayoutParams(params);

        nav1Act3.setLayoutParams(params);

        nav1Act4.setLayoutParams(params);

        nav1Act5.setLayoutParams(params);

        nav1Act6.setLayoutParams(params);

        paddingTop = Math.round(adjustedScreenHeight * 309.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenWidth * 60.0F / 800.0F);

        nav1ActTapLayout.setPadding(paddingLeft, paddingTop, 0, 0);

        params = nav1ActTap.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 200.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 58.0F / 1172.0F);
        nav1ActTap.setLayoutParams(params);

        paddingTop = Math.round(adjustedScreenHeight * 314.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenWidth * 335.0F / 800.0F);

        nav1StbLayout.setPadding(paddingLeft, paddingTop, 0, 0);

        params = nav1Stb1.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 33.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 45.0F / 1172.0F);
        nav1Stb1.setLayoutParams(params);

        nav1Stb2.setLayoutParams(params);

        nav1Stb3.setLayoutParams(params);

        nav1Stb4.setLayoutParams(params);

        nav1Stb5.setLayoutParams(params);

        nav1Stb6.setLayoutParams(params);

        paddingTop = Math.round(adjustedScreenHeight * 309.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenWidth * 335.0F / 800.0F);

        nav1StbTapLayout.setPadding(paddingLeft, paddingTop, 0, 0);

        params = nav1StbTap.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 200.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 58.0F / 1172.0F);
        nav1StbTap.setLayoutParams(params);

        paddingTop = Math.round(adjustedScreenHeight * 379.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenWidth * 260.0F / 800.0F);

        switchNav1Layout.setPadding(paddingLeft, paddingTop, 0, 0);

        params = switchNav1Button.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 75.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 75.0F / 1172.0F);
        switchNav1Button.setLayoutParams(params);

        paddingTop = Math.round(adjustedScreenHeight * 405.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenWidth * 420.0F / 800.0F);

        dme1Layout.setPadding(paddingLeft, paddingTop, 0, 0);

        // Amber digits are smaller than frequency digits, at 18 x 25 reference units.
        params = dme1Digit1.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 18.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 25.0F / 1172.0F);
        dme1Digit1.setLayoutParams(params);

        dme1Digit2.setLayoutParams(params);

        dme1Digit3.setLayoutParams(params);

        dme1Digit4.setLayoutParams(params);

        dme1Digit5.setLayoutParams(params);

        dme1Digit6.setLayoutParams(params);

        paddingTop = Math.round(adjustedScreenHeight * 304.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenWidth * 620.0F / 800.0F);

        nav1RotLayout.setPadding(paddingLeft, paddingTop, 0, 0);

        params = nav1Tap.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 156.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 156.0F / 1172.0F);
        nav1Tap.setLayoutParams(params);

        nav1Shadow.setLayoutParams(params);

        nav1RotExt.setLayoutParams(params);

        nav1RotInt.setLayoutParams(params);

        paddingTop = Math.round(adjustedScreenHeight * 488.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenWidth * 65.0F / 800.0F);

        nav2ActLayout.setPadding(paddingLeft, paddingTop, 0, 0);

        params = nav2Act1.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 33.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 45.0F / 1172.0F);
        nav2Act1.setLayoutParams(params);

        nav2Act2.setLayoutParams(params);

        nav2Act3.setLayoutParams(params);

        nav2Act4.setLayoutParams(params);

        nav2Act5.setLayoutParams(params);

        nav2Act6.setLayoutParams(params);

        paddingTop = Math.round(adjustedScreenHeight * 483.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenWidth * 60.0F / 800.0F);

        nav2ActTapLayout.setPadding(paddingLeft, paddingTop, 0, 0);

        params = nav2ActTap.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 200.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 58.0F / 1172.0F);
        nav2ActTap.setLayoutParams(params);

        paddingTop = Math.round(adjustedScreenHeight * 488.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenWidth * 335.0F / 800.0F);

        nav2StbLayout.setPadding(paddingLeft, paddingTop, 0, 0);

        params = nav2Stb1.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 33.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 45.0F / 1172.0F);
        nav2Stb1.setLayoutParams(params);

        nav2Stb2.setLayoutParams(params);

        nav2Stb3.setLayoutParams(params);

        nav2Stb4.setLayoutParams(params);

        nav2Stb5.setLayoutParams(params);

        nav2Stb6.setLayoutParams(params);

        paddingTop = Math.round(adjustedScreenHeight * 483.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenWidth * 335.0F / 800.0F);

        nav2StbTapLayout.setPadding(paddingLeft, paddingTop, 0, 0);

        params = nav2StbTap.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 200.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 58.0F / 1172.0F);
        nav2StbTap.setLayoutParams(params);

        paddingTop = Math.round(adjustedScreenHeight * 553.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenWidth * 260.0F / 800.0F);

        switchNav2Layout.setPadding(paddingLeft, paddingTop, 0, 0);

        params = switchNav2Button.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 75.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 75.0F / 1172.0F);
        switchNav2Button.setLayoutParams(params);

        paddingTop = Math.round(adjustedScreenHeight * 579.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenWidth * 420.0F / 800.0F);

        dme2Layout.setPadding(paddingLeft, paddingTop, 0, 0);

        params = dme2Digit1.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 18.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 25.0F / 1172.0F);
        dme2Digit1.setLayoutParams(params);

        dme2Digit2.setLayoutParams(params);

        dme2Digit3.setLayoutParams(params);

        dme2Digit4.setLayoutParams(params);

        dme2Digit5.setLayoutParams(params);

        dme2Digit6.setLayoutParams(params);

        paddingTop = Math.round(adjustedScreenHeight * 478.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenWidth * 620.0F / 800.0F);

        nav2RotLayout.setPadding(paddingLeft, paddingTop, 0, 0);

        params = nav2Tap.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 156.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 156.0F / 1172.0F);
        nav2Tap.setLayoutParams(params);

        nav2Shadow.setLayoutParams(params);

        nav2RotExt.setLayoutParams(params);

        nav2RotInt.setLayoutParams(params);

        paddingTop = Math.round(adjustedScreenHeight * 658.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenWidth * 65.0F / 800.0F);

        adfFreqLayout.setPadding(paddingLeft, paddingTop, 0, 0);

        params = adfFreq1.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 33.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 45.0F / 1172.0F);
        adfFreq1.setLayoutParams(params);

        adfFreq2.setLayoutParams(params);

        adfFreq3.setLayoutParams(params);

        adfFreq4.setLayoutParams(params);

        adfFreq5.setLayoutParams(params);

        adfFreq6.setLayoutParams(params);

        paddingTop = Math.round(adjustedScreenHeight * 653.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenWidth * 60.0F / 800.0F);

        adfFreqTapLayout.setPadding(paddingLeft, paddingTop, 0, 0);

        params = adfFreqTap.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 200.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 58.0F / 1172.0F);
        adfFreqTap.setLayoutParams(params);

        // The chronometer position is set by padding only; its size comes from the text size
        // below.
        paddingTop = Math.round(adjustedScreenHeight * 670.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenWidth * 380.0F / 800.0F);

        cronoCroLayout.setPadding(paddingLeft, paddingTop, 0, 0);

        // Text size is 30 sp, dropping to 20 sp when the adjusted width is below 600 pixels.
        chronometer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0F);
        if (adjustedScreenWidth < 600.0F) {
            chronometer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
        }

        paddingTop = Math.round(adjustedScreenHeight * 730.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenWidth * 250.0F / 800.0F);
        paddingRight = Math.round(adjustedScreenWidth * 230.0F / 800.0F);

        cronoBotLayout.setPadding(paddingLeft, paddingTop, paddingRight, 0);

        // The start, stop and clear buttons share one 78 x 55 params object.
        params = cronoStartButton.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 78.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 55.0F / 1172.0F);
        cronoStartButton.setLayoutParams(params);

        cronoStopButton.setLayoutParams(params);

        cronoClearButton.setLayoutParams(params);

        paddingTop = Math.round(adjustedScreenHeight * 650.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenWidth * 620.0F / 800.0F);

        adfRotLayout.setPadding(paddingLeft, paddingTop, 0, 0);

        params = adfTap.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 156.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 156.0F / 1172.0F);
        adfTap.setLayoutParams(params);

        adfShadow.setLayoutParams(params);

        adfRotExt.setLayoutParams(params);

        adfRotInt.setLayoutParams(params);

        paddingTop = Math.round(adjustedScreenHeight * 830.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenWidth * 330.0F / 800.0F);

        traFreqTapLayout.setPadding(paddingLeft, paddingTop, 0, 0);

        // The transponder tap area is wider than the frequency ones, at 400 x 50 reference units.
        params = traFreqTap.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 400.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 50.0F / 1172.0F);
        traFreqTap.setLayoutParams(params);

        paddingTop = Math.round(adjustedScreenHeight * 835.0F / 1172.0F);

        // transponderLayout sets only a top offset. Its indicators and keypad buttons are placed
        // horizontally by the layout itself, not by padding here.
        transponderLayout.setPadding(0, paddingTop, 0, 0);

        // The four indicators share traFreq1's params object at 29 x 40.
        params = traFreq1.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 29.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 40.0F / 1172.0F);
        traFreq1.setLayoutParams(params);

        traFreq2.setLayoutParams(params);

        traFreq3.setLayoutParams(params);

        traFreq4.setLayoutParams(params);

        // All twelve images of the four transponder knobs share tra1Tap's params object at 80 x 80
        // reference units.
        params = tra1Tap.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 80.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 80.0F / 1172.0F);
        tra1Tap.setLayoutParams(params);

        tra1Shadow.setLayoutParams(params);

        tra1RotButton.setLayoutParams(params);

        tra2Tap.setLayoutParams(params);

        tra2Shadow.setLayoutParams(params);

        tra2RotButton.setLayoutParams(params);

        tra3Tap.setLayoutParams(params);

        tra3Shadow.setLayoutParams(params);

        tra3RotButton.setLayoutParams(params);

        tra4Tap.setLayoutParams(params);

        tra4Shadow.setLayoutParams(params);

        tra4RotButton.setLayoutParams(params);

        paddingTop = Math.round(adjustedScreenHeight * 1000.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenWidth * 585.0F / 800.0F);

        settingLayout.setPadding(paddingLeft, paddingTop, 0, 0);

        // The setting tap area sits near the bottom of the reference grid, 1000 of 1172 units
        // down.
        params = settingTap.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 200.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 60.0F / 1172.0F);
        settingTap.setLayoutParams(params);
    }
	
	/**
	 * Same toggle as onAud4Click for the eighth audio state and the aud8on and aud8off images.
	 */
	private void onAud8Click(View v) {
		if (aud8State == null) return;
		SoundPlayer.playSound(requireActivity(), R.raw.sound_boton);
		if (aud8State.equals("1")) {
			aud8State = "0";
			aud8Tap.setImageResource(R.drawable.aud8off);
		} else {
			aud8State = "1";
			aud8Tap.setImageResource(R.drawable.aud8on);
		}
		// The audio command is aud1State, then "00", then the five one-character states from aud4
		// to aud8.
		sendCommand(2, "AUD0:" + aud1State + "00" + aud4State + aud5State + aud6State + aud7State + aud8State);
	}
	
	/**
	 * Handles the reply to CONECT. "CONECT_OK" sends the type 1 request and waits clickDelayMs;
	 * the reply comes back through uiHandler as what 1. "CONECT_ERR" shows the error icon and
	 * dialog, stops polling, blanks and disables the panel, and sets state 2. Any other text does
	 * nothing, and the progress dialog stays open.
	 */
	private void onConnectResult(String connectResponse) {
		if (connectResponse.equals("CONECT_OK")) {
			// Type 1 with an empty body; uiHandler sends what 1 replies to onVersionResult.
			sendCommand(1, "");
			try {
				// This sleep blocks the thread running uiHandler for clickDelayMs.
				Thread.sleep(clickDelayMs);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (connectResponse.equals("CONECT_ERR")) {
			connectDialog.cancel();
			SoundPlayer.playSound(requireActivity(), R.raw.sound_error);
			powerButton.setImageResource(R.drawable.pwr_err);
			// Interrupting the poll thread ends its loop. connectionState 2 makes restoreSession keep
			// the controls disabled.
			Thread thread = pollThread;
			if (thread != null) {
				thread.interrupt();
			}
			// Blanking comes before disabling, as in onPowerClick.
			disableRadioControls();
			disableAllControls();
			// State 2 shows the standby icon if setupPowerButton runs again, and restoreSession
			// keeps the panel disabled for any state other than 1.
			connectionState = 2;
			AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
			View dialogView = requireActivity().getLayoutInflater().inflate(R.layout.dialog_aviso, null);
			((TextView)dialogView.findViewById(R.id.TitDialog)).setText(getString(R.string.tituloBadIp));
			((TextView)dialogView.findViewById(R.id.TxtMensaje)).setText(getString(R.string.errorConexion));
			ImageButton acceptButton = dialogView.findViewById(R.id.BtnAceptar);
			builder.setView(dialogView);
			AlertDialog dialog = builder.create();
			dialog.show();
			// The dialog is shown before the listener is attached, so the accept button does
			// nothing until this line has run.
			acceptButton.setOnClickListener(v -> closeConnectErrorDialog(dialog, v));
		}
	}
	
	/**
	 * Flips the COM selector between 1 and 2, updates comsButton's image and redraws both COM rows
	 * from the newly selected pair. No command is sent; only the display changes.
	 */
	private void onComSwitchClick(View v) {
		SoundPlayer.playSound(requireActivity(), R.raw.sound_change);
		if (activeComSelector == 1) {
			activeComSelector = 2;
		} else {
			activeComSelector = 1;
		}
		switch (activeComSelector) {
			case 1:
				comsButton.setImageResource(R.drawable.com1on);
				break;
			case 2: 
				comsButton.setImageResource(R.drawable.com2on);
		}
		showMainFrequency();
		showSecondaryFrequency();
	}
	
	private void onStatusReceived(String statusResponse) {
		// Only a reply of exactly 87 characters is parsed; each field sits at a fixed offset, with
		// one separator character between most groups. Any other length is written to the error
		// log and the displays keep their last values.
		if (statusResponse.length() == 87) {
			altFreqPrimary = statusResponse.substring(0, 5);
			altFreqDecimal = statusResponse.substring(6, 11);
			// The four transponder digits sit at 12 to 15 with no separator between them.
			digit1Value = statusResponse.substring(12, 13);
			digit2Value = statusResponse.substring(13, 14);
			digit3Value = statusResponse.substring(14, 15);
			digit4Value = statusResponse.substring(15, 16);
			// COM1 occupies 17 to 29: three whole digits, one separator, two fraction digits, then
			// the same for standby.
			com1ActiveWhole = statusResponse.substring(17, 20);
			com1ActiveFraction = statusResponse.substring(21, 23);
			com1StandbyWhole = statusResponse.substring(24, 27);
			com1StandbyFraction = statusResponse.substring(28, 30);
			nav1ActiveMhz = statusResponse.substring(31, 34);
			nav1ActiveKhz = statusResponse.substring(35, 37);
			nav1StandbyMhz = statusResponse.substring(38, 41);
			nav1StandbyKhz = statusResponse.substring(42, 44);
			// The pair at 45 to 50 feeds the NAV2 active row, and the pair at 52 to 57 feeds the
			// NAV2 standby row.
			adfActive = statusResponse.substring(45, 48);
			adfStandby = statusResponse.substring(49, 51);
			dmeCodeA = statusResponse.substring(52, 55);
			dmeCodeB = statusResponse.substring(56, 58);
			// Offsets 58 and 59 are skipped; the ADF leading digit is at 60 and its two trailing
			// digits at 61 and 62.
			adfFirstDigit = statusResponse.substring(60, 61);
			adfLastDigits = statusResponse.substring(61, 63);
			// Offsets 63 to 66 are skipped; aud4 to aud8 are single characters at 67 to 71.
			aud4State = statusResponse.substring(67, 68);
			aud5State = statusResponse.substring(68, 69);
			aud6State = statusResponse.substring(69, 70);
			aud7State = statusResponse.substring(70, 71);
			aud8State = statusResponse.substring(71, 72);
			// COM2 occupies 73 to 85 in the same layout as COM1; offset 72 and the last character,
			// 86, are not read.
			com2ActiveWhole = statusResponse.substring(73, 76);
			com2ActiveFraction = statusResponse.substring(77, 79);
			com2StandbyWhole = statusResponse.substring(80, 83);
			com2StandbyFraction = statusResponse.substring(84, 86);
			// Both COM rows are drawn from whichever pair activeComSelector picks. A non-digit in
			// any field makes parseInt throw partway, and the redraws after it do not run.
			showMainFrequency();
			showSecondaryFrequency();
			showFrequency();
			updateActiveFrequency();
			updateKnobDisplay();
			updateSecondaryFrequency();
			updateFrequencyDisplay();
			updateDigitDisplays();
			refreshLamps();
			refreshDisplays(); 
		} else {
			SoundPlayer.writeErrorLog("FragmentRadios: "+statusResponse, requireActivity());
		}
		// The database check runs after every reply, whatever its length.
		if (frequencyRefreshPending) {
			checkTrialState();
		}		
	}
	
	/**
	 * Intercambia la frecuencia activa y la standby del COM seleccionado
	 */
	private void onComSwapClick(View v) {
		// Swaps the active and standby halves of the selected COM and sends the new pair. Example:
		// active "118"/"00" and standby "121"/"50" send "COM1:121.50-118.00". Nothing is redrawn
		// here; the rows change on the next accepted status reply.
		SoundPlayer.playSound(requireActivity(), R.raw.sound_change);
		if (activeComSelector == 1) {
			String valorIntercambio = com1ActiveWhole;
			String decimalIntercambio = com1ActiveFraction;
			com1ActiveWhole = com1StandbyWhole;
			com1ActiveFraction = com1StandbyFraction;
			com1StandbyWhole = valorIntercambio;
			com1StandbyFraction = decimalIntercambio;
			sendCommand(2, "COM1:" + com1ActiveWhole+"."+com1ActiveFraction+"-"+com1StandbyWhole+"."+com1StandbyFraction);
		} else {
			String valorIntercambio = com2ActiveWhole;
			String decimalIntercambio = com2ActiveFraction;
			com2ActiveWhole = com2StandbyWhole;
			com2ActiveFraction = com2StandbyFraction;
			com2StandbyWhole = valorIntercambio;
			com2StandbyFraction = decimalIntercambio;
			sendCommand(2, "COM2:" + com2ActiveWhole+"."+com2ActiveFraction+"-"+com2StandbyWhole+"."+com2StandbyFraction);
		}	
	}
	
	/**
	 * Handles the version reply; the progress dialog closes either way. A reply equal to the
	 * pcVersion string connects: state 1, controls on, a one-second pause, then polling. Anything
	 * else sets state 2 and shows a version error dialog, leaving the panel as it was.
	 */
	private void onVersionResult(String versionResponse) {
		connectDialog.cancel();
		if (versionResponse.equals(getString(R.string.pcVersion))) {
			powerButton.setImageResource(R.drawable.pwr_on);
			connectionState = 1;
			// initKnobs follows enableAllButtons, since the latter leaves the frequency tap areas
			// untouched.
			enableAllButtons();
			initKnobs();
			try {
				// The one-second sleep blocks the thread running uiHandler, and it comes before
				// polling starts, so the first RADI goes out at least one second after the reply.
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			SoundPlayer.playSound(requireActivity(), R.raw.sound_ok);
			paused = false;
			pollThread = new PollThread();
			pollThread.start();
		} else {
			SoundPlayer.playSound(requireActivity(), R.raw.sound_error);
			powerButton.setImageResource(R.drawable.pwr_err);
			connectionState = 2;
			AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
			View dialogView = requireActivity().getLayoutInflater().inflate(R.layout.dialog_aviso, null);
			((TextView)dialogView.findViewById(R.id.TitDialog)).setText(getString(R.string.tituloNewServer));
			((TextView)dialogView.findViewById(R.id.TxtMensaje)).setText(getString(R.string.errorVersion));
			ImageButton acceptButton = dialogView.findViewById(R.id.BtnAceptar);
			builder.setView(dialogView);
			AlertDialog dialog = builder.create();
			dialog.show();
			acceptButton.setOnClickListener(v -> closeVersionErrorDialog(dialog, v));
		}
	}
	
	/**
	 * Drag handler for the COM knob; only the standby frequency of the selected COM changes.
	 * activeDial 1 steps the whole part by one; activeDial 2 moves the fraction through the
	 * endings 0, 2, 5 and 7 of each tenth. After each step the full COM command is sent and the
	 * standby row redrawn.
	 */
	private boolean onKnobTouch(View v, MotionEvent evento) {
		switch (evento.getAction()) {
			case MotionEvent.ACTION_DOWN:
				//Angulo de la pulsación
				int pressAngle = SoundPlayer.angleToPoint(com1Tap, evento.getX(), evento.getY());
				lastDialAngle = pressAngle;
				dialAngleAnchor = pressAngle;	
				//Parar lectura
				paused = true;
				blinkCount = 0;			
				//Identifica qué mando se toca
				if (pressAngle>90 && pressAngle<270) {
					activeDial = 2;		
				}
				else {
					activeDial = 1;
				}
				return true;
			/* STBY Y transferencia */	
			case MotionEvent.ACTION_MOVE:
				//Angulo del movimiento
				int moveAngle = SoundPlayer.angleToPoint(com1Tap, evento.getX(), evento.getY());
				if (activeDial == 1) {
					com1RotExt.setRotation(moveAngle);
				} else if (activeDial == 2) {
					com1RotInt.setRotation(moveAngle);
				}
				//Si cambia el ángulo
				if (lastDialAngle != moveAngle) {
					blinkCount = blinkCount + 1;
					lastDialAngle = moveAngle;
					//Comprobar si ha de hacer las llamadas al servidor
					if (blinkCount == blinkPhase*4) {
						blinkCount = 0;
						boolean sumaGiro = SoundPlayer.isOrdered(dialAngleAnchor,moveAngle);
						dialAngleAnchor = moveAngle;		
						int MHz;
						int KHz;
						String newFrequency = "";
						if (sumaGiro) {
							if (activeDial == 1) {
								if (activeComSelector == 1) {
									// The whole part runs from 118 to 136: 136 plus one gives 137,
									// which becomes 118, and going down 118 minus one gives 117,
									// which becomes 136.
									newFrequency = Integer.toString(Integer.parseInt(com1StandbyWhole)+1);
									if (newFrequency.equals("137")) {
										newFrequency = "118";
									}
									// Whole values have three digits, so this padding never
									// changes them.
									newFrequency =  (newFrequency.length() < 2 ? "0"+newFrequency : newFrequency);
									com1StandbyWhole = newFrequency;
								} else {
									newFrequency = Integer.toString(Integer.parseInt(com2StandbyWhole)+1);
									if (newFrequency.equals("137")) {
										newFrequency = "118";
									}
									newFrequency =  (newFrequency.length() < 2 ? "0"+newFrequency : newFrequency);
									com2StandbyWhole = newFrequency;
								}
							} else if (activeDial == 2) {
								if (activeComSelector == 1) {
									// The two fraction characters are read as two digits, the
									// tenth and the ending.
									MHz = Integer.parseInt(com1StandbyFraction.substring(0,1));
									KHz = Integer.parseInt(com1StandbyFraction.substring(1,2));
								} else {
									MHz = Integer.parseInt(com2StandbyFraction.substring(0,1));
									KHz = Integer.parseInt(com2StandbyFraction.substring(1,2));
								}								
								int newDigit;
								// Going up, the endings follow 0, 2, 5, 7 and then move to the
								// next tenth. Any other ending matches no case, newFrequency stays
								// empty, and the padding below makes it "0".
								switch (KHz) {
									case 0: 
										newFrequency = Integer.toString(MHz*10+2);
										break;
									case 2:
										newFrequency = Integer.toString(MHz*10+5);
										break;
									case 5:
										newFrequency = Integer.toString(MHz*10+7);
										break;
									case 7: 
										newDigit = MHz+1;
										// Example: "27" has tenth 2 and ending 7, so it becomes
										// tenth 3 and ending 0, "30"; "97" gives 10, which wraps
										// to 0, so the result is "00".
										newFrequency = Integer.toString(((newDigit == 10) ? 0 : newDigit)*10+0);
										break;
								}	
								// Padding turns single-digit results such as 2 into "02", so the
								// fraction keeps two characters.
								newFrequency =  (newFrequency.length() < 2 ? "0"+newFrequency : newFrequency);
								if (activeComSelector == 1) {
									com1StandbyFraction = newFrequency;
								} else {
									com2StandbyFraction = newFrequency;
								}	
							}							
						//Giro hacia abajo
						} else {
							if (activeDial == 1) {
								if (activeComSelector == 1) {
									newFrequency = Integer.toString(Integer.parseInt(com1StandbyWhole)-1);
									if (newFrequency.equals("117")) {
										newFrequency = "136";
									}
									newFrequency =  (newFrequency.length() < 2 ? "0"+newFrequency : newFrequency);
									com1StandbyWhole = newFrequency;
								} else {
									newFrequency = Integer.toString(Integer.parseInt(com2StandbyWhole)-1);
									if (newFrequency.equals("117")) {
										newFrequency = "136";
									}
									newFrequency =  (newFrequency.length() < 2 ? "0"+newFrequency : newFrequency);
									com2StandbyWhole = newFrequency;
								}
							} else if (activeDial == 2) {
								if (activeComSelector == 1) {
									MHz = Integer.parseInt(com1StandbyFraction.substring(0,1));
									KHz = Integer.parseInt(com1StandbyFraction.substring(1,2));
								} else {
									MHz = Integer.parseInt(com2StandbyFraction.substring(0,1));
									KHz = Integer.parseInt(com2StandbyFraction.substring(1,2));
								}		
								int newDigit;
								switch (KHz) {
								case 0: 
									newDigit = MHz-1;
									if (newDigit<0) {
										newDigit = 9;
									}
									// Going down from ending 0 moves to the previous tenth with
									// ending 7, and tenth 0 wraps to 9: "00" becomes "97", and
									// "52" becomes "50".
									newFrequency = Integer.toString(newDigit*10+7);
									break;
								case 2:
									newFrequency = Integer.toString(MHz*10+0);
									break;
								case 5:
									newFrequency = Integer.toString(MHz*10+2);
									break;
								case 7: 
									newFrequency = Integer.toString(MHz*10+5);
									break;
								}
								newFrequency =  (newFrequency.length() < 2 ? "0"+newFrequency : newFrequency);
								if (activeComSelector == 1) {
									com1StandbyFraction = newFrequency;
								} else {
									com2StandbyFraction = newFrequency;
								}	
							}
						}							
						//Envío de comando
						if (activeComSelector == 1) {
							// The command carries both pairs of the selected COM even though only
							// the standby half changed.
							sendCommand(2, "COM1:" + com1ActiveWhole+"."+com1ActiveFraction+"-"+com1StandbyWhole+"."+com1StandbyFraction);
						} else {
							sendCommand(2, "COM2:" + com2ActiveWhole+"."+com2ActiveFraction+"-"+com2StandbyWhole+"."+com2StandbyFraction);
						}
						// Only the standby row is redrawn, because the knob changes nothing else.
						showSecondaryFrequency();
					}
				}
				return true;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				//Reanuda la lectura
				paused = false;
				return true;
		}
		return false;
	}
	
	private void restoreSession() {
		// Runs last in onViewCreated. State 1 resumes a live session: layout, controls,
		// chronometer and a new PollThread. Any other state applies the layout, shows every
		// display off and disables all controls.
		if (connectionState == 1) {
			applyScaledLayout();
			enableAllButtons();
			restoreChronometer();
			// Polling restarts only for a session that was connected (connectionState 1).
			pollThread = new PollThread();
			// Polling starts without a new CONECT, so it relies on the link opened earlier.
			pollThread.start();
		} else {
			applyScaledLayout();
			disableRadioControls();
			// disableAllControls also resets the chronometer base and chronoBase.
			disableAllControls();
		}
	}
	
	/**
	 * Starts or resumes the chronometer. The first start uses the current time as base. A resume
	 * moves the base so the counted time carries on: base 10000, stop 25000 and now 40000 give
	 * 40000 - (25000 - 10000) = 25000, so the display continues from 15 seconds.
	 */
	private void onChronoStartClick(View v) {
		SoundPlayer.playSound(requireActivity(), R.raw.sound_crono);
		if (chronoBase == 0L) {
			chronoBase = SystemClock.elapsedRealtime();
		} else {
			//Continúa desde el tiempo acumulado antes de parar
			chronoBase = SystemClock.elapsedRealtime() - (chronoStopTime - chronoBase);
		}
		chronometer.setBase(chronoBase);
		chronometer.start();
		// This sleep blocks the UI thread for clickDelayMs before the buttons change.
		try {
			Thread.sleep(clickDelayMs);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		cronoStartButton.setEnabled(false);
		cronoStopButton.setEnabled(true);
		// Mode 1 tells restoreChronometer to keep running from chronoBase.
		chronoMode = 1;
	}
	
	/**
	 * Installs the handler that uiHandler points to. Messages with a null obj are ignored; status
	 * messages (what 2) are also dropped while paused, so a reply cannot overwrite a value being
	 * turned. Connect and version replies go through even while paused.
	 */
	@SuppressLint("HandlerLeak")
	private void initMessageHandler() {
		uiHandler = new SoundPlayer.PanelHandler() {
    		@Override
    		public void handleMessage(Message msg)
    		{	
    			// Respuesta al Connect
    			if (msg.obj != null && msg.what == 0) {
    				// obj is passed on as text through toString().
    				onConnectResult(msg.obj.toString());
    			}	
    			// Respuesta al Version
    			else if (msg.obj != null && msg.what == 1) {
    				onVersionResult(msg.obj.toString());
    			}
    			// Respuesta al Radi
    			else if (msg.obj != null && msg.what == 2 && !paused) {
    				onStatusReceived(msg.obj.toString());
    			}
    		}
    	};
	}
	
	/**
	 * Stops the display and records the stop time, keeping chronoBase so the next start can resume
	 * from the counted time.
	 */
	private void onChronoStopClick(View v) {
		SoundPlayer.playSound(requireActivity(), R.raw.sound_crono);
		chronometer.stop();
		// Taken right after stop(), so the counted time is chronoStopTime minus chronoBase.
		chronoStopTime = SystemClock.elapsedRealtime();
		try {
			Thread.sleep(clickDelayMs);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		cronoStartButton.setEnabled(true);
		cronoStopButton.setEnabled(false);
		// Mode 2 tells restoreChronometer to show the stored time frozen.
		chronoMode = 2;
	}
	
	private void restoreConnectionState() {
		// getArguments() must not be null here; a Bundle without "STA" returns 0, the off state.
		connectionState = getArguments().getInt("STA");
	}
	
	/**
	 * Clears the chronometer to zero and stops it, leaving start enabled and stop disabled.
	 */
	private void onChronoResetClick(View v) {
		SoundPlayer.playSound(requireActivity(), R.raw.sound_crono);
		chronometer.setBase(SystemClock.elapsedRealtime());
		// Both stored times go back to 0, so the next start is a fresh one.
		chronoBase = 0L;
		chronoStopTime = 0L;
		chronometer.stop();
		try {
			Thread.sleep(clickDelayMs);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		cronoStartButton.setEnabled(true);
		cronoStopButton.setEnabled(false);
		// Mode 0 makes restoreChronometer leave the chronometer alone.
		chronoMode = 0;
	}
	
	// La acción 6 del teclado ("Hecho") pulsa el botón Aceptar
	private static boolean onActiveEditorAction(ImageButton acceptButton, TextView view, int actionId, KeyEvent event) {
		// Action 6 is EditorInfo.IME_ACTION_DONE. The method returns false, so the editor's own
		// handling of the action still runs after the click.
		if (actionId == 6) {
			acceptButton.performClick();
		}
		return false;
	}
	
	/**
	 * Applies a typed COM active frequency to the selected COM. Example: "121.5" splits into "121"
	 * and "5", padded to "50"; 121 is in range, 50 is below 100 and ends in 0, so it is stored and
	 * sent. "121.53" ends in 3 and is dropped without notice, and text with no dot is ignored.
	 */
	private void onActiveFrequencyAccepted(AlertDialog dialog, EditText input, View v) {
		dialog.cancel();
		String text = input.getText().toString();
		// Only the first dot splits the text; input without one is ignored.
		int dotIndex = text.indexOf(".");
		if (dotIndex != -1) {
			String wholePart = text.substring(0, dotIndex);
			String fractionPart = text.substring(dotIndex + 1);
			// An empty part after or before the dot stands for zero, so "121." becomes "121"/"00".
			if (fractionPart.equals("")) {
				fractionPart = "00";
			}
			if (wholePart.equals("")) {
				wholePart = "0";
			}
			// A single fraction digit is a tenth, so "5" becomes "50", not "05".
			if (fractionPart.length() == 1) {
				fractionPart = fractionPart + "0";
			}
			// parseInt throws on text that is not a number, such as letters around the dot.
			int wholeValue = Integer.parseInt(wholePart);
			int fractionValue = Integer.parseInt(fractionPart);
			// Accepts whole values 118 to 136 and fractions up to two digits; "121.125" fails
			// because 125 is not below 100.
			if (wholeValue > 117 && wholeValue < 137 && fractionValue < 100) {
				// The ending is the last fraction digit, and only 0, 2, 5 and 7 are accepted, the
				// same endings the COM knob produces.
				int lastDigit = Integer.parseInt(fractionPart.substring(1));
				if (lastDigit == 0 || lastDigit == 2 || lastDigit == 5 || lastDigit == 7) {
					if (activeComSelector == 1) {
						// The whole part is stored as typed, so "0121.50" would keep four
						// characters.
						com1ActiveWhole = wholePart;
						com1ActiveFraction = fractionPart;
						sendCommand(2, "COM1:" + com1ActiveWhole+"."+com1ActiveFraction+"-"+com1StandbyWhole+"."+com1StandbyFraction);
					} else {
						com2ActiveWhole = wholePart;
						com2ActiveFraction = fractionPart;
						// Only the COM2 branch redraws the active row here; the COM1 row changes
						// with the next accepted status reply.
						showMainFrequency();
						sendCommand(2, "COM2:" + com2ActiveWhole+"."+com2ActiveFraction+"-"+com2StandbyWhole+"."+com2StandbyFraction);
					}
				}
			}
		}
	}
	
	/**
	 * Opens the COM active entry dialog, titled for COM1 or COM2 by the selector at the moment of
	 * the click. The Done key clicks the accept button, which closes the dialog and applies the
	 * text.
	 */
	private void onActiveFrequencyClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
		View dialogView = requireActivity().getLayoutInflater().inflate(R.layout.dialog_navcom, null);
		((TextView)dialogView.findViewById(R.id.TitDialog)).setText(getString(activeComSelector == 1 ? R.string.useFrCom1 : R.string.useFrCom2));
		((TextView)dialogView.findViewById(R.id.TitRango)).setText(getString(R.string.frComRange));
		EditText input = dialogView.findViewById(R.id.TxtFrecuencia);
		ImageButton acceptButton = dialogView.findViewById(R.id.BtnAceptar);
		input.setOnEditorActionListener((view, actionId, event) -> onActiveEditorAction(acceptButton, view, actionId, event));
		builder.setView(dialogView);
		AlertDialog dialog = builder.create();
		dialog.show();
		acceptButton.setOnClickListener(view -> onActiveFrequencyAccepted(dialog, input, view));
	}
	
	// La acción 6 del teclado ("Hecho") pulsa el botón Aceptar
	private static boolean onStandbyEditorAction(ImageButton acceptButton, TextView view, int actionId, KeyEvent event) {
		// Action 6 is EditorInfo.IME_ACTION_DONE; returning false lets the default handling run as
		// well.
		if (actionId == 6) {
			acceptButton.performClick();
		}
		return false;
	}
	
	/**
	 * Same parsing and checks as onActiveFrequencyAccepted, but the value goes into the standby
	 * pair of the selected COM. Nothing is redrawn here.
	 */
	private void onStandbyFrequencyAccepted(AlertDialog dialog, EditText input, View v) {
		dialog.cancel();
		String text = input.getText().toString();
		int dotIndex = text.indexOf(".");
		if (dotIndex != -1) {
			String wholePart = text.substring(0, dotIndex);
			String fractionPart = text.substring(dotIndex + 1);
			if (fractionPart.equals("")) {
				fractionPart = "00";
			}
			if (wholePart.equals("")) {
				wholePart = "0";
			}
			if (fractionPart.length() == 1) {
				fractionPart = fractionPart + "0";
			}
			int wholeValue = Integer.parseInt(wholePart);
			int fractionValue = Integer.parseInt(fractionPart);
			if (wholeValue > 117 && wholeValue < 137 && fractionValue < 100) {
				int lastDigit = Integer.parseInt(fractionPart.substring(1));
				if (lastDigit == 0 || lastDigit == 2 || lastDigit == 5 || lastDigit == 7) {
					if (activeComSelector == 1) {
						com1StandbyWhole = wholePart;
						com1StandbyFraction = fractionPart;
						sendCommand(2, "COM1:" + com1ActiveWhole+"."+com1ActiveFraction+"-"+com1StandbyWhole+"."+com1StandbyFraction);
					} else {
						com2StandbyWhole = wholePart;
						com2StandbyFraction = fractionPart;
						sendCommand(2, "COM2:" + com2ActiveWhole+"."+com2ActiveFraction+"-"+com2StandbyWhole+"."+com2StandbyFraction);
					}
				}
			}
		}
	}
	
	/**
	 * Opens the COM standby entry dialog, titled by the selector at the moment of the click and
	 * wired as in onActiveFrequencyClick.
	 */
	private void onStandbyFrequencyClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
		View dialogView = requireActivity().getLayoutInflater().inflate(R.layout.dialog_navcom, null);
		((TextView)dialogView.findViewById(R.id.TitDialog)).setText(getString(activeComSelector == 1 ? R.string.stbFrCom1 : R.string.stbFrCom2));
		((TextView)dialogView.findViewById(R.id.TitRango)).setText(getString(R.string.frComRange));
		EditText input = dialogView.findViewById(R.id.TxtFrecuencia);
		ImageButton acceptButton = dialogView.findViewById(R.id.BtnAceptar);
		input.setOnEditorActionListener((view, actionId, event) -> onStandbyEditorAction(acceptButton, view, actionId, event));
		builder.setView(dialogView);
		AlertDialog dialog = builder.create();
		dialog.show();
		acceptButton.setOnClickListener(view -> onStandbyFrequencyAccepted(dialog, input, view));
	}
	
	/**
	 * Re-enables the same seventeen controls that disableTrialControls turns off; the frequency
	 * tap areas and chronometer buttons are left as they are.
	 */
	private void enableRadioControls() {
		switchCom1Button.setEnabled(true);
		comsButton.setEnabled(true);
		com1Tap.setEnabled(true);
		switchNav1Button.setEnabled(true);
		nav1Tap.setEnabled(true);
		switchNav2Button.setEnabled(true);
		adfTap.setEnabled(true);
		nav2Tap.setEnabled(true);
		tra1Tap.setEnabled(true);
		tra2Tap.setEnabled(true);
		tra3Tap.setEnabled(true);
		tra4Tap.setEnabled(true);
		aud4Tap.setEnabled(true);
		aud5Tap.setEnabled(true);
		aud6Tap.setEnabled(true);
		aud7Tap.setEnabled(true);
		aud8Tap.setEnabled(true);
	}
	
	// La acción 6 del teclado ("Hecho") pulsa el botón Aceptar
	private static boolean onDialogEditorAction(ImageButton acceptButton, TextView view, int actionId, KeyEvent event) {
		// Action 6 is EditorInfo.IME_ACTION_DONE; this helper serves the NAV1 active dialog.
		if (actionId == 6) {
			acceptButton.performClick();
		}
		return false;
	}

	/**
	 * Gives every tap view either the tap0 or the tap background, chosen once from active. The
	 * chronometer buttons get tap0 when active is true and otherwise keep their layout background.
	 */
	private void updateTapBackgrounds() {
		/// UPDATE TAP BACKGROUNDS
		int tapOn = R.drawable.tap0;
		int tapOff = R.drawable.tap;
		// tap0 is used when active is true, tap when it is false.
		int nextBackgroundInt = ((active ? tapOn : tapOff));

		panButton.setBackgroundResource(nextBackgroundInt);
		comButton.setBackgroundResource(nextBackgroundInt);
		mapButton.setBackgroundResource(nextBackgroundInt);
		hsiButton.setBackgroundResource(nextBackgroundInt);
		pfdButton.setBackgroundResource(nextBackgroundInt);
		fgpButton.setBackgroundResource(nextBackgroundInt);
		fmsButton.setBackgroundResource(nextBackgroundInt);
		com1Tap.setBackgroundResource(nextBackgroundInt);
		switchCom1Button.setBackgroundResource(nextBackgroundInt);
		nav1Tap.setBackgroundResource(nextBackgroundInt);
		switchNav1Button.setBackgroundResource(nextBackgroundInt);
		nav2Tap.setBackgroundResource(nextBackgroundInt);
		switchNav2Button.setBackgroundResource(nextBackgroundInt);
		adfTap.setBackgroundResource(nextBackgroundInt);
		tra1Tap.setBackgroundResource(nextBackgroundInt);
		tra2Tap.setBackgroundResource(nextBackgroundInt);
		tra3Tap.setBackgroundResource(nextBackgroundInt);
		tra4Tap.setBackgroundResource(nextBackgroundInt);

		aud4Tap.setBackgroundResource(nextBackgroundInt);
		aud5Tap.setBackgroundResource(nextBackgroundInt);
		aud6Tap.setBackgroundResource(nextBackgroundInt);
		aud7Tap.setBackgroundResource(nextBackgroundInt);
		aud8Tap.setBackgroundResource(nextBackgroundInt);

		settingTap.setBackgroundResource(nextBackgroundInt);
		com1ActTap.setBackgroundResource(nextBackgroundInt);
		com1StbTap.setBackgroundResource(nextBackgroundInt);
		nav1ActTap.setBackgroundResource(nextBackgroundInt);
		nav1StbTap.setBackgroundResource(nextBackgroundInt);

		nav2ActTap.setBackgroundResource(nextBackgroundInt);
		nav2StbTap.setBackgroundResource(nextBackgroundInt);
		adfFreqTap.setBackgroundResource(nextBackgroundInt);

		// The chronometer buttons are only switched to tap0, never back to tap
		if (active) {
			cronoStartButton.setBackgroundResource(tapOn);
			cronoStopButton.setBackgroundResource(tapOn);
			cronoClearButton.setBackgroundResource(tapOn);
		}

		traFreqTap.setBackgroundResource(nextBackgroundInt);
		comsButton.setBackgroundResource(nextBackgroundInt);
	}

	/**
	 * The interstitial is requested only while frequencyRefreshPending is true.
	 */
	private void loadInterstitialIfEnabled() {
		if (frequencyRefreshPending) loadInterstitial();
	}

	// NAVIGATION

	private void showNav1ActiveDialog(View view2) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireActivity());
		LayoutInflater inflater = requireActivity().getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog_navcom, null);
		TextView title = dialogView.findViewById(R.id.TitDialog);
		title.setText(getString(R.string.useFrNav1));
		TextView range = dialogView.findViewById(R.id.TitRango);
		range.setText(getString(R.string.frNavRange));
		final EditText frequency = dialogView.findViewById(R.id.TxtFrecuencia);
		final ImageButton button = dialogView.findViewById(R.id.BtnAceptar);
		frequency.setOnEditorActionListener((v, actionId, event) -> onDialogEditorAction(button, v, actionId, event));
		alertDialogBuilder.setView(dialogView);
		final AlertDialog dialog = alertDialogBuilder.create(); dialog.show();
		button.setOnClickListener(v -> onNav1ActiveAccept(dialog, frequency, v));
	}

	/**
	 * Applies a typed NAV1 active frequency. Accepted values have a whole part of 108 to 117 and a
	 * fraction ending in 0 or 5. Example: "110.5" becomes "110"/"50" and sends "NAV1:110.50-"
	 * followed by the standby pair; "110.52" is dropped without notice.
	 */
	private void onNav1ActiveAccept(AlertDialog dialog, EditText frequency, View v) {
		dialog.cancel(); String navAct = frequency.getText().toString();
		int length = navAct.indexOf(".");
		if (length != -1) {
			// The text splits at the first dot; empty parts become zero and one fraction digit
			// gets a trailing zero, as in the COM dialogs.
			String navActMhz = navAct.substring(0, length), navActKhz = navAct.substring(length+1);
			if (navActKhz.equals("")) navActKhz = "00";
			if (navActMhz.equals("")) navActMhz = "0";
			if (navActKhz.length() == 1) navActKhz = navActKhz + "0";
			int navMhzInt = Integer.parseInt(navActMhz), navKhzInt = Integer.parseInt(navActKhz);
			// The NAV range check is 108 to 117 inclusive, narrower than the COM range.
			if ((navMhzInt > 107 && navMhzInt < 118) && navKhzInt < 100) {
				// Endings of 0 and 5 match the 5-step fraction used by the NAV knobs.
				int navKhzInt5 = Integer.parseInt(navActKhz.substring(1)); if (navKhzInt5 == 0 || navKhzInt5 == 5) {
					if (navActKhz.length() == 1) navActKhz = navActKhz + "1";
					nav1ActiveMhz = navActMhz; nav1ActiveKhz = navActKhz;
					sendCommand(2, "NAV1:" + nav1ActiveMhz + "." + nav1ActiveKhz + "-" + nav1StandbyMhz + "." + nav1StandbyKhz);
				}
			}
		}
	}

	/**
	 * Opens the NAV1 standby entry dialog, wired like the active one.
	 */
	private void showNav1StandbyDialog(View view2) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireActivity());
		LayoutInflater inflater = requireActivity().getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog_navcom, null);
		TextView title = dialogView.findViewById(R.id.TitDialog);
		title.setText(getString(R.string.stbFrNav1));
		TextView range = dialogView.findViewById(R.id.TitRango);
		range.setText(getString(R.string.frNavRange));
		final EditText frequency = dialogView.findViewById(R.id.TxtFrecuencia);
		final ImageButton button = dialogView.findViewById(R.id.BtnAceptar);
		frequency.setOnEditorActionListener((v, actionId, event) -> handleNav1StandbyEnterKey(button, v, actionId, event));
		alertDialogBuilder.setView(dialogView);
		final AlertDialog dialog = alertDialogBuilder.create(); dialog.show();
		button.setOnClickListener(v -> onNav1StandbyAccept(dialog, frequency, v));
	}

	/**
	 * Clicks accept on the Done action and returns false so the default handling still runs.
	 */
	private static boolean handleNav1StandbyEnterKey(ImageButton button, TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) button.performClick();
		return false;
	}

	/**
	 * Same parsing and range checks as onNav1ActiveAccept; the result goes into the NAV1 standby
	 * pair and the command carries the current active pair first.
	 */
	private void onNav1StandbyAccept(AlertDialog dialog, EditText frequency, View v) {
		dialog.cancel(); String navAct = frequency.getText().toString();
		int length = navAct.indexOf(".");
		if (length != -1) {
			String navActMhz = navAct.substring(0, length), navActKhz = navAct.substring(length+1);
			if (navActKhz.equals("")) navActKhz = "00";
			if (navActMhz.equals("")) navActMhz = "0";
			if (navActKhz.length() == 1) navActKhz = navActKhz + "0";
			int navMhzInt = Integer.parseInt(navActMhz), navKhzInt = Integer.parseInt(navActKhz);
			if ((navMhzInt > 107 && navMhzInt < 118) && navKhzInt < 100) {
				int navKhzInt5 = Integer.parseInt(navActKhz.substring(1)); if (navKhzInt5 == 0 || navKhzInt5 == 5) {
					if (navActKhz.length() == 1) navActKhz = navActKhz + "1";
					nav1StandbyMhz = navActMhz; nav1StandbyKhz = navActKhz;
					sendCommand(2, "NAV1:" + nav1ActiveMhz + "." + nav1ActiveKhz + "-" + nav1StandbyMhz + "." + nav1StandbyKhz);
				}
			}
		}
	}

	/**
	 * Opens the NAV2 active entry dialog with the NAV range text.
	 */
	private void showNav2ActiveDialog(View view2) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireActivity());
		LayoutInflater inflater = requireActivity().getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog_navcom, null);
		TextView title = dialogView.findViewById(R.id.TitDialog);
		title.setText(getString(R.string.useFrNav2));
		TextView range = dialogView.findViewById(R.id.TitRango);
		range.setText(getString(R.string.frNavRange));
		final EditText frequency = dialogView.findViewById(R.id.TxtFrecuencia);
		final ImageButton button = dialogView.findViewById(R.id.BtnAceptar);
		frequency.setOnEditorActionListener((v, actionId, event) -> handleNav2ActiveEnterKey(button, v, actionId, event));
		alertDialogBuilder.setView(dialogView);
		final AlertDialog dialog = alertDialogBuilder.create(); dialog.show();
		button.setOnClickListener(v -> onNav2ActiveAccept(dialog, frequency, v));
	}

	/**
	 * Clicks accept on the Done action and returns false.
	 */
	private static boolean handleNav2ActiveEnterKey(ImageButton button, TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) button.performClick();
		return false;
	}

	/**
	 * Same parsing and checks as onNav1ActiveAccept; the result goes into adfActive and
	 * adfStandby, the first pair of NAV2 commands, and the command carries dmeCodeA and dmeCodeB
	 * second.
	 */
	private void onNav2ActiveAccept(AlertDialog dialog, EditText frequency, View v) {
		dialog.cancel(); String navAct = frequency.getText().toString();
		int length = navAct.indexOf(".");
		if (length != -1) {
			String navActMhz = navAct.substring(0, length), navActKhz = navAct.substring(length+1);
			if (navActKhz.equals("")) navActKhz = "00";
			if (navActMhz.equals("")) navActMhz = "0";
			if (navActKhz.length() == 1) navActKhz = navActKhz + "0";
			int navMhzInt = Integer.parseInt(navActMhz), navKhzInt = Integer.parseInt(navActKhz);
			if ((navMhzInt > 107 && navMhzInt < 118) && navKhzInt < 100) {
				int navKhzInt5 = Integer.parseInt(navActKhz.substring(1)); if (navKhzInt5 == 0 || navKhzInt5 == 5) {
					if (navActKhz.length() == 1) navActKhz = navActKhz + "1";
					adfActive = navActMhz; adfStandby = navActKhz;
					sendCommand(2, "NAV2:" + adfActive + "." + adfStandby + "-" + dmeCodeA + "." + dmeCodeB);
				}
			}
		}
	}

	/**
	 * Opens the NAV2 standby entry dialog with the NAV range text.
	 */
	private void showNav2StandbyDialog(View view2) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireActivity());
		LayoutInflater inflater = requireActivity().getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog_navcom, null);
		TextView title = dialogView.findViewById(R.id.TitDialog);
		title.setText(getString(R.string.stbFrNav2));
		TextView range = dialogView.findViewById(R.id.TitRango);
		range.setText(getString(R.string.frNavRange));
		final EditText frequency = dialogView.findViewById(R.id.TxtFrecuencia);
		final ImageButton button = dialogView.findViewById(R.id.BtnAceptar);
		frequency.setOnEditorActionListener((v, actionId, event) -> handleNav2StandbyEnterKey(button, v, actionId, event));
		alertDialogBuilder.setView(dialogView);
		final AlertDialog dialog = alertDialogBuilder.create(); dialog.show();
		button.setOnClickListener(v -> onNav2StandbyAccept(dialog, frequency, v));
	}

	/**
	 * Clicks accept on the Done action and returns false.
	 */
	private static boolean handleNav2StandbyEnterKey(ImageButton button, TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) button.performClick();
		return false;
	}

	/**
	 * Same parsing and checks again; the result goes into dmeCodeA and dmeCodeB, the second pair
	 * of NAV2 commands.
	 */
	private void onNav2StandbyAccept(AlertDialog dialog, EditText frequency, View v) {
		dialog.cancel(); String navAct = frequency.getText().toString();
		int length = navAct.indexOf(".");
		if (length != -1) {
			String navActMhz = navAct.substring(0, length), navActKhz = navAct.substring(length+1);
			if (navActKhz.equals("")) navActKhz = "00";
			if (navActMhz.equals("")) navActMhz = "0";
			if (navActKhz.length() == 1) navActKhz = navActKhz + "0";
			int navMhzInt = Integer.parseInt(navActMhz), navKhzInt = Integer.parseInt(navActKhz);
			if ((navMhzInt > 107 && navMhzInt < 118) && navKhzInt < 100) {
				int navKhzInt5 = Integer.parseInt(navActKhz.substring(1)); if (navKhzInt5 == 0 || navKhzInt5 == 5) {
					if (navActKhz.length() == 1) navActKhz = navActKhz + "1";
					dmeCodeA = navActMhz; dmeCodeB = navActKhz;
					sendCommand(2, "NAV2:" + adfActive + "." + adfStandby + "-" + dmeCodeA + "." + dmeCodeB);
				}
			}
		}
	}

	// ADF frequency entered from the keyboard's done action
	private boolean onAdfEditorAction(AlertDialog dialog, EditText frequency, TextView v, int actionId, KeyEvent event) {
		// Only the Done action applies ADF input; the dialog then closes whatever the value.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			dialog.cancel(); String navAct = frequency.getText().toString();
			// Empty input counts as 0, which fails the check below, so nothing is sent.
			if (navAct.equals("")) navAct = "0";
			int navMhzInt = Integer.parseInt(navAct);
			// Values of 99 or less are ignored. Larger ones split after the first character: "350"
			// gives "3" and "50" and sends "ADF0:350", while "1750" gives "1" and "750", kept as
			// typed.
			if (navMhzInt > 99) {
				adfFirstDigit = navAct.substring(0, 1);
				adfLastDigits = navAct.substring(1);
				// Nothing is redrawn here; the ADF row changes with the next accepted status
				// reply.
				sendCommand(2, "ADF0:" + adfFirstDigit + adfLastDigits);
			}
		}
		return false;
	}

	/**
	 * Wires the COM selector, COM swap and COM knob. Touch listeners return true, which claims the
	 * whole gesture for the handler.
	 */
	@SuppressLint("ClickableViewAccessibility") private void bindSwitchListeners() {
		comsButton.setOnClickListener(this::onComSwitchClick);
		switchCom1Button.setOnClickListener(this::onComSwapClick);
		com1Tap.setOnTouchListener(this::onKnobTouch);
	}

	/**
	 * Wires the audio toggles aud4 to aud8; aud1Tap gets no listener here.
	 */
	private void bindNavClicks() {
		aud4Tap.setOnClickListener(this::onAud4Click);
		aud5Tap.setOnClickListener(this::onAud5Click);
		aud6Tap.setOnClickListener(this::onAud6Click);
		aud7Tap.setOnClickListener(this::onAud7Click);
		aud8Tap.setOnClickListener(this::onAud8Click);
	}

	/**
	 * Wires start, stop and clear to the chronometer handlers.
	 */
	private void bindChronoClicks() {
		cronoStartButton.setOnClickListener(this::onChronoStartClick);
		cronoStopButton.setOnClickListener(this::onChronoStopClick);
		cronoClearButton.setOnClickListener(this::onChronoResetClick);
	}

	/**
	 * Wires each tap area to its entry dialog; whether they respond depends on initKnobs.
	 */
	private void bindPanelClicks() {
		com1ActTap.setOnClickListener(this::onActiveFrequencyClick);
		com1StbTap.setOnClickListener(this::onStandbyFrequencyClick);
		nav1ActTap.setOnClickListener(this::showNav1ActiveDialog);
		nav1StbTap.setOnClickListener(this::showNav1StandbyDialog);
		nav2ActTap.setOnClickListener(this::showNav2ActiveDialog);
		nav2StbTap.setOnClickListener(this::showNav2StandbyDialog);
		adfFreqTap.setOnClickListener(this::showFrAdfDialog);
		traFreqTap.setOnClickListener(this::showTransponderDialog);
	}

	/**
	 * Wires the setting and page buttons; each one stops polling and reports a page code.
	 */
	private void bindModeClicks() {
		settingTap.setOnClickListener(this::onSetClicked);
		mapButton.setOnClickListener(this::onMapClicked);
		panButton.setOnClickListener(this::onPanClick);
		hsiButton.setOnClickListener(this::onHsiClick);
		pfdButton.setOnClickListener(this::onPfdClick);
		fgpButton.setOnClickListener(this::onFgpClick);
		fmsButton.setOnClickListener(this::onFmsClick);
	}

	@SuppressLint("ClickableViewAccessibility") private void setUpNavTouch() {
		// Wires the ADF knob touch handler.
		adfTap.setOnTouchListener(this::onFrequencyTouch);
	}

	@SuppressLint("ClickableViewAccessibility") private void bindVolumeListeners() {
		// Wires the NAV2 swap button and the NAV2 knob.
		switchNav2Button.setOnClickListener(this::swapNavigation);
		nav2Tap.setOnTouchListener(this::onDialTouch2);
	}

	@SuppressLint("ClickableViewAccessibility") private void bindAuxTouch() {
		// Wires the NAV1 swap button and the NAV1 knob.
		switchNav1Button.setOnClickListener(this::swapNav1Frequencies);
		nav1Tap.setOnTouchListener(this::onDialTouch);
	}

	@SuppressLint("ClickableViewAccessibility") private void bindKnobTouches() {
		// Each transponder knob has its own handler; all four share the blink and angle fields.
		tra1Tap.setOnTouchListener(this::onDial1Touch);
		tra2Tap.setOnTouchListener(this::onDial2Touch);
		tra3Tap.setOnTouchListener(this::onDial3Touch);
		tra4Tap.setOnTouchListener(this::onDial4Touch);
	}

	/**
	 * Turns every control on except cronoStopButton, which is explicitly left disabled, and
	 * switches the chronometer text to the on color.
	 */
	private void enableAllButtons() {
		// The eight frequency tap areas are not touched here; initKnobs sets them.
		switchCom1Button.setEnabled(true); comsButton.setEnabled(true); com1Tap.setEnabled(true);
		switchNav1Button.setEnabled(true); nav1Tap.setEnabled(true); switchNav2Button.setEnabled(true);
		nav2Tap.setEnabled(true); adfTap.setEnabled(true); tra1Tap.setEnabled(true); tra2Tap.setEnabled(true);
		tra3Tap.setEnabled(true); tra4Tap.setEnabled(true);
		aud4Tap.setEnabled(true); aud5Tap.setEnabled(true);
		aud6Tap.setEnabled(true); aud7Tap.setEnabled(true);
		aud8Tap.setEnabled(true); cronoStartButton.setEnabled(true);
		cronoStopButton.setEnabled(false); cronoClearButton.setEnabled(true);
		// The on colour shows the panel as live; disableRadioControls sets the off colour.
		chronometer.setTextColor(ContextCompat.getColor(requireActivity(), R.color.ColCronoOn));
	}

    
    /**
     * Turns every digit and lamp to its off image. The fourth slot of each six-digit row,
     * adfFreq5, dme1Digit4 and dme2Digit4 take the _pu_ off images; adfFreq5 is also the slot
     * updateFrequencyDisplay fills with dig_pu.
     */
    private void disableRadioControls(){

    	// aud1Tap is set to off here and is set back to on only by refreshLamps.
    	aud1Tap.setImageResource(R.drawable.aud1off);
    	aud4Tap.setImageResource(R.drawable.aud4off); 
    	aud5Tap.setImageResource(R.drawable.aud5off);
    	aud6Tap.setImageResource(R.drawable.aud6off);
    	aud7Tap.setImageResource(R.drawable.aud7off);
    	aud8Tap.setImageResource(R.drawable.aud8off);	
    	com1Act1.setImageResource(R.drawable.dig_off);	
    	com1Act2.setImageResource(R.drawable.dig_off);
    	com1Act3.setImageResource(R.drawable.dig_off); 
    	com1Act4.setImageResource(R.drawable.dig_pu_off); 
    	com1Act5.setImageResource(R.drawable.dig_off); 
    	com1Act6.setImageResource(R.drawable.dig_off); 
    	com1Stb1.setImageResource(R.drawable.dig_off);
    	com1Stb2.setImageResource(R.drawable.dig_off);
    	com1Stb3.setImageResource(R.drawable.dig_off); 
    	com1Stb4.setImageResource(R.drawable.dig_pu_off); 
    	com1Stb5.setImageResource(R.drawable.dig_off); 
    	com1Stb6.setImageResource(R.drawable.dig_off);  
		nav1Act1.setImageResource(R.drawable.dig_off);  
		nav1Act2.setImageResource(R.drawable.dig_off);
		nav1Act3.setImageResource(R.drawable.dig_off);
		nav1Act4.setImageResource(R.drawable.dig_pu_off);
		nav1Act5.setImageResource(R.drawable.dig_off);   		
		nav1Act6.setImageResource(R.drawable.dig_off);  		
		nav1Stb1.setImageResource(R.drawable.dig_off);  
		nav1Stb2.setImageResource(R.drawable.dig_off);  
		nav1Stb3.setImageResource(R.drawable.dig_off); 
		nav1Stb4.setImageResource(R.drawable.dig_pu_off); 
		nav1Stb5.setImageResource(R.drawable.dig_off); 
		nav1Stb6.setImageResource(R.drawable.dig_off); 
	    nav2Act1.setImageResource(R.drawable.dig_off); 
	    nav2Act2.setImageResource(R.drawable.dig_off); 
	    nav2Act3.setImageResource(R.drawable.dig_off); 	    
	    nav2Act4.setImageResource(R.drawable.dig_pu_off); 
	    nav2Act5.setImageResource(R.drawable.dig_off); 
	    nav2Act6.setImageResource(R.drawable.dig_off); 	    
	    nav2Stb1.setImageResource(R.drawable.dig_off); 
	    nav2Stb2.setImageResource(R.drawable.dig_off); 
	    nav2Stb3.setImageResource(R.drawable.dig_off); 	    
	    nav2Stb4.setImageResource(R.drawable.dig_pu_off); 
	    nav2Stb5.setImageResource(R.drawable.dig_off); 
	    nav2Stb6.setImageResource(R.drawable.dig_off); 
	    adfFreq1.setImageResource(R.drawable.dig_off); 
	    adfFreq2.setImageResource(R.drawable.dig_off); 
	    adfFreq3.setImageResource(R.drawable.dig_off); 
	    adfFreq4.setImageResource(R.drawable.dig_off); 
	    adfFreq5.setImageResource(R.drawable.dig_pu_off); 
	    adfFreq6.setImageResource(R.drawable.dig_off);
	    // The transponder indicators use a single bla_off image with no separate point image.
	    traFreq1.setImageResource(R.drawable.bla_off);
	    traFreq2.setImageResource(R.drawable.bla_off);
	    traFreq3.setImageResource(R.drawable.bla_off);
	    traFreq4.setImageResource(R.drawable.bla_off);
	    dme1Digit1.setImageResource(R.drawable.ama_off);
	    dme1Digit2.setImageResource(R.drawable.ama_off);
	    dme1Digit3.setImageResource(R.drawable.ama_off);  
	    dme1Digit4.setImageResource(R.drawable.ama_pu_off);  
		dme1Digit5.setImageResource(R.drawable.ama_off); 
		dme1Digit6.setImageResource(R.drawable.ama_off); 
		dme2Digit1.setImageResource(R.drawable.ama_off);
		dme2Digit2.setImageResource(R.drawable.ama_off);
		dme2Digit3.setImageResource(R.drawable.ama_off);
		dme2Digit4.setImageResource(R.drawable.ama_pu_off);  
		dme2Digit5.setImageResource(R.drawable.ama_off);
		dme2Digit6.setImageResource(R.drawable.ama_off);
		// The off colour is the chronometer's only change here; stopping and resetting it is done
		// by disableAllControls.
		chronometer.setTextColor(ContextCompat.getColor(requireActivity(), R.color.ColCronoOff));


	}	
    
    
    /**
     * Opens the ADF entry dialog. Only the keyboard's Done action applies the value through
     * onAdfEditorAction; no accept button is wired here.
     */
    private void showFrAdfDialog(View arg0) {		

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireActivity());					
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_adf, null);
        ((TextView) dialogView.findViewById(R.id.TitDialog)).setText(getString(R.string.useFrAdf));
        ((TextView) dialogView.findViewById(R.id.TitRango)).setText(getString(R.string.frAdfRange));

        final EditText inputFrec = dialogView.findViewById(R.id.TxtFrecuencia);

        alertDialogBuilder.setView(dialogView);

        final AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();

        inputFrec.setOnEditorActionListener((v, actionId, event) ->
                onAdfEditorAction(alertDialog, inputFrec, v, actionId, event));
    }

    
    /**
     * Reads the cycle flag from tTrialInfo. When it is "1" the flag is reset to "0", and either
     * the loaded ad is shown with polling stopped and controls disabled, or a new ad is requested
     * and the alarm rescheduled. The DatabaseManager is closed in both paths.
     */
    private void checkTrialState() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = db.rawQuery("SELECT cycle FROM tTrialInfo", null);
        // The query expects at least one row; on an empty table getString fails after moveToFirst
        // returns false.
        cursor.moveToFirst();
        // Only the exact text "1" counts; any other value leaves the panel alone.
        boolean expired = cursor.getString(0).equals("1");
        cursor.close();

        if (expired) {
            // The flag is cleared before the ad is shown, so the next status reply does not show
            // it again.
            db.execSQL("UPDATE tTrialInfo SET cycle ='0'");
            if (interstitialAd != null) {
                // paused is set and the thread interrupted before show(), so no status reply
                // redraws the panel under the ad; the dismissal callback restarts both.
                paused = true;
                disableTrialControls();
                pollThread.interrupt();
                interstitialAd.show(requireActivity());
            } else {
                // With no ad ready, polling goes on and only a load is started.
                loadInterstitial();
                SoundPlayer.rescheduleTrialAlarm(requireActivity());
            }
        }

        // close() is called for every reply in the trial build, matching the openDatabase at the
        // top.
        DatabaseManager.getInstance().close();
    }
    
    
    

    /**
     * Clicks accept on the Done action and returns false so the default handling still runs.
     */
    private static boolean onTransponderEditorAction(ImageButton boBtnAceptar, TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_DONE)
            boBtnAceptar.performClick();

        return false;
    }

    
    
    /**
     * Disables the seventeen knobs, swap buttons and audio toggles; the frequency tap areas,
     * chronometer buttons and displays are left as they are.
     */
    private void disableTrialControls(){

    	switchNav1Button.setEnabled(false);
    	comsButton.setEnabled(false);
    	com1Tap.setEnabled(false);
    	nav1Tap.setEnabled(false);
    	nav2Tap.setEnabled(false);
    	switchCom1Button.setEnabled(false);
    	switchNav2Button.setEnabled(false);
    	adfTap.setEnabled(false);
    	tra1Tap.setEnabled(false);
    	tra2Tap.setEnabled(false);
    	tra3Tap.setEnabled(false);
    	tra4Tap.setEnabled(false);
    	aud4Tap.setEnabled(false); 
    	aud5Tap.setEnabled(false);
    	aud6Tap.setEnabled(false);
    	aud7Tap.setEnabled(false);
    	aud8Tap.setEnabled(false);

    }    
    
    
    
    /**
     * Applies a typed four-digit transponder code. Example: "1200" sends "TRA0:1200", while "1280"
     * sends nothing because 8 is above 7. Input that is not exactly four characters is ignored,
     * and nothing is redrawn here.
     */
    private void onTransponderConfirm(AlertDialog dialog, EditText input, View view) {

        dialog.cancel();

        String keypadInput = input.getText().toString();

        // parseInt below throws on any non-digit character in the four positions.
        if (keypadInput.length() == 4) {

            digit1Value = keypadInput.substring(0, 1);
            digit2Value = keypadInput.substring(1, 2);
            digit3Value = keypadInput.substring(2, 3);
            digit4Value = keypadInput.substring(3, 4);

            // Transponder codes only use the digits 0-7
            boolean ok = true;
            if (Integer.parseInt(digit1Value) > 7) ok = false;
            if (Integer.parseInt(digit2Value) > 7) ok = false;
            if (Integer.parseInt(digit3Value) > 7) ok = false;
            if (Integer.parseInt(digit4Value) > 7) ok = false;

            // Only a code whose four digits are all 0 to 7 is sent.
            if (ok) sendCommand(2, "TRA0:" + digit1Value + digit2Value + digit3Value + digit4Value);

        }
    }
    
    
    
    
    /**
     * Disables every control, including tap areas and chronometer buttons, and resets the
     * chronometer to zero. chronoMode and chronoStopTime are left unchanged.
     */
    private void disableAllControls(){

    	switchNav1Button.setEnabled(false);
    	comsButton.setEnabled(false);
    	com1Tap.setEnabled(false);
    	nav1Tap.setEnabled(false);
    	nav2Tap.setEnabled(false);
    	switchCom1Button.setEnabled(false);
    	switchNav2Button.setEnabled(false);
    	adfTap.setEnabled(false);
    	tra1Tap.setEnabled(false);
    	tra2Tap.setEnabled(false);
    	tra3Tap.setEnabled(false);
    	tra4Tap.setEnabled(false);
    	aud4Tap.setEnabled(false); 
    	aud5Tap.setEnabled(false);
    	aud6Tap.setEnabled(false);
    	aud7Tap.setEnabled(false);
    	aud8Tap.setEnabled(false);
		com1ActTap.setEnabled(false);
		com1StbTap.setEnabled(false);
		nav1ActTap.setEnabled(false);
    	nav1StbTap.setEnabled(false);
        nav2StbTap.setEnabled(false);
        nav2ActTap.setEnabled(false);
        adfFreqTap.setEnabled(false);      
    	traFreqTap.setEnabled(false);
        cronoStartButton.setEnabled(false);
        cronoStopButton.setEnabled(false);
        cronoClearButton.setEnabled(false);
        
		// Setting the base to now makes the display read zero before it is stopped.
		chronometer.setBase(SystemClock.elapsedRealtime());

		chronoBase = 0;

		chronometer.stop();    	
    	        
    }    
    
    
    
    private void showTransponderDialog(View arg0) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireActivity());					
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_transponder, null);
        ((TextView) dialogView.findViewById(R.id.TitDialog)).setText(getString(R.string.transpCode));
        ((TextView) dialogView.findViewById(R.id.TitRango)).setText(getString(R.string.transpRange));
        final EditText inputFrec = dialogView.findViewById(R.id.TxtFrecuencia);

        final ImageButton boBtnAceptar = dialogView.findViewById(R.id.BtnAceptar);
        inputFrec.setOnEditorActionListener((v, actionId, event) ->
                onTransponderEditorAction(boBtnAceptar, v, actionId, event));

        alertDialogBuilder.setView(dialogView);

        final AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();

        boBtnAceptar.setOnClickListener(view -> onTransponderConfirm(alertDialog, inputFrec, view));
    }

    
    
	/**
	 * Posts one Message whose what is the command type and whose obj is the text. Types used here
	 * are 0 for connect and disconnect, 1 for the request after a successful connect, 2 for value
	 * changes and 6 for polling. It is called from both the UI thread and PollThread.
	 */
	private void sendCommand(int type, String msg) {
		
		 Message messageToServer = new Message();
	   	 messageToServer.what = type;
	   	 messageToServer.obj = msg;
     	 // ServiceSocket.handler must already be set, or this call fails.
     	 ServiceSocket.handler.sendMessage(messageToServer);

	}
    
	
    
    /**
     * Swaps the NAV1 active and standby pairs and sends them. Example: active "110"/"50" and
     * standby "114"/"05" send "NAV1:114.05-110.50". Nothing is redrawn here.
     */
    private void swapNav1Frequencies(View arg0) {

 		SoundPlayer.playSound(requireActivity(), R.raw.sound_change);

    	String oldActiveInt = nav1ActiveMhz;
    	String oldActiveDec = nav1ActiveKhz;

    	nav1ActiveMhz = nav1StandbyMhz;
    	nav1ActiveKhz = nav1StandbyKhz;
    	nav1StandbyMhz = oldActiveInt;
    	nav1StandbyKhz = oldActiveDec;   

        sendCommand(2,"NAV1:" + nav1ActiveMhz + "." + nav1ActiveKhz + "-" + nav1StandbyMhz + "." + nav1StandbyKhz );

    }
    
    
    
	/**
	 * Draws the ADF row from adfFirstDigit and adfLastDigits. Example: "3" and "05" give 0, 3, 0,
	 * 5, the point, then 0. adfLastDigits needs at least two characters; extra characters after
	 * the first become one number that can exceed 9 and then match no case.
	 */
	private void updateFrequencyDisplay() {

	    int nroFrec1 = Integer.parseInt(adfFirstDigit);

	    String nroFrec8 = adfLastDigits.substring(0,1);
	    String nroFrec9 = adfLastDigits.substring(1);

	    int nroFrec8int = Integer.parseInt(nroFrec8);
	    int nroFrec9int = Integer.parseInt(nroFrec9);


	    // The first slot is a fixed zero, whatever the value.
	    adfFreq1.setImageResource(R.drawable.dig_00);

		switch (nroFrec1) {

	    case 0:
	        adfFreq2.setImageResource(R.drawable.dig_00);
	        break;
	    case 1:
	        adfFreq2.setImageResource(R.drawable.dig_01);
	        break;
	    case 2:
	        adfFreq2.setImageResource(R.drawable.dig_02);
	        break;
	    case 3:
	        adfFreq2.setImageResource(R.drawable.dig_03);
	        break;
	    case 4:
	        adfFreq2.setImageResource(R.drawable.dig_04);
	        break;
	    case 5:
	        adfFreq2.setImageResource(R.drawable.dig_05);
	        break;
	    case 6:
	        adfFreq2.setImageResource(R.drawable.dig_06);
	        break;
	    case 7:
	        adfFreq2.setImageResource(R.drawable.dig_07);
	        break;
	    case 8:
	        adfFreq2.setImageResource(R.drawable.dig_08);
	        break;
	    case 9:
	        adfFreq2.setImageResource(R.drawable.dig_09);
	        break;
	}


		switch (nroFrec8int) {

	    case 0:
	        adfFreq3.setImageResource(R.drawable.dig_00);
	        break;
	    case 1:
	        adfFreq3.setImageResource(R.drawable.dig_01);
	        break;
	    case 2:
	        adfFreq3.setImageResource(R.drawable.dig_02);
	        break;
	    case 3:
	        adfFreq3.setImageResource(R.drawable.dig_03);
	        break;
	    case 4:
	        adfFreq3.setImageResource(R.drawable.dig_04);
	        break;
	    case 5:
	        adfFreq3.setImageResource(R.drawable.dig_05);
	        break;
	    case 6:
	        adfFreq3.setImageResource(R.drawable.dig_06);
	        break;
	    case 7:
	        adfFreq3.setImageResource(R.drawable.dig_07);
	        break;
	    case 8:
	        adfFreq3.setImageResource(R.drawable.dig_08);
	        break;
	    case 9:
	        adfFreq3.setImageResource(R.drawable.dig_09);
	        break;
	}


		switch (nroFrec9int) {

	    case 0:
	        adfFreq4.setImageResource(R.drawable.dig_00);
	        break;
	    case 1:
	        adfFreq4.setImageResource(R.drawable.dig_01);
	        break;
	    case 2:
	        adfFreq4.setImageResource(R.drawable.dig_02);
	        break;
	    case 3:
	        adfFreq4.setImageResource(R.drawable.dig_03);
	        break;
	    case 4:
	        adfFreq4.setImageResource(R.drawable.dig_04);
	        break;
	    case 5:
	        adfFreq4.setImageResource(R.drawable.dig_05);
	        break;
	    case 6:
	        adfFreq4.setImageResource(R.drawable.dig_06);
	        break;
	    case 7:
	        adfFreq4.setImageResource(R.drawable.dig_07);
	        break;
	    case 8:
	        adfFreq4.setImageResource(R.drawable.dig_08);
	        break;
	    case 9:
	        adfFreq4.setImageResource(R.drawable.dig_09);
	        break;
	}

	    // The point and a trailing zero close the row, as in the amber displays.
	    adfFreq5.setImageResource(R.drawable.dig_pu);
	    adfFreq6.setImageResource(R.drawable.dig_00);

	}               
	

    
     /**
      * Drag handler for the NAV1 knob; only the NAV1 standby pair changes. activeDial 1 steps the
      * whole part by one within 108 to 117, and activeDial 2 steps the fraction by five within 00
      * to 95. Each step sends the full NAV1 command and redraws the standby row.
      */
     private boolean onDialTouch(View v, MotionEvent motionEvent) {
         switch (motionEvent.getAction()) {

             case MotionEvent.ACTION_DOWN: {

                 int touchAngle = SoundPlayer.angleToPoint(nav1Tap, motionEvent.getX(), motionEvent.getY());
                 lastDialAngle = touchAngle;
                 dialAngleAnchor = touchAngle;
                 // Polling pauses while the knob is held and resumes on ACTION_UP or ACTION_CANCEL.
                 paused = true;
                 blinkCount = 0;
                 // Left half of the knob tunes the kHz part, right half the MHz part
                 if (touchAngle > 90 && touchAngle < 270) {
                     activeDial = 2;
                 } else {
                     activeDial = 1;
                 }
                 return true;
             }

             case MotionEvent.ACTION_CANCEL:
             case MotionEvent.ACTION_UP:

                 paused = false;	
                 return true;			

             case MotionEvent.ACTION_MOVE: {

                 int currentDialAngle = SoundPlayer.angleToPoint(nav1Tap, motionEvent.getX(), motionEvent.getY());

                 if (activeDial == 1) {
                     nav1RotExt.setRotation(currentDialAngle);
                 } else if (activeDial == 2) {
                     nav1RotInt.setRotation(currentDialAngle);
                 }

                 if (lastDialAngle != currentDialAngle) {

                     blinkCount++;
                     lastDialAngle = currentDialAngle;

                     // One tuning step every (blinkPhase * 4) angle changes
                     if (blinkCount == blinkPhase * 4) {

                         blinkCount = 0;
                         boolean clockwise = SoundPlayer.isOrdered(dialAngleAnchor, currentDialAngle);
                         dialAngleAnchor = currentDialAngle;

                         if (clockwise) {
                             if (activeDial == 1) {
                                 int mhz = Integer.parseInt(nav1StandbyMhz) + 1;
                                 // Example: "117" plus one is 118, which wraps to 108; the padding
                                 // never applies to three-digit values.
                                 String value = Integer.toString(mhz == 118 ? 108 : mhz);
                                 nav1StandbyMhz = value.length() < 2 ? "0" + value : value;
                             } else if (activeDial == 2) {
                                 int khz = Integer.parseInt(nav1StandbyKhz) + 5;
                                 // Example: "95" plus five is 100, which wraps to 0 and is padded
                                 // to "00"; a fraction that is not a multiple of five never
                                 // reaches exactly 100.
                                 String value = Integer.toString(khz != 100 ? khz : 0);
                                 nav1StandbyKhz = value.length() < 2 ? "0" + value : value;
                             }
                         } else {
                             if (activeDial == 1) {
                                 int mhz = Integer.parseInt(nav1StandbyMhz) - 1;
                                 // Going down, 108 minus one is 107, which wraps to 117.
                                 String value = Integer.toString(mhz == 107 ? 117 : mhz);
                                 nav1StandbyMhz = value.length() < 2 ? "0" + value : value;
                             } else if (activeDial == 2) {
                                 int khz = Integer.parseInt(nav1StandbyKhz) - 5;
                                 // Going down, "00" minus five is -5, which wraps to 95, and "10"
                                 // becomes "05" after padding.
                                 String value = Integer.toString(khz == -5 ? 95 : khz);
                                 nav1StandbyKhz = value.length() < 2 ? "0" + value : value;
                             }
                         }

                         // The active pair is sent unchanged in front of the new standby pair.
                         sendCommand(2, "NAV1:" + nav1ActiveMhz + "." + nav1ActiveKhz + "-" + nav1StandbyMhz + "." + nav1StandbyKhz);
                         // updateActiveFrequency draws the NAV1 standby row, the row that changed.
                         updateActiveFrequency();
                     }
                 }
                 return true;
             }
         }
    	 return false;
     }



    /**
     * Sets the audio lamps from the parsed states: aud1 is shown on, and each of aud4 to aud8
     * shows off only for "0" and on for any other value. A null state makes equals throw, so this
     * runs only after a full status reply.
     */
    private void refreshLamps() {
        aud1Tap.setImageResource(R.drawable.aud1on);

        // aud4 follows aud4State, not a field named after it.
        if (aud4State.equals("0")) {
            aud4Tap.setImageResource(R.drawable.aud4off);
        } else {
            aud4Tap.setImageResource(R.drawable.aud4on);
        }

        if (aud5State.equals("0")) {
            aud5Tap.setImageResource(R.drawable.aud5off);
        } else {
            aud5Tap.setImageResource(R.drawable.aud5on);
        }

        if (aud6State.equals("0")) {
            aud6Tap.setImageResource(R.drawable.aud6off);
        } else {
            aud6Tap.setImageResource(R.drawable.aud6on);
        }

        if (aud7State.equals("0")) {
            aud7Tap.setImageResource(R.drawable.aud7off);
        } else {
            aud7Tap.setImageResource(R.drawable.aud7on);
        }

        // aud8 follows aud8State.
        if (aud8State.equals("0")) {
            aud8Tap.setImageResource(R.drawable.aud8off);
        } else {
            aud8Tap.setImageResource(R.drawable.aud8on);
        }
    }


    /**
     * Drag handler for the NAV2 knob; only dmeCodeA and dmeCodeB change, with the same ranges and
     * wrap rules as the NAV1 knob. Each step sends the full NAV2 command with adfActive and
     * adfStandby first, then redraws the NAV2 standby row. Other actions return false.
     */
    private boolean onDialTouch2(View v, MotionEvent event) {
        int action = event.getAction();
        int lastAngle;
        boolean clockwise;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastAngle = SoundPlayer.angleToPoint(nav2Tap, event.getX(), event.getY());
                lastDialAngle = lastAngle;
                dialAngleAnchor = lastAngle;

                // paused stays true from touch-down until ACTION_UP or ACTION_CANCEL.
                paused = true;
                blinkCount = 0;

                // The lower half of the knob turns the decimal part, the upper half the whole part
                if ((lastAngle > 90) && (lastAngle < 270)) {
                    activeDial = 2;
                } else {
                    activeDial = 1;
                }
                return true;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                paused = false;
                return true;

            case MotionEvent.ACTION_MOVE:
                int newAngle = SoundPlayer.angleToPoint(nav2Tap, event.getX(), event.getY());

                switch (activeDial) {
                    case 1:
                        nav2RotExt.setRotation(newAngle);
                        break;

                    case 2:
                        nav2RotInt.setRotation(newAngle);
                        break;
                }

                if (lastDialAngle != newAngle) {
                    blinkCount++;
                    lastDialAngle = newAngle;

                    if (blinkCount == blinkPhase * 4) {
                        blinkCount = 0;
                        clockwise = SoundPlayer.isOrdered(dialAngleAnchor, newAngle);
                        dialAngleAnchor = newAngle;

                        // Values wrap around: 108..117 for the whole part, 00..95 in steps of 5 for the decimal part
                        if (clockwise) {
                            switch (activeDial) {
                                case 1:
                                    // Example: dmeCodeA "117" plus one is 118, which wraps to 108.
                                    int v1 = Integer.parseInt(dmeCodeA) + 1;
                                    if (v1 == 118) v1 = 108;
                                    String s1 = Integer.toString(v1);
                                    if (s1.length() < 2) s1 = "0" + s1;
                                    dmeCodeA = s1;
                                    break;

                                case 2:
                                    // Example: dmeCodeB "95" plus five is 100, which wraps to
                                    // "00"; "00" minus five is -5, which wraps to 95.
                                    int v2 = Integer.parseInt(dmeCodeB) + 5;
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
                                    if (v2 == -5) v2 = 95;
                                    String s2 = Integer.toString(v2);
                                    if (s2.length() < 2) s2 = "0" + s2;
                                    dmeCodeB = s2;
                                    break;
                            }
                        }

                        // The NAV2 active pair is sent unchanged; only the second pair moved.
                        sendCommand(2, "NAV2:" + adfActive + "." + adfStandby + "-" + dmeCodeA + "." + dmeCodeB);
                        updateSecondaryFrequency();
                    }
                }
                return true;

            default:
                return false;
        }
    }


    /**
     * Draws the active COM row on the com1Act views, from COM1 or COM2 depending on the selector.
     * Example: "121" and "75" give 1, 2, 1, the point, 7, 5. A digit outside 0 to 9 matches no
     * case and keeps the old image.
     */
    private void showMainFrequency() {
        int digit1;
        int digit2;
        int digit3;
        int digit4;
        int digit5;

        if (activeComSelector == 1) {
            digit1 = Integer.parseInt(com1ActiveWhole.substring(0, 1));
            digit2 = Integer.parseInt(com1ActiveWhole.substring(1, 2));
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

        // The point image is set on every redraw, since disableRadioControls swaps it for the off
        // image.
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

    /**
     * Swaps the two NAV2 pairs, adfActive/adfStandby against dmeCodeA/dmeCodeB, and sends them.
     * Nothing is redrawn here; both rows change with the next accepted status reply.
     */
    private void swapNavigation(View view) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_change);

        String tmpAdfActive = adfActive;
        String tmpAdfStandby = adfStandby;

        adfActive = dmeCodeA;
        adfStandby = dmeCodeB;

        dmeCodeA = tmpAdfActive;
        dmeCodeB = tmpAdfStandby;

        sendCommand(2, "NAV2:" + adfActive + "." + adfStandby + "-" + dmeCodeA + "." + dmeCodeB);
    }


    private void showSecondaryFrequency() {
        int digit1;
        int digit2;
        int digit3;
        int digit4;
        int digit5;

        // This mirrors showMainFrequency. With selector 1 the standby row shows the COM1 standby
        // pair; otherwise it shows the COM2 standby pair.
        if (activeComSelector == 1) {
            // Three whole digits and two fraction digits are needed; a shorter string makes the
            // parsing throw.
            digit1 = Integer.parseInt(com1StandbyWhole.substring(0, 1));
            digit2 = Integer.parseInt(com1StandbyWhole.substring(1, 2));
            digit3 = Integer.parseInt(com1StandbyWhole.substring(2));
            digit4 = Integer.parseInt(com1StandbyFraction.substring(0, 1));
            digit5 = Integer.parseInt(com1StandbyFraction.substring(1));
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
        // The same four steps as the other page buttons: pause, disable the radio controls, stop
        // polling and save the chronometer, then report "SET".
        paused = true;
        disableTrialControls();
        if (pollThread != null) pollThread.interrupt();
        saveChronoState();
        commandSender.onPageSelected("SET", connectionState);
    }

    private void restoreChronometer() {
        // Reads the values saved by saveChronoState; with nothing saved all three are 0 and mode 0
        // leaves the chronometer untouched.
        chronoMode = preferences.getInt("modoCrono", 0);
        chronoBase = preferences.getLong("crStart", 0);
        chronoStopTime = preferences.getLong("crStop", 0);

        // Mode 1 is a running chronometer. The saved start is reused as the base, and the start
        // button is disabled while the stop button is enabled.
        if (chronoMode == 1) {
            // The saved base is an elapsedRealtime value, which counts from device boot, so the
            // counted time carries across the view being recreated.
            chronometer.setBase(chronoBase);
            chronometer.start();
            cronoStartButton.setEnabled(false);
            cronoStopButton.setEnabled(true);
        }

        if (chronoMode == 2) {
            // Mode 2 rebuilds the frozen display. Example: base 10000, stop 25000 and now 90000
            // give a base of 90000 - 15000 = 75000; after start and stop the display shows 15
            // seconds, and chronoStopTime is set to now so a later resume still counts 15 seconds.
            chronoBase = SystemClock.elapsedRealtime() - (chronoStopTime - chronoBase);
            chronometer.setBase(chronoBase);
            // Starting and stopping at once updates the text to the counted time without letting
            // it run.
            chronometer.start();
            chronoStopTime = SystemClock.elapsedRealtime();
            chronometer.stop();
            cronoStartButton.setEnabled(true);
            cronoStopButton.setEnabled(false);
        }
    }

    /**
     * Same sequence as onSetClicked, reporting "MAP".
     */
    private void onMapClicked(View v) {
        paused = true;
        disableTrialControls();
        if (pollThread != null) pollThread.interrupt();
        saveChronoState();
        commandSender.onPageSelected("MAP", connectionState);
    }


    // ----------------------------------------------------------------
    // REDRAW DISPLAY
    //
    // Draws both amber displays; a value of "  0.0" blanks a display.
    // ----------------------------------------------------------------
    private void refreshDisplays() {

        // Each value is five characters. Example: "123.4" draws 1, 2, 3, the point, 4, then 0, and
        // " 12.5" draws an off first slot, then 1, 2, the point, 5, 0. Indexes 2 and 4 must be
        // digits, since only indexes 0 and 1 may be blank.
        String toDecode = altFreqPrimary;

        // ---- first amber display ----
        if (toDecode.equals("  0.0")) {
            dme1Digit1.setImageResource(R.drawable.ama_off);
            dme1Digit2.setImageResource(R.drawable.ama_off);
            dme1Digit3.setImageResource(R.drawable.ama_off);
            dme1Digit4.setImageResource(R.drawable.ama_pu_off);
            dme1Digit5.setImageResource(R.drawable.ama_off);
            dme1Digit6.setImageResource(R.drawable.ama_off);
        } else {

            // A leading space blanks that slot, so small values show without leading zeros.
            if (toDecode.startsWith(" ")) {
                dme1Digit1.setImageResource(R.drawable.ama_off);
            } else {
                int n = Integer.parseInt(toDecode.substring(0, 1));
                switch (n) {
                    case 0: dme1Digit1.setImageResource(R.drawable.ama_00); break;
                    case 1: dme1Digit1.setImageResource(R.drawable.ama_01); break;
                    case 2: dme1Digit1.setImageResource(R.drawable.ama_02); break;
                    case 3: dme1Digit1.setImageResource(R.drawable.ama_03); break;
                    case 4: dme1Digit1.setImageResource(R.drawable.ama_04); break;
                    case 5: dme1Digit1.setImageResource(R.drawable.ama_05); break;
                    case 6: dme1Digit1.setImageResource(R.drawable.ama_06); break;
                    case 7: dme1Digit1.setImageResource(R.drawable.ama_07); break;
                    case 8: dme1Digit1.setImageResource(R.drawable.ama_08); break;
                    case 9: dme1Digit1.setImageResource(R.drawable.ama_09); break;
                }
            }
            // startsWith(" ", 1) tests the character at index 1 alone.
            if (toDecode.startsWith(" ", 1)) {
                dme1Digit2.setImageResource(R.drawable.ama_off);
            } else {
                int n = Integer.parseInt(toDecode.substring(1, 2));
                switch (n) {
                    case 0: dme1Digit2.setImageResource(R.drawable.ama_00); break;
                    case 1: dme1Digit2.setImageResource(R.drawable.ama_01); break;
                    case 2: dme1Digit2.setImageResource(R.drawable.ama_02); break;
                    case 3: dme1Digit2.setImageResource(R.drawable.ama_03); break;
                    case 4: dme1Digit2.setImageResource(R.drawable.ama_04); break;
                    case 5: dme1Digit2.setImageResource(R.drawable.ama_05); break;
                    case 6: dme1Digit2.setImageResource(R.drawable.ama_06); break;
                    case 7: dme1Digit2.setImageResource(R.drawable.ama_07); break;
                    case 8: dme1Digit2.setImageResource(R.drawable.ama_08); break;
                    case 9: dme1Digit2.setImageResource(R.drawable.ama_09); break;
                }
            }
            // Index 2 has no blank test, so a space there makes parseInt throw.
            int n = Integer.parseInt(toDecode.substring(2, 3));
            switch (n) {
                case 0: dme1Digit3.setImageResource(R.drawable.ama_00); break;
                case 1: dme1Digit3.setImageResource(R.drawable.ama_01); break;
                case 2: dme1Digit3.setImageResource(R.drawable.ama_02); break;
                case 3: dme1Digit3.setImageResource(R.drawable.ama_03); break;
                case 4: dme1Digit3.setImageResource(R.drawable.ama_04); break;
                case 5: dme1Digit3.setImageResource(R.drawable.ama_05); break;
                case 6: dme1Digit3.setImageResource(R.drawable.ama_06); break;
                case 7: dme1Digit3.setImageResource(R.drawable.ama_07); break;
                case 8: dme1Digit3.setImageResource(R.drawable.ama_08); break;
                case 9: dme1Digit3.setImageResource(R.drawable.ama_09); break;
            }
            dme1Digit4.setImageResource(R.drawable.ama_pu);
            // The character at index 3 is skipped. The point image on dme1Digit4 is drawn
            // whatever that character is.
            n = Integer.parseInt(toDecode.substring(4, 5));
            switch (n) {
                case 0: dme1Digit5.setImageResource(R.drawable.ama_00); break;
                case 1: dme1Digit5.setImageResource(R.drawable.ama_01); break;
                case 2: dme1Digit5.setImageResource(R.drawable.ama_02); break;
                case 3: dme1Digit5.setImageResource(R.drawable.ama_03); break;
                case 4: dme1Digit5.setImageResource(R.drawable.ama_04); break;
                case 5: dme1Digit5.setImageResource(R.drawable.ama_05); break;
                case 6: dme1Digit5.setImageResource(R.drawable.ama_06); break;
                case 7: dme1Digit5.setImageResource(R.drawable.ama_07); break;
                case 8: dme1Digit5.setImageResource(R.drawable.ama_08); break;
                case 9: dme1Digit5.setImageResource(R.drawable.ama_09); break;
            }
            // The sixth slot is a fixed zero whenever the display is lit.
            dme1Digit6.setImageResource(R.drawable.ama_00);
        }




        // The second display follows the same rules using dme2Digit1 to dme2Digit6.
        toDecode = altFreqDecimal;

        // ---- second amber display ----
        if (toDecode.equals("  0.0")) {
            dme2Digit1.setImageResource(R.drawable.ama_off);
            dme2Digit2.setImageResource(R.drawable.ama_off);
            dme2Digit3.setImageResource(R.drawable.ama_off);
            dme2Digit4.setImageResource(R.drawable.ama_pu_off);
            dme2Digit5.setImageResource(R.drawable.ama_off);
            dme2Digit6.setImageResource(R.drawable.ama_off);
        } else {
            if (toDecode.startsWith(" ")) {
                dme2Digit1.setImageResource(R.drawable.ama_off);
            } else {
                int n = Integer.parseInt(toDecode.substring(0, 1));
                switch (n) {
                    case 0: dme2Digit1.setImageResource(R.drawable.ama_00); break;
                    case 1: dme2Digit1.setImageResource(R.drawable.ama_01); break;
                    case 2: dme2Digit1.setImageResource(R.drawable.ama_02); break;
                    case 3: dme2Digit1.setImageResource(R.drawable.ama_03); break;
                    case 4: dme2Digit1.setImageResource(R.drawable.ama_04); break;
                    case 5: dme2Digit1.setImageResource(R.drawable.ama_05); break;
                    case 6: dme2Digit1.setImageResource(R.drawable.ama_06); break;
                    case 7: dme2Digit1.setImageResource(R.drawable.ama_07); break;
                    case 8: dme2Digit1.setImageResource(R.drawable.ama_08); break;
                    case 9: dme2Digit1.setImageResource(R.drawable.ama_09); break;
                }

            }
            if (toDecode.startsWith(" ", 1)) {
                dme2Digit2.setImageResource(R.drawable.ama_off);
            } else {
                int n = Integer.parseInt(toDecode.substring(1, 2));
                switch (n) {
                    case 0: dme2Digit2.setImageResource(R.drawable.ama_00); break;
                    case 1: dme2Digit2.setImageResource(R.drawable.ama_01); break;
                    case 2: dme2Digit2.setImageResource(R.drawable.ama_02); break;
                    case 3: dme2Digit2.setImageResource(R.drawable.ama_03); break;
                    case 4: dme2Digit2.setImageResource(R.drawable.ama_04); break;
                    case 5: dme2Digit2.setImageResource(R.drawable.ama_05); break;
                    case 6: dme2Digit2.setImageResource(R.drawable.ama_06); break;
                    case 7: dme2Digit2.setImageResource(R.drawable.ama_07); break;
                    case 8: dme2Digit2.setImageResource(R.drawable.ama_08); break;
                    case 9: dme2Digit2.setImageResource(R.drawable.ama_09); break;
                }
            }
            int n = Integer.parseInt(toDecode.substring(2, 3));
            switch (n) {
                case 0: dme2Digit3.setImageResource(R.drawable.ama_00); break;
                case 1: dme2Digit3.setImageResource(R.drawable.ama_01); break;
                case 2: dme2Digit3.setImageResource(R.drawable.ama_02); break;
                case 3: dme2Digit3.setImageResource(R.drawable.ama_03); break;
                case 4: dme2Digit3.setImageResource(R.drawable.ama_04); break;
                case 5: dme2Digit3.setImageResource(R.drawable.ama_05); break;
                case 6: dme2Digit3.setImageResource(R.drawable.ama_06); break;
                case 7: dme2Digit3.setImageResource(R.drawable.ama_07); break;
                case 8: dme2Digit3.setImageResource(R.drawable.ama_08); break;
                case 9: dme2Digit3.setImageResource(R.drawable.ama_09); break;
            }
            dme2Digit4.setImageResource(R.drawable.ama_pu);
            n = Integer.parseInt(toDecode.substring(4, 5));
            switch (n) {
                case 0: dme2Digit5.setImageResource(R.drawable.ama_00); break;
                case 1: dme2Digit5.setImageResource(R.drawable.ama_01); break;
                case 2: dme2Digit5.setImageResource(R.drawable.ama_02); break;
                case 3: dme2Digit5.setImageResource(R.drawable.ama_03); break;
                case 4: dme2Digit5.setImageResource(R.drawable.ama_04); break;
                case 5: dme2Digit5.setImageResource(R.drawable.ama_05); break;
                case 6: dme2Digit5.setImageResource(R.drawable.ama_06); break;
                case 7: dme2Digit5.setImageResource(R.drawable.ama_07); break;
                case 8: dme2Digit5.setImageResource(R.drawable.ama_08); break;
                case 9: dme2Digit5.setImageResource(R.drawable.ama_09); break;
            }
            // Like dme1Digit6, this position always shows zero.
            dme2Digit6.setImageResource(R.drawable.ama_00);
        }
    }

    // ----------------------------------------------------------------
    // PAN BUTTON HANDLER
    // ----------------------------------------------------------------

    private void onPanClick(View v) {
        // Pause, stop the polling thread and report the button press
        paused = true;
        // The same sequence as onSetClicked is used for each page button.
        disableTrialControls();
        if (pollThread != null) pollThread.interrupt();
        saveChronoState();
        // The event name tells this button apart from HSI. connectionState is passed along unchanged.
        commandSender.onPageSelected("PAN", connectionState);
    }


    // ----------------------------------------------------------------
    // REDRAW FREQUENCIES
    // ----------------------------------------------------------------
    private void showFrequency() {

        // Draws the NAV1 active row from nav1ActiveMhz and nav1ActiveKhz. Example: "110" and "50"
        // give 1, 1, 0, the point, 5, 0.
        int c1 = Integer.parseInt(nav1ActiveMhz.substring(0, 1));
        int c2 = Integer.parseInt(nav1ActiveMhz.substring(1, 2));
        // substring(2) takes the rest of the string. With a fourth character, c3 exceeds 9, no
        // case matches, and nav1Act3 keeps its previous image.
        int c3 = Integer.parseInt(nav1ActiveMhz.substring(2));
        int c4 = Integer.parseInt(nav1ActiveKhz.substring(0, 1));
        // The same applies when nav1ActiveKhz is longer than two characters: the default branch
        // leaves nav1Act6 unchanged.
        int c5 = Integer.parseInt(nav1ActiveKhz.substring(1));

        switch (c1) {
            case 0: nav1Act1.setImageResource(R.drawable.dig_00);
                break;
            case 1: nav1Act1.setImageResource(R.drawable.dig_01);
                break;
            case 2: nav1Act1.setImageResource(R.drawable.dig_02);
                break;
            case 3: nav1Act1.setImageResource(R.drawable.dig_03);
                break;
            case 4: nav1Act1.setImageResource(R.drawable.dig_04);
                break;
            case 5: nav1Act1.setImageResource(R.drawable.dig_05);
                break;
            case 6: nav1Act1.setImageResource(R.drawable.dig_06);
                break;
            case 7: nav1Act1.setImageResource(R.drawable.dig_07);
                break;
            case 8: nav1Act1.setImageResource(R.drawable.dig_08);
                break;
            case 9: nav1Act1.setImageResource(R.drawable.dig_09);
                break;
        }
        switch (c2) {
            case 0: nav1Act2.setImageResource(R.drawable.dig_00);
                break;
            case 1: nav1Act2.setImageResource(R.drawable.dig_01);
                break;
            case 2: nav1Act2.setImageResource(R.drawable.dig_02);
                break;
            case 3: nav1Act2.setImageResource(R.drawable.dig_03);
                break;
            case 4: nav1Act2.setImageResource(R.drawable.dig_04);
                break;
            case 5: nav1Act2.setImageResource(R.drawable.dig_05);
                break;
            case 6: nav1Act2.setImageResource(R.drawable.dig_06);
                break;
            case 7: nav1Act2.setImageResource(R.drawable.dig_07);
                break;
            case 8: nav1Act2.setImageResource(R.drawable.dig_08);
                break;
            case 9: nav1Act2.setImageResource(R.drawable.dig_09);
                break;
        }
        switch (c3) {
            case 0: nav1Act3.setImageResource(R.drawable.dig_00);
                break;
            case 1: nav1Act3.setImageResource(R.drawable.dig_01);
                break;
            case 2: nav1Act3.setImageResource(R.drawable.dig_02);
                break;
            case 3: nav1Act3.setImageResource(R.drawable.dig_03);
                break;
            case 4: nav1Act3.setImageResource(R.drawable.dig_04);
                break;
            case 5: nav1Act3.setImageResource(R.drawable.dig_05);
                break;
            case 6: nav1Act3.setImageResource(R.drawable.dig_06);
                break;
            case 7: nav1Act3.setImageResource(R.drawable.dig_07);
                break;
            case 8: nav1Act3.setImageResource(R.drawable.dig_08);
                break;
            case 9: nav1Act3.setImageResource(R.drawable.dig_09);
                break;
        }
        // The point is set again on each redraw, since disableRadioControls replaces it with the
        // off image.
        nav1Act4.setImageResource(R.drawable.dig_pu);
        switch (c4) {
            // The tenths digit c4 is drawn into nav1Act5.
            case 0: nav1Act5.setImageResource(R.drawable.dig_00);
                break;
            case 1: nav1Act5.setImageResource(R.drawable.dig_01);
                break;
            case 2: nav1Act5.setImageResource(R.drawable.dig_02);
                break;
            case 3: nav1Act5.setImageResource(R.drawable.dig_03);
                break;
            case 4: nav1Act5.setImageResource(R.drawable.dig_04);
                break;
            case 5: nav1Act5.setImageResource(R.drawable.dig_05);
                break;
            case 6: nav1Act5.setImageResource(R.drawable.dig_06);
                break;
            case 7: nav1Act5.setImageResource(R.drawable.dig_07);
                break;
            case 8: nav1Act5.setImageResource(R.drawable.dig_08);
                break;
            case 9: nav1Act5.setImageResource(R.drawable.dig_09);
                break;
        }
        switch (c5) {
            case 0: nav1Act6.setImageResource(R.drawable.dig_00);
                break;
            case 1: nav1Act6.setImageResource(R.drawable.dig_01);
                break;
            case 2: nav1Act6.setImageResource(R.drawable.dig_02);
                break;
            case 3: nav1Act6.setImageResource(R.drawable.dig_03);
                break;
            case 4: nav1Act6.setImageResource(R.drawable.dig_04);
                break;
            case 5: nav1Act6.setImageResource(R.drawable.dig_05);
                break;
            case 6: nav1Act6.setImageResource(R.drawable.dig_06);
                break;
            case 7: nav1Act6.setImageResource(R.drawable.dig_07);
                break;
            case 8: nav1Act6.setImageResource(R.drawable.dig_08);
                break;
            case 9: nav1Act6.setImageResource(R.drawable.dig_09);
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
        // Controls are disabled before the thread is interrupted, so the panel is inert while the
        // page changes.
        disableTrialControls();
        if (pollThread != null) pollThread.interrupt();
        saveChronoState();
        commandSender.onPageSelected("HSI", connectionState);
    }

	
	private void updateActiveFrequency() {
		int fh, ft, fo, th, tx;
		// Draws the NAV1 standby row. Example: "114" and "05" give 1, 1, 4, the point, 0, 5.
		fh = Integer.parseInt( nav1StandbyMhz.substring(0, 1) );
		ft = Integer.parseInt( nav1StandbyMhz.substring(1, 2) );
		// substring(2) takes everything after the second character. A value of three or more
		// digits here, such as "10", matches no case, so nav1Stb3 keeps its previous image.
		fo = Integer.parseInt( nav1StandbyMhz.substring(2) );
		th = Integer.parseInt( nav1StandbyKhz.substring(0, 1) );
		tx = Integer.parseInt( nav1StandbyKhz.substring(1) );
		
		switch ( fh ) {
			case 0: nav1Stb1.setImageResource(R.drawable.dig_00); break;
			case 1: nav1Stb1.setImageResource(R.drawable.dig_01); break;
			case 2: nav1Stb1.setImageResource(R.drawable.dig_02); break;
			case 3: nav1Stb1.setImageResource(R.drawable.dig_03); break;
			case 4: nav1Stb1.setImageResource(R.drawable.dig_04); break;
			case 5: nav1Stb1.setImageResource(R.drawable.dig_05); break;
			case 6: nav1Stb1.setImageResource(R.drawable.dig_06); break;
			case 7: nav1Stb1.setImageResource(R.drawable.dig_07); break;
			case 8: nav1Stb1.setImageResource(R.drawable.dig_08); break;
			case 9: nav1Stb1.setImageResource(R.drawable.dig_09); break;
		}
		switch ( ft ) {
			case 0: nav1Stb2.setImageResource(R.drawable.dig_00); break;
			case 1: nav1Stb2.setImageResource(R.drawable.dig_01); break;
			case 2: nav1Stb2.setImageResource(R.drawable.dig_02); break;
			case 3: nav1Stb2.setImageResource(R.drawable.dig_03); break;
			case 4: nav1Stb2.setImageResource(R.drawable.dig_04); break;
			case 5: nav1Stb2.setImageResource(R.drawable.dig_05); break;
			case 6: nav1Stb2.setImageResource(R.drawable.dig_06); break;
			case 7: nav1Stb2.setImageResource(R.drawable.dig_07); break;
			case 8: nav1Stb2.setImageResource(R.drawable.dig_08); break;
			case 9: nav1Stb2.setImageResource(R.drawable.dig_09); break;
		}
		switch ( fo ) {
			case 0: nav1Stb3.setImageResource(R.drawable.dig_00); break;
			case 1: nav1Stb3.setImageResource(R.drawable.dig_01); break;
			case 2: nav1Stb3.setImageResource(R.drawable.dig_02); break;
			case 3: nav1Stb3.setImageResource(R.drawable.dig_03); break;
			case 4: nav1Stb3.setImageResource(R.drawable.dig_04); break;
			case 5: nav1Stb3.setImageResource(R.drawable.dig_05); break;
			case 6: nav1Stb3.setImageResource(R.drawable.dig_06); break;
			case 7: nav1Stb3.setImageResource(R.drawable.dig_07); break;
			case 8: nav1Stb3.setImageResource(R.drawable.dig_08); break;
			case 9: nav1Stb3.setImageResource(R.drawable.dig_09); break;
		}
		nav1Stb4.setImageResource(R.drawable.dig_pu);
		switch ( th ) {
			case 0: nav1Stb5.setImageResource(R.drawable.dig_00); break;
			case 1: nav1Stb5.setImageResource(R.drawable.dig_01); break;
			case 2: nav1Stb5.setImageResource(R.drawable.dig_02); break;
			case 3: nav1Stb5.setImageResource(R.drawable.dig_03); break;
			case 4: nav1Stb5.setImageResource(R.drawable.dig_04); break;
			case 5: nav1Stb5.setImageResource(R.drawable.dig_05); break;
			case 6: nav1Stb5.setImageResource(R.drawable.dig_06); break;
			case 7: nav1Stb5.setImageResource(R.drawable.dig_07); break;
			case 8: nav1Stb5.setImageResource(R.drawable.dig_08); break;
			case 9: nav1Stb5.setImageResource(R.drawable.dig_09); break;
		}
		switch ( tx ) {
			case 0: nav1Stb6.setImageResource(R.drawable.dig_00); break;
			case 1: nav1Stb6.setImageResource(R.drawable.dig_01); break;
			case 2: nav1Stb6.setImageResource(R.drawable.dig_02); break;
			case 3: nav1Stb6.setImageResource(R.drawable.dig_03); break;
			case 4: nav1Stb6.setImageResource(R.drawable.dig_04); break;
			case 5: nav1Stb6.setImageResource(R.drawable.dig_05); break;
			case 6: nav1Stb6.setImageResource(R.drawable.dig_06); break;
			case 7: nav1Stb6.setImageResource(R.drawable.dig_07); break;
			case 8: nav1Stb6.setImageResource(R.drawable.dig_08); break;
			case 9: nav1Stb6.setImageResource(R.drawable.dig_09); break;
		}
	}
	
	/**
	 * Same sequence as the other page buttons, reporting "PFD".
	 */
	private void onPfdClick(View v) {
		paused = true;
		disableTrialControls();
		if (pollThread != null) pollThread.interrupt();
		// The chrono state is saved before onPageSelected, so it is already stored when the callback
		// acts on the event.
		saveChronoState();
		// connectionState is passed as it stands at the moment of the click.
		commandSender.onPageSelected("PFD", connectionState);
	}
	
	/**
	 * Same layout as updateActiveFrequency, using adfActive and adfStandby on nav2Act1..nav2Act3, nav2Act4
	 * and nav2Act5..nav2Act6. For example, "382" and "05" show 3 8 2 . 0 5.
	 */
	private void updateKnobDisplay() {
		// A field shorter than its three or two characters makes the parsing throw before any
		// image is set.
		int c1, c2, c3, c5, c6;
		
		c1 = Integer.parseInt( adfActive.substring(0, 1) );
		c2 = Integer.parseInt( adfActive.substring(1, 2) );
		c3 = Integer.parseInt( adfActive.substring(2) );
		c5 = Integer.parseInt( adfStandby.substring(0, 1) );
		c6 = Integer.parseInt( adfStandby.substring(1) );
		
		switch ( c1 ) {
			case 0: nav2Act1.setImageResource(R.drawable.dig_00); break;
			case 1: nav2Act1.setImageResource(R.drawable.dig_01); break;
			case 2: nav2Act1.setImageResource(R.drawable.dig_02); break;
			case 3: nav2Act1.setImageResource(R.drawable.dig_03); break;
			case 4: nav2Act1.setImageResource(R.drawable.dig_04); break;
			case 5: nav2Act1.setImageResource(R.drawable.dig_05); break;
			case 6: nav2Act1.setImageResource(R.drawable.dig_06); break;
			case 7: nav2Act1.setImageResource(R.drawable.dig_07); break;
			case 8: nav2Act1.setImageResource(R.drawable.dig_08); break;
			case 9: nav2Act1.setImageResource(R.drawable.dig_09); break;
		}
		switch ( c2 ) {
			case 0: nav2Act2.setImageResource(R.drawable.dig_00); break;
			case 1: nav2Act2.setImageResource(R.drawable.dig_01); break;
			case 2: nav2Act2.setImageResource(R.drawable.dig_02); break;
			case 3: nav2Act2.setImageResource(R.drawable.dig_03); break;
			case 4: nav2Act2.setImageResource(R.drawable.dig_04); break;
			case 5: nav2Act2.setImageResource(R.drawable.dig_05); break;
			case 6: nav2Act2.setImageResource(R.drawable.dig_06); break;
			case 7: nav2Act2.setImageResource(R.drawable.dig_07); break;
			case 8: nav2Act2.setImageResource(R.drawable.dig_08); break;
			case 9: nav2Act2.setImageResource(R.drawable.dig_09); break;
		}
		switch ( c3 ) {
			case 0: nav2Act3.setImageResource(R.drawable.dig_00); break;
			case 1: nav2Act3.setImageResource(R.drawable.dig_01); break;
			case 2: nav2Act3.setImageResource(R.drawable.dig_02); break;
			case 3: nav2Act3.setImageResource(R.drawable.dig_03); break;
			case 4: nav2Act3.setImageResource(R.drawable.dig_04); break;
			case 5: nav2Act3.setImageResource(R.drawable.dig_05); break;
			case 6: nav2Act3.setImageResource(R.drawable.dig_06); break;
			case 7: nav2Act3.setImageResource(R.drawable.dig_07); break;
			case 8: nav2Act3.setImageResource(R.drawable.dig_08); break;
			case 9: nav2Act3.setImageResource(R.drawable.dig_09); break;
		}
		nav2Act4.setImageResource(R.drawable.dig_pu);
		switch ( c5 ) {
			case 0: nav2Act5.setImageResource(R.drawable.dig_00); break;
			case 1: nav2Act5.setImageResource(R.drawable.dig_01); break;
			case 2: nav2Act5.setImageResource(R.drawable.dig_02); break;
			case 3: nav2Act5.setImageResource(R.drawable.dig_03); break;
			case 4: nav2Act5.setImageResource(R.drawable.dig_04); break;
			case 5: nav2Act5.setImageResource(R.drawable.dig_05); break;
			case 6: nav2Act5.setImageResource(R.drawable.dig_06); break;
			case 7: nav2Act5.setImageResource(R.drawable.dig_07); break;
			case 8: nav2Act5.setImageResource(R.drawable.dig_08); break;
			case 9: nav2Act5.setImageResource(R.drawable.dig_09); break;
		}
		switch ( c6 ) {
			case 0: nav2Act6.setImageResource(R.drawable.dig_00); break;
			case 1: nav2Act6.setImageResource(R.drawable.dig_01); break;
			case 2: nav2Act6.setImageResource(R.drawable.dig_02); break;
			case 3: nav2Act6.setImageResource(R.drawable.dig_03); break;
			case 4: nav2Act6.setImageResource(R.drawable.dig_04); break;
			case 5: nav2Act6.setImageResource(R.drawable.dig_05); break;
			case 6: nav2Act6.setImageResource(R.drawable.dig_06); break;
			case 7: nav2Act6.setImageResource(R.drawable.dig_07); break;
			case 8: nav2Act6.setImageResource(R.drawable.dig_08); break;
			case 9: nav2Act6.setImageResource(R.drawable.dig_09); break;
		}
	}
	
	/**
	 * Same sequence as the other page buttons, reporting "FGP".
	 */
	private void onFgpClick(View v) {
		paused = true;
		disableTrialControls();
		if (pollThread != null) pollThread.interrupt();
		saveChronoState();
		commandSender.onPageSelected("FGP", connectionState);
	}
	
	/**
	 * Same digit layout again, using dmeCodeA and dmeCodeB on nav2Stb1..nav2Stb3, with the point on
	 * nav2Stb4 and nav2Stb5..nav2Stb6 after it. The same length rules apply: at least three characters
	 * for dmeCodeA and two for dmeCodeB.
	 */
	private void updateSecondaryFrequency() {
		// Example: "112" and "35" give 1, 1, 2, the point, 3, 5 on the nav2Stb row.
		int c1, c2, c3, c5, c6;
		
		c1 = Integer.parseInt( dmeCodeA.substring(0, 1) );
		c2 = Integer.parseInt( dmeCodeA.substring(1, 2) );
		c3 = Integer.parseInt( dmeCodeA.substring(2) );
		c5 = Integer.parseInt( dmeCodeB.substring(0, 1) );
		c6 = Integer.parseInt( dmeCodeB.substring(1) );
		
		switch ( c1 ) {
			case 0: nav2Stb1.setImageResource(R.drawable.dig_00); break;
			case 1: nav2Stb1.setImageResource(R.drawable.dig_01); break;
			case 2: nav2Stb1.setImageResource(R.drawable.dig_02); break;
			case 3: nav2Stb1.setImageResource(R.drawable.dig_03); break;
			case 4: nav2Stb1.setImageResource(R.drawable.dig_04); break;
			case 5: nav2Stb1.setImageResource(R.drawable.dig_05); break;
			case 6: nav2Stb1.setImageResource(R.drawable.dig_06); break;
			case 7: nav2Stb1.setImageResource(R.drawable.dig_07); break;
			case 8: nav2Stb1.setImageResource(R.drawable.dig_08); break;
			case 9: nav2Stb1.setImageResource(R.drawable.dig_09); break;
		}
		switch ( c2 ) {
			case 0: nav2Stb2.setImageResource(R.drawable.dig_00); break;
			case 1: nav2Stb2.setImageResource(R.drawable.dig_01); break;
			case 2: nav2Stb2.setImageResource(R.drawable.dig_02); break;
			case 3: nav2Stb2.setImageResource(R.drawable.dig_03); break;
			case 4: nav2Stb2.setImageResource(R.drawable.dig_04); break;
			case 5: nav2Stb2.setImageResource(R.drawable.dig_05); break;
			case 6: nav2Stb2.setImageResource(R.drawable.dig_06); break;
			case 7: nav2Stb2.setImageResource(R.drawable.dig_07); break;
			case 8: nav2Stb2.setImageResource(R.drawable.dig_08); break;
			case 9: nav2Stb2.setImageResource(R.drawable.dig_09); break;
		}
		switch ( c3 ) {
			case 0: nav2Stb3.setImageResource(R.drawable.dig_00); break;
			case 1: nav2Stb3.setImageResource(R.drawable.dig_01); break;
			case 2: nav2Stb3.setImageResource(R.drawable.dig_02); break;
			case 3: nav2Stb3.setImageResource(R.drawable.dig_03); break;
			case 4: nav2Stb3.setImageResource(R.drawable.dig_04); break;
			case 5: nav2Stb3.setImageResource(R.drawable.dig_05); break;
			case 6: nav2Stb3.setImageResource(R.drawable.dig_06); break;
			case 7: nav2Stb3.setImageResource(R.drawable.dig_07); break;
			case 8: nav2Stb3.setImageResource(R.drawable.dig_08); break;
			case 9: nav2Stb3.setImageResource(R.drawable.dig_09); break;
		}
		nav2Stb4.setImageResource(R.drawable.dig_pu);
		switch ( c5 ) {
			case 0: nav2Stb5.setImageResource(R.drawable.dig_00); break;
			case 1: nav2Stb5.setImageResource(R.drawable.dig_01); break;
			case 2: nav2Stb5.setImageResource(R.drawable.dig_02); break;
			case 3: nav2Stb5.setImageResource(R.drawable.dig_03); break;
			case 4: nav2Stb5.setImageResource(R.drawable.dig_04); break;
			case 5: nav2Stb5.setImageResource(R.drawable.dig_05); break;
			case 6: nav2Stb5.setImageResource(R.drawable.dig_06); break;
			case 7: nav2Stb5.setImageResource(R.drawable.dig_07); break;
			case 8: nav2Stb5.setImageResource(R.drawable.dig_08); break;
			case 9: nav2Stb5.setImageResource(R.drawable.dig_09); break;
		}
		switch ( c6 ) {
			case 0: nav2Stb6.setImageResource(R.drawable.dig_00); break;
			case 1: nav2Stb6.setImageResource(R.drawable.dig_01); break;
			case 2: nav2Stb6.setImageResource(R.drawable.dig_02); break;
			case 3: nav2Stb6.setImageResource(R.drawable.dig_03); break;
			case 4: nav2Stb6.setImageResource(R.drawable.dig_04); break;
			case 5: nav2Stb6.setImageResource(R.drawable.dig_05); break;
			case 6: nav2Stb6.setImageResource(R.drawable.dig_06); break;
			case 7: nav2Stb6.setImageResource(R.drawable.dig_07); break;
			case 8: nav2Stb6.setImageResource(R.drawable.dig_08); break;
			case 9: nav2Stb6.setImageResource(R.drawable.dig_09); break;
		}
	}
	
	/**
	 * Same sequence as the other page buttons, reporting "FMS".
	 */
	private void onFmsClick(View v) {
		paused = true;
		disableTrialControls();
		if (pollThread != null) pollThread.interrupt();
		saveChronoState();
		commandSender.onPageSelected("FMS", connectionState);
	}
	
	@Override
	public void onViewCreated(@NonNull View root, @Nullable Bundle bundle) {
		// The base Fragment call comes first, then the setup steps in a fixed order. The views are
		// bound and the settings loaded before the trial ad load and the listener binding that
		// follow.
		super.onViewCreated(root, bundle);
		// The state comes first, because setupPowerButton and restoreSession both read it.
		restoreConnectionState();
		bindViews();
		// loadSettings has to run before restoreSession, whose applyScaledLayout uses the adjusted
		// screen size set here.
		loadSettings();
		loadInterstitialIfEnabled();
		// The database manager is set up before any status reply can reach checkTrialState.
		startConnectTask();
		updateTapBackgrounds();
		// initKnobs runs before restoreSession, so in state 1 the tap areas keep the setting
		// chosen here.
		initKnobs();
		setupPowerButton();
		bindSwitchListeners();
		bindAuxTouch();
		bindVolumeListeners();
		setUpNavTouch();
		bindKnobTouches();
		bindNavClicks();
		bindChronoClicks();
		bindPanelClicks();
		bindModeClicks();
		// The handler is installed before restoreSession may start polling.
		initMessageHandler();
		// restoreSession runs last, after every listener is wired and the handler is set.
		restoreSession();
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The callback is taken from the activity in onCreate, before any view exists, so page
        // buttons always find a listener.
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        // A host that does not implement CommandSender is rejected at once rather than failing at
        // the first page button.
        if (activity instanceof CommandSender) {
            commandSender = (CommandSender) activity;
        } else {
            throw new IllegalStateException("Error: La actividad debe implementar el callback del fragmento");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container; the fragment manager adds
        // it.
        return inflater.inflate(com.lorridex.fsradiopanel.trial.R.layout.fragment_radios, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Interrupting ends the poll loop at its next sleep. uiHandler is static and keeps
        // pointing at this fragment's handler until another view is created.
        if (pollThread != null) {
            pollThread.interrupt();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Resetting to the no-op listener drops the activity reference, so later page requests go
        // nowhere.
        commandSender = NO_OP_LISTENER;
    }

    /**
     * Target of NO_OP_LISTENER; both arguments are ignored.
     */
    private static void ignorePage(String page, int state) {
    }

}
