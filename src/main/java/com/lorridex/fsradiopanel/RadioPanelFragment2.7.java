package com.lorridex.fsradiopanel;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.lorridex.fsradiopanel.trial.R;

import app.database.DatabaseManager;

/**
 * Fragment for a cockpit panel built from image indicators. Each panel button flags a switch,
 * stops the refresh thread and passes its panel code to the callback.
 */
@SuppressLint("ClickableViewAccessibility")
public class RadioPanelFragment2 extends Fragment {
	private ImageView mRwAn;
	private ImageView overlay3;
	private ImageView crsDigit14;
	private ImageView adfLetter3;
	private ImageView bandaDesVset;
	private ImageView fdAnun;
	private ImageView crsDigit15;
	private ImageView adfLetter4;
	private ImageView ccAnun;
	private ImageView overlay5;
	private ImageView crsDigit16;
	private ImageView adfLetter5;
	private ImageView crsDigit17;
	private ImageView dpfdLight1;
	private ImageView overlay6;
	private ImageView vor1Letter11;
	private ImageView airspeedHundreds;
	private ImageView dpfdLight2;
	private ImageView vor1Letter12;
	private ImageView adfDigit1;
	private ImageView airspeedTens;
	private ImageView dpfdLight3;
	private ImageView overlay7;
	private ImageView vor1Letter13;
	private ImageView adfDigit2;
	private ImageView airspeedOnes;
	private ImageView dpfdLight4;
	private ImageView adfDigit3;
	private ImageView dpfdLight5;
	private ImageView overlay8;
	private ImageView vor2Letter1;
	private ImageView adfLetter7;
	private ImageView vor1Letter1;
	private ImageView adfLetter8;
	private ImageView vor1Letter2;
	private ImageView adfLetter9;
	private ImageView tapaUpAceBanda;
	private ImageView vor1Letter3;
	private ImageView overlay9;
	private ImageView vor1Letter4;
	private ImageView btnNav1;
	private ImageView lowerScrollView;
	private ImageView vor1Letter5;
	private ImageView overlay10;
	private ImageView btnNav2;
	private ImageView dpfdLight6;
	private ImageView vtsDigit1;
	private ImageView dpfdLight7;
	private ImageView vtsDigit2;
	private ImageView vor2Digit6;
	private ImageView btnAdf;
	private ImageView altitudeTape;
	private ImageView dpfdLight8;
	private ImageView vtsDigit3;
	private ImageView vor2Digit7;
	private ImageView dpfdLight9;
	private ImageView vor2Digit8;
	private ImageView dpfdLight16;
	private ImageView flapStripT0;
	private ImageView dpfdLight10;
	private ImageView iasDigit1;
	private ImageView vor2Letter10;
	private ImageView dpfdLight17;
	private ImageView iasDigit2;
	private ImageView vor2Letter11;
	private ImageView dpfdLight18;
	private ImageView altitudeTapeAux;
	private ImageView dpfdLight11;
	private ImageView iasDigit3;
	private ImageView vor2Letter12;
	private ImageView dpfdLight19;
	private ImageView dpfdLight12;
	private ImageView dpfdLight20;
	private ImageView dpfdLight13;
	private ImageView hdgDigit1;
	private ImageView dpfdLight14;
	private ImageView hdgDigit2;
	private ImageView vor2Digit1;
	private ImageView altBanda;
	private ImageView dpfdLight15;
	private ImageView hdgDigit3;
	private ImageView vor2Digit2;
	private ImageView vtsDigit4;
	private ImageView hdgDigit4;
	private ImageView vor2Digit3;
	private ImageView vtsDigit5;
	private ImageView altGround;
	private ImageView dpfdLight21;
	private ImageView vor2Digit4;
	private ImageView vtsDigit6;
	private ImageView dpfdLight22;
	private ImageView crsDigit1;
	private ImageView vor2Digit5;
	private ImageView vtsDigit7;
	private ImageView dpfdLight23;
	private ImageView crsDigit2;
	private ImageView vor2Letter8;
	/**
	 * Sent with every panel switch request from this fragment.
	 */
	private int comChannel;
	private ImageView dpfdLight24;
	private ImageView crsDigit3;
	private ImageView vor2Letter9;
	private ImageView flag;
	private ImageView apAltDig02;
	private ImageView dpfdLight25;
	private ImageView crsDigit4;
	private ImageView apAltDig03;
	private ImageView dpfdLight26;
	private ImageView apAltDig04;
	private ImageView vor2Digit9;
	private ImageView apAltDig05;
	private ImageView dpfdLight27;
	private ImageView crsDigit10;
	private ImageView vor2Digit10;
	private ImageView apAltDig01;
	private ImageView dpfdLight28;
	private ImageView crsDigit11;
	private ImageView vor2Digit11;
	private ImageView dpfdLight29;
	private ImageView crsDigit12;
	private ImageView vor2Digit12;
	private ImageView altitudeTapeImage;
	private ImageView largePanelImageA;
	private ImageView dpfdLight30;
	private ImageView vor1Letter8;
	private ImageView vor2Digit13;
	private ImageView dpfdLight31;
	private ImageView vor1Letter9;
	private ImageView vor2Letter13;
	private ImageView speedScrollView;
	private ImageView overlay11;
	private ImageView dpfdLight32;
	private ImageView vor1Letter10;
	private ImageView vor2Letter14;
	private ImageView dpfdLight33;
	private LinearLayout panelLayout;
	private ImageView vor2Letter15;
	private ImageView markerScrollView1;
	private ImageView crsDigit5;
	private ImageView vor2Letter7;
	private ImageView centerPanelImage;
	private ImageView crsDigit6;
	private ImageView vor2Letter2;
	/**
	 * Set to true by every panel button and by the trial interstitial path.
	 */
	private boolean panelSwitching;
	private ImageView overlay4;
	private ImageView crsDigit7;
	private ImageView vor2Letter3;
	private ImageView markerScrollView2;
	private ImageView crsDigit8;
	private ImageView vor2Letter4;
	/**
	 * Vertical scale for offsets taken from the 1172-high reference layout.
	 */
	private float tapeScale;
	private ImageView crsDigit9;
	private ImageView vor2Letter5;
	/**
	 * Horizontal scale for positions taken from the 800-wide reference layout.
	 */
	private float displayScaleX;
	private ImageView markerScrollView3;
	private ImageView apAnunF;
	private ImageView vor1Letter6;
	private ImageView vor2Letter6;
	private ImageView apAn1G;
	private ImageView overlay1;
	private ImageView vor1Letter7;
	private ImageView markerScrollView4;
	private ImageView apAn1By;
	private ImageView adfLetter6;
	/**
	 * When null, checkTrialCycle loads it instead of showing it.
	 */
	private r1.a_2 interstitial;
	private ImageView apAn1Bo;
	private ImageView overlay2;
	private ImageView adfLetter1;
	private ImageView markerScrollView5;
	private ImageView apAn1B;
	private ImageView crsDigit13;
	private ImageView adfLetter2;
	/**
	 * Stays null until a refresh thread is assigned, and the button handlers check for that.
	 */
	private Thread refreshThread = null;
	/**
	 * Starts as defaultCallback, so a button press before any other callback is set still has a
	 * target.
	 */
	private PanelCallback callback = defaultCallback;

