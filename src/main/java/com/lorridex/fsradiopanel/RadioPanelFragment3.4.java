package com.lorridex.fsradiopanel;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

/**
 * Fragment holding the radio panel's views. Each view is resized by applyScaledLayout, which reads
 * the view's existing layout params. Every field therefore has to be bound to a view that already
 * carries params before that method runs; otherwise the params variable is null and the first
 * field assignment throws.
 */
public class RadioPanelFragment3 extends Fragment {

    /**
     * This value and adjustedScreenHeight are the target the 800 x 1172 reference is stretched to.
     * Width and height scale independently, so the reference aspect ratio is not kept. If either
     * is 0, every size and offset on that axis becomes 0.
     */
    private float adjustedScreenWidth;
    private float adjustedScreenHeight;

    private LinearLayout powerLayout;
    private ImageView topButton1;
    private ImageView topButton2;
    private ImageView topButton3;
    private ImageView topButton4;
    private ImageView topButton5;
    private ImageView topButton6;
    private ImageView topButton7;
    private ImageView topButton8;

    private LinearLayout audioLayout;
    private ImageView audioButton1;
    private ImageView audioButton2;
    private ImageView audioButton3;
    private ImageView audioButton4;
    private ImageView audioButton5;
    private ImageView audioButton6;

    private LinearLayout com1ActLayout;
    private ImageView com1Act1;
    private ImageView com1Act2;
    private ImageView com1Act3;
    private ImageView com1Act4;
    private ImageView com1Act5;
    private ImageView com1Act6;
    private LinearLayout com1ActTapLayout;
    private ImageView com1ActTap;
    private LinearLayout com1StbLayout;
    private ImageView com1Stb1;
    private ImageView com1Stb2;
    private ImageView com1Stb3;
    private ImageView com1Stb4;
    private ImageView com1Stb5;
    private ImageView com1Stb6;
    private LinearLayout com1StbTapLayout;
    private ImageView com1StbTap;
    private LinearLayout com1SwapLayout;
    private ImageView com1SwapButton;
    private LinearLayout comSelectorLayout;
    private ImageView comSelectorLamp;
    private LinearLayout com1KnobLayout;
    private ImageView com1Knob1;
    private ImageView com1Knob2;
    private ImageView com1Knob3;
    private ImageView com1Knob4;

    private LinearLayout nav1ActLayout;
    private ImageView nav1Act1;
    private ImageView nav1Act2;
    private ImageView nav1Act3;
    private ImageView nav1Act4;
    private ImageView nav1Act5;
    private ImageView nav1Act6;
    private LinearLayout nav1ActTapLayout;
    private ImageView nav1ActTap;
    private LinearLayout nav1StbLayout;
    private ImageView nav1Stb1;
    private ImageView nav1Stb2;
    private ImageView nav1Stb3;
    private ImageView nav1Stb4;
    private ImageView nav1Stb5;
    private ImageView nav1Stb6;
    private LinearLayout nav1StbTapLayout;
    private ImageView nav1StbTap;
    private LinearLayout nav1SwapLayout;
    private ImageView nav1SwapButton;
    private LinearLayout dme1Layout;
    private ImageView dme1Digit1;
    private ImageView dme1Digit2;
    private ImageView dme1Digit3;
    private ImageView dme1Digit4;
    private ImageView dme1Digit5;
    private ImageView dme1Digit6;
    private LinearLayout nav1KnobLayout;
    private ImageView nav1Knob1;
    private ImageView nav1Knob2;
    private ImageView nav1Knob3;
    private ImageView nav1Knob4;

    private LinearLayout nav2ActLayout;
    private ImageView nav2Act1;
    private ImageView nav2Act2;
    private ImageView nav2Act3;
    private ImageView nav2Act4;
    private ImageView nav2Act5;
    private ImageView nav2Act6;
    private LinearLayout nav2ActTapLayout;
    private ImageView nav2ActTap;
    private LinearLayout nav2StbLayout;
    private ImageView nav2Stb1;
    private ImageView nav2Stb2;
    private ImageView nav2Stb3;
    private ImageView nav2Stb4;
    private ImageView nav2Stb5;
    private ImageView nav2Stb6;
    private LinearLayout nav2StbTapLayout;
    private ImageView nav2StbTap;
    private LinearLayout nav2SwapLayout;
    private ImageView nav2SwapButton;
    private LinearLayout dme2Layout;
    private ImageView dme2Digit1;
    private ImageView dme2Digit2;
    private ImageView dme2Digit3;
    private ImageView dme2Digit4;
    private ImageView dme2Digit5;
    private ImageView dme2Digit6;
    private LinearLayout nav2KnobLayout;
    private ImageView nav2Knob1;
    private ImageView nav2Knob2;
    private ImageView nav2Knob3;
    private ImageView nav2Knob4;

