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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lorridex.fsradiopanel.trial.R;

import app.database.DatabaseManager;

/**
 * Holds the panel's views and the string values they show. Each update method reads those strings
 * with Integer.parseInt, so they must hold decimal integers before any update runs, or
 * NumberFormatException is thrown. Scroll offsets are worked out in reference units: a tapeScale of
 * 1172, or a displayScaleX of 800, leaves them unscaled.
 */
@SuppressLint("ClickableViewAccessibility")
public class RadioPanelFragment2 extends Fragment {

    //region private members

    private LinearLayout layout1;
    private ImageView image1;
    private ImageView image2;
    private ImageView image3;
    private String text1;
    private ImageView image4;
    private LinearLayout layout2;
    private ImageView image5;
    private ImageView image6;
    private String text2;
    private LinearLayout layout3;
    private ImageView image7;
    private ImageView image8;
    private ImageView image9;
    private String text3;
    private ImageView image10;
    private LinearLayout layout4;
    private LinearLayout layout5;
    private ImageView image11;
    private LinearLayout layout6;
    private LinearLayout layout7;
    private ImageView image12;
    private ImageView image13;
    private ImageView image14;
    private String text4;
    private ImageView image15;
    private ImageView image16;
    private LinearLayout layout8;
    private ImageView image17;
    private ImageView image18;
    private ImageView image19;
    private ImageView image20;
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
    private ImageView image73;
    private ImageView image74;
    private ImageView image75;
    private LinearLayout layout30;
    private LinearLayout layout31;
    private LinearLayout layout32;
    private ImageView image76;
    private String text20;
    private ImageView image77;
    /**
     * First of the three large ground-speed digit cells, bound to R.id.GrSpDig03.
     * updateGrSpDisplay writes it from the first character of grSpText and shows dpfd_off for a 0
     * instead of a digit, and resetCockpitIndicators sets dpfd_off, so it reads blank both for a
     * leading zero and when there is no connection.
     */
    private ImageView grSpDig03;
    private ImageView image78;
    private ImageView image79;
    private ImageView image80;
    private String text21;
    private LinearLayout layout33;
    private ImageView grSpDig04;
    private ImageView image81;
    private ImageView image82;
    private LinearLayout layout34;
    /**
     * Set from the single frame character at position 177 by parseStatusFrame.
     * updateIndicatorVisibility compares it with 1 only, so 0 and every other digit hide horFd.
     * Its default of 0 hides horFd until a frame arrives.
     */
    private int indicatorState;
    private ImageView image83;
    private ImageView grSpDig05;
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
    private ImageView image91;
    private LinearLayout layout38;
    private ImageView image92;
    private ImageView image93;
    private ImageView image94;
    private LinearLayout layout39;
    private ImageView image95;
    /**
     * Bound to R.id.CrsDig01. updateCrsDisplay sets it from the first character of whichever
     * course string displaySource selects, and resetCockpitIndicators gives it crs_off. crsDigit2
     * and crsDigit3 follow the same pattern for the second and third characters.
     */
    private ImageView crsDigit1;
    private ImageView image96;
    private ImageView image97;
    private int value1;
    private ImageView image98;
    private ImageView image99;
    private ImageView image100;
    private ImageView crsDigit2;
    private ImageView image101;
    private int value2;
    private String text24;
    private ImageView image102;
    private LinearLayout layout40;
    private ImageView image103;
    private ImageView crsDigit3;
    private ImageView image104;
    private String text25;
    private ImageView image105;
    private ImageView image106;
    private ImageView image107;
    private ImageView image108;
    private LinearLayout layout41;
    private boolean flag1;
    private ImageView image109;
    private ImageView image110;
    private ImageView image111;
    private LinearLayout layout42;
    private ImageView image112;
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
    private ImageView image137;
    private ImageView image138;
    private ImageView image139;
    private int value3;
    private LinearLayout layout49;
    private LinearLayout layout50;
    private ImageView image140;
    private LinearLayout layout51;
    private ImageView image141;
    private int value4;
    private ImageView image142;
    private LinearLayout layout52;
    private ImageView image143;
    private LinearLayout layout53;
    private int value5;
    private LinearLayout layout54;
    private LinearLayout layout55;
    private ImageView image144;
    private ImageView image145;
    private ImageView image146;
    private int value6;
    private ImageView image147;
    private ImageView image148;
    private LinearLayout layout56;
    private ImageView image149;
    private ImageView image150;
    private int value7;
    private boolean flag6;
    private LinearLayout layout57;
    private LinearLayout layout58;
    private ImageView image151;
    private ImageView image152;
    private int value8;
    private int value9;
    private ImageView image153;
    private LinearLayout layout59;
    private ImageView image154;
    private ImageView image155;
    private LinearLayout layout60;
    private LinearLayout layout61;
    private ImageView image156;
    private ImageView image157;
    private ImageView image158;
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
    private ImageView image165;
    private LinearLayout layout65;
    private LinearLayout layout66;
    private ImageView image166;
    /**
     * Sliced from frame positions 59 to 61, so after any accepted 227-character frame it holds
     * exactly three characters. It stays null until the first accepted frame. updateGrSpDisplay is
     * only called from parseStatusFrame, after the slice, so it never reads the null.
     */
    private String grSpText;
    private LinearLayout layout67;
    private ImageView image167;
    private ImageView image168;
    private ImageView image169;
    private ImageView image170;
    private String text34;
    private ImageView image171;
    private LinearLayout layout68;
    private ImageView image172;
    private ImageView image173;

    //endregion

    private void scrollGaugeToSpeed() {
        // airspeed is carried in hundredths, so 10000 gives 100. A null, empty or non-numeric airspeed
        // throws NumberFormatException.
        float speedKnots = Integer.parseInt(airspeed) / 100.0F;
        // offset between the tape position and the reference value
        int originY = 1433;
        // codeBText is the three characters at frame positions 191 to 193. Unlike airspeed it is
        // not in hundredths: it is parsed and used directly as whole units, so "120" means 120.
        int maxSpeed = Integer.parseInt(codeBText);
        // Multiplying by -1 and subtracting adds the difference, so the tape sits at 1433 plus 3.2
        // units for each unit of codeBText above airspeed/100. With codeBText 120 and airspeed 10000, finalY is 1433
        // + 64 = 1497, which scrolls to 1497 when tapeScale is 1172.
        float finalY = originY - (float) ((maxSpeed - speedKnots) * -1 * 3.2);
        // The float product finalY * tapeScale is divided by 1172 in float before Math.round turns
        // it into pixels. This runs last in parseStatusFrame, after updateMarkers. When the
        // connection is lost, resetCockpitIndicators moves this same view to 3033 reference units
        // instead.
        bandaIasRojaX.scrollTo(0, Math.round(finalY * tapeScale / 1172));
    }

    /**
     * Uses crsText when displaySource is 0 and codeFText2 for any other mode. A string shorter than
     * three characters throws before any drum changes. A non-digit in the second or third place
     * throws after the earlier drums are already set.
     */
    private void updateCrsDisplay() {
        // displaySource is the frame digit at position 47. Both course sources are three-character
        // fields: crsText comes from positions 88 to 90 and codeFText2 from 214 to 216. So after
        // an accepted frame the length rule in the Javadoc is always met.
        String displayThis;
        // Dial drum digits
        if (displaySource == 0) {
            displayThis = crsText;
        } else {
            displayThis = codeFText2;
        }
        // These locals shadow the int fields value1, value2 and value3 inside this method only.
        // The fields are never read or written here, so the assignments below touch nothing
        // outside the method.
        String value1, value2, value3;
        value1 = displayThis.substring(0, 1);
        value2 = displayThis.substring(1, 2);
        value3 = displayThis.substring(2, 3);
        // Integer.parseInt on a single character yields 0 to 9 for a digit and throws
        // NumberFormatException for anything else, including "-". So any value that reaches the
        // switch has a case, and each drum always gets a new image.
        switch (Integer.parseInt(value1)) {
            case 0:
                crsDigit1.setImageResource(R.drawable.crs_00);
                break;
            case 1:
                crsDigit1.setImageResource(R.drawable.crs_01);
                break;
            case 2:
                crsDigit1.setImageResource(R.drawable.crs_02);
                break;
            case 3:
                crsDigit1.setImageResource(R.drawable.crs_03);
                break;
            case 4:
                crsDigit1.setImageResource(R.drawable.crs_04);
                break;
            case 5:
                crsDigit1.setImageResource(R.drawable.crs_05);
                break;
            case 6:
                crsDigit1.setImageResource(R.drawable.crs_06);
                break;
            case 7:
                crsDigit1.setImageResource(R.drawable.crs_07);
                break;
            case 8:
                crsDigit1.setImageResource(R.drawable.crs_08);
                break;
            case 9:
                crsDigit1.setImageResource(R.drawable.crs_09);
                break;
        }
        // Same digit-to-drawable mapping as the first drum, applied to the second character. A
        // failure here leaves crsDigit1 already changed for this frame while crsDigit3 and the
        // needles keep their previous state.
        switch (Integer.parseInt(value2)) {
            case 0:
                crsDigit2.setImageResource(R.drawable.crs_00);
                break;
            case 1:
                crsDigit2.setImageResource(R.drawable.crs_01);
                break;
            case 2:
                crsDigit2.setImageResource(R.drawable.crs_02);
                break;
            case 3:
                crsDigit2.setImageResource(R.drawable.crs_03);
                break;
            case 4:
                crsDigit2.setImageResource(R.drawable.crs_04);
                break;
            case 5:
                crsDigit2.setImageResource(R.drawable.crs_05);
                break;
            case 6:
                crsDigit2.setImageResource(R.drawable.crs_06);
                break;
            case 7:
                crsDigit2.setImageResource(R.drawable.crs_07);
                break;
            case 8:
                crsDigit2.setImageResource(R.drawable.crs_08);
                break;
            case 9:
                crsDigit2.setImageResource(R.drawable.crs_09);
                break;
        }
        // Third drum. After it, the method parses the whole string again for the needle angle, so
        // the three drums and the needles always come from the same source string.
        switch (Integer.parseInt(value3)) {
            case 0:
                crsDigit3.setImageResource(R.drawable.crs_00);
                break;
            case 1:
                crsDigit3.setImageResource(R.drawable.crs_01);
                break;
            case 2:
                crsDigit3.setImageResource(R.drawable.crs_02);
                break;
            case 3:
                crsDigit3.setImageResource(R.drawable.crs_03);
                break;
            case 4:
                crsDigit3.setImageResource(R.drawable.crs_04);
                break;
            case 5:
                crsDigit3.setImageResource(R.drawable.crs_05);
                break;
            case 6:
                crsDigit3.setImageResource(R.drawable.crs_06);
                break;
            case 7:
                crsDigit3.setImageResource(R.drawable.crs_07);
                break;
            case 8:
                crsDigit3.setImageResource(R.drawable.crs_08);
                break;
            case 9:
                crsDigit3.setImageResource(R.drawable.crs_09);
                break;
        }
        //calculating final angle
        float dialValue = Integer.parseInt(displayThis);
        // The rotation in degrees is the displayed value minus dialOffset divided by 100. For
        // displayThis "270" and dialOffset "1500", all five views turn to 255. The whole string is
        // parsed here, so characters past the third still move the needles, though the drums show
        // only three.
        float offsetDegrees = Integer.parseInt(dialOffset) / 100.0F;
        // finalY here is an angle in degrees, not a scroll offset, despite sharing its name with
        // the scroll value in scrollGaugeToSpeed. It is not normalised, so values below 0 or above
        // 360 are passed straight to setRotation.
        float finalY = dialValue - offsetDegrees;
        // All five views take the identical rotation so they turn as one unit. vor1Need is also
        // shifted sideways by scrollHorizontalOffset, which parseStatusFrame calls two steps
        // later. Rotation and scroll are separate view properties, so one does not undo the other.
        vor1Marc.setRotation(finalY);
        marcaTo.setRotation(finalY);
        vor1Need.setRotation(finalY);
        gsVor.setRotation(finalY);
        marcaFr.setRotation(finalY);
    }

    /**
     * parseStatusFrame calls this method just before scrollGaugeToSpeed. vso, refSpeed, v1Speed,
     * vrSpeed and v2Speed are not frame fields: loadSettings reads them from preferences with
     * defaults "095", "120", "125", "136" and "140". loadSettings therefore has to run before the
     * first frame, or the first parse meets a null.
     */
    private void updateMarkers() {
        // speedKnots uses the same hundredths scaling as scrollBandaIas, so each marker is offset
        // against the same reference as the main airspeed tape. With airspeed "10000", speedKnots
        // is 100.0.
        float speedKnots = Integer.parseInt(airspeed) / 100.0F;
        // a marker is shown only when its value is above 0
        float markerSpeed = Integer.parseInt(vso);
        // Each marker needs its own value above 0 and radAltText in its range: bandaIasRojaL needs radAltText
        // above 10, bandaDesRef above 60, and markers 3 to 5 below 60. At exactly 60, none of markers
        // 2 to 5 shows. When a marker's value is 0 or less, radAltText is not parsed for it.
        if ((markerSpeed > 0) && ((Integer.parseInt(radAltText)) > 10)) {
            // Like the other markers, this offset starts from the 1433 origin and adds 3.2 units
            // for each unit of vso above airspeed/100, scaled by tapeScale/1172.
            bandaIasRojaL.scrollTo(0, Math.round((1433 - (float) ((markerSpeed - speedKnots) * -1 * 3.2)) * tapeScale / 1172));
            // Worked example: vso "095" with airspeed "10000" gives (95 - 100) * -1 * 3.2 = 16.
            // The offset is then 1433 - 16 = 1417 reference units, which scrolls to 1417 px when
            // tapeScale is 1172 and to 709 px when it is 586 (708.5 rounds up).
            bandaIasRojaL.setVisibility(View.VISIBLE);
        } else {
            bandaIasRojaL.setVisibility(View.INVISIBLE);
        }
        // markerSpeed is reused for each reference speed in turn. Each block computes its own
        // visibility, so hiding one marker never changes another. radAltText is parsed afresh in
        // every condition that reaches it.
        markerSpeed = Integer.parseInt(refSpeed);
        if ((markerSpeed > 0) && ((Integer.parseInt(radAltText)) > 60)) {
            bandaDesRef.scrollTo(0, Math.round((1433 - (float) ((markerSpeed - speedKnots) * -1 * 3.2)) * tapeScale / 1172));
            bandaDesRef.setVisibility(View.VISIBLE);
        } else {
            bandaDesRef.setVisibility(View.INVISIBLE);
        }
        markerSpeed = Integer.parseInt(v1Speed);
        if ((markerSpeed > 0) && ((Integer.parseInt(radAltText)) < 60)) {
            bandaDesV1.scrollTo(0, Math.round((1433 - (float) ((markerSpeed - speedKnots) * -1 * 3.2)) * tapeScale / 1172));
            bandaDesV1.setVisibility(View.VISIBLE);
        } else {
            bandaDesV1.setVisibility(View.INVISIBLE);
        }
        markerSpeed = Integer.parseInt(vrSpeed);
        if ((markerSpeed > 0) && ((Integer.parseInt(radAltText)) < 60)) {
            bandaDesVr.scrollTo(0, Math.round((1433 - (float) ((markerSpeed - speedKnots) * -1 * 3.2)) * tapeScale / 1172));
            bandaDesVr.setVisibility(View.VISIBLE);
        } else {
            bandaDesVr.setVisibility(View.INVISIBLE);
        }
        markerSpeed = Integer.parseInt(v2Speed);
        if ((markerSpeed > 0) && ((Integer.parseInt(radAltText)) < 60)) {
            bandaDesV2.scrollTo(0, Math.round((1433 - (float) ((markerSpeed - speedKnots) * -1 * 3.2)) * tapeScale / 1172));
            bandaDesV2.setVisibility(View.VISIBLE);
        } else {
            bandaDesV2.setVisibility(View.INVISIBLE);
        }
        // bandaDesVset depends only on displayMode2 being 1. Its value is not checked against 0 or
        // radAltText, and digitsText is parsed only in this branch.
        if (displayMode2 == 1) {
            // digitsText holds the three characters at frame positions 195 to 197.
            // updateApSpdDisplay also shows it when calibrationFlag is false, so this marker and
            // the speed readout always use the same number.
            float finalY = 1433 - (float) ((Integer.parseInt(digitsText) - speedKnots) * -1 * 3.2);
            bandaDesVset.scrollTo(0, Math.round(finalY * tapeScale / 1172));
            bandaDesVset.setVisibility(View.VISIBLE);
        } else {
            bandaDesVset.setVisibility(View.INVISIBLE);
        }
    }

