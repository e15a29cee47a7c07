/*
 * Carries the directory that CacheEntry names its files in and the number of values, and so
 * lengths, per key.
 */
package com.b.cache;

import java.io.File;

/**
 * The cache whose entries are CacheEntry: its files live in directory, each key has valueCount
 * values.
 */
final class DiskLruCache {

    final File directory;

    final int valueCount;

    DiskLruCache(File directory, int valueCount) {
        this.directory = directory;
        this.valueCount = valueCount;
    }
}
