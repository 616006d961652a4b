/*
 * Exposes a grid's name, index, row and column counts, load state, rows and cells, and
 * font-dependent column widths and row heights.
 */
package unnamed;

import javax.microedition.lcdui.Font;

public interface TextMetrics {
    String getName();

    int getLastRow();

    int getColumnWidth( int column, Font font );

    int getDefaultRowHeight( Font font );

    int getDefaultColumnWidth( Font font );

    Cell getCell( int row, int column );

    int getIndex();

    int getColumnCount();

    int getRowCount();

    boolean isLoaded();

    Row getRow( int row );
}
