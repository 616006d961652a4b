package unnamed;

/**
 * The viewers' log categories.
 */
public final class DebugFlags {
    /**
     * General logging uses DEBUG. Key-event logging uses TRACE.
     */
    public static final LogFlags general = LogFlags.DEBUG;
    public static final LogFlags keyEvents = LogFlags.TRACE;
}
