package com.lorridex.fsradiopanel;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorridex.fsradiopanel.trial.R;

@SuppressLint("ClickableViewAccessibility")
public class RadioPanelFragment2 extends Fragment {

    /**
     * This stays null until a refresh thread is assigned, which is why the error path checks for
     * null before interrupting it.
     */
    private Thread refreshThread = null;

    /**
     * These fields hold raw slices of the last accepted frame and are converted where they are
     * used.
     */
    private String airspeed, scrollOffsetText, altCode, segmentJText, segmentKText, primaryAngleCode, counterCode;
    private String digitsA, dmeValue, displayCode, dpfdCode, dialOffset;
    private String altCodeText, gsCodeText, heading, ladderCodeText, digitCodeText;
    private String codeFText, codeGText, codeHText, codeIText, codeJText, codeKText, codeLText, codeMText, codeNText, codeOText, codePText, codeQText, codeRText, codeSText;
    private String tapeOffsetText, digitsText, codeWText, codeXText, activeCode;
    private String codeZText, codeAText, codeBText, codeDText, codeEText, codeFText2, codeGText2, codeHText2;
    private float tapeScale;
    private int apState, hdgState, navState, altState, aprState, gsState, displaySource, displayMode2, indicatorState, displayMode;
    private int connectionState;

    private boolean calibrationFlag = false;
    private boolean isTrialBuild = false;

    private LinearLayout dialLayout, indicatorLayout, trackLayout, headingLayout, verticalSpeedLayout, verticalSpeedPanel, timeLayout, vor2NameLayout;
    private LinearLayout navSourceLayout, dialScrollLayout, letterLampsLayout, displayLayout, annunciatorLayout, needlesLayout, altitudeTapeLayout;

    private ImageView apAnnunciator, apAnnunciator2, apAnnunciator3, altAnnunciator, apAnnunciator5, apAnnunciator6, apAnnunciator7, apAnnunciator8;
    private ImageView apAltDig01, apAltDig02, apAltDig03, apAltDig04, apAltDig05;
    private ImageView tapeOffsetIndicator;
    private ImageView speedGaugeImage, markersImage, displayDigitsImage, horizontalOffsetImage, airspeedImage, dmeImage, courseImage, codeImage;
    private ImageView zoneImage, vor2FrequencyImage, dmeTimeImage, vor2RadialImage, vtsImage, tapeImage, dpfdImage, counterImage, iasImage;
    private ImageView dpfdImage2, courseDisplayImage, secondHeadingImage, altitudeImage, cockpitIndicatorImage, trialNoticeImage, pfdButtonImage;
    private ImageView dialogIconImage, knobImage, frequencyDigitsImage, digitDisplayImage, connectionImage, statusImage, frequencyDisplayImage, speedTapeImage;

    // Leading zeros are blanked; the last two digits are always shown as zero.
    private void updateDigitDisplay() {
        if (altState == 1) {
            // Only the first three of the five characters in digitsA are read. A non-digit in any
            // of them throws NumberFormatException.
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
            // The second digit is blanked only when the first digit is also zero. The third digit
            // is never blanked, so "00500" shows as blank, blank, 5, 0, 0.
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
            tapeOffsetIndicator.setVisibility(View.VISIBLE);
            String sign = tapeOffsetText.substring(0, 1);
            int offsetValue = Integer.parseInt(tapeOffsetText.substring(1, 5));
            // This is integer arithmetic, so the division truncates toward zero before the 330
            // base is added. For example, "+2050" gives 2050*165/4100 = 82 (82.5 truncated), so
            // the position is 412, and "-2050" gives 248. Four digits limit the position to 330 ±
            // 402, and 9999*165 cannot overflow an int. Only "-" negates; any other sign character
            // counts as positive.
            int position = Math.round((sign.equals("-") ? offsetValue * -1 : offsetValue) * 165 / 4100) + 330;
            // The position is on a 1172-unit scale and is rescaled by tapeScale. With tapeScale =
            // 586, position 412 scrolls by 206.
            tapeOffsetIndicator.scrollTo(0, Math.round(position * tapeScale / 1172.0F));
        }
        else {
            // All five digits are switched off and the tape marker is hidden; the marker is not
            // scrolled while hidden.
            apAltDig01.setImageResource(R.drawable.dpfd_off);
            apAltDig02.setImageResource(R.drawable.dpfd_off);
            apAltDig03.setImageResource(R.drawable.dpfd_off);
            apAltDig04.setImageResource(R.drawable.dpfd_off);
            apAltDig05.setImageResource(R.drawable.dpfd_off);
            tapeOffsetIndicator.setVisibility(View.INVISIBLE);
        }
    }

