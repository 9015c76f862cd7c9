package com.lorridex.fsradiopanel;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorridex.fsradiopanel.trial.R;

public class RadioPanelFragment3 extends Fragment {
	
	/**
	 * Manejador de mensajes de respuesta del servidor
	 */
	public static Handler uiHandler;
	/**
	 * Commands are discarded until a real sender replaces this default.
	 */
	private static final PanelCallback NO_OP_LISTENER = (s, i) -> ignoreCommand(s, i);

	/**
	 * Frecuencias COM1 (activa y standby)
	 */
	private String com1ActiveWhole;
	private String com1ActiveFraction;
	private String com1StandbyWhole;
	private String com1StandbyFraction;
	
	/**
	 * Frecuencias COM2 (activa y standby)
	 */
	private String com2ActiveWhole;
	private String com2ActiveFraction;
	private String com2StandbyWhole;
	private String com2StandbyFraction;
	
	private String nav1ActiveMhz;
	private String nav1ActiveKhz;
	private String nav1StandbyMhz;
	private String nav1StandbyKhz;
	private String adfActive;
	private String adfStandby;
	private String dmeCodeA;
	private String dmeCodeB;
	private String adfFirstDigit;
	private String adfLastDigits;
	private String altFreqPrimary;
	private String altFreqDecimal;
	private String digit1Value;
	private String digit2Value;
	private String digit3Value;
	private String digit4Value;
	
	/**
	 * Estado del panel de audio
	 */
	private String audioMode;
	private String aud4State;
	private String aud5State;
	private String aud6State;
	private String aud7State;
	private String aud8State;
	
	private String lastCommand;

	/**
	 * Controles de la interfaz de usuario.
	 */
	private ImageView controlButton1;
	private ImageView knobTouchArea;
	private ImageView mhzKnob;
	private ImageView khzKnob;
	private ImageView controlButton2;
	private ImageView controlButton3;
	private ImageView controlButton4;
	private ImageView controlButton5;
	private ImageView controlButton6;
	private ImageView controlButton7;
	private ImageView controlButton8;
	private ImageView controlButton9;
	private ImageView controlButton10;
	private ImageView aud4Tap;
	private ImageView aud5Button;
	private ImageView aud6Button;
	private ImageView aud7Tap;
	private ImageView aud8Tap;
	private ImageView chronoStartButton;
	private ImageView chronoStopButton;
	private ImageView alarmLed;
	private ImageView powerLamp;
	private ImageView dialPointer;
	private ImageView barIndicator;
	private ImageView digitIndicator;
	private ImageView comSelectorLamp;
	private LinearLayout keypadPanel;
	private LinearLayout adfPanel;
	private LinearLayout adfTapLayout;
	private LinearLayout audioPanel;
	private LinearLayout nav1StandbyLayout;
	private Chronometer chronometer;
	
	private long chronoBase;
	private long chronoStopTime;
	/**
	 * Mode 0 is set by reset, 1 by start and 2 by stop.
	 */
	private int chronoMode; //0=reiniciado, 1=en marcha, 2=parado
	private int blinkPhase;
	private int blinkCount;
	private int lastDialAngle;
	private int dialAngleAnchor;
	private int activeDial; //1=mando MHz, 2=mando kHz
	private int activeComSelector; //COM Activo
	private int channelIndex; //1=Activo, 2=Error Conexion
	private int clickDelayMs;
	private boolean paused; //Si se ha pedido pausar el bucle
	private boolean dimmed;
	private boolean frequencyRefreshPending;
	private boolean active;
	private boolean adfToggled;
	private PanelStore.PanelState panelState;
	private AlertDialog connectDialog;
	private Thread pollThread = null;  //Hilo de lectura al servidor
	private PanelCallback commandSender = RadioPanelFragment3.NO_OP_LISTENER;
	
	/**
	 * Hilo que solicita periódicamente el estado de las radios al servidor.
	 */
	private class PollThread extends Thread {
		/**
		 * The loop sends RADI every clickDelayMs unless paused. It ends only when interrupted
		 * during sleep. clickDelayMs must not be negative, or Thread.sleep throws.
		 */
		@Override
		public void run() {
			try {
				while (true) {	
					if (!paused) {
						sendCommand(6, "RADI");
					}
					Thread.sleep(clickDelayMs);
				}
			} catch (InterruptedException e){
				return;
			} 
		}
	}	
	
