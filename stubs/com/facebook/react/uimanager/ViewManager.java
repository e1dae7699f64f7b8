// Stand-in for React Native's ViewManager: the bridge runs only inside a React Native app.
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
