package com.lorridex.fsradiopanel;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.lorridex.fsradiopanel.trial.R;

/**
 * Fragment that draws panel values as one image per digit or letter. Each update method picks its
 * input by displaySource and overwrites every view it owns, so no image from the previous source
 * stays on screen.
 */
@SuppressLint("ClickableViewAccessibility")
public class RadioPanelFragment2 extends Fragment {

	//// UI Elements
	private ImageView bottomImage;
	private ImageView bezelImage;
	private ImageView extraImageD;
	private ImageView dialNeedle2;
	private ImageView courseNeedle;

	private ImageView crsIndicator1;
	private ImageView crsIndicator2;
	private ImageView crsIndicator3;
	private ImageView crsIndicator4;

	private ImageView crsIndicator9;
	private ImageView crsIndicator10;
	private ImageView crsIndicator11;

	private ImageView crsIndicator17;

	private ImageView abcVor1Indicator1;
	private ImageView abcVor1Indicator2;
	private ImageView abcVor1Indicator3;
	private ImageView abcVor1Indicator4;
	private ImageView abcVor1Indicator5;
	private ImageView abcVor1Indicator6;
	private ImageView abcVor1Indicator7;
	private ImageView abcVor1Indicator8;

	private ImageView abcVor1Indicator9;
	private ImageView abcVor1Indicator10;
	private ImageView abcVor1Indicator11;

	private ImageView badgeImage;

	//// Layouts
	private LinearLayout bottomLayout;
	private LinearLayout layoutN;

	//// Global variables
	private String altCode;

	/**
	 * Whole seconds as decimal text, read only when displaySource is 0. The exact value 1000 is
	 * not converted.
	 */
	private String codeNText;

	/**
	 * Read by updateCodeDisplay and must hold at least five characters. Anything past the fifth is
	 * ignored.
	 */
	private String codeKText;
	private String codeDText;

	private int displaySource; // 0 = codeN & codeK, 1 = codeH & codeD

	/**
	 * Whole seconds as decimal text, read when displaySource is not 0. The exact value 5940 is not
	 * converted.
	 */
	private String codeHText2;

	/**
	 * Three decimal digits, read only when displaySource is 0. The exact string "000" is shown as
	 * crs_gui in every digit view.
	 */
	private String codeLText;

