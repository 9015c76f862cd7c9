package com.lorridex.fsradiopanel;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorridex.fsradiopanel.trial.R;

public class RadioPanelFragment3 extends Fragment {
	private int          lastDialAngle;
	private int          dialAngleAnchor;
	private int          activeDial;
	private long         chronometerBase;
	private int          blinkPhase;
	private String       nav1StandbyMhz;
	private boolean      paused;
	private String       nav1StandbyKhz;
	private String       adfActive;
	private String       adfStandby;
	private ImageView    digitB4;
	private String       dmeCodeA;
	private ImageView    com1StbTapArea;
	private String       dmeCodeB;
	private ImageView    activeHundreds;
	private ImageView    activeTens;
	private ImageView    activeOnes;
	private ImageView    activePoint;
	private ImageView    activeTenths;
	private ImageView    activeHundredths;
	private String       audPart6;
	private String       aud7State;
	private LinearLayout activeRow;
	private ImageView    activeRowIcon;
	private LinearLayout com1StbTapLayout;
	private ImageView    pointKey;
	private LinearLayout keypadPanel01;
	private ImageView    statusIcon;
	private ImageView    digitC1;
	private ImageView    digitC2;
	private ImageView    activeComSelector;
	private ImageView    digitC3;
	private LinearLayout keypadPanel02;
	private ImageView    digitC5;
	private ImageView    digitC6;
	private ImageView    swapIcon;
	private ImageView    digitC7;
	private ImageView    digitC8;
	private ImageView    digitC9;
	private ImageView    digitC10;
	private ImageView    digitC11;
	private ImageView    digitC12;
	private int          channelIndex;
	private String       connectionIp;
	private int          activeComNumber;
	private int          pendingChannel;
	/**
	 * Null until a poll thread is assigned. Every interrupt call is guarded against that.
	 */
	private Thread pollThread = null;
	
	/**
	 * Starts as NO_OP_LISTENER, so the click handlers call onPanelEvent without checking whether a
	 * callback has been attached.
	 */
	private PanelCallback commandSender = NO_OP_LISTENER;
	