	// Offsets are scaled from an 800 x 1172 reference layout.
	private void resetCockpitIndicators(){
		// Vertical offsets divide by 1172 and scale by tapeScale. With tapeScale 586 this one is
		// 1433 * 586 / 1172 = 716.5, and Math.round gives 717. At tapeScale 1172 each offset
		// equals its reference value.
		altitudeTapeImage.scrollTo(0, Math.round((1433*tapeScale) / 1172));
		// The speed tape, the five marker strips and bandaDesVset all share the 3033 offset, so
		// they stay at the same scroll position. With tapeScale 586 that is 1516.5, which rounds
		// to 1517.
		speedScrollView.scrollTo(0, Math.round((3033*tapeScale) / 1172));
		markerScrollView1.scrollTo(0, Math.round((3033*tapeScale) / 1172));
		markerScrollView2.scrollTo(0, Math.round((3033*tapeScale) / 1172));
		markerScrollView3.scrollTo(0, Math.round((3033*tapeScale) / 1172));
		markerScrollView4.scrollTo(0, Math.round((3033*tapeScale) / 1172));
		markerScrollView5.scrollTo(0, Math.round((3033*tapeScale) / 1172));
		bandaDesVset.scrollTo(0, Math.round((3033*tapeScale) / 1172));
		// The airspeed readout digits are blanked with the same ias_off image as the IAS digits
		// further down.
		airspeedHundreds.setImageResource(R.drawable.ias_off);
		airspeedTens.setImageResource(R.drawable.ias_off);
		airspeedOnes.setImageResource(R.drawable.ias_off);
		tapaUpAceBanda.scrollTo(0, 0);
		lowerScrollView.scrollTo(0, 0);
		altitudeTape.scrollTo(0, Math.round((330*tapeScale) / 1172));
		// The tape is hidden here but still scrolled, so it already sits at its reset offset when
		// shown again.
		altitudeTape.setVisibility(View.INVISIBLE);
		// The aux tape gets the same 330 offset as altitudeTape, even though altitudeTape is
		// hidden. With tapeScale 586 both scroll to 165.
		altitudeTapeAux.scrollTo(0, Math.round((330*tapeScale) / 1172));
		flapStripT0.setVisibility(View.INVISIBLE);
		altBanda.scrollTo(0, Math.round((685*tapeScale) / 1172));
		altGround.scrollTo(0, 0);
		apAltDig02.setImageResource(R.drawable.ias_off);
		apAltDig03.setImageResource(R.drawable.ias_off);
		apAltDig04.setImageResource(R.drawable.ias_off);
		apAltDig05.setImageResource(R.drawable.ias_off);
		apAltDig01.setImageResource(R.drawable.ias_off);
		// With tapeScale 586 this offset is 633 * 586 / 1172 = 316.5, which rounds to 317.
		largePanelImageA.scrollTo(0, Math.round((633*tapeScale) / 1172));
		// The pivot is scaled like the offsets: Y by tapeScale / 1172 and X by displayScaleX /
		// 800. With displayScaleX 400, pivot X is 265 * 400 / 800 = 132.5, which rounds to 133.
		largePanelImageA.setPivotY(Math.round((183*tapeScale) / 1172));
		largePanelImageA.setPivotX(Math.round((265*displayScaleX) / 800));
		// The rotation turns about the pivot set just above. centerPanelImage is given the same 30
		// degrees without its own pivot.
		largePanelImageA.setRotation(30);
		centerPanelImage.setRotation(30);
		flag.setImageResource(R.drawable.btn_flag_off);
		apAnunF.setImageResource(R.drawable.ap_anun_off);
		apAn1G.setImageResource(R.drawable.ap_anun_off);
		apAn1By.setImageResource(R.drawable.ap_anun_off);
		apAn1Bo.setImageResource(R.drawable.ap_anun_off);
		apAn1B.setImageResource(R.drawable.ap_anun_off);
		mRwAn.setImageResource(R.drawable.ap_anun_off);
		fdAnun.setImageResource(R.drawable.ap_anun_off);
		ccAnun.setImageResource(R.drawable.ap_anun_off);
		dpfdLight1.setImageResource(R.drawable.dpfd_off);
		dpfdLight2.setImageResource(R.drawable.dpfd_off);
		dpfdLight3.setImageResource(R.drawable.dpfd_off);
		dpfdLight4.setImageResource(R.drawable.dpfd_off);
		dpfdLight5.setImageResource(R.drawable.dpfd_off);
		dpfdLight6.setImageResource(R.drawable.dpfd_off);
		dpfdLight7.setImageResource(R.drawable.dpfd_off);
		dpfdLight8.setImageResource(R.drawable.dpfd_off);
		dpfdLight9.setImageResource(R.drawable.dpfd_off);
		dpfdLight10.setImageResource(R.drawable.dpfd_off);
		dpfdLight11.setImageResource(R.drawable.dpfd_off);
		dpfdLight12.setImageResource(R.drawable.dpfd_off);
		dpfdLight13.setImageResource(R.drawable.dpfd_off);
		dpfdLight14.setImageResource(R.drawable.dpfd_off);
		dpfdLight15.setImageResource(R.drawable.dpfd_off);
		dpfdLight16.setImageResource(R.drawable.dpfd_off);
		dpfdLight17.setImageResource(R.drawable.dpfd_off);
		dpfdLight18.setImageResource(R.drawable.dpfd_off);
		dpfdLight19.setImageResource(R.drawable.dpfd_off);
		dpfdLight20.setImageResource(R.drawable.dpfd_off);
		dpfdLight21.setImageResource(R.drawable.dpfd_off);
		dpfdLight22.setImageResource(R.drawable.dpfd_off);
		dpfdLight23.setImageResource(R.drawable.dpfd_off);
		dpfdLight24.setImageResource(R.drawable.dpfd_off);
		dpfdLight25.setImageResource(R.drawable.dpfd_off);
		dpfdLight26.setImageResource(R.drawable.dpfd_off);
		dpfdLight27.setImageResource(R.drawable.dpfd_off);
		dpfdLight28.setImageResource(R.drawable.dpfd_off);
		dpfdLight29.setImageResource(R.drawable.dpfd_off);
		dpfdLight30.setImageResource(R.drawable.dpfd_off);
		dpfdLight31.setImageResource(R.drawable.dpfd_off);
		dpfdLight32.setImageResource(R.drawable.dpfd_off);
		dpfdLight33.setImageResource(R.drawable.dpfd_off);
		iasDigit1.setImageResource(R.drawable.ias_off);
		iasDigit2.setImageResource(R.drawable.ias_off);
		iasDigit3.setImageResource(R.drawable.ias_off);
		hdgDigit1.setImageResource(R.drawable.hdg_off);
		hdgDigit2.setImageResource(R.drawable.hdg_off);
		hdgDigit3.setImageResource(R.drawable.hdg_off);
		hdgDigit4.setImageResource(R.drawable.hdg_off);
		crsDigit1.setImageResource(R.drawable.crs_off);
		crsDigit2.setImageResource(R.drawable.crs_off);
		crsDigit3.setImageResource(R.drawable.crs_off);
		crsDigit4.setImageResource(R.drawable.crs_off);
		vtsDigit1.setImageResource(R.drawable.vts_off);
		vtsDigit2.setImageResource(R.drawable.vts_off);
		vtsDigit3.setImageResource(R.drawable.vts_off);
		vtsDigit4.setImageResource(R.drawable.vts_off);
		vtsDigit5.setImageResource(R.drawable.vts_off);
		vtsDigit6.setImageResource(R.drawable.vts_off);
		vtsDigit7.setImageResource(R.drawable.vts_off);
		vor1Letter1.setImageResource(R.drawable.abc_vor1_off);
		vor1Letter2.setImageResource(R.drawable.abc_vor1_off);
		vor1Letter3.setImageResource(R.drawable.abc_vor1_off);
		vor1Letter4.setImageResource(R.drawable.abc_vor1_off);
		vor1Letter5.setImageResource(R.drawable.abc_vor1_off);
		vor2Letter1.setImageResource(R.drawable.abc_vor2_off);
		crsDigit5.setImageResource(R.drawable.crs_off);
		crsDigit6.setImageResource(R.drawable.crs_off);
		crsDigit7.setImageResource(R.drawable.crs_off);
		crsDigit8.setImageResource(R.drawable.crs_off);
		crsDigit9.setImageResource(R.drawable.crs_off);
		vor1Letter6.setImageResource(R.drawable.abc_vor1_off);
		vor1Letter7.setImageResource(R.drawable.abc_vor1_off);
		crsDigit10.setImageResource(R.drawable.crs_off);
		crsDigit11.setImageResource(R.drawable.crs_off);
		crsDigit12.setImageResource(R.drawable.crs_off);
		vor1Letter8.setImageResource(R.drawable.abc_vor1_off);
		vor1Letter9.setImageResource(R.drawable.abc_vor1_off);
		vor1Letter10.setImageResource(R.drawable.abc_vor1_off);
		crsDigit13.setImageResource(R.drawable.crs_off);
		crsDigit14.setImageResource(R.drawable.crs_off);
		crsDigit15.setImageResource(R.drawable.crs_off);
		crsDigit16.setImageResource(R.drawable.crs_off);
		crsDigit17.setImageResource(R.drawable.crs_off);
		vor1Letter11.setImageResource(R.drawable.abc_vor1_off);
		vor1Letter12.setImageResource(R.drawable.abc_vor1_off);
		vor1Letter13.setImageResource(R.drawable.abc_vor1_off);
		vor2Letter2.setImageResource(R.drawable.abc_vor2_off);
		vor2Letter3.setImageResource(R.drawable.abc_vor2_off);
		vor2Letter4.setImageResource(R.drawable.abc_vor2_off);
		vor2Letter5.setImageResource(R.drawable.abc_vor2_off);
		vor2Letter6.setImageResource(R.drawable.abc_vor2_off);
		vor2Letter7.setImageResource(R.drawable.abc_vor2_off);
		vor2Digit1.setImageResource(R.drawable.vor2_off);
		vor2Digit2.setImageResource(R.drawable.vor2_off);
		vor2Digit3.setImageResource(R.drawable.vor2_off);
		vor2Digit4.setImageResource(R.drawable.vor2_off);
		vor2Digit5.setImageResource(R.drawable.vor2_off);
		vor2Letter8.setImageResource(R.drawable.abc_vor2_off);
		vor2Letter9.setImageResource(R.drawable.abc_vor2_off);
		vor2Digit6.setImageResource(R.drawable.vor2_off);
		vor2Digit7.setImageResource(R.drawable.vor2_off);
		vor2Digit8.setImageResource(R.drawable.vor2_off);
		vor2Letter10.setImageResource(R.drawable.abc_vor2_off);
		vor2Letter11.setImageResource(R.drawable.abc_vor2_off);
		vor2Letter12.setImageResource(R.drawable.abc_vor2_off);
		vor2Digit9.setImageResource(R.drawable.vor2_off);
		vor2Digit10.setImageResource(R.drawable.vor2_off);
		vor2Digit11.setImageResource(R.drawable.vor2_off);
		vor2Digit12.setImageResource(R.drawable.vor2_off);
		vor2Digit13.setImageResource(R.drawable.vor2_off);
		vor2Letter13.setImageResource(R.drawable.abc_vor2_off);
		vor2Letter14.setImageResource(R.drawable.abc_vor2_off);
		vor2Letter15.setImageResource(R.drawable.abc_vor2_off);
		adfLetter1.setImageResource(R.drawable.abc_adf_off);
		adfLetter2.setImageResource(R.drawable.abc_adf_off);
		adfLetter3.setImageResource(R.drawable.abc_adf_off);
		adfLetter4.setImageResource(R.drawable.abc_adf_off);
		adfLetter5.setImageResource(R.drawable.abc_adf_off);
		adfLetter6.setImageResource(R.drawable.abc_adf_off);
		adfDigit1.setImageResource(R.drawable.adf_off);
		adfDigit2.setImageResource(R.drawable.adf_off);
		adfDigit3.setImageResource(R.drawable.adf_off);
		adfLetter7.setImageResource(R.drawable.abc_adf_off);
		adfLetter8.setImageResource(R.drawable.abc_adf_off);
		adfLetter9.setImageResource(R.drawable.abc_adf_off);
		btnNav1.setImageResource(R.drawable.btn_pfd_off);
		btnNav2.setImageResource(R.drawable.btn_pfd_off);
		btnAdf.setImageResource(R.drawable.btn_pfd_off);
		// All eleven overlays are hidden as the last reset step.
		overlay1.setVisibility(View.INVISIBLE);
		overlay2.setVisibility(View.INVISIBLE);
		overlay3.setVisibility(View.INVISIBLE);
		overlay4.setVisibility(View.INVISIBLE);
		overlay5.setVisibility(View.INVISIBLE);
		overlay6.setVisibility(View.INVISIBLE);
		overlay7.setVisibility(View.INVISIBLE);
		overlay8.setVisibility(View.INVISIBLE);
		overlay9.setVisibility(View.INVISIBLE);
		overlay10.setVisibility(View.INVISIBLE);
		overlay11.setVisibility(View.INVISIBLE);
	}
	
