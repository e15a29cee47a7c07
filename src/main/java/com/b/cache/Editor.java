package com.b.cache;

/**
 * Edits one entry of a DiskLruCache.
 */
final class Editor {
}
