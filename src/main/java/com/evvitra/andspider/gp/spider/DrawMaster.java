package com.evvitra.andspider.gp.spider;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.evvitra.andspider.gp.Card;

/**
 * Draws the table for both games: the green cloth, face-up cards from Card.cards, face-down ones
 * with the card back, and the mark of an empty pile.
 */
public class DrawMaster {

	private static Bitmap sCardBack, sEmptyAnchor;
	private static final int TABLE_COLOR = Color.rgb(11, 107, 46);

	/**
	 * Makes what the games draw beyond the card faces, once CardDrawer or CardDrawerSmall has made
	 * those at Card.WIDTH by Card.HEIGHT.
	 */
	public static void DrawCards(Context ctx, Resources r) {
		sCardBack = MakeCard(Color.rgb(25, 60, 160), Paint.Style.FILL, Color.WHITE);
		sEmptyAnchor = MakeCard(Color.rgb(150, 200, 160), Paint.Style.STROKE, TABLE_COLOR);
	}

	// A rounded card with a border, as CardDrawerSmall draws its card body.
	private static Bitmap MakeCard(int color, Paint.Style style, int border) {
		Bitmap card = Bitmap.createBitmap(Card.WIDTH, Card.HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(card);
		float stroke = Card.HEIGHT * 0.03f;
		float corner = Card.HEIGHT * 0.07f;
		RectF rect = new RectF(stroke / 2, stroke / 2, Card.WIDTH - stroke / 2, Card.HEIGHT - stroke / 2);
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(style == Paint.Style.FILL ? color : border);
		c.drawRoundRect(rect, corner, corner, p);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(stroke);
		p.setColor(style == Paint.Style.FILL ? border : color);
		c.drawRoundRect(rect, corner, corner, p);
		return card;
	}

	public void DrawTable(Canvas canvas) {
		canvas.drawColor(TABLE_COLOR);
	}

	public void DrawCard(Canvas canvas, Card card) {
		Bitmap bmp = card.IsFaceUp() ? card.GetBitmap() : sCardBack;
		if (bmp != null)
			canvas.drawBitmap(bmp, card.GetX(), card.GetY(), null);
	}

	public void DrawEmptyAnchor(Canvas canvas, float x, float y) {
		if (sEmptyAnchor != null)
			canvas.drawBitmap(sEmptyAnchor, x, y, null);
	}
}
