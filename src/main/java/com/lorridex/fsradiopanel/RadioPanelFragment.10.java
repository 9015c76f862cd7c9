package com.lorridex.fsradiopanel;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lorridex.fsradiopanel.trial.R;

import app.database.DatabaseManager;

/**
 * Each display row is drawn as 12 ImageView cells, one character per cell, so text fields and the
 * keypad input are limited to 12 characters.
 */
@SuppressLint("ClickableViewAccessibility")
public class RadioPanelFragment extends Fragment {

    // Carga los tramos del plan de vuelo que siguen al tramo actual
    private void loadFlightPlan3() {

        String tramo;
        boolean comienzo;
        final SQLiteDatabase db;
        Cursor c;

        // Indicamos que hay plan
        planActive = 1;

        // Ponemos los contadores a 0
        directCount = 0;
        directIndex = 0;

        // Tomamos el tramo actual como referencia
        tramo = sectionCode;
        // Stays false until the current leg is seen, so the current leg itself is never added.
        comienzo = false;

        // Vaciamos el array
        for (int i = 0; i < 500; i++) {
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
        showDirect();

    }

    private void onKeyFPressed(View view) {
        RadioPanelUtils.playSound(n(), R.raw.sound_tecla);
        // Input is capped at 12 characters to match the 12 display cells. The key sound still
        // plays when the buffer is full.
        if (inputBuffer.length() < 12) {
            inputBuffer += "F";
            updateInputDisplay();
        }
    }

    // Titulos
    private String columnTitle1;
    private String aeroName;
    private String rightTitle1Text;
    private String rightTitle2Text;

    // Lineas
    private String line1Text;
    private String line2Text;
    private String line3Text;
    private String rightLine2Text;
    private String rightLine3Text;

    // Posición actual (latitud, longitud) y tramo actual
    private String positionOne;
    private String positionTwo;
    private String sectionCode;

    // SID / STAR
    private String sidIcao;
    private String starIcao;

    // Waypoints
    private int waypointCount;
    /**
     * Waypoint arrays are used from index 1 to waypointCount inclusive. Index 0 is not read by
     * buildFlightPlan.
     */
    private final String[] waypointIcaos = new String[501];   // ICAO
    private final String[] waypointLatitudes = new String[501];   // Latitud
    private final String[] waypointLongitudes = new String[501];   // Longitud
    private final String[] waypointAirways = new String[501];   // Aerovia

    // Plan de vuelo
    private int planActive;
    /**
     * Filled from index 1 to directCount by loadFlightPlan3.
     */
    private final String[] directNames = new String[501];   // Tramos que siguen al actual
    private int directCount;
    private String flightPlanName;
    private int directIndex;
    // Si está activo el plan se regenera desde el principio
    private boolean rebuildFromStart;

    // Teclado
    private LinearLayout keypadRowOne;
    private LinearLayout keypadRowTwo;
    private LinearLayout keypadRowThree;
    private String inputBuffer;

    // Pantalla - caracteres de cada linea
    private ImageView columnTitle1Cell1;
    private ImageView columnTitle1Cell2;
    private ImageView columnTitle1Cell3;
    private ImageView columnTitle1Cell4;
    private ImageView columnTitle1Cell5;
    private ImageView columnTitle1Cell6;
    private ImageView columnTitle1Cell7;
    private ImageView columnTitle1Cell8;
    private ImageView columnTitle1Cell9;
    private ImageView columnTitle1Cell10;
    private ImageView columnTitle1Cell11;
    private ImageView columnTitle1Cell12;
    private ImageView line1Cell1;
    private ImageView line1Cell2;
    private ImageView line1Cell3;
    private ImageView line1Cell4;
    private ImageView line1Cell5;
    private ImageView line1Cell6;
    private ImageView line1Cell7;
    private ImageView line1Cell8;
    private ImageView line1Cell9;
    private ImageView line1Cell10;
    private ImageView line1Cell11;
    private ImageView line1Cell12;
    private ImageView aeroNameCell1;
    private ImageView aeroNameCell2;
    private ImageView aeroNameCell3;
    private ImageView aeroNameCell4;
    private ImageView aeroNameCell5;
    private ImageView aeroNameCell6;
    private ImageView aeroNameCell7;
    private ImageView aeroNameCell8;
    private ImageView aeroNameCell9;
    private ImageView aeroNameCell10;
    private ImageView aeroNameCell11;
    private ImageView aeroNameCell12;
    private ImageView line2Cell1;
    private ImageView line2Cell2;
    private ImageView line2Cell3;
    private ImageView line2Cell4;
    private ImageView line2Cell5;
    private ImageView line2Cell6;
    private ImageView line2Cell7;
    private ImageView line2Cell8;
    private ImageView line2Cell9;
    private ImageView line2Cell10;
    private ImageView line2Cell11;
    private ImageView line2Cell12;
    private ImageView line3Cell1;
    private ImageView line3Cell2;
    private ImageView line3Cell3;
    private ImageView line3Cell4;
    private ImageView line3Cell5;
    private ImageView line3Cell6;
    private ImageView line3Cell7;
    private ImageView line3Cell8;
    private ImageView line3Cell9;
    private ImageView line3Cell10;
    private ImageView line3Cell11;
    private ImageView line3Cell12;
    private ImageView rightTitle1Cell1;
    private ImageView rightTitle1Cell2;
    private ImageView rightTitle1Cell3;
    private ImageView rightTitle1Cell4;
    private ImageView rightTitle1Cell5;
    private ImageView rightTitle1Cell6;
    private ImageView rightTitle1Cell7;
    private ImageView rightTitle1Cell8;
    private ImageView rightTitle1Cell9;
    private ImageView rightTitle1Cell10;
    private ImageView rightTitle1Cell11;
    private ImageView rightTitle1Cell12;
    private ImageView rightLine1Cell5;
    private ImageView rightLine1Cell10;
    private ImageView rightLine1Cell12;
    private ImageView rightTitle2Cell1;
    private ImageView rightTitle2Cell2;
    private ImageView rightTitle2Cell3;
    private ImageView rightTitle2Cell4;
    private ImageView rightTitle2Cell5;
    private ImageView rightTitle2Cell6;
    private ImageView rightTitle2Cell7;
    private ImageView rightTitle2Cell8;
    private ImageView rightTitle2Cell9;
    private ImageView rightTitle2Cell10;
    private ImageView rightTitle2Cell11;
    private ImageView rightTitle2Cell12;
    private ImageView rightLine2Cell1;
    private ImageView rightLine2Cell2;
    private ImageView rightLine2Cell3;
    private ImageView rightLine2Cell4;
    private ImageView rightLine2Cell5;
    private ImageView rightLine2Cell6;
    private ImageView rightLine2Cell7;
    private ImageView rightLine2Cell8;
    private ImageView rightLine2Cell9;
    private ImageView rightLine2Cell10;
    private ImageView rightLine2Cell11;
    private ImageView rightLine2Cell12;
    private ImageView rightLine3Cell1;
    private ImageView rightLine3Cell2;
    private ImageView rightLine3Cell3;
    private ImageView rightLine3Cell4;
    private ImageView rightLine3Cell5;
    private ImageView rightLine3Cell6;
    private ImageView rightLine3Cell7;
    private ImageView rightLine3Cell8;
    private ImageView rightLine3Cell9;
    private ImageView rightLine3Cell10;
    private ImageView rightLine3Cell11;
    private ImageView rightLine3Cell12;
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

    // VARIOS
    // Encuesta de datos: handler estático para recibir mensajes desde la clase de conexión
    public static Handler handler;
    // Estado de la comunicación
    private int connectionState;
    // Conexion Imagen
    private ImageView connectFlagImage;

    /**
     * The static handler is replaced on every call, so only the most recently created instance
     * receives messages.
     */
    @SuppressLint("HandlerLeak")
    private void createMessageHandler() {
        handler = new RadioPanelUtils.PanelHandler() {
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
            RadioPanelUtils.playSound(n(), R.raw.sound_error);
            RadioPanelFragment.this.connectFlagImage.setImageResource(R.drawable.btn_flag_off);
            // The connection state and the flag image are reset before the dialog is shown, so
            // they are already off while the user reads it.
            connectionState = 0;
            dialogBuilder = new AlertDialog.Builder(n());
            alertLayout = n().getLayoutInflater().inflate(R.layout.dialog_aviso, null);

            titText = alertLayout.findViewById(R.id.TitDialog);
            titText.setText(V(R.string.tituloBadIp));
            txtText = alertLayout.findViewById(R.id.TxtMensaje);
            txtText.setText(V(R.string.errorConexion));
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
            // trimmed here before being compared in loadFlightPlan3.
            sectionCode = sectionCode.trim();
        }
    }

    /**
     * Each show row method relies on formatField returning at least 12 characters, or
     * substring(11, 12) throws. "L" and "R" choose the alignment passed to formatField. Title rows
     * use the abc_fms_azul glyph set and data rows use abc_fms_blanco.
     */
    private void showTopRow() // Linea 1
    {
        String formattedLine;

        formattedLine = RadioPanelUtils.formatField(line1Text, "L");
        RadioPanelUtils.showCharacter(formattedLine.substring(0, 1), "abc_fms_blanco", line1Cell1);
        RadioPanelUtils.showCharacter(formattedLine.substring(1, 2), "abc_fms_blanco", line1Cell2);
        RadioPanelUtils.showCharacter(formattedLine.substring(2, 3), "abc_fms_blanco", line1Cell3);
        RadioPanelUtils.showCharacter(formattedLine.substring(3, 4), "abc_fms_blanco", line1Cell4);
        RadioPanelUtils.showCharacter(formattedLine.substring(4, 5), "abc_fms_blanco", line1Cell5);
        RadioPanelUtils.showCharacter(formattedLine.substring(5, 6), "abc_fms_blanco", line1Cell6);
        RadioPanelUtils.showCharacter(formattedLine.substring(6, 7), "abc_fms_blanco", line1Cell7);
        RadioPanelUtils.showCharacter(formattedLine.substring(7, 8), "abc_fms_blanco", line1Cell8);
        RadioPanelUtils.showCharacter(formattedLine.substring(8, 9), "abc_fms_blanco", line1Cell9);
        RadioPanelUtils.showCharacter(formattedLine.substring(9, 10), "abc_fms_blanco", line1Cell10);
        RadioPanelUtils.showCharacter(formattedLine.substring(10, 11), "abc_fms_blanco", line1Cell11);
        RadioPanelUtils.showCharacter(formattedLine.substring(11, 12), "abc_fms_blanco", line1Cell12);

    }

    private void onKeyEPressed(View view) {
        RadioPanelUtils.playSound(n(), R.raw.sound_tecla);
        if (inputBuffer.length() < 12) {
            inputBuffer += "E";
            updateInputDisplay();
        }
    }

    private void showSecondRow() // Linea 2
    {
        String formattedLine;

        formattedLine = RadioPanelUtils.formatField(rightTitle1Text, "R");
        RadioPanelUtils.showCharacter(formattedLine.substring(0, 1), "abc_fms_azul", rightTitle1Cell1);
        RadioPanelUtils.showCharacter(formattedLine.substring(1, 2), "abc_fms_azul", rightTitle1Cell2);
        RadioPanelUtils.showCharacter(formattedLine.substring(2, 3), "abc_fms_azul", rightTitle1Cell3);
        RadioPanelUtils.showCharacter(formattedLine.substring(3, 4), "abc_fms_azul", rightTitle1Cell4);
        RadioPanelUtils.showCharacter(formattedLine.substring(4, 5), "abc_fms_azul", rightTitle1Cell5);
        RadioPanelUtils.showCharacter(formattedLine.substring(5, 6), "abc_fms_azul", rightTitle1Cell6);
        RadioPanelUtils.showCharacter(formattedLine.substring(6, 7), "abc_fms_azul", rightTitle1Cell7);
        RadioPanelUtils.showCharacter(formattedLine.substring(7, 8), "abc_fms_azul", rightTitle1Cell8);
        RadioPanelUtils.showCharacter(formattedLine.substring(8, 9), "abc_fms_azul", rightTitle1Cell9);
        RadioPanelUtils.showCharacter(formattedLine.substring(9, 10), "abc_fms_azul", rightTitle1Cell10);
        RadioPanelUtils.showCharacter(formattedLine.substring(10, 11), "abc_fms_azul", rightTitle1Cell11);
        RadioPanelUtils.showCharacter(formattedLine.substring(11, 12), "abc_fms_azul", rightTitle1Cell12);
    }

    // Pide permiso de escritura si no se tiene todavía
    private void checkStoragePermission() {
        // A result of 0 is PackageManager.PERMISSION_GRANTED, so any other value means the
        // permission has not been granted yet.
        if (ContextCompat.checkSelfPermission(n(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            // Request code 112 must match the code checked where the permission result is handled.
            // On this path writeToStorage is not called here.
            ActivityCompat.requestPermissions(n(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 112);
        } else {
            writeToStorage();
        }
    }

    private void showThirdRow() // Linea 3
    {
        String formattedLine;

        formattedLine = RadioPanelUtils.formatField(columnTitle1, "L");
        RadioPanelUtils.showCharacter(formattedLine.substring(0, 1), "abc_fms_azul", columnTitle1Cell1);
        RadioPanelUtils.showCharacter(formattedLine.substring(1, 2), "abc_fms_azul", columnTitle1Cell2);
        RadioPanelUtils.showCharacter(formattedLine.substring(2, 3), "abc_fms_azul", columnTitle1Cell3);
        RadioPanelUtils.showCharacter(formattedLine.substring(3, 4), "abc_fms_azul", columnTitle1Cell4);
        RadioPanelUtils.showCharacter(formattedLine.substring(4, 5), "abc_fms_azul", columnTitle1Cell5);
        RadioPanelUtils.showCharacter(formattedLine.substring(5, 6), "abc_fms_azul", columnTitle1Cell6);
        RadioPanelUtils.showCharacter(formattedLine.substring(6, 7), "abc_fms_azul", columnTitle1Cell7);
        RadioPanelUtils.showCharacter(formattedLine.substring(7, 8), "abc_fms_azul", columnTitle1Cell8);
        RadioPanelUtils.showCharacter(formattedLine.substring(8, 9), "abc_fms_azul", columnTitle1Cell9);
        RadioPanelUtils.showCharacter(formattedLine.substring(9, 10), "abc_fms_azul", columnTitle1Cell10);
        RadioPanelUtils.showCharacter(formattedLine.substring(10, 11), "abc_fms_azul", columnTitle1Cell11);
        RadioPanelUtils.showCharacter(formattedLine.substring(11, 12), "abc_fms_azul", columnTitle1Cell12);
    }

    private void onKeyGPressed(View view) {
        RadioPanelUtils.playSound(n(), R.raw.sound_tecla);
        if (inputBuffer.length() < 12) {
            inputBuffer += "G";
            updateInputDisplay();
        }
    }

    private void showFourthRow() // Linea 4
    {
        String formattedLine;

        formattedLine = RadioPanelUtils.formatField(rightLine2Text, "R");
        RadioPanelUtils.showCharacter(formattedLine.substring(0, 1), "abc_fms_blanco", rightLine2Cell1);
        RadioPanelUtils.showCharacter(formattedLine.substring(1, 2), "abc_fms_blanco", rightLine2Cell2);
        RadioPanelUtils.showCharacter(formattedLine.substring(2, 3), "abc_fms_blanco", rightLine2Cell3);
        RadioPanelUtils.showCharacter(formattedLine.substring(3, 4), "abc_fms_blanco", rightLine2Cell4);
        RadioPanelUtils.showCharacter(formattedLine.substring(4, 5), "abc_fms_blanco", rightLine2Cell5);
        RadioPanelUtils.showCharacter(formattedLine.substring(5, 6), "abc_fms_blanco", rightLine2Cell6);
        RadioPanelUtils.showCharacter(formattedLine.substring(6, 7), "abc_fms_blanco", rightLine2Cell7);
        RadioPanelUtils.showCharacter(formattedLine.substring(7, 8), "abc_fms_blanco", rightLine2Cell8);
        RadioPanelUtils.showCharacter(formattedLine.substring(8, 9), "abc_fms_blanco", rightLine2Cell9);
        RadioPanelUtils.showCharacter(formattedLine.substring(9, 10), "abc_fms_blanco", rightLine2Cell10);
        RadioPanelUtils.showCharacter(formattedLine.substring(10, 11), "abc_fms_blanco", rightLine2Cell11);
        RadioPanelUtils.showCharacter(formattedLine.substring(11, 12), "abc_fms_blanco", rightLine2Cell12);
    }

    private void onKeyHPressed(View view) {
        RadioPanelUtils.playSound(n(), R.raw.sound_tecla);
        if (inputBuffer.length() < 12) {
            inputBuffer += "H";
            updateInputDisplay();
        }
    }

    private void showFifthRow() // Linea 5
    {
        String formattedLine;

        formattedLine = RadioPanelUtils.formatField(line2Text, "L");
        RadioPanelUtils.showCharacter(formattedLine.substring(0, 1), "abc_fms_blanco", line2Cell1);
        RadioPanelUtils.showCharacter(formattedLine.substring(1, 2), "abc_fms_blanco", line2Cell2);
        RadioPanelUtils.showCharacter(formattedLine.substring(2, 3), "abc_fms_blanco", line2Cell3);
        RadioPanelUtils.showCharacter(formattedLine.substring(3, 4), "abc_fms_blanco", line2Cell4);
        RadioPanelUtils.showCharacter(formattedLine.substring(4, 5), "abc_fms_blanco", line2Cell5);
        RadioPanelUtils.showCharacter(formattedLine.substring(5, 6), "abc_fms_blanco", line2Cell6);
        RadioPanelUtils.showCharacter(formattedLine.substring(6, 7), "abc_fms_blanco", line2Cell7);
        RadioPanelUtils.showCharacter(formattedLine.substring(7, 8), "abc_fms_blanco", line2Cell8);
        RadioPanelUtils.showCharacter(formattedLine.substring(8, 9), "abc_fms_blanco", line2Cell9);
        RadioPanelUtils.showCharacter(formattedLine.substring(9, 10), "abc_fms_blanco", line2Cell10);
        RadioPanelUtils.showCharacter(formattedLine.substring(10, 11), "abc_fms_blanco", line2Cell11);
        RadioPanelUtils.showCharacter(formattedLine.substring(11, 12), "abc_fms_blanco", line2Cell12);
    }

    private void onKeyIPressed(View view) {
        RadioPanelUtils.playSound(n(), R.raw.sound_tecla);
        if (inputBuffer.length() < 12) {
            inputBuffer += "I";
            updateInputDisplay();
        }
    }

    private void showSixthRow() // Linea 6
    {
        String formattedLine;

        formattedLine = RadioPanelUtils.formatField(rightTitle2Text, "R");
        RadioPanelUtils.showCharacter(formattedLine.substring(0, 1), "abc_fms_azul", rightTitle2Cell1);
        RadioPanelUtils.showCharacter(formattedLine.substring(1, 2), "abc_fms_azul", rightTitle2Cell2);
        RadioPanelUtils.showCharacter(formattedLine.substring(2, 3), "abc_fms_azul", rightTitle2Cell3);
        RadioPanelUtils.showCharacter(formattedLine.substring(3, 4), "abc_fms_azul", rightTitle2Cell4);
        RadioPanelUtils.showCharacter(formattedLine.substring(4, 5), "abc_fms_azul", rightTitle2Cell5);
        RadioPanelUtils.showCharacter(formattedLine.substring(5, 6), "abc_fms_azul", rightTitle2Cell6);
        RadioPanelUtils.showCharacter(formattedLine.substring(6, 7), "abc_fms_azul", rightTitle2Cell7);
        RadioPanelUtils.showCharacter(formattedLine.substring(7, 8), "abc_fms_azul", rightTitle2Cell8);
        RadioPanelUtils.showCharacter(formattedLine.substring(8, 9), "abc_fms_azul", rightTitle2Cell9);
        RadioPanelUtils.showCharacter(formattedLine.substring(9, 10), "abc_fms_azul", rightTitle2Cell10);
        RadioPanelUtils.showCharacter(formattedLine.substring(10, 11), "abc_fms_azul", rightTitle2Cell11);
        RadioPanelUtils.showCharacter(formattedLine.substring(11, 12), "abc_fms_azul", rightTitle2Cell12);
    }

    private void onKeyJPressed(View view) {
        RadioPanelUtils.playSound(n(), R.raw.sound_tecla);
        if (inputBuffer.length() < 12) {
            inputBuffer += "J";
            updateInputDisplay();
        }
    }

    // Leemos el estado de la comunicación de los argumentos
    private void loadConnectionState() {
        // Reads the int stored under key "STA".
        connectionState = t().getInt("STA");
    }

    private void showSeventhRow() // Linea 7
    {
        String formattedLine;

        formattedLine = RadioPanelUtils.formatField(aeroName, "L");
        RadioPanelUtils.showCharacter(formattedLine.substring(0, 1), "abc_fms_azul", aeroNameCell1);
        RadioPanelUtils.showCharacter(formattedLine.substring(1, 2), "abc_fms_azul", aeroNameCell2);
        RadioPanelUtils.showCharacter(formattedLine.substring(2, 3), "abc_fms_azul", aeroNameCell3);
        RadioPanelUtils.showCharacter(formattedLine.substring(3, 4), "abc_fms_azul", aeroNameCell4);
        RadioPanelUtils.showCharacter(formattedLine.substring(4, 5), "abc_fms_azul", aeroNameCell5);
        RadioPanelUtils.showCharacter(formattedLine.substring(5, 6), "abc_fms_azul", aeroNameCell6);
        RadioPanelUtils.showCharacter(formattedLine.substring(6, 7), "abc_fms_azul", aeroNameCell7);
        RadioPanelUtils.showCharacter(formattedLine.substring(7, 8), "abc_fms_azul", aeroNameCell8);
        RadioPanelUtils.showCharacter(formattedLine.substring(8, 9), "abc_fms_azul", aeroNameCell9);
        RadioPanelUtils.showCharacter(formattedLine.substring(9, 10), "abc_fms_azul", aeroNameCell10);
        RadioPanelUtils.showCharacter(formattedLine.substring(10, 11), "abc_fms_azul", aeroNameCell11);
        RadioPanelUtils.showCharacter(formattedLine.substring(11, 12), "abc_fms_azul", aeroNameCell12);
    }

    private void onKeyKPressed(View view) {
        RadioPanelUtils.playSound(n(), R.raw.sound_tecla);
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
        reloadFlightPlans();
    }

    private void showEighthRow() // Linea 8
    {
        String formattedLine;

        formattedLine = RadioPanelUtils.formatField(rightLine3Text, "R");
        RadioPanelUtils.showCharacter(formattedLine.substring(0, 1), "abc_fms_blanco", rightLine3Cell1);
        RadioPanelUtils.showCharacter(formattedLine.substring(1, 2), "abc_fms_blanco", rightLine3Cell2);
        RadioPanelUtils.showCharacter(formattedLine.substring(2, 3), "abc_fms_blanco", rightLine3Cell3);
        RadioPanelUtils.showCharacter(formattedLine.substring(3, 4), "abc_fms_blanco", rightLine3Cell4);
        RadioPanelUtils.showCharacter(formattedLine.substring(4, 5), "abc_fms_blanco", rightLine3Cell5);
        RadioPanelUtils.showCharacter(formattedLine.substring(5, 6), "abc_fms_blanco", rightLine3Cell6);
        RadioPanelUtils.showCharacter(formattedLine.substring(6, 7), "abc_fms_blanco", rightLine3Cell7);
        RadioPanelUtils.showCharacter(formattedLine.substring(7, 8), "abc_fms_blanco", rightLine3Cell8);
        RadioPanelUtils.showCharacter(formattedLine.substring(8, 9), "abc_fms_blanco", rightLine3Cell9);
        RadioPanelUtils.showCharacter(formattedLine.substring(9, 10), "abc_fms_blanco", rightLine3Cell10);
        RadioPanelUtils.showCharacter(formattedLine.substring(10, 11), "abc_fms_blanco", rightLine3Cell11);
        RadioPanelUtils.showCharacter(formattedLine.substring(11, 12), "abc_fms_blanco", rightLine3Cell12);
    }

    private void onKeyLPressed(View view) {
        RadioPanelUtils.playSound(n(), R.raw.sound_tecla);
        if (inputBuffer.length() < 12) {
            inputBuffer += "L";
            updateInputDisplay();
        }
    }

    // Regenera el plan de vuelo (posición actual, SID, waypoints y STAR) a partir del
    // waypoint indicado, o completo si no se indica ninguno. Devuelve si se ha grabado algún tramo.
    private boolean buildFlightPlan(String startWaypoint) {
        String lastIcao = "";
        // An empty startWaypoint turns copying on from the first row.
        boolean copying = startWaypoint.equals("");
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

    private void showNinthRow() // Linea 9
    {
        String formattedLine;

        formattedLine = RadioPanelUtils.formatField(line3Text, "L");
        RadioPanelUtils.showCharacter(formattedLine.substring(0, 1), "abc_fms_blanco", line3Cell1);
        RadioPanelUtils.showCharacter(formattedLine.substring(1, 2), "abc_fms_blanco", line3Cell2);
        RadioPanelUtils.showCharacter(formattedLine.substring(2, 3), "abc_fms_blanco", line3Cell3);
        RadioPanelUtils.showCharacter(formattedLine.substring(3, 4), "abc_fms_blanco", line3Cell4);
        RadioPanelUtils.showCharacter(formattedLine.substring(4, 5), "abc_fms_blanco", line3Cell5);
        RadioPanelUtils.showCharacter(formattedLine.substring(5, 6), "abc_fms_blanco", line3Cell6);
        RadioPanelUtils.showCharacter(formattedLine.substring(6, 7), "abc_fms_blanco", line3Cell7);
        RadioPanelUtils.showCharacter(formattedLine.substring(7, 8), "abc_fms_blanco", line3Cell8);
        RadioPanelUtils.showCharacter(formattedLine.substring(8, 9), "abc_fms_blanco", line3Cell9);
        RadioPanelUtils.showCharacter(formattedLine.substring(9, 10), "abc_fms_blanco", line3Cell10);
        RadioPanelUtils.showCharacter(formattedLine.substring(10, 11), "abc_fms_blanco", line3Cell11);
        RadioPanelUtils.showCharacter(formattedLine.substring(11, 12), "abc_fms_blanco", line3Cell12);
    }

    private void onKeyMPressed(View view) {
        RadioPanelUtils.playSound(n(), R.raw.sound_tecla);
        if (inputBuffer.length() < 12) {
            inputBuffer += "M";
            updateInputDisplay();
        }
    }

}
