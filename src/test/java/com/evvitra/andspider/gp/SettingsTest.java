/*
 * Checks both settings screens against the preferences file. Preferences stored before opening
 * must show on the screen, and Back must leave them unchanged. The close button must store the
 * choices, after which the game deals again under them. The sound test switches sound off on
 * either settings screen and counts the sounds played by MenuGeneral's SoundClass. It checks that
 * a game-icon click stops adding a sound.
 */
package com.evvitra.andspider.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evvitra.andspider.gp.solitaire.SolitaireView;
import com.evvitra.andspider.gp.solitaire.activities.ActivityGameSolitaire;
import com.evvitra.andspider.gp.solitaire.activities.ActivitySettingsSolitaire;
import com.evvitra.andspider.gp.spider.activities.ActivityGameSpider;
import com.evvitra.andspider.gp.spider.activities.ActivitySettingsSpider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Both settings screens, and the sound that they switch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

	/**
	 * Works for radio buttons and check boxes alike, since both extend CompoundButton.
	 */
	private static boolean checked(Activity screen, int id) {
		return ((CompoundButton) screen.findViewById(id)).isChecked();
	}

	/**
	 * Sends only the key-down of Back, and that must already finish the screen.
	 */
	private static void back(Activity screen) {
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void spiderSettingsShowTheStoredValuesAndCloseStoresAndDealsAgain() {
		// Two suits and calcPoints off are stored before the game opens.
		Flow.prefs().edit().putInt("SpiderSuits", 2).putBoolean("calcPoints", false).commit();
		ActivityGameSpider game = Flow.open(R.id.ivMainMenuSpider, R.id.ivMenuSpiderPlay, ActivityGameSpider.class);
		SolitaireView view = game.findViewById(R.id.spiderView);
		game.findViewById(R.id.ivSpiderGameSettings).performClick();
		Activity settings = Flow.next(ActivitySettingsSpider.class);
		assertTrue(checked(settings, R.id.rbSettingsSpiderTwoSuits));
		// With calcPoints stored as false, Keep Count shows unchecked.
		assertFalse(checked(settings, R.id.chbSettingsSpiderKeepCount));
		// Vibration and sound are not stored here, yet both show checked.
		assertTrue(checked(settings, R.id.chbSettingsSpiderVibration) && checked(settings, R.id.chbSettingsSpiderSound));
		// One suit is picked but the screen is left with Back, so SpiderSuits must stay 2.
		settings.findViewById(R.id.rbSettingsSpiderOneSuit).performClick();
		back(settings);
		assertEquals(2, Flow.prefs().getInt("SpiderSuits", 0));

		game.findViewById(R.id.ivSpiderGameSettings).performClick();
		settings = Flow.next(ActivitySettingsSpider.class);
		// This time the choices are closed with the close button, so they are stored and the game
		// deals again.
		settings.findViewById(R.id.rbSettingsSpiderOneSuit).performClick();
		settings.findViewById(R.id.chbSettingsSpiderKeepCount).performClick();
		settings.findViewById(R.id.ivSpiderSettingsClose).performClick();
		assertEquals(1, Flow.prefs().getInt("SpiderSuits", 0));
		// Every column's top card has suit 2, as a one-suit deal requires.
		for (int i = 1; i <= 10; i++)
			assertEquals(2, view.getCardAnchor(i).GetTopCard().GetSuit());
		// With Keep Count now on, the score appears in the text, starting at 500.
		assertTrue(((TextView) game.findViewById(R.id.spidertext)).getText().toString().startsWith("Score: 500"));
	}

	@Test
	public void solitaireSettingsShowTheStoredValuesAndCloseStoresAndDealsAgain() {
		// Time display is switched off before the game opens.
		Flow.prefs().edit().putBoolean("DisplayTime", false).commit();
		ActivityGameSolitaire game = Flow.open(R.id.ivMainMenuSolitaire, R.id.ivMenuSpiderPlay, ActivityGameSolitaire.class);
		SolitaireView view = game.findViewById(R.id.solitaireView);
		game.findViewById(R.id.ivSolitaireGameSettings).performClick();
		Activity settings = Flow.next(ActivitySettingsSolitaire.class);
		assertFalse(checked(settings, R.id.chbSettKeepTime));
		// Deal three and standard points show checked even though neither is stored.
		assertTrue(checked(settings, R.id.rbSettDeal3) && checked(settings, R.id.rbSettPointStandart));
		// Vegas is picked but the screen is left with Back, so SolitaireStyleNormal stays true;
		// the true default would also hide a missing key.
		settings.findViewById(R.id.rbSettPointVegas).performClick();
		back(settings);
		assertTrue(Flow.prefs().getBoolean("SolitaireStyleNormal", true));

		game.findViewById(R.id.ivSolitaireGameSettings).performClick();
		settings = Flow.next(ActivitySettingsSolitaire.class);
		settings.findViewById(R.id.rbSettPointVegas).performClick();
		settings.findViewById(R.id.rbSettDeal1).performClick();
		settings.findViewById(R.id.ivSolitaireSettingsClose).performClick();
		assertFalse(Flow.prefs().getBoolean("SolitaireStyleNormal", true));
		// The exact text shows both the Vegas opening of $-52 and no time part, because
		// DisplayTime is false.
		assertEquals("Score: $-52  ", ((TextView) game.findViewById(R.id.solitairetext)).getText().toString());
		// After the redeal under deal one, one stock turn moves a single card, leaving 23 of 24.
		view.GetRules().EventAlert(1, view.getCardAnchor(0));
		assertEquals(23, view.getCardAnchor(0).GetCount());
	}

	@Test
	public void soundPlaysWhileOnAndEitherSettingsScreenSwitchesItOff() {
		int[][] screens = { { R.id.ivMainMenuSpider, R.id.chbSettingsSpiderSound, R.id.ivSpiderSettingsClose },
				{ R.id.ivMainMenuSolitaire, R.id.chbSettSolitaireSound, R.id.ivSolitaireSettingsClose } };
		Class<?>[] settingsClasses = { ActivitySettingsSpider.class, ActivitySettingsSolitaire.class };
		for (int g = 0; g < 2; g++) {
			// Sound is switched back on at the start of each pass, because the previous pass
			// turned it off.
			Flow.prefs().edit().putBoolean("isSound", true).commit();
			MenuGeneral menu = Flow.start();
			// The play count is read first, so only the sound from this click is counted.
			int sounds = Flow.sounds(menu.soundClass);
			menu.findViewById(screens[g][0]).performClick();
			assertEquals(sounds + 1, Flow.sounds(menu.soundClass));
			ActivityMenu gameMenu = Flow.next(ActivityMenu.class);
			gameMenu.findViewById(R.id.ivMenuSpiderSettings).performClick();
			// asSubclass fits the Class<?> entry to Flow.next's Activity bound.
			Activity settings = Flow.next(settingsClasses[g].asSubclass(Activity.class));
			((CheckBox) settings.findViewById(screens[g][1])).setChecked(false);
			settings.findViewById(screens[g][2]).performClick();
			menu.findViewById(screens[g][0]).performClick();
			assertEquals(sounds + 1, Flow.sounds(menu.soundClass));
		}
	}
}
