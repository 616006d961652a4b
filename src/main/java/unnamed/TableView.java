package unnamed;

import com.synevio.msviewer.MSViewerMIDlet;

import javax.microedition.lcdui.Command;

/**
 * Shows a table of a Word document as a grid; Back returns to the text where it was.
 */
public final class TableView extends SheetGrid {
    public LineContext parent;

    public TableView(LineContext parent) {
        this.parent = parent;
        addCommand(new ActionCommand(MSViewerMIDlet.getString("back.label"), Command.BACK, 0) {
            public void execute() {
                close();
            }
        });
    }

    public void setTableTitle(String title) {
        setViewTitle(title);
    }

    public void show(DocumentSource table, LoadListener listener) throws Exception {
        load(table, listener);
    }

    public void onBackKey() {
        close();
    }

    public void close() {
        MSViewerMIDlet.getDisplay().setCurrent(parent);
    }
}
