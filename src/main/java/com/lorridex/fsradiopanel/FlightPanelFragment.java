/*
 * Shows an autopilot control panel whose mode buttons, rotary knobs and digit readouts mirror a
 * status string, and sends each edit as a text command through ServiceSocket.handler. When the
 * view is created, onViewCreated finds the views, loads preferences, binds listeners and, if the
 * fragment arguments mark the link as connected, starts a PollThread that requests status every
 * refreshDelayMs. A 61-character status arriving at messageHandler is split by parseStatus into
 * mode flags and fixed-width value strings, and the update methods redraw these as digit images.
 * Knob drags, entry dialogs and push targets rewrite the same strings locally and send them at
 * once. The shared volatile dragging flag pauses both polling and status parsing, so a value being
 * edited is not overwritten. Page buttons stop the poller and hand control to the hosting activity
 * through PanelCallback, and trial builds also freeze the panel to show interstitial ads.
 */
package com.lorridex.fsradiopanel;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

@SuppressLint("ClickableViewAccessibility")
public class FlightPanelFragment extends Fragment {

    /**
     * No-op callback used until onCreate installs the hosting activity, and restored by onDetach.
     * Page requests made while the fragment is detached therefore reach ignorePage instead of an
     * activity that is gone.
     */
    private static final PanelCallback defaultCallback = (page, state) -> ignorePage(page, state);
    /**
     * Link state read from the "STA" argument. A value of 1 takes the connected path in
     * initPanelState and lets onResume restart polling; showConnectError sets it to 2. The value
     * is passed along with every page change.
     */
    private int connectionState;
    /**
     * Screen size in pixels after the calibration offsets and, in trial builds, the banner
     * deduction applied in loadPreferences; scaleLayout maps the 800 by 1172 reference layout onto
     * these two values.
     */
    private float screenWidth, screenHeight;

    private LinearLayout powerLayout;
    private ImageView comButton, mapButton, hsiButton, pfdButton, panButton, fgpButton, fmsButton, flagButton;
    private LinearLayout masterApLayout;
    private ImageView masterApButton, masterFdButton;
    private LinearLayout masterFdLayout, gpsLayout, navLayout;
    private ImageView navButton;
    private LinearLayout aprLayout, gsLayout;
    private ImageView aprButton, gsButton, hdgButton, altButton, spdButton, yawButton, lvlButton, gpsButton;
    private LinearLayout hdgLayout, altLayout, spdLayout, yawLayout, lvlLayout;
    private ImageView hdgDig1, hdgDig2, hdgDig3;
    private ImageView crsDig1, crsDig2, crsDig3;
    private ImageView altDig1, altDig2, altDig3, altDig4, altDig5;
    private ImageView vspDig1, vspDig2, vspDig3, vspDig4, vspDig5;
    private ImageView spdDig1, spdDig2, spdDig3, spdDig4;
    private ImageView inHgDig1, inHgDig2, inHgDig3, inHgDig4, inHgDig5;
    private ImageView mBarDig1, mBarDig2, mBarDig3, mBarDig4;
    private LinearLayout rotHdgLayout;
    private ImageView rotHdgButton, tapHdg, pushHdg;
    private LinearLayout rotCrsLayout;
    private ImageView rotCrsButton, tapCrs, pushCrs;
    private LinearLayout rotAltLayout;
    private ImageView rotAltButton, tapAlt, pushAlt;
    private LinearLayout rotVspLayout;
    private ImageView rotVspButton, tapVsp, pushVsp;
    private LinearLayout rotSpdLayout;
    private ImageView rotSpdButton, tapSpd, pushSpd;
    private LinearLayout rotQnhLayout;
    private ImageView rotQnhButton, tapQnh, pushQnh;
    private LinearLayout rotTurLayout;
    private ImageView rotTurButton, tapLeftTur, tapCenterTur, tapRightTur;
    private LinearLayout hdgDigTapLayout, hdgDigLayout;
    private ImageView hdgDigTap;
    private LinearLayout crsDigTapLayout, crsDigLayout;
    private ImageView crsDigTap;
    private LinearLayout altDigTapLayout, altDigLayout;
    private ImageView altDigTap;
    private LinearLayout vspDigTapLayout, vspDigLayout;
    private ImageView vspDigTap;
    private LinearLayout spdDigTapLayout, spdDigLayout;
    private ImageView spdDigTap;
    private LinearLayout inHgDigTapLayout, inHgDigLayout;
    private ImageView inHgDigTap;
    private LinearLayout mBarDigTapLayout, mBarDigLayout;
    private ImageView mBarDigTap;

    /**
     * Fixed-width digit strings cut from the status message and rewritten by knobs and dialogs:
     * heading, course and their defaults have three digits, altitude and its default five, vsValue
     * a sign plus four digits, iasValue and machValue three, baroPressure six. The update methods
     * read single characters by index, so each string must keep its width or substring throws.
     */
    private String headingValue, courseValue, altitudeValue, vsValue, iasValue, defaultHeading;
    private String defaultCourse, defaultAltitude, baroPressure, machValue;
    private SharedPreferences prefs;
    /**
     * Set once in loadPreferences. machMode is also flipped and saved by toggleMachMode, and it
     * decides which speed string the knob, the dialogs and the readout work with.
     */
    private boolean zonesEnabled, trialVersion, personalizedAds, keyboardEnabled, machMode;
    /**
     * Set while a knob or turn strip is held, while switching pages and while an interstitial is
     * on screen. PollThread reads it from its own thread, hence volatile. While it is set no
     * status requests are sent and messageHandler drops status replies, so a reply cannot
     * overwrite a value that is being changed locally.
     */
    private volatile boolean dragging;
    /**
     * Rotary drag state shared by all five rotary handlers: startRotation is the angle at the last
     * applied step, lastRotation the last angle seen, rotationSteps the number of angle changes
     * since that step, and motionThreshold scales how many changes make one step. swipeSteps,
     * upSteps and downSteps count consecutive vertical moves on the turn strips.
     */
    private int startRotation, lastRotation, rotationSteps, motionThreshold, swipeSteps, upSteps, downSteps;
    /**
     * Last raw screen Y seen by the turn strips; each move is compared with it to tell an upward
     * swipe from a downward one.
     */
    private float lastRawY;
    /**
     * turnDirection is 1 or 0 according to the last completed swipe and chooses the heading offset
     * sent on release; it starts at 1.
     */
    private int refreshDelayMs, turnDirection;
    /**
     * Limits each turn gesture to one click sound; cleared on release.
     */
    private boolean tapSoundPlayed;
    /**
     * Loaded interstitial waiting to be shown, or null when none has loaded, after it was
     * dismissed, or after a load or show failed.
     */
    private InterstitialAd interstitialAd;
    /**
     * Current status poller. Interrupting it ends its loop, so every restart creates a new
     * PollThread, since a finished Java Thread cannot be started again.
     */
    private Thread pollThread = null;
    /**
     * Static so code outside this fragment can post to the panel without holding a reference to
     * it; replaced each time initMessageHandler runs. Messages with what 1 carry status text and
     * what 0 carry error text.
     */
    public static Handler messageHandler;
    /**
     * Receives page changes; it starts and ends as defaultCallback, so it is never null.
     */
    private PanelCallback listener = defaultCallback;

    /**
     * Mode flags from the first eleven status characters, each 0 or 1. The toggle methods flip
     * them locally before sending, and updateApIndicators draws them.
     */
    private int apState, fdState, navState, aprState, gsState, hdgState, altState, spdState, yawState, lvlState, gpsState;

    /**
     * Flips yawState and sends APYD with the new value. The button image is not touched here; it
     * changes when parseStatus next runs updateApIndicators, which also replaces the local flag
     * with the reported one.
     */
    private void toggleYaw(View view) {
        SoundPlayer.playSound(getActivity(), R.raw.sound_change);
        if (yawState == 0) { yawState = 1; } else { yawState = 0; }
        sendCommand(11, "APYD:" + yawState);
    }

    /**
     * Sizes and positions every panel element as fractions of a reference screen of 800 by 1172
     * pixels: horizontal numbers scale by screenWidth/800 and vertical ones by screenHeight/1172,
     * then round. On a 1600 by 2344 screen every number doubles, so the 70 by 70 page buttons
     * become 140 by 140. Positions are applied as left and top padding on each element's
     * container.
     */
    private void scaleLayout() //Ajusta tamaños y posiciones a la pantalla
    {
        //****************************************************
        //AJUSTE DE LOS LAYOUT CON RESOLUCION DE PANTALLA
        //****************************************************
        //campo superior, botones y alineamiento
        ViewGroup.LayoutParams params0;

        // Top strip of page buttons gets 30 reference units of left and right padding and 25 of
        // top. Example on a 480-pixel-wide screen: Math.round(480 * 30 / 800) gives 18.
        int newSize0 = Math.round(screenWidth * 30 / 800);
        int newSize1 = Math.round(screenHeight * 25 / 1172);
        int newSize2 = Math.round(screenWidth * 30 / 800);
        powerLayout.setPadding(newSize0, newSize1, newSize2, 0);
        newSize0 = Math.round(screenWidth * 70 / 800);
        newSize1 = Math.round(screenHeight * 70 / 1172);
        // One LayoutParams object is resized and handed to all eight page buttons, so they share
        // the same object and the same size.
        params0 = comButton.getLayoutParams();//size image
        params0.width = newSize0; params0.height = newSize1; comButton.setLayoutParams(params0);
        mapButton.setLayoutParams(params0);
        hsiButton.setLayoutParams(params0);
        pfdButton.setLayoutParams(params0);
        panButton.setLayoutParams(params0);
        fgpButton.setLayoutParams(params0);
        fmsButton.setLayoutParams(params0);
        flagButton.setLayoutParams(params0);

        //campo botones funciones, botones y alineamiento
        newSize0 = Math.round(screenWidth * 110 / 800);
        // The three function buttons share the top offset 82 and sit at left offsets 110, 215 and
        // 320.
        newSize1 = Math.round(screenHeight * 82 / 1172);
        masterApLayout.setPadding(newSize0, newSize1, 0, 0);
        newSize0 = Math.round(screenWidth * 215 / 800);
        newSize1 = Math.round(screenHeight * 82 / 1172);
        masterFdLayout.setPadding(newSize0, newSize1, 0, 0);
        newSize0 = Math.round(screenWidth * 320 / 800);
        newSize1 = Math.round(screenHeight * 82 / 1172);
        gpsLayout.setPadding(newSize0, newSize1, 0, 0);
        newSize0 = Math.round(screenWidth * 75 / 800);
        newSize1 = Math.round(screenHeight * 70 / 1172);
        params0 = masterApButton.getLayoutParams();//size image
        params0.width = newSize0;
        params0.height = newSize1;
        masterApButton.setLayoutParams(params0);
        masterFdButton.setLayoutParams(params0);
        gpsButton.setLayoutParams(params0);

        //campo botones modos, botones y alineamiento
        newSize0 = Math.round(screenWidth * 170 / 800);
        // Mode buttons: NAV, HDG, ALT and SPD stack at left 170 with tops 373, 239, 510 and 781,
        // while APR and GS sit at left 515 and YAW and LVL at left 648, with tops 47 and 110.
        newSize1 = Math.round(screenHeight * 373 / 1172);
        navLayout.setPadding(newSize0, newSize1, 0, 0);
        newSize0 = Math.round(screenWidth * 515 / 800);
        newSize1 = Math.round(screenHeight * 47 / 1172);
        aprLayout.setPadding(newSize0, newSize1, 0, 0);
        newSize0 = Math.round(screenWidth * 515 / 800);
        newSize1 = Math.round(screenHeight * 110 / 1172);
        gsLayout.setPadding(newSize0, newSize1, 0, 0);
        newSize0 = Math.round(screenWidth * 170 / 800);
        newSize1 = Math.round(screenHeight * 239 / 1172);
        hdgLayout.setPadding(newSize0, newSize1, 0, 0);
        newSize0 = Math.round(screenWidth * 170 / 800);
        newSize1 = Math.round(screenHeight * 510 / 1172);
        altLayout.setPadding(newSize0, newSize1, 0, 0);
        newSize0 = Math.round(screenWidth * 170 / 800);
        newSize1 = Math.round(screenHeight * 781 / 1172);
        spdLayout.setPadding(newSize0, newSize1, 0, 0);
        newSize0 = Math.round(screenWidth * 648 / 800);
        newSize1 = Math.round(screenHeight * 47 / 1172);
        yawLayout.setPadding(newSize0, newSize1, 0, 0);
        newSize0 = Math.round(screenWidth * 648 / 800);
        newSize1 = Math.round(screenHeight * 110 / 1172);
        lvlLayout.setPadding(newSize0, newSize1, 0, 0);
        newSize0 = Math.round(screenWidth * 70 / 800);
        newSize1 = Math.round(screenHeight * 70 / 1172);
        params0 = navButton.getLayoutParams();//size image
        params0.width = newSize0;
        params0.height = newSize1;
        navButton.setLayoutParams(params0);
        aprButton.setLayoutParams(params0);
        gsButton.setLayoutParams(params0);
        hdgButton.setLayoutParams(params0);
        altButton.setLayoutParams(params0);
        spdButton.setLayoutParams(params0);
        yawButton.setLayoutParams(params0);
        lvlButton.setLayoutParams(params0);

        //campo rotatorios, botones y alineamiento
        newSize0 = Math.round(screenWidth * 576 / 800);
        // The six rotary knobs all sit at left 576; only the top changes: 212, 350, 484, 608, 755
        // and 894 for heading, course, altitude, vertical speed, speed and barometer.
        newSize1 = Math.round(screenHeight * 212 / 1172);
        rotHdgLayout.setPadding(newSize0, newSize1, 0, 0);
        // Knob image and its touch area share a 122-unit square, reused for every rotary knob
        // below; each push target is 54 units square.
        int newSize01 = Math.round(screenWidth * 122 / 800);
        int newSize11 = Math.round(screenHeight * 122 / 1172);
        params0 = rotHdgButton.getLayoutParams();//size image
        params0.width = newSize01; params0.height = newSize11; rotHdgButton.setLayoutParams(params0);
        tapHdg.setLayoutParams(params0);
        int newSize02 = Math.round(screenWidth * 54 / 800);
        int newSize12 = Math.round(screenHeight * 54 / 1172);
        params0 = pushHdg.getLayoutParams();//size image
        params0.width = newSize02; params0.height = newSize12; pushHdg.setLayoutParams(params0);

        newSize0 = Math.round(screenWidth * 576 / 800);
        newSize1 = Math.round(screenHeight * 350 / 1172);
        rotCrsLayout.setPadding(newSize0, newSize1, 0, 0);
        params0 = rotCrsButton.getLayoutParams();
        params0.width = newSize01; params0.height = newSize11; rotCrsButton.setLayoutParams(params0);
        tapCrs.setLayoutParams(params0);
        params0 = pushCrs.getLayoutParams();//size image
        params0.width = newSize02; params0.height = newSize12; pushCrs.setLayoutParams(params0);

        newSize0 = Math.round(screenWidth * 576 / 800);
        newSize1 = Math.round(screenHeight * 484 / 1172);
        rotAltLayout.setPadding(newSize0, newSize1, 0, 0);
        params0 = rotAltButton.getLayoutParams();
        params0.width = newSize01; params0.height = newSize11; rotAltButton.setLayoutParams(params0);
        tapAlt.setLayoutParams(params0);
        params0 = pushAlt.getLayoutParams();//size image
        params0.width = newSize02; params0.height = newSize12; pushAlt.setLayoutParams(params0);

        newSize0 = Math.round(screenWidth * 576 / 800);
        newSize1 = Math.round(screenHeight * 608 / 1172);
        rotVspLayout.setPadding(newSize0, newSize1, 0, 0);
        params0 = rotVspButton.getLayoutParams();
        params0.width = newSize01; params0.height = newSize11; rotVspButton.setLayoutParams(params0);
        tapVsp.setLayoutParams(params0);
        params0 = pushVsp.getLayoutParams();
        params0.width = newSize02; params0.height = newSize12; pushVsp.setLayoutParams(params0);

        newSize0 = Math.round(screenWidth * 576 / 800);
        newSize1 = Math.round(screenHeight * 755 / 1172);
        rotSpdLayout.setPadding(newSize0, newSize1, 0, 0);
        params0 = rotSpdButton.getLayoutParams();
        params0.width = newSize01; params0.height = newSize11; rotSpdButton.setLayoutParams(params0);
        tapSpd.setLayoutParams(params0);
        params0 = pushSpd.getLayoutParams();//size image
        params0.width = newSize02; params0.height = newSize12; pushSpd.setLayoutParams(params0);

        newSize0 = Math.round(screenWidth * 576 / 800);
        newSize1 = Math.round(screenHeight * 894 / 1172);
        rotQnhLayout.setPadding(newSize0, newSize1, 0, 0);
        params0 = rotQnhButton.getLayoutParams();//size image
        params0.width = newSize01; params0.height = newSize11; rotQnhButton.setLayoutParams(params0);
        tapQnh.setLayoutParams(params0);
        params0 = pushQnh.getLayoutParams();//size image
        params0.width = newSize02; params0.height = newSize12; pushQnh.setLayoutParams(params0);

        // The turn control is one 180 by 110 image over three 60 by 110 touch strips; only the
        // left and right strips get listeners in bindTurKnobs.
        newSize0 = Math.round(screenWidth * 74 / 800);
        newSize1 = Math.round(screenHeight * 633 / 1172);
        rotTurLayout.setPadding(newSize0, newSize1, 0, 0);
        int newSize03 = Math.round(screenWidth * 180 / 800);
        int newSize13 = Math.round(screenHeight * 110 / 1172);
        params0 = rotTurButton.getLayoutParams();//size image
        params0.width = newSize03; params0.height = newSize13; rotTurButton.setLayoutParams(params0);
        int newSize04 = Math.round(screenWidth * 60 / 800);
        int newSize14 = Math.round(screenHeight * 110 / 1172);
        params0 = tapLeftTur.getLayoutParams();//size image
        params0.width = newSize04; params0.height = newSize14; tapLeftTur.setLayoutParams(params0);
        tapCenterTur.setLayoutParams(params0);
        tapRightTur.setLayoutParams(params0);

        // Each readout has a row of digit images and a separate touch target placed over it.
        // Heading, course, altitude, vertical speed and speed use 25 by 34 digits; the two
        // barometer rows use 20 by 27.
        newSize0 = Math.round(screenWidth * 407 / 800);
        newSize1 = Math.round(screenHeight * 258 / 1172);
        hdgDigLayout.setPadding(newSize0, newSize1, 0, 0);
        newSize01 = Math.round(screenWidth * 25 / 800);
        newSize11 = Math.round(screenHeight * 34 / 1172);
        params0 = hdgDig1.getLayoutParams();//size image
        params0.width = newSize01; params0.height = newSize11; hdgDig1.setLayoutParams(params0);
        hdgDig2.setLayoutParams(params0);
        hdgDig3.setLayoutParams(params0);
        newSize0 = Math.round(screenWidth * 310 / 800);
        newSize1 = Math.round(screenHeight * 253 / 1172);
        hdgDigTapLayout.setPadding(newSize0, newSize1, 0, 0);
        newSize0 = Math.round(screenWidth * 175 / 800);
        newSize1 = Math.round(screenHeight * 44 / 1172);
        params0 = hdgDigTap.getLayoutParams();//size image
        params0.width = newSize0; params0.height = newSize1; hdgDigTap.setLayoutParams(params0);

        newSize0 = Math.round(screenWidth * 407 / 800);
        newSize1 = Math.round(screenHeight * 394 / 1172);
        crsDigLayout.setPadding(newSize0, newSize1, 0, 0);
        newSize01 = Math.round(screenWidth * 25 / 800);
        newSize11 = Math.round(screenHeight * 34 / 1172);
        params0 = crsDig1.getLayoutParams();//size image
        params0.width = newSize01;
        params0.height = newSize11;
        crsDig1.setLayoutParams(params0);
        crsDig2.setLayoutParams(params0);
        crsDig3.setLayoutParams(params0);
        newSize0 = Math.round(screenWidth * 310 / 800);
        newSize1 = Math.round(screenHeight * 389 / 1172);
        crsDigTapLayout.setPadding(newSize0, newSize1, 0, 0);
        newSize0 = Math.round(screenWidth * 175 / 800);
        newSize1 = Math.round(screenHeight * 44 / 1172);
        params0 = hdgDigTap.getLayoutParams();//size image
        params0.width = newSize0; params0.height = newSize1; crsDigTap.setLayoutParams(params0);

        newSize0 = Math.round(screenWidth * 354 / 800);
        newSize1 = Math.round(screenHeight * 529 / 1172);
        altDigLayout.setPadding(newSize0, newSize1, 0, 0);
        newSize01 = Math.round(screenWidth * 25 / 800);
        newSize11 = Math.round(screenHeight * 34 / 1172);
        params0 = altDig1.getLayoutParams();//size image
        params0.width = newSize01; params0.height = newSize11; altDig1.setLayoutParams(params0);
        altDig2.setLayoutParams(params0);
        altDig3.setLayoutParams(params0);
        altDig4.setLayoutParams(params0);
        altDig5.setLayoutParams(params0);
        newSize0 = Math.round(screenWidth * 310 / 800);
        newSize1 = Math.round(screenHeight * 525 / 1172);
        altDigTapLayout.setPadding(newSize0, newSize1, 0, 0);
        newSize0 = Math.round(screenWidth * 175 / 800);
        newSize1 = Math.round(screenHeight * 44 / 1172);
        params0 = altDigTap.getLayoutParams();//size image
        params0.width = newSize0; params0.height = newSize1; altDigTap.setLayoutParams(params0);

        newSize0 = Math.round(screenWidth * 354 / 800);
        newSize1 = Math.round(screenHeight * 653 / 1172);
        vspDigLayout.setPadding(newSize0, newSize1, 0, 0);
        newSize01 = Math.round(screenWidth * 25 / 800);
        newSize11 = Math.round(screenHeight * 34 / 1172);
        params0 = vspDig1.getLayoutParams();//size image
        params0.width = newSize01; params0.height = newSize11; vspDig1.setLayoutParams(params0);
        vspDig2.setLayoutParams(params0);
        vspDig3.setLayoutParams(params0);
        vspDig4.setLayoutParams(params0);
        vspDig5.setLayoutParams(params0);
        newSize0 = Math.round(screenWidth * 310 / 800);
        newSize1 = Math.round(screenHeight * 649 / 1172);
        vspDigTapLayout.setPadding(newSize0, newSize1, 0, 0);
        newSize0 = Math.round(screenWidth * 175 / 800);
        newSize1 = Math.round(screenHeight * 44 / 1172);
        params0 = vspDigTap.getLayoutParams();//size image
        params0.width = newSize0; params0.height = newSize1; vspDigTap.setLayoutParams(params0);

        newSize0 = Math.round(screenWidth * 380 / 800);
        newSize1 = Math.round(screenHeight * 800 / 1172);
        spdDigLayout.setPadding(newSize0, newSize1, 0, 0);
        newSize01 = Math.round(screenWidth * 25 / 800);
        newSize11 = Math.round(screenHeight * 34 / 1172);
        params0 = spdDig1.getLayoutParams();//size image
        params0.width = newSize01; params0.height = newSize11; spdDig1.setLayoutParams(params0);
        spdDig2.setLayoutParams(params0);
        spdDig3.setLayoutParams(params0);
        spdDig4.setLayoutParams(params0);
        newSize0 = Math.round(screenWidth * 310 / 800);
        newSize1 = Math.round(screenHeight * 796 / 1172);
        spdDigTapLayout.setPadding(newSize0, newSize1, 0, 0);
        newSize0 = Math.round(screenWidth * 175 / 800);
        newSize1 = Math.round(screenHeight * 44 / 1172);
        params0 = spdDigTap.getLayoutParams();//size image
        params0.width = newSize0; params0.height = newSize1; spdDigTap.setLayoutParams(params0);

        // The inHg and mbar rows share the top offset 942, with the inHg row at left 245 and the
        // mbar row at left 440.
        newSize0 = Math.round(screenWidth * 245 / 800);
        newSize1 = Math.round(screenHeight * 942 / 1172);
        inHgDigLayout.setPadding(newSize0, newSize1, 0, 0);
        newSize01 = Math.round(screenWidth * 20 / 800);
        newSize11 = Math.round(screenHeight * 27 / 1172);
        params0 = inHgDig1.getLayoutParams();//size image
        params0.width = newSize01; params0.height = newSize11; inHgDig1.setLayoutParams(params0);
        inHgDig2.setLayoutParams(params0);
        inHgDig3.setLayoutParams(params0);
        inHgDig4.setLayoutParams(params0);
        inHgDig5.setLayoutParams(params0);
        newSize0 = Math.round(screenWidth * 230 / 800);
        newSize1 = Math.round(screenHeight * 935 / 1172);
        inHgDigTapLayout.setPadding(newSize0, newSize1, 0, 0);
        newSize0 = Math.round(screenWidth * 120 / 800);
        newSize1 = Math.round(screenHeight * 40 / 1172);
        params0 = inHgDigTap.getLayoutParams();//size image
        params0.width = newSize0; params0.height = newSize1; inHgDigTap.setLayoutParams(params0);

        newSize0 = Math.round(screenWidth * 440 / 800);
        newSize1 = Math.round(screenHeight * 942 / 1172);
        mBarDigLayout.setPadding(newSize0, newSize1, 0, 0);
        newSize01 = Math.round(screenWidth * 20 / 800);
        newSize11 = Math.round(screenHeight * 27 / 1172);
        params0 = mBarDig1.getLayoutParams();//size image
        params0.width = newSize01; params0.height = newSize11; mBarDig1.setLayoutParams(params0);
        mBarDig2.setLayoutParams(params0);
        mBarDig3.setLayoutParams(params0);
        mBarDig4.setLayoutParams(params0);
        newSize0 = Math.round(screenWidth * 425 / 800);
        newSize1 = Math.round(screenHeight * 935 / 1172);
        mBarDigTapLayout.setPadding(newSize0, newSize1, 0, 0);
        newSize0 = Math.round(screenWidth * 100 / 800);
        newSize1 = Math.round(screenHeight * 40 / 1172);
        params0 = mBarDigTap.getLayoutParams();//size image
        params0.width = newSize0; params0.height = newSize1; mBarDigTap.setLayoutParams(params0);
    }

