package com.lorridex.fsradiopanel;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;

import app.database.DatabaseManager;

/**
 * Screen for the radio panel. The onSlot handlers map each soft key to a display line according to
 * the mode in commandName.
 */
@SuppressLint("ClickableViewAccessibility")
public class RadioPanelFragment extends Fragment {

    private String line2Text;
    private String line3Text;
    private String line4Text;
    private String line5Text;
    private String prevLabel;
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
    private String inputBuffer;

    private String commandName;
    private String flightPlanId;
    private String blankText;
    private String columnTitle1;
    private String line1Text;
    private String columnTitle3;
    private String columnTitle4;
    private String columnTitle5;
    private String columnTitle6;
    /**
     * Each list is sized 501 and filled from index 1, leaving index 0 unused, so it holds at most
     * 500 entries.
     */
    private final String[] flightPlanNames = new String[501];
    private final String[] waypointIcaos = new String[501];
    private final String[] waypointLatitudes = new String[501];
    private final String[] waypointLongitudes = new String[501];
    private final String[] waypointAirways = new String[501];
    private String hookText;
    private int pageIndex;
    private int planPage;
    private int fplCount;
    private int firstRow;
    private int navaidPage;
    private int insertIndex;
    private int aeroviaPointPage;
    private int pointCount;
    private int sidPage;
    private int starPage;
    private int directPage;
    private int importPage;
    private int sidSelectedIndex;
    private int starSelectedIndex;
    private int importSelectedIndex;
    private int directIndex;
    private int aeroIndex;
    private int aeroSelectedIndex;
    private int waypointCount;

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
    private ImageView backIcon;
    private ImageView arrowIcon;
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
    private void onSlot4Pressed(View view) {
        SoundPlayer.playSound(n(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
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
                    loadFlightPlan2();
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
            } else {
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
                loadFlightPlan();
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
        hookText = "";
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
     * Same dispatch as onSlot4Pressed for the key beside display line 7, one row further down the
     * page.
     */
    private void onSlot3Pressed(View view)
    {
        SoundPlayer.playSound(n(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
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
                    loadFlightPlan2();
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
            } else {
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
            if (hookText.length() > 0) {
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
                loadFlightPlan();
            }
            executed = true;
        }

        // Asignación de tecla a plan directo
        if (commandName.equals("SELDIRECT") && !executed && line7Text.length() > 0) {
            directIndex = (directPage * 10) - 3 ;
            handlePageMode();
        }
    }
    private void loadFlightPlans2() {
        // Inicializar array
        for (int i = 0; i < 500; i++) {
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
     * Same dispatch as onSlot4Pressed for the key beside display line 8, two rows further down the
     * page.
     */
    private void onSlot2Pressed(View view)
    {
        SoundPlayer.playSound(n(), com.lorridex.fsradiopanel.trial.R.raw.sound_tecla);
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
                    loadFlightPlan2();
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
            } else {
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
            if (line3Text.length() > 0) {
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
                loadFlightPlan();
            }
            executed = true;
        }

        // Asignación de tecla a plan directo
        if (commandName.equals("SELDIRECT") && !executed && line8Text.length() > 0) {
            directIndex = (directPage * 10) - 2;
            handlePageMode();
        }
    }

}
