/*
 * Hosts the solitaire game screen: it sizes cards from the screen, wires the help, settings and
 * menu images, and drives a SolitaireView through the activity lifecycle. Static act and mSettings
 * expose the running instance and the package-named preferences to other classes. Items from both
 * the options menu and the context menu opened by the menu image are routed into makeAction. The
 * first onResume starts a game and loads a save if one was recorded, and onPause saves while
 * needSave is set. onDestroy tells the start activity it is being returned to.
 */
package com.evvitra.andspider.gp.solitaire.activities;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitra.andspider.gp.ActivityMenu;
import com.evvitra.andspider.gp.Card;
import com.evvitra.andspider.gp.MyStaff;
import com.evvitra.andspider.gp.R;
import com.evvitra.andspider.gp.SoundClass;
import com.evvitra.andspider.gp.solitaire.SolitaireView;

import myutils.activity.BaseActivity;

public class ActivityGameSolitaire extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Item ids shared by both menus. makeAction switches on them, so each must stay distinct.
	 */
	private static final int UNDO = 0;
	private static final int MENU_NEW_GAME = 1;
	private static final int MENU_RESTART = 2;
	private static final int MENU_OPTIONS = 3;
	private static final int MENU_SAVE_QUIT = 4;
	private static final int MENU_QUIT = 5;
	private static final int MENU_STATS = 6;
	private static final int MENU_HELP = 11;
	public static ActivityGameSolitaire act;
	private View mMainView;
	private SolitaireView mSolitaireView;
	private static SharedPreferences mSettings;
	/**
	 * Set after the first onResume so later resumes do not re-initialise the game and overwrite
	 * loaded or in-progress state.
	 */
	boolean started = false;

	public ImageView ivSound;
	public static int mWidth;
	public static int mHeight;
	SoundClass soundClass;
	public static boolean loaded = false;
	/**
	 * Cleared only by plain Quit so onPause skips SaveGame; Save & Quit leaves it set and the game
	 * is saved. onCreate sets it again for the next game screen.
	 */
	public static boolean needSave = true;

	public static SharedPreferences GetSettings() {
		return mSettings;
	}

	public static ActivityGameSolitaire getGameActivity() {
		return act;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before SCREEN_WIDTH and SCREEN_HEIGHT are copied below.
		Card.SetSize(this);
		setContentView(R.layout.activity_main_solitaire);
		MyStaff.showMemory(this);
		act = this;
		// The flag is static, so a plain Quit on an earlier instance would otherwise still
		// suppress saving here.
		needSave = true;

		mWidth = Card.SCREEN_WIDTH;
		mHeight = Card.SCREEN_HEIGHT;
		ActivitySettingsSolitaire.refreshSettings(act);
		mSettings = getSharedPreferences(act.getApplicationContext()
				.getPackageName(), MODE_PRIVATE);
		mMainView = findViewById(R.id.main_view);
		mSolitaireView = (SolitaireView) findViewById(R.id.solitaireView);
		mSolitaireView.SetTextView((TextView) findViewById(R.id.solitairetext));

		ImageView ivHelp = (ImageView) findViewById(R.id.ivSolitaireGameHelp);
		ivHelp.setOnClickListener(click_listener);
		ImageView ivSettings = (ImageView) findViewById(R.id.ivSolitaireGameSettings);
		ivSettings.setOnClickListener(click_listener);
		ImageView ivMenu = (ImageView) findViewById(R.id.ivSolitaireGameMenu);
		ivMenu.setOnClickListener(this);
		// Together with onClick, which calls openContextMenu, a plain tap on the menu image opens
		// this menu.
		registerForContextMenu(ivMenu);
		ivMenu.setOnCreateContextMenuListener(contextMenuListener);

		// onResume calls InitGame(1) again on its first run and may then load a save over this
		// game.
		mSolitaireView.InitGame(1);
		// /////////////// Sound Init
		soundClass = new SoundClass(this);
	}

	// ///////////////////// MENU
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, UNDO, 0, R.string.undo);
		menu.add(0, MENU_NEW_GAME, 0, R.string.menu_newgame);
		menu.add(0, MENU_RESTART, 0, R.string.menu_restart);
		menu.add(0, MENU_OPTIONS, 0, R.string.menu_options);
		menu.add(0, MENU_HELP, 0, R.string.menu_help);
		menu.add(0, MENU_STATS, 0, R.string.menu_stats);
		menu.add(0, MENU_SAVE_QUIT, 0, R.string.menu_save_quit);
		menu.add(0, MENU_QUIT, 0, R.string.menu_quit);
		return true;
	}

	private View.OnCreateContextMenuListener contextMenuListener = new View.OnCreateContextMenuListener() {
		@Override
		public void onCreateContextMenu(ContextMenu menu, View v,
				ContextMenu.ContextMenuInfo menuInfo) {
			menu.add(0, MENU_NEW_GAME, 0, R.string.menu_newgame);
			menu.add(0, UNDO, 0, R.string.undo);
			menu.add(0, MENU_RESTART, 0, R.string.menu_restart);
			menu.add(0, MENU_OPTIONS, 0, R.string.menu_options);
			menu.add(0, MENU_QUIT, 0, R.string.menu_quit);
			menu.add(0, MENU_SAVE_QUIT, 0, R.string.menu_save_quit);
			menu.add(0, MENU_HELP, 0, R.string.menu_help);
			menu.add(0, MENU_STATS, 0, R.string.menu_stats);

		}
	};

	/**
	 * Every action plays the click sound first. New Game and Restart are followed by onGameOver.
	 * Quit clears needSave before finishing, while Save & Quit finishes with it still set.
	 */
	void makeAction(final MenuItem item) {
		soundClass.playSound(SoundClass.SOUND_CLICK);
		switch (item.getItemId()) {
		case UNDO:
			mSolitaireView.Undo();
			break;
		case MENU_NEW_GAME:
			mSolitaireView.InitGame(1);
			onGameOver();
			break;

		case MENU_RESTART:
			mSolitaireView.RestartGame();
			onGameOver();
			break;

		case MENU_OPTIONS:
			DisplayOptions();
			break;
		case MENU_QUIT:
			needSave = false;
			finish();
			break;

		case MENU_STATS:
			MyStaff.showActivityBestSolitaire(act);
			break;

		case MENU_SAVE_QUIT:
			finish();
			break;
		case MENU_HELP:
			mSolitaireView.DisplayHelp();
			break;
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		makeAction(item);
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		makeAction(item);
		return false;
	}

	// ////////////////// MENU END

	@Override
	public void onPause() {
		super.onPause();

		// The game is saved before the view's own onPause runs.
		if (needSave)
			mSolitaireView.SaveGame();
		mSolitaireView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Only on the first resume: a fresh game is started, then replaced by the saved one if the
		// settings report a save.
		if (!started) {
			mSolitaireView.InitGame(1);
			if (ActivitySettingsSolitaire.wasSaved(getApplicationContext())) {
				mSolitaireView.LoadSave();
			}
		}
		mSolitaireView.onResume();
		started = true;

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	public void DisplayOptions() {
		// The game timer stops while settings are shown. CancelOptions turns it back on.
		mSolitaireView.SetTimePassing(false);
		MyStaff.showActivitySettingsSolitaire(act);
	}

	public void CancelOptions() {
		// Restores the game view and its focus before resuming the timer.
		setContentView(mMainView);
		mSolitaireView.requestFocus();
		mSolitaireView.SetTimePassing(true);
	}

	public void NewOptions() {
		setContentView(mMainView);
		// Starts a game of the last stored type, defaulting to 1 when none is stored.
		mSolitaireView.InitGame(mSettings.getInt("LastType", 1));
	}

	public void RefreshOptions() {
		setContentView(mMainView);
		mSolitaireView.RefreshOptions();
	}

	View.OnClickListener click_listener = new View.OnClickListener() {

		public void onClick(View v) {
			soundClass.playSound(SoundClass.SOUND_CLICK);
			switch (v.getId()) {
			case R.id.ivSolitaireGameHelp:
				MyStaff.showActivityHelpSolitaire(act);
				break;
			case R.id.ivSolitaireGameSettings:
				// Any exception from opening settings is caught and ignored, so the click does
				// nothing in that case.
				try {
					MyStaff.showActivitySettingsSolitaire(act);
				} catch (Exception e) {
				}
				break;
			}
		}
	};

	public void onClick(View v) {
		soundClass.playSound(SoundClass.SOUND_CLICK);
		openContextMenu(v);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The start activity is notified only when its static reference is set.
		if (ActivityMenu.act != null)
			ActivityMenu.act.onBackToStartActivity();
	}

}
