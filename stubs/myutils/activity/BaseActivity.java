/*
 * Stand-in for the maker's own helper library (ads and cross-promotion), which no registry serves.
 * It keeps only the members that the app calls: the ad hooks do nothing here, and moreApps opens
 * the store's search for the maker's apps.
 */
package myutils.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class BaseActivity extends Activity {

	/** Where the library shows an ad once the start screen is up; nothing here. */
	public void onStartActivityLoaded() {
	}

	/** Where the library shows an ad after a new game or a restart; nothing here. */
	public void onGameOver() {
	}

	/** Where the library shows an ad when a game screen closes; nothing here. */
	public void onBackToStartActivity() {
	}

	/** Opens the store's list of the maker's apps. */
	public void moreApps(View v) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:evvitra")));
	}
}
