/*
 * Runs the home screen, which shows today's date, opens two full-image screens, and offers rating
 * and more-apps links to the store. The two image buttons start their screens and show an
 * interstitial ad, but only if one has finished loading; that ad's load starts in onCreate and
 * again after each show. Rating goes through one of three store routes, each tried in turn. A
 * successful launch is recorded in private preferences. Pressing back before any rating is
 * recorded shows an exit dialog, whose buttons are handled by this activity's own onClick.
 */
package com.veldalia.kannadacalender;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import java.util.Date;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class HomeActivity extends Activity implements OnClickListener {
	
	/**
	 * Created once in onCreate, before any back press can use it. onBackPressed reuses it each
	 * time, and onClick dismisses it.
	 */
	private Dialog dialog;
	
	private static String[] PERMISSION = {
		 Manifest.permission.READ_EXTERNAL_STORAGE,
		 Manifest.permission.WRITE_EXTERNAL_STORAGE,
		};
	
	public static String code = "VHRHJ9HEFG";
	
	private Button buttonFullImage;
	private Button buttonRate;
	private Button buttonMoreApps;
	private Button buttonFullImageH;
	
	/**
	 * Null until the load callback delivers an ad, and null again after the ad fails to load or
	 * has been shown.
	 */
	private InterstitialAd interstitialAd;
	private String logTag = "BB";
	
	/**
	 * Returns true only when the store activity started. Only ActivityNotFoundException is caught
	 * and turned into false, so callers can try the next URI. Other exceptions reach the caller.
	 */
	private boolean startRateIntent(Intent rateIntent) {
		try
		{	
			startActivity(rateIntent);
			SharedPreferences.Editor editor = getPreferences(Context.MODE_PRIVATE)
					.edit();
			editor.putString("ratedalready", "yes");
			// commit writes synchronously, so the flag is stored before onBackPressed can next
			// read it.
			editor.commit();
			return true;
		}
		catch(ActivityNotFoundException ex)
		{}
		
		return false;
	}
	
	/**
	 * Same pattern as startRateIntent, but it records a separate "moreApps" flag, which no code in
	 * this class reads.
	 */
	private boolean startMoreAppsIntent(Intent moreAppsIntent) {
		try
		{	
			startActivity(moreAppsIntent);
			SharedPreferences.Editor editor = getPreferences(Context.MODE_PRIVATE)
					.edit();
			editor.putString("moreApps", "yes");
			editor.commit();
			return true;
		}
		catch(ActivityNotFoundException ex)
		{}
		
		return false;
	}
	
	/**
	 * Loading is asynchronous: the call returns at once, and the field is set later from the
	 * callback.
	 */
	private void loadInterstitialAd() {
		InterstitialAd.load(HomeActivity.this,
			"ca-app-pub-0000000000000000/0000000000",
				new AdRequest.Builder().build(),
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdFailedToLoad(LoadAdError error) {
						Log.d(logTag, error.toString());
						// Clearing the field makes the open methods skip the ad rather than show a
						// failed one.
						interstitialAd = null;
					}

					// Called if ad is received successfully.
					@Override
					public void onAdLoaded(InterstitialAd ad) {
						interstitialAd = ad;
						Log.i(logTag, "onAdLoaded");
						
					}
			});
	}

	/**
	 * The target activity starts whether or not an ad is ready. The ad shows only if loading has
	 * finished; a shown ad is dropped and the next one loaded.
	 */
	public void openFullImage(){
		Intent toFullImage = new Intent(getApplicationContext(), FullImage.class);
		startActivity(toFullImage);
		if(interstitialAd!=null){
			interstitialAd.show(HomeActivity.this);
			interstitialAd = null;
			loadInterstitialAd();
		}
	}
	
	/**
	 * Same flow as openFullImage, but it targets FullImageH.
	 */
	public void openFullImageH(){
		Intent toFullImage = new Intent(getApplicationContext(), FullImageH.class);
		startActivity(toFullImage);
		if(interstitialAd!=null){
			interstitialAd.show(HomeActivity.this);
			interstitialAd = null;
			loadInterstitialAd();
		}
	}
	
	@Override
	public void onBackPressed()
	{
		//Keep offering the rate popup until the app has been rated
		SharedPreferences pref = getPreferences(Context.MODE_PRIVATE);
		// A null default means no store launch has ever succeeded from startRateIntent.
		String ratedAlready =  pref.getString("ratedalready", null);
		
		if(ratedAlready == null)
		{
			// These IDs must match buttons in close_window. Otherwise findViewById returns null
			// and setOnClickListener throws.
			final int[] buttonIds = {R.id.exit,R.id.moreApps,R.id.rateApp};
			
			// The layout is set again on every back press, so the lookups and listeners below are
			// redone each time against the fresh views.
			dialog.setContentView(R.layout.close_window);
			dialog.show();
			
			for(int i=0;i<buttonIds.length;i++)
			{
				Button btn = dialog.findViewById(buttonIds[i]);
				btn.setOnClickListener(this);
			}
		
			// Makes the dialog span the screen width and fit its content in height.
			dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			dialog.show();
		}
		else
		{
			// Once a rating launch has been recorded, back exits with no prompt.
			finish();
		}
	}

	/**
	 * Receives clicks only from the three dialog buttons registered in onBackPressed. The main
	 * screen buttons use their own listeners.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		Intent storeIntent = new Intent(Intent.ACTION_VIEW);
		try {
			if(id == R.id.exit)
			{
				dialog.dismiss();
				finish();
			}
			else if (id == R.id.moreApps)
			{
				storeIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
				
				if(startMoreAppsIntent(storeIntent))
				{
					return;
				}
				
				Toast.makeText(getBaseContext(),"Currently More apps not available.Visit again", Toast.LENGTH_SHORT)
				.show();
			}
			else if (id == R.id.rateApp)
			{		
				// The market scheme is tried first. If no app handles it, the https fallback below
				// is tried, and if that also fails a toast is shown.
				storeIntent.setData(Uri
						.parse("market://details?id=com.veldalia.kannadacalender"));
				if(startRateIntent(storeIntent))
				{
					return;
				}
				//If could not open, this might be because google play is not installed
				storeIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.veldalia.kannadacalender"));
				
				if(startRateIntent(storeIntent))
				{
					return;
				}
				
				Toast.makeText(getBaseContext(), "Could not open Android market, please install the app from playstore.", Toast.LENGTH_SHORT)
				.show();
			}
		} 
		catch (Exception e) 
		{
			dialog.dismiss();
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, which is why this runs ahead of
		// setContentView. The dialog's feature request follows the same rule.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//without title bar
		dialog = new Dialog(HomeActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		
		buttonFullImage = findViewById(R.id.button1);
		buttonRate = findViewById(R.id.button2);
		buttonMoreApps = findViewById(R.id.button3);
		buttonFullImageH = findViewById(R.id.button4);
		
		
		TextView dateLabel = findViewById(R.id.date);
		
		// Screens with a density up to 1.5 get 18sp, and denser ones get 24sp. For example, a
		// density of 2.0 fails the test and gets 24.
		float textSize = getResources().getDisplayMetrics().density <= 1.5f ? 18 : 24;
		dateLabel.setTextSize(textSize);
		
		Log.d("demo density", "" + getResources().getDisplayMetrics().density );
		// Gives the full month name, the day without padding, a four-digit year, and a trailing
		// space.
		String date = (String)DateFormat.format("MMMM d, yyyy ", new Date().getTime());
		
		String fullDate = "Today  : " + date; 
		dateLabel.setText(fullDate);
		
		// Starting the load here gives the ad time to arrive before the first image-button tap.
		loadInterstitialAd();


		buttonFullImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openFullImage();
			}

        });

        buttonFullImageH.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                openFullImageH();
            }

        });
		
		
		// Repeats the same three-step rating fallback as the dialog's rate button, and records the
		// same flag.
		buttonRate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent rateIntent = new Intent(Intent.ACTION_VIEW);
				rateIntent.setData(Uri
						.parse("market://details?id=com.veldalia.kannadacalender"));
				if(startRateIntent(rateIntent))
				{
					return;
				}
				//If could not open, this might be because google play is not installed
				rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.veldalia.kannadacalender"));
				
				if(startRateIntent(rateIntent))
				{
					return;
				}
				
				Toast.makeText(getBaseContext(), "Could not open Android market, please install the app from playstore.", Toast.LENGTH_SHORT)
				.show();
				
			}
		});
		
		// Tries only the https developer page. On failure it shows a toast instead of falling back
		// to another URI.
		buttonMoreApps.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent moreAppsIntent = new Intent(Intent.ACTION_VIEW);
				moreAppsIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
				
				if(startMoreAppsIntent(moreAppsIntent))
				{
					return;
				}
				
				Toast.makeText(getBaseContext(),"Currently More apps not available.Visit again", Toast.LENGTH_SHORT)
				.show();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.home, menu);
		return true;
	}
	
	/**
	 * The settings item is reported as handled but does nothing. Every other item goes to the
	 * default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle action bar item clicks here.
	    int id = item.getItemId();
	    if (id == R.id.action_settings) {
	    	return true;
	    }
	    return super.onOptionsItemSelected(item);
	}
}
