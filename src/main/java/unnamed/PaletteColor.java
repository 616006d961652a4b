/*
 * Maps colour index codes to RGB values. It has named shared constants for codes 8 to 63 plus an
 * automatic colour, and a Hashtable from code to constant that also aliases codes 0 to 7, 0x40 and
 * 0x41. fromCode does the lookup; for codes 8 to 63 it hands out per-workbook copies held in
 * palette, so read() can overwrite their rgb from a PALETTE record without touching the shared
 * constants. reset() discards those copies, so later lookups start again from the defaults. Copies
 * returned before a read() are the same objects that read() changes, so earlier holders see the
 * new colours too.
 */
package unnamed;

import java.util.Hashtable;

public final class PaletteColor {
    /**
     * Code 0x7FFF lies outside 8 to 63, so fromCode always returns this shared instance.
     */
    public static final PaletteColor AUTOMATIC = new PaletteColor(0x7FFF, 0);
    public static final PaletteColor BLACK = new PaletteColor(0x08, 0);
    public static final PaletteColor WHITE = new PaletteColor(0x09, 0xFFFFFF);
    public static final PaletteColor RED = new PaletteColor(0x0a, 0xFF0000);
    public static final PaletteColor BRIGHT_GREEN = new PaletteColor(0x0b, 0x00FF00);
    public static final PaletteColor BLUE = new PaletteColor(0x0c, 0x0000FF);
    public static final PaletteColor YELLOW = new PaletteColor(0x0d, 0xFFFF00);
    public static final PaletteColor PINK = new PaletteColor(0x0e, 0xFF00FF);
    public static final PaletteColor TURQUOISE = new PaletteColor(0x0f, 0x00FFFF);
    public static final PaletteColor DARK_RED = new PaletteColor(0x10, 0x800000);
    public static final PaletteColor GREEN = new PaletteColor(0x11, 0x008000);
    public static final PaletteColor DARK_BLUE = new PaletteColor(0x12, 0x000080);
    public static final PaletteColor DARK_YELLOW = new PaletteColor(0x13, 0x808000);
    public static final PaletteColor VIOLET = new PaletteColor(0x14, 0x800080);
    public static final PaletteColor DARK_TEAL = new PaletteColor(0x15, 0x008080);
    public static final PaletteColor SILVER = new PaletteColor(0x16, 0xC0C0C0);
    public static final PaletteColor GRAY = new PaletteColor(0x17, 0x808080);
    public static final PaletteColor LIGHT_BLUE = new PaletteColor(0x18, 0x9999FF);
    public static final PaletteColor DUSTY_ROSE = new PaletteColor(0x19, 0x993366);
    public static final PaletteColor LIGHT_YELLOW = new PaletteColor(0x1a, 0xFFFFCC);
    public static final PaletteColor PALE_CYAN = new PaletteColor(0x1b, 0xCCFFFF);
    public static final PaletteColor DARK_PURPLE = new PaletteColor(0x1c, 0x660066);
    public static final PaletteColor CORAL = new PaletteColor(0x1d, 0xFF8080);
    public static final PaletteColor OCEAN_BLUE = new PaletteColor(0x1e, 0x0066CC);
    public static final PaletteColor ICE_BLUE = new PaletteColor(0x1f, 0xCCCCFF);
    /**
     * Has the same RGB as DARK_BLUE but is a separate instance with its own code, so a PALETTE
     * record can change one without the other.
     */
    public static final PaletteColor NAVY_BLUE = new PaletteColor(0x20, 0x000080);
    public static final PaletteColor MAGENTA = new PaletteColor(0x21, 0xFF00FF);
    public static final PaletteColor BRIGHT_YELLOW = new PaletteColor(0x22, 0xFFFF00);
    public static final PaletteColor AQUA = new PaletteColor(0x23, 0x00FFFF);
    public static final PaletteColor PURPLE = new PaletteColor(0x24, 0x800080);
    public static final PaletteColor MAROON = new PaletteColor(0x25, 0x800000);
    public static final PaletteColor TEAL = new PaletteColor(0x26, 0x008080);
    public static final PaletteColor BRIGHT_BLUE = new PaletteColor(0x27, 0x0000FF);
    public static final PaletteColor SKY_BLUE = new PaletteColor(0x28, 0x00CCFF);
    public static final PaletteColor PALE_BLUE = new PaletteColor(0x29, 0xCCFFFF);
    public static final PaletteColor LIGHT_GREEN = new PaletteColor(0x2A, 0xCCFFCC);
    public static final PaletteColor CREAM = new PaletteColor(0x2B, 0xFFFF99);
    public static final PaletteColor LAVENDER = new PaletteColor(0x2C, 0x99CCFF);
    public static final PaletteColor ROSE = new PaletteColor(0x2D, 0xFF99CC);
    public static final PaletteColor LIGHT_LAVENDER = new PaletteColor(0x2E, 0xCC99FF);
    public static final PaletteColor PEACH = new PaletteColor(0x2F, 0xFFCC99);
    public static final PaletteColor SLATE = new PaletteColor(0x30, 0x3366FF);
    public static final PaletteColor COLOR_49 = new PaletteColor(0x31, 0x33CCCC);
    public static final PaletteColor LIME = new PaletteColor(0x32, 0x99CC00);
    public static final PaletteColor GOLD = new PaletteColor(0x33, 0xFFCC00);
    public static final PaletteColor LIGHT_ORANGE = new PaletteColor(0x34, 0xFF9900);
    public static final PaletteColor DARK_ORANGE = new PaletteColor(0x35, 0xFF6600);
    public static final PaletteColor DARK_GRAY = new PaletteColor(0x36, 0x666699);
    public static final PaletteColor MEDIUM_GRAY = new PaletteColor(0x37, 0x969696);
    public static final PaletteColor DEEP_NAVY = new PaletteColor(0x38, 0x003366);
    public static final PaletteColor SEA_GREEN = new PaletteColor(0x39, 0x339966);
    public static final PaletteColor DARK_GREEN = new PaletteColor(0x3a, 0x003300);
    public static final PaletteColor OLIVE = new PaletteColor(0x3b, 0x333300);
    public static final PaletteColor BROWN = new PaletteColor(0x3c, 0x993300);
    public static final PaletteColor PLUM = new PaletteColor(0x3d, 0x993366);
    public static final PaletteColor INDIGO = new PaletteColor(0x3e, 0x333399);
    public static final PaletteColor DIM_GRAY = new PaletteColor(0x3f, 0x333333);

