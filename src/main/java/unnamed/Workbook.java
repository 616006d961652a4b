/*
 * Loads an Excel 97-2003 workbook from its BIFF8 "Workbook" stream, walking records as a two-byte
 * id and a two-byte length. readGlobals first collects the worksheets, shared strings, fonts,
 * formats and XF offsets. readSheet then reads each worksheet from its BOF offset through addCell,
 * which needs that state. abort sets a volatile flag checked at every record, ending loading with
 * AbortException.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * A workbook: its sheets, read from the BIFF8 "Workbook" stream of an Excel 97-2003 file.
 */
public class Workbook extends DocumentSource {
    /**
     * Handed to each sheet as it is found, so it must be set before load.
     */
    public Observer observer;
    /** The worksheets that hold cells, in the workbook's order. */
    public Vector sheets = new Vector();
    public volatile boolean aborted = false;
    /** While loading: the stream, the shared strings, the FONT records' styles, the XF records' offsets. */
    public byte[] data;
    public String[] strings;
    public Vector fonts;
    /**
     * Offsets of the XF bodies in data, so the list position is the XF index.
     */
    public IntList xfs;

    public Workbook(String path) {
        super(path);
    }

    /** Reads the file; throws AbortException when aborted. */
    public boolean load(LoadListener listener) throws Exception {
        LastError.message = "";
        try {
            data = openCompoundFile().getStream("Workbook");
        } catch (IOException e) {
            // An unreadable file leaves data null, so the check below refuses it.
            data = null;   // not a compound file
        }
        // A BIFF8 stream begins with a BOF record, id 0x0809, whose version word at bytes 4-5 is
        // 0x0600.
        if (data == null || data.length < 8 || ByteUtil.readUnsignedShort(data, 0) != 0x0809
                || ByteUtil.readUnsignedShort(data, 4) != 0x0600) {
            LastError.message = DocumentViewer.unknownFormatMessage;
            throw new Exception(LastError.message);
        }
        // The registry is shared, so formats from a workbook loaded before are cleared first.
        FormatRegistry.getInstance().reset();
        fonts = new Vector();
        xfs = new IntList();
        Vector all = new Vector();
        readGlobals(all);
        for (int i = 0; i < all.size(); i++) {
            Sheet sheet = (Sheet) all.elementAt(i);
            readSheet(sheet);
            // Sheets without rows or columns are dropped, and indexes count only the kept ones: of
            // three sheets with an empty middle one, the first gets index 0 and the third gets
            // index 1.
            if (sheet.rowCount > 0 && sheet.columnCount > 0) {
                sheet.index = sheets.size();
                sheets.addElement(sheet);
            }
        }
        data = null;
        strings = null;
        return true;
    }

    public TextMetrics getSheet(int index) {
        return index < sheets.size() ? (TextMetrics) sheets.elementAt(index) : null;
    }

    public int getSheetCount() {
        return sheets.size();
    }

    public String getTitle() {
        return getFileName();
    }

    public void abort() {
        aborted = true;
    }

    /** Reads the workbook globals: sheets, strings, fonts, formats, XFs, palette, date mode. */
    private void readGlobals(Vector all) throws Exception {
        int pos = 0;
        while (pos + 4 <= data.length) {
            checkAborted();
            int sid = ByteUtil.readUnsignedShort(data, pos);
            int off = pos + 4;
            int len = ByteUtil.readUnsignedShort(data, pos + 2);
            switch (sid) {
            case 0x000A: // EOF
                return;
            case 0x0085: // BOUNDSHEET: worksheets only
                // Byte 5 is the sheet type, 0 for a worksheet; the name follows as a length, a
                // flags byte and the characters.
                if (data[off + 5] == 0) {
                    Sheet sheet = new Sheet();
                    sheet.offset = ByteUtil.readInt(data, off);
                    sheet.name = readString(off + 8, data[off + 6] & 0xFF, data[off + 7]);
                    sheet.observer = observer;
                    all.addElement(sheet);
                }
                break;
            case 0x00FC: // SST
                // Given the record start, as readStrings also reads the CONTINUE records after it;
                // this loop then skips those as unknown ids.
                readStrings(pos);
                break;
            case 0x00E0: // XF
                xfs.add(off);
                break;
            case 0x0031: // FONT; there is no font 4
                // Font index 4 is never used, so a null fills it and the fifth FONT record lands
                // at index 5, where XF records expect it.
                if (fonts.size() == 4) {
                    fonts.addElement(null);
                }
                fonts.addElement(CellStyle.read(data, off));
                break;
            case 0x041E: // FORMAT
                FormatRegistry.getInstance().add(ByteUtil.readUnsignedShort(data, off),
                        readString(off + 5, ByteUtil.readUnsignedShort(data, off + 2), data[off + 4]));
                break;
            case 0x0092: // PALETTE
                PaletteColor.read(data, off);
                break;
            case 0x0022: // DATEMODE
                // A value of 1 selects the 1904 date system.
                DateUtil.use1904 = ByteUtil.readShort(data, off) == 1;
                break;
            }
            pos = off + len;
        }
    }

