package unnamed;

/**
 * One level of a list-format override: its type and its bytes.
 */
public final class ElementRecord {
    public int type;
    public byte[] data;

    public int getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }
}
