package com.evvitra.andspider.gp.solitaire;

import android.graphics.Canvas;

import com.evvitra.andspider.gp.Card;
import com.evvitra.andspider.gp.spider.DrawMaster;

/**
 * The cards being dragged. The first of them is the one that will lie on the target pile.
 */
public class MoveCard {

	private Card[] mCard = new Card[104];
	private int mCardCount;

	public void AddCard(Card card) {
		mCard[mCardCount++] = card;
	}

	public Card GetTopCard() {
		return mCardCount > 0 ? mCard[0] : null;
	}

	public Card GetCard(int i) {
		return mCard[i];
	}

	public int GetCount() {
		return mCardCount;
	}

	public void Clear() {
		mCardCount = 0;
	}

	public void MovePosition(float dx, float dy) {
		for (int i = 0; i < mCardCount; i++)
			mCard[i].MovePosition(dx, dy);
	}

	public void Draw(DrawMaster drawMaster, Canvas canvas) {
		for (int i = 0; i < mCardCount; i++)
			drawMaster.DrawCard(canvas, mCard[i]);
	}
}
