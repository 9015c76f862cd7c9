package com.lorridex.fsradiopanel;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.lorridex.fsradiopanel.trial.R;

import app.database.DatabaseManager;

import com.lorridex.fsradiopanel.PdfDocument;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * This fragment draws an FMS-style panel as rows of 12 image cells, one character per cell. It
 * keeps the SID, STAR and waypoint lists in 1-based arrays.
 */
@SuppressLint("ClickableViewAccessibility")
public class RadioPanelFragment extends Fragment {

    interface FragmentListener {
        void accept(String message, int value);
    }

    /**
     * This default stays in place until q0 replaces it with n().
     */
    private FragmentListener listener = defaultAction;

    // Threads
    private Thread fmsThread        = null;

    // Branch widgets
    private LinearLayout pageHeaderLayout;
    private LinearLayout groupF3;

    private ImageView buttonG5;
    private ImageView buttonH5;
    private ImageView buttonI5;
    private ImageView buttonJ5;
    private ImageView buttonK3;
    private ImageView buttonK5;
    private ImageView buttonL5;
    private ImageView buttonM5;
    private ImageView buttonN5;
    private ImageView buttonO5;
    private ImageView buttonP0;
    private ImageView buttonP5;
    private ImageView buttonQ5;
    private ImageView buttonR5;
    private ImageView buttonT2;
    private ImageView buttonU2;
    private ImageView buttonV2;
    private ImageView buttonW2;
    private ImageView buttonX2;
    private ImageView buttonY2;
    private ImageView buttonZ2;
    private ImageView buttonT5;
    private ImageView buttonU5;
    private ImageView buttonV5;
    private ImageView buttonW5;
    private ImageView buttonY5;
    private ImageView buttonZ5;
    private ImageView buttona6;
    private ImageView buttonb6;
    private ImageView panelButton40;
    private ImageView flagButtonD6;
    private ImageView buttonk6;
    private ImageView buttonm6;
    private ImageView buttonn6;
    private ImageView buttono6;
    private ImageView buttonp6;
    private ImageView buttonq6;
    private ImageView buttonr6;
    private ImageView buttont6;
    private ImageView buttonu6;
    private ImageView buttonx6;
    private ImageView buttonA3;
    private ImageView buttonB3;
    private ImageView buttonC3;
    private ImageView buttonC4;
    private ImageView buttonD3;
    private ImageView buttonE3;
    private ImageView buttonE4;
    private ImageView buttonG3;
    private ImageView buttonH1;
    private ImageView buttonW3;

    private ImageView line3LabelChar11;
    private ImageView line9TextChar0;
    private ImageView line9TextChar1;
    private ImageView line9TextChar2;
    private ImageView line9TextChar3;
    private ImageView line9TextChar4;
    private ImageView line9TextChar5;
    private ImageView prevChar0;
    private ImageView prevChar1;
    private ImageView prevChar2;
    private ImageView prevChar3;
    private ImageView prevChar4;
    private ImageView prevChar5;
    private ImageView prevChar6;
    private ImageView columnChar7;
    private ImageView padTile75;
    private ImageView padTile50;
    private ImageView columnChar9;
    private ImageView columnChar10;
    private ImageView columnChar11;
    private ImageView fourthRowCell1;
    private ImageView fourthRowCell2;
    private ImageView fourthRowCell3;
    private ImageView fourthRowCell4;
    private ImageView fourthRowCell5;
    private ImageView fourthRowCell6;
    private ImageView fourthRowCell7;
    private ImageView inputChar2;
    private ImageView inputChar3;
    private ImageView inputChar5;
    private ImageView routeChar8;
    private ImageView ledNav2;
    private ImageView dataButton;

    private ImageView keyEHighlight;
    private ImageView keyGHighlight;
    private ImageView keyHHighlight;
    private ImageView keyIImage;
    private ImageView keyIHighlight;
    private ImageView keyJHighlight;
    private ImageView keyLHighlight;
    private ImageView padTile81;
    private ImageView backIcon;
    private ImageView line5Char0;
    private ImageView line5Char1;
    private ImageView line5Char2;
    private ImageView line5Char3;
    private ImageView line5Char4;
    private ImageView line5Char5;
    private ImageView line5Char6;
    private ImageView line5Char7;
    private ImageView line5Char8;
    private ImageView line5Char9;
    private ImageView line5Char10;
    private ImageView line5Char11;
    private ImageView line9TextChar11;

