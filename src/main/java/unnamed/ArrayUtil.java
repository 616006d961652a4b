package unnamed;

public final class ArrayUtil {
    public final static Line[] toLineArray(Object[] out) {
        Line[] val = new Line[out.length];

        for (int i = 0; i < out.length; i++) {
            val[i] = (Line) out[i];
        }

        return val;
    }

    public final static SheetRecord[] toTokenArray(Object[] out) {
        SheetRecord[] val = new SheetRecord[out.length];

        for (int i = 0; i < out.length; i++) {
            val[i] = (SheetRecord) out[i];
        }

        return val;
    }

    public final static RecordSource[] toStyleArray(Object[] out) {
        RecordSource[] val = new RecordSource[out.length];

        for (int i = 0; i < out.length; i++) {
            val[i] = (RecordSource) out[i];
        }

        return val;
    }

    public final static TextBuffer[] toTextBufferArray(Object[] out) {
        TextBuffer[] val = new TextBuffer[out.length];

        for (int i = 0; i < out.length; i++) {
            val[i] = (TextBuffer) out[i];
        }

        return val;
    }
}
