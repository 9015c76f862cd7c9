package com.lorridex.fsradiopanel;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;

import app.database.DatabaseManager;

/**
 * Fragment driving a ten-row text display with line, PREV and NEXT keys. commandName records which
 * page is showing and decides what every key press does.
 */
@SuppressLint("ClickableViewAccessibility")
public class RadioPanelFragment extends Fragment {

    private int connectionState;
    private boolean hasFlightPlan;
    private String commandName;

    private String departureIcao, departureName, departureLat, departureLon;
    private String arrivalIcao, arrivalName, arrivalCity, arrivalLon, arrElevation, depElevation;
    private String flightPlanName, flightPlanId, cruiseAltitude;
    private String sidIcao, starIcao;
    private int waypointCount;
    /**
     * Selection lists are read from index 1 upward (showDirect starts at 1), so slot 0 is unused
     * and at most 500 entries fit.
     */
    private final String[] starNames = new String[501];
    private final String[] directNames = new String[501];

    private int pageIndex;
    private int navaidPage;
    private int aeroIndex;
    private int aeroviaPointPage;
    private int sidPage;
    private int starPage;
    private int importPage;
    private int planPage;

    private int firstRow;

    private int aeroSelectedIndex;
    private int sidSelectedIndex;    // Selected departure procedure
    private int starSelectedIndex;   // Selected arrival procedure
    private int directIndex;
    private int importSelectedIndex;
    private int directCount;
    private int directPage;
    /**
     * Rows 1 to 10 of the display. columnTitle1, aeroName and columnTitle3..10 are their captions.
     * Line key N acts on row N+1, so key 1 reads line2Text.
     */
    private String line1Text, line2Text, line3Text, line4Text, line5Text;
    private String line6Text, line7Text, line8Text, line9Text, line10Text;
    private String inputBuffer;
    private String blankText, columnTitle1, aeroName;
    private String columnTitle3, columnTitle4, columnTitle5;
    private String columnTitle6, columnTitle7, columnTitle8, columnTitle9, columnTitle10;
    private String prevLabel, nextLabel;
    private int insertIndex;  // Insertion position

    private LinearLayout panelLayout1, panelLayout2, panelLayout3;
    private LinearLayout panelLayout4, panelLayout5, panelLayout6;
    private ImageView keyImage1, keyImage2, keyImage3, keyImage4, keyImage5;
    private ImageView keyImage6, keyImage7, keyImage8, keyImage9, keyImage10;
    private ImageView keyImage11, keyImage12, keyImage13, keyImage14, keyImage15;
    private ImageView keyImage16, keyImage17, keyImage18, keyImage19, keyImage20;
    private ImageView keyImage21, keyImage22, keyImage23, keyImage24, keyImage25;
    private ImageView keyImage26, keyImage27, keyImage28, keyImage29, keyImage30;
    private ImageView keyImage31, keyImage32, keyImage33, keyImage34, keyImage35;
    /**
     * The four waypoint arrays are parallel: one index holds one waypoint's ident, coordinates and
     * airway. Slots 1..waypointCount are in use and showLegs never reads slot 0, so waypointCount
     * must stay at or below 500.
     */
    private final String[] waypointIcaos = new String[501];
    private final String[] waypointLatitudes = new String[501];
    private final String[] waypointLongitudes = new String[501];
    private final String[] waypointAirways = new String[501];

    private FragmentListener listener = RadioPanelFragment.defaultAction;

