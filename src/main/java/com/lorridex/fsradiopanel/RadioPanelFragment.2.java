package com.lorridex.fsradiopanel;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;

import app.database.DatabaseManager;
import app.database.NavDatabaseHelper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

/**
 * Lets touch and click listeners be attached to image views without lint requiring a performClick
 * override.
 */
@SuppressLint("ClickableViewAccessibility")
public class RadioPanelFragment extends Fragment {
    // ── Function keys ─────────────────────────────────────────────────────────

    private ImageView confirmButton;
    private ImageView enterKeyButton;
    private ImageView deleteKeyButton;
    private ImageView routeKeyButton;
    private ImageView swapKeyButton;
    private ImageView clearKeyButton;
    private ImageView firstSoftKeyButton;
    private ImageView secondSoftKeyButton;
    private ImageView flightPlanKeyButton;

    // ── Line / slot / paging keys ─────────────────────────────────────────────

    private ImageView enterButton;
    private ImageView line1Button;
    private ImageView line2Button;
    private ImageView line3Button;
    private ImageView line4Button;
    private ImageView prevButton;
    private ImageView slot4Button;
    private ImageView slot3Button;
    private ImageView slot2Button;
    private ImageView prevKeyButton;
    private ImageView selectKeyButton;
    private ImageView nextKeyButton;

    // ── Letter keys ───────────────────────────────────────────────────────────

    private ImageView keyAButton, keyBButton, keyCButton, keyDButton, keyEButton,
            keyFButton, keyGButton, keyHButton, keyIButton, keyJButton,
            keyKButton, keyLButton, keyMButton, keyNButton, keyOButton,
            keyPButton, keyQButton, keyRButton, keySButton, keyTButton,
            keyUButton, keyVButton, keyWButton, keyXButton, keyYButton,
            keyZButton, extraKeyButton;

    // ── Digit keys + backspace / clear ────────────────────────────────────────

    private ImageView digit0Button, digit1Button, digit2Button, digit3Button, digit4Button,
            digit5Button, digit6Button, digit7Button, digit8Button, digit9Button;
    private ImageView backspaceButton;
    private ImageView clearButton;

    // ── Display mode keys ─────────────────────────────────────────────────────

    private ImageView mapButton;
    private ImageView comButton;
    private ImageView hsiButton;

    // ── Connection flag ───────────────────────────────────────────────────────

    private ImageView connectFlagImage;

    // ── Other panel images and layouts ────────────────────────────────────────

    private ImageView panelImage01, panelImage02, panelImage03, panelImage04, panelImage05,
            panelImage06, panelImage07, panelImage08, panelImage09, panelImage10,
            panelImage11, panelImage12, panelImage13, panelImage14, panelImage15,
            panelImage16, panelImage17, panelImage18, panelImage19, panelImage20,
            panelImage21, panelImage22, panelImage23, panelImage24, panelImage25,
            panelImage26, panelImage27, panelImage28, panelImage29, panelImage30,
            panelImage31, panelImage32, panelImage33, panelImage34, panelImage35,
            panelImage36, panelImage37, panelImage38, panelImage39, panelImage40,
            panelImage41, panelImage42, panelImage43, panelImage44, panelImage45,
            panelImage46, panelImage47, panelImage48, panelImage49, panelImage50,
            panelImage51, panelImage52, panelImage53, panelImage54, panelImage55,
            panelImage56, panelImage57, panelImage58, panelImage59, panelImage60,
            panelImage61, panelImage62, panelImage63, panelImage64, panelImage65,
            panelImage66, panelImage67, panelImage68, panelImage69, panelImage70,
            panelImage71, panelImage72, panelImage73, panelImage74, panelImage75,
            panelImage76;

    private LinearLayout panelLayout01, panelLayout02, panelLayout03, panelLayout04,
            panelLayout05, panelLayout06, panelLayout07, panelLayout08,
            panelLayout09, panelLayout10, panelLayout11;

    // ── Panel state ───────────────────────────────────────────────────────────

