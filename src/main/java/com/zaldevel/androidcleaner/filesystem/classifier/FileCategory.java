package com.zaldevel.androidcleaner.filesystem.classifier;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class FileCategory {
    /**
     * Keyed by file, so adding the same file again replaces its tags; FileClassifier.classify
     * clears the map before adding.
     */
    protected Map<File, List<String>> filesByTag;

    public FileCategory() {
        filesByTag = new HashMap<>();
    }

    /**
     * Returns the live map itself, not a copy.
     */
    public Map<File, List<String>> getFilesByTag() {
        return filesByTag;
    }

    public void addFiles(List<File> files) {
        for (File f : files) {
            List<String> tags = FileTagger.tagFile(f);
            filesByTag.put(f, tags);
        }
    }
}
