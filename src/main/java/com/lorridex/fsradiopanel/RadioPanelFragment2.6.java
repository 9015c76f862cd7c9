package com.lorridex.fsradiopanel;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.lorridex.fsradiopanel.trial.R;

import app.database.DatabaseManager;

@SuppressLint("ClickableViewAccessibility")
public class RadioPanelFragment2 extends Fragment {

    private String altCode;
    private boolean buttonsDimmed;
    private int comChannel;
    private boolean panelSwitching;

    private String dialOffset;
    private ImageView bugImage;
    private ImageView bezelImage;

    private int displaySource;
    private ImageView counterDigit4;
    private ImageView dialNeedle2;
    private ImageView dialNeedle3;
    private ImageView dialNeedle4;
    private ImageView dialNeedle5;
    private ImageView iasThousandsDigit;
    private ImageView iasIndicator5;
    private ImageView iasIndicator6;
    private ImageView vtsDecimalDigit;
    private ImageView vtsKtIcon;
    private ImageView compassDial;
    private ImageView iasNeedle;
    private ImageView cornerImage;
    private ImageView courseNeedle;
    private ImageView altitudeTape;
    private ImageView altitudeTapeAux;
    private ImageView altLadderImage;
    private ImageView dpfdOnesIcon;
    private ImageView dpfdHundredsIcon;
    private ImageView dpfdIndicator10;
    private ImageView dpfdIndicator12;
    private ImageView dpfdIndicator13;
    private ImageView dpfdIndicator17;
    private ImageView flagAct4Icon;
    private float tapeScale;

    private ImageView crsDig01;
    private ImageView crsDig02;
    private ImageView crsDig03;
    private ImageView crsFlag;
    private ImageView crsIndicator10;
    private ImageView crsIndicator11;
    private ImageView adfLabelIcon;
    private ImageView adfIndicator;
    private ImageView abcVor1Indicator9;
    private ImageView abcVor1Indicator10;
    private ImageView abcVor1Indicator11;

    private ImageView btnCom;
    private ImageView btnPan;
    private ImageView btnHsi;
    private ImageView btnFgp;
    private ImageView btnAdf;
    private ImageView btnNav1;
    private ImageView btnNav2;
    private boolean nav1Enabled;
    private boolean nav2Enabled;
    private boolean adfEnabled;
    private ImageView flagButton;
    private ImageView btnMap;
    private ImageView btnFms;
    private LinearLayout navButtonRow;
    private LinearLayout modeButtonRow;

    private ImageView learnedImageD;
    private ImageView gcIcon;
    private ImageView extraImageD;
    private ImageView altFlagIcon;
    private ImageView fmsLabelIcon;

    private LinearLayout crsLayout;
    private LinearLayout panelLayout;
    private SharedPreferences preferences;
    /**
     * Null means no refresh thread is running, and the panel-switch handlers check for that before
     * interrupting.
     */
    private Thread refreshThread = null;
    private String digitCodeText;
    private String codeIText;
    private String codeJText;
    private String codeWText;
    private String gsCodeText;
    private boolean isTrialBuild;
    private PanelCallback callback = defaultCallback;


