// Stand-in for the simulator PC's server (the flight simulator is not rebuilt): the answer to each request,
// computed from the aircraft and laid out at the character offsets its screen reads.
package pcserver;

import java.util.Arrays;
import java.util.Locale;

final class Replies {
    /** The app accepts the server when "VERS:" + this equals its pcVersion string. */
    static final String VERSION = "4.5";

    private Replies() {
    }

    /** The answer line (without its '\n') to one request; an unknown request gets an empty line. */
    static String answer(Aircraft a, String request) {
        synchronized (a) {
            switch (request) {
                case "V100:": return VERSION;
                case "RADI": return radios(a);
                case "FMS": return fms(a);
                case "PFD": return pfd(a);
                case "FGP": return autopilot(a);
                case "DTPA": return panel(a);
                case "HSI": return hsi(a);
                case "MAPS": return map(a);
                default: return "";
            }
        }
    }

    /** What a NAV receiver shows of the station on its frequency. */
    private static final class Nav {
        final Aircraft.Navaid station;
        /** NM and true bearing to the station. */
        double distance, bearing;
        /** 0 no station, 1 TO, 2 FROM. */
        int toFrom;
        /** CDI deflection, -1 to 1, positive when the course lies to the right. */
        double deviation;

        Nav(Aircraft a, int frequency) {
            station = Aircraft.tuned(frequency);
            if (station == null) return;
            distance = a.distanceTo(station.lat, station.lon);
            bearing = Aircraft.bearing(a.lat, a.lon, station.lat, station.lon);
            int course = station.localizer >= 0 ? station.localizer : a.selCourse;
            toFrom = Math.abs(Aircraft.norm180(bearing - course)) < 90 ? 1 : 2;
            double off = toFrom == 1 ? Aircraft.norm180(bearing - course) : Aircraft.norm180(course - bearing - 180);
            deviation = off / (station.localizer >= 0 ? 2.5 : 10);
        }

        int radial() {
            int r = (int) Math.round(Aircraft.norm360(bearing + 180));
            return r == 0 ? 360 : r;
        }

        boolean hasGlideslope() {
            return station != null && station.localizer >= 0 && toFrom == 1;
        }

        /** Glideslope deflection, -1 to 1, positive above the 3 degree path. */
        double glideslope(Aircraft a) {
            if (!hasGlideslope()) return 0;
            return (Math.toDegrees(Math.atan2(a.altitude - station.elevation, distance * 6076.12)) - 3) / 0.7;
        }
    }

    /** The GPS view of the active leg of the route. */
    private static final class Leg {
        final Aircraft.Waypoint to;
        double distance, track, deviation;

        Leg(Aircraft a) {
            to = a.activeWaypoint();
            if (to == null) return;
            distance = a.distanceTo(to.lat, to.lon);
            double bearing = a.bearingTo(to);
            Aircraft.Waypoint from = a.activeLeg > 0 ? a.route.get(a.activeLeg - 1) : null;
            track = from == null ? bearing : Aircraft.bearing(from.lat, from.lon, to.lat, to.lon);
            // cross-track distance, 5 NM full scale
            deviation = distance * Math.sin(Math.toRadians(Aircraft.norm180(bearing - track))) / 5;
        }
    }

    private static String radios(Aircraft a) {
        Nav nav1 = new Nav(a, a.nav1), nav2 = new Nav(a, a.nav2);
        return new Line(87).at(0, dme(nav1)).at(6, dme(nav2)).at(12, num(a.squawk, 4))
                .at(17, frequency(a.com1)).at(24, frequency(a.com1Standby))
                .at(31, frequency(a.nav1)).at(38, frequency(a.nav1Standby))
                .at(45, frequency(a.nav2)).at(52, frequency(a.nav2Standby))
                .at(60, num(a.adf % 1000, 3)).at(67, a.audio.substring(3, 8))
                .at(73, frequency(a.com2)).at(80, frequency(a.com2Standby)).toString();
    }

