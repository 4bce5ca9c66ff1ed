/*
 * Hosts one game on a canvas. It gets the rules from CreateRules, lends them this view for sounds,
 * undo and the win, and draws their piles with the dragged cards on top. A press either reports a
 * stock tap to the rules or lifts cards from a pile into mMoveCard. Those cards follow the finger
 * and land on the nearest pile that accepts them. Undo keeps Rules.GetState strings, and SaveGame
 * stores the same string with the seed and the time in preferences keyed by game type. Elapsed
 * time adds up across pauses, and a one-second tick refreshes the text while time passes.
 */
package com.evvitra.andspider.gp.solitaire;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvitra.andspider.gp.Card;
import com.evvitra.andspider.gp.MyStaff;
import com.evvitra.andspider.gp.R;
import com.evvitra.andspider.gp.SoundClass;
import com.evvitra.andspider.gp.solitaire.activities.ActivityBestSolitaire;
import com.evvitra.andspider.gp.solitaire.activities.ActivitySettingsSolitaire;
import com.evvitra.andspider.gp.spider.DrawMaster;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * The Klondike table: it draws the piles, moves cards by touch, keeps the clock, undo, saving and
 * the win. The spider view runs the same on its own rules.
 */
public class SolitaireView extends View {

	protected Rules mRules;
	private final DrawMaster mDrawMaster = new DrawMaster();
	private final MoveCard mMoveCard = new MoveCard();
	/**
	 * The pile the dragged cards came from; it is null while nothing is dragged, which both
	 * onTouchEvent and Drop test.
	 */
	private CardAnchor mMoveFrom;
	private float mLastX, mLastY;
	/**
	 * States saved before each change, newest last; Undo takes them from the end.
	 */
	private final ArrayList<String> mUndo = new ArrayList<String>();
	private TextView mTextView;
	private final SoundClass mSoundClass;
	/**
	 * mElapsed holds the milliseconds already banked before mStartTime; GetTime adds the running
	 * span only while mTimePassing is true.
	 */
	private long mSeed, mElapsed, mStartTime;
	private boolean mTimePassing;
	private final Handler mHandler = new Handler();
	/**
	 * Reposts itself every second until SetTimePassing removes it.
	 */
	private final Runnable mTick = new Runnable() {
		public void run() {
			Refresh();
			mHandler.postDelayed(this, 1000);
		}
	};