    /** Reads the SST record and its CONTINUE records. */
    private void readStrings(int pos) {
        // Joins the SST and CONTINUE bodies into one buffer; ends records the buffer size after
        // each, marking where the records split.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        IntList ends = new IntList();
        do {
            int len = ByteUtil.readUnsignedShort(data, pos + 2);
            out.write(data, pos + 4, len);
            ends.add(out.size());
            pos += 4 + len;
        } while (pos + 4 <= data.length && ByteUtil.readUnsignedShort(data, pos) == 0x003C);
        byte[] b = out.toByteArray();
        // Body bytes 4-7 count the unique strings, which start at byte 8.
        strings = new String[ByteUtil.readInt(b, 4)];
        int at = 8;
        int next = 0;
        for (int i = 0; i < strings.length && at < b.length; i++) {
            int cch = ByteUtil.readUnsignedShort(b, at);
            // Bit 0 means 16-bit characters; bits 3 and 2 add rich text runs (4 bytes each) and
            // phonetic data, which are skipped after the characters.
            int flags = b[at + 2];
            at += 3;
            int skip = 0;
            if ((flags & 8) != 0) { // rich text runs
                skip = 4 * ByteUtil.readUnsignedShort(b, at);
                at += 2;
            }
            if ((flags & 4) != 0) { // phonetic data
                skip += ByteUtil.readInt(b, at);
                at += 4;
            }
            StringBuffer s = new StringBuffer(cch);
            for (int n = 0; n < cch; n++) {
                while (next < ends.size && ends.get(next) < at) {
                    next++;
                }
                // A string split across records resumes with a fresh flags byte that can change
                // the width: after 6 8-bit characters, a boundary byte 0x01 makes the rest 16-bit.
                if (next < ends.size && ends.get(next) == at) {
                    flags = b[at++]; // a CONTINUE record splits the characters
                }
                if ((flags & 1) != 0) {
                    s.append((char) ByteUtil.readUnsignedShort(b, at));
                    at += 2;
                } else {
                    s.append((char) (b[at++] & 0xFF));
                }
            }
            strings[i] = s.toString();
            at += skip;
        }
    }

