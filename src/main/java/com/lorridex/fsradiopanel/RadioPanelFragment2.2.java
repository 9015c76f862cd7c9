package com.lorridex.fsradiopanel;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.lorridex.fsradiopanel.trial.R;

/**
 * Renders the panel's values as one drawable per digit. The String fields must hold digit text
 * before their update method runs; null, short or non-digit text throws instead of leaving the old
 * images. Views must only be touched on the main thread.
 */
@SuppressLint("ClickableViewAccessibility")
public class RadioPanelFragment2 extends Fragment {

    /**
     * Zero-padded heading text. The first three characters pick the digit images, and the whole
     * string sets the compass rotation.
     */
    private String heading;
    /**
     * Compass offset in hundredths: it is divided by 100 before being subtracted from the heading.
     */
    private String dialOffset;
    /**
     * Zero-padded distance text. Once its value exceeds 19 it needs at least three characters.
     */
    private String dmeValue;
    private String airspeed;
    /**
     * Course text read whenever displaySource is not 0.
     */
    private String codeEText;
    /**
     * Course text read only when displaySource is 0.
     */
    private String codeMText;
    /**
     * Vertical speed sent as an unsigned byte, 0 to 255.
     */
    private String codeGText;
    /**
     * Vertical speed needle state: 0 hides it, 1 shows it, and any other value leaves it as it
     * was.
     */
    private String codeHText;

    /**
     * 0 selects codeMText as the course source. 1 also forces the vertical speed needle hidden.
     */
    private int displaySource;

    /**
     * Tape height. It is divided by 1172, so a value of 1172 leaves the scroll offset unscaled.
     */
    private float tapeScale;

    /**
     * When false, the vertical speed needle is hidden whatever codeHText says.
     */
    private boolean nav1Enabled;

    private LinearLayout headingPanel;
    private LinearLayout dmePanel;
    private LinearLayout coursePanel;

    private ImageView airspeedHundreds;
    private ImageView airspeedTens;
    private ImageView airspeedOnes;
    private ImageView compassDial;
    private ImageView dpfdImage;
    private ImageView dpfdAltImage;
    private ImageView altFlagIcon;
    private ImageView dmeNarrowIcon;
    private ImageView dmeHundreds;
    private ImageView dmePunctuation;
    private ImageView dmeTens;
    private ImageView dmeOnes;
    /**
     * Moved by updateVerticalSpeed and shown or hidden by updateVerticalSpeedVisibility.
     */
    private ImageView ilsNeed;
    private ImageView barImage;
    private ImageView courseTens;
    private ImageView badgeImage;
    private ImageView coursePunctuation;
    private ImageView compassImage;
    private ImageView dmeFlag;
    private ImageView abcVor1Indicator12;
    private ImageView abcVor1Indicator13;
    private ImageView abcVor2Indicator1;

