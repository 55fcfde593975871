package com.zaltelin.library;

// The list rows that the adapters inflate
public final class LayoutRes {
	public static final int categoryItem = R.layout.category_item;
	public static final int wordItem = R.layout.sign_word_layout;
	public static final int wordCheckItem = R.layout.check_sign_layout;
}