    /** Reads a worksheet's substream: its size, column widths, row heights and cells. */
    private void readSheet(Sheet sheet) throws Exception {
        int pos = sheet.offset;
        SheetCell formula = null;
        while (pos + 4 <= data.length) {
            checkAborted();
            int sid = ByteUtil.readUnsignedShort(data, pos);
            int off = pos + 4;
            int len = ByteUtil.readUnsignedShort(data, pos + 2);
            pos = off + len;
            int row = 0;
            int column = 0;
            int xf = 0;
            // Cell records start with row, column and XF index; COLINFO keeps its first column,
            // last column and width at those offsets.
            if (len >= 6) { // most records start with these
                row = ByteUtil.readUnsignedShort(data, off);
                column = ByteUtil.readUnsignedShort(data, off + 2);
                xf = ByteUtil.readUnsignedShort(data, off + 4);
            }
            SheetCell cell = null;
            switch (sid) {
            case 0x000A: // EOF
                sheet.loaded = true;
                sheet.notifyChange(new UpdateEvent());
                return;
            case 0x0200: // DIMENSIONS
                // DIMENSIONS stores one past the last row as a 4-byte word, and one past the last
                // column at byte 10.
                sheet.rowCount = ByteUtil.readInt(data, off + 4);
                sheet.columnCount = ByteUtil.readUnsignedShort(data, off + 10);
                break;
            case 0x0055: // DEFCOLWIDTH
                DefaultColWidthRecord defaultWidth = new DefaultColWidthRecord();
                defaultWidth.readFrom(data, (short) len, off);
                // DEFCOLWIDTH counts characters, so it is scaled to 1/256 units; STANDARDWIDTH
                // already uses them, and whichever comes later wins.
                sheet.defaultColumnWidth = defaultWidth.defaultColWidth * 256;
                break;
            case 0x0099: // STANDARDWIDTH
                sheet.defaultColumnWidth = ByteUtil.readUnsignedShort(data, off);
                break;
            case 0x0225: // DEFAULTROWHEIGHT
                sheet.defaultRowHeight = ByteUtil.readUnsignedShort(data, off + 2);
                break;
            case 0x007D: // COLINFO
                for (int i = row; i <= column && i < sheet.columnWidths.length; i++) {
                    sheet.columnWidths[i] = xf; // coldx
                }
                break;
            case 0x0208: // ROW
                if (sheet.getRow(row) == null) {
                    sheet.addRow(row);
                }
                // Bit 15 of the height is a flag, masked off to leave twips; the row is created
                // even when it has no cells.
                sheet.rowHeights.put(new Integer(row), new Integer(ByteUtil.readUnsignedShort(data, off + 6) & 0x7FFF));
                break;
            case 0x00FD: // LABELSST
                addCell(sheet, row, column, xf, strings[ByteUtil.readInt(data, off + 6)]);
                break;
            case 0x0204: // LABEL
                addCell(sheet, row, column, xf, readString(off + 9, ByteUtil.readUnsignedShort(data, off + 6), data[off + 8]));
                break;
            case 0x0203: // NUMBER
                addCell(sheet, row, column, xf, new Double(Double.longBitsToDouble(ByteUtil.readLong(data, off + 6))));
                break;
            case 0x027E: // RK
                addCell(sheet, row, column, xf, rkValue(ByteUtil.readInt(data, off + 6)));
                break;
            case 0x00BD: // MULRK
                // MULRK holds 6-byte XF and RK pairs after row and column, then a 2-byte last
                // column, so an 18-byte body gives two cells.
                for (int i = 0; 6 * i + 10 <= len; i++) {
                    addCell(sheet, row, column + i, ByteUtil.readUnsignedShort(data, off + 4 + 6 * i),
                            rkValue(ByteUtil.readInt(data, off + 6 + 6 * i)));
                }
                break;
            case 0x0201: // BLANK
                addCell(sheet, row, column, xf, null);
                break;
            case 0x00BE: // MULBLANK
                // MULBLANK holds 2-byte XF indexes and then a last column, so a 10-byte body gives
                // two cells.
                for (int i = 0; 2 * i + 6 <= len - 2; i++) {
                    addCell(sheet, row, column + i, ByteUtil.readUnsignedShort(data, off + 4 + 2 * i), null);
                }
                break;
            case 0x0205: // BOOLERR
                cell = addCell(sheet, row, column, xf, boolOrError(data[off + 7], data[off + 6]));
                break;
            case 0x0006: // FORMULA: its cached result
                // The cached result is a number unless its last two bytes are 0xFFFF. Then its
                // first byte gives the kind: 0 string, 1 Boolean, 2 error, 3 empty; 1 is
                // subtracted to make boolOrError's flag.
                if (ByteUtil.readUnsignedShort(data, off + 12) != 0xFFFF) {
                    addCell(sheet, row, column, xf, new Double(Double.longBitsToDouble(ByteUtil.readLong(data, off + 6))));
                } else if (data[off + 6] == 0) { // a string, in the next STRING record
                    // The text comes in the following STRING record, which fills the kept cell.
                    formula = addCell(sheet, row, column, xf, null);
                } else if (data[off + 6] == 3) {
                    addCell(sheet, row, column, xf, "");
                } else {
                    cell = addCell(sheet, row, column, xf, boolOrError(data[off + 6] - 1, data[off + 8]));
                }
                break;
            case 0x0207: // STRING
                if (formula != null) {
                    // Cleared after use, so a STRING record without a pending formula is ignored.
                    formula.value = readString(off + 3, ByteUtil.readUnsignedShort(data, off), data[off + 2]);
                    formula = null;
                }
                break;
            }
            // Only Boolean and error cells set cell, and general alignment (0) centres them.
            if (cell != null && cell.horizontalAlignment == 0) {
                cell.horizontalAlignment = 2; // Excel centres TRUE/FALSE and errors
            }
        }
    }

