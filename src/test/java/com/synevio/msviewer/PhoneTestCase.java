package com.synevio.msviewer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.Headless;

import unnamed.DocumentViewer;
import unnamed.FileOpenDialog;

/**
 * Base class of the tests: runs DocViewer in MicroEmulator 2.0.4 in this JVM, started as
 * {@code org.microemu.app.Headless} starts it (no window, {@code --rms memory}), with
 * {@code --appclassloader system} so the test sees the MIDlet's own classes and statics, the JSR-75
 * FileSystem with the phone's stores under {@code phone/} ("My Stuff/" is {@code fs/MyStuff/},
 * "MultiMediaCard/" is {@code mmc/}), and the phone's system properties.
 * Surefire runs each test class in a fresh JVM: start the MIDlet once per class.
 * <pre>
 * public class OpenSampleTest extends PhoneTestCase {
 *     &#64;BeforeClass public static void startPhone() throws Exception { start(); } // or start("language: de")
 *     &#64;Test public void opensSample() throws Exception {
 *         select("My Stuff/");                       // List item, by its text (waits for it)
 *         select("sample.doc");
 *         Canvas c = waitForCurrent(Canvas.class);    // the viewer
 *         gameKey(Canvas.DOWN);                       // or key(Canvas.KEY_NUM5)
 *         command("Back");                            // a Command of the current screen, by label
 *         waitUntil("file list", () -&gt; current() instanceof unnamed.FileOpenDialog);
 *     }
 * }
 * </pre>
 * Commands, selections and keys run on MicroEmulator's event thread, as a phone's would; background jobs run on
 * their own threads, so check their results with {@link #waitUntil}/{@link #waitForCurrent}. Headless draws
 * nothing by itself: {@link #paint()} paints the current screen into an image. Don't fire "Exit": it ends the JVM.
 */
public abstract class PhoneTestCase {

    /** The phone folder: user.home of MicroEmulator, its file roots are in .microemulator/filesystem. */
    public static final File PHONE = new File("phone").getAbsoluteFile();
    /** The folder that is "My Stuff" on the phone. */
    public static final File MY_STUFF = new File(PHONE, ".microemulator/filesystem/fs/MyStuff");
    /**
     * In milliseconds; public and not final so a slow test can raise it.
     */
    public static long timeout = 20000;

    /** A condition {@link #waitUntil} polls. */
    public interface Condition {
        /**
         * An exception thrown here ends waitUntil at once instead of being retried.
         */
        boolean holds() throws Exception;
    }

    /** Starts DocViewer; each argument is a JAD line, e.g. "language: de" (displaySplash is false unless given). */
    public static void start(String... jadLines) throws Exception {
        startMidlet("com.synevio.msviewer.MSViewerMIDlet", jadLines);
    }

    public static void startMidlet(String midletClass, String... jadLines) throws Exception {
        // MicroEmulator finds its file roots under user.home, so this must be set before Headless
        // starts.
        System.setProperty("user.home", PHONE.getPath());
        // Set on every start, which also undoes any change a test made to these properties.
        System.setProperty("contents.efs.miscellaneous", "fs/MyStuff");
        System.setProperty("contents.mmc.miscellaneous", "mmc");
        StringBuffer jad = new StringBuffer("MIDlet-1: DocViewer, /DocViewer32x32.png, " + midletClass
                + "\nMIDlet-Name: DocViewer\nMIDlet-Vendor: Synevio\nMIDlet-Version: 1.0.0\n"
                + "MicroEdition-Profile: MIDP-2.0\nMicroEdition-Configuration: CLDC-1.1\n");
        // displaySplash: false is added unless some line starts with "displaySplash".
        boolean splash = false;
        for (int i = 0; i < jadLines.length; i++) {
            jad.append(jadLines[i]).append('\n');
            splash |= jadLines[i].startsWith("displaySplash");
        }
        if (!splash) {
            jad.append("displaySplash: false\n");
        }
        // Deleted when the JVM ends; Headless reads it while starting.
        File file = File.createTempFile("DocViewer", ".jad");
        file.deleteOnExit();
        FileOutputStream out = new FileOutputStream(file);
        // UTF-8 keeps non-ASCII JAD values intact.
        out.write(jad.toString().getBytes("UTF-8"));
        out.close();
        // The "system" class loader lets tests cast screens to the MIDlet's classes and read its
        // statics; FileSystem supplies the JSR-75 file connections.
        Headless.main(new String[] {"--appclassloader", "system", "--impl", "org.microemu.cldc.file.FileSystem",
                "--propertiesjad", file.getPath(), midletClass});
        // The first screen may not be up when Headless.main returns, so wait for both the MIDlet
        // and a screen.
        waitUntil("the MIDlet's first screen", () -> MIDletBridge.getCurrentMIDlet() != null && current() != null);
    }

