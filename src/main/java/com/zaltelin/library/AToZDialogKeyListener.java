/*
 * Closes AToZTab on any key pressed while its dialog 0 is open; back is consumed too.
 */
package com.zaltelin.library;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class AToZDialogKeyListener implements DialogInterface.OnKeyListener {
	final AToZTab activity;

	AToZDialogKeyListener(AToZTab aToZTab) {
		activity = aToZTab;
	}

	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
		activity.finish();
		return true;
	}
}
