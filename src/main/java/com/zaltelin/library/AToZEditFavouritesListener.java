/*
 * Opens EditFavouritesActivity in place of the Favourites list, which is built anew when the
 * category is opened again.
 */
package com.zaltelin.library;

import android.content.Intent;
import android.view.View;

final class AToZEditFavouritesListener implements View.OnClickListener {
	final AToZTab activity;

	AToZEditFavouritesListener(AToZTab aToZTab) {
		activity = aToZTab;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(activity, EditFavouritesActivity.class);
		intent.putExtra("usesExternalStorage", activity.usesExternalStorage);
		activity.startActivity(intent);
		activity.finish();
	}
}
