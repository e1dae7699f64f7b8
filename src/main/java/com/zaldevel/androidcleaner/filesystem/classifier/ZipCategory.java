package com.zaldevel.androidcleaner.filesystem.classifier;

public class ZipCategory extends FileCategory {
    private static ZipCategory instance = null;
    private ZipCategory() {
      // intentional
    }
    /**
     * Lazily creates one shared instance whose map each classify call refills.
     */
    public static ZipCategory getInstance() {
        if (instance == null) {
            instance = new ZipCategory();
        }
        return instance;
    }
}
