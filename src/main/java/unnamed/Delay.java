/*
 * Holds a paragraph's shading as one raw 16-bit value.
 */
package unnamed;

/** Paragraph shading (SHD). */
public final class Delay {
    public short value;

    public Delay(short value) {
        this.value = value;
    }
}
