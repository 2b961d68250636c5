// Stand-in for the image loader: downloads each image once into its folder, through the download
// client, and sets it on the view scaled to the size asked for.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.AsyncHttpResponse;

import java.io.File;

public class FinalBitmap {

	private final File folder;

	private FinalBitmap(File folder) {
		this.folder = folder;
	}

	public static FinalBitmap create(Context context, String folder) {
		return new FinalBitmap(new File(folder));
	}

	public void display(ImageView view, String url, int width, int height) {
		File file = new File(folder, Integer.toHexString(url.hashCode()));
		if (file.exists()) {
			show(view, file, width, height);
			return;
		}
		AsyncHttpClient.getDefaultInstance().get(url, file.getPath(), new AsyncHttpClient.FileCallback() {
			@Override
			public void onCompleted(Exception error, AsyncHttpResponse response, File result) {
				if (error == null) {
					view.post(() -> show(view, result, width, height));
				}
			}
		});
	}

	private static void show(ImageView view, File file, int width, int height) {
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		if (bitmap != null) {
			view.setImageBitmap(Bitmap.createScaledBitmap(bitmap, width, height, true));
		}
	}
}
