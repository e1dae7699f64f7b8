/*
 * Supplies the QQ-specific steps of an AppCleanerCategory: where to look, which files count, how
 * to tag them and how to group them. findRootDirs yields the app's data folder under the Android
 * directory and the tencent/mobileqq folder on external storage. findMatchingFiles walks each of
 * these breadth-first and keeps cache files plus files that FileTagger marks as QQ user data.
 * tagFiles turns each kept file's lower-cased path and type into string tags, and categorize reads
 * those tags to place every file in exactly one of seven groups.
 */
package com.zaldevel.androidcleaner.filesystem.apps;

import android.os.Environment;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.zaldevel.androidcleaner.filesystem.FileRules;
import com.zaldevel.androidcleaner.filesystem.FileSystemHelper;
import com.zaldevel.androidcleaner.filesystem.classifier.FileTagger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class QqCleaner extends AppCleanerCategory {
    @Override
    public String getPackageName() {
        return "com.tencent.mobileqq";
    }

    private File getDataDir() {
        File android = FileSystemHelper.findAndroidDirectory();
        return FileSystemHelper.resolveSubPath(android, new String[]{"data", getPackageName()});
    }

    private File getQqDir() {
        File sd = Environment.getExternalStorageDirectory();// .../sdcard
        return FileSystemHelper.resolveSubPath(sd, new String[]{"tencent", "mobileqq"});
    }

    /**
     * The cache-path test runs first, so a file that is both cache and user data is still kept
     * only once; .nomedia is rejected in any letter case before either test.
     */
    private boolean isMatchingFile(File file) {
        String name = file.getName();

        // skip empty,useless file
        if (".nomedia".equals(name.toLowerCase())) {
            return false;
        }

        // match cache file
        boolean isCacheFile = FileSystemHelper.pathContainsAny(file, FileRules.cacheDirNames) && FileSystemHelper.pathContainsNone(file, FileRules.logoNames);
        if (isCacheFile) {
            return true;
        }

        // match qq user data
        if (FileTagger.isQqUserData(file)) {
            return true;
        }

        return false;
    }

    @Override
    public Map<String, List<File>> categorize(Map<File, List<String>> file2Tags) {
        Map<String, List<File>> categorized = new HashMap<>();
        categorized.put("unkown", new ArrayList<>());
        categorized.put("userImage", new ArrayList<>());
        categorized.put("userVideo", new ArrayList<>());
        categorized.put("userAudio", new ArrayList<>());
        categorized.put("download", new ArrayList<>());
        categorized.put("cache", new ArrayList<>());
        categorized.put("log", new ArrayList<>());
        for (File file : file2Tags.keySet()) {
            List<String> tags = file2Tags.get(file);
            if (tags.contains("qqUserData") && tags.contains("image")) {
                categorized.get("userImage").add(file);
            } else if (tags.contains("qqUserData") && tags.contains("video")) {
                categorized.get("userVideo").add(file);
            } else if (tags.contains("qqUserData") && tags.contains("audio")) {
                categorized.get("userAudio").add(file);
            } else if (tags.contains("download") && !tags.contains("downloadDir")) {
                categorized.get("download").add(file);
            } else if (tags.contains("log")) {
                categorized.get("log").add(file);
            } else if (tags.contains("cache")) {
                categorized.get("cache").add(file);
            } else {
                categorized.get("unkown").add(file);
            }
        }
        return categorized;
    }

    @Override
    public List<File> findRootDirs() {
        File dataDir = getDataDir();
        File qqDir = getQqDir();
        if (dataDir == null && qqDir == null) {
            return null;
        }
        List<File> dirs = new ArrayList<>();
        if (dataDir != null) {
            dirs.add(dataDir);
        }
        if (qqDir != null) {
            dirs.add(qqDir);
        }
        return dirs;
    }

    public QqCleaner(ReactApplicationContext context) {
        super(context);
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
                    Log.d("QQCleaner", "xxx match file:" + file.getPath());
                } else {
                    Log.d("QQCleaner", "xxx unmatch file:" + file.getPath());
                }
            }
        }
        return ret;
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
            // Tags come from substring tests on the lower-cased path, so folder and file names
            // both count: "/sdcard/tencent/mobileqq/log/cache.txt" gets both "cache" and "log".
            String filePath = file.getPath().toLowerCase();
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

            // At most one type tag is added, tried in the order image, video, audio, apk.
            if (FileSystemHelper.isImage(file)) {
                tags.add("image");
            } else if (FileSystemHelper.isVideo(file)) {
                tags.add("video");
            } else if (FileSystemHelper.isAudio(file)) {
                tags.add("audio");
            } else if (FileSystemHelper.isApk(file)) {
                tags.add("apk");
            }

            if (FileTagger.isQqUserData(file)) {
                tags.add("qqUserData");
            }

            ret.put(file, tags);
        }

        Log.d("QQCleaner", "file2tags=" + ret);

        return ret;
    }
}
