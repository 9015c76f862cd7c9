package com.lorridex.fsradiopanel;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.lorridex.fsradiopanel.trial.R;

@SuppressLint("ClickableViewAccessibility")
public class RadioPanelFragment2 extends Fragment {

    /**
     * A no-op callback, so callback is never null before attach or after detach.
     */
    private static final StringIntCallback defaultCallback = (s, i) -> ignoreCallback(s, i);

    private float displayScaleX;
    private float tapeScale;
    private String segmentJText;
    private String codeAText;
    private boolean calibrationFlag;
    private boolean panelSwitching;

    private LinearLayout topPanelLayout;
    private LinearLayout bottomPanelLayout2;
    private LinearLayout innerLayoutA;
    private LinearLayout innerLayoutB;
    private LinearLayout innerLayoutC;
    private LinearLayout innerLayoutD;
    private LinearLayout hdgLayout;
    private LinearLayout modeButtonRow;

    private int comChannel;
    private int refreshDelayMs;
    private int displayMode2;
    private String primaryAngleCode;
    private String airspeed;
    private String digitsText;
    private String activeCode;


    private ImageView centerPanelImage;
    private ImageView badgeImage;
    private ImageView largePanelImageA;
    private ImageView barImage;
    private ImageView bezelImage;
    private ImageView compassImage;
    private ImageView crsFlag;
    private ImageView counterDigit4;
    private ImageView adfIndicator;
    private ImageView markerScrollView4;
    private ImageView bugImage;
    private ImageView altitudeTapeImage;
    private ImageView dpfdDigit4;
    private ImageView indicatorView;
    private ImageView altBanda;
    private ImageView apSpdDig01;
    private ImageView apSpdDig02;
    private ImageView apSpdDig03;
    private ImageView apSpdDig04;
    private ImageView dpfdIndicator33;
    private ImageView dpfdIndicator34;
    private ImageView adfLabelIcon;
    private ImageView abcVor1Indicator12;
    private ImageView abcVor1Indicator13;
    private ImageView sideBarImage;
    private ImageView dialImage;
    private ImageView coursePunctuation;
    private ImageView cornerImage;

    private Thread refreshThread = null;

    private StringIntCallback callback = defaultCallback;

    public static Handler uiHandler;

