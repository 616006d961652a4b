package unnamed;

import com.synevio.msviewer.MSViewerMIDlet;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * A Word document's formatting, for the loader (DocumentView.layout): the paragraph (PAPX) and character
 * (CHPX) runs from the FIB's bin tables, found by file offset (fc). It gathers table paragraphs into
 * TableBuilder lines and turns picture characters into PictureLines.
 * Made once a document; its runs serve every layout.
 */
public final class DocumentModel {
    public DocumentView view;
    public CellTable paragraphs = new CellTable();
    public CellTable characters = new CellTable();
    /** The table being gathered, and the paragraphs of its current row. */
    public TableBuilder table;
    public Vector row = new Vector();
    public int pictureCount;

    public DocumentModel(DocumentView view) {
        this.view = view;
        byte[] w = view.wordDocument;
        try {
            // The FIB holds PlcfBtePapx at 0x102/0x106 and PlcfBteChpx at 0xFA/0xFE. On failure
            // the empty tables from the field initialisers stay, so find returns empty runs
            // instead of throwing.
            paragraphs = new CellTable(w, view.tableStream, ByteUtil.readInt(w, 0x102), ByteUtil.readInt(w, 0x106), 13);
            characters = new CellTable(w, view.tableStream, ByteUtil.readInt(w, 0xFA), ByteUtil.readInt(w, 0xFE), 1);
        } catch (Exception e) {
            MSViewerMIDlet.logException("DocumentModel()", e);
        }
    }

    /** @return the run holding fc (the runs are in fc order), or an empty one */
    public static CellSpan find(CellTable runs, int fc) {
        int low = 0;
        // The binary search needs runs sorted by start and not overlapping.
        int high = runs.cells.size - 1;
        while (low <= high) {
            int mid = (low + high) / 2;
            CellSpan run = (CellSpan) runs.cells.get(mid);
            if (fc < run.start) {
                high = mid - 1;
            } else if (fc >= run.end) {
                low = mid + 1;
            } else {
                return run;
            }
        }
        // When no run holds fc, this returns a one-character run at fc with two zero bytes of
        // data. It never returns null.
        return new CellSpan(fc, fc + 1, new byte[2]);
    }

    /**
     * Takes the paragraph from cp to end (its mark included) when it is in a table; at a row's end, renders
     * the row. The first paragraph after a table adds the table's line.
     * @return true when the paragraph went to a table
     */
    public boolean addTableParagraph(int cp, int end) {
        try {
            // A paragraph's properties are those of its last character, its mark.
            byte[] papx = find(paragraphs, view.getFc(end - 1)).data;
            ScriptState pap = ScriptInterpreter.runScript(new ScriptState(), papx, 2);
            if (pap.inTable == 0) {
                // The first paragraph outside a table closes it, and the table is added as one
                // line before this paragraph's lines.
                if (table != null) {
                    table.view = view.viewer;
                    // This is the index the table's line is about to take.
                    table.setHighlightedRow(view.lines.size());
                    view.addLine(table);
                    table = null;
                }
                return false;
            }
            if (table == null) {
                table = new TableBuilder(view.getTitle());
            }
            // Cell paragraphs wait in row until the row-end mark arrives.
            if (pap.rowEnd == 0) {
                row.addElement(new Paragraph(view.text.substring(cp, end), pap));
                return true;
            }
            ItemGroup group = new ItemGroup(papx);
            // Columns only grow. Cells are added only for columns this row's group has beyond the
            // table's.
            for (int i = table.cells.size; i < group.cells.size; i++) {
                table.addCell(group.getCell(i));
            }
            for (int i = 0; i < row.size(); i++) {
                table.render(this, group, (Paragraph) row.elementAt(i));
            }
            table.finishRow();
        } catch (Exception e) {
            MSViewerMIDlet.logException("addTableParagraph", e);
            // On failure the waiting paragraphs are dropped, and this paragraph goes to normal
            // layout.
            row.removeAllElements();
            return false;
        }
        row.removeAllElements();
        return true;
    }

