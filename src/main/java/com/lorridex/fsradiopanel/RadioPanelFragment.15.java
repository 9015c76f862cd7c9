package com.lorridex.fsradiopanel;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.lorridex.fsradiopanel.trial.R;

/**
 * Lint's ClickableViewAccessibility check flags touch listeners set on views that don't also
 * handle performClick. This annotation turns that check off for every member of the class, not
 * only for one view.
 */
@SuppressLint("ClickableViewAccessibility")
public class RadioPanelFragment extends Fragment {

    /**
     * Each field holds one ImageView of the panel, assigned in bindViews. It stays null until
     * bindViews runs, and also when the lookup finds no view with its id. The resource id passed
     * to findViewById decides which element a field points at, so go by that id rather than the
     * field name when tracing a view.
     */
    private ImageView
            altAnnunciator, altLadderImage, crsIndicator1, abcAdfIndicator1, bandaDesVset, apAnnunciator2, crsIndicator2, abcAdfIndicator2,
            apAnnunciator3, dialNeedle4, crsIndicator3, abcAdfIndicator3, bandaDesTapa, crsIndicator4, apAltDig01, dialNeedle5, abcVor1Indicator1, adfRdDig00,
            airspeedHundreds, apAltDig02, abcVor1Indicator2, adfIndicator1, airspeedTens, apAltDig03, dialNeedle3, abcVor1Indicator3, adfIndicator2,
            airspeedOnes, apAltDig04, adfIndicator3, apAltDig05, compassDial, abcVor2Indicator1, abcAdfIndicator4, aceBanda, abcVor1Indicator4, abcAdfIndicator5,
            apSpdDig01, dmeFlag, abcVor1Indicator5, abcAdfIndicator6, tapaUpAceBanda, apSpdDig02, abcVor1Indicator6, apSpdDig03, ilsNeed, abcVor1Indicator7, btnNav1,
            lowerScrollView, apSpdDig04, abcVor1Indicator8, courseNeedle, btnNav2, dialImage, dmeNarrowIcon, extraImageD, vor2RdDig00,
            dmeHundreds, vtsDigit2, radialDigit1, btnAdf, altitudeTape, dmePunctuation, vtsDigit3, radialDigit2, dmeTens, radialDigit3, dpfdIndicator10,
            varBug, dmeOnes, rumboDig01, abcVor2Indicator2, dpfdIndicator12, iasIndicator5, abcVor2Indicator3, dpfdIndicator13,
            altitudeTapeAux, displayImage1, iasIndicator6, abcVor2Indicator4, dpfdHundredsIcon, displayImage2, dpfdIndicator17,
            varTapa, displayDigit1, dpfdImage, vor2DmDig00, dpfdOnesIcon, displayDigit2, dpfdAltImage, freqDigit1,
            altBanda, displayDigit3, altFlagIcon, freqDigit2, oatDig01, flagAct4Icon, freqDigit3, oatDig02,
            btnPan, altGround, dpfdIndicator22, freqPoint, oatDig03, btnHsi, dpfdIndicator23, crsDig01, freqDigit4, gcIcon,
            btnCom, altTapa, counterDigit1, crsDig02, abcVor2Indicator5, btnMap, counterDigit2, crsDig03, abcVor2Indicator6,
            flagButton, altDig01, counterDigit3, crsFlag, btnFgp, altDig02, counterDigit4, vor2EtDig00,
            btnPfd, altDig03, fmsLabelIcon, timeDigit1, btnFms, altDig04, bezelImage, crsIndicator9, bottomImage,
            altDig05, bugImage, crsIndicator10, timeColon, adfLabelIcon, crsIndicator11, timeDigit3;

