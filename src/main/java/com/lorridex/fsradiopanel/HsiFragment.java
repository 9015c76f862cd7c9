/*
 * Runs a touch HSI panel that mirrors navigation and autopilot state from a server and sends
 * control changes back. A PollThread posts an "HSI" request every pollDelayMs through
 * ServiceSocket.handler. Replies arrive on the static messageHandler, where parseStatus slices
 * each 111-character frame into string fields, and the update methods redraw digits, needles and
 * lamps from those fields. Knobs, buttons and dialogs edit the same fields and send prefixed
 * commands such as "APHD:" with message what 8. pollPaused, crsTouching and hdgTouching decide
 * which incoming frames are applied, and onViewCreated must run its setup steps in order before
 * polling starts.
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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
 * Fragmento del panel HSI.
 * Contiene la interfaz del HSI con sus indicadores, dígitos y mandos táctiles del piloto automático.
 */
public class HsiFragment extends Fragment {
    /**
     * PollThread reads this on its own thread while the UI thread writes it, hence volatile. While
     * true, no "HSI" requests go out and the handler drops status frames. The autopilot knob, the
     * panel switches and the trial ad set it; knob release and ad dismissal clear it.
     */
    private volatile boolean pollPaused;
    /**
     * Preference-backed switches for the NAV1, NAV2 and ADF overlays. Each toggle writes its key
     * back, so the choice is read again the next time the view is created.
     */
    private boolean nav1Enabled;
    private boolean nav2Enabled;
    private boolean adfEnabled;
    /**
     * True when the package name contains "trial". It turns on interstitial loading, the height
     * reduction in loadPreferences and the per-frame checkTrialCycle call.
     */
    private boolean isTrialBuild;
    /**
     * While a finger is on the course or heading knob, parseStatus keeps the local value instead
     * of the frame's. This stops the digits from jumping back to the server value in the middle of
     * a turn.
     */
    private boolean crsTouching;
    private boolean hdgTouching;
    /**
     * keyboardEnabled decides whether the four dialog tap zones are enabled. zonesEnabled picks
     * which background drawable the touch zones get.
     */
    private boolean keyboardEnabled;
    private boolean zonesEnabled;
    /**
     * When false, ad requests carry the AdMob "npa" extra, which asks for non-personalized ads.
     */
    private boolean adsPersonalized;

    /**
     * Screen size in pixels after calibration. Every layout size, and the glideslope and ILS
     * scroll offsets, are scaled from a reference of 800 by 1172.
     */
    private float screenWidth;
    private float screenHeight;

    /**
     * Only 1 makes startOrResetPolling enable the panel and poll; any other value leaves it dark.
     * A connection error sets it to 2, and every panel switch passes it on.
     */
    private int connectionState;
    /**
     * Milliseconds PollThread sleeps between requests, parsed from the "retBucle" string
     * preference (default 200).
     */
    private int pollDelayMs;
    /**
     * Parsed from "IntMotion" (default 2). The CRS and HDG knobs step after motionFactor × 2
     * distinct angles and the autopilot knob after motionFactor × 4. A value of 0 gives a target
     * of 0, which the counter has already passed after its first increment, so no step is taken.
     */
    private int motionFactor;
    /**
     * 1 makes the autopilot knob change the selected altitude and 2 the vertical speed. It is
     * reset to 1 on each view creation and toggled by pushPa.
     */
    private int pushMode;
    /**
     * Gesture state shared by all three knobs. Every ACTION_DOWN resets it, so only the most
     * recently touched knob is tracked.
     */
    private int motionCounter;
    private int lastAngle;
    private int startAngle;

    /**
     * Autopilot mode digits, 0 or 1, taken from each frame. The toggle handlers flip them locally
     * before sending. The lamp images change only when updateApIndicators runs on a later frame,
     * and that frame also overwrites these values.
     */
    private int apApMode;
    private int apHdgMode;
    private int apNavMode;
    private int apAltMode;
    private int apAprMode;
    private int apGsMode;
    private int apGpsMode;

    /**
     * Raw text slices of the status frame. rosaHeading and adfBearing hold five digits in
     * hundredths of a degree, so "27350" means 273.50. Course and heading are three zero-padded
     * digits. selectedAltitude has five digits and selectedVspeed a sign plus four digits, for
     * example "-0750".
     */
    private String rosaHeading;
    private String adfBearing;
    private String vor2Bearing;
    private String dme1Value;
    private String dme1Standby;
    private String dme2Value;
    private String selectedHeading;
    private String courseActive;
    private String standbyCourse;
    private String nav1Active;
    private String nav1Standby;
    private String nav2Value;
    private String gsValue;
    private String gsStandby;
    private String ilsValue;
    private String vorFlag;
    private String ilsFlag;
    private String selectedAltitude;
    private String selectedVspeed;
    private String windDirection;
    private String windSpeed;
    private String annunciatorFlags;

    /**
     * Created and started in startOrResetPolling and again after an ad is dismissed, and stopped
     * only by interrupting it. It stays null until polling first starts.
     */
    private Thread pollThread = null;
    private SharedPreferences prefs;
    private InterstitialAd interstitialAd;
    /**
     * Public and static, so other classes can post to it without a fragment reference. Each
     * onViewCreated replaces it with a new handler.
     */
    public static Handler messageHandler;

    // Referencias a elementos del layout
    private LinearLayout btnPwrLayout;
    private ImageView btnCom;
    private ImageView btnMap;
    private ImageView btnPan;
    private ImageView btnPfd;
    private ImageView btnFlag;
    private ImageView btnFgp;
    private ImageView btnHsi;
    private ImageView btnFms;

    private LinearLayout fondoHsiLayout;
    private ImageView fondoHsi;
    private LinearLayout rumLayout;
    private ImageView digRum01;
    private ImageView digRum02;
    private ImageView digRum03;
    private LinearLayout centralLayout;
    private ImageView rosaRumbo;
    private ImageView needleAdf;
    private ImageView needleVor2;
    private ImageView needleVor1;
    private ImageView marcasVor1;
    private ImageView gsVertVor1;
    private ImageView needleIls;
    private ImageView mosca;
    private ImageView moscaTo;
    private ImageView moscaFrom;

    private LinearLayout crsDigTapLayout;
    private ImageView crsDigTap;
    private LinearLayout crsLayout;
    private ImageView digCrs01;
    private ImageView digCrs02;
    private ImageView digCrs03;
    private LinearLayout hdgDigTapLayout;
    private ImageView hdgDigTap;
    private LinearLayout hdgLayout;
    private ImageView digHdg01;
    private ImageView digHdg02;
    private ImageView digHdg03;
    private LinearLayout markerLayout;
    private ImageView markOud;
    private ImageView markMid;
    private ImageView markInn;
    private LinearLayout vientosLayout;
    private ImageView needleVientos;
    private ImageView vtsDigit1;
    private ImageView vtsDigit2;
    private LinearLayout rotCrsLayout;
    private ImageView rotBtnCrs;
    private ImageView tapCrs;
    private ImageView pushCrs;
    private LinearLayout rotHdgLayout;
    private ImageView rotBtnHdg;
    private ImageView tapHdg;
    private ImageView pushHdg;

    private LinearLayout navId1Layout;
    private ImageView navId1Digit1;
    private ImageView navId1Digit2;
    private ImageView navId1Digit3;
    private ImageView navId1Digit4;
    private ImageView navId1Digit5;
    private LinearLayout dme1Layout;
    private ImageView dme1Digit1;
    private ImageView dme1Digit2;
    private ImageView dme1Digit3;
    private ImageView dme1Digit4;
    private ImageView dme1Digit5;
    private ImageView dme1Digit6;
    private ImageView nav1Flag;
    private LinearLayout navId2Layout;
    private ImageView navId2Digit1;
    private ImageView navId2Digit2;
    private ImageView navId2Digit3;
    private ImageView navId2Digit4;
    private ImageView navId2Digit5;
    private LinearLayout dme2Layout;
    private ImageView dme2Digit1;
    private ImageView dme2Digit2;
    private ImageView dme2Digit3;
    private ImageView dme2Digit4;
    private ImageView dme2Digit5;
    private ImageView dme2Digit6;
    private ImageView nav2Flag;

    private LinearLayout imgBtnNav1Layout;
    private ImageView imgBtnNav1;
    private LinearLayout imgBtnNav2Layout;
    private ImageView imgBtnNav2;
    private LinearLayout imgBtnAdfLayout;
    private ImageView imgBtnAdf;

    private LinearLayout datAltTapLayout;
    private ImageView datAltTap;
    private LinearLayout altLayout;
    private ImageView datAlt01;
    private ImageView datAlt02;
    private ImageView datAlt03;
    private ImageView datAlt04;
    private ImageView datAlt05;
    private ImageView datAlt06;
    private ImageView datAlt07;
    private LinearLayout datVspTapLayout;
    private ImageView datVspTap;
    private LinearLayout vspLayout;
    private ImageView datVsp01;
    private ImageView datVsp02;
    private ImageView datVsp03;
    private ImageView datVsp04;
    private ImageView datVsp05;
    private ImageView datVsp06;
    private ImageView datVsp07;

    private LinearLayout rotPaLayout;
    private ImageView rotBtnPa;
    private ImageView tapPa;
    private ImageView pushPa;

    private LinearLayout btnApLayout;
    private ImageView botAp;
    private ImageView botHdg;
    private ImageView botNav;
    private ImageView botAlt;
    private ImageView botApr;
    private ImageView botGs;
    private ImageView botGps;

    /**
     * Does-nothing callback used until onCreate and again after onDetach, so commandSender is not
     * null in any of the code shown here.
     */
    private static final CommandSender noOpCommandSender = (page, state) -> { };
    private CommandSender commandSender = noOpCommandSender;

    /**
     * Callback que implementa la actividad para cambiar de panel.
     */
    interface CommandSender {
        /**
         * page is one of the panel codes "FGP", "FMS", "MAP", "COM", "PAN" or "PFD" in this class.
         * state is the current connectionState, which is 2 after a connection error.
         */
        void onPageSelected(String page, int state);
    }

