/*
 * Adapts a list of SignWord objects to rows showing each word's icon and label; the list passed in
 * backs the adapter, so changes to it show after notifyDataSetChanged.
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

import java.util.ArrayList;

public final class SignWordAdapter extends ArrayAdapter<SignWord> {
	
	private Context context;
	private LayoutInflater inflater;

	public SignWordAdapter(Context context, int textViewResourceId, ArrayList<SignWord> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// A row is inflated without a parent only when no recycled row is passed in.
			view = inflater.inflate(LayoutRes.wordItem, null);
		}
		SignWord word = getItem(position);
		if (word != null) {
			ImageView image = (ImageView)view.findViewById(IdRes.wordIcon);
			if (image != null) {
				// The icon is decoded from media on the calling thread for every bound row, and a
				// null result sets no bitmap.
				Bitmap bm = word.loadIcon(this.context);
				if (bm != null) {
					image.setImageBitmap(bm);
				}
			}
			// The label is the name with spaces in place of underscores.
			TextView title = (TextView)view.findViewById(IdRes.wordLabel);
			if (title != null) {
				title.setText(word.getLabel());
			}
		}
		return view;
	}
	
}
