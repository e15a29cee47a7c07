/*
 * Prints instead of asserting, so the output shows the text and file-name formats for a two-value
 * entry.
 */
package com.b.cache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runnable example (mvn test -Dtest=CacheExample): one entry of a cache over a temp folder.
 */
public class CacheExample {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void run() {
        CacheEntry entry = new CacheEntry(new DiskLruCache(folder.getRoot(), 2), "thumb");
        entry.lengths[0] = 2048;
        entry.lengths[1] = 64;
        // Prints "lengths: 2048 64"; the space after the colon comes from lengthString.
        System.out.println("lengths:" + entry.lengthString());
        // Following CacheEntryTest's pattern, these are thumb.0 and thumb.1, and the dirty names
        // add .tmp.
        System.out.println("clean: " + entry.getCleanFile(0).getName() + " " + entry.getCleanFile(1).getName());
        System.out.println("dirty: " + entry.getDirtyFile(0).getName() + " " + entry.getDirtyFile(1).getName());
    }
}
