/*
 * Sets up the app for React Native. On creation it passes the analytics key and channel to
 * UmengSdk.preInit. getPackages lists the three packages whose modules get registered, and
 * JsBridge builds its module table from that list in the same order.
 */
package com.zaldevel.androidcleaner;

import android.app.Application;

import com.facebook.react.ReactPackage;
import com.zaldevel.androidcleaner.filesystem.FileSystemPackage;
import com.zaldevel.androidcleaner.umeng.AnalyticsPackage;
import com.zaldevel.androidcleaner.umeng.UmengPackage;
import com.zaldevel.androidcleaner.umeng.UmengSdk;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application {
    /**
     * Placeholders: the analytics stand-in sends nothing.
     */
    static final String UMENG_APP_KEY = "umeng-app-key";
    static final String UMENG_CHANNEL = "default";

    @Override
    public void onCreate() {
        super.onCreate();
        UmengSdk.preInit(this, UMENG_APP_KEY, UMENG_CHANNEL);
    }

    /**
     * The packages whose native modules the React Native host registers for JavaScript.
     */
    public List<ReactPackage> getPackages() {
        // JobsTest expects the registered names to come out in this order: UmengInitModule,
        // AnalyticsModule, FileSystem.
        return Arrays.<ReactPackage>asList(
                new UmengPackage(),
                new AnalyticsPackage(),
                new FileSystemPackage());
    }
}
