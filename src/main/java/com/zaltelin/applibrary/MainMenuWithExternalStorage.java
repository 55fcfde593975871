/*
 * A main menu that needs writable external storage. setupMainMenu checks that storage is mounted
 * and that a probe file can be created before it builds the menu. onStart then either shows
 * storage dialog 1 or starts the content download once per activity instance. If starting the
 * download fails, the exception message is shown in dialog 3.
 */
package com.zaltelin.applibrary;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.zaltelin.library.Preferences;
import com.zaltelin.library.signs.SignLanguage;

import java.io.File;
import java.io.IOException;

public class MainMenuWithExternalStorage extends BaseMainMenuActivity {


	private boolean downloadStarted;
/**
 * Passed to DownloaderActivity.startDownload as the data version.
 */
protected String dataVersion = "3.0";

	private boolean isExternalStorageWritable() {
		try {
			final File myFilesDir = getExternalFilesDir(null);
			final String path = myFilesDir.getCanonicalPath();
			if (myFilesDir.isDirectory() || myFilesDir.mkdirs()) {
				final File probeFile = new File(path, ".probe");
				// Removing a stale probe first means a true result from createNewFile proves a
				// file can really be created here.
				if (probeFile.exists()) {
					probeFile.delete();
				}
				if (probeFile.createNewFile()) {
					probeFile.delete();
					return true;				
				}
			}
		} catch (IOException e) {
			// no luck
		}
		// can't mkdirs, createNewFile or perhaps no SD
		return false;
	}
	
	@Override
	protected final boolean usesExternalStorage() {
		return true;
	}

	@Override
	protected final void setupMainMenu() {
		try {
		    if (Environment.MEDIA_MOUNTED.equals(Environment
		            .getExternalStorageState())) {
		    	storageAvailable = isExternalStorageWritable();
		    } else {
		        // SD Card is out
		         storageAvailable = false;
		    }
			// When storage is unusable no layout is set at all; onStart then shows dialog 1.
			if(storageAvailable) {
				DownloaderActivity.setStoragePath(Environment.getExternalStorageDirectory().toString() + "/Android/data/com.zaltelin.babysign/m");
				super.setupMainMenu();

			}
		}
		catch (Exception e) {
			Log.v("tinyhands", String.valueOf(e.getMessage()));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs the overridden setupMainMenu, so storageAvailable is known before
		// onStart.
		super.onCreate(savedInstanceState);
		// Initialise variables
		downloadStarted = false;

	}

	@Override
	public void onStart() {
		super.onStart();

		if (!storageAvailable) {
			showDialog(1);
		} else {
			if (!downloadStarted) {
				Log.v("tinyhands", "Intiating Download");
				try {
					// Set before the call so that a failure is not retried on the next onStart;
					// only a new instance resets it.
					downloadStarted = true;

					final String myFilesDirPath = getExternalFilesDir(null).getCanonicalPath();

					final SignLanguage language = Preferences
					.getLanguage(this);

					DownloaderActivity.startDownload(this,
							getString(StringIds.downloaderTitle), language,
							dataVersion, myFilesDirPath,
							"Tinyhands Downloader");

				} catch (Exception e) {
					errorMessage = e.getMessage();
					showDialog(3);
				}
			}
		}

	}



}