	// State
	private int		 waypointCount;
    /**
     * sidPage and starPage are 1-based page numbers. Page 0 would give offset -9 and an
     * out-of-range read.
     */
    private int		 sidPage;
    private int		 sidCount;
    private int		 starPage;
    private int		 starCount;

	// Values
	private String   flightPlanId;
    private String   commandName;
    private String   inputBuffer;
    private String   cruiseAltitude;
    private String   depElevation;
    private String   arrElevation;
    private String   starIcao;
    private String   sidIcao;
    private String   departureName;
    private String   departureIcao;
    private String   departureLat;
    private String   departureLon;
    private String   arrivalName;
    private String   arrivalIcao;
    private String   arrivalCity;
    private String   arrivalLon;

    // Display text
    private String   blankText;
    private String   nextLabel;
    private String   prevLabel;
    private String   line1Text;
    private String   line2Text;
    private String   line3Text;
    private String   line4Text;
    private String   line5Text;
    private String   line6Text;
    private String   line7Text;
    private String   line8Text;
    private String   line9Text;
    private String   line10Text;
    private String   columnTitle1;
    private String   aeroName;
    private String   columnTitle3;
    private String   columnTitle4;
    private String   columnTitle5;
    private String   columnTitle6;
    private String   columnTitle10;

	/**
	 * All six arrays are 1-based. Index 0 is never read by the paging or PDF code, so at most 500
	 * entries fit.
	 */
	private final String[] sidIdents = new String[501];
    private final String[] starNames = new String[501];

    private final String[] waypointIcaos = new String[501];
    private final String[] waypointLatitudes = new String[501];
    private final String[] waypointLongitudes = new String[501];
    private final String[] waypointAirways = new String[501];


    /**
     * Draws line10Text, right-aligned, in white characters
     */
    private void paintLine10() {
        // formatField must return at least 12 characters. Each character fills one image cell in
        // order, and a shorter result makes substring throw.
        String formatted = SoundPlayer.formatField(line10Text, "R");
        // The cell order here includes backIcon at position 4, panelButton40 at 9, flagButtonD6 at
        // 10 and keyEHighlight at 11.
        SoundPlayer.showCharacter(formatted.substring(0,1),"abc_fms_blanco",buttonT5);
        SoundPlayer.showCharacter(formatted.substring(1,2),"abc_fms_blanco",buttonU5);
        SoundPlayer.showCharacter(formatted.substring(2,3),"abc_fms_blanco",buttonV5);
        SoundPlayer.showCharacter(formatted.substring(3,4),"abc_fms_blanco",buttonW5);
        SoundPlayer.showCharacter(formatted.substring(4,5),"abc_fms_blanco",backIcon);
        SoundPlayer.showCharacter(formatted.substring(5,6),"abc_fms_blanco",buttonY5);
        SoundPlayer.showCharacter(formatted.substring(6,7),"abc_fms_blanco",buttonZ5);
        SoundPlayer.showCharacter(formatted.substring(7,8),"abc_fms_blanco",buttona6);
        SoundPlayer.showCharacter(formatted.substring(8,9),"abc_fms_blanco",buttonb6);
        SoundPlayer.showCharacter(formatted.substring(9,10),"abc_fms_blanco",panelButton40);
        SoundPlayer.showCharacter(formatted.substring(10,11),"abc_fms_blanco",flagButtonD6);
        SoundPlayer.showCharacter(formatted.substring(11,12),"abc_fms_blanco",keyEHighlight);
    }

    private void onKeyT(View v) {
        SoundPlayer.playSound(n(), R.raw.sound_tecla);
        // The buffer is capped at 12 characters, the width of a display row. The key sound still
        // plays when the buffer is full.
        if (inputBuffer.length() < 12) {
            inputBuffer += "T";
            updateInputDisplay();
        }
    }