    // --- Lifecycle ---

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws at once if the host activity lacks the callback, because every panel switch and
        // the error dialog go through it.
        FragmentActivity activity = getActivity();
        if (activity instanceof CommandSender) {
            commandSender = (CommandSender) activity;
        } else {
            throw new IllegalStateException("Error: La actividad debe implementar el callback del fragmento");
        }
    }

    /**
     * Only inflates the layout. Views are looked up and configured in onViewCreated, once
     * getView() returns this layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hsi, container, false);
    }

    /**
     * Order matters here. Arguments and views come first. loadPreferences needs the bound views,
     * and it sets isTrialBuild, adsPersonalized, zonesEnabled and the screen size that the later
     * ad, theme and layout steps read. The handler is created before startOrResetPolling, so
     * messageHandler exists before PollThread sends its first request.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadConnectionState();
        bindViews();
        loadPreferences();
        showAdIfTrial();
        initAds();
        applyTheme();
        bindCrsKnob();
        bindHdgKnob();
        bindNavButtons();
        bindPaListeners();
        bindApButtons();
        bindNavigationButtons();
        bindVsTap();
        bindAltTap();
        bindCrsTap();
        bindHdgTap();
        createMessageHandler();
        startOrResetPolling();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With the no-op callback in place, a late click or dialog button cannot call into a
        // detached activity.
        commandSender = noOpCommandSender;
    }

    @Override
    public void onDestroyView() {
        // Stops polling together with the view. The thread ends when its sleep is interrupted.
        super.onDestroyView();
        if (pollThread != null) {
            pollThread.interrupt();
        }
    }

    // --- Inicialización ---

    /**
     * Carga el estado de la conexión desde los argumentos del fragmento.
     */
    private void loadConnectionState() {
        // A missing "STA" key reads as 0, the Bundle default, which startOrResetPolling treats as
        // not connected. getArguments() must not return null here.
        connectionState = getArguments().getInt("STA");
    }

    /**
     * Obtiene referencias a todos los elementos del layout.
     */
    private void bindViews() {
        // Fills every view field from the inflated fragment_hsi layout. Every later method that
        // touches a view depends on this having run first.
        btnPwrLayout = getView().findViewById(R.id.BtnPwrlayout);
        btnCom = getView().findViewById(R.id.BtnCom);
        btnMap = getView().findViewById(R.id.BtnMap);
        btnPan = getView().findViewById(R.id.BtnPan);
        btnPfd = getView().findViewById(R.id.BtnPfd);
        btnFlag = getView().findViewById(R.id.BtnFlag);
        btnFgp = getView().findViewById(R.id.BtnFgp);
        btnHsi = getView().findViewById(R.id.BtnHsi);
        btnFms = getView().findViewById(R.id.BtnFms);

        fondoHsiLayout = getView().findViewById(R.id.FondoHsiLayout);
        fondoHsi = getView().findViewById(R.id.FondoHsi);
        rumLayout = getView().findViewById(R.id.RumLayout);
        digRum01 = getView().findViewById(R.id.DigRum01);
        digRum02 = getView().findViewById(R.id.DigRum02);
        digRum03 = getView().findViewById(R.id.DigRum03);
        centralLayout = getView().findViewById(R.id.CentralLayout);
        rosaRumbo = getView().findViewById(R.id.RosaRumbo);
        needleAdf = getView().findViewById(R.id.NeedleAdf);
        needleVor2 = getView().findViewById(R.id.NeedleVor2);
        needleVor1 = getView().findViewById(R.id.NeedleVor1);
        marcasVor1 = getView().findViewById(R.id.MarcasVor1);
        gsVertVor1 = getView().findViewById(R.id.GsVertVor1);
        needleIls = getView().findViewById(R.id.NeedleIls);
        mosca = getView().findViewById(R.id.Mosca);
        moscaTo = getView().findViewById(R.id.MoscaTo);
        moscaFrom = getView().findViewById(R.id.MoscaFrom);
        crsDigTapLayout = getView().findViewById(R.id.CrsDigTapLayout);
        crsDigTap = getView().findViewById(R.id.CrsDigTap);
        crsLayout = getView().findViewById(R.id.CrsLayout);
        digCrs01 = getView().findViewById(R.id.DigCrs01);
        digCrs02 = getView().findViewById(R.id.DigCrs02);
        digCrs03 = getView().findViewById(R.id.DigCrs03);
        hdgDigTapLayout = getView().findViewById(R.id.HdgDigTapLayout);
        hdgDigTap = getView().findViewById(R.id.HdgDigTap);
        hdgLayout = getView().findViewById(R.id.HdgLayout);
        digHdg01 = getView().findViewById(R.id.DigHdg01);
        digHdg02 = getView().findViewById(R.id.DigHdg02);
        digHdg03 = getView().findViewById(R.id.DigHdg03);
        markerLayout = getView().findViewById(R.id.MarkerLayout);
        markOud = getView().findViewById(R.id.MarkOud);
        markMid = getView().findViewById(R.id.MarkMid);
        markInn = getView().findViewById(R.id.MarkInn);
        vientosLayout = getView().findViewById(R.id.VientosLayout);
        needleVientos = getView().findViewById(R.id.NeedleVientos);
        vtsDigit1 = getView().findViewById(R.id.VtsDigit1);
        vtsDigit2 = getView().findViewById(R.id.VtsDigit2);
        rotCrsLayout = getView().findViewById(R.id.RotCrsLayout);
        rotBtnCrs = getView().findViewById(R.id.RotBtnCrs);
        tapCrs = getView().findViewById(R.id.TapCrs);
        pushCrs = getView().findViewById(R.id.PushCrs);
        rotHdgLayout = getView().findViewById(R.id.RotHdgLayout);
        rotBtnHdg = getView().findViewById(R.id.RotBtnHdg);
        tapHdg = getView().findViewById(R.id.TapHdg);
        pushHdg = getView().findViewById(R.id.PushHdg);

        navId1Layout = getView().findViewById(R.id.NavId1Layout);
        navId1Digit1 = getView().findViewById(R.id.NavId1Digit1);
        navId1Digit2 = getView().findViewById(R.id.NavId1Digit2);
        navId1Digit3 = getView().findViewById(R.id.NavId1Digit3);
        navId1Digit4 = getView().findViewById(R.id.NavId1Digit4);
        navId1Digit5 = getView().findViewById(R.id.NavId1Digit5);
        dme1Layout = getView().findViewById(R.id.Dme1Layout);
        dme1Digit1 = getView().findViewById(R.id.Dme1Digit1);
        dme1Digit2 = getView().findViewById(R.id.Dme1Digit2);
        dme1Digit3 = getView().findViewById(R.id.Dme1Digit3);
        dme1Digit4 = getView().findViewById(R.id.Dme1Digit4);
        dme1Digit5 = getView().findViewById(R.id.Dme1Digit5);
        dme1Digit6 = getView().findViewById(R.id.Dme1Digit6);
        nav1Flag = getView().findViewById(R.id.Nav1Flag);

        navId2Layout = getView().findViewById(R.id.NavId2Layout);
        navId2Digit1 = getView().findViewById(R.id.NavId2Digit1);
        navId2Digit2 = getView().findViewById(R.id.NavId2Digit2);
        navId2Digit3 = getView().findViewById(R.id.NavId2Digit3);
        navId2Digit4 = getView().findViewById(R.id.NavId2Digit4);
        navId2Digit5 = getView().findViewById(R.id.NavId2Digit5);
        dme2Layout = getView().findViewById(R.id.Dme2Layout);
        dme2Digit1 = getView().findViewById(R.id.Dme2Digit1);
        dme2Digit2 = getView().findViewById(R.id.Dme2Digit2);
        dme2Digit3 = getView().findViewById(R.id.Dme2Digit3);
        dme2Digit4 = getView().findViewById(R.id.Dme2Digit4);
        dme2Digit5 = getView().findViewById(R.id.Dme2Digit5);
        dme2Digit6 = getView().findViewById(R.id.Dme2Digit6);
        nav2Flag = getView().findViewById(R.id.Nav2Flag);

        imgBtnNav1Layout = getView().findViewById(R.id.ImgBtnNav1Layout);
        imgBtnNav1 = getView().findViewById(R.id.ImgBtnNav1);
        imgBtnNav2Layout = getView().findViewById(R.id.ImgBtnNav2Layout);
        imgBtnNav2 = getView().findViewById(R.id.ImgBtnNav2);
        imgBtnAdfLayout = getView().findViewById(R.id.ImgBtnAdfLayout);
        imgBtnAdf = getView().findViewById(R.id.ImgBtnAdf);

        datAltTapLayout = getView().findViewById(R.id.DatAltTapLayout);
        datAltTap = getView().findViewById(R.id.DatAltTap);
        altLayout = getView().findViewById(R.id.AltLayout);
        datAlt01 = getView().findViewById(R.id.DatAlt01);
        datAlt02 = getView().findViewById(R.id.DatAlt02);
        datAlt03 = getView().findViewById(R.id.DatAlt03);
        datAlt04 = getView().findViewById(R.id.DatAlt04);
        datAlt05 = getView().findViewById(R.id.DatAlt05);
        datAlt06 = getView().findViewById(R.id.DatAlt06);
        datAlt07 = getView().findViewById(R.id.DatAlt07);
        datVspTapLayout = getView().findViewById(R.id.DatVspTapLayout);
        datVspTap = getView().findViewById(R.id.DatVspTap);
        vspLayout = getView().findViewById(R.id.VspLayout);
        datVsp01 = getView().findViewById(R.id.DatVsp01);
        datVsp02 = getView().findViewById(R.id.DatVsp02);
        datVsp03 = getView().findViewById(R.id.DatVsp03);
        datVsp04 = getView().findViewById(R.id.DatVsp04);
        datVsp05 = getView().findViewById(R.id.DatVsp05);
        datVsp06 = getView().findViewById(R.id.DatVsp06);
        datVsp07 = getView().findViewById(R.id.DatVsp07);

        rotPaLayout = getView().findViewById(R.id.RotPaLayout);
        rotBtnPa = getView().findViewById(R.id.RotBtnPa);
        tapPa = getView().findViewById(R.id.TapPa);
        pushPa = getView().findViewById(R.id.PushPa);

        btnApLayout = getView().findViewById(R.id.BtnApLayout);
        botAp = getView().findViewById(R.id.BotAp);
        botHdg = getView().findViewById(R.id.BotHdg);
        botNav = getView().findViewById(R.id.BotNav);
        botAlt = getView().findViewById(R.id.BotAlt);
        botApr = getView().findViewById(R.id.BotApr);
        botGs = getView().findViewById(R.id.BotGs);
        botGps = getView().findViewById(R.id.BotGps);
    }

    /**
     * Carga y aplica las preferencias del usuario.
     */
    private void loadPreferences() {
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // "isTeclado" defaults to true, so the dialog tap zones are enabled unless the user turned
        // them off. "isZonas" defaults to false.
        keyboardEnabled = prefs.getBoolean("isTeclado", true);
        zonesEnabled = prefs.getBoolean("isZonas", false);
        // Both the motion preference and the loop-delay preference are stored as strings and
        // parsed here. A non-numeric value throws NumberFormatException during view creation.
        String motionPref = prefs.getString("IntMotion", "2");
        motionFactor = Integer.parseInt(motionPref);
        // The autopilot knob starts in altitude mode on every new view, whatever pushPa last
        // showed.
        pushMode = 1;
        nav1Enabled = prefs.getBoolean("isBtnNav1Hsi", true);
        nav2Enabled = prefs.getBoolean("isBtnNav2Hsi", true);
        adfEnabled = prefs.getBoolean("isBtnAdfHsi", true);
        // Resets the pause and touch flags, so a new view never starts with polling paused or a
        // knob counted as held.
        pollPaused = false;
        crsTouching = false;
        hdgTouching = false;
        String delayPref = prefs.getString("retBucle", "200");
        pollDelayMs = Integer.parseInt(delayPref);

        // The click handlers play their own sound through SoundPlayer.playSound, so the system
        // click sound is switched off for these views.
        imgBtnNav1.setSoundEffectsEnabled(false);
        imgBtnNav2.setSoundEffectsEnabled(false);
        imgBtnAdf.setSoundEffectsEnabled(false);
        botAp.setSoundEffectsEnabled(false);
        botHdg.setSoundEffectsEnabled(false);
        botNav.setSoundEffectsEnabled(false);
        botAlt.setSoundEffectsEnabled(false);
        botApr.setSoundEffectsEnabled(false);
        botGs.setSoundEffectsEnabled(false);
        botGps.setSoundEffectsEnabled(false);
        pushCrs.setSoundEffectsEnabled(false);
        pushHdg.setSoundEffectsEnabled(false);
        pushPa.setSoundEffectsEnabled(false);

        // Trial builds are recognised only by the package name. The ad loading, the height
        // reduction below and checkTrialCycle all hinge on this flag.
        isTrialBuild = getActivity().getPackageName().contains("trial");

        adsPersonalized = prefs.getBoolean("isAdsPersonalizados", true);

        // The X calibration is added to the raw pixel width, so every horizontal size and offset
        // in layoutViews and the glideslope scroll move with it.
        int calibrationX = prefs.getInt("CalibraX", 0);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenWidth = screenWidth + calibrationX;

        int calibrationY = prefs.getInt("CalibraY", 0);
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        // Exactly one band applies, because each subtraction can only move the value down, into a
        // band that is checked earlier: under 400 dp, 32 dp come off; from 400 to 720 dp, 50 dp;
        // above 720 dp, 90 dp. With density 2.0 and a height of 1400 pixels, the middle band runs
        // from 800 to 1440, so 100 pixels are removed, leaving 1300.
        if (isTrialBuild) {
            int threshold400 = (int) (400 * getResources().getDisplayMetrics().density);
            int threshold720 = (int) (720 * getResources().getDisplayMetrics().density);
            int offset32 = (int) (32 * getResources().getDisplayMetrics().density);
            int offset50 = (int) (50 * getResources().getDisplayMetrics().density);
            int offset90 = (int) (90 * getResources().getDisplayMetrics().density);

            if (screenHeight < threshold400) {
                screenHeight = screenHeight - offset32;
            }
            if ((screenHeight >= threshold400) && (screenHeight <= threshold720)) {
                screenHeight = screenHeight - offset50;
            }
            if (screenHeight > threshold720) {
                screenHeight = screenHeight - offset90;
            }
        }

        // The Y calibration is added after the trial reduction, in both trial and full builds.
        screenHeight = screenHeight + calibrationY;
    }

    /**
     * Carga el anuncio intersticial si es la versión trial.
     */
    private void showAdIfTrial() {
        // Only preloads the ad. checkTrialCycle shows it later, when the cycle flag allows.
        if (isTrialBuild) {
            loadInterstitialAd();
        }
    }

    /**
     * Inicializa el gestor de la base de datos.
     */
    private void initAds() {
        // Builds a NavDatabaseHelper and registers it with DatabaseManager.initializeInstance.
        // checkTrialCycle later opens and closes the database through DatabaseManager.getInstance,
        // and this runs before polling starts.
        NavDatabaseHelper databaseHelper = new NavDatabaseHelper(getActivity());
        DatabaseManager.initializeInstance(databaseHelper);
    }

    /**
     * Aplica los temas visuales (zonas de toque) según la configuración.
     */
    private void applyTheme() {
        // Gives all 26 touch zones the tap0 background when zonesEnabled is set, and the tap
        // background otherwise. btnFlag and btnHsi are not part of either list.
        if (zonesEnabled) {
            btnCom.setBackgroundResource(R.drawable.tap0);
            btnMap.setBackgroundResource(R.drawable.tap0);
            btnPan.setBackgroundResource(R.drawable.tap0);
            btnPfd.setBackgroundResource(R.drawable.tap0);
            btnFgp.setBackgroundResource(R.drawable.tap0);
            btnFms.setBackgroundResource(R.drawable.tap0);
            tapCrs.setBackgroundResource(R.drawable.tap0);
            pushCrs.setBackgroundResource(R.drawable.tap0);
            tapHdg.setBackgroundResource(R.drawable.tap0);
            pushHdg.setBackgroundResource(R.drawable.tap0);
            imgBtnNav1.setBackgroundResource(R.drawable.tap0);
            imgBtnNav2.setBackgroundResource(R.drawable.tap0);
            imgBtnAdf.setBackgroundResource(R.drawable.tap0);
            tapPa.setBackgroundResource(R.drawable.tap0);
            pushPa.setBackgroundResource(R.drawable.tap0);
            botAp.setBackgroundResource(R.drawable.tap0);
            botHdg.setBackgroundResource(R.drawable.tap0);
            botNav.setBackgroundResource(R.drawable.tap0);
            botAlt.setBackgroundResource(R.drawable.tap0);
            botApr.setBackgroundResource(R.drawable.tap0);
            botGs.setBackgroundResource(R.drawable.tap0);
            botGps.setBackgroundResource(R.drawable.tap0);
            crsDigTap.setBackgroundResource(R.drawable.tap0);
            hdgDigTap.setBackgroundResource(R.drawable.tap0);
            datVspTap.setBackgroundResource(R.drawable.tap0);
            datAltTap.setBackgroundResource(R.drawable.tap0);
        } else {
            btnCom.setBackgroundResource(R.drawable.tap);
            btnMap.setBackgroundResource(R.drawable.tap);
            btnPan.setBackgroundResource(R.drawable.tap);
            btnPfd.setBackgroundResource(R.drawable.tap);
            btnFgp.setBackgroundResource(R.drawable.tap);
            btnFms.setBackgroundResource(R.drawable.tap);
            tapCrs.setBackgroundResource(R.drawable.tap);
            pushCrs.setBackgroundResource(R.drawable.tap);
            tapHdg.setBackgroundResource(R.drawable.tap);
            pushHdg.setBackgroundResource(R.drawable.tap);
            imgBtnNav1.setBackgroundResource(R.drawable.tap);
            imgBtnNav2.setBackgroundResource(R.drawable.tap);
            imgBtnAdf.setBackgroundResource(R.drawable.tap);
            tapPa.setBackgroundResource(R.drawable.tap);
            pushPa.setBackgroundResource(R.drawable.tap);
            botAp.setBackgroundResource(R.drawable.tap);
            botHdg.setBackgroundResource(R.drawable.tap);
            botNav.setBackgroundResource(R.drawable.tap);
            botAlt.setBackgroundResource(R.drawable.tap);
            botApr.setBackgroundResource(R.drawable.tap);
            botGs.setBackgroundResource(R.drawable.tap);
            botGps.setBackgroundResource(R.drawable.tap);
            crsDigTap.setBackgroundResource(R.drawable.tap);
            hdgDigTap.setBackgroundResource(R.drawable.tap);
            datVspTap.setBackgroundResource(R.drawable.tap);
            datAltTap.setBackgroundResource(R.drawable.tap);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindCrsKnob() {
        // Only the touch zone tapCrs receives events. The visible knob rotBtnCrs is rotated from
        // inside onCrsTouch.
        tapCrs.setOnTouchListener(this::onCrsTouch);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindHdgKnob() {
        tapHdg.setOnTouchListener(this::onHdgTouch);
        // pushHdg copies the course into the heading; see onHdgSyncClick.
        pushHdg.setOnClickListener(this::onHdgSyncClick);
    }

    private void bindNavButtons() {
        imgBtnNav1.setOnClickListener(this::onNav1Toggle);
        imgBtnNav2.setOnClickListener(this::onNav2Toggle);
        imgBtnAdf.setOnClickListener(this::onAdfToggle);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindPaListeners() {
        // tapPa turns the autopilot knob; pushPa switches it between altitude and vertical speed.
        tapPa.setOnTouchListener(this::onPaTouch);
        pushPa.setOnClickListener(this::onPaPushClick);
    }

    private void bindApButtons() {
        // Each button flips its mode digit and sends one command. Its lamp follows on the next
        // frame.
        botAp.setOnClickListener(this::onApApToggle);
        botHdg.setOnClickListener(this::onApHdgToggle);
        botNav.setOnClickListener(this::onApNavToggle);
        botAlt.setOnClickListener(this::onApAltToggle);
        botApr.setOnClickListener(this::onApAprToggle);
        botGs.setOnClickListener(this::onApGsToggle);
        botGps.setOnClickListener(this::onApGpsToggle);
    }

    private void bindNavigationButtons() {
        // Each of these pauses polling, stops the thread and then hands control to another panel
        // through commandSender.
        btnMap.setOnClickListener(this::onMapClick);
        btnCom.setOnClickListener(this::onComClick);
        btnPan.setOnClickListener(this::onPanClick);
        btnPfd.setOnClickListener(this::onPfdClick);
        btnFgp.setOnClickListener(this::onFgpClick);
        btnFms.setOnClickListener(this::onFmsClick);
    }

    private void bindVsTap() {
        // The tap zones over the readouts open numeric dialogs. applyKeyboardSetting and
        // disableAllControls can disable them.
        datVspTap.setOnClickListener(this::showVsDialog);
    }

    private void bindAltTap() {
        datAltTap.setOnClickListener(this::showAltDialog);
    }

    private void bindCrsTap() {
        crsDigTap.setOnClickListener(this::showCrsDialog);
    }

    private void bindHdgTap() {
        hdgDigTap.setOnClickListener(this::showHdgDialog);
    }

    /**
     * Carga el anuncio intersticial.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest;
        // The request also depends on adsPersonalized, which is read from "isAdsPersonalizados"
        // (default true).
        if (adsPersonalized) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            // The AdMob "npa" network extra set to "1" asks for non-personalized ads.
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        // The ad unit id comes from the Intersticial_001 string resource. Loading runs in the
        // background, and the callbacks fire later, once it has finished.
        InterstitialAd.load(getActivity(), getString(R.string.Intersticial_001), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                // Dismissal undoes what checkTrialCycle did before showing the ad. It preloads the
                // next ad, calls SoundPlayer.rescheduleTrialAlarm, clears the pause, re-enables
                // the controls and starts a fresh PollThread, because the previous one ended when
                // it was interrupted.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        interstitialAd = null;
                        loadInterstitialAd();
                        SoundPlayer.rescheduleTrialAlarm(getActivity());
                        pollPaused = false;
                        enableControls();
                        pollThread = new PollThread();
                        pollThread.start();
                    }
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Only drops the reference. The next time the cycle flag is set,
                        // checkTrialCycle finds no ad and starts a new load.
                        interstitialAd = null;
                    }
                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Leaves interstitialAd null, so checkTrialCycle takes its load-and-reschedule
                // branch instead of showing.
                interstitialAd = null;
            }
        });
    }

    /**
     * Crea el manejador de los mensajes recibidos del servicio.
     */
    @SuppressLint("HandlerLeak")
    private void createMessageHandler() {
        // The handler is built on SoundPlayer.PanelHandler and assigned to the static field, where
        // messages meant for this panel are delivered.
        messageHandler = new SoundPlayer.PanelHandler() {
            @Override
            public void handleMessage(Message msg) {
                // Messages without obj are ignored. what 0 carries connection notices and what 1
                // carries a status frame. Status frames are dropped while pollPaused is set, so an
                // autopilot knob edit in progress is not overwritten.
                if (msg.obj != null) {
                    switch (msg.what) {
                        case 0:
                            onConnectionMessage(msg.obj.toString());
                            break;
                        case 1:
                            if (pollPaused) break;
                            parseStatus(msg.obj.toString());
                            break;
                    }
                }
            }
        };
    }

    /**
     * Procesa la trama de estado recibida del servidor y actualiza los displays.
     */
    private void parseStatus(String data) {
        // Fields sit at fixed character offsets. Most are followed by one skipped character, the
        // seven autopilot mode digits at 48 to 54 run back to back, and the last field ends at
        // index 109 of the 111 characters. Frames of any other length are rejected as a whole.
        if (data.length() == 111) {
            rosaHeading = data.substring(0, 5);
            adfBearing = data.substring(6, 11);
            vor2Bearing = data.substring(12, 15);
            dme1Value = data.substring(16, 21);
            dme2Value = data.substring(22, 27);
            // Heading and course come from the frame only when their knob is not held; every other
            // field is replaced on each valid frame.
            if (!hdgTouching) selectedHeading = data.substring(28, 31);
            if (!crsTouching) courseActive = data.substring(32, 35);
            gsValue = data.substring(36, 39);
            ilsValue = data.substring(40, 43);
            vorFlag = data.substring(44, 45);
            ilsFlag = data.substring(46, 47);
            // Each mode is one character parsed as an int. A non-digit in positions 48 to 54
            // throws NumberFormatException here.
            apApMode = Integer.parseInt(data.substring(48, 49));
            apHdgMode = Integer.parseInt(data.substring(49, 50));
            apNavMode = Integer.parseInt(data.substring(50, 51));
            apAltMode = Integer.parseInt(data.substring(51, 52));
            apAprMode = Integer.parseInt(data.substring(52, 53));
            apGsMode = Integer.parseInt(data.substring(53, 54));
            apGpsMode = Integer.parseInt(data.substring(54, 55));
            selectedAltitude = data.substring(56, 61);
            selectedVspeed = data.substring(62, 67);
            annunciatorFlags = data.substring(68, 71);
            windDirection = data.substring(72, 75);
            windSpeed = data.substring(76, 78);
            nav1Active = data.substring(79, 84);
            nav2Value = data.substring(85, 90);
            nav1Standby = data.substring(91, 96);
            dme1Standby = data.substring(97, 102);
            standbyCourse = data.substring(103, 106);
            gsStandby = data.substring(107, 110);
            // All updaters run on every valid frame and read only the fields assigned above.
            // updateCrsDigits, updateHdgDigits and updateWindVts all offset by rosaHeading.
            updateRosaDigits();
            updateAdfNeedle();
            updateVor2Needle();
            updateDme1Digits();
            updateDme2Digits();
            updateHdgDigits();
            updateCrsDigits();
            updateGsScroll();
            updateIlsScroll();
            updateIlsVisibility();
            updateVorFlags();
            updateAltDigits();
            updateVsDigits();
            updateApIndicators();
            updateNavLights();
            updateWindVts();
            updateNav1Digits();
            updateNav2Digits();
        } else {
            // A frame of the wrong length is written to the error log with its raw text, and the
            // screen is left unchanged.
            SoundPlayer.writeErrorLog("FragmentHsi: " + data, getActivity());
        }
        // The trial check runs after every what-1 message that passes the pause filter, whether or
        // not the frame was valid.
        if (isTrialBuild) checkTrialCycle();
    }

    /**
     * Actualiza los dígitos del rumbo (heading) en la rosa de rumbo.
     */
    private void updateRosaDigits() {
        // Only the first three characters, the whole degrees, are drawn as digits. The two
        // hundredths digits are used only in the rotation. For "27350" the digits read 2, 7, 3 and
        // the rose turns by -273.5 degrees, opposite to the heading.
        int digit1 = Integer.parseInt(rosaHeading.substring(0, 1));
        int digit2 = Integer.parseInt(rosaHeading.substring(1, 2));
        int digit3 = Integer.parseInt(rosaHeading.substring(2, 3));
        switch (digit1) {
            case 0: digRum01.setImageResource(R.drawable.ama_00); break;
            case 1: digRum01.setImageResource(R.drawable.ama_01); break;
            case 2: digRum01.setImageResource(R.drawable.ama_02); break;
            case 3: digRum01.setImageResource(R.drawable.ama_03); break;
            case 4: digRum01.setImageResource(R.drawable.ama_04); break;
            case 5: digRum01.setImageResource(R.drawable.ama_05); break;
            case 6: digRum01.setImageResource(R.drawable.ama_06); break;
            case 7: digRum01.setImageResource(R.drawable.ama_07); break;
            case 8: digRum01.setImageResource(R.drawable.ama_08); break;
            case 9: digRum01.setImageResource(R.drawable.ama_09); break;
        }
        switch (digit2) {
            case 0: digRum02.setImageResource(R.drawable.ama_00); break;
            case 1: digRum02.setImageResource(R.drawable.ama_01); break;
            case 2: digRum02.setImageResource(R.drawable.ama_02); break;
            case 3: digRum02.setImageResource(R.drawable.ama_03); break;
            case 4: digRum02.setImageResource(R.drawable.ama_04); break;
            case 5: digRum02.setImageResource(R.drawable.ama_05); break;
            case 6: digRum02.setImageResource(R.drawable.ama_06); break;
            case 7: digRum02.setImageResource(R.drawable.ama_07); break;
            case 8: digRum02.setImageResource(R.drawable.ama_08); break;
            case 9: digRum02.setImageResource(R.drawable.ama_09); break;
        }
        switch (digit3) {
            case 0: digRum03.setImageResource(R.drawable.ama_00); break;
            case 1: digRum03.setImageResource(R.drawable.ama_01); break;
            case 2: digRum03.setImageResource(R.drawable.ama_02); break;
            case 3: digRum03.setImageResource(R.drawable.ama_03); break;
            case 4: digRum03.setImageResource(R.drawable.ama_04); break;
            case 5: digRum03.setImageResource(R.drawable.ama_05); break;
            case 6: digRum03.setImageResource(R.drawable.ama_06); break;
            case 7: digRum03.setImageResource(R.drawable.ama_07); break;
            case 8: digRum03.setImageResource(R.drawable.ama_08); break;
            case 9: digRum03.setImageResource(R.drawable.ama_09); break;
        }
        float rotation = Integer.parseInt(rosaHeading) / 100F;
        rosaRumbo.setRotation(-rotation);
    }

    // --- Callbacks del knob de curso (crsTouch) ---

    private boolean onCrsTouch(View view, MotionEvent event) {
        // Turning is counted in angle changes, not by measuring the arc. Each MOVE whose angle
        // from SoundPlayer.angleToPoint differs from the previous one adds 1 to motionCounter. At
        // motionFactor × 2 (4 with the default), the course moves one degree, in the direction
        // SoundPlayer.isOrdered gives from the previous step's angle to the current one.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // startAngle is the reference for the direction test, and lastAngle filters out
                // MOVE events that land on the same angle.
                startAngle = SoundPlayer.angleToPoint(tapCrs, event.getX(), event.getY());
                lastAngle = startAngle;
                // Blocks frame updates of courseActive until ACTION_UP or ACTION_CANCEL; see
                // parseStatus.
                crsTouching = true;
                motionCounter = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                int currentAngle = SoundPlayer.angleToPoint(tapCrs, event.getX(), event.getY());
                // The knob image follows the finger on every MOVE, even when no step is taken.
                rotBtnCrs.setRotation(currentAngle);
                if (lastAngle != currentAngle) {
                    motionCounter = motionCounter + 1;
                    lastAngle = currentAngle;
                    if (motionCounter == motionFactor * 2) {
                        motionCounter = 0;
                        // A true result from isOrdered increases the course by one degree.
                        // startAngle then moves to the current angle, so the next step is judged
                        // from this point.
                        boolean cw = SoundPlayer.isOrdered(startAngle, currentAngle);
                        startAngle = currentAngle;
                        int intCrs = Integer.parseInt(courseActive);
                        if (cw) {
                            intCrs = intCrs + 1;
                            // Wraps upward: 359 + 1 gives 360, which becomes 0.
                            if (intCrs >= 360) intCrs -= 360;
                        } else {
                            intCrs = intCrs - 1;
                            // Wraps downward: 0 - 1 gives -1, and 358 - (-1) gives 359.
                            if (intCrs < 0) intCrs = 358 - intCrs;
                        }
                        courseActive = Integer.toString(intCrs);
                        // Pads back to three digits, so 7 becomes "007", the width that
                        // updateCrsDigits slices by position.
                        if (courseActive.length() == 1) courseActive = "00" + courseActive;
                        if (courseActive.length() == 2) courseActive = "0" + courseActive;
                        // The command goes out at once and the digits are redrawn locally, since
                        // frames cannot overwrite courseActive while crsTouching is set. In GPS
                        // mode, updateCrsDigits shows standbyCourse instead, so the step is sent
                        // but not shown.
                        sendCommand(8, "APCR:" + courseActive);
                        updateCrsDigits();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // After release, the next frame replaces courseActive again, so the displayed
                // value then comes from the server.
                crsTouching = false;
                return true;
            default:
                // Any other action is left unconsumed.
                return false;
        }
    }

    // --- Callbacks del knob de rumbo (hdgTouch) ---

    private boolean onHdgTouch(View view, MotionEvent event) {
        // Uses the same stepping scheme as the course knob, applied to selectedHeading with
        // "APHD:" commands and guarded by hdgTouching. With motionFactor 2, a decreasing step from
        // "000" gives "359" after four distinct angles.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startAngle = SoundPlayer.angleToPoint(tapHdg, event.getX(), event.getY());
                lastAngle = startAngle;
                hdgTouching = true;
                motionCounter = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                int currentAngle = SoundPlayer.angleToPoint(tapHdg, event.getX(), event.getY());
                rotBtnHdg.setRotation(currentAngle);
                if (lastAngle != currentAngle) {
                    motionCounter = motionCounter + 1;
                    lastAngle = currentAngle;
                    if (motionCounter == motionFactor * 2) {
                        motionCounter = 0;
                        boolean cw = SoundPlayer.isOrdered(startAngle, currentAngle);
                        startAngle = currentAngle;
                        int intHdg = Integer.parseInt(selectedHeading);
                        if (cw) {
                            intHdg = intHdg + 1;
                            if (intHdg >= 360) intHdg -= 360;
                        } else {
                            intHdg = intHdg - 1;
                            if (intHdg < 0) intHdg = 358 - intHdg;
                        }
                        selectedHeading = Integer.toString(intHdg);
                        if (selectedHeading.length() == 1) selectedHeading = "00" + selectedHeading;
                        if (selectedHeading.length() == 2) selectedHeading = "0" + selectedHeading;
                        // Sent immediately and redrawn locally, because parseStatus leaves
                        // selectedHeading alone while hdgTouching is true.
                        sendCommand(8, "APHD:" + selectedHeading);
                        updateHdgDigits();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                hdgTouching = false;
                return true;
            default:
                return false;
        }
    }

    private void onHdgSyncClick(View view) {
        // Copies the current course into the selected heading and sends it. The heading digits are
        // redrawn only when a frame returns the new value.
        SoundPlayer.playSound(getActivity(), R.raw.sound_change);
        selectedHeading = courseActive;
        sendCommand(8, "APHD:" + selectedHeading);
    }

    // --- Callbacks del rotor del piloto automático ---

    private boolean onPaTouch(View view, MotionEvent event) {
        // The autopilot knob steps only after motionFactor × 4 distinct angles (8 with the
        // default), twice as many as CRS and HDG. pushMode picks altitude (1) or vertical speed
        // (2). Unlike the other knobs it pauses polling while touched, so all frames are dropped
        // until ACTION_UP or ACTION_CANCEL.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startAngle = SoundPlayer.angleToPoint(tapPa, event.getX(), event.getY());
                lastAngle = startAngle;
                pollPaused = true;
                motionCounter = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                int currentAngle = SoundPlayer.angleToPoint(tapPa, event.getX(), event.getY());
                rotBtnPa.setRotation(currentAngle);
                if (lastAngle != currentAngle) {
                    motionCounter = motionCounter + 1;
                    lastAngle = currentAngle;
                    if (motionCounter == motionFactor * 4) {
                        motionCounter = 0;
                        boolean cw = SoundPlayer.isOrdered(startAngle, currentAngle);
                        startAngle = currentAngle;
                        if (cw) {
                            switch (pushMode) {
                                case 1:
                                    // Altitude steps by 100 and is clamped to the range 0 to
                                    // 50000, then padded to five digits. "35000" becomes "35100",
                                    // and 0 + 100 gives "100", which is padded to "00100".
                                    int altCw = Integer.parseInt(selectedAltitude);
                                    altCw = altCw + 100;
                                    if (altCw > 50000) altCw = 50000;
                                    selectedAltitude = Integer.toString(altCw);
                                    if (selectedAltitude.length() == 1) selectedAltitude = "0000" + selectedAltitude;
                                    if (selectedAltitude.length() == 2) selectedAltitude = "000" + selectedAltitude;
                                    if (selectedAltitude.length() == 3) selectedAltitude = "00" + selectedAltitude;
                                    if (selectedAltitude.length() == 4) selectedAltitude = "0" + selectedAltitude;
                                    sendCommand(8, "APAL:" + selectedAltitude);
                                    updateAltDigits();
                                    break;
                                case 2:
                                    // The vertical speed is split into its sign character and four
                                    // digits, turned into a signed int, stepped by 100 and clamped
                                    // to ±8000. The sign is then rebuilt, so "-0100" plus 100
                                    // gives 0, written as "+0000".
                                    String vspSignCw = selectedVspeed.substring(0, 1);
                                    int vspCw = Integer.parseInt(selectedVspeed.substring(1));
                                    if (vspSignCw.equals("-")) vspCw = -vspCw;
                                    vspCw = vspCw + 100;
                                    if (vspCw > 8000) vspCw = 8000;
                                    String newSignCw = "+";
                                    if (vspCw < 0) {
                                        vspCw = Math.abs(vspCw);
                                        newSignCw = "-";
                                    }
                                    // Padding to four digits keeps the sign-plus-four layout that
                                    // updateVsDigits reads by position.
                                    selectedVspeed = Integer.toString(vspCw);
                                    if (selectedVspeed.length() == 1) selectedVspeed = "000" + selectedVspeed;
                                    if (selectedVspeed.length() == 2) selectedVspeed = "00" + selectedVspeed;
                                    if (selectedVspeed.length() == 3) selectedVspeed = "0" + selectedVspeed;
                                    selectedVspeed = newSignCw + selectedVspeed;
                                    // Each step is sent and drawn locally, because the handler
                                    // drops frames while the knob keeps polling paused.
                                    sendCommand(8, "APVS:" + selectedVspeed);
                                    updateVsDigits();
                                    break;
                            }
                        } else {
                            switch (pushMode) {
                                case 1:
                                    int altCcw = Integer.parseInt(selectedAltitude);
                                    // Mirrors the increase with the opposite clamp. "00000" minus
                                    // 100 gives -100, which is clamped back to "00000".
                                    altCcw = altCcw - 100;
                                    if (altCcw < 0) altCcw = 0;
                                    selectedAltitude = Integer.toString(altCcw);
                                    if (selectedAltitude.length() == 1) selectedAltitude = "0000" + selectedAltitude;
                                    if (selectedAltitude.length() == 2) selectedAltitude = "000" + selectedAltitude;
                                    if (selectedAltitude.length() == 3) selectedAltitude = "00" + selectedAltitude;
                                    if (selectedAltitude.length() == 4) selectedAltitude = "0" + selectedAltitude;
                                    sendCommand(8, "APAL:" + selectedAltitude);
                                    updateAltDigits();
                                    break;
                                case 2:
                                    String vspSignCcw = selectedVspeed.substring(0, 1);
                                    int vspCcw = Integer.parseInt(selectedVspeed.substring(1));
                                    if (vspSignCcw.equals("-")) vspCcw = -vspCcw;
                                    // Going below zero flips the sign: "+0000" minus 100 gives
                                    // -100, written as "-0100". The floor is -8000.
                                    vspCcw = vspCcw - 100;
                                    if (vspCcw < -8000) vspCcw = -8000;
                                    String newSignCcw = "+";
                                    if (vspCcw < 0) {
                                        vspCcw = Math.abs(vspCcw);
                                        newSignCcw = "-";
                                    }
                                    selectedVspeed = Integer.toString(vspCcw);
                                    if (selectedVspeed.length() == 1) selectedVspeed = "000" + selectedVspeed;
                                    if (selectedVspeed.length() == 2) selectedVspeed = "00" + selectedVspeed;
                                    if (selectedVspeed.length() == 3) selectedVspeed = "0" + selectedVspeed;
                                    selectedVspeed = newSignCcw + selectedVspeed;
                                    sendCommand(8, "APVS:" + selectedVspeed);
                                    updateVsDigits();
                                    break;
                            }
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release resumes polling, and the next frame then replaces selectedAltitude and
                // selectedVspeed with the server's values.
                pollPaused = false;
                return true;
            default:
                return false;
        }
    }

    private void onPaPushClick(View view) {
        // Toggles pushMode between 1 (altitude) and 2 (vertical speed) and swaps pushPa's image to
        // match. The knob reads pushMode at each step.
        SoundPlayer.playSound(getActivity(), R.raw.sound_change);
        if (pushMode == 1) {
            pushMode = 2;
            pushPa.setImageResource(R.drawable.boton_hsi_push_vs);
        } else {
            pushMode = 1;
            pushPa.setImageResource(R.drawable.boton_hsi_push_alt);
        }
    }

    // --- Botones NAV/ADF del HSI ---

    private void onNav1Toggle(View view) {
        // Flips the NAV1 overlay, shows or hides its four views, and stores the choice under
        // "isBtnNav1Hsi", the key loadPreferences reads. needleIls is made visible here, but
        // updateIlsVisibility hides it again on the next frame when the frame flag or GPS mode
        // calls for it.
        SoundPlayer.playSound(getActivity(), R.raw.sound_change);
        nav1Enabled = !nav1Enabled;
        if (nav1Enabled) {
            imgBtnNav1.setImageResource(R.drawable.btnhsinav1_on);
            needleVor1.setVisibility(View.VISIBLE);
            marcasVor1.setVisibility(View.VISIBLE);
            gsVertVor1.setVisibility(View.VISIBLE);
            needleIls.setVisibility(View.VISIBLE);
        } else {
            imgBtnNav1.setImageResource(R.drawable.btnhsinav1_off);
            needleVor1.setVisibility(View.INVISIBLE);
            marcasVor1.setVisibility(View.INVISIBLE);
            gsVertVor1.setVisibility(View.INVISIBLE);
            needleIls.setVisibility(View.INVISIBLE);
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isBtnNav1Hsi", nav1Enabled);
        editor.apply();
    }

    /**
     * Same pattern for NAV2, which controls only needleVor2. No frame update changes that needle's
     * visibility, so this choice holds.
     */
    private void onNav2Toggle(View view) {
        SoundPlayer.playSound(getActivity(), R.raw.sound_change);
        nav2Enabled = !nav2Enabled;
        if (nav2Enabled) {
            imgBtnNav2.setImageResource(R.drawable.btnhsinav2_on);
            needleVor2.setVisibility(View.VISIBLE);
        } else {
            imgBtnNav2.setImageResource(R.drawable.btnhsinav2_off);
            needleVor2.setVisibility(View.INVISIBLE);
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isBtnNav2Hsi", nav2Enabled);
        editor.apply();
    }

    /**
     * Same pattern for ADF and needleAdf, whose visibility is likewise left alone by frame
     * updates.
     */
    private void onAdfToggle(View view) {
        SoundPlayer.playSound(getActivity(), R.raw.sound_change);
        adfEnabled = !adfEnabled;
        if (adfEnabled) {
            imgBtnAdf.setImageResource(R.drawable.btnhsiadf_on);
            needleAdf.setVisibility(View.VISIBLE);
        } else {
            imgBtnAdf.setImageResource(R.drawable.btnhsiadf_off);
            needleAdf.setVisibility(View.INVISIBLE);
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isBtnAdfHsi", adfEnabled);
        editor.apply();
    }

    // --- Botones de piloto automático AP ---

    private void onApApToggle(View view) {
        SoundPlayer.playSound(getActivity(), R.raw.sound_change);
        // Sends the flipped value, "APAP:0" or "APAP:1". Any frame value other than 0 counts as on
        // and is sent back as 0.
        if (apApMode == 0) {
            apApMode = 1;
        } else {
            apApMode = 0;
        }
        sendCommand(8, "APAP:" + apApMode);
    }

    private void onApHdgToggle(View view) {
        SoundPlayer.playSound(getActivity(), R.raw.sound_change);
        if (apHdgMode == 0) {
            apHdgMode = 1;
        } else {
            apHdgMode = 0;
        }
        sendCommand(8, "APHH:" + apHdgMode);
    }

    private void onApNavToggle(View view) {
        SoundPlayer.playSound(getActivity(), R.raw.sound_change);
        if (apNavMode == 0) {
            apNavMode = 1;
        } else {
            apNavMode = 0;
        }
        sendCommand(8, "APNA:" + apNavMode);
    }

    private void onApAltToggle(View view) {
        SoundPlayer.playSound(getActivity(), R.raw.sound_change);
        if (apAltMode == 0) {
            apAltMode = 1;
        } else {
            apAltMode = 0;
        }
        sendCommand(8, "APAA:" + apAltMode);
    }

    private void onApAprToggle(View view) {
        SoundPlayer.playSound(getActivity(), R.raw.sound_change);
        if (apAprMode == 0) {
            apAprMode = 1;
        } else {
            apAprMode = 0;
        }
        sendCommand(8, "APPR:" + apAprMode);
    }

    private void onApGsToggle(View view) {
        SoundPlayer.playSound(getActivity(), R.raw.sound_change);
        if (apGsMode == 0) {
            apGsMode = 1;
        } else {
            apGsMode = 0;
        }
        sendCommand(8, "APGS:" + apGsMode);
    }

    private void onApGpsToggle(View view) {
        SoundPlayer.playSound(getActivity(), R.raw.sound_change);
        // GPS mode also decides which frame fields the course, DME1, NAV1 and glideslope readouts
        // use, and it hides the ILS needle. That switch happens only once a frame echoes the new
        // value.
        if (apGpsMode == 0) {
            apGpsMode = 1;
        } else {
            apGpsMode = 0;
        }
        sendCommand(8, "APGP:" + apGpsMode);
    }

    // --- Navegación a otros paneles ---

    private void onFgpClick(View view) {
        // Pausing first stops the handler from applying frames still in the queue. The interrupt
        // then ends PollThread before the page switch.
        pollPaused = true;
        if (pollThread != null) pollThread.interrupt();
        commandSender.onPageSelected("FGP", connectionState);
    }

    private void onFmsClick(View view) {
        pollPaused = true;
        if (pollThread != null) pollThread.interrupt();
        commandSender.onPageSelected("FMS", connectionState);
    }

    private void onMapClick(View view) {
        pollPaused = true;
        if (pollThread != null) pollThread.interrupt();
        commandSender.onPageSelected("MAP", connectionState);
    }

    private void onComClick(View view) {
        pollPaused = true;
        if (pollThread != null) pollThread.interrupt();
        commandSender.onPageSelected("COM", connectionState);
    }

    private void onPanClick(View view) {
        pollPaused = true;
        if (pollThread != null) pollThread.interrupt();
        commandSender.onPageSelected("PAN", connectionState);
    }

    private void onPfdClick(View view) {
        pollPaused = true;
        if (pollThread != null) pollThread.interrupt();
        commandSender.onPageSelected("PFD", connectionState);
    }

    // --- Diálogos de entrada de datos ---

    private void showAltDialog(View view) {
        // Builds the input dialog from dialog_alt. Pressing Done on the keyboard triggers the
        // accept button.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_alt, null);
        TextView title = dialogView.findViewById(R.id.TitDialog);
        title.setText(getString(R.string.apTargetAlt));
        TextView range = dialogView.findViewById(R.id.TitRango);
        range.setText(getString(R.string.apTargetAltRange));
        EditText input = dialogView.findViewById(R.id.TxtDato);
        ImageButton acceptButton = dialogView.findViewById(R.id.BtnAceptar);
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                acceptButton.performClick();
            }
            return false;
        });
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The accept listener is attached after show(). It cancels the dialog and sends the value
        // without redrawing, so the digits change only when a frame brings the value back.
        acceptButton.setOnClickListener(v -> {
            alertDialog.cancel();
            // The entry is taken in hundreds of feet. "350" becomes "35000", "5" becomes "500" and
            // then "00500", and an empty entry becomes "00" and then "00000". A result longer than
            // five characters is sent as typed.
            selectedAltitude = input.getText().toString() + "00";
            if (selectedAltitude.length() == 1) selectedAltitude = "0000" + selectedAltitude;
            if (selectedAltitude.length() == 2) selectedAltitude = "000" + selectedAltitude;
            if (selectedAltitude.length() == 3) selectedAltitude = "00" + selectedAltitude;
            if (selectedAltitude.length() == 4) selectedAltitude = "0" + selectedAltitude;
            sendCommand(8, "APAL:" + selectedAltitude);
        });
    }

    /**
     * Muestra el dialogo para la velocidad vertical objetivo.
     */
    private void showVsDialog(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_vs, null);
        TextView title = dialogView.findViewById(R.id.TitDialog);
        title.setText(getString(R.string.apTargetVspd));
        TextView range = dialogView.findViewById(R.id.TitRango);
        range.setText(getString(R.string.apTargetVspdRange));
        EditText input = dialogView.findViewById(R.id.TxtDato);
        ImageButton acceptButton = dialogView.findViewById(R.id.BtnAceptar);
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                acceptButton.performClick();
            }
            return false;
        });
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        acceptButton.setOnClickListener(v -> {
            alertDialog.cancel();
            // Empty input becomes 0. A leading "+" or "-" is split off as the sign; otherwise "+"
            // is assumed, and a lone sign becomes 0. Magnitudes above 9900 are capped before
            // padding, so "-750" goes out as "APVS:-0750" and "12000" as "APVS:+9900".
            String userInput = input.getText().toString();
            if (userInput.equals("")) {
                userInput = "0";
            }
            String vspSignInput = userInput.substring(0, 1);
            if (vspSignInput.equals("+")) {
                userInput = userInput.substring(1);
            } else if (vspSignInput.equals("-")) {
                userInput = userInput.substring(1);
            } else {
                vspSignInput = "+";
            }
            if (userInput.equals("")) {
                userInput = "0";
            }
            int vspValue = Integer.parseInt(userInput);
            if (vspValue > 9900) vspValue = 9900;
            selectedVspeed = Integer.toString(vspValue);
            if (selectedVspeed.length() == 1) selectedVspeed = "000" + selectedVspeed;
            if (selectedVspeed.length() == 2) selectedVspeed = "00" + selectedVspeed;
            if (selectedVspeed.length() == 3) selectedVspeed = "0" + selectedVspeed;
            selectedVspeed = vspSignInput + selectedVspeed;
            sendCommand(8, "APVS:" + selectedVspeed);
        });
    }

    private void showCrsDialog(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_hdg, null);
        TextView title = dialogView.findViewById(R.id.TitDialog);
        title.setText(getString(R.string.targetCrs));
        TextView range = dialogView.findViewById(R.id.TitRango);
        range.setText(getString(R.string.targetCrsRange));
        EditText input = dialogView.findViewById(R.id.TxtDato);
        ImageButton acceptButton = dialogView.findViewById(R.id.BtnAceptar);
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                acceptButton.performClick();
            }
            return false;
        });
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        acceptButton.setOnClickListener(v -> {
            alertDialog.cancel();
            // Empty input counts as 0, and 360 is folded to 0. Only values below 360 are stored
            // and sent, so "45" goes out as "APCR:045" while 400 is dropped with no message.
            String crsDg = input.getText().toString();
            if (crsDg.length() == 0) crsDg = "0";
            int crsDgInt = Integer.parseInt(crsDg);
            if (crsDgInt == 360) crsDgInt = 0;
            if (crsDgInt < 360) {
                courseActive = Integer.toString(crsDgInt);
                if (courseActive.length() == 1) courseActive = "00" + courseActive;
                if (courseActive.length() == 2) courseActive = "0" + courseActive;
                sendCommand(8, "APCR:" + courseActive);
            }
        });
    }

    /**
     * Follows the same rules as the course dialog, applied to selectedHeading with "APHD:". It
     * reuses the dialog_hdg layout and the course range text.
     */
    private void showHdgDialog(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_hdg, null);
        TextView title = dialogView.findViewById(R.id.TitDialog);
        title.setText(getString(R.string.targetHdg));
        TextView range = dialogView.findViewById(R.id.TitRango);
        range.setText(getString(R.string.targetCrsRange));
        EditText input = dialogView.findViewById(R.id.TxtDato);
        ImageButton acceptButton = dialogView.findViewById(R.id.BtnAceptar);
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                acceptButton.performClick();
            }
            return false;
        });
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        acceptButton.setOnClickListener(v -> {
            alertDialog.cancel();
            String hdgDg = input.getText().toString();
            if (hdgDg.length() == 0) hdgDg = "0";
            int hdgDgInt = Integer.parseInt(hdgDg);
            if (hdgDgInt == 360) hdgDgInt = 0;
            if (hdgDgInt < 360) {
                selectedHeading = Integer.toString(hdgDgInt);
                if (selectedHeading.length() == 1) selectedHeading = "00" + selectedHeading;
                if (selectedHeading.length() == 2) selectedHeading = "0" + selectedHeading;
                sendCommand(8, "APHD:" + selectedHeading);
            }
        });
    }

    // --- Actualización de indicadores visuales ---

    private void updateIlsVisibility() {
        // Starts from the frame's ILS flag. GPS mode and a switched-off NAV1 both force the needle
        // hidden. Flag values other than 0 or 1 leave it as it was.
        int ilsVisibleFlag = Integer.parseInt(ilsFlag);
        if (apGpsMode == 1) ilsVisibleFlag = 0;
        if (!nav1Enabled) ilsVisibleFlag = 0;
        switch (ilsVisibleFlag) {
            case 0: needleIls.setVisibility(View.INVISIBLE); break;
            case 1: needleIls.setVisibility(View.VISIBLE); break;
        }
    }

    private void updateVorFlags() {
        // 0 hides both views, 1 shows moscaTo and 2 shows moscaFrom. GPS mode forces 1, then a
        // switched-off NAV1 forces 0, so NAV1 off takes precedence. Any other value leaves both
        // views unchanged.
        int vorVisibleFlag = Integer.parseInt(vorFlag);
        if (apGpsMode == 1) vorVisibleFlag = 1;
        if (!nav1Enabled) vorVisibleFlag = 0;
        switch (vorVisibleFlag) {
            case 0:
                moscaTo.setVisibility(View.INVISIBLE);
                moscaFrom.setVisibility(View.INVISIBLE);
                break;
            case 1:
                moscaTo.setVisibility(View.VISIBLE);
                moscaFrom.setVisibility(View.INVISIBLE);
                break;
            case 2:
                moscaTo.setVisibility(View.INVISIBLE);
                moscaFrom.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void updateGsScroll() {
        // Reads gsStandby instead of gsValue in GPS mode. Values above 127 are read as a signed
        // byte, so "200" becomes -56. Scaling by -1.07 gives 59.92, which rounds to 60, and on an
        // 800-pixel-wide screen gsVertVor1 scrolls 60 pixels along x.
        int gsInt = Integer.parseInt(apGpsMode == 0 ? gsValue : gsStandby);
        if (gsInt > 127) gsInt = gsInt - 256;
        gsInt = (int) Math.round(gsInt * -1.07);
        int gsScroll = Math.round(gsInt * screenWidth / 800F);
        gsVertVor1.scrollTo(gsScroll, 0);
    }

    private void updateIlsScroll() {
        // Uses the same signed-byte reading as the glideslope, scaled by -1.12 and by
        // screenHeight/1172, and applied along y. "010" gives -11.2, which rounds to -11, a scroll
        // of -11 pixels at a height of 1172.
        int ilsInt = Integer.parseInt(ilsValue);
        if (ilsInt > 127) ilsInt = ilsInt - 256;
        ilsInt = (int) Math.round(ilsInt * -1.12);
        int ilsScroll = Math.round(ilsInt * screenHeight / 1172F);
        needleIls.scrollTo(0, ilsScroll);
    }

    private void updateAltDigits() {
        // Only the first three characters are drawn, in datAlt03 to datAlt05, and the last two
        // places always show zero images, so "12345" reads as 12300. datAlt01 gets dig_alt, the
        // counterpart of the dig_alt_off image set by altDig4Reset. datAlt02 is not set here.
        int altDigit1 = Integer.parseInt(selectedAltitude.substring(0, 1));
        int altDigit2 = Integer.parseInt(selectedAltitude.substring(1, 2));
        int altDigit3 = Integer.parseInt(selectedAltitude.substring(2, 3));
        datAlt01.setImageResource(R.drawable.dig_alt);
        switch (altDigit1) {
            case 0: datAlt03.setImageResource(R.drawable.bla_00); break;
            case 1: datAlt03.setImageResource(R.drawable.bla_01); break;
            case 2: datAlt03.setImageResource(R.drawable.bla_02); break;
            case 3: datAlt03.setImageResource(R.drawable.bla_03); break;
            case 4: datAlt03.setImageResource(R.drawable.bla_04); break;
            case 5: datAlt03.setImageResource(R.drawable.bla_05); break;
            case 6: datAlt03.setImageResource(R.drawable.bla_06); break;
            case 7: datAlt03.setImageResource(R.drawable.bla_07); break;
            case 8: datAlt03.setImageResource(R.drawable.bla_08); break;
            case 9: datAlt03.setImageResource(R.drawable.bla_09); break;
        }
        switch (altDigit2) {
            case 0: datAlt04.setImageResource(R.drawable.bla_00); break;
            case 1: datAlt04.setImageResource(R.drawable.bla_01); break;
            case 2: datAlt04.setImageResource(R.drawable.bla_02); break;
            case 3: datAlt04.setImageResource(R.drawable.bla_03); break;
            case 4: datAlt04.setImageResource(R.drawable.bla_04); break;
            case 5: datAlt04.setImageResource(R.drawable.bla_05); break;
            case 6: datAlt04.setImageResource(R.drawable.bla_06); break;
            case 7: datAlt04.setImageResource(R.drawable.bla_07); break;
            case 8: datAlt04.setImageResource(R.drawable.bla_08); break;
            case 9: datAlt04.setImageResource(R.drawable.bla_09); break;
        }
        switch (altDigit3) {
            case 0: datAlt05.setImageResource(R.drawable.bla_00); break;
            case 1: datAlt05.setImageResource(R.drawable.bla_01); break;
            case 2: datAlt05.setImageResource(R.drawable.bla_02); break;
            case 3: datAlt05.setImageResource(R.drawable.bla_03); break;
            case 4: datAlt05.setImageResource(R.drawable.bla_04); break;
            case 5: datAlt05.setImageResource(R.drawable.bla_05); break;
            case 6: datAlt05.setImageResource(R.drawable.bla_06); break;
            case 7: datAlt05.setImageResource(R.drawable.bla_07); break;
            case 8: datAlt05.setImageResource(R.drawable.bla_08); break;
            case 9: datAlt05.setImageResource(R.drawable.bla_09); break;
        }
        datAlt06.setImageResource(R.drawable.bla_00);
        datAlt07.setImageResource(R.drawable.bla_00);
    }

    private void updateVsDigits() {
        // Reads the sign and the two leading digits of the four-digit magnitude, so "+1550" shows
        // as +1500; the last two places are always zero images.
        String vertSpeedSign = selectedVspeed.substring(0, 1);
        int vertSpeedDigit1 = Integer.parseInt(selectedVspeed.substring(1, 2));
        int vertSpeedDigit2 = Integer.parseInt(selectedVspeed.substring(2, 3));
        datVsp01.setImageResource(R.drawable.dig_vs);
        if (vertSpeedSign.equals("+")) {
            datVsp03.setImageResource(R.drawable.bla_mas);
        } else {
            datVsp03.setImageResource(R.drawable.bla_men);
        }
        switch (vertSpeedDigit1) {
            case 0: datVsp04.setImageResource(R.drawable.bla_00); break;
            case 1: datVsp04.setImageResource(R.drawable.bla_01); break;
            case 2: datVsp04.setImageResource(R.drawable.bla_02); break;
            case 3: datVsp04.setImageResource(R.drawable.bla_03); break;
            case 4: datVsp04.setImageResource(R.drawable.bla_04); break;
            case 5: datVsp04.setImageResource(R.drawable.bla_05); break;
            case 6: datVsp04.setImageResource(R.drawable.bla_06); break;
            case 7: datVsp04.setImageResource(R.drawable.bla_07); break;
            case 8: datVsp04.setImageResource(R.drawable.bla_08); break;
            case 9: datVsp04.setImageResource(R.drawable.bla_09); break;
        }
        switch (vertSpeedDigit2) {
            case 0: datVsp05.setImageResource(R.drawable.bla_00); break;
            case 1: datVsp05.setImageResource(R.drawable.bla_01); break;
            case 2: datVsp05.setImageResource(R.drawable.bla_02); break;
            case 3: datVsp05.setImageResource(R.drawable.bla_03); break;
            case 4: datVsp05.setImageResource(R.drawable.bla_04); break;
            case 5: datVsp05.setImageResource(R.drawable.bla_05); break;
            case 6: datVsp05.setImageResource(R.drawable.bla_06); break;
            case 7: datVsp05.setImageResource(R.drawable.bla_07); break;
            case 8: datVsp05.setImageResource(R.drawable.bla_08); break;
            case 9: datVsp05.setImageResource(R.drawable.bla_09); break;
        }
        datVsp06.setImageResource(R.drawable.bla_00);
        datVsp07.setImageResource(R.drawable.bla_00);
        // The sum is zero only when both shown digits are zero. The sign then switches to its off
        // image, so "+0050" and "-0000" both read as an unsigned zero.
        if ((vertSpeedDigit1 + vertSpeedDigit2) == 0) datVsp03.setImageResource(R.drawable.bla_mas_off);
    }

    private void updateApIndicators() {
        // Each lamp follows its mode digit. A value other than 0 or 1 keeps the previous image.
        switch (apApMode) {
            case 0: botAp.setImageResource(R.drawable.apapoff); break;
            case 1: botAp.setImageResource(R.drawable.apapon); break;
        }
        switch (apHdgMode) {
            case 0: botHdg.setImageResource(R.drawable.aphdgoff); break;
            case 1: botHdg.setImageResource(R.drawable.aphdgon); break;
        }
        switch (apNavMode) {
            case 0: botNav.setImageResource(R.drawable.apnavoff); break;
            case 1: botNav.setImageResource(R.drawable.apnavon); break;
        }
        switch (apAltMode) {
            case 0: botAlt.setImageResource(R.drawable.apaltoff); break;
            case 1: botAlt.setImageResource(R.drawable.apalton); break;
        }
        switch (apAprMode) {
            case 0: botApr.setImageResource(R.drawable.apaproff); break;
            case 1: botApr.setImageResource(R.drawable.apapron); break;
        }
        switch (apGsMode) {
            case 0: botGs.setImageResource(R.drawable.apgsoff); break;
            case 1: botGs.setImageResource(R.drawable.apgson); break;
        }
        switch (apGpsMode) {
            case 0: botGps.setImageResource(R.drawable.apgpsoff); break;
            case 1: botGps.setImageResource(R.drawable.apgpson); break;
        }
    }

    private void updateNavLights() {
        // The three annunciator characters map in order to the inner, middle and outer marker
        // lamps, so "010" lights only markMid.
        int innerMarker = Integer.parseInt(annunciatorFlags.substring(0, 1));
        int middleMarker = Integer.parseInt(annunciatorFlags.substring(1, 2));
        int outerMarker = Integer.parseInt(annunciatorFlags.substring(2, 3));
        switch (innerMarker) {
            case 0: markInn.setImageResource(R.drawable.inn_off); break;
            case 1: markInn.setImageResource(R.drawable.inn_on); break;
        }
        switch (middleMarker) {
            case 0: markMid.setImageResource(R.drawable.mid_off); break;
            case 1: markMid.setImageResource(R.drawable.mid_on); break;
        }
        switch (outerMarker) {
            case 0: markOud.setImageResource(R.drawable.oud_off); break;
            case 1: markOud.setImageResource(R.drawable.oud_on); break;
        }
    }

    private void updateWindVts() {
        // The wind needle is drawn relative to the rose: wind direction minus heading minus 180.
        // Wind from 270 with heading "09000" gives 270 - 90 - 180 = 0. The two speed characters go
        // to vtsDigit1 and vtsDigit2 as they are, and a leading zero is shown, not blanked.
        int windDirInt = Integer.parseInt(windDirection);
        float rotValue = Integer.parseInt(rosaHeading) / 100F;
        needleVientos.setRotation(windDirInt - rotValue - 180F);
        int windDigit1 = Integer.parseInt(windSpeed.substring(0, 1));
        int windDigit2 = Integer.parseInt(windSpeed.substring(1, 2));
        switch (windDigit1) {
            case 0: vtsDigit1.setImageResource(R.drawable.vts_00); break;
            case 1: vtsDigit1.setImageResource(R.drawable.vts_01); break;
            case 2: vtsDigit1.setImageResource(R.drawable.vts_02); break;
            case 3: vtsDigit1.setImageResource(R.drawable.vts_03); break;
            case 4: vtsDigit1.setImageResource(R.drawable.vts_04); break;
            case 5: vtsDigit1.setImageResource(R.drawable.vts_05); break;
            case 6: vtsDigit1.setImageResource(R.drawable.vts_06); break;
            case 7: vtsDigit1.setImageResource(R.drawable.vts_07); break;
            case 8: vtsDigit1.setImageResource(R.drawable.vts_08); break;
            case 9: vtsDigit1.setImageResource(R.drawable.vts_09); break;
        }
        switch (windDigit2) {
            case 0: vtsDigit2.setImageResource(R.drawable.vts_00); break;
            case 1: vtsDigit2.setImageResource(R.drawable.vts_01); break;
            case 2: vtsDigit2.setImageResource(R.drawable.vts_02); break;
            case 3: vtsDigit2.setImageResource(R.drawable.vts_03); break;
            case 4: vtsDigit2.setImageResource(R.drawable.vts_04); break;
            case 5: vtsDigit2.setImageResource(R.drawable.vts_05); break;
            case 6: vtsDigit2.setImageResource(R.drawable.vts_06); break;
            case 7: vtsDigit2.setImageResource(R.drawable.vts_07); break;
            case 8: vtsDigit2.setImageResource(R.drawable.vts_08); break;
            case 9: vtsDigit2.setImageResource(R.drawable.vts_09); break;
        }
    }

    private void updateAdfNeedle() {
        // Five digits in hundredths of a degree, so "09000" gives 90.0. Unlike the course needles,
        // no rosaHeading offset is applied here.
        float angle = Integer.parseInt(adfBearing) / 100F;
        needleAdf.setRotation(angle);
    }

    private void updateVor2Needle() {
        // The NAV2 bearing is three whole-degree digits, used as the rotation without scaling or
        // heading offset.
        float angle = Integer.parseInt(vor2Bearing);
        needleVor2.setRotation(angle);
    }

    /**
     * "00000" blanks the whole readout and the NAV flag. In GPS mode dme1Standby is read.
     * Otherwise the readout is three integer digits, a point and two decimals. The first digit is
     * blank when zero and the second is blank when both leading digits are zero, so "01234"
     * reads as "12.34".
     */
    private void updateDme1Digits() {
        String dmeSource = apGpsMode == 0 ? dme1Value : dme1Standby;
        if (dmeSource.equals("00000")) {
            dme1Digit1.setImageResource(R.drawable.ama_off);
            dme1Digit2.setImageResource(R.drawable.ama_off);
            dme1Digit3.setImageResource(R.drawable.ama_off);
            dme1Digit4.setImageResource(R.drawable.ama_pu_off);
            dme1Digit5.setImageResource(R.drawable.ama_off);
            dme1Digit6.setImageResource(R.drawable.ama_off);
            nav1Flag.setImageResource(R.drawable.flagnav_off);
        } else {
            int digit1 = Integer.parseInt(dmeSource.substring(0, 1));
            int digit2 = Integer.parseInt(dmeSource.substring(1, 2));
            int digit3 = Integer.parseInt(dmeSource.substring(2, 3));
            int digit4 = Integer.parseInt(dmeSource.substring(3, 4));
            int digit5 = Integer.parseInt(dmeSource.substring(4, 5));
            switch (digit1) {
                case 0: dme1Digit1.setImageResource(R.drawable.ama_off); break;
                case 1: dme1Digit1.setImageResource(R.drawable.ama_01); break;
                case 2: dme1Digit1.setImageResource(R.drawable.ama_02); break;
                case 3: dme1Digit1.setImageResource(R.drawable.ama_03); break;
                case 4: dme1Digit1.setImageResource(R.drawable.ama_04); break;
                case 5: dme1Digit1.setImageResource(R.drawable.ama_05); break;
                case 6: dme1Digit1.setImageResource(R.drawable.ama_06); break;
                case 7: dme1Digit1.setImageResource(R.drawable.ama_07); break;
                case 8: dme1Digit1.setImageResource(R.drawable.ama_08); break;
                case 9: dme1Digit1.setImageResource(R.drawable.ama_09); break;
            }
            switch (digit2) {
                case 0: dme1Digit2.setImageResource(R.drawable.ama_00); break;
                case 1: dme1Digit2.setImageResource(R.drawable.ama_01); break;
                case 2: dme1Digit2.setImageResource(R.drawable.ama_02); break;
                case 3: dme1Digit2.setImageResource(R.drawable.ama_03); break;
                case 4: dme1Digit2.setImageResource(R.drawable.ama_04); break;
                case 5: dme1Digit2.setImageResource(R.drawable.ama_05); break;
                case 6: dme1Digit2.setImageResource(R.drawable.ama_06); break;
                case 7: dme1Digit2.setImageResource(R.drawable.ama_07); break;
                case 8: dme1Digit2.setImageResource(R.drawable.ama_08); break;
                case 9: dme1Digit2.setImageResource(R.drawable.ama_09); break;
            }
            // The sum is zero only when both leading digits are zero, since each lies between 0
            // and 9. The second place is then blanked too, so "00540" shows two blanks followed by
            // 5.40.
            if ((digit1 + digit2) == 0) dme1Digit2.setImageResource(R.drawable.ama_off);
            switch (digit3) {
                case 0: dme1Digit3.setImageResource(R.drawable.ama_00); break;
                case 1: dme1Digit3.setImageResource(R.drawable.ama_01); break;
                case 2: dme1Digit3.setImageResource(R.drawable.ama_02); break;
                case 3: dme1Digit3.setImageResource(R.drawable.ama_03); break;
                case 4: dme1Digit3.setImageResource(R.drawable.ama_04); break;
                case 5: dme1Digit3.setImageResource(R.drawable.ama_05); break;
                case 6: dme1Digit3.setImageResource(R.drawable.ama_06); break;
                case 7: dme1Digit3.setImageResource(R.drawable.ama_07); break;
                case 8: dme1Digit3.setImageResource(R.drawable.ama_08); break;
                case 9: dme1Digit3.setImageResource(R.drawable.ama_09); break;
            }
            // The decimal point image is lit in this branch and dimmed to ama_pu_off in the
            // all-zero branch.
            dme1Digit4.setImageResource(R.drawable.ama_pu);
            switch (digit4) {
                case 0: dme1Digit5.setImageResource(R.drawable.ama_00); break;
                case 1: dme1Digit5.setImageResource(R.drawable.ama_01); break;
                case 2: dme1Digit5.setImageResource(R.drawable.ama_02); break;
                case 3: dme1Digit5.setImageResource(R.drawable.ama_03); break;
                case 4: dme1Digit5.setImageResource(R.drawable.ama_04); break;
                case 5: dme1Digit5.setImageResource(R.drawable.ama_05); break;
                case 6: dme1Digit5.setImageResource(R.drawable.ama_06); break;
                case 7: dme1Digit5.setImageResource(R.drawable.ama_07); break;
                case 8: dme1Digit5.setImageResource(R.drawable.ama_08); break;
                case 9: dme1Digit5.setImageResource(R.drawable.ama_09); break;
            }
            switch (digit5) {
                case 0: dme1Digit6.setImageResource(R.drawable.ama_00); break;
                case 1: dme1Digit6.setImageResource(R.drawable.ama_01); break;
                case 2: dme1Digit6.setImageResource(R.drawable.ama_02); break;
                case 3: dme1Digit6.setImageResource(R.drawable.ama_03); break;
                case 4: dme1Digit6.setImageResource(R.drawable.ama_04); break;
                case 5: dme1Digit6.setImageResource(R.drawable.ama_05); break;
                case 6: dme1Digit6.setImageResource(R.drawable.ama_06); break;
                case 7: dme1Digit6.setImageResource(R.drawable.ama_07); break;
                case 8: dme1Digit6.setImageResource(R.drawable.ama_08); break;
                case 9: dme1Digit6.setImageResource(R.drawable.ama_09); break;
            }
            nav1Flag.setImageResource(R.drawable.flagnav_act1);
        }
    }

    private void updateNav1Digits() {
        // Picks nav1Standby in GPS mode, then hands each of the five characters to
        // SoundPlayer.showCharacter with the "abc" image set and the matching view.
        String nav1Data = apGpsMode == 0 ? nav1Active : nav1Standby;
        SoundPlayer.showCharacter(nav1Data.substring(0, 1), "abc", navId1Digit1);
        SoundPlayer.showCharacter(nav1Data.substring(1, 2), "abc", navId1Digit2);
        SoundPlayer.showCharacter(nav1Data.substring(2, 3), "abc", navId1Digit3);
        SoundPlayer.showCharacter(nav1Data.substring(3, 4), "abc", navId1Digit4);
        SoundPlayer.showCharacter(nav1Data.substring(4, 5), "abc", navId1Digit5);
    }

    private void updateNav2Digits() {
        // NAV2 has no GPS-mode source; its five characters always come from nav2Value.
        SoundPlayer.showCharacter(nav2Value.substring(0, 1), "abc", navId2Digit1);
        SoundPlayer.showCharacter(nav2Value.substring(1, 2), "abc", navId2Digit2);
        SoundPlayer.showCharacter(nav2Value.substring(2, 3), "abc", navId2Digit3);
        SoundPlayer.showCharacter(nav2Value.substring(3, 4), "abc", navId2Digit4);
        SoundPlayer.showCharacter(nav2Value.substring(4, 5), "abc", navId2Digit5);
    }

    private void updateCrsDigits() {
        // In GPS mode, the digits and course overlays follow standbyCourse instead of
        // courseActive. All five NAV1 views rotate by course minus heading: course "090" with
        // rosaHeading "27350" gives 90 - 273.5 = -183.5 degrees, which keeps them aligned with the
        // turned rose.
        String crsDigitsSource = apGpsMode == 0 ? courseActive : standbyCourse;
        int crsDigit1 = Integer.parseInt(crsDigitsSource.substring(0, 1));
        int crsDigit2 = Integer.parseInt(crsDigitsSource.substring(1, 2));
        int crsDigit3 = Integer.parseInt(crsDigitsSource.substring(2, 3));
        switch (crsDigit1) {
            case 0: digCrs01.setImageResource(R.drawable.ama_00); break;
            case 1: digCrs01.setImageResource(R.drawable.ama_01); break;
            case 2: digCrs01.setImageResource(R.drawable.ama_02); break;
            case 3: digCrs01.setImageResource(R.drawable.ama_03); break;
            case 4: digCrs01.setImageResource(R.drawable.ama_04); break;
            case 5: digCrs01.setImageResource(R.drawable.ama_05); break;
            case 6: digCrs01.setImageResource(R.drawable.ama_06); break;
            case 7: digCrs01.setImageResource(R.drawable.ama_07); break;
            case 8: digCrs01.setImageResource(R.drawable.ama_08); break;
            case 9: digCrs01.setImageResource(R.drawable.ama_09); break;
        }
        switch (crsDigit2) {
            case 0: digCrs02.setImageResource(R.drawable.ama_00); break;
            case 1: digCrs02.setImageResource(R.drawable.ama_01); break;
            case 2: digCrs02.setImageResource(R.drawable.ama_02); break;
            case 3: digCrs02.setImageResource(R.drawable.ama_03); break;
            case 4: digCrs02.setImageResource(R.drawable.ama_04); break;
            case 5: digCrs02.setImageResource(R.drawable.ama_05); break;
            case 6: digCrs02.setImageResource(R.drawable.ama_06); break;
            case 7: digCrs02.setImageResource(R.drawable.ama_07); break;
            case 8: digCrs02.setImageResource(R.drawable.ama_08); break;
            case 9: digCrs02.setImageResource(R.drawable.ama_09); break;
        }
        switch (crsDigit3) {
            case 0: digCrs03.setImageResource(R.drawable.ama_00); break;
            case 1: digCrs03.setImageResource(R.drawable.ama_01); break;
            case 2: digCrs03.setImageResource(R.drawable.ama_02); break;
            case 3: digCrs03.setImageResource(R.drawable.ama_03); break;
            case 4: digCrs03.setImageResource(R.drawable.ama_04); break;
            case 5: digCrs03.setImageResource(R.drawable.ama_05); break;
            case 6: digCrs03.setImageResource(R.drawable.ama_06); break;
            case 7: digCrs03.setImageResource(R.drawable.ama_07); break;
            case 8: digCrs03.setImageResource(R.drawable.ama_08); break;
            case 9: digCrs03.setImageResource(R.drawable.ama_09); break;
        }
        float dgCoRosa = Integer.parseInt(crsDigitsSource) - Integer.parseInt(rosaHeading) / 100F;
        needleVor1.setRotation(dgCoRosa);
        marcasVor1.setRotation(dgCoRosa);
        gsVertVor1.setRotation(dgCoRosa);
        moscaTo.setRotation(dgCoRosa);
        moscaFrom.setRotation(dgCoRosa);
    }

    private void updateHdgDigits() {
        // Draws selectedHeading and turns the mosca view by heading minus rose heading, so "180"
        // with "09000" gives 90 degrees.
        int hdgDigit1 = Integer.parseInt(selectedHeading.substring(0, 1));
        int hdgDigit2 = Integer.parseInt(selectedHeading.substring(1, 2));
        int hdgDigit3 = Integer.parseInt(selectedHeading.substring(2, 3));
        switch (hdgDigit1) {
            case 0: digHdg01.setImageResource(R.drawable.ama_00); break;
            case 1: digHdg01.setImageResource(R.drawable.ama_01); break;
            case 2: digHdg01.setImageResource(R.drawable.ama_02); break;
            case 3: digHdg01.setImageResource(R.drawable.ama_03); break;
            case 4: digHdg01.setImageResource(R.drawable.ama_04); break;
            case 5: digHdg01.setImageResource(R.drawable.ama_05); break;
            case 6: digHdg01.setImageResource(R.drawable.ama_06); break;
            case 7: digHdg01.setImageResource(R.drawable.ama_07); break;
            case 8: digHdg01.setImageResource(R.drawable.ama_08); break;
            case 9: digHdg01.setImageResource(R.drawable.ama_09); break;
        }
        switch (hdgDigit2) {
            case 0: digHdg02.setImageResource(R.drawable.ama_00); break;
            case 1: digHdg02.setImageResource(R.drawable.ama_01); break;
            case 2: digHdg02.setImageResource(R.drawable.ama_02); break;
            case 3: digHdg02.setImageResource(R.drawable.ama_03); break;
            case 4: digHdg02.setImageResource(R.drawable.ama_04); break;
            case 5: digHdg02.setImageResource(R.drawable.ama_05); break;
            case 6: digHdg02.setImageResource(R.drawable.ama_06); break;
            case 7: digHdg02.setImageResource(R.drawable.ama_07); break;
            case 8: digHdg02.setImageResource(R.drawable.ama_08); break;
            case 9: digHdg02.setImageResource(R.drawable.ama_09); break;
        }
        switch (hdgDigit3) {
            case 0: digHdg03.setImageResource(R.drawable.ama_00); break;
            case 1: digHdg03.setImageResource(R.drawable.ama_01); break;
            case 2: digHdg03.setImageResource(R.drawable.ama_02); break;
            case 3: digHdg03.setImageResource(R.drawable.ama_03); break;
            case 4: digHdg03.setImageResource(R.drawable.ama_04); break;
            case 5: digHdg03.setImageResource(R.drawable.ama_05); break;
            case 6: digHdg03.setImageResource(R.drawable.ama_06); break;
            case 7: digHdg03.setImageResource(R.drawable.ama_07); break;
            case 8: digHdg03.setImageResource(R.drawable.ama_08); break;
            case 9: digHdg03.setImageResource(R.drawable.ama_09); break;
        }
        float dgHdRosa = Integer.parseInt(selectedHeading) - Integer.parseInt(rosaHeading) / 100F;
        mosca.setRotation(dgHdRosa);
    }

    /**
     * Same blanking rules as DME1, so "01234" reads as "12.34". There is no GPS-mode source.
     */
    private void updateDme2Digits() {
        String dmeValue = dme2Value;
        if (dmeValue.equals("00000")) {
            dme2Digit1.setImageResource(R.drawable.ama_off);
            dme2Digit2.setImageResource(R.drawable.ama_off);
            dme2Digit3.setImageResource(R.drawable.ama_off);
            dme2Digit4.setImageResource(R.drawable.ama_pu_off);
            dme2Digit5.setImageResource(R.drawable.ama_off);
            dme2Digit6.setImageResource(R.drawable.ama_off);
            nav2Flag.setImageResource(R.drawable.flagnav_off);
        } else {
            int digit1 = Integer.parseInt(dmeValue.substring(0, 1));
            int digit2 = Integer.parseInt(dmeValue.substring(1, 2));
            int digit3 = Integer.parseInt(dmeValue.substring(2, 3));
            int digit4 = Integer.parseInt(dmeValue.substring(3, 4));
            int digit5 = Integer.parseInt(dmeValue.substring(4, 5));
            switch (digit1) {
                case 0: dme2Digit1.setImageResource(R.drawable.ama_off); break;
                case 1: dme2Digit1.setImageResource(R.drawable.ama_01); break;
                case 2: dme2Digit1.setImageResource(R.drawable.ama_02); break;
                case 3: dme2Digit1.setImageResource(R.drawable.ama_03); break;
                case 4: dme2Digit1.setImageResource(R.drawable.ama_04); break;
                case 5: dme2Digit1.setImageResource(R.drawable.ama_05); break;
                case 6: dme2Digit1.setImageResource(R.drawable.ama_06); break;
                case 7: dme2Digit1.setImageResource(R.drawable.ama_07); break;
                case 8: dme2Digit1.setImageResource(R.drawable.ama_08); break;
                case 9: dme2Digit1.setImageResource(R.drawable.ama_09); break;
            }
            switch (digit2) {
                case 0: dme2Digit2.setImageResource(R.drawable.ama_00); break;
                case 1: dme2Digit2.setImageResource(R.drawable.ama_01); break;
                case 2: dme2Digit2.setImageResource(R.drawable.ama_02); break;
                case 3: dme2Digit2.setImageResource(R.drawable.ama_03); break;
                case 4: dme2Digit2.setImageResource(R.drawable.ama_04); break;
                case 5: dme2Digit2.setImageResource(R.drawable.ama_05); break;
                case 6: dme2Digit2.setImageResource(R.drawable.ama_06); break;
                case 7: dme2Digit2.setImageResource(R.drawable.ama_07); break;
                case 8: dme2Digit2.setImageResource(R.drawable.ama_08); break;
                case 9: dme2Digit2.setImageResource(R.drawable.ama_09); break;
            }
            if ((digit1 + digit2) == 0) dme2Digit2.setImageResource(R.drawable.ama_off);
            switch (digit3) {
                case 0: dme2Digit3.setImageResource(R.drawable.ama_00); break;
                case 1: dme2Digit3.setImageResource(R.drawable.ama_01); break;
                case 2: dme2Digit3.setImageResource(R.drawable.ama_02); break;
                case 3: dme2Digit3.setImageResource(R.drawable.ama_03); break;
                case 4: dme2Digit3.setImageResource(R.drawable.ama_04); break;
                case 5: dme2Digit3.setImageResource(R.drawable.ama_05); break;
                case 6: dme2Digit3.setImageResource(R.drawable.ama_06); break;
                case 7: dme2Digit3.setImageResource(R.drawable.ama_07); break;
                case 8: dme2Digit3.setImageResource(R.drawable.ama_08); break;
                case 9: dme2Digit3.setImageResource(R.drawable.ama_09); break;
            }
            dme2Digit4.setImageResource(R.drawable.ama_pu);
            switch (digit4) {
                case 0: dme2Digit5.setImageResource(R.drawable.ama_00); break;
                case 1: dme2Digit5.setImageResource(R.drawable.ama_01); break;
                case 2: dme2Digit5.setImageResource(R.drawable.ama_02); break;
                case 3: dme2Digit5.setImageResource(R.drawable.ama_03); break;
                case 4: dme2Digit5.setImageResource(R.drawable.ama_04); break;
                case 5: dme2Digit5.setImageResource(R.drawable.ama_05); break;
                case 6: dme2Digit5.setImageResource(R.drawable.ama_06); break;
                case 7: dme2Digit5.setImageResource(R.drawable.ama_07); break;
                case 8: dme2Digit5.setImageResource(R.drawable.ama_08); break;
                case 9: dme2Digit5.setImageResource(R.drawable.ama_09); break;
            }
            switch (digit5) {
                case 0: dme2Digit6.setImageResource(R.drawable.ama_00); break;
                case 1: dme2Digit6.setImageResource(R.drawable.ama_01); break;
                case 2: dme2Digit6.setImageResource(R.drawable.ama_02); break;
                case 3: dme2Digit6.setImageResource(R.drawable.ama_03); break;
                case 4: dme2Digit6.setImageResource(R.drawable.ama_04); break;
                case 5: dme2Digit6.setImageResource(R.drawable.ama_05); break;
                case 6: dme2Digit6.setImageResource(R.drawable.ama_06); break;
                case 7: dme2Digit6.setImageResource(R.drawable.ama_07); break;
                case 8: dme2Digit6.setImageResource(R.drawable.ama_08); break;
                case 9: dme2Digit6.setImageResource(R.drawable.ama_09); break;
            }
            nav2Flag.setImageResource(R.drawable.flagnav_act2);
        }
    }

    /**
     * Muestra el aviso de error de conexión.
     */
    private void onConnectionMessage(String msg) {
        // Only the "CONECT_ERR" text is acted on; other connection notices are ignored. The method
        // stops polling, blanks every readout, disables all controls and records state 2. It then
        // shows a dialog that cannot be cancelled with the back key, whose button opens the COM
        // panel with that state.
        if (msg.equals("CONECT_ERR")) {
            SoundPlayer.playSound(getActivity(), R.raw.sound_error);
            if (pollThread != null) pollThread.interrupt();
            resetAllImages();
            disableAllControls();
            connectionState = 2;
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_aviso, null);
            TextView title = dialogView.findViewById(R.id.TitDialog);
            title.setText(getString(R.string.tituloBadIp));
            TextView message = dialogView.findViewById(R.id.TxtMensaje);
            message.setText(getString(R.string.errorConexion));
            ImageButton acceptButton = dialogView.findViewById(R.id.BtnAceptar);
            builder.setView(dialogView);
            AlertDialog alertDialog = builder.create();
            alertDialog.setCancelable(false);
            alertDialog.show();
            acceptButton.setOnClickListener(v -> {
                alertDialog.cancel();
                commandSender.onPageSelected("COM", connectionState);
            });
        }
    }

    /**
     * Deshabilita todos los controles interactivos.
     */
    private void disableAllControls() {
        // Disables the knobs, buttons and the four dialog tap zones. The panel-switch buttons are
        // not changed here.
        tapCrs.setEnabled(false);
        pushCrs.setEnabled(false);
        tapHdg.setEnabled(false);
        pushHdg.setEnabled(false);
        imgBtnNav1.setEnabled(false);
        imgBtnNav2.setEnabled(false);
        imgBtnAdf.setEnabled(false);
        tapPa.setEnabled(false);
        pushPa.setEnabled(false);
        botAp.setEnabled(false);
        botHdg.setEnabled(false);
        botNav.setEnabled(false);
        botAlt.setEnabled(false);
        botApr.setEnabled(false);
        botGs.setEnabled(false);
        botGps.setEnabled(false);
        datVspTap.setEnabled(false);
        datAltTap.setEnabled(false);
        crsDigTap.setEnabled(false);
        hdgDigTap.setEnabled(false);
    }

    /**
     * Habilita los mandos del panel.
     */
    private void enableControls() {
        // Re-enables the same knobs and buttons that disableControls turns off. The dialog tap
        // zones are left as they are, because disableControls never changes them.
        tapCrs.setEnabled(true);
        pushCrs.setEnabled(true);
        tapHdg.setEnabled(true);
        pushHdg.setEnabled(true);
        imgBtnNav1.setEnabled(true);
        imgBtnNav2.setEnabled(true);
        imgBtnAdf.setEnabled(true);
        tapPa.setEnabled(true);
        pushPa.setEnabled(true);
        botAp.setEnabled(true);
        botHdg.setEnabled(true);
        botNav.setEnabled(true);
        botAlt.setEnabled(true);
        botApr.setEnabled(true);
        botGs.setEnabled(true);
        botGps.setEnabled(true);
    }

    /**
     * Habilita los mandos y muestra las agujas según los botones NAV1, NAV2 y ADF.
     */
    private void refreshNavPanel() {
        // Runs when polling starts. It restores overlays from the three NAV/ADF flags, lights
        // btnFlag and the wind needle, and leaves the tap zones to applyKeyboardSetting.
        // needleIls, moscaTo and moscaFrom are not set here; updateIlsVisibility and
        // updateVorFlags set them on each frame.
        tapCrs.setEnabled(true);
        pushCrs.setEnabled(true);
        tapHdg.setEnabled(true);
        pushHdg.setEnabled(true);
        imgBtnNav1.setEnabled(true);
        imgBtnNav2.setEnabled(true);
        imgBtnAdf.setEnabled(true);
        tapPa.setEnabled(true);
        pushPa.setEnabled(true);
        botAp.setEnabled(true);
        botHdg.setEnabled(true);
        botNav.setEnabled(true);
        botAlt.setEnabled(true);
        botApr.setEnabled(true);
        botGs.setEnabled(true);
        botGps.setEnabled(true);
        mosca.setVisibility(View.VISIBLE);
        if (nav1Enabled) {
            imgBtnNav1.setImageResource(R.drawable.btnhsinav1_on);
            needleVor1.setVisibility(View.VISIBLE);
            marcasVor1.setVisibility(View.VISIBLE);
            gsVertVor1.setVisibility(View.VISIBLE);
        } else {
            imgBtnNav1.setImageResource(R.drawable.btnhsinav1_off);
            needleVor1.setVisibility(View.INVISIBLE);
            marcasVor1.setVisibility(View.INVISIBLE);
            gsVertVor1.setVisibility(View.INVISIBLE);
        }
        if (nav2Enabled) {
            imgBtnNav2.setImageResource(R.drawable.btnhsinav2_on);
            needleVor2.setVisibility(View.VISIBLE);
        } else {
            imgBtnNav2.setImageResource(R.drawable.btnhsinav2_off);
            needleVor2.setVisibility(View.INVISIBLE);
        }
        if (adfEnabled) {
            imgBtnAdf.setImageResource(R.drawable.btnhsiadf_on);
            needleAdf.setVisibility(View.VISIBLE);
        } else {
            imgBtnAdf.setImageResource(R.drawable.btnhsiadf_off);
            needleAdf.setVisibility(View.INVISIBLE);
        }
        btnFlag.setImageResource(R.drawable.btn_flag_on);
        needleVientos.setVisibility(View.VISIBLE);
        applyKeyboardSetting();
    }

    /**
     * Habilita o deshabilita las zonas que abren los diálogos de entrada según la preferencia del teclado.
     */
    private void applyKeyboardSetting() {
        // Called only from refreshNavPanel, so the preference takes effect when polling starts
        // with a connection.
        if (keyboardEnabled) {
            hdgDigTap.setEnabled(true);
            crsDigTap.setEnabled(true);
            datAltTap.setEnabled(true);
            datVspTap.setEnabled(true);
        } else {
            hdgDigTap.setEnabled(false);
            crsDigTap.setEnabled(false);
            datAltTap.setEnabled(false);
            datVspTap.setEnabled(false);
        }
    }

    private void sendCommand(int msgWhat, String msgObj) {
        // Wraps what and obj in a new Message and posts it to the static ServiceSocket.handler. In
        // this class, what 8 carries every control command and what 7 the "HSI" poll request.
        // Handler.sendMessage may be called from any thread, which lets PollThread use this
        // method.
        Message androidMessage = new Message();
        androidMessage.what = msgWhat;
        androidMessage.obj = msgObj;
        ServiceSocket.handler.sendMessage(androidMessage);
    }

    private void resetAllImages() {
        // Puts every digit readout into its off image. Together with altDig4Reset, this is the
        // dark state used when there is no connection or after a connection error. rosaRumbo keeps
        // its last rotation.
        digRum01.setImageResource(R.drawable.ama_off);
        digRum02.setImageResource(R.drawable.ama_off);
        digRum03.setImageResource(R.drawable.ama_off);
        digCrs01.setImageResource(R.drawable.ama_off);
        digCrs02.setImageResource(R.drawable.ama_off);
        digCrs03.setImageResource(R.drawable.ama_off);
        digHdg01.setImageResource(R.drawable.ama_off);
        digHdg02.setImageResource(R.drawable.ama_off);
        digHdg03.setImageResource(R.drawable.ama_off);
        navId1Digit1.setImageResource(R.drawable.abc_off);
        navId1Digit2.setImageResource(R.drawable.abc_off);
        navId1Digit3.setImageResource(R.drawable.abc_off);
        navId1Digit4.setImageResource(R.drawable.abc_off);
        navId1Digit5.setImageResource(R.drawable.abc_off);
        dme1Digit1.setImageResource(R.drawable.ama_off);
        dme1Digit2.setImageResource(R.drawable.ama_off);
        dme1Digit3.setImageResource(R.drawable.ama_off);
        dme1Digit4.setImageResource(R.drawable.ama_pu_off);
        dme1Digit5.setImageResource(R.drawable.ama_off);
        dme1Digit6.setImageResource(R.drawable.ama_off);
        navId2Digit1.setImageResource(R.drawable.abc_off);
        navId2Digit2.setImageResource(R.drawable.abc_off);
        navId2Digit3.setImageResource(R.drawable.abc_off);
        navId2Digit5.setImageResource(R.drawable.abc_off);
        navId2Digit4.setImageResource(R.drawable.abc_off);
        dme2Digit1.setImageResource(R.drawable.ama_off);
        dme2Digit2.setImageResource(R.drawable.ama_off);
        dme2Digit3.setImageResource(R.drawable.ama_off);
        dme2Digit4.setImageResource(R.drawable.ama_pu_off);
        dme2Digit5.setImageResource(R.drawable.ama_off);
        dme2Digit6.setImageResource(R.drawable.ama_off);
        altDig4Reset();
    }

    private void altDig4Reset() {
        // Dims the altitude and vertical-speed readouts, marker lamps, both NAV flags, wind digits
        // and the flag button, and hides the needle and overlay views. The NAV/ADF buttons show
        // their off images, while nav1Enabled, nav2Enabled and adfEnabled keep their values for
        // the next refreshNavPanel.
        datAlt01.setImageResource(R.drawable.dig_alt_off);
        datAlt03.setImageResource(R.drawable.bla_off);
        datAlt04.setImageResource(R.drawable.bla_off);
        datAlt05.setImageResource(R.drawable.bla_off);
        datAlt06.setImageResource(R.drawable.bla_off);
        datAlt07.setImageResource(R.drawable.bla_off);
        datVsp01.setImageResource(R.drawable.dig_vs_off);
        datVsp03.setImageResource(R.drawable.bla_mas_off);
        datVsp04.setImageResource(R.drawable.bla_off);
        datVsp05.setImageResource(R.drawable.bla_off);
        datVsp06.setImageResource(R.drawable.bla_off);
        datVsp07.setImageResource(R.drawable.bla_off);
        markOud.setImageResource(R.drawable.oud_off);
        markMid.setImageResource(R.drawable.mid_off);
        markInn.setImageResource(R.drawable.inn_off);
        nav1Flag.setImageResource(R.drawable.flagnav_off);
        nav2Flag.setImageResource(R.drawable.flagnav_off);
        vtsDigit1.setImageResource(R.drawable.vts_off);
        vtsDigit2.setImageResource(R.drawable.vts_off);
        btnFlag.setImageResource(R.drawable.btn_flag_off);
        needleAdf.setVisibility(View.INVISIBLE);
        needleIls.setVisibility(View.INVISIBLE);
        needleVor2.setVisibility(View.INVISIBLE);
        needleVor1.setVisibility(View.INVISIBLE);
        marcasVor1.setVisibility(View.INVISIBLE);
        gsVertVor1.setVisibility(View.INVISIBLE);
        mosca.setVisibility(View.INVISIBLE);
        moscaTo.setVisibility(View.INVISIBLE);
        moscaFrom.setVisibility(View.INVISIBLE);
        needleVientos.setVisibility(View.INVISIBLE);
        imgBtnNav1.setImageResource(R.drawable.btnhsinav1_off);
        imgBtnNav2.setImageResource(R.drawable.btnhsinav2_off);
        imgBtnAdf.setImageResource(R.drawable.btnhsiadf_off);
    }

    /**
     * Verifica si es momento de mostrar un anuncio en la versión trial.
     */
    private void checkTrialCycle() {
        // Reads the cycle column of the first tTrialInfo row; the table must hold a row, since
        // getString is read right after moveToFirst. A value of "1" is reset to "0", so each set
        // flag yields one ad or one reload attempt. With an ad loaded, polling is paused, the
        // controls are disabled and PollThread is interrupted before show(), and the dismissal
        // callback restarts them.
        String SQLCommand = "SELECT cycle FROM tTrialInfo";
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor c = db.rawQuery(SQLCommand, null);
        c.moveToFirst();
        String SQLResult = c.getString(0);
        c.close();
        if (SQLResult.equals("1")) {
            db.execSQL("UPDATE tTrialInfo SET cycle ='0'");
            if (interstitialAd != null) {
                pollPaused = true;
                disableControls();
                pollThread.interrupt();
                interstitialAd.show(getActivity());
            } else {
                loadInterstitialAd();
                // With no ad ready, a new load is started and the trial alarm is rescheduled, and
                // polling continues.
                SoundPlayer.rescheduleTrialAlarm(getActivity());
            }
        }
        // Closes the DatabaseManager database opened above on every call, whichever branch ran.
        DatabaseManager.getInstance().close();
    }

    private void disableControls() {
        // Disables only the knobs and buttons, leaving the dialog tap zones and panel switches
        // enabled. It is used while the interstitial is shown and undone by enableControls.
        tapCrs.setEnabled(false);
        pushCrs.setEnabled(false);
        tapHdg.setEnabled(false);
        pushHdg.setEnabled(false);
        imgBtnNav1.setEnabled(false);
        imgBtnNav2.setEnabled(false);
        imgBtnAdf.setEnabled(false);
        tapPa.setEnabled(false);
        pushPa.setEnabled(false);
        botAp.setEnabled(false);
        botHdg.setEnabled(false);
        botNav.setEnabled(false);
        botAlt.setEnabled(false);
        botApr.setEnabled(false);
        botGs.setEnabled(false);
        botGps.setEnabled(false);
    }

    /**
     * Background loop that posts an "HSI" request every pollDelayMs while pollPaused is false.
     * While paused, it keeps sleeping without sending anything.
     */
    private class PollThread extends Thread {
        @Override
        public void run() {
            while (true) {
                try {
                    if (!pollPaused) {
                        sendCommand(7, "HSI");
                    }
                    // Interrupting the thread, during the sleep or just before it, makes sleep
                    // throw, and that ends the loop. Interruption is the only way out of the loop,
                    // so every started thread needs a matching interrupt.
                    sleep(pollDelayMs);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }

    /**
     * Arranca el hilo de polling o deja el panel apagado si no hay conexión.
     */
    private void startOrResetPolling() {
        // Both branches size the views first. State 1 enables the panel and starts a new
        // PollThread; any other state blanks it and disables every control, the tap zones
        // included.
        if (connectionState == 1) {
            layoutViews();
            refreshNavPanel();
            pollThread = new PollThread();
            pollThread.start();
        } else {
            layoutViews();
            resetAllImages();
            disableAllControls();
        }
    }

    /**
     * Posiciona y dimensiona todos los elementos del HSI según el tamaño de la pantalla.
     */
    private void layoutViews() {
        // Every position and size comes from a reference of 800 by 1172. Horizontal values are
        // scaled by screenWidth/800 and vertical ones by screenHeight/1172, then rounded; on a
        // 1600 by 2344 screen, a 30 offset becomes 60 pixels and a 70 size becomes 140. Containers
        // are positioned with padding rather than margins.
        int leftMargin, topMargin, rightMargin;
        ViewGroup.LayoutParams layoutParams;
        topMargin = Math.round((screenHeight * 25) / 1172F);
        leftMargin = Math.round((screenWidth * 30) / 800F);
        rightMargin = Math.round((screenWidth * 30) / 800F);
        btnPwrLayout.setPadding(leftMargin, topMargin, rightMargin, 0);
        // One LayoutParams object is passed to all eight panel buttons, so they share a single
        // instance. Changing its width or height later would resize all of them.
        layoutParams = btnCom.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 70) / 800F);
        layoutParams.height = Math.round((screenHeight * 70) / 1172F);
        btnCom.setLayoutParams(layoutParams);
        btnMap.setLayoutParams(layoutParams);
        btnPan.setLayoutParams(layoutParams);
        btnPfd.setLayoutParams(layoutParams);
        btnFlag.setLayoutParams(layoutParams);
        btnFgp.setLayoutParams(layoutParams);
        btnHsi.setLayoutParams(layoutParams);
        btnFms.setLayoutParams(layoutParams);
        topMargin = Math.round((screenHeight * 10) / 1172F);
        leftMargin = Math.round((screenWidth * 25) / 800F);
        fondoHsiLayout.setPadding(leftMargin, topMargin, 0, 0);
        layoutParams = fondoHsi.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 750) / 800F);
        layoutParams.height = Math.round((screenHeight * 750) / 1172F);
        fondoHsi.setLayoutParams(layoutParams);
        topMargin = Math.round((screenHeight * 22) / 1172F);
        leftMargin = Math.round((screenWidth * 350) / 800F);
        rumLayout.setPadding(leftMargin, topMargin, 0, 0);
        layoutParams = digRum01.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 33) / 800F);
        layoutParams.height = Math.round((screenHeight * 45) / 1172F);
        digRum01.setLayoutParams(layoutParams);
        digRum02.setLayoutParams(layoutParams);
        digRum03.setLayoutParams(layoutParams);
        topMargin = Math.round((screenHeight * 81) / 1172F);
        leftMargin = Math.round((screenWidth * 70) / 800F);
        centralLayout.setPadding(leftMargin, topMargin, 0, 0);
        // The rose and all nine overlay views get the same 660 square, so their rotation centres
        // coincide.
        layoutParams = rosaRumbo.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 660) / 800F);
        layoutParams.height = Math.round((screenHeight * 660) / 1172F);
        rosaRumbo.setLayoutParams(layoutParams);
        layoutParams = needleAdf.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 660) / 800F);
        layoutParams.height = Math.round((screenHeight * 660) / 1172F);
        needleAdf.setLayoutParams(layoutParams);
        layoutParams = needleVor2.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 660) / 800F);
        layoutParams.height = Math.round((screenHeight * 660) / 1172F);
        needleVor2.setLayoutParams(layoutParams);
        layoutParams = mosca.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 660) / 800F);
        layoutParams.height = Math.round((screenHeight * 660) / 1172F);
        mosca.setLayoutParams(layoutParams);
        layoutParams = needleVor1.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 660) / 800F);
        layoutParams.height = Math.round((screenHeight * 660) / 1172F);
        needleVor1.setLayoutParams(layoutParams);
        layoutParams = marcasVor1.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 660) / 800F);
        layoutParams.height = Math.round((screenHeight * 660) / 1172F);
        marcasVor1.setLayoutParams(layoutParams);
        layoutParams = gsVertVor1.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 660) / 800F);
        layoutParams.height = Math.round((screenHeight * 660) / 1172F);
        gsVertVor1.setLayoutParams(layoutParams);
        layoutParams = needleIls.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 660) / 800F);
        layoutParams.height = Math.round((screenHeight * 660) / 1172F);
        needleIls.setLayoutParams(layoutParams);
        layoutParams = moscaTo.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 660) / 800F);
        layoutParams.height = Math.round((screenHeight * 660) / 1172F);
        moscaTo.setLayoutParams(layoutParams);
        layoutParams = moscaFrom.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 660) / 800F);
        layoutParams.height = Math.round((screenHeight * 660) / 1172F);
        moscaFrom.setLayoutParams(layoutParams);
        topMargin = Math.round((screenHeight * 95) / 1172F);
        leftMargin = Math.round((screenWidth * 170) / 800F);
        crsLayout.setPadding(leftMargin, topMargin, 0, 0);
        layoutParams = digCrs01.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 25) / 800F);
        layoutParams.height = Math.round((screenHeight * 35) / 1172F);
        digCrs01.setLayoutParams(layoutParams);
        digCrs02.setLayoutParams(layoutParams);
        digCrs03.setLayoutParams(layoutParams);
        topMargin = Math.round((screenHeight * 92) / 1172F);
        leftMargin = Math.round((screenWidth * 140) / 800F);
        crsDigTapLayout.setPadding(leftMargin, topMargin, 0, 0);
        // The CRS tap zone is sized through hdgDigTap's LayoutParams object, so both tap zones end
        // up sharing one instance at 175 by 44.
        layoutParams = hdgDigTap.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 175) / 800F);
        layoutParams.height = Math.round((screenHeight * 44) / 1172F);
        crsDigTap.setLayoutParams(layoutParams);
        topMargin = Math.round((screenHeight * 95) / 1172F);
        leftMargin = Math.round((screenWidth * 550) / 800F);
        hdgLayout.setPadding(leftMargin, topMargin, 0, 0);
        layoutParams = digHdg01.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 25) / 800F);
        layoutParams.height = Math.round((screenHeight * 35) / 1172F);
        digHdg01.setLayoutParams(layoutParams);
        digHdg02.setLayoutParams(layoutParams);
        digHdg03.setLayoutParams(layoutParams);
        topMargin = Math.round((screenHeight * 92) / 1172F);
        leftMargin = Math.round((screenWidth * 480) / 800F);
        hdgDigTapLayout.setPadding(leftMargin, topMargin, 0, 0);
        layoutParams = hdgDigTap.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 175) / 800F);
        layoutParams.height = Math.round((screenHeight * 44) / 1172F);
        hdgDigTap.setLayoutParams(layoutParams);
        topMargin = Math.round((screenHeight * 170) / 1172F);
        leftMargin = Math.round((screenWidth * 84) / 800F);
        markerLayout.setPadding(leftMargin, topMargin, 0, 0);
        layoutParams = markOud.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 55) / 800F);
        layoutParams.height = Math.round((screenHeight * 37) / 1172F);
        markOud.setLayoutParams(layoutParams);
        markMid.setLayoutParams(layoutParams);
        markInn.setLayoutParams(layoutParams);
        topMargin = Math.round((screenHeight * 170) / 1172F);
        leftMargin = Math.round((screenWidth * 660) / 800F);
        vientosLayout.setPadding(leftMargin, topMargin, 0, 0);
        layoutParams = needleVientos.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 40) / 800F);
        layoutParams.height = Math.round((screenHeight * 40) / 1172F);
        needleVientos.setLayoutParams(layoutParams);
        layoutParams = vtsDigit1.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 12) / 800F);
        layoutParams.height = Math.round((screenHeight * 17) / 1172F);
        vtsDigit1.setLayoutParams(layoutParams);
        vtsDigit2.setLayoutParams(layoutParams);
        topMargin = Math.round((screenHeight * 630) / 1172F);
        leftMargin = Math.round((screenWidth * 35) / 800F);
        rotCrsLayout.setPadding(leftMargin, topMargin, 0, 0);
        // The knob image and its touch zone share one 130-square size, so the zone covers exactly
        // the image it rotates.
        layoutParams = rotBtnCrs.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 130) / 800F);
        layoutParams.height = Math.round((screenHeight * 130) / 1172F);
        rotBtnCrs.setLayoutParams(layoutParams);
        tapCrs.setLayoutParams(layoutParams);
        layoutParams = pushCrs.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 65) / 800F);
        layoutParams.height = Math.round((screenHeight * 65) / 1172F);
        pushCrs.setLayoutParams(layoutParams);
        topMargin = Math.round((screenHeight * 630) / 1172F);
        leftMargin = Math.round((screenWidth * 634) / 800F);
        rotHdgLayout.setPadding(leftMargin, topMargin, 0, 0);
        layoutParams = rotBtnHdg.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 130) / 800F);
        layoutParams.height = Math.round((screenHeight * 130) / 1172F);
        rotBtnHdg.setLayoutParams(layoutParams);
        tapHdg.setLayoutParams(layoutParams);
        layoutParams = pushHdg.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 65) / 800F);
        layoutParams.height = Math.round((screenHeight * 65) / 1172F);
        pushHdg.setLayoutParams(layoutParams);
        topMargin = Math.round((screenHeight * 668) / 1172F);
        leftMargin = Math.round((screenWidth * 165) / 800F);
        navId1Layout.setPadding(leftMargin, topMargin, 0, 0);
        layoutParams = navId1Digit1.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 18) / 800F);
        layoutParams.height = Math.round((screenHeight * 25) / 1172F);
        navId1Digit1.setLayoutParams(layoutParams);
        navId1Digit2.setLayoutParams(layoutParams);
        navId1Digit3.setLayoutParams(layoutParams);
        navId1Digit4.setLayoutParams(layoutParams);
        navId1Digit5.setLayoutParams(layoutParams);
        topMargin = Math.round((screenHeight * 695) / 1172F);
        leftMargin = Math.round((screenWidth * 165) / 800F);
        dme1Layout.setPadding(leftMargin, topMargin, 0, 0);
        layoutParams = dme1Digit1.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 18) / 800F);
        layoutParams.height = Math.round((screenHeight * 25) / 1172F);
        dme1Digit1.setLayoutParams(layoutParams);
        dme1Digit2.setLayoutParams(layoutParams);
        dme1Digit3.setLayoutParams(layoutParams);
        dme1Digit4.setLayoutParams(layoutParams);
        dme1Digit5.setLayoutParams(layoutParams);
        dme1Digit6.setLayoutParams(layoutParams);
        layoutParams = nav1Flag.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 25) / 800F);
        layoutParams.height = Math.round((screenHeight * 25) / 1172F);
        nav1Flag.setLayoutParams(layoutParams);
        topMargin = Math.round((screenHeight * 668) / 1172F);
        leftMargin = Math.round((screenWidth * 544) / 800F);
        navId2Layout.setPadding(leftMargin, topMargin, 0, 0);
        layoutParams = navId2Digit1.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 18) / 800F);
        layoutParams.height = Math.round((screenHeight * 25) / 1172F);
        navId2Digit1.setLayoutParams(layoutParams);
        navId2Digit2.setLayoutParams(layoutParams);
        navId2Digit3.setLayoutParams(layoutParams);
        navId2Digit4.setLayoutParams(layoutParams);
        navId2Digit5.setLayoutParams(layoutParams);
        topMargin = Math.round((screenHeight * 695) / 1172F);
        leftMargin = Math.round((screenWidth * 500) / 800F);
        dme2Layout.setPadding(leftMargin, topMargin, 0, 0);
        layoutParams = dme2Digit1.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 18) / 800F);
        layoutParams.height = Math.round((screenHeight * 25) / 1172F);
        dme2Digit1.setLayoutParams(layoutParams);
        dme2Digit2.setLayoutParams(layoutParams);
        dme2Digit3.setLayoutParams(layoutParams);
        dme2Digit4.setLayoutParams(layoutParams);
        dme2Digit5.setLayoutParams(layoutParams);
        dme2Digit6.setLayoutParams(layoutParams);
        layoutParams = nav2Flag.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 25) / 800F);
        layoutParams.height = Math.round((screenHeight * 25) / 1172F);
        nav2Flag.setLayoutParams(layoutParams);
        topMargin = Math.round((screenHeight * 770) / 1172F);
        leftMargin = Math.round((screenWidth * 200) / 800F);
        imgBtnNav1Layout.setPadding(leftMargin, topMargin, 0, 0);
        topMargin = Math.round((screenHeight * 770) / 1172F);
        leftMargin = Math.round((screenWidth * 357) / 800F);
        imgBtnNav2Layout.setPadding(leftMargin, topMargin, 0, 0);
        topMargin = Math.round((screenHeight * 770) / 1172F);
        leftMargin = Math.round((screenWidth * 515) / 800F);
        imgBtnAdfLayout.setPadding(leftMargin, topMargin, 0, 0);
        // The NAV1, NAV2 and ADF buttons share one 86 by 64 LayoutParams instance. The three rows
        // above only set their horizontal positions.
        layoutParams = imgBtnNav1.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 86) / 800F);
        layoutParams.height = Math.round((screenHeight * 64) / 1172F);
        imgBtnNav1.setLayoutParams(layoutParams);
        imgBtnNav2.setLayoutParams(layoutParams);
        imgBtnAdf.setLayoutParams(layoutParams);
        topMargin = Math.round((screenHeight * 895) / 1172F);
        leftMargin = Math.round((screenWidth * 63) / 800F);
        altLayout.setPadding(leftMargin, topMargin, 0, 0);
        // The label cell datAlt01 is 57 wide and the six digit cells 33, the same sizes the
        // vertical-speed readout uses.
        layoutParams = datAlt01.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 57) / 800F);
        layoutParams.height = Math.round((screenHeight * 45) / 1172F);
        datAlt01.setLayoutParams(layoutParams);
        layoutParams = datAlt02.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 33) / 800F);
        layoutParams.height = Math.round((screenHeight * 45) / 1172F);
        datAlt02.setLayoutParams(layoutParams);
        datAlt03.setLayoutParams(layoutParams);
        datAlt04.setLayoutParams(layoutParams);
        datAlt05.setLayoutParams(layoutParams);
        datAlt06.setLayoutParams(layoutParams);
        datAlt07.setLayoutParams(layoutParams);
        topMargin = Math.round((screenHeight * 892) / 1172F);
        leftMargin = Math.round((screenWidth * 95) / 800F);
        datAltTapLayout.setPadding(leftMargin, topMargin, 0, 0);
        layoutParams = datAltTap.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 195) / 800F);
        layoutParams.height = Math.round((screenHeight * 50) / 1172F);
        datAltTap.setLayoutParams(layoutParams);
        topMargin = Math.round((screenHeight * 895) / 1172F);
        leftMargin = Math.round((screenWidth * 482) / 800F);
        vspLayout.setPadding(leftMargin, topMargin, 0, 0);
        layoutParams = datVsp01.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 57) / 800F);
        layoutParams.height = Math.round((screenHeight * 45) / 1172F);
        datVsp01.setLayoutParams(layoutParams);
        layoutParams = datVsp02.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 33) / 800F);
        layoutParams.height = Math.round((screenHeight * 45) / 1172F);
        datVsp02.setLayoutParams(layoutParams);
        datVsp03.setLayoutParams(layoutParams);
        datVsp04.setLayoutParams(layoutParams);
        datVsp05.setLayoutParams(layoutParams);
        datVsp06.setLayoutParams(layoutParams);
        datVsp07.setLayoutParams(layoutParams);
        topMargin = Math.round((screenHeight * 892) / 1172F);
        leftMargin = Math.round((screenWidth * 515) / 800F);
        datVspTapLayout.setPadding(leftMargin, topMargin, 0, 0);
        layoutParams = datVspTap.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 195) / 800F);
        layoutParams.height = Math.round((screenHeight * 50) / 1172F);
        datVspTap.setLayoutParams(layoutParams);
        topMargin = Math.round((screenHeight * 840) / 1172F);
        leftMargin = Math.round((screenWidth * 335) / 800F);
        rotPaLayout.setPadding(leftMargin, topMargin, 0, 0);
        layoutParams = rotBtnPa.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 130) / 800F);
        layoutParams.height = Math.round((screenHeight * 130) / 1172F);
        rotBtnPa.setLayoutParams(layoutParams);
        tapPa.setLayoutParams(layoutParams);
        layoutParams = pushPa.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 65) / 800F);
        layoutParams.height = Math.round((screenHeight * 65) / 1172F);
        pushPa.setLayoutParams(layoutParams);
        topMargin = Math.round((screenHeight * 975) / 1172F);
        leftMargin = Math.round((screenWidth * 25) / 800F);
        rightMargin = Math.round((screenWidth * 20) / 800F);
        btnApLayout.setPadding(leftMargin, topMargin, rightMargin, 0);
        // The seven autopilot buttons share one 60-square LayoutParams instance inside a container
        // padded 25 on the left and 20 on the right.
        layoutParams = botAp.getLayoutParams();
        layoutParams.width = Math.round((screenWidth * 60) / 800F);
        layoutParams.height = Math.round((screenHeight * 60) / 1172F);
        botAp.setLayoutParams(layoutParams);
        botHdg.setLayoutParams(layoutParams);
        botNav.setLayoutParams(layoutParams);
        botAlt.setLayoutParams(layoutParams);
        botApr.setLayoutParams(layoutParams);
        botGs.setLayoutParams(layoutParams);
        botGps.setLayoutParams(layoutParams);
    }
}
