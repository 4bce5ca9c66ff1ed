/*
 * Checks both Best screens by writing rows straight into each game's "best" table through that
 * activity's static dbHelper, then opening the screen with Flow.open and reading the list
 * adapter's rows back as text. Each test calls Flow.start before inserting and puts one row into
 * the other game's table, which must never show. The tab helper clicks a tab, lets the main looper
 * run and checks that the tab is highlighted, so rows(tab(...)) reads the list that the tab
 * selected. The Spider screen ranks rows lowest points first and the Solitaire screen ranks them
 * highest first.
 */
package com.evvitra.andspider.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvitra.andspider.gp.solitaire.activities.ActivityBestSolitaire;
import com.evvitra.andspider.gp.spider.activities.ActivityBestSpider;
import com.evvitra.andspider.gp.spider.database.BestItem;
import com.evvitra.andspider.gp.spider.database.BestListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Both Best screens: the chosen tab's rows, ranked and numbered, from that game's own table. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BestTest {

	/**
	 * Inserts one row with a fixed date. In these tests, type picks the tab: on Spider, 1 shows on
	 * the first tab, 2 under tvSuitTwo and 0 under tvSuitFour; on Solitaire, 1 is the standard tab
	 * and 2 is Vegas.
	 */
	private static void insert(SQLiteOpenHelper helper, String name, int points, int type) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		// The date never reaches the text that rows builds, so no assertion depends on it.
		values.put("date", "01.02.2026");
		values.put("points", points);
		values.put("type", type);
		helper.getWritableDatabase().insert("best", null, values);
	}

	/** The shown rows as "number name points". */
	private static String rows(Activity best) {
		// Reads what the adapter serves, so the check covers its filtering, ordering and
		// numbering, not only the stored data.
		ListView list = best.findViewById(R.id.lvBest);
		ListAdapter adapter = list.getAdapter();
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter inflate a fresh row for each index, so earlier
			// rows cannot leak into later ones.
			android.view.View row = adapter.getView(i, null, list);
			rows.append(((TextView) row.findViewById(R.id.tvBestItemNumber)).getText()).append(' ')
					.append(((TextView) row.findViewById(R.id.tvBestItemName)).getText()).append(' ')
					.append(((TextView) row.findViewById(R.id.tvBestItemTime)).getText()).append(';');
		}
		// An empty list gives "", and two rows give, for example, "1. Fast 90;2. Slow 300;".
		return rows.toString();
	}

	/**
	 * Returns the same activity so that a call can be nested inside rows; the white text proves
	 * that the click reached the tab's handler.
	 */
	private static Activity tab(Activity best, int id) {
		best.findViewById(id).performClick();
		// Runs work already posted to the main looper without moving the clock, so the list is
		// refilled before it is read.
		Flow.idle(0);
		assertEquals(Color.WHITE, ((TextView) best.findViewById(id)).getCurrentTextColor());
		return best;
	}

	@Test
	public void spiderBestShowsTheTabsTimesFastestFirst() {
		Flow.start();
		insert(ActivityBestSpider.dbHelper, "Slow", 300, 1);
		insert(ActivityBestSpider.dbHelper, "Fast", 90, 1);
		insert(ActivityBestSpider.dbHelper, "Two", 200, 2);
		insert(ActivityBestSpider.dbHelper, "Four", 500, 0);
		// A type-1 row in the Solitaire table; if it appeared here, the screen would be reading
		// the wrong table.
		insert(ActivityBestSolitaire.dbHelper, "Other", 10, 1);
		Activity best = Flow.open(R.id.ivMainMenuSpider, R.id.ivMenuSpiderBest, ActivityBestSpider.class);
		// Only the two type-1 rows show, and 90 comes before 300 even though Slow was inserted
		// first.
		assertEquals("1. Fast 90;2. Slow 300;", rows(best));
		// Tests the adapter's comparator on its own: the items are given in the order Slow 300,
		// Fast 90, and Fast must come first after sorting.
		ArrayList<BestItem> items = new ArrayList<BestItem>(Arrays.asList(new BestItem("Slow", "", 300, 1),
				new BestItem("Fast", "", 90, 1)));
		Collections.sort(items, ((BestListAdapter) ((ListView) best.findViewById(R.id.lvBest)).getAdapter()).comparator);
		assertEquals("Fast", items.get(0).name);
		assertEquals("1. Two 200;", rows(tab(best, R.id.tvSuitTwo)));
		assertEquals("1. Four 500;", rows(tab(best, R.id.tvSuitFour)));
		// After the Four tab is picked, the first tab has gone back to its unselected colour.
		assertEquals(Color.parseColor("#013c1a"), ((TextView) best.findViewById(R.id.tvSuitOne)).getCurrentTextColor());
		best.findViewById(R.id.ivBestClose).performClick();
		assertTrue(best.isFinishing());
	}

	@Test
	public void solitaireBestShowsTheTabsScoresHighestFirstVegasInDollars() {
		Flow.start();
		insert(ActivityBestSolitaire.dbHelper, "Low", 120, 1);
		insert(ActivityBestSolitaire.dbHelper, "High", 640, 1);
		insert(ActivityBestSolitaire.dbHelper, "Vegas", 35, 2);
		insert(ActivityBestSpider.dbHelper, "Other", 10, 1);
		// The Solitaire game menu uses the same button id as Spider's to open its Best screen.
		Activity best = Flow.open(R.id.ivMainMenuSolitaire, R.id.ivMenuSpiderBest, ActivityBestSolitaire.class);
		assertEquals("1. High 640;2. Low 120;", rows(best));
		// The Vegas tab puts a dollar sign before the points.
		assertEquals("1. Vegas $35;", rows(tab(best, R.id.tvBestVegas)));
		// Going back to the standard tab rebuilds the first list with the same order and
		// numbering.
		assertEquals("1. High 640;2. Low 120;", rows(tab(best, R.id.tvBestStandart)));
	}
}
