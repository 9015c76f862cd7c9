package com.lorridex.fsradiopanel;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ads.InterstitialAd;
import compat.ColorResolver;
import app.database.DatabaseManager;

import com.lorridex.fsradiopanel.trial.R;

// Radio panel fragment: drives the lamps, digit displays, dialogs and the NAV1 tuning knob.
public class RadioPanelFragment3 extends Fragment {

    private ImageView com1Act1, com1Act2, com1Act3, com1Act4, com1Act5, com1Act6;
    private ImageView com1Stb1, com1Stb2, com1Stb3, com1Stb4, com1Stb5, com1Stb6;	
    private ImageView digitB1, digitB2, digitB3, digitB4, digitB5, digitB6;
    private ImageView activeHundreds, activeTens, activeOnes, activePoint, activeTenths, activeHundredths;
    private ImageView digitC1, digitC2, digitC3, digitC4, digitC5, digitC6, digitC7, digitC8, digitC9, digitC10, digitC11, digitC12;
    private ImageView adfFreq1, adfFreq2, adfFreq3, adfFreq4, adfFreq5, adfFreq6;
    private ImageView blankLight1, blankLight2, blankLight3, blankLight4;
    private ImageView amberLight1, amberLight2, amberLight3, amberLight4, amberLight5, amberLight6, amberLight7;	 
    private ImageView amberLight9, amberLight10, amberLight11, amberLight12, amberLight13;
    private ImageView controlButton3, controlButton4, controlButton5, controlButton6, controlButton9, controlButton10;

    private ImageView auxClickButton, auxTouchButton;
    private ImageView comSelectorLamp, barF3, dialPointer, barH3, activeRowIcon, barJ3, barR3, indicatorLamp;
    private ImageView dialA1, dialB1; 
    private ImageView aud1Tap, aud4Tap, aud5Button, aud6Button, aud7Tap, aud8Tap;
    private ImageView adfButtonA, adfButtonB, adfButtonC;
    private ImageView adfButton;
    private ImageView alarmLed, statusIcon, adfTap;

    private LinearLayout adfPanel, keypadPanel06;
    private LinearLayout adfTapLayout;
    private Chronometer chronometer; 
    /**
     * lastDialAngle detects a new reading on each move; dialAngleAnchor is where the direction of
     * the next step is measured from.
     */
    private int lastDialAngle, dialAngleAnchor;
    /**
     * activeDial is 1 for MHz and 2 for kHz, set on touch-down; blinkCount counts angle changes
     * toward the next step.
     */
    private int activeDial, blinkCount, blinkPhase;

    private String nav1ActiveMhz, nav1ActiveKhz, nav1StandbyMhz, nav1StandbyKhz;
    private String adfFirstDigit, adfLastDigits;
    private String digit1Value, digit2Value, digit3Value, digit4Value, connectionIp;
    private InterstitialAd interstitialAd;
    private long chronoBase;

    
    private boolean paused;
    private Thread pollThread = null;
    
