/*
 * Holds one spreadsheet cell's position, raw value, format index, fill and border codes, and turns
 * them into display text and RGB colors. getText looks up the format sections for formatIndex in
 * FormatRegistry, picks a section by the sign of a numeric value or the text rule, and hands the
 * cell to a formatter class. It passes the result through toAscii and caches it in text until
 * setValue clears it and notifies observers. load reads border codes from a RecordReader and
 * converts their palette codes to RGB at once, while the border style getters map raw codes
 * through normalizeBorder. Styling falls back to CellStyle.DEFAULT when no style is set.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Implementing CellData lets renderers read text, colors, font, alignment and borders through one
 * interface; extending ObservableModel lets setValue notify observers.
 */
public final class SheetCell extends ObservableModel implements CellData {
    public short columnIndex;
    public CellStyle style;
    public short fillColorIndex;
    /**
     * Lazily resolved from fillColorIndex on the first getFillColor call, then reused.
     */
    private PaletteColor fillColor;
    public int row;
    public int column;
    public short horizontalAlignment;
    public short verticalAlignment;
    /**
     * getText handles null, Double and String values; any other type renders as "####".
     */
    public Object value;
    /**
     * Key into FormatRegistry; starts at -1 until a format is assigned.
     */
    public int formatIndex;
    /**
     * Cached result of getText; null means not yet computed, and setValue resets it to null.
     */
    private String text;
    /**
     * getText overwrites this with the chosen format section before calling formatters that
     * receive the whole cell.
     */
    public String format;
    public short leftBorder;
    /**
     * The border color fields hold RGB ints already converted by toColor, not palette codes.
     */
    private int leftColor;
    public short rightBorder;
    private int rightColor;
    public short topBorder;
    private int topColor;
    public short bottomBorder;
    private int bottomColor;
    /**
     * Bit flags: bit 1 is tested by hasDiagonalUp, bit 2 by hasDiagonalDown; zero means no
     * diagonal.
     */
    public short diagonals;
    public short diagonalStyle;
    private int diagonalColor;
    /**
     * Cached Class object used by the static initializer so the lookup by name happens once.
     */
    public static Class cellClass;

    public SheetCell() {
        this.columnIndex = -1;
        this.style = null;
        // Default palette code for the fill; getFillColor resolves it only when first asked.
        this.fillColorIndex = 9;
        this.fillColor = null;
        this.horizontalAlignment = 0;
        this.verticalAlignment = 0;
        this.value = null;
        this.formatIndex = -1;
        this.text = null;
        this.format = null;
    }

    public final PaletteColor getFillColor() {
        if (this.fillColor == null) {
            // Resolved once; later changes to fillColorIndex do not replace an already cached
            // color.
            this.fillColor = PaletteColor.fromCode(this.fillColorIndex);
        }

        return this.fillColor;
    }

    /**
     * Any failure while resolving the fill, such as fromCode throwing on an unknown code, falls
     * back to white instead of propagating.
     */
    public final int getBackground() {
        try {
            return this.getFillColor().rgb;
        } catch (Exception e) {
            return PaletteColor.WHITE.rgb;
        }
    }

    /**
     * Replaces typographic characters one by one with plain equivalents; unmatched characters are
     * copied unchanged.
     */
    public final String toAscii(String s) {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < s.length(); ++i) {
            switch (s.charAt(i)) {
                case '\u007f':
                    sb.append("EUR");
                    break;
                case '\u0192':
                    sb.append('f');
                    break;
                // Some replacements are combining marks such as U+0302 rather than ASCII
                // characters, so the output is not limited to ASCII.
                case '\u02c6':
                    sb.append('\u0302');
                    break;
                case '\u02dc':
                    sb.append('\u0360');
                    break;
                case '\u2013':
                case '\u2014':
                    sb.append('\u0335');
                    break;
                case '\u2015':
                    sb.append('\u0336');
                    break;
                case '\u2019':
                    sb.append('\u00b4');
                    break;
                case '\u201a':
                    sb.append(',');
                    break;
                case '\u201b':
                    sb.append('\u0312');
                    break;
                case '\u201c':
                    sb.append('"');
                    break;
                case '\u201d':
                    sb.append('"');
                    break;
                case '\u201e':
                    sb.append('"');
                    break;
                case '\u2022':
                case '\u2027':
                    sb.append('\u00b7');
                    break;
                // Multi-character expansions make the result longer than the input, e.g. "a…"
                // becomes "a...".
                case '\u2026':
                    sb.append("...");
                    break;
                case '\u2030':
                    sb.append("1/1000");
                    break;
                case '\u2039':
                    sb.append('<');
                    break;
                case '\u203a':
                    sb.append('>');
                    break;
                case '\u20ac':
                    sb.append("EUR");
                    break;
                case '\u2122':
                    sb.append("TM");
                    break;
                default:
                    sb.append(s.charAt(i));
            }
        }