	/**
	 * Draws nav1StandbyMhz and nav1StandbyKhz as five digit images with a point between them. For
	 * example, "113" and "45" show 1 1 3 . 4 5. Both strings must be set before this runs.
	 */
	private void updateActiveFrequency() {
		int fh, ft, fo, th, tx;
		fh = Integer.parseInt( nav1StandbyMhz.substring(0, 1) );
		ft = Integer.parseInt( nav1StandbyMhz.substring(1, 2) );
		// substring(2) takes everything after the second character. A value of three or more
		// digits here, such as "10", matches no case, so activeOnes keeps its previous image.
		fo = Integer.parseInt( nav1StandbyMhz.substring(2) );
		th = Integer.parseInt( nav1StandbyKhz.substring(0, 1) );
		// nav1StandbyKhz needs at least two characters. With one, substring(1) is empty and
		// parseInt throws NumberFormatException. Any non-digit character, including a sign, also
		// throws.
		tx = Integer.parseInt( nav1StandbyKhz.substring(1) );
		
		// None of the digit switches has a default, so a value outside 0..9 leaves that image
		// unchanged instead of clearing it.
		switch ( fh ) {
			case 0: activeHundreds.setImageResource(R.drawable.dig_00); break;
			case 1: activeHundreds.setImageResource(R.drawable.dig_01); break;
			case 2: activeHundreds.setImageResource(R.drawable.dig_02); break;
			case 3: activeHundreds.setImageResource(R.drawable.dig_03); break;
			case 4: activeHundreds.setImageResource(R.drawable.dig_04); break;
			case 5: activeHundreds.setImageResource(R.drawable.dig_05); break;
			case 6: activeHundreds.setImageResource(R.drawable.dig_06); break;
			case 7: activeHundreds.setImageResource(R.drawable.dig_07); break;
			case 8: activeHundreds.setImageResource(R.drawable.dig_08); break;
			case 9: activeHundreds.setImageResource(R.drawable.dig_09); break;
		}
		switch ( ft ) {
			case 0: activeTens.setImageResource(R.drawable.dig_00); break;
			case 1: activeTens.setImageResource(R.drawable.dig_01); break;
			case 2: activeTens.setImageResource(R.drawable.dig_02); break;
			case 3: activeTens.setImageResource(R.drawable.dig_03); break;
			case 4: activeTens.setImageResource(R.drawable.dig_04); break;
			case 5: activeTens.setImageResource(R.drawable.dig_05); break;
			case 6: activeTens.setImageResource(R.drawable.dig_06); break;
			case 7: activeTens.setImageResource(R.drawable.dig_07); break;
			case 8: activeTens.setImageResource(R.drawable.dig_08); break;
			case 9: activeTens.setImageResource(R.drawable.dig_09); break;
		}
		switch ( fo ) {
			case 0: activeOnes.setImageResource(R.drawable.dig_00); break;
			case 1: activeOnes.setImageResource(R.drawable.dig_01); break;
			case 2: activeOnes.setImageResource(R.drawable.dig_02); break;
			case 3: activeOnes.setImageResource(R.drawable.dig_03); break;
			case 4: activeOnes.setImageResource(R.drawable.dig_04); break;
			case 5: activeOnes.setImageResource(R.drawable.dig_05); break;
			case 6: activeOnes.setImageResource(R.drawable.dig_06); break;
			case 7: activeOnes.setImageResource(R.drawable.dig_07); break;
			case 8: activeOnes.setImageResource(R.drawable.dig_08); break;
			case 9: activeOnes.setImageResource(R.drawable.dig_09); break;
		}
		// The point image is set on every call, so it reappears even if the view was changed
		// elsewhere.
		activePoint.setImageResource(R.drawable.dig_pu);
		switch ( th ) {
			case 0: activeTenths.setImageResource(R.drawable.dig_00); break;
			case 1: activeTenths.setImageResource(R.drawable.dig_01); break;
			case 2: activeTenths.setImageResource(R.drawable.dig_02); break;
			case 3: activeTenths.setImageResource(R.drawable.dig_03); break;
			case 4: activeTenths.setImageResource(R.drawable.dig_04); break;
			case 5: activeTenths.setImageResource(R.drawable.dig_05); break;
			case 6: activeTenths.setImageResource(R.drawable.dig_06); break;
			case 7: activeTenths.setImageResource(R.drawable.dig_07); break;
			case 8: activeTenths.setImageResource(R.drawable.dig_08); break;
			case 9: activeTenths.setImageResource(R.drawable.dig_09); break;
		}
		switch ( tx ) {
			case 0: activeHundredths.setImageResource(R.drawable.dig_00); break;
			case 1: activeHundredths.setImageResource(R.drawable.dig_01); break;
			case 2: activeHundredths.setImageResource(R.drawable.dig_02); break;
			case 3: activeHundredths.setImageResource(R.drawable.dig_03); break;
			case 4: activeHundredths.setImageResource(R.drawable.dig_04); break;
			case 5: activeHundredths.setImageResource(R.drawable.dig_05); break;
			case 6: activeHundredths.setImageResource(R.drawable.dig_06); break;
			case 7: activeHundredths.setImageResource(R.drawable.dig_07); break;
			case 8: activeHundredths.setImageResource(R.drawable.dig_08); break;
			case 9: activeHundredths.setImageResource(R.drawable.dig_09); break;
		}
	}
	
