// Stand-in for React Native's WritableArray: keeps its values in a Java list and prints them as
// the JSON that would cross to JavaScript.
package com.facebook.react.bridge;

public class WritableArray extends ReadableArray {
    public void pushString(String value) {
        values.add(value);
    }

    public void pushMap(WritableMap map) {
        values.add(map);
    }

    public void pushArray(WritableArray array) {
        values.add(array);
    }

    @Override
    public String toString() {
        StringBuilder json = new StringBuilder("[");
        for (Object value : values) {
            if (json.length() > 1) {
                json.append(',');
            }
            json.append(toJson(value));
        }
        return json.append(']').toString();
    }

    static String toJson(Object value) {
        if (value instanceof String) {
            return '"' + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + '"';
        }
        return String.valueOf(value);
    }
}
