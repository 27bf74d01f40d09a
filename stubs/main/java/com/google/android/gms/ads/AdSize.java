/*
 * Stand-in for the Google Mobile Ads banner sizes (com.google.android.gms.ads.AdSize), which no
 * registry here serves.
 */
package com.google.android.gms.ads;

public final class AdSize {

	/** Screen wide, its height set by the screen. */
	public static final AdSize SMART_BANNER = new AdSize(-1, -2);

	/**
	 * The sizes are stored, but this stub has no getters, unlike the real class, which has
	 * getWidth and getHeight.
	 */
	private final int width, height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
