/*
 * Closes PlaySignView from the OK button of its dialog 0.
 */
package com.zaltelin.library;

import android.content.DialogInterface;

final class PlaySignDialogOkListener implements DialogInterface.OnClickListener {
	final PlaySignView activity;

	PlaySignDialogOkListener(PlaySignView playSignView) {
		activity = playSignView;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
