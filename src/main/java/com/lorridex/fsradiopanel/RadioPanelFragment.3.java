package com.lorridex.fsradiopanel;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;

import com.lorridex.fsradiopanel.trial.R;

import app.database.DatabaseManager;

/**
 * Silences lint's ClickableViewAccessibility check for the whole class.
 */
@SuppressLint("ClickableViewAccessibility")
public class RadioPanelFragment extends Fragment {

    private int aeroIndex;
    private int airwayPage;
    private int waypointCount;
    private String departureIcao;
    private String departureName;
    private String departureLat;
    private String departureLon;
    private String depElevation;
    private String arrivalIcao;
    private String arrivalName;
    private String arrivalCity;
    private String arrivalLon;
    private String arrElevation;
    private String flightPlanId;
    private boolean hasFlightPlan;
    private boolean nightMode;
    /**
     * Must be non-null before any digit key is pressed. Its length is capped at 12 by the digit
     * handlers.
     */
    private String inputBuffer;
    /**
     * Arrays have 501 slots so that 1-based indices up to 500 fit, and slot 0 is left unused.
     */
    private final String[] waypointIcaos = new String[501];
    private final String[] aeroviaCodes = new String[501];
    private final String[] aeroviaList = new String[501];
    private final String[] airwayField1Values = new String[501];
    private final String[] airwayField2Values = new String[501];
    private ImageView padKey1;
    private ImageView padKey2;
    private ImageView padKey3;
    private ImageView padKey4;
    private ImageView padKey5;
    private ImageView padKey6;
    private ImageView padKey7;
    private ImageView padKey8;
    private ImageView padKey9;
    private ImageView padKey10;
    private ImageView padKey11;
    private ImageView padKey12;
    private ImageView padKey13;
    private ImageView padKey14;
    private ImageView padKey15;
    private ImageView padKey16;
    private ImageView padKey17;
    private ImageView padKey18;
    private ImageView padKey19;
    private ImageView padKey20;
    private ImageView padKey21;
    private ImageView padKey22;
    private ImageView padKey23;
    private ImageView padKey24;
    private ImageView padKey25;
    private ImageView padKey26;
    private ImageView padKey27;
    private ImageView padKey28;
    private ImageView padKey29;
    private ImageView padKey30;
    private ImageView padKey31;
    private ImageView padKey32;
    private ImageView padKey33;
    private ImageView padKey34;
    private ImageView padKey35;
    private ImageView padKey36;
    private ImageView padKey37;
    private ImageView padKey38;
    private ImageView padKey39;
    private ImageView padKey40;
    private ImageView padKey41;
    private ImageView padKey42;
    private ImageView padKey43;
    private ImageView padKey44;
    private ImageView padKey45;
    private ImageView padKey46;
    private ImageView padKey47;
    private ImageView padKey48;
    private ImageView padKey49;
    private ImageView padKey50;
    private ImageView padKey51;
    private ImageView padKey52;
    private ImageView padKey53;
    private ImageView padKey54;
    private ImageView padKey55;
    private ImageView padKey56;
    private ImageView padKey57;
    private ImageView padKey58;
    private ImageView padKey59;
    private ImageView padKey60;
    private ImageView padKey61;
    private ImageView padKey62;
    private ImageView padKey63;
    private ImageView padKey64;
    private ImageView padKey65;
    private ImageView padKey66;
    private ImageView panelImage1;
    private ImageView panelImage2;
    private ImageView panelImage3;
    private ImageView panelImage4;
    private ImageView panelImage5;
    private ImageView panelImage6;
    private ImageView panelImage7;
    private ImageView panelImage8;
    private ImageView panelImage9;
    private ImageView panelImage10;
    private ImageView panelImage11;
    private ImageView panelImage12;
    private ImageView panelImage13;
    private ImageView panelImage14;
    private ImageView panelImage15;
    private ImageView panelImage16;
    private ImageView panelImage17;
    private ImageView panelImage18;
    private ImageView panelImage19;
    private ImageView panelImage20;
    private ImageView panelImage21;
    private ImageView panelImage22;