	private void onComButtonClick(View view) {
		// The switch is flagged before the interrupt and the callback, so it is already marked
		// when either takes effect.
		panelSwitching = true;
		// The thread may not exist yet, so the interrupt is skipped when it is null.
		if (refreshThread != null) refreshThread.interrupt();
		// Every panel button sends its panel code together with the current comChannel.
		callback.send("COM", comChannel);
	}

	// Once per trial cycle the interstitial is shown (or loaded if not ready yet).
    private void checkTrialCycle() {
        // This read and update of tTrialInfo must be paired with DatabaseManager close at the end.
        // A normal return from either branch reaches that close.
        SQLiteDatabase db2 = DatabaseManager.getInstance().openDatabase();
        String sSQquery="SELECT cycle FROM tTrialInfo";
        Cursor cursor = db2.rawQuery(sSQquery, null);
        cursor.moveToFirst();
        String cyc = cursor.getString(0);
        // The cycle is stored as text, and only the exact string "1" counts as due. Any other
        // value skips the trial step.
        boolean execCycle = cyc.equals("1");
        cursor.close();
        if(execCycle) {
			// The flag is cleared before showing or loading. The step then runs once per cycle,
			// and nothing here sets it back to "1".
			db2.execSQL("UPDATE tTrialInfo SET cycle ='0'");
			if (interstitial != null) {
                // The panel is marked as switching and the PFD buttons are disabled before the
                // refresh thread is interrupted and the interstitial is shown.
                panelSwitching = true;
                // Only the three PFD buttons are disabled, and nothing in this method enables them
                // again.
                disablePfdButtons();
                refreshThread.interrupt();
				interstitial.d(n());
			}else {
				// If nothing is loaded yet, it is loaded now and the trial alarm is rescheduled.
				// The cycle flag is already "0" by this point, so no show is retried until the
				// flag is set to "1" again.
				loadInterstitial();
                RadioPanelUtils.rescheduleTrialAlarm(n());
			}
		}
        DatabaseManager.getInstance().close();
    }

	private void onPanButtonClick(View view) {
		panelSwitching = true;
		if (refreshThread != null) refreshThread.interrupt();
		callback.send("PAN", comChannel);
	}
	
	/**
	 * Disables btnNav1, btnNav2 and btnAdf only. The panel switch buttons keep working.
	 */
	private void disablePfdButtons() {
		btnNav1.setEnabled(false);
		btnNav2.setEnabled(false);
		btnAdf.setEnabled(false);
	}
	
	private void onHsiButtonClick(View view) {
		panelSwitching = true;
		if (refreshThread != null) refreshThread.interrupt();
		callback.send("HSI", comChannel);
	}

	private void sendPfdMessage() {
		// The message carries only the code 9 and the panel name "PFD", with no channel.
		Message msg = new Message();
		msg.what = 9;
		msg.obj = "PFD";
		// Posted through the handler held on ServiceSocket, not through the fragment callback.
		ServiceSocket.handler.sendMessage(msg);
	}

	private void onFgpButtonClick(View view) {
		panelSwitching = true;
		if (refreshThread != null) refreshThread.interrupt();
		callback.send("FGP", comChannel);
	}

}
