package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK: loads no network and no ad content.
 */
public class LoadAdError {
}
