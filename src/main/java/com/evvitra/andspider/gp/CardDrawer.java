/*
 * Renders a full 52-card deck into bitmaps at one card size and stores them in the shared static
 * Card.cards array, which getCardBitmap then reads by index. The constructor records the size and
 * calls prepareCards at once, so building an instance does all the drawing. For each card
 * prepareCards layers three passes on one canvas: a suit or rank background scaled to the whole
 * card, a mirrored pair of suit pieces for weights below 11, and a pair of rank texts for two
 * through ten. Drawable names are built from the rank and suit tables and resolved at runtime with
 * getIdentifier.
 */
package com.evvitra.andspider.gp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

@SuppressLint("DefaultLocale")
public class CardDrawer {

	Context ctx;
	/**
	 * Indexed by weight minus one, so weights run 1 to 13 with 1 as ace and 11 to 13 as jack,
	 * queen, king.
	 */
	private String[] pieces = { "a", "2", "3", "4", "5", "6", "7", "8", "9",
			"10", "j", "q", "k" };
	/**
	 * Indexed by the colour argument 0 to 3; the entries become part of drawable resource names.
	 */
	private String[] colors = { "clubs", "dimonds", "spades", "hearts" };

	int CARD_WIDTH, CARD_HEIGHT;
	private int width, height;

	final private float LITTLE_PIECE_ASPECT_WIDTH_M = 0.12f;
	final private float LITTLE_PIECE_ASPECT_HEIGHT_M = 0.11f;
	final private float LITTLE_PIECE_ASPECT_LEFT = 0.09f;
	final private float LITTLE_PIECE_ASPECT_TOP = 0.21f;

	final private float LITTLE_TEXT_ASPECT = 0.21f;
	final private float LITTLE_TEXT_ASPECT_LEFT = 0.05f;
	final private float LITTLE_TEXT_ASPECT_TOP = -0.02f;

	// Constructor
	// конструктор для вызова из активити (или др класса, которому нужно
	// нарисовать изображение)
	public CardDrawer(Context ctx, int width, int height) {
		this.ctx = ctx;
		CARD_WIDTH = width;
		CARD_HEIGHT = height;
		this.width = width;
		this.height = height;
		
		prepareCards();
	}

	String getKeyLetterByColor(int tr) {

		return colors[tr];
	}

	String getKeyLetterByWeight(int weight) {

		return pieces[weight - 1];
	}

	void drawBackground(Canvas c, int weight, int color) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScreenDensity = 1;
		options.inPreferredConfig = Bitmap.Config.RGB_565;

		Bitmap back, backRes;

		Paint pp = new Paint();
		pp.setColor(Color.WHITE);
		pp.setAntiAlias(true);
		pp.setDither(true);
		pp.setStyle(Paint.Style.FILL);

		String drwname;
		int resId;

