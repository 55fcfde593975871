/*
 * Opens AToZTab with the words of the tapped category.
 */
package com.zaltelin.library;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class CategoryClickListener implements AdapterView.OnItemClickListener {
	final CategoryView activity;

	CategoryClickListener(CategoryView categoryView) {
		activity = categoryView;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, AToZTab.class);
		// The category travels by its key, which AToZTab reads as categoryId. The storage flag is
		// passed on so the word list comes from the same source as the categories.
		intent.putExtra("categoryId", activity.adapter.getItem(position).getKey());
		intent.putExtra("usesExternalStorage", activity.usesExternalStorage);
		activity.startActivity(intent);
	}
}
