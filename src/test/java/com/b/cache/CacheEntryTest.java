/*
 * Checks how CacheEntry writes its lengths as text and names its files, with a DiskLruCache that
 * only supplies a directory and a value count.
 */
package com.b.cache;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class CacheEntryTest {

    @Test
    public void lengthStringAndFileNames() {
        File dir = new File("cache");
        CacheEntry entry = new CacheEntry(new DiskLruCache(dir, 2), "a");
        entry.lengths[0] = 3;
        entry.lengths[1] = 5;
        // Each length follows a space, so 3 and 5 give " 3 5".
        assertEquals(" 3 5", entry.lengthString());
        assertEquals("", new CacheEntry(new DiskLruCache(dir, 0), "b").lengthString());
        // Clean files are key.index in the directory, and the dirty one adds .tmp.
        assertEquals(new File(dir, "a.0"), entry.getCleanFile(0));
        assertEquals(new File(dir, "a.0.tmp"), entry.getDirtyFile(0));
    }
}