    /**
     * Stored as a short; the constructor narrows its int argument, and every code used here fits.
     */
    private short code = -1;
    /**
     * Public and mutable: read() writes it on the palette copies.
     */
    public int rgb = -1;

    /**
     * The capacity is only a starting size; more than 56 entries are put in and the table grows.
     */
    private static Hashtable colorsByCode = new Hashtable(56);

    static {
        // Every code from 8 to 63 is put below, so fromCode never returns null for those codes and
        // read() can rely on that.
        colorsByCode.put(new Integer(AUTOMATIC.code), AUTOMATIC);
        colorsByCode.put(new Integer(BLACK.code), BLACK);
        // Code 0 aliases BLACK; being below 8, it resolves to the shared constant, which read()
        // never changes.
        colorsByCode.put(new Integer(0), BLACK);
        colorsByCode.put(new Integer(BROWN.code), BROWN);
        colorsByCode.put(new Integer(OLIVE.code), OLIVE);
        colorsByCode.put(new Integer(DARK_GREEN.code), DARK_GREEN);
        colorsByCode.put(new Integer(DEEP_NAVY.code), DEEP_NAVY);
        colorsByCode.put(new Integer(DARK_BLUE.code), DARK_BLUE);
        colorsByCode.put(new Integer(NAVY_BLUE.code), NAVY_BLUE);
        colorsByCode.put(new Integer(INDIGO.code), INDIGO);
        colorsByCode.put(new Integer(DIM_GRAY.code), DIM_GRAY);

        colorsByCode.put(new Integer(DARK_ORANGE.code), DARK_ORANGE);
        colorsByCode.put(new Integer(DARK_YELLOW.code), DARK_YELLOW);
        colorsByCode.put(new Integer(GREEN.code), GREEN);
        colorsByCode.put(new Integer(DARK_TEAL.code), DARK_TEAL);
        colorsByCode.put(new Integer(TEAL.code), TEAL);
        colorsByCode.put(new Integer(BLUE.code), BLUE);
        colorsByCode.put(new Integer(BRIGHT_BLUE.code), BRIGHT_BLUE);
        colorsByCode.put(new Integer(DARK_GRAY.code), DARK_GRAY);
        colorsByCode.put(new Integer(GRAY.code), GRAY);
        colorsByCode.put(new Integer(RED.code), RED);

        colorsByCode.put(new Integer(LIGHT_ORANGE.code), LIGHT_ORANGE);
        colorsByCode.put(new Integer(LIME.code), LIME);
        colorsByCode.put(new Integer(SEA_GREEN.code), SEA_GREEN);
        colorsByCode.put(new Integer(COLOR_49.code), COLOR_49);
        colorsByCode.put(new Integer(SLATE.code), SLATE);
        colorsByCode.put(new Integer(VIOLET.code), VIOLET);
        colorsByCode.put(new Integer(PURPLE.code), PURPLE);
        colorsByCode.put(new Integer(MEDIUM_GRAY.code), MEDIUM_GRAY);
        colorsByCode.put(new Integer(PINK.code), PINK);
        colorsByCode.put(new Integer(MAGENTA.code), MAGENTA);
        colorsByCode.put(new Integer(GOLD.code), GOLD);
        colorsByCode.put(new Integer(YELLOW.code), YELLOW);
        colorsByCode.put(new Integer(BRIGHT_YELLOW.code), BRIGHT_YELLOW);
        colorsByCode.put(new Integer(BRIGHT_GREEN.code), BRIGHT_GREEN);
        colorsByCode.put(new Integer(TURQUOISE.code), TURQUOISE);
        colorsByCode.put(new Integer(AQUA.code), AQUA);
        colorsByCode.put(new Integer(DARK_RED.code), DARK_RED);
        colorsByCode.put(new Integer(MAROON.code), MAROON);
        colorsByCode.put(new Integer(SKY_BLUE.code), SKY_BLUE);
        colorsByCode.put(new Integer(PLUM.code), PLUM);

        colorsByCode.put(new Integer(SILVER.code), SILVER);
        colorsByCode.put(new Integer(ROSE.code), ROSE);
        colorsByCode.put(new Integer(CREAM.code), CREAM);
        colorsByCode.put(new Integer(LIGHT_GREEN.code), LIGHT_GREEN);
        colorsByCode.put(new Integer(PALE_BLUE.code), PALE_BLUE);
        colorsByCode.put(new Integer(PALE_CYAN.code), PALE_CYAN);

        colorsByCode.put(new Integer(LAVENDER.code), LAVENDER);
        colorsByCode.put(new Integer(LIGHT_LAVENDER.code), LIGHT_LAVENDER);
        colorsByCode.put(new Integer(WHITE.code), WHITE);
        colorsByCode.put(new Integer(LIGHT_BLUE.code), LIGHT_BLUE);
        colorsByCode.put(new Integer(LIGHT_YELLOW.code), LIGHT_YELLOW);
        colorsByCode.put(new Integer(DUSTY_ROSE.code), DUSTY_ROSE);
        colorsByCode.put(new Integer(DARK_PURPLE.code), DARK_PURPLE);
        colorsByCode.put(new Integer(CORAL.code), CORAL);
        colorsByCode.put(new Integer(OCEAN_BLUE.code), OCEAN_BLUE);
        colorsByCode.put(new Integer(ICE_BLUE.code), ICE_BLUE);
        colorsByCode.put(new Integer(PEACH.code), PEACH);
        // the fixed colours 0..7, the system foreground 0x40 and background 0x41
        colorsByCode.put(new Integer(1), WHITE);
        colorsByCode.put(new Integer(2), RED);
        colorsByCode.put(new Integer(3), BRIGHT_GREEN);
        colorsByCode.put(new Integer(4), BLUE);
        colorsByCode.put(new Integer(5), YELLOW);
        colorsByCode.put(new Integer(6), PINK);
        colorsByCode.put(new Integer(7), TURQUOISE);
        // 0x40 and 0x41 lie above 63, so they too resolve to shared constants that a PALETTE
        // record does not affect.
        colorsByCode.put(new Integer(0x40), BLACK);
        colorsByCode.put(new Integer(0x41), WHITE);
    }