    private void updateIasDisplay() {
        int iasThousands;
        int iasHundreds;
        int iasTens;

        // Extract digits
        iasThousands = Integer.parseInt(dialOffset.substring(0, 1));
        iasHundreds = Integer.parseInt(dialOffset.substring(1, 2));
        iasTens = Integer.parseInt(dialOffset.substring(2, 3));

        // Decode the numbers for each position
        // Thousands digit
        switch (iasThousands) {
            case 0:
                iasThousandsDigit.setImageResource(R.drawable.ias_00);
                break;
            case 1:
                iasThousandsDigit.setImageResource(R.drawable.ias_01);
                break;
            case 2:
                iasThousandsDigit.setImageResource(R.drawable.ias_02);
                break;
            case 3:
                iasThousandsDigit.setImageResource(R.drawable.ias_03);
                break;
            case 4:
                iasThousandsDigit.setImageResource(R.drawable.ias_04);
                break;
            case 5:
                iasThousandsDigit.setImageResource(R.drawable.ias_05);
                break;
            case 6:
                iasThousandsDigit.setImageResource(R.drawable.ias_06);
                break;
            case 7:
                iasThousandsDigit.setImageResource(R.drawable.ias_07);
                break;
            case 8:
                iasThousandsDigit.setImageResource(R.drawable.ias_08);
                break;
            case 9:
                iasThousandsDigit.setImageResource(R.drawable.ias_09);
                break;
        }

        // Hundreds digit
        switch (iasHundreds) {
            case 0:
                iasIndicator5.setImageResource(R.drawable.ias_00);
                break;
            case 1:
                iasIndicator5.setImageResource(R.drawable.ias_01);
                break;
            case 2:
                iasIndicator5.setImageResource(R.drawable.ias_02);
                break;
            case 3:
                iasIndicator5.setImageResource(R.drawable.ias_03);
                break;
            case 4:
                iasIndicator5.setImageResource(R.drawable.ias_04);
                break;
            case 5:
                iasIndicator5.setImageResource(R.drawable.ias_05);
                break;
            case 6:
                iasIndicator5.setImageResource(R.drawable.ias_06);
                break;
            case 7:
                iasIndicator5.setImageResource(R.drawable.ias_07);
                break;
            case 8:
                iasIndicator5.setImageResource(R.drawable.ias_08);
                break;
            case 9:
                iasIndicator5.setImageResource(R.drawable.ias_09);
                break;
        }

        // Tens digit
        switch (iasTens) {
            case 0:
                iasIndicator6.setImageResource(R.drawable.ias_00);
                break;
            case 1:
                iasIndicator6.setImageResource(R.drawable.ias_01);
                break;
            case 2:
                iasIndicator6.setImageResource(R.drawable.ias_02);
                break;
            case 3:
                iasIndicator6.setImageResource(R.drawable.ias_03);
                break;
            case 4:
                iasIndicator6.setImageResource(R.drawable.ias_04);
                break;
            case 5:
                iasIndicator6.setImageResource(R.drawable.ias_05);
                break;
            case 6:
                iasIndicator6.setImageResource(R.drawable.ias_06);
                break;
            case 7:
                iasIndicator6.setImageResource(R.drawable.ias_07);
                break;
            case 8:
                iasIndicator6.setImageResource(R.drawable.ias_08);
                break;
            case 9:
                iasIndicator6.setImageResource(R.drawable.ias_09);
                break;
        }
        // Move IAS needle
        float rotateIas;
        // The needle turns by the whole dialOffset value divided by 100, not just the three digits
        // shown. "123" gives -1.23 degrees, and a longer string such as "12345" gives -123.45.
        rotateIas = -(Integer.parseInt(dialOffset) / 100f);
        iasNeedle.setRotation(rotateIas);
    }


