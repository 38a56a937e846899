package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for the ads SDK: loads no network and no ad content.
 */
public class MobileAds {

	public static void initialize(Context context, OnInitializationCompleteListener listener) {
		// Calls back at once; SDK initializes asynchronously.
		listener.onInitializationComplete(new InitializationStatus());
	}
}
