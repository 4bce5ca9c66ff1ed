/*
 * Edits the solitaire options and mirrors them in public static flags that other code reads
 * directly. onCreate must run initializeControls before loadSettings, because loading reads
 * through the preferences object that initializeControls opens; loading then copies the stored
 * values into the flags and the widgets. Closing with the close image calls saveSettings, which
 * writes only the options whose widget differs from its flag and tells the running game activity,
 * if there is one, to refresh or renew its options. Back or Home closes without saving.
 * refreshSettings fills the same flags from storage without any screen, and every key lives in the
 * preferences file named after the package.
 */
package com.evvitra.andspider.gp.solitaire.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.evvitra.andspider.gp.MyStaff;
import com.evvitra.andspider.gp.R;
import com.evvitra.andspider.gp.SoundClass;

import myutils.activity.BaseActivity;

public class ActivitySettingsSolitaire extends BaseActivity 
{
	SoundClass soundClass;
	ActivityGameSolitaire act;
	SharedPreferences mSettings;
	Context ctx;
	Typeface myTypeface;
	ImageView btnClose;
	
	/**
	 * The seven flags below are static, so their values outlive this screen and are shared by
	 * every reader. Each defaults to true when its key has never been stored.
	 */
	public static boolean displayTime;
	public static boolean calcPoints;
	public static boolean autoMode;
	public static boolean dealThree;
	public static boolean styleNormal;
	public static boolean isSound;
	public static boolean isVibrate;
	
