/*
 * Enumerates the supported sign languages plus NONE, each with a fixed int exposed by getValue.
 */
package com.zaltelin.library.signs;

public enum SignLanguage {

	ASL(0),
	
	Auslan(1),
	
	BSL(2),
	
	NZSL(3),
	
	NONE(4);
	
	private final int value;
	
	SignLanguage(int v) {
		this.value = v;		
	}
	
	public final int getValue() {
		return value;
	}
	
}
