/*
 * Stand-in for the outside class com.wm.data.IDataFactory: creates empty IData objects.
 */
package com.wm.data;

import java.util.ArrayList;
import java.util.List;

public class IDataFactory {

    private IDataFactory() {
    }

    public static IData create() {
        return new Fields();
    }

    private static class Fields implements IData {
        private static final long serialVersionUID = 1L;
        private final List<String> keys = new ArrayList<String>();
        private final List<Object> values = new ArrayList<Object>();

        public IDataCursor getCursor() {
            return new IDataCursor() {
                private int index = 0;

                public boolean hasMoreData() {
                    return index < keys.size();
                }

                public String getKey() {
                    return hasMoreData() ? keys.get(index) : null;
                }

                public Object getValue() {
                    return hasMoreData() ? values.get(index) : null;
                }

                public void setValue(Object value) {
                    values.set(index, value);
                }

                public boolean next() {
                    if (index < keys.size()) index++;
                    return hasMoreData();
                }

                public boolean first() {
                    index = 0;
                    return hasMoreData();
                }

                public void insertAfter(String key, Object value) {
                    index = hasMoreData() ? index + 1 : keys.size();
                    keys.add(index, key);
                    values.add(index, value);
                }
            };
        }
    }
}
