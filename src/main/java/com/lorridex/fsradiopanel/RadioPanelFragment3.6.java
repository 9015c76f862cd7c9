package com.lorridex.fsradiopanel;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorridex.fsradiopanel.trial.R;

import compat.ColorResolver;
import state.PanelState;

// Radio panel fragment: NAV and ADF frequency dialogs, button wiring and tap highlighting.
public class RadioPanelFragment3 extends Fragment {

	public static Handler uiHandler;

	private SharedPreferences prefs;

	private String nav1ActiveMhz, nav1ActiveKhz, nav1StandbyMhz, nav1StandbyKhz, nav2ActiveMhz, nav2ActiveKhz, nav2StandbyMhz, nav2StandbyKhz, adfFirstDigit, adfLastDigits, aud6State, aud7State, aud8State, lastCommand, lowerValue;
	private float adjustedScreenHeight, adjustedScreenWidth;
	private boolean active, paused, com2Active, adsEnabled;
	private int clickDelayMs;
	private int chronoMode;
	private AlertDialog connectDialog;

	private PanelState interstitialAd;
	private ImageView comSwapButton, controlButton3, controlButton5, dial1Knob, dial2Knob, auxClickButton, auxTouchButton, dial3Knob, dial4Knob, activeRowIcon, standbyFrequencyButton, nav1ActiveButton, nav1StandbyButton, nav2ActiveButton, nav2StandbyButton, adfTap, transponderButton;
	private ImageView aud4Tap, aud5Button, aud6Button, aud7Tap, aud8Tap, chronoStartButton, chronoStopButton, chronoResetButton, indicatorButton, hsiButton, pfdButton, setButton, panButton, mapButton, fgpButton, panelIcon, fmsButton, comSelectorLamp, navSwapButton, dialPointer;

	private LinearLayout keypadPanel03, keypadPanel05, nav1StbLayout, com1StbTapLayout, audioPanel, activeRow;
	private Chronometer chronometer;

	/**
	 * Gives every panel control the same tap drawable: tap0 while active is true, tap otherwise.
	 * Every view field must already be bound before this runs.
	 */
	private void updateTapBackgrounds() {
		/// UPDATE TAP BACKGROUNDS
		int tapOn = R.drawable.tap0;
		int tapOff = R.drawable.tap;
		int nextBackgroundInt = ((active ? tapOn : tapOff));

		panButton.setBackgroundResource(nextBackgroundInt);
		indicatorButton.setBackgroundResource(nextBackgroundInt);
		mapButton.setBackgroundResource(nextBackgroundInt);
		hsiButton.setBackgroundResource(nextBackgroundInt);
		pfdButton.setBackgroundResource(nextBackgroundInt);
		fgpButton.setBackgroundResource(nextBackgroundInt);
		fmsButton.setBackgroundResource(nextBackgroundInt);
		controlButton3.setBackgroundResource(nextBackgroundInt);
		comSwapButton.setBackgroundResource(nextBackgroundInt);
		auxTouchButton.setBackgroundResource(nextBackgroundInt);
		auxClickButton.setBackgroundResource(nextBackgroundInt);
		dialPointer.setBackgroundResource(nextBackgroundInt);
		navSwapButton.setBackgroundResource(nextBackgroundInt);
		controlButton5.setBackgroundResource(nextBackgroundInt);
		dial1Knob.setBackgroundResource(nextBackgroundInt);
		dial2Knob.setBackgroundResource(nextBackgroundInt);
		dial3Knob.setBackgroundResource(nextBackgroundInt);
		dial4Knob.setBackgroundResource(nextBackgroundInt);

		aud4Tap.setBackgroundResource(nextBackgroundInt);
		aud5Button.setBackgroundResource(nextBackgroundInt);
		aud6Button.setBackgroundResource(nextBackgroundInt);
		aud7Tap.setBackgroundResource(nextBackgroundInt);
		aud8Tap.setBackgroundResource(nextBackgroundInt);

		setButton.setBackgroundResource(nextBackgroundInt);
		activeRowIcon.setBackgroundResource(nextBackgroundInt);
		standbyFrequencyButton.setBackgroundResource(nextBackgroundInt);
		nav1ActiveButton.setBackgroundResource(nextBackgroundInt);
		nav1StandbyButton.setBackgroundResource(nextBackgroundInt);

		nav2ActiveButton.setBackgroundResource(nextBackgroundInt);
		nav2StandbyButton.setBackgroundResource(nextBackgroundInt);
		adfTap.setBackgroundResource(nextBackgroundInt);

		// The chronometer buttons are only switched to tap0, never back to tap
		if (active) {
			chronoStartButton.setBackgroundResource(tapOn);
			chronoStopButton.setBackgroundResource(tapOn);
			chronoResetButton.setBackgroundResource(tapOn);
		}

		transponderButton.setBackgroundResource(nextBackgroundInt);
		comSelectorLamp.setBackgroundResource(nextBackgroundInt);
	}

