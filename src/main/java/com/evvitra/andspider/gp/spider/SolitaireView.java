package com.evvitra.andspider.gp.spider;

import android.content.Context;
import android.util.AttributeSet;

import com.evvitra.andspider.gp.MyStaff;
import com.evvitra.andspider.gp.solitaire.Rules;
import com.evvitra.andspider.gp.spider.activities.ActivityBestSpider;
import com.evvitra.andspider.gp.spider.activities.ActivitySettingsSpider;

/**
 * The spider table: the Klondike view run on the spider rules, game type 2, with spider's own
 * settings, help and best results.
 */
public class SolitaireView extends com.evvitra.andspider.gp.solitaire.SolitaireView {

	/** True while a deal is under way; taps on the deal area are ignored then. */
	public static boolean dealing;

	public SolitaireView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected Rules CreateRules() {
		return new SpiderRules();
	}

	@Override
	protected boolean ShowScore() {
		return ActivitySettingsSpider.calcPoints;
	}

	@Override
	protected boolean ShowTime() {
		return true;
	}

	@Override
	protected boolean IsVibrate() {
		return ActivitySettingsSpider.isVibrate;
	}

	@Override
	public void RefreshOptions() {
		ActivitySettingsSpider.refreshSettings(getContext());
		Refresh();
	}

	@Override
	public void DisplayHelp() {
		MyStaff.showActivityHelpSpider(getContext());
	}

	@Override
	protected void MarkSaved() {
		ActivitySettingsSpider.setSaved(getContext(), true);
	}

	/** Stores the time in seconds, type 1 or 2 for one or two suits and 0 for four. */
	@Override
	protected void StoreWin(String name) {
		int suits = MyStaff.getIntPref(getContext(), "SpiderSuits", 4);
		StoreResult(ActivityBestSpider.dbHelper.getWritableDatabase(), name, (int) (GetTime() / 1000),
				suits == 4 ? 0 : suits);
	}
}
