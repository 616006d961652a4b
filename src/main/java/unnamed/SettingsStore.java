/*
 * Keeps string settings in a Hashtable and stores them as the first record of the "settings"
 * record store. load opens the store and fills the table, get and put work only in memory, save
 * writes the whole table back, and close releases the store. save and close use the store that
 * load opens.
 */
package unnamed;

import com.synevio.msviewer.MSViewerMIDlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordStore;

/**
 * The application's settings (key to string value), kept in the phone's record store.
 */
public final class SettingsStore {
    public static final String STORE_NAME = "settings";

    public Hashtable values = new Hashtable();
    public RecordStore store;

    public final void load() {
        try {
            store = RecordStore.openRecordStore(STORE_NAME, true);
            if (store.getNumRecords() > 0) {
                // The record holds a count followed by that many key and value pairs in modified
                // UTF-8, the same layout that save writes.
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                for (int n = in.readInt(); n > 0; n--) {
                    values.put(in.readUTF(), in.readUTF());
                }
            }
        } catch (Exception e) {
            // Failures are logged, not thrown; any entries read before the failure stay in the
            // table.
            MSViewerMIDlet.logException("SettingsStore.load()", e);
        }
    }

    public final String get(String key) {
        return (String) values.get(key);
    }

    public final void put(String key, String value) {
        values.put(key, value);
    }

    public final void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(values.size());
            for (Enumeration e = values.keys(); e.hasMoreElements();) {
                String key = (String) e.nextElement();
                out.writeUTF(key);
                out.writeUTF((String) values.get(key));
            }
            byte[] b = bytes.toByteArray();
            // The first save adds the record, which gets record id 1 in a new store; later saves
            // overwrite that record.
            if (store.getNumRecords() == 0) {
                store.addRecord(b, 0, b.length);
            } else {
                store.setRecord(1, b, 0, b.length);
            }
        } catch (Exception e) {
            MSViewerMIDlet.logException("SettingsStore.save()", e);
        }
    }

    public final void close() {
        try {
            store.closeRecordStore();
        } catch (Exception e) {
            MSViewerMIDlet.logException("SettingsStore.close()", e);
        }
    }
}
