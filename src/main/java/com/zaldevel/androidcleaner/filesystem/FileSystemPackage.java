/*
 * Bundles the "FileSystem" native module for the React Native host, which calls
 * createNativeModules with its context and registers what comes back. MainApplication lists it
 * after the two analytics packages.
 */
package com.zaldevel.androidcleaner.filesystem;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FileSystemPackage implements ReactPackage {

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // An empty list, so the host gets no view managers from here.
        return Collections.emptyList();
    }

    /**
     * Exposes only FileSystemModule, creating a fresh module for each context; no views are
     * provided.
     */
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(
                new FileSystemModule(reactContext));
    }
}