    private int pageIndex;
    private int auxIndex;

    // ── Flight plan state ─────────────────────────────────────────────────────

    private boolean hasFlightPlan;       // true when both departure and arrival were read
    private boolean flightPlanModified;
    private String  flightPlanName;      // key of the plan in tFlightPlanDat
    private String  flightPlanId;        // "DEP-ARR" short identifier
    private String  departureIcao;       // departure airport identifier
    private String  departureName;       // departure airport name
    private String  departureLat;        // departure latitude
    private String  departureLon;        // departure longitude
    private String  depElevation;        // departure airport elevation
    private String  arrivalIcao;         // arrival airport identifier
    private String  arrivalName;         // arrival airport name
    private String  arrivalLat;          // arrival latitude
    private String  arrivalLon;          // arrival longitude
    private String  arrElevation;        // arrival airport elevation
    private String  cruiseAltitude;      // cruising altitude
    private String  sidIcao;
    private String  starIcao;

    // ── Flight plan files ─────────────────────────────────────────────────────

    private final String[] importNames = new String[1001];
    private int importSelectedIndex;

    // ── Waypoint list (in-memory flight plan) ─────────────────────────────────

    private final String[] waypointIcaos      = new String[501];
    private final String[] waypointLatitudes  = new String[501];
    private final String[] waypointLongitudes = new String[501];
    private final String[] waypointAirways    = new String[501];
    private int     waypointCount;        // total waypoints in plan
    /**
     * This is the leg index where insertWaypoint places a new navaid.
     */
    private int     firstRow;

    // ── Navaid search results ─────────────────────────────────────────────────

    private final String[] navaidIdents     = new String[501];
    private final String[] navaidLatitudes  = new String[501];
    private final String[] navaidLongitudes = new String[501];
    private int    insertIndex;           // navaid chosen for insertion

    // ── User input buffer ─────────────────────────────────────────────────────

    private String inputBuffer;           // characters typed by the user

    // ── Connection / status ───────────────────────────────────────────────────

    private int connectionState;          // 1 = connected (flag on)
    private Thread fmsThread = null;      // periodic FMS poll thread


    // ── Inner class: FmsPollThread ────────────────────────────────────────────
    // Every second, while fmsLinked is false, sends message 13 "FMS";
    // runs until interrupted.
    private class FmsPollThread extends Thread {
        @Override
        public void run() {
            try {
                while (true) {
                    // fmsLinked is read from this background thread on every pass, so a change
                    // made elsewhere is picked up within about a second.
                    if (!fmsLinked)
                        sendHandlerMessage(13, "FMS");
                    Thread.sleep(1000);
                }
            } catch (InterruptedException ignored) {}
        }
    }