	/**
	 * PFD, FGP and FMS clicks all run the same sequence and differ only in the event name. The
	 * paused flag, the trial controls, the poll thread and the chrono state are all handled before
	 * the event leaves the fragment.
	 */
	private void onPfdClick(View v) {
		paused = true;
		disableTrialControls();
		// pollThread stays null until a thread is assigned, hence the check. interrupt only
		// requests a stop and does not wait for the thread to end, so polling may still be
		// finishing when the event is sent.
		if (pollThread != null) pollThread.interrupt();
		// The chrono state is saved before onPanelEvent, so it is already stored when the callback
		// acts on the event.
		saveChronoState();
		// channelIndex is passed as it stands at the moment of the click.
		commandSender.onPanelEvent("PFD", channelIndex);
	}
	
	/**
	 * Same layout as updateActiveFrequency, using adfActive and adfStandby on digitC1..C3, digitB4
	 * and digitC5..C6. For example, "382" and "05" show 3 8 2 . 0 5.
	 */
	private void updateKnobDisplay() {
		int c1, c2, c3, c5, c6;
		
		c1 = Integer.parseInt( adfActive.substring(0, 1) );
		c2 = Integer.parseInt( adfActive.substring(1, 2) );
		// adfActive needs at least three characters. The third and any later ones are parsed
		// together, and only a single digit matches a case.
		c3 = Integer.parseInt( adfActive.substring(2) );
		c5 = Integer.parseInt( adfStandby.substring(0, 1) );
		// adfStandby needs at least two characters, or parseInt of the empty tail throws.
		c6 = Integer.parseInt( adfStandby.substring(1) );
		
		switch ( c1 ) {
			case 0: digitC1.setImageResource(R.drawable.dig_00); break;
			case 1: digitC1.setImageResource(R.drawable.dig_01); break;
			case 2: digitC1.setImageResource(R.drawable.dig_02); break;
			case 3: digitC1.setImageResource(R.drawable.dig_03); break;
			case 4: digitC1.setImageResource(R.drawable.dig_04); break;
			case 5: digitC1.setImageResource(R.drawable.dig_05); break;
			case 6: digitC1.setImageResource(R.drawable.dig_06); break;
			case 7: digitC1.setImageResource(R.drawable.dig_07); break;
			case 8: digitC1.setImageResource(R.drawable.dig_08); break;
			case 9: digitC1.setImageResource(R.drawable.dig_09); break;
		}
		switch ( c2 ) {
			case 0: digitC2.setImageResource(R.drawable.dig_00); break;
			case 1: digitC2.setImageResource(R.drawable.dig_01); break;
			case 2: digitC2.setImageResource(R.drawable.dig_02); break;
			case 3: digitC2.setImageResource(R.drawable.dig_03); break;
			case 4: digitC2.setImageResource(R.drawable.dig_04); break;
			case 5: digitC2.setImageResource(R.drawable.dig_05); break;
			case 6: digitC2.setImageResource(R.drawable.dig_06); break;
			case 7: digitC2.setImageResource(R.drawable.dig_07); break;
			case 8: digitC2.setImageResource(R.drawable.dig_08); break;
			case 9: digitC2.setImageResource(R.drawable.dig_09); break;
		}
		switch ( c3 ) {
			case 0: digitC3.setImageResource(R.drawable.dig_00); break;
			case 1: digitC3.setImageResource(R.drawable.dig_01); break;
			case 2: digitC3.setImageResource(R.drawable.dig_02); break;
			case 3: digitC3.setImageResource(R.drawable.dig_03); break;
			case 4: digitC3.setImageResource(R.drawable.dig_04); break;
			case 5: digitC3.setImageResource(R.drawable.dig_05); break;
			case 6: digitC3.setImageResource(R.drawable.dig_06); break;
			case 7: digitC3.setImageResource(R.drawable.dig_07); break;
			case 8: digitC3.setImageResource(R.drawable.dig_08); break;
			case 9: digitC3.setImageResource(R.drawable.dig_09); break;
		}
		digitB4.setImageResource(R.drawable.dig_pu);
		switch ( c5 ) {
			case 0: digitC5.setImageResource(R.drawable.dig_00); break;
			case 1: digitC5.setImageResource(R.drawable.dig_01); break;
			case 2: digitC5.setImageResource(R.drawable.dig_02); break;
			case 3: digitC5.setImageResource(R.drawable.dig_03); break;
			case 4: digitC5.setImageResource(R.drawable.dig_04); break;
			case 5: digitC5.setImageResource(R.drawable.dig_05); break;
			case 6: digitC5.setImageResource(R.drawable.dig_06); break;
			case 7: digitC5.setImageResource(R.drawable.dig_07); break;
			case 8: digitC5.setImageResource(R.drawable.dig_08); break;
			case 9: digitC5.setImageResource(R.drawable.dig_09); break;
		}
		switch ( c6 ) {
			case 0: digitC6.setImageResource(R.drawable.dig_00); break;
			case 1: digitC6.setImageResource(R.drawable.dig_01); break;
			case 2: digitC6.setImageResource(R.drawable.dig_02); break;
			case 3: digitC6.setImageResource(R.drawable.dig_03); break;
			case 4: digitC6.setImageResource(R.drawable.dig_04); break;
			case 5: digitC6.setImageResource(R.drawable.dig_05); break;
			case 6: digitC6.setImageResource(R.drawable.dig_06); break;
			case 7: digitC6.setImageResource(R.drawable.dig_07); break;
			case 8: digitC6.setImageResource(R.drawable.dig_08); break;
			case 9: digitC6.setImageResource(R.drawable.dig_09); break;
		}
	}
	
