/*
 * Loads the XML help resource named by the "help.file" string on its own thread, builds a
 * HelpTopic tree from it and hands the root to a new HelpDisplay. The expected layout is an items
 * element holding item elements, each with a name attribute and paragraph children. Each item
 * becomes a child topic, holding its paragraphs, of a root titled from "help.label". A missing
 * resource shows an error alert over the display captured at construction. Parse errors are
 * printed, and the display is still built from whatever root was reached.
 */
package unnamed;

import com.synevio.msviewer.MSViewerMIDlet;

import java.io.IOException;
import java.io.InputStream;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Displayable;

public final  class HelpParser extends Thread {
	
	public HelpTopic root = null;
	
	/**
	 * Captured at construction, so AppInitializer.setParentDisplay must run before the parser is
	 * created.
	 */
	public Displayable parentDisplay = AppInitializer.getParentDisplay();
	
	public HelpParser () {
		System.out.println("Creating HelpParser constructor");
	}
	
	/**
	 * Runs when start() is called, keeping the resource read and the parse off the caller's
	 * thread.
	 */
	public final void run() {
		System.out.println("HelpParser.run");
		openFile();
	}
	
	public final void openFile() {
		System.out.println("HelpParser.openFile");
		String helpResource = MSViewerMIDlet.getString("help.file");
		System.out.println("helpResource: " + helpResource);
		// Class.getResourceAsStream resolves a name that does not start with '/' relative to this
		// class's package.
		InputStream in = getClass().getResourceAsStream(helpResource);
		System.out.println("inputstream " + in);
		
		if (in == null) {
			System.out.println("Input Stream is null");
			MSViewerMIDlet.showAlert("Alert", "Input stream is null", null, 
									 AlertType.ERROR, 2000, parentDisplay);
			return;
		}
		
        parseStream(in);
        
        // root is still null here if parsing failed before the items tag was accepted.
        new HelpDisplay(root);
        
        in = null;
	}
	
	/**
	 * Skips two leading chunks of the stream, each up to and including its first '>', then parses
	 * the rest with kXML. Every read or parse error is printed, and the finally block closes the
	 * stream.
	 */
	public final void parseStream(InputStream in) {
        // Read and log the stream up to the first '>' twice before parsing
        {
            StringBuffer sBuf = null;
            try {
                sBuf = new StringBuffer();
                int b = 0;
                boolean end = false;
                // The read happens before the end test, so once '>' is appended the next byte is
                // also read and dropped before the loop stops.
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
        
        // This second chunk repeats the same read, so the parser starts after two such chunks,
        // each followed by one dropped byte.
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
        KXmlParser parser = new KXmlParser();
        System.out.println("read is " + parser.toString() );
		
        try {
			// The parser sees only the bytes left after the two chunks, decoded as UTF-8.
			parser.setInput(in, "UTF-8");
			
            // nextToken reports every token, including whitespace, comments and declarations; this
            // first one is only logged.
            parser.nextToken();
            System.out.println("Type: " + parser.getEventType());
            if (parser.getEventType() == XmlPullParser.START_DOCUMENT) {
                System.out.println("START_DOCUMENT");
            } else if (parser.getEventType() == XmlPullParser.START_TAG) {
                System.out.println("START_TAG");
            } else if (parser.getEventType() == XmlPullParser.TEXT) {
                System.out.println("TEXT");
                System.out.println("Text: " + parser.getText() );
            } else if (parser.getEventType() == XmlPullParser.PROCESSING_INSTRUCTION) {
                System.out.println("PROCESSING_INSTRUCTION");
                System.out.println("Text: " + parser.getText() );
            } else if (parser.getEventType() == XmlPullParser.IGNORABLE_WHITESPACE) {
                System.out.println("IGNORABLE_WHITESPACE");
                System.out.println("White space: " + parser.getText());
            }
            parser.nextToken();
            
            // Throws unless the second token is exactly the opening items tag.
            parser.require(XmlPullParser.START_TAG, null, "items");
            
            root = new HelpTopic(MSViewerMIDlet
                    .getString("help.label"));
            
			// nextTag skips whitespace and stops at the closing items tag; every other tag here
			// must be an item, and each becomes one child topic.
			while (parser.nextTag() != XmlPullParser.END_TAG) {
                parseItem(parser);
			}
            
			parser.require(XmlPullParser.END_TAG, null, "items");
			
			parser.next();
			parser.require(XmlPullParser.END_DOCUMENT, null, null);
			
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
	
	 /**
	  * Adds one enabled child topic, named by the item's name attribute or null when that is
	  * absent, and appends the text of each paragraph to it in document order. On return the
	  * parser sits on the item's end tag.
	  */
	 private final void parseItem(final KXmlParser parser) 
     	throws IOException, XmlPullParserException {
        HelpTopic parsedTopic = null;
        String name = null;
        String paragraph = null;
        
        parser.require(XmlPullParser.START_TAG, null, "item");
        name = parser.getAttributeValue(null, "name");
        parsedTopic = new HelpTopic(name);
        
        // A failure while adding the topic is printed, and parsing continues.
        try {
            parsedTopic.enabled = true;
            root.addChild(parsedTopic);
        } catch (Exception e) {
            e.printStackTrace();
		}
        
        System.out.println("name: " + name);
        
        // The loop ends at the first end tag, which should close the item; any other start tag
        // inside the item fails the paragraph check.
        while(parser.nextTag() == XmlPullParser.START_TAG) {
            parser.require(XmlPullParser.START_TAG, null, "paragraph");
            // nextText returns the element's text and leaves the parser on the paragraph's end
            // tag, which the require below confirms.
            paragraph = parser.nextText();
            try {
                parsedTopic.addParagraph(paragraph);
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.out.println("paragraph: " + paragraph);
            parser.require(XmlPullParser.END_TAG, null, "paragraph");
        }
    }
	
}
