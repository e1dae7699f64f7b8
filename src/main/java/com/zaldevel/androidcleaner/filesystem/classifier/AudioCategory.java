/*
 * Holds the audio group of classified files as a lazily created singleton whose inherited map
 * FileClassifier clears and refills, leaving out files FileTagger tags from
 * FileRules.wechatKeywords.
 */
package com.zaldevel.androidcleaner.filesystem.classifier;

import java.io.File;
import java.util.List;

public class AudioCategory extends FileCategory {
    private static AudioCategory instance = null;
    private AudioCategory() {
      // intentional
    }

    public static AudioCategory getInstance() {
        if (instance == null) {
            instance = new AudioCategory();
        }
        return instance;
    }

    @Override
    public void addFiles(List<File> files) {
        for (File f : files) {
            List<String> tags = FileTagger.tagFile(f);
            // Unlike the base addFiles, a skipped file gets no entry at all, so it is absent from
            // the audio map.
            if (!tags.contains("wechat")) {
                tagsByFile.put(f, tags);
            }
        }
    }
}
