/*
 * Runs a PcServer on a port the OS picks and talks to it over two sockets. Requests go out with
 * writeUTF and each answer comes back as one text line, while state commands go out on the second
 * socket and are awaited through the server's commands counter. Tests ask for screen records such
 * as RADI, PFD, HSI, FGP, DTPA, FMS and MAPS, then check their lengths and fixed-offset fields,
 * sometimes after sending commands or stepping the Aircraft directly. A new server and new
 * connections are built before each test and closed after it.
 */
package pcserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Talks to the stand-in server the way ServiceSocket does and reads the answers at the screens' offsets. */
public class PcServerTest {
    private PcServer server;
    private Aircraft aircraft;
    private Socket requestSocket, eventSocket;
    private DataOutputStream requests, events;
    private DataInputStream replies;
    /**
     * Running total of commands written to the event socket. send waits for server.commands to
     * reach it, so the server must count every command it reads, even COM1:bad and XXXX:1.
     */
    private int sent;

    @Before
    public void connect() throws IOException {
        // Port 0 lets the OS choose a free port, which port() then reports.
        server = new PcServer(0);
        server.live = false;
        server.start();
        aircraft = server.aircraft;
        // Replies are only read from the first connection and the second is only written to, which
        // keeps requests and commands on separate streams.
        requestSocket = new Socket("127.0.0.1", server.port());
        eventSocket = new Socket("127.0.0.1", server.port());
        requests = new DataOutputStream(requestSocket.getOutputStream());
        replies = new DataInputStream(requestSocket.getInputStream());
        events = new DataOutputStream(eventSocket.getOutputStream());
    }

    @After
    public void disconnect() throws IOException {
        requestSocket.close();
        eventSocket.close();
        server.close();
    }

    @SuppressWarnings("deprecation")
    private String ask(String request) throws IOException {
        requests.writeUTF(request);
        requests.flush();
        // readLine maps each byte to one char and stops at the line end; the deprecation warning
        // suppressed above is for this call.
        return replies.readLine();
    }

    /** Sends commands on the event connection and waits until the server has applied them. */
    private void send(String... commands) throws Exception {
        for (String command : commands) events.writeUTF(command);
        events.flush();
        sent += commands.length;
        // Polls every millisecond for up to five seconds until the applied count reaches the
        // running total; once the deadline passes, assertTrue fails.
        long end = System.currentTimeMillis() + 5000;
        while (server.commands < sent) {
            assertTrue("commands not applied", System.currentTimeMillis() < end);
            Thread.sleep(1);
        }
    }

    /**
     * Integer.parseInt accepts only an optionally signed run of digits, so this also serves as the
     * layout tests' numeric check: a space or a decimal point throws.
     */
    private static int parse(String reply, int begin, int end) {
        return Integer.parseInt(reply.substring(begin, end));
    }

    @Test
    public void versionAndUnknownRequest() throws IOException {
        assertEquals("VERS:4.5", "VERS:" + ask("V100:"));
        // An unknown request still gets an empty line back, so readLine does not block.
        assertEquals("", ask("WHAT"));
    }