    private void applyPadTheme() {
        // Every pad key must already be bound to its view, or this fails on the first null key.
        // Night mode uses tap0 and day mode uses tap.
        if (nightMode) {
            this.padKey1.setBackgroundResource(R.drawable.tap0);
            this.padKey2.setBackgroundResource(R.drawable.tap0);
            this.padKey3.setBackgroundResource(R.drawable.tap0);
            this.padKey4.setBackgroundResource(R.drawable.tap0);
            this.padKey5.setBackgroundResource(R.drawable.tap0);
            this.padKey6.setBackgroundResource(R.drawable.tap0);
            this.padKey7.setBackgroundResource(R.drawable.tap0);
            this.padKey8.setBackgroundResource(R.drawable.tap0);
            this.padKey9.setBackgroundResource(R.drawable.tap0);
            this.padKey10.setBackgroundResource(R.drawable.tap0);
            this.padKey11.setBackgroundResource(R.drawable.tap0);
            this.padKey12.setBackgroundResource(R.drawable.tap0);
            this.padKey13.setBackgroundResource(R.drawable.tap0);
            this.padKey14.setBackgroundResource(R.drawable.tap0);
            this.padKey15.setBackgroundResource(R.drawable.tap0);
            this.padKey16.setBackgroundResource(R.drawable.tap0);
            this.padKey17.setBackgroundResource(R.drawable.tap0);
            this.padKey18.setBackgroundResource(R.drawable.tap0);
            this.padKey19.setBackgroundResource(R.drawable.tap0);
            this.padKey20.setBackgroundResource(R.drawable.tap0);
            this.padKey21.setBackgroundResource(R.drawable.tap0);
            this.padKey22.setBackgroundResource(R.drawable.tap0);
            this.padKey23.setBackgroundResource(R.drawable.tap0);
            this.padKey24.setBackgroundResource(R.drawable.tap0);
            this.padKey25.setBackgroundResource(R.drawable.tap0);
            this.padKey26.setBackgroundResource(R.drawable.tap0);
            this.padKey27.setBackgroundResource(R.drawable.tap0);
            this.padKey28.setBackgroundResource(R.drawable.tap0);
            this.padKey29.setBackgroundResource(R.drawable.tap0);
            this.padKey30.setBackgroundResource(R.drawable.tap0);
            this.padKey31.setBackgroundResource(R.drawable.tap0);
            this.padKey32.setBackgroundResource(R.drawable.tap0);
            this.padKey33.setBackgroundResource(R.drawable.tap0);
            this.padKey34.setBackgroundResource(R.drawable.tap0);
            this.padKey35.setBackgroundResource(R.drawable.tap0);
            this.padKey36.setBackgroundResource(R.drawable.tap0);
            this.padKey37.setBackgroundResource(R.drawable.tap0);
            this.padKey38.setBackgroundResource(R.drawable.tap0);
            this.padKey39.setBackgroundResource(R.drawable.tap0);
            this.padKey40.setBackgroundResource(R.drawable.tap0);
            this.padKey41.setBackgroundResource(R.drawable.tap0);
            this.padKey42.setBackgroundResource(R.drawable.tap0);
            this.padKey43.setBackgroundResource(R.drawable.tap0);
            this.padKey44.setBackgroundResource(R.drawable.tap0);
            this.padKey45.setBackgroundResource(R.drawable.tap0);
            this.padKey46.setBackgroundResource(R.drawable.tap0);
            this.padKey47.setBackgroundResource(R.drawable.tap0);
            this.padKey48.setBackgroundResource(R.drawable.tap0);
            this.padKey49.setBackgroundResource(R.drawable.tap0);
            this.padKey50.setBackgroundResource(R.drawable.tap0);
            this.padKey51.setBackgroundResource(R.drawable.tap0);
            this.padKey52.setBackgroundResource(R.drawable.tap0);
            this.padKey53.setBackgroundResource(R.drawable.tap0);
            this.padKey54.setBackgroundResource(R.drawable.tap0);
            this.padKey55.setBackgroundResource(R.drawable.tap0);
            this.padKey56.setBackgroundResource(R.drawable.tap0);
            this.padKey57.setBackgroundResource(R.drawable.tap0);
            this.padKey58.setBackgroundResource(R.drawable.tap0);
            this.padKey59.setBackgroundResource(R.drawable.tap0);
            this.padKey60.setBackgroundResource(R.drawable.tap0);
            this.padKey61.setBackgroundResource(R.drawable.tap0);
            this.padKey62.setBackgroundResource(R.drawable.tap0);
            this.padKey63.setBackgroundResource(R.drawable.tap0);
            this.padKey64.setBackgroundResource(R.drawable.tap0);
            this.padKey65.setBackgroundResource(R.drawable.tap0);
            this.padKey66.setBackgroundResource(R.drawable.tap0);
        } else {
            this.padKey1.setBackgroundResource(R.drawable.tap);
            this.padKey2.setBackgroundResource(R.drawable.tap);
            this.padKey3.setBackgroundResource(R.drawable.tap);
            this.padKey4.setBackgroundResource(R.drawable.tap);
            this.padKey5.setBackgroundResource(R.drawable.tap);
            this.padKey6.setBackgroundResource(R.drawable.tap);
            this.padKey7.setBackgroundResource(R.drawable.tap);
            this.padKey8.setBackgroundResource(R.drawable.tap);
            this.padKey9.setBackgroundResource(R.drawable.tap);
            this.padKey10.setBackgroundResource(R.drawable.tap);
            this.padKey11.setBackgroundResource(R.drawable.tap);
            this.padKey12.setBackgroundResource(R.drawable.tap);
            this.padKey13.setBackgroundResource(R.drawable.tap);
            this.padKey14.setBackgroundResource(R.drawable.tap);
            this.padKey15.setBackgroundResource(R.drawable.tap);
            this.padKey16.setBackgroundResource(R.drawable.tap);
            this.padKey17.setBackgroundResource(R.drawable.tap);
            this.padKey18.setBackgroundResource(R.drawable.tap);
            this.padKey19.setBackgroundResource(R.drawable.tap);
            this.padKey20.setBackgroundResource(R.drawable.tap);
            this.padKey21.setBackgroundResource(R.drawable.tap);
            this.padKey22.setBackgroundResource(R.drawable.tap);
            this.padKey23.setBackgroundResource(R.drawable.tap);
            this.padKey24.setBackgroundResource(R.drawable.tap);
            this.padKey25.setBackgroundResource(R.drawable.tap);
            this.padKey26.setBackgroundResource(R.drawable.tap);
            this.padKey27.setBackgroundResource(R.drawable.tap);
            this.padKey28.setBackgroundResource(R.drawable.tap);
            this.padKey29.setBackgroundResource(R.drawable.tap);
            this.padKey30.setBackgroundResource(R.drawable.tap);
            this.padKey31.setBackgroundResource(R.drawable.tap);
            this.padKey32.setBackgroundResource(R.drawable.tap);
            this.padKey33.setBackgroundResource(R.drawable.tap);
            this.padKey34.setBackgroundResource(R.drawable.tap);
            this.padKey35.setBackgroundResource(R.drawable.tap);
            this.padKey36.setBackgroundResource(R.drawable.tap);
            this.padKey37.setBackgroundResource(R.drawable.tap);
            this.padKey38.setBackgroundResource(R.drawable.tap);
            this.padKey39.setBackgroundResource(R.drawable.tap);
            this.padKey40.setBackgroundResource(R.drawable.tap);
            this.padKey41.setBackgroundResource(R.drawable.tap);
            this.padKey42.setBackgroundResource(R.drawable.tap);
            this.padKey43.setBackgroundResource(R.drawable.tap);
            this.padKey44.setBackgroundResource(R.drawable.tap);
            this.padKey45.setBackgroundResource(R.drawable.tap);
            this.padKey46.setBackgroundResource(R.drawable.tap);
            this.padKey47.setBackgroundResource(R.drawable.tap);
            this.padKey48.setBackgroundResource(R.drawable.tap);
            this.padKey49.setBackgroundResource(R.drawable.tap);
            this.padKey50.setBackgroundResource(R.drawable.tap);
            this.padKey51.setBackgroundResource(R.drawable.tap);
            this.padKey52.setBackgroundResource(R.drawable.tap);
            this.padKey53.setBackgroundResource(R.drawable.tap);
            this.padKey54.setBackgroundResource(R.drawable.tap);
            this.padKey55.setBackgroundResource(R.drawable.tap);
            this.padKey56.setBackgroundResource(R.drawable.tap);
            this.padKey57.setBackgroundResource(R.drawable.tap);
            this.padKey58.setBackgroundResource(R.drawable.tap);
            this.padKey59.setBackgroundResource(R.drawable.tap);
            this.padKey60.setBackgroundResource(R.drawable.tap);
            this.padKey61.setBackgroundResource(R.drawable.tap);
            this.padKey62.setBackgroundResource(R.drawable.tap);
            this.padKey63.setBackgroundResource(R.drawable.tap);
            this.padKey64.setBackgroundResource(R.drawable.tap);
            this.padKey65.setBackgroundResource(R.drawable.tap);
            this.padKey66.setBackgroundResource(R.drawable.tap);
        }
    }

