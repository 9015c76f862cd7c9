package com.lorridex.fsradiopanel;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

/**
 * Silences the lint warning for touch listeners that don't call performClick, for every member of
 * this class.
 */
@SuppressLint("ClickableViewAccessibility")
public class RadioPanelFragment2 extends Fragment {
    /**
     * View references used by applyResponsiveLayout. Each is dereferenced there without a null
     * check, so all must be bound before it runs.
     */
    private LinearLayout bandaDesVsetLayout;
    private ImageView altAnnunciator;
    private ImageView altLadderImage;
    private ImageView crsIndicator1;
    private ImageView abcAdfIndicator1;
    private ImageView bandaDesVset;
    private ImageView apAnnunciator2;
    private LinearLayout bottomPanelLayout;
    private ImageView crsIndicator2;
    private ImageView abcAdfIndicator2;
    private LinearLayout bandaDesTapaLayout;
    private ImageView apAnnunciator3;
    private ImageView dialNeedle4;
    private ImageView crsIndicator3;
    private ImageView abcAdfIndicator3;
    private ImageView bandaDesTapa;
    private LinearLayout apAltLayout;
    private LinearLayout leftPanelLayout;
    private ImageView crsIndicator4;
    private LinearLayout adfRdLayout;
    private LinearLayout iasLayout;
    private ImageView apAltDig01;
    private ImageView dialNeedle5;
    private ImageView abcVor1Indicator1;
    private ImageView adfRdDig00;
    private ImageView airspeedHundreds;
    private ImageView apAltDig02;
    private LinearLayout gsVorLayout;
    private ImageView abcVor1Indicator2;
    private ImageView adfIndicator1;
    private ImageView airspeedTens;
    private ImageView apAltDig03;
    private ImageView dialNeedle3;
    private ImageView abcVor1Indicator3;
    private ImageView adfIndicator2;
    private ImageView airspeedOnes;
    private ImageView apAltDig04;
    private LinearLayout headingPanel;
    private LinearLayout vor1FgLayout;
    private ImageView adfIndicator3;
    private LinearLayout aceBandaLayout;
    private ImageView apAltDig05;
    private ImageView compassDial;
    private ImageView abcVor2Indicator1;
    private ImageView abcAdfIndicator4;
    private ImageView aceBanda;
    private LinearLayout apSpdLayout;
    private LinearLayout dmePanel;
    private ImageView abcVor1Indicator4;
    private ImageView abcAdfIndicator5;
    private LinearLayout tapaUpAceBandaLayout;
    private ImageView apSpdDig01;
    private ImageView dmeFlag;
    private ImageView abcVor1Indicator5;
    private ImageView abcAdfIndicator6;
    private ImageView tapaUpAceBanda;
    private ImageView apSpdDig02;
    private LinearLayout coursePanel;
    private ImageView abcVor1Indicator6;
    private LinearLayout btnNav1Layout;
    private LinearLayout tapaDnAceBandaLayout;
    private ImageView apSpdDig03;
    private ImageView ilsNeed;
    private ImageView abcVor1Indicator7;
    private ImageView btnNav1;
    private ImageView lowerScrollView;
    private ImageView apSpdDig04;
    private LinearLayout courseNeedleLayout;
    private ImageView abcVor1Indicator8;
    private LinearLayout btnNav2Layout;
    private LinearLayout varFondoLayout;
    private LinearLayout centerPanelContainer;
    private ImageView courseNeedle;
    private LinearLayout vor2RdLayout;
    private ImageView btnNav2;
    private ImageView dialImage;
    private ImageView dmeNarrowIcon;
    private ImageView courseNeedleDigit1;
    private ImageView vor2RdDig00;
    private LinearLayout btnAdfLayout;
    private LinearLayout varNeedleLayout;
    private ImageView dmeHundreds;
    private ImageView courseNeedleDigit2;
    private ImageView radialDigit1;
    private ImageView btnAdf;
    private ImageView altitudeTape;
    private ImageView dmePunctuation;
    private ImageView courseNeedleDigit3;
    private ImageView radialDigit2;
    private LinearLayout tasLayout;
    private LinearLayout varBugLayout;
    private ImageView dmeTens;
    private LinearLayout centerDigitsLayout;
    private ImageView radialDigit3;
    private ImageView dpfdIndicator10;
    private ImageView varStripImage;
    private ImageView dmeOnes;
    private ImageView iasIndicator4;
    private ImageView abcVor2Indicator2;
    private ImageView dpfdIndicator12;
    private LinearLayout varFondoNeedleLayout;
    private LinearLayout grSpLayout;
    private ImageView iasIndicator5;
    private ImageView abcVor2Indicator3;
    private ImageView dpfdIndicator13;
    private ImageView altitudeTapeAux;
    private ImageView displayImage1;
    private ImageView iasIndicator6;
    private ImageView abcVor2Indicator4;
    private ImageView dpfdHundredsIcon;
    private LinearLayout varTapaLayout;
    private ImageView displayImage2;
    private LinearLayout hdgLayout;
    private LinearLayout vor2DmLayout;
    private ImageView dpfdIndicator17;
    private ImageView varTapa;
    private ImageView displayDigit1;
    private ImageView dpfdImage;
    private ImageView vor2DmDig00;
    private ImageView dpfdOnesIcon;
    private LinearLayout altBandaLayout;
    private ImageView displayDigit2;
    private ImageView dpfdAltImage;
    private ImageView freqDigit1;
    private LinearLayout oatLayout;
    private ImageView altBanda;
    private ImageView displayDigit3;
    private ImageView altFlagIcon;
    private ImageView freqDigit2;
    private ImageView oatDig01;
    private LinearLayout btnPwrLayout;
    private LinearLayout altGroundLayout;
    private LinearLayout radAlLayout;
    private ImageView flagAct4Icon;
    private ImageView freqDigit3;
    private ImageView oatDig02;
    private ImageView btnPan;
    private ImageView altGround;
    private ImageView dpfdIndicator22;
    private LinearLayout crsLayout;
    private ImageView freqPoint;
    private ImageView oatDig03;
    private ImageView btnHsi;
    private LinearLayout altTapaLayout;
    private ImageView dpfdIndicator23;
    private ImageView crsDig01;
    private ImageView freqDigit4;
    private ImageView gcIcon;
    private ImageView btnCom;
    private ImageView altTapa;
    private ImageView counterDigit1;
    private ImageView crsDig02;
    private ImageView abcVor2Indicator5;
    private ImageView btnMap;
    private LinearLayout altLayout;
    private ImageView counterDigit2;
    private ImageView crsDig03;
    private ImageView abcVor2Indicator6;
    private ImageView flagButton;
    private ImageView altDig01;
    private ImageView counterDigit3;
    private ImageView crsFlag;
    private LinearLayout vor2EtLayout;
    private ImageView btnFgp;
    private ImageView altDig02;
    private ImageView counterDigit4;
    private LinearLayout navButtonRow;
    private ImageView vor2EtDig00;
    private ImageView btnPfd;
    private ImageView altDig03;
    private LinearLayout modeButtonRow;
    private ImageView fmsLabelIcon;
    private ImageView timeDigit1;
    private ImageView btnFms;
    private ImageView altDig04;
    private ImageView bezelImage;
    private ImageView crsIndicator9;
    private ImageView bottomImage;
    private LinearLayout fondoLayout;
    private ImageView altDig05;
    private ImageView bugImage;
    private ImageView crsIndicator10;
    private ImageView timeColon;
    private LinearLayout bandaIasLayout;
    private LinearLayout horBandaLayout;
    private ImageView adfLabelIcon;
    private ImageView crsIndicator11;
    private ImageView timeDigit3;