    @Test
    public void radiLayout() throws IOException {
        String r = ask("RADI");
        assertEquals(87, r.length());
        // tuned takes hundredths of a MHz: 11050 is NAV1's active 110.50 and 11620 is NAV2's
        // active 116.20, as read below.
        Aircraft.Navaid ils = Aircraft.tuned(11050), vor = Aircraft.tuned(11620);
        // %5.1f with Locale.ROOT gives a five-character field with a dot decimal, for example "
        // 12.3".
        assertEquals(String.format(Locale.ROOT, "%5.1f", aircraft.distanceTo(ils.lat, ils.lon)), r.substring(0, 5));
        assertEquals(String.format(Locale.ROOT, "%5.1f", aircraft.distanceTo(vor.lat, vor.lon)), r.substring(6, 11));
        assertEquals("1200", r.substring(12, 16));
        // Each frequency is a three-digit MHz part and a two-digit fraction with the separator
        // skipped, active before standby: COM1 is 118.25 with standby 121.50.
        assertEquals("118 25 121 50", r.substring(17, 20) + " " + r.substring(21, 23) + " " + r.substring(24, 27) + " " + r.substring(28, 30));
        assertEquals("110 50 113 20", r.substring(31, 34) + " " + r.substring(35, 37) + " " + r.substring(38, 41) + " " + r.substring(42, 44));
        assertEquals("116 20 115 10", r.substring(45, 48) + " " + r.substring(49, 51) + " " + r.substring(52, 55) + " " + r.substring(56, 58));
        assertEquals("3 75", r.substring(60, 61) + " " + r.substring(61, 63));
        // Audio digits sit at 67 to 71; after AUD0:10001011 they read 01011, the last five digits
        // sent.
        assertEquals("10100", r.substring(67, 72));
        assertEquals("122 80 119 70", r.substring(73, 76) + " " + r.substring(77, 79) + " " + r.substring(80, 83) + " " + r.substring(84, 86));
    }

    @Test
    public void radioCommandsShowInNextRadi() throws Exception {
        // Frequencies go in as active-standby with a dot, and the reply then shows each as six
        // characters, like 119.10 at 17 to 22; COM1:bad and XXXX:1 must leave COM1 as set.
        send("COM1:119.10-118.25", "COM2:121.50-122.80", "NAV1:108.00-110.50", "NAV2:113.20-116.20", "ADF0:350",
                "TRA0:7000", "AUD0:10001011", "COM1:bad", "XXXX:1");
        String r = ask("RADI");
        assertEquals(87, r.length());
        // NAV1 is now 108.00, and its distance field reads 0.0.
        assertEquals("  0.0", r.substring(0, 5));
        // NAV2's active frequency is now 113.20, so the distance comes from the station tuned at
        // 11320.
        Aircraft.Navaid tlv = Aircraft.tuned(11320);
        assertEquals(String.format(Locale.ROOT, "%5.1f", aircraft.distanceTo(tlv.lat, tlv.lon)), r.substring(6, 11));
        assertEquals("7000", r.substring(12, 16));
        assertEquals("119.10 118.25", r.substring(17, 23) + " " + r.substring(24, 30));
        assertEquals("108.00 110.50", r.substring(31, 37) + " " + r.substring(38, 44));
        assertEquals("113.20 116.20", r.substring(45, 51) + " " + r.substring(52, 58));
        assertEquals("350", r.substring(60, 63));
        assertEquals("01011", r.substring(67, 72));
        assertEquals("121.50 122.80", r.substring(73, 79) + " " + r.substring(80, 86));
    }

    @Test
    public void fmsLayout() throws IOException {
        String r = ask("FMS");
        // Latitude sits at 0 to 14 and longitude at 16 to 30, both decimals, followed by a
        // five-character next-waypoint name at 32 to 36 that is trimmed before comparing.
        assertEquals(38, r.length());
        assertEquals(40.4719, Double.parseDouble(r.substring(0, 15)), 1e-9);
        assertEquals(-3.5626, Double.parseDouble(r.substring(16, 31)), 1e-9);
        assertEquals("ALPHA", r.substring(32, 37).trim());
    }

