package com.synevio.msviewer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.FileOpenDialog;

/** A help file that is not there: the alert, then the screen help was opened from. */
public class HelpMissingTest extends PhoneTestCase {

    @Test
    public void missingHelpFileGivesTheAlert() throws Exception {
        // The help-file line names a resource that is not there, so Help gives an Alert whose text
        // is just "Alert".
        start("help-file: /help/missing.xml");
        waitForCurrent(FileOpenDialog.class);
        command("Help");
        assertEquals("Alert", alertText());
        waitForCurrent(FileOpenDialog.class);
    }
}
