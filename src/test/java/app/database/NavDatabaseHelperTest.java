/*
 * Checks the schema NavDatabaseHelper creates and its upgrade path. A new database must reach
 * version 4 with ten tables and a single trial row '0'. Databases built by hand at versions 1 to 3
 * must reach the same columns and trial row after the upgrade. Two helpers read the schema:
 * columns lists a table's column names, and trialCycles joins every trial row's cycle.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NavDatabaseHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void newInstallGetsTheVersion4SchemaWithOneTrialRow() {
        SQLiteDatabase db = new NavDatabaseHelper(context).getWritableDatabase();
        assertEquals(4, db.getVersion());
        for (String table : new String[] {"tCycleInfo", "tAirports", "tNavaids", "tAeroviasCab", "tAeroviasDat",
                "tSidStarCab", "tSidStarDat", "tFlightPlanCab", "tFlightPlanDat", "tTrialInfo"}) {
            assertTrue(table, !columns(db, table).isEmpty());
        }
        assertTrue(columns(db, "tCycleInfo").contains("version"));
        assertTrue(columns(db, "tNavaids").contains("frecuencia"));
        assertEquals("0", trialCycles(db));
        db.close();
    }

    @Test
    public void upgradeFromVersions1To3RunsTheMissingSteps() {
        for (int version = 1; version <= 3; version++) {
            // Each pass starts from no file, so one version's database can't carry over into the
            // next.
            context.deleteDatabase("DBFsRadioPanel");
            SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("DBFsRadioPanel"), null);
            // Only the columns the upgrade touches are made: version appears from version 2 and
            // frecuencia from version 3.
            old.execSQL("CREATE TABLE tCycleInfo (cycle TEXT, validFrom TEXT, validTo TEXT"
                    + (version >= 2 ? ", version TEXT" : "") + ")");
            old.execSQL("INSERT INTO tCycleInfo (cycle) VALUES ('2101')");
            old.execSQL("CREATE TABLE tNavaids (icao TEXT, nombre TEXT, latitud TEXT, longitud TEXT, region TEXT"
                    + (version >= 3 ? ", frecuencia TEXT" : "") + ")");
            // user_version is what the helper compares with 4 to run the upgrade from this
            // version.
            old.setVersion(version);
            old.close();

            SQLiteDatabase db = new NavDatabaseHelper(context).getWritableDatabase();
            assertEquals(4, db.getVersion());
            assertTrue(columns(db, "tCycleInfo").contains("version"));
            assertTrue(columns(db, "tNavaids").contains("frecuencia"));
            assertEquals("0", trialCycles(db));
            try (Cursor c = db.rawQuery("SELECT version FROM tCycleInfo", null)) {
                c.moveToFirst();
                // only the version 1 step marks the rows it finds as version '1'
                assertEquals(version == 1 ? "1" : null, c.getString(0));
            }
            db.close();
        }
    }

    private static List<String> columns(SQLiteDatabase db, String table) {
        List<String> names = new ArrayList<>();
        // table_info returns one row per column, with the column name in column 1.
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) {
                names.add(c.getString(1));
            }
        }
        return names;
    }

    private static String trialCycles(SQLiteDatabase db) {
        StringBuilder cycles = new StringBuilder();
        try (Cursor c = db.rawQuery("SELECT cycle FROM tTrialInfo", null)) {
            // All rows are joined, so "0" means exactly one row holding '0'; two such rows would
            // give "00".
            while (c.moveToNext()) {
                cycles.append(c.getString(0));
            }
        }
        return cycles.toString();
    }
}
