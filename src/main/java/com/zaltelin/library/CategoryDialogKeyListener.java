/*
 * Closes CategoryView on any key pressed while its dialog 0 is open; back is consumed too.
 */
package com.zaltelin.library;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class CategoryDialogKeyListener implements DialogInterface.OnKeyListener {
	final CategoryView activity;

	CategoryDialogKeyListener(CategoryView categoryView) {
		activity = categoryView;
	}

	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
		activity.finish();
		return true;
	}
}
