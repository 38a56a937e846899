/*
 * Robolectric tests for FullImage, the year pages screen opened by home's button1. Its static
 * monthIndex runs from 0 to 12 and starts one past the current calendar month. The tests check the
 * key handed to AssetDecryptor, the page and the date line, the ad loads (through adsLoaded, which
 * FullImageHTest also uses), turn bounds with their interstitials, and that a finished page
 * deletes its plain file.
 */
package com.veldalia.kannadacalender;

import static com.veldalia.kannadacalender.HomeActivityTest.date;
import static com.veldalia.kannadacalender.HomeActivityTest.logged;
import static com.veldalia.kannadacalender.HomeActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import crypto.AssetDecryptor;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class FullImageTest {

	static final String INTERSTITIAL = "show YOUR_FULL_IMAGE_INTERSTITIAL_AD_UNIT_ID";

	/**
	 * Reads a private AssetDecryptor field of the shared instance by its name, so the test depends
	 * on the field names key and iv.
	 */
	static String keyPart(String name) throws Exception {
		Field field = AssetDecryptor.class.getDeclaredField(name);
		field.setAccessible(true);
		return (String) field.get(AssetDecryptor.getInstance());
	}

	/** A banner of the screen's width in dp in adView_container, and an interstitial loaded after home's two. */
	static void adsLoaded(Activity screen, String bannerUnit) {
		FrameLayout ads = screen.findViewById(R.id.adView_container);
		assertTrue(ads.getChildAt(0) instanceof AdView);
		int widthDp = screen.getResources().getConfiguration().screenWidthDp;
		// AdView's loadAd logs the unit id and the AdSize width, so that width must equal
		// screenWidthDp of the current configuration, and exactly one load is expected.
		assertEquals(1, logged("AdView", "loadAd " + bannerUnit + " width " + widthDp));
		// ShadowLog keeps every entry of the test, so this count of 3 includes the loads logged
		// while open built the home screen.
		assertEquals(3, logged("BB", "onAdLoaded"));
	}

	@Test
	public void yearPagesScreen() throws Exception {
		FullImage screen = open(R.id.button1, FullImage.class);
		assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 1, FullImage.monthIndex);
		assertEquals("YOUR_16_CHAR_IV_", keyPart("iv"));
		assertEquals("YOUR_ASSET_KEY", keyPart("key"));
		WebView webView = screen.findViewById(R.id.myWebView);
		assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("<img src="));
		TextView date = screen.findViewById(R.id.date);
		assertEquals(date(), date.getText().toString());
		adsLoaded(screen, "YOUR_FULL_IMAGE_BANNER_AD_UNIT_ID");
	}

	@Test
	public void dateLineHiddenUnder1800PixelsOfHeight() {
		// At xxhdpi, 3 px per dp, 599 dp gives 1797 px, just under 1800, so the date line is GONE;
		// 600 dp gives 1800 px and it shows.
		RuntimeEnvironment.setQualifiers("w360dp-h599dp-xxhdpi");
		assertEquals(View.GONE, open(R.id.button1, FullImage.class).findViewById(R.id.date).getVisibility());
		RuntimeEnvironment.setQualifiers("w360dp-h600dp-xxhdpi");
		assertEquals(View.VISIBLE, open(R.id.button1, FullImage.class).findViewById(R.id.date).getVisibility());
	}

	@Test
	public void turnsStayInRangeAndShowTheInterstitial() {
		FullImage screen = open(R.id.button1, FullImage.class);
		View next = screen.findViewById(R.id.leftButton);
		View previous = screen.findViewById(R.id.rightButton);
		ShadowWebView webView = shadowOf((WebView) screen.findViewById(R.id.myWebView));
		// Opening through home may already have logged this interstitial, so later counts are
		// taken against this baseline.
		int shownByHome = logged("InterstitialAd", INTERSTITIAL);

		FullImage.monthIndex = 11;
		Object page = webView.getLastLoadDataWithBaseURL();
		// From 11, next reaches the top index 12, loads a different page and shows one
		// interstitial; a second next stays at 12.
		next.performClick();
		assertEquals(12, FullImage.monthIndex);
		assertNotSame(page, webView.getLastLoadDataWithBaseURL());
		assertEquals(shownByHome + 1, logged("InterstitialAd", INTERSTITIAL));
		next.performClick();
		assertEquals(12, FullImage.monthIndex);

		FullImage.monthIndex = 1;
		// From 1, previous reaches 0 with no interstitial, while a second previous at 0 keeps the
		// index but logs one.
		previous.performClick();
		assertEquals(0, FullImage.monthIndex);
		assertEquals(shownByHome + 1, logged("InterstitialAd", INTERSTITIAL));
		previous.performClick();
		assertEquals(0, FullImage.monthIndex);
		assertEquals(shownByHome + 2, logged("InterstitialAd", INTERSTITIAL));
	}

	@Test
	public void finishedPageDeletesItsPlainFile() throws Exception {
		FullImage screen = open(R.id.button1, FullImage.class);
		WebView webView = screen.findViewById(R.id.myWebView);
		// The plain file is expected in the private imageDir, named by pageNames at the current
		// index.
		File plain = new File(screen.getDir("imageDir", Context.MODE_PRIVATE), screen.pageNames[FullImage.monthIndex]);
		assertTrue(plain.createNewFile());
		shadowOf(webView).getWebViewClient().onPageFinished(webView, "file:///" + plain);
		assertFalse(plain.exists());
	}
}
