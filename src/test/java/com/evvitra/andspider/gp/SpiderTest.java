/*
 * Plays Spider on its own SolitaireView class, which is a different class from the Klondike one.
 * Each test opens the game through Flow.open, then sets up columns with Flow.put and drags with
 * Flow.move. The tests cover the deal for a stored suit count, the running clock, drop rules, the
 * deal area and completing a run. Score and status text come from the rules and the spidertext
 * view.
 */
package com.evvitra.andspider.gp;

import static com.evvitra.andspider.gp.Flow.card;
import static com.evvitra.andspider.gp.Flow.move;
import static com.evvitra.andspider.gp.Flow.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.evvitra.andspider.gp.solitaire.CardAnchor;
import com.evvitra.andspider.gp.spider.SolitaireView;
import com.evvitra.andspider.gp.spider.activities.ActivityGameSpider;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Anchors: 0 is the stock, 1 to 10 are the columns, and 11 to 18 are the sinks for completed runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpiderTest {

	private ActivityGameSpider game;
	private SolitaireView view;

	private SolitaireView open() {
		game = Flow.open(R.id.ivMainMenuSpider, R.id.ivMenuSpiderPlay, ActivityGameSpider.class);
		view = game.findViewById(R.id.spiderView);
		return view;
	}

	private CardAnchor anchor(int i) {
		return view.getCardAnchor(i);
	}

	private String text() {
		return ((TextView) game.findViewById(R.id.spidertext)).getText().toString();
	}

	@Test
	public void dealFollowsTheStoredSuitCountAndTheClockRuns() {
		Flow.prefs().edit().putInt("SpiderSuits", 2).commit();
		open();
		// The piles add up to 104 cards: 50 in the stock, 4 columns of 6 and 6 columns of 5.
		assertEquals(50, anchor(0).GetCount());
		Set<Integer> suits = new TreeSet<Integer>();
		for (int i = 1; i <= 10; i++) {
			assertEquals(i <= 4 ? 6 : 5, anchor(i).GetCount());
			for (int j = 0; j < anchor(i).GetCount(); j++) {
				// In each column only the last card is face up.
				assertEquals(j == anchor(i).GetCount() - 1, anchor(i).GetCard(j).IsFaceUp());
				suits.add(anchor(i).GetCard(j).GetSuit());
			}
		}
		// With two suits stored, the deal uses only suits 2 and 3.
		assertEquals(Set.of(2, 3), suits);
		assertEquals("Score: 500  Time: 0:00", text());
		// After 61 seconds on the main looper's clock, the display reads 1:01.
		Flow.idle(61000);
		assertEquals("Score: 500  Time: 1:01", text());
	}

	@Test
	public void dragMovesOneSuitRunsOntoAHigherCardAndSendsRefusedDropsBack() {
		open();
		put(anchor(1), card(9, 2, false), card(5, 2, true), card(4, 2, true));
		put(anchor(2), card(6, 3, true));
		put(anchor(3), card(7, 0, true));
		put(anchor(4), card(5, 3, true), card(4, 2, true));
		put(anchor(5));
		// A 4 onto a 7 is refused, so both columns keep their cards.
		move(view, anchor(1).GetTopCard(), anchor(3));
		assertEquals(3, anchor(1).GetCount());
		assertEquals(1, anchor(3).GetCount());
		// A 5 of suit 3 carrying a 4 of suit 2 is not a one-suit run, so the drag is refused.
		move(view, anchor(4).GetCard(0), anchor(2));
		assertEquals(2, anchor(4).GetCount());
		// A one-suit 5-4 goes onto a 6 of another suit, and the face-down 9 left behind is turned
		// up.
		move(view, anchor(1).GetCard(1), anchor(2));
		assertEquals(3, anchor(2).GetCount());
		assertEquals(4, anchor(2).GetTopCard().GetValue());
		assertTrue(anchor(1).GetTopCard().IsFaceUp());
		// A single 7 may go onto an empty column.
		move(view, anchor(3).GetTopCard(), anchor(5));
		assertEquals(7, anchor(5).GetTopCard().GetValue());
		// 500 - 2 = 498, one point for each of the two accepted moves.
		assertEquals(498, view.GetRules().GetScore());
	}

	@Test
	public void dealAreaDealsARowUnlessAColumnOrTheStockIsEmpty() {
		open();
		// One face-up card goes onto each column, taking the stock from 50 to 40 and the score
		// down to 499.
		game.findViewById(R.id.imgDeal).performClick();
		assertEquals(40, anchor(0).GetCount());
		for (int i = 1; i <= 10; i++) {
			assertEquals(i <= 4 ? 7 : 6, anchor(i).GetCount());
			assertTrue(anchor(i).GetTopCard().IsFaceUp());
		}
		assertTrue(text().startsWith("Score: 499"));
		// With column 1 empty, the deal is refused and the stock stays at 40.
		put(anchor(1));
		game.findViewById(R.id.imgDeal).performClick();
		assertEquals(40, anchor(0).GetCount());
		// With the columns filled again but the stock empty, nothing is dealt, so column 2 keeps
		// 7.
		put(anchor(1), card(1, 2, true));
		put(anchor(0));
		game.findViewById(R.id.imgDeal).performClick();
		assertEquals(7, anchor(2).GetCount());
	}

	@Test
	public void completeRunGoesToASinkTurnsUpTheCardBelowAndTheEighthWins() {
		open();
		// Sinks 11 to 17 are filled with full runs, so the next completed run is the eighth.
		for (int sink = 11; sink < 18; sink++) {
			put(anchor(sink));
			for (int value = 1; value <= 13; value++)
				anchor(sink).AddCard(card(value, 2, true));
		}
		put(anchor(1), card(3, 1, false));
		for (int value = 13; value >= 2; value--)
			anchor(1).AddCard(card(value, 2, true));
		put(anchor(2), card(1, 2, true));
		// The ace completes K down to A in one suit. The run moves to sink 18, and the 3 beneath
		// it turns up.
		move(view, anchor(2).GetTopCard(), anchor(1));
		assertEquals(13, anchor(18).GetCount());
		assertEquals(1, anchor(1).GetCount());
		assertTrue(anchor(1).GetTopCard().IsFaceUp());
		// 599 = 500 - 1 for the move + 100 after the run completes.
		assertEquals(599, view.GetRules().GetScore());
		// The eighth completed run brings up the win dialog.
		assertEquals(game.getString(R.string.win_title), Flow.shadowDialog().getTitle());
	}
}
