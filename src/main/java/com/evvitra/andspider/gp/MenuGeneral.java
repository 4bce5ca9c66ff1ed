/*
 * Runs the start screen. onCreate sizes cards, builds one of two card drawers by screen width,
 * wires both game images to one click listener, creates both Best database helpers, loads sounds,
 * starts the GIF and may prompt for a store rating. A click plays a sound and passes the game name
 * to MyStaff, which opens that game's menu. The GIF pauses and resumes with the activity.
 */
package com.evvitra.andspider.gp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.evvitra.andspider.gp.gif.GifView;
import com.evvitra.andspider.gp.spider.DrawMaster;

import myutils.activity.BaseActivity;

public class MenuGeneral extends BaseActivity {
	public static String log;
	/**
	 * Static, so it is shared by every instance; onCreate clears it and onStart sets it.
	 */
	private static boolean isOnStartedActivityLoadedAdShowed;
	Context ctx;
	CardDrawer cardDrawer;
	CardDrawerSmall cardDrawerSmall;
	/**
	 * Posted from onCreate with a 10 ms delay, so it runs on the main thread after onCreate has
	 * returned and ctx is set.
	 */
	Runnable pauseMaker = new Runnable(){
		@Override
		public void run() {
			DrawMaster.DrawCards(ctx, ctx.getResources());
		}
	};

	@Override
	public void onResume(){
		super.onResume();
		if(gifView!=null)gifView.play();
	}

	@Override
	public void onPause(){
		if(gifView!=null)gifView.pause();
		super.onPause();
	}

	public static synchronized void saveToLog(Context ctx, String line) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId())
		{
		case R.id.menu_more_apps:
			moreApps(null);
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_general);
		ctx = getApplicationContext();
		// Must run first, because the width check and both drawer constructors read the values it
		// sets. Above 1000 (say 1080) only cardDrawer is built; at 1000 or less (say 720) only
		// cardDrawerSmall is built, and the other field stays null.
		Card.SetSize(this);
		if(Card.SCREEN_WIDTH > 1000){
			cardDrawer = new CardDrawer(ctx, Card.WIDTH, Card.HEIGHT);
		} else{
			cardDrawerSmall = new CardDrawerSmall(ctx, Card.WIDTH, Card.HEIGHT);
		}

		initializeControls();
		// Both Best screens read the helpers that these set up.
		new com.evvitra.andspider.gp.spider.database.BestDbHelper(ctx);
		new com.evvitra.andspider.gp.solitaire.database.BestDbHelper(ctx);
		Handler handler = new Handler();
		handler.postDelayed(pauseMaker, 10);
		soundClass = new SoundClass(this);

		gifView = (GifView) findViewById(R.id.gifView);
		gifView.setGif(R.drawable.icon_nevada);
		gifView.play();
		rateOnGooglePlay();
		isOnStartedActivityLoadedAdShowed = false;
	}
	SoundClass soundClass;
	GifView gifView;
	/**
	 * Shared by both menu images. The click sound plays for any id, but only the two known ids
	 * open a menu.
	 */
	View.OnClickListener button_click = new View.OnClickListener() {
		public void onClick(View arg0) {
			soundClass.playSound(SoundClass.SOUND_CLICK);
			switch (arg0.getId()) {
			case R.id.ivMainMenuSpider:
				MyStaff.showActivityMenu(ctx, "spider");
				break;
			case R.id.ivMainMenuSolitaire:
				MyStaff.showActivityMenu(ctx, "solitaire");
				break;
			}
		}
	};

	private void initializeControls() {
		ImageView img;
		img = (ImageView)findViewById(R.id.ivMainMenuSpider);
		img.setOnClickListener(button_click);
		img = (ImageView)findViewById(R.id.ivMainMenuSolitaire);
		img.setOnClickListener(button_click);
	}

	@Override
	public void onStart(){
		super.onStart();
		if(!isOnStartedActivityLoadedAdShowed){
			onStartActivityLoaded();
			isOnStartedActivityLoadedAdShowed = true;			
		}
	}

	// Asks for a store rating at doubling run-count intervals until the user rates.
	private boolean rateOnGooglePlay(){
		boolean result = true;
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		final SharedPreferences.Editor editor = sp.edit();
		// runTime counts launches from 1, and -1 means the user chose to rate, which ends all
		// prompting. With a first threshold of 5, the prompt shows on run 5, then on run 9 (plus
		// 4), then on run 17 (plus 8).
		final int runTime = sp.getInt("runTime", 1);
		final int plus = sp.getInt("plus", 2);
		final int nextRateAt = sp.getInt("nextRateAt", AppConf.firstRateAt);
		if(runTime != -1){
			// The stored count is bumped before the check, so the comparison uses this launch's
			// number.
			editor.putInt("runTime", runTime + 1);
			editor.commit();
			if(runTime == nextRateAt){
				// The next threshold is moved before the dialog shows, so choosing Later needs no
				// work in its handler.
				editor.putInt("nextRateAt", runTime + 2*plus);
				editor.putInt("plus", plus * 2);
				editor.commit();
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle(R.string.app_name);
				alert.setMessage(R.string.support_app);
				alert.setPositiveButton(R.string.rate_app, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.evvitra.andspider"));
						i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
						startActivity(i);
						// This editor is the one the outer method captured, and writing -1 here
						// turns the prompt off on later launches.
						editor.putInt("runTime", -1);
						editor.commit();
					}
				});
				alert.setNegativeButton(R.string.later, new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int arg1) {
					}
				});
				alert.show();
				result = false;
			}
		}
		return result;
	}
}
