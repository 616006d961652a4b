package unnamed;

import com.synevio.msviewer.MSViewerMIDlet;

import java.io.IOException;
import java.io.InputStream;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Displayable;

public final  class HelpParser extends Thread {
	
	public HelpTopic root = null;
	
	public Displayable parentDisplay = AppInitializer.getParentDisplay();
	
	public HelpParser () {
		System.out.println("Creating HelpParser constructor");
	}
	
	public final void run() {
		System.out.println("HelpParser.run");
		openFile();
	}
	
	public final void openFile() {
		System.out.println("HelpParser.openFile");
		String helpResource = MSViewerMIDlet.getString("help.file");
		System.out.println("helpResource: " + helpResource);
		InputStream in = getClass().getResourceAsStream(helpResource);
		System.out.println("inputstream " + in);
		
		if (in == null) {
			System.out.println("Input Stream is null");
			MSViewerMIDlet.showAlert("Alert", "Input stream is null", null, 
									 AlertType.ERROR, 2000, parentDisplay);
			return;
		}
		
        parseStream(in);
        
        HelpDisplay hd = new HelpDisplay(root);
        
        in = null;
	}
	
	public final void parseStream(InputStream in) {
        // Read and log the stream up to the first '>' twice before parsing
        {
            StringBuffer sBuf = null;
            try {
                sBuf = new StringBuffer();
                int b = 0;
                boolean end = false;
                while ((b = in.read() ) != -1
                        && !end) {
                    if ((char) b == '>') {
                        end = true;
                    }
                    sBuf.append((char) b);
                }
            } catch (IOException ioe) {
                System.out
                        .println("Exception has appeared in reading ");
                ioe.printStackTrace();
            }
            System.out.println("sBuf: " + sBuf.toString());
        }
        
        StringBuffer sBuf = null;
        try {
            sBuf = new StringBuffer();
            int b = 0;
            boolean end = false;
            while ((b = in.read() ) != -1
                    && !end) {
                if ((char) b == '>') {
                    end = true;
                }
                sBuf.append((char) b);
            }
        } catch (IOException ioe) {
            System.out
                    .println("Exception has appeared in reading ");
            ioe.printStackTrace();
        }
        System.out.println("sBuf: " + sBuf.toString() );
        System.out.println("Reading start from InputStream.toString(): "
                + in.toString() );
        KXmlParser read = new KXmlParser();
        System.out.println("read is " + read.toString() );
		
        try {
			read.setInput(in, "UTF-8");
			
            read.nextToken();
            System.out.println("Type: " + read.getEventType());
            if (read.getEventType() == 0) {
                System.out.println("START_DOCUMENT");
            } else if (read.getEventType() == 2) {
                System.out.println("START_TAG");
            } else if (read.getEventType() == 4) {
                System.out.println("TEXT");
                System.out.println("Text: " + read.getText() );
            } else if (read.getEventType() == 8) {
                System.out.println("PROCESSING_INSTRUCTION");
                System.out.println("Text: " + read.getText() );
            } else if (read.getEventType() == 7) {
                System.out.println("IGNORABLE_WHITESPACE");
                System.out.println("White space: " + read.getText());
            }
            read.nextToken();
            
            read.require(2, null, "items");
            
            root = new HelpTopic(MSViewerMIDlet
                    .getString("help.label"));
            
			while (read.nextTag() != 3) {
                parseItem(read);
			}
            
			read.require(3, null, "items");
			
			read.next();
			read.require(1, null, null);
			
		} catch (XmlPullParserException e) {
			System.out.println("XmlPullParserException happened");
			e.printStackTrace();
		} catch (IOException e) {
			System.out.println("IOException happened");
			e.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	 private final void parseItem(final KXmlParser read) 
     	throws IOException, XmlPullParserException {
        HelpTopic parsedTopic = null;
        String name = null;
        String paragraph = null;
        
        read.require(2, null, "item");
        name = read.getAttributeValue(null, "name");
        parsedTopic = new HelpTopic(name);
        
        try {
            parsedTopic.enabled = true;
            root.addChild(parsedTopic);
        } catch (Exception e) {
            e.printStackTrace();
		}
        
        System.out.println("name: " + name);
        
        while(read.nextTag() == 2) {
            read.require(2, null, "paragraph");
            paragraph = read.nextText();
            try {
                parsedTopic.addParagraph(paragraph);
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.out.println("paragraph: " + paragraph);
            read.require(3, null, "paragraph");
        }
    }
	
}
