/*
 * Drives the FMS screen end to end under Robolectric: each test builds an AppHarness, optionally
 * connects it to its server, opens the FMS page, then presses keys by view id and reads the
 * display back as text. The display is read through the glyph drawables of each cell; keys are
 * resolved from view names at runtime. The `app` field is shared by every helper, so openFms must
 * run before any of them. The server's aircraft is only touched under its own monitor. Any
 * DEP/ARR, LEGS or import step needs nav data loaded first through upgrade().
 */
package com.lorridex.fsradiopanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.lorridex.fsradiopanel.trial.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import app.database.DatabaseManager;
import pcserver.Aircraft;

/** The FMS screen, reached as a person reaches it: launcher, radio power, the radio screen's FMS page button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1262dp-mdpi")
public class RadioPanelFragmentTest {
    /**
     * Glyph names that are punctuation or blank map to their character; any other name is
     * upper-cased as it stands, so a cell drawn with "abc_fms_blanco_c" reads "C". "off" stands
     * for a cell with no image and becomes a space, which trim() in cells() later drops only at
     * the ends.
     */
    private static final Map<String, String> SIGNS = Map.of("off", " ", "guion", "-", "barra", "/", "ac", "<",
            "cc", ">", "grado", "º", "dp", ":", "punto", ".");
    /**
     * Set anew by openFms in each test and closed after it, so no server or activity outlives a
     * test.
     */
    private AppHarness app;

    @After
    public void close() throws Exception {
        // Stays null when AppHarness's constructor throws, and then there is nothing to close.
        if (app != null) app.close();
    }

    /** The app started with the aircraft as the test sets it (so the first FMS reply carries it), then the FMS page. */
    private void openFms(boolean connected, Consumer<Aircraft> aircraft) throws Exception {
        // The aircraft is set before connect() so that the very first reply the screen receives
        // already carries that route and position.
        app = new AppHarness();
        fly(aircraft);
        if (connected) app.connect();
        app.click(R.id.BtnFms);
        assertTrue(app.screen() instanceof RadioPanelFragment);
    }

    private void openFms(boolean connected) throws Exception {
        openFms(connected, a -> { });
    }

    private void fly(Consumer<Aircraft> state) {
        // The same monitor route() and routePoint() take, so a test's changes to the aircraft and
        // its reads of it never interleave with each other halfway.
        synchronized (app.server.aircraft) {
            state.accept(app.server.aircraft);
        }
    }

    /** Flying to CJN, so that CJN is the current leg of each FMS reply. */
    private static void toCjn(Aircraft a) {
        // One waypoint with activeLeg 0 makes CJN the current leg; the position 40.3/-3.0 is what
        // the exec tests later expect as the first route point.
        a.route.clear();
        a.route.add(new Aircraft.Waypoint("CJN", 40.371944, -2.545833));
        a.activeLeg = 0;
        a.lat = 40.3;
        a.lon = -3.0;
    }

    private int id(String name) {
        // Ids are looked up by name because the helpers build them from strings, such as
        // "BtnSlkIzq03" or "TeclaGuion".
        return app.activity.getResources().getIdentifier(name, "id", app.activity.getPackageName());
    }

    /** The text a row of glyph cells shows, trimmed. */
    private String cells(String row, int count) {
        // For row "Slk1DatIzq" and count 12, this reads the cells Slk1DatIzqDig01 to
        // Slk1DatIzqDig12, left to right, since %02d zero-pads the index.
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            int image = app.imageOf(id(String.format("%sDig%02d", row, i)));
            // An image id of 0 means the cell shows nothing. Otherwise the colour prefix is cut
            // off, so blue and white glyphs read alike.
            String glyph = image == 0 ? "off" : app.activity.getResources().getResourceEntryName(image)
                    .replaceFirst("abc_fms_(azul|blanco)_", "");
            // Every letter comes out upper-case, so the display cannot tell "fs9.pln" from
            // "FS9.PLN".
            text.append(SIGNS.getOrDefault(glyph, glyph.toUpperCase()));
        }
        return text.toString().trim();
    }

    /** Data row 1-10 of the display (1-5 on the left, 6-10 on the right); 11 is <PREV, 12 NEXT>. */
    private String row(int n) {
        // Rows 1-5 sit on the left and 6-10 on the right, in slots 1-5. For example n=7 gives
        // (7-1)%5+1 = 2 and so "Slk2DatDer". Rows 11 and 12 are the sixth slot, "Slk6DatIzq" and
        // "Slk6DatDer".
        return cells(n > 10 ? "Slk6Dat" + (n == 11 ? "Izq" : "Der") : "Slk" + ((n - 1) % 5 + 1) + "Dat" + (n <= 5 ? "Izq" : "Der"), 12);
    }

    /** Several data rows, joined by "|". */
    private String rows(int... ns) {
        // A blank row still adds an empty entry, so "||UPGRADE>" means rows 1 and 2 are blank.
        List<String> texts = new ArrayList<>();
        for (int n : ns) texts.add(row(n));
        return String.join("|", texts);
    }

    private String title(int n) {
        // Uses the same slot mapping as row(), but on the title cells above each data row; for
        // example, title(6) reads Slk1TitDer.
        return cells("Slk" + ((n - 1) % 5 + 1) + "Tit" + (n <= 5 ? "Izq" : "Der"), 12);
    }

    private String page() {
        // The page name is centred in ten cells at the top, such as "STATUS" or "LEGS 1/2".
        return cells("LineTopCenter", 10);
    }

    private String scratchpad() {
        // The scratchpad holds twelve cells, which is why longer input is cut off in
        // scratchpadKeypad.
        return cells("ScratchPad", 12);
    }

    /** Presses in turn: a view id, a line-select key ("L1"-"L6", "R1"-"R6"), or the keypad keys of a text. */
    private void keys(Object... presses) {
        // Each press is handled in order. An Integer is clicked as a view id. A string matching
        // [LR][1-6] becomes the line-select button, for example "R6" becomes BtnSlkDer06. Any
        // other string is typed one key per character, with '-' as TeclaGuion. So a two-character
        // text such as "L1" can never be typed on the keypad.
        for (Object press : presses) {
            String key = press.toString();
            if (press instanceof Integer) app.click((Integer) press);
            else if (key.matches("[LR][1-6]")) app.click(id("BtnSlk" + (key.charAt(0) == 'L' ? "Izq" : "Der") + "0" + key.charAt(1)));
            else for (char c : key.toCharArray()) app.click(id(c == '-' ? "TeclaGuion" : "Tecla" + c));
        }
    }

    /** The line-select key beside data row 1-10. */
    private void pick(int row) {
        // Row 7 maps to "R2" and row 3 to "L3", the same slot arithmetic as row().
        keys((row <= 5 ? "L" : "R") + ((row - 1) % 5 + 1));
    }

    private String dialogText(Dialog dialog, int id) {
        // The id must name a TextView inside the dialog, or the cast fails.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** STATUS UPGRADE>, OK: the nav data loaded into the nav tables, with the progress dialog until the end. */
    private void upgrade(String cycle) {
        // R6 on the STATUS page is UPGRADE>. It opens a confirmation dialog, and its OK button
        // starts the load.
        keys(R.id.TeclaStatus, "R6");
        ShadowDialog.getLatestDialog().findViewById(R.id.BtnAceptar).performClick();
        // After OK, the latest dialog is the progress dialog, not the confirmation.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Row 2 is the CYCLE value on STATUS, so polling it until it shows, for example, "2401 V1"
        // waits for the whole load.
        app.waitFor("the nav data", () -> row(2).equals(cycle));
        assertFalse(progress.isShowing());
        // The dialog is hidden but keeps its last title, which is checked to be the final step's
        // text.
        assertEquals(app.activity.getString(R.string.titUpdate5), dialogText(progress, R.id.TitDialog));
    }

    /** The bundled nav data, then DEP LEMD, ARR LEBL, SID CJN1A, STAR SLL1E and FL350 on the DEP/ARR page. */
    private void plan() {
        upgrade("2401 V1");
        // This sequence sets the departure (L1) and arrival (R1), opens the SID list and takes its
        // first entry (L4, L1), then does the same for STAR (L5, L1), and enters 350 as cruise
        // level (R4).
        keys(R.id.TeclaDepArr, "LEMD", "L1", "LEBL", "R1", "L4", "L1", "L5", "L1", "350", "R4");
        // Rows 1, 4, 5, 6 and 9 are departure, SID, STAR, arrival and cruise level on DEP/ARR.
        assertEquals("LEMD|CJN1A  36L|SLL1E  25R|LEBL|FL350", rows(1, 4, 5, 6, 9));
    }

    private List<String> column(String sql) {
        List<String> values = new ArrayList<>();
        // Returns the first column of each row as a string. The cursor is closed by
        // try-with-resources before the finally block hands the open back with close(), even when
        // the query throws.
        try (Cursor c = DatabaseManager.getInstance().openDatabase().rawQuery(sql, null)) {
            while (c.moveToNext()) values.add(c.getString(0));
        } finally {
            DatabaseManager.getInstance().close();
        }
        return values;
    }

    private void write(String path, String text) throws Exception {
        // Paths are relative to the app's Documents folder, where both the nav data update and the
        // plan import look.
        File file = new File(app.activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), path);
        // Creates NavData/ when needed. Files.write then creates the file or truncates an existing
        // one, so a test can rewrite fs9.pln in place.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Small nav data files of cycle 2402 v2 in Documents/NavData: airport LEGE and the procedures given. */
    private void navDataFiles(String procs) throws Exception {
        // This cycle and validity show up on STATUS as "2402 V2", "22/FEB/2024" and "20/MAR/2024".
        write("NavData/cycle_info.txt", "AIRAC cycle: 2402\nVersion: 2\nValid (from/to): 22/FEB/2024 - 20/MAR/2024\n");
        write("NavData/airports.txt", "icao,nombre,latitud,longitud,elevacion\nLEGE,GIRONA,41.900969,2.760547,468\n");
        write("NavData/navaids.txt", "GRN,GIRONA,114.100,41.930000,2.780000,LE\n");
        write("NavData/waypoints.txt", "XOMBI,41.800000,2.500000,LE\n");
        write("NavData/ats.txt", "A,UN999,1,1\nS,GRN,41.930000,2.780000,XOMBI,41.800000,2.500000\n");
        // The procedures text is passed through unchanged, so tests choose how many SIDs LEGE
        // gets.
        write("NavData/procs.txt", procs);
    }

    private String route() {
        List<String> idents = new ArrayList<>();
        // The route is read as waypoint idents joined by spaces, for example "LEMD CJN SLL BL401
        // BL402 LEBL".
        synchronized (app.server.aircraft) {
            for (Aircraft.Waypoint w : app.server.aircraft.route) idents.add(w.ident);
        }
        return String.join(" ", idents);
    }

    private Aircraft.Waypoint routePoint(int i) {
        synchronized (app.server.aircraft) {
            // get() throws when the index is past the end of the route, which fails the test.
            return app.server.aircraft.route.get(i);
        }
    }

    /** EXEC pressed (or a direct-to leg picked): the send task's dialog stays until EXEC: has reached the server. */
    private void send(Object key, String expectedRoute) {
        keys(key);
        // The dialog must already be showing after the key press. Waiting on its dismissal is how
        // the test knows the send is finished.
        Dialog sending = ShadowDialog.getLatestDialog();
        assertTrue(sending.isShowing());
        // The route is only compared after the dialog closes, since before that the server may
        // still hold the previous plan.
        app.waitFor("the plan at the server", () -> !sending.isShowing());
        assertEquals(expectedRoute, route());
        assertEquals("DEP/ARR", page());
    }

    @Test
    public void statusPageShowsCycleAndPlanAndLinksToManualInstall() throws Exception {
        openFms(true);
        assertEquals("STATUS", page());
        // Connected and without nav data, STATUS shows its titles, blank values and the flag on.
        assertEquals("NAV DATA|CYCLE|VALID FROM", title(1) + "|" + title(2) + "|" + title(3));
        assertEquals("||UPGRADE>", rows(1, 2, 12));
        assertEquals(R.drawable.btn_flag_on, app.imageOf(R.id.BtnFlag));
        plan();
        keys(R.id.TeclaStatus);
        // After the plan, STATUS lists provider, cycle, validity dates and, in row 6, the plan's
        // name under FLIGHT PLAN.
        assertEquals("NAVIGRAPH|2401 V1|25/JAN/2024|21/FEB/2024|LEMD-LEBL", rows(1, 2, 3, 4, 6));
        assertEquals("FLIGHT PLAN", title(6));
        keys("L1");
        // L1 on STATUS starts an ACTION_VIEW intent for the manual install page, not an in-app
        // screen.
        Intent web = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.navigraph.com/FmsDataManualInstall.aspx", web.getDataString());
    }

    @Test
    public void navDataUpdateFromDocumentsNavDataElseFromTheBundledFiles() throws Exception {
        openFms(false);
        // With no files in Documents, R6 only shows the update-time message. upgrade() then
        // presses it again and confirms.
        keys("R6");
        assertEquals(app.activity.getString(R.string.titUpdTime), dialogText(ShadowDialog.getLatestDialog(), R.id.TxtMensaje));
        upgrade("2401 V1");
        // The bundled data holds exactly these four airports, in this order.
        assertEquals("[LEMD, LEBL, LEZG, LEVC]", column("SELECT icao FROM tAirports").toString());

        navDataFiles("A,LEGE\nSID,GRN1A,20\nP,GRN,41.930000,2.780000\n");
        keys("R6");
        // Once Documents/NavData has a cycle_info.txt, the dialog's message announces that cycle
        // before anything is loaded.
        assertTrue(dialogText(ShadowDialog.getLatestDialog(), R.id.TxtMensaje).startsWith("New cycle found: 2402 v2"));
        upgrade("2402 V2");
        assertEquals("22/FEB/2024|20/MAR/2024", rows(3, 4));
        // The update replaces the tables rather than adding to them: LEGE is then the only
        // airport.
        assertEquals("[LEGE]", column("SELECT icao FROM tAirports").toString());
        // Navaids and waypoints both land in tNavaids, in file order.
        assertEquals("[GRN, XOMBI]", column("SELECT icao FROM tNavaids").toString());
        assertEquals("[UN999]", column("SELECT aerIcao FROM tAeroviasCab").toString());
        assertEquals("[GRN, XOMBI]", column("SELECT wpIcao FROM tAeroviasDat ORDER BY pos").toString());
        // The SID header stores name and runway as one value, "GRN1A" then two spaces then "20",
        // the same text the SID list shows.
        assertEquals("[GRN1A  20]", column("SELECT sdIcao FROM tSidStarCab").toString());
        assertEquals("[GRN]", column("SELECT wpIcao FROM tSidStarDat").toString());
    }

    @Test
    public void depArrSetsAirportsProceduresCruiseLevelAndName() throws Exception {
        openFms(false);
        upgrade("2401 V1");
        keys(R.id.TeclaDepArr);
        assertEquals("DEP/ARR", page());
        assertEquals("<---|<---|<---|--->|--->|", rows(1, 4, 5, 6, 9, 10));
        keys("LEMD", "L1");
        // The airport name is cut to the twelve cells, so "MADRID BARAJ". Row 3 is the elevation,
        // and row 10 stays blank until both airports are set.
        assertEquals("LEMD|MADRID BARAJ|1998|", rows(1, 2, 3, 10));
        // An unknown code leaves the arrival empty and stays in the scratchpad for correction.
        keys("XXXX", "R1");
        assertEquals("--->", row(6));
        assertEquals("XXXX", scratchpad());
        keys(R.id.TeclaClr, "LEBL", "R1");
        // With both airports set, row 10 takes the name "LEMD-LEBL" by default, and an accepted
        // entry empties the scratchpad.
        assertEquals("LEBL|BARCELONA EL|12|LEMD-LEBL", rows(6, 7, 8, 10));
        assertEquals("", scratchpad());

        keys("L4");
        assertEquals("SID 1/1", page());
        assertEquals("CJN1A  36L|NVS1B  14R", rows(1, 10));
        keys("L1");
        assertEquals("CJN1A  36L", row(4));
        keys(R.id.TeclaDel);
        // DEL on an empty scratchpad only arms a delete. The next line-select key then clears that
        // row, here the SID.
        assertEquals("DELETE", scratchpad());
        keys("L4");
        assertEquals("<---", row(4));
        assertEquals("", scratchpad());
        keys("L5");
        assertEquals("STAR 1/1", page());
        assertEquals("SLL1E  25R|LOTOS2 25R|", rows(1, 2, 3));
        keys("L2");
        assertEquals("LOTOS2 25R", row(5));
        keys(R.id.TeclaDel, "L5");
        assertEquals("<---", row(5));

        // 999 is refused and the cruise row stays "--->". CLR is then needed before typing again,
        // because the scratchpad still holds "999".
        keys("999", "R4");
        assertEquals("--->", row(9));
        keys(R.id.TeclaClr, "350", "R4");
        assertEquals("FL350", row(9));
        // Levels are zero-padded to three digits, so 45 becomes FL045.
        keys("45", "R4");
        assertEquals("FL045", row(9));
        keys("MYPLAN", "R5");
        assertEquals("MYPLAN", row(10));
        assertEquals("", scratchpad());
        // CLR/NEW> starts a new plan
        keys("R6");
        assertEquals("<---|<---|<---|--->|--->|", rows(1, 4, 5, 6, 9, 10));
    }

    @Test
    public void legsPageInsertDeleteAndAirway() throws Exception {
        openFms(false);
        plan();
        keys(R.id.TeclaLegs);
        assertEquals("LEGS 1/1", page());
        // Row 1 shows the via and course of the first leg, and row 6 shows its distance and point.
        // The airway entry row 2 and the append row 7 follow.
        assertEquals("CJN1A  097º|<---|47NM    CJN|--->", rows(1, 2, 6, 7));

        // an airway: the <--- row lists the airways through the last leg, then its points after it
        keys("L2");
        assertEquals("VIA 1/1", page());
        assertEquals("CJN>SLL", title(1));
        assertEquals("UN725|UN871", rows(1, 2));
        keys("L1");
        assertEquals("WPS 1/1", page());
        assertEquals("UN725 CJN|<SEL VIA|BAGAS|ZZA|LOTOS|SLL|", rows(1, 5, 6, 7, 8, 9, 10));
        keys("L5");
        assertEquals("VIA 1/1", page());
        // L1 takes UN725 and opens its points. R4 is row 9, SLL, so all airway points up to SLL
        // are appended. This fills a second LEGS page.
        keys("L1", "R4");
        assertEquals("LEGS 2/2", page());
        assertEquals("<---|<PREV|", rows(1, 11, 12));
        // L6 is <PREV. On page 1, row 12 now offers NEXT>.
        keys("L6");
        assertEquals("LEGS 1/2", page());
        assertEquals("UN725  045º|47NM    CJN|45NM  BAGAS|67NM    SLL|NEXT>", rows(2, 6, 7, 10, 12));

        // a navaid before a leg
        keys("TLD", "R1");
        // A code typed on a leg's row opens a WPT list of matching navaids. The pick is inserted
        // before that leg, which turns the first leg into DIRECT.
        assertEquals("WPT 1/1", page());
        assertEquals("TLD LE", row(1));
        keys("L1");
        assertEquals("LEGS 1/2", page());
        assertEquals("DIRECT 230º|CJN1A  074º", rows(1, 2));
        assertTrue(row(6).endsWith("TLD") && row(7).endsWith("CJN"));
        assertEquals("", scratchpad());
        // DELETE on a leg
        keys(R.id.TeclaDel, "R1");
        // DELETE on row 6 removed TLD, so CJN is back to being the first leg.
        assertEquals("47NM    CJN|67NM    SLL", rows(6, 10));
        assertEquals("", scratchpad());
        // a waypoint appended on the ---> row
        keys("R6");
        // R6 is NEXT> here, because page 1's row 12 shows NEXT>.
        assertEquals("LEGS 2/2", page());
        // On page 2, R1 is the ---> row. VLC opens its WPT list and L1 appends it.
        keys("VLC", "R1", "L1");
        assertEquals("LEGS 2/2", page());
        assertTrue(row(1).startsWith("DIRECT") && row(6).endsWith("VLC"));
        assertEquals("<---|--->", rows(2, 7));

        // every database open of these steps was closed again (the airway points' one included)
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // Opening once and closing once must leave the database closed. This only holds if the
        // steps above left no open behind.
        DatabaseManager.getInstance().close();
        assertFalse(db.isOpen());
    }

    @Test
    public void saveThenLoadRenameAndDeleteSavedPlans() throws Exception {
        openFms(false);
        upgrade("2401 V1");
        // SAVE with no airports set shows NO FPL and stores nothing.
        keys(R.id.TeclaSave);
        assertEquals("SAVE FPL", page());
        assertEquals("NO FPL", title(2));
        // Saving stores the plan under its current name, LEMD-LEBL.
        keys(R.id.TeclaDepArr, "LEMD", "L1", "LEBL", "R1", R.id.TeclaSave);
        assertEquals("FPL SAVED", title(2));
        assertEquals("LEMD-LEBL", row(2));
        // Changing the arrival changes the default name. So a second save makes a second entry
        // rather than overwriting the first.
        keys(R.id.TeclaDepArr, "LEZG", "R1", R.id.TeclaSave);
        assertEquals("LEMD-LEZG", row(2));

        // Saved plans are listed one per row, with row 3 blank after the two entries.
        keys(R.id.TeclaLoad);
        assertEquals("FPL 1/1", page());
        assertEquals("LEMD-LEBL|LEMD-LEZG|", rows(1, 2, 3));
        keys("L1");
        assertEquals("DEP/ARR", page());
        assertEquals("LEMD|LEBL|BARCELONA EL|LEMD-LEBL", rows(1, 6, 7, 10));

        // A name in the scratchpad plus a plan's key renames that plan. LEMD-LEBL becomes TRIP and
        // is listed after LEMD-LEZG.
        keys(R.id.TeclaLoad, "TRIP", "L1");
        assertEquals("LEMD-LEZG|TRIP", rows(1, 2));
        // As on DEP/ARR, DEL arms a delete, and the next key removes that saved plan from
        // tFlightPlanCab.
        keys(R.id.TeclaDel);
        assertEquals("DELETE", scratchpad());
        keys("L1");
        assertEquals("TRIP|", rows(1, 2));
        assertEquals("[TRIP]", column("SELECT flPlan FROM tFlightPlanCab").toString());
        keys("L1");
        assertEquals("LEMD|LEBL|TRIP", rows(1, 6, 10));
        // the loaded plan is the active one when the screen opens again
        keys(R.id.BtnCom, R.id.BtnFms);
        // Leaving and reopening the FMS screen lands on STATUS, whose row 6 names the active plan.
        assertEquals("TRIP", row(6));
        keys(R.id.TeclaDepArr);
        assertEquals("LEMD|LEBL|TRIP", rows(1, 6, 10));
    }

    @Test
    public void importsFs2004AndFsxPlansFromDocuments() throws Exception {
        openFms(false);
        upgrade("2401 V1");
        // An INI-style plan: CRLF lines under [flightplan], with key=value pairs for altitude,
        // airports and numbered waypoints.
        write("fs9.pln", "[flightplan]\r\nAppVersion=9.0.30612\r\ntitle=LEMD to LEBL\r\ncruising_altitude=35000\r\n"
                + "departure_id=LEMD, N40* 28.32', W3* 33.76', +001998.00,\r\n"
                + "destination_id=LEBL, N41* 17.82', E2* 04.71', +000012.00,\r\n"
                + "departure_name=Madrid\r\ndestination_name=Barcelona\r\n"
                + "waypoint.0=, LEMD, , LEMD, A, N40* 28.32', W3* 33.76', +001998.00,\r\n"
                + "waypoint.1=, CJN, , CJN, V, N40* 22.32', W2* 32.75', +000000.00,\r\n"
                + "waypoint.2=, ZZA, , ZZA, V, N41* 37.28', W1* 03.17', +000000.00,\r\n"
                + "waypoint.3=, LEBL, , LEBL, A, N41* 17.82', E2* 04.71', +000012.00,\r\n");
        // The XML plan format: the airports and their positions, plus one VOR as ATCWaypoint.
        write("FSX.PLN", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<SimBase.Document Type=\"AceXML\" version=\"1,0\">\n<FlightPlan.FlightPlan>\n"
                + "<CruisingAlt>12000</CruisingAlt>\n<DepartureID>LEBL</DepartureID>\n"
                + "<DepartureLLA>N41° 17' 49.48\",E2° 4' 42.47\",+000012.00</DepartureLLA>\n"
                + "<DestinationID>LEVC</DestinationID>\n"
                + "<DestinationLLA>N39° 29' 21.53\",W0° 28' 53.85\",+000240.00</DestinationLLA>\n"
                + "<DepartureName>Barcelona</DepartureName>\n<DestinationName>Valencia</DestinationName>\n"
                + "<ATCWaypoint id=\"LEBL\">\n<ATCWaypointType>Airport</ATCWaypointType>\n"
                + "<WorldPosition>N41° 17' 49.48\",E2° 4' 42.47\",+000012.00</WorldPosition>\n</ATCWaypoint>\n"
                + "<ATCWaypoint id=\"VLC\">\n<ATCWaypointType>VOR</ATCWaypointType>\n"
                + "<WorldPosition>N39° 30' 11.00\",W0° 28' 3.00\",+000000.00</WorldPosition>\n</ATCWaypoint>\n"
                + "</FlightPlan.FlightPlan>\n</SimBase.Document>\n");
        // Not a plan, so it must not be listed; row 3 is checked to be blank.
        write("notes.txt", "not a plan");

        keys(R.id.TeclaImport);
        assertEquals("IMP 1/1", page());
        // The listing order of the two files is not fixed, so each file is located by its shown
        // name.
        List<String> names = List.of(row(1), row(2));
        assertTrue(names.containsAll(List.of("FS9.PLN", "FSX.PLN")));
        assertEquals("", row(3));
        // List position 0 is row 1, hence the +1 before pick().
        pick(1 + names.indexOf("FS9.PLN"));
        // 35000 ft is FL350, not FL0350
        assertEquals("LEMD|MADRID|1998|LEBL|BARCELONA|FL350|LEMD-LEBL", rows(1, 2, 3, 6, 7, 9, 10));
        keys(R.id.TeclaLegs);
        // The imported waypoints become DIRECT legs. With two legs, the ---> row is row 8.
        assertEquals("DIRECT 097º|DIRECT 042º|--->", rows(1, 2, 8));
        assertTrue(row(6).endsWith("CJN") && row(7).endsWith("ZZA"));

        keys(R.id.TeclaImport);
        // Re-opening the import page lists the same two files, so the saved positions still apply.
        pick(1 + names.indexOf("FSX.PLN"));
        assertEquals("LEBL|BARCELONA|12|LEVC|VALENCIA|240|FL120", rows(1, 2, 3, 6, 7, 8, 9));
        keys(R.id.TeclaLegs);
        assertTrue(row(1).startsWith("DIRECT") && row(6).endsWith("VLC"));
        assertEquals("--->", row(7));

        // a cruising altitude of 0 ft is FL000
        new File(app.activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "FSX.PLN").delete();
        // This overwrites fs9.pln with only the altitude and the airports. With FSX.PLN deleted,
        // it is the only entry, in row 1.
        write("fs9.pln", "[flightplan]\r\ncruising_altitude=0\r\n"
                + "departure_id=LEMD, N40* 28.32', W3* 33.76', +001998.00,\r\n"
                + "destination_id=LEBL, N41* 17.82', E2* 04.71', +000012.00,\r\n");
        keys(R.id.TeclaImport);
        pick(1);
        assertEquals("LEMD|LEBL|FL000", rows(1, 6, 9));
    }

    @Test
    public void printWritesThePlanAsPdfAndOpensItThroughTheFileProvider() throws Exception {
        openFms(false);
        plan();
        keys(R.id.TeclaPrint);
        // The first print checks WRITE_EXTERNAL_STORAGE and asks for it with this request code.
        assertEquals(112, shadowOf(app.activity).getLastRequestedPermission().requestCode);
        // the PDF is opened without the permission, and the permission is asked for
        assertEquals(Intent.ACTION_VIEW, shadowOf(app.activity).getNextStartedActivity().getAction());
        // The request itself is recorded as a started activity and must be skipped to reach the
        // next intent.
        shadowOf(app.activity).getNextStartedActivity(); // the permission request
        shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        keys(R.id.TeclaPrint);
        Intent view = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("content://com.lorridex.fsradiopanel.trial.provider/cache/LEMD-LEBL.pdf", view.getDataString());
        // The PDF is written to the cache directory under the plan's name. It is read as
        // ISO-8859-1 so that each byte becomes one char and the ASCII checks below work on binary
        // content.
        String pdf = new String(Files.readAllBytes(new File(app.activity.getCacheDir(), "LEMD-LEBL.pdf").toPath()),
                StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF"));
        // These strings sit in parentheses as PDF text strings: names, legs, a frequency and
        // procedures.
        for (String text : new String[] {"MADRID BARAJAS", "BARCELONA EL PRAT", "(MD361)", "(CJN)", "(116.10)",
                "(SLL1E  25R)", "(BL402)", "(LEBL)"}) {
            assertTrue(text, pdf.contains(text));
        }
    }

    @Test
    public void execSendsThePlanFromTheCurrentLegAndDirectToFromAPickedLeg() throws Exception {
        openFms(true, RadioPanelFragmentTest::toCjn);
        plan();
        // Before anything has been sent, the direct-to page refuses with NOT FLIGHT.
        keys(R.id.TeclaFpln);
        assertEquals("DIRECT|NOT FLIGHT", page() + "|" + title(2));
        keys(R.id.TeclaDepArr);
        // AceXML (Simulator 4, the default): the present position as the departure, the legs from CJN on
        send(R.id.TeclaExec, "LEMD CJN SLL BL401 BL402 LEBL");
        // The first point is named LEMD but placed at the aircraft's position. MD361 is left out
        // because it lies before the current leg, CJN.
        assertEquals(40.3, routePoint(0).lat, 0.001);
        assertEquals(-3.0, routePoint(0).lon, 0.001);
        // Index 5 is LEBL in the six-point route.
        assertEquals(41.297, routePoint(5).lat, 0.001);

        keys(R.id.TeclaFpln);
        assertEquals("DCT 1/1", page());
        // The DCT page lists the legs after the current one. L2 picks BL401, so the route jumps
        // straight from the departure to it.
        assertEquals("SLL|BL401|BL402|", rows(1, 2, 3, 4));
        send("L2", "LEMD BL401 BL402 LEBL");
    }

    @Test
    public void execAfterLoadingAPlanSendsItFromItsDeparture() throws Exception {
        // the stand-in flies a route of its own (LEMD ALPHA BRAVO LEBL): its current leg is not in the plan
        openFms(true);
        plan();
        // A saved plan is loaded back, so that the plan being sent is a loaded one.
        keys(R.id.TeclaSave, R.id.TeclaLoad, "L1");
        send(R.id.TeclaExec, "LEMD MD361 CJN SLL BL401 BL402 LEBL");
    }

    @Test
    public void execSendsFs2004TextToSimulator1() throws Exception {
        openFms(true, RadioPanelFragmentTest::toCjn);
        // The simulator choice is a string preference. It is committed synchronously so that
        // reopening the screen reads it.
        PreferenceManager.getDefaultSharedPreferences(app.activity).edit().putString("Simulator", "1").commit();
        keys(R.id.BtnCom, R.id.BtnFms); // the settings are read when the screen opens
        plan();
        send(R.id.TeclaExec, "LEMD MD361 CJN SLL BL401 BL402 LEBL");
        // the departure at its own place (the sender's fields joined to the plan's)
        assertEquals(40.4719, routePoint(0).lat, 0.001);
        assertEquals(-3.5626, routePoint(0).lon, 0.001);
        // MD361 is included here, so LEBL moves to index 6.
        assertEquals(41.297, routePoint(6).lat, 0.001);
    }

    @Test
    public void eachReplyTracksPositionAndCurrentLeg() throws Exception {
        openFms(true, RadioPanelFragmentTest::toCjn);
        plan();
        send(R.id.TeclaExec, "LEMD CJN SLL BL401 BL402 LEBL");
        // activeLeg 2 is SLL in the route just sent.
        fly(a -> {
            a.activeLeg = 2;
            a.lat = 41.5;
            a.lon = 2.0;
        });
        // FPLN is pressed again on each poll because the page only shows the current leg as of its
        // last redraw.
        app.waitFor("SLL as the current leg", () -> {
            keys(R.id.TeclaFpln);
            return row(1).equals("BL401");
        });
        // Only the legs after SLL are offered for direct-to.
        assertEquals("BL401|BL402|", rows(1, 2, 3));
        send(R.id.TeclaExec, "LEMD SLL BL401 BL402 LEBL");
        assertEquals(41.5, routePoint(0).lat, 0.001);
        assertEquals(2.0, routePoint(0).lon, 0.001);
    }

    @Test
    public void scratchpadKeypad() throws Exception {
        openFms(false);
        // The thirteenth character, M, is dropped once twelve cells are full.
        keys("ABCDEFGHIJKLM");
        assertEquals("ABCDEFGHIJKL", scratchpad());
        keys(R.id.TeclaClr);
        assertEquals("", scratchpad());
        keys("NOPQRSTUVWXY");
        assertEquals("NOPQRSTUVWXY", scratchpad());
        // The dash key types '-', so all twelve cells hold digits and one sign.
        keys(R.id.TeclaClr, "Z0123456789-");
        assertEquals("Z0123456789-", scratchpad());
        // With text in the scratchpad, DEL removes its last character.
        keys(R.id.TeclaDel);
        assertEquals("Z0123456789", scratchpad());
        // DELETE only where a row can be deleted, and DEL leaves it alone
        keys(R.id.TeclaClr, R.id.TeclaDel);
        // On STATUS there is no row to delete, so DEL on an empty scratchpad does nothing.
        assertEquals("", scratchpad());
        keys(R.id.TeclaDepArr, R.id.TeclaDel);
        assertEquals("DELETE", scratchpad());
        keys(R.id.TeclaDel);
        assertEquals("DELETE", scratchpad());
    }

    @Test
    public void pageButtonsGoToTheOtherScreensWithTheConnectionState() throws Exception {
        openFms(true);
        // The two arrays are paired by index: each button must open the screen at the same
        // position.
        int[] buttons = {R.id.BtnMap, R.id.BtnCom, R.id.BtnHsi, R.id.BtnPfd, R.id.BtnFgp, R.id.BtnPan};
        Class<?>[] screens = {MapFragment.class, RadioPanelFragment3.class, HsiFragment.class,
                RadioPanelFragment2.class, FlightPanelFragment.class, PanelFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            keys(buttons[i]);
            assertEquals(screens[i], app.screen().getClass());
            // STA carries the connection state, 1 when connected, to the next screen.
            assertEquals(1, app.screen().requireArguments().getInt("STA"));
            keys(R.id.BtnFms);
            assertTrue(app.screen() instanceof RadioPanelFragment);
        }
    }

    @Test
    public void withoutConnectionExecAndDirectToSayNotConnected() throws Exception {
        openFms(false);
        // The flag drawable shows the connection state from the moment the screen opens.
        assertEquals(R.drawable.btn_flag_off, app.imageOf(R.id.BtnFlag));
        plan();
        keys(R.id.TeclaExec);
        // Without a connection, EXEC and FPLN each show a page that says NOT CONNECT instead of
        // sending.
        assertEquals("EXEC|NOT CONNECT", page() + "|" + title(2));
        keys(R.id.TeclaFpln);
        assertEquals("DIRECT|NOT CONNECT", page() + "|" + title(2));
        keys(R.id.BtnCom);
        assertEquals(0, app.screen().requireArguments().getInt("STA"));
    }

    @Test
    public void connectionLostWarnsOnceAndLeadsToCom() throws Exception {
        openFms(true);
        // Closing the server makes the screen's next poll fail.
        app.server.close();
        app.waitFor("the warning", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals(app.activity.getString(R.string.errorConexion), dialogText(warning, R.id.TxtMensaje));
        assertEquals(R.drawable.btn_flag_off, app.imageOf(R.id.BtnFlag));
        // polling stopped with the error: no further warnings pile up
        int shown = ShadowDialog.getShownDialogs().size();
        // Seven half-second steps of the harness clock, 3500 ms in all.
        for (int i = 0; i < 7; i++) app.run(500); // the poll's second, three times over
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        // Only OK on the warning leads to the COM screen, which gets STA 0.
        warning.findViewById(R.id.BtnAceptar).performClick();
        app.waitFor("the radio screen", () -> app.screen() instanceof RadioPanelFragment3);
        assertEquals(0, app.screen().requireArguments().getInt("STA"));
    }

    @Test
    public void sidListRowsSevenToTenPickTheirOwnSid() throws Exception {
        openFms(false);
        upgrade("2401 V1");
        keys(R.id.TeclaDepArr, "LEMD", "L1");
        String[] sids = {"TLD1A  36L", "TLD1B  14R", "NVS1A  36L", "NVS1B  14R"};
        // R2-R5 are rows 7-10, the right-hand half of the list, and must pick the second four
        // SIDs.
        for (int key = 2; key <= 5; key++) {
            keys("L4", "R" + key);
            assertEquals(sids[key - 2], row(4));
        }
        // six SIDs: rows 7-10 are blank and their keys pick nothing
        StringBuilder procs = new StringBuilder("A,LEGE\n");
        // Six SIDs GRN1A to GRN6A, each with one point. On the list they fill rows 1-6 and leave
        // rows 7-10 blank.
        for (int i = 1; i <= 6; i++) procs.append("SID,GRN").append(i).append("A,20\nP,GRN,41.930000,2.780000\n");
        navDataFiles(procs.toString());
        upgrade("2402 V2");
        keys(R.id.TeclaDepArr, "LEGE", "L1", "L4");
        // Row 6 holds the sixth SID, and row 7 is blank.
        assertEquals("GRN6A  20|", rows(6, 7));
        // Blank rows must neither pick a SID nor leave the SID page.
        for (int key = 2; key <= 5; key++) {
            keys("R" + key);
            assertEquals("SID 1/1", page());
        }
        // R1 is row 6, so it picks GRN6A.
        keys("R1");
        assertEquals("GRN6A  20", row(4));
    }

    @Test
    public void blankRowsOfTheLegsAndWaypointPagesDoNothing() throws Exception {
        openFms(false);
        plan();
        // past the ---> row of a one-leg plan
        keys(R.id.TeclaLegs, "ZZA", "R3");
        // R3 is row 8, blank in a one-leg plan. The press changes nothing, and the text stays in
        // the scratchpad.
        assertEquals("LEGS 1/1", page());
        assertEquals("ZZA", scratchpad());
        // A DELETE armed on a blank row is kept, and the legs are untouched.
        keys(R.id.TeclaClr, R.id.TeclaDel, "R3");
        assertEquals("47NM    CJN|--->", rows(6, 7));
        assertEquals("DELETE", scratchpad());
        // a one-navaid list
        keys(R.id.TeclaClr, "ZZA", "R1");
        assertEquals("WPT 1/1", page());
        // Only one navaid matches ZZA, so row 2 of the WPT list is blank.
        assertEquals("ZZA LE|", rows(1, 2));
        // Neither the blank row 2 (L2) nor row 6 (R1) closes the list.
        keys("L2", "R1");
        assertEquals("WPT 1/1", page());
        // Only the listed navaid is taken; it is inserted before CJN.
        keys("L1");
        assertEquals("LEGS 1/1", page());
        assertTrue(row(6).endsWith("ZZA") && row(7).endsWith("CJN"));
    }
}
