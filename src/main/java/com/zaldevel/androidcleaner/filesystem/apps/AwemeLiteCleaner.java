/*
 * Supplies the package name that SingleDirAppCleaner resolves under Android/data as its single
 * scan root.
 */
package com.zaldevel.androidcleaner.filesystem.apps;

import com.facebook.react.bridge.ReactApplicationContext;

public class AwemeLiteCleaner extends SingleDirAppCleaner {

    public AwemeLiteCleaner(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getPackageName() {
        return "com.ss.android.ugc.aweme.lite";
    }
}
