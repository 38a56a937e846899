package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads SDK: loads no network and no ad content.
 */
public class AdSize {

	final int width;

	private AdSize(int width) {
		this.width = width;
	}

	/** A banner size for the given width in dp. */
	public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context,
			int width) {
		// Keeps only width, no computed height.
		return new AdSize(width);
	}
}
