/*
 * Toggles the tapped word of EditFavouritesActivity and its check box.
 */
package com.zaltelin.library;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.zaltelin.library.signs.CheckableSignWord;

final class FavouriteClickListener implements AdapterView.OnItemClickListener {
	final EditFavouritesActivity activity;

	FavouriteClickListener(EditFavouritesActivity editFavouritesActivity) {
		activity = editFavouritesActivity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CheckableSignWord word = activity.adapter.getItem(position);
		// The word's own checked state is the one kept, and the row's check box is then set from
		// it. That keeps the two in step even when the tap missed the box. Nothing is saved here.
		word.setChecked(!word.isChecked());
		((CheckBox) view.findViewById(IdRes.wordCheckBox)).setChecked(word.isChecked());
	}
}
