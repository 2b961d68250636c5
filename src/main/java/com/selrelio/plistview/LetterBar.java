/*
 * Draws the 26 capital letters in equal bands filling the view's height and maps a touch's
 * vertical position back to its band, handing that letter to the listener. Drawing and touch both
 * divide the height by 26, so the bands line up.
 */
package com.selrelio.plistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letters A to Z from top to bottom; touching one reports it to the listener.
 */
public class LetterBar extends View {

	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnLetterSelectedListener listener;

	public LetterBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnLetterSelectedListener(OnLetterSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With a height of 520 each band is 20 pixels, the text is 16 pixels, and the baseline of
		// A sits at 16 and of B at 36.
		float letterHeight = getHeight() / (float) LETTERS.length();
		paint.setTextSize(letterHeight * 0.8f);
		for (int i = 0; i < LETTERS.length(); i++) {
			canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, letterHeight * (i + 0.8f), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// At height 520 a touch at y 130 gives 130*26/520 = 6.5, cut to 6, which is G; a touch at
		// the bottom edge gives 26, which the range check drops.
		int index = (int) (event.getY() * LETTERS.length() / getHeight());
		if (listener != null && index >= 0 && index < LETTERS.length()) {
			listener.onLetterSelected(LETTERS.substring(index, index + 1));
		}
		// Returning true for every event keeps the following move events coming, so dragging along
		// the bar reports a letter on each event.
		return true;
	}
}