    /**
     * Turns every digit and lamp to its off image. The fourth slot of each six-digit row,
     * adfFreq5, amberLight4 and amberLight11 take the _pu_ off images; adfFreq5 is also the slot
     * updateFrequencyDisplay fills with dig_pu.
     */
    private void disableRadioControls(){

    	aud1Tap.setImageResource(R.drawable.aud1off);
    	aud4Tap.setImageResource(R.drawable.aud4off); 
    	aud5Button.setImageResource(R.drawable.aud5off);
    	aud6Button.setImageResource(R.drawable.aud6off);
    	aud7Tap.setImageResource(R.drawable.aud7off);
    	aud8Tap.setImageResource(R.drawable.aud8off);	
    	com1Act1.setImageResource(R.drawable.dig_off);	
    	com1Act2.setImageResource(R.drawable.dig_off);
    	com1Act3.setImageResource(R.drawable.dig_off); 
    	com1Act4.setImageResource(R.drawable.dig_pu_off); 
    	com1Act5.setImageResource(R.drawable.dig_off); 
    	com1Act6.setImageResource(R.drawable.dig_off); 
    	com1Stb1.setImageResource(R.drawable.dig_off);
    	com1Stb2.setImageResource(R.drawable.dig_off);
    	com1Stb3.setImageResource(R.drawable.dig_off); 
    	com1Stb4.setImageResource(R.drawable.dig_pu_off); 
    	com1Stb5.setImageResource(R.drawable.dig_off); 
    	com1Stb6.setImageResource(R.drawable.dig_off);  
		digitB1.setImageResource(R.drawable.dig_off);  
		digitB2.setImageResource(R.drawable.dig_off);
		digitB3.setImageResource(R.drawable.dig_off);
		digitB4.setImageResource(R.drawable.dig_pu_off);
		digitB5.setImageResource(R.drawable.dig_off);   		
		digitB6.setImageResource(R.drawable.dig_off);  		
		activeHundreds.setImageResource(R.drawable.dig_off);  
		activeTens.setImageResource(R.drawable.dig_off);  
		activeOnes.setImageResource(R.drawable.dig_off); 
		activePoint.setImageResource(R.drawable.dig_pu_off); 
		activeTenths.setImageResource(R.drawable.dig_off); 
		activeHundredths.setImageResource(R.drawable.dig_off); 
	    digitC1.setImageResource(R.drawable.dig_off); 
	    digitC2.setImageResource(R.drawable.dig_off); 
	    digitC3.setImageResource(R.drawable.dig_off); 	    
	    digitC4.setImageResource(R.drawable.dig_pu_off); 
	    digitC5.setImageResource(R.drawable.dig_off); 
	    digitC6.setImageResource(R.drawable.dig_off); 	    
	    digitC7.setImageResource(R.drawable.dig_off); 
	    digitC8.setImageResource(R.drawable.dig_off); 
	    digitC9.setImageResource(R.drawable.dig_off); 	    
	    digitC10.setImageResource(R.drawable.dig_pu_off); 
	    digitC11.setImageResource(R.drawable.dig_off); 
	    digitC12.setImageResource(R.drawable.dig_off); 
	    adfFreq1.setImageResource(R.drawable.dig_off); 
	    adfFreq2.setImageResource(R.drawable.dig_off); 
	    adfFreq3.setImageResource(R.drawable.dig_off); 
	    adfFreq4.setImageResource(R.drawable.dig_off); 
	    adfFreq5.setImageResource(R.drawable.dig_pu_off); 
	    adfFreq6.setImageResource(R.drawable.dig_off);
	    blankLight1.setImageResource(R.drawable.bla_off);
	    blankLight2.setImageResource(R.drawable.bla_off);
	    blankLight3.setImageResource(R.drawable.bla_off);
	    blankLight4.setImageResource(R.drawable.bla_off);
	    amberLight1.setImageResource(R.drawable.ama_off);
	    amberLight2.setImageResource(R.drawable.ama_off);
	    amberLight3.setImageResource(R.drawable.ama_off);  
	    amberLight4.setImageResource(R.drawable.ama_pu_off);  
		amberLight5.setImageResource(R.drawable.ama_off); 
		amberLight6.setImageResource(R.drawable.ama_off); 
		amberLight7.setImageResource(R.drawable.ama_off);
		amberLight9.setImageResource(R.drawable.ama_off);
		amberLight10.setImageResource(R.drawable.ama_off);
		amberLight11.setImageResource(R.drawable.ama_pu_off);  
		amberLight12.setImageResource(R.drawable.ama_off);
		amberLight13.setImageResource(R.drawable.ama_off);
		chronometer.setTextColor(ColorResolver.getColor(n(), R.color.ColCronoOff));


	}	
    
    
    private void showFrAdfDialog(View arg0) {		

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(n());					
        LayoutInflater inflater = n().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_adf, null);
        ((TextView) dialogView.findViewById(R.id.TitDialog)).setText(V(R.string.useFrAdf));
        ((TextView) dialogView.findViewById(R.id.TitRango)).setText(V(R.string.frAdfRange));

