package com.lorridex.fsradiopanel;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.lorridex.fsradiopanel.trial.R;

/**
 * Fragment for one radio panel. Its view fields are null until bindViews runs, and each field is
 * assigned once, from the fragment's current view.
 */
public class RadioPanelFragment3 extends Fragment {

    /**
     * Audio state strings are joined in a fixed order into the AUD0 command. The aud*State fields
     * are compared against "1", so they must be non-null before any audio tap is handled.
     */
    private String audPart1, audPart2, aud5State, aud6State, aud7State, audPart6;
    private boolean paused;
    /**
     * These layout fields are assigned in bindViews. Nothing in this class reassigns them, so
     * after the fragment's view is recreated they still point at the old views until bindViews
     * runs again.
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
     * There is one ImageView per displayed digit: six for the active frequency and six for the
     * standby one.
     */
    private ImageView com1Act1, com1Act2, com1Act3, com1Act4, com1Act5, com1Act6,
            com1Stb1, com1Stb2, com1Stb3, com1Stb4, com1Stb5, com1Stb6;
    private ImageView switchCom1Button;
    private ImageView com1Tap;
    private ImageView com1Shadow;
    private ImageView com1RotExt;
    private ImageView com1RotInt;
    private ImageView nav1Act1, nav1Act2, nav1Act3, nav1Act4, nav1Act5, nav1Act6,
            nav1Stb1, nav1Stb2, nav1Stb3, nav1Stb4, nav1Stb5, nav1Stb6;
    private ImageView switchNav1Button;
    private ImageView nav1Tap;
    private ImageView nav1Shadow;
    private ImageView nav1RotExt;
    private ImageView nav1RotInt;
    private ImageView dme1Digit1, dme1Digit2, dme1Digit3, dme1Digit4, dme1Digit5, dme1Digit6;
    private ImageView nav2Act1, nav2Act2, nav2Act3, nav2Act4, nav2Act5, nav2Act6,
            nav2Stb1, nav2Stb2, nav2Stb3, nav2Stb4, nav2Stb5, nav2Stb6;
    private ImageView switchNav2Button;
    private ImageView nav2Tap;
    private ImageView nav2Shadow;
    private ImageView nav2RotExt;
    private ImageView nav2RotInt;
    private ImageView dme2Digit1, dme2Digit2, dme2Digit3, dme2Digit4, dme2Digit5, dme2Digit6;
    private ImageView adfFreq1, adfFreq2, adfFreq3, adfFreq4, adfFreq5, adfFreq6;
    private ImageView adfTap;
    private ImageView adfShadow;
    private ImageView adfRotExt;
    private ImageView adfRotInt;
    /**
     * The transponder code uses four digit views. Each digit has its own tap, shadow and rotary
     * button views, numbered 1 to 4.
     */
    private ImageView traFreq1, traFreq2, traFreq3, traFreq4;
    private ImageView tra1Tap, tra1Shadow, tra1RotButton;
    private ImageView tra2Tap, tra2Shadow, tra2RotButton;
    private ImageView tra3Tap, tra3Shadow, tra3RotButton;
    private ImageView tra4Tap, tra4Shadow, tra4RotButton;
    /**
     * There are no fields for audio taps 2 and 3, so only these six audio buttons are bound.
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
     * Enlaza todas las vistas del panel con sus campos.
     */
    private void bindViews() {
        // getView() must be non-null here, so bindViews may only run after the view has been
        // created and before it is destroyed. Otherwise the first call throws
        // NullPointerException. findViewById returns null for an id missing from the inflated
        // layout, and that field stays null until it is used.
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
        // The digit views are bound in display order, 1 through 6. Code that writes a frequency
        // one digit per view depends on this order.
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
        // This Chronometer is the widget that the start, stop and clear buttons below act on.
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
        // The click sound plays before the state changes, so it is heard on every tap in either
        // direction.
        RadioPanelUtils.playSound(getContext(), R.raw.sound_boton);
        // Only the exact value "1" counts as on. Any other non-null value, including "", is
        // treated as off and switched to "1". A null aud7State throws NullPointerException here.
        if (aud7State.equals("1")) {
            aud7State = "0";
            // The image is changed in the same branch as the state so the button always shows the
            // value that will be sent.
            aud7Tap.setImageResource(R.drawable.aud7off);
        } else {
            aud7State = "1";
            aud7Tap.setImageResource(R.drawable.aud7on);
        }
        // The field order is fixed: audPart1, a literal "00", audPart2, then the states for audio
        // 5, 6 and 7, then audPart6. For example, with audPart1="1", audPart2="0", aud5State="1",
        // aud6State="0", aud7State="1" and audPart6="0", the command is "AUD0:10001010". Every
        // part here is a string, so a null part is written as the text "null" and does not throw.
        // Reordering the parts or changing their lengths shifts every later position in the
        // command.
        String command = "AUD0:" + audPart1 + "00" + audPart2 + aud5State + aud6State + aud7State + audPart6;
        // The complete audio state is sent on every toggle, not just the audio 7 change, so the
        // command always carries the current values of all the parts.
        sendCommand(2, command);
    }
}
