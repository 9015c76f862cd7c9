/*
 * Static helpers for a radio panel screen, with no fields and no shared state. One group takes
 * latitude/longitude pairs, as decimal-degree strings or doubles, and turns them into a distance,
 * a bearing, padded display text or a marker drawable chosen from distance and altitude gap. A
 * second group converts decimal degrees to and from degree-minute and degree-minute-second text,
 * and maps single characters to drawables for several image fonts. The report helpers share a y
 * cursor: each row helper draws at the y it is given, lowers it and starts a new page when it runs
 * low, so callers must pass the returned y into the next call. Smaller helpers play a raw sound,
 * reschedule an alarm after resetting a database value, append to an error log and apply a
 * reversible position-keyed character substitution.
 */
package com.lorridex.fsradiopanel;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.widget.ImageView;

import com.lorridex.fsradiopanel.trial.R;

import app.database.DatabaseManager;

import com.lorridex.fsradiopanel.PdfDocument;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

/**
 * Every member is static, so the class is used only as a namespace, and no call depends on an
 * earlier one except where a method returns a y cursor.
 */
public class SoundPlayer {
    /**
     * Returns the great-circle angle between two points given in decimal degrees, multiplied by
     * 60.16 and rounded to an int. Latitude comes before longitude for each point here, unlike
     * bearing.
     */
    private static int computeDistance(double fromLat, double fromLon, double toLat, double toLon) {
        // 0.01745329 converts degrees to radians and 57.29577951 converts back, so the spherical
        // law of cosines gives the central angle in degrees before the 60.16 factor. Two points on
        // the equator one degree of longitude apart give acos(cos 1°) = 1°, then 60.16, which
        // rounds to 60. If rounding pushes the acos argument just above 1 for identical points,
        // acos yields NaN and Math.round turns that into 0.
        return (int) Math.round(Math.acos(Math.sin(fromLat * 0.01745329) * Math.sin(toLat * 0.01745329) + Math.cos(fromLat * 0.01745329) * Math.cos(toLat * 0.01745329) * Math.cos((fromLon - toLon) * 0.01745329)) * 57.29577951 * 60.16);
    }

    /**
     * Returns a bearing in degrees clockwise from north, from point A to point B, using a flat
     * approximation where the east offset is scaled by the cosine of the mean latitude. Note the
     * argument order is longitude before latitude for each point.
     */
    private static double bearing(double lonA, double latA, double lonB, double latB) {
        double bearing;
        double DT;
        double aXa, aY;
        // Equal longitudes are handled apart because the general branch would compute atan of a
        // zero east offset and could not tell north from south. Due north or identical points give
        // 0 and due south gives 180.
        if (lonB - lonA == 0) {
            if (latA < latB) {
                bearing = 0;
            } else if (latA > latB) {
                bearing = 180;
            } else {
                bearing = 0;
            }
        } else if (latB - latA == 0) {
            if (lonA < lonB) {
                bearing = 90;
            } else if (lonA > lonB) {
                bearing = 270;
            } else {
                bearing = 0;
            }
        } else {
            // The longitude difference in radians is shrunk by |cos| of the mean latitude so an
            // east-west degree counts less away from the equator; aY is the plain latitude
            // difference in radians.
            aXa = ((lonB - lonA) * Math.PI / 180) * Math.abs(Math.cos(((latA + latB) / 2) * Math.PI / 180));
            aY = (latB - latA) * Math.PI / 180;
            // atan of east over north yields only -90 to 90 degrees, so the sign of aXa is used
            // next to pick the right quadrant.
            DT = aXa / aY;
            bearing = Math.atan(DT) * 180 / Math.PI;
            // Worked cases with equal offsets: north-east gives atan(1) = 45 and stays 45;
            // south-west also gives 45 but aXa < 0 adds 180 for 225; south-east gives -45 and aXa
            // > 0 adds 180 for 135; north-west gives -45 and aXa < 0 adds 360 for 315.
            if (bearing > 0) {
                if (aXa < 0) {
                    bearing += 180;
                }
            } else {
                if (aXa > 0) {
                    bearing += 180;
                } else {
                    bearing += 360;
                }
            }
        }
        return bearing;
    }

    /**
     * Adds nothing to Handler, so an instance behaves exactly like a plain Handler.
     */
    static class PanelHandler extends Handler {
    }

