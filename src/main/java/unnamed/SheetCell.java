package unnamed;

import javax.microedition.lcdui.Font;

public final class SheetCell extends ObservableModel implements CellData {
    public short formatIndex;
    public CellStyle style;
    public short fontIndex;
    private PaletteColor fontInfo;
    public int offsetX;
    public int offsetY;
    public short category;
    public short mode;
    public Object value;
    public int styleIndex;
    private String text;
    public String format;
    public short leftBorder;
    private int leftColor;
    public short rightBorder;
    private int rightColor;
    public short topBorder;
    private int topColor;
    public short bottomBorder;
    private int bottomColor;
    public short flags;
    public short extraFlags;
    private int extraColor;
    public static Class cellClass;

    public SheetCell() {
        this.formatIndex = -1;
        this.style = null;
        this.fontIndex = (short) 9;
        this.fontInfo = null;
        this.category = (short) 0;
        this.mode = (short) 0;
        this.value = null;
        this.styleIndex = -1;
        this.text = null;
        this.format = null;
    }

    public final PaletteColor getFontInfo() {
        if (this.fontInfo == null) {
            this.fontInfo = PaletteColor.fromCode(this.fontIndex);
        }

        return this.fontInfo;
    }

    public final int getBackground() {
        try {
            return this.getFontInfo().rgb;
        } catch (Exception e) {
            return 16777215;
        }
    }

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

    public final String getText() {
        try {
            if (this.text != null) {
                return this.text;
            } else if (this.value == null) {
                this.text = "";
                return "";
            } else {
                FormatRegistry registry;
                String[] formats = (registry = FormatRegistry.getInstance()).getFormats(this.styleIndex);
                if (formats == null) {
                    return "####";
                } else {
                    int formatCount;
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
                            if (formatCount > 3) {
                                this.format = formats[3];
                            } else {
                                this.format = formats[0];
                                FormatParser.parse(this.format);
                            }

                            if (this.format.indexOf(64) == -1 || this.format.toLowerCase().equals("general")) {
                                this.format = "@";
                            }

                            if (this.format.indexOf(64) != -1) {
                                result = this.toAscii(TextFormatter.format(this));
                                this.text = result;
                                return result;
                            } else {
                                result = this.toAscii(CellValueFormatter.formatGeneral(this.value));
                                this.text = result;
                                return result;
                            }
                        } else {
                            return "####";
                        }
                    } else {
                        Double doubleValue;
                        if ((doubleValue = (Double) this.value).isNaN() || doubleValue.isInfinite()) {
                            this.text = "####";
                            return "####";
                        }

                        double dValue;
                        FormatCondition formatCondition;
                        if ((dValue = doubleValue.doubleValue()) > 0.0D) {
                            this.format = formats[0];
                            if ((formatCondition = FormatCondition.parse(this.format)) != null) {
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
                                formats[0] = "-" + formats[0];
                                this.format = formats[0];
                            }
                        } else {
                            if (dValue != 0.0D) {
                                this.text = "####";
                                return "####";
                            }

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

                        FormatParser.parse(this.format);
                        String formatStr = FormatParser.normalize(this.format);

                        String result;
                        try {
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
                                    this.text = "####";
                                } else if (FormatParser.isScientific(formatStr)) {
                                    result = this.toAscii(ScientificFormatter.format(this));
                                    this.text = result;
                                    return result;
                                } else if (FormatParser.isPercent(formatStr)) {
                                    result = this.toAscii(DecimalFormatter.formatPattern(new Double(doubleValue.doubleValue() * 100.0D),
                                            FormatParser.parse(this.format)));
                                    this.text = result;
                                    return result;
                                } else {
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

    public final CellStyle getStyleRef() {
        return this.style == null ? CellStyle.DEFAULT : this.style;
    }

    public final int getForeground() {
        CellStyle style;
        return (style = this.getStyleRef()).color.rgb;
    }

    public final Font getFont() {
        CellStyle style = this.getStyleRef();
        return style.getFont();
    }

    public final int getFontStyle() {
        return this.getStyleRef().fontStyle;
    }

    public final int getRow() {
        return this.offsetX;
    }

    public final int getColumn() {
        return this.offsetY;
    }

    public final boolean isCentered() {
        return this.category == 2;
    }

    public final boolean isRightAligned() {
        return this.category == 3;
    }

    public final boolean isTopAligned() {
        return this.mode == 0;
    }

    public final boolean isBottomAligned() {
        return this.mode == 2;
    }

    public final void setValue(Object value) {
        this.value = value;
        this.text = null;
        this.notifyChange(new CellChangeEvent(this));
    }

    public final int toColor(short code) {
        try {
            return PaletteColor.fromCode(code).rgb;
        } catch (Exception e) {
            return 0;
        }
    }

    public final void load(RecordReader input) {
        this.leftBorder = input.readLeftBorder();
        this.rightBorder = input.readRightBorder();
        this.topBorder = input.readTopBorder();
        this.bottomBorder = input.readBottomBorder();
        this.setLeftColor(input.readLeftColor());
        this.setRightColor(input.readRightColor());
        this.setTopColor(input.readTopColor());
        this.setBottomColor(input.readBottomColor());
        this.flags = input.readFlags();
        if (this.hasExtra()) {
            this.extraFlags = input.readExtraFlags();
            this.setExtraColor(input.readExtraColor());
        }

    }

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

    public final short getLeftBorderWidth() {
        return this.normalizeBorder(this.leftBorder);
    }

    public final void setLeftColor(short code) {
        this.leftColor = this.toColor(code);
    }

    public final int getLeftBorderColor() {
        return this.leftColor;
    }

    public final short getRightBorderWidth() {
        return this.normalizeBorder(this.rightBorder);
    }

    public final void setRightColor(short code) {
        this.rightColor = this.toColor(code);
    }

    public final int getRightBorderColor() {
        return this.rightColor;
    }

    public final short getTopBorderWidth() {
        return this.normalizeBorder(this.topBorder);
    }

    public final void setTopColor(short code) {
        this.topColor = this.toColor(code);
    }

    public final int getTopBorderColor() {
        return this.topColor;
    }

    public final short getBottomBorderWidth() {
        return this.normalizeBorder(this.bottomBorder);
    }

    public final void setBottomColor(short code) {
        this.bottomColor = this.toColor(code);
    }

    public final int getBottomBorderColor() {
        return this.bottomColor;
    }

    public final boolean hasExtra() {
        return this.flags != 0;
    }

    public final boolean hasDiagonalDown() {
        return (this.flags & 2) != 0;
    }

    public final boolean hasDiagonalUp() {
        return (this.flags & 1) != 0;
    }

    public final short getDiagonalWidth() {
        return this.normalizeBorder(this.extraFlags);
    }

    public final void setExtraColor(short code) {
        this.extraColor = this.toColor(code);
    }

    public final int getDiagonalColor() {
        return this.extraColor;
    }

    public static final Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static {
        Logger.register(cellClass == null ? (cellClass = loadClass("unnamed.SheetCell")) : cellClass);
    }
}
