/*
 * Renders a 52-card deck in a compact style and stores the bitmaps in the same static Card.cards
 * slots that CardDrawer fills, so whichever drawer was constructed last decides what getCardBitmap
 * returns. The constructor records the size and runs prepareCards immediately. Each card gets a
 * white rounded rectangle with a gray border, a _small background image set inside that border, a
 * suit piece only on jack, queen and king, and a rank letter in the top-left corner for all
 * thirteen ranks. An upside-down copy of that letter goes in the bottom-right corner only for ace
 * through ten. All sizes are fractions of the card width or height.
 */
package com.evvitra.andspider.gp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.Log;

@SuppressLint("DefaultLocale")
public class CardDrawerSmall {

	Context ctx;
	private String[] pieces = { "a", "2", "3", "4", "5", "6", "7", "8", "9",
			"10", "j", "q", "k" };
	private String[] colors = { "clubs", "dimonds", "spades", "hearts" };

	int CARD_WIDTH, CARD_HEIGHT;
	private int width, height;

	/**
	 * Stroke width and corner radius both scale with card height; an 80x120 card gets a 3.6 pixel
	 * border and 8.4 pixel corners.
	 */
	final private float STROKE_ASPECT = 0.03f;
	final private float CORNER_ASPECT = 0.07f;
	final private float LITTLE_PIECE_ASPECT_WIDTH_S = 0.1615f;
	final private float LITTLE_PIECE_ASPECT_HEIGHT_S = 0.136f;
	final private float LITTLE_PIECE_ASPECT_WIDTH_M = 0.26f;
	final private float LITTLE_PIECE_ASPECT_HEIGHT_M = 0.23f;
	final private float LITTLE_PIECE_ASPECT_LEFT = 0.06f;
	final private float LITTLE_PIECE_ASPECT_TOP = 0.25f;

	final private float LITTLE_TEXT_ASPECT = 0.25f;
	final private float LITTLE_TEXT_ASPECT_LEFT = 0.06f;
	final private float LITTLE_TEXT_ASPECT_TOP = 0.0f;

