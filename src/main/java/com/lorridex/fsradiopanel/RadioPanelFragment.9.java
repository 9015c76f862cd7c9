package com.lorridex.fsradiopanel;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;

/**
 * This silences the lint check about touch listeners that do not handle performClick. It has no
 * effect at run time.
 */
@SuppressLint("ClickableViewAccessibility")
public class RadioPanelFragment extends Fragment {

    // — View fields —

    private ImageView backspaceButton;

    /**
     * Every view in these groups is sized in applyLayoutSizes. Each must be bound before that
     * method runs, or its first use there throws a NullPointerException.
     */
    private ImageView

            rightKey4, rightKey5, rightKey6,
            headerChar1, headerChar2, headerChar3, headerChar4, headerChar5,
            headerChar6, headerChar7, headerChar8, headerChar9, headerChar10,
            thirdRowCell1, thirdRowCell2, thirdRowCell3, thirdRowCell4, thirdRowCell5, thirdRowCell6, thirdRowCell7,
            seventhRowCell8, seventhRowCell9, seventhRowCell10, seventhRowCell11, seventhRowCell12,
            leftLine4Cell1, leftLine4Cell2, leftLine4Cell3, leftLine4Cell4, leftLine4Cell5, leftLine4Cell6,
            leftLine4Cell7, leftLine4Cell8, leftLine4Cell9, leftLine4Cell10, leftLine4Cell11, leftLine4Cell12,
            line3LabelChar0, line3LabelChar1, line3LabelChar2, line3LabelChar3, line3LabelChar4, line3LabelChar5, line3LabelChar6,
            line4LabelChar7, line4LabelChar8, line4LabelChar9, line4LabelChar10, line4LabelChar11,
            leftLine8Cell1, leftLine8Cell2, leftLine8Cell3, leftLine8Cell4, leftLine8Cell5, leftLine8Cell6,
            leftLine8Cell7, leftLine8Cell8, leftLine8Cell9, leftLine8Cell10, leftLine8Cell11, leftLine8Cell12,
            leftLine9Cell1, leftLine9Cell2, leftLine9Cell3, leftLine9Cell4, leftLine9Cell5, leftLine9Cell6, leftLine9Cell7,
            leftLine11Cell8, leftLine11Cell9, leftLine11Cell10, leftLine11Cell11, leftLine11Cell12;

    /**
     * These are the right column rows and the row-eight cells. The same binding rule applies
     * before applyLayoutSizes.
     */
    private ImageView

            rightLine1Cell1, rightLine1Cell2, rightLine1Cell3, rightLine1Cell4, rightLine1Cell5, rightLine1Cell6,
            rightLine1Cell7, rightLine1Cell8, rightLine1Cell9, rightLine1Cell10, rightLine1Cell11, rightLine1Cell12,
            routeChar0, routeChar1, routeChar2, routeChar3, routeChar4, routeChar5, routeChar6,
            fourthRowCell8, fourthRowCell9, fourthRowCell10, fourthRowCell11, fourthRowCell12,
            rightLine5Cell1, rightLine5Cell2, rightLine5Cell3, rightLine5Cell4, rightLine5Cell5, rightLine5Cell6,
            rightLine5Cell7, rightLine5Cell8, rightLine5Cell9, rightLine5Cell10, rightLine5Cell11, rightLine5Cell12,
            eighthRowCell1, eighthRowCell2, eighthRowCell3, eighthRowCell4, arrowIcon, eighthRowCell6, eighthRowCell7,
            line9TextChar7, line9TextChar8, line9TextChar9, line9TextChar10, line9TextChar11,
            rightLine9Cell1, rightLine9Cell2, rightLine9Cell3, rightLine9Cell4, rightLine9Cell5, rightLine9Cell6,
            rightLine9Cell7, rightLine9Cell8, rightLine9Cell9, rightLine9Cell10, rightLine9Cell11, rightLine9Cell12,
            rightLine10Cell1, rightLine10Cell2, rightLine10Cell3, rightLine10Cell4, rightLine10Cell5, rightLine10Cell6, rightLine10Cell7,
            inputChar7, inputChar8, inputChar9, inputChar10, inputChar11;

    /**
     * These are the keys of the wide rows and the keypad. They only receive shared params objects,
     * one per row group.
     */
    private ImageView

            wideKeyRow1Key1, wideKeyRow1Key2, wideKeyRow1Key3, wideKeyRow1Key4, wideKeyRow1Key5,
            wideKeyRow2Key1, wideKeyRow2Key2,
            wideKeyRow3Key1, wideKeyRow3Key2,
            keypadKey1, keypadKey2, keypadKey3, keypadKey4, keypadKey5, keypadKey6,
            keypadKey9, keypadKey11, keypadKey12, keypadKey13, keypadKey14,
            keypadKey15, keypadKey16, keypadKey17, keypadKey18;

    /**
     * These rows are positioned only through setPadding in applyLayoutSizes, never through
     * margins.
     */
    private LinearLayout

            rightKeyRow4, rightKeyRow5, rightKeyRow6,
            headerRow,
            thirdRow,
            leftLine4Row,
            line3LabelRow,
            leftLine8Row,
            leftLine9Row,
            rightLine1Row,
            routeRow,
            rightLine5Row,
            eighthRow,
            rightLine9Row,
            rightLine10Row,
            wideKeyRow1, wideKeyRow2, wideKeyRow3,
            keypadLine1, keypadLine2, keypadLine6;

    /**
     * Height must be in pixels, because it feeds setPadding and LayoutParams heights, which both
     * take pixels.
     */
    private float panelHeight;
    /**
     * Width is scaled by panelWidth / 800 and height separately by panelHeight / 1172. A panel
     * with a different aspect ratio therefore stretches the cells: on an 800 x 800 panel a 20 x 27
     * cell becomes 20 x 18.
     */
    private float panelWidth;

