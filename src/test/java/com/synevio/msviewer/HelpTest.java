/*
 * Opens help from the file list and walks through it. It checks the topic list in its fixed order,
 * then the "Word viewer" topic as a form with more than one item, then goes Back twice to the
 * list. No JAD lines are given, so the English labels apply.
 */
package com.synevio.msviewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import org.junit.Test;

import unnamed.FileOpenDialog;
import unnamed.HelpDisplay;

/** Help from the file list: topics, a topic's paragraphs, Back, Back. */
public class HelpTest extends PhoneTestCase {

    @Test
    public void helpShowsTopicsAndParagraphs() throws Exception {
        start();
        waitForCurrent(FileOpenDialog.class);
        command("Help");
        waitForCurrent(HelpDisplay.class);
        assertArrayEquals(new String[] {"File list", "Word viewer", "Sheet viewer", "Document Info"}, items());
        select("Word viewer");
        // Form.class matches any form, so the topic screen is identified by the title check below.
        Form topic = waitForCurrent(Form.class);
        assertTrue(topic.getTitle().equals("Word viewer") && topic.size() > 1);
        command("Back");
        waitForCurrent(HelpDisplay.class);
        command("Back");
        waitForCurrent(FileOpenDialog.class);
    }
}
