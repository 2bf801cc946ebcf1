/*
 * Stand-in for the outside interface com.wm.data.IDataCursor. A new cursor stands on the first
 * field; hasMoreData() is true while it stands on one.
 */
package com.wm.data;

public interface IDataCursor {
    boolean hasMoreData();

    String getKey();

    Object getValue();

    void setValue(Object value);

    /** Moves to the next field; false when there is none. */
    boolean next();

    /** Moves to the first field; false when there is none. */
    boolean first();

    /** Adds a field after the current one, or at the end when the cursor stands on none, and moves onto it. */
    void insertAfter(String key, Object value);
}
