package unnamed;

/**
 * How a piece of Word text is stored (the piece descriptor): 16-bit or 8-bit characters.
 */
public final class DocumentOptions {
    public boolean wideChars;

    public DocumentOptions(boolean wideChars) {
        this.wideChars = wideChars;
    }

    public boolean equals(Object o) {
        return o instanceof DocumentOptions && ((DocumentOptions) o).wideChars == wideChars;
    }
}
