/*
 * Fills a form with a document's summary properties, each a labelled row shown only when it has a
 * value, followed by the file size. setDocument clears the form first, so it can be called again
 * for another document. The single Back command shows whatever parentScreen holds at that moment,
 * so the caller sets it before showing the form.
 */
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
        // Removes every row left from the previous document before any new rows are added.
        deleteAll();
        SummaryInfo info = doc.summary;
        if (info == null) {
            append(new StringItem(null, MSViewerMIDlet.getString("noDocumentInfo.msg")));
        } else {
            add("title.prop", info.getTitle());
            add("subject.prop", info.getSubject());
            add("author.prop", info.getAuthor());
            add("keywords.prop", info.getKeywords());
            add("comments.prop", info.getComments());
            add("template.prop", info.getTemplate());
            add("lastauthor.prop", info.getLastAuthor());
            add("revnumber.prop", info.getRevNumber());
            // the edit time is a duration, counted from the FILETIME epoch
            Date editTime = info.getEditTime();
            if (editTime != null) {
                // Adding FILETIME_OFFSET gives milliseconds since the FILETIME epoch, which is the
                // duration itself; dividing by 60000 gives whole minutes. For example, a getTime()
                // of -FILETIME_OFFSET + 150000 gives 2. Under a minute gives 0, which addInt
                // omits.
                addInt("editTime.prop",
                        (int) ((editTime.getTime() + PropertySet.FILETIME_OFFSET) / 60000));
            }
            addDate("lastprinted.prop", info.getLastPrinted());
            addDate("creationDate.prop", info.getCreateDateTime());
            addDate("lastsave.prop", info.getLastSaveDateTime());
            addInt("pagecount.prop", info.getPageCount());
            addInt("wordcount.prop", info.getWordCount());
            addInt("charcount.prop", info.getCharCount());
            add("appname.prop", info.getApplicationName());
            addInt("security.prop", info.getSecurity());
        }
        // Added even when there is no summary, and never skipped, since the decimal text of any
        // int is non-empty.
        add("size.prop", Integer.toString(doc.size));
    }

    /**
     * Skips null and empty values, so unset string properties produce no row; the key is looked up
     * as the row's label.
     */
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
        // Zero counts as unset, so a page count of 0, for example, shows no row.
        if (value != 0) {
            add(key, Integer.toString(value));
        }
    }

    public final void commandAction(Command c, Displayable d) {
        // Any command leads here, and Back is the only one added.
        MSViewerMIDlet.getDisplay().setCurrent(parentScreen);
    }
}
