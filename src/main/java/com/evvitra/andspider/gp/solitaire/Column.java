package com.evvitra.andspider.gp.solitaire;

import com.evvitra.andspider.gp.Card;

/**
 * A tableau pile, fanned down the table and squeezed to end above mMaxY. In Klondike it builds
 * down in alternating colours, only a King goes on an empty one, and any face-up run moves.
 */
public class Column extends CardAnchor {

	protected float mMaxY;

	public void SetMaxY(float maxY) {
		mMaxY = maxY;
	}

	/** Whether card may lie on top, null for an empty pile. */
	protected boolean Fits(Card card, Card top) {
		if (top == null)
			return card.GetValue() == 13;
		return card.GetValue() == top.GetValue() - 1 && card.GetSuit() % 2 != top.GetSuit() % 2;
	}

	/** Whether upper, lying on lower, moves together with it. */
	protected boolean Follows(Card lower, Card upper) {
		return upper.IsFaceUp();
	}

	@Override
	public boolean CanDropCard(MoveCard aMove, int close) {
		Card card = aMove.GetTopCard();
		return IsOverCard(card.GetX() + Card.WIDTH / 2, card.GetY() + Card.HEIGHT / 2, close)
				&& Fits(card, GetTopCard());
	}

	@Override
	public boolean GrabCards(MoveCard aMove, float x, float y) {
		if (mCardCount == 0 || x < mX || x > mX + Card.WIDTH
				|| y > mCard[mCardCount - 1].GetY() + Card.HEIGHT)
			return false;
		int first = mCardCount - 1;
		while (first >= 0 && y < mCard[first].GetY())
			first--;
		if (first < 0 || !mCard[first].IsFaceUp())
			return false;
		for (int i = first + 1; i < mCardCount; i++)
			if (!Follows(mCard[i - 1], mCard[i]))
				return false;
		for (int i = first; i < mCardCount; i++)
			aMove.AddCard(mCard[i]);
		mCardCount = first;
		return true;
	}

	@Override
	protected void SetCardPositions() {
		float down = Card.HEIGHT / 6f, up = Card.HEIGHT / 4f, total = 0;
		for (int i = 0; i < mCardCount - 1; i++)
			total += mCard[i].IsFaceUp() ? up : down;
		float scale = 1;
		if (total > 0 && mY + total + Card.HEIGHT > mMaxY)
			scale = Math.max(0, mMaxY - mY - Card.HEIGHT) / total;
		float y = mY;
		for (int i = 0; i < mCardCount; i++) {
			mCard[i].SetPosition(mX, y);
			y += (mCard[i].IsFaceUp() ? up : down) * scale;
		}
	}
}