    private void updateDpfdDisplay2() {
        int dpfdHundreds;
        int dpfdTens;
        int dpfdOnes;

        // Extract digits
        dpfdHundreds = Integer.parseInt(codeWText.substring(0, 1));
        dpfdTens = Integer.parseInt(codeWText.substring(1, 2));
        dpfdOnes = Integer.parseInt(codeWText.substring(2, 3));


        dpfdIndicator10.setImageResource(R.drawable.nar_t);
        dpfdIndicator12.setImageResource(R.drawable.nar_a);
        dpfdIndicator13.setImageResource(R.drawable.nar_s);

        switch (dpfdHundreds) {
            // A leading zero in the hundreds place is shown blank rather than as 0.
            case 0:
                dpfdHundredsIcon.setImageResource(R.drawable.dpfd_off);
                break;
            case 1:
                dpfdHundredsIcon.setImageResource(R.drawable.dpfd_01);
                break;
            case 2:
                dpfdHundredsIcon.setImageResource(R.drawable.dpfd_02);
                break;
            case 3:
                dpfdHundredsIcon.setImageResource(R.drawable.dpfd_03);
                break;
            case 4:
                dpfdHundredsIcon.setImageResource(R.drawable.dpfd_04);
                break;
            case 5:
                dpfdHundredsIcon.setImageResource(R.drawable.dpfd_05);
                break;
            case 6:
                dpfdHundredsIcon.setImageResource(R.drawable.dpfd_06);
                break;
            case 7:
                dpfdHundredsIcon.setImageResource(R.drawable.dpfd_07);
                break;
            case 8:
                dpfdHundredsIcon.setImageResource(R.drawable.dpfd_08);
                break;
            case 9:
                dpfdHundredsIcon.setImageResource(R.drawable.dpfd_09);
                break;
        }

        // Tens digit
        switch (dpfdTens) {
            case 0:
                dpfdIndicator17.setImageResource(R.drawable.dpfd_00);
                break;
            case 1:
                dpfdIndicator17.setImageResource(R.drawable.dpfd_01);
                break;
            case 2:
                dpfdIndicator17.setImageResource(R.drawable.dpfd_02);
                break;
            case 3:
                dpfdIndicator17.setImageResource(R.drawable.dpfd_03);
                break;
            case 4:
                dpfdIndicator17.setImageResource(R.drawable.dpfd_04);
                break;
            case 5:
                dpfdIndicator17.setImageResource(R.drawable.dpfd_05);
                break;
            case 6:
                dpfdIndicator17.setImageResource(R.drawable.dpfd_06);
                break;
            case 7:
                dpfdIndicator17.setImageResource(R.drawable.dpfd_07);
                break;
            case 8:
                dpfdIndicator17.setImageResource(R.drawable.dpfd_08);
                break;
            case 9:
                dpfdIndicator17.setImageResource(R.drawable.dpfd_09);
                break;
        }

        // Blank the tens digit when the first two digits are zero
        if (dpfdHundreds + dpfdTens == 0) {
            dpfdIndicator17.setImageResource(R.drawable.dpfd_off);
        }

        // Ones digit
        switch (dpfdOnes) {
            case 0:
                dpfdOnesIcon.setImageResource(R.drawable.dpfd_00);
                break;
            case 1:
                dpfdOnesIcon.setImageResource(R.drawable.dpfd_01);
                break;
            case 2:
                dpfdOnesIcon.setImageResource(R.drawable.dpfd_02);
                break;
            case 3:
                dpfdOnesIcon.setImageResource(R.drawable.dpfd_03);
                break;
            case 4:
                dpfdOnesIcon.setImageResource(R.drawable.dpfd_04);
                break;
            case 5:
                dpfdOnesIcon.setImageResource(R.drawable.dpfd_05);
                break;
            case 6:
                dpfdOnesIcon.setImageResource(R.drawable.dpfd_06);
                break;
            case 7:
                dpfdOnesIcon.setImageResource(R.drawable.dpfd_07);
                break;
            case 8:
                dpfdOnesIcon.setImageResource(R.drawable.dpfd_08);
                break;
            case 9:
                dpfdOnesIcon.setImageResource(R.drawable.dpfd_09);
                break;
        }
    }

