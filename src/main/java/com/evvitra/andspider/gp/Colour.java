/*
 * Four suits; getNumber returns each one's ordinal, 0 to 3.
 */
package com.evvitra.andspider.gp;

public enum Colour {
	Trephs, Bubs, Picks, Cherves;

	public int getNumber() {
		return this.ordinal();
	}

}
