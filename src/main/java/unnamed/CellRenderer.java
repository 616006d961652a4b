package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Lays a table paragraph into its cell: the cell's text so far goes to onText, and once more to onTextEnd
 * when the paragraph ends the cell. Paragraphs of a table inside the table go to enterNested/exitNested.
 */
public abstract class CellRenderer {
    public StringBuffer cellText = new StringBuffer();

    public void render(DocumentModel document, Paragraph paragraph) throws Exception {
        CharacterProperties attrs = null;
        Font font = Font.getDefaultFont();
        String text = paragraph.text;
        int end = text.length() - 1;
        if (paragraph.properties.tableDepth > 1) {
            enterNested(attrs, cellText, font, 0, 0, 0);
            onText(attrs, cellText, font, 0, 0, 0);
            exitNested(attrs, cellText, font, 0, 0, 0);
            return;
        }
        if (cellText.length() > 0) {
            cellText.append('\n');
        }
        cellText.append(end < 0 ? text : text.substring(0, end));
        onText(attrs, cellText, font, 0, 0, 0);
        if (end >= 0 && text.charAt(end) == '\u0007') {
            onTextEnd(attrs, cellText, font, 0, 0, 0, 0);
            cellText.setLength(0);
        }
    }

    public abstract void onText(CharacterProperties attrs, StringBuffer buf, Font font, int x, int y, int width);

    public abstract void onSubText(CharacterProperties attrs, StringBuffer buf, Font font, int x, int y, int width);

    public abstract void onTextEnd(CharacterProperties attrs, StringBuffer buf, Font font, int x, int y, int width,
                                   int subIndex);

    public abstract void enterNested(CharacterProperties attrs, StringBuffer buf, Font font, int x, int y, int width);

    public abstract void exitNested(CharacterProperties attrs, StringBuffer buf, Font font, int x, int y, int width);
}
