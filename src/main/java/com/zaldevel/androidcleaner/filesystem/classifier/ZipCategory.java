package com.zaldevel.androidcleaner.filesystem.classifier;

public class ZipCategory extends FileCategory {
    private static ZipCategory instance = null;
    private ZipCategory() {
      // intentional
    }
    /**
     * Lazily creates one shared instance whose map keeps files across every classify call.
     */
    public static ZipCategory getInstance() {
        if (instance == null) {
            instance = new ZipCategory();
        }
        return instance;
    }
}
