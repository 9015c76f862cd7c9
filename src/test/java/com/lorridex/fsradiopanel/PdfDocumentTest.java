/*
 * Builds a flight-plan table on an A4-sized PdfDocument (595 × 842 points) through SoundPlayer's
 * drawing helpers, then checks the rendered text. It checks the header, that forty leg rows spill
 * onto a second page, and that every cross-reference offset and the startxref value point at the
 * character positions they name.
 */
package com.lorridex.fsradiopanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PdfDocumentTest {
    @Test
    public void planTableBreaksOntoASecondPage() {
        // The FMS PRINT key draws the plan like this: head, departure and arrival rows, a rule, a row per leg, foot.
        PdfDocument pdf = new PdfDocument(595, 842);
        SoundPlayer.drawFooter(pdf, "Flight plan LEMD-LEBL", "MADRID (LEMD) TO BARCELONA (LEBL) - 260 Nm");
        // Each draw call takes the current y and returns the next one, so the two five-column rows
        // nest and the rule starts below the arrival row.
        int y = SoundPlayer.drawRule(pdf, "h", "c", "foot", SoundPlayer.drawRowFive(pdf, "h", "c", "foot",
                SoundPlayer.drawRowFive(pdf, "h", "c", "foot", 735, "DEPARTURE:", "MADRID", "LEMD", "1998 ft", "SID:"),
                "ARRIVAL:", "BARCELONA", "LEBL", "12 ft", "STAR:"));
        for (int leg = 1; leg <= 40; leg++) {
            y = SoundPlayer.drawRowSeven(pdf, "h", "c", "foot", y, "WP" + leg, "", "UN725", "045º", "12", "WP" + (leg + 1), "");
        }
        SoundPlayer.drawTitle(pdf, "foot");
        String out = pdf.render();

        assertTrue(out.startsWith("%PDF-1.4"));
        assertTrue(out.contains("/Count 2"));
        assertTrue(out.contains("(WP40) Tj"));
        assertTrue(out.contains("(045º) Tj"));
        // every cross-reference entry points at the start of its object
        Matcher entry = Pattern.compile("(\\d{10}) 00000 n ").matcher(out.substring(out.indexOf("xref")));
        int object = 0;
        while (entry.find()) {
            object++;
            // The n-th in-use entry must point exactly at the text "n 0 obj", counting objects
            // from 1 in xref order.
            assertTrue(out.startsWith(object + " 0 obj", Integer.parseInt(entry.group(1))));
        }
        assertEquals(7, object);
        // startxref must give the offset of the xref keyword, followed by the end-of-file marker.
        assertTrue(out.endsWith("startxref\n" + out.indexOf("xref\n") + "\n%%EOF\n"));
    }
}
