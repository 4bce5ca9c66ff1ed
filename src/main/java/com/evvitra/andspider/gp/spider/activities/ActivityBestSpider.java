/*
 * Shows saved best results from the SQLite table "best" as a list that the player narrows by
 * tapping one of three suit labels. initializeControls loads every row through fillData into a
 * BestListAdapter. Each label click passes that label's digit to the adapter's filter, re-sorts
 * the adapter's objects with its comparator and refreshes the list. The static dbHelper is shared
 * state that must be assigned before onCreate runs, because fillData reads through it.
 */
package com.evvitra.andspider.gp.spider.activities;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvitra.andspider.gp.R;
import com.evvitra.andspider.gp.SoundClass;
import com.evvitra.andspider.gp.spider.database.BestDbHelper;
import com.evvitra.andspider.gp.spider.database.BestItem;
import com.evvitra.andspider.gp.spider.database.BestListAdapter;

import java.util.ArrayList;
import java.util.Collections;

import myutils.activity.BaseActivity;

public class ActivityBestSpider extends BaseActivity {

	/**
	 * Read by fillData and insertToDb; nothing in this class assigns it, so it has to be set
	 * before this activity is created.
	 */
	public static BestDbHelper dbHelper;
	BestListAdapter listAdapter;
	ListView lvMain;
	Typeface myTypeface;
	TextView tvSuitOne, tvSuitTwo, tvSuitFour;
	SoundClass soundClass;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_best_spider);
		
		// Must run first, because it creates listAdapter, which the next two lines use; the
		// suit-one filter applied again here makes the first label's filter the starting state.
		initializeControls();
		listAdapter.getFilter().filter("1");
		listAdapter.notifyDataSetChanged();

		// Created after the views, since it is only used from click handlers, which cannot fire
		// before onCreate returns.
		soundClass = new SoundClass(this);
	}
	
	public void initializeControls() {
		lvMain = (ListView) findViewById(R.id.lvBest);
		listAdapter = new BestListAdapter(this, fillData());
		lvMain.setAdapter(listAdapter);
		
		listAdapter.getFilter().filter("1");
		Collections.sort(listAdapter.objects, listAdapter.comparator);
		listAdapter.notifyDataSetChanged();
		
		tvSuitOne = (TextView) findViewById(R.id.tvSuitOne);
		tvSuitOne.setOnClickListener(tv_click);
		tvSuitTwo = (TextView) findViewById(R.id.tvSuitTwo);
		tvSuitTwo.setOnClickListener(tv_click);
		tvSuitFour = (TextView) findViewById(R.id.tvSuitFour);
		tvSuitFour.setOnClickListener(tv_click);
		
		ImageView ivClose = (ImageView)findViewById(R.id.ivBestClose);
		ivClose.setOnClickListener(button_click);
		
		myTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/comic.ttf");
		
		TextView tvOne = (TextView)findViewById(R.id.tvSuitOne);
		tvOne.setTypeface(myTypeface);
		TextView tvTwo = (TextView)findViewById(R.id.tvSuitTwo);
		tvTwo.setTypeface(myTypeface);
		TextView tvFour = (TextView)findViewById(R.id.tvSuitFour);
		tvFour.setTypeface(myTypeface);
	}
	
	OnClickListener button_click = new OnClickListener(){

		@Override
		public void onClick(View v) {
			soundClass.playSound(SoundClass.SOUND_CLICK);
			finish();
		}
	};
	
	/**
	 * Resets all three labels to the same dark color, so tv_click can then mark only the chosen
	 * one white.
	 */
	void redrawTextViews(){
		tvSuitOne.setTextColor(Color.parseColor("#013c1a"));
		tvSuitTwo.setTextColor(Color.parseColor("#013c1a"));
		tvSuitFour.setTextColor(Color.parseColor("#013c1a"));
	}
	
	OnClickListener tv_click = new OnClickListener(){
		public void onClick(View v){
			redrawTextViews();
			// Each label passes its own digit (1, 2 or 4) to the adapter's filter; an id not
			// listed here only resets the colors, and no label is highlighted.
			switch (v.getId()){
				case R.id.tvSuitOne:
					listAdapter.getFilter().filter("1");
					listAdapter.notifyDataSetChanged();

					tvSuitOne.setTextColor(Color.parseColor("#ffffff"));
					break;
				case R.id.tvSuitTwo:
					listAdapter.getFilter().filter("2");
					listAdapter.notifyDataSetChanged();
					tvSuitTwo.setTextColor(Color.parseColor("#ffffff"));
					break;
				case R.id.tvSuitFour:
					listAdapter.getFilter().filter("4");
					listAdapter.notifyDataSetChanged();
					tvSuitFour.setTextColor(Color.parseColor("#ffffff"));
					break;
			}
			// Runs after every branch, so the list is re-ordered by the adapter's comparator after
			// each filter change.
			Collections.sort(listAdapter.objects, listAdapter.comparator);
			listAdapter.notifyDataSetChanged();
		}
	};
	
	ArrayList<BestItem> fillData() {
		  SQLiteDatabase db = dbHelper.getReadableDatabase();
		    
		  ArrayList<BestItem> best_items = new ArrayList<BestItem>();
		  
		    // The column order here fixes the cursor indices below (0 name, 1 date, 2 points, 3
		    // type); reordering one without the other mixes up the BestItem fields.
		    String[] mContent = { 
		    		"name",
		            "date", 
		            "points", 
		            "type" };
		    
		    // Rows come back sorted by points ascending; an empty table yields an empty list.
		    Cursor mCursor = db.query("best", mContent, null, null, null, null, "points ASC");
		    
		    if (mCursor != null) {
		      while (mCursor.moveToNext()) {
		        
		    	  best_items.add(new BestItem(mCursor.getString(0),
		            mCursor.getString(1),
		            mCursor.getInt(2),
		            mCursor.getInt(3)));
		      }
		      mCursor.close();
		    }
		    
		  return best_items;
	}
	
	/**
	 * Writes four fixed sample rows to "best", two with type 1 and two with type 2; each
	 * values.clear() keeps one row's columns from carrying into the next.
	 */
	void insertToDb(){
		ContentValues values = new ContentValues();   
    	values.put("name", "\ufffd\ufffd\ufffd 1");
    	values.put("date", "01.09.2012");
    	values.put("points", "0.08");
    	values.put("type", 1);
    	dbHelper.getWritableDatabase().insert("best", null, values);
    	values.clear();
    	
    	values.put("name", "\ufffd\ufffd\ufffd 2");
    	values.put("date", "01.09.2012");
    	values.put("points", "10");
    	values.put("type", 2);
    	dbHelper.getWritableDatabase().insert("best", null, values);
    	values.clear();
    	
    	values.put("name", "\ufffd\ufffd\ufffd 3");
    	values.put("date", "01.09.2012");
    	values.put("points", "0.08");
    	values.put("type", 1);
    	dbHelper.getWritableDatabase().insert("best", null, values);
    	values.clear();
    	
    	values.put("name", "\ufffd\ufffd\ufffd 4");
    	values.put("date", "01.09.2012");
    	values.put("points", "20");
    	values.put("type", 2);
    	dbHelper.getWritableDatabase().insert("best", null, values);
    	values.clear();
	}
}
