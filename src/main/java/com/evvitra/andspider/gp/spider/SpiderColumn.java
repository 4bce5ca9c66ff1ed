package com.evvitra.andspider.gp.spider;

import com.evvitra.andspider.gp.Card;
import com.evvitra.andspider.gp.solitaire.Column;

/**
 * A spider column: a card goes on one a value higher of any suit or on an empty column, and a run
 * descending in one suit moves together.
 */
class SpiderColumn extends Column {

	@Override
	protected boolean Fits(Card card, Card top) {
		return top == null || card.GetValue() == top.GetValue() - 1;
	}

	@Override
	protected boolean Follows(Card lower, Card upper) {
		return upper.IsFaceUp() && upper.GetSuit() == lower.GetSuit()
				&& upper.GetValue() == lower.GetValue() - 1;
	}
}
