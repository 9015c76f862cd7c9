package com.lorridex.fsradiopanel;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;

import app.database.DatabaseManager;
import java.util.Locale;

/**
 * Silences the lint check that flags views with touch listeners that never call performClick.
 */
@SuppressLint("ClickableViewAccessibility")
public class RadioPanelFragment extends Fragment {

    /**
     * Items are indexed from 1, so each array below has MAX_ITEMS + 1 slots and the last usable
     * index is MAX_ITEMS.
     */
    private static final int MAX_ITEMS = 500;

    private LinearLayout comPanelRow;
    private LinearLayout adfPanelRow;
    private LinearLayout audioPanelRow;
    private LinearLayout keyboardRow1, keyboardRow5;

    private ImageView line4LabelChar0, line4LabelChar1, line4LabelChar2, line4LabelChar3;
    private ImageView line4LabelChar4, line4LabelChar5, line4LabelChar6;
    private ImageView line4LabelChar7, line4LabelChar8, line4LabelChar9, line4LabelChar10, line4LabelChar11;
    private ImageView line4TextChar0, line4TextChar1, line4TextChar2, line4TextChar3, line4TextChar4,
            line4TextChar5;
    private ImageView line4TextChar6, line4TextChar7, line4TextChar8, line4TextChar9, line4TextChar10,
            line4TextChar11;
    private ImageView line3LabelChar0, line3LabelChar1, line3LabelChar2, line3LabelChar3,
            line3LabelChar4, line3LabelChar5, line3LabelChar6;
    private ImageView line9TextChar7, line9TextChar8, line9TextChar9, line9TextChar10, line9TextChar11;
    private ImageView panelButton40;
    private ImageView line3LabelChar7, line3LabelChar8, line3LabelChar9,
            line3LabelChar10, line3LabelChar11;
    private ImageView line9TextChar0, line9TextChar1, line9TextChar2,
            line9TextChar3, line9TextChar4, line9TextChar5,
            line9TextChar6;
    private ImageView inputChar2, inputChar3;
    private ImageView line9LabelChar0, line9LabelChar1, line9LabelChar2, line9LabelChar3,
            line9LabelChar4, line9LabelChar5, line9LabelChar6;
    private ImageView line9LabelChar7,line9LabelChar8, line9LabelChar9, line9LabelChar10,
            line9LabelChar11;
    private ImageView lineSelectKey1, lineSelectKey2, lineSelectKey3, lineSelectKey4, lineSelectKey5,
            lineSelectKey6;
    private ImageView panelButton68,panelButton71,panelButton73, panelButton76,panelButton78;
    private ImageView line8LabelChar0, line8LabelChar1, line8LabelChar2, line8LabelChar3,
            line8LabelChar4, line8LabelChar5, line8LabelChar6;
    private ImageView line8LabelChar7, line8LabelChar8, line8LabelChar9, line8LabelChar10,
            line8LabelChar11;
    private ImageView keyLHighlight;
    private ImageView dataButton,backIcon;

    private final String[] flightPlanNames = new String[MAX_ITEMS + 1];
    private int fplCount;
    private int planPage;

    /**
     * The import list holds twice as many names as the other lists, under the same 1-based
     * indexing.
     */
    private final String[] importNames = new String[MAX_ITEMS * 2 + 1];
    private int importCount;
    private int importPage;

    private final String[] navaidIdents = new String[MAX_ITEMS + 1];
    private final String[] navaidNames = new String[MAX_ITEMS + 1];
    private final String[] navaidFrequencies = new String[MAX_ITEMS + 1];
    private final String[] navaidAltitudes = new String[MAX_ITEMS + 1];
    private int navaidCount;
    private int navaidCount2;
    private int aeroIndex;
    private int navaidPage;
    private int directIndex;

    private final String[] waypointIcaos = new String[MAX_ITEMS + 1];
    private final String[] waypointLatitudes = new String[MAX_ITEMS + 1];
    private final String[] waypointLongitudes = new String[MAX_ITEMS + 1];
    private final String[] waypointAirways = new String[MAX_ITEMS + 1];
    private int waypointCount;

    private final String[] aeroviaCodes = new String[MAX_ITEMS + 1];
    private final String[] airwayField1 = new String[MAX_ITEMS + 1];
    private final String[] airwayField2 = new String[MAX_ITEMS + 1];
    private final String[] aeroviaPointIdents = new String[MAX_ITEMS + 1];
    private int aeroSelectedIndex;
    private int aeroviaPointCount;
    private int aeroviaPointPage;

    private final String[] directNames = new String[MAX_ITEMS + 1];

