/*
 * Closes AToZTab from the OK button of its dialog 0.
 */
package com.zaltelin.library;

import android.content.DialogInterface;

final class AToZDialogOkListener implements DialogInterface.OnClickListener {
	final AToZTab activity;

	AToZDialogOkListener(AToZTab aToZTab) {
		activity = aToZTab;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
