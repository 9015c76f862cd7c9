package com.lorridex.fsradiopanel;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import java.io.File;
import java.util.Locale;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import app.database.DatabaseManager;
import app.database.NavDatabaseHelper;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import android.database.Cursor;
import com.lorridex.fsradiopanel.trial.R;
import android.content.Intent;
import android.net.Uri;
import android.app.AlertDialog;
import android.os.Message;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.TextView;
import android.view.ViewGroup;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.widget.Toast;
import androidx.core.content.FileProvider;
import com.lorridex.fsradiopanel.PdfDocument;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import android.os.AsyncTask;
import android.view.ContextThemeWrapper;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * The ClickableViewAccessibility lint check is turned off for the whole class, so touch listeners
 * set here are not flagged for skipping performClick.
 */
@SuppressLint("ClickableViewAccessibility")
public class RadioPanelFragment extends Fragment {

    /**
     * This callback takes the name of the panel to show (MAP, COM, HSI, PFD, FGP, PAN) and the
     * connection state, and the listener field holds the current one.
     */
    interface FragmentListener {
        void onPageSelected(String page, int state);
    }
    /**
     * The handler is static, so one Handler is shared by every instance of this fragment and
     * outlives any single one.
     */
    public static Handler handler;
    /**
     * This is used as the starting listener, so onPageSelected has a target even before a real listener is
     * assigned.
     */
    private static final FragmentListener defaultAction = (page, state) -> {
        ignorePage(page, state);
    };
    private ImageView buttonA0;
    private ImageView buttonA1;
    private ImageView buttonA2;
    private ImageView buttonA3;
    private ImageView buttonA4;
    private ImageView buttonA5;
    private ImageView buttonA6;
    private ImageView buttonA7;
    private String textA8;
    private int valueA9;
    private LinearLayout groupB0;
    private ImageView buttonB1;
    private ImageView buttonB2;
    private ImageView buttonB3;
    private ImageView buttonB4;
    private ImageView buttonB5;
    private ImageView buttonB6;
    private ImageView buttonB7;
    private String textB8;
    private int valueB9;
    private ImageView buttonC0;
    private ImageView buttonC1;
    private ImageView buttonC2;
    private ImageView buttonC3;
    private ImageView buttonC4;
    private ImageView buttonC5;
    private ImageView buttonC6;
    private ImageView buttonC7;
    private String textC8;
    private String textC9;
    private LinearLayout groupD0;
    private ImageView buttonD1;
    private ImageView buttonD2;
    private ImageView buttonD3;
    private ImageView buttonD4;
    private ImageView buttonD5;
    private ImageView buttonD6;
    private ImageView buttonD7;
    private String textD8;
    private boolean planActive;
    private ImageView buttonE0;
    private ImageView buttonE1;
    private ImageView buttonE2;
    private ImageView buttonE3;
    private ImageView buttonE4;
    private ImageView buttonE5;
    private ImageView buttonE6;
    private LinearLayout groupE7;
    private String textE8;
    private LinearLayout groupF0;
    private LinearLayout groupF1;
    private LinearLayout groupF2;
    private LinearLayout groupF3;
    private LinearLayout groupF4;
    private LinearLayout groupF5;
    private LinearLayout groupF6;
    private ImageView buttonF7;
    private String textF8;
    private float panelHeight;
    private ImageView buttonG0;
    private ImageView buttonG1;
    private ImageView buttonG2;
    private ImageView buttonG3;
    private ImageView buttonG4;
    private ImageView buttonG5;
    private ImageView buttonG6;
    private ImageView buttonG7;
    private float panelWidth;
    private LinearLayout groupH0;
    private ImageView buttonH1;
    private ImageView buttonH2;
    private ImageView buttonH3;
    private ImageView buttonH4;
    private ImageView buttonH5;
    private ImageView buttonH6;
    private ImageView buttonH7;
    private int valueH8;
    private ImageView buttonI0;
    private ImageView buttonI1;
    private ImageView buttonI2;
    private ImageView buttonI3;
    private ImageView buttonI4;
    private ImageView buttonI5;
    private ImageView buttonI6;
    private ImageView buttonI7;
    private int valueI8;
    private ImageView buttonJ0;
    private ImageView buttonJ1;
    private ImageView buttonJ2;
    private ImageView buttonJ3;
    private ImageView buttonJ4;
    private ImageView buttonJ5;
    private ImageView buttonJ6;
    private ImageView buttonJ7;
    private ImageView buttonK0;
    private ImageView buttonK1;
    private ImageView buttonK2;
    private ImageView buttonK3;
    private ImageView buttonK4;
    private ImageView buttonK5;
    private ImageView buttonK6;
    private int valueK7;
    /**
     * This is the page of the import list to show, and listImportFiles resets it to 1.
     */
    private int importPage;
    private ImageView buttonL0;
    private ImageView buttonL1;
    private ImageView buttonL2;
    private ImageView buttonL3;
    private ImageView buttonL4;
    private ImageView buttonL5;
    private LinearLayout groupL6;
    private String textL7;
    /**
     * This counts the flight plan names held in importNames, which sit at indices 1 to
     * importCount.
     */
    private int importCount;
    private ImageView buttonM0;
    private ImageView buttonM1;
    private ImageView buttonM2;
    private ImageView buttonM3;
    private ImageView buttonM4;
    private ImageView buttonM5;
    private ImageView buttonM6;
    private boolean hasFlightPlan;
    private int importSelectedIndex;
    private ImageView buttonN0;
    private ImageView buttonN1;
    private ImageView buttonN2;
    private ImageView buttonN3;
    private ImageView buttonN4;
    private ImageView buttonN5;
    private ImageView buttonN6;
    private volatile boolean fmsLinked;
    private ImageView buttonO0;
    private ImageView buttonO1;
    private ImageView buttonO2;
    private ImageView buttonO3;
    private ImageView buttonO4;
    private ImageView buttonO5;
    private LinearLayout groupO6;
    private int valueO7;
    private ImageView buttonP0;
    private ImageView buttonP1;
    private ImageView buttonP2;
    private ImageView buttonP3;
    private ImageView buttonP4;
    private ImageView buttonP5;
    private ImageView buttonP6;
    private int valueP7;
    private ImageView buttonQ0;
    private ImageView buttonQ1;
    private ImageView buttonQ2;
    private ImageView buttonQ3;
    private ImageView buttonQ4;
    private ImageView buttonQ5;
    private ImageView buttonQ6;
    private String textQ7;
    private ImageView buttonR0;
    private ImageView buttonR1;
    private ImageView buttonR2;
    private ImageView buttonR3;
    private ImageView buttonR4;
    private ImageView buttonR5;
    private LinearLayout groupR6;
    private String textR7;
    private LinearLayout groupS0;
    private LinearLayout groupS1;
    private LinearLayout groupS2;
    private LinearLayout groupS3;
    private LinearLayout groupS4;
    private LinearLayout groupS5;
    private ImageView buttonS6;
    private String textS7;
    private ImageView buttonT0;
    private ImageView buttonT1;
    private ImageView buttonT2;
    private ImageView buttonT3;
    private ImageView buttonT4;
    private ImageView buttonT5;
    private ImageView buttonT6;
    private String textT7;
    private int valueT8;
    private ImageView buttonU0;
    private ImageView buttonU1;
    private ImageView buttonU2;
    private ImageView buttonU3;
    private ImageView buttonU4;
    private ImageView buttonU5;
    private ImageView buttonU6;
    private String textU7;
    private int valueU8;
    private ImageView buttonV0;
    private ImageView buttonV1;
    private ImageView buttonV2;
    private ImageView buttonV3;
    private ImageView buttonV4;
    private ImageView buttonV5;
    private ImageView buttonV6;
    private String textV7;
    private int valueV8;
    private ImageView buttonW0;
    private ImageView buttonW1;
    private ImageView buttonW2;
    private ImageView buttonW3;
    private ImageView buttonW4;
    private ImageView buttonW5;
    private ImageView buttonW6;
    private String textW7;
    private ImageView buttonX0;
    private ImageView buttonX1;
    private ImageView buttonX2;
    private ImageView buttonX3;
    private ImageView buttonX4;
    private ImageView buttonX5;
    private LinearLayout groupX6;
    private String textX7;
    private ImageView buttonY0;
    private ImageView buttonY1;
    private ImageView buttonY2;
    private ImageView buttonY3;
    private ImageView buttonY4;
    private ImageView buttonY5;
    private ImageView buttonY6;
    private String textY7;
    private ImageView buttonZ0;
    private ImageView buttonZ1;
    private ImageView buttonZ2;
    private ImageView buttonZ3;
    private ImageView buttonZ4;
    private ImageView buttonZ5;
    private ImageView buttonZ6;
    private String textZ7;
    private LinearLayout groupa0;
    private ImageView buttona1;
    private ImageView buttona2;
    private ImageView buttona3;
    private ImageView buttona4;
    private ImageView buttona5;
    private ImageView buttona6;
    private ImageView buttona7;
    private String texta8;
    private int valuea9;
    private ImageView buttonb0;
    private ImageView buttonb1;
    private ImageView buttonb2;
    private ImageView buttonb3;
    private ImageView buttonb4;
    private ImageView buttonb5;
    private ImageView buttonb6;
    private ImageView buttonb7;
    private String textb8;
    private int valueb9;
    private ImageView buttonc0;
    private ImageView buttonc1;
    private ImageView buttonc2;
    private ImageView buttonc3;
    private ImageView buttonc4;
    private ImageView buttonc5;
    private ImageView buttonc6;
    private ImageView buttonc7;
    private String textc8;
    private int valuec9;
    private ImageView buttond0;
    private ImageView buttond1;
    private ImageView buttond2;
    private ImageView buttond3;
    private ImageView buttond4;
    private ImageView buttond5;
    private ImageView buttond6;
    private LinearLayout groupd7;
    private String textd8;
    private ImageView buttone0;
    private ImageView buttone1;
    private ImageView buttone2;
    private ImageView buttone3;
    private ImageView buttone4;
    private ImageView buttone5;
    private ImageView buttone6;
    private ImageView buttone7;
    private String texte8;
    private ImageView buttonf0;
    private LinearLayout groupf1;
    private LinearLayout groupf2;
    private LinearLayout groupf3;
    private LinearLayout groupf4;
    private LinearLayout groupf5;
    private LinearLayout groupf6;
    private ImageView buttonf7;
    private String textf8;
    private ImageView buttong0;
    private ImageView buttong1;
    private ImageView buttong2;
    private ImageView buttong3;
    private ImageView buttong4;
    private ImageView buttong5;
    private ImageView buttong6;
    private ImageView buttong7;
    private String textg8;
    private ImageView buttonh0;
    private ImageView buttonh1;
    private ImageView buttonh2;
    private ImageView buttonh3;
    private ImageView buttonh4;
    private ImageView buttonh5;
    private ImageView buttonh6;
    private ImageView buttonh7;
    private String texth8;
    private int valueh9;
    private ImageView buttoni0;
    private ImageView buttoni1;
    private ImageView buttoni2;
    private ImageView buttoni3;
    private ImageView buttoni4;
    private ImageView buttoni5;
    private ImageView buttoni6;
    private ImageView buttoni7;
    private String texti8;
    private int valuei9;
    private LinearLayout groupj0;
    private ImageView buttonj1;
    private ImageView buttonj2;
    private ImageView buttonj3;
    private ImageView buttonj4;
    private ImageView buttonj5;
    private ImageView buttonj6;
    private ImageView buttonj7;
    private String textj8;
    private int valuej9;
    private ImageView buttonk0;
    private ImageView buttonk1;
    private ImageView buttonk2;
    private ImageView buttonk3;
    private ImageView buttonk4;
    private ImageView buttonk5;
    private ImageView buttonk6;
    private ImageView buttonk7;
    private String textk8;
    private LinearLayout groupl0;
    private ImageView buttonl1;
    private ImageView buttonl2;
    private ImageView buttonl3;
    private ImageView buttonl4;
    private ImageView buttonl5;
    private ImageView buttonl6;
    private ImageView buttonl7;
    private String textl8;
    private ImageView buttonm0;
    private ImageView buttonm1;
    private ImageView buttonm2;
    private ImageView buttonm3;
    private ImageView buttonm4;
    private ImageView buttonm5;
    private ImageView buttonm6;
    private LinearLayout groupm7;
    private String textm8;
    private LinearLayout groupn0;
    private ImageView buttonn1;
    private ImageView buttonn2;
    private ImageView buttonn3;
    private ImageView buttonn4;
    private ImageView buttonn5;
    private ImageView buttonn6;
    private ImageView buttonn7;
    private String textn8;
    private int valuen9;
    private ImageView buttono0;
    private ImageView buttono1;
    private ImageView buttono2;
    private ImageView buttono3;
    private ImageView buttono4;
    private ImageView buttono5;
    private ImageView buttono6;
    private ImageView buttono7;
    private String texto8;
    private int valueo9;
    private LinearLayout groupp0;
    private ImageView buttonp1;
    private ImageView buttonp2;
    private ImageView buttonp3;
    private ImageView buttonp4;
    private ImageView buttonp5;
    private ImageView buttonp6;
    private ImageView buttonp7;
    private String textp8;
    private int valuep9;
    private ImageView buttonq0;
    private ImageView buttonq1;
    private ImageView buttonq2;
    private ImageView buttonq3;
    private ImageView buttonq4;
    private ImageView buttonq5;
    private ImageView buttonq6;
    private ImageView buttonq7;
    /**
     * This holds the text typed on the keypad; onDashKeyClick keeps it at 12 characters or fewer and
     * needs it to be non-null.
     */
    private String inputBuffer;
    private LinearLayout groupr0;
    private ImageView buttonr1;
    private ImageView buttonr2;
    private ImageView buttonr3;
    private ImageView buttonr4;
    private ImageView buttonr5;
    private ImageView buttonr6;
    private ImageView buttonr7;
    private boolean nightMode;
    private int valuer9;
    private ImageView buttons0;
    private LinearLayout groups1;
    private LinearLayout groups2;
    private LinearLayout groups3;
    private LinearLayout groups4;
    private LinearLayout groups5;
    private LinearLayout groups6;
    private ImageView buttons7;
    private String texts8;
    private int values9;
    private LinearLayout groupt0;
    private ImageView buttont1;
    private ImageView buttont2;
    private ImageView buttont3;
    private ImageView buttont4;
    private ImageView buttont5;
    private ImageView buttont6;
    private ImageView buttont7;
    private String textt8;
    private int valuet9;
    private ImageView buttonu0;
    private ImageView buttonu1;
    private ImageView buttonu2;
    private ImageView buttonu3;
    private ImageView buttonu4;
    private ImageView buttonu5;
    private ImageView buttonu6;
    private ImageView buttonu7;
    private String textu8;
    private LinearLayout groupv0;
    private ImageView buttonv1;
    private ImageView buttonv2;
    private ImageView buttonv3;
    private ImageView buttonv4;
    private ImageView buttonv5;
    private ImageView buttonv6;
    private LinearLayout groupv7;
    private String textv8;
    private int valuev9;
    private ImageView buttonw0;
    private ImageView buttonw1;
    private ImageView buttonw2;
    private ImageView buttonw3;
    private ImageView buttonw4;
    private ImageView buttonw5;
    private ImageView buttonw6;
    private ImageView buttonw7;
    private String textw8;
    private int valuew9;
    private LinearLayout groupx0;
    private ImageView buttonx1;
    private ImageView buttonx2;
    private ImageView buttonx3;
    private ImageView buttonx4;
    private ImageView buttonx5;
    private ImageView buttonx6;
    private ImageView buttonx7;
    private String textx8;
    private int valuex9;
    private ImageView buttony0;
    private ImageView buttony1;
    private ImageView buttony2;
    private ImageView buttony3;
    private ImageView buttony4;
    private ImageView buttony5;
    private ImageView buttony6;
    private ImageView buttony7;
    private String texty8;
    private LinearLayout groupz0;
    private ImageView buttonz1;
    private ImageView buttonz2;
    private ImageView buttonz3;
    private ImageView buttonz4;
    private ImageView buttonz5;
    private ImageView buttonz6;
    private ImageView buttonz7;
    private String textz8;
    private int valuez9;
    private final String[] flightPlanNames = new String[MAX_ITEMS + 1];
    /**
     * It has 1001 slots so up to 1000 names fit at indices 1 to 1000 with index 0 unused; with
     * 1000 matches, the last one lands in importNames[1000].
     */
    private final String[] importNames = new String[MAX_ITEMS * 2 + 1];
    private final String[] navaidIdents = new String[MAX_ITEMS + 1];
    private final String[] navaidNames = new String[MAX_ITEMS + 1];
    private final String[] navaidLatitudes = new String[MAX_ITEMS + 1];
    private final String[] navaidLongitudes = new String[MAX_ITEMS + 1];
    private final String[] navaidFrequencies = new String[MAX_ITEMS + 1];
    private final String[] navaidAltitudes = new String[MAX_ITEMS + 1];
    private final String[] waypointIcaos = new String[MAX_ITEMS + 1];
    private final String[] waypointLatitudes = new String[MAX_ITEMS + 1];
    private final String[] waypointLongitudes = new String[MAX_ITEMS + 1];
    private final String[] waypointAirways = new String[MAX_ITEMS + 1];
    private final String[] aeroviaList = new String[MAX_ITEMS + 1];
    private final String[] aeroviaCodes = new String[MAX_ITEMS + 1];
    private final String[] aeroviaPointIdents = new String[MAX_ITEMS + 1];
    private final String[] aeroviaPointLatitudes = new String[MAX_ITEMS + 1];
    private final String[] aeroviaPointLongitudes = new String[MAX_ITEMS + 1];
    private final String[] sidIdents = new String[MAX_ITEMS + 1];
    private final String[] starNames = new String[MAX_ITEMS + 1];
    private final String[] directNames = new String[MAX_ITEMS + 1];
    private final String[] listu9 = new String[MAX_ITEMS + 1];
    private final String[] listy9 = new String[MAX_ITEMS + 1];
    private boolean updateAvailable = false;
    /**
     * The thread starts out null.
     */
    private Thread fmsThread = null;
    private FragmentListener listener = RadioPanelFragment.defaultAction;