    public static MIDlet midlet() {
        return MIDletBridge.getCurrentMIDlet();
    }

    public static Display display() {
        return Display.getDisplay(midlet());
    }

    static DisplayAccess access() {
        return MIDletBridge.getMIDletAccess(midlet()).getDisplayAccess();
    }

    /** The current Displayable (an Alert while one is shown). */
    public static Displayable current() {
        return display().getCurrent();
    }

    /** Polls the condition until it holds; fails after {@link #timeout} ms. */
    public static void waitUntil(String what, Condition condition) throws Exception {
        // The deadline is fixed once; polls run every 20 ms, and the condition gets one more check
        // after the deadline before the failure.
        long end = System.currentTimeMillis() + timeout;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; current screen: " + describe(current()));
            }
            Thread.sleep(20);
        }
    }

    /** Waits until the current Displayable is of the given type, and returns it. */
    @SuppressWarnings("unchecked")
    public static <T> T waitForCurrent(final Class<T> type) throws Exception {
        waitUntil("a " + type.getName(), () -> type.isInstance(current()));
        // current() is read again after the wait, and the cast is unchecked, so a screen change in
        // between shows up as a ClassCastException at the caller.
        return (T) current();
    }

    /** Runs the task on MicroEmulator's event thread and waits until it is done. */
    public static void onEventThread(final Runnable task) throws Exception {
        // Arrays so the lambda can write them; done is written and read under the same lock.
        final Throwable[] failure = new Throwable[1];
        final boolean[] done = new boolean[1];
        // callSerially queues the task behind the events already queued, so it runs after them.
        display().callSerially(() -> {
            try {
                task.run();
            } catch (Throwable t) {
                failure[0] = t;
            } finally {
                synchronized (done) {
                    done[0] = true;
                }
            }
        });
        // A task that runs longer than timeout fails the test here.
        waitUntil("the event thread", () -> {
            synchronized (done) {
                return done[0];
            }
        });
        // failure[0] is written before done is set under the lock, so it is visible once done has
        // been seen.
        if (failure[0] != null) {
            throw new AssertionError("event thread: " + failure[0], failure[0]);
        }
    }

    /** Lets the event thread handle what is queued. */
    public static void idle() throws Exception {
        // An empty task: once it has run, everything queued before it has run too.
        onEventThread(() -> { });
    }

    /** The Commands of a Displayable (MicroEmulator keeps them in a package-private list). */
    public static Command[] commands(Displayable d) throws Exception {
        // Depends on MicroEmulator's Displayable having this declared method; a renamed method
        // fails here.
        Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        Vector v = (Vector) m.invoke(d);
        Command[] result = new Command[v.size()];
        // Copied, so later changes to the screen's commands do not alter the returned array.
        v.copyInto(result);
        return result;
    }

    /** The labels of the current screen's Commands. */
    public static String[] commandLabels() throws Exception {
        Command[] c = commands(current());
        String[] labels = new String[c.length];
        for (int i = 0; i < c.length; i++) {
            labels[i] = c[i].getLabel();
        }
        return labels;
    }

    /** Fires the current screen's Command with this label through its CommandListener, on the event thread. */
    public static void command(final String label) throws Exception {
        // The screen is read once, so the command goes to the screen shown at the call, even if
        // another one replaces it meanwhile.
        final Displayable d = current();
        Command[] c = commands(d);
        for (int i = 0; i < c.length; i++) {
            // The first command with an equal label wins; the match is case-sensitive.
            if (label.equals(c[i].getLabel())) {
                fire(c[i], d);
                return;
            }
        }
        throw new AssertionError("no command \"" + label + "\" on " + describe(d));
    }

    /** Hands the Command to the Displayable's CommandListener on the event thread. */
    public static void fire(final Command c, final Displayable d) throws Exception {
        Method m = Displayable.class.getDeclaredMethod("getCommandListener");
        m.setAccessible(true);
        final CommandListener listener = (CommandListener) m.invoke(d);
        if (listener == null) {
            throw new AssertionError("no CommandListener on " + describe(d));
        }
        // An exception thrown by the listener comes back from onEventThread as an AssertionError.
        onEventThread(() -> listener.commandAction(c, d));
    }

    /** The texts of the current List's items. */
    public static String[] items() {
        // Throws ClassCastException unless a List is shown; call it after a wait for one.
        List list = (List) current();
        String[] result = new String[list.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = list.getString(i);
        }
        return result;
    }

    /** Waits for a List holding an item with this text, selects it and fires List.SELECT_COMMAND, as a phone's select key does. */
    public static void select(final String text) throws Exception {
        waitUntil("a List with \"" + text + "\"", () -> indexOf(text) >= 0);
        select(indexOf(text));
    }

    /** Selects the item at this index of the current List and fires List.SELECT_COMMAND. */
    public static void select(final int index) throws Exception {
        final List list = (List) current();
        onEventThread(() -> list.setSelectedIndex(index, true));
        fire(List.SELECT_COMMAND, list);
    }

    static int indexOf(String text) {
        // Returns -1 instead of throwing so waitUntil can poll while an Alert or a Canvas is
        // shown.
        if (!(current() instanceof List)) {
            return -1;
        }
        String[] items = items();
        for (int i = 0; i < items.length; i++) {
            if (text.equals(items[i])) {
                return i;
            }
        }
        return -1;
    }

    /** Presses and releases a key (a Canvas key code such as Canvas.KEY_NUM5, or the device's code for a game action). */
    public static void key(int keyCode) throws Exception {
        // Press and release go straight to the display; idle() then waits until the event thread
        // has handled what is queued.
        access().keyPressed(keyCode);
        access().keyReleased(keyCode);
        idle();
    }

    /** Presses the key of a game action (Canvas.UP, DOWN, LEFT, RIGHT, FIRE) on the current Canvas. */
    public static void gameKey(int action) throws Exception {
        // getKeyCode maps the game action to this device's key code.
        key(((Canvas) current()).getKeyCode(action));
    }

    /** Waits for an Alert and returns its text. */
    public static String alertText() throws Exception {
        return waitForCurrent(Alert.class).getString();
    }

    /** Paints the current screen into an image of its size, on the event thread (Headless paints nothing itself). */
    public static Image paint() throws Exception {
        final Displayable d = current();
        // The image has the screen's size; Headless draws nothing, so this is the only picture of
        // the screen.
        final Image image = Image.createImage(d.getWidth(), d.getHeight());
        onEventThread(() -> access().paint(image.getGraphics()));
        return image;
    }

    /** The addresses the MIDlet handed to platformRequest, once catchPlatformRequests() ran. */
    public static final Vector<String> requests = new Vector<String>();

    /** Keeps the addresses handed to platformRequest in <code>requests</code> instead of passing them to the host. */
    public static void catchPlatformRequests() {
        // Puts a proxy in MIDletBridge; every call except platformRequest goes on to the real
        // emulator.
        final MicroEmulator emulator = MIDletBridge.getMicroEmulator();
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(MicroEmulator.class.getClassLoader(),
                new Class[] {MicroEmulator.class}, (proxy, method, args) -> {
                    // Matched by name only, so every overload of platformRequest is caught.
                    if (method.getName().equals("platformRequest")) {
                        requests.add((String) args[0]);
                        // FALSE tells the MIDlet it need not exit for the request to be handled.
                        return Boolean.FALSE;
                    }
                    return method.invoke(emulator, args);
                }));
    }

    /** Opens a file of My Stuff from the file list, closing the open document first. */
    public static void openInMyStuff(String name) throws Exception {
        // Works from any viewer or list: an open document is closed first.
        waitUntil("a viewer or the list", () -> current() instanceof DocumentViewer || current() instanceof List);
        if (current() instanceof DocumentViewer) {
            command("Close document");
        }
        waitForCurrent(FileOpenDialog.class);
        // From the top list, My Stuff is entered first; inside My Stuff, the file is selected
        // directly.
        if (indexOf("My Stuff/") >= 0) {
            select("My Stuff/");
        }
        select(name);
    }

    static String describe(Displayable d) {
        // Accepts null because it goes into failure messages that are built when no screen is
        // shown.
        return d == null ? "none" : d.getClass().getName() + " \"" + d.getTitle() + "\"";
    }
}
