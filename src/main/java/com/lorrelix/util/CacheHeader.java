/*
 * Parses an optional expiry prefix in front of cached text and decides whether the entry has
 * expired. The prefix is a 13-character zero-padded save time in milliseconds, a '-', a max age in
 * seconds, then a space before the value. hasHeader checks that shape, parseHeader splits it,
 * isExpired compares it with the clock and stripHeader removes it.
 */
package com.lorrelix.util;

class CacheHeader {
    private static int indexOfChar(byte[] data, char key) {

        for (int i = 0; i < data.length; i++) {
            if (data[i] == key) {
                return i;
            }
        }
        return -1;
    }

    private static byte[] copyRange(byte[] original, int from, int to) {
        int newLength = to - from;
        if (newLength < 0)
            throw new IllegalArgumentException(from + " > " + to);
        byte[] copy = new byte[newLength];
        System.arraycopy(original, from, copy, 0,
                Math.min(original.length - from, newLength));
        return copy;
    }

    /**
     * 获取存储数据的头部信息
     */
    private static String[] parseHeader(byte[] data) {

        if (!hasHeader(data))
            return null;
        String[] header = new String[]{
                new String(copyRange(data, 0, 13)),
                new String(copyRange(data, 14, indexOfChar(data, ' '))),};

        return header;
    }

    private static boolean hasHeader(byte[] data) {
        // Requires more than 15 bytes, '-' at index 13 and a first space after index 14, so the
        // age has at least one character.
        if (null == data || data.length <= 15 || data[13] != '-'
                || indexOfChar(data, ' ') <= 14) {
            return false;
        }
        return true;
    }

    static String stripHeader(String cache) {
        if (null == cache || !hasHeader(cache.getBytes())) {
            return cache;
        } else {
            return cache.substring(cache.indexOf(' ') + 1, cache.length());
        }
    }

    /**
     * 读取缓存文件头部信息，判断此文件是否超时
     */
    private static boolean isExpired(byte[] data) {

        String[] letters = parseHeader(data);
        if (null != letters && letters.length == 2) {
            String idStr = letters[0];
            while (idStr.startsWith("0")) {
                idStr = idStr.substring(1, idStr.length());
            }
            long saveTime = Long.valueOf(idStr);
            long maxAge = Long.valueOf(letters[1]);
            // Example: "0000000001000-60 abc" gives saveTime 1000 and maxAge 60, so the entry
            // expires once the clock passes 61,000 ms. stripHeader then yields "abc".
            return System.currentTimeMillis() > (saveTime + maxAge * 1000);
        } else {
            // Text without a valid prefix never expires.
            return false;
        }
    }

    static boolean isExpired(String data) {
        return isExpired(data.getBytes());
    }
}