    private static String fms(Aircraft a) {
        Aircraft.Waypoint to = a.activeWaypoint();
        return new Line(38).at(0, coordinate(a.lat, 15)).at(16, coordinate(a.lon, 15))
                .at(32, text(to == null ? "" : to.ident, 5)).toString();
    }

    private static String pfd(Aircraft a) {
        Nav nav1 = new Nav(a, a.nav1), vor2 = new Nav(a, a.nav2);
        Aircraft.Navaid ndb = Aircraft.tuned(a.adf);
        Leg gps = new Leg(a);
        double gs = a.groundSpeed();
        return new Line(227).at(0, num(a.ias * 100, 5)).at(6, signed(a.speedTrend, 3))
                .at(10, signed(a.verticalSpeed, 5)).at(16, num(a.altitude, 5)).at(22, signed(a.oat(), 3) + "00")
                // bank in hundredths, left bank positive as the simulator reports it
                .at(28, signed(-a.bank * 100, 6)).at(35, num(a.radioAltitude(), 5))
                .at(41, flag(a.ap) + flag(a.hdgMode) + flag(a.navMode) + flag(a.altMode) + flag(a.aprMode)
                        + flag(a.gsMode) + flag(a.gpsMode))
                .at(49, num(a.selAltitude, 5)).at(55, num(a.mach() * 100, 3)).at(59, num(gs, 3))
                .at(63, num(a.baro / 100.0, 4)).at(68, hundredths(a.heading))
                .at(74, ndb == null ? "00000" : hundredths(bearing(a, ndb) - a.heading))
                .at(80, vor2.station == null ? "000" : degrees(vor2.bearing - a.heading))
                .at(84, num(a.selHeading, 3)).at(88, num(a.selCourse, 3)).at(92, String.valueOf(nav1.toFrom))
                .at(94, cdi(nav1.deviation)).at(98, cdi(nav1.glideslope(a))).at(102, flag(nav1.hasGlideslope()))
                .at(104, num(a.windDirection, 3)).at(108, num(a.windSpeed, 2))
                .at(111, ident(nav1.station)).at(117, tenths(nav1)).at(122, radial(nav1)).at(126, ete(nav1, gs, 1000))
                .at(131, ident(vor2.station)).at(137, tenths(vor2)).at(142, radial(vor2)).at(146, ete(vor2, gs, 1000))
                .at(151, signed(a.selVs, 5)).at(157, ident(ndb)).at(163, num(a.tas(), 3))
                .at(167, num(0, 3)) // read by no screen
                .at(171, flag(a.spdMode)).at(173, num(a.selMach, 3)).at(177, flag(a.fd))
                .at(179, signed(a.pitch() * 100, 5))
                // flight director bars against the attitude: none, the stand-in flies what it commands
                .at(185, signed(0, 5))
                // the maximum speed, where the red band on the IAS tape starts (the speed bug is 195)
                .at(191, "250").at(195, num(a.selIas, 3)).at(199, flag(ndb != null))
                .at(201, flag(a.machMode)).at(203, ident(gps.to == null ? null : gps.to.ident))
                .at(209, gps.to == null ? "0000" : num(gps.distance * 10, 4)).at(214, degrees(gps.track))
                .at(218, cdi(gps.deviation))
                .at(222, gps.to == null ? "5940" : ete(gps.distance, gs, 5940)).toString();
    }

    private static String autopilot(Aircraft a) {
        Nav nav1 = new Nav(a, a.nav1);
        double course = nav1.station == null ? a.heading
                : nav1.station.localizer >= 0 ? nav1.station.localizer : nav1.bearing;
        return new Line(61).at(0, flag(a.ap) + flag(a.fd) + flag(a.navMode) + flag(a.aprMode) + flag(a.gsMode)
                        + flag(a.hdgMode) + flag(a.altMode) + flag(a.spdMode) + flag(a.yawDamper) + flag(a.levelMode)
                        + flag(a.gpsMode))
                .at(12, num(a.selHeading, 3)).at(16, num(a.selCourse, 3)).at(20, num(a.selAltitude, 5))
                .at(26, signed(a.selVs, 5)).at(32, num(a.selIas, 3)).at(36, degrees(a.heading))
                .at(40, degrees(course)).at(44, num(Math.round(a.altitude / 100) * 100, 5))
                .at(50, num(a.selMach, 3)).at(54, num(a.baro, 6)).toString();
    }