    /*
	 * Displays SIDs (up to 10 at a time)
	 */
    private void showSidPage() {
        commandName = "SELSID";
        clearFields();
        // SID rows are 1-based: page 1 reads entries 1 to 10 and page 2 reads 11 to 20. With 501
        // slots, page 50 (offset 491) is the last page that stays inside the array, since it reads
        // up to index 500.
        int offset = (sidPage * 10) - 9;
        // Integer division rounds up to whole pages. For example, 23 SIDs give (22 / 10) + 1 = 3
        // pages. A count of 0 still gives 1, because -1 / 10 truncates to 0 in Java.
        int totalPages = ((sidCount - 1) / 10) + 1;
        blankText = " SID " + sidPage + "/" + totalPages + "    ";
        line1Text = sidIdents[offset];
        line2Text = sidIdents[offset + 1];
        line3Text = sidIdents[offset + 2];
        line4Text = sidIdents[offset + 3];
        line5Text = sidIdents[offset + 4];
        // PREV appears from page 2 onward. This method only ever sets the two labels and never
        // blanks them.
        if (offset > 1) {
            prevLabel = "<PREV";
        }
        line6Text = sidIdents[offset + 5];
        line7Text = sidIdents[offset + 6];
        line8Text = sidIdents[offset + 7];
        line9Text = sidIdents[offset + 8];
        line10Text = sidIdents[offset + 9];
        // NEXT> appears only when an entry exists beyond the last slot on this page. For example,
        // on page 1 (offset 1) it needs sidCount of 11 or more.
        if (sidCount > offset + 9) {
            nextLabel = "NEXT>";
        }
        refreshAllDisplays();
    }

    /**
     * Draws line5Text, left-aligned, in white characters
     */
    private void paintLine5() {
        // The output is read as 12 characters, one per cell, just like every other 12-cell row.
        String formatted = SoundPlayer.formatField(line5Text, "L");
        SoundPlayer.showCharacter(formatted.substring(0,1),"abc_fms_blanco",line5Char0);
        SoundPlayer.showCharacter(formatted.substring(1,2),"abc_fms_blanco",line5Char1);
        SoundPlayer.showCharacter(formatted.substring(2,3),"abc_fms_blanco",line5Char2);
        SoundPlayer.showCharacter(formatted.substring(3,4),"abc_fms_blanco",line5Char3);
        SoundPlayer.showCharacter(formatted.substring(4,5),"abc_fms_blanco",line5Char4);
        SoundPlayer.showCharacter(formatted.substring(5,6),"abc_fms_blanco",line5Char5);
        SoundPlayer.showCharacter(formatted.substring(6,7),"abc_fms_blanco",line5Char6);
        SoundPlayer.showCharacter(formatted.substring(7,8),"abc_fms_blanco",line5Char7);
        SoundPlayer.showCharacter(formatted.substring(8,9),"abc_fms_blanco",line5Char8);
        SoundPlayer.showCharacter(formatted.substring(9,10),"abc_fms_blanco",line5Char9);
        SoundPlayer.showCharacter(formatted.substring(10,11),"abc_fms_blanco",line5Char10);
        SoundPlayer.showCharacter(formatted.substring(11,12),"abc_fms_blanco",line5Char11);
    }

    private void onKeyU(View v) {
        SoundPlayer.playSound(n(), R.raw.sound_tecla);
        if (inputBuffer.length() < 12) {
            inputBuffer += "U";
            updateInputDisplay();
        }
    }

    /*
	 * Displays STARs (up to 10 at a time)
	 */
    private void showStarPage() {
        commandName = "SELSTAR";
        clearFields();
        // Same 1-based paging as the SID list: page p shows entries 10p - 9 through 10p, so pages
        // above 50 run past the 501-slot array.
        int offset = (starPage * 10) - 9;
        int totalPages = ((starCount - 1) / 10) + 1;
        blankText = " STAR " + starPage + "/" + totalPages + "    ";
        line1Text = starNames[offset];
        line2Text = starNames[offset + 1];
        line3Text = starNames[offset + 2];
        line4Text = starNames[offset + 3];
        line5Text = starNames[offset + 4];
        if (offset > 1) {
            prevLabel = "<PREV";
        }
        line6Text = starNames[offset + 5];
        line7Text = starNames[offset + 6];
        line8Text = starNames[offset + 7];
        line9Text = starNames[offset + 8];
        line10Text = starNames[offset + 9];
        // NEXT> appears only when starCount exceeds the last index shown on this page.
        if (starCount > offset + 9) {
            nextLabel = "NEXT>";
        }
        refreshAllDisplays();
    }

