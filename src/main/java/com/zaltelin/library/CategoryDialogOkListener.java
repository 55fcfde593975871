/*
 * Closes CategoryView from the OK button of its dialog 0.
 */
package com.zaltelin.library;

import android.content.DialogInterface;

final class CategoryDialogOkListener implements DialogInterface.OnClickListener {
	final CategoryView activity;

	CategoryDialogOkListener(CategoryView categoryView) {
		activity = categoryView;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