    // Scales every row and key to the current panel size, relative to an 800 x 1172 reference layout
    private void applyLayoutSizes() {
        // Top icon row padding
        int topPaddingLeft = Math.round(panelWidth * 30f / 800f),
                topPaddingTop = Math.round(panelHeight * 25f / 1172f),
                topPaddingRight = Math.round(panelWidth * 30f / 800f),
                topPaddingBottom = 0;
        // If panelWidth or panelHeight is still 0, every padding and size in this method rounds to
        // 0 and the whole panel collapses, so both must be measured first. The right inset mirrors
        // the left. At 1200 x 1758 (1.5 times the reference) this gives 45, 38 (37.5 rounded up),
        // 45 and 0.
        topIconRow.setPadding(topPaddingLeft, topPaddingTop, topPaddingRight, topPaddingBottom);


        // Top icons
        ViewGroup.LayoutParams ledSize = padTile52.getLayoutParams();
        // One params object is read from padTile52, resized, then handed to all eight icons, so
        // they end up sharing one instance. Giving one icon its own size needs a separate params
        // object. padTile52 must already carry params, or this line throws and no later view is
        // sized.
        ledSize.width = Math.round(panelWidth * 70f / 800f);
        ledSize.height = Math.round(panelHeight * 70f / 1172f);
        // Handing the params back, rather than only changing width and height, makes the view
        // request a new layout. Without it the new size may not show until something else lays the
        // panel out again.
        padTile52.setLayoutParams(ledSize);
        padTile55.setLayoutParams(ledSize);
        padTile49.setLayoutParams(ledSize);
        padTile56.setLayoutParams(ledSize);
        // connectFlagImage takes the same 70 x 70 unit size as the other top icons.
        connectFlagImage.setLayoutParams(ledSize);
        padTile60.setLayoutParams(ledSize);
        padTile62.setLayoutParams(ledSize);
        topRowLastIcon.setLayoutParams(ledSize);
        // Left side key rows
        int leftRow1X = Math.round(panelWidth * 45f / 800f),
                leftRow2X = Math.round(panelWidth * 45f / 800f),
                leftRow3X = Math.round(panelWidth * 45f / 800f),
                leftRow4X = Math.round(panelWidth * 45f / 800f),
                leftRow5X = Math.round(panelWidth * 45f / 800f),
                leftRow6X = Math.round(panelWidth * 45f / 800f);
        // Row tops step 60 units from 105. At height 1758 they come to 158, 248, 338, 428, 518 and
        // 608, each 0.5 value rounded up on its own.
        int leftRow1Y = Math.round(panelHeight * 105f / 1172f),
                leftRow2Y = Math.round(panelHeight * 165f / 1172f),
                leftRow3Y = Math.round(panelHeight * 225f / 1172f),
                leftRow4Y = Math.round(panelHeight * 285f / 1172f),
                leftRow5Y = Math.round(panelHeight * 345f / 1172f),
                leftRow6Y = Math.round(panelHeight * 405f / 1172f);
        // Rows are placed only by their left and top padding; right and bottom stay 0. All six
        // left rows use x 45, which is 68 px at width 1200 (67.5 rounded up). A 84-unit key then
        // ends at 129, before the large text rows that start at 140.
        leftKeyRow1.setPadding(leftRow1X, leftRow1Y, 0, 0);
        leftKeyRow2.setPadding(leftRow2X, leftRow2Y, 0, 0);
        leftKeyRow3.setPadding(leftRow3X, leftRow3Y, 0, 0);
        leftKeyRow4.setPadding(leftRow4X, leftRow4Y, 0, 0);
        leftKeyRow5.setPadding(leftRow5X, leftRow5Y, 0, 0);
        leftKeyRow6.setPadding(leftRow6X, leftRow6Y, 0, 0);
        // Right side key rows
        int rightRow1X = Math.round(panelWidth * 665f / 800f),
                rightRow2X = Math.round(panelWidth * 665f / 800f),
                rightRow3X = Math.round(panelWidth * 665f / 800f),
                rightRow4X = Math.round(panelWidth * 665f / 800f),
                rightRow5X = Math.round(panelWidth * 665f / 800f),
                rightRow6X = Math.round(panelWidth * 665f / 800f);
        // These are the same tops as the left rows, so left and right keys line up. Change both
        // lists together.
        int rightRow1Y = Math.round(panelHeight * 105f / 1172f),
                rightRow2Y = Math.round(panelHeight * 165f / 1172f),
                rightRow3Y = Math.round(panelHeight * 225f / 1172f),
                rightRow4Y = Math.round(panelHeight * 285f / 1172f),
                rightRow5Y = Math.round(panelHeight * 345f / 1172f),
                rightRow6Y = Math.round(panelHeight * 405f / 1172f);
        // At x 665 a right key ends at 749 of 800 units. The widest right text row ends at 655
        // (415 + 12 * 20), so it stays clear of these keys. The x is 998 px at width 1200.
        rightKeyRow1.setPadding(rightRow1X, rightRow1Y, 0, 0);
        rightKeyRow2.setPadding(rightRow2X, rightRow2Y, 0, 0);
        rightKeyRow3.setPadding(rightRow3X, rightRow3Y, 0, 0);
        rightKeyRow4.setPadding(rightRow4X, rightRow4Y, 0, 0);
        rightKeyRow5.setPadding(rightRow5X, rightRow5Y, 0, 0);
        rightKeyRow6.setPadding(rightRow6X, rightRow6Y, 0, 0);

        // Side keys, left and right
        ViewGroup.LayoutParams simLabelSize = padTile66.getLayoutParams();
        // The divisor here is the int 800, but panelWidth * 84f is already a float, so the
        // division is done in float. The result is the same as the 800f form used everywhere else.
        simLabelSize.width = Math.round(panelWidth * 84f / 800);
        // A side key is 45 units tall inside the 60-unit row pitch, which leaves 15 units between
        // stacked keys.
        simLabelSize.height = Math.round(panelHeight * 45f / 1172);
        // The same params instance goes to all twelve side keys on both sides, so they always keep
        // one size.
        padTile66.setLayoutParams(simLabelSize);
        padTile69.setLayoutParams(simLabelSize);
        padTile71.setLayoutParams(simLabelSize);
        padTile75.setLayoutParams(simLabelSize);
        padTile78.setLayoutParams(simLabelSize);
        padTile81.setLayoutParams(simLabelSize);
        padTile83.setLayoutParams(simLabelSize);
        // ledMaster and backspaceButton take the side key size along with the other ten keys.
        ledMaster.setLayoutParams(simLabelSize);
        backspaceButton.setLayoutParams(simLabelSize);
        rightKey4.setLayoutParams(simLabelSize);
        rightKey5.setLayoutParams(simLabelSize);
        rightKey6.setLayoutParams(simLabelSize);
        // Header row
        headerRow.setPadding(Math.round(panelWidth * 300f / 800f),
                Math.round(panelHeight * 60f / 1172f),
                0,
                0);
        // Header cells use the large 20 x 27 size. The header row starts at x 300, so ten cells
        // end at 500 units.
        ViewGroup.LayoutParams headerCharSize = headerChar1.getLayoutParams();
        headerCharSize.width = Math.round(panelWidth * 20f / 800f);
        headerCharSize.height = Math.round(panelHeight * 27f / 1172f);
        headerChar1.setLayoutParams(headerCharSize);
        headerChar2.setLayoutParams(headerCharSize);
        headerChar3.setLayoutParams(headerCharSize);
        headerChar4.setLayoutParams(headerCharSize);
        headerChar5.setLayoutParams(headerCharSize);
        headerChar6.setLayoutParams(headerCharSize);
        headerChar7.setLayoutParams(headerCharSize);
        headerChar8.setLayoutParams(headerCharSize);
        headerChar9.setLayoutParams(headerCharSize);
        headerChar10.setLayoutParams(headerCharSize);
        // Left column, line 1 (small)
        thirdRow.setPadding(Math.round(panelWidth * 160f / 800f),
                Math.round(panelHeight * 90f / 1172f),
                0,
                0);
        // Small cells are 15 x 20 units and each one is rounded on its own. At width 1200 a cell
        // is 23 px (22.5 rounded up), so twelve cells span 276 px instead of 270.
        ViewGroup.LayoutParams thirdRowSize = thirdRowCell1.getLayoutParams();
        thirdRowSize.width = Math.round(panelWidth * 15f / 800f);
        thirdRowSize.height = Math.round(panelHeight * 20f / 1172f);
        thirdRowCell1.setLayoutParams(thirdRowSize);
        thirdRowCell2.setLayoutParams(thirdRowSize);
        thirdRowCell3.setLayoutParams(thirdRowSize);
        thirdRowCell4.setLayoutParams(thirdRowSize);
        thirdRowCell5.setLayoutParams(thirdRowSize);
        thirdRowCell6.setLayoutParams(thirdRowSize);
        thirdRowCell7.setLayoutParams(thirdRowSize);
        thirdRowCell8.setLayoutParams(thirdRowSize);
        thirdRowCell9.setLayoutParams(thirdRowSize);
        // ledComm and ledEncoder are sized as small cells of line 1 and share this row's params
        // instance.
        ledComm.setLayoutParams(thirdRowSize);
        thirdRowCell11.setLayoutParams(thirdRowSize);
        ledEncoder.setLayoutParams(thirdRowSize);
        // Left column, line 2 (large)
        panelRow1.setPadding(Math.round(panelWidth * 140f / 800f),
                Math.round(panelHeight * 115f / 1172f),
                0,
                0);
        // Large cells are 20 x 27 units, and their rows start at 140 instead of the 160 used by
        // small rows. A large row spans 240 units (140 to 380) and a small row 180 (160 to 340).
        // The small row at top 90 ends at 110, before this row at 115. This row ends at 142,
        // before the next small row at 150. Taller cells or later tops would make the lines
        // overlap.
        ViewGroup.LayoutParams buttonSizeRow1 = topRowCell1.getLayoutParams();
        buttonSizeRow1.width = Math.round(panelWidth * 20f / 800f);
        buttonSizeRow1.height = Math.round(panelHeight * 27f / 1172f);
        topRowCell1.setLayoutParams(buttonSizeRow1);
        topRowCell2.setLayoutParams(buttonSizeRow1);
        topRowCell3.setLayoutParams(buttonSizeRow1);
        topRowCell4.setLayoutParams(buttonSizeRow1);
        topRowCell5.setLayoutParams(buttonSizeRow1);
        // ledTest is sized as a large cell of line 2 and shares this row's params instance.
        ledTest.setLayoutParams(buttonSizeRow1);
        topRowCell7.setLayoutParams(buttonSizeRow1);
        topRowCell8.setLayoutParams(buttonSizeRow1);
        topRowCell9.setLayoutParams(buttonSizeRow1);
        topRowCell10.setLayoutParams(buttonSizeRow1);
        topRowCell11.setLayoutParams(buttonSizeRow1);
        topRowCell12.setLayoutParams(buttonSizeRow1);
        // Left column, line 3 (small)
        keyboardRow1.setPadding(Math.round(panelWidth * 160f / 800f),
                Math.round(panelHeight * 150f / 1172f),
                0,
                0);
        ViewGroup.LayoutParams seventhRowSize = seventhRowCell1.getLayoutParams();
        seventhRowSize.width = Math.round(panelWidth * 15f / 800f);
        seventhRowSize.height = Math.round(panelHeight * 20f / 1172f);
        seventhRowCell1.setLayoutParams(seventhRowSize);
        seventhRowCell2.setLayoutParams(seventhRowSize);
        seventhRowCell3.setLayoutParams(seventhRowSize);
        seventhRowCell4.setLayoutParams(seventhRowSize);
        seventhRowCell5.setLayoutParams(seventhRowSize);
        seventhRowCell6.setLayoutParams(seventhRowSize);
        seventhRowCell7.setLayoutParams(seventhRowSize);
        seventhRowCell8.setLayoutParams(seventhRowSize);
        seventhRowCell9.setLayoutParams(seventhRowSize);
        seventhRowCell10.setLayoutParams(seventhRowSize);
        seventhRowCell11.setLayoutParams(seventhRowSize);
        seventhRowCell12.setLayoutParams(seventhRowSize);
        // Left column, line 4 (large)
        leftLine4Row.setPadding(Math.round(panelWidth * 140f / 800f),
                Math.round(panelHeight * 175f / 1172f),
                0,
                0);
        ViewGroup.LayoutParams leftLine4Size = leftLine4Cell1.getLayoutParams();
        leftLine4Size.width = Math.round(panelWidth * 20f / 800f);
        leftLine4Size.height = Math.round(panelHeight * 27f / 1172f);
        leftLine4Cell1.setLayoutParams(leftLine4Size);
        leftLine4Cell2.setLayoutParams(leftLine4Size);
        leftLine4Cell3.setLayoutParams(leftLine4Size);
        leftLine4Cell4.setLayoutParams(leftLine4Size);
        leftLine4Cell5.setLayoutParams(leftLine4Size);
        leftLine4Cell6.setLayoutParams(leftLine4Size);
        leftLine4Cell7.setLayoutParams(leftLine4Size);
        leftLine4Cell8.setLayoutParams(leftLine4Size);
        leftLine4Cell9.setLayoutParams(leftLine4Size);
        leftLine4Cell10.setLayoutParams(leftLine4Size);
        leftLine4Cell11.setLayoutParams(leftLine4Size);
        leftLine4Cell12.setLayoutParams(leftLine4Size);
        // Left column, line 5 (small)
        line3LabelRow.setPadding(Math.round(panelWidth * 160f / 800f),
                Math.round(panelHeight * 210f / 1172f),
                0,
                0);
        ViewGroup.LayoutParams line3LabelSize = line3LabelChar0.getLayoutParams();
        line3LabelSize.width = Math.round(panelWidth * 15f / 800f);
        line3LabelSize.height = Math.round(panelHeight * 20f / 1172f);
        line3LabelChar0.setLayoutParams(line3LabelSize);
        line3LabelChar1.setLayoutParams(line3LabelSize);
        line3LabelChar2.setLayoutParams(line3LabelSize);
        line3LabelChar3.setLayoutParams(line3LabelSize);
        line3LabelChar4.setLayoutParams(line3LabelSize);
        line3LabelChar5.setLayoutParams(line3LabelSize);
        line3LabelChar6.setLayoutParams(line3LabelSize);
        line3LabelChar7.setLayoutParams(line3LabelSize);
        line3LabelChar8.setLayoutParams(line3LabelSize);
        line3LabelChar9.setLayoutParams(line3LabelSize);
        line3LabelChar10.setLayoutParams(line3LabelSize);
        line3LabelChar11.setLayoutParams(line3LabelSize);
        // Left column, line 6 (large)
        panelRow2.setPadding(Math.round(panelWidth * 140f / 800f),
                Math.round(panelHeight * 235f / 1172f),
                0,
                0);
        ViewGroup.LayoutParams buttonSizeNAV = ninthRowCell1.getLayoutParams();
        buttonSizeNAV.width = Math.round(panelWidth * 20f / 800f);
        buttonSizeNAV.height = Math.round(panelHeight * 27f / 1172f);
        ninthRowCell1.setLayoutParams(buttonSizeNAV);
        ninthRowCell2.setLayoutParams(buttonSizeNAV);
        ninthRowCell3.setLayoutParams(buttonSizeNAV);
        ninthRowCell4.setLayoutParams(buttonSizeNAV);
        ninthRowCell5.setLayoutParams(buttonSizeNAV);
        ninthRowCell6.setLayoutParams(buttonSizeNAV);
        ninthRowCell7.setLayoutParams(buttonSizeNAV);
        ninthRowCell8.setLayoutParams(buttonSizeNAV);
        ninthRowCell9.setLayoutParams(buttonSizeNAV);
        ninthRowCell10.setLayoutParams(buttonSizeNAV);
        ninthRowCell11.setLayoutParams(buttonSizeNAV);
        ninthRowCell12.setLayoutParams(buttonSizeNAV);
        // Left column, line 7 (small)
        comPanelRow.setPadding(Math.round(panelWidth * 160f / 800f),
                Math.round(panelHeight * 270f / 1172f),
                0,
                0);
        ViewGroup.LayoutParams buttonSizeWPT = line4LabelChar0.getLayoutParams();
        buttonSizeWPT.width = Math.round(panelWidth * 15f / 800f);
        buttonSizeWPT.height = Math.round(panelHeight * 20f / 1172f);
        line4LabelChar0.setLayoutParams(buttonSizeWPT);
        line4LabelChar1.setLayoutParams(buttonSizeWPT);
        line4LabelChar2.setLayoutParams(buttonSizeWPT);
        line4LabelChar3.setLayoutParams(buttonSizeWPT);
        line4LabelChar4.setLayoutParams(buttonSizeWPT);
        line4LabelChar5.setLayoutParams(buttonSizeWPT);
        line4LabelChar6.setLayoutParams(buttonSizeWPT);
        line4LabelChar7.setLayoutParams(buttonSizeWPT);
        line4LabelChar8.setLayoutParams(buttonSizeWPT);
        line4LabelChar9.setLayoutParams(buttonSizeWPT);
        line4LabelChar10.setLayoutParams(buttonSizeWPT);
        line4LabelChar11.setLayoutParams(buttonSizeWPT);
        // Left column, line 8 (large)
        leftLine8Row.setPadding(Math.round(panelWidth * 140f / 800f),
                Math.round(panelHeight * 295f / 1172f),
                0,
                0);
        ViewGroup.LayoutParams leftLine8Size = leftLine8Cell1.getLayoutParams();
        leftLine8Size.width = Math.round(panelWidth * 20f / 800f);
        leftLine8Size.height = Math.round(panelHeight * 27f / 1172f);
        leftLine8Cell1.setLayoutParams(leftLine8Size);
        leftLine8Cell2.setLayoutParams(leftLine8Size);
        leftLine8Cell3.setLayoutParams(leftLine8Size);
        leftLine8Cell4.setLayoutParams(leftLine8Size);
        leftLine8Cell5.setLayoutParams(leftLine8Size);
        leftLine8Cell6.setLayoutParams(leftLine8Size);
        leftLine8Cell7.setLayoutParams(leftLine8Size);
        leftLine8Cell8.setLayoutParams(leftLine8Size);
        leftLine8Cell9.setLayoutParams(leftLine8Size);
        leftLine8Cell10.setLayoutParams(leftLine8Size);
        leftLine8Cell11.setLayoutParams(leftLine8Size);
        leftLine8Cell12.setLayoutParams(leftLine8Size);
        // Left column, line 9 (small)
        leftLine9Row.setPadding(Math.round(panelWidth * 160f / 800f),
                Math.round(panelHeight * 330f / 1172f),
                0,
                0);
        ViewGroup.LayoutParams leftLine9Size = leftLine9Cell1.getLayoutParams();
        leftLine9Size.width = Math.round(panelWidth * 15f / 800f);
        leftLine9Size.height = Math.round(panelHeight * 20f / 1172f);
        leftLine9Cell1.setLayoutParams(leftLine9Size);
        leftLine9Cell2.setLayoutParams(leftLine9Size);
        leftLine9Cell3.setLayoutParams(leftLine9Size);
        leftLine9Cell4.setLayoutParams(leftLine9Size);
        leftLine9Cell5.setLayoutParams(leftLine9Size);
        leftLine9Cell6.setLayoutParams(leftLine9Size);
        leftLine9Cell7.setLayoutParams(leftLine9Size);
        leftLine9Cell8.setLayoutParams(leftLine9Size);
        // padTile50 fills position nine of this small row and shares its params instance.
        padTile50.setLayoutParams(leftLine9Size);
        leftLine9Cell10.setLayoutParams(leftLine9Size);
        leftLine9Cell11.setLayoutParams(leftLine9Size);
        leftLine9Cell12.setLayoutParams(leftLine9Size);
        // Left column, line 10 (large)
        panelRow3.setPadding(Math.round(panelWidth * 140f / 800f),
                Math.round(panelHeight * 355f / 1172f),
                0,
                0);
        ViewGroup.LayoutParams leftLine10Size = leftLine10Cell1.getLayoutParams();
        leftLine10Size.width = Math.round(panelWidth * 20f / 800f);
        leftLine10Size.height = Math.round(panelHeight * 27f / 1172f);
        leftLine10Cell1.setLayoutParams(leftLine10Size);
        leftLine10Cell2.setLayoutParams(leftLine10Size);
        leftLine10Cell3.setLayoutParams(leftLine10Size);
        leftLine10Cell4.setLayoutParams(leftLine10Size);
        leftLine10Cell5.setLayoutParams(leftLine10Size);
        leftLine10Cell6.setLayoutParams(leftLine10Size);
        leftLine10Cell7.setLayoutParams(leftLine10Size);
        leftLine10Cell8.setLayoutParams(leftLine10Size);
        leftLine10Cell9.setLayoutParams(leftLine10Size);
        leftLine10Cell10.setLayoutParams(leftLine10Size);
        leftLine10Cell11.setLayoutParams(leftLine10Size);
        leftLine10Cell12.setLayoutParams(leftLine10Size);
        // Left column, line 11 (large)
        navPanelRow.setPadding(Math.round(panelWidth * 140f / 800f),
                Math.round(panelHeight * 415f / 1172f),
                0,
                0);
        // Large lines continue the 60-unit step (115 up to 355) to 415. No small line sits between
        // 355 and 415, unlike the earlier pairs.
        ViewGroup.LayoutParams leftLine11Size = leftLine11Cell1.getLayoutParams();
        leftLine11Size.width = Math.round(panelWidth * 20f / 800f);
        leftLine11Size.height = Math.round(panelHeight * 27f / 1172f);
        leftLine11Cell1.setLayoutParams(leftLine11Size);
        leftLine11Cell2.setLayoutParams(leftLine11Size);
        leftLine11Cell3.setLayoutParams(leftLine11Size);
        leftLine11Cell4.setLayoutParams(leftLine11Size);
        leftLine11Cell5.setLayoutParams(leftLine11Size);
        leftLine11Cell6.setLayoutParams(leftLine11Size);
        leftLine11Cell7.setLayoutParams(leftLine11Size);
        leftLine11Cell8.setLayoutParams(leftLine11Size);
        leftLine11Cell9.setLayoutParams(leftLine11Size);
        leftLine11Cell10.setLayoutParams(leftLine11Size);
        leftLine11Cell11.setLayoutParams(leftLine11Size);
        leftLine11Cell12.setLayoutParams(leftLine11Size);
        // Right column, line 1 (small)
        rightLine1Row.setPadding(Math.round(panelWidth * 460f / 800f),
                Math.round(panelHeight * 90f / 1172f),
                0,
                0);
        // The right small rows start at 460 and span 180 units, to 640. That leaves 25 units
        // before the right side keys at 665.
        ViewGroup.LayoutParams rightLine1Size = rightLine1Cell1.getLayoutParams();
        rightLine1Size.width = Math.round(panelWidth * 15f / 800f);
        rightLine1Size.height = Math.round(panelHeight * 20f / 1172f);
        rightLine1Cell1.setLayoutParams(rightLine1Size);
        rightLine1Cell2.setLayoutParams(rightLine1Size);
        rightLine1Cell3.setLayoutParams(rightLine1Size);
        rightLine1Cell4.setLayoutParams(rightLine1Size);
        rightLine1Cell5.setLayoutParams(rightLine1Size);
        rightLine1Cell6.setLayoutParams(rightLine1Size);
        rightLine1Cell7.setLayoutParams(rightLine1Size);
        rightLine1Cell8.setLayoutParams(rightLine1Size);
        rightLine1Cell9.setLayoutParams(rightLine1Size);
        rightLine1Cell10.setLayoutParams(rightLine1Size);
        rightLine1Cell11.setLayoutParams(rightLine1Size);
        rightLine1Cell12.setLayoutParams(rightLine1Size);
        // Right column, line 2 (large)
        routeRow.setPadding(Math.round(panelWidth * 415f / 800f),
                Math.round(panelHeight * 115f / 1172f),
                0,
                0);
        // Right large rows start at 415, 45 units left of the right small rows. This mirrors the
        // 20-unit offset on the left, but wider.
        ViewGroup.LayoutParams routeCharSize = routeChar0.getLayoutParams();
        routeCharSize.width = Math.round(panelWidth * 20f / 800f);
        routeCharSize.height = Math.round(panelHeight * 27f / 1172f);
        routeChar0.setLayoutParams(routeCharSize);
        routeChar1.setLayoutParams(routeCharSize);
        routeChar2.setLayoutParams(routeCharSize);
        routeChar3.setLayoutParams(routeCharSize);
        routeChar4.setLayoutParams(routeCharSize);
        routeChar5.setLayoutParams(routeCharSize);
        routeChar6.setLayoutParams(routeCharSize);
        routeChar7.setLayoutParams(routeCharSize);
        routeChar8.setLayoutParams(routeCharSize);
        // dataButton and enterImage sit in the route row and take the large 20 x 27 cell size with
        // it.
        dataButton.setLayoutParams(routeCharSize);
        routeChar10.setLayoutParams(routeCharSize);
        enterImage.setLayoutParams(routeCharSize);
        // Right column, line 3 (small)
        keypadRowOne.setPadding(Math.round(panelWidth * 460f / 800f),
                Math.round(panelHeight * 150f / 1172f),
                0,
                0);
        ViewGroup.LayoutParams buttonSize0_9 = panelButton47.getLayoutParams();
        buttonSize0_9.width = Math.round(panelWidth * 15f / 800f);
        buttonSize0_9.height = Math.round(panelHeight * 20f / 1172f);
        panelButton47.setLayoutParams(buttonSize0_9);
        panelButton49.setLayoutParams(buttonSize0_9);
        // ledAdf is sized as a small cell of right line 3 and shares this row's params instance.
        ledAdf.setLayoutParams(buttonSize0_9);
        panelButton56.setLayoutParams(buttonSize0_9);
        panelButton59.setLayoutParams(buttonSize0_9);
        panelButton63.setLayoutParams(buttonSize0_9);
        panelButton67.setLayoutParams(buttonSize0_9);
        panelButton68.setLayoutParams(buttonSize0_9);
        panelButton71.setLayoutParams(buttonSize0_9);
        panelButton73.setLayoutParams(buttonSize0_9);
        panelButton76.setLayoutParams(buttonSize0_9);
        panelButton78.setLayoutParams(buttonSize0_9);
        // Right column, line 4 (large)
        adfPanelRow.setPadding(Math.round(panelWidth * 415f / 800f),
                Math.round(panelHeight * 175f / 1172f),
                0,
                0);
        ViewGroup.LayoutParams buttonSizeNwPS = fourthRowCell1.getLayoutParams();
        buttonSizeNwPS.width = Math.round(panelWidth * 20f / 800f);
        buttonSizeNwPS.height = Math.round(panelHeight * 27f / 1172f);
        fourthRowCell1.setLayoutParams(buttonSizeNwPS);
        fourthRowCell2.setLayoutParams(buttonSizeNwPS);
        fourthRowCell3.setLayoutParams(buttonSizeNwPS);
        fourthRowCell4.setLayoutParams(buttonSizeNwPS);
        fourthRowCell5.setLayoutParams(buttonSizeNwPS);
        fourthRowCell6.setLayoutParams(buttonSizeNwPS);
        fourthRowCell7.setLayoutParams(buttonSizeNwPS);
        fourthRowCell8.setLayoutParams(buttonSizeNwPS);
        fourthRowCell9.setLayoutParams(buttonSizeNwPS);
        fourthRowCell10.setLayoutParams(buttonSizeNwPS);
        fourthRowCell11.setLayoutParams(buttonSizeNwPS);
        fourthRowCell12.setLayoutParams(buttonSizeNwPS);
        // Right column, line 5 (small)
        rightLine5Row.setPadding(Math.round(panelWidth * 460f / 800f),
                Math.round(panelHeight * 210f / 1172f),
                0,
                0);
        ViewGroup.LayoutParams buttonSizeNwPS2 = rightLine5Cell1.getLayoutParams();
        buttonSizeNwPS2.width = Math.round(panelWidth * 15f / 800f);
        buttonSizeNwPS2.height = Math.round(panelHeight * 20f / 1172f);
        rightLine5Cell1.setLayoutParams(buttonSizeNwPS2);
        rightLine5Cell2.setLayoutParams(buttonSizeNwPS2);
        rightLine5Cell3.setLayoutParams(buttonSizeNwPS2);
        rightLine5Cell4.setLayoutParams(buttonSizeNwPS2);
        rightLine5Cell5.setLayoutParams(buttonSizeNwPS2);
        rightLine5Cell6.setLayoutParams(buttonSizeNwPS2);
        rightLine5Cell7.setLayoutParams(buttonSizeNwPS2);
        rightLine5Cell8.setLayoutParams(buttonSizeNwPS2);
        rightLine5Cell9.setLayoutParams(buttonSizeNwPS2);
        rightLine5Cell10.setLayoutParams(buttonSizeNwPS2);
        rightLine5Cell11.setLayoutParams(buttonSizeNwPS2);
        rightLine5Cell12.setLayoutParams(buttonSizeNwPS2);
        // Right column, line 6 (large)
        eighthRow.setPadding(Math.round(panelWidth * 415f / 800f),
                Math.round(panelHeight * 235f / 1172f),
                0,
                0);
        ViewGroup.LayoutParams buttonSizeNDPS2 = eighthRowCell1.getLayoutParams();
        buttonSizeNDPS2.width = Math.round(panelWidth * 20f / 800f);
        buttonSizeNDPS2.height = Math.round(panelHeight * 27f / 1172f);
        eighthRowCell1.setLayoutParams(buttonSizeNDPS2);
        eighthRowCell2.setLayoutParams(buttonSizeNDPS2);
        eighthRowCell3.setLayoutParams(buttonSizeNDPS2);
        eighthRowCell4.setLayoutParams(buttonSizeNDPS2);
        // arrowIcon fills position five of this large row and shares its params instance.
        arrowIcon.setLayoutParams(buttonSizeNDPS2);
        eighthRowCell6.setLayoutParams(buttonSizeNDPS2);
        eighthRowCell7.setLayoutParams(buttonSizeNDPS2);
        eighthRowCell8.setLayoutParams(buttonSizeNDPS2);
        eighthRowCell9.setLayoutParams(buttonSizeNDPS2);
        eighthRowCell10.setLayoutParams(buttonSizeNDPS2);
        eighthRowCell11.setLayoutParams(buttonSizeNDPS2);
        eighthRowCell12.setLayoutParams(buttonSizeNDPS2);
        // Right column, line 7 (small)
        keypadRowTwo.setPadding(Math.round(panelWidth * 460f / 800f),
                Math.round(panelHeight * 270f / 1172f),
                0,
                0);
        ViewGroup.LayoutParams buttonSizeTDME = keyGImage.getLayoutParams();
        buttonSizeTDME.width = Math.round(panelWidth * 15f / 800f);
        buttonSizeTDME.height = Math.round(panelHeight * 20f / 1172f);
        keyGImage.setLayoutParams(buttonSizeTDME);
        keyHImage.setLayoutParams(buttonSizeTDME);
        keyIImage.setLayoutParams(buttonSizeTDME);
        keyJImage.setLayoutParams(buttonSizeTDME);
        keyKImage.setLayoutParams(buttonSizeTDME);
        keyLImage.setLayoutParams(buttonSizeTDME);
        keyMImage.setLayoutParams(buttonSizeTDME);
        // These five cells take the small size here, even though their names differ from the seven
        // before them. They share this row's params object.
        line9LabelChar7.setLayoutParams(buttonSizeTDME);
        line9LabelChar8.setLayoutParams(buttonSizeTDME);
        line9LabelChar9.setLayoutParams(buttonSizeTDME);
        line9LabelChar10.setLayoutParams(buttonSizeTDME);
        line9LabelChar11.setLayoutParams(buttonSizeTDME);
        // Right column, line 8 (large)
        keyboardRow5.setPadding(Math.round(panelWidth * 415f / 800f),
                Math.round(panelHeight * 295f / 1172f),
                0,
                0);
        ViewGroup.LayoutParams buttonSizeTDME2 = line9TextChar0.getLayoutParams();
        buttonSizeTDME2.width = Math.round(panelWidth * 20f / 800f);
        buttonSizeTDME2.height = Math.round(panelHeight * 27f / 1172f);
        line9TextChar0.setLayoutParams(buttonSizeTDME2);
        line9TextChar1.setLayoutParams(buttonSizeTDME2);
        line9TextChar2.setLayoutParams(buttonSizeTDME2);
        line9TextChar3.setLayoutParams(buttonSizeTDME2);
        line9TextChar4.setLayoutParams(buttonSizeTDME2);
        line9TextChar5.setLayoutParams(buttonSizeTDME2);
        line9TextChar6.setLayoutParams(buttonSizeTDME2);
        line9TextChar7.setLayoutParams(buttonSizeTDME2);
        line9TextChar8.setLayoutParams(buttonSizeTDME2);
        line9TextChar9.setLayoutParams(buttonSizeTDME2);
        line9TextChar10.setLayoutParams(buttonSizeTDME2);
        line9TextChar11.setLayoutParams(buttonSizeTDME2);
        // Right column, line 9 (small)
        rightLine9Row.setPadding(Math.round(panelWidth * 460f / 800f),
                Math.round(panelHeight * 330f / 1172f),
                0,
                0);
        ViewGroup.LayoutParams buttonSizeORD = rightLine9Cell1.getLayoutParams();
        buttonSizeORD.width = Math.round(panelWidth * 15f / 800f);
        buttonSizeORD.height = Math.round(panelHeight * 20f / 1172f);
        rightLine9Cell1.setLayoutParams(buttonSizeORD);
        rightLine9Cell2.setLayoutParams(buttonSizeORD);
        rightLine9Cell3.setLayoutParams(buttonSizeORD);
        rightLine9Cell4.setLayoutParams(buttonSizeORD);
        rightLine9Cell5.setLayoutParams(buttonSizeORD);
        rightLine9Cell6.setLayoutParams(buttonSizeORD);
        rightLine9Cell7.setLayoutParams(buttonSizeORD);
        rightLine9Cell8.setLayoutParams(buttonSizeORD);
        rightLine9Cell9.setLayoutParams(buttonSizeORD);
        rightLine9Cell10.setLayoutParams(buttonSizeORD);
        rightLine9Cell11.setLayoutParams(buttonSizeORD);
        rightLine9Cell12.setLayoutParams(buttonSizeORD);
        // Right column, line 10 (large)
        rightLine10Row.setPadding(Math.round(panelWidth * 415f / 800f),
                Math.round(panelHeight * 355f / 1172f),
                0,
                0);
        ViewGroup.LayoutParams buttonSizeORD2 = rightLine10Cell1.getLayoutParams();
        buttonSizeORD2.width = Math.round(panelWidth * 20f / 800f);
        buttonSizeORD2.height = Math.round(panelHeight * 27f / 1172f);
        rightLine10Cell1.setLayoutParams(buttonSizeORD2);
        rightLine10Cell2.setLayoutParams(buttonSizeORD2);
        rightLine10Cell3.setLayoutParams(buttonSizeORD2);
        rightLine10Cell4.setLayoutParams(buttonSizeORD2);
        rightLine10Cell5.setLayoutParams(buttonSizeORD2);
        rightLine10Cell6.setLayoutParams(buttonSizeORD2);
        rightLine10Cell7.setLayoutParams(buttonSizeORD2);
        rightLine10Cell8.setLayoutParams(buttonSizeORD2);
        rightLine10Cell9.setLayoutParams(buttonSizeORD2);
        // These three views join the line 10 cells and take the same large size from the shared
        // params.
        panelButton40.setLayoutParams(buttonSizeORD2);
        flagButton.setLayoutParams(buttonSizeORD2);
        keyEHighlight.setLayoutParams(buttonSizeORD2);
        // Right column, line 11 (large)
        highlightKeyRow.setPadding(Math.round(panelWidth * 415f / 800f),
                Math.round(panelHeight * 415f / 1172f),
                0,
                0);
        ViewGroup.LayoutParams buttonSizeENG = keyGHighlight.getLayoutParams();
        buttonSizeENG.width = Math.round(panelWidth * 20f / 800f);
        buttonSizeENG.height = Math.round(panelHeight * 27f / 1172f);
        keyGHighlight.setLayoutParams(buttonSizeENG);
        keyHHighlight.setLayoutParams(buttonSizeENG);
        keyIHighlight.setLayoutParams(buttonSizeENG);
        keyJHighlight.setLayoutParams(buttonSizeENG);
        keyKHighlight.setLayoutParams(buttonSizeENG);
        keyLHighlight.setLayoutParams(buttonSizeENG);
        keyMHighlight.setLayoutParams(buttonSizeENG);
        keyNHighlight.setLayoutParams(buttonSizeENG);
        keyOHighlight.setLayoutParams(buttonSizeENG);
        keyPHighlight.setLayoutParams(buttonSizeENG);
        keyQHighlight.setLayoutParams(buttonSizeENG);
        keyRHighlight.setLayoutParams(buttonSizeENG);
        // Input line
        audioPanelRow.setPadding(Math.round(panelWidth * 160f / 800f),
                Math.round(panelHeight * 459f / 1172f),
                0,
                0);
        // Input cells are 23 x 31 units, larger than both text sizes. Twelve of them span 276
        // units from 160, ending at 436.
        ViewGroup.LayoutParams buttonSizeEfg = inputChar0.getLayoutParams();
        buttonSizeEfg.width = Math.round(panelWidth * 23f / 800f);
        buttonSizeEfg.height = Math.round(panelHeight * 31f / 1172f);
        inputChar0.setLayoutParams(buttonSizeEfg);
        inputChar1.setLayoutParams(buttonSizeEfg);
        inputChar2.setLayoutParams(buttonSizeEfg);
        inputChar3.setLayoutParams(buttonSizeEfg);
        inputChar4.setLayoutParams(buttonSizeEfg);
        inputChar5.setLayoutParams(buttonSizeEfg);
        inputChar6.setLayoutParams(buttonSizeEfg);
        inputChar7.setLayoutParams(buttonSizeEfg);
        inputChar8.setLayoutParams(buttonSizeEfg);
        inputChar9.setLayoutParams(buttonSizeEfg);
        inputChar10.setLayoutParams(buttonSizeEfg);
        inputChar11.setLayoutParams(buttonSizeEfg);
        // Wide key row 1
        int wideRow1Top = Math.round(panelHeight * 520f / 1172f);
        // The wide rows start at x 0. Five 90-unit keys span 450 of the 800 units.
        wideKeyRow1.setPadding(0, wideRow1Top, 0, 0);
        // The wide keys share the keypad height of 56 units but are 90 units wide instead of 57.
        ViewGroup.LayoutParams wideRow1KeySize = wideKeyRow1Key1.getLayoutParams();
        wideRow1KeySize.width = Math.round(panelWidth * 90f / 800f);
        wideRow1KeySize.height = Math.round(panelHeight * 56f / 1172f);
        wideKeyRow1Key1.setLayoutParams(wideRow1KeySize);
        wideKeyRow1Key2.setLayoutParams(wideRow1KeySize);
        wideKeyRow1Key3.setLayoutParams(wideRow1KeySize);
        wideKeyRow1Key4.setLayoutParams(wideRow1KeySize);
        wideKeyRow1Key5.setLayoutParams(wideRow1KeySize);
        // Wide key row 2
        int wideRow2Top = Math.round(panelHeight * 590f / 1172f);
        // Wide row 2 sits at the same top as keypad line 1 (590), and wide row 3 at the same top
        // as keypad line 2 (660). Move them in pairs, or the wide keys and keypad keys stop lining
        // up.
        wideKeyRow2.setPadding(0, wideRow2Top, 0, 0);
        ViewGroup.LayoutParams wideRow2KeySize = wideKeyRow2Key1.getLayoutParams();
        wideRow2KeySize.width = Math.round(panelWidth * 90f / 800f);
        wideRow2KeySize.height = Math.round(panelHeight * 56f / 1172f);
        wideKeyRow2Key1.setLayoutParams(wideRow2KeySize);
        wideKeyRow2Key2.setLayoutParams(wideRow2KeySize);
        // Wide key row 3
        int wideRow3Top = Math.round(panelHeight * 660f / 1172f);
        wideKeyRow3.setPadding(0, wideRow3Top, 0, 0);
        ViewGroup.LayoutParams wideRow3KeySize = wideKeyRow3Key1.getLayoutParams();
        wideRow3KeySize.width = Math.round(panelWidth * 90f / 800f);
        wideRow3KeySize.height = Math.round(panelHeight * 56f / 1172f);
        wideKeyRow3Key1.setLayoutParams(wideRow3KeySize);
        wideKeyRow3Key2.setLayoutParams(wideRow3KeySize);
        // Keypad lines 1 - 6
        int keypadLine1Top = Math.round(panelHeight * 590f / 1172f);
        // Keypad lines step 70 units with 56-unit keys, leaving 14 units between lines. Line 6 at
        // 940 ends at 996 of 1172.
        keypadLine1.setPadding(0, keypadLine1Top, 0, 0);
        int keypadLine2Top = Math.round(panelHeight * 660f / 1172f);
        keypadLine2.setPadding(0, keypadLine2Top, 0, 0);
        int keypadLine3Top = Math.round(panelHeight * 730f / 1172f);
        keypadLine3.setPadding(0, keypadLine3Top, 0, 0);
        int keypadLine4Top = Math.round(panelHeight * 800f / 1172f);
        keypadLine4.setPadding(0, keypadLine4Top, 0, 0);
        int keypadLine5Top = Math.round(panelHeight * 870f / 1172f);
        keypadLine5.setPadding(0, keypadLine5Top, 0, 0);
        int keypadLine6Top = Math.round(panelHeight * 940f / 1172f);
        keypadLine6.setPadding(0, keypadLine6Top, 0, 0);
        // Keypad keys
        ViewGroup.LayoutParams keypadKeySize = keypadKey1.getLayoutParams();
        // One params instance serves all 39 keypad views listed below, so every keypad key shares
        // one size. At 1200 x 1758 that is 86 x 84 px (85.5 rounded up).
        keypadKeySize.width = Math.round(panelWidth * 57f / 800f);
        keypadKeySize.height = Math.round(panelHeight * 56f / 1172f);
        keypadKey1.setLayoutParams(keypadKeySize);
        keypadKey2.setLayoutParams(keypadKeySize);
        keypadKey3.setLayoutParams(keypadKeySize);
        keypadKey4.setLayoutParams(keypadKeySize);
        keypadKey5.setLayoutParams(keypadKeySize);
        padTile58.setLayoutParams(keypadKeySize);
        padTile59.setLayoutParams(keypadKeySize);
        padTile61.setLayoutParams(keypadKeySize);
        keypadKey6.setLayoutParams(keypadKeySize);
        keypadKey7.setLayoutParams(keypadKeySize);
        padTile48.setLayoutParams(keypadKeySize);
        padTile51.setLayoutParams(keypadKeySize);
        padTile54.setLayoutParams(keypadKeySize);
        padTile70.setLayoutParams(keypadKeySize);
        padTile72.setLayoutParams(keypadKeySize);
        padTile74.setLayoutParams(keypadKeySize);
        padTile63.setLayoutParams(keypadKeySize);
        comPanelButton.setLayoutParams(keypadKeySize);
        padTile65.setLayoutParams(keypadKeySize);
        padTile67.setLayoutParams(keypadKeySize);
        padTile68.setLayoutParams(keypadKeySize);
        padTile84.setLayoutParams(keypadKeySize);
        padTile85.setLayoutParams(keypadKeySize);
        keypadKey8.setLayoutParams(keypadKeySize);
        padTile76.setLayoutParams(keypadKeySize);
        padTile77.setLayoutParams(keypadKeySize);
        // closeIcon and comPanelButton are sized as plain keypad keys.
        closeIcon.setLayoutParams(keypadKeySize);
        padTile80.setLayoutParams(keypadKeySize);
        padTile82.setLayoutParams(keypadKeySize);
        keypadKey9.setLayoutParams(keypadKeySize);
        keypadKey10.setLayoutParams(keypadKeySize);
        keypadKey11.setLayoutParams(keypadKeySize);
        keypadKey12.setLayoutParams(keypadKeySize);
        keypadKey13.setLayoutParams(keypadKeySize);
        keypadKey14.setLayoutParams(keypadKeySize);
        keypadKey15.setLayoutParams(keypadKeySize);
        keypadKey16.setLayoutParams(keypadKeySize);
        keypadKey17.setLayoutParams(keypadKeySize);
        keypadKey18.setLayoutParams(keypadKeySize);
    }
}
