package com.lorridex.fsradiopanel;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.lorridex.fsradiopanel.trial.R;

import app.database.DatabaseManager;
import app.database.NavDatabaseHelper;

public class MapFragment extends Fragment implements OnMapReadyCallback {

    /**
     * Public and static so that code outside this class can post records and errors to this page.
     * createHandler assigns a new instance on every onViewCreated, so it always refers to the
     * handler of the most recent view; messages with what 1 carry a map record and what 0 an error
     * text.
     */
    public static Handler messageHandler;
    /**
     * The default callback, and the one restored in onDetach, so sendCommand never needs a null
     * check.
     */
    private static final CommandCallback NOOP_CALLBACK = (page, state) -> ignorePage(page, state);

    /**
     * View references filled by bindViews from the inflated fragment_mapa layout. They stay null
     * until onViewCreated has run bindViews, so every method below that sets an image, padding or
     * listener depends on that call having happened first.
     */
    private LinearLayout pwrLayout;
    private ImageView btnCom;
    private ImageView btnPan;
    private ImageView btnHsi;
    private ImageView btnPfd;
    private ImageView btnFlag;
    private ImageView btnFgp;
    private ImageView btnMap;
    private ImageView btnFms;
    private LinearLayout mapsLayout;
    private ImageView arcoMapa;
    private LinearLayout vientosLayout;
    private ImageView needleVientos;
    /**
     * Three images of the wind readout: updateVtsDigits draws two digits here and a knots unit
     * image in the third, or all three show the off image when the readout is disabled.
     */
    private ImageView vtsDigit1;
    private ImageView vtsDigit2;
    private ImageView vtsDigit3;
    /**
     * Seven images of the radio-altitude readout: two label images, three digits taken from
     * altText, a fixed zero and a unit image, all chosen by updateRadAltDigits.
     */
    private LinearLayout radAlLayout;
    private ImageView radAlDig01;
    private ImageView radAlDig02;
    private ImageView radAlDig03;
    private ImageView radAlDig04;
    private ImageView radAlDig05;
    private ImageView radAlDig06;
    private ImageView radAlDig07;
    /**
     * Twelve character images for the flight-plan name; setFlightPlanLabel writes exactly one
     * character into each, so its argument must be at least twelve characters long.
     */
    private LinearLayout nomFlPlanLayout;
    private ImageView nomFlPlanDig01;
    private ImageView nomFlPlanDig02;
    private ImageView nomFlPlanDig03;
    private ImageView nomFlPlanDig04;
    private ImageView nomFlPlanDig05;
    private ImageView nomFlPlanDig06;
    private ImageView nomFlPlanDig07;
    private ImageView nomFlPlanDig08;
    private ImageView nomFlPlanDig09;
    private ImageView nomFlPlanDig10;
    private ImageView nomFlPlanDig11;
    private ImageView nomFlPlanDig12;
    /**
     * Row of map option buttons; the four Dat buttons switch readouts and traffic, the four Map
     * buttons pick the map type, Hdg toggles track-up and Cen toggles following the aircraft.
     */
    private LinearLayout mapButLayout;
    private ImageView butDatArc;
    private ImageView butDatVds;
    private ImageView butDatAlt;
    private ImageView butDatTrf;
    private ImageView butMapNor;
    private ImageView butMapTer;
    private ImageView butMapSat;
    private ImageView butMapHyb;
    private ImageView butMapHdg;
    private ImageView butMapCen;
    /**
     * Spacer images between the option buttons; applyLayoutSizes gives eight of them one size and
     * btnMapEsp04 a wider one of its own.
     */
    private ImageView btnMapEsp01;
    private ImageView btnMapEsp02;
    private ImageView btnMapEsp03;
    private ImageView btnMapEsp04;
    private ImageView btnMapEsp05;
    private ImageView btnMapEsp06;
    private ImageView btnMapEsp07;
    private ImageView btnMapEsp08;
    private ImageView btnMapEsp09;
    private LinearLayout lin1ViaLayout;
    private ImageView lin1ViaDig01;
    private ImageView lin1ViaDig02;
    private ImageView lin1ViaDig03;
    private ImageView lin1ViaDig04;
    private ImageView lin1ViaDig05;
    private ImageView lin1ViaDig06;
    private LinearLayout lin1BrgLayout;
    private ImageView lin1BrgDig01;
    private ImageView lin1BrgDig02;
    private ImageView lin1BrgDig03;
    private ImageView lin1BrgDig04;
    private LinearLayout lin1DisLayout;
    private ImageView lin1DisDig01;
    private ImageView lin1DisDig02;
    private ImageView lin1DisDig03;
    private ImageView lin1DisDig04;
    private ImageView lin1DisDig05;
    private LinearLayout lin1EteLayout;
    private ImageView lin1EteDig01;
    private ImageView lin1EteDig02;
    private ImageView lin1EteDig03;
    private ImageView lin1EteDig04;
    private ImageView lin1EteDig05;
    private LinearLayout lin1ToLayout;
    private ImageView lin1ToDig01;
    private ImageView lin1ToDig02;
    private ImageView lin1ToDig03;
    private ImageView lin1ToDig04;
    private ImageView lin1ToDig05;
    private LinearLayout lin2ViaLayout;
    private ImageView lin2ViaDig01;
    private ImageView lin2ViaDig02;
    private ImageView lin2ViaDig03;
    private ImageView lin2ViaDig04;
    private ImageView lin2ViaDig05;
    private ImageView lin2ViaDig06;
    private LinearLayout lin2BrgLayout;
    private ImageView lin2BrgDig01;
    private ImageView lin2BrgDig02;
    private ImageView lin2BrgDig03;
    private ImageView lin2BrgDig04;
    private LinearLayout lin2DisLayout;
    private ImageView lin2DisDig01;
    private ImageView lin2DisDig02;
    private ImageView lin2DisDig03;
    private ImageView lin2DisDig04;
    private ImageView lin2DisDig05;
    private LinearLayout lin2EteLayout;
    private ImageView lin2EteDig01;
    private ImageView lin2EteDig02;
    private ImageView lin2EteDig03;
    private ImageView lin2EteDig04;
    private ImageView lin2EteDig05;
    private LinearLayout lin2ToLayout;
    private ImageView lin2ToDig01;
    private ImageView lin2ToDig02;
    private ImageView lin2ToDig03;
    private ImageView lin2ToDig04;
    private ImageView lin2ToDig05;
    private LinearLayout lin3ViaLayout;
    private ImageView lin3ViaDig01;
    private ImageView lin3ViaDig02;
    private ImageView lin3ViaDig03;
    private ImageView lin3ViaDig04;
    private ImageView lin3ViaDig05;
    private ImageView lin3ViaDig06;
    private LinearLayout lin3BrgLayout;
    private ImageView lin3BrgDig01;
    private ImageView lin3BrgDig02;
    private ImageView lin3BrgDig03;
    private ImageView lin3BrgDig04;
    private LinearLayout lin3DisLayout;
    private ImageView lin3DisDig01;
    private ImageView lin3DisDig02;
    private ImageView lin3DisDig03;
    private ImageView lin3DisDig04;
    private ImageView lin3DisDig05;
    private LinearLayout lin3EteLayout;
    private ImageView lin3EteDig01;
    private ImageView lin3EteDig02;
    private ImageView lin3EteDig03;
    private ImageView lin3EteDig04;
    private ImageView lin3EteDig05;
    private LinearLayout lin3ToLayout;
    private ImageView lin3ToDig01;
    private ImageView lin3ToDig02;
    private ImageView lin3ToDig03;
    private ImageView lin3ToDig04;
    private ImageView lin3ToDig05;
    private LinearLayout lin4ViaLayout;
    private ImageView lin4ViaDig01;
    private ImageView lin4ViaDig02;
    private ImageView lin4ViaDig03;
    private ImageView lin4ViaDig04;
    private ImageView lin4ViaDig05;
    private ImageView lin4ViaDig06;
    private LinearLayout lin4BrgLayout;
    private ImageView lin4BrgDig01;
    private ImageView lin4BrgDig02;
    private ImageView lin4BrgDig03;
    private ImageView lin4BrgDig04;
    private LinearLayout lin4DisLayout;
    private ImageView lin4DisDig01;
    private ImageView lin4DisDig02;
    private ImageView lin4DisDig03;
    private ImageView lin4DisDig04;
    private ImageView lin4DisDig05;
    private LinearLayout lin4EteLayout;
    private ImageView lin4EteDig01;
    private ImageView lin4EteDig02;
    private ImageView lin4EteDig03;
    private ImageView lin4EteDig04;
    private ImageView lin4EteDig05;
    private LinearLayout lin4ToLayout;
    private ImageView lin4ToDig01;
    private ImageView lin4ToDig02;
    private ImageView lin4ToDig03;
    private ImageView lin4ToDig04;
    private ImageView lin4ToDig05;

    /**
     * Page state read from the STA argument. setupMap enables controls and polling only when it is
     * 1, handleConnectionError sets it to 2, and every page request passes the current value to
     * the activity.
     */
    private int status;
    private SharedPreferences prefs;
    /**
     * Read from "isZonas"; applyTapBackgrounds picks tap0 backgrounds for all touch zones when
     * true and tap otherwise.
     */
    private boolean zonesEnabled;
    /**
     * Child SupportMapFragment found by id Maps; requestMap asks it for the map and onDestroyView
     * removes it.
     */
    private SupportMapFragment mapFragment;
    /**
     * Null until onMapReady stores it. Every method that moves the camera, changes the map type or
     * adds markers uses it without a null check, so those run only after the map is ready.
     */
    private GoogleMap googleMap;
    private Marker planeMarker;
    /**
     * Map type from "mMapType", 1 to 4. It selects the GoogleMap type in updateMapView and the
     * setMap handlers, and the digit colour: types 1 and 2 draw red digits, 3 and 4 white ones.
     */
    private int mapType;
    /**
     * 1 turns the camera to mapBearing with a tilt of 67.5 degrees; 0 keeps north at the top with
     * no tilt. Stored under "mTrkType".
     */
    private int trackType;
    /**
     * 1 centres the camera on the aircraft on every record; 0 keeps whatever target the camera
     * already has. Stored under "mCenType".
     */
    private int centerType;
    /**
     * Written on the UI thread and read by PollThread on every pass. Volatile so the poll thread
     * sees a change at once without locking; when true it also makes the handler drop incoming
     * records.
     */
    private volatile boolean stopPolling;
    /**
     * Tells updatePlanePosition whether planeMarker already exists, so the aircraft is added once
     * and then only moved and rotated.
     */
    private boolean planeMarkerAdded;
    private double mapLat;
    private double mapLon;
    /**
     * Heading in degrees: parsed from the record as hundredths and divided by 100 in
     * handleServerData, so a field of 09050 becomes 90.5.
     */
    private float mapBearing;
    /**
     * Own altitude from the record; each traffic icon is chosen by SoundPlayer.markerIcon with it
     * and the target altitude.
     */
    private int ownAltitude;
    /**
     * Four characters at the end of the record; updateRadAltDigits parses the whole text and draws
     * its first three digits.
     */
    private String altText;
    /**
     * Three characters parsed as whole degrees when the wind needle is rotated in
     * updatePlanePosition.
     */
    private String windDirection;
    /**
     * Two characters that updateVtsDigits draws as the two digits of the wind readout.
     */
    private String selectedWaypoint;
    /**
     * Five characters, trimmed after parsing, compared with waypointNames to find the active point
     * in updateFmsDisplay.
     */
    private String activeWaypoint;
    private String selectedDistance;
    private String eteSeconds;

    /**
     * Fifteen traffic slots with the same fields: the live marker, whether it is shown, position,
     * altitude, a vertical code (2 descending, 1 climbing, anything else level) and a
     * fifteen-character label. handleServerData refills the values on every record and
     * updateAircraftMarkers applies them.
     */
    private Marker target1Marker;
    private boolean target1Shown;
    private double target1Lat;
    private double target1Lon;
    private int target1Alt;
    private int target1Vert;
    private String target1Label;
    private Marker target2Marker;
    private boolean target2Shown;
    private double target2Lat;
    private double target2Lon;
    private int target2Alt;
    private int target2Vert;
    private String target2Label;
    private Marker target3Marker;
    private boolean target3Shown;
    private double target3Lat;
    private double target3Lon;
    private int target3Alt;
    private int target3Vert;
    private String target3Label;
    private Marker target4Marker;
    private boolean target4Shown;
    private double target4Lat;
    private double target4Lon;
    private int target4Alt;
    private int target4Vert;
    private String target4Label;
    private Marker target5Marker;
    private boolean target5Shown;
    private double target5Lat;
    private double target5Lon;
    private int target5Alt;
    private int target5Vert;
    private String target5Label;
    private Marker target6Marker;
    private boolean target6Shown;
    private double target6Lat;
    private double target6Lon;
    private int target6Alt;
    private int target6Vert;
    private String target6Label;
    private Marker target7Marker;
    private boolean target7Shown;
    private double target7Lat;
    private double target7Lon;
    private int target7Alt;
    private int target7Vert;
    private String target7Label;
    private Marker target8Marker;
    private boolean target8Shown;
    private double target8Lat;
    private double target8Lon;
    private int target8Alt;
    private int target8Vert;
    private String target8Label;
    private Marker target9Marker;
    private boolean target9Shown;
    private double target9Lat;
    private double target9Lon;
    private int target9Alt;
    private int target9Vert;
    private String target9Label;
    private Marker target10Marker;
    private boolean target10Shown;
    private double target10Lat;
    private double target10Lon;
    private int target10Alt;
    private int target10Vert;
    private String target10Label;
    private Marker target11Marker;
    private boolean target11Shown;
    private double target11Lat;
    private double target11Lon;
    private int target11Alt;
    private int target11Vert;
    private String target11Label;
    private Marker target12Marker;
    private boolean target12Shown;
    private double target12Lat;
    private double target12Lon;
    private int target12Alt;
    private int target12Vert;
    private String target12Label;
    private Marker target13Marker;
    private boolean target13Shown;
    private double target13Lat;
    private double target13Lon;
    private int target13Alt;
    private int target13Vert;
    private String target13Label;
    private Marker target14Marker;
    private boolean target14Shown;
    private double target14Lat;
    private double target14Lon;
    private int target14Alt;
    private int target14Vert;
    private String target14Label;
    private Marker target15Marker;
    private boolean target15Shown;
    private double target15Lat;
    private double target15Lon;
    private int target15Alt;
    private int target15Vert;
    private String target15Label;

    /**
     * Boxed Booleans loaded by loadPreferences with a default of true. Each if statement unboxes
     * them, so they must be set before any toggle, update or enableControls runs.
     */
    private Boolean datArcOn;
    private Boolean datVdsOn;
    private Boolean datAltOn;
    private Boolean datTrfOn;

    /**
     * hasFlightPlan is set only when loadFlightPlan finds an active plan; flightPlanId keeps the
     * twelve-dash placeholder from loadPreferences otherwise.
     */
    private boolean hasFlightPlan;
    private String flightPlanId;
    /**
     * Parallel arrays indexed from 1 to waypointCount; index 0 is never filled by loadFlightPlan.
     * With 501 slots the route can hold at most 500 points.
     */
    private final String[] waypointIds = new String[501];
    private final String[] waypointNames = new String[501];
    private final float[] waypointLats = new float[501];
    private final float[] waypointLons = new float[501];
    /**
     * Number of route points held, which is also the index of the last one; 0 means none.
     */
    private int waypointCount;

    /**
     * Zoom read from "MapZoom" in updateMapView; updatePlanePosition falls back to it whenever the
     * camera reports a zoom below 3.
     */
    float mapZoom;
    /**
     * Drawable for the aircraft marker picked from the "TamAvi" setting 1, 2 or 3; any other value
     * leaves it 0.
     */
    private int avionIcon;
    /**
     * Screen size in pixels plus the calibration offsets (and, in trial builds, minus a reserved
     * height); applyLayoutSizes scales the 800 x 1172 reference layout with them.
     */
    private float screenHeight;
    private float screenWidth;
    private boolean personalizedAds;
    /**
     * True when the package name contains "trial"; this turns on interstitial ads and the
     * per-record check in checkTrialCycle.
     */
    private boolean isTrial;
    /**
     * The loaded ad ready to show, or null when none is loaded, one failed, or one was dismissed
     * or failed to show.
     */
    private InterstitialAd interstitialAd;
    /**
     * The most recently started PollThread, or null before the first start; page clicks, errors,
     * ads and onDestroyView interrupt this reference.
     */
    private Thread pollThread = null;
    private CommandCallback callback = NOOP_CALLBACK;

