package unnamed;

import java.util.Date;

import com.synevio.msviewer.MSViewerMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * Shows a document's info: each summary property with its label, and the file size.
 */
public final class DocumentView2 extends Form implements CommandListener {

    public Displayable parentScreen;

    public DocumentView2() {
        super(MSViewerMIDlet.getString("documentInfo.label"));
        addCommand(new Command(MSViewerMIDlet.getString("back.label"), Command.BACK, 1));
        setCommandListener(this);
    }

    public final void setDocument(Document doc) {
        deleteAll();
        SummaryInfo info = doc.summary;
        if (info == null) {
            append(new StringItem(null, MSViewerMIDlet.getString("noDocumentInfo.msg")));
        } else {
            add("title.prop", info.getStringProperty2());
            add("subject.prop", info.getStringProperty3());
            add("author.prop", info.getStringProperty4());
            add("keywords.prop", info.getStringProperty5());
            add("comments.prop", info.getStringProperty6());
            add("template.prop", info.getStringProperty7());
            add("lastauthor.prop", info.getStringProperty8());
            add("revnumber.prop", info.getStringProperty9());
            // the edit time is a duration, counted from the FILETIME epoch
            Date editTime = info.getDateProperty10();
            if (editTime != null) {
                addInt("editTime.prop",
                        (int) ((editTime.getTime() + PropertySet.FILETIME_OFFSET) / 60000));
            }
            addDate("lastprinted.prop", info.getDateProperty11());
            addDate("creationDate.prop", info.getDateProperty12());
            addDate("lastsave.prop", info.getDateProperty13());
            addInt("pagecount.prop", info.getIntProperty14());
            addInt("wordcount.prop", info.getIntProperty15());
            addInt("charcount.prop", info.getIntProperty16());
            add("appname.prop", info.getStringProperty18());
            addInt("security.prop", info.getIntProperty19());
        }
        add("size.prop", Integer.toString(doc.size));
    }

    private final void add(String key, String value) {
        if (value != null && value.length() > 0) {
            append(new StringItem(MSViewerMIDlet.getString(key), value));
        }
    }

    /** Dates never set are stored as FILETIME 0. */
    private final void addDate(String key, Date date) {
        if (date != null && date.getTime() != -PropertySet.FILETIME_OFFSET) {
            add(key, TimeUtil.formatDate(date));
        }
    }

    private final void addInt(String key, int value) {
        if (value != 0) {
            add(key, Integer.toString(value));
        }
    }

    public final void commandAction(Command c, Displayable d) {
        MSViewerMIDlet.getDisplay().setCurrent(parentScreen);
    }
}
