/*
 * Shows one string in a form with an OK command, and returns the display to the SheetGrid it was
 * built with. The constructor stores the grid and builds the UI, setText swaps the shown text, and
 * commandAction switches back to the grid.
 */
package unnamed;

import com.synevio.msviewer.MSViewerMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * Shows a cell's text on its own screen.
 */
public final class CellTextScreen extends Form implements CommandListener {

    public SheetGrid sheetGrid;
    public StringItem textItem;
    
    public CellTextScreen(SheetGrid sheetGrid) {
        super("");
        // If buildUi throws, the exception is only printed and the form keeps whatever parts were
        // added before the failure.
        try {
			this.sheetGrid = sheetGrid;
			buildUi();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    private final void buildUi() throws Exception {
        this.textItem = new StringItem("", "");
        setCommandListener(this);
        addCommand(new Command(MSViewerMIDlet.getString("ok.label"), Command.OK, 1));     
        setTitle(MSViewerMIDlet.getString("application.title"));
        append(textItem);
    }       
        
    public final void setText(String text){
    	this.textItem.setText(text);
    }
    
    /**
     * Neither argument is read, so any command on this form leads back to the grid.
     */
    public final void commandAction(Command com, Displayable dis) {

        MSViewerMIDlet.getDisplay().setCurrent(this.sheetGrid);
    }    
}
