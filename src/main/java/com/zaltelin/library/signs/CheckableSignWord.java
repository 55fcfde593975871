/*
 * A SignWord with a checked flag for selection lists; equality stays by name alone, so the flag
 * never affects contains checks.
 */
package com.zaltelin.library.signs;

public final class CheckableSignWord extends SignWord {
	
	private boolean checked;	
	
	public CheckableSignWord(String name, boolean external, boolean checked) {
		super(name, external);
		this.checked = checked;
	}
	
	public final void setChecked(final boolean checked) {
		this.checked = checked;
	}
	
	public final boolean isChecked() {
		return checked;
	}
	
}
