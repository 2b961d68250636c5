/*
 * Loads an image from a URL into an ImageView at 70 by 70 through FinalBitmap. The disk cache
 * folder is on external storage when it is mounted and under the app's cache directory otherwise.
 */
package com.lorrelix.util;

import android.content.Context;
import android.os.Environment;
import android.widget.ImageView;

import net.tsz.afinal.FinalBitmap;

public class WeatherImageLoader {
    public static void loadImage(Context context, ImageView imageView, String url) {
        boolean isSDExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        String storagePath;
        if (!isSDExist) {
            storagePath = context.getCacheDir().getPath()
                    + "/WeiyuWeather/";
        } else {
            storagePath = Environment.getExternalStorageDirectory().getPath()
                    + "/WeiyuWeather/";
        }

        // A new FinalBitmap is created on every call with the chosen folder.
        FinalBitmap finalBitmap = FinalBitmap
                .create(context, storagePath);
        finalBitmap.display(imageView, url, 70, 70);
    }
}
