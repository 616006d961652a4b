package unnamed;

/** A drop-cap specifier (DCS). */
public final class ShortValue {
    public short value;

    public ShortValue(short value) {
        this.value = value;
    }
}