    private void updateFrequencyDisplay()
    {
        // Digits are drawn only when displayMode2 is 1. In any other mode the four digit images
        // keep what they last showed.
        if (displayMode2 == 1) {
            if (calibrationFlag) {

                // activeCode must have at least three characters and each must be a digit.
                // Otherwise substring or parseInt throws. A single-character parse can only give 0
                // to 9, so every switch below always matches a case.
                int i0 = Integer.parseInt(activeCode.substring(0, 1));
                int i1 = Integer.parseInt(activeCode.substring(1, 2));
                int i2 = Integer.parseInt(activeCode.substring(2, 3));

                switch (i0) {
                case 0:
                    apSpdDig01.setImageResource(R.drawable.dpfd_00);
                    break;
                case 1:
                    apSpdDig01.setImageResource(R.drawable.dpfd_01);
                    break;
                case 2:
                    apSpdDig01.setImageResource(R.drawable.dpfd_02);
                    break;
                case 3:
                    apSpdDig01.setImageResource(R.drawable.dpfd_03);
                    break;
                case 4:
                    apSpdDig01.setImageResource(R.drawable.dpfd_04);
                    break;
                case 5:
                    apSpdDig01.setImageResource(R.drawable.dpfd_05);
                    break;
                case 6:
                    apSpdDig01.setImageResource(R.drawable.dpfd_06);
                    break;
                case 7:
                    apSpdDig01.setImageResource(R.drawable.dpfd_07);
                    break;
                case 8:
                    apSpdDig01.setImageResource(R.drawable.dpfd_08);
                    break;
                case 9:
                    apSpdDig01.setImageResource(R.drawable.dpfd_09);
                    break;
                }

                // With calibrationFlag set, "123" shows as 1, the separator, 2, 3.
                apSpdDig02.setImageResource(R.drawable.dpfd_pun);

                switch (i1) {
                case 0:
                    apSpdDig03.setImageResource(R.drawable.dpfd_00);
                    break;
                case 1:
                    apSpdDig03.setImageResource(R.drawable.dpfd_01);
                    break;
                case 2:
                    apSpdDig03.setImageResource(R.drawable.dpfd_02);
                    break;
                case 3:
                    apSpdDig03.setImageResource(R.drawable.dpfd_03);
                    break;
                case 4:
                    apSpdDig03.setImageResource(R.drawable.dpfd_04);
                    break;
                case 5:
                    apSpdDig03.setImageResource(R.drawable.dpfd_05);
                    break;
                case 6:
                    apSpdDig03.setImageResource(R.drawable.dpfd_06);
                    break;
                case 7:
                    apSpdDig03.setImageResource(R.drawable.dpfd_07);
                    break;
                case 8:
                    apSpdDig03.setImageResource(R.drawable.dpfd_08);
                    break;
                case 9:
                    apSpdDig03.setImageResource(R.drawable.dpfd_09);
                    break;
                }

                switch (i2) {
                case 0:
                    apSpdDig04.setImageResource(R.drawable.dpfd_00);
                    break;
                case 1:
                    apSpdDig04.setImageResource(R.drawable.dpfd_01);
                    break;
                case 2:
                    apSpdDig04.setImageResource(R.drawable.dpfd_02);
                    break;
                case 3:
                    apSpdDig04.setImageResource(R.drawable.dpfd_03);
                    break;
                case 4:
                    apSpdDig04.setImageResource(R.drawable.dpfd_04);
                    break;
                case 5:
                    apSpdDig04.setImageResource(R.drawable.dpfd_05);
                    break;
                case 6:
                    apSpdDig04.setImageResource(R.drawable.dpfd_06);
                    break;
                case 7:
                    apSpdDig04.setImageResource(R.drawable.dpfd_07);
                    break;
                case 8:
                    apSpdDig04.setImageResource(R.drawable.dpfd_08);
                    break;
                case 9:
                    apSpdDig04.setImageResource(R.drawable.dpfd_09);
                    break;
                }

            } else {
                int i0 = Integer.parseInt(digitsText.substring(0, 1));
                int i1 = Integer.parseInt(digitsText.substring(1, 2));
                int i2 = Integer.parseInt(digitsText.substring(2, 3));

                // Without calibrationFlag, the first position is blanked and digitsText fills the
                // other three, so "045" shows as blank, 0, 4, 5.
                apSpdDig01.setImageResource(R.drawable.dpfd_off);

                switch (i0) {
                case 0:
                    apSpdDig02.setImageResource(R.drawable.dpfd_00);
                    break;
                case 1:
                    apSpdDig02.setImageResource(R.drawable.dpfd_01);
                    break;
                case 2:
                    apSpdDig02.setImageResource(R.drawable.dpfd_02);
                    break;
                case 3:
                    apSpdDig02.setImageResource(R.drawable.dpfd_03);
                    break;
                case 4:
                    apSpdDig02.setImageResource(R.drawable.dpfd_04);
                    break;
                case 5:
                    apSpdDig02.setImageResource(R.drawable.dpfd_05);
                    break;
                case 6:
                    apSpdDig02.setImageResource(R.drawable.dpfd_06);
                    break;
                case 7:
                    apSpdDig02.setImageResource(R.drawable.dpfd_07);
                    break;
                case 8:
                    apSpdDig02.setImageResource(R.drawable.dpfd_08);
                    break;
                case 9:
                    apSpdDig02.setImageResource(R.drawable.dpfd_09);
                    break;
                }

                switch (i1) {
                case 0:
                    apSpdDig03.setImageResource(R.drawable.dpfd_00);
                    break;
                case 1:
                    apSpdDig03.setImageResource(R.drawable.dpfd_01);
                    break;
                case 2:
                    apSpdDig03.setImageResource(R.drawable.dpfd_02);
                    break;
                case 3:
                    apSpdDig03.setImageResource(R.drawable.dpfd_03);
                    break;
                case 4:
                    apSpdDig03.setImageResource(R.drawable.dpfd_04);
                    break;
                case 5:
                    apSpdDig03.setImageResource(R.drawable.dpfd_05);
                    break;
                case 6:
                    apSpdDig03.setImageResource(R.drawable.dpfd_06);
                    break;
                case 7:
                    apSpdDig03.setImageResource(R.drawable.dpfd_07);
                    break;
                case 8:
                    apSpdDig03.setImageResource(R.drawable.dpfd_08);
                    break;
                case 9:
                    apSpdDig03.setImageResource(R.drawable.dpfd_09);
                    break;
                }

                switch (i2) {
                case 0:
                    apSpdDig04.setImageResource(R.drawable.dpfd_00);
                    break;
                case 1:
                    apSpdDig04.setImageResource(R.drawable.dpfd_01);
                    break;
                case 2:
                    apSpdDig04.setImageResource(R.drawable.dpfd_02);
                    break;
                case 3:
                    apSpdDig04.setImageResource(R.drawable.dpfd_03);
                    break;
                case 4:
                    apSpdDig04.setImageResource(R.drawable.dpfd_04);
                    break;
                case 5:
                    apSpdDig04.setImageResource(R.drawable.dpfd_05);
                    break;
                case 6:
                    apSpdDig04.setImageResource(R.drawable.dpfd_06);
                    break;
                case 7:
                    apSpdDig04.setImageResource(R.drawable.dpfd_07);
                    break;
                case 8:
                    apSpdDig04.setImageResource(R.drawable.dpfd_08);
                    break;
                case 9:
                    apSpdDig04.setImageResource(R.drawable.dpfd_09);
                    break;
                }

            }
        }
    }

