/*
 * Shows one month's calendar page at a time in a WebView, where each page is an encrypted asset
 * that is decrypted to a file before display. onCreate initializes the decryptor with a string
 * from the native library, picks the starting page from the current date and wires two buttons
 * that step the static monthIndex across the 13 pages. Each step calls loadPage, which decrypts
 * the page, wraps its file URL in a small HTML page and loads it. When the WebView finishes
 * loading, the file of that page name is deleted from the app's private imageDir directory. Banner
 * and interstitial ads load at start, and button clicks decide when the interstitial is shown.
 */
package com.veldalia.kannadacalender;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import crypto.AssetDecryptor;

import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Calendar;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class FullImage extends Activity {

	private ImageView imageView;
	private ImageButton leftButton, rightButton;
	private WebView webView;
	private int screenHeight, screenWidth;

	/**
	 * Starts at 1, so every button click tries the interstitial; showInterstitial sets it to 0
	 * once an ad is actually shown, and after that only every third click tries.
	 */
	private int adMode = 1;
	private FrameLayout adContainer;
	private AdView adView;

	/**
	 * Index into both page arrays, from 0 to 12; it is static, so it outlives this activity
	 * instance.
	 */
	static int monthIndex;
	/**
	 * Counts button clicks since the last interstitial attempt; it is static, so the count carries
	 * over when the activity is recreated.
	 */
	private static int clickCount;
	/**
	 * Set by the load callback on success and reset to null on failure; while it is null,
	 * showInterstitial does nothing.
	 */
	private InterstitialAd interstitialAd;
	private AssetDecryptor assetDecryptor=null;
	private String logTag = "BB";

	// Used to load the 'native-lib' library.
	static {
		System.loadLibrary("native-lib");
	}

	/**
	 * Implemented in the native-lib library loaded above; onCreate splits its result into the two
	 * arguments for AssetDecryptor.init.
	 */
	public native String stringFromJNI();

	public static int getDebugCode() {
		return 0;
	}

	/**
	 * Encrypted asset names, indexed by monthIndex in step with pageNames; both arrays have 13
	 * entries and must keep the same length and order.
	 */
	String[] encryptedPages = {
			"december_2023.jpg.enc",
			"january.jpg.enc",
			"february.jpg.enc",
			"march.jpg.enc",
			"april.jpg.enc",
			"may.jpg.enc",
			"june.jpg.enc",
			"july.jpg.enc",
			"august.jpg.enc",
			"september.jpg.enc",
			"october.jpg.enc",
			"november.jpg.enc",
			"december.jpg.enc"

	};

	/**
	 * File name passed to decrypt, appended to the directory that decrypt returns to form the page
	 * URL, and later deleted by onPageFinished.
	 */
	String[] pageNames = {
			"december.jpg",
			"january.jpg",
			"february.jpg",
			"march.jpg",
			"april.jpg",
			"may.jpg",
			"june.jpg",
			"july.jpg",
			"august.jpg",
			"september.jpg",
			"october.jpg",
			"november.jpg",
			"december.jpg"

	};


	/**
	 * getDir creates the directory if it is absent; a missing file or a failed delete goes
	 * unnoticed because the boolean result of delete is dropped.
	 */
	private void deleteCachedImage(String imageName) {
		ContextWrapper cw = new ContextWrapper(getApplicationContext());
		File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
		File myImageFile = new File(directory, imageName);
		myImageFile.delete();
	}

	private void loadPage() {
		String url=null;
		try {
			url = "file://" + assetDecryptor.decrypt(encryptedPages[monthIndex], pageNames[monthIndex]) + "/" + pageNames[monthIndex];
		} catch (NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException | NoSuchPaddingException | BadPaddingException | InvalidKeySpecException | IllegalBlockSizeException | IOException e) {
			e.printStackTrace();
		}
			// Wraps the image in minimal HTML so CSS can cap it at 80% of the page height and at
			// the full width, centered.
			String summary = "<html><head><style>img{display: inline;height: 80%;max-width: 100%;}</style><meta name=\"viewport\" content=\"width=device-width, initial-scale=0, maximum-scale=5\"></head>"+"<body><center><img src=\""+url+"\" /></center></body></html>";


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
	 * Converts the screen width from pixels to dp, which the adaptive banner size expects; for
	 * example, 1080 px at density 3.0 gives 360 dp.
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

	/**
	 * Requires adView to exist; onCreate creates it, sets its unit id and attaches it before
	 * calling this.
	 */
	private void loadBannerAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		AdSize adSize = buildAdSize();
		adView.setAdSize(adSize);

		adView.loadAd(adRequest);
	}


	private void loadInterstitialAd() {
		InterstitialAd.load(FullImage.this, "YOUR_FULL_IMAGE_INTERSTITIAL_AD_UNIT_ID",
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

	/**
	 * Shows the interstitial only if one has loaded, and switches adMode to 0 so that later clicks
	 * try it only on every third click.
	 */
	public void showInterstitial() {
		if (interstitialAd != null) {
			adMode = 0;
			interstitialAd.show(this);
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.activity_full_image);

		try {
			// The native string is split at index 16: characters 16 onward become init's first
			// argument and the first 16 its second. A string shorter than 16 throws
			// StringIndexOutOfBoundsException, which the catch below does not handle.
			String keys = stringFromJNI();
			assetDecryptor=AssetDecryptor.getInstance();
			assetDecryptor.init(keys.substring(16),keys.substring(0,16),FullImage.this);

		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}

		imageView = findViewById(R.id.imageView1);
		rightButton = findViewById(R.id.rightButton);
		leftButton = findViewById(R.id.leftButton);
		webView = findViewById(R.id.myWebView);

		TextView date = findViewById(R.id.date);
		float scale = getResources().getDisplayMetrics().density;
		// setTextSize takes scaled pixels: 18 sp on screens with density up to 1.5, and 24 sp on
		// denser ones.
		float dimen = (scale <= 1.5) ? 18 : 24;
		date.setTextSize(dimen);

		// set date display parameters
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		screenHeight = metrics.heightPixels;

		screenWidth = metrics.widthPixels;
		// On screens shorter than 1800 px the date line is hidden; its text is still set below.
		if (screenHeight < 1800) {
			date.setVisibility(View.GONE); // hide current date
		}

		// Used to show current date all pages
		CharSequence datetxt = "Today  : "
				+ DateFormat.format("MMMM d, yyyy ",
				(new Date()).getTime());
		date.setText(datetxt);

		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
		adContainer = findViewById(R.id.adView_container);
		adView = new AdView(this);
		adView.setAdUnitId("YOUR_FULL_IMAGE_BANNER_AD_UNIT_ID");
		adContainer.addView(adView);
		// Both ad loads start after the AdView is attached; the interstitial result arrives later
		// through its callback.
		loadBannerAd();
		loadInterstitialAd();

		// Calendar.MONTH is zero-based, with 0 for January and 11 for December.
		int cm = Calendar.getInstance().get(Calendar.MONTH);
		int cy = Calendar.getInstance().get(Calendar.YEAR);

		Log.d("cy", cy + "");
		Log.d("cm", cm + "");

		// Page 0 is December 2023; other months show page month + 1
		if (cy == 2023 && cm == 11) {
			// December 2023 is the only date that selects page 0. Any other date is shifted by
			// one, so January (0) maps to page 1 and December of a later year (11) maps to page
			// 12.
			cm = 0;
		} else {
			cm = cm + 1;
		}

		// Keeps the index inside the 13-entry arrays; a negative month falls back to the last
		// page, 12.
		if (cm > 12) {
			cm = 12;
		} else if (cm < 0) {
			cm = 12;
		}

		monthIndex = cm;

		loadPage();

		// The left button moves forward (index + 1) and is clamped at 12; the right button moves
		// back and is clamped at 0.
		leftButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Code here executes on main thread after user presses
				// button

				monthIndex = monthIndex + 1;
				clickCount++;
				// While adMode is 1, every click tries the interstitial; after one has been shown,
				// only every third click does. clickCount is reset either way.
				if (clickCount == 3 || adMode == 1) {
					clickCount = 0;
					showInterstitial();

				}
				if (monthIndex > 12) {
					monthIndex = 12;
				}

				loadPage();

			}
		});

		rightButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Code here executes on main thread after user presses button

				monthIndex = monthIndex - 1;
				clickCount++;
				if (clickCount == 3 || adMode == 1) {
					clickCount = 0;
					showInterstitial();

				}
				if (monthIndex < 0) {
					monthIndex = 0;
				}

				loadPage();
			}
		});

		Log.d("DEBUG:", getDebugCode()+"");

		webView.setWebViewClient(new WebViewClient() {

			public void onPageStarted(WebView view, String url,
									  Bitmap favicon) {
			}

			public void onPageFinished(WebView view, String url) {
				// Deletes the file for whichever page is current when loading finishes, after the
				// WebView has already read it.
				deleteCachedImage(pageNames[monthIndex]);
			}

		}

		);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.full_image, menu);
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
