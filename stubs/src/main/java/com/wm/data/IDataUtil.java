/*
 * Stand-in for the outside class com.wm.data.IDataUtil: reads and writes a field by its name.
 */
package com.wm.data;

public class IDataUtil {

    private IDataUtil() {
    }

    /** The value of key when it is a String, else null. */
    public static String getString(IDataCursor cursor, String key) {
        for (boolean on = cursor.first(); on; on = cursor.next()) {
            if (key.equals(cursor.getKey())) return cursor.getValue() instanceof String ? (String) cursor.getValue() : null;
        }
        return null;
    }

    /** Replaces the value of key, or adds key at the end. */
    public static void put(IDataCursor cursor, String key, Object value) {
        for (boolean on = cursor.first(); on; on = cursor.next()) {
            if (key.equals(cursor.getKey())) {
                cursor.setValue(value);
                return;
            }
        }
        cursor.insertAfter(key, value);
    }
}
