package unnamed;

import java.io.IOException;
import java.util.Stack;
import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * A Word 97-2003 document (.doc): the main text read from its Word stream through the piece table,
 * laid out into lines that fit the viewer's screen and font.
 * Positions in the text are counted over the lines' lengths (markers, links, find).
 */
public final class DocumentView extends DocumentSource {
    public LineContext viewer;

    /** The laid-out lines (LayoutLine), filled by <code>layout</code>. */
    public Vector lines = new Vector();
    /** The characters in <code>lines</code> so far. */
    public int textLength;
    /** HYPERLINK fields: the Range of their result text and their address. */
    public Vector linkRanges = new Vector();
    public Vector linkUrls = new Vector();
    /** Open fields: a StringBuffer while in the field code, a Range while in its result. */
    public Stack fields = new Stack();
    public int codeDepth;
    public String title;

    /** The streams of the compound file; dataStream may be null. */
    public byte[] wordDocument;
    public byte[] tableStream;
    public byte[] dataStream;
    /** The FIB's FibRgLw: offsets[3] is ccpText. */
    public IndexTable counts;
    public int ccpText;
    public int fcMin;
    /** The text pieces (TextBuffer, in CP order); piece i holds CPs pieceCps[i] to pieceCps[i + 1]. */
    public Vector pieces = new Vector();
    public int[] pieceCps;
    /** The text of the whole document: the character at CP i is text.charAt(i). */
    public String text;
    /** Tables and pictures: the paragraph and character runs. */
    public DocumentModel model;

    public volatile boolean aborted;
    public int[] markers = new int[3];

    public DocumentView(String path) {
        super(path);
    }

    /**
     * Reads the document and lays it out. Throws AbortException when loading is aborted.
     */
    public void open(LoadListener listener) throws Exception {
        aborted = false;
        LastError.message = "";
        InputDocument file;
        try {
            file = openCompoundFile();
        } catch (IOException ex) {
            LastError.message = "" + ex.getMessage();
            throw ex;
        }
        wordDocument = file.getStream("WordDocument");
        int flags = wordDocument == null ? 0 : ByteUtil.readUnsignedShort(wordDocument, 0x0A);
        if (wordDocument == null || ByteUtil.readUnsignedShort(wordDocument, 2) < 0xC1 || (flags & 0x0100) != 0) {
            LastError.message = DocumentViewer.unknownFormatMessage;
            throw new IOException(LastError.message);
        }
        tableStream = file.getStream((flags & 0x0200) != 0 ? "1Table" : "0Table");
        dataStream = file.getStream("Data");
        fcMin = ByteUtil.readInt(wordDocument, 0x18);
        counts = new IndexTable(wordDocument, 0x3E);
        ccpText = counts.offsets[3];
        readPieces(ByteUtil.readInt(wordDocument, 0x1A2), listener);
        model = new DocumentModel(this);

        title = getFileName();
        try {
            String s = new SummaryInfo(new InputDocument(file.file, Document.SUMMARY_STREAM)).getTitle();
            if (s != null && s.trim().length() > 0) {
                title = s;
            }
        } catch (Throwable ex) {
        }

        layout(listener);
    }

    /** Reads the piece table (Clx) at fcClx in the table stream, and the pieces' text. */
    private void readPieces(int pos, LoadListener listener) throws Exception {
        while (tableStream[pos] == 1) {
            pos += 3 + ByteUtil.readUnsignedShort(tableStream, pos + 1);
        }
        int n = (ByteUtil.readInt(tableStream, pos + 1) - 4) / 12;
        pos += 5;
        pieceCps = new int[n + 1];
        for (int i = 0; i <= n; i++) {
            pieceCps[i] = ByteUtil.readInt(tableStream, pos + 4 * i);
        }
        StringBuffer all = new StringBuffer();
        for (int i = 0; i < n; i++) {
            checkAbort(listener);
            int fc = ByteUtil.readInt(tableStream, pos + 4 * (n + 1) + 8 * i + 2);
            boolean wide = (fc & 0x40000000) == 0;
            int start = wide ? fc : (fc & ~0x40000000) / 2;
            byte[] bytes = new byte[(pieceCps[i + 1] - pieceCps[i]) * (wide ? 2 : 1)];
            System.arraycopy(wordDocument, start, bytes, 0, bytes.length);
            TextBuffer piece = new TextBuffer(start, start + bytes.length, bytes, new DocumentOptions(wide));
            pieces.addElement(piece);
            all.append(piece.getText());
        }
        text = all.toString();
    }

