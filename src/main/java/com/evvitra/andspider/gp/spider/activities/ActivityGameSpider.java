package com.evvitra.andspider.gp.spider.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnCreateContextMenuListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitra.andspider.gp.ActivityMenu;
import com.evvitra.andspider.gp.Card;
import com.evvitra.andspider.gp.MyStaff;
import com.evvitra.andspider.gp.R;
import com.evvitra.andspider.gp.SoundClass;
import com.evvitra.andspider.gp.spider.SolitaireView;

import myutils.activity.BaseActivity;

/**
 * Hosts the spider game view. A tap on the menu icon opens a context menu with the same items as
 * the options menu, and the game is saved on pause unless the user quits without saving.
 */
public class ActivityGameSpider extends BaseActivity implements OnClickListener{

    /** Menu item: undo */
    private final static int MENU_UNDO = 0;
    /** Menu item: new game */
    private final static int MENU_NEW_GAME = 1;
    /** Menu item: restart */
    private final static int MENU_RESTART = 2;
    /** Menu item: options */
    private final static int MENU_OPTIONS = 3;
    /** Menu item: quit and save game */
    private final static int MENU_SAVE_QUIT = 4;
    /** Menu item: quit without saving */
    private final static int MENU_QUIT = 5;
    /** Menu item: statistics */
    private final static int MENU_STATS = 6;
    /** Menu item: help */
    private final static int MENU_HELP = 11;
    /**
     * Preferences of the activity
     */
    private static SharedPreferences mSettings;
    private View mMainView;
    /**
     * Only MENU_QUIT clears needSave, so that onPause skips SaveGame; onCreate sets it again for
     * the next game screen.
     */
    public static boolean needSave = true, loaded = false;
    private SolitaireView mSolitaireView;
    /**
     * Static handle to the current instance, set in onCreate. MyStaff helpers and other classes
     * reach it through getGameActivity().
     */
    public static ActivityGameSpider act;
    boolean started = false;
    SoundClass soundClass;
    public static int mWidth, mHeight;

    public static SharedPreferences GetSettings() {
        return mSettings;
    }
    
	public static ActivityGameSpider getGameActivity() {
		return act;
	}

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // act is assigned before Card.SetSize and refreshSettings run, because both are given act.
        act = this;
        needSave = true;
        Card.SetSize(act);
        MyStaff.showMemory(this);
        setContentView(R.layout.activity_main_spider);
        
        ActivitySettingsSpider.refreshSettings(act);
        // These are copied after Card.SetSize and refreshSettings have run, so they hold whatever
        // sizes those calls left in Card.
        mWidth = Card.SCREEN_WIDTH;
        mHeight = Card.SCREEN_HEIGHT;
        
        // GetSettings() returns null until this line has run once.
        mSettings = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        mMainView = findViewById(R.id.main_view);

        // We retrieve the SolitaireView and give it some information
        mSolitaireView = (SolitaireView) findViewById(R.id.spiderView);
        mSolitaireView.SetTextView((TextView) findViewById(R.id.spidertext));
        
