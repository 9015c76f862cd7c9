package com.lorridex.fsradiopanel;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.lorridex.fsradiopanel.trial.R;

@SuppressLint("ClickableViewAccessibility")
public class RadioPanelFragment2 extends Fragment {

    /**
     * altDig01 to altDig04 take characters 0 to 3 of segmentJText in order; altDig05 takes none.
     */
    private ImageView altDig01;
    private ImageView altDig02;
    private ImageView altDig03;
    private ImageView altDig04;
    private ImageView altDig05;

    private String segmentJText;

    private LinearLayout layout;


    // Shows the first four digits of segmentJText as digit images; a leading zero shows the flag image.
    private void updateDisplay() {

        // segmentJText must be non-null, hold at least four characters, and start with four
        // digits. A shorter string throws StringIndexOutOfBoundsException, and a non-digit such as
        // a space or sign throws NumberFormatException.
        int chiffre1 = Integer.parseInt(segmentJText.substring(0, 1));
        int chiffre2 = Integer.parseInt(segmentJText.substring(1, 2));
        int chiffre3 = Integer.parseInt(segmentJText.substring(2, 3));
        int chiffre4 = Integer.parseInt(segmentJText.substring(3, 4));

        // Only this first digit maps 0 to ias_flg; the later digits map 0 to ias_00.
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
            // Each value comes from parsing one character, so it is always 0-9 here. This default
            // and the missing ones in the other switches are never reached.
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

        // Must run after the chiffre2 switch so it replaces the ias_00 set there. Both digits are
        // 0-9, so the sum is zero only when both are zero. For example, "0045" shows flag, flag,
        // 4, 5, while "0345" shows flag, 3, 4, 5.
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

        // The fifth image is always ias_00 and never comes from the text. Characters after index 3
        // are ignored, so "12345" shows 1, 2, 3, 4, 0.
        altDig05.setImageResource(R.drawable.ias_00);


    }
}