    private static String panel(Aircraft a) {
        return new Line(23).at(0, flag(a.battery) + flag(a.alternator) + flag(a.avionics) + flag(a.fuelPump)
                        + flag(a.deIce) + flag(a.pitotHeat) + flag(a.cowlFlaps))
                .at(7, flag(a.panelLight) + flag(a.strobeLight) + flag(a.taxiLight) + flag(a.landingLight)
                        + flag(a.beaconLight) + flag(a.navLight))
                .at(13, flag(a.gearDown)).at(15, num(a.flaps * 16383.0 / Aircraft.FLAP_STOPS, 5))
                .at(21, String.valueOf(a.flaps)).toString();
    }

    private static String hsi(Aircraft a) {
        Nav nav1 = new Nav(a, a.nav1), nav2 = new Nav(a, a.nav2);
        Aircraft.Navaid ndb = Aircraft.tuned(a.adf);
        Leg gps = new Leg(a);
        return new Line(111).at(0, hundredths(a.heading))
                .at(6, ndb == null ? "00000" : hundredths(bearing(a, ndb) - a.heading))
                .at(12, nav2.station == null ? "000" : degrees(nav2.bearing - a.heading))
                .at(16, nav1.station == null ? "00000" : num(nav1.distance * 100, 5))
                .at(22, nav2.station == null ? "00000" : num(nav2.distance * 100, 5))
                .at(28, num(a.selHeading, 3)).at(32, num(a.selCourse, 3))
                .at(36, cdi(nav1.deviation)).at(40, cdi(nav1.glideslope(a)))
                .at(44, String.valueOf(nav1.toFrom)).at(46, flag(nav1.hasGlideslope()))
                .at(48, flag(a.ap) + flag(a.hdgMode) + flag(a.navMode) + flag(a.altMode) + flag(a.aprMode)
                        + flag(a.gsMode) + flag(a.gpsMode))
                .at(56, num(a.selAltitude, 5)).at(62, signed(a.selVs, 5))
                .at(68, markers(nav1))
                .at(72, num(a.windDirection, 3)).at(76, num(a.windSpeed, 2))
                .at(79, ident(nav1.station)).at(85, ident(nav2.station))
                .at(91, ident(gps.to == null ? null : gps.to.ident))
                .at(97, gps.to == null ? "00000" : num(gps.distance * 100, 5))
                .at(103, degrees(gps.track)).at(107, cdi(gps.deviation)).toString();
    }

    private static String map(Aircraft a) {
        Leg gps = new Leg(a);
        double seconds = gps.to == null ? 0 : Math.min(9999, gps.distance / Math.max(1, a.groundSpeed()) * 3600);
        Line line = new Line(851).at(0, coordinate(a.lat, 15)).at(16, coordinate(a.lon, 15))
                .at(32, hundredths(a.heading)).at(38, num(a.windDirection, 3)).at(42, num(a.windSpeed, 2))
                .at(45, text(gps.to == null ? "" : gps.to.ident, 5))
                .at(51, gps.to == null ? "   " : f("%3d", Math.min(999, Math.round(gps.distance))))
                .at(55, num(seconds, 4)).at(60, num(a.altitude, 5));
        for (int n = 0; n < 15; n++) {
            Aircraft.Traffic t = n < a.traffic.size() ? a.traffic.get(n) : null;
            int at = 66 + 36 * n;
            line.at(at, coordinate(t == null ? 0 : t.lat, 13)).at(at + 14, coordinate(t == null ? 0 : t.lon, 13))
                    .at(at + 28, num(t == null ? 0 : t.altitude, 5)).at(at + 34, String.valueOf(t == null ? 0 : t.vertical))
                    .at(606 + 16 * n, text(t == null ? "" : t.label, 15));
        }
        return line.at(846, num(a.radioAltitude(), 4)).toString();
    }