    private void onEnterKeyClick(View view) {
        SoundPlayer.play(n(), R.raw.sound_tecla);
        loadFlightPlan3();
    }

    private void onDigit5Click(View view) {
        SoundPlayer.play(n(), R.raw.sound_tecla);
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
        for (int i = 0; i < 500; i++) {
            this.aeroviaCodes[i] = "";
            this.airwayField1Values[i] = "";
            this.airwayField2Values[i] = "";
            this.aeroviaList[i] = "";
        }
        this.aeroIndex = 0;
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
                this.aeroIndex++;
                this.aeroviaList[this.aeroIndex] = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // Header row of each of those airways
        for (int i = 1; i < this.aeroIndex + 1; i++) {
            cursor = db.rawQuery("SELECT * FROM tAeroviasCab WHERE codigo = ? ",
                    new String[]{String.valueOf(this.aeroviaList[i])});
            // Each code taken from tAeroviasDat is expected to have a header row in tAeroviasCab,
            // because the columns are read as soon as moveToFirst returns.
            cursor.moveToFirst();
            // The header columns are read by position from SELECT *, so the table's first three
            // columns fix what lands in these arrays.
            this.aeroviaCodes[i] = cursor.getString(0);
            this.airwayField1Values[i] = cursor.getString(1);
            this.airwayField2Values[i] = cursor.getString(2);
            cursor.close();
        }

        // Every openDatabase in this class is matched by a closeDatabase before the method
        // returns, and the cursors are closed first.
        DatabaseManager.getInstance().closeDatabase();
        // Paging restarts at the first page whenever a new waypoint's airways are loaded.
        this.airwayPage = 1;
        this.showViaPage();
    }