	// Constructor
	// конструктор для вызова из активити (или др класса, которому нужно
	// нарисовать изображение)
	CardDrawerSmall(Context ctx, int width, int height) {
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

		Bitmap back, backRes;

		Rect rectClient = new Rect(0, 0, width, height);
		RectF rectFClient = new RectF(rectClient);

		Paint pp = new Paint();

		// создаю границу для карты
		Paint pStroke = new Paint();
		pStroke.setStrokeWidth(height * STROKE_ASPECT);
		pStroke.setStyle(Paint.Style.STROKE);
		pStroke.setColor(Color.GRAY);
		pStroke.setAntiAlias(true);
		// основная часть карты
		pp = new Paint();
		pp.setColor(Color.WHITE);
		pp.setAntiAlias(true);
		pp.setStyle(Paint.Style.FILL);
		float cornerIndex = height * CORNER_ASPECT;

		// The fill is drawn before the stroke so the gray border sits on top of the white body's
		// edge.
		c.drawRoundRect(rectFClient, cornerIndex, cornerIndex, pp);
		c.drawRoundRect(rectFClient, cornerIndex, cornerIndex, pStroke);

		// здесь как таковые элементы рисунка

		String drwname;
		int resId;

		// Same naming split as the large deck, with a _small suffix, for example
		// card_clubs_a_small for weight 1 and colour 0.
		if (weight > 1 && weight < 11) {
			drwname = "card_" + getKeyLetterByColor(color) + "_l_small";
			resId = ctx.getResources().getIdentifier(drwname, "drawable",
					ctx.getPackageName());
			Log.i("DURAK_CARD_DRAWER", "drawableName = " + drwname
					+ " drawableId =" + resId);
		} else {
			drwname = "card_" + getKeyLetterByColor(color) + "_"
					+ getKeyLetterByWeight(weight) + "_small";
			resId = ctx.getResources().getIdentifier(drwname, "drawable",
					ctx.getPackageName());
			Log.i("DURAK_CARD_DRAWER", "drawableName = " + drwname
					+ " drawableId =" + resId);
		}
		backRes = BitmapFactory.decodeResource(ctx.getResources(), resId,
				options);
		// The image is shrunk by twice the stroke on each axis and drawn one stroke in, inside the
		// border. For 80x120: (int)(120*0.03*2) = 7, giving 73x113 at (3,3).
		back = Bitmap.createScaledBitmap(backRes, width
				- (int) (height * STROKE_ASPECT * 2), height
				- (int) (height * STROKE_ASPECT * 2), false);
		Paint paint = new Paint();
		c.drawBitmap(back, (int) (height * STROKE_ASPECT), (int) (height * STROKE_ASPECT), paint);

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

		// Weights below 11 select the _s piece at the smaller ratios; jack, queen and king select
		// the _m piece at the larger ones.
		if (weight < 11) {
			drwname = "card_" + getKeyLetterByColor(color) + "_s";
			resId = ctx.getResources().getIdentifier(drwname, "drawable",
					ctx.getPackageName());
			drwname = "card_" + getKeyLetterByColor(color) + "_s_r";

			pieceWidth = Math.round(width * LITTLE_PIECE_ASPECT_WIDTH_S);
			pieceHeight = Math.round(height * LITTLE_PIECE_ASPECT_HEIGHT_S);

			Log.i("DURAK_CARD_DRAWER", "drawableName = " + drwname
					+ " drawableId =" + resId);
		} else {
			drwname = "card_" + getKeyLetterByColor(color) + "_m";
			resId = ctx.getResources().getIdentifier(drwname, "drawable",
					ctx.getPackageName());
			drwname = "card_" + getKeyLetterByColor(color) + "_m_r";

			pieceWidth = Math.round(width * LITTLE_PIECE_ASPECT_WIDTH_M);
			pieceHeight = Math.round(height * LITTLE_PIECE_ASPECT_HEIGHT_M);

			Log.i("DURAK_CARD_DRAWER", "drawableName = " + drwname
					+ " drawableId =" + resId);
		}
		// Both branches share this offset; an 80x120 face card places a 21x28 piece at (5,30).
		pieceleft = Math.round(width * LITTLE_PIECE_ASPECT_LEFT);
		pieceTop = Math.round(height * LITTLE_PIECE_ASPECT_TOP);

		bmpPiece = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				ctx.getResources(), resId, optionsP), pieceWidth, pieceHeight,
				true);
		pp = new Paint();
		// Only jack, queen and king get this piece drawn onto the card.
		if (weight >= 11 && weight != 1)
			c.drawBitmap(bmpPiece, pieceleft, pieceTop, pp);
	}

	@SuppressLint("DefaultLocale")
	void drawPieceText(Canvas c, int weight, int color) {

		BitmapFactory.Options optionsT = new BitmapFactory.Options();

		Bitmap bmpText;
		optionsT.inScaled = false;

		Paint pp = new Paint();

		// An 80x120 card gives a 30 pixel font, so each text bitmap is 60x30.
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
		// буквы для всех карт
		canvasText.drawText(pieces[weight - 1].toUpperCase(), pieceleft,
				pieceTop + fontHeight, pp);
		c.drawBitmap(bmpText, 0, 0, pp);

		// нижняя перевернутая буква
		bmpText = Bitmap.createBitmap(fontHeight * 2, fontHeight, conf);
		canvasText = new Canvas(bmpText);
		// Shifting the origin to the bitmap's far corner and rotating 180 degrees turns the text
		// upside down while it stays inside the 2f by f box.
		canvasText.translate(fontHeight * 2, fontHeight);
		canvasText.rotate(180);
		// буквы для всех карт
		canvasText.drawText(pieces[weight - 1].toUpperCase(), pieceleft,
				pieceTop + fontHeight, pp);
		// The flipped copy is placed only for ace through ten; for 80x120 it goes at (20,90),
		// flush with the bottom-right corner.
		if (weight < 11 || weight == 1)
			c.drawBitmap(bmpText, width - fontHeight * 2, height - fontHeight,
					pp);
	}

	// рисую колоду карт
	void prepareCards() {

		Bitmap card;
		Canvas c;
		Bitmap.Config conf = Bitmap.Config.ARGB_4444;
		int i = 0;

		// Same colour-major order as CardDrawer, index = colour * 13 + weight - 1, writing the
		// same slots 0 to 51.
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
	 * Only reads the shared array, so the bitmap may come from either drawer, depending on which
	 * ran last.
	 */
	public Bitmap getCardBitmap(int index) {

		Log.i("DURAK_CARD_DRAWER", "index = " + index);

		return Card.cards[index];
	}
}
