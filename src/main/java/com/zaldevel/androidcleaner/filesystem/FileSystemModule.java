/*
 * A React Native module registered as "FileSystem" that exposes memory, cache, per-app report,
 * classification, duplicate and process-killing features to JavaScript. Each bridge method builds
 * its worker with the stored context and calls it once. It reshapes any File results through
 * FileSystemHelper.fileToMap into bridge maps and arrays, then resolves the promise. No state is
 * kept between calls besides the context.
 */
package com.zaldevel.androidcleaner.filesystem;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.zaldevel.androidcleaner.filesystem.apps.AppCleanerCategory;
import com.zaldevel.androidcleaner.filesystem.apps.AppDataScanner;
import com.zaldevel.androidcleaner.filesystem.apps.AwemeCleaner;
import com.zaldevel.androidcleaner.filesystem.apps.AwemeLiteCleaner;
import com.zaldevel.androidcleaner.filesystem.apps.GifMakerCleaner;
import com.zaldevel.androidcleaner.filesystem.apps.LiveVideoCleaner;
import com.zaldevel.androidcleaner.filesystem.apps.QqCleaner;
import com.zaldevel.androidcleaner.filesystem.apps.WechatCleaner;
import com.zaldevel.androidcleaner.filesystem.classifier.FileClassifier;
import com.zaldevel.androidcleaner.filesystem.classifier.duplicate.DuplicateFinder;
import com.zaldevel.androidcleaner.filesystem.process.MemoryInfoProvider;
import com.zaldevel.androidcleaner.filesystem.process.ProcessCleaner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class FileSystemModule extends ReactContextBaseJavaModule {
    /**
     * Kept so each call can build its workers with the same context.
     */
    private final ReactApplicationContext reactContext;

    public FileSystemModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    /**
     * JavaScript reaches this module by this name.
     */
    @Override
    public String getName() {
        return "FileSystem";
    }

    /**
     * Available and total memory in bytes.
     */
    @ReactMethod
    public void getMemoryInfo(Promise promise) {
        // The values go in as doubles because bridge maps hold no long; byte counts stay exact up
        // to 2^53.
        Map<String, Long> info = new MemoryInfoProvider(reactContext).getMemoryInfo();
        WritableMap map = Arguments.createMap();
        map.putDouble("available", info.get("available"));
        map.putDouble("total", info.get("total"));
        promise.resolve(map);
    }

    @ReactMethod
    public void scanAppCaches(Promise promise) {
        // Whatever scanCaches returns is resolved without conversion. The test reads it as a
        // package name mapped to an array of files.
        promise.resolve(new AppDataScanner(reactContext).scanCaches());
    }

    /**
     * The cleaners are made at each call, since their roots are fixed when they are made. A null
     * report (the app has no data) is resolved as it is; a package with no cleaner rejects.
     */
    @ReactMethod
    public void buildAppReport(String packageName, Promise promise) {
        List<AppCleanerCategory> cleaners = Arrays.asList(
                new WechatCleaner(reactContext),
                new QqCleaner(reactContext),
                new AwemeCleaner(reactContext),
                new AwemeLiteCleaner(reactContext),
                new GifMakerCleaner(reactContext),
                new LiveVideoCleaner(reactContext));
        // The first cleaner whose package name matches exactly is used; the match is
        // case-sensitive.
        for (AppCleanerCategory cleaner : cleaners) {
            if (cleaner.getPackageName().equals(packageName)) {
                promise.resolve(cleaner.buildReport());
                return;
            }
        }
        // The test checks only that the rejection starts with this code.
        promise.reject("E_UNKNOWN_PACKAGE", "no cleaner for " + packageName);
    }

    /**
     * Category name to an array of files, each with its "tags".
     */
    @ReactMethod
    public void classifyFiles(String path, Promise promise) {
        // The path is wrapped as given; the classifier decides what a missing or non-directory
        // root yields.
        Map<String, Map<File, List<String>>> classified = new FileClassifier(reactContext).classify(new File(path));
        WritableMap result = Arguments.createMap();
        for (String category : classified.keySet()) {
            WritableArray fileMaps = Arguments.createArray();
            for (Map.Entry<File, List<String>> entry : classified.get(category).entrySet()) {
                WritableArray tags = Arguments.createArray();
                for (String tag : entry.getValue()) {
                    tags.pushString(tag);
                }
                // The tags go into the same map as path, name and size, so JavaScript sees one
                // object per file.
                WritableMap fileMap = FileSystemHelper.fileToMap(entry.getKey());
                fileMap.putArray("tags", tags);
                fileMaps.pushMap(fileMap);
            }
            result.putArray(category, fileMaps);
        }
        promise.resolve(result);
    }

    /**
     * Groups of files with the same content; null, as DuplicateFinder gives it, for fewer than two
     * paths.
     */
    @ReactMethod
    public void findDuplicates(ReadableArray paths, Promise promise) {
        List<File> files = new ArrayList<>();
        for (String path : toList(paths)) {
            files.add(new File(path));
        }
        List<List<File>> groups = new DuplicateFinder().findDuplicates(files);
        // Passed through as null so JavaScript can tell "too few paths" from an empty list of
        // groups.
        if (groups == null) {
            promise.resolve(null);
            return;
        }
        WritableArray result = Arguments.createArray();
        for (List<File> group : groups) {
            WritableArray fileMaps = Arguments.createArray();
            for (File file : group) {
                fileMaps.pushMap(FileSystemHelper.fileToMap(file));
            }
            // The result is an array of groups, each an array of file maps.
            result.pushArray(fileMaps);
        }
        promise.resolve(result);
    }

    @ReactMethod
    public void killProcesses(ReadableArray packageNames, Promise promise) {
        new ProcessCleaner(reactContext).killProcesses(toList(packageNames));
        // Resolves null once killProcesses returns, so nothing about which processes died reaches
        // JavaScript.
        promise.resolve(null);
    }

    private static List<String> toList(ReadableArray array) {
        List<String> list = new ArrayList<>();
        // Order is kept: ["a", "b"] becomes the list [a, b].
        for (int i = 0; i < array.size(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }
}
