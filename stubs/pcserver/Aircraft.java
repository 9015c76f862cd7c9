// Stand-in for the simulator PC's server (the flight simulator is not rebuilt): the one simulated aircraft,
// set up in the constructor, changed by the app's commands and moved a little by step().
package pcserver;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Aircraft {
    /** A radio station: VOR or ILS (frequency in hundredths of MHz) or NDB (frequency in kHz). */
    public static final class Navaid {
        public final String ident;
        public final int frequency;
        public final double lat, lon;
        public final int elevation;
        /** Localizer course of an ILS (which also has a 3 degree glideslope); -1 for a VOR or NDB. */
        public final int localizer;

        Navaid(String ident, int frequency, double lat, double lon, int elevation, int localizer) {
            this.ident = ident;
            this.frequency = frequency;
            this.lat = lat;
            this.lon = lon;
            this.elevation = elevation;
            this.localizer = localizer;
        }
    }

    public static final class Waypoint {
        public final String ident;
        public final double lat, lon;

        public Waypoint(String ident, double lat, double lon) {
            this.ident = ident;
            this.lat = lat;
            this.lon = lon;
        }
    }

    public static final class Traffic {
        public final String label;
        public double lat, lon, heading, altitude;
        public int speed;
        /** 0 level, 1 climbing, 2 descending (the MAPS code). */
        public int vertical;

        Traffic(String label, double lat, double lon, int altitude, double heading, int speed, int vertical) {
            this.label = label;
            this.lat = lat;
            this.lon = lon;
            this.altitude = altitude;
            this.heading = heading;
            this.speed = speed;
            this.vertical = vertical;
        }
    }

    /** The stations the stand-in knows (made-up idents and places around its start point). */
    public static final Navaid[] NAVAIDS = {
            new Navaid("IMDR", 11050, 40.4500, -3.5900, 2000, 320),
            new Navaid("MDV", 11620, 40.6200, -3.4000, 2300, -1),
            new Navaid("TLV", 11320, 39.9700, -4.3300, 1700, -1),
            new Navaid("CJV", 11510, 40.4100, -3.2000, 2100, -1),
            new Navaid("MD", 375, 40.5200, -3.5000, 2000, -1),
    };
    public static final int FLAP_STOPS = 4;
    public static final double SOUND_KT = 661.47;

    public double lat, lon, heading, altitude, ias, verticalSpeed, bank, speedTrend;
    public int windDirection, windSpeed, groundElevation;
    /** COM and NAV in hundredths of MHz (11825 = 118.25), ADF in kHz, squawk as four octal digits. */
    public int com1, com1Standby, com2, com2Standby, nav1, nav1Standby, nav2, nav2Standby, adf, squawk;
    /** The AUD0 payload: selector, "00", then audio 4 to 8 as 0/1. */
    public String audio;
    public boolean ap, fd, hdgMode, navMode, altMode, aprMode, gsMode, spdMode, yawDamper, levelMode, gpsMode, machMode;
    /** Selected altitude in ft, VS in ft/min, IAS in kt, Mach in hundredths, baro in hundredths of hPa. */
    public int selHeading, selCourse, selAltitude, selVs, selIas, selMach, baro;
    public boolean battery, alternator, avionics, fuelPump, deIce, pitotHeat, cowlFlaps;
    public boolean panelLight, strobeLight, taxiLight, landingLight, beaconLight, navLight, gearDown;
    public int flaps;
    /** The flight plan: route.get(activeLeg) is the waypoint the aircraft flies to. */
    public final List<Waypoint> route = new ArrayList<>();
    public int activeLeg;
    public final List<Traffic> traffic = new ArrayList<>();
    private final StringBuilder planText = new StringBuilder();

    public Aircraft() {
        lat = 40.4719;
        lon = -3.5626;
        heading = 45;
        altitude = 6000;
        ias = 180;
        windDirection = 250;
        windSpeed = 12;
        groundElevation = 2000;
        com1 = 11825;
        com1Standby = 12150;
        com2 = 12280;
        com2Standby = 11970;
        nav1 = 11050;
        nav1Standby = 11320;
        nav2 = 11620;
        nav2Standby = 11510;
        adf = 375;
        squawk = 1200;
        audio = "10010100";
        ap = fd = hdgMode = altMode = yawDamper = true;
        selHeading = 45;
        selCourse = 320;
        selAltitude = 6000;
        selVs = 700;
        selIas = 180;
        selMach = 78;
        baro = 101320;
        battery = alternator = avionics = pitotHeat = true;
        panelLight = strobeLight = beaconLight = navLight = true;
        route.add(new Waypoint("LEMD", 40.4719, -3.5626));
        route.add(new Waypoint("ALPHA", 40.7500, -3.1000));
        route.add(new Waypoint("BRAVO", 41.0000, -2.2000));
        route.add(new Waypoint("LEBL", 41.2969, 2.0785));
        activeLeg = 1;
        traffic.add(new Traffic("IBE1234", 40.5500, -3.4500, 7000, 200, 250, 2));
        traffic.add(new Traffic("VLG22AB", 40.3000, -3.7000, 4500, 90, 180, 1));
        traffic.add(new Traffic("AEA051", 40.7000, -3.9000, 6000, 135, 220, 0));
    }

    /** Applies one command of the event connection; an unknown or malformed command is ignored. */
    public synchronized void apply(String command) {
        if (command.length() < 5 || command.charAt(4) != ':') return;
        String v = command.substring(5);
        try {
            switch (command.substring(0, 4)) {
                case "COM1": com1 = frequency(v, 0); com1Standby = frequency(v, 1); break;
                case "COM2": com2 = frequency(v, 0); com2Standby = frequency(v, 1); break;
                case "NAV1": nav1 = frequency(v, 0); nav1Standby = frequency(v, 1); break;
                case "NAV2": nav2 = frequency(v, 0); nav2Standby = frequency(v, 1); break;
                case "ADF0": adf = Integer.parseInt(v); break;
                case "TRA0": if (v.matches("[0-7]{4}")) squawk = Integer.parseInt(v); break;
                case "AUD0": if (v.matches("[01]{8}")) audio = v; break;
                case "APAP": ap = on(v); break;
                case "APFD": fd = on(v); break;
                case "APHH": hdgMode = on(v); break;
                case "APNA": navMode = on(v); break;
                case "APAA": altMode = on(v); break;
                case "APPR": aprMode = on(v); break;
                case "APGS": gsMode = on(v); break;
                case "APYD": yawDamper = on(v); break;
                case "APLV": levelMode = on(v); break;
                case "APGP": gpsMode = on(v); break;
                case "APMM": machMode = on(v); break;
                case "APSP": spdMode = v.charAt(0) == '1'; machMode = v.length() > 1 && v.charAt(1) == '1'; break;
                case "APHD": selHeading = Math.floorMod(Integer.parseInt(v), 360); break;
                case "APCR": selCourse = Math.floorMod(Integer.parseInt(v), 360); break;
                case "APAL": selAltitude = clamp(Integer.parseInt(v), 0, 99999); break;
                case "APVS": selVs = clamp(Integer.parseInt(v), -9999, 9999); break;
                case "APIA": selIas = clamp(Integer.parseInt(v), 0, 999); break;
                case "APMA": selMach = clamp(Integer.parseInt(v), 0, 999); break;
                case "BARO": baro = clamp(Integer.parseInt(v), 0, 999999); break;
                case "EBAT": battery = on(v); break;
                case "EALT": alternator = on(v); break;
                case "EAVI": avionics = on(v); break;
                case "EFUE": fuelPump = on(v); break;
                case "EICE": deIce = on(v); break;
                case "EPIT": pitotHeat = on(v); break;
                case "ECOW": cowlFlaps = on(v); break;
                case "LIGH":
                    if (!v.matches("[01]{6}")) break;
                    panelLight = v.charAt(0) == '1';
                    strobeLight = v.charAt(1) == '1';
                    taxiLight = v.charAt(2) == '1';
                    landingLight = v.charAt(3) == '1';
                    beaconLight = v.charAt(4) == '1';
                    navLight = v.charAt(5) == '1';
                    break;
                case "LAND": gearDown = on(v); break;
                case "FLAP": flaps = clamp(Integer.parseInt(v), 0, FLAP_STOPS); break;
                case "PLAX": case "PLA9": planText.setLength(0); planText.append(v); break;
                case "PLAN": case "PL99": planText.append(v); break;
                case "EXEC": loadPlan(planText.toString()); planText.setLength(0); break;
                default: break;
            }
        } catch (RuntimeException malformed) {
            // a value that does not parse leaves the aircraft as it was
        }
    }

    private static boolean on(String v) {
        return v.equals("1");
    }

    /** Part n of "AAA.AA-SSS.SS" in hundredths of MHz. */
    private static int frequency(String pair, int n) {
        return (int) Math.round(Double.parseDouble(pair.split("-")[n]) * 100);
    }

    private static final Pattern XML_WAYPOINT =
            Pattern.compile("<ATCWaypoint id=\"([^\"]*)\">.*?<WorldPosition>([^,]*),([^,]*),", Pattern.DOTALL);
    private static final Pattern POSITION =
            Pattern.compile("([NSEW])(\\d+)[&*\u00b0]\\s*([\\d.]+)'(?:\\s*([\\d.]+)\")?");

    /**
     * Reads the waypoints of an uploaded plan, AceXML (ATCWaypoint) or FS2004 text (waypoint.N=), and makes it
     * the route, flying to its second waypoint (the first is the departure). A plan with no waypoint is ignored.
     */
    private void loadPlan(String text) {
        List<Waypoint> plan = new ArrayList<>();
        Matcher xml = XML_WAYPOINT.matcher(text);
        while (xml.find()) plan.add(new Waypoint(xml.group(1).trim(), position(xml.group(2)), position(xml.group(3))));
        for (String line : text.split("\r?\n")) {
            if (!line.startsWith("waypoint.")) continue;
            String[] f = line.split(",");
            plan.add(new Waypoint(f[1].trim(), position(f[5]), position(f[6])));
        }
        if (plan.isEmpty()) return;
        route.clear();
        route.addAll(plan);
        activeLeg = Math.min(1, plan.size() - 1);
    }

    /** "N40& 28' 18.93\"" or "W3* 33.76'" in decimal degrees. */
    private static double position(String text) {
        Matcher m = POSITION.matcher(text.trim());
        if (!m.matches()) throw new IllegalArgumentException(text);
        double degrees = Integer.parseInt(m.group(2)) + Double.parseDouble(m.group(3)) / 60
                + (m.group(4) == null ? 0 : Double.parseDouble(m.group(4)) / 3600);
        return "SW".contains(m.group(1)) ? -degrees : degrees;
    }

    /**
     * Moves the aircraft and the traffic on by the given time: the autopilot turns to its heading (HDG) or
     * course (NAV; the active waypoint with GPS), climbs or descends to its altitude (ALT) or at its VS, and
     * holds its speed (SPD); the route goes to the next waypoint within 1 NM of the active one.
     */
    public synchronized void step(double seconds) {
        double target = Double.NaN;
        if (ap && hdgMode) target = selHeading;
        else if (ap && navMode) target = gpsMode && activeWaypoint() != null ? bearingTo(activeWaypoint()) : selCourse;
        if (Double.isNaN(target) || (ap && levelMode)) {
            bank = 0;
        } else {
            double diff = norm180(target - heading);
            heading = norm360(heading + clamp(diff, -3 * seconds, 3 * seconds));
            bank = clamp(norm180(target - heading) * 2.5, -25, 25);
        }
        if (ap && altMode) {
            double diff = selAltitude - altitude, climb = Math.max(Math.abs(selVs), 500) * seconds / 60;
            verticalSpeed = Math.abs(diff) <= climb ? 0 : Math.copySign(Math.max(Math.abs(selVs), 500), diff);
            altitude = Math.abs(diff) <= climb ? selAltitude : altitude + Math.copySign(climb, diff);
        } else {
            if (ap) verticalSpeed = selVs;
            altitude = Math.max(groundElevation, altitude + verticalSpeed * seconds / 60);
        }
        double before = ias;
        if (ap && spdMode) {
            double goal = machMode ? selMach / 100.0 * SOUND_KT / (1 + 0.02 * altitude / 1000) : selIas;
            ias += clamp(goal - ias, -2 * seconds, 2 * seconds);
        }
        if (seconds > 0) speedTrend = (ias - before) / seconds * 10;
        double[] moved = move(lat, lon, heading, groundSpeed() * seconds / 3600);
        lat = moved[0];
        lon = moved[1];
        if (activeLeg < route.size() - 1 && distance(lat, lon, activeWaypoint().lat, activeWaypoint().lon) < 1) {
            activeLeg++;
        }
        for (Traffic t : traffic) {
            moved = move(t.lat, t.lon, t.heading, t.speed * seconds / 3600);
            t.lat = moved[0];
            t.lon = moved[1];
            t.altitude += (t.vertical == 1 ? 1000 : t.vertical == 2 ? -1000 : 0) * seconds / 60;
        }
    }

    public double tas() {
        return ias * (1 + 0.02 * altitude / 1000);
    }

    public double groundSpeed() {
        return Math.max(0, tas() - windSpeed * Math.cos(Math.toRadians(windDirection - heading)));
    }

    public double mach() {
        return tas() / SOUND_KT;
    }

    public double pitch() {
        return Math.toDegrees(Math.atan2(verticalSpeed, tas() * 101.27));
    }

    /** Outside air temperature of the standard atmosphere, degrees C. */
    public int oat() {
        return (int) Math.round(15 - 1.98 * altitude / 1000);
    }

    public int radioAltitude() {
        return (int) Math.round(altitude - groundElevation);
    }

    public Waypoint activeWaypoint() {
        return activeLeg < route.size() ? route.get(activeLeg) : null;
    }

    /** The station on a frequency (hundredths of MHz, or kHz for the ADF), or null. */
    public static Navaid tuned(int frequency) {
        for (Navaid n : NAVAIDS) if (n.frequency == frequency) return n;
        return null;
    }

    public double distanceTo(double toLat, double toLon) {
        return distance(lat, lon, toLat, toLon);
    }

    public double bearingTo(Waypoint w) {
        return bearing(lat, lon, w.lat, w.lon);
    }

    /** Great-circle distance in NM. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 3440.065 * Math.asin(Math.sqrt(h));
    }

    /** Initial true bearing from point 1 to point 2, 0 to 360. */
    public static double bearing(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dLon = Math.toRadians(lon2 - lon1);
        return norm360(Math.toDegrees(Math.atan2(Math.sin(dLon) * Math.cos(p2),
                Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dLon))));
    }

    private static double[] move(double lat, double lon, double heading, double nm) {
        double h = Math.toRadians(heading);
        return new double[]{lat + nm / 60 * Math.cos(h), lon + nm / 60 * Math.sin(h) / Math.cos(Math.toRadians(lat))};
    }

    public static double norm360(double degrees) {
        return ((degrees % 360) + 360) % 360;
    }

    public static double norm180(double degrees) {
        double d = norm360(degrees);
        return d > 180 ? d - 360 : d;
    }

    static double clamp(double v, double min, double max) {
        return Math.max(min, Math.min(max, v));
    }

    static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }
}
