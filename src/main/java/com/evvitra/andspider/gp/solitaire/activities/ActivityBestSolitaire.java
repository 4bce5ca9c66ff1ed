/*
 * Shows best-score records read from the "best" SQLite table through the static dbHelper. dbHelper
 * must be assigned before this activity is created, because fillData dereferences it. Two tab
 * labels filter the adapter by type "1" or "2", and the chosen tab is drawn white while the other
 * is dark green. After each filter the adapter's objects are re-sorted with its comparator and the
 * list is refreshed. The close image plays a click sound and finishes the activity.
 */
package com.evvitra.andspider.gp.solitaire.activities;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvitra.andspider.gp.R;
import com.evvitra.andspider.gp.SoundClass;
import com.evvitra.andspider.gp.solitaire.database.BestDbHelper;
import com.evvitra.andspider.gp.solitaire.database.BestItem;
import com.evvitra.andspider.gp.solitaire.database.BestListAdapter;

import java.util.ArrayList;
import java.util.Collections;

import myutils.activity.BaseActivity;

public class ActivityBestSolitaire extends BaseActivity {

	/**
	 * Shared static helper that fillData and insertToDb both read. It is not created anywhere in
	 * this class.
	 */
	public static BestDbHelper dbHelper;
	BestListAdapter listAdapter;
	ListView lvMain;
	Typeface myTypeface;
	SoundClass soundClass;
	TextView tvBestStandart;
	TextView tvBestVegas;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_best_solitaire);
		initializeControls();
		// The screen opens on type 1 records, matching the Standart tab.
		listAdapter.getFilter().filter("1");
		listAdapter.notifyDataSetChanged();
		// The sound object is created after the controls are built. The click listeners only use
		// it when a view is tapped.
		soundClass = new SoundClass(this);
	}

	// //////////////////////// CONTROLS

	public void initializeControls() {
		lvMain = (ListView) findViewById(R.id.lvBest);
		// The adapter starts with every row of every type, already ordered by points descending
		// from the query.
		listAdapter = new BestListAdapter(this, fillData());
		lvMain.setAdapter(listAdapter);

		listAdapter.getFilter().filter("1");
		Collections.sort(listAdapter.objects, listAdapter.comparator);
		listAdapter.notifyDataSetChanged();

		tvBestStandart = (TextView) findViewById(R.id.tvBestStandart);
		tvBestStandart.setOnClickListener(tv_click);
		tvBestVegas = (TextView) findViewById(R.id.tvBestVegas);
		tvBestVegas.setOnClickListener(tv_click);
		ImageView ivBack = (ImageView) findViewById(R.id.ivBestClose);
		ivBack.setOnClickListener(button_click);

		// Set Font
		myTypeface = Typeface.createFromAsset(getAssets(), "fonts/comic.ttf");
		TextView tvStandartFont = (TextView) findViewById(R.id.tvBestStandart);
		tvStandartFont.setTypeface(myTypeface);
		TextView tvVegasFont = (TextView) findViewById(R.id.tvBestVegas);
		tvVegasFont.setTypeface(myTypeface);
	}

	View.OnClickListener button_click = new View.OnClickListener() {

		public void onClick(View v) {
			soundClass.playSound(SoundClass.SOUND_CLICK);
			finish();
		}
	};
	View.OnClickListener tv_click = new View.OnClickListener() {

		public void onClick(View v) {
			// Both tabs are reset to the dark colour first, so only the tapped one ends up white.
			redrawTextViews();

			switch (v.getId()) {
			case R.id.tvBestStandart:
				listAdapter.getFilter().filter("1");
				listAdapter.notifyDataSetChanged();
				tvBestStandart.setTextColor(Color.parseColor("#ffffff"));
				break;
			case R.id.tvBestVegas:
				listAdapter.getFilter().filter("2");
				listAdapter.notifyDataSetChanged();
				tvBestVegas.setTextColor(Color.parseColor("#ffffff"));
				break;

			default:
				break;

			}
			// The filtered list is re-sorted with the adapter's comparator so the displayed order
			// follows it.
			Collections.sort(listAdapter.objects, listAdapter.comparator);
			listAdapter.notifyDataSetChanged();
		}
	};

	void redrawTextViews() {
		tvBestStandart.setTextColor(Color.parseColor("#013c1a"));
		tvBestVegas.setTextColor(Color.parseColor("#013c1a"));
	}

	// /////////////////// DB OPERATING

	ArrayList<BestItem> fillData() {
		// Cursor columns are read by their position in mContent: 0 name, 1 date, 2 points as int,
		// 3 type as int. An empty table yields an empty list. The cursor is closed once all rows
		// are read.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		ArrayList<BestItem> best_items = new ArrayList<BestItem>();
		String[] mContent = new String[] { "name", "date", "points", "type" };
		Cursor mCursor = db.query("best", mContent, null, null, null, null,
				"points DESC");

		if (mCursor != null) {
			while (mCursor.moveToNext()) {
				best_items.add(new BestItem(mCursor.getString(0), mCursor
						.getString(1), mCursor.getInt(2), mCursor.getInt(3)));
			}
			mCursor.close();
		}
		return best_items;
	}

	/**
	 * Inserts four fixed rows alternating type 1 and type 2. Points are put as strings, and each
	 * insert gets the writable database again.
	 */
	void insertToDb() {
		ContentValues cv = new ContentValues();
		cv.put("name", "\ufffd\ufffd\ufffd 1");
		cv.put("date", "01.09.2012");
		cv.put("points", "0.08");
		cv.put("type", 1);
		dbHelper.getWritableDatabase().insert("best", null, cv);
		// The values are cleared between rows so no column from the previous row carries over.
		cv.clear();
		cv.put("name", "\ufffd\ufffd\ufffd 2");
		cv.put("date", "01.09.2012");
		cv.put("points", "10");
		cv.put("type", 2);
		dbHelper.getWritableDatabase().insert("best", null, cv);
		cv.clear();
		cv.put("name", "\ufffd\ufffd\ufffd 3");
		cv.put("date", "01.09.2012");
		cv.put("points", "0.08");
		cv.put("type", 1);
		dbHelper.getWritableDatabase().insert("best", null, cv);
		cv.clear();
		cv.put("name", "\ufffd\ufffd\ufffd 4");
		cv.put("date", "01.09.2012");
		cv.put("points", "20");
		cv.put("type", 2);
		dbHelper.getWritableDatabase().insert("best", null, cv);
		cv.clear();
	}

}
