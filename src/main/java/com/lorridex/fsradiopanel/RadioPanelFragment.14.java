package com.lorridex.fsradiopanel;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;

import com.lorridex.fsradiopanel.trial.R;

import app.database.DatabaseManager;

/**
 * Builds a flight plan and streams it as handler messages with action 12, in one of two formats. A
 * non-cancelable progress dialog is shown while sending. The same sequence of messages is produced
 * however many waypoints there are.
 */
@SuppressLint("ClickableViewAccessibility")
public class RadioPanelFragment extends Fragment {

    private int sidLuzNum;
    private String sidSid;
    private String preFlightPlan;
    private String fligthPlanOrigin;
    private String fligthPlanDestination;
    private String departureIcao;
    private String arrivalIcao;
    private String fligthPlanAltitudeCruise;
    private String departureLatitude;
    private String departureLength;
    private String destinationLatitude;
    private String destinationLength;
    private String sidStar;
    private String stSidStar;
    private boolean fmsLinked;

    private int wPosition;
    /**
     * The route arrays are read from index 1 through wPosition, so slot 0 is never used and at
     * most 500 points fit.
     */
    private final String[] wIcao = new String[501];
    private final String[] wLatitud = new String[501];
    private final String[] wLongitud = new String[501];
    private final String[] wAirway = new String[501];

    private int delayMili;
    private LinearLayout filaT2;
    private LinearLayout filaT3;
    private LinearLayout filaT4;
    private LinearLayout filaT5;
    private LinearLayout filaTeclast;
    private LinearLayout filaAudio;
    private ImageView ledT10;
    private ImageView ledT11;
    private ImageView ledT12;
    private ImageView btConfig;

    private ImageView btClose;

    interface FragmentListener {
        void accept(String data, int action);
    }

    @SuppressLint("StaticFieldLeak")
    private class DepArrLoad extends AsyncTask<Void, String, Integer> {

        private AlertDialog alertLoad;

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so the panel stays covered until onPostExecute
            // dismisses it after the final EXEC message.
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(n());
            View mView = n().getLayoutInflater().inflate(R.layout.dialog_progreso_fpln, null);

            mBuilder.setView(mView);
            alertLoad = mBuilder.create();
            alertLoad.setCancelable(false);
            alertLoad.show();

        }