    private void applyStartMode() {
        // Only mode 1 starts the periodic refresh. Any other value, including the 0 returned for a
        // missing "STA" key, resets the indicators and disables the buttons.
        if (comChannel == 1) {
            applyResponsiveLayout();
            refreshPanel();
            refreshThread = new RefreshThread();
            refreshThread.start();
        } else {
            applyResponsiveLayout();
            resetCockpitIndicators();
            disablePfdButtons();
        }
    }

    private void updateNeedles() {
        final String signFlag = primaryAngleCode.substring(0, 1);
        final String numericPart = primaryAngleCode.substring(1, 6);
        // The five digits after the sign are hundredths of a degree, so "-01250" gives 12.5, which
        // becomes 360 - 12.5 = 347.5.
        float angle = Integer.parseInt(numericPart)/100.0f;
        if (signFlag.equals("-")){angle = 360.0f-angle;}

        // The pivot is fixed at 265/800 of the width and 183/1172 of the height, scaled to the
        // current display, so both rotated images turn about the same point.
        largePanelImageA.setPivotY(Math.round(tapeScale * 183.0f / 1172.0f));
        largePanelImageA.setPivotX(Math.round(displayScaleX * 265.0f / 800.0f));
        largePanelImageA.setRotation(angle);
        centerPanelImage.setRotation(angle);

        final String signFlagA = codeAText.substring(0, 1);
        final String numericPartA = codeAText.substring(1, 5);
        float angleA = Integer.parseInt(numericPartA)/100.0f;
        // Here "+" is the sign that is inverted, the opposite of the primary angle. "+0900" gives
        // 9.0, which becomes 351.0.
        if (signFlagA.equals("+")){angleA = 360.0f-angleA;}
        // The sum is not wrapped and may pass 360. The view rotation takes any value in degrees.
        final float angleAXX = angle + angleA;
        indicatorView.setPivotY(Math.round(tapeScale * 183.0f / 1172.0f));
        indicatorView.setPivotX(Math.round(displayScaleX * 265.0f / 800.0f));
        indicatorView.setRotation(angleAXX);
    }

