// Stand-in for React Native's ReactContextBaseJavaModule: the bridge runs only inside a React
// Native app.
package com.facebook.react.bridge;

public abstract class ReactContextBaseJavaModule implements NativeModule {
    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
    }
}
