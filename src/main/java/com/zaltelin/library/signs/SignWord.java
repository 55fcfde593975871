/*
 * Models one sign by its media name and a display label. It opens the sign's icon, video and quiz
 * video either from APK expansion zip files under the app's external files directory or from the
 * bundled assets. Each loader returns null instead of throwing when the media cannot be opened.
 * Words sort by label ignoring case and are equal when their names match.
 */
package com.zaltelin.library.signs;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.vending.expansion.zipfile.ZipResourceFile;

import java.io.InputStream;

public class SignWord implements Comparable {
	

	private String name;

	private String label;

	// true: media is read from the expansion files in external storage, false: from the assets
	private boolean external;
	
	public SignWord(String name, boolean external) {
		this.name = name;
		// For example, thank_you gets the label thank you.
		this.label = this.name.replace("_", " ");
		this.external = external;
	}

	public final Bitmap loadIcon(final Context context) {
		Bitmap bm = null;
		InputStream is = null;
		try {
			// The folder name contains a space, and icons come from the .bsal2 zip while videos
			// come from .bsal.
			String iconName = "large icons/" + this.name + ".jpg";
			if (this.external) {
				String root = context.getExternalFilesDir(null).getCanonicalPath();
				// This exception is caught below, so the method returns null.
				if (root.length() == 0) {
					throw new Exception("Failed to determine video path");
				}
				is = new ZipResourceFile(root + "/.bsal2").getInputStream(iconName);				
			} else {
				AssetManager assets = context.getAssets();
				is = assets.open(iconName);
			}
			if (is != null) {
				bm = BitmapFactory.decodeStream(is);
				is.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return bm;
	}
	
	public final String getName() {
		return this.name;
	}
	
	public final AssetFileDescriptor openVideo(final Context context) {
		AssetFileDescriptor afd = null;
		String videoPath = "video/" + this.name + ".mp4";

		try {
			if (this.external) {
				String root = context.getExternalFilesDir(null).getCanonicalPath();
				if (root.length() == 0) {
					throw new Exception("Failed to determine video path");
				}
				ZipResourceFile zfd = new ZipResourceFile(root + "/.bsal");
				// The descriptor is returned still open, and the caller closes it.
				afd = zfd.getAssetFileDescriptor(videoPath);
			} else {
				AssetManager assets = context.getAssets();
				afd = assets.openFd(videoPath);
			}	
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return afd;
	}
	
	public final String getLabel() {
		return this.label;
	}
	
	public final AssetFileDescriptor openQuiz(final Context context) {
		AssetFileDescriptor afd = null;
		// This is the same lookup as openVideo, but under the quiz folder.
		String videoPath = "quiz/" + this.name + ".mp4";
		try {
			if (this.external) {
				String root = context.getExternalFilesDir(null).getCanonicalPath();
				if (root.length() == 0) {
					throw new Exception("Failed to determine video path");
				}
				ZipResourceFile zfd = new ZipResourceFile(root + "/.bsal");
				afd = zfd.getAssetFileDescriptor(videoPath);
			} else {
				AssetManager assets = context.getAssets();
				afd = assets.openFd(videoPath);
			}			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return afd;
	}

	@Override
	public int compareTo(Object other) {
		String otherName = ((SignWord)other).label;
		return label.compareToIgnoreCase(otherName);
	}
	
	@Override
	public boolean equals(Object other) {
		// This compares name, not label, so thank_you and thank you are not equal yet sort as
		// equal, since both labels read thank you.
		SignWord object = (SignWord) other;
		return (name.equals(object.name));
	}
	
	@Override
	public String toString() {
		return label;
	}
	
}
