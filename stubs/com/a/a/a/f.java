// Stand-in for the HTTP client library's plain response handler; both calls come on the main thread.
package com.a.a.a;

public class f {

	/** The body of an answer with a good status. */
	public void a(int statusCode, String body) {
	}

	/** A request that failed or answered with a bad status. */
	public void a(Throwable error, String response) {
	}
}
