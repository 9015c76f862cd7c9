package com.lorridex.fsradiopanel;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.lorridex.fsradiopanel.trial.R;

@SuppressLint("ClickableViewAccessibility")
public class RadioPanelFragment2 extends Fragment {

    private SharedPreferences sharedPreferences;

    private boolean btnZonas, btnNav1, btnNav2, btnAdf;
    private String vso,speed1,vr,speed2,vy;
    private boolean pictureInPicturePreference;
    private int refreshRate;
    private float adjustedWidth, adjustedHeight;
    private String textoSegmentosESI;
    private boolean isTrialVersion;
    private String textoSegmentosESI3;
    private boolean isPersonalizedAds;
    private String dpfdCode;
    private String segmentKText;
    private String counterCode;
    private String auxText;
    private boolean isOptionEnabled;

    private ImageView btnNav1Button;
    private ImageView btnNav2Button;
    private ImageView btnAdfButton;

    private ImageView indicatorImage;
    private ImageView markerImage;
    private LinearLayout panelLayout;
    private ImageView overlayImage;
    private ImageView statusImage;
    private ImageView backgroundImage;

    private ImageView scaleImage;
    private ImageView offsetScaleImage;

    private ImageView vtsSign;
    private ImageView vtsDig1;
    private ImageView vtsDig2;
    private ImageView vtsDig3;

    private ImageView dpfdImage2;
    private ImageView bezelDPFD;
    private ImageView dpfdDig22;
    private ImageView dpfdDig23;
    private ImageView dpfdDig32;
    private ImageView dpfdDig33;
    private ImageView dpfdDig34;

    private ImageView dpfdDig42;
    private ImageView dpfdDig43;
    private ImageView dpfdDig44;
    private ImageView dpfdDig35;
    private ImageView dpfdDig36;
    private ImageView dpfdDig37;

    /**
     * segmentKText is a sign character followed by two digits and needs at least three characters;
     * non-digit text throws NumberFormatException. A zero first digit is drawn blank, while a zero
     * second digit is drawn as 0.
     */
    private void updateVtsDisplay() {

        String code = segmentKText;
        String signO = code.substring(0, 1);
        String digit1String = code.substring(1, 2);
        String digit2String = code.substring(2, 3);
        int digit1Int = Integer.parseInt(digit1String);
        int digit2Int = Integer.parseInt(digit2String);

        switch (digit1Int) {
            case 0:
                vtsDig1.setImageResource(R.drawable.vts_off);
                break;
            case 1:
                vtsDig1.setImageResource(R.drawable.vts_01);
                break;
            case 2:
                vtsDig1.setImageResource(R.drawable.vts_02);
                break;
            case 3:
                vtsDig1.setImageResource(R.drawable.vts_03);
                break;
            case 4:
                vtsDig1.setImageResource(R.drawable.vts_04);
                break;
            case 5:
                vtsDig1.setImageResource(R.drawable.vts_05);
                break;
            case 6:
                vtsDig1.setImageResource(R.drawable.vts_06);
                break;
            case 7:
                vtsDig1.setImageResource(R.drawable.vts_07);
                break;
            case 8:
                vtsDig1.setImageResource(R.drawable.vts_08);
                break;
            case 9:
                vtsDig1.setImageResource(R.drawable.vts_09);
                break;
        }

        switch (digit2Int) {
            case 0:
                vtsDig2.setImageResource(R.drawable.vts_00);
                break;
            case 1:
                vtsDig2.setImageResource(R.drawable.vts_01);
                break;
            case 2:
                vtsDig2.setImageResource(R.drawable.vts_02);
                break;
            case 3:
                vtsDig2.setImageResource(R.drawable.vts_03);
                break;
            case 4:
                vtsDig2.setImageResource(R.drawable.vts_04);
                break;
            case 5:
                vtsDig2.setImageResource(R.drawable.vts_05);
                break;
            case 6:
                vtsDig2.setImageResource(R.drawable.vts_06);
                break;
            case 7:
                vtsDig2.setImageResource(R.drawable.vts_07);
                break;
            case 8:
                vtsDig2.setImageResource(R.drawable.vts_08);
                break;
            case 9:
                vtsDig2.setImageResource(R.drawable.vts_09);
                break;
        }

        vtsDig3.setImageResource(R.drawable.vts_gc);
        // The sign cell is reset on every call so a previous minus does not linger once the value
        // turns positive.
        vtsSign.setImageResource(R.drawable.vts_off);

        // "-05" puts the minus in the blank first cell and leaves the sign cell off. "-15" shows
        // the minus in the sign cell and 1 in the first cell.
        if (signO.equals("-")) {

            // el signo ocupa el primer dígito cuando éste es cero
            if (digit1Int == 0) {

                vtsDig1.setImageResource(R.drawable.vts_men);

            }
            else {

                vtsSign.setImageResource(R.drawable.vts_men);

            }

        }

    }