    @SuppressLint("HandlerLeak")
    private void createHandler() {
        // uiHandler is static, so each new view replaces it and the last one created receives
        // every message.
        uiHandler = new RadioPanelUtils.PanelHandler() {
            @Override
            public void handleMessage(Message msg) {
                // Verificamos que el atributo <obj> no esté vacío
                if (msg.obj != null) {
                    switch (msg.what) {
                        case 0:
                            showConnectError(msg.obj.toString());
                            break;
                        case 1:
                            // Status frames that arrive while panelSwitching is set are discarded,
                            // not queued.
                            if (!panelSwitching) {
                                // Si no estamos cambiando de panel, interpretamos las variables de estado
                                parseStatusFrame(msg.obj.toString());
                            }
                            break;
                    }
                }
            }
        };
    }

    private void updateSpeedTape() {
        // Takes characters 2 to 4 of segmentJText as a value from 0 to 999 and maps it onto 0 to
        // 639 with integer division, so the fraction is already dropped before Math.round. For
        // "xx500": 500*639/999 = 319, so the offset is 685 - 319 = 366.
        final int horizontalOffset = 685 - Math.round(Integer.parseInt(segmentJText.substring(2, 5))*639/999);
        // The offset is given against a 1172 reference height and is scaled by tapeScale before
        // being used as the vertical scroll.
        altBanda.scrollTo(0, Math.round(horizontalOffset * tapeScale / 1172.0f));

    }

    private void readStartMode() {
        // requireArguments throws if the fragment was created without arguments.
        comChannel = requireArguments().getInt("STA");
    }

    private void updateAltitudeTape() {
        // Moves the tape 3.2 units per 100 of the parsed value, from a base of 1433. For "10000":
        // 10000/100 = 100, and 1433 - 320 = 1113 before scaling by tapeScale/1172.
        final float altitudeOffset = 1433.0f -
            ((float) (3.2 * (Integer.parseInt(airspeed) / 100.0f)));
        altitudeTapeImage.scrollTo(0, Math.round(altitudeOffset * tapeScale / 1172.0f));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Leemos el argumento que indica el modo de funcionamiento
        readStartMode();

        // Views are bound before any step that can draw into them.
        bindViews();

        loadSettings();

        refreshIfPending();

        registerScreen();

        updateButtonBackgrounds();

        bindNavButtons();
        bindModeButtons();

        // Creamos el handler de mensajes
        createHandler();

        // Según el modo de operación leído, actualizamos el PFD
        applyStartMode();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // La actividad debe implementar el callback de este fragmento
        if (getActivity() instanceof StringIntCallback) {
            // The host activity is kept as the callback. Any other host fails fast here instead of
            // later.
            callback = (StringIntCallback) getActivity();
        } else {
            throw new IllegalStateException("Error: La actividad debe implementar el callback del fragmento");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pfd, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Dejamos de refrescar el PFD
        if (refreshThread != null) {
            // An interrupt during sleep ends the loop. An interrupt between sleeps leaves the flag
            // set, so the next sleep throws at once and the loop still ends.
            refreshThread.interrupt();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Al desconectar el fragmento volvemos al callback vacío
        callback = defaultCallback;
    }

    interface StringIntCallback {
        void apply(String param1, int param2);
    }

    private static void ignoreCallback(String param1, int param2) {
        // Callback vacío usado cuando no hay actividad asociada
    }

    // Refresca periódicamente todos los datos del PFD
    private class RefreshThread extends Thread {
        @Override
        public void run() {
            try {
                // The loop has no exit of its own and ends only through InterruptedException.
                while (true) {
                    if (!panelSwitching) {
                        // Si no estamos cambiando de panel, pedimos un nuevo frame de estado
                        sendPfdMessage();
                    }
                    // Sleep throws IllegalArgumentException if refreshDelayMs is negative. A value
                    // of 0 makes the thread request frames without pause.
                    Thread.sleep(refreshDelayMs);
                }
            } catch (InterruptedException ex) {
                // Al interrumpir el hilo salimos del bucle
            }
        }
    }

}
