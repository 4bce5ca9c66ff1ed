package com.evvitra.andspider.gp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.evvitra.andspider.gp.solitaire.CardAnchor;

import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** Test helper: the app's screens as a user reaches them, from MenuGeneral on. */
public class Flow {

	/** The controller of the activity that next built last. */
	public static ActivityController<? extends Activity> last;

	/** The app's preferences file, where its settings and saved games live. */
	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(
				RuntimeEnvironment.getApplication().getPackageName(), 0);
	}

	public static MenuGeneral start() {
		MenuGeneral menu = Robolectric.buildActivity(MenuGeneral.class).setup().get();
		idle(100);
		return menu;
	}

	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Builds the activity that the app started last, which must be of that class. */
	public static <T extends Activity> T next(Class<T> cls) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		last = controller;
		idle(0);
		return controller.get();
	}

	/** Starts the app, picks a game on the start screen and a button of its game menu. */
	public static <T extends Activity> T open(int game, int button, Class<T> cls) {
		start().findViewById(game).performClick();
		next(ActivityMenu.class).findViewById(button).performClick();
		return next(cls);
	}

	public static void drag(View view, float fromX, float fromY, float toX, float toY) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	public static Card card(int value, int suit, boolean faceUp) {
		Card card = new Card(value, suit);
		card.SetFaceUp(faceUp);
		return card;
	}

	/** Lays these cards, from the bottom up, as the whole pile. */
	public static void put(CardAnchor anchor, Card... cards) {
		anchor.Clear();
		for (Card card : cards)
			anchor.AddCard(card);
	}

	/** Drags a card, with what lies on it, by its top edge onto the top card or place of a pile. */
	public static void move(View view, Card card, CardAnchor target) {
		Card top = target.GetTopCard();
		float toX = top == null ? target.GetX() : top.GetX(), toY = top == null ? target.GetY() : top.GetY();
		drag(view, card.GetX() + Card.WIDTH / 2, card.GetY() + 1, toX + Card.WIDTH / 2, toY + 1);
	}

	public static ShadowAlertDialog shadowDialog() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** How many sounds the SoundClass has played. */
	public static int sounds(SoundClass sound) {
		return ((List<?>) ReflectionHelpers.getField(shadowOf(sound.soundPool), "playedSounds")).size();
	}
}
