/*
 * Shows one month's calendar image at a time in a WebView, loading twelve images directly from the
 * app's assets. onCreate sets up banner and interstitial ads, picks the current month as the
 * starting page and wires two buttons that step the static monthIndex between 0 and 11. Each step
 * calls loadPage, which rebuilds a small HTML wrapper around the asset URL and reloads the
 * WebView; an extra ImageView is shown only on the first page. In this activity, every third
 * button click tries to show the interstitial.
 */
package com.veldalia.kannadacalender;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Calendar;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class FullImageH extends Activity {

	private ImageView imageView;
	private ImageButton leftButton, rightButton;
	private WebView webView;
	private int screenHeight, screenWidth;

	/**
	 * Index into assetNames, from 0 to 11; it is static, so it is shared across instances of this
	 * activity and is separate from the FullImage field.
	 */
	static int monthIndex;
	/**
	 * onCreate sets this to 0, so the button handlers here base interstitials on clickCount alone.
	 */
	private int adMode = 1;
	/**
	 * Static click counter that carries over across activity instances; reaching 3 triggers an
	 * interstitial attempt and resets it.
	 */
	private static int clickCount;

	private FrameLayout adContainer;
	private AdView adView;
	private InterstitialAd  interstitialAd;
	private Context context;

	private String logTag = "BB";

	/**
	 * Image file names in the assets folder, in calendar order, so the value of Calendar.MONTH
	 * indexes them directly.
	 */
	String[] assetNames = { "januaryh.jpg", "februaryh.jpg", "marchh.jpg",
			"aprilh.jpg", "mayh.jpg", "juneh.jpg", "julyh.jpg", "augusth.jpg",
			"septemberh.jpg", "octoberh.jpg", "novemberh.jpg", "decemberh.jpg"

	};

	int[] drawableIds = { R.drawable.janl, R.drawable.febl, R.drawable.marl,
			R.drawable.aprl, R.drawable.mayl, R.drawable.junl, R.drawable.jull,
			R.drawable.augl, R.drawable.sepl, R.drawable.octl, R.drawable.novl,
			R.drawable.decl

	};

	private void loadPage() {

		// The ImageView is visible only on the January page (index 0); INVISIBLE keeps its layout
		// space on the other pages.
		if (monthIndex <= 0) {

			imageView.setVisibility(View.VISIBLE);

		} else {

			imageView.setVisibility(View.INVISIBLE);
		}

		String summary = "<html><head><style>img{display: inline;height: auto;max-width: 100%;}</style><meta name=\"viewport\" content=\"width=device-width, initial-scale=-5, maximum-scale=3\"></head>"
				+ "<body><center><img src=\""
				+ "file:///android_asset/"
				+ assetNames[monthIndex] + "\"/></center></body></html>";

		webView.getSettings().setJavaScriptEnabled(true); // enable javascript
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);

		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);

		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.setPadding(0, 0, 0, 0);

		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.getSettings().setAllowFileAccess(true);
		webView.loadDataWithBaseURL(null, summary, "text/html", "UTF-8", "");

	}

	/**
	 * Screen width in pixels divided by density gives the dp width that the adaptive banner needs;
	 * 720 px at density 2.0 gives 360 dp.
	 */
	private AdSize buildAdSize() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;
		int adWidth = (int) (widthPixels / density);
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}

	private void loadBannerAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		AdSize adSize = buildAdSize();
		adView.setAdSize(adSize);

		adView.loadAd(adRequest);
	}

	/**
	 * The callback stores the loaded ad, or null on failure; showInterstitial checks for null
	 * before showing.
	 */
	private void loadInterstitialAd() {
		InterstitialAd
				.load(FullImageH.this,
						"YOUR_FULL_IMAGE_H_INTERSTITIAL_AD_UNIT_ID",
						new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
							@Override
							public void onAdFailedToLoad(LoadAdError loadAdError) {
								Log.d(logTag, loadAdError.toString());
								interstitialAd = null;

							}

							@Override
							public void onAdLoaded(InterstitialAd ad) {
								interstitialAd = ad;
								Log.i(logTag, "onAdLoaded");
							}
						});
	}


	public void showInterstitial() {
		if (interstitialAd != null) {
			adMode=0;
			interstitialAd.show(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.activity_full_imageh);

		imageView = findViewById(R.id.imageView1);
		rightButton = findViewById(R.id.rightButton);
		leftButton = findViewById(R.id.leftButton);
		webView = findViewById(R.id.myWebView);

		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
		adContainer = findViewById(R.id.adView_container);
		adView = new AdView(this);
		adView.setAdUnitId("YOUR_FULL_IMAGE_H_BANNER_AD_UNIT_ID");
		adContainer.addView(adView);
		loadBannerAd();
		loadInterstitialAd();
		
		context=this;
		// monthIndex is replaced below by the current month; adMode at 0 means the handlers use
		// the every-third-click rule.
		monthIndex = 0;
		adMode = 0;

		int cm, cy;

		// Calendar.MONTH is zero-based and matches the order of assetNames: in March it returns 2,
		// which selects marchh.jpg.
		cm = Calendar.getInstance().get(Calendar.MONTH);
		cy = Calendar.getInstance().get(Calendar.YEAR);

		Log.d("cy", cy + "");
		Log.d("cm", cm + "");

		// Clamps the month into the 0..11 range of assetNames before it is used as an index.
		if (cm > 11) {

			cm = 11;
		} else if (cm < 0) {

			cm = 0;
		}

		monthIndex = cm;

		// set date display parameters
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		screenHeight = metrics.heightPixels;

		screenWidth = metrics.widthPixels;

		loadPage();

		// Left moves to the next month and right to the previous one; each click is counted before
		// the index is clamped to 0..11.
		leftButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Code here executes on main thread after user presses button
				monthIndex = monthIndex + 1;
				clickCount++;
				// Only every third click tries the interstitial, counting clicks on both buttons
				// together.
				if (clickCount == 3) {
					clickCount = 0;
					showInterstitial();

				}
				if (monthIndex > 11) {
					monthIndex = 11;
				}
				
				loadPage();
			}
		});

		rightButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Code here executes on main thread after user presses button
				monthIndex = monthIndex - 1;
				clickCount++;
				if (clickCount == 3) {
					clickCount = 0;
					showInterstitial();

				}
				if (monthIndex < 0) {
					monthIndex = 0;
				}
				
				loadPage();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.full_imageh, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
