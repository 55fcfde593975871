/*
 * Reads and writes one private SharedPreferences file named preferences. The language is stored as
 * an int and mapped back through SignLanguage.values(); the mode is read as an int; the favourites
 * are kept as a string set.
 */
package com.zaltelin.library;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltelin.library.signs.LessonMode;
import com.zaltelin.library.signs.SignLanguage;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

// The stored settings: the chosen sign language, the lesson mode and the favourite words
public final class Preferences {

	private final SharedPreferences preferences;

	public Preferences(Context context) {
		this.preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
	}

	// -1 until a language is chosen
	public final int getLanguageOrdinal() {
		return this.preferences.getInt("language", -1);
	}

	public final void setLanguage(SignLanguage language) {
		// The read-back in getLanguage indexes values() with this number, so it comes out right
		// only while getValue equals the constant's position in values().
		this.preferences.edit().putInt("language", language.getValue()).apply();
	}

	// NONE until a language is chosen
	public static SignLanguage getLanguage(Context context) {
		int ordinal = new Preferences(context).getLanguageOrdinal();
		// A stored 2, for example, gives values()[2], the third constant; -1 gives NONE.
		return ordinal == -1 ? SignLanguage.NONE : SignLanguage.values()[ordinal];
	}

	public static SignLanguage getSignLanguage(Context context) {
		return getLanguage(context);
	}

	// A LessonMode ordinal
	public static int getMode(Context context) {
		// WatchSigns' ordinal is the result until a mode is stored.
		return new Preferences(context).preferences.getInt("mode", LessonMode.WatchSigns.ordinal());
	}

	public final String[] getFavoriteWords() {
		// The names come back in the set's order, not the order they were saved in. When nothing
		// is stored the result is an empty array.
		return this.preferences.getStringSet("favourites", Collections.<String>emptySet()).toArray(new String[0]);
	}

	public final void saveFavourites(String[] signNames) {
		// Going through a set, duplicate names collapse to one, and the whole stored set is
		// replaced.
		this.preferences.edit().putStringSet("favourites", new HashSet<String>(Arrays.asList(signNames))).apply();
	}

	public final String getFavoritesCategoryKey() {
		return "CAT_FAVORITES";
	}

	public final String getCategoryKey() {
		return getFavoritesCategoryKey();
	}

}
