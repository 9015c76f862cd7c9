package com.lorridex.fsradiopanel;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.lorridex.fsradiopanel.trial.R;

import app.database.DatabaseManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

@SuppressLint("ClickableViewAccessibility")
public class RadioPanelFragment extends Fragment {

    /**
     * This no-op listener is the initial and reset value of listener, so listener is never null.
     */
    private static final DialogItem defaultAction = (title, value) -> ignoreProgress(title, value);
    private boolean fmsLinked;
    private ImageView closeIcon;
    private ImageView modeButton;
    private ImageView swapButton;
    private ImageView keyIImage;
    private ImageView powerButton;
    private ImageView keyIHighlight;
    private ImageView comPanelButton;
    private ImageView inputChar5;
    private ImageView ledNav2;
    private ImageView ledEncoder;
    private ImageView ledAdf;
    private LinearLayout adfPanelRow;
    private LinearLayout navPanelRow;
    private LinearLayout comPanelRow;
    private LinearLayout audioPanelRow;
    private LinearLayout keyboardRow1;
    private LinearLayout keyboardRow5;
    private ImageView ledComm;
    private String flightPlanId;
    private int sidCount;
    private ImageView ledMaster;
    private ImageView ledTest;
    /**
     * When false, the loaders read the bundled raw resources.
     */
    private boolean updateAvailable = false;
    private DialogItem listener = RadioPanelFragment.defaultAction;

    /**
     * This message code is sent by FmsPollThread.
     */
    private static final int REFRESH = 13;

    @Override
    public void y0() {
        super.y0();
        // The no-op listener is put back here, so later progress calls reach no earlier listener.
        listener = defaultAction;
    }

    private static void ignoreProgress(String v, int max) { }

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
                    new ContextThemeWrapper(n(), R.style.TransparentDialog));
            View v = n().getLayoutInflater().inflate(R.layout.dialog_progreso_upgrade, null);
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
            try {
                FileReader fich;
                BufferedReader f;
                // When updateAvailable is true, the files in the app's documents NavData folder
                // are used; otherwise the bundled raw resources are used. Every loader makes the
                // same choice.
                if(updateAvailable) {
                    String path = n().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/NavData/cycle_info.txt";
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
            return ret;
        }

        private int loadAirports() {
            int ret = 0;
            // The step title is shown with "(0)" before any row is read.
            publishProgress(getString(R.string.titUpdate1), "(0)");
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            try {
                BufferedReader f;
                if(updateAvailable) {
                    String path = n().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/NavData/airports.txt";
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
            // This close sits outside the try, so it also runs after an IOException; unchecked
            // exceptions skip it.
            DatabaseManager.getInstance().close();
            return ret;
        }

        private int loadNavaids() {
            int ret = 0;
            publishProgress(getString(R.string.titUpdate2), "(0)");
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            try {
                BufferedReader f;
                if(updateAvailable) {
                    String path = n().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/NavData/navaids.txt";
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
            DatabaseManager.getInstance().close();
            return ret;
        }

        private int loadWaypoints() {
            int ret = 0;
            publishProgress(getString(R.string.titUpdate3), "(0)");
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            try {
                BufferedReader f;
                if(updateAvailable) {
                    String path = n().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/NavData/waypoints.txt";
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
            DatabaseManager.getInstance().close();
            return ret;
        }

        private int loadAirways() {
            int ret = 0;
            publishProgress(getString(R.string.titUpdate4), "(0)");
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            try {
                BufferedReader f;
                if(updateAvailable) {
                    String path = n().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/NavData/ats.txt";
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
            DatabaseManager.getInstance().close();
            return ret;
        }

        private int loadProcedures() {
            int ret = 0;
            publishProgress(getString(R.string.titUpdate5), "(0)");
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            try {
                BufferedReader f;
                if(updateAvailable) {
                    String path = n().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/NavData/procs.txt";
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
}
