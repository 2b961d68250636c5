/*
 * Tracks cached files on disk and evicts the least recently used ones to stay within a file count
 * and a byte limit. entryTimes maps each file to its last access time; touchFile updates it on
 * reads and recordFile on writes. totalSize and fileCount are running totals that CacheScanner
 * fills from the directory on a background thread, so they can read zero until the scan ends.
 */
package com.lorrelix.util;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class FileCache {

    // 缓存目录
    protected File cacheDir;
    // 缓存的存储大小
    private final long maxSize;
    // 缓存的文件个数
    private final int maxCount;
    // 缓存实体map
    final Map<File, Long> entryTimes;
    // 缓存大小
    final AtomicLong totalSize;
    // 缓存文件个数
    final AtomicInteger fileCount;

    final ACache cache;

    FileCache(ACache cache, File cacheDir, long maxSize, int maxCount) {
        this.cache = cache;
        this.entryTimes = Collections.synchronizedMap(new HashMap<File, Long>());
        this.cacheDir = cacheDir;
        this.maxSize = maxSize;
        this.maxCount = maxCount;

        totalSize = new AtomicLong();
        fileCount = new AtomicInteger();

        startScanning();
    }

    /**
     * 获取文件大小
     */
    long getFileSize(File f) {
        return f.length();
    }

    /**
     * 通过key生成文件名（hashCode()）
     */
    File getFile(String key) {
        // Keys with equal hashCode share one file; for example, a key whose hashCode is 42 maps to
        // file "42".
        return new File(cacheDir, "" + key.hashCode());
    }

    /**
     * 扫描缓存目录文件
     */
    private void startScanning() {
        new Thread(new CacheScanner(this)).start();
    }

    private long evictOldest() {
        // entryTimes 没有数据
        if (entryTimes.isEmpty()) {
            return 0;
        }

        File oldest = null;
        Long oldestValue = null;

        Set<Map.Entry<File, Long>> entries = entryTimes.entrySet();
        // Iterating a view of a synchronizedMap needs a lock on the map itself.
        synchronized (entryTimes) {
            for (Map.Entry<File, Long> entry : entries) {
                if (oldest == null) {
                    oldest = entry.getKey();
                    oldestValue = entry.getValue();
                } else {
                    Long storedValue = entry.getValue();
                    if (storedValue < oldestValue) {
                        oldest = entry.getKey();
                        oldestValue = storedValue;
                    }
                }
            }
        }

        // Size is read before delete because a deleted file reports length 0. This method leaves
        // the counters alone; callers subtract the returned size.
        long fileSize = getFileSize(oldest);

        oldest.delete();
        entryTimes.remove(oldest);

        return fileSize;
    }

    File touchFile(String key) {
        File file = getFile(key);
        Long currentTime = System.currentTimeMillis();

        // 刷新缓存文件修改时间
        file.setLastModified(currentTime);
        // Only existing files are tracked, so reading a missing key leaves entryTimes unchanged.
        if (file.exists()) {
            entryTimes.put(file, currentTime);
        }

        return file;
    }

    void recordFile(File file) {
        int curCacheCount;
        // Example: maxCount 3 and fileCount 3 gives 3+1 > 3, so one entry is evicted and the count
        // drops to 2. The new file then brings it back to 3.
        for (curCacheCount = fileCount.get(); curCacheCount + 1 > maxCount; curCacheCount = fileCount.addAndGet(-1)) {
            long freedSize = evictOldest();
            totalSize.addAndGet(-freedSize);
        }
        fileCount.addAndGet(1); // 增加缓存文件个数

        long fileSize = getFileSize(file); // 获取当前文件大小

        long curCacheSize = totalSize.get();
        // Example: maxSize 100, totalSize 90 and a new 30-byte file. Evicting a 25-byte entry
        // leaves 65, and 65+30 fits, so totalSize ends at 95. The loop stops early if no tracked
        // entries remain.
        while (curCacheSize + fileSize > maxSize && !entryTimes.isEmpty()) {
            long freedSize = evictOldest();
            // 减掉要删除的文件大小
            curCacheSize = totalSize.addAndGet(-freedSize);
        }
        totalSize.addAndGet(fileSize); // 增加文件大小

        Long currentTime = System.currentTimeMillis();
        // 设置文件修改时间
        file.setLastModified(currentTime);
        entryTimes.put(file, currentTime);
    }

    /**
     * 删除key对应的文件缓存
     */
    final boolean removeKey(String key) {
        File file = getFile(key);
        // Size is read before deletion. The counters change only if the file was tracked, and the
        // result reports whether the delete succeeded.
        long fileSize = getFileSize(file);
        if (entryTimes.remove(file) != null) {
            fileCount.addAndGet(-1);
            totalSize.addAndGet(-fileSize);
        }
        return file.delete();
    }

}
