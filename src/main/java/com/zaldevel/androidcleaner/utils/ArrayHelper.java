package com.zaldevel.androidcleaner.utils;

public class ArrayHelper {
    /**
     * A new array holding a's items, then b's.
     */
    public static String[] concat(String[] a, String[] b) {
        String[] ret = new String[a.length + b.length];
        System.arraycopy(a, 0, ret, 0, a.length);
        System.arraycopy(b, 0, ret, a.length, b.length);
        return ret;
    }
}