    /**
     * Scales padding and sizes of the panel layouts and their views from the
     * 800 x 1172 reference layout to the current scale factors.
     */
    private void applyResponsiveLayout() {
        // Every size and offset in this method is reference value × scale / reference dimension,
        // rounded to the nearest int. X values use displayScaleX over 800 and y values use
        // tapeScale over 1172. With displayScaleX = 1600 this left padding is round(1600 × 30 /
        // 800) = 60 px, and with displayScaleX = 400 it is 15.
        int round = Math.round(displayScaleX * 30.0F / 800.0F);
        int round1 = Math.round(tapeScale * 25.0F / 1172.0F);
        int round2 = Math.round(displayScaleX * 30.0F / 800.0F);
        btnPwrLayout.setPadding(round, round1, round2, 0);
        // getLayoutParams returns null for a view that has no params yet. So every view touched
        // here must already be inflated inside its parent before this method runs, or the width
        // assignment throws a NullPointerException.
        ViewGroup.LayoutParams layoutParams = btnCom.getLayoutParams();
        layoutParams.width = Math.round(displayScaleX * 70.0F / 800.0F);
        // Height scales with tapeScale while width scales with displayScaleX. The 70 × 70
        // reference buttons stay square only while both scales keep the 800 : 1172 ratio. At
        // displayScaleX 800 and tapeScale 586 they come out 70 × 35.
        layoutParams.height = Math.round(tapeScale * 70.0F / 1172.0F);
        btnCom.setLayoutParams(layoutParams);
        // The same LayoutParams object taken from btnCom is handed to all eight buttons, not a
        // copy. A later change to its width or height resizes every one of them at the next layout
        // pass.
        btnMap.setLayoutParams(layoutParams);
        btnPan.setLayoutParams(layoutParams);
        btnHsi.setLayoutParams(layoutParams);
        flagButton.setLayoutParams(layoutParams);
        btnFgp.setLayoutParams(layoutParams);
        btnPfd.setLayoutParams(layoutParams);
        btnFms.setLayoutParams(layoutParams);
        int round3 = Math.round(tapeScale * 45.0F / 1172.0F);
        fondoLayout.setPadding(0, 0, 0, round3);
        int round4 = Math.round(displayScaleX * 216.0F / 800.0F);
        int round5 = Math.round(tapeScale * 45.0F / 1172.0F);
        topBannerContainer.setPadding(round4, round5, 0, 0);
        // One shared LayoutParams object again, so the eight annunciator images always have
        // identical size. Giving one of them its own size needs its own params object.
        ViewGroup.LayoutParams layoutParams1 = apAnnunciator.getLayoutParams();
        layoutParams1.width = Math.round(displayScaleX * 366.0F / 800.0F);
        layoutParams1.height = Math.round(tapeScale * 35.0F / 1172.0F);
        apAnnunciator.setLayoutParams(layoutParams1);
        apAnnunciator5.setLayoutParams(layoutParams1);
        apAnnunciator6.setLayoutParams(layoutParams1);
        apAnnunciator7.setLayoutParams(layoutParams1);
        apAnnunciator8.setLayoutParams(layoutParams1);
        altAnnunciator.setLayoutParams(layoutParams1);
        apAnnunciator2.setLayoutParams(layoutParams1);
        apAnnunciator3.setLayoutParams(layoutParams1);
        int round6 = Math.round(displayScaleX * 605.0F / 800.0F);
        int round7 = Math.round(tapeScale * 55.0F / 1172.0F);
        apAltLayout.setPadding(round6, round7, 0, 0);
        // Width and height are written into the object before it is handed out. Each
        // setLayoutParams call then requests a new layout for that view.
        ViewGroup.LayoutParams layoutParams2 = apAltDig01.getLayoutParams();
        layoutParams2.width = Math.round(displayScaleX * 16.0F / 800.0F);
        layoutParams2.height = Math.round(tapeScale * 22.0F / 1172.0F);
        apAltDig01.setLayoutParams(layoutParams2);
        apAltDig02.setLayoutParams(layoutParams2);
        apAltDig03.setLayoutParams(layoutParams2);
        apAltDig04.setLayoutParams(layoutParams2);
        apAltDig05.setLayoutParams(layoutParams2);
        int round8 = Math.round(displayScaleX * 100.0F / 800.0F);
        int round9 = Math.round(tapeScale * 55.0F / 1172.0F);
        apSpdLayout.setPadding(round8, round9, 0, 0);
        ViewGroup.LayoutParams layoutParams3 = apSpdDig01.getLayoutParams();
        layoutParams3.width = Math.round(displayScaleX * 16.0F / 800.0F);
        layoutParams3.height = Math.round(tapeScale * 22.0F / 1172.0F);
        apSpdDig01.setLayoutParams(layoutParams3);
        apSpdDig02.setLayoutParams(layoutParams3);
        apSpdDig03.setLayoutParams(layoutParams3);
        apSpdDig04.setLayoutParams(layoutParams3);
        int round10 = Math.round(displayScaleX * 60.0F / 800.0F);
        int round11 = Math.round(tapeScale * 85.0F / 1172.0F);
        // These four layouts get the same padding, so their children start at the same point, (60,
        // 85) in reference units, and stack as layers. The layers stay aligned only while the
        // paddings match.
        bandaIasLayout.setPadding(round10, round11, 0, 0);
        speedColumnLayoutB.setPadding(round10, round11, 0, 0);
        speedColumnLayoutC.setPadding(round10, round11, 0, 0);
        topPanelLayout.setPadding(round10, round11, 0, 0);
        ViewGroup.LayoutParams layoutParams4 = speedTapeImage.getLayoutParams();
        layoutParams4.width = Math.round(displayScaleX * 120.0F / 800.0F);
        // 1802 exceeds the 1172 reference height, so these images are taller than the panel they
        // sit in. At tapeScale 1172 they are 1802 px tall, and at 586 they are 901.
        layoutParams4.height = Math.round(tapeScale * 1802.0F / 1172.0F);
        speedTapeImage.setLayoutParams(layoutParams4);
        speedScrollView.setLayoutParams(layoutParams4);
        markerScrollView1.setLayoutParams(layoutParams4);
        altitudeTapeImage.setLayoutParams(layoutParams4);
        int round12 = Math.round(displayScaleX * 93.0F / 800.0F);
        int round13 = Math.round(tapeScale * 257.0F / 1172.0F);
        iasLayout.setPadding(round12, round13, 0, 0);
        ViewGroup.LayoutParams layoutParams5 = airspeedHundreds.getLayoutParams();
        layoutParams5.width = Math.round(displayScaleX * 18.0F / 800.0F);
        layoutParams5.height = Math.round(tapeScale * 25.0F / 1172.0F);
        airspeedHundreds.setLayoutParams(layoutParams5);
        airspeedTens.setLayoutParams(layoutParams5);
        airspeedOnes.setLayoutParams(layoutParams5);
        int round14 = Math.round(displayScaleX * 182.0F / 800.0F);
        int round15 = Math.round(tapeScale * 118.0F / 1172.0F);
        aceBandaLayout.setPadding(round14, round15, 0, 0);
        tapaUpAceBandaLayout.setPadding(round14, round15, 0, 0);
        tapaDnAceBandaLayout.setPadding(round14, round15, 0, 0);
        ViewGroup.LayoutParams layoutParams6 = aceBanda.getLayoutParams();
        // At 5 reference units this width rounds to 0 once displayScaleX drops below 80 (5 × 79 /
        // 800 = 0.49). The strip then vanishes, and a scale of 0 collapses every size in this
        // method to 0.
        layoutParams6.width = Math.round(displayScaleX * 5.0F / 800.0F);
        layoutParams6.height = Math.round(tapeScale * 300.0F / 1172.0F);
        aceBanda.setLayoutParams(layoutParams6);
        tapaUpAceBanda.setLayoutParams(layoutParams6);
        lowerScrollView.setLayoutParams(layoutParams6);
        int round16 = Math.round(displayScaleX * 165.0F / 800.0F);
        int round17 = Math.round(tapeScale * 85.0F / 1172.0F);
        // Six layouts share the (165, 85) origin so their 64-unit-wide images overlap exactly.
        // Changing one padding alone shifts that layer out of line.
        verticalStripLayoutA.setPadding(round16, round17, 0, 0);
        bottomPanelLayout2.setPadding(round16, round17, 0, 0);
        verticalStripLayoutC.setPadding(round16, round17, 0, 0);
        innerLayoutB.setPadding(round16, round17, 0, 0);
        bandaDesVsetLayout.setPadding(round16, round17, 0, 0);
        bandaDesTapaLayout.setPadding(round16, round17, 0, 0);
        ViewGroup.LayoutParams layoutParams7 = markerScrollView2.getLayoutParams();
        layoutParams7.width = Math.round(displayScaleX * 64.0F / 800.0F);
        layoutParams7.height = Math.round(tapeScale * 1802.0F / 1172.0F);
        markerScrollView2.setLayoutParams(layoutParams7);
        markerScrollView3.setLayoutParams(layoutParams7);
        markerScrollView4.setLayoutParams(layoutParams7);
        markerScrollView5.setLayoutParams(layoutParams7);
        bandaDesVset.setLayoutParams(layoutParams7);
        bandaDesTapa.setLayoutParams(layoutParams7);
        int round18 = Math.round(displayScaleX * 700.0F / 800.0F);
        int round19 = Math.round(tapeScale * 85.0F / 1172.0F);
        // The five vertical-speed layers share the (700, 85) origin. Their images all get the 45 ×
        // 1025 size below, so they coincide.
        varFondoLayout.setPadding(round18, round19, 0, 0);
        varFondoNeedleLayout.setPadding(round18, round19, 0, 0);
        varNeedleLayout.setPadding(round18, round19, 0, 0);
        varBugLayout.setPadding(round18, round19, 0, 0);
        varTapaLayout.setPadding(round18, round19, 0, 0);
        ViewGroup.LayoutParams layoutParams8 = dialImage.getLayoutParams();
        layoutParams8.width = Math.round(displayScaleX * 45.0F / 800.0F);
        layoutParams8.height = Math.round(tapeScale * 1025.0F / 1172.0F);
        dialImage.setLayoutParams(layoutParams8);
        altitudeTape.setLayoutParams(layoutParams8);
        altitudeTapeAux.setLayoutParams(layoutParams8);
        varTapa.setLayoutParams(layoutParams8);
        varStripImage.setLayoutParams(layoutParams8);
        int round20 = Math.round(displayScaleX * 600.0F / 800.0F);
        int round21 = Math.round(tapeScale * 85.0F / 1172.0F);
        // The three altitude layers share the (600, 85) origin, while altGround is shorter than
        // the other two.
        altBandaLayout.setPadding(round20, round21, 0, 0);
        altGroundLayout.setPadding(round20, round21, 0, 0);
        altTapaLayout.setPadding(round20, round21, 0, 0);
        ViewGroup.LayoutParams layoutParams9 = altBanda.getLayoutParams();
        layoutParams9.width = Math.round(displayScaleX * 95.0F / 800.0F);
        layoutParams9.height = Math.round(tapeScale * 1096.0F / 1172.0F);
        altBanda.setLayoutParams(layoutParams9);
        altTapa.setLayoutParams(layoutParams9);
        // altGround needs its own LayoutParams. It shares altBanda's 95-unit width but is only 366
        // units tall, and reusing layoutParams9 would stretch it to 1096.
        ViewGroup.LayoutParams layoutParams10 = altGround.getLayoutParams();
        layoutParams10.width = Math.round(displayScaleX * 95.0F / 800.0F);
        layoutParams10.height = Math.round(tapeScale * 366.0F / 1172.0F);
        altGround.setLayoutParams(layoutParams10);
        int round22 = Math.round(displayScaleX * 604.0F / 800.0F);
        int round23 = Math.round(tapeScale * 253.0F / 1172.0F);
        altLayout.setPadding(round22, round23, 0, 0);
        ViewGroup.LayoutParams layoutParams11 = altDig01.getLayoutParams();
        layoutParams11.width = Math.round(displayScaleX * 20.0F / 800.0F);
        layoutParams11.height = Math.round(tapeScale * 28.0F / 1172.0F);
        altDig01.setLayoutParams(layoutParams11);
        altDig02.setLayoutParams(layoutParams11);
        // altDig03 to altDig05 are smaller (15 × 20) than altDig01 and altDig02 (20 × 28). Sharing
        // one object would force all five to the same size.
        ViewGroup.LayoutParams layoutParams12 = altDig03.getLayoutParams();
        layoutParams12.width = Math.round(displayScaleX * 15.0F / 800.0F);
        layoutParams12.height = Math.round(tapeScale * 20.0F / 1172.0F);
        altDig03.setLayoutParams(layoutParams12);
        altDig04.setLayoutParams(layoutParams12);
        altDig05.setLayoutParams(layoutParams12);
        int round24 = Math.round(displayScaleX * 216.0F / 800.0F);
        int round25 = Math.round(tapeScale * 85.0F / 1172.0F);
        bottomLayout.setPadding(round24, round25, 0, 0);
        ViewGroup.LayoutParams layoutParams13 = altitudeDisplayImage.getLayoutParams();
        // As with the dial, 366 against two different references gives a square image only while
        // the two scales keep the 800 : 1172 ratio.
        layoutParams13.width = Math.round(displayScaleX * 366.0F / 800.0F);
        layoutParams13.height = Math.round(tapeScale * 366.0F / 1172.0F);
        altitudeDisplayImage.setLayoutParams(layoutParams13);
        int round26 = Math.round(displayScaleX * 134.0F / 800.0F);
        int round27 = Math.round(tapeScale * 85.0F / 1172.0F);
        // The three layouts share the (134, 85) origin for the 530 × 1632 images sized below.
        horBandaLayout.setPadding(round26, round27, 0, 0);
        horBandaLayout2.setPadding(round26, round27, 0, 0);
        horBandaLayout3.setPadding(round26, round27, 0, 0);
        ViewGroup.LayoutParams layoutParams14 = largePanelImageA.getLayoutParams();
        layoutParams14.width = Math.round(displayScaleX * 530.0F / 800.0F);
        layoutParams14.height = Math.round(tapeScale * 1632.0F / 1172.0F);
        largePanelImageA.setLayoutParams(layoutParams14);
        largePanelImageB.setLayoutParams(layoutParams14);
        indicatorView.setLayoutParams(layoutParams14);
        int round28 = Math.round(displayScaleX * 216.0F / 800.0F);
        int round29 = Math.round(tapeScale * 85.0F / 1172.0F);
        centerDialLayout.setPadding(round28, round29, 0, 0);
        ViewGroup.LayoutParams layoutParams15 = centerPanelImage.getLayoutParams();
        layoutParams15.width = Math.round(displayScaleX * 366.0F / 800.0F);
        layoutParams15.height = Math.round(tapeScale * 366.0F / 1172.0F);
        centerPanelImage.setLayoutParams(layoutParams15);
        int round30 = Math.round(displayScaleX * 105.0F / 800.0F);
        int round31 = Math.round(tapeScale * 480.0F / 1172.0F);
        centerPanelContainer.setPadding(round30, round31, 0, 0);
        // In this row the narrow icon is 10 × 14 and the digits and punctuation 13 × 18, so the
        // two groups need separate params objects.
        ViewGroup.LayoutParams layoutParams16 = dmeNarrowIcon.getLayoutParams();
        layoutParams16.width = Math.round(displayScaleX * 10.0F / 800.0F);
        layoutParams16.height = Math.round(tapeScale * 14.0F / 1172.0F);
        dmeNarrowIcon.setLayoutParams(layoutParams16);
        ViewGroup.LayoutParams layoutParams17 = dmeHundreds.getLayoutParams();
        layoutParams17.width = Math.round(displayScaleX * 13.0F / 800.0F);
        layoutParams17.height = Math.round(tapeScale * 18.0F / 1172.0F);
        dmeHundreds.setLayoutParams(layoutParams17);
        dmePunctuation.setLayoutParams(layoutParams17);
        dmeTens.setLayoutParams(layoutParams17);
        dmeOnes.setLayoutParams(layoutParams17);
        int round32 = Math.round(displayScaleX * 100.0F / 800.0F);
        int round33 = Math.round(tapeScale * 455.0F / 1172.0F);
        tasLayout.setPadding(round32, round33, 0, 0);
        ViewGroup.LayoutParams layoutParams18 = dpfdIndicator10.getLayoutParams();
        layoutParams18.width = Math.round(displayScaleX * 10.0F / 800.0F);
        layoutParams18.height = Math.round(tapeScale * 14.0F / 1172.0F);
        dpfdIndicator10.setLayoutParams(layoutParams18);
        dpfdIndicator12.setLayoutParams(layoutParams18);
        dpfdIndicator13.setLayoutParams(layoutParams18);
        ViewGroup.LayoutParams layoutParams19 = dpfdHundredsIcon.getLayoutParams();
        layoutParams19.width = Math.round(displayScaleX * 13.0F / 800.0F);
        layoutParams19.height = Math.round(tapeScale * 18.0F / 1172.0F);
        dpfdHundredsIcon.setLayoutParams(layoutParams19);
        dpfdIndicator17.setLayoutParams(layoutParams19);
        dpfdOnesIcon.setLayoutParams(layoutParams19);
        int round34 = Math.round(displayScaleX * 226.0F / 800.0F);
        int round35 = Math.round(tapeScale * 455.0F / 1172.0F);
        grSpLayout.setPadding(round34, round35, 0, 0);
        // This row, tasLayout and radAlLayout use the same two cell sizes, 10 × 14 and 13 × 18, at
        // the shared y of 455.
        ViewGroup.LayoutParams layoutParams20 = displayImage1.getLayoutParams();
        layoutParams20.width = Math.round(displayScaleX * 10.0F / 800.0F);
        layoutParams20.height = Math.round(tapeScale * 14.0F / 1172.0F);
        displayImage1.setLayoutParams(layoutParams20);
        displayImage2.setLayoutParams(layoutParams20);
        ViewGroup.LayoutParams layoutParams21 = displayDigit1.getLayoutParams();
        layoutParams21.width = Math.round(displayScaleX * 13.0F / 800.0F);
        layoutParams21.height = Math.round(tapeScale * 18.0F / 1172.0F);
        displayDigit1.setLayoutParams(layoutParams21);
        displayDigit2.setLayoutParams(layoutParams21);
        displayDigit3.setLayoutParams(layoutParams21);
        int round36 = Math.round(displayScaleX * 495.0F / 800.0F);
        int round37 = Math.round(tapeScale * 455.0F / 1172.0F);
        radAlLayout.setPadding(round36, round37, 0, 0);
        ViewGroup.LayoutParams layoutParams22 = dpfdIndicator22.getLayoutParams();
        layoutParams22.width = Math.round(displayScaleX * 10.0F / 800.0F);
        layoutParams22.height = Math.round(tapeScale * 14.0F / 1172.0F);
        dpfdIndicator22.setLayoutParams(layoutParams22);
        dpfdIndicator23.setLayoutParams(layoutParams22);
        ViewGroup.LayoutParams layoutParams23 = counterDigit1.getLayoutParams();
        layoutParams23.width = Math.round(displayScaleX * 13.0F / 800.0F);
        layoutParams23.height = Math.round(tapeScale * 18.0F / 1172.0F);
        counterDigit1.setLayoutParams(layoutParams23);
        counterDigit2.setLayoutParams(layoutParams23);
        counterDigit3.setLayoutParams(layoutParams23);
        counterDigit4.setLayoutParams(layoutParams23);
        int round38 = Math.round(displayScaleX * 630.0F / 800.0F);
        int round39 = Math.round(tapeScale * 455.0F / 1172.0F);
        modeButtonRow.setPadding(round38, round39, 0, 0);
        ViewGroup.LayoutParams layoutParams24 = bezelImage.getLayoutParams();
        layoutParams24.width = Math.round(displayScaleX * 13.0F / 800.0F);
        layoutParams24.height = Math.round(tapeScale * 18.0F / 1172.0F);
        bezelImage.setLayoutParams(layoutParams24);
        bugImage.setLayoutParams(layoutParams24);
        adfLabelIcon.setLayoutParams(layoutParams24);
        dpfdDigit4.setLayoutParams(layoutParams24);
        ViewGroup.LayoutParams layoutParams25 = dpfdIndicator32.getLayoutParams();
        layoutParams25.width = Math.round(displayScaleX * 10.0F / 800.0F);
        layoutParams25.height = Math.round(tapeScale * 14.0F / 1172.0F);
        dpfdIndicator32.setLayoutParams(layoutParams25);
        dpfdIndicator33.setLayoutParams(layoutParams25);
        dpfdIndicator34.setLayoutParams(layoutParams25);
        int round40 = Math.round(displayScaleX * 137.0F / 800.0F);
        int round41 = Math.round(tapeScale * 485.0F / 1172.0F);
        // Ten layouts share the (137, 485) origin, and all ten images below are 525 × 525. Every
        // layer of the dial therefore covers the same square.
        compassLayoutA.setPadding(round40, round41, 0, 0);
        compassLayoutC.setPadding(round40, round41, 0, 0);
        compassLayoutB.setPadding(round40, round41, 0, 0);
        compassLayoutD.setPadding(round40, round41, 0, 0);
        innerLayoutA.setPadding(round40, round41, 0, 0);
        innerLayoutC.setPadding(round40, round41, 0, 0);
        bottomPanelLayout.setPadding(round40, round41, 0, 0);
        leftPanelLayout.setPadding(round40, round41, 0, 0);
        gsVorLayout.setPadding(round40, round41, 0, 0);
        headingPanel.setPadding(round40, round41, 0, 0);
        ViewGroup.LayoutParams layoutParams26 = compassBaseImage.getLayoutParams();
        layoutParams26.width = Math.round(displayScaleX * 525.0F / 800.0F);
        // 525 is used for both dimensions, but against different references. The dial is square
        // only while displayScaleX / 800 equals tapeScale / 1172, e.g. 800 and 1172, or 400 and
        // 586.
        layoutParams26.height = Math.round(tapeScale * 525.0F / 1172.0F);
        compassBaseImage.setLayoutParams(layoutParams26);
        iasNeedle.setLayoutParams(layoutParams26);
        dialNeedle2.setLayoutParams(layoutParams26);
        adfIndicator.setLayoutParams(layoutParams26);
        cornerImage.setLayoutParams(layoutParams26);
        altLadderImage.setLayoutParams(layoutParams26);
        dialNeedle4.setLayoutParams(layoutParams26);
        dialNeedle5.setLayoutParams(layoutParams26);
        dialNeedle3.setLayoutParams(layoutParams26);
        compassDial.setLayoutParams(layoutParams26);
        int round42 = Math.round(displayScaleX * 665.0F / 800.0F);
        int round43 = Math.round(tapeScale * 609.0F / 1172.0F);
        // dmePanel and coursePanel share the (665, 609) origin, so dmeFlag and ilsNeed, both 40 ×
        // 277, overlap.
        dmePanel.setPadding(round42, round43, 0, 0);
        coursePanel.setPadding(round42, round43, 0, 0);
        ViewGroup.LayoutParams layoutParams27 = dmeFlag.getLayoutParams();
        layoutParams27.width = Math.round(displayScaleX * 40.0F / 800.0F);
        layoutParams27.height = Math.round(tapeScale * 277.0F / 1172.0F);
        dmeFlag.setLayoutParams(layoutParams27);
        ilsNeed.setLayoutParams(layoutParams27);
        int round44 = Math.round(tapeScale * 500.0F / 1172.0F);
        int round45 = Math.round(displayScaleX * 630.0F / 800.0F);
        // setPadding takes left, top, right, bottom, so round45 (the x offset) goes first even
        // though round44 (the y offset) is computed first. Swapping them would place this layout
        // 500 reference units across and 630 down.
        courseNeedleLayout.setPadding(round45, round44, 0, 0);
        ViewGroup.LayoutParams layoutParams28 = courseNeedle.getLayoutParams();
        layoutParams28.width = Math.round(displayScaleX * 40.0F / 800.0F);
        layoutParams28.height = Math.round(tapeScale * 40.0F / 1172.0F);
        courseNeedle.setLayoutParams(layoutParams28);
        ViewGroup.LayoutParams layoutParams29 = courseNeedleDigit1.getLayoutParams();
        layoutParams29.width = Math.round(displayScaleX * 12.0F / 800.0F);
        layoutParams29.height = Math.round(tapeScale * 17.0F / 1172.0F);
        courseNeedleDigit1.setLayoutParams(layoutParams29);
        courseNeedleDigit2.setLayoutParams(layoutParams29);
        courseNeedleDigit3.setLayoutParams(layoutParams29);
        int round46 = Math.round(tapeScale * 520.0F / 1172.0F);
        int round47 = Math.round(displayScaleX * 690.0F / 800.0F);
        // As with courseNeedleLayout, round47 is the x offset and round46 the y offset, passed in
        // left, top order.
        oatLayout.setPadding(round47, round46, 0, 0);
        ViewGroup.LayoutParams layoutParams30 = oatDig01.getLayoutParams();
        layoutParams30.width = Math.round(displayScaleX * 12.0F / 800.0F);
        layoutParams30.height = Math.round(tapeScale * 17.0F / 1172.0F);
        oatDig01.setLayoutParams(layoutParams30);
        oatDig02.setLayoutParams(layoutParams30);
        oatDig03.setLayoutParams(layoutParams30);
        gcIcon.setLayoutParams(layoutParams30);
        int round48 = Math.round(displayScaleX * 375.0F / 800.0F);
        int round49 = Math.round(tapeScale * 485.0F / 1172.0F);
        centerDigitsLayout.setPadding(round48, round49, 0, 0);
        ViewGroup.LayoutParams layoutParams31 = iasIndicator4.getLayoutParams();
        layoutParams31.width = Math.round(displayScaleX * 16.0F / 800.0F);
        layoutParams31.height = Math.round(tapeScale * 22.0F / 1172.0F);
        iasIndicator4.setLayoutParams(layoutParams31);
        iasIndicator5.setLayoutParams(layoutParams31);
        iasIndicator6.setLayoutParams(layoutParams31);
        int round50 = Math.round(displayScaleX * 475.0F / 800.0F);
        int round51 = Math.round(tapeScale * 500.0F / 1172.0F);
        hdgLayout.setPadding(round50, round51, 0, 0);
        ViewGroup.LayoutParams layoutParams32 = dpfdImage.getLayoutParams();
        layoutParams32.width = Math.round(displayScaleX * 16.0F / 800.0F);
        layoutParams32.height = Math.round(tapeScale * 22.0F / 1172.0F);
        dpfdImage.setLayoutParams(layoutParams32);
        dpfdAltImage.setLayoutParams(layoutParams32);
        altFlagIcon.setLayoutParams(layoutParams32);
        ViewGroup.LayoutParams layoutParams33 = flagAct4Icon.getLayoutParams();
        layoutParams33.width = Math.round(displayScaleX * 25.0F / 800.0F);
        layoutParams33.height = Math.round(tapeScale * 25.0F / 1172.0F);
        flagAct4Icon.setLayoutParams(layoutParams33);
        int round52 = Math.round(displayScaleX * 250.0F / 800.0F);
        int round53 = Math.round(tapeScale * 500.0F / 1172.0F);
        crsLayout.setPadding(round52, round53, 0, 0);
        ViewGroup.LayoutParams layoutParams34 = crsDig01.getLayoutParams();
        layoutParams34.width = Math.round(displayScaleX * 16.0F / 800.0F);
        layoutParams34.height = Math.round(tapeScale * 22.0F / 1172.0F);
        crsDig01.setLayoutParams(layoutParams34);
        crsDig02.setLayoutParams(layoutParams34);
        crsDig03.setLayoutParams(layoutParams34);
        ViewGroup.LayoutParams layoutParams35 = crsFlag.getLayoutParams();
        layoutParams35.width = Math.round(displayScaleX * 25.0F / 800.0F);
        layoutParams35.height = Math.round(tapeScale * 25.0F / 1172.0F);
        crsFlag.setLayoutParams(layoutParams35);
        int round54 = Math.round(displayScaleX * 75.0F / 800.0F);
        int round55 = Math.round(tapeScale * 920.0F / 1172.0F);
        // navButtonRow, adfRow, innerLayoutD and vor1FgLayout share x = 75 and step down by 25
        // reference units (920, 945, 970, 995), one row per step.
        navButtonRow.setPadding(round54, round55, 0, 0);
        ViewGroup.LayoutParams layoutParams36 = crsIndicator9.getLayoutParams();
        layoutParams36.width = Math.round(displayScaleX * 15.0F / 800.0F);
        layoutParams36.height = Math.round(tapeScale * 20.0F / 1172.0F);
        crsIndicator9.setLayoutParams(layoutParams36);
        crsIndicator10.setLayoutParams(layoutParams36);
        crsIndicator11.setLayoutParams(layoutParams36);
        ViewGroup.LayoutParams layoutParams37 = fmsLabelIcon.getLayoutParams();
        layoutParams37.width = Math.round(displayScaleX * 10.0F / 800.0F);
        layoutParams37.height = Math.round(tapeScale * 14.0F / 1172.0F);
        fmsLabelIcon.setLayoutParams(layoutParams37);
        abcVor1Indicator9.setLayoutParams(layoutParams37);
        abcVor1Indicator10.setLayoutParams(layoutParams37);
        abcVor1Indicator11.setLayoutParams(layoutParams37);
        int round56 = Math.round(displayScaleX * 75.0F / 800.0F);
        int round57 = Math.round(tapeScale * 945.0F / 1172.0F);
        adfRow.setPadding(round56, round57, 0, 0);
        ViewGroup.LayoutParams layoutParams38 = barImage.getLayoutParams();
        layoutParams38.width = Math.round(displayScaleX * 15.0F / 800.0F);
        layoutParams38.height = Math.round(tapeScale * 20.0F / 1172.0F);
        barImage.setLayoutParams(layoutParams38);
        courseTens.setLayoutParams(layoutParams38);
        badgeImage.setLayoutParams(layoutParams38);
        coursePunctuation.setLayoutParams(layoutParams38);
        compassImage.setLayoutParams(layoutParams38);
        ViewGroup.LayoutParams layoutParams39 = adfRowIcon.getLayoutParams();
        layoutParams39.width = Math.round(displayScaleX * 10.0F / 800.0F);
        layoutParams39.height = Math.round(tapeScale * 14.0F / 1172.0F);
        adfRowIcon.setLayoutParams(layoutParams39);
        abcVor1Indicator12.setLayoutParams(layoutParams39);
        abcVor1Indicator13.setLayoutParams(layoutParams39);
        int round58 = Math.round(displayScaleX * 75.0F / 800.0F);
        int round59 = Math.round(tapeScale * 970.0F / 1172.0F);
        innerLayoutD.setPadding(round58, round59, 0, 0);
        ViewGroup.LayoutParams layoutParams40 = sideBarImage.getLayoutParams();
        layoutParams40.width = Math.round(displayScaleX * 15.0F / 800.0F);
        layoutParams40.height = Math.round(tapeScale * 20.0F / 1172.0F);
        sideBarImage.setLayoutParams(layoutParams40);
        crsIndicator17.setLayoutParams(layoutParams40);
        crsIndicator1.setLayoutParams(layoutParams40);
        crsIndicator2.setLayoutParams(layoutParams40);
        crsIndicator3.setLayoutParams(layoutParams40);
        crsIndicator4.setLayoutParams(layoutParams40);
        ViewGroup.LayoutParams layoutParams41 = abcVor1Indicator1.getLayoutParams();
        layoutParams41.width = Math.round(displayScaleX * 10.0F / 800.0F);
        layoutParams41.height = Math.round(tapeScale * 14.0F / 1172.0F);
        abcVor1Indicator1.setLayoutParams(layoutParams41);
        abcVor1Indicator2.setLayoutParams(layoutParams41);
        abcVor1Indicator3.setLayoutParams(layoutParams41);
        int round60 = Math.round(displayScaleX * 75.0F / 800.0F);
        int round61 = Math.round(tapeScale * 995.0F / 1172.0F);
        vor1FgLayout.setPadding(round60, round61, 0, 0);
        ViewGroup.LayoutParams layoutParams42 = abcVor2Indicator1.getLayoutParams();
        layoutParams42.width = Math.round(displayScaleX * 25.0F / 800.0F);
        layoutParams42.height = Math.round(tapeScale * 25.0F / 1172.0F);
        abcVor2Indicator1.setLayoutParams(layoutParams42);
        ViewGroup.LayoutParams layoutParams43 = abcVor1Indicator4.getLayoutParams();
        layoutParams43.width = Math.round(displayScaleX * 15.0F / 800.0F);
        layoutParams43.height = Math.round(tapeScale * 20.0F / 1172.0F);
        abcVor1Indicator4.setLayoutParams(layoutParams43);
        abcVor1Indicator5.setLayoutParams(layoutParams43);
        abcVor1Indicator6.setLayoutParams(layoutParams43);
        abcVor1Indicator7.setLayoutParams(layoutParams43);
        abcVor1Indicator8.setLayoutParams(layoutParams43);
        int round62 = Math.round(displayScaleX * 645.0F / 800.0F);
        int round63 = Math.round(tapeScale * 920.0F / 1172.0F);
        // The right-hand rows step down in the same 25-unit pitch (920, 945, 970, 995) as the
        // left-hand ones.
        vor2RdLayout.setPadding(round62, round63, 0, 0);
        ViewGroup.LayoutParams layoutParams44 = radialDigit1.getLayoutParams();
        layoutParams44.width = Math.round(displayScaleX * 15.0F / 800.0F);
        layoutParams44.height = Math.round(tapeScale * 20.0F / 1172.0F);
        radialDigit1.setLayoutParams(layoutParams44);
        radialDigit2.setLayoutParams(layoutParams44);
        radialDigit3.setLayoutParams(layoutParams44);
        ViewGroup.LayoutParams layoutParams45 = vor2RdDig00.getLayoutParams();
        layoutParams45.width = Math.round(displayScaleX * 10.0F / 800.0F);
        layoutParams45.height = Math.round(tapeScale * 14.0F / 1172.0F);
        vor2RdDig00.setLayoutParams(layoutParams45);
        abcVor2Indicator2.setLayoutParams(layoutParams45);
        abcVor2Indicator3.setLayoutParams(layoutParams45);
        abcVor2Indicator4.setLayoutParams(layoutParams45);
        int round64 = Math.round(displayScaleX * 625.0F / 800.0F);
        int round65 = Math.round(tapeScale * 945.0F / 1172.0F);
        vor2DmLayout.setPadding(round64, round65, 0, 0);
        ViewGroup.LayoutParams layoutParams46 = freqDigit1.getLayoutParams();
        layoutParams46.width = Math.round(displayScaleX * 15.0F / 800.0F);
        layoutParams46.height = Math.round(tapeScale * 20.0F / 1172.0F);
        freqDigit1.setLayoutParams(layoutParams46);
        freqDigit2.setLayoutParams(layoutParams46);
        freqDigit3.setLayoutParams(layoutParams46);
        freqPoint.setLayoutParams(layoutParams46);
        freqDigit4.setLayoutParams(layoutParams46);
        ViewGroup.LayoutParams layoutParams47 = vor2DmDig00.getLayoutParams();
        layoutParams47.width = Math.round(displayScaleX * 10.0F / 800.0F);
        layoutParams47.height = Math.round(tapeScale * 14.0F / 1172.0F);
        vor2DmDig00.setLayoutParams(layoutParams47);
        abcVor2Indicator5.setLayoutParams(layoutParams47);
        abcVor2Indicator6.setLayoutParams(layoutParams47);
        int round66 = Math.round(displayScaleX * 615.0F / 800.0F);
        int round67 = Math.round(tapeScale * 970.0F / 1172.0F);
        vor2EtLayout.setPadding(round66, round67, 0, 0);
        ViewGroup.LayoutParams layoutParams48 = timeDigit1.getLayoutParams();
        layoutParams48.width = Math.round(displayScaleX * 15.0F / 800.0F);
        layoutParams48.height = Math.round(tapeScale * 20.0F / 1172.0F);
        timeDigit1.setLayoutParams(layoutParams48);
        bottomImage.setLayoutParams(layoutParams48);
        timeColon.setLayoutParams(layoutParams48);
        timeDigit3.setLayoutParams(layoutParams48);
        timeDigit4.setLayoutParams(layoutParams48);
        ViewGroup.LayoutParams layoutParams49 = vor2EtDig00.getLayoutParams();
        layoutParams49.width = Math.round(displayScaleX * 10.0F / 800.0F);
        layoutParams49.height = Math.round(tapeScale * 14.0F / 1172.0F);
        vor2EtDig00.setLayoutParams(layoutParams49);
        abcVor2Indicator7.setLayoutParams(layoutParams49);
        abcVor2Indicator8.setLayoutParams(layoutParams49);
        abcVor2Indicator9.setLayoutParams(layoutParams49);
        int round68 = Math.round(displayScaleX * 630.0F / 800.0F);
        int round69 = Math.round(tapeScale * 995.0F / 1172.0F);
        vor2FgLayout.setPadding(round68, round69, 0, 0);
        ViewGroup.LayoutParams layoutParams50 = abcVor2Indicator10.getLayoutParams();
        layoutParams50.width = Math.round(displayScaleX * 25.0F / 800.0F);
        layoutParams50.height = Math.round(tapeScale * 25.0F / 1172.0F);
        abcVor2Indicator10.setLayoutParams(layoutParams50);
        ViewGroup.LayoutParams layoutParams51 = abcVor2Indicator11.getLayoutParams();
        layoutParams51.width = Math.round(displayScaleX * 15.0F / 800.0F);
        layoutParams51.height = Math.round(tapeScale * 20.0F / 1172.0F);
        abcVor2Indicator11.setLayoutParams(layoutParams51);
        abcVor2Indicator12.setLayoutParams(layoutParams51);
        abcVor2Indicator13.setLayoutParams(layoutParams51);
        abcVor2Indicator14.setLayoutParams(layoutParams51);
        abcVor2Indicator15.setLayoutParams(layoutParams51);
        int round70 = Math.round(displayScaleX * 75.0F / 800.0F);
        int round71 = Math.round(tapeScale * 520.0F / 1172.0F);
        // adfFgLayout and adfRdLayout follow the same 25-unit pitch, starting at 520.
        adfFgLayout.setPadding(round70, round71, 0, 0);
        ViewGroup.LayoutParams layoutParams52 = abcAdfIndicator8.getLayoutParams();
        layoutParams52.width = Math.round(displayScaleX * 25.0F / 800.0F);
        layoutParams52.height = Math.round(tapeScale * 25.0F / 1172.0F);
        abcAdfIndicator8.setLayoutParams(layoutParams52);
        ViewGroup.LayoutParams layoutParams53 = abcAdfIndicator9.getLayoutParams();
        layoutParams53.width = Math.round(displayScaleX * 15.0F / 800.0F);
        layoutParams53.height = Math.round(tapeScale * 20.0F / 1172.0F);
        abcAdfIndicator9.setLayoutParams(layoutParams53);
        abcAdfIndicator10.setLayoutParams(layoutParams53);
        abcAdfIndicator1.setLayoutParams(layoutParams53);
        abcAdfIndicator2.setLayoutParams(layoutParams53);
        abcAdfIndicator3.setLayoutParams(layoutParams53);
        int round72 = Math.round(displayScaleX * 75.0F / 800.0F);
        int round73 = Math.round(tapeScale * 545.0F / 1172.0F);
        adfRdLayout.setPadding(round72, round73, 0, 0);
        ViewGroup.LayoutParams layoutParams54 = adfIndicator1.getLayoutParams();
        layoutParams54.width = Math.round(displayScaleX * 15.0F / 800.0F);
        layoutParams54.height = Math.round(tapeScale * 20.0F / 1172.0F);
        adfIndicator1.setLayoutParams(layoutParams54);
        adfIndicator2.setLayoutParams(layoutParams54);
        adfIndicator3.setLayoutParams(layoutParams54);
        ViewGroup.LayoutParams layoutParams55 = vor2RdDig00.getLayoutParams();
        layoutParams55.width = Math.round(displayScaleX * 10.0F / 800.0F);
        layoutParams55.height = Math.round(tapeScale * 14.0F / 1172.0F);
        adfRdDig00.setLayoutParams(layoutParams55);
        abcAdfIndicator4.setLayoutParams(layoutParams55);
        abcAdfIndicator5.setLayoutParams(layoutParams55);
        abcAdfIndicator6.setLayoutParams(layoutParams55);
        int round74 = Math.round(displayScaleX * 5.0F / 800.0F);
        int round75 = Math.round(tapeScale * 600.0F / 1172.0F);
        // The three button rows share x = 5 and step down by 117 reference units (600, 717, 834).
        // That leaves 57 units between the 60-unit-tall buttons sized below.
        btnNav1Layout.setPadding(round74, round75, 0, 0);
        int round76 = Math.round(displayScaleX * 5.0F / 800.0F);
        int round77 = Math.round(tapeScale * 717.0F / 1172.0F);
        btnNav2Layout.setPadding(round76, round77, 0, 0);
        int round78 = Math.round(displayScaleX * 5.0F / 800.0F);
        int round79 = Math.round(tapeScale * 834.0F / 1172.0F);
        btnAdfLayout.setPadding(round78, round79, 0, 0);
        ViewGroup.LayoutParams layoutParams56 = btnNav1.getLayoutParams();
        // One params object for NAV1, NAV2 and ADF keeps the three buttons the same 115 × 60
        // reference size.
        layoutParams56.width = Math.round(displayScaleX * 115.0F / 800.0F);
        layoutParams56.height = Math.round(tapeScale * 60.0F / 1172.0F);
        btnNav1.setLayoutParams(layoutParams56);
        btnNav2.setLayoutParams(layoutParams56);
        btnAdf.setLayoutParams(layoutParams56);
        // Scroll the tapes to their initial positions
        dialImage.scrollTo(0, Math.round(tapeScale * 330.0F / 1172.0F));
        varTapa.scrollTo(0, Math.round(tapeScale * 330.0F / 1172.0F));
        largePanelImageB.scrollTo(0, Math.round(tapeScale * 633.0F / 1172.0F));
    }
}