    /**
     * Scrolls the two tape images from textoSegmentosESI and textoSegmentosESI3. Both scrolls
     * depend on adjustedHeight, so loadSettings must run first.
     */
    private void updateTapes() {

        // textoSegmentosESI must hold a sign character and four digits. Shorter text throws
        // StringIndexOutOfBoundsException, and non-digits throw NumberFormatException. Only '-'
        // makes the value negative.
        String codeE = textoSegmentosESI;
        String signoE = codeE.substring(0, 1);
        int valueE = Integer.parseInt(codeE.substring(1, 5));

        if (signoE.equals("-")) {
            valueE = valueE * -1;
        }

        // posición de la escala a partir de 633, escalada a la altura ajustada
        int position = 633 - Math.round(valueE * 324 / 4500);
        float positionF = position;
        // Positions are in units of a 1172-tall reference, so the scroll scales with
        // adjustedHeight. At 2344 px, a position of 561 scrolls 1122 px. If loadSettings has not
        // run, adjustedHeight is still 0 and every scroll is 0.
        scaleImage.scrollTo(0, Math.round(adjustedHeight * positionF / 1172.0F));

        String codeE3 = textoSegmentosESI3;
        String signoE3 = codeE3.substring(0, 1);
        float valueE3 = Integer.parseInt(codeE3.substring(1, 5)) / 100.0F;

        // Here a '+' code is negated and any other first character keeps the value positive, the
        // reverse of the '-' test for the main tape. "+0150" becomes -1.50.
        if (signoE3.equals("+")) {
            valueE3 = valueE3 * -1.0F;
        }

        // The offset tape starts from the main tape's reference position and adds its own shift.
        // For "+0150": -1.50 * 72 / 10 = -10.8, which rounds to -11, so with position 561 it
        // scrolls to 550 before scaling.
        float offsetPosition = positionF + Math.round(valueE3 * 72.0F / 10.0F);
        offsetScaleImage.scrollTo(0, Math.round(offsetPosition * adjustedHeight / 1172.0F));

    }

