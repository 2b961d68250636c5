// Stand-in for the download client's response, handed to each callback of a download.
package com.koushikdutta.async.http;

public class x {
}
