/*
 * Plays Klondike through real drags on SolitaireView. Each test first commits the deal-three,
 * standard-scoring and auto-mode preferences, so the deal reads them. Flow.put then replaces
 * chosen piles with exact cards, and Flow.move drags a card by its top edge onto a target pile.
 * The tests check pile counts, face-up flags, the rules' score and the status text.
 */
package com.evvitra.andspider.gp;

import static com.evvitra.andspider.gp.Flow.card;
import static com.evvitra.andspider.gp.Flow.move;
import static com.evvitra.andspider.gp.Flow.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.evvitra.andspider.gp.solitaire.CardAnchor;
import com.evvitra.andspider.gp.solitaire.SolitaireView;
import com.evvitra.andspider.gp.solitaire.activities.ActivityGameSolitaire;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Klondike: anchors 0 stock, 1 waste, 2 to 5 foundations, 6 to 12 tableau. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KlondikeTest {

	private ActivityGameSolitaire game;
	private SolitaireView view;

	/**
	 * The preferences are committed before Flow.open, because the new game reads them when it
	 * deals.
	 */
	private void open(boolean dealThree, boolean standard, boolean autoMode) {
		Flow.prefs().edit().putBoolean("SolitaireDealThree", dealThree)
				.putBoolean("SolitaireStyleNormal", standard).putBoolean("autoMode", autoMode).commit();
		game = Flow.open(R.id.ivMainMenuSolitaire, R.id.ivMenuSpiderPlay, ActivityGameSolitaire.class);
		view = game.findViewById(R.id.solitaireView);
	}

	private CardAnchor anchor(int i) {
		return view.getCardAnchor(i);
	}

	private String text() {
		return ((TextView) game.findViewById(R.id.solitairetext)).getText().toString();
	}

	/**
	 * A drag that starts and ends at the same point, 1 px inside the stock's top card, or inside
	 * the empty stock place, works as a tap.
	 */
	private void tapStock() {
		Card top = anchor(0).GetTopCard();
		float x = top == null ? anchor(0).GetX() : top.GetX(), y = top == null ? anchor(0).GetY() : top.GetY();
		Flow.drag(view, x + 1, y + 1, x + 1, y + 1);
	}

	@Test
	public void dealLaysSevenPilesAndTheStockTurnsThreeThenComesBack() {
		open(true, true, false);
		for (int i = 0; i < 7; i++) {
			// Pile 6+i holds i+1 cards with only the top one face up, so the bottom card is face
			// down on every pile except the first.
			assertEquals(i + 1, anchor(6 + i).GetCount());
			assertTrue(anchor(6 + i).GetTopCard().IsFaceUp());
			assertEquals(i > 0, !anchor(6 + i).GetCard(0).IsFaceUp());
		}
		// 24 are left for the stock: 28 cards go to the piles, and 28 + 24 = 52.
		assertEquals(24, anchor(0).GetCount());
		assertTrue(text().startsWith("Score: 0  Time: 0:00"));
		tapStock();
		assertEquals(3, anchor(1).GetCount());
		// With deal three, the three waste cards fan out by WIDTH/3 each, so the top card sits
		// 2*WIDTH/3 right of the first.
		assertEquals(anchor(1).GetCard(0).GetX() + 2 * Card.WIDTH / 3, anchor(1).GetTopCard().GetX(), 0.01);
		// 24 / 3 = 8 taps empty the stock: one tap above and seven here.
		for (int i = 0; i < 7; i++)
			tapStock();
		assertEquals(0, anchor(0).GetCount());
		// A tap on the empty stock turns the whole waste back face down into the stock.
		tapStock();
		assertEquals(24, anchor(0).GetCount());
		assertFalse(anchor(0).GetTopCard().IsFaceUp());
		assertEquals(0, anchor(1).GetCount());
	}

	@Test
	public void movesFollowTheRulesAndScoreStandard() {
		open(false, true, false);
		// Pile 6 ends in a queen, with a face-down card beneath it that must not move.
		put(anchor(6), card(5, 0, false), card(12, 3, true));
		put(anchor(7), card(11, 0, true));
		put(anchor(8), card(11, 3, true));
		put(anchor(9));
		put(anchor(10), card(13, 2, true), card(9, 0, true));
		put(anchor(11), card(2, 1, false), card(1, 1, true));
		put(anchor(12), card(2, 2, true));
		put(anchor(1), card(10, 1, true));
		// A jack of suit 3 onto a queen of suit 3 is refused, so pile 8 keeps its card.
		move(view, anchor(8).GetTopCard(), anchor(6));
		assertEquals(1, anchor(8).GetCount());
		// A jack of suit 0 onto the same queen is accepted, and a tableau-to-tableau move leaves
		// the score at 0.
		move(view, anchor(7).GetTopCard(), anchor(6));
		assertEquals(3, anchor(6).GetCount());
		assertEquals(0, view.GetRules().GetScore());
		// The 9 on top of pile 10 cannot go to an empty pile, but dragging the king beneath it
		// moves both cards there.
		move(view, anchor(10).GetTopCard(), anchor(9));
		assertEquals(0, anchor(9).GetCount());
		move(view, anchor(10).GetCard(0), anchor(9));
		assertEquals(2, anchor(9).GetCount());
		// Sending the ace to a foundation turns up the card beneath it, and the score reaches 15.
		move(view, anchor(11).GetTopCard(), anchor(2));
		assertEquals(1, anchor(2).GetCount());
		assertTrue(anchor(11).GetTopCard().IsFaceUp());
		assertEquals(15, view.GetRules().GetScore());
		// Waste to tableau raises the score from 15 to 20.
		move(view, anchor(1).GetTopCard(), anchor(6));
		assertEquals(20, view.GetRules().GetScore());
		// Taking the ace back off the foundation onto a 2 lowers the score from 20 to 5.
		move(view, anchor(2).GetTopCard(), anchor(12));
		assertEquals(2, anchor(12).GetCount());
		assertEquals(5, view.GetRules().GetScore());
		// With deal one, a tap moves a single card onto the waste, which was emptied above.
		tapStock();
		assertEquals(1, anchor(1).GetCount());
	}

	@Test
	public void vegasScoresInDollars() {
		open(true, false, false);
		// Vegas scoring opens at -52 dollars, and one foundation card moves it to -47.
		assertTrue(text().startsWith("Score: $-52"));
		put(anchor(6), card(1, 0, true));
		move(view, anchor(6).GetTopCard(), anchor(2));
		assertTrue(text().startsWith("Score: $-47"));
	}

	@Test
	public void autoModeSendsWhatTheFoundationsTakeAfterAMove() {
		open(true, true, true);
		// Empties waste, foundations and tableau, so the foundation count below comes only from
		// this move.
		for (int i = 1; i < 13; i++)
			put(anchor(i));
		put(anchor(6), card(2, 0, true));
		put(anchor(7), card(5, 1, false), card(1, 0, true));
		put(anchor(8), card(9, 1, true));
		put(anchor(9), card(8, 0, true));
		// Putting the 8 on the 9 starts auto mode: the ace goes up, then the 2, which the
		// foundation now accepts. That makes 2 foundation cards, turns up the card under the ace,
		// and empties pile 6.
		move(view, anchor(9).GetTopCard(), anchor(8));
		assertEquals(2, anchor(2).GetCount() + anchor(3).GetCount() + anchor(4).GetCount() + anchor(5).GetCount());
		assertTrue(anchor(7).GetTopCard().IsFaceUp());
		assertEquals(0, anchor(6).GetCount());
	}
}