	// Shows a time given in seconds as HHMM; hours above 99 are capped at 99:59
	private void updateTimeDisplay() {

		// Starts at the cap, so when hours exceed 99 the hours part stays 99 while the minutes are
		// forced to 59.
		int time1 = 99;
		int time2;

		String time;
		int time3;
		int time4;
		int time5;
		int time6;

		// Any value other than 0 takes the second branch, not just 1.
		if (displaySource == 0) {

			// Throws NumberFormatException if the text is null or not an integer. Negative seconds
			// put a '-' into the four-character string, and the digit parse below then throws.
			int seconds = Integer.parseInt(codeNText);

			// Only this exact value skips the conversion. Converted, 1000 would read 0016, so a
			// real 1000 seconds is never shown as digits.
			if (seconds == 1000) {

				crsIndicator17.setImageResource(R.drawable.crs_gui);
				crsIndicator1.setImageResource(R.drawable.crs_gui);
				crsIndicator2.setImageResource(R.drawable.crs_pus);
				crsIndicator3.setImageResource(R.drawable.crs_gui);
				crsIndicator4.setImageResource(R.drawable.crs_gui);
				abcVor1Indicator1.setImageResource(R.drawable.abc_vor1_e);
				abcVor1Indicator2.setImageResource(R.drawable.abc_vor1_t);
				abcVor1Indicator3.setImageResource(R.drawable.abc_vor1_e);

			} else {

				// Worked example: 5430 s gives 90 min, then 1 h and 30 min, displayed as "0130".
				int time11 = seconds / 60;

				int time12 = time11 / 60;
				time2 = time11 % 60;

				// For example, 360000 s is 100 h, so the display shows "9959" instead of an hours
				// value that would need three digits.
				if (time12 > 99) {
					time2 = 59;
				} else {
					time1 = time12;
				}

				String hours = Integer.toString(time1);
				String minutes = Integer.toString(time2);

				// Minutes are 0–59 and hours are 0–99 here, so each part is padded to exactly two
				// digits and the string is always four characters long.
				if (minutes.length() == 1) {
					minutes = "0" + minutes;
				}

				if (hours.length() == 1) {
					hours = "0" + hours;
				}

				time = hours + minutes;

				// These substrings cannot go out of range because the length is fixed at four.
				// Each piece is a single digit from 0 to 9.
				time3 = Integer.parseInt(time.substring(0, 1));
				time4 = Integer.parseInt(time.substring(1, 2));
				time5 = Integer.parseInt(time.substring(2, 3));
				time6 = Integer.parseInt(time.substring(3, 4));

				// Every digit from 0 to 9 has a case, so each view always gets a new image.
				// crsIndicator17 shows the hours tens digit and crsIndicator1 shows the hours
				// units digit.
				switch (time3) {

					case 0:

						crsIndicator17.setImageResource(R.drawable.crs_00);

						break;

					case 1:

						crsIndicator17.setImageResource(R.drawable.crs_01);

						break;

					case 2:

						crsIndicator17.setImageResource(R.drawable.crs_02);

						break;

					case 3:

						crsIndicator17.setImageResource(R.drawable.crs_03);

						break;

					case 4:

						crsIndicator17.setImageResource(R.drawable.crs_04);

						break;

					case 5:

						crsIndicator17.setImageResource(R.drawable.crs_05);

						break;

					case 6:

						crsIndicator17.setImageResource(R.drawable.crs_06);

						break;

					case 7:

						crsIndicator17.setImageResource(R.drawable.crs_07);

						break;

					case 8:

						crsIndicator17.setImageResource(R.drawable.crs_08);

						break;

					case 9:

						crsIndicator17.setImageResource(R.drawable.crs_09);

						break;
				}

				switch (time4) {

					case 0:

						crsIndicator1.setImageResource(R.drawable.crs_00);

						break;

					case 1:

						crsIndicator1.setImageResource(R.drawable.crs_01);

						break;

					case 2:

						crsIndicator1.setImageResource(R.drawable.crs_02);

						break;

					case 3:

						crsIndicator1.setImageResource(R.drawable.crs_03);

						break;

					case 4:

						crsIndicator1.setImageResource(R.drawable.crs_04);

						break;

					case 5:

						crsIndicator1.setImageResource(R.drawable.crs_05);

						break;

					case 6:

						crsIndicator1.setImageResource(R.drawable.crs_06);

						break;

					case 7:

						crsIndicator1.setImageResource(R.drawable.crs_07);

						break;

					case 8:

						crsIndicator1.setImageResource(R.drawable.crs_08);

						break;

					case 9:

						crsIndicator1.setImageResource(R.drawable.crs_09);

						break;
				}

				// crsIndicator2 never shows a digit. It gets crs_pus in every branch, including
				// the unconverted one.
				crsIndicator2.setImageResource(R.drawable.crs_pus);

				switch (time5) {

					case 0:

						crsIndicator3.setImageResource(R.drawable.crs_00);

						break;

					case 1:

						crsIndicator3.setImageResource(R.drawable.crs_01);

						break;

					case 2:

						crsIndicator3.setImageResource(R.drawable.crs_02);

						break;

					case 3:

						crsIndicator3.setImageResource(R.drawable.crs_03);

						break;

					case 4:

						crsIndicator3.setImageResource(R.drawable.crs_04);

						break;

					case 5:

						crsIndicator3.setImageResource(R.drawable.crs_05);

						break;

					case 6:

						crsIndicator3.setImageResource(R.drawable.crs_06);

						break;

					case 7:

						crsIndicator3.setImageResource(R.drawable.crs_07);

						break;

					case 8:

						crsIndicator3.setImageResource(R.drawable.crs_08);

						break;

					case 9:

						crsIndicator3.setImageResource(R.drawable.crs_09);

						break;
				}

				switch (time6) {

					case 0:

						crsIndicator4.setImageResource(R.drawable.crs_00);

						break;

					case 1:

						crsIndicator4.setImageResource(R.drawable.crs_01);

						break;

					case 2:

						crsIndicator4.setImageResource(R.drawable.crs_02);

						break;

					case 3:

						crsIndicator4.setImageResource(R.drawable.crs_03);

						break;

					case 4:

						crsIndicator4.setImageResource(R.drawable.crs_04);

						break;

					case 5:

						crsIndicator4.setImageResource(R.drawable.crs_05);

						break;

					case 6:

						crsIndicator4.setImageResource(R.drawable.crs_06);

						break;

					case 7:

						crsIndicator4.setImageResource(R.drawable.crs_07);

						break;

					case 8:

						crsIndicator4.setImageResource(R.drawable.crs_08);

						break;

					case 9:

						crsIndicator4.setImageResource(R.drawable.crs_09);

						break;
				}

				// These three labels are set the same way in the unconverted branch, so they do
				// not depend on the value.
				abcVor1Indicator1.setImageResource(R.drawable.abc_vor1_e);
				abcVor1Indicator2.setImageResource(R.drawable.abc_vor1_t);
				abcVor1Indicator3.setImageResource(R.drawable.abc_vor1_e);

			}

		} else {

			// The same conversion as above, but with a different unconverted value. Converted,
			// 5940 s would read 0139.
			int seconds = Integer.parseInt(codeHText2);

			if (seconds == 5940) {

				crsIndicator17.setImageResource(R.drawable.crs_gui);
				crsIndicator1.setImageResource(R.drawable.crs_gui);
				crsIndicator2.setImageResource(R.drawable.crs_pus);
				crsIndicator3.setImageResource(R.drawable.crs_gui);
				crsIndicator4.setImageResource(R.drawable.crs_gui);
				abcVor1Indicator1.setImageResource(R.drawable.abc_vor1_e);
				abcVor1Indicator2.setImageResource(R.drawable.abc_vor1_t);
				abcVor1Indicator3.setImageResource(R.drawable.abc_vor1_e);

			} else {

				int time11 = seconds / 60;

				int time12 = time11 / 60;
				time2 = time11 % 60;

				if (time12 > 99) {
					time2 = 59;
				} else {
					time1 = time12;
				}

				String hours = Integer.toString(time1);
				String minutes = Integer.toString(time2);

				if (minutes.length() == 1) {
					minutes = "0" + minutes;
				}

				if (hours.length() == 1) {
					hours = "0" + hours;
				}

				time = hours + minutes;

				time3 = Integer.parseInt(time.substring(0, 1));
				time4 = Integer.parseInt(time.substring(1, 2));
				time5 = Integer.parseInt(time.substring(2, 3));
				time6 = Integer.parseInt(time.substring(3, 4));

				// Same digit-to-image mapping and view order as the first branch.
				switch (time3) {

					case 0:

						crsIndicator17.setImageResource(R.drawable.crs_00);

						break;

					case 1:

						crsIndicator17.setImageResource(R.drawable.crs_01);

						break;

					case 2:

						crsIndicator17.setImageResource(R.drawable.crs_02);

						break;

					case 3:

						crsIndicator17.setImageResource(R.drawable.crs_03);

						break;

					case 4:

						crsIndicator17.setImageResource(R.drawable.crs_04);

						break;

					case 5:

						crsIndicator17.setImageResource(R.drawable.crs_05);

						break;

					case 6:

						crsIndicator17.setImageResource(R.drawable.crs_06);

						break;

					case 7:

						crsIndicator17.setImageResource(R.drawable.crs_07);

						break;

					case 8:

						crsIndicator17.setImageResource(R.drawable.crs_08);

						break;

					case 9:

						crsIndicator17.setImageResource(R.drawable.crs_09);

						break;
				}

				switch (time4) {

					case 0:

						crsIndicator1.setImageResource(R.drawable.crs_00);

						break;

					case 1:

						crsIndicator1.setImageResource(R.drawable.crs_01);

						break;

					case 2:

						crsIndicator1.setImageResource(R.drawable.crs_02);

						break;

					case 3:

						crsIndicator1.setImageResource(R.drawable.crs_03);

						break;

					case 4:

						crsIndicator1.setImageResource(R.drawable.crs_04);

						break;

					case 5:

						crsIndicator1.setImageResource(R.drawable.crs_05);

						break;

					case 6:

						crsIndicator1.setImageResource(R.drawable.crs_06);

						break;

					case 7:

						crsIndicator1.setImageResource(R.drawable.crs_07);

						break;

					case 8:

						crsIndicator1.setImageResource(R.drawable.crs_08);

						break;

					case 9:

						crsIndicator1.setImageResource(R.drawable.crs_09);

						break;
				}

				crsIndicator2.setImageResource(R.drawable.crs_pus);

				switch (time5) {

					case 0:

						crsIndicator3.setImageResource(R.drawable.crs_00);

						break;

					case 1:

						crsIndicator3.setImageResource(R.drawable.crs_01);

						break;

					case 2:

						crsIndicator3.setImageResource(R.drawable.crs_02);

						break;

					case 3:

						crsIndicator3.setImageResource(R.drawable.crs_03);

						break;

					case 4:

						crsIndicator3.setImageResource(R.drawable.crs_04);

						break;

					case 5:

						crsIndicator3.setImageResource(R.drawable.crs_05);

						break;

					case 6:

						crsIndicator3.setImageResource(R.drawable.crs_06);

						break;

					case 7:

						crsIndicator3.setImageResource(R.drawable.crs_07);

						break;

					case 8:

						crsIndicator3.setImageResource(R.drawable.crs_08);

						break;

					case 9:

						crsIndicator3.setImageResource(R.drawable.crs_09);

						break;
				}

				switch (time6) {

					case 0:

						crsIndicator4.setImageResource(R.drawable.crs_00);

						break;

					case 1:

						crsIndicator4.setImageResource(R.drawable.crs_01);

						break;

					case 2:

						crsIndicator4.setImageResource(R.drawable.crs_02);

						break;

					case 3:

						crsIndicator4.setImageResource(R.drawable.crs_03);

						break;

					case 4:

						crsIndicator4.setImageResource(R.drawable.crs_04);

						break;

					case 5:

						crsIndicator4.setImageResource(R.drawable.crs_05);

						break;

					case 6:

						crsIndicator4.setImageResource(R.drawable.crs_06);

						break;

					case 7:

						crsIndicator4.setImageResource(R.drawable.crs_07);

						break;

					case 8:

						crsIndicator4.setImageResource(R.drawable.crs_08);

						break;

					case 9:

						crsIndicator4.setImageResource(R.drawable.crs_09);

						break;
				}

				abcVor1Indicator1.setImageResource(R.drawable.abc_vor1_e);
				abcVor1Indicator2.setImageResource(R.drawable.abc_vor1_t);
				abcVor1Indicator3.setImageResource(R.drawable.abc_vor1_e);

			}

		}

	}

