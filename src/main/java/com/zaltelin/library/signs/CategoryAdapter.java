/*
 * Adapts an array of Category objects to list rows, filling each row's icon and label from its
 * category.
 */
package com.zaltelin.library.signs;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltelin.library.IdRes;
import com.zaltelin.library.LayoutRes;

public final class CategoryAdapter extends ArrayAdapter<Category> {
	
	private Context context;
	private LayoutInflater inflater;

	public CategoryAdapter(Context context, int textViewResourceId, Category[] objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as given; only when none is passed is a new one inflated from
		// the category item layout.
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(LayoutRes.categoryItem, null);
		}
		Category category = getItem(position);
		// Null checks let the row layout leave out the icon or the label view.
		if (category != null) {
			ImageView image = (ImageView)view.findViewById(IdRes.categoryIcon);
			if (image != null) {
				// loadIcon decodes the drawable on every call and returns null on failure, and
				// then no bitmap is set.
				Bitmap bm = category.loadIcon(context);
				if (bm != null) {
					image.setImageBitmap(bm);
				}
			}
			TextView title = (TextView)view.findViewById(IdRes.categoryLabel);
			if (title != null) {
				title.setText(category.getTitle());
			}
		}
		return view;
	}
	
}
