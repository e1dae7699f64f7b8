/*
 * Unit tests for FileSystemHelper's folder walking, its name and path matching against FileRules,
 * and its extension checks. They run under Robolectric on a temporary folder and on plain File
 * paths.
 */
package com.zaldevel.androidcleaner.filesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileSystemHelperTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void resolveSubPathIgnoresCaseAndStopsAtAMissingStep() throws Exception {
        // newFolder creates tencent/MicroMsg, so looking it up as "micromsg" must match across
        // case.
        File microMsg = temp.newFolder("tencent", "MicroMsg");
        File root = temp.getRoot();

        assertEquals(microMsg, FileSystemHelper.resolveSubPath(root, new String[]{"tencent", "micromsg"}));
        // tencent exists but has no mobileqq child, so the walk stops at the second step.
        assertNull(FileSystemHelper.resolveSubPath(root, new String[]{"tencent", "mobileqq"}));
        // A null base fails at the first step.
        assertNull(FileSystemHelper.resolveSubPath(null, new String[]{"tencent"}));
    }

    @Test
    public void nameAndPathRulesCompareLowercased() {
        // These paths are never created; the checks only read names and path strings.
        File wechatDir = new File("/sdcard/Android/data/com.tencent.MM");
        File cacheFile = new File("/sdcard/Android/data/app/Cache/a.tmp");
        File logoFile = new File("/sdcard/Android/data/app/cache/logo.png");

        // The FileRules entry "com.tencent.mm" matches com.tencent.MM once the name is lowercased.
        assertFalse(FileSystemHelper.isNameAllowed(wechatDir, FileRules.wechatKeywords));
        assertTrue(FileSystemHelper.isNameAllowed(new File("/sdcard/Android/data/com.example"), FileRules.wechatKeywords));

        // The Cache folder matches "cache" after lowercasing.
        assertTrue(FileSystemHelper.pathContainsAny(cacheFile, FileRules.cacheDirNames));
        assertTrue(FileSystemHelper.pathContainsNone(cacheFile, FileRules.logoNames));
        // logo.png contains "logo", so the none check fails.
        assertFalse(FileSystemHelper.pathContainsNone(logoFile, FileRules.logoNames));
    }

    @Test
    public void fileTypesGoByLowercasedExtension() {
        assertTrue(FileSystemHelper.isImage(new File("a.JPG")));
        assertTrue(FileSystemHelper.isVideo(new File("a.mp4")));
        assertTrue(FileSystemHelper.isAudio(new File("a.amr")));
        assertTrue(FileSystemHelper.isApk(new File("a.apk")));
        assertTrue(FileSystemHelper.isDocument(new File("a.pdf")));
        // Only the last suffix counts, so a.tar.gz is gz.
        assertTrue(FileSystemHelper.isArchive(new File("a.tar.gz")));
        // A bare name with no dot has an empty extension, even when it spells one.
        assertFalse(FileSystemHelper.isImage(new File("jpg")));
        assertFalse(FileSystemHelper.isDocument(new File("a.jpg")));
    }
}