	/**
	 * The interstitial is requested only while adsEnabled is true.
	 */
	private void loadInterstitialIfEnabled() {
		if (adsEnabled) loadInterstitial();
	}

	// NAVIGATION

	private void showNav1ActiveDialog(View view2) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(n());
		LayoutInflater inflater = n().getLayoutInflater();
		// No parent is passed because the dialog hosts this view.
		View dialogView = inflater.inflate(R.layout.dialog_navcom, null);
		TextView title = dialogView.findViewById(R.id.TitDialog);
		title.setText(V(R.string.useFrNav1));
		TextView range = dialogView.findViewById(R.id.TitRango);
		range.setText(V(R.string.frNavRange));
		final EditText frequency = dialogView.findViewById(R.id.TxtFrecuencia);
		final ImageButton button = dialogView.findViewById(R.id.BtnAceptar);
		frequency.setOnEditorActionListener((v, actionId, event) -> handleNavEnterKey(button, v, actionId, event));
		alertDialogBuilder.setView(dialogView);
		// The dialog is created before the accept listener is attached because that listener needs
		// the dialog to cancel it.
		final AlertDialog dialog = alertDialogBuilder.create(); dialog.show();
		// Closing happens before the text is read, so every exit path, accepted or rejected,
		// leaves the dialog closed.
		button.setOnClickListener(v -> onNav1ActiveAccept(dialog, frequency, v));
	}

	/**
	 * Validates a typed NAV1 active frequency and stores and sends it only if every check below
	 * passes.
	 */
	private void onNav1ActiveAccept(AlertDialog dialog, EditText frequency, View v) {
		dialog.cancel(); String navAct = frequency.getText().toString();
		// Input without a decimal point is dropped silently. The dialog is already closed, so a
		// rejected entry simply changes nothing.
		int length = navAct.indexOf(".");
		if (length != -1) {
			String navActMhz = navAct.substring(0, length), navActKhz = navAct.substring(length+1);
			// An empty part defaults to zero, so "110." becomes 110.00 and ".50" becomes 0.50,
			// which the range check below then rejects.
			if (navActKhz.equals("")) navActKhz = "00";
			if (navActMhz.equals("")) navActMhz = "0";
			// A single kHz digit is read as tenths: "110.5" becomes 110.50, not 110.05.
			if (navActKhz.length() == 1) navActKhz = navActKhz + "0";
			int navMhzInt = Integer.parseInt(navActMhz), navKhzInt = Integer.parseInt(navActKhz);
			// Only 108 to 117 MHz with a kHz value below 100 gets through. For example, 117.95
			// passes and 118.00 fails.
			if ((navMhzInt > 107 && navMhzInt < 118) && navKhzInt < 100) {
				// Everything after the first kHz digit must be 0 or 5, which keeps entries on 50
				// kHz steps: 110.50 and 110.55 pass, 110.52 is dropped.
				int navKhzInt5 = Integer.parseInt(navActKhz.substring(1)); if (navKhzInt5 == 0 || navKhzInt5 == 5) {
					if (navActKhz.length() == 1) navActKhz = navActKhz + "1";
					nav1ActiveMhz = navActMhz; nav1ActiveKhz = navActKhz;
					// Active and standby are always sent together, so the standby pair comes from
					// the stored fields. With active 110.50 and standby 113.90 this sends
					// "NAV1:110.50-113.90".
					sendCommand(2, "NAV1:" + nav1ActiveMhz + "." + nav1ActiveKhz + "-" + nav1StandbyMhz + "." + nav1StandbyKhz);
				}
			}
		}
	}

	private void showNav1StandbyDialog(View view2) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(n());
		LayoutInflater inflater = n().getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog_navcom, null);
		TextView title = dialogView.findViewById(R.id.TitDialog);
		title.setText(V(R.string.stbFrNav1));
		TextView range = dialogView.findViewById(R.id.TitRango);
		range.setText(V(R.string.frNavRange));
		final EditText frequency = dialogView.findViewById(R.id.TxtFrecuencia);
		final ImageButton button = dialogView.findViewById(R.id.BtnAceptar);
		frequency.setOnEditorActionListener((v, actionId, event) -> handleNav1StandbyEnterKey(button, v, actionId, event));
		alertDialogBuilder.setView(dialogView);
		final AlertDialog dialog = alertDialogBuilder.create(); dialog.show();
		button.setOnClickListener(v -> onNav1StandbyAccept(dialog, frequency, v));
	}

	/**
	 * The keyboard's done action reuses the accept button's path. Returning false lets the
	 * editor's default done handling still run.
	 */
	private static boolean handleNav1StandbyEnterKey(ImageButton button, TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) button.performClick();
		return false;
	}

	/**
	 * Same parsing and checks as the NAV1 active entry; only the standby pair is replaced before
	 * the full NAV1 message is sent.
	 */
	private void onNav1StandbyAccept(AlertDialog dialog, EditText frequency, View v) {
		dialog.cancel(); String navAct = frequency.getText().toString();
		int length = navAct.indexOf(".");
		if (length != -1) {
			String navActMhz = navAct.substring(0, length), navActKhz = navAct.substring(length+1);
			if (navActKhz.equals("")) navActKhz = "00";
			if (navActMhz.equals("")) navActMhz = "0";
			if (navActKhz.length() == 1) navActKhz = navActKhz + "0";
			int navMhzInt = Integer.parseInt(navActMhz), navKhzInt = Integer.parseInt(navActKhz);
			if ((navMhzInt > 107 && navMhzInt < 118) && navKhzInt < 100) {
				int navKhzInt5 = Integer.parseInt(navActKhz.substring(1)); if (navKhzInt5 == 0 || navKhzInt5 == 5) {
					if (navActKhz.length() == 1) navActKhz = navActKhz + "1";
					nav1StandbyMhz = navActMhz; nav1StandbyKhz = navActKhz;
					sendCommand(2, "NAV1:" + nav1ActiveMhz + "." + nav1ActiveKhz + "-" + nav1StandbyMhz + "." + nav1StandbyKhz);
				}
			}
		}
	}

	private void showNav2ActiveDialog(View view2) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(n());
		LayoutInflater inflater = n().getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog_navcom, null);
		TextView title = dialogView.findViewById(R.id.TitDialog);
		title.setText(V(R.string.useFrNav2));
		TextView range = dialogView.findViewById(R.id.TitRango);
		range.setText(V(R.string.frNavRange));
		final EditText frequency = dialogView.findViewById(R.id.TxtFrecuencia);
		final ImageButton button = dialogView.findViewById(R.id.BtnAceptar);
		frequency.setOnEditorActionListener((v, actionId, event) -> handleNav2ActiveEnterKey(button, v, actionId, event));
		alertDialogBuilder.setView(dialogView);
		final AlertDialog dialog = alertDialogBuilder.create(); dialog.show();
		button.setOnClickListener(v -> onNav2ActiveAccept(dialog, frequency, v));
	}

	/**
	 * Same done-to-click forwarding as the NAV1 standby dialog.
	 */
	private static boolean handleNav2ActiveEnterKey(ImageButton button, TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) button.performClick();
		return false;
	}

	/**
	 * Same parsing and checks as the NAV1 active entry, applied to the NAV2 active pair.
	 */
	private void onNav2ActiveAccept(AlertDialog dialog, EditText frequency, View v) {
		dialog.cancel(); String navAct = frequency.getText().toString();
		int length = navAct.indexOf(".");
		if (length != -1) {
			String navActMhz = navAct.substring(0, length), navActKhz = navAct.substring(length+1);
			if (navActKhz.equals("")) navActKhz = "00";
			if (navActMhz.equals("")) navActMhz = "0";
			if (navActKhz.length() == 1) navActKhz = navActKhz + "0";
			int navMhzInt = Integer.parseInt(navActMhz), navKhzInt = Integer.parseInt(navActKhz);
			if ((navMhzInt > 107 && navMhzInt < 118) && navKhzInt < 100) {
				int navKhzInt5 = Integer.parseInt(navActKhz.substring(1)); if (navKhzInt5 == 0 || navKhzInt5 == 5) {
					if (navActKhz.length() == 1) navActKhz = navActKhz + "1";
					nav2ActiveMhz = navActMhz; nav2ActiveKhz = navActKhz;
					// Same message shape as NAV1, with the stored NAV2 standby pair after the
					// dash.
					sendCommand(2, "NAV2:" + nav2ActiveMhz + "." + nav2ActiveKhz + "-" + nav2StandbyMhz + "." + nav2StandbyKhz);
				}
			}
		}
	}

	private void showNav2StandbyDialog(View view2) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(n());
		LayoutInflater inflater = n().getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog_navcom, null);
		TextView title = dialogView.findViewById(R.id.TitDialog);
		title.setText(V(R.string.stbFrNav2));
		TextView range = dialogView.findViewById(R.id.TitRango);
		range.setText(V(R.string.frNavRange));
		final EditText frequency = dialogView.findViewById(R.id.TxtFrecuencia);
		final ImageButton button = dialogView.findViewById(R.id.BtnAceptar);
		frequency.setOnEditorActionListener((v, actionId, event) -> handleNav2StandbyEnterKey(button, v, actionId, event));
		alertDialogBuilder.setView(dialogView);
		final AlertDialog dialog = alertDialogBuilder.create(); dialog.show();
		button.setOnClickListener(v -> onNav2StandbyAccept(dialog, frequency, v));
	}

	/**
	 * Same done-to-click forwarding as the NAV1 standby dialog.
	 */
	private static boolean handleNav2StandbyEnterKey(ImageButton button, TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) button.performClick();
		return false;
	}

	/**
	 * Same parsing and checks as the NAV1 active entry, applied to the NAV2 standby pair.
	 */
	private void onNav2StandbyAccept(AlertDialog dialog, EditText frequency, View v) {
		dialog.cancel(); String navAct = frequency.getText().toString();
		int length = navAct.indexOf(".");
		if (length != -1) {
			String navActMhz = navAct.substring(0, length), navActKhz = navAct.substring(length+1);
			if (navActKhz.equals("")) navActKhz = "00";
			if (navActMhz.equals("")) navActMhz = "0";
			if (navActKhz.length() == 1) navActKhz = navActKhz + "0";
			int navMhzInt = Integer.parseInt(navActMhz), navKhzInt = Integer.parseInt(navActKhz);
			if ((navMhzInt > 107 && navMhzInt < 118) && navKhzInt < 100) {
				int navKhzInt5 = Integer.parseInt(navActKhz.substring(1)); if (navKhzInt5 == 0 || navKhzInt5 == 5) {
					if (navActKhz.length() == 1) navActKhz = navActKhz + "1";
					nav2StandbyMhz = navActMhz; nav2StandbyKhz = navActKhz;
					sendCommand(2, "NAV2:" + nav2ActiveMhz + "." + nav2ActiveKhz + "-" + nav2StandbyMhz + "." + nav2StandbyKhz);
				}
			}
		}
	}

	// ADF frequency entered from the keyboard's done action
	private boolean onAdfEditorAction(AlertDialog dialog, EditText frequency, TextView v, int actionId, KeyEvent event) {
		// Only the done action submits. Other editor actions leave the dialog open and send
		// nothing.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			dialog.cancel(); String navAct = frequency.getText().toString();
			// Empty input becomes 0, which fails the check below, so nothing is sent.
			if (navAct.equals("")) navAct = "0";
			int navMhzInt = Integer.parseInt(navAct);
			// Values of 99 or less are ignored. "350" is stored as "3" and "50" and sends
			// "ADF0:350"; the split only affects the stored fields, since joining them gives back
			// the typed text.
			if (navMhzInt > 99) {
				adfFirstDigit = navAct.substring(0, 1);
				adfLastDigits = navAct.substring(1);
				sendCommand(2, "ADF0:" + adfFirstDigit + adfLastDigits);
			}
		}
		// false keeps the editor's default handling for every action, including done.
		return false;
	}

	/**
	 * These controls receive raw touch listeners, so the accessibility lint check is suppressed
	 * for this binding.
	 */
	@SuppressLint("ClickableViewAccessibility") private void bindSwitchListeners() {
		comSelectorLamp.setOnClickListener(this::onComSwitchClick);
		comSwapButton.setOnClickListener(this::onComSwapClick);
		controlButton3.setOnTouchListener(this::onKnobTouch);
	}

	private void bindNavClicks() {
		aud4Tap.setOnClickListener(this::onAudioToggleClick);
		aud5Button.setOnClickListener(this::toggleAud5);
		aud6Button.setOnClickListener(this::toggleAud6);
		aud7Tap.setOnClickListener(this::onAud7Click);
		aud8Tap.setOnClickListener(this::onAudioToggleClick2);
	}

	private void bindChronoClicks() {
		chronoStartButton.setOnClickListener(this::onChronoStartClick);
		chronoStopButton.setOnClickListener(this::onChronoStopClick);
		chronoResetButton.setOnClickListener(this::onChronoResetClick);
	}

	private void bindPanelClicks() {
		activeRowIcon.setOnClickListener(this::onActiveFrequencyClick);
		standbyFrequencyButton.setOnClickListener(this::onStandbyFrequencyClick);
		nav1ActiveButton.setOnClickListener(this::showNav1ActiveDialog);
		nav1StandbyButton.setOnClickListener(this::showNav1StandbyDialog);
		nav2ActiveButton.setOnClickListener(this::showNav2ActiveDialog);
		nav2StandbyButton.setOnClickListener(this::showNav2StandbyDialog);
		adfTap.setOnClickListener(this::showFrAdfDialog);
		transponderButton.setOnClickListener(this::showTransponderDialog);
	}

	private void bindModeClicks() {
		setButton.setOnClickListener(this::onSetClicked);
		mapButton.setOnClickListener(this::onMapClicked);
		panButton.setOnClickListener(this::onPanClick);
		hsiButton.setOnClickListener(this::onHsiClick);
		pfdButton.setOnClickListener(this::onPfdClick);
		fgpButton.setOnClickListener(this::onFgpClick);
		fmsButton.setOnClickListener(this::onFmsClick);
	}

	/**
	 * Raw touch listener; same lint suppression as the other touch bindings.
	 */
	@SuppressLint("ClickableViewAccessibility") private void setUpNavTouch() {
		controlButton5.setOnTouchListener(this::onFrequencyTouch);
	}

	@SuppressLint("ClickableViewAccessibility") private void bindVolumeListeners() {
		navSwapButton.setOnClickListener(this::swapNavigation);
		dialPointer.setOnTouchListener(this::onDialTouch2);
	}

	@SuppressLint("ClickableViewAccessibility") private void bindAuxTouch() {
		auxClickButton.setOnClickListener(this::swapNav1Frequencies);
		auxTouchButton.setOnTouchListener(this::onDialTouch);
	}

	@SuppressLint("ClickableViewAccessibility") private void bindKnobTouches() {
		dial1Knob.setOnTouchListener(this::onDial1Touch);
		dial2Knob.setOnTouchListener(this::onDial2Touch);
		dial3Knob.setOnTouchListener(this::onDial3Touch);
		dial4Knob.setOnTouchListener(this::onDial4Touch);
	}

	/**
	 * Turns every control on except chronoStopButton, which is explicitly left disabled, and
	 * switches the chronometer text to the on color.
	 */
	private void enableAllButtons() {
		comSwapButton.setEnabled(true); comSelectorLamp.setEnabled(true); controlButton3.setEnabled(true);
		auxClickButton.setEnabled(true); auxTouchButton.setEnabled(true); navSwapButton.setEnabled(true);
		dialPointer.setEnabled(true); controlButton5.setEnabled(true); dial1Knob.setEnabled(true); dial2Knob.setEnabled(true);
		dial3Knob.setEnabled(true); dial4Knob.setEnabled(true);
		aud4Tap.setEnabled(true); aud5Button.setEnabled(true);
		aud6Button.setEnabled(true); aud7Tap.setEnabled(true);
		aud8Tap.setEnabled(true); chronoStartButton.setEnabled(true);
		chronoStopButton.setEnabled(false); chronoResetButton.setEnabled(true);
		chronometer.setTextColor(ColorResolver.getColor(n(), R.color.ColCronoOn));
	}

}