    // Heading
    private void updateHeading() {

        // Each one-character parse gives 0 to 9, or throws for a non-digit, so the switches need
        // no default.
        int headingHundreds = Integer.parseInt(heading.substring(0, 1));
        int headingTens = Integer.parseInt(heading.substring(1, 2));
        int headingOnes = Integer.parseInt(heading.substring(2, 3));

        // The hundreds, tens and ones digits go to dpfdImage, dpfdAltImage and altFlagIcon in that
        // order. Characters after the third are not shown.
        switch (headingHundreds) {
            case 0:
                dpfdImage.setImageResource(R.drawable.hdg_00);
                break;
            case 1:
                dpfdImage.setImageResource(R.drawable.hdg_01);
                break;
            case 2:
                dpfdImage.setImageResource(R.drawable.hdg_02);
                break;
            case 3:
                dpfdImage.setImageResource(R.drawable.hdg_03);
                break;
            case 4:
                dpfdImage.setImageResource(R.drawable.hdg_04);
                break;
            case 5:
                dpfdImage.setImageResource(R.drawable.hdg_05);
                break;
            case 6:
                dpfdImage.setImageResource(R.drawable.hdg_06);
                break;
            case 7:
                dpfdImage.setImageResource(R.drawable.hdg_07);
                break;
            case 8:
                dpfdImage.setImageResource(R.drawable.hdg_08);
                break;
            case 9:
                dpfdImage.setImageResource(R.drawable.hdg_09);
                break;
        }

        switch (headingTens) {
            case 0:
                dpfdAltImage.setImageResource(R.drawable.hdg_00);
                break;
            case 1:
                dpfdAltImage.setImageResource(R.drawable.hdg_01);
                break;
            case 2:
                dpfdAltImage.setImageResource(R.drawable.hdg_02);
                break;
            case 3:
                dpfdAltImage.setImageResource(R.drawable.hdg_03);
                break;
            case 4:
                dpfdAltImage.setImageResource(R.drawable.hdg_04);
                break;
            case 5:
                dpfdAltImage.setImageResource(R.drawable.hdg_05);
                break;
            case 6:
                dpfdAltImage.setImageResource(R.drawable.hdg_06);
                break;
            case 7:
                dpfdAltImage.setImageResource(R.drawable.hdg_07);
                break;
            case 8:
                dpfdAltImage.setImageResource(R.drawable.hdg_08);
                break;
            case 9:
                dpfdAltImage.setImageResource(R.drawable.hdg_09);
                break;
        }

        switch (headingOnes) {
            case 0:
                altFlagIcon.setImageResource(R.drawable.hdg_00);
                break;
            case 1:
                altFlagIcon.setImageResource(R.drawable.hdg_01);
                break;
            case 2:
                altFlagIcon.setImageResource(R.drawable.hdg_02);
                break;
            case 3:
                altFlagIcon.setImageResource(R.drawable.hdg_03);
                break;
            case 4:
                altFlagIcon.setImageResource(R.drawable.hdg_04);
                break;
            case 5:
                altFlagIcon.setImageResource(R.drawable.hdg_05);
                break;
            case 6:
                altFlagIcon.setImageResource(R.drawable.hdg_06);
                break;
            case 7:
                altFlagIcon.setImageResource(R.drawable.hdg_07);
                break;
            case 8:
                altFlagIcon.setImageResource(R.drawable.hdg_08);
                break;
            case 9:
                altFlagIcon.setImageResource(R.drawable.hdg_09);
                break;
        }

        // Compass panel
        float rotation = (float) Integer.parseInt(heading) - (float) Integer.parseInt(dialOffset) / 100f;
        // Only the offset is scaled before subtracting: heading "090" with dialOffset "250" gives
        // 90 - 2.5 = 87.5 degrees.
        compassDial.setRotation(rotation);
    }

