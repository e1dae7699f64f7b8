/*
 * Reads the device's available and total memory through ActivityManager, using the React context
 * given at construction, and returns them under the keys available and total.
 */
package com.zaldevel.androidcleaner.filesystem.process;

import android.app.ActivityManager;
import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.HashMap;
import java.util.Map;

public class MemoryInfoProvider {
    private ReactApplicationContext reactContext = null;
    public MemoryInfoProvider(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    /**
     * Both values are in bytes, as ActivityManager.MemoryInfo reports them.
     */
    public Map<String,Long> getMemoryInfo() {
        ActivityManager activityManager = (ActivityManager) this.reactContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the passed object in place, and a fresh MemoryInfo per call keeps no
        // stale values between calls.
        activityManager.getMemoryInfo(memoryInfo);
        Map<String,Long> map = new HashMap<>();
        map.put("available", memoryInfo.availMem);
        map.put("total", memoryInfo.totalMem);
        return map;
    }
}
