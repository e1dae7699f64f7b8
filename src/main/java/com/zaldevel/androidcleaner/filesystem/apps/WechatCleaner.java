/*
 * Supplies the WeChat-specific steps of an AppCleanerCategory. findRootDirs yields the app's data
 * folder under the Android directory and the tencent/micromsg folder on external storage.
 * findMatchingFiles walks each of these breadth-first and keeps files on cache paths plus files
 * that FileTagger marks as WeChat user data. tagFiles derives string tags from each kept file's
 * lower-cased path and type, and categorize sorts the tagged files into four groups.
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

public class WechatCleaner extends AppCleanerCategory {
    @Override
    public String getPackageName() {
        return "com.tencent.mm";
    }

    private File getDataDir() {
        File android = FileSystemHelper.findAndroidDirectory();
        return FileSystemHelper.resolveSubPath(android, new String[]{"data", getPackageName()});
    }

    private File getMicromsgDir() {
        File sd = Environment.getExternalStorageDirectory();// .../sdcard
        return FileSystemHelper.resolveSubPath(sd, new String[]{"tencent", "micromsg"});
    }

    /**
     * The cache-path test runs before the user-data check, so a file that is both is still kept
     * only once; .nomedia in any letter case is refused first.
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

        // match wechat user data
        if (FileTagger.isWechatUserData(file)) {
            return true;
        }

        return false;
    }

    /**
     * Needs a non-null map. The type tags and "wechatUserData" never affect the group, so a
     * user-data file is placed by its path tags alone.
     */
    @Override
    public Map<String, List<File>> categorize(Map<File, List<String>> file2Tags) {
        // A file with none of the download, log or cache tags, such as user data outside those
        // paths, goes to "unknown".
        Map<String, List<File>> categorized = new HashMap<>();
        categorized.put("unknown", new ArrayList<>());
        categorized.put("download", new ArrayList<>());
        categorized.put("cache", new ArrayList<>());
        categorized.put("log", new ArrayList<>());
        for (File file : file2Tags.keySet()) {
            List<String> tags = file2Tags.get(file);
            // Priority is download, then log, then cache, else unknown. Files under a "/download/"
            // directory are tagged "downloadDir" instead, so they go by log, cache or unknown.
            if (tags.contains("download") && !tags.contains("downloadDir")) {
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

    /**
     * Returns null only when both lookups return null; otherwise the data folder is listed before
     * the micromsg folder.
     */
    @Override
    public List<File> findRootDirs() {
        File dataDir = getDataDir();
        File micromsgDir = getMicromsgDir();
        if (dataDir == null && micromsgDir == null) {
            return null;
        }
        List<File> dirs = new ArrayList<>();
        if (dataDir != null) {
            dirs.add(dataDir);
        }
        if (micromsgDir != null) {
            dirs.add(micromsgDir);
        }
        return dirs;
    }

    public WechatCleaner(ReactApplicationContext context) {
        super(context);
    }

    /**
     * Returns null for a null or non-directory argument. Directories are queued but never
     * returned, and unlistable ones are skipped, so the result holds only regular files in
     * breadth-first order.
     */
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
            // Lower-cased so the tests ignore case: "/sdcard/tencent/MicroMsg/Log/x.cache" gets
            // both "cache" and "log", which categorize then files under log.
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

            // Added apart from the path tags, so a user-data file can also carry cache or log.
            if (FileTagger.isWechatUserData(file)) {
                tags.add("wechatUserData");
            }

            ret.put(file, tags);
        }

        Log.d("WechatCleaner", "file2tags=" + ret);

        return ret;
    }
}
