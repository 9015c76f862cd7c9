package com.lorridex.fsradiopanel;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.lorridex.fsradiopanel.trial.R;

/**
 * Holds the panel's views and the string values they show. Each update method reads those strings
 * with Integer.parseInt, so they must hold decimal integers before any update runs, or
 * NumberFormatException is thrown. Scroll offsets are worked out in reference units: a ratio of
 * 1172, or a ratioS of 800, leaves them unscaled.
 */
@SuppressLint("ClickableViewAccessibility")
public class RadioPanelFragment2 extends Fragment {

    /**
     * Callback that takes a string and an int.
     */
    interface Listener {
        void onEvent(String text, int value);
    }

    //region private members

    public static Handler handler;
    /**
     * Forwards every event to the static handleEvent. The listener field starts with this value,
     * so it is non-null until reassigned.
     */
    private static final Listener DEFAULT_LISTENER = (text, value) -> handleEvent(text, value);
    private LinearLayout layout1;
    private ImageView image1;
    private ImageView rdgtScrollView1;
    private ImageView image2;
    private ImageView image3;
    private String text1;
    private ImageView marker6;
    private ImageView image4;
    private LinearLayout layout2;
    private ImageView image5;
    private ImageView image6;
    private String text2;
    private LinearLayout layout3;
    private ImageView image7;
    private ImageView gsNeedle;
    private ImageView image8;
    private ImageView image9;
    private String text3;
    private ImageView image10;
    private LinearLayout layout4;
    private LinearLayout layout5;
    private ImageView image11;
    private LinearLayout layout6;
    private String codeE;
    private LinearLayout layout7;
    private ImageView image12;
    private ImageView ilsVor2Needle;
    private ImageView image13;
    private ImageView image14;
    private String text4;
    private ImageView image15;
    private ImageView image16;
    private LinearLayout layout8;
    private ImageView image17;
    private ImageView image18;
    private String codeF;
    private ImageView image19;
    private ImageView image20;
    private ImageView ilsNeedle;
    private ImageView image21;
    private ImageView image22;
    private String text5;
    private ImageView image23;
    private ImageView image24;
    private LinearLayout layout9;
    private LinearLayout layout10;
    private ImageView image25;
    private String text6;
    private LinearLayout layout11;
    private ImageView image26;
    private ImageView image27;
    private ImageView image28;
    private ImageView image29;
    private String text7;
    private ImageView image30;
    private LinearLayout layout12;
    private LinearLayout layout13;
    private ImageView image31;
    private ImageView image32;
    private String text8;
    private LinearLayout layout14;
    private ImageView image33;
    private ImageView image34;
    private ImageView image35;
    private ImageView image36;
    private String text9;
    private ImageView image37;
    private ImageView image38;
    private LinearLayout layout15;
    private ImageView image39;
    private LinearLayout layout16;
    private String text10;
    private LinearLayout layout17;
    private ImageView image40;
    private ImageView image41;
    private ImageView image42;
    private ImageView image43;
    private String text11;
    private ImageView image44;
    private ImageView image45;
    private LinearLayout layout18;
    private ImageView image46;
    private LinearLayout layout19;
    private String text12;
    private LinearLayout layout20;
    private LinearLayout layout21;
    private ImageView image47;
    private LinearLayout layout22;
    private ImageView image48;
    private String text13;
    private ImageView image49;
    private ImageView image50;
    private ImageView image51;
    private ImageView image52;
    private LinearLayout layout23;
    private String text14;
    private LinearLayout layout24;
    private ImageView image53;
    private ImageView image54;
    private ImageView image55;
    private ImageView image56;
    private String text15;
    private ImageView image57;
    private ImageView image58;
    private ImageView image59;
    private ImageView image60;
    private LinearLayout layout25;
    private String text16;
    private LinearLayout layout26;
    private ImageView image61;
    private LinearLayout layout27;
    private ImageView image62;
    private ImageView image63;
    private String text17;
    private ImageView image64;
    private ImageView image65;
    private ImageView image66;
    private ImageView image67;
    private ImageView image68;
    private String text18;
    private LinearLayout layout28;
    private LinearLayout layout29;
    private ImageView image69;
    private ImageView image70;
    private ImageView image71;
    private String text19;
    private ImageView image72;
    private ImageView displayLabels1;
    private ImageView image73;
    private ImageView image74;
    private ImageView image75;
    private String marker6Value;
    private LinearLayout layout30;
    private ImageView displayLabels2;
    private LinearLayout layout31;
    private LinearLayout layout32;
    private ImageView image76;
    private String text20;
    private ImageView image77;
    private ImageView displayNumbers1;
    private ImageView image78;
    private ImageView image79;
    private ImageView image80;
    private String text21;
    private LinearLayout layout33;
    private ImageView displayNumbers2;
    private ImageView image81;
    private ImageView image82;
    private LinearLayout layout34;
    private int indicatorState;
    private ImageView image83;
    private ImageView displayNumbers3;
    private ImageView image84;
    private ImageView image85;
    private ImageView image86;
    private String text22;
    private LinearLayout layout35;
    private LinearLayout layout36;
    private LinearLayout layout37;
    private ImageView image87;
    private ImageView image88;
    private ImageView image89;
    private String text23;
    private ImageView image90;
    private ImageView lcdScrollView;
    private ImageView image91;
    private LinearLayout layout38;
    private ImageView image92;
    private ImageView image93;
    private String codeB;
    private ImageView image94;
    private LinearLayout layout39;
    private ImageView image95;
    private ImageView rdgtScrollView2;
    private ImageView image96;
    private ImageView image97;
    private int value1;
    private ImageView image98;
    private ImageView image99;
    private ImageView image100;
    private ImageView rdgtScrollView3;
    private ImageView image101;
    private int value2;
    private String text24;
    private ImageView image102;
    private LinearLayout layout40;
    private ImageView image103;
    private ImageView rdgtScrollView4;
    private ImageView image104;
    private SharedPreferences sp;
    private String text25;
    private ImageView image105;
    private ImageView image106;
    private ImageView image107;
    private ImageView image108;
    private LinearLayout layout41;
    private boolean flag1;
    private String codeDText;
    private ImageView image109;
    private ImageView image110;
    private ImageView image111;
    private LinearLayout layout42;
    private ImageView image112;
    private String spd;
    private String codeG2;
    private ImageView image113;
    private ImageView image114;
    private LinearLayout layout43;
    private ImageView image115;
    private ImageView image116;
    private String text26;
    private String text27;
    private ImageView image117;
    private ImageView image118;
    private ImageView image119;
    private ImageView image120;
    private ImageView image121;
    private String text28;
    private boolean flag2;
    private LinearLayout layout44;
    private ImageView image122;
    private ImageView image123;
    private ImageView image124;
    private ImageView image125;
    private String text29;
    private boolean flag3;
    private LinearLayout layout45;
    private LinearLayout layout46;
    private ImageView image126;
    private ImageView image127;
    private ImageView image128;
    private String text30;
    private boolean flag4;
    private ImageView image129;
    private ImageView image130;
    private ImageView image131;
    private ImageView image132;
    private ImageView image133;
    private String text31;
    private boolean flag5;
    private LinearLayout layout47;
    private LinearLayout layout48;
    private ImageView image134;
    private ImageView image135;
    private ImageView image136;
    private String codeC;
    private String milSpd;
    private ImageView spdScrollView;
    private ImageView indicatorLight;
    private ImageView image137;
    private ImageView image138;
    private ImageView image139;
    private int value3;
    private String bugSpd;
    private LinearLayout layout49;
    private LinearLayout layout50;
    private ImageView image140;
    private LinearLayout layout51;
    private ImageView image141;
    private int value4;
    private String altBug;
    private ImageView marker1;
    private ImageView image142;
    private LinearLayout layout52;
    private ImageView image143;
    private LinearLayout layout53;
    private int value5;
    private String hdgLcd;
    private LinearLayout layout54;
    private LinearLayout layout55;
    private ImageView image144;
    private ImageView image145;
    private ImageView image146;
    private int value6;
    private String bug;
    private ImageView image147;
    private ImageView image148;
    private LinearLayout layout56;
    private ImageView image149;
    private ImageView image150;
    private int value7;
    private boolean flag6;
    private LinearLayout layout57;
    private LinearLayout layout58;
    private ImageView dialNeedle;
    private ImageView image151;
    private ImageView image152;
    private int value8;
    private int value9;
    private ImageView marker2;
    private ImageView image153;
    private LinearLayout layout59;
    private ImageView image154;
    private ImageView image155;
    private int connectionMode;
    private float ratio;
    private LinearLayout layout60;
    private LinearLayout layout61;
    private ImageView image156;
    private ImageView image157;
    private ImageView image158;
    private int marker6State;
    private float ratioS;
    private ImageView marker3;
    private ImageView image159;
    private LinearLayout layout62;
    private ImageView image160;
    private ImageView image161;
    private String text32;
    private boolean flag7;
    private LinearLayout layout63;
    private ImageView image162;
    private ImageView image163;
    private ImageView image164;
    private LinearLayout layout64;
    private String text33;
    private boolean flag8;
    private ImageView marker4;
    private ImageView image165;
    private LinearLayout layout65;
    private LinearLayout layout66;
    private ImageView image166;
    private String displayCode;
    private PanelSupport.Model model;
    private LinearLayout layout67;
    private ImageView image167;
    private ImageView image168;
    private ImageView image169;
    private ImageView image170;
    private String text34;
    private ImageView marker5;
    private ImageView image171;
    private LinearLayout layout68;
    private ImageView image172;
    private ImageView image173;
    private String plane;
    private Thread thread = null;
    private Listener listener = RadioPanelFragment2.DEFAULT_LISTENER;