    private void showConnectError(String errData) {
        // Only this exact string triggers the error handling; any other text is ignored without a
        // log entry.
        if(errData.equals("CONECT_ERR")) {
            RadioPanelUtils.playSound(n(), R.raw.sound_error);
            if (refreshThread != null)
                refreshThread.interrupt();
            resetCockpitIndicators();
            disablePfdButtons();
            // The connection state is set to 2 before the dialog is shown.
            connectionState = 2;
            AlertDialog.Builder builder = new AlertDialog.Builder(n());
            @SuppressLint("InflateParams")
            LayoutInflater inflater = n().getLayoutInflater();
            // With a null root, the layout's own root LayoutParams are not applied; the dialog
            // supplies the sizing.
            View DialogError = inflater.inflate(R.layout.dialog_aviso, null);
            TextView title = DialogError.findViewById(R.id.TitDialog);
            title.setText(V(R.string.tituloBadIp));
            TextView message = DialogError.findViewById(R.id.TxtMensaje);
            message.setText(V(R.string.errorConexion));
            ImageButton acceptButton = DialogError.findViewById(R.id.BtnAceptar);
            builder.setView(DialogError);
            AlertDialog cAlert = builder.create();
            // Back and outside taps cannot close the dialog, so the accept button is the only way
            // out.
            cAlert.setCancelable(false);
            cAlert.show();
            // The listener is attached after show() on the same view instance that is inside the
            // dialog, so it still receives clicks.
            acceptButton.setOnClickListener(view -> onDialogCancel(cAlert, view));
        }
    }

    private void updateAnnunciators() {
        // Each view keeps its current image for values other than 0 or 1. The views do not follow
        // field order: apAnnunciator5 shows displaySource and altAnnunciator shows altState.
        switch (apState) {
            case 0: apAnnunciator.setImageResource(R.drawable.ap_anun_off); break;
            case 1: apAnnunciator.setImageResource(R.drawable.ap_anun_ap); break;
        }
        switch (displaySource) {
            case 0: apAnnunciator5.setImageResource(R.drawable.ap_anun_off); break;
            case 1: apAnnunciator5.setImageResource(R.drawable.ap_anun_gps); break;
        }
        switch (hdgState) {
            case 0: apAnnunciator6.setImageResource(R.drawable.ap_anun_off); break;
            case 1: apAnnunciator6.setImageResource(R.drawable.ap_anun_hdg); break;
        }
        switch (navState) {
            case 0: apAnnunciator7.setImageResource(R.drawable.ap_anun_off); break;
            case 1: apAnnunciator7.setImageResource(R.drawable.ap_anun_nav); break;
        }
        switch (aprState) {
            case 0: apAnnunciator8.setImageResource(R.drawable.ap_anun_off); break;
            case 1: apAnnunciator8.setImageResource(R.drawable.ap_anun_apr); break;
        }
        switch (gsState) {
            case 0: apAnnunciator2.setImageResource(R.drawable.ap_anun_off); break;
            case 1: apAnnunciator2.setImageResource(R.drawable.ap_anun_gs); break;
        }
        switch (altState) {
            case 0: altAnnunciator.setImageResource(R.drawable.ap_anun_off); break;
            case 1: altAnnunciator.setImageResource(R.drawable.ap_anun_alt); break;
        }
        switch (displayMode2) {
            case 0: apAnnunciator3.setImageResource(R.drawable.ap_anun_off); break;
            case 1: apAnnunciator3.setImageResource(R.drawable.ap_anun_spd); break;
        }
    }

