/*
 * Stand-in for the expansion-file zip reader of Android's downloader library, which no registry
 * serves: the members that SignWord calls, reading one zip file through commons-compress. Each
 * call opens the zip and releases it when it is done, or when the returned stream is closed.
 */
package com.android.vending.expansion.zipfile;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipFile;

public class ZipResourceFile {

    private final File file;

    public ZipResourceFile(String zipFileName) {
        file = new File(zipFileName);
    }

    /** The entry's data, or null when the zip has no such entry; closing it closes the zip. */
    public InputStream getInputStream(String assetPath) throws IOException {
        ZipFile zip = ZipFile.builder().setFile(file).get();
        ZipArchiveEntry entry = zip.getEntry(assetPath);
        if (entry == null) {
            zip.close();
            return null;
        }
        return new FilterInputStream(zip.getInputStream(entry)) {
            @Override
            public void close() throws IOException {
                super.close();
                zip.close();
            }
        };
    }

    /** The entry's bytes within the zip file; null when it is missing or compressed. */
    public AssetFileDescriptor getAssetFileDescriptor(String assetPath) throws IOException {
        try (ZipFile zip = ZipFile.builder().setFile(file).get()) {
            ZipArchiveEntry entry = zip.getEntry(assetPath);
            if (entry == null || entry.getMethod() != ZipArchiveEntry.STORED) {
                return null;
            }
            ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            return new AssetFileDescriptor(descriptor, entry.getDataOffset(), entry.getSize());
        }
    }
}
