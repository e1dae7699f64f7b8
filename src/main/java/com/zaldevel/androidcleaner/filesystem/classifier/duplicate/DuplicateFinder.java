package com.zaldevel.androidcleaner.filesystem.classifier.duplicate;

import android.util.Log;

import com.google.common.hash.HashFunction;
import com.google.common.hash.Hashing;
import com.google.common.io.Files;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DuplicateFinder {

  /**
   * groups files with identical content. Directories can not be used as input.
   * @param files list of files to find duplicate
   * @return list of duplicates, or null if fewer than two files are given
   */
  public List<List<File>> findDuplicates(List<File> files) {
    // Null or a single file returns null rather than an empty list, so callers must check for it.
    if (files == null || files.size() < 2) {
      return null;
    }
    List<List<File>> duplicates = new ArrayList<>();

    Map<String, List<File>> filesByHash = new HashMap<>();
    HashFunction hashFunction = Hashing.goodFastHash(128);
    // Files whose hashing throws are logged and left out of every group.
    for (File file: files) {
      try {
        String hashCode = Files.asByteSource(file).hash(hashFunction).toString();
        if (filesByHash.containsKey(hashCode)) {
          filesByHash.get(hashCode).add(file);
        } else {
          List<File> entries = new ArrayList<>();
          entries.add(file);
          filesByHash.put(hashCode, entries);
        }
      } catch (Exception e) {
        Log.d("DuplicateFinder", "exception in generate hashcode for potential duplicate file." + e.toString());
      }

    }

    // Only hashes shared by two or more files form a group; group order follows the hash map.
    for(Map.Entry<String, List<File>> entry: filesByHash.entrySet()) {
      List<File> fls = entry.getValue();
      if (fls != null && fls.size() > 1) {
        duplicates.add(fls);
      }
    }
    return duplicates;
  }
}