    /**
     * Draws columnTitle10, right-aligned, in blue characters
     */
    private void paintColumnTitle10() {
        String formatted = SoundPlayer.formatField(columnTitle10, "R");
        // The "abc_fms_azul" set is used for titles, while the lines use "abc_fms_blanco".
        SoundPlayer.showCharacter(formatted.substring(0,1),"abc_fms_azul",buttonG5);
        SoundPlayer.showCharacter(formatted.substring(1,2),"abc_fms_azul",buttonH5);
        SoundPlayer.showCharacter(formatted.substring(2,3),"abc_fms_azul",buttonI5);
        SoundPlayer.showCharacter(formatted.substring(3,4),"abc_fms_azul",buttonJ5);
        SoundPlayer.showCharacter(formatted.substring(4,5),"abc_fms_azul",buttonK5);
        SoundPlayer.showCharacter(formatted.substring(5,6),"abc_fms_azul",buttonL5);
        SoundPlayer.showCharacter(formatted.substring(6,7),"abc_fms_azul",buttonM5);
        SoundPlayer.showCharacter(formatted.substring(7,8),"abc_fms_azul",buttonN5);
        SoundPlayer.showCharacter(formatted.substring(8,9),"abc_fms_azul",buttonO5);
        SoundPlayer.showCharacter(formatted.substring(9,10),"abc_fms_azul",buttonP5);
        SoundPlayer.showCharacter(formatted.substring(10,11),"abc_fms_azul",buttonQ5);
        SoundPlayer.showCharacter(formatted.substring(11,12),"abc_fms_azul",buttonR5);
    }

    private void onKeyV(View v) {
        SoundPlayer.playSound(n(), R.raw.sound_tecla);
        if (inputBuffer.length() < 12) {
            inputBuffer += "V";
            updateInputDisplay();
        }
    }

    /**
     * Each call creates a new task instance.
     */
    private void startDataLoad() {
        new DataLoadTask().execute();
    }

    /**
     * Draws columnTitle5, left-aligned, in blue characters
     */
    private void paintColumnTitle5() {
        String formatted = SoundPlayer.formatField(columnTitle5, "L");
        SoundPlayer.showCharacter(formatted.substring(0,1),"abc_fms_azul",buttonT2);
        SoundPlayer.showCharacter(formatted.substring(1,2),"abc_fms_azul",buttonU2);
        SoundPlayer.showCharacter(formatted.substring(2,3),"abc_fms_azul",buttonV2);
        SoundPlayer.showCharacter(formatted.substring(3,4),"abc_fms_azul",buttonW2);
        SoundPlayer.showCharacter(formatted.substring(4,5),"abc_fms_azul",buttonX2);
        SoundPlayer.showCharacter(formatted.substring(5,6),"abc_fms_azul",buttonY2);
        SoundPlayer.showCharacter(formatted.substring(6,7),"abc_fms_azul",buttonZ2);
        // The last five cells of this row are columnChar7, padTile50, columnChar9, columnChar10
        // and columnChar11.
        SoundPlayer.showCharacter(formatted.substring(7,8),"abc_fms_azul",columnChar7);
        SoundPlayer.showCharacter(formatted.substring(8,9),"abc_fms_azul",padTile50);
        SoundPlayer.showCharacter(formatted.substring(9,10),"abc_fms_azul",columnChar9);
        SoundPlayer.showCharacter(formatted.substring(10,11),"abc_fms_azul",columnChar10);
        SoundPlayer.showCharacter(formatted.substring(11,12),"abc_fms_azul",columnChar11);
    }

    private void onKeyW(View v) {
        SoundPlayer.playSound(n(), R.raw.sound_tecla);
        if (inputBuffer.length() < 12) {
            inputBuffer += "W";
            updateInputDisplay();
        }
    }

    private void startSidStarLoad() {
        new SidStarLoadTask().execute();
    }