    // Reads the selected flight plan file into the waypoint arrays.
    private void loadFlightPlan() {
        Locale locale     = new Locale("US");

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // Every stored plan is marked inactive before the file is read, whether or not the load
        // succeeds.
        db.execSQL("UPDATE tFlightPlanCab SET active = '0'");
        hasFlightPlan = false;
        flightPlanId  = "";
        departureIcao = "<---";   departureName = "";
        depElevation  = "";       departureLat  = "0";
        departureLon  = "0";
        arrivalIcao   = "--->";   arrivalName   = "";
        arrElevation  = "";       arrivalLat    = "0";
        arrivalLon    = "0";
        cruiseAltitude = "0";
        sidIcao = "<---";
        starIcao = "<---";

        // Clears the shared waypoint arrays so that legs from a previous plan cannot show through
        // when this file has fewer legs.
        for (int i = 0; i < 500; i++) {
            waypointIcaos[i]      = "";
            waypointLatitudes[i]  = "";
            waypointLongitudes[i] = "";
            waypointAirways[i]    = "";
        }
        waypointCount = 0;
        // Display paging restarts at the first page for the new plan.
        pageIndex     = 1;

        // The file is read from the app's external documents folder under the name chosen in
        // importNames.
        String path = n().getExternalFilesDir(
                Environment.DIRECTORY_DOCUMENTS) + "/" + importNames[importSelectedIndex];
        boolean loaded = false;

        try {
            FileReader     fr = new FileReader(path);
            BufferedReader br = new BufferedReader(fr);
            String line = br.readLine();

            // The first line alone picks the parser, case-insensitively: a "[flightplan]" header
            // means the key=value layout, and anything else goes to the XML branch.
            if (line.toLowerCase(Locale.US).contains("[flightplan]")) {
                // ── .PLN format ───────────────────────────────────────────────────────
                while (null != (line = br.readLine())) {

                    if (line.contains("cruising_altitude")) {
                        String value = line.substring(line.indexOf("=") + 1);
                        int dot = value.indexOf(".");
                        if (dot != -1) value = value.substring(0, dot);
                        CharSequence tmp = Integer.toString(Integer.parseInt(value));
                        if (tmp.length() == 4) cruiseAltitude = "0";
                        if (tmp.length() == 3) { cruiseAltitude = "00"; }
                        // Keeps the value in hundreds of feet, padded on the left. For example,
                        // 8000 gives "0" plus "80", so "080", and 500 gives "00" plus "5", so
                        // "005".
                        cruiseAltitude += tmp.toString().substring(0, tmp.length() - 2);
                    }

                    if (line.contains("departure_id")) {
                        // From here on, line holds only the text after '=' and is cut further
                        // below, so the later contains() checks on this iteration only see the
                        // remainder.
                        line = line.substring(line.indexOf("=") + 1);
                        int comma = line.indexOf(",");
                        // Fields are separated by a comma and a space, so skipping comma + 2 lands
                        // on the start of the next field.
                        departureIcao = line.substring(0, comma); line = line.substring(comma + 2);
                        comma = line.indexOf(",");
                        // comma - 1 drops the last character before each comma before the
                        // coordinate is converted.
                        departureLat  = SoundPlayer.convertLatitude(line.substring(0, comma - 1)); line = line.substring(comma + 2);
                        comma = line.indexOf(",");
                        departureLon  = SoundPlayer.convertLongitude(line.substring(0, comma - 1)); line = line.substring(comma + 2);
                        // Elevation skips its first character and is cut at the decimal point.
                        // parseInt then drops leading zeros, so "+000123.00" is stored as "123".
                        int alt       = Integer.parseInt(line.substring(1, line.indexOf(".")));
                        depElevation  = Integer.toString(alt);
                    }

                    if (line.contains("destination_id")) {
                        line = line.substring(line.indexOf("=") + 1);
                        int comma = line.indexOf(",");
                        arrivalIcao  = line.substring(0, comma); line = line.substring(comma + 2);
                        comma = line.indexOf(",");
                        arrivalLat   = SoundPlayer.convertLatitude(line.substring(0, comma - 1)); line = line.substring(comma + 2);
                        comma = line.indexOf(",");
                        arrivalLon   = SoundPlayer.convertLongitude(line.substring(0, comma - 1)); line = line.substring(comma + 2);
                        int alt      = Integer.parseInt(line.substring(1, line.indexOf(".")));
                        arrElevation = Integer.toString(alt);
                    }

                    if (line.contains("departure_name"))
                        departureName = line.substring(line.indexOf("=") + 1).toUpperCase(locale);
                    if (line.contains("destination_name"))
                        arrivalName = line.substring(line.indexOf("=") + 1).toUpperCase(locale);

                    // This is rebuilt on every line, so it ends up holding the last departure and
                    // arrival identifiers read, whatever order they appear in.
                    flightPlanId = departureIcao + "-" + arrivalIcao;

                    if (line.contains("waypoint")) {
                        Log.v("XXXXX-Mi debug", "Dato->" + line);
                        String rest = line.substring(line.indexOf(",") + 1);
                        int    comma = rest.indexOf(",");
                        // The identifier is the second comma field without its first character,
                        // which is the space after the comma.
                        String ident = rest.substring(1, comma);

                        // Entries matching the departure or arrival identifier are not stored as
                        // legs, because those airports are already held in their own fields.
                        if (!ident.equals(departureIcao) && !ident.equals(arrivalIcao)) {
                            Log.v("XXXXX-Mi debug", "Dato->" + ident);
                            // The pre-increment leaves index 0 unused, so waypoints occupy
                            // 1..waypointCount.
                            waypointIcaos[++waypointCount] = ident.toUpperCase(locale);

                            rest = rest.substring(comma + 1);
                            rest = rest.substring(rest.indexOf(",") + 1);
                            rest = rest.substring(rest.indexOf(",") + 1);
                            // Skips three more comma fields and then the comma and space before
                            // the latitude field.
                            rest = rest.substring(rest.indexOf(",") + 2);
                            comma = rest.indexOf(",");

                            String lat = rest.substring(0, comma - 1);
                            waypointLatitudes[waypointCount] = SoundPlayer.convertLatitude(lat);

                            rest = rest.substring(comma + 2);
                            String lon = rest.substring(0, rest.indexOf(",") - 1);
                            waypointLongitudes[waypointCount] = SoundPlayer.convertLongitude(lon);

                            // Every imported leg is stored as a direct leg.
                            waypointAirways[waypointCount]    = "DIRECT";
                        }
                    }
                }
            } else {
                // ── .PLN XML format ───────────────────────────────────────────────────
                final String T1 = ">";
                final String T2 = "<";
                final String T3 = "\"";

                while (null != (line = br.readLine())) {

                    if (line.contains("<CruisingAlt>")) {
                        line = line.substring(line.indexOf(T1) + 1);
                        String digits = line.substring(0, line.indexOf(T2));
                        int dot = digits.indexOf(".");
                        if (dot != -1) digits = digits.substring(0, dot);
                        CharSequence tmp = Integer.toString(Integer.parseInt(digits));
                        if (tmp.equals("0")) tmp = "00";
                        if (tmp.length() == 4) cruiseAltitude = "0";
                        if (tmp.length() == 3) cruiseAltitude = "00";
                        if (tmp.length() == 2) cruiseAltitude = "000";
                        // Same hundreds-of-feet padding as the key=value branch. "0" is widened to
                        // "00" first so that the substring has at least two digits to drop, which
                        // makes 0 give "000" and 8000 give "080".
                        cruiseAltitude += tmp.toString().substring(0, tmp.length() - 2);
                    }

                    if (line.contains("<DepartureID>")) {
                        line = line.substring(line.indexOf(T1) + 1);
                        departureIcao = line.substring(0, line.indexOf(T2));
                    }
                    if (line.contains("<DepartureName>")) {
                        line = line.substring(line.indexOf(T1) + 1);
                        departureName = line.substring(0, line.indexOf(T2)).toUpperCase(locale);
                    }
                    if (line.contains("<DepartureLLA>")) {
                        line = line.substring(line.indexOf(T1) + 1);
                        int comma = line.indexOf(",");
                        // LLA fields are separated by a bare comma, so only comma + 1 is skipped
                        // and the LLA converters are used.
                        departureLat = SoundPlayer.convertLatitudeLla(line.substring(0, comma)); line = line.substring(comma + 1);
                        comma = line.indexOf(",");
                        departureLon = SoundPlayer.convertLongitudeLla(line.substring(0, comma)); line = line.substring(comma + 1);
                        // The third LLA field is the elevation. It skips its first character and
                        // is truncated at the decimal point.
                        int alt      = Integer.parseInt(line.substring(1, line.indexOf(".")));
                        depElevation = Integer.toString(alt);
                    }

                    if (line.contains("<DestinationID>")) {
                        line = line.substring(line.indexOf(T1) + 1);
                        arrivalIcao = line.substring(0, line.indexOf(T2));
                    }
                    if (line.contains("<DestinationName>")) {
                        line = line.substring(line.indexOf(T1) + 1);
                        arrivalName = line.substring(0, line.indexOf(T2)).toUpperCase(locale);
                    }
                    if (line.contains("<DestinationLLA>")) {
                        line = line.substring(line.indexOf(T1) + 1);
                        int comma = line.indexOf(",");
                        arrivalLat   = SoundPlayer.convertLatitudeLla(line.substring(0, comma)); line = line.substring(comma + 1);
                        comma = line.indexOf(",");
                        arrivalLon   = SoundPlayer.convertLongitudeLla(line.substring(0, comma)); line = line.substring(comma + 1);
                        int alt      = Integer.parseInt(line.substring(1, line.indexOf(".")));
                        arrElevation = Integer.toString(alt);
                    }

                    flightPlanId = departureIcao + "-" + arrivalIcao;

                    if (line.contains("<ATCWaypoint id")) {
                        line = line.substring(line.indexOf(T3) + 1);
                        // The identifier is the text between the first pair of double quotes on
                        // the waypoint line.
                        String ident = line.substring(0, line.indexOf(T3));

                        if (!ident.equals(departureIcao) && !ident.equals(arrivalIcao)) {
                            waypointIcaos[++waypointCount] = ident.toUpperCase(locale);
                            // This depends on the file's line layout: the position is on the
                            // second line after the waypoint tag, so one line is skipped.
                            br.readLine(); // skipped
                            line = br.readLine(); // after '>' come latitude and longitude, comma-separated

                            line = line.substring(line.indexOf(T1) + 1);
                            int comma = line.indexOf(",");
                            String lat = line.substring(0, comma);
                            line = line.substring(comma + 1);
                            waypointLatitudes[waypointCount] = SoundPlayer.convertLatitudeLla(lat);

                            comma = line.indexOf(",");
                            String lon = line.substring(0, comma);
                            // Only latitude and longitude are kept. Anything after the second
                            // comma is ignored.
                            waypointLongitudes[waypointCount] = SoundPlayer.convertLongitudeLla(lon);

                            waypointAirways[waypointCount] = "DIRECT";
                        }
                    }
                }
            }

            fr.close();
            loaded = true;

        } catch (IOException e) {
            e.printStackTrace();
        }

        if (loaded) {
            // A plan is only treated as valid when both airport identifiers were replaced from
            // their placeholders.
            if (!departureIcao.equals("<---") && !arrivalIcao.equals("--->"))
                hasFlightPlan = true;
            // Stored legs under flightPlanName are removed, and the plan is flagged as modified,
            // so the stored copy no longer reflects the imported legs.
            db.execSQL("DELETE FROM tFlightPlanDat WHERE flPlan=?", new Object[]{flightPlanName});
            flightPlanModified = true;
            showDepArr();
        } else {
            resetPlan();
        }
        // This pairs with the openDatabase call at the start of the method and runs on both
        // outcomes.
        DatabaseManager.getInstance().close();
    }

