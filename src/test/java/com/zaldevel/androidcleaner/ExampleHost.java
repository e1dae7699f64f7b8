/*
 * Runs every native job once against a real folder tree. It points Robolectric's external storage
 * at -Dsdcard, installs the -Dpackages names in the package manager shadow, and copies this
 * machine's memory figures into the ActivityManager shadow. Only then does it build the bridge and
 * drive the FileSystem calls in order, printing one line per call. The paths that classifyFiles
 * returns feed the duplicate search, and the installed packages feed killProcesses.
 */
package com.zaldevel.androidcleaner;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * The start command (see README): plays the device and the JavaScript bridge around the
 * MainApplication that Robolectric made from the manifest, and prints each call and its result.
 * -Dsdcard is the external storage, -Dpackages the installed packages, comma-separated.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    /**
     * Each name gets one report call, whether or not it is installed.
     */
    private static final List<String> CLEANED_PACKAGES = Arrays.asList(
            "com.tencent.mm", "com.tencent.mobileqq", "com.ss.android.ugc.aweme",
            "com.ss.android.ugc.aweme.lite", "com.smile.gifmaker", "com.ss.android.ugc.live");

    private JsBridge bridge;

    @Test
    public void run() throws Exception {
        // Without -Dsdcard, getProperty gives null and new File(null) throws NullPointerException,
        // so the property is required.
        File sdcard = new File(System.getProperty("sdcard")).getAbsoluteFile();
        List<String> packages = new ArrayList<>();
        // Splitting "" gives a single empty item, which the trim check drops, so no -Dpackages
        // means no packages. " a , b" gives a and b.
        for (String name : System.getProperty("packages", "").split(",")) {
            if (!name.trim().isEmpty()) {
                packages.add(name.trim());
            }
        }

        // Done before any module is made, so everything asking Environment for external storage
        // sees this folder.
        ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // The bytes readMemoryInfo gives become what getMemoryInfo reports.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(readMemoryInfo());

        bridge = new JsBridge(app);
        call("UmengInitModule", "init");
        call("FileSystem", "getMemoryInfo");
        call("FileSystem", "scanAppCaches");
        for (String name : CLEANED_PACKAGES) {
            call("FileSystem", "buildAppReport", name);
        }
        // The result's string form is parsed back as JSON so every listed path can be collected.
        JSONObject classified = new JSONObject(call("FileSystem", "classifyFiles", sdcard.getPath()).toString());
        List<String> paths = new ArrayList<>();
        for (Iterator<String> categories = classified.keys(); categories.hasNext(); ) {
            JSONArray files = classified.getJSONArray(categories.next());
            for (int i = 0; i < files.length(); i++) {
                paths.add(files.getJSONObject(i).getString("path"));
            }
        }
        // Every classified file, across all categories, goes into one duplicate search.
        call("FileSystem", "findDuplicates", JsBridge.array(paths));
        call("FileSystem", "killProcesses", JsBridge.array(packages));
    }

    private JsBridge.Result call(String module, String method, Object... args) throws Exception {
        JsBridge.Result result = bridge.call(module, method, args);
        StringBuilder line = new StringBuilder(module + "." + method + "(");
        for (int i = 0; i < args.length; i++) {
            // Strings are quoted and other arguments printed as they are, giving lines such as
            // FileSystem.buildAppReport("com.tencent.mm") -> ...
            line.append(i > 0 ? ", " : "").append(args[i] instanceof String ? "\"" + args[i] + "\"" : args[i]);
        }
        System.out.println(line.append(") -> ").append(result));
        return result;
    }

    /**
     * This machine's memory, from /proc/meminfo (kB), in bytes.
     */
    private static ActivityManager.MemoryInfo readMemoryInfo() throws Exception {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
            // A line such as "MemTotal:       16314000 kB" splits into name, number and unit. The
            // number times 1024 gives bytes, so 16314000 kB becomes 16705536000. A missing key
            // leaves its field at 0.
            String[] fields = line.split("\\s+");
            if (fields[0].equals("MemTotal:")) {
                info.totalMem = Long.parseLong(fields[1]) * 1024;
            } else if (fields[0].equals("MemAvailable:")) {
                info.availMem = Long.parseLong(fields[1]) * 1024;
            }
        }
        return info;
    }
}
