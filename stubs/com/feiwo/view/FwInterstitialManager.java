// Stand-in for the ad service: it shows no ad.
package com.feiwo.view;

public class FwInterstitialManager {

	public static void showInterstitial() {
	}

	public static void close() {
	}
}
