// Stand-in for React Native's ReactApplicationContext: the bridge runs only inside a React Native
// app. It wraps the app's Context, so system services and the package manager are Android's.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

public class ReactApplicationContext extends ContextWrapper {
    public ReactApplicationContext(Context context) {
        super(context);
    }
}
