/*
 * A foundation pile that takes one card at a time, starting with an ace and then the next value of
 * the same suit. Each added card is reported to the rules object with event code 2.
 */
package com.evvitra.andspider.gp.solitaire;

import com.evvitra.andspider.gp.Card;

class SeqSink extends CardAnchor {

	public void AddCard(Card card) {
		super.AddCard(card);
		mRules.EventAlert(2, this);
	}

	public boolean CanDropCard(MoveCard aMove, int anchor) {
		Card bottom = aMove.GetTopCard();
		if (bottom == null)
			return false;
		// The drop test uses the centre of the dragged card. For example, a card at x=10 that is
		// 40 wide is tested at x=30.
		float midX = bottom.GetX() + Card.WIDTH / 2;
		float midY = bottom.GetY() + Card.HEIGHT / 2;
		Card upper = null;
		if (mCardCount > 0) {
			upper = mCard[mCardCount-1];
		}
		// Only a single-card move can land here.
		if (IsOverCard(midX, midY, anchor) && aMove.GetCount() == 1) {
			if (upper == null && bottom.GetValue() == 1) {
				return true;
			} else if (upper != null
					&& bottom.GetSuit() == upper.GetSuit()
					&& bottom.GetValue() == upper.GetValue() + 1)
				return true;
		}
		return false;
	}

	public boolean DropSingleCard(Card aCard) {
		Card upper = null;
		if (mCardCount > 0) {
			upper = mCard[mCardCount-1];
		}
		// An ace starts an empty sink; otherwise the next value of the same suit is required
		if (upper == null && aCard.GetValue() == 1) {

		} else if (upper != null && aCard.GetSuit() == upper.GetSuit()
				&& aCard.GetValue() == upper.GetValue() + 1) {

		} else
			return false;
		return true;
	}
}
