package com.zaldevel.androidcleaner.filesystem.classifier;

public class VideoCategory extends FileCategory {
    private static VideoCategory instance;
    private VideoCategory() {
      // intentional
    }
    /**
     * Lazily creates one shared instance whose map each classify call refills.
     */
    public static VideoCategory getInstance() {
        if (instance == null) {
            instance = new VideoCategory();
        }
        return instance;
    }
}