        return sb.toString();
    }

    /**
     * Returns the cached text if present; otherwise computes, caches and returns it, using "####"
     * for every failure path.
     */
    public final String getText() {
        try {
            if (this.text != null) {
                return this.text;
            } else if (this.value == null) {
                this.text = "";
                return "";
            } else {
                // Each entry is one format section; for numbers, index 0 serves positives, 1
                // negatives, 2 zero, and 3 text.
                String[] formats = FormatRegistry.getInstance().getFormats(this.formatIndex);
                if (formats == null) {
                    // This result is not cached, so the registry is asked again on the next call.
                    return "####";
                } else {
                    int formatCount;
                    // With no sections, CellValueFormatter formats the cell directly and any
                    // exception yields "####".
                    if ((formatCount = formats.length) == 0) {
                        try {
                            this.text = CellValueFormatter.format(this);
                            return this.text;
                        } catch (Exception e) {
                            this.text = "####";
                            return "####";
                        }
                    } else if (!(this.value instanceof Double)) {
                        if (this.value instanceof String) {
                            String result;
                            // With four or more sections, the fourth one is the text section.
                            if (formatCount > 3) {
                                this.format = formats[3];
                            } else {
                                this.format = formats[0];
                                FormatParser.parse(this.format);
                            }

                            // A section without '@', or one spelled "general", is replaced by the
                            // plain text format "@".
                            if (this.format.indexOf('@') == -1 || this.format.toLowerCase().equals("general")) {
                                this.format = "@";
                            }

                            if (this.format.indexOf('@') != -1) {
                                result = this.toAscii(TextFormatter.format(this));
                                this.text = result;
                                return result;
                            } else {
                                result = this.toAscii(CellValueFormatter.formatGeneral(this.value));
                                this.text = result;
                                return result;
                            }
                        } else {
                            // Values that are neither Double nor String cannot be formatted here.
                            return "####";
                        }
                    } else {
                        Double doubleValue;
                        // NaN and infinite values are cached as "####" before any section is
                        // chosen.
                        if ((doubleValue = (Double) this.value).isNaN() || doubleValue.isInfinite()) {
                            this.text = "####";
                            return "####";
                        }

                        double dValue;
                        FormatCondition formatCondition;
                        // Positive values use section 0; if its condition does not match, section
                        // 2 is tried when present, else section 1. Example: sections {"[cond]0",
                        // "0.0"} with value 50 and a non-matching condition gives "0.0".
                        if ((dValue = doubleValue.doubleValue()) > 0.0D) {
                            this.format = formats[0];
                            if ((formatCondition = FormatCondition.parse(this.format)) != null) {
                                // FormatCondition.INVALID marks a condition that could not be
                                // parsed, which ends formatting with "####".
                                if (formatCondition == FormatCondition.INVALID) {
                                    this.text = "####";
                                    return "####";
                                }

                                if (!formatCondition.matches(dValue)) {
                                    if (formatCount > 2) {
                                        this.format = formats[2];
                                    } else if (formatCount > 1) {
                                        this.format = formats[1];
                                    } else {
                                        this.text = "####";
                                        return "####";
                                    }
                                }
                            }
                        } else if (dValue < 0.0D) {
                            // Negative values use section 1, falling back to section 2 if section
                            // 1's condition does not match.
                            if (formatCount > 1) {
                                this.format = formats[1];
                                if ((formatCondition = FormatCondition.parse(this.format)) != null) {
                                    if (formatCondition == FormatCondition.INVALID) {
                                        this.text = "####";
                                        return "####";
                                    }

                                    if (!formatCondition.matches(dValue)) {
                                        if (formatCount > 2) {
                                            this.format = formats[2];
                                        } else {
                                            this.text = "####";
                                            return "####";
                                        }
                                    }
                                }
                            } else {
                                // With only one section, a minus sign is prefixed and the result
                                // is written back into the formats array before being used.
                                formats[0] = "-" + formats[0];
                                this.format = formats[0];
                            }
                        } else {
                            // NaN was excluded above, so a value that is neither positive nor
                            // negative is treated as zero here.
                            if (dValue != 0.0D) {
                                this.text = "####";
                                return "####";
                            }

                            // Zero uses section 2 when three or more sections exist; otherwise
                            // section 0, with section 1 as the fallback when section 0's condition
                            // fails.
                            if (formatCount > 2) {
                                this.format = formats[2];
                            } else {
                                this.format = formats[0];
                                if ((formatCondition = FormatCondition.parse(this.format)) != null) {
                                    if (formatCondition == FormatCondition.INVALID) {
                                        this.text = "####";
                                        return "####";
                                    }

                                    if (!formatCondition.matches(dValue)) {
                                        if (formatCount > 1) {
                                            this.format = formats[1];
                                        } else {
                                            this.text = "####";
                                            return "####";
                                        }
                                    }
                                }
                            }
                        }

                        // The chosen section is parsed and then normalized; the normalized string
                        // is what the kind checks below search.
                        FormatParser.parse(this.format);
                        String formatStr = FormatParser.normalize(this.format);

                        String result;
                        try {
                            // A parse error stores "####" and falls through to the final return
                            // after the try block.
                            if (FormatParser.hasError(this.format)) {
                                this.text = "####";
                            } else if (formatStr.indexOf("general") != -1) {
                                result = this.toAscii(CellValueFormatter.formatGeneral(this.value));
                                this.text = result;
                                return result;
                            } else if (formatStr.indexOf("@") != -1) {
                                result = this.toAscii(TextFormatter.format(this));
                                this.text = result;
                                return result;
                            } else {
                                String converted;
                                // Date sections go through DateFormatter, then
                                // FormatParser.adjustDate, and both results pass through toAscii.
                                if (FormatParser.isDateFormat(formatStr)) {
                                    converted = this.toAscii(DateFormatter.format(this));
                                    this.text = converted;
                                    if (converted == null) {
                                        this.text = "####";
                                        return "####";
                                    } else {
                                        this.text = this.toAscii(FormatParser.adjustDate(converted));
                                        return this.text;
                                    }
                                } else if (FormatParser.isUnsupported(formatStr)) {
                                    // Unsupported sections store "####" and reach the final return
                                    // below.
                                    this.text = "####";
                                } else if (FormatParser.isScientific(formatStr)) {
                                    result = this.toAscii(ScientificFormatter.format(this));
                                    this.text = result;
                                    return result;
                                } else if (FormatParser.isPercent(formatStr)) {
                                    // Percent formats scale the value by 100 before applying the
                                    // pattern, so 0.125 is formatted as 12.5.
                                    result = this.toAscii(DecimalFormatter.formatPattern(new Double(doubleValue.doubleValue() * 100.0D),
                                            FormatParser.parse(this.format)));
                                    this.text = result;
                                    return result;
                                } else {
                                    // Any remaining numeric section is handled by DecimalFormatter
                                    // using the cell and its chosen format.
                                    result = this.toAscii(DecimalFormatter.formatValue(this));
                                    this.text = result;
                                    return result;
                                }
                            }
                        } catch (Exception e) {
                            this.text = "####";
                            return "####";
                        }

                        return "####";
                    }
                }
            }
        } catch (Exception e) {
            return "####";
        }
    }

    /**
     * An unset style falls back to CellStyle.DEFAULT, so the font and color getters below never
     * read from a null style.
     */
    public final CellStyle getStyleRef() {
        return this.style == null ? CellStyle.DEFAULT : this.style;
    }

    public final int getForeground() {
        return this.getStyleRef().color.rgb;
    }

    public final Font getFont() {
        return this.getStyleRef().getFont();
    }

    public final int getFontStyle() {
        return this.getStyleRef().fontStyle;
    }

    public final int getRow() {
        return this.row;
    }

    public final int getColumn() {
        return this.column;
    }

    public final boolean isCentered() {
        // Alignment codes: horizontal 2 means centered and 3 right; vertical 0 means top and 2
        // bottom.
        return this.horizontalAlignment == 2;
    }

    public final boolean isRightAligned() {
        return this.horizontalAlignment == 3;
    }

    public final boolean isTopAligned() {
        return this.verticalAlignment == 0;
    }

    public final boolean isBottomAligned() {
        return this.verticalAlignment == 2;
    }

    /**
     * Clearing text forces getText to reformat the new value; observers get a CellChangeEvent for
     * this cell.
     */
    public final void setValue(Object value) {
        this.value = value;
        this.text = null;
        this.notifyChange(new CellChangeEvent(this));
    }

    /**
     * Unknown or failing palette codes convert to 0 instead of throwing.
     */
    public final int toColor(short code) {
        try {
            return PaletteColor.fromCode(code).rgb;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Reads the four border styles, then the four colors, then the diagonal flags; colors are
     * converted to RGB as they are read.
     */
    public final void load(RecordReader input) {
        this.leftBorder = input.readLeftBorder();
        this.rightBorder = input.readRightBorder();
        this.topBorder = input.readTopBorder();
        this.bottomBorder = input.readBottomBorder();
        this.setLeftColor(input.readLeftColor());
        this.setRightColor(input.readRightColor());
        this.setTopColor(input.readTopColor());
        this.setBottomColor(input.readBottomColor());
        this.diagonals = input.readDiagonals();
        // Diagonal style and color are read only when a diagonal flag is set; otherwise both keep
        // their previous values.
        if (this.hasDiagonals()) {
            this.diagonalStyle = input.readDiagonalStyle();
            this.setDiagonalColor(input.readDiagonalColor());
        }

    }

    /**
     * Folds raw border codes into the values 0, 1, 3 and 5. For example 2 and 7 become 1, 4 and 8
     * through 13 become 3, 6 becomes 5, and codes above 13 become 1.
     */
    public final short normalizeBorder(short code) {
        switch (code) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 1;
            case 3:
                return 3;
            case 4:
                return 3;
            case 5:
                return 5;
            case 6:
                return 5;
            case 7:
                return 1;
            case 8:
                return 3;
            case 9:
                return 3;
            case 10:
                return 3;
            case 11:
                return 3;
            case 12:
                return 3;
            case 13:
                return 3;
            default:
                return 1;
        }
    }

    /**
     * Each border style getter returns the normalized code, not the raw value stored by load.
     */
    public final short getLeftBorderStyle() {
        return this.normalizeBorder(this.leftBorder);
    }

    public final void setLeftColor(short code) {
        this.leftColor = this.toColor(code);
    }

    public final int getLeftBorderColor() {
        return this.leftColor;
    }

    public final short getRightBorderStyle() {
        return this.normalizeBorder(this.rightBorder);
    }

    public final void setRightColor(short code) {
        this.rightColor = this.toColor(code);
    }

    public final int getRightBorderColor() {
        return this.rightColor;
    }

    public final short getTopBorderStyle() {
        return this.normalizeBorder(this.topBorder);
    }

    public final void setTopColor(short code) {
        this.topColor = this.toColor(code);
    }

    public final int getTopBorderColor() {
        return this.topColor;
    }

    public final short getBottomBorderStyle() {
        return this.normalizeBorder(this.bottomBorder);
    }

    public final void setBottomColor(short code) {
        this.bottomColor = this.toColor(code);
    }

    public final int getBottomBorderColor() {
        return this.bottomColor;
    }

    public final boolean hasDiagonals() {
        return this.diagonals != 0;
    }

    /**
     * Down and up diagonals are independent bits, so a value of 3 reports both.
     */
    public final boolean hasDiagonalDown() {
        return (this.diagonals & 2) != 0;
    }

    public final boolean hasDiagonalUp() {
        return (this.diagonals & 1) != 0;
    }

    public final short getDiagonalStyle() {
        return this.normalizeBorder(this.diagonalStyle);
    }

    public final void setDiagonalColor(short code) {
        this.diagonalColor = this.toColor(code);
    }

    public final int getDiagonalColor() {
        return this.diagonalColor;
    }

    /**
     * Turns a ClassNotFoundException into a NoClassDefFoundError, so a missing class surfaces as
     * an Error rather than a checked exception.
     */
    public static final Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static {
        // Registers this class with Logger once, when the class is initialized, loading the Class
        // object by name only if cellClass is still null.
        Logger.register(cellClass == null ? (cellClass = loadClass("unnamed.SheetCell")) : cellClass);
    }
}
