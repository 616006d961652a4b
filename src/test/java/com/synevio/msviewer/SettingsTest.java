/*
 * Checks that a setting stored through MSViewerMIDlet survives Exit: once the MIDlet is destroyed,
 * a new SettingsStore loaded on the event thread gives back the saved number as the string "1250".
 */
package com.synevio.msviewer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.FileOpenDialog;
import unnamed.SettingsStore;

/** Exit saves the settings in the record store; a new start reads them again. */
public class SettingsTest extends PhoneTestCase {

    @Test
    public void exitSavesTheSettingsForTheNextStart() throws Exception {
        start();
        waitForCurrent(FileOpenDialog.class);
        onEventThread(() -> MSViewerMIDlet.storeSetting("autoscroll.interval", 1250));
        command("Exit");
        waitUntil("the MIDlet destroyed", () -> MSViewerMIDlet.getInstance() == null);
        // A one-element array lets the event-thread lambda hand the loaded store back to the test
        // thread.
        final SettingsStore[] next = new SettingsStore[1];
        onEventThread(() -> {
            next[0] = new SettingsStore();
            next[0].load();
        });
        assertEquals("1250", next[0].get("autoscroll.interval"));
    }
}
