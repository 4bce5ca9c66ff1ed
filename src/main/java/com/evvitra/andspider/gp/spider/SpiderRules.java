package com.evvitra.andspider.gp.spider;

import com.evvitra.andspider.gp.Card;
import com.evvitra.andspider.gp.MyStaff;
import com.evvitra.andspider.gp.SoundClass;
import com.evvitra.andspider.gp.solitaire.CardAnchor;
import com.evvitra.andspider.gp.solitaire.Column;
import com.evvitra.andspider.gp.solitaire.MoveCard;
import com.evvitra.andspider.gp.solitaire.Rules;

import java.util.ArrayList;

/**
 * Spider, game type 2: two decks in 1, 2 or 4 suits. Anchors: 0 the stock, 1 to 10 the columns,
 * 11 to 18 the sinks of the completed runs.
 */
public class SpiderRules extends Rules {

	@Override
	public int GetType() {
		return 2;
	}

	@Override
	protected CardAnchor[] CreateAnchors() {
		CardAnchor[] anchors = new CardAnchor[19];
		anchors[0] = new CardAnchor();
		for (int i = 1; i < 11; i++)
			anchors[i] = new SpiderColumn();
		for (int i = 11; i < 19; i++)
			anchors[i] = new CardAnchor() {
				@Override
				public boolean GrabCards(MoveCard aMove, float x, float y) {
					return false;
				}
			};
		return anchors;
	}

	/** One suit is all spades, two are spades and hearts. */
	@Override
	protected ArrayList<Card> NewDeck() {
		int suits = MyStaff.getIntPref(mView.getContext(), "SpiderSuits", 4);
		ArrayList<Card> deck = new ArrayList<Card>();
		for (int i = 0; i < 8; i++)
			for (int value = 1; value < 14; value++)
				deck.add(new Card(value, suits == 4 ? i % 4 : suits == 2 ? 2 + i % 2 : 2));
		return deck;
	}

	/** The first four columns get 6 cards and the others 5, each with its top card face up. */
	@Override
	protected void Deal(ArrayList<Card> deck) {
		for (int i = 0; i < 54; i++) {
			Card card = deck.remove(deck.size() - 1);
			card.SetFaceUp(i >= 44);
			mCardAnchor[1 + i % 10].AddCard(card);
		}
		for (Card card : deck)
			mCardAnchor[0].AddCard(card);
		mScore = 500;
	}

	@Override
	public void Layout(int height) {
		float slot = Card.SCREEN_WIDTH / 10f;
		int gap = Card.WIDTH / 10;
		for (int i = 0; i < 10; i++) {
			((Column) mCardAnchor[1 + i]).SetMaxY(height - Card.HEIGHT - gap);
			mCardAnchor[1 + i].SetPosition(i * slot + (slot - Card.WIDTH) / 2, gap);
		}
		mCardAnchor[0].SetPosition(Card.SCREEN_WIDTH - Card.WIDTH, height - Card.HEIGHT);
		for (int i = 0; i < 8; i++)
			mCardAnchor[11 + i].SetPosition(gap + i * Card.WIDTH / 3, height - Card.HEIGHT);
	}

	/** The stock deals a face-up card on each column, unless it is empty or a column is. */
	@Override
	public void EventAlert(int event, CardAnchor anchor) {
		if (event != 1 || anchor.GetCount() == 0)
			return;
		for (int i = 1; i < 11; i++)
			if (mCardAnchor[i].GetCount() == 0)
				return;
		SolitaireView.dealing = true;
		mView.SaveUndo();
		for (int i = 1; i < 11; i++) {
			Card card = anchor.PopCard();
			card.SetFaceUp(true);
			mCardAnchor[i].AddCard(card);
		}
		mScore--;
		mView.PlaySound(SoundClass.SOUND_COURCE);
		for (int i = 1; i < 11; i++)
			TakeRun(mCardAnchor[i]);
		SolitaireView.dealing = false;
	}

	@Override
	public void MoveDone(CardAnchor from, CardAnchor to) {
		mScore--;
		from.TurnUpTop();
		TakeRun(to);
	}

	/** Sends a complete King-to-Ace run of one suit on top of the column to the next sink. */
	private void TakeRun(CardAnchor column) {
		int count = column.GetCount();
		if (count < 13)
			return;
		for (int i = 0; i < 13; i++) {
			Card card = column.GetCard(count - 1 - i);
			if (!card.IsFaceUp() || card.GetValue() != i + 1
					|| card.GetSuit() != column.GetTopCard().GetSuit())
				return;
		}
		int sink = 11;
		while (mCardAnchor[sink].GetCount() > 0)
			sink++;
		for (int i = 0; i < 13; i++)
			mCardAnchor[sink].AddCard(column.PopCard());
		mScore += 100;
		column.TurnUpTop();
		mView.PlaySound(SoundClass.SOUND_BEATEN);
		if (sink == 18)
			mView.DisplayWin();
	}
}
