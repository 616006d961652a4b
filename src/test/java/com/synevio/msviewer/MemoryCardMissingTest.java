package com.synevio.msviewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.FileOpenDialog;

/** A phone whose card root is missing: "Not Available", and the list is back at the top. */
public class MemoryCardMissingTest extends PhoneTestCase {

    @Test
    public void memoryCardGivesNotAvailable() throws Exception {
        start();
        // Set after start(), which sets it to "mmc", so the card root now names a folder the phone
        // does not have.
        System.setProperty("contents.mmc.miscellaneous", "nocard");
        select("MultiMediaCard/");
        assertEquals("Not Available", alertText().trim());
        // Read from the MIDlet rather than from current(), which may still be the Alert.
        FileOpenDialog list = MSViewerMIDlet.getMainScreen();
        assertEquals("fs/MyStuff/", list.currentDirectory);
        assertArrayEquals(new String[] {"My Stuff/", "MultiMediaCard/"}, new String[] {list.getString(0), list.getString(1)});
    }
}