    @Test
    public void acexmlPlanBecomesTheRoute() throws Exception {
        // An AceXML plan arrives in pieces: PLAX starts it and each PLAN appends to it, with '&'
        // standing for the degree sign in positions.
        send("PLAX:<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<SimBase.Document Type=\"AceXML\" version=\"1,0\">\r\n"
                        + "<FlightPlan.FlightPlan>\r\n<Title>LEMD to LEBL</Title>\r\n",
                "PLAN:<DepartureID>LEMD</DepartureID>\r\n<DepartureLLA>N40& 28' 18.93\",W3& 33' 45.50\",+000000.00</DepartureLLA>\r\n",
                "PLAN:<ATCWaypoint id=\"LEMD\">\r\n<ATCWaypointType>Airport</ATCWaypointType>\r\n"
                        + "<WorldPosition>N40& 30' 00.00\",W3& 30' 00.00\",+000000.00</WorldPosition>\r\n</ATCWaypoint>\r\n",
                "PLAN:<ATCWaypoint id=\"NOSTA\">\r\n<ATCWaypointType>Intersection</ATCWaypointType>\r\n"
                        + "<WorldPosition>N41& 00' 00.00\",W2& 45' 36.00\",+000000.00</WorldPosition>\r\n</ATCWaypoint>\r\n",
                "PLAN:<ATCWaypoint id=\"LEBL\">\r\n<ATCWaypointType>Airport</ATCWaypointType>\r\n"
                        + "<WorldPosition>N41& 17' 49.48\",E2& 04' 42.47\",+000000.00</WorldPosition>\r\n</ATCWaypoint>\r\n"
                        + "</FlightPlan.FlightPlan>\r\n</SimBase.Document>\r\n");
        // Loading the plan alone keeps ALPHA as the next waypoint until EXEC: is sent.
        assertEquals("ALPHA", ask("FMS").substring(32, 37).trim());
        send("EXEC:");
        // The next waypoint is now route index 1, NOSTA, with the departure airport at index 0.
        assertEquals("NOSTA", ask("FMS").substring(32, 37).trim());
        assertEquals("NOSTA", ask("MAPS").substring(45, 50).trim());
        assertEquals(3, aircraft.route.size());
        // W2° 45' 36.00" is 2 + 45/60 + 36/3600 = 2.76, negated for west.
        assertEquals(-2.76, aircraft.route.get(1).lon, 1e-9);
        // N41° 17' 49.48" is 41 + 17/60 + 49.48/3600 ≈ 41.297078.
        assertEquals(41.297078, aircraft.route.get(2).lat, 1e-6);
    }

    @Test
    public void fs2004PlanBecomesTheRouteAndItsLegsAreFlown() throws Exception {
        // An FS2004 plan starts with PLA9 and continues with PL99; positions give degrees after
        // '*', followed by decimal minutes.
        send("PLA9:[flightplan]\r\nAppVersion=9.0.30612\r\ntitle=LEMD to LEBL\r\n",
                "PL99:departure_id=LEMD, N40* 28.32', W3* 33.76', +000000.00,\r\n"
                        + "waypoint.0=, LEMD, , LEMD, A, N40* 28.32', W3* 33.76', +000000.00,\r\n",
                "PL99:waypoint.1=, TORDU, , TORDU, I, N40* 45.00', W3* 15.00', +000000.00, UN725\r\n",
                "PL99:waypoint.2=, LEBL, , LEBL, A, N41* 17.82', E2* 04.71', +000000.00,\r\n", "EXEC:");
        assertEquals("TORDU", ask("FMS").substring(32, 37).trim());
        // N40* 45.00' is 40 + 45/60 = 40.75; W3* 15.00' is -(3 + 15/60) = -3.25.
        assertEquals(40.75, aircraft.route.get(1).lat, 1e-9);
        assertEquals(-3.25, aircraft.route.get(1).lon, 1e-9);
        // With the aircraft 0.0001 degrees short of TORDU on both axes, a tenth-second step is
        // enough for the route to move on to LEBL.
        aircraft.lat = 40.7499;
        aircraft.lon = -3.2501;
        aircraft.step(0.1);
        assertEquals("LEBL", ask("FMS").substring(32, 37).trim());
        // HSI pads five-character names with dashes, the same way IMDR- and MDV-- are padded.
        assertEquals("LEBL-", ask("HSI").substring(91, 96));
    }

