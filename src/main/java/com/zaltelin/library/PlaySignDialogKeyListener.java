/*
 * Closes PlaySignView on any key pressed while its dialog 0 is open; back is consumed too.
 */
package com.zaltelin.library;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class PlaySignDialogKeyListener implements DialogInterface.OnKeyListener {
	final PlaySignView activity;

	PlaySignDialogKeyListener(PlaySignView playSignView) {
		activity = playSignView;
	}

	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
		activity.finish();
		return true;
	}
}
