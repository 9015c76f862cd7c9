package com.lorridex.fsradiopanel;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;

/**
 * This silences the lint warning about touch listeners that never call performClick, for every
 * member of this class, not just one method.
 */
@SuppressLint("ClickableViewAccessibility")
public class RadioPanelFragment extends Fragment {
    /**
     * This field holds the view with id BtnSlkDer03, as bindViews assigns it. Field names in this
     * class do not always match the id they hold, so check the id in bindViews before relying on a
     * name.
     */
    private ImageView padTile46;
    /**
     * Each BtnSlkDer button comes as a LinearLayout wrapper plus the ImageView inside it. The two
     * are looked up by separate ids (BtnSlkDer04Layout and BtnSlkDer04), so both ids must exist in
     * the layout.
     */
    private LinearLayout btnSlkDer04Layout;
    private ImageView btnSlkDer04;
    private LinearLayout btnSlkDer05Layout;
    private ImageView btnSlkDer05;
    private LinearLayout btnSlkDer06Layout;
    private ImageView btnSlkDer06;
    /**
     * The top center line has ten cells, Dig01 to Dig10, where the other display rows have twelve.
     */
    private LinearLayout lineTopCenterLayout;
    /**
     * The cell fields are numbered from 01, with two digits, to match the id suffixes. For
     * example, the tenth cell is Dig10, not Dig9.
     */
    private ImageView lineTopCenterDig01;
    private ImageView lineTopCenterDig02;
    private ImageView lineTopCenterDig03;
    private ImageView lineTopCenterDig04;
    private ImageView lineTopCenterDig05;
    private ImageView lineTopCenterDig06;
    private ImageView lineTopCenterDig07;
    private ImageView lineTopCenterDig08;
    private ImageView lineTopCenterDig09;
    private ImageView lineTopCenterDig10;
    /**
     * Each display row is a LinearLayout followed by twelve ImageView cells. The row id ends in
     * Layout and the cells in Dig01 to Dig12.
     */
    private LinearLayout slk1TitIzqLayout;
    private ImageView slk1TitIzqDig01;
    private ImageView slk1TitIzqDig02;
    private ImageView slk1TitIzqDig03;
    private ImageView slk1TitIzqDig04;
    private ImageView slk1TitIzqDig05;
    private ImageView slk1TitIzqDig06;
    private ImageView slk1TitIzqDig07;
    /**
     * Field declaration order has no effect in Java. After slk1TitIzqDig07 this list continues
     * with a field of another row, because cells 08 to 12 of Slk1TitIzq are held by fields with
     * other names, assigned in bindViews.
     */
    private ImageView slk2TitIzqDig08;
    private ImageView slk2TitIzqDig09;
    private ImageView slk2TitIzqDig10;
    private ImageView slk2TitIzqDig11;
    private ImageView slk2TitIzqDig12;
    /**
     * This is the only Slk2 row on this side declared here under a slk2...Layout name. The
     * Slk2TitIzq row itself is held by keyboardRow1.
     */
    private LinearLayout slk2DatIzqLayout;
    private ImageView slk2DatIzqDig01;
    private ImageView slk2DatIzqDig02;
    private ImageView slk2DatIzqDig03;
    private ImageView slk2DatIzqDig04;
    private ImageView slk2DatIzqDig05;
    private ImageView slk2DatIzqDig06;
    private ImageView slk2DatIzqDig07;
    private ImageView slk2DatIzqDig08;
    private ImageView slk2DatIzqDig09;
    private ImageView slk2DatIzqDig10;
    private ImageView slk2DatIzqDig11;
    private ImageView slk2DatIzqDig12;
    /**
     * The Slk3TitIzq cells 08 to 12 are held by the line3LabelChar fields, not by slk3TitIzqDig
     * fields.
     */
    private LinearLayout slk3TitIzqLayout;
    private ImageView slk3TitIzqDig01;
    private ImageView slk3TitIzqDig02;
    private ImageView slk3TitIzqDig03;
    private ImageView slk3TitIzqDig04;
    private ImageView slk3TitIzqDig05;
    private ImageView slk3TitIzqDig06;
    private ImageView slk3TitIzqDig07;
    private ImageView slk4TitIzqDig08;
    private ImageView slk4TitIzqDig09;
    private ImageView slk4TitIzqDig10;
    private ImageView slk4TitIzqDig11;
    private ImageView slk4TitIzqDig12;
    /**
     * The Slk4DatIzq row and all twelve of its cells are held by fields named after their ids.
     */
    private LinearLayout slk4DatIzqLayout;
    private ImageView slk4DatIzqDig01;
    private ImageView slk4DatIzqDig02;
    private ImageView slk4DatIzqDig03;
    private ImageView slk4DatIzqDig04;
    private ImageView slk4DatIzqDig05;
    private ImageView slk4DatIzqDig06;
    private ImageView slk4DatIzqDig07;
    private ImageView slk4DatIzqDig08;
    private ImageView slk4DatIzqDig09;
    private ImageView slk4DatIzqDig10;
    private ImageView slk4DatIzqDig11;
    private ImageView slk4DatIzqDig12;
    /**
     * Only cells 01 to 07 of Slk5TitIzq are declared here. Cell 09 goes to padTile50, and 08, 10,
     * 11 and 12 go to slk5TitIzqDig fields assigned in bindViews.
     */
    private LinearLayout slk5TitIzqLayout;
    private ImageView slk5TitIzqDig01;
    private ImageView slk5TitIzqDig02;
    private ImageView slk5TitIzqDig03;
    private ImageView slk5TitIzqDig04;
    private ImageView slk5TitIzqDig05;
    private ImageView slk5TitIzqDig06;
    private ImageView slk5TitIzqDig07;
    /**
     * These five fields hold cells 08 to 12 of Slk6DatIzq. Its row layout is held by navPanelRow.
     */
    private ImageView slk6DatIzqDig08;
    private ImageView slk6DatIzqDig09;
    private ImageView slk6DatIzqDig10;
    private ImageView slk6DatIzqDig11;
    private ImageView slk6DatIzqDig12;
    /**
     * This is the first row on the Der side. Like the Izq side, each row has one LinearLayout and
     * twelve cells.
     */
    private LinearLayout slk1TitDerLayout;
    private ImageView slk1TitDerDig01;
    private ImageView slk1TitDerDig02;
    private ImageView slk1TitDerDig03;
    private ImageView slk1TitDerDig04;
    private ImageView slk1TitDerDig05;
    private ImageView slk1TitDerDig06;
    private ImageView slk1TitDerDig07;
    private ImageView slk1TitDerDig08;
    private ImageView slk1TitDerDig09;
    private ImageView slk1TitDerDig10;
    private ImageView slk1TitDerDig11;
    private ImageView slk1TitDerDig12;
    /**
     * Cells 08 to 12 of Slk1DatDer are held by routeChar7, routeChar8, dataButton, routeChar10 and
     * enterImage, not by fields declared here.
     */
    private LinearLayout slk1DatDerLayout;
    private ImageView slk1DatDerDig01;
    private ImageView slk1DatDerDig02;
    private ImageView slk1DatDerDig03;
    private ImageView slk1DatDerDig04;
    private ImageView slk1DatDerDig05;
    private ImageView slk1DatDerDig06;
    private ImageView slk1DatDerDig07;
    /**
     * These hold cells 08 to 12 of Slk2DatDer. Cells 01 to 07 are held by the fourthRowCell
     * fields.
     */
    private ImageView slk2DatDerDig08;
    private ImageView slk2DatDerDig09;
    private ImageView slk2DatDerDig10;
    private ImageView slk2DatDerDig11;
    private ImageView slk2DatDerDig12;
    /**
     * All twelve Slk3TitDer cells, and the row layout, are held by fields named after their ids.
     */
    private LinearLayout slk3TitDerLayout;
    private ImageView slk3TitDerDig01;
    private ImageView slk3TitDerDig02;
    private ImageView slk3TitDerDig03;
    private ImageView slk3TitDerDig04;
    private ImageView slk3TitDerDig05;
    private ImageView slk3TitDerDig06;
    private ImageView slk3TitDerDig07;
    private ImageView slk3TitDerDig08;
    private ImageView slk3TitDerDig09;
    private ImageView slk3TitDerDig10;
    private ImageView slk3TitDerDig11;
    private ImageView slk3TitDerDig12;
    /**
     * In Slk3DatDer only cells 01 to 04, 06 and 07 are named after their ids. Cell 05 goes to
     * arrowIcon and cells 08 to 12 to the eighthRowCell fields.
     */
    private LinearLayout slk3DatDerLayout;
    private ImageView slk3DatDerDig01;
    private ImageView slk3DatDerDig02;
    private ImageView slk3DatDerDig03;
    private ImageView slk3DatDerDig04;
    /**
     * Despite its name, this is cell 05 of the Slk3DatDer row. It has the same type as its
     * neighbours and is bound the same way.
     */
    private ImageView arrowIcon;
    private ImageView slk3DatDerDig06;
    private ImageView slk3DatDerDig07;
    /**
     * These are cells 08 to 12 of Slk4DatDer. Cells 01 to 07 of that row are held by the
     * line9TextChar fields.
     */
    private ImageView slk4DatDerDig08;
    private ImageView slk4DatDerDig09;
    private ImageView slk4DatDerDig10;
    private ImageView slk4DatDerDig11;
    private ImageView slk4DatDerDig12;
    /**
     * All twelve Slk5TitDer cells, and the row layout, are held by fields named after their ids.
     */
    private LinearLayout slk5TitDerLayout;
    private ImageView slk5TitDerDig01;
    private ImageView slk5TitDerDig02;
    private ImageView slk5TitDerDig03;
    private ImageView slk5TitDerDig04;
    private ImageView slk5TitDerDig05;
    private ImageView slk5TitDerDig06;
    private ImageView slk5TitDerDig07;
    private ImageView slk5TitDerDig08;
    private ImageView slk5TitDerDig09;
    private ImageView slk5TitDerDig10;
    private ImageView slk5TitDerDig11;
    private ImageView slk5TitDerDig12;
    /**
     * In Slk5DatDer, cell 05 goes to backIcon, cell 10 to panelButton40 and cell 12 to
     * keyEHighlight. The other cells keep names that match their ids.
     */
    private LinearLayout slk5DatDerLayout;
    private ImageView slk5DatDerDig01;
    private ImageView slk5DatDerDig02;
    private ImageView slk5DatDerDig03;
    private ImageView slk5DatDerDig04;
    /**
     * Despite its name, this is cell 05 of the Slk5DatDer row.
     */
    private ImageView backIcon;
    private ImageView slk5DatDerDig06;
    private ImageView slk5DatDerDig07;
    /**
     * These are scratch pad cells 08 to 12. Cells 01 to 07 are held by a mix of scratchPadDig and
     * inputChar fields.
     */
    private ImageView scratchPadDig08;
    private ImageView scratchPadDig09;
    private ImageView scratchPadDig10;
    private ImageView scratchPadDig11;
    private ImageView scratchPadDig12;
    /**
     * The key rows start here. Each row is a LinearLayout holding ImageView keys, and the layout
     * and each key are looked up by their own id.
     */
    private LinearLayout tecPag01Layout;
    private ImageView teclaStatus;
    private ImageView teclaFpln;
    private ImageView teclaDepArr;
    private ImageView teclaLegs;
    private ImageView teclaExec;
    /**
     * This key row binds only two keys, TeclaLoad and TeclaSave.
     */
    private LinearLayout tecPag02Layout;
    private ImageView teclaLoad;
    private ImageView teclaSave;
    /**
     * This key row binds only two keys, TeclaImport and TeclaPrint.
     */
    private LinearLayout tecPag03Layout;
    private ImageView teclaImport;
    private ImageView teclaPrint;
    /**
     * The TecTec rows hold the character keys. TecTec01 has the five keys A to E.
     */
    private LinearLayout tecTec01Layout;
    private ImageView teclaA;
    private ImageView teclaB;
    private ImageView teclaC;
    private ImageView teclaD;
    private ImageView teclaE;
    private LinearLayout tecTec02Layout;
    private ImageView teclaF;
    private ImageView teclaG;
    /**
     * V to Y sit in TecTec05 with 7, 8, 9 and U. Only these four keep field names that match their
     * ids.
     */
    private ImageView teclaV;
    private ImageView teclaW;
    private ImageView teclaX;
    private ImageView teclaY;
    /**
     * TecTec06 holds five keys: 0, Z, Guion, Del and Clr.
     */
    private LinearLayout tecTec06Layout;
    private ImageView tecla0;
    private ImageView teclaZ;
    private ImageView teclaGuion;
    private ImageView teclaDel;
    private ImageView teclaClr;