        final EditText inputFrec = (EditText) dialogView.findViewById(R.id.TxtFrecuencia);

        alertDialogBuilder.setView(dialogView);

        final AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();

        inputFrec.setOnEditorActionListener((v, actionId, event) ->
                onAdfEditorAction(alertDialog, inputFrec, v, actionId, event));
    }

    
    private void checkTrialState() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = db.rawQuery("SELECT cycle FROM tTrialInfo", null);
        cursor.moveToFirst();
        // Cycle "1" marks a due trial check. Only the first row is read, so the table must hold at
        // least one row.
        boolean expired = cursor.getString(0).equals("1");
        cursor.close();

        if (expired) {
            // Reset to '0' first so the same cycle doesn't trigger again on the next check.
            db.execSQL("UPDATE tTrialInfo SET cycle ='0'");
            if (interstitialAd != null) {
                // With an ad ready, polling stops and the trial controls are disabled before the
                // ad is shown.
                paused = true;
                disableTrialControls();
                pollThread.interrupt();
                interstitialAd.show(n());
            } else {
                // No ad yet: load one and reschedule the alarm so the check comes round again.
                loadInterstitial();
                SoundPlayer.rescheduleTrialAlarm(n());
            }
        }

        // Runs on both paths, including when the cycle isn't due.
        DatabaseManager.getInstance().close();
    }
    
    
    

    private static boolean onTransponderEditorAction(ImageButton boBtnAceptar, TextView v, int actionId, KeyEvent event) {

        // The Done key acts like tapping the accept button.
        if (actionId == EditorInfo.IME_ACTION_DONE)
            boBtnAceptar.performClick();

        // False leaves the action unconsumed, so the keyboard still applies its default handling
        // after the click.
        return false;
    }

    
    
    /**
     * Disables only the interactive controls; disableAllControls covers these plus the bars, lamps
     * and ADF buttons.
     */
    private void disableTrialControls(){

    	auxClickButton.setEnabled(false);
    	comSelectorLamp.setEnabled(false);
    	controlButton3.setEnabled(false);
    	auxTouchButton.setEnabled(false);
    	dialPointer.setEnabled(false);
    	controlButton4.setEnabled(false);
    	activeRowIcon.setEnabled(false);
    	controlButton5.setEnabled(false);
    	controlButton6.setEnabled(false);
    	adfButton.setEnabled(false);
    	controlButton9.setEnabled(false);
    	controlButton10.setEnabled(false);
    	aud4Tap.setEnabled(false); 
    	aud5Button.setEnabled(false);
    	aud6Button.setEnabled(false);
    	aud7Tap.setEnabled(false);
    	aud8Tap.setEnabled(false);

    }    
    
    
    
    private void onTransponderConfirm(AlertDialog dialog, EditText input, View view) {

        // The dialog closes before validation, so bad input is dropped without feedback.
        dialog.cancel();

        String keypadInput = input.getText().toString();

        // Only exactly four characters are sent; any other length is ignored.
        if (keypadInput.length() == 4) {

            // These fields keep the entered digits even when the code is rejected below.
            digit1Value = keypadInput.substring(0, 1);
            digit2Value = keypadInput.substring(1, 2);
            digit3Value = keypadInput.substring(2, 3);
            digit4Value = keypadInput.substring(3, 4);

            // Transponder codes only use the digits 0-7
            boolean ok = true;
            if (Integer.parseInt(digit1Value) > 7) ok = false;
            if (Integer.parseInt(digit2Value) > 7) ok = false;
            if (Integer.parseInt(digit3Value) > 7) ok = false;
            if (Integer.parseInt(digit4Value) > 7) ok = false;

            // E.g. "1200" sends "TRA0:1200"; "1280" is rejected because 8 exceeds 7.
            if (ok) sendCommand(2, "TRA0:" + digit1Value + digit2Value + digit3Value + digit4Value);

        }
    }
    
    
    
    
    /**
     * Superset of disableTrialControls that also resets the chronometer.
     */
    private void disableAllControls(){

    	auxClickButton.setEnabled(false);
    	comSelectorLamp.setEnabled(false);
    	controlButton3.setEnabled(false);
    	auxTouchButton.setEnabled(false);
    	dialPointer.setEnabled(false);
    	controlButton4.setEnabled(false);
    	activeRowIcon.setEnabled(false);
    	controlButton5.setEnabled(false);
    	controlButton6.setEnabled(false);
    	adfButton.setEnabled(false);
    	controlButton9.setEnabled(false);
    	controlButton10.setEnabled(false);
    	aud4Tap.setEnabled(false); 
    	aud5Button.setEnabled(false);
    	aud6Button.setEnabled(false);
    	aud7Tap.setEnabled(false);
    	aud8Tap.setEnabled(false);
		barF3.setEnabled(false);
		barH3.setEnabled(false);
		barJ3.setEnabled(false);
    	indicatorLamp.setEnabled(false);
        statusIcon.setEnabled(false);
        alarmLed.setEnabled(false);
        adfTap.setEnabled(false);      
    	barR3.setEnabled(false);
        adfButtonA.setEnabled(false);
        adfButtonB.setEnabled(false);
        adfButtonC.setEnabled(false);
        
		// Rebasing to now before stopping leaves the display at zero; chronoBase is cleared with
		// it.
		chronometer.setBase(SystemClock.elapsedRealtime());

		chronoBase = 0;

		chronometer.stop();    	
    	        
    }    
    
    
    
    private void showTransponderDialog(View arg0) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(n());					
        LayoutInflater inflater = n().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_transponder, null);
        ((TextView) dialogView.findViewById(R.id.TitDialog)).setText(V(R.string.transpCode));
        ((TextView) dialogView.findViewById(R.id.TitRango)).setText(V(R.string.transpRange));
        final EditText inputFrec = (EditText) dialogView.findViewById(R.id.TxtFrecuencia);

        final ImageButton boBtnAceptar = (ImageButton) dialogView.findViewById(R.id.BtnAceptar);
        inputFrec.setOnEditorActionListener((v, actionId, event) ->
                onTransponderEditorAction(boBtnAceptar, v, actionId, event));

        alertDialogBuilder.setView(dialogView);

        final AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();

        // Set after create() because the handler needs the dialog instance to cancel it.
        boBtnAceptar.setOnClickListener(view -> onTransponderConfirm(alertDialog, inputFrec, view));
    }

    
    
	private void sendCommand(int type, String msg) {
		
		 // A fresh Message each call, since a Message can't be reused once it has been queued.
		 Message messageToServer = new Message();
	   	 messageToServer.what = type;
	   	 messageToServer.obj = msg;
     	 ServiceSocket.handler.sendMessage(messageToServer);

	}
    
	
    
    private void swapNav1Frequencies(View arg0) {

 		SoundPlayer.playSound(n(), R.raw.sound_change);

    	// Temporaries hold active so the two pairs swap without loss; the dial only edits standby,
    	// so this swap is how a tuned value becomes active.
    	String oldActiveInt = nav1ActiveMhz;
    	String oldActiveDec = nav1ActiveKhz;

    	nav1ActiveMhz = nav1StandbyMhz;
    	nav1ActiveKhz = nav1StandbyKhz;
    	nav1StandbyMhz = oldActiveInt;
    	nav1StandbyKhz = oldActiveDec;   

        // Same message format the dial sends.
        sendCommand(2,"NAV1:" + nav1ActiveMhz + "." + nav1ActiveKhz + "-" + nav1StandbyMhz + "." + nav1StandbyKhz );

    }
    
    
    
	private void updateFrequencyDisplay() {

	    // adfFirstDigit must be one digit; adfLastDigits needs at least two characters, the first
	    // shown on adfFreq3 and the rest on adfFreq4. A value outside 0-9 matches no case and
	    // leaves that image unchanged. E.g. "3" and "75" show 0 3 7 5 . 0.
	    int nroFrec1 = Integer.parseInt(adfFirstDigit);

	    String nroFrec8 = adfLastDigits.substring(0,1);
	    String nroFrec9 = adfLastDigits.substring(1);

	    int nroFrec8int = Integer.parseInt(nroFrec8);
	    int nroFrec9int = Integer.parseInt(nroFrec9);


	    // The leading digit and the last digit are always shown as 0.
	    adfFreq1.setImageResource(R.drawable.dig_00);

		switch (nroFrec1) {

	    case 0:
	        adfFreq2.setImageResource(R.drawable.dig_00);
	        break;
	    case 1:
	        adfFreq2.setImageResource(R.drawable.dig_01);
	        break;
	    case 2:
	        adfFreq2.setImageResource(R.drawable.dig_02);
	        break;
	    case 3:
	        adfFreq2.setImageResource(R.drawable.dig_03);
	        break;
	    case 4:
	        adfFreq2.setImageResource(R.drawable.dig_04);
	        break;
	    case 5:
	        adfFreq2.setImageResource(R.drawable.dig_05);
	        break;
	    case 6:
	        adfFreq2.setImageResource(R.drawable.dig_06);
	        break;
	    case 7:
	        adfFreq2.setImageResource(R.drawable.dig_07);
	        break;
	    case 8:
	        adfFreq2.setImageResource(R.drawable.dig_08);
	        break;
	    case 9:
	        adfFreq2.setImageResource(R.drawable.dig_09);
	        break;
	}


		switch (nroFrec8int) {

	    case 0:
	        adfFreq3.setImageResource(R.drawable.dig_00);
	        break;
	    case 1:
	        adfFreq3.setImageResource(R.drawable.dig_01);
	        break;
	    case 2:
	        adfFreq3.setImageResource(R.drawable.dig_02);
	        break;
	    case 3:
	        adfFreq3.setImageResource(R.drawable.dig_03);
	        break;
	    case 4:
	        adfFreq3.setImageResource(R.drawable.dig_04);
	        break;
	    case 5:
	        adfFreq3.setImageResource(R.drawable.dig_05);
	        break;
	    case 6:
	        adfFreq3.setImageResource(R.drawable.dig_06);
	        break;
	    case 7:
	        adfFreq3.setImageResource(R.drawable.dig_07);
	        break;
	    case 8:
	        adfFreq3.setImageResource(R.drawable.dig_08);
	        break;
	    case 9:
	        adfFreq3.setImageResource(R.drawable.dig_09);
	        break;
	}


		switch (nroFrec9int) {

	    case 0:
	        adfFreq4.setImageResource(R.drawable.dig_00);
	        break;
	    case 1:
	        adfFreq4.setImageResource(R.drawable.dig_01);
	        break;
	    case 2:
	        adfFreq4.setImageResource(R.drawable.dig_02);
	        break;
	    case 3:
	        adfFreq4.setImageResource(R.drawable.dig_03);
	        break;
	    case 4:
	        adfFreq4.setImageResource(R.drawable.dig_04);
	        break;
	    case 5:
	        adfFreq4.setImageResource(R.drawable.dig_05);
	        break;
	    case 6:
	        adfFreq4.setImageResource(R.drawable.dig_06);
	        break;
	    case 7:
	        adfFreq4.setImageResource(R.drawable.dig_07);
	        break;
	    case 8:
	        adfFreq4.setImageResource(R.drawable.dig_08);
	        break;
	    case 9:
	        adfFreq4.setImageResource(R.drawable.dig_09);
	        break;
	}

	    adfFreq5.setImageResource(R.drawable.dig_pu);
	    adfFreq6.setImageResource(R.drawable.dig_00);

	}               
	

    
     private boolean onDialTouch(View v, MotionEvent motionEvent) {
         switch (motionEvent.getAction()) {

             case MotionEvent.ACTION_DOWN: {

                 // The half is chosen once, at touch-down; dragging across to the other side keeps
                 // the same dial. Exactly 90 and 270 select MHz.
                 int touchAngle = SoundPlayer.angleToPoint(dialPointer, motionEvent.getX(), motionEvent.getY());
                 lastDialAngle = touchAngle;
                 dialAngleAnchor = touchAngle;
                 // Polling pauses while the knob is held and resumes on ACTION_UP.
                 paused = true;
                 blinkCount = 0;
                 // Left half of the knob tunes the kHz part, right half the MHz part
                 if (touchAngle > 90 && touchAngle < 270) {
                     activeDial = 2;
                 } else {
                     activeDial = 1;
                 }
                 // Returning true claims the gesture so the MOVE and UP events reach this
                 // listener.
                 return true;
             }

             case MotionEvent.ACTION_UP:

                 paused = false;	
                 return true;			

             case MotionEvent.ACTION_MOVE: {

                 int currentDialAngle = SoundPlayer.angleToPoint(dialPointer, motionEvent.getX(), motionEvent.getY());

                 if (activeDial == 1) {
                     dialA1.setRotation(currentDialAngle);
                 } else if (activeDial == 2) {
                     dialB1.setRotation(currentDialAngle);
                 }

                 // Repeated readings at the same angle don't count toward a step.
                 if (lastDialAngle != currentDialAngle) {

                     blinkCount++;
                     lastDialAngle = currentDialAngle;

                     // One tuning step every (blinkPhase * 4) angle changes
                     if (blinkCount == blinkPhase * 4) {

                         blinkCount = 0;
                         boolean clockwise = SoundPlayer.isClockwise(dialAngleAnchor, currentDialAngle);
                         // Direction is judged against the angle at the previous step, not the
                         // previous event; moving the anchor here starts the next window.
                         dialAngleAnchor = currentDialAngle;

                         if (clockwise) {
                             if (activeDial == 1) {
                                 int mhz = Integer.parseInt(nav1StandbyMhz) + 1;
                                 // Clockwise wraps 117 to 108, so the dial keeps standby MHz
                                 // within 108-117; the padding only matters for values under 10.
                                 String value = Integer.toString(mhz == 118 ? 108 : mhz);
                                 nav1StandbyMhz = value.length() < 2 ? "0" + value : value;
                             } else if (activeDial == 2) {
                                 int khz = Integer.parseInt(nav1StandbyKhz) + 5;
                                 // kHz steps by 5 and wraps 95 to 00; the padding keeps two
                                 // digits, e.g. 5 becomes "05".
                                 String value = Integer.toString(khz != 100 ? khz : 0);
                                 nav1StandbyKhz = value.length() < 2 ? "0" + value : value;
                             }
                         } else {
                             if (activeDial == 1) {
                                 int mhz = Integer.parseInt(nav1StandbyMhz) - 1;
                                 // Counter-clockwise wraps 108 to 117, mirroring the clockwise
                                 // wrap.
                                 String value = Integer.toString(mhz == 107 ? 117 : mhz);
                                 nav1StandbyMhz = value.length() < 2 ? "0" + value : value;
                             } else if (activeDial == 2) {
                                 int khz = Integer.parseInt(nav1StandbyKhz) - 5;
                                 // Going below 00 wraps to 95.
                                 String value = Integer.toString(khz == -5 ? 95 : khz);
                                 nav1StandbyKhz = value.length() < 2 ? "0" + value : value;
                             }
                         }

                         // Only standby changes; active is resent unchanged so the message always
                         // carries both pairs, e.g. "NAV1:110.50-113.05".
                         sendCommand(2, "NAV1:" + nav1ActiveMhz + "." + nav1ActiveKhz + "-" + nav1StandbyMhz + "." + nav1StandbyKhz);
                         updateActiveFrequency();
                     }
                 }
                 return true;
             }
         }
    	 // Other actions are not consumed and leave paused as it is.
    	 return false;
     }


}
