/*
 * Shows the solitaire help screen. onCreate loads the layout, creates the click sound, and then
 * styles and fills the help text views. The back image plays a click and closes the screen. The
 * text views are found by building their resource names at run time, not through fixed ids.
 */
package com.evvitra.andspider.gp.solitaire.activities;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitra.andspider.gp.R;
import com.evvitra.andspider.gp.SoundClass;

import myutils.activity.BaseActivity;

public class ActivityHelpSolitaire extends BaseActivity
{
	SoundClass soundClass;
	Context ctx;
	Typeface myTypeface;
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_help);
	    
	    ctx = getApplicationContext();
	    soundClass = new SoundClass(this);
	    initializeControls();
    }
	
	void initializeControls()
	{
		ImageView btn = (ImageView)findViewById(R.id.ivHelpBack);
		btn.setOnClickListener(button_click);
	    
	    Resources r = getResources();
	    myTypeface = Typeface.createFromAsset(getAssets(), "fonts/comic.ttf");
	    
	    // Visits tvHelp1 through tvHelp6. Each of these names must resolve to a TextView in
	    // activity_help, because the result is used without a check.
	    for (int i = 1; i < 7; i++)
    	{
    	    int id = r.getIdentifier("tvHelp" + Integer.toString(i), "id", getPackageName());
    	    TextView tv = (TextView)findViewById(id);
    	    
    	    tv.setPadding(0, 0, 0, 0);
    	    tv.setTypeface(myTypeface);
    	    	    
    	    // Views 2 to 6 receive help strings 1 to 5 rendered from HTML, so view i shows string
    	    // i-1. View 1 only gets the font and zero padding, so it keeps the text from its
    	    // layout.
    	    switch (i)
    	    {
    	    	case 2:
    	    	{
    	    		tv.setText(Html.fromHtml(getResources().getString(R.string.help_solitaire_string_1)));
    	    	    break;
    	    	} 	
    	    	case 3:
    	    	{
    	    		tv.setText(Html.fromHtml(getResources().getString(R.string.help_solitaire_string_2)));
    	    	    break;
    	    	} 	
    	    	case 4:
    	    	{
    	    		tv.setText(Html.fromHtml(getResources().getString(R.string.help_solitaire_string_3)));
    	    	    break;
    	    	} 	
    	    	case 5:
    	    	{
    	    		tv.setText(Html.fromHtml(getResources().getString(R.string.help_solitaire_string_4)));
    	    	    break;
    	    	} 	
    	    	case 6:
    	    	{
    	    		tv.setText(Html.fromHtml(getResources().getString(R.string.help_solitaire_string_5)));
    	    	    break;
    	    	} 	
    	    	default:
    	    	{
    	    	    break;    		
    	    	}
    	    }		    
    	}	
	}
	
	/**
	 * Attached only to the back image; it plays the click sound and then finishes the activity.
	 */
	View.OnClickListener button_click = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
		    soundClass.playSound(SoundClass.SOUND_CLICK);
		    finish();
		}    		
	};		
}