    private void parseStatusFrame(String C) {
        // A frame must be exactly 227 characters. Each field sits at a fixed offset with one
        // separator character skipped between fields, except the seven one-digit flags at 41–47,
        // which are packed with no separator. Any other length is logged and nothing on screen
        // changes.
        if(C.length() == 227) {
            airspeed = C.substring(0, 5);
            scrollOffsetText = C.substring(6, 9);
            altCode = C.substring(10, 15);
            segmentJText = C.substring(16, 21);
            segmentKText = C.substring(22, 27);
            primaryAngleCode = C.substring(28, 34);
            counterCode = C.substring(35, 40);
            // These flags are read as single digits, and the annunciators react only to 0 or 1.
            apState = Integer.parseInt(C.substring(41, 42));
            hdgState = Integer.parseInt(C.substring(42, 43));
            navState = Integer.parseInt(C.substring(43, 44));
            altState = Integer.parseInt(C.substring(44, 45));
            aprState = Integer.parseInt(C.substring(45, 46));
            gsState = Integer.parseInt(C.substring(46, 47));
            displaySource = Integer.parseInt(C.substring(47, 48));
            digitsA = C.substring(49, 54);
            dmeValue = C.substring(55, 58);
            displayCode = C.substring(59, 62);
            dpfdCode = C.substring(63, 67);
            dialOffset = C.substring(68, 73);
            altCodeText = C.substring(74, 79);
            gsCodeText = C.substring(80, 83);
            heading = C.substring(84, 87);
            ladderCodeText = C.substring(88, 91);
            digitCodeText = C.substring(92, 93);
            codeFText = C.substring(94, 97);
            codeGText = C.substring(98, 101);
            codeHText = C.substring(102, 103);
            codeIText = C.substring(104, 107);
            codeJText = C.substring(108, 110);
            codeKText = C.substring(111, 116);
            // Offsets, not letter order, define the layout; codeMText comes before codeLText in
            // the frame. Index 226, the last character, is never read.
            codeMText = C.substring(117, 121);
            codeLText = C.substring(122, 125);
            codeNText = C.substring(126, 130);
            codeOText = C.substring(131, 136);
            codeQText = C.substring(137, 141);
            codePText = C.substring(142, 145);
            codeRText = C.substring(146, 150);
            tapeOffsetText = C.substring(151, 156);
            codeSText = C.substring(157, 162);
            codeWText = C.substring(163, 166);
            codeXText = C.substring(167, 170);
            // displayMode2 drives the spd annunciator on apAnnunciator3.
            displayMode2 = Integer.parseInt(C.substring(171, 172));
            activeCode = C.substring(173, 176);
            indicatorState = Integer.parseInt(C.substring(177, 178));
            codeZText = C.substring(179, 184);
            codeAText = C.substring(185, 190);
            codeBText = C.substring(191, 194);
            digitsText = C.substring(195, 198);
            displayMode = Integer.parseInt(C.substring(199, 200));
            // Any digit other than 0 sets the flag; a non-digit throws.
            calibrationFlag = Integer.parseInt(C.substring(201, 202)) != 0;
            codeDText = C.substring(203, 208);
            codeEText = C.substring(209, 213);
            codeFText2 = C.substring(214, 217);
            codeGText2 = C.substring(218, 221);
            codeHText2 = C.substring(222, 226);

            // A value above 60000 is displayed as zero. The substring is parsed again here, so a
            // non-digit in this field throws NumberFormatException after every field has already
            // been overwritten.
            if (Integer.parseInt(segmentJText) > 60000)
                segmentJText = "00000";

            // Every field is assigned before the first update runs, so each update reads values
            // from this same frame.
            updateAltitudeTape();
            updateAirspeed();
            scrollDial();
            updateAltitude();
            updateSpeedTape();
            updateDisplay();
            updateTapes();
            updateNeedles();
            updateIndicatorVisibility();
            scrollTrackPosition();
            updateAnnunciators();
            updateDigitDisplay();
            updateFrequencyDisplay();
            updateDme();
            updateDisplayDigits();
            updateDpfdDisplay2();
            updateCounterDisplay();
            updateDpfdDisplay();
            updateIasDisplay();
            updateKnobRotation();
            updateHeading2();
            updateHeading();
            updateDialDisplay();
            updateNavSource();
            scrollHorizontalOffset();
            updateVerticalSpeed();
            updateVerticalSpeedVisibility();
            updateCourseDisplay();
            updateVtsDisplay();
            updateCodeDisplay();
            updateCourse();
            updateZoneDisplay();
            updateTimeDisplay();
            updateVor2Name();
            updateVor2Frequency();
            updateVor2Radial();
            updateDmeTime();
            updateLetterLamps();
            updateFrequencyDigits();
            updateMarkers();
            scrollGaugeToSpeed();
        }
        else RadioPanelUtils.writeErrorLog("FragmentPfd: " + C, n());

        // This runs on every frame, including rejected ones.
        if(isTrialBuild) checkTrialCycle();
    }

}
