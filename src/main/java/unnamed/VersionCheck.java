/*
 * Tells whether a BIFF version number equals 0x0600, meaning BIFF8.
 */
package unnamed;

/**
 * BIFF version tests.
 */
public final class VersionCheck {

    public static final boolean isBiff8(int version) {
        return version == 0x0600;
    }
}
