/*
 * Walks a directory tree breadth-first and sorts each regular file into one of six groups by the
 * FileSystemHelper type checks. It then hands each group to its category singleton, which tags the
 * files through FileTagger. The category maps are cleared and refilled on every classify call. The
 * returned map holds those same map objects under the keys image, video, doc, audio, apk and zip,
 * so a later call empties and rewrites results returned earlier.
 */
package com.zaldevel.androidcleaner.filesystem.classifier;

import com.facebook.react.bridge.ReactApplicationContext;
import com.zaldevel.androidcleaner.filesystem.FileSystemHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * This class categorize files by analyzing the absolute file path.
 */
public class FileClassifier {

    /**
     * The context is not stored; classification uses only static helpers and singletons.
     */
    public FileClassifier(ReactApplicationContext reactContext) {
        // intentional
    }

    private boolean isDirectory(File entry) {
        if (!entry.isDirectory()) {
            return false;
        }
        return true;
    }

    /**
     * read all files in entry and subfolders, via BFS
     * @param entry directory entry
     * @return files grouped by category, each file mapped to its tags
     */
    public Map<String, Map<File, List<String>>> classify(File entry) {
        Map<String, Map<File, List<String>>> result = new HashMap<>();

        // A null entry yields a map with no keys at all, not six empty groups.
        if (entry == null) {
            return result;
        }

        List<File> imageFiles = new ArrayList<>();
        List<File> videoFiles = new ArrayList<>();
        List<File> docFiles = new ArrayList<>();
        List<File> audioFiles = new ArrayList<>();
        List<File> apkFiles = new ArrayList<>();
        List<File> zipFiles = new ArrayList<>();

        // The FIFO queue gives breadth-first order; entry itself is only listed, never tested as a
        // file.
        Queue<File> queue = new LinkedList<>();
        queue.add(entry);
        while (!queue.isEmpty()) {
            File e = queue.remove();
            File[] children = FileSystemHelper.listChildren(e);

            if (children == null) {
                continue;
            }
            for (File f : children) {
                // Only the first matching check counts, so a file passing both isApk and isArchive
                // goes to apk, and one passing none is dropped.
                if (f.isFile()) {
                    if (FileSystemHelper.isImage(f)) {
                        imageFiles.add(f);
                    } else if (FileSystemHelper.isVideo(f)) {
                        videoFiles.add(f);
                    } else if (FileSystemHelper.isAudio(f)) {
                        audioFiles.add(f);
                    } else if (FileSystemHelper.isApk(f)) {
                        apkFiles.add(f);
                    } else if (FileSystemHelper.isDocument(f)) {
                        docFiles.add(f);
                    } else if (FileSystemHelper.isArchive(f)) {
                        zipFiles.add(f);
                    }
                } else if (isDirectory(f)) {
                    queue.add(f);
                }
            }
        }

        // The category maps are shared singletons, so they are emptied first to drop earlier calls'
        // files.
        ImageCategory.getInstance().getTagsByFile().clear();
        VideoCategory.getInstance().getTagsByFile().clear();
        DocCategory.getInstance().getTagsByFile().clear();
        AudioCategory.getInstance().getTagsByFile().clear();
        ApkCategory.getInstance().getTagsByFile().clear();
        ZipCategory.getInstance().getTagsByFile().clear();
        // Each addFiles call runs FileTagger.tagFile once per file.
        ImageCategory.getInstance().addFiles(imageFiles);
        VideoCategory.getInstance().addFiles(videoFiles);
        DocCategory.getInstance().addFiles(docFiles);
        AudioCategory.getInstance().addFiles(audioFiles);
        ApkCategory.getInstance().addFiles(apkFiles);
        ZipCategory.getInstance().addFiles(zipFiles);

        // These are the singletons' live maps, not copies; callers that keep them see the next
        // classify call's contents.
        result.put("image", ImageCategory.getInstance().getTagsByFile());
        result.put("video", VideoCategory.getInstance().getTagsByFile());
        result.put("doc", DocCategory.getInstance().getTagsByFile());
        result.put("audio", AudioCategory.getInstance().getTagsByFile());
        result.put("apk", ApkCategory.getInstance().getTagsByFile());
        result.put("zip", ZipCategory.getInstance().getTagsByFile());

        return result;
    }
}