    /** @return the offset in the WordDocument stream of the character at cp. */
    public int getFc(int cp) {
        int i = 0;
        while (i + 1 < pieces.size() && pieceCps[i + 1] <= cp) {
            i++;
        }
        TextBuffer piece = (TextBuffer) pieces.elementAt(i);
        return piece.startPos + (cp - pieceCps[i]) * (piece.wide ? 2 : 1);
    }

    /**
     * Lays the main text out into lines with the viewer's font, paragraph by paragraph.
     */
    public void layout(LoadListener listener) throws AbortException {
        lines = new Vector();
        textLength = 0;
        linkRanges = new Vector();
        linkUrls = new Vector();
        fields = new Stack();
        codeDepth = 0;
        Font font = viewer.font;
        model.pictureCount = 0;

        for (int cp = 0; cp < ccpText;) {
            checkAbort(listener);
            int end = cp;
            while (end < ccpText && "\r\u0007\u000C".indexOf(text.charAt(end)) < 0) {
                end++;
            }
            end = Math.min(end + 1, ccpText);
            // The paragraph is the text from cp to end, its mark included.
            if (model.addTableParagraph(cp, end)) { // a table's paragraphs make its line
                cp = end;
                continue;
            }
            addParagraph(cp, end, font);
            cp = end;
        }
    }

