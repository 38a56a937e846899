package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the ads SDK: loads no network and no ad content.
 */
public interface OnInitializationCompleteListener {

	void onInitializationComplete(InitializationStatus initializationStatus);
}