    private void updateNavSource() {
        int nav;
        nav = Integer.parseInt(digitCodeText);

        // The override order matters here: displaySource 1 forces source 1, but a disabled Nav1
        // then forces 0 and wins over both. Values outside 0-2 leave both needles as they were.
        if (displaySource == 1) {
            nav = 1;
        }

        if (!nav1Enabled) {
            nav = 0;
        }

        switch (nav) {
            case 0:
                dialNeedle4.setVisibility(View.INVISIBLE);
                dialNeedle5.setVisibility(View.INVISIBLE);
                break;
            case 1:
                dialNeedle4.setVisibility(View.VISIBLE);
                dialNeedle5.setVisibility(View.INVISIBLE);
                break;
            case 2:
                dialNeedle4.setVisibility(View.INVISIBLE);
                dialNeedle5.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void updateCourseDisplay() {
        float rotateCompass;

        int iCode;
        iCode = Integer.parseInt(codeIText);

        rotateCompass = (Integer.parseInt(dialOffset) / 100f);

        // The needle angle is iCode minus dialOffset/100, minus 180. For example, iCode 90 with
        // dialOffset "4500" gives 90 - 45 - 180 = -135 degrees.
        courseNeedle.setRotation((iCode - rotateCompass - 180f));

        // Update the VTS digits
        int jUnits;
        int jDecimal;

        // codeJText needs at least two digit characters, or this throws.
        jUnits = Integer.parseInt(codeJText.substring(0, 1));
        jDecimal = Integer.parseInt(codeJText.substring(1, 2));
        switch (jUnits) {
            // A zero units digit is blanked (vts_off), while a zero decimal digit below still
            // shows vts_00. So 0.5 appears as blank and 5.
            case 0:
                extraImageD.setImageResource(R.drawable.vts_off);
                break;
            case 1:
                extraImageD.setImageResource(R.drawable.vts_01);
                break;
            case 2:
                extraImageD.setImageResource(R.drawable.vts_02);
                break;
            case 3:
                extraImageD.setImageResource(R.drawable.vts_03);
                break;
            case 4:
                extraImageD.setImageResource(R.drawable.vts_04);
                break;
            case 5:
                extraImageD.setImageResource(R.drawable.vts_05);
                break;
            case 6:
                extraImageD.setImageResource(R.drawable.vts_06);
                break;
            case 7:
                extraImageD.setImageResource(R.drawable.vts_07);
                break;
            case 8:
                extraImageD.setImageResource(R.drawable.vts_08);
                break;
            case 9:
                extraImageD.setImageResource(R.drawable.vts_09);
                break;
        }

        // Decimal digit
        switch (jDecimal) {
            case 0:
                vtsDecimalDigit.setImageResource(R.drawable.vts_00);
                break;
            case 1:
                vtsDecimalDigit.setImageResource(R.drawable.vts_01);
                break;
            case 2:
                vtsDecimalDigit.setImageResource(R.drawable.vts_02);
                break;
            case 3:
                vtsDecimalDigit.setImageResource(R.drawable.vts_03);
                break;
            case 4:
                vtsDecimalDigit.setImageResource(R.drawable.vts_04);
                break;
            case 5:
                vtsDecimalDigit.setImageResource(R.drawable.vts_05);
                break;
            case 6:
                vtsDecimalDigit.setImageResource(R.drawable.vts_06);
                break;
            case 7:
                vtsDecimalDigit.setImageResource(R.drawable.vts_07);
                break;
            case 8:
                vtsDecimalDigit.setImageResource(R.drawable.vts_08);
                break;
            case 9:
                vtsDecimalDigit.setImageResource(R.drawable.vts_09);
                break;
        }
    }

    private void updateHeading2() {
        // Rotate the arrow
        int rotateGs;
        rotateGs = Integer.parseInt(gsCodeText);

        // gsCodeText is used directly as degrees with no scaling. It must parse as an int, or this
        // throws.
        cornerImage.setRotation(rotateGs);
    }


    private void updateAltitude() {
        String signAlt;
        String absAlt;
        int altDecimal;
        int altScaled;

        // Separate sign from absolute value of altitude
        signAlt = altCode.substring(0, 1);
        absAlt = altCode.substring(1, 5);

        // Apply scale factors
        altDecimal = Integer.parseInt(absAlt);
        altDecimal = signAlt.equals("-") ? (altDecimal) * -1 : altDecimal;
        // The multiply and divide are int arithmetic, so the result truncates toward zero before
        // Math.round sees it. For example, 1000 gives 165000 / 4100 = 40, not 40.24, and 4100
        // gives exactly 165. The largest input of 9999 times 165 still fits in an int.
        altScaled = Math.round((altDecimal) * 165 / 4100);

        // Move altitude tape
        altitudeTape.scrollTo(0, Math.round((altScaled + 330) * tapeScale / 1172));
        altitudeTape.setPivotY(Math.round((altScaled + 165) * tapeScale / 1172));
        altitudeTape.setRotationY(30);

        // The auxiliary tape scrolls 6% less than the main one, using int division. For example,
        // altScaled 165 subtracts 6*165/100 = 9, giving 486 instead of 495.
        altitudeTapeAux.scrollTo(0, Math.round((altScaled + 330 - 6 * altScaled / 100) * tapeScale / 1172));
    }


    private void registerScreen() {
        DatabaseManager.initializeInstance2(new app.database.NavDatabaseHelper(n()));

    }

    /**
     * This re-applies button images and shows or hides overlays from the three persisted flags.
     * The visibility rules must stay the same as in the matching click handlers, or the view will
     * differ after a refresh.
     */
    private void refreshPanel() {
        // Enable navigation buttons
        btnNav1.setEnabled(true);
        btnNav2.setEnabled(true);
        btnAdf.setEnabled(true);
        btnNav1.setImageResource(R.drawable.btn_pfd_nav1);
        btnNav2.setImageResource(R.drawable.btn_pfd_nav2);
        btnAdf.setImageResource(R.drawable.btn_pfd_adf);
        gcIcon.setImageResource(R.drawable.vts_gc);
        flagAct4Icon.setImageResource(R.drawable.flagnav_act4);
        crsFlag.setImageResource(R.drawable.flagnav_act1);
        vtsKtIcon.setImageResource(R.drawable.vts_kt);
        flagButton.setImageResource(R.drawable.btn_flag_on);

        if (adfEnabled) {
            adfIndicator.setVisibility(View.VISIBLE);
        } else {
            adfIndicator.setVisibility(View.INVISIBLE);
        }
        if (nav2Enabled) {
            cornerImage.setVisibility(View.VISIBLE);
        } else {
            cornerImage.setVisibility(View.INVISIBLE);
        }
        if (nav1Enabled) {
            altLadderImage.setVisibility(View.VISIBLE);
            dialNeedle2.setVisibility(View.VISIBLE);
            dialNeedle3.setVisibility(View.VISIBLE);
        } else {
            altLadderImage.setVisibility(View.INVISIBLE);
            dialNeedle2.setVisibility(View.INVISIBLE);
            dialNeedle3.setVisibility(View.INVISIBLE);
        }
        compassDial.setVisibility(View.VISIBLE);
        courseNeedle.setVisibility(View.VISIBLE);
        altitudeTape.setVisibility(View.VISIBLE);
    }

    private void onNav1ButtonClick(View buttonView)
    {
        // Toggle Nav1 Screen Flag
        SoundPlayer.playSound(n(), R.raw.sound_change);
        // Each tap flips the flag, updates the overlays that depend on it and saves the new value.
        // apply() writes the preference in the background without blocking the UI thread.
        nav1Enabled = !nav1Enabled;
        if (nav1Enabled) {
            altLadderImage.setVisibility(View.VISIBLE);
            dialNeedle2.setVisibility(View.VISIBLE);
            dialNeedle3.setVisibility(View.VISIBLE);
        } else {
            altLadderImage.setVisibility(View.INVISIBLE);
            dialNeedle2.setVisibility(View.INVISIBLE);
            dialNeedle3.setVisibility(View.INVISIBLE);
        }

        // Persist Nav1 state
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isBtnNav1Pfd", nav1Enabled);
        editor.apply();
    }
    private void bindNavButtons()
    {
        // The buttons must already be assigned before binding, or setOnClickListener throws
        // NullPointerException.
        btnNav1.setOnClickListener(v -> onNav1ButtonClick(v));
        btnNav2.setOnClickListener(v -> onNav2ButtonClick(v));
        btnAdf.setOnClickListener(v -> onAdfButtonClick(v));
    }
    private void onNav2ButtonClick(View buttonView)
    {
        // Toggle Nav2 Screen Flag
        SoundPlayer.playSound(n(), R.raw.sound_change);
        // Same toggle, show or hide, and persist pattern as Nav1, but only cornerImage depends on
        // this flag.
        nav2Enabled = !nav2Enabled;
        if (nav2Enabled) {
            cornerImage.setVisibility(View.VISIBLE);

        } else {
            cornerImage.setVisibility(View.INVISIBLE);
        }

        // Persist Nav2 state
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isBtnNav2Pfd", nav2Enabled);
        editor.apply();
    }
    private void bindModeButtons()
    {
        btnMap.setOnClickListener(this::onMapClick);
        btnCom.setOnClickListener(this::onComButtonClick);
        btnPan.setOnClickListener(this::onPanButtonClick);
        btnHsi.setOnClickListener(this::onHsiButtonClick);
        btnFgp.setOnClickListener(this::onFgpButtonClick);
        btnFms.setOnClickListener(this::onFmsClick);
    }

    private void onAdfButtonClick(View buttonView)
    {
        // Toggle ADF Screen Flag
        SoundPlayer.playSound(n(), R.raw.sound_change);
        // Same toggle, show or hide, and persist pattern as Nav1, but only adfIndicator depends on
        // this flag.
        adfEnabled = !adfEnabled;
        if (adfEnabled) {
            adfIndicator.setVisibility(View.VISIBLE);
        } else {
            adfIndicator.setVisibility(View.INVISIBLE);
        }

        // Persist ADF state
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isBtnAdfPfd", adfEnabled);
        editor.apply();
    }

    private void updateButtonBackgrounds()
    {
        // Refresh the background of all control buttons
        if (buttonsDimmed) {
            btnCom.setBackgroundResource(R.drawable.tap0);
            btnMap.setBackgroundResource(R.drawable.tap0);
            btnPan.setBackgroundResource(R.drawable.tap0);
            btnHsi.setBackgroundResource(R.drawable.tap0);
            btnNav1.setBackgroundResource(R.drawable.tap0);
            btnNav2.setBackgroundResource(R.drawable.tap0);
            btnAdf.setBackgroundResource(R.drawable.tap0);
            btnFgp.setBackgroundResource(R.drawable.tap0);
            btnFms.setBackgroundResource(R.drawable.tap0);
        } else {
            btnCom.setBackgroundResource(R.drawable.tap);
            btnMap.setBackgroundResource(R.drawable.tap);
            btnPan.setBackgroundResource(R.drawable.tap);
            btnHsi.setBackgroundResource(R.drawable.tap);
            btnNav1.setBackgroundResource(R.drawable.tap);
            btnNav2.setBackgroundResource(R.drawable.tap);
            btnAdf.setBackgroundResource(R.drawable.tap);
            btnFgp.setBackgroundResource(R.drawable.tap);
            btnFms.setBackgroundResource(R.drawable.tap);
        }
    }

    private void onFmsClick(View buttonView)
    {
        // The flag is set before the thread is stopped and the callback is called. The current
        // comChannel is passed on with the panel name.
        panelSwitching = true;
        // Stop the refresh thread and ask the callback to switch to the FMS panel
        if (null != refreshThread) {
            refreshThread.interrupt();
        }
        callback.onPanelSelected("FMS", comChannel);
    }

    private void refreshIfPending()
    {

        // Only trial builds call loadInterstitial; other builds do nothing here.
        if (isTrialBuild) {
            loadInterstitial();
        }
    }

    private void onMapClick(View buttonView)
    {
        // Same sequence as the FMS switch, but selects "MAP".
        panelSwitching = true;
        // Stop the refresh thread and ask the callback to switch to the map panel
        if (null != refreshThread) {
            refreshThread.interrupt();
        }
        callback.onPanelSelected("MAP", comChannel);
    }

}
