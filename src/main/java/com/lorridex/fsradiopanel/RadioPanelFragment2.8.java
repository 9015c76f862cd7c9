package com.lorridex.fsradiopanel;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lorridex.fsradiopanel.trial.R;

@SuppressLint("ClickableViewAccessibility")
public class RadioPanelFragment2 extends Fragment {

	private ImageView abcAdfIndicator1;
	private ImageView abcAdfIndicator2;
	private ImageView abcAdfIndicator3;
	private ImageView abcAdfIndicator4;
	private ImageView abcAdfIndicator5;
	private ImageView abcAdfIndicator6;
	private ImageView abcAdfIndicator8;
	private ImageView abcAdfIndicator9;
	private ImageView abcAdfIndicator10;
	private ImageView adfIndicator1;
	private ImageView adfIndicator2;
	private ImageView adfIndicator3;
	private ImageView tapaUpAceBanda;
	private ImageView lowerScrollView;
	private ImageView altDig04;
	private ImageView backgroundImage;
	private ImageView knobImage;
	private LinearLayout topLayout;
	private ImageView switchImage;
	private ImageView coverImage;
	private LinearLayout bottomLayout;
	private ImageView lampImage;
	private ImageView dialImage;
	
	private Thread refreshThread = null;
	private int comChannel;
	
	
	private float tapeScale;
	
	
	private boolean panelSwitching;
	
	private InterstitialAd interstitialAd;
	
	private String altCodeText;
	private String scrollOffsetText;
	private String dialOffset;
	private String codeSText;
	
	
	private int displayMode;
	
	private boolean adsDisabled;
	
	private StringIntCallback callback = defaultCallback;
	
	
	/**
	 * Background loop that sends a panel message, then sleeps refreshDelayMs, until it is
	 * interrupted. While panelSwitching is set, it keeps sleeping but sends nothing.
	 */
	private class RefreshThread extends Thread {
		@Override
		public void run() {
			while (true) {
				try {
					if (!panelSwitching) {
						sendPfdMessage();
					}
					
					Thread.sleep(refreshDelayMs);
				}
				catch (InterruptedException e) {
					// Only an interrupt during sleep ends the loop. An interrupt raised while
					// sendPfdMessage runs leaves the flag set, so the next sleep throws at once
					// and the thread still stops.
					break;
				}
			}
			
		}
	};
	
		
		
	/**
	 * scrollOffsetText must be a sign character followed by two digits, such as "+40" or "-12".
	 * Any sign other than "-" counts as positive.
	 */
	private void scrollDial() {
		String sign = scrollOffsetText.substring(0, 1);
		int scrollDecimals = Integer.parseInt(scrollOffsetText.substring(1, 3));
		int scrollNumeric;
		
		if (sign.equals("-")) {
			scrollDecimals = -1 * scrollDecimals;
		}
		
		scrollNumeric = scrollDecimals * 150;
		// Integer division truncates toward zero. For example, "+40" gives 40 * 150 / 80 = 75, and
		// "-01" gives -150 / 80 = -1.
		scrollNumeric = (scrollNumeric / 80);
		
		// Only one of the two views is scrolled at a time; the other is reset to 0. A negative
		// offset scrolls the lower view by a negative amount.
		if (scrollNumeric > 0) {
			tapaUpAceBanda.scrollTo(0, Math.round(scrollNumeric * tapeScale / 1172));
			lowerScrollView.scrollTo(0, 0);
		}
		
		if (scrollNumeric < 0) {
			tapaUpAceBanda.scrollTo(0, 0);
			lowerScrollView.scrollTo(0, Math.round(scrollNumeric * tapeScale / 1172));
		}
		
		if (scrollNumeric==0) {
			tapaUpAceBanda.scrollTo(0, 0);
			lowerScrollView.scrollTo(0, 0);
		}
	}
	
	
	
	
		
	
		