    private LinearLayout adfFreqLayout;
    private ImageView adfFreq1;
    private ImageView adfFreq2;
    private ImageView adfFreq3;
    private ImageView adfFreq4;
    private ImageView adfFreq5;
    private ImageView adfFreq6;
    private LinearLayout adfTapLayout;
    private ImageView adfTap;
    private LinearLayout adfKnobLayout;
    private ImageView adfKnob1;
    private ImageView adfKnob2;
    private ImageView adfKnob3;
    private ImageView adfKnob4;

    private LinearLayout chronometerLayout;
    private Chronometer chronometer;
    private LinearLayout chronometerButtonLayout;
    private ImageView chronometerButton1;
    private ImageView chronometerButton2;
    private ImageView chronometerButton3;

    private LinearLayout bannerLayout;
    private ImageView bannerImage;

    private LinearLayout bottomLayout;
    private ImageView indicator1;
    private ImageView indicator2;
    private ImageView indicator3;
    private ImageView indicator4;
    private ImageView keypadButton1;
    private ImageView keypadButton2;
    private ImageView keypadButton3;
    private ImageView keypadButton4;
    private ImageView keypadButton5;
    private ImageView keypadButton6;
    private ImageView keypadButton7;
    private ImageView keypadButton8;
    private ImageView keypadButton9;
    private ImageView keypadButton10;
    private ImageView keypadButton11;
    private ImageView keypadButton12;

    private LinearLayout footerLayout;
    private ImageView footerButton;

    // Scales paddings and view sizes from an 800 x 1172 reference layout to the current screen.
    private void applyScaledLayout() {

        // Worked example: a width of 1080 gives round(1080 * 30 / 800) = round(40.5) = 41, since
        // Math.round rounds ties up, and a height of 1582 gives round(39.746) = 40 for paddingTop.
        // Each value is rounded on its own, so neighbouring offsets can drift apart by a pixel.
        int paddingLeft = Math.round(adjustedScreenWidth * 30.0F / 800.0F);
        int paddingTop = Math.round(adjustedScreenHeight * 25.0F / 1172.0F);
        int paddingRight = Math.round(adjustedScreenWidth * 30.0F / 800.0F);

        // Bottom padding is always 0 here and below; only the left and top offsets, plus right on
        // a few rows, place each row.
        powerLayout.setPadding(paddingLeft, paddingTop, paddingRight, 0);

        ViewGroup.LayoutParams params;

        // From here on, each group takes one view's params, sets width and height in reference
        // units, and hands that same object to the rest of the group.
        params = topButton1.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 70.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 70.0F / 1172.0F);
        topButton1.setLayoutParams(params);

        // The other seven top buttons are given the object read from topButton1. They all take its
        // 70 x 70 size and any other fields it carries, such as margins or weight.
        topButton4.setLayoutParams(params);

        topButton5.setLayoutParams(params);

        topButton2.setLayoutParams(params);

        topButton3.setLayoutParams(params);

        topButton7.setLayoutParams(params);

        topButton6.setLayoutParams(params);

        topButton8.setLayoutParams(params);

        paddingTop = Math.round(adjustedScreenHeight * 13.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenHeight * 45.0F / 1172.0F);
        paddingRight = Math.round(adjustedScreenHeight * 45.0F / 1172.0F);

        audioLayout.setPadding(paddingLeft, paddingTop, paddingRight, 0);

