/*
 * Supplies the package name that SingleDirAppCleaner resolves under Android/data as its only scan
 * root.
 */
package com.zaldevel.androidcleaner.filesystem.apps;

import com.facebook.react.bridge.ReactApplicationContext;

public class GifMakerCleaner extends SingleDirAppCleaner {
    public GifMakerCleaner(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getPackageName() {
        return "com.smile.gifmaker";
    }
}
