/*
 * Walks the start screen to each game's menu and checks that the menu shows the right logo and
 * that its four buttons start that game's screens. For each game it clicks Back and checks the
 * menu finishes. The help test opens both help screens through Flow.open. It compares each text
 * view with its string resource rendered from HTML, then checks that Back closes the screen.
 */
package com.evvitra.andspider.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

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

/** The game menus and the help screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

	@Test
	public void gameMenuShowsTheLogoAndOpensThatGamesScreens() {
		int[] games = { R.id.ivMainMenuSpider, R.id.ivMainMenuSolitaire };
		int[] logos = { R.drawable.logo_spider, R.drawable.logo_solitaire };
		// Both games' menus use the same button ids, so one list serves both.
		int[] buttons = { R.id.ivMenuSpiderPlay, R.id.ivMenuSpiderHelp, R.id.ivMenuSpiderBest, R.id.ivMenuSpiderSettings };
		Class<?>[][] screens = {
				{ ActivityGameSpider.class, ActivityHelpSpider.class, ActivityBestSpider.class, ActivitySettingsSpider.class },
				{ ActivityGameSolitaire.class, ActivityHelpSolitaire.class, ActivityBestSolitaire.class, ActivitySettingsSolitaire.class } };
		for (int g = 0; g < 2; g++) {
			// Each pass starts a new MenuGeneral, so the second game is reached the same way as
			// the first.
			Flow.start().findViewById(games[g]).performClick();
			ActivityMenu menu = Flow.next(ActivityMenu.class);
			ImageView logo = menu.findViewById(R.id.ivGameMenuLogo);
			// Compares the resource the logo drawable was made from, not its pixels.
			assertEquals(logos[g], shadowOf(logo.getDrawable()).getCreatedFromResId());
			for (int b = 0; b < 4; b++) {
				menu.findViewById(buttons[b]).performClick();
				// Reading the start request removes it from the queue, so each button's check sees
				// only the activity that button started.
				assertEquals(screens[g][b].getName(), shadowOf(RuntimeEnvironment.getApplication())
						.getNextStartedActivity().getComponent().getClassName());
			}
			menu.findViewById(R.id.ivMenuSpiderBack).performClick();
			assertTrue(menu.isFinishing());
		}
	}

	@Test
	public void helpScreensShowTheirGamesTextsAndBackCloses() {
		// Spider has seven help strings and Solitaire has five; the loop pairs each one, by index,
		// with the text views in views.
		int[][] texts = {
				{ R.string.help_spider_string_1, R.string.help_spider_string_2, R.string.help_spider_string_3,
						R.string.help_spider_string_4, R.string.help_spider_string_5, R.string.help_spider_string_6,
						R.string.help_spider_string_7 },
				{ R.string.help_solitaire_string_1, R.string.help_solitaire_string_2, R.string.help_solitaire_string_3,
						R.string.help_solitaire_string_4, R.string.help_solitaire_string_5 } };
		// Both help screens are built before the loop, so both are still open when their Back
		// buttons are clicked.
		Activity[] helps = { Flow.open(R.id.ivMainMenuSpider, R.id.ivMenuSpiderHelp, ActivityHelpSpider.class),
				Flow.open(R.id.ivMainMenuSolitaire, R.id.ivMenuSpiderHelp, ActivityHelpSolitaire.class) };
		// Solitaire fills only the first five of these views, because the loop stops at its own
		// count of texts.
		int[] views = { R.id.tvHelp2, R.id.tvHelp3, R.id.tvHelp4, R.id.tvHelp5, R.id.tvHelp6, R.id.tvHelp7, R.id.tvHelp8 };
		for (int g = 0; g < 2; g++) {
			// Rendering through Html.fromHtml and then toString strips markup from both sides, so
			// only the visible text is compared.
			for (int i = 0; i < texts[g].length; i++)
				assertEquals(Html.fromHtml(helps[g].getString(texts[g][i])).toString(),
						((TextView) helps[g].findViewById(views[i])).getText().toString());
			helps[g].findViewById(R.id.ivHelpBack).performClick();
			assertTrue(helps[g].isFinishing());
		}
	}
}