    /**
     * Reads the preferences and computes adjustedWidth and adjustedHeight, which updateTapes needs
     * before it can scroll correctly.
     */
    private void loadSettings() {

        // obtenemos las preferencias guardadas

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(n());

        // aplicaremos las preferencias guardadas

        btnZonas = sharedPreferences.getBoolean("isZonas",false);
        btnNav1 = sharedPreferences.getBoolean("isBtnNav1Pfd",true);
        btnNav2 = sharedPreferences.getBoolean("isBtnNav2Pfd",true);
        btnAdf = sharedPreferences.getBoolean("isBtnAdfPfd",true);

        vso = sharedPreferences.getString("designVso", "095");
        speed1 = sharedPreferences.getString("designRef", "120");
        vr = sharedPreferences.getString("designV1", "125");
        speed2 = sharedPreferences.getString("designVr", "136");
        vy = sharedPreferences.getString("designV2", "140");

        pictureInPicturePreference = false;
        // retBucle is stored as a string, so a non-numeric saved value throws
        // NumberFormatException here.
        refreshRate = Integer.parseInt(sharedPreferences.getString("retBucle", "100"));

        // The three button views must already be bound when this runs, or it throws
        // NullPointerException.
        btnNav1Button.setSoundEffectsEnabled(false);
        btnNav2Button.setSoundEffectsEnabled(false);
        btnAdfButton.setSoundEffectsEnabled(false);

        // Trial mode is decided only by the package name containing "trial", and it changes
        // adjustedHeight below.
        isTrialVersion = n().getPackageName().contains("trial");

        isPersonalizedAds = sharedPreferences.getBoolean("isAdsPersonalizados",true);

        int calibrationX = sharedPreferences.getInt("CalibraX", 0);

        adjustedWidth = getResources().getDisplayMetrics().widthPixels;
        // calibrationX is a pixel offset added to the screen width; a negative value shrinks it.
        adjustedWidth += calibrationX;

        int calibrationY = sharedPreferences.getInt("CalibraY", 0);

        adjustedHeight = getResources().getDisplayMetrics().heightPixels;

        if(isTrialVersion) {

            // VERSIÓN TRIAL: se reduce la altura útil según el tamaño de pantalla

            int y401dp = (int)(401 * getResources().getDisplayMetrics().density);
            int y400dp = (int)(400 * getResources().getDisplayMetrics().density);
            int y720dp = (int)(720 * getResources().getDisplayMetrics().density);
            int y720dpUpper = (int)(720 * getResources().getDisplayMetrics().density);

            int y32dp = (int)(32 * getResources().getDisplayMetrics().density);
            int y50dp = (int)(50 * getResources().getDisplayMetrics().density);
            int y90dp = (int)(90 * getResources().getDisplayMetrics().density);

            // The bands are tested in sequence on the already reduced height but cannot chain,
            // because each subtraction leaves the height below the next band. At density 2.0, 1080
            // px loses 100 to become 980, and 1600 px loses 180 to become 1420. A height exactly
            // equal to 720dp passes neither of the last two tests and is left unreduced.
            if(adjustedHeight < y401dp) {

                adjustedHeight -= y32dp;

            }
            if(adjustedHeight > y400dp && adjustedHeight < y720dpUpper) {

                adjustedHeight -= y50dp;

            }
            if(adjustedHeight > y720dp) {

                adjustedHeight -= y90dp;

            }

        }

        // Calibration is added only after the trial reduction, so the dp thresholds above compare
        // the raw display height.
        adjustedHeight += calibrationY;

    }

