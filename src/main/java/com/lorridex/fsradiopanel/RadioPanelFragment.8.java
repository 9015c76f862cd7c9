package com.lorridex.fsradiopanel;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.lorridex.fsradiopanel.trial.R;

import app.database.DatabaseManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

@SuppressLint("ClickableViewAccessibility")
public class RadioPanelFragment extends Fragment {

    private int simulatorType, delayMillis, pageIndex, waypointCount, navaidCount2, connectionState, sidCount;
    private boolean zonesEnabled, fmsLinked, planActive, updateAvailable=false, hasFlightPlan;
    private String inputBuffer, line6Text, line7Text, line10Text, tagText, commandName, sectionCode, aeroName,
            flightPlanId, departureIcao, departureName, depElevation, departureLat, departureLon,
            arrivalIcao, arrivalName, arrElevation, arrivalLat, arrivalLon, cruiseAltitude,
            sidIcao, starIcao, flightPlanName;
    private float panelWidth, panelHeight;
    private LinearLayout panelRow1, panelRow2, panelRow3, panelRow4, panelRow5;
    private ImageView tagChar0, tagChar1, tagChar2, tagChar3, tagChar4, tagChar5, tagChar6, tagChar7, tagChar8, tagChar9,
            inputChar0, inputChar1, inputChar2, inputChar3, inputChar4, inputChar5,
            inputChar6, inputChar7, inputChar8, inputChar9, inputChar10, inputChar11,
            routeChar0, routeChar1, routeChar2, routeChar3, routeChar4, routeChar5,
            routeChar6, routeChar7, routeChar8, routeChar9, routeChar10, routeChar11,
            panelKey1, panelKey2, panelKey3, panelKey4, panelKey5, panelKey6, panelKey7, panelKey8, panelKey9, panelKey10,
            panelKey11, panelKey12, panelKey13, panelKey14, panelKey15, panelKey16, panelKey17, panelKey18, panelKey19, panelKey20,
            panelKey21, panelKey22, panelKey23, panelKey24, panelKey25, panelKey26, panelKey27, panelKey28, panelKey29, panelKey30,
            panelKey31, panelKey32, panelKey33, panelKey34, panelKey35, panelKey36, panelKey37, panelKey38, panelKey39, panelKey40,
            panelKey41, panelKey42, panelKey43, panelKey44, panelKey45, panelKey46, panelKey47, panelKey48, panelKey49, panelKey50,
            panelKey51, panelKey52, panelKey53, panelKey54, panelKey55, panelKey56, panelKey57, panelKey58, panelKey59, panelKey60,
            panelImage1, panelImage2, panelImage3, panelImage4, panelImage5, panelImage6, panelImage7, panelImage8, panelImage9,
            panelImage10, panelImage11, panelImage12, panelImage13, panelImage14, panelImage15, panelImage16, panelImage17,
            panelImage18, panelImage19, panelImage20, panelImage21, panelImage22, panelImage23, panelImage24, panelImage25,
            panelImage26, panelImage27, panelImage28, panelImage29, panelImage30, panelImage31, panelImage32, panelImage33,
            panelImage34, panelImage35, panelImage36;
    private final String [] waypointIcaos = new String[501];
    private final String [] waypointLatitudes = new String[501];
    private final String [] waypointLongitudes = new String[501];
    private final String [] waypointAirways = new String[501];

    /**
     * tagText must hold at least 10 characters, one per tag cell, or substring throws
     * StringIndexOutOfBoundsException.
     */
    private void updateTagDisplay() {
        String txt = tagText;
        SoundPlayer.showCharacter(txt.substring(0,  1), "abc_fms_azul", tagChar0);
        SoundPlayer.showCharacter(txt.substring(1,  2), "abc_fms_azul", tagChar1);
        SoundPlayer.showCharacter(txt.substring(2,  3), "abc_fms_azul", tagChar2);
        SoundPlayer.showCharacter(txt.substring(3,  4), "abc_fms_azul", tagChar3);
        SoundPlayer.showCharacter(txt.substring(4,  5), "abc_fms_azul", tagChar4);
        SoundPlayer.showCharacter(txt.substring(5,  6), "abc_fms_azul", tagChar5);
        SoundPlayer.showCharacter(txt.substring(6,  7), "abc_fms_azul", tagChar6);
        SoundPlayer.showCharacter(txt.substring(7,  8), "abc_fms_azul", tagChar7);
        SoundPlayer.showCharacter(txt.substring(8,  9), "abc_fms_azul", tagChar8);
        SoundPlayer.showCharacter(txt.substring(9, 10), "abc_fms_azul", tagChar9);
    }

