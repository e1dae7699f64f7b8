/*
 * Defines a scan, tag and categorize pipeline for one app's files and turns the result into a
 * React Native report. The constructor caches the root directories from findRootDirs. buildReport
 * then walks each root with findMatchingFiles and merges the per-root tags from tagFiles. It
 * groups the files with categorize and converts every file with FileSystemHelper.fileToMap.
 */
package com.zaldevel.androidcleaner.filesystem.apps;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.zaldevel.androidcleaner.filesystem.FileSystemHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AppCleanerCategory {
    /**
     * Null means no root was found, and then buildReport returns null instead of a map.
     */
    private List<File> rootDirs = null;

    public abstract List<File> findMatchingFiles(File file);

    public abstract List<File> findRootDirs();

    public abstract Map<File, List<String>> tagFiles(List<File> files);

    public abstract Map<String, List<File>> categorize(Map<File, List<String>> file2tags);

    public abstract String getPackageName();

    /**
     * findRootDirs runs here, before any subclass field initializer or constructor body, so
     * overrides must not rely on subclass instance fields.
     */
    public AppCleanerCategory(ReactApplicationContext context) {
        rootDirs = findRootDirs();
    }

    public WritableMap buildReport() {
        if (rootDirs == null) {
            return null;
        }

        Map<File, List<String>> totalFile2Tags = new HashMap<>();
        for (File rootDir : rootDirs) {
            List<File> matchedFiles = findMatchingFiles(rootDir);
            Map<File, List<String>> file2tags = tagFiles(matchedFiles);
            // A null or empty tag map is skipped, such as the one produced for a root that is not
            // a directory. If the same file appeared under two roots, putAll would keep the later
            // root's tags.
            if (file2tags != null && file2tags.keySet().size() > 0) {
                totalFile2Tags.putAll(file2tags);
            }
        }
        // categorize runs even on an empty map, so every key it creates appears in the report,
        // possibly with an empty array.
        Map<String, List<File>> categorized = categorize(totalFile2Tags);

        WritableMap report = Arguments.createMap();
        for (String categoryName : categorized.keySet()) {
            List<File> categoryFiles = categorized.get(categoryName);
            WritableArray categoryFileMaps = Arguments.createArray();
            for (File file : categoryFiles) {
                categoryFileMaps.pushMap(FileSystemHelper.fileToMap(file));
            }
            report.putArray(categoryName, categoryFileMaps);
        }
        return report;
    }
}
