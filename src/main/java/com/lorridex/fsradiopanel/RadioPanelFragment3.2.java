package com.lorridex.fsradiopanel;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.lorridex.fsradiopanel.trial.R;

public class RadioPanelFragment3 extends Fragment {
    private float finalStepIncrease;
    private AlertDialog connectDialog;
    private boolean paused;
    private boolean adfToggled;
    private InterstitialAd interstitialAd;
    private String audPart1;
    private String audPart2;
    private String aud5State;
    private String aud6State;
    private String aud7State;
    private String audPart6;
    private ImageView aud5Button;
    private ImageView statusImage;
    private ImageView aud6Button;
    private ImageView indicatorImage;
    private Thread pollThread = null;

    // Requests the radio state periodically while the panel is not paused
    private class PollThread extends Thread {
        @Override
        public void run() {
            try {
                while (true) {
                    if (!paused) {
                        sendCommand(6, "RADI");
                    }
                    // The sleep runs even while paused, so polling resumes within one delay after
                    // paused is cleared.
                    Thread.sleep(clickDelayMs);
                }
            } catch (InterruptedException e) {
                // Interruption is the only way out of this loop.
                return;
            }
        }
    }

    private void toggleAud5(View v) {
        SoundPlayer.playSound(getContext(), R.raw.sound_boton);
        // Any value other than "1" counts as off and flips to "1".
        if (aud5State.equals("1")) {
            aud5State = "0";
            aud5Button.setImageResource(R.drawable.aud5off);
        } else {
            aud5State = "1";
            aud5Button.setImageResource(R.drawable.aud5on);
        }
        // The AUD0 command carries every audio state at once, with "00" fixed between the first
        // two parts, so each toggle resends aud6 and aud7 unchanged.
        sendCommand(2, "AUD0:" + audPart1 + "00" + audPart2 + aud5State + aud6State + aud7State + audPart6);
    }

    private void loadInterstitial() {
        AdRequest adRequest;
        if (adfToggled) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            // With "npa" set to "1", AdMob serves non-personalized ads; it is set only when
            // adfToggled is false.
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        InterstitialAd.load(getContext(),
                getString(R.string.Intersticial_001),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load or show leaves interstitialAd null, and only a dismissal
                        // starts the next load.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Cleared before reloading so the shown ad is never reused;
                                // onAdLoaded fills it in later.
                                interstitialAd = null;
                                loadInterstitial();
                                SoundPlayer.rescheduleTrialAlarm(getContext());
                                // Unpausing and starting a fresh poll thread happen only after the
                                // ad is dismissed.
                                paused = false;
                                enableRadioControls();
                                pollThread = new PollThread();
                                pollThread.start();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });
                    }
                });
    }

    private void toggleAud6(View v) {
        SoundPlayer.playSound(getContext(), R.raw.sound_boton);
        if (aud6State.equals("1")) {
            aud6State = "0";
            aud6Button.setImageResource(R.drawable.aud6off);
        } else {
            aud6State = "1";
            aud6Button.setImageResource(R.drawable.aud6on);
        }
        sendCommand(2, "AUD0:" + audPart1 + "00" + audPart2 + aud5State + aud6State + aud7State + audPart6);
    }
}