    /**
     * Flips lvlState and sends APLV, like toggleYaw.
     */
    private void toggleLevel(View view) {
        SoundPlayer.playSound(getActivity(), R.raw.sound_change);
        if (lvlState == 0) { lvlState = 1; } else { lvlState = 0; }
        sendCommand(11, "APLV:" + lvlState);
    }

    /**
     * Handles error text from messageHandler; anything other than the exact text CONECT_ERR is
     * ignored. On that text it plays the error sound, stops polling, shows every indicator off,
     * disables every control, sets the link state to 2 and shows a modal notice whose accept
     * button leads to the COM page.
     */
    private void showConnectError(String status) {
        if (status.equals("CONECT_ERR")) {
            SoundPlayer.playSound(getActivity(), R.raw.sound_error);
            // The null check covers a panel that opened disconnected and so never created a
            // poller.
            if (pollThread != null) pollThread.interrupt();
            resetIndicators();
            disableAllControls();
            connectionState = 2;
            // PERSONALIZADO
            AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater1 = getActivity().getLayoutInflater();
            View dialogView = inflater1.inflate(R.layout.dialog_aviso,null);
            TextView title = dialogView.findViewById(R.id.TitDialog);
            title.setText(getString(R.string.tituloBadIp));
            TextView message = dialogView.findViewById(R.id.TxtMensaje);
            message.setText(getString(R.string.errorConexion));
            // El listener será asignado al botón positivo
            ImageButton acceptButton = dialogView.findViewById(R.id.BtnAceptar);
            builder1.setView(dialogView);
            AlertDialog dialog = builder1.create();
            // Not cancellable, so neither back nor a touch outside closes it; the accept button is
            // the only way out.
            dialog.setCancelable(false); //OCULTA EL BOTON BACK
            dialog.show();

            // Added after show() so the created dialog can be passed to dismissErrorAndGo, which
            // cancels it and switches page.
            acceptButton.setOnClickListener(v -> dismissErrorAndGo(dialog, v));
        }
    }

    /**
     * Flips gpsState and sends APGP, like the other toggles.
     */
    private void toggleGps(View view) {
        SoundPlayer.playSound(getActivity(), R.raw.sound_change);
        if (gpsState == 0) { gpsState = 1; } else { gpsState = 0; }
        sendCommand(11, "APGP:" + gpsState);
    }

    /**
     * Splits a status reply into flags and values, then redraws the panel. Characters 0 to 10 are
     * single-digit flags; then heading at 12-14, course 16-18, altitude 20-24, vertical speed
     * 26-30, IAS 32-34, default heading 36-38, default course 40-42, default altitude 44-48, Mach
     * 50-52 and barometer 54-59, skipping one character between fields and the last one. Any other
     * length is written to the error log and every value stays as it was.
     */
    private void parseStatus(String status) {
        // Only the length is checked; a non-digit in a flag position makes Integer.parseInt throw
        // NumberFormatException.
        if (status.length() == 61) {
            apState  = Integer.parseInt(status.substring(0,1));
            fdState  = Integer.parseInt(status.substring(1,2));
            navState = Integer.parseInt(status.substring(2,3));
            aprState = Integer.parseInt(status.substring(3,4));
            gsState  = Integer.parseInt(status.substring(4,5));
            hdgState = Integer.parseInt(status.substring(5,6));
            altState = Integer.parseInt(status.substring(6,7));
            spdState = Integer.parseInt(status.substring(7,8));
            yawState = Integer.parseInt(status.substring(8,9));
            lvlState = Integer.parseInt(status.substring(9,10));
            gpsState = Integer.parseInt(status.substring(10,11));

            // Values keep their leading zeros and sign exactly as received, which gives them the
            // widths that the knob and dialog code writes back.
            headingValue  = status.substring(12,15);
            courseValue   = status.substring(16,19);
            altitudeValue = status.substring(20,25);
            vsValue       = status.substring(26,31);
            iasValue      = status.substring(32,35);
            defaultHeading = status.substring(36,39);
            defaultCourse  = status.substring(40,43);
            defaultAltitude = status.substring(44,49);
            machValue      = status.substring(50,53);
            baroPressure   = status.substring(54,60);

            // Each update method reads only its own strings and flags, plus machMode for speed, so
            // their order here has no effect.
            updateApIndicators();
            updateSpeedDigits();
            updateHdgDigits();
            updateAltDigits();
            updateVsDigits();
            updateCrsDigits();
            updateBaroDigits();
        } else {
            SoundPlayer.writeErrorLog("FragmentFgp: " + status, getActivity());
        }

        // The trial check runs after every reply, valid or not, so a cycle flagged in the database
        // is acted on at the next reply that arrives.
        if (trialVersion) { checkTrialCycle(); }

    }

    /**
     * Flips apState and sends APAP with 0 or 1. Example: apState 0 sends APAP:1; the image changes
     * only when parseStatus next runs updateApIndicators.
     */
    private void toggleAutopilot(View view)
    {
        SoundPlayer.playSound(getActivity(), R.raw.sound_change);
        if (apState == 0) {apState = 1;} else { apState = 0; }
        sendCommand(11, "APAP:"+apState);
    }

    /**
     * Chooses the start-up path from connectionState. When it is 1 it lays out the panel, enables
     * the controls and starts polling; any other value lays out the panel, shows every indicator
     * off and disables the mode buttons, knobs and digit taps, leaving only the page buttons
     * active.
     */
    private void initPanelState()
    {
        if (connectionState == 1)
        {
            scaleLayout();
            showConnected();

            //LANZA UN THREAD QUE REALIZARA LAS CONSULTAS AL SERVIDOR PARA OBTENER EL ESTADO =========
            pollThread = new PollThread();
            // The poller sends its first request at once and then one every refreshDelayMs until
            // interrupted.
            pollThread.start();

        } else {
            scaleLayout();
            resetIndicators();
            disableAllControls();
        }
    }

    /**
     * Flips fdState and sends APFD.
     */
    private void toggleFlightDirector(View view)
    {
        SoundPlayer.playSound(getActivity(), R.raw.sound_change);
        if (fdState == 0) {fdState = 1;} else { fdState = 0; }
        sendCommand(11, "APFD:"+fdState);
    }

    /**
     * Installs a new static messageHandler. Messages with what 1 carry status text and what 0
     * carry error text; other codes fall through the switch and are ignored.
     */
    @SuppressLint("HandlerLeak")
    private void initMessageHandler()
    {
        messageHandler = new SoundPlayer.PanelHandler() {

            @Override
            public void handleMessage(Message msg)
            {
                // A null obj is dropped before the switch, so both cases can call toString without
                // a null check.
                if (msg.obj == null) return;
                switch(msg.what) {
                    case 1:
                        // PROCESAR MENSAJE SI NO SE ESTA DESLIZANDO UNA RUEDECILLA ***************
                        if (!dragging) { parseStatus(msg.obj.toString()); }
                        break;
                    case 0:
                        // ERROR DE CONEXION ****************************************************
                        showConnectError(msg.obj.toString());
                        break;
                }

            }

        };
    }

    /**
     * Flips navState and sends APNA.
     */
    private void toggleNav(View view)
    {
        SoundPlayer.playSound(getActivity(), R.raw.sound_change);
        if (navState == 0) {navState = 1;} else { navState = 0; }
        sendCommand(11, "APNA:"+navState);
    }

    /**
     * The fragment must be created with an arguments Bundle holding an int under "STA"; a missing
     * key reads as 0, which takes the disconnected path.
     */
    private void loadConnectionState()
    {
        connectionState = getArguments().getInt("STA");
    }

    /**
     * Flips aprState and sends APPR.
     */
    private void toggleApproach(View view)
    {
        SoundPlayer.playSound(getActivity(), R.raw.sound_change);
        if (aprState == 0) {aprState = 1;} else { aprState = 0; }
        sendCommand(11, "APPR:"+aprState);
    }

    /**
     * Altitude knob drags go to onAltKnobTouch; its push target sends the default altitude from
     * the last status.
     */
    private void bindAltKnob()
    {
        tapAlt.setOnTouchListener((view, event) -> onAltKnobTouch(view, event));
        pushAlt.setOnClickListener(view -> restoreDefaultAltitude(view));
    }

    /**
     * Flips gsState and sends APGS.
     */
    private void toggleGs(View view)
    {
        SoundPlayer.playSound(getActivity(), R.raw.sound_change);
        if (gsState == 0) {gsState = 1;} else { gsState = 0; }
        sendCommand(11, "APGS:"+gsState);
    }

    /**
     * Course knob drags go to onCrsKnobTouch; its push target resets the course to defaultCourse.
     */
    private void bindCrsKnob()
    {
        tapCrs.setOnTouchListener((view, event) -> onCrsKnobTouch(view, event));
        pushCrs.setOnClickListener(view -> restoreDefaultCourse(view));
    }

    /**
     * Flips hdgState and sends APHH; heading values themselves go out as APHD.
     */
    private void toggleHdg(View view)
    {
        SoundPlayer.playSound(getActivity(), R.raw.sound_change);
        if (hdgState == 0) { hdgState = 1;} else { hdgState = 0; }
        sendCommand(11, "APHH:"+hdgState);
    }

