package unnamed;

import javax.microedition.lcdui.Font;

/**
 * A FONT record: the size, style and colour of the text of the cells that use it.
 */
public final class CellStyle {
    /** Excel's default: 10 pt, plain, automatic (black). */
    public static final CellStyle DEFAULT = new CellStyle(200, Font.STYLE_PLAIN, PaletteColor.AUTOMATIC);
    /** Height in twips (1/20 pt). */
    public int height;
    /** <code>Font.STYLE_*</code> bits. */
    public int fontStyle;
    public PaletteColor color;

    public CellStyle(int height, int fontStyle, PaletteColor color) {
        this.height = height;
        this.fontStyle = fontStyle;
        this.color = color;
    }

    /** @return the style of the FONT record whose body starts at <code>off</code> */
    public static final CellStyle read(byte[] data, int off) {
        int style = (ByteUtil.readUnsignedShort(data, off + 2) & 2) != 0 ? Font.STYLE_ITALIC : Font.STYLE_PLAIN;
        if (ByteUtil.readUnsignedShort(data, off + 6) >= 700) {
            style |= Font.STYLE_BOLD;
        }
        if (data[off + 10] != 0) {
            style |= Font.STYLE_UNDERLINED;
        }
        PaletteColor color = PaletteColor.fromCode(ByteUtil.readShort(data, off + 4));
        return new CellStyle(ByteUtil.readUnsignedShort(data, off), style, color == null ? PaletteColor.AUTOMATIC : color);
    }

    public final Font getFont() {
        return Font.getFont(Font.FACE_SYSTEM, fontStyle,
                height >= 280 ? Font.SIZE_LARGE : height < 200 ? Font.SIZE_SMALL : Font.SIZE_MEDIUM);
    }
}
