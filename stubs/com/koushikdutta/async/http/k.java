// Stand-in for the download client's callback: progress as bytes arrive, then the end of the
// download, both on the main thread.
package com.koushikdutta.async.http;

import java.io.File;

public abstract class k {

	public void a(x response, int downloaded, int total) {
	}

	public abstract void a(Exception error, x response, File result);
}
