/*
 * Aliases the library's R.string ids under the names its screens use. QuizTab labels dialog 0's
 * button with ok. It fills that dialog with the videoNotFound pair, appending the sign's name to
 * the message, or with videoErrorTitle and the exception's message.
 */
package com.zaltelin.library;

// The library's strings, by the names its screens use
public final class StringRes {
	public static final int ok = R.string.ok;
	public static final int noCategoriesTitle = R.string.no_categories_title;
	public static final int noCategoriesMessage = R.string.no_categories_message;
	public static final int editFavouritesTitle = R.string.edit_favourites_title;
	public static final int editCategoryTitle = R.string.edit_category_title;
	public static final int playbackErrorTitle = R.string.playback_error_title;
	public static final int videoNotFoundTitle = R.string.video_not_found_title;
	public static final int videoNotFoundMessage = R.string.video_not_found_message;
	public static final int videoErrorTitle = R.string.video_error_title;
}