    /** Lays out the text of the paragraph from cp to end: fields, line breaks and wrapping. */
    public void addParagraph(int cp, int end, Font font) {
        StringBuffer buf = new StringBuffer();
        Vector pictures = new Vector();
        for (int i = cp; i < end; i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\u0013':
                    fields.push(new StringBuffer());
                    codeDepth++;
                    break;
                case '\u0014':
                    if (!fields.empty() && fields.peek() instanceof StringBuffer) {
                        String code = fields.pop().toString().trim();
                        codeDepth--;
                        Range result = new Range(textLength + buf.length(), textLength + buf.length());
                        fields.push(result);
                        if (code.startsWith("HYPERLINK")) {
                            linkRanges.addElement(result);
                            linkUrls.addElement(getAddress(code.substring(9).trim()));
                        }
                    }
                    break;
                case '\u0015':
                    if (!fields.empty()) {
                        Object field = fields.pop();
                        if (field instanceof StringBuffer) {
                            codeDepth--;
                        } else {
                            ((Range) field).end = textLength + buf.length();
                        }
                    }
                    break;
                case '\u000B':
                    addLines(buf.toString(), font);
                    buf.setLength(0);
                    break;
                default:
                    if (codeDepth > 0) {
                        if (fields.peek() instanceof StringBuffer) {
                            ((StringBuffer) fields.peek()).append(c);
                        }
                    } else if (c == '\t') {
                        buf.append(' ');
                    } else if (c == '\u001E') {
                        buf.append('-');
                    } else if (c >= ' ') {
                        buf.append(c);
                    } else if (c == '\u0001') {
                        pictures.addElement(new Integer(i));
                    }
            }
        }
        addLines(buf.toString(), font);
        for (int k = 0; k < pictures.size(); k++) { // a picture's line after its paragraph
            model.addPicture(((Integer) pictures.elementAt(k)).intValue());
        }
    }

    /** @return the address in a HYPERLINK field's arguments: the first quoted one, else the first word. */
    private static String getAddress(String args) {
        int q = args.indexOf('"');
        if (q >= 0) {
            int e = args.indexOf('"', q + 1);
            return args.substring(q + 1, e < 0 ? args.length() : e);
        }
        int e = args.indexOf(' ');
        return e < 0 ? args : args.substring(0, e);
    }

    /** Wraps s into lines as wide as the viewer's text, breaking after spaces where it can. */
    public void addLines(String s, Font font) {
        int width = viewer.getTextWidth();
        int n = s.length();
        int start = 0;
        do {
            int end = start;
            int w = 0;
            int brk = -1;
            while (end < n) {
                char c = s.charAt(end);
                w += font.charWidth(c);
                if (c == ' ') {
                    brk = end + 1;
                } else if (w > width && end > start) {
                    break;
                }
                end++;
            }
            if (end < n && brk > start) {
                end = brk;
            }
            addLine(new TextLine(s.substring(start, end), font, lines.size()));
            start = end;
        } while (start < n);
    }

    /** Adds a line (text, or a table or picture shown as one line) at the end. */
    public void addLine(LayoutLine line) {
        lines.addElement(line);
        textLength += line.length();
        viewer.onLineChanged(line);
    }

    private void checkAbort(LoadListener listener) throws AbortException {
        if (aborted || (listener != null && listener.isCancelled())) {
            throw new AbortException("aborted");
        }
    }

    public void abortLoading() {
        aborted = true;
    }

    public String getTitle() {
        return title;
    }

    public int getLineCount() {
        return lines.size();
    }

    public LayoutLine getLine(int i) {
        return (LayoutLine) lines.elementAt(i);
    }

    /** @return the offset of p in the text of the lines. */
    public int getOffset(TextPosition p) {
        int off = 0;
        for (int i = 0; i < p.line && i < lines.size(); i++) {
            off += getLine(i).length();
        }
        return off + Math.max(0, p.column);
    }

    /** @return the (column, line) of an offset in the text of the lines. */
    public TextPosition getPosition(int off) {
        int start = 0;
        int n = lines.size();
        for (int i = 0; i < n; i++) {
            int len = getLine(i).length();
            if (off < start + len || (len == 0 && off == start) || i == n - 1) {
                return new TextPosition(off - start, i);
            }
            start += len;
        }
        return new TextPosition();
    }

    /**
     * @return the position of the first s at or after from (else from the start), or (-1,-1) when there is none.
     */
    public TextPosition find(String s, TextPosition from, boolean ignoreCase) {
        StringBuffer all = new StringBuffer(textLength);
        for (int i = 0; i < lines.size(); i++) {
            LayoutLine line = getLine(i);
            if (line instanceof TextLine) {
                all.append(((TextLine) line).text);
            } else {
                for (int k = line.length(); k > 0; k--) {
                    all.append('\u0002');
                }
            }
        }
        String t = all.toString();
        if (ignoreCase) {
            t = t.toLowerCase();
            s = s.toLowerCase();
        }
        int at = s.length() == 0 ? -1 : t.indexOf(s, getOffset(from));
        if (at < 0 && s.length() > 0) {
            at = t.indexOf(s);
        }
        return at < 0 ? new TextPosition(-1, -1) : getPosition(at);
    }

    /** @return the address of the link at p, or null. */
    public String getUrlAt(TextPosition p) {
        int off = getOffset(p);
        for (int i = 0; i < linkRanges.size(); i++) {
            Range r = (Range) linkRanges.elementAt(i);
            if (r.start <= off && off < r.end) {
                return (String) linkUrls.elementAt(i);
            }
        }
        return null;
    }

    public void resetMarkers() {
        markers = new int[3];
    }

    public void setMarker(int i, TextPosition p) {
        markers[i] = getOffset(p);
    }

    public TextPosition getMarker(int i) {
        return getPosition(markers[i]);
    }

    /** Lays the text out again for the viewer's new font. */
    public void relayout() throws AbortException {
        layout(null);
    }
}
