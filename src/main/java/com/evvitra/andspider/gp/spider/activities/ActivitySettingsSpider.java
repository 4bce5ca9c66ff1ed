/*
 * Shows a settings screen for suit count, point keeping, vibration and sound, and keeps those
 * choices in the app's private SharedPreferences, named after the package. onCreate wires the
 * views and then loadSettings copies the stored values into public static fields and into the
 * checkboxes and radio buttons. Closing with the button runs saveSettings, which writes back only
 * the values that differ from the fields and then calls the game activity. Other code can read the
 * static fields directly, and refreshSettings reloads them from a Context alone.
 */
package com.evvitra.andspider.gp.spider.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.evvitra.andspider.gp.MenuGeneral;
import com.evvitra.andspider.gp.MyStaff;
import com.evvitra.andspider.gp.R;
import com.evvitra.andspider.gp.SoundClass;

import myutils.activity.BaseActivity;

public class ActivitySettingsSpider extends BaseActivity 
{
	/**
	 * The running game activity fetched in onCreate; it may be null, and every call on it is
	 * guarded.
	 */
	ActivityGameSpider act;

	Context ctx;          
	Typeface myTypeface;
	ImageView ivClose;
	SoundClass soundClass;
	
	/**
	 * Static flags shared with the rest of the program; loadSettings or refreshSettings fills them
	 * and saveSettings updates them, so they keep the last loaded or saved values while this
	 * screen is closed.
	 */
	public static boolean     isSound;
	public static boolean     isVibrate;
	public static boolean     bigCards;
	public static boolean     styleNormal;
	public static boolean     dealThree;
	public static boolean     calcPoints;
	/**
	 * suitsCount is 1, 2 or 4 as stored under "SpiderSuits"; suitsId is the id of the matching
	 * radio button, which saveSettings compares against to detect a change.
	 */
	public        static int suitsCount;
	public        static int suitsId;
		