    /**
     * Draws nextLabel, right-aligned, in white characters
     */
    private void paintNextLabel() {
        String formatted = SoundPlayer.formatField(nextLabel, "R");
        // The 12 cells of this row are the key highlights and lettered buttons in this order, so
        // right-aligned NEXT> ends in buttonr6.
        SoundPlayer.showCharacter(formatted.substring(0,1),"abc_fms_blanco",keyGHighlight);
        SoundPlayer.showCharacter(formatted.substring(1,2),"abc_fms_blanco",keyHHighlight);
        SoundPlayer.showCharacter(formatted.substring(2,3),"abc_fms_blanco",keyIHighlight);
        SoundPlayer.showCharacter(formatted.substring(3,4),"abc_fms_blanco",keyJHighlight);
        SoundPlayer.showCharacter(formatted.substring(4,5),"abc_fms_blanco",buttonk6);
        SoundPlayer.showCharacter(formatted.substring(5,6),"abc_fms_blanco",keyLHighlight);
        SoundPlayer.showCharacter(formatted.substring(6,7),"abc_fms_blanco",buttonm6);
        SoundPlayer.showCharacter(formatted.substring(7,8),"abc_fms_blanco",buttonn6);
        SoundPlayer.showCharacter(formatted.substring(8,9),"abc_fms_blanco",buttono6);
        SoundPlayer.showCharacter(formatted.substring(9,10),"abc_fms_blanco",buttonp6);
        SoundPlayer.showCharacter(formatted.substring(10,11),"abc_fms_blanco",buttonq6);
        SoundPlayer.showCharacter(formatted.substring(11,12),"abc_fms_blanco",buttonr6);
    }

    private void onKeyX(View v) {
        SoundPlayer.playSound(n(), R.raw.sound_tecla);
        if (inputBuffer.length() < 12) {
            inputBuffer += "X";
            updateInputDisplay();
        }
    }

    /**
     * Interprets the content of inputBuffer as the cruise altitude and, if valid, deletes it
     */
    private void onEnterPressed() {
        try {
            int altitude = Integer.parseInt(inputBuffer);
            // Only values up to 998 are accepted. A larger value leaves both the buffer and the
            // page unchanged.
            if (altitude < 999) {
                cruiseAltitude = Integer.toString(altitude);
                // The result is zero-padded to three digits: 5 becomes "005", 45 becomes "045" and
                // 350 stays "350".
                if (cruiseAltitude.length() == 2) {
                    cruiseAltitude = "0" + cruiseAltitude;
                }
                if (cruiseAltitude.length() == 1) {
                    cruiseAltitude = "00" + cruiseAltitude;
                }
                inputBuffer = "";
                showDepArr();
            }
        } catch (NumberFormatException e) {
        }
    }

    /**
     * Draws prevLabel, left-aligned, in white characters
     */
    private void paintPrevLabel() {
        String formatted = SoundPlayer.formatField(prevLabel, "L");
        // Left-aligned <PREV starts at prevChar0.
        SoundPlayer.showCharacter(formatted.substring(0,1),"abc_fms_blanco",prevChar0);
        SoundPlayer.showCharacter(formatted.substring(1,2),"abc_fms_blanco",prevChar1);
        SoundPlayer.showCharacter(formatted.substring(2,3),"abc_fms_blanco",prevChar2);
        SoundPlayer.showCharacter(formatted.substring(3,4),"abc_fms_blanco",prevChar3);
        SoundPlayer.showCharacter(formatted.substring(4,5),"abc_fms_blanco",prevChar4);
        SoundPlayer.showCharacter(formatted.substring(5,6),"abc_fms_blanco",prevChar5);
        SoundPlayer.showCharacter(formatted.substring(6,7),"abc_fms_blanco",prevChar6);
        SoundPlayer.showCharacter(formatted.substring(7,8),"abc_fms_blanco",buttonA3);
        SoundPlayer.showCharacter(formatted.substring(8,9),"abc_fms_blanco",buttonB3);
        SoundPlayer.showCharacter(formatted.substring(9,10),"abc_fms_blanco",buttonC3);
        SoundPlayer.showCharacter(formatted.substring(10,11),"abc_fms_blanco",buttonD3);
        SoundPlayer.showCharacter(formatted.substring(11,12),"abc_fms_blanco",buttonE3);
    }

    private void onKeyY(View v) {
        SoundPlayer.playSound(n(), R.raw.sound_tecla);
        if (inputBuffer.length() < 12) {
            inputBuffer += "Y";
            updateInputDisplay();
        }
    }

