package com.evvitra.andspider.gp.solitaire;

import com.evvitra.andspider.gp.Card;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * A game's rules: they set up its piles (anchor 0 is the stock), deal, take the events (1: the
 * stock is tapped; 2: a card reached a foundation) and keep the score.
 */
public abstract class Rules {

	protected SolitaireView mView;
	protected CardAnchor[] mCardAnchor;
	protected int mScore;
	/** True while a stored state is put back: arrivals then score and win nothing. */
	protected boolean mRestoring;

	public abstract int GetType();

	protected abstract CardAnchor[] CreateAnchors();

	protected abstract ArrayList<Card> NewDeck();

	/** Deals the shuffled deck from its end and sets the starting score. */
	protected abstract void Deal(ArrayList<Card> deck);

	/** Places the piles on a table of that height. */
	public abstract void Layout(int height);

	public abstract void EventAlert(int event, CardAnchor anchor);

	/** Called once cards taken from one pile were dropped on another. */
	public abstract void MoveDone(CardAnchor from, CardAnchor to);

	public void Init(SolitaireView view, long seed, int height) {
		mView = view;
		mCardAnchor = CreateAnchors();
		for (CardAnchor anchor : mCardAnchor)
			anchor.SetRules(this);
		Layout(height);
		ArrayList<Card> deck = NewDeck();
		Collections.shuffle(deck, new Random(seed));
		Deal(deck);
	}

	public CardAnchor GetAnchor(int i) {
		return mCardAnchor[i];
	}

	public int GetAnchorCount() {
		return mCardAnchor.length;
	}

	public int GetScore() {
		return mScore;
	}

	public String GetScoreText() {
		return Integer.toString(mScore);
	}

	/**
	 * The score, then each pile's cards from the bottom, each as value * 8 + suit * 2 + 1 when
	 * face up: what undo and saving keep.
	 */
	public String GetState() {
		StringBuilder state = new StringBuilder().append(mScore);
		for (CardAnchor anchor : mCardAnchor) {
			state.append(';');
			for (int i = 0; i < anchor.GetCount(); i++) {
				Card card = anchor.GetCard(i);
				state.append(i > 0 ? "," : "").append(
						card.GetValue() * 8 + card.GetSuit() * 2 + (card.IsFaceUp() ? 1 : 0));
			}
		}
		return state.toString();
	}

	public void SetState(String state) {
		String[] piles = state.split(";", -1);
		mRestoring = true;
		for (int i = 0; i < mCardAnchor.length; i++) {
			mCardAnchor[i].Clear();
			for (String code : piles[i + 1].split(",")) {
				if (code.length() == 0)
					continue;
				int n = Integer.parseInt(code);
				Card card = new Card(n / 8, n % 8 / 2);
				card.SetFaceUp(n % 2 == 1);
				mCardAnchor[i].AddCard(card);
			}
		}
		mScore = Integer.parseInt(piles[0]);
		mRestoring = false;
	}
}
