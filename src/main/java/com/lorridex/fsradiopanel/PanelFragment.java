/*
 * Shows a panel of thirteen on/off switches, a gear lever with its indicator, two flap controls
 * with a flap gauge, and five three-digit speed readouts. Each switch tap or gear or flap gesture
 * sends a text command through ServiceSocket.handler. A background PollThread regularly sends a
 * poll request. Status strings that come back on messageHandler are parsed into RawValues and
 * redrawn. The five speed values live in SharedPreferences and are edited through small dialogs.
 * Six page buttons hand control to the host activity through CommandSink, and trial builds also
 * load and show interstitial ads.
 */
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lorridex.fsradiopanel.trial.R;

import app.database.DatabaseManager;
import app.database.NavDatabaseHelper;

/**
 * All view fields and most state are touched only on the main thread. PollThread runs separately
 * and reads only paused and pollDelay. onViewCreated fixes the setup order: views are bound before
 * settings touch them, and the handler exists before polling starts.
 */
@SuppressLint("ClickableViewAccessibility")
public class PanelFragment extends Fragment {
	/**
	 * Used as the callback before onCreate and after onDetach, so page selections at those times
	 * do nothing.
	 */
	private static final CommandSink noOpCallback = (page, state) -> ignorePage(page, state);

	/**
	 * Panel state as last reported by a status frame or changed by a local toggle. Each switch
	 * field is 0 or 1 in normal use; other digits from a frame are stored but leave the matching
	 * image unchanged.
	 */
	private static final class RawValues {
		int batterySwitchState;
		int altSwitchState;
		int aviSwitchState;
		int fueSwitchState;
		int iceSwitchState;
		int pitSwitchState;
		int cowSwitchState;
		int panSwitchState;
		int beaSwitchState;
		int navSwitchState;
		int strSwitchState;
		int taxSwitchState;
		int lanSwitchState;
		/**
		 * Gear indicator digit from frame position 13, drawn by updateLandingIndicators.
		 */
		int landingIndicatorState;
		/**
		 * Holds the raw five-digit gauge value after parsing, then is overwritten by
		 * scrollFlapIndicator with the pixel offset it scrolls to.
		 */
		int flapScrollPosition;
		/**
		 * Flap position digit from frame position 21. The flap tap handlers step it by one before
		 * sending FLAP.
		 */
		int flapPosition;
	}

	/**
	 * Gear lever gesture state. The flap handlers also write touchY, but only onLandingTouch reads
	 * it.
	 */
	private static final class LandingState {
		/**
		 * 0 or 1 for the position the lever was dragged to, or 9 until the first status frame
		 * copies in the real gear digit.
		 */
		int targetGearState;
		/**
		 * Target last sent as a LAND command. A release sends only when the target differs from
		 * it.
		 */
		int lastGearState;
		float touchY;
		/**
		 * Counts move events that changed Y in either direction; it is not reset on touch-down, so
		 * counts carry over between drags.
		 */
		int scrollCount;
	}

	/**
	 * Implemented by the hosting activity. onPageSelected receives a screen code ("MAP", "COM",
	 * "HSI", "PFD", "FGP", "FMS") and the current connectionState.
	 */
	interface CommandSink {
		void onPageSelected(String page, int state);
	}

	/**
	 * Replaced by the host activity in onCreate and restored to noOpCallback in onDetach.
	 */
	private CommandSink callback = noOpCallback;
	/**
	 * Static, so any code in the process can post to the current panel without holding a fragment
	 * reference.
	 */
	public static Handler messageHandler;
	/**
	 * Null until restoreState or an ad dismissal starts a thread. Each restart replaces it with a
	 * new PollThread, because a finished Thread cannot be started again.
	 */
	private Thread pollThread = null;
	private final RawValues rawValues = new RawValues();
	private final LandingState landingState = new LandingState();
	/**
	 * Read from the "STA" argument. Value 1 makes restoreState enable controls and poll.
	 * showConnectionError sets it to 2, and it is passed on with every page selection.
	 */
	private int connectionState;
	/**
	 * Volatile because PollThread reads it on its own thread. While true, no poll requests are
	 * sent and incoming status frames are dropped.
	 */
	private volatile boolean paused;
	private boolean zonasEnabled;
	/**
	 * True when the package name contains "trial". It gates ad loading and the per-frame trial
	 * cycle check.
	 */
	private boolean trialBuild;
	/**
	 * When false, ad requests carry the non-personalized "npa" extra.
	 */
	private boolean personalizedAds;
	/**
	 * Null while no ad is loaded, or after one has been dismissed or has failed to show.
	 */
	private InterstitialAd mInterstitialAd;
	private SharedPreferences preferences;
	/**
	 * Effective screen size in pixels after the calibration offsets and trial height compensation
	 * in loadSettings. All layout sizes and the flap scroll are scaled from these.
	 */
	private float screenWidth;
	private float screenHeight;
	/**
	 * Milliseconds PollThread sleeps between poll requests.
	 */
	private int pollDelay;
	/**
	 * Each speed is kept as a digit string padded to at least three characters. The update*Display
	 * methods read only its first three characters.
	 */
	private String vrefSetting;
	private String vsoSetting;
	private String v1Setting;
	private String vrSetting;
	private String v2Setting;
	private LinearLayout pwrLayout;
	private ImageView comButton;
	private ImageView mapButton;
	private ImageView hsiButton;
	private ImageView pfdButton;
	private ImageView flagButton;
	private ImageView fgpButton;
	private ImageView pannButton;
	private ImageView fmsButton;
	private LinearLayout electricUpLayout;
	private ImageView batButton;
	private ImageView altButton;
	private ImageView electricSpacer1;
	private ImageView aviButton;
	private ImageView electricSpacer2;
	private ImageView fueButton;
	private ImageView electricSpacer3;
	private ImageView iceButton;
	private ImageView electricSpacer4;
	private ImageView pitButton;
	private LinearLayout electricDoLayout;
	private ImageView cowButton;
	private ImageView electricSpacer5;
	private ImageView panButton;
	private ImageView electricSpacer6;
	private ImageView beaButton;
	private ImageView electricSpacer7;
	private ImageView navButton;
	private ImageView electricSpacer8;
	private ImageView strButton;
	private ImageView electricSpacer9;
	private ImageView taxButton;
	private ImageView electricSpacer10;
	private ImageView lanButton;
	private LinearLayout landingLayout;
	private ImageView landInd;
	private ImageView mitSpacer;
	private ImageView landControl;

	private LinearLayout flapsLayout;
	private ImageView flapsControl;

	private LinearLayout flapsManLayout;
	private ImageView flapsManControl;

	private LinearLayout flapsTapLayout;
	private ImageView tapFlapUp;
	private ImageView tapFlapDown;

	private LinearLayout v1SetButtonLayout;
	private LinearLayout vrSetButtonLayout;
	private LinearLayout v2SetButtonLayout;
	private LinearLayout vrefSetButtonLayout;
	private LinearLayout vneSetButtonLayout;
	private ImageView v1SetButton;
	private ImageView vrSetButton;
	private ImageView v2SetButton;
	private ImageView vrefSetButton;
	private ImageView vneSetButton;

	private LinearLayout v1SetLayout;
	private ImageView v1Digit1;
	private ImageView v1Digit2;
	private ImageView v1Digit3;

	private LinearLayout vrSetLayout;
	private ImageView vrDigit1;
	private ImageView vrDigit2;
	private ImageView vrDigit3;

	private LinearLayout v2SetLayout;
	private ImageView v2Digit1;
	private ImageView v2Digit2;
	private ImageView v2Digit3;

	private LinearLayout vrefSetLayout;
	private ImageView vrefDigit1;
	private ImageView vrefDigit2;
	private ImageView vrefDigit3;

	private LinearLayout vneSetLayout;
	private ImageView vneDigit1;
	private ImageView vneDigit2;
	private ImageView vneDigit3;

	/**
	 * Fragments need a public no-argument constructor so the framework can recreate them.
	 */
	public PanelFragment() {
	}

	private static void ignorePage(String page, int state) {
	}

	/**
	 * Requires arguments with an "STA" int. A missing Bundle makes getArguments() return null and
	 * this call fail.
	 */
	private void loadState() {
		Bundle arg = this.getArguments();
		this.connectionState = arg.getInt("STA");
	}

	/**
	 * Acts only on the exact text "CONECT_ERR"; any other error string is ignored.
	 */
	private void showConnectionError(String msg) {
		if (msg.equals("CONECT_ERR")) {
			SoundPlayer.playSound(this.getActivity(), R.raw.sound_error);
			if (this.pollThread != null) {
				this.pollThread.interrupt();
			}
			// resetIndicators blanks every digit, then disableAndRefresh redraws the speed
			// readouts from the stored settings. The readouts therefore still show their values
			// while switches and gear stay disabled.
			this.resetIndicators();
			this.disableAndRefresh();
			// State 2 is what retryConnection later hands to the host with the "COM" page.
			this.connectionState = 2;
			AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
			LayoutInflater inflater = this.getActivity().getLayoutInflater();
			View img = inflater.inflate(R.layout.dialog_aviso, null);
			TextView titulo = img.findViewById(R.id.TitDialog);
			titulo.setText(this.getString(R.string.tituloBadIp));
			TextView msgError = img.findViewById(R.id.TxtMensaje);
			msgError.setText(this.getString(R.string.errorConexion));
			ImageButton button = img.findViewById(R.id.BtnAceptar);
			builder.setView(img);
			AlertDialog dialog = builder.create();
			// Not cancelable, so the only way out is the accept button, which leads to the COM
			// page.
			dialog.setCancelable(false);
			dialog.show();
			button.setOnClickListener((view) -> {
				this.retryConnection(dialog, view);
			});
		}

	}