        Button btnWin = (Button)findViewById(R.id.btvMainWin);
        btnWin.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				mSolitaireView.DisplayWin();
			}
        });

        ImageView imgDeal = (ImageView)findViewById(R.id.imgDeal);
        // The deal area is one card high and five card widths wide.
        imgDeal.getLayoutParams().height = Card.HEIGHT;
        imgDeal.getLayoutParams().width = Card.WIDTH*5;
        imgDeal.setOnClickListener(button_click);
        
        ImageView ivGameMenu = (ImageView)findViewById(R.id.ivSpiderGameMenu);
        ivGameMenu.setOnClickListener(this);
        // onClick below calls openContextMenu, so a plain tap shows the menu as well as a long
        // press.
        registerForContextMenu(ivGameMenu);
        ivGameMenu.setOnCreateContextMenuListener(contextMenuCreator);
        
        ImageView ivGameHelp = (ImageView)findViewById(R.id.ivSpiderGameHelp);
        ivGameHelp.setOnClickListener(button_click);
        
        ImageView ivGameSettings = (ImageView)findViewById(R.id.ivSpiderGameSettings);
        ivGameSettings.setOnClickListener(button_click);
        
    	soundClass = new SoundClass(this);
        
    }
    
    /**
     * Uses the same ids as the options menu so makeAction handles both. MENU_HELP is 11, not 7,
     * and Help is added before Stats.
     */
    private OnCreateContextMenuListener contextMenuCreator = new OnCreateContextMenuListener(){

		@Override
		public void onCreateContextMenu(ContextMenu menu, View v,
				ContextMenuInfo menuInfo) {
			menu.add(0, MENU_UNDO, 0, R.string.undo);
	        menu.add(0, MENU_NEW_GAME, 0, R.string.menu_newgame);
	        menu.add(0, MENU_RESTART, 0, R.string.menu_restart);
	        menu.add(0, MENU_OPTIONS, 0, R.string.menu_options);
	        menu.add(0, MENU_SAVE_QUIT, 0, R.string.menu_save_quit);
	        menu.add(0, MENU_QUIT, 0, R.string.menu_quit);
	        menu.add(0, MENU_HELP, 0, R.string.menu_help);
	        menu.add(0, MENU_STATS, 0, R.string.menu_stats);
		}
    };
    
    OnClickListener button_click = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			soundClass.playSound(SoundClass.SOUND_CLICK);
			switch (v.getId()){
				case R.id.imgDeal:
					// Taps are ignored while a deal is in progress.
					if (!SolitaireView.dealing) {
						mSolitaireView.GetRules().EventAlert(
	        					1, mSolitaireView
	        							.getCardAnchor(0));
						mSolitaireView.Refresh();
            		}
					break;
				case R.id.ivSpiderGameHelp:
					MyStaff.showActivityHelpSpider(act);
					break;
				case R.id.ivSpiderGameSettings:
					// Any exception from opening settings is dropped, so the game stays on screen.
					try{
						MyStaff.showActivitySettingsSpider(act);
					}catch (Exception e) {}
					break;
			}
		}
	};
	
   

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add(0, MENU_UNDO, 0, R.string.undo);
        menu.add(0, MENU_NEW_GAME, 0, R.string.menu_newgame);
        menu.add(0, MENU_RESTART, 0, R.string.menu_restart);
        menu.add(0, MENU_OPTIONS, 0, R.string.menu_options);
        menu.add(0, MENU_SAVE_QUIT, 0, R.string.menu_save_quit);
        menu.add(0, MENU_QUIT, 0, R.string.menu_quit);
        menu.add(0, MENU_HELP, 0, R.string.menu_help);
        menu.add(0, MENU_STATS, 0, R.string.menu_stats);
        return true;
    }

    /**
     * Shared handler for both the context menu and the options menu.
     */
    void makeAction(MenuItem item){
    	switch (item.getItemId()) {
        case MENU_UNDO:
            mSolitaireView.Undo();
            break;
        case MENU_NEW_GAME: // selected a new game
            mSolitaireView.InitGame(2);
            onGameOver();
            break;
        case MENU_RESTART:
            mSolitaireView.RestartGame();
            onGameOver();
            break;
        case MENU_OPTIONS:// selected preferences 
            DisplayOptions();
            break;
        // Only finishes here. The save happens in onPause, because needSave is still true.
        case MENU_SAVE_QUIT:// Selected quit 
            finish();
            break;
        case MENU_QUIT:// Selected quit 
            // Cleared before finish() so that onPause skips SaveGame.
            needSave = false;
            finish();
            break;
        case MENU_STATS:
            MyStaff.showActivityBestSpider(act);
            break;
        case MENU_HELP:
            mSolitaireView.DisplayHelp();
            break;
    	}
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Handle item selection
    	makeAction(item);
        // Returning false lets the framework continue its normal processing of the item.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        makeAction(item);
        return false;
    }

    /**
     * Save the game state when pausing.
     */
    @Override
    public void onPause() {
        super.onPause();
        // The game is saved before the view is paused.
        if (needSave){
        	mSolitaireView.SaveGame();
        }
        mSolitaireView.onPause();
    }
    
    /**
    * On the first resume start a new game and load the saved one if there is
    * one
    */
    @Override
    public void onResume() {
        super.onResume();
        // Run the game

        if (!started) {
            mSolitaireView.InitGame(2);
            if (ActivitySettingsSpider.wasSaved(this.getApplicationContext())) {
                mSolitaireView.LoadSave();
            }
        }
        mSolitaireView.onResume();
        // Set after the first resume, so later resumes only resume the view.
        started = true;
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Prevent the time from running when we display the options
     */
    public void DisplayOptions() {
        // Stops the clock. CancelOptions restarts it.
        mSolitaireView.SetTimePassing(false);
        MyStaff.showActivitySettingsSpider(act);
    }

    /**
    * Should be called when we abort the options menu screen.
    */
    public void CancelOptions() {
        setContentView(mMainView);
        // We need to refocus on the SolitaireView
        mSolitaireView.requestFocus();
        mSolitaireView.SetTimePassing(true);
    }
    
    /**
    * Should be called after we have processed the new options in the options
    * menu screen.
    */
    public void NewOptions() {
        setContentView(mMainView);

        // Let's go back to a new game
        mSolitaireView.InitGame(mSettings.getInt("LastType",
                2));
    }
    
    /**
    * Should be called after we have processed the options
    * affecting game play.
    */
    public void RefreshOptions() {
        setContentView(mMainView);
        mSolitaireView.RefreshOptions();
    }

	@Override
	public void onClick(View arg0) {
		soundClass.playSound(SoundClass.SOUND_CLICK);
		openContextMenu(arg0);
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		
		// Notifies the menu activity, if one exists, that the game screen has closed.
		if (ActivityMenu.act != null) 
			ActivityMenu.act.onBackToStartActivity();
	}
	
}
