/*
 * Registers a native module named "AnalyticsModule" with JavaScript; it declares no bridge methods
 * and keeps no state beyond what its base class holds.
 */
package com.zaldevel.androidcleaner.umeng;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class AnalyticsModule extends ReactContextBaseJavaModule {
    private static final String MODULE_NAME = "AnalyticsModule";

    public AnalyticsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * JavaScript reaches this module by this name.
     */
    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
