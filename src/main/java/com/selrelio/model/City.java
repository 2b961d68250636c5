/*
 * Immutable city record read from the city list: a name, a second name and a grouping letter, with
 * toString joining the two names by a space.
 */
package com.selrelio.model;

public class City {

	private final String name;
	private final String arabic;
	private final String letter;

	public City(String name, String arabic, String letter) {
		this.name = name;
		this.arabic = arabic;
		this.letter = letter;
	}

	public String getName() {
		return name;
	}

	public String getArabic() {
		return arabic;
	}

	/** First letter of the name's pinyin. */
	public String getLetter() {
		return letter;
	}

	@Override
	public String toString() {
		return name + " " + arabic;
	}
}
