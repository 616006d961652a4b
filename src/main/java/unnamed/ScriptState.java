/*
 * Holds one paragraph's properties as public fields that the sprm interpreter sets; copy gives a
 * second state that can be changed apart from the first.
 */
package unnamed;

/**
 * The paragraph properties (PAP) that ScriptInterpreter's sprms set: istd, jc,
 * dxaLeft, line spacing, in table, table row end, borders, tabs.
 */
public final class ScriptState {
    public int istd, lvl, ilfo, dxaLeft;
    public byte jc, ilvl, noLineNumbers, inTable, rowEnd, tableDepth, innerRowEnd;
    public Buffer lineSpacing;
    public ArrayRef borderTop, borderLeft, borderBottom, borderRight, borderBetween, borderBar;
    public byte[] anld;
    public int[] tabPositions = new int[0];
    public byte[] tabDescriptors = new byte[0];

    /**
     * Copies field by field: the numbers are independent, but lineSpacing, the six borders, anld
     * and both tab arrays are shared, so change such a field by replacing it, not by writing into
     * it, or both states change.
     */
    public Object copy() throws StateException {
        ScriptState s = new ScriptState();
        s.istd = istd;
        s.lvl = lvl;
        s.ilfo = ilfo;
        s.dxaLeft = dxaLeft;
        s.jc = jc;
        s.ilvl = ilvl;
        s.noLineNumbers = noLineNumbers;
        s.inTable = inTable;
        s.rowEnd = rowEnd;
        s.tableDepth = tableDepth;
        s.innerRowEnd = innerRowEnd;
        s.lineSpacing = lineSpacing;
        s.borderTop = borderTop;
        s.borderLeft = borderLeft;
        s.borderBottom = borderBottom;
        s.borderRight = borderRight;
        s.borderBetween = borderBetween;
        s.borderBar = borderBar;
        s.anld = anld;
        s.tabPositions = tabPositions;
        s.tabDescriptors = tabDescriptors;
        return s;
    }
}