	public SolitaireView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSoundClass = new SoundClass(context);
	}

	public void SetTextView(TextView textView) {
		mTextView = textView;
	}

	protected Rules CreateRules() {
		return new KlondikeRules();
	}

	/** A new shuffled deal. */
	public void InitGame(int type) {
		// A fresh seed for the new deal; RestartGame reuses it, so restarting brings back the same
		// shuffle.
		mSeed = new Random().nextLong();
		RestartGame();
		PlaySound(SoundClass.SOUND_GAME_START_0);
	}

	/** The same deal again. */
	public void RestartGame() {
		mRules = CreateRules();
		// Before the first layout the view height is 0, so the screen height is used instead.
		mRules.Init(this, mSeed, getHeight() > 0 ? getHeight() : Card.SCREEN_HEIGHT);
		// A new deal starts with no undo states and the clock at zero.
		mUndo.clear();
		mElapsed = 0;
		mStartTime = SystemClock.uptimeMillis();
		Refresh();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Re-lays the piles whenever the view's height changes.
		mRules.Layout(h);
	}

	public Rules GetRules() {
		return mRules;
	}

	public CardAnchor getCardAnchor(int i) {
		return mRules.GetAnchor(i);
	}

	public void PlaySound(int sound) {
		mSoundClass.playSound(sound);
	}

	/** Keeps the game as it is, for Undo to bring back. */
	public void SaveUndo() {
		mUndo.add(mRules.GetState());
	}

	public void Undo() {
		if (!mUndo.isEmpty()) {
			mRules.SetState(mUndo.remove(mUndo.size() - 1));
			Refresh();
		}
	}

	public long GetTime() {
		// For example, 65000 ms banked plus 5000 ms running gives 70000 ms, shown as 1:10.
		return mElapsed + (mTimePassing ? SystemClock.uptimeMillis() - mStartTime : 0);
	}

	public void SetTimePassing(boolean passing) {
		// The running span is banked before the mode changes, so time is neither counted twice nor
		// lost.
		mElapsed = GetTime();
		mStartTime = SystemClock.uptimeMillis();
		mTimePassing = passing;
		// Removing first keeps at most one tick pending, however often this is called.
		mHandler.removeCallbacks(mTick);
		if (passing)
			mHandler.postDelayed(mTick, 1000);
	}

	public void onPause() {
		SetTimePassing(false);
	}

	public void onResume() {
		SetTimePassing(true);
	}

	protected boolean ShowScore() {
		return ActivitySettingsSolitaire.calcPoints;
	}

	protected boolean ShowTime() {
		return ActivitySettingsSolitaire.displayTime;
	}

	protected boolean IsVibrate() {
		return ActivitySettingsSolitaire.isVibrate;
	}

	private String TimeText() {
		long seconds = GetTime() / 1000;
		return String.format(Locale.US, "Time: %d:%02d", seconds / 60, seconds % 60);
	}

	/** A redraw with the text line brought up to date. */
	public void Refresh() {
		if (mTextView != null)
			mTextView.setText((ShowScore() ? "Score: " + mRules.GetScoreText() + "  " : "")
					+ (ShowTime() ? TimeText() : ""));
		invalidate();
	}

	public void RefreshOptions() {
		ActivitySettingsSolitaire.refreshSettings(getContext());
		Refresh();
	}

	public void DisplayHelp() {
		MyStaff.showActivityHelpSolitaire(getContext());
	}

	private SharedPreferences GetPreferences() {
		return getContext().getSharedPreferences(getContext().getPackageName(), Context.MODE_PRIVATE);
	}

	protected void MarkSaved() {
		ActivitySettingsSolitaire.setSaved(getContext(), true);
	}

	public void SaveGame() {
		int type = mRules.GetType();
		// The keys carry the game type, so Klondike (1) and spider (2) keep separate saves.
		GetPreferences().edit().putString("SaveState" + type, mRules.GetState())
				.putLong("SaveSeed" + type, mSeed).putLong("SaveTime" + type, GetTime()).commit();
		MarkSaved();
	}

	/** Brings back the stored game of this type; the fresh deal stays when none is stored. */
	public void LoadSave() {
		SharedPreferences sp = GetPreferences();
		int type = mRules.GetType();
		String state = sp.getString("SaveState" + type, null);
		if (state == null)
			return;
		// The seed comes back too, so a restart after loading replays the stored deal.
		mSeed = sp.getLong("SaveSeed" + type, mSeed);
		mRules.SetState(state);
		// Undo states from before the load no longer apply and are dropped.
		mUndo.clear();
		mElapsed = sp.getLong("SaveTime" + type, 0);
		mStartTime = SystemClock.uptimeMillis();
		Refresh();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mDrawMaster.DrawTable(canvas);
		for (int i = 0; i < mRules.GetAnchorCount(); i++)
			mRules.GetAnchor(i).Draw(mDrawMaster, canvas);
		mMoveCard.Draw(mDrawMaster, canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A press on the stock goes to the rules as event 1 and starts no drag.
			if (getCardAnchor(0).IsOverCard(x, y, 0)) {
				mRules.EventAlert(1, getCardAnchor(0));
				break;
			}
			// The undo state is taken before GrabCards removes any cards, and it is dropped again
			// when no pile gave any.
			SaveUndo();
			// Piles are tried from anchor 1 upward, and the first one that gives cards becomes the
			// source.
			for (int i = 1; i < mRules.GetAnchorCount() && mMoveFrom == null; i++)
				if (getCardAnchor(i).GrabCards(mMoveCard, x, y))
					mMoveFrom = getCardAnchor(i);
			if (mMoveFrom == null)
				mUndo.remove(mUndo.size() - 1);
			break;
		case MotionEvent.ACTION_MOVE:
			// The cards move by the change since the previous event; mLastX and mLastY are updated
			// below for every action.
			mMoveCard.MovePosition(x - mLastX, y - mLastY);
			break;
		case MotionEvent.ACTION_UP:
			// Only a drag that began with a successful grab is dropped.
			if (mMoveFrom != null)
				Drop();
			break;
		}
		mLastX = x;
		mLastY = y;
		Refresh();
		return true;
	}

	/** Drops the moving cards on the nearest pile that takes them, or sends them back. */
	private void Drop() {
		Card card = mMoveCard.GetTopCard();
		CardAnchor target = mMoveFrom;
		// Distance is the x gap plus the y gap between corners, so a pile top at (100,300) against
		// a card at (130,340) scores 70. The smallest score wins, and with no taker the cards go
		// back to mMoveFrom.
		float best = Float.MAX_VALUE;
		for (int i = 0; i < mRules.GetAnchorCount(); i++) {
			CardAnchor anchor = getCardAnchor(i);
			// The source pile is skipped, and CanDropCard gets half a card width of slack.
			if (anchor == mMoveFrom || !anchor.CanDropCard(mMoveCard, Card.WIDTH / 2))
				continue;
			Card top = anchor.GetTopCard();
			float distance = Math.abs((top == null ? anchor.GetX() : top.GetX()) - card.GetX())
					+ Math.abs((top == null ? anchor.GetY() : top.GetY()) - card.GetY());
			if (distance < best) {
				best = distance;
				target = anchor;
			}
		}
		CardAnchor from = mMoveFrom;
		// The source is kept in from, because mMoveFrom is cleared so the next press can grab.
		mMoveFrom = null;
		target.AddMoveCard(mMoveCard);
		if (target == from) {
			// Cards returned to their own pile are no move, so the undo state taken on the press
			// is discarded.
			mUndo.remove(mUndo.size() - 1);
		} else {
			PlaySound(SoundClass.SOUND_ACCEPT);
			mRules.MoveDone(from, target);
		}
	}

	/** Plays the win, shows the result and asks a name for the best results. */
	public void DisplayWin() {
		// Stopping the clock fixes the time that is shown and stored for the win.
		SetTimePassing(false);
		PlaySound(SoundClass.SOUND_WIN);
		if (IsVibrate())
			((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
		final EditText name = new EditText(getContext());
		name.setText(R.string.default_name);
		new AlertDialog.Builder(getContext()).setTitle(R.string.win_title)
				.setMessage("Score: " + mRules.GetScoreText() + "  " + TimeText() + "\n"
						+ getContext().getString(R.string.enter_name))
				.setView(name)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						StoreWin(name.getText().toString());
					}
				}).show();
	}

	/** Stores the result: the score, type 1 for standard scoring and 2 for Vegas. */
	protected void StoreWin(String name) {
		StoreResult(ActivityBestSolitaire.dbHelper.getWritableDatabase(), name, mRules.GetScore(),
				ActivitySettingsSolitaire.styleNormal ? 1 : 2);
	}

	protected void StoreResult(SQLiteDatabase db, String name, int points, int type) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		// The date is stored as text in day.month.year form.
		values.put("date", new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(new Date()));
		values.put("points", points);
		values.put("type", type);
		db.insert("best", null, values);
	}
}