    /**
     * Heading knob drags go to onHdgKnobTouch; its push target resets the heading to
     * defaultHeading.
     */
    private void bindHdgKnob()
    {
        tapHdg.setOnTouchListener((view, event) -> onHdgKnobTouch(view, event));
        pushHdg.setOnClickListener(view -> restoreDefaultHeading(view));
    }

    /**
     * Flips altState and sends APAA; the altitude value itself goes out as APAL.
     */
    private void toggleAlt(View view)
    {
        SoundPlayer.playSound(getActivity(), R.raw.sound_change);
        if (altState == 0) {altState = 1;} else { altState = 0; }
        sendCommand(11, "APAA:"+altState);
    }

    /**
     * Barometer knob drags go to onQnhKnobTouch; its push target sends the fixed pressure in
     * restoreDefaultBaro.
     */
    private void bindQnhKnob()
    {
        tapQnh.setOnTouchListener((view, event) -> onQnhKnobTouch(view, event));
        pushQnh.setOnClickListener(view -> restoreDefaultBaro(view));
    }

    /**
     * Flips spdState and sends APSP followed by two digits: the new flag, then 1 in Mach mode or 0
     * in IAS mode. Example: spdState 0 with machMode set sends APSP:11.
     */
    private void toggleSpeed(View view)
    {
        SoundPlayer.playSound(getActivity(), R.raw.sound_change);
        if (spdState == 0) { spdState = 1;} else { spdState = 0; }
        String mach = "0";
        if (machMode) { mach = "1"; }
        sendCommand(11, "APSP:"+spdState + mach);
    }

    /**
     * Unlike the other knobs, the speed push target does not reset a value; it switches between
     * Mach and IAS through toggleMachMode.
     */
    private void bindSpdKnob()
    {
        tapSpd.setOnTouchListener((view, event) -> onSpdKnobTouch(view, event));
        pushSpd.setOnClickListener(view -> toggleMachMode(view));
    }

    /**
     * Closes the error notice and asks the activity for the COM page, passing the link state that
     * showConnectError has just set to 2.
     */
    private void dismissErrorAndGo(AlertDialog dialog, View view)
    {
        dialog.cancel(); //DESTRUYE EL DIALOGO ==========================================================
        //*** CAMBIA AL FRAGMENTO COM ******************************************************************
        listener.onPageSelected("COM", connectionState);
    }

    /**
     * Only the left and right strips listen; the centre strip and the knob image get no listener.
     */
    private void bindTurKnobs()
    {
        tapRightTur.setOnTouchListener((view, event) -> onTurRightTouch(view, event));
        tapLeftTur.setOnTouchListener((view, event) -> onTurLeftTouch(view, event));
    }

    /**
     * Vertical speed drags go to onVspKnobTouch; its push target sends +0000.
     */
    private void bindVspKnob()
    {
        tapVsp.setOnTouchListener((view, event) -> onVspKnobTouch(view, event));
        pushVsp.setOnClickListener(view -> restoreDefaultVs(view));
    }

