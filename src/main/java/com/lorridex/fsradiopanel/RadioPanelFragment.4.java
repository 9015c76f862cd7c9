package com.lorridex.fsradiopanel;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;

import com.lorridex.fsradiopanel.trial.R;

import app.database.DatabaseManager;

/**
 * Soft-key panel of a flight-management display. commandName says which page is showing, and each
 * key handler reads the same physical key according to that page. Lists are kept in parallel
 * arrays filled from index 1, so index 0 is not used for entries.
 */
@SuppressLint("ClickableViewAccessibility")
public class RadioPanelFragment extends Fragment {
    private ImageView keyImage1;
    private String arrElevation;
    private ImageView keyImage2;
    private String arrivalCity;
    private int directIndex;
    private String arrivalLon;
    private String discardedPlanId;
    private ImageView keyImage3;
    private String cruiseAltitude;
    private boolean planDataDeleted;
    private String sidIcao;
    private String starIcao;
    private ImageView keyImage4;
    private ImageView keyImage5;
    private int planPage;
    private ImageView keyImage6;
    private int connectionState;
    private int importPage;
    private ImageView keyImage7;
    private ImageView keyImage8;
    private ImageView keyImage9;
    private String commandName;
    private ImageView keyImage10;
    private ImageView keyImage11;
    private ImageView keyImage12;
    private int importSelectedIndex;
    private ImageView keyImage13;
    private ImageView keyImage14;
    private ImageView keyImage15;
    private ImageView keyImage16;
    private ImageView keyImage17;
    private ImageView keyImage18;
    private ImageView keyImage19;
    private ImageView keyImage20;
    private ImageView keyImage21;
    private ImageView keyImage22;
    private ImageView keyImage23;
    private ImageView keyImage24;
    private ImageView keyImage25;
    private ImageView keyImage26;
    private ImageView keyImage27;
    private LinearLayout panelLayout1;
    private ImageView keyImage28;
    private int navaidPage;
    private ImageView keyImage29;
    private int navaidCount;
    private ImageView keyImage30;
    private String line1Text;
    private int insertIndex;
    private ImageView keyImage31;
    private ImageView keyImage32;
    private ImageView keyImage33;
    private ImageView keyImage34;
    private ImageView keyImage35;
    private int pageIndex;
    private ImageView keyImage36;
    private String line4Text;
    private int waypointCount;
    private ImageView keyImage37;
    private int firstRow;
    private String line5Text;
    private LinearLayout panelLayout2;
    private int aeroIndex;
    private ImageView keyImage38;
    private int aeroSelectedIndex;
    private ImageView keyImage39;
    private ImageView keyImage40;
    private String line9Text;
    private ImageView keyImage41;
    private int aeroviaPointPage;
    private ImageView keyImage42;
    private String line10Text;
    private int aeroviaPointCount;
    private ImageView keyImage43;
    private String nextLabel;
    private int pointCount;
    private ImageView keyImage44;
    private String inputBuffer;
    private ImageView keyImage45;
    private boolean hasFlightPlan;
    private int sidPage;
    private LinearLayout panelLayout3;
    private LinearLayout panelLayout4;
    private String flightPlanId;
    private int sidCount;
    private ImageView keyImage46;
    private String departureIcao;
    private int sidSelectedIndex;
    private ImageView keyImage47;
    private String departureName;
    private String depElevation;
    private int starPage;
    private String departureLat;
    private int starCount;
    private ImageView keyImage48;
    private String departureLon;
    private int starSelectedIndex;
    private String arrivalIcao;
    private String arrivalName;
    private int directPage;
    /**
     * The parallel arrays share one index per entry. Filling starts at 1, so 500 rows fit in
     * indices 1..500, and a 501st row would run past the end. The clearing loops reset only
     * indices 0..499.
     */
    private final String[] navaidIdents = new String[501];
    private final String[] navaidNames = new String[501];
    private final String[] navaidLatitudes = new String[501];
    private final String[] navaidLongitudes = new String[501];
    private final String[] navaidTypes = new String[501];
    private final String[] navaidFrequencies = new String[501];
    private final String[] waypointIcaos = new String[501];
    private final String[] waypointLatitudes = new String[501];
    private final String[] waypointLongitudes = new String[501];
    private final String[] waypointAirways = new String[501];
    private final String[] aeroviaCodes = new String[501];
    private final String[] aeroviaKeys = new String[501];
    private final String[] aeroviaPointIdents = new String[501];
    private final String[] aeroviaPointLatitudes = new String[501];
    private final String[] aeroviaPointLongitudes = new String[501];
    private final String[] sidIdents = new String[501];
    private final String[] starNames = new String[501];
    private FragmentListener listener = RadioPanelFragment.defaultAction;

