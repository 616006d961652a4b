package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Measures the rows of a sheet.
 */
public interface TextMetrics2 {
    /** @return the height in pixels of row <code>row</code> for the given font. */
    int measure(int row, Font font);
}
