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

/**
 * The ClickableViewAccessibility lint check is turned off for the whole class, so touch listeners
 * set here are not flagged for skipping performClick.
 */
@SuppressLint("ClickableViewAccessibility")
public class RadioPanelFragment extends Fragment {

    /**
     * This callback takes a direct-to point name and its index, and the listener field holds the
     * current one.
     */
    interface FragmentListener {
        void accept(String directToPoint, int directIndex);
    }
    /**
     * The handler is static, so one Handler is shared by every instance of this fragment and
     * outlives any single one.
     */
    public static Handler handler;
    /**
     * This is used as the starting listener, so accept has a target even before a real listener is
     * assigned.
     */
    private static final FragmentListener defaultAction = (directToPoint, directIndex) -> {
        ignoreProgress(directToPoint, directIndex);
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
     * This is the page of the import list to show, and loadFlightPlans resets it to 1.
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
    private boolean fmsLinked;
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
     * This holds the text typed on the keypad; onKeyClick keeps it at 12 characters or fewer and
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
    private final String[] flightPlanNames = new String[501];
    /**
     * It has 1001 slots so up to 1000 names fit at indices 1 to 1000 with index 0 unused; with
     * 1000 matches, the last one lands in importNames[1000].
     */
    private final String[] importNames = new String[1001];
    private final String[] navaidIdents = new String[501];
    private final String[] navaidNames = new String[501];
    private final String[] navaidLatitudes = new String[501];
    private final String[] navaidLongitudes = new String[501];
    private final String[] navaidFrequencies = new String[501];
    private final String[] navaidAltitudes = new String[501];
    private final String[] waypointIcaos = new String[501];
    private final String[] waypointLatitudes = new String[501];
    private final String[] waypointLongitudes = new String[501];
    private final String[] waypointAirways = new String[501];
    private final String[] aeroviaList = new String[501];
    private final String[] aeroviaCodes = new String[501];
    private final String[] aeroviaPointIdents = new String[501];
    private final String[] aeroviaPointLatitudes = new String[501];
    private final String[] aeroviaPointLongitudes = new String[501];
    private final String[] sidIdents = new String[501];
    private final String[] starNames = new String[501];
    private final String[] directNames = new String[501];
    private final String[] listu9 = new String[501];
    private final String[] listy9 = new String[501];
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
    private void loadFlightPlans() {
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
        String[] nameArray = new File(String.valueOf(n().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS))).list();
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
    private void onKeyClick(View view) {
        // The key sound plays on every press, even when the buffer is full and nothing is added.
        Utils.playSound(n(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
        // Once the buffer holds 12 characters further presses add nothing, and the display is
        // refreshed only when the text changed.
        if (inputBuffer.length() < 12) {
            inputBuffer = inputBuffer + "-";
            updateInputDisplay();
        }
    }
}
