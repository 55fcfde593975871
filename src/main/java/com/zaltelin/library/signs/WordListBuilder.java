/*
 * Builds the checklist of every word for the sign language chosen in Preferences, marking a word
 * checked when it is among the favorites.
 */
package com.zaltelin.library.signs;

import android.content.Context;

import com.zaltelin.library.Preferences;

import java.util.ArrayList;
import java.util.Arrays;

public final class WordListBuilder {

	public ArrayList<CheckableSignWord> items = null;
	
	private boolean external = false;
	
	public WordListBuilder(boolean external) {
		this.external = external;
	}
	
	// Lists all words, checking those that are already in the favorites
	public final void load(final Context context) {
		// Each load replaces items with a new list in the order of the all-words file.
		items = new ArrayList<CheckableSignWord>();
		Preferences prefs = new Preferences(context);
		Category allWords = new Category(context, "CAT_ALL_WORDS", this.external);
		Category favorites = new Category(context, prefs.getFavoritesCategoryKey(), this.external);
		SignWord[] favoriteWords = favorites.getWords(context, false);
		ArrayList<SignWord> list = new ArrayList<SignWord>(Arrays.asList(favoriteWords));
		int favCount = list.size();
		for (SignWord word : allWords.getWords(context, false)) {
			// favCount skips the lookup when there are no favorites, and contains matches by name
			// through SignWord.equals.
			CheckableSignWord cw = new CheckableSignWord(word.getName(), this.external, favCount > 0 && list.contains(word));
			this.items.add(cw);
		}
	}
	
}