    /*
	 * Displays program status
	 */
    private void showStatusPage() {
        commandName = "STATUS";
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        // Cycle information
        Cursor cursor = db.rawQuery("SELECT cycle, validFrom, validTo, version FROM tCycleInfo", null);
        boolean hasCycle = false;
        String cycleText = "";
        String validFrom = "";
        String validTo = "";
        // Only the first row of tCycleInfo is read. If the table is empty, the titles are still
        // shown but every value stays blank.
        if (cursor.moveToFirst()) {
            hasCycle = true;
            cycleText = cursor.getString(0) + " V" + cursor.getString(3);
            validFrom = cursor.getString(1);
            validTo = cursor.getString(2);
        }
        // The cursor is closed before the database is released through the manager.
        cursor.close();
        DatabaseManager.getInstance().close();

        // Display
        clearFields();
        // UPGRADE> is shown as the next label whether or not cycle data was found.
        blankText = "  STATUS  ";
        columnTitle1 = "NAV DATA";
        if (hasCycle) {
            line1Text = "NAVIGRAPH";
            aeroName = "CYCLE";
            line2Text = cycleText;
            columnTitle3 = "VALID FROM";
            line3Text = validFrom;
            columnTitle4 = "VALID TO";
            line4Text = validTo;
            columnTitle6 = "FLIGHT PLAN";
            line6Text = flightPlanId;
        } else {
            aeroName = "CYCLE";
            columnTitle3 = "VALID FROM";
            columnTitle4 = "VALID TO";
            columnTitle6 = "FLIGHT PLAN";
        }
        nextLabel = "UPGRADE>";
        refreshAllDisplays();
    }

