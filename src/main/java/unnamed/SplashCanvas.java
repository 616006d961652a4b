/*
 * Full-screen canvas that shows a sequence of images, each centered for delayMillis, and then
 * switches the display to nextDisplayable. The constructor loads every path into images, leaving a
 * null slot when loading fails. run makes the canvas current, steps imageIndex through the array,
 * and repaints and waits on the canvas monitor between images. keyPressed shares that monitor: it
 * sets stopRequested and calls notifyAll to cut the current wait short and end the loop. paint is
 * synchronized on the same monitor and draws nothing once finished is set.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class  SplashCanvas  extends  Canvas  implements  Runnable  {       

    private MIDlet midlet;

    private boolean stopRequested = false;

    private Displayable nextDisplayable;

    private Image[] images = null;

    private int delayMillis;

    private boolean finished = false;

    private int imageIndex;

    private int backgroundColor = 0;

    public SplashCanvas(MIDlet midlet, String[] imagePath,
          int displayMillis, Displayable displayable) {
        setFullScreenMode(true);
        delayMillis = displayMillis;
        this.midlet = midlet;
        nextDisplayable = displayable;
        images = new Image[imagePath.length];
        for (int idx = 0; idx < imagePath.length; idx++) {
             System.out.println("Image name = " + imagePath[idx]);
             try {
                  System.out.println("Loading image # " + idx + ": "
                                         + imagePath[idx] + " ...");
                  images[idx] = Image.createImage(imagePath[idx]);
                  System.out.println("Image # " + idx + " loaded..");
             }
             catch (final Exception e) {
                   System.out.println("Caught an exception of type <" + e
                      .getClass().getName() + "> with message = " + e
                      .getMessage());
                  e.printStackTrace();
             }
       }
    }

    public final synchronized void paint(Graphics g) {
        if (!finished) {
           g.setColor(backgroundColor);
           g.fillRect(0, 0, getWidth(), getHeight());
           if (images[imageIndex] != null) {
               // TOP with HCENTER anchors the image's top middle at half the width; y is half the
               // leftover height, e.g. a 100-pixel image on a 208-pixel screen starts at y 54.
               g.drawImage(images[imageIndex], getWidth() / 2,
                    (getHeight() - images[imageIndex].getHeight()) / 2, Graphics.TOP | Graphics.HCENTER);
           }
           // small triangle in the bottom right corner
           int bottomX = getWidth() - 12;
           int bottomY = getHeight() - 2;
           int topX = getWidth() - 6;
           int topY = getHeight() - 8;
           // The three lines join (w-12,h-2), (w-6,h-8) and (w-18,h-8); on a 176 by 208 screen
           // these are (164,206), (170,200) and (158,200).
           g.drawLine(bottomX, bottomY, topX, topY);
           topX = getWidth() - 18;
           g.drawLine(bottomX, bottomY, topX, topY);
           bottomX = getWidth() - 6;
           bottomY = getHeight() - 8;
           g.drawLine(bottomX, bottomY, topX, topY);
       }
    }

         public final void run() {
             Display.getDisplay(midlet).setCurrent(this);
             for (int i = 0; (i < images.length) && (!stopRequested); i++) {
                  imageIndex = i;
                  System.out.println("Repainting image = " + imageIndex);
                  repaint();
                  synchronized (this) {
                               try {
                                    // wait must hold the monitor; it returns after delayMillis or
                                    // as soon as keyPressed calls notifyAll, and a delayMillis of
                                    // 0 waits until notified.
                                    wait(delayMillis);
                               }
                               catch (final InterruptedException e) {
                                          break;
                               }
                  }
             }
             // Set even after an early stop or interruption, so paint stops drawing before the
             // display switches; a null nextDisplayable leaves the canvas shown.
             finished = true;
             if (nextDisplayable != null) {
                Display.getDisplay(midlet).setCurrent(nextDisplayable);
             }
         }

     public final void keyPressed(final int keyCode) {
          if (keyCode == -7) {
             synchronized (this) {
                          stopRequested = true;
                          notifyAll();
             }
          }
     }

}