    //endregion

    private void scrollGaugeToSpeed() {
        // spd is carried in hundredths, so 10000 gives 100. A null, empty or non-numeric spd
        // throws NumberFormatException.
        float cliff = Integer.parseInt(spd) / 100.0F;
        // offset between the tape position and the reference value
        int originY = 1433;
        int cENM = Integer.parseInt(codeB);
        // Multiplying by -1 and subtracting adds the difference, so the tape sits at 1433 plus 3.2
        // units for each unit of codeB above spd/100. With codeB 120 and spd 10000, finalY is 1433
        // + 64 = 1497, which scrolls to 1497 when ratio is 1172.
        float finalY = originY - (float) ((cENM - cliff) * -1 * 3.2);
        spdScrollView.scrollTo(0, Math.round(finalY * ratio / 1172));
    }

    /**
     * Uses codeE when connectionMode is 0 and codeDText for any other mode. A string shorter than
     * three characters throws before any drum changes. A non-digit in the second or third place
     * throws after the earlier drums are already set.
     */
    private void updateDialDisplay() {
        String displayThis;
        // Dial drum digits
        if (connectionMode == 0) {
            displayThis = codeE;
        } else {
            displayThis = codeDText;
        }
        // These locals shadow the int fields value1, value2 and value3, which this method leaves
        // untouched.
        String value1, value2, value3;
        value1 = displayThis.substring(0, 1);
        value2 = displayThis.substring(1, 2);
        value3 = displayThis.substring(2, 3);
        switch (Integer.parseInt(value1)) {
            case 0:
                rdgtScrollView2.setImageResource(R.drawable.crs_00);
                break;
            case 1:
                rdgtScrollView2.setImageResource(R.drawable.crs_01);
                break;
            case 2:
                rdgtScrollView2.setImageResource(R.drawable.crs_02);
                break;
            case 3:
                rdgtScrollView2.setImageResource(R.drawable.crs_03);
                break;
            case 4:
                rdgtScrollView2.setImageResource(R.drawable.crs_04);
                break;
            case 5:
                rdgtScrollView2.setImageResource(R.drawable.crs_05);
                break;
            case 6:
                rdgtScrollView2.setImageResource(R.drawable.crs_06);
                break;
            case 7:
                rdgtScrollView2.setImageResource(R.drawable.crs_07);
                break;
            case 8:
                rdgtScrollView2.setImageResource(R.drawable.crs_08);
                break;
            case 9:
                rdgtScrollView2.setImageResource(R.drawable.crs_09);
                break;
        }
        switch (Integer.parseInt(value2)) {
            case 0:
                rdgtScrollView3.setImageResource(R.drawable.crs_00);
                break;
            case 1:
                rdgtScrollView3.setImageResource(R.drawable.crs_01);
                break;
            case 2:
                rdgtScrollView3.setImageResource(R.drawable.crs_02);
                break;
            case 3:
                rdgtScrollView3.setImageResource(R.drawable.crs_03);
                break;
            case 4:
                rdgtScrollView3.setImageResource(R.drawable.crs_04);
                break;
            case 5:
                rdgtScrollView3.setImageResource(R.drawable.crs_05);
                break;
            case 6:
                rdgtScrollView3.setImageResource(R.drawable.crs_06);
                break;
            case 7:
                rdgtScrollView3.setImageResource(R.drawable.crs_07);
                break;
            case 8:
                rdgtScrollView3.setImageResource(R.drawable.crs_08);
                break;
            case 9:
                rdgtScrollView3.setImageResource(R.drawable.crs_09);
                break;
        }
        switch (Integer.parseInt(value3)) {
            case 0:
                rdgtScrollView4.setImageResource(R.drawable.crs_00);
                break;
            case 1:
                rdgtScrollView4.setImageResource(R.drawable.crs_01);
                break;
            case 2:
                rdgtScrollView4.setImageResource(R.drawable.crs_02);
                break;
            case 3:
                rdgtScrollView4.setImageResource(R.drawable.crs_03);
                break;
            case 4:
                rdgtScrollView4.setImageResource(R.drawable.crs_04);
                break;
            case 5:
                rdgtScrollView4.setImageResource(R.drawable.crs_05);
                break;
            case 6:
                rdgtScrollView4.setImageResource(R.drawable.crs_06);
                break;
            case 7:
                rdgtScrollView4.setImageResource(R.drawable.crs_07);
                break;
            case 8:
                rdgtScrollView4.setImageResource(R.drawable.crs_08);
                break;
            case 9:
                rdgtScrollView4.setImageResource(R.drawable.crs_09);
                break;
        }
        //calculating final angle
        float originY = Integer.parseInt(displayThis);
        // The rotation in degrees is the displayed value minus plane divided by 100. For
        // displayThis "270" and plane "1500", all five views turn to 255. The whole string is
        // parsed here, so characters past the third still move the needles, though the drums show
        // only three.
        float cENM = Integer.parseInt(plane) / 100.0F;
        float finalY = originY - cENM;
        rdgtScrollView1.setRotation(finalY);
        dialNeedle.setRotation(finalY);
        ilsNeedle.setRotation(finalY);
        gsNeedle.setRotation(finalY);
        ilsVor2Needle.setRotation(finalY);
    }

