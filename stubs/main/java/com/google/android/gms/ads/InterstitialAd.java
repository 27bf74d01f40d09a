/*
 * Stand-in for the Google Mobile Ads full-screen ad (com.google.android.gms.ads.InterstitialAd),
 * which no registry here serves. The ad service is not rebuilt: no ad ever loads, so isLoaded()
 * stays false and show() has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Only isLoaded() has a body that matters: it always answers false, because loadAd does nothing. A
 * real ad answers true once it has loaded.
 */
public final class InterstitialAd {

	private String adUnitId;
	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/** No ad is served here. */
	public void loadAd(AdRequest adRequest) {
	}

	public boolean isLoaded() {
		return false;
	}

	/** Never loaded, so nothing is shown and the listener is never closed. */
	public void show() {
	}
}
