/*
 * Tests FileTagger's static helpers: two user-data checks that expect a hash-named folder under an
 * app's storage, and tagFile, which returns an ordered list of tag names. The second test sets
 * FileTagger's static folder fields first, and those values stay set for any later test in the
 * same run.
 */
package com.zaldevel.androidcleaner.filesystem.classifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;

public class FileTaggerTest {
    /**
     * These are 32 hex characters in mixed case, so the checks are expected to accept either case.
     */
    private static final String HASH = "0123456789ABCDEF0123456789abcdef";

    @Test
    public void userDataSitsBelowAHexHashFolder() {
        assertTrue(FileTagger.isWechatUserData(new File("/sdcard/tencent/MicroMsg/" + HASH + "/image2/a.jpg")));
        assertTrue(FileTagger.isQqUserData(new File("/sdcard/Android/data/com.tencent.mobileqq/" + HASH + "/a.jpg")));
        // A path that ends at the hash folder itself, with no file below it, is not expected to
        // count.
        assertFalse(FileTagger.isWechatUserData(new File("/sdcard/tencent/MicroMsg/" + HASH)));
        assertFalse(FileTagger.isWechatUserData(new File("/sdcard/tencent/MicroMsg/xlog/" + HASH + "/a.jpg")));
        assertFalse(FileTagger.isQqUserData(new File("/sdcard/tencent/MicroMsg/" + HASH + "/a.jpg")));
    }

    @Test
    public void tagFileGivesOneFolderTagAndWechatBeforeQq() {
        FileTagger.dcimDir = "/sdcard/DCIM/";
        FileTagger.downloadDir = "/sdcard/Download/";
        FileTagger.picturesDir = "/sdcard/Pictures/";

        // The path uses a lowercase dcim, so the dcimDir match is expected to ignore case.
        assertEquals(Arrays.asList("dcimDir", "screenshot"), FileTagger.tagFile(new File("/sdcard/dcim/Screenshots/s.png")));
        // DCIM2 begins like DCIM, but no tag is expected, so the folder has to match whole.
        assertEquals(Arrays.asList(), FileTagger.tagFile(new File("/sdcard/DCIM2/a.jpg")));
        // The path is under MicroMsg but also names MobileQQ, and only wechat is expected.
        assertEquals(Arrays.asList("wechat"), FileTagger.tagFile(new File("/sdcard/tencent/MicroMsg/MobileQQ/a.jpg")));
        assertEquals(Arrays.asList("qq", "qqUserData"), FileTagger.tagFile(new File("/sdcard/tencent/MobileQQ/" + HASH + "/a.jpg")));
    }
}
