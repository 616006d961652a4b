package com.synevio.msviewer;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.FileOpenDialog;
import unnamed.SplashCanvas;

/** displaySplash: true shows the splash; key -7 skips it to the file list. */
public class SplashTest extends PhoneTestCase {

    @Test
    public void keyMinus7SkipsTheSplash() throws Exception {
        // startApp runs the splash itself (3 images x 2 s), so start the phone on its own thread.
        new Thread(() -> {
            try {
                start("displaySplash: true");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
        waitUntil("the splash", () -> midlet() != null && current() instanceof SplashCanvas);
        long shown = System.currentTimeMillis();
        key(-7);
        waitForCurrent(FileOpenDialog.class);
        // The splash is 3 images of 2 s each, 6 s in all, so getting to the list in under 4 s
        // shows that -7 cut it short.
        assertTrue(System.currentTimeMillis() - shown < 4000);
    }
}
