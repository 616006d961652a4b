package unnamed;

/** A paragraph: its text (with its mark: '\r', or '\u0007' at a cell's end) and its properties. */
public final class Paragraph {
    public String text;
    public ScriptState properties;

    public Paragraph(String text, ScriptState properties) {
        this.text = text;
        this.properties = properties;
    }
}
