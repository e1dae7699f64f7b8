// Stand-in for React Native's NativeModule: the bridge runs only inside a React Native app.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
