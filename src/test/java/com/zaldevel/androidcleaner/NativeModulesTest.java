/*
 * Robolectric tests that drive the native modules through JsBridge exactly as JavaScript calls
 * them. setUp points external storage at a fresh temporary folder and builds a bridge over the
 * started application. Each test lays files with lay, installs shadow packages with install, calls
 * a module method by name, then parses the result as JSON and checks names or paths. Helpers find
 * and names read the file maps that fileToMap produces.
 */
package com.zaldevel.androidcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.umeng.commonsdk.UMConfigure;
import com.zaldevel.androidcleaner.filesystem.classifier.FileTagger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * One test per feature, called through MainApplication's packages as JavaScript calls them, on
 * files laid out under external storage. The storage lives under target/, since the cleaners match
 * words such as "tmp" anywhere in a path.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeModulesTest {
    /**
     * A folder name of 32 lowercase hex digits, placed under the MicroMsg and MobileQQ roots in
     * the report tests.
     */
    private static final String HASH = "0123456789abcdef0123456789abcdef";

    /**
     * A new folder is made for each test and deleted after it, so files never carry over between
     * tests.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder(new File("target"));

    private MainApplication app;
    private JsBridge bridge;

    @Before
    public void setUp() {
        // findAndroidDirectory reads Environment, so "Android/..." paths laid by lay land where
        // the scanners look.
        ShadowEnvironment.setExternalStorageDirectory(storage.getRoot().toPath());
        app = (MainApplication) RuntimeEnvironment.getApplication();
        bridge = new JsBridge(app);
    }

    private File lay(String path, String content) throws Exception {
        File file = new File(storage.getRoot(), path);
        // Parents are made first so any depth of path can be laid; mkdirs simply returns false
        // when they already exist.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // The shadow package manager lists this package in getInstalledPackages, which the cache
        // scan relies on.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private ActivityManager activityManager() {
        return (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
    }

    private JSONObject report(String packageName) throws Exception {
        // The call's result is turned to its string form and parsed as JSON, so buckets are read
        // with getJSONArray.
        return new JSONObject(bridge.call("FileSystem", "buildAppReport", packageName).toString());
    }

    private static List<String> names(JSONArray files) throws Exception {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < files.length(); i++) {
            names.add(files.getJSONObject(i).getString("name"));
        }
        return names;
    }

    private static JSONObject find(JSONArray files, File file) throws Exception {
        for (int i = 0; i < files.length(); i++) {
            // Matched on the full path, since the same name could appear in several folders.
            if (files.getJSONObject(i).getString("path").equals(file.getPath())) {
                return files.getJSONObject(i);
            }
        }
        // Null means the file is absent from that array; tests assert this to show a file was left
        // out.
        return null;
    }

    @Test
    public void appStartPreInitsAnalyticsAndRegistersTheModules() {
        // These hold before any bridge call, so the pre-init runs at application start.
        assertSame(app, UMConfigure.context);
        assertEquals(MainApplication.UMENG_APP_KEY, UMConfigure.appKey);
        // Compared as a list, so the registration order of the three modules is checked too.
        assertEquals(Arrays.asList("UmengInitModule", "AnalyticsModule", "FileSystem"), new ArrayList<>(bridge.modules.keySet()));
    }

    @Test
    public void analyticsInitHandsThePreInitValuesToTheSdk() throws Exception {
        bridge.call("UmengInitModule", "init");

        assertTrue(UMConfigure.initialized);
        assertEquals("react-native", UMConfigure.wrapperType);
        assertEquals(MainApplication.UMENG_CHANNEL, UMConfigure.channel);
    }

    @Test
    public void memoryInfoGivesAvailableAndTotalBytes() throws Exception {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Distinct values, so a swap of the two keys would fail the test.
        info.availMem = 1_000_000L;
        info.totalMem = 4_000_000L;
        shadowOf(activityManager()).setMemoryInfo(info);

        JSONObject memory = new JSONObject(bridge.call("FileSystem", "getMemoryInfo").toString());

        assertEquals(1_000_000L, memory.getLong("available"));
        assertEquals(4_000_000L, memory.getLong("total"));
    }

    @Test
    public void appCachesListCacheFilesOfInstalledAppsButNotWechat() throws Exception {
        install("com.example.app");
        install("com.tencent.mm");
        lay("Android/data/com.example.app/cache/a.tmp", "a");
        // keep.txt under files/ and b.tmp under the installed WeChat package must both be left
        // out, leaving one key with one file.
        lay("Android/data/com.example.app/files/keep.txt", "k");
        lay("Android/data/com.tencent.mm/cache/b.tmp", "b");

        JSONObject caches = new JSONObject(bridge.call("FileSystem", "scanAppCaches").toString());

        assertEquals(1, caches.length());
        assertEquals(Collections.singletonList("a.tmp"), names(caches.getJSONArray("com.example.app")));
    }

    @Test
    public void shortVideoReportSortsDownloadThenLogThenCache() throws Exception {
        lay("Android/data/com.ss.android.ugc.aweme/cache/a.tmp", "a");
        lay("Android/data/com.ss.android.ugc.aweme/cache/log/b.txt", "b");
        // All three files sit under cache/, yet each lands in a single bucket: download_c.mp4 goes
        // to download and b.txt to log. This is why download and log are tested before cache.
        lay("Android/data/com.ss.android.ugc.aweme/cache/download_c.mp4", "c");
        lay("Android/data/com.ss.android.ugc.aweme/files/keep.txt", "k");

        JSONObject report = report("com.ss.android.ugc.aweme");

        assertEquals(Collections.singletonList("a.tmp"), names(report.getJSONArray("cache")));
        assertEquals(Collections.singletonList("b.txt"), names(report.getJSONArray("log")));
        assertEquals(Collections.singletonList("download_c.mp4"), names(report.getJSONArray("download")));
        // keep.txt under files/ is not reported even as unknown.
        assertEquals(0, report.getJSONArray("unknown").length());
    }

    @Test
    public void wechatReportCoversTheDataAndMicroMsgRoots() throws Exception {
        lay("Android/data/com.tencent.mm/cache/a.tmp", "a");
        // The log and image files sit under tencent/MicroMsg, outside Android/data, so the report
        // must read both roots.
        lay("tencent/MicroMsg/xlog/b.xlog", "b");
        lay("tencent/MicroMsg/" + HASH + "/image2/c.jpg", "c");

        JSONObject report = report("com.tencent.mm");

        assertEquals(Collections.singletonList("a.tmp"), names(report.getJSONArray("cache")));
        assertEquals(Collections.singletonList("b.xlog"), names(report.getJSONArray("log")));
        assertEquals(Collections.singletonList("c.jpg"), names(report.getJSONArray("unknown")));
    }

    @Test
    public void qqReportPutsUserImagesInTheirOwnBucket() throws Exception {
        lay("Android/data/com.tencent.mobileqq/cache/a.tmp", "a");
        lay("tencent/MobileQQ/" + HASH + "/photo/b.jpg", "b");

        JSONObject report = report("com.tencent.mobileqq");

        assertEquals(Collections.singletonList("a.tmp"), names(report.getJSONArray("cache")));
        assertEquals(Collections.singletonList("b.jpg"), names(report.getJSONArray("userImage")));
    }

    @Test
    public void classifyGroupsFilesByTypeWithTheirTags() throws Exception {
        String root = storage.getRoot().getPath();
        // These are static fields, so the values stay set for any later test in the same process;
        // each ends with a slash.
        FileTagger.dcimDir = root + "/DCIM/";
        FileTagger.downloadDir = root + "/Download/";
        FileTagger.picturesDir = root + "/Pictures/";
        File photo = lay("DCIM/Camera/x.jpg", "x");
        File doc = lay("Download/a.pdf", "a");
        File song = lay("Music/s.mp3", "s");
        // Although .amr is an audio extension, this file must be absent from the audio results.
        File voice = lay("tencent/MicroMsg/voice/v.amr", "v");
        // Its extension is in no list, so it must appear in no category.
        File note = lay("notes/n.unknown", "n");

        JSONObject classified = new JSONObject(bridge.call("FileSystem", "classifyFiles", root).toString());

        assertEquals("[\"dcimDir\"]", find(classified.getJSONArray("image"), photo).getJSONArray("tags").toString());
        assertEquals("[\"downloadDir\"]", find(classified.getJSONArray("doc"), doc).getJSONArray("tags").toString());
        assertEquals(0, find(classified.getJSONArray("audio"), song).getJSONArray("tags").length());
        assertNull(find(classified.getJSONArray("audio"), voice));
        // getJSONArray throws for a missing key, so all six categories must be present even when
        // empty.
        for (String category : Arrays.asList("image", "video", "doc", "audio", "apk", "zip")) {
            assertNull(find(classified.getJSONArray(category), note));
        }

        // With the photo deleted and only Music scanned, a second call must report only what lies
        // under the new root.
        assertTrue(photo.delete());
        classified = new JSONObject(bridge.call("FileSystem", "classifyFiles", root + "/Music").toString());

        assertNull(find(classified.getJSONArray("image"), photo));
        assertNull(find(classified.getJSONArray("doc"), doc));
        assertEquals(Collections.singletonList("s.mp3"), names(classified.getJSONArray("audio")));
    }

    @Test
    public void duplicatesAreGroupedByContent() throws Exception {
        File a = lay("a.txt", "same");
        File b = lay("b.txt", "same");
        // a and b share the content "same" and c differs, so exactly one group of two is expected.
        File c = lay("c.txt", "other");

        JSONArray groups = new JSONArray(bridge.call("FileSystem", "findDuplicates",
                JsBridge.array(Arrays.asList(a.getPath(), b.getPath(), c.getPath()))).toString());

        assertEquals(1, groups.length());
        List<String> group = names(groups.getJSONArray(0));
        // Sorted because the test does not rely on the order within a group.
        Collections.sort(group);
        assertEquals(Arrays.asList("a.txt", "b.txt"), group);
    }

    @Test
    public void killProcessesKillsTheNamedPackage() throws Exception {
        install("com.example.app");

        JsBridge.Result result = bridge.call("FileSystem", "killProcesses", JsBridge.array(Collections.singletonList("com.example.app")));

        assertNull(result.rejection);
        // The Robolectric shadow records the package passed to killBackgroundProcesses.
        assertEquals("com.example.app", shadowOf(activityManager()).getBackgroundPackage());
    }

    @Test
    public void appReportRejectsAnUnknownPackageAndIsNullWithoutData() throws Exception {
        JsBridge.Result unknown = bridge.call("FileSystem", "buildAppReport", "com.example.unknown");
        // gifmaker has a cleaner but no files were laid, so its report is null and resolves rather
        // than rejects.
        JsBridge.Result noData = bridge.call("FileSystem", "buildAppReport", "com.smile.gifmaker");

        assertTrue(unknown.rejection.startsWith("E_UNKNOWN_PACKAGE"));
        assertNull(noData.rejection);
        assertNull(noData.value);
    }

    @Test
    public void duplicatesOfOnePathAreNull() throws Exception {
        // A single path is below the two that DuplicateFinder needs, so null is expected with no
        // rejection.
        File a = lay("a.txt", "same");

        JsBridge.Result result = bridge.call("FileSystem", "findDuplicates", JsBridge.array(Collections.singletonList(a.getPath())));

        assertNull(result.rejection);
        assertNull(result.value);
    }
}
