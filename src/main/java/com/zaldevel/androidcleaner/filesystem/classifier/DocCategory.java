package com.zaldevel.androidcleaner.filesystem.classifier;

public class DocCategory extends FileCategory {
  private static DocCategory instance = null;
  private DocCategory() {
    // intentional
  }

  /**
   * Lazily creates one shared instance whose map each classify call refills.
   */
  public static DocCategory getInstance() {
    if (instance == null) {
      instance = new DocCategory();
    }
    return instance;
  }
}
