/*
 * Base for cleaners of apps whose files all sit in one folder, data/<package> under the Android
 * directory, with subclasses supplying getPackageName. findRootDirs returns that folder, and
 * findMatchingFiles walks it breadth-first, keeping cache files. tagFiles turns each file's
 * lower-cased path and type into tags, and categorize sorts the tagged files into download, log,
 * cache or unknown. Unlike the QQ and WeChat cleaners, no user-data test is made, so only files on
 * cache paths are found.
 */
package com.zaldevel.androidcleaner.filesystem.apps;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.zaldevel.androidcleaner.filesystem.FileRules;
import com.zaldevel.androidcleaner.filesystem.FileSystemHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public abstract class SingleDirAppCleaner extends AppCleanerCategory {
    private File getDataDir() {
        File android = FileSystemHelper.findAndroidDirectory();
        return FileSystemHelper.resolveSubPath(android, new String[]{"data", getPackageName()});
    }

    /**
     * A file must sit on a path that hits one of FileRules.cacheDirNames and none of
     * FileRules.logoNames; .nomedia is refused in any letter case.
     */
    private boolean isMatchingFile(File file) {
        String name = file.getName();
        if (".nomedia".equals(name.toLowerCase())) {// skip empty,useless file
            return false;
        }
        return FileSystemHelper.pathContainsAny(file, FileRules.cacheDirNames) && FileSystemHelper.pathContainsNone(file, FileRules.logoNames);
    }

    @Override
    public Map<String, List<File>> categorize(Map<File, List<String>> file2Tags) {
        Map<String, List<File>> categorized = new HashMap<>();
        categorized.put("unknown", new ArrayList<>());
        categorized.put("download", new ArrayList<>());
        categorized.put("cache", new ArrayList<>());
        categorized.put("log", new ArrayList<>());
        for (File file : file2Tags.keySet()) {
            List<String> tags = file2Tags.get(file);
            if (tags.contains("download")) {
                categorized.get("download").add(file);
            } else if (tags.contains("log")) {
                categorized.get("log").add(file);
            } else if (tags.contains("cache")) {
                categorized.get("cache").add(file);
            } else {
                categorized.get("unknown").add(file);
            }
        }
        return categorized;
    }

    @Override
    public List<File> findRootDirs() {
        File dataDir = getDataDir();
        if (dataDir == null) {
            return null;
        }
        List<File> dirs = new ArrayList<>();
        dirs.add(dataDir);
        return dirs;
    }

    @Override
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
                if (isMatchingFile(file)) {
                    ret.add(file);
                    Log.d("IShortVideoCleaner", "xxx match file:" + file.getPath());
                } else {
                    Log.d("IShortVideoCleaner", "xxx unmatch file:" + file.getPath());
                }
            }
        }
        return ret;
    }

    public SingleDirAppCleaner(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public Map<File, List<String>> tagFiles(List<File> files) {
        // Null or empty input gives null, not an empty map.
        if (files == null || files.size() == 0) {
            return null;
        }
        Map<File, List<String>> ret = new HashMap<>();
        for (File file : files) {
            List<String> tags = new ArrayList<>();
            String filePath = file.getPath().toLowerCase();
            // The two download tags exclude each other: "/x/download/a" gets downloadDir, while
            // "/x/downloads.apk" gets download.
            if (filePath.contains("/download/")) {
                tags.add("downloadDir");
            } else if (filePath.contains("download")) {
                tags.add("download");
            }
            if (filePath.contains("cache")) {
                tags.add("cache");
            }
            if (filePath.contains("log")) {
                tags.add("log");
            }

            // Only the first matching type among image, video, audio and apk is tagged; categorize
            // here reads none of these type tags.
            if (FileSystemHelper.isImage(file)) {
                tags.add("image");
            } else if (FileSystemHelper.isVideo(file)) {
                tags.add("video");
            } else if (FileSystemHelper.isAudio(file)) {
                tags.add("audio");
            } else if (FileSystemHelper.isApk(file)) {
                tags.add("apk");
            }

            ret.put(file, tags);
        }

        Log.d("IShortVideoCleaner", "file2tags=" + ret);

        return ret;
    }
}
