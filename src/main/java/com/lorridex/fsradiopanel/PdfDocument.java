/*
 * Builds a PDF file in memory from drawing calls. Each page's content stream is a StringBuilder of
 * PDF operators, and draw calls go to the last page, so newPage must come before drawing on a new
 * page. render numbers the objects as catalog 1, page tree 2 and font 3, followed by a page object
 * and its content stream for each page. It then writes the cross-reference table from the
 * character offsets it records while appending.
 */
package com.lorridex.fsradiopanel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Minimal PDF writer: pages of lines and Helvetica text, in PDF points with y from the bottom.
 * render() returns the whole file as a String of one character per byte (ISO-8859-1).
 */
public class PdfDocument {
    private final int width;
    private final int height;
    private final List<StringBuilder> pages = new ArrayList<>();

    public PdfDocument(int width, int height) {
        this.width = width;
        this.height = height;
        // Starts with one page so draw calls have a page to append to.
        newPage();
    }

    public void newPage() {
        pages.add(new StringBuilder());
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        // m moves to the first point, l adds a line to the second and S strokes it.
        page().append(x1).append(' ').append(y1).append(" m ").append(x2).append(' ').append(y2).append(" l S\n");
    }

    public void drawText(int x, int y, int size, String text) {
        // Backslashes are escaped first; otherwise the backslashes added before parentheses would
        // be doubled.
        String escaped = text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        page().append("BT /F1 ").append(size).append(" Tf ").append(x).append(' ').append(y)
                .append(" Td (").append(escaped).append(") Tj ET\n");
    }

    public String render() {
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            // Page i's object number is 4 + 2i and its stream is 5 + 2i. Two pages give kids "4 0
            // R 6 0 R" and contents 5 and 7.
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
        for (int i = 0; i < pages.size(); i++) {
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + width + " " + height + "] "
                    + "/Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * i) + " 0 R >>");
            String content = pages.get(i).toString();
            objects.add("<< /Length " + content.length() + " >>\nstream\n" + content + "endstream");
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.size()];
        for (int i = 0; i < objects.size(); i++) {
            // Offsets are counted in characters, which match bytes when the result is written one
            // byte per character.
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        // Entry 0 is the head of the free list, with generation 65535. Each offset is zero-padded
        // to ten digits, so every entry line has the fixed width the cross-reference format needs.
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString();
    }

    private StringBuilder page() {
        return pages.get(pages.size() - 1);
    }
}
