/*
 * Stand-in for the expansion-file zip reader of Android's downloader library, which no registry
 * serves: the members that SignWord calls, reading one zip file through commons-compress.
 */
package com.android.vending.expansion.zipfile;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipFile;

public class ZipResourceFile {

    private final File file;
    private final ZipFile zip;

    public ZipResourceFile(String zipFileName) throws IOException {
        file = new File(zipFileName);
        zip = ZipFile.builder().setFile(file).get();
    }

    /** The entry's data, or null when the zip has no such entry. */
    public InputStream getInputStream(String assetPath) throws IOException {
        ZipArchiveEntry entry = zip.getEntry(assetPath);
        return entry == null ? null : zip.getInputStream(entry);
    }

    /** The entry's bytes within the zip file; null when it is missing or compressed. */
    public AssetFileDescriptor getAssetFileDescriptor(String assetPath) throws IOException {
        ZipArchiveEntry entry = zip.getEntry(assetPath);
        if (entry == null || entry.getMethod() != ZipArchiveEntry.STORED) {
            return null;
        }
        ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        return new AssetFileDescriptor(descriptor, entry.getDataOffset(), entry.getSize());
    }
}