    /**
     * Every marker's own value is parsed on each call, so a non-numeric one throws even if its
     * marker would end up hidden. Hidden markers use INVISIBLE, so they keep their layout space.
     */
    private void updateMarkers() {
        float cliff = Integer.parseInt(spd) / 100.0F;
        // a marker is shown only when its value is above 0
        float originY = Integer.parseInt(milSpd);
        // Each marker needs its own value above 0 and codeC in its range: marker1 needs codeC
        // above 10, marker2 above 60, and markers 3 to 5 below 60. At exactly 60, none of markers
        // 2 to 5 shows. When a marker's value is 0 or less, codeC is not parsed for it.
        if ((originY > 0) && ((Integer.parseInt(codeC)) > 10)) {
            // Unlike markers 2 to 6, this offset has no 1433 origin term. It is 3.2 units for each
            // unit of milSpd above spd/100, scaled by ratio/1172.
            marker1.scrollTo(0, Math.round((float) ((originY - cliff) * 3.2) * ratio / 1172));
            marker1.setVisibility(View.VISIBLE);
        } else {
            marker1.setVisibility(View.INVISIBLE);
        }
        originY = Integer.parseInt(bugSpd);
        if ((originY > 0) && ((Integer.parseInt(codeC)) > 60)) {
            marker2.scrollTo(0, Math.round((1433 - (float) ((originY - cliff) * -1 * 3.2)) * ratio / 1172));
            marker2.setVisibility(View.VISIBLE);
        } else {
            marker2.setVisibility(View.INVISIBLE);
        }
        originY = Integer.parseInt(altBug);
        if ((originY > 0) && ((Integer.parseInt(codeC)) < 60)) {
            marker3.scrollTo(0, Math.round((1433 - (float) ((originY - cliff) * -1 * 3.2)) * ratio / 1172));
            marker3.setVisibility(View.VISIBLE);
        } else {
            marker3.setVisibility(View.INVISIBLE);
        }
        originY = Integer.parseInt(hdgLcd);
        if ((originY > 0) && ((Integer.parseInt(codeC)) < 60)) {
            marker4.scrollTo(0, Math.round((1433 - (float) ((originY - cliff) * -1 * 3.2)) * ratio / 1172));
            marker4.setVisibility(View.VISIBLE);
        } else {
            marker4.setVisibility(View.INVISIBLE);
        }
        originY = Integer.parseInt(bug);
        if ((originY > 0) && ((Integer.parseInt(codeC)) < 60)) {
            marker5.scrollTo(0, Math.round((1433 - (float) ((originY - cliff) * -1 * 3.2)) * ratio / 1172));
            marker5.setVisibility(View.VISIBLE);
        } else {
            marker5.setVisibility(View.INVISIBLE);
        }
        // marker6 depends only on marker6State being 1. Its value is not checked against 0 or
        // codeC, and marker6Value is parsed only in this branch.
        if (marker6State == 1) {
            float finalY = 1433 - (float) ((Integer.parseInt(marker6Value) - cliff) * -1 * 3.2);
            marker6.scrollTo(0, Math.round(finalY * ratio / 1172));
            marker6.setVisibility(View.VISIBLE);
        } else {
            marker6.setVisibility(View.INVISIBLE);
        }
    }

