/*
 * Holds the bookkeeping for one key of a disk cache: one recorded length per value slot, with the
 * array sized from the owning cache's value count, plus readability, the current editor, a
 * sequence number and the file paths for each slot. lengthString writes the lengths as
 * space-prefixed numbers, and setLengths parses such tokens back, rejecting a wrong token count or
 * a non-numeric token with an IOException that lists the line.
 */
package com.b.cache;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

final class CacheEntry {

    final String key;

    final long[] lengths;

    boolean readable;

    Editor currentEditor;

    long sequenceNumber;

    final DiskLruCache cache;

    CacheEntry(DiskLruCache cache, String key) {
        this.cache = cache;
        this.key = key;
        this.lengths = new long[cache.valueCount];
    }

    /**
     * For example, lengths {3, 10} give " 3 10" and an empty array gives "".
     */
    public String lengthString() {
        StringBuilder result = new StringBuilder();
        for (long size : lengths) {
            result.append(' ').append(size);
        }
        return result.toString();
    }

    private void setLengths(String[] strings) throws IOException {
        if (strings.length != cache.valueCount) {
            throw invalidLine(strings);
        }

        try {
            for (int i = 0; i < strings.length; i++) {
                lengths[i] = Long.parseLong(strings[i]);
            }
        } catch (NumberFormatException e) {
            throw invalidLine(strings);
        }
    }

    private IOException invalidLine(String[] strings) throws IOException {
        throw new IOException("unexpected journal line: " + Arrays.toString(strings));
    }

    /**
     * Files sit in the cache directory as key.index, and the dirty copy adds ".tmp"; for key "a",
     * slot 0 gives "a.0" and "a.0.tmp".
     */
    public File getCleanFile(int i) {
        return new File(cache.directory, key + "." + i);
    }

    public File getDirtyFile(int i) {
        return new File(cache.directory, key + "." + i + ".tmp");
    }
}