	/**
	 * Opens the shared speed-entry dialog titled for V1. The accept button and the keyboard's done
	 * action both go to saveV1Setting.
	 */
	private void showV1Dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
		LayoutInflater inflater = this.getActivity().getLayoutInflater();
		View img = inflater.inflate(R.layout.dialog_vdesign, null);
		TextView titulo = img.findViewById(R.id.TitDialog);
		titulo.setText(this.getString(R.string.dsSpdV1));
		TextView texto = img.findViewById(R.id.TitTexto);
		texto.setText(this.getString(R.string.dsSpdDes));
		EditText txtDato = img.findViewById(R.id.TxtDato);
		ImageButton button = img.findViewById(R.id.BtnAceptar);
		// The editor action listener is attached before the dialog is shown, so the done key works
		// as soon as the dialog appears.
		txtDato.setOnEditorActionListener((value, row, event) -> {
			return onEditorActionV1(button, value, row, event);
		});
		builder.setView(img);
		AlertDialog dialog = builder.create();
		dialog.show();
		// The click listener is set after create() so the lambda can capture the dialog and cancel
		// it from saveV1Setting.
		button.setOnClickListener((view) -> {
			this.saveV1Setting(dialog, txtDato, view);
		});
	}

	/**
	 * Turns the keyboard's done action into a click on the accept button, so both paths run the
	 * same save code.
	 */
	private static boolean onEditorActionV1(ImageButton button, TextView value, int row, KeyEvent event) {
		// 6 is EditorInfo.IME_ACTION_DONE.
		if (row == 6) {
			button.performClick();
		}

		// Returning false lets the editor continue its default handling of the action.
		return false;
	}

	private void onV1SetClick(View view) {
		this.showV1Dialog();
	}

	/**
	 * Same dialog as showV1Dialog with the V2 title, saving through saveV2Setting.
	 */
	private void showV2Dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
		LayoutInflater inflater = this.getActivity().getLayoutInflater();
		View img = inflater.inflate(R.layout.dialog_vdesign, null);
		TextView titulo = img.findViewById(R.id.TitDialog);
		titulo.setText(this.getString(R.string.dsSpdV2));
		TextView texto = img.findViewById(R.id.TitTexto);
		texto.setText(this.getString(R.string.dsSpdDes));
		EditText txtDato = img.findViewById(R.id.TxtDato);
		ImageButton button = img.findViewById(R.id.BtnAceptar);
		txtDato.setOnEditorActionListener((value, row, event) -> {
			return onEditorActionV2(button, value, row, event);
		});
		builder.setView(img);
		AlertDialog dialog = builder.create();
		dialog.show();
		button.setOnClickListener((value) -> {
			this.saveV2Setting(dialog, txtDato, value);
		});
	}

	private static boolean onEditorActionV2(ImageButton button, TextView value, int row, KeyEvent event) {
		if (row == 6) {
			button.performClick();
		}

		return false;
	}

	private void onV2SetClick(View view) {
		this.showV2Dialog();
	}

	/**
	 * Same dialog as showV1Dialog with the Vr title, saving through saveVrSetting.
	 */
	private void showVrDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
		LayoutInflater inflater = this.getActivity().getLayoutInflater();
		View img = inflater.inflate(R.layout.dialog_vdesign, null);
		TextView titulo = img.findViewById(R.id.TitDialog);
		titulo.setText(this.getString(R.string.dsSpdVr));
		TextView texto = img.findViewById(R.id.TitTexto);
		texto.setText(this.getString(R.string.dsSpdDes));
		EditText txtDato = img.findViewById(R.id.TxtDato);
		ImageButton button = img.findViewById(R.id.BtnAceptar);
		txtDato.setOnEditorActionListener((value, row, event) -> {
			return onEditorActionVr(button, value, row, event);
		});
		builder.setView(img);
		AlertDialog dialog = builder.create();
		dialog.show();
		button.setOnClickListener((value) -> {
			this.saveVrSetting(dialog, txtDato, value);
		});
	}

	private static boolean onEditorActionVr(ImageButton button, TextView value, int row, KeyEvent event) {
		if (row == 6) {
			button.performClick();
		}

		return false;
	}

	private void onVrSetClick(View view) {
		this.showVrDialog();
	}

	/**
	 * Same dialog as showV1Dialog with the Vref title, saving through saveVrefSetting.
	 */
	private void showVrefDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
		LayoutInflater inflater = this.getActivity().getLayoutInflater();
		View img = inflater.inflate(R.layout.dialog_vdesign, null);
		TextView titulo = img.findViewById(R.id.TitDialog);
		titulo.setText(this.getString(R.string.dsSpdVref));
		TextView texto = img.findViewById(R.id.TitTexto);
		texto.setText(this.getString(R.string.dsSpdDes));
		EditText txtDato = img.findViewById(R.id.TxtDato);
		ImageButton button = img.findViewById(R.id.BtnAceptar);
		txtDato.setOnEditorActionListener((value, row, event) -> {
			return onEditorActionVref(button, value, row, event);
		});
		builder.setView(img);
		AlertDialog dialog = builder.create();
		dialog.show();
		button.setOnClickListener((value) -> {
			this.saveVrefSetting(dialog, txtDato, value);
		});
	}

	private static boolean onEditorActionVref(ImageButton button, TextView value, int row, KeyEvent event) {
		if (row == 6) {
			button.performClick();
		}

		return false;
	}

	private void onVrefSetClick(View view) {
		this.showVrefDialog();
	}

	/**
	 * The fifth set button opens the Vso dialog, whose value is drawn on the vne digit views.
	 */
	private void onVneSetClick(View view) {
		this.showVsoDialog();
	}

	// Scales the raw flap value to the scroll offset of the flap gauge.
	private void scrollFlapIndicator() {
		// The integer product is cast to float before the divide, so the quotient is rounded to
		// the nearest integer. A raw value of 16383 gives -213, and 100 gives -1 (-21300 / 16383
		// rounded). The largest five-digit input, 99999 × 213, still fits in an int.
		this.rawValues.flapScrollPosition = Math.round((float)(this.rawValues.flapScrollPosition * -213) / 16383.0F);
		// Converts from the 1172-pixel reference height to this screen. With screenHeight 2344,
		// -213 becomes -426 pixels.
		this.rawValues.flapScrollPosition = Math.round((float)this.rawValues.flapScrollPosition * this.screenHeight / 1172.0F);
		// Only the vertical scroll changes, so the gauge image slides up by the computed offset.
		this.flapsControl.scrollTo(0, this.rawValues.flapScrollPosition);
	}

	/**
	 * Each page button follows the same pattern: stop polling, then hand the page code and
	 * connection state to the host. paused stays true until a new view runs loadSettings.
	 */
	private void onMapClick(View view) {
		this.paused = true;
		// The interrupt ends PollThread at its next sleep; if it is already sleeping, that sleep
		// throws at once.
		if (this.pollThread != null) {
			this.pollThread.interrupt();
		}

		this.callback.onPageSelected("MAP", this.connectionState);
	}

	/**
	 * Message codes: what 0 carries an error string for showConnectionError, what 1 carries a
	 * status frame. Any other code, or a null obj, is ignored.
	 */
	@SuppressLint("HandlerLeak")
	private void createMessageHandler() {
		// messageHandler is static and replaced each time the view is created, so messages reach the most
		// recently created panel.
		messageHandler = new SoundPlayer.PanelHandler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.obj != null) {
					switch(msg.what) {
					// Error messages are handled even while paused, so a lost connection is shown
					// during a drag or after a page switch.
					case 0:
						PanelFragment.this.showConnectionError(msg.obj.toString());
						break;
					case 1:
						// Frames are dropped while paused, so a gesture in progress is not
						// overwritten by frames that were already in flight.
						if (!PanelFragment.this.paused) {
							PanelFragment.this.parseStatusMessage(msg.obj.toString());
						}
					// Case 1 falls through to this shared break, which ends the switch.
					case 2:
					default:
						break;
					}
				}

			}
		};
	}

	/**
	 * Same as onMapClick with the "COM" page code.
	 */
	private void onComClick(View view) {
		this.paused = true;
		if (this.pollThread != null) {
			this.pollThread.interrupt();
		}

		this.callback.onPageSelected("COM", this.connectionState);
	}

	/**
	 * Same as onMapClick with the "HSI" page code.
	 */
	private void onHsiClick(View view) {
		this.paused = true;
		if (this.pollThread != null) {
			this.pollThread.interrupt();
		}

		this.callback.onPageSelected("HSI", this.connectionState);
	}

	/**
	 * Same as onMapClick with the "PFD" page code.
	 */
	private void onPfdClick(View view) {
		this.paused = true;
		if (this.pollThread != null) {
			this.pollThread.interrupt();
		}

		this.callback.onPageSelected("PFD", this.connectionState);
	}

	/**
	 * Same as onMapClick with the "FGP" page code.
	 */
	private void onFgpClick(View view) {
		this.paused = true;
		if (this.pollThread != null) {
			this.pollThread.interrupt();
		}

		this.callback.onPageSelected("FGP", this.connectionState);
	}

	/**
	 * Same as onMapClick with the "FMS" page code.
	 */
	private void onFmsClick(View view) {
		this.paused = true;
		if (this.pollThread != null) {
			this.pollThread.interrupt();
		}

		this.callback.onPageSelected("FMS", this.connectionState);
	}

	/**
	 * Binds only the six page buttons. flagButton and pannButton are sized in applyLayoutSizes but
	 * get no listener.
	 */
	private void bindMainButtons() {
		this.mapButton.setOnClickListener((view) -> {
			this.onMapClick(view);
		});
		this.comButton.setOnClickListener((view) -> {
			this.onComClick(view);
		});
		this.hsiButton.setOnClickListener((view) -> {
			this.onHsiClick(view);
		});
		this.pfdButton.setOnClickListener((view) -> {
			this.onPfdClick(view);
		});
		this.fgpButton.setOnClickListener((view) -> {
			this.onFgpClick(view);
		});
		this.fmsButton.setOnClickListener((view) -> {
			this.onFmsClick(view);
		});
	}

	/**
	 * Each single-switch toggle flips the local state between 0 and 1 and sends "XXXX:n" as type
	 * 5. The button image is not changed here; it follows the next status frame through
	 * updateSwitchImages.
	 */
	private void onPitToggle(View view) {
		SoundPlayer.playSound(this.getActivity(), R.raw.sound_switch);
		// Any value other than 0, such as a stray digit from a frame, is treated as on and flips
		// to 0.
		if (this.rawValues.pitSwitchState == 0) {
			this.rawValues.pitSwitchState = 1;
		} else {
			this.rawValues.pitSwitchState = 0;
		}

		// Example: pit off, one tap, sends "EPIT:1".
		this.sendCommand(5, "EPIT:" + this.rawValues.pitSwitchState);
	}

	private void onCowToggle(View view) {
		SoundPlayer.playSound(this.getActivity(), R.raw.sound_switch);
		if (this.rawValues.cowSwitchState == 0) {
			this.rawValues.cowSwitchState = 1;
		} else {
			this.rawValues.cowSwitchState = 0;
		}

		this.sendCommand(5, "ECOW:" + this.rawValues.cowSwitchState);
	}

	/**
	 * The six light switches share one LIGH command that carries all six states at once, so each
	 * toggle resends the whole set.
	 */
	private void onPanToggle(View view) {
		SoundPlayer.playSound(this.getActivity(), R.raw.sound_switch);
		if (this.rawValues.panSwitchState == 0) {
			this.rawValues.panSwitchState = 1;
		} else {
			this.rawValues.panSwitchState = 0;
		}

		// Digit order is pan, str, tax, lan, bea, nav, which is the order these switches occupy at
		// frame positions 7 to 12. With pan and nav on and the rest off, it sends "LIGH:100001".
		this.sendCommand(5, "LIGH:" + this.rawValues.panSwitchState + this.rawValues.strSwitchState + this.rawValues.taxSwitchState + this.rawValues.lanSwitchState + this.rawValues.beaSwitchState + this.rawValues.navSwitchState);
	}

	/**
	 * Beacon toggle; sends the full LIGH set with the bea digit fifth.
	 */
	private void onBeaToggle(View view) {
		SoundPlayer.playSound(this.getActivity(), R.raw.sound_switch);
		if (this.rawValues.beaSwitchState == 0) {
			this.rawValues.beaSwitchState = 1;
		} else {
			this.rawValues.beaSwitchState = 0;
		}

		this.sendCommand(5, "LIGH:" + this.rawValues.panSwitchState + this.rawValues.strSwitchState + this.rawValues.taxSwitchState + this.rawValues.lanSwitchState + this.rawValues.beaSwitchState + this.rawValues.navSwitchState);
	}

	/**
	 * Nav toggle; sends the full LIGH set with the nav digit last.
	 */
	private void onNavToggle(View view) {
		SoundPlayer.playSound(this.getActivity(), R.raw.sound_switch);
		if (this.rawValues.navSwitchState == 0) {
			this.rawValues.navSwitchState = 1;
		} else {
			this.rawValues.navSwitchState = 0;
		}

		this.sendCommand(5, "LIGH:" + this.rawValues.panSwitchState + this.rawValues.strSwitchState + this.rawValues.taxSwitchState + this.rawValues.lanSwitchState + this.rawValues.beaSwitchState + this.rawValues.navSwitchState);
	}

	/**
	 * Strobe toggle; sends the full LIGH set with the str digit second.
	 */
	private void onStrToggle(View view) {
		SoundPlayer.playSound(this.getActivity(), R.raw.sound_switch);
		if (this.rawValues.strSwitchState == 0) {
			this.rawValues.strSwitchState = 1;
		} else {
			this.rawValues.strSwitchState = 0;
		}

		this.sendCommand(5, "LIGH:" + this.rawValues.panSwitchState + this.rawValues.strSwitchState + this.rawValues.taxSwitchState + this.rawValues.lanSwitchState + this.rawValues.beaSwitchState + this.rawValues.navSwitchState);
	}

	/**
	 * Taxi toggle; sends the full LIGH set with the tax digit third.
	 */
	private void onTaxToggle(View view) {
		SoundPlayer.playSound(this.getActivity(), R.raw.sound_switch);
		if (this.rawValues.taxSwitchState == 0) {
			this.rawValues.taxSwitchState = 1;
		} else {
			this.rawValues.taxSwitchState = 0;
		}

		this.sendCommand(5, "LIGH:" + this.rawValues.panSwitchState + this.rawValues.strSwitchState + this.rawValues.taxSwitchState + this.rawValues.lanSwitchState + this.rawValues.beaSwitchState + this.rawValues.navSwitchState);
	}

	/**
	 * Landing-light toggle; sends the full LIGH set with the lan digit fourth.
	 */
	private void onLanToggle(View view) {
		SoundPlayer.playSound(this.getActivity(), R.raw.sound_switch);
		if (this.rawValues.lanSwitchState == 0) {
			this.rawValues.lanSwitchState = 1;
		} else {
			this.rawValues.lanSwitchState = 0;
		}

		this.sendCommand(5, "LIGH:" + this.rawValues.panSwitchState + this.rawValues.strSwitchState + this.rawValues.taxSwitchState + this.rawValues.lanSwitchState + this.rawValues.beaSwitchState + this.rawValues.navSwitchState);
	}

	/**
	 * Battery toggle, sent alone as "EBAT:n".
	 */
	private void onBatToggle(View view) {
		SoundPlayer.playSound(this.getActivity(), R.raw.sound_switch);
		if (this.rawValues.batterySwitchState == 0) {
			this.rawValues.batterySwitchState = 1;
		} else {
			this.rawValues.batterySwitchState = 0;
		}

		this.sendCommand(5, "EBAT:" + this.rawValues.batterySwitchState);
	}

	private void onAltToggle(View view) {
		SoundPlayer.playSound(this.getActivity(), R.raw.sound_switch);
		if (this.rawValues.altSwitchState == 0) {
			this.rawValues.altSwitchState = 1;
		} else {
			this.rawValues.altSwitchState = 0;
		}

		this.sendCommand(5, "EALT:" + this.rawValues.altSwitchState);
	}

	private void onAviToggle(View view) {
		SoundPlayer.playSound(this.getActivity(), R.raw.sound_switch);
		if (this.rawValues.aviSwitchState == 0) {
			this.rawValues.aviSwitchState = 1;
		} else {
			this.rawValues.aviSwitchState = 0;
		}

		this.sendCommand(5, "EAVI:" + this.rawValues.aviSwitchState);
	}

	private void onFueToggle(View view) {
		SoundPlayer.playSound(this.getActivity(), R.raw.sound_switch);
		if (this.rawValues.fueSwitchState == 0) {
			this.rawValues.fueSwitchState = 1;
		} else {
			this.rawValues.fueSwitchState = 0;
		}

		this.sendCommand(5, "EFUE:" + this.rawValues.fueSwitchState);
	}

	private void onIceToggle(View view) {
		SoundPlayer.playSound(this.getActivity(), R.raw.sound_switch);
		if (this.rawValues.iceSwitchState == 0) {
			this.rawValues.iceSwitchState = 1;
		} else {
			this.rawValues.iceSwitchState = 0;
		}

		this.sendCommand(5, "EICE:" + this.rawValues.iceSwitchState);
	}

	/**
	 * Tap handler for the flap-up zone. Press shows the up image and pauses polling; release steps
	 * the position and sends it; cancel only unpauses.
	 */
	private boolean onFlapUpTouch(View view, MotionEvent event) {
		switch(event.getAction()) {
		case 0:
			// Action 0 is ACTION_DOWN. Returning true claims the gesture so the later UP or CANCEL
			// comes to this listener.
			this.landingState.touchY = event.getY();
			this.paused = true;
			// The arrow image stays until the next processed frame, because parseStatusMessage
			// sets it back to flaps_off.
			this.flapsManControl.setImageResource(R.drawable.flaps_up);
			SoundPlayer.playSound(this.getActivity(), R.raw.sound_flaps_up);
			return true;
		case 1:
			// Example: position 0 stays 0 after the clamp and sends "FLAP:0"; position 2 sends
			// "FLAP:1".
			--this.rawValues.flapPosition;
			if (this.rawValues.flapPosition < 0) {
				this.rawValues.flapPosition = 0;
			}

			this.sendCommand(5, "FLAP:" + this.rawValues.flapPosition);
			// Unpausing after the send lets the next frame report the new flap position.
			this.paused = false;
			return true;
		// Action 3 is ACTION_CANCEL. Nothing is sent, but polling must resume or the panel would
		// stay frozen.
		case 3:
			this.paused = false;
			return true;
		default:
			return false;
		}
	}

	/**
	 * Mirror of onFlapUpTouch that raises the position by one on release.
	 */
	private boolean onFlapDownTouch(View view, MotionEvent event) {
		switch(event.getAction()) {
		case 0:
			this.landingState.touchY = event.getY();
			this.paused = true;
			this.flapsManControl.setImageResource(R.drawable.flaps_down);
			SoundPlayer.playSound(this.getActivity(), R.raw.sound_flaps_down);
			return true;
		case 1:
			// No upper limit is applied here; the next status frame replaces flapPosition with the
			// reported value.
			++this.rawValues.flapPosition;
			this.sendCommand(5, "FLAP:" + this.rawValues.flapPosition);
			this.paused = false;
			return true;
		case 3:
			this.paused = false;
			return true;
		default:
			return false;
		}
	}

	/**
	 * Touch listeners, not click listeners, so press and release are handled separately.
	 */
	private void bindFlapButtons() {
		this.tapFlapUp.setOnTouchListener((view, event) -> {
			return this.onFlapUpTouch(view, event);
		});
		this.tapFlapDown.setOnTouchListener((view, event) -> {
			return this.onFlapDownTouch(view, event);
		});
	}

	/**
	 * Binds all thirteen switch buttons. Their clicks do nothing while disableControls or
	 * disableAndRefresh has turned them off.
	 */
	private void bindSwitchButtons() {
		this.batButton.setOnClickListener((view) -> {
			this.onBatToggle(view);
		});
		this.altButton.setOnClickListener((view) -> {
			this.onAltToggle(view);
		});
		this.aviButton.setOnClickListener((view) -> {
			this.onAviToggle(view);
		});
		this.fueButton.setOnClickListener((view) -> {
			this.onFueToggle(view);
		});
		this.iceButton.setOnClickListener((view) -> {
			this.onIceToggle(view);
		});
		this.pitButton.setOnClickListener((view) -> {
			this.onPitToggle(view);
		});
		this.cowButton.setOnClickListener((view) -> {
			this.onCowToggle(view);
		});
		this.panButton.setOnClickListener((view) -> {
			this.onPanToggle(view);
		});
		this.beaButton.setOnClickListener((view) -> {
			this.onBeaToggle(view);
		});
		this.navButton.setOnClickListener((view) -> {
			this.onNavToggle(view);
		});
		this.strButton.setOnClickListener((view) -> {
			this.onStrToggle(view);
		});
		this.taxButton.setOnClickListener((view) -> {
			this.onTaxToggle(view);
		});
		this.lanButton.setOnClickListener((view) -> {
			this.onLanToggle(view);
		});
	}

	/**
	 * Redraws each switch from RawValues. A value of 0 shows the off image and 1 the on image; any
	 * other value leaves the current image in place.
	 */
	private void updateSwitchImages() {
		switch(this.rawValues.batterySwitchState) {
		case 0:
			this.batButton.setImageResource(R.drawable.btnele_bat_off);
			break;
		case 1:
			this.batButton.setImageResource(R.drawable.btnele_bat_on);
		}

		switch(this.rawValues.altSwitchState) {
		case 0:
			this.altButton.setImageResource(R.drawable.btnele_alt_off);
			break;
		case 1:
			this.altButton.setImageResource(R.drawable.btnele_alt_on);
		}

		switch(this.rawValues.aviSwitchState) {
		case 0:
			this.aviButton.setImageResource(R.drawable.btnele_avi_off);
			break;
		case 1:
			this.aviButton.setImageResource(R.drawable.btnele_avi_on);
		}

		switch(this.rawValues.fueSwitchState) {
		case 0:
			this.fueButton.setImageResource(R.drawable.btnele_fue_off);
			break;
		case 1:
			this.fueButton.setImageResource(R.drawable.btnele_fue_on);
		}

		switch(this.rawValues.iceSwitchState) {
		case 0:
			this.iceButton.setImageResource(R.drawable.btnele_ice_off);
			break;
		case 1:
			this.iceButton.setImageResource(R.drawable.btnele_ice_on);
		}

		switch(this.rawValues.pitSwitchState) {
		case 0:
			this.pitButton.setImageResource(R.drawable.btnele_pit_off);
			break;
		case 1:
			this.pitButton.setImageResource(R.drawable.btnele_pit_on);
		}

		switch(this.rawValues.cowSwitchState) {
		case 0:
			this.cowButton.setImageResource(R.drawable.btnele_cow_off);
			break;
		case 1:
			this.cowButton.setImageResource(R.drawable.btnele_cow_on);
		}

		switch(this.rawValues.panSwitchState) {
		case 0:
			this.panButton.setImageResource(R.drawable.btnele_pan_off);
			break;
		case 1:
			this.panButton.setImageResource(R.drawable.btnele_pan_on);
		}

		switch(this.rawValues.beaSwitchState) {
		case 0:
			this.beaButton.setImageResource(R.drawable.btnele_bea_off);
			break;
		case 1:
			this.beaButton.setImageResource(R.drawable.btnele_bea_on);
		}

		switch(this.rawValues.navSwitchState) {
		case 0:
			this.navButton.setImageResource(R.drawable.btnele_nav_off);
			break;
		case 1:
			this.navButton.setImageResource(R.drawable.btnele_nav_on);
		}

		switch(this.rawValues.strSwitchState) {
		case 0:
			this.strButton.setImageResource(R.drawable.btnele_str_off);
			break;
		case 1:
			this.strButton.setImageResource(R.drawable.btnele_str_on);
		}

		switch(this.rawValues.taxSwitchState) {
		case 0:
			this.taxButton.setImageResource(R.drawable.btnele_tax_off);
			break;
		case 1:
			this.taxButton.setImageResource(R.drawable.btnele_tax_on);
		}

		switch(this.rawValues.lanSwitchState) {
		case 0:
			this.lanButton.setImageResource(R.drawable.btnele_lan_off);
			break;
		case 1:
			this.lanButton.setImageResource(R.drawable.btnele_lan_on);
		}

	}

	/**
	 * Actions 0, 1, 2 and 3 are MotionEvent ACTION_DOWN, ACTION_UP, ACTION_MOVE and ACTION_CANCEL;
	 * a cancel sends nothing. The gear lever is a drag gesture, not a tap.
	 */
	private boolean onLandingTouch(View view, MotionEvent event) {
		// Press records the start Y and pauses. Moves may change the target, and release sends it
		// only if it differs from the last sent value.
		switch(event.getAction()) {
		case 0:
			this.landingState.touchY = event.getY();
			this.paused = true;
			return true;
		case 1:
			// Avoids resending and replaying the sound when a drag ends where the previous one
			// left the lever.
			if (this.landingState.lastGearState != this.landingState.targetGearState) {
				this.landingState.lastGearState = this.landingState.targetGearState;
				SoundPlayer.playSound(this.getActivity(), R.raw.sound_land);
				// Example: the lever was down (1), the user drags up six steps and releases, and
				// "LAND:0" is sent.
				this.sendCommand(5, "LAND:" + this.landingState.targetGearState);
			}

			this.paused = false;
			return true;
		case 2:
			// Y grows downward, so a smaller Y is an upward drag. Each comparison updates touchY,
			// so steps are counted against the previous move.
			if (event.getY() < this.landingState.touchY) {
				this.landingState.touchY = event.getY();
				++this.landingState.scrollCount;
				// The counter is shared by both directions, so the direction of the sixth counted
				// move decides. Five moves down then one up sets the target to 0.
				if (this.landingState.scrollCount == 6) {
					this.landingState.scrollCount = 0;
					this.landingState.targetGearState = 0;
				}
			} else if (event.getY() > this.landingState.touchY) {
				this.landingState.touchY = event.getY();
				++this.landingState.scrollCount;
				if (this.landingState.scrollCount == 6) {
					this.landingState.scrollCount = 0;
					this.landingState.targetGearState = 1;
				}
			}

			return true;
		// Cancel unpauses without sending, so a cancelled drag leaves the chosen target unsent. A
		// later release may still send it.
		case 3:
			this.paused = false;
			return true;
		default:
			return false;
		}
	}

	/**
	 * The lever is driven by drag gestures, so it needs a touch listener rather than a click
	 * listener.
	 */
	private void bindLandingTouch() {
		this.landControl.setOnTouchListener((value, row) -> {
			return this.onLandingTouch(value, row);
		});
	}

	/**
	 * Scales fixed design positions and sizes from an 800 by 1172 reference to screenWidth and
	 * screenHeight. Layout paddings act as x and y offsets, and LayoutParams set the sizes.
	 */
	private void applyLayoutSizes() {
		// Example: on a 1600-pixel-wide screen, wpwr = round(30 × 1600 / 800) = 60.
		int wpwr = Math.round(30.0F * this.screenWidth / 800.0F);
		int hpwr = Math.round(25.0F * this.screenHeight / 1172.0F);

		// Widths scale by screenWidth / 800 and heights by screenHeight / 1172. A 70 by 70 design
		// button on a 1600 by 2344 screen becomes 140 by 140.
		int hBtn1 = Math.round(70.0F * this.screenHeight / 1172.0F);
		int wBtn1 = Math.round(70.0F * this.screenWidth / 800.0F);

		int wUp = Math.round(190.0F * this.screenWidth / 800.0F);
		int hUp = Math.round(50.0F * this.screenHeight / 1172.0F);

		int wBatt = Math.round(72.0F * this.screenWidth / 800.0F);
		int hBatt = Math.round(180.0F * this.screenHeight / 1172.0F);
		int wBtn2 = Math.round(85.0F * this.screenWidth / 800.0F);
		int hBtn2 = Math.round(154.0F * this.screenHeight / 1172.0F);
		int wEspBtn = Math.round(12.0F * this.screenWidth / 800.0F);
		int wBtn3 = Math.round(45.0F * this.screenWidth / 800.0F);

		int wDo = Math.round(50.0F * this.screenWidth / 800.0F);
		int hDo = Math.round(32.0F * this.screenHeight / 1172.0F);

		// The landing block starts 452 design units from the left and 105 from the top of its
		// layout.
		int xLand = Math.round(452.0F * this.screenWidth / 800.0F);
		int yLand = Math.round(105.0F * this.screenHeight / 1172.0F);

		int wLand = Math.round(135.0F * this.screenWidth / 800.0F);
		int hLand = Math.round(167.0F * this.screenHeight / 1172.0F);
		int wEsp = Math.round(53.0F * this.screenWidth / 800.0F);
		int hEsp = Math.round(10.0F * this.screenHeight / 1172.0F);

		int wCon = Math.round(100.0F * this.screenWidth / 800.0F);
		int hCon = Math.round(190.0F * this.screenHeight / 1172.0F);

		int xFm = Math.round(82.0F * this.screenWidth / 800.0F);
		int yFm = Math.round(95.0F * this.screenHeight / 1172.0F);
		int wFm = Math.round(102.0F * this.screenWidth / 800.0F);
		int hFm = Math.round(200.0F * this.screenHeight / 1172.0F);
		int wTap = Math.round(102.0F * this.screenWidth / 800.0F);
		int hTap = Math.round(100.0F * this.screenHeight / 1172.0F);

		int xFl = Math.round(220.0F * this.screenWidth / 800.0F);
		int yFl = Math.round(87.0F * this.screenHeight / 1172.0F);
		int wFl = Math.round(49.0F * this.screenWidth / 800.0F);
		int hFl = Math.round(240.0F * this.screenHeight / 1172.0F);

		// The V1, Vr and V2 set buttons share one x offset and the Vref and Vso buttons another,
		// with rows 63 design units apart.
		int xSet = Math.round(290.0F * this.screenWidth / 800.0F);
		int yV1 = Math.round(413.0F * this.screenHeight / 1172.0F);
		int yVr = Math.round(476.0F * this.screenHeight / 1172.0F);
		int yV2 = Math.round(539.0F * this.screenHeight / 1172.0F);
		int xSet1 = Math.round(650.0F * this.screenWidth / 800.0F);
		int yVref = Math.round(413.0F * this.screenHeight / 1172.0F);
		int yVno = Math.round(476.0F * this.screenHeight / 1172.0F);

		int wBtnV = Math.round(75.0F * this.screenWidth / 800.0F);
		int hBtnV = Math.round(57.0F * this.screenHeight / 1172.0F);
		int xVm = Math.round(110.0F * this.screenWidth / 800.0F);
		int yVm1 = Math.round(422.0F * this.screenHeight / 1172.0F);
		int yVm2 = Math.round(486.0F * this.screenHeight / 1172.0F);
		int yVm3 = Math.round(551.0F * this.screenHeight / 1172.0F);
		int xVm1 = Math.round(460.0F * this.screenWidth / 800.0F);
		int yVm4 = Math.round(422.0F * this.screenHeight / 1172.0F);
		int yVm5 = Math.round(486.0F * this.screenHeight / 1172.0F);

		int wDig = Math.round(29.0F * this.screenWidth / 800.0F);
		int hDig = Math.round(40.0F * this.screenHeight / 1172.0F);

		// No bottom padding, so only the left, top and right offsets position the power row.
		this.pwrLayout.setPadding(wpwr, hpwr, wpwr, 0);
		// The same LayoutParams object is handed to all eight page buttons, so they share one
		// size.
		ViewGroup.LayoutParams bparams = this.comButton.getLayoutParams();
		bparams.width = wBtn1;
		bparams.height = hBtn1;
		this.comButton.setLayoutParams(bparams);
		this.mapButton.setLayoutParams(bparams);
		this.hsiButton.setLayoutParams(bparams);
		this.pfdButton.setLayoutParams(bparams);
		this.flagButton.setLayoutParams(bparams);
		this.fgpButton.setLayoutParams(bparams);
		this.pannButton.setLayoutParams(bparams);
		this.fmsButton.setLayoutParams(bparams);
		this.electricUpLayout.setPadding(wUp, hUp, 0, 0);
		// From here on each view reads its own params before resizing, except where one object is
		// shared on purpose.
		bparams = this.batButton.getLayoutParams();
		bparams.width = wBatt;
		bparams.height = hBatt;
		this.batButton.setLayoutParams(bparams);
		bparams = this.altButton.getLayoutParams();
		bparams.width = wBatt;
		bparams.height = hBatt;
		this.altButton.setLayoutParams(bparams);
		bparams = this.electricSpacer1.getLayoutParams();
		bparams.width = wBtn3;
		bparams.height = hEsp;
		this.electricSpacer1.setLayoutParams(bparams);
		bparams = this.aviButton.getLayoutParams();
		bparams.width = wBtn2;
		bparams.height = hBtn2;
		this.aviButton.setLayoutParams(bparams);
		bparams = this.electricSpacer2.getLayoutParams();
		bparams.width = wEspBtn;
		bparams.height = hEsp;
		this.electricSpacer2.setLayoutParams(bparams);
		bparams = this.fueButton.getLayoutParams();
		bparams.width = wBtn2;
		bparams.height = hBtn2;
		this.fueButton.setLayoutParams(bparams);
		bparams = this.electricSpacer3.getLayoutParams();
		bparams.width = wEspBtn;
		bparams.height = hEsp;
		this.electricSpacer3.setLayoutParams(bparams);
		bparams = this.iceButton.getLayoutParams();
		bparams.width = wBtn2;
		bparams.height = hBtn2;
		this.iceButton.setLayoutParams(bparams);
		bparams = this.electricSpacer4.getLayoutParams();
		bparams.width = wEspBtn;
		bparams.height = hEsp;
		this.electricSpacer4.setLayoutParams(bparams);
		bparams = this.pitButton.getLayoutParams();
		bparams.width = wBtn2;
		bparams.height = hBtn2;
		this.pitButton.setLayoutParams(bparams);
		this.electricDoLayout.setPadding(wDo, hDo, 0, 0);
		bparams = this.cowButton.getLayoutParams();
		bparams.width = wBtn2;
		bparams.height = hBtn2;
		this.cowButton.setLayoutParams(bparams);
		bparams = this.electricSpacer5.getLayoutParams();
		bparams.width = wDo;
		bparams.height = hEsp;
		this.electricSpacer5.setLayoutParams(bparams);
		bparams = this.panButton.getLayoutParams();
		bparams.width = wBtn2;
		bparams.height = hBtn2;
		this.panButton.setLayoutParams(bparams);
		bparams = this.electricSpacer6.getLayoutParams();
		bparams.width = wEspBtn;
		bparams.height = hEsp;
		this.electricSpacer6.setLayoutParams(bparams);
		bparams = this.beaButton.getLayoutParams();
		bparams.width = wBtn2;
		bparams.height = hBtn2;
		this.beaButton.setLayoutParams(bparams);
		bparams = this.electricSpacer7.getLayoutParams();
		bparams.width = wEspBtn;
		bparams.height = hEsp;
		this.electricSpacer7.setLayoutParams(bparams);
		bparams = this.navButton.getLayoutParams();
		bparams.width = wBtn2;
		bparams.height = hBtn2;
		this.navButton.setLayoutParams(bparams);
		bparams = this.electricSpacer8.getLayoutParams();
		bparams.width = wEspBtn;
		bparams.height = hEsp;
		this.electricSpacer8.setLayoutParams(bparams);
		bparams = this.strButton.getLayoutParams();
		bparams.width = wBtn2;
		bparams.height = hBtn2;
		this.strButton.setLayoutParams(bparams);
		bparams = this.electricSpacer9.getLayoutParams();
		bparams.width = wEspBtn;
		bparams.height = hEsp;
		this.electricSpacer9.setLayoutParams(bparams);
		bparams = this.taxButton.getLayoutParams();
		bparams.width = wBtn2;
		bparams.height = hBtn2;
		this.taxButton.setLayoutParams(bparams);
		bparams = this.electricSpacer10.getLayoutParams();
		bparams.width = wEspBtn;
		bparams.height = hEsp;
		this.electricSpacer10.setLayoutParams(bparams);
		bparams = this.lanButton.getLayoutParams();
		bparams.width = wBtn2;
		bparams.height = hBtn2;
		this.lanButton.setLayoutParams(bparams);
		// Top-left padding places the indicator, spacer and lever row within the landing layout.
		this.landingLayout.setPadding(xLand, yLand, 0, 0);
		bparams = this.landInd.getLayoutParams();
		bparams.width = wLand;
		bparams.height = hLand;
		this.landInd.setLayoutParams(bparams);
		bparams = this.mitSpacer.getLayoutParams();
		bparams.width = wEsp;
		bparams.height = hEsp;
		this.mitSpacer.setLayoutParams(bparams);
		bparams = this.landControl.getLayoutParams();
		bparams.width = wCon;
		bparams.height = hCon;
		this.landControl.setLayoutParams(bparams);
		// The flap image and its tap zones get the same offset so the zones sit over the image.
		this.flapsManLayout.setPadding(xFm, yFm, 0, 0);
		this.flapsTapLayout.setPadding(xFm, yFm, 0, 0);
		bparams = this.flapsManControl.getLayoutParams();
		bparams.width = wFm;
		bparams.height = hFm;
		this.flapsManControl.setLayoutParams(bparams);
		bparams = this.tapFlapUp.getLayoutParams();
		bparams.width = wTap;
		bparams.height = hTap;
		this.tapFlapUp.setLayoutParams(bparams);
		// Up and down tap zones share one params object and therefore one size.
		this.tapFlapDown.setLayoutParams(bparams);
		this.flapsLayout.setPadding(xFl, yFl, 0, 0);
		bparams = this.flapsControl.getLayoutParams();
		bparams.width = wFl;
		bparams.height = hFl;
		this.flapsControl.setLayoutParams(bparams);
		// Set buttons are positioned only by their layout padding.
		this.v1SetButtonLayout.setPadding(xSet, yV1, 0, 0);
		this.vrSetButtonLayout.setPadding(xSet, yVr, 0, 0);
		this.v2SetButtonLayout.setPadding(xSet, yV2, 0, 0);
		this.vrefSetButtonLayout.setPadding(xSet1, yVref, 0, 0);
		this.vneSetButtonLayout.setPadding(xSet1, yVno, 0, 0);
		// All five set buttons share one params object and one size.
		bparams = this.v1SetButton.getLayoutParams();
		bparams.width = wBtnV;
		bparams.height = hBtnV;
		this.v1SetButton.setLayoutParams(bparams);
		this.vrSetButton.setLayoutParams(bparams);
		this.v2SetButton.setLayoutParams(bparams);
		this.vrefSetButton.setLayoutParams(bparams);
		this.vneSetButton.setLayoutParams(bparams);
		this.v1SetLayout.setPadding(xVm, yVm1, 0, 0);
		bparams = this.v1Digit1.getLayoutParams();
		bparams.width = wDig;
		bparams.height = hDig;
		this.v1Digit1.setLayoutParams(bparams);
		this.v1Digit2.setLayoutParams(bparams);
		this.v1Digit3.setLayoutParams(bparams);
		this.vrSetLayout.setPadding(xVm, yVm2, 0, 0);
		bparams = this.vrDigit1.getLayoutParams();
		bparams.width = wDig;
		bparams.height = hDig;
		this.vrDigit1.setLayoutParams(bparams);
		this.vrDigit2.setLayoutParams(bparams);
		this.vrDigit3.setLayoutParams(bparams);
		this.v2SetLayout.setPadding(xVm, yVm3, 0, 0);
		bparams = this.v2Digit1.getLayoutParams();
		bparams.width = wDig;
		bparams.height = hDig;
		this.v2Digit1.setLayoutParams(bparams);
		this.v2Digit2.setLayoutParams(bparams);
		this.v2Digit3.setLayoutParams(bparams);
		this.vrefSetLayout.setPadding(xVm1, yVm4, 0, 0);
		bparams = this.vrefDigit1.getLayoutParams();
		bparams.width = wDig;
		bparams.height = hDig;
		this.vrefDigit1.setLayoutParams(bparams);
		this.vrefDigit2.setLayoutParams(bparams);
		this.vrefDigit3.setLayoutParams(bparams);
		this.vneSetLayout.setPadding(xVm1, yVm5, 0, 0);
		bparams = this.vneDigit1.getLayoutParams();
		bparams.width = wDig;
		bparams.height = hDig;
		this.vneDigit1.setLayoutParams(bparams);
		this.vneDigit2.setLayoutParams(bparams);
		this.vneDigit3.setLayoutParams(bparams);
	}

	/**
	 * Posts to ServiceSocket's static handler. Type 5 is used for switch, gear and flap commands,
	 * and type 4 for the poll request in PollThread. A new Message is built on each call.
	 */
	private void sendCommand(int txType, String txData) {
		Message auxMsg = new Message();
		auxMsg.what = txType;
		auxMsg.obj = txData;
		ServiceSocket.handler.sendMessage(auxMsg);
	}

	/**
	 * Draws v1Setting on three digit images. A leading zero is blanked. The middle zero is blanked
	 * only when the first digit is also 0. The last digit is always drawn.
	 */
	private void updateV1Display() {
		// Only the first three characters are read, so "1234" shows as 1, 2, 3.
		int mil = Integer.parseInt(this.v1Setting.substring(0, 1));
		int cien = Integer.parseInt(this.v1Setting.substring(1, 2));
		int dig = Integer.parseInt(this.v1Setting.substring(2, 3));
		// 0 in the first place shows bla_off, so "095" draws a blank followed by 9 and 5.
		switch(mil) {
		case 0:
			this.v1Digit1.setImageResource(R.drawable.bla_off);
			break;
		case 1:
			this.v1Digit1.setImageResource(R.drawable.bla_01);
			break;
		case 2:
			this.v1Digit1.setImageResource(R.drawable.bla_02);
			break;
		case 3:
			this.v1Digit1.setImageResource(R.drawable.bla_03);
			break;
		case 4:
			this.v1Digit1.setImageResource(R.drawable.bla_04);
			break;
		case 5:
			this.v1Digit1.setImageResource(R.drawable.bla_05);
			break;
		case 6:
			this.v1Digit1.setImageResource(R.drawable.bla_06);
			break;
		case 7:
			this.v1Digit1.setImageResource(R.drawable.bla_07);
			break;
		case 8:
			this.v1Digit1.setImageResource(R.drawable.bla_08);
			break;
		case 9:
			this.v1Digit1.setImageResource(R.drawable.bla_09);
		}

		// 0 here normally shows bla_00, as in "105".
		switch(cien) {
		case 0:
			this.v1Digit2.setImageResource(R.drawable.bla_00);
			break;
		case 1:
			this.v1Digit2.setImageResource(R.drawable.bla_01);
			break;
		case 2:
			this.v1Digit2.setImageResource(R.drawable.bla_02);
			break;
		case 3:
			this.v1Digit2.setImageResource(R.drawable.bla_03);
			break;
		case 4:
			this.v1Digit2.setImageResource(R.drawable.bla_04);
			break;
		case 5:
			this.v1Digit2.setImageResource(R.drawable.bla_05);
			break;
		case 6:
			this.v1Digit2.setImageResource(R.drawable.bla_06);
			break;
		case 7:
			this.v1Digit2.setImageResource(R.drawable.bla_07);
			break;
		case 8:
			this.v1Digit2.setImageResource(R.drawable.bla_08);
			break;
		case 9:
			this.v1Digit2.setImageResource(R.drawable.bla_09);
		}

		// Suppresses an inner zero after a blank first digit: "007" shows blank, blank, 7, while
		// "070" shows blank, 7, 0.
		if (mil + cien == 0) {
			this.v1Digit2.setImageResource(R.drawable.bla_off);
		}

		// The units digit is never blanked, so "000" shows a single 0.
		switch(dig) {
		case 0:
			this.v1Digit3.setImageResource(R.drawable.bla_00);
			break;
		case 1:
			this.v1Digit3.setImageResource(R.drawable.bla_01);
			break;
		case 2:
			this.v1Digit3.setImageResource(R.drawable.bla_02);
			break;
		case 3:
			this.v1Digit3.setImageResource(R.drawable.bla_03);
			break;
		case 4:
			this.v1Digit3.setImageResource(R.drawable.bla_04);
			break;
		case 5:
			this.v1Digit3.setImageResource(R.drawable.bla_05);
			break;
		case 6:
			this.v1Digit3.setImageResource(R.drawable.bla_06);
			break;
		case 7:
			this.v1Digit3.setImageResource(R.drawable.bla_07);
			break;
		case 8:
			this.v1Digit3.setImageResource(R.drawable.bla_08);
			break;
		case 9:
			this.v1Digit3.setImageResource(R.drawable.bla_09);
		}

	}

	/**
	 * Same digit rules as updateV1Display, applied to v2Setting.
	 */
	private void updateV2Display() {
		int mil = Integer.parseInt(this.v2Setting.substring(0, 1));
		int cien = Integer.parseInt(this.v2Setting.substring(1, 2));
		int dig = Integer.parseInt(this.v2Setting.substring(2, 3));
		switch(mil) {
		case 0:
			this.v2Digit1.setImageResource(R.drawable.bla_off);
			break;
		case 1:
			this.v2Digit1.setImageResource(R.drawable.bla_01);
			break;
		case 2:
			this.v2Digit1.setImageResource(R.drawable.bla_02);
			break;
		case 3:
			this.v2Digit1.setImageResource(R.drawable.bla_03);
			break;
		case 4:
			this.v2Digit1.setImageResource(R.drawable.bla_04);
			break;
		case 5:
			this.v2Digit1.setImageResource(R.drawable.bla_05);
			break;
		case 6:
			this.v2Digit1.setImageResource(R.drawable.bla_06);
			break;
		case 7:
			this.v2Digit1.setImageResource(R.drawable.bla_07);
			break;
		case 8:
			this.v2Digit1.setImageResource(R.drawable.bla_08);
			break;
		case 9:
			this.v2Digit1.setImageResource(R.drawable.bla_09);
		}

		switch(cien) {
		case 0:
			this.v2Digit2.setImageResource(R.drawable.bla_00);
			break;
		case 1:
			this.v2Digit2.setImageResource(R.drawable.bla_01);
			break;
		case 2:
			this.v2Digit2.setImageResource(R.drawable.bla_02);
			break;
		case 3:
			this.v2Digit2.setImageResource(R.drawable.bla_03);
			break;
		case 4:
			this.v2Digit2.setImageResource(R.drawable.bla_04);
			break;
		case 5:
			this.v2Digit2.setImageResource(R.drawable.bla_05);
			break;
		case 6:
			this.v2Digit2.setImageResource(R.drawable.bla_06);
			break;
		case 7:
			this.v2Digit2.setImageResource(R.drawable.bla_07);
			break;
		case 8:
			this.v2Digit2.setImageResource(R.drawable.bla_08);
			break;
		case 9:
			this.v2Digit2.setImageResource(R.drawable.bla_09);
		}

		if (mil + cien == 0) {
			this.v2Digit2.setImageResource(R.drawable.bla_off);
		}

		switch(dig) {
		case 0:
			this.v2Digit3.setImageResource(R.drawable.bla_00);
			break;
		case 1:
			this.v2Digit3.setImageResource(R.drawable.bla_01);
			break;
		case 2:
			this.v2Digit3.setImageResource(R.drawable.bla_02);
			break;
		case 3:
			this.v2Digit3.setImageResource(R.drawable.bla_03);
			break;
		case 4:
			this.v2Digit3.setImageResource(R.drawable.bla_04);
			break;
		case 5:
			this.v2Digit3.setImageResource(R.drawable.bla_05);
			break;
		case 6:
			this.v2Digit3.setImageResource(R.drawable.bla_06);
			break;
		case 7:
			this.v2Digit3.setImageResource(R.drawable.bla_07);
			break;
		case 8:
			this.v2Digit3.setImageResource(R.drawable.bla_08);
			break;
		case 9:
			this.v2Digit3.setImageResource(R.drawable.bla_09);
		}

	}

	/**
	 * Same digit rules as updateV1Display, applied to vrSetting.
	 */
	private void updateVrDisplay() {
		int mil = Integer.parseInt(this.vrSetting.substring(0, 1));
		int cien = Integer.parseInt(this.vrSetting.substring(1, 2));
		int dig = Integer.parseInt(this.vrSetting.substring(2, 3));
		switch(mil) {
		case 0:
			this.vrDigit1.setImageResource(R.drawable.bla_off);
			break;
		case 1:
			this.vrDigit1.setImageResource(R.drawable.bla_01);
			break;
		case 2:
			this.vrDigit1.setImageResource(R.drawable.bla_02);
			break;
		case 3:
			this.vrDigit1.setImageResource(R.drawable.bla_03);
			break;
		case 4:
			this.vrDigit1.setImageResource(R.drawable.bla_04);
			break;
		case 5:
			this.vrDigit1.setImageResource(R.drawable.bla_05);
			break;
		case 6:
			this.vrDigit1.setImageResource(R.drawable.bla_06);
			break;
		case 7:
			this.vrDigit1.setImageResource(R.drawable.bla_07);
			break;
		case 8:
			this.vrDigit1.setImageResource(R.drawable.bla_08);
			break;
		case 9:
			this.vrDigit1.setImageResource(R.drawable.bla_09);
		}

		switch(cien) {
		case 0:
			this.vrDigit2.setImageResource(R.drawable.bla_00);
			break;
		case 1:
			this.vrDigit2.setImageResource(R.drawable.bla_01);
			break;
		case 2:
			this.vrDigit2.setImageResource(R.drawable.bla_02);
			break;
		case 3:
			this.vrDigit2.setImageResource(R.drawable.bla_03);
			break;
		case 4:
			this.vrDigit2.setImageResource(R.drawable.bla_04);
			break;
		case 5:
			this.vrDigit2.setImageResource(R.drawable.bla_05);
			break;
		case 6:
			this.vrDigit2.setImageResource(R.drawable.bla_06);
			break;
		case 7:
			this.vrDigit2.setImageResource(R.drawable.bla_07);
			break;
		case 8:
			this.vrDigit2.setImageResource(R.drawable.bla_08);
			break;
		case 9:
			this.vrDigit2.setImageResource(R.drawable.bla_09);
		}

		if (mil + cien == 0) {
			this.vrDigit2.setImageResource(R.drawable.bla_off);
		}

		switch(dig) {
		case 0:
			this.vrDigit3.setImageResource(R.drawable.bla_00);
			break;
		case 1:
			this.vrDigit3.setImageResource(R.drawable.bla_01);
			break;
		case 2:
			this.vrDigit3.setImageResource(R.drawable.bla_02);
			break;
		case 3:
			this.vrDigit3.setImageResource(R.drawable.bla_03);
			break;
		case 4:
			this.vrDigit3.setImageResource(R.drawable.bla_04);
			break;
		case 5:
			this.vrDigit3.setImageResource(R.drawable.bla_05);
			break;
		case 6:
			this.vrDigit3.setImageResource(R.drawable.bla_06);
			break;
		case 7:
			this.vrDigit3.setImageResource(R.drawable.bla_07);
			break;
		case 8:
			this.vrDigit3.setImageResource(R.drawable.bla_08);
			break;
		case 9:
			this.vrDigit3.setImageResource(R.drawable.bla_09);
		}

	}

	/**
	 * Same digit rules as updateV1Display, applied to vrefSetting.
	 */
	private void updateVrefDisplay() {
		int mil = Integer.parseInt(this.vrefSetting.substring(0, 1));
		int cien = Integer.parseInt(this.vrefSetting.substring(1, 2));
		int dig = Integer.parseInt(this.vrefSetting.substring(2, 3));
		switch(mil) {
		case 0:
			this.vrefDigit1.setImageResource(R.drawable.bla_off);
			break;
		case 1:
			this.vrefDigit1.setImageResource(R.drawable.bla_01);
			break;
		case 2:
			this.vrefDigit1.setImageResource(R.drawable.bla_02);
			break;
		case 3:
			this.vrefDigit1.setImageResource(R.drawable.bla_03);
			break;
		case 4:
			this.vrefDigit1.setImageResource(R.drawable.bla_04);
			break;
		case 5:
			this.vrefDigit1.setImageResource(R.drawable.bla_05);
			break;
		case 6:
			this.vrefDigit1.setImageResource(R.drawable.bla_06);
			break;
		case 7:
			this.vrefDigit1.setImageResource(R.drawable.bla_07);
			break;
		case 8:
			this.vrefDigit1.setImageResource(R.drawable.bla_08);
			break;
		case 9:
			this.vrefDigit1.setImageResource(R.drawable.bla_09);
		}

		switch(cien) {
		case 0:
			this.vrefDigit2.setImageResource(R.drawable.bla_00);
			break;
		case 1:
			this.vrefDigit2.setImageResource(R.drawable.bla_01);
			break;
		case 2:
			this.vrefDigit2.setImageResource(R.drawable.bla_02);
			break;
		case 3:
			this.vrefDigit2.setImageResource(R.drawable.bla_03);
			break;
		case 4:
			this.vrefDigit2.setImageResource(R.drawable.bla_04);
			break;
		case 5:
			this.vrefDigit2.setImageResource(R.drawable.bla_05);
			break;
		case 6:
			this.vrefDigit2.setImageResource(R.drawable.bla_06);
			break;
		case 7:
			this.vrefDigit2.setImageResource(R.drawable.bla_07);
			break;
		case 8:
			this.vrefDigit2.setImageResource(R.drawable.bla_08);
			break;
		case 9:
			this.vrefDigit2.setImageResource(R.drawable.bla_09);
		}

		if (mil + cien == 0) {
			this.vrefDigit2.setImageResource(R.drawable.bla_off);
		}

		switch(dig) {
		case 0:
			this.vrefDigit3.setImageResource(R.drawable.bla_00);
			break;
		case 1:
			this.vrefDigit3.setImageResource(R.drawable.bla_01);
			break;
		case 2:
			this.vrefDigit3.setImageResource(R.drawable.bla_02);
			break;
		case 3:
			this.vrefDigit3.setImageResource(R.drawable.bla_03);
			break;
		case 4:
			this.vrefDigit3.setImageResource(R.drawable.bla_04);
			break;
		case 5:
			this.vrefDigit3.setImageResource(R.drawable.bla_05);
			break;
		case 6:
			this.vrefDigit3.setImageResource(R.drawable.bla_06);
			break;
		case 7:
			this.vrefDigit3.setImageResource(R.drawable.bla_07);
			break;
		case 8:
			this.vrefDigit3.setImageResource(R.drawable.bla_08);
			break;
		case 9:
			this.vrefDigit3.setImageResource(R.drawable.bla_09);
		}

	}

	/**
	 * Same digit rules as updateV1Display, applied to vsoSetting and drawn on the vne digit views.
	 */
	private void updateVsoDisplay() {
		int mil = Integer.parseInt(this.vsoSetting.substring(0, 1));
		int cien = Integer.parseInt(this.vsoSetting.substring(1, 2));
		int dig = Integer.parseInt(this.vsoSetting.substring(2, 3));
		switch(mil) {
		case 0:
			this.vneDigit1.setImageResource(R.drawable.bla_off);
			break;
		case 1:
			this.vneDigit1.setImageResource(R.drawable.bla_01);
			break;
		case 2:
			this.vneDigit1.setImageResource(R.drawable.bla_02);
			break;
		case 3:
			this.vneDigit1.setImageResource(R.drawable.bla_03);
			break;
		case 4:
			this.vneDigit1.setImageResource(R.drawable.bla_04);
			break;
		case 5:
			this.vneDigit1.setImageResource(R.drawable.bla_05);
			break;
		case 6:
			this.vneDigit1.setImageResource(R.drawable.bla_06);
			break;
		case 7:
			this.vneDigit1.setImageResource(R.drawable.bla_07);
			break;
		case 8:
			this.vneDigit1.setImageResource(R.drawable.bla_08);
			break;
		case 9:
			this.vneDigit1.setImageResource(R.drawable.bla_09);
		}

		switch(cien) {
		case 0:
			this.vneDigit2.setImageResource(R.drawable.bla_00);
			break;
		case 1:
			this.vneDigit2.setImageResource(R.drawable.bla_01);
			break;
		case 2:
			this.vneDigit2.setImageResource(R.drawable.bla_02);
			break;
		case 3:
			this.vneDigit2.setImageResource(R.drawable.bla_03);
			break;
		case 4:
			this.vneDigit2.setImageResource(R.drawable.bla_04);
			break;
		case 5:
			this.vneDigit2.setImageResource(R.drawable.bla_05);
			break;
		case 6:
			this.vneDigit2.setImageResource(R.drawable.bla_06);
			break;
		case 7:
			this.vneDigit2.setImageResource(R.drawable.bla_07);
			break;
		case 8:
			this.vneDigit2.setImageResource(R.drawable.bla_08);
			break;
		case 9:
			this.vneDigit2.setImageResource(R.drawable.bla_09);
		}

		if (mil + cien == 0) {
			this.vneDigit2.setImageResource(R.drawable.bla_off);
		}

		switch(dig) {
		case 0:
			this.vneDigit3.setImageResource(R.drawable.bla_00);
			break;
		case 1:
			this.vneDigit3.setImageResource(R.drawable.bla_01);
			break;
		case 2:
			this.vneDigit3.setImageResource(R.drawable.bla_02);
			break;
		case 3:
			this.vneDigit3.setImageResource(R.drawable.bla_03);
			break;
		case 4:
			this.vneDigit3.setImageResource(R.drawable.bla_04);
			break;
		case 5:
			this.vneDigit3.setImageResource(R.drawable.bla_05);
			break;
		case 6:
			this.vneDigit3.setImageResource(R.drawable.bla_06);
			break;
		case 7:
			this.vneDigit3.setImageResource(R.drawable.bla_07);
			break;
		case 8:
			this.vneDigit3.setImageResource(R.drawable.bla_08);
			break;
		case 9:
			this.vneDigit3.setImageResource(R.drawable.bla_09);
		}

	}

	/**
	 * The indicator follows the reported gear digit. The lever follows the local target, so after
	 * a drag it shows the chosen position once the next frame is processed.
	 */
	private void updateLandingIndicators() {
		switch(this.rawValues.landingIndicatorState) {
		case 0:
			this.landInd.setImageResource(R.drawable.landing_up_ind);
			break;
		case 1:
			this.landInd.setImageResource(R.drawable.landing_down_ind);
		}

		// While the target is still 9 neither case matches and the lever image is left unchanged;
		// parseStatusMessage syncs the target before this runs.
		switch(this.landingState.targetGearState) {
		case 0:
			this.landControl.setImageResource(R.drawable.landing_up);
			break;
		case 1:
			this.landControl.setImageResource(R.drawable.landing_down);
		}

	}

	/**
	 * Puts the panel in its unpowered look: flag off, gear indicator up, lever up and all fifteen
	 * digits blank.
	 */
	private void resetIndicators() {
		this.flagButton.setImageResource(R.drawable.btn_flag_off);
		// The lever image is set twice; the later landing_up call wins.
		this.landControl.setImageResource(R.drawable.landing_down);
		this.landInd.setImageResource(R.drawable.landing_up_ind);
		this.landControl.setImageResource(R.drawable.landing_up);
		this.v1Digit1.setImageResource(R.drawable.bla_off);
		this.v1Digit2.setImageResource(R.drawable.bla_off);
		this.v1Digit3.setImageResource(R.drawable.bla_off);
		this.vrDigit1.setImageResource(R.drawable.bla_off);
		this.vrDigit2.setImageResource(R.drawable.bla_off);
		this.vrDigit3.setImageResource(R.drawable.bla_off);
		this.v2Digit1.setImageResource(R.drawable.bla_off);
		this.v2Digit2.setImageResource(R.drawable.bla_off);
		this.v2Digit3.setImageResource(R.drawable.bla_off);
		this.vrefDigit1.setImageResource(R.drawable.bla_off);
		this.vrefDigit2.setImageResource(R.drawable.bla_off);
		this.vrefDigit3.setImageResource(R.drawable.bla_off);
		this.vneDigit1.setImageResource(R.drawable.bla_off);
		this.vneDigit2.setImageResource(R.drawable.bla_off);
		this.vneDigit3.setImageResource(R.drawable.bla_off);
	}

	/**
	 * Same dialog as showV1Dialog with the Vso title, saving through saveVsoSetting.
	 */
	private void showVsoDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
		LayoutInflater inflater = this.getActivity().getLayoutInflater();
		View img = inflater.inflate(R.layout.dialog_vdesign, null);
		TextView titulo = img.findViewById(R.id.TitDialog);
		titulo.setText(this.getString(R.string.dsSpdVso));
		TextView texto = img.findViewById(R.id.TitTexto);
		texto.setText(this.getString(R.string.dsSpdDes));
		EditText txtDato = img.findViewById(R.id.TxtDato);
		ImageButton button = img.findViewById(R.id.BtnAceptar);
		txtDato.setOnEditorActionListener((view, row, event) -> {
			return onEditorActionVso(button, view, row, event);
		});
		builder.setView(img);
		AlertDialog dialog = builder.create();
		dialog.show();
		button.setOnClickListener((view) -> {
			this.saveVsoSetting(dialog, txtDato, view);
		});
	}

	/**
	 * Same done-key handling as onEditorActionV1.
	 */
	private static boolean onEditorActionVso(ImageButton button, TextView view, int row, KeyEvent event) {
		if (row == 6) {
			button.performClick();
		}

		return false;
	}

	/**
	 * Enables the gear, flap and switch controls, turns the flag image on and draws all five speed
	 * readouts. The page and set buttons are never disabled, so they are not touched here.
	 */
	private void enableControlsAndRefresh() {
		this.landControl.setEnabled(true);
		this.tapFlapUp.setEnabled(true);
		this.tapFlapDown.setEnabled(true);
		this.batButton.setEnabled(true);
		this.altButton.setEnabled(true);
		this.aviButton.setEnabled(true);
		this.fueButton.setEnabled(true);
		this.iceButton.setEnabled(true);
		this.pitButton.setEnabled(true);
		this.cowButton.setEnabled(true);
		this.panButton.setEnabled(true);
		this.beaButton.setEnabled(true);
		this.navButton.setEnabled(true);
		this.strButton.setEnabled(true);
		this.taxButton.setEnabled(true);
		this.lanButton.setEnabled(true);
		this.flagButton.setImageResource(R.drawable.btn_flag_on);
		this.updateV1Display();
		this.updateVrDisplay();
		this.updateV2Display();
		this.updateVrefDisplay();
		this.updateVsoDisplay();
	}

	// Status frame: switch digits, gear state, flap gauge value and flap position.
	private void parseStatusMessage(String msg) {
		// Runs before the length check, so even a rejected frame clears the flap arrow.
		this.flapsManControl.setImageResource(R.drawable.flaps_off);
		// Frames must be exactly 23 characters. Example "1100000100001" + "1" + "x08191x2x":
		// battery and alt on, pan and nav on, gear 1, gauge value 08191, flap 2. Positions 14, 20
		// and 22 are not read.
		if (msg.length() == 23) {
			// Each position is parsed alone with Integer.parseInt, so a non-digit in any read
			// position throws NumberFormatException.
			this.rawValues.batterySwitchState = Integer.parseInt(msg.substring(0, 1));
			this.rawValues.altSwitchState = Integer.parseInt(msg.substring(1, 2));
			this.rawValues.aviSwitchState = Integer.parseInt(msg.substring(2, 3));
			this.rawValues.fueSwitchState = Integer.parseInt(msg.substring(3, 4));
			this.rawValues.iceSwitchState = Integer.parseInt(msg.substring(4, 5));
			this.rawValues.pitSwitchState = Integer.parseInt(msg.substring(5, 6));
			this.rawValues.cowSwitchState = Integer.parseInt(msg.substring(6, 7));
			this.rawValues.panSwitchState = Integer.parseInt(msg.substring(7, 8));
			this.rawValues.strSwitchState = Integer.parseInt(msg.substring(8, 9));
			this.rawValues.taxSwitchState = Integer.parseInt(msg.substring(9, 10));
			this.rawValues.lanSwitchState = Integer.parseInt(msg.substring(10, 11));
			this.rawValues.beaSwitchState = Integer.parseInt(msg.substring(11, 12));
			this.rawValues.navSwitchState = Integer.parseInt(msg.substring(12, 13));
			// The gear digit also seeds the lever target on the first frame, through the sentinel
			// check below.
			this.rawValues.landingIndicatorState = Integer.parseInt(msg.substring(13, 14));
			// 9 marks "not yet synchronised" (set in loadSettings)
			if (this.landingState.targetGearState == 9) {
				this.landingState.targetGearState = this.rawValues.landingIndicatorState;
				this.landingState.lastGearState = this.rawValues.landingIndicatorState;
			}

			// Gauge value 08191 becomes round(-213 × 8191 / 16383) = -106 before screen scaling.
			this.rawValues.flapScrollPosition = Integer.parseInt(msg.substring(15, 20));
			this.rawValues.flapPosition = Integer.parseInt(msg.substring(21, 22));
			// Redraw happens only after all fields are stored, so switches, gear and gauge come
			// from the same frame.
			this.updateSwitchImages();
			this.updateLandingIndicators();
			this.scrollFlapIndicator();
		} else {
			// Frames of any other length are logged with the prefix and leave the panel unchanged.
			SoundPlayer.writeErrorLog("FragmentPanel: " + msg, this.getActivity());
		}

		// Runs for every frame, accepted or not, so trial builds query the database on each poll
		// cycle.
		if (this.trialBuild) {
			this.checkTrialCycle();
		}

	}

	/**
	 * Picks tap0 or tap as the background of every touch zone, depending on the isZonas setting.
	 */
	private void applyButtonBackgrounds() {
		if (this.zonasEnabled) {
			this.comButton.setBackgroundResource(R.drawable.tap0);
			this.mapButton.setBackgroundResource(R.drawable.tap0);
			this.hsiButton.setBackgroundResource(R.drawable.tap0);
			this.pfdButton.setBackgroundResource(R.drawable.tap0);
			this.fgpButton.setBackgroundResource(R.drawable.tap0);
			this.fmsButton.setBackgroundResource(R.drawable.tap0);
			this.batButton.setBackgroundResource(R.drawable.tap0);
			this.altButton.setBackgroundResource(R.drawable.tap0);
			this.aviButton.setBackgroundResource(R.drawable.tap0);
			this.fueButton.setBackgroundResource(R.drawable.tap0);
			this.iceButton.setBackgroundResource(R.drawable.tap0);
			this.pitButton.setBackgroundResource(R.drawable.tap0);
			this.cowButton.setBackgroundResource(R.drawable.tap0);
			this.panButton.setBackgroundResource(R.drawable.tap0);
			this.beaButton.setBackgroundResource(R.drawable.tap0);
			this.navButton.setBackgroundResource(R.drawable.tap0);
			this.strButton.setBackgroundResource(R.drawable.tap0);
			this.taxButton.setBackgroundResource(R.drawable.tap0);
			this.lanButton.setBackgroundResource(R.drawable.tap0);
			this.landControl.setBackgroundResource(R.drawable.tap0);
			this.tapFlapUp.setBackgroundResource(R.drawable.tap0);
			this.tapFlapDown.setBackgroundResource(R.drawable.tap0);
			this.v1SetButton.setBackgroundResource(R.drawable.tap0);
			this.vrSetButton.setBackgroundResource(R.drawable.tap0);
			this.v2SetButton.setBackgroundResource(R.drawable.tap0);
			this.vrefSetButton.setBackgroundResource(R.drawable.tap0);
			this.vneSetButton.setBackgroundResource(R.drawable.tap0);
		} else {
			this.comButton.setBackgroundResource(R.drawable.tap);
			this.mapButton.setBackgroundResource(R.drawable.tap);
			this.hsiButton.setBackgroundResource(R.drawable.tap);
			this.pfdButton.setBackgroundResource(R.drawable.tap);
			this.fgpButton.setBackgroundResource(R.drawable.tap);
			this.fmsButton.setBackgroundResource(R.drawable.tap);
			this.batButton.setBackgroundResource(R.drawable.tap);
			this.altButton.setBackgroundResource(R.drawable.tap);
			this.aviButton.setBackgroundResource(R.drawable.tap);
			this.fueButton.setBackgroundResource(R.drawable.tap);
			this.iceButton.setBackgroundResource(R.drawable.tap);
			this.pitButton.setBackgroundResource(R.drawable.tap);
			this.cowButton.setBackgroundResource(R.drawable.tap);
			this.panButton.setBackgroundResource(R.drawable.tap);
			this.beaButton.setBackgroundResource(R.drawable.tap);
			this.navButton.setBackgroundResource(R.drawable.tap);
			this.strButton.setBackgroundResource(R.drawable.tap);
			this.taxButton.setBackgroundResource(R.drawable.tap);
			this.lanButton.setBackgroundResource(R.drawable.tap);
			this.landControl.setBackgroundResource(R.drawable.tap);
			this.tapFlapUp.setBackgroundResource(R.drawable.tap);
			this.tapFlapDown.setBackgroundResource(R.drawable.tap);
			this.v1SetButton.setBackgroundResource(R.drawable.tap);
			this.vrSetButton.setBackgroundResource(R.drawable.tap);
			this.v2SetButton.setBackgroundResource(R.drawable.tap);
			this.vrefSetButton.setBackgroundResource(R.drawable.tap);
			this.vneSetButton.setBackgroundResource(R.drawable.tap);
		}

	}

	/**
	 * Sets up the shared database manager with this activity; checkTrialCycle later opens and
	 * closes it through getInstance().
	 */
	private void initDatabase() {
		DatabaseManager.initializeInstance(new NavDatabaseHelper(this.getActivity()));
	}

	/**
	 * Preloads an interstitial for trial builds so checkTrialCycle can show it without waiting.
	 */
	private void showInterstitialIfTrial() {
		if (this.trialBuild) {
			this.loadInterstitial();
		}

	}

	/**
	 * Reads preferences and resets gesture state, then works out the effective screen size. It
	 * must run after bindViews, because it changes sound settings on bound views.
	 */
	private void loadSettings() {
		this.preferences = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
		// Stored under "isZonas"; chooses the visible or plain touch-zone backgrounds.
		this.zonasEnabled = this.preferences.getBoolean("isZonas", false);
		this.landingState.touchY = 0.0F;
		this.landingState.scrollCount = 0;
		this.vrefSetting = this.preferences.getString("designRef", "120");
		this.vsoSetting = this.preferences.getString("designVso", "095");
		this.v1Setting = this.preferences.getString("designV1", "125");
		this.vrSetting = this.preferences.getString("designVr", "136");
		this.v2Setting = this.preferences.getString("designV2", "140");
		// Sentinel 9 makes the first accepted status frame copy the real gear digit into both
		// target and last sent state, so no LAND command is sent for the initial sync.
		this.landingState.targetGearState = 9;
		// A fresh view always starts unpaused, which undoes the pause set by a page button on the
		// previous view.
		this.paused = false;
		// Stored as a string; the default "200" gives one poll every 200 ms.
		this.pollDelay = Integer.parseInt(this.preferences.getString("retBucle", "200"));
		// These handlers play their own sounds through SoundPlayer, so the platform click sound is
		// turned off.
		this.batButton.setSoundEffectsEnabled(false);
		this.altButton.setSoundEffectsEnabled(false);
		this.aviButton.setSoundEffectsEnabled(false);
		this.fueButton.setSoundEffectsEnabled(false);
		this.iceButton.setSoundEffectsEnabled(false);
		this.pitButton.setSoundEffectsEnabled(false);
		this.cowButton.setSoundEffectsEnabled(false);
		this.panButton.setSoundEffectsEnabled(false);
		this.beaButton.setSoundEffectsEnabled(false);
		this.navButton.setSoundEffectsEnabled(false);
		this.strButton.setSoundEffectsEnabled(false);
		this.taxButton.setSoundEffectsEnabled(false);
		this.lanButton.setSoundEffectsEnabled(false);
		this.tapFlapUp.setSoundEffectsEnabled(false);
		this.tapFlapDown.setSoundEffectsEnabled(false);
		// Any package name containing "trial" enables ads and the trial cycle check.
		this.trialBuild = this.getActivity().getPackageName().contains("trial");
		this.personalizedAds = this.preferences.getBoolean("isAdsPersonalizados", true);
		int calibracionX = this.preferences.getInt("CalibraX", 0);
		// Width uses the full pixel width plus the stored CalibraX offset, which may be negative.
		this.screenWidth = (float)this.getResources().getDisplayMetrics().widthPixels;
		this.screenWidth += (float)calibracionX;
		int calibracionY = this.preferences.getInt("CalibraY", 0);
		this.screenHeight = (float)this.getResources().getDisplayMetrics().heightPixels;
		// Trial builds take a further amount off the height, chosen by dp thresholds converted to
		// pixels. Example: density 2 and 1500 px height is above 1440 px (720 dp), so 180 px (90
		// dp) is removed, giving 1320.
		if (this.trialBuild) {
			int baseAltura1 = (int)(401.0F * this.getResources().getDisplayMetrics().density);
			int baseAltura2 = (int)(400.0F * this.getResources().getDisplayMetrics().density);
			int baseAltura3 = (int)(720.0F * this.getResources().getDisplayMetrics().density);
			int baseAltura4 = (int)(720.0F * this.getResources().getDisplayMetrics().density);
			int compensacion1 = (int)(32.0F * this.getResources().getDisplayMetrics().density);
			int compensacion2 = (int)(50.0F * this.getResources().getDisplayMetrics().density);
			int compensacion3 = (int)(90.0F * this.getResources().getDisplayMetrics().density);
			// Below 401 dp, 32 dp is removed. The result cannot meet the next test, which needs
			// more than 400 dp.
			if (this.screenHeight < (float)baseAltura1) {
				this.screenHeight -= (float)compensacion1;
			}

			// Strictly between 400 and 720 dp, 50 dp is removed. Exactly 720 dp matches neither
			// this test nor the next one.
			if (this.screenHeight > (float)baseAltura2 && this.screenHeight < (float)baseAltura4) {
				this.screenHeight -= (float)compensacion2;
			}

			// Above 720 dp, 90 dp is removed. The earlier steps never push a value over this
			// threshold.
			if (this.screenHeight > (float)baseAltura3) {
				this.screenHeight -= (float)compensacion3;
			}
		}

		// CalibraY is added last, after any trial compensation.
		this.screenHeight += (float)calibracionY;
	}

	/**
	 * Looks up every view once from the inflated layout; getView() is non-null here because this
	 * runs from onViewCreated.
	 */
	private void bindViews() {
		this.pwrLayout = this.getView().findViewById(R.id.BtnPwrlayout);
		this.comButton = this.getView().findViewById(R.id.BtnCom);
		this.mapButton = this.getView().findViewById(R.id.BtnMap);
		this.hsiButton = this.getView().findViewById(R.id.BtnHsi);
		this.pfdButton = this.getView().findViewById(R.id.BtnPfd);
		this.flagButton = this.getView().findViewById(R.id.BtnFlag);
		this.fgpButton = this.getView().findViewById(R.id.BtnFgp);
		this.pannButton = this.getView().findViewById(R.id.BtnPann);
		this.fmsButton = this.getView().findViewById(R.id.BtnFms);
		this.electricUpLayout = this.getView().findViewById(R.id.ElectricUpLayout);
		this.batButton = this.getView().findViewById(R.id.BtnBat);
		this.altButton = this.getView().findViewById(R.id.BtnAlt);
		this.electricSpacer1 = this.getView().findViewById(R.id.EleEsp1);
		this.aviButton = this.getView().findViewById(R.id.BtnAvi);
		this.electricSpacer2 = this.getView().findViewById(R.id.EleEsp2);
		this.fueButton = this.getView().findViewById(R.id.BtnFue);
		this.electricSpacer3 = this.getView().findViewById(R.id.EleEsp3);
		this.iceButton = this.getView().findViewById(R.id.BtnIce);
		this.electricSpacer4 = this.getView().findViewById(R.id.EleEsp4);
		this.pitButton = this.getView().findViewById(R.id.BtnPit);
		this.electricDoLayout = this.getView().findViewById(R.id.ElectricDoLayout);
		this.cowButton = this.getView().findViewById(R.id.BtnCow);
		this.electricSpacer5 = this.getView().findViewById(R.id.EleEsp5);
		this.panButton = this.getView().findViewById(R.id.BtnPan);
		this.electricSpacer6 = this.getView().findViewById(R.id.EleEsp6);
		this.beaButton = this.getView().findViewById(R.id.BtnBea);
		this.electricSpacer7 = this.getView().findViewById(R.id.EleEsp7);
		this.navButton = this.getView().findViewById(R.id.BtnNav);
		this.electricSpacer8 = this.getView().findViewById(R.id.EleEsp8);
		this.strButton = this.getView().findViewById(R.id.BtnStr);
		this.electricSpacer9 = this.getView().findViewById(R.id.EleEsp9);
		this.taxButton = this.getView().findViewById(R.id.BtnTax);
		this.electricSpacer10 = this.getView().findViewById(R.id.EleEsp10);
		this.lanButton = this.getView().findViewById(R.id.BtnLan);
		this.landingLayout = this.getView().findViewById(R.id.LandingLayout);
		this.landInd = this.getView().findViewById(R.id.LandInd);
		this.mitSpacer = this.getView().findViewById(R.id.MitEsp1);
		this.landControl = this.getView().findViewById(R.id.LandControl);
		this.flapsLayout = this.getView().findViewById(R.id.FlapsLayout);
		this.flapsControl = this.getView().findViewById(R.id.FlapsControl);
		this.flapsManLayout = this.getView().findViewById(R.id.FlapsManLayout);
		this.flapsManControl = this.getView().findViewById(R.id.FlapsManControl);
		this.flapsTapLayout = this.getView().findViewById(R.id.FlapsTapLayout);
		this.tapFlapUp = this.getView().findViewById(R.id.TapFlapUp);
		this.tapFlapDown = this.getView().findViewById(R.id.TapFlapDn);
		this.v1SetButtonLayout = this.getView().findViewById(R.id.BtnV1SetLayout);
		this.vrSetButtonLayout = this.getView().findViewById(R.id.BtnVrSetLayout);
		this.v2SetButtonLayout = this.getView().findViewById(R.id.BtnV2SetLayout);
		this.vrefSetButtonLayout = this.getView().findViewById(R.id.BtnVrefSetLayout);
		this.vneSetButtonLayout = this.getView().findViewById(R.id.BtnVneSetLayout);
		this.v1SetButton = this.getView().findViewById(R.id.BtnV1Set);
		this.vrSetButton = this.getView().findViewById(R.id.BtnVrSet);
		this.v2SetButton = this.getView().findViewById(R.id.BtnV2Set);
		this.vrefSetButton = this.getView().findViewById(R.id.BtnVrefSet);
		this.vneSetButton = this.getView().findViewById(R.id.BtnVneSet);
		this.v1SetLayout = this.getView().findViewById(R.id.V1SetLayout);
		this.v1Digit1 = this.getView().findViewById(R.id.V1SetDig01);
		this.v1Digit2 = this.getView().findViewById(R.id.V1SetDig02);
		this.v1Digit3 = this.getView().findViewById(R.id.V1SetDig03);
		this.vrSetLayout = this.getView().findViewById(R.id.VrSetLayout);
		this.vrDigit1 = this.getView().findViewById(R.id.VrSetDig01);
		this.vrDigit2 = this.getView().findViewById(R.id.VrSetDig02);
		this.vrDigit3 = this.getView().findViewById(R.id.VrSetDig03);
		this.v2SetLayout = this.getView().findViewById(R.id.V2SetLayout);
		this.v2Digit1 = this.getView().findViewById(R.id.V2SetDig01);
		this.v2Digit2 = this.getView().findViewById(R.id.V2SetDig02);
		this.v2Digit3 = this.getView().findViewById(R.id.V2SetDig03);
		this.vrefSetLayout = this.getView().findViewById(R.id.VrefSetLayout);
		this.vrefDigit1 = this.getView().findViewById(R.id.VrefSetDig01);
		this.vrefDigit2 = this.getView().findViewById(R.id.VrefSetDig02);
		this.vrefDigit3 = this.getView().findViewById(R.id.VrefSetDig03);
		this.vneSetLayout = this.getView().findViewById(R.id.VneSetLayout);
		this.vneDigit1 = this.getView().findViewById(R.id.VneSetDig01);
		this.vneDigit2 = this.getView().findViewById(R.id.VneSetDig02);
		this.vneDigit3 = this.getView().findViewById(R.id.VneSetDig03);
	}

	/**
	 * Reads the cycle flag from the first row of tTrialInfo. When it reads "1", the flag is set
	 * back to "0" and an ad is shown or, if none is ready, loaded. The database is closed on every
	 * call.
	 */
	private void checkTrialCycle() {
		SQLiteDatabase mDataBase = DatabaseManager.getInstance().openDatabase();
		Cursor myCursor = mDataBase.rawQuery("SELECT cycle FROM tTrialInfo", null);
		// Assumes the table has at least one row; getString(0) reads its cycle column.
		myCursor.moveToFirst();
		boolean ciclo = myCursor.getString(0).equals("1");
		myCursor.close();
		if (ciclo) {
			// Clearing the flag first means later frames skip the ad until the stored value reads
			// "1" again.
			mDataBase.execSQL("UPDATE tTrialInfo SET cycle ='0'");
			if (this.mInterstitialAd != null) {
				// Polling and controls stop while the ad is on screen.
				// onAdDismissedFullScreenContent re-enables the controls and starts a new
				// PollThread.
				this.paused = true;
				this.disableControls();
				this.pollThread.interrupt();
				this.mInterstitialAd.show(this.getActivity());
			} else {
				// No ad ready: one is requested and the trial alarm is rescheduled, and no ad is
				// shown this time.
				this.loadInterstitial();
				SoundPlayer.rescheduleTrialAlarm(this.getActivity());
			}
		}

		DatabaseManager.getInstance().close();
	}

	/**
	 * Requests one interstitial using the ad unit id in the Intersticial_001 string. The callbacks
	 * keep mInterstitialAd set only while a loaded ad is waiting.
	 */
	private void loadInterstitial() {
		AdRequest adRequest;
		if (this.personalizedAds) {
			adRequest = new AdRequest.Builder().build();
		} else {
			Bundle extras = new Bundle();
			// "npa" = "1" is the AdMob extra that requests non-personalized ads.
			extras.putString("npa", "1");
			adRequest = new AdRequest.Builder()
				.addNetworkExtrasBundle(AdMobAdapter.class, extras)
				.build();
		}

		InterstitialAd.load(this.getActivity(), this.getString(R.string.Intersticial_001), adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				// A failed load leaves the reference null, so checkTrialCycle will request again
				// next time.
				PanelFragment.this.mInterstitialAd = null;
			}

			@Override
			public void onAdLoaded(InterstitialAd ad) {
				// The content callback is attached to each ad at load time, so dismissal always
				// restores the panel.
				PanelFragment.this.mInterstitialAd = ad;
				ad.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdDismissedFullScreenContent() {
						PanelFragment.this.mInterstitialAd = null;
						PanelFragment.this.loadInterstitial();
						SoundPlayer.rescheduleTrialAlarm(PanelFragment.this.getActivity());
						PanelFragment.this.paused = false;
						PanelFragment.this.enableControls();
						PanelFragment.this.pollThread = new PollThread();
						PanelFragment.this.pollThread.start();
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						// Only the reference is cleared, so the next cycle loads a new ad.
						PanelFragment.this.mInterstitialAd = null;
					}

					@Override
					public void onAdShowedFullScreenContent() {
					}
				});
			}
		});
	}

	/**
	 * In state 1 the panel is sized, drawn as powered and polled. In any other state it is sized,
	 * blanked and disabled, with only the speed readouts redrawn.
	 */
	private void restoreState() {
		if (this.connectionState == 1) {
			this.applyLayoutSizes();
			this.enableControlsAndRefresh();
			this.pollThread = new PollThread();
			this.pollThread.start();
		} else {
			this.applyLayoutSizes();
			this.resetIndicators();
			this.disableAndRefresh();
		}

	}

	/**
	 * Turns off the same sixteen controls that enableControls turns on, without redrawing
	 * anything.
	 */
	private void disableControls() {
		this.landControl.setEnabled(false);
		this.tapFlapUp.setEnabled(false);
		this.tapFlapDown.setEnabled(false);
		this.batButton.setEnabled(false);
		this.altButton.setEnabled(false);
		this.aviButton.setEnabled(false);
		this.fueButton.setEnabled(false);
		this.iceButton.setEnabled(false);
		this.pitButton.setEnabled(false);
		this.cowButton.setEnabled(false);
		this.panButton.setEnabled(false);
		this.beaButton.setEnabled(false);
		this.navButton.setEnabled(false);
		this.strButton.setEnabled(false);
		this.taxButton.setEnabled(false);
		this.lanButton.setEnabled(false);
	}

	/**
	 * Re-enables the sixteen controls without redrawing; used after an interstitial is dismissed.
	 */
	private void enableControls() {
		this.landControl.setEnabled(true);
		this.tapFlapUp.setEnabled(true);
		this.tapFlapDown.setEnabled(true);
		this.batButton.setEnabled(true);
		this.altButton.setEnabled(true);
		this.aviButton.setEnabled(true);
		this.fueButton.setEnabled(true);
		this.iceButton.setEnabled(true);
		this.pitButton.setEnabled(true);
		this.cowButton.setEnabled(true);
		this.panButton.setEnabled(true);
		this.beaButton.setEnabled(true);
		this.navButton.setEnabled(true);
		this.strButton.setEnabled(true);
		this.taxButton.setEnabled(true);
		this.lanButton.setEnabled(true);
	}

	/**
	 * Disables the same controls as disableControls, then redraws all five speed readouts from
	 * their settings.
	 */
	private void disableAndRefresh() {
		this.landControl.setEnabled(false);
		this.tapFlapUp.setEnabled(false);
		this.tapFlapDown.setEnabled(false);
		this.batButton.setEnabled(false);
		this.altButton.setEnabled(false);
		this.aviButton.setEnabled(false);
		this.fueButton.setEnabled(false);
		this.iceButton.setEnabled(false);
		this.pitButton.setEnabled(false);
		this.cowButton.setEnabled(false);
		this.panButton.setEnabled(false);
		this.beaButton.setEnabled(false);
		this.navButton.setEnabled(false);
		this.strButton.setEnabled(false);
		this.taxButton.setEnabled(false);
		this.lanButton.setEnabled(false);
		this.updateV1Display();
		this.updateVrDisplay();
		this.updateV2Display();
		this.updateVrefDisplay();
		this.updateVsoDisplay();
	}

	/**
	 * Closes the dialog, pads the entry to three characters, stores it in memory and under
	 * "designV1", and redraws the V1 readout.
	 */
	private void saveV1Setting(AlertDialog dialog, EditText txtDato, View view) {
		dialog.cancel();
		String txtValor = txtDato.getText().toString();
		// Padding examples: "" becomes "000", "7" becomes "007" and "45" becomes "045". Longer
		// entries are kept as typed, and only their first three characters are drawn.
		if (txtValor.length() == 0) {
			txtValor = "000";
		}

		if (txtValor.length() == 1) {
			txtValor = "00" + txtValor;
		}

		if (txtValor.length() == 2) {
			txtValor = "0" + txtValor;
		}

		String swValor = txtValor;
		// apply() saves the preference asynchronously while the in-memory value updates at once,
		// so the redraw below already sees it.
		SharedPreferences.Editor prefEditor = this.preferences.edit();
		this.v1Setting = txtValor;
		prefEditor.putString("designV1", swValor);
		prefEditor.apply();
		this.updateV1Display();
	}

	/**
	 * Same steps as saveV1Setting, stored under "designRef".
	 */
	private void saveVrefSetting(AlertDialog dialog, EditText txtDato, View view) {
		dialog.cancel();
		String txtValor = txtDato.getText().toString();
		if (txtValor.length() == 0) {
			txtValor = "000";
		}

		if (txtValor.length() == 1) {
			txtValor = "00" + txtValor;
		}

		if (txtValor.length() == 2) {
			txtValor = "0" + txtValor;
		}

		String swValor = txtValor;
		SharedPreferences.Editor prefEditor = this.preferences.edit();
		this.vrefSetting = txtValor;
		prefEditor.putString("designRef", swValor);
		prefEditor.apply();
		this.updateVrefDisplay();
	}

	/**
	 * Same steps as saveV1Setting, stored under "designVr".
	 */
	private void saveVrSetting(AlertDialog dialog, EditText txtDato, View view) {
		dialog.cancel();
		String txtValor = txtDato.getText().toString();
		if (txtValor.length() == 0) {
			txtValor = "000";
		}

		if (txtValor.length() == 1) {
			txtValor = "00" + txtValor;
		}

		if (txtValor.length() == 2) {
			txtValor = "0" + txtValor;
		}

		String swValor = txtValor;
		SharedPreferences.Editor prefEditor = this.preferences.edit();
		this.vrSetting = txtValor;
		prefEditor.putString("designVr", swValor);
		prefEditor.apply();
		this.updateVrDisplay();
	}

	/**
	 * Same steps as saveV1Setting, stored under "designV2".
	 */
	private void saveV2Setting(AlertDialog dialog, EditText txtDato, View view) {
		dialog.cancel();
		String txtValor = txtDato.getText().toString();
		if (txtValor.length() == 0) {
			txtValor = "000";
		}

		if (txtValor.length() == 1) {
			txtValor = "00" + txtValor;
		}

		if (txtValor.length() == 2) {
			txtValor = "0" + txtValor;
		}

		String swValor = txtValor;
		SharedPreferences.Editor prefEditor = this.preferences.edit();
		this.v2Setting = txtValor;
		prefEditor.putString("designV2", swValor);
		prefEditor.apply();
		this.updateV2Display();
	}

	/**
	 * Same steps as saveV1Setting, stored under "designVso" and drawn on the vne digits.
	 */
	private void saveVsoSetting(AlertDialog dialog, EditText txtDato, View view) {
		dialog.cancel();
		String txtValor = txtDato.getText().toString();
		if (txtValor.length() == 0) {
			txtValor = "000";
		}

		if (txtValor.length() == 1) {
			txtValor = "00" + txtValor;
		}

		if (txtValor.length() == 2) {
			txtValor = "0" + txtValor;
		}

		String swValor = txtValor;
		SharedPreferences.Editor prefEditor = this.preferences.edit();
		this.vsoSetting = txtValor;
		prefEditor.putString("designVso", swValor);
		prefEditor.apply();
		this.updateVsoDisplay();
	}

	/**
	 * After a connection error, accepting the dialog sends the user to the COM page with
	 * connectionState 2.
	 */
	private void retryConnection(AlertDialog dialog, View view) {
		dialog.cancel();
		this.callback.onPageSelected("COM", this.connectionState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentActivity activity = this.getActivity();
		// The host must implement CommandSink; otherwise creation fails with
		// IllegalStateException.
		if (!(activity instanceof CommandSink)) {
			throw new IllegalStateException("Error: La actividad debe implementar el callback del fragmento");
		}

		this.callback = (CommandSink) activity;
	}

	/**
	 * Order matters. bindViews comes before loadSettings and the bind methods, which use the
	 * views. loadSettings comes before restoreState, which needs the screen size and speed
	 * strings. createMessageHandler runs before restoreState, so messageHandler points at this
	 * instance when polling starts.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.loadState();
		this.bindViews();
		this.loadSettings();
		this.showInterstitialIfTrial();
		// The database manager is set up here, before any status frame can reach checkTrialCycle.
		this.initDatabase();
		this.applyButtonBackgrounds();
		this.bindLandingTouch();
		this.bindFlapButtons();
		this.bindSwitchButtons();
		this.bindSetButtons();
		this.bindMainButtons();
		this.createMessageHandler();
		this.restoreState();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the view to its container.
		return inflater.inflate(R.layout.fragment_panel, container, false);
	}

	/**
	 * Each set button opens the entry dialog for its speed.
	 */
	private void bindSetButtons() {
		this.v1SetButton.setOnClickListener((view) -> {
			this.onV1SetClick(view);
		});
		this.vrSetButton.setOnClickListener((view) -> {
			this.onVrSetClick(view);
		});
		this.v2SetButton.setOnClickListener((view) -> {
			this.onV2SetClick(view);
		});
		this.vrefSetButton.setOnClickListener((view) -> {
			this.onVrefSetClick(view);
		});
		this.vneSetButton.setOnClickListener((view) -> {
			this.onVneSetClick(view);
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// Polling stops on pause and starts again on resume.
		if (this.pollThread != null) {
			this.pollThread.interrupt();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarts polling only when connected, not paused by a page switch or ad, and a previous
		// thread exists that has stopped or been interrupted. A panel that never started polling
		// is not started here.
		if (this.connectionState == 1 && !this.paused && this.pollThread != null
				&& (this.pollThread.isInterrupted() || !this.pollThread.isAlive())) {
			this.pollThread = new PollThread();
			this.pollThread.start();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Later page selections become no-ops instead of reaching a detached activity.
		this.callback = noOpCallback;
	}

	/**
	 * Background loop that requests status frames; it ends when interrupted.
	 */
	private class PollThread extends Thread {
		private PollThread() {
		}

		@Override
		public void run() {
			try {
				while(true) {
					// Reads the volatile paused flag each pass, so a drag or ad stops requests
					// without stopping the thread.
					if (!PanelFragment.this.paused) {
						PanelFragment.this.sendCommand(4, "DTPA");
					}

					// An interrupt here, or one set earlier, throws InterruptedException. The
					// exception leaves the loop and the thread ends.
					sleep(PanelFragment.this.pollDelay);
				}
			} catch (InterruptedException e) {
			}
		}
	}
}
