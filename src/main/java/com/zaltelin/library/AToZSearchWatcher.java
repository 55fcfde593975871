/*
 * Filters AToZTab's word list as the search text changes.
 */
package com.zaltelin.library;

import android.text.Editable;
import android.text.TextWatcher;

final class AToZSearchWatcher implements TextWatcher {
	final AToZTab activity;

	AToZSearchWatcher(AToZTab aToZTab) {
		activity = aToZTab;
	}

	/**
	 * Nothing is needed before or after the change; only onTextChanged filters.
	 */
	public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence text, int start, int before, int count) {
		// Each change filters on the whole current text, not just the changed span, so start,
		// before and count go unused.
		activity.adapter.getFilter().filter(text);
	}

	public final void afterTextChanged(Editable text) {
	}
}
