/*
 * An implicit list of sheet names: setDocument refills it from a workbook, and commandAction opens
 * the chosen sheet in the grid or, for Back, just returns to the grid.
 */
package unnamed;

import com.synevio.msviewer.MSViewerMIDlet;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Lists a workbook's sheets; choosing one shows it in the grid.
 */
public final class SheetListScreen extends List implements CommandListener {

    public SheetGrid sheetGrid;

    public SheetListScreen(SheetGrid sheetGrid) {
        super(MSViewerMIDlet.getString("worksheet.label"), Choice.IMPLICIT);
        this.sheetGrid = sheetGrid;
        addCommand(new Command(MSViewerMIDlet.getString("back.label"), Command.BACK, 2));
        setCommandListener(this);
    }

    public final void setDocument(Workbook document) {
        deleteAll();
        // List positions match sheet indexes, which commandAction passes to selectSheet; deleteAll
        // first keeps an earlier workbook's names from staying in the list.
        for (int i = 0; i < document.getSheetCount(); i++) {
            append(document.getSheet(i).getName(), null);
        }
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == List.SELECT_COMMAND) {
            sheetGrid.selectSheet(getSelectedIndex());
        }
        sheetGrid.returnToGrid();
    }
}
