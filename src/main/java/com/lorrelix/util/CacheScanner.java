/*
 * Rebuilds a FileCache's size, count and access-time map from the files already in its directory.
 * It runs on the thread that FileCache starts when it is constructed.
 */
package com.lorrelix.util;

import java.io.File;

class CacheScanner implements Runnable {
    final FileCache cache;

    CacheScanner(FileCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        File[] files = cache.cacheDir.listFiles();
        // listFiles returns null when the directory can't be listed, and the totals then stay at
        // zero.
        if (files == null) {
            return;
        }

        int curCacheSize = 0;
        int curCacheCount = 0;
        for (File f : files) {
            curCacheSize += cache.getFileSize(f);
            curCacheCount++;
            cache.entryTimes.put(f, f.lastModified());
        }

        cache.totalSize.set(curCacheSize);
        cache.fileCount.set(curCacheCount);
    }
}