    /**
     * Draws the radio altitude from altText, in red for map types 1 and 2 and white otherwise.
     * altText must start with three decimal digits, or parsing throws NumberFormatException out of
     * the record handler.
     */
    private void updateRadAltDigits() {
        int digito100k;
        int digito10k;
        int digito1k;

        // The whole text is parsed first; a value above 9999 blanks six images and leaves
        // radAlDig07 unchanged.
        if (Integer.parseInt(altText) > 9999) {

            radAlDig01.setImageResource(R.drawable.num_rojos_off);
            radAlDig02.setImageResource(R.drawable.num_rojos_off);
            radAlDig03.setImageResource(R.drawable.num_rojos_off);
            radAlDig04.setImageResource(R.drawable.num_rojos_off);
            radAlDig05.setImageResource(R.drawable.num_rojos_off);
            radAlDig06.setImageResource(R.drawable.num_rojos_off);

        } else {
            // Only the first three characters become digits; the fourth is replaced by the fixed
            // zero image drawn below. For altText "1234" the digits are 1, 2, 3 and the readout
            // shows 1230.
            digito100k = Integer.parseInt(altText.substring(0,1));
            digito10k = Integer.parseInt(altText.substring(1,2));
            digito1k = Integer.parseInt(altText.substring(2,3));

            // Red set for map types 1 and 2; each switch maps a digit 0 to 9 to its image, and any
            // other value leaves that image as it was.
            if (mapType == 1 || mapType == 2) {
                radAlDig01.setImageResource(R.drawable.num_rojos_rr);
                radAlDig02.setImageResource(R.drawable.num_rojos_aa);
                switch (digito100k) {
                    case 0:
                        radAlDig03.setImageResource(R.drawable.num_rojos_00);
                        break;
                    case 1:
                        radAlDig03.setImageResource(R.drawable.num_rojos_01);
                        break;
                    case 2:
                        radAlDig03.setImageResource(R.drawable.num_rojos_02);
                        break;
                    case 3:
                        radAlDig03.setImageResource(R.drawable.num_rojos_03);
                        break;
                    case 4:
                        radAlDig03.setImageResource(R.drawable.num_rojos_04);
                        break;
                    case 5:
                        radAlDig03.setImageResource(R.drawable.num_rojos_05);
                        break;
                    case 6:
                        radAlDig03.setImageResource(R.drawable.num_rojos_06);
                        break;
                    case 7:
                        radAlDig03.setImageResource(R.drawable.num_rojos_07);
                        break;
                    case 8:
                        radAlDig03.setImageResource(R.drawable.num_rojos_08);
                        break;
                    case 9:
                        radAlDig03.setImageResource(R.drawable.num_rojos_09);
                        break;
                }
                switch (digito10k) {
                    case 0:
                        radAlDig04.setImageResource(R.drawable.num_rojos_00);
                        break;
                    case 1:
                        radAlDig04.setImageResource(R.drawable.num_rojos_01);
                        break;
                    case 2:
                        radAlDig04.setImageResource(R.drawable.num_rojos_02);
                        break;
                    case 3:
                        radAlDig04.setImageResource(R.drawable.num_rojos_03);
                        break;
                    case 4:
                        radAlDig04.setImageResource(R.drawable.num_rojos_04);
                        break;
                    case 5:
                        radAlDig04.setImageResource(R.drawable.num_rojos_05);
                        break;
                    case 6:
                        radAlDig04.setImageResource(R.drawable.num_rojos_06);
                        break;
                    case 7:
                        radAlDig04.setImageResource(R.drawable.num_rojos_07);
                        break;
                    case 8:
                        radAlDig04.setImageResource(R.drawable.num_rojos_08);
                        break;
                    case 9:
                        radAlDig04.setImageResource(R.drawable.num_rojos_09);
                        break;
                }
                switch (digito1k) {
                    case 0:
                        radAlDig05.setImageResource(R.drawable.num_rojos_00);
                        break;
                    case 1:
                        radAlDig05.setImageResource(R.drawable.num_rojos_01);
                        break;
                    case 2:
                        radAlDig05.setImageResource(R.drawable.num_rojos_02);
                        break;
                    case 3:
                        radAlDig05.setImageResource(R.drawable.num_rojos_03);
                        break;
                    case 4:
                        radAlDig05.setImageResource(R.drawable.num_rojos_04);
                        break;
                    case 5:
                        radAlDig05.setImageResource(R.drawable.num_rojos_05);
                        break;
                    case 6:
                        radAlDig05.setImageResource(R.drawable.num_rojos_06);
                        break;
                    case 7:
                        radAlDig05.setImageResource(R.drawable.num_rojos_07);
                        break;
                    case 8:
                        radAlDig05.setImageResource(R.drawable.num_rojos_08);
                        break;
                    case 9:
                        radAlDig05.setImageResource(R.drawable.num_rojos_09);
                        break;
                }

                // The fixed zero and the unit image close the readout in the same colour as the
                // digits.
                radAlDig06.setImageResource(R.drawable.num_rojos_00);
                radAlDig07.setImageResource(R.drawable.num_rojos_ft);

            } else {
                radAlDig01.setImageResource(R.drawable.num_blancos_rr);
                radAlDig02.setImageResource(R.drawable.num_blancos_aa);
                switch (digito100k) {
                    case 0:
                        radAlDig03.setImageResource(R.drawable.num_blancos_00);
                        break;
                    case 1:
                        radAlDig03.setImageResource(R.drawable.num_blancos_01);
                        break;
                    case 2:
                        radAlDig03.setImageResource(R.drawable.num_blancos_02);
                        break;
                    case 3:
                        radAlDig03.setImageResource(R.drawable.num_blancos_03);
                        break;
                    case 4:
                        radAlDig03.setImageResource(R.drawable.num_blancos_04);
                        break;
                    case 5:
                        radAlDig03.setImageResource(R.drawable.num_blancos_05);
                        break;
                    case 6:
                        radAlDig03.setImageResource(R.drawable.num_blancos_06);
                        break;
                    case 7:
                        radAlDig03.setImageResource(R.drawable.num_blancos_07);
                        break;
                    case 8:
                        radAlDig03.setImageResource(R.drawable.num_blancos_08);
                        break;
                    case 9:
                        radAlDig03.setImageResource(R.drawable.num_blancos_09);
                        break;
                }
                switch (digito10k) {
                    case 0:
                        radAlDig04.setImageResource(R.drawable.num_blancos_00);
                        break;
                    case 1:
                        radAlDig04.setImageResource(R.drawable.num_blancos_01);
                        break;
                    case 2:
                        radAlDig04.setImageResource(R.drawable.num_blancos_02);
                        break;
                    case 3:
                        radAlDig04.setImageResource(R.drawable.num_blancos_03);
                        break;
                    case 4:
                        radAlDig04.setImageResource(R.drawable.num_blancos_04);
                        break;
                    case 5:
                        radAlDig04.setImageResource(R.drawable.num_blancos_05);
                        break;
                    case 6:
                        radAlDig04.setImageResource(R.drawable.num_blancos_06);
                        break;
                    case 7:
                        radAlDig04.setImageResource(R.drawable.num_blancos_07);
                        break;
                    case 8:
                        radAlDig04.setImageResource(R.drawable.num_blancos_08);
                        break;
                    case 9:
                        radAlDig04.setImageResource(R.drawable.num_blancos_09);
                        break;
                }
                switch (digito1k) {
                    case 0:
                        radAlDig05.setImageResource(R.drawable.num_blancos_00);
                        break;
                    case 1:
                        radAlDig05.setImageResource(R.drawable.num_blancos_01);
                        break;
                    case 2:
                        radAlDig05.setImageResource(R.drawable.num_blancos_02);
                        break;
                    case 3:
                        radAlDig05.setImageResource(R.drawable.num_blancos_03);
                        break;
                    case 4:
                        radAlDig05.setImageResource(R.drawable.num_blancos_04);
                        break;
                    case 5:
                        radAlDig05.setImageResource(R.drawable.num_blancos_05);
                        break;
                    case 6:
                        radAlDig05.setImageResource(R.drawable.num_blancos_06);
                        break;
                    case 7:
                        radAlDig05.setImageResource(R.drawable.num_blancos_07);
                        break;
                    case 8:
                        radAlDig05.setImageResource(R.drawable.num_blancos_08);
                        break;
                    case 9:
                        radAlDig05.setImageResource(R.drawable.num_blancos_09);
                        break;
                }

                radAlDig06.setImageResource(R.drawable.num_blancos_00);
                radAlDig07.setImageResource(R.drawable.num_blancos_ft);
            }
        }
    }

