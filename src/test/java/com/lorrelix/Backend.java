package com.lorrelix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

/**
 * Starts the backend of stubs/ once for the test run and points the app at it.
 */
public class Backend {

	public static void start() throws Exception {
		if (System.getProperty("weather.api") == null) {
			int port;
			try (ServerSocket socket = new ServerSocket(0)) {
				port = socket.getLocalPort();
			}
			Class.forName("ApiServer").getMethod("main", String[].class).invoke(null, (Object) new String[] {"" + port});
			System.setProperty("weather.api", "http://127.0.0.1:" + port + "/");
		}
	}

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}
}