        // Sends the flight plan in AceXML (.pln) form, piece by piece, with a pause between messages
        private void sendFlightPlanXml() {

                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

                // The first piece goes out with the PLAX prefix and every later piece with PLAN.
                // EXEC follows the closing tags.
                String planText = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n";
                planText += "<SimBase.Document Type=\"AceXML\" version=\"1,0\">\r\n";
                planText += "<Descr>AceXML Document</Descr>\r\n";
                planText += "<FlightPlan.FlightPlan>\r\n";
                planText += "<Title>" + departureIcao + " to " + arrivalIcao + "</Title>\r\n";
                planText += "<FPType>IFR</FPType>\r\n";
                planText += "<RouteType>LowAlt</RouteType>\r\n";
                // Two zeros are appended to the stored cruise value, so "350" is sent as 35000.
                planText += "<CruisingAlt>" + fligthPlanAltitudeCruise + "00</CruisingAlt>\r\n";

                sendHandlerMessage(12, "PLAX:" + planText);

                try {
                    // Each message is followed by a delayMili pause. An interrupt only prints the
                    // trace, and sending carries on.
                    Thread.sleep(delayMili);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                planText = "<DepartureID>" + departureIcao + "</DepartureID>\r\n";
                // Every position is sent with a fixed third field of +000000.00. The ...Length
                // fields are formatted as longitudes.
                planText += "<DepartureLLA>" + RadioPanelUtils.formatLatitudeDms(departureLatitude) + "," +
                        RadioPanelUtils.formatLongitudeDms(departureLength) + ",+000000.00</DepartureLLA>\r\n";
                planText += "<DestinationID>" + arrivalIcao + "</DestinationID>\r\n";
                planText += "<DestinationLLA>" + RadioPanelUtils.formatLatitudeDms(destinationLatitude) + "," +
                        RadioPanelUtils.formatLongitudeDms(destinationLength) + ",+000000.00</DestinationLLA>\r\n";

                sendHandlerMessage(12, "PLAN:" + planText);

                try {
                    Thread.sleep(delayMili);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                planText = "<Descr>" + departureIcao + ", " + arrivalIcao + "</Descr>\r\n";
                planText += "<DeparturePosition>1</DeparturePosition>\r\n";
                planText += "<DepartureName>" + fligthPlanOrigin + "</DepartureName>\r\n";
                planText += "<DestinationName>" + fligthPlanDestination + "</DestinationName>\r\n";
                planText += "<AppVersion>\r\n";
                planText += "<AppVersionMajor>10</AppVersionMajor>\r\n";
                planText += "<AppVersionBuild>62615</AppVersionBuild>\r\n";
                planText += "</AppVersion>\r\n";

                sendHandlerMessage(12, "PLAN:" + planText);

                try {
                    Thread.sleep(delayMili);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // In tFlightPlanDat rows, column 1 is the ident, 2 the latitude and 3 the
                // longitude, taken in pos order.
                Cursor c = db.rawQuery("SELECT * FROM tFlightPlanDat WHERE flPlan = ? ORDER BY pos",
                        new String[]{String.valueOf(preFlightPlan)});
                if (c.moveToFirst()) {
                    // The first row is not sent as an intersection. Only its coordinates are used,
                    // as the departure airport's WorldPosition under departureIcao.
                    planText = "<ATCWaypoint id=" + "\"" + departureIcao + "\"" + ">\r\n";
                    planText += "<ATCWaypointType>Airport</ATCWaypointType>\r\n";
                    planText += "<WorldPosition>" + RadioPanelUtils.formatLatitudeDms(c.getString(2))
                            + "," + RadioPanelUtils.formatLongitudeDms(c.getString(3)) + ",+000000.00</WorldPosition>\r\n";
                    planText += "<ICAO>\r\n";
                    planText += "<ICAOIdent>" + departureIcao + "</ICAOIdent>\r\n";
                    planText += "</ICAO>\r\n";
                    planText += "</ATCWaypoint>\r\n";

                    sendHandlerMessage(12, "PLAN:" + planText);
                    try {
                        Thread.sleep(delayMili);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // This skips past the first row. The do body then reads the second row without
                    // checking this call's result.
                    c.moveToNext();
                    do {
                        planText = "<ATCWaypoint id=" + "\"" + c.getString(1) + "\"" + ">\r\n";
                        planText += "<ATCWaypointType>Intersection</ATCWaypointType>\r\n";
                        planText += "<WorldPosition>" + RadioPanelUtils.formatLatitudeDms(c.getString(2))
                                + "," + RadioPanelUtils.formatLongitudeDms(c.getString(3)) + ",+000000.00</WorldPosition>\r\n";
                        planText += "</ATCWaypoint>\r\n";
                        sendHandlerMessage(12, "PLAN:" + planText);
                        try {
                            Thread.sleep(delayMili);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } while (c.moveToNext());
                }
                c.close();
                // The arrival airport is sent even when the plan has no rows. Its position comes
                // from the destination fields rather than the cursor.
                planText = "<ATCWaypoint id=" + "\"" + arrivalIcao + "\"" + ">\r\n";
                planText += "<ATCWaypointType>Airport</ATCWaypointType>\r\n";
                planText += "<WorldPosition>" + RadioPanelUtils.formatLatitudeDms(destinationLatitude)
                        + "," + RadioPanelUtils.formatLongitudeDms(destinationLength) + ",+000000.00</WorldPosition>\r\n";
                planText += "<ICAO>\r\n";
                planText += "<ICAOIdent>" + arrivalIcao + "</ICAOIdent>\r\n";
                planText += "</ICAO>\r\n";
                planText += "</ATCWaypoint>\r\n";

                planText += "</FlightPlan.FlightPlan>\r\n";
                planText += "</SimBase.Document>\r\n";
                sendHandlerMessage(12, "PLAN:" + planText);

                try {
                    Thread.sleep(delayMili);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                sendHandlerMessage(12, "EXEC:");

                try {
                    Thread.sleep(delayMili);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                 // This closes the database opened at the start of the method, after the final
                 // message.
                 DatabaseManager.getInstance().close();
        }

        @Override
        protected Integer doInBackground(Void... params) {

                // fmsLinked stays true from here until onPostExecute clears it on the UI thread.
                fmsLinked = true;

                sendFlightPlanXml();

            return 0;
        }

        @Override
        protected void onProgressUpdate(String... values) {

        }

        @Override
        protected void onPostExecute(Integer values) {

            alertLoad.dismiss();
            // This is cleared whether or not every message was sent, because doInBackground always
            // returns 0.
            fmsLinked = false;
            showDepArr();
        }

    }

    @SuppressLint("StaticFieldLeak")
    private class DArrLoadFsX extends AsyncTask<Void, String, Integer> {

        private AlertDialog alertLoadfsx;

        @Override
        protected void onPreExecute() {
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(n());
            View mView = n().getLayoutInflater().inflate(R.layout.dialog_progreso_fpln, null);

            mBuilder.setView(mView);
            alertLoadfsx = mBuilder.create();
            alertLoadfsx.setCancelable(false);
            alertLoadfsx.show();

        }

        // Sends the flight plan in the [flightplan] text form: SID, airway and STAR points, skipping repeats
        private void sendFlightPlanPln() {

                fmsLinked = true;

                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

                // The first piece goes out with the PLA9 prefix and every later piece with PL99.
                // EXEC follows the arrival waypoint.
                String mensaje = "[flightplan]\r\nAppVersion=9.0.30612\r\n";
                mensaje += "title=" + departureIcao + " to " + arrivalIcao + "\r\n";
                mensaje += "description=" + departureIcao + ", " + arrivalIcao + "\r\n";
                mensaje += "type=" + "IFR" + "\r\n";
                mensaje += "routetype=2\r\n";
                // As in the XML form, "350" becomes 35000.
                mensaje += "cruising_altitude=" + fligthPlanAltitudeCruise + "00" + "\r\n";

                sendHandlerMessage(12, "PLA9:" + mensaje);

                try {
                    Thread.sleep(delayMili);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                String departureLat = RadioPanelUtils.formatLatitudeDm(departureLatitude);
                String departureLon = RadioPanelUtils.formatLongitudeDm(departureLength);
                mensaje = "departure_id=" + departureIcao + ", " + departureLat + ", "
                        + departureLon + ", +000000.00,\r\n";
                mensaje += "departure_position=1\r\n";

                String destLatAux = RadioPanelUtils.formatLatitudeDm(destinationLatitude);
                String destLonAux = RadioPanelUtils.formatLongitudeDm(destinationLength);

                mensaje += "destination_id=" + arrivalIcao + ", " + destLatAux + ", "
                        + destLonAux + ", +000000.00,\r\n";
                mensaje += "departure_name=" + fligthPlanOrigin + "\r\n";
                mensaje += "destination_name=" + fligthPlanDestination + "\r\n";

                String wPointLat = RadioPanelUtils.formatLatitudeDm(departureLatitude);
                String wPointLon = RadioPanelUtils.formatLongitudeDm(departureLength);

                mensaje += "waypoint.0=, " + departureIcao + ", , " + departureIcao + ", A, "+ wPointLat + ", " +
                        wPointLon + ", +000000.00,\r\n";

                sendHandlerMessage(12, "PL99:" + mensaje);

                try {
                    Thread.sleep(delayMili);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
/****************************************************** SID TRAMOS *******************************************/

                String sidString = "";
                // Numbering starts at 1 because waypoint.0 is the departure airport. Each waypoint
                // actually sent takes the next number, so skipped repeats leave no gaps.
                int waypointNum = 1;

                // In tSidStarDat rows, column 0 is the ident, 1 the latitude and 2 the longitude.
                // All SID points are sent, even consecutive repeats.
                Cursor cSID = db.rawQuery("SELECT * FROM tSidStarDat WHERE sdIcao = ? ORDER BY pos",
                        new String[]{String.valueOf(sidStar)});
                if (cSID.moveToFirst()) {
                    do {
                        String sLatSid = RadioPanelUtils.formatLatitudeDm(cSID.getString(1));
                        String sLonSid = RadioPanelUtils.formatLongitudeDm(cSID.getString(2));
                        String sidWayPoint = "waypoint." + waypointNum + "=, " + cSID.getString(0) + ", , " + cSID.getString(0) + ", I, "
                                + sLatSid + ", " + sLonSid + ", +000000.00, " + "\r\n";

                        waypointNum += 1;
                        // This remembers the last ident sent, so the first airway point can be
                        // dropped if it repeats the last SID point.
                        sidString = cSID.getString(0);

                        sendHandlerMessage(12, "PL99:" + sidWayPoint);

                        try {
                            Thread.sleep(delayMili);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } while (cSID.moveToNext());
                }
                cSID.close();

/****************************************************** TRAMOS SARC ******************************************/

                for (int i2 = 1; i2 <= wPosition; i2++) {

                    // A point is dropped only when it equals the ident just sent. Non-adjacent
                    // repeats are still sent.
                    if (!sidString.equals(wIcao[i2])) {

                        String sLatSid2 = RadioPanelUtils.formatLatitudeDm(wLatitud[i2]);
                        String sLonSid2 = RadioPanelUtils.formatLongitudeDm(wLongitud[i2]);

                        String vaultAux = wAirway[i2];

                        // An airway named DIRECT leaves the trailing airway field empty.
                        if (wAirway[i2].equals("DIRECT")) {
                            vaultAux = "";
                        }
                        String sidWayPoint2 = "waypoint." + waypointNum + "=, " + wIcao[i2] + ", , " + wIcao[i2] + ", I, "
                                + sLatSid2 + ", " + sLonSid2 + ", +000000.00, " + vaultAux + "\r\n";

                        sidString = wIcao[i2];
                        waypointNum += 1;
                        sendHandlerMessage(12, "PL99:" + sidWayPoint2);

                        try {
                            Thread.sleep(delayMili);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
/****************************************************** STAR TRAMOS ******************************************/

                Cursor cSTAR = db.rawQuery("SELECT * FROM tSidStarDat WHERE sdIcao = ? ORDER BY pos",
                        new String[]{String.valueOf(stSidStar)});
                if (cSTAR.moveToFirst()) {
                    do {

                        // sidString is not updated in this loop, so each STAR point is compared
                        // only with the last SID or airway ident. If the first STAR point repeats
                        // that ident it is dropped, but later STAR repeats are not.
                        if (!sidString.equals(cSTAR.getString(0))) {

                            String sLatSid = RadioPanelUtils.formatLatitudeDm(cSTAR.getString(1));
                            String sLonSid = RadioPanelUtils.formatLongitudeDm(cSTAR.getString(2));
                            String starWayPoint = "waypoint." + waypointNum + "=, " + cSTAR.getString(0) + ", , " + cSTAR.getString(0) + ", I, "
                                    + sLatSid + ", " + sLonSid + ", +000000.00, " + "\r\n";

                            waypointNum += 1;

                            sendHandlerMessage(12, "PL99:" + starWayPoint);

                            try {
                                Thread.sleep(delayMili);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                    } while (cSTAR.moveToNext());
                }
                cSTAR.close();

                String arrLat = RadioPanelUtils.formatLatitudeDm(destinationLatitude);
                String arrLon = RadioPanelUtils.formatLongitudeDm(destinationLength);
                // The arrival airport takes whatever number follows the last waypoint sent. With
                // no SID, airway or STAR points it is waypoint.1.
                mensaje = "waypoint." + waypointNum + "=, " + arrivalIcao + ", , " + arrivalIcao + ", A, "
                        + arrLat + ", " + arrLon + ", +000000.00," + "\r\n";

                sendHandlerMessage(12, "PL99:" + mensaje);

                try {
                    Thread.sleep(delayMili);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                sendHandlerMessage(12, "EXEC:");

                try {
                    Thread.sleep(delayMili);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // This closes the database opened at the start of this method.
                DatabaseManager.getInstance().close();
        }

        @Override
        protected Integer doInBackground(Void... params) {

                fmsLinked = true;

                sendFlightPlanPln();

            return 0;
        }

        @Override
        protected void onProgressUpdate(String... values) {

        }

        @Override
        protected void onPostExecute(Integer values) {
            alertLoadfsx.dismiss();
            fmsLinked = false;

            showDepArr();
        }

    }
}