    // Airspeed
    private void updateAirspeed() {

        // Airspeed must be at least three digit characters. Only the first three are shown, e.g.
        // "145" gives 1, 4, 5.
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
     * Scrolls the vertical speed tape to match codeGText, scaled to the current tape height.
     */
    private void updateVerticalSpeed() {

        // The value arrives as an unsigned byte; map it back to a signed one
        int verticalSpeedValue = Integer.parseInt(codeGText);
        // e.g. 200 becomes 200 - 256 = -56, while 100 stays 100.
        if (verticalSpeedValue > 127) {
            verticalSpeedValue = verticalSpeedValue - 256;
        }

        // Flips the sign and scales by 0.99, e.g. -56 gives round(55.44) = 55.
        int scrollLimit = (int) Math.round(verticalSpeedValue * -0.99);
        // The float product is rounded back to whole pixels, e.g. 55 with tapeScale 586 gives
        // round(27.5) = 28.
        scrollLimit = Math.round(scrollLimit * tapeScale / 1172.0F);

        // scrollTo sets an absolute offset, so repeated calls do not add up.
        ilsNeed.scrollTo(0, scrollLimit);
    }

    /**
     * Shows three distance digits above 19 and blanks the display otherwise.
     */
    private void updateDme() {
        // The whole string is parsed first, so values 0 to 19 take the blank branch and are never
        // split into digits.
        if (Integer.parseInt(dmeValue) > 19) {
            // e.g. "125" gives digits 1, 2 and 5, with the punctuation image set between the
            // hundreds and tens.
            int dmeHundredsValue = Integer.parseInt(dmeValue.substring(0, 1));
            int dmeTensValue = Integer.parseInt(dmeValue.substring(1, 2));
            int dmeOnesValue = Integer.parseInt(dmeValue.substring(2, 3));

            // Narrow
            dmeNarrowIcon.setImageResource(R.drawable.nar_m);

            // Hundreds
            switch (dmeHundredsValue) {
                case 0:
                    dmeHundreds.setImageResource(R.drawable.dpfd_00);
                    break;
                case 1:
                    dmeHundreds.setImageResource(R.drawable.dpfd_01);
                    break;
                case 2:
                    dmeHundreds.setImageResource(R.drawable.dpfd_02);
                    break;
                case 3:
                    dmeHundreds.setImageResource(R.drawable.dpfd_03);
                    break;
                case 4:
                    dmeHundreds.setImageResource(R.drawable.dpfd_04);
                    break;
                case 5:
                    dmeHundreds.setImageResource(R.drawable.dpfd_05);
                    break;
                case 6:
                    dmeHundreds.setImageResource(R.drawable.dpfd_06);
                    break;
                case 7:
                    dmeHundreds.setImageResource(R.drawable.dpfd_07);
                    break;
                case 8:
                    dmeHundreds.setImageResource(R.drawable.dpfd_08);
                    break;
                case 9:
                    dmeHundreds.setImageResource(R.drawable.dpfd_09);
                    break;
            }

            // punctuation
            dmePunctuation.setImageResource(R.drawable.nar_pun);

            // Tens
            switch (dmeTensValue) {
                case 0:
                    dmeTens.setImageResource(R.drawable.dpfd_00);
                    break;
                case 1:
                    dmeTens.setImageResource(R.drawable.dpfd_01);
                    break;
                case 2:
                    dmeTens.setImageResource(R.drawable.dpfd_02);
                    break;
                case 3:
                    dmeTens.setImageResource(R.drawable.dpfd_03);
                    break;
                case 4:
                    dmeTens.setImageResource(R.drawable.dpfd_04);
                    break;
                case 5:
                    dmeTens.setImageResource(R.drawable.dpfd_05);
                    break;
                case 6:
                    dmeTens.setImageResource(R.drawable.dpfd_06);
                    break;
                case 7:
                    dmeTens.setImageResource(R.drawable.dpfd_07);
                    break;
                case 8:
                    dmeTens.setImageResource(R.drawable.dpfd_08);
                    break;
                case 9:
                    dmeTens.setImageResource(R.drawable.dpfd_09);
                    break;
            }

            // ONES
            switch (dmeOnesValue) {
                case 0:
                    dmeOnes.setImageResource(R.drawable.dpfd_00);
                    break;
                case 1:
                    dmeOnes.setImageResource(R.drawable.dpfd_01);
                    break;
                case 2:
                    dmeOnes.setImageResource(R.drawable.dpfd_02);
                    break;
                case 3:
                    dmeOnes.setImageResource(R.drawable.dpfd_03);
                    break;
                case 4:
                    dmeOnes.setImageResource(R.drawable.dpfd_04);
                    break;
                case 5:
                    dmeOnes.setImageResource(R.drawable.dpfd_05);
                    break;
                case 6:
                    dmeOnes.setImageResource(R.drawable.dpfd_06);
                    break;
                case 7:
                    dmeOnes.setImageResource(R.drawable.dpfd_07);
                    break;
                case 8:
                    dmeOnes.setImageResource(R.drawable.dpfd_08);
                    break;
                case 9:
                    dmeOnes.setImageResource(R.drawable.dpfd_09);
                    break;
            }
        } else {
            // narrow icon
            dmeNarrowIcon.setImageResource(R.drawable.dpfd_off);

            // Hundreds
            dmeHundreds.setImageResource(R.drawable.dpfd_off);

            // punctuation
            dmePunctuation.setImageResource(R.drawable.dpfd_off);

            // Tens
            dmeTens.setImageResource(R.drawable.dpfd_off);
        }
    }

    /**
     * Decides whether the vertical speed needle is shown. Either override below wins over
     * codeHText.
     */
    private void updateVerticalSpeedVisibility() {
        // Parsed before the overrides, so codeHText must hold a number even when it will be
        // ignored.
        int visGStateActual = Integer.parseInt(codeHText);

        if (displaySource == 1)
            visGStateActual = 0;

        if (!nav1Enabled)
            visGStateActual = 0;

        // Only 0 and 1 change the visibility. Other values keep the previous state.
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
     * Shows the four-digit course from the source picked by displaySource, or the off images for
     * "0000".
     */
    private void updateCourse() {

        String course;

        // Any displaySource other than 0, not just 1, reads codeEText.
        if (displaySource == 0)
            course = codeMText;
        else
            course = codeEText;

        // Exact text match: only "0000" counts as off, while "000" or "0" go through digit parsing
        // and throw.
        if (course.equals("0000")) {    //  OFF
            barImage.setImageResource(R.drawable.crs_gui);
            courseTens.setImageResource(R.drawable.crs_gui);
            badgeImage.setImageResource(R.drawable.crs_gui);
            // The punctuation image is set in both branches, so it stays visible while the course
            // is off.
            coursePunctuation.setImageResource(R.drawable.crs_pun);
            compassImage.setImageResource(R.drawable.crs_gui);
            dmeFlag.setImageResource(R.drawable.flagnav_off);
        } else {
            // Four digits are read as hundreds, tens, ones and tenths, e.g. "1234" shows 1, 2, 3
            // and 4 after the punctuation.
            int courseHundredsValue = Integer.parseInt(course.substring(0, 1));
            int courseTensValue = Integer.parseInt(course.substring(1, 2));
            int courseOnesValue = Integer.parseInt(course.substring(2, 3));
            int courseTenths = Integer.parseInt(course.substring(3, 4));

            // CRS Hundreds
            switch (courseHundredsValue) {
                case 0:
                    barImage.setImageResource(R.drawable.crs_00);
                    break;
                case 1:
                    barImage.setImageResource(R.drawable.crs_01);
                    break;
                case 2:
                    barImage.setImageResource(R.drawable.crs_02);
                    break;
                case 3:
                    barImage.setImageResource(R.drawable.crs_03);
                    break;
                case 4:
                    barImage.setImageResource(R.drawable.crs_04);
                    break;
                case 5:
                    barImage.setImageResource(R.drawable.crs_05);
                    break;
                case 6:
                    barImage.setImageResource(R.drawable.crs_06);
                    break;
                case 7:
                    barImage.setImageResource(R.drawable.crs_07);
                    break;
                case 8:
                    barImage.setImageResource(R.drawable.crs_08);
                    break;
                case 9:
                    barImage.setImageResource(R.drawable.crs_09);
                    break;
            }

            // CRS Tens
            switch (courseTensValue) {
                case 0:
                    courseTens.setImageResource(R.drawable.crs_00);
                    break;
                case 1:
                    courseTens.setImageResource(R.drawable.crs_01);
                    break;
                case 2:
                    courseTens.setImageResource(R.drawable.crs_02);
                    break;
                case 3:
                    courseTens.setImageResource(R.drawable.crs_03);
                    break;
                case 4:
                    courseTens.setImageResource(R.drawable.crs_04);
                    break;
                case 5:
                    courseTens.setImageResource(R.drawable.crs_05);
                    break;
                case 6:
                    courseTens.setImageResource(R.drawable.crs_06);
                    break;
                case 7:
                    courseTens.setImageResource(R.drawable.crs_07);
                    break;
                case 8:
                    courseTens.setImageResource(R.drawable.crs_08);
                    break;
                case 9:
                    courseTens.setImageResource(R.drawable.crs_09);
                    break;
            }

            // CRS Ones
            switch (courseOnesValue) {
                case 0:
                    badgeImage.setImageResource(R.drawable.crs_00);
                    break;
                case 1:
                    badgeImage.setImageResource(R.drawable.crs_01);
                    break;
                case 2:
                    badgeImage.setImageResource(R.drawable.crs_02);
                    break;
                case 3:
                    badgeImage.setImageResource(R.drawable.crs_03);
                    break;
                case 4:
                    badgeImage.setImageResource(R.drawable.crs_04);
                    break;
                case 5:
                    badgeImage.setImageResource(R.drawable.crs_05);
                    break;
                case 6:
                    badgeImage.setImageResource(R.drawable.crs_06);
                    break;
                case 7:
                    badgeImage.setImageResource(R.drawable.crs_07);
                    break;
                case 8:
                    badgeImage.setImageResource(R.drawable.crs_08);
                    break;
                case 9:
                    badgeImage.setImageResource(R.drawable.crs_09);
                    break;
            }

            // CRS Punctuation
            coursePunctuation.setImageResource(R.drawable.crs_pun);

            // CRS Tenths
            switch (courseTenths) {
                case 0:
                    compassImage.setImageResource(R.drawable.crs_00);
                    break;
                case 1:
                    compassImage.setImageResource(R.drawable.crs_01);
                    break;
                case 2:
                    compassImage.setImageResource(R.drawable.crs_02);
                    break;
                case 3:
                    compassImage.setImageResource(R.drawable.crs_03);
                    break;
                case 4:
                    compassImage.setImageResource(R.drawable.crs_04);
                    break;
                case 5:
                    compassImage.setImageResource(R.drawable.crs_05);
                    break;
                case 6:
                    compassImage.setImageResource(R.drawable.crs_06);
                    break;
                case 7:
                    compassImage.setImageResource(R.drawable.crs_07);
                    break;
                case 8:
                    compassImage.setImageResource(R.drawable.crs_08);
                    break;
                case 9:
                    compassImage.setImageResource(R.drawable.crs_09);
                    break;
            }

            // VOR1 indicators
            abcVor1Indicator12.setImageResource(R.drawable.abc_vor1_n);
            abcVor1Indicator13.setImageResource(R.drawable.abc_vor1_m);

            // Navigation flag
            dmeFlag.setImageResource(R.drawable.flagnav_act1);
        }
    }

}