    // Only the branch matching the current command runs
    private void onLine1Click(View view) {
        // Each branch below re-reads commandName, and handlers reassign it (selectStar does so
        // through showDepArr). pending stops a later branch from firing on the page the first
        // handler just opened.
        SoundPlayer.playSound(n(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
        boolean pending = true;
        if (commandName.equals("SELPLAN")) {
            pending = false;
            // An empty row is a blank slot, and pressing it does nothing.
            if (line2Text.length() > 0) {
                // Text in inputBuffer turns the press into an edit: the word DELETE removes the
                // plan and anything else renames it. With an empty buffer the plan is opened.
                if (inputBuffer.length() > 0) {
                    if (inputBuffer.equals("DELETE")) {
                        deletePlan(line2Text);
                    } else {
                        renameFlightPlan(line2Text);
                    }
                } else {
                    flightPlanId = line2Text;
                    loadFlightPlan2();
                }
            }
        }
        if (commandName.equals("SELLEGSPOINT") && pending) {
            pending = false;
            if (line2Text.length() > 0) {
                // Key 1 acts on the second row of a ten-row page, so the list index is page*10 -
                // 8: page 1 gives 2 and page 3 gives 22. Keys 2, 3 and 4 use -7, -6 and -5 for the
                // third, fourth and fifth rows.
                insertIndex = (navaidPage * 10) - 8;
                // firstRow 0 appends the chosen point as a direct waypoint. Any other value
                // inserts it at insertIndex.
                if (firstRow == 0) {
                    addDirectWaypoint();
                } else {
                    insertWaypoint();
                }
            }
        }
        if (commandName.equals("LEGSPAGE") && pending) {
            // Only the "<---" marker, the empty slot after the last leg, opens airway selection.
            // pending is cleared either way, so no later branch runs.
            if (line2Text.equals("<---")) {
                loadAirwaysForIcao();
            }
            pending = false;
        }
        if (commandName.equals("SELLEGSAERO") && pending) {
            pending = false;
            if (line2Text.length() > 0) {
                aeroSelectedIndex = (aeroIndex * 10) - 8;
                loadAeroviaPoints();
            }
        }
        if (commandName.equals("SELSID") && pending) {
            pending = false;
            if (line2Text.length() > 0) {
                sidSelectedIndex = (sidPage * 10) - 8;
                insertSidProcedure();
            }
        }
        if (commandName.equals("SELSTAR") && pending) {
            pending = false;
            if (line2Text.length() > 0) {
                starSelectedIndex = (starPage * 10) - 8;
                selectStar();
            }
        }
        if (commandName.equals("SELIMPORT") && pending) {
            pending = false;
            if (line2Text.length() > 0) {
                importSelectedIndex = (importPage * 10) - 8;
                loadFlightPlan();
            }
        }
        // This is the last branch, so pending needs no update here.
        if (commandName.equals("SELDIRECT") && pending && line2Text.length() > 0) {
            directIndex = (directPage * 10) - 8;
            handlePageMode();
        }
    }

    private void onPanClick(View view) {
        listener.accept("PAN", connectionState);
    }


    private void selectStar() {
        // Stores only the chosen STAR name, then returns to the DEP/ARR page where it is shown.
        starIcao = starNames[starSelectedIndex];
        showDepArr();
    }

    private void onLine2Click(View view) {
        SoundPlayer.playSound(n(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
        boolean pending = true;
        if (commandName.equals("SELPLAN")) {
            pending = false;
            if (line3Text.length() > 0) {
                if (inputBuffer.length() > 0) {
                    if (inputBuffer.equals("DELETE")) {
                        deletePlan(line3Text);
                    } else {
                        renameFlightPlan(line3Text);
                    }
                } else {
                    flightPlanId = line3Text;
                    loadFlightPlan2();
                }
            }
        }
        if (commandName.equals("SELLEGSPOINT") && pending) {
            pending = false;
            if (line3Text.length() > 0) {
                insertIndex = (navaidPage * 10) - 7;
                if (firstRow == 0) {
                    addDirectWaypoint();
                } else {
                    insertWaypoint();
                }
            }
        }
        if (commandName.equals("LEGSPAGE") && pending) {
            if (line3Text.equals("<---")) {
                loadAirwaysForIcao();
            }
            pending = false;
        }
        if (commandName.equals("SELLEGSAERO") && pending) {
            pending = false;
            if (line3Text.length() > 0) {
                aeroSelectedIndex = (aeroIndex * 10) - 7;
                loadAeroviaPoints();
            }
        }
        if (commandName.equals("SELSID") && pending) {
            pending = false;
            if (line3Text.length() > 0) {
                sidSelectedIndex = (sidPage * 10) - 7;
                insertSidProcedure();
            }
        }
        if (commandName.equals("SELSTAR") && pending) {
            pending = false;
            if (line3Text.length() > 0) {
                starSelectedIndex = (starPage * 10) - 7;
                selectStar();
            }
        }
        if (commandName.equals("SELIMPORT") && pending) {
            pending = false;
            if (line3Text.length() > 0) {
                importSelectedIndex = (importPage * 10) - 7;
                loadFlightPlan();
            }
        }
        if (commandName.equals("SELDIRECT") && pending && line3Text.length() > 0) {
            directIndex = (directPage * 10) - 7;
            handlePageMode();
        }
    }


    private void onImportConfirm(AlertDialog dialog, int which, View view) {
        dialog.cancel();
        // Only which == 1 starts the navigation data load. Any other choice just closes the
        // dialog.
        if (which == 1) {
            new NavDataLoadTask().execute();
        }
    }

    private void resetPlan() {
        // Removes only the current plan's legs, then marks every stored plan inactive.
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        db.execSQL("DELETE FROM tFlightPlanDat WHERE flPlan=?", new Object[] {flightPlanName});
        db.execSQL("UPDATE tFlightPlanCab SET active = '0'");
        DatabaseManager.getInstance().close();
        hasFlightPlan = false;
        flightPlanId = "";
        // "<---" and "--->" are the empty-field markers the pages display and the line keys test
        // for.
        departureIcao = "<---";
        departureName = "";
        depElevation = "";
        departureLat = "0";
        departureLon = "0";
        arrivalIcao = "--->";
        arrivalName = "";
        arrElevation = "";
        arrivalCity = "0";
        arrivalLon = "0";
        // cruiseAltitude "0" makes showDepArr show "--->" instead of a flight level.
        cruiseAltitude = "0";
        sidIcao = "<---";
        starIcao = "<---";
        for (int i = 0; i < 500; i++) {
            waypointIcaos[i] = "";
            waypointLatitudes[i] = "";
            waypointLongitudes[i] = "";
            waypointAirways[i] = "";
        }
        // waypointCount 0 is what makes showLegs treat the list as empty.
        waypointCount = 0;
        // Back to the first legs page, so pageIndex cannot point past the emptied list.
        pageIndex = 1;
        showDepArr();
    }

    private void onLine3Click(View view) {
        SoundPlayer.playSound(n(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
        boolean pending = true;
        // On DEP/ARR, key 3 sits on the SID row. With DELETE typed it clears the SID; otherwise it
        // opens the SID list.
        if (commandName.equals("DEPARR")) {
            pending = false;
            if (inputBuffer.equals("DELETE")) {
                sidIcao = "<---";
                // The buffer is cleared so the next press is not taken as another delete.
                inputBuffer = "";
                updateInputDisplay();
                showDepArr();
            } else {
                loadSidProcedures();
            }
        }
        if (commandName.equals("SELPLAN") && pending) {
            pending = false;
            if (line4Text.length() > 0) {
                if (inputBuffer.length() > 0) {
                    if (inputBuffer.equals("DELETE")) {
                        deletePlan(line4Text);
                    } else {
                        renameFlightPlan(line4Text);
                    }
                } else {
                    flightPlanId = line4Text;
                    loadFlightPlan2();
                }
            }
        }
        if (commandName.equals("SELLEGSPOINT") && pending) {
            pending = false;
            if (line4Text.length() > 0) {
                insertIndex = (navaidPage * 10) - 6;
                if (firstRow == 0) {
                    addDirectWaypoint();
                } else {
                    insertWaypoint();
                }
            }
        }
        if (commandName.equals("LEGSPAGE") && pending) {
            if (line4Text.equals("<---")) {
                loadAirwaysForIcao();
            }
            pending = false;
        }
        if (commandName.equals("SELLEGSAERO") && pending) {
            pending = false;
            if (line4Text.length() > 0) {
                aeroSelectedIndex = (aeroIndex * 10) - 6;
                loadAeroviaPoints();
            }
        }
        if (commandName.equals("SELSID") && pending) {
            pending = false;
            if (line4Text.length() > 0) {
                sidSelectedIndex = (sidPage * 10) - 6;
                insertSidProcedure();
            }
        }
        if (commandName.equals("SELSTAR") && pending) {
            pending = false;
            if (line4Text.length() > 0) {
                starSelectedIndex = (starPage * 10) - 6;
                selectStar();
            }
        }
        if (commandName.equals("SELIMPORT") && pending) {
            pending = false;
            if (line4Text.length() > 0) {
                importSelectedIndex = (importPage * 10) - 6;
                loadFlightPlan();
            }
        }
        if (commandName.equals("SELDIRECT") && pending && line4Text.length() > 0) {
            directIndex = (directPage * 10) - 6;
            handlePageMode();
        }
    }


    private void onComConfirm(AlertDialog dialog, View view) {
        dialog.cancel();
        listener.accept("COM", connectionState);
    }

    private void deletePlan(String flightPlanName) {
        // The header row in tFlightPlanCab and the leg rows in tFlightPlanDat are both removed, so
        // no legs remain under a deleted name.
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        db.execSQL("DELETE FROM tFlightPlanCab WHERE flPlan=?", new Object[] {flightPlanName});
        db.execSQL("DELETE FROM tFlightPlanDat WHERE flPlan=?", new Object[] {flightPlanName});
        DatabaseManager.getInstance().close();
        // Clearing the buffer ends delete mode before the plan list is reloaded.
        inputBuffer = "";
        updateInputDisplay();
        loadFlightPlans2();
    }

    private void onLine4Click(View view) {
        SoundPlayer.playSound(n(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
        boolean pending = true;
        // On DEP/ARR, key 4 sits on the STAR row, with the same DELETE rule as the SID row.
        if (commandName.equals("DEPARR")) {
            pending = false;
            if (inputBuffer.equals("DELETE")) {
                starIcao = "<---";
                inputBuffer = "";
                updateInputDisplay();
                showDepArr();
            } else {
                loadStarProcedures();
            }
        }
        if (commandName.equals("SELPLAN") && pending) {
            pending = false;
            if (line5Text.length() > 0) {
                if (inputBuffer.length() > 0) {
                    if (inputBuffer.equals("DELETE")) {
                        deletePlan(line5Text);
                    } else {
                        renameFlightPlan(line5Text);
                    }
                } else {
                    flightPlanId = line5Text;
                    loadFlightPlan2();
                }
            }
        }
        if (commandName.equals("SELLEGSPOINT") && pending) {
            pending = false;
            if (line5Text.length() > 0) {
                insertIndex = (navaidPage * 10) - 5;
                if (firstRow == 0) {
                    addDirectWaypoint();
                } else {
                    insertWaypoint();
                }
            }
        }
        if (commandName.equals("LEGSPAGE") && pending) {
            if (line5Text.equals("<---")) {
                loadAirwaysForIcao();
            }
            pending = false;
        }
        if (commandName.equals("SELLEGSAERO") && pending) {
            pending = false;
            if (line5Text.length() > 0) {
                aeroSelectedIndex = (aeroIndex * 10) - 5;
                loadAeroviaPoints();
            }
        }
        // On the airway-point list, key 4 returns to the airway list whatever its row shows.
        if (commandName.equals("SELPUNTLEGSAERO") && pending) {
            pending = false;
            showViaPage();
        }
        if (commandName.equals("SELSID") && pending) {
            pending = false;
            if (line5Text.length() > 0) {
                sidSelectedIndex = (sidPage * 10) - 5;
                insertSidProcedure();
            }
        }
        if (commandName.equals("SELSTAR") && pending) {
            pending = false;
            if (line5Text.length() > 0) {
                starSelectedIndex = (starPage * 10) - 5;
                selectStar();
            }
        }
        if (commandName.equals("SELIMPORT") && pending) {
            pending = false;
            if (line5Text.length() > 0) {
                importSelectedIndex = (importPage * 10) - 5;
                loadFlightPlan();
            }
        }
        if (commandName.equals("SELDIRECT") && pending && line5Text.length() > 0) {
            directIndex = (directPage * 10) - 5;
            handlePageMode();
        }
    }

    private void showDepArr() {
        String flightLevelDisplay;
        String flightLevelRaw;
        // Set first so that later key presses are dispatched as the DEP/ARR page.
        commandName = "DEPARR";
        // Format cruise altitude as flight level
        flightLevelRaw = "FL" + cruiseAltitude;
        // cruiseAltitude "350" shows "FL350". "0" means no level is set and shows "--->".
        if (flightLevelRaw.equals("FL0")) {
            flightLevelDisplay = "--->";
        } else {
            flightLevelDisplay = flightLevelRaw;
        }
        clearFields();
        blankText = " DEP/ARR  ";
        columnTitle1 = "DEP ICAO";
        // Rows 1-5 hold the departure side and procedures. Rows 6-10 hold the arrival, cruise
        // level and plan name.
        line1Text = departureIcao;
        aeroName = "DEP NAME";
        line2Text = departureName;
        columnTitle3 = "ELEVATION";
        line3Text = depElevation;
        columnTitle4 = "SID";
        line4Text = sidIcao;
        columnTitle5 = "STAR";
        line5Text = starIcao;
        columnTitle6 = "ARR ICAO";
        line6Text = arrivalIcao;
        columnTitle7 = "ARR NAME";
        line7Text = arrivalName;
        columnTitle8 = "ELEVATION";
        line8Text = arrElevation;
        columnTitle9 = "CRUISE LEVEL";
        line9Text = flightLevelDisplay;
        columnTitle10 = "FLIGHT PLAN";
        line10Text = flightPlanId;
        nextLabel = "CLR/NEW>";
        refreshAllDisplays();
    }


    private void onPrevClick(View view) {
        SoundPlayer.playSound(n(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
        boolean pending = true;
        // A page index is only stepped back while the page shows <PREV. showLegs and showDirect
        // set that label only past their first page.
        if (commandName.equals("SELPLAN")) {
            pending = false;
            if (prevLabel.equals("<PREV")) {
                planPage--;
                showFplPage();
            }
        }
        if (commandName.equals("LEGSPAGE") && pending) {
            if (prevLabel.equals("<PREV")) {
                pageIndex--;
                showLegs();
            }
            pending = false;
        }
        if (commandName.equals("SELLEGSPOINT") && pending) {
            pending = false;
            if (prevLabel.equals("<PREV")) {
                navaidPage--;
                showWaypointPage();
            }
        }
        if (commandName.equals("SELLEGSAERO") && pending) {
            pending = false;
            if (prevLabel.equals("<PREV")) {
                aeroIndex--;
                showViaPage();
            }
        }
        if (commandName.equals("SELPUNTLEGSAERO") && pending) {
            pending = false;
            if (prevLabel.equals("<PREV")) {
                aeroviaPointPage--;
                showLegPage();
            }
        }
        if (commandName.equals("SELSID") && pending) {
            pending = false;
            if (prevLabel.equals("<PREV")) {
                sidPage--;
                showSidPage();
            }
        }
        if (commandName.equals("SELSTAR") && pending) {
            pending = false;
            if (prevLabel.equals("<PREV")) {
                starPage--;
                showStarPage();
            }
        }
        if (commandName.equals("SELIMPORT") && pending) {
            pending = false;
            if (prevLabel.equals("<PREV")) {
                importPage--;
                showImportPage();
            }
        }
        if (commandName.equals("SELDIRECT") && pending && prevLabel.equals("<PREV")) {
            directPage--;
            showDirect();
        }
    }

    // Shows five legs per page: bearing rows on top, distance rows below
    private void showLegs() {
        // Set first so the line and PREV keys dispatch as the legs page.
        commandName = "LEGSPAGE";
        clearFields();
        int pageCount;
        // pageIndex 1 covers waypoints 1-5, and page 2 covers 6-10.
        int firstWaypointIdx = (pageIndex * 5) - 4;
        int secondWaypointIdx = firstWaypointIdx + 1;
        int thirdWaypointIdx = firstWaypointIdx + 2;
        int fourthWaypointIdx = firstWaypointIdx + 3;
        int fifthWaypointIdx = firstWaypointIdx + 4;
        // Integer division plus one leaves room for the add slot after the last waypoint. 7
        // waypoints give 2 pages; 10 give 3, the third holding only the marker.
        pageCount = (waypointCount / 5) + 1;
        blankText = "LEGS " + pageIndex + "/" + pageCount + "    ";
        columnTitle1 = "VIA      BRG";
        // With no waypoints, the first row is the add marker.
        if (waypointCount == 0) {
            line1Text = "<---";
        } else if (firstWaypointIdx == 1) {
            String bearing = SoundPlayer.formatBearing(departureLat, departureLon,
                    waypointLatitudes[firstWaypointIdx], waypointLongitudes[firstWaypointIdx]);
            // The airway is left-aligned in 7 characters so the bearing lines up after it.
            line1Text = String.format("%-7s", waypointAirways[firstWaypointIdx]) + bearing;
        } else if (firstWaypointIdx <= waypointCount) {
            String bearing = SoundPlayer.formatBearing(waypointLatitudes[firstWaypointIdx - 1],
                    waypointLongitudes[firstWaypointIdx - 1], waypointLatitudes[firstWaypointIdx],
                    waypointLongitudes[firstWaypointIdx]);
            line1Text = String.format("%-7s", waypointAirways[firstWaypointIdx]) + bearing;
        } else if (firstWaypointIdx == waypointCount + 1) {
            // Slot waypointCount+1 shows the marker for appending a leg.
            line1Text = "<---";
        }
        // Each later leg's bearing runs from the previous waypoint on the same page.
        if (secondWaypointIdx <= waypointCount) {
            aeroName = "VIA      BRG";
            String bearing = SoundPlayer.formatBearing(waypointLatitudes[firstWaypointIdx],
                    waypointLongitudes[firstWaypointIdx], waypointLatitudes[secondWaypointIdx],
                    waypointLongitudes[secondWaypointIdx]);
            line2Text = String.format("%-7s", waypointAirways[secondWaypointIdx]) + bearing;
        } else if (secondWaypointIdx == waypointCount + 1) {
            line2Text = "<---";
        }
        if (thirdWaypointIdx <= waypointCount) {
            columnTitle3 = "VIA      BRG";
            String bearing = SoundPlayer.formatBearing(waypointLatitudes[secondWaypointIdx],
                    waypointLongitudes[secondWaypointIdx], waypointLatitudes[thirdWaypointIdx],
                    waypointLongitudes[thirdWaypointIdx]);
            line3Text = String.format("%-7s", waypointAirways[thirdWaypointIdx]) + bearing;
        } else if (thirdWaypointIdx == waypointCount + 1) {
            line3Text = "<---";
        }
        if (fourthWaypointIdx <= waypointCount) {
            columnTitle4 = "VIA      BRG";
            String bearing = SoundPlayer.formatBearing(waypointLatitudes[thirdWaypointIdx],
                    waypointLongitudes[thirdWaypointIdx], waypointLatitudes[fourthWaypointIdx],
                    waypointLongitudes[fourthWaypointIdx]);
            line4Text = String.format("%-7s", waypointAirways[fourthWaypointIdx]) + bearing;
        } else if (fourthWaypointIdx == waypointCount + 1) {
            line4Text = "<---";
        }
        if (fifthWaypointIdx <= waypointCount) {
            columnTitle5 = "VIA      BRG";
            String bearing = SoundPlayer.formatBearing(waypointLatitudes[fourthWaypointIdx],
                    waypointLongitudes[fourthWaypointIdx], waypointLatitudes[fifthWaypointIdx],
                    waypointLongitudes[fifthWaypointIdx]);
            line5Text = String.format("%-7s", waypointAirways[fifthWaypointIdx]) + bearing;
        } else if (fifthWaypointIdx == waypointCount + 1) {
            line5Text = "<---";
        }
        // There is no PREV label on page 1, which keeps pageIndex from dropping below 1.
        if (firstWaypointIdx > 1) {
            prevLabel = "<PREV";
        }
        // Rows 6-10 repeat the same legs with the distance in nautical miles and the target ident
        // right-aligned in 7 characters.
        columnTitle6 = "DIS       TO";
        if (waypointCount == 0) {
            line6Text = "--->";
        } else if (firstWaypointIdx == 1) {
            // The first leg's distance is measured from the departure coordinates, as its bearing
            // is.
            String dis = SoundPlayer.distanceText(departureLat, departureLon,
                            waypointLatitudes[firstWaypointIdx], waypointLongitudes[firstWaypointIdx])
                    + "NM";
            line6Text = dis + String.format("%7s", waypointIcaos[firstWaypointIdx]);
        } else if (firstWaypointIdx <= waypointCount) {
            String dis = SoundPlayer.distanceText(waypointLatitudes[firstWaypointIdx - 1],
                            waypointLongitudes[firstWaypointIdx - 1], waypointLatitudes[firstWaypointIdx],
                            waypointLongitudes[firstWaypointIdx])
                    + "NM";
            line6Text = dis + String.format("%7s", waypointIcaos[firstWaypointIdx]);
        } else if (firstWaypointIdx == waypointCount + 1) {
            line6Text = "--->";
        }
        if (secondWaypointIdx <= waypointCount) {
            columnTitle7 = "DIS       TO";
            String dis = SoundPlayer.distanceText(waypointLatitudes[firstWaypointIdx],
                            waypointLongitudes[firstWaypointIdx], waypointLatitudes[secondWaypointIdx],
                            waypointLongitudes[secondWaypointIdx])
                    + "NM";
            line7Text = dis + String.format("%7s", waypointIcaos[secondWaypointIdx]);
        } else if (secondWaypointIdx == waypointCount + 1) {
            line7Text = "--->";
        }
        if (thirdWaypointIdx <= waypointCount) {
            columnTitle8 = "DIS       TO";
            String dis = SoundPlayer.distanceText(waypointLatitudes[secondWaypointIdx],
                            waypointLongitudes[secondWaypointIdx], waypointLatitudes[thirdWaypointIdx],
                            waypointLongitudes[thirdWaypointIdx])
                    + "NM";
            line8Text = dis + String.format("%7s", waypointIcaos[thirdWaypointIdx]);
        } else if (thirdWaypointIdx == waypointCount + 1) {
            line8Text = "--->";
        }
        if (fourthWaypointIdx <= waypointCount) {
            columnTitle9 = "DIS       TO";
            String dis = SoundPlayer.distanceText(waypointLatitudes[thirdWaypointIdx],
                            waypointLongitudes[thirdWaypointIdx], waypointLatitudes[fourthWaypointIdx],
                            waypointLongitudes[fourthWaypointIdx])
                    + "NM";
            line9Text = dis + String.format("%7s", waypointIcaos[fourthWaypointIdx]);
        } else if (fourthWaypointIdx == waypointCount + 1) {
            line9Text = "--->";
        }
        if (fifthWaypointIdx <= waypointCount) {
            columnTitle10 = "DIS       TO";
            String dis = SoundPlayer.distanceText(waypointLatitudes[fourthWaypointIdx],
                            waypointLongitudes[fourthWaypointIdx], waypointLatitudes[fifthWaypointIdx],
                            waypointLongitudes[fifthWaypointIdx])
                    + "NM";
            line10Text = dis + String.format("%7s", waypointIcaos[fifthWaypointIdx]);
        } else if (fifthWaypointIdx == waypointCount + 1) {
            line10Text = "--->";
        }
        // NEXT> appears once the fifth slot is filled, since the following page still holds at
        // least the add marker.
        if (waypointCount >= fifthWaypointIdx) {
            nextLabel = "NEXT>";
        } else if (firstWaypointIdx + 5 == waypointCount + 1) {
            nextLabel = "--->";
        }
        refreshAllDisplays();
    }



    private void showDirect() {
        // No connection takes precedence over an empty direct list.
        if (connectionState == 0) {
            commandName = "NOCONECTED";
            clearFields();
            blankText = "  DIRECT  ";
            aeroName = "NOT CONNECT";
        } else if (directCount == 0) {
            commandName = "NOFLPLAN";
            clearFields();
            blankText = "  DIRECT  ";
            aeroName = "NOT FLIGHT";
            columnTitle3 = "PLAN OR MORE";
            columnTitle4 = "WAYPOINT";
        } else {
            commandName = "SELDIRECT";
            clearFields();
            // Page 1 shows entries 1-10 and page 2 shows 11-20. Ten slots are read whatever
            // directCount is, so i + 9 must stay at or below 500 (directPage at most 50).
            int i = ((directPage * 10) - 10) + 1;
            // 10 entries give 1 page, and 11 give 2.
            int pageCount = ((directCount - 1) / 10) + 1;
            blankText = " DCT " + directPage + "/" + pageCount + "    ";
            line1Text = directNames[i];
            line2Text = directNames[i + 1];
            line3Text = directNames[i + 2];
            line4Text = directNames[i + 3];
            line5Text = directNames[i + 4];
            if (i > 1) {
                prevLabel = "<PREV";
            }
            line6Text = directNames[i + 5];
            line7Text = directNames[i + 6];
            line8Text = directNames[i + 7];
            line9Text = directNames[i + 8];
            line10Text = directNames[i + 9];
            int lastIndex = i + 9;
            // NEXT> appears only if entries remain beyond this page's last slot.
            if (directCount > lastIndex) {
                nextLabel = "NEXT>";
            }
        }
        refreshAllDisplays();
    }
}
