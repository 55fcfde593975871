/*
 * Enumerates the two lesson modes, each paired with a fixed int value.
 */
package com.zaltelin.library.signs;

public enum LessonMode {

	WatchSigns(0),
	
	FlashCards(1);
	
	@SuppressWarnings("unused")
	private final int value;
	
	LessonMode(int v) {
		this.value = v;
	}
	
}