	private void onAud8Click(View v) {
		RadioPanelUtils.playSound(n(), R.raw.sound_boton);
		// Any state other than "1" is treated as off and switched to "1". The state must already
		// be set by a status reply before this runs.
		if (aud8State.equals("1")) {
			aud8State = "0";
			aud8Tap.setImageResource(R.drawable.aud8off);
		} else {
			aud8State = "1";
			aud8Tap.setImageResource(R.drawable.aud8on);
		}
		// The audio command is audioMode, then "00", then the five one-character states from aud4
		// to aud8.
		sendCommand(2, "AUD0:" + audioMode + "00" + aud4State + aud5State + aud6State + aud7State + aud8State);
	}
	
	private void onConnectResult(String connectResponse) {
		if (connectResponse.equals("CONECT_OK")) {
			sendCommand(1, "");
			try {
				Thread.sleep(clickDelayMs);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (connectResponse.equals("CONECT_ERR")) {
			connectDialog.cancel();
			RadioPanelUtils.playSound(n(), R.raw.sound_error);
			powerLamp.setImageResource(R.drawable.pwr_err);
			// Interrupting the poll thread ends its loop. channelIndex 2 makes restoreSession keep
			// the controls disabled.
			Thread thread = pollThread;
			if (thread != null) {
				thread.interrupt();
			}
			disableRadioControls();
			disableAllControls();
			channelIndex = 2;
			AlertDialog.Builder builder = new AlertDialog.Builder(n());
			View dialogView = n().getLayoutInflater().inflate(R.layout.dialog_aviso, null);
			((TextView)dialogView.findViewById(R.id.TitDialog)).setText(V(R.string.tituloBadIp));
			((TextView)dialogView.findViewById(R.id.TxtMensaje)).setText(V(R.string.errorConexion));
			ImageButton acceptButton = (ImageButton) dialogView.findViewById(R.id.BtnAceptar);
			builder.setView(dialogView);
			AlertDialog dialog = builder.create();
			dialog.show();
			acceptButton.setOnClickListener(v -> onConnectErrorAccepted(dialog, v));
		}
	}
	
	private void onComSwitchClick(View v) {
		RadioPanelUtils.playSound(n(), R.raw.sound_change);
		// Any selector value other than 1 switches to COM1. Repeated taps alternate between COM1
		// and COM2.
		if (activeComSelector == 1) {
			activeComSelector = 2;
		} else {
			activeComSelector = 1;
		}
		switch (activeComSelector) {
			case 1:
				comSelectorLamp.setImageResource(R.drawable.com1on);
				break;
			case 2: 
				comSelectorLamp.setImageResource(R.drawable.com2on);
		}
		showMainFrequency();
		showSecondaryFrequency();
	}
	
	private void onStatusReceived(String statusResponse) {
		// Replies of any other length are logged and dropped without touching the displays. Fields
		// are read by fixed position, and most fields have one separator character between them
		// that is skipped. For example, position 20 lies between the three MHz digits of COM1
		// active (17–19) and its two decimals (21–22).
		if (statusResponse.length() == 87) {
			altFreqPrimary = statusResponse.substring(0, 5);
			altFreqDecimal = statusResponse.substring(6, 11);
			digit1Value = statusResponse.substring(12, 13);
			digit2Value = statusResponse.substring(13, 14);
			digit3Value = statusResponse.substring(14, 15);
			digit4Value = statusResponse.substring(15, 16);
			com1ActiveWhole = statusResponse.substring(17, 20);
			com1ActiveFraction = statusResponse.substring(21, 23);
			com1StandbyWhole = statusResponse.substring(24, 27);
			com1StandbyFraction = statusResponse.substring(28, 30);
			nav1ActiveMhz = statusResponse.substring(31, 34);
			nav1ActiveKhz = statusResponse.substring(35, 37);
			nav1StandbyMhz = statusResponse.substring(38, 41);
			nav1StandbyKhz = statusResponse.substring(42, 44);
			adfActive = statusResponse.substring(45, 48);
			adfStandby = statusResponse.substring(49, 51);
			dmeCodeA = statusResponse.substring(52, 55);
			dmeCodeB = statusResponse.substring(56, 58);
			adfFirstDigit = statusResponse.substring(60, 61);
			adfLastDigits = statusResponse.substring(61, 63);
			aud4State = statusResponse.substring(67, 68);
			aud5State = statusResponse.substring(68, 69);
			aud6State = statusResponse.substring(69, 70);
			aud7State = statusResponse.substring(70, 71);
			aud8State = statusResponse.substring(71, 72);
			com2ActiveWhole = statusResponse.substring(73, 76);
			com2ActiveFraction = statusResponse.substring(77, 79);
			com2StandbyWhole = statusResponse.substring(80, 83);
			com2StandbyFraction = statusResponse.substring(84, 86);
			showMainFrequency();
			showSecondaryFrequency();
			showFrequency();
			updateActiveFrequency();
			updateKnobDisplay();
			updateSecondaryFrequency();
			updateFrequencyDisplay();
			updateDigitDisplays();
			refreshLamps();
			refreshDisplays(); 
		} else {
			RadioPanelUtils.writeErrorLog("FragmentRadios: "+statusResponse, n());
		}
		// This check runs whether or not the reply had the expected length.
		if (frequencyRefreshPending) {
			checkTrialState();
		}		
	}
	
	/**
	 * Intercambia la frecuencia activa y la standby del COM seleccionado
	 */
	private void onComSwapClick(View v) {
		RadioPanelUtils.playSound(n(), R.raw.sound_change);
		// The active and standby values of the selected COM are swapped locally first. Then both
		// are sent, so the server receives the new pair in one command.
		if (activeComSelector == 1) {
			String valorIntercambio = com1ActiveWhole;
			String decimalIntercambio = com1ActiveFraction;
			com1ActiveWhole = com1StandbyWhole;
			com1ActiveFraction = com1StandbyFraction;
			com1StandbyWhole = valorIntercambio;
			com1StandbyFraction = decimalIntercambio;
			sendCommand(2, "COM1:" + com1ActiveWhole+"."+com1ActiveFraction+"-"+com1StandbyWhole+"."+com1StandbyFraction);
		} else {
			String valorIntercambio = com2ActiveWhole;
			String decimalIntercambio = com2ActiveFraction;
			com2ActiveWhole = com2StandbyWhole;
			com2ActiveFraction = com2StandbyFraction;
			com2StandbyWhole = valorIntercambio;
			com2StandbyFraction = decimalIntercambio;
			sendCommand(2, "COM2:" + com2ActiveWhole+"."+com2ActiveFraction+"-"+com2StandbyWhole+"."+com2StandbyFraction);
		}	
	}
	
	private void onVersionResult(String versionResponse) {
		connectDialog.cancel();
		// The server version must equal the pcVersion string exactly. Only then are the controls
		// enabled and polling started.
		if (versionResponse.equals(V(R.string.pcVersion))) {
			powerLamp.setImageResource(R.drawable.pwr_on);
			channelIndex = 1;
			enableAllButtons();
			initDisplays();
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			RadioPanelUtils.playSound(n(), R.raw.sound_ok);
			// This is cleared before the thread starts, so the first loop pass already requests
			// RADI.
			paused = false;
			pollThread = new PollThread();
			pollThread.start();
		} else {
			RadioPanelUtils.playSound(n(), R.raw.sound_error);
			powerLamp.setImageResource(R.drawable.pwr_err);
			channelIndex = 2;
			AlertDialog.Builder builder = new AlertDialog.Builder(n());
			View dialogView = n().getLayoutInflater().inflate(R.layout.dialog_aviso, null);
			((TextView)dialogView.findViewById(R.id.TitDialog)).setText(V(R.string.tituloNewServer));
			((TextView)dialogView.findViewById(R.id.TxtMensaje)).setText(V(R.string.errorVersion));
			ImageButton acceptButton = (ImageButton) dialogView.findViewById(R.id.BtnAceptar);
			builder.setView(dialogView);
			AlertDialog dialog = builder.create();
			dialog.show();
			acceptButton.setOnClickListener(v -> onVersionErrorAccepted(dialog, v));
		}
	}
	
	private boolean onKnobTouch(View v, MotionEvent evento) {
		switch (evento.getAction()) {
			case MotionEvent.ACTION_DOWN:
				//Angulo de la pulsación
				int pressAngle = RadioPanelUtils.angleToPoint(knobTouchArea, evento.getX(), evento.getY());
				lastDialAngle = pressAngle;
				dialAngleAnchor = pressAngle;	
				//Parar lectura
				paused = true;
				blinkCount = 0;			
				//Identifica qué mando se toca
				if (pressAngle>90 && pressAngle<270) {
					activeDial = 2;		
				}
				else {
					activeDial = 1;
				}
				return true;
			/* STBY Y transferencia */	
			case MotionEvent.ACTION_MOVE:
				//Angulo del movimiento
				int moveAngle = RadioPanelUtils.angleToPoint(knobTouchArea, evento.getX(), evento.getY());
				if (activeDial == 1) {
					mhzKnob.setRotation(moveAngle);
				} else if (activeDial == 2) {
					khzKnob.setRotation(moveAngle);
				}
				//Si cambia el ángulo
				if (lastDialAngle != moveAngle) {
					blinkCount = blinkCount + 1;
					lastDialAngle = moveAngle;
					//Comprobar si ha de hacer las llamadas al servidor
					if (blinkCount == blinkPhase*4) {
						blinkCount = 0;
						boolean sumaGiro = RadioPanelUtils.isOrdered(dialAngleAnchor,moveAngle);
						dialAngleAnchor = moveAngle;		
						int MHz;
						int KHz;
						String newFrequency = "";
						if (sumaGiro) {
							if (activeDial == 1) {
								if (activeComSelector == 1) {
									newFrequency = Integer.toString(Integer.parseInt(com1StandbyWhole)+1);
									// The MHz value stays within 118–136. Turning up from 136
									// wraps to 118.
									if (newFrequency.equals("137")) {
										newFrequency = "118";
									}
									newFrequency =  (newFrequency.length() < 2 ? "0"+newFrequency : newFrequency);
									com1StandbyWhole = newFrequency;
								} else {
									newFrequency = Integer.toString(Integer.parseInt(com2StandbyWhole)+1);
									if (newFrequency.equals("137")) {
										newFrequency = "118";
									}
									newFrequency =  (newFrequency.length() < 2 ? "0"+newFrequency : newFrequency);
									com2StandbyWhole = newFrequency;
								}
							} else if (activeDial == 2) {
								if (activeComSelector == 1) {
									MHz = Integer.parseInt(com1StandbyFraction.substring(0,1));
									KHz = Integer.parseInt(com1StandbyFraction.substring(1,2));
								} else {
									MHz = Integer.parseInt(com2StandbyFraction.substring(0,1));
									KHz = Integer.parseInt(com2StandbyFraction.substring(1,2));
								}								
								int newDigit;
								// The second decimal cycles 0→2→5→7. After 7 the first decimal
								// goes up, and 9 wraps to 0. For example, "25"→"27", "27"→"30" and
								// "97"→"00".
								switch (KHz) {
									case 0: 
										newFrequency = Integer.toString(MHz*10+2);
										break;
									case 2:
										newFrequency = Integer.toString(MHz*10+5);
										break;
									case 5:
										newFrequency = Integer.toString(MHz*10+7);
										break;
									case 7: 
										newDigit = MHz+1;
										newFrequency = Integer.toString(((newDigit == 10) ? 0 : newDigit)*10+0);
										break;
								}	
								// Results below 10 regain their leading zero. For example, MHz 0
								// with kHz 0 gives 2, which becomes "02".
								newFrequency =  (newFrequency.length() < 2 ? "0"+newFrequency : newFrequency);
								if (activeComSelector == 1) {
									com1StandbyFraction = newFrequency;
								} else {
									com2StandbyFraction = newFrequency;
								}	
							}							
						//Giro hacia abajo
						} else {
							if (activeDial == 1) {
								if (activeComSelector == 1) {
									newFrequency = Integer.toString(Integer.parseInt(com1StandbyWhole)-1);
									// Turning down from 118 wraps to 136.
									if (newFrequency.equals("117")) {
										newFrequency = "136";
									}
									newFrequency =  (newFrequency.length() < 2 ? "0"+newFrequency : newFrequency);
									com1StandbyWhole = newFrequency;
								} else {
									newFrequency = Integer.toString(Integer.parseInt(com2StandbyWhole)-1);
									if (newFrequency.equals("117")) {
										newFrequency = "136";
									}
									newFrequency =  (newFrequency.length() < 2 ? "0"+newFrequency : newFrequency);
									com2StandbyWhole = newFrequency;
								}
							} else if (activeDial == 2) {
								if (activeComSelector == 1) {
									MHz = Integer.parseInt(com1StandbyFraction.substring(0,1));
									KHz = Integer.parseInt(com1StandbyFraction.substring(1,2));
								} else {
									MHz = Integer.parseInt(com2StandbyFraction.substring(0,1));
									KHz = Integer.parseInt(com2StandbyFraction.substring(1,2));
								}		
								int newDigit;
								// This is the reverse cycle, 7→5→2→0. Below 0 the first decimal
								// drops, and 0 wraps to 9. For example, "30"→"27" and "00"→"97".
								switch (KHz) {
								case 0: 
									newDigit = MHz-1;
									if (newDigit<0) {
										newDigit = 9;
									}
									newFrequency = Integer.toString(newDigit*10+7);
									break;
								case 2:
									newFrequency = Integer.toString(MHz*10+0);
									break;
								case 5:
									newFrequency = Integer.toString(MHz*10+2);
									break;
								case 7: 
									newFrequency = Integer.toString(MHz*10+5);
									break;
								}
								newFrequency =  (newFrequency.length() < 2 ? "0"+newFrequency : newFrequency);
								if (activeComSelector == 1) {
									com1StandbyFraction = newFrequency;
								} else {
									com2StandbyFraction = newFrequency;
								}	
							}
						}							
						//Envío de comando
						if (activeComSelector == 1) {
							sendCommand(2, "COM1:" + com1ActiveWhole+"."+com1ActiveFraction+"-"+com1StandbyWhole+"."+com1StandbyFraction);
						} else {
							sendCommand(2, "COM2:" + com2ActiveWhole+"."+com2ActiveFraction+"-"+com2StandbyWhole+"."+com2StandbyFraction);
						}
						showSecondaryFrequency();
					}
				}
				return true;
			case MotionEvent.ACTION_UP:
				//Reanuda la lectura
				paused = false;
				return true;
		}
		return false;
	}
	
	private void restoreSession() {
		if (channelIndex == 1) {
			applyScaledLayout();
			enableAllButtons();
			restoreChronometer();
			// Polling restarts only for a session that was connected (channelIndex 1).
			pollThread = new PollThread();
			pollThread.start();
		} else {
			applyScaledLayout();
			disableRadioControls();
			disableAllControls();
		}
	}
	
	private void onChronoStartClick(View v) {
		RadioPanelUtils.playSound(n(), R.raw.sound_crono);
		// A chronoBase of 0 means never started or reset, so counting starts from now.
		if (chronoBase == 0L) {
			chronoBase = SystemClock.elapsedRealtime();
		} else {
			//Continúa desde el tiempo acumulado antes de parar
			chronoBase = SystemClock.elapsedRealtime() - (chronoStopTime - chronoBase);
		}
		chronometer.setBase(chronoBase);
		chronometer.start();
		try {
			Thread.sleep(clickDelayMs);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		chronoStartButton.setEnabled(false);
		chronoStopButton.setEnabled(true);
		chronoMode = 1;
	}
	
	@SuppressLint("HandlerLeak")
	private void initMessageHandler() {
		// This static handler is replaced on every call, so only the latest fragment instance
		// receives replies.
		uiHandler = new RadioPanelUtils.PanelHandler() {
    		@Override
    		public void handleMessage(Message msg)
    		{	
    			// Respuesta al Connect
    			if (msg.obj != null && msg.what == 0) {
    				onConnectResult(msg.obj.toString());
    			}	
    			// Respuesta al Version
    			else if (msg.obj != null && msg.what == 1) {
    				onVersionResult(msg.obj.toString());
    			}
    			// Respuesta al Radi
    			else if (msg.obj != null && msg.what == 2 && !paused) {
    				onStatusReceived(msg.obj.toString());
    			}
    		}
    	};
	}
	
	private void onChronoStopClick(View v) {
		RadioPanelUtils.playSound(n(), R.raw.sound_crono);
		chronometer.stop();
		chronoStopTime = SystemClock.elapsedRealtime();
		try {
			Thread.sleep(clickDelayMs);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		chronoStartButton.setEnabled(true);
		chronoStopButton.setEnabled(false);
		chronoMode = 2;
	}
	
	private void restoreConnectionState() {
		// The connection state is restored from key STA, and restoreSession branches on it.
		channelIndex = t().getInt("STA");
	}
	
	private void onChronoResetClick(View v) {
		RadioPanelUtils.playSound(n(), R.raw.sound_crono);
		chronometer.setBase(SystemClock.elapsedRealtime());
		// Zeroing both times makes the next start count from scratch instead of resuming.
		chronoBase = 0L;
		chronoStopTime = 0L;
		chronometer.stop();
		try {
			Thread.sleep(clickDelayMs);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		chronoStartButton.setEnabled(true);
		chronoStopButton.setEnabled(false);
		chronoMode = 0;
	}
	
	// La acción 6 del teclado ("Hecho") pulsa el botón Aceptar
	private static boolean onActiveEditorAction(ImageButton acceptButton, TextView view, int actionId, KeyEvent event) {
		// Returning false leaves the event unconsumed, so the default editor handling still runs.
		if (actionId == 6) {
			acceptButton.performClick();
		}
		return false;
	}
	
	private void onActiveFrequencyAccepted(AlertDialog dialog, EditText input, View v) {
		dialog.cancel();
		String text = input.getText().toString();
		int dotIndex = text.indexOf(".");
		// Input without a dot is ignored.
		if (dotIndex != -1) {
			String wholePart = text.substring(0, dotIndex);
			String fractionPart = text.substring(dotIndex + 1);
			// A missing part is filled in: an empty fraction becomes "00" and an empty whole
			// becomes "0". A one-digit fraction is padded on the right, so "121.5" becomes 121 and
			// "50".
			if (fractionPart.equals("")) {
				fractionPart = "00";
			}
			if (wholePart.equals("")) {
				wholePart = "0";
			}
			if (fractionPart.length() == 1) {
				fractionPart = fractionPart + "0";
			}
			int wholeValue = Integer.parseInt(wholePart);
			int fractionValue = Integer.parseInt(fractionPart);
			// Accepted values are 118–136 MHz with a fraction below 100. The second decimal must
			// be 0, 2, 5 or 7. For example, "121.55" is rejected, and "121.025" is also rejected
			// because its second character is 2 but substring(1) is "25".
			if (wholeValue > 117 && wholeValue < 137 && fractionValue < 100) {
				int lastDigit = Integer.parseInt(fractionPart.substring(1));
				if (lastDigit == 0 || lastDigit == 2 || lastDigit == 5 || lastDigit == 7) {
					if (activeComSelector == 1) {
						com1ActiveWhole = wholePart;
						com1ActiveFraction = fractionPart;
						sendCommand(2, "COM1:" + com1ActiveWhole+"."+com1ActiveFraction+"-"+com1StandbyWhole+"."+com1StandbyFraction);
					} else {
						com2ActiveWhole = wholePart;
						com2ActiveFraction = fractionPart;
						showMainFrequency();
						sendCommand(2, "COM2:" + com2ActiveWhole+"."+com2ActiveFraction+"-"+com2StandbyWhole+"."+com2StandbyFraction);
					}
				}
			}
		}
	}
	
	private void onActiveFrequencyClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(n());
		View dialogView = n().getLayoutInflater().inflate(R.layout.dialog_navcom, null);
		((TextView)dialogView.findViewById(R.id.TitDialog)).setText(V(activeComSelector == 1 ? R.string.useFrCom1 : R.string.useFrCom2));
		((TextView)dialogView.findViewById(R.id.TitRango)).setText(V(R.string.frComRange));
		EditText input = (EditText) dialogView.findViewById(R.id.TxtFrecuencia);
		ImageButton acceptButton = (ImageButton) dialogView.findViewById(R.id.BtnAceptar);
		input.setOnEditorActionListener((view, actionId, event) -> onActiveEditorAction(acceptButton, view, actionId, event));
		builder.setView(dialogView);
		AlertDialog dialog = builder.create();
		dialog.show();
		acceptButton.setOnClickListener(view -> onActiveFrequencyAccepted(dialog, input, view));
	}
	
	// La acción 6 del teclado ("Hecho") pulsa el botón Aceptar
	private static boolean onStandbyEditorAction(ImageButton acceptButton, TextView view, int actionId, KeyEvent event) {
		if (actionId == 6) {
			acceptButton.performClick();
		}
		return false;
	}
	
	private void onStandbyFrequencyAccepted(AlertDialog dialog, EditText input, View v) {
		dialog.cancel();
		String text = input.getText().toString();
		int dotIndex = text.indexOf(".");
		// The same parsing and range rules as the active-frequency dialog apply here, but the
		// value goes to the standby fields.
		if (dotIndex != -1) {
			String wholePart = text.substring(0, dotIndex);
			String fractionPart = text.substring(dotIndex + 1);
			if (fractionPart.equals("")) {
				fractionPart = "00";
			}
			if (wholePart.equals("")) {
				wholePart = "0";
			}
			if (fractionPart.length() == 1) {
				fractionPart = fractionPart + "0";
			}
			int wholeValue = Integer.parseInt(wholePart);
			int fractionValue = Integer.parseInt(fractionPart);
			if (wholeValue > 117 && wholeValue < 137 && fractionValue < 100) {
				int lastDigit = Integer.parseInt(fractionPart.substring(1));
				if (lastDigit == 0 || lastDigit == 2 || lastDigit == 5 || lastDigit == 7) {
					if (activeComSelector == 1) {
						com1StandbyWhole = wholePart;
						com1StandbyFraction = fractionPart;
						sendCommand(2, "COM1:" + com1ActiveWhole+"."+com1ActiveFraction+"-"+com1StandbyWhole+"."+com1StandbyFraction);
					} else {
						com2StandbyWhole = wholePart;
						com2StandbyFraction = fractionPart;
						sendCommand(2, "COM2:" + com2ActiveWhole+"."+com2ActiveFraction+"-"+com2StandbyWhole+"."+com2StandbyFraction);
					}
				}
			}
		}
	}
	
	private void onStandbyFrequencyClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(n());
		View dialogView = n().getLayoutInflater().inflate(R.layout.dialog_navcom, null);
		((TextView)dialogView.findViewById(R.id.TitDialog)).setText(V(activeComSelector == 1 ? R.string.stbFrCom1 : R.string.stbFrCom2));
		((TextView)dialogView.findViewById(R.id.TitRango)).setText(V(R.string.frComRange));
		EditText input = (EditText) dialogView.findViewById(R.id.TxtFrecuencia);
		ImageButton acceptButton = (ImageButton) dialogView.findViewById(R.id.BtnAceptar);
		input.setOnEditorActionListener((view, actionId, event) -> onStandbyEditorAction(acceptButton, view, actionId, event));
		builder.setView(dialogView);
		AlertDialog dialog = builder.create();
		dialog.show();
		acceptButton.setOnClickListener(view -> onStandbyFrequencyAccepted(dialog, input, view));
	}
	
	private void enableRadioControls() {
		controlButton1.setEnabled(true);
		comSelectorLamp.setEnabled(true);
		knobTouchArea.setEnabled(true);
		controlButton2.setEnabled(true);
		controlButton3.setEnabled(true);
		controlButton4.setEnabled(true);
		controlButton5.setEnabled(true);
		controlButton6.setEnabled(true);
		controlButton7.setEnabled(true);
		controlButton8.setEnabled(true);
		controlButton9.setEnabled(true);
		controlButton10.setEnabled(true);
		aud4Tap.setEnabled(true);
		aud5Button.setEnabled(true);
		aud6Button.setEnabled(true);
		aud7Tap.setEnabled(true);
		aud8Tap.setEnabled(true);
	}
	
	// La acción 6 del teclado ("Hecho") pulsa el botón Aceptar
	private static boolean onDialogEditorAction(ImageButton acceptButton, TextView view, int actionId, KeyEvent event) {
		if (actionId == 6) {
			acceptButton.performClick();
		}
		return false;
	}
}
