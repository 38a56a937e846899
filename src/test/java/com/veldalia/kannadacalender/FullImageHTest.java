/*
 * Robolectric tests that open FullImageH through home's button4 and check its monthly pages. The
 * page index starts at the current month and the WebView HTML points at that month's packaged
 * asset. The overlay shows only on index 0, and turns stay within 0 to 11 while an interstitial is
 * logged on every third turn. The static monthIndex is set directly so that a turn can start from
 * a chosen page.
 */
package com.veldalia.kannadacalender;

import static com.veldalia.kannadacalender.HomeActivityTest.logged;
import static com.veldalia.kannadacalender.HomeActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FullImageHTest {

	static final String INTERSTITIAL = "show YOUR_FULL_IMAGE_H_INTERSTITIAL_AD_UNIT_ID";

	@Test
	public void monthlyPagesScreen() throws Exception {
		FullImageH screen = open(R.id.button4, FullImageH.class);
		int month = Calendar.getInstance().get(Calendar.MONTH);
		assertEquals(month, FullImageH.monthIndex);
		String asset = screen.assetNames[month];
		WebView webView = screen.findViewById(R.id.myWebView);
		assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("file:///android_asset/" + asset));
		// AssetManager.open throws if the named asset is not packaged, so this line proves the
		// file exists.
		screen.getAssets().open(asset).close();
		assertEquals(month == 0 ? View.VISIBLE : View.INVISIBLE, screen.findViewById(R.id.imageView1).getVisibility());
		FullImageTest.adsLoaded(screen, "YOUR_FULL_IMAGE_H_BANNER_AD_UNIT_ID");
	}

	@Test
	public void turnsStayInRangeShowTheOverlayOnJanuaryAndEveryThirdInterstitial() {
		FullImageH screen = open(R.id.button4, FullImageH.class);
		View next = screen.findViewById(R.id.leftButton);
		View previous = screen.findViewById(R.id.rightButton);
		View overlay = screen.findViewById(R.id.imageView1);

		FullImageH.monthIndex = 1;
		previous.performClick();
		assertEquals(0, FullImageH.monthIndex);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		previous.performClick();
		assertEquals(0, FullImageH.monthIndex);
		next.performClick();
		assertEquals(View.INVISIBLE, overlay.getVisibility());

		// From 10 the first next reaches 11 and the next two stay there, which tests the upper
		// bound.
		FullImageH.monthIndex = 10;
		next.performClick();
		next.performClick();
		next.performClick();
		assertEquals(11, FullImageH.monthIndex);
		// clickCount carries over from earlier screens, so six turns hold exactly two thirds.
		assertEquals(2, logged("InterstitialAd", INTERSTITIAL));
	}
}