    /** Adds a PictureLine for the picture character (0x01, outside a field's code) at cp. */
    public void addPicture(int cp) {
        int location = -1;
        try {
            // location stays -1 on failure, so no line is added.
            location = new CharacterProperties(find(characters, view.getFc(cp)).data).picLocation;
        } catch (Exception e) {
            MSViewerMIDlet.logException("addPicture", e);
        }
        if (location >= 0) {
            view.addLine(new PictureLine(getPicture(location), view.viewer, view.lines.size()));
        }
    }

    /**
     * @return the picture of the PICF at picLocation in the Data stream, or null when MIDP cannot show it.
     *         Its PNG or JPEG is in the PICF, or in the drawing group's BLIP store (the PICF's pib, else the
     *         pictures in order), held there or in the WordDocument stream.
     */
    public Image getPicture(int picLocation) {
        // This numbers pictures in document order, and layout resets it. When the PICF names no
        // pib, the n-th picture falls back to the n-th BLIP.
        pictureCount++;
        try {
            byte[] data = view.dataStream;
            // The PICF begins with its total length (4 bytes) and header size (2 bytes), and the
            // picture data follows the header.
            int end = picLocation + ByteUtil.readInt(data, picLocation);
            int start = picLocation + ByteUtil.readUnsignedShort(data, picLocation + 4);
            Image image = decode(data, start, end);
            if (image != null) {
                return image;
            }
            int pib = pictureCount;
            // This looks for the pib in the first FOPT (0xF00B).
            int opt = findRecord(data, start, end, 0xF00B, 1);
            // The property count is the instance, the top 12 bits of the first short. Each
            // property is 6 bytes after the 8-byte header.
            for (int i = 0; opt >= 0 && i < ByteUtil.readUnsignedShort(data, opt) >> 4; i++) {
                // The low 14 bits are the property id, and 0x104 is pib. The top two bits are
                // flags.
                if ((ByteUtil.readUnsignedShort(data, opt + 8 + 6 * i) & 0x3FFF) == 0x104) {
                    pib = ByteUtil.readInt(data, opt + 10 + 6 * i);
                }
            }
            byte[] t = view.tableStream;
            // fcDggInfo and lcbDggInfo at 0x22A/0x22E place the drawing group in the table stream.
            int dgg = ByteUtil.readInt(view.wordDocument, 0x22A);
            int bse = findRecord(t, dgg, dgg + ByteUtil.readInt(view.wordDocument, 0x22E), 0xF007, pib);
            // A BSE (0xF007) has 8 header bytes and 36 bytes of fields before its embedded BLIP.
            // Its length is at +4.
            image = decode(t, bse + 44, bse + 8 + ByteUtil.readInt(t, bse + 4));
            if (image == null) {
                // When no picture is embedded, foDelay at +36 and the size at +28 point into the
                // WordDocument stream.
                int foDelay = ByteUtil.readInt(t, bse + 36);
                image = decode(view.wordDocument, foDelay, foDelay + ByteUtil.readInt(t, bse + 28));
            }
            return image;
        } catch (Exception e) {
            // Any exception, from a bad offset to an image MIDP cannot decode, gives null.
            return null;
        }
    }

    /** @return the count-th (from 1) OfficeArt record of the type from pos to end, or -1 */
    public static int findRecord(byte[] s, int pos, int end, int type, int count) {
        // A record is matched only when its whole 8-byte header lies before end.
        while (pos + 8 <= end) {
            if (ByteUtil.readUnsignedShort(s, pos + 2) == type && --count == 0) {
                return pos;
            }
            // A container, with 0xF in the low nibble, is stepped into. An atom is skipped along
            // with its length.
            pos += (s[pos] & 0x0F) == 0x0F ? 8 : 8 + ByteUtil.readInt(s, pos + 4);
        }
        return -1;
    }

    /** @return the first PNG or JPEG from start to end, or null */
    public static Image decode(byte[] s, int start, int end) {
        // This looks for the PNG signature or JPEG's FF D8 FF. The image is taken to run to end.
        for (int i = start; i < end - 3; i++) {
            if ((s[i] == (byte) 0x89 && s[i + 1] == 'P' && s[i + 2] == 'N' && s[i + 3] == 'G')
                    || (s[i] == (byte) 0xFF && s[i + 1] == (byte) 0xD8 && s[i + 2] == (byte) 0xFF)) {
                return Image.createImage(s, i, end - i);
            }
        }
        return null;
    }
}