    private void onDeleteKeyClick(View view) {
        SoundPlayer.play(n(), R.raw.sound_tecla);
        showDepArr();
    }


    private void onDigit6Click(View view) {
        SoundPlayer.play(n(), R.raw.sound_tecla);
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
            arrivalCity = cursor.getString(2);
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
        DatabaseManager.getInstance().closeDatabase();
    }


    private void onRouteKeyClick(View view) {
        SoundPlayer.play(n(), R.raw.sound_tecla);
        // Legs are shown only after both airports have been set, since they depend on a flight
        // plan.
        if (hasFlightPlan) {
            showLegs();
        }
    }

    private void onDigit7Click(View view) {
        SoundPlayer.play(n(), R.raw.sound_tecla);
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
        DatabaseManager.getInstance().closeDatabase();
    }

    private void onSwapKeyClick(View view) {
        SoundPlayer.play(n(), R.raw.sound_tecla);
        // This key does nothing until a flight plan exists.
        if (hasFlightPlan){
            checkConnection();
        }
    }

    private void onDigit8Click(View view) {
        SoundPlayer.play(n(), R.raw.sound_tecla);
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
        DatabaseManager.getInstance().closeDatabase();
        return freq;
    }

    private void onClearKeyClick(View view) {
        SoundPlayer.play(n(), R.raw.sound_tecla);
        loadFlightPlans2();
    }

    private void onDigit9Click(View view) {
        SoundPlayer.play(n(), R.raw.sound_tecla);
        if (this.inputBuffer.length() < 12) {
            this.inputBuffer += "9";
            updateInputDisplay();
        }
    }
}