	/**
	 * Reports the current comChannel under "COM" once the dialog is cancelled.
	 */
	private void onDialogCancel(AlertDialog dialog, View v) {
		dialog.cancel();
		callback.apply("COM", comChannel);
	}
	
	
	
	
	
	
	private void updateKnobRotation() {
		// altCodeText is read as hundredths of a degree. For example, "4550" rotates by 45.5
		// degrees.
		float angle = Integer.parseInt(altCodeText)/100f;
		
		altDig04.setRotation(angle);
	}
	
	
	
		
	/**
	 * codeSText needs at least five characters. The first two fill indicators 9 and 10, and the
	 * next three fill indicators 1 to 3.
	 */
	private void updateLetterLamps() {
		String str = codeSText;
		
	    SoundPlayer.showCharacter(str.substring(0,1),"abc_adf",abcAdfIndicator9);
	    SoundPlayer.showCharacter(str.substring(1,2),"abc_adf",abcAdfIndicator10);
	    SoundPlayer.showCharacter(str.substring(2,3),"abc_adf",abcAdfIndicator1);
	    SoundPlayer.showCharacter(str.substring(3,4),"abc_adf",abcAdfIndicator2);
	    SoundPlayer.showCharacter(str.substring(4,5),"abc_adf",abcAdfIndicator3);
	    
	    // Only the exact text "-----" turns the flag image off.
	    if (codeSText.equals("-----")) {
	    	abcAdfIndicator8.setImageResource(R.drawable.flagnav_off);
	    }
	    else {
	    	abcAdfIndicator8.setImageResource(R.drawable.flagnav_act3);
	    }
	}
	
	private void loadInterstitial() {
		AdRequest adRequest = null;
		// When adsDisabled is set, a plain request is sent. Otherwise the request carries the
		// "npa" extra set to "1".
		if (adsDisabled) {
			adRequest= new AdRequest.Builder().build();
		}
		else {
			// request non-personalized ads
			Bundle bundle = new Bundle();
			bundle.putString("npa", "1");
			adRequest= new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class,bundle).build();
		}
			
