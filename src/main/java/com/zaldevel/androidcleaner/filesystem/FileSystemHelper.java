/*
 * Static helpers shared by the file-system code: locating the external "Android" directory,
 * walking sub-paths case-insensitively, substring filters on lowercased paths and names,
 * converting a File into a bridge map, and sorting files into types by their last extension. All
 * state is the context stored by setReactContext, which must run before getInstalledPackages.
 * Otherwise every method depends only on its arguments and the file system.
 */
package com.zaldevel.androidcleaner.filesystem;

import android.content.pm.PackageInfo;
import android.os.Environment;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class FileSystemHelper {
    /**
     * Stays null until setReactContext runs, so getInstalledPackages dereferences null if called
     * first.
     */
    private static ReactApplicationContext reactContext = null;

    /**
     * Entries are lowercase and have no dot, matching what getExtension returns. A file whose
     * extension is in no list fails every type check below.
     */
    private static final List<String> IMAGE_EXTENSIONS = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList("mp4", "3gp", "avi", "mkv", "mov", "flv");
    private static final List<String> AUDIO_EXTENSIONS = Arrays.asList("mp3", "wav", "aac", "amr", "m4a", "ogg", "flac");
    private static final List<String> DOCUMENT_EXTENSIONS = Arrays.asList("txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx");
    private static final List<String> ARCHIVE_EXTENSIONS = Arrays.asList("zip", "rar", "7z", "tar", "gz");

    public static void setReactContext(ReactApplicationContext context) {
        reactContext = context;
    }

    public static List<PackageInfo> getInstalledPackages() {
        // Flags 0 asks for no optional PackageInfo fields.
        return reactContext.getPackageManager().getInstalledPackages(0);
    }

    public static File findAndroidDirectory() {
        // The directory is not checked for existence here; passing it to listChildren turns a
        // missing directory into null.
        return new File(Environment.getExternalStorageDirectory(), "Android");
    }

    /**
     * Null for a null, missing or unreadable directory.
     */
    public static File[] listChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return null;
        }
        return dir.listFiles();
    }

    /**
     * Walks the names one by one, each matched against a child's name ignoring case. Null when base
     * is null or a step is missing.
     */
    public static File resolveSubPath(File base, String[] names) {
        // An empty names array returns base unchanged, even when base is null. For example, base
        // "/storage" and names {"android", "data"} step into "Android", then "data".
        File current = base;
        for (String name : names) {
            File[] children = listChildren(current);
            if (children == null) {
                return null;
            }
            // Reset so a step with no matching child is caught below. When two children differ
            // only by case, the first in listing order wins.
            current = null;
            for (File child : children) {
                if (child.getName().equalsIgnoreCase(name)) {
                    current = child;
                    break;
                }
            }
            if (current == null) {
                return null;
            }
        }
        return current;
    }

    /**
     * A plain case-sensitive substring test that is false for an empty names array. Callers
     * lowercase the text, so names only match if given in lowercase.
     */
    private static boolean containsAny(String text, String[] names) {
        for (String name : names) {
            if (text.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean pathContainsAny(File file, String[] names) {
        // The whole path is searched, so a match in any parent folder counts: "tmp" matches
        // "/x/tmp/a.jpg".
        return containsAny(file.getPath().toLowerCase(), names);
    }

    public static boolean pathContainsNone(File file, String[] names) {
        return !pathContainsAny(file, names);
    }

    /**
     * False when the lowercased file name contains one of the names.
     */
    public static boolean isNameAllowed(File file, String[] names) {
        return !containsAny(file.getName().toLowerCase(), names);
    }

    /**
     * The file as JavaScript sees it: path, name and size in bytes.
     */
    public static WritableMap fileToMap(File file) {
        WritableMap map = Arguments.createMap();
        map.putString("path", file.getPath());
        map.putString("name", file.getName());
        // The bridge map has no long type, so the size goes in as a double. File.length gives 0
        // for a missing file.
        map.putDouble("size", file.length());
        return map;
    }

    private static String getExtension(File file) {
        String name = file.getName().toLowerCase();
        // Only the text after the last dot counts: "a.tar.gz" gives "gz" and counts as an archive.
        // A name with no dot, or ending in a dot, gives "", which is in no list.
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static boolean isImage(File file) {
        return IMAGE_EXTENSIONS.contains(getExtension(file));
    }

    public static boolean isVideo(File file) {
        return VIDEO_EXTENSIONS.contains(getExtension(file));
    }

    public static boolean isAudio(File file) {
        return AUDIO_EXTENSIONS.contains(getExtension(file));
    }

    public static boolean isApk(File file) {
        return "apk".equals(getExtension(file));
    }

    public static boolean isDocument(File file) {
        return DOCUMENT_EXTENSIONS.contains(getExtension(file));
    }

    public static boolean isArchive(File file) {
        return ARCHIVE_EXTENSIONS.contains(getExtension(file));
    }
}