    @Test
    public void aircraftMovesAndTheAutopilotFlies() throws Exception {
        // step(60) covers groundSpeed/60, so step takes seconds and groundSpeed is per hour in
        // Aircraft.distance's unit; the track matches the initial heading of 045.
        double gs = aircraft.groundSpeed();
        aircraft.step(60);
        assertEquals(gs / 60, Aircraft.distance(40.4719, -3.5626, aircraft.lat, aircraft.lon), 0.01);
        assertEquals(45, Aircraft.bearing(40.4719, -3.5626, aircraft.lat, aircraft.lon), 0.5);
        send("APHD:090", "APAL:07000", "APVS:+1000");
        aircraft.step(10);
        // Turning from 045 toward 090, the heading is 75 after 10 seconds: 30 degrees, or 3 per
        // second.
        assertEquals(75, aircraft.heading, 1e-9);
        // Climbing at 1000 per minute for 10 seconds adds 1000 × 10 / 60 ≈ 166.67.
        assertEquals(6000 + 1000 * 10 / 60.0, aircraft.altitude, 1e-6);
        String pfd = ask("PFD");
        assertEquals("+1000", pfd.substring(10, 15));
        // Characters 68 to 72 hold the heading in hundredths of a degree: 75 reads 07500 and 45
        // reads 04500.
        assertEquals("07500", pfd.substring(68, 73));
        assertEquals("-02500", pfd.substring(28, 34));
    }

    @Test
    public void pfdLayout() throws IOException {
        String r = ask("PFD");
        assertEquals(227, r.length());
        // every field the screen runs through Integer.parseInt
        int[][] numeric = {{0, 5}, {7, 9}, {11, 15}, {16, 21}, {23, 25}, {29, 34}, {35, 40}, {41, 48}, {49, 54},
                {55, 58}, {59, 62}, {63, 67}, {68, 73}, {74, 79}, {80, 83}, {84, 87}, {92, 93}, {98, 101}, {102, 103},
                {104, 107}, {108, 110}, {117, 121}, {122, 125}, {126, 130}, {137, 141}, {142, 145}, {146, 150},
                {152, 156}, {163, 166}, {171, 172}, {173, 176}, {177, 178}, {180, 184}, {186, 190}, {191, 194},
                {195, 198}, {199, 200}, {201, 202}, {209, 213}, {214, 217}, {218, 221}, {222, 226}};
        for (int[] field : numeric) parse(r, field[0], field[1]);
        assertEquals(18000, parse(r, 0, 5));
        assertEquals("+00", r.substring(6, 9));
        assertEquals("+0000", r.substring(10, 15));
        assertEquals("06000", r.substring(16, 21));
        assertEquals("+03", r.substring(22, 25));
        assertEquals("+00000", r.substring(28, 34));
        assertEquals("04000", r.substring(35, 40));
        assertEquals("1101000", r.substring(41, 48));
        assertEquals("06000", r.substring(49, 54));
        assertEquals(Math.round(aircraft.mach() * 100), parse(r, 55, 58));
        assertEquals(Math.round(aircraft.groundSpeed()), parse(r, 59, 62));
        assertEquals("1013", r.substring(63, 67));
        assertEquals("04500", r.substring(68, 73));
        assertEquals("045", r.substring(84, 87));
        assertEquals("250 12", r.substring(104, 107) + " " + r.substring(108, 110));
        assertEquals("IMDR- MDV-- MD---", r.substring(111, 116) + " " + r.substring(131, 136) + " " + r.substring(157, 162));
        assertEquals("+0700", r.substring(151, 156));
        assertEquals(Math.round(aircraft.tas()), parse(r, 163, 166));
        assertEquals("0 078 1", r.substring(171, 172) + " " + r.substring(173, 176) + " " + r.substring(177, 178));
        assertEquals("180 1 0", r.substring(195, 198) + " " + r.substring(199, 200) + " " + r.substring(201, 202));
        assertEquals("ALPHA", r.substring(203, 208));
        Aircraft.Waypoint alpha = aircraft.route.get(1);
        // The distance to ALPHA is in tenths at 209 to 212, while HSI gives the ILS distance in
        // hundredths.
        assertEquals(Math.round(aircraft.distanceTo(alpha.lat, alpha.lon) * 10), parse(r, 209, 213));
        // ADF: BRG = relative bearing + heading, as the screen draws it
        Aircraft.Navaid ndb = Aircraft.tuned(375);
        long brg = Math.round(Aircraft.bearing(aircraft.lat, aircraft.lon, ndb.lat, ndb.lon));
        // Characters 68 to 70 are the heading's whole degrees; with relative bearing 300 and
        // heading 045, 300 − 315 = −15, which floorMod turns into 345. One degree of slack covers
        // rounding.
        assertEquals(brg, Math.floorMod(parse(r, 74, 77) - (360 - parse(r, 68, 71)), 360), 1);
    }

