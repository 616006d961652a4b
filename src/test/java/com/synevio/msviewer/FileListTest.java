/*
 * Checks the file list on the emulated phone. It covers the two stores at the top, a folder's
 * entries and their icons, Back through the folders, the memory card's folder, and the About
 * screen. It also checks that browsing releases file connections. All tests share one started
 * MIDlet, so each begins with toTop: it presses Back until the list's current directory is
 * "fs/MyStuff/" and "My Stuff/" is the first item. openFileConnections counts MicroEmulator's open
 * file connections by reflection, before and after browsing.
 */
package com.synevio.msviewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.microedition.ImplFactory;

import unnamed.AboutScreen;
import unnamed.FileOpenDialog;

/** The file list: the stores, a folder's folders and documents, Back, About. */
public class FileListTest extends PhoneTestCase {

    @BeforeClass
    public static void startPhone() throws Exception {
        start();
    }

    static void toTop() throws Exception {
        FileOpenDialog list = waitForCurrent(FileOpenDialog.class);
        // The loop re-reads currentDirectory of the one FileOpenDialog fetched above, so it relies
        // on Back changing that screen rather than showing a new one.
        while (!"fs/MyStuff/".equals(list.currentDirectory)) {
            command("Back");
        }
        // Waits because the items may be refreshed after currentDirectory has changed.
        waitUntil("the top of the list", () -> indexOf("My Stuff/") == 0);
    }

    @Test
    public void folderShowsItsFoldersAndDocumentsWithIcons() throws Exception {
        toTop();
        select("My Stuff/");
        waitUntil("My Stuff's files", () -> indexOf("sample.doc") >= 0);
        String[] names = items();
        // Sorting makes the check ignore the order in which the folder lists its entries; only the
        // set of names counts.
        Arrays.sort(names);
        assertArrayEquals(new String[] {"Letters/", "broken.doc", "noinfo.xls", "sample.doc", "sample.xls", "tables.doc"},
                names);
        List list = (List) current();
        for (int i = 0; i < list.size(); i++) {
            // The item's text is the failure message, so a missing icon names its entry.
            assertNotNull(list.getString(i), list.getImage(i));
        }
        select("Letters/");
        waitUntil("the sub-folder", () -> Arrays.equals(items(), new String[] {"letter.doc"}));
        command("Back");
        waitUntil("My Stuff again", () -> indexOf("sample.doc") >= 0);
        command("Back");
        // At the top the list holds exactly the two stores, in this order.
        waitUntil("the top", () -> Arrays.equals(items(), new String[] {"My Stuff/", "MultiMediaCard/"}));
    }

    /** The file connections the MIDlet holds open (MicroEmulator's FileSystem keeps them until closed). */
    static int openFileConnections() throws Exception {
        Object fileSystem = ImplFactory.getCGFImplementation("file:///");
        // The private field is looked up by name, so it must match MicroEmulator's field; any
        // other name throws NoSuchFieldException.
        java.lang.reflect.Field open = fileSystem.getClass().getDeclaredField("openConnection");
        open.setAccessible(true);
        return ((java.util.List<?>) open.get(fileSystem)).size();
    }

    @Test
    public void browsingLeavesNoFileConnectionOpen() throws Exception {
        toTop();
        // The count is taken at the top, so connections already open before browsing don't count;
        // returning to the top must leave it unchanged.
        int before = openFileConnections();
        select("My Stuff/");
        select("Letters/");
        waitUntil("the sub-folder", () -> indexOf("letter.doc") >= 0);
        toTop();
        assertEquals(before, openFileConnections());
    }

    @Test
    public void memoryCardFolderIsListed() throws Exception {
        toTop();
        // "MultiMediaCard/" is the mmc folder under the phone's file roots; its "Documents/"
        // folder holds one letter.
        select("MultiMediaCard/");
        select("Documents/");
        waitUntil("the card's document", () -> Arrays.equals(items(), new String[] {"letter.doc"}));
    }

    @Test
    public void aboutShowsTitleVersionAddressAndIcon() throws Exception {
        toTop();
        command("About");
        Form about = waitForCurrent(AboutScreen.class);
        StringBuffer text = new StringBuffer();
        boolean icon = false;
        // The texts of all StringItems are joined, so the checks below don't depend on which item
        // holds which line. icon becomes true if any item is an ImageItem.
        for (int i = 0; i < about.size(); i++) {
            if (about.get(i) instanceof StringItem) {
                text.append(((StringItem) about.get(i)).getText());
            }
            icon |= about.get(i) instanceof ImageItem;
        }
        assertTrue(icon);
        assertTrue(text.toString(), text.toString().indexOf("DocViewer") >= 0
                && text.toString().indexOf("Version: 1.0") >= 0
                && text.toString().indexOf("contact@viewer.example") >= 0);
        // Going Back to the list leaves the screen that the next test's toTop expects.
        command("Back");
        waitForCurrent(FileOpenDialog.class);
    }
}