	/**
	 * Reads a separate "wasSaved" marker from the same package-named preferences file; it is false
	 * until setSaved has stored a value.
	 */
	public static boolean wasSaved(Context context)
	{
		SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE);
		return sp.getBoolean("wasSaved", false);						
	}
	
	public static void setSaved(Context context, boolean wasSaved)
	{
		SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE);		
        SharedPreferences.Editor editor = sp.edit();
        
        editor.putBoolean("wasSaved", wasSaved);
        // commit writes synchronously, so a wasSaved call right after this sees the new value.
        editor.commit();				
	}
	
	@Override
	public void onDestroy()
	{
	    super.onDestroy();
	    
	    System.gc();
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_settings_solitaire);
	    
	    System.gc();
	    MyStaff.showMemory(this);
	    // Any exception during setup or loading is swallowed, which can leave widgets unstyled or
	    // unchecked while the screen still opens.
	    try
	    {
		    ctx = getApplicationContext();
		    // May be null when no game screen exists; every later use of act checks for that.
		    act = ActivityGameSolitaire.getGameActivity();
		    
		    myTypeface = Typeface.createFromAsset(getAssets(), "fonts/comic.ttf");
		    initializeControls();
		    
		    loadSettings();
	    }
	    catch (Exception ex)
	    {		    
	    }    	  
    }	
		
	void initializeControls()
	{
		try
    	{
	    	soundClass = new SoundClass(this);
	    	mSettings = getSharedPreferences(ctx.getPackageName(), MODE_PRIVATE);
	    	
		    btnClose = (ImageView)findViewById(R.id.ivSolitaireSettingsClose);
		    btnClose.setOnClickListener(button_click);
		    
		    RadioButton rb = (RadioButton)findViewById(R.id.rbSettDeal1);
		    rb.setTypeface(myTypeface);
	    	
		    RadioButton rb1 = (RadioButton)findViewById(R.id.rbSettDeal3);
		    rb1.setTypeface(myTypeface);
		    
		    RadioButton rb2 = (RadioButton)findViewById(R.id.rbSettPointStandart);
		    rb2.setTypeface(myTypeface);
		    
		    RadioButton rb3 = (RadioButton)findViewById(R.id.rbSettPointVegas);
		    rb3.setTypeface(myTypeface);
		    
		    CheckBox chb = (CheckBox)findViewById(R.id.chbSettCalcPoints);
		    chb.setTypeface(myTypeface);
		    
		    CheckBox chb1 = (CheckBox)findViewById(R.id.chbSettKeepTime);
		    chb1.setTypeface(myTypeface);
		    
		    CheckBox chb2 = (CheckBox)findViewById(R.id.chbSettSolitaireVibrate);
		    chb2.setTypeface(myTypeface);
		    
		    CheckBox chb3 = (CheckBox)findViewById(R.id.chbSettSolitaireSound);
		    chb3.setTypeface(myTypeface);
		    
		    CheckBox chb4 = (CheckBox)findViewById(R.id.chbAutoMode);
		    chb4.setTypeface(myTypeface);
	    	
	    	RelativeLayout svSettings = (RelativeLayout)findViewById(R.id.sett_layout);
			
			// Key events reach this listener only while the layout holds focus.
			svSettings.setOnKeyListener(new View.OnKeyListener()
		    {
		        @Override
		        public boolean onKey(View v, int keyCode, KeyEvent event) 
		        {
		            boolean res = false;
		
		            switch (keyCode)
		            {
		                case KeyEvent.KEYCODE_BACK:
		                case KeyEvent.KEYCODE_HOME:
		                {
		                	// Back or Home discards the widget changes: the game is told to
		                	// cancel, nothing is saved, and returning true consumes the key.
		                	if (act != null)
		                		act.CancelOptions();
		                	
		                	soundClass.playSound(SoundClass.SOUND_CLICK);
		            	    finish();
		                    res = true;
		                    break;
		                }
		            }
		            // Other keys return false, so their normal handling continues.
		            return res;
		        }
		    });			
    	}		    		
	    catch (Exception ex)
	    {			
	    }	    
	}
	
	void loadSettings()
	{
		try
    	{
			//Show Game Time
			displayTime = GetSettings().getBoolean("DisplayTime", true);
			
			CheckBox chb = (CheckBox)findViewById(R.id.chbSettKeepTime);
			chb.setChecked(displayTime);
			
			//Deal 3 Or Deal 1
			dealThree = GetSettings().getBoolean("SolitaireDealThree", true);
			
			// Each radio pair is set from one flag, one button to the flag and the other to its
			// negation, so exactly one of the pair is checked. The scoring pair below works the
			// same way.
			RadioButton rb = (RadioButton)findViewById(R.id.rbSettDeal3);
			rb.setChecked(dealThree);
			
			rb = (RadioButton)findViewById(R.id.rbSettDeal1);
			rb.setChecked(!dealThree);
			
			//Points Normal Or Vegas
			styleNormal = GetSettings().getBoolean("SolitaireStyleNormal", true);
			
			rb = (RadioButton)findViewById(R.id.rbSettPointStandart);
			rb.setChecked(styleNormal);
			
			rb = (RadioButton)findViewById(R.id.rbSettPointVegas);
			rb.setChecked(!styleNormal);
			
			//Calculate points
			calcPoints = GetSettings().getBoolean("calcPoints", true);
			chb = (CheckBox)findViewById(R.id.chbSettCalcPoints);
			chb.setChecked(calcPoints);
			
			isVibrate = GetSettings().getBoolean("vibrate", true);
			chb = (CheckBox)findViewById(R.id.chbSettSolitaireVibrate);
			chb.setChecked(isVibrate);
			
			isSound = GetSettings().getBoolean("isSound", true);
			chb = (CheckBox)findViewById(R.id.chbSettSolitaireSound);
			chb.setChecked(isSound);
			
			autoMode = GetSettings().getBoolean("autoMode", true);
			chb = (CheckBox)findViewById(R.id.chbAutoMode);
			chb.setChecked(autoMode);
    	}
		catch (Exception ex)
	    {
	    }	
	}	
	
	/**
	 * Returns the preferences opened in initializeControls. Before that it is null, so
	 * loadSettings throws on its first read and its catch leaves the flags as they were.
	 */
	public SharedPreferences GetSettings()
	{
		return mSettings;
	}	
	
	/**
	 * Static counterpart of loadSettings for callers without this screen. It needs only a context,
	 * uses the same keys and true defaults, and updates the flags but no widgets.
	 */
	public static void refreshSettings(Context context)
	{
		try
    	{
			SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE);
			
			//Show Game Time
			displayTime = sp.getBoolean("DisplayTime", true);
			
			//Deal 3 Or Deal 1
			dealThree = sp.getBoolean("SolitaireDealThree", true);
			
			//Points Normal Or Vegas
			styleNormal = sp.getBoolean("SolitaireStyleNormal", true);
			
			//Calculate points
			calcPoints = sp.getBoolean("calcPoints", true);
			
			//Auto Mode
			autoMode = sp.getBoolean("autoMode", true);
			
			//Sound && Vibrate
			isVibrate = sp.getBoolean("vibrate", true);
			isSound = sp.getBoolean("isSound", true);
    	}
		catch (Exception ex)
	    {
	    }	
	}
	
	/**
	 * For each option, a widget that disagrees with its flag causes the opposite of the flag to be
	 * written. For example, displayTime true with the Keep Time box cleared stores
	 * DisplayTime=false and flips displayTime to false.
	 */
	void saveSettings()
	{
		try
		{
			boolean saveSett = false;
			boolean refreshOptions = false;
			SharedPreferences.Editor editor = mSettings.edit();
		    
		    if (displayTime != ((CheckBox)findViewById(R.id.chbSettKeepTime)).isChecked())
		    {
		  	    editor.putBoolean("DisplayTime", !displayTime);
		  	    displayTime = !displayTime;
		  	    saveSett = true;
		    }
		    	
		    // Deal and scoring changes are written from the negated flag without changing the flag
		    // here. They also set refreshOptions, so the game gets new options.
		    if (dealThree != ((RadioButton)findViewById(R.id.rbSettDeal3)).isChecked())
		    {
		  	    editor.putBoolean("SolitaireDealThree", !dealThree);
			    saveSett = true;
			    refreshOptions = true;
		    }
		  
		    if (styleNormal != ((RadioButton)findViewById(R.id.rbSettPointStandart)).isChecked())
		    {
			    editor.putBoolean("SolitaireStyleNormal", !styleNormal);
			    saveSett = true;
			    refreshOptions = true;
		    }
		    
		    if (isVibrate != ((CheckBox)findViewById(R.id.chbSettSolitaireVibrate)).isChecked())
		    {
		  	    editor.putBoolean("vibrate", !isVibrate);
		  	    isVibrate = !isVibrate;
		  	    saveSett = true;
		    }
		    
		    if (isSound != ((CheckBox)findViewById(R.id.chbSettSolitaireSound)).isChecked())
		    {
		  	    editor.putBoolean("isSound", !isSound);
		  	    isSound = !isSound;
		  	    saveSett = true;
		    }
		    
		    // Turning point counting on or off also sets refreshOptions. Time, vibrate, sound and
		    // auto mode changes only lead to a refresh.
		    if (calcPoints != ((CheckBox)findViewById(R.id.chbSettCalcPoints)).isChecked())
		    {
		  	    editor.putBoolean("calcPoints", !calcPoints);
		  	    calcPoints = !calcPoints;
		  	    saveSett = true;
		  	    refreshOptions = true;
		    }
		    
		    if (autoMode != ((CheckBox)findViewById(R.id.chbAutoMode)).isChecked())
		    {
		  	    editor.putBoolean("autoMode", !autoMode);
		  	    autoMode = !autoMode;
		  	    saveSett = true;
		    }
		    
		    // All changed keys go out in one commit. RefreshOptions runs after any change, and
		    // NewOptions only after a deal, scoring or point-counting change, so both can run,
		    // RefreshOptions first.
		    if (saveSett)
		    {
			    editor.commit();
			    if (act != null)
			    	act.RefreshOptions();  	    					    
		    }
		    
		    if (refreshOptions && act != null)
		    	act.NewOptions();		    	
		}
		catch (Exception ex)
	    {
	    }
	}
	
	View.OnClickListener button_click = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// In this class only the close image gets this listener, so that case saves. Any other
			// view would close without saving.
			switch( v.getId() )
			{    		
				case R.id.ivSolitaireSettingsClose:
				{
					saveSettings();					
					break;
				} 
				default:
				{
					break;
				}
			}
		
		    soundClass.playSound(SoundClass.SOUND_CLICK);
		    finish();
		}    		
	}; 
}
