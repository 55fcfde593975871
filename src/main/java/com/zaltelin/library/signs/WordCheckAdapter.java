/*
 * Adapts CheckableSignWord objects to rows with a checkbox, icon and label. CheckBoxClickListener
 * keeps each word's checked flag in step with its checkbox.
 */
package com.zaltelin.library.signs;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltelin.library.IdRes;
import com.zaltelin.library.LayoutRes;

public final class WordCheckAdapter extends ArrayAdapter<CheckableSignWord> {
	
	private Context context;
	private LayoutInflater inflater;

	public WordCheckAdapter(Context context, int textViewResourceId, CheckableSignWord[] objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(LayoutRes.wordCheckItem, null);
		}
		CheckableSignWord word = getItem(position);
		if (word != null) {
			CheckBox checkbox = (CheckBox)view.findViewById(IdRes.wordCheckBox);
			if (checkbox != null) {
				// The box is set from the model on every bind, so a recycled row never shows the
				// state of the word it showed before.
				checkbox.setChecked(word.isChecked());
				// The position is read back by the click listener
				checkbox.setTag(position);
				// A fresh listener per bind reads the tag at click time, so it updates the word
				// now shown at this row.
				checkbox.setOnClickListener(new CheckBoxClickListener(this));
			}
			ImageView image = (ImageView)view.findViewById(IdRes.wordCheckIcon);
			if (image != null) {
				// Icons load synchronously on each bind and come back null on failure.
				Bitmap bm = word.loadIcon(context);
				if (bm != null) {
					image.setImageBitmap(bm);
				}
			}
			TextView title = (TextView)view.findViewById(IdRes.wordCheckLabel);
			if (title != null) {
				title.setText(word.getLabel());
			}
		}
		return view;
	}
	
}
