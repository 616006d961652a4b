/*
 * Wraps a Hashtable and keeps a public size field that readers use without a method call; keys()
 * copies the current keys into a new ObjectList in the Hashtable's unspecified enumeration order.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/** A map with a public size, whose keys can be listed. */
public final class IntKeyMap {
    private Hashtable table = new Hashtable();
    public int size;

    public Object put(Object key, Object value) {
        Object old = table.put(key, value);
        // Re-read from the table after each change, so a put that replaces an existing key leaves
        // size unchanged.
        size = table.size();
        return old;
    }

    public Object remove(Object key) {
        Object old = table.remove(key);
        size = table.size();
        return old;
    }

    public Object get(Object key) {
        return table.get(key);
    }

    /** @return the keys. */
    public ObjectList keys() {
        ObjectList list = new ObjectList();
        for (Enumeration e = table.keys(); e.hasMoreElements();) {
            list.add(e.nextElement());
        }
        return list;
    }
}
