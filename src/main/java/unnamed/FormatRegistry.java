package unnamed;

import java.util.Hashtable;

/**
 * The number formats of the workbook being read (FORMAT records), by index.
 */
public final class FormatRegistry {
    private static FormatRegistry instance = new FormatRegistry();
    private Hashtable formats = new Hashtable();

    public static final FormatRegistry getInstance() {
        return instance;
    }

    /** Starts a workbook: no FORMAT records, dates from 1900, the default palette. */
    public final void reset() {
        formats.clear();
        DateUtil.use1904 = false;
        PaletteColor.reset();
    }

    /** Adds a FORMAT record's string, split into its sections (positive;negative;zero;text). */
    public final void add(int index, String format) {
        String[] sections = new String[4];
        int count = 0;
        int start = 0;
        for (int i = 0; i <= format.length() && count < 4; i++) {
            if (i == format.length() || format.charAt(i) == ';' && StringUtils.isUnquotedAt(format, i)) {
                sections[count++] = format.substring(start, i);
                start = i + 1;
            }
        }
        String[] result = new String[count];
        System.arraycopy(sections, 0, result, 0, count);
        formats.put(new Integer(index), result);
    }

    /** @return a copy of the sections of format <code>index</code>; none for a built-in or unknown format */
    public final String[] getFormats(int index) {
        String[] sections = (String[]) formats.get(new Integer(index));
        String[] copy = new String[sections == null ? 0 : sections.length];
        if (sections != null) {
            System.arraycopy(sections, 0, copy, 0, copy.length);
        }
        return copy;
    }
}
