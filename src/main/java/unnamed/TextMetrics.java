package unnamed;

import javax.microedition.lcdui.Font;

public interface TextMetrics {
    String getName();

    int getHeight();

    int charWidth( int chars, Font font );

    int stringWidth( Font font );

    int lineHeight( Font font );

    Cell getCell( int x, int y );

    int getBaseline();

    int getAscent();

    int getDescent();

    boolean isFocusable();

    Row getItem( int i );
}
