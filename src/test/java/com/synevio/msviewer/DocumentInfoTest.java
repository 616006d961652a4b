/*
 * Checks the "Document Info" command of the file list on the emulated phone. startPhone starts the
 * MIDlet once for the class and opens My Stuff, so every test begins in that folder. documentInfo
 * highlights an entry without opening it and fires the command. shownInfo then reads the info form
 * into "label: text" lines and presses Back, so the next call finds the list again. Expected file
 * sizes are read from the sample files on disk under MY_STUFF, so they follow those files.
 */
package com.synevio.msviewer;

import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.DocumentView2;
import unnamed.FileOpenDialog;

/** "Document Info" on the selected entry of the file list. */
public class DocumentInfoTest extends PhoneTestCase {

    @BeforeClass
    public static void startPhone() throws Exception {
        start();
        // Later tests look for entries of My Stuff by name, so the list must be in this folder;
        // shownInfo's Back keeps it there.
        select("My Stuff/");
    }

    /** Selects the entry without opening it, and fires "Document Info". */
    static void documentInfo(final String entry) throws Exception {
        // Waits for both the list type and the entry, because the folder's listing may still be
        // filling in when the list is already shown.
        waitUntil("the file list with " + entry, () -> current() instanceof FileOpenDialog && indexOf(entry) >= 0);
        final List list = (List) current();
        // Unlike PhoneTestCase.select, this only moves the selection and fires no SELECT_COMMAND,
        // so the document is not opened.
        onEventThread(() -> list.setSelectedIndex(indexOf(entry), true));
        command("Document Info");
    }

    /** The info screen's lines as "label: text", then Back to the file list. */
    static String shownInfo(String entry) throws Exception {
        documentInfo(entry);
        Form form = waitForCurrent(DocumentView2.class);
        StringBuffer lines = new StringBuffer();
        for (int i = 0; i < form.size(); i++) {
            // The cast assumes every item on the info form is a StringItem; any other item type
            // throws ClassCastException.
            StringItem item = (StringItem) form.get(i);
            // A null label is appended by StringBuffer as "null", which is how the no-info case
            // yields "null: No Document Info".
            lines.append(item.getLabel()).append(": ").append(item.getText()).append('\n');
        }
        // Pressing Back and waiting for the list leaves the same screen that documentInfo waits
        // for on the next call.
        command("Back");
        waitForCurrent(FileOpenDialog.class);
        return lines.toString();
    }

    @Test
    public void showsTheSummaryPropertiesOfADocAndAnXls() throws Exception {
        assertEquals("Title: DocViewer sample\n"
                + "Subject: Word 97 test document\n"
                + "Author: Synevio Tester\n"
                + "Keywords: docviewer, sample, word\n"
                + "Comments: Made from phone/samples-src/sample.fodt\n"
                + "Last Saved By: Synevio Tester\n"
                + "Revision Number: 0\n"
                + "Creation Date: 14.05.2008\n"
                + "File size: " + new File(MY_STUFF, "sample.doc").length() + "\n", shownInfo("sample.doc"));
        assertEquals("Title: Sales figures\n"
                + "Subject: Excel 97 test workbook\n"
                + "Author: Synevio Tester\n"
                + "Keywords: docviewer, sample, excel\n"
                + "Comments: Made from phone/samples-src/sample.fods\n"
                + "Last Saved By: Synevio Tester\n"
                + "Revision Number: 0\n"
                + "Creation Date: 15.05.2008\n"
                + "File size: " + new File(MY_STUFF, "sample.xls").length() + "\n", shownInfo("sample.xls"));
    }

    @Test
    public void saysNoDocumentInfoForAFileWithoutSummaryProperties() throws Exception {
        assertEquals("null: No Document Info\n"
                + "File size: " + new File(MY_STUFF, "noinfo.xls").length() + "\n", shownInfo("noinfo.xls"));
    }

    @Test
    public void saysNotAvailableForAFolder() throws Exception {
        // A folder gets an Alert instead of the info form; the wait that follows checks that the
        // alert leads back to the file list.
        documentInfo("Letters/");
        assertEquals("Not Available", alertText());
        waitForCurrent(FileOpenDialog.class);
    }
}
