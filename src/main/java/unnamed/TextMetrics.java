package unnamed;

import javax.microedition.lcdui.Font;

public interface TextMetrics {
    String getName();

    int getHeight();

    /** テキストの幅 */
    int getWidth();

    int charWidth( int chars, Font font );

    int stringWidth( Font font );

    int lineHeight( Font font );

    Cell getCell( int x, int y );

    int getBaseline();

    int getAscent();

    boolean isFocusable();

    Row getItem( int i );
}
