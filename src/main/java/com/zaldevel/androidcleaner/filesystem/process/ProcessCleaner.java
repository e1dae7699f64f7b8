/*
 * Asks ActivityManager to kill the background processes for each name in a list, logging for each
 * name whether the call returned or threw.
 */
package com.zaldevel.androidcleaner.filesystem.process;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public class ProcessCleaner {
    private ReactApplicationContext reactContext = null;
    public ProcessCleaner(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    /**
     * kill the given list of processes.
     * @param processesToKill list of process names to kill
     */
    public void killProcesses(List<String> processesToKill) {
        ActivityManager activityManager = (ActivityManager) this.reactContext.getSystemService(Context.ACTIVITY_SERVICE);
        // A failure for one name is caught and logged, so the remaining names are still tried;
        // killBackgroundProcesses takes a package name and needs the KILL_BACKGROUND_PROCESSES
        // permission.
        for (String pkgProc: processesToKill) {
            try {
                activityManager.killBackgroundProcesses(pkgProc);
                Log.d("ProcessCleaner", "xxxdone " + pkgProc);
            } catch (Exception ex) {
                Log.e("ProcessCleaner", "failed to clean package process:" + pkgProc);
            }

        }
    }
}
