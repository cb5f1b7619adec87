/*
 * Turns remote call results into tab-indented text. Maps and Collections go to their own
 * overloads, anything else is printed through toString, and null is printed as the marker "null".
 */
package de.norvavio.ant.freshmeat;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class PrettyPrinter {
    
    final static String NULL = "null";
    
    /**
     * Creates a buffer when given null, so callers can start new text or append to an existing
     * buffer.
     */
    protected static StringBuffer indent(StringBuffer buffer, int indentLevel) {
        if (buffer == null) {
            buffer = new StringBuffer();
        }
        for (int i = 0; i < indentLevel; i++) {
            buffer.append("\t");
        }
        return buffer;
    }
    
    static String print(Collection collection) {
        return print(collection, 0);
    }
    
    static String print(Collection collection, int indentLevel) {
        StringBuffer buf = new StringBuffer();
        if (collection != null) {
            for (Iterator iterator = collection.iterator(); iterator.hasNext();) {
                // Nested items are printed at the same indent, not one level deeper, each followed
                // by a newline; an empty collection yields an empty string.
                buf.append(print(iterator.next(), indentLevel)).append("\n");
            }
        } else {
            indent(buf, indentLevel);
            buf.append(NULL);
        }
        return buf.toString();
    }
    
    static String print(Map map) {
        return print(map, 0);
    }
    
    static String print(Map map, int indentLevel) {
        StringBuffer buf = new StringBuffer();
        if (map != null) {
            Set entries = map.entrySet();
            for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // Values use toString and are not printed recursively, e.g. an entry 4=Major at
                // level 1 gives a tab, "4 => Major" and a newline.
                indent(buf, indentLevel).append(entry.getKey()).append(" => ").append(entry.getValue()).append("\n");
            }
        } else {
            indent(buf, indentLevel);
            buf.append(NULL);
        }
        return buf.toString();
    }
    
    static String print(Object object) {
        return print(object, 0);
    }
    
    static String print(Object object, int indentLevel) {
        String result = null;
        // A null object matches neither instanceof test and falls to the last branch, which writes
        // the indented null marker.
        if (object instanceof Map) {
            result = print((Map) object, indentLevel);
        } else if (object instanceof Collection) {
            result = print((Collection) object, indentLevel);
        } else {
            StringBuffer buf = indent(new StringBuffer(), indentLevel);
            if (object != null) {
            	buf.append(object.toString());
            } else {
                buf.append(NULL);
            }
            result = buf.toString();
        }
        return result;
    }
}