    @Test
    public void hsiLayout() throws IOException {
        String r = ask("HSI");
        assertEquals(111, r.length());
        int[][] numeric = {{0, 5}, {6, 11}, {12, 15}, {16, 21}, {22, 27}, {28, 31}, {32, 35}, {36, 39}, {40, 43},
                {44, 45}, {46, 47}, {48, 55}, {56, 61}, {63, 67}, {68, 71}, {72, 75}, {76, 78}, {97, 102}, {103, 106},
                {107, 110}};
        for (int[] field : numeric) parse(r, field[0], field[1]);
        assertEquals("04500", r.substring(0, 5));
        Aircraft.Navaid ils = Aircraft.tuned(11050);
        assertEquals(Math.round(aircraft.distanceTo(ils.lat, ils.lon) * 100), parse(r, 16, 21));
        assertEquals("045 320", r.substring(28, 31) + " " + r.substring(32, 35));
        assertEquals("1101000", r.substring(48, 55));
        assertEquals("06000 +0700", r.substring(56, 61) + " " + r.substring(62, 67));
        assertEquals("250 12", r.substring(72, 75) + " " + r.substring(76, 78));
        assertEquals("IMDR- MDV-- ALPHA", r.substring(79, 84) + " " + r.substring(85, 90) + " " + r.substring(91, 96));
    }

    @Test
    public void fgpLayout() throws IOException {
        String r = ask("FGP");
        assertEquals(61, r.length());
        for (int i = 0; i < 11; i++) parse(r, i, i + 1);
        assertEquals("11000110100", r.substring(0, 11));
        assertEquals("045 320 06000 +0700 180", r.substring(12, 15) + " " + r.substring(16, 19) + " "
                + r.substring(20, 25) + " " + r.substring(26, 31) + " " + r.substring(32, 35));
        // The last field is pressure in hundredths: 101320 for 1013.20, whose first four digits
        // PFD shows at 63.
        assertEquals("045 320 06000 078 101320", r.substring(36, 39) + " " + r.substring(40, 43) + " "
                + r.substring(44, 49) + " " + r.substring(50, 53) + " " + r.substring(54, 60));
    }

    @Test
    public void autopilotCommandsShowInFgpHsiAndPfd() throws Exception {
        send("APAP:0", "APFD:0", "APNA:1", "APPR:1", "APGS:1", "APHH:0", "APAA:0", "APSP:11", "APYD:0", "APLV:1",
                "APGP:1", "APHD:270", "APCR:090", "APAL:12000", "APVS:-0500", "APIA:250", "APMA:080", "BARO:099500");
        String fgp = ask("FGP");
        assertEquals("00111001011", fgp.substring(0, 11));
        assertEquals("270 090 12000 -0500 250 080 099500", fgp.substring(12, 15) + " " + fgp.substring(16, 19) + " "
                + fgp.substring(20, 25) + " " + fgp.substring(26, 31) + " " + fgp.substring(32, 35) + " "
                + fgp.substring(50, 53) + " " + fgp.substring(54, 60));
        String hsi = ask("HSI");
        assertEquals("0010111 270 090 12000 -0500", hsi.substring(48, 55) + " " + hsi.substring(28, 31) + " "
                + hsi.substring(32, 35) + " " + hsi.substring(56, 61) + " " + hsi.substring(62, 67));
        String pfd = ask("PFD");
        assertEquals("0010111 1 080 1 0995", pfd.substring(41, 48) + " " + pfd.substring(171, 172) + " "
                + pfd.substring(173, 176) + " " + pfd.substring(201, 202) + " " + pfd.substring(63, 67));
        // After APMM:0 and APSP:0, the PFD digits at 171 and 201 read 0.
        send("APMM:0", "APSP:0");
        pfd = ask("PFD");
        assertEquals("0 0", pfd.substring(171, 172) + " " + pfd.substring(201, 202));
    }