		InterstitialAd.load(n(),getString(R.string.Intersticial_001), adRequest,
			new InterstitialAdLoadCallback() {

				@Override
				public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
					// Clearing the reference keeps a failed ad from being shown later.
					interstitialAd = null;
				}

				@Override
				public void onAdLoaded(@NonNull InterstitialAd interstitial) {
					interstitialAd = interstitial;

					interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
						@Override
						public void onAdShowedFullScreenContent() {
						}

						@Override
						public void onAdDismissedFullScreenContent() {
							// After the ad is dismissed, the next one is preloaded before panel
							// updates resume.
							interstitialAd = null;
							loadInterstitial();
							SoundPlayer.rescheduleTrialAlarm(RadioPanelFragment2.this.n());
							// The flag is cleared before the panel is redrawn and a new refresh
							// thread is started, so the new thread sends messages right away.
							panelSwitching = false;
							refreshPanel();
							refreshThread = new RefreshThread();
							refreshThread.start();
						}

						@Override
						public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
							interstitialAd = null;
						}

					});
				}
			});
	}
	
		
	/**
	 * Display mode 0 shows blank adf_gui digit images. Any other mode shows the first three
	 * characters of altCodeText, shifted by the first three characters of dialOffset.
	 */
	private void updateFrequencyDigits() {
        if (displayMode == 0) {
        	adfIndicator1.setImageResource(R.drawable.adf_gui);
        	adfIndicator2.setImageResource(R.drawable.adf_gui);
        	adfIndicator3.setImageResource(R.drawable.adf_gui);
        	abcAdfIndicator4.setImageResource(R.drawable.abc_adf_b);
        	abcAdfIndicator5.setImageResource(R.drawable.abc_adf_r);
        	abcAdfIndicator6.setImageResource(R.drawable.abc_adf_g);
        }
        else {
    		String frequency = altCodeText;
    		int frequencyOffset = Integer.parseInt(dialOffset.substring(0, 3));
    		int freqInteger = Integer.parseInt(frequency.substring(0, 3));
    		// Shifts by offset minus 360 and wraps negatives by adding 360. For example, value 100
    		// with offset 050 gives 100 - 310 = -210, which becomes 150.
    		int freqNormalized = freqInteger - (360 - frequencyOffset);

    		if (freqNormalized<0) {
    			freqNormalized = 360 + freqNormalized;
    		}
    		
    		frequency = Integer.toString(freqNormalized);
    		
    		// Pads to exactly three characters so the three single-digit substrings below are
    		// always in range. For example, 7 becomes "007".
    		if (frequency.length()==1) {
    			 frequency = "00" + frequency;
    		}
    		
    		if (frequency.length()==2) {
    			 frequency = "0" + frequency;
    		}
    		
    		int digit1 = Integer.parseInt(frequency.substring(0, 1));
    		int digit2 = Integer.parseInt(frequency.substring(1, 2));
    		int digit3 = Integer.parseInt(frequency.substring(2, 3));
    		
    		switch (digit1) {
    			case 0: adfIndicator1.setImageResource(R.drawable.adf_00); break;
    			case 1: adfIndicator1.setImageResource(R.drawable.adf_01); break;
    			case 2: adfIndicator1.setImageResource(R.drawable.adf_02); break;
    			case 3: adfIndicator1.setImageResource(R.drawable.adf_03); break;
    			case 4: adfIndicator1.setImageResource(R.drawable.adf_04); break;
    			case 5: adfIndicator1.setImageResource(R.drawable.adf_05); break;
    			case 6: adfIndicator1.setImageResource(R.drawable.adf_06); break;
    			case 7: adfIndicator1.setImageResource(R.drawable.adf_07); break;
    			case 8: adfIndicator1.setImageResource(R.drawable.adf_08); break;
    			case 9: adfIndicator1.setImageResource(R.drawable.adf_09); break;
    		}
    		
    		switch (digit2) {
    			case 0: adfIndicator2.setImageResource(R.drawable.adf_00); break;
    			case 1: adfIndicator2.setImageResource(R.drawable.adf_01); break;
    			case 2: adfIndicator2.setImageResource(R.drawable.adf_02); break;
    			case 3: adfIndicator2.setImageResource(R.drawable.adf_03); break;
    			case 4: adfIndicator2.setImageResource(R.drawable.adf_04); break;
    			case 5: adfIndicator2.setImageResource(R.drawable.adf_05); break;
    			case 6: adfIndicator2.setImageResource(R.drawable.adf_06); break;
    			case 7: adfIndicator2.setImageResource(R.drawable.adf_07); break;
    			case 8: adfIndicator2.setImageResource(R.drawable.adf_08); break;
    			case 9: adfIndicator2.setImageResource(R.drawable.adf_09); break;
    		}
    		
    		switch (digit3) {
    			case 0: adfIndicator3.setImageResource(R.drawable.adf_00); break;
    			case 1: adfIndicator3.setImageResource(R.drawable.adf_01); break;
    			case 2: adfIndicator3.setImageResource(R.drawable.adf_02); break;
    			case 3: adfIndicator3.setImageResource(R.drawable.adf_03); break;
    			case 4: adfIndicator3.setImageResource(R.drawable.adf_04); break;
    			case 5: adfIndicator3.setImageResource(R.drawable.adf_05); break;
    			case 6: adfIndicator3.setImageResource(R.drawable.adf_06); break;
    			case 7: adfIndicator3.setImageResource(R.drawable.adf_07); break;
    			case 8: adfIndicator3.setImageResource(R.drawable.adf_08); break;
    			case 9: adfIndicator3.setImageResource(R.drawable.adf_09); break;
    		}
    		
    		abcAdfIndicator4.setImageResource(R.drawable.abc_adf_b);
        	abcAdfIndicator5.setImageResource(R.drawable.abc_adf_r);
        	abcAdfIndicator6.setImageResource(R.drawable.abc_adf_g);
		}
	}

	
	
}