    /**
     * This looks up every panel view by id and stores it in a field. It must run after the views
     * behind X() exist; otherwise every lookup returns null and each field stays null. Because
     * findViewById is generic, each result is cast to the field's declared type. If the layout
     * element with an id has a different type (for example a LinearLayout where the field is an
     * ImageView), the assignment throws ClassCastException. A missing id gives null, not an
     * exception, and that only fails later, when the field is used.
     */
    private void bindViews() {
        // All ids come from the R class of com.lorridex.fsradiopanel.trial, not from this
        // fragment's own package. Any id added to the layout has to be referenced through that
        // same class.
        btnPwrlayout = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnPwrlayout);
        padTile52 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnCom);
        padTile55 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnMap);
        padTile49 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnHsi);
        padTile56 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnPfd);
        // The BtnFlag view is held by connectFlagImage. The field name, not the id, is what the
        // rest of the class uses.
        connectFlagImage = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnFlag);
        padTile60 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnFgp);
        padTile62 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnPan);
        btnFms = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnFms);
        // From here the Izq side buttons come in pairs: first the wrapper with the Layout suffix,
        // then the button image. For BtnSlkIzq01 the image is held by padTile66.
        btnSlkIzq01Layout = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkIzq01Layout);
        padTile66 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkIzq01);
        btnSlkIzq02Layout = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkIzq02Layout);
        padTile69 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkIzq02);
        btnSlkIzq03Layout = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkIzq03Layout);
        padTile71 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkIzq03);
        btnSlkIzq04Layout = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkIzq04Layout);
        padTile75 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkIzq04);
        btnSlkIzq05Layout = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkIzq05Layout);
        padTile78 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkIzq05);
        btnSlkIzq06Layout = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkIzq06Layout);
        padTile81 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkIzq06);
        // The Der side buttons follow the same wrapper-then-image pattern. Their images go to
        // padTile83, ledMaster, padTile46, then btnSlkDer04 to 06.
        btnSlkDer01Layout = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkDer01Layout);
        padTile83 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkDer01);
        btnSlkDer02Layout = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkDer02Layout);
        // The BtnSlkDer02 image is stored in ledMaster.
        ledMaster = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkDer02);
        btnSlkDer03Layout = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkDer03Layout);
        // The BtnSlkDer03 image is stored in padTile46.
        padTile46 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkDer03);
        btnSlkDer04Layout = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkDer04Layout);
        btnSlkDer04 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkDer04);
        btnSlkDer05Layout = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkDer05Layout);
        btnSlkDer05 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkDer05);
        btnSlkDer06Layout = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkDer06Layout);
        btnSlkDer06 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkDer06);
        // The top center line: one layout and ten cells, Dig01 to Dig10.
        lineTopCenterLayout = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.LineTopCenterLayout);
        lineTopCenterDig01 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.LineTopCenterDig01);
        lineTopCenterDig02 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.LineTopCenterDig02);
        lineTopCenterDig03 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.LineTopCenterDig03);
        lineTopCenterDig04 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.LineTopCenterDig04);
        lineTopCenterDig05 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.LineTopCenterDig05);
        lineTopCenterDig06 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.LineTopCenterDig06);
        lineTopCenterDig07 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.LineTopCenterDig07);
        lineTopCenterDig08 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.LineTopCenterDig08);
        lineTopCenterDig09 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.LineTopCenterDig09);
        lineTopCenterDig10 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.LineTopCenterDig10);
        // From here each display row binds its layout first and then cells Dig01 to Dig12 in
        // order. For example, row Slk1TitIzq gives 1 + 12 = 13 lookups.
        slk1TitIzqLayout = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitIzqLayout);
        slk1TitIzqDig01 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitIzqDig01);
        slk1TitIzqDig02 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitIzqDig02);
        slk1TitIzqDig03 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitIzqDig03);
        slk1TitIzqDig04 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitIzqDig04);
        slk1TitIzqDig05 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitIzqDig05);
        slk1TitIzqDig06 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitIzqDig06);
        slk1TitIzqDig07 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitIzqDig07);
        // Cells 08 to 12 of Slk1TitIzq go to thirdRowCell8, thirdRowCell9, ledComm, thirdRowCell11
        // and ledEncoder, in that order.
        thirdRowCell8 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitIzqDig08);
        thirdRowCell9 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitIzqDig09);
        ledComm = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitIzqDig10);
        thirdRowCell11 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitIzqDig11);
        ledEncoder = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitIzqDig12);
        // The Slk1DatIzq row is held by panelRow1. Its cells go mostly to topRowCell fields, but
        // cell 03 goes to slk1DatIzqDig03 and cell 06 to ledTest.
        panelRow1 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatIzqLayout);
        topRowCell1 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatIzqDig01);
        topRowCell2 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatIzqDig02);
        slk1DatIzqDig03 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatIzqDig03);
        topRowCell4 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatIzqDig04);
        topRowCell5 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatIzqDig05);
        ledTest = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatIzqDig06);
        topRowCell7 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatIzqDig07);
        topRowCell8 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatIzqDig08);
        topRowCell9 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatIzqDig09);
        topRowCell10 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatIzqDig10);
        topRowCell11 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatIzqDig11);
        topRowCell12 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatIzqDig12);
        // The Slk2TitIzq row is held by keyboardRow1, and its cells 01 to 07 by seventhRowCell1 to
        // seventhRowCell7.
        keyboardRow1 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitIzqLayout);
        seventhRowCell1 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitIzqDig01);
        seventhRowCell2 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitIzqDig02);
        seventhRowCell3 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitIzqDig03);
        seventhRowCell4 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitIzqDig04);
        seventhRowCell5 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitIzqDig05);
        seventhRowCell6 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitIzqDig06);
        seventhRowCell7 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitIzqDig07);
        slk2TitIzqDig08 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitIzqDig08);
        slk2TitIzqDig09 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitIzqDig09);
        slk2TitIzqDig10 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitIzqDig10);
        slk2TitIzqDig11 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitIzqDig11);
        slk2TitIzqDig12 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitIzqDig12);
        // All of the Slk2DatIzq row binds to fields named after its ids.
        slk2DatIzqLayout = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatIzqLayout);
        slk2DatIzqDig01 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatIzqDig01);
        slk2DatIzqDig02 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatIzqDig02);
        slk2DatIzqDig03 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatIzqDig03);
        slk2DatIzqDig04 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatIzqDig04);
        slk2DatIzqDig05 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatIzqDig05);
        slk2DatIzqDig06 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatIzqDig06);
        slk2DatIzqDig07 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatIzqDig07);
        slk2DatIzqDig08 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatIzqDig08);
        slk2DatIzqDig09 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatIzqDig09);
        slk2DatIzqDig10 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatIzqDig10);
        slk2DatIzqDig11 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatIzqDig11);
        slk2DatIzqDig12 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatIzqDig12);
        // The Slk3TitIzq row and cells 01 to 07 are named after their ids. Cells 08 to 12 follow
        // in the next group.
        slk3TitIzqLayout = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitIzqLayout);
        slk3TitIzqDig01 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitIzqDig01);
        slk3TitIzqDig02 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitIzqDig02);
        slk3TitIzqDig03 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitIzqDig03);
        slk3TitIzqDig04 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitIzqDig04);
        slk3TitIzqDig05 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitIzqDig05);
        slk3TitIzqDig06 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitIzqDig06);
        slk3TitIzqDig07 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitIzqDig07);
        // Cells Dig08 to Dig12 go to line3LabelChar7 to line3LabelChar11. Each field number is one
        // less than its id number, so Dig08 is held by line3LabelChar7.
        line3LabelChar7 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitIzqDig08);
        line3LabelChar8 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitIzqDig09);
        line3LabelChar9 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitIzqDig10);
        line3LabelChar10 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitIzqDig11);
        line3LabelChar11 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitIzqDig12);
        // The Slk3DatIzq row is held by panelRow2. Its cells go to ninthRowCell fields, except
        // cell 03, which goes to ledNav2.
        panelRow2 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatIzqLayout);
        ninthRowCell1 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatIzqDig01);
        ninthRowCell2 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatIzqDig02);
        ledNav2 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatIzqDig03);
        ninthRowCell4 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatIzqDig04);
        ninthRowCell5 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatIzqDig05);
        ninthRowCell6 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatIzqDig06);
        ninthRowCell7 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatIzqDig07);
        ninthRowCell8 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatIzqDig08);
        ninthRowCell9 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatIzqDig09);
        ninthRowCell10 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatIzqDig10);
        ninthRowCell11 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatIzqDig11);
        ninthRowCell12 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatIzqDig12);
        // The Slk4TitIzq row is held by comPanelRow. Its cells 01 to 07 go to line4LabelChar0 to
        // line4LabelChar6, counting from zero, so Dig01 is held by line4LabelChar0.
        comPanelRow = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitIzqLayout);
        line4LabelChar0 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitIzqDig01);
        line4LabelChar1 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitIzqDig02);
        line4LabelChar2 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitIzqDig03);
        line4LabelChar3 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitIzqDig04);
        line4LabelChar4 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitIzqDig05);
        line4LabelChar5 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitIzqDig06);
        line4LabelChar6 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitIzqDig07);
        slk4TitIzqDig08 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitIzqDig08);
        slk4TitIzqDig09 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitIzqDig09);
        slk4TitIzqDig10 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitIzqDig10);
        slk4TitIzqDig11 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitIzqDig11);
        slk4TitIzqDig12 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitIzqDig12);
        // The whole Slk4DatIzq row binds to fields named after its ids.
        slk4DatIzqLayout = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatIzqLayout);
        slk4DatIzqDig01 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatIzqDig01);
        slk4DatIzqDig02 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatIzqDig02);
        slk4DatIzqDig03 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatIzqDig03);
        slk4DatIzqDig04 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatIzqDig04);
        slk4DatIzqDig05 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatIzqDig05);
        slk4DatIzqDig06 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatIzqDig06);
        slk4DatIzqDig07 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatIzqDig07);
        slk4DatIzqDig08 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatIzqDig08);
        slk4DatIzqDig09 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatIzqDig09);
        slk4DatIzqDig10 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatIzqDig10);
        slk4DatIzqDig11 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatIzqDig11);
        slk4DatIzqDig12 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatIzqDig12);
        // In Slk5TitIzq only cell 09 uses a differently named field, padTile50.
        slk5TitIzqLayout = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitIzqLayout);
        slk5TitIzqDig01 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitIzqDig01);
        slk5TitIzqDig02 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitIzqDig02);
        slk5TitIzqDig03 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitIzqDig03);
        slk5TitIzqDig04 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitIzqDig04);
        slk5TitIzqDig05 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitIzqDig05);
        slk5TitIzqDig06 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitIzqDig06);
        slk5TitIzqDig07 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitIzqDig07);
        slk5TitIzqDig08 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitIzqDig08);
        padTile50 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitIzqDig09);
        slk5TitIzqDig10 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitIzqDig10);
        slk5TitIzqDig11 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitIzqDig11);
        slk5TitIzqDig12 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitIzqDig12);
        // The Slk5DatIzq row is held by panelRow3. Its twelve cells keep names that match their
        // ids.
        panelRow3 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatIzqLayout);
        slk5DatIzqDig01 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatIzqDig01);
        slk5DatIzqDig02 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatIzqDig02);
        slk5DatIzqDig03 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatIzqDig03);
        slk5DatIzqDig04 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatIzqDig04);
        slk5DatIzqDig05 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatIzqDig05);
        slk5DatIzqDig06 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatIzqDig06);
        slk5DatIzqDig07 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatIzqDig07);
        slk5DatIzqDig08 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatIzqDig08);
        slk5DatIzqDig09 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatIzqDig09);
        slk5DatIzqDig10 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatIzqDig10);
        slk5DatIzqDig11 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatIzqDig11);
        slk5DatIzqDig12 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatIzqDig12);
        // On this side Slk6 is looked up only as a Dat row. Its layout is held by navPanelRow.
        navPanelRow = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatIzqLayout);
        slk6DatIzqDig01 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatIzqDig01);
        slk6DatIzqDig02 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatIzqDig02);
        slk6DatIzqDig03 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatIzqDig03);
        slk6DatIzqDig04 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatIzqDig04);
        slk6DatIzqDig05 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatIzqDig05);
        slk6DatIzqDig06 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatIzqDig06);
        slk6DatIzqDig07 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatIzqDig07);
        slk6DatIzqDig08 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatIzqDig08);
        slk6DatIzqDig09 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatIzqDig09);
        slk6DatIzqDig10 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatIzqDig10);
        slk6DatIzqDig11 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatIzqDig11);
        slk6DatIzqDig12 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatIzqDig12);
        // The Der side rows start here. They use the same layout-then-twelve-cells order as the
        // Izq side.
        slk1TitDerLayout = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitDerLayout);
        slk1TitDerDig01 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitDerDig01);
        slk1TitDerDig02 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitDerDig02);
        slk1TitDerDig03 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitDerDig03);
        slk1TitDerDig04 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitDerDig04);
        slk1TitDerDig05 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitDerDig05);
        slk1TitDerDig06 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitDerDig06);
        slk1TitDerDig07 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitDerDig07);
        slk1TitDerDig08 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitDerDig08);
        slk1TitDerDig09 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitDerDig09);
        slk1TitDerDig10 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitDerDig10);
        slk1TitDerDig11 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitDerDig11);
        slk1TitDerDig12 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitDerDig12);
        // The Slk1DatDer row: cells 01 to 07 are named after their ids, and cells 08 to 12 go to
        // other names.
        slk1DatDerLayout = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatDerLayout);
        slk1DatDerDig01 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatDerDig01);
        slk1DatDerDig02 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatDerDig02);
        slk1DatDerDig03 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatDerDig03);
        slk1DatDerDig04 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatDerDig04);
        slk1DatDerDig05 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatDerDig05);
        slk1DatDerDig06 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatDerDig06);
        slk1DatDerDig07 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatDerDig07);
        // Dig08 to Dig12 go to routeChar7, routeChar8, dataButton, routeChar10 and enterImage. The
        // routeChar numbers are one less than the id numbers.
        routeChar7 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatDerDig08);
        routeChar8 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatDerDig09);
        dataButton = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatDerDig10);
        routeChar10 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatDerDig11);
        enterImage = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatDerDig12);
        // The Slk2TitDer row is held by keypadRowOne. Its cells go to panelButton fields whose
        // numbers do not follow the cell numbers, and cell 03 goes to ledAdf.
        keypadRowOne = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitDerLayout);
        panelButton47 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitDerDig01);
        panelButton49 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitDerDig02);
        ledAdf = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitDerDig03);
        panelButton56 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitDerDig04);
        panelButton59 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitDerDig05);
        panelButton63 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitDerDig06);
        panelButton67 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitDerDig07);
        panelButton68 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitDerDig08);
        panelButton71 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitDerDig09);
        panelButton73 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitDerDig10);
        panelButton76 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitDerDig11);
        panelButton78 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitDerDig12);
        // The Slk2DatDer row is held by adfPanelRow. Cells 01 to 07 go to fourthRowCell1 to
        // fourthRowCell7.
        adfPanelRow = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatDerLayout);
        fourthRowCell1 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatDerDig01);
        fourthRowCell2 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatDerDig02);
        fourthRowCell3 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatDerDig03);
        fourthRowCell4 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatDerDig04);
        fourthRowCell5 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatDerDig05);
        fourthRowCell6 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatDerDig06);
        fourthRowCell7 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatDerDig07);
        slk2DatDerDig08 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatDerDig08);
        slk2DatDerDig09 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatDerDig09);
        slk2DatDerDig10 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatDerDig10);
        slk2DatDerDig11 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatDerDig11);
        slk2DatDerDig12 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatDerDig12);
        // The whole Slk3TitDer row binds to fields named after its ids.
        slk3TitDerLayout = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitDerLayout);
        slk3TitDerDig01 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitDerDig01);
        slk3TitDerDig02 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitDerDig02);
        slk3TitDerDig03 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitDerDig03);
        slk3TitDerDig04 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitDerDig04);
        slk3TitDerDig05 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitDerDig05);
        slk3TitDerDig06 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitDerDig06);
        slk3TitDerDig07 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitDerDig07);
        slk3TitDerDig08 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitDerDig08);
        slk3TitDerDig09 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitDerDig09);
        slk3TitDerDig10 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitDerDig10);
        slk3TitDerDig11 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitDerDig11);
        slk3TitDerDig12 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitDerDig12);
        // The Slk3DatDer row: cell 05 goes to arrowIcon, and cells 08 to 12 to eighthRowCell8 to
        // eighthRowCell12.
        slk3DatDerLayout = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatDerLayout);
        slk3DatDerDig01 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatDerDig01);
        slk3DatDerDig02 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatDerDig02);
        slk3DatDerDig03 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatDerDig03);
        slk3DatDerDig04 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatDerDig04);
        // The fifth cell of this row is held by arrowIcon. Code that walks the row's cells by
        // slk3DatDerDig names skips it.
        arrowIcon = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatDerDig05);
        slk3DatDerDig06 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatDerDig06);
        slk3DatDerDig07 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatDerDig07);
        eighthRowCell8 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatDerDig08);
        eighthRowCell9 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatDerDig09);
        eighthRowCell10 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatDerDig10);
        eighthRowCell11 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatDerDig11);
        eighthRowCell12 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatDerDig12);
        // The Slk4TitDer row is held by keypadRowTwo. Cells 01 to 07 go to keyGImage to keyMImage,
        // in letter order G to M.
        keypadRowTwo = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitDerLayout);
        keyGImage = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitDerDig01);
        keyHImage = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitDerDig02);
        keyIImage = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitDerDig03);
        keyJImage = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitDerDig04);
        keyKImage = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitDerDig05);
        keyLImage = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitDerDig06);
        keyMImage = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitDerDig07);
        // Dig08 to Dig12 go to line9LabelChar7 to line9LabelChar11, each one less than the id
        // number.
        line9LabelChar7 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitDerDig08);
        line9LabelChar8 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitDerDig09);
        line9LabelChar9 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitDerDig10);
        line9LabelChar10 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitDerDig11);
        line9LabelChar11 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitDerDig12);
        // The Slk4DatDer row is held by keyboardRow5. Cells 01 to 07 go to line9TextChar0 to
        // line9TextChar6, counting from zero.
        keyboardRow5 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatDerLayout);
        line9TextChar0 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatDerDig01);
        line9TextChar1 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatDerDig02);
        line9TextChar2 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatDerDig03);
        line9TextChar3 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatDerDig04);
        line9TextChar4 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatDerDig05);
        line9TextChar5 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatDerDig06);
        line9TextChar6 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatDerDig07);
        slk4DatDerDig08 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatDerDig08);
        slk4DatDerDig09 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatDerDig09);
        slk4DatDerDig10 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatDerDig10);
        slk4DatDerDig11 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatDerDig11);
        slk4DatDerDig12 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatDerDig12);
        // The whole Slk5TitDer row binds to fields named after its ids.
        slk5TitDerLayout = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitDerLayout);
        slk5TitDerDig01 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitDerDig01);
        slk5TitDerDig02 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitDerDig02);
        slk5TitDerDig03 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitDerDig03);
        slk5TitDerDig04 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitDerDig04);
        slk5TitDerDig05 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitDerDig05);
        slk5TitDerDig06 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitDerDig06);
        slk5TitDerDig07 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitDerDig07);
        slk5TitDerDig08 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitDerDig08);
        slk5TitDerDig09 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitDerDig09);
        slk5TitDerDig10 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitDerDig10);
        slk5TitDerDig11 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitDerDig11);
        slk5TitDerDig12 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitDerDig12);
        // The Slk5DatDer row: cell 05 goes to backIcon, cell 10 to panelButton40 and cell 12 to
        // keyEHighlight.
        slk5DatDerLayout = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatDerLayout);
        slk5DatDerDig01 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatDerDig01);
        slk5DatDerDig02 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatDerDig02);
        slk5DatDerDig03 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatDerDig03);
        slk5DatDerDig04 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatDerDig04);
        backIcon = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatDerDig05);
        slk5DatDerDig06 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatDerDig06);
        slk5DatDerDig07 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatDerDig07);
        slk5DatDerDig08 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatDerDig08);
        slk5DatDerDig09 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatDerDig09);
        panelButton40 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatDerDig10);
        slk5DatDerDig11 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatDerDig11);
        keyEHighlight = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatDerDig12);
        // The Slk6DatDer row is held by keypadRowThree. Its cells go to key highlight fields,
        // except cells 05 and 07 to 12, which keep names that match their ids.
        keypadRowThree = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatDerLayout);
        keyGHighlight = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatDerDig01);
        keyHHighlight = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatDerDig02);
        keyIHighlight = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatDerDig03);
        keyJHighlight = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatDerDig04);
        slk6DatDerDig05 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatDerDig05);
        keyLHighlight = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatDerDig06);
        slk6DatDerDig07 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatDerDig07);
        slk6DatDerDig08 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatDerDig08);
        slk6DatDerDig09 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatDerDig09);
        slk6DatDerDig10 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatDerDig10);
        slk6DatDerDig11 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatDerDig11);
        slk6DatDerDig12 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatDerDig12);
        // The scratch pad row is held by audioPanelRow. It has twelve cells, like the display
        // rows.
        audioPanelRow = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.ScratchPadLayout);
        scratchPadDig01 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.ScratchPadDig01);
        scratchPadDig02 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.ScratchPadDig02);
        // Scratch pad cells 03, 04, 06 and 07 go to inputChar2, inputChar3, inputChar5 and
        // inputChar6, each one less than the cell number.
        inputChar2 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.ScratchPadDig03);
        inputChar3 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.ScratchPadDig04);
        scratchPadDig05 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.ScratchPadDig05);
        inputChar5 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.ScratchPadDig06);
        inputChar6 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.ScratchPadDig07);
        scratchPadDig08 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.ScratchPadDig08);
        scratchPadDig09 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.ScratchPadDig09);
        scratchPadDig10 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.ScratchPadDig10);
        scratchPadDig11 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.ScratchPadDig11);
        scratchPadDig12 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.ScratchPadDig12);
        // The page keys: TecPag01 has five keys, and TecPag02 and TecPag03 have two each.
        tecPag01Layout = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TecPag01Layout);
        teclaStatus = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaStatus);
        teclaFpln = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaFpln);
        teclaDepArr = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaDepArr);
        teclaLegs = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaLegs);
        teclaExec = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaExec);
        tecPag02Layout = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TecPag02Layout);
        teclaLoad = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaLoad);
        teclaSave = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaSave);
        tecPag03Layout = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TecPag03Layout);
        teclaImport = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaImport);
        teclaPrint = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaPrint);
        // The character key rows TecTec01 to TecTec06 hold 5, 5, 8, 8, 8 and 5 keys, which is 39
        // keys in all.
        tecTec01Layout = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TecTec01Layout);
        teclaA = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaA);
        teclaB = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaB);
        teclaC = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaC);
        teclaD = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaD);
        teclaE = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaE);
        tecTec02Layout = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TecTec02Layout);
        teclaF = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaF);
        teclaG = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaG);
        // TeclaH, TeclaI and TeclaJ go to padTile48, padTile51 and padTile54.
        padTile48 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaH);
        padTile51 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaI);
        padTile54 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaJ);
        // TecTec03 puts digits 1 to 3 before letters K to O. TeclaL is held by comPanelButton, and
        // the rest by padTile fields.
        tecTec03Layout = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TecTec03Layout);
        padTile58 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Tecla1);
        padTile59 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Tecla2);
        padTile61 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Tecla3);
        padTile63 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaK);
        comPanelButton = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaL);
        padTile65 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaM);
        padTile67 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaN);
        padTile68 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaO);
        // TecTec04 holds digits 4 to 6 and letters P to T. TeclaR is held by closeIcon.
        tecTec04Layout = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TecTec04Layout);
        padTile70 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Tecla4);
        padTile72 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Tecla5);
        padTile74 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Tecla6);
        padTile76 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaP);
        padTile77 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaQ);
        closeIcon = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaR);
        padTile80 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaS);
        padTile82 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaT);
        // TecTec05 holds digits 7 to 9 and letters U to Y. Only V to Y keep field names that match
        // their ids.
        tecTec05Layout = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TecTec05Layout);
        padTile84 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Tecla7);
        padTile85 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Tecla8);
        padTile87 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Tecla9);
        padTile88 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaU);
        teclaV = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaV);
        teclaW = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaW);
        teclaX = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaX);
        teclaY = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaY);
        // The last key row: 0, Z, Guion, Del and Clr, each in a field named after its id.
        tecTec06Layout = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TecTec06Layout);
        tecla0 = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.Tecla0);
        teclaZ = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaZ);
        teclaGuion = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaGuion);
        teclaDel = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaDel);
        teclaClr = X().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaClr);
    }
}