        // All six audio buttons share this object: 82 x 60 each, so 492 reference units across.
        params = audioButton1.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 82.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 60.0F / 1172.0F);
        audioButton1.setLayoutParams(params);

        audioButton2.setLayoutParams(params);

        audioButton3.setLayoutParams(params);

        audioButton4.setLayoutParams(params);

        audioButton5.setLayoutParams(params);

        audioButton6.setLayoutParams(params);

        paddingTop = Math.round(adjustedScreenHeight * 140.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenHeight * 65.0F / 1172.0F);

        com1ActLayout.setPadding(paddingLeft, paddingTop, 0, 0);

        params = com1Act1.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 33.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 45.0F / 1172.0F);
        com1Act1.setLayoutParams(params);

        com1Act2.setLayoutParams(params);

        com1Act3.setLayoutParams(params);

        com1Act4.setLayoutParams(params);

        com1Act5.setLayoutParams(params);

        com1Act6.setLayoutParams(params);

        // The tap strip starts 5 units left of and 5 units above the active digit row (60 vs 65,
        // 135 vs 140). Its 200 x 58 box covers six 33 x 45 digits (198 wide). Keep these offsets
        // matched if the digit row moves.
        paddingTop = Math.round(adjustedScreenHeight * 135.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenWidth * 60.0F / 800.0F);

        com1ActTapLayout.setPadding(paddingLeft, paddingTop, 0, 0);

        params = com1ActTap.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 200.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 58.0F / 1172.0F);
        com1ActTap.setLayoutParams(params);

        // The standby row shares the active row's top (140) and starts at 335, i.e. 270 units to
        // the right of the active row's 65.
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

        params = com1ActTap.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 200.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 58.0F / 1172.0F);
        com1StbTap.setLayoutParams(params);

        // The swap button sits 65 units below the digit rows (205 vs 140) and between the active
        // and standby columns at 260.
        paddingTop = Math.round(adjustedScreenHeight * 205.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenWidth * 260.0F / 800.0F);

        com1SwapLayout.setPadding(paddingLeft, paddingTop, 0, 0);

        params = com1SwapButton.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 75.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 75.0F / 1172.0F);
        com1SwapButton.setLayoutParams(params);

        paddingTop = Math.round(adjustedScreenHeight * 210.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenWidth * 510.0F / 800.0F);

        comSelectorLayout.setPadding(paddingLeft, paddingTop, 0, 0);

        params = comSelectorLamp.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 70.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 70.0F / 1172.0F);
        comSelectorLamp.setLayoutParams(params);

        // The knob images are stacked at one spot, 10 units above the digit row (130 vs 140). All
        // four are sized from com1Knob1's params object at 156 x 156.
        paddingTop = Math.round(adjustedScreenHeight * 130.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenWidth * 620.0F / 800.0F);

        com1KnobLayout.setPadding(paddingLeft, paddingTop, 0, 0);

        params = com1Knob1.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 156.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 156.0F / 1172.0F);
        com1Knob1.setLayoutParams(params);

        com1Knob2.setLayoutParams(params);

        com1Knob3.setLayoutParams(params);

        com1Knob4.setLayoutParams(params);

        // The NAV1 rows repeat the COM1 layout shifted down 174 units: 140 -> 314, tap 135 -> 309,
        // swap 205 -> 379, knobs 130 -> 304. Moving one row means shifting all of its parts by the
        // same amount.
        paddingTop = Math.round(adjustedScreenHeight * 314.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenHeight * 65.0F / 1172.0F);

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

        nav1SwapLayout.setPadding(paddingLeft, paddingTop, 0, 0);

        params = nav1SwapButton.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 75.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 75.0F / 1172.0F);
        nav1SwapButton.setLayoutParams(params);

        // The DME digits sit 91 units below the NAV1 digit row (405 vs 314) at 420 across. At 18 x
        // 25 they are smaller than the 33 x 45 frequency digits.
        paddingTop = Math.round(adjustedScreenHeight * 405.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenWidth * 420.0F / 800.0F);

        dme1Layout.setPadding(paddingLeft, paddingTop, 0, 0);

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

        nav1KnobLayout.setPadding(paddingLeft, paddingTop, 0, 0);

        params = nav1Knob1.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 156.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 156.0F / 1172.0F);
        nav1Knob1.setLayoutParams(params);

        nav1Knob2.setLayoutParams(params);

        nav1Knob3.setLayoutParams(params);

        nav1Knob4.setLayoutParams(params);

        // NAV2 is shifted another 174 units: 314 -> 488, tap 309 -> 483, swap 379 -> 553, DME 405
        // -> 579, knobs 304 -> 478.
        paddingTop = Math.round(adjustedScreenHeight * 488.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenHeight * 65.0F / 1172.0F);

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

        nav2SwapLayout.setPadding(paddingLeft, paddingTop, 0, 0);

        params = nav2SwapButton.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 75.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 75.0F / 1172.0F);
        nav2SwapButton.setLayoutParams(params);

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

        nav2KnobLayout.setPadding(paddingLeft, paddingTop, 0, 0);

        params = nav2Knob1.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 156.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 156.0F / 1172.0F);
        nav2Knob1.setLayoutParams(params);

        nav2Knob2.setLayoutParams(params);

        nav2Knob3.setLayoutParams(params);

        nav2Knob4.setLayoutParams(params);

        // The ADF row is 170 units below NAV2 (488 -> 658), not 174. Its tap strip keeps the same
        // 5-unit lead (653), but its knobs sit at 650, only 8 above the digits instead of 10.
        paddingTop = Math.round(adjustedScreenHeight * 658.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenHeight * 65.0F / 1172.0F);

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

        adfTapLayout.setPadding(paddingLeft, paddingTop, 0, 0);

        params = adfTap.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 200.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 58.0F / 1172.0F);
        adfTap.setLayoutParams(params);

        // The chronometer is placed by offsets only; its size comes from the text size set next,
        // not from the reference scale.
        paddingTop = Math.round(adjustedScreenHeight * 670.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenWidth * 380.0F / 800.0F);

        chronometerLayout.setPadding(paddingLeft, paddingTop, 0, 0);

        // Text size is a fixed sp value rather than a share of the screen. The 30 sp setting is
        // replaced by 20 sp only when adjustedScreenWidth is below 600, so 599 gets 20 sp and 600
        // keeps 30 sp.
        chronometer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0F);
        if (adjustedScreenWidth < 600.0F) {
            chronometer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
        }

        // The right padding of 230 limits the button row to 800 - 250 - 230 = 320 reference units.
        // The three 78-unit buttons take 234 of that.
        paddingTop = Math.round(adjustedScreenHeight * 730.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenWidth * 250.0F / 800.0F);
        paddingRight = Math.round(adjustedScreenWidth * 230.0F / 800.0F);

        chronometerButtonLayout.setPadding(paddingLeft, paddingTop, paddingRight, 0);

        // All three chronometer buttons share this 78 x 55 params object.
        params = chronometerButton1.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 78.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 55.0F / 1172.0F);
        chronometerButton1.setLayoutParams(params);

        chronometerButton2.setLayoutParams(params);

        chronometerButton3.setLayoutParams(params);

        paddingTop = Math.round(adjustedScreenHeight * 650.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenWidth * 620.0F / 800.0F);

        adfKnobLayout.setPadding(paddingLeft, paddingTop, 0, 0);

        params = adfKnob1.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 156.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 156.0F / 1172.0F);
        adfKnob1.setLayoutParams(params);

        adfKnob2.setLayoutParams(params);

        adfKnob3.setLayoutParams(params);

        adfKnob4.setLayoutParams(params);

        // The banner spans 330 to 730 across, at 400 x 50.
        paddingTop = Math.round(adjustedScreenHeight * 830.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenWidth * 330.0F / 800.0F);

        bannerLayout.setPadding(paddingLeft, paddingTop, 0, 0);

        params = bannerImage.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 400.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 50.0F / 1172.0F);
        bannerImage.setLayoutParams(params);

        paddingTop = Math.round(adjustedScreenHeight * 835.0F / 1172.0F);

        // bottomLayout sets only a top offset. Its indicators and keypad buttons are placed
        // horizontally by the layout itself, not by padding here.
        bottomLayout.setPadding(0, paddingTop, 0, 0);

        // The four indicators share indicator1's params object at 29 x 40.
        params = indicator1.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 29.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 40.0F / 1172.0F);
        indicator1.setLayoutParams(params);

        indicator2.setLayoutParams(params);

        indicator3.setLayoutParams(params);

        indicator4.setLayoutParams(params);

        // A new object is read here, so the keypad buttons get 80 x 80 without changing the
        // indicators' size. All twelve keypad buttons share this one object.
        params = keypadButton1.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 80.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 80.0F / 1172.0F);
        keypadButton1.setLayoutParams(params);

        keypadButton2.setLayoutParams(params);

        keypadButton3.setLayoutParams(params);

        keypadButton4.setLayoutParams(params);

        keypadButton5.setLayoutParams(params);

        keypadButton6.setLayoutParams(params);

        keypadButton7.setLayoutParams(params);

        keypadButton8.setLayoutParams(params);

        keypadButton9.setLayoutParams(params);

        keypadButton10.setLayoutParams(params);

        keypadButton11.setLayoutParams(params);

        keypadButton12.setLayoutParams(params);

        // The footer button spans 585 to 785 across, within the 800-unit reference width; a left
        // offset above 600 would push its 200-unit width past the edge.
        paddingTop = Math.round(adjustedScreenHeight * 1000.0F / 1172.0F);
        paddingLeft = Math.round(adjustedScreenWidth * 585.0F / 800.0F);

        footerLayout.setPadding(paddingLeft, paddingTop, 0, 0);

        params = footerButton.getLayoutParams();
        params.width = Math.round(adjustedScreenWidth * 200.0F / 800.0F);
        params.height = Math.round(adjustedScreenHeight * 60.0F / 1172.0F);
        footerButton.setLayoutParams(params);
    }
}
