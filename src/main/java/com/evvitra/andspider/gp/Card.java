package com.evvitra.andspider.gp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

/**
 * One playing card, and the card sizes that all screens share. Card i of the drawn faces is
 * suit * 13 + (value - 1), suits in Colour's order.
 */
public class Card {

	public static int WIDTH, HEIGHT, SCREEN_WIDTH, SCREEN_HEIGHT;
	public static Bitmap[] cards = new Bitmap[52];

	private int mValue, mSuit;
	private boolean mFaceUp;
	private float mX, mY;

	public Card(int value, int suit) {
		mValue = value;
		mSuit = suit;
	}

	/**
	 * Spider lays out ten columns, so a card is a tenth of the screen width and half as high again.
	 */
	public static void SetSize(Activity act) {
		DisplayMetrics dm = act.getResources().getDisplayMetrics();
		SCREEN_WIDTH = dm.widthPixels;
		SCREEN_HEIGHT = dm.heightPixels;
		WIDTH = SCREEN_WIDTH / 10;
		HEIGHT = WIDTH * 3 / 2;
	}

	public int GetValue() {
		return mValue;
	}

	public int GetSuit() {
		return mSuit;
	}

	public boolean IsFaceUp() {
		return mFaceUp;
	}

	public void SetFaceUp(boolean faceUp) {
		mFaceUp = faceUp;
	}

	public float GetX() {
		return mX;
	}

	public float GetY() {
		return mY;
	}

	public void SetPosition(float x, float y) {
		mX = x;
		mY = y;
	}

	public void MovePosition(float dx, float dy) {
		mX += dx;
		mY += dy;
	}

	public Bitmap GetBitmap() {
		return cards[mSuit * 13 + mValue - 1];
	}
}
