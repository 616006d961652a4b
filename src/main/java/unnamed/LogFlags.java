/*
 * The private constructor allows only TRACE and DEBUG, so flags are compared with ==.
 */
package unnamed;

/**
 * Log categories (typesafe constants).
 */
public final class LogFlags {
    public static final LogFlags TRACE = new LogFlags("trace");
    public static final LogFlags DEBUG = new LogFlags("debug");

    public final String name;

    private LogFlags(String name) {
        this.name = name;
    }
}
