/*
 * Drives both game activities through their context menu and options menu, then checks saving
 * across the activity lifecycle. The menus helper uses the rules' GetState string as a snapshot of
 * the game. It compares that snapshot before and after a play, Undo, Restart and New Game, then
 * checks which screen each other item starts and that Save & Quit finishes the game. The last test
 * destroys activities through Flow.last to make them save. It checks that each game resumes its
 * own state and that Quit leaves the save it found unchanged.
 */
package com.evvitra.andspider.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.evvitra.andspider.gp.solitaire.SolitaireView;
import com.evvitra.andspider.gp.solitaire.activities.ActivityBestSolitaire;
import com.evvitra.andspider.gp.solitaire.activities.ActivityGameSolitaire;
import com.evvitra.andspider.gp.solitaire.activities.ActivityHelpSolitaire;
import com.evvitra.andspider.gp.solitaire.activities.ActivitySettingsSolitaire;
import com.evvitra.andspider.gp.spider.activities.ActivityBestSpider;
import com.evvitra.andspider.gp.spider.activities.ActivityGameSpider;
import com.evvitra.andspider.gp.spider.activities.ActivityHelpSpider;
import com.evvitra.andspider.gp.spider.activities.ActivitySettingsSpider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

/** The game menus, from the menu icon's context menu and the options menu, and saving. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameMenusTest {

	/**
	 * These are menu item ids passed to RoboMenuItem and clickMenuItem. Only the items these tests
	 * use are named, and the values are used as they stand.
	 */
	private static final int UNDO = 0, NEW_GAME = 1, RESTART = 2, OPTIONS = 3, SAVE_QUIT = 4, QUIT = 5, STATS = 6,
			HELP = 11;

	/**
	 * Removes the most recent start request from Robolectric's queue and returns its class name.
	 * Each call therefore has to match exactly one start, without building the activity.
	 */
	private static String started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
	}

	/** Plays a stock turn or deal, then works every item of both menus. */
	private static void menus(Activity game, int menuIcon, SolitaireView view, Runnable play, Class<?>... screens) {
		// Builds the menu icon's context menu off-screen, so its items can be counted without a
		// long press.
		ContextMenuBuilder contextMenu = new ContextMenuBuilder(game);
		game.findViewById(menuIcon).createContextMenu(contextMenu);
		assertEquals(8, contextMenu.size());
		assertEquals(8, shadowOf(game).getOptionsMenu().size());
		// Snapshot of the fresh deal; equal strings mean the deal is the same one again.
		String dealt = view.GetRules().GetState();
		play.run();
		assertNotEquals(dealt, view.GetRules().GetState());
		// One Undo after one play must bring back the exact dealt state.
		game.onContextItemSelected(new RoboMenuItem(UNDO));
		assertEquals(dealt, view.GetRules().GetState());
		play.run();
		// A second play followed by Restart also returns to the dealt state, so Restart replays
		// the same deal rather than dealing a new one.
		shadowOf(game).clickMenuItem(RESTART);
		assertEquals(dealt, view.GetRules().GetState());
		// New Game must give a state that differs from the first deal.
		shadowOf(game).clickMenuItem(NEW_GAME);
		assertNotEquals(dealt, view.GetRules().GetState());
		// This order matches the screens arguments: settings, help, then best.
		int[] items = { OPTIONS, HELP, STATS };
		for (int i = 0; i < 3; i++) {
			game.onContextItemSelected(new RoboMenuItem(items[i]));
			assertEquals(screens[i].getName(), started());
		}
		// Save & Quit must close the game activity.
		game.onContextItemSelected(new RoboMenuItem(SAVE_QUIT));
		assertTrue(game.isFinishing());
	}

	@Test
	public void solitaireMenusWorkEveryItem() {
		final ActivityGameSolitaire game = Flow.open(R.id.ivMainMenuSolitaire, R.id.ivMenuSpiderPlay, ActivityGameSolitaire.class);
		final SolitaireView view = game.findViewById(R.id.solitaireView);
		menus(game, R.id.ivSolitaireGameMenu, view, new Runnable() {
			public void run() {
				// Anchor 0 is the Klondike stock, so this turns the stock once as the test's play.
				view.GetRules().EventAlert(1, view.getCardAnchor(0));
			}
		}, ActivitySettingsSolitaire.class, ActivityHelpSolitaire.class, ActivityBestSolitaire.class);
	}

	@Test
	public void spiderMenusWorkEveryItem() {
		final ActivityGameSpider game = Flow.open(R.id.ivMainMenuSpider, R.id.ivMenuSpiderPlay, ActivityGameSpider.class);
		SolitaireView view = game.findViewById(R.id.spiderView);
		menus(game, R.id.ivSpiderGameMenu, view, new Runnable() {
			public void run() {
				// Spider's play is a single deal from the deal area.
				game.findViewById(R.id.imgDeal).performClick();
			}
		}, ActivitySettingsSpider.class, ActivityHelpSpider.class, ActivityBestSpider.class);
	}

	@Test
	public void leavingSavesReopeningResumesAndQuitDoesNotSave() {
		ActivityGameSolitaire game = Flow.open(R.id.ivMainMenuSolitaire, R.id.ivMenuSpiderPlay, ActivityGameSolitaire.class);
		SolitaireView view = game.findViewById(R.id.solitaireView);
		// Turns the stock once, so the saved state differs from a fresh deal.
		view.GetRules().EventAlert(1, view.getCardAnchor(0));
		String saved = view.GetRules().GetState();
		// Leaving through pause, stop and destroy is what the test uses to make the game save.
		Flow.last.pause().stop().destroy();

		ActivityGameSpider spider = Flow.open(R.id.ivMainMenuSpider, R.id.ivMenuSpiderPlay, ActivityGameSpider.class);
		// A full 50-card stock shows Spider began fresh and did not pick up the Solitaire save.
		assertEquals(50, ((SolitaireView) spider.findViewById(R.id.spiderView)).getCardAnchor(0).GetCount());
		spider.onContextItemSelected(new RoboMenuItem(QUIT));
		Flow.last.pause().stop().destroy();

		// Reopening Solitaire must bring back the state captured before it was destroyed.
		game = Flow.open(R.id.ivMainMenuSolitaire, R.id.ivMenuSpiderPlay, ActivityGameSolitaire.class);
		view = game.findViewById(R.id.solitaireView);
		assertEquals(saved, view.GetRules().GetState());
		// A further play followed by Quit: the next opening still shows the earlier save, so Quit
		// stores nothing new.
		view.GetRules().EventAlert(1, view.getCardAnchor(0));
		game.onContextItemSelected(new RoboMenuItem(QUIT));
		assertTrue(game.isFinishing());
		Flow.last.pause().stop().destroy();
		view = Flow.open(R.id.ivMainMenuSolitaire, R.id.ivMenuSpiderPlay, ActivityGameSolitaire.class)
				.findViewById(R.id.solitaireView);
		assertEquals(saved, view.GetRules().GetState());
		// The check also requires that the preferences have no "SaveState2" key.
		assertFalse(Flow.prefs().contains("SaveState2"));

		// Leaving without Quit saves again, and the new state replaces the old one.
		view.GetRules().EventAlert(1, view.getCardAnchor(0));
		saved = view.GetRules().GetState();
		Flow.last.pause().stop().destroy();
		view = Flow.open(R.id.ivMainMenuSolitaire, R.id.ivMenuSpiderPlay, ActivityGameSolitaire.class)
				.findViewById(R.id.solitaireView);
		assertEquals(saved, view.GetRules().GetState());
		// Deals once in Spider and then leaves; reopening shows 40 cards in the stock, so Spider's
		// save keeps the deal.
		Flow.open(R.id.ivMainMenuSpider, R.id.ivMenuSpiderPlay, ActivityGameSpider.class).findViewById(R.id.imgDeal).performClick();
		Flow.last.pause().stop().destroy();
		spider = Flow.open(R.id.ivMainMenuSpider, R.id.ivMenuSpiderPlay, ActivityGameSpider.class);
		assertEquals(40, ((SolitaireView) spider.findViewById(R.id.spiderView)).getCardAnchor(0).GetCount());
	}
}
