/*
 * Fetches a sign language's content into a folder. startDownload opens this screen unless the
 * folder already holds that data version; the screen shows the title and a progress bar, fetches
 * the videos and quiz clips (.bsal) and the icons (.bsal2) from the language's bucket through
 * SignVideoDownloader on a thread of its own, records the data version and closes. A failure
 * shows its message, and Back closes the screen.
 */
package com.zaltelin.applibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amazonaws.auth.AWSCredentials;
import com.zaltelin.download.SignVideoDownloader;
import com.zaltelin.library.signs.SignLanguage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class DownloaderActivity extends Activity implements Handler.Callback, Runnable {

	/**
	 * Handed in by the app that uses the library; null asks the buckets without signing.
	 */
	public static AWSCredentials credentials;
	/**
	 * The S3 endpoint that SignVideoDownloader's client is pointed at; when null the SDK's default
	 * stands.
	 */
	public static String endpoint;
	/**
	 * Where the app keeps its content on external storage, set by MainMenuWithExternalStorage.
	 */
	static String storagePath;

	// The bucket's objects, each stored in the folder under the same name
	private static final String[] parts = {".bsal", ".bsal2"};
	// Messages from the download thread; SignVideoDownloader sends progressMessage
	public static final int progressMessage = 4;
	private static final int doneMessage = 5;
	private static final int failedMessage = 6;

	private Handler handler;
	private Thread worker;
	private ProgressBar progressBar;
	private TextView messageText;
	private SignLanguage language;
	private String dataVersion;
	private String filesDirPath;

	public static void setStoragePath(String path) {
		storagePath = path;
	}

	/**
	 * Does nothing when filesDirPath already holds the content of dataVersion; otherwise opens the
	 * download screen. userAgent is not sent: the client is shared and built by
	 * SignVideoDownloader.
	 */
	public static void startDownload(Activity activity, String title, SignLanguage language,
			String dataVersion, String filesDirPath, String userAgent) throws IOException {
		File versionFile = new File(filesDirPath, ".version");
		if (versionFile.exists()) {
			try (BufferedReader reader = new BufferedReader(new FileReader(versionFile))) {
				if (dataVersion.equals(reader.readLine())) {
					return;
				}
			}
		}
		Intent intent = new Intent(activity, DownloaderActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("language", language);
		intent.putExtra("dataVersion", dataVersion);
		intent.putExtra("filesDirPath", filesDirPath);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.secondaryLayout);
		Intent intent = getIntent();
		setTitle(intent.getStringExtra("title"));
		language = (SignLanguage) intent.getSerializableExtra("language");
		dataVersion = intent.getStringExtra("dataVersion");
		filesDirPath = intent.getStringExtra("filesDirPath");
		progressBar = (ProgressBar) findViewById(ViewIds.downloadProgress);
		messageText = (TextView) findViewById(ViewIds.downloadMessage);
		handler = new Handler(Looper.getMainLooper(), this);
		worker = new Thread(this);
		worker.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		worker.interrupt();
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * The download thread: progress runs over the size of both parts.
	 */
	public void run() {
		try {
			long totalBytes = 0;
			for (String part : parts) {
				totalBytes += SignVideoDownloader.getContentLength(language, part);
			}
			long downloadedBytes = 0;
			for (String part : parts) {
				File file = SignVideoDownloader.downloadToTempFile(language, part, this, handler,
						downloadedBytes, totalBytes);
				if (file == null) {
					return; // interrupted
				}
				downloadedBytes += file.length();
				if (!file.renameTo(new File(filesDirPath, part))) {
					throw new IOException("Could not store " + part + " in " + filesDirPath);
				}
			}
			try (FileWriter writer = new FileWriter(new File(filesDirPath, ".version"))) {
				writer.write(dataVersion);
			}
			handler.sendEmptyMessage(doneMessage);
		} catch (Exception e) {
			handler.sendMessage(Message.obtain(handler, failedMessage, e.getMessage()));
		}
	}

	public boolean handleMessage(Message message) {
		switch (message.what) {
		case progressMessage:
			progressBar.setProgress(message.arg1);
			break;
		case doneMessage:
			finish();
			break;
		case failedMessage:
			messageText.setText((String) message.obj);
			break;
		}
		return true;
	}
}