    /**
     * Keeps one marker per traffic slot in step with the record. A latitude of exactly 0.0 marks an
     * empty slot: a shown marker gets remove() and its flag is cleared. A non-zero latitude either
     * updates the existing marker or creates one and sets the flag. The targetNShown flag is the
     * only record that targetNMarker is live, so the two must change together.
     */
    private void updateAircraftMarkers() {

        // Slot 1 shows the pattern used for all fifteen slots below. updateTraffic zeroes every
        // latitude when traffic is off, so this same test also removes all shown markers on the
        // next record.
        if (target1Lat == 0.0) {
            if (target1Shown) {
                target1Marker.remove();
                target1Shown = false;
            }
        } else {
            // Position is rebuilt from the latest parsed values on every record whether the marker
            // is new or moved.
            LatLng target1Pos = new LatLng(target1Lat, target1Lon);
            if (target1Shown) {
                target1Marker.setPosition(target1Pos);
                // The icon is rebuilt every cycle because markerIcon also takes the own
                // position, ownAltitude and altitude, so it can change even when the target does
                // not move.
                target1Marker.setIcon(BitmapDescriptorFactory.fromResource(SoundPlayer.markerIcon(
                        mapLat, mapLon, target1Lat, target1Lon, target1Vert, ownAltitude, target1Alt)));
                // A rotation of 360 equals 0 degrees, so the icon stays upright; with flat(false)
                // it faces the screen and does not turn with the map.
                target1Marker.setRotation(360f);
            } else {
                // The text below is built only when a marker is created; the update branch above
                // changes position, icon and rotation but not title or snippet. A code of 2 gives
                // "Descending", 1 "Climbing" and any other value "Leveled".
                String vertical = target1Vert == 2 ? "Descending" : target1Vert == 1 ? "Climbing" : "Leveled";
                String snippet = "Altitude: " + target1Alt + "Ft / " + vertical;
                // The new marker is stored so later records can move it or remove it; the label
                // becomes the title shown when it is tapped.
                target1Marker = googleMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(SoundPlayer.markerIcon(
                                mapLat, mapLon, target1Lat, target1Lon, target1Vert, ownAltitude, target1Alt)))
                        .position(target1Pos)
                        .rotation(360f)
                        .title(target1Label)
                        .snippet(snippet)
                        .flat(false));
                // Set only after addMarker has returned, so the update and remove branches always
                // find a marker.
                target1Shown = true;
            }
        }

        // Slot 2, handled exactly as slot 1.
        if (target2Lat == 0.0) {
            if (target2Shown) {
                target2Marker.remove();
                target2Shown = false;
            }
        } else {
            LatLng target2Pos = new LatLng(target2Lat, target2Lon);
            if (target2Shown) {
                target2Marker.setPosition(target2Pos);
                target2Marker.setIcon(BitmapDescriptorFactory.fromResource(SoundPlayer.markerIcon(
                        mapLat, mapLon, target2Lat, target2Lon, target2Vert, ownAltitude, target2Alt)));
                target2Marker.setRotation(360f);
            } else {
                String vertical = target2Vert == 2 ? "Descending" : target2Vert == 1 ? "Climbing" : "Leveled";
                String snippet = "Altitude: " + target2Alt + "Ft / " + vertical;
                target2Marker = googleMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(SoundPlayer.markerIcon(
                                mapLat, mapLon, target2Lat, target2Lon, target2Vert, ownAltitude, target2Alt)))
                        .position(target2Pos)
                        .rotation(360f)
                        .title(target2Label)
                        .snippet(snippet)
                        .flat(false));
                target2Shown = true;
            }
        }

        // Slot 3, handled exactly as slot 1.
        if (target3Lat == 0.0) {
            if (target3Shown) {
                target3Marker.remove();
                target3Shown = false;
            }
        } else {
            LatLng target3Pos = new LatLng(target3Lat, target3Lon);
            if (target3Shown) {
                target3Marker.setPosition(target3Pos);
                target3Marker.setIcon(BitmapDescriptorFactory.fromResource(SoundPlayer.markerIcon(
                        mapLat, mapLon, target3Lat, target3Lon, target3Vert, ownAltitude, target3Alt)));
                target3Marker.setRotation(360f);
            } else {
                String vertical = target3Vert == 2 ? "Descending" : target3Vert == 1 ? "Climbing" : "Leveled";
                String snippet = "Altitude: " + target3Alt + "Ft / " + vertical;
                target3Marker = googleMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(SoundPlayer.markerIcon(
                                mapLat, mapLon, target3Lat, target3Lon, target3Vert, ownAltitude, target3Alt)))
                        .position(target3Pos)
                        .rotation(360f)
                        .title(target3Label)
                        .snippet(snippet)
                        .flat(false));
                target3Shown = true;
            }
        }

        // Slot 4, handled exactly as slot 1.
        if (target4Lat == 0.0) {
            if (target4Shown) {
                target4Marker.remove();
                target4Shown = false;
            }
        } else {
            LatLng target4Pos = new LatLng(target4Lat, target4Lon);
            if (target4Shown) {
                target4Marker.setPosition(target4Pos);
                target4Marker.setIcon(BitmapDescriptorFactory.fromResource(SoundPlayer.markerIcon(
                        mapLat, mapLon, target4Lat, target4Lon, target4Vert, ownAltitude, target4Alt)));
                target4Marker.setRotation(360f);
            } else {
                String vertical = target4Vert == 2 ? "Descending" : target4Vert == 1 ? "Climbing" : "Leveled";
                String snippet = "Altitude: " + target4Alt + "Ft / " + vertical;
                target4Marker = googleMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(SoundPlayer.markerIcon(
                                mapLat, mapLon, target4Lat, target4Lon, target4Vert, ownAltitude, target4Alt)))
                        .position(target4Pos)
                        .rotation(360f)
                        .title(target4Label)
                        .snippet(snippet)
                        .flat(false));
                target4Shown = true;
            }
        }

        // Slot 5, handled exactly as slot 1.
        if (target5Lat == 0.0) {
            if (target5Shown) {
                target5Marker.remove();
                target5Shown = false;
            }
        } else {
            LatLng target5Pos = new LatLng(target5Lat, target5Lon);
            if (target5Shown) {
                target5Marker.setPosition(target5Pos);
                target5Marker.setIcon(BitmapDescriptorFactory.fromResource(SoundPlayer.markerIcon(
                        mapLat, mapLon, target5Lat, target5Lon, target5Vert, ownAltitude, target5Alt)));
                target5Marker.setRotation(360f);
            } else {
                String vertical = target5Vert == 2 ? "Descending" : target5Vert == 1 ? "Climbing" : "Leveled";
                String snippet = "Altitude: " + target5Alt + "Ft / " + vertical;
                target5Marker = googleMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(SoundPlayer.markerIcon(
                                mapLat, mapLon, target5Lat, target5Lon, target5Vert, ownAltitude, target5Alt)))
                        .position(target5Pos)
                        .rotation(360f)
                        .title(target5Label)
                        .snippet(snippet)
                        .flat(false));
                target5Shown = true;
            }
        }

        // Slot 6, handled exactly as slot 1.
        if (target6Lat == 0.0) {
            if (target6Shown) {
                target6Marker.remove();
                target6Shown = false;
            }
        } else {
            LatLng target6Pos = new LatLng(target6Lat, target6Lon);
            if (target6Shown) {
                target6Marker.setPosition(target6Pos);
                target6Marker.setIcon(BitmapDescriptorFactory.fromResource(SoundPlayer.markerIcon(
                        mapLat, mapLon, target6Lat, target6Lon, target6Vert, ownAltitude, target6Alt)));
                target6Marker.setRotation(360f);
            } else {
                String vertical = target6Vert == 2 ? "Descending" : target6Vert == 1 ? "Climbing" : "Leveled";
                String snippet = "Altitude: " + target6Alt + "Ft / " + vertical;
                target6Marker = googleMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(SoundPlayer.markerIcon(
                                mapLat, mapLon, target6Lat, target6Lon, target6Vert, ownAltitude, target6Alt)))
                        .position(target6Pos)
                        .rotation(360f)
                        .title(target6Label)
                        .snippet(snippet)
                        .flat(false));
                target6Shown = true;
            }
        }

        // Slot 7, handled exactly as slot 1.
        if (target7Lat == 0.0) {
            if (target7Shown) {
                target7Marker.remove();
                target7Shown = false;
            }
        } else {
            LatLng target7Pos = new LatLng(target7Lat, target7Lon);
            if (target7Shown) {
                target7Marker.setPosition(target7Pos);
                target7Marker.setIcon(BitmapDescriptorFactory.fromResource(SoundPlayer.markerIcon(
                        mapLat, mapLon, target7Lat, target7Lon, target7Vert, ownAltitude, target7Alt)));
                target7Marker.setRotation(360f);
            } else {
                String vertical = target7Vert == 2 ? "Descending" : target7Vert == 1 ? "Climbing" : "Leveled";
                String snippet = "Altitude: " + target7Alt + "Ft / " + vertical;
                target7Marker = googleMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(SoundPlayer.markerIcon(
                                mapLat, mapLon, target7Lat, target7Lon, target7Vert, ownAltitude, target7Alt)))
                        .position(target7Pos)
                        .rotation(360f)
                        .title(target7Label)
                        .snippet(snippet)
                        .flat(false));
                target7Shown = true;
            }
        }

        // Slot 8, handled exactly as slot 1.
        if (target8Lat == 0.0) {
            if (target8Shown) {
                target8Marker.remove();
                target8Shown = false;
            }
        } else {
            LatLng target8Pos = new LatLng(target8Lat, target8Lon);
            if (target8Shown) {
                target8Marker.setPosition(target8Pos);
                target8Marker.setIcon(BitmapDescriptorFactory.fromResource(SoundPlayer.markerIcon(
                        mapLat, mapLon, target8Lat, target8Lon, target8Vert, ownAltitude, target8Alt)));
                target8Marker.setRotation(360f);
            } else {
                String vertical = target8Vert == 2 ? "Descending" : target8Vert == 1 ? "Climbing" : "Leveled";
                String snippet = "Altitude: " + target8Alt + "Ft / " + vertical;
                target8Marker = googleMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(SoundPlayer.markerIcon(
                                mapLat, mapLon, target8Lat, target8Lon, target8Vert, ownAltitude, target8Alt)))
                        .position(target8Pos)
                        .rotation(360f)
                        .title(target8Label)
                        .snippet(snippet)
                        .flat(false));
                target8Shown = true;
            }
        }

        // Slot 9, handled exactly as slot 1.
        if (target9Lat == 0.0) {
            if (target9Shown) {
                target9Marker.remove();
                target9Shown = false;
            }
        } else {
            LatLng target9Pos = new LatLng(target9Lat, target9Lon);
            if (target9Shown) {
                target9Marker.setPosition(target9Pos);
                target9Marker.setIcon(BitmapDescriptorFactory.fromResource(SoundPlayer.markerIcon(
                        mapLat, mapLon, target9Lat, target9Lon, target9Vert, ownAltitude, target9Alt)));
                target9Marker.setRotation(360f);
            } else {
                String vertical = target9Vert == 2 ? "Descending" : target9Vert == 1 ? "Climbing" : "Leveled";
                String snippet = "Altitude: " + target9Alt + "Ft / " + vertical;
                target9Marker = googleMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(SoundPlayer.markerIcon(
                                mapLat, mapLon, target9Lat, target9Lon, target9Vert, ownAltitude, target9Alt)))
                        .position(target9Pos)
                        .rotation(360f)
                        .title(target9Label)
                        .snippet(snippet)
                        .flat(false));
                target9Shown = true;
            }
        }

        // Slot 10, handled exactly as slot 1.
        if (target10Lat == 0.0) {
            if (target10Shown) {
                target10Marker.remove();
                target10Shown = false;
            }
        } else {
            LatLng target10Pos = new LatLng(target10Lat, target10Lon);
            if (target10Shown) {
                target10Marker.setPosition(target10Pos);
                target10Marker.setIcon(BitmapDescriptorFactory.fromResource(SoundPlayer.markerIcon(
                        mapLat, mapLon, target10Lat, target10Lon, target10Vert, ownAltitude, target10Alt)));
                target10Marker.setRotation(360f);
            } else {
                String vertical = target10Vert == 2 ? "Descending" : target10Vert == 1 ? "Climbing" : "Leveled";
                String snippet = "Altitude: " + target10Alt + "Ft / " + vertical;
                target10Marker = googleMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(SoundPlayer.markerIcon(
                                mapLat, mapLon, target10Lat, target10Lon, target10Vert, ownAltitude, target10Alt)))
                        .position(target10Pos)
                        .rotation(360f)
                        .title(target10Label)
                        .snippet(snippet)
                        .flat(false));
                target10Shown = true;
            }
        }

        // Slot 11, handled exactly as slot 1.
        if (target11Lat == 0.0) {
            if (target11Shown) {
                target11Marker.remove();
                target11Shown = false;
            }
        } else {
            LatLng target11Pos = new LatLng(target11Lat, target11Lon);
            if (target11Shown) {
                target11Marker.setPosition(target11Pos);
                target11Marker.setIcon(BitmapDescriptorFactory.fromResource(SoundPlayer.markerIcon(
                        mapLat, mapLon, target11Lat, target11Lon, target11Vert, ownAltitude, target11Alt)));
                target11Marker.setRotation(360f);
            } else {
                String vertical = target11Vert == 2 ? "Descending" : target11Vert == 1 ? "Climbing" : "Leveled";
                String snippet = "Altitude: " + target11Alt + "Ft / " + vertical;
                target11Marker = googleMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(SoundPlayer.markerIcon(
                                mapLat, mapLon, target11Lat, target11Lon, target11Vert, ownAltitude, target11Alt)))
                        .position(target11Pos)
                        .rotation(360f)
                        .title(target11Label)
                        .snippet(snippet)
                        .flat(false));
                target11Shown = true;
            }
        }

        // Slot 12, handled exactly as slot 1.
        if (target12Lat == 0.0) {
            if (target12Shown) {
                target12Marker.remove();
                target12Shown = false;
            }
        } else {
            LatLng target12Pos = new LatLng(target12Lat, target12Lon);
            if (target12Shown) {
                target12Marker.setPosition(target12Pos);
                target12Marker.setIcon(BitmapDescriptorFactory.fromResource(SoundPlayer.markerIcon(
                        mapLat, mapLon, target12Lat, target12Lon, target12Vert, ownAltitude, target12Alt)));
                target12Marker.setRotation(360f);
            } else {
                String vertical = target12Vert == 2 ? "Descending" : target12Vert == 1 ? "Climbing" : "Leveled";
                String snippet = "Altitude: " + target12Alt + "Ft / " + vertical;
                target12Marker = googleMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(SoundPlayer.markerIcon(
                                mapLat, mapLon, target12Lat, target12Lon, target12Vert, ownAltitude, target12Alt)))
                        .position(target12Pos)
                        .rotation(360f)
                        .title(target12Label)
                        .snippet(snippet)
                        .flat(false));
                target12Shown = true;
            }
        }

        // Slot 13, handled exactly as slot 1.
        if (target13Lat == 0.0) {
            if (target13Shown) {
                target13Marker.remove();
                target13Shown = false;
            }
        } else {
            LatLng target13Pos = new LatLng(target13Lat, target13Lon);
            if (target13Shown) {
                target13Marker.setPosition(target13Pos);
                target13Marker.setIcon(BitmapDescriptorFactory.fromResource(SoundPlayer.markerIcon(
                        mapLat, mapLon, target13Lat, target13Lon, target13Vert, ownAltitude, target13Alt)));
                target13Marker.setRotation(360f);
            } else {
                String vertical = target13Vert == 2 ? "Descending" : target13Vert == 1 ? "Climbing" : "Leveled";
                String snippet = "Altitude: " + target13Alt + "Ft / " + vertical;
                target13Marker = googleMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(SoundPlayer.markerIcon(
                                mapLat, mapLon, target13Lat, target13Lon, target13Vert, ownAltitude, target13Alt)))
                        .position(target13Pos)
                        .rotation(360f)
                        .title(target13Label)
                        .snippet(snippet)
                        .flat(false));
                target13Shown = true;
            }
        }

        // Slot 14, handled exactly as slot 1.
        if (target14Lat == 0.0) {
            if (target14Shown) {
                target14Marker.remove();
                target14Shown = false;
            }
        } else {
            LatLng target14Pos = new LatLng(target14Lat, target14Lon);
            if (target14Shown) {
                target14Marker.setPosition(target14Pos);
                target14Marker.setIcon(BitmapDescriptorFactory.fromResource(SoundPlayer.markerIcon(
                        mapLat, mapLon, target14Lat, target14Lon, target14Vert, ownAltitude, target14Alt)));
                target14Marker.setRotation(360f);
            } else {
                String vertical = target14Vert == 2 ? "Descending" : target14Vert == 1 ? "Climbing" : "Leveled";
                String snippet = "Altitude: " + target14Alt + "Ft / " + vertical;
                target14Marker = googleMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(SoundPlayer.markerIcon(
                                mapLat, mapLon, target14Lat, target14Lon, target14Vert, ownAltitude, target14Alt)))
                        .position(target14Pos)
                        .rotation(360f)
                        .title(target14Label)
                        .snippet(snippet)
                        .flat(false));
                target14Shown = true;
            }
        }

        // Slot 15, the last of the fifteen that handleServerData fills from each record.
        if (target15Lat == 0.0) {
            if (target15Shown) {
                target15Marker.remove();
                target15Shown = false;
            }
        } else {
            LatLng target15Pos = new LatLng(target15Lat, target15Lon);
            if (target15Shown) {
                target15Marker.setPosition(target15Pos);
                target15Marker.setIcon(BitmapDescriptorFactory.fromResource(SoundPlayer.markerIcon(
                        mapLat, mapLon, target15Lat, target15Lon, target15Vert, ownAltitude, target15Alt)));
                target15Marker.setRotation(360f);
            } else {
                String vertical = target15Vert == 2 ? "Descending" : target15Vert == 1 ? "Climbing" : "Leveled";
                String snippet = "Altitude: " + target15Alt + "Ft / " + vertical;
                target15Marker = googleMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(SoundPlayer.markerIcon(
                                mapLat, mapLon, target15Lat, target15Lon, target15Vert, ownAltitude, target15Alt)))
                        .position(target15Pos)
                        .rotation(360f)
                        .title(target15Label)
                        .snippet(snippet)
                        .flat(false));
                target15Shown = true;
            }
        }
    }

    /**
     * Draws the two characters of selectedWaypoint as the wind digits plus a knots image. For "07"
     * it shows 0, 7 and kt. Both characters must be decimal digits, or Integer.parseInt throws.
     */
    private void updateVtsDigits() {
        int hundreds = Integer.parseInt(selectedWaypoint.substring(0,1));
        int tens = Integer.parseInt(selectedWaypoint.substring(1,2));

        // The test is the reverse of the one in updateRadAltDigits: white digits here for types 3
        // and 4, red in the else branch for types 1 and 2, so both readouts use the same colour
        // for a given map type.
        if (mapType != 1 && mapType != 2) {

            switch (hundreds) {
                case 0:
                    vtsDigit1.setImageResource(R.drawable.num_blancos_00);
                    break;
                case 1:
                    vtsDigit1.setImageResource(R.drawable.num_blancos_01);
                    break;
                case 2:
                    vtsDigit1.setImageResource(R.drawable.num_blancos_02);
                    break;
                case 3:
                    vtsDigit1.setImageResource(R.drawable.num_blancos_03);
                    break;
                case 4:
                    vtsDigit1.setImageResource(R.drawable.num_blancos_04);
                    break;
                case 5:
                    vtsDigit1.setImageResource(R.drawable.num_blancos_05);
                    break;
                case 6:
                    vtsDigit1.setImageResource(R.drawable.num_blancos_06);
                    break;
                case 7:
                    vtsDigit1.setImageResource(R.drawable.num_blancos_07);
                    break;
                case 8:
                    vtsDigit1.setImageResource(R.drawable.num_blancos_08);
                    break;
                case 9:
                    vtsDigit1.setImageResource(R.drawable.num_blancos_09);
                    break;
            }
            switch (tens) {
                case 0:
                    vtsDigit2.setImageResource(R.drawable.num_blancos_00);
                    break;
                case 1:
                    vtsDigit2.setImageResource(R.drawable.num_blancos_01);
                    break;
                case 2:
                    vtsDigit2.setImageResource(R.drawable.num_blancos_02);
                    break;
                case 3:
                    vtsDigit2.setImageResource(R.drawable.num_blancos_03);
                    break;
                case 4:
                    vtsDigit2.setImageResource(R.drawable.num_blancos_04);
                    break;
                case 5:
                    vtsDigit2.setImageResource(R.drawable.num_blancos_05);
                    break;
                case 6:
                    vtsDigit2.setImageResource(R.drawable.num_blancos_06);
                    break;
                case 7:
                    vtsDigit2.setImageResource(R.drawable.num_blancos_07);
                    break;
                case 8:
                    vtsDigit2.setImageResource(R.drawable.num_blancos_08);
                    break;
                case 9:
                    vtsDigit2.setImageResource(R.drawable.num_blancos_09);
                    break;
            }
            vtsDigit3.setImageResource(R.drawable.num_blancos_kt);

        } else {

            switch (hundreds) {
                case 0:
                    vtsDigit1.setImageResource(R.drawable.num_rojos_00);
                    break;
                case 1:
                    vtsDigit1.setImageResource(R.drawable.num_rojos_01);
                    break;
                case 2:
                    vtsDigit1.setImageResource(R.drawable.num_rojos_02);
                    break;
                case 3:
                    vtsDigit1.setImageResource(R.drawable.num_rojos_03);
                    break;
                case 4:
                    vtsDigit1.setImageResource(R.drawable.num_rojos_04);
                    break;
                case 5:
                    vtsDigit1.setImageResource(R.drawable.num_rojos_05);
                    break;
                case 6:
                    vtsDigit1.setImageResource(R.drawable.num_rojos_06);
                    break;
                case 7:
                    vtsDigit1.setImageResource(R.drawable.num_rojos_07);
                    break;
                case 8:
                    vtsDigit1.setImageResource(R.drawable.num_rojos_08);
                    break;
                case 9:
                    vtsDigit1.setImageResource(R.drawable.num_rojos_09);
                    break;
            }
            switch (tens) {
                case 0:
                    vtsDigit2.setImageResource(R.drawable.num_rojos_00);
                    break;
                case 1:
                    vtsDigit2.setImageResource(R.drawable.num_rojos_01);
                    break;
                case 2:
                    vtsDigit2.setImageResource(R.drawable.num_rojos_02);
                    break;
                case 3:
                    vtsDigit2.setImageResource(R.drawable.num_rojos_03);
                    break;
                case 4:
                    vtsDigit2.setImageResource(R.drawable.num_rojos_04);
                    break;
                case 5:
                    vtsDigit2.setImageResource(R.drawable.num_rojos_05);
                    break;
                case 6:
                    vtsDigit2.setImageResource(R.drawable.num_rojos_06);
                    break;
                case 7:
                    vtsDigit2.setImageResource(R.drawable.num_rojos_07);
                    break;
                case 8:
                    vtsDigit2.setImageResource(R.drawable.num_rojos_08);
                    break;
                case 9:
                    vtsDigit2.setImageResource(R.drawable.num_rojos_09);
                    break;
            }

            vtsDigit3.setImageResource(R.drawable.num_rojos_kt);
        }
    }

    /**
     * Restores the camera and the map type buttons from saved state. The position, bearing and
     * zoom are those updatePlanePosition stored on the last record, so the map reopens where it
     * was; with nothing stored it uses the defaults given here and zoom 14.
     */
    private void updateMapView() {

        mapZoom = prefs.getFloat("MapZoom", 14.0F);
        float bearing = prefs.getFloat("MapBearing", 0f);
        float lat = prefs.getFloat("MapLat", 37.1871f);
        float lon = prefs.getFloat("MapLon", -3.7773f);

        // Outside track-up mode the saved bearing is ignored and the camera points north, because
        // 360 degrees equals 0.
        if (trackType != 1) {
            bearing = 360f;
        }

        CameraPosition cameraPosition = CameraPosition.builder()
                .target(new LatLng(lat, lon))
                .zoom(mapZoom)
                .bearing(bearing)
                .build();

        // The arc turns opposite to the camera so it stays aligned with the map: a bearing of 90
        // rotates it to -90.
        arcoMapa.setRotation(-bearing);
        // A 10 ms animation moves the camera almost at once; no callback is needed because nothing
        // waits for it to finish.
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition),
                10,
                null);

        // mapType and the value passed to googleMap.setMapType use different numbering: type 2
        // passes 3 and type 3 passes 2. The four setMap* handlers repeat this table and must stay
        // in step with it.
        switch (mapType) {
            // In the GoogleMap library types 1, 2, 3 and 4 are normal, satellite, terrain and
            // hybrid, hence the crossed values for cases 2 and 3. A mapType outside 1 to 4 leaves
            // the map and buttons unchanged.
            case 1:
                googleMap.setMapType(1);
                butMapNor.setImageResource(R.drawable.map_nor_on);
                butMapTer.setImageResource(R.drawable.map_ter_off);
                butMapSat.setImageResource(R.drawable.map_sat_off);
                butMapHyb.setImageResource(R.drawable.map_hyb_off);
                arcoMapa.setImageResource(R.drawable.arco_mapa_nor);
                needleVientos.setImageResource(R.drawable.needle_vientos_map_nor);
                break;
            case 2:
                googleMap.setMapType(3);
                butMapNor.setImageResource(R.drawable.map_nor_off);
                butMapTer.setImageResource(R.drawable.map_ter_on);
                butMapSat.setImageResource(R.drawable.map_sat_off);
                butMapHyb.setImageResource(R.drawable.map_hyb_off);
                arcoMapa.setImageResource(R.drawable.arco_mapa_nor);
                needleVientos.setImageResource(R.drawable.needle_vientos_map_nor);
                break;
            case 3:
                googleMap.setMapType(2);
                butMapNor.setImageResource(R.drawable.map_nor_off);
                butMapTer.setImageResource(R.drawable.map_ter_off);
                butMapSat.setImageResource(R.drawable.map_sat_on);
                butMapHyb.setImageResource(R.drawable.map_hyb_off);
                // Satellite and hybrid switch the arc and wind needle to their _sat drawings;
                // normal and terrain use the _nor drawings.
                arcoMapa.setImageResource(R.drawable.arco_mapa_sat);
                needleVientos.setImageResource(R.drawable.needle_vientos_map_sat);
                break;
            case 4:
                googleMap.setMapType(4);
                butMapNor.setImageResource(R.drawable.map_nor_off);
                butMapTer.setImageResource(R.drawable.map_ter_off);
                butMapSat.setImageResource(R.drawable.map_sat_off);
                butMapHyb.setImageResource(R.drawable.map_hyb_on);
                arcoMapa.setImageResource(R.drawable.arco_mapa_sat);
                needleVientos.setImageResource(R.drawable.needle_vientos_map_sat);
                break;
        }
    }

    private void initDatabase() {
        // Registers the database helper with DatabaseManager; loadFlightPlan and checkTrialCycle
        // call getInstance later, so this must run first in onViewCreated.
        DatabaseManager.initializeInstance(new NavDatabaseHelper(requireActivity()));
    }

    /**
     * Like the other three Dat toggles: plays a sound, flips the flag, swaps the button image and
     * saves the flag. The altitude digits themselves change on the next record, when updateRadAlt
     * reads the flag again.
     */
    private void toggleDatAlt(View v) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_change);
        SharedPreferences.Editor editor = prefs.edit();
        if (datAltOn) {
            datAltOn = false;
            butDatAlt.setImageResource(R.drawable.dat_alt_off);
        } else {
            datAltOn = true;
            butDatAlt.setImageResource(R.drawable.dat_alt_on);
        }
        // apply writes the preference in the background; loadPreferences reads the same key the
        // next time a view is created.
        editor.putBoolean("isDatAlt", datAltOn);
        editor.apply();

    }

    /**
     * Turning traffic off does not remove markers here; on the next record updateTraffic zeroes
     * all target latitudes and updateAircraftMarkers removes every shown marker.
     */
    private void toggleDatTrf(View v) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_change);
        SharedPreferences.Editor editor = prefs.edit();
        if (datTrfOn) {
            datTrfOn = false;
            butDatTrf.setImageResource(R.drawable.dat_trf_off);
        } else {
            datTrfOn = true;
            butDatTrf.setImageResource(R.drawable.dat_trf_on);
        }
        editor.putBoolean("isDatTrf", datTrfOn);
        editor.apply();
    }

    /**
     * Unlike the altitude and traffic toggles, the arc is shown or hidden immediately.
     */
    private void toggleDatArc(View v) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_change);
        SharedPreferences.Editor editor = prefs.edit();
        if (datArcOn) {
            datArcOn = false;
            butDatArc.setImageResource(R.drawable.dat_arc_off);
            arcoMapa.setVisibility(View.INVISIBLE);
        } else {
            datArcOn = true;
            butDatArc.setImageResource(R.drawable.dat_arc_on);
            arcoMapa.setVisibility(View.VISIBLE);
        }
        editor.putBoolean("isDatArc", datArcOn);
        editor.apply();
    }

    /**
     * The needle is shown or hidden at once; the wind digits switch to the off images or back to
     * digits on the next record through updateWind.
     */
    private void toggleDatVds(View v) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_change);
        SharedPreferences.Editor editor = prefs.edit();
        if (datVdsOn) {
            datVdsOn = false;
            butDatVds.setImageResource(R.drawable.dat_vds_off);
            needleVientos.setVisibility(View.INVISIBLE);
        } else {
            datVdsOn = true;
            butDatVds.setImageResource(R.drawable.dat_vds_on);
            needleVientos.setVisibility(View.VISIBLE);
        }
        editor.putBoolean("isDatVds", datVdsOn);
        editor.apply();
    }

    /**
     * Each of the four map type handlers sets the GoogleMap type, lights one button, picks the arc
     * and needle drawings, and stores mapType, which also chooses the digit colour on the next
     * record.
     */
    private void setMapNormal(View v) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_change);
        googleMap.setMapType(1);
        butMapNor.setImageResource(R.drawable.map_nor_on);
        butMapTer.setImageResource(R.drawable.map_ter_off);
        butMapSat.setImageResource(R.drawable.map_sat_off);
        butMapHyb.setImageResource(R.drawable.map_hyb_off);
        arcoMapa.setImageResource(R.drawable.arco_mapa_nor);
        needleVientos.setImageResource(R.drawable.needle_vientos_map_nor);

        mapType = 1;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("mMapType", mapType);
        editor.apply();
    }

    /**
     * mapType 2 is saved while the map gets type 3, matching the table in updateMapView.
     */
    private void setMapTerrain(View v) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_change);
        googleMap.setMapType(3);
        butMapNor.setImageResource(R.drawable.map_nor_off);
        butMapTer.setImageResource(R.drawable.map_ter_on);
        butMapSat.setImageResource(R.drawable.map_sat_off);
        butMapHyb.setImageResource(R.drawable.map_hyb_off);
        arcoMapa.setImageResource(R.drawable.arco_mapa_nor);
        needleVientos.setImageResource(R.drawable.needle_vientos_map_nor);
        mapType = 2;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("mMapType", mapType);
        editor.apply();

    }

    /**
     * mapType 3 is saved while the map gets type 2, matching the table in updateMapView.
     */
    private void setMapSatellite(View v) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_change);
        googleMap.setMapType(2);
        butMapNor.setImageResource(R.drawable.map_nor_off);
        butMapTer.setImageResource(R.drawable.map_ter_off);
        butMapSat.setImageResource(R.drawable.map_sat_on);
        butMapHyb.setImageResource(R.drawable.map_hyb_off);
        arcoMapa.setImageResource(R.drawable.arco_mapa_sat);
        needleVientos.setImageResource(R.drawable.needle_vientos_map_sat);
        mapType = 3;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("mMapType", mapType);
        editor.apply();

    }

    private void setMapHybrid(View v) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_change);
        googleMap.setMapType(4);
        butMapNor.setImageResource(R.drawable.map_nor_off);
        butMapTer.setImageResource(R.drawable.map_ter_off);
        butMapSat.setImageResource(R.drawable.map_sat_off);
        butMapHyb.setImageResource(R.drawable.map_hyb_on);
        arcoMapa.setImageResource(R.drawable.arco_mapa_sat);
        needleVientos.setImageResource(R.drawable.needle_vientos_map_sat);
        mapType = 4;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("mMapType", mapType);
        editor.apply();

    }

    /**
     * Only flips and saves the mode; the camera bearing and tilt change on the next record in
     * updatePlanePosition. Any value other than 0 turns into 0.
     */
    private void toggleTrackUp(View v) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_change);
        SharedPreferences.Editor editor = prefs.edit();
        if (trackType == 0) {
            trackType = 1;
            butMapHdg.setImageResource(R.drawable.map_hdg_on);
        } else {
            trackType = 0;
            butMapHdg.setImageResource(R.drawable.map_hdg_off);
        }
        editor.putInt("mTrkType", trackType);
        editor.apply();

    }

    /**
     * Only flips and saves the mode; the camera starts or stops following the aircraft on the next
     * record. Any value other than 0 turns into 0.
     */
    private void toggleCenterMap(View v) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_change);
        SharedPreferences.Editor editor = prefs.edit();
        if (centerType == 0) {
            centerType = 1;
            butMapCen.setImageResource(R.drawable.map_cen_on);
        } else {
            centerType = 0;
            butMapCen.setImageResource(R.drawable.map_cen_off);
        }
        editor.putInt("mCenType", centerType);
        editor.apply();

    }

    /**
     * Each page button follows the same order: the flag is set first so replies already queued are
     * dropped by the handler, then the thread is interrupted so its sleep ends and it returns, and
     * only then is the page requested with the current status.
     */
    private void onPanClick(View v) {
        stopPolling = true;
        if (pollThread != null) pollThread.interrupt();
        callback.onPageSelected("PAN", status);
    }

    /**
     * Same stop-and-hand-over order as onPanClick, for the COM page.
     */
    private void onComClick(View v) {
        stopPolling = true;
        if (pollThread != null) pollThread.interrupt();
        callback.onPageSelected("COM", status);
    }


    /**
     * Same stop-and-hand-over order as onPanClick, for the HSI page.
     */
    private void onHsiClick(View v) {
        stopPolling = true;
        if (pollThread != null) pollThread.interrupt();
        callback.onPageSelected("HSI", status);
    }

    /**
     * Same stop-and-hand-over order as onPanClick, for the PFD page.
     */
    private void onPfdClick(View v) {
        stopPolling = true;
        if (pollThread != null) pollThread.interrupt();
        callback.onPageSelected("PFD", status);
    }


    /**
     * Same stop-and-hand-over order as onPanClick, for the FGP page.
     */
    private void onFgpClick(View v) {
        stopPolling = true;
        if (pollThread != null) pollThread.interrupt();
        callback.onPageSelected("FGP", status);
    }


    /**
     * Same stop-and-hand-over order as onPanClick, for the FMS page.
     */
    private void onFmsClick(View v) {
        stopPolling = true;
        if (pollThread != null) pollThread.interrupt();
        callback.onPageSelected("FMS", status);
    }

    /**
     * Closes the error dialog and asks for the COM page; status was set to 2 before the dialog was
     * shown, so 2 is what the activity receives.
     */
    private void onErrorDialogOk(AlertDialog dialog, View view) {
        dialog.cancel();
        callback.onPageSelected("COM", status);
    }

    private void clearFmsDisplay() {
        SoundPlayer.showCharacter(" ", "abc_fms_blanco", lin1ViaDig01);
        SoundPlayer.showCharacter(" ", "abc_fms_blanco", lin1ViaDig02);
        SoundPlayer.showCharacter(" ", "abc_fms_blanco", lin1ViaDig03);
        SoundPlayer.showCharacter(" ", "abc_fms_blanco", lin1ViaDig04);
        SoundPlayer.showCharacter(" ", "abc_fms_blanco", lin1ViaDig05);
        SoundPlayer.showCharacter(" ", "abc_fms_blanco", lin1ViaDig06);
        SoundPlayer.showCharacter(" ", "abc_fms_blanco", lin1BrgDig01);
        SoundPlayer.showCharacter(" ", "abc_fms_blanco", lin1BrgDig02);
        SoundPlayer.showCharacter(" ", "abc_fms_blanco", lin1BrgDig03);
        SoundPlayer.showCharacter(" ", "abc_fms_blanco", lin1BrgDig04);
        SoundPlayer.showCharacter(" ", "abc_fms_blanco", lin1DisDig01);
        SoundPlayer.showCharacter(" ", "abc_fms_blanco", lin1DisDig02);
        SoundPlayer.showCharacter(" ", "abc_fms_blanco", lin1DisDig03);
        SoundPlayer.showCharacter(" ", "abc_fms_blanco", lin1DisDig04);
        SoundPlayer.showCharacter(" ", "abc_fms_blanco", lin1DisDig05);
        SoundPlayer.showCharacter(" ", "abc_fms_blanco", lin1DisDig01);
        SoundPlayer.showCharacter(" ", "abc_fms_blanco", lin1DisDig02);
        SoundPlayer.showCharacter(" ", "abc_fms_blanco", lin1DisDig03);
        SoundPlayer.showCharacter(" ", "abc_fms_blanco", lin1DisDig04);
        SoundPlayer.showCharacter(" ", "abc_fms_blanco", lin1DisDig05);
        SoundPlayer.showCharacter(" ", "abc_fms_blanco", lin1EteDig01);
        SoundPlayer.showCharacter(" ", "abc_fms_blanco", lin1EteDig02);
        SoundPlayer.showCharacter(" ", "abc_fms_blanco", lin1EteDig03);
        SoundPlayer.showCharacter(" ", "abc_fms_blanco", lin1EteDig04);
        SoundPlayer.showCharacter(" ", "abc_fms_blanco", lin1EteDig05);
        SoundPlayer.showCharacter(" ", "abc_fms_blanco", lin1ToDig01);
        SoundPlayer.showCharacter(" ", "abc_fms_blanco", lin1ToDig02);
        SoundPlayer.showCharacter(" ", "abc_fms_blanco", lin1ToDig03);
        SoundPlayer.showCharacter(" ", "abc_fms_blanco", lin1ToDig04);
        SoundPlayer.showCharacter(" ", "abc_fms_blanco", lin1ToDig05);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin2ViaDig01);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin2ViaDig02);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin2ViaDig03);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin2ViaDig04);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin2ViaDig05);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin2ViaDig06);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin2BrgDig01);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin2BrgDig02);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin2BrgDig03);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin2BrgDig04);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin2DisDig01);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin2DisDig02);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin2DisDig03);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin2DisDig04);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin2DisDig05);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin2DisDig01);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin2DisDig02);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin2DisDig03);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin2DisDig04);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin2DisDig05);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin2EteDig01);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin2EteDig02);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin2EteDig03);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin2EteDig04);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin2EteDig05);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin2ToDig01);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin2ToDig02);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin2ToDig03);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin2ToDig04);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin2ToDig05);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin3ViaDig01);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin3ViaDig02);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin3ViaDig03);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin3ViaDig04);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin3ViaDig05);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin3ViaDig06);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin3BrgDig01);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin3BrgDig02);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin3BrgDig03);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin3BrgDig04);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin3DisDig01);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin3DisDig02);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin3DisDig03);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin3DisDig04);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin3DisDig05);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin3DisDig01);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin3DisDig02);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin3DisDig03);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin3DisDig04);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin3DisDig05);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin3EteDig01);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin3EteDig02);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin3EteDig03);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin3EteDig04);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin3EteDig05);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin3ToDig01);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin3ToDig02);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin3ToDig03);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin3ToDig04);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin3ToDig05);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin4ViaDig01);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin4ViaDig02);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin4ViaDig03);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin4ViaDig04);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin4ViaDig05);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin4ViaDig06);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin4BrgDig01);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin4BrgDig02);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin4BrgDig03);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin4BrgDig04);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin4DisDig01);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin4DisDig02);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin4DisDig03);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin4DisDig04);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin4DisDig05);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin4DisDig01);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin4DisDig02);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin4DisDig03);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin4DisDig04);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin4DisDig05);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin4EteDig01);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin4EteDig02);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin4EteDig03);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin4EteDig04);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin4EteDig05);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin4ToDig01);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin4ToDig02);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin4ToDig03);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin4ToDig04);
        SoundPlayer.showCharacter(" ", "abc_fms_azul", lin4ToDig05);
    }

    /**
     * Requests one interstitial ad and keeps it in interstitialAd when it loads. The dismiss
     * callback calls this method again, so after each shown ad the next one is loaded.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest;
        if (personalizedAds) {
            adRequest = new AdRequest.Builder().build();
        } else {
            // request non-personalized ads
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        // The ad unit id comes from a string resource; the load result arrives later in one of the
        // two callbacks below.
        InterstitialAd.load(requireActivity(), getString(R.string.Intersticial_001), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // With no ad loaded, checkTrialCycle loads a new one instead of showing one when
                // the next cycle is due.
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // After the ad closes the reference is cleared and a new ad is requested,
                        // the trial alarm is rescheduled, and polling restarts with a new thread
                        // because checkTrialCycle interrupted the old one before showing the ad.
                        interstitialAd = null;
                        loadInterstitialAd();
                        SoundPlayer.rescheduleTrialAlarm(MapFragment.this.requireActivity());
                        // The flag is cleared before the thread starts, so its first pass already
                        // sends a request and the handler accepts the reply.
                        stopPolling = false;
                        pollThread = new PollThread();
                        pollThread.start();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Only the reference is cleared, so checkTrialCycle treats the ad as not
                        // loaded.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
            }
        });
    }

    /**
     * Looks up every view once; requireView throws if the view does not exist yet. onViewCreated
     * runs it before loadPreferences and applyLayoutSizes, which use these fields.
     */
    private void bindViews() {

        // The map lives in a child fragment, so it is found through the child fragment manager,
        // not the activity's.
        mapFragment = (SupportMapFragment)
                getChildFragmentManager().findFragmentById(R.id.Maps);

        pwrLayout   = requireView().findViewById(R.id.BtnPwrlayout);
        btnCom   = requireView().findViewById(R.id.BtnCom);
        btnPan  = requireView().findViewById(R.id.BtnPan);
        btnHsi   = requireView().findViewById(R.id.BtnHsi);
        btnPfd  = requireView().findViewById(R.id.BtnPfd);
        btnFlag  = requireView().findViewById(R.id.BtnFlag);
        btnFgp  = requireView().findViewById(R.id.BtnFgp);
        btnMap   = requireView().findViewById(R.id.BtnMap);
        btnFms  = requireView().findViewById(R.id.BtnFms);
        mapsLayout  = requireView().findViewById(R.id.Mapslayout);
        arcoMapa  = requireView().findViewById(R.id.ArcoMapa);
        vientosLayout  = requireView().findViewById(R.id.VientosLayout);
        needleVientos  = requireView().findViewById(R.id.NeedleVientos);
        vtsDigit1 = requireView().findViewById(R.id.VtsDigit1);
        vtsDigit2 = requireView().findViewById(R.id.VtsDigit2);
        vtsDigit3  = requireView().findViewById(R.id.VtsDigit3);
        radAlLayout  = requireView().findViewById(R.id.RadAlLayout);
        radAlDig01  = requireView().findViewById(R.id.RadAlDig01);
        radAlDig02  = requireView().findViewById(R.id.RadAlDig02);
        radAlDig03  = requireView().findViewById(R.id.RadAlDig03);
        radAlDig04  = requireView().findViewById(R.id.RadAlDig04);
        radAlDig05  = requireView().findViewById(R.id.RadAlDig05);
        radAlDig06  = requireView().findViewById(R.id.RadAlDig06);
        radAlDig07  = requireView().findViewById(R.id.RadAlDig07);
        nomFlPlanLayout  = requireView().findViewById(R.id.NomFlPlanLayout);
        nomFlPlanDig01  = requireView().findViewById(R.id.NomFlPlanDig01);
        nomFlPlanDig02  = requireView().findViewById(R.id.NomFlPlanDig02);
        nomFlPlanDig03  = requireView().findViewById(R.id.NomFlPlanDig03);
        nomFlPlanDig04  = requireView().findViewById(R.id.NomFlPlanDig04);
        nomFlPlanDig05  = requireView().findViewById(R.id.NomFlPlanDig05);
        nomFlPlanDig06  = requireView().findViewById(R.id.NomFlPlanDig06);
        nomFlPlanDig07  = requireView().findViewById(R.id.NomFlPlanDig07);
        nomFlPlanDig08  = requireView().findViewById(R.id.NomFlPlanDig08);
        nomFlPlanDig09  = requireView().findViewById(R.id.NomFlPlanDig09);
        nomFlPlanDig10  = requireView().findViewById(R.id.NomFlPlanDig10);
        nomFlPlanDig11  = requireView().findViewById(R.id.NomFlPlanDig11);
        nomFlPlanDig12  = requireView().findViewById(R.id.NomFlPlanDig12);
        mapButLayout  = requireView().findViewById(R.id.MapButlayout);
        butDatArc  = requireView().findViewById(R.id.ButDatArc);
        butDatVds  = requireView().findViewById(R.id.ButDatVds);
        butDatAlt  = requireView().findViewById(R.id.ButDatAlt);
        butDatTrf  = requireView().findViewById(R.id.ButDatTrf);
        butMapNor  = requireView().findViewById(R.id.ButMapNor);
        butMapTer  = requireView().findViewById(R.id.ButMapTer);
        butMapSat  = requireView().findViewById(R.id.ButMapSat);
        butMapHyb  = requireView().findViewById(R.id.ButMapHyb);
        butMapHdg  = requireView().findViewById(R.id.ButMapHdg);
        butMapCen  = requireView().findViewById(R.id.ButMapCen);
        btnMapEsp01  = requireView().findViewById(R.id.BtnMapEsp01);
        btnMapEsp02  = requireView().findViewById(R.id.BtnMapEsp02);
        btnMapEsp03  = requireView().findViewById(R.id.BtnMapEsp03);
        btnMapEsp04  = requireView().findViewById(R.id.BtnMapEsp04);
        btnMapEsp05  = requireView().findViewById(R.id.BtnMapEsp05);
        btnMapEsp06  = requireView().findViewById(R.id.BtnMapEsp06);
        btnMapEsp07  = requireView().findViewById(R.id.BtnMapEsp07);
        btnMapEsp08  = requireView().findViewById(R.id.BtnMapEsp08);
        btnMapEsp09  = requireView().findViewById(R.id.BtnMapEsp09);
        lin1ViaLayout  = requireView().findViewById(R.id.Lin1ViaLayout);
        lin1ViaDig01  = requireView().findViewById(R.id.Lin1ViaDig01);
        lin1ViaDig02  = requireView().findViewById(R.id.Lin1ViaDig02);
        lin1ViaDig03  = requireView().findViewById(R.id.Lin1ViaDig03);
        lin1ViaDig04  = requireView().findViewById(R.id.Lin1ViaDig04);
        lin1ViaDig05  = requireView().findViewById(R.id.Lin1ViaDig05);
        lin1ViaDig06  = requireView().findViewById(R.id.Lin1ViaDig06);
        lin1BrgLayout  = requireView().findViewById(R.id.Lin1BrgLayout);
        lin1BrgDig01  = requireView().findViewById(R.id.Lin1BrgDig01);
        lin1BrgDig02  = requireView().findViewById(R.id.Lin1BrgDig02);
        lin1BrgDig03  = requireView().findViewById(R.id.Lin1BrgDig03);
        lin1BrgDig04  = requireView().findViewById(R.id.Lin1BrgDig04);
        lin1DisLayout  = requireView().findViewById(R.id.Lin1DisLayout);
        lin1DisDig01  = requireView().findViewById(R.id.Lin1DisDig01);
        lin1DisDig02  = requireView().findViewById(R.id.Lin1DisDig02);
        lin1DisDig03  = requireView().findViewById(R.id.Lin1DisDig03);
        lin1DisDig04  = requireView().findViewById(R.id.Lin1DisDig04);
        lin1DisDig05  = requireView().findViewById(R.id.Lin1DisDig05);
        lin1EteLayout  = requireView().findViewById(R.id.Lin1EteLayout);
        lin1EteDig01  = requireView().findViewById(R.id.Lin1EteDig01);
        lin1EteDig02  = requireView().findViewById(R.id.Lin1EteDig02);
        lin1EteDig03  = requireView().findViewById(R.id.Lin1EteDig03);
        lin1EteDig04  = requireView().findViewById(R.id.Lin1EteDig04);
        lin1EteDig05  = requireView().findViewById(R.id.Lin1EteDig05);
        lin1ToLayout  = requireView().findViewById(R.id.Lin1ToLayout);
        lin1ToDig01  = requireView().findViewById(R.id.Lin1ToDig01);
        lin1ToDig02  = requireView().findViewById(R.id.Lin1ToDig02);
        lin1ToDig03  = requireView().findViewById(R.id.Lin1ToDig03);
        lin1ToDig04  = requireView().findViewById(R.id.Lin1ToDig04);
        lin1ToDig05  = requireView().findViewById(R.id.Lin1ToDig05);
        lin2ViaLayout  = requireView().findViewById(R.id.Lin2ViaLayout);
        lin2ViaDig01  = requireView().findViewById(R.id.Lin2ViaDig01);
        lin2ViaDig02  = requireView().findViewById(R.id.Lin2ViaDig02);
        lin2ViaDig03  = requireView().findViewById(R.id.Lin2ViaDig03);
        lin2ViaDig04  = requireView().findViewById(R.id.Lin2ViaDig04);
        lin2ViaDig05  = requireView().findViewById(R.id.Lin2ViaDig05);
        lin2ViaDig06  = requireView().findViewById(R.id.Lin2ViaDig06);
        lin2BrgLayout  = requireView().findViewById(R.id.Lin2BrgLayout);
        lin2BrgDig01  = requireView().findViewById(R.id.Lin2BrgDig01);
        lin2BrgDig02  = requireView().findViewById(R.id.Lin2BrgDig02);
        lin2BrgDig03  = requireView().findViewById(R.id.Lin2BrgDig03);
        lin2BrgDig04  = requireView().findViewById(R.id.Lin2BrgDig04);
        lin2DisLayout  = requireView().findViewById(R.id.Lin2DisLayout);
        lin2DisDig01  = requireView().findViewById(R.id.Lin2DisDig01);
        lin2DisDig02  = requireView().findViewById(R.id.Lin2DisDig02);
        lin2DisDig03  = requireView().findViewById(R.id.Lin2DisDig03);
        lin2DisDig04  = requireView().findViewById(R.id.Lin2DisDig04);
        lin2DisDig05  = requireView().findViewById(R.id.Lin2DisDig05);
        lin2EteLayout  = requireView().findViewById(R.id.Lin2EteLayout);
        lin2EteDig01  = requireView().findViewById(R.id.Lin2EteDig01);
        lin2EteDig02  = requireView().findViewById(R.id.Lin2EteDig02);
        lin2EteDig03  = requireView().findViewById(R.id.Lin2EteDig03);
        lin2EteDig04  = requireView().findViewById(R.id.Lin2EteDig04);
        lin2EteDig05  = requireView().findViewById(R.id.Lin2EteDig05);
        lin2ToLayout  = requireView().findViewById(R.id.Lin2ToLayout);
        lin2ToDig01  = requireView().findViewById(R.id.Lin2ToDig01);
        lin2ToDig02  = requireView().findViewById(R.id.Lin2ToDig02);
        lin2ToDig03  = requireView().findViewById(R.id.Lin2ToDig03);
        lin2ToDig04  = requireView().findViewById(R.id.Lin2ToDig04);
        lin2ToDig05  = requireView().findViewById(R.id.Lin2ToDig05);
        lin3ViaLayout  = requireView().findViewById(R.id.Lin3ViaLayout);
        lin3ViaDig01   = requireView().findViewById(R.id.Lin3ViaDig01);
        lin3ViaDig02  = requireView().findViewById(R.id.Lin3ViaDig02);
        lin3ViaDig03  = requireView().findViewById(R.id.Lin3ViaDig03);
        lin3ViaDig04  = requireView().findViewById(R.id.Lin3ViaDig04);
        lin3ViaDig05  = requireView().findViewById(R.id.Lin3ViaDig05);
        lin3ViaDig06  = requireView().findViewById(R.id.Lin3ViaDig06);
        lin3BrgLayout  = requireView().findViewById(R.id.Lin3BrgLayout);
        lin3BrgDig01  = requireView().findViewById(R.id.Lin3BrgDig01);
        lin3BrgDig02  = requireView().findViewById(R.id.Lin3BrgDig02);
        lin3BrgDig03  = requireView().findViewById(R.id.Lin3BrgDig03);
        lin3BrgDig04  = requireView().findViewById(R.id.Lin3BrgDig04);
        lin3DisLayout  = requireView().findViewById(R.id.Lin3DisLayout);
        lin3DisDig01  = requireView().findViewById(R.id.Lin3DisDig01);
        lin3DisDig02  = requireView().findViewById(R.id.Lin3DisDig02);
        lin3DisDig03  = requireView().findViewById(R.id.Lin3DisDig03);
        lin3DisDig04  = requireView().findViewById(R.id.Lin3DisDig04);
        lin3DisDig05  = requireView().findViewById(R.id.Lin3DisDig05);
        lin3EteLayout  = requireView().findViewById(R.id.Lin3EteLayout);
        lin3EteDig01  = requireView().findViewById(R.id.Lin3EteDig01);
        lin3EteDig02  = requireView().findViewById(R.id.Lin3EteDig02);
        lin3EteDig03  = requireView().findViewById(R.id.Lin3EteDig03);
        lin3EteDig04  = requireView().findViewById(R.id.Lin3EteDig04);
        lin3EteDig05  = requireView().findViewById(R.id.Lin3EteDig05);
        lin3ToLayout  = requireView().findViewById(R.id.Lin3ToLayout);
        lin3ToDig01  = requireView().findViewById(R.id.Lin3ToDig01);
        lin3ToDig02  = requireView().findViewById(R.id.Lin3ToDig02);
        lin3ToDig03  = requireView().findViewById(R.id.Lin3ToDig03);
        lin3ToDig04  = requireView().findViewById(R.id.Lin3ToDig04);
        lin3ToDig05  = requireView().findViewById(R.id.Lin3ToDig05);
        lin4ViaLayout  = requireView().findViewById(R.id.Lin4ViaLayout);
        lin4ViaDig01  = requireView().findViewById(R.id.Lin4ViaDig01);
        lin4ViaDig02  = requireView().findViewById(R.id.Lin4ViaDig02);
        lin4ViaDig03  = requireView().findViewById(R.id.Lin4ViaDig03);
        lin4ViaDig04  = requireView().findViewById(R.id.Lin4ViaDig04);
        lin4ViaDig05  = requireView().findViewById(R.id.Lin4ViaDig05);
        lin4ViaDig06  = requireView().findViewById(R.id.Lin4ViaDig06);
        lin4BrgLayout  = requireView().findViewById(R.id.Lin4BrgLayout);
        lin4BrgDig01  = requireView().findViewById(R.id.Lin4BrgDig01);
        lin4BrgDig02  = requireView().findViewById(R.id.Lin4BrgDig02);
        lin4BrgDig03  = requireView().findViewById(R.id.Lin4BrgDig03);
        lin4BrgDig04  = requireView().findViewById(R.id.Lin4BrgDig04);
        lin4DisLayout  = requireView().findViewById(R.id.Lin4DisLayout);
        lin4DisDig01  = requireView().findViewById(R.id.Lin4DisDig01);
        lin4DisDig02  = requireView().findViewById(R.id.Lin4DisDig02);
        lin4DisDig03  = requireView().findViewById(R.id.Lin4DisDig03);
        lin4DisDig04  = requireView().findViewById(R.id.Lin4DisDig04);
        lin4DisDig05  = requireView().findViewById(R.id.Lin4DisDig05);
        lin4EteLayout  = requireView().findViewById(R.id.Lin4EteLayout);
        lin4EteDig01  = requireView().findViewById(R.id.Lin4EteDig01);
        lin4EteDig02  = requireView().findViewById(R.id.Lin4EteDig02);
        lin4EteDig03  = requireView().findViewById(R.id.Lin4EteDig03);
        lin4EteDig04  = requireView().findViewById(R.id.Lin4EteDig04);
        lin4EteDig05  = requireView().findViewById(R.id.Lin4EteDig05);
        lin4ToLayout  = requireView().findViewById(R.id.Lin4ToLayout);
        lin4ToDig01  = requireView().findViewById(R.id.Lin4ToDig01);
        lin4ToDig02  = requireView().findViewById(R.id.Lin4ToDig02);
        lin4ToDig03  = requireView().findViewById(R.id.Lin4ToDig03);
        lin4ToDig04  = requireView().findViewById(R.id.Lin4ToDig04);
        lin4ToDig05  = requireView().findViewById(R.id.Lin4ToDig05);
    }

    /**
     * Shows the plan name and draws the route once, from setupMap. The label is first blanked with
     * twelve spaces so an absent plan leaves no old text. Markers added here are not kept in
     * fields, so nothing removes them later.
     */
    private void drawRoute() {

        setFlightPlanLabel(
                "            "
        );

        if (hasFlightPlan) {

            // Eight spaces make the text long enough for the twelve label images when the id has
            // at least four characters: "ABCD1" becomes "ABCD1" followed by seven shown spaces.
            setFlightPlanLabel(flightPlanId + "        ");

            // Each pass adds the segment from point i to point i+1 and a marker for point i. With
            // three points it adds 1,2 then 2,3, and markers 1 and 2; the repeated point does not
            // change the drawn line.
            PolylineOptions options = new PolylineOptions().width(3.0F).color(Color.RED);
            for (int i = 1; i < waypointCount; i++) {
                options.add(new LatLng(waypointLats[i], waypointLons[i]),
                        new LatLng(waypointLats[i + 1], waypointLons[i + 1]));
                googleMap.addMarker(new MarkerOptions().position(new LatLng(waypointLats[i], waypointLons[i]))
                        .title(waypointIds[i] + " " + waypointNames[i])
                        .snippet(flightPlanId));
            }
            // The last point gets its marker after the loop, because the loop only marks the start
            // of each segment.
            googleMap.addMarker(new MarkerOptions().position(new LatLng(waypointLats[waypointCount], waypointLons[waypointCount]))
                    .title(waypointIds[waypointCount] + " " + waypointNames[waypointCount])
                    .snippet(flightPlanId));
            googleMap.addPolyline(options);
        }
    }

    // Sizes are scaled from an 800 x 1172 px reference layout
    private void applyLayoutSizes() {
        // Every size is reference pixels times the screen size over 800 for x or 1172 for y; on a
        // 1600 px wide screen the 30 px padding becomes 60. setPadding takes left, top, right,
        // bottom, so the third argument is the right padding.
        int paddingHorizontal = Math.round(30f * screenWidth / 800f);  // 30px base
        int paddingTop = Math.round(25f * screenHeight / 1172f);       // 25px base
        int paddingBottom = Math.round(30f * screenWidth / 800f);  // 30px base
        int paddingBottom1 = 0;
        pwrLayout.setPadding(paddingHorizontal, paddingTop, paddingBottom, paddingBottom1);

        // One LayoutParams object is shared by all eight page buttons, so they get exactly the
        // same size.
        android.view.ViewGroup.LayoutParams lp1 = btnCom.getLayoutParams();
        lp1.width = Math.round(70f * screenWidth / 800f);    // 70px base
        lp1.height = Math.round(70f * screenHeight / 1172f);  // 70px base
        btnCom.setLayoutParams(lp1);
        btnPan.setLayoutParams(lp1);
        btnHsi.setLayoutParams(lp1);
        btnPfd.setLayoutParams(lp1);
        btnFlag.setLayoutParams(lp1);
        btnFgp.setLayoutParams(lp1);
        btnMap.setLayoutParams(lp1);
        btnFms.setLayoutParams(lp1);

        int paddingHorizontal2 = Math.round(45f * screenWidth / 800f);  // 45px base
        int paddingTop2 = Math.round(24f * screenHeight / 1172f);       // 24 px base
        int paddingBottom2 = Math.round(43f * screenWidth / 800f);  // 43 px base
        // Large bottom padding keeps the map area above the lower panels.
        int paddingBottom21 = Math.round(344f * screenHeight / 1172f);
        mapsLayout.setPadding(paddingHorizontal2, paddingTop2, paddingBottom2, paddingBottom21);
        android.view.ViewGroup.LayoutParams lp2 = arcoMapa.getLayoutParams();
        // Width and height scale on different axes, so the arc is square only when the screen
        // matches the reference ratio; 1080 x 1920 gives 891 x 1081.
        lp2.width = Math.round(660f * screenWidth / 800f);    // 660px base
        lp2.height = Math.round(660f * screenHeight / 1172f);  // 660px base
        arcoMapa.setLayoutParams(lp2);

        int paddingHorizontal3 = 0;
        int paddingTop3 = Math.round(20f * screenHeight / 1172f);       // 20 px base
        int paddingBottom3 = Math.round(30f * screenWidth / 800f);  // 30 px base
        int paddingBottom31 = 0;
        vientosLayout.setPadding(paddingHorizontal3, paddingTop3, paddingBottom3, paddingBottom31);
        android.view.ViewGroup.LayoutParams lp3 = needleVientos.getLayoutParams();
        lp3.width = Math.round(80f * screenWidth / 800f);    // 80px base
        lp3.height = Math.round(80f * screenHeight / 1172f);  // 80px base
        needleVientos.setLayoutParams(lp3);

        // The three wind images share one 25 x 35 reference size.
        android.view.ViewGroup.LayoutParams lp4 = vtsDigit1.getLayoutParams();
        lp4.width = Math.round(25f * screenWidth / 800f);    // 25px base
        lp4.height = Math.round(35f * screenHeight / 1172f);  // 35px base
        vtsDigit1.setLayoutParams(lp4);
        vtsDigit2.setLayoutParams(lp4);
        vtsDigit3.setLayoutParams(lp4);

        // Places the radio-altitude readout at 520, 620 in the reference layout.
        int paddingHorizontal5 = Math.round(520f * screenWidth / 800f);  // 520px base
        int paddingTop5 = Math.round(620f * screenHeight / 1172f);       // 620 px base
        int paddingBottom5 = 0;
        int paddingBottom51 = 0;
        radAlLayout.setPadding(paddingHorizontal5, paddingTop5, paddingBottom5, paddingBottom51);
        android.view.ViewGroup.LayoutParams lp5 = radAlDig01.getLayoutParams();
        lp5.width = Math.round(25f * screenWidth / 800f);    // 25px base
        lp5.height = Math.round(35f * screenHeight / 1172f);  // 35px base
        radAlDig01.setLayoutParams(lp5);
        radAlDig02.setLayoutParams(lp5);
        radAlDig03.setLayoutParams(lp5);
        radAlDig04.setLayoutParams(lp5);
        radAlDig05.setLayoutParams(lp5);
        radAlDig06.setLayoutParams(lp5);
        radAlDig07.setLayoutParams(lp5);

        int paddingHorizontal6 = Math.round(15f * screenWidth / 800f);  // 15px base
        int paddingTop6 = Math.round(15f * screenHeight / 1172f);       // 15 px base
        int paddingBottom6 = 0;
        int paddingBottom61 = 0;
        nomFlPlanLayout.setPadding(paddingHorizontal6, paddingTop6, paddingBottom6, paddingBottom61);
        android.view.ViewGroup.LayoutParams lp6 = nomFlPlanDig01.getLayoutParams();
        lp6.width = Math.round(18f * screenWidth / 800f);    // 18px base
        lp6.height = Math.round(25f * screenHeight / 1172f);  // 25px base
        nomFlPlanDig01.setLayoutParams(lp6);
        nomFlPlanDig02.setLayoutParams(lp6);
        nomFlPlanDig03.setLayoutParams(lp6);
        nomFlPlanDig04.setLayoutParams(lp6);
        nomFlPlanDig05.setLayoutParams(lp6);
        nomFlPlanDig06.setLayoutParams(lp6);
        nomFlPlanDig07.setLayoutParams(lp6);
        nomFlPlanDig08.setLayoutParams(lp6);
        nomFlPlanDig09.setLayoutParams(lp6);
        nomFlPlanDig10.setLayoutParams(lp6);
        nomFlPlanDig11.setLayoutParams(lp6);
        nomFlPlanDig12.setLayoutParams(lp6);

        int paddingHorizontal7 = 0;
        // Pushes the option button row down to 750 in the reference layout.
        int paddingTop7 = Math.round(750f * screenHeight / 1172f);       // 750 px base
        int paddingBottom7 = 0;
        int paddingBottom71 = 0;
        mapButLayout.setPadding(paddingHorizontal7, paddingTop7, paddingBottom7, paddingBottom71);

        android.view.ViewGroup.LayoutParams lp7 = butDatArc.getLayoutParams();
        lp7.width = Math.round(70f * screenWidth / 800f);    // 70px base
        lp7.height = Math.round(50f * screenHeight / 1172f);  // 50px base
        butDatArc.setLayoutParams(lp7);
        butDatVds.setLayoutParams(lp7);
        butDatAlt.setLayoutParams(lp7);
        butDatTrf.setLayoutParams(lp7);
        butMapNor.setLayoutParams(lp7);
        butMapTer.setLayoutParams(lp7);
        butMapSat.setLayoutParams(lp7);
        butMapHyb.setLayoutParams(lp7);
        butMapHdg.setLayoutParams(lp7);
        butMapCen.setLayoutParams(lp7);

        // Eight spacers share a 3 x 20 size; btnMapEsp04 is left out here and sized separately
        // below.
        android.view.ViewGroup.LayoutParams lp8 = btnMapEsp01.getLayoutParams();
        lp8.width = Math.round(3f * screenWidth / 800f);    // 3px base
        lp8.height = Math.round(20f * screenHeight / 1172f);  // 20px base
        btnMapEsp01.setLayoutParams(lp8);
        btnMapEsp02.setLayoutParams(lp8);
        btnMapEsp03.setLayoutParams(lp8);
        btnMapEsp05.setLayoutParams(lp8);
        btnMapEsp06.setLayoutParams(lp8);
        btnMapEsp07.setLayoutParams(lp8);
        btnMapEsp08.setLayoutParams(lp8);
        btnMapEsp09.setLayoutParams(lp8);

        android.view.ViewGroup.LayoutParams lp9 = btnMapEsp04.getLayoutParams();
        lp9.width = Math.round(16f * screenWidth / 800f);    // 16px base
        lp9.height = Math.round(20f * screenHeight / 1172f);  // 20px base
        btnMapEsp04.setLayoutParams(lp9);

        int paddingHorizontal10 = Math.round(60f * screenWidth / 800f);  // 60px base
        int paddingTop10 = Math.round(865f * screenHeight / 1172f);       // 865 px base
        int paddingBottom10 = 0;
        int paddingBottom101 = 0;
        lin1ViaLayout.setPadding(paddingHorizontal10, paddingTop10, paddingBottom10, paddingBottom101);

        int paddingHorizontal11 = Math.round(230f * screenWidth / 800f);  // 230px base
        int paddingTop11 = Math.round(865f * screenHeight / 1172f);       // 865 px base
        int paddingBottom11 = 0;
        int paddingBottom111 = 0;
        lin1BrgLayout.setPadding(paddingHorizontal11, paddingTop11, paddingBottom11, paddingBottom111);

        int paddingHorizontal12 = Math.round(360f * screenWidth / 800f);  // 360px base
        int paddingTop12 = Math.round(865f * screenHeight / 1172f);       // 865 px base
        int paddingBottom12 = 0;
        int paddingBottom121 = 0;
        lin1DisLayout.setPadding(paddingHorizontal12, paddingTop12, paddingBottom12, paddingBottom121);

        int paddingHorizontal13 = Math.round(500f * screenWidth / 800f);  // 500px base
        int paddingTop13 = Math.round(865f * screenHeight / 1172f);       // 865 px base
        int paddingBottom13 = 0;
        int paddingBottom131 = 0;
        lin1EteLayout.setPadding(paddingHorizontal13, paddingTop13, paddingBottom13, paddingBottom131);

        int paddingHorizontal14 = Math.round(640f * screenWidth / 800f);  // 640px base
        int paddingTop14 = Math.round(865f * screenHeight / 1172f);       // 865 px base
        int paddingBottom14 = 0;
        int paddingBottom141 = 0;
        lin1ToLayout.setPadding(paddingHorizontal14, paddingTop14, paddingBottom14, paddingBottom141);

        android.view.ViewGroup.LayoutParams lp14 = lin1ViaDig01.getLayoutParams();
        lp14.width = Math.round(20f * screenWidth / 800f);    // 20px base
        lp14.height = Math.round(27f * screenHeight / 1172f);  // 27px base
        lin1ViaDig01.setLayoutParams(lp14);
        lin1ViaDig02.setLayoutParams(lp14);
        lin1ViaDig03.setLayoutParams(lp14);
        lin1ViaDig04.setLayoutParams(lp14);
        lin1ViaDig05.setLayoutParams(lp14);
        lin1ViaDig06.setLayoutParams(lp14);
        lin1BrgDig01.setLayoutParams(lp14);
        lin1BrgDig02.setLayoutParams(lp14);
        lin1BrgDig03.setLayoutParams(lp14);
        lin1BrgDig04.setLayoutParams(lp14);
        lin1DisDig01.setLayoutParams(lp14);
        lin1DisDig02.setLayoutParams(lp14);
        lin1DisDig03.setLayoutParams(lp14);
        lin1DisDig04.setLayoutParams(lp14);
        lin1DisDig05.setLayoutParams(lp14);
        lin1EteDig01.setLayoutParams(lp14);
        lin1EteDig02.setLayoutParams(lp14);
        lin1EteDig03.setLayoutParams(lp14);
        lin1EteDig04.setLayoutParams(lp14);
        lin1EteDig05.setLayoutParams(lp14);
        lin1ToDig01.setLayoutParams(lp14);
        lin1ToDig02.setLayoutParams(lp14);
        lin1ToDig03.setLayoutParams(lp14);
        lin1ToDig04.setLayoutParams(lp14);
        lin1ToDig05.setLayoutParams(lp14);

        int paddingHorizontal15 = Math.round(60f * screenWidth / 800f);  // 60px base
        int paddingTop15 = Math.round(905f * screenHeight / 1172f);       // 905 px base
        int paddingBottom15 = 0;
        int paddingBottom151 = 0;
        lin2ViaLayout.setPadding(paddingHorizontal15, paddingTop15, paddingBottom15, paddingBottom151);

        int paddingHorizontal16 = Math.round(230f * screenWidth / 800f);  // 230px base
        int paddingTop16 = Math.round(905f * screenHeight / 1172f);       // 905 px base
        int paddingBottom16 = 0;
        int paddingBottom161 = 0;
        lin2BrgLayout.setPadding(paddingHorizontal16, paddingTop16, paddingBottom16, paddingBottom161);

        int paddingHorizontal17 = Math.round(360f * screenWidth / 800f);  // 360px base
        int paddingTop17 = Math.round(905f * screenHeight / 1172f);       // 905 px base
        int paddingBottom17 = 0;
        int paddingBottom171 = 0;
        lin2DisLayout.setPadding(paddingHorizontal17, paddingTop17, paddingBottom17, paddingBottom171);

        int paddingHorizontal18 = Math.round(500f * screenWidth / 800f);  // 500px base
        int paddingTop18 = Math.round(905f * screenHeight / 1172f);       // 905 px base
        int paddingBottom18 = 0;
        int paddingBottom181 = 0;
        lin2EteLayout.setPadding(paddingHorizontal18, paddingTop18, paddingBottom18, paddingBottom181);

        int paddingHorizontal19 = Math.round(640f * screenWidth / 800f);  // 640px base
        int paddingTop19 = Math.round(905f * screenHeight / 1172f);       // 905 px base
        int paddingBottom19 = 0;
        int paddingBottom191 = 0;
        lin2ToLayout.setPadding(paddingHorizontal19, paddingTop19, paddingBottom19, paddingBottom191);

        android.view.ViewGroup.LayoutParams lp19 = lin2ViaDig01.getLayoutParams();
        lp19.width = Math.round(20f * screenWidth / 800f);    // 20px base
        lp19.height = Math.round(27f * screenHeight / 1172f);  // 27px base
        lin2ViaDig01.setLayoutParams(lp19);
        lin2ViaDig02.setLayoutParams(lp19);
        lin2ViaDig03.setLayoutParams(lp19);
        lin2ViaDig04.setLayoutParams(lp19);
        lin2ViaDig05.setLayoutParams(lp19);
        lin2ViaDig06.setLayoutParams(lp19);
        lin2BrgDig01.setLayoutParams(lp19);
        lin2BrgDig02.setLayoutParams(lp19);
        lin2BrgDig03.setLayoutParams(lp19);
        lin2BrgDig04.setLayoutParams(lp19);
        lin2DisDig01.setLayoutParams(lp19);
        lin2DisDig02.setLayoutParams(lp19);
        lin2DisDig03.setLayoutParams(lp19);
        lin2DisDig04.setLayoutParams(lp19);
        lin2DisDig05.setLayoutParams(lp19);
        lin2EteDig01.setLayoutParams(lp19);
        lin2EteDig02.setLayoutParams(lp19);
        lin2EteDig03.setLayoutParams(lp19);
        lin2EteDig04.setLayoutParams(lp19);
        lin2EteDig05.setLayoutParams(lp19);
        lin2ToDig01.setLayoutParams(lp19);
        lin2ToDig02.setLayoutParams(lp19);
        lin2ToDig03.setLayoutParams(lp19);
        lin2ToDig04.setLayoutParams(lp19);
        lin2ToDig05.setLayoutParams(lp19);

        int paddingHorizontal20 = Math.round(60f * screenWidth / 800f);  // 60px base
        int paddingTop20 = Math.round(945f * screenHeight / 1172f);       // 945 px base
        int paddingBottom20 = 0;
        int paddingBottom201 = 0;
        lin3ViaLayout.setPadding(paddingHorizontal20, paddingTop20, paddingBottom20, paddingBottom201);

        int paddingHorizontal21 = Math.round(230f * screenWidth / 800f);  // 230px base
        int paddingTop21 = Math.round(945f * screenHeight / 1172f);       // 945 px base
        int paddingBottom210 = 0;
        int paddingBottom211 = 0;
        lin3BrgLayout.setPadding(paddingHorizontal21, paddingTop21, paddingBottom210, paddingBottom211);

        int paddingHorizontal22 = Math.round(360f * screenWidth / 800f);  // 360px base
        int paddingTop22 = Math.round(945f * screenHeight / 1172f);       // 945 px base
        int paddingBottom22 = 0;
        int paddingBottom221 = 0;
        lin3DisLayout.setPadding(paddingHorizontal22, paddingTop22, paddingBottom22, paddingBottom221);

        int paddingHorizontal23 = Math.round(500f * screenWidth / 800f);  // 500px base
        int paddingTop23 = Math.round(945f * screenHeight / 1172f);       // 945 px base
        int paddingBottom23 = 0;
        int paddingBottom231 = 0;
        lin3EteLayout.setPadding(paddingHorizontal23, paddingTop23, paddingBottom23, paddingBottom231);

        int paddingHorizontal24 = Math.round(640f * screenWidth / 800f);  // 640px base
        int paddingTop24 = Math.round(945f * screenHeight / 1172f);       // 945 px base
        int paddingBottom24 = 0;
        int paddingBottom241 = 0;
        lin3ToLayout.setPadding(paddingHorizontal24, paddingTop24, paddingBottom24, paddingBottom241);

        android.view.ViewGroup.LayoutParams lp24 = lin3ViaDig01.getLayoutParams();
        lp24.width = Math.round(20f * screenWidth / 800f);    // 20px base
        lp24.height = Math.round(27f * screenHeight / 1172f);  // 27px base
        lin3ViaDig01.setLayoutParams(lp24);
        lin3ViaDig02.setLayoutParams(lp24);
        lin3ViaDig03.setLayoutParams(lp24);
        lin3ViaDig04.setLayoutParams(lp24);
        lin3ViaDig05.setLayoutParams(lp24);
        lin3ViaDig06.setLayoutParams(lp24);
        lin3BrgDig01.setLayoutParams(lp24);
        lin3BrgDig02.setLayoutParams(lp24);
        lin3BrgDig03.setLayoutParams(lp24);
        lin3BrgDig04.setLayoutParams(lp24);
        lin3DisDig01.setLayoutParams(lp24);
        lin3DisDig02.setLayoutParams(lp24);
        lin3DisDig03.setLayoutParams(lp24);
        lin3DisDig04.setLayoutParams(lp24);
        lin3DisDig05.setLayoutParams(lp24);
        lin3EteDig01.setLayoutParams(lp24);
        lin3EteDig02.setLayoutParams(lp24);
        lin3EteDig03.setLayoutParams(lp24);
        lin3EteDig04.setLayoutParams(lp24);
        lin3EteDig05.setLayoutParams(lp24);
        lin3ToDig01.setLayoutParams(lp24);
        lin3ToDig02.setLayoutParams(lp24);
        lin3ToDig03.setLayoutParams(lp24);
        lin3ToDig04.setLayoutParams(lp24);
        lin3ToDig05.setLayoutParams(lp24);

        int paddingHorizontal25 = Math.round(60f * screenWidth / 800f);  // 60px base
        int paddingTop25 = Math.round(985f * screenHeight / 1172f);       // 985 px base
        int paddingBottom25 = 0;
        int paddingBottom251 = 0;
        lin4ViaLayout.setPadding(paddingHorizontal25, paddingTop25, paddingBottom25, paddingBottom251);

        int paddingHorizontal26 = Math.round(230f * screenWidth / 800f);  // 230px base
        int paddingTop26 = Math.round(985f * screenHeight / 1172f);       // 985 px base
        int paddingBottom26 = 0;
        int paddingBottom261 = 0;
        lin4BrgLayout.setPadding(paddingHorizontal26, paddingTop26, paddingBottom26, paddingBottom261);

        int paddingHorizontal27 = Math.round(360f * screenWidth / 800f);  // 360px base
        int paddingTop27 = Math.round(985f * screenHeight / 1172f);       // 985 px base
        int paddingBottom27 = 0;
        int paddingBottom271 = 0;
        lin4DisLayout.setPadding(paddingHorizontal27, paddingTop27, paddingBottom27, paddingBottom271);

        int paddingHorizontal28 = Math.round(500f * screenWidth / 800f);  // 500px base
        int paddingTop28 = Math.round(985f * screenHeight / 1172f);       // 985 px base
        int paddingBottom28 = 0;
        int paddingBottom281 = 0;
        lin4EteLayout.setPadding(paddingHorizontal28, paddingTop28, paddingBottom28, paddingBottom281);

        int paddingHorizontal29 = Math.round(640f * screenWidth / 800f);  // 640px base
        int paddingTop29 = Math.round(985f * screenHeight / 1172f);       // 985 px base
        int paddingBottom29 = 0;
        int paddingBottom291 = 0;
        lin4ToLayout.setPadding(paddingHorizontal29, paddingTop29, paddingBottom29, paddingBottom291);

        android.view.ViewGroup.LayoutParams lp129 = lin4ViaDig01.getLayoutParams();
        lp129.width = Math.round(20f * screenWidth / 800f);    // 20px base
        lp129.height = Math.round(27f * screenHeight / 1172f);  // 27px base
        lin4ViaDig01.setLayoutParams(lp129);
        lin4ViaDig02.setLayoutParams(lp129);
        lin4ViaDig03.setLayoutParams(lp129);
        lin4ViaDig04.setLayoutParams(lp129);
        lin4ViaDig05.setLayoutParams(lp129);
        lin4ViaDig06.setLayoutParams(lp129);
        lin4BrgDig01.setLayoutParams(lp129);
        lin4BrgDig02.setLayoutParams(lp129);
        lin4BrgDig03.setLayoutParams(lp129);
        lin4BrgDig04.setLayoutParams(lp129);
        lin4DisDig01.setLayoutParams(lp129);
        lin4DisDig02.setLayoutParams(lp129);
        lin4DisDig03.setLayoutParams(lp129);
        lin4DisDig04.setLayoutParams(lp129);
        lin4DisDig05.setLayoutParams(lp129);
        lin4EteDig01.setLayoutParams(lp129);
        lin4EteDig02.setLayoutParams(lp129);
        lin4EteDig03.setLayoutParams(lp129);
        lin4EteDig04.setLayoutParams(lp129);
        lin4EteDig05.setLayoutParams(lp129);
        lin4ToDig01.setLayoutParams(lp129);
        lin4ToDig02.setLayoutParams(lp129);
        lin4ToDig03.setLayoutParams(lp129);
        lin4ToDig04.setLayoutParams(lp129);
        lin4ToDig05.setLayoutParams(lp129);

    }

    /**
     * Acts only on the text "CONECT_ERR"; any other error text is ignored. It plays an error
     * sound, interrupts polling, greys out the controls, sets status to 2 and shows a dialog that
     * cannot be cancelled, so its button is the only way on.
     */
    private void handleConnectionError(String message) {
        if (message.equals("CONECT_ERR")) {
            SoundPlayer.playSound(requireActivity(), R.raw.sound_error);
            if (pollThread != null) pollThread.interrupt();
            disableControls();
            status = 2;
            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
            // Inflated with a null parent because the dialog builder provides the container.
            View dialogView = requireActivity().getLayoutInflater().inflate(R.layout.dialog_aviso, null);
            ((TextView) dialogView.findViewById(R.id.TitDialog)).setText(getString(R.string.tituloBadIp));
            ((TextView) dialogView.findViewById(R.id.TxtMensaje)).setText(getString(R.string.errorConexion));
            ImageButton btnAceptar = dialogView.findViewById(R.id.BtnAceptar);
            builder.setView(dialogView);
            AlertDialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();
            // The listener is set after show; the button closes the dialog and moves to the COM
            // page.
            btnAceptar.setOnClickListener(v -> onErrorDialogOk(dialog, v));
        }
    }

    // Parses the fixed-width map record; any other length is reported as an error
    private void handleServerData(String data) {
        // Only a record of exactly 851 characters is parsed; anything else is written to the error
        // log and the display keeps its last values. Any field that is not a number where one is
        // expected throws NumberFormatException.
        if (data.length() == 851) {
            // Own position: latitude at 0–14 and longitude at 16–30, 15 characters each. Bearing,
            // wind and waypoint fields follow, up to ownAltitude at 60–64.
            mapLat = Double.parseDouble(data.substring(0, 15));
            mapLon = Double.parseDouble(data.substring(16, 31));
            mapBearing = Integer.parseInt(data.substring(32, 37));
            windDirection = data.substring(38, 41);
            selectedWaypoint = data.substring(42, 44);
            activeWaypoint = data.substring(45, 50);
            selectedDistance = data.substring(51, 54);
            eteSeconds = data.substring(55, 59);
            ownAltitude = Integer.parseInt(data.substring(60, 65));
            // Traffic slots start at 66 and take 36 characters each: latitude 13, gap, longitude
            // 13, gap, altitude 5, gap, vertical code 1, gap. Slot 2 therefore starts at 102 and
            // slot 15 at 570.
            target1Lat = Double.parseDouble(data.substring(66, 79));
            target1Lon = Double.parseDouble(data.substring(80, 93));
            target1Alt = Integer.parseInt(data.substring(94, 99));
            target1Vert = Integer.parseInt(data.substring(100, 101));
            target2Lat = Double.parseDouble(data.substring(102, 115));
            target2Lon = Double.parseDouble(data.substring(116, 129));
            target2Alt = Integer.parseInt(data.substring(130, 135));
            target2Vert = Integer.parseInt(data.substring(136, 137));
            target3Lat = Double.parseDouble(data.substring(138, 151));
            target3Lon = Double.parseDouble(data.substring(152, 165));
            target3Alt = Integer.parseInt(data.substring(166, 171));
            target3Vert = Integer.parseInt(data.substring(172, 173));
            target4Lat = Double.parseDouble(data.substring(174, 187));
            target4Lon = Double.parseDouble(data.substring(188, 201));
            target4Alt = Integer.parseInt(data.substring(202, 207));
            target4Vert = Integer.parseInt(data.substring(208, 209));
            target5Lat = Double.parseDouble(data.substring(210, 223));
            target5Lon = Double.parseDouble(data.substring(224, 237));
            target5Alt = Integer.parseInt(data.substring(238, 243));
            target5Vert = Integer.parseInt(data.substring(244, 245));
            target6Lat = Double.parseDouble(data.substring(246, 259));
            target6Lon = Double.parseDouble(data.substring(260, 273));
            target6Alt = Integer.parseInt(data.substring(274, 279));
            target6Vert = Integer.parseInt(data.substring(280, 281));
            target7Lat = Double.parseDouble(data.substring(282, 295));
            target7Lon = Double.parseDouble(data.substring(296, 309));
            target7Alt = Integer.parseInt(data.substring(310, 315));
            target7Vert = Integer.parseInt(data.substring(316, 317));
            target8Lat = Double.parseDouble(data.substring(318, 331));
            target8Lon = Double.parseDouble(data.substring(332, 345));
            target8Alt = Integer.parseInt(data.substring(346, 351));
            target8Vert = Integer.parseInt(data.substring(352, 353));
            target9Lat = Double.parseDouble(data.substring(354, 367));
            target9Lon = Double.parseDouble(data.substring(368, 381));
            target9Alt = Integer.parseInt(data.substring(382, 387));
            target9Vert = Integer.parseInt(data.substring(388, 389));
            target10Lat = Double.parseDouble(data.substring(390, 403));
            target10Lon = Double.parseDouble(data.substring(404, 417));
            target10Alt = Integer.parseInt(data.substring(418, 423));
            target10Vert = Integer.parseInt(data.substring(424, 425));
            target11Lat = Double.parseDouble(data.substring(426, 439));
            target11Lon = Double.parseDouble(data.substring(440, 453));
            target11Alt = Integer.parseInt(data.substring(454, 459));
            target11Vert = Integer.parseInt(data.substring(460, 461));
            target12Lat = Double.parseDouble(data.substring(462, 475));
            target12Lon = Double.parseDouble(data.substring(476, 489));
            target12Alt = Integer.parseInt(data.substring(490, 495));
            target12Vert = Integer.parseInt(data.substring(496, 497));
            target13Lat = Double.parseDouble(data.substring(498, 511));
            target13Lon = Double.parseDouble(data.substring(512, 525));
            target13Alt = Integer.parseInt(data.substring(526, 531));
            target13Vert = Integer.parseInt(data.substring(532, 533));
            target14Lat = Double.parseDouble(data.substring(534, 547));
            target14Lon = Double.parseDouble(data.substring(548, 561));
            target14Alt = Integer.parseInt(data.substring(562, 567));
            target14Vert = Integer.parseInt(data.substring(568, 569));
            target15Lat = Double.parseDouble(data.substring(570, 583));
            target15Lon = Double.parseDouble(data.substring(584, 597));
            target15Alt = Integer.parseInt(data.substring(598, 603));
            target15Vert = Integer.parseInt(data.substring(604, 605));
            // Labels take 15 characters each in steps of 16, from 606 up to 845.
            target1Label = data.substring(606, 621);
            target2Label = data.substring(622, 637);
            target3Label = data.substring(638, 653);
            target4Label = data.substring(654, 669);
            target5Label = data.substring(670, 685);
            target6Label = data.substring(686, 701);
            target7Label = data.substring(702, 717);
            target8Label = data.substring(718, 733);
            target9Label = data.substring(734, 749);
            target10Label = data.substring(750, 765);
            target11Label = data.substring(766, 781);
            target12Label = data.substring(782, 797);
            target13Label = data.substring(798, 813);
            target14Label = data.substring(814, 829);
            target15Label = data.substring(830, 845);
            // The radio altitude is the four characters 846 to 849; the last character of the
            // record is not read.
            altText = data.substring(846, 850);
            // Trimmed so that it can equal a waypoint name from the database in updateFmsDisplay.
            activeWaypoint = activeWaypoint.trim();
            // The field was read as hundredths of a degree; dividing gives degrees, so 27000
            // becomes 270.0.
            mapBearing /= 100.0F;
            // The aircraft and camera are updated before traffic so that markerIcon works from the
            // new own position, and the route lines last so they use the new active point,
            // distance and time.
            updatePlanePosition();
            updateWind();
            updateRadAlt();
            updateTraffic();
            updateFmsDisplay();
        } else {
            SoundPlayer.writeErrorLog("FragmentMapa: " + data, requireActivity());
        }
        // The trial check runs after every message of what 1, whether or not the record had the
        // right length.
        if (isTrial) {
            checkTrialCycle();
        }
    }

    /**
     * Both branches restore the camera and draw the route and route lines; only a status of 1 also
     * enables the controls and starts polling. Any other status leaves the controls disabled and
     * no request is ever sent.
     */
    private void setupMap() {
        if (status == 1) {
            updateMapView();
            drawRoute();
            enableControls();
            updateFmsDisplay();
            // pollThread always refers to the latest thread, so clicks, checkTrialCycle and
            // onDestroyView interrupt the one that is running.
            pollThread = new PollThread();
            pollThread.start();
        } else {
            updateMapView();
            drawRoute();
            updateFmsDisplay();
            disableControls();
        }
    }

    /**
     * Replaces the static handler with one that routes messages by what: 0 carries an error text,
     * 1 a map record, other codes and messages without an object are ignored. Records are dropped
     * while stopPolling is true.
     */
    @SuppressLint("HandlerLeak")
    private void createHandler() {
        messageHandler = new SoundPlayer.PanelHandler() {
            @Override
            public void handleMessage(Message message) {
                Object obj = message.obj;
                if (obj != null) {
                    int what = message.what;
                    if (what != 0) {
                        if (what == 1 && !stopPolling) {
                            handleServerData(message.obj.toString());
                        }
                    } else {
                        handleConnectionError(obj.toString());
                    }
                }
            }
        };
    }

    /**
     * Reads STA from the bundle returned by getArguments(). setupMap treats only 1 as the state
     * that enables controls and polling.
     */
    private void readArguments() {
        // getInt returns 0 when STA is absent, which setupMap treats the same as any other state
        // except 1.
        status = getArguments().getInt("STA");
    }

    /**
     * With the readout off, all seven images show the red off image whatever the map type.
     */
    private void updateRadAlt() {
        if (datAltOn) {
            updateRadAltDigits();
        } else {
            radAlDig01.setImageResource(R.drawable.num_rojos_off);
            radAlDig02.setImageResource(R.drawable.num_rojos_off);
            radAlDig03.setImageResource(R.drawable.num_rojos_off);
            radAlDig04.setImageResource(R.drawable.num_rojos_off);
            radAlDig05.setImageResource(R.drawable.num_rojos_off);
            radAlDig06.setImageResource(R.drawable.num_rojos_off);
            radAlDig07.setImageResource(R.drawable.num_rojos_off);
        }
    }

    /**
     * Turning traffic off works by zeroing every latitude, which updateAircraftMarkers treats as
     * an empty slot and removes. The parsed positions come back with the next record once traffic
     * is on again.
     */
    private void updateTraffic() {
        if (!datTrfOn) {
            target1Lat = 0.0;
            target2Lat = 0.0;
            target3Lat = 0.0;
            target4Lat = 0.0;
            target5Lat = 0.0;
            target6Lat = 0.0;
            target7Lat = 0.0;
            target8Lat = 0.0;
            target9Lat = 0.0;
            target10Lat = 0.0;
            target11Lat = 0.0;
            target12Lat = 0.0;
            target13Lat = 0.0;
            target14Lat = 0.0;
            target15Lat = 0.0;
        }
        updateAircraftMarkers();
    }

    /**
     * With the readout off, the three wind images show the red off image.
     */
    private void updateWind() {
        if (datVdsOn) {
            updateVtsDigits();
        } else {
            vtsDigit1.setImageResource(R.drawable.num_rojos_off);
            vtsDigit2.setImageResource(R.drawable.num_rojos_off);
            vtsDigit3.setImageResource(R.drawable.num_rojos_off);
        }
    }

    /**
     * The four Dat buttons use the toggles above, each of which saves its flag.
     */
    private void setDataButtonListeners() {
        butDatArc.setOnClickListener(v -> toggleDatArc(v));
        butDatVds.setOnClickListener(v -> toggleDatVds(v));
        butDatAlt.setOnClickListener(v -> toggleDatAlt(v));
        butDatTrf.setOnClickListener(v -> toggleDatTrf(v));
    }

    /**
     * The map type buttons use the setMap handlers and the last two buttons toggle track-up and
     * centring.
     */
    private void setMapButtonListeners() {
        butMapNor.setOnClickListener(v -> setMapNormal(v));
        butMapTer.setOnClickListener(v -> setMapTerrain(v));
        butMapSat.setOnClickListener(v -> setMapSatellite(v));
        butMapHyb.setOnClickListener(v -> setMapHybrid(v));
        butMapHdg.setOnClickListener(v -> toggleTrackUp(v));
        butMapCen.setOnClickListener(v -> toggleCenterMap(v));
    }

    /**
     * This fragment implements OnMapReadyCallback, and the map object comes back in
     * onMapReady(GoogleMap), which then calls setupMap.
     */
    @SuppressLint("NewApi")
    private void requestMap() {
        mapFragment.getMapAsync(this);
    }

    /**
     * Only six page buttons get listeners; btnFlag and btnMap have none.
     */
    private void setNavButtonListeners() {
        btnPan.setOnClickListener(v -> onPanClick(v));
        btnCom.setOnClickListener(v -> onComClick(v));
        btnHsi.setOnClickListener(v -> onHsiClick(v));
        btnPfd.setOnClickListener(v -> onPfdClick(v));
        btnFgp.setOnClickListener(v -> onFgpClick(v));
        btnFms.setOnClickListener(v -> onFmsClick(v));
    }

    /**
     * The same sixteen touch zones get tap0 or tap, depending on the "isZonas" preference.
     */
    private void applyTapBackgrounds() {
        if (zonesEnabled) {
            btnCom.setBackgroundResource(R.drawable.tap0);
            btnPan.setBackgroundResource(R.drawable.tap0);
            btnHsi.setBackgroundResource(R.drawable.tap0);
            btnPfd.setBackgroundResource(R.drawable.tap0);
            btnFgp.setBackgroundResource(R.drawable.tap0);
            btnFms.setBackgroundResource(R.drawable.tap0);
            butDatArc.setBackgroundResource(R.drawable.tap0);
            butDatVds.setBackgroundResource(R.drawable.tap0);
            butDatAlt.setBackgroundResource(R.drawable.tap0);
            butDatTrf.setBackgroundResource(R.drawable.tap0);
            butMapNor.setBackgroundResource(R.drawable.tap0);
            butMapTer.setBackgroundResource(R.drawable.tap0);
            butMapSat.setBackgroundResource(R.drawable.tap0);
            butMapHyb.setBackgroundResource(R.drawable.tap0);
            butMapHdg.setBackgroundResource(R.drawable.tap0);
            butMapCen.setBackgroundResource(R.drawable.tap0);
        } else {
            btnCom.setBackgroundResource(R.drawable.tap);
            btnPan.setBackgroundResource(R.drawable.tap);
            btnHsi.setBackgroundResource(R.drawable.tap);
            btnPfd.setBackgroundResource(R.drawable.tap);
            btnFgp.setBackgroundResource(R.drawable.tap);
            btnFms.setBackgroundResource(R.drawable.tap);
            butDatArc.setBackgroundResource(R.drawable.tap);
            butDatVds.setBackgroundResource(R.drawable.tap);
            butDatAlt.setBackgroundResource(R.drawable.tap);
            butDatTrf.setBackgroundResource(R.drawable.tap);
            butMapNor.setBackgroundResource(R.drawable.tap);
            butMapTer.setBackgroundResource(R.drawable.tap);
            butMapSat.setBackgroundResource(R.drawable.tap);
            butMapHyb.setBackgroundResource(R.drawable.tap);
            butMapHdg.setBackgroundResource(R.drawable.tap);
            butMapCen.setBackgroundResource(R.drawable.tap);
        }
    }

    /**
     * Moves the camera and aircraft marker for each record and saves the camera state. The zoom
     * comes from the camera so user zooming is kept; below 3 it uses mapZoom. Latitude, longitude,
     * bearing and zoom are stored for updateMapView on the next view.
     */
    private void updatePlanePosition() {
        float zoom = googleMap.getCameraPosition().zoom;
        if (zoom < 3.0F) {
            zoom = mapZoom;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("MapZoom", zoom);
        editor.putFloat("MapBearing", mapBearing);
        editor.putFloat("MapLat", (float) mapLat);
        editor.putFloat("MapLon", (float) mapLon);
        editor.apply();
        LatLng planePos = new LatLng(mapLat, mapLon);
        // Following the aircraft, track-up tilts the view 67.5 degrees and turns it to the
        // heading; otherwise north stays up with no tilt. The 100 ms animation ends before the
        // next record arrives 200 ms later.
        if (centerType == 1) {
            if (trackType == 1) {
                CameraPosition cameraPosition = CameraPosition.builder().target(planePos).zoom(zoom).bearing(mapBearing).tilt(67.5F).build();
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 100, null);
                arcoMapa.setRotation(-mapBearing);
                // The needle angle is wind direction minus heading minus 180: wind 270 with
                // heading 90 gives 0. In north-up mode the heading term drops out, so 270 gives
                // 90.
                int windDir = Integer.parseInt(windDirection);
                needleVientos.setRotation(windDir - mapBearing - 180.0F);
            } else {
                CameraPosition cameraPosition = CameraPosition.builder().target(planePos).zoom(zoom).bearing(360.0F).tilt(0.0F).build();
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 100, null);
                arcoMapa.setRotation(360.0F);
                int windDir = Integer.parseInt(windDirection);
                needleVientos.setRotation(windDir - 180);
            }
        }
        // Not following, the camera keeps its current target and only bearing, tilt and zoom are
        // applied. A centerType other than 0 or 1 moves neither camera, arc nor needle.
        if (centerType == 0) {
            LatLng center = googleMap.getCameraPosition().target;
            if (trackType == 1) {
                CameraPosition cameraPosition = CameraPosition.builder().target(center).zoom(zoom).bearing(mapBearing).tilt(67.5F).build();
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 100, null);
                arcoMapa.setRotation(-mapBearing);
                int windDir = Integer.parseInt(windDirection);
                needleVientos.setRotation(windDir - mapBearing - 180.0F);
            } else {
                CameraPosition cameraPosition = CameraPosition.builder().target(center).zoom(zoom).bearing(360.0F).tilt(0.0F).build();
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 100, null);
                arcoMapa.setRotation(360.0F);
                int windDir = Integer.parseInt(windDirection);
                needleVientos.setRotation(windDir - 180);
            }
        }
        // The aircraft marker is flat and anchored at its centre, so it turns with the map and its
        // rotation is the heading itself.
        if (planeMarkerAdded) {
            planeMarker.setPosition(planePos);
            planeMarker.setRotation(mapBearing);
        } else {
            planeMarker = googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(avionIcon)).position(planePos).anchor(0.5F, 0.5F).rotation(mapBearing).flat(true));
            planeMarkerAdded = true;
        }
    }

    /**
     * Only trial builds load ads; otherwise interstitialAd stays null.
     */
    private void loadAdsIfTrial() {
        if (isTrial) {
            loadInterstitialAd();
        }
    }

    /**
     * Greys out the track, centre and four data buttons and shows every readout as off. The saved
     * flags are not changed, so enableControls can restore the same state. The map type buttons
     * stay enabled.
     */
    private void disableControls() {
        butMapHdg.setEnabled(false);
        butMapCen.setEnabled(false);
        butDatArc.setEnabled(false);
        butDatVds.setEnabled(false);
        butDatAlt.setEnabled(false);
        butDatTrf.setEnabled(false);
        arcoMapa.setVisibility(View.INVISIBLE);
        butMapHdg.setImageResource(R.drawable.map_hdg_off);
        butMapCen.setImageResource(R.drawable.map_cen_off);
        butDatArc.setImageResource(R.drawable.dat_arc_off);
        butDatVds.setImageResource(R.drawable.dat_vds_off);
        butDatAlt.setImageResource(R.drawable.dat_alt_off);
        butDatTrf.setImageResource(R.drawable.dat_trf_off);
        needleVientos.setVisibility(View.INVISIBLE);
        vtsDigit1.setImageResource(R.drawable.num_rojos_off);
        vtsDigit2.setImageResource(R.drawable.num_rojos_off);
        vtsDigit3.setImageResource(R.drawable.num_rojos_off);
        radAlDig01.setImageResource(R.drawable.num_rojos_off);
        radAlDig02.setImageResource(R.drawable.num_rojos_off);
        radAlDig03.setImageResource(R.drawable.num_rojos_off);
        radAlDig04.setImageResource(R.drawable.num_rojos_off);
        radAlDig05.setImageResource(R.drawable.num_rojos_off);
        radAlDig06.setImageResource(R.drawable.num_rojos_off);
        radAlDig07.setImageResource(R.drawable.num_rojos_off);
        btnFlag.setImageResource(R.drawable.btn_flag_off);
    }

    private void loadFlightPlan() {
        // waypointCount is only ever increased here, so it must already be 0. loadPreferences
        // resets it and runs first in onViewCreated.
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        // Only the first active plan row is used; without one, hasFlightPlan stays false and no
        // point is added.
        Cursor cursor = database.rawQuery("SELECT * FROM tFlightPlanCab WHERE active = '1' ", null);
        if (cursor.moveToFirst()) {
            flightPlanId = cursor.getString(0);
            hasFlightPlan = true;
            String sidName = cursor.getString(13);
            String starName = cursor.getString(14);
            // The route is built in order: departure airport, SID points, plan points, STAR
            // points, arrival airport. All of them must fit in indices 1 to 500 of the arrays.
            waypointCount++;
            waypointIds[waypointCount] = "APT";
            waypointNames[waypointCount] = cursor.getString(2);
            waypointLats[waypointCount] = Float.parseFloat(cursor.getString(5));
            waypointLons[waypointCount] = Float.parseFloat(cursor.getString(6));
            // The SID name from the plan header selects its points in pos order; each gets the SID
            // name as its id.
            Cursor sidCursor = database.rawQuery("SELECT * FROM tSidStarDat WHERE sdIcao = ? ORDER BY pos",
                    new String[]{String.valueOf(sidName)});
            String lastName;
            if (sidCursor.moveToFirst()) {
                do {
                    waypointCount++;
                    waypointIds[waypointCount] = sidName;
                    waypointNames[waypointCount] = sidCursor.getString(0);
                    waypointLats[waypointCount] = Float.parseFloat(sidCursor.getString(1));
                    waypointLons[waypointCount] = Float.parseFloat(sidCursor.getString(2));
                    lastName = sidCursor.getString(0);
                } while (sidCursor.moveToNext());
            } else {
                lastName = "";
            }
            sidCursor.close();
            Cursor planCursor = database.rawQuery("SELECT * FROM tFlightPlanDat WHERE flPlan = ? ORDER BY pos",
                    new String[]{String.valueOf(flightPlanId)});
            if (planCursor.moveToFirst()) {
                do {
                    // skip the point already added as the last SID point
                    if (!lastName.equals(planCursor.getString(1))) {
                        waypointCount++;
                        waypointIds[waypointCount] = planCursor.getString(4);
                        waypointNames[waypointCount] = planCursor.getString(1);
                        waypointLats[waypointCount] = Float.parseFloat(planCursor.getString(2));
                        waypointLons[waypointCount] = Float.parseFloat(planCursor.getString(3));
                        lastName = planCursor.getString(1);
                    }
                } while (planCursor.moveToNext());
            }
            planCursor.close();
            Cursor starCursor = database.rawQuery("SELECT * FROM tSidStarDat WHERE sdIcao = ? ORDER BY pos",
                    new String[]{String.valueOf(starName)});
            if (starCursor.moveToFirst()) {
                do {
                    // lastName is not updated in this loop, so each STAR point is compared only
                    // with the last SID or plan point.
                    if (!lastName.equals(starCursor.getString(0))) {
                        waypointCount++;
                        waypointIds[waypointCount] = starName;
                        waypointNames[waypointCount] = starCursor.getString(0);
                        waypointLats[waypointCount] = Float.parseFloat(starCursor.getString(1));
                        waypointLons[waypointCount] = Float.parseFloat(starCursor.getString(2));
                    }
                } while (starCursor.moveToNext());
            }
            starCursor.close();
            // The arrival airport is always added last, so waypointCount holds the index of the
            // arrival.
            waypointCount++;
            waypointIds[waypointCount] = "APT";
            waypointNames[waypointCount] = cursor.getString(7);
            waypointLats[waypointCount] = Float.parseFloat(cursor.getString(10));
            waypointLons[waypointCount] = Float.parseFloat(cursor.getString(11));
        }
        cursor.close();
        // Releases the database reference taken by openDatabase at the start.
        DatabaseManager.getInstance().close();
    }

    /**
     * Runs after each record in trial builds. A cycle value of "1" means an ad is due; the value
     * is reset to "0" first, so one due cycle leads to only one show or load. The query expects a
     * row in tTrialInfo.
     */
    private void checkTrialCycle() {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = database.rawQuery("SELECT cycle FROM tTrialInfo", null);
        cursor.moveToFirst();
        boolean adDue = cursor.getString(0).equals("1");
        cursor.close();
        if (adDue) {
            database.execSQL("UPDATE tTrialInfo SET cycle ='0'");
            // If an ad is ready, polling is paused and the thread interrupted before
            // interstitialAd.show. The dismiss callback in loadInterstitialAd starts a new poll
            // thread afterwards.
            if (interstitialAd != null) {
                stopPolling = true;
                pollThread.interrupt();
                interstitialAd.show(requireActivity());
            } else {
                loadInterstitialAd();
                SoundPlayer.rescheduleTrialAlarm(requireActivity());
            }
        }
        DatabaseManager.getInstance().close();
    }

    /**
     * Enables the six controls and restores their images and the arc and needle visibility from
     * the saved flags, undoing disableControls.
     */
    private void enableControls() {
        butMapHdg.setEnabled(true);
        butMapCen.setEnabled(true);
        butDatArc.setEnabled(true);
        butDatVds.setEnabled(true);
        butDatAlt.setEnabled(true);
        butDatTrf.setEnabled(true);
        // Values other than 0 or 1 leave the button image unchanged.
        if (trackType == 0) {
            butMapHdg.setImageResource(R.drawable.map_hdg_off);
        } else if (trackType == 1) {
            butMapHdg.setImageResource(R.drawable.map_hdg_on);
        }
        if (centerType == 0) {
            butMapCen.setImageResource(R.drawable.map_cen_off);
        } else if (centerType == 1) {
            butMapCen.setImageResource(R.drawable.map_cen_on);
        }
        butDatArc.setImageResource(datArcOn ? R.drawable.dat_arc_on : R.drawable.dat_arc_off);
        butDatVds.setImageResource(datVdsOn ? R.drawable.dat_vds_on : R.drawable.dat_vds_off);
        butDatAlt.setImageResource(datAltOn ? R.drawable.dat_alt_on : R.drawable.dat_alt_off);
        butDatTrf.setImageResource(datTrfOn ? R.drawable.dat_trf_on : R.drawable.dat_trf_off);
        if (datArcOn) {
            arcoMapa.setVisibility(View.VISIBLE);
        } else {
            arcoMapa.setVisibility(View.INVISIBLE);
        }
        if (datVdsOn) {
            needleVientos.setVisibility(View.VISIBLE);
        } else {
            needleVientos.setVisibility(View.INVISIBLE);
        }
        btnFlag.setImageResource(R.drawable.btn_flag_on);
    }

    // Asks the socket service for a new map record
    private void requestMapData() {
        // what 3 with the text "MAPS" is the request sent on each pass of PollThread; sendMessage
        // may be called from that thread because a Handler queues the message for its own thread.
        Message message = new Message();
        message.what = 3;
        message.obj = "MAPS";
        ServiceSocket.handler.sendMessage(message);
    }

    /**
     * Writes one character into each of the twelve images; a label shorter than twelve characters
     * throws StringIndexOutOfBoundsException.
     */
    private void setFlightPlanLabel(String label) {
        SoundPlayer.showCharacter(label.substring(0, 1), "abc_flpl", nomFlPlanDig01);
        SoundPlayer.showCharacter(label.substring(1, 2), "abc_flpl", nomFlPlanDig02);
        SoundPlayer.showCharacter(label.substring(2, 3), "abc_flpl", nomFlPlanDig03);
        SoundPlayer.showCharacter(label.substring(3, 4), "abc_flpl", nomFlPlanDig04);
        SoundPlayer.showCharacter(label.substring(4, 5), "abc_flpl", nomFlPlanDig05);
        SoundPlayer.showCharacter(label.substring(5, 6), "abc_flpl", nomFlPlanDig06);
        SoundPlayer.showCharacter(label.substring(6, 7), "abc_flpl", nomFlPlanDig07);
        SoundPlayer.showCharacter(label.substring(7, 8), "abc_flpl", nomFlPlanDig08);
        SoundPlayer.showCharacter(label.substring(8, 9), "abc_flpl", nomFlPlanDig09);
        SoundPlayer.showCharacter(label.substring(9, 10), "abc_flpl", nomFlPlanDig10);
        SoundPlayer.showCharacter(label.substring(10, 11), "abc_flpl", nomFlPlanDig11);
        SoundPlayer.showCharacter(label.substring(11, 12), "abc_flpl", nomFlPlanDig12);
    }

    /**
     * Reads the settings and resets the state that must start empty with each new view: no markers
     * recorded as shown, no plan and no points. It also turns off the default click sound on the
     * option buttons, which play their own sound.
     */
    private void loadPreferences() {
        prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        zonesEnabled = prefs.getBoolean("isZonas", false);
        mapType = prefs.getInt("mMapType", 1);
        trackType = prefs.getInt("mTrkType", 0);
        centerType = prefs.getInt("mCenType", 1);
        datArcOn = prefs.getBoolean("isDatArc", true);
        datVdsOn = prefs.getBoolean("isDatVds", true);
        datAltOn = prefs.getBoolean("isDatAlt", true);
        datTrfOn = prefs.getBoolean("isDatTrf", true);
        // The size is stored as text and parsed; a value that is not a number throws here.
        int planeSize = Integer.parseInt(prefs.getString("TamAvi", "2"));
        switch (planeSize) {
            case 1:
                avionIcon = R.drawable.avioncito_1;
                break;
            case 2:
                avionIcon = R.drawable.avioncito_2;
                break;
            case 3:
                avionIcon = R.drawable.avioncito_3;
                break;
        }
        stopPolling = false;
        planeMarkerAdded = false;
        target1Shown = false;
        target2Shown = false;
        target3Shown = false;
        target4Shown = false;
        target5Shown = false;
        target6Shown = false;
        target7Shown = false;
        target8Shown = false;
        target9Shown = false;
        target10Shown = false;
        target11Shown = false;
        target12Shown = false;
        target13Shown = false;
        target14Shown = false;
        target15Shown = false;
        hasFlightPlan = false;
        flightPlanId = "------------";
        waypointCount = 0;
        butDatArc.setSoundEffectsEnabled(false);
        butDatVds.setSoundEffectsEnabled(false);
        butDatAlt.setSoundEffectsEnabled(false);
        butDatTrf.setSoundEffectsEnabled(false);
        butMapNor.setSoundEffectsEnabled(false);
        butMapTer.setSoundEffectsEnabled(false);
        butMapSat.setSoundEffectsEnabled(false);
        butMapHyb.setSoundEffectsEnabled(false);
        butMapHdg.setSoundEffectsEnabled(false);
        butMapCen.setSoundEffectsEnabled(false);
        isTrial = requireActivity().getPackageName().contains("trial");
        personalizedAds = prefs.getBoolean("isAdsPersonalizados", true);
        int calibrateX = prefs.getInt("CalibraX", 0);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Calibration offsets in pixels are added to the measured size, so a negative CalibraX
        // narrows the scaled layout.
        screenWidth = screenWidth + calibrateX;
        int calibrateY = prefs.getInt("CalibraY", 0);
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        if (isTrial) {
            // trial builds give up part of the height depending on the screen size
            int smallLimit = (int) (getResources().getDisplayMetrics().density * 401.0F);
            int mediumLow = (int) (getResources().getDisplayMetrics().density * 400.0F);
            int largeLimit = (int) (getResources().getDisplayMetrics().density * 720.0F);
            int mediumHigh = (int) (getResources().getDisplayMetrics().density * 720.0F);
            int smallReserve = (int) (getResources().getDisplayMetrics().density * 32.0F);
            int mediumReserve = (int) (getResources().getDisplayMetrics().density * 50.0F);
            int largeReserve = (int) (getResources().getDisplayMetrics().density * 90.0F);
            if (screenHeight < smallLimit) {
                screenHeight = screenHeight - smallReserve;
            }
            if (screenHeight > mediumLow && screenHeight < mediumHigh) {
                screenHeight = screenHeight - mediumReserve;
            }
            if (screenHeight > largeLimit) {
                screenHeight = screenHeight - largeReserve;
            }
        }
        screenHeight += (float) calibrateY;
    }

    private void updateFmsDisplay() {
        clearFmsDisplay();
        if (hasFlightPlan) {
            String font = "abc_fms_azul";
            int activeIndex = 2;
            boolean onActiveLeg = false;
            // The last matching index from 1 to waypointCount minus 1 wins, so the arrival airport
            // is never matched. Without a match, activeIndex stays 2, the font stays blue and the
            // live distance and time are not used.
            for (int i = 1; i < waypointCount; i++) {
                if (waypointNames[i].equals(activeWaypoint)) {
                    font = "abc_fms_blanco";
                    activeIndex = i;
                    onActiveLeg = true;
                }
            }
            // With only one point, activeIndex 2 is past the end and all four lines stay blank.
            if (activeIndex <= waypointCount) {
                // Six spaces pad short ids so every one of the six images gets a character; longer
                // ids are cut to six.
                String via = waypointIds[activeIndex] + "      ";
                SoundPlayer.showCharacter(via.substring(0, 1), font, lin1ViaDig01);
                SoundPlayer.showCharacter(via.substring(1, 2), font, lin1ViaDig02);
                SoundPlayer.showCharacter(via.substring(2, 3), font, lin1ViaDig03);
                SoundPlayer.showCharacter(via.substring(3, 4), font, lin1ViaDig04);
                SoundPlayer.showCharacter(via.substring(4, 5), font, lin1ViaDig05);
                SoundPlayer.showCharacter(via.substring(5, 6), font, lin1ViaDig06);
                int prev = activeIndex - 1;
                // formatBearing is expected to return at least four characters, one for each Brg
                // image.
                String bearing = SoundPlayer.formatBearing(Float.toString(waypointLats[prev]), Float.toString(waypointLons[prev]),
                        Float.toString(waypointLats[activeIndex]), Float.toString(waypointLons[activeIndex]));
                SoundPlayer.showCharacter(bearing.substring(0, 1), font, lin1BrgDig01);
                SoundPlayer.showCharacter(bearing.substring(1, 2), font, lin1BrgDig02);
                SoundPlayer.showCharacter(bearing.substring(2, 3), font, lin1BrgDig03);
                SoundPlayer.showCharacter(bearing.substring(3, 4), font, lin1BrgDig04);
                String distance;
                // On the active leg the live distance from the record is shown as is; otherwise it
                // is computed from the two points and forced to three characters: "7" becomes "
                // 7", and anything over three characters becomes "999".
                if (onActiveLeg) {
                    distance = selectedDistance;
                } else {
                    distance = SoundPlayer.distanceText(Float.toString(waypointLats[prev]), Float.toString(waypointLons[prev]),
                            Float.toString(waypointLats[activeIndex]), Float.toString(waypointLons[activeIndex]));
                    if (distance.length() > 3) {
                        distance = "999";
                    }
                    if (distance.length() == 2) {
                        distance = " " + distance;
                    }
                    if (distance.length() == 1) {
                        distance = "  " + distance;
                    }
                }
                String distanceText = distance + "NM";
                SoundPlayer.showCharacter(distanceText.substring(0, 1), font, lin1DisDig01);
                SoundPlayer.showCharacter(distanceText.substring(1, 2), font, lin1DisDig02);
                SoundPlayer.showCharacter(distanceText.substring(2, 3), font, lin1DisDig03);
                SoundPlayer.showCharacter(distanceText.substring(3, 4), font, lin1DisDig04);
                SoundPlayer.showCharacter(distanceText.substring(4, 5), font, lin1DisDig05);
                String ete;
                if (onActiveLeg) {
                    // Seconds become hours and minutes: 3725 seconds is 62 minutes, shown as
                    // "01:02". More than 99 hours is shown as "99:59".
                    int totalMinutes = Integer.parseInt(eteSeconds) / 60;
                    int hours = totalMinutes / 60;
                    int minutes = totalMinutes % 60;
                    if (hours > 99) {
                        minutes = 59;
                        hours = 99;
                    }
                    String hoursText = Integer.toString(hours);
                    String minutesText = Integer.toString(minutes);
                    String paddedMinutes = minutesText.length() == 1 ? "0" + minutesText : minutesText;
                    ete = (hoursText.length() == 1 ? "0" + hoursText : hoursText) + ":" + paddedMinutes;
                } else {
                    // Without a live leg the time is dashes, five characters like the formatted
                    // time.
                    ete = "--:--";
                }
                SoundPlayer.showCharacter(ete.substring(0, 1), font, lin1EteDig01);
                SoundPlayer.showCharacter(ete.substring(1, 2), font, lin1EteDig02);
                SoundPlayer.showCharacter(ete.substring(2, 3), font, lin1EteDig03);
                SoundPlayer.showCharacter(ete.substring(3, 4), font, lin1EteDig04);
                SoundPlayer.showCharacter(ete.substring(4, 5), font, lin1EteDig05);
                // Five spaces pad short names so each of the five images gets a character.
                String to = waypointNames[activeIndex] + "     ";
                SoundPlayer.showCharacter(to.substring(0, 1), font, lin1ToDig01);
                SoundPlayer.showCharacter(to.substring(1, 2), font, lin1ToDig02);
                SoundPlayer.showCharacter(to.substring(2, 3), font, lin1ToDig03);
                SoundPlayer.showCharacter(to.substring(3, 4), font, lin1ToDig04);
                SoundPlayer.showCharacter(to.substring(4, 5), font, lin1ToDig05);
            }
            int second = activeIndex + 1;
            if (second <= waypointCount) {
                String via = waypointIds[second] + "      ";
                SoundPlayer.showCharacter(via.substring(0, 1), "abc_fms_azul", lin2ViaDig01);
                SoundPlayer.showCharacter(via.substring(1, 2), "abc_fms_azul", lin2ViaDig02);
                SoundPlayer.showCharacter(via.substring(2, 3), "abc_fms_azul", lin2ViaDig03);
                SoundPlayer.showCharacter(via.substring(3, 4), "abc_fms_azul", lin2ViaDig04);
                SoundPlayer.showCharacter(via.substring(4, 5), "abc_fms_azul", lin2ViaDig05);
                SoundPlayer.showCharacter(via.substring(5, 6), "abc_fms_azul", lin2ViaDig06);
                int prev = second - 1;
                String bearing = SoundPlayer.formatBearing(Float.toString(waypointLats[prev]), Float.toString(waypointLons[prev]),
                        Float.toString(waypointLats[second]), Float.toString(waypointLons[second]));
                SoundPlayer.showCharacter(bearing.substring(0, 1), "abc_fms_azul", lin2BrgDig01);
                SoundPlayer.showCharacter(bearing.substring(1, 2), "abc_fms_azul", lin2BrgDig02);
                SoundPlayer.showCharacter(bearing.substring(2, 3), "abc_fms_azul", lin2BrgDig03);
                SoundPlayer.showCharacter(bearing.substring(3, 4), "abc_fms_azul", lin2BrgDig04);
                String distance = SoundPlayer.distanceText(Float.toString(waypointLats[prev]), Float.toString(waypointLons[prev]),
                        Float.toString(waypointLats[second]), Float.toString(waypointLons[second]));
                if (distance.length() > 3) {
                    distance = "999";
                }
                if (distance.length() == 2) {
                    distance = " " + distance;
                }
                String distanceText = (distance.length() == 1 ? "  " + distance : distance) + "NM";
                SoundPlayer.showCharacter(distanceText.substring(0, 1), "abc_fms_azul", lin2DisDig01);
                SoundPlayer.showCharacter(distanceText.substring(1, 2), "abc_fms_azul", lin2DisDig02);
                SoundPlayer.showCharacter(distanceText.substring(2, 3), "abc_fms_azul", lin2DisDig03);
                SoundPlayer.showCharacter(distanceText.substring(3, 4), "abc_fms_azul", lin2DisDig04);
                SoundPlayer.showCharacter(distanceText.substring(4, 5), "abc_fms_azul", lin2DisDig05);
                SoundPlayer.showCharacter("-", "abc_fms_azul", lin2EteDig01);
                SoundPlayer.showCharacter("-", "abc_fms_azul", lin2EteDig02);
                SoundPlayer.showCharacter(":", "abc_fms_azul", lin2EteDig03);
                SoundPlayer.showCharacter("-", "abc_fms_azul", lin2EteDig04);
                SoundPlayer.showCharacter("-", "abc_fms_azul", lin2EteDig05);
                String to = waypointNames[second] + "     ";
                SoundPlayer.showCharacter(to.substring(0, 1), "abc_fms_azul", lin2ToDig01);
                SoundPlayer.showCharacter(to.substring(1, 2), "abc_fms_azul", lin2ToDig02);
                SoundPlayer.showCharacter(to.substring(2, 3), "abc_fms_azul", lin2ToDig03);
                SoundPlayer.showCharacter(to.substring(3, 4), "abc_fms_azul", lin2ToDig04);
                SoundPlayer.showCharacter(to.substring(4, 5), "abc_fms_azul", lin2ToDig05);
            }
            int third = second + 1;
            if (third <= waypointCount) {
                String via = waypointIds[third] + "      ";
                SoundPlayer.showCharacter(via.substring(0, 1), "abc_fms_azul", lin3ViaDig01);
                SoundPlayer.showCharacter(via.substring(1, 2), "abc_fms_azul", lin3ViaDig02);
                SoundPlayer.showCharacter(via.substring(2, 3), "abc_fms_azul", lin3ViaDig03);
                SoundPlayer.showCharacter(via.substring(3, 4), "abc_fms_azul", lin3ViaDig04);
                SoundPlayer.showCharacter(via.substring(4, 5), "abc_fms_azul", lin3ViaDig05);
                SoundPlayer.showCharacter(via.substring(5, 6), "abc_fms_azul", lin3ViaDig06);
                int prev = third - 1;
                String bearing = SoundPlayer.formatBearing(Float.toString(waypointLats[prev]), Float.toString(waypointLons[prev]),
                        Float.toString(waypointLats[third]), Float.toString(waypointLons[third]));
                SoundPlayer.showCharacter(bearing.substring(0, 1), "abc_fms_azul", lin3BrgDig01);
                SoundPlayer.showCharacter(bearing.substring(1, 2), "abc_fms_azul", lin3BrgDig02);
                SoundPlayer.showCharacter(bearing.substring(2, 3), "abc_fms_azul", lin3BrgDig03);
                SoundPlayer.showCharacter(bearing.substring(3, 4), "abc_fms_azul", lin3BrgDig04);
                String distance = SoundPlayer.distanceText(Float.toString(waypointLats[prev]), Float.toString(waypointLons[prev]),
                        Float.toString(waypointLats[third]), Float.toString(waypointLons[third]));
                if (distance.length() > 3) {
                    distance = "999";
                }
                if (distance.length() == 2) {
                    distance = " " + distance;
                }
                String distanceText = (distance.length() == 1 ? "  " + distance : distance) + "NM";
                SoundPlayer.showCharacter(distanceText.substring(0, 1), "abc_fms_azul", lin3DisDig01);
                SoundPlayer.showCharacter(distanceText.substring(1, 2), "abc_fms_azul", lin3DisDig02);
                SoundPlayer.showCharacter(distanceText.substring(2, 3), "abc_fms_azul", lin3DisDig03);
                SoundPlayer.showCharacter(distanceText.substring(3, 4), "abc_fms_azul", lin3DisDig04);
                SoundPlayer.showCharacter(distanceText.substring(4, 5), "abc_fms_azul", lin3DisDig05);
                SoundPlayer.showCharacter("-", "abc_fms_azul", lin3EteDig01);
                SoundPlayer.showCharacter("-", "abc_fms_azul", lin3EteDig02);
                SoundPlayer.showCharacter(":", "abc_fms_azul", lin3EteDig03);
                SoundPlayer.showCharacter("-", "abc_fms_azul", lin3EteDig04);
                SoundPlayer.showCharacter("-", "abc_fms_azul", lin3EteDig05);
                String to = waypointNames[third] + "     ";
                SoundPlayer.showCharacter(to.substring(0, 1), "abc_fms_azul", lin3ToDig01);
                SoundPlayer.showCharacter(to.substring(1, 2), "abc_fms_azul", lin3ToDig02);
                SoundPlayer.showCharacter(to.substring(2, 3), "abc_fms_azul", lin3ToDig03);
                SoundPlayer.showCharacter(to.substring(3, 4), "abc_fms_azul", lin3ToDig04);
                SoundPlayer.showCharacter(to.substring(4, 5), "abc_fms_azul", lin3ToDig05);
                int fourth = third + 1;
                if (fourth <= waypointCount) {
                    String via4 = waypointIds[fourth] + "      ";
                    SoundPlayer.showCharacter(via4.substring(0, 1), "abc_fms_azul", lin4ViaDig01);
                    SoundPlayer.showCharacter(via4.substring(1, 2), "abc_fms_azul", lin4ViaDig02);
                    SoundPlayer.showCharacter(via4.substring(2, 3), "abc_fms_azul", lin4ViaDig03);
                    SoundPlayer.showCharacter(via4.substring(3, 4), "abc_fms_azul", lin4ViaDig04);
                    SoundPlayer.showCharacter(via4.substring(4, 5), "abc_fms_azul", lin4ViaDig05);
                    SoundPlayer.showCharacter(via4.substring(5, 6), "abc_fms_azul", lin4ViaDig06);
                    int prev4 = fourth - 1;
                    String bearing4 = SoundPlayer.formatBearing(Float.toString(waypointLats[prev4]), Float.toString(waypointLons[prev4]),
                            Float.toString(waypointLats[fourth]), Float.toString(waypointLons[fourth]));
                    SoundPlayer.showCharacter(bearing4.substring(0, 1), "abc_fms_azul", lin4BrgDig01);
                    SoundPlayer.showCharacter(bearing4.substring(1, 2), "abc_fms_azul", lin4BrgDig02);
                    SoundPlayer.showCharacter(bearing4.substring(2, 3), "abc_fms_azul", lin4BrgDig03);
                    SoundPlayer.showCharacter(bearing4.substring(3, 4), "abc_fms_azul", lin4BrgDig04);
                    String distance4 = SoundPlayer.distanceText(Float.toString(waypointLats[prev4]), Float.toString(waypointLons[prev4]),
                            Float.toString(waypointLats[fourth]), Float.toString(waypointLons[fourth]));
                    if (distance4.length() > 3) {
                        distance4 = "999";
                    }
                    if (distance4.length() == 2) {
                        distance4 = " " + distance4;
                    }
                    String distanceText4 = (distance4.length() == 1 ? "  " + distance4 : distance4) + "NM";
                    SoundPlayer.showCharacter(distanceText4.substring(0, 1), "abc_fms_azul", lin4DisDig01);
                    SoundPlayer.showCharacter(distanceText4.substring(1, 2), "abc_fms_azul", lin4DisDig02);
                    SoundPlayer.showCharacter(distanceText4.substring(2, 3), "abc_fms_azul", lin4DisDig03);
                    SoundPlayer.showCharacter(distanceText4.substring(3, 4), "abc_fms_azul", lin4DisDig04);
                    SoundPlayer.showCharacter(distanceText4.substring(4, 5), "abc_fms_azul", lin4DisDig05);
                    SoundPlayer.showCharacter("-", "abc_fms_azul", lin4EteDig01);
                    SoundPlayer.showCharacter("-", "abc_fms_azul", lin4EteDig02);
                    SoundPlayer.showCharacter(":", "abc_fms_azul", lin4EteDig03);
                    SoundPlayer.showCharacter("-", "abc_fms_azul", lin4EteDig04);
                    SoundPlayer.showCharacter("-", "abc_fms_azul", lin4EteDig05);
                    String to4 = waypointNames[fourth] + "     ";
                    SoundPlayer.showCharacter(to4.substring(0, 1), "abc_fms_azul", lin4ToDig01);
                    SoundPlayer.showCharacter(to4.substring(1, 2), "abc_fms_azul", lin4ToDig02);
                    SoundPlayer.showCharacter(to4.substring(2, 3), "abc_fms_azul", lin4ToDig03);
                    SoundPlayer.showCharacter(to4.substring(3, 4), "abc_fms_azul", lin4ToDig04);
                    SoundPlayer.showCharacter(to4.substring(4, 5), "abc_fms_azul", lin4ToDig05);
                }
            }
        }
    }

    /**
     * The order matters: the database is registered before the plan is loaded, views are bound
     * before preferences touch the buttons, and preferences reset the route before loadFlightPlan
     * adds to it.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        initDatabase();
        readArguments();
        bindViews();
        loadPreferences();
        loadAdsIfTrial();
        loadFlightPlan();
        applyTapBackgrounds();
        setMapButtonListeners();
        setDataButtonListeners();
        setNavButtonListeners();
        createHandler();
        applyLayoutSizes();
        // This comes last because onMapReady(GoogleMap) calls setupMap, which uses the views,
        // preferences and flight plan loaded above.
        requestMap();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // The map arrives asynchronously after onViewCreated has finished, so setupMap can rely on
        // all the views, settings and route loaded there.
        this.googleMap = map;
        setupMap();
    }

    /**
     * Fails fast when getActivity() is not a CommandCallback. Every page command goes through the
     * object stored here.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FragmentActivity activity = getActivity();
        if (!(activity instanceof CommandCallback)) {
            throw new IllegalStateException("Error: La actividad debe implementar el callback del fragmento");
        }
        callback = (CommandCallback) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_mapa, container, false);
    }

    /**
     * Interrupts polling, then passes mapFragment to the call chain on requireActivity(). An
     * IllegalStateException from that chain is ignored, so onDestroyView still returns normally.
     */
    @Override
    @SuppressLint("NewApi")
    public void onDestroyView() {
        super.onDestroyView();
        stopPolling = true;
        if (pollThread != null) {
            pollThread.interrupt();
        }
        try {
            if (mapFragment != null) {
                requireActivity().getSupportFragmentManager().beginTransaction().remove(mapFragment).commit();
            }
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // From here on, sendCommand reaches NOOP_CALLBACK and does nothing, instead of reaching
        // the object stored in onCreate.
        callback = NOOP_CALLBACK;
    }

    /**
     * Empty body used by NOOP_CALLBACK, so page requests after onDetach have no effect.
     */
    private static void ignorePage(String page, int state) {
    }

    /**
     * Sends a request about five times a second until it is interrupted. While stopPolling is true
     * it only sleeps. An interrupt during the sleep, or one set while a request is being sent,
     * ends the loop at the next sleep.
     */
    private class PollThread extends Thread {
        @Override
        public void run() {
            try {
                while (true) {
                    if (!stopPolling) {
                        requestMapData();
                    }
                    Thread.sleep(200L);
                }
            } catch (InterruptedException ex) {
                return;
            }
        }
    }

    /**
     * Implemented by the object returned from getActivity(). state is the status this fragment
     * holds when the page is asked for, which is 2 after a connection error.
     */
    interface CommandCallback {
        /**
         * Called with "PAN", "COM", "HSI", "PFD", "FGP" or "FMS" from the page buttons, and with
         * "COM" after the error dialog.
         */
        void onPageSelected(String page, int state);
    }

}
