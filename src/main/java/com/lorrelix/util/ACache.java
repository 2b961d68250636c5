/*
 * Stores string and JSON values as files in a per-name cache directory and hands out one shared
 * instance per directory and process. put writes the text to a file named after the key, then
 * passes the file to FileCache, which updates counts and evicts old entries. getAsString refreshes
 * the entry's access time and reads it back. If CacheHeader finds an expiry prefix that has
 * passed, it deletes the entry and returns null.
 */
package com.lorrelix.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ACache {
    private final FileCache diskCache;

    /**
     * Keyed by absolute directory path plus "_" and the process id, so repeated get calls for one
     * directory in one process return the same instance.
     */
    private static Map<String, ACache> cacheInstances = new HashMap<String, ACache>();

    private ACache(File dir, long maxSize, int maxCount) {
        if (!dir.exists() && !dir.mkdirs()) {
            throw new RuntimeException("can't make dirs in "
                    + dir.getAbsolutePath());
        }
        diskCache = new FileCache(this, dir, maxSize, maxCount);
    }

    public static ACache get(Context ctx) {
        return get(ctx, "ACache");
    }

    public static ACache get(Context ctx, String cacheName) {
        File f = new File(ctx.getCacheDir(), cacheName);
        // The defaults allow 50,000,000 bytes and an effectively unlimited file count.
        return get(f, 50 * 1000 * 1000, Integer.MAX_VALUE);
    }

    public static ACache get(File cacheDir, long maxSize, int maxCount) {
        ACache manager = cacheInstances.get(cacheDir.getAbsoluteFile() + getProcessSuffix());
        if (manager == null) {
            manager = new ACache(cacheDir, maxSize, maxCount);
            cacheInstances.put(cacheDir.getAbsolutePath() + getProcessSuffix(), manager);
        }
        return manager;
    }

    private static String getProcessSuffix() {
        return "_" + android.os.Process.myPid();
    }

    public JSONObject getAsJSONObject(String key) {
        String JSONString = getAsString(key);
        try {
            JSONObject obj = new JSONObject(JSONString);
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the value as-is with no expiry prefix, so CacheHeader treats it as never expiring
     * unless the text itself has the prefix shape.
     */
    public void put(String key, String value) {
        File file = diskCache.getFile(key);
        BufferedWriter out = null;
        try {
            out = new BufferedWriter(new FileWriter(file), 1024);
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs in finally, so the file is counted and timestamped even when the write failed.
            diskCache.recordFile(file);
        }
    }

    public void put(String key, JSONObject value) {
        put(key, value.toString());
    }

    public String getAsString(String key) {
        File file = diskCache.touchFile(key);
        if (file.exists()) {
            String readString = "";
            String currentLine;
            BufferedReader in = null;
            try {
                in = new BufferedReader(new FileReader(file));
                // readLine drops line terminators, so a multi-line value comes back joined into
                // one line.
                while ((currentLine = in.readLine()) != null)
                    readString += currentLine;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (!CacheHeader.isExpired(readString)) {
                return CacheHeader.stripHeader(readString);
            } else {
                remove(key);
            }
        }
        return null;
    }



    public boolean remove(String key) {
        return diskCache.removeKey(key);
    }
}