    /**
     * Plays the raw resource once and frees the player afterwards; MediaPlayer.create returns an
     * already prepared player, so start can be called straight away.
     */
    static void playSound(Context context, int raw) {
        final MediaPlayer mp = MediaPlayer.create(context, raw);
        mp.start();
        // The player is referenced only by this local final variable, so releasing it in the
        // completion callback is what frees its native resources once playback ends.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mp.release();
            }
        });
    }

    /**
     * Reverses encodeChar for one character: it looks the character up in sgo, subtracts the
     * string length l and position c, wraps into 0..67 and returns the character at that index of
     * cgo. A character absent from sgo is returned unchanged, and both tables hold 68 characters,
     * which is why 68 is the modulus.
     */
    private static String decodeChar(String s, int l, int c) {
        String sgo = "FGHd1234DM ,QRST789xNIJ56).yzUVXYZabcOPpqEefg-0rsthijkABCKLlmnouv_wW";
        String cgo = "abtsc,VxYZ12dOWX45789.3nopqIU6DEFGCklmJuvwPQghij-ryzABRSTKH_0 efLMN)";
        int ind, ind1, ind2;
        if (sgo.contains(s)) {
            ind = c;
            // For a character at sgo index 10 in a string of length 5 at position 2, ind1 = 10 - 5
            // - 2 = 3, so cgo index 3 is returned.
            ind1 = sgo.indexOf(s) - l - ind;
            ind2 = ind1 % 68;
            // Java's % keeps the sign of a negative left operand, so a negative ind1 is lifted by
            // 68; the second % folds the ind1 == 0 case, where 0 + 68 becomes 0 again. Example:
            // ind1 = -4 gives ind2 = -4, then 64.
            if (ind1 <= 0) {
                ind2 += 68;
            }
            ind2 = ind2 % 68;
            s = cgo.substring(ind2, ind2 + 1);
        }
        return s;
    }

    /**
     * Shifts one character forward by the whole string length l plus its position c: its cgo index
     * plus l plus c, taken mod 68, selects a character from sgo. A character absent from cgo
     * passes through unchanged.
     */
    private static String encodeChar(String s, int l, int c) {
        String sgo = "FGHd1234DM ,QRST789xNIJ56).yzUVXYZabcOPpqEefg-0rsthijkABCKLlmnouv_wW";
        String cgo = "abtsc,VxYZ12dOWX45789.3nopqIU6DEFGCklmJuvwPQghij-ryzABRSTKH_0 efLMN)";
        int ind;
        if (cgo.contains(s)) {
            ind = c;
            // With cgo index 3, length 5 and position 2 the sum is 10, so sgo index 10 is
            // returned, which decodeChar maps back to cgo index 3.
            ind = cgo.indexOf(s) + l + ind;
            ind = ind % 68;
            s = sgo.substring(ind, ind + 1);
        }
        return s;
    }

    /**
     * Decodes a whole string character by character, giving each character its own index as the
     * shift together with the full length; null input returns null and an empty string returns "".
     */
    static String decodeString(String s) {
        int c;
        String r = null;
        if (s != null) {
            r = "";
            // The length passed to decodeChar is the length of the encoded input, which equals the
            // plain length because every character maps to exactly one character.
            for (int i = 0; i < s.length(); i++) {
                c = i;
                if (i == 0) {
                    r = decodeChar(s.substring(i, i + 1), s.length(), c);
                } else {
                    r = r + decodeChar(s.substring(i, i + 1), s.length(), c);
                }
            }
        }
        return r;
    }

    /**
     * Encodes a string with encodeChar, shifting each character by its index plus the total
     * length, so the same letter encodes differently at different positions; null stays null and
     * "" stays "".
     */
    static String encodeString(String s) {
        int c;
        String r = null;
        if (s != null) {
            r = "";
            for (int i = 0; i < s.length(); i++) {
                c = i;
                if (i == 0) {
                    r = encodeChar(s.substring(i, i + 1), s.length(), c);
                } else {
                    r = r + encodeChar(s.substring(i, i + 1), s.length(), c);
                }
            }
        }
        return r;
    }


    /**
     * Returns the angle in whole degrees, 0 to 359, of the vector from the touch point (x, y) to
     * the view centre, using view pixel coordinates where y grows downward.
     */
    static int angleToPoint(ImageView view, double x, double y) {
        int xc = view.getWidth() / 2; // x center
        int yc = view.getHeight() / 2; // y center
        // In a 200 x 200 view, a touch at (0, 100) on the left gives atan2(0, 100) = 0; top centre
        // (100, 0) gives 90; right (200, 100) gives 180; bottom (100, 200) gives -90, which the
        // wrap below turns into 270. The cast truncates toward zero before that wrap.
        int angle = (int) Math.toDegrees(Math.atan2(yc - (int) y, xc - (int) x));
        if (angle < 0) {
            angle += 360;
        }
        return angle;
    }

    /**
     * Sets the ImageView to the drawable for character s in the named image font. The checks are
     * independent ifs, so a font name or character with no match leaves the current image
     * unchanged; lowercase letters never match, and both s and font must be non-null because
     * equals is called on them.
     */
    static void showCharacter(String s, String font, ImageView c) {
        // This font covers a space (its off image), A to Z, 0 to 9 and the signs -, /, <, >, º and
        // :.
        if (font.equals("abc_fms_azul")) {
            if (s.equals(" ")) {
                c.setImageResource(R.drawable.abc_fms_azul_off);
            }
            if (s.equals("A")) {
                c.setImageResource(R.drawable.abc_fms_azul_a);
            }
            if (s.equals("B")) {
                c.setImageResource(R.drawable.abc_fms_azul_b);
            }
            if (s.equals("C")) {
                c.setImageResource(R.drawable.abc_fms_azul_c);
            }
            if (s.equals("D")) {
                c.setImageResource(R.drawable.abc_fms_azul_d);
            }
            if (s.equals("E")) {
                c.setImageResource(R.drawable.abc_fms_azul_e);
            }
            if (s.equals("F")) {
                c.setImageResource(R.drawable.abc_fms_azul_f);
            }
            if (s.equals("G")) {
                c.setImageResource(R.drawable.abc_fms_azul_g);
            }
            if (s.equals("H")) {
                c.setImageResource(R.drawable.abc_fms_azul_h);
            }
            if (s.equals("I")) {
                c.setImageResource(R.drawable.abc_fms_azul_i);
            }
            if (s.equals("J")) {
                c.setImageResource(R.drawable.abc_fms_azul_j);
            }
            if (s.equals("K")) {
                c.setImageResource(R.drawable.abc_fms_azul_k);
            }
            if (s.equals("L")) {
                c.setImageResource(R.drawable.abc_fms_azul_l);
            }
            if (s.equals("M")) {
                c.setImageResource(R.drawable.abc_fms_azul_m);
            }
            if (s.equals("N")) {
                c.setImageResource(R.drawable.abc_fms_azul_n);
            }
            if (s.equals("O")) {
                c.setImageResource(R.drawable.abc_fms_azul_o);
            }
            if (s.equals("P")) {
                c.setImageResource(R.drawable.abc_fms_azul_p);
            }
            if (s.equals("Q")) {
                c.setImageResource(R.drawable.abc_fms_azul_q);
            }
            if (s.equals("R")) {
                c.setImageResource(R.drawable.abc_fms_azul_r);
            }
            if (s.equals("S")) {
                c.setImageResource(R.drawable.abc_fms_azul_s);
            }
            if (s.equals("T")) {
                c.setImageResource(R.drawable.abc_fms_azul_t);
            }
            if (s.equals("U")) {
                c.setImageResource(R.drawable.abc_fms_azul_u);
            }
            if (s.equals("V")) {
                c.setImageResource(R.drawable.abc_fms_azul_v);
            }
            if (s.equals("W")) {
                c.setImageResource(R.drawable.abc_fms_azul_w);
            }
            if (s.equals("X")) {
                c.setImageResource(R.drawable.abc_fms_azul_x);
            }
            if (s.equals("Y")) {
                c.setImageResource(R.drawable.abc_fms_azul_y);
            }
            if (s.equals("Z")) {
                c.setImageResource(R.drawable.abc_fms_azul_z);
            }
            if (s.equals("0")) {
                c.setImageResource(R.drawable.abc_fms_azul_0);
            }
            if (s.equals("1")) {
                c.setImageResource(R.drawable.abc_fms_azul_1);
            }
            if (s.equals("2")) {
                c.setImageResource(R.drawable.abc_fms_azul_2);
            }
            if (s.equals("3")) {
                c.setImageResource(R.drawable.abc_fms_azul_3);
            }
            if (s.equals("4")) {
                c.setImageResource(R.drawable.abc_fms_azul_4);
            }
            if (s.equals("5")) {
                c.setImageResource(R.drawable.abc_fms_azul_5);
            }
            if (s.equals("6")) {
                c.setImageResource(R.drawable.abc_fms_azul_6);
            }
            if (s.equals("7")) {
                c.setImageResource(R.drawable.abc_fms_azul_7);
            }
            if (s.equals("8")) {
                c.setImageResource(R.drawable.abc_fms_azul_8);
            }
            if (s.equals("9")) {
                c.setImageResource(R.drawable.abc_fms_azul_9);
            }
            if (s.equals("-")) {
                c.setImageResource(R.drawable.abc_fms_azul_guion);
            }
            if (s.equals("/")) {
                c.setImageResource(R.drawable.abc_fms_azul_barra);
            }
            if (s.equals("<")) {
                c.setImageResource(R.drawable.abc_fms_azul_ac);
            }
            if (s.equals(">")) {
                c.setImageResource(R.drawable.abc_fms_azul_cc);
            }
            if (s.equals("º")) {
                c.setImageResource(R.drawable.abc_fms_azul_grado);
            }
            if (s.equals(":")) {
                c.setImageResource(R.drawable.abc_fms_azul_dp);
            }
        }
        // Same set as the previous font plus ".", which only this font maps.
        if (font.equals("abc_fms_blanco")) {
            if (s.equals(" ")) {
                c.setImageResource(R.drawable.abc_fms_blanco_off);
            }
            if (s.equals("A")) {
                c.setImageResource(R.drawable.abc_fms_blanco_a);
            }
            if (s.equals("B")) {
                c.setImageResource(R.drawable.abc_fms_blanco_b);
            }
            if (s.equals("C")) {
                c.setImageResource(R.drawable.abc_fms_blanco_c);
            }
            if (s.equals("D")) {
                c.setImageResource(R.drawable.abc_fms_blanco_d);
            }
            if (s.equals("E")) {
                c.setImageResource(R.drawable.abc_fms_blanco_e);
            }
            if (s.equals("F")) {
                c.setImageResource(R.drawable.abc_fms_blanco_f);
            }
            if (s.equals("G")) {
                c.setImageResource(R.drawable.abc_fms_blanco_g);
            }
            if (s.equals("H")) {
                c.setImageResource(R.drawable.abc_fms_blanco_h);
            }
            if (s.equals("I")) {
                c.setImageResource(R.drawable.abc_fms_blanco_i);
            }
            if (s.equals("J")) {
                c.setImageResource(R.drawable.abc_fms_blanco_j);
            }
            if (s.equals("K")) {
                c.setImageResource(R.drawable.abc_fms_blanco_k);
            }
            if (s.equals("L")) {
                c.setImageResource(R.drawable.abc_fms_blanco_l);
            }
            if (s.equals("M")) {
                c.setImageResource(R.drawable.abc_fms_blanco_m);
            }
            if (s.equals("N")) {
                c.setImageResource(R.drawable.abc_fms_blanco_n);
            }
            if (s.equals("O")) {
                c.setImageResource(R.drawable.abc_fms_blanco_o);
            }
            if (s.equals("P")) {
                c.setImageResource(R.drawable.abc_fms_blanco_p);
            }
            if (s.equals("Q")) {
                c.setImageResource(R.drawable.abc_fms_blanco_q);
            }
            if (s.equals("R")) {
                c.setImageResource(R.drawable.abc_fms_blanco_r);
            }
            if (s.equals("S")) {
                c.setImageResource(R.drawable.abc_fms_blanco_s);
            }
            if (s.equals("T")) {
                c.setImageResource(R.drawable.abc_fms_blanco_t);
            }
            if (s.equals("U")) {
                c.setImageResource(R.drawable.abc_fms_blanco_u);
            }
            if (s.equals("V")) {
                c.setImageResource(R.drawable.abc_fms_blanco_v);
            }
            if (s.equals("W")) {
                c.setImageResource(R.drawable.abc_fms_blanco_w);
            }
            if (s.equals("X")) {
                c.setImageResource(R.drawable.abc_fms_blanco_x);
            }
            if (s.equals("Y")) {
                c.setImageResource(R.drawable.abc_fms_blanco_y);
            }
            if (s.equals("Z")) {
                c.setImageResource(R.drawable.abc_fms_blanco_z);
            }
            if (s.equals("0")) {
                c.setImageResource(R.drawable.abc_fms_blanco_0);
            }
            if (s.equals("1")) {
                c.setImageResource(R.drawable.abc_fms_blanco_1);
            }
            if (s.equals("2")) {
                c.setImageResource(R.drawable.abc_fms_blanco_2);
            }
            if (s.equals("3")) {
                c.setImageResource(R.drawable.abc_fms_blanco_3);
            }
            if (s.equals("4")) {
                c.setImageResource(R.drawable.abc_fms_blanco_4);
            }
            if (s.equals("5")) {
                c.setImageResource(R.drawable.abc_fms_blanco_5);
            }
            if (s.equals("6")) {
                c.setImageResource(R.drawable.abc_fms_blanco_6);
            }
            if (s.equals("7")) {
                c.setImageResource(R.drawable.abc_fms_blanco_7);
            }
            if (s.equals("8")) {
                c.setImageResource(R.drawable.abc_fms_blanco_8);
            }
            if (s.equals("9")) {
                c.setImageResource(R.drawable.abc_fms_blanco_9);
            }
            if (s.equals("-")) {
                c.setImageResource(R.drawable.abc_fms_blanco_guion);
            }
            if (s.equals("/")) {
                c.setImageResource(R.drawable.abc_fms_blanco_barra);
            }
            if (s.equals("<")) {
                c.setImageResource(R.drawable.abc_fms_blanco_ac);
            }
            if (s.equals(">")) {
                c.setImageResource(R.drawable.abc_fms_blanco_cc);
            }
            if (s.equals("º")) {
                c.setImageResource(R.drawable.abc_fms_blanco_grado);
            }
            if (s.equals(":")) {
                c.setImageResource(R.drawable.abc_fms_blanco_dp);
            }
            if (s.equals(".")) {
                c.setImageResource(R.drawable.abc_fms_blanco_punto);
            }
        }
        // Covers only "-", a space and A to Z; here the space selects the off image while "-" has
        // its own drawable.
        if (font.equals("abc_flpl")) {
            if (s.equals("-")) {
                c.setImageResource(R.drawable.abc_flpl_guion);
            }
            if (s.equals(" ")) {
                c.setImageResource(R.drawable.abc_flpl_off);
            }
            if (s.equals("A")) {
                c.setImageResource(R.drawable.abc_flpl_a);
            }
            if (s.equals("B")) {
                c.setImageResource(R.drawable.abc_flpl_b);
            }
            if (s.equals("C")) {
                c.setImageResource(R.drawable.abc_flpl_c);
            }
            if (s.equals("D")) {
                c.setImageResource(R.drawable.abc_flpl_d);
            }
            if (s.equals("E")) {
                c.setImageResource(R.drawable.abc_flpl_e);
            }
            if (s.equals("F")) {
                c.setImageResource(R.drawable.abc_flpl_f);
            }
            if (s.equals("G")) {
                c.setImageResource(R.drawable.abc_flpl_g);
            }
            if (s.equals("H")) {
                c.setImageResource(R.drawable.abc_flpl_h);
            }
            if (s.equals("I")) {
                c.setImageResource(R.drawable.abc_flpl_i);
            }
            if (s.equals("J")) {
                c.setImageResource(R.drawable.abc_flpl_j);
            }
            if (s.equals("K")) {
                c.setImageResource(R.drawable.abc_flpl_k);
            }
            if (s.equals("L")) {
                c.setImageResource(R.drawable.abc_flpl_l);
            }
            if (s.equals("M")) {
                c.setImageResource(R.drawable.abc_flpl_m);
            }
            if (s.equals("N")) {
                c.setImageResource(R.drawable.abc_flpl_n);
            }
            if (s.equals("O")) {
                c.setImageResource(R.drawable.abc_flpl_o);
            }
            if (s.equals("P")) {
                c.setImageResource(R.drawable.abc_flpl_p);
            }
            if (s.equals("Q")) {
                c.setImageResource(R.drawable.abc_flpl_q);
            }
            if (s.equals("R")) {
                c.setImageResource(R.drawable.abc_flpl_r);
            }
            if (s.equals("S")) {
                c.setImageResource(R.drawable.abc_flpl_s);
            }
            if (s.equals("T")) {
                c.setImageResource(R.drawable.abc_flpl_t);
            }
            if (s.equals("U")) {
                c.setImageResource(R.drawable.abc_flpl_u);
            }
            if (s.equals("V")) {
                c.setImageResource(R.drawable.abc_flpl_v);
            }
            if (s.equals("W")) {
                c.setImageResource(R.drawable.abc_flpl_w);
            }
            if (s.equals("X")) {
                c.setImageResource(R.drawable.abc_flpl_x);
            }
            if (s.equals("Y")) {
                c.setImageResource(R.drawable.abc_flpl_y);
            }
            if (s.equals("Z")) {
                c.setImageResource(R.drawable.abc_flpl_z);
            }
        }
        // Covers A to Z, and "-" rather than a space selects the off image, so callers must pass
        // "-" to blank a cell in this font.
        if (font.equals("abc")) {
            if (s.equals("-")) {
                c.setImageResource(R.drawable.abc_off);
            }
            if (s.equals("A")) {
                c.setImageResource(R.drawable.abc_a);
            }
            if (s.equals("B")) {
                c.setImageResource(R.drawable.abc_b);
            }
            if (s.equals("C")) {
                c.setImageResource(R.drawable.abc_c);
            }
            if (s.equals("D")) {
                c.setImageResource(R.drawable.abc_d);
            }
            if (s.equals("E")) {
                c.setImageResource(R.drawable.abc_e);
            }
            if (s.equals("F")) {
                c.setImageResource(R.drawable.abc_f);
            }
            if (s.equals("G")) {
                c.setImageResource(R.drawable.abc_g);
            }
            if (s.equals("H")) {
                c.setImageResource(R.drawable.abc_h);
            }
            if (s.equals("I")) {
                c.setImageResource(R.drawable.abc_i);
            }
            if (s.equals("J")) {
                c.setImageResource(R.drawable.abc_j);
            }
            if (s.equals("K")) {
                c.setImageResource(R.drawable.abc_k);
            }
            if (s.equals("L")) {
                c.setImageResource(R.drawable.abc_l);
            }
            if (s.equals("M")) {
                c.setImageResource(R.drawable.abc_m);
            }
            if (s.equals("N")) {
                c.setImageResource(R.drawable.abc_n);
            }
            if (s.equals("O")) {
                c.setImageResource(R.drawable.abc_o);
            }
            if (s.equals("P")) {
                c.setImageResource(R.drawable.abc_p);
            }
            if (s.equals("Q")) {
                c.setImageResource(R.drawable.abc_q);
            }
            if (s.equals("R")) {
                c.setImageResource(R.drawable.abc_r);
            }
            if (s.equals("S")) {
                c.setImageResource(R.drawable.abc_s);
            }
            if (s.equals("T")) {
                c.setImageResource(R.drawable.abc_t);
            }
            if (s.equals("U")) {
                c.setImageResource(R.drawable.abc_u);
            }
            if (s.equals("V")) {
                c.setImageResource(R.drawable.abc_v);
            }
            if (s.equals("W")) {
                c.setImageResource(R.drawable.abc_w);
            }
            if (s.equals("X")) {
                c.setImageResource(R.drawable.abc_x);
            }
            if (s.equals("Y")) {
                c.setImageResource(R.drawable.abc_y);
            }
            if (s.equals("Z")) {
                c.setImageResource(R.drawable.abc_z);
            }
        }
        // Same letters as the previous font, again with "-" as the blank cell.
        if (font.equals("abc_vor1")) {
            if (s.equals("-")) {
                c.setImageResource(R.drawable.abc_vor1_off);
            }
            if (s.equals("A")) {
                c.setImageResource(R.drawable.abc_vor1_a);
            }
            if (s.equals("B")) {
                c.setImageResource(R.drawable.abc_vor1_b);
            }
            if (s.equals("C")) {
                c.setImageResource(R.drawable.abc_vor1_c);
            }
            if (s.equals("D")) {
                c.setImageResource(R.drawable.abc_vor1_d);
            }
            if (s.equals("E")) {
                c.setImageResource(R.drawable.abc_vor1_e);
            }
            if (s.equals("F")) {
                c.setImageResource(R.drawable.abc_vor1_f);
            }
            if (s.equals("G")) {
                c.setImageResource(R.drawable.abc_vor1_g);
            }
            if (s.equals("H")) {
                c.setImageResource(R.drawable.abc_vor1_h);
            }
            if (s.equals("I")) {
                c.setImageResource(R.drawable.abc_vor1_i);
            }
            if (s.equals("J")) {
                c.setImageResource(R.drawable.abc_vor1_j);
            }
            if (s.equals("K")) {
                c.setImageResource(R.drawable.abc_vor1_k);
            }
            if (s.equals("L")) {
                c.setImageResource(R.drawable.abc_vor1_l);
            }
            if (s.equals("M")) {
                c.setImageResource(R.drawable.abc_vor1_m);
            }
            if (s.equals("N")) {
                c.setImageResource(R.drawable.abc_vor1_n);
            }
            if (s.equals("O")) {
                c.setImageResource(R.drawable.abc_vor1_o);
            }
            if (s.equals("P")) {
                c.setImageResource(R.drawable.abc_vor1_p);
            }
            if (s.equals("Q")) {
                c.setImageResource(R.drawable.abc_vor1_q);
            }
            if (s.equals("R")) {
                c.setImageResource(R.drawable.abc_vor1_r);
            }
            if (s.equals("S")) {
                c.setImageResource(R.drawable.abc_vor1_s);
            }
            if (s.equals("T")) {
                c.setImageResource(R.drawable.abc_vor1_t);
            }
            if (s.equals("U")) {
                c.setImageResource(R.drawable.abc_vor1_u);
            }
            if (s.equals("V")) {
                c.setImageResource(R.drawable.abc_vor1_v);
            }
            if (s.equals("W")) {
                c.setImageResource(R.drawable.abc_vor1_w);
            }
            if (s.equals("X")) {
                c.setImageResource(R.drawable.abc_vor1_x);
            }
            if (s.equals("Y")) {
                c.setImageResource(R.drawable.abc_vor1_y);
            }
            if (s.equals("Z")) {
                c.setImageResource(R.drawable.abc_vor1_z);
            }
        }
        // Same mapping rules as the previous font, with its own drawables.
        if (font.equals("abc_vor2")) {
            if (s.equals("-")) {
                c.setImageResource(R.drawable.abc_vor2_off);
            }
            if (s.equals("A")) {
                c.setImageResource(R.drawable.abc_vor2_a);
            }
            if (s.equals("B")) {
                c.setImageResource(R.drawable.abc_vor2_b);
            }
            if (s.equals("C")) {
                c.setImageResource(R.drawable.abc_vor2_c);
            }
            if (s.equals("D")) {
                c.setImageResource(R.drawable.abc_vor2_d);
            }
            if (s.equals("E")) {
                c.setImageResource(R.drawable.abc_vor2_e);
            }
            if (s.equals("F")) {
                c.setImageResource(R.drawable.abc_vor2_f);
            }
            if (s.equals("G")) {
                c.setImageResource(R.drawable.abc_vor2_g);
            }
            if (s.equals("H")) {
                c.setImageResource(R.drawable.abc_vor2_h);
            }
            if (s.equals("I")) {
                c.setImageResource(R.drawable.abc_vor2_i);
            }
            if (s.equals("J")) {
                c.setImageResource(R.drawable.abc_vor2_j);
            }
            if (s.equals("K")) {
                c.setImageResource(R.drawable.abc_vor2_k);
            }
            if (s.equals("L")) {
                c.setImageResource(R.drawable.abc_vor2_l);
            }
            if (s.equals("M")) {
                c.setImageResource(R.drawable.abc_vor2_m);
            }
            if (s.equals("N")) {
                c.setImageResource(R.drawable.abc_vor2_n);
            }
            if (s.equals("O")) {
                c.setImageResource(R.drawable.abc_vor2_o);
            }
            if (s.equals("P")) {
                c.setImageResource(R.drawable.abc_vor2_p);
            }
            if (s.equals("Q")) {
                c.setImageResource(R.drawable.abc_vor2_q);
            }
            if (s.equals("R")) {
                c.setImageResource(R.drawable.abc_vor2_r);
            }
            if (s.equals("S")) {
                c.setImageResource(R.drawable.abc_vor2_s);
            }
            if (s.equals("T")) {
                c.setImageResource(R.drawable.abc_vor2_t);
            }
            if (s.equals("U")) {
                c.setImageResource(R.drawable.abc_vor2_u);
            }
            if (s.equals("V")) {
                c.setImageResource(R.drawable.abc_vor2_v);
            }
            if (s.equals("W")) {
                c.setImageResource(R.drawable.abc_vor2_w);
            }
            if (s.equals("X")) {
                c.setImageResource(R.drawable.abc_vor2_x);
            }
            if (s.equals("Y")) {
                c.setImageResource(R.drawable.abc_vor2_y);
            }
            if (s.equals("Z")) {
                c.setImageResource(R.drawable.abc_vor2_z);
            }
        }
        // Same mapping rules again: "-" for the off image and A to Z for letters.
        if (font.equals("abc_adf")) {
            if (s.equals("-")) {
                c.setImageResource(R.drawable.abc_adf_off);
            }
            if (s.equals("A")) {
                c.setImageResource(R.drawable.abc_adf_a);
            }
            if (s.equals("B")) {
                c.setImageResource(R.drawable.abc_adf_b);
            }
            if (s.equals("C")) {
                c.setImageResource(R.drawable.abc_adf_c);
            }
            if (s.equals("D")) {
                c.setImageResource(R.drawable.abc_adf_d);
            }
            if (s.equals("E")) {
                c.setImageResource(R.drawable.abc_adf_e);
            }
            if (s.equals("F")) {
                c.setImageResource(R.drawable.abc_adf_f);
            }
            if (s.equals("G")) {
                c.setImageResource(R.drawable.abc_adf_g);
            }
            if (s.equals("H")) {
                c.setImageResource(R.drawable.abc_adf_h);
            }
            if (s.equals("I")) {
                c.setImageResource(R.drawable.abc_adf_i);
            }
            if (s.equals("J")) {
                c.setImageResource(R.drawable.abc_adf_j);
            }
            if (s.equals("K")) {
                c.setImageResource(R.drawable.abc_adf_k);
            }
            if (s.equals("L")) {
                c.setImageResource(R.drawable.abc_adf_l);
            }
            if (s.equals("M")) {
                c.setImageResource(R.drawable.abc_adf_m);
            }
            if (s.equals("N")) {
                c.setImageResource(R.drawable.abc_adf_n);
            }
            if (s.equals("O")) {
                c.setImageResource(R.drawable.abc_adf_o);
            }
            if (s.equals("P")) {
                c.setImageResource(R.drawable.abc_adf_p);
            }
            if (s.equals("Q")) {
                c.setImageResource(R.drawable.abc_adf_q);
            }
            if (s.equals("R")) {
                c.setImageResource(R.drawable.abc_adf_r);
            }
            if (s.equals("S")) {
                c.setImageResource(R.drawable.abc_adf_s);
            }
            if (s.equals("T")) {
                c.setImageResource(R.drawable.abc_adf_t);
            }
            if (s.equals("U")) {
                c.setImageResource(R.drawable.abc_adf_u);
            }
            if (s.equals("V")) {
                c.setImageResource(R.drawable.abc_adf_v);
            }
            if (s.equals("W")) {
                c.setImageResource(R.drawable.abc_adf_w);
            }
            if (s.equals("X")) {
                c.setImageResource(R.drawable.abc_adf_x);
            }
            if (s.equals("Y")) {
                c.setImageResource(R.drawable.abc_adf_y);
            }
            if (s.equals("Z")) {
                c.setImageResource(R.drawable.abc_adf_z);
            }
        }
    }

    /**
     * Returns the distance between two decimal-degree string points as right-aligned text, with
     * the same formula as computeDistance. Each argument is parsed with Double.parseDouble, so
     * null input or text that is not a number throws.
     */
    static String formatDistance(String fromLat, String fromLon, String toLat, String toLon) {
        double a, b, c, d, e;
        int ndistance;
        String distance;
        a = Double.parseDouble(fromLat);
        b = Double.parseDouble(fromLon);
        c = Double.parseDouble(toLat);
        d = Double.parseDouble(toLon);
        // e is the longitude difference used inside the cosine term; its sign does not matter
        // because cosine is even.
        e = b - d;
        ndistance = (int) Math.round(Math.acos(Math.sin(a * 0.01745329) * Math.sin(c * 0.01745329) + Math.cos(a * 0.01745329) * Math.cos(c * 0.01745329) * Math.cos(e * 0.01745329)) * 57.29577951 * 60.16);
        // Capping at 999 keeps the number to at most three digits; the formula never gives a
        // negative value.
        if (ndistance > 999) {
            ndistance = 999;
        }
        distance = Integer.toString(ndistance);
        // Padding adds two spaces for each digit fewer: 123 gets six leading spaces, 42 gets eight
        // and 7 gets ten.
        if (distance.length() == 5) {
            distance = "  " + distance;
        }
        if (distance.length() == 4) {
            distance = "    " + distance;
        }
        if (distance.length() == 3) {
            distance = "      " + distance;
        }
        if (distance.length() == 2) {
            distance = "        " + distance;
        }
        if (distance.length() == 1) {
            distance = "          " + distance;
        }
        return distance;
    }

    /**
     * Same capped distance as formatDistance but as bare digits with no padding, for example "60"
     * for one degree of longitude on the equator.
     */
    static String distanceText(String fromLat, String fromLon, String toLat, String toLon) {
        double a, b, c, d, e;
        int ndistance;
        String distance;
        a = Double.parseDouble(fromLat);
        b = Double.parseDouble(fromLon);
        c = Double.parseDouble(toLat);
        d = Double.parseDouble(toLon);
        e = b - d;
        ndistance = (int) Math.round(Math.acos(Math.sin(a * 0.01745329) * Math.sin(c * 0.01745329) + Math.cos(a * 0.01745329) * Math.cos(c * 0.01745329) * Math.cos(e * 0.01745329)) * 57.29577951 * 60.16);
        if (ndistance > 999) {
            ndistance = 999;
        }
        distance = Integer.toString(ndistance);
        return distance;
    }


    /**
     * Returns the bearing from the first point to the second as three digits and a degree sign,
     * such as "045º".
     */
    static String formatBearing(String fromLat, String fromLon, String toLat, String toLon) {
        double a, b, c, d;
        int nbearing;
        String bearing;
        a = Double.parseDouble(fromLat);
        b = Double.parseDouble(fromLon);
        c = Double.parseDouble(toLat);
        d = Double.parseDouble(toLon);
        // bearing expects longitude first, so each point's parsed values are passed in swapped
        // order. A raw bearing of 359.6 rounds to 360 and is shown as "360º".
        nbearing = (int) Math.round(bearing(b, a, d, c));
        bearing = Integer.toString(nbearing);
        // Zero-pads to three digits: 7 becomes "007" and 45 becomes "045".
        if (bearing.length() == 2) {
            bearing = "0" + bearing;
        }
        if (bearing.length() == 1) {
            bearing = "00" + bearing;
        }
        bearing = bearing + "º";
        return bearing;
    }

    // Picks the marker drawable from the distance between both points and the altitude difference
    static int markerIcon(double ownLat, double ownLon, double targetLat, double targetLon, int variant, int ownAltitude, int targetAltitude) {
        // Distance is the rounded computeDistance value, and the altitude gap is taken without
        // sign. romroj wins when distance <= 3 and gap <= 1500. romama applies when distance < 6
        // and gap < 3000 but the romroj test fails. romazu covers the rest. Within each set the
        // icon depends on whether the gap is under 1000, then on whether ownAltitude is above
        // targetAltitude, then on variant.
        int distance = computeDistance(ownLat, ownLon, targetLat, targetLon);
        // Only the size of the altitude gap counts for the zone tests; which aircraft is higher is
        // checked separately through the ownAltitude > targetAltitude branches.
        int difference = Math.abs(ownAltitude - targetAltitude);
        // amber ends up true only when the point is in the wider zone but fails the red test.
        boolean amber = false;
        // This default remains when no branch below assigns, for example a gap under 1000 with
        // variant 0 outside both near zones.
        int icon = R.drawable.romazu01;
        boolean near;
        // Outside the wide zone the romazu icon is chosen at once; inside it nothing is chosen
        // yet, because the red or amber step below decides.
        if (distance < 6 && difference < 3000) {
            near = true;
        } else {
            if (difference < 1000) {
                if (variant == 1) {
                    icon = R.drawable.romazu03;
                }
                if (variant == 2) {
                    icon = R.drawable.romazu02;
                }
            } else if (ownAltitude > targetAltitude) {
                if (variant == 0) {
                    icon = R.drawable.romazu04;
                }
                if (variant == 1) {
                    icon = R.drawable.romazu06;
                }
                if (variant == 2) {
                    icon = R.drawable.romazu05;
                }
            } else {
                if (variant == 0) {
                    icon = R.drawable.romazu07;
                }
                if (variant == 1) {
                    icon = R.drawable.romazu09;
                }
                if (variant == 2) {
                    icon = R.drawable.romazu08;
                }
            }
            near = false;
        }
        // Example: distance 2, gap 1200, own aircraft higher, variant 1 passes this test and, with
        // the gap not under 1000, picks romroj06.
        if (distance <= 3 && difference <= 1500) {
            if (difference < 1000) {
                if (variant == 0) {
                    icon = R.drawable.romroj01;
                }
                if (variant == 1) {
                    icon = R.drawable.romroj03;
                }
                if (variant == 2) {
                    icon = R.drawable.romroj02;
                }
            } else if (ownAltitude > targetAltitude) {
                if (variant == 0) {
                    icon = R.drawable.romroj04;
                }
                if (variant == 1) {
                    icon = R.drawable.romroj06;
                }
                if (variant == 2) {
                    icon = R.drawable.romroj05;
                }
            } else {
                if (variant == 0) {
                    icon = R.drawable.romroj07;
                }
                if (variant == 1) {
                    icon = R.drawable.romroj09;
                }
                if (variant == 2) {
                    icon = R.drawable.romroj08;
                }
            }
        } else {
            // Example: distance 5, gap 500, variant 2 is near but fails the red test, so amber
            // becomes true and romama02 is chosen below.
            amber = near;
        }
        // Runs after the red step, but amber is false whenever the red test passed, so a red icon
        // is never overwritten.
        if (amber) {
            if (difference < 1000) {
                if (variant == 0) {
                    icon = R.drawable.romama01;
                }
                if (variant == 1) {
                    icon = R.drawable.romama03;
                }
                if (variant == 2) {
                    icon = R.drawable.romama02;
                }
            } else if (ownAltitude > targetAltitude) {
                if (variant == 0) {
                    icon = R.drawable.romama04;
                }
                if (variant == 1) {
                    icon = R.drawable.romama06;
                }
                if (variant == 2) {
                    icon = R.drawable.romama05;
                }
            } else {
                if (variant == 0) {
                    icon = R.drawable.romama07;
                }
                if (variant == 1) {
                    icon = R.drawable.romama09;
                }
                if (variant == 2) {
                    icon = R.drawable.romama08;
                }
            }
        }
        return icon;
    }

    /**
     * Parses text such as "S33* 52.5" into a signed decimal-degree string. The first character is
     * skipped as the hemisphere letter, degrees run up to "*", one separator character after "*"
     * is skipped, and the rest must parse as a float.
     */
    static String parseLatitudeDm(String latitude) {
        int hemisphe;
        int indgrado;
        int degree;
        String minutes;
        float minute;
        hemisphe = 1;
        // Any "S" anywhere in the text makes the result negative.
        if (latitude.contains("S")) {
            hemisphe = -1;
        }
        indgrado = latitude.indexOf("*");
        // For "S33* 52.5", indgrado is 3, so the degrees are "33" and the minutes start at index 5
        // with "52.5", giving (33 + 0.875) × -1 = -33.875.
        degree = Integer.parseInt(latitude.substring(1, indgrado));
        minutes = latitude.substring(indgrado + 1 + 1);
        minute = Float.parseFloat(minutes);
        return Float.toString((degree + (minute / 60)) * hemisphe);
    }

    /**
     * Parses degree-minute-second text such as "N40° 26' 46\"" into signed decimal degrees. After
     * the degree sign, after the apostrophe, one character is skipped before each number, so the
     * number sits between that separator and its closing mark.
     */
    static String parseLatitudeDms(String latitude) {
        int hemisphe;
        int indgrado;
        int degree;
        String minutes, seconds;
        int indminuto, indsegundo;
        float minute, second;
        hemisphe = 1;
        if (latitude.contains("S")) {
            hemisphe = -1;
        }
        indgrado = latitude.indexOf("°");
        degree = Integer.parseInt(latitude.substring(1, indgrado));
        minutes = latitude.substring(indgrado + 1);
        indminuto = minutes.indexOf("'");
        // Indices here are relative to the text after the degree sign: in " 26' 46\"" the
        // apostrophe is at 3, so the minutes are "26".
        minute = Float.parseFloat(minutes.substring(1, indminuto));
        seconds = minutes.substring(indminuto + 1);
        indsegundo = seconds.indexOf("\"");
        // Continuing the example, the seconds are "46", so the result is 40 + 26/60 + 46/3600,
        // about 40.4461, printed with Float precision.
        second = Float.parseFloat(seconds.substring(1, indsegundo));
        return Float.toString((degree + (minute / 60) + (second / 3600)) * hemisphe);
    }

    /**
     * Same layout and rules as parseLatitudeDm, but a "W" anywhere in the text makes the value
     * negative.
     */
    static String parseLongitudeDm(String longitude) {
        int hemisphe;
        int indgrado;
        int degree;
        String minutes;
        float minute;
        hemisphe = 1;
        if (longitude.contains("W")) {
            hemisphe = -1;
        }
        indgrado = longitude.indexOf("*");
        degree = Integer.parseInt(longitude.substring(1, indgrado));
        minutes = longitude.substring(indgrado + 1 + 1);
        minute = Float.parseFloat(minutes);
        return Float.toString((degree + (minute / 60)) * hemisphe);
    }

    /**
     * Same layout as parseLatitudeDms; a "W" anywhere in the text makes the value negative.
     */
    static String parseLongitudeDms(String longitude) {
        int hemisphe;
        int indgrado;
        int degree;
        String minutes, seconds;
        int indminuto, indsegundo;
        float minute, second;
        hemisphe = 1;
        if (longitude.contains("W")) {
            hemisphe = -1;
        }
        indgrado = longitude.indexOf("°");
        degree = Integer.parseInt(longitude.substring(1, indgrado));
        minutes = longitude.substring(indgrado + 1);
        indminuto = minutes.indexOf("'");
        minute = Float.parseFloat(minutes.substring(1, indminuto));
        seconds = minutes.substring(indminuto + 1);
        indsegundo = seconds.indexOf("\"");
        second = Float.parseFloat(seconds.substring(1, indsegundo));
        return Float.toString((degree + (minute / 60) + (second / 3600)) * hemisphe);
    }

    /**
     * Formats decimal degrees as hemisphere, degrees, "&", minutes and seconds with two decimals,
     * for example 40.446111 gives "N40& 26' 46.00\"". Negative input becomes "S" plus the absolute
     * value.
     */
    static String formatLatitudeDms(String latitude) {
        double olatitude, minutes, seconds;
        int degrees, minuti, segundi;
        String hemisphere, sdegrees, sminutes, sseconds;
        olatitude = Double.parseDouble(latitude);
        hemisphere = "N";
        if (olatitude < 0) {
            hemisphere = "S";
            olatitude = olatitude * (-1);
        }
        degrees = (int) Math.floor(olatitude);
        minutes = (olatitude - degrees) * 60;
        minuti = (int) Math.floor(minutes);
        if (minuti > 59) {
            minuti = minuti - 60;
            degrees = degrees + 1;
        }
        // Seconds are kept in hundredths as an integer: 26.76666 minutes leave 0.76666 × 60 × 100
        // ≈ 4600, which is shown later as "46.00".
        seconds = (minutes - minuti) * 60 * 100;
        segundi = (int) Math.round(seconds);
        // Rounding can reach 6000 hundredths, a full minute, which is carried. For 10.9999999, the
        // minutes are 59 and the seconds round to 6000, so both carry and the result is "N11& 00'
        // 00.00\"".
        if (segundi > 5999) {
            segundi = segundi - 6000;
            minuti = minuti + 1;
        }
        if (minuti > 59) {
            minuti = minuti - 60;
            degrees = degrees + 1;
        }
        sdegrees = Integer.toString(degrees);
        sminutes = Integer.toString(minuti);
        if (sminutes.length() == 1) {
            sminutes = "0".concat(sminutes);
        }
        sseconds = Integer.toString(segundi);
        // Left-pads the hundredths to four digits so the split below always finds "SS" and "hh":
        // 705 becomes "0705" and then "07.05".
        if (sseconds.length() == 3) {
            sseconds = "0".concat(sseconds);
        }
        if (sseconds.length() == 2) {
            sseconds = "00".concat(sseconds);
        }
        if (sseconds.length() == 1) {
            sseconds = "000".concat(sseconds);
        }
        sseconds = sseconds.substring(0, 2) + "." + sseconds.substring(2, 4);
        return hemisphere + sdegrees + "&" + " " + sminutes + "'" + " " + sseconds + "\"";
    }

    /**
     * Formats decimal degrees as hemisphere, degrees, "*", and minutes with two decimals, for
     * example 40.446111 gives "N40* 26.77'". The values named thousandths actually hold hundredths
     * of a minute.
     */
    static String formatLatitudeDm(String latitude) {
        double olatitude, minutes, thousandths;
        int degrees;
        int minuti;
        int minuto;
        int thousandthi, thousandth;
        String minutet, milest, sdegrees;
        String hemisphere;
        olatitude = Double.parseDouble(latitude);
        hemisphere = "N";
        if (olatitude < 0) {
            hemisphere = "S";
            olatitude = olatitude * (-1);
        }
        degrees = (int) Math.floor(olatitude);
        minutes = (olatitude - degrees) * 60;
        minuti = (int) Math.floor(minutes);
        if (minuti > 59) {
            minuti = minuti - 60;
            degrees = degrees + 1;
        }
        // Hundredths of a minute: 26.7667 minutes leave 0.7667 × 100, which rounds to 77.
        thousandths = (minutes - minuti) * 100;
        thousandthi = (int) Math.round(thousandths);
        // A fraction of .995 or more rounds to 100, which is carried into the minutes and, if they
        // then reach 60, into the degrees.
        if (thousandthi > 99) {
            thousandthi = thousandthi - 100;
            minuti = minuti + 1;
        }
        if (minuti > 59) {
            minuti = minuti - 60;
            degrees = degrees + 1;
        }
        sdegrees = Integer.toString(degrees);
        minuto = minuti;
        minutet = Integer.toString(minuto);
        if (minutet.length() == 1) {
            minutet = "0".concat(minutet);
        }
        thousandth = thousandthi;
        milest = Integer.toString(thousandth);
        // Pads single digits so 5 hundredths prints as ".05", not ".5".
        if (milest.length() == 1) {
            milest = "0".concat(milest);
        }
        return hemisphere + sdegrees + "*" + " " + minutet + "." + milest + "'";
    }

    /**
     * Same as formatLatitudeDm but with "E" for non-negative and "W" for negative values.
     */
    static String formatLongitudeDm(String longitude) {
        double olongitude, minutes, thousandths;
        int degrees;
        int minuti;
        int minuto;
        int thousandthi, thousandth;
        String minutet, milest, sdegrees;
        String hemisphere;
        olongitude = Double.parseDouble(longitude);
        hemisphere = "E";
        if (olongitude < 0) {
            hemisphere = "W";
            olongitude = olongitude * (-1);
        }
        degrees = (int) Math.floor(olongitude);
        minutes = (olongitude - degrees) * 60;
        minuti = (int) Math.floor(minutes);
        if (minuti > 59) {
            minuti = minuti - 60;
            degrees = degrees + 1;
        }
        thousandths = (minutes - minuti) * 100;
        thousandthi = (int) Math.round(thousandths);
        if (thousandthi > 99) {
            thousandthi = thousandthi - 100;
            minuti = minuti + 1;
        }
        if (minuti > 59) {
            minuti = minuti - 60;
            degrees = degrees + 1;
        }
        sdegrees = Integer.toString(degrees);
        minuto = minuti;
        minutet = Integer.toString(minuto);
        if (minutet.length() == 1) {
            minutet = "0".concat(minutet);
        }
        thousandth = thousandthi;
        milest = Integer.toString(thousandth);
        if (milest.length() == 1) {
            milest = "0".concat(milest);
        }
        return hemisphere + sdegrees + "*" + " " + minutet + "." + milest + "'";
    }

    /**
     * Same as formatLatitudeDms but with "E" for non-negative and "W" for negative values.
     */
    static String formatLongitudeDms(String longitude) {
        double olongitude, minutes, seconds;
        int degrees, minuti, segundi;
        String hemisphere, sdegrees, sminutes, sseconds;
        olongitude = Double.parseDouble(longitude);
        hemisphere = "E";
        if (olongitude < 0) {
            hemisphere = "W";
            olongitude = olongitude * (-1);
        }
        degrees = (int) Math.floor(olongitude);
        minutes = (olongitude - degrees) * 60;
        minuti = (int) Math.floor(minutes);
        if (minuti > 59) {
            minuti = minuti - 60;
            degrees = degrees + 1;
        }
        seconds = (minutes - minuti) * 60 * 100;
        segundi = (int) Math.round(seconds);
        if (segundi > 5999) {
            segundi = segundi - 6000;
            minuti = minuti + 1;
        }
        if (minuti > 59) {
            minuti = minuti - 60;
            degrees = degrees + 1;
        }
        sdegrees = Integer.toString(degrees);
        sminutes = Integer.toString(minuti);
        if (sminutes.length() == 1) {
            sminutes = "0".concat(sminutes);
        }
        sseconds = Integer.toString(segundi);
        if (sseconds.length() == 3) {
            sseconds = "0".concat(sseconds);
        }
        if (sseconds.length() == 2) {
            sseconds = "00".concat(sseconds);
        }
        if (sseconds.length() == 1) {
            sseconds = "000".concat(sseconds);
        }
        sseconds = sseconds.substring(0, 2) + "." + sseconds.substring(2, 4);
        return hemisphere + sdegrees + "&" + " " + sminutes + "'" + " " + sseconds + "\"";
    }

    /**
     * Opens the store page for packageName through the "appmarket" scheme, but only if an activity
     * from the one hard-coded store package can handle it. Otherwise the method returns without
     * doing anything and without an error.
     */
    static void openHuaweiAppMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("appmarket://details?id="+packageName));
        // Lists every activity that can resolve the view intent, so the loop below can pick the
        // one belonging to the wanted store instead of showing a chooser.
        List<ResolveInfo> appList= context.getPackageManager().
                queryIntentActivities(intent, 0);
        for (ResolveInfo info: appList){
            if (info.activityInfo.applicationInfo.packageName.
                    equals("com.huawei.appmarket")){
                ComponentName componentName=
                        new
                                ComponentName(info.activityInfo.applicationInfo.packageName,
                                info.activityInfo.name);
                // FLAG_ACTIVITY_NEW_TASK is needed because context may not be an Activity; setting
                // an explicit component sends the intent straight to the matched activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(componentName);
                context.startActivity(intent);
                // Stops after the first matching activity so the store is launched only once.
                break;
            }
        }
    }

    /**
     * Compares two values on a scale that wraps around, treating a value under 90 as coming after
     * one over 240. Examples: (10, 300) gives false, (300, 10) gives true, (100, 200) gives true,
     * (200, 100) gives false, and equal values give true.
     */
    static boolean isOrdered(int cycle, int crossCycle) {
        boolean b = true;
        if ((cycle < 90) && (crossCycle > 240)) {
            b = false;
        } else {
            if ((cycle > 240) && (crossCycle < 90)) {
                b = true;
            } else {
                if (cycle <= crossCycle) b = true;
                else b = false;
            }
        }
        return b;
    }

    /**
     * Cancels the pending broadcast to ReceiverTrial, sets the cycle column of tTrialInfo to '0'
     * for every row, then schedules the same broadcast as an exact wakeup alarm 240 seconds from
     * now.
     */
    static void rescheduleTrialAlarm(Context context) {
        // Both PendingIntents use this request code with the same target, so the first one matches
        // any alarm set earlier and can cancel it.
        int alarmID = 7702077;
        Intent mIntent = new Intent(context, ReceiverTrial.class);
        PendingIntent mPendingIntent;
        // FLAG_IMMUTABLE is used from API 23 up, which is required when targeting API 31 or later;
        // older levels fall back to FLAG_UPDATE_CURRENT.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPendingIntent = PendingIntent.getBroadcast(context, alarmID, mIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            mPendingIntent = PendingIntent.getBroadcast(context, alarmID, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (mAlarmManager != null) {
            // Both the alarm and the PendingIntent are cancelled, so the getBroadcast call below
            // creates a fresh intent instead of reusing the cancelled one.
            mAlarmManager.cancel(mPendingIntent);
            mPendingIntent.cancel();
        }
        // The update has no WHERE clause, so it resets every row; the database is opened through
        // the shared manager and closed right after the single statement.
        DatabaseManager.getInstance().openDatabase().execSQL("UPDATE tTrialInfo SET cycle ='0'");
        DatabaseManager.getInstance().close();

        Intent eIntent = new Intent(context, ReceiverTrial.class);
        PendingIntent sender;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sender = PendingIntent.getBroadcast(context, alarmID, eIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            sender = PendingIntent.getBroadcast(context, alarmID, eIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        long firstTime = System.currentTimeMillis();
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(firstTime);
        // The alarm time is 240 seconds after the moment the method runs, measured in wall-clock
        // UTC milliseconds for RTC_WAKEUP.
        cal.add(Calendar.SECOND, 240);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long alarmTimeAtUTC = cal.getTimeInMillis();
        if (am != null) {
            // setExact is used on API 19 to 22 and setExactAndAllowWhileIdle from 23, so the alarm
            // can fire in idle mode. Below API 19 neither branch runs and no alarm is set.
            if ((android.os.Build.VERSION_CODES.KITKAT <= android.os.Build.VERSION.SDK_INT) && (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M)) {
                am.setExact(AlarmManager.RTC_WAKEUP, alarmTimeAtUTC, sender);
            } else if ((android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTimeAtUTC, sender);
            }
        }
    }

    /**
     * Pads txt to a width of 12: "L" left-aligns it and any other value right-aligns it. Longer
     * text is not cut, and justify must be non-null.
     */
    static String formatField(String txt, String justify) {
        String sformat;
        if (justify.equals("L")) sformat = "%-12s";
        else sformat = "%12s";
        // For example, "ABC" with "L" becomes "ABC" followed by nine spaces.
        txt = String.format(sformat, txt);
        return txt;
    }

    /**
     * Appends message and a line break to errorlog.txt in the app's external Documents directory,
     * creating the file first if needed. I/O errors are printed and swallowed, so logging never
     * throws to the caller.
     */
    static void writeErrorLog(String message, Context context) {
        File logFile = null;
        Boolean created = false;
        String path = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/errorlog.txt";
        logFile = new File(path);
        // createNewFile returns false if another caller creates the file first; the exists check
        // below still lets the append go ahead in that case.
        if (!logFile.exists()) {
            try {
                created = logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (created || logFile.exists()) {
            try {
                // FileWriter opened with true appends, so earlier entries are kept; the writer is
                // closed right away so each message is flushed.
                BufferedWriter br = new BufferedWriter(new FileWriter(logFile, true));
                br.append(message);
                br.newLine();
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws a rule from x 50 to 550 at y 30 and the header text in size 8 at (210, 20), the same
     * spot drawPageFrame uses for caption2 before it starts a new page.
     */
    static void drawTitle(PdfDocument pdfDocument, String header) {
        pdfDocument.drawLine(50, 30, 550, 30);
        pdfDocument.drawText(210, 20, 8, header);
    }

    /**
     * Finishes the current page, then starts the next one: caption2 and the rule go onto the old
     * page because they are drawn before newPage. The header in size 20, caption1 in size 10 and
     * the rule at 760 then go onto the new page.
     */
    private static void drawPageFrame(PdfDocument pdfDocument, String header, String caption1, String caption2) {
        pdfDocument.drawLine(50, 30, 550, 30);
        pdfDocument.drawText(210, 20, 8, caption2);
        pdfDocument.newPage();
        pdfDocument.drawText(50, 790, 20, header);
        pdfDocument.drawText(50, 770, 10, caption1);
        pdfDocument.drawLine(50, 760, 550, 760);
    }

    /**
     * Draws a full-width rule at y and returns the next y, 18 lower. When that reaches 45 or less,
     * a new page is framed and y restarts at 790 - 25 - 30 = 735; for example, y = 60 draws the
     * rule and then breaks to 735.
     */
    static int drawRule(PdfDocument pdfDocument, String header, String caption1, String caption2, int y) {
        pdfDocument.drawLine(50, y, 550, y);
        y = y - 18;
        if (y <= 45) {
            drawPageFrame(pdfDocument, header, caption1, caption2);
            y = 790 - 25 - 30;
        }
        return y;
    }

    /**
     * Draws five text cells on row y at x 60, 140, 310, 380 and 450 in size 10, then advances y
     * like drawRule. Callers must pass the returned y to the next row, or rows overlap and page
     * breaks are missed.
     */
    static int drawRowFive(PdfDocument pdfDocument, String header, String caption1, String caption2, int y, String txt1, String txt2, String txt3, String txt4, String txt5) {
        pdfDocument.drawText(60, y, 10, txt1);
        pdfDocument.drawText(140, y, 10, txt2);
        pdfDocument.drawText(310, y, 10, txt3);
        pdfDocument.drawText(380, y, 10, txt4);
        pdfDocument.drawText(450, y, 10, txt5);
        y = y - 18;
        if (y <= 45) {
            drawPageFrame(pdfDocument, header, caption1, caption2);
            y = 790 - 25 - 30;
        }
        return y;
    }

    /**
     * Draws the same header block that drawPageFrame puts at the top of each new page, on the
     * current page, with no page break and no y cursor.
     */
    static void drawFooter(PdfDocument pdfDocument, String header, String caption1) {
        pdfDocument.drawText(50, 790, 20, header);
        pdfDocument.drawText(50, 770, 10, caption1);
        pdfDocument.drawLine(50, 760, 550, 760);
    }

    /**
     * Seven-column version of drawRowFive, with cells at x 60, 110, 170, 260, 300, 390 and 450 and
     * the same 18-unit step, break at 45 and restart at 735.
     */
    static int drawRowSeven(PdfDocument pdfDocument, String header, String caption1, String caption2, int y, String txt1, String txt2, String txt3, String txt4, String txt5, String txt6, String txt7) {
        pdfDocument.drawText(60, y, 10, txt1);
        pdfDocument.drawText(110, y, 10, txt2);
        pdfDocument.drawText(170, y, 10, txt3);
        pdfDocument.drawText(260, y, 10, txt4);
        pdfDocument.drawText(300, y, 10, txt5);
        pdfDocument.drawText(390, y, 10, txt6);
        pdfDocument.drawText(450, y, 10, txt7);
        y = y - 18;
        if (y <= 45) {
            drawPageFrame(pdfDocument, header, caption1, caption2);
            y = 790 - 25 - 30;
        }
        return y;
    }

}