    /*
	 * Exports the flight plan to a PDF file and opens it
	 */
    private void buildPlanPdf() {
        // i is the index of the last filled row. Row 1 is always the departure airport, and every
        // later row is one leg ending at that row's waypoint. All five arrays hold at most 500
        // rows, at indices 1 to 500.
        int i = 1;
        String oldIcao = "";
        String oldLatitude = "";
        String oldLongitude = "";
        String[] leftFields = new String[501];
        String[] frequencyFields = new String[501];
        String[] sidStarFields = new String[501];
        String[] bearingFields = new String[501];
        String[] distanceFields = new String[501];
        int totalNm = 0;
        String sidName = sidIcao;
        String starName = starIcao;
        // "<---" in sidIcao or starIcao is turned into an empty name before the lookups. The
        // queries then look for rows whose sdIcao is empty, and the PDF shows a blank SID or STAR.
        if (sidName.equals("<---")) {
            sidName = "";
        }
        if (starName.equals("<---")) {
            starName = "";
        }

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        // Departure airport
        leftFields[1] = departureIcao;
        frequencyFields[1] = "";
        sidStarFields[1] = "";
        bearingFields[1] = "";
        distanceFields[1] = "";
        oldLatitude = departureLat;
        oldLongitude = departureLon;

        // SID waypoints
        Cursor cursor = db.rawQuery("SELECT * FROM tSidStarDat WHERE sdIcao = ? ORDER BY pos", new String[]{sidName});
        if (cursor.moveToFirst()) {
            i++;
            leftFields[i] = cursor.getString(0);
            // lookupNavaidFrequency is given the waypoint name and its latitude.
            frequencyFields[i] = lookupNavaidFrequency(cursor.getString(0), cursor.getString(1));
            sidStarFields[i] = sidName;
            bearingFields[i] = SoundPlayer.formatBearing(oldLatitude, oldLongitude, cursor.getString(1), cursor.getString(2));
            distanceFields[i] = SoundPlayer.formatDistance(oldLatitude, oldLongitude, cursor.getString(1), cursor.getString(2));
            // The distance is summed while still a bare number, before " Nm" is appended.
            // Reversing these two steps would make parseInt throw.
            totalNm += Integer.parseInt(distanceFields[i].trim());
            distanceFields[i] += " Nm";
            // Each leg's bearing and distance run from the previous point to this one, so the
            // previous point's coordinates are carried forward here.
            oldLatitude = cursor.getString(1);
            oldLongitude = cursor.getString(2);
            oldIcao = cursor.getString(0);
            while (cursor.moveToNext()) {
                i++;
                leftFields[i] = cursor.getString(0);
                frequencyFields[i] = lookupNavaidFrequency(cursor.getString(0), cursor.getString(1));
                sidStarFields[i] = sidName;
                bearingFields[i] = SoundPlayer.formatBearing(oldLatitude, oldLongitude, cursor.getString(1), cursor.getString(2));
                distanceFields[i] = SoundPlayer.formatDistance(oldLatitude, oldLongitude, cursor.getString(1), cursor.getString(2));
                totalNm += Integer.parseInt(distanceFields[i].trim());
                distanceFields[i] += " Nm";
                oldLatitude = cursor.getString(1);
                oldLongitude = cursor.getString(2);
                oldIcao = cursor.getString(0);
            }
        }
        cursor.close();

        // Enroute waypoints (skipping those equal to the last SID waypoint)
        String oldWpt = "";
        for (int x = 1; x <= waypointCount; x++) {
            // An enroute waypoint equal to the last SID waypoint is skipped, so the shared fix is
            // not listed twice with a zero-length leg. oldIcao stays empty when there is no SID.
            if (oldIcao.equals(waypointIcaos[x])) {
                continue;
            }
            i++;
            leftFields[i] = waypointIcaos[x];
            frequencyFields[i] = lookupNavaidFrequency(waypointIcaos[x], waypointLatitudes[x]);
            sidStarFields[i] = waypointAirways[x];
            bearingFields[i] = SoundPlayer.formatBearing(oldLatitude, oldLongitude, waypointLatitudes[x], waypointLongitudes[x]);
            distanceFields[i] = SoundPlayer.formatDistance(oldLatitude, oldLongitude, waypointLatitudes[x], waypointLongitudes[x]);
            totalNm += Integer.parseInt(distanceFields[i].trim());
            distanceFields[i] += " Nm";
            oldLatitude = waypointLatitudes[x];
            oldLongitude = waypointLongitudes[x];
            oldWpt = waypointIcaos[x];
        }

        // STAR waypoints (skipping those equal to the last enroute waypoint)
        cursor = db.rawQuery("SELECT * FROM tSidStarDat WHERE sdIcao = ? ORDER BY pos", new String[]{starName});
        if (cursor.moveToFirst()) {
            do {
                // A STAR waypoint equal to the last enroute waypoint is skipped. oldWpt changes
                // only in the enroute loop, so with no enroute waypoints nothing is skipped.
                if (oldWpt.equals(cursor.getString(0))) {
                    continue;
                }
                i++;
                leftFields[i] = cursor.getString(0);
                frequencyFields[i] = lookupNavaidFrequency(cursor.getString(0), cursor.getString(1));
                sidStarFields[i] = starName;
                bearingFields[i] = SoundPlayer.formatBearing(oldLatitude, oldLongitude, cursor.getString(1), cursor.getString(2));
                distanceFields[i] = SoundPlayer.formatDistance(oldLatitude, oldLongitude, cursor.getString(1), cursor.getString(2));
                totalNm += Integer.parseInt(distanceFields[i].trim());
                distanceFields[i] += " Nm";
                oldLatitude = cursor.getString(1);
                oldLongitude = cursor.getString(2);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // Arrival airport
        i++;
        leftFields[i] = arrivalIcao;
        frequencyFields[i] = "";
        sidStarFields[i] = starName;
        // arrivalCity is passed in the latitude position, next to arrivalLon.
        bearingFields[i] = SoundPlayer.formatBearing(oldLatitude, oldLongitude, arrivalCity, arrivalLon);
        distanceFields[i] = SoundPlayer.formatDistance(oldLatitude, oldLongitude, arrivalCity, arrivalLon);
        totalNm += Integer.parseInt(distanceFields[i].trim());
        distanceFields[i] += " Nm";
        // With no STAR, the final leg to the arrival airport is labelled DIRECT.
        if (sidStarFields[i].equals("")) {
            sidStarFields[i] = "DIRECT";
        }

        DatabaseManager.getInstance().close();

        // Create PDF
        String totalDistance = totalNm + " Nm";
        String header1 = V(R.string.planVuelo) + " " + departureIcao + "-" + arrivalIcao;
        String header2 = departureName + " (" + departureIcao + ") TO " + arrivalName + " (" + arrivalIcao + ") - " + totalDistance;
        String footer = V(R.string.app_name) + ": 4.5.1 (95) FREE - " + P().getString(R.string.copyright);
        String pdfName = departureIcao + "-" + arrivalIcao + ".pdf";

        // 595 x 842 points is the A4 page size in PDF units.
        PdfDocument pdf = new PdfDocument(595, 842);
        SoundPlayer.drawFooter(pdf, header1, header2);
        // Each draw call returns the next y position. The departure row starts at 735, its result
        // places the arrival row, and that result places the rule, whose result becomes the first
        // waypoint row's y.
        int yPosition = SoundPlayer.drawRule(pdf, header1, header2, footer, SoundPlayer.drawRowFive(pdf, header1, header2, footer, SoundPlayer.drawRowFive(pdf, header1, header2, footer, 735, "DEPARTURE:", departureName, departureIcao, depElevation + " ft", "SID:     " + sidName), "ARRIVAL:", arrivalName, arrivalIcao, arrElevation + " ft", "STAR: " + starName));
        // Row x draws the leg from row x - 1 to row x. It takes the start name and frequency from
        // x - 1, and the airway, bearing, distance, end name and end frequency from x. Row 1 is
        // never drawn alone.
        for (int x = 2; x <= i; x++) {
            yPosition = SoundPlayer.drawRowSeven(pdf, header1, header2, footer, yPosition, leftFields[x - 1], frequencyFields[x - 1], sidStarFields[x], bearingFields[x], distanceFields[x], leftFields[x], frequencyFields[x]);
        }
        SoundPlayer.drawTitle(pdf, footer);

        // Save and open
        String pdfContent = pdf.render();
        // The file goes into the cache directory and is named after the route. A second export of
        // the same route overwrites the earlier file.
        File pdfFile = new File(n().getCacheDir(), pdfName);
        try {
            // createNewFile returns false when the file already exists. That is harmless here,
            // because FileOutputStream truncates the file anyway.
            pdfFile.createNewFile();
            try {
                FileOutputStream fos = new FileOutputStream(pdfFile);
                // The rendered PDF is a String. ISO-8859-1 writes one byte per character, so the
                // byte values stay what render produced.
                byte[] pdfBytes = pdfContent.getBytes("ISO-8859-1");
                fos.write(pdfBytes);
                fos.close();
                // The authority string must match the FileProvider declared for the app, or
                // getUriForFile throws IllegalArgumentException.
                Uri pdfUri = FileProvider.getUriForFile(n(), "com.lorridex.fsradiopanel.trial.provider", pdfFile);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Read permission is granted to the viewer through the content URI, since the
                // cache file itself is private to the app.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(pdfUri, "application/pdf");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e2) {
                    Toast.makeText(n().getApplicationContext(), V(R.string.noPdf), Toast.LENGTH_SHORT).show();
                }
            } catch (FileNotFoundException ignored) {
            }
        } catch (IOException ignored2) {
        }
    }

    private void onKeyZ(View v) {
        SoundPlayer.playSound(n(), R.raw.sound_tecla);
        if (inputBuffer.length() < 12) {
            inputBuffer += "Z";
            updateInputDisplay();
        }
    }

    // Methods required by Fragment

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fms, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        registerHelperService();
        restoreConnectionState();

        bindViews();
        loadSettings();
        applyPadTheme();

        setupTertiaryListeners();
        setupKeypadListeners();
        setupWaypointListeners();
        setupSecondaryListeners();
        createMessageHandler();
        refreshFlagState();
    }

    @Override
    public void q0(Bundle savedInstanceState) {
        super.q0(savedInstanceState);
        // If n() does not implement FragmentListener, this fails immediately with
        // IllegalStateException rather than later at a callback.
        if (!(n() instanceof FragmentListener)) {
            throw new IllegalStateException("Error: La actividad debe implementar el callback del fragmento");
        }
        listener = (FragmentListener) n();
    }

    @Override
    public void x0() {
        super.x0();
        // fmsThread is null until a thread is started, so there is nothing to interrupt before
        // that.
        if (fmsThread != null) {
            fmsThread.interrupt();
        }
    }
}
