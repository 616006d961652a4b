package com.synevio.msviewer;

import static org.junit.Assert.assertEquals;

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
        waitUntil("the two stores", () -> items().length >= 2);
        assertEquals("My Stuff/", items()[0]);
        assertEquals("MultiMediaCard/", items()[1]);
    }
}