	/**
	 * Same sequence as onPfdClick, sending "FGP".
	 */
	private void onFgpClick(View v) {
		paused = true;
		disableTrialControls();
		if (pollThread != null) pollThread.interrupt();
		saveChronoState();
		commandSender.onPanelEvent("FGP", channelIndex);
	}
	
	/**
	 * Same digit layout again, using dmeCodeA and dmeCodeB on digitC7..C9, with the point on
	 * digitC10 and digitC11..C12 after it. The same length rules apply: at least three characters
	 * for dmeCodeA and two for dmeCodeB.
	 */
	private void updateSecondaryFrequency() {
		int c1, c2, c3, c5, c6;
		
		c1 = Integer.parseInt( dmeCodeA.substring(0, 1) );
		c2 = Integer.parseInt( dmeCodeA.substring(1, 2) );
		c3 = Integer.parseInt( dmeCodeA.substring(2) );
		c5 = Integer.parseInt( dmeCodeB.substring(0, 1) );
		c6 = Integer.parseInt( dmeCodeB.substring(1) );
		
		switch ( c1 ) {
			case 0: digitC7.setImageResource(R.drawable.dig_00); break;
			case 1: digitC7.setImageResource(R.drawable.dig_01); break;
			case 2: digitC7.setImageResource(R.drawable.dig_02); break;
			case 3: digitC7.setImageResource(R.drawable.dig_03); break;
			case 4: digitC7.setImageResource(R.drawable.dig_04); break;
			case 5: digitC7.setImageResource(R.drawable.dig_05); break;
			case 6: digitC7.setImageResource(R.drawable.dig_06); break;
			case 7: digitC7.setImageResource(R.drawable.dig_07); break;
			case 8: digitC7.setImageResource(R.drawable.dig_08); break;
			case 9: digitC7.setImageResource(R.drawable.dig_09); break;
		}
		switch ( c2 ) {
			case 0: digitC8.setImageResource(R.drawable.dig_00); break;
			case 1: digitC8.setImageResource(R.drawable.dig_01); break;
			case 2: digitC8.setImageResource(R.drawable.dig_02); break;
			case 3: digitC8.setImageResource(R.drawable.dig_03); break;
			case 4: digitC8.setImageResource(R.drawable.dig_04); break;
			case 5: digitC8.setImageResource(R.drawable.dig_05); break;
			case 6: digitC8.setImageResource(R.drawable.dig_06); break;
			case 7: digitC8.setImageResource(R.drawable.dig_07); break;
			case 8: digitC8.setImageResource(R.drawable.dig_08); break;
			case 9: digitC8.setImageResource(R.drawable.dig_09); break;
		}
		switch ( c3 ) {
			case 0: digitC9.setImageResource(R.drawable.dig_00); break;
			case 1: digitC9.setImageResource(R.drawable.dig_01); break;
			case 2: digitC9.setImageResource(R.drawable.dig_02); break;
			case 3: digitC9.setImageResource(R.drawable.dig_03); break;
			case 4: digitC9.setImageResource(R.drawable.dig_04); break;
			case 5: digitC9.setImageResource(R.drawable.dig_05); break;
			case 6: digitC9.setImageResource(R.drawable.dig_06); break;
			case 7: digitC9.setImageResource(R.drawable.dig_07); break;
			case 8: digitC9.setImageResource(R.drawable.dig_08); break;
			case 9: digitC9.setImageResource(R.drawable.dig_09); break;
		}
		digitC10.setImageResource(R.drawable.dig_pu);
		switch ( c5 ) {
			case 0: digitC11.setImageResource(R.drawable.dig_00); break;
			case 1: digitC11.setImageResource(R.drawable.dig_01); break;
			case 2: digitC11.setImageResource(R.drawable.dig_02); break;
			case 3: digitC11.setImageResource(R.drawable.dig_03); break;
			case 4: digitC11.setImageResource(R.drawable.dig_04); break;
			case 5: digitC11.setImageResource(R.drawable.dig_05); break;
			case 6: digitC11.setImageResource(R.drawable.dig_06); break;
			case 7: digitC11.setImageResource(R.drawable.dig_07); break;
			case 8: digitC11.setImageResource(R.drawable.dig_08); break;
			case 9: digitC11.setImageResource(R.drawable.dig_09); break;
		}
		switch ( c6 ) {
			case 0: digitC12.setImageResource(R.drawable.dig_00); break;
			case 1: digitC12.setImageResource(R.drawable.dig_01); break;
			case 2: digitC12.setImageResource(R.drawable.dig_02); break;
			case 3: digitC12.setImageResource(R.drawable.dig_03); break;
			case 4: digitC12.setImageResource(R.drawable.dig_04); break;
			case 5: digitC12.setImageResource(R.drawable.dig_05); break;
			case 6: digitC12.setImageResource(R.drawable.dig_06); break;
			case 7: digitC12.setImageResource(R.drawable.dig_07); break;
			case 8: digitC12.setImageResource(R.drawable.dig_08); break;
			case 9: digitC12.setImageResource(R.drawable.dig_09); break;
		}
	}
	
	/**
	 * Same sequence as onPfdClick, sending "FMS".
	 */
	private void onFmsClick(View v) {
		paused = true;
		disableTrialControls();
		if (pollThread != null) pollThread.interrupt();
		saveChronoState();
		commandSender.onPanelEvent("FMS", channelIndex);
	}
	
	@Override
	public void onViewCreated(@NonNull View root, @Nullable Bundle bundle) {
		// The base Fragment call comes first, then the setup steps in a fixed order. The views are
		// bound and the settings loaded before the display refresh and the listener binding that
		// follow.
		super.onViewCreated(root, bundle);
		restoreConnectionState();
		bindViews();
		loadSettings();
		refreshFrequencyDisplay();
		startConnectTask();
		updateTapBackgrounds();
		initKnobs();
		setupPowerButton();
		bindSwitchListeners();
		bindAuxTouch();
		bindVolumeListeners();
		setUpNavTouch();
		bindKnobTouches();
		bindNavClicks();
		bindAdfClicks();
		bindPanelClicks();
		bindModeClicks();
		initMessageHandler();
		// The session is restored last, after every listener is in place.
		restoreSession();
	}
	
}
