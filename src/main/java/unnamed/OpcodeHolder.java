package unnamed;

/**
 * Holds a record opcode.
 */
public final class OpcodeHolder {
    public int opcode;

    public OpcodeHolder(int opcode) {
        this.opcode = opcode;
    }
}
