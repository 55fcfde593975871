/*
 * Gets sign video content for a chosen sign language through one client that is built on first use
 * and shared by all calls, choosing the bucket name from the language. Callers can ask for an
 * object's length, stream an object into a temp file while sending progress to a Handler, or read
 * an object whole into memory. A static block sets the process-wide SAX driver property when the
 * class loads.
 */
package com.zaltelin.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.Protocol;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.zaltelin.applibrary.DownloaderActivity;
import com.zaltelin.library.signs.SignLanguage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.XMLReaderFactory;

public final class SignVideoDownloader
{

	/**
	 * Created by the first call to getS3Client and reused by every later request.
	 */
	private static AmazonS3 s3Client = null;

	public SignVideoDownloader()
	{
	}

	/**
	 * Resolves the bucket for the language and returns the content length of the object's
	 * metadata; nothing is cached here, so each call goes to the client again.
	 */
	public static long getContentLength(SignLanguage language, String key)
	{
		return getS3Client().getObjectMetadata(getBucketName(language), key).getContentLength();
	}

	/**
	 * downloadedBytes is the count already fetched before this call and totalBytes the overall
	 * size, so progress carries on from earlier parts instead of restarting at zero. Returns the
	 * written file, or null if the thread is interrupted.
	 */
	public static File downloadToTempFile(SignLanguage language, String key, Context context, Handler handler, long downloadedBytes, long totalBytes)
		throws IOException
	{
		InputStream input = getS3Client().getObject(getBucketName(language), key).getObjectContent();
		FileOutputStream output = null;
		try
		{
			String path = context.getExternalFilesDir(null).getCanonicalPath();
			// Every call uses the same name, and FileOutputStream truncates it, so a previous temp
			// file is replaced; it is made inside the folder of the canonical path.
			File file = new File(path + "/bsal.tmp");
			output = new FileOutputStream(file);
			byte buffer[] = new byte[1024];
			// progress is reported in units of 1/10000 of the total size
			int lastProgress = (int)Math.min(10000L, (10000L * downloadedBytes) / Math.max(1L, totalBytes));
			do
			{
				int read = input.read(buffer);
				// read() returns -1 at end of stream; the output is then closed and the file handed
				// back.
				if(read <= 0)
				{
					output.close();
					return file;
				}
				output.write(buffer, 0, read);
				downloadedBytes += read;
				// Example: totalBytes 2,000,000 and downloadedBytes 500,000 give 10000*500000/2000000
				// = 2500, i.e. 25%. Math.max keeps the divisor at least 1 when totalBytes is 0, and
				// the min keeps the progress at most 10000.
				int progress = (int)Math.min(10000L, (10000L * downloadedBytes) / Math.max(1L, totalBytes));
				// Sending only on change limits messages to one per progress step, not one per 1 KB
				// chunk.
				if(lastProgress != progress)
				{
					if(handler != null)
					{
						handler.sendMessage(Message.obtain(handler, DownloaderActivity.progressMessage, progress, 0));
					}
					lastProgress = progress;
				}
			} while(!Thread.interrupted());
			// Thread.interrupted() is checked after each chunk and clears the flag; the partial file
			// stays on disk and null tells the caller the download stopped.
			Log.i("Tinyhands", "thread interrupted during content part download.");
			output.close();
			return null;
		}
		finally
		{
			// Closing the object stream releases its connection, even after a partial read
			input.close();
			if(output != null)
			{
				output.close();
			}
		}
	}

	public static ByteArrayOutputStream downloadToByteStream(SignLanguage language, String key)
		throws IOException
	{
		return readFully(getS3Client().getObject(getBucketName(language), key).getObjectContent());
	}

	/**
	 * Reads until end of stream and closes the stream. On any exception it logs and throws it on,
	 * so a partial result is never returned as a complete one.
	 */
	private static ByteArrayOutputStream readFully(InputStream input)
		throws IOException
	{
		// 8196 is only the starting capacity; the stream grows as needed.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream(8196);
		try
		{
			byte buffer[] = new byte[1024];
			while(true)
			{
				int read = input.read(buffer);
				if(read <= 0)
				{
					return bytes;
				}
				bytes.write(buffer, 0, read);
			}
		}
		catch (Exception exception)
		{
			Log.e("Tinyhands", "readAsByteStream:" + exception.getLocalizedMessage());
			throw exception;
		}
		finally
		{
			input.close();
		}
	}

	/**
	 * Built once from DownloaderActivity.credentials and endpoint as they are at that moment,
	 * with HTTPS as the protocol; the cached client does not see later changes to them.
	 */
	private static AmazonS3 getS3Client()
	{
		if(s3Client == null)
		{
			ClientConfiguration config = new ClientConfiguration();
			config.setProtocol(Protocol.HTTPS);
			s3Client = new AmazonS3Client(DownloaderActivity.credentials, config);
			if(DownloaderActivity.endpoint != null) s3Client.setEndpoint(DownloaderActivity.endpoint);
		}
		return s3Client;
	}

	private static String getBucketName(SignLanguage language)
	{
		String bucketName;
		switch(language)
		{
			case Auslan:
				bucketName = "zaltelin-droid-v2-auslan";
				break;

			case BSL:
				bucketName = "zaltelin-droid-v2-bsl";
				break;

			case NZSL:
				bucketName = "zaltelin-droid-v2-nzsl";
				break;

			// ASL and any language without its own case use this bucket; a null language throws
			// NullPointerException at the switch.
			default:
				bucketName = "zaltelin-droid-v2-asl";
				break;
		}
		return bucketName;
	}

	// Use the XmlPull SAX2 driver for SAX parsing
	static 
	{
		System.setProperty("org.xml.sax.driver", "org.xmlpull.v1.sax2.Driver");
		try
		{
			// The reader is created only so that a driver that cannot load is logged once, at
			// class load; it is then discarded.
			XMLReaderFactory.createXMLReader();
		}
		catch (SAXException saxexception)
		{
			Log.e("SAXException", saxexception.getMessage());
		}
	}

}
