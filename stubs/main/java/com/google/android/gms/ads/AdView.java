/*
 * Stand-in for the Google Mobile Ads banner (com.google.android.gms.ads.AdView), which no registry
 * here serves. The ad service is not rebuilt: the banner is an empty view that shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * The real banner is a ViewGroup that holds the ad, while this stub is a plain View. setAdSize and
 * setAdUnitId only store their values here.
 */
public class AdView extends View {

	private AdSize adSize;
	private String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/** No ad is served here, so the banner stays empty. */
	public void loadAd(AdRequest adRequest) {
	}
}