	/**
	 * Set only in initializeControls, so GetSettings returns null until that has run.
	 */
	SharedPreferences mSettings;
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_spider);
        
        System.gc();
        MyStaff.showMemory(this);
        
    	try
    	{
			ctx = getApplicationContext();
			act = ActivityGameSpider.getGameActivity();
			myTypeface = Typeface.createFromAsset(getAssets(), "fonts/comic.ttf");
			// Order matters: initializeControls sets mSettings, which loadSettings reads through
			// GetSettings. soundClass is created last, so if an earlier step throws it stays null
			// and the catch only logs.
			initializeControls();
	        loadSettings();
	        soundClass = new SoundClass(this);
    	}
    	catch (Exception e)
    	{
    		if (e != null) MenuGeneral.saveToLog(ctx,"onCreateSettings" + e.getMessage());
    		else MenuGeneral.saveToLog(ctx,"onCreateSettings");
    	}
    }
    
    private void mocean()
    {
    	
    }

    @Override
	public void onDestroy() 
    {
    	super.onDestroy();
    	System.gc();
    	
    }
 
    // initialize controls
	void initializeControls()
	{
		try
		{
	        // This is the same preference file that wasSaved, setSaved and refreshSettings open.
	        mSettings = getSharedPreferences(ctx.getPackageName(), MODE_PRIVATE);
	        
	        ivClose = (ImageView)findViewById(R.id.ivSpiderSettingsClose);
	        ivClose.setOnClickListener(button_click);
	
	        RadioButton rb; 
	        rb = (RadioButton)findViewById(R.id.rbSettingsSpiderOneSuit);  rb.setTypeface(myTypeface);
	        rb = (RadioButton)findViewById(R.id.rbSettingsSpiderTwoSuits);  rb.setTypeface(myTypeface);
	        rb = (RadioButton)findViewById(R.id.rbSettingsSpiderFourSuits);  rb.setTypeface(myTypeface);
	
	        CheckBox chb;
	        chb = (CheckBox)findViewById(R.id.chbSettingsSpiderKeepCount); chb.setTypeface(myTypeface);
	        chb = (CheckBox)findViewById(R.id.chbSettingsSpiderVibration); chb.setTypeface(myTypeface);
	        chb = (CheckBox)findViewById(R.id.chbSettingsSpiderSound); chb.setTypeface(myTypeface);

	        RelativeLayout svSettings = (RelativeLayout)findViewById(R.id.svSettings);
	        
	        svSettings.setOnKeyListener(new View.OnKeyListener() 
	        {
				@Override
				public boolean onKey(View view, int keyCode, KeyEvent event) 
				{
					// HOME and BACK leave without saving: the game is told to cancel, a click
					// plays and the event counts as consumed; any other key passes on.
					boolean res = false;
					switch (keyCode)
					{
						case KeyEvent.KEYCODE_HOME:
						case KeyEvent.KEYCODE_BACK:
							if (act != null) act.CancelOptions();
					        soundClass.playSound(SoundClass.SOUND_CLICK);
							finish();
							res = true;
						break;
						
						default:
							res = false;
						break;
					}
					
					return res;
				}
			});
	        
	        // The layout takes focus so that its key listener receives key events.
	        svSettings.requestFocus();
		}
    	catch (Exception e)
    	{
    		if (e != null) MenuGeneral.saveToLog(ctx,"onCreateSettings" + e.getMessage());
    		else MenuGeneral.saveToLog(ctx,"onCreateSettings");
    	}
	}
	 
	public static boolean wasSaved(Context ctx)
	{
    	SharedPreferences mSettings = ctx.getSharedPreferences(ctx.getPackageName(), MODE_PRIVATE);
    	// Reads false until setSaved has stored true.
    	return mSettings.getBoolean("wasSaved", false);
	}
	
	public static void setSaved(Context ctx, boolean saved)
	{
		SharedPreferences mSettings = ctx.getSharedPreferences(ctx.getPackageName(), MODE_PRIVATE);
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putBoolean("wasSaved", saved);
		// commit writes synchronously before it returns.
		editor.commit();
	}
	
	// load settings from shared preferences
	void loadSettings()
	{
		try
		{
	        calcPoints = GetSettings().getBoolean("calcPoints", true);
	        ((CheckBox)findViewById(R.id.chbSettingsSpiderKeepCount)).setChecked(calcPoints);
	        
	        isVibrate = GetSettings().getBoolean("vibrate", true);
	        ((CheckBox)findViewById(R.id.chbSettingsSpiderVibration)).setChecked(isVibrate);
	
	        isSound = GetSettings().getBoolean("isSound", true);
	        ((CheckBox)findViewById(R.id.chbSettingsSpiderSound)).setChecked(isSound);
	        
	        // Defaults to 4 suits. A stored 2 checks the two-suit button and sets suitsId to its
	        // id; a value other than 1, 2 or 4 checks nothing and leaves suitsId unchanged.
	        suitsCount = GetSettings().getInt("SpiderSuits", 4);
	        
	        switch (suitsCount)
	        {
                case 1:
                    ((RadioButton)findViewById(R.id.rbSettingsSpiderOneSuit)).setChecked(true);
                    suitsId = R.id.rbSettingsSpiderOneSuit;
                break;
                case 2:
	    	         ((RadioButton)findViewById(R.id.rbSettingsSpiderTwoSuits)).setChecked(true);
	    	         suitsId = R.id.rbSettingsSpiderTwoSuits;
                break;
                case 4:
                    ((RadioButton)findViewById(R.id.rbSettingsSpiderFourSuits)).setChecked(true);
                    suitsId = R.id.rbSettingsSpiderFourSuits;
                break;
	        }
		}
    	catch (Exception e)
    	{
    		if (e != null) MenuGeneral.saveToLog(ctx,"onCreateSettings" + e.getMessage());
    		else MenuGeneral.saveToLog(ctx,"onCreateSettings");
    	}
	}

    // returns SharedPreferences
    public SharedPreferences GetSettings()
    {
    	return mSettings;
    }
    
	public static void refreshSettings(Context ctx)
	{
    	try
    	{
			// Needs only a Context and no views. It also reads the three display and dealing
			// options this screen does not show, and it leaves suitsCount untouched.
			SharedPreferences mSettings = ctx.getSharedPreferences(ctx.getPackageName(), MODE_PRIVATE);
			
	        bigCards    = mSettings.getBoolean("DisplayBigCards", false);
	        dealThree   = mSettings.getBoolean("SpiderDealThree", true);
	        styleNormal = mSettings.getBoolean("SpiderStyleNormal", true);
	        calcPoints  = mSettings.getBoolean("calcPoints",  true);
	        isVibrate   = mSettings.getBoolean("vibrate", true);
	        isSound     = mSettings.getBoolean("isSound", true);
    	}
    	catch (Exception e)
    	{
    		if (e != null) MenuGeneral.saveToLog(ctx,"onCreateSettings" + e.getMessage());
    		else MenuGeneral.saveToLog(ctx,"onCreateSettings");
    	}
	}
	
	// save settings to shared preferences
	void saveSettings()
    {
		// bSave marks any change that must be written; bNewOptions marks only suit or
		// point-keeping changes, which lead to NewOptions instead of CancelOptions.
		boolean bSave = false;
		boolean bNewOptions = false;		
		
    	try
    	{
	        SharedPreferences.Editor e = mSettings.edit();
	 
	        RadioGroup rg = (RadioGroup)findViewById(R.id.rgSettLevel);
	        int id = rg.getCheckedRadioButtonId();
	        
	        // With four suits stored, picking two gives the two-suit id, which differs from
	        // suitsId, so 2 is written and both flags are set. With no button checked the id is
	        // -1: nothing is written, but suitsId becomes -1 and bNewOptions is still set.
	        if (suitsId != id)
	        { 
	        	switch (id)
	        	{
	                case R.id.rbSettingsSpiderOneSuit:
	                  e.putInt("SpiderSuits", 1);
	                  suitsCount = 1;
	                break;
	                case R.id.rbSettingsSpiderTwoSuits:
	                  e.putInt("SpiderSuits", 2);
	                  suitsCount = 2;
	                break;
	                case R.id.rbSettingsSpiderFourSuits:
	                  e.putInt("SpiderSuits", 4);
	                  suitsCount = 4;
	                break;
	                default:
	            }
	            
	        	suitsId = id;
	            
	        	bSave = true;
	        	bNewOptions = true;
	        }

	        if (calcPoints != ((CheckBox)findViewById(R.id.chbSettingsSpiderKeepCount)).isChecked())
	        { 
	        	// The checkbox differs from the field, so the negated field equals the checkbox
	        	// state, and the field is flipped to match what is written.
	        	e.putBoolean("calcPoints", !calcPoints);
	        	calcPoints = !calcPoints;
	        	bSave = true;
	        	bNewOptions = true;
	        }          

	        if (isVibrate != ((CheckBox)findViewById(R.id.chbSettingsSpiderVibration)).isChecked())
	        { 
	        	// Vibration and sound changes are saved but do not set bNewOptions.
	        	e.putBoolean("vibrate", !isVibrate);
	        	isVibrate = !isVibrate;
	        	bSave = true;
	        }     

	        if (isSound != ((CheckBox)findViewById(R.id.chbSettingsSpiderSound)).isChecked())
	        { 
	        	e.putBoolean("isSound", !isSound);
	        	isSound = !isSound;
	        	bSave = true;
	        }     

	        // If only sound was toggled, this commits and calls RefreshOptions, then CancelOptions
	        // follows; if nothing changed, there is no commit and only CancelOptions runs.
	        if (bSave)
	        { 
		        e.commit();
		        if (act != null) act.RefreshOptions();
	        };

	        if (bNewOptions && act != null)
	        {
	        	act.NewOptions();
	        }
	        else
	        {
	        	if (act != null) act.CancelOptions();
	        }
    	}
    	catch (Exception e1)
    	{
    		if (e1 != null) MenuGeneral.saveToLog(ctx,"onCreateSettings" + e1.getMessage());
    		else MenuGeneral.saveToLog(ctx,"onCreateSettings");
    	}
    }
 
	// OnClickListener for all buttons
	View.OnClickListener button_click = new View.OnClickListener() 
	{
		public void onClick(View v) 
		{
			switch (v.getId()) 
			{
			  case R.id.ivSpiderSettingsClose:
				// Unlike the HOME/BACK key path, closing with this button saves first.
				saveSettings();
		        soundClass.playSound(SoundClass.SOUND_CLICK);
				finish();
			  break;
			}
		}
	};	 
}