    /**
     * These are the container groups, assigned in bindViews the same way as the images.
     */
    private LinearLayout
            bandaDesVsetLayout, bottomPanelLayout, bandaDesTapaLayout, apAltLayout, leftPanelLayout, adfRdLayout, iasLayout, gsVorLayout,
            headingPanel, vor1FgLayout, aceBandaLayout, apSpdLayout, dmePanel, tapaUpAceBandaLayout, coursePanel, btnNav1Layout,
            tapaDnAceBandaLayout, vientosLayout, btnNav2Layout, varFondoLayout, centerPanelContainer, vor2RdLayout, btnAdfLayout,
            varNeedleLayout, tasLayout, varBugLayout, rumboLayout, varFondoNeedleLayout, grSpLayout, varTapaLayout, hdgLayout, vor2DmLayout,
            altBandaLayout, oatLayout, btnPwrLayout, altGroundLayout, radAlLayout, crsLayout, altTapaLayout, altLayout, vor2EtLayout,
            navButtonRow, modeButtonRow, fondoLayout, bandaIasLayout, horBandaLayout;

    // Looks up the panel's layouts and images in the fragment's view.
    private void bindViews() {
        // findViewById returns null when no view under the searched root has the id. So an id
        // renamed or removed from the layout doesn't fail here; it fails later, at the first use
        // of the field. The casts fail with ClassCastException if the element with that id is no
        // longer an ImageView or LinearLayout. For example, changing a LinearLayout to another
        // ViewGroup type breaks its line below. X() is called again for every lookup, so each line
        // searches whatever X() returns at that moment.
        btnPwrLayout = (LinearLayout) X().findViewById(R.id.BtnPwrlayout);
        btnCom = (ImageView) X().findViewById(R.id.BtnCom);
        btnMap = (ImageView) X().findViewById(R.id.BtnMap);
        btnPan = (ImageView) X().findViewById(R.id.BtnPan);
        btnHsi = (ImageView) X().findViewById(R.id.BtnHsi);
        flagButton = (ImageView) X().findViewById(R.id.BtnFlag);
        btnFgp = (ImageView) X().findViewById(R.id.BtnFgp);
        btnPfd = (ImageView) X().findViewById(R.id.BtnPfd);
        btnFms = (ImageView) X().findViewById(R.id.BtnFms);
        fondoLayout = (LinearLayout) X().findViewById(R.id.FondoLayout);
        bandaIasLayout = (LinearLayout) X().findViewById(R.id.BandaIasLayout);
        // From here on, views are bound mostly in pairs: first a LinearLayout whose id ends in
        // Layout, then the ImageView with the same base id. Here altitudeTapeImage takes BandaIas,
        // the partner of BandaIasLayout. Keeping new elements next to their partner keeps that
        // pairing easy to follow.
        altitudeTapeImage = (ImageView) X().findViewById(R.id.BandaIas);
        bandaIasRojaXLayout = (LinearLayout) X().findViewById(R.id.BandaIasRojaXLayout);
        speedScrollView = (ImageView) X().findViewById(R.id.BandaIasRojaX);
        bandaIasRojaLLayout = (LinearLayout) X().findViewById(R.id.BandaIasRojaLLayout);
        markerScrollView1 = (ImageView) X().findViewById(R.id.BandaIasRojaL);
        topPanelLayout = (LinearLayout) X().findViewById(R.id.TapaBandaIasLayout);
        tapaBandaIas = (ImageView) X().findViewById(R.id.TapaBandaIas);
        bandaDesRefLayout = (LinearLayout) X().findViewById(R.id.BandaDesRefLayout);
        markerScrollView2 = (ImageView) X().findViewById(R.id.BandaDesRef);
        bottomPanelLayout2 = (LinearLayout) X().findViewById(R.id.BandaDesV1Layout);
        markerScrollView3 = (ImageView) X().findViewById(R.id.BandaDesV1);
        bandaDesVrLayout = (LinearLayout) X().findViewById(R.id.BandaDesVrLayout);
        markerScrollView4 = (ImageView) X().findViewById(R.id.BandaDesVr);
        innerLayoutB = (LinearLayout) X().findViewById(R.id.BandaDesV2Layout);
        markerScrollView5 = (ImageView) X().findViewById(R.id.BandaDesV2);
        bandaDesVsetLayout = (LinearLayout) X().findViewById(R.id.BandaDesVsetLayout);
        bandaDesVset = (ImageView) X().findViewById(R.id.BandaDesVset);
        bandaDesTapaLayout = (LinearLayout) X().findViewById(R.id.BandaDesTapaLayout);
        bandaDesTapa = (ImageView) X().findViewById(R.id.BandaDesTapa);
        iasLayout = (LinearLayout) X().findViewById(R.id.IasLayout);
        // The three Ias digit ids go to airspeedHundreds, airspeedTens and airspeedOnes in Dig01,
        // Dig02, Dig03 order. Reordering the digits in the layout changes which field drives which
        // slot.
        airspeedHundreds = (ImageView) X().findViewById(R.id.IasDig01);
        airspeedTens = (ImageView) X().findViewById(R.id.IasDig02);
        airspeedOnes = (ImageView) X().findViewById(R.id.IasDig03);
        aceBandaLayout = (LinearLayout) X().findViewById(R.id.AceBandaLayout);
        aceBanda = (ImageView) X().findViewById(R.id.AceBanda);
        tapaUpAceBandaLayout = (LinearLayout) X().findViewById(R.id.TapaUpAceBandaLayout);
        tapaUpAceBanda = (ImageView) X().findViewById(R.id.TapaUpAceBanda);
        tapaDnAceBandaLayout = (LinearLayout) X().findViewById(R.id.TapaDnAceBandaLayout);
        lowerScrollView = (ImageView) X().findViewById(R.id.TapaDnAceBanda);
        varFondoLayout = (LinearLayout) X().findViewById(R.id.VarFondoLayout);
        dialImage = (ImageView) X().findViewById(R.id.VarFondo);
        varNeedleLayout = (LinearLayout) X().findViewById(R.id.VarNeedleLayout);
        // altitudeTape holds the VarNeedle view and altitudeTapeAux holds VarFondoNeedle. Code
        // that uses these fields acts on those views.
        altitudeTape = (ImageView) X().findViewById(R.id.VarNeedle);
        varBugLayout = (LinearLayout) X().findViewById(R.id.VarBugLayout);
        varBug = (ImageView) X().findViewById(R.id.VarBug);
        varFondoNeedleLayout = (LinearLayout) X().findViewById(R.id.VarFondoNeedleLayout);
        altitudeTapeAux = (ImageView) X().findViewById(R.id.VarFondoNeedle);
        varTapaLayout = (LinearLayout) X().findViewById(R.id.VarTapaLayout);
        varTapa = (ImageView) X().findViewById(R.id.VarTapa);
        altBandaLayout = (LinearLayout) X().findViewById(R.id.AltBandaLayout);
        altBanda = (ImageView) X().findViewById(R.id.AltBanda);
        altGroundLayout = (LinearLayout) X().findViewById(R.id.AltGroundLayout);
        altGround = (ImageView) X().findViewById(R.id.AltGround);
        altTapaLayout = (LinearLayout) X().findViewById(R.id.AltTapaLayout);
        altTapa = (ImageView) X().findViewById(R.id.AltTapa);
        altLayout = (LinearLayout) X().findViewById(R.id.AltLayout);
        altDig01 = (ImageView) X().findViewById(R.id.AltDig01);
        altDig02 = (ImageView) X().findViewById(R.id.AltDig02);
        altDig03 = (ImageView) X().findViewById(R.id.AltDig03);
        altDig04 = (ImageView) X().findViewById(R.id.AltDig04);
        altDig05 = (ImageView) X().findViewById(R.id.AltDig05);
        horBandaLayout = (LinearLayout) X().findViewById(R.id.HorBandaLayout);
        largePanelImageA = (ImageView) X().findViewById(R.id.HorBanda);
        horFdLayout = (LinearLayout) X().findViewById(R.id.HorFdLayout);
        indicatorView = (ImageView) X().findViewById(R.id.HorFd);
        horTapaLayout = (LinearLayout) X().findViewById(R.id.HorTapaLayout);
        largePanelImageB = (ImageView) X().findViewById(R.id.HorTapa);
        horMarcLayout = (LinearLayout) X().findViewById(R.id.HorMarcLayout);
        centerPanelImage = (ImageView) X().findViewById(R.id.HorMarc);
        bottomLayout = (LinearLayout) X().findViewById(R.id.HorCieloLayout);
        horCielo = (ImageView) X().findViewById(R.id.HorCielo);
        topBannerContainer = (LinearLayout) X().findViewById(R.id.ApAnunLayout);
        apAnnunciator = (ImageView) X().findViewById(R.id.ApAnunAp);
        apAnnunciator5 = (ImageView) X().findViewById(R.id.ApAnunGps);
        apAnnunciator6 = (ImageView) X().findViewById(R.id.ApAnunHdg);
        apAnnunciator7 = (ImageView) X().findViewById(R.id.ApAnunNav);
        apAnnunciator8 = (ImageView) X().findViewById(R.id.ApAnunApr);
        altAnnunciator = (ImageView) X().findViewById(R.id.ApAnunAlt);
        apAnnunciator2 = (ImageView) X().findViewById(R.id.ApAnunGs);
        apAnnunciator3 = (ImageView) X().findViewById(R.id.ApAnunSpd);
        apAltLayout = (LinearLayout) X().findViewById(R.id.ApAltLayout);
        apAltDig01 = (ImageView) X().findViewById(R.id.ApAltDig01);
        apAltDig02 = (ImageView) X().findViewById(R.id.ApAltDig02);
        apAltDig03 = (ImageView) X().findViewById(R.id.ApAltDig03);
        apAltDig04 = (ImageView) X().findViewById(R.id.ApAltDig04);
        apAltDig05 = (ImageView) X().findViewById(R.id.ApAltDig05);
        apSpdLayout = (LinearLayout) X().findViewById(R.id.ApSpdLayout);
        apSpdDig01 = (ImageView) X().findViewById(R.id.ApSpdDig01);
        apSpdDig02 = (ImageView) X().findViewById(R.id.ApSpdDig02);
        apSpdDig03 = (ImageView) X().findViewById(R.id.ApSpdDig03);
        apSpdDig04 = (ImageView) X().findViewById(R.id.ApSpdDig04);
        // The Match readout ids fill fields named dme*, and the Qnh ids fill modeButtonRow,
        // bezelImage, bugImage, adfLabelIcon and the dpfd* fields. Look up the id to see which
        // element a field controls.
        centerPanelContainer = (LinearLayout) X().findViewById(R.id.MatchLayout);
        dmeNarrowIcon = (ImageView) X().findViewById(R.id.MatchDig01);
        dmeHundreds = (ImageView) X().findViewById(R.id.MatchDig02);
        dmePunctuation = (ImageView) X().findViewById(R.id.MatchDig03);
        dmeTens = (ImageView) X().findViewById(R.id.MatchDig04);
        dmeOnes = (ImageView) X().findViewById(R.id.MatchDig05);
        grSpLayout = (LinearLayout) X().findViewById(R.id.GrSpLayout);
        displayImage1 = (ImageView) X().findViewById(R.id.GrSpDig01);
        displayImage2 = (ImageView) X().findViewById(R.id.GrSpDig02);
        displayDigit1 = (ImageView) X().findViewById(R.id.GrSpDig03);
        displayDigit2 = (ImageView) X().findViewById(R.id.GrSpDig04);
        displayDigit3 = (ImageView) X().findViewById(R.id.GrSpDig05);
        radAlLayout = (LinearLayout) X().findViewById(R.id.RadAlLayout);
        dpfdIndicator22 = (ImageView) X().findViewById(R.id.RadAlDig01);
        dpfdIndicator23 = (ImageView) X().findViewById(R.id.RadAlDig02);
        counterDigit1 = (ImageView) X().findViewById(R.id.RadAlDig03);
        counterDigit2 = (ImageView) X().findViewById(R.id.RadAlDig04);
        counterDigit3 = (ImageView) X().findViewById(R.id.RadAlDig05);
        counterDigit4 = (ImageView) X().findViewById(R.id.RadAlDig06);
        modeButtonRow = (LinearLayout) X().findViewById(R.id.QnhLayout);
        bezelImage = (ImageView) X().findViewById(R.id.QnhDig01);
        bugImage = (ImageView) X().findViewById(R.id.QnhDig02);
        adfLabelIcon = (ImageView) X().findViewById(R.id.QnhDig03);
        dpfdDigit4 = (ImageView) X().findViewById(R.id.QnhDig04);
        dpfdIndicator32 = (ImageView) X().findViewById(R.id.QnhDig05);
        dpfdIndicator33 = (ImageView) X().findViewById(R.id.QnhDig06);
        dpfdIndicator34 = (ImageView) X().findViewById(R.id.QnhDig07);
        marRumbLayout = (LinearLayout) X().findViewById(R.id.MarRumbLayout);
        marRumb = (ImageView) X().findViewById(R.id.MarRumb);
        vor1MarcLayout = (LinearLayout) X().findViewById(R.id.Vor1MarcLayout);
        dialNeedle2 = (ImageView) X().findViewById(R.id.Vor1Marc);
        // The field named layout holds the RosRumbLayout container, and iasNeedle holds RosRumb.
        layout = (LinearLayout) X().findViewById(R.id.RosRumbLayout);
        iasNeedle = (ImageView) X().findViewById(R.id.RosRumb);
        adfNeedLayout = (LinearLayout) X().findViewById(R.id.AdfNeedLayout);
        adfIndicator = (ImageView) X().findViewById(R.id.AdfNeed);
        innerLayoutA = (LinearLayout) X().findViewById(R.id.Vor2NeedLayout);
        cornerImage = (ImageView) X().findViewById(R.id.Vor2Need);
        innerLayoutC = (LinearLayout) X().findViewById(R.id.Vor1NeedLayout);
        altLadderImage = (ImageView) X().findViewById(R.id.Vor1Need);
        bottomPanelLayout = (LinearLayout) X().findViewById(R.id.MarcaToLayout);
        dialNeedle4 = (ImageView) X().findViewById(R.id.MarcaTo);
        leftPanelLayout = (LinearLayout) X().findViewById(R.id.MarcaFrLayout);
        dialNeedle5 = (ImageView) X().findViewById(R.id.MarcaFr);
        gsVorLayout = (LinearLayout) X().findViewById(R.id.GsVorLayout);
        dialNeedle3 = (ImageView) X().findViewById(R.id.GsVor);
        headingPanel = (LinearLayout) X().findViewById(R.id.MoscaLayout);
        compassDial = (ImageView) X().findViewById(R.id.Mosca);
        dmePanel = (LinearLayout) X().findViewById(R.id.IlsMarcLayout);
        dmeFlag = (ImageView) X().findViewById(R.id.IlsMarc);
        coursePanel = (LinearLayout) X().findViewById(R.id.IlsNeedLayout);
        ilsNeed = (ImageView) X().findViewById(R.id.IlsNeed);
        vientosLayout = (LinearLayout) X().findViewById(R.id.VientosLayout);
        courseNeedle = (ImageView) X().findViewById(R.id.NeedleVientos);
        extraImageD = (ImageView) X().findViewById(R.id.VtsDigit1);
        vtsDigit2 = (ImageView) X().findViewById(R.id.VtsDigit2);
        vtsDigit3 = (ImageView) X().findViewById(R.id.VtsDigit3);
        rumboLayout = (LinearLayout) X().findViewById(R.id.RumboLayout);
        rumboDig01 = (ImageView) X().findViewById(R.id.RumboDig01);
        iasIndicator5 = (ImageView) X().findViewById(R.id.RumboDig02);
        iasIndicator6 = (ImageView) X().findViewById(R.id.RumboDig03);
        hdgLayout = (LinearLayout) X().findViewById(R.id.HdgLayout);
        dpfdImage = (ImageView) X().findViewById(R.id.HdgDig01);
        dpfdAltImage = (ImageView) X().findViewById(R.id.HdgDig02);
        altFlagIcon = (ImageView) X().findViewById(R.id.HdgDig03);
        flagAct4Icon = (ImageView) X().findViewById(R.id.HdgFlag);
        crsLayout = (LinearLayout) X().findViewById(R.id.CrsLayout);
        crsDig01 = (ImageView) X().findViewById(R.id.CrsDig01);
        crsDig02 = (ImageView) X().findViewById(R.id.CrsDig02);
        crsDig03 = (ImageView) X().findViewById(R.id.CrsDig03);
        crsFlag = (ImageView) X().findViewById(R.id.CrsFlag);
        // Each Vor1 readout starts with a Dig00 slot. Vor1Rd runs Dig00 to Dig06, Vor1Dm Dig00 to
        // Dig07, and Vor1Et Dig00 to Dig08. The Vor2 readouts below use the same ranges, so the
        // two radios' rows have matching slot counts.
        navButtonRow = (LinearLayout) X().findViewById(R.id.Vor1RdLayout);
        fmsLabelIcon = (ImageView) X().findViewById(R.id.Vor1RdDig00);
        crsIndicator9 = (ImageView) X().findViewById(R.id.Vor1RdDig01);
        crsIndicator10 = (ImageView) X().findViewById(R.id.Vor1RdDig02);
        crsIndicator11 = (ImageView) X().findViewById(R.id.Vor1RdDig03);
        abcVor1Indicator9 = (ImageView) X().findViewById(R.id.Vor1RdDig04);
        abcVor1Indicator10 = (ImageView) X().findViewById(R.id.Vor1RdDig05);
        abcVor1Indicator11 = (ImageView) X().findViewById(R.id.Vor1RdDig06);
        adfRow = (LinearLayout) X().findViewById(R.id.Vor1DmLayout);
        vor1DmDig00 = (ImageView) X().findViewById(R.id.Vor1DmDig00);
        barImage = (ImageView) X().findViewById(R.id.Vor1DmDig01);
        courseTens = (ImageView) X().findViewById(R.id.Vor1DmDig02);
        badgeImage = (ImageView) X().findViewById(R.id.Vor1DmDig03);
        coursePunctuation = (ImageView) X().findViewById(R.id.Vor1DmDig04);
        compassImage = (ImageView) X().findViewById(R.id.Vor1DmDig05);
        abcVor1Indicator12 = (ImageView) X().findViewById(R.id.Vor1DmDig06);
        abcVor1Indicator13 = (ImageView) X().findViewById(R.id.Vor1DmDig07);
        innerLayoutD = (LinearLayout) X().findViewById(R.id.Vor1EtLayout);
        sideBarImage = (ImageView) X().findViewById(R.id.Vor1EtDig00);
        crsIndicator17 = (ImageView) X().findViewById(R.id.Vor1EtDig01);
        crsIndicator1 = (ImageView) X().findViewById(R.id.Vor1EtDig02);
        crsIndicator2 = (ImageView) X().findViewById(R.id.Vor1EtDig03);
        crsIndicator3 = (ImageView) X().findViewById(R.id.Vor1EtDig04);
        crsIndicator4 = (ImageView) X().findViewById(R.id.Vor1EtDig05);
        abcVor1Indicator1 = (ImageView) X().findViewById(R.id.Vor1EtDig06);
        abcVor1Indicator2 = (ImageView) X().findViewById(R.id.Vor1EtDig07);
        abcVor1Indicator3 = (ImageView) X().findViewById(R.id.Vor1EtDig08);
        vor1FgLayout = (LinearLayout) X().findViewById(R.id.Vor1FgLayout);
        // The NAV1 flag uses the id Nav1Flag, while its container is Vor1FgLayout and its ident
        // digits are Vor1IdDig01 to Vor1IdDig05. The Vor2 group (Nav2Flag) and the Adf group
        // (AdfFlag) follow the same pattern: one flag plus five ident digits.
        abcVor2Indicator1 = (ImageView) X().findViewById(R.id.Nav1Flag);
        abcVor1Indicator4 = (ImageView) X().findViewById(R.id.Vor1IdDig01);
        abcVor1Indicator5 = (ImageView) X().findViewById(R.id.Vor1IdDig02);
        abcVor1Indicator6 = (ImageView) X().findViewById(R.id.Vor1IdDig03);
        abcVor1Indicator7 = (ImageView) X().findViewById(R.id.Vor1IdDig04);
        abcVor1Indicator8 = (ImageView) X().findViewById(R.id.Vor1IdDig05);
        vor2RdLayout = (LinearLayout) X().findViewById(R.id.Vor2RdLayout);
        vor2RdDig00 = (ImageView) X().findViewById(R.id.Vor2RdDig00);
        radialDigit1 = (ImageView) X().findViewById(R.id.Vor2RdDig01);
        radialDigit2 = (ImageView) X().findViewById(R.id.Vor2RdDig02);
        radialDigit3 = (ImageView) X().findViewById(R.id.Vor2RdDig03);
        abcVor2Indicator2 = (ImageView) X().findViewById(R.id.Vor2RdDig04);
        abcVor2Indicator3 = (ImageView) X().findViewById(R.id.Vor2RdDig05);
        abcVor2Indicator4 = (ImageView) X().findViewById(R.id.Vor2RdDig06);
        vor2DmLayout = (LinearLayout) X().findViewById(R.id.Vor2DmLayout);
        vor2DmDig00 = (ImageView) X().findViewById(R.id.Vor2DmDig00);
        freqDigit1 = (ImageView) X().findViewById(R.id.Vor2DmDig01);
        freqDigit2 = (ImageView) X().findViewById(R.id.Vor2DmDig02);
        freqDigit3 = (ImageView) X().findViewById(R.id.Vor2DmDig03);
        freqPoint = (ImageView) X().findViewById(R.id.Vor2DmDig04);
        freqDigit4 = (ImageView) X().findViewById(R.id.Vor2DmDig05);
        abcVor2Indicator5 = (ImageView) X().findViewById(R.id.Vor2DmDig06);
        abcVor2Indicator6 = (ImageView) X().findViewById(R.id.Vor2DmDig07);
        vor2EtLayout = (LinearLayout) X().findViewById(R.id.Vor2EtLayout);
        vor2EtDig00 = (ImageView) X().findViewById(R.id.Vor2EtDig00);
        timeDigit1 = (ImageView) X().findViewById(R.id.Vor2EtDig01);
        bottomImage = (ImageView) X().findViewById(R.id.Vor2EtDig02);
        timeColon = (ImageView) X().findViewById(R.id.Vor2EtDig03);
        timeDigit3 = (ImageView) X().findViewById(R.id.Vor2EtDig04);
        timeDigit4 = (ImageView) X().findViewById(R.id.Vor2EtDig05);
        abcVor2Indicator7 = (ImageView) X().findViewById(R.id.Vor2EtDig06);
        abcVor2Indicator8 = (ImageView) X().findViewById(R.id.Vor2EtDig07);
        abcVor2Indicator9 = (ImageView) X().findViewById(R.id.Vor2EtDig08);
        vor2FgLayout = (LinearLayout) X().findViewById(R.id.Vor2FgLayout);
        abcVor2Indicator10 = (ImageView) X().findViewById(R.id.Nav2Flag);
        abcVor2Indicator11 = (ImageView) X().findViewById(R.id.Vor2IdDig01);
        abcVor2Indicator12 = (ImageView) X().findViewById(R.id.Vor2IdDig02);
        abcVor2Indicator13 = (ImageView) X().findViewById(R.id.Vor2IdDig03);
        abcVor2Indicator14 = (ImageView) X().findViewById(R.id.Vor2IdDig04);
        abcVor2Indicator15 = (ImageView) X().findViewById(R.id.Vor2IdDig05);
        adfFgLayout = (LinearLayout) X().findViewById(R.id.AdfFgLayout);
        abcAdfIndicator8 = (ImageView) X().findViewById(R.id.AdfFlag);
        abcAdfIndicator9 = (ImageView) X().findViewById(R.id.AdfIdDig01);
        abcAdfIndicator10 = (ImageView) X().findViewById(R.id.AdfIdDig02);
        abcAdfIndicator1 = (ImageView) X().findViewById(R.id.AdfIdDig03);
        abcAdfIndicator2 = (ImageView) X().findViewById(R.id.AdfIdDig04);
        abcAdfIndicator3 = (ImageView) X().findViewById(R.id.AdfIdDig05);
        adfRdLayout = (LinearLayout) X().findViewById(R.id.AdfRdLayout);
        // The Adf readout starts at AdfRdDig00 and runs to AdfRdDig06, the same range as the Vor
        // Rd readouts.
        adfRdDig00 = (ImageView) X().findViewById(R.id.AdfRdDig00);
        adfIndicator1 = (ImageView) X().findViewById(R.id.AdfRdDig01);
        adfIndicator2 = (ImageView) X().findViewById(R.id.AdfRdDig02);
        adfIndicator3 = (ImageView) X().findViewById(R.id.AdfRdDig03);
        abcAdfIndicator4 = (ImageView) X().findViewById(R.id.AdfRdDig04);
        abcAdfIndicator5 = (ImageView) X().findViewById(R.id.AdfRdDig05);
        abcAdfIndicator6 = (ImageView) X().findViewById(R.id.AdfRdDig06);
        // Each of the three radio selector buttons is bound together with its own LinearLayout. In
        // the button row bound at the top, only the power button has a layout id (BtnPwrlayout),
        // and the other buttons are bound without one.
        btnNav1Layout = (LinearLayout) X().findViewById(R.id.BtnNav1Layout);
        btnNav1 = (ImageView) X().findViewById(R.id.BtnNav1);
        btnNav2Layout = (LinearLayout) X().findViewById(R.id.BtnNav2Layout);
        btnNav2 = (ImageView) X().findViewById(R.id.BtnNav2);
        btnAdfLayout = (LinearLayout) X().findViewById(R.id.BtnAdfLayout);
        btnAdf = (ImageView) X().findViewById(R.id.BtnAdf);
        // The Tas readout has six digit slots, Dig01 to Dig06, and the Oat readout below has four.
        tasLayout = (LinearLayout) X().findViewById(R.id.TasLayout);
        dpfdIndicator10 = (ImageView) X().findViewById(R.id.TasDig01);
        dpfdIndicator12 = (ImageView) X().findViewById(R.id.TasDig02);
        dpfdIndicator13 = (ImageView) X().findViewById(R.id.TasDig03);
        dpfdHundredsIcon = (ImageView) X().findViewById(R.id.TasDig04);
        dpfdIndicator17 = (ImageView) X().findViewById(R.id.TasDig05);
        dpfdOnesIcon = (ImageView) X().findViewById(R.id.TasDig06);
        oatLayout = (LinearLayout) X().findViewById(R.id.OatLayout);
        oatDig01 = (ImageView) X().findViewById(R.id.OatDig01);
        oatDig02 = (ImageView) X().findViewById(R.id.OatDig02);
        oatDig03 = (ImageView) X().findViewById(R.id.OatDig03);
        gcIcon = (ImageView) X().findViewById(R.id.OatDig04);
    }
}
