package com.evvitra.andspider.gp.solitaire;

import android.graphics.Canvas;

import com.evvitra.andspider.gp.Card;
import com.evvitra.andspider.gp.spider.DrawMaster;

/**
 * A pile at a place on the table. This plain pile stacks its cards on its own spot, gives up its
 * top face-up card and refuses every drop.
 */
public class CardAnchor {

	protected Card[] mCard = new Card[104];
	protected int mCardCount;
	protected Rules mRules;
	protected float mX, mY;

	public void SetRules(Rules rules) {
		mRules = rules;
	}

	public void SetPosition(float x, float y) {
		mX = x;
		mY = y;
		SetCardPositions();
	}

	public float GetX() {
		return mX;
	}

	public float GetY() {
		return mY;
	}

	public int GetCount() {
		return mCardCount;
	}

	public Card GetCard(int i) {
		return mCard[i];
	}

	public Card GetTopCard() {
		return mCardCount > 0 ? mCard[mCardCount - 1] : null;
	}

	public void AddCard(Card card) {
		mCard[mCardCount++] = card;
		SetCardPositions();
	}

	public Card PopCard() {
		Card card = mCard[--mCardCount];
		SetCardPositions();
		return card;
	}

	public void Clear() {
		mCardCount = 0;
	}

	/** Turns up a face-down top card; true when one turned. */
	public boolean TurnUpTop() {
		Card top = GetTopCard();
		if (top == null || top.IsFaceUp())
			return false;
		top.SetFaceUp(true);
		SetCardPositions();
		return true;
	}

	public boolean CanDropCard(MoveCard aMove, int close) {
		return false;
	}

	public boolean DropSingleCard(Card aCard) {
		return false;
	}

	/** The point lies over the top card, or the empty place, widened by close pixels. */
	public boolean IsOverCard(float x, float y, int close) {
		Card top = GetTopCard();
		float left = top == null ? mX : top.GetX();
		float upper = top == null ? mY : top.GetY();
		return x >= left - close && x <= left + Card.WIDTH + close && y >= upper - close
				&& y <= upper + Card.HEIGHT + close;
	}

	/** Hands the movable cards under the point over to aMove; true when any were taken. */
	public boolean GrabCards(MoveCard aMove, float x, float y) {
		Card top = GetTopCard();
		if (top == null || !top.IsFaceUp() || !IsOverCard(x, y, 0))
			return false;
		aMove.AddCard(PopCard());
		return true;
	}

	public void AddMoveCard(MoveCard aMove) {
		for (int i = 0; i < aMove.GetCount(); i++)
			AddCard(aMove.GetCard(i));
		aMove.Clear();
	}

	protected void SetCardPositions() {
		for (int i = 0; i < mCardCount; i++)
			mCard[i].SetPosition(mX, mY);
	}

	public void Draw(DrawMaster drawMaster, Canvas canvas) {
		if (mCardCount == 0)
			drawMaster.DrawEmptyAnchor(canvas, mX, mY);
		for (int i = 0; i < mCardCount; i++)
			drawMaster.DrawCard(canvas, mCard[i]);
	}
}
