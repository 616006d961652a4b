package unnamed;

import java.util.Vector;

/**
 * The application's log: messages go to System.out when their category is enabled.
 * The categories come from the "log.flags" setting ("trace", "debug"; "info" and errors are always on).
 */
public final class Logger {
    /** Classes that registered for tracing. */
    public static Vector registered = new Vector();

    public boolean trace;
    public boolean debug;

    public Logger(String flags) {
        trace = flags != null && flags.indexOf("trace") >= 0;
        debug = trace || (flags != null && flags.indexOf("debug") >= 0);
    }

    public static void register(Class c) {
        if (c != null && !registered.contains(c.getName())) {
            registered.addElement(c.getName());
        }
    }

    public static void track(Class c) {
        register(c);
    }

    public boolean isEnabled(LogFlags flag) {
        return flag == LogFlags.TRACE ? trace : debug;
    }

    public void log(String message) {
        if (debug) {
            System.out.println(message);
        }
    }

    public void info(String message) {
        System.out.println("INFO " + message);
    }

    public void debug(String message) {
        if (debug) {
            System.out.println("DEBUG " + message);
        }
    }

    public void trace(String message) {
        if (trace) {
            System.out.println("TRACE " + message);
        }
    }

    public void error(String message, Throwable t) {
        System.out.println("ERROR " + message + (t != null ? " " + t : ""));
    }

    public void exception(String message, Throwable t) {
        error(message, t);
        if (t != null && debug) {
            t.printStackTrace();
        }
    }
}
