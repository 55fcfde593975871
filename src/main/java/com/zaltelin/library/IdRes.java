package com.zaltelin.library;

// The views of the list rows that the adapters fill
public final class IdRes {
	public static final int categoryIcon = R.id.category_icon;
	public static final int categoryLabel = R.id.category_label;
	public static final int wordIcon = R.id.word_icon;
	public static final int wordLabel = R.id.word_label;
	public static final int wordCheckBox = R.id.word_check_box;
	public static final int wordCheckIcon = R.id.word_check_icon;
	public static final int wordCheckLabel = R.id.word_check_label;
}