    private void updateIndicatorVisibility() {
        // Only 1 shows the light. Every other value, including 0 and negatives, hides it.
        if (indicatorState == 1) {
            indicatorLight.setVisibility(View.VISIBLE);
        } else {
            indicatorLight.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * displayCode needs at least three characters, each a digit from 0 to 9. A shorter string
     * throws StringIndexOutOfBoundsException, and a sign or letter throws NumberFormatException.
     * Characters past the third are ignored.
     */
    private void updateDisplayDigits() {
        // digit 1
        int digitA = Integer.parseInt(displayCode.substring(0,1));
        // digit 2
        int digitB = Integer.parseInt(displayCode.substring(1,2));
        // digit 3
        int digitC = Integer.parseInt(displayCode.substring(2,3));
        // backgrounds for the displays (green and silver)
        displayLabels1.setImageResource(R.drawable.nar_g);
        displayLabels2.setImageResource(R.drawable.nar_s);
        // special condition for the first digit at 0 is showing empty
        // the numbers, first, second and third digit
        switch (digitA) {
            // Unlike the other two digits, a leading 0 shows the off image rather than dpfd_00.
            case 0:
                displayNumbers1.setImageResource(R.drawable.dpfd_off);
                break;
            case 1:
                displayNumbers1.setImageResource(R.drawable.dpfd_01);
                break;
            case 2:
                displayNumbers1.setImageResource(R.drawable.dpfd_02);
                break;
            case 3:
                displayNumbers1.setImageResource(R.drawable.dpfd_03);
                break;
            case 4:
                displayNumbers1.setImageResource(R.drawable.dpfd_04);
                break;
            case 5:
                displayNumbers1.setImageResource(R.drawable.dpfd_05);
                break;
            case 6:
                displayNumbers1.setImageResource(R.drawable.dpfd_06);
                break;
            case 7:
                displayNumbers1.setImageResource(R.drawable.dpfd_07);
                break;
            case 8:
                displayNumbers1.setImageResource(R.drawable.dpfd_08);
                break;
            case 9:
                displayNumbers1.setImageResource(R.drawable.dpfd_09);
                break;
        }
        switch (digitB) {
            case 0:
                displayNumbers2.setImageResource(R.drawable.dpfd_00);
                break;
            case 1:
                displayNumbers2.setImageResource(R.drawable.dpfd_01);
                break;
            case 2:
                displayNumbers2.setImageResource(R.drawable.dpfd_02);
                break;
            case 3:
                displayNumbers2.setImageResource(R.drawable.dpfd_03);
                break;
            case 4:
                displayNumbers2.setImageResource(R.drawable.dpfd_04);
                break;
            case 5:
                displayNumbers2.setImageResource(R.drawable.dpfd_05);
                break;
            case 6:
                displayNumbers2.setImageResource(R.drawable.dpfd_06);
                break;
            case 7:
                displayNumbers2.setImageResource(R.drawable.dpfd_07);
                break;
            case 8:
                displayNumbers2.setImageResource(R.drawable.dpfd_08);
                break;
            case 9:
                displayNumbers2.setImageResource(R.drawable.dpfd_09);
                break;
        }
        // Neither digit is ever negative, so the sum is 0 only when both are 0. For example, "007"
        // shows blank, blank, 7, while "070" keeps the middle 7. This must stay after the second
        // switch, which would otherwise overwrite the blank with dpfd_00.
        if ((digitA+digitB) == 0) {
            displayNumbers2.setImageResource(R.drawable.dpfd_off);
        }
        switch (digitC) {
            case 0:
                displayNumbers3.setImageResource(R.drawable.dpfd_00);
                break;
            case 1:
                displayNumbers3.setImageResource(R.drawable.dpfd_01);
                break;
            case 2:
                displayNumbers3.setImageResource(R.drawable.dpfd_02);
                break;
            case 3:
                displayNumbers3.setImageResource(R.drawable.dpfd_03);
                break;
            case 4:
                displayNumbers3.setImageResource(R.drawable.dpfd_04);
                break;
            case 5:
                displayNumbers3.setImageResource(R.drawable.dpfd_05);
                break;
            case 6:
                displayNumbers3.setImageResource(R.drawable.dpfd_06);
                break;
            case 7:
                displayNumbers3.setImageResource(R.drawable.dpfd_07);
                break;
            case 8:
                displayNumbers3.setImageResource(R.drawable.dpfd_08);
                break;
            case 9:
                displayNumbers3.setImageResource(R.drawable.dpfd_09);
                break;
        }
    }

    /**
     * Maps codeC to a vertical offset of -0.64 units per unit, with input capped at 500.
     */
    private void scrollTrackPosition() {
        // codeC must hold at least five characters, or substring throws. Only the first five are
        // parsed here, while updateMarkers parses the whole string. Negative values are not
        // clamped.
        int disp = Integer.parseInt(codeC.substring(0, 5));
        // values above 500 are clamped
        if (disp > 500) disp = 500;
        // The product is divided as ints before Math.round sees it, so the fraction is already
        // truncated toward zero. So 150 gives -96, 37 gives -23, and the clamp caps the result at
        // -320.
        int currentY = Math.round(disp * -1 * 64 / 100);
        lcdScrollView.scrollTo(0, Math.round(currentY * ratio / 1172));
    }

    /**
     * Uses codeF when connectionMode is 0 and codeG2 for any other mode. The chosen string must
     * parse as an int.
     */
    private void scrollHorizontalOffset() {
        String origin;
        if (connectionMode == 0) {
            origin = codeF;
        } else {
            origin = codeG2;
        }
        int value = Integer.parseInt(origin);
        // the value arrives as an unsigned byte
        if (value > 127) {
            value = value - 256;
        }
        // The value is scaled by -0.83 and rounded to whole units before the ratioS/800 scaling.
        // For example, 200 becomes -56, then 46.48 rounds to 46, and with ratioS at 800 the needle
        // scrolls to x 46.
        int xAxis = Math.round((int) Math.round(value * -0.83) * ratioS / 800);
        ilsNeedle.scrollTo(xAxis, 0);
    }
}
