/*
 * Builds Klondike's thirteen piles and deals seven tableau piles from the shuffled deck, with the
 * rest going to the stock. It scores in standard or Vegas style, as the settings choose. The view
 * reports stock taps and foundation arrivals through EventAlert and finished drags through
 * MoveDone. Both paths can end in AutoMove, which keeps sending top cards to the foundations while
 * auto mode is on.
 */
package com.evvitra.andspider.gp.solitaire;

import com.evvitra.andspider.gp.Card;
import com.evvitra.andspider.gp.SoundClass;
import com.evvitra.andspider.gp.solitaire.activities.ActivitySettingsSolitaire;

import java.util.ArrayList;

/**
 * Klondike, game type 1. Anchors: 0 the stock, 1 the waste, 2 to 5 the foundations, 6 to 12 the
 * tableau.
 */
public class KlondikeRules extends Rules {

	@Override
	public int GetType() {
		return 1;
	}

	@Override
	protected CardAnchor[] CreateAnchors() {
		CardAnchor[] anchors = new CardAnchor[13];
		anchors[0] = new CardAnchor();
		anchors[1] = new DealTo();
		for (int i = 2; i < 6; i++)
			anchors[i] = new SeqSink();
		for (int i = 6; i < 13; i++)
			anchors[i] = new Column();
		return anchors;
	}

	@Override
	protected ArrayList<Card> NewDeck() {
		ArrayList<Card> deck = new ArrayList<Card>();
		for (int suit = 0; suit < 4; suit++)
			for (int value = 1; value < 14; value++)
				deck.add(new Card(value, suit));
		return deck;
	}

	@Override
	protected void Deal(ArrayList<Card> deck) {
		for (int i = 0; i < 7; i++)
			for (int j = 0; j <= i; j++) {
				// Cards come off the end of the list, and column i gets i + 1 of them with only
				// the last face up. That uses 28 cards and leaves 24 for the stock.
				Card card = deck.remove(deck.size() - 1);
				card.SetFaceUp(j == i);
				mCardAnchor[6 + i].AddCard(card);
			}
		for (Card card : deck)
			mCardAnchor[0].AddCard(card);
		// Vegas style starts at -52 and gains 5 for each event 2, where standard style starts at 0
		// and gains 10.
		mScore = ActivitySettingsSolitaire.styleNormal ? 0 : -52;
	}

	@Override
	public void Layout(int height) {
		// The width left after seven cards is split into eight equal gaps. For example, a width of
		// 1080 gives cards of 108 and a gap of (1080 - 756) / 8 = 40.
		int gap = (Card.SCREEN_WIDTH - 7 * Card.WIDTH) / 8;
		for (int i = 0; i < 7; i++) {
			int x = gap + i * (Card.WIDTH + gap);
			((Column) mCardAnchor[6 + i]).SetMaxY(height);
			mCardAnchor[6 + i].SetPosition(x, 2 * gap + Card.HEIGHT);
			// Stock and waste take slots 0 and 1, slot 2 stays empty, and foundations 2 to 5 go in
			// slots 3 to 6.
			if (i < 2)
				mCardAnchor[i].SetPosition(x, gap);
			if (i > 2)
				mCardAnchor[i - 1].SetPosition(x, gap);
		}
	}

	@Override
	public String GetScoreText() {
		return ActivitySettingsSolitaire.styleNormal ? super.GetScoreText() : "$" + mScore;
	}

	@Override
	public void EventAlert(int event, CardAnchor anchor) {
		// Events raised while SetState refills the piles are ignored, so a restored state neither
		// scores nor wins.
		if (mRestoring)
			return;
		if (event == 1) {
			TurnStock();
		} else if (event == 2) {
			mScore += ActivitySettingsSolitaire.styleNormal ? 10 : 5;
			mView.PlaySound(SoundClass.SOUND_BEATEN);
			int done = 0;
			for (int i = 2; i < 6; i++)
				done += mCardAnchor[i].GetCount();
			// The game is won only when all 52 cards lie on the four foundations.
			if (done == 52)
				mView.DisplayWin();
		}
	}

	/** Turns one or three cards onto the waste, or takes the waste back when the stock is empty. */
	private void TurnStock() {
		CardAnchor stock = mCardAnchor[0], waste = mCardAnchor[1];
		if (stock.GetCount() + waste.GetCount() == 0)
			return;
		// The undo state is saved only once there is something to turn.
		mView.SaveUndo();
		if (stock.GetCount() > 0) {
			// Three cards go across on each tap, or fewer when the stock runs short.
			for (int i = ActivitySettingsSolitaire.dealThree ? 3 : 1; i > 0 && stock.GetCount() > 0; i--) {
				Card card = stock.PopCard();
				card.SetFaceUp(true);
				waste.AddCard(card);
			}
		} else {
			// Popping from the waste top and pushing onto the stock reverses the order, so the
			// stock deals the cards again in their earlier sequence.
			while (waste.GetCount() > 0) {
				Card card = waste.PopCard();
				card.SetFaceUp(false);
				stock.AddCard(card);
			}
		}
		mView.PlaySound(SoundClass.SOUND_COURCE);
		AutoMove();
	}

	@Override
	public void MoveDone(CardAnchor from, CardAnchor to) {
		// In standard style, waste to tableau gains 5 and foundation to tableau loses 15; Vegas
		// style scores nothing here.
		if (ActivitySettingsSolitaire.styleNormal && to instanceof Column) {
			if (from == mCardAnchor[1])
				mScore += 5;
			if (from instanceof SeqSink)
				mScore -= 15;
		}
		TurnUp(from);
		AutoMove();
	}

	private void TurnUp(CardAnchor anchor) {
		// TurnUpTop runs in either style, and only standard style adds 5 when a card turned.
		if (anchor instanceof Column && anchor.TurnUpTop() && ActivitySettingsSolitaire.styleNormal)
			mScore += 5;
	}

	/** In auto mode, sends every card that a foundation takes there, from the waste and the tableau. */
	private void AutoMove() {
		// Because moved starts from the auto-mode setting, the loop runs only in auto mode. Each
		// pass restarts after one move and stops once a full pass moves nothing.
		boolean moved = ActivitySettingsSolitaire.autoMode;
		while (moved) {
			moved = false;
			// The scan visits the waste (1), then jumps to tableau piles 6 to 12, skipping the
			// foundations.
			for (int i = 1; i < 13 && !moved; i = i == 1 ? 6 : i + 1) {
				Card top = mCardAnchor[i].GetTopCard();
				for (int f = 2; f < 6 && top != null && !moved; f++)
					if (mCardAnchor[f].DropSingleCard(top)) {
						mCardAnchor[f].AddCard(mCardAnchor[i].PopCard());
						TurnUp(mCardAnchor[i]);
						moved = true;
					}
			}
		}
	}
}