    @Test
    public void dtpaLayoutAndPanelCommands() throws Exception {
        String r = ask("DTPA");
        assertEquals(23, r.length());
        assertEquals("1110010 110011 0 00000 0", r.substring(0, 7) + " " + r.substring(7, 13) + " "
                + r.substring(13, 14) + " " + r.substring(15, 20) + " " + r.substring(21, 22));
        // The seven E commands set the first seven digits in the order sent, giving 0001101 here;
        // LIGH fills 7 to 12 and LAND fills 13.
        send("EBAT:0", "EALT:0", "EAVI:0", "EFUE:1", "EICE:1", "EPIT:0", "ECOW:1", "LIGH:011100", "LAND:1", "FLAP:2");
        r = ask("DTPA");
        // FLAP:2 reads 08192, which is 2 × 4096.
        assertEquals("0001101 011100 1 08192 2", r.substring(0, 7) + " " + r.substring(7, 13) + " "
                + r.substring(13, 14) + " " + r.substring(15, 20) + " " + r.substring(21, 22));
        // FLAP:9 is held at position 4, and 4 × 4096 = 16384 shows as 16383.
        send("FLAP:9");
        assertEquals("16383 4", ask("DTPA").substring(15, 20) + " " + ask("DTPA").substring(21, 22));
    }

    @Test
    public void mapsLayout() throws IOException {
        String r = ask("MAPS");
        // The offsets fit fifteen 36-character traffic records from 66 (66 + 14 × 36 = 570) and
        // fifteen 16-character callsign slots from 606 (606 + 14 × 16 = 830), followed by the
        // value at 846.
        assertEquals(851, r.length());
        assertEquals(40.4719, Double.parseDouble(r.substring(0, 15)), 1e-9);
        assertEquals(-3.5626, Double.parseDouble(r.substring(16, 31)), 1e-9);
        assertEquals("04500 250 12 ALPHA", r.substring(32, 37) + " " + r.substring(38, 41) + " "
                + r.substring(42, 44) + " " + r.substring(45, 50).trim());
        Aircraft.Waypoint alpha = aircraft.route.get(1);
        double distance = aircraft.distanceTo(alpha.lat, alpha.lon);
        assertEquals(Math.round(distance), Integer.parseInt(r.substring(51, 54).trim()));
        // Time to ALPHA in seconds: distance divided by the hourly ground speed, times 3600.
        assertEquals(Math.round(distance / aircraft.groundSpeed() * 3600), parse(r, 55, 59));
        assertEquals(6000, parse(r, 60, 65));
        Aircraft.Traffic first = aircraft.traffic.get(0);
        assertEquals(first.lat, Double.parseDouble(r.substring(66, 79)), 1e-9);
        assertEquals(first.lon, Double.parseDouble(r.substring(80, 93)), 1e-9);
        assertEquals(7000, parse(r, 94, 99));
        assertEquals(2, parse(r, 100, 101));
        // The last traffic record and the last callsign slot are unused, reading as zeros and
        // spaces.
        assertEquals(0.0, Double.parseDouble(r.substring(570, 583)), 0);
        assertEquals(0, parse(r, 604, 605));
        assertEquals("IBE1234        ", r.substring(606, 621));
        assertEquals("               ", r.substring(830, 845));
        assertEquals("4000", r.substring(846, 850));
    }
}