    /**
     * dpfdCode needs four digit characters, each mapped to its own cell. Unlike the counter, zeros
     * here are drawn as 0 and never blanked. The three cells that follow get fixed images on every
     * call.
     */
    private void updateDpfdDisplay() {

        String code = dpfdCode;
        int digit1Int = Integer.parseInt(code.substring(0, 1));
        int digit2Int = Integer.parseInt(code.substring(1, 2));
        int digit3Int = Integer.parseInt(code.substring(2, 3));
        int digit4Int = Integer.parseInt(code.substring(3, 4));

        switch (digit1Int) {
            case 0:
                dpfdImage2.setImageResource(R.drawable.dpfd_00);
                break;
            case 1:
                dpfdImage2.setImageResource(R.drawable.dpfd_01);
                break;
            case 2:
                dpfdImage2.setImageResource(R.drawable.dpfd_02);
                break;
            case 3:
                dpfdImage2.setImageResource(R.drawable.dpfd_03);
                break;
            case 4:
                dpfdImage2.setImageResource(R.drawable.dpfd_04);
                break;
            case 5:
                dpfdImage2.setImageResource(R.drawable.dpfd_05);
                break;
            case 6:
                dpfdImage2.setImageResource(R.drawable.dpfd_06);
                break;
            case 7:
                dpfdImage2.setImageResource(R.drawable.dpfd_07);
                break;
            case 8:
                dpfdImage2.setImageResource(R.drawable.dpfd_08);
                break;
            case 9:
                dpfdImage2.setImageResource(R.drawable.dpfd_09);
                break;
        }

        switch (digit2Int) {
            case 0:
                bezelDPFD.setImageResource(R.drawable.dpfd_00);
                break;
            case 1:
                bezelDPFD.setImageResource(R.drawable.dpfd_01);
                break;
            case 2:
                bezelDPFD.setImageResource(R.drawable.dpfd_02);
                break;
            case 3:
                bezelDPFD.setImageResource(R.drawable.dpfd_03);
                break;
            case 4:
                bezelDPFD.setImageResource(R.drawable.dpfd_04);
                break;
            case 5:
                bezelDPFD.setImageResource(R.drawable.dpfd_05);
                break;
            case 6:
                bezelDPFD.setImageResource(R.drawable.dpfd_06);
                break;
            case 7:
                bezelDPFD.setImageResource(R.drawable.dpfd_07);
                break;
            case 8:
                bezelDPFD.setImageResource(R.drawable.dpfd_08);
                break;
            case 9:
                bezelDPFD.setImageResource(R.drawable.dpfd_09);
                break;
        }

        switch (digit3Int) {
            case 0:
                dpfdDig22.setImageResource(R.drawable.dpfd_00);
                break;
            case 1:
                dpfdDig22.setImageResource(R.drawable.dpfd_01);
                break;
            case 2:
                dpfdDig22.setImageResource(R.drawable.dpfd_02);
                break;
            case 3:
                dpfdDig22.setImageResource(R.drawable.dpfd_03);
                break;
            case 4:
                dpfdDig22.setImageResource(R.drawable.dpfd_04);
                break;
            case 5:
                dpfdDig22.setImageResource(R.drawable.dpfd_05);
                break;
            case 6:
                dpfdDig22.setImageResource(R.drawable.dpfd_06);
                break;
            case 7:
                dpfdDig22.setImageResource(R.drawable.dpfd_07);
                break;
            case 8:
                dpfdDig22.setImageResource(R.drawable.dpfd_08);
                break;
            case 9:
                dpfdDig22.setImageResource(R.drawable.dpfd_09);
                break;
        }

        switch (digit4Int) {
            case 0:
                dpfdDig23.setImageResource(R.drawable.dpfd_00);
                break;
            case 1:
                dpfdDig23.setImageResource(R.drawable.dpfd_01);
                break;
            case 2:
                dpfdDig23.setImageResource(R.drawable.dpfd_02);
                break;
            case 3:
                dpfdDig23.setImageResource(R.drawable.dpfd_03);
                break;
            case 4:
                dpfdDig23.setImageResource(R.drawable.dpfd_04);
                break;
            case 5:
                dpfdDig23.setImageResource(R.drawable.dpfd_05);
                break;
            case 6:
                dpfdDig23.setImageResource(R.drawable.dpfd_06);
                break;
            case 7:
                dpfdDig23.setImageResource(R.drawable.dpfd_07);
                break;
            case 8:
                dpfdDig23.setImageResource(R.drawable.dpfd_08);
                break;
            case 9:
                dpfdDig23.setImageResource(R.drawable.dpfd_09);
                break;
        }

        dpfdDig32.setImageResource(R.drawable.nar_h);
        dpfdDig33.setImageResource(R.drawable.nar_p);
        dpfdDig34.setImageResource(R.drawable.nar_a);

    }

