/*
 * Shows a menu for one of two card games, chosen by the "game" string extra: "spider" selects the
 * spider variants and any other value selects the solitaire ones. onCreate inflates the layout,
 * wires five image buttons to one shared listener, sets the logo and creates the sound player.
 * Each click plays a sound and then either opens the matching MyStaff screen or finishes the
 * activity. The static act field holds the running instance from the end of onCreate until
 * onDestroy.
 */
package com.evvitra.andspider.gp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import myutils.activity.BaseActivity;

public class ActivityMenu extends BaseActivity {

	/**
	 * Set only as the last step of onCreate and cleared in onDestroy, so it is null before
	 * creation completes and after destruction.
	 */
	public static ActivityMenu act;
	String game;
	Context ctx;
	SoundClass soundClass;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_menu);
		
		// The launching intent must carry this extra; without it game is null and the equals calls
		// below throw.
		game = getIntent().getStringExtra("game");
		
		ctx = getApplicationContext();
		
		// Must follow setContentView, because the findViewById lookups need the inflated layout.
		initializeControls();
		
		// Created after the listeners are attached, but clicks only arrive after onCreate returns,
		// so soundClass is set before any click uses it.
		soundClass = new SoundClass(ctx);		
		
		act = this;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		act = null;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initializeControls() {

		ImageView btn = (ImageView) findViewById(R.id.ivMenuSpiderHelp);
		btn.setOnClickListener(button_click);

		btn = (ImageView) findViewById(R.id.ivMenuSpiderPlay);
		btn.setOnClickListener(button_click);

		btn = (ImageView) findViewById(R.id.ivMenuSpiderBest);
		btn.setOnClickListener(button_click);

		btn = (ImageView) findViewById(R.id.ivMenuSpiderSettings);
		btn.setOnClickListener(button_click);

		btn = (ImageView) findViewById(R.id.ivMenuSpiderBack);
		btn.setOnClickListener(button_click);
		
		btn = (ImageView) findViewById(R.id.ivGameMenuLogo);
		if (game.equals("spider"))
			btn.setImageResource(R.drawable.logo_spider);
		else
			btn.setImageResource(R.drawable.logo_solitaire);

	}

	View.OnClickListener button_click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Every button, Back included, plays the click before its action runs.
			soundClass.playSound(SoundClass.SOUND_CLICK);
			
			switch (v.getId()) {
			case R.id.ivMenuSpiderHelp:
				if (game.equals("spider"))
					MyStaff.showActivityHelpSpider(ctx);
				else
					MyStaff.showActivityHelpSolitaire(ctx);
				break;
			case R.id.ivMenuSpiderPlay:
				if (game.equals("spider"))
					MyStaff.startSpiderGame(ctx);
				else
					MyStaff.startSolitaireGame(ctx);
				break;
			case R.id.ivMenuSpiderBest:
				if (game.equals("spider"))
					MyStaff.showActivityBestSpider(ctx);
				else
					MyStaff.showActivityBestSolitaire(ctx);
				break;
			case R.id.ivMenuSpiderBack:
				ActivityMenu.this.finish();
				break;

			case R.id.ivMenuSpiderSettings:
				if (game.equals("spider"))
					MyStaff.showActivitySettingsSpider(ctx);
				else
					MyStaff.showActivitySettingsSolitaire(ctx);
				break;
			}
		}
	};
}
