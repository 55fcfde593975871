/*
 * Opens PlaySignView for the tapped word.
 */
package com.zaltelin.library;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class AToZSignClickListener implements AdapterView.OnItemClickListener {
	final AToZTab activity;

	AToZSignClickListener(AToZTab aToZTab) {
		activity = aToZTab;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, PlaySignView.class);
		// PlaySignView is given the word's name, not its position. The storage flag is passed on
		// so the clip comes from the same source as this list.
		intent.putExtra("signName", activity.adapter.getItem(position).getName());
		intent.putExtra("usesExternalStorage", activity.usesExternalStorage);
		activity.startActivity(intent);
	}
}
