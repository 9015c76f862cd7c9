package com.lorridex.fsradiopanel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class RadioPanelFragment3 extends Fragment {

    /**
     * Shared no-op sender, so events sent before attach or after detach need no null check.
     */
    private static final CommandSender NO_OP_LISTENER = (action, value) -> ignoreEvent(action, value);

    private ImageView com1Act1;
    private ImageView com1Act4;
    private ImageView com1Act5;
    private ImageView adfTap;
    private ImageView bandIcon;
    private boolean paused;
    private int clickDelayMs;
    private Thread pollThread = null;
    private CommandSender commandSender = NO_OP_LISTENER;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        // The host activity must implement CommandSender; any other host fails here at creation.
        if (activity instanceof CommandSender) {
            commandSender = (CommandSender) activity;
        } else {
            throw new IllegalStateException("Error: La actividad debe implementar el callback del fragmento");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.lorridex.fsradiopanel.trial.R.layout.fragment_radios, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pollThread != null) {
            // The interrupt ends the poll loop through the InterruptedException thrown by sleep.
            pollThread.interrupt();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, events go to the no-op sender instead of the old activity.
        commandSender = NO_OP_LISTENER;
    }

    private static void ignoreEvent(String action, int value) {
    }

    interface CommandSender {
        void onPanelEvent(String action, int value);
    }

    // Periodically requests the radio state until interrupted.
    private class PollThread extends Thread {
        @Override
        public void run() {
            try {
                while (true) {
                    if (!paused) {
                        sendCommand(6, "RADI");
                    }
                    // Sleeps even while paused, so an interrupt is still seen; a negative delay
                    // makes sleep throw.
                    Thread.sleep(clickDelayMs);
                }
            } catch (InterruptedException e) {
                // Interrupted: stop polling.
                return;
            }
        }
    }
}
