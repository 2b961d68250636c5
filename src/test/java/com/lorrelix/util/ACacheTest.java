/*
 * Tests ACache through its public calls. Each limit test builds a cache in its own folder under
 * the cache directory, so entries from other tests do not count against its limits.
 */
package com.lorrelix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The disk cache: strings and JSON, removal, the count and size limits and expiry. */
@RunWith(RobolectricTestRunner.class)
public class ACacheTest {

	static ACache cache(String name, long maxSize, int maxCount) throws InterruptedException {
		ACache cache = ACache.get(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), maxSize, maxCount);
		Thread.sleep(200); // the cache scans its folder on a thread of its own
		return cache;
	}

	@Test
	public void putGetAndRemove() throws Exception {
		ACache cache = ACache.get(RuntimeEnvironment.getApplication());
		cache.put("text", "hello");
		cache.put("json", new JSONObject("{\"a\":1}"));
		assertEquals("hello", cache.getAsString("text"));
		assertEquals(1, cache.getAsJSONObject("json").getInt("a"));
		cache.remove("text");
		assertNull(cache.getAsString("text"));
	}

	@Test
	public void limitsEvictTheOldest() throws Exception {
		ACache counted = cache("count", 1000, 2);
		// The 10 ms pauses give each entry a distinct time so the oldest can be told apart; with a
		// count limit of 2, putting c evicts a.
		for (String key : new String[] {"a", "b", "c"}) {
			counted.put(key, key);
			Thread.sleep(10);
		}
		assertNull(counted.getAsString("a"));
		assertEquals("b", counted.getAsString("b"));
		assertEquals("c", counted.getAsString("c"));

		ACache sized = cache("size", 10, 100);
		// Five plus six characters exceed the size limit of 10, so putting y evicts x.
		sized.put("x", "12345");
		Thread.sleep(10);
		sized.put("y", "123456");
		assertNull(sized.getAsString("x"));
		assertEquals("123456", sized.getAsString("y"));
	}

	@Test
	public void expiredHeaderIsDropped() throws Exception {
		ACache cache = cache("expiry", 1000, 10);
		// A value made of a 13-digit millisecond time, a dash, a lifetime in seconds and a space
		// carries an expiry: old was saved 2 s ago with 1 s to live and reads as null, while new
		// reads back without its header.
		cache.put("old", String.format("%013d-1 old", System.currentTimeMillis() - 2000));
		cache.put("new", String.format("%013d-60 new", System.currentTimeMillis()));
		assertNull(cache.getAsString("old"));
		assertEquals("new", cache.getAsString("new"));
	}

	/** A removed key and a file larger than the limit leave the size loop able to end. */
	@Test
	public void removedAndOversizedFilesDoNotStall() throws Exception {
		ACache cache = cache("stall", 10, 100);
		// The puts run on a daemon thread joined for at most 5 s, so a loop that never ends fails
		// the test instead of hanging the run.
		Thread puts = new Thread(() -> {
			cache.put("x", "12345");
			cache.remove("x");
			cache.put("y", "123456");
			// Thirteen characters, more than the whole limit of 10, yet still stored and readable.
			cache.put("big", "0123456789abc");
		});
		puts.setDaemon(true);
		puts.start();
		puts.join(5000);
		assertFalse(puts.isAlive());
		assertEquals("0123456789abc", cache.getAsString("big"));
	}
}