    /** Makes a cell from a value and its XF record's number format, font, alignment, fill and borders. */
    private SheetCell addCell(Sheet sheet, int row, int column, int xf, Object value) {
        int xfOffset = xfs.get(xf);
        // XF byte 6 holds horizontal alignment in bits 0-2 and vertical alignment in bits 4-6.
        int alignment = data[xfOffset + 6];
        SheetCell cell = new SheetCell();
        cell.columnIndex = (short) column;
        cell.row = row;
        cell.column = column;
        cell.value = value;
        cell.formatIndex = ByteUtil.readUnsignedShort(data, xfOffset + 2);
        cell.style = (CellStyle) fonts.elementAt(ByteUtil.readUnsignedShort(data, xfOffset));
        // Bits 26-31 of the word at XF byte 14 are the fill pattern; only a nonzero pattern sets
        // the fill colour.
        if ((ByteUtil.readInt(data, xfOffset + 14) >>> 26) != 0) {
            cell.fillColorIndex = (short) (data[xfOffset + 18] & 0x7F);
        }
        // General alignment becomes 3, right, for numbers; text keeps 0.
        cell.horizontalAlignment = (short) ((alignment & 7) == 0 && value instanceof Double ? 3 : alignment & 7);
        cell.verticalAlignment = (short) ((alignment >> 4) & 7);
        cell.load(new RecordReader(data, xfOffset + 10));
        sheet.addCell(row, cell);
        return cell;
    }

    /** @return the value of an RK number */
    private static Double rkValue(int rk) {
        // With bit 1 set, the upper 30 bits are a signed integer; otherwise they are the high bits
        // of a double. Bit 0 divides by 100, so RK 0x1EF gives 1.23.
        double d = (rk & 2) != 0 ? (double) (rk >> 2)
                : Double.longBitsToDouble(((long) (rk & 0xFFFFFFFC)) << 32);
        return new Double((rk & 1) != 0 ? d / 100 : d);
    }

    /** @return "TRUE"/"FALSE" (isError 0) or the error's text */
    private static String boolOrError(int isError, int value) {
        if (isError == 0) {
            return value != 0 ? "TRUE" : "FALSE";
        }
        switch (value) {
        case 0x00: return "#NULL!";
        case 0x07: return "#DIV/0!";
        case 0x0F: return "#VALUE!";
        case 0x17: return "#REF!";
        case 0x1D: return "#NAME?";
        case 0x24: return "#NUM!";
        default: return "#N/A";
        }
    }

    /** Reads <code>count</code> characters, 16-bit if bit 0 of <code>flags</code> is set, else 8-bit. */
    private String readString(int off, int count, int flags) {
        StringBuffer s = new StringBuffer(count);
        for (int i = 0; i < count; i++) {
            s.append((flags & 1) != 0 ? (char) ByteUtil.readUnsignedShort(data, off + 2 * i) : (char) (data[off + i] & 0xFF));
        }
        return s.toString();
    }

    private void checkAborted() throws AbortException {
        // Checked before each record of the globals and of every sheet, so abort takes effect
        // within one record.
        if (aborted) {
            throw new AbortException();
        }
    }
}
