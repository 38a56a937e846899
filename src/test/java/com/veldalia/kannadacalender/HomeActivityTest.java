/*
 * Robolectric tests for HomeActivity, plus static helpers that FullImageTest and FullImageHTest
 * import. home starts the manifest's launcher, open presses a home button and builds the activity
 * that the press started, and logged counts the exact log lines that the ad classes write, which
 * is how ad loads and interstitials are observed. checkActivities and opens decide which view
 * intents resolve, so the rate and more apps tests can drive each fallback path to its toast.
 */
package com.veldalia.kannadacalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	static final String MARKET = "market://details?id=com.veldalia.kannadacalender";
	static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.veldalia.kannadacalender";
	static final String DEVELOPER_PAGE = "https://play.google.com/store/apps/developer?id=Sample+Studio";

	/** Starts the activity that the manifest names as the launcher. */
	static HomeActivity home() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails when the manifest's launcher is not HomeActivity, before any activity is built.
		assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
	}

	/** Presses a home button and starts the activity that it asked for. */
	static <T extends Activity> T open(int buttonId, Class<T> screen) {
		HomeActivity home = home();
		home.findViewById(buttonId).performClick();
		// getNextStartedActivity returns the intent from the click without starting it, so the
		// screen is then built from that same intent.
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	static int logged(String tag, String message) {
		// Only messages equal to the whole string count, so callers must match the logged text
		// exactly, including unit id and width.
		return (int) ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.equals(message)).count();
	}

	static String date() {
		// Matches the screens' date line: two spaces after Today and a trailing space after the
		// year.
		return "Today  : " + DateFormat.format("MMMM d, yyyy ", new Date().getTime());
	}

	static void opens(String uri) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "viewer";
		info.activityInfo.name = "Viewer";
		Application app = RuntimeEnvironment.getApplication();
		// Registers a viewer for ACTION_VIEW on exactly this URI, so only that intent resolves
		// once checkActivities is on.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
	}

	static void checkActivities() {
		// With this on, starting an intent that nothing resolves throws ActivityNotFoundException,
		// which drives the screens' fallback paths.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
	}

	static String pref(HomeActivity home, String key) {
		// Mode 0 is MODE_PRIVATE; a missing key gives null, which the tests use to show that
		// nothing was stored.
		return home.getPreferences(0).getString(key, null);
	}

	static String nextUri(HomeActivity home) {
		return shadowOf(home).getNextStartedActivity().getData().toString();
	}

	@Test
	public void homeScreen() {
		HomeActivity home = home();
		assertTrue(home.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		TextView date = home.findViewById(R.id.date);
		assertEquals(date(), date.getText().toString());
		// getTextSize is in px, so dividing by scaledDensity gives 18 sp at the default density.
		assertEquals(18f, date.getTextSize() / home.getResources().getDisplayMetrics().scaledDensity, 0.01);
		for (int id : new int[] {R.id.button1, R.id.button2, R.id.button3, R.id.button4}) {
			assertFalse(((Button) home.findViewById(id)).getText().toString().trim().isEmpty());
		}
		assertEquals(1, logged("BB", "onAdLoaded"));
	}

	@Test
	public void dateSizeOnEachSideOfDensityOneAndAHalf() {
		RuntimeEnvironment.setQualifiers("hdpi");
		// At hdpi, density 1.5, the date is 18 sp or 27 px; at xhdpi, density 2, it grows to 24 sp
		// or 48 px.
		assertEquals(18f * 1.5f, ((TextView) home().findViewById(R.id.date)).getTextSize(), 0.01);
		RuntimeEnvironment.setQualifiers("xhdpi");
		assertEquals(24f * 2f, ((TextView) home().findViewById(R.id.date)).getTextSize(), 0.01);
	}

	@Test
	public void yearPagesShowTheInterstitial() {
		open(R.id.button1, FullImage.class);
		assertEquals(1, logged("InterstitialAd", "show ca-app-pub-0000000000000000/0000000000"));
	}

	@Test
	public void monthlyPagesShowTheInterstitial() {
		open(R.id.button4, FullImageH.class);
		assertEquals(1, logged("InterstitialAd", "show ca-app-pub-0000000000000000/0000000000"));
	}

	@Test
	public void rateApp() {
		HomeActivity home = home();
		home.findViewById(R.id.button2).performClick();
		assertEquals(MARKET, nextUri(home));
		assertEquals("yes", pref(home, "ratedalready"));
	}

	@Test
	public void rateAppFallsBackToTheStorePageThenToAToast() {
		checkActivities();
		HomeActivity home = home();
		home.findViewById(R.id.button2).performClick();
		// checkActivities makes both the market link and the store page fail, so only the toast
		// shows and no rating is stored.
		assertEquals("Could not open Android market, please install the app from playstore.", ShadowToast.getTextOfLatestToast());
		assertNull(pref(home, "ratedalready"));

		// Now only the store page resolves, so the dialog's rate button falls back past the market
		// link to it and stores the rating.
		opens(STORE_PAGE);
		home.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.rateApp).performClick();
		assertEquals(STORE_PAGE, nextUri(home));
		assertEquals("yes", pref(home, "ratedalready"));
	}

	@Test
	public void moreApps() {
		HomeActivity home = home();
		home.findViewById(R.id.button3).performClick();
		assertEquals(DEVELOPER_PAGE, nextUri(home));
		assertEquals("yes", pref(home, "moreApps"));
	}

	@Test
	public void moreAppsFromTheDialogWhenNothingOpensIt() {
		checkActivities();
		HomeActivity home = home();
		home.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.moreApps).performClick();
		assertEquals("Currently More apps not available.Visit again", ShadowToast.getTextOfLatestToast());
		assertNull(pref(home, "moreApps"));
		assertFalse(home.isFinishing());
	}

	@Test
	public void backPressOffersTheCloseWindowUntilRated() {
		HomeActivity home = home();
		home.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
		assertTrue(dialog.findViewById(R.id.moreApps) instanceof Button);
		assertTrue(dialog.findViewById(R.id.rateApp) instanceof Button);
		dialog.findViewById(R.id.exit).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(home.isFinishing());

		HomeActivity rated = home();
		// commit writes synchronously, so the rating is stored before the next back press reads
		// it.
		rated.getPreferences(0).edit().putString("ratedalready", "yes").commit();
		// Clears the dialog from the first half, so a null latest dialog proves that this press
		// showed none.
		ShadowDialog.reset();
		rated.onBackPressed();
		assertTrue(rated.isFinishing());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void optionsMenusConsumeSettings() {
		Activity[] screens = {home(), open(R.id.button1, FullImage.class), open(R.id.button4, FullImageH.class)};
		for (Activity screen : screens) {
			RoboMenu menu = new RoboMenu(screen);
			// Each screen must build its menu and report the settings item as handled by returning
			// true.
			assertTrue(screen.onCreateOptionsMenu(menu));
			assertTrue(screen.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
		}
	}
}
