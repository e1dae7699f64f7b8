/*
 * Registers a React Native bridge module named UmengInitModule whose init method, callable from
 * JavaScript, runs UmengSdk.init().
 */
package com.zaldevel.androidcleaner.umeng;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class UmengInitModule extends ReactContextBaseJavaModule {
    private static final String MODULE_NAME = "UmengInitModule";
    private final ReactApplicationContext reactContext;

    public UmengInitModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * Takes no arguments and returns nothing to JavaScript; the stored context is not used here.
     */
    @ReactMethod
    public void init() {
        UmengSdk.init();
    }
}
