package unnamed;

/**
 * Writes a workbook stream of the given BIFF version.
 */
public final class BiffWriter {
    public String path;
    public int biffVersion;
    /**
     * The constructor does not set this, so it stays null until assigned.
     */
    public WriterRoot root;

    public BiffWriter(String path, int biffVersion) {
        this.path = path;
        this.biffVersion = biffVersion;
    }

    /** BIFF8 streams are written as sheets. */
    public final boolean isBiff8() {
        // Whether a version counts as BIFF8 is left entirely to VersionCheck.
        return VersionCheck.isBiff8(biffVersion);
    }
}