    private void onKeyAClick(View view) {
        SoundPlayer.playSound(n(), R.raw.sound_tecla);
        // The input is capped at 12 characters, the number of input cells.
        if (inputBuffer.length() < 12) {
            inputBuffer = inputBuffer + "A";
            updateInputDisplay();
        }
    }

    private void showUpdateDialog() {
        String strCycle, strVersion, airacCycle = "", navdatapt, msg;
        int posbar;

        navdatapt = n().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/NavData/";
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
        String nombreArchivo = n().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/NavData/cycle_info.txt";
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
        AlertDialog.Builder alert = new AlertDialog.Builder(n());
        LayoutInflater inflater = n().getLayoutInflater();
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
            tagText = "   EXEC   ";
            aeroName = "NOT CONNECT";
            refreshAllDisplays();                    // Refresca pantalla
        } else {
            // If the plan cannot be saved, no data load starts.
            if (!saveFlightPlan(sectionCode)){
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
        SharedPreferences myPref = PreferenceManager.getDefaultSharedPreferences(n());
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
        for (int i=0; i<500; i++){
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
        panelKey1.setSoundEffectsEnabled(false); panelKey2.setSoundEffectsEnabled(false); panelKey3.setSoundEffectsEnabled(false);
        panelKey4.setSoundEffectsEnabled(false); panelKey5.setSoundEffectsEnabled(false); panelKey6.setSoundEffectsEnabled(false);
        panelKey7.setSoundEffectsEnabled(false); panelKey8.setSoundEffectsEnabled(false); panelKey9.setSoundEffectsEnabled(false); panelKey10.setSoundEffectsEnabled(false);
        panelKey11.setSoundEffectsEnabled(false); panelKey12.setSoundEffectsEnabled(false); panelKey13.setSoundEffectsEnabled(false); panelKey14.setSoundEffectsEnabled(false);
        panelKey15.setSoundEffectsEnabled(false); panelKey16.setSoundEffectsEnabled(false); panelKey17.setSoundEffectsEnabled(false); panelKey18.setSoundEffectsEnabled(false);
        panelKey19.setSoundEffectsEnabled(false); panelKey20.setSoundEffectsEnabled(false); panelKey21.setSoundEffectsEnabled(false); panelKey22.setSoundEffectsEnabled(false);
        panelKey23.setSoundEffectsEnabled(false); panelKey24.setSoundEffectsEnabled(false); panelKey25.setSoundEffectsEnabled(false); panelKey26.setSoundEffectsEnabled(false);
        panelKey27.setSoundEffectsEnabled(false); panelKey28.setSoundEffectsEnabled(false); panelKey29.setSoundEffectsEnabled(false); panelKey30.setSoundEffectsEnabled(false); panelKey31.setSoundEffectsEnabled(false);
        panelKey32.setSoundEffectsEnabled(false); panelKey33.setSoundEffectsEnabled(false); panelKey34.setSoundEffectsEnabled(false);
        panelKey35.setSoundEffectsEnabled(false); panelKey36.setSoundEffectsEnabled(false); panelKey37.setSoundEffectsEnabled(false); panelKey38.setSoundEffectsEnabled(false);
        panelKey39.setSoundEffectsEnabled(false); panelKey40.setSoundEffectsEnabled(false); panelKey41.setSoundEffectsEnabled(false); panelKey42.setSoundEffectsEnabled(false);
        panelKey43.setSoundEffectsEnabled(false); panelKey44.setSoundEffectsEnabled(false);
        panelKey45.setSoundEffectsEnabled(false); panelKey46.setSoundEffectsEnabled(false); panelKey47.setSoundEffectsEnabled(false); panelKey48.setSoundEffectsEnabled(false);
        panelKey49.setSoundEffectsEnabled(false); panelKey50.setSoundEffectsEnabled(false); panelKey51.setSoundEffectsEnabled(false); panelKey52.setSoundEffectsEnabled(false);
        panelKey53.setSoundEffectsEnabled(false);
        panelKey54.setSoundEffectsEnabled(false); panelKey55.setSoundEffectsEnabled(false); panelKey56.setSoundEffectsEnabled(false); panelKey57.setSoundEffectsEnabled(false);
        panelKey58.setSoundEffectsEnabled(false); panelKey59.setSoundEffectsEnabled(false);
        panelKey60.setSoundEffectsEnabled(false);
        // The trial build is recognised only by "trial" in the package name.
        boolean trial = n().getPackageName().contains("trial");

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
        SoundPlayer.playSound(n(), R.raw.sound_tecla);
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
        SoundPlayer.showCharacter(p.substring(0, 1), "abc_fms_azul", inputChar0);
        SoundPlayer.showCharacter(p.substring(1, 2), "abc_fms_azul", inputChar1);
        SoundPlayer.showCharacter(p.substring(2, 3), "abc_fms_azul", inputChar2);
        SoundPlayer.showCharacter(p.substring(3, 4), "abc_fms_azul", inputChar3);
        SoundPlayer.showCharacter(p.substring(4, 5), "abc_fms_azul", inputChar4);
        SoundPlayer.showCharacter(p.substring(5, 6), "abc_fms_azul", inputChar5);
        SoundPlayer.showCharacter(p.substring(6, 7), "abc_fms_azul", inputChar6);
        SoundPlayer.showCharacter(p.substring(7, 8), "abc_fms_azul", inputChar7);
        SoundPlayer.showCharacter(p.substring(8, 9), "abc_fms_azul", inputChar8);
        SoundPlayer.showCharacter(p.substring(9, 10), "abc_fms_azul", inputChar9);
        SoundPlayer.showCharacter(p.substring(10, 11), "abc_fms_azul", inputChar10);
        SoundPlayer.showCharacter(p.substring(11, 12), "abc_fms_azul", inputChar11);
    }

    private void onKeyCClick(View view) {
        SoundPlayer.playSound(n(), R.raw.sound_tecla);
        if (inputBuffer.length() < 12) {
            inputBuffer = inputBuffer + "C";
            updateInputDisplay();
        }
    }

    /**
     * Redraws every row. tagText must have 10 characters and line6Text must format to at least 12
     * characters before this is called.
     */
    private void refreshAllDisplays() {
        updateTagDisplay();
        updateInputDisplay();
        showThirdRow();
        showTopRow();
        showSeventhRow();
        showFifthRow();
        showLine3Label();
        showNinthRow();
        showLine4Label();
        showLine4Text();
        paintRowC8(); paintRowD8(); paintRowE8();
        showSecondRow();
        updateRouteDisplay();
        showSixthRow();
        showFourthRow();
        showLine8Label();
        showEighthRow();
        showLine9Label(); showLine9Text();
        paintRowN8(); paintRowO8(); paintRowP8();
    }

    private void updateRouteDisplay() {
        // Like the input line, the route line must format to at least 12 characters.
        String p = SoundPlayer.formatField(line6Text, "R");

        SoundPlayer.showCharacter(p.substring(0, 1), "abc_fms_blanco", routeChar0);
        SoundPlayer.showCharacter(p.substring(1, 2), "abc_fms_blanco", routeChar1);
        SoundPlayer.showCharacter(p.substring(2, 3), "abc_fms_blanco", routeChar2);
        SoundPlayer.showCharacter(p.substring(3, 4), "abc_fms_blanco", routeChar3);

        SoundPlayer.showCharacter(p.substring(4, 5), "abc_fms_blanco", routeChar4);
        SoundPlayer.showCharacter(p.substring(5, 6), "abc_fms_blanco", routeChar5);
        SoundPlayer.showCharacter(p.substring(6, 7), "abc_fms_blanco", routeChar6);
        SoundPlayer.showCharacter(p.substring(7, 8), "abc_fms_blanco", routeChar7);

        SoundPlayer.showCharacter(p.substring(8, 9), "abc_fms_blanco", routeChar8);
        SoundPlayer.showCharacter(p.substring(9, 10), "abc_fms_blanco", routeChar9);
        SoundPlayer.showCharacter(p.substring(10, 11), "abc_fms_blanco", routeChar10);
        SoundPlayer.showCharacter(p.substring(11, 12), "abc_fms_blanco", routeChar11);
    }

    private void onKeyDClick(View view) {
        SoundPlayer.playSound(n(), R.raw.sound_tecla);
        if (inputBuffer.length() < 12) {
            inputBuffer = inputBuffer + "D";
            updateInputDisplay();
        }
    }

}