    /**
     * This is the touch handler for the altitude knob. Down records the angle and sets dragging,
     * so status replies are not parsed while the value is being changed locally; up or cancel
     * clears dragging. Move turns the knob image to follow the finger. Once enough distinct angles have
     * been seen, it applies one step in the direction SoundPlayer.isOrdered reports between the
     * angle at the previous step and the current one. Other actions are not consumed.
     */
    private boolean onAltKnobTouch(View view, MotionEvent motionEvent)
    {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRotation = SoundPlayer.angleToPoint(tapAlt, motionEvent.getX(), motionEvent.getY()); startRotation = lastRotation;
                dragging = true; rotationSteps = 0;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int angle = SoundPlayer.angleToPoint(tapAlt, motionEvent.getX(), motionEvent.getY());
                rotAltButton.setRotation(angle);
                if (lastRotation != angle) {
                    rotationSteps++; lastRotation = angle;
                    // A step needs motionThreshold*4 distinct angles, so the default threshold of
                    // 2 takes eight angle changes for each change of 100.
                    if (rotationSteps == motionThreshold * 4) {
                        rotationSteps = 0;
                        boolean isMotCW = SoundPlayer.isOrdered(startRotation, angle);
                        startRotation = angle;
                        // Each step starts from the current altitudeValue, which holds either the
                        // last parsed status or the result of an earlier step in this drag.
                        int value = Integer.parseInt(altitudeValue);
                        if (isMotCW) {
                            value = value + 100;
                            // Clamped to 0..50000. Example: 49950 plus 100 gives 50050, stored as
                            // 50000; 50 minus 100 gives -50, stored as 0.
                            if (value > 50000) { value = 50000; }
                        } else {
                            value = value - 100;
                            if (value < 0) { value = 0; }
                        }
                        altitudeValue = Integer.toString(value);
                        // Left-pads to five digits, as updateAltDigits and the APAL command
                        // expect. Example: 900 becomes 00900.
                        if (altitudeValue.length() == 1) { altitudeValue = "0000" + altitudeValue; } //es del tipo 1
                        if (altitudeValue.length() == 2) { altitudeValue = "000" + altitudeValue; } //es del tipo 10
                        if (altitudeValue.length() == 3) { altitudeValue = "00" + altitudeValue; } //es del tipo 100
                        if (altitudeValue.length() == 4) { altitudeValue = "0" + altitudeValue; } //es del tipo 1000
                        sendCommand(11, "APAL:"+altitudeValue);
                        updateAltDigits();
                    }
                }
                break;
            default:
                return false;
        }
        return true;
    }

    private void bindAltDigTap()
    {
        altDigTap.setOnClickListener(view -> showAltDialog(view));
    }

    private void restoreDefaultAltitude(View view)
    {
        SoundPlayer.playSound(getActivity(), R.raw.sound_change);
        altitudeValue = defaultAltitude;
        sendCommand(11, "APAL:"+altitudeValue);
    }

    private void bindCrsDigTap()
    {
        crsDigTap.setOnClickListener(view -> showCourseDialog(view));
    }

    /**
     * Same drag scheme as onAltKnobTouch, but a step needs only motionThreshold*2 angle changes
     * and moves the course by one degree with wraparound, sent as APCR.
     */
    private boolean onCrsKnobTouch(View view, MotionEvent motionEvent)
    {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRotation = SoundPlayer.angleToPoint(tapCrs, motionEvent.getX(), motionEvent.getY()); startRotation = lastRotation;
                dragging = true; rotationSteps = 0;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int angle = SoundPlayer.angleToPoint(tapCrs, motionEvent.getX(), motionEvent.getY());
                rotCrsButton.setRotation(angle);
                if (lastRotation != angle) {
                    rotationSteps++; lastRotation = angle;
                    if (rotationSteps == motionThreshold * 2) {
                        rotationSteps = 0;
                        boolean isMotCW = SoundPlayer.isOrdered(startRotation, angle);
                        startRotation = angle;
                        int value = Integer.parseInt(courseValue);
                        if (isMotCW) {
                            value = value + 1;
                            // Wraps upward: 359 plus 1 gives 360, stored as 0.
                            if (value >= 360) { value = value - 360; }
                        } else {
                            value = value - 1;
                            // Wraps downward: 0 minus 1 gives -1, and 358 - (-1) gives 359.
                            if (value < 0) { value = 358 - value; }
                        }
                        courseValue = Integer.toString(value);
                        // Pads to three digits, e.g. 7 becomes 007, since updateCrsDigits reads
                        // three characters.
                        if (courseValue.length() == 1) { courseValue = "00" + courseValue; } //es del tipo 1
                        if (courseValue.length() == 2) { courseValue = "0" + courseValue; } //es del tipo 10
                        sendCommand(11, "APCR:"+courseValue);
                        updateCrsDigits();
                    }
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * A tap on the heading readout opens the numeric heading dialog.
     */
    private void bindHdgDigTap()
    {
        hdgDigTap.setOnClickListener(view -> showHeadingDialog(view));
    }

    /**
     * Copies the default course from the last status and sends it. This method does not redraw the
     * digits; they change when the next status is parsed or the knob is turned.
     */
    private void restoreDefaultCourse(View view)
    {
        SoundPlayer.playSound(getActivity(), R.raw.sound_change);
        courseValue = defaultCourse;
        sendCommand(11, "APCR:"+courseValue);
    }

    /**
     * Opens the IAS entry dialog; submitIasTarget handles the accept button, and the keyboard's
     * done action clicks that button through onDoneIasDialogKey.
     */
    private void showIasHoldDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_ias,null);

        TextView title = dialogView.findViewById(R.id.TitDialog);
        title.setText(getString(R.string.speedHoldI));
        TextView rango = dialogView.findViewById(R.id.TitRango);
        rango.setText(getString(R.string.speedHoldRangeI));
        // El listener será asignado al botón positivo
        final EditText input = dialogView.findViewById(R.id.TxtDato);
        ImageButton acceptButton = dialogView.findViewById(R.id.BtnAceptar);

        // Wired before the dialog exists; the lambda only needs the accept button, which is
        // already found.
        input.setOnEditorActionListener((v, actionId, event) -> onDoneIasDialogKey(acceptButton, v, actionId, event));

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.show();

        // Added after show() so the accept handler can cancel the created dialog.
        acceptButton.setOnClickListener(view -> submitIasTarget(dialog, input, view));
    }

    /**
     * Heading twin of onCrsKnobTouch: motionThreshold*2 angle changes make a one-degree step,
     * wrapping 359 to 0 and 0 to 359, sent as APHD and drawn by updateHdgDigits.
     */
    private boolean onHdgKnobTouch(View view, MotionEvent motionEvent)
    {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRotation = SoundPlayer.angleToPoint(tapHdg, motionEvent.getX(), motionEvent.getY()); startRotation = lastRotation;
                dragging = true; rotationSteps = 0;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int angle = SoundPlayer.angleToPoint(tapHdg, motionEvent.getX(), motionEvent.getY());
                rotHdgButton.setRotation(angle);
                if (lastRotation != angle) {
                    rotationSteps++; lastRotation = angle;
                    if (rotationSteps == motionThreshold * 2) {
                        rotationSteps = 0;
                        boolean isMotCW = SoundPlayer.isOrdered(startRotation, angle);
                        startRotation = angle;
                        int value = Integer.parseInt(headingValue);
                        if (isMotCW) {
                            value = value + 1;
                            if (value >= 360) { value = value - 360; }
                        } else {
                            value = value - 1;
                            // Example: 0 minus 1 gives -1, and 358 - (-1) gives 359.
                            if (value < 0) { value = 358 - value; }
                        }
                        headingValue = Integer.toString(value);
                        if (headingValue.length() == 1) { headingValue = "00" + headingValue; } //es del tipo 1
                        if (headingValue.length() == 2) { headingValue = "0" + headingValue; } //es del tipo 10
                        sendCommand(11, "APHD:"+headingValue);
                        updateHdgDigits();
                    }
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * A tap on the inHg readout opens the inHg dialog.
     */
    private void bindInHgDigTap()
    {
        inHgDigTap.setOnClickListener(view -> showInHgDialog(view));
    }

    /**
     * Sends defaultHeading from the last status as the heading target; the digits follow on the
     * next parsed status or knob step.
     */
    private void restoreDefaultHeading(View view)
    {
        SoundPlayer.playSound(getActivity(), R.raw.sound_change);
        headingValue = defaultHeading;
        sendCommand(11, "APHD:"+headingValue);
    }

    /**
     * Mach counterpart of showIasHoldDialog; submitMachTarget handles the accept button.
     */
    private void showMachHoldDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_mach,null);

        TextView title = dialogView.findViewById(R.id.TitDialog);
        title.setText(getString(R.string.speedHoldM));
        TextView rango = dialogView.findViewById(R.id.TitRango);
        rango.setText(getString(R.string.speedHoldRangeM));
        // El listener será asignado al botón positivo
        final EditText input = dialogView.findViewById(R.id.TxtDato);
        ImageButton acceptButton = dialogView.findViewById(R.id.BtnAceptar);

        input.setOnEditorActionListener((v, actionId, event) -> onDoneMachDialogKey(acceptButton, v, actionId, event));

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.show();

        acceptButton.setOnClickListener(view -> submitMachTarget(dialog, input, view));
    }

    /**
     * Barometer knob: each motionThreshold*4 angle changes add or remove 25 from the six-digit
     * baroPressure, clamped to 80000..120000, then send BARO and redraw both the mbar and inHg
     * rows.
     */
    private boolean onQnhKnobTouch(View view, MotionEvent motionEvent)
    {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRotation = SoundPlayer.angleToPoint(tapQnh, motionEvent.getX(), motionEvent.getY()); startRotation = lastRotation;
                dragging = true; rotationSteps = 0;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int angle = SoundPlayer.angleToPoint(tapQnh, motionEvent.getX(), motionEvent.getY());
                rotQnhButton.setRotation(angle);
                if (lastRotation != angle) {
                    rotationSteps++; lastRotation = angle;
                    if (rotationSteps == motionThreshold * 4) {
                        rotationSteps = 0;
                        boolean isMotCW = SoundPlayer.isOrdered(startRotation, angle);
                        startRotation = angle;
                        int value = Integer.parseInt(baroPressure);
                        if (isMotCW) {
                            // Example: 101320 plus 25 gives 101345; 119990 plus 25 is clamped to
                            // 120000.
                            value = value + 25; if (value > 120000) { value = 120000; }
                        } else {
                            value = value - 25; if (value < 80000) { value = 80000; }
                        }
                        baroPressure = Integer.toString(value);
                        // Pads values below 100000 to six digits, e.g. 99995 becomes 099995; with
                        // the 80000 floor only the five-digit case can occur.
                        if (baroPressure.length() == 4) { baroPressure = "00" + baroPressure; } //es del tipo 1000
                        if (baroPressure.length() == 5) { baroPressure = "0" + baroPressure; } //es del tipo 10000
                        sendCommand(11, "BARO:"+baroPressure);
                        updateBaroDigits();
                    }
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * A tap on the mbar readout opens the mbar dialog.
     */
    private void bindMbarDigTap()
    {
        mBarDigTap.setOnClickListener(view -> showMbarDialog(view));
    }

    /**
     * Sends the fixed pressure 101320, which updateBaroDigits shows as 1013 and 29.92.
     */
    private void restoreDefaultBaro(View view)
    {
        SoundPlayer.playSound(getActivity(), R.raw.sound_change);
        baroPressure = "101320";
        sendCommand(11, "BARO:"+baroPressure);
    }

    /**
     * Speed readout taps open the Mach or IAS dialog according to machMode at the moment of the
     * tap.
     */
    private void bindSpdDigTap()
    {
        spdDigTap.setOnClickListener(view -> onSpdDigTap(view));
    }

    /**
     * Speed knob: each motionThreshold*4 angle changes step machValue by 1 when machMode is set,
     * or iasValue by 10 otherwise, then send APMA or APIA and redraw the speed readout.
     */
    private boolean onSpdKnobTouch(View view, MotionEvent motionEvent)
    {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRotation = SoundPlayer.angleToPoint(tapSpd, motionEvent.getX(), motionEvent.getY()); startRotation = lastRotation;
                dragging = true; rotationSteps = 0;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int angle = SoundPlayer.angleToPoint(tapSpd, motionEvent.getX(), motionEvent.getY());
                rotSpdButton.setRotation(angle);
                if (lastRotation != angle) {
                    rotationSteps++; lastRotation = angle;
                    if (rotationSteps == motionThreshold * 4) {
                        rotationSteps = 0;
                        boolean isMotCW = SoundPlayer.isOrdered(startRotation, angle);
                        startRotation = angle;
                        if (isMotCW) {
                            if (machMode) {
                                // Mach is held as hundredths in three digits, clamped to 0..200.
                                // Example: 078 plus 1 gives 079.
                                int value = Integer.parseInt(machValue) + 1; if (value > 200) {value = 200;}
                                machValue = Integer.toString(value);
                                if (machValue.length() == 1) { machValue = "00" + machValue; } //es del tipo 1
                                if (machValue.length() == 2) { machValue = "0" + machValue; } //es del tipo 10
                            } else {
                                // IAS steps by 10 and is clamped to 999 before the last digit is
                                // zeroed below.
                                int value = Integer.parseInt(iasValue) + 10; if (value > 999) {value = 999;}
                                iasValue = Integer.toString(value);
                                if (iasValue.length() == 1) { iasValue = "00" + iasValue; } //es del tipo 1
                                if (iasValue.length() == 2) { iasValue = "0" + iasValue; } //es del tipo 10
                                // Forces the last digit to zero, keeping values on multiples of
                                // ten. Example: 255 plus 10 gives 265, stored as 260; 995 plus 10
                                // clamps to 999 and becomes 990.
                                iasValue = iasValue.substring(0,2) + "0";
                            }
                        } else {
                            if (machMode) {
                                int value = Integer.parseInt(machValue) - 1; if (value < 0) { value = 0; }
                                machValue = Integer.toString(value);
                                if (machValue.length() == 1) { machValue = "00" + machValue; } //es del tipo 1
                                if (machValue.length() == 2) { machValue = "0" + machValue; } //es del tipo 10
                            } else {
                                int value = Integer.parseInt(iasValue) - 10; if (value < 0) {value = 0;}
                                iasValue = Integer.toString(value);
                                if (iasValue.length() == 1) { iasValue = "00" + iasValue; } //es del tipo 1
                                if (iasValue.length() == 2) { iasValue = "0" + iasValue; } //es del tipo 10
                                iasValue = iasValue.substring(0,2) + "0";
                            }
                        }
                        // Only the string for the active mode is sent.
                        if (machMode) { sendCommand(11, "APMA:"+machValue); } else { sendCommand(11, "APIA:"+iasValue); }
                        updateSpeedDigits();
                    }
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Vertical speed readout taps open showVsDialog.
     */
    private void bindVspDigTap()
    {
        vspDigTap.setOnClickListener(view -> showVsDialog(view));
    }

    /**
     * Flips machMode, saves it as isMachMode so loadPreferences restores it next time, and sends
     * APMM with 1 for Mach or 0 for IAS. The readout switches form on the next updateSpeedDigits
     * call.
     */
    private void toggleMachMode(View view)
    {
        SoundPlayer.playSound(getActivity(), R.raw.sound_change);
        machMode = !machMode;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isMachMode",machMode);
        editor.apply();
        String mach = "0";
        if (machMode) { mach = "1"; }
        sendCommand(11, "APMM:"+mach);
    }

    /**
     * Right strip of the turn control. Vertical swipes tilt the image and pick a direction, and
     * release sends a heading derived from defaultHeading. Six consecutive downward moves tilt it
     * to 45 with turnDirection 1; six upward ones tilt it to -45 with turnDirection 0. Moves with
     * no vertical change leave both counters as they are.
     */
    private boolean onTurRightTouch(View view, MotionEvent motionEvent)
    {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stores the start Y and sets dragging so polling and status parsing pause while
                // the finger is down.
                lastRawY = motionEvent.getRawY(); dragging = true;
                break;
            case MotionEvent.ACTION_UP:
                int value;
                // Release turns defaultHeading into a heading: direction 1 adds 180 and wraps
                // above 359, direction 0 subtracts 179 and wraps below 0. Example with default
                // 090: direction 1 sends 270; direction 0 gives -89, then 271. A release with no
                // completed swipe uses the direction left by the previous gesture, initially 1.
                if (turnDirection == 1) {
                    value = Integer.parseInt(defaultHeading) + 180;
                    if (value >= 360) { value = value - 360; }
                } else {
                    value = Integer.parseInt(defaultHeading) - 179;
                    if (value < 0) { value = 360 + value; }
                }
                // Padded to three digits, e.g. 5 becomes 005.
                String headingText = Integer.toString(value);
                if (headingText.length() == 1) { headingText = "00" + headingText; }
                if (headingText.length() == 2) { headingText = "0" + headingText; }
                sendCommand(11, "APHD:"+headingText);
                // The knob image returns to centre refreshDelayMs after the release.
                rotTurButton.postDelayed(() -> rotTurButton.setRotation(0), refreshDelayMs);
                SoundPlayer.playSound(getActivity(), R.raw.sound_change);
                // Cleared so the next gesture plays its first swipe sound again.
                tapSoundPlayed = false;
                dragging = false;
                break;
            // Cancel only clears dragging; no heading is sent and the image keeps its tilt.
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A downward move resets the upward count, so only unbroken runs of swipeSteps
                // moves in one direction count.
                if (motionEvent.getRawY() > lastRawY) {
                    lastRawY = motionEvent.getRawY();
                    downSteps++; upSteps = 0;
                    // With swipeSteps at 6, the sixth consecutive downward move sets the tilt; the
                    // count then restarts, so a longer swipe reapplies the same tilt.
                    if (downSteps == swipeSteps) {
                        downSteps = 0;
                        if (!tapSoundPlayed) { SoundPlayer.playSound(getActivity(), R.raw.sound_change); tapSoundPlayed = true; }
                        rotTurButton.setRotation(45);
                        turnDirection = 1;
                    }
                } else {
                    if (motionEvent.getRawY() < lastRawY) {
                        lastRawY = motionEvent.getRawY();
                        upSteps++; downSteps = 0;
                        if (upSteps == swipeSteps) {
                            upSteps = 0;
                            if (!tapSoundPlayed) { SoundPlayer.playSound(getActivity(), R.raw.sound_change); tapSoundPlayed = true; }
                            rotTurButton.setRotation(-45);
                            turnDirection = 0;
                        }
                    }
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Mirror of onTurRightTouch for the left strip: downward swipes tilt the image to -45 and set
     * turnDirection 0, upward swipes tilt it to 45 and set 1. Release, cancel and the heading
     * calculation are the same, and both strips share lastRawY and the swipe counters.
     */
    private boolean onTurLeftTouch(View view, MotionEvent motionEvent)
    {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawY = motionEvent.getRawY(); dragging = true;
                break;
            case MotionEvent.ACTION_UP:
                int value;
                if (turnDirection == 1) {
                    value = Integer.parseInt(defaultHeading) + 180;
                    if (value >= 360) { value = value - 360; }
                } else {
                    value = Integer.parseInt(defaultHeading) - 179;
                    if (value < 0) { value = 360 + value; }
                }
                String headingText = Integer.toString(value);
                if (headingText.length() == 1) { headingText = "00" + headingText; }
                if (headingText.length() == 2) { headingText = "0" + headingText; }
                sendCommand(11, "APHD:"+headingText);
                // Recentres the image refreshDelayMs after release, as the right strip does.
                rotTurButton.postDelayed(() -> rotTurButton.setRotation(0), refreshDelayMs);
                SoundPlayer.playSound(getActivity(), R.raw.sound_change);
                tapSoundPlayed = false;
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (motionEvent.getRawY() > lastRawY) {
                    lastRawY = motionEvent.getRawY();
                    downSteps++; upSteps = 0;
                    if (downSteps == swipeSteps) {
                        downSteps = 0;
                        if (!tapSoundPlayed) { SoundPlayer.playSound(getActivity(), R.raw.sound_change); tapSoundPlayed = true; }
                        rotTurButton.setRotation(-45);
                        turnDirection = 0;
                    }
                } else {
                    if (motionEvent.getRawY() < lastRawY) {
                        lastRawY = motionEvent.getRawY();
                        upSteps++; downSteps = 0;
                        if (upSteps == swipeSteps) {
                            upSteps = 0;
                            if (!tapSoundPlayed) { SoundPlayer.playSound(getActivity(), R.raw.sound_change); tapSoundPlayed = true; }
                            rotTurButton.setRotation(45);
                            turnDirection = 1;
                        }
                    }
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Re-enables the mode buttons, knob touch areas, push targets and turn strips after an
     * interstitial closes; unlike showConnected it leaves the digit taps and the flag image as
     * they are.
     */
    private void enableKnobs()
    {
        masterApButton.setEnabled(true);
        masterFdButton.setEnabled(true);
        navButton.setEnabled(true);
        aprButton.setEnabled(true);
        gsButton.setEnabled(true);
        hdgButton.setEnabled(true);
        altButton.setEnabled(true);
        spdButton.setEnabled(true);
        yawButton.setEnabled(true);
        lvlButton.setEnabled(true);
        gpsButton.setEnabled(true);
        tapHdg.setEnabled(true);
        pushHdg.setEnabled(true);
        tapCrs.setEnabled(true);
        pushCrs.setEnabled(true);
        tapAlt.setEnabled(true);
        pushAlt.setEnabled(true);
        tapVsp.setEnabled(true);
        pushVsp.setEnabled(true);
        tapSpd.setEnabled(true);
        pushSpd.setEnabled(true);
        tapQnh.setEnabled(true);
        pushQnh.setEnabled(true);
        tapLeftTur.setEnabled(true);
        tapRightTur.setEnabled(true);
    }

    /**
     * Vertical speed knob: each motionThreshold*4 angle changes add or remove 100, clamped to
     * -8000..8000, and the result is rebuilt as a sign plus four digits, sent as APVS.
     */
    private boolean onVspKnobTouch(View view, MotionEvent motionEvent)
    {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRotation = SoundPlayer.angleToPoint(tapVsp, motionEvent.getX(), motionEvent.getY()); startRotation = lastRotation;
                dragging = true; rotationSteps = 0;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int angle = SoundPlayer.angleToPoint(tapVsp, motionEvent.getX(), motionEvent.getY());
                rotVspButton.setRotation(angle);
                if (lastRotation != angle) {
                    rotationSteps++; lastRotation = angle;
                    if (rotationSteps == motionThreshold * 4) {
                        rotationSteps = 0;
                        //separo el signo para poder hacer la conversion a int;
                        String sign = vsValue.substring(0,1);
                        // vsValue is a sign followed by four digits, so the sign is split off and
                        // the digits parsed on their own. Example: -0500 gives 500, negated to
                        // -500.
                        int value = Integer.parseInt(vsValue.substring(1));
                        if (sign.equals("-")) { value = -value; }
                        boolean isMotCW = SoundPlayer.isOrdered(startRotation, angle);
                        startRotation = angle;
                        if (isMotCW) {
                            value = value + 100;
                            if (value > 8000) { value = 8000; }
                        } else {
                            value = value - 100;
                            if (value < -8000) { value = -8000; }
                        }
                        // Zero counts as positive. Example: -0100 stepped up gives 0, stored as
                        // +0000; -0500 stepped up gives -0400.
                        if (value < 0) {
                            value = Math.abs(value);
                            sign = "-";
                        } else { sign = "+"; }
                        vsValue = Integer.toString(value);
                        if (vsValue.length() == 1) { vsValue = "000" + vsValue; } //es del tipo 1
                        if (vsValue.length() == 2) { vsValue = "00" + vsValue; } //es del tipo 10
                        if (vsValue.length() == 3) { vsValue = "0" + vsValue; } //es del tipo 100
                        vsValue = sign + vsValue;
                        sendCommand(11, "APVS:" + vsValue);
                        updateVsDigits();
                    }
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Enables the mode buttons, knobs, push targets and turn strips, lights the flag image, then
     * sets the digit taps from the keyboard preference.
     */
    private void showConnected()
    {
        masterApButton.setEnabled(true);
        masterFdButton.setEnabled(true);
        navButton.setEnabled(true);
        aprButton.setEnabled(true);
        gsButton.setEnabled(true);
        hdgButton.setEnabled(true);
        altButton.setEnabled(true);
        spdButton.setEnabled(true);
        yawButton.setEnabled(true);
        lvlButton.setEnabled(true);
        gpsButton.setEnabled(true);
        tapHdg.setEnabled(true);
        pushHdg.setEnabled(true);
        tapCrs.setEnabled(true);
        pushCrs.setEnabled(true);
        tapAlt.setEnabled(true);
        pushAlt.setEnabled(true);
        tapVsp.setEnabled(true);
        pushVsp.setEnabled(true);
        tapSpd.setEnabled(true);
        pushSpd.setEnabled(true);
        tapQnh.setEnabled(true);
        pushQnh.setEnabled(true);
        tapLeftTur.setEnabled(true);
        tapRightTur.setEnabled(true);

        flagButton.setImageResource(R.drawable.btn_flag_on);//BUT ON

        // The digit taps follow the isTeclado preference rather than being enabled with the rest.
        setDigitTapsEnabled();
    }

    /**
     * Sends a zero vertical speed, +0000; the readout changes on the next parsed status or knob
     * step.
     */
    private void restoreDefaultVs(View view)
    {
        SoundPlayer.playSound(getActivity(), R.raw.sound_change);
        vsValue = "+0000";
        sendCommand(11, "APVS:"+vsValue);
    }

    /**
     * Page buttons; fgpButton and flagButton get no listener here.
     */
    private void bindModeButtons() {
        mapButton.setOnClickListener(view -> selectMap(view));
        comButton.setOnClickListener(view -> selectCom(view));
        hsiButton.setOnClickListener(view -> selectHsi(view));
        pfdButton.setOnClickListener(view -> selectPfd(view));
        panButton.setOnClickListener(view -> selectPan(view));
        fmsButton.setOnClickListener(view -> selectFms(view));
    }

    /**
     * Turns the keyboard's done action into a click on the dialog's accept button. Returning false
     * leaves the editor's own handling of the action in place.
     */
    private static boolean onDoneAltDialogKey(ImageButton button, TextView textView, int actionId, KeyEvent keyEvent)
    {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            button.performClick();
        }
        return false;
    }

    /**
     * Gives every touchable element the tap0 background when the isZonas preference is on, or tap
     * otherwise; the flag, fgpButton, the centre turn strip and the digit images are not changed.
     */
    private void applyTapStyle()
    {
        if (zonesEnabled) {
            comButton.setBackgroundResource(R.drawable.tap0);
            mapButton.setBackgroundResource(R.drawable.tap0);
            hsiButton.setBackgroundResource(R.drawable.tap0);
            pfdButton.setBackgroundResource(R.drawable.tap0);
            panButton.setBackgroundResource(R.drawable.tap0);
            fmsButton.setBackgroundResource(R.drawable.tap0);
            tapHdg.setBackgroundResource(R.drawable.tap0);
            pushHdg.setBackgroundResource(R.drawable.tap0);
            tapCrs.setBackgroundResource(R.drawable.tap0);
            pushCrs.setBackgroundResource(R.drawable.tap0);
            tapAlt.setBackgroundResource(R.drawable.tap0);
            pushAlt.setBackgroundResource(R.drawable.tap0);
            tapVsp.setBackgroundResource(R.drawable.tap0);
            pushVsp.setBackgroundResource(R.drawable.tap0);
            tapSpd.setBackgroundResource(R.drawable.tap0);
            pushSpd.setBackgroundResource(R.drawable.tap0);
            tapQnh.setBackgroundResource(R.drawable.tap0);
            pushQnh.setBackgroundResource(R.drawable.tap0);
            tapLeftTur.setBackgroundResource(R.drawable.tap0);
            tapRightTur.setBackgroundResource(R.drawable.tap0);
            masterApButton.setBackgroundResource(R.drawable.tap0);
            masterFdButton.setBackgroundResource(R.drawable.tap0);
            navButton.setBackgroundResource(R.drawable.tap0);
            aprButton.setBackgroundResource(R.drawable.tap0);
            gsButton.setBackgroundResource(R.drawable.tap0);
            hdgButton.setBackgroundResource(R.drawable.tap0);
            altButton.setBackgroundResource(R.drawable.tap0);
            spdButton.setBackgroundResource(R.drawable.tap0);
            yawButton.setBackgroundResource(R.drawable.tap0);
            lvlButton.setBackgroundResource(R.drawable.tap0);
            gpsButton.setBackgroundResource(R.drawable.tap0);
            hdgDigTap.setBackgroundResource(R.drawable.tap0);
            crsDigTap.setBackgroundResource(R.drawable.tap0);
            altDigTap.setBackgroundResource(R.drawable.tap0);
            vspDigTap.setBackgroundResource(R.drawable.tap0);
            spdDigTap.setBackgroundResource(R.drawable.tap0);
            inHgDigTap.setBackgroundResource(R.drawable.tap0);
            mBarDigTap.setBackgroundResource(R.drawable.tap0);

        } else {
            comButton.setBackgroundResource(R.drawable.tap);
            mapButton.setBackgroundResource(R.drawable.tap);
            hsiButton.setBackgroundResource(R.drawable.tap);
            pfdButton.setBackgroundResource(R.drawable.tap);
            panButton.setBackgroundResource(R.drawable.tap);
            fmsButton.setBackgroundResource(R.drawable.tap);
            tapHdg.setBackgroundResource(R.drawable.tap);
            pushHdg.setBackgroundResource(R.drawable.tap);
            tapCrs.setBackgroundResource(R.drawable.tap);
            pushCrs.setBackgroundResource(R.drawable.tap);
            tapAlt.setBackgroundResource(R.drawable.tap);
            pushAlt.setBackgroundResource(R.drawable.tap);
            tapVsp.setBackgroundResource(R.drawable.tap);
            pushVsp.setBackgroundResource(R.drawable.tap);
            tapSpd.setBackgroundResource(R.drawable.tap);
            pushSpd.setBackgroundResource(R.drawable.tap);
            tapQnh.setBackgroundResource(R.drawable.tap);
            pushQnh.setBackgroundResource(R.drawable.tap);
            tapLeftTur.setBackgroundResource(R.drawable.tap);
            tapRightTur.setBackgroundResource(R.drawable.tap);
            masterApButton.setBackgroundResource(R.drawable.tap);
            masterFdButton.setBackgroundResource(R.drawable.tap);
            navButton.setBackgroundResource(R.drawable.tap);
            aprButton.setBackgroundResource(R.drawable.tap);
            gsButton.setBackgroundResource(R.drawable.tap);
            hdgButton.setBackgroundResource(R.drawable.tap);
            altButton.setBackgroundResource(R.drawable.tap);
            spdButton.setBackgroundResource(R.drawable.tap);
            yawButton.setBackgroundResource(R.drawable.tap);
            lvlButton.setBackgroundResource(R.drawable.tap);
            gpsButton.setBackgroundResource(R.drawable.tap);
            hdgDigTap.setBackgroundResource(R.drawable.tap);
            crsDigTap.setBackgroundResource(R.drawable.tap);
            altDigTap.setBackgroundResource(R.drawable.tap);
            vspDigTap.setBackgroundResource(R.drawable.tap);
            spdDigTap.setBackgroundResource(R.drawable.tap);
            inHgDigTap.setBackgroundResource(R.drawable.tap);
            mBarDigTap.setBackgroundResource(R.drawable.tap);
        }
    }

    /**
     * Accepts the altitude dialog: the entry is taken as hundreds, so two zeros are appended
     * before padding to five digits and sending APAL. Example: 350 becomes 35000, 5 becomes 500
     * and then 00500, and empty text becomes 00 and then 00000.
     */
    private void submitAltTarget(AlertDialog dialog, EditText input, View view)
    {
        dialog.cancel();
        altitudeValue = input.getText().toString() + "00";
        if (altitudeValue.length() == 1) { altitudeValue = "0000" + altitudeValue; } //es del tipo 1
        if (altitudeValue.length() == 2) { altitudeValue = "000" + altitudeValue; } //es del tipo 10
        if (altitudeValue.length() == 3) { altitudeValue = "00" + altitudeValue; } //es del tipo 100
        if (altitudeValue.length() == 4) { altitudeValue = "0" + altitudeValue; } //es del tipo 1000
        sendCommand(11, "APAL:"+altitudeValue);
    }

    /**
     * Starts loading an interstitial at start-up in trial builds only, so checkTrialCycle can find
     * one ready.
     */
    private void showTrialAd()
    {
        if (trialVersion) { showInterstitialAd(); }
    }

    /**
     * Opens the altitude entry dialog; accepting calls submitAltTarget, and the done action clicks
     * accept through onDoneAltDialogKey.
     */
    private void showAltDialog(View view)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_alt,null);

        TextView title = dialogView.findViewById(R.id.TitDialog);
        title.setText(getString(R.string.apTargetAlt));
        TextView range = dialogView.findViewById(R.id.TitRango);
        range.setText(getString(R.string.apTargetAltRange));
        final EditText input = dialogView.findViewById(R.id.TxtDato);  // El listener será asignado al botón positivo
        ImageButton acceptButton = dialogView.findViewById(R.id.BtnAceptar);

        input.setOnEditorActionListener((v, actionId, event) -> onDoneAltDialogKey(acceptButton, v, actionId, event));

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.show();

        acceptButton.setOnClickListener(view1 -> submitAltTarget(dialog, input, view1));
    }

    /**
     * Shows the panel as unpowered: flag off, every mode button off, and every digit, sign and
     * decimal point set to its off image. Used both on a disconnected start and on a connection
     * error.
     */
    private void resetIndicators() //al desconectar el panel
    {
        flagButton.setImageResource(R.drawable.btn_flag_off);//BUT OFF
        masterApButton.setImageResource(R.drawable.apapoff);
        masterFdButton.setImageResource(R.drawable.apfdioff);
        navButton.setImageResource(R.drawable.apnavoff);
        aprButton.setImageResource(R.drawable.apaproff);
        gsButton.setImageResource(R.drawable.apgsoff);
        hdgButton.setImageResource(R.drawable.aphdgoff);
        altButton.setImageResource(R.drawable.apaltoff);
        spdButton.setImageResource(R.drawable.apspdoff);
        yawButton.setImageResource(R.drawable.apyawoff);
        lvlButton.setImageResource(R.drawable.aplvloff);
        gpsButton.setImageResource(R.drawable.apgpsoff);
        hdgDig1.setImageResource(R.drawable.bla_off);
        hdgDig2.setImageResource(R.drawable.bla_off);
        hdgDig3.setImageResource(R.drawable.bla_off);
        crsDig1.setImageResource(R.drawable.bla_off);
        crsDig2.setImageResource(R.drawable.bla_off);
        crsDig3.setImageResource(R.drawable.bla_off);
        altDig1.setImageResource(R.drawable.ama_off);
        altDig2.setImageResource(R.drawable.ama_off);
        altDig3.setImageResource(R.drawable.ama_off);
        altDig4.setImageResource(R.drawable.ama_off);
        altDig5.setImageResource(R.drawable.ama_off);
        vspDig1.setImageResource(R.drawable.ama_mas_off);
        vspDig2.setImageResource(R.drawable.ama_off);
        vspDig3.setImageResource(R.drawable.ama_off);
        vspDig4.setImageResource(R.drawable.ama_off);
        vspDig5.setImageResource(R.drawable.ama_off);
        spdDig1.setImageResource(R.drawable.bla_off);
        spdDig2.setImageResource(R.drawable.bla_off);
        spdDig3.setImageResource(R.drawable.bla_off);
        spdDig4.setImageResource(R.drawable.bla_off);
        inHgDig1.setImageResource(R.drawable.ama_off);
        inHgDig2.setImageResource(R.drawable.ama_off);
        inHgDig3.setImageResource(R.drawable.ama_pu_off);
        inHgDig4.setImageResource(R.drawable.ama_off);
        inHgDig5.setImageResource(R.drawable.ama_off);
        mBarDig1.setImageResource(R.drawable.ama_off);
        mBarDig2.setImageResource(R.drawable.ama_off);
        mBarDig3.setImageResource(R.drawable.ama_off);
        mBarDig4.setImageResource(R.drawable.ama_off);
    }

    /**
     * Same done-action bridge as onDoneAltDialogKey, for the course dialog.
     */
    private static boolean onDoneCourseDialogKey(ImageButton button, TextView textView, int actionId, KeyEvent keyEvent)
    {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            button.performClick();
        }
        return false;
    }

    /**
     * Each mode button calls its toggle method, which flips the local flag and sends a command.
     */
    private void bindApButtons() {
        masterApButton.setOnClickListener(view -> toggleAutopilot(view));
        masterFdButton.setOnClickListener(view -> toggleFlightDirector(view));
        navButton.setOnClickListener(view -> toggleNav(view));
        aprButton.setOnClickListener(view -> toggleApproach(view));
        gsButton.setOnClickListener(view -> toggleGs(view));
        hdgButton.setOnClickListener(view -> toggleHdg(view));
        altButton.setOnClickListener(view -> toggleAlt(view));
        spdButton.setOnClickListener(view -> toggleSpeed(view));
        yawButton.setOnClickListener(view -> toggleYaw(view));
        lvlButton.setOnClickListener(view -> toggleLevel(view));
        gpsButton.setOnClickListener(view -> toggleGps(view));
    }

    /**
     * Accepts the course dialog: empty text counts as 0, 360 is stored as 0, values below 360 are
     * padded to three digits and sent as APCR, and values above 360 are dropped with no message.
     * Example: 45 becomes 045.
     */
    private void submitCourseTarget(AlertDialog dialog, EditText input, View view)
    {
        dialog.cancel();
        String val = input.getText().toString();
        if (val.length() == 0) { val = "0"; }
        int num = Integer.parseInt(val);
        if (num == 360) num = 0;
        if (num < 360) {
            courseValue = Integer.toString(num);
            if (courseValue.length() == 1) { courseValue = "00" + courseValue; } //es del tipo 1
            if (courseValue.length() == 2) { courseValue = "0" + courseValue; } //es del tipo 10
            sendCommand(11, "APCR:"+courseValue);
        }
    }

    /**
     * Reads the cycle flag from tTrialInfo after each status reply in trial builds. When it is 1
     * it is reset to 0 first, so each cycle triggers one ad. If an interstitial is loaded the
     * panel is frozen and the ad shown; otherwise a load is started and the trial alarm
     * rescheduled.
     */
    private void checkTrialCycle()
    {
        //CONSULTA SI ESTAN ACTIVADOS LOS CICLOS DE ANUNCIOS *********************************
        SQLiteDatabase mySQLiteDB = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = mySQLiteDB.rawQuery("SELECT cycle FROM tTrialInfo", null);
        cursor.moveToFirst();
        // Only the first row's value is used.
        boolean activated = cursor.getString(0).equals("1");
        cursor.close();
        if (activated) {
            mySQLiteDB.execSQL("UPDATE tTrialInfo SET cycle ='0'");
            //si el ciclo está activado muestro el intersticial *******************************
            if (interstitialAd != null) {
                // Frozen like a drag: no polling, no status parsing and no control input, until
                // the dismissal callback in showInterstitialAd undoes all three.
                dragging = true;
                disableKnobs();
                pollThread.interrupt();
                interstitialAd.show(getActivity());
            } else {
                // No ad is ready, so a load begins now for the next cycle.
                showInterstitialAd();
                SoundPlayer.rescheduleTrialAlarm(getActivity());
            }
        }
        // Closed through the manager, matching the openDatabase call above.
        DatabaseManager.getInstance().close();
    }

    /**
     * Reuses the heading dialog layout with course title and range text; accepting calls
     * submitCourseTarget.
     */
    private void showCourseDialog(View view)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_hdg,null);

        TextView title = dialogView.findViewById(R.id.TitDialog);
        title.setText(getString(R.string.targetCrs));
        TextView range = dialogView.findViewById(R.id.TitRango);
        range.setText(getString(R.string.targetCrsRange));
        final EditText input = dialogView.findViewById(R.id.TxtDato);
        ImageButton acceptButton = dialogView.findViewById(R.id.BtnAceptar);

        input.setOnEditorActionListener((v, actionId, event) -> onDoneCourseDialogKey(acceptButton, v, actionId, event));

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.show();

        acceptButton.setOnClickListener(view1 -> submitCourseTarget(dialog, input, view1));
    }

    /**
     * Freezes the mode buttons, knobs, push targets and turn strips while an interstitial is on
     * screen; the digit taps and page buttons are not changed.
     */
    private void disableKnobs()
    {
        masterApButton.setEnabled(false);
        masterFdButton.setEnabled(false);
        navButton.setEnabled(false);
        aprButton.setEnabled(false);
        gsButton.setEnabled(false);
        hdgButton.setEnabled(false);
        altButton.setEnabled(false);
        spdButton.setEnabled(false);
        yawButton.setEnabled(false);
        lvlButton.setEnabled(false);
        gpsButton.setEnabled(false);
        tapHdg.setEnabled(false);
        pushHdg.setEnabled(false);
        tapCrs.setEnabled(false);
        pushCrs.setEnabled(false);
        tapAlt.setEnabled(false);
        pushAlt.setEnabled(false);
        tapVsp.setEnabled(false);
        pushVsp.setEnabled(false);
        tapSpd.setEnabled(false);
        pushSpd.setEnabled(false);
        tapQnh.setEnabled(false);
        pushQnh.setEnabled(false);
        tapLeftTur.setEnabled(false);
        tapRightTur.setEnabled(false);
    }

    /**
     * Same done-action bridge as onDoneAltDialogKey, for the heading dialog.
     */
    private static boolean onDoneHdgDialogKey(ImageButton button, TextView textView, int actionId, KeyEvent keyEvent)
    {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            button.performClick();
        }
        return false;
    }

    /**
     * Disables everything disableKnobs does plus the seven digit taps, for a panel without a
     * connection; the page buttons stay enabled.
     */
    private void disableAllControls()
    {
        masterApButton.setEnabled(false);
        masterFdButton.setEnabled(false);
        navButton.setEnabled(false);
        aprButton.setEnabled(false);
        gsButton.setEnabled(false);
        hdgButton.setEnabled(false);
        altButton.setEnabled(false);
        spdButton.setEnabled(false);
        yawButton.setEnabled(false);
        lvlButton.setEnabled(false);
        gpsButton.setEnabled(false);
        tapHdg.setEnabled(false);
        pushHdg.setEnabled(false);
        tapCrs.setEnabled(false);
        pushCrs.setEnabled(false);
        tapAlt.setEnabled(false);
        pushAlt.setEnabled(false);
        tapVsp.setEnabled(false);
        pushVsp.setEnabled(false);
        tapSpd.setEnabled(false);
        pushSpd.setEnabled(false);
        tapQnh.setEnabled(false);
        pushQnh.setEnabled(false);
        tapLeftTur.setEnabled(false);
        tapRightTur.setEnabled(false);
        hdgDigTap.setEnabled(false);
        crsDigTap.setEnabled(false);
        altDigTap.setEnabled(false);
        vspDigTap.setEnabled(false);
        spdDigTap.setEnabled(false);
        inHgDigTap.setEnabled(false);
        mBarDigTap.setEnabled(false);
    }

    /**
     * Same rules as submitCourseTarget, for the heading: empty is 0, 360 becomes 0, values below
     * 360 are padded and sent as APHD, larger ones are dropped.
     */
    private void submitHeadingTarget(AlertDialog dialog, EditText input, View view)
    {
        dialog.cancel();
        String val = input.getText().toString();
        if (val.length() == 0) { val = "0"; }
        int num = Integer.parseInt(val);
        if (num == 360) num = 0;
        if (num < 360) {
            headingValue = Integer.toString(num);
            if (headingValue.length() == 1) { headingValue = "00" + headingValue; } //es del tipo 1
            if (headingValue.length() == 2) { headingValue = "0" + headingValue; } //es del tipo 10
            sendCommand(11, "APHD:"+headingValue);
        }
    }

    /**
     * Wraps a command string in a Message whose what is the type and posts it to
     * ServiceSocket.handler. The poller uses type 10 with FGP; every edit uses type 11.
     * Handler.sendMessage may be called from any thread, which lets PollThread use this method
     * directly.
     */
    private void sendCommand(int type, String command)
    {
        Message msgObj = new Message();
        msgObj.what = type;
        msgObj.obj = command;
        ServiceSocket.handler.sendMessage(msgObj);
    }

    /**
     * Heading entry dialog; it shows the course range text, and accepting calls
     * submitHeadingTarget.
     */
    private void showHeadingDialog(View view)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_hdg,null);

        TextView title = dialogView.findViewById(R.id.TitDialog);
        title.setText(getString(R.string.targetHdg));
        TextView range = dialogView.findViewById(R.id.TitRango);
        range.setText(getString(R.string.targetCrsRange));
        final EditText input = dialogView.findViewById(R.id.TxtDato);
        ImageButton acceptButton = dialogView.findViewById(R.id.BtnAceptar);

        input.setOnEditorActionListener((v, actionId, event) -> onDoneHdgDialogKey(acceptButton, v, actionId, event));

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.show();

        acceptButton.setOnClickListener(view1 -> submitHeadingTarget(dialog, input, view1));
    }

    /**
     * Draws the altitude readout from the first three characters of the five-digit altitudeValue;
     * the last two images are always set to zero. Example: 35000 shows 3, 5, 0, 0, 0, and 12345
     * shows 12300.
     */
    private void updateAltDigits()
    {
        //PRIMER DIGITO ********************************************
        int value = Integer.parseInt(altitudeValue.substring(0,1));
        switch(value)
        {
            case 0: altDig1.setImageResource(R.drawable.ama_00);break;
            case 1: altDig1.setImageResource(R.drawable.ama_01);break;
            case 2: altDig1.setImageResource(R.drawable.ama_02);break;
            case 3: altDig1.setImageResource(R.drawable.ama_03);break;
            case 4: altDig1.setImageResource(R.drawable.ama_04);break;
            case 5: altDig1.setImageResource(R.drawable.ama_05);break;
            case 6: altDig1.setImageResource(R.drawable.ama_06);break;
            case 7: altDig1.setImageResource(R.drawable.ama_07);break;
            case 8: altDig1.setImageResource(R.drawable.ama_08);break;
            case 9: altDig1.setImageResource(R.drawable.ama_09);break;
        }
        //SEGUNDO DIGITO ********************************************
        value = Integer.parseInt(altitudeValue.substring(1,2));
        switch(value)
        {
            case 0: altDig2.setImageResource(R.drawable.ama_00);break;
            case 1: altDig2.setImageResource(R.drawable.ama_01);break;
            case 2: altDig2.setImageResource(R.drawable.ama_02);break;
            case 3: altDig2.setImageResource(R.drawable.ama_03);break;
            case 4: altDig2.setImageResource(R.drawable.ama_04);break;
            case 5: altDig2.setImageResource(R.drawable.ama_05);break;
            case 6: altDig2.setImageResource(R.drawable.ama_06);break;
            case 7: altDig2.setImageResource(R.drawable.ama_07);break;
            case 8: altDig2.setImageResource(R.drawable.ama_08);break;
            case 9: altDig2.setImageResource(R.drawable.ama_09);break;
        }
        //TERCER DIGITO ********************************************
        value = Integer.parseInt(altitudeValue.substring(2,3));
        switch(value)
        {
            case 0: altDig3.setImageResource(R.drawable.ama_00);break;
            case 1: altDig3.setImageResource(R.drawable.ama_01);break;
            case 2: altDig3.setImageResource(R.drawable.ama_02);break;
            case 3: altDig3.setImageResource(R.drawable.ama_03);break;
            case 4: altDig3.setImageResource(R.drawable.ama_04);break;
            case 5: altDig3.setImageResource(R.drawable.ama_05);break;
            case 6: altDig3.setImageResource(R.drawable.ama_06);break;
            case 7: altDig3.setImageResource(R.drawable.ama_07);break;
            case 8: altDig3.setImageResource(R.drawable.ama_08);break;
            case 9: altDig3.setImageResource(R.drawable.ama_09);break;
        }
        //CUARTO y QUINTO DIGITO ********************************************
        altDig4.setImageResource(R.drawable.ama_00);
        altDig5.setImageResource(R.drawable.ama_00);
    }

    /**
     * Same done-action bridge as onDoneAltDialogKey, for the IAS dialog.
     */
    private static boolean onDoneIasDialogKey(ImageButton button, TextView textView, int actionId, KeyEvent keyEvent)
    {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            button.performClick();
        }
        return false;
    }

    /**
     * Sets each mode button's on or off image from its flag; a value other than 0 or 1 matches no
     * case and leaves the image as it was.
     */
    private void updateApIndicators() //actualiza el estado de los botones de modos
    {
        switch(apState)
        {
            case 0: masterApButton.setImageResource(R.drawable.apapoff);break;
            case 1: masterApButton.setImageResource(R.drawable.apapon);break;
        }
        switch(fdState)
        {
            case 0: masterFdButton.setImageResource(R.drawable.apfdioff);break;
            case 1: masterFdButton.setImageResource(R.drawable.apfdion);break;
        }
        switch(navState)
        {
            case 0: navButton.setImageResource(R.drawable.apnavoff);break;
            case 1: navButton.setImageResource(R.drawable.apnavon);break;
        }
        switch(aprState)
        {
            case 0: aprButton.setImageResource(R.drawable.apaproff);break;
            case 1: aprButton.setImageResource(R.drawable.apapron);break;
        }
        switch(gsState)
        {
            case 0: gsButton.setImageResource(R.drawable.apgsoff);break;
            case 1: gsButton.setImageResource(R.drawable.apgson);break;
        }
        switch(hdgState)
        {
            case 0: hdgButton.setImageResource(R.drawable.aphdgoff);break;
            case 1: hdgButton.setImageResource(R.drawable.aphdgon);break;
        }
        switch(altState)
        {
            case 0: altButton.setImageResource(R.drawable.apaltoff);break;
            case 1: altButton.setImageResource(R.drawable.apalton);break;
        }
        switch(spdState)
        {
            case 0: spdButton.setImageResource(R.drawable.apspdoff);break;
            case 1: spdButton.setImageResource(R.drawable.apspdon);break;
        }
        switch(yawState)
        {
            case 0: yawButton.setImageResource(R.drawable.apyawoff);break;
            case 1: yawButton.setImageResource(R.drawable.apyawon);break;
        }
        switch(lvlState)
        {
            case 0: lvlButton.setImageResource(R.drawable.aplvloff);break;
            case 1: lvlButton.setImageResource(R.drawable.aplvlon);break;
        }
        switch(gpsState)
        {
            case 0: gpsButton.setImageResource(R.drawable.apgpsoff);break;
            case 1: gpsButton.setImageResource(R.drawable.apgpson);break;
        }
    }

    /**
     * Accepts the IAS dialog: empty text counts as 0, the number is reparsed to drop leading zeros
     * and padded to at least three digits, then sent as APIA. Example: 085 becomes 85 and then
     * 085; 5 becomes 005.
     */
    private void submitIasTarget(AlertDialog dialog, EditText input, View view)
    {
        dialog.cancel();
        String val = input.getText().toString();
        if (val.equals("")) { val = "0"; }
        iasValue = Integer.toString(Integer.parseInt(val));
        if (iasValue.length() == 1) { iasValue = "00" + iasValue; } //es del tipo 1
        if (iasValue.length() == 2) { iasValue = "0" + iasValue; } //es del tipo 10
        sendCommand(11, "APIA:"+iasValue);
    }

    /**
     * Draws the three course digits from courseValue, one image per character; each character must
     * be a digit or parseInt throws.
     */
    private void updateCrsDigits()
    {
        //PRIMER DIGITO********************************************
        int value = Integer.parseInt(courseValue.substring(0,1));
        switch(value)
        {
            case 0: crsDig1.setImageResource(R.drawable.bla_00);break;
            case 1: crsDig1.setImageResource(R.drawable.bla_01);break;
            case 2: crsDig1.setImageResource(R.drawable.bla_02);break;
            case 3: crsDig1.setImageResource(R.drawable.bla_03);break;
            case 4: crsDig1.setImageResource(R.drawable.bla_04);break;
            case 5: crsDig1.setImageResource(R.drawable.bla_05);break;
            case 6: crsDig1.setImageResource(R.drawable.bla_06);break;
            case 7: crsDig1.setImageResource(R.drawable.bla_07);break;
            case 8: crsDig1.setImageResource(R.drawable.bla_08);break;
            case 9: crsDig1.setImageResource(R.drawable.bla_09);break;
        }
        //SEGUNDO DIGITO********************************************
        value = Integer.parseInt(courseValue.substring(1,2));
        switch(value)
        {
            case 0: crsDig2.setImageResource(R.drawable.bla_00);break;
            case 1: crsDig2.setImageResource(R.drawable.bla_01);break;
            case 2: crsDig2.setImageResource(R.drawable.bla_02);break;
            case 3: crsDig2.setImageResource(R.drawable.bla_03);break;
            case 4: crsDig2.setImageResource(R.drawable.bla_04);break;
            case 5: crsDig2.setImageResource(R.drawable.bla_05);break;
            case 6: crsDig2.setImageResource(R.drawable.bla_06);break;
            case 7: crsDig2.setImageResource(R.drawable.bla_07);break;
            case 8: crsDig2.setImageResource(R.drawable.bla_08);break;
            case 9: crsDig2.setImageResource(R.drawable.bla_09);break;
        }
        //TERCER DIGITO********************************************
        value = Integer.parseInt(courseValue.substring(2,3));
        switch(value)
        {
            case 0: crsDig3.setImageResource(R.drawable.bla_00);break;
            case 1: crsDig3.setImageResource(R.drawable.bla_01);break;
            case 2: crsDig3.setImageResource(R.drawable.bla_02);break;
            case 3: crsDig3.setImageResource(R.drawable.bla_03);break;
            case 4: crsDig3.setImageResource(R.drawable.bla_04);break;
            case 5: crsDig3.setImageResource(R.drawable.bla_05);break;
            case 6: crsDig3.setImageResource(R.drawable.bla_06);break;
            case 7: crsDig3.setImageResource(R.drawable.bla_07);break;
            case 8: crsDig3.setImageResource(R.drawable.bla_08);break;
            case 9: crsDig3.setImageResource(R.drawable.bla_09);break;
        }
    }

    /**
     * Same done-action bridge as onDoneAltDialogKey, for the inHg dialog.
     */
    private static boolean onDoneInHgDialogKey(ImageButton button, TextView textView, int actionId, KeyEvent keyEvent)
    {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            button.performClick();
        }
        return false;
    }

    /**
     * Heading counterpart of updateCrsDigits, reading the three characters of headingValue.
     */
    private void updateHdgDigits()
    {
        //PRIMER DIGITO ********************************************
        int value = Integer.parseInt(headingValue.substring(0,1));
        switch(value)
        {
            case 0: hdgDig1.setImageResource(R.drawable.bla_00);break;
            case 1: hdgDig1.setImageResource(R.drawable.bla_01);break;
            case 2: hdgDig1.setImageResource(R.drawable.bla_02);break;
            case 3: hdgDig1.setImageResource(R.drawable.bla_03);break;
            case 4: hdgDig1.setImageResource(R.drawable.bla_04);break;
            case 5: hdgDig1.setImageResource(R.drawable.bla_05);break;
            case 6: hdgDig1.setImageResource(R.drawable.bla_06);break;
            case 7: hdgDig1.setImageResource(R.drawable.bla_07);break;
            case 8: hdgDig1.setImageResource(R.drawable.bla_08);break;
            case 9: hdgDig1.setImageResource(R.drawable.bla_09);break;
        }
        //SEGUNDO DIGITO********************************************
        value = Integer.parseInt(headingValue.substring(1,2));
        switch(value)
        {
            case 0: hdgDig2.setImageResource(R.drawable.bla_00);break;
            case 1: hdgDig2.setImageResource(R.drawable.bla_01);break;
            case 2: hdgDig2.setImageResource(R.drawable.bla_02);break;
            case 3: hdgDig2.setImageResource(R.drawable.bla_03);break;
            case 4: hdgDig2.setImageResource(R.drawable.bla_04);break;
            case 5: hdgDig2.setImageResource(R.drawable.bla_05);break;
            case 6: hdgDig2.setImageResource(R.drawable.bla_06);break;
            case 7: hdgDig2.setImageResource(R.drawable.bla_07);break;
            case 8: hdgDig2.setImageResource(R.drawable.bla_08);break;
            case 9: hdgDig2.setImageResource(R.drawable.bla_09);break;
        }
        //TERCER DIGITO********************************************
        value = Integer.parseInt(headingValue.substring(2,3));
        switch(value)
        {
            case 0: hdgDig3.setImageResource(R.drawable.bla_00);break;
            case 1: hdgDig3.setImageResource(R.drawable.bla_01);break;
            case 2: hdgDig3.setImageResource(R.drawable.bla_02);break;
            case 3: hdgDig3.setImageResource(R.drawable.bla_03);break;
            case 4: hdgDig3.setImageResource(R.drawable.bla_04);break;
            case 5: hdgDig3.setImageResource(R.drawable.bla_05);break;
            case 6: hdgDig3.setImageResource(R.drawable.bla_06);break;
            case 7: hdgDig3.setImageResource(R.drawable.bla_07);break;
            case 8: hdgDig3.setImageResource(R.drawable.bla_08);break;
            case 9: hdgDig3.setImageResource(R.drawable.bla_09);break;
        }
    }

    /**
     * Accepts an inHg setting, converts it to the six-digit pressure string and sends BARO. Only
     * values strictly between 25 and 35 are used; others are dropped.
     */
    private void submitInHgBaro(AlertDialog dialog, EditText input, View view)
    {
        dialog.cancel();
        String val = input.getText().toString();
        if (val.equals("")) val = "0";
        float value = Float.parseFloat(val);

        if (value < 35 && value > 25) {
            // Divides by 2.953 and scales by 10000. Example: 29.92 / 2.953 is about 10.13207, and
            // times 10000 rounds to 101321.
            value = (float) (value / 2.953);
            baroPressure = Integer.toString(Math.round(value * 10000)); //multiplica por 10000 para pasar al formato de presion
            // The accepted range gives results between about 84660 and 118524, so only the
            // five-digit padding can apply.
            if (baroPressure.length() == 5) { baroPressure = "0" + baroPressure; }
            if (baroPressure.length() == 4) { baroPressure = "00" + baroPressure; }
            sendCommand(11, "BARO:"+baroPressure);
        }

    }

    /**
     * Draws the speed readout in one of two forms. In Mach mode the three hundredths digits are
     * shown as d.dd using all four images: 079 shows 0.79. In IAS mode the first image is blank
     * and the three digits follow with leading zeros blanked: 250 shows 250, 080 shows 80, 005
     * shows 5.
     */
    private void updateSpeedDigits()
    {
        int value;
        if (machMode) {
            //PRIMER DIGITO MACH********************************************
            value = Integer.parseInt(machValue.substring(0,1));
            switch(value)
            {
                case 0: spdDig1.setImageResource(R.drawable.bla_00);break;
                case 1: spdDig1.setImageResource(R.drawable.bla_01);break;
                case 2: spdDig1.setImageResource(R.drawable.bla_02);break;
                case 3: spdDig1.setImageResource(R.drawable.bla_03);break;
                case 4: spdDig1.setImageResource(R.drawable.bla_04);break;
                case 5: spdDig1.setImageResource(R.drawable.bla_05);break;
                case 6: spdDig1.setImageResource(R.drawable.bla_06);break;
                case 7: spdDig1.setImageResource(R.drawable.bla_07);break;
                case 8: spdDig1.setImageResource(R.drawable.bla_08);break;
                case 9: spdDig1.setImageResource(R.drawable.bla_09);break;
            }
            //PUNTO MACH ****************************************************
            spdDig2.setImageResource(R.drawable.bla_pu);
            //SEGUNDO DIGITO MACH********************************************
            value = Integer.parseInt(machValue.substring(1,2));
            switch(value)
            {
                case 0: spdDig3.setImageResource(R.drawable.bla_00);break;
                case 1: spdDig3.setImageResource(R.drawable.bla_01);break;
                case 2: spdDig3.setImageResource(R.drawable.bla_02);break;
                case 3: spdDig3.setImageResource(R.drawable.bla_03);break;
                case 4: spdDig3.setImageResource(R.drawable.bla_04);break;
                case 5: spdDig3.setImageResource(R.drawable.bla_05);break;
                case 6: spdDig3.setImageResource(R.drawable.bla_06);break;
                case 7: spdDig3.setImageResource(R.drawable.bla_07);break;
                case 8: spdDig3.setImageResource(R.drawable.bla_08);break;
                case 9: spdDig3.setImageResource(R.drawable.bla_09);break;
            }
            //TERCER DIGITO MACH********************************************
            value = Integer.parseInt(machValue.substring(2,3));
            switch(value)
            {
                case 0: spdDig4.setImageResource(R.drawable.bla_00);break;
                case 1: spdDig4.setImageResource(R.drawable.bla_01);break;
                case 2: spdDig4.setImageResource(R.drawable.bla_02);break;
                case 3: spdDig4.setImageResource(R.drawable.bla_03);break;
                case 4: spdDig4.setImageResource(R.drawable.bla_04);break;
                case 5: spdDig4.setImageResource(R.drawable.bla_05);break;
                case 6: spdDig4.setImageResource(R.drawable.bla_06);break;
                case 7: spdDig4.setImageResource(R.drawable.bla_07);break;
                case 8: spdDig4.setImageResource(R.drawable.bla_08);break;
                case 9: spdDig4.setImageResource(R.drawable.bla_09);break;
            }
        } else {
            //PRIMER DIGITO IAS********************************************
            value = Integer.parseInt(iasValue.substring(0,1));
            spdDig1.setImageResource(R.drawable.bla_off);//en modo IAS el primer digito se apaga
            switch(value)
            {
                case 0: spdDig2.setImageResource(R.drawable.bla_off);break;
                case 1: spdDig2.setImageResource(R.drawable.bla_01);break;
                case 2: spdDig2.setImageResource(R.drawable.bla_02);break;
                case 3: spdDig2.setImageResource(R.drawable.bla_03);break;
                case 4: spdDig2.setImageResource(R.drawable.bla_04);break;
                case 5: spdDig2.setImageResource(R.drawable.bla_05);break;
                case 6: spdDig2.setImageResource(R.drawable.bla_06);break;
                case 7: spdDig2.setImageResource(R.drawable.bla_07);break;
                case 8: spdDig2.setImageResource(R.drawable.bla_08);break;
                case 9: spdDig2.setImageResource(R.drawable.bla_09);break;
            }
            //SEGUNDO DIGITO IAS********************************************
            value = Integer.parseInt(iasValue.substring(1,2));
            switch(value)
            {
                case 0: spdDig3.setImageResource(R.drawable.bla_00);break;
                case 1: spdDig3.setImageResource(R.drawable.bla_01);break;
                case 2: spdDig3.setImageResource(R.drawable.bla_02);break;
                case 3: spdDig3.setImageResource(R.drawable.bla_03);break;
                case 4: spdDig3.setImageResource(R.drawable.bla_04);break;
                case 5: spdDig3.setImageResource(R.drawable.bla_05);break;
                case 6: spdDig3.setImageResource(R.drawable.bla_06);break;
                case 7: spdDig3.setImageResource(R.drawable.bla_07);break;
                case 8: spdDig3.setImageResource(R.drawable.bla_08);break;
                case 9: spdDig3.setImageResource(R.drawable.bla_09);break;
            }
            // Blanks the tens image when both hundreds and tens are zero; a zero hundreds alone is
            // already blanked by case 0 above.
            if ((Integer.parseInt(iasValue.substring(0,1)) + Integer.parseInt(iasValue.substring(1,2))) == 0) {
                spdDig3.setImageResource(R.drawable.bla_off);//borra el segundo digito si ambos son cero
            }
            //TERCER DIGITO IAS********************************************
            value = Integer.parseInt(iasValue.substring(2,3));
            switch(value)
            {
                case 0: spdDig4.setImageResource(R.drawable.bla_00);break;
                case 1: spdDig4.setImageResource(R.drawable.bla_01);break;
                case 2: spdDig4.setImageResource(R.drawable.bla_02);break;
                case 3: spdDig4.setImageResource(R.drawable.bla_03);break;
                case 4: spdDig4.setImageResource(R.drawable.bla_04);break;
                case 5: spdDig4.setImageResource(R.drawable.bla_05);break;
                case 6: spdDig4.setImageResource(R.drawable.bla_06);break;
                case 7: spdDig4.setImageResource(R.drawable.bla_07);break;
                case 8: spdDig4.setImageResource(R.drawable.bla_08);break;
                case 9: spdDig4.setImageResource(R.drawable.bla_09);break;
            }
        }
    }

    /**
     * inHg entry dialog; accepting calls submitInHgBaro.
     */
    private void showInHgDialog(View view)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_inhg,null);

        TextView title = dialogView.findViewById(R.id.TitDialog);
        title.setText(getString(R.string.altCalM));
        TextView range = dialogView.findViewById(R.id.TitRango);
        range.setText(getString(R.string.altCalRangeI));
        // El listener será asignado al botón positivo
        final EditText input = dialogView.findViewById(R.id.TxtDato);
        ImageButton acceptButton = dialogView.findViewById(R.id.BtnAceptar);

        input.setOnEditorActionListener((v, actionId, event) -> onDoneInHgDialogKey(acceptButton, v, actionId, event));

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.show();

        acceptButton.setOnClickListener(view1 -> submitInHgBaro(dialog, input, view1));
    }

    /**
     * Reads user settings and derives the screen size used by scaleLayout. Must run after
     * findViews, because it also turns off the system click sound on the mode buttons, knobs and
     * push targets, whose handlers play their own sounds through SoundPlayer.
     */
    private void loadPreferences()  //carga las preferencias del usuario
    {
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        zonesEnabled = prefs.getBoolean("isZonas",false);//ZONAS SENSIBLES DE TOQUE
        keyboardEnabled = prefs.getBoolean("isTeclado",true);//TECLADO NUMERICO
        machMode = prefs.getBoolean("isMachMode",true);//MODO VELOCIDAD
        // IntMotion is stored as a string; the default 2 makes altitude, speed, vertical speed and
        // barometer steps need 8 angle changes and heading and course steps 4.
        motionThreshold = Integer.parseInt(prefs.getString("IntMotion","2"));
        swipeSteps = 6;

        lastRawY = 0;
        upSteps = 0;
        downSteps = 0;

        dragging = false;
        // retBucle is both the poll interval and the delay before a released turn knob
        // recentres, in milliseconds.
        refreshDelayMs = Integer.parseInt(prefs.getString("retBucle","100"));
        tapSoundPlayed = false;
        turnDirection = 1;

        masterApButton.setSoundEffectsEnabled(false);
        masterFdButton.setSoundEffectsEnabled(false);
        navButton.setSoundEffectsEnabled(false);
        aprButton.setSoundEffectsEnabled(false);
        gsButton.setSoundEffectsEnabled(false);
        hdgButton.setSoundEffectsEnabled(false);
        altButton.setSoundEffectsEnabled(false);
        spdButton.setSoundEffectsEnabled(false);
        yawButton.setSoundEffectsEnabled(false);
        lvlButton.setSoundEffectsEnabled(false);
        gpsButton.setSoundEffectsEnabled(false);
        tapHdg.setSoundEffectsEnabled(false);
        pushHdg.setSoundEffectsEnabled(false);
        tapCrs.setSoundEffectsEnabled(false);
        pushCrs.setSoundEffectsEnabled(false);
        tapAlt.setSoundEffectsEnabled(false);
        pushAlt.setSoundEffectsEnabled(false);
        tapVsp.setSoundEffectsEnabled(false);
        pushVsp.setSoundEffectsEnabled(false);
        tapSpd.setSoundEffectsEnabled(false);
        pushSpd.setSoundEffectsEnabled(false);
        tapQnh.setSoundEffectsEnabled(false);
        pushQnh.setSoundEffectsEnabled(false);

        // Trial mode is decided by the package name containing trial, not by a preference.
        trialVersion = getActivity().getPackageName().contains("trial");// ANUNCIOS ACTIVADOS O DESACTIVADOS
        personalizedAds = prefs.getBoolean("isAdsPersonalizados",true);
        //**************************************************************
        //MEDIDAS DE LA PANTALLA Y CALIBRACION *******************
        int calibraX = prefs.getInt("CalibraX",0);
        // CalibraX and CalibraY are pixel offsets added to the measured width and height before
        // scaleLayout uses them; in trial builds the height first loses room for an ad banner.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenWidth = screenWidth + calibraX;
        int calibraY = prefs.getInt("CalibraY",0);
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        // Banner room depends on height in density-scaled bands, and each check sees the height
        // already reduced by the one before. Example at density 2: 1080 lies between 800 and 1440
        // and loses 100; 1600 is above 1440 and loses 180; 700 is below 802 and loses 64.
        if (trialVersion) { //resta altura para poner el banner con anuncios
            int min0 = (int) (401 * getResources().getDisplayMetrics().density);
            int min1 = (int) (400 * getResources().getDisplayMetrics().density);
            int min2 = (int) (720 * getResources().getDisplayMetrics().density);
            int min3 = (int) (720 * getResources().getDisplayMetrics().density);
            int reta0 = (int) (32 * getResources().getDisplayMetrics().density);
            int reta1 = (int) (50 * getResources().getDisplayMetrics().density);
            int reta2 = (int) (90 * getResources().getDisplayMetrics().density);

            if (screenHeight < min0) { screenHeight = screenHeight - reta0; }
            if ((screenHeight > min1) && (screenHeight < min3)) { screenHeight = screenHeight - reta1; }
            if (screenHeight > min2) { screenHeight = screenHeight - reta2; }
        }
        screenHeight = screenHeight + calibraY;
    }

    /**
     * Same done-action bridge as onDoneAltDialogKey, for the Mach dialog.
     */
    private static boolean onDoneMachDialogKey(ImageButton button, TextView textView, int actionId, KeyEvent keyEvent)
    {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            button.performClick();
        }
        return false;
    }

    /**
     * Draws the barometer twice from baroPressure: as whole mbar, the value divided by 100 and
     * rounded, and as inHg, that mbar value times 2.953 rounded to hundredths. Example: 101320
     * gives 1013.2, shown as 1013, and 2991.98, rounded to 2992 and shown as 29.92 with the fixed
     * decimal point.
     */
    private void updateBaroDigits()
    {
        String dato = Integer.toString(Math.round(Integer.parseInt(baroPressure)/100.0F));//divide entre 100 para obtener mbar
        if (dato.length() == 1) { dato = "000" + dato; } //es del tipo 1
        if (dato.length() == 2) { dato = "00" + dato; } //es del tipo 10
        if (dato.length() == 3) { dato = "0" + dato; } //es del tipo 100
        //PRIMER DIGITO MILES********************************************
        int value = Integer.parseInt(dato.substring(0,1));
        switch(value)
        {
            case 0: mBarDig1.setImageResource(R.drawable.ama_00);break;
            case 1: mBarDig1.setImageResource(R.drawable.ama_01);break;
            case 2: mBarDig1.setImageResource(R.drawable.ama_02);break;
            case 3: mBarDig1.setImageResource(R.drawable.ama_03);break;
            case 4: mBarDig1.setImageResource(R.drawable.ama_04);break;
            case 5: mBarDig1.setImageResource(R.drawable.ama_05);break;
            case 6: mBarDig1.setImageResource(R.drawable.ama_06);break;
            case 7: mBarDig1.setImageResource(R.drawable.ama_07);break;
            case 8: mBarDig1.setImageResource(R.drawable.ama_08);break;
            case 9: mBarDig1.setImageResource(R.drawable.ama_09);break;
        }
        //CENTENAS********************************************
        value = Integer.parseInt(dato.substring(1,2));
        switch(value)
        {
            case 0: mBarDig2.setImageResource(R.drawable.ama_00);break;
            case 1: mBarDig2.setImageResource(R.drawable.ama_01);break;
            case 2: mBarDig2.setImageResource(R.drawable.ama_02);break;
            case 3: mBarDig2.setImageResource(R.drawable.ama_03);break;
            case 4: mBarDig2.setImageResource(R.drawable.ama_04);break;
            case 5: mBarDig2.setImageResource(R.drawable.ama_05);break;
            case 6: mBarDig2.setImageResource(R.drawable.ama_06);break;
            case 7: mBarDig2.setImageResource(R.drawable.ama_07);break;
            case 8: mBarDig2.setImageResource(R.drawable.ama_08);break;
            case 9: mBarDig2.setImageResource(R.drawable.ama_09);break;
        }
        //DECENAS********************************************
        value = Integer.parseInt(dato.substring(2,3));
        switch(value)
        {
            case 0: mBarDig3.setImageResource(R.drawable.ama_00);break;
            case 1: mBarDig3.setImageResource(R.drawable.ama_01);break;
            case 2: mBarDig3.setImageResource(R.drawable.ama_02);break;
            case 3: mBarDig3.setImageResource(R.drawable.ama_03);break;
            case 4: mBarDig3.setImageResource(R.drawable.ama_04);break;
            case 5: mBarDig3.setImageResource(R.drawable.ama_05);break;
            case 6: mBarDig3.setImageResource(R.drawable.ama_06);break;
            case 7: mBarDig3.setImageResource(R.drawable.ama_07);break;
            case 8: mBarDig3.setImageResource(R.drawable.ama_08);break;
            case 9: mBarDig3.setImageResource(R.drawable.ama_09);break;
        }
        //UNIDADES********************************************
        value = Integer.parseInt(dato.substring(3,4));
        switch(value)
        {
            case 0: mBarDig4.setImageResource(R.drawable.ama_00);break;
            case 1: mBarDig4.setImageResource(R.drawable.ama_01);break;
            case 2: mBarDig4.setImageResource(R.drawable.ama_02);break;
            case 3: mBarDig4.setImageResource(R.drawable.ama_03);break;
            case 4: mBarDig4.setImageResource(R.drawable.ama_04);break;
            case 5: mBarDig4.setImageResource(R.drawable.ama_05);break;
            case 6: mBarDig4.setImageResource(R.drawable.ama_06);break;
            case 7: mBarDig4.setImageResource(R.drawable.ama_07);break;
            case 8: mBarDig4.setImageResource(R.drawable.ama_08);break;
            case 9: mBarDig4.setImageResource(R.drawable.ama_09);break;
        }
        // INHG EN LOS DIGITOS ***********************
        String dato2 = Integer.toString(Math.round((float) ((Integer.parseInt(baroPressure)/100.0F)*2.953)));
        // Padding to four digits keeps the character indexes below valid for results under 1000.
        if (dato2.length() == 1) { dato2 = "000" + dato2; } //es del tipo 1
        if (dato2.length() == 2) { dato2 = "00" + dato2; } //es del tipo 10
        if (dato2.length() == 3) { dato2 = "0" + dato2; } //es del tipo 100
        //PRIMER DIGITO ********************************************
        value = Integer.parseInt(dato2.substring(0,1));
        switch(value)
        {
            case 0: inHgDig1.setImageResource(R.drawable.ama_00);break;
            case 1: inHgDig1.setImageResource(R.drawable.ama_01);break;
            case 2: inHgDig1.setImageResource(R.drawable.ama_02);break;
            case 3: inHgDig1.setImageResource(R.drawable.ama_03);break;
            case 4: inHgDig1.setImageResource(R.drawable.ama_04);break;
            case 5: inHgDig1.setImageResource(R.drawable.ama_05);break;
            case 6: inHgDig1.setImageResource(R.drawable.ama_06);break;
            case 7: inHgDig1.setImageResource(R.drawable.ama_07);break;
            case 8: inHgDig1.setImageResource(R.drawable.ama_08);break;
            case 9: inHgDig1.setImageResource(R.drawable.ama_09);break;
        }
        //SEGUNDO DIGITO ********************************************
        value = Integer.parseInt(dato2.substring(1,2));
        switch(value)
        {
            case 0: inHgDig2.setImageResource(R.drawable.ama_00);break;
            case 1: inHgDig2.setImageResource(R.drawable.ama_01);break;
            case 2: inHgDig2.setImageResource(R.drawable.ama_02);break;
            case 3: inHgDig2.setImageResource(R.drawable.ama_03);break;
            case 4: inHgDig2.setImageResource(R.drawable.ama_04);break;
            case 5: inHgDig2.setImageResource(R.drawable.ama_05);break;
            case 6: inHgDig2.setImageResource(R.drawable.ama_06);break;
            case 7: inHgDig2.setImageResource(R.drawable.ama_07);break;
            case 8: inHgDig2.setImageResource(R.drawable.ama_08);break;
            case 9: inHgDig2.setImageResource(R.drawable.ama_09);break;
        }
        //PUNTO ***********************
        inHgDig3.setImageResource(R.drawable.ama_pu);
        //TERCER DIGITO ********************************************
        value = Integer.parseInt(dato2.substring(2,3));
        switch(value)
        {
            case 0: inHgDig4.setImageResource(R.drawable.ama_00);break;
            case 1: inHgDig4.setImageResource(R.drawable.ama_01);break;
            case 2: inHgDig4.setImageResource(R.drawable.ama_02);break;
            case 3: inHgDig4.setImageResource(R.drawable.ama_03);break;
            case 4: inHgDig4.setImageResource(R.drawable.ama_04);break;
            case 5: inHgDig4.setImageResource(R.drawable.ama_05);break;
            case 6: inHgDig4.setImageResource(R.drawable.ama_06);break;
            case 7: inHgDig4.setImageResource(R.drawable.ama_07);break;
            case 8: inHgDig4.setImageResource(R.drawable.ama_08);break;
            case 9: inHgDig4.setImageResource(R.drawable.ama_09);break;
        }
        //TERCER DIGITO ********************************************
        value = Integer.parseInt(dato2.substring(2,3));
        switch(value)
        {
            case 0: inHgDig4.setImageResource(R.drawable.ama_00);break;
            case 1: inHgDig4.setImageResource(R.drawable.ama_01);break;
            case 2: inHgDig4.setImageResource(R.drawable.ama_02);break;
            case 3: inHgDig4.setImageResource(R.drawable.ama_03);break;
            case 4: inHgDig4.setImageResource(R.drawable.ama_04);break;
            case 5: inHgDig4.setImageResource(R.drawable.ama_05);break;
            case 6: inHgDig4.setImageResource(R.drawable.ama_06);break;
            case 7: inHgDig4.setImageResource(R.drawable.ama_07);break;
            case 8: inHgDig4.setImageResource(R.drawable.ama_08);break;
            case 9: inHgDig4.setImageResource(R.drawable.ama_09);break;
        }
        //CUARTO DIGITO ********************************************
        value = Integer.parseInt(dato2.substring(3,4));
        switch(value)
        {
            case 0: inHgDig5.setImageResource(R.drawable.ama_00);break;
            case 1: inHgDig5.setImageResource(R.drawable.ama_01);break;
            case 2: inHgDig5.setImageResource(R.drawable.ama_02);break;
            case 3: inHgDig5.setImageResource(R.drawable.ama_03);break;
            case 4: inHgDig5.setImageResource(R.drawable.ama_04);break;
            case 5: inHgDig5.setImageResource(R.drawable.ama_05);break;
            case 6: inHgDig5.setImageResource(R.drawable.ama_06);break;
            case 7: inHgDig5.setImageResource(R.drawable.ama_07);break;
            case 8: inHgDig5.setImageResource(R.drawable.ama_08);break;
            case 9: inHgDig5.setImageResource(R.drawable.ama_09);break;
        }
    }

    /**
     * Accepts a Mach entry as a decimal, stores it as hundredths and sends APMA; results of 200 or
     * more are dropped. Example: 0.78 becomes 78, then 078; empty text becomes 000.
     */
    private void submitMachTarget(AlertDialog dialog, EditText input, View view)
    {
        dialog.cancel();
        String val = input.getText().toString();
        if (val.equals("")) { val = "0"; }
        float num = Float.parseFloat(val);
        num = num * 100;
        if (num < 200) {
            machValue = Integer.toString(Math.round(num));
            if (machValue.length() == 1) { machValue = "00" + machValue; } //es del tipo 1
            if (machValue.length() == 2) { machValue = "0" + machValue; } //es del tipo 10
            sendCommand(11, "APMA:"+machValue);
        }
    }

    /**
     * Applies the isTeclado preference to all seven readout taps; with it off the numeric dialogs
     * cannot be opened.
     */
    private void setDigitTapsEnabled()
    {
        if (keyboardEnabled) {
            hdgDigTap.setEnabled(true);
            crsDigTap.setEnabled(true);
            altDigTap.setEnabled(true);
            vspDigTap.setEnabled(true);
            spdDigTap.setEnabled(true);
            inHgDigTap.setEnabled(true);
            mBarDigTap.setEnabled(true);
        } else {
            hdgDigTap.setEnabled(false);
            crsDigTap.setEnabled(false);
            altDigTap.setEnabled(false);
            vspDigTap.setEnabled(false);
            spdDigTap.setEnabled(false);
            inHgDigTap.setEnabled(false);
            mBarDigTap.setEnabled(false);
        }
    }

    /**
     * Same done-action bridge as onDoneAltDialogKey, for the mbar dialog.
     */
    private static boolean onDoneMbarDialogKey(ImageButton button, TextView textView, int actionId, KeyEvent keyEvent)
    {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            button.performClick();
        }
        return false;
    }

    /**
     * Draws vsValue as a sign plus four digits, taking only the thousands and hundreds characters;
     * the last two images are always zero. The sign image is switched off when both shown digits
     * are zero. Example: -1500 shows minus 1500, and +0050 shows 0000 with no sign.
     */
    private void updateVsDigits()
    {
        String signo = vsValue.substring(0,1);
        //PRIMER DIGITO ********************************************
        int value = Integer.parseInt(vsValue.substring(1,2));
        switch(value)
        {
            case 0: vspDig2.setImageResource(R.drawable.ama_00);break;
            case 1: vspDig2.setImageResource(R.drawable.ama_01);break;
            case 2: vspDig2.setImageResource(R.drawable.ama_02);break;
            case 3: vspDig2.setImageResource(R.drawable.ama_03);break;
            case 4: vspDig2.setImageResource(R.drawable.ama_04);break;
            case 5: vspDig2.setImageResource(R.drawable.ama_05);break;
            case 6: vspDig2.setImageResource(R.drawable.ama_06);break;
            case 7: vspDig2.setImageResource(R.drawable.ama_07);break;
            case 8: vspDig2.setImageResource(R.drawable.ama_08);break;
            case 9: vspDig2.setImageResource(R.drawable.ama_09);break;
        }
        //SIGNO ********************************************
        if (signo.equals("+")) {
            vspDig1.setImageResource(R.drawable.ama_mas);
        } else {
            vspDig1.setImageResource(R.drawable.ama_men);
        }
        //SEGUNDO DIGITO ********************************************
        value = Integer.parseInt(vsValue.substring(2,3));
        switch(value)
        {
            case 0: vspDig3.setImageResource(R.drawable.ama_00);break;
            case 1: vspDig3.setImageResource(R.drawable.ama_01);break;
            case 2: vspDig3.setImageResource(R.drawable.ama_02);break;
            case 3: vspDig3.setImageResource(R.drawable.ama_03);break;
            case 4: vspDig3.setImageResource(R.drawable.ama_04);break;
            case 5: vspDig3.setImageResource(R.drawable.ama_05);break;
            case 6: vspDig3.setImageResource(R.drawable.ama_06);break;
            case 7: vspDig3.setImageResource(R.drawable.ama_07);break;
            case 8: vspDig3.setImageResource(R.drawable.ama_08);break;
            case 9: vspDig3.setImageResource(R.drawable.ama_09);break;
        }
        //TERCER DIGITO ********************************************
        vspDig4.setImageResource(R.drawable.ama_00);
        //CUARTO DIGITO ********************************************
        vspDig5.setImageResource(R.drawable.ama_00);
        //APAGO EL SIGNO CUANDO LOS DOS PRIMEROS DIGITOS SON CERO ********************************************
        value = Integer.parseInt(vsValue.substring(1,2)) + Integer.parseInt(vsValue.substring(2,3));
        if (value == 0) {
            vspDig1.setImageResource(R.drawable.ama_mas_off);
        }
    }

    /**
     * Accepts a whole mbar value strictly between 800 and 1200, appends two zeros and sends it as
     * BARO; anything else is dropped. Example: 1013 becomes 101300, and 999 becomes 99900, then
     * 099900.
     */
    private void submitMbarTarget(AlertDialog dialog, EditText input, View view)
    {
        dialog.cancel();
        String val = input.getText().toString();
        if (val.equals("")) { val = "0"; }
        int num = Integer.parseInt(val);

        if (num < 1200 && num > 800) {
            baroPressure = val + "00";

            if (baroPressure.length() == 5) { baroPressure = "0" + baroPressure; }
            if (baroPressure.length() == 4) { baroPressure = "00" + baroPressure; }
            sendCommand(11, "BARO:"+baroPressure);
        }
    }

    /**
     * Must run before the first status reply reaches checkTrialCycle; onViewCreated calls it
     * before initPanelState starts polling.
     */
    private void initAdsSdk()
    {
        // Registers NavDatabaseHelper with DatabaseManager through initializeInstance.
        // checkTrialCycle later opens the database through DatabaseManager.getInstance().
        NavDatabaseHelper myDbHelper2 = new NavDatabaseHelper(getActivity());
        DatabaseManager.initializeInstance(myDbHelper2);
    }

    /**
     * mbar entry dialog, sharing the altCalM title with the inHg dialog; accepting calls
     * submitMbarTarget.
     */
    private void showMbarDialog(View view)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_mbar,null);

        TextView title = dialogView.findViewById(R.id.TitDialog);
        title.setText(getString(R.string.altCalM));
        TextView range = dialogView.findViewById(R.id.TitRango);
        range.setText(getString(R.string.altCalRangeM));
        final EditText input = dialogView.findViewById(R.id.TxtDato);  // El listener será asignado al botón positivo
        ImageButton acceptButton = dialogView.findViewById(R.id.BtnAceptar);

        input.setOnEditorActionListener((v, actionId, event) -> onDoneMbarDialogKey(acceptButton, v, actionId, event));

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.show();

        acceptButton.setOnClickListener(view1 -> submitMbarTarget(dialog, input, view1));
    }

    /**
     * Page switch: sets dragging so a poller that has not yet seen the interrupt sends nothing
     * more and late replies are dropped, stops the poller, then asks the activity for the MAP page
     * with the current link state.
     */
    private void selectMap(View view)
    {
        dragging = true;
        if (pollThread != null) pollThread.interrupt();//DETIENE EL THREAD DE PROCESO ###############
        listener.onPageSelected("MAP", connectionState);//***CAMBIA AL FRAGMENTO MAPA*******************************
    }

    /**
     * Chooses the dialog from machMode at the moment of the tap.
     */
    private void onSpdDigTap(View view)//SPD DIG
    {
        if (machMode) {
            showMachHoldDialog();//abre el dialogo ************************
        } else {
            showIasHoldDialog();
        }
    }

    /**
     * Same sequence as selectMap, for the COM page.
     */
    private void selectCom(View view)
    {
        dragging = true;
        if (pollThread != null) pollThread.interrupt();//DETIENE EL THREAD DE PROCESO ###############
        listener.onPageSelected("COM", connectionState);//***CAMBIA AL FRAGMENTO COM*******************************
    }

    /**
     * Same done-action bridge as onDoneAltDialogKey, for the vertical speed dialog.
     */
    private static boolean onDoneVsDialogKey(ImageButton button, TextView textView, int actionId, KeyEvent keyEvent)
    {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            button.performClick();
        }
        return false;
    }

    /**
     * Same sequence as selectMap, for the HSI page.
     */
    private void selectHsi(View view)
    {
        dragging = true;
        if (pollThread != null) pollThread.interrupt();//DETIENE EL THREAD DE PROCESO ###############
        listener.onPageSelected("HSI", connectionState);//***CAMBIA AL FRAGMENTO HSI*******************************
    }

    /**
     * Accepts a vertical speed with an optional leading + or -, where no sign means +. The
     * magnitude is capped at 9900, padded to four digits and sent with its sign as APVS. Examples:
     * -1500 stays -1500, 700 becomes +0700, 12000 becomes +9900.
     */
    private void applyVsTarget(AlertDialog dialog, EditText input, View view)
    {
        dialog.cancel();
        String vsText = input.getText().toString();
        if (vsText.equals("")) { vsText = "0"; }
        // signo del valor de vs seleccionado *************************
        String sign = vsText.substring(0,1);
        //Quito el signo a la cadena para poder hacer la conversion entera **********************************
        if (sign.equals("+")) {
            vsText = vsText.substring(1);
        } else {  if (sign.equals("-")) {
            vsText = vsText.substring(1);
        } else { sign = "+"; }
        }

        // Covers an entry that was only a sign: - alone becomes -0000.
        if (vsText.equals("")) { vsText = "0"; }
        int value = Integer.parseInt(vsText); //este es el valor entrado en el dialog
        if (value > 9900) { value = 9900; }

        vsValue = Integer.toString(value);

        if (vsValue.length() == 1) { vsValue = "000" + vsValue; } //es del tipo 1
        if (vsValue.length() == 2) { vsValue = "00" + vsValue; } //es del tipo 10
        if (vsValue.length() == 3) { vsValue = "0" + vsValue; } //es del tipo 100
        vsValue = sign + vsValue;
        sendCommand(11, "APVS:"+vsValue);
    }

    /**
     * Same sequence as selectMap, for the PFD page.
     */
    private void selectPfd(View view)
    {
        dragging = true;
        if (pollThread != null) pollThread.interrupt();//DETIENE EL THREAD DE PROCESO ###############
        listener.onPageSelected("PFD", connectionState);//***CAMBIA AL FRAGMENTO PFD*******************************
    }

    /**
     * Vertical speed entry dialog; accepting calls applyVsTarget.
     */
    private void showVsDialog(View view)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_vs,null);

        TextView title = dialogView.findViewById(R.id.TitDialog);
        title.setText(getString(R.string.apTargetVspd));
        TextView range = dialogView.findViewById(R.id.TitRango);
        range.setText(getString(R.string.apTargetVspdRange));

        final EditText input = dialogView.findViewById(R.id.TxtDato);
        ImageButton acceptButton = dialogView.findViewById(R.id.BtnAceptar);

        input.setOnEditorActionListener((v, actionId, event) -> onDoneVsDialogKey(acceptButton, v, actionId, event));

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.show();

        acceptButton.setOnClickListener(view1 -> applyVsTarget(dialog, input, view1));
    }

    /**
     * Same sequence as selectMap, for the PAN page.
     */
    private void selectPan(View view)
    {
        dragging = true;
        if (pollThread != null) pollThread.interrupt();//DETIENE EL THREAD DE PROCESO ###############
        listener.onPageSelected("PAN", connectionState);//***CAMBIA AL FRAGMENTO PAN*******************************
    }

    /**
     * Loads an interstitial asynchronously and keeps it in interstitialAd. When a shown ad is
     * dismissed, the callback preloads the next one, reschedules the trial alarm and unfreezes the
     * panel by clearing dragging, re-enabling the controls and starting a new poller. A failed
     * load or show only clears the field, so checkTrialCycle starts another load next time.
     */
    private void showInterstitialAd() {
        AdRequest adRequest;
        if (personalizedAds) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            // npa set to 1 in the AdMob adapter extras requests non-personalized ads when the
            // isAdsPersonalizados preference is off.
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        InterstitialAd.load(getActivity(), getString(R.string.Intersticial_001), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Cleared before the next load so checkTrialCycle does not try to
                                // show an ad that was already shown.
                                interstitialAd = null;
                                showInterstitialAd();
                                SoundPlayer.rescheduleTrialAlarm(FlightPanelFragment.this.getActivity());
                                dragging = false;
                                enableKnobs();
                                pollThread = new PollThread();
                                pollThread.start();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });
    }

    /**
     * Same sequence as selectMap, for the FMS page.
     */
    private void selectFms(View view)
    {
        dragging = true;
        if (pollThread != null) pollThread.interrupt();//DETIENE EL THREAD DE PROCESO ###############
        listener.onPageSelected("FMS", connectionState);//***CAMBIA AL FRAGMENTO FMS*******************************
    }

    /**
     * Status poller: while dragging is clear it sends FGP as a type 10 command, then sleeps
     * refreshDelayMs. An interrupt, whether it arrives during sleep or between sleeps, makes sleep
     * throw and ends the thread; pages, pauses, errors and ads stop polling this way.
     */
    private class PollThread extends Thread {

        @Override
        public void run() {
            try {
                while(true) {
                    if (!dragging) sendCommand(10, "FGP");
                    sleep(refreshDelayMs);
                }
            } catch (InterruptedException e) {return;}
        }
    }

    /**
     * Looks up every panel view from the inflated layout; must run from onViewCreated or later,
     * since getView() returns null before onCreateView has returned a view.
     */
    private void findViews() {
        powerLayout = getView().findViewById(R.id.BtnPwrFgpLayout);
        comButton = getView().findViewById(R.id.BtnCom);
        mapButton = getView().findViewById(R.id.BtnMap);
        hsiButton = getView().findViewById(R.id.BtnHsi);
        pfdButton = getView().findViewById(R.id.BtnPfd);
        panButton = getView().findViewById(R.id.BtnPan);
        fgpButton = getView().findViewById(R.id.BtnFgp);
        fmsButton = getView().findViewById(R.id.BtnFms);
        flagButton = getView().findViewById(R.id.BtnFlag);

        masterApLayout = getView().findViewById(R.id.BtnMasterApLayout);
        masterApButton = getView().findViewById(R.id.BtnMasterAp);
        masterFdLayout = getView().findViewById(R.id.BtnMasterFdLayout);
        masterFdButton = getView().findViewById(R.id.BtnMasterFd);
        navLayout = getView().findViewById(R.id.BtnNavLayout);
        navButton = getView().findViewById(R.id.BtnNav);
        aprLayout = getView().findViewById(R.id.BtnAprLayout);
        aprButton = getView().findViewById(R.id.BtnApr);
        gsLayout = getView().findViewById(R.id.BtnGsLayout);
        gsButton = getView().findViewById(R.id.BtnGs);
        hdgLayout = getView().findViewById(R.id.BtnHdgLayout);
        hdgButton = getView().findViewById(R.id.BtnHdg);
        altLayout = getView().findViewById(R.id.BtnAltLayout);
        altButton = getView().findViewById(R.id.BtnAlt);
        spdLayout = getView().findViewById(R.id.BtnSpdLayout);
        spdButton = getView().findViewById(R.id.BtnSpd);
        yawLayout = getView().findViewById(R.id.BtnYawLayout);
        yawButton = getView().findViewById(R.id.BtnYaw);
        lvlLayout = getView().findViewById(R.id.BtnLvlLayout);
        lvlButton = getView().findViewById(R.id.BtnLvl);
        gpsLayout = getView().findViewById(R.id.BtnGpsLayout);
        gpsButton = getView().findViewById(R.id.BtnGps);

        rotHdgLayout = getView().findViewById(R.id.RotHdgLayout);
        rotHdgButton = getView().findViewById(R.id.RotBtnHdg);
        tapHdg = getView().findViewById(R.id.TapHdg);
        pushHdg = getView().findViewById(R.id.PushHdg);
        rotCrsLayout = getView().findViewById(R.id.RotCrsLayout);
        rotCrsButton = getView().findViewById(R.id.RotBtnCrs);
        tapCrs = getView().findViewById(R.id.TapCrs);
        pushCrs = getView().findViewById(R.id.PushCrs);
        rotAltLayout = getView().findViewById(R.id.RotAltLayout);
        rotAltButton = getView().findViewById(R.id.RotBtnAlt);
        tapAlt = getView().findViewById(R.id.TapAlt);
        pushAlt = getView().findViewById(R.id.PushAlt);
        rotVspLayout = getView().findViewById(R.id.RotVspLayout);
        rotVspButton = getView().findViewById(R.id.RotBtnVsp);
        tapVsp = getView().findViewById(R.id.TapVsp);
        pushVsp = getView().findViewById(R.id.PushVsp);
        rotSpdLayout = getView().findViewById(R.id.RotSpdLayout);
        rotSpdButton = getView().findViewById(R.id.RotBtnSpd);
        tapSpd = getView().findViewById(R.id.TapSpd);
        pushSpd = getView().findViewById(R.id.PushSpd);
        rotQnhLayout = getView().findViewById(R.id.RotQnhLayout);
        rotQnhButton = getView().findViewById(R.id.RotBtnQnh);
        tapQnh = getView().findViewById(R.id.TapQnh);
        pushQnh = getView().findViewById(R.id.PushQnh);
        rotTurLayout = getView().findViewById(R.id.RotTurLayout);
        rotTurButton = getView().findViewById(R.id.RotBtnTur);
        tapLeftTur = getView().findViewById(R.id.TapIzqTur);
        tapCenterTur = getView().findViewById(R.id.TapCenTur);
        tapRightTur = getView().findViewById(R.id.TapDerTur);

        hdgDigTapLayout = getView().findViewById(R.id.HdgDigTapLayout);
        hdgDigTap = getView().findViewById(R.id.HdgDigTap);
        hdgDigLayout = getView().findViewById(R.id.HdgDigLayout);
        hdgDig1 = getView().findViewById(R.id.HdgDig01);
        hdgDig2 = getView().findViewById(R.id.HdgDig02);
        hdgDig3 = getView().findViewById(R.id.HdgDig03);
        crsDigTapLayout = getView().findViewById(R.id.CrsDigTapLayout);
        crsDigTap = getView().findViewById(R.id.CrsDigTap);
        crsDigLayout = getView().findViewById(R.id.CrsDigLayout);
        crsDig1 = getView().findViewById(R.id.CrsDig01);
        crsDig2 = getView().findViewById(R.id.CrsDig02);
        crsDig3 = getView().findViewById(R.id.CrsDig03);
        altDigTapLayout = getView().findViewById(R.id.AltDigTapLayout);
        altDigTap = getView().findViewById(R.id.AltDigTap);
        altDigLayout = getView().findViewById(R.id.AltDigLayout);
        altDig1 = getView().findViewById(R.id.AltDig01);
        altDig2 = getView().findViewById(R.id.AltDig02);
        altDig3 = getView().findViewById(R.id.AltDig03);
        altDig4 = getView().findViewById(R.id.AltDig04);
        altDig5 = getView().findViewById(R.id.AltDig05);
        vspDigTapLayout = getView().findViewById(R.id.VspDigTapLayout);
        vspDigTap = getView().findViewById(R.id.VspDigTap);
        vspDigLayout = getView().findViewById(R.id.VspDigLayout);
        vspDig1 = getView().findViewById(R.id.VspDig01);
        vspDig2 = getView().findViewById(R.id.VspDig02);
        vspDig3 = getView().findViewById(R.id.VspDig03);
        vspDig4 = getView().findViewById(R.id.VspDig04);
        vspDig5 = getView().findViewById(R.id.VspDig05);
        spdDigTapLayout = getView().findViewById(R.id.SpdDigTapLayout);
        spdDigTap = getView().findViewById(R.id.SpdDigTap);
        spdDigLayout = getView().findViewById(R.id.SpdDigLayout);
        spdDig1 = getView().findViewById(R.id.SpdDig01);
        spdDig2 = getView().findViewById(R.id.SpdDig02);
        spdDig3 = getView().findViewById(R.id.SpdDig03);
        spdDig4 = getView().findViewById(R.id.SpdDig04);

        inHgDigTapLayout = getView().findViewById(R.id.InHgDigTapLayout);
        inHgDigTap = getView().findViewById(R.id.InHgDigTap);
        inHgDigLayout = getView().findViewById(R.id.InHgDigLayout);
        inHgDig1 = getView().findViewById(R.id.InHgDig01);
        inHgDig2 = getView().findViewById(R.id.InHgDig02);
        inHgDig3 = getView().findViewById(R.id.InHgDig03);
        inHgDig4 = getView().findViewById(R.id.InHgDig04);
        inHgDig5 = getView().findViewById(R.id.InHgDig05);
        mBarDigTapLayout = getView().findViewById(R.id.MBarDigTapLayout);
        mBarDigTap = getView().findViewById(R.id.MBarDigTap);
        mBarDigLayout = getView().findViewById(R.id.MBarDigLayout);
        mBarDig1 = getView().findViewById(R.id.MBarDig01);
        mBarDig2 = getView().findViewById(R.id.MBarDig02);
        mBarDig3 = getView().findViewById(R.id.MBarDig03);
        mBarDig4 = getView().findViewById(R.id.MBarDig04);
    }

    /**
     * The order matters: the link state and views must exist before loadPreferences, which touches
     * the views and sets the screen size, and the listeners and messageHandler are set before
     * initPanelState lays out the panel and may start polling.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadConnectionState();
        findViews();
        loadPreferences();
        showTrialAd();
        initAdsSdk();
        applyTapStyle();
        bindApButtons();
        bindHdgKnob(); bindCrsKnob(); bindAltKnob(); bindQnhKnob(); bindSpdKnob(); bindTurKnobs(); bindVspKnob();
        bindAltDigTap(); bindCrsDigTap(); bindHdgDigTap(); bindInHgDigTap(); bindMbarDigTap(); bindSpdDigTap(); bindVspDigTap();
        bindModeButtons();
        initMessageHandler();
        initPanelState();
    }

    /**
     * Implemented by the hosting activity; receives the page name, one of COM, MAP, HSI, PFD, PAN
     * or FMS, together with connectionState.
     */
    interface PanelCallback {
        void onPageSelected(String page, int state);
    }

    /**
     * Target of defaultCallback; discards the request.
     */
    private static void ignorePage(String page, int state) {}

    /**
     * Requires the hosting activity to implement PanelCallback and throws IllegalStateException
     * otherwise, so a wrong host fails at creation rather than on the first page change.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity instanceof PanelCallback) {
            listener = (PanelCallback) activity;
        } else {
            throw new IllegalStateException("Error: La actividad debe implementar el callback del fragmento");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the fgp layout without attaching it; findViews depends on its view IDs.
        return inflater.inflate(R.layout.fragment_fgp, container, false);
    }

    /**
     * Stops polling when the fragment leaves the foreground; onResume decides whether to restart.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (pollThread != null) // DETIENE EL THREAD DE PROCESO  ###############
            pollThread.interrupt();
    }

    /**
     * Starts a fresh poller only when connected, not frozen by a drag, page switch or ad, and a
     * previous poller exists that is dead or flagged as interrupted. The first resume after
     * onViewCreated finds the poller it started still alive and leaves it alone; a disconnected
     * panel has none and gets none.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (connectionState == 1 && !dragging && pollThread != null
                && (pollThread.isInterrupted() || !pollThread.isAlive())) {
            pollThread = new PollThread();
            pollThread.start();
        }
    }

    /**
     * Swaps in the no-op callback so page requests after detachment are ignored.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listener = defaultCallback;
    }
}
