/*
 * Copies a clicked checkbox's state into the CheckableSignWord at the position that
 * WordCheckAdapter stored in the view's tag.
 */
package com.zaltelin.library.signs;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

final class CheckBoxClickListener implements View.OnClickListener {
	
	final WordCheckAdapter adapter;
	
	CheckBoxClickListener(WordCheckAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(final View v) {
		CheckBox checkBox = (CheckBox)v;
		// The tag must be the Integer position set in getView.
		int index = (Integer)v.getTag();
		CheckableSignWord item = adapter.getItem(index);
		item.setChecked(checkBox.isChecked());
		Log.d("TAG", "hello from on checkbox listener");
	}
	
}
