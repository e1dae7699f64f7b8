/*
 * Finds per-app folders under the Android directory and collects the cache files inside them for
 * the React Native side. The constructor stores the context in FileSystemHelper, loads the
 * installed packages and indexes them by name. scanCaches calls findPackageDirs to match folder
 * names against those packages and drops folders whose names hit the WeChat, QQ or short-video
 * lists. It then runs the breadth-first findMatchingFiles walk on each remaining folder, using
 * isCacheFile to pick files, and maps each folder name to an array of file maps.
 */
package com.zaldevel.androidcleaner.filesystem.apps;

import android.content.pm.PackageInfo;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.zaldevel.androidcleaner.filesystem.FileRules;
import com.zaldevel.androidcleaner.filesystem.FileSystemHelper;
import com.zaldevel.androidcleaner.utils.ArrayHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class AppDataScanner {
    private List<PackageInfo> mInstalledPackages;
    /**
     * Keyed by exact package name; if a name repeats, the last PackageInfo seen is kept.
     */
    private Map<String, PackageInfo> mPackageInfoByName = new HashMap<>();// package name => package info

    public AppDataScanner(ReactApplicationContext context) {
        // Set before the helper's package and directory lookups below and in later scans.
        FileSystemHelper.setReactContext(context);

        mInstalledPackages = FileSystemHelper.getInstalledPackages();
        indexInstalledPackages();
    }

    /**
     * Breadth-first search from the Android directory. Names are compared lower-cased, so a folder
     * "Com.Example.App" matches package "com.example.app" but is stored under "Com.Example.App". A
     * matched folder is not searched further. If two folders at different depths share a name, the
     * one found later overwrites the earlier entry.
     */
    private Map<String, File> findPackageDirs() {
        List<String> packageNames = new LinkedList<>();
        for (PackageInfo info : mInstalledPackages) {
            packageNames.add(info.packageName.toLowerCase());
        }

        File android = FileSystemHelper.findAndroidDirectory();

        Map<String, File> packageDirs = new HashMap<>();// name=>dir
        Queue<File> queue = new LinkedList<>();
        queue.add(android);
        while (!queue.isEmpty()) {
            File dir = queue.remove();
            File[] children = FileSystemHelper.listChildren(dir);
            // An unlistable directory is skipped rather than ending the search.
            if (children == null) {
                continue;
            }
            for (File child : children) {
                if (!child.isDirectory()) {
                    continue;
                }
                String name = child.getName();
                if (packageNames.contains(name.toLowerCase())) {
                    packageDirs.put(name, child);
                } else {
                    queue.add(child);
                }
            }
        }
        return packageDirs;
    }

    private void indexInstalledPackages() {
        for (PackageInfo info : mInstalledPackages) {
            mPackageInfoByName.put(info.packageName, info);
        }
    }

    /**
     * .nomedia is rejected in any letter case; otherwise the file's path must hit one of
     * FileRules.cacheDirNames and none of FileRules.logoNames.
     */
    private boolean isCacheFile(File file) {
        String name = file.getName();
        if (".nomedia".equals(name.toLowerCase())) {
            return false;
        }
        return FileSystemHelper.pathContainsAny(file, FileRules.cacheDirNames) && FileSystemHelper.pathContainsNone(file, FileRules.logoNames);
    }

    public WritableMap scanCaches() {
        Map<String, File> packageDirs = findPackageDirs();
        String[] skipNames = ArrayHelper.concat(ArrayHelper.concat(FileRules.wechatKeywords, FileRules.qqKeywords), FileRules.shortVideoPackages);
        WritableMap fileMaps = Arguments.createMap();
        for (String packageName : packageDirs.keySet()) {
            File packageDir = packageDirs.get(packageName);
            if (!FileSystemHelper.isNameAllowed(packageDir, skipNames)) {
                continue;
            }
            List<File> files = findMatchingFiles(packageDir);
            // A package with no matching files gets no key in the result, so an empty map means
            // nothing was found.
            if (files == null || files.size() <= 0) {
                continue;
            }
            WritableArray fileList = Arguments.createArray();
            for (File file : files) {
                fileList.pushMap(FileSystemHelper.fileToMap(file));
            }
            fileMaps.putArray(packageName, fileList);
        }
        return fileMaps;
    }

    /**
     * Returns null for a null or non-directory argument and an empty list when nothing matches.
     * Directories are always queued and never added themselves, so only regular files reach
     * isCacheFile.
     */
    public List<File> findMatchingFiles(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return null;
        }
        List<File> ret = new ArrayList<>();
        Queue<File> queue = new LinkedList<>();
        queue.add(dir);
        while (!queue.isEmpty()) {
            dir = queue.remove();
            File[] files = FileSystemHelper.listChildren(dir);
            if (files == null) {
                continue;
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    queue.add(file);
                    continue;
                }
                if (isCacheFile(file)) {
                    ret.add(file);
                }
            }
        }
        return ret;
    }
}
