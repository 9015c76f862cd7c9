/*
 * Creates and migrates the SQLite database DBFsRadioPanel at schema version 4. onCreate builds
 * every table at once in its version-4 form, including the version and frecuencia columns and a
 * one-row tTrialInfo table seeded with cycle '0'. onUpgrade instead replays, through the three
 * private helpers, only the steps an older file lacks.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NavDatabaseHelper extends SQLiteOpenHelper {

    public NavDatabaseHelper(Context context) {
        // A new version number here needs a matching step added to each case in onUpgrade.
        super(context, "DBFsRadioPanel", null, 4);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL("CREATE TABLE tCycleInfo (cycle TEXT, validFrom TEXT, validTo TEXT, version TEXT )");
        db.execSQL("CREATE TABLE tAirports (icao TEXT, nombre TEXT, latitud TEXT, longitud TEXT, elevacion TEXT)");
        db.execSQL("CREATE TABLE tNavaids (icao TEXT, nombre TEXT, latitud TEXT, longitud TEXT, region TEXT, frecuencia TEXT)");
        db.execSQL("CREATE TABLE tAeroviasCab (aerIcao TEXT, wpIni TEXT, wpFin TEXT, codigo TEXT)");
        db.execSQL("CREATE TABLE tAeroviasDat (wpIcao TEXT, latitud TEXT, longitud TEXT, codigo TEXT, pos INTEGER)");
        db.execSQL("CREATE TABLE tSidStarCab (tipo text, aptIcao TEXT, sdIcao TEXT)");
        db.execSQL("CREATE TABLE tSidStarDat (wpIcao TEXT, latitud TEXT, longitud TEXT, sdIcao TEXT, pos INTEGER)");
        db.execSQL("CREATE TABLE tFlightPlanCab (flPlan TEXT, active TEXT, depIcao TEXT, depName TEXT, depElev TEXT, depLat TEXT, " +
                "depLon TEXT, arrIcao TEXT, arrName TEXT, arrElev TEXT, arrLat TEXT, arrLon TEXT, fLevel TEXT, sidIcao TEXT, starIcao TEXT)");
        db.execSQL("CREATE TABLE tFlightPlanDat (flPlan TEXT, icao TEXT, latitud TEXT, longitud TEXT, aerovia TEXT, pos INTEGER)");

        db.execSQL("CREATE TABLE tTrialInfo (cycle TEXT)");
        db.execSQL("INSERT INTO tTrialInfo (cycle) VALUES ('0')");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each case runs every step from its version up to 4 and then stops, so no step runs
        // twice, and newVersion is not read. For example, a version 2 file gets the frecuencia
        // column and then tTrialInfo. Case 3 falls into the empty default.
        switch (oldVersion) {
            case 1:
                addVersionColumn(db);
                addFrequencyColumn(db);
                createTrialTable(db);
                break;
            case 2:
                addFrequencyColumn(db);
                createTrialTable(db);
                break;
            case 3:
                createTrialTable(db);
            default:
        }
    }

    // v2 Campo 'version' añadido
    private void addVersionColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE tCycleInfo ADD version TEXT");
        // Rows already in tCycleInfo are marked with version '1'.
        db.execSQL("UPDATE tCycleInfo SET version='1' ");
    }

    // v3 Campo 'frecuencia' añadido
    private void addFrequencyColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE tNavaids ADD frecuencia TEXT");
    }

    // v4 Creación tabla para 'control de versión trial'
    private void createTrialTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tTrialInfo (cycle TEXT)");
        db.execSQL("INSERT INTO tTrialInfo (cycle) VALUES ('0')");
    }
}
