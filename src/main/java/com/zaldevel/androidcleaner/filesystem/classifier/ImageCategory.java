package com.zaldevel.androidcleaner.filesystem.classifier;

public class ImageCategory extends FileCategory {
    private static ImageCategory instance = null;
    private ImageCategory() {
      // intentional
    }
    /**
     * Lazily creates one shared instance whose map each classify call refills.
     */
    public static ImageCategory getInstance() {
        if (instance == null) {
            instance = new ImageCategory();
        }
        return instance;
    }
}
