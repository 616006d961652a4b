/*
 * Starts the phone once with the splash turned on and checks that it settles on the top-level file
 * list, with the two stores in order and Exit offered but not Back.
 */
package com.synevio.msviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.FileOpenDialog;

/** The MIDlet, started as MicroEmulator starts it (splash included), reaches the file list. */
public class StartupTest extends PhoneTestCase {

    @BeforeClass
    public static void startPhone() throws Exception {
        start("displaySplash: true");
    }

    @Test
    public void reachesTheFileList() throws Exception {
        waitForCurrent(FileOpenDialog.class);
        // The entries are polled until at least two exist, rather than read once when the list
        // first becomes current.
        waitUntil("the two stores", () -> items().length >= 2);
        assertEquals("My Stuff/", items()[0]);
        assertEquals("MultiMediaCard/", items()[1]);
        // Exit is offered on the top-level list, and Back is not.
        assertTrue(Arrays.asList(commandLabels()).contains("Exit"));
        assertFalse(Arrays.asList(commandLabels()).contains("Back"));
    }
}
