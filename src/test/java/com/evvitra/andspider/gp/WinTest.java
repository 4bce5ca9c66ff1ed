/*
 * Tests that finish a game and check the win response: sound, vibration as set in the preferences,
 * the result dialog and the named row in that game's best table. The name helper types a name into
 * the dialog, confirms it, idles, then reads every row back as text. The Klondike test builds a
 * board one card short of complete and makes the last move. The Spider test sets preferences
 * before opening the game, idles, then presses the win button.
 */
package com.evvitra.andspider.gp;

import static com.evvitra.andspider.gp.Flow.card;
import static com.evvitra.andspider.gp.Flow.move;
import static com.evvitra.andspider.gp.Flow.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Vibrator;
import android.widget.EditText;

import com.evvitra.andspider.gp.solitaire.SolitaireView;
import com.evvitra.andspider.gp.solitaire.activities.ActivityBestSolitaire;
import com.evvitra.andspider.gp.solitaire.activities.ActivityGameSolitaire;
import com.evvitra.andspider.gp.spider.activities.ActivityBestSpider;
import com.evvitra.andspider.gp.spider.activities.ActivityGameSpider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** A win: sound, vibration when on, the result, a name, and the row in that game's table. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WinTest {

	private static boolean vibrating() {
		// Vibration is read from Robolectric's shadow of the system vibrator, so no device is
		// needed.
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		return shadowOf(vibrator).isVibrating();
	}

	/** Names the winner in the result dialog and returns the stored rows as "name date points type". */
	private static String name(String name, SQLiteOpenHelper helper) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) Flow.shadowDialog().getView()).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Flow.idle(0);
		// Rows come back in stored order, each ended by ';'. Each date is replaced by whether it
		// matches dd.dd.yyyy, so the expected text does not depend on the day the test runs.
		Cursor rows = helper.getReadableDatabase().rawQuery("SELECT name, date, points, type FROM best", null);
		StringBuilder text = new StringBuilder();
		while (rows.moveToNext())
			text.append(rows.getString(0)).append(' ').append(rows.getString(1).matches("\\d\\d\\.\\d\\d\\.\\d{4}"))
					.append(' ').append(rows.getInt(2)).append(' ').append(rows.getInt(3)).append(';');
		return text.toString();
	}

	@Test
	public void klondikeWinPlaysVibratesShowsTheScoreAndStoresTheNamedRow() {
		ActivityGameSolitaire game = Flow.open(R.id.ivMainMenuSolitaire, R.id.ivMenuSpiderPlay, ActivityGameSolitaire.class);
		SolitaireView view = game.findViewById(R.id.solitaireView);
		// Foundation anchors 2 to 5 each get one suit, ace (1) to king (13). Suit 3 stops at 12,
		// so 51 of the 52 cards are on foundations.
		for (int suit = 0; suit < 4; suit++) {
			put(view.getCardAnchor(2 + suit));
			for (int value = 1; value <= (suit == 3 ? 12 : 13); value++)
				view.getCardAnchor(2 + suit).AddCard(card(value, suit, true));
		}
		// The missing king of suit 3 sits alone on anchor 6.
		put(view.getCardAnchor(6), card(13, 3, true));
		SoundClass sound = ReflectionHelpers.getField(view, "mSoundClass");
		int sounds = Flow.sounds(sound);
		// Moving that king onto anchor 5 completes the last foundation and wins the game.
		move(view, view.getCardAnchor(6).GetTopCard(), view.getCardAnchor(5));
		// The winning move is expected to add exactly three sounds to the counter.
		assertEquals(sounds + 3, Flow.sounds(sound));
		assertTrue(vibrating());
		assertTrue(Flow.shadowDialog().getMessage().toString().startsWith("Score: 520  Time: 0:00"));
		assertEquals(game.getString(R.string.default_name), ((EditText) Flow.shadowDialog().getView()).getText().toString());
		// The stored row holds the typed name, a well-formed date, the 520 points from the dialog
		// and type 1.
		assertEquals("Ann true 520 1;", name("Ann", ActivityBestSolitaire.dbHelper));
	}

	@Test
	public void spiderWinStoresTheTimeWithoutVibrationWhenItIsOff() {
		// Preferences are written before the game opens: one suit, vibration off.
		Flow.prefs().edit().putInt("SpiderSuits", 1).putBoolean("vibrate", false).commit();
		ActivityGameSpider game = Flow.open(R.id.ivMainMenuSpider, R.id.ivMenuSpiderPlay, ActivityGameSpider.class);
		// 65000 ms of idling is expected to be stored as 65 points.
		Flow.idle(65000);
		game.findViewById(R.id.btvMainWin).performClick();
		assertFalse(vibrating());
		assertEquals("Bo true 65 1;", name("Bo", ActivityBestSpider.dbHelper));
	}
}