    private void onHsiClick(View view) {
        listener.accept("HSI", connectionState);
    }

    private void onPfdClick(View view) {
        listener.accept("PFD", connectionState);
    }

    private void onMapClick(View view) {
        listener.accept("MAP", connectionState);
    }

    private void onComClick(View view) {
        listener.accept("COM", connectionState);
    }

    private void onFgpClick(View view) {
        listener.accept("FGP", connectionState);
    }


    private void onFlightPlanKeyClick(View view) {
        SoundPlayer.playSound(getContext(), R.raw.sound_tecla);
        // Does nothing until a plan has been loaded and hasFlightPlan is set.
        if (hasFlightPlan) requestStoragePermission();
    }

    private void onImportKeyClick(View view) {
        SoundPlayer.playSound(getContext(), R.raw.sound_tecla);
        loadFlightPlans();
    }

    private void onSaveKeyClick(View view) {
        SoundPlayer.playSound(getContext(), R.raw.sound_tecla);
        saveFlightPlan();
    }

    /**
     * Enter acts on the first row of the current page. Pages hold ten rows, so the row number is
     * page * 10 - 9; for example, page 3 gives row 21.
     */
    private void onEnterClick(View view) {
        SoundPlayer.playSound(getContext(), R.raw.sound_tecla);
        // doPaging lets only the first matching page branch run. Later checks stay off even if the
        // called method changes commandName.
        boolean doPaging = true;
        if (commandName.equals("STATUS")) {
            doPaging = false;
            String url = "http://www.navigraph.com/FmsDataManualInstall.aspx";
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        if (commandName.equals("DEPARR") && doPaging) {
            doPaging = false;
            loadDepartureAirport();
        }

        if (commandName.equals("SELPLAN") && doPaging) {
            doPaging = false;
            // An empty row means there is nothing to act on. With an empty buffer the plan is
            // opened, "DELETE" deletes it, and any other text goes to renameFlightPlan.
            if (line1Text.length() > 0) {
                if (inputBuffer.length() > 0) {
                    if (inputBuffer.equals("DELETE")) deletePlan(line1Text);
                    else renameFlightPlan(line1Text);
                } else {
                    flightPlanId = line1Text;
                    loadFlightPlan2();
                }
            }
        }
        if (commandName.equals("SELLEGSPOINT") && doPaging) {
            doPaging = false;
            if (line1Text.length() > 0) {
                insertIndex = navaidPage * 10 - 9;
                // firstRow 0 means the legs page was left through "--->", so the navaid is
                // appended at the end. Any other value is the position to insert at.
                if (firstRow == 0) addDirectWaypoint();
                else insertWaypoint();
            }
        }

        if (commandName.equals("LEGSPAGE") && doPaging) {
            doPaging = false;
            // Only the "<---" row starts the airway lookup. Other rows on this key are ignored.
            if (line1Text.equals("<---")) loadAirwaysForIcao();
        }

        if (commandName.equals("SELLEGSAERO") && doPaging) {
            doPaging = false;
            if (line1Text.length() > 0) {
                aeroSelectedIndex = aeroIndex * 10 - 9;
                loadAeroviaPoints();
            }
        }
        if (commandName.equals("SELSID") && doPaging) {
            doPaging = false;
            if (line1Text.length() > 0) {
                sidSelectedIndex = sidPage * 10 - 9;
                insertSidProcedure();
            }
        }

        if (commandName.equals("SELSTAR") && doPaging) {
            doPaging = false;
            if (line1Text.length() > 0) {
                starSelectedIndex = starPage * 10 - 9;
                selectStar();
            }
        }
        if (commandName.equals("SELIMPORT") && doPaging) {
            doPaging = false;
            if (line1Text.length() > 0) {
                importSelectedIndex = importPage * 10 - 9;
                loadFlightPlan();
            }
        }
        if (commandName.equals("SELDIRECT") && doPaging) {
            doPaging = false;
            if (line1Text.length() > 0) {
                directIndex = directPage * 10 - 9;
                handlePageMode();
            }
        }
    }

    private void onClearClick(View view) {
        SoundPlayer.playSound(getContext(), R.raw.sound_tecla);
        inputBuffer = "";
        updateInputDisplay();
    }

    private void onBackspaceClick(View view) {
        SoundPlayer.playSound(getContext(), R.raw.sound_tecla);
        // Once the buffer holds "DELETE", backspace does nothing, and only Clear leaves that
        // state.
        if (!inputBuffer.equals("DELETE")) {
            if (inputBuffer.length() > 0) {
                inputBuffer = inputBuffer.substring(0, inputBuffer.length() - 1);
            } else if (commandName.equals("LEGSPAGE") || commandName.equals("SELPLAN") || commandName.equals("DEPARR")) {
                inputBuffer = "DELETE";
            }
            updateInputDisplay();
        }
    }

    /**
     * The Prev key maps to the ninth row of the page, page * 10 - 1, so page 2 gives row 19. Legs
     * and airway-point pages show five entries, which gives page * 5 - 1.
     */
    private void onPrevKeyClick(View view) {
        SoundPlayer.playSound(getContext(), R.raw.sound_tecla);
        boolean doPaging = true;
        if (commandName.equals("DEPARR")) {
            doPaging = false;
            onEnterPressed();
        }
        if (commandName.equals("SELPLAN") && doPaging) {
            doPaging = false;
            if (line9Text.length() > 0) {
                if (inputBuffer.length() > 0) {
                    if (inputBuffer.equals("DELETE")) deletePlan(line9Text);
                    else renameFlightPlan(line9Text);
                } else {
                    flightPlanId = line9Text;
                    loadFlightPlan2();
                }
            }
        }
        if (commandName.equals("LEGSPAGE") && doPaging) {
            doPaging = false;
            if (line9Text.equals("--->")) {
                if (inputBuffer.length() > 0) {
                    firstRow = 0;
                    loadNavaids();
                }
            } else {
                // On the legs page the row is a leg position: page 2 gives 9 for this key and 10
                // for Select. It becomes the insert or remove position.
                firstRow = pageIndex * 5 - 1;

                if (inputBuffer.equals("DELETE")) removeEntry();
                else if (inputBuffer.length() > 0) loadNavaids();
            }
        }

        if (commandName.equals("SELLEGSPOINT") && doPaging) {
            doPaging = false;
            if (line9Text.length() > 0) {
                insertIndex = navaidPage * 10 - 1;
                if (firstRow == 0) addDirectWaypoint();
                else insertWaypoint();
            }
        }

        if (commandName.equals("SELLEGSAERO") && doPaging) {
            doPaging = false;
            if (line9Text.length() > 0) {
                aeroSelectedIndex = aeroIndex * 10 - 1;
                loadAeroviaPoints();
            }
        }
        if (commandName.equals("SELPUNTLEGSAERO") && doPaging) {
            doPaging = false;
            if (line9Text.length() > 0) {
                pointCount = aeroviaPointPage * 5 - 1;
                addAeroviaPointsToPlan();
            }
        }

        if (commandName.equals("SELSID") && doPaging) {
            doPaging = false;
            if (line4Text.length() > 0) {
                sidSelectedIndex = sidPage * 10 - 1;
                insertSidProcedure();
            }
        }

        if (commandName.equals("SELSTAR") && doPaging) {
            doPaging = false;
            if (line9Text.length() > 0) {
                starSelectedIndex = starPage * 10 - 1;
                selectStar();
            }
        }
        if (commandName.equals("SELIMPORT") && doPaging) {
            doPaging = false;
            if (line9Text.length() > 0) {
                importSelectedIndex = importPage * 10 - 1;
                loadFlightPlan();
            }
        }
        if (commandName.equals("SELDIRECT") && doPaging) {
            doPaging = false;
            if (line9Text.length() > 0) {
                directIndex = directPage * 10 - 1;
                handlePageMode();
            }
        }
    }

    /**
     * Next only advances while the page shows "NEXT>", so the page counters never move beyond what
     * the show methods offer.
     */
    private void onNextKeyClick(View view) {
        SoundPlayer.playSound(getContext(), R.raw.sound_tecla);
        boolean doPaging = true;
        if (commandName.equals("STATUS")) {
            doPaging = false;
            showUpdateDialog();
        }
        if (commandName.equals("DEPARR") && doPaging) {
            doPaging = false;
            loadArrivalAirport();
        }
        if (commandName.equals("SELPLAN") && doPaging) {
            doPaging = false;
            if (nextLabel.equals("NEXT>")) {
                planPage += 1;
                showFplPage();
            }
        }
        if (commandName.equals("LEGSPAGE") && doPaging) {
            doPaging = false;
            if (nextLabel.equals("NEXT>")) {
                pageIndex += 1;
                showLegs();
            }
        }

        if (commandName.equals("SELLEGSPOINT") && doPaging) {
            doPaging = false;
            if (nextLabel.equals("NEXT>")) {
                navaidPage += 1;
                showWaypointPage();
            }
        }

        if (commandName.equals("SELLEGSAERO") && doPaging) {
            doPaging = false;
            if (nextLabel.equals("NEXT>")) {
                aeroIndex += 1;
                showViaPage();
            }
        }
        if (commandName.equals("SELPUNTLEGSAERO") && doPaging) {
            doPaging = false;
            if (nextLabel.equals("NEXT>")) {
                aeroviaPointPage += 1;
                showLegPage();
            }
        }

        if (commandName.equals("SELSID") && doPaging) {
            doPaging = false;
            if (nextLabel.equals("NEXT>")) {
                sidPage += 1;
                showSidPage();
            }
        }

        if (commandName.equals("SELSTAR") && doPaging) {
            doPaging = false;
            if (nextLabel.equals("NEXT>")) {
                starPage += 1;
                showStarPage();
            }
        }
        if (commandName.equals("SELIMPORT") && doPaging) {
            doPaging = false;
            if (nextLabel.equals("NEXT>")) {
                importPage += 1;
                showImportPage();
            }
        }
        if (commandName.equals("SELDIRECT") && doPaging) {
            doPaging = false;
            if (nextLabel.equals("NEXT>")) {
                directPage += 1;
                showDirect();
            }
        }
    }

    /**
     * Rebuilds the SID list for departureIcao. Column 2 of each header row lands at 1..sidCount,
     * and the view returns to page 1. loadStarProcedures does the same for arrivalIcao.
     */
    private void loadSidProcedures() {
        for (int i = 0; i < 500; i++) {
            sidIdents[i] = "";
        }
        sidCount = 0;
        SQLiteDatabase rd = DatabaseManager.getInstance().openDatabase();

        Cursor c = rd.rawQuery("SELECT * FROM tSidStarCab WHERE tipo = 'SID' AND aptIcao = ?", new String[]{departureIcao});
        if (c.moveToFirst()) {
            do {
                sidIdents[++sidCount] = c.getString(2);
            } while (c.moveToNext());
        }
        c.close();
        DatabaseManager.getInstance().close();
        sidPage = 1;
        showSidPage();
    }

    private void loadStarProcedures() {
        for (int i = 0; i < 500; i++) {
            starNames[i] = "";
        }
        starCount = 0;
        SQLiteDatabase rd = DatabaseManager.getInstance().openDatabase();

        Cursor c = rd.rawQuery("SELECT * FROM tSidStarCab WHERE tipo = 'STAR' AND aptIcao = ?", new String[]{arrivalIcao});
        if (c.moveToFirst()) {
            do {
                starNames[++starCount] = c.getString(2);
            } while (c.moveToNext());
        }
        c.close();
        DatabaseManager.getInstance().close();
        starPage = 1;
        showStarPage();
    }

    /**
     * Select maps to the tenth row of the page: page * 10, or page * 5 on five-entry pages.
     */
    private void onSelectKeyClick(View view) {
        SoundPlayer.playSound(getContext(), R.raw.sound_tecla);
        boolean doPaging = true;
        if (commandName.equals("SELPLAN")) {
            doPaging = false;
            if (line10Text.length() > 0) {
                if (inputBuffer.length() > 0) {
                    if (inputBuffer.equals("DELETE")) deletePlan(line10Text);
                    else renameFlightPlan(line10Text);
                } else {
                    flightPlanId = line10Text;
                    loadFlightPlan2();
                }
            }
        }
        if (commandName.equals("DEPARR") && doPaging) {
            doPaging = false;
            if (inputBuffer.length() > 0) submitInput();
        }
        if (commandName.equals("LEGSPAGE") && doPaging) {
            doPaging = false;
            if (line10Text.equals("--->")) {
                if (inputBuffer.length() > 0) {
                    firstRow = 0;
                    loadNavaids();
                }
            } else {
                firstRow = pageIndex * 5;

                if (inputBuffer.equals("DELETE")) removeEntry();
                else if (inputBuffer.length() > 0) loadNavaids();
            }
        }

        if (commandName.equals("SELLEGSPOINT") && doPaging) {
            doPaging = false;
            if (line10Text.length() > 0) {
                insertIndex = navaidPage * 10;
                if (firstRow == 0) addDirectWaypoint();
                else insertWaypoint();
            }
        }

        if (commandName.equals("SELLEGSAERO") && doPaging) {
            doPaging = false;
            if (line10Text.length() > 0) {
                aeroSelectedIndex = aeroIndex * 10;
                loadAeroviaPoints();
            }
        }
        if (commandName.equals("SELPUNTLEGSAERO") && doPaging) {
            doPaging = false;
            if (line10Text.length() > 0) {
                pointCount = aeroviaPointPage * 5;
                addAeroviaPointsToPlan();
            }
        }

        if (commandName.equals("SELSID") && doPaging) {
            doPaging = false;
            if (line5Text.length() > 0) {
                sidSelectedIndex = sidPage * 10;
                insertSidProcedure();
            }
        }

        if (commandName.equals("SELSTAR") && doPaging) {
            doPaging = false;
            if (line10Text.length() > 0) {
                starSelectedIndex = starPage * 10;
                selectStar();
            }
        }
        if (commandName.equals("SELIMPORT") && doPaging) {
            doPaging = false;
            if (line10Text.length() > 0) {
                importSelectedIndex = importPage * 10;
                loadFlightPlan();
            }
        }
        if (commandName.equals("SELDIRECT") && doPaging) {
            doPaging = false;
            if (line10Text.length() > 0) {
                directIndex = directPage * 10;
                handlePageMode();
            }
        }
    }

    /**
     * Puts the selected SID's last point at the front of the plan. Detail rows come back in
     * descending pos, so the first row read has the highest pos. This expects at least one detail
     * row and a sidIcao of six or more characters.
     */
    private void insertSidProcedure() {
        sidIcao = sidIdents[sidSelectedIndex];
        SQLiteDatabase rd = DatabaseManager.getInstance().openDatabase();

        Cursor c = rd.rawQuery("SELECT * FROM tSidStarDat WHERE sdIcao = ? ORDER BY pos DESC", new String[]{sidIcao});
        c.moveToFirst();
        String icaoIdent = c.getString(0);
        String lat = c.getString(1);
        String lon = c.getString(2);
        c.close();
        DatabaseManager.getInstance().close();
        // If the plan already starts at that point, only its airway label is replaced, so
        // selecting the same SID again adds no duplicate.
        if (!waypointIcaos[1].equals(icaoIdent)) {
            firstRow = 1;
            // The count grows before the shift so the last entry moves into a free slot. With 3
            // waypoints the count becomes 4, entries move 3→4, 2→3, 1→2, and then row 1 is
            // written.
            waypointCount += 1;
            // Shift the plan down to make room for the SID's last point
            for (int apuntero = waypointCount; apuntero > firstRow; apuntero--) {
                waypointIcaos[apuntero] = waypointIcaos[apuntero - 1];
                waypointLatitudes[apuntero] = waypointLatitudes[apuntero - 1];
                waypointLongitudes[apuntero] = waypointLongitudes[apuntero - 1];
                waypointAirways[apuntero] = waypointAirways[apuntero - 1];
            }
            waypointIcaos[firstRow] = icaoIdent;
            waypointLatitudes[firstRow] = lat;
            waypointLongitudes[firstRow] = lon;
            // The airway column takes the first six characters of the SID identifier.
            waypointAirways[firstRow] = sidIcao.substring(0, 6);
            pageIndex = 1;
        } else {
            waypointAirways[1] = sidIcao.substring(0, 6);
        }
        showDepArr();
    }

    /**
     * Appends the chosen navaid at the end with "DIRECT" as its airway, clears the input, and
     * jumps to the legs page holding the new end. For example, 7 waypoints give page 7 / 5 + 1 =
     * 2.
     */
    private void addDirectWaypoint() {
        waypointCount++;
        waypointIcaos[waypointCount] = navaidIdents[insertIndex];
        waypointLatitudes[waypointCount] = navaidLatitudes[insertIndex];
        waypointLongitudes[waypointCount] = navaidLongitudes[insertIndex];
        waypointAirways[waypointCount] = "DIRECT";
        inputBuffer = "";
        pageIndex = waypointCount / 5 + 1;
        showLegs();
    }

    /**
     * Appends airway points 1..pointCount, meaning every offered point up to and including the
     * selected row, all labelled with the chosen airway code. Selecting row 4 appends four points.
     */
    private void addAeroviaPointsToPlan() {
        for (int apuntero = 1; apuntero <= pointCount; apuntero++) {
            waypointCount++;
            waypointIcaos[waypointCount] = aeroviaPointIdents[apuntero];
            waypointLatitudes[waypointCount] = aeroviaPointLatitudes[apuntero];
            waypointLongitudes[waypointCount] = aeroviaPointLongitudes[apuntero];
            waypointAirways[waypointCount] = aeroviaCodes[aeroSelectedIndex];
        }
        pageIndex = waypointCount / 5 + 1;
        showLegs();
    }

    /**
     * Looks up every navaid whose ident equals inputBuffer. Results fill 1..navaidCount and the
     * list opens on page 1. When nothing matches, navaidCount is 0.
     */
    private void loadNavaids() {
        int count = 0;
        for (int apuntero = 0; apuntero < 500; apuntero++) {
            navaidIdents[apuntero] = "";
            navaidNames[apuntero] = "";
            navaidLatitudes[apuntero] = "";
            navaidLongitudes[apuntero] = "";
            navaidTypes[apuntero] = "";
            navaidFrequencies[apuntero] = "";
        }
        SQLiteDatabase rd = DatabaseManager.getInstance().openDatabase();
        Cursor c = rd.rawQuery("SELECT * FROM tNavaids WHERE icao = ?", new String[]{inputBuffer});
        if (c.moveToFirst()) {
            do {
                count++;
                navaidIdents[count] = c.getString(0);
                navaidNames[count] = c.getString(1);
                navaidLatitudes[count] = c.getString(2);
                navaidLongitudes[count] = c.getString(3);
                navaidTypes[count] = c.getString(4);
                navaidFrequencies[count] = "";
                // A null frequency leaves the empty string set just above.
                if (c.getString(5) != null) {
                    String frequency = c.getString(5);
                    // Only the first three characters are kept when zeros follow from position 4
                    navaidFrequencies[count] = frequency.startsWith("000", 4) ? frequency.substring(0, 3) : frequency.substring(0, 6);
                }
            } while (c.moveToNext());
        }
        c.close();
        DatabaseManager.getInstance().close();
        navaidPage = 1;
        navaidCount = count;
        showWaypointPage();
    }

    /**
     * Lists the selected airway's points in pos order, keeping only those after the plan's last
     * waypoint. The matching point itself is left out. If the last waypoint is not on the airway,
     * the list stays empty.
     */
    private void loadAeroviaPoints() {
        for (int apuntero = 0; apuntero < 500; apuntero++) {
            aeroviaPointIdents[apuntero] = "";
            aeroviaPointLatitudes[apuntero] = "";
            aeroviaPointLongitudes[apuntero] = "";
        }
        aeroviaPointCount = 0;
        String aeroviaKey = aeroviaKeys[aeroSelectedIndex];
        SQLiteDatabase rd = DatabaseManager.getInstance().openDatabase();
        Cursor c = rd.rawQuery("SELECT * FROM tAeroviasDat WHERE codigo = ? ORDER BY pos", new String[]{aeroviaKey});
        if (c.moveToFirst()) {
            boolean afterLastWaypoint = false;
            do {
                if (afterLastWaypoint) {
                    aeroviaPointIdents[++aeroviaPointCount] = c.getString(0);
                    aeroviaPointLatitudes[aeroviaPointCount] = c.getString(1);
                    aeroviaPointLongitudes[aeroviaPointCount] = c.getString(2);
                }
                // Only the points after the plan's last waypoint are offered
                if (c.getString(0).equals(waypointIcaos[waypointCount])) afterLastWaypoint = true;
            } while (c.moveToNext());
        }
        c.close();
        aeroviaPointPage = 1;
        showLegPage();
    }

    /**
     * Opens plan flightPlanId. It clears the legs, deletes the detail rows of discardedPlanId,
     * reads the header, reloads the legs in pos order, and makes this plan the only active one.
     */
    private void loadFlightPlan2() {
        for (int apuntero = 0; apuntero < 500; apuntero++) {
            waypointIcaos[apuntero] = "";
            waypointLatitudes[apuntero] = "";
            waypointLongitudes[apuntero] = "";
            waypointAirways[apuntero] = "";
        }
        SQLiteDatabase wrt = DatabaseManager.getInstance().openDatabase();
        wrt.execSQL("DELETE FROM tFlightPlanDat WHERE flPlan = ?", new Object[]{discardedPlanId});
        planDataDeleted = true;
        // Expects a header row for flightPlanId. Column 1 is not read, and flightPlanId is
        // replaced by the stored value.
        Cursor c = wrt.rawQuery("SELECT * FROM tFlightPlanCab WHERE FlPlan = ?", new String[]{flightPlanId});
        c.moveToFirst();
        hasFlightPlan = true;
        flightPlanId = c.getString(0);
        departureIcao = c.getString(2);
        departureName = c.getString(3);
        depElevation = c.getString(4);
        departureLat = c.getString(5);
        departureLon = c.getString(6);
        arrivalIcao = c.getString(7);
        arrivalName = c.getString(8);
        arrElevation = c.getString(9);
        arrivalCity = c.getString(10);
        arrivalLon = c.getString(11);
        cruiseAltitude = c.getString(12);
        sidIcao = c.getString(13);
        starIcao = c.getString(14);
        c.close();
        waypointCount = 0;
        // Legs are refilled from index 1 in pos order. The arrays were cleared first, so no
        // entries from the previous plan remain past the new waypointCount.
        Cursor detail = wrt.rawQuery("SELECT * FROM tFlightPlanDat WHERE flPlan = ? ORDER BY pos",
                new String[]{flightPlanId});
        if (detail.moveToFirst()) {
            do {
                waypointIcaos[++waypointCount] = detail.getString(1);
                waypointLatitudes[waypointCount] = detail.getString(2);
                waypointLongitudes[waypointCount] = detail.getString(3);
                waypointAirways[waypointCount] = detail.getString(4);
            } while (detail.moveToNext());
        }
        detail.close();
        // All plans are reset before this one is set, which leaves exactly one active row.
        wrt.execSQL("UPDATE tFlightPlanCab SET active = '0'");
        wrt.execSQL("UPDATE tFlightPlanCab SET active = '1' WHERE flPlan = ?", new Object[]{flightPlanId});
        DatabaseManager.getInstance().close();
        pageIndex = 1;
        showDepArr();
    }
}
