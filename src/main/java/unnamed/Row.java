package unnamed;

import javax.microedition.lcdui.Font;

/**
 * A row of a sheet.
 */
public interface Row {
    Cell getCell(int column);

    /** The row's height in pixels for the given font. */
    int getHeight(Font font);
}
