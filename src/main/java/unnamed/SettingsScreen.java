/*
 * A form of three check boxes for the grid's display options. show copies the grid's current flags
 * into the boxes before displaying the form, and the OK command writes the boxes back to the grid
 * and returns to it.
 */
package unnamed;

import com.synevio.msviewer.MSViewerMIDlet;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * The grid's settings: show the selected cell's address, the sheet name, the cell's contents.
 */
public final class SettingsScreen extends Form implements CommandListener {

    public SheetGrid sheetGrid;
    public ChoiceGroup choices;

    public SettingsScreen(SheetGrid sheetGrid) {
        super(MSViewerMIDlet.getString("settings.label"));
        this.sheetGrid = sheetGrid;
        // Choice.MULTIPLE gives independent check boxes; the order of the appends fixes the
        // indexes 0, 1 and 2 that show and commandAction rely on.
        choices = new ChoiceGroup("", Choice.MULTIPLE);
        choices.append(MSViewerMIDlet.getString("showRowCol.label"), null);
        choices.append(MSViewerMIDlet.getString("showSheetName.label"), null);
        choices.append(MSViewerMIDlet.getString("showCellInfo.label"), null);
        append(choices);
        addCommand(new Command(MSViewerMIDlet.getString("ok.label"), Command.OK, 1));
        setCommandListener(this);
    }

    public final void show() {
        choices.setSelectedIndex(0, sheetGrid.showAddress);
        choices.setSelectedIndex(1, sheetGrid.showSheetName);
        choices.setSelectedIndex(2, sheetGrid.showContents);
        MSViewerMIDlet.getDisplay().setCurrent(this);
    }

    /**
     * Handles every command the same way; OK is the only one added, so accepting writes all three
     * flags back before returning to the grid.
     */
    public final void commandAction(Command c, Displayable d) {
        sheetGrid.setShowAddress(choices.isSelected(0));
        sheetGrid.setShowSheetName(choices.isSelected(1));
        sheetGrid.setShowContents(choices.isSelected(2));
        sheetGrid.returnToGrid();
    }
}
