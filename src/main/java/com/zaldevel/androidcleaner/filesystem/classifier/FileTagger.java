package com.zaldevel.androidcleaner.filesystem.classifier;

import android.os.Environment;

import com.zaldevel.androidcleaner.filesystem.FileRules;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Derives string tags for a file from its path. It adds one tag for the first matching standard
 * storage folder, one for a screenshot path, and app-folder tags from the FileRules keyword lists,
 * plus a check for a hashed user-data segment. The three folder prefixes are built lazily from the
 * external storage root and cached in public static fields, and path comparisons ignore letter
 * case.
 */
public class FileTagger {
    public static String dcimDir = null;
    public static String downloadDir = null;
    public static String picturesDir = null;

    /**
     * tag a file.
     * @param f file to tag
     * @return tags
     */
    public static List<String> tagFile(File f){
        List<String> tags = new ArrayList<>();
        // At most one folder tag is added; Download is tested first, then DCIM, then Pictures.
        if (isInDownload(f)) {
            tags.add("downloadDir");
        } else if (isInDcim(f)) {
            tags.add("dcimDir");
        } else if (isInPictures(f)) {
            tags.add("picturesDir");
        }
        // This check is independent of the folder tags, so a screenshot under DCIM carries both
        // dcimDir and screenshot.
        if (isScreenshot(f)) {
            tags.add("screenshot");
        }

        // The wechat test runs first, so a parent matching keywords from both lists gets only the
        // wechat tags; a userData tag is only ever added together with its folder tag.
        if (isWechatFolder(f)) {
            tags.add("wechat");
            if (isWechatUserData(f)) {
                tags.add("wechatUserData");
            }
        } else if (isQqFolder(f)) {
            tags.add("qq");
            if (isQqUserData(f)) {
                tags.add("qqUserData");
            }
        }

        return tags;
    }

    public static String getDcimDir() {
        if (dcimDir == null) {
            // The trailing slash limits matches to paths inside the folder:
            // "/storage/emulated/0/DCIMBackup/a.jpg" does not start with ".../DCIM/". A non-null
            // value assigned to the public field is used as is.
            dcimDir = Environment.getExternalStorageDirectory().getPath() + "/DCIM/";
        }
        return dcimDir;
    }

    public static String getDownloadDir() {
        if (downloadDir == null) {
            downloadDir = Environment.getExternalStorageDirectory().getPath() + "/Download/";
        }
        return downloadDir;
    }

    public static String getPicturesDir() {
        if (picturesDir == null) {
            picturesDir = Environment.getExternalStorageDirectory().getPath() + "/Pictures/";
        }
        return picturesDir;
    }

    public static boolean isInDcim(File f) {
        return f.getPath().toLowerCase().startsWith(getDcimDir().toLowerCase());
    }

    public static boolean isInDownload(File f) {
        return f.getPath().toLowerCase().startsWith(getDownloadDir().toLowerCase());
    }

    public static boolean isInPictures(File f) {
        return f.getPath().toLowerCase().startsWith(getPicturesDir().toLowerCase());
    }

    public static boolean isQqFolder(File f) {
        // Only the parent directory path is searched, by substring, so a keyword in the file name
        // itself does not count.
        String parent = f.getParent().toLowerCase();
        for (String keyword: FileRules.qqKeywords) {
            if (parent.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isWechatFolder(File f) {
        String parent = f.getParent().toLowerCase();
        for (String keyword: FileRules.wechatKeywords) {
            if (parent.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isQqUserData(File f) {
        String path = f.getPath().toLowerCase();
        if (matchesUserDataDir(path, "/tencent/mobileqq/")) {
            return true;
        }

        if (matchesUserDataDir(path, "/com.tencent.mobileqq/")) {
            return true;
        }

        return false;
    }

    public static boolean isScreenshot(File f) {
        // Matches anywhere in the full path, folder names included, in any letter case.
        return f.getPath().toLowerCase().contains("screenshot");
    }

    public static boolean isWechatUserData(File f) {
        String path = f.getPath().toLowerCase();
        if (matchesUserDataDir(path, "/tencent/micromsg/")) {
            return true;
        }

        if (matchesUserDataDir(path, "/com.tencent.mm/micromsg/")) {
            return true;
        }

        return false;
    }

    private static boolean matchesUserDataDir(String path, String dirName) {
        String p = path.toLowerCase();
        String d = dirName.toLowerCase();
        if (p.indexOf(d) >= 0) {
            // Only the first occurrence of dirName is examined; the segment is whatever follows it
            // up to the next slash.
            int segmentStart = p.indexOf(d) + d.length();
            int segmentEnd = p.indexOf("/", segmentStart);
            // dirName + "abc.jpg" has no slash after the segment and fails; dirName + "abc/x.jpg"
            // yields segment abc, which fails the 32-character check.
            if (segmentEnd >=0) {
                String segment = p.substring(segmentStart, segmentEnd);
                // user data folders are named by a 32-digit hex hash
                String regex = "^[a-fA-F0-9]{32}$";
                return segment.matches(regex);
            }
        }
        return false;
    }
}
