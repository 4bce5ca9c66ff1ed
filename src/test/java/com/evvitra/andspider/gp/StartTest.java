/*
 * Robolectric tests of the start screen, opened through the app's launch intent. They check that
 * both game images show, that the GIF animates, which card drawer is built for default and wide
 * screens, and that the card back is drawn only after the main looper idles. They also count which
 * runs bring the rating prompt and where each button leads, and check that the "more apps" menu
 * item opens a market link.
 */
package com.evvitra.andspider.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimatedImageDrawable;
import android.view.View;
import android.widget.ImageView;

import com.evvitra.andspider.gp.spider.DrawMaster;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void startShowsBothGamesTheGifAndTheCardsThenTheCardBack() {
		// Clears the static card back so one cached by an earlier test in the same JVM cannot make
		// the first draw below non-blank.
		ReflectionHelpers.setStaticField(DrawMaster.class, "sCardBack", null);
		android.content.Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The package's launch intent must point at MenuGeneral, so the activity is built the way
		// the launcher would start it.
		assertEquals(MenuGeneral.class.getName(), launch.getComponent().getClassName());
		MenuGeneral menu = Robolectric.buildActivity(MenuGeneral.class, launch).create().start().resume().get();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.ivMainMenuSpider).getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.ivMainMenuSolitaire).getVisibility());
		AnimatedImageDrawable gif = (AnimatedImageDrawable) ((ImageView) menu.findViewById(R.id.gifView)).getDrawable();
		assertTrue(gif.isRunning());
		// On the default screen only the small drawer exists; the wide-screen test expects the
		// reverse.
		assertNotNull(menu.cardDrawerSmall);
		assertNull(menu.cardDrawer);
		for (Bitmap face : Card.cards)
			assertEquals(Card.HEIGHT, face.getHeight());

		Bitmap table = Bitmap.createBitmap(Card.WIDTH, Card.HEIGHT, Bitmap.Config.ARGB_8888);
		Card faceDown = new Card(1, 0);
		faceDown.SetPosition(0, 0);
		new DrawMaster().DrawCard(new Canvas(table), faceDown);
		// Before any idling the card back is expected to be missing, so the centre pixel stays
		// fully transparent (0).
		assertEquals(0, table.getPixel(Card.WIDTH / 2, Card.HEIGHT / 2));
		Flow.idle(10);
		new DrawMaster().DrawCard(new Canvas(table), faceDown);
		// After Flow.idle(10) the same draw is expected to paint a non-zero pixel.
		assertTrue(table.getPixel(Card.WIDTH / 2, Card.HEIGHT / 2) != 0);
	}

	@Test
	@Config(qualifiers = "w1200dp-h800dp")
	public void wideScreenDrawsTheLargeCards() {
		MenuGeneral menu = Flow.start();
		assertNotNull(menu.cardDrawer);
		assertNull(menu.cardDrawerSmall);
		// At w1200dp the large faces are used, so the last of the 52 faces is expected to be 120
		// px wide.
		assertEquals(120, Card.cards[51].getWidth());
	}

	@Test
	public void ratingPromptComesOnDoublingRunsUntilRated() {
		List<Integer> prompts = new ArrayList<Integer>();
		// Over 14 cold starts, prompts are expected only on runs 2 and 6. Run 2 is declined and
		// starts no activity. Run 6 is accepted, opens the store details page, and no prompt
		// follows through run 14.
		for (int run = 1; run <= 14; run++) {
			// Reset so that getLatestAlertDialog returns only a dialog opened by this run's start.
			ShadowAlertDialog.reset();
			Flow.start();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog == null)
				continue;
			prompts.add(run);
			dialog.getButton(run == 2 ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
			Flow.idle(0);
			assertTrue(!dialog.isShowing());
			Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(run == 2 ? null : "market://details?id=com.evvitra.andspider",
					store == null ? null : store.getDataString());
		}
		assertEquals(Arrays.asList(2, 6), prompts);
	}

	@Test
	public void moreAppsOpensTheStore() {
		shadowOf(Flow.start()).clickMenuItem(R.id.menu_more_apps);
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market", store.getData().getScheme());
	}
}
