/*
 * Starts the phone with the JAD line "language: de". It checks that the first store, the command
 * labels, the help title and the help topics come out in German.
 */
package com.synevio.msviewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import unnamed.HelpDisplay;

/** The JAD's language: de picks the German bundle, and the German help. */
public class LanguageTest extends PhoneTestCase {

    @Test
    public void germanLabelsAndHelp() throws Exception {
        start("language: de");
        // The German name of the first store is waited for at index 0, which shows the German
        // labels are in use.
        waitUntil("the list", () -> indexOf("Media Pool/") == 0);
        java.util.List labels = Arrays.asList(commandLabels());
        // The label list is the failure message, so it shows which labels appeared instead.
        assertTrue(labels.toString(), labels.contains("Beenden") && labels.contains("Hilfe") && labels.contains("Über"));
        command("Hilfe");
        HelpDisplay help = waitForCurrent(HelpDisplay.class);
        assertEquals("Hilfe", help.getTitle());
        assertArrayEquals(new String[] {"Dateiliste", "Word-Anzeige", "Tabellen-Anzeige", "Dokument-Info"}, items());
    }
}