    // ── Digit keys: play the key sound and append to the input buffer ─────────

    // Appends digit '0'.
    private void appendDigit0(View v) {
        SoundPlayer.playSound(n(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
        // The input buffer holds at most 12 characters. The key sound still plays when the buffer
        // is full, but the key is ignored.
        if (inputBuffer.length() < 12) { inputBuffer += "0"; updateInputDisplay(); }
    }

    /**
     * Wires the function keys to their handlers. The buttons must already be bound to views before
     * this is called.
     */
    private void setupKeypadListeners() {
        confirmButton.setOnClickListener(v -> onConfirmPressed(v));
        enterKeyButton.setOnClickListener(v -> onEnterKeyClick(v));
        deleteKeyButton.setOnClickListener(v -> onDeleteKeyClick(v));
        routeKeyButton.setOnClickListener(v -> onRouteKeyClick(v));
        swapKeyButton.setOnClickListener(v -> onSwapKeyClick(v));
        clearKeyButton.setOnClickListener(v -> onClearKeyClick(v));
        firstSoftKeyButton.setOnClickListener(v -> onFirstSoftKeyClick(v));
        secondSoftKeyButton.setOnClickListener(v -> onSecondSoftKeyClick(v));
        flightPlanKeyButton.setOnClickListener(v -> onFlightPlanKeyClick(v));
    }


    /**
     * Layout sizes are applied before the flag image is set and the status page is shown.
     */
    private void refreshFlagState() {
        applyLayoutSizes();
        if (connectionState == 1) {
            connectFlagImage.setImageResource(com.lorridex.fsradiopanel.trial.R.drawable.btn_flag_on);
            // Each call made while connectionState is 1 starts a new poll thread, and fmsThread
            // keeps the most recent one.
            fmsThread = new FmsPollThread();
            fmsThread.start();

        } else {
            connectFlagImage.setImageResource(com.lorridex.fsradiopanel.trial.R.drawable.btn_flag_off);
        }
        showStatusPage();
    }

    // Appends digit '1'.
    private void appendDigit1(View v) {
        SoundPlayer.playSound(n(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
        if (inputBuffer.length() < 12) { inputBuffer += "1"; updateInputDisplay(); }
    }

    /**
     * Wires the line-select, slot and paging keys. The buttons must already be bound to views.
     */
    private void setupTertiaryListeners() {
        enterButton.setOnClickListener(v -> onEnterClick(v));
        line1Button.setOnClickListener(v -> onLine1Click(v));
        line2Button.setOnClickListener(v -> onLine2Click(v));
        line3Button.setOnClickListener(v -> onLine3Click(v));
        line4Button.setOnClickListener(v -> onLine4Click(v));
        prevButton.setOnClickListener(v -> onPrevClick(v));
        slot4Button.setOnClickListener(v -> onSlot4Pressed(v));
        slot3Button.setOnClickListener(v -> onSlot3Pressed(v));
        slot2Button.setOnClickListener(v -> onSlot2Pressed(v));
        prevKeyButton.setOnClickListener(v -> onPrevKeyClick(v));
        selectKeyButton.setOnClickListener(v -> onSelectKeyClick(v));
        nextKeyButton.setOnClickListener(v -> onNextKeyClick(v));
    }

    // Inserts the chosen navaid at firstRow, shifting the following waypoints down.
    private void insertWaypoint() {
        // Shifting runs from the new end down to firstRow so that no entry is overwritten before
        // it is copied. For example, with count 3 and firstRow 2, the count becomes 4, entries 3→4
        // and 2→3 are copied, and then slot 2 takes the navaid.
        waypointCount++;
        for (int i = waypointCount; i > firstRow; i--) {
            waypointIcaos[i]      = waypointIcaos[i - 1];
            waypointLatitudes[i]  = waypointLatitudes[i - 1];
            waypointLongitudes[i] = waypointLongitudes[i - 1];
            waypointAirways[i]    = waypointAirways[i - 1];
        }
        // The navaid at insertIndex in the search results becomes the new leg, always as a direct
        // leg.
        waypointIcaos[firstRow]      = navaidIdents[insertIndex];
        waypointLatitudes[firstRow]  = navaidLatitudes[insertIndex];
        waypointLongitudes[firstRow] = navaidLongitudes[insertIndex];
        waypointAirways[firstRow]    = "DIRECT";
        // The typed search text is cleared so that the legs page shows no stale input.
        inputBuffer = "";
        showLegs();
    }

    // Appends digit '2'.
    private void appendDigit2(View v) {
        SoundPlayer.playSound(n(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
        if (inputBuffer.length() < 12) { inputBuffer += "2"; updateInputDisplay(); }
    }

    /**
     * Wires the letter keys, the digit keys, backspace and clear. Each digit handler applies the
     * same 12-character limit.
     */
    private void setupSecondaryListeners() {
        keyAButton.setOnClickListener(v -> onKeyAClick(v));
        keyBButton.setOnClickListener(v -> onKeyBClick(v));
        keyCButton.setOnClickListener(v -> onKeyCClick(v));
        keyDButton.setOnClickListener(v -> onKeyDClick(v));
        keyEButton.setOnClickListener(v -> onKeyEPressed(v));
        keyFButton.setOnClickListener(v -> onKeyFPressed(v));
        keyGButton.setOnClickListener(v -> onKeyGPressed(v));
        keyHButton.setOnClickListener(v -> onKeyHPressed(v));
        keyIButton.setOnClickListener(v -> onKeyIPressed(v));
        keyJButton.setOnClickListener(v -> onKeyJPressed(v));

        keyKButton.setOnClickListener(v -> onKeyKPressed(v));
        keyLButton.setOnClickListener(v -> onKeyLPressed(v));
        keyMButton.setOnClickListener(v -> onKeyMPressed(v));
        keyNButton.setOnClickListener(v -> onKeyNClick(v));
        keyOButton.setOnClickListener(v -> onKeyOClick(v));
        keyPButton.setOnClickListener(v -> onKeyPClick(v));
        keyQButton.setOnClickListener(v -> onKeyQClick(v));
        keyRButton.setOnClickListener(v -> onKeyRClick(v));
        keySButton.setOnClickListener(v -> onKeySClick(v));
        keyTButton.setOnClickListener(v -> onKeyT(v));

        keyUButton.setOnClickListener(v -> onKeyU(v));
        keyVButton.setOnClickListener(v -> onKeyV(v));
        keyWButton.setOnClickListener(v -> onKeyW(v));
        keyXButton.setOnClickListener(v -> onKeyX(v));
        keyYButton.setOnClickListener(v -> onKeyY(v));
        keyZButton.setOnClickListener(v -> onKeyZ(v));
        extraKeyButton.setOnClickListener(v -> onKeyClick(v));

        digit0Button.setOnClickListener(v -> appendDigit0(v));
        digit1Button.setOnClickListener(v -> appendDigit1(v));
        digit2Button.setOnClickListener(v -> appendDigit2(v));
        digit3Button.setOnClickListener(v -> appendDigit3(v));
        digit4Button.setOnClickListener(v -> appendDigit4(v));
        digit5Button.setOnClickListener(v -> onDigit5Click(v));
        digit6Button.setOnClickListener(v -> onDigit6Click(v));
        digit7Button.setOnClickListener(v -> onDigit7Click(v));
        digit8Button.setOnClickListener(v -> onDigit8Click(v));
        digit9Button.setOnClickListener(v -> onDigit9Click(v));
        backspaceButton.setOnClickListener(v -> onBackspaceClick(v));
        clearButton.setOnClickListener(v -> onClearClick(v));
    }

    // Sets up the shared database manager.
    private void registerHelperService() {
        // Must run before any openDatabase call, because loadFlightPlan relies on the shared
        // instance.
        DatabaseManager.initializeInstance(new NavDatabaseHelper(n()));
    }

    // Appends digit '3'.
    private void appendDigit3(View v) {
        SoundPlayer.playSound(n(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
        if (inputBuffer.length() < 12) { inputBuffer += "3"; updateInputDisplay(); }
    }

    /**
     * Wires the display-mode keys to their handlers.
     */
    private void setupWaypointListeners() {
        mapButton.setOnClickListener(v -> onMapClick(v));
        comButton.setOnClickListener(v -> onComClick(v));
        hsiButton.setOnClickListener(v -> onHsiClick(v));
        pfdButton.setOnClickListener(v -> onPfdClick(v));
        fgpButton.setOnClickListener(v -> onFgpClick(v));
        panButton.setOnClickListener(v -> onPanClick(v));
    }

    // Plays the key sound and shows the status page.
    private void onConfirmPressed(View v) {
        SoundPlayer.playSound(n(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
        showStatusPage();
    }

    // Appends digit '4'.
    private void appendDigit4(View v) {
        SoundPlayer.playSound(n(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
        if (inputBuffer.length() < 12) { inputBuffer += "4"; updateInputDisplay(); }
    }

}