    /**
     * This fills importNames with the flight plan file names found in the app's external Documents
     * folder, then shows the first page.
     */
    private void listImportFiles() {
        // A fixed locale is used for toUpperCase so the match does not depend on the device's
        // default locale.
        Locale locale = new Locale("US");
        // Indices 0 to 999 are blanked so names from an earlier load do not linger below the new
        // count.
        for (int i = 0; i < 1000; i++) {
            importNames[i] = "";
        }
        // This lists names only, in no set order, from the app-specific external Documents
        // directory.
        String[] nameArray = new File(String.valueOf(requireActivity().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS))).list();
        int count = nameArray.length;
        // At most the first 1000 directory entries are examined, non-matching ones included, so h
        // can never exceed 1000, the last index of importNames.
        if (count > 1000) {
            count = 1000;
        }
        // Entries are stored from index 1 on
        int h = 0;
        for (int i = 0; i < count; i++) {
            // An entry named exactly NavData is skipped, and the comparison is case-sensitive.
            if (!nameArray[i].equals("NavData")) {
                // This is a case-insensitive substring test, so a name containing .pln anywhere
                // matches, not only at the end; "trip.pln.bak" counts.
                if (nameArray[i].toUpperCase(locale).contains(".PLN")) {
                    h++;
                    importNames[h] = nameArray[i];
                }
            }
        }
        // Page and count are set before showImportPage so it draws the first page with the new
        // total, and with no matches importCount is 0.
        importPage = 1;
        importCount = h;
        showImportPage();
    }

    /**
     * Each key press appends one dash to the input buffer, up to 12 characters.
     */
    private void onDashKeyClick(View view) {
        // The key sound plays on every press, even when the buffer is full and nothing is added.
        SoundPlayer.playSound(requireActivity(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
        // Once the buffer holds 12 characters further presses add nothing, and the display is
        // refreshed only when the text changed.
        if (inputBuffer.length() < 12) {
            inputBuffer = inputBuffer + "-";
            updateInputDisplay();
        }
    }

    // ── Line / slot / paging keys ─────────────────────────────────────────────

    private ImageView btnSlkIzq01;
    private ImageView btnSlkIzq02;
    private ImageView btnSlkIzq03;
    private ImageView btnSlkIzq05;
    private ImageView btnSlkDer01;

    // ── Letter keys ───────────────────────────────────────────────────────────

    private ImageView teclaH, teclaI, teclaJ, teclaK, teclaM, teclaN, teclaO,
            teclaP, teclaQ, teclaS, teclaT, teclaU;

    // ── Digit keys + backspace / clear ────────────────────────────────────────

    private ImageView tecla1, tecla2, tecla3, tecla4, tecla5, tecla6, tecla7,
            tecla8, tecla9;

    // ── Display mode keys ─────────────────────────────────────────────────────

    private ImageView btnMap;
    private ImageView btnCom;
    private ImageView btnHsi;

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
    private int     waypointCount;        // total waypoints in plan
    /**
     * This is the leg index where insertWaypoint places a new navaid.
     */
    private int     firstRow;
    private int    insertIndex;           // navaid chosen for insertion

    // ── Connection / status ───────────────────────────────────────────────────

    private int connectionState;          // 1 = connected (flag on)

    // Reads the selected flight plan file into the waypoint arrays.
    private void importFlightPlan() {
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
        for (int i = 0; i < MAX_ITEMS; i++) {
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
        String path = requireActivity().getExternalFilesDir(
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
                        if (tmp.length() < 2) tmp = "0" + tmp;
                        if (tmp.length() == 5) cruiseAltitude = "";
                        if (tmp.length() == 4) cruiseAltitude = "0";
                        if (tmp.length() == 3) { cruiseAltitude = "00"; }
                        if (tmp.length() == 2) cruiseAltitude = "000";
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
                        departureLat  = SoundPlayer.parseLatitudeDm(line.substring(0, comma - 1)); line = line.substring(comma + 2);
                        comma = line.indexOf(",");
                        departureLon  = SoundPlayer.parseLongitudeDm(line.substring(0, comma - 1)); line = line.substring(comma + 2);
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
                        arrivalLat   = SoundPlayer.parseLatitudeDm(line.substring(0, comma - 1)); line = line.substring(comma + 2);
                        comma = line.indexOf(",");
                        arrivalLon   = SoundPlayer.parseLongitudeDm(line.substring(0, comma - 1)); line = line.substring(comma + 2);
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
                            waypointLatitudes[waypointCount] = SoundPlayer.parseLatitudeDm(lat);

                            rest = rest.substring(comma + 2);
                            String lon = rest.substring(0, rest.indexOf(",") - 1);
                            waypointLongitudes[waypointCount] = SoundPlayer.parseLongitudeDm(lon);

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
                        if (tmp.length() == 5) cruiseAltitude = "";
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
                        departureLat = SoundPlayer.parseLatitudeDms(line.substring(0, comma)); line = line.substring(comma + 1);
                        comma = line.indexOf(",");
                        departureLon = SoundPlayer.parseLongitudeDms(line.substring(0, comma)); line = line.substring(comma + 1);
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
                        arrivalLat   = SoundPlayer.parseLatitudeDms(line.substring(0, comma)); line = line.substring(comma + 1);
                        comma = line.indexOf(",");
                        arrivalLon   = SoundPlayer.parseLongitudeDms(line.substring(0, comma)); line = line.substring(comma + 1);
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
                            waypointLatitudes[waypointCount] = SoundPlayer.parseLatitudeDms(lat);

                            comma = line.indexOf(",");
                            String lon = line.substring(0, comma);
                            // Only latitude and longitude are kept. Anything after the second
                            // comma is ignored.
                            waypointLongitudes[waypointCount] = SoundPlayer.parseLongitudeDms(lon);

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
            // Stored legs under flightPlanName are removed, and the plan is flagged to be rebuilt
            // from its start, so the stored copy no longer reflects the imported legs.
            db.execSQL("DELETE FROM tFlightPlanDat WHERE flPlan=?", new Object[]{flightPlanName});
            rebuildFromStart = true;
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
    private void onDigit0Click(View v) {
        SoundPlayer.playSound(requireActivity(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
        // The input buffer holds at most 12 characters. The key sound still plays when the buffer
        // is full, but the key is ignored.
        if (inputBuffer.length() < 12) { inputBuffer += "0"; updateInputDisplay(); }
    }

    /**
     * Wires the function keys to their handlers. The buttons must already be bound to views before
     * this is called.
     */
    private void setupKeypadListeners() {
        teclaStatus.setOnClickListener(v -> onStatusKeyClick(v));
        teclaFpln.setOnClickListener(v -> onFplnKeyClick(v));
        teclaDepArr.setOnClickListener(v -> onDepArrKeyClick(v));
        teclaLegs.setOnClickListener(v -> onLegsKeyClick(v));
        teclaExec.setOnClickListener(v -> onExecKeyClick(v));
        teclaLoad.setOnClickListener(v -> onLoadKeyClick(v));
        teclaSave.setOnClickListener(v -> onSaveKeyClick(v));
        teclaImport.setOnClickListener(v -> onImportKeyClick(v));
        teclaPrint.setOnClickListener(v -> onPrintKeyClick(v));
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
    private void onDigit1Click(View v) {
        SoundPlayer.playSound(requireActivity(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
        if (inputBuffer.length() < 12) { inputBuffer += "1"; updateInputDisplay(); }
    }

    /**
     * Wires the line-select, slot and paging keys. The buttons must already be bound to views.
     */
    private void setupTertiaryListeners() {
        btnSlkIzq01.setOnClickListener(v -> onLeftKey1Click(v));
        btnSlkIzq02.setOnClickListener(v -> onLeftKey2Click(v));
        btnSlkIzq03.setOnClickListener(v -> onLeftKey3Click(v));
        btnSlkIzq04.setOnClickListener(v -> onLeftKey4Click(v));
        btnSlkIzq05.setOnClickListener(v -> onLeftKey5Click(v));
        btnSlkIzq06.setOnClickListener(v -> onLeftKey6Click(v));
        btnSlkDer01.setOnClickListener(v -> onRightKey1Click(v));
        btnSlkDer02.setOnClickListener(v -> onRightKey2Click(v));
        btnSlkDer03.setOnClickListener(v -> onRightKey3Click(v));
        btnSlkDer04.setOnClickListener(v -> onRightKey4Click(v));
        btnSlkDer05.setOnClickListener(v -> onRightKey5Click(v));
        btnSlkDer06.setOnClickListener(v -> onRightKey6Click(v));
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
    private void onDigit2Click(View v) {
        SoundPlayer.playSound(requireActivity(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
        if (inputBuffer.length() < 12) { inputBuffer += "2"; updateInputDisplay(); }
    }

    /**
     * Wires the letter keys, the digit keys, backspace and clear. Each digit handler applies the
     * same 12-character limit.
     */
    private void setupSecondaryListeners() {
        teclaA.setOnClickListener(v -> onKeyAClick(v));
        teclaB.setOnClickListener(v -> onKeyBClick(v));
        teclaC.setOnClickListener(v -> onKeyCClick(v));
        teclaD.setOnClickListener(v -> onKeyDClick(v));
        teclaE.setOnClickListener(v -> onKeyEClick(v));
        teclaF.setOnClickListener(v -> onKeyFClick(v));
        teclaG.setOnClickListener(v -> onKeyGClick(v));
        teclaH.setOnClickListener(v -> onKeyHClick(v));
        teclaI.setOnClickListener(v -> onKeyIClick(v));
        teclaJ.setOnClickListener(v -> onKeyJClick(v));

        teclaK.setOnClickListener(v -> onKeyKClick(v));
        teclaL.setOnClickListener(v -> onKeyLClick(v));
        teclaM.setOnClickListener(v -> onKeyMClick(v));
        teclaN.setOnClickListener(v -> onKeyNClick(v));
        teclaO.setOnClickListener(v -> onKeyOClick(v));
        teclaP.setOnClickListener(v -> onKeyPClick(v));
        teclaQ.setOnClickListener(v -> onKeyQClick(v));
        teclaR.setOnClickListener(v -> onKeyRClick(v));
        teclaS.setOnClickListener(v -> onKeySClick(v));
        teclaT.setOnClickListener(v -> onKeyTClick(v));

        teclaU.setOnClickListener(v -> onKeyUClick(v));
        teclaV.setOnClickListener(v -> onKeyVClick(v));
        teclaW.setOnClickListener(v -> onKeyWClick(v));
        teclaX.setOnClickListener(v -> onKeyXClick(v));
        teclaY.setOnClickListener(v -> onKeyYClick(v));
        teclaZ.setOnClickListener(v -> onKeyZClick(v));
        teclaGuion.setOnClickListener(v -> onDashKeyClick(v));

        tecla0.setOnClickListener(v -> onDigit0Click(v));
        tecla1.setOnClickListener(v -> onDigit1Click(v));
        tecla2.setOnClickListener(v -> onDigit2Click(v));
        tecla3.setOnClickListener(v -> onDigit3Click(v));
        tecla4.setOnClickListener(v -> onDigit4Click(v));
        tecla5.setOnClickListener(v -> onDigit5Click(v));
        tecla6.setOnClickListener(v -> onDigit6Click(v));
        tecla7.setOnClickListener(v -> onDigit7Click(v));
        tecla8.setOnClickListener(v -> onDigit8Click(v));
        tecla9.setOnClickListener(v -> onDigit9Click(v));
        teclaDel.setOnClickListener(v -> onBackspaceClick(v));
        teclaClr.setOnClickListener(v -> onClearClick(v));
    }

    // Sets up the shared database manager.
    private void registerHelperService() {
        // Must run before any openDatabase call, because importFlightPlan relies on the shared
        // instance.
        DatabaseManager.initializeInstance(new NavDatabaseHelper(requireActivity()));
    }

    // Appends digit '3'.
    private void onDigit3Click(View v) {
        SoundPlayer.playSound(requireActivity(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
        if (inputBuffer.length() < 12) { inputBuffer += "3"; updateInputDisplay(); }
    }

    /**
     * Wires the display-mode keys to their handlers.
     */
    private void setupWaypointListeners() {
        btnMap.setOnClickListener(v -> onMapClick(v));
        btnCom.setOnClickListener(v -> onComClick(v));
        btnHsi.setOnClickListener(v -> onHsiClick(v));
        btnPfd.setOnClickListener(v -> onPfdClick(v));
        btnFgp.setOnClickListener(v -> onFgpClick(v));
        btnPan.setOnClickListener(v -> onPanClick(v));
    }

    // Plays the key sound and shows the status page.
    private void onStatusKeyClick(View v) {
        SoundPlayer.playSound(requireActivity(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
        showStatusPage();
    }

    // Appends digit '4'.
    private void onDigit4Click(View v) {
        SoundPlayer.playSound(requireActivity(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
        if (inputBuffer.length() < 12) { inputBuffer += "4"; updateInputDisplay(); }
    }
    private ImageView btnPfd;
    private ImageView btnFgp;
    private ImageView btnPan;
    private ImageView panelImage1;
    private ImageView panelImage2;
    private ImageView panelImage3;
    private ImageView panelImage4;
    private ImageView panelImage5;
    private ImageView panelImage6;
    private ImageView panelImage7;
    private ImageView panelImage8;
    private ImageView panelImage9;

    private void applyPadTheme() {
        // Every pad key must already be bound to its view, or this fails on the first null key.
        // Night mode uses tap0 and day mode uses tap.
        if (nightMode) {
            this.btnCom.setBackgroundResource(R.drawable.tap0);
            this.btnMap.setBackgroundResource(R.drawable.tap0);
            this.btnHsi.setBackgroundResource(R.drawable.tap0);
            this.btnPfd.setBackgroundResource(R.drawable.tap0);
            this.btnFgp.setBackgroundResource(R.drawable.tap0);
            this.btnPan.setBackgroundResource(R.drawable.tap0);
            this.btnSlkIzq01.setBackgroundResource(R.drawable.tap0);
            this.btnSlkIzq02.setBackgroundResource(R.drawable.tap0);
            this.btnSlkIzq03.setBackgroundResource(R.drawable.tap0);
            this.btnSlkIzq04.setBackgroundResource(R.drawable.tap0);
            this.btnSlkIzq05.setBackgroundResource(R.drawable.tap0);
            this.btnSlkIzq06.setBackgroundResource(R.drawable.tap0);
            this.btnSlkDer01.setBackgroundResource(R.drawable.tap0);
            this.btnSlkDer02.setBackgroundResource(R.drawable.tap0);
            this.btnSlkDer03.setBackgroundResource(R.drawable.tap0);
            this.btnSlkDer04.setBackgroundResource(R.drawable.tap0);
            this.btnSlkDer05.setBackgroundResource(R.drawable.tap0);
            this.btnSlkDer06.setBackgroundResource(R.drawable.tap0);
            this.teclaStatus.setBackgroundResource(R.drawable.tap0);
            this.teclaFpln.setBackgroundResource(R.drawable.tap0);
            this.teclaDepArr.setBackgroundResource(R.drawable.tap0);
            this.teclaLegs.setBackgroundResource(R.drawable.tap0);
            this.teclaExec.setBackgroundResource(R.drawable.tap0);
            this.teclaLoad.setBackgroundResource(R.drawable.tap0);
            this.teclaSave.setBackgroundResource(R.drawable.tap0);
            this.teclaImport.setBackgroundResource(R.drawable.tap0);
            this.teclaPrint.setBackgroundResource(R.drawable.tap0);
            this.teclaA.setBackgroundResource(R.drawable.tap0);
            this.teclaB.setBackgroundResource(R.drawable.tap0);
            this.teclaC.setBackgroundResource(R.drawable.tap0);
            this.teclaD.setBackgroundResource(R.drawable.tap0);
            this.teclaE.setBackgroundResource(R.drawable.tap0);
            this.teclaF.setBackgroundResource(R.drawable.tap0);
            this.teclaG.setBackgroundResource(R.drawable.tap0);
            this.teclaH.setBackgroundResource(R.drawable.tap0);
            this.teclaI.setBackgroundResource(R.drawable.tap0);
            this.teclaJ.setBackgroundResource(R.drawable.tap0);
            this.tecla1.setBackgroundResource(R.drawable.tap0);
            this.tecla2.setBackgroundResource(R.drawable.tap0);
            this.tecla3.setBackgroundResource(R.drawable.tap0);
            this.teclaK.setBackgroundResource(R.drawable.tap0);
            this.teclaL.setBackgroundResource(R.drawable.tap0);
            this.teclaM.setBackgroundResource(R.drawable.tap0);
            this.teclaN.setBackgroundResource(R.drawable.tap0);
            this.teclaO.setBackgroundResource(R.drawable.tap0);
            this.tecla4.setBackgroundResource(R.drawable.tap0);
            this.tecla5.setBackgroundResource(R.drawable.tap0);
            this.tecla6.setBackgroundResource(R.drawable.tap0);
            this.teclaP.setBackgroundResource(R.drawable.tap0);
            this.teclaQ.setBackgroundResource(R.drawable.tap0);
            this.teclaR.setBackgroundResource(R.drawable.tap0);
            this.teclaS.setBackgroundResource(R.drawable.tap0);
            this.teclaT.setBackgroundResource(R.drawable.tap0);
            this.tecla7.setBackgroundResource(R.drawable.tap0);
            this.tecla8.setBackgroundResource(R.drawable.tap0);
            this.tecla9.setBackgroundResource(R.drawable.tap0);
            this.teclaU.setBackgroundResource(R.drawable.tap0);
            this.teclaV.setBackgroundResource(R.drawable.tap0);
            this.teclaW.setBackgroundResource(R.drawable.tap0);
            this.teclaX.setBackgroundResource(R.drawable.tap0);
            this.teclaY.setBackgroundResource(R.drawable.tap0);
            this.tecla0.setBackgroundResource(R.drawable.tap0);
            this.teclaZ.setBackgroundResource(R.drawable.tap0);
            this.teclaGuion.setBackgroundResource(R.drawable.tap0);
            this.teclaDel.setBackgroundResource(R.drawable.tap0);
            this.teclaClr.setBackgroundResource(R.drawable.tap0);
        } else {
            this.btnCom.setBackgroundResource(R.drawable.tap);
            this.btnMap.setBackgroundResource(R.drawable.tap);
            this.btnHsi.setBackgroundResource(R.drawable.tap);
            this.btnPfd.setBackgroundResource(R.drawable.tap);
            this.btnFgp.setBackgroundResource(R.drawable.tap);
            this.btnPan.setBackgroundResource(R.drawable.tap);
            this.btnSlkIzq01.setBackgroundResource(R.drawable.tap);
            this.btnSlkIzq02.setBackgroundResource(R.drawable.tap);
            this.btnSlkIzq03.setBackgroundResource(R.drawable.tap);
            this.btnSlkIzq04.setBackgroundResource(R.drawable.tap);
            this.btnSlkIzq05.setBackgroundResource(R.drawable.tap);
            this.btnSlkIzq06.setBackgroundResource(R.drawable.tap);
            this.btnSlkDer01.setBackgroundResource(R.drawable.tap);
            this.btnSlkDer02.setBackgroundResource(R.drawable.tap);
            this.btnSlkDer03.setBackgroundResource(R.drawable.tap);
            this.btnSlkDer04.setBackgroundResource(R.drawable.tap);
            this.btnSlkDer05.setBackgroundResource(R.drawable.tap);
            this.btnSlkDer06.setBackgroundResource(R.drawable.tap);
            this.teclaStatus.setBackgroundResource(R.drawable.tap);
            this.teclaFpln.setBackgroundResource(R.drawable.tap);
            this.teclaDepArr.setBackgroundResource(R.drawable.tap);
            this.teclaLegs.setBackgroundResource(R.drawable.tap);
            this.teclaExec.setBackgroundResource(R.drawable.tap);
            this.teclaLoad.setBackgroundResource(R.drawable.tap);
            this.teclaSave.setBackgroundResource(R.drawable.tap);
            this.teclaImport.setBackgroundResource(R.drawable.tap);
            this.teclaPrint.setBackgroundResource(R.drawable.tap);
            this.teclaA.setBackgroundResource(R.drawable.tap);
            this.teclaB.setBackgroundResource(R.drawable.tap);
            this.teclaC.setBackgroundResource(R.drawable.tap);
            this.teclaD.setBackgroundResource(R.drawable.tap);
            this.teclaE.setBackgroundResource(R.drawable.tap);
            this.teclaF.setBackgroundResource(R.drawable.tap);
            this.teclaG.setBackgroundResource(R.drawable.tap);
            this.teclaH.setBackgroundResource(R.drawable.tap);
            this.teclaI.setBackgroundResource(R.drawable.tap);
            this.teclaJ.setBackgroundResource(R.drawable.tap);
            this.tecla1.setBackgroundResource(R.drawable.tap);
            this.tecla2.setBackgroundResource(R.drawable.tap);
            this.tecla3.setBackgroundResource(R.drawable.tap);
            this.teclaK.setBackgroundResource(R.drawable.tap);
            this.teclaL.setBackgroundResource(R.drawable.tap);
            this.teclaM.setBackgroundResource(R.drawable.tap);
            this.teclaN.setBackgroundResource(R.drawable.tap);
            this.teclaO.setBackgroundResource(R.drawable.tap);
            this.tecla4.setBackgroundResource(R.drawable.tap);
            this.tecla5.setBackgroundResource(R.drawable.tap);
            this.tecla6.setBackgroundResource(R.drawable.tap);
            this.teclaP.setBackgroundResource(R.drawable.tap);
            this.teclaQ.setBackgroundResource(R.drawable.tap);
            this.teclaR.setBackgroundResource(R.drawable.tap);
            this.teclaS.setBackgroundResource(R.drawable.tap);
            this.teclaT.setBackgroundResource(R.drawable.tap);
            this.tecla7.setBackgroundResource(R.drawable.tap);
            this.tecla8.setBackgroundResource(R.drawable.tap);
            this.tecla9.setBackgroundResource(R.drawable.tap);
            this.teclaU.setBackgroundResource(R.drawable.tap);
            this.teclaV.setBackgroundResource(R.drawable.tap);
            this.teclaW.setBackgroundResource(R.drawable.tap);
            this.teclaX.setBackgroundResource(R.drawable.tap);
            this.teclaY.setBackgroundResource(R.drawable.tap);
            this.tecla0.setBackgroundResource(R.drawable.tap);
            this.teclaZ.setBackgroundResource(R.drawable.tap);
            this.teclaGuion.setBackgroundResource(R.drawable.tap);
            this.teclaDel.setBackgroundResource(R.drawable.tap);
            this.teclaClr.setBackgroundResource(R.drawable.tap);
        }
    }

    private void onFplnKeyClick(View view) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_tecla);
        loadDirectToLegs();
    }

    private void onDigit5Click(View view) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_tecla);
        // The entry buffer holds at most 12 characters, and further digits are ignored. The key
        // sound still plays either way.
        if (this.inputBuffer.length() < 12) {
            this.inputBuffer += "5";
            updateInputDisplay();
        }
    }

    private void loadAirwaysForIcao() {
        // The clear runs from index 0 so leftovers from the previous waypoint do not show, since
        // later pages read these arrays by index.
        for (int i = 0; i < MAX_ITEMS; i++) {
            this.aeroviaCodes[i] = "";
            this.airwayField1[i] = "";
            this.airwayField2[i] = "";
            this.aeroviaList[i] = "";
        }
        this.navaidCount2 = 0;
        // The waypoint used is the one at position waypointCount, so that index has to point at a
        // filled slot before this runs.
        String icao = waypointIcaos[waypointCount];
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        // Codes of the airways that pass through the waypoint
        Cursor cursor = db.rawQuery("SELECT codigo FROM tAeroviasDat WHERE wpIcao = ? ",
                new String[]{String.valueOf(icao)});
        if (cursor.moveToFirst()) {
            do {
                // The index is raised before the write, so the first code lands in slot 1 and slot
                // 0 stays empty. With arrays of 501 slots, at most 500 codes fit.
                this.navaidCount2++;
                this.aeroviaList[this.navaidCount2] = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // Header row of each of those airways
        for (int i = 1; i < this.navaidCount2 + 1; i++) {
            cursor = db.rawQuery("SELECT * FROM tAeroviasCab WHERE codigo = ? ",
                    new String[]{String.valueOf(this.aeroviaList[i])});
            // Each code taken from tAeroviasDat is expected to have a header row in tAeroviasCab,
            // because the columns are read as soon as moveToFirst returns.
            cursor.moveToFirst();
            // The header columns are read by position from SELECT *, so the table's first three
            // columns fix what lands in these arrays.
            this.aeroviaCodes[i] = cursor.getString(0);
            this.airwayField1[i] = cursor.getString(1);
            this.airwayField2[i] = cursor.getString(2);
            cursor.close();
        }

        // Every openDatabase in this class is matched by a close before the method
        // returns, and the cursors are closed first.
        DatabaseManager.getInstance().close();
        // Paging restarts at the first page whenever a new waypoint's airways are loaded.
        this.aeroIndex = 1;
        this.showViaPage();
    }

    private void onDepArrKeyClick(View view) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_tecla);
        showDepArr();
    }


    private void onDigit6Click(View view) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_tecla);
        if (this.inputBuffer.length() < 12) {
            this.inputBuffer += "6";
            updateInputDisplay();
        }
    }

    private void loadArrivalAirport() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM tAirports WHERE icao = ? ",
                new String[]{String.valueOf(inputBuffer)});

        if (cursor.moveToFirst()) {

            // Columns 0 to 4 of tAirports are read by position from SELECT *, so the order of the
            // table's columns fixes these fields.
            arrivalIcao = cursor.getString(0);

            arrivalName = cursor.getString(1);
            arrivalLat = cursor.getString(2);
            arrivalLon = cursor.getString(3);
            arrElevation = cursor.getString(4);

            // "<---" and "--->" mark a departure or arrival that has not been chosen, so both
            // fields must be non-null here. The id is the two codes joined by a dash, for example
            // "LEMD-LEBL". Nothing on this path clears hasFlightPlan again.
            if(!departureIcao.equals("<---") && !arrivalIcao.equals("--->")){
                hasFlightPlan = true;
                flightPlanId = departureIcao+"-"+ arrivalIcao;
            }

            // The buffer is emptied only when the airport is found, so an unknown code stays on
            // the display to be corrected.
            inputBuffer = "";

            showDepArr();
        }

        cursor.close();
        DatabaseManager.getInstance().close();
    }


    private void onLegsKeyClick(View view) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_tecla);
        // Legs are shown only after both airports have been set, since they depend on a flight
        // plan.
        if (hasFlightPlan) {
            showLegs();
        }
    }

    private void onDigit7Click(View view) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_tecla);
        if (this.inputBuffer.length() < 12) {
            this.inputBuffer += "7";
            updateInputDisplay();
        }
    }

    private void loadDepartureAirport() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM tAirports WHERE icao = ? ",
                new String[]{String.valueOf(inputBuffer)});

        // This path mirrors loadArrivalAirport, so whichever end is entered second is the one that
        // creates the flight plan.
        if (cursor.moveToFirst()) {

            departureIcao = cursor.getString(0);

            departureName = cursor.getString(1);
            departureLat = cursor.getString(2);
            departureLon = cursor.getString(3);
            depElevation = cursor.getString(4);

            // Both marker checks are needed, because at this point the arrival may still be unset.
            if(!departureIcao.equals("<---") && !arrivalIcao.equals("--->")){
                hasFlightPlan = true;
                flightPlanId = departureIcao+"-"+ arrivalIcao;
            }

            inputBuffer = "";
            showDepArr();
        }

        cursor.close();
        DatabaseManager.getInstance().close();
    }

    private void onExecKeyClick(View view) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_tecla);
        // This key does nothing until a flight plan exists.
        if (hasFlightPlan){
            checkConnection();
        }
    }

    private void onDigit8Click(View view) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_tecla);
        if (this.inputBuffer.length() < 12) {
            this.inputBuffer += "8";
            updateInputDisplay();
        }
    }

    private String lookupNavaidFrequency(String navIcao, String lat) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // Latitude is part of the key so that navaids sharing the same code can be told apart.
        Cursor cursor = db.rawQuery(
                "SELECT frecuencia, nombre FROM tNavaids WHERE icao = ? AND latitud = ?",
                new String[]{String.valueOf(navIcao), String.valueOf(lat)});
        // An empty string comes back when no navaid matches both the code and the latitude, or
        // when its frequency column is null.
        String freq = "";
        if (cursor.moveToFirst() && cursor.getString(0) != null) {
            freq = cursor.getString(0);
            // Zero decimals are dropped, otherwise the first six characters are kept
            if (freq.startsWith("000", 4)) {
                freq = freq.substring(0, 3) + "";
            } else {
                freq = freq.substring(0, 6) + "";
            }
        }
        cursor.close();
        DatabaseManager.getInstance().close();
        return freq;
    }

    private void onLoadKeyClick(View view) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_tecla);
        listSavedFlightPlans();
    }

    private void onDigit9Click(View view) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_tecla);
        if (this.inputBuffer.length() < 12) {
            this.inputBuffer += "9";
            updateInputDisplay();
        }
    }

    private ImageView keyImage1;
    private ImageView keyImage2;
    private int directIndex;
    private String discardedPlanId;
    private ImageView keyImage3;
    private boolean planDataDeleted;
    private ImageView keyImage4;
    private ImageView keyImage5;
    private int planPage;
    private ImageView keyImage6;
    private ImageView keyImage7;
    private ImageView keyImage8;
    private ImageView keyImage9;
    private String commandName;
    private ImageView keyImage10;
    private ImageView keyImage11;
    private ImageView keyImage12;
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
    private ImageView keyImage31;
    private ImageView keyImage32;
    private ImageView keyImage33;
    private ImageView keyImage34;
    private ImageView keyImage35;
    private ImageView keyImage36;
    private String line4Text;
    private ImageView keyImage37;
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
    private ImageView keyImage45;
    private int sidPage;
    private LinearLayout panelLayout3;
    private LinearLayout panelLayout4;
    private int sidCount;
    private ImageView keyImage46;
    private int sidSelectedIndex;
    private ImageView keyImage47;
    private int starPage;
    private int starCount;
    private ImageView keyImage48;
    private int starSelectedIndex;
    private int directPage;

    private void onHsiClick(View view) {
        listener.onPageSelected("HSI", connectionState);
    }

    private void onPfdClick(View view) {
        listener.onPageSelected("PFD", connectionState);
    }

    private void onMapClick(View view) {
        listener.onPageSelected("MAP", connectionState);
    }

    private void onComClick(View view) {
        listener.onPageSelected("COM", connectionState);
    }

    private void onFgpClick(View view) {
        listener.onPageSelected("FGP", connectionState);
    }


    private void onPrintKeyClick(View view) {
        SoundPlayer.playSound(getContext(), R.raw.sound_tecla);
        // Does nothing until a plan has been loaded and hasFlightPlan is set.
        if (hasFlightPlan) checkStoragePermission();
    }

    private void onImportKeyClick(View view) {
        SoundPlayer.playSound(getContext(), R.raw.sound_tecla);
        listImportFiles();
    }

    private void onSaveKeyClick(View view) {
        SoundPlayer.playSound(getContext(), R.raw.sound_tecla);
        saveFlightPlan();
    }

    /**
     * Enter acts on the first row of the current page. Pages hold ten rows, so the row number is
     * page * 10 - 9; for example, page 3 gives row 21.
     */
    private void onLeftKey1Click(View view) {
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
                    openSavedFlightPlan();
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
                importFlightPlan();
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
    private void onRightKey4Click(View view) {
        SoundPlayer.playSound(getContext(), R.raw.sound_tecla);
        boolean doPaging = true;
        if (commandName.equals("DEPARR")) {
            doPaging = false;
            setCruiseAltitudeFromInput();
        }
        if (commandName.equals("SELPLAN") && doPaging) {
            doPaging = false;
            if (line9Text.length() > 0) {
                if (inputBuffer.length() > 0) {
                    if (inputBuffer.equals("DELETE")) deletePlan(line9Text);
                    else renameFlightPlan(line9Text);
                } else {
                    flightPlanId = line9Text;
                    openSavedFlightPlan();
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
            } else if (line9Text.length() > 0) {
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
            if (line9Text.length() > 0) {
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
                importFlightPlan();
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
    private void onRightKey6Click(View view) {
        SoundPlayer.playSound(getContext(), R.raw.sound_tecla);
        boolean doPaging = true;
        if (commandName.equals("STATUS")) {
            doPaging = false;
            showUpdateDialog();
        }
        if (commandName.equals("DEPARR") && doPaging) {
            doPaging = false;
            resetPlan();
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
        for (int i = 0; i < MAX_ITEMS; i++) {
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
        for (int i = 0; i < MAX_ITEMS; i++) {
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
    private void onRightKey5Click(View view) {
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
                    openSavedFlightPlan();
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
            } else if (line10Text.length() > 0) {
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
            if (line10Text.length() > 0) {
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
                importFlightPlan();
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
        for (int apuntero = 0; apuntero < MAX_ITEMS; apuntero++) {
            navaidIdents[apuntero] = "";
            navaidNames[apuntero] = "";
            navaidLatitudes[apuntero] = "";
            navaidLongitudes[apuntero] = "";
            navaidAltitudes[apuntero] = "";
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
                navaidAltitudes[count] = c.getString(4);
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
        for (int apuntero = 0; apuntero < MAX_ITEMS; apuntero++) {
            aeroviaPointIdents[apuntero] = "";
            aeroviaPointLatitudes[apuntero] = "";
            aeroviaPointLongitudes[apuntero] = "";
        }
        aeroviaPointCount = 0;
        String aeroviaKey = aeroviaList[aeroSelectedIndex];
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
        DatabaseManager.getInstance().close();
        aeroviaPointPage = 1;
        showLegPage();
    }

    /**
     * Opens plan flightPlanId. It clears the legs, deletes the detail rows of discardedPlanId,
     * reads the header, reloads the legs in pos order, and makes this plan the only active one.
     */
    private void openSavedFlightPlan() {
        for (int apuntero = 0; apuntero < MAX_ITEMS; apuntero++) {
            waypointIcaos[apuntero] = "";
            waypointLatitudes[apuntero] = "";
            waypointLongitudes[apuntero] = "";
            waypointAirways[apuntero] = "";
        }
        SQLiteDatabase wrt = DatabaseManager.getInstance().openDatabase();
        wrt.execSQL("DELETE FROM tFlightPlanDat WHERE flPlan = ?", new Object[]{discardedPlanId});
        rebuildFromStart = true;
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
        arrivalLat = c.getString(10);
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
    private int directCount;
    /**
     * Rows 1 to 10 of the display. columnTitle1, aeroName and columnTitle3..10 are their captions.
     * Line key N acts on row N+1, so key 1 reads line2Text.
     */
    private String line2Text, line3Text;
    private String line6Text, line7Text, line8Text;
    private String blankText, columnTitle1, aeroName;
    private String columnTitle3, columnTitle4, columnTitle5;
    private String columnTitle6, columnTitle7, columnTitle8, columnTitle9, columnTitle10;
    private String prevLabel;
    private LinearLayout panelLayout5, panelLayout6;

    // Only the branch matching the current command runs
    private void onLeftKey2Click(View view) {
        // Each branch below re-reads commandName, and handlers reassign it (selectStar does so
        // through showDepArr). pending stops a later branch from firing on the page the first
        // handler just opened.
        SoundPlayer.playSound(requireActivity(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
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
                    openSavedFlightPlan();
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
                importFlightPlan();
            }
        }
        // This is the last branch, so pending needs no update here.
        if (commandName.equals("SELDIRECT") && pending && line2Text.length() > 0) {
            directIndex = (directPage * 10) - 8;
            handlePageMode();
        }
    }

    private void onPanClick(View view) {
        listener.onPageSelected("PAN", connectionState);
    }


    private void selectStar() {
        // Stores only the chosen STAR name, then returns to the DEP/ARR page where it is shown.
        starIcao = starNames[starSelectedIndex];
        showDepArr();
    }

    private void onLeftKey3Click(View view) {
        SoundPlayer.playSound(requireActivity(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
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
                    openSavedFlightPlan();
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
                importFlightPlan();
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
        arrivalLat = "0";
        arrivalLon = "0";
        // cruiseAltitude "0" makes showDepArr show "--->" instead of a flight level.
        cruiseAltitude = "0";
        sidIcao = "<---";
        starIcao = "<---";
        for (int i = 0; i < MAX_ITEMS; i++) {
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

    private void onLeftKey4Click(View view) {
        SoundPlayer.playSound(requireActivity(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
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
                    openSavedFlightPlan();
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
                importFlightPlan();
            }
        }
        if (commandName.equals("SELDIRECT") && pending && line4Text.length() > 0) {
            directIndex = (directPage * 10) - 6;
            handlePageMode();
        }
    }


    private void onComConfirm(AlertDialog dialog, View view) {
        dialog.cancel();
        listener.onPageSelected("COM", connectionState);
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
        listSavedFlightPlans();
    }

    private void onLeftKey5Click(View view) {
        SoundPlayer.playSound(requireActivity(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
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
                    openSavedFlightPlan();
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
                importFlightPlan();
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


    private void onLeftKey6Click(View view) {
        SoundPlayer.playSound(requireActivity(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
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
    private int fplCount;

    private ImageView keyButton1;
    private ImageView keyButton2;
    private ImageView keyButton3;
    private ImageView keyButton4;
    private ImageView keyButton5;
    private ImageView keyButton6;
    private ImageView keyButton7;
    private ImageView keyButton8;
    private ImageView keyButton9;
    private ImageView keyButton10;
    private ImageView slk5DatDerDig05;
    private ImageView slk3DatDerDig05;
    private ImageView keyButton11;
    private ImageView keyButton12;
    private ImageView keyButton13;
    private ImageView keyButton14;
    private ImageView keyButton15;
    private ImageView keyButton16;
    private ImageView keyButton17;
    private ImageView keyButton18;
    private ImageView keyButton19;
    private ImageView keyButton20;
    private LinearLayout keyLayout;


    /**
     * Handles the soft key beside display line 6. Its action depends on the screen mode held in
     * commandName, and every press plays the key sound first.
     */
    private void onRightKey1Click(View view) {
        SoundPlayer.playSound(requireActivity(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
        boolean proceed = true;
        boolean executed = false;

        if (commandName.equals("DEPARR")) {
            loadArrivalAirport();
            // Keeps the SELPLAN branch from also running on this press.
            proceed = false;
        }

        // Asignación de tecla a plan de vuelo
        if (commandName.equals("SELPLAN") && proceed) {
            // An empty line means no plan sits on this key, so the press does nothing but still
            // counts as handled.
            if (line6Text.length() > 0) {
                // The typed text decides the action: DELETE removes the plan, any other text goes
                // to renameFlightPlan, and an empty buffer loads the plan.
                if (inputBuffer.length() > 0) {
                    if (inputBuffer.equals("DELETE")) {
                        deletePlan(line6Text);
                    } else {
                        renameFlightPlan(line6Text);
                    }
                } else {
                    flightPlanId = line6Text;
                    openSavedFlightPlan();
                }
            }
            // Each branch sets executed so later branches are skipped even if a called method
            // changes commandName.
            executed = true;
        }

        // Seleccionar o borrar tramo
        if (commandName.equals("LEGSPAGE") && !executed) {
            if (line6Text.equals("--->")) {
                if (inputBuffer.length() > 0) {
                    // firstRow 0 marks the "--->" end-of-list row. The SELLEGSPOINT branch reads
                    // it to choose addDirectWaypoint over insertWaypoint.
                    firstRow = 0;
                    loadNavaids();
                }
            } else if (line6Text.length() > 0) {
                // Legs pages show five rows, and this key holds the first of them. Page 1 maps to
                // leg 1 and page 3 maps to leg 11. Keys 3 and 2 use -3 and -2 for the next two
                // rows.
                firstRow = (pageIndex * 5) - 4;
                // firstRow is set even when the buffer is empty, and in that case the press does
                // nothing else.
                if (inputBuffer.equals("DELETE")) {
                    removeEntry();
                } else if (inputBuffer.length() > 0) {
                    loadNavaids();
                }
            }
            executed = true;
        }

        // Asignación de tecla a punto radio
        if (commandName.equals("SELLEGSPOINT") && !executed) {
            if (line6Text.length() > 0) {
                // List pages hold ten entries, and this key maps to the sixth of them: page 1
                // gives index 6 and page 2 gives 16. The SID, STAR, import, airway and direct
                // branches below use the same formula.
                insertIndex = (navaidPage * 10) - 4;
                // firstRow was set by the earlier LEGSPAGE press, and 0 means the "--->" row was
                // chosen there.
                if (firstRow == 0) {
                    addDirectWaypoint();
                } else {
                    insertWaypoint();
                }
            }
            executed = true;
        }

        // Asignación de tecla a vía aerovía
        if (commandName.equals("SELLEGSAERO") && !executed) {
            if (line6Text.length() > 0) {
                aeroSelectedIndex = (aeroIndex * 10) - 4;
                loadAeroviaPoints();
            }
            executed = true;
        }

        // Asignación de tecla a puntos aerovía
        if (commandName.equals("SELPUNTLEGSAERO") && !executed) {
            if (line6Text.length() > 0) {
                pointCount = (aeroviaPointPage * 5) - 4;
                addAeroviaPointsToPlan();
            }
            executed = true;
        }

        // Asignación de tecla a SID
        if (commandName.equals("SELSID") && !executed) {
            if (line6Text.length() > 0) {
                sidSelectedIndex = (sidPage * 10) - 4;
                insertSidProcedure();
            }
            executed = true;
        }

        // Asignación de tecla a STAR
        if (commandName.equals("SELSTAR") && !executed) {
            if (line6Text.length() > 0) {
                starSelectedIndex = (starPage * 10) - 4;
                selectStar();
            }
            executed = true;
        }

        // Asignación de tecla a importación de plan
        if (commandName.equals("SELIMPORT") && !executed) {
            if (line6Text.length() > 0) {
                importSelectedIndex = (importPage * 10) - 4;
                importFlightPlan();
            }
            executed = true;
        }

        // Asignación de tecla a plan directo
        if (commandName.equals("SELDIRECT") && !executed && line6Text.length() > 0) {
            directIndex = (directPage * 10) - 4;
            handlePageMode();
        }
    }


    // Borra todo la salida
    private void clearFields()
    {
        // Every display field is reset to empty except blankText, which is set to ten spaces.
        blankText = "          ";
        columnTitle1 = "";
        line1Text = "";
        columnTitle3 = "";
        aeroName = "";
        line2Text = "";
        line3Text = "";
        columnTitle4 = "";
        line4Text = "";
        columnTitle5 = "";
        line5Text = "";
        prevLabel = "";
        columnTitle6 = "";
        line6Text = "";
        columnTitle7 = "";
        line7Text = "";
        columnTitle8 = "";
        line8Text = "";
        columnTitle9 = "";
        line9Text = "";
        columnTitle10 = "";
        line10Text = "";
        nextLabel = "";
    }

    // Borra un tramo del plan de vuelo
    private void removeEntry() {
        // Shifts every later leg down one place over the removed row. Legs sit at indices 1 to
        // waypointCount, so firstRow must lie in that range. Example: with 3 legs, removing row 2
        // copies leg 3 into slot 2.
        for (int i = firstRow; i < waypointCount; i++) {
            waypointIcaos[i] = waypointIcaos[i + 1];
            waypointLatitudes[i] = waypointLatitudes[i + 1];
            waypointLongitudes[i] = waypointLongitudes[i + 1];
            waypointAirways[i] = waypointAirways[i + 1];
        }

        // Limpiar últimos valores
        waypointIcaos[waypointCount] = "";
        // After the shift, the old last slot holds a copy of the new last leg, so it is blanked
        // before the count drops.
        waypointLatitudes[waypointCount] = "";
        waypointLongitudes[waypointCount] = "";
        waypointAirways[waypointCount] = "";
        waypointCount--;
        // Clearing the buffer stops the next key press from deleting another leg.
        inputBuffer = "";

        showLegs();
    }

    /**
     * Same dispatch as onRightKey1Click for the key beside display line 7, one row further down the
     * page.
     */
    private void onRightKey2Click(View view)
    {
        SoundPlayer.playSound(requireActivity(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
        boolean executed = false;

        // Asignación de tecla a plan de vuelo
        if (commandName.equals("SELPLAN")) {
            if (line7Text.length() > 0) {
                if (inputBuffer.length() > 0) {
                    if (inputBuffer.equals("DELETE")) {
                        deletePlan(line7Text);
                    } else {
                        renameFlightPlan(line7Text);
                    }
                } else {
                    flightPlanId = line7Text;
                    openSavedFlightPlan();
                }
            }
            executed = true;
        }

        // Seleccionar o borrar tramo
        if (commandName.equals("LEGSPAGE") && !executed) {
            if (line7Text.equals("--->")) {
                if (inputBuffer.length() > 0) {
                    firstRow = 0;
                    loadNavaids();
                }
            } else if (line7Text.length() > 0) {
                firstRow = (pageIndex * 5) - 3;
                if (inputBuffer.equals("DELETE")) {
                    removeEntry();
                } else if (inputBuffer.length() > 0) {
                    loadNavaids();
                }
            }
            executed = true;
        }

        // Asignación de tecla a punto radio
        if (commandName.equals("SELLEGSPOINT") && !executed) {
            if (line7Text.length() > 0) {
                insertIndex = (navaidPage * 10) - 3;
                if (firstRow == 0) {
                    addDirectWaypoint();
                } else {
                    insertWaypoint();
                }
            }
            executed = true;
        }

        // Asignación de tecla a vía aerovía
        if (commandName.equals("SELLEGSAERO") && !executed) {
            if (line7Text.length() > 0) {
                aeroSelectedIndex = (aeroIndex * 10) - 3;
                loadAeroviaPoints();
            }
            executed = true;
        }

        // Asignación de tecla a puntos aerovía
        if (commandName.equals("SELPUNTLEGSAERO") && !executed) {
            if (line7Text.length() > 0) {
                pointCount = (aeroviaPointPage * 5) - 3;
                addAeroviaPointsToPlan();
            }
            executed = true;
        }

        // Asignación de tecla a SID
        if (commandName.equals("SELSID") && !executed) {
            if (line7Text.length() > 0) {
                sidSelectedIndex = (sidPage * 10) - 3;
                insertSidProcedure();
            }
            executed = true;
        }

        // Asignación de tecla a STAR
        if (commandName.equals("SELSTAR") && !executed) {
            if (line7Text.length() > 0) {
                starSelectedIndex = (starPage * 10) - 3;
                selectStar();
            }
            executed = true;
        }

        // Asignación de tecla a importación de plan
        if (commandName.equals("SELIMPORT") && !executed) {
            if (line7Text.length() > 0) {
                importSelectedIndex = (importPage * 10) - 3;
                importFlightPlan();
            }
            executed = true;
        }

        // Asignación de tecla a plan directo
        if (commandName.equals("SELDIRECT") && !executed && line7Text.length() > 0) {
            directIndex = (directPage * 10) - 3 ;
            handlePageMode();
        }
    }
    private void listSavedFlightPlans() {
        // Inicializar array
        for (int i = 0; i < MAX_ITEMS; i++) {
            flightPlanNames[i] = "";
        }

        int planCount = 0;
        Cursor cursor = DatabaseManager.getInstance().openDatabase().rawQuery("SELECT flPlan FROM tFlightPlanCab ORDER BY flPlan", null);
        if (cursor.moveToFirst()) {
            do {
                // Index 0 stays blank and plans start at 1, so planCount ends equal to the last
                // filled index. More than 500 plans would run past the array.
                planCount++;
                flightPlanNames[planCount] = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the shared database is closed.
        cursor.close();
        DatabaseManager.getInstance().close();

        // Mostrar planes de vuelo
        planPage = 1;
        // fplCount bounds the paging done by showFplPage, which starts at page 1.
        fplCount = planCount;
        showFplPage();
    }
    /**
     * Posts a status to ServiceSocket.handler, with the id in what and the text in obj.
     */
    private void sendHandlerMessage(int statusId, String statusMessage) {
        Message msg = new Message();
        msg.what = statusId;
        msg.obj = statusMessage;
        ServiceSocket.handler.sendMessage(msg);
    }

    /**
     * Same dispatch as onRightKey1Click for the key beside display line 8, two rows further down the
     * page.
     */
    private void onRightKey3Click(View view)
    {
        SoundPlayer.playSound(requireActivity(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
        boolean executed = false;

        // Asignación de tecla a plan de vuelo
        if (commandName.equals("SELPLAN")) {
            if (line8Text.length() > 0) {
                if (inputBuffer.length() > 0) {
                    if (inputBuffer.equals("DELETE")) {
                        deletePlan(line8Text);
                    } else {
                        renameFlightPlan(line8Text);
                    }
                } else {
                    flightPlanId = line8Text;
                    openSavedFlightPlan();
                }
            }
            executed = true;
        }

        // Seleccionar o borrar tramo
        if (commandName.equals("LEGSPAGE") && !executed) {
            if (line8Text.equals("--->")) {
                if (inputBuffer.length() > 0) {
                    firstRow = 0;
                    loadNavaids();
                }
            } else if (line8Text.length() > 0) {
                firstRow = (pageIndex * 5) - 2;
                if (inputBuffer.equals("DELETE")) {
                    removeEntry();
                } else if (inputBuffer.length() > 0) {
                    loadNavaids();
                }
            }
            executed = true;
        }

        // Asignación de tecla a punto radio
        if (commandName.equals("SELLEGSPOINT") && !executed) {
            if (line8Text.length() > 0) {
                insertIndex = (navaidPage * 10) - 2;
                if (firstRow == 0) {
                    addDirectWaypoint();
                } else {
                    insertWaypoint();
                }
            }
            executed = true;
        }

        // Asignación de tecla a vía aerovía
        if (commandName.equals("SELLEGSAERO") && !executed) {
            if (line8Text.length() > 0) {
                aeroSelectedIndex = (aeroIndex * 10) - 2;
                loadAeroviaPoints();
            }
            executed = true;
        }

        // Asignación de tecla a puntos aerovía
        if (commandName.equals("SELPUNTLEGSAERO") && !executed) {
            if (line8Text.length() > 0) {
                pointCount = (aeroviaPointPage * 5) - 2;
                addAeroviaPointsToPlan();
            }
            executed = true;
        }

        // Asignación de tecla a SID
        if (commandName.equals("SELSID") && !executed) {
            if (line8Text.length() > 0) {
                sidSelectedIndex = (sidPage * 10) - 2;
                insertSidProcedure();
            }
            executed = true;
        }

        // Asignación de tecla a STAR
        if (commandName.equals("SELSTAR") && !executed) {
            if (line8Text.length() > 0) {
                starSelectedIndex = (starPage * 10) - 2;
                selectStar();
            }
            executed = true;
        }

        // Asignación de tecla a importación de plan
        if (commandName.equals("SELIMPORT") && !executed) {
            if (line8Text.length() > 0) {
                importSelectedIndex = (importPage * 10) - 2;
                importFlightPlan();
            }
            executed = true;
        }

        // Asignación de tecla a plan directo
        if (commandName.equals("SELDIRECT") && !executed && line8Text.length() > 0) {
            directIndex = (directPage * 10) - 2;
            handlePageMode();
        }
    }

    /**
     * This field holds the view with id BtnSlkDer03, as bindViews assigns it. Field names in this
     * class do not always match the id they hold, so check the id in bindViews before relying on a
     * name.
     */
    private ImageView btnSlkDer03;
    /**
     * Each BtnSlkDer button comes as a LinearLayout wrapper plus the ImageView inside it. The two
     * are looked up by separate ids (BtnSlkDer04Layout and BtnSlkDer04), so both ids must exist in
     * the layout.
     */
    private LinearLayout btnSlkDer04Layout;
    private ImageView btnSlkDer04;
    private LinearLayout btnSlkDer05Layout;
    private ImageView btnSlkDer05;
    private LinearLayout btnSlkDer06Layout;
    private ImageView btnSlkDer06;
    /**
     * The top center line has ten cells, Dig01 to Dig10, where the other display rows have twelve.
     */
    private LinearLayout lineTopCenterLayout;
    /**
     * The cell fields are numbered from 01, with two digits, to match the id suffixes. For
     * example, the tenth cell is Dig10, not Dig9.
     */
    private ImageView lineTopCenterDig01;
    private ImageView lineTopCenterDig02;
    private ImageView lineTopCenterDig03;
    private ImageView lineTopCenterDig04;
    private ImageView lineTopCenterDig05;
    private ImageView lineTopCenterDig06;
    private ImageView lineTopCenterDig07;
    private ImageView lineTopCenterDig08;
    private ImageView lineTopCenterDig09;
    private ImageView lineTopCenterDig10;
    /**
     * Each display row is a LinearLayout followed by twelve ImageView cells. The row id ends in
     * Layout and the cells in Dig01 to Dig12.
     */
    private LinearLayout slk1TitIzqLayout;
    private ImageView slk1TitIzqDig01;
    private ImageView slk1TitIzqDig02;
    private ImageView slk1TitIzqDig03;
    private ImageView slk1TitIzqDig04;
    private ImageView slk1TitIzqDig05;
    private ImageView slk1TitIzqDig06;
    private ImageView slk1TitIzqDig07;
    /**
     * Field declaration order has no effect in Java. After slk1TitIzqDig07 this list continues
     * with a field of another row, because cells 08 to 12 of Slk1TitIzq are held by fields with
     * other names, assigned in bindViews.
     */
    private ImageView slk2TitIzqDig08;
    private ImageView slk2TitIzqDig09;
    private ImageView slk2TitIzqDig10;
    private ImageView slk2TitIzqDig11;
    private ImageView slk2TitIzqDig12;
    /**
     * This is the only Slk2 row on this side declared here under a slk2...Layout name. The
     * Slk2TitIzq row itself is held by slk2TitIzqLayout.
     */
    private LinearLayout slk2DatIzqLayout;
    private ImageView slk2DatIzqDig01;
    private ImageView slk2DatIzqDig02;
    private ImageView slk2DatIzqDig03;
    private ImageView slk2DatIzqDig04;
    private ImageView slk2DatIzqDig05;
    private ImageView slk2DatIzqDig06;
    private ImageView slk2DatIzqDig07;
    private ImageView slk2DatIzqDig08;
    private ImageView slk2DatIzqDig09;
    private ImageView slk2DatIzqDig10;
    private ImageView slk2DatIzqDig11;
    private ImageView slk2DatIzqDig12;
    /**
     * The Slk3TitIzq cells 08 to 12 are held by the line3LabelChar fields, not by slk3TitIzqDig
     * fields.
     */
    private LinearLayout slk3TitIzqLayout;
    private ImageView slk3TitIzqDig01;
    private ImageView slk3TitIzqDig02;
    private ImageView slk3TitIzqDig03;
    private ImageView slk3TitIzqDig04;
    private ImageView slk3TitIzqDig05;
    private ImageView slk3TitIzqDig06;
    private ImageView slk3TitIzqDig07;
    private ImageView slk4TitIzqDig08;
    private ImageView slk4TitIzqDig09;
    private ImageView slk4TitIzqDig10;
    private ImageView slk4TitIzqDig11;
    private ImageView slk4TitIzqDig12;
    /**
     * The Slk4DatIzq row and all twelve of its cells are held by fields named after their ids.
     */
    private LinearLayout slk4DatIzqLayout;
    private ImageView slk4DatIzqDig01;
    private ImageView slk4DatIzqDig02;
    private ImageView slk4DatIzqDig03;
    private ImageView slk4DatIzqDig04;
    private ImageView slk4DatIzqDig05;
    private ImageView slk4DatIzqDig06;
    private ImageView slk4DatIzqDig07;
    private ImageView slk4DatIzqDig08;
    private ImageView slk4DatIzqDig09;
    private ImageView slk4DatIzqDig10;
    private ImageView slk4DatIzqDig11;
    private ImageView slk4DatIzqDig12;
    /**
     * Only cells 01 to 07 of Slk5TitIzq are declared here. Cell 09 goes to slk5TitIzqDig09, and 08, 10,
     * 11 and 12 go to slk5TitIzqDig fields assigned in bindViews.
     */
    private LinearLayout slk5TitIzqLayout;
    private ImageView slk5TitIzqDig01;
    private ImageView slk5TitIzqDig02;
    private ImageView slk5TitIzqDig03;
    private ImageView slk5TitIzqDig04;
    private ImageView slk5TitIzqDig05;
    private ImageView slk5TitIzqDig06;
    private ImageView slk5TitIzqDig07;
    /**
     * These five fields hold cells 08 to 12 of Slk6DatIzq. Its row layout is held by slk6DatIzqLayout.
     */
    private ImageView slk6DatIzqDig08;
    private ImageView slk6DatIzqDig09;
    private ImageView slk6DatIzqDig10;
    private ImageView slk6DatIzqDig11;
    private ImageView slk6DatIzqDig12;
    /**
     * This is the first row on the Der side. Like the Izq side, each row has one LinearLayout and
     * twelve cells.
     */
    private LinearLayout slk1TitDerLayout;
    private ImageView slk1TitDerDig01;
    private ImageView slk1TitDerDig02;
    private ImageView slk1TitDerDig03;
    private ImageView slk1TitDerDig04;
    private ImageView slk1TitDerDig05;
    private ImageView slk1TitDerDig06;
    private ImageView slk1TitDerDig07;
    private ImageView slk1TitDerDig08;
    private ImageView slk1TitDerDig09;
    private ImageView slk1TitDerDig10;
    private ImageView slk1TitDerDig11;
    private ImageView slk1TitDerDig12;
    /**
     * Cells 08 to 12 of Slk1DatDer are held by slk1DatDerDig08, slk1DatDerDig09, slk1DatDerDig10, slk1DatDerDig11 and
     * slk1DatDerDig12, not by fields declared here.
     */
    private LinearLayout slk1DatDerLayout;
    private ImageView slk1DatDerDig01;
    private ImageView slk1DatDerDig02;
    private ImageView slk1DatDerDig03;
    private ImageView slk1DatDerDig04;
    private ImageView slk1DatDerDig05;
    private ImageView slk1DatDerDig06;
    private ImageView slk1DatDerDig07;
    /**
     * These hold cells 08 to 12 of Slk2DatDer. Cells 01 to 07 are held by the fourthRowCell
     * fields.
     */
    private ImageView slk2DatDerDig08;
    private ImageView slk2DatDerDig09;
    private ImageView slk2DatDerDig10;
    private ImageView slk2DatDerDig11;
    private ImageView slk2DatDerDig12;
    /**
     * All twelve Slk3TitDer cells, and the row layout, are held by fields named after their ids.
     */
    private LinearLayout slk3TitDerLayout;
    private ImageView slk3TitDerDig01;
    private ImageView slk3TitDerDig02;
    private ImageView slk3TitDerDig03;
    private ImageView slk3TitDerDig04;
    private ImageView slk3TitDerDig05;
    private ImageView slk3TitDerDig06;
    private ImageView slk3TitDerDig07;
    private ImageView slk3TitDerDig08;
    private ImageView slk3TitDerDig09;
    private ImageView slk3TitDerDig10;
    private ImageView slk3TitDerDig11;
    private ImageView slk3TitDerDig12;
    private LinearLayout slk3DatDerLayout;
    private ImageView slk3DatDerDig01;
    private ImageView slk3DatDerDig02;
    private ImageView slk3DatDerDig03;
    private ImageView slk3DatDerDig04;
    private ImageView slk3DatDerDig06;
    private ImageView slk3DatDerDig07;
    private ImageView slk4DatDerDig08;
    private ImageView slk4DatDerDig09;
    private ImageView slk4DatDerDig10;
    private ImageView slk4DatDerDig11;
    private ImageView slk4DatDerDig12;
    /**
     * All twelve Slk5TitDer cells, and the row layout, are held by fields named after their ids.
     */
    private LinearLayout slk5TitDerLayout;
    private ImageView slk5TitDerDig01;
    private ImageView slk5TitDerDig02;
    private ImageView slk5TitDerDig03;
    private ImageView slk5TitDerDig04;
    private ImageView slk5TitDerDig05;
    private ImageView slk5TitDerDig06;
    private ImageView slk5TitDerDig07;
    private ImageView slk5TitDerDig08;
    private ImageView slk5TitDerDig09;
    private ImageView slk5TitDerDig10;
    private ImageView slk5TitDerDig11;
    private ImageView slk5TitDerDig12;
    /**
     * In Slk5DatDer, cell 05 goes to slk5DatDerDig05, cell 10 to slk5DatDerDig10 and cell 12 to
     * slk5DatDerDig12. The other cells keep names that match their ids.
     */
    private LinearLayout slk5DatDerLayout;
    private ImageView slk5DatDerDig01;
    private ImageView slk5DatDerDig02;
    private ImageView slk5DatDerDig03;
    private ImageView slk5DatDerDig04;
    private ImageView slk5DatDerDig06;
    private ImageView slk5DatDerDig07;
    /**
     * These are scratch pad cells 08 to 12. Cells 01 to 07 are held by a mix of scratchPadDig and
     * inputChar fields.
     */
    private ImageView scratchPadDig08;
    private ImageView scratchPadDig09;
    private ImageView scratchPadDig10;
    private ImageView scratchPadDig11;
    private ImageView scratchPadDig12;
    /**
     * The key rows start here. Each row is a LinearLayout holding ImageView keys, and the layout
     * and each key are looked up by their own id.
     */
    private LinearLayout tecPag01Layout;
    private ImageView teclaStatus;
    private ImageView teclaFpln;
    private ImageView teclaDepArr;
    private ImageView teclaLegs;
    private ImageView teclaExec;
    /**
     * This key row binds only two keys, TeclaLoad and TeclaSave.
     */
    private LinearLayout tecPag02Layout;
    private ImageView teclaLoad;
    private ImageView teclaSave;
    /**
     * This key row binds only two keys, TeclaImport and TeclaPrint.
     */
    private LinearLayout tecPag03Layout;
    private ImageView teclaImport;
    private ImageView teclaPrint;
    /**
     * The TecTec rows hold the character keys. TecTec01 has the five keys A to E.
     */
    private LinearLayout tecTec01Layout;
    private ImageView teclaA;
    private ImageView teclaB;
    private ImageView teclaC;
    private ImageView teclaD;
    private ImageView teclaE;
    private LinearLayout tecTec02Layout;
    private ImageView teclaF;
    private ImageView teclaG;
    /**
     * V to Y sit in TecTec05 with 7, 8, 9 and U. Only these four keep field names that match their
     * ids.
     */
    private ImageView teclaV;
    private ImageView teclaW;
    private ImageView teclaX;
    private ImageView teclaY;
    /**
     * TecTec06 holds five keys: 0, Z, Guion, Del and Clr.
     */
    private LinearLayout tecTec06Layout;
    private ImageView tecla0;
    private ImageView teclaZ;
    private ImageView teclaGuion;
    private ImageView teclaDel;
    private ImageView teclaClr;

    private LinearLayout btnPwrlayout, btnSlkIzq01Layout, btnSlkIzq02Layout, btnSlkIzq03Layout,
            btnSlkIzq04Layout, btnSlkIzq05Layout, btnSlkIzq06Layout, btnSlkDer01Layout, btnSlkDer02Layout,
            btnSlkDer03Layout, tecTec03Layout, tecTec04Layout, tecTec05Layout;
    private ImageView btnFms;

    /**
     * This looks up every panel view by id and stores it in a field. It must run after the views
     * behind requireView() exist; otherwise every lookup returns null and each field stays null. Because
     * findViewById is generic, each result is cast to the field's declared type. If the layout
     * element with an id has a different type (for example a LinearLayout where the field is an
     * ImageView), the assignment throws ClassCastException. A missing id gives null, not an
     * exception, and that only fails later, when the field is used.
     */
    private void bindViews() {
        // All ids come from the R class of com.lorridex.fsradiopanel.trial, not from this
        // fragment's own package. Any id added to the layout has to be referenced through that
        // same class.
        btnPwrlayout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnPwrlayout);
        btnCom = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnCom);
        btnMap = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnMap);
        btnHsi = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnHsi);
        btnPfd = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnPfd);
        // The BtnFlag view is held by connectFlagImage. The field name, not the id, is what the
        // rest of the class uses.
        connectFlagImage = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnFlag);
        btnFgp = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnFgp);
        btnPan = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnPan);
        btnFms = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnFms);
        // From here the Izq side buttons come in pairs: first the wrapper with the Layout suffix,
        // then the button image. For BtnSlkIzq01 the image is held by btnSlkIzq01.
        btnSlkIzq01Layout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkIzq01Layout);
        btnSlkIzq01 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkIzq01);
        btnSlkIzq02Layout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkIzq02Layout);
        btnSlkIzq02 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkIzq02);
        btnSlkIzq03Layout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkIzq03Layout);
        btnSlkIzq03 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkIzq03);
        btnSlkIzq04Layout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkIzq04Layout);
        btnSlkIzq04 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkIzq04);
        btnSlkIzq05Layout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkIzq05Layout);
        btnSlkIzq05 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkIzq05);
        btnSlkIzq06Layout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkIzq06Layout);
        btnSlkIzq06 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkIzq06);
        // The Der side buttons follow the same wrapper-then-image pattern. Their images go to
        // btnSlkDer01, btnSlkDer02, btnSlkDer03, then btnSlkDer04 to 06.
        btnSlkDer01Layout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkDer01Layout);
        btnSlkDer01 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkDer01);
        btnSlkDer02Layout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkDer02Layout);
        // The BtnSlkDer02 image is stored in btnSlkDer02.
        btnSlkDer02 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkDer02);
        btnSlkDer03Layout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkDer03Layout);
        // The BtnSlkDer03 image is stored in btnSlkDer03.
        btnSlkDer03 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkDer03);
        btnSlkDer04Layout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkDer04Layout);
        btnSlkDer04 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkDer04);
        btnSlkDer05Layout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkDer05Layout);
        btnSlkDer05 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkDer05);
        btnSlkDer06Layout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkDer06Layout);
        btnSlkDer06 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.BtnSlkDer06);
        // The top center line: one layout and ten cells, Dig01 to Dig10.
        lineTopCenterLayout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.LineTopCenterLayout);
        lineTopCenterDig01 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.LineTopCenterDig01);
        lineTopCenterDig02 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.LineTopCenterDig02);
        lineTopCenterDig03 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.LineTopCenterDig03);
        lineTopCenterDig04 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.LineTopCenterDig04);
        lineTopCenterDig05 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.LineTopCenterDig05);
        lineTopCenterDig06 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.LineTopCenterDig06);
        lineTopCenterDig07 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.LineTopCenterDig07);
        lineTopCenterDig08 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.LineTopCenterDig08);
        lineTopCenterDig09 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.LineTopCenterDig09);
        lineTopCenterDig10 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.LineTopCenterDig10);
        // From here each display row binds its layout first and then cells Dig01 to Dig12 in
        // order. For example, row Slk1TitIzq gives 1 + 12 = 13 lookups.
        slk1TitIzqLayout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitIzqLayout);
        slk1TitIzqDig01 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitIzqDig01);
        slk1TitIzqDig02 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitIzqDig02);
        slk1TitIzqDig03 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitIzqDig03);
        slk1TitIzqDig04 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitIzqDig04);
        slk1TitIzqDig05 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitIzqDig05);
        slk1TitIzqDig06 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitIzqDig06);
        slk1TitIzqDig07 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitIzqDig07);
        // Cells 08 to 12 of Slk1TitIzq go to slk1TitIzqDig08, slk1TitIzqDig09, slk1TitIzqDig10, slk1TitIzqDig11
        // and slk1TitIzqDig12, in that order.
        slk1TitIzqDig08 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitIzqDig08);
        slk1TitIzqDig09 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitIzqDig09);
        slk1TitIzqDig10 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitIzqDig10);
        slk1TitIzqDig11 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitIzqDig11);
        slk1TitIzqDig12 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitIzqDig12);
        // The Slk1DatIzq row is held by slk1DatIzqLayout.
        slk1DatIzqLayout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatIzqLayout);
        slk1DatIzqDig01 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatIzqDig01);
        slk1DatIzqDig02 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatIzqDig02);
        slk1DatIzqDig03 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatIzqDig03);
        slk1DatIzqDig04 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatIzqDig04);
        slk1DatIzqDig05 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatIzqDig05);
        slk1DatIzqDig06 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatIzqDig06);
        slk1DatIzqDig07 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatIzqDig07);
        slk1DatIzqDig08 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatIzqDig08);
        slk1DatIzqDig09 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatIzqDig09);
        slk1DatIzqDig10 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatIzqDig10);
        slk1DatIzqDig11 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatIzqDig11);
        slk1DatIzqDig12 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatIzqDig12);
        // The Slk2TitIzq row is held by slk2TitIzqLayout, and its cells 01 to 07 by slk2TitIzqDig01 to
        // slk2TitIzqDig07.
        slk2TitIzqLayout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitIzqLayout);
        slk2TitIzqDig01 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitIzqDig01);
        slk2TitIzqDig02 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitIzqDig02);
        slk2TitIzqDig03 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitIzqDig03);
        slk2TitIzqDig04 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitIzqDig04);
        slk2TitIzqDig05 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitIzqDig05);
        slk2TitIzqDig06 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitIzqDig06);
        slk2TitIzqDig07 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitIzqDig07);
        slk2TitIzqDig08 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitIzqDig08);
        slk2TitIzqDig09 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitIzqDig09);
        slk2TitIzqDig10 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitIzqDig10);
        slk2TitIzqDig11 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitIzqDig11);
        slk2TitIzqDig12 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitIzqDig12);
        // All of the Slk2DatIzq row binds to fields named after its ids.
        slk2DatIzqLayout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatIzqLayout);
        slk2DatIzqDig01 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatIzqDig01);
        slk2DatIzqDig02 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatIzqDig02);
        slk2DatIzqDig03 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatIzqDig03);
        slk2DatIzqDig04 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatIzqDig04);
        slk2DatIzqDig05 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatIzqDig05);
        slk2DatIzqDig06 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatIzqDig06);
        slk2DatIzqDig07 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatIzqDig07);
        slk2DatIzqDig08 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatIzqDig08);
        slk2DatIzqDig09 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatIzqDig09);
        slk2DatIzqDig10 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatIzqDig10);
        slk2DatIzqDig11 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatIzqDig11);
        slk2DatIzqDig12 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatIzqDig12);
        // The Slk3TitIzq row and cells 01 to 07 are named after their ids. Cells 08 to 12 follow
        // in the next group.
        slk3TitIzqLayout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitIzqLayout);
        slk3TitIzqDig01 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitIzqDig01);
        slk3TitIzqDig02 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitIzqDig02);
        slk3TitIzqDig03 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitIzqDig03);
        slk3TitIzqDig04 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitIzqDig04);
        slk3TitIzqDig05 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitIzqDig05);
        slk3TitIzqDig06 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitIzqDig06);
        slk3TitIzqDig07 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitIzqDig07);
        // Cells Dig08 to Dig12 go to slk3TitIzqDig08 to slk3TitIzqDig12. Each field number is one
        // less than its id number, so Dig08 is held by slk3TitIzqDig08.
        slk3TitIzqDig08 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitIzqDig08);
        slk3TitIzqDig09 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitIzqDig09);
        slk3TitIzqDig10 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitIzqDig10);
        slk3TitIzqDig11 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitIzqDig11);
        slk3TitIzqDig12 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitIzqDig12);
        // The Slk3DatIzq row is held by slk3DatIzqLayout.
        slk3DatIzqLayout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatIzqLayout);
        slk3DatIzqDig01 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatIzqDig01);
        slk3DatIzqDig02 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatIzqDig02);
        slk3DatIzqDig03 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatIzqDig03);
        slk3DatIzqDig04 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatIzqDig04);
        slk3DatIzqDig05 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatIzqDig05);
        slk3DatIzqDig06 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatIzqDig06);
        slk3DatIzqDig07 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatIzqDig07);
        slk3DatIzqDig08 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatIzqDig08);
        slk3DatIzqDig09 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatIzqDig09);
        slk3DatIzqDig10 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatIzqDig10);
        slk3DatIzqDig11 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatIzqDig11);
        slk3DatIzqDig12 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatIzqDig12);
        // The Slk4TitIzq row is held by slk4TitIzqLayout.
        slk4TitIzqLayout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitIzqLayout);
        slk4TitIzqDig01 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitIzqDig01);
        slk4TitIzqDig02 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitIzqDig02);
        slk4TitIzqDig03 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitIzqDig03);
        slk4TitIzqDig04 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitIzqDig04);
        slk4TitIzqDig05 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitIzqDig05);
        slk4TitIzqDig06 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitIzqDig06);
        slk4TitIzqDig07 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitIzqDig07);
        slk4TitIzqDig08 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitIzqDig08);
        slk4TitIzqDig09 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitIzqDig09);
        slk4TitIzqDig10 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitIzqDig10);
        slk4TitIzqDig11 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitIzqDig11);
        slk4TitIzqDig12 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitIzqDig12);
        // The whole Slk4DatIzq row binds to fields named after its ids.
        slk4DatIzqLayout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatIzqLayout);
        slk4DatIzqDig01 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatIzqDig01);
        slk4DatIzqDig02 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatIzqDig02);
        slk4DatIzqDig03 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatIzqDig03);
        slk4DatIzqDig04 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatIzqDig04);
        slk4DatIzqDig05 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatIzqDig05);
        slk4DatIzqDig06 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatIzqDig06);
        slk4DatIzqDig07 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatIzqDig07);
        slk4DatIzqDig08 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatIzqDig08);
        slk4DatIzqDig09 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatIzqDig09);
        slk4DatIzqDig10 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatIzqDig10);
        slk4DatIzqDig11 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatIzqDig11);
        slk4DatIzqDig12 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatIzqDig12);
        slk5TitIzqLayout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitIzqLayout);
        slk5TitIzqDig01 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitIzqDig01);
        slk5TitIzqDig02 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitIzqDig02);
        slk5TitIzqDig03 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitIzqDig03);
        slk5TitIzqDig04 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitIzqDig04);
        slk5TitIzqDig05 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitIzqDig05);
        slk5TitIzqDig06 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitIzqDig06);
        slk5TitIzqDig07 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitIzqDig07);
        slk5TitIzqDig08 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitIzqDig08);
        slk5TitIzqDig09 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitIzqDig09);
        slk5TitIzqDig10 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitIzqDig10);
        slk5TitIzqDig11 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitIzqDig11);
        slk5TitIzqDig12 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitIzqDig12);
        // The Slk5DatIzq row is held by slk5DatIzqLayout. Its twelve cells keep names that match their
        // ids.
        slk5DatIzqLayout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatIzqLayout);
        slk5DatIzqDig01 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatIzqDig01);
        slk5DatIzqDig02 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatIzqDig02);
        slk5DatIzqDig03 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatIzqDig03);
        slk5DatIzqDig04 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatIzqDig04);
        slk5DatIzqDig05 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatIzqDig05);
        slk5DatIzqDig06 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatIzqDig06);
        slk5DatIzqDig07 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatIzqDig07);
        slk5DatIzqDig08 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatIzqDig08);
        slk5DatIzqDig09 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatIzqDig09);
        slk5DatIzqDig10 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatIzqDig10);
        slk5DatIzqDig11 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatIzqDig11);
        slk5DatIzqDig12 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatIzqDig12);
        // On this side Slk6 is looked up only as a Dat row. Its layout is held by slk6DatIzqLayout.
        slk6DatIzqLayout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatIzqLayout);
        slk6DatIzqDig01 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatIzqDig01);
        slk6DatIzqDig02 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatIzqDig02);
        slk6DatIzqDig03 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatIzqDig03);
        slk6DatIzqDig04 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatIzqDig04);
        slk6DatIzqDig05 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatIzqDig05);
        slk6DatIzqDig06 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatIzqDig06);
        slk6DatIzqDig07 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatIzqDig07);
        slk6DatIzqDig08 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatIzqDig08);
        slk6DatIzqDig09 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatIzqDig09);
        slk6DatIzqDig10 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatIzqDig10);
        slk6DatIzqDig11 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatIzqDig11);
        slk6DatIzqDig12 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatIzqDig12);
        // The Der side rows start here. They use the same layout-then-twelve-cells order as the
        // Izq side.
        slk1TitDerLayout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitDerLayout);
        slk1TitDerDig01 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitDerDig01);
        slk1TitDerDig02 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitDerDig02);
        slk1TitDerDig03 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitDerDig03);
        slk1TitDerDig04 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitDerDig04);
        slk1TitDerDig05 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitDerDig05);
        slk1TitDerDig06 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitDerDig06);
        slk1TitDerDig07 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitDerDig07);
        slk1TitDerDig08 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitDerDig08);
        slk1TitDerDig09 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitDerDig09);
        slk1TitDerDig10 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitDerDig10);
        slk1TitDerDig11 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitDerDig11);
        slk1TitDerDig12 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1TitDerDig12);
        // The Slk1DatDer row: cells 01 to 07 are named after their ids, and cells 08 to 12 go to
        // other names.
        slk1DatDerLayout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatDerLayout);
        slk1DatDerDig01 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatDerDig01);
        slk1DatDerDig02 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatDerDig02);
        slk1DatDerDig03 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatDerDig03);
        slk1DatDerDig04 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatDerDig04);
        slk1DatDerDig05 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatDerDig05);
        slk1DatDerDig06 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatDerDig06);
        slk1DatDerDig07 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatDerDig07);
        slk1DatDerDig08 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatDerDig08);
        slk1DatDerDig09 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatDerDig09);
        slk1DatDerDig10 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatDerDig10);
        slk1DatDerDig11 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatDerDig11);
        slk1DatDerDig12 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk1DatDerDig12);
        // The Slk2TitDer row is held by slk2TitDerLayout.
        slk2TitDerLayout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitDerLayout);
        slk2TitDerDig01 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitDerDig01);
        slk2TitDerDig02 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitDerDig02);
        slk2TitDerDig03 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitDerDig03);
        slk2TitDerDig04 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitDerDig04);
        slk2TitDerDig05 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitDerDig05);
        slk2TitDerDig06 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitDerDig06);
        slk2TitDerDig07 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitDerDig07);
        slk2TitDerDig08 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitDerDig08);
        slk2TitDerDig09 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitDerDig09);
        slk2TitDerDig10 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitDerDig10);
        slk2TitDerDig11 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitDerDig11);
        slk2TitDerDig12 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2TitDerDig12);
        // The Slk2DatDer row is held by slk2DatDerLayout. Cells 01 to 07 go to slk2DatDerDig01 to
        // slk2DatDerDig07.
        slk2DatDerLayout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatDerLayout);
        slk2DatDerDig01 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatDerDig01);
        slk2DatDerDig02 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatDerDig02);
        slk2DatDerDig03 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatDerDig03);
        slk2DatDerDig04 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatDerDig04);
        slk2DatDerDig05 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatDerDig05);
        slk2DatDerDig06 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatDerDig06);
        slk2DatDerDig07 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatDerDig07);
        slk2DatDerDig08 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatDerDig08);
        slk2DatDerDig09 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatDerDig09);
        slk2DatDerDig10 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatDerDig10);
        slk2DatDerDig11 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatDerDig11);
        slk2DatDerDig12 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk2DatDerDig12);
        // The whole Slk3TitDer row binds to fields named after its ids.
        slk3TitDerLayout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitDerLayout);
        slk3TitDerDig01 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitDerDig01);
        slk3TitDerDig02 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitDerDig02);
        slk3TitDerDig03 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitDerDig03);
        slk3TitDerDig04 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitDerDig04);
        slk3TitDerDig05 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitDerDig05);
        slk3TitDerDig06 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitDerDig06);
        slk3TitDerDig07 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitDerDig07);
        slk3TitDerDig08 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitDerDig08);
        slk3TitDerDig09 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitDerDig09);
        slk3TitDerDig10 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitDerDig10);
        slk3TitDerDig11 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitDerDig11);
        slk3TitDerDig12 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3TitDerDig12);
        // The Slk3DatDer row: cell 05 goes to slk3DatDerDig05, and cells 08 to 12 to slk3DatDerDig08 to
        // slk3DatDerDig12.
        slk3DatDerLayout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatDerLayout);
        slk3DatDerDig01 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatDerDig01);
        slk3DatDerDig02 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatDerDig02);
        slk3DatDerDig03 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatDerDig03);
        slk3DatDerDig04 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatDerDig04);
        // The fifth cell of this row is held by slk3DatDerDig05. Code that walks the row's cells by
        // slk3DatDerDig names skips it.
        slk3DatDerDig05 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatDerDig05);
        slk3DatDerDig06 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatDerDig06);
        slk3DatDerDig07 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatDerDig07);
        slk3DatDerDig08 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatDerDig08);
        slk3DatDerDig09 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatDerDig09);
        slk3DatDerDig10 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatDerDig10);
        slk3DatDerDig11 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatDerDig11);
        slk3DatDerDig12 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk3DatDerDig12);
        // The Slk4TitDer row is held by slk4TitDerLayout. Cells 01 to 07 go to slk4TitDerDig01 to slk4TitDerDig07,
        // in letter order G to M.
        slk4TitDerLayout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitDerLayout);
        slk4TitDerDig01 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitDerDig01);
        slk4TitDerDig02 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitDerDig02);
        slk4TitDerDig03 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitDerDig03);
        slk4TitDerDig04 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitDerDig04);
        slk4TitDerDig05 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitDerDig05);
        slk4TitDerDig06 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitDerDig06);
        slk4TitDerDig07 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitDerDig07);
        slk4TitDerDig08 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitDerDig08);
        slk4TitDerDig09 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitDerDig09);
        slk4TitDerDig10 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitDerDig10);
        slk4TitDerDig11 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitDerDig11);
        slk4TitDerDig12 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4TitDerDig12);
        // The Slk4DatDer row is held by slk4DatDerLayout.
        slk4DatDerLayout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatDerLayout);
        slk4DatDerDig01 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatDerDig01);
        slk4DatDerDig02 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatDerDig02);
        slk4DatDerDig03 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatDerDig03);
        slk4DatDerDig04 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatDerDig04);
        slk4DatDerDig05 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatDerDig05);
        slk4DatDerDig06 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatDerDig06);
        slk4DatDerDig07 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatDerDig07);
        slk4DatDerDig08 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatDerDig08);
        slk4DatDerDig09 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatDerDig09);
        slk4DatDerDig10 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatDerDig10);
        slk4DatDerDig11 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatDerDig11);
        slk4DatDerDig12 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk4DatDerDig12);
        // The whole Slk5TitDer row binds to fields named after its ids.
        slk5TitDerLayout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitDerLayout);
        slk5TitDerDig01 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitDerDig01);
        slk5TitDerDig02 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitDerDig02);
        slk5TitDerDig03 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitDerDig03);
        slk5TitDerDig04 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitDerDig04);
        slk5TitDerDig05 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitDerDig05);
        slk5TitDerDig06 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitDerDig06);
        slk5TitDerDig07 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitDerDig07);
        slk5TitDerDig08 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitDerDig08);
        slk5TitDerDig09 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitDerDig09);
        slk5TitDerDig10 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitDerDig10);
        slk5TitDerDig11 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitDerDig11);
        slk5TitDerDig12 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5TitDerDig12);
        // The Slk5DatDer row: cell 05 goes to slk5DatDerDig05, cell 10 to slk5DatDerDig10 and cell 12 to
        // slk5DatDerDig12.
        slk5DatDerLayout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatDerLayout);
        slk5DatDerDig01 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatDerDig01);
        slk5DatDerDig02 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatDerDig02);
        slk5DatDerDig03 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatDerDig03);
        slk5DatDerDig04 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatDerDig04);
        slk5DatDerDig05 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatDerDig05);
        slk5DatDerDig06 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatDerDig06);
        slk5DatDerDig07 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatDerDig07);
        slk5DatDerDig08 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatDerDig08);
        slk5DatDerDig09 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatDerDig09);
        slk5DatDerDig10 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatDerDig10);
        slk5DatDerDig11 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatDerDig11);
        slk5DatDerDig12 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk5DatDerDig12);
        // The Slk6DatDer row is held by slk6DatDerLayout.
        slk6DatDerLayout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatDerLayout);
        slk6DatDerDig01 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatDerDig01);
        slk6DatDerDig02 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatDerDig02);
        slk6DatDerDig03 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatDerDig03);
        slk6DatDerDig04 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatDerDig04);
        slk6DatDerDig05 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatDerDig05);
        slk6DatDerDig06 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatDerDig06);
        slk6DatDerDig07 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatDerDig07);
        slk6DatDerDig08 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatDerDig08);
        slk6DatDerDig09 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatDerDig09);
        slk6DatDerDig10 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatDerDig10);
        slk6DatDerDig11 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatDerDig11);
        slk6DatDerDig12 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Slk6DatDerDig12);
        // The scratch pad row is held by scratchPadLayout. It has twelve cells, like the display
        // rows.
        scratchPadLayout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.ScratchPadLayout);
        scratchPadDig01 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.ScratchPadDig01);
        scratchPadDig02 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.ScratchPadDig02);
        scratchPadDig03 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.ScratchPadDig03);
        scratchPadDig04 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.ScratchPadDig04);
        scratchPadDig05 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.ScratchPadDig05);
        scratchPadDig06 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.ScratchPadDig06);
        scratchPadDig07 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.ScratchPadDig07);
        scratchPadDig08 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.ScratchPadDig08);
        scratchPadDig09 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.ScratchPadDig09);
        scratchPadDig10 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.ScratchPadDig10);
        scratchPadDig11 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.ScratchPadDig11);
        scratchPadDig12 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.ScratchPadDig12);
        // The page keys: TecPag01 has five keys, and TecPag02 and TecPag03 have two each.
        tecPag01Layout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TecPag01Layout);
        teclaStatus = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaStatus);
        teclaFpln = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaFpln);
        teclaDepArr = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaDepArr);
        teclaLegs = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaLegs);
        teclaExec = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaExec);
        tecPag02Layout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TecPag02Layout);
        teclaLoad = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaLoad);
        teclaSave = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaSave);
        tecPag03Layout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TecPag03Layout);
        teclaImport = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaImport);
        teclaPrint = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaPrint);
        // The character key rows TecTec01 to TecTec06 hold 5, 5, 8, 8, 8 and 5 keys, which is 39
        // keys in all.
        tecTec01Layout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TecTec01Layout);
        teclaA = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaA);
        teclaB = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaB);
        teclaC = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaC);
        teclaD = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaD);
        teclaE = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaE);
        tecTec02Layout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TecTec02Layout);
        teclaF = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaF);
        teclaG = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaG);
        // TeclaH, TeclaI and TeclaJ go to teclaH, teclaI and teclaJ.
        teclaH = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaH);
        teclaI = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaI);
        teclaJ = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaJ);
        // TecTec03 puts digits 1 to 3 before letters K to O. TeclaL is held by teclaL, and
        // the rest by padTile fields.
        tecTec03Layout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TecTec03Layout);
        tecla1 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Tecla1);
        tecla2 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Tecla2);
        tecla3 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Tecla3);
        teclaK = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaK);
        teclaL = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaL);
        teclaM = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaM);
        teclaN = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaN);
        teclaO = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaO);
        // TecTec04 holds digits 4 to 6 and letters P to T. TeclaR is held by teclaR.
        tecTec04Layout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TecTec04Layout);
        tecla4 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Tecla4);
        tecla5 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Tecla5);
        tecla6 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Tecla6);
        teclaP = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaP);
        teclaQ = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaQ);
        teclaR = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaR);
        teclaS = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaS);
        teclaT = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaT);
        // TecTec05 holds digits 7 to 9 and letters U to Y. Only V to Y keep field names that match
        // their ids.
        tecTec05Layout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TecTec05Layout);
        tecla7 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Tecla7);
        tecla8 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Tecla8);
        tecla9 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Tecla9);
        teclaU = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaU);
        teclaV = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaV);
        teclaW = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaW);
        teclaX = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaX);
        teclaY = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaY);
        // The last key row: 0, Z, Guion, Del and Clr, each in a field named after its id.
        tecTec06Layout = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TecTec06Layout);
        tecla0 = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.Tecla0);
        teclaZ = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaZ);
        teclaGuion = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaGuion);
        teclaDel = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaDel);
        teclaClr = requireView().findViewById(com.lorridex.fsradiopanel.trial.R.id.TeclaClr);
    }


    private int simulatorType, delayMillis, navaidCount2;
    private boolean zonesEnabled;
    private String sectionCode;
    private LinearLayout slk1DatIzqLayout, slk3DatIzqLayout, slk5DatIzqLayout, panelRow4, panelRow5;
    private ImageView scratchPadDig01, scratchPadDig02, scratchPadDig03, scratchPadDig04, scratchPadDig05,
            scratchPadDig06, scratchPadDig07, slk1DatDerDig08, slk1DatDerDig09, slk1DatDerDig11, slk1DatDerDig12;

    /**
     * blankText must hold at least 10 characters, one per tag cell, or substring throws
     * StringIndexOutOfBoundsException.
     */
    private void updateTagDisplay() {
        String txt = blankText;
        SoundPlayer.showCharacter(txt.substring(0,  1), "abc_fms_azul", lineTopCenterDig01);
        SoundPlayer.showCharacter(txt.substring(1,  2), "abc_fms_azul", lineTopCenterDig02);
        SoundPlayer.showCharacter(txt.substring(2,  3), "abc_fms_azul", lineTopCenterDig03);
        SoundPlayer.showCharacter(txt.substring(3,  4), "abc_fms_azul", lineTopCenterDig04);
        SoundPlayer.showCharacter(txt.substring(4,  5), "abc_fms_azul", lineTopCenterDig05);
        SoundPlayer.showCharacter(txt.substring(5,  6), "abc_fms_azul", lineTopCenterDig06);
        SoundPlayer.showCharacter(txt.substring(6,  7), "abc_fms_azul", lineTopCenterDig07);
        SoundPlayer.showCharacter(txt.substring(7,  8), "abc_fms_azul", lineTopCenterDig08);
        SoundPlayer.showCharacter(txt.substring(8,  9), "abc_fms_azul", lineTopCenterDig09);
        SoundPlayer.showCharacter(txt.substring(9, 10), "abc_fms_azul", lineTopCenterDig10);
    }

    private void onKeyAClick(View view) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_tecla);
        // The input is capped at 12 characters, the number of input cells.
        if (inputBuffer.length() < 12) {
            inputBuffer = inputBuffer + "A";
            updateInputDisplay();
        }
    }

    private void showUpdateDialog() {
        String strCycle, strVersion, airacCycle = "", navdatapt, msg;
        int posbar;

        navdatapt = requireActivity().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/NavData/";
        // If "/An" is not in the path, indexOf returns -1 and substring(0) keeps the whole path in
        // the message.
        posbar = navdatapt.indexOf("/An");
        msg = getString(R.string.titUpdNoFile) + "\n\n" + navdatapt.substring(posbar+1);
        // Passed to the dialog as 1 when there is no local cycle or the file holds a newer one
        boolean startup;
        startup = true;

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = db.rawQuery("SELECT cycle, version FROM tCycleInfo", null);
        if (cursor.moveToFirst()) {
            // Any stored cycle row sets updateAvailable, so msg2 keeps msg. The flag is a field
            // and is never reset here, so once true it stays true for later calls.
            strCycle = cursor.getString(0); strVersion = cursor.getString(1); updateAvailable = true;
            startup = false;
        } else {strCycle = "0"; strVersion = "0";}
        cursor.close();
        DatabaseManager.getInstance().close();

        boolean comprobacion = false;
        String nombreArchivo = requireActivity().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/NavData/cycle_info.txt";
        FileReader fReader;
        String strAIRAC = "", version = "";
        try {
            fReader = new FileReader(nombreArchivo);
            BufferedReader bReader = new BufferedReader(fReader);
            String linea;
            // The version is read from the line right after the "AIRAC cycle" line, taking the
            // text after its first colon. For "AIRAC cycle: 7" followed by "Version: 2",
            // airacCycle is "7" and version is "2". If several blocks match, the last one wins.
            while ((linea = bReader.readLine()) != null) {
                if(linea.contains("AIRAC cycle")) {
                    strAIRAC = linea.substring(linea.indexOf(":") + 1);
                    airacCycle = strAIRAC.trim();
                    strAIRAC = bReader.readLine();
                    version = strAIRAC.substring(strAIRAC.indexOf(":") + 1);
                    version = version.trim();
                    comprobacion = true;
                }
            }
            fReader.close();
        } catch (IOException e) {
            // A missing or unreadable file leaves comprobacion false, so the dialog shows the
            // no-file message built above.
            e.printStackTrace();
        }

        if (comprobacion) {
            // Both cycle strings must be integer text, or parseInt throws NumberFormatException.
            if (Integer.parseInt(airacCycle) > Integer.parseInt(strCycle)){
                msg = "New cycle found: " + airacCycle + " v" + version + "\n\n"
                        + getString(R.string.titUpdTime);
                startup = true; updateAvailable=true;
            }
            // The same cycle with a higher version is also treated as an update.
            if (Integer.parseInt(airacCycle) == Integer.parseInt(strCycle))
                if (Integer.parseInt(version) > Integer.parseInt(strVersion)){
                msg = "New cycle found: " + airacCycle + " v" + version + "\n\n"
                        + getString(R.string.titUpdTime);
                startup = true; updateAvailable=true;}
        }

        String msg2 = msg;
        if (!updateAvailable) msg2 = getString(R.string.titUpdTime);
        // Copied into a variable that is never reassigned, because the lambda below cannot capture
        // startup, which is reassigned.
        boolean notify = startup;
        AlertDialog.Builder alert = new AlertDialog.Builder(requireActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View vista = inflater.inflate(R.layout.dialog_upgrade, null);

        TextView text = vista.findViewById(R.id.TxtMensaje);
        text.setText(msg2);

        ImageButton BtnAceptar = vista.findViewById(R.id.BtnAceptar);
        alert.setView(vista);

        AlertDialog dialog = alert.create();
        dialog.show();

        // The button sends 1 when notify is set and 0 otherwise.
        BtnAceptar.setOnClickListener(v -> onImportConfirm(dialog, (notify ? 1 : 0), v));

    }

    private void checkConnection() {
        if (connectionState == 0) {
            commandName = "NOCONECTED";
            clearFields();
            // Exactly 10 characters, matching the ten tag cells.
            blankText = "   EXEC   ";
            aeroName = "NOT CONNECT";
            refreshAllDisplays();                    // Refresca pantalla
        } else {
            // If the plan cannot be saved, no data load starts.
            if (!buildFlightPlan(sectionCode)){
                return;
            }
            // Simulator types outside 1 to 4 start no load.
            switch (simulatorType) {
                case 1 -> startDataLoad();
                case 2, 3, 4 -> startSidStarLoad();
            }
        }
    }

    private void loadSettings() {
        SharedPreferences myPref = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        // The simulator setting is stored as a string and must parse as an integer.
        simulatorType = Integer.parseInt(myPref.getString("Simulator", "4"));
        zonesEnabled = myPref.getBoolean("isZonas", false);
        delayMillis = Integer.parseInt(myPref.getString("retBucle", "100"));
        // Whatever retBucle holds, delayMillis ends as 300.
        delayMillis = 300;
        fmsLinked = false;
        inputBuffer = ""; pageIndex = 1;
        flightPlanName = "ACTIVE FP"; planActive = false;
        // Clears slots 0 to 499 before the route is reloaded.
        for (int i=0; i<MAX_ITEMS; i++){
            waypointIcaos[i]=""; waypointLatitudes[i]=""; waypointLongitudes[i]=""; waypointAirways[i]="";
        }

        // Inicializa Vuelo Activo
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // Only the first active plan is read. Columns are taken by position from SELECT *, so the
        // table's column order must stay as used here, and column 1 is skipped.
        Cursor cApt = db.rawQuery("SELECT * FROM tFlightPlanCab WHERE active = '1' ",null);
        if (cApt.moveToFirst()) {
            hasFlightPlan = true;
            flightPlanId = cApt.getString(0);
            departureIcao = cApt.getString(2);
            departureName = cApt.getString(3);
            depElevation = cApt.getString(4);
            departureLat = cApt.getString(5);
            departureLon = cApt.getString(6);
            arrivalIcao = cApt.getString(7);
            arrivalName = cApt.getString(8);
            arrElevation = cApt.getString(9);
            arrivalLat = cApt.getString(10);
            arrivalLon = cApt.getString(11);
            cruiseAltitude = cApt.getString(12);
            sidIcao = cApt.getString(13);
            starIcao = cApt.getString(14);
            waypointCount = 0;
            // Rows come in pos order and are stored from index 1. Slot 0 is left unused, and
            // waypointCount ends equal to the last filled index.
            Cursor cRoute = db.rawQuery("SELECT * FROM tFlightPlanDat WHERE flPlan = ? ORDER BY pos",
                    new String[]{flightPlanId});
            if (cRoute.moveToFirst()) {
                do {
                    waypointCount++;
                    waypointIcaos[waypointCount]=cRoute.getString(1); waypointLatitudes[waypointCount]=cRoute.getString(2);
                    waypointLongitudes[waypointCount]=cRoute.getString(3); waypointAirways[waypointCount]=cRoute.getString(4);

                } while (cRoute.moveToNext());
            }
            cRoute.close();

        } else {
            // Without an active plan, the arrows act as placeholders and the coordinates are "0",
            // so later parsing still has numeric text.
            hasFlightPlan = false; flightPlanId=""; departureIcao="<---"; departureName=""; depElevation="";
            departureLat="0"; departureLon="0"; arrivalIcao="--->"; arrivalName=""; arrElevation="";
            arrivalLat="0"; arrivalLon="0"; cruiseAltitude="0"; sidIcao="<---"; starIcao="<---";
            waypointCount=0;}
        cApt.close();
        DatabaseManager.getInstance().close();

        // System click sounds are turned off because each key handler plays its own sound.
        btnSlkIzq01.setSoundEffectsEnabled(false); btnSlkIzq02.setSoundEffectsEnabled(false); btnSlkIzq03.setSoundEffectsEnabled(false);
        btnSlkIzq04.setSoundEffectsEnabled(false); btnSlkIzq05.setSoundEffectsEnabled(false); btnSlkIzq06.setSoundEffectsEnabled(false);
        btnSlkDer01.setSoundEffectsEnabled(false); btnSlkDer02.setSoundEffectsEnabled(false); btnSlkDer03.setSoundEffectsEnabled(false); btnSlkDer04.setSoundEffectsEnabled(false);
        btnSlkDer05.setSoundEffectsEnabled(false); btnSlkDer06.setSoundEffectsEnabled(false); teclaStatus.setSoundEffectsEnabled(false); teclaFpln.setSoundEffectsEnabled(false);
        teclaDepArr.setSoundEffectsEnabled(false); teclaLegs.setSoundEffectsEnabled(false); teclaExec.setSoundEffectsEnabled(false); teclaLoad.setSoundEffectsEnabled(false);
        teclaSave.setSoundEffectsEnabled(false); teclaImport.setSoundEffectsEnabled(false); teclaPrint.setSoundEffectsEnabled(false); teclaA.setSoundEffectsEnabled(false);
        teclaB.setSoundEffectsEnabled(false); teclaC.setSoundEffectsEnabled(false); teclaD.setSoundEffectsEnabled(false); teclaE.setSoundEffectsEnabled(false);
        teclaF.setSoundEffectsEnabled(false); teclaG.setSoundEffectsEnabled(false); teclaH.setSoundEffectsEnabled(false); teclaI.setSoundEffectsEnabled(false); teclaJ.setSoundEffectsEnabled(false);
        tecla1.setSoundEffectsEnabled(false); tecla2.setSoundEffectsEnabled(false); tecla3.setSoundEffectsEnabled(false);
        teclaK.setSoundEffectsEnabled(false); teclaL.setSoundEffectsEnabled(false); teclaM.setSoundEffectsEnabled(false); teclaN.setSoundEffectsEnabled(false);
        teclaO.setSoundEffectsEnabled(false); tecla4.setSoundEffectsEnabled(false); tecla5.setSoundEffectsEnabled(false); tecla6.setSoundEffectsEnabled(false);
        teclaP.setSoundEffectsEnabled(false); teclaQ.setSoundEffectsEnabled(false);
        teclaR.setSoundEffectsEnabled(false); teclaS.setSoundEffectsEnabled(false); teclaT.setSoundEffectsEnabled(false); tecla7.setSoundEffectsEnabled(false);
        tecla8.setSoundEffectsEnabled(false); tecla9.setSoundEffectsEnabled(false); teclaU.setSoundEffectsEnabled(false); teclaV.setSoundEffectsEnabled(false);
        teclaW.setSoundEffectsEnabled(false);
        teclaX.setSoundEffectsEnabled(false); teclaY.setSoundEffectsEnabled(false); tecla0.setSoundEffectsEnabled(false); teclaZ.setSoundEffectsEnabled(false);
        teclaGuion.setSoundEffectsEnabled(false); teclaDel.setSoundEffectsEnabled(false);
        teclaClr.setSoundEffectsEnabled(false);
        // The trial build is recognised only by "trial" in the package name.
        boolean trial = requireActivity().getPackageName().contains("trial");

        int posX = myPref.getInt("CalibraX", 0);
        // The horizontal calibration offset is added straight onto the screen width in pixels.
        panelWidth = getResources().getDisplayMetrics().widthPixels; panelWidth += posX;
        int posY = myPref.getInt("CalibraY", 0);
        panelHeight = getResources().getDisplayMetrics().heightPixels;

        if (trial) {
            // The thresholds are in dp and scaled by density. At density 2.0, heights under 802 px
            // lose 64, heights from 801 to 1439 lose 100, and heights over 1440 lose 180. So 1000
            // px becomes 900, 801 px loses both 64 and 100, and exactly 1440 px loses nothing.
            int hvga = (int) (401 * getResources().getDisplayMetrics().density);
            int wvga = (int) (400 * getResources().getDisplayMetrics().density);
            int wsvga = (int) (720 * getResources().getDisplayMetrics().density);
            int lsvga = (int) (720 * getResources().getDisplayMetrics().density);
            int distBkar32 = (int) (32 * getResources().getDisplayMetrics().density);
            int distBkar50 = (int) (50 * getResources().getDisplayMetrics().density);
            int distBkar90 = (int) (90 * getResources().getDisplayMetrics().density);
            if (panelHeight<hvga) panelHeight -= distBkar32;
            if (panelHeight>wvga && panelHeight<lsvga) panelHeight -= distBkar50;
            if (panelHeight>wsvga) panelHeight -= distBkar90;
        }

        // The vertical calibration is added after the trial reduction, so it does not move a
        // height across those thresholds.
        panelHeight += posY;

    }

    private void onKeyBClick(View view) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_tecla);
        if (inputBuffer.length() < 12) {
            inputBuffer = inputBuffer + "B";
            updateInputDisplay();
        }
    }

    private void submitInput() {
        // The typed text becomes the plan id and line 10, then the buffer is emptied before
        // redrawing.
        flightPlanId = inputBuffer; line10Text = inputBuffer;
        inputBuffer = "";
        updateInputDisplay(); refreshAllDisplays();
    }

    private void updateInputDisplay() {
        // The formatted string must be at least 12 characters long, one per input cell.
        String p = SoundPlayer.formatField(inputBuffer, "L");
        SoundPlayer.showCharacter(p.substring(0, 1), "abc_fms_azul", scratchPadDig01);
        SoundPlayer.showCharacter(p.substring(1, 2), "abc_fms_azul", scratchPadDig02);
        SoundPlayer.showCharacter(p.substring(2, 3), "abc_fms_azul", scratchPadDig03);
        SoundPlayer.showCharacter(p.substring(3, 4), "abc_fms_azul", scratchPadDig04);
        SoundPlayer.showCharacter(p.substring(4, 5), "abc_fms_azul", scratchPadDig05);
        SoundPlayer.showCharacter(p.substring(5, 6), "abc_fms_azul", scratchPadDig06);
        SoundPlayer.showCharacter(p.substring(6, 7), "abc_fms_azul", scratchPadDig07);
        SoundPlayer.showCharacter(p.substring(7, 8), "abc_fms_azul", scratchPadDig08);
        SoundPlayer.showCharacter(p.substring(8, 9), "abc_fms_azul", scratchPadDig09);
        SoundPlayer.showCharacter(p.substring(9, 10), "abc_fms_azul", scratchPadDig10);
        SoundPlayer.showCharacter(p.substring(10, 11), "abc_fms_azul", scratchPadDig11);
        SoundPlayer.showCharacter(p.substring(11, 12), "abc_fms_azul", scratchPadDig12);
    }

    private void onKeyCClick(View view) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_tecla);
        if (inputBuffer.length() < 12) {
            inputBuffer = inputBuffer + "C";
            updateInputDisplay();
        }
    }

    /**
     * Redraws every row. blankText must have 10 characters and line6Text must format to at least 12
     * characters before this is called.
     */
    private void refreshAllDisplays() {
        updateTagDisplay();
        updateInputDisplay();
        showLine1Label();
        showLine1Text();
        showLine2Label();
        showLine2Text();
        showLine3Label();
        showLine3Text();
        showLine4Label();
        showLine4Text();
        paintColumnTitle5(); paintLine5(); paintPrevLabel();
        showLine6Label();
        updateRouteDisplay();
        showLine7Label();
        showLine7Text();
        showLine8Label();
        showLine8Text();
        showLine9Label(); showLine9Text();
        paintColumnTitle10(); paintLine10(); paintNextLabel();
    }

    private void updateRouteDisplay() {
        // Like the input line, the route line must format to at least 12 characters.
        String p = SoundPlayer.formatField(line6Text, "R");

        SoundPlayer.showCharacter(p.substring(0, 1), "abc_fms_blanco", slk1DatDerDig01);
        SoundPlayer.showCharacter(p.substring(1, 2), "abc_fms_blanco", slk1DatDerDig02);
        SoundPlayer.showCharacter(p.substring(2, 3), "abc_fms_blanco", slk1DatDerDig03);
        SoundPlayer.showCharacter(p.substring(3, 4), "abc_fms_blanco", slk1DatDerDig04);

        SoundPlayer.showCharacter(p.substring(4, 5), "abc_fms_blanco", slk1DatDerDig05);
        SoundPlayer.showCharacter(p.substring(5, 6), "abc_fms_blanco", slk1DatDerDig06);
        SoundPlayer.showCharacter(p.substring(6, 7), "abc_fms_blanco", slk1DatDerDig07);
        SoundPlayer.showCharacter(p.substring(7, 8), "abc_fms_blanco", slk1DatDerDig08);

        SoundPlayer.showCharacter(p.substring(8, 9), "abc_fms_blanco", slk1DatDerDig09);
        SoundPlayer.showCharacter(p.substring(9, 10), "abc_fms_blanco", slk1DatDerDig10);
        SoundPlayer.showCharacter(p.substring(10, 11), "abc_fms_blanco", slk1DatDerDig11);
        SoundPlayer.showCharacter(p.substring(11, 12), "abc_fms_blanco", slk1DatDerDig12);
    }

    private void onKeyDClick(View view) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_tecla);
        if (inputBuffer.length() < 12) {
            inputBuffer = inputBuffer + "D";
            updateInputDisplay();
        }
    }

    // Scales every row and key to the current panel size, relative to an 800 x 1172 reference layout
    private void applyLayoutSizes() {
        // Top icon row padding
        int topPaddingLeft = Math.round(panelWidth * 30f / 800f),
                topPaddingTop = Math.round(panelHeight * 25f / 1172f),
                topPaddingRight = Math.round(panelWidth * 30f / 800f),
                topPaddingBottom = 0;
        // If panelWidth or panelHeight is still 0, every padding and size in this method rounds to
        // 0 and the whole panel collapses, so both must be measured first. The right inset mirrors
        // the left. At 1200 x 1758 (1.5 times the reference) this gives 45, 38 (37.5 rounded up),
        // 45 and 0.
        btnPwrlayout.setPadding(topPaddingLeft, topPaddingTop, topPaddingRight, topPaddingBottom);


        // Top icons
        ViewGroup.LayoutParams topIconSize = btnCom.getLayoutParams();
        // One params object is read from btnCom, resized, then handed to all eight icons, so
        // they end up sharing one instance. Giving one icon its own size needs a separate params
        // object. btnCom must already carry params, or this line throws and no later view is
        // sized.
        topIconSize.width = Math.round(panelWidth * 70f / 800f);
        topIconSize.height = Math.round(panelHeight * 70f / 1172f);
        // Handing the params back, rather than only changing width and height, makes the view
        // request a new layout. Without it the new size may not show until something else lays the
        // panel out again.
        btnCom.setLayoutParams(topIconSize);
        btnMap.setLayoutParams(topIconSize);
        btnHsi.setLayoutParams(topIconSize);
        btnPfd.setLayoutParams(topIconSize);
        // connectFlagImage takes the same 70 x 70 unit size as the other top icons.
        connectFlagImage.setLayoutParams(topIconSize);
        btnFgp.setLayoutParams(topIconSize);
        btnPan.setLayoutParams(topIconSize);
        btnFms.setLayoutParams(topIconSize);
        // Left side key rows
        int leftRow1X = Math.round(panelWidth * 45f / 800f),
                leftRow2X = Math.round(panelWidth * 45f / 800f),
                leftRow3X = Math.round(panelWidth * 45f / 800f),
                leftRow4X = Math.round(panelWidth * 45f / 800f),
                leftRow5X = Math.round(panelWidth * 45f / 800f),
                leftRow6X = Math.round(panelWidth * 45f / 800f);
        // Row tops step 60 units from 105. At height 1758 they come to 158, 248, 338, 428, 518 and
        // 608, each 0.5 value rounded up on its own.
        int leftRow1Y = Math.round(panelHeight * 105f / 1172f),
                leftRow2Y = Math.round(panelHeight * 165f / 1172f),
                leftRow3Y = Math.round(panelHeight * 225f / 1172f),
                leftRow4Y = Math.round(panelHeight * 285f / 1172f),
                leftRow5Y = Math.round(panelHeight * 345f / 1172f),
                leftRow6Y = Math.round(panelHeight * 405f / 1172f);
        // Rows are placed only by their left and top padding; right and bottom stay 0. All six
        // left rows use x 45, which is 68 px at width 1200 (67.5 rounded up). A 84-unit key then
        // ends at 129, before the large text rows that start at 140.
        btnSlkIzq01Layout.setPadding(leftRow1X, leftRow1Y, 0, 0);
        btnSlkIzq02Layout.setPadding(leftRow2X, leftRow2Y, 0, 0);
        btnSlkIzq03Layout.setPadding(leftRow3X, leftRow3Y, 0, 0);
        btnSlkIzq04Layout.setPadding(leftRow4X, leftRow4Y, 0, 0);
        btnSlkIzq05Layout.setPadding(leftRow5X, leftRow5Y, 0, 0);
        btnSlkIzq06Layout.setPadding(leftRow6X, leftRow6Y, 0, 0);
        // Right side key rows
        int rightRow1X = Math.round(panelWidth * 665f / 800f),
                rightRow2X = Math.round(panelWidth * 665f / 800f),
                rightRow3X = Math.round(panelWidth * 665f / 800f),
                rightRow4X = Math.round(panelWidth * 665f / 800f),
                rightRow5X = Math.round(panelWidth * 665f / 800f),
                rightRow6X = Math.round(panelWidth * 665f / 800f);
        // These are the same tops as the left rows, so left and right keys line up. Change both
        // lists together.
        int rightRow1Y = Math.round(panelHeight * 105f / 1172f),
                rightRow2Y = Math.round(panelHeight * 165f / 1172f),
                rightRow3Y = Math.round(panelHeight * 225f / 1172f),
                rightRow4Y = Math.round(panelHeight * 285f / 1172f),
                rightRow5Y = Math.round(panelHeight * 345f / 1172f),
                rightRow6Y = Math.round(panelHeight * 405f / 1172f);
        // At x 665 a right key ends at 749 of 800 units. The widest right text row ends at 655
        // (415 + 12 * 20), so it stays clear of these keys. The x is 998 px at width 1200.
        btnSlkDer01Layout.setPadding(rightRow1X, rightRow1Y, 0, 0);
        btnSlkDer02Layout.setPadding(rightRow2X, rightRow2Y, 0, 0);
        btnSlkDer03Layout.setPadding(rightRow3X, rightRow3Y, 0, 0);
        btnSlkDer04Layout.setPadding(rightRow4X, rightRow4Y, 0, 0);
        btnSlkDer05Layout.setPadding(rightRow5X, rightRow5Y, 0, 0);
        btnSlkDer06Layout.setPadding(rightRow6X, rightRow6Y, 0, 0);

        // Side keys, left and right
        ViewGroup.LayoutParams sideKeySize = btnSlkIzq01.getLayoutParams();
        // The divisor here is the int 800, but panelWidth * 84f is already a float, so the
        // division is done in float. The result is the same as the 800f form used everywhere else.
        sideKeySize.width = Math.round(panelWidth * 84f / 800);
        // A side key is 45 units tall inside the 60-unit row pitch, which leaves 15 units between
        // stacked keys.
        sideKeySize.height = Math.round(panelHeight * 45f / 1172);
        // The same params instance goes to all twelve side keys on both sides, so they always keep
        // one size.
        btnSlkIzq01.setLayoutParams(sideKeySize);
        btnSlkIzq02.setLayoutParams(sideKeySize);
        btnSlkIzq03.setLayoutParams(sideKeySize);
        btnSlkIzq04.setLayoutParams(sideKeySize);
        btnSlkIzq05.setLayoutParams(sideKeySize);
        btnSlkIzq06.setLayoutParams(sideKeySize);
        btnSlkDer01.setLayoutParams(sideKeySize);
        // btnSlkDer02 and btnSlkDer03 take the side key size along with the other ten keys.
        btnSlkDer02.setLayoutParams(sideKeySize);
        btnSlkDer03.setLayoutParams(sideKeySize);
        btnSlkDer04.setLayoutParams(sideKeySize);
        btnSlkDer05.setLayoutParams(sideKeySize);
        btnSlkDer06.setLayoutParams(sideKeySize);
        // Header row
        lineTopCenterLayout.setPadding(Math.round(panelWidth * 300f / 800f),
                Math.round(panelHeight * 60f / 1172f),
                0,
                0);
        // Header cells use the large 20 x 27 size. The header row starts at x 300, so ten cells
        // end at 500 units.
        ViewGroup.LayoutParams headerCharSize = lineTopCenterDig01.getLayoutParams();
        headerCharSize.width = Math.round(panelWidth * 20f / 800f);
        headerCharSize.height = Math.round(panelHeight * 27f / 1172f);
        lineTopCenterDig01.setLayoutParams(headerCharSize);
        lineTopCenterDig02.setLayoutParams(headerCharSize);
        lineTopCenterDig03.setLayoutParams(headerCharSize);
        lineTopCenterDig04.setLayoutParams(headerCharSize);
        lineTopCenterDig05.setLayoutParams(headerCharSize);
        lineTopCenterDig06.setLayoutParams(headerCharSize);
        lineTopCenterDig07.setLayoutParams(headerCharSize);
        lineTopCenterDig08.setLayoutParams(headerCharSize);
        lineTopCenterDig09.setLayoutParams(headerCharSize);
        lineTopCenterDig10.setLayoutParams(headerCharSize);
        // Left column, line 1 (small)
        slk1TitIzqLayout.setPadding(Math.round(panelWidth * 160f / 800f),
                Math.round(panelHeight * 90f / 1172f),
                0,
                0);
        // Small cells are 15 x 20 units and each one is rounded on its own. At width 1200 a cell
        // is 23 px (22.5 rounded up), so twelve cells span 276 px instead of 270.
        ViewGroup.LayoutParams slk1TitIzqCellSize = slk1TitIzqDig01.getLayoutParams();
        slk1TitIzqCellSize.width = Math.round(panelWidth * 15f / 800f);
        slk1TitIzqCellSize.height = Math.round(panelHeight * 20f / 1172f);
        slk1TitIzqDig01.setLayoutParams(slk1TitIzqCellSize);
        slk1TitIzqDig02.setLayoutParams(slk1TitIzqCellSize);
        slk1TitIzqDig03.setLayoutParams(slk1TitIzqCellSize);
        slk1TitIzqDig04.setLayoutParams(slk1TitIzqCellSize);
        slk1TitIzqDig05.setLayoutParams(slk1TitIzqCellSize);
        slk1TitIzqDig06.setLayoutParams(slk1TitIzqCellSize);
        slk1TitIzqDig07.setLayoutParams(slk1TitIzqCellSize);
        slk1TitIzqDig08.setLayoutParams(slk1TitIzqCellSize);
        slk1TitIzqDig09.setLayoutParams(slk1TitIzqCellSize);
        // slk1TitIzqDig10 and slk1TitIzqDig12 are sized as small cells of line 1 and share this row's params
        // instance.
        slk1TitIzqDig10.setLayoutParams(slk1TitIzqCellSize);
        slk1TitIzqDig11.setLayoutParams(slk1TitIzqCellSize);
        slk1TitIzqDig12.setLayoutParams(slk1TitIzqCellSize);
        // Left column, line 2 (large)
        slk1DatIzqLayout.setPadding(Math.round(panelWidth * 140f / 800f),
                Math.round(panelHeight * 115f / 1172f),
                0,
                0);
        // Large cells are 20 x 27 units, and their rows start at 140 instead of the 160 used by
        // small rows. A large row spans 240 units (140 to 380) and a small row 180 (160 to 340).
        // The small row at top 90 ends at 110, before this row at 115. This row ends at 142,
        // before the next small row at 150. Taller cells or later tops would make the lines
        // overlap.
        ViewGroup.LayoutParams slk1DatIzqCellSize = slk1DatIzqDig01.getLayoutParams();
        slk1DatIzqCellSize.width = Math.round(panelWidth * 20f / 800f);
        slk1DatIzqCellSize.height = Math.round(panelHeight * 27f / 1172f);
        slk1DatIzqDig01.setLayoutParams(slk1DatIzqCellSize);
        slk1DatIzqDig02.setLayoutParams(slk1DatIzqCellSize);
        slk1DatIzqDig03.setLayoutParams(slk1DatIzqCellSize);
        slk1DatIzqDig04.setLayoutParams(slk1DatIzqCellSize);
        slk1DatIzqDig05.setLayoutParams(slk1DatIzqCellSize);
        // slk1DatIzqDig06 is sized as a large cell of line 2 and shares this row's params instance.
        slk1DatIzqDig06.setLayoutParams(slk1DatIzqCellSize);
        slk1DatIzqDig07.setLayoutParams(slk1DatIzqCellSize);
        slk1DatIzqDig08.setLayoutParams(slk1DatIzqCellSize);
        slk1DatIzqDig09.setLayoutParams(slk1DatIzqCellSize);
        slk1DatIzqDig10.setLayoutParams(slk1DatIzqCellSize);
        slk1DatIzqDig11.setLayoutParams(slk1DatIzqCellSize);
        slk1DatIzqDig12.setLayoutParams(slk1DatIzqCellSize);
        // Left column, line 3 (small)
        slk2TitIzqLayout.setPadding(Math.round(panelWidth * 160f / 800f),
                Math.round(panelHeight * 150f / 1172f),
                0,
                0);
        ViewGroup.LayoutParams slk2TitIzqCellSize = slk2TitIzqDig01.getLayoutParams();
        slk2TitIzqCellSize.width = Math.round(panelWidth * 15f / 800f);
        slk2TitIzqCellSize.height = Math.round(panelHeight * 20f / 1172f);
        slk2TitIzqDig01.setLayoutParams(slk2TitIzqCellSize);
        slk2TitIzqDig02.setLayoutParams(slk2TitIzqCellSize);
        slk2TitIzqDig03.setLayoutParams(slk2TitIzqCellSize);
        slk2TitIzqDig04.setLayoutParams(slk2TitIzqCellSize);
        slk2TitIzqDig05.setLayoutParams(slk2TitIzqCellSize);
        slk2TitIzqDig06.setLayoutParams(slk2TitIzqCellSize);
        slk2TitIzqDig07.setLayoutParams(slk2TitIzqCellSize);
        slk2TitIzqDig08.setLayoutParams(slk2TitIzqCellSize);
        slk2TitIzqDig09.setLayoutParams(slk2TitIzqCellSize);
        slk2TitIzqDig10.setLayoutParams(slk2TitIzqCellSize);
        slk2TitIzqDig11.setLayoutParams(slk2TitIzqCellSize);
        slk2TitIzqDig12.setLayoutParams(slk2TitIzqCellSize);
        // Left column, line 4 (large)
        slk2DatIzqLayout.setPadding(Math.round(panelWidth * 140f / 800f),
                Math.round(panelHeight * 175f / 1172f),
                0,
                0);
        ViewGroup.LayoutParams slk2DatIzqCellSize = slk2DatIzqDig01.getLayoutParams();
        slk2DatIzqCellSize.width = Math.round(panelWidth * 20f / 800f);
        slk2DatIzqCellSize.height = Math.round(panelHeight * 27f / 1172f);
        slk2DatIzqDig01.setLayoutParams(slk2DatIzqCellSize);
        slk2DatIzqDig02.setLayoutParams(slk2DatIzqCellSize);
        slk2DatIzqDig03.setLayoutParams(slk2DatIzqCellSize);
        slk2DatIzqDig04.setLayoutParams(slk2DatIzqCellSize);
        slk2DatIzqDig05.setLayoutParams(slk2DatIzqCellSize);
        slk2DatIzqDig06.setLayoutParams(slk2DatIzqCellSize);
        slk2DatIzqDig07.setLayoutParams(slk2DatIzqCellSize);
        slk2DatIzqDig08.setLayoutParams(slk2DatIzqCellSize);
        slk2DatIzqDig09.setLayoutParams(slk2DatIzqCellSize);
        slk2DatIzqDig10.setLayoutParams(slk2DatIzqCellSize);
        slk2DatIzqDig11.setLayoutParams(slk2DatIzqCellSize);
        slk2DatIzqDig12.setLayoutParams(slk2DatIzqCellSize);
        // Left column, line 5 (small)
        slk3TitIzqLayout.setPadding(Math.round(panelWidth * 160f / 800f),
                Math.round(panelHeight * 210f / 1172f),
                0,
                0);
        ViewGroup.LayoutParams slk3TitIzqCellSize = slk3TitIzqDig01.getLayoutParams();
        slk3TitIzqCellSize.width = Math.round(panelWidth * 15f / 800f);
        slk3TitIzqCellSize.height = Math.round(panelHeight * 20f / 1172f);
        slk3TitIzqDig01.setLayoutParams(slk3TitIzqCellSize);
        slk3TitIzqDig02.setLayoutParams(slk3TitIzqCellSize);
        slk3TitIzqDig03.setLayoutParams(slk3TitIzqCellSize);
        slk3TitIzqDig04.setLayoutParams(slk3TitIzqCellSize);
        slk3TitIzqDig05.setLayoutParams(slk3TitIzqCellSize);
        slk3TitIzqDig06.setLayoutParams(slk3TitIzqCellSize);
        slk3TitIzqDig07.setLayoutParams(slk3TitIzqCellSize);
        slk3TitIzqDig08.setLayoutParams(slk3TitIzqCellSize);
        slk3TitIzqDig09.setLayoutParams(slk3TitIzqCellSize);
        slk3TitIzqDig10.setLayoutParams(slk3TitIzqCellSize);
        slk3TitIzqDig11.setLayoutParams(slk3TitIzqCellSize);
        slk3TitIzqDig12.setLayoutParams(slk3TitIzqCellSize);
        // Left column, line 6 (large)
        slk3DatIzqLayout.setPadding(Math.round(panelWidth * 140f / 800f),
                Math.round(panelHeight * 235f / 1172f),
                0,
                0);
        ViewGroup.LayoutParams slk3DatIzqCellSize = slk3DatIzqDig01.getLayoutParams();
        slk3DatIzqCellSize.width = Math.round(panelWidth * 20f / 800f);
        slk3DatIzqCellSize.height = Math.round(panelHeight * 27f / 1172f);
        slk3DatIzqDig01.setLayoutParams(slk3DatIzqCellSize);
        slk3DatIzqDig02.setLayoutParams(slk3DatIzqCellSize);
        slk3DatIzqDig03.setLayoutParams(slk3DatIzqCellSize);
        slk3DatIzqDig04.setLayoutParams(slk3DatIzqCellSize);
        slk3DatIzqDig05.setLayoutParams(slk3DatIzqCellSize);
        slk3DatIzqDig06.setLayoutParams(slk3DatIzqCellSize);
        slk3DatIzqDig07.setLayoutParams(slk3DatIzqCellSize);
        slk3DatIzqDig08.setLayoutParams(slk3DatIzqCellSize);
        slk3DatIzqDig09.setLayoutParams(slk3DatIzqCellSize);
        slk3DatIzqDig10.setLayoutParams(slk3DatIzqCellSize);
        slk3DatIzqDig11.setLayoutParams(slk3DatIzqCellSize);
        slk3DatIzqDig12.setLayoutParams(slk3DatIzqCellSize);
        // Left column, line 7 (small)
        slk4TitIzqLayout.setPadding(Math.round(panelWidth * 160f / 800f),
                Math.round(panelHeight * 270f / 1172f),
                0,
                0);
        ViewGroup.LayoutParams slk4TitIzqCellSize = slk4TitIzqDig01.getLayoutParams();
        slk4TitIzqCellSize.width = Math.round(panelWidth * 15f / 800f);
        slk4TitIzqCellSize.height = Math.round(panelHeight * 20f / 1172f);
        slk4TitIzqDig01.setLayoutParams(slk4TitIzqCellSize);
        slk4TitIzqDig02.setLayoutParams(slk4TitIzqCellSize);
        slk4TitIzqDig03.setLayoutParams(slk4TitIzqCellSize);
        slk4TitIzqDig04.setLayoutParams(slk4TitIzqCellSize);
        slk4TitIzqDig05.setLayoutParams(slk4TitIzqCellSize);
        slk4TitIzqDig06.setLayoutParams(slk4TitIzqCellSize);
        slk4TitIzqDig07.setLayoutParams(slk4TitIzqCellSize);
        slk4TitIzqDig08.setLayoutParams(slk4TitIzqCellSize);
        slk4TitIzqDig09.setLayoutParams(slk4TitIzqCellSize);
        slk4TitIzqDig10.setLayoutParams(slk4TitIzqCellSize);
        slk4TitIzqDig11.setLayoutParams(slk4TitIzqCellSize);
        slk4TitIzqDig12.setLayoutParams(slk4TitIzqCellSize);
        // Left column, line 8 (large)
        slk4DatIzqLayout.setPadding(Math.round(panelWidth * 140f / 800f),
                Math.round(panelHeight * 295f / 1172f),
                0,
                0);
        ViewGroup.LayoutParams slk4DatIzqCellSize = slk4DatIzqDig01.getLayoutParams();
        slk4DatIzqCellSize.width = Math.round(panelWidth * 20f / 800f);
        slk4DatIzqCellSize.height = Math.round(panelHeight * 27f / 1172f);
        slk4DatIzqDig01.setLayoutParams(slk4DatIzqCellSize);
        slk4DatIzqDig02.setLayoutParams(slk4DatIzqCellSize);
        slk4DatIzqDig03.setLayoutParams(slk4DatIzqCellSize);
        slk4DatIzqDig04.setLayoutParams(slk4DatIzqCellSize);
        slk4DatIzqDig05.setLayoutParams(slk4DatIzqCellSize);
        slk4DatIzqDig06.setLayoutParams(slk4DatIzqCellSize);
        slk4DatIzqDig07.setLayoutParams(slk4DatIzqCellSize);
        slk4DatIzqDig08.setLayoutParams(slk4DatIzqCellSize);
        slk4DatIzqDig09.setLayoutParams(slk4DatIzqCellSize);
        slk4DatIzqDig10.setLayoutParams(slk4DatIzqCellSize);
        slk4DatIzqDig11.setLayoutParams(slk4DatIzqCellSize);
        slk4DatIzqDig12.setLayoutParams(slk4DatIzqCellSize);
        // Left column, line 9 (small)
        slk5TitIzqLayout.setPadding(Math.round(panelWidth * 160f / 800f),
                Math.round(panelHeight * 330f / 1172f),
                0,
                0);
        ViewGroup.LayoutParams slk5TitIzqCellSize = slk5TitIzqDig01.getLayoutParams();
        slk5TitIzqCellSize.width = Math.round(panelWidth * 15f / 800f);
        slk5TitIzqCellSize.height = Math.round(panelHeight * 20f / 1172f);
        slk5TitIzqDig01.setLayoutParams(slk5TitIzqCellSize);
        slk5TitIzqDig02.setLayoutParams(slk5TitIzqCellSize);
        slk5TitIzqDig03.setLayoutParams(slk5TitIzqCellSize);
        slk5TitIzqDig04.setLayoutParams(slk5TitIzqCellSize);
        slk5TitIzqDig05.setLayoutParams(slk5TitIzqCellSize);
        slk5TitIzqDig06.setLayoutParams(slk5TitIzqCellSize);
        slk5TitIzqDig07.setLayoutParams(slk5TitIzqCellSize);
        slk5TitIzqDig08.setLayoutParams(slk5TitIzqCellSize);
        // slk5TitIzqDig09 fills position nine of this small row and shares its params instance.
        slk5TitIzqDig09.setLayoutParams(slk5TitIzqCellSize);
        slk5TitIzqDig10.setLayoutParams(slk5TitIzqCellSize);
        slk5TitIzqDig11.setLayoutParams(slk5TitIzqCellSize);
        slk5TitIzqDig12.setLayoutParams(slk5TitIzqCellSize);
        // Left column, line 10 (large)
        slk5DatIzqLayout.setPadding(Math.round(panelWidth * 140f / 800f),
                Math.round(panelHeight * 355f / 1172f),
                0,
                0);
        ViewGroup.LayoutParams slk5DatIzqCellSize = slk5DatIzqDig01.getLayoutParams();
        slk5DatIzqCellSize.width = Math.round(panelWidth * 20f / 800f);
        slk5DatIzqCellSize.height = Math.round(panelHeight * 27f / 1172f);
        slk5DatIzqDig01.setLayoutParams(slk5DatIzqCellSize);
        slk5DatIzqDig02.setLayoutParams(slk5DatIzqCellSize);
        slk5DatIzqDig03.setLayoutParams(slk5DatIzqCellSize);
        slk5DatIzqDig04.setLayoutParams(slk5DatIzqCellSize);
        slk5DatIzqDig05.setLayoutParams(slk5DatIzqCellSize);
        slk5DatIzqDig06.setLayoutParams(slk5DatIzqCellSize);
        slk5DatIzqDig07.setLayoutParams(slk5DatIzqCellSize);
        slk5DatIzqDig08.setLayoutParams(slk5DatIzqCellSize);
        slk5DatIzqDig09.setLayoutParams(slk5DatIzqCellSize);
        slk5DatIzqDig10.setLayoutParams(slk5DatIzqCellSize);
        slk5DatIzqDig11.setLayoutParams(slk5DatIzqCellSize);
        slk5DatIzqDig12.setLayoutParams(slk5DatIzqCellSize);
        // Left column, line 11 (large)
        slk6DatIzqLayout.setPadding(Math.round(panelWidth * 140f / 800f),
                Math.round(panelHeight * 415f / 1172f),
                0,
                0);
        // Large lines continue the 60-unit step (115 up to 355) to 415. No small line sits between
        // 355 and 415, unlike the earlier pairs.
        ViewGroup.LayoutParams slk6DatIzqCellSize = slk6DatIzqDig01.getLayoutParams();
        slk6DatIzqCellSize.width = Math.round(panelWidth * 20f / 800f);
        slk6DatIzqCellSize.height = Math.round(panelHeight * 27f / 1172f);
        slk6DatIzqDig01.setLayoutParams(slk6DatIzqCellSize);
        slk6DatIzqDig02.setLayoutParams(slk6DatIzqCellSize);
        slk6DatIzqDig03.setLayoutParams(slk6DatIzqCellSize);
        slk6DatIzqDig04.setLayoutParams(slk6DatIzqCellSize);
        slk6DatIzqDig05.setLayoutParams(slk6DatIzqCellSize);
        slk6DatIzqDig06.setLayoutParams(slk6DatIzqCellSize);
        slk6DatIzqDig07.setLayoutParams(slk6DatIzqCellSize);
        slk6DatIzqDig08.setLayoutParams(slk6DatIzqCellSize);
        slk6DatIzqDig09.setLayoutParams(slk6DatIzqCellSize);
        slk6DatIzqDig10.setLayoutParams(slk6DatIzqCellSize);
        slk6DatIzqDig11.setLayoutParams(slk6DatIzqCellSize);
        slk6DatIzqDig12.setLayoutParams(slk6DatIzqCellSize);
        // Right column, line 1 (small)
        slk1TitDerLayout.setPadding(Math.round(panelWidth * 460f / 800f),
                Math.round(panelHeight * 90f / 1172f),
                0,
                0);
        // The right small rows start at 460 and span 180 units, to 640. That leaves 25 units
        // before the right side keys at 665.
        ViewGroup.LayoutParams slk1TitDerCellSize = slk1TitDerDig01.getLayoutParams();
        slk1TitDerCellSize.width = Math.round(panelWidth * 15f / 800f);
        slk1TitDerCellSize.height = Math.round(panelHeight * 20f / 1172f);
        slk1TitDerDig01.setLayoutParams(slk1TitDerCellSize);
        slk1TitDerDig02.setLayoutParams(slk1TitDerCellSize);
        slk1TitDerDig03.setLayoutParams(slk1TitDerCellSize);
        slk1TitDerDig04.setLayoutParams(slk1TitDerCellSize);
        slk1TitDerDig05.setLayoutParams(slk1TitDerCellSize);
        slk1TitDerDig06.setLayoutParams(slk1TitDerCellSize);
        slk1TitDerDig07.setLayoutParams(slk1TitDerCellSize);
        slk1TitDerDig08.setLayoutParams(slk1TitDerCellSize);
        slk1TitDerDig09.setLayoutParams(slk1TitDerCellSize);
        slk1TitDerDig10.setLayoutParams(slk1TitDerCellSize);
        slk1TitDerDig11.setLayoutParams(slk1TitDerCellSize);
        slk1TitDerDig12.setLayoutParams(slk1TitDerCellSize);
        // Right column, line 2 (large)
        slk1DatDerLayout.setPadding(Math.round(panelWidth * 415f / 800f),
                Math.round(panelHeight * 115f / 1172f),
                0,
                0);
        // Right large rows start at 415, 45 units left of the right small rows. This mirrors the
        // 20-unit offset on the left, but wider.
        ViewGroup.LayoutParams slk1DatDerCellSize = slk1DatDerDig01.getLayoutParams();
        slk1DatDerCellSize.width = Math.round(panelWidth * 20f / 800f);
        slk1DatDerCellSize.height = Math.round(panelHeight * 27f / 1172f);
        slk1DatDerDig01.setLayoutParams(slk1DatDerCellSize);
        slk1DatDerDig02.setLayoutParams(slk1DatDerCellSize);
        slk1DatDerDig03.setLayoutParams(slk1DatDerCellSize);
        slk1DatDerDig04.setLayoutParams(slk1DatDerCellSize);
        slk1DatDerDig05.setLayoutParams(slk1DatDerCellSize);
        slk1DatDerDig06.setLayoutParams(slk1DatDerCellSize);
        slk1DatDerDig07.setLayoutParams(slk1DatDerCellSize);
        slk1DatDerDig08.setLayoutParams(slk1DatDerCellSize);
        slk1DatDerDig09.setLayoutParams(slk1DatDerCellSize);
        // slk1DatDerDig10 and slk1DatDerDig12 sit in the route row and take the large 20 x 27 cell size with
        // it.
        slk1DatDerDig10.setLayoutParams(slk1DatDerCellSize);
        slk1DatDerDig11.setLayoutParams(slk1DatDerCellSize);
        slk1DatDerDig12.setLayoutParams(slk1DatDerCellSize);
        // Right column, line 3 (small)
        slk2TitDerLayout.setPadding(Math.round(panelWidth * 460f / 800f),
                Math.round(panelHeight * 150f / 1172f),
                0,
                0);
        ViewGroup.LayoutParams slk2TitDerCellSize = slk2TitDerDig01.getLayoutParams();
        slk2TitDerCellSize.width = Math.round(panelWidth * 15f / 800f);
        slk2TitDerCellSize.height = Math.round(panelHeight * 20f / 1172f);
        slk2TitDerDig01.setLayoutParams(slk2TitDerCellSize);
        slk2TitDerDig02.setLayoutParams(slk2TitDerCellSize);
        // slk2TitDerDig03 is sized as a small cell of right line 3 and shares this row's params instance.
        slk2TitDerDig03.setLayoutParams(slk2TitDerCellSize);
        slk2TitDerDig04.setLayoutParams(slk2TitDerCellSize);
        slk2TitDerDig05.setLayoutParams(slk2TitDerCellSize);
        slk2TitDerDig06.setLayoutParams(slk2TitDerCellSize);
        slk2TitDerDig07.setLayoutParams(slk2TitDerCellSize);
        slk2TitDerDig08.setLayoutParams(slk2TitDerCellSize);
        slk2TitDerDig09.setLayoutParams(slk2TitDerCellSize);
        slk2TitDerDig10.setLayoutParams(slk2TitDerCellSize);
        slk2TitDerDig11.setLayoutParams(slk2TitDerCellSize);
        slk2TitDerDig12.setLayoutParams(slk2TitDerCellSize);
        // Right column, line 4 (large)
        slk2DatDerLayout.setPadding(Math.round(panelWidth * 415f / 800f),
                Math.round(panelHeight * 175f / 1172f),
                0,
                0);
        ViewGroup.LayoutParams slk2DatDerCellSize = slk2DatDerDig01.getLayoutParams();
        slk2DatDerCellSize.width = Math.round(panelWidth * 20f / 800f);
        slk2DatDerCellSize.height = Math.round(panelHeight * 27f / 1172f);
        slk2DatDerDig01.setLayoutParams(slk2DatDerCellSize);
        slk2DatDerDig02.setLayoutParams(slk2DatDerCellSize);
        slk2DatDerDig03.setLayoutParams(slk2DatDerCellSize);
        slk2DatDerDig04.setLayoutParams(slk2DatDerCellSize);
        slk2DatDerDig05.setLayoutParams(slk2DatDerCellSize);
        slk2DatDerDig06.setLayoutParams(slk2DatDerCellSize);
        slk2DatDerDig07.setLayoutParams(slk2DatDerCellSize);
        slk2DatDerDig08.setLayoutParams(slk2DatDerCellSize);
        slk2DatDerDig09.setLayoutParams(slk2DatDerCellSize);
        slk2DatDerDig10.setLayoutParams(slk2DatDerCellSize);
        slk2DatDerDig11.setLayoutParams(slk2DatDerCellSize);
        slk2DatDerDig12.setLayoutParams(slk2DatDerCellSize);
        // Right column, line 5 (small)
        slk3TitDerLayout.setPadding(Math.round(panelWidth * 460f / 800f),
                Math.round(panelHeight * 210f / 1172f),
                0,
                0);
        ViewGroup.LayoutParams slk3TitDerCellSize = slk3TitDerDig01.getLayoutParams();
        slk3TitDerCellSize.width = Math.round(panelWidth * 15f / 800f);
        slk3TitDerCellSize.height = Math.round(panelHeight * 20f / 1172f);
        slk3TitDerDig01.setLayoutParams(slk3TitDerCellSize);
        slk3TitDerDig02.setLayoutParams(slk3TitDerCellSize);
        slk3TitDerDig03.setLayoutParams(slk3TitDerCellSize);
        slk3TitDerDig04.setLayoutParams(slk3TitDerCellSize);
        slk3TitDerDig05.setLayoutParams(slk3TitDerCellSize);
        slk3TitDerDig06.setLayoutParams(slk3TitDerCellSize);
        slk3TitDerDig07.setLayoutParams(slk3TitDerCellSize);
        slk3TitDerDig08.setLayoutParams(slk3TitDerCellSize);
        slk3TitDerDig09.setLayoutParams(slk3TitDerCellSize);
        slk3TitDerDig10.setLayoutParams(slk3TitDerCellSize);
        slk3TitDerDig11.setLayoutParams(slk3TitDerCellSize);
        slk3TitDerDig12.setLayoutParams(slk3TitDerCellSize);
        // Right column, line 6 (large)
        slk3DatDerLayout.setPadding(Math.round(panelWidth * 415f / 800f),
                Math.round(panelHeight * 235f / 1172f),
                0,
                0);
        ViewGroup.LayoutParams slk3DatDerCellSize = slk3DatDerDig01.getLayoutParams();
        slk3DatDerCellSize.width = Math.round(panelWidth * 20f / 800f);
        slk3DatDerCellSize.height = Math.round(panelHeight * 27f / 1172f);
        slk3DatDerDig01.setLayoutParams(slk3DatDerCellSize);
        slk3DatDerDig02.setLayoutParams(slk3DatDerCellSize);
        slk3DatDerDig03.setLayoutParams(slk3DatDerCellSize);
        slk3DatDerDig04.setLayoutParams(slk3DatDerCellSize);
        // slk3DatDerDig05 fills position five of this large row and shares its params instance.
        slk3DatDerDig05.setLayoutParams(slk3DatDerCellSize);
        slk3DatDerDig06.setLayoutParams(slk3DatDerCellSize);
        slk3DatDerDig07.setLayoutParams(slk3DatDerCellSize);
        slk3DatDerDig08.setLayoutParams(slk3DatDerCellSize);
        slk3DatDerDig09.setLayoutParams(slk3DatDerCellSize);
        slk3DatDerDig10.setLayoutParams(slk3DatDerCellSize);
        slk3DatDerDig11.setLayoutParams(slk3DatDerCellSize);
        slk3DatDerDig12.setLayoutParams(slk3DatDerCellSize);
        // Right column, line 7 (small)
        slk4TitDerLayout.setPadding(Math.round(panelWidth * 460f / 800f),
                Math.round(panelHeight * 270f / 1172f),
                0,
                0);
        ViewGroup.LayoutParams slk4TitDerCellSize = slk4TitDerDig01.getLayoutParams();
        slk4TitDerCellSize.width = Math.round(panelWidth * 15f / 800f);
        slk4TitDerCellSize.height = Math.round(panelHeight * 20f / 1172f);
        slk4TitDerDig01.setLayoutParams(slk4TitDerCellSize);
        slk4TitDerDig02.setLayoutParams(slk4TitDerCellSize);
        slk4TitDerDig03.setLayoutParams(slk4TitDerCellSize);
        slk4TitDerDig04.setLayoutParams(slk4TitDerCellSize);
        slk4TitDerDig05.setLayoutParams(slk4TitDerCellSize);
        slk4TitDerDig06.setLayoutParams(slk4TitDerCellSize);
        slk4TitDerDig07.setLayoutParams(slk4TitDerCellSize);
        // These five cells take the small size here, even though their names differ from the seven
        // before them. They share this row's params object.
        slk4TitDerDig08.setLayoutParams(slk4TitDerCellSize);
        slk4TitDerDig09.setLayoutParams(slk4TitDerCellSize);
        slk4TitDerDig10.setLayoutParams(slk4TitDerCellSize);
        slk4TitDerDig11.setLayoutParams(slk4TitDerCellSize);
        slk4TitDerDig12.setLayoutParams(slk4TitDerCellSize);
        // Right column, line 8 (large)
        slk4DatDerLayout.setPadding(Math.round(panelWidth * 415f / 800f),
                Math.round(panelHeight * 295f / 1172f),
                0,
                0);
        ViewGroup.LayoutParams slk4DatDerCellSize = slk4DatDerDig01.getLayoutParams();
        slk4DatDerCellSize.width = Math.round(panelWidth * 20f / 800f);
        slk4DatDerCellSize.height = Math.round(panelHeight * 27f / 1172f);
        slk4DatDerDig01.setLayoutParams(slk4DatDerCellSize);
        slk4DatDerDig02.setLayoutParams(slk4DatDerCellSize);
        slk4DatDerDig03.setLayoutParams(slk4DatDerCellSize);
        slk4DatDerDig04.setLayoutParams(slk4DatDerCellSize);
        slk4DatDerDig05.setLayoutParams(slk4DatDerCellSize);
        slk4DatDerDig06.setLayoutParams(slk4DatDerCellSize);
        slk4DatDerDig07.setLayoutParams(slk4DatDerCellSize);
        slk4DatDerDig08.setLayoutParams(slk4DatDerCellSize);
        slk4DatDerDig09.setLayoutParams(slk4DatDerCellSize);
        slk4DatDerDig10.setLayoutParams(slk4DatDerCellSize);
        slk4DatDerDig11.setLayoutParams(slk4DatDerCellSize);
        slk4DatDerDig12.setLayoutParams(slk4DatDerCellSize);
        // Right column, line 9 (small)
        slk5TitDerLayout.setPadding(Math.round(panelWidth * 460f / 800f),
                Math.round(panelHeight * 330f / 1172f),
                0,
                0);
        ViewGroup.LayoutParams slk5TitDerCellSize = slk5TitDerDig01.getLayoutParams();
        slk5TitDerCellSize.width = Math.round(panelWidth * 15f / 800f);
        slk5TitDerCellSize.height = Math.round(panelHeight * 20f / 1172f);
        slk5TitDerDig01.setLayoutParams(slk5TitDerCellSize);
        slk5TitDerDig02.setLayoutParams(slk5TitDerCellSize);
        slk5TitDerDig03.setLayoutParams(slk5TitDerCellSize);
        slk5TitDerDig04.setLayoutParams(slk5TitDerCellSize);
        slk5TitDerDig05.setLayoutParams(slk5TitDerCellSize);
        slk5TitDerDig06.setLayoutParams(slk5TitDerCellSize);
        slk5TitDerDig07.setLayoutParams(slk5TitDerCellSize);
        slk5TitDerDig08.setLayoutParams(slk5TitDerCellSize);
        slk5TitDerDig09.setLayoutParams(slk5TitDerCellSize);
        slk5TitDerDig10.setLayoutParams(slk5TitDerCellSize);
        slk5TitDerDig11.setLayoutParams(slk5TitDerCellSize);
        slk5TitDerDig12.setLayoutParams(slk5TitDerCellSize);
        // Right column, line 10 (large)
        slk5DatDerLayout.setPadding(Math.round(panelWidth * 415f / 800f),
                Math.round(panelHeight * 355f / 1172f),
                0,
                0);
        ViewGroup.LayoutParams slk5DatDerCellSize = slk5DatDerDig01.getLayoutParams();
        slk5DatDerCellSize.width = Math.round(panelWidth * 20f / 800f);
        slk5DatDerCellSize.height = Math.round(panelHeight * 27f / 1172f);
        slk5DatDerDig01.setLayoutParams(slk5DatDerCellSize);
        slk5DatDerDig02.setLayoutParams(slk5DatDerCellSize);
        slk5DatDerDig03.setLayoutParams(slk5DatDerCellSize);
        slk5DatDerDig04.setLayoutParams(slk5DatDerCellSize);
        slk5DatDerDig05.setLayoutParams(slk5DatDerCellSize);
        slk5DatDerDig06.setLayoutParams(slk5DatDerCellSize);
        slk5DatDerDig07.setLayoutParams(slk5DatDerCellSize);
        slk5DatDerDig08.setLayoutParams(slk5DatDerCellSize);
        slk5DatDerDig09.setLayoutParams(slk5DatDerCellSize);
        // These three views join the line 10 cells and take the same large size from the shared
        // params.
        slk5DatDerDig10.setLayoutParams(slk5DatDerCellSize);
        slk5DatDerDig11.setLayoutParams(slk5DatDerCellSize);
        slk5DatDerDig12.setLayoutParams(slk5DatDerCellSize);
        // Right column, line 11 (large)
        slk6DatDerLayout.setPadding(Math.round(panelWidth * 415f / 800f),
                Math.round(panelHeight * 415f / 1172f),
                0,
                0);
        ViewGroup.LayoutParams slk6DatDerCellSize = slk6DatDerDig01.getLayoutParams();
        slk6DatDerCellSize.width = Math.round(panelWidth * 20f / 800f);
        slk6DatDerCellSize.height = Math.round(panelHeight * 27f / 1172f);
        slk6DatDerDig01.setLayoutParams(slk6DatDerCellSize);
        slk6DatDerDig02.setLayoutParams(slk6DatDerCellSize);
        slk6DatDerDig03.setLayoutParams(slk6DatDerCellSize);
        slk6DatDerDig04.setLayoutParams(slk6DatDerCellSize);
        slk6DatDerDig05.setLayoutParams(slk6DatDerCellSize);
        slk6DatDerDig06.setLayoutParams(slk6DatDerCellSize);
        slk6DatDerDig07.setLayoutParams(slk6DatDerCellSize);
        slk6DatDerDig08.setLayoutParams(slk6DatDerCellSize);
        slk6DatDerDig09.setLayoutParams(slk6DatDerCellSize);
        slk6DatDerDig10.setLayoutParams(slk6DatDerCellSize);
        slk6DatDerDig11.setLayoutParams(slk6DatDerCellSize);
        slk6DatDerDig12.setLayoutParams(slk6DatDerCellSize);
        // Input line
        scratchPadLayout.setPadding(Math.round(panelWidth * 160f / 800f),
                Math.round(panelHeight * 459f / 1172f),
                0,
                0);
        // Input cells are 23 x 31 units, larger than both text sizes. Twelve of them span 276
        // units from 160, ending at 436.
        ViewGroup.LayoutParams scratchPadCellSize = scratchPadDig01.getLayoutParams();
        scratchPadCellSize.width = Math.round(panelWidth * 23f / 800f);
        scratchPadCellSize.height = Math.round(panelHeight * 31f / 1172f);
        scratchPadDig01.setLayoutParams(scratchPadCellSize);
        scratchPadDig02.setLayoutParams(scratchPadCellSize);
        scratchPadDig03.setLayoutParams(scratchPadCellSize);
        scratchPadDig04.setLayoutParams(scratchPadCellSize);
        scratchPadDig05.setLayoutParams(scratchPadCellSize);
        scratchPadDig06.setLayoutParams(scratchPadCellSize);
        scratchPadDig07.setLayoutParams(scratchPadCellSize);
        scratchPadDig08.setLayoutParams(scratchPadCellSize);
        scratchPadDig09.setLayoutParams(scratchPadCellSize);
        scratchPadDig10.setLayoutParams(scratchPadCellSize);
        scratchPadDig11.setLayoutParams(scratchPadCellSize);
        scratchPadDig12.setLayoutParams(scratchPadCellSize);
        // Wide key row 1
        int wideRow1Top = Math.round(panelHeight * 520f / 1172f);
        // The wide rows start at x 0. Five 90-unit keys span 450 of the 800 units.
        tecPag01Layout.setPadding(0, wideRow1Top, 0, 0);
        // The wide keys share the keypad height of 56 units but are 90 units wide instead of 57.
        ViewGroup.LayoutParams wideRow1KeySize = teclaStatus.getLayoutParams();
        wideRow1KeySize.width = Math.round(panelWidth * 90f / 800f);
        wideRow1KeySize.height = Math.round(panelHeight * 56f / 1172f);
        teclaStatus.setLayoutParams(wideRow1KeySize);
        teclaFpln.setLayoutParams(wideRow1KeySize);
        teclaDepArr.setLayoutParams(wideRow1KeySize);
        teclaLegs.setLayoutParams(wideRow1KeySize);
        teclaExec.setLayoutParams(wideRow1KeySize);
        // Wide key row 2
        int wideRow2Top = Math.round(panelHeight * 590f / 1172f);
        // Wide row 2 sits at the same top as keypad line 1 (590), and wide row 3 at the same top
        // as keypad line 2 (660). Move them in pairs, or the wide keys and keypad keys stop lining
        // up.
        tecPag02Layout.setPadding(0, wideRow2Top, 0, 0);
        ViewGroup.LayoutParams wideRow2KeySize = teclaLoad.getLayoutParams();
        wideRow2KeySize.width = Math.round(panelWidth * 90f / 800f);
        wideRow2KeySize.height = Math.round(panelHeight * 56f / 1172f);
        teclaLoad.setLayoutParams(wideRow2KeySize);
        teclaSave.setLayoutParams(wideRow2KeySize);
        // Wide key row 3
        int wideRow3Top = Math.round(panelHeight * 660f / 1172f);
        tecPag03Layout.setPadding(0, wideRow3Top, 0, 0);
        ViewGroup.LayoutParams wideRow3KeySize = teclaImport.getLayoutParams();
        wideRow3KeySize.width = Math.round(panelWidth * 90f / 800f);
        wideRow3KeySize.height = Math.round(panelHeight * 56f / 1172f);
        teclaImport.setLayoutParams(wideRow3KeySize);
        teclaPrint.setLayoutParams(wideRow3KeySize);
        // Keypad lines 1 - 6
        int keypadLine1Top = Math.round(panelHeight * 590f / 1172f);
        // Keypad lines step 70 units with 56-unit keys, leaving 14 units between lines. Line 6 at
        // 940 ends at 996 of 1172.
        tecTec01Layout.setPadding(0, keypadLine1Top, 0, 0);
        int keypadLine2Top = Math.round(panelHeight * 660f / 1172f);
        tecTec02Layout.setPadding(0, keypadLine2Top, 0, 0);
        int keypadLine3Top = Math.round(panelHeight * 730f / 1172f);
        tecTec03Layout.setPadding(0, keypadLine3Top, 0, 0);
        int keypadLine4Top = Math.round(panelHeight * 800f / 1172f);
        tecTec04Layout.setPadding(0, keypadLine4Top, 0, 0);
        int keypadLine5Top = Math.round(panelHeight * 870f / 1172f);
        tecTec05Layout.setPadding(0, keypadLine5Top, 0, 0);
        int keypadLine6Top = Math.round(panelHeight * 940f / 1172f);
        tecTec06Layout.setPadding(0, keypadLine6Top, 0, 0);
        // Keypad keys
        ViewGroup.LayoutParams keypadKeySize = teclaA.getLayoutParams();
        // One params instance serves all 39 keypad views listed below, so every keypad key shares
        // one size. At 1200 x 1758 that is 86 x 84 px (85.5 rounded up).
        keypadKeySize.width = Math.round(panelWidth * 57f / 800f);
        keypadKeySize.height = Math.round(panelHeight * 56f / 1172f);
        teclaA.setLayoutParams(keypadKeySize);
        teclaB.setLayoutParams(keypadKeySize);
        teclaC.setLayoutParams(keypadKeySize);
        teclaD.setLayoutParams(keypadKeySize);
        teclaE.setLayoutParams(keypadKeySize);
        tecla1.setLayoutParams(keypadKeySize);
        tecla2.setLayoutParams(keypadKeySize);
        tecla3.setLayoutParams(keypadKeySize);
        teclaF.setLayoutParams(keypadKeySize);
        teclaG.setLayoutParams(keypadKeySize);
        teclaH.setLayoutParams(keypadKeySize);
        teclaI.setLayoutParams(keypadKeySize);
        teclaJ.setLayoutParams(keypadKeySize);
        tecla4.setLayoutParams(keypadKeySize);
        tecla5.setLayoutParams(keypadKeySize);
        tecla6.setLayoutParams(keypadKeySize);
        teclaK.setLayoutParams(keypadKeySize);
        teclaL.setLayoutParams(keypadKeySize);
        teclaM.setLayoutParams(keypadKeySize);
        teclaN.setLayoutParams(keypadKeySize);
        teclaO.setLayoutParams(keypadKeySize);
        tecla7.setLayoutParams(keypadKeySize);
        tecla8.setLayoutParams(keypadKeySize);
        tecla9.setLayoutParams(keypadKeySize);
        teclaP.setLayoutParams(keypadKeySize);
        teclaQ.setLayoutParams(keypadKeySize);
        // teclaR and teclaL are sized as plain keypad keys.
        teclaR.setLayoutParams(keypadKeySize);
        teclaS.setLayoutParams(keypadKeySize);
        teclaT.setLayoutParams(keypadKeySize);
        teclaU.setLayoutParams(keypadKeySize);
        teclaV.setLayoutParams(keypadKeySize);
        teclaW.setLayoutParams(keypadKeySize);
        teclaX.setLayoutParams(keypadKeySize);
        teclaY.setLayoutParams(keypadKeySize);
        tecla0.setLayoutParams(keypadKeySize);
        teclaZ.setLayoutParams(keypadKeySize);
        teclaGuion.setLayoutParams(keypadKeySize);
        teclaDel.setLayoutParams(keypadKeySize);
        teclaClr.setLayoutParams(keypadKeySize);
    }


    // Carga los tramos del plan de vuelo que siguen al tramo actual
    private void loadDirectToLegs() {

        String tramo;
        boolean comienzo;
        final SQLiteDatabase db;
        Cursor c;

        // Indicamos que hay plan
        planActive = true;

        // Ponemos los contadores a 0
        directCount = 0;
        directIndex = 0;

        // Tomamos el tramo actual como referencia
        tramo = sectionCode;
        // Stays false until the current leg is seen, so the current leg itself is never added.
        comienzo = false;

        // Vaciamos el array
        for (int i = 0; i < MAX_ITEMS; i++) {
            directNames[i] = "";
        }

        // Abrimos la base de datos
        db = DatabaseManager.getInstance().openDatabase();

        // Cargamos el plan de vuelo
        c = db.rawQuery("SELECT * FROM tFlightPlanDat WHERE flPlan = ? ORDER BY pos",
                new String[]{String.valueOf(flightPlanName)});
        // An empty plan or a current leg that is not in the plan leaves directCount at 0. If the
        // current leg appears more than once, every row after its first occurrence is added,
        // including the later repeats.
        if (c.moveToFirst()) {
            do {
                if (comienzo) {
                    directCount++;
                    // Column 1 is read by position from SELECT *, so this relies on the column
                    // order of tFlightPlanDat.
                    directNames[directCount] = c.getString(1);
                }
                if (c.getString(1).equals(tramo)) {
                    comienzo = true;
                }
                //Nos movemos al siguiente registro
            }
            while(c.moveToNext());
        }
        // The cursor and database are closed before showDirect, so showDirect works only from the
        // arrays filled here.
        c.close();

        // Cerramos la base de datos
        DatabaseManager.getInstance().close();
        directPage = 1;
        showDirect();

    }

    private void onKeyFClick(View view) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_tecla);
        // Input is capped at 12 characters to match the 12 display cells. The key sound still
        // plays when the buffer is full.
        if (inputBuffer.length() < 12) {
            inputBuffer += "F";
            updateInputDisplay();
        }
    }

    // Posición actual (latitud, longitud) y tramo actual
    private String positionOne;
    private String positionTwo;
    // Si está activo el plan se regenera desde el principio
    private boolean rebuildFromStart;

    // Teclado
    private LinearLayout slk2TitDerLayout;
    private LinearLayout slk4TitDerLayout;
    private LinearLayout slk6DatDerLayout;
    private ImageView slk1TitIzqDig08;
    private ImageView slk1TitIzqDig09;
    private ImageView slk1TitIzqDig11;
    private ImageView slk1DatIzqDig01;
    private ImageView slk1DatIzqDig02;
    private ImageView slk1DatIzqDig03;
    private ImageView slk1DatIzqDig04;
    private ImageView slk1DatIzqDig05;
    private ImageView slk1DatIzqDig07;
    private ImageView slk1DatIzqDig08;
    private ImageView slk1DatIzqDig09;
    private ImageView slk1DatIzqDig10;
    private ImageView slk1DatIzqDig11;
    private ImageView slk1DatIzqDig12;
    private ImageView slk2TitIzqDig01;
    private ImageView slk2TitIzqDig02;
    private ImageView slk2TitIzqDig03;
    private ImageView slk2TitIzqDig04;
    private ImageView slk2TitIzqDig05;
    private ImageView slk2TitIzqDig06;
    private ImageView slk2TitIzqDig07;
    private ImageView slk3DatIzqDig01;
    private ImageView slk3DatIzqDig02;
    private ImageView slk3DatIzqDig04;
    private ImageView slk3DatIzqDig05;
    private ImageView slk3DatIzqDig06;
    private ImageView slk3DatIzqDig07;
    private ImageView slk3DatIzqDig08;
    private ImageView slk3DatIzqDig09;
    private ImageView slk3DatIzqDig10;
    private ImageView slk3DatIzqDig11;
    private ImageView slk3DatIzqDig12;
    private ImageView rightLine1Cell5;
    private ImageView rightLine1Cell10;
    private ImageView rightLine1Cell12;
    private ImageView slk2TitDerDig01;
    private ImageView slk2TitDerDig02;
    private ImageView slk2TitDerDig04;
    private ImageView slk2TitDerDig05;
    private ImageView slk2TitDerDig06;
    private ImageView slk2TitDerDig07;
    private ImageView slk3DatDerDig08;
    private ImageView slk3DatDerDig09;
    private ImageView slk3DatDerDig10;
    private ImageView slk3DatDerDig11;
    private ImageView slk3DatDerDig12;
    private ImageView rightTitle4Cell1;
    private ImageView rightTitle4Cell2;
    private ImageView rightTitle4Cell3;
    private ImageView rightTitle4Cell4;
    private ImageView rightTitle4Cell5;
    private ImageView rightTitle4Cell6;
    private ImageView rightTitle4Cell7;
    private ImageView rightLine5Cell2;
    private ImageView rightLine5Cell6;
    private ImageView rightLine5Cell12;
    private ImageView rightTitle6Cell1;
    private ImageView rightTitle6Cell2;
    private ImageView rightTitle6Cell3;
    private ImageView rightTitle6Cell4;
    private ImageView rightTitle6Cell5;
    private ImageView rightTitle6Cell6;

    /**
     * The static handler is replaced on every call, so only the most recently created instance
     * receives messages.
     */
    @SuppressLint("HandlerLeak")
    private void createMessageHandler() {
        handler = new SoundPlayer.PanelHandler() {
            @Override
            public void handleMessage(Message msg) {
                // Messages without a payload are dropped before the what code is checked.
                if (msg.obj == null) {
                    return;
                }

                // what 0 carries a connection error text and what 1 carries a flight plan header.
                // Other codes are ignored.
                switch (msg.what) {
                    case 0:
                        handleConnectError(msg.obj.toString());
                        break;
                    case 1:
                        parseFlightPlanHeader(msg.obj.toString());
                        break;
                }
            }
        };
    }

    // Avisa al usuario cuando falla la conexión
    private void handleConnectError(String msg) {
        AlertDialog.Builder dialogBuilder;
        View alertLayout;
        ImageButton okBtn;
        TextView titText;
        TextView txtText;
        AlertDialog dialog;

        // Actuar según el tipo de mensaje
        if (msg.equals("CONECT_ERR")) {
            SoundPlayer.playSound(requireActivity(), R.raw.sound_error);
            RadioPanelFragment.this.connectFlagImage.setImageResource(R.drawable.btn_flag_off);
            // The connection state and the flag image are reset before the dialog is shown, so
            // they are already off while the user reads it. Polling stops with them.
            connectionState = 0;
            if (fmsThread != null) fmsThread.interrupt();
            dialogBuilder = new AlertDialog.Builder(requireActivity());
            alertLayout = requireActivity().getLayoutInflater().inflate(R.layout.dialog_aviso, null);

            titText = alertLayout.findViewById(R.id.TitDialog);
            titText.setText(getString(R.string.tituloBadIp));
            txtText = alertLayout.findViewById(R.id.TxtMensaje);
            txtText.setText(getString(R.string.errorConexion));
            okBtn = alertLayout.findViewById(R.id.BtnAceptar);
            dialogBuilder.setView(alertLayout);
            dialog = dialogBuilder.create();
            // Because the dialog cannot be cancelled, only the OK button leads out of it, through
            // onComConfirm.
            dialog.setCancelable(false);
            dialog.show();
            // Listener para boton ACEPTAR
            okBtn.setOnClickListener(view -> onComConfirm(dialog, view));
        }
    }

    /**
     * Parses a fixed-width header of exactly 38 characters. Characters 0–14 hold the latitude,
     * 16–30 the longitude and 32–36 the leg code. Characters 15, 31 and 37 are skipped. Any other
     * length leaves the previous position and leg unchanged.
     */
    private void parseFlightPlanHeader(String msg) {
        // Procesar plan de vuelo
        if (msg.length() == 38) {
            // Latitud actual
            positionOne = msg.substring(0, 15);

            // Longitud actual
            positionTwo = msg.substring(16, 31);

            // Leemos el tramo actual
            sectionCode = msg.substring(32, 37);
            // The leg code field is 5 characters wide, so shorter codes arrive padded and are
            // trimmed here before being compared in loadDirectToLegs.
            sectionCode = sectionCode.trim();
        }
    }

    /**
     * Each show row method relies on formatField returning at least 12 characters, or
     * substring(11, 12) throws. "L" and "R" choose the alignment passed to formatField. Title rows
     * use the abc_fms_azul glyph set and data rows use abc_fms_blanco.
     */
    private void showLine1Text() // Linea 1
    {
        String formattedLine;

        formattedLine = SoundPlayer.formatField(line1Text, "L");
        SoundPlayer.showCharacter(formattedLine.substring(0, 1), "abc_fms_blanco", slk1DatIzqDig01);
        SoundPlayer.showCharacter(formattedLine.substring(1, 2), "abc_fms_blanco", slk1DatIzqDig02);
        SoundPlayer.showCharacter(formattedLine.substring(2, 3), "abc_fms_blanco", slk1DatIzqDig03);
        SoundPlayer.showCharacter(formattedLine.substring(3, 4), "abc_fms_blanco", slk1DatIzqDig04);
        SoundPlayer.showCharacter(formattedLine.substring(4, 5), "abc_fms_blanco", slk1DatIzqDig05);
        SoundPlayer.showCharacter(formattedLine.substring(5, 6), "abc_fms_blanco", slk1DatIzqDig06);
        SoundPlayer.showCharacter(formattedLine.substring(6, 7), "abc_fms_blanco", slk1DatIzqDig07);
        SoundPlayer.showCharacter(formattedLine.substring(7, 8), "abc_fms_blanco", slk1DatIzqDig08);
        SoundPlayer.showCharacter(formattedLine.substring(8, 9), "abc_fms_blanco", slk1DatIzqDig09);
        SoundPlayer.showCharacter(formattedLine.substring(9, 10), "abc_fms_blanco", slk1DatIzqDig10);
        SoundPlayer.showCharacter(formattedLine.substring(10, 11), "abc_fms_blanco", slk1DatIzqDig11);
        SoundPlayer.showCharacter(formattedLine.substring(11, 12), "abc_fms_blanco", slk1DatIzqDig12);

    }

    private void onKeyEClick(View view) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_tecla);
        if (inputBuffer.length() < 12) {
            inputBuffer += "E";
            updateInputDisplay();
        }
    }

    private void showLine6Label() // Linea 2
    {
        String formattedLine;

        formattedLine = SoundPlayer.formatField(columnTitle6, "R");
        SoundPlayer.showCharacter(formattedLine.substring(0, 1), "abc_fms_azul", slk1TitDerDig01);
        SoundPlayer.showCharacter(formattedLine.substring(1, 2), "abc_fms_azul", slk1TitDerDig02);
        SoundPlayer.showCharacter(formattedLine.substring(2, 3), "abc_fms_azul", slk1TitDerDig03);
        SoundPlayer.showCharacter(formattedLine.substring(3, 4), "abc_fms_azul", slk1TitDerDig04);
        SoundPlayer.showCharacter(formattedLine.substring(4, 5), "abc_fms_azul", slk1TitDerDig05);
        SoundPlayer.showCharacter(formattedLine.substring(5, 6), "abc_fms_azul", slk1TitDerDig06);
        SoundPlayer.showCharacter(formattedLine.substring(6, 7), "abc_fms_azul", slk1TitDerDig07);
        SoundPlayer.showCharacter(formattedLine.substring(7, 8), "abc_fms_azul", slk1TitDerDig08);
        SoundPlayer.showCharacter(formattedLine.substring(8, 9), "abc_fms_azul", slk1TitDerDig09);
        SoundPlayer.showCharacter(formattedLine.substring(9, 10), "abc_fms_azul", slk1TitDerDig10);
        SoundPlayer.showCharacter(formattedLine.substring(10, 11), "abc_fms_azul", slk1TitDerDig11);
        SoundPlayer.showCharacter(formattedLine.substring(11, 12), "abc_fms_azul", slk1TitDerDig12);
    }

    // Pide permiso de escritura si no se tiene todavía
    private void checkStoragePermission() {
        // A result of 0 is PackageManager.PERMISSION_GRANTED, so any other value means the
        // permission has not been granted yet.
        if (ContextCompat.checkSelfPermission(requireActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            // Request code 112 must match the code checked where the permission result is handled.
            // The PDF is written to the cache directory, so it is built on this path as well.
            ActivityCompat.requestPermissions(requireActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 112);
            buildPlanPdf();
        } else {
            buildPlanPdf();
        }
    }

    private void showLine1Label() // Linea 3
    {
        String formattedLine;

        formattedLine = SoundPlayer.formatField(columnTitle1, "L");
        SoundPlayer.showCharacter(formattedLine.substring(0, 1), "abc_fms_azul", slk1TitIzqDig01);
        SoundPlayer.showCharacter(formattedLine.substring(1, 2), "abc_fms_azul", slk1TitIzqDig02);
        SoundPlayer.showCharacter(formattedLine.substring(2, 3), "abc_fms_azul", slk1TitIzqDig03);
        SoundPlayer.showCharacter(formattedLine.substring(3, 4), "abc_fms_azul", slk1TitIzqDig04);
        SoundPlayer.showCharacter(formattedLine.substring(4, 5), "abc_fms_azul", slk1TitIzqDig05);
        SoundPlayer.showCharacter(formattedLine.substring(5, 6), "abc_fms_azul", slk1TitIzqDig06);
        SoundPlayer.showCharacter(formattedLine.substring(6, 7), "abc_fms_azul", slk1TitIzqDig07);
        SoundPlayer.showCharacter(formattedLine.substring(7, 8), "abc_fms_azul", slk1TitIzqDig08);
        SoundPlayer.showCharacter(formattedLine.substring(8, 9), "abc_fms_azul", slk1TitIzqDig09);
        SoundPlayer.showCharacter(formattedLine.substring(9, 10), "abc_fms_azul", slk1TitIzqDig10);
        SoundPlayer.showCharacter(formattedLine.substring(10, 11), "abc_fms_azul", slk1TitIzqDig11);
        SoundPlayer.showCharacter(formattedLine.substring(11, 12), "abc_fms_azul", slk1TitIzqDig12);
    }

    private void onKeyGClick(View view) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_tecla);
        if (inputBuffer.length() < 12) {
            inputBuffer += "G";
            updateInputDisplay();
        }
    }

    private void showLine7Text() // Linea 4
    {
        String formattedLine;

        formattedLine = SoundPlayer.formatField(line7Text, "R");
        SoundPlayer.showCharacter(formattedLine.substring(0, 1), "abc_fms_blanco", slk2DatDerDig01);
        SoundPlayer.showCharacter(formattedLine.substring(1, 2), "abc_fms_blanco", slk2DatDerDig02);
        SoundPlayer.showCharacter(formattedLine.substring(2, 3), "abc_fms_blanco", slk2DatDerDig03);
        SoundPlayer.showCharacter(formattedLine.substring(3, 4), "abc_fms_blanco", slk2DatDerDig04);
        SoundPlayer.showCharacter(formattedLine.substring(4, 5), "abc_fms_blanco", slk2DatDerDig05);
        SoundPlayer.showCharacter(formattedLine.substring(5, 6), "abc_fms_blanco", slk2DatDerDig06);
        SoundPlayer.showCharacter(formattedLine.substring(6, 7), "abc_fms_blanco", slk2DatDerDig07);
        SoundPlayer.showCharacter(formattedLine.substring(7, 8), "abc_fms_blanco", slk2DatDerDig08);
        SoundPlayer.showCharacter(formattedLine.substring(8, 9), "abc_fms_blanco", slk2DatDerDig09);
        SoundPlayer.showCharacter(formattedLine.substring(9, 10), "abc_fms_blanco", slk2DatDerDig10);
        SoundPlayer.showCharacter(formattedLine.substring(10, 11), "abc_fms_blanco", slk2DatDerDig11);
        SoundPlayer.showCharacter(formattedLine.substring(11, 12), "abc_fms_blanco", slk2DatDerDig12);
    }

    private void onKeyHClick(View view) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_tecla);
        if (inputBuffer.length() < 12) {
            inputBuffer += "H";
            updateInputDisplay();
        }
    }

    private void showLine2Text() // Linea 5
    {
        String formattedLine;

        formattedLine = SoundPlayer.formatField(line2Text, "L");
        SoundPlayer.showCharacter(formattedLine.substring(0, 1), "abc_fms_blanco", slk2DatIzqDig01);
        SoundPlayer.showCharacter(formattedLine.substring(1, 2), "abc_fms_blanco", slk2DatIzqDig02);
        SoundPlayer.showCharacter(formattedLine.substring(2, 3), "abc_fms_blanco", slk2DatIzqDig03);
        SoundPlayer.showCharacter(formattedLine.substring(3, 4), "abc_fms_blanco", slk2DatIzqDig04);
        SoundPlayer.showCharacter(formattedLine.substring(4, 5), "abc_fms_blanco", slk2DatIzqDig05);
        SoundPlayer.showCharacter(formattedLine.substring(5, 6), "abc_fms_blanco", slk2DatIzqDig06);
        SoundPlayer.showCharacter(formattedLine.substring(6, 7), "abc_fms_blanco", slk2DatIzqDig07);
        SoundPlayer.showCharacter(formattedLine.substring(7, 8), "abc_fms_blanco", slk2DatIzqDig08);
        SoundPlayer.showCharacter(formattedLine.substring(8, 9), "abc_fms_blanco", slk2DatIzqDig09);
        SoundPlayer.showCharacter(formattedLine.substring(9, 10), "abc_fms_blanco", slk2DatIzqDig10);
        SoundPlayer.showCharacter(formattedLine.substring(10, 11), "abc_fms_blanco", slk2DatIzqDig11);
        SoundPlayer.showCharacter(formattedLine.substring(11, 12), "abc_fms_blanco", slk2DatIzqDig12);
    }

    private void onKeyIClick(View view) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_tecla);
        if (inputBuffer.length() < 12) {
            inputBuffer += "I";
            updateInputDisplay();
        }
    }

    private void showLine7Label() // Linea 6
    {
        String formattedLine;

        formattedLine = SoundPlayer.formatField(columnTitle7, "R");
        SoundPlayer.showCharacter(formattedLine.substring(0, 1), "abc_fms_azul", slk2TitDerDig01);
        SoundPlayer.showCharacter(formattedLine.substring(1, 2), "abc_fms_azul", slk2TitDerDig02);
        SoundPlayer.showCharacter(formattedLine.substring(2, 3), "abc_fms_azul", slk2TitDerDig03);
        SoundPlayer.showCharacter(formattedLine.substring(3, 4), "abc_fms_azul", slk2TitDerDig04);
        SoundPlayer.showCharacter(formattedLine.substring(4, 5), "abc_fms_azul", slk2TitDerDig05);
        SoundPlayer.showCharacter(formattedLine.substring(5, 6), "abc_fms_azul", slk2TitDerDig06);
        SoundPlayer.showCharacter(formattedLine.substring(6, 7), "abc_fms_azul", slk2TitDerDig07);
        SoundPlayer.showCharacter(formattedLine.substring(7, 8), "abc_fms_azul", slk2TitDerDig08);
        SoundPlayer.showCharacter(formattedLine.substring(8, 9), "abc_fms_azul", slk2TitDerDig09);
        SoundPlayer.showCharacter(formattedLine.substring(9, 10), "abc_fms_azul", slk2TitDerDig10);
        SoundPlayer.showCharacter(formattedLine.substring(10, 11), "abc_fms_azul", slk2TitDerDig11);
        SoundPlayer.showCharacter(formattedLine.substring(11, 12), "abc_fms_azul", slk2TitDerDig12);
    }

    private void onKeyJClick(View view) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_tecla);
        if (inputBuffer.length() < 12) {
            inputBuffer += "J";
            updateInputDisplay();
        }
    }

    // Leemos el estado de la comunicación de los argumentos
    private void loadConnectionState() {
        // Reads the int stored under key "STA".
        connectionState = getArguments().getInt("STA");
    }

    private void showLine2Label() // Linea 7
    {
        String formattedLine;

        formattedLine = SoundPlayer.formatField(aeroName, "L");
        SoundPlayer.showCharacter(formattedLine.substring(0, 1), "abc_fms_azul", slk2TitIzqDig01);
        SoundPlayer.showCharacter(formattedLine.substring(1, 2), "abc_fms_azul", slk2TitIzqDig02);
        SoundPlayer.showCharacter(formattedLine.substring(2, 3), "abc_fms_azul", slk2TitIzqDig03);
        SoundPlayer.showCharacter(formattedLine.substring(3, 4), "abc_fms_azul", slk2TitIzqDig04);
        SoundPlayer.showCharacter(formattedLine.substring(4, 5), "abc_fms_azul", slk2TitIzqDig05);
        SoundPlayer.showCharacter(formattedLine.substring(5, 6), "abc_fms_azul", slk2TitIzqDig06);
        SoundPlayer.showCharacter(formattedLine.substring(6, 7), "abc_fms_azul", slk2TitIzqDig07);
        SoundPlayer.showCharacter(formattedLine.substring(7, 8), "abc_fms_azul", slk2TitIzqDig08);
        SoundPlayer.showCharacter(formattedLine.substring(8, 9), "abc_fms_azul", slk2TitIzqDig09);
        SoundPlayer.showCharacter(formattedLine.substring(9, 10), "abc_fms_azul", slk2TitIzqDig10);
        SoundPlayer.showCharacter(formattedLine.substring(10, 11), "abc_fms_azul", slk2TitIzqDig11);
        SoundPlayer.showCharacter(formattedLine.substring(11, 12), "abc_fms_azul", slk2TitIzqDig12);
    }

    private void onKeyKClick(View view) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_tecla);
        if (inputBuffer.length() < 12) {
            inputBuffer += "K";
            updateInputDisplay();
        }
    }

    // Renombra el plan de vuelo con el texto tecleado
    private void renameFlightPlan(String oldName) {
        // Both tables are renamed so that header and detail rows stay linked by the same flPlan
        // value.
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        database.execSQL("UPDATE tFlightPlanCab SET flPlan=? WHERE flPlan=? ", new Object[]{inputBuffer, oldName});
        database.execSQL("UPDATE tFlightPlanDat SET flPlan=? WHERE flPlan=? ", new Object[]{inputBuffer, oldName});
        DatabaseManager.getInstance().close();
        // The buffer is cleared only after both updates have used it as the new name.
        inputBuffer = "";
        updateInputDisplay();
        listSavedFlightPlans();
    }

    private void showLine8Text() // Linea 8
    {
        String formattedLine;

        formattedLine = SoundPlayer.formatField(line8Text, "R");
        SoundPlayer.showCharacter(formattedLine.substring(0, 1), "abc_fms_blanco", slk3DatDerDig01);
        SoundPlayer.showCharacter(formattedLine.substring(1, 2), "abc_fms_blanco", slk3DatDerDig02);
        SoundPlayer.showCharacter(formattedLine.substring(2, 3), "abc_fms_blanco", slk3DatDerDig03);
        SoundPlayer.showCharacter(formattedLine.substring(3, 4), "abc_fms_blanco", slk3DatDerDig04);
        SoundPlayer.showCharacter(formattedLine.substring(4, 5), "abc_fms_blanco", slk3DatDerDig05);
        SoundPlayer.showCharacter(formattedLine.substring(5, 6), "abc_fms_blanco", slk3DatDerDig06);
        SoundPlayer.showCharacter(formattedLine.substring(6, 7), "abc_fms_blanco", slk3DatDerDig07);
        SoundPlayer.showCharacter(formattedLine.substring(7, 8), "abc_fms_blanco", slk3DatDerDig08);
        SoundPlayer.showCharacter(formattedLine.substring(8, 9), "abc_fms_blanco", slk3DatDerDig09);
        SoundPlayer.showCharacter(formattedLine.substring(9, 10), "abc_fms_blanco", slk3DatDerDig10);
        SoundPlayer.showCharacter(formattedLine.substring(10, 11), "abc_fms_blanco", slk3DatDerDig11);
        SoundPlayer.showCharacter(formattedLine.substring(11, 12), "abc_fms_blanco", slk3DatDerDig12);
    }

    private void onKeyLClick(View view) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_tecla);
        if (inputBuffer.length() < 12) {
            inputBuffer += "L";
            updateInputDisplay();
        }
    }

    // Regenera el plan de vuelo (posición actual, SID, waypoints y STAR) a partir del
    // waypoint indicado, o completo si no se indica ninguno. Devuelve si se ha grabado algún tramo.
    private boolean buildFlightPlan(String startWaypoint) {
        String lastIcao = "";
        // An empty or missing startWaypoint turns copying on from the first row.
        boolean copying = startWaypoint == null || startWaypoint.equals("");
        int count;

        if (rebuildFromStart) {
            rebuildFromStart = false;
            copying = true;
        }

        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        // The old detail rows are deleted first. When startWaypoint is never found, the plan is
        // left holding only the ACTUAL row and false is returned.
        database.execSQL("DELETE FROM tFlightPlanDat WHERE flPlan=? ", new Object[]{flightPlanName});
        // The current position is always stored as "ACTUAL" at pos 0. It is not counted in count,
        // so it does not affect the return value.
        database.execSQL("INSERT INTO tFlightPlanDat (flPlan, icao, latitud, longitud, aerovia, pos ) VALUES (?, 'ACTUAL', ?, ?, '', '0')",
                new Object[]{flightPlanName, positionOne, positionTwo});

        // SID
        Cursor cursor = database.rawQuery("SELECT * FROM tSidStarDat WHERE sdIcao = ? ORDER BY pos",
                new String[]{String.valueOf(sidIcao)});
        // count numbers the copied rows from 1 and becomes their pos. For example, 2 SID points
        // followed by 3 waypoints get pos 1 to 5.
        count = 0;
        if (cursor.moveToFirst()) {
            do {
                // SID and STAR rows are read by column position: 0 is the ICAO, 1 is the latitude
                // and 2 is the longitude.
                if (cursor.getString(0).equals(startWaypoint)) {
                    copying = true;
                }
                // Inside the SID no duplicate check is made. Each copied SID point updates
                // lastIcao for the waypoint check.
                if (copying) {
                    count++;
                    database.execSQL("INSERT INTO tFlightPlanDat (flPlan, icao, latitud, longitud, aerovia, pos ) VALUES (?, ?, ?, ?, ?, ?)",
                            new Object[]{flightPlanName, cursor.getString(0), cursor.getString(1),
                                    cursor.getString(2), sidIcao, String.valueOf(count)});
                    lastIcao = cursor.getString(0);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        // Waypoints
        for (int i = 1; i < waypointCount + 1; i++) {
            if (waypointIcaos[i].equals(startWaypoint)) {
                copying = true;
            }
            // A waypoint equal to the last copied ICAO is skipped. This drops a repeat where the
            // SID ends on the first waypoint, or where two consecutive waypoints are the same.
            if (copying && !lastIcao.equals(waypointIcaos[i])) {
                count++;
                database.execSQL("INSERT INTO tFlightPlanDat (flPlan, icao, latitud, longitud, aerovia, pos ) VALUES (?, ?, ?, ?, ?, ?)",
                        new Object[]{flightPlanName, waypointIcaos[i], waypointLatitudes[i], waypointLongitudes[i],
                                waypointAirways[i], String.valueOf(count)});
                lastIcao = waypointIcaos[i];
            }
        }

        // STAR
        Cursor starCursor = database.rawQuery("SELECT * FROM tSidStarDat WHERE sdIcao = ? ORDER BY pos",
                new String[]{String.valueOf(starIcao)});
        if (starCursor.moveToFirst()) {
            do {
                if (starCursor.getString(0).equals(startWaypoint)) {
                    copying = true;
                }
                // lastIcao is not updated in this loop, so each STAR point is compared only with
                // the last SID or waypoint ICAO. Any STAR point equal to that ICAO is skipped.
                if (copying && !lastIcao.equals(starCursor.getString(0))) {
                    count++;
                    database.execSQL("INSERT INTO tFlightPlanDat (flPlan, icao, latitud, longitud, aerovia, pos ) VALUES (?, ?, ?, ?, ?, ?)",
                            new Object[]{flightPlanName, starCursor.getString(0), starCursor.getString(1),
                                    starCursor.getString(2), starIcao, String.valueOf(count)});
                }
            } while (starCursor.moveToNext());
        }
        starCursor.close();
        DatabaseManager.getInstance().close();
        // Returns true when at least one SID, waypoint or STAR row was written.
        return count != 0;
    }

    private void showLine3Text() // Linea 9
    {
        String formattedLine;

        formattedLine = SoundPlayer.formatField(line3Text, "L");
        SoundPlayer.showCharacter(formattedLine.substring(0, 1), "abc_fms_blanco", slk3DatIzqDig01);
        SoundPlayer.showCharacter(formattedLine.substring(1, 2), "abc_fms_blanco", slk3DatIzqDig02);
        SoundPlayer.showCharacter(formattedLine.substring(2, 3), "abc_fms_blanco", slk3DatIzqDig03);
        SoundPlayer.showCharacter(formattedLine.substring(3, 4), "abc_fms_blanco", slk3DatIzqDig04);
        SoundPlayer.showCharacter(formattedLine.substring(4, 5), "abc_fms_blanco", slk3DatIzqDig05);
        SoundPlayer.showCharacter(formattedLine.substring(5, 6), "abc_fms_blanco", slk3DatIzqDig06);
        SoundPlayer.showCharacter(formattedLine.substring(6, 7), "abc_fms_blanco", slk3DatIzqDig07);
        SoundPlayer.showCharacter(formattedLine.substring(7, 8), "abc_fms_blanco", slk3DatIzqDig08);
        SoundPlayer.showCharacter(formattedLine.substring(8, 9), "abc_fms_blanco", slk3DatIzqDig09);
        SoundPlayer.showCharacter(formattedLine.substring(9, 10), "abc_fms_blanco", slk3DatIzqDig10);
        SoundPlayer.showCharacter(formattedLine.substring(10, 11), "abc_fms_blanco", slk3DatIzqDig11);
        SoundPlayer.showCharacter(formattedLine.substring(11, 12), "abc_fms_blanco", slk3DatIzqDig12);
    }

    private void onKeyMClick(View view) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_tecla);
        if (inputBuffer.length() < 12) {
            inputBuffer += "M";
            updateInputDisplay();
        }
    }


    /**
     * Items are indexed from 1, so each array below has MAX_ITEMS + 1 slots and the last usable
     * index is MAX_ITEMS.
     */
    private static final int MAX_ITEMS = 500;

    private LinearLayout slk4TitIzqLayout;
    private LinearLayout slk2DatDerLayout;
    private LinearLayout scratchPadLayout;
    private LinearLayout slk2TitIzqLayout, slk4DatDerLayout;

    private ImageView slk4TitIzqDig01, slk4TitIzqDig02, slk4TitIzqDig03, slk4TitIzqDig04;
    private ImageView slk4TitIzqDig05, slk4TitIzqDig06, slk4TitIzqDig07;
    private ImageView slk5DatDerDig10;
    private ImageView slk3TitIzqDig08, slk3TitIzqDig09, slk3TitIzqDig10,
            slk3TitIzqDig11, slk3TitIzqDig12;
    private ImageView slk4DatDerDig01, slk4DatDerDig02, slk4DatDerDig03,
            slk4DatDerDig04, slk4DatDerDig05, slk4DatDerDig06,
            slk4DatDerDig07;
    private ImageView slk4TitDerDig01, slk4TitDerDig02, slk4TitDerDig04, slk4TitDerDig05, slk4TitDerDig06, slk4TitDerDig07;
    private ImageView slk4TitDerDig08,slk4TitDerDig09, slk4TitDerDig10, slk4TitDerDig11,
            slk4TitDerDig12;
    private ImageView lineSelectKey1, lineSelectKey2, lineSelectKey3, lineSelectKey4, lineSelectKey5,
            lineSelectKey6;
    private ImageView slk2TitDerDig08,slk2TitDerDig09,slk2TitDerDig10, slk2TitDerDig11,slk2TitDerDig12;
    private ImageView slk6DatDerDig06;
    private ImageView slk1DatDerDig10;
    private final String[] airwayField1 = new String[MAX_ITEMS + 1];
    private final String[] airwayField2 = new String[MAX_ITEMS + 1];

    /**
     * Guarda en la base de datos el plan de vuelo actualmente construido.
     *
     * Borra el plan anterior con el mismo nombre, escribe la cabecera (origen, destino, FL, SID/STAR)
     * y luego todos los waypoints con su posición en la ruta.
     */
    private void saveFlightPlan() {
        commandName = "SAVEFPL";
        clearFields();
        blankText = " SAVE FPL ";
        if (hasFlightPlan) {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

            // The header and the waypoint rows for this name are both removed first. Saving again
            // under an existing name then replaces the plan instead of adding a second set of
            // waypoints.
            db.execSQL("DELETE FROM tFlightPlanCab WHERE flPlan=? ", new Object[]{flightPlanId});

            db.execSQL("DELETE FROM tFlightPlanDat WHERE flPlan=? ", new Object[]{flightPlanId});

            // This clears the flag on every header before the new header is inserted with active
            // '1', so the plan just saved is the only active one. Keep it after the DELETEs and
            // before the INSERT.
            db.execSQL("UPDATE tFlightPlanCab SET active = '0'");

            // A cruise altitude still showing the "----" placeholder is stored as "0".
            String fLevel = cruiseAltitude.equals("----") ? "0" : cruiseAltitude;

            db.execSQL("INSERT INTO tFlightPlanCab (flPlan, active, depIcao, depName, depElev, depLat, depLon, arrIcao, arrName, arrElev, arrLat, arrLon, fLevel, sidIcao, starIcao ) VALUES (?, '1', ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    new Object[]{flightPlanId,
                            departureIcao, departureName,
                            depElevation, departureLat,
                            departureLon, arrivalIcao,
                            arrivalName, arrElevation,
                            arrivalLat, arrivalLon,
                            fLevel, sidIcao,
                            starIcao});

            // Waypoints run from index 1 to waypointCount inclusive, and pos stores that same
            // 1-based index as text. A waypointCount of 0 saves the header with no waypoint rows.
            for (int i = 1; i < waypointCount + 1; i++) {
                db.execSQL("INSERT INTO tFlightPlanDat (flPlan, icao, latitud, longitud, aerovia, pos ) VALUES (?, ?, ?, ?, ?, ?)",
                        new Object[]{flightPlanId,
                                waypointIcaos[i],
                                waypointLatitudes[i],
                                waypointLongitudes[i],
                                waypointAirways[i],
                                String.valueOf(i)});
            }

            // The database is opened only when a plan exists, so it is closed only on this path.
            DatabaseManager.getInstance().close();

            aeroName = "FPL SAVED";
            // The second row's label, set in aeroName above, reports the result and its text shows
            // the saved plan's name.
            line2Text = flightPlanId;
        } else {
            // Without a built plan nothing is written to the database.
            aeroName = "NO FPL";
        }

        refreshAllDisplays();
    }

    /**
     * Each of the 12 characters goes to its own image cell. formatField must return at least 12
     * characters or substring throws. Rows 8 and 9 pass "R"; rows 3 and 4 pass "L".
     */
    private void showLine8Label() {
        String text = SoundPlayer.formatField(columnTitle8, "R");
        SoundPlayer.showCharacter(text.substring(0, 1), "abc_fms_azul", slk3TitDerDig01);
        SoundPlayer.showCharacter(text.substring(1, 2), "abc_fms_azul", slk3TitDerDig02);
        SoundPlayer.showCharacter(text.substring(2, 3), "abc_fms_azul", slk3TitDerDig03);
        SoundPlayer.showCharacter(text.substring(3, 4), "abc_fms_azul", slk3TitDerDig04);
        SoundPlayer.showCharacter(text.substring(4, 5), "abc_fms_azul", slk3TitDerDig05);
        SoundPlayer.showCharacter(text.substring(5, 6), "abc_fms_azul", slk3TitDerDig06);
        SoundPlayer.showCharacter(text.substring(6, 7), "abc_fms_azul", slk3TitDerDig07);
        SoundPlayer.showCharacter(text.substring(7, 8), "abc_fms_azul", slk3TitDerDig08);
        SoundPlayer.showCharacter(text.substring(8, 9), "abc_fms_azul", slk3TitDerDig09);
        SoundPlayer.showCharacter(text.substring(9, 10), "abc_fms_azul", slk3TitDerDig10);
        SoundPlayer.showCharacter(text.substring(10, 11), "abc_fms_azul", slk3TitDerDig11);
        SoundPlayer.showCharacter(text.substring(11, 12), "abc_fms_azul", slk3TitDerDig12);
    }

    /**
     * The key sound plays on every press, even when the buffer is full and the letter is dropped.
     */
    private void onKeyNClick(View view) {
        SoundPlayer.playSound(requireActivity(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
        // The cap of 12 equals the twelve character cells of each display row.
        if (inputBuffer.length() < 12) {
            inputBuffer += "N";
            updateInputDisplay();
        }
    }

    private void handlePageMode() {
        // Nothing happens unless the entry at directIndex passes buildFlightPlan.
        boolean ok = buildFlightPlan(directNames[directIndex]);
        if (!ok) return;

        // Modes 2, 3 and 4 start the same load, as in checkConnection. Any other value does nothing.
        switch (simulatorType) {
            case 1:
                startDataLoad();
                break;
            case 3:
                startSidStarLoad();
                break;
            case 2:
            case 4:
                startSidStarLoad();
                break;
        }
    }

    private void showLine3Label() {
        String text = SoundPlayer.formatField(columnTitle3, "L");
        SoundPlayer.showCharacter(text.substring(0, 1), "abc_fms_azul", slk3TitIzqDig01);
        SoundPlayer.showCharacter(text.substring(1, 2), "abc_fms_azul", slk3TitIzqDig02);
        SoundPlayer.showCharacter(text.substring(2, 3), "abc_fms_azul", slk3TitIzqDig03);
        SoundPlayer.showCharacter(text.substring(3, 4), "abc_fms_azul", slk3TitIzqDig04);
        SoundPlayer.showCharacter(text.substring(4, 5), "abc_fms_azul", slk3TitIzqDig05);
        SoundPlayer.showCharacter(text.substring(5, 6), "abc_fms_azul", slk3TitIzqDig06);
        SoundPlayer.showCharacter(text.substring(6, 7), "abc_fms_azul", slk3TitIzqDig07);
        SoundPlayer.showCharacter(text.substring(7, 8), "abc_fms_azul", slk3TitIzqDig08);
        SoundPlayer.showCharacter(text.substring(8, 9), "abc_fms_azul", slk3TitIzqDig09);
        SoundPlayer.showCharacter(text.substring(9, 10), "abc_fms_azul", slk3TitIzqDig10);
        SoundPlayer.showCharacter(text.substring(10, 11), "abc_fms_azul", slk3TitIzqDig11);
        SoundPlayer.showCharacter(text.substring(11, 12), "abc_fms_azul", slk3TitIzqDig12);
    }

    private void onKeyOClick(View view) {
        SoundPlayer.playSound(requireActivity(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
        if (inputBuffer.length() < 12) {
            inputBuffer += "O";
            updateInputDisplay();
        }
    }

    /**
     * Construye la página de Import Plan.
     */
    private void showImportPage() {
        // Names are upper-cased with a fixed locale, not the device default, so the result does
        // not change with the phone's language settings.
        Locale locale = new Locale("US");

        commandName = "SELIMPORT";
        clearFields();
        blankText = "SEL IMPORT";

        // Ten rows per page, with 1-based item indexes: page 1 shows items 1 to 10 and page 3
        // shows 21 to 30.
        int start = (importPage * 10) - 9;
        // This rounds up: 25 items give 3 pages and 10 give 1. With 0 items the integer division
        // truncates -1/10 to 0, so an empty list still shows page 1/1 with every row blank.
        int totalPages = ((importCount - 1) / 10) + 1;
        blankText = " IMP " + importPage + "/" + totalPages + "    ";

        if (start <= importCount) {
            columnTitle1 = "FLIGHT PLAN";
            line1Text = importNames[start].toUpperCase(locale);
        }
        if (start + 1 <= importCount) {
            // The second row's label is kept in aeroName, not in a columnTitle2 field. Every list
            // page follows this rule.
            aeroName = "FLIGHT PLAN";
            line2Text = importNames[start + 1].toUpperCase(locale);
        }
        if (start + 2 <= importCount) {
            columnTitle3 = "FLIGHT PLAN";
            line3Text = importNames[start + 2].toUpperCase(locale);
        }
        if (start + 3 <= importCount) {
            columnTitle4 = "FLIGHT PLAN";
            line4Text = importNames[start + 3].toUpperCase(locale);
        }
        if (start + 4 <= importCount) {
            columnTitle5 = "FLIGHT PLAN";
            line5Text = importNames[start + 4].toUpperCase(locale);
        }
        // PREV appears only from page 2 onward.
        if (start > 1) prevLabel = "<PREV";
        if (start + 5 <= importCount) {
            columnTitle6 = "FLIGHT PLAN";
            line6Text = importNames[start + 5].toUpperCase(locale);
        }
        if (start + 6 <= importCount) {
            columnTitle7 = "FLIGHT PLAN";
            line7Text = importNames[start + 6].toUpperCase(locale);
        }
        if (start + 7 <= importCount) {
            columnTitle8 = "FLIGHT PLAN";
            line8Text = importNames[start + 7].toUpperCase(locale);
        }
        if (start + 8 <= importCount) {
            columnTitle9 = "FLIGHT PLAN";
            line9Text = importNames[start + 8].toUpperCase(locale);
        }
        if (start + 9 <= importCount) {
            columnTitle10 = "FLIGHT PLAN";
            line10Text = importNames[start + 9].toUpperCase(locale);
        }
        // NEXT appears only when at least one item lies past this page's tenth row.
        if (importCount > start + 9) nextLabel = "NEXT>";

        refreshAllDisplays();
    }

    /**
     * Text rows use the "abc_fms_blanco" glyph set and label rows use "abc_fms_azul". Both use the
     * same 12-cell layout.
     */
    private void showLine9Text() {
        String text = SoundPlayer.formatField(line9Text, "R");
        SoundPlayer.showCharacter(text.substring(0, 1),"abc_fms_blanco", slk4DatDerDig01);
        SoundPlayer.showCharacter(text.substring(1, 2),"abc_fms_blanco", slk4DatDerDig02);
        SoundPlayer.showCharacter(text.substring(2, 3),"abc_fms_blanco", slk4DatDerDig03);
        SoundPlayer.showCharacter(text.substring(3, 4),"abc_fms_blanco", slk4DatDerDig04);
        SoundPlayer.showCharacter(text.substring(4, 5),"abc_fms_blanco", slk4DatDerDig05);
        SoundPlayer.showCharacter(text.substring(5, 6),"abc_fms_blanco", slk4DatDerDig06);
        SoundPlayer.showCharacter(text.substring(6, 7),"abc_fms_blanco", slk4DatDerDig07);
        SoundPlayer.showCharacter(text.substring(7, 8),"abc_fms_blanco", slk4DatDerDig08);
        SoundPlayer.showCharacter(text.substring(8, 9),"abc_fms_blanco", slk4DatDerDig09);
        SoundPlayer.showCharacter(text.substring(9, 10),"abc_fms_blanco", slk4DatDerDig10);
        SoundPlayer.showCharacter(text.substring(10, 11),"abc_fms_blanco", slk4DatDerDig11);
        SoundPlayer.showCharacter(text.substring(11, 12),"abc_fms_blanco", slk4DatDerDig12);
    }

    private void onKeyPClick(View view) {
        SoundPlayer.playSound(requireActivity(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
        if (inputBuffer.length() < 12) {
            inputBuffer += "P";
            updateInputDisplay();
        }
    }

    /**
     * Muestra la página de aerovías (SEL VIA), de 10 en 10.
     */
    private void showViaPage() {
        commandName = "SELLEGSAERO";
        clearFields();

        // Here aeroIndex is the page number and navaidCount2 is the number of airways.
        int start = (aeroIndex * 10) - 9;
        int totalPages = ((navaidCount2 - 1) / 10) + 1;
        blankText = " VIA " + aeroIndex + "/" + totalPages + "    ";

        // The first row has no bound check, so this page must only be shown when it holds at least
        // one airway (navaidCount2 >= start). Each label joins the two airway fields with ">".
        columnTitle1 = airwayField1[start] + ">" + airwayField2[start];
        line1Text = aeroviaCodes[start];
        if (start + 1 <= navaidCount2) {
            aeroName = airwayField1[start + 1] + ">" + airwayField2[start + 1];
            line2Text = aeroviaCodes[start + 1];
        }
        if (start + 2 <= navaidCount2) {
            columnTitle3 = airwayField1[start + 2] + ">" + airwayField2[start + 2];
            line3Text = aeroviaCodes[start + 2];
        }
        if (start + 3 <= navaidCount2) {
            columnTitle4 = airwayField1[start + 3] + ">" + airwayField2[start + 3];
            line4Text = aeroviaCodes[start + 3];
        }
        if (start + 4 <= navaidCount2) {
            columnTitle5 = airwayField1[start + 4] + ">" + airwayField2[start + 4];
            line5Text = aeroviaCodes[start + 4];
        }
        if (start > 1) prevLabel = "<PREV";
        if (start + 5 <= navaidCount2) {
            columnTitle6 = airwayField1[start + 5] + ">" + airwayField2[start + 5];
            line6Text = aeroviaCodes[start + 5];
        }
        if (start + 6 <= navaidCount2) {
            columnTitle7 = airwayField1[start + 6] + ">" + airwayField2[start + 6];
            line7Text = aeroviaCodes[start + 6];
        }
        if (start + 7 <= navaidCount2) {
            columnTitle8 = airwayField1[start + 7] + ">" + airwayField2[start + 7];
            line8Text = aeroviaCodes[start + 7];
        }
        if (start + 8 <= navaidCount2) {
            columnTitle9 = airwayField1[start + 8] + ">" + airwayField2[start + 8];
            line9Text = aeroviaCodes[start + 8];
        }
        if (start + 9 <= navaidCount2) {
            columnTitle10 = airwayField1[start + 9] + ">" + airwayField2[start + 9];
            line10Text = aeroviaCodes[start + 9];
        }
        if (navaidCount2 > start + 9) nextLabel = "NEXT>";

        refreshAllDisplays();
    }

    private void showLine4Text() {
        String text = SoundPlayer.formatField(line4Text, "L");
        SoundPlayer.showCharacter(text.substring(0, 1),"abc_fms_blanco", slk4DatIzqDig01);
        SoundPlayer.showCharacter(text.substring(1, 2),"abc_fms_blanco", slk4DatIzqDig02);
        SoundPlayer.showCharacter(text.substring(2, 3),"abc_fms_blanco", slk4DatIzqDig03);
        SoundPlayer.showCharacter(text.substring(3, 4),"abc_fms_blanco", slk4DatIzqDig04);
        SoundPlayer.showCharacter(text.substring(4, 5),"abc_fms_blanco", slk4DatIzqDig05);
        SoundPlayer.showCharacter(text.substring(5, 6),"abc_fms_blanco", slk4DatIzqDig06);
        SoundPlayer.showCharacter(text.substring(6, 7),"abc_fms_blanco", slk4DatIzqDig07);
        SoundPlayer.showCharacter(text.substring(7, 8),"abc_fms_blanco", slk4DatIzqDig08);
        SoundPlayer.showCharacter(text.substring(8, 9),"abc_fms_blanco", slk4DatIzqDig09);
        SoundPlayer.showCharacter(text.substring(9, 10),"abc_fms_blanco", slk4DatIzqDig10);
        SoundPlayer.showCharacter(text.substring(10, 11),"abc_fms_blanco", slk4DatIzqDig11);
        SoundPlayer.showCharacter(text.substring(11, 12),"abc_fms_blanco", slk4DatIzqDig12);
    }

    private void onKeyQClick(View view) {
        SoundPlayer.playSound(requireActivity(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
        if (inputBuffer.length() < 12) {
            inputBuffer += "Q";
            updateInputDisplay();
        }
    }

    /**
     * Muestra la lista de puntos (SEL WPT), de 10 en 10.
     */
    private void showWaypointPage() {
        commandName = "SELLEGSPOINT";
        clearFields();

        // Here navaidPage is the page number and navaidCount is the number of entries.
        int start = (navaidPage * 10) - 9;
        int totalPages = ((navaidCount - 1) / 10) + 1;
        blankText = " WPT " + navaidPage + "/" + totalPages + "    ";

        // Rows past navaidCount stay blank, as on the other list pages. The highest index read is
        // navaidPage * 10, which must stay within MAX_ITEMS.
        if (start <= navaidCount) {
            columnTitle1 = navaidFrequencies[start] + " " + navaidNames[start];
            line1Text = navaidIdents[start] + " " + navaidAltitudes[start];
        }
        if (start + 1 <= navaidCount) {
            aeroName = navaidFrequencies[start + 1] + " " + navaidNames[start + 1];
            line2Text = navaidIdents[start + 1] + " " + navaidAltitudes[start + 1];
        }
        if (start + 2 <= navaidCount) {
            columnTitle3 = navaidFrequencies[start + 2] + " " + navaidNames[start + 2];
            line3Text = navaidIdents[start + 2] + " " + navaidAltitudes[start + 2];
        }
        if (start + 3 <= navaidCount) {
            columnTitle4 = navaidFrequencies[start + 3] + " " + navaidNames[start + 3];
            line4Text = navaidIdents[start + 3] + " " + navaidAltitudes[start + 3];
        }
        if (start + 4 <= navaidCount) {
            columnTitle5 = navaidFrequencies[start + 4] + " " + navaidNames[start + 4];
            line5Text = navaidIdents[start + 4] + " " + navaidAltitudes[start + 4];
        }
        if (start > 1) prevLabel = "<PREV";
        if (start + 5 <= navaidCount) {
            columnTitle6 = navaidFrequencies[start + 5] + " " + navaidNames[start + 5];
            line6Text = navaidIdents[start + 5] + " " + navaidAltitudes[start + 5];
        }
        if (start + 6 <= navaidCount) {
            columnTitle7 = navaidFrequencies[start + 6] + " " + navaidNames[start + 6];
            line7Text = navaidIdents[start + 6] + " " + navaidAltitudes[start + 6];
        }
        if (start + 7 <= navaidCount) {
            columnTitle8 = navaidFrequencies[start + 7] + " " + navaidNames[start + 7];
            line8Text = navaidIdents[start + 7] + " " + navaidAltitudes[start + 7];
        }
        if (start + 8 <= navaidCount) {
            columnTitle9 = navaidFrequencies[start + 8] + " " + navaidNames[start + 8];
            line9Text = navaidIdents[start + 8] + " " + navaidAltitudes[start + 8];
        }
        if (start + 9 <= navaidCount) {
            columnTitle10 = navaidFrequencies[start + 9] + " " + navaidNames[start + 9];
            line10Text = navaidIdents[start + 9] + " " + navaidAltitudes[start + 9];
        }
        if (navaidCount > start + 9) nextLabel = "NEXT>";

        refreshAllDisplays();
    }

    private void showLine9Label() {
        String text = SoundPlayer.formatField(columnTitle9, "R");
        SoundPlayer.showCharacter(text.substring(0, 1), "abc_fms_azul", slk4TitDerDig01);
        SoundPlayer.showCharacter(text.substring(1, 2), "abc_fms_azul", slk4TitDerDig02);
        SoundPlayer.showCharacter(text.substring(2, 3), "abc_fms_azul", slk4TitDerDig03);
        SoundPlayer.showCharacter(text.substring(3, 4), "abc_fms_azul", slk4TitDerDig04);
        SoundPlayer.showCharacter(text.substring(4, 5), "abc_fms_azul", slk4TitDerDig05);
        SoundPlayer.showCharacter(text.substring(5, 6), "abc_fms_azul", slk4TitDerDig06);
        SoundPlayer.showCharacter(text.substring(6, 7), "abc_fms_azul", slk4TitDerDig07);
        SoundPlayer.showCharacter(text.substring(7, 8), "abc_fms_azul", slk4TitDerDig08);
        SoundPlayer.showCharacter(text.substring(8, 9), "abc_fms_azul", slk4TitDerDig09);
        SoundPlayer.showCharacter(text.substring(9, 10), "abc_fms_azul", slk4TitDerDig10);
        SoundPlayer.showCharacter(text.substring(10, 11), "abc_fms_azul", slk4TitDerDig11);
        SoundPlayer.showCharacter(text.substring(11, 12), "abc_fms_azul", slk4TitDerDig12);
    }

    private void onKeyRClick(View view) {
        SoundPlayer.playSound(requireActivity(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
        if (inputBuffer.length() < 12) {
            inputBuffer += "R";
            updateInputDisplay();
        }
    }

    /**
     * Lists saved flight plan names ten per page, with the same paging as the import page. Names
     * are shown as stored, without upper-casing.
     */
    private void showFplPage() {
        commandName = "SELPLAN";
        clearFields();

        int start = (planPage * 10) - 9;
        int totalPages = ((fplCount - 1) / 10) + 1;
        blankText = " FPL " + planPage + "/" + totalPages + "    ";

        if (start <= fplCount) {
            columnTitle1 = "FLIGHT PLAN";
            line1Text = flightPlanNames[start];
        }
        if (start + 1 <= fplCount) {
            aeroName = "FLIGHT PLAN";
            line2Text = flightPlanNames[start + 1];
        }
        if (start + 2 <= fplCount) {
            columnTitle3 = "FLIGHT PLAN";
            line3Text = flightPlanNames[start + 2];
        }
        if (start + 3 <= fplCount) {
            columnTitle4 = "FLIGHT PLAN";
            line4Text = flightPlanNames[start + 3];
        }
        if (start + 4 <= fplCount) {
            columnTitle5 = "FLIGHT PLAN";
            line5Text = flightPlanNames[start + 4];
        }
        if (start > 1) prevLabel = "<PREV";
        if (start + 5 <= fplCount) {
            columnTitle6 = "FLIGHT PLAN";
            line6Text = flightPlanNames[start + 5];
        }
        if (start + 6 <= fplCount) {
            columnTitle7 = "FLIGHT PLAN";
            line7Text = flightPlanNames[start + 6];
        }
        if (start + 7 <= fplCount) {
            columnTitle8 = "FLIGHT PLAN";
            line8Text = flightPlanNames[start + 7];
        }
        if (start + 8 <= fplCount) {
            columnTitle9 = "FLIGHT PLAN";
            line9Text = flightPlanNames[start + 8];
        }
        if (start + 9 <= fplCount) {
            columnTitle10 = "FLIGHT PLAN";
            line10Text = flightPlanNames[start + 9];
        }
        if (fplCount > start + 9) nextLabel = "NEXT>";

        refreshAllDisplays();
    }

    /**
     * Same 12-cell layout as the other label rows. The text comes from columnTitle4 and is drawn
     * with the "abc_fms_azul" glyph set.
     */
    private void showLine4Label() {
        String text = SoundPlayer.formatField(columnTitle4, "L");
        SoundPlayer.showCharacter(text.substring(0, 1), "abc_fms_azul", slk4TitIzqDig01);
        SoundPlayer.showCharacter(text.substring(1, 2), "abc_fms_azul", slk4TitIzqDig02);
        SoundPlayer.showCharacter(text.substring(2, 3), "abc_fms_azul", slk4TitIzqDig03);
        SoundPlayer.showCharacter(text.substring(3, 4), "abc_fms_azul", slk4TitIzqDig04);
        SoundPlayer.showCharacter(text.substring(4, 5), "abc_fms_azul", slk4TitIzqDig05);
        SoundPlayer.showCharacter(text.substring(5, 6), "abc_fms_azul", slk4TitIzqDig06);
        SoundPlayer.showCharacter(text.substring(6, 7), "abc_fms_azul", slk4TitIzqDig07);
        SoundPlayer.showCharacter(text.substring(7, 8), "abc_fms_azul", slk4TitIzqDig08);
        SoundPlayer.showCharacter(text.substring(8, 9), "abc_fms_azul", slk4TitIzqDig09);
        SoundPlayer.showCharacter(text.substring(9, 10), "abc_fms_azul", slk4TitIzqDig10);
        SoundPlayer.showCharacter(text.substring(10, 11), "abc_fms_azul", slk4TitIzqDig11);
        SoundPlayer.showCharacter(text.substring(11, 12), "abc_fms_azul", slk4TitIzqDig12);
    }

    private void onKeySClick(View view) {
        SoundPlayer.playSound(requireActivity(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
        if (inputBuffer.length() < 12) {
            inputBuffer += "S";
            updateInputDisplay();
        }
    }

    /**
     * Muestra los puntos de la aerovía seleccionada (SEL WPS), de 5 en 5.
     */
    private void showLegPage() {
        commandName = "SELPUNTLEGSAERO";
        clearFields();

        // Five points per page, shown in rows 6 to 10. Page 1 shows points 1 to 5, page 2 shows 6
        // to 10, and 12 points give 3 pages.
        int start = (aeroviaPointPage * 5) - 4;
        int totalPages = ((aeroviaPointCount - 1) / 5) + 1;
        blankText = " WPS " + aeroviaPointPage + "/" + totalPages + "    ";

        // aeroSelectedIndex must point at the airway chosen on the via page, because row 1 repeats
        // its fields.
        columnTitle1 = airwayField1[aeroSelectedIndex] + ">" + airwayField2[aeroSelectedIndex];
        // This pairs the selected airway with the last waypoint in the route. If waypointCount is
        // 0, it reads slot 0.
        line1Text = aeroviaCodes[aeroSelectedIndex] + " " + waypointIcaos[waypointCount];
        // Row 5 offers a way back to the airway list.
        line5Text = "<SEL VIA";
        if (start > 1) prevLabel = "<PREV";
        columnTitle6 = "TO";
        // Row 6 has no bound check, so the page must hold at least one point (aeroviaPointCount >=
        // start).
        line6Text = aeroviaPointIdents[start];
        if (start + 1 <= aeroviaPointCount) {
            columnTitle7 = "TO";
            line7Text = aeroviaPointIdents[start + 1];
        }
        if (start + 2 <= aeroviaPointCount) {
            columnTitle8 = "TO";
            line8Text = aeroviaPointIdents[start + 2];
        }
        if (start + 3 <= aeroviaPointCount) {
            columnTitle9 = "TO";
            line9Text = aeroviaPointIdents[start + 3];
        }
        if (start + 4 <= aeroviaPointCount) {
            columnTitle10 = "TO";
            line10Text = aeroviaPointIdents[start + 4];
        }
        // NEXT appears only when points remain past this page's fifth point.
        if (aeroviaPointCount > start + 4) nextLabel = "NEXT>";

        refreshAllDisplays();
    }

    // Branch widgets
    private LinearLayout pageHeaderLayout;
    private ImageView slk5DatDerDig08;
    private ImageView slk5DatDerDig09;
    private ImageView slk5DatDerDig11;
    private ImageView slk6DatDerDig05;
    private ImageView slk6DatDerDig07;
    private ImageView slk6DatDerDig08;
    private ImageView slk6DatDerDig09;
    private ImageView slk6DatDerDig10;
    private ImageView slk6DatDerDig11;
    private ImageView slk6DatDerDig12;
    private ImageView slk6DatIzqDig01;
    private ImageView slk6DatIzqDig02;
    private ImageView slk6DatIzqDig03;
    private ImageView slk6DatIzqDig04;
    private ImageView slk6DatIzqDig05;
    private ImageView slk6DatIzqDig06;
    private ImageView slk6DatIzqDig07;
    private ImageView slk5TitIzqDig08;
    private ImageView btnSlkIzq04;
    private ImageView slk5TitIzqDig09;
    private ImageView slk5TitIzqDig10;
    private ImageView slk5TitIzqDig11;
    private ImageView slk5TitIzqDig12;
    private ImageView slk2DatDerDig01;
    private ImageView slk2DatDerDig02;
    private ImageView slk2DatDerDig03;
    private ImageView slk2DatDerDig04;
    private ImageView slk2DatDerDig05;
    private ImageView slk2DatDerDig06;
    private ImageView slk2DatDerDig07;
    private ImageView slk3DatIzqDig03;

    private ImageView slk5DatDerDig12;
    private ImageView slk6DatDerDig01;
    private ImageView slk6DatDerDig02;
    private ImageView slk4TitDerDig03;
    private ImageView slk6DatDerDig03;
    private ImageView slk6DatDerDig04;
    private ImageView btnSlkIzq06;
    private ImageView slk5DatIzqDig01;
    private ImageView slk5DatIzqDig02;
    private ImageView slk5DatIzqDig03;
    private ImageView slk5DatIzqDig04;
    private ImageView slk5DatIzqDig05;
    private ImageView slk5DatIzqDig06;
    private ImageView slk5DatIzqDig07;
    private ImageView slk5DatIzqDig08;
    private ImageView slk5DatIzqDig09;
    private ImageView slk5DatIzqDig10;
    private ImageView slk5DatIzqDig11;
    private ImageView slk5DatIzqDig12;
    private ImageView line9TextChar11;


    /**
     * Draws line10Text, right-aligned, in white characters
     */
    private void paintLine10() {
        // formatField must return at least 12 characters. Each character fills one image cell in
        // order, and a shorter result makes substring throw.
        String formatted = SoundPlayer.formatField(line10Text, "R");
        // The cell order here includes slk5DatDerDig05 at position 4, slk5DatDerDig10 at 9, slk5DatDerDig11 at
        // 10 and slk5DatDerDig12 at 11.
        SoundPlayer.showCharacter(formatted.substring(0,1),"abc_fms_blanco",slk5DatDerDig01);
        SoundPlayer.showCharacter(formatted.substring(1,2),"abc_fms_blanco",slk5DatDerDig02);
        SoundPlayer.showCharacter(formatted.substring(2,3),"abc_fms_blanco",slk5DatDerDig03);
        SoundPlayer.showCharacter(formatted.substring(3,4),"abc_fms_blanco",slk5DatDerDig04);
        SoundPlayer.showCharacter(formatted.substring(4,5),"abc_fms_blanco",slk5DatDerDig05);
        SoundPlayer.showCharacter(formatted.substring(5,6),"abc_fms_blanco",slk5DatDerDig06);
        SoundPlayer.showCharacter(formatted.substring(6,7),"abc_fms_blanco",slk5DatDerDig07);
        SoundPlayer.showCharacter(formatted.substring(7,8),"abc_fms_blanco",slk5DatDerDig08);
        SoundPlayer.showCharacter(formatted.substring(8,9),"abc_fms_blanco",slk5DatDerDig09);
        SoundPlayer.showCharacter(formatted.substring(9,10),"abc_fms_blanco",slk5DatDerDig10);
        SoundPlayer.showCharacter(formatted.substring(10,11),"abc_fms_blanco",slk5DatDerDig11);
        SoundPlayer.showCharacter(formatted.substring(11,12),"abc_fms_blanco",slk5DatDerDig12);
    }

    private void onKeyTClick(View v) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_tecla);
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
        SoundPlayer.showCharacter(formatted.substring(0,1),"abc_fms_blanco",slk5DatIzqDig01);
        SoundPlayer.showCharacter(formatted.substring(1,2),"abc_fms_blanco",slk5DatIzqDig02);
        SoundPlayer.showCharacter(formatted.substring(2,3),"abc_fms_blanco",slk5DatIzqDig03);
        SoundPlayer.showCharacter(formatted.substring(3,4),"abc_fms_blanco",slk5DatIzqDig04);
        SoundPlayer.showCharacter(formatted.substring(4,5),"abc_fms_blanco",slk5DatIzqDig05);
        SoundPlayer.showCharacter(formatted.substring(5,6),"abc_fms_blanco",slk5DatIzqDig06);
        SoundPlayer.showCharacter(formatted.substring(6,7),"abc_fms_blanco",slk5DatIzqDig07);
        SoundPlayer.showCharacter(formatted.substring(7,8),"abc_fms_blanco",slk5DatIzqDig08);
        SoundPlayer.showCharacter(formatted.substring(8,9),"abc_fms_blanco",slk5DatIzqDig09);
        SoundPlayer.showCharacter(formatted.substring(9,10),"abc_fms_blanco",slk5DatIzqDig10);
        SoundPlayer.showCharacter(formatted.substring(10,11),"abc_fms_blanco",slk5DatIzqDig11);
        SoundPlayer.showCharacter(formatted.substring(11,12),"abc_fms_blanco",slk5DatIzqDig12);
    }

    private void onKeyUClick(View v) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_tecla);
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
        SoundPlayer.showCharacter(formatted.substring(0,1),"abc_fms_azul",slk5TitDerDig01);
        SoundPlayer.showCharacter(formatted.substring(1,2),"abc_fms_azul",slk5TitDerDig02);
        SoundPlayer.showCharacter(formatted.substring(2,3),"abc_fms_azul",slk5TitDerDig03);
        SoundPlayer.showCharacter(formatted.substring(3,4),"abc_fms_azul",slk5TitDerDig04);
        SoundPlayer.showCharacter(formatted.substring(4,5),"abc_fms_azul",slk5TitDerDig05);
        SoundPlayer.showCharacter(formatted.substring(5,6),"abc_fms_azul",slk5TitDerDig06);
        SoundPlayer.showCharacter(formatted.substring(6,7),"abc_fms_azul",slk5TitDerDig07);
        SoundPlayer.showCharacter(formatted.substring(7,8),"abc_fms_azul",slk5TitDerDig08);
        SoundPlayer.showCharacter(formatted.substring(8,9),"abc_fms_azul",slk5TitDerDig09);
        SoundPlayer.showCharacter(formatted.substring(9,10),"abc_fms_azul",slk5TitDerDig10);
        SoundPlayer.showCharacter(formatted.substring(10,11),"abc_fms_azul",slk5TitDerDig11);
        SoundPlayer.showCharacter(formatted.substring(11,12),"abc_fms_azul",slk5TitDerDig12);
    }

    private void onKeyVClick(View v) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_tecla);
        if (inputBuffer.length() < 12) {
            inputBuffer += "V";
            updateInputDisplay();
        }
    }

    /**
     * Each call creates a new task instance.
     */
    private void startDataLoad() {
        new DArrLoadFsX().execute();
    }

    /**
     * Draws columnTitle5, left-aligned, in blue characters
     */
    private void paintColumnTitle5() {
        String formatted = SoundPlayer.formatField(columnTitle5, "L");
        SoundPlayer.showCharacter(formatted.substring(0,1),"abc_fms_azul",slk5TitIzqDig01);
        SoundPlayer.showCharacter(formatted.substring(1,2),"abc_fms_azul",slk5TitIzqDig02);
        SoundPlayer.showCharacter(formatted.substring(2,3),"abc_fms_azul",slk5TitIzqDig03);
        SoundPlayer.showCharacter(formatted.substring(3,4),"abc_fms_azul",slk5TitIzqDig04);
        SoundPlayer.showCharacter(formatted.substring(4,5),"abc_fms_azul",slk5TitIzqDig05);
        SoundPlayer.showCharacter(formatted.substring(5,6),"abc_fms_azul",slk5TitIzqDig06);
        SoundPlayer.showCharacter(formatted.substring(6,7),"abc_fms_azul",slk5TitIzqDig07);
        // The last five cells of this row are slk5TitIzqDig08, slk5TitIzqDig09, slk5TitIzqDig10, slk5TitIzqDig11
        // and slk5TitIzqDig12.
        SoundPlayer.showCharacter(formatted.substring(7,8),"abc_fms_azul",slk5TitIzqDig08);
        SoundPlayer.showCharacter(formatted.substring(8,9),"abc_fms_azul",slk5TitIzqDig09);
        SoundPlayer.showCharacter(formatted.substring(9,10),"abc_fms_azul",slk5TitIzqDig10);
        SoundPlayer.showCharacter(formatted.substring(10,11),"abc_fms_azul",slk5TitIzqDig11);
        SoundPlayer.showCharacter(formatted.substring(11,12),"abc_fms_azul",slk5TitIzqDig12);
    }

    private void onKeyWClick(View v) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_tecla);
        if (inputBuffer.length() < 12) {
            inputBuffer += "W";
            updateInputDisplay();
        }
    }

    private void startSidStarLoad() {
        new DepArrLoad().execute();
    }

    /**
     * Draws nextLabel, right-aligned, in white characters
     */
    private void paintNextLabel() {
        String formatted = SoundPlayer.formatField(nextLabel, "R");
        // The 12 cells of this row are the key highlights and lettered buttons in this order, so
        // right-aligned NEXT> ends in slk6DatDerDig12.
        SoundPlayer.showCharacter(formatted.substring(0,1),"abc_fms_blanco",slk6DatDerDig01);
        SoundPlayer.showCharacter(formatted.substring(1,2),"abc_fms_blanco",slk6DatDerDig02);
        SoundPlayer.showCharacter(formatted.substring(2,3),"abc_fms_blanco",slk6DatDerDig03);
        SoundPlayer.showCharacter(formatted.substring(3,4),"abc_fms_blanco",slk6DatDerDig04);
        SoundPlayer.showCharacter(formatted.substring(4,5),"abc_fms_blanco",slk6DatDerDig05);
        SoundPlayer.showCharacter(formatted.substring(5,6),"abc_fms_blanco",slk6DatDerDig06);
        SoundPlayer.showCharacter(formatted.substring(6,7),"abc_fms_blanco",slk6DatDerDig07);
        SoundPlayer.showCharacter(formatted.substring(7,8),"abc_fms_blanco",slk6DatDerDig08);
        SoundPlayer.showCharacter(formatted.substring(8,9),"abc_fms_blanco",slk6DatDerDig09);
        SoundPlayer.showCharacter(formatted.substring(9,10),"abc_fms_blanco",slk6DatDerDig10);
        SoundPlayer.showCharacter(formatted.substring(10,11),"abc_fms_blanco",slk6DatDerDig11);
        SoundPlayer.showCharacter(formatted.substring(11,12),"abc_fms_blanco",slk6DatDerDig12);
    }

    private void onKeyXClick(View v) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_tecla);
        if (inputBuffer.length() < 12) {
            inputBuffer += "X";
            updateInputDisplay();
        }
    }

    /**
     * Interprets the content of inputBuffer as the cruise altitude and, if valid, deletes it
     */
    private void setCruiseAltitudeFromInput() {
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
        // Left-aligned <PREV starts at slk6DatIzqDig01.
        SoundPlayer.showCharacter(formatted.substring(0,1),"abc_fms_blanco",slk6DatIzqDig01);
        SoundPlayer.showCharacter(formatted.substring(1,2),"abc_fms_blanco",slk6DatIzqDig02);
        SoundPlayer.showCharacter(formatted.substring(2,3),"abc_fms_blanco",slk6DatIzqDig03);
        SoundPlayer.showCharacter(formatted.substring(3,4),"abc_fms_blanco",slk6DatIzqDig04);
        SoundPlayer.showCharacter(formatted.substring(4,5),"abc_fms_blanco",slk6DatIzqDig05);
        SoundPlayer.showCharacter(formatted.substring(5,6),"abc_fms_blanco",slk6DatIzqDig06);
        SoundPlayer.showCharacter(formatted.substring(6,7),"abc_fms_blanco",slk6DatIzqDig07);
        SoundPlayer.showCharacter(formatted.substring(7,8),"abc_fms_blanco",slk6DatIzqDig08);
        SoundPlayer.showCharacter(formatted.substring(8,9),"abc_fms_blanco",slk6DatIzqDig09);
        SoundPlayer.showCharacter(formatted.substring(9,10),"abc_fms_blanco",slk6DatIzqDig10);
        SoundPlayer.showCharacter(formatted.substring(10,11),"abc_fms_blanco",slk6DatIzqDig11);
        SoundPlayer.showCharacter(formatted.substring(11,12),"abc_fms_blanco",slk6DatIzqDig12);
    }

    private void onKeyYClick(View v) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_tecla);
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
        String[] leftFields = new String[MAX_ITEMS + 1];
        String[] frequencyFields = new String[MAX_ITEMS + 1];
        String[] sidStarFields = new String[MAX_ITEMS + 1];
        String[] bearingFields = new String[MAX_ITEMS + 1];
        String[] distanceFields = new String[MAX_ITEMS + 1];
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
        // arrivalLat is passed in the latitude position, next to arrivalLon.
        bearingFields[i] = SoundPlayer.formatBearing(oldLatitude, oldLongitude, arrivalLat, arrivalLon);
        distanceFields[i] = SoundPlayer.formatDistance(oldLatitude, oldLongitude, arrivalLat, arrivalLon);
        totalNm += Integer.parseInt(distanceFields[i].trim());
        distanceFields[i] += " Nm";
        // With no STAR, the final leg to the arrival airport is labelled DIRECT.
        if (sidStarFields[i].equals("")) {
            sidStarFields[i] = "DIRECT";
        }

        DatabaseManager.getInstance().close();

        // Create PDF
        String totalDistance = totalNm + " Nm";
        String header1 = getString(R.string.planVuelo) + " " + departureIcao + "-" + arrivalIcao;
        String header2 = departureName + " (" + departureIcao + ") TO " + arrivalName + " (" + arrivalIcao + ") - " + totalDistance;
        String footer = getString(R.string.app_name) + ": 4.5.1 (95) FREE - " + getResources().getString(R.string.copyright);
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
        File pdfFile = new File(requireActivity().getCacheDir(), pdfName);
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
                Uri pdfUri = FileProvider.getUriForFile(requireActivity(), "com.lorridex.fsradiopanel.trial.provider", pdfFile);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Read permission is granted to the viewer through the content URI, since the
                // cache file itself is private to the app.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(pdfUri, "application/pdf");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e2) {
                    Toast.makeText(requireActivity().getApplicationContext(), getString(R.string.noPdf), Toast.LENGTH_SHORT).show();
                }
            } catch (FileNotFoundException ignored) {
            }
        } catch (IOException ignored2) {
        }
    }

    private void onKeyZClick(View v) {
        SoundPlayer.playSound(requireActivity(), R.raw.sound_tecla);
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
        loadConnectionState();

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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the activity does not implement FragmentListener, this fails immediately with
        // IllegalStateException rather than later at a callback.
        if (!(requireActivity() instanceof FragmentListener)) {
            throw new IllegalStateException("Error: La actividad debe implementar el callback del fragmento");
        }
        listener = (FragmentListener) requireActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        // fmsThread is null until a thread is started, so there is nothing to interrupt before
        // that.
        if (fmsThread != null) {
            fmsThread.interrupt();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (connectionState == 1 && fmsThread != null
                && (fmsThread.isInterrupted() || !fmsThread.isAlive())) {
            fmsThread = new FmsPollThread();
            fmsThread.start();
        }
    }

    private ImageView teclaR;
    private ImageView modeButton;
    private ImageView swapButton;
    private ImageView powerButton;
    private ImageView teclaL;
    private ImageView slk1TitIzqDig12;
    private ImageView slk2TitDerDig03;
    private LinearLayout slk6DatIzqLayout;
    private ImageView slk1TitIzqDig10;
    private ImageView btnSlkDer02;
    private ImageView slk1DatIzqDig06;

    /**
     * This message code is sent by FmsPollThread.
     */
    private static final int REFRESH = 13;

    @Override
    public void onDetach() {
        super.onDetach();
        // The no-op listener is put back here, so later progress calls reach no earlier listener.
        listener = defaultAction;
    }

    private static void ignorePage(String page, int state) { }

    private static void closeReader(BufferedReader reader) {
        if (reader == null) return;
        try {
            reader.close();
        } catch (IOException ignored) {
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class NavDataLoadTask extends AsyncTask<Void, String, Integer> {

        private AlertDialog progress;
        private TextView titDialog;
        private TextView varDialog;

        @Override
        protected Integer doInBackground(Void... values) {
            // All tables are emptied before any load starts, so a failed step leaves the remaining
            // tables empty or partly filled.
            clearTables();
            int ret = loadCycleInfo();
            // Each loader returns 0 on success and 1 on IOException, and the first nonzero result
            // skips every later step.
            if (ret == 0) ret = loadAirports();
            if (ret == 0) ret = loadNavaids();
            if (ret == 0) ret = loadWaypoints();
            if (ret == 0) ret = loadAirways();
            if (ret == 0) ret = loadProcedures();
            return ret;
        }

        @Override
        protected void onPostExecute(Integer value) {
            // The result code is not checked; the status page is shown after both success and
            // failure.
            progress.dismiss();
            showStatusPage();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // Every publishProgress call passes two values: the step title and the row count in
            // parentheses.
            titDialog.setText(values[0]);
            varDialog.setText(values[1]);
        }

        @Override
        protected void onPreExecute() {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    new ContextThemeWrapper(requireActivity(), R.style.TransparentDialog));
            View v = requireActivity().getLayoutInflater().inflate(R.layout.dialog_progreso_upgrade, null);
            titDialog = v.findViewById(R.id.TitDialog);
            varDialog = v.findViewById(R.id.VarDialog);
            builder.setView(v);
            progress = builder.create();
            // The dialog cannot be dismissed by the user; only onPostExecute closes it.
            progress.setCancelable(false);
            progress.show();
        }

        private void clearTables() {
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            db.execSQL("DELETE FROM tCycleInfo");
            db.execSQL("DELETE FROM tAirports");
            db.execSQL("DELETE FROM tNavaids");
            db.execSQL("DELETE FROM tAeroviasCab");
            db.execSQL("DELETE FROM tAeroviasDat");
            db.execSQL("DELETE FROM tSidStarCab");
            db.execSQL("DELETE FROM tSidStarDat");
            DatabaseManager.getInstance().close();
        }

        private int loadCycleInfo() {
            int ret = 0;
            BufferedReader f = null;
            try {
                FileReader fich;
                // When updateAvailable is true, the files in the app's documents NavData folder
                // are used; otherwise the bundled raw resources are used. Every loader makes the
                // same choice.
                if(updateAvailable) {
                    String path = requireActivity().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/NavData/cycle_info.txt";
                    fich = new FileReader(path);
                    f = new BufferedReader(fich);
                }
                else {
                    InputStream is = getResources().openRawResource(R.raw.navdata_cycle_info);
                    f = new BufferedReader(new InputStreamReader(is));
                }

                String linea, cycle = "", version = "", validFrom = "", validTo = "";
                while( (linea=f.readLine()) != null) {
                    // The version must be on the line directly after the "AIRAC cycle" line; each
                    // value is the text after the first colon, trimmed.
                    if(linea.contains("AIRAC cycle")) {
                        cycle = linea.substring(linea.indexOf(":")+1).trim();
                        linea = f.readLine();
                        version = linea.substring(linea.indexOf(":")+1).trim();
                    }
                    if(linea.contains("Valid (from/to)")) {
                        int i = linea.indexOf(":");
                        int j = linea.indexOf("-");
                        // The dates are split at the first '-' in the line, so "Valid (from/to): A
                        // - B" gives "A" and "B".
                        validFrom = linea.substring(i+1, j).trim();
                        validTo = linea.substring(j+1).trim();
                    }
                }

                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                // Exactly one row is written, and any field not found in the file is stored as an
                // empty string.
                db.execSQL("INSERT INTO tCycleInfo (cycle, validFrom, validTo, version) " +
                                "VALUES (?, ?, ?, ?)", new Object[]{cycle, validFrom, validTo, version});
                DatabaseManager.getInstance().close();
            }
            catch(IOException ex) {
                ex.printStackTrace();
                ret = 1;
            }
            finally {
                closeReader(f);
            }
            return ret;
        }

        private int loadAirports() {
            int ret = 0;
            // The step title is shown with "(0)" before any row is read.
            publishProgress(getString(R.string.titUpdate1), "(0)");
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            BufferedReader f = null;
            try {
                if(updateAvailable) {
                    String path = requireActivity().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/NavData/airports.txt";
                    FileReader fich = new FileReader(path);
                    f = new BufferedReader(fich);
                }
                else {
                    InputStream is = getResources().openRawResource(R.raw.navdata_airports);
                    f = new BufferedReader(new InputStreamReader(is));
                }

                String linea;
                // Skip the header line
                f.readLine();
                int count = 0, ppm = 0;
                while( (linea=f.readLine()) != null) {
                    // Blank lines are skipped and not counted.
                    if(linea.length() > 0) {
                        // Each non-empty line needs at least four commas, or substring throws
                        // StringIndexOutOfBoundsException, which the IOException handler does not
                        // catch. Only the last field may contain commas, because every earlier
                        // split is at the first comma.
                        int i = linea.indexOf(",");
                        String icao = linea.substring(0, i);
                        linea = linea.substring(i+1);
                        i = linea.indexOf(",");
                        String nombre = linea.substring(0, i);
                        linea = linea.substring(i+1);
                        i = linea.indexOf(",");
                        String latitud = linea.substring(0, i);
                        linea = linea.substring(i+1);
                        i = linea.indexOf(",");
                        String longitud = linea.substring(0, i);
                        String elevacion = linea.substring(i+1).trim();

                        db.execSQL("INSERT INTO tAirports (icao, nombre, latitud, longitud, elevacion) " +
                                        "VALUES (?, ?, ?, ?, ?)", new Object[]{icao, nombre, latitud, longitud, elevacion});

                        count++;
                        ppm++;
                        // Progress is published every 100 rows, so after 250 rows the dialog still
                        // shows "(200)".
                        if(ppm == 100) {
                            ppm = 0;
                            publishProgress(getString(R.string.titUpdate1), "("+count+")");
                        }
                    }
                }
            }
            catch(IOException ex) {
                ex.printStackTrace();
                ret = 1;
            }
            finally {
                closeReader(f);
            }
            // This close sits outside the try, so it also runs after an IOException; unchecked
            // exceptions skip it.
            DatabaseManager.getInstance().close();
            return ret;
        }

        private int loadNavaids() {
            int ret = 0;
            publishProgress(getString(R.string.titUpdate2), "(0)");
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            BufferedReader f = null;
            try {
                if(updateAvailable) {
                    String path = requireActivity().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/NavData/navaids.txt";
                    FileReader fich = new FileReader(path);
                    f = new BufferedReader(fich);
                }
                else {
                    InputStream is = getResources().openRawResource(R.raw.navdata_navaids);
                    f = new BufferedReader(new InputStreamReader(is));
                }

                String linea;
                int count = 0, ppm = 0;
                while( (linea=f.readLine()) != null) {
                    if(linea.length() > 0) {
                        // Navaid lines are icao,nombre,frecuencia,latitud,longitud,region;
                        // frequency is third in the file but last in the insert.
                        int i = linea.indexOf(",");
                        String icao = linea.substring(0, i);
                        linea = linea.substring(i + 1);
                        i = linea.indexOf(",");
                        String nombre = linea.substring(0, i);
                        linea = linea.substring(i + 1);
                        i = linea.indexOf(",");
                        String frecuencia = linea.substring(0, i);
                        linea = linea.substring(i + 1);
                        i = linea.indexOf(",");
                        String latitud = linea.substring(0, i);
                        linea = linea.substring(i + 1);
                        i = linea.indexOf(",");
                        String longitud = linea.substring(0, i);
                        String region = linea.substring(i + 1).trim();

                        db.execSQL("INSERT INTO tNavaids (icao, nombre, latitud, longitud, region, frecuencia) " +
                                "VALUES (?, ?, ?, ?, ?, ?)", new Object[]{icao, nombre, latitud, longitud, region, frecuencia});

                        count++;
                        ppm++;
                        if(ppm == 100) {
                            ppm = 0;
                            publishProgress(getString(R.string.titUpdate2), "("+count+")");
                        }
                    }
                }

            }
            catch(IOException ex) {
                ex.printStackTrace();
                ret = 1;
            }
            finally {
                closeReader(f);
            }
            DatabaseManager.getInstance().close();
            return ret;
        }

        private int loadWaypoints() {
            int ret = 0;
            publishProgress(getString(R.string.titUpdate3), "(0)");
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            BufferedReader f = null;
            try {
                if(updateAvailable) {
                    String path = requireActivity().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/NavData/waypoints.txt";
                    FileReader fich = new FileReader(path);
                    f = new BufferedReader(fich);
                }
                else {
                    InputStream is = getResources().openRawResource(R.raw.navdata_waypoints);
                    f = new BufferedReader(new InputStreamReader(is));
                }

                String linea;
                int count = 0, ppm = 0;
                while( (linea=f.readLine()) != null) {
                    if(linea.length() > 0) {
                        int i = linea.indexOf(",");
                        String icao = linea.substring(0, i);
                        linea = linea.substring(i + 1);
                        i = linea.indexOf(",");
                        String latitud = linea.substring(0, i);
                        linea = linea.substring(i + 1);
                        i = linea.indexOf(",");
                        String longitud = linea.substring(0, i);
                        String region = linea.substring(i + 1).trim();

                        // Waypoints share tNavaids with navaids, stored with an empty nombre and
                        // no frecuencia value.
                        db.execSQL("INSERT INTO tNavaids (icao, nombre, latitud, longitud, region) " +
                                "VALUES (?, '', ?, ?, ?)", new Object[]{icao, latitud, longitud, region});

                        count++;
                        ppm++;
                        if(ppm == 100) {
                            ppm = 0;
                            publishProgress(getString(R.string.titUpdate3), "("+count+")");
                        }
                    }
                }
            }
            catch(IOException ex) {
                ex.printStackTrace();
                ret = 1;
            }
            finally {
                closeReader(f);
            }
            DatabaseManager.getInstance().close();
            return ret;
        }

        private int loadAirways() {
            int ret = 0;
            publishProgress(getString(R.string.titUpdate4), "(0)");
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            BufferedReader f = null;
            try {
                if(updateAvailable) {
                    String path = requireActivity().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/NavData/ats.txt";
                    FileReader fich = new FileReader(path);
                    f = new BufferedReader(fich);
                }
                else {
                    InputStream is = getResources().openRawResource(R.raw.navdata_ats);
                    f = new BufferedReader(new InputStreamReader(is));
                }

                String linea, wpIni = "", wpFin = "", icaoAirway, numSegmentos, wpIcao, latitud, longitud;
                // Airway codes start at 100001 because of the pre-increment, and each code links
                // one tAeroviasCab row to its tAeroviasDat points.
                int idAirway = 100000, count = 0, ppm = 0;
                while( (linea=f.readLine()) != null) {
                    if(linea.length() > 0) {

                        // Header lines look like "A,X,Y,3": the second field is the airway name
                        // and everything after the third comma is the segment count.
                        if (linea.substring(0, 1).equals("A")) {
                            idAirway++;
                            String idAirwayStr = Integer.toString(idAirway);

                            int i = linea.indexOf(",");
                            linea = linea.substring(i + 1);
                            i = linea.indexOf(",");
                            icaoAirway = linea.substring(0, i);
                            linea = linea.substring(i + 1);
                            i = (linea.indexOf(","));
                            numSegmentos = linea.substring(i + 1).trim();

                            int pos = 0;
                            // Exactly numSegmentos following lines are read here as segments, so
                            // they never reach the outer loop or its count. A non-numeric count
                            // throws NumberFormatException, which the IOException handler does not
                            // catch.
                            for(int s=0; s<Integer.parseInt(numSegmentos); s++) {
                                linea = f.readLine();

                                if(s==0) {
                                    // The first segment holds both its start and end waypoints
                                    i = linea.indexOf(",");
                                    linea = linea.substring(i + 1);
                                    i = linea.indexOf(",");
                                    wpIni = linea.substring(0, i);
                                    linea = linea.substring(i + 1);
                                    i = linea.indexOf(",");
                                    latitud = linea.substring(0, i);
                                    linea = linea.substring(i + 1);
                                    i = linea.indexOf(",");
                                    longitud = linea.substring(0, i);
                                    linea = linea.substring(i + 1);
                                    db.execSQL("INSERT INTO tAeroviasDat (wpIcao, latitud, longitud, codigo, pos) " +
                                            "VALUES (?, ?, ?, ?, ?)", new Object[]{wpIni, latitud, longitud, idAirwayStr, String.valueOf(++pos)});

                                    i = linea.indexOf(",");
                                    wpIcao = linea.substring(0, i);
                                    linea = linea.substring(i + 1);
                                    i = linea.indexOf(",");
                                    latitud = linea.substring(0, i);
                                    longitud = linea.substring(i + 1).trim();
                                    db.execSQL("INSERT INTO tAeroviasDat (wpIcao, latitud, longitud, codigo, pos) " +
                                            "VALUES (?, ?, ?, ?, ?)", new Object[]{wpIcao, latitud, longitud, idAirwayStr, String.valueOf(++pos)});
                                }
                                else {
                                    // Later segments skip four fields and keep only the end
                                    // waypoint, so n segments give n+1 points with pos 1 to n+1;
                                    // for example, 3 segments give pos 1 to 4.
                                    i = linea.indexOf(",");
                                    linea = linea.substring(i + 1);
                                    i = linea.indexOf(",");
                                    linea = linea.substring(i + 1);
                                    i = linea.indexOf(",");
                                    linea = linea.substring(i + 1);
                                    i = linea.indexOf(",");
                                    linea = linea.substring(i + 1);
                                    i = linea.indexOf(",");
                                    wpFin = linea.substring(0, i);
                                    linea = linea.substring(i + 1);
                                    i = linea.indexOf(",");
                                    latitud = linea.substring(0, i);
                                    longitud = linea.substring(i + 1).trim();
                                    db.execSQL("INSERT INTO tAeroviasDat (wpIcao, latitud, longitud, codigo, pos) " +
                                            "VALUES (?, ?, ?, ?, ?)", new Object[]{wpFin, latitud, longitud, idAirwayStr, String.valueOf(++pos)});
                                }
                            }
                            // The header row is written after its points, with wpIni from the
                            // first segment and wpFin from the last segment read.
                            db.execSQL("INSERT INTO tAeroviasCab (aerIcao, wpIni, wpFin, codigo) " +
                                    "VALUES (?, ?, ?, ?)", new Object[]{icaoAirway, wpIni, wpFin, idAirwayStr});
                        }
                        // Only lines the outer loop reads are counted, so segment lines consumed
                        // above are left out.
                        count++;
                        ppm++;
                        if(ppm == 100) {
                            ppm = 0;
                            publishProgress(getString(R.string.titUpdate4), "("+count+")");
                        }
                    }
                }
            }
            catch(IOException ex) {
                ex.printStackTrace();
                ret = 1;
            }
            finally {
                closeReader(f);
            }
            DatabaseManager.getInstance().close();
            return ret;
        }

        private int loadProcedures() {
            int ret = 0;
            publishProgress(getString(R.string.titUpdate5), "(0)");
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            BufferedReader f = null;
            try {
                if(updateAvailable) {
                    String path = requireActivity().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/NavData/procs.txt";
                    FileReader fich = new FileReader(path);
                    f = new BufferedReader(fich);
                }
                else {
                    InputStream is = getResources().openRawResource(R.raw.navdata_procs);
                    f = new BufferedReader(new InputStreamReader(is));
                }

                // Procedure lines depend on the lines before them: P rows attach to the latest SID
                // or STAR, which attaches to the latest A line.
                String linea, icaoApt = "", sdIcao = "", wpIcao;
                int seq = 0, count = 0, ppm = 0;
                while( (linea=f.readLine()) != null) {
                    if(linea.length() > 0) {
                        int i = linea.indexOf(",");
                        String cabecera = linea.substring(0, i);
                        linea = linea.substring(i + 1);

                        // The airport code is the first four characters after "A,"; a shorter
                        // remainder throws StringIndexOutOfBoundsException.
                        if (cabecera.equals("A")) icaoApt = linea.substring(0, 4);
                        if (cabecera.equals("SID")) {
                            i = linea.indexOf(",");
                            String sid = linea.substring(0, i);
                            linea = linea.substring(i + 1);
                            linea = linea.trim();
                            // Names are right-padded to seven characters before the rest of the
                            // line is appended, so "X1" with "Y" gives "X1" plus five spaces plus
                            // "Y". Longer names are not cut. The same string is the key that links
                            // tSidStarDat rows to tSidStarCab.
                            sdIcao = String.format("%-7s", sid) + linea;
                            db.execSQL("INSERT INTO tSidStarCab (tipo, aptIcao, sdIcao) " +
                                    "VALUES ('SID', ?, ?)", new Object[]{icaoApt, sdIcao});
                            // Restarting seq makes each procedure's points number from 1.
                            seq = 0;
                        }
                        if (cabecera.equals("STAR")) {
                            i = linea.indexOf(",");
                            String star = linea.substring(0, i);
                            linea = linea.substring(i + 1);
                            linea = linea.trim();
                            sdIcao = String.format("%-7s", star) + linea;
                            db.execSQL("INSERT INTO tSidStarCab (tipo, aptIcao, sdIcao) " +
                                    "VALUES ('STAR', ?, ?)", new Object[]{icaoApt, sdIcao});
                            seq = 0;
                        }
                        if (cabecera.equals("P")) {
                            seq++;
                            i = linea.indexOf(",");
                            wpIcao = linea.substring(0, i);
                            linea = linea.substring(i + 1);
                            i = linea.indexOf(",");
                            String latitud = linea.substring(0, i);
                            String longitud = linea.substring(i + 1).trim();
                            db.execSQL("INSERT INTO tSidStarDat (wpIcao, latitud, longitud, sdIcao, pos) " +
                                            "VALUES (?, ?, ?, ?, ?)", new Object[]{wpIcao, latitud, longitud, sdIcao, String.valueOf(seq)});
                        }

                        // Every non-empty line counts here, headers included, and not only point
                        // rows.
                        count++;
                        ppm++;
                        if(ppm == 100) {
                            ppm = 0;
                            publishProgress(getString(R.string.titUpdate5), "("+count+")");
                        }
                    }
                }
            }
            catch(IOException ex) {
                ex.printStackTrace();
                ret = 1;
            }
            finally {
                closeReader(f);
            }
            DatabaseManager.getInstance().close();
            return ret;
        }
    }

    /**
     * While fmsLinked is false, this sends REFRESH tagged "FMS" once a second. The loop only ends
     * when the thread is interrupted.
     */
    private class FmsPollThread extends Thread {

        @Override
        public void run() {
            try {
                while (true) {
                    if(!fmsLinked) sendHandlerMessage(REFRESH, "FMS");
                    // An interrupt that arrives outside sleep still ends the loop at the next
                    // sleep, because sleep throws when the interrupt flag is already set.
                    Thread.sleep(1000L);
                }
            }
            catch(InterruptedException ex) {
                return;
            }
        }
    }


    private int sidLuzNum;
    private String sidSid;
    private LinearLayout filaT2;
    private LinearLayout filaT3;
    private LinearLayout filaT4;
    private LinearLayout filaT5;
    private LinearLayout filaTeclast;
    private LinearLayout filaAudio;
    private ImageView ledT10;
    private ImageView ledT11;
    private ImageView ledT12;
    private ImageView btConfig;

    private ImageView btClose;

    @SuppressLint("StaticFieldLeak")
    private class DepArrLoad extends AsyncTask<Void, String, Integer> {

        private AlertDialog alertLoad;

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so the panel stays covered until onPostExecute
            // dismisses it after the final EXEC message.
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(requireActivity());
            View mView = requireActivity().getLayoutInflater().inflate(R.layout.dialog_progreso_fpln, null);

            mBuilder.setView(mView);
            alertLoad = mBuilder.create();
            alertLoad.setCancelable(false);
            alertLoad.show();

        }

        // Sends the flight plan in AceXML (.pln) form, piece by piece, with a pause between messages
        private void sendFlightPlanXml() {

                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

                // The first piece goes out with the PLAX prefix and every later piece with PLAN.
                // EXEC follows the closing tags.
                String planText = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n";
                planText += "<SimBase.Document Type=\"AceXML\" version=\"1,0\">\r\n";
                planText += "<Descr>AceXML Document</Descr>\r\n";
                planText += "<FlightPlan.FlightPlan>\r\n";
                planText += "<Title>" + departureIcao + " to " + arrivalIcao + "</Title>\r\n";
                planText += "<FPType>IFR</FPType>\r\n";
                planText += "<RouteType>LowAlt</RouteType>\r\n";
                // Two zeros are appended to the stored cruise value, so "350" is sent as 35000.
                planText += "<CruisingAlt>" + cruiseAltitude + "00</CruisingAlt>\r\n";

                sendHandlerMessage(12, "PLAX:" + planText);

                try {
                    // Each message is followed by a delayMillis pause. An interrupt only prints the
                    // trace, and sending carries on.
                    Thread.sleep(delayMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                planText = "<DepartureID>" + departureIcao + "</DepartureID>\r\n";
                // Every position is sent with a fixed third field of +000000.00. The ...Length
                // fields are formatted as longitudes.
                planText += "<DepartureLLA>" + SoundPlayer.formatLatitudeDms(departureLat) + "," +
                        SoundPlayer.formatLongitudeDms(departureLon) + ",+000000.00</DepartureLLA>\r\n";
                planText += "<DestinationID>" + arrivalIcao + "</DestinationID>\r\n";
                planText += "<DestinationLLA>" + SoundPlayer.formatLatitudeDms(arrivalLat) + "," +
                        SoundPlayer.formatLongitudeDms(arrivalLon) + ",+000000.00</DestinationLLA>\r\n";

                sendHandlerMessage(12, "PLAN:" + planText);

                try {
                    Thread.sleep(delayMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                planText = "<Descr>" + departureIcao + ", " + arrivalIcao + "</Descr>\r\n";
                planText += "<DeparturePosition>1</DeparturePosition>\r\n";
                planText += "<DepartureName>" + departureName + "</DepartureName>\r\n";
                planText += "<DestinationName>" + arrivalName + "</DestinationName>\r\n";
                planText += "<AppVersion>\r\n";
                planText += "<AppVersionMajor>10</AppVersionMajor>\r\n";
                planText += "<AppVersionBuild>62615</AppVersionBuild>\r\n";
                planText += "</AppVersion>\r\n";

                sendHandlerMessage(12, "PLAN:" + planText);

                try {
                    Thread.sleep(delayMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // In tFlightPlanDat rows, column 1 is the ident, 2 the latitude and 3 the
                // longitude, taken in pos order.
                Cursor c = db.rawQuery("SELECT * FROM tFlightPlanDat WHERE flPlan = ? ORDER BY pos",
                        new String[]{String.valueOf(flightPlanName)});
                if (c.moveToFirst()) {
                    // The first row is not sent as an intersection. Only its coordinates are used,
                    // as the departure airport's WorldPosition under departureIcao.
                    planText = "<ATCWaypoint id=" + "\"" + departureIcao + "\"" + ">\r\n";
                    planText += "<ATCWaypointType>Airport</ATCWaypointType>\r\n";
                    planText += "<WorldPosition>" + SoundPlayer.formatLatitudeDms(c.getString(2))
                            + "," + SoundPlayer.formatLongitudeDms(c.getString(3)) + ",+000000.00</WorldPosition>\r\n";
                    planText += "<ICAO>\r\n";
                    planText += "<ICAOIdent>" + departureIcao + "</ICAOIdent>\r\n";
                    planText += "</ICAO>\r\n";
                    planText += "</ATCWaypoint>\r\n";

                    sendHandlerMessage(12, "PLAN:" + planText);
                    try {
                        Thread.sleep(delayMillis);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // This skips past the first row. The do body then reads the second row without
                    // checking this call's result.
                    c.moveToNext();
                    do {
                        planText = "<ATCWaypoint id=" + "\"" + c.getString(1) + "\"" + ">\r\n";
                        planText += "<ATCWaypointType>Intersection</ATCWaypointType>\r\n";
                        planText += "<WorldPosition>" + SoundPlayer.formatLatitudeDms(c.getString(2))
                                + "," + SoundPlayer.formatLongitudeDms(c.getString(3)) + ",+000000.00</WorldPosition>\r\n";
                        planText += "</ATCWaypoint>\r\n";
                        sendHandlerMessage(12, "PLAN:" + planText);
                        try {
                            Thread.sleep(delayMillis);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } while (c.moveToNext());
                }
                c.close();
                // The arrival airport is sent even when the plan has no rows. Its position comes
                // from the destination fields rather than the cursor.
                planText = "<ATCWaypoint id=" + "\"" + arrivalIcao + "\"" + ">\r\n";
                planText += "<ATCWaypointType>Airport</ATCWaypointType>\r\n";
                planText += "<WorldPosition>" + SoundPlayer.formatLatitudeDms(arrivalLat)
                        + "," + SoundPlayer.formatLongitudeDms(arrivalLon) + ",+000000.00</WorldPosition>\r\n";
                planText += "<ICAO>\r\n";
                planText += "<ICAOIdent>" + arrivalIcao + "</ICAOIdent>\r\n";
                planText += "</ICAO>\r\n";
                planText += "</ATCWaypoint>\r\n";

                planText += "</FlightPlan.FlightPlan>\r\n";
                planText += "</SimBase.Document>\r\n";
                sendHandlerMessage(12, "PLAN:" + planText);

                try {
                    Thread.sleep(delayMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                sendHandlerMessage(12, "EXEC:");

                try {
                    Thread.sleep(delayMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                 // This closes the database opened at the start of the method, after the final
                 // message.
                 DatabaseManager.getInstance().close();
        }

        @Override
        protected Integer doInBackground(Void... params) {

                // fmsLinked stays true from here until onPostExecute clears it on the UI thread.
                fmsLinked = true;

                sendFlightPlanXml();

            return 0;
        }

        @Override
        protected void onProgressUpdate(String... values) {

        }

        @Override
        protected void onPostExecute(Integer values) {

            alertLoad.dismiss();
            // This is cleared whether or not every message was sent, because doInBackground always
            // returns 0.
            fmsLinked = false;
            showDepArr();
        }

    }

    @SuppressLint("StaticFieldLeak")
    private class DArrLoadFsX extends AsyncTask<Void, String, Integer> {

        private AlertDialog alertLoadfsx;

        @Override
        protected void onPreExecute() {
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(requireActivity());
            View mView = requireActivity().getLayoutInflater().inflate(R.layout.dialog_progreso_fpln, null);

            mBuilder.setView(mView);
            alertLoadfsx = mBuilder.create();
            alertLoadfsx.setCancelable(false);
            alertLoadfsx.show();

        }

        // Sends the flight plan in the [flightplan] text form: SID, airway and STAR points, skipping repeats
        private void sendFlightPlanPln() {

                fmsLinked = true;

                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

                // The first piece goes out with the PLA9 prefix and every later piece with PL99.
                // EXEC follows the arrival waypoint.
                String mensaje = "[flightplan]\r\nAppVersion=9.0.30612\r\n";
                mensaje += "title=" + departureIcao + " to " + arrivalIcao + "\r\n";
                mensaje += "description=" + departureIcao + ", " + arrivalIcao + "\r\n";
                mensaje += "type=" + "IFR" + "\r\n";
                mensaje += "routetype=2\r\n";
                // As in the XML form, "350" becomes 35000.
                mensaje += "cruising_altitude=" + cruiseAltitude + "00" + "\r\n";

                sendHandlerMessage(12, "PLA9:" + mensaje);

                try {
                    Thread.sleep(delayMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                String departureLat = SoundPlayer.formatLatitudeDm(RadioPanelFragment.this.departureLat);
                String departureLon = SoundPlayer.formatLongitudeDm(RadioPanelFragment.this.departureLon);
                mensaje = "departure_id=" + departureIcao + ", " + departureLat + ", "
                        + departureLon + ", +000000.00,\r\n";
                mensaje += "departure_position=1\r\n";

                String destLatAux = SoundPlayer.formatLatitudeDm(arrivalLat);
                String destLonAux = SoundPlayer.formatLongitudeDm(arrivalLon);

                mensaje += "destination_id=" + arrivalIcao + ", " + destLatAux + ", "
                        + destLonAux + ", +000000.00,\r\n";
                mensaje += "departure_name=" + departureName + "\r\n";
                mensaje += "destination_name=" + arrivalName + "\r\n";

                String wPointLat = SoundPlayer.formatLatitudeDm(RadioPanelFragment.this.departureLat);
                String wPointLon = SoundPlayer.formatLongitudeDm(RadioPanelFragment.this.departureLon);

                mensaje += "waypoint.0=, " + departureIcao + ", , " + departureIcao + ", A, "+ wPointLat + ", " +
                        wPointLon + ", +000000.00,\r\n";

                sendHandlerMessage(12, "PL99:" + mensaje);

                try {
                    Thread.sleep(delayMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
/****************************************************** SID TRAMOS *******************************************/

                String sidString = "";
                // Numbering starts at 1 because waypoint.0 is the departure airport. Each waypoint
                // actually sent takes the next number, so skipped repeats leave no gaps.
                int waypointNum = 1;

                // In tSidStarDat rows, column 0 is the ident, 1 the latitude and 2 the longitude.
                // All SID points are sent, even consecutive repeats.
                Cursor cSID = db.rawQuery("SELECT * FROM tSidStarDat WHERE sdIcao = ? ORDER BY pos",
                        new String[]{String.valueOf(sidIcao)});
                if (cSID.moveToFirst()) {
                    do {
                        String sLatSid = SoundPlayer.formatLatitudeDm(cSID.getString(1));
                        String sLonSid = SoundPlayer.formatLongitudeDm(cSID.getString(2));
                        String sidWayPoint = "waypoint." + waypointNum + "=, " + cSID.getString(0) + ", , " + cSID.getString(0) + ", I, "
                                + sLatSid + ", " + sLonSid + ", +000000.00, " + "\r\n";

                        waypointNum += 1;
                        // This remembers the last ident sent, so the first airway point can be
                        // dropped if it repeats the last SID point.
                        sidString = cSID.getString(0);

                        sendHandlerMessage(12, "PL99:" + sidWayPoint);

                        try {
                            Thread.sleep(delayMillis);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } while (cSID.moveToNext());
                }
                cSID.close();

/****************************************************** TRAMOS SARC ******************************************/

                for (int i2 = 1; i2 <= waypointCount; i2++) {

                    // A point is dropped only when it equals the ident just sent. Non-adjacent
                    // repeats are still sent.
                    if (!sidString.equals(waypointIcaos[i2])) {

                        String sLatSid2 = SoundPlayer.formatLatitudeDm(waypointLatitudes[i2]);
                        String sLonSid2 = SoundPlayer.formatLongitudeDm(waypointLongitudes[i2]);

                        String vaultAux = waypointAirways[i2];

                        // An airway named DIRECT leaves the trailing airway field empty.
                        if (waypointAirways[i2].equals("DIRECT")) {
                            vaultAux = "";
                        }
                        String sidWayPoint2 = "waypoint." + waypointNum + "=, " + waypointIcaos[i2] + ", , " + waypointIcaos[i2] + ", I, "
                                + sLatSid2 + ", " + sLonSid2 + ", +000000.00, " + vaultAux + "\r\n";

                        sidString = waypointIcaos[i2];
                        waypointNum += 1;
                        sendHandlerMessage(12, "PL99:" + sidWayPoint2);

                        try {
                            Thread.sleep(delayMillis);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
/****************************************************** STAR TRAMOS ******************************************/

                Cursor cSTAR = db.rawQuery("SELECT * FROM tSidStarDat WHERE sdIcao = ? ORDER BY pos",
                        new String[]{String.valueOf(starIcao)});
                if (cSTAR.moveToFirst()) {
                    do {

                        // sidString is not updated in this loop, so each STAR point is compared
                        // only with the last SID or airway ident. If the first STAR point repeats
                        // that ident it is dropped, but later STAR repeats are not.
                        if (!sidString.equals(cSTAR.getString(0))) {

                            String sLatSid = SoundPlayer.formatLatitudeDm(cSTAR.getString(1));
                            String sLonSid = SoundPlayer.formatLongitudeDm(cSTAR.getString(2));
                            String starWayPoint = "waypoint." + waypointNum + "=, " + cSTAR.getString(0) + ", , " + cSTAR.getString(0) + ", I, "
                                    + sLatSid + ", " + sLonSid + ", +000000.00, " + "\r\n";

                            waypointNum += 1;

                            sendHandlerMessage(12, "PL99:" + starWayPoint);

                            try {
                                Thread.sleep(delayMillis);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                    } while (cSTAR.moveToNext());
                }
                cSTAR.close();

                String arrLat = SoundPlayer.formatLatitudeDm(arrivalLat);
                String arrLon = SoundPlayer.formatLongitudeDm(arrivalLon);
                // The arrival airport takes whatever number follows the last waypoint sent. With
                // no SID, airway or STAR points it is waypoint.1.
                mensaje = "waypoint." + waypointNum + "=, " + arrivalIcao + ", , " + arrivalIcao + ", A, "
                        + arrLat + ", " + arrLon + ", +000000.00," + "\r\n";

                sendHandlerMessage(12, "PL99:" + mensaje);

                try {
                    Thread.sleep(delayMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                sendHandlerMessage(12, "EXEC:");

                try {
                    Thread.sleep(delayMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // This closes the database opened at the start of this method.
                DatabaseManager.getInstance().close();
        }

        @Override
        protected Integer doInBackground(Void... params) {

                fmsLinked = true;

                sendFlightPlanPln();

            return 0;
        }

        @Override
        protected void onProgressUpdate(String... values) {

        }

        @Override
        protected void onPostExecute(Integer values) {
            alertLoadfsx.dismiss();
            fmsLinked = false;

            showDepArr();
        }

    }
}
