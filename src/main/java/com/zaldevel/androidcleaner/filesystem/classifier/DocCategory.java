package com.zaldevel.androidcleaner.filesystem.classifier;

public class DocCategory extends FileCategory {
  private static DocCategory instance = null;
  private DocCategory() {
    // intentional
  }

  /**
   * Lazily creates one shared instance whose map keeps files across every classify call.
   */
  public static DocCategory getInstance() {
    if (instance == null) {
      instance = new DocCategory();
    }
    return instance;
  }
}