    private void updateIndicatorVisibility() {
        // horFd is also scrolled by updateTapes and rotated by rotateHorizon on every frame,
        // whether or not it is visible. This method only decides whether it is drawn.
        if (indicatorState == 1) {
            horFd.setVisibility(View.VISIBLE);
        } else {
            horFd.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * grSpText needs at least three characters, each a digit from 0 to 9. A shorter string
     * throws StringIndexOutOfBoundsException, and a sign or letter throws NumberFormatException.
     * Characters past the third are ignored.
     */
    private void updateGrSpDisplay() {
        // digit 1
        int digitA = Integer.parseInt(grSpText.substring(0,1));
        // digit 2
        int digitB = Integer.parseInt(grSpText.substring(1,2));
        // digit 3
        int digitC = Integer.parseInt(grSpText.substring(2,3));
        // backgrounds for the displays (green and silver)
        grSpDig01.setImageResource(R.drawable.nar_g);
        // The two label cells are rewritten on every call. resetCockpitIndicators sets both to
        // dpfd_off, so they stay blank after a disconnect until the next accepted frame runs this
        // method again.
        grSpDig02.setImageResource(R.drawable.nar_s);
        // special condition for the first digit at 0 is showing empty
        // the numbers, first, second and third digit
        switch (digitA) {
            case 0:
                grSpDig03.setImageResource(R.drawable.dpfd_off);
                break;
            case 1:
                grSpDig03.setImageResource(R.drawable.dpfd_01);
                break;
            case 2:
                grSpDig03.setImageResource(R.drawable.dpfd_02);
                break;
            case 3:
                grSpDig03.setImageResource(R.drawable.dpfd_03);
                break;
            case 4:
                grSpDig03.setImageResource(R.drawable.dpfd_04);
                break;
            case 5:
                grSpDig03.setImageResource(R.drawable.dpfd_05);
                break;
            case 6:
                grSpDig03.setImageResource(R.drawable.dpfd_06);
                break;
            case 7:
                grSpDig03.setImageResource(R.drawable.dpfd_07);
                break;
            case 8:
                grSpDig03.setImageResource(R.drawable.dpfd_08);
                break;
            case 9:
                grSpDig03.setImageResource(R.drawable.dpfd_09);
                break;
        }
        // The middle cell is first set from its own digit. The test right after this switch may
        // overwrite it with dpfd_off, so the test has to stay below the switch.
        switch (digitB) {
            case 0:
                grSpDig04.setImageResource(R.drawable.dpfd_00);
                break;
            case 1:
                grSpDig04.setImageResource(R.drawable.dpfd_01);
                break;
            case 2:
                grSpDig04.setImageResource(R.drawable.dpfd_02);
                break;
            case 3:
                grSpDig04.setImageResource(R.drawable.dpfd_03);
                break;
            case 4:
                grSpDig04.setImageResource(R.drawable.dpfd_04);
                break;
            case 5:
                grSpDig04.setImageResource(R.drawable.dpfd_05);
                break;
            case 6:
                grSpDig04.setImageResource(R.drawable.dpfd_06);
                break;
            case 7:
                grSpDig04.setImageResource(R.drawable.dpfd_07);
                break;
            case 8:
                grSpDig04.setImageResource(R.drawable.dpfd_08);
                break;
            case 9:
                grSpDig04.setImageResource(R.drawable.dpfd_09);
                break;
        }
        // The middle cell is blanked only when both leading digits are 0. So "045" shows blank, 4,
        // 5 and "005" shows blank, blank, 5. A leading 0 with a nonzero middle, as in "045", keeps
        // its middle digit.
        if ((digitA+digitB) == 0) {
            grSpDig04.setImageResource(R.drawable.dpfd_off);
        }
        // The last cell is never blanked, so "000" shows blank, blank, 0 and the readout is never
        // fully empty while frames arrive.
        switch (digitC) {
            case 0:
                grSpDig05.setImageResource(R.drawable.dpfd_00);
                break;
            case 1:
                grSpDig05.setImageResource(R.drawable.dpfd_01);
                break;
            case 2:
                grSpDig05.setImageResource(R.drawable.dpfd_02);
                break;
            case 3:
                grSpDig05.setImageResource(R.drawable.dpfd_03);
                break;
            case 4:
                grSpDig05.setImageResource(R.drawable.dpfd_04);
                break;
            case 5:
                grSpDig05.setImageResource(R.drawable.dpfd_05);
                break;
            case 6:
                grSpDig05.setImageResource(R.drawable.dpfd_06);
                break;
            case 7:
                grSpDig05.setImageResource(R.drawable.dpfd_07);
                break;
            case 8:
                grSpDig05.setImageResource(R.drawable.dpfd_08);
                break;
            case 9:
                grSpDig05.setImageResource(R.drawable.dpfd_09);
                break;
        }
    }

    /**
     * Maps radAltText to a vertical offset of -0.64 units per unit, with input capped at 500.
     */
    private void scrollAltGround() {
        // radAltText must hold at least five characters, or substring throws. Only the first five are
        // parsed here, while updateMarkers parses the whole string. Negative values are not
        // clamped.
        int disp = Integer.parseInt(radAltText.substring(0, 5));
        // values above 500 are clamped
        if (disp > 500) disp = 500;
        // disp * -1 * 64 is int arithmetic, and /100 truncates toward zero before Math.round sees
        // the value, which the int-to-float widening leaves unchanged. For disp 500 this gives
        // -32000 / 100 = -320, and for disp 37 it gives -2368 / 100 = -23.
        int currentY = Math.round(disp * -1 * 64 / 100);
        // currentY * tapeScale is computed in float. With tapeScale 1172 the tape scrolls -320 px
        // at the 500 cap, and with 586 it scrolls -160. resetCockpitIndicators puts the same view
        // back to 0.
        altGround.scrollTo(0, Math.round(currentY * tapeScale / 1172));
    }

    /**
     * Uses codeFText when displaySource is 0 and codeGText2 for any other mode. The chosen string must
     * parse as an int.
     */
    private void scrollHorizontalOffset() {
        // The choice between the two sources uses the same displaySource test as updateCrsDisplay,
        // so the needle's rotation and its sideways shift always come from the same source on a
        // given frame.
        String origin;
        if (displaySource == 0) {
            origin = codeFText;
        } else {
            origin = codeGText2;
        }
        // Both sources are three-character frame fields: codeFText comes from positions 94 to 96
        // and codeGText2 from 218 to 220.
        int value = Integer.parseInt(origin);
        // the value arrives as an unsigned byte
        if (value > 127) {
            // Examples: 200 becomes -56, 255 becomes -1, 128 becomes -128, and 127 stays 127. The
            // mapping is applied once, after parsing.
            value = value - 256;
        }
        // The value is scaled by -0.83 and rounded to whole units before the displayScaleX/800 scaling.
        // For example, 200 becomes -56, then 46.48 rounds to 46, and with displayScaleX at 800 the needle
        // scrolls to x 46.
        int xAxis = Math.round((int) Math.round(value * -0.83) * displayScaleX / 800);
        // Only the x scroll is changed here. The rotation set by updateCrsDisplay is a separate
        // property, so the needle is both turned and shifted on each frame.
        vor1Need.scrollTo(xAxis, 0);
    }


    /**
     * The three characters at frame positions 84 to 86. updateHeading shows each one as a digit
     * and also parses the whole string as whole degrees for the mosca rotation.
     */
    private String heading;
    /**
     * The five characters at frame positions 68 to 72. updateCrsDisplay, updateHeading and
     * updateWindDisplay use the whole value divided by 100 as degrees, updateRumboDisplay negates
     * that, and updateRumboDisplay and updateAdfRdDisplay also read its first three characters as
     * whole degrees. For "27050" the drums read 270 and the divided angle is 270.5.
     */
    private String dialOffset;
    /**
     * Zero-padded Mach text. Once its value exceeds 19 it needs at least three characters.
     */
    private String machText;
    /**
     * The five characters at frame positions 0 to 4. updateAirspeed shows only the first three, so
     * "12050" shows 120, while scrollBandaIas, updateMarkers and scrollGaugeToSpeed divide the
     * whole value by 100 and get 120.5.
     */
    private String airspeed;
    /**
     * The four characters at frame positions 209 to 212. updateVor1Distance shows them whenever
     * displaySource is not 0.
     */
    private String codeEText;
    /**
     * The four characters at frame positions 117 to 120. updateVor1Distance shows them when
     * displaySource is 0.
     */
    private String codeMText;
    /**
     * ILS needle offset sent as an unsigned byte, 0 to 255.
     */
    private String codeGText;
    /**
     * ILS needle state: 0 hides it, 1 shows it, and any other value leaves it as it
     * was.
     */
    private String codeHText;

    /**
     * 0 selects codeMText as the course source. 1 also forces the ILS needle hidden.
     */
    private int displaySource;

    /**
     * Written only by loadSettings: the screen height in pixels, reduced in trial builds, plus the
     * CalibraY preference. applyResponsiveLayout and every scroll multiply by it and divide by
     * 1172.
     */
    private float tapeScale;

    /**
     * When false, the ILS needle is hidden whatever codeHText says.
     */
    private boolean nav1Enabled;

    /**
     * Padded together with the other compass layers in applyResponsiveLayout, so mosca shares the
     * compass origin and size.
     */
    private LinearLayout moscaLayout;
    private LinearLayout ilsMarcLayout;
    private LinearLayout ilsNeedLayout;

    /**
     * airspeedHundreds, airspeedTens and airspeedOnes are bound to IasDig01 to IasDig03.
     * updateAirspeed fills them, and resetCockpitIndicators sets ias_off.
     */
    private ImageView airspeedHundreds;
    private ImageView airspeedTens;
    private ImageView airspeedOnes;
    /**
     * Bound to R.id.Mosca. updateHeading rotates it, refreshPanel makes it visible, and
     * resetCockpitIndicators hides it.
     */
    private ImageView mosca;
    private ImageView hdgDig01;
    private ImageView hdgDig02;
    private ImageView hdgDig03;
    /**
     * The five matchDig cells, bound to MatchDig01 to MatchDig05, show machText. updateMachDisplay
     * writes all five on every call, either a prefix, digits and a point, or all blank.
     */
    private ImageView matchDig01;
    private ImageView matchDig02;
    private ImageView matchDig03;
    private ImageView matchDig04;
    private ImageView matchDig05;
    /**
     * Moved by scrollIlsNeed and shown or hidden by updateIlsNeedVisibility.
     */
    private ImageView ilsNeed;
    /**
     * vor1DmDig01 to vor1DmDig05 show the NAV1 distance as three digits, a point and one tenth.
     * vor1DmDig06 and vor1DmDig07 hold the label images.
     */
    private ImageView vor1DmDig01;
    private ImageView vor1DmDig02;
    private ImageView vor1DmDig03;
    private ImageView vor1DmDig04;
    private ImageView vor1DmDig05;
    /**
     * Bound to R.id.Nav1Flag. updateVor1Distance sets flagnav_act1 when a distance is present and
     * flagnav_off for "0000".
     */
    private ImageView nav1Flag;
    private ImageView vor1DmDig06;
    private ImageView vor1DmDig07;

    // Heading
    private void updateHeading() {

        // heading needs at least three characters. The frame slice gives exactly three, so each of
        // these substrings finds a character.
        int headingHundreds = Integer.parseInt(heading.substring(0, 1));
        int headingTens = Integer.parseInt(heading.substring(1, 2));
        int headingOnes = Integer.parseInt(heading.substring(2, 3));

        // The hundreds, tens and ones digits go to hdgDig01, hdgDig02 and hdgDig03 in that
        // order. Characters after the third are not shown.
        switch (headingHundreds) {
            case 0:
                hdgDig01.setImageResource(R.drawable.hdg_00);
                break;
            case 1:
                hdgDig01.setImageResource(R.drawable.hdg_01);
                break;
            case 2:
                hdgDig01.setImageResource(R.drawable.hdg_02);
                break;
            case 3:
                hdgDig01.setImageResource(R.drawable.hdg_03);
                break;
            case 4:
                hdgDig01.setImageResource(R.drawable.hdg_04);
                break;
            case 5:
                hdgDig01.setImageResource(R.drawable.hdg_05);
                break;
            case 6:
                hdgDig01.setImageResource(R.drawable.hdg_06);
                break;
            case 7:
                hdgDig01.setImageResource(R.drawable.hdg_07);
                break;
            case 8:
                hdgDig01.setImageResource(R.drawable.hdg_08);
                break;
            case 9:
                hdgDig01.setImageResource(R.drawable.hdg_09);
                break;
        }

        // Tens drum, same mapping as the hundreds drum. Leading zeros are drawn here, so a heading
        // of "005" shows 0, 0, 5 and not blanks.
        switch (headingTens) {
            case 0:
                hdgDig02.setImageResource(R.drawable.hdg_00);
                break;
            case 1:
                hdgDig02.setImageResource(R.drawable.hdg_01);
                break;
            case 2:
                hdgDig02.setImageResource(R.drawable.hdg_02);
                break;
            case 3:
                hdgDig02.setImageResource(R.drawable.hdg_03);
                break;
            case 4:
                hdgDig02.setImageResource(R.drawable.hdg_04);
                break;
            case 5:
                hdgDig02.setImageResource(R.drawable.hdg_05);
                break;
            case 6:
                hdgDig02.setImageResource(R.drawable.hdg_06);
                break;
            case 7:
                hdgDig02.setImageResource(R.drawable.hdg_07);
                break;
            case 8:
                hdgDig02.setImageResource(R.drawable.hdg_08);
                break;
            case 9:
                hdgDig02.setImageResource(R.drawable.hdg_09);
                break;
        }

        switch (headingOnes) {
            case 0:
                hdgDig03.setImageResource(R.drawable.hdg_00);
                break;
            case 1:
                hdgDig03.setImageResource(R.drawable.hdg_01);
                break;
            case 2:
                hdgDig03.setImageResource(R.drawable.hdg_02);
                break;
            case 3:
                hdgDig03.setImageResource(R.drawable.hdg_03);
                break;
            case 4:
                hdgDig03.setImageResource(R.drawable.hdg_04);
                break;
            case 5:
                hdgDig03.setImageResource(R.drawable.hdg_05);
                break;
            case 6:
                hdgDig03.setImageResource(R.drawable.hdg_06);
                break;
            case 7:
                hdgDig03.setImageResource(R.drawable.hdg_07);
                break;
            case 8:
                hdgDig03.setImageResource(R.drawable.hdg_08);
                break;
            case 9:
                hdgDig03.setImageResource(R.drawable.hdg_09);
                break;
        }

        // Compass panel
        float rotation = (float) Integer.parseInt(heading) - (float) Integer.parseInt(dialOffset) / 100f;
        // setRotation turns mosca about its own centre. applyResponsiveLayout gives mosca the same
        // box and origin as the compass rose, so their centres coincide.
        mosca.setRotation(rotation);
    }

    // Airspeed
    private void updateAirspeed() {

        // The frame's airspeed has five characters and only the first three are shown. The last
        // two are the fraction that the tape methods use. With "09550", the cells show 0, 9, 5,
        // and the leading zero is drawn as ias_00, not blanked.
        int airspeedHundredsValue = Integer.parseInt(airspeed.substring(0, 1));
        int airspeedTensValue = Integer.parseInt(airspeed.substring(1, 2));
        int airspeedOnesValue = Integer.parseInt(airspeed.substring(2, 3));

        switch (airspeedHundredsValue) {
            case 0:
                airspeedHundreds.setImageResource(R.drawable.ias_00);
                break;
            case 1:
                airspeedHundreds.setImageResource(R.drawable.ias_01);
                break;
            case 2:
                airspeedHundreds.setImageResource(R.drawable.ias_02);
                break;
            case 3:
                airspeedHundreds.setImageResource(R.drawable.ias_03);
                break;
            case 4:
                airspeedHundreds.setImageResource(R.drawable.ias_04);
                break;
            case 5:
                airspeedHundreds.setImageResource(R.drawable.ias_05);
                break;
            case 6:
                airspeedHundreds.setImageResource(R.drawable.ias_06);
                break;
            case 7:
                airspeedHundreds.setImageResource(R.drawable.ias_07);
                break;
            case 8:
                airspeedHundreds.setImageResource(R.drawable.ias_08);
                break;
            case 9:
                airspeedHundreds.setImageResource(R.drawable.ias_09);
                break;
        }

        switch (airspeedTensValue) {
            case 0:
                airspeedTens.setImageResource(R.drawable.ias_00);
                break;
            case 1:
                airspeedTens.setImageResource(R.drawable.ias_01);
                break;
            case 2:
                airspeedTens.setImageResource(R.drawable.ias_02);
                break;
            case 3:
                airspeedTens.setImageResource(R.drawable.ias_03);
                break;
            case 4:
                airspeedTens.setImageResource(R.drawable.ias_04);
                break;
            case 5:
                airspeedTens.setImageResource(R.drawable.ias_05);
                break;
            case 6:
                airspeedTens.setImageResource(R.drawable.ias_06);
                break;
            case 7:
                airspeedTens.setImageResource(R.drawable.ias_07);
                break;
            case 8:
                airspeedTens.setImageResource(R.drawable.ias_08);
                break;
            case 9:
                airspeedTens.setImageResource(R.drawable.ias_09);
                break;
        }

        switch (airspeedOnesValue) {
            case 0:
                airspeedOnes.setImageResource(R.drawable.ias_00);
                break;
            case 1:
                airspeedOnes.setImageResource(R.drawable.ias_01);
                break;
            case 2:
                airspeedOnes.setImageResource(R.drawable.ias_02);
                break;
            case 3:
                airspeedOnes.setImageResource(R.drawable.ias_03);
                break;
            case 4:
                airspeedOnes.setImageResource(R.drawable.ias_04);
                break;
            case 5:
                airspeedOnes.setImageResource(R.drawable.ias_05);
                break;
            case 6:
                airspeedOnes.setImageResource(R.drawable.ias_06);
                break;
            case 7:
                airspeedOnes.setImageResource(R.drawable.ias_07);
                break;
            case 8:
                airspeedOnes.setImageResource(R.drawable.ias_08);
                break;
            case 9:
                airspeedOnes.setImageResource(R.drawable.ias_09);
                break;
        }
    }

    /**
     * Scrolls the ILS needle to match codeGText, scaled to the current tape height.
     */
    private void scrollIlsNeed() {

        // The value arrives as an unsigned byte; map it back to a signed one
        int verticalSpeedValue = Integer.parseInt(codeGText);
        if (verticalSpeedValue > 127) {
            verticalSpeedValue = verticalSpeedValue - 256;
        }

        // The value is scaled by -0.99 and rounded to whole reference units. 20 gives -20, because
        // -19.8 rounds to -20, and 200, which is -56 after the byte mapping, gives 55.
        int scrollLimit = (int) Math.round(verticalSpeedValue * -0.99);
        // The scaling is done in float and then rounded. With tapeScale 586 the -20 above becomes
        // -10 px, and with 1172 it stays -20.
        scrollLimit = Math.round(scrollLimit * tapeScale / 1172.0F);

        // Only the y axis is scrolled. Visibility is decided separately by
        // updateIlsNeedVisibility, which parseStatusFrame calls right after this method.
        ilsNeed.scrollTo(0, scrollLimit);
    }

    private void updateMachDisplay() {
        // machText is the three characters at frame positions 55 to 57. "020" shows 0.20 and "019"
        // blanks all cells. For "078" the cells read the nar_m prefix, 0, point, 7, 8.
        if (Integer.parseInt(machText) > 19) {
            // The three digit parses run only in this branch. The blank branch reads nothing but
            // the threshold test.
            int machDigit1 = Integer.parseInt(machText.substring(0, 1));
            int machDigit2 = Integer.parseInt(machText.substring(1, 2));
            int machDigit3 = Integer.parseInt(machText.substring(2, 3));

            // Narrow
            matchDig01.setImageResource(R.drawable.nar_m);

            // Hundreds
            switch (machDigit1) {
                case 0:
                    matchDig02.setImageResource(R.drawable.dpfd_00);
                    break;
                case 1:
                    matchDig02.setImageResource(R.drawable.dpfd_01);
                    break;
                case 2:
                    matchDig02.setImageResource(R.drawable.dpfd_02);
                    break;
                case 3:
                    matchDig02.setImageResource(R.drawable.dpfd_03);
                    break;
                case 4:
                    matchDig02.setImageResource(R.drawable.dpfd_04);
                    break;
                case 5:
                    matchDig02.setImageResource(R.drawable.dpfd_05);
                    break;
                case 6:
                    matchDig02.setImageResource(R.drawable.dpfd_06);
                    break;
                case 7:
                    matchDig02.setImageResource(R.drawable.dpfd_07);
                    break;
                case 8:
                    matchDig02.setImageResource(R.drawable.dpfd_08);
                    break;
                case 9:
                    matchDig02.setImageResource(R.drawable.dpfd_09);
                    break;
            }

            // punctuation
            matchDig03.setImageResource(R.drawable.nar_pun);

            // Tens
            switch (machDigit2) {
                case 0:
                    matchDig04.setImageResource(R.drawable.dpfd_00);
                    break;
                case 1:
                    matchDig04.setImageResource(R.drawable.dpfd_01);
                    break;
                case 2:
                    matchDig04.setImageResource(R.drawable.dpfd_02);
                    break;
                case 3:
                    matchDig04.setImageResource(R.drawable.dpfd_03);
                    break;
                case 4:
                    matchDig04.setImageResource(R.drawable.dpfd_04);
                    break;
                case 5:
                    matchDig04.setImageResource(R.drawable.dpfd_05);
                    break;
                case 6:
                    matchDig04.setImageResource(R.drawable.dpfd_06);
                    break;
                case 7:
                    matchDig04.setImageResource(R.drawable.dpfd_07);
                    break;
                case 8:
                    matchDig04.setImageResource(R.drawable.dpfd_08);
                    break;
                case 9:
                    matchDig04.setImageResource(R.drawable.dpfd_09);
                    break;
            }

            // ONES
            switch (machDigit3) {
                case 0:
                    matchDig05.setImageResource(R.drawable.dpfd_00);
                    break;
                case 1:
                    matchDig05.setImageResource(R.drawable.dpfd_01);
                    break;
                case 2:
                    matchDig05.setImageResource(R.drawable.dpfd_02);
                    break;
                case 3:
                    matchDig05.setImageResource(R.drawable.dpfd_03);
                    break;
                case 4:
                    matchDig05.setImageResource(R.drawable.dpfd_04);
                    break;
                case 5:
                    matchDig05.setImageResource(R.drawable.dpfd_05);
                    break;
                case 6:
                    matchDig05.setImageResource(R.drawable.dpfd_06);
                    break;
                case 7:
                    matchDig05.setImageResource(R.drawable.dpfd_07);
                    break;
                case 8:
                    matchDig05.setImageResource(R.drawable.dpfd_08);
                    break;
                case 9:
                    matchDig05.setImageResource(R.drawable.dpfd_09);
                    break;
            }
        } else {
            // narrow icon
            matchDig01.setImageResource(R.drawable.dpfd_off);

            // Hundreds
            matchDig02.setImageResource(R.drawable.dpfd_off);

            // punctuation
            matchDig03.setImageResource(R.drawable.dpfd_off);

            // Tens
            matchDig04.setImageResource(R.drawable.dpfd_off);

            // Ones
            matchDig05.setImageResource(R.drawable.dpfd_off);
        }
    }

    /**
     * Decides whether the ILS needle is shown. Either override below wins over
     * codeHText.
     */
    private void updateIlsNeedVisibility() {
        // codeHText is the single character at frame position 102, so this parse sees one
        // character.
        int visGStateActual = Integer.parseInt(codeHText);

        // displaySource is checked before nav1Enabled, but both overrides force 0, so their order
        // does not change the result. Either one alone hides the needle.
        if (displaySource == 1)
            visGStateActual = 0;

        if (!nav1Enabled)
            visGStateActual = 0;

        switch (visGStateActual) {
            case 0:
                ilsNeed.setVisibility(View.INVISIBLE);
                break;
            case 1:
                ilsNeed.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the four-digit distance from the source picked by displaySource, or the off images for
     * "0000".
     */
    private void updateVor1Distance() {

        // Any nonzero displaySource, not only 1, selects codeEText below. Both candidates are
        // four-character frame fields.
        String distance;

        if (displaySource == 0)
            distance = codeMText;
        else
            distance = codeEText;

        // The comparison is on text, so only the exact four characters "0000" take the off branch.
        // Any other text goes on to the digit parses.
        if (distance.equals("0000")) {    //  OFF
            vor1DmDig01.setImageResource(R.drawable.crs_gui);
            vor1DmDig02.setImageResource(R.drawable.crs_gui);
            vor1DmDig03.setImageResource(R.drawable.crs_gui);
            // The punctuation image is set in both branches, so it stays visible while the distance
            // is off.
            vor1DmDig04.setImageResource(R.drawable.crs_pun);
            vor1DmDig05.setImageResource(R.drawable.crs_gui);
            nav1Flag.setImageResource(R.drawable.flagnav_off);
        } else {
            // The digit branch needs four digit characters. "1234" shows 123.4 and "0056" shows
            // 005.6, with leading zeros drawn.
            int distanceHundreds = Integer.parseInt(distance.substring(0, 1));
            int distanceTens = Integer.parseInt(distance.substring(1, 2));
            int distanceOnes = Integer.parseInt(distance.substring(2, 3));
            int distanceTenths = Integer.parseInt(distance.substring(3, 4));

            // CRS Hundreds
            switch (distanceHundreds) {
                case 0:
                    vor1DmDig01.setImageResource(R.drawable.crs_00);
                    break;
                case 1:
                    vor1DmDig01.setImageResource(R.drawable.crs_01);
                    break;
                case 2:
                    vor1DmDig01.setImageResource(R.drawable.crs_02);
                    break;
                case 3:
                    vor1DmDig01.setImageResource(R.drawable.crs_03);
                    break;
                case 4:
                    vor1DmDig01.setImageResource(R.drawable.crs_04);
                    break;
                case 5:
                    vor1DmDig01.setImageResource(R.drawable.crs_05);
                    break;
                case 6:
                    vor1DmDig01.setImageResource(R.drawable.crs_06);
                    break;
                case 7:
                    vor1DmDig01.setImageResource(R.drawable.crs_07);
                    break;
                case 8:
                    vor1DmDig01.setImageResource(R.drawable.crs_08);
                    break;
                case 9:
                    vor1DmDig01.setImageResource(R.drawable.crs_09);
                    break;
            }

            // CRS Tens
            switch (distanceTens) {
                case 0:
                    vor1DmDig02.setImageResource(R.drawable.crs_00);
                    break;
                case 1:
                    vor1DmDig02.setImageResource(R.drawable.crs_01);
                    break;
                case 2:
                    vor1DmDig02.setImageResource(R.drawable.crs_02);
                    break;
                case 3:
                    vor1DmDig02.setImageResource(R.drawable.crs_03);
                    break;
                case 4:
                    vor1DmDig02.setImageResource(R.drawable.crs_04);
                    break;
                case 5:
                    vor1DmDig02.setImageResource(R.drawable.crs_05);
                    break;
                case 6:
                    vor1DmDig02.setImageResource(R.drawable.crs_06);
                    break;
                case 7:
                    vor1DmDig02.setImageResource(R.drawable.crs_07);
                    break;
                case 8:
                    vor1DmDig02.setImageResource(R.drawable.crs_08);
                    break;
                case 9:
                    vor1DmDig02.setImageResource(R.drawable.crs_09);
                    break;
            }

            // CRS Ones
            switch (distanceOnes) {
                case 0:
                    vor1DmDig03.setImageResource(R.drawable.crs_00);
                    break;
                case 1:
                    vor1DmDig03.setImageResource(R.drawable.crs_01);
                    break;
                case 2:
                    vor1DmDig03.setImageResource(R.drawable.crs_02);
                    break;
                case 3:
                    vor1DmDig03.setImageResource(R.drawable.crs_03);
                    break;
                case 4:
                    vor1DmDig03.setImageResource(R.drawable.crs_04);
                    break;
                case 5:
                    vor1DmDig03.setImageResource(R.drawable.crs_05);
                    break;
                case 6:
                    vor1DmDig03.setImageResource(R.drawable.crs_06);
                    break;
                case 7:
                    vor1DmDig03.setImageResource(R.drawable.crs_07);
                    break;
                case 8:
                    vor1DmDig03.setImageResource(R.drawable.crs_08);
                    break;
                case 9:
                    vor1DmDig03.setImageResource(R.drawable.crs_09);
                    break;
            }

            // CRS Punctuation
            vor1DmDig04.setImageResource(R.drawable.crs_pun);

            // CRS Tenths
            switch (distanceTenths) {
                case 0:
                    vor1DmDig05.setImageResource(R.drawable.crs_00);
                    break;
                case 1:
                    vor1DmDig05.setImageResource(R.drawable.crs_01);
                    break;
                case 2:
                    vor1DmDig05.setImageResource(R.drawable.crs_02);
                    break;
                case 3:
                    vor1DmDig05.setImageResource(R.drawable.crs_03);
                    break;
                case 4:
                    vor1DmDig05.setImageResource(R.drawable.crs_04);
                    break;
                case 5:
                    vor1DmDig05.setImageResource(R.drawable.crs_05);
                    break;
                case 6:
                    vor1DmDig05.setImageResource(R.drawable.crs_06);
                    break;
                case 7:
                    vor1DmDig05.setImageResource(R.drawable.crs_07);
                    break;
                case 8:
                    vor1DmDig05.setImageResource(R.drawable.crs_08);
                    break;
                case 9:
                    vor1DmDig05.setImageResource(R.drawable.crs_09);
                    break;
            }

            // VOR1 indicators
            vor1DmDig06.setImageResource(R.drawable.abc_vor1_n);
            // vor1DmDig06 and vor1DmDig07 get their labels only in this branch. After a "0000"
            // they keep whatever the previous call or resetCockpitIndicators left.
            vor1DmDig07.setImageResource(R.drawable.abc_vor1_m);

            // Navigation flag
            nav1Flag.setImageResource(R.drawable.flagnav_act1);
        }
    }


	//// UI Elements
	private ImageView bottomImage;
	private ImageView bezelImage;
	/**
	 * vtsDigit1 and vtsDigit2 show the two characters of codeJText in updateWindDisplay.
	 * vtsDigit3, declared further down, gets the vts_kt image in refreshPanel.
	 */
	private ImageView vtsDigit1;
	/**
	 * Rotated together with the other course views in updateCrsDisplay. Its visibility follows
	 * nav1Enabled in refreshPanel and onNav1ButtonClick.
	 */
	private ImageView vor1Marc;
	/**
	 * Rotated by updateWindDisplay on every frame. refreshPanel shows it and
	 * resetCockpitIndicators hides it.
	 */
	private ImageView needleVientos;

	/**
	 * vor1EtDig01 to vor1EtDig05 hold the NAV1 time as two digits, a separator and two digits.
	 * vor1EtDig06 to vor1EtDig08 hold its three label letters.
	 */
	private ImageView vor1EtDig02;
	private ImageView vor1EtDig03;
	private ImageView vor1EtDig04;
	private ImageView vor1EtDig05;

	/**
	 * vor1RdDig01 to vor1RdDig03 hold the NAV1 radial digits. vor1RdDig04 to vor1RdDig06 hold its
	 * label images.
	 */
	private ImageView vor1RdDig01;
	private ImageView vor1RdDig02;
	private ImageView vor1RdDig03;

	private ImageView vor1EtDig01;

	private ImageView vor1EtDig06;
	private ImageView vor1EtDig07;
	private ImageView vor1EtDig08;
	/**
	 * vor1IdDig01 to vor1IdDig05 show one character each of the NAV1 name, drawn through
	 * SoundPlayer.showCharacter with the "abc_vor1" prefix.
	 */
	private ImageView vor1IdDig01;
	private ImageView vor1IdDig02;
	private ImageView vor1IdDig03;
	private ImageView vor1IdDig04;
	private ImageView vor1IdDig05;

	private ImageView vor1RdDig04;
	private ImageView vor1RdDig05;
	private ImageView vor1RdDig06;

	//// Layouts
	private LinearLayout horCieloLayout;
	private LinearLayout layoutN;

	//// Global variables
	private String verticalSpeedText;

	/**
	 * The four characters at frame positions 126 to 129, read by updateTimeDisplay as seconds when
	 * displaySource is 0. The value 1000 selects blank time cells instead of a conversion.
	 */
	private String codeNText;

	/**
	 * Read by updateVor1Name and must hold at least five characters. Anything past the fifth is
	 * ignored.
	 */
	private String codeKText;
	/**
	 * The five characters at frame positions 203 to 207. updateVor1Name shows them when
	 * displaySource is not 0.
	 */
	private String codeDText;

	/**
	 * The four characters at frame positions 222 to 225, read by updateTimeDisplay as seconds when
	 * displaySource is not 0. Here the value 5940 selects the blank cells.
	 */
	private String codeHText2;

	/**
	 * The three characters at frame positions 122 to 124, the radial shown by updateVor1Radial
	 * when displaySource is 0. The text "000" blanks the digits.
	 */
	private String codeLText;

	// Shows a time given in seconds as HHMM; hours above 99 are capped at 99:59
	private void updateTimeDisplay() {

		// hourValue starts at 99, so the over-99-hour case keeps it. Only the else branch of each
		// conversion replaces it with the real hour count.
		int hourValue = 99;
		int minuteValue;

		String time;
		int timeDigit1int;
		int timeDigit2int;
		int timeDigit3int;
		int timeDigit4int;

		if (displaySource == 0) {

			// codeNText has four characters, so it is at most 9999 seconds. Traced: 9999 / 60 =
			// 166 minutes, 166 / 60 = 2 hours and 166 % 60 = 46 minutes, shown as 0246.
			int seconds = Integer.parseInt(codeNText);

			// 1000 is the blank-display value for this source. The other source uses 5940, so the
			// two branches are not interchangeable.
			if (seconds == 1000) {

				vor1EtDig01.setImageResource(R.drawable.crs_gui);
				vor1EtDig02.setImageResource(R.drawable.crs_gui);
				vor1EtDig03.setImageResource(R.drawable.crs_pus);
				vor1EtDig04.setImageResource(R.drawable.crs_gui);
				vor1EtDig05.setImageResource(R.drawable.crs_gui);
				vor1EtDig06.setImageResource(R.drawable.abc_vor1_e);
				vor1EtDig07.setImageResource(R.drawable.abc_vor1_t);
				vor1EtDig08.setImageResource(R.drawable.abc_vor1_e);

			} else {

				// Integer division drops leftover seconds. 3725 s gives 62 minutes, which is 1
				// hour and 2 minutes, shown as "0102".
				int totalMinutes = seconds / 60;

				int totalHours = totalMinutes / 60;
				minuteValue = totalMinutes % 60;

				// Above 99 hours the hour stays at 99 from its initial value and the minutes are
				// forced to 59, so the readout stops at 9959.
				if (totalHours > 99) {
					minuteValue = 59;
				} else {
					hourValue = totalHours;
				}

				String hours = Integer.toString(hourValue);
				String minutes = Integer.toString(minuteValue);

				// Padding both parts to two digits keeps time at exactly four characters for the
				// substrings below. A negative seconds value yields text such as "-1", and then
				// the parse of a "-" character throws.
				if (minutes.length() == 1) {
					minutes = "0" + minutes;
				}

				if (hours.length() == 1) {
					hours = "0" + hours;
				}

				time = hours + minutes;

				// Each substring is one character of a zero-padded number, so every parse below
				// succeeds for a non-negative input.
				timeDigit1int = Integer.parseInt(time.substring(0, 1));
				timeDigit2int = Integer.parseInt(time.substring(1, 2));
				timeDigit3int = Integer.parseInt(time.substring(2, 3));
				timeDigit4int = Integer.parseInt(time.substring(3, 4));

				// Every digit from 0 to 9 has a case, so each view always gets a new image.
				// vor1EtDig01 shows the hours tens digit and vor1EtDig02 shows the hours
				// units digit.
				switch (timeDigit1int) {

					case 0:

						vor1EtDig01.setImageResource(R.drawable.crs_00);

						break;

					case 1:

						vor1EtDig01.setImageResource(R.drawable.crs_01);

						break;

					case 2:

						vor1EtDig01.setImageResource(R.drawable.crs_02);

						break;

					case 3:

						vor1EtDig01.setImageResource(R.drawable.crs_03);

						break;

					case 4:

						vor1EtDig01.setImageResource(R.drawable.crs_04);

						break;

					case 5:

						vor1EtDig01.setImageResource(R.drawable.crs_05);

						break;

					case 6:

						vor1EtDig01.setImageResource(R.drawable.crs_06);

						break;

					case 7:

						vor1EtDig01.setImageResource(R.drawable.crs_07);

						break;

					case 8:

						vor1EtDig01.setImageResource(R.drawable.crs_08);

						break;

					case 9:

						vor1EtDig01.setImageResource(R.drawable.crs_09);

						break;
				}

				switch (timeDigit2int) {

					case 0:

						vor1EtDig02.setImageResource(R.drawable.crs_00);

						break;

					case 1:

						vor1EtDig02.setImageResource(R.drawable.crs_01);

						break;

					case 2:

						vor1EtDig02.setImageResource(R.drawable.crs_02);

						break;

					case 3:

						vor1EtDig02.setImageResource(R.drawable.crs_03);

						break;

					case 4:

						vor1EtDig02.setImageResource(R.drawable.crs_04);

						break;

					case 5:

						vor1EtDig02.setImageResource(R.drawable.crs_05);

						break;

					case 6:

						vor1EtDig02.setImageResource(R.drawable.crs_06);

						break;

					case 7:

						vor1EtDig02.setImageResource(R.drawable.crs_07);

						break;

					case 8:

						vor1EtDig02.setImageResource(R.drawable.crs_08);

						break;

					case 9:

						vor1EtDig02.setImageResource(R.drawable.crs_09);

						break;
				}

				// vor1EtDig03 never shows a digit. It gets crs_pus in every branch, including
				// the unconverted one.
				vor1EtDig03.setImageResource(R.drawable.crs_pus);

				switch (timeDigit3int) {

					case 0:

						vor1EtDig04.setImageResource(R.drawable.crs_00);

						break;

					case 1:

						vor1EtDig04.setImageResource(R.drawable.crs_01);

						break;

					case 2:

						vor1EtDig04.setImageResource(R.drawable.crs_02);

						break;

					case 3:

						vor1EtDig04.setImageResource(R.drawable.crs_03);

						break;

					case 4:

						vor1EtDig04.setImageResource(R.drawable.crs_04);

						break;

					case 5:

						vor1EtDig04.setImageResource(R.drawable.crs_05);

						break;

					case 6:

						vor1EtDig04.setImageResource(R.drawable.crs_06);

						break;

					case 7:

						vor1EtDig04.setImageResource(R.drawable.crs_07);

						break;

					case 8:

						vor1EtDig04.setImageResource(R.drawable.crs_08);

						break;

					case 9:

						vor1EtDig04.setImageResource(R.drawable.crs_09);

						break;
				}

				switch (timeDigit4int) {

					case 0:

						vor1EtDig05.setImageResource(R.drawable.crs_00);

						break;

					case 1:

						vor1EtDig05.setImageResource(R.drawable.crs_01);

						break;

					case 2:

						vor1EtDig05.setImageResource(R.drawable.crs_02);

						break;

					case 3:

						vor1EtDig05.setImageResource(R.drawable.crs_03);

						break;

					case 4:

						vor1EtDig05.setImageResource(R.drawable.crs_04);

						break;

					case 5:

						vor1EtDig05.setImageResource(R.drawable.crs_05);

						break;

					case 6:

						vor1EtDig05.setImageResource(R.drawable.crs_06);

						break;

					case 7:

						vor1EtDig05.setImageResource(R.drawable.crs_07);

						break;

					case 8:

						vor1EtDig05.setImageResource(R.drawable.crs_08);

						break;

					case 9:

						vor1EtDig05.setImageResource(R.drawable.crs_09);

						break;
				}

				vor1EtDig06.setImageResource(R.drawable.abc_vor1_e);
				vor1EtDig07.setImageResource(R.drawable.abc_vor1_t);
				vor1EtDig08.setImageResource(R.drawable.abc_vor1_e);

			}

		} else {

			// The same conversion as the displaySource 0 branch, with codeHText2 as the input and
			// 5940 as the blank value.
			int seconds = Integer.parseInt(codeHText2);

			// 5940 seconds is exactly 99 minutes. Here it selects blank cells, whereas the
			// conversion would have shown 0139 (99 / 60 = 1 hour, 99 % 60 = 39 minutes).
			if (seconds == 5940) {

				vor1EtDig01.setImageResource(R.drawable.crs_gui);
				vor1EtDig02.setImageResource(R.drawable.crs_gui);
				vor1EtDig03.setImageResource(R.drawable.crs_pus);
				vor1EtDig04.setImageResource(R.drawable.crs_gui);
				vor1EtDig05.setImageResource(R.drawable.crs_gui);
				vor1EtDig06.setImageResource(R.drawable.abc_vor1_e);
				vor1EtDig07.setImageResource(R.drawable.abc_vor1_t);
				vor1EtDig08.setImageResource(R.drawable.abc_vor1_e);

			} else {

				// From here to the end of the branch the steps mirror the first branch line for
				// line: split into hours and minutes, cap, pad, then one switch per cell.
				int totalMinutes = seconds / 60;

				int totalHours = totalMinutes / 60;
				minuteValue = totalMinutes % 60;

				if (totalHours > 99) {
					minuteValue = 59;
				} else {
					hourValue = totalHours;
				}

				String hours = Integer.toString(hourValue);
				String minutes = Integer.toString(minuteValue);

				if (minutes.length() == 1) {
					minutes = "0" + minutes;
				}

				if (hours.length() == 1) {
					hours = "0" + hours;
				}

				time = hours + minutes;

				timeDigit1int = Integer.parseInt(time.substring(0, 1));
				timeDigit2int = Integer.parseInt(time.substring(1, 2));
				timeDigit3int = Integer.parseInt(time.substring(2, 3));
				timeDigit4int = Integer.parseInt(time.substring(3, 4));

				switch (timeDigit1int) {

					case 0:

						vor1EtDig01.setImageResource(R.drawable.crs_00);

						break;

					case 1:

						vor1EtDig01.setImageResource(R.drawable.crs_01);

						break;

					case 2:

						vor1EtDig01.setImageResource(R.drawable.crs_02);

						break;

					case 3:

						vor1EtDig01.setImageResource(R.drawable.crs_03);

						break;

					case 4:

						vor1EtDig01.setImageResource(R.drawable.crs_04);

						break;

					case 5:

						vor1EtDig01.setImageResource(R.drawable.crs_05);

						break;

					case 6:

						vor1EtDig01.setImageResource(R.drawable.crs_06);

						break;

					case 7:

						vor1EtDig01.setImageResource(R.drawable.crs_07);

						break;

					case 8:

						vor1EtDig01.setImageResource(R.drawable.crs_08);

						break;

					case 9:

						vor1EtDig01.setImageResource(R.drawable.crs_09);

						break;
				}

				switch (timeDigit2int) {

					case 0:

						vor1EtDig02.setImageResource(R.drawable.crs_00);

						break;

					case 1:

						vor1EtDig02.setImageResource(R.drawable.crs_01);

						break;

					case 2:

						vor1EtDig02.setImageResource(R.drawable.crs_02);

						break;

					case 3:

						vor1EtDig02.setImageResource(R.drawable.crs_03);

						break;

					case 4:

						vor1EtDig02.setImageResource(R.drawable.crs_04);

						break;

					case 5:

						vor1EtDig02.setImageResource(R.drawable.crs_05);

						break;

					case 6:

						vor1EtDig02.setImageResource(R.drawable.crs_06);

						break;

					case 7:

						vor1EtDig02.setImageResource(R.drawable.crs_07);

						break;

					case 8:

						vor1EtDig02.setImageResource(R.drawable.crs_08);

						break;

					case 9:

						vor1EtDig02.setImageResource(R.drawable.crs_09);

						break;
				}

				vor1EtDig03.setImageResource(R.drawable.crs_pus);

				switch (timeDigit3int) {

					case 0:

						vor1EtDig04.setImageResource(R.drawable.crs_00);

						break;

					case 1:

						vor1EtDig04.setImageResource(R.drawable.crs_01);

						break;

					case 2:

						vor1EtDig04.setImageResource(R.drawable.crs_02);

						break;

					case 3:

						vor1EtDig04.setImageResource(R.drawable.crs_03);

						break;

					case 4:

						vor1EtDig04.setImageResource(R.drawable.crs_04);

						break;

					case 5:

						vor1EtDig04.setImageResource(R.drawable.crs_05);

						break;

					case 6:

						vor1EtDig04.setImageResource(R.drawable.crs_06);

						break;

					case 7:

						vor1EtDig04.setImageResource(R.drawable.crs_07);

						break;

					case 8:

						vor1EtDig04.setImageResource(R.drawable.crs_08);

						break;

					case 9:

						vor1EtDig04.setImageResource(R.drawable.crs_09);

						break;
				}

				switch (timeDigit4int) {

					case 0:

						vor1EtDig05.setImageResource(R.drawable.crs_00);

						break;

					case 1:

						vor1EtDig05.setImageResource(R.drawable.crs_01);

						break;

					case 2:

						vor1EtDig05.setImageResource(R.drawable.crs_02);

						break;

					case 3:

						vor1EtDig05.setImageResource(R.drawable.crs_03);

						break;

					case 4:

						vor1EtDig05.setImageResource(R.drawable.crs_04);

						break;

					case 5:

						vor1EtDig05.setImageResource(R.drawable.crs_05);

						break;

					case 6:

						vor1EtDig05.setImageResource(R.drawable.crs_06);

						break;

					case 7:

						vor1EtDig05.setImageResource(R.drawable.crs_07);

						break;

					case 8:

						vor1EtDig05.setImageResource(R.drawable.crs_08);

						break;

					case 9:

						vor1EtDig05.setImageResource(R.drawable.crs_09);

						break;
				}

				vor1EtDig06.setImageResource(R.drawable.abc_vor1_e);
				vor1EtDig07.setImageResource(R.drawable.abc_vor1_t);
				vor1EtDig08.setImageResource(R.drawable.abc_vor1_e);

			}

		}

	}

	/**
	 * Each character, with the "abc_vor1" prefix and its target view, is passed to
	 * SoundPlayer.showCharacter. That method decides which image each character gets.
	 */
	private void updateVor1Name() {

		String code;

		if (displaySource == 0) {

			code = codeKText;
		} else {
			// Both sources are five characters long: codeKText comes from frame positions 111 to
			// 115 and codeDText from 203 to 207. So the five one-character substrings below each
			// find a character.
			code = codeDText;
		}

		// One character of the code per view
		SoundPlayer.showCharacter(code.substring(0, 1), "abc_vor1", vor1IdDig01);
		SoundPlayer.showCharacter(code.substring(1, 2), "abc_vor1", vor1IdDig02);
		SoundPlayer.showCharacter(code.substring(2, 3), "abc_vor1", vor1IdDig03);
		SoundPlayer.showCharacter(code.substring(3, 4), "abc_vor1", vor1IdDig04);
		SoundPlayer.showCharacter(code.substring(4, 5), "abc_vor1", vor1IdDig05);
	}

	private void updateVor1Radial() {

		// Only displaySource 0 shows a radial. Any other value puts fixed letter images in the
		// three digit cells and switches the three label cells off.
		if (displaySource == 0) {
			// The exact text "000" blanks the digits but still shows the three label letters,
			// unlike the nonzero-source branch, which turns the labels off.
			if (codeLText.equals("000")) {
				vor1RdDig01.setImageResource(R.drawable.crs_gui);
				vor1RdDig02.setImageResource(R.drawable.crs_gui);
				vor1RdDig03.setImageResource(R.drawable.crs_gui);
				vor1RdDig04.setImageResource(R.drawable.abc_vor1_r);
				vor1RdDig05.setImageResource(R.drawable.abc_vor1_d);
				vor1RdDig06.setImageResource(R.drawable.abc_vor1_l);
			} else {
				// Three digit characters are read. A leading 0 is drawn as crs_00, so "045" shows
				// 0, 4, 5.
				int radDigit1int = Integer.parseInt(codeLText.substring(0, 1));
				int radDigit2int = Integer.parseInt(codeLText.substring(1, 2));
				int radDigit3int = Integer.parseInt(codeLText.substring(2, 3));

				switch (radDigit1int) {

					case 0:

						vor1RdDig01.setImageResource(R.drawable.crs_00);

						break;

					case 1:

						vor1RdDig01.setImageResource(R.drawable.crs_01);

						break;

					case 2:

						vor1RdDig01.setImageResource(R.drawable.crs_02);

						break;

					case 3:

						vor1RdDig01.setImageResource(R.drawable.crs_03);

						break;

					case 4:

						vor1RdDig01.setImageResource(R.drawable.crs_04);

						break;

					case 5:

						vor1RdDig01.setImageResource(R.drawable.crs_05);

						break;

					case 6:

						vor1RdDig01.setImageResource(R.drawable.crs_06);

						break;

					case 7:

						vor1RdDig01.setImageResource(R.drawable.crs_07);

						break;

					case 8:

						vor1RdDig01.setImageResource(R.drawable.crs_08);

						break;

					case 9:

						vor1RdDig01.setImageResource(R.drawable.crs_09);

						break;
				}

				switch (radDigit2int) {

					case 0:

						vor1RdDig02.setImageResource(R.drawable.crs_00);

						break;

					case 1:

						vor1RdDig02.setImageResource(R.drawable.crs_01);

						break;

					case 2:

						vor1RdDig02.setImageResource(R.drawable.crs_02);

						break;

					case 3:

						vor1RdDig02.setImageResource(R.drawable.crs_03);

						break;

					case 4:

						vor1RdDig02.setImageResource(R.drawable.crs_04);

						break;

					case 5:

						vor1RdDig02.setImageResource(R.drawable.crs_05);

						break;

					case 6:

						vor1RdDig02.setImageResource(R.drawable.crs_06);

						break;

					case 7:

						vor1RdDig02.setImageResource(R.drawable.crs_07);

						break;

					case 8:

						vor1RdDig02.setImageResource(R.drawable.crs_08);

						break;

					case 9:

						vor1RdDig02.setImageResource(R.drawable.crs_09);

						break;
				}

				switch (radDigit3int) {

					case 0:

						vor1RdDig03.setImageResource(R.drawable.crs_00);

						break;

					case 1:

						vor1RdDig03.setImageResource(R.drawable.crs_01);

						break;

					case 2:

						vor1RdDig03.setImageResource(R.drawable.crs_02);

						break;

					case 3:

						vor1RdDig03.setImageResource(R.drawable.crs_03);

						break;

					case 4:

						vor1RdDig03.setImageResource(R.drawable.crs_04);

						break;

					case 5:

						vor1RdDig03.setImageResource(R.drawable.crs_05);

						break;

					case 6:

						vor1RdDig03.setImageResource(R.drawable.crs_06);

						break;

					case 7:

						vor1RdDig03.setImageResource(R.drawable.crs_07);

						break;

					case 8:

						vor1RdDig03.setImageResource(R.drawable.crs_08);

						break;

					case 9:

						vor1RdDig03.setImageResource(R.drawable.crs_09);

						break;
				}

				vor1RdDig04.setImageResource(R.drawable.abc_vor1_r);
				vor1RdDig05.setImageResource(R.drawable.abc_vor1_d);
				vor1RdDig06.setImageResource(R.drawable.abc_vor1_l);
			}
		} else {
			// The digit cells show the abc_vor1_g, abc_vor1_p and abc_vor1_s images, and cells 04
			// to 06 show abc_vor1_off. codeLText is not read at all in this branch.
			vor1RdDig01.setImageResource(R.drawable.abc_vor1_g);
			vor1RdDig02.setImageResource(R.drawable.abc_vor1_p);
			vor1RdDig03.setImageResource(R.drawable.abc_vor1_s);
			vor1RdDig04.setImageResource(R.drawable.abc_vor1_off);
			vor1RdDig05.setImageResource(R.drawable.abc_vor1_off);
			vor1RdDig06.setImageResource(R.drawable.abc_vor1_off);
		}
	}


    // Flight variables from sim
    private String codeOText;
    /**
     * The three characters at frame positions 142 to 144, the NAV2 radial. updateVor2Radial blanks
     * the digits for the exact text "000".
     */
    private String codePText;
    /**
     * Holds the VOR2 distance: four digit characters, or "0000" for none.
     */
    private String codeQText;
    /**
     * The four characters at frame positions 146 to 149, converted by updateDmeTime from seconds
     * to hours and minutes. The value 1000 selects the blank cells.
     */
    private String codeRText;

    private LinearLayout panelLayout1, panelLayout2;

    private ImageView panelImage1, panelImage2, panelImage3, panelImage4, panelImage5,
            panelImage6;

    /**
     * timeDigit2 and timeDigit4 are bound to Vor2EtDig02 and Vor2EtDig05, and timeDigit1 and
     * timeDigit3 to Vor2EtDig01 and Vor2EtDig04. timeColon takes Vor2EtDig03, between them.
     */
    private ImageView timeDigit2, timeDigit4;

    /**
     * vor2EtDig06 to vor2EtDig08 label the time, nav2Flag is the frequency flag, and vor2IdDig01 to vor2IdDig05 show the name.
     */
    private ImageView vor2EtDig06, vor2EtDig07, vor2EtDig08,
            nav2Flag, vor2IdDig01, vor2IdDig02,
            vor2IdDig03, vor2IdDig04, vor2IdDig05;

    /**
     * Shows codeQText on the four distance digit views, with the point fixed between the third
     * and fourth digit. codeQText must be non-null, since equals is called on it directly.
     */
    private void updateVor2Distance() {
        //Distance
        if (codeQText.equals("0000")) {
            // "0000" is the no-distance case. vor2DmDig06 and vor2DmDig07 are not touched in this branch,
            // so they keep the images set by the last non-zero distance.
            vor2DmDig01.setImageResource(R.drawable.vor2_gui);
            vor2DmDig02.setImageResource(R.drawable.vor2_gui);
            vor2DmDig03.setImageResource(R.drawable.vor2_gui);
            vor2DmDig04.setImageResource(R.drawable.vor2_pun);
            vor2DmDig05.setImageResource(R.drawable.vor2_gui);
            nav2Flag.setImageResource(R.drawable.flagnav_off);
        } else {
            int distDigit1int, distDigit2int, distDigit3int, distDigit4int;
            // Four digit characters are required. "0125" shows 012.5, with the leading zero drawn
            // as vor2_00.
            distDigit1int = Integer.parseInt(codeQText.substring(0, 1));
            distDigit2int = Integer.parseInt(codeQText.substring(1, 2));
            distDigit3int = Integer.parseInt(codeQText.substring(2, 3));
            distDigit4int = Integer.parseInt(codeQText.substring(3, 4));
            switch (distDigit1int) {
                case 0: {
                    vor2DmDig01.setImageResource(R.drawable.vor2_00);
                    break;
                }
                case 1: {
                    vor2DmDig01.setImageResource(R.drawable.vor2_01);
                    break;
                }
                case 2: {
                    vor2DmDig01.setImageResource(R.drawable.vor2_02);
                    break;
                }
                case 3: {
                    vor2DmDig01.setImageResource(R.drawable.vor2_03);
                    break;
                }
                case 4: {
                    vor2DmDig01.setImageResource(R.drawable.vor2_04);
                    break;
                }
                case 5: {
                    vor2DmDig01.setImageResource(R.drawable.vor2_05);
                    break;
                }
                case 6: {
                    vor2DmDig01.setImageResource(R.drawable.vor2_06);
                    break;
                }
                case 7: {
                    vor2DmDig01.setImageResource(R.drawable.vor2_07);
                    break;
                }
                case 8: {
                    vor2DmDig01.setImageResource(R.drawable.vor2_08);
                    break;
                }
                case 9: {
                    vor2DmDig01.setImageResource(R.drawable.vor2_09);
                    break;
                }
            }

            switch (distDigit2int) {
                case 0: {
                    vor2DmDig02.setImageResource(R.drawable.vor2_00);
                    break;
                }
                case 1: {
                    vor2DmDig02.setImageResource(R.drawable.vor2_01);
                    break;
                }
                case 2: {
                    vor2DmDig02.setImageResource(R.drawable.vor2_02);
                    break;
                }
                case 3: {
                    vor2DmDig02.setImageResource(R.drawable.vor2_03);
                    break;
                }
                case 4: {
                    vor2DmDig02.setImageResource(R.drawable.vor2_04);
                    break;
                }
                case 5: {
                    vor2DmDig02.setImageResource(R.drawable.vor2_05);
                    break;
                }
                case 6: {
                    vor2DmDig02.setImageResource(R.drawable.vor2_06);
                    break;
                }
                case 7: {
                    vor2DmDig02.setImageResource(R.drawable.vor2_07);
                    break;
                }
                case 8: {
                    vor2DmDig02.setImageResource(R.drawable.vor2_08);
                    break;
                }
                case 9: {
                    vor2DmDig02.setImageResource(R.drawable.vor2_09);
                    break;
                }
            }

            switch (distDigit3int) {
                case 0: {
                    vor2DmDig03.setImageResource(R.drawable.vor2_00);
                    break;
                }
                case 1: {
                    vor2DmDig03.setImageResource(R.drawable.vor2_01);
                    break;
                }
                case 2: {
                    vor2DmDig03.setImageResource(R.drawable.vor2_02);
                    break;
                }
                case 3: {
                    vor2DmDig03.setImageResource(R.drawable.vor2_03);
                    break;
                }
                case 4: {
                    vor2DmDig03.setImageResource(R.drawable.vor2_04);
                    break;
                }
                case 5: {
                    vor2DmDig03.setImageResource(R.drawable.vor2_05);
                    break;
                }
                case 6: {
                    vor2DmDig03.setImageResource(R.drawable.vor2_06);
                    break;
                }
                case 7: {
                    vor2DmDig03.setImageResource(R.drawable.vor2_07);
                    break;
                }
                case 8: {
                    vor2DmDig03.setImageResource(R.drawable.vor2_08);
                    break;
                }
                case 9: {
                    vor2DmDig03.setImageResource(R.drawable.vor2_09);
                    break;
                }
            }

            // The point cell is set in both branches, so it stays visible whether or not a
            // distance is shown.
            vor2DmDig04.setImageResource(R.drawable.vor2_pun);

            switch (distDigit4int) {
                case 0: {
                    vor2DmDig05.setImageResource(R.drawable.vor2_00);
                    break;
                }
                case 1: {
                    vor2DmDig05.setImageResource(R.drawable.vor2_01);
                    break;
                }
                case 2: {
                    vor2DmDig05.setImageResource(R.drawable.vor2_02);
                    break;
                }
                case 3: {
                    vor2DmDig05.setImageResource(R.drawable.vor2_03);
                    break;
                }
                case 4: {
                    vor2DmDig05.setImageResource(R.drawable.vor2_04);
                    break;
                }
                case 5: {
                    vor2DmDig05.setImageResource(R.drawable.vor2_05);
                    break;
                }
                case 6: {
                    vor2DmDig05.setImageResource(R.drawable.vor2_06);
                    break;
                }
                case 7: {
                    vor2DmDig05.setImageResource(R.drawable.vor2_07);
                    break;
                }
                case 8: {
                    vor2DmDig05.setImageResource(R.drawable.vor2_08);
                    break;
                }
                case 9: {
                    vor2DmDig05.setImageResource(R.drawable.vor2_09);
                    break;
                }
            }
            // vor2DmDig06 and vor2DmDig07 and the flag are set only when a frequency is present. The flag
            // goes back to flagnav_off only in the "0000" branch.
            vor2DmDig06.setImageResource(R.drawable.abc_vor2_n);
            vor2DmDig07.setImageResource(R.drawable.abc_vor2_m);
            nav2Flag.setImageResource(R.drawable.flagnav_act2);
        }
    }

    /**
     * codeRText is converted as seconds into an HHMM readout, the same way as updateTimeDisplay,
     * but on the VOR2 cells with vor2 images.
     */
    private void updateDmeTime() {
        //Time or distance (as time)
        int timeDigit1int, timeDigit2int, timeDigit3int, timeDigit4int;
        // codeRText has four characters, so the largest value is 9999. That gives 166 minutes,
        // shown as 0246.
        int distance = Integer.parseInt(codeRText);
        // 1000 selects blank digit cells while the colon and the three label cells still get their
        // images.
        if (distance == 1000) {   //Invalid
            timeDigit1.setImageResource(R.drawable.vor2_gui);
            timeDigit2.setImageResource(R.drawable.vor2_gui);
            timeColon.setImageResource(R.drawable.vor2_pus);
            timeDigit3.setImageResource(R.drawable.vor2_gui);
            timeDigit4.setImageResource(R.drawable.vor2_gui);
            vor2EtDig06.setImageResource(R.drawable.abc_vor2_e);
            vor2EtDig07.setImageResource(R.drawable.abc_vor2_t);
            vor2EtDig08.setImageResource(R.drawable.abc_vor2_e);
        } else {
            int timeInt = distance / 60;
            int hour = timeInt / 60;
            int minute = timeInt % 60;
            // Unlike updateTimeDisplay, this sets both hour and minute directly, but the cap is
            // the same: anything above 99 hours shows 9959.
            if (hour > 99) {
                hour = 99;
                minute = 59;
            }
            String hourStr = Integer.toString(hour);
            String minuteStr = Integer.toString(minute);
            // Each part is padded to two digits, so timeStr has four characters for the substrings
            // below. 3725 s gives "01" and "02", then "0102".
            if (minuteStr.length() == 1) minuteStr = "0" + minuteStr;
            if (hourStr.length() == 1) hourStr = "0" + hourStr;
            String timeStr = hourStr + minuteStr;
            timeDigit1int = Integer.parseInt(timeStr.substring(0, 1));
            timeDigit2int = Integer.parseInt(timeStr.substring(1, 2));
            timeDigit3int = Integer.parseInt(timeStr.substring(2, 3));
            timeDigit4int = Integer.parseInt(timeStr.substring(3, 4));
            switch (timeDigit1int) {
                case 0: {
                    timeDigit1.setImageResource(R.drawable.vor2_00);
                    break;
                }
                case 1: {
                    timeDigit1.setImageResource(R.drawable.vor2_01);
                    break;
                }
                case 2: {
                    timeDigit1.setImageResource(R.drawable.vor2_02);
                    break;
                }
                case 3: {
                    timeDigit1.setImageResource(R.drawable.vor2_03);
                    break;
                }
                case 4: {
                    timeDigit1.setImageResource(R.drawable.vor2_04);
                    break;
                }
                case 5: {
                    timeDigit1.setImageResource(R.drawable.vor2_05);
                    break;
                }
                case 6: {
                    timeDigit1.setImageResource(R.drawable.vor2_06);
                    break;
                }
                case 7: {
                    timeDigit1.setImageResource(R.drawable.vor2_07);
                    break;
                }
                case 8: {
                    timeDigit1.setImageResource(R.drawable.vor2_08);
                    break;
                }
                case 9: {
                    timeDigit1.setImageResource(R.drawable.vor2_09);
                    break;
                }
            }

            switch (timeDigit2int) {
                case 0: {
                    timeDigit2.setImageResource(R.drawable.vor2_00);
                    break;
                }
                case 1: {
                    timeDigit2.setImageResource(R.drawable.vor2_01);
                    break;
                }
                case 2: {
                    timeDigit2.setImageResource(R.drawable.vor2_02);
                    break;
                }
                case 3: {
                    timeDigit2.setImageResource(R.drawable.vor2_03);
                    break;
                }
                case 4: {
                    timeDigit2.setImageResource(R.drawable.vor2_04);
                    break;
                }
                case 5: {
                    timeDigit2.setImageResource(R.drawable.vor2_05);
                    break;
                }
                case 6: {
                    timeDigit2.setImageResource(R.drawable.vor2_06);
                    break;
                }
                case 7: {
                    timeDigit2.setImageResource(R.drawable.vor2_07);
                    break;
                }
                case 8: {
                    timeDigit2.setImageResource(R.drawable.vor2_08);
                    break;
                }
                case 9: {
                    timeDigit2.setImageResource(R.drawable.vor2_09);
                    break;
                }
            }

            // The colon is set in both branches, so it stays visible even when the digits are
            // blank.
            timeColon.setImageResource(R.drawable.vor2_pus);

            switch (timeDigit3int) {
                case 0: {
                    timeDigit3.setImageResource(R.drawable.vor2_00);
                    break;
                }
                case 1: {
                    timeDigit3.setImageResource(R.drawable.vor2_01);
                    break;
                }
                case 2: {
                    timeDigit3.setImageResource(R.drawable.vor2_02);
                    break;
                }
                case 3: {
                    timeDigit3.setImageResource(R.drawable.vor2_03);
                    break;
                }
                case 4: {
                    timeDigit3.setImageResource(R.drawable.vor2_04);
                    break;
                }
                case 5: {
                    timeDigit3.setImageResource(R.drawable.vor2_05);
                    break;
                }
                case 6: {
                    timeDigit3.setImageResource(R.drawable.vor2_06);
                    break;
                }
                case 7: {
                    timeDigit3.setImageResource(R.drawable.vor2_07);
                    break;
                }
                case 8: {
                    timeDigit3.setImageResource(R.drawable.vor2_08);
                    break;
                }
                case 9: {
                    timeDigit3.setImageResource(R.drawable.vor2_09);
                    break;
                }
            }

            switch (timeDigit4int) {
                case 0: {
                    timeDigit4.setImageResource(R.drawable.vor2_00);
                    break;
                }
                case 1: {
                    timeDigit4.setImageResource(R.drawable.vor2_01);
                    break;
                }
                case 2: {
                    timeDigit4.setImageResource(R.drawable.vor2_02);
                    break;
                }
                case 3: {
                    timeDigit4.setImageResource(R.drawable.vor2_03);
                    break;
                }
                case 4: {
                    timeDigit4.setImageResource(R.drawable.vor2_04);
                    break;
                }
                case 5: {
                    timeDigit4.setImageResource(R.drawable.vor2_05);
                    break;
                }
                case 6: {
                    timeDigit4.setImageResource(R.drawable.vor2_06);
                    break;
                }
                case 7: {
                    timeDigit4.setImageResource(R.drawable.vor2_07);
                    break;
                }
                case 8: {
                    timeDigit4.setImageResource(R.drawable.vor2_08);
                    break;
                }
                case 9: {
                    timeDigit4.setImageResource(R.drawable.vor2_09);
                    break;
                }
            }
            vor2EtDig06.setImageResource(R.drawable.abc_vor2_e);
            vor2EtDig07.setImageResource(R.drawable.abc_vor2_t);
            vor2EtDig08.setImageResource(R.drawable.abc_vor2_e);
        }
    }

    /**
     * Shows the first five characters of codeOText, one per indicator, vor2IdDig01 to vor2IdDig05 in order.
     * codeOText needs at least five characters; fewer throws StringIndexOutOfBoundsException, and
     * any beyond the fifth are not shown.
     */
    private void updateVor2Name() {
        //Frequency name
        String codeO = codeOText;
        SoundPlayer.showCharacter(codeO.substring(0, 1), "abc_vor2", vor2IdDig01);
        SoundPlayer.showCharacter(codeO.substring(1, 2), "abc_vor2", vor2IdDig02);
        SoundPlayer.showCharacter(codeO.substring(2, 3), "abc_vor2", vor2IdDig03);
        SoundPlayer.showCharacter(codeO.substring(3, 4), "abc_vor2", vor2IdDig04);
        SoundPlayer.showCharacter(codeO.substring(4, 5), "abc_vor2", vor2IdDig05);
    }

    /**
     * Same layout as the NAV1 radial, but with no displaySource check: codePText alone decides,
     * and the labels are shown in both branches.
     */
    private void updateVor2Radial() {
        //Radial
        if (codePText.equals("000")) {
            radialDigit1.setImageResource(R.drawable.vor2_gui);
            radialDigit2.setImageResource(R.drawable.vor2_gui);
            radialDigit3.setImageResource(R.drawable.vor2_gui);
            vor2RdDig04.setImageResource(R.drawable.abc_vor2_r);
            vor2RdDig05.setImageResource(R.drawable.abc_vor2_d);
            vor2RdDig06.setImageResource(R.drawable.abc_vor2_l);
        } else {
            int radDigit1int, radDigit2int, radDigit3int;
            // codePText has three characters. "045" shows 0, 4, 5; there is no leading-zero
            // blanking in this readout.
            radDigit1int = Integer.parseInt(codePText.substring(0, 1));
            radDigit2int = Integer.parseInt(codePText.substring(1, 2));
            radDigit3int = Integer.parseInt(codePText.substring(2, 3));
            switch (radDigit1int) {
                case 0: {
                    radialDigit1.setImageResource(R.drawable.vor2_00);
                    break;
                }
                case 1: {
                    radialDigit1.setImageResource(R.drawable.vor2_01);
                    break;
                }
                case 2: {
                    radialDigit1.setImageResource(R.drawable.vor2_02);
                    break;
                }
                case 3: {
                    radialDigit1.setImageResource(R.drawable.vor2_03);
                    break;
                }
                case 4: {
                    radialDigit1.setImageResource(R.drawable.vor2_04);
                    break;
                }
                case 5: {
                    radialDigit1.setImageResource(R.drawable.vor2_05);
                    break;
                }
                case 6: {
                    radialDigit1.setImageResource(R.drawable.vor2_06);
                    break;
                }
                case 7: {
                    radialDigit1.setImageResource(R.drawable.vor2_07);
                    break;
                }
                case 8: {
                    radialDigit1.setImageResource(R.drawable.vor2_08);
                    break;
                }
                case 9: {
                    radialDigit1.setImageResource(R.drawable.vor2_09);
                    break;
                }
            }

            switch (radDigit2int) {
                case 0: {
                    radialDigit2.setImageResource(R.drawable.vor2_00);
                    break;
                }
                case 1: {
                    radialDigit2.setImageResource(R.drawable.vor2_01);
                    break;
                }
                case 2: {
                    radialDigit2.setImageResource(R.drawable.vor2_02);
                    break;
                }
                case 3: {
                    radialDigit2.setImageResource(R.drawable.vor2_03);
                    break;
                }
                case 4: {
                    radialDigit2.setImageResource(R.drawable.vor2_04);
                    break;
                }
                case 5: {
                    radialDigit2.setImageResource(R.drawable.vor2_05);
                    break;
                }
                case 6: {
                    radialDigit2.setImageResource(R.drawable.vor2_06);
                    break;
                }
                case 7: {
                    radialDigit2.setImageResource(R.drawable.vor2_07);
                    break;
                }
                case 8: {
                    radialDigit2.setImageResource(R.drawable.vor2_08);
                    break;
                }
                case 9: {
                    radialDigit2.setImageResource(R.drawable.vor2_09);
                    break;
                }
            }

            switch (radDigit3int) {
                case 0: {
                    radialDigit3.setImageResource(R.drawable.vor2_00);
                    break;
                }
                case 1: {
                    radialDigit3.setImageResource(R.drawable.vor2_01);
                    break;
                }
                case 2: {
                    radialDigit3.setImageResource(R.drawable.vor2_02);
                    break;
                }
                case 3: {
                    radialDigit3.setImageResource(R.drawable.vor2_03);
                    break;
                }
                case 4: {
                    radialDigit3.setImageResource(R.drawable.vor2_04);
                    break;
                }
                case 5: {
                    radialDigit3.setImageResource(R.drawable.vor2_05);
                    break;
                }
                case 6: {
                    radialDigit3.setImageResource(R.drawable.vor2_06);
                    break;
                }
                case 7: {
                    radialDigit3.setImageResource(R.drawable.vor2_07);
                    break;
                }
                case 8: {
                    radialDigit3.setImageResource(R.drawable.vor2_08);
                    break;
                }
                case 9: {
                    radialDigit3.setImageResource(R.drawable.vor2_09);
                    break;
                }
            }

            // The three label cells are rewritten in both branches, so they stay lit after the
            // first frame until resetCockpitIndicators turns them off.
            vor2RdDig04.setImageResource(R.drawable.abc_vor2_r);
            vor2RdDig05.setImageResource(R.drawable.abc_vor2_d);
            vor2RdDig06.setImageResource(R.drawable.abc_vor2_l);
        }
    }


    /**
     * Set in loadSettings and reused by the three toggle handlers to save their flags.
     * onViewCreated runs loadSettings before bindNavButtons, so the handlers find it already set.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Marker speeds read from preferences as strings with three-digit defaults. updateMarkers
     * parses each as an int, so "095" is 95, and a marker shows only for values above 0.
     */
    private String vso,refSpeed,v1Speed,vrSpeed,v2Speed;
    private boolean pictureInPicturePreference;
    /**
     * Milliseconds that RefreshThread sleeps between frame requests. loadSettings parses it from
     * the retBucle preference, default "100", and stored text that isn't a number throws there.
     */
    private int refreshRate;
    /**
     * Set in loadSettings from the package name. refreshIfPending reads it once in onViewCreated,
     * and parseStatusFrame checks it after every message to decide whether to run checkTrialCycle.
     */
    private boolean isTrialVersion;
    /**
     * Read from the isAdsPersonalizados preference, default true. loadInterstitial uses it to
     * choose between a plain request and one carrying the "npa" extra.
     */
    private boolean isPersonalizedAds;
    /**
     * The four characters at frame positions 63 to 66, drawn by updateQnhDisplay as four digit
     * cells.
     */
    private String qnhText;
    /**
     * The five characters at frame positions 22 to 26. updateOatDisplay reads only the first
     * three: a sign character and two digits.
     */
    private String segmentKText;
    /**
     * The five characters at frame positions 35 to 39. updateMarkers, scrollAltGround and
     * updateRadAltDisplay each parse it in their own way: the whole value, the first five
     * characters, and characters 1 to 3.
     */
    private String radAltText;
    private String auxText;
    private boolean isOptionEnabled;

    private ImageView indicatorImage;
    private ImageView markerImage;
    private LinearLayout panelLayout;
    private ImageView overlayImage;
    private ImageView statusImage;
    private ImageView backgroundImage;
    /**
     * oatDig01 to oatDig04 form the temperature readout: a sign slot, two digits and a unit image.
     * updateOatDisplay writes all four on every call.
     */
    private ImageView oatDig02;
    private ImageView oatDig03;

    /**
     * qnhDig01 to qnhDig04 hold the four qnhText digits, and qnhDig05 to qnhDig07, declared
     * elsewhere, hold fixed letter images.
     */
    private ImageView qnhDig01;
    private ImageView qnhDig02;
    private ImageView qnhDig03;
    private ImageView qnhDig04;
    private ImageView qnhDig05;
    /**
     * radAlDig01 to radAlDig06 hold two label cells, three digits and a fixed trailing zero, all
     * set by updateRadAltDisplay.
     */
    private ImageView radAlDig03;
    private ImageView radAlDig04;
    private ImageView radAlDig05;

    /**
     * Called from parseStatusFrame on every accepted frame. The frame slice always supplies five
     * characters, so the three substrings below always find one.
     */
    private void updateOatDisplay() {

        // Only the first three of the five characters are read. The sign is compared as text and
        // never parsed, so any character other than "-" counts as non-negative.
        String code = segmentKText;
        String signString = code.substring(0, 1);
        String digit1String = code.substring(1, 2);
        String digit2String = code.substring(2, 3);
        int digit1Int = Integer.parseInt(digit1String);
        int digit2Int = Integer.parseInt(digit2String);

        // A zero tens digit is blanked with vts_off. With "+05" the cells show blank, blank, 5,
        // and the sign logic below may then place a minus in the blank.
        switch (digit1Int) {
            case 0:
                oatDig02.setImageResource(R.drawable.vts_off);
                break;
            case 1:
                oatDig02.setImageResource(R.drawable.vts_01);
                break;
            case 2:
                oatDig02.setImageResource(R.drawable.vts_02);
                break;
            case 3:
                oatDig02.setImageResource(R.drawable.vts_03);
                break;
            case 4:
                oatDig02.setImageResource(R.drawable.vts_04);
                break;
            case 5:
                oatDig02.setImageResource(R.drawable.vts_05);
                break;
            case 6:
                oatDig02.setImageResource(R.drawable.vts_06);
                break;
            case 7:
                oatDig02.setImageResource(R.drawable.vts_07);
                break;
            case 8:
                oatDig02.setImageResource(R.drawable.vts_08);
                break;
            case 9:
                oatDig02.setImageResource(R.drawable.vts_09);
                break;
        }

        switch (digit2Int) {
            case 0:
                oatDig03.setImageResource(R.drawable.vts_00);
                break;
            case 1:
                oatDig03.setImageResource(R.drawable.vts_01);
                break;
            case 2:
                oatDig03.setImageResource(R.drawable.vts_02);
                break;
            case 3:
                oatDig03.setImageResource(R.drawable.vts_03);
                break;
            case 4:
                oatDig03.setImageResource(R.drawable.vts_04);
                break;
            case 5:
                oatDig03.setImageResource(R.drawable.vts_05);
                break;
            case 6:
                oatDig03.setImageResource(R.drawable.vts_06);
                break;
            case 7:
                oatDig03.setImageResource(R.drawable.vts_07);
                break;
            case 8:
                oatDig03.setImageResource(R.drawable.vts_08);
                break;
            case 9:
                oatDig03.setImageResource(R.drawable.vts_09);
                break;
        }

        // oatDig04 gets the unit image and oatDig01 is cleared on every call before any sign is
        // placed. So a minus from an earlier negative value doesn't linger after the value turns
        // positive.
        oatDig04.setImageResource(R.drawable.vts_gc);
        oatDig01.setImageResource(R.drawable.vts_off);

        // Worked cases: "-05" puts the minus in oatDig02, right next to the 5, and "-15" puts it
        // in oatDig01, left of 1 and 5. For "+15" both of those cells keep their digit or blank
        // images.
        if (signString.equals("-")) {

            // el signo ocupa el primer dígito cuando éste es cero
            if (digit1Int == 0) {

                oatDig02.setImageResource(R.drawable.vts_men);

            }
            else {

                oatDig01.setImageResource(R.drawable.vts_men);

            }

        }

    }

    /**
     * Scrolls the two tape images from codeZText and codeAText. Both scrolls
     * depend on tapeScale, so loadSettings must run first.
     */
    private void updateTapes() {

        // codeZText must hold a sign character and four digits. Shorter text throws
        // StringIndexOutOfBoundsException, and non-digits throw NumberFormatException. Only '-'
        // makes the value negative.
        String pitchCode = codeZText;
        String pitchSign = pitchCode.substring(0, 1);
        int pitchValue = Integer.parseInt(pitchCode.substring(1, 5));

        if (pitchSign.equals("-")) {
            pitchValue = pitchValue * -1;
        }

        // posición de la escala a partir de 633, escalada a la altura ajustada
        int position = 633 - Math.round(pitchValue * 324 / 4500);
        // pitchValue * 324 / 4500 is int division before Math.round, so it truncates toward zero.
        // 1000 gives 72 and position 561, and -1000 gives -72 and position 705.
        float positionF = position;
        // Positions are in units of a 1172-tall reference, so the scroll scales with
        // tapeScale. At 2344 px, a position of 561 scrolls 1122 px. If loadSettings has not
        // run, tapeScale is still 0 and every scroll is 0.
        horBanda.scrollTo(0, Math.round(tapeScale * positionF / 1172.0F));

        // codeAText is the five characters at frame positions 185 to 189: a sign and four digits
        // in hundredths. rotateHorizon reads the same field for the horFd angle.
        String fdCode = codeAText;
        String fdSign = fdCode.substring(0, 1);
        float fdValue = Integer.parseInt(fdCode.substring(1, 5)) / 100.0F;

        // Here "+" flips the sign, the opposite of the pitch handling above, where "-" does. Any
        // other first character leaves fdValue positive.
        if (fdSign.equals("+")) {
            fdValue = fdValue * -1.0F;
        }

        // With the 561 position from above and codeAText "+1000", fdValue is -10.0, so 72 becomes
        // -72 and the offset is 561 - 72 = 489. With "-1000" it is 561 + 72 = 633.
        float offsetPosition = positionF + Math.round(fdValue * 72.0F / 10.0F);
        horFd.scrollTo(0, Math.round(offsetPosition * tapeScale / 1172.0F));

    }

    /**
     * Reads the preferences and computes displayScaleX and tapeScale, which updateTapes needs
     * before it can scroll correctly.
     */
    private void loadSettings() {

        // obtenemos las preferencias guardadas

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireActivity());

        // aplicaremos las preferencias guardadas

        btnZonas = sharedPreferences.getBoolean("isZonas",false);
        // The three toggles default to true, so all needles show on a first run.
        // onNav1ButtonClick, onNav2ButtonClick and onAdfButtonClick write these same keys back.
        nav1Enabled = sharedPreferences.getBoolean("isBtnNav1Pfd",true);
        nav2Enabled = sharedPreferences.getBoolean("isBtnNav2Pfd",true);
        adfEnabled = sharedPreferences.getBoolean("isBtnAdfPfd",true);

        // Stored as strings, not ints, so updateMarkers parses them on every frame. A stored value
        // that isn't a number makes every accepted frame throw in updateMarkers.
        vso = sharedPreferences.getString("designVso", "095");
        refSpeed = sharedPreferences.getString("designRef", "120");
        v1Speed = sharedPreferences.getString("designV1", "125");
        vrSpeed = sharedPreferences.getString("designVr", "136");
        v2Speed = sharedPreferences.getString("designV2", "140");

        pictureInPicturePreference = false;
        // Parsed once here. RefreshThread reads the field on every pass, so a change to the
        // preference takes effect only after loadSettings runs again.
        refreshRate = Integer.parseInt(sharedPreferences.getString("retBucle", "100"));

        // The toggle handlers play sound_change through SoundPlayer themselves. With the view's
        // own click sound turned off, only that one sound plays per tap.
        btnNav1.setSoundEffectsEnabled(false);
        btnNav2.setSoundEffectsEnabled(false);
        btnAdf.setSoundEffectsEnabled(false);

        // Trial mode is decided only by the package name containing "trial", and it changes
        // tapeScale below.
        isTrialVersion = requireActivity().getPackageName().contains("trial");

        // Read before any ad load. refreshIfPending, which may call loadInterstitial, runs after
        // loadSettings in onViewCreated.
        isPersonalizedAds = sharedPreferences.getBoolean("isAdsPersonalizados",true);

        // calibrationX is added to the width in pixels, so a positive value stretches every
        // horizontal size and offset in applyResponsiveLayout. For example, 1080 + 20 = 1100 makes
        // the scale factor 1100 / 800 = 1.375.
        int calibrationX = sharedPreferences.getInt("CalibraX", 0);

        // widthPixels and heightPixels are read once. A rotation or resize after this keeps the
        // old scale until loadSettings runs again, which happens only in onViewCreated.
        displayScaleX = getResources().getDisplayMetrics().widthPixels;
        displayScaleX += calibrationX;

        int calibrationY = sharedPreferences.getInt("CalibraY", 0);

        // Starts as the full height in pixels. The trial reduction and then CalibraY are applied
        // below, in that order.
        tapeScale = getResources().getDisplayMetrics().heightPixels;

        if(isTrialVersion) {

            // VERSIÓN TRIAL: se reduce la altura útil según el tamaño de pantalla

            int y401dp = (int)(401 * getResources().getDisplayMetrics().density);
            int y400dp = (int)(400 * getResources().getDisplayMetrics().density);
            int y720dp = (int)(720 * getResources().getDisplayMetrics().density);
            int y720dpUpper = (int)(720 * getResources().getDisplayMetrics().density);

            int y32dp = (int)(32 * getResources().getDisplayMetrics().density);
            int y50dp = (int)(50 * getResources().getDisplayMetrics().density);
            int y90dp = (int)(90 * getResources().getDisplayMetrics().density);

            // The three tests run in sequence. At density 2 the cut-offs are 802, 800 and 1440 px:
            // a 780-px screen loses 64, 1000 px loses 100, 2000 px loses 180, and exactly 1440 px
            // is left unchanged. A reduced value can never enter a later test.
            if(tapeScale < y401dp) {

                tapeScale -= y32dp;

            }
            if(tapeScale > y400dp && tapeScale < y720dpUpper) {

                tapeScale -= y50dp;

            }
            if(tapeScale > y720dp) {

                tapeScale -= y90dp;

            }

        }

        // CalibraY is added after the trial reduction, so calibration applies on top of the
        // reduced height and can push it back up or further down.
        tapeScale += calibrationY;

    }

    /**
     * qnhText needs four digit characters, each mapped to its own cell. Unlike the counter, zeros
     * here are drawn as 0 and never blanked. The three cells that follow get fixed images on every
     * call.
     */
    private void updateQnhDisplay() {

        // qnhText has four characters. "1013" shows 1, 0, 1, 3 and "0998" shows 0, 9, 9, 8.
        String code = qnhText;
        int digit1Int = Integer.parseInt(code.substring(0, 1));
        int digit2Int = Integer.parseInt(code.substring(1, 2));
        int digit3Int = Integer.parseInt(code.substring(2, 3));
        int digit4Int = Integer.parseInt(code.substring(3, 4));

        switch (digit1Int) {
            case 0:
                qnhDig01.setImageResource(R.drawable.dpfd_00);
                break;
            case 1:
                qnhDig01.setImageResource(R.drawable.dpfd_01);
                break;
            case 2:
                qnhDig01.setImageResource(R.drawable.dpfd_02);
                break;
            case 3:
                qnhDig01.setImageResource(R.drawable.dpfd_03);
                break;
            case 4:
                qnhDig01.setImageResource(R.drawable.dpfd_04);
                break;
            case 5:
                qnhDig01.setImageResource(R.drawable.dpfd_05);
                break;
            case 6:
                qnhDig01.setImageResource(R.drawable.dpfd_06);
                break;
            case 7:
                qnhDig01.setImageResource(R.drawable.dpfd_07);
                break;
            case 8:
                qnhDig01.setImageResource(R.drawable.dpfd_08);
                break;
            case 9:
                qnhDig01.setImageResource(R.drawable.dpfd_09);
                break;
        }

        switch (digit2Int) {
            case 0:
                qnhDig02.setImageResource(R.drawable.dpfd_00);
                break;
            case 1:
                qnhDig02.setImageResource(R.drawable.dpfd_01);
                break;
            case 2:
                qnhDig02.setImageResource(R.drawable.dpfd_02);
                break;
            case 3:
                qnhDig02.setImageResource(R.drawable.dpfd_03);
                break;
            case 4:
                qnhDig02.setImageResource(R.drawable.dpfd_04);
                break;
            case 5:
                qnhDig02.setImageResource(R.drawable.dpfd_05);
                break;
            case 6:
                qnhDig02.setImageResource(R.drawable.dpfd_06);
                break;
            case 7:
                qnhDig02.setImageResource(R.drawable.dpfd_07);
                break;
            case 8:
                qnhDig02.setImageResource(R.drawable.dpfd_08);
                break;
            case 9:
                qnhDig02.setImageResource(R.drawable.dpfd_09);
                break;
        }

        switch (digit3Int) {
            case 0:
                qnhDig03.setImageResource(R.drawable.dpfd_00);
                break;
            case 1:
                qnhDig03.setImageResource(R.drawable.dpfd_01);
                break;
            case 2:
                qnhDig03.setImageResource(R.drawable.dpfd_02);
                break;
            case 3:
                qnhDig03.setImageResource(R.drawable.dpfd_03);
                break;
            case 4:
                qnhDig03.setImageResource(R.drawable.dpfd_04);
                break;
            case 5:
                qnhDig03.setImageResource(R.drawable.dpfd_05);
                break;
            case 6:
                qnhDig03.setImageResource(R.drawable.dpfd_06);
                break;
            case 7:
                qnhDig03.setImageResource(R.drawable.dpfd_07);
                break;
            case 8:
                qnhDig03.setImageResource(R.drawable.dpfd_08);
                break;
            case 9:
                qnhDig03.setImageResource(R.drawable.dpfd_09);
                break;
        }

        switch (digit4Int) {
            case 0:
                qnhDig04.setImageResource(R.drawable.dpfd_00);
                break;
            case 1:
                qnhDig04.setImageResource(R.drawable.dpfd_01);
                break;
            case 2:
                qnhDig04.setImageResource(R.drawable.dpfd_02);
                break;
            case 3:
                qnhDig04.setImageResource(R.drawable.dpfd_03);
                break;
            case 4:
                qnhDig04.setImageResource(R.drawable.dpfd_04);
                break;
            case 5:
                qnhDig04.setImageResource(R.drawable.dpfd_05);
                break;
            case 6:
                qnhDig04.setImageResource(R.drawable.dpfd_06);
                break;
            case 7:
                qnhDig04.setImageResource(R.drawable.dpfd_07);
                break;
            case 8:
                qnhDig04.setImageResource(R.drawable.dpfd_08);
                break;
            case 9:
                qnhDig04.setImageResource(R.drawable.dpfd_09);
                break;
        }

        // These three cells get the same letter images on every call. resetCockpitIndicators
        // blanks them, so they reappear with the first frame.
        qnhDig05.setImageResource(R.drawable.nar_h);
        qnhDig06.setImageResource(R.drawable.nar_p);
        qnhDig07.setImageResource(R.drawable.nar_a);

    }

    /**
     * radAltText must parse as an integer, and anything above 9999 blanks all six cells.
     * Otherwise characters 1 to 3 are drawn and character 0 is skipped, so the text needs at least
     * four characters. The last cell is always a fixed zero: "0123" shows 1, 2, 3, 0, and "0005"
     * shows blank, blank, 5, 0.
     */
    private void updateRadAltDisplay() {

        if (Integer.parseInt(radAltText) > 9999) {
            radAlDig01.setImageResource(R.drawable.dpfd_off);
            radAlDig02.setImageResource(R.drawable.dpfd_off);
            radAlDig03.setImageResource(R.drawable.dpfd_off);
            radAlDig04.setImageResource(R.drawable.dpfd_off);
            radAlDig05.setImageResource(R.drawable.dpfd_off);
            radAlDig06.setImageResource(R.drawable.dpfd_off);
        }
        else {
            // Character 0 of radAltText is never read in this branch. It still counts toward the
            // whole-string parse and the 9999 test above.
            String digit1String = radAltText.substring(1, 2);
            String digit2String = radAltText.substring(2, 3);
            String digit3String = radAltText.substring(3, 4);
            int digit1Int = Integer.parseInt(digit1String);
            int digit2Int = Integer.parseInt(digit2String);
            int digit3Int = Integer.parseInt(digit3String);
            // The two label cells are set only in this branch. The over-9999 branch blanks them
            // along with the digits.
            radAlDig01.setImageResource(R.drawable.nar_r);
            radAlDig02.setImageResource(R.drawable.nar_a);
            switch (digit1Int) {
                case 0:
                    radAlDig03.setImageResource(R.drawable.dpfd_off);
                    break;
                case 1:
                    radAlDig03.setImageResource(R.drawable.dpfd_01);
                    break;
                case 2:
                    radAlDig03.setImageResource(R.drawable.dpfd_02);
                    break;
                case 3:
                    radAlDig03.setImageResource(R.drawable.dpfd_03);
                    break;
                case 4:
                    radAlDig03.setImageResource(R.drawable.dpfd_04);
                    break;
                case 5:
                    radAlDig03.setImageResource(R.drawable.dpfd_05);
                    break;
                case 6:
                    radAlDig03.setImageResource(R.drawable.dpfd_06);
                    break;
                case 7:
                    radAlDig03.setImageResource(R.drawable.dpfd_07);
                    break;
                case 8:
                    radAlDig03.setImageResource(R.drawable.dpfd_08);
                    break;
                case 9:
                    radAlDig03.setImageResource(R.drawable.dpfd_09);
                    break;
            }
            // radAlDig04 is set here first and may be blanked just below, so that test has to stay
            // after this switch.
            switch (digit2Int) {
                case 0:
                    radAlDig04.setImageResource(R.drawable.dpfd_00);
                    break;
                case 1:
                    radAlDig04.setImageResource(R.drawable.dpfd_01);
                    break;
                case 2:
                    radAlDig04.setImageResource(R.drawable.dpfd_02);
                    break;
                case 3:
                    radAlDig04.setImageResource(R.drawable.dpfd_03);
                    break;
                case 4:
                    radAlDig04.setImageResource(R.drawable.dpfd_04);
                    break;
                case 5:
                    radAlDig04.setImageResource(R.drawable.dpfd_05);
                    break;
                case 6:
                    radAlDig04.setImageResource(R.drawable.dpfd_06);
                    break;
                case 7:
                    radAlDig04.setImageResource(R.drawable.dpfd_07);
                    break;
                case 8:
                    radAlDig04.setImageResource(R.drawable.dpfd_08);
                    break;
                case 9:
                    radAlDig04.setImageResource(R.drawable.dpfd_09);
                    break;
            }
            // ceros a la izquierda apagados
            if (digit1Int + digit2Int == 0) {
                radAlDig04.setImageResource(R.drawable.dpfd_off);
            }
            switch (digit3Int) {
                case 0:
                    radAlDig05.setImageResource(R.drawable.dpfd_00);
                    break;
                case 1:
                    radAlDig05.setImageResource(R.drawable.dpfd_01);
                    break;
                case 2:
                    radAlDig05.setImageResource(R.drawable.dpfd_02);
                    break;
                case 3:
                    radAlDig05.setImageResource(R.drawable.dpfd_03);
                    break;
                case 4:
                    radAlDig05.setImageResource(R.drawable.dpfd_04);
                    break;
                case 5:
                    radAlDig05.setImageResource(R.drawable.dpfd_05);
                    break;
                case 6:
                    radAlDig05.setImageResource(R.drawable.dpfd_06);
                    break;
                case 7:
                    radAlDig05.setImageResource(R.drawable.dpfd_07);
                    break;
                case 8:
                    radAlDig05.setImageResource(R.drawable.dpfd_08);
                    break;
                case 9:
                    radAlDig05.setImageResource(R.drawable.dpfd_09);
                    break;
            }
            // radAlDig05 is blanked only when all three read digits are 0, so "0000" shows blank,
            // blank, blank, 0.
            if (digit1Int + digit2Int + digit3Int == 0) {
                radAlDig05.setImageResource(R.drawable.dpfd_off);
            }
            radAlDig06.setImageResource(R.drawable.dpfd_00);
        }
    }
    /**
     * Read from the isZonas preference, default false. updateButtonBackgrounds gives every control
     * button the tap0 background when it is true and tap otherwise.
     */
    private boolean btnZonas;
    private ImageView bugImage;
    private ImageView radAlDig06;
    private ImageView gsVor;
    private ImageView marcaTo;
    private ImageView marcaFr;
    private ImageView rumboDig01;
    private ImageView rumboDig02;
    private ImageView rumboDig03;
    private ImageView vtsDigit2;
    /**
     * Bound to R.id.RosRumb. updateRumboDisplay rotates it by minus dialOffset / 100 on every
     * frame.
     */
    private ImageView rosRumb;
    /**
     * Bound to R.id.Vor2Need. updateVor2Needle rotates it, and its visibility follows nav2Enabled
     * in refreshPanel and onNav2ButtonClick.
     */
    private ImageView vor2Need;
    /**
     * Bound to R.id.VarNeedle. updateVarNeedle scrolls it and sets its pivot and Y rotation, and
     * refreshPanel and resetCockpitIndicators switch its visibility.
     */
    private ImageView varNeedle;
    private ImageView varFondoNeedle;
    /**
     * Bound to R.id.Vor1Need. updateCrsDisplay rotates it, scrollHorizontalOffset scrolls it
     * sideways, and nav1Enabled decides whether it is visible.
     */
    private ImageView vor1Need;
    private ImageView tasDig06;
    private ImageView tasDig04;
    private ImageView tasDig01;
    private ImageView tasDig02;
    private ImageView tasDig03;
    private ImageView tasDig05;
    private ImageView hdgFlag;

    private ImageView crsDig01;
    private ImageView crsDig02;
    private ImageView crsDig03;
    private ImageView crsFlag;
    private ImageView adfLabelIcon;
    private ImageView adfNeed;

    private ImageView btnCom;
    private ImageView btnPan;
    private ImageView btnHsi;
    private ImageView btnFgp;
    private ImageView btnAdf;
    private ImageView btnNav1;
    private ImageView btnNav2;
    /**
     * Loaded from isBtnNav2Pfd. onNav2ButtonClick toggles and saves it, and refreshPanel uses it
     * to show or hide vor2Need.
     */
    private boolean nav2Enabled;
    /**
     * Loaded from isBtnAdfPfd. onAdfButtonClick toggles and saves it, and refreshPanel uses it to
     * show or hide adfNeed.
     */
    private boolean adfEnabled;
    private ImageView flagButton;
    private ImageView btnMap;
    private ImageView btnFms;
    private LinearLayout vor1RdLayout;
    private LinearLayout qnhLayout;

    private ImageView learnedImageD;
    private ImageView oatDig04;
    private ImageView vor1RdDig00;

    private LinearLayout crsLayout;
    /**
     * Null until applyStartMode or an ad dismissal creates a thread. Each panel switch interrupts
     * it, and onResume restarts it only if a thread existed and has stopped.
     */
    private Thread refreshThread = null;
    /**
     * The single frame character at position 92. updateToFromMarks maps 0, 1 and 2 to its three
     * cases.
     */
    private String toFromText;
    /**
     * The three characters at frame positions 104 to 106, read as whole degrees for the wind
     * needle.
     */
    private String codeIText;
    /**
     * The two characters at frame positions 108 and 109, shown on vtsDigit1 and vtsDigit2.
     */
    private String codeJText;
    /**
     * The three characters at frame positions 163 to 165, shown by updateTasDisplay.
     */
    private String codeWText;
    /**
     * The three characters at frame positions 80 to 82, used as the vor2Need rotation in whole
     * degrees.
     */
    private String vor2NeedleText;


    /**
     * Shows the first three characters of dialOffset on three drums and turns the rose by the full
     * value in hundredths. Both come from the same field, so drums and rose always agree.
     */
    private void updateRumboDisplay() {
        int headingDigit1;
        int headingDigit2;
        int headingDigit3;

        // Extract digits
        headingDigit1 = Integer.parseInt(dialOffset.substring(0, 1));
        headingDigit2 = Integer.parseInt(dialOffset.substring(1, 2));
        headingDigit3 = Integer.parseInt(dialOffset.substring(2, 3));

        // Decode the numbers for each position
        // Hundreds digit
        switch (headingDigit1) {
            case 0:
                // This uses the ias_ image set, the same one as the airspeed cells, and draws a
                // leading zero instead of blanking it.
                rumboDig01.setImageResource(R.drawable.ias_00);
                break;
            case 1:
                rumboDig01.setImageResource(R.drawable.ias_01);
                break;
            case 2:
                rumboDig01.setImageResource(R.drawable.ias_02);
                break;
            case 3:
                rumboDig01.setImageResource(R.drawable.ias_03);
                break;
            case 4:
                rumboDig01.setImageResource(R.drawable.ias_04);
                break;
            case 5:
                rumboDig01.setImageResource(R.drawable.ias_05);
                break;
            case 6:
                rumboDig01.setImageResource(R.drawable.ias_06);
                break;
            case 7:
                rumboDig01.setImageResource(R.drawable.ias_07);
                break;
            case 8:
                rumboDig01.setImageResource(R.drawable.ias_08);
                break;
            case 9:
                rumboDig01.setImageResource(R.drawable.ias_09);
                break;
        }

        // Tens digit
        switch (headingDigit2) {
            case 0:
                rumboDig02.setImageResource(R.drawable.ias_00);
                break;
            case 1:
                rumboDig02.setImageResource(R.drawable.ias_01);
                break;
            case 2:
                rumboDig02.setImageResource(R.drawable.ias_02);
                break;
            case 3:
                rumboDig02.setImageResource(R.drawable.ias_03);
                break;
            case 4:
                rumboDig02.setImageResource(R.drawable.ias_04);
                break;
            case 5:
                rumboDig02.setImageResource(R.drawable.ias_05);
                break;
            case 6:
                rumboDig02.setImageResource(R.drawable.ias_06);
                break;
            case 7:
                rumboDig02.setImageResource(R.drawable.ias_07);
                break;
            case 8:
                rumboDig02.setImageResource(R.drawable.ias_08);
                break;
            case 9:
                rumboDig02.setImageResource(R.drawable.ias_09);
                break;
        }

        // Units digit
        switch (headingDigit3) {
            case 0:
                rumboDig03.setImageResource(R.drawable.ias_00);
                break;
            case 1:
                rumboDig03.setImageResource(R.drawable.ias_01);
                break;
            case 2:
                rumboDig03.setImageResource(R.drawable.ias_02);
                break;
            case 3:
                rumboDig03.setImageResource(R.drawable.ias_03);
                break;
            case 4:
                rumboDig03.setImageResource(R.drawable.ias_04);
                break;
            case 5:
                rumboDig03.setImageResource(R.drawable.ias_05);
                break;
            case 6:
                rumboDig03.setImageResource(R.drawable.ias_06);
                break;
            case 7:
                rumboDig03.setImageResource(R.drawable.ias_07);
                break;
            case 8:
                rumboDig03.setImageResource(R.drawable.ias_08);
                break;
            case 9:
                rumboDig03.setImageResource(R.drawable.ias_09);
                break;
        }
        // Turn the heading rose
        float roseRotation;
        // The rose turns opposite to the offset. "09000" rotates it to -90 degrees while the drums
        // show 0, 9, 0.
        roseRotation = -(Integer.parseInt(dialOffset) / 100f);
        rosRumb.setRotation(roseRotation);
    }


    /**
     * The readout is three letter cells followed by three digit cells. The leading digit is
     * blanked when it is 0, and the middle one when the first two digits are both 0.
     */
    private void updateTasDisplay() {
        int tasHundreds;
        int tasTens;
        int tasOnes;

        // Extract digits
        tasHundreds = Integer.parseInt(codeWText.substring(0, 1));
        // codeWText is always three characters after an accepted frame, so these substrings find a
        // character. "007" shows blank, blank, 7.
        tasTens = Integer.parseInt(codeWText.substring(1, 2));
        tasOnes = Integer.parseInt(codeWText.substring(2, 3));


        // The three label cells are rewritten on every call, so they come back after
        // resetCockpitIndicators blanks them.
        tasDig01.setImageResource(R.drawable.nar_t);
        tasDig02.setImageResource(R.drawable.nar_a);
        tasDig03.setImageResource(R.drawable.nar_s);

        switch (tasHundreds) {
            case 0:
                // A leading 0 is shown as dpfd_off. "250" shows 2, 5, 0 and "050" shows blank, 5,
                // 0.
                tasDig04.setImageResource(R.drawable.dpfd_off);
                break;
            case 1:
                tasDig04.setImageResource(R.drawable.dpfd_01);
                break;
            case 2:
                tasDig04.setImageResource(R.drawable.dpfd_02);
                break;
            case 3:
                tasDig04.setImageResource(R.drawable.dpfd_03);
                break;
            case 4:
                tasDig04.setImageResource(R.drawable.dpfd_04);
                break;
            case 5:
                tasDig04.setImageResource(R.drawable.dpfd_05);
                break;
            case 6:
                tasDig04.setImageResource(R.drawable.dpfd_06);
                break;
            case 7:
                tasDig04.setImageResource(R.drawable.dpfd_07);
                break;
            case 8:
                tasDig04.setImageResource(R.drawable.dpfd_08);
                break;
            case 9:
                tasDig04.setImageResource(R.drawable.dpfd_09);
                break;
        }

        // Tens digit
        switch (tasTens) {
            case 0:
                tasDig05.setImageResource(R.drawable.dpfd_00);
                break;
            case 1:
                tasDig05.setImageResource(R.drawable.dpfd_01);
                break;
            case 2:
                tasDig05.setImageResource(R.drawable.dpfd_02);
                break;
            case 3:
                tasDig05.setImageResource(R.drawable.dpfd_03);
                break;
            case 4:
                tasDig05.setImageResource(R.drawable.dpfd_04);
                break;
            case 5:
                tasDig05.setImageResource(R.drawable.dpfd_05);
                break;
            case 6:
                tasDig05.setImageResource(R.drawable.dpfd_06);
                break;
            case 7:
                tasDig05.setImageResource(R.drawable.dpfd_07);
                break;
            case 8:
                tasDig05.setImageResource(R.drawable.dpfd_08);
                break;
            case 9:
                tasDig05.setImageResource(R.drawable.dpfd_09);
                break;
        }

        // Blank the tens digit when the first two digits are zero
        if (tasHundreds + tasTens == 0) {
            tasDig05.setImageResource(R.drawable.dpfd_off);
        }

        // Ones digit
        switch (tasOnes) {
            case 0:
                tasDig06.setImageResource(R.drawable.dpfd_00);
                break;
            case 1:
                tasDig06.setImageResource(R.drawable.dpfd_01);
                break;
            case 2:
                tasDig06.setImageResource(R.drawable.dpfd_02);
                break;
            case 3:
                tasDig06.setImageResource(R.drawable.dpfd_03);
                break;
            case 4:
                tasDig06.setImageResource(R.drawable.dpfd_04);
                break;
            case 5:
                tasDig06.setImageResource(R.drawable.dpfd_05);
                break;
            case 6:
                tasDig06.setImageResource(R.drawable.dpfd_06);
                break;
            case 7:
                tasDig06.setImageResource(R.drawable.dpfd_07);
                break;
            case 8:
                tasDig06.setImageResource(R.drawable.dpfd_08);
                break;
            case 9:
                tasDig06.setImageResource(R.drawable.dpfd_09);
                break;
        }
    }

    /**
     * Sets which of marcaTo and marcaFr is visible. The frame digit is used unless one of the
     * overrides below replaces it.
     */
    private void updateToFromMarks() {
        int nav;
        // toFromText has one character: 0 hides both marks, 1 shows marcaTo, 2 shows marcaFr, and
        // any other digit leaves both as they are.
        nav = Integer.parseInt(toFromText);

        // displaySource 1 forces the to mark on. nav1Enabled false then overrides that and hides
        // both marks, because it is checked last.
        if (displaySource == 1) {
            nav = 1;
        }

        if (!nav1Enabled) {
            nav = 0;
        }

        switch (nav) {
            case 0:
                marcaTo.setVisibility(View.INVISIBLE);
                marcaFr.setVisibility(View.INVISIBLE);
                break;
            case 1:
                marcaTo.setVisibility(View.VISIBLE);
                marcaFr.setVisibility(View.INVISIBLE);
                break;
            case 2:
                marcaTo.setVisibility(View.INVISIBLE);
                marcaFr.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void updateWindDisplay() {
        float rotateCompass;

        int iCode;
        // codeIText is used as whole degrees with no scaling.
        iCode = Integer.parseInt(codeIText);

        // dialOffset is divided by 100, so "09000" gives 90 degrees here.
        rotateCompass = (Integer.parseInt(dialOffset) / 100f);

        // Example: codeIText "270" with dialOffset "09000" gives 270 - 90 - 180 = 0, so the needle
        // is not rotated.
        needleVientos.setRotation((iCode - rotateCompass - 180f));

        // Update the VTS digits
        int jUnits;
        int jDecimal;

        // The first character is blanked when it is 0, so "05" shows blank then 5. The second
        // character is always drawn.
        jUnits = Integer.parseInt(codeJText.substring(0, 1));
        jDecimal = Integer.parseInt(codeJText.substring(1, 2));
        switch (jUnits) {
            case 0:
                vtsDigit1.setImageResource(R.drawable.vts_off);
                break;
            case 1:
                vtsDigit1.setImageResource(R.drawable.vts_01);
                break;
            case 2:
                vtsDigit1.setImageResource(R.drawable.vts_02);
                break;
            case 3:
                vtsDigit1.setImageResource(R.drawable.vts_03);
                break;
            case 4:
                vtsDigit1.setImageResource(R.drawable.vts_04);
                break;
            case 5:
                vtsDigit1.setImageResource(R.drawable.vts_05);
                break;
            case 6:
                vtsDigit1.setImageResource(R.drawable.vts_06);
                break;
            case 7:
                vtsDigit1.setImageResource(R.drawable.vts_07);
                break;
            case 8:
                vtsDigit1.setImageResource(R.drawable.vts_08);
                break;
            case 9:
                vtsDigit1.setImageResource(R.drawable.vts_09);
                break;
        }

        // Decimal digit
        switch (jDecimal) {
            case 0:
                vtsDigit2.setImageResource(R.drawable.vts_00);
                break;
            case 1:
                vtsDigit2.setImageResource(R.drawable.vts_01);
                break;
            case 2:
                vtsDigit2.setImageResource(R.drawable.vts_02);
                break;
            case 3:
                vtsDigit2.setImageResource(R.drawable.vts_03);
                break;
            case 4:
                vtsDigit2.setImageResource(R.drawable.vts_04);
                break;
            case 5:
                vtsDigit2.setImageResource(R.drawable.vts_05);
                break;
            case 6:
                vtsDigit2.setImageResource(R.drawable.vts_06);
                break;
            case 7:
                vtsDigit2.setImageResource(R.drawable.vts_07);
                break;
            case 8:
                vtsDigit2.setImageResource(R.drawable.vts_08);
                break;
            case 9:
                vtsDigit2.setImageResource(R.drawable.vts_09);
                break;
        }
    }

    private void updateVor2Needle() {
        // Rotate the arrow
        int vor2Rotation;
        // Integer.parseInt accepts a leading sign, so "-45" rotates the needle by -45 degrees.
        vor2Rotation = Integer.parseInt(vor2NeedleText);

        // vor2NeedleText is used directly as degrees with no scaling. It must parse as an int, or this
        // throws.
        vor2Need.setRotation(vor2Rotation);
    }


    /**
     * verticalSpeedText is the five characters at frame positions 10 to 14: a sign and four
     * digits. The main needle and the auxiliary tape both derive from the same vsScaled value.
     */
    private void updateVarNeedle() {
        String vsSign;
        String vsDigits;
        int vsValue;
        int vsScaled;

        // Separate sign from absolute value of vertical speed
        vsSign = verticalSpeedText.substring(0, 1);
        // Characters 1 to 4 are the magnitude. Only "-" as the first character makes the value
        // negative.
        vsDigits = verticalSpeedText.substring(1, 5);

        // Apply scale factors
        vsValue = Integer.parseInt(vsDigits);
        vsValue = vsSign.equals("-") ? (vsValue) * -1 : vsValue;
        // Integer math: the product is divided by 4100 with truncation before Math.round. 1000
        // gives 165000 / 4100 = 40, and 4100 gives exactly 165.
        vsScaled = Math.round((vsValue) * 165 / 4100);

        // Move the vertical speed needle
        varNeedle.scrollTo(0, Math.round((vsScaled + 330) * tapeScale / 1172));
        // The pivot sits 165 reference units above the scroll offset, following the needle as it
        // moves. With vsScaled 40 and tapeScale 1172, the scroll is 370 and the pivot 205.
        varNeedle.setPivotY(Math.round((vsScaled + 165) * tapeScale / 1172));
        // setRotationY(30) turns the view 30 degrees about its vertical axis. The same value is
        // set on every frame, so it never accumulates.
        varNeedle.setRotationY(30);

        // The auxiliary tape scrolls 6% less than the main one, using int division. For example,
        // vsScaled 165 subtracts 6*165/100 = 9, giving 486 instead of 495.
        varFondoNeedle.scrollTo(0, Math.round((vsScaled + 330 - 6 * vsScaled / 100) * tapeScale / 1172));
    }


    /**
     * Called once from onViewCreated, before createHandler. So by the time a frame reaches
     * checkTrialCycle, DatabaseManager has been initialised.
     */
    private void registerScreen() {
        // checkTrialCycle later opens and closes the database through getInstance, so this must
        // run before the first accepted or rejected frame in trial builds.
        DatabaseManager.initializeInstance(new app.database.NavDatabaseHelper(requireActivity()));

    }

    /**
     * Called from applyStartMode when connected and from the ad dismissal callback. It undoes what
     * resetCockpitIndicators and disablePfdButtons set: it re-enables the three toggles and
     * restores fixed images and needle visibility from the saved flags.
     */
    private void refreshPanel() {
        // Enable navigation buttons
        btnNav1.setEnabled(true);
        btnNav2.setEnabled(true);
        btnAdf.setEnabled(true);
        btnNav1.setImageResource(R.drawable.btn_pfd_nav1);
        btnNav2.setImageResource(R.drawable.btn_pfd_nav2);
        btnAdf.setImageResource(R.drawable.btn_pfd_adf);
        // The fixed images set here are not frame-driven. They are restored once per start and
        // left as they are while frames arrive.
        oatDig04.setImageResource(R.drawable.vts_gc);
        hdgFlag.setImageResource(R.drawable.flagnav_act4);
        crsFlag.setImageResource(R.drawable.flagnav_act1);
        vtsDigit3.setImageResource(R.drawable.vts_kt);
        flagButton.setImageResource(R.drawable.btn_flag_on);

        // The visibility comes from the flags loaded in loadSettings or changed by the toggle
        // handlers, so a restart shows the needles the user last chose.
        if (adfEnabled) {
            adfNeed.setVisibility(View.VISIBLE);
        } else {
            adfNeed.setVisibility(View.INVISIBLE);
        }
        if (nav2Enabled) {
            vor2Need.setVisibility(View.VISIBLE);
        } else {
            vor2Need.setVisibility(View.INVISIBLE);
        }
        if (nav1Enabled) {
            vor1Need.setVisibility(View.VISIBLE);
            vor1Marc.setVisibility(View.VISIBLE);
            gsVor.setVisibility(View.VISIBLE);
        } else {
            vor1Need.setVisibility(View.INVISIBLE);
            vor1Marc.setVisibility(View.INVISIBLE);
            gsVor.setVisibility(View.INVISIBLE);
        }
        // mosca, needleVientos and varNeedle are shown without any flag check.
        // resetCockpitIndicators is the only shown code that hides them.
        mosca.setVisibility(View.VISIBLE);
        needleVientos.setVisibility(View.VISIBLE);
        varNeedle.setVisibility(View.VISIBLE);
    }

    /**
     * Toggles nav1Enabled, which updateIlsNeedVisibility and updateToFromMarks also read on every
     * frame. So the ILS needle and the to/from marks follow the new state on the next accepted
     * frame.
     */
    private void onNav1ButtonClick(View buttonView)
    {
        // Toggle Nav1 Screen Flag
        SoundPlayer.playSound(requireActivity(), R.raw.sound_change);
        // The views change at once here, before the preference is saved. The next frame does not
        // change them back, because refreshPanel is not called per frame.
        nav1Enabled = !nav1Enabled;
        if (nav1Enabled) {
            vor1Need.setVisibility(View.VISIBLE);
            vor1Marc.setVisibility(View.VISIBLE);
            gsVor.setVisibility(View.VISIBLE);
        } else {
            vor1Need.setVisibility(View.INVISIBLE);
            vor1Marc.setVisibility(View.INVISIBLE);
            gsVor.setVisibility(View.INVISIBLE);
        }

        // Persist Nav1 state
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // apply writes the change in the background and returns at once. loadSettings reads the
        // same key on the next onViewCreated.
        editor.putBoolean("isBtnNav1Pfd", nav1Enabled);
        editor.apply();
    }
    /**
     * Each lambda forwards the clicked view to its handler. The handlers do not use the view; they
     * act on their own fields.
     */
    private void bindNavButtons()
    {
        btnNav1.setOnClickListener(v -> onNav1ButtonClick(v));
        btnNav2.setOnClickListener(v -> onNav2ButtonClick(v));
        btnAdf.setOnClickListener(v -> onAdfButtonClick(v));
    }
    private void onNav2ButtonClick(View buttonView)
    {
        // Toggle Nav2 Screen Flag
        SoundPlayer.playSound(requireActivity(), R.raw.sound_change);
        // Same toggle, show or hide, and persist pattern as Nav1, but only vor2Need depends on
        // this flag.
        nav2Enabled = !nav2Enabled;
        if (nav2Enabled) {
            vor2Need.setVisibility(View.VISIBLE);

        } else {
            vor2Need.setVisibility(View.INVISIBLE);
        }

        // Persist Nav2 state
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isBtnNav2Pfd", nav2Enabled);
        editor.apply();
    }
    /**
     * All six panel buttons share the same pattern: set panelSwitching, interrupt refreshThread if
     * it exists, then report a page code with connectionState.
     */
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
        SoundPlayer.playSound(requireActivity(), R.raw.sound_change);
        // Same toggle, show or hide, and persist pattern as Nav1, but only adfNeed depends on
        // this flag.
        adfEnabled = !adfEnabled;
        if (adfEnabled) {
            adfNeed.setVisibility(View.VISIBLE);
        } else {
            adfNeed.setVisibility(View.INVISIBLE);
        }

        // Persist ADF state
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isBtnAdfPfd", adfEnabled);
        editor.apply();
    }

    /**
     * Runs once in onViewCreated after loadSettings has set btnZonas. The choice is not updated
     * while the view lives.
     */
    private void updateButtonBackgrounds()
    {
        // Refresh the background of all control buttons
        if (btnZonas) {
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
        // connectionState is passed on with the panel name.
        panelSwitching = true;
        // Stop the refresh thread and ask the callback to switch to the FMS panel
        if (null != refreshThread) {
            refreshThread.interrupt();
        }
        callback.onPageSelected("FMS", connectionState);
    }

    /**
     * In trial builds this starts the first interstitial load. checkTrialCycle shows the ad once
     * interstitialAd has been set by the load callback.
     */
    private void refreshIfPending()
    {

        if (isTrialVersion) {
            loadInterstitial();
        }
    }

    /**
     * panelSwitching is set first, so frames that arrive while the switch happens are ignored by
     * the handler and the thread stops requesting new ones.
     */
    private void onMapClick(View buttonView)
    {
        panelSwitching = true;
        // Stop the refresh thread and ask the callback to switch to the map panel
        if (null != refreshThread) {
            refreshThread.interrupt();
        }
        callback.onPageSelected("MAP", connectionState);
    }
	private ImageView bandaDesVset;
	private ImageView tapaUpAceBanda;
	private ImageView tapaDnAceBanda;
	private ImageView vtsDigit3;
	private ImageView altBanda;
	private ImageView altGround;
	/**
	 * Read from the STA argument in readStartMode. 1 starts refreshing, and showConnectError sets
	 * 2. Every panel switch passes the current value through callback.onPageSelected.
	 */
	private int connectionState;
	private ImageView apAltDig02;
	private ImageView apAltDig03;
	private ImageView apAltDig04;
	private ImageView apAltDig05;
	private ImageView apAltDig01;
	private ImageView bandaIas;
	/**
	 * Bound to R.id.HorBanda. updateTapes scrolls it, rotateHorizon sets its pivot and rotation,
	 * and resetCockpitIndicators returns it to the 633-unit position.
	 */
	private ImageView horBanda;
	private ImageView bandaIasRojaX;
	private ImageView bandaIasRojaL;
	private ImageView horMarc;
	/**
	 * volatile because RefreshThread reads it on its own thread while the UI thread and the ad
	 * callback set it. Without it the loop might not see a change.
	 */
	private volatile boolean panelSwitching;
	private ImageView bandaDesRef;
	/**
	 * Width in pixels plus CalibraX, set in loadSettings. Horizontal sizes, offsets and pivots are
	 * multiplied by it and divided by 800.
	 */
	private float displayScaleX;
	private ImageView bandaDesV1;
	private ImageView bandaDesVr;
	private ImageView bandaDesV2;

	// Offsets are scaled from an 800 x 1172 reference layout.
	private void resetCockpitIndicators(){
		// Each offset equals what the update methods produce for a zero input: 1433 is
		// scrollBandaIas with zero airspeed, 330 is updateVarNeedle with zero, 685 is
		// scrollAltBanda with zero, and 633 is updateTapes with zero pitch. 3033 is 1600 units
		// beyond 1433.
		bandaIas.scrollTo(0, Math.round((1433*tapeScale) / 1172));
		bandaIasRojaX.scrollTo(0, Math.round((3033*tapeScale) / 1172));
		bandaIasRojaL.scrollTo(0, Math.round((3033*tapeScale) / 1172));
		bandaDesRef.scrollTo(0, Math.round((3033*tapeScale) / 1172));
		bandaDesV1.scrollTo(0, Math.round((3033*tapeScale) / 1172));
		bandaDesVr.scrollTo(0, Math.round((3033*tapeScale) / 1172));
		bandaDesV2.scrollTo(0, Math.round((3033*tapeScale) / 1172));
		bandaDesVset.scrollTo(0, Math.round((3033*tapeScale) / 1172));
		airspeedHundreds.setImageResource(R.drawable.ias_off);
		airspeedTens.setImageResource(R.drawable.ias_off);
		airspeedOnes.setImageResource(R.drawable.ias_off);
		tapaUpAceBanda.scrollTo(0, 0);
		tapaDnAceBanda.scrollTo(0, 0);
		varNeedle.scrollTo(0, Math.round((330*tapeScale) / 1172));
		varNeedle.setVisibility(View.INVISIBLE);
		// The aux tape gets the same 330 offset as varNeedle, even though varNeedle is
		// hidden. With tapeScale 586 both scroll to 165.
		varFondoNeedle.scrollTo(0, Math.round((330*tapeScale) / 1172));
		varBug.setVisibility(View.INVISIBLE);
		// 685 is where scrollAltBanda puts the tape when the last three digits of segmentJText are
		// "000".
		altBanda.scrollTo(0, Math.round((685*tapeScale) / 1172));
		altGround.scrollTo(0, 0);
		apAltDig02.setImageResource(R.drawable.ias_off);
		apAltDig03.setImageResource(R.drawable.ias_off);
		apAltDig04.setImageResource(R.drawable.ias_off);
		apAltDig05.setImageResource(R.drawable.ias_off);
		apAltDig01.setImageResource(R.drawable.ias_off);
		// The pivot (265, 183) is the same one rotateHorizon sets on every frame. So the rest pose
		// and live frames rotate horBanda about the same point.
		horBanda.scrollTo(0, Math.round((633*tapeScale) / 1172));
		horBanda.setPivotY(Math.round((183*tapeScale) / 1172));
		horBanda.setPivotX(Math.round((265*displayScaleX) / 800));
		// The rotation turns about the pivot set just above. horMarc is given the same 30
		// degrees without its own pivot.
		horBanda.setRotation(30);
		horMarc.setRotation(30);
		// The flag button shows btn_flag_off here, and refreshPanel sets btn_flag_on when
		// refreshing starts.
		flagButton.setImageResource(R.drawable.btn_flag_off);
		apAnnunciator.setImageResource(R.drawable.ap_anun_off);
		gpsAnnunciator.setImageResource(R.drawable.ap_anun_off);
		hdgAnnunciator.setImageResource(R.drawable.ap_anun_off);
		navAnnunciator.setImageResource(R.drawable.ap_anun_off);
		aprAnnunciator.setImageResource(R.drawable.ap_anun_off);
		altAnnunciator.setImageResource(R.drawable.ap_anun_off);
		gsAnnunciator.setImageResource(R.drawable.ap_anun_off);
		spdAnnunciator.setImageResource(R.drawable.ap_anun_off);
		apSpdDig01.setImageResource(R.drawable.dpfd_off);
		apSpdDig02.setImageResource(R.drawable.dpfd_off);
		apSpdDig03.setImageResource(R.drawable.dpfd_off);
		apSpdDig04.setImageResource(R.drawable.dpfd_off);
		matchDig01.setImageResource(R.drawable.dpfd_off);
		matchDig02.setImageResource(R.drawable.dpfd_off);
		matchDig03.setImageResource(R.drawable.dpfd_off);
		matchDig04.setImageResource(R.drawable.dpfd_off);
		matchDig05.setImageResource(R.drawable.dpfd_off);
		grSpDig01.setImageResource(R.drawable.dpfd_off);
		grSpDig02.setImageResource(R.drawable.dpfd_off);
		grSpDig03.setImageResource(R.drawable.dpfd_off);
		grSpDig04.setImageResource(R.drawable.dpfd_off);
		grSpDig05.setImageResource(R.drawable.dpfd_off);
		radAlDig01.setImageResource(R.drawable.dpfd_off);
		radAlDig02.setImageResource(R.drawable.dpfd_off);
		radAlDig03.setImageResource(R.drawable.dpfd_off);
		radAlDig04.setImageResource(R.drawable.dpfd_off);
		radAlDig05.setImageResource(R.drawable.dpfd_off);
		radAlDig06.setImageResource(R.drawable.dpfd_off);
		qnhDig01.setImageResource(R.drawable.dpfd_off);
		qnhDig02.setImageResource(R.drawable.dpfd_off);
		qnhDig03.setImageResource(R.drawable.dpfd_off);
		qnhDig04.setImageResource(R.drawable.dpfd_off);
		qnhDig05.setImageResource(R.drawable.dpfd_off);
		qnhDig06.setImageResource(R.drawable.dpfd_off);
		qnhDig07.setImageResource(R.drawable.dpfd_off);
		tasDig01.setImageResource(R.drawable.dpfd_off);
		tasDig02.setImageResource(R.drawable.dpfd_off);
		tasDig03.setImageResource(R.drawable.dpfd_off);
		tasDig04.setImageResource(R.drawable.dpfd_off);
		tasDig05.setImageResource(R.drawable.dpfd_off);
		tasDig06.setImageResource(R.drawable.dpfd_off);
		rumboDig01.setImageResource(R.drawable.ias_off);
		rumboDig02.setImageResource(R.drawable.ias_off);
		rumboDig03.setImageResource(R.drawable.ias_off);
		hdgDig01.setImageResource(R.drawable.hdg_off);
		hdgDig02.setImageResource(R.drawable.hdg_off);
		hdgDig03.setImageResource(R.drawable.hdg_off);
		hdgFlag.setImageResource(R.drawable.hdg_off);
		crsDigit1.setImageResource(R.drawable.crs_off);
		crsDigit2.setImageResource(R.drawable.crs_off);
		crsDigit3.setImageResource(R.drawable.crs_off);
		crsFlag.setImageResource(R.drawable.crs_off);
		vtsDigit1.setImageResource(R.drawable.vts_off);
		vtsDigit2.setImageResource(R.drawable.vts_off);
		vtsDigit3.setImageResource(R.drawable.vts_off);
		oatDig01.setImageResource(R.drawable.vts_off);
		oatDig02.setImageResource(R.drawable.vts_off);
		oatDig03.setImageResource(R.drawable.vts_off);
		oatDig04.setImageResource(R.drawable.vts_off);
		vor1IdDig01.setImageResource(R.drawable.abc_vor1_off);
		vor1IdDig02.setImageResource(R.drawable.abc_vor1_off);
		vor1IdDig03.setImageResource(R.drawable.abc_vor1_off);
		vor1IdDig04.setImageResource(R.drawable.abc_vor1_off);
		vor1IdDig05.setImageResource(R.drawable.abc_vor1_off);
		nav1Flag.setImageResource(R.drawable.abc_vor2_off);
		vor1DmDig01.setImageResource(R.drawable.crs_off);
		vor1DmDig02.setImageResource(R.drawable.crs_off);
		vor1DmDig03.setImageResource(R.drawable.crs_off);
		vor1DmDig04.setImageResource(R.drawable.crs_off);
		vor1DmDig05.setImageResource(R.drawable.crs_off);
		vor1DmDig06.setImageResource(R.drawable.abc_vor1_off);
		vor1DmDig07.setImageResource(R.drawable.abc_vor1_off);
		vor1RdDig01.setImageResource(R.drawable.crs_off);
		vor1RdDig02.setImageResource(R.drawable.crs_off);
		vor1RdDig03.setImageResource(R.drawable.crs_off);
		vor1RdDig04.setImageResource(R.drawable.abc_vor1_off);
		vor1RdDig05.setImageResource(R.drawable.abc_vor1_off);
		vor1RdDig06.setImageResource(R.drawable.abc_vor1_off);
		vor1EtDig01.setImageResource(R.drawable.crs_off);
		vor1EtDig02.setImageResource(R.drawable.crs_off);
		vor1EtDig03.setImageResource(R.drawable.crs_off);
		vor1EtDig04.setImageResource(R.drawable.crs_off);
		vor1EtDig05.setImageResource(R.drawable.crs_off);
		vor1EtDig06.setImageResource(R.drawable.abc_vor1_off);
		vor1EtDig07.setImageResource(R.drawable.abc_vor1_off);
		vor1EtDig08.setImageResource(R.drawable.abc_vor1_off);
		nav2Flag.setImageResource(R.drawable.abc_vor2_off);
		vor2IdDig01.setImageResource(R.drawable.abc_vor2_off);
		vor2IdDig02.setImageResource(R.drawable.abc_vor2_off);
		vor2IdDig03.setImageResource(R.drawable.abc_vor2_off);
		vor2IdDig04.setImageResource(R.drawable.abc_vor2_off);
		vor2IdDig05.setImageResource(R.drawable.abc_vor2_off);
		vor2DmDig01.setImageResource(R.drawable.vor2_off);
		vor2DmDig02.setImageResource(R.drawable.vor2_off);
		vor2DmDig03.setImageResource(R.drawable.vor2_off);
		vor2DmDig04.setImageResource(R.drawable.vor2_off);
		vor2DmDig05.setImageResource(R.drawable.vor2_off);
		vor2DmDig06.setImageResource(R.drawable.abc_vor2_off);
		vor2DmDig07.setImageResource(R.drawable.abc_vor2_off);
		radialDigit1.setImageResource(R.drawable.vor2_off);
		radialDigit2.setImageResource(R.drawable.vor2_off);
		radialDigit3.setImageResource(R.drawable.vor2_off);
		vor2RdDig04.setImageResource(R.drawable.abc_vor2_off);
		vor2RdDig05.setImageResource(R.drawable.abc_vor2_off);
		vor2RdDig06.setImageResource(R.drawable.abc_vor2_off);
		timeDigit1.setImageResource(R.drawable.vor2_off);
		timeDigit2.setImageResource(R.drawable.vor2_off);
		timeColon.setImageResource(R.drawable.vor2_off);
		timeDigit3.setImageResource(R.drawable.vor2_off);
		timeDigit4.setImageResource(R.drawable.vor2_off);
		vor2EtDig06.setImageResource(R.drawable.abc_vor2_off);
		vor2EtDig07.setImageResource(R.drawable.abc_vor2_off);
		vor2EtDig08.setImageResource(R.drawable.abc_vor2_off);
		adfFlag.setImageResource(R.drawable.abc_adf_off);
		adfIdDig01.setImageResource(R.drawable.abc_adf_off);
		adfIdDig02.setImageResource(R.drawable.abc_adf_off);
		adfIdDig03.setImageResource(R.drawable.abc_adf_off);
		adfIdDig04.setImageResource(R.drawable.abc_adf_off);
		adfIdDig05.setImageResource(R.drawable.abc_adf_off);
		adfRdDig01.setImageResource(R.drawable.adf_off);
		adfRdDig02.setImageResource(R.drawable.adf_off);
		adfRdDig03.setImageResource(R.drawable.adf_off);
		adfRdDig04.setImageResource(R.drawable.abc_adf_off);
		adfRdDig05.setImageResource(R.drawable.abc_adf_off);
		adfRdDig06.setImageResource(R.drawable.abc_adf_off);
		// The three toggles show btn_pfd_off. Both callers call disablePfdButtons right after this
		// method, so the toggles also stop responding to clicks.
		btnNav1.setImageResource(R.drawable.btn_pfd_off);
		btnNav2.setImageResource(R.drawable.btn_pfd_off);
		btnAdf.setImageResource(R.drawable.btn_pfd_off);
		// Every needle and mark is hidden regardless of the saved toggle flags. refreshPanel
		// brings them back from those flags when refreshing starts again.
		vor1Marc.setVisibility(View.INVISIBLE);
		adfNeed.setVisibility(View.INVISIBLE);
		vor2Need.setVisibility(View.INVISIBLE);
		vor1Need.setVisibility(View.INVISIBLE);
		marcaTo.setVisibility(View.INVISIBLE);
		marcaFr.setVisibility(View.INVISIBLE);
		gsVor.setVisibility(View.INVISIBLE);
		mosca.setVisibility(View.INVISIBLE);
		ilsNeed.setVisibility(View.INVISIBLE);
		needleVientos.setVisibility(View.INVISIBLE);
		horFd.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Same sequence as the other panel buttons. The refreshThread null check covers the
	 * disconnected start, where applyStartMode never creates a thread.
	 */
	private void onComButtonClick(View view) {
		panelSwitching = true;
		if (refreshThread != null) refreshThread.interrupt();
		// Every panel button sends its panel code together with the current connectionState.
		callback.onPageSelected("COM", connectionState);
	}

	// Once per trial cycle the interstitial is shown (or loaded if not ready yet).
    private void checkTrialCycle() {
        // Runs after every message that parseStatusFrame handles in trial builds, both accepted
        // and rejected frames. It reads only the cycle column of the first row of tTrialInfo.
        SQLiteDatabase db2 = DatabaseManager.getInstance().openDatabase();
        String sSQquery="SELECT cycle FROM tTrialInfo";
        Cursor cursor = db2.rawQuery(sSQquery, null);
        // The result of moveToFirst is not used. With no rows it returns false, and getString then
        // throws.
        cursor.moveToFirst();
        String cyc = cursor.getString(0);
        // Only the text "1" triggers the ad. The flag is set to "0" before showing, so the
        // following frames don't trigger it again.
        boolean execCycle = cyc.equals("1");
        cursor.close();
        if(execCycle) {
			db2.execSQL("UPDATE tTrialInfo SET cycle ='0'");
			// With an ad loaded, refreshing stops and the toggles are disabled while it shows, and
			// onAdDismissedFullScreenContent restarts both. Without one, a new load starts and the
			// alarm is rescheduled through SoundPlayer, and the panel keeps refreshing.
			if (interstitialAd != null) {
                panelSwitching = true;
                disablePfdButtons();
                refreshThread.interrupt();
				interstitialAd.show(requireActivity());
			}else {
				loadInterstitial();
                SoundPlayer.rescheduleTrialAlarm(requireActivity());
			}
		}
        // close is called on the manager after every check, whether or not the cycle fired.
        DatabaseManager.getInstance().close();
    }

	private void onPanButtonClick(View view) {
		panelSwitching = true;
		if (refreshThread != null) refreshThread.interrupt();
		callback.onPageSelected("PAN", connectionState);
	}
	
	/**
	 * Only the three toggles are disabled. The six panel buttons stay clickable, so page switches
	 * still work while disconnected or during an ad.
	 */
	private void disablePfdButtons() {
		btnNav1.setEnabled(false);
		btnNav2.setEnabled(false);
		btnAdf.setEnabled(false);
	}
	
	private void onHsiButtonClick(View view) {
		panelSwitching = true;
		if (refreshThread != null) refreshThread.interrupt();
		callback.onPageSelected("HSI", connectionState);
	}

	/**
	 * Runs on RefreshThread, not on the UI thread. Handler.sendMessage may be called from any
	 * thread, and the message is handled on the looper of ServiceSocket.handler.
	 */
	private void sendPfdMessage() {
		Message msg = new Message();
		msg.what = 9;
		msg.obj = "PFD";
		// Each call sends a fresh Message object with what 9 and obj "PFD".
		ServiceSocket.handler.sendMessage(msg);
	}

	private void onFgpButtonClick(View view) {
		panelSwitching = true;
		if (refreshThread != null) refreshThread.interrupt();
		callback.onPageSelected("FGP", connectionState);
	}


	private ImageView adfIdDig03;
	private ImageView adfIdDig04;
	private ImageView adfIdDig05;
	private ImageView adfRdDig04;
	private ImageView adfRdDig05;
	private ImageView adfRdDig06;
	private ImageView adfFlag;
	private ImageView adfIdDig01;
	private ImageView adfIdDig02;
	private ImageView adfRdDig01;
	private ImageView adfRdDig02;
	private ImageView adfRdDig03;
	private ImageView knobImage;
	private LinearLayout topLayout;
	private ImageView switchImage;
	private ImageView coverImage;
	private ImageView lampImage;
	private ImageView varFondo;
	
	/**
	 * Null until a load succeeds. It is set back to null when the load fails, when the ad is
	 * dismissed, or when it fails to show. checkTrialCycle tests it to choose between showing and
	 * loading.
	 */
	private InterstitialAd interstitialAd;
	
	/**
	 * The five characters at frame positions 74 to 78. updateAdfNeedle uses the whole value in
	 * hundredths, and updateAdfRdDisplay reads its first three characters as whole degrees.
	 */
	private String adfBearingText;
	/**
	 * The three characters at frame positions 6 to 8: a sign and two digits, read by
	 * scrollAceBanda.
	 */
	private String scrollOffsetText;
	/**
	 * The five characters at frame positions 157 to 161. They are shown as the ADF name, and the
	 * exact text "-----" switches the flag off.
	 */
	private String codeSText;
	
	
	/**
	 * The single frame digit at position 199. updateAdfRdDisplay shows blank digits for 0 and a
	 * computed bearing for any other value.
	 */
	private int displayMode;
	
	/**
	 * Starts as the no-op defaultCallback. onCreate replaces it with the host activity, and
	 * onDetach restores the no-op, so page reports after detach go nowhere.
	 */
	private StringIntCallback callback = defaultCallback;
	
		
		
	/**
	 * Moves one of two cover images by a signed amount and resets the other, so at most one cover
	 * is displaced at a time.
	 */
	private void scrollAceBanda() {
		String sign = scrollOffsetText.substring(0, 1);
		int scrollDecimals = Integer.parseInt(scrollOffsetText.substring(1, 3));
		int scrollNumeric;
		
		if (sign.equals("-")) {
			scrollDecimals = -1 * scrollDecimals;
		}
		
		// The value is multiplied by 150 and then integer-divided by 80. 40 gives 6000 / 80 = 75,
		// -40 gives -75, and 1 gives 150 / 80 = 1.
		scrollNumeric = scrollDecimals * 150;
		scrollNumeric = (scrollNumeric / 80);
		
		// Positive values move only the upper cover, negative ones only the lower, and 0 resets
		// both. The three tests are mutually exclusive, so exactly one of them runs.
		if (scrollNumeric > 0) {
			tapaUpAceBanda.scrollTo(0, Math.round(scrollNumeric * tapeScale / 1172));
			tapaDnAceBanda.scrollTo(0, 0);
		}
		
		if (scrollNumeric < 0) {
			tapaUpAceBanda.scrollTo(0, 0);
			tapaDnAceBanda.scrollTo(0, Math.round(scrollNumeric * tapeScale / 1172));
		}
		
		if (scrollNumeric==0) {
			tapaUpAceBanda.scrollTo(0, 0);
			tapaDnAceBanda.scrollTo(0, 0);
		}
	}
	
	
	
	
		
	
		
	/**
	 * Reports the current connectionState under "COM" once the dialog is cancelled.
	 */
	private void onDialogCancel(AlertDialog dialog, View v) {
		// cancel closes the dialog before the page report, so the activity receives "COM" with
		// connectionState, which is 2 after showConnectError.
		dialog.cancel();
		callback.onPageSelected("COM", connectionState);
	}
	
	
	
	
	
	
	private void updateAdfNeedle() {
		// adfBearingText is read as hundredths of a degree. For example, "4550" rotates by 45.5
		// degrees.
		float angle = Integer.parseInt(adfBearingText)/100f;
		
		adfNeed.setRotation(angle);
	}
	
	
	
		
	/**
	 * codeSText needs at least five characters. The first two fill adfIdDig01 and adfIdDig02, and the
	 * next three fill adfIdDig03 to adfIdDig05.
	 */
	private void updateAdfIdDisplay() {
		// Each character, with the "abc_adf" prefix and its view, goes to
		// SoundPlayer.showCharacter. The five calls run before the flag test below.
		String str = codeSText;
		
	    SoundPlayer.showCharacter(str.substring(0,1),"abc_adf",adfIdDig01);
	    SoundPlayer.showCharacter(str.substring(1,2),"abc_adf",adfIdDig02);
	    SoundPlayer.showCharacter(str.substring(2,3),"abc_adf",adfIdDig03);
	    SoundPlayer.showCharacter(str.substring(3,4),"abc_adf",adfIdDig04);
	    SoundPlayer.showCharacter(str.substring(4,5),"abc_adf",adfIdDig05);
	    
	    // The flag is decided by the whole text: only exactly "-----" shows flagnav_off, and any
	    // other text shows flagnav_act3.
	    if (codeSText.equals("-----")) {
	    	adfFlag.setImageResource(R.drawable.flagnav_off);
	    }
	    else {
	    	adfFlag.setImageResource(R.drawable.flagnav_act3);
	    }
	}
	
	/**
	 * Loads through the Google Mobile Ads InterstitialAd.load with the ad unit id in
	 * R.string.Intersticial_001. The result arrives later in the load callback, not when this
	 * method returns.
	 */
	private void loadInterstitial() {
		AdRequest adRequest = null;
		// When isPersonalizedAds is set, a plain request is sent. Otherwise the request carries the
		// "npa" extra set to "1".
		if (isPersonalizedAds) {
			adRequest= new AdRequest.Builder().build();
		}
		else {
			// request non-personalized ads
			Bundle bundle = new Bundle();
			bundle.putString("npa", "1");
			adRequest= new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class,bundle).build();
		}
			
		// requireActivity throws if the fragment is no longer attached when a load starts, for
		// example from the dismissal callback after a detach.
		InterstitialAd.load(requireActivity(),getString(R.string.Intersticial_001), adRequest,
			new InterstitialAdLoadCallback() {

				@Override
				public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
					interstitialAd = null;
				}

				@Override
				public void onAdLoaded(@NonNull InterstitialAd interstitial) {
					// The full-screen callback is attached as soon as the ad loads, so it is in
					// place before checkTrialCycle can call show.
					interstitialAd = interstitial;

					interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
						@Override
						public void onAdShowedFullScreenContent() {
						}

						@Override
						public void onAdDismissedFullScreenContent() {
							// Dismissal clears the ad, starts the next load, reschedules the alarm
							// through SoundPlayer, clears panelSwitching and restarts refreshing.
							// This undoes what checkTrialCycle did before showing.
							interstitialAd = null;
							loadInterstitial();
							SoundPlayer.rescheduleTrialAlarm(RadioPanelFragment2.this.requireActivity());
							panelSwitching = false;
							refreshPanel();
							// A new Thread object is created because a Thread that has finished
							// cannot be started again.
							refreshThread = new RefreshThread();
							refreshThread.start();
						}

						@Override
						public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
							interstitialAd = null;
						}

					});
				}
			});
	}
	
		
	/**
	 * Display mode 0 shows blank adf_gui digit images. Any other mode shows the first three
	 * characters of adfBearingText, shifted by the first three characters of dialOffset.
	 */
	private void updateAdfRdDisplay() {
        // displayMode 0 leaves adfBearingText and dialOffset unread. The three label cells are set
        // in both branches.
        if (displayMode == 0) {
        	adfRdDig01.setImageResource(R.drawable.adf_gui);
        	adfRdDig02.setImageResource(R.drawable.adf_gui);
        	adfRdDig03.setImageResource(R.drawable.adf_gui);
        	adfRdDig04.setImageResource(R.drawable.abc_adf_b);
        	adfRdDig05.setImageResource(R.drawable.abc_adf_r);
        	adfRdDig06.setImageResource(R.drawable.abc_adf_g);
        }
        else {
    		String bearing = adfBearingText;
    		// Only the first three characters of dialOffset are used here, as whole degrees, the
    		// same three that updateRumboDisplay shows on its drums.
    		int bearingOffset = Integer.parseInt(dialOffset.substring(0, 3));
    		int bearingValue = Integer.parseInt(bearing.substring(0, 3));
    		// The bearing is shifted by the offset minus 360. Bearing 100 with offset 270 gives
    		// 100 - 90 = 10, shown as 010. Bearing 300 with offset 090 gives 300 - 270 = 30.
    		int bearingNormalized = bearingValue - (360 - bearingOffset);

    		// A single 360 is added to a negative result. Bearing 010 with offset 090 gives 10 -
    		// 270 = -260, which becomes 100.
    		if (bearingNormalized<0) {
    			bearingNormalized = 360 + bearingNormalized;
    		}
    		
    		// The result is padded to three characters, so 10 becomes "010" and 5 becomes "005",
    		// ready for the three substrings below.
    		bearing = Integer.toString(bearingNormalized);
    		
    		if (bearing.length()==1) {
    			 bearing = "00" + bearing;
    		}
    		
    		if (bearing.length()==2) {
    			 bearing = "0" + bearing;
    		}
    		
    		int digit1 = Integer.parseInt(bearing.substring(0, 1));
    		int digit2 = Integer.parseInt(bearing.substring(1, 2));
    		int digit3 = Integer.parseInt(bearing.substring(2, 3));
    		
    		switch (digit1) {
    			case 0: adfRdDig01.setImageResource(R.drawable.adf_00); break;
    			case 1: adfRdDig01.setImageResource(R.drawable.adf_01); break;
    			case 2: adfRdDig01.setImageResource(R.drawable.adf_02); break;
    			case 3: adfRdDig01.setImageResource(R.drawable.adf_03); break;
    			case 4: adfRdDig01.setImageResource(R.drawable.adf_04); break;
    			case 5: adfRdDig01.setImageResource(R.drawable.adf_05); break;
    			case 6: adfRdDig01.setImageResource(R.drawable.adf_06); break;
    			case 7: adfRdDig01.setImageResource(R.drawable.adf_07); break;
    			case 8: adfRdDig01.setImageResource(R.drawable.adf_08); break;
    			case 9: adfRdDig01.setImageResource(R.drawable.adf_09); break;
    		}
    		
    		switch (digit2) {
    			case 0: adfRdDig02.setImageResource(R.drawable.adf_00); break;
    			case 1: adfRdDig02.setImageResource(R.drawable.adf_01); break;
    			case 2: adfRdDig02.setImageResource(R.drawable.adf_02); break;
    			case 3: adfRdDig02.setImageResource(R.drawable.adf_03); break;
    			case 4: adfRdDig02.setImageResource(R.drawable.adf_04); break;
    			case 5: adfRdDig02.setImageResource(R.drawable.adf_05); break;
    			case 6: adfRdDig02.setImageResource(R.drawable.adf_06); break;
    			case 7: adfRdDig02.setImageResource(R.drawable.adf_07); break;
    			case 8: adfRdDig02.setImageResource(R.drawable.adf_08); break;
    			case 9: adfRdDig02.setImageResource(R.drawable.adf_09); break;
    		}
    		
    		switch (digit3) {
    			case 0: adfRdDig03.setImageResource(R.drawable.adf_00); break;
    			case 1: adfRdDig03.setImageResource(R.drawable.adf_01); break;
    			case 2: adfRdDig03.setImageResource(R.drawable.adf_02); break;
    			case 3: adfRdDig03.setImageResource(R.drawable.adf_03); break;
    			case 4: adfRdDig03.setImageResource(R.drawable.adf_04); break;
    			case 5: adfRdDig03.setImageResource(R.drawable.adf_05); break;
    			case 6: adfRdDig03.setImageResource(R.drawable.adf_06); break;
    			case 7: adfRdDig03.setImageResource(R.drawable.adf_07); break;
    			case 8: adfRdDig03.setImageResource(R.drawable.adf_08); break;
    			case 9: adfRdDig03.setImageResource(R.drawable.adf_09); break;
    		}
    		
    		adfRdDig04.setImageResource(R.drawable.abc_adf_b);
        	adfRdDig05.setImageResource(R.drawable.abc_adf_r);
        	adfRdDig06.setImageResource(R.drawable.abc_adf_g);
		}
	}


    /**
     * altDig01 and altDig02 are the large altitude cells, and altDig03 to altDig05 the small ones.
     * applyResponsiveLayout gives them two different sizes.
     */
    private ImageView altDig01;
    private ImageView altDig02;
    private ImageView altDig03;
    private ImageView altDig04;
    private ImageView altDig05;

    /**
     * The five characters at frame positions 16 to 20. parseStatusFrame replaces any value above
     * 60000 with "00000" before the display methods read it.
     */
    private String segmentJText;

    private LinearLayout layout;


    // Shows the first four digits of segmentJText as digit images; a leading zero shows the flag image.
    private void updateAltDisplay() {

        // The first four characters become four cells, and the fifth character is never shown
        // here. scrollAltBanda reads characters 2 to 4 separately.
        int chiffre1 = Integer.parseInt(segmentJText.substring(0, 1));
        int chiffre2 = Integer.parseInt(segmentJText.substring(1, 2));
        int chiffre3 = Integer.parseInt(segmentJText.substring(2, 3));
        int chiffre4 = Integer.parseInt(segmentJText.substring(3, 4));

        switch (chiffre1) {
            case 0:
                altDig01.setImageResource(R.drawable.ias_flg);
                break;
            case 1:
                altDig01.setImageResource(R.drawable.ias_01);
                break;
            case 2:
                altDig01.setImageResource(R.drawable.ias_02);
                break;
            case 3:
                altDig01.setImageResource(R.drawable.ias_03);
                break;
            case 4:
                altDig01.setImageResource(R.drawable.ias_04);
                break;
            case 5:
                altDig01.setImageResource(R.drawable.ias_05);
                break;
            case 6:
                altDig01.setImageResource(R.drawable.ias_06);
                break;
            case 7:
                altDig01.setImageResource(R.drawable.ias_07);
                break;
            case 8:
                altDig01.setImageResource(R.drawable.ias_08);
                break;
            case 9:
                altDig01.setImageResource(R.drawable.ias_09);
                break;
            default:
                break;
        }
        switch (chiffre2) {
            case 0:
                altDig02.setImageResource(R.drawable.ias_00);
                break;
            case 1:
                altDig02.setImageResource(R.drawable.ias_01);
                break;
            case 2:
                altDig02.setImageResource(R.drawable.ias_02);
                break;
            case 3:
                altDig02.setImageResource(R.drawable.ias_03);
                break;
            case 4:
                altDig02.setImageResource(R.drawable.ias_04);
                break;
            case 5:
                altDig02.setImageResource(R.drawable.ias_05);
                break;
            case 6:
                altDig02.setImageResource(R.drawable.ias_06);
                break;
            case 7:
                altDig02.setImageResource(R.drawable.ias_07);
                break;
            case 8:
                altDig02.setImageResource(R.drawable.ias_08);
                break;
            case 9:
                altDig02.setImageResource(R.drawable.ias_09);
                break;
        }

        // The second cell also gets ias_flg when both leading digits are 0. So "00850" shows flag,
        // flag, 8, 5 and then a fixed 0.
        if (chiffre1 + chiffre2 == 0) {
            altDig02.setImageResource(R.drawable.ias_flg);
        }

        switch (chiffre3) {
            case 0:
                altDig03.setImageResource(R.drawable.ias_00);
                break;
            case 1:
                altDig03.setImageResource(R.drawable.ias_01);
                break;
            case 2:
                altDig03.setImageResource(R.drawable.ias_02);
                break;
            case 3:
                altDig03.setImageResource(R.drawable.ias_03);
                break;
            case 4:
                altDig03.setImageResource(R.drawable.ias_04);
                break;
            case 5:
                altDig03.setImageResource(R.drawable.ias_05);
                break;
            case 6:
                altDig03.setImageResource(R.drawable.ias_06);
                break;
            case 7:
                altDig03.setImageResource(R.drawable.ias_07);
                break;
            case 8:
                altDig03.setImageResource(R.drawable.ias_08);
                break;
            case 9:
                altDig03.setImageResource(R.drawable.ias_09);
                break;
        }
        switch (chiffre4) {
            case 0:
                altDig04.setImageResource(R.drawable.ias_00);
                break;
            case 1:
                altDig04.setImageResource(R.drawable.ias_01);
                break;
            case 2:
                altDig04.setImageResource(R.drawable.ias_02);
                break;
            case 3:
                altDig04.setImageResource(R.drawable.ias_03);
                break;
            case 4:
                altDig04.setImageResource(R.drawable.ias_04);
                break;
            case 5:
                altDig04.setImageResource(R.drawable.ias_05);
                break;
            case 6:
                altDig04.setImageResource(R.drawable.ias_06);
                break;
            case 7:
                altDig04.setImageResource(R.drawable.ias_07);
                break;
            case 8:
                altDig04.setImageResource(R.drawable.ias_08);
                break;
            case 9:
                altDig04.setImageResource(R.drawable.ias_09);
                break;
        }

        // The last cell is a fixed 0 on every call, whatever the fifth character of segmentJText
        // holds.
        altDig05.setImageResource(R.drawable.ias_00);


    }

    private LinearLayout bandaDesVsetLayout;
    private ImageView altAnnunciator;
    private ImageView gsAnnunciator;
    private LinearLayout marcaToLayout;
    private LinearLayout bandaDesTapaLayout;
    private ImageView spdAnnunciator;
    private ImageView bandaDesTapa;
    private LinearLayout apAltLayout;
    private LinearLayout marcaFrLayout;
    private LinearLayout adfRdLayout;
    private LinearLayout iasLayout;
    private ImageView adfRdDig00;
    private LinearLayout gsVorLayout;
    private LinearLayout vor1FgLayout;
    private LinearLayout aceBandaLayout;
    /**
     * Bound to R.id.AceBanda. applyResponsiveLayout sizes it together with the two covers that
     * scrollAceBanda moves over it.
     */
    private ImageView aceBanda;
    private LinearLayout apSpdLayout;
    private LinearLayout tapaUpAceBandaLayout;
    private ImageView apSpdDig01;
    private ImageView ilsMarc;
    private ImageView apSpdDig02;
    private LinearLayout btnNav1Layout;
    private LinearLayout tapaDnAceBandaLayout;
    private ImageView apSpdDig03;
    private ImageView apSpdDig04;
    private LinearLayout vientosLayout;
    private LinearLayout btnNav2Layout;
    private LinearLayout varFondoLayout;
    private LinearLayout matchLayout;
    private LinearLayout vor2RdLayout;
    private ImageView vor2RdDig00;
    private LinearLayout btnAdfLayout;
    private LinearLayout varNeedleLayout;
    /**
     * radialDigit1 to radialDigit3 are bound to Vor2RdDig01 to Vor2RdDig03, the NAV2 radial digit
     * cells set by updateVor2Radial.
     */
    private ImageView radialDigit1;
    private ImageView radialDigit2;
    private LinearLayout tasLayout;
    private LinearLayout varBugLayout;
    private LinearLayout rumboLayout;
    private ImageView radialDigit3;
    private ImageView vor2RdDig04;
    private LinearLayout varFondoNeedleLayout;
    private LinearLayout grSpLayout;
    private ImageView vor2RdDig05;
    private ImageView grSpDig01;
    private ImageView vor2RdDig06;
    private LinearLayout varTapaLayout;
    private ImageView grSpDig02;
    private LinearLayout hdgLayout;
    private LinearLayout vor2DmLayout;
    private ImageView varTapa;
    private ImageView vor2DmDig00;
    private LinearLayout altBandaLayout;
    private ImageView vor2DmDig01;
    private LinearLayout oatLayout;
    private ImageView vor2DmDig02;
    private ImageView oatDig01;
    private LinearLayout btnPwrLayout;
    private LinearLayout altGroundLayout;
    private LinearLayout radAlLayout;
    private ImageView vor2DmDig03;
    private ImageView radAlDig01;
    private ImageView vor2DmDig04;
    private LinearLayout altTapaLayout;
    private ImageView radAlDig02;
    private ImageView vor2DmDig05;
    private ImageView altTapa;
    private ImageView vor2DmDig06;
    private LinearLayout altLayout;
    private ImageView vor2DmDig07;
    private LinearLayout vor2EtLayout;
    private ImageView vor2EtDig00;
    private ImageView btnPfd;
    /**
     * Bound to R.id.Vor2EtDig01, the first hour digit of the VOR2 time written by updateDmeTime.
     */
    private ImageView timeDigit1;
    private LinearLayout fondoLayout;
    private ImageView timeColon;
    private LinearLayout bandaIasLayout;
    private LinearLayout horBandaLayout;
    private ImageView timeDigit3;
    private LinearLayout apAnunLayout;
    private LinearLayout bandaIasRojaXLayout;
    private LinearLayout bandaIasRojaLLayout;
    private LinearLayout bandaDesRefLayout;
    private LinearLayout bandaDesVrLayout;
    private ImageView horCielo;
    private LinearLayout horFdLayout;
    private LinearLayout horTapaLayout;
    private ImageView horTapa;
    private LinearLayout horMarcLayout;
    private LinearLayout marRumbLayout;
    private LinearLayout rosRumbLayout;
    private LinearLayout vor1MarcLayout;
    private LinearLayout adfNeedLayout;
    private ImageView marRumb;
    private LinearLayout vor1DmLayout;
    private ImageView vor1DmDig00;
    private LinearLayout vor2FgLayout;
    private LinearLayout adfFgLayout;

    /**
     * Scales padding and sizes of the panel layouts and their views from the
     * 800 x 1172 reference layout to the current scale factors.
     */
    private void applyResponsiveLayout() {
        // Each value is a reference coordinate scaled by displayScaleX / 800 for x or width, and
        // by tapeScale / 1172 for y or height. At 1600 x 2344 everything doubles: 30 becomes 60
        // and 25 becomes 50. loadSettings must have run first.
        int round = Math.round(displayScaleX * 30.0F / 800.0F);
        int round1 = Math.round(tapeScale * 25.0F / 1172.0F);
        int round2 = Math.round(displayScaleX * 30.0F / 800.0F);
        btnPwrLayout.setPadding(round, round1, round2, 0);
        // One LayoutParams object is shared by all eight buttons below. Setting it on each view
        // gives them the same size, and a later edit made through any one of them reaches all.
        ViewGroup.LayoutParams layoutParams = btnCom.getLayoutParams();
        layoutParams.width = Math.round(displayScaleX * 70.0F / 800.0F);
        layoutParams.height = Math.round(tapeScale * 70.0F / 1172.0F);
        btnCom.setLayoutParams(layoutParams);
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
        apAnunLayout.setPadding(round4, round5, 0, 0);
        ViewGroup.LayoutParams layoutParams1 = apAnnunciator.getLayoutParams();
        layoutParams1.width = Math.round(displayScaleX * 366.0F / 800.0F);
        layoutParams1.height = Math.round(tapeScale * 35.0F / 1172.0F);
        apAnnunciator.setLayoutParams(layoutParams1);
        gpsAnnunciator.setLayoutParams(layoutParams1);
        hdgAnnunciator.setLayoutParams(layoutParams1);
        navAnnunciator.setLayoutParams(layoutParams1);
        aprAnnunciator.setLayoutParams(layoutParams1);
        altAnnunciator.setLayoutParams(layoutParams1);
        gsAnnunciator.setLayoutParams(layoutParams1);
        spdAnnunciator.setLayoutParams(layoutParams1);
        int round6 = Math.round(displayScaleX * 605.0F / 800.0F);
        int round7 = Math.round(tapeScale * 55.0F / 1172.0F);
        apAltLayout.setPadding(round6, round7, 0, 0);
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
        bandaIasLayout.setPadding(round10, round11, 0, 0);
        bandaIasRojaXLayout.setPadding(round10, round11, 0, 0);
        bandaIasRojaLLayout.setPadding(round10, round11, 0, 0);
        tapaBandaIasLayout.setPadding(round10, round11, 0, 0);
        ViewGroup.LayoutParams layoutParams4 = tapaBandaIas.getLayoutParams();
        layoutParams4.width = Math.round(displayScaleX * 120.0F / 800.0F);
        // The IAS tapes are 1802 reference units tall, taller than the 1172-unit reference screen.
        // The scroll offsets in scrollBandaIas and updateMarkers choose which part is in view.
        layoutParams4.height = Math.round(tapeScale * 1802.0F / 1172.0F);
        tapaBandaIas.setLayoutParams(layoutParams4);
        bandaIasRojaX.setLayoutParams(layoutParams4);
        bandaIasRojaL.setLayoutParams(layoutParams4);
        bandaIas.setLayoutParams(layoutParams4);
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
        layoutParams6.width = Math.round(displayScaleX * 5.0F / 800.0F);
        layoutParams6.height = Math.round(tapeScale * 300.0F / 1172.0F);
        aceBanda.setLayoutParams(layoutParams6);
        tapaUpAceBanda.setLayoutParams(layoutParams6);
        tapaDnAceBanda.setLayoutParams(layoutParams6);
        int round16 = Math.round(displayScaleX * 165.0F / 800.0F);
        int round17 = Math.round(tapeScale * 85.0F / 1172.0F);
        bandaDesRefLayout.setPadding(round16, round17, 0, 0);
        bandaDesV1Layout.setPadding(round16, round17, 0, 0);
        bandaDesVrLayout.setPadding(round16, round17, 0, 0);
        bandaDesV2Layout.setPadding(round16, round17, 0, 0);
        bandaDesVsetLayout.setPadding(round16, round17, 0, 0);
        bandaDesTapaLayout.setPadding(round16, round17, 0, 0);
        ViewGroup.LayoutParams layoutParams7 = bandaDesRef.getLayoutParams();
        layoutParams7.width = Math.round(displayScaleX * 64.0F / 800.0F);
        layoutParams7.height = Math.round(tapeScale * 1802.0F / 1172.0F);
        bandaDesRef.setLayoutParams(layoutParams7);
        bandaDesV1.setLayoutParams(layoutParams7);
        bandaDesVr.setLayoutParams(layoutParams7);
        bandaDesV2.setLayoutParams(layoutParams7);
        bandaDesVset.setLayoutParams(layoutParams7);
        bandaDesTapa.setLayoutParams(layoutParams7);
        int round18 = Math.round(displayScaleX * 700.0F / 800.0F);
        int round19 = Math.round(tapeScale * 85.0F / 1172.0F);
        varFondoLayout.setPadding(round18, round19, 0, 0);
        varFondoNeedleLayout.setPadding(round18, round19, 0, 0);
        varNeedleLayout.setPadding(round18, round19, 0, 0);
        varBugLayout.setPadding(round18, round19, 0, 0);
        varTapaLayout.setPadding(round18, round19, 0, 0);
        ViewGroup.LayoutParams layoutParams8 = varFondo.getLayoutParams();
        layoutParams8.width = Math.round(displayScaleX * 45.0F / 800.0F);
        // The vertical-speed stack shares one 45 x 1025 box, so the background, needle, auxiliary
        // tape, cover and bug line up at the same origin.
        layoutParams8.height = Math.round(tapeScale * 1025.0F / 1172.0F);
        varFondo.setLayoutParams(layoutParams8);
        varNeedle.setLayoutParams(layoutParams8);
        varFondoNeedle.setLayoutParams(layoutParams8);
        varTapa.setLayoutParams(layoutParams8);
        varBug.setLayoutParams(layoutParams8);
        int round20 = Math.round(displayScaleX * 600.0F / 800.0F);
        int round21 = Math.round(tapeScale * 85.0F / 1172.0F);
        altBandaLayout.setPadding(round20, round21, 0, 0);
        altGroundLayout.setPadding(round20, round21, 0, 0);
        altTapaLayout.setPadding(round20, round21, 0, 0);
        ViewGroup.LayoutParams layoutParams9 = altBanda.getLayoutParams();
        layoutParams9.width = Math.round(displayScaleX * 95.0F / 800.0F);
        layoutParams9.height = Math.round(tapeScale * 1096.0F / 1172.0F);
        altBanda.setLayoutParams(layoutParams9);
        altTapa.setLayoutParams(layoutParams9);
        ViewGroup.LayoutParams layoutParams10 = altGround.getLayoutParams();
        layoutParams10.width = Math.round(displayScaleX * 95.0F / 800.0F);
        // altGround is only 366 units tall while the altitude tape above is 1096. scrollAltGround
        // moves it by at most 320 units up.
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
        ViewGroup.LayoutParams layoutParams12 = altDig03.getLayoutParams();
        layoutParams12.width = Math.round(displayScaleX * 15.0F / 800.0F);
        layoutParams12.height = Math.round(tapeScale * 20.0F / 1172.0F);
        altDig03.setLayoutParams(layoutParams12);
        altDig04.setLayoutParams(layoutParams12);
        altDig05.setLayoutParams(layoutParams12);
        int round24 = Math.round(displayScaleX * 216.0F / 800.0F);
        int round25 = Math.round(tapeScale * 85.0F / 1172.0F);
        horCieloLayout.setPadding(round24, round25, 0, 0);
        ViewGroup.LayoutParams layoutParams13 = horCielo.getLayoutParams();
        layoutParams13.width = Math.round(displayScaleX * 366.0F / 800.0F);
        layoutParams13.height = Math.round(tapeScale * 366.0F / 1172.0F);
        horCielo.setLayoutParams(layoutParams13);
        int round26 = Math.round(displayScaleX * 134.0F / 800.0F);
        int round27 = Math.round(tapeScale * 85.0F / 1172.0F);
        horBandaLayout.setPadding(round26, round27, 0, 0);
        horFdLayout.setPadding(round26, round27, 0, 0);
        horTapaLayout.setPadding(round26, round27, 0, 0);
        ViewGroup.LayoutParams layoutParams14 = horBanda.getLayoutParams();
        layoutParams14.width = Math.round(displayScaleX * 530.0F / 800.0F);
        layoutParams14.height = Math.round(tapeScale * 1632.0F / 1172.0F);
        horBanda.setLayoutParams(layoutParams14);
        horTapa.setLayoutParams(layoutParams14);
        horFd.setLayoutParams(layoutParams14);
        int round28 = Math.round(displayScaleX * 216.0F / 800.0F);
        int round29 = Math.round(tapeScale * 85.0F / 1172.0F);
        horMarcLayout.setPadding(round28, round29, 0, 0);
        ViewGroup.LayoutParams layoutParams15 = horMarc.getLayoutParams();
        layoutParams15.width = Math.round(displayScaleX * 366.0F / 800.0F);
        layoutParams15.height = Math.round(tapeScale * 366.0F / 1172.0F);
        horMarc.setLayoutParams(layoutParams15);
        int round30 = Math.round(displayScaleX * 105.0F / 800.0F);
        int round31 = Math.round(tapeScale * 480.0F / 1172.0F);
        matchLayout.setPadding(round30, round31, 0, 0);
        ViewGroup.LayoutParams layoutParams16 = matchDig01.getLayoutParams();
        layoutParams16.width = Math.round(displayScaleX * 10.0F / 800.0F);
        layoutParams16.height = Math.round(tapeScale * 14.0F / 1172.0F);
        matchDig01.setLayoutParams(layoutParams16);
        ViewGroup.LayoutParams layoutParams17 = matchDig02.getLayoutParams();
        layoutParams17.width = Math.round(displayScaleX * 13.0F / 800.0F);
        layoutParams17.height = Math.round(tapeScale * 18.0F / 1172.0F);
        matchDig02.setLayoutParams(layoutParams17);
        matchDig03.setLayoutParams(layoutParams17);
        matchDig04.setLayoutParams(layoutParams17);
        matchDig05.setLayoutParams(layoutParams17);
        int round32 = Math.round(displayScaleX * 100.0F / 800.0F);
        int round33 = Math.round(tapeScale * 455.0F / 1172.0F);
        tasLayout.setPadding(round32, round33, 0, 0);
        ViewGroup.LayoutParams layoutParams18 = tasDig01.getLayoutParams();
        layoutParams18.width = Math.round(displayScaleX * 10.0F / 800.0F);
        layoutParams18.height = Math.round(tapeScale * 14.0F / 1172.0F);
        tasDig01.setLayoutParams(layoutParams18);
        tasDig02.setLayoutParams(layoutParams18);
        tasDig03.setLayoutParams(layoutParams18);
        ViewGroup.LayoutParams layoutParams19 = tasDig04.getLayoutParams();
        layoutParams19.width = Math.round(displayScaleX * 13.0F / 800.0F);
        layoutParams19.height = Math.round(tapeScale * 18.0F / 1172.0F);
        tasDig04.setLayoutParams(layoutParams19);
        tasDig05.setLayoutParams(layoutParams19);
        tasDig06.setLayoutParams(layoutParams19);
        int round34 = Math.round(displayScaleX * 226.0F / 800.0F);
        int round35 = Math.round(tapeScale * 455.0F / 1172.0F);
        grSpLayout.setPadding(round34, round35, 0, 0);
        ViewGroup.LayoutParams layoutParams20 = grSpDig01.getLayoutParams();
        layoutParams20.width = Math.round(displayScaleX * 10.0F / 800.0F);
        layoutParams20.height = Math.round(tapeScale * 14.0F / 1172.0F);
        grSpDig01.setLayoutParams(layoutParams20);
        grSpDig02.setLayoutParams(layoutParams20);
        ViewGroup.LayoutParams layoutParams21 = grSpDig03.getLayoutParams();
        layoutParams21.width = Math.round(displayScaleX * 13.0F / 800.0F);
        layoutParams21.height = Math.round(tapeScale * 18.0F / 1172.0F);
        grSpDig03.setLayoutParams(layoutParams21);
        grSpDig04.setLayoutParams(layoutParams21);
        grSpDig05.setLayoutParams(layoutParams21);
        int round36 = Math.round(displayScaleX * 495.0F / 800.0F);
        int round37 = Math.round(tapeScale * 455.0F / 1172.0F);
        radAlLayout.setPadding(round36, round37, 0, 0);
        ViewGroup.LayoutParams layoutParams22 = radAlDig01.getLayoutParams();
        layoutParams22.width = Math.round(displayScaleX * 10.0F / 800.0F);
        layoutParams22.height = Math.round(tapeScale * 14.0F / 1172.0F);
        radAlDig01.setLayoutParams(layoutParams22);
        radAlDig02.setLayoutParams(layoutParams22);
        ViewGroup.LayoutParams layoutParams23 = radAlDig03.getLayoutParams();
        layoutParams23.width = Math.round(displayScaleX * 13.0F / 800.0F);
        layoutParams23.height = Math.round(tapeScale * 18.0F / 1172.0F);
        radAlDig03.setLayoutParams(layoutParams23);
        radAlDig04.setLayoutParams(layoutParams23);
        radAlDig05.setLayoutParams(layoutParams23);
        radAlDig06.setLayoutParams(layoutParams23);
        int round38 = Math.round(displayScaleX * 630.0F / 800.0F);
        int round39 = Math.round(tapeScale * 455.0F / 1172.0F);
        qnhLayout.setPadding(round38, round39, 0, 0);
        ViewGroup.LayoutParams layoutParams24 = qnhDig01.getLayoutParams();
        layoutParams24.width = Math.round(displayScaleX * 13.0F / 800.0F);
        layoutParams24.height = Math.round(tapeScale * 18.0F / 1172.0F);
        qnhDig01.setLayoutParams(layoutParams24);
        qnhDig02.setLayoutParams(layoutParams24);
        qnhDig03.setLayoutParams(layoutParams24);
        qnhDig04.setLayoutParams(layoutParams24);
        ViewGroup.LayoutParams layoutParams25 = qnhDig05.getLayoutParams();
        layoutParams25.width = Math.round(displayScaleX * 10.0F / 800.0F);
        layoutParams25.height = Math.round(tapeScale * 14.0F / 1172.0F);
        qnhDig05.setLayoutParams(layoutParams25);
        qnhDig06.setLayoutParams(layoutParams25);
        qnhDig07.setLayoutParams(layoutParams25);
        int round40 = Math.round(displayScaleX * 137.0F / 800.0F);
        int round41 = Math.round(tapeScale * 485.0F / 1172.0F);
        // The ten compass layers share the origin (137, 485) and the same 525 x 525 box, so they
        // draw centred on one another and rotate about the same centre.
        marRumbLayout.setPadding(round40, round41, 0, 0);
        rosRumbLayout.setPadding(round40, round41, 0, 0);
        vor1MarcLayout.setPadding(round40, round41, 0, 0);
        adfNeedLayout.setPadding(round40, round41, 0, 0);
        vor2NeedLayout.setPadding(round40, round41, 0, 0);
        vor1NeedLayout.setPadding(round40, round41, 0, 0);
        marcaToLayout.setPadding(round40, round41, 0, 0);
        marcaFrLayout.setPadding(round40, round41, 0, 0);
        gsVorLayout.setPadding(round40, round41, 0, 0);
        moscaLayout.setPadding(round40, round41, 0, 0);
        // layoutParams26 is fetched from marRumb and then shared by all ten compass views, the
        // same sharing pattern used for the buttons above.
        ViewGroup.LayoutParams layoutParams26 = marRumb.getLayoutParams();
        layoutParams26.width = Math.round(displayScaleX * 525.0F / 800.0F);
        layoutParams26.height = Math.round(tapeScale * 525.0F / 1172.0F);
        marRumb.setLayoutParams(layoutParams26);
        rosRumb.setLayoutParams(layoutParams26);
        vor1Marc.setLayoutParams(layoutParams26);
        adfNeed.setLayoutParams(layoutParams26);
        vor2Need.setLayoutParams(layoutParams26);
        vor1Need.setLayoutParams(layoutParams26);
        marcaTo.setLayoutParams(layoutParams26);
        marcaFr.setLayoutParams(layoutParams26);
        gsVor.setLayoutParams(layoutParams26);
        mosca.setLayoutParams(layoutParams26);
        int round42 = Math.round(displayScaleX * 665.0F / 800.0F);
        int round43 = Math.round(tapeScale * 609.0F / 1172.0F);
        // ilsMarcLayout and ilsNeedLayout share the (665, 609) origin, so ilsMarc and ilsNeed, both 40 ×
        // 277, overlap.
        ilsMarcLayout.setPadding(round42, round43, 0, 0);
        ilsNeedLayout.setPadding(round42, round43, 0, 0);
        ViewGroup.LayoutParams layoutParams27 = ilsMarc.getLayoutParams();
        layoutParams27.width = Math.round(displayScaleX * 40.0F / 800.0F);
        layoutParams27.height = Math.round(tapeScale * 277.0F / 1172.0F);
        ilsMarc.setLayoutParams(layoutParams27);
        ilsNeed.setLayoutParams(layoutParams27);
        int round44 = Math.round(tapeScale * 500.0F / 1172.0F);
        int round45 = Math.round(displayScaleX * 630.0F / 800.0F);
        vientosLayout.setPadding(round45, round44, 0, 0);
        ViewGroup.LayoutParams layoutParams28 = needleVientos.getLayoutParams();
        layoutParams28.width = Math.round(displayScaleX * 40.0F / 800.0F);
        layoutParams28.height = Math.round(tapeScale * 40.0F / 1172.0F);
        needleVientos.setLayoutParams(layoutParams28);
        ViewGroup.LayoutParams layoutParams29 = vtsDigit1.getLayoutParams();
        layoutParams29.width = Math.round(displayScaleX * 12.0F / 800.0F);
        layoutParams29.height = Math.round(tapeScale * 17.0F / 1172.0F);
        vtsDigit1.setLayoutParams(layoutParams29);
        vtsDigit2.setLayoutParams(layoutParams29);
        vtsDigit3.setLayoutParams(layoutParams29);
        int round46 = Math.round(tapeScale * 520.0F / 1172.0F);
        int round47 = Math.round(displayScaleX * 690.0F / 800.0F);
        // As with vientosLayout, round47 is the x offset and round46 the y offset, passed in
        // left, top order.
        oatLayout.setPadding(round47, round46, 0, 0);
        ViewGroup.LayoutParams layoutParams30 = oatDig01.getLayoutParams();
        layoutParams30.width = Math.round(displayScaleX * 12.0F / 800.0F);
        layoutParams30.height = Math.round(tapeScale * 17.0F / 1172.0F);
        oatDig01.setLayoutParams(layoutParams30);
        oatDig02.setLayoutParams(layoutParams30);
        oatDig03.setLayoutParams(layoutParams30);
        oatDig04.setLayoutParams(layoutParams30);
        int round48 = Math.round(displayScaleX * 375.0F / 800.0F);
        int round49 = Math.round(tapeScale * 485.0F / 1172.0F);
        rumboLayout.setPadding(round48, round49, 0, 0);
        ViewGroup.LayoutParams layoutParams31 = rumboDig01.getLayoutParams();
        layoutParams31.width = Math.round(displayScaleX * 16.0F / 800.0F);
        layoutParams31.height = Math.round(tapeScale * 22.0F / 1172.0F);
        rumboDig01.setLayoutParams(layoutParams31);
        rumboDig02.setLayoutParams(layoutParams31);
        rumboDig03.setLayoutParams(layoutParams31);
        int round50 = Math.round(displayScaleX * 475.0F / 800.0F);
        int round51 = Math.round(tapeScale * 500.0F / 1172.0F);
        hdgLayout.setPadding(round50, round51, 0, 0);
        ViewGroup.LayoutParams layoutParams32 = hdgDig01.getLayoutParams();
        layoutParams32.width = Math.round(displayScaleX * 16.0F / 800.0F);
        layoutParams32.height = Math.round(tapeScale * 22.0F / 1172.0F);
        hdgDig01.setLayoutParams(layoutParams32);
        hdgDig02.setLayoutParams(layoutParams32);
        hdgDig03.setLayoutParams(layoutParams32);
        ViewGroup.LayoutParams layoutParams33 = hdgFlag.getLayoutParams();
        layoutParams33.width = Math.round(displayScaleX * 25.0F / 800.0F);
        layoutParams33.height = Math.round(tapeScale * 25.0F / 1172.0F);
        hdgFlag.setLayoutParams(layoutParams33);
        int round52 = Math.round(displayScaleX * 250.0F / 800.0F);
        int round53 = Math.round(tapeScale * 500.0F / 1172.0F);
        crsLayout.setPadding(round52, round53, 0, 0);
        ViewGroup.LayoutParams layoutParams34 = crsDigit1.getLayoutParams();
        layoutParams34.width = Math.round(displayScaleX * 16.0F / 800.0F);
        layoutParams34.height = Math.round(tapeScale * 22.0F / 1172.0F);
        crsDigit1.setLayoutParams(layoutParams34);
        crsDigit2.setLayoutParams(layoutParams34);
        crsDigit3.setLayoutParams(layoutParams34);
        ViewGroup.LayoutParams layoutParams35 = crsFlag.getLayoutParams();
        layoutParams35.width = Math.round(displayScaleX * 25.0F / 800.0F);
        layoutParams35.height = Math.round(tapeScale * 25.0F / 1172.0F);
        crsFlag.setLayoutParams(layoutParams35);
        int round54 = Math.round(displayScaleX * 75.0F / 800.0F);
        int round55 = Math.round(tapeScale * 920.0F / 1172.0F);
        // vor1RdLayout, vor1DmLayout, vor1EtLayout and vor1FgLayout share x = 75 and step down by 25
        // reference units (920, 945, 970, 995), one row per step.
        vor1RdLayout.setPadding(round54, round55, 0, 0);
        ViewGroup.LayoutParams layoutParams36 = vor1RdDig01.getLayoutParams();
        layoutParams36.width = Math.round(displayScaleX * 15.0F / 800.0F);
        layoutParams36.height = Math.round(tapeScale * 20.0F / 1172.0F);
        vor1RdDig01.setLayoutParams(layoutParams36);
        vor1RdDig02.setLayoutParams(layoutParams36);
        vor1RdDig03.setLayoutParams(layoutParams36);
        ViewGroup.LayoutParams layoutParams37 = vor1RdDig00.getLayoutParams();
        layoutParams37.width = Math.round(displayScaleX * 10.0F / 800.0F);
        layoutParams37.height = Math.round(tapeScale * 14.0F / 1172.0F);
        vor1RdDig00.setLayoutParams(layoutParams37);
        vor1RdDig04.setLayoutParams(layoutParams37);
        vor1RdDig05.setLayoutParams(layoutParams37);
        vor1RdDig06.setLayoutParams(layoutParams37);
        int round56 = Math.round(displayScaleX * 75.0F / 800.0F);
        int round57 = Math.round(tapeScale * 945.0F / 1172.0F);
        vor1DmLayout.setPadding(round56, round57, 0, 0);
        ViewGroup.LayoutParams layoutParams38 = vor1DmDig01.getLayoutParams();
        layoutParams38.width = Math.round(displayScaleX * 15.0F / 800.0F);
        layoutParams38.height = Math.round(tapeScale * 20.0F / 1172.0F);
        vor1DmDig01.setLayoutParams(layoutParams38);
        vor1DmDig02.setLayoutParams(layoutParams38);
        vor1DmDig03.setLayoutParams(layoutParams38);
        vor1DmDig04.setLayoutParams(layoutParams38);
        vor1DmDig05.setLayoutParams(layoutParams38);
        ViewGroup.LayoutParams layoutParams39 = vor1DmDig00.getLayoutParams();
        layoutParams39.width = Math.round(displayScaleX * 10.0F / 800.0F);
        layoutParams39.height = Math.round(tapeScale * 14.0F / 1172.0F);
        vor1DmDig00.setLayoutParams(layoutParams39);
        vor1DmDig06.setLayoutParams(layoutParams39);
        vor1DmDig07.setLayoutParams(layoutParams39);
        int round58 = Math.round(displayScaleX * 75.0F / 800.0F);
        int round59 = Math.round(tapeScale * 970.0F / 1172.0F);
        vor1EtLayout.setPadding(round58, round59, 0, 0);
        ViewGroup.LayoutParams layoutParams40 = vor1EtDig00.getLayoutParams();
        layoutParams40.width = Math.round(displayScaleX * 15.0F / 800.0F);
        layoutParams40.height = Math.round(tapeScale * 20.0F / 1172.0F);
        vor1EtDig00.setLayoutParams(layoutParams40);
        vor1EtDig01.setLayoutParams(layoutParams40);
        vor1EtDig02.setLayoutParams(layoutParams40);
        vor1EtDig03.setLayoutParams(layoutParams40);
        vor1EtDig04.setLayoutParams(layoutParams40);
        vor1EtDig05.setLayoutParams(layoutParams40);
        ViewGroup.LayoutParams layoutParams41 = vor1EtDig06.getLayoutParams();
        layoutParams41.width = Math.round(displayScaleX * 10.0F / 800.0F);
        layoutParams41.height = Math.round(tapeScale * 14.0F / 1172.0F);
        vor1EtDig06.setLayoutParams(layoutParams41);
        vor1EtDig07.setLayoutParams(layoutParams41);
        vor1EtDig08.setLayoutParams(layoutParams41);
        int round60 = Math.round(displayScaleX * 75.0F / 800.0F);
        int round61 = Math.round(tapeScale * 995.0F / 1172.0F);
        vor1FgLayout.setPadding(round60, round61, 0, 0);
        ViewGroup.LayoutParams layoutParams42 = nav1Flag.getLayoutParams();
        layoutParams42.width = Math.round(displayScaleX * 25.0F / 800.0F);
        layoutParams42.height = Math.round(tapeScale * 25.0F / 1172.0F);
        nav1Flag.setLayoutParams(layoutParams42);
        ViewGroup.LayoutParams layoutParams43 = vor1IdDig01.getLayoutParams();
        layoutParams43.width = Math.round(displayScaleX * 15.0F / 800.0F);
        layoutParams43.height = Math.round(tapeScale * 20.0F / 1172.0F);
        vor1IdDig01.setLayoutParams(layoutParams43);
        vor1IdDig02.setLayoutParams(layoutParams43);
        vor1IdDig03.setLayoutParams(layoutParams43);
        vor1IdDig04.setLayoutParams(layoutParams43);
        vor1IdDig05.setLayoutParams(layoutParams43);
        int round62 = Math.round(displayScaleX * 645.0F / 800.0F);
        int round63 = Math.round(tapeScale * 920.0F / 1172.0F);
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
        vor2RdDig04.setLayoutParams(layoutParams45);
        vor2RdDig05.setLayoutParams(layoutParams45);
        vor2RdDig06.setLayoutParams(layoutParams45);
        int round64 = Math.round(displayScaleX * 625.0F / 800.0F);
        int round65 = Math.round(tapeScale * 945.0F / 1172.0F);
        vor2DmLayout.setPadding(round64, round65, 0, 0);
        ViewGroup.LayoutParams layoutParams46 = vor2DmDig01.getLayoutParams();
        layoutParams46.width = Math.round(displayScaleX * 15.0F / 800.0F);
        layoutParams46.height = Math.round(tapeScale * 20.0F / 1172.0F);
        vor2DmDig01.setLayoutParams(layoutParams46);
        vor2DmDig02.setLayoutParams(layoutParams46);
        vor2DmDig03.setLayoutParams(layoutParams46);
        vor2DmDig04.setLayoutParams(layoutParams46);
        vor2DmDig05.setLayoutParams(layoutParams46);
        ViewGroup.LayoutParams layoutParams47 = vor2DmDig00.getLayoutParams();
        layoutParams47.width = Math.round(displayScaleX * 10.0F / 800.0F);
        layoutParams47.height = Math.round(tapeScale * 14.0F / 1172.0F);
        vor2DmDig00.setLayoutParams(layoutParams47);
        vor2DmDig06.setLayoutParams(layoutParams47);
        vor2DmDig07.setLayoutParams(layoutParams47);
        int round66 = Math.round(displayScaleX * 615.0F / 800.0F);
        int round67 = Math.round(tapeScale * 970.0F / 1172.0F);
        vor2EtLayout.setPadding(round66, round67, 0, 0);
        ViewGroup.LayoutParams layoutParams48 = timeDigit1.getLayoutParams();
        layoutParams48.width = Math.round(displayScaleX * 15.0F / 800.0F);
        layoutParams48.height = Math.round(tapeScale * 20.0F / 1172.0F);
        timeDigit1.setLayoutParams(layoutParams48);
        timeDigit2.setLayoutParams(layoutParams48);
        timeColon.setLayoutParams(layoutParams48);
        timeDigit3.setLayoutParams(layoutParams48);
        timeDigit4.setLayoutParams(layoutParams48);
        ViewGroup.LayoutParams layoutParams49 = vor2EtDig00.getLayoutParams();
        layoutParams49.width = Math.round(displayScaleX * 10.0F / 800.0F);
        layoutParams49.height = Math.round(tapeScale * 14.0F / 1172.0F);
        vor2EtDig00.setLayoutParams(layoutParams49);
        vor2EtDig06.setLayoutParams(layoutParams49);
        vor2EtDig07.setLayoutParams(layoutParams49);
        vor2EtDig08.setLayoutParams(layoutParams49);
        int round68 = Math.round(displayScaleX * 630.0F / 800.0F);
        int round69 = Math.round(tapeScale * 995.0F / 1172.0F);
        vor2FgLayout.setPadding(round68, round69, 0, 0);
        ViewGroup.LayoutParams layoutParams50 = nav2Flag.getLayoutParams();
        layoutParams50.width = Math.round(displayScaleX * 25.0F / 800.0F);
        layoutParams50.height = Math.round(tapeScale * 25.0F / 1172.0F);
        nav2Flag.setLayoutParams(layoutParams50);
        ViewGroup.LayoutParams layoutParams51 = vor2IdDig01.getLayoutParams();
        layoutParams51.width = Math.round(displayScaleX * 15.0F / 800.0F);
        layoutParams51.height = Math.round(tapeScale * 20.0F / 1172.0F);
        vor2IdDig01.setLayoutParams(layoutParams51);
        vor2IdDig02.setLayoutParams(layoutParams51);
        vor2IdDig03.setLayoutParams(layoutParams51);
        vor2IdDig04.setLayoutParams(layoutParams51);
        vor2IdDig05.setLayoutParams(layoutParams51);
        int round70 = Math.round(displayScaleX * 75.0F / 800.0F);
        int round71 = Math.round(tapeScale * 520.0F / 1172.0F);
        adfFgLayout.setPadding(round70, round71, 0, 0);
        ViewGroup.LayoutParams layoutParams52 = adfFlag.getLayoutParams();
        layoutParams52.width = Math.round(displayScaleX * 25.0F / 800.0F);
        layoutParams52.height = Math.round(tapeScale * 25.0F / 1172.0F);
        adfFlag.setLayoutParams(layoutParams52);
        ViewGroup.LayoutParams layoutParams53 = adfIdDig01.getLayoutParams();
        layoutParams53.width = Math.round(displayScaleX * 15.0F / 800.0F);
        layoutParams53.height = Math.round(tapeScale * 20.0F / 1172.0F);
        adfIdDig01.setLayoutParams(layoutParams53);
        adfIdDig02.setLayoutParams(layoutParams53);
        adfIdDig03.setLayoutParams(layoutParams53);
        adfIdDig04.setLayoutParams(layoutParams53);
        adfIdDig05.setLayoutParams(layoutParams53);
        int round72 = Math.round(displayScaleX * 75.0F / 800.0F);
        int round73 = Math.round(tapeScale * 545.0F / 1172.0F);
        adfRdLayout.setPadding(round72, round73, 0, 0);
        ViewGroup.LayoutParams layoutParams54 = adfRdDig01.getLayoutParams();
        layoutParams54.width = Math.round(displayScaleX * 15.0F / 800.0F);
        layoutParams54.height = Math.round(tapeScale * 20.0F / 1172.0F);
        adfRdDig01.setLayoutParams(layoutParams54);
        adfRdDig02.setLayoutParams(layoutParams54);
        adfRdDig03.setLayoutParams(layoutParams54);
        ViewGroup.LayoutParams layoutParams55 = vor2RdDig00.getLayoutParams();
        layoutParams55.width = Math.round(displayScaleX * 10.0F / 800.0F);
        layoutParams55.height = Math.round(tapeScale * 14.0F / 1172.0F);
        adfRdDig00.setLayoutParams(layoutParams55);
        adfRdDig04.setLayoutParams(layoutParams55);
        adfRdDig05.setLayoutParams(layoutParams55);
        adfRdDig06.setLayoutParams(layoutParams55);
        int round74 = Math.round(displayScaleX * 5.0F / 800.0F);
        int round75 = Math.round(tapeScale * 600.0F / 1172.0F);
        // The three toggle buttons are stacked 117 reference units apart, at 600, 717 and 834,
        // each 60 units tall.
        btnNav1Layout.setPadding(round74, round75, 0, 0);
        int round76 = Math.round(displayScaleX * 5.0F / 800.0F);
        int round77 = Math.round(tapeScale * 717.0F / 1172.0F);
        btnNav2Layout.setPadding(round76, round77, 0, 0);
        int round78 = Math.round(displayScaleX * 5.0F / 800.0F);
        int round79 = Math.round(tapeScale * 834.0F / 1172.0F);
        btnAdfLayout.setPadding(round78, round79, 0, 0);
        ViewGroup.LayoutParams layoutParams56 = btnNav1.getLayoutParams();
        layoutParams56.width = Math.round(displayScaleX * 115.0F / 800.0F);
        layoutParams56.height = Math.round(tapeScale * 60.0F / 1172.0F);
        btnNav1.setLayoutParams(layoutParams56);
        btnNav2.setLayoutParams(layoutParams56);
        btnAdf.setLayoutParams(layoutParams56);
        // Scroll the tapes to their initial positions
        varFondo.scrollTo(0, Math.round(tapeScale * 330.0F / 1172.0F));
        varTapa.scrollTo(0, Math.round(tapeScale * 330.0F / 1172.0F));
        horTapa.scrollTo(0, Math.round(tapeScale * 633.0F / 1172.0F));
    }
    /**
     * The five characters at frame positions 49 to 53. updateApAltDisplay shows only the first
     * three, followed by two fixed zeros.
     */
    private String digitsA;
    private String crsText;
    /**
     * The three characters at frame positions 94 to 96, the sideways needle offset used when
     * displaySource is 0.
     */
    private String codeFText;
    /**
     * tapeOffsetText is the five characters at positions 151 to 155, a sign and four digits that
     * place varBug. codeXText is the three characters at positions 167 to 169.
     */
    private String tapeOffsetText, codeXText;
    /**
     * codeZText comes from positions 179 to 183, codeBText from 191 to 193, codeFText2 from 214 to
     * 216 and codeGText2 from 218 to 220.
     */
    private String codeZText, codeBText, codeFText2, codeGText2;
    /**
     * Single frame digits at positions 41 to 46, in the order apState, hdgState, navState,
     * altState, aprState, gsState. updateAnnunciators draws 0 and 1.
     */
    private int apState, hdgState, navState, altState, aprState, gsState;

    /**
     * True when the frame digit at position 201 is nonzero. updateApSpdDisplay then shows
     * activeCode with a point instead of digitsText.
     */
    private boolean calibrationFlag = false;

    private LinearLayout dialLayout, indicatorLayout, trackLayout, headingLayout, verticalSpeedLayout, verticalSpeedPanel, timeLayout, vor2NameLayout;
    private LinearLayout navSourceLayout, dialScrollLayout, letterLampsLayout, displayLayout, annunciatorLayout, needlesLayout, altitudeTapeLayout;

    private ImageView apAnnunciator, gpsAnnunciator, hdgAnnunciator, navAnnunciator, aprAnnunciator;
    /**
     * Bound to R.id.VarBug. updateApAltDisplay shows and scrolls it only while altState is 1, and
     * resetCockpitIndicators hides it.
     */
    private ImageView varBug;
    private ImageView speedGaugeImage, markersImage, displayDigitsImage, horizontalOffsetImage, airspeedImage, dmeImage, courseImage, codeImage;
    private ImageView
            zoneImage, vor2FrequencyImage, dmeTimeImage, vor2RadialImage, vtsImage, tapeImage,
            counterImage, iasImage;
    private ImageView
            courseDisplayImage, secondHeadingImage, altitudeImage, cockpitIndicatorImage,
            trialNoticeImage, pfdButtonImage;
    private ImageView
            dialogIconImage, frequencyDigitsImage, digitDisplayImage, connectionImage,
            frequencyDisplayImage, tapaBandaIas;

    // Leading zeros are blanked; the last two digits are always shown as zero.
    private void updateApAltDisplay() {
        // altState 1 shows the first three characters of digitsA followed by two fixed zeros.
        // "045" reads blank, 4, 5, 0, 0 and "005" reads blank, blank, 5, 0, 0.
        if (altState == 1) {
            int firstDigit = Integer.parseInt(digitsA.substring(0, 1));
            int secondDigit = Integer.parseInt(digitsA.substring(1, 2));
            int thirdDigit = Integer.parseInt(digitsA.substring(2, 3));
            switch (firstDigit) {
                case 0: apAltDig01.setImageResource(R.drawable.dpfd_off); break;
                case 1: apAltDig01.setImageResource(R.drawable.dpfd_01); break;
                case 2: apAltDig01.setImageResource(R.drawable.dpfd_02); break;
                case 3: apAltDig01.setImageResource(R.drawable.dpfd_03); break;
                case 4: apAltDig01.setImageResource(R.drawable.dpfd_04); break;
                case 5: apAltDig01.setImageResource(R.drawable.dpfd_05); break;
                case 6: apAltDig01.setImageResource(R.drawable.dpfd_06); break;
                case 7: apAltDig01.setImageResource(R.drawable.dpfd_07); break;
                case 8: apAltDig01.setImageResource(R.drawable.dpfd_08); break;
                case 9: apAltDig01.setImageResource(R.drawable.dpfd_09); break;
            }
            switch (secondDigit) {
                case 0: apAltDig02.setImageResource(R.drawable.dpfd_00); break;
                case 1: apAltDig02.setImageResource(R.drawable.dpfd_01); break;
                case 2: apAltDig02.setImageResource(R.drawable.dpfd_02); break;
                case 3: apAltDig02.setImageResource(R.drawable.dpfd_03); break;
                case 4: apAltDig02.setImageResource(R.drawable.dpfd_04); break;
                case 5: apAltDig02.setImageResource(R.drawable.dpfd_05); break;
                case 6: apAltDig02.setImageResource(R.drawable.dpfd_06); break;
                case 7: apAltDig02.setImageResource(R.drawable.dpfd_07); break;
                case 8: apAltDig02.setImageResource(R.drawable.dpfd_08); break;
                case 9: apAltDig02.setImageResource(R.drawable.dpfd_09); break;
            }
            // The second cell is blanked only when both leading digits are 0, the same blanking
            // rule as the ground-speed and TAS readouts.
            if (firstDigit + secondDigit == 0)
                apAltDig02.setImageResource(R.drawable.dpfd_off);
            switch (thirdDigit) {
                case 0: apAltDig03.setImageResource(R.drawable.dpfd_00); break;
                case 1: apAltDig03.setImageResource(R.drawable.dpfd_01); break;
                case 2: apAltDig03.setImageResource(R.drawable.dpfd_02); break;
                case 3: apAltDig03.setImageResource(R.drawable.dpfd_03); break;
                case 4: apAltDig03.setImageResource(R.drawable.dpfd_04); break;
                case 5: apAltDig03.setImageResource(R.drawable.dpfd_05); break;
                case 6: apAltDig03.setImageResource(R.drawable.dpfd_06); break;
                case 7: apAltDig03.setImageResource(R.drawable.dpfd_07); break;
                case 8: apAltDig03.setImageResource(R.drawable.dpfd_08); break;
                case 9: apAltDig03.setImageResource(R.drawable.dpfd_09); break;
            }
            apAltDig04.setImageResource(R.drawable.dpfd_00);
            apAltDig05.setImageResource(R.drawable.dpfd_00);
            // varBug uses the same 165 / 4100 scale and 330 centre as updateVarNeedle, so it sits
            // where the needle would for the same value.
            varBug.setVisibility(View.VISIBLE);
            String sign = tapeOffsetText.substring(0, 1);
            int offsetValue = Integer.parseInt(tapeOffsetText.substring(1, 5));
            // Example: "+1000" gives 1000 * 165 / 4100 = 40 by integer division, plus 330, so 370
            // reference units. "-1000" gives 290.
            int position = Math.round((sign.equals("-") ? offsetValue * -1 : offsetValue) * 165 / 4100) + 330;
            varBug.scrollTo(0, Math.round(position * tapeScale / 1172.0F));
        }
        else {
            apAltDig01.setImageResource(R.drawable.dpfd_off);
            apAltDig02.setImageResource(R.drawable.dpfd_off);
            apAltDig03.setImageResource(R.drawable.dpfd_off);
            apAltDig04.setImageResource(R.drawable.dpfd_off);
            apAltDig05.setImageResource(R.drawable.dpfd_off);
            varBug.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only the exact text "CONECT_ERR" does anything. Any other text in a what-0 message is
     * ignored.
     */
    private void showConnectError(String errData) {
        if(errData.equals("CONECT_ERR")) {
            SoundPlayer.playSound(requireActivity(), R.raw.sound_error);
            if (refreshThread != null)
                refreshThread.interrupt();
            // Stopping the thread before the reset means no new frame requests are sent while the
            // panel is being blanked.
            resetCockpitIndicators();
            disablePfdButtons();
            // connectionState 2 is what later panel switches report through the callback,
            // including the one made from the dialog's button.
            connectionState = 2;
            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
            @SuppressLint("InflateParams")
            LayoutInflater inflater = requireActivity().getLayoutInflater();
            View DialogError = inflater.inflate(R.layout.dialog_aviso, null);
            TextView title = DialogError.findViewById(R.id.TitDialog);
            title.setText(getString(R.string.tituloBadIp));
            TextView message = DialogError.findViewById(R.id.TxtMensaje);
            message.setText(getString(R.string.errorConexion));
            ImageButton acceptButton = DialogError.findViewById(R.id.BtnAceptar);
            builder.setView(DialogError);
            AlertDialog cAlert = builder.create();
            // The dialog can't be dismissed with back or an outside touch. Only acceptButton
            // closes it, through onDialogCancel, which also reports "COM".
            cAlert.setCancelable(false);
            cAlert.show();
            acceptButton.setOnClickListener(view -> onDialogCancel(cAlert, view));
        }
    }

    private void updateAnnunciators() {
        // Each view keeps its current image for values other than 0 or 1. The views do not follow
        // field order: gpsAnnunciator shows displaySource and altAnnunciator shows altState.
        switch (apState) {
            case 0: apAnnunciator.setImageResource(R.drawable.ap_anun_off); break;
            case 1: apAnnunciator.setImageResource(R.drawable.ap_anun_ap); break;
        }
        switch (displaySource) {
            case 0: gpsAnnunciator.setImageResource(R.drawable.ap_anun_off); break;
            case 1: gpsAnnunciator.setImageResource(R.drawable.ap_anun_gps); break;
        }
        switch (hdgState) {
            case 0: hdgAnnunciator.setImageResource(R.drawable.ap_anun_off); break;
            case 1: hdgAnnunciator.setImageResource(R.drawable.ap_anun_hdg); break;
        }
        switch (navState) {
            case 0: navAnnunciator.setImageResource(R.drawable.ap_anun_off); break;
            case 1: navAnnunciator.setImageResource(R.drawable.ap_anun_nav); break;
        }
        switch (aprState) {
            case 0: aprAnnunciator.setImageResource(R.drawable.ap_anun_off); break;
            case 1: aprAnnunciator.setImageResource(R.drawable.ap_anun_apr); break;
        }
        switch (gsState) {
            case 0: gsAnnunciator.setImageResource(R.drawable.ap_anun_off); break;
            case 1: gsAnnunciator.setImageResource(R.drawable.ap_anun_gs); break;
        }
        switch (altState) {
            case 0: altAnnunciator.setImageResource(R.drawable.ap_anun_off); break;
            case 1: altAnnunciator.setImageResource(R.drawable.ap_anun_alt); break;
        }
        // displayMode2 also gates bandaDesVset in updateMarkers and the whole of
        // updateApSpdDisplay, so the annunciator and those two displays always agree.
        switch (displayMode2) {
            case 0: spdAnnunciator.setImageResource(R.drawable.ap_anun_off); break;
            case 1: spdAnnunciator.setImageResource(R.drawable.ap_anun_spd); break;
        }
    }

    /**
     * Any frame whose length is not exactly 227 is logged through SoundPlayer.writeErrorLog and no
     * field changes. The trial check still runs.
     */
    private void parseStatusFrame(String frame) {
        // Fields sit at fixed offsets, with one separator character skipped between most of them:
        // airspeed is 0 to 4 and scrollOffsetText starts at 6. The seven state digits at 41 to 47
        // have no gaps between them.
        if(frame.length() == 227) {
            airspeed = frame.substring(0, 5);
            scrollOffsetText = frame.substring(6, 9);
            verticalSpeedText = frame.substring(10, 15);
            segmentJText = frame.substring(16, 21);
            segmentKText = frame.substring(22, 27);
            primaryAngleCode = frame.substring(28, 34);
            radAltText = frame.substring(35, 40);
            // A non-digit in one of these single-character parses throws and stops the slicing
            // partway. Earlier fields then hold the new frame's values, later ones the old, and no
            // update method runs.
            apState = Integer.parseInt(frame.substring(41, 42));
            hdgState = Integer.parseInt(frame.substring(42, 43));
            navState = Integer.parseInt(frame.substring(43, 44));
            altState = Integer.parseInt(frame.substring(44, 45));
            aprState = Integer.parseInt(frame.substring(45, 46));
            gsState = Integer.parseInt(frame.substring(46, 47));
            displaySource = Integer.parseInt(frame.substring(47, 48));
            digitsA = frame.substring(49, 54);
            machText = frame.substring(55, 58);
            grSpText = frame.substring(59, 62);
            qnhText = frame.substring(63, 67);
            dialOffset = frame.substring(68, 73);
            adfBearingText = frame.substring(74, 79);
            vor2NeedleText = frame.substring(80, 83);
            heading = frame.substring(84, 87);
            crsText = frame.substring(88, 91);
            toFromText = frame.substring(92, 93);
            codeFText = frame.substring(94, 97);
            codeGText = frame.substring(98, 101);
            codeHText = frame.substring(102, 103);
            codeIText = frame.substring(104, 107);
            codeJText = frame.substring(108, 110);
            codeKText = frame.substring(111, 116);
            codeMText = frame.substring(117, 121);
            codeLText = frame.substring(122, 125);
            codeNText = frame.substring(126, 130);
            codeOText = frame.substring(131, 136);
            codeQText = frame.substring(137, 141);
            codePText = frame.substring(142, 145);
            codeRText = frame.substring(146, 150);
            tapeOffsetText = frame.substring(151, 156);
            codeSText = frame.substring(157, 162);
            codeWText = frame.substring(163, 166);
            codeXText = frame.substring(167, 170);
            // displayMode2 drives the spd annunciator on spdAnnunciator.
            displayMode2 = Integer.parseInt(frame.substring(171, 172));
            activeCode = frame.substring(173, 176);
            indicatorState = Integer.parseInt(frame.substring(177, 178));
            codeZText = frame.substring(179, 184);
            codeAText = frame.substring(185, 190);
            codeBText = frame.substring(191, 194);
            digitsText = frame.substring(195, 198);
            displayMode = Integer.parseInt(frame.substring(199, 200));
            // Any digit other than 0 sets calibrationFlag.
            calibrationFlag = Integer.parseInt(frame.substring(201, 202)) != 0;
            codeDText = frame.substring(203, 208);
            codeEText = frame.substring(209, 213);
            codeFText2 = frame.substring(214, 217);
            codeGText2 = frame.substring(218, 221);
            codeHText2 = frame.substring(222, 226);

            // Values above 60000 are replaced before any display method reads the field. This runs
            // after all slicing, so only segmentJText changes.
            if (Integer.parseInt(segmentJText) > 60000)
                segmentJText = "00000";

            // None of the calls below writes a field, so their order does not change what is
            // drawn. A throw in one skips all those after it for this frame.
            scrollBandaIas();
            updateAirspeed();
            scrollAceBanda();
            updateVarNeedle();
            scrollAltBanda();
            updateAltDisplay();
            updateTapes();
            rotateHorizon();
            updateIndicatorVisibility();
            scrollAltGround();
            updateAnnunciators();
            updateApAltDisplay();
            updateApSpdDisplay();
            updateMachDisplay();
            updateGrSpDisplay();
            updateTasDisplay();
            updateRadAltDisplay();
            updateQnhDisplay();
            updateRumboDisplay();
            updateAdfNeedle();
            updateVor2Needle();
            updateHeading();
            updateCrsDisplay();
            updateToFromMarks();
            scrollHorizontalOffset();
            scrollIlsNeed();
            updateIlsNeedVisibility();
            updateWindDisplay();
            updateOatDisplay();
            updateVor1Name();
            updateVor1Distance();
            updateVor1Radial();
            updateTimeDisplay();
            updateVor2Name();
            updateVor2Distance();
            updateVor2Radial();
            updateDmeTime();
            updateAdfIdDisplay();
            updateAdfRdDisplay();
            updateMarkers();
            scrollGaugeToSpeed();
        }
        else SoundPlayer.writeErrorLog("FragmentPfd: " + frame, requireActivity());

        // This runs for rejected frames too, so the trial check follows message arrival, not valid
        // data.
        if(isTrialVersion) checkTrialCycle();
    }


    /**
     * A method reference to ignorePage, used before onCreate and again after onDetach. Page
     * reports made then are dropped.
     */
    private static final StringIntCallback defaultCallback = (page, state) -> ignorePage(page, state);
    private String codeAText;

    private LinearLayout tapaBandaIasLayout;
    private LinearLayout bandaDesV1Layout;
    private LinearLayout vor2NeedLayout;
    private LinearLayout bandaDesV2Layout;
    private LinearLayout vor1NeedLayout;
    private LinearLayout vor1EtLayout;
    /**
     * The single frame digit at position 171. It selects the spd annunciator, the bandaDesVset
     * marker and the autopilot speed cells.
     */
    private int displayMode2;
    /**
     * The six characters at frame positions 28 to 33: a sign and five digits in hundredths of a
     * degree, read by rotateHorizon.
     */
    private String primaryAngleCode;
    private String digitsText;
    /**
     * The three characters at frame positions 173 to 175, shown with a point by updateApSpdDisplay
     * when calibrationFlag is true.
     */
    private String activeCode;
    private ImageView dpfdDigit4;
    private ImageView horFd;
    private ImageView qnhDig06;
    private ImageView qnhDig07;
    private ImageView vor1EtDig00;

    /**
     * Static, so it outlives any one fragment instance. createHandler replaces it in each
     * onViewCreated, so after that only the newest instance receives frames.
     */
    public static Handler uiHandler;

    private void updateApSpdDisplay()
    {
        // Nothing is written when displayMode2 is not 1. The cells keep their last images until
        // resetCockpitIndicators blanks them.
        if (displayMode2 == 1) {
            // With calibrationFlag, activeCode "078" shows 0.78 as digit, point, digit, digit.
            // Otherwise digitsText "250" shows blank, 2, 5, 0.
            if (calibrationFlag) {

                int i0 = Integer.parseInt(activeCode.substring(0, 1));
                int i1 = Integer.parseInt(activeCode.substring(1, 2));
                int i2 = Integer.parseInt(activeCode.substring(2, 3));

                switch (i0) {
                case 0:
                    apSpdDig01.setImageResource(R.drawable.dpfd_00);
                    break;
                case 1:
                    apSpdDig01.setImageResource(R.drawable.dpfd_01);
                    break;
                case 2:
                    apSpdDig01.setImageResource(R.drawable.dpfd_02);
                    break;
                case 3:
                    apSpdDig01.setImageResource(R.drawable.dpfd_03);
                    break;
                case 4:
                    apSpdDig01.setImageResource(R.drawable.dpfd_04);
                    break;
                case 5:
                    apSpdDig01.setImageResource(R.drawable.dpfd_05);
                    break;
                case 6:
                    apSpdDig01.setImageResource(R.drawable.dpfd_06);
                    break;
                case 7:
                    apSpdDig01.setImageResource(R.drawable.dpfd_07);
                    break;
                case 8:
                    apSpdDig01.setImageResource(R.drawable.dpfd_08);
                    break;
                case 9:
                    apSpdDig01.setImageResource(R.drawable.dpfd_09);
                    break;
                }

                apSpdDig02.setImageResource(R.drawable.dpfd_pun);

                switch (i1) {
                case 0:
                    apSpdDig03.setImageResource(R.drawable.dpfd_00);
                    break;
                case 1:
                    apSpdDig03.setImageResource(R.drawable.dpfd_01);
                    break;
                case 2:
                    apSpdDig03.setImageResource(R.drawable.dpfd_02);
                    break;
                case 3:
                    apSpdDig03.setImageResource(R.drawable.dpfd_03);
                    break;
                case 4:
                    apSpdDig03.setImageResource(R.drawable.dpfd_04);
                    break;
                case 5:
                    apSpdDig03.setImageResource(R.drawable.dpfd_05);
                    break;
                case 6:
                    apSpdDig03.setImageResource(R.drawable.dpfd_06);
                    break;
                case 7:
                    apSpdDig03.setImageResource(R.drawable.dpfd_07);
                    break;
                case 8:
                    apSpdDig03.setImageResource(R.drawable.dpfd_08);
                    break;
                case 9:
                    apSpdDig03.setImageResource(R.drawable.dpfd_09);
                    break;
                }

                switch (i2) {
                case 0:
                    apSpdDig04.setImageResource(R.drawable.dpfd_00);
                    break;
                case 1:
                    apSpdDig04.setImageResource(R.drawable.dpfd_01);
                    break;
                case 2:
                    apSpdDig04.setImageResource(R.drawable.dpfd_02);
                    break;
                case 3:
                    apSpdDig04.setImageResource(R.drawable.dpfd_03);
                    break;
                case 4:
                    apSpdDig04.setImageResource(R.drawable.dpfd_04);
                    break;
                case 5:
                    apSpdDig04.setImageResource(R.drawable.dpfd_05);
                    break;
                case 6:
                    apSpdDig04.setImageResource(R.drawable.dpfd_06);
                    break;
                case 7:
                    apSpdDig04.setImageResource(R.drawable.dpfd_07);
                    break;
                case 8:
                    apSpdDig04.setImageResource(R.drawable.dpfd_08);
                    break;
                case 9:
                    apSpdDig04.setImageResource(R.drawable.dpfd_09);
                    break;
                }

            } else {
                // In this branch the first cell is blank and the three digits shift one cell
                // right. A leading 0 is drawn, so "050" shows blank, 0, 5, 0.
                int i0 = Integer.parseInt(digitsText.substring(0, 1));
                int i1 = Integer.parseInt(digitsText.substring(1, 2));
                int i2 = Integer.parseInt(digitsText.substring(2, 3));

                apSpdDig01.setImageResource(R.drawable.dpfd_off);

                switch (i0) {
                case 0:
                    apSpdDig02.setImageResource(R.drawable.dpfd_00);
                    break;
                case 1:
                    apSpdDig02.setImageResource(R.drawable.dpfd_01);
                    break;
                case 2:
                    apSpdDig02.setImageResource(R.drawable.dpfd_02);
                    break;
                case 3:
                    apSpdDig02.setImageResource(R.drawable.dpfd_03);
                    break;
                case 4:
                    apSpdDig02.setImageResource(R.drawable.dpfd_04);
                    break;
                case 5:
                    apSpdDig02.setImageResource(R.drawable.dpfd_05);
                    break;
                case 6:
                    apSpdDig02.setImageResource(R.drawable.dpfd_06);
                    break;
                case 7:
                    apSpdDig02.setImageResource(R.drawable.dpfd_07);
                    break;
                case 8:
                    apSpdDig02.setImageResource(R.drawable.dpfd_08);
                    break;
                case 9:
                    apSpdDig02.setImageResource(R.drawable.dpfd_09);
                    break;
                }

                switch (i1) {
                case 0:
                    apSpdDig03.setImageResource(R.drawable.dpfd_00);
                    break;
                case 1:
                    apSpdDig03.setImageResource(R.drawable.dpfd_01);
                    break;
                case 2:
                    apSpdDig03.setImageResource(R.drawable.dpfd_02);
                    break;
                case 3:
                    apSpdDig03.setImageResource(R.drawable.dpfd_03);
                    break;
                case 4:
                    apSpdDig03.setImageResource(R.drawable.dpfd_04);
                    break;
                case 5:
                    apSpdDig03.setImageResource(R.drawable.dpfd_05);
                    break;
                case 6:
                    apSpdDig03.setImageResource(R.drawable.dpfd_06);
                    break;
                case 7:
                    apSpdDig03.setImageResource(R.drawable.dpfd_07);
                    break;
                case 8:
                    apSpdDig03.setImageResource(R.drawable.dpfd_08);
                    break;
                case 9:
                    apSpdDig03.setImageResource(R.drawable.dpfd_09);
                    break;
                }

                switch (i2) {
                case 0:
                    apSpdDig04.setImageResource(R.drawable.dpfd_00);
                    break;
                case 1:
                    apSpdDig04.setImageResource(R.drawable.dpfd_01);
                    break;
                case 2:
                    apSpdDig04.setImageResource(R.drawable.dpfd_02);
                    break;
                case 3:
                    apSpdDig04.setImageResource(R.drawable.dpfd_03);
                    break;
                case 4:
                    apSpdDig04.setImageResource(R.drawable.dpfd_04);
                    break;
                case 5:
                    apSpdDig04.setImageResource(R.drawable.dpfd_05);
                    break;
                case 6:
                    apSpdDig04.setImageResource(R.drawable.dpfd_06);
                    break;
                case 7:
                    apSpdDig04.setImageResource(R.drawable.dpfd_07);
                    break;
                case 8:
                    apSpdDig04.setImageResource(R.drawable.dpfd_08);
                    break;
                case 9:
                    apSpdDig04.setImageResource(R.drawable.dpfd_09);
                    break;
                }

            }
        }
    }

    /**
     * applyResponsiveLayout runs in both branches, so sizes are set whether or not a connection
     * exists.
     */
    private void applyStartMode() {
        // connectionState 1 starts the refresh loop. Any other value, including the default 0 when
        // the argument is missing, shows the blank panel with the toggles disabled.
        if (connectionState == 1) {
            applyResponsiveLayout();
            refreshPanel();
            refreshThread = new RefreshThread();
            refreshThread.start();
        } else {
            applyResponsiveLayout();
            resetCockpitIndicators();
            disablePfdButtons();
        }
    }

    private void rotateHorizon() {
        // primaryAngleCode has six characters: a sign and five digits in hundredths of a degree.
        final String signFlag = primaryAngleCode.substring(0, 1);
        final String numericPart = primaryAngleCode.substring(1, 6);
        float angle = Integer.parseInt(numericPart)/100.0f;
        // A negative angle becomes 360 minus its size: "-01050" gives 10.5 and then 349.5, the
        // same orientation as -10.5.
        if (signFlag.equals("-")){angle = 360.0f-angle;}

        // The pivot (265, 183) is set on every frame, so a change of tapeScale or displayScaleX is
        // picked up on the next frame.
        horBanda.setPivotY(Math.round(tapeScale * 183.0f / 1172.0f));
        horBanda.setPivotX(Math.round(displayScaleX * 265.0f / 800.0f));
        horBanda.setRotation(angle);
        horMarc.setRotation(angle);

        final String signFlagA = codeAText.substring(0, 1);
        final String numericPartA = codeAText.substring(1, 5);
        float angleA = Integer.parseInt(numericPartA)/100.0f;
        // For codeAText, "+" is the sign that gets the 360-minus form, matching updateTapes, where
        // "+" negates fdValue.
        if (signFlagA.equals("+")){angleA = 360.0f-angleA;}
        // horFd turns by the sum of both angles. With angle 349.5 and codeAText "-0200", it turns
        // to 351.5.
        final float angleAXX = angle + angleA;
        horFd.setPivotY(Math.round(tapeScale * 183.0f / 1172.0f));
        horFd.setPivotX(Math.round(displayScaleX * 265.0f / 800.0f));
        horFd.setRotation(angleAXX);
    }

    /**
     * Installs a new anonymous SoundPlayer.PanelHandler as the static uiHandler. Messages with a
     * null obj are dropped before the what switch.
     */
    @SuppressLint("HandlerLeak")
    private void createHandler() {
        uiHandler = new SoundPlayer.PanelHandler() {
            @Override
            public void handleMessage(Message msg) {
                // Verificamos que el atributo <obj> no esté vacío
                if (msg.obj != null) {
                    // what 0 carries connection errors and what 1 carries status frames. Any other
                    // what value is ignored.
                    switch (msg.what) {
                        case 0:
                            showConnectError(msg.obj.toString());
                            break;
                        case 1:
                            // panelSwitching drops frames that arrive after a panel button or an
                            // ad show, even when the request was sent before the switch.
                            if (!panelSwitching) {
                                // Si no estamos cambiando de panel, interpretamos las variables de estado
                                parseStatusFrame(msg.obj.toString());
                            }
                            break;
                    }
                }
            }
        };
    }

    private void scrollAltBanda() {
        // Uses characters 2 to 4 of segmentJText. 0 gives 685, 999 gives 685 - 639 = 46, and 500
        // gives 685 - 319 = 366 by integer division.
        final int horizontalOffset = 685 - Math.round(Integer.parseInt(segmentJText.substring(2, 5))*639/999);
        altBanda.scrollTo(0, Math.round(horizontalOffset * tapeScale / 1172.0f));

    }

    private void readStartMode() {
        // requireArguments throws if the fragment was created without arguments. A missing STA key
        // reads as 0, which applyStartMode treats as disconnected.
        connectionState = requireArguments().getInt("STA");
    }

    private void scrollBandaIas() {
        // Airspeed "10000" gives 1433 - 320 = 1113 reference units. The offset shrinks by 3.2
        // units for each displayed unit.
        final float altitudeOffset = 1433.0f -
            ((float) (3.2 * (Integer.parseInt(airspeed) / 100.0f)));
        bandaIas.scrollTo(0, Math.round(altitudeOffset * tapeScale / 1172.0f));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order below matters: the views must be bound before any method touches them, and
        // loadSettings must set the scales, refreshRate and sharedPreferences before the layout,
        // buttons or thread use them.
        super.onViewCreated(view, savedInstanceState);

        // Leemos el argumento que indica el modo de funcionamiento
        readStartMode();

        // bindViews uses requireView, which works here because onCreateView has already returned
        // the inflated layout.
        bindViews();

        // Sets tapeScale, displayScaleX and the toggle flags, which applyResponsiveLayout and
        // refreshPanel read later in this method.
        loadSettings();

        // refreshIfPending reads isTrialVersion, so it has to run after loadSettings.
        refreshIfPending();

        registerScreen();

        updateButtonBackgrounds();

        bindNavButtons();
        bindModeButtons();

        // Creamos el handler de mensajes
        createHandler();

        // Según el modo de operación leído, actualizamos el PFD
        applyStartMode();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The cast check runs in onCreate, so a host activity that does not implement
        // StringIntCallback fails at once with IllegalStateException.
        super.onCreate(savedInstanceState);

        // La actividad debe implementar el callback de este fragmento
        if (getActivity() instanceof StringIntCallback) {
            callback = (StringIntCallback) getActivity();
        } else {
            throw new IllegalStateException("Error: La actividad debe implementar el callback del fragmento");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_pfd, container, false);
    }

    @Override
    public void onPause() {
        // The thread is interrupted, but refreshThread keeps the reference. onResume checks that
        // reference to decide whether to restart.
        super.onPause();

        // Dejamos de refrescar el PFD
        if (refreshThread != null) {
            refreshThread.interrupt();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only when connected, not switching panels, a thread existed before, and that
        // thread was interrupted or has ended. The first start comes from applyStartMode, not from
        // here.
        if (connectionState == 1 && !panelSwitching && refreshThread != null
                && (refreshThread.isInterrupted() || !refreshThread.isAlive())) {
            refreshThread = new RefreshThread();
            refreshThread.start();
        }
    }

    @Override
    public void onDetach() {
        // Resetting the callback means a page report made after detach, for example from a late ad
        // callback, reaches no activity.
        super.onDetach();

        // Al desconectar el fragmento volvemos al callback vacío
        callback = defaultCallback;
    }

    /**
     * Implemented by the host activity. page is a panel code such as "COM", "MAP" or "FMS", and
     * state is connectionState at the time of the switch.
     */
    interface StringIntCallback {
        void onPageSelected(String page, int state);
    }

    /**
     * Used by defaultCallback; it takes both arguments and discards them.
     */
    private static void ignorePage(String page, int state) {
        // Callback vacío usado cuando no hay actividad asociada
    }

    // Refresca periódicamente todos los datos del PFD
    private class RefreshThread extends Thread {
        /**
         * The loop has no exit other than interruption. An interrupt during sleep throws
         * InterruptedException and ends run, and one that lands during sendPfdMessage sets the
         * flag, so the next sleep throws at once.
         */
        @Override
        public void run() {
            // Catching InterruptedException outside the loop means any interrupt ends the thread.
            // A new thread object is then needed, which onResume and the ad callback create.
            try {
                while (true) {
                    // While panelSwitching is true the thread keeps sleeping without requesting
                    // frames, until it is interrupted.
                    if (!panelSwitching) {
                        // Si no estamos cambiando de panel, pedimos un nuevo frame de estado
                        sendPfdMessage();
                    }
                    // Sleep throws IllegalArgumentException if refreshRate is negative. A value
                    // of 0 makes the thread request frames without pause.
                    Thread.sleep(refreshRate);
                }
            } catch (InterruptedException ex) {
                // Al interrumpir el hilo salimos del bucle
            }
        }
    }

    // Looks up the panel's layouts and images in the fragment's view.
    private void bindViews() {
        // findViewById returns null when no view under the searched root has the id. So an id
        // renamed or removed from the layout doesn't fail here; it fails later, at the first use
        // of the field. The casts fail with ClassCastException if the element with that id is no
        // longer an ImageView or LinearLayout. For example, changing a LinearLayout to another
        // ViewGroup type breaks its line below. requireView() is called again for every lookup, so
        // each line searches whatever requireView() returns at that moment.
        btnPwrLayout = requireView().findViewById(R.id.BtnPwrlayout);
        btnCom = requireView().findViewById(R.id.BtnCom);
        btnMap = requireView().findViewById(R.id.BtnMap);
        btnPan = requireView().findViewById(R.id.BtnPan);
        btnHsi = requireView().findViewById(R.id.BtnHsi);
        flagButton = requireView().findViewById(R.id.BtnFlag);
        btnFgp = requireView().findViewById(R.id.BtnFgp);
        btnPfd = requireView().findViewById(R.id.BtnPfd);
        btnFms = requireView().findViewById(R.id.BtnFms);
        fondoLayout = requireView().findViewById(R.id.FondoLayout);
        bandaIasLayout = requireView().findViewById(R.id.BandaIasLayout);
        // From here on, views are bound mostly in pairs: first a LinearLayout whose id ends in
        // Layout, then the ImageView with the same base id. Here bandaIas takes BandaIas,
        // the partner of BandaIasLayout. Keeping new elements next to their partner keeps that
        // pairing easy to follow.
        bandaIas = requireView().findViewById(R.id.BandaIas);
        bandaIasRojaXLayout = requireView().findViewById(R.id.BandaIasRojaXLayout);
        bandaIasRojaX = requireView().findViewById(R.id.BandaIasRojaX);
        bandaIasRojaLLayout = requireView().findViewById(R.id.BandaIasRojaLLayout);
        bandaIasRojaL = requireView().findViewById(R.id.BandaIasRojaL);
        tapaBandaIasLayout = requireView().findViewById(R.id.TapaBandaIasLayout);
        tapaBandaIas = requireView().findViewById(R.id.TapaBandaIas);
        bandaDesRefLayout = requireView().findViewById(R.id.BandaDesRefLayout);
        bandaDesRef = requireView().findViewById(R.id.BandaDesRef);
        bandaDesV1Layout = requireView().findViewById(R.id.BandaDesV1Layout);
        bandaDesV1 = requireView().findViewById(R.id.BandaDesV1);
        bandaDesVrLayout = requireView().findViewById(R.id.BandaDesVrLayout);
        bandaDesVr = requireView().findViewById(R.id.BandaDesVr);
        bandaDesV2Layout = requireView().findViewById(R.id.BandaDesV2Layout);
        bandaDesV2 = requireView().findViewById(R.id.BandaDesV2);
        bandaDesVsetLayout = requireView().findViewById(R.id.BandaDesVsetLayout);
        bandaDesVset = requireView().findViewById(R.id.BandaDesVset);
        bandaDesTapaLayout = requireView().findViewById(R.id.BandaDesTapaLayout);
        bandaDesTapa = requireView().findViewById(R.id.BandaDesTapa);
        iasLayout = requireView().findViewById(R.id.IasLayout);
        // The IasDig ids map to fields named airspeedHundreds, airspeedTens and airspeedOnes, not
        // to fields named after the ids.
        airspeedHundreds = requireView().findViewById(R.id.IasDig01);
        airspeedTens = requireView().findViewById(R.id.IasDig02);
        airspeedOnes = requireView().findViewById(R.id.IasDig03);
        aceBandaLayout = requireView().findViewById(R.id.AceBandaLayout);
        aceBanda = requireView().findViewById(R.id.AceBanda);
        tapaUpAceBandaLayout = requireView().findViewById(R.id.TapaUpAceBandaLayout);
        tapaUpAceBanda = requireView().findViewById(R.id.TapaUpAceBanda);
        tapaDnAceBandaLayout = requireView().findViewById(R.id.TapaDnAceBandaLayout);
        tapaDnAceBanda = requireView().findViewById(R.id.TapaDnAceBanda);
        varFondoLayout = requireView().findViewById(R.id.VarFondoLayout);
        varFondo = requireView().findViewById(R.id.VarFondo);
        varNeedleLayout = requireView().findViewById(R.id.VarNeedleLayout);
        // varNeedle holds the VarNeedle view and varFondoNeedle holds VarFondoNeedle. Code
        // that uses these fields acts on those views.
        varNeedle = requireView().findViewById(R.id.VarNeedle);
        varBugLayout = requireView().findViewById(R.id.VarBugLayout);
        varBug = requireView().findViewById(R.id.VarBug);
        varFondoNeedleLayout = requireView().findViewById(R.id.VarFondoNeedleLayout);
        varFondoNeedle = requireView().findViewById(R.id.VarFondoNeedle);
        varTapaLayout = requireView().findViewById(R.id.VarTapaLayout);
        varTapa = requireView().findViewById(R.id.VarTapa);
        altBandaLayout = requireView().findViewById(R.id.AltBandaLayout);
        altBanda = requireView().findViewById(R.id.AltBanda);
        altGroundLayout = requireView().findViewById(R.id.AltGroundLayout);
        altGround = requireView().findViewById(R.id.AltGround);
        altTapaLayout = requireView().findViewById(R.id.AltTapaLayout);
        altTapa = requireView().findViewById(R.id.AltTapa);
        altLayout = requireView().findViewById(R.id.AltLayout);
        altDig01 = requireView().findViewById(R.id.AltDig01);
        altDig02 = requireView().findViewById(R.id.AltDig02);
        altDig03 = requireView().findViewById(R.id.AltDig03);
        altDig04 = requireView().findViewById(R.id.AltDig04);
        altDig05 = requireView().findViewById(R.id.AltDig05);
        horBandaLayout = requireView().findViewById(R.id.HorBandaLayout);
        horBanda = requireView().findViewById(R.id.HorBanda);
        horFdLayout = requireView().findViewById(R.id.HorFdLayout);
        horFd = requireView().findViewById(R.id.HorFd);
        horTapaLayout = requireView().findViewById(R.id.HorTapaLayout);
        horTapa = requireView().findViewById(R.id.HorTapa);
        horMarcLayout = requireView().findViewById(R.id.HorMarcLayout);
        horMarc = requireView().findViewById(R.id.HorMarc);
        horCieloLayout = requireView().findViewById(R.id.HorCieloLayout);
        horCielo = requireView().findViewById(R.id.HorCielo);
        apAnunLayout = requireView().findViewById(R.id.ApAnunLayout);
        // Each ApAnun id has its own annunciator field. updateAnnunciators sets their images from
        // the frame flags, and applyResponsiveLayout gives all eight the same size.
        apAnnunciator = requireView().findViewById(R.id.ApAnunAp);
        gpsAnnunciator = requireView().findViewById(R.id.ApAnunGps);
        hdgAnnunciator = requireView().findViewById(R.id.ApAnunHdg);
        navAnnunciator = requireView().findViewById(R.id.ApAnunNav);
        aprAnnunciator = requireView().findViewById(R.id.ApAnunApr);
        altAnnunciator = requireView().findViewById(R.id.ApAnunAlt);
        gsAnnunciator = requireView().findViewById(R.id.ApAnunGs);
        spdAnnunciator = requireView().findViewById(R.id.ApAnunSpd);
        apAltLayout = requireView().findViewById(R.id.ApAltLayout);
        apAltDig01 = requireView().findViewById(R.id.ApAltDig01);
        apAltDig02 = requireView().findViewById(R.id.ApAltDig02);
        apAltDig03 = requireView().findViewById(R.id.ApAltDig03);
        apAltDig04 = requireView().findViewById(R.id.ApAltDig04);
        apAltDig05 = requireView().findViewById(R.id.ApAltDig05);
        apSpdLayout = requireView().findViewById(R.id.ApSpdLayout);
        apSpdDig01 = requireView().findViewById(R.id.ApSpdDig01);
        apSpdDig02 = requireView().findViewById(R.id.ApSpdDig02);
        apSpdDig03 = requireView().findViewById(R.id.ApSpdDig03);
        apSpdDig04 = requireView().findViewById(R.id.ApSpdDig04);
        // The Match readout ids fill fields named matchDig*, and the Qnh ids fill qnhLayout,
        // qnhDig02 and the qnhDig* fields. Look up the id to see which
        // element a field controls.
        matchLayout = requireView().findViewById(R.id.MatchLayout);
        matchDig01 = requireView().findViewById(R.id.MatchDig01);
        matchDig02 = requireView().findViewById(R.id.MatchDig02);
        matchDig03 = requireView().findViewById(R.id.MatchDig03);
        matchDig04 = requireView().findViewById(R.id.MatchDig04);
        matchDig05 = requireView().findViewById(R.id.MatchDig05);
        grSpLayout = requireView().findViewById(R.id.GrSpLayout);
        grSpDig01 = requireView().findViewById(R.id.GrSpDig01);
        grSpDig02 = requireView().findViewById(R.id.GrSpDig02);
        grSpDig03 = requireView().findViewById(R.id.GrSpDig03);
        grSpDig04 = requireView().findViewById(R.id.GrSpDig04);
        grSpDig05 = requireView().findViewById(R.id.GrSpDig05);
        radAlLayout = requireView().findViewById(R.id.RadAlLayout);
        radAlDig01 = requireView().findViewById(R.id.RadAlDig01);
        radAlDig02 = requireView().findViewById(R.id.RadAlDig02);
        radAlDig03 = requireView().findViewById(R.id.RadAlDig03);
        radAlDig04 = requireView().findViewById(R.id.RadAlDig04);
        radAlDig05 = requireView().findViewById(R.id.RadAlDig05);
        radAlDig06 = requireView().findViewById(R.id.RadAlDig06);
        qnhLayout = requireView().findViewById(R.id.QnhLayout);
        qnhDig01 = requireView().findViewById(R.id.QnhDig01);
        qnhDig02 = requireView().findViewById(R.id.QnhDig02);
        qnhDig03 = requireView().findViewById(R.id.QnhDig03);
        qnhDig04 = requireView().findViewById(R.id.QnhDig04);
        qnhDig05 = requireView().findViewById(R.id.QnhDig05);
        qnhDig06 = requireView().findViewById(R.id.QnhDig06);
        qnhDig07 = requireView().findViewById(R.id.QnhDig07);
        marRumbLayout = requireView().findViewById(R.id.MarRumbLayout);
        marRumb = requireView().findViewById(R.id.MarRumb);
        vor1MarcLayout = requireView().findViewById(R.id.Vor1MarcLayout);
        vor1Marc = requireView().findViewById(R.id.Vor1Marc);
        // rosRumbLayout holds the RosRumbLayout container, and rosRumb holds RosRumb.
        rosRumbLayout = requireView().findViewById(R.id.RosRumbLayout);
        rosRumb = requireView().findViewById(R.id.RosRumb);
        adfNeedLayout = requireView().findViewById(R.id.AdfNeedLayout);
        adfNeed = requireView().findViewById(R.id.AdfNeed);
        vor2NeedLayout = requireView().findViewById(R.id.Vor2NeedLayout);
        vor2Need = requireView().findViewById(R.id.Vor2Need);
        vor1NeedLayout = requireView().findViewById(R.id.Vor1NeedLayout);
        vor1Need = requireView().findViewById(R.id.Vor1Need);
        marcaToLayout = requireView().findViewById(R.id.MarcaToLayout);
        marcaTo = requireView().findViewById(R.id.MarcaTo);
        marcaFrLayout = requireView().findViewById(R.id.MarcaFrLayout);
        marcaFr = requireView().findViewById(R.id.MarcaFr);
        gsVorLayout = requireView().findViewById(R.id.GsVorLayout);
        gsVor = requireView().findViewById(R.id.GsVor);
        moscaLayout = requireView().findViewById(R.id.MoscaLayout);
        mosca = requireView().findViewById(R.id.Mosca);
        ilsMarcLayout = requireView().findViewById(R.id.IlsMarcLayout);
        ilsMarc = requireView().findViewById(R.id.IlsMarc);
        ilsNeedLayout = requireView().findViewById(R.id.IlsNeedLayout);
        ilsNeed = requireView().findViewById(R.id.IlsNeed);
        vientosLayout = requireView().findViewById(R.id.VientosLayout);
        needleVientos = requireView().findViewById(R.id.NeedleVientos);
        vtsDigit1 = requireView().findViewById(R.id.VtsDigit1);
        vtsDigit2 = requireView().findViewById(R.id.VtsDigit2);
        vtsDigit3 = requireView().findViewById(R.id.VtsDigit3);
        rumboLayout = requireView().findViewById(R.id.RumboLayout);
        rumboDig01 = requireView().findViewById(R.id.RumboDig01);
        rumboDig02 = requireView().findViewById(R.id.RumboDig02);
        rumboDig03 = requireView().findViewById(R.id.RumboDig03);
        hdgLayout = requireView().findViewById(R.id.HdgLayout);
        hdgDig01 = requireView().findViewById(R.id.HdgDig01);
        hdgDig02 = requireView().findViewById(R.id.HdgDig02);
        hdgDig03 = requireView().findViewById(R.id.HdgDig03);
        hdgFlag = requireView().findViewById(R.id.HdgFlag);
        crsLayout = requireView().findViewById(R.id.CrsLayout);
        // The CrsDig ids go to crsDigit1 to crsDigit3, the drum cells that updateCrsDisplay fills.
        crsDigit1 = requireView().findViewById(R.id.CrsDig01);
        crsDigit2 = requireView().findViewById(R.id.CrsDig02);
        crsDigit3 = requireView().findViewById(R.id.CrsDig03);
        crsFlag = requireView().findViewById(R.id.CrsFlag);
        vor1RdLayout = requireView().findViewById(R.id.Vor1RdLayout);
        vor1RdDig00 = requireView().findViewById(R.id.Vor1RdDig00);
        vor1RdDig01 = requireView().findViewById(R.id.Vor1RdDig01);
        vor1RdDig02 = requireView().findViewById(R.id.Vor1RdDig02);
        vor1RdDig03 = requireView().findViewById(R.id.Vor1RdDig03);
        vor1RdDig04 = requireView().findViewById(R.id.Vor1RdDig04);
        vor1RdDig05 = requireView().findViewById(R.id.Vor1RdDig05);
        vor1RdDig06 = requireView().findViewById(R.id.Vor1RdDig06);
        vor1DmLayout = requireView().findViewById(R.id.Vor1DmLayout);
        vor1DmDig00 = requireView().findViewById(R.id.Vor1DmDig00);
        vor1DmDig01 = requireView().findViewById(R.id.Vor1DmDig01);
        vor1DmDig02 = requireView().findViewById(R.id.Vor1DmDig02);
        vor1DmDig03 = requireView().findViewById(R.id.Vor1DmDig03);
        vor1DmDig04 = requireView().findViewById(R.id.Vor1DmDig04);
        vor1DmDig05 = requireView().findViewById(R.id.Vor1DmDig05);
        vor1DmDig06 = requireView().findViewById(R.id.Vor1DmDig06);
        vor1DmDig07 = requireView().findViewById(R.id.Vor1DmDig07);
        vor1EtLayout = requireView().findViewById(R.id.Vor1EtLayout);
        vor1EtDig00 = requireView().findViewById(R.id.Vor1EtDig00);
        vor1EtDig01 = requireView().findViewById(R.id.Vor1EtDig01);
        vor1EtDig02 = requireView().findViewById(R.id.Vor1EtDig02);
        vor1EtDig03 = requireView().findViewById(R.id.Vor1EtDig03);
        vor1EtDig04 = requireView().findViewById(R.id.Vor1EtDig04);
        vor1EtDig05 = requireView().findViewById(R.id.Vor1EtDig05);
        vor1EtDig06 = requireView().findViewById(R.id.Vor1EtDig06);
        vor1EtDig07 = requireView().findViewById(R.id.Vor1EtDig07);
        vor1EtDig08 = requireView().findViewById(R.id.Vor1EtDig08);
        vor1FgLayout = requireView().findViewById(R.id.Vor1FgLayout);
        nav1Flag = requireView().findViewById(R.id.Nav1Flag);
        vor1IdDig01 = requireView().findViewById(R.id.Vor1IdDig01);
        vor1IdDig02 = requireView().findViewById(R.id.Vor1IdDig02);
        vor1IdDig03 = requireView().findViewById(R.id.Vor1IdDig03);
        vor1IdDig04 = requireView().findViewById(R.id.Vor1IdDig04);
        vor1IdDig05 = requireView().findViewById(R.id.Vor1IdDig05);
        vor2RdLayout = requireView().findViewById(R.id.Vor2RdLayout);
        vor2RdDig00 = requireView().findViewById(R.id.Vor2RdDig00);
        // The Vor2RdDig01 to Vor2RdDig03 ids are bound to fields named radialDigit1 to
        // radialDigit3.
        radialDigit1 = requireView().findViewById(R.id.Vor2RdDig01);
        radialDigit2 = requireView().findViewById(R.id.Vor2RdDig02);
        radialDigit3 = requireView().findViewById(R.id.Vor2RdDig03);
        vor2RdDig04 = requireView().findViewById(R.id.Vor2RdDig04);
        vor2RdDig05 = requireView().findViewById(R.id.Vor2RdDig05);
        vor2RdDig06 = requireView().findViewById(R.id.Vor2RdDig06);
        vor2DmLayout = requireView().findViewById(R.id.Vor2DmLayout);
        vor2DmDig00 = requireView().findViewById(R.id.Vor2DmDig00);
        vor2DmDig01 = requireView().findViewById(R.id.Vor2DmDig01);
        vor2DmDig02 = requireView().findViewById(R.id.Vor2DmDig02);
        vor2DmDig03 = requireView().findViewById(R.id.Vor2DmDig03);
        vor2DmDig04 = requireView().findViewById(R.id.Vor2DmDig04);
        vor2DmDig05 = requireView().findViewById(R.id.Vor2DmDig05);
        vor2DmDig06 = requireView().findViewById(R.id.Vor2DmDig06);
        vor2DmDig07 = requireView().findViewById(R.id.Vor2DmDig07);
        vor2EtLayout = requireView().findViewById(R.id.Vor2EtLayout);
        vor2EtDig00 = requireView().findViewById(R.id.Vor2EtDig00);
        // Vor2EtDig01 to Vor2EtDig05 are bound to timeDigit1, timeDigit2, timeColon, timeDigit3
        // and timeDigit4, in that order.
        timeDigit1 = requireView().findViewById(R.id.Vor2EtDig01);
        timeDigit2 = requireView().findViewById(R.id.Vor2EtDig02);
        timeColon = requireView().findViewById(R.id.Vor2EtDig03);
        timeDigit3 = requireView().findViewById(R.id.Vor2EtDig04);
        timeDigit4 = requireView().findViewById(R.id.Vor2EtDig05);
        vor2EtDig06 = requireView().findViewById(R.id.Vor2EtDig06);
        vor2EtDig07 = requireView().findViewById(R.id.Vor2EtDig07);
        vor2EtDig08 = requireView().findViewById(R.id.Vor2EtDig08);
        vor2FgLayout = requireView().findViewById(R.id.Vor2FgLayout);
        nav2Flag = requireView().findViewById(R.id.Nav2Flag);
        vor2IdDig01 = requireView().findViewById(R.id.Vor2IdDig01);
        vor2IdDig02 = requireView().findViewById(R.id.Vor2IdDig02);
        vor2IdDig03 = requireView().findViewById(R.id.Vor2IdDig03);
        vor2IdDig04 = requireView().findViewById(R.id.Vor2IdDig04);
        vor2IdDig05 = requireView().findViewById(R.id.Vor2IdDig05);
        adfFgLayout = requireView().findViewById(R.id.AdfFgLayout);
        adfFlag = requireView().findViewById(R.id.AdfFlag);
        adfIdDig01 = requireView().findViewById(R.id.AdfIdDig01);
        adfIdDig02 = requireView().findViewById(R.id.AdfIdDig02);
        adfIdDig03 = requireView().findViewById(R.id.AdfIdDig03);
        adfIdDig04 = requireView().findViewById(R.id.AdfIdDig04);
        adfIdDig05 = requireView().findViewById(R.id.AdfIdDig05);
        adfRdLayout = requireView().findViewById(R.id.AdfRdLayout);
        adfRdDig00 = requireView().findViewById(R.id.AdfRdDig00);
        adfRdDig01 = requireView().findViewById(R.id.AdfRdDig01);
        adfRdDig02 = requireView().findViewById(R.id.AdfRdDig02);
        adfRdDig03 = requireView().findViewById(R.id.AdfRdDig03);
        adfRdDig04 = requireView().findViewById(R.id.AdfRdDig04);
        adfRdDig05 = requireView().findViewById(R.id.AdfRdDig05);
        adfRdDig06 = requireView().findViewById(R.id.AdfRdDig06);
        btnNav1Layout = requireView().findViewById(R.id.BtnNav1Layout);
        btnNav1 = requireView().findViewById(R.id.BtnNav1);
        btnNav2Layout = requireView().findViewById(R.id.BtnNav2Layout);
        btnNav2 = requireView().findViewById(R.id.BtnNav2);
        btnAdfLayout = requireView().findViewById(R.id.BtnAdfLayout);
        btnAdf = requireView().findViewById(R.id.BtnAdf);
        tasLayout = requireView().findViewById(R.id.TasLayout);
        tasDig01 = requireView().findViewById(R.id.TasDig01);
        tasDig02 = requireView().findViewById(R.id.TasDig02);
        tasDig03 = requireView().findViewById(R.id.TasDig03);
        tasDig04 = requireView().findViewById(R.id.TasDig04);
        tasDig05 = requireView().findViewById(R.id.TasDig05);
        tasDig06 = requireView().findViewById(R.id.TasDig06);
        oatLayout = requireView().findViewById(R.id.OatLayout);
        oatDig01 = requireView().findViewById(R.id.OatDig01);
        oatDig02 = requireView().findViewById(R.id.OatDig02);
        oatDig03 = requireView().findViewById(R.id.OatDig03);
        // oatDig04 is the last view bound here. It is the unit cell that updateOatDisplay and
        // refreshPanel set to vts_gc.
        oatDig04 = requireView().findViewById(R.id.OatDig04);
    }
}