    /** The workbook's colours 8..63: copies of the defaults that a PALETTE record may change. */
    private static PaletteColor[] palette = new PaletteColor[64];

    /**
     * Private, so the only instances are the constants and the copies that fromCode makes.
     */
    private PaletteColor(int code, int rgb) {
        this.code = (short)code;
        this.rgb = rgb;
    }

    /**
     * For codes 8 to 63 it returns the copy in palette, creating it from the default RGB on first
     * use. fromCode(10) first yields a new copy holding 0xFF0000, and afterwards the same copy
     * with whatever read() set. Unknown codes, including negative ones, return null; other known
     * codes return the shared constant.
     */
    public static final PaletteColor fromCode(short code) {
        PaletteColor color = (PaletteColor)colorsByCode.get(new Integer(code));
        if (color != null && code >= 8 && code < 64) {
            if (palette[code] == null) {
                palette[code] = new PaletteColor(code, color.rgb);
            }
            return palette[code];
        }
        return color;
    }

    /** Starts a workbook with the default colours. */
    public static final void reset() {
        // Copies handed out earlier keep their values; only later lookups get fresh copies.
        palette = new PaletteColor[64];
    }

    /** Reads a PALETTE record (body at <code>off</code>): the colours from index 8 on, as R, G, B, 0. */
    public static final void read(byte[] data, int off) {
        // The count is the first unsigned 16-bit value; at most 56 entries are applied and any
        // beyond that are ignored.
        int count = ByteUtil.readUnsignedShort(data, off);
        for (int i = 0; i < count && i < 56; i++) {
            // Entries start after the count and take 4 bytes each, so entry 0 is at off+2 and
            // entry 1 at off+6; the fourth byte is skipped.
            int at = off + 2 + 4 * i;
            // Bytes 0x12, 0x34 and 0x56 give rgb 0x123456; the & 0xFF masks undo Java's signed
            // bytes.
            fromCode((short) (8 + i)).rgb = ((data[at] & 0xFF) << 16) | ((data[at + 1] & 0xFF) << 8) | (data[at + 2] & 0xFF);
        }
    }
}
