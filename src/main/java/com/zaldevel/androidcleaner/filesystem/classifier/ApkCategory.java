package com.zaldevel.androidcleaner.filesystem.classifier;

public class ApkCategory extends FileCategory {
    private static ApkCategory instance = null;
    private ApkCategory() {
      // intentional
    }

    /**
     * Lazily creates one shared instance whose map each classify call refills.
     */
    public static ApkCategory getInstance() {
        if (instance == null) {
            instance = new ApkCategory();
        }
        return instance;
    }
}
