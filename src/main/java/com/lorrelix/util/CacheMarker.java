/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.lorrelix.util;

    class CacheMarker {
    }