    /**
     * counterCode must parse as an integer, and anything above 9999 blanks all six cells.
     * Otherwise characters 1 to 3 are drawn and character 0 is skipped, so the text needs at least
     * four characters. The last cell is always a fixed zero: "0123" shows 1, 2, 3, 0, and "0005"
     * shows blank, blank, 5, 0.
     */
    private void updateCounterDisplay() {

        if (Integer.parseInt(counterCode) > 9999) {
            dpfdDig42.setImageResource(R.drawable.dpfd_off);
            dpfdDig43.setImageResource(R.drawable.dpfd_off);
            dpfdDig44.setImageResource(R.drawable.dpfd_off);
            dpfdDig35.setImageResource(R.drawable.dpfd_off);
            dpfdDig36.setImageResource(R.drawable.dpfd_off);
            dpfdDig37.setImageResource(R.drawable.dpfd_off);
        }
        else {
            String digit1String = counterCode.substring(1, 2);
            String digit2String = counterCode.substring(2, 3);
            String digit3String = counterCode.substring(3, 4);
            int digit1Int = Integer.parseInt(digit1String);
            int digit2Int = Integer.parseInt(digit2String);
            int digit3Int = Integer.parseInt(digit3String);
            dpfdDig42.setImageResource(R.drawable.nar_r);
            dpfdDig43.setImageResource(R.drawable.nar_a);
            switch (digit1Int) {
                case 0:
                    dpfdDig44.setImageResource(R.drawable.dpfd_off);
                    break;
                case 1:
                    dpfdDig44.setImageResource(R.drawable.dpfd_01);
                    break;
                case 2:
                    dpfdDig44.setImageResource(R.drawable.dpfd_02);
                    break;
                case 3:
                    dpfdDig44.setImageResource(R.drawable.dpfd_03);
                    break;
                case 4:
                    dpfdDig44.setImageResource(R.drawable.dpfd_04);
                    break;
                case 5:
                    dpfdDig44.setImageResource(R.drawable.dpfd_05);
                    break;
                case 6:
                    dpfdDig44.setImageResource(R.drawable.dpfd_06);
                    break;
                case 7:
                    dpfdDig44.setImageResource(R.drawable.dpfd_07);
                    break;
                case 8:
                    dpfdDig44.setImageResource(R.drawable.dpfd_08);
                    break;
                case 9:
                    dpfdDig44.setImageResource(R.drawable.dpfd_09);
                    break;
            }
            // Cell 35 is set here first and may be blanked just below, so that test has to stay
            // after this switch.
            switch (digit2Int) {
                case 0:
                    dpfdDig35.setImageResource(R.drawable.dpfd_00);
                    break;
                case 1:
                    dpfdDig35.setImageResource(R.drawable.dpfd_01);
                    break;
                case 2:
                    dpfdDig35.setImageResource(R.drawable.dpfd_02);
                    break;
                case 3:
                    dpfdDig35.setImageResource(R.drawable.dpfd_03);
                    break;
                case 4:
                    dpfdDig35.setImageResource(R.drawable.dpfd_04);
                    break;
                case 5:
                    dpfdDig35.setImageResource(R.drawable.dpfd_05);
                    break;
                case 6:
                    dpfdDig35.setImageResource(R.drawable.dpfd_06);
                    break;
                case 7:
                    dpfdDig35.setImageResource(R.drawable.dpfd_07);
                    break;
                case 8:
                    dpfdDig35.setImageResource(R.drawable.dpfd_08);
                    break;
                case 9:
                    dpfdDig35.setImageResource(R.drawable.dpfd_09);
                    break;
            }
            // ceros a la izquierda apagados
            if (digit1Int + digit2Int == 0) {
                dpfdDig35.setImageResource(R.drawable.dpfd_off);
            }
            switch (digit3Int) {
                case 0:
                    dpfdDig36.setImageResource(R.drawable.dpfd_00);
                    break;
                case 1:
                    dpfdDig36.setImageResource(R.drawable.dpfd_01);
                    break;
                case 2:
                    dpfdDig36.setImageResource(R.drawable.dpfd_02);
                    break;
                case 3:
                    dpfdDig36.setImageResource(R.drawable.dpfd_03);
                    break;
                case 4:
                    dpfdDig36.setImageResource(R.drawable.dpfd_04);
                    break;
                case 5:
                    dpfdDig36.setImageResource(R.drawable.dpfd_05);
                    break;
                case 6:
                    dpfdDig36.setImageResource(R.drawable.dpfd_06);
                    break;
                case 7:
                    dpfdDig36.setImageResource(R.drawable.dpfd_07);
                    break;
                case 8:
                    dpfdDig36.setImageResource(R.drawable.dpfd_08);
                    break;
                case 9:
                    dpfdDig36.setImageResource(R.drawable.dpfd_09);
                    break;
            }
            // This runs after the switch so the blank overrides the digit. With "0000", only the
            // fixed last zero stays lit.
            if (digit1Int + digit2Int + digit3Int == 0) {
                dpfdDig36.setImageResource(R.drawable.dpfd_off);
            }
            dpfdDig37.setImageResource(R.drawable.dpfd_00);
        }
    }

}