	/**
	 * Shows the first five characters of codeKText, or of codeDText when displaySource is not 0. A
	 * code shorter than five characters throws StringIndexOutOfBoundsException, and a null code
	 * throws NullPointerException.
	 */
	private void updateCodeDisplay() {

		String code;

		if (displaySource == 0) {

			code = codeKText;
		} else {
			code = codeDText;
		}

		// One character of the code per view
		RadioPanelUtils.showCharacter(code.substring(0, 1), "abc_vor1", abcVor1Indicator4);
		RadioPanelUtils.showCharacter(code.substring(1, 2), "abc_vor1", abcVor1Indicator5);
		RadioPanelUtils.showCharacter(code.substring(2, 3), "abc_vor1", abcVor1Indicator6);
		RadioPanelUtils.showCharacter(code.substring(3, 4), "abc_vor1", abcVor1Indicator7);
		RadioPanelUtils.showCharacter(code.substring(4, 5), "abc_vor1", abcVor1Indicator8);
	}

	/**
	 * Fills three digit views and three label views. Only source 0 reads codeLText, so that field
	 * may still be unset while displaySource is not 0.
	 */
	private void updateZoneDisplay() {

		if (displaySource == 0) {
			// The match is on the exact string. For example, "0000" is not equal to "000", so it
			// falls through and shows crs_00 three times.
			if (codeLText.equals("000")) {
				crsIndicator9.setImageResource(R.drawable.crs_gui);
				crsIndicator10.setImageResource(R.drawable.crs_gui);
				crsIndicator11.setImageResource(R.drawable.crs_gui);
				abcVor1Indicator9.setImageResource(R.drawable.abc_vor1_r);
				abcVor1Indicator10.setImageResource(R.drawable.abc_vor1_d);
				abcVor1Indicator11.setImageResource(R.drawable.abc_vor1_l);
			} else {
				// codeLText needs at least three digit characters. A shorter string throws
				// StringIndexOutOfBoundsException and a non-digit throws NumberFormatException.
				// Characters after the third are ignored.
				int updZ1 = Integer.parseInt(codeLText.substring(0, 1));
				int updZ2 = Integer.parseInt(codeLText.substring(1, 2));
				int updZ3 = Integer.parseInt(codeLText.substring(2, 3));

				switch (updZ1) {

					case 0:

						crsIndicator9.setImageResource(R.drawable.crs_00);

						break;

					case 1:

						crsIndicator9.setImageResource(R.drawable.crs_01);

						break;

					case 2:

						crsIndicator9.setImageResource(R.drawable.crs_02);

						break;

					case 3:

						crsIndicator9.setImageResource(R.drawable.crs_03);

						break;

					case 4:

						crsIndicator9.setImageResource(R.drawable.crs_04);

						break;

					case 5:

						crsIndicator9.setImageResource(R.drawable.crs_05);

						break;

					case 6:

						crsIndicator9.setImageResource(R.drawable.crs_06);

						break;

					case 7:

						crsIndicator9.setImageResource(R.drawable.crs_07);

						break;

					case 8:

						crsIndicator9.setImageResource(R.drawable.crs_08);

						break;

					case 9:

						crsIndicator9.setImageResource(R.drawable.crs_09);

						break;
				}

				switch (updZ2) {

					case 0:

						crsIndicator10.setImageResource(R.drawable.crs_00);

						break;

					case 1:

						crsIndicator10.setImageResource(R.drawable.crs_01);

						break;

					case 2:

						crsIndicator10.setImageResource(R.drawable.crs_02);

						break;

					case 3:

						crsIndicator10.setImageResource(R.drawable.crs_03);

						break;

					case 4:

						crsIndicator10.setImageResource(R.drawable.crs_04);

						break;

					case 5:

						crsIndicator10.setImageResource(R.drawable.crs_05);

						break;

					case 6:

						crsIndicator10.setImageResource(R.drawable.crs_06);

						break;

					case 7:

						crsIndicator10.setImageResource(R.drawable.crs_07);

						break;

					case 8:

						crsIndicator10.setImageResource(R.drawable.crs_08);

						break;

					case 9:

						crsIndicator10.setImageResource(R.drawable.crs_09);

						break;
				}

				switch (updZ3) {

					case 0:

						crsIndicator11.setImageResource(R.drawable.crs_00);

						break;

					case 1:

						crsIndicator11.setImageResource(R.drawable.crs_01);

						break;

					case 2:

						crsIndicator11.setImageResource(R.drawable.crs_02);

						break;

					case 3:

						crsIndicator11.setImageResource(R.drawable.crs_03);

						break;

					case 4:

						crsIndicator11.setImageResource(R.drawable.crs_04);

						break;

					case 5:

						crsIndicator11.setImageResource(R.drawable.crs_05);

						break;

					case 6:

						crsIndicator11.setImageResource(R.drawable.crs_06);

						break;

					case 7:

						crsIndicator11.setImageResource(R.drawable.crs_07);

						break;

					case 8:

						crsIndicator11.setImageResource(R.drawable.crs_08);

						break;

					case 9:

						crsIndicator11.setImageResource(R.drawable.crs_09);

						break;
				}

				// The labels match those in the "000" branch, so only the digit views differ
				// between the two cases.
				abcVor1Indicator9.setImageResource(R.drawable.abc_vor1_r);
				abcVor1Indicator10.setImageResource(R.drawable.abc_vor1_d);
				abcVor1Indicator11.setImageResource(R.drawable.abc_vor1_l);
			}
		} else {
			// For the second source, the digit views show abc_vor1 letter images instead of crs
			// digits, and all three label views are set to abc_vor1_off.
			crsIndicator9.setImageResource(R.drawable.abc_vor1_g);
			crsIndicator10.setImageResource(R.drawable.abc_vor1_p);
			crsIndicator11.setImageResource(R.drawable.abc_vor1_s);
			abcVor1Indicator9.setImageResource(R.drawable.abc_vor1_off);
			abcVor1Indicator10.setImageResource(R.drawable.abc_vor1_off);
			abcVor1Indicator11.setImageResource(R.drawable.abc_vor1_off);
		}
	}

}
