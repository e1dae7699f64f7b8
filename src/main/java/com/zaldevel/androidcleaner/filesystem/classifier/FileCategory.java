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
    protected Map<File, List<String>> tagsByFile;

    public FileCategory() {
        tagsByFile = new HashMap<>();
    }

    /**
     * Returns the live map itself, not a copy.
     */
    public Map<File, List<String>> getTagsByFile() {
        return tagsByFile;
    }

    public void addFiles(List<File> files) {
        for (File f : files) {
            List<String> tags = FileTagger.tagFile(f);
            tagsByFile.put(f, tags);
        }
    }
}
