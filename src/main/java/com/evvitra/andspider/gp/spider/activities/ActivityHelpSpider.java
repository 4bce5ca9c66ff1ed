/*
 * Shows the help screen: it fills text views with HTML-formatted help strings in a custom font and
 * closes when the back image is tapped, playing a click sound first. initializeControls builds
 * each view id from the name tvHelp plus an index, so the layout must declare tvHelp1 through
 * tvHelp8.
 */
package com.evvitra.andspider.gp.spider.activities;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitra.andspider.gp.R;
import com.evvitra.andspider.gp.SoundClass;

import myutils.activity.BaseActivity;

public class ActivityHelpSpider extends BaseActivity {

	Context ctx;
	Typeface myTypeface;
	SoundClass soundClass;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		ctx = getApplicationContext();
		
		initializeControls();
		soundClass = new SoundClass(this);
	}
	
	OnClickListener button_click = new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			// The sound is started before finish() closes the screen.
			soundClass.playSound(SoundClass.SOUND_CLICK);
			finish();
		}
	};
	
	void initializeControls(){
		ImageView btn = (ImageView) findViewById(R.id.ivHelpBack);
		btn.setOnClickListener(button_click);
		
		Resources r = this.getResources();
		myTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/comic.ttf");
		
		// Runs for i = 1 to 8, and every view gets zero padding and the font.
		for (int i = 1; i < 9; i++){
			int tvId = r.getIdentifier("tvHelp" + Integer.toString(i), "id", this.getPackageName());
			TextView tv = (TextView)findViewById(tvId);
			tv.setPadding(0, 0, 0, 0);
			
			tv.setTypeface(myTypeface);
			
			// Index i shows help_spider_string_(i-1); for example, i = 2 shows
			// help_spider_string_1, while i = 1 has no case and keeps the text set in the layout.
			switch (i){
				case 2:
					tv.setText(Html.fromHtml(getResources().getString(R.string.help_spider_string_1)));
					break;
				case 3:
					tv.setText(Html.fromHtml(getResources().getString(R.string.help_spider_string_2)));
					break;
				case 4:
					tv.setText(Html.fromHtml(getResources().getString(R.string.help_spider_string_3)));
					break;
				case 5:
					tv.setText(Html.fromHtml(getResources().getString(R.string.help_spider_string_4)));
					break;
				case 6:
					tv.setText(Html.fromHtml(getResources().getString(R.string.help_spider_string_5)));
					break;
				case 7:
					tv.setText(Html.fromHtml(getResources().getString(R.string.help_spider_string_6)));
					break;
				case 8:
					tv.setText(Html.fromHtml(getResources().getString(R.string.help_spider_string_7)));
					break;
				}
			
		}
	}
}
