/*
 * Holds a selected index together with an array of names, read and set through plain accessors.
 */
package com.zaltelin.library.signs;

public final class Selection {
	
	private int index;
	
	private String[] names;
	
	public final int getIndex() {
		return index;
	}
	
	public final void setIndex(final int value) {
		this.index = value;
	}
	
	public final void setNames(final String[] value) {
		this.names = value;
	}
	
	public final String[] getNames() {
		return names;
	}
	
}
