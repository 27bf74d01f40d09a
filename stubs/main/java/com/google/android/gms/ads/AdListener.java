/*
 * Stand-in for the Google Mobile Ads listener (com.google.android.gms.ads.AdListener), which no
 * registry here serves.
 */
package com.google.android.gms.ads;

/**
 * Only onAdClosed is declared here. The real listener also has callbacks for load, failure, open
 * and click.
 */
public abstract class AdListener {

	/** Called when a shown ad is closed by the user. */
	public void onAdClosed() {
	}
}
