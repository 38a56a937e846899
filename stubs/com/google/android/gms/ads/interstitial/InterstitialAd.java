package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the ads SDK: loads no network and no ad content.
 */
public class InterstitialAd {

	private final String adUnitId;

	private InterstitialAd(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/** Hands the callback a loaded ad at once. */
	public static void load(Context context, String adUnitId, AdRequest request,
			InterstitialAdLoadCallback callback) {
		// Succeeds at once; SDK loads asynchronously.
		callback.onAdLoaded(new InterstitialAd(adUnitId));
	}

	public void show(Activity activity) {
		// Logs, shows nothing.
		Log.i("InterstitialAd", "show " + adUnitId);
	}
}
