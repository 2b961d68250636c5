/*
 * Callback that LetterBar calls with the single capital letter under a touch.
 */
package com.selrelio.plistview;

public interface OnLetterSelectedListener {

	void onLetterSelected(String letter);
}