		// Weights 2 to 10 share one background per suit, card_<suit>_l; ace, jack, queen and king
		// each have their own, for example weight 12 with colour 3 gives card_hearts_q.
		if (weight > 1 && weight < 11) {
			drwname = "card_" + getKeyLetterByColor(color) + "_l";
			resId = ctx.getResources().getIdentifier(drwname, "drawable",
					ctx.getPackageName());
			Log.i("DURAK_CARD_DRAWER", "drawableName = " + drwname
					+ " drawableId =" + resId);
		} else {
			drwname = "card_" + getKeyLetterByColor(color) + "_"
					+ getKeyLetterByWeight(weight);
			resId = ctx.getResources().getIdentifier(drwname, "drawable",
					ctx.getPackageName());
			Log.i("DURAK_CARD_DRAWER", "drawableName = " + drwname
					+ " drawableId =" + resId);
		}
		backRes = BitmapFactory.decodeResource(ctx.getResources(), resId,
				options);
		// The background is stretched to the full card size with filtering, so it fills the card
		// edge to edge.
		back = Bitmap.createScaledBitmap(backRes, width, height, true);
		Paint paint = new Paint();
		c.drawBitmap(back, 0, 0, paint);
	}

	void drawLittlePiece(Canvas c, int weight, int color) {

		// здесь как таковые элементы рисунка
		BitmapFactory.Options optionsP = new BitmapFactory.Options();
		optionsP.inScaled = true;
		Bitmap bmpPiece;

		Paint pp = new Paint();

		String drwname;
		int resId;
		int pieceWidth, pieceHeight, pieceleft, pieceTop;

		if (weight < 11) {
			drwname = "card_" + getKeyLetterByColor(color) + "_m";
			resId = ctx.getResources().getIdentifier(drwname, "drawable",
					ctx.getPackageName());

			// Sizes and offsets scale with the card; for a 100x150 card the piece is 12x17 (16.5
			// rounds up) placed at (9,32).
			pieceWidth = Math.round(width * LITTLE_PIECE_ASPECT_WIDTH_M);
			pieceHeight = Math.round(height * LITTLE_PIECE_ASPECT_HEIGHT_M);

			Log.i("DURAK_CARD_DRAWER", "drawableName = " + drwname
					+ " drawableId =" + resId);

			pieceleft = Math.round(width * LITTLE_PIECE_ASPECT_LEFT);
			pieceTop = Math.round(height * LITTLE_PIECE_ASPECT_TOP);

			bmpPiece = Bitmap
					.createScaledBitmap(BitmapFactory.decodeResource(
							ctx.getResources(), resId, optionsP), pieceWidth,
							pieceHeight, true);
			pp = new Paint();
			c.drawBitmap(bmpPiece, pieceleft, pieceTop, pp);

			// The _m_r image goes at the point mirrored through the card centre, keeping the same
			// gap to the bottom-right corner; for 100x150 that is (79,101).
			drwname = "card_" + getKeyLetterByColor(color) + "_m_r";
			resId = ctx.getResources().getIdentifier(drwname, "drawable",
					ctx.getPackageName());

			bmpPiece = Bitmap
					.createScaledBitmap(BitmapFactory.decodeResource(
							ctx.getResources(), resId, optionsP), pieceWidth,
							pieceHeight, false);
			c.drawBitmap(bmpPiece, width - pieceWidth - pieceleft, height
					- pieceTop - pieceHeight, pp);
		}
	}

	@SuppressLint("DefaultLocale")
	void drawPieceText(Canvas c, int weight, int color) {

		BitmapFactory.Options optionsT = new BitmapFactory.Options();

		Bitmap bmpText;
		optionsT.inScaled = false;

		Paint pp = new Paint();
		// Text size is a fraction of card height; a 150 pixel card gives round(31.5) = 32.
		int fontHeight = Math.round(height * LITTLE_TEXT_ASPECT);
		Typeface tf = Typeface.createFromAsset(ctx.getAssets(),
				"fonts/cardfont.ttf");
		pp.setTextSize(fontHeight);
		pp.setTypeface(tf);

		switch (color) {
		case 0:
		case 2:
			// clubs - trefs, spades - piks
			pp.setColor(Color.BLACK);
			break;
		case 1:
		case 3:
			// dimonds - bub, hearts - chervi
			pp.setColor(Color.parseColor("#c1261e"));
			break;
		}

		int pieceleft = Math.round(width * LITTLE_TEXT_ASPECT_LEFT);
		int pieceTop = Math.round(height * LITTLE_TEXT_ASPECT_TOP);

		Canvas canvasText;
		Bitmap.Config conf = Bitmap.Config.ARGB_4444;

		// верхняя буква - большая
		bmpText = Bitmap.createBitmap(fontHeight * 2, fontHeight, conf);
		canvasText = new Canvas(bmpText);

		// цифры только для карт от 2 до 10
		if (weight < 11 && weight != 1) {
			canvasText.drawText(pieces[weight - 1].toUpperCase(), pieceleft,
					pieceTop + fontHeight, pp);
			c.drawBitmap(bmpText, 0, 0, pp);
		}

		// нижняя перевернутая буква
		bmpText = Bitmap.createBitmap(fontHeight * 2, fontHeight, conf);
		canvasText = new Canvas(bmpText);
		// Translating by the bitmap size and then rotating 180 degrees flips the text inside the
		// same box, so the copy drawn at the card's bottom-right corner reads upside down.
		canvasText.translate(fontHeight * 2, fontHeight);
		canvasText.rotate(180);
		if (weight < 11 && weight != 1) {
			canvasText.drawText(pieces[weight - 1].toUpperCase(), pieceleft,
					pieceTop + fontHeight, pp);
			c.drawBitmap(bmpText, width - fontHeight * 2, height - fontHeight,
					pp);
		}
	}

	// рисую колоду карт
	void prepareCards() {

		Bitmap card;
		Canvas c;
		Bitmap.Config conf = Bitmap.Config.ARGB_4444;

		int i = 0;

		// Cards are stored colour-major: index = colour * 13 + weight - 1, so colour 2 with weight
		// 12 lands in slot 37, and the loops fill slots 0 to 51.
		for (int color = 0; color < 4; color++) {
			for (int weight = 1; weight < 14; weight++) {

				card = Bitmap.createBitmap(CARD_WIDTH, CARD_HEIGHT, conf);
				c = new Canvas(card);

				drawBackground(c, weight, color);// основной фон

				drawLittlePiece(c, weight, color);// рисунок для десяток и
													// мелких карт

				drawPieceText(c, weight, color);// большие буквы в углах

				Card.cards[i] = card;

				i++;
			}
		}
	}

	/**
	 * No drawing happens here; the index must be 0 to 51 and the result is whatever the most
	 * recent prepareCards stored in that slot.
	 */
	public Bitmap getCardBitmap(int index) {

		Log.i("DURAK_CARD_DRAWER", "index = " + index);

		return Card.cards[index];
	}

}