    /** A reply of fixed length: fields written at their offsets, ';' in every position no field fills. */
    private static final class Line {
        private final char[] chars;

        Line(int length) {
            chars = new char[length];
            Arrays.fill(chars, ';');
        }

        Line at(int offset, String field) {
            field.getChars(0, field.length(), chars, offset);
            return this;
        }

        @Override
        public String toString() {
            return new String(chars);
        }
    }

    private static String f(String format, Object... args) {
        return String.format(Locale.ROOT, format, args);
    }

    /** Rounded, clamped to what fits, zero-padded to width digits. */
    static String num(double v, int width) {
        long max = (long) Math.pow(10, width) - 1;
        return f("%0" + width + "d", Math.max(0, Math.min(max, Math.round(v))));
    }

    /** A sign, then width - 1 digits. */
    static String signed(double v, int width) {
        long max = (long) Math.pow(10, width - 1) - 1, n = Math.max(-max, Math.min(max, Math.round(v)));
        return (n < 0 ? "-" : "+") + f("%0" + (width - 1) + "d", Math.abs(n));
    }

    private static String flag(boolean on) {
        return on ? "1" : "0";
    }

    private static String frequency(int hundredths) {
        return f("%03d.%02d", hundredths / 100, hundredths % 100);
    }

    private static String degrees(double degrees) {
        return num(Math.round(Aircraft.norm360(degrees)) % 360, 3);
    }

    private static String hundredths(double degrees) {
        return num(Math.round(Aircraft.norm360(degrees) * 100) % 36000, 5);
    }

    private static double bearing(Aircraft a, Aircraft.Navaid n) {
        return Aircraft.bearing(a.lat, a.lon, n.lat, n.lon);
    }

    /** Decimal degrees cut to width characters, sign and all (no padding, so the screens parse it as is). */
    private static String coordinate(double v, int width) {
        return f("%.14f", v).substring(0, width);
    }

    private static String text(String s, int width) {
        return f("%-" + width + "s", s).substring(0, width);
    }

    /** Five letters of the screens' letter fonts: A-Z, '-' for blank; "-----" when there is no station. */
    private static String ident(Aircraft.Navaid n) {
        return ident(n == null ? null : n.ident);
    }

    private static String ident(String name) {
        String s = name == null ? "" : name.toUpperCase(Locale.ROOT).replaceAll("[^A-Z]", "-");
        return (s + "-----").substring(0, 5);
    }

    /** Inner, middle and outer marker lamps, 0/1: within 0.3, 0.3 to 1 and 3.5 to 7 NM of an ILS flown TO on NAV1. */
    private static String markers(Nav n) {
        double d = n.hasGlideslope() ? n.distance : -1;
        return flag(d >= 0 && d < 0.3) + flag(d >= 0.3 && d < 1) + flag(d >= 3.5 && d < 7);
    }

    /** A deflection of -1 to 1 as the screens' byte: 0 to 127 right/down, 129 to 255 (two's complement) left/up. */
    private static String cdi(double deflection) {
        long v = Math.round(Aircraft.clamp(deflection, -1, 1) * 127);
        return num(v < 0 ? v + 256 : v, 3);
    }

    private static String dme(Nav n) {
        return n.station == null ? "  0.0" : f("%5.1f", Math.min(999.9, n.distance));
    }

    private static String tenths(Nav n) {
        return n.station == null ? "0000" : num(n.distance * 10, 4);
    }

    private static String radial(Nav n) {
        return n.station == null ? "000" : num(n.radial(), 3);
    }

    private static String ete(Nav n, double gs, int blank) {
        return n.station == null ? num(blank, 4) : ete(n.distance, gs, blank);
    }

    /** Seconds to fly the distance, or the screen's blank value when it does not fit in four digits. */
    private static String ete(double distance, double gs, int blank) {
        double seconds = gs < 1 ? Double.MAX_VALUE : distance / gs * 3600;
        return num(seconds > 9999 ? blank : seconds, 4);
    }
}