    private String commandName;
    private String aeroName;
    private String blankText;
    private String flightPlanId;
    private String cruiseAltitude;
    private String departureIcao;
    private String departureName;
    private String departureLat;
    private String departureLon;
    private String depElevation;
    private String arrivalIcao;
    private String arrivalName;
    private String arrivalLat;
    private String arrivalLon;
    private String arrElevation;
    private String sidIcao;
    private String starIcao;

    private String columnTitle1;
    private String line1Text;
    private String line2Text;
    private String prevLabel;
    private String columnTitle3;
    private String columnTitle4;
    private String line3Text;
    private String line4Text;
    private String columnTitle5;
    private String line5Text;
    private String columnTitle6;
    private String line6Text;
    private String columnTitle7;
    private String line7Text;
    private String columnTitle8;
    private String line8Text;
    private String columnTitle9;
    private String line9Text;
    private String columnTitle10;
    private String line10Text;
    private String nextLabel;

    /**
     * handlePageMode uses this to choose which load to start. Only 1, 2 and 3 lead anywhere.
     */
    private int pageMode;
    private boolean hasFlightPlan;

    /**
     * The letter keys call length() on this, so it must be non-null before any key is pressed. It
     * never grows past 12 characters through these keys.
     */
    private String inputBuffer;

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
        String text = RadioPanelUtils.formatField(columnTitle8, "R");
        RadioPanelUtils.showCharacter(text.substring(0, 1), "abc_fms_azul", line8LabelChar0);
        RadioPanelUtils.showCharacter(text.substring(1, 2), "abc_fms_azul", line8LabelChar1);
        RadioPanelUtils.showCharacter(text.substring(2, 3), "abc_fms_azul", line8LabelChar2);
        RadioPanelUtils.showCharacter(text.substring(3, 4), "abc_fms_azul", line8LabelChar3);
        RadioPanelUtils.showCharacter(text.substring(4, 5), "abc_fms_azul", line8LabelChar4);
        RadioPanelUtils.showCharacter(text.substring(5, 6), "abc_fms_azul", line8LabelChar5);
        RadioPanelUtils.showCharacter(text.substring(6, 7), "abc_fms_azul", line8LabelChar6);
        RadioPanelUtils.showCharacter(text.substring(7, 8), "abc_fms_azul", line8LabelChar7);
        RadioPanelUtils.showCharacter(text.substring(8, 9), "abc_fms_azul", line8LabelChar8);
        RadioPanelUtils.showCharacter(text.substring(9, 10), "abc_fms_azul", line8LabelChar9);
        RadioPanelUtils.showCharacter(text.substring(10, 11), "abc_fms_azul", line8LabelChar10);
        RadioPanelUtils.showCharacter(text.substring(11, 12), "abc_fms_azul", line8LabelChar11);
    }

    /**
     * The key sound plays on every press, even when the buffer is full and the letter is dropped.
     */
    private void onKeyNClick(View view) {
        RadioPanelUtils.playSound(n(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
        // The cap of 12 equals the twelve character cells of each display row.
        if (inputBuffer.length() < 12) {
            inputBuffer += "N";
            updateInputDisplay();
        }
    }

    private void handlePageMode() {
        // Nothing happens unless the entry at directIndex passes isValidSelection.
        boolean ok = isValidSelection(directNames[directIndex]);
        if (!ok) return;

        // Modes 2 and 3 start the same load. Any other value, including 0, does nothing.
        switch (pageMode) {
            case 1:
                startDataLoad();
                break;
            case 3:
                startSidStarLoad();
                break;
            case 2:
                startSidStarLoad();
                break;
        }
    }

    private void showLine3Label() {
        String text = RadioPanelUtils.formatField(columnTitle3, "L");
        RadioPanelUtils.showCharacter(text.substring(0, 1), "abc_fms_azul", line3LabelChar0);
        RadioPanelUtils.showCharacter(text.substring(1, 2), "abc_fms_azul", line3LabelChar1);
        RadioPanelUtils.showCharacter(text.substring(2, 3), "abc_fms_azul", line3LabelChar2);
        RadioPanelUtils.showCharacter(text.substring(3, 4), "abc_fms_azul", line3LabelChar3);
        RadioPanelUtils.showCharacter(text.substring(4, 5), "abc_fms_azul", line3LabelChar4);
        RadioPanelUtils.showCharacter(text.substring(5, 6), "abc_fms_azul", line3LabelChar5);
        RadioPanelUtils.showCharacter(text.substring(6, 7), "abc_fms_azul", line3LabelChar6);
        RadioPanelUtils.showCharacter(text.substring(7, 8), "abc_fms_azul", line3LabelChar7);
        RadioPanelUtils.showCharacter(text.substring(8, 9), "abc_fms_azul", line3LabelChar8);
        RadioPanelUtils.showCharacter(text.substring(9, 10), "abc_fms_azul", line3LabelChar9);
        RadioPanelUtils.showCharacter(text.substring(10, 11), "abc_fms_azul", line3LabelChar10);
        RadioPanelUtils.showCharacter(text.substring(11, 12), "abc_fms_azul", line3LabelChar11);
    }

    private void onKeyOClick(View view) {
        RadioPanelUtils.playSound(n(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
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
        String text = RadioPanelUtils.formatField(line9Text, "R");
        RadioPanelUtils.showCharacter(text.substring(0, 1),"abc_fms_blanco", line9TextChar0);
        RadioPanelUtils.showCharacter(text.substring(1, 2),"abc_fms_blanco", line9TextChar1);
        RadioPanelUtils.showCharacter(text.substring(2, 3),"abc_fms_blanco", line9TextChar2);
        RadioPanelUtils.showCharacter(text.substring(3, 4),"abc_fms_blanco", line9TextChar3);
        RadioPanelUtils.showCharacter(text.substring(4, 5),"abc_fms_blanco", line9TextChar4);
        RadioPanelUtils.showCharacter(text.substring(5, 6),"abc_fms_blanco", line9TextChar5);
        RadioPanelUtils.showCharacter(text.substring(6, 7),"abc_fms_blanco", line9TextChar6);
        RadioPanelUtils.showCharacter(text.substring(7, 8),"abc_fms_blanco", line9TextChar7);
        RadioPanelUtils.showCharacter(text.substring(8, 9),"abc_fms_blanco", line9TextChar8);
        RadioPanelUtils.showCharacter(text.substring(9, 10),"abc_fms_blanco", line9TextChar9);
        RadioPanelUtils.showCharacter(text.substring(10, 11),"abc_fms_blanco", line9TextChar10);
        RadioPanelUtils.showCharacter(text.substring(11, 12),"abc_fms_blanco", line9TextChar11);
    }

    private void onKeyPClick(View view) {
        RadioPanelUtils.playSound(n(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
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
        String text = RadioPanelUtils.formatField(line4Text, "L");
        RadioPanelUtils.showCharacter(text.substring(0, 1),"abc_fms_blanco", line4TextChar0);
        RadioPanelUtils.showCharacter(text.substring(1, 2),"abc_fms_blanco", line4TextChar1);
        RadioPanelUtils.showCharacter(text.substring(2, 3),"abc_fms_blanco", line4TextChar2);
        RadioPanelUtils.showCharacter(text.substring(3, 4),"abc_fms_blanco", line4TextChar3);
        RadioPanelUtils.showCharacter(text.substring(4, 5),"abc_fms_blanco", line4TextChar4);
        RadioPanelUtils.showCharacter(text.substring(5, 6),"abc_fms_blanco", line4TextChar5);
        RadioPanelUtils.showCharacter(text.substring(6, 7),"abc_fms_blanco", line4TextChar6);
        RadioPanelUtils.showCharacter(text.substring(7, 8),"abc_fms_blanco", line4TextChar7);
        RadioPanelUtils.showCharacter(text.substring(8, 9),"abc_fms_blanco", line4TextChar8);
        RadioPanelUtils.showCharacter(text.substring(9, 10),"abc_fms_blanco", line4TextChar9);
        RadioPanelUtils.showCharacter(text.substring(10, 11),"abc_fms_blanco", line4TextChar10);
        RadioPanelUtils.showCharacter(text.substring(11, 12),"abc_fms_blanco", line4TextChar11);
    }

    private void onKeyQClick(View view) {
        RadioPanelUtils.playSound(n(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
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

        // Unlike the other list pages, all ten rows are filled without checking navaidCount, so
        // rows past the count show whatever the arrays hold there. The highest index read is
        // navaidPage * 10, which must stay within MAX_ITEMS. Page 50 reads up to 500; page 51
        // would read past the end of the arrays.
        columnTitle1 = navaidFrequencies[start] + " " + navaidNames[start];
        line1Text = navaidIdents[start] + " " + navaidAltitudes[start];
        aeroName = navaidFrequencies[start + 1] + " " + navaidNames[start + 1];
        line2Text = navaidIdents[start + 1] + " " + navaidAltitudes[start + 1];
        columnTitle3 = navaidFrequencies[start + 2] + " " + navaidNames[start + 2];
        line3Text = navaidIdents[start + 2] + " " + navaidAltitudes[start + 2];
        columnTitle4 = navaidFrequencies[start + 3] + " " + navaidNames[start + 3];
        line4Text = navaidIdents[start + 3] + " " + navaidAltitudes[start + 3];
        columnTitle5 = navaidFrequencies[start + 4] + " " + navaidNames[start + 4];
        line5Text = navaidIdents[start + 4] + " " + navaidAltitudes[start + 4];
        if (start > 1) prevLabel = "<PREV";
        columnTitle6 = navaidFrequencies[start + 5] + " " + navaidNames[start + 5];
        line6Text = navaidIdents[start + 5] + " " + navaidAltitudes[start + 5];
        columnTitle7 = navaidFrequencies[start + 6] + " " + navaidNames[start + 6];
        line7Text = navaidIdents[start + 6] + " " + navaidAltitudes[start + 6];
        columnTitle8 = navaidFrequencies[start + 7] + " " + navaidNames[start + 7];
        line8Text = navaidIdents[start + 7] + " " + navaidAltitudes[start + 7];
        columnTitle9 = navaidFrequencies[start + 8] + " " + navaidNames[start + 8];
        line9Text = navaidIdents[start + 8] + " " + navaidAltitudes[start + 8];
        columnTitle10 = navaidFrequencies[start + 9] + " " + navaidNames[start + 9];
        line10Text = navaidIdents[start + 9] + " " + navaidAltitudes[start + 9];
        // NEXT still depends on navaidCount, even though the rows above do not.
        if (navaidCount > start + 9) nextLabel = "NEXT>";

        refreshAllDisplays();
    }

    private void showLine9Label() {
        String text = RadioPanelUtils.formatField(columnTitle9, "R");
        RadioPanelUtils.showCharacter(text.substring(0, 1), "abc_fms_azul", line9LabelChar0);
        RadioPanelUtils.showCharacter(text.substring(1, 2), "abc_fms_azul", line9LabelChar1);
        RadioPanelUtils.showCharacter(text.substring(2, 3), "abc_fms_azul", line9LabelChar2);
        RadioPanelUtils.showCharacter(text.substring(3, 4), "abc_fms_azul", line9LabelChar3);
        RadioPanelUtils.showCharacter(text.substring(4, 5), "abc_fms_azul", line9LabelChar4);
        RadioPanelUtils.showCharacter(text.substring(5, 6), "abc_fms_azul", line9LabelChar5);
        RadioPanelUtils.showCharacter(text.substring(6, 7), "abc_fms_azul", line9LabelChar6);
        RadioPanelUtils.showCharacter(text.substring(7, 8), "abc_fms_azul", line9LabelChar7);
        RadioPanelUtils.showCharacter(text.substring(8, 9), "abc_fms_azul", line9LabelChar8);
        RadioPanelUtils.showCharacter(text.substring(9, 10), "abc_fms_azul", line9LabelChar9);
        RadioPanelUtils.showCharacter(text.substring(10, 11), "abc_fms_azul", line9LabelChar10);
        RadioPanelUtils.showCharacter(text.substring(11, 12), "abc_fms_azul", line9LabelChar11);
    }

    private void onKeyRClick(View view) {
        RadioPanelUtils.playSound(n(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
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
        String text = RadioPanelUtils.formatField(columnTitle4, "L");
        RadioPanelUtils.showCharacter(text.substring(0, 1), "abc_fms_azul", line4LabelChar0);
        RadioPanelUtils.showCharacter(text.substring(1, 2), "abc_fms_azul", line4LabelChar1);
        RadioPanelUtils.showCharacter(text.substring(2, 3), "abc_fms_azul", line4LabelChar2);
        RadioPanelUtils.showCharacter(text.substring(3, 4), "abc_fms_azul", line4LabelChar3);
        RadioPanelUtils.showCharacter(text.substring(4, 5), "abc_fms_azul", line4LabelChar4);
        RadioPanelUtils.showCharacter(text.substring(5, 6), "abc_fms_azul", line4LabelChar5);
        RadioPanelUtils.showCharacter(text.substring(6, 7), "abc_fms_azul", line4LabelChar6);
        RadioPanelUtils.showCharacter(text.substring(7, 8), "abc_fms_azul", line4LabelChar7);
        RadioPanelUtils.showCharacter(text.substring(8, 9), "abc_fms_azul", line4LabelChar8);
        RadioPanelUtils.showCharacter(text.substring(9, 10), "abc_fms_azul", line4LabelChar9);
        RadioPanelUtils.showCharacter(text.substring(10, 11), "abc_fms_azul", line4LabelChar10);
        RadioPanelUtils.showCharacter(text.substring(11, 12), "abc_fms_azul", line4LabelChar11);
    }

    private void onKeySClick(View view) {
        RadioPanelUtils.playSound(n(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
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

}
