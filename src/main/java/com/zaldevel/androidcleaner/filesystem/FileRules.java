package com.zaldevel.androidcleaner.filesystem;

/**
 * Name lists the scanners match against lowercased paths, so every entry is lowercase.
 */
public class FileRules {
    public static String[] cacheDirNames = {"cache", "temp", "tmp", "log"};
    public static String[] logoNames = {"logo"};
    public static String[] wechatKeywords = {"micromsg", "com.tencent.mm"};
    public static String[] qqKeywords = {"mobileqq"};
    public static String[] shortVideoPackages = {
            "com.ss.android.ugc.aweme",
            "com.ss.android.ugc.aweme.lite",
            "com.smile.gifmaker",
            "com.ss.android.ugc.live"};
}
