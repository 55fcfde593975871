/*
 * Runs the external-storage flow against a local S3Proxy server backed by a jclouds filesystem
 * store. startServer zips the app's own assets into the two parts, stores them in one bucket and
 * points DownloaderActivity.endpoint at the server. The tests cover the menu's storage dialog and
 * its single download start, and a download that cannot start. They also cover a full BSL download
 * followed by reading signs from the files, and an NZSL download that fails. download drives
 * DownloaderActivity by pumping the main looper until the screen finishes or shows a message.
 */
package com.zaltelin.applibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltelin.library.AToZTab;
import com.zaltelin.library.Preferences;
import com.zaltelin.library.R;
import com.zaltelin.library.signs.SignLanguage;
import com.zaltelin.library.signs.SignWord;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.gaul.s3proxy.S3Proxy;
import org.jclouds.ContextBuilder;
import org.jclouds.blobstore.BlobStore;
import org.jclouds.blobstore.BlobStoreContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(ExternalStorageTest.Runner.class)
public class ExternalStorageTest {

    /**
     * Leaves org.apache.http to the AWS SDK's own httpclient: android-all carries old copies. The
     * class makes this sandbox differ from the default one, whose equality ignores packages.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            // The default configuration is kept, and only the org.apache.http package prefix and
            // HttpHost by name are added as exclusions.
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("org.apache.http.").doNotAcquireClass("org.apache.http.HttpHost").build();
        }
    }

    /**
     * Each word needs a video clip, a quiz clip and a large icon under src/main/assets. The
     * downloaded all-words list must come out with exactly these eight, since the download test
     * counts its rows.
     */
    private static final String[] words = {"cat", "dog", "bird", "milk", "apple", "more", "sleep", "bath"};
    private static S3Proxy server;
    /**
     * Both parts are kept to compare the downloaded files byte for byte with what was served.
     */
    private static byte[] videos;
    private static byte[] icons;

    /** A zip of the app's own assets, stored uncompressed as the expansion files are. */
    private static byte[] zip(String... paths) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String path : paths) {
                // The path is relative to the working directory, so the test expects to run from
                // the module root.
                byte[] data = Files.readAllBytes(Paths.get("src/main/assets", path));
                ZipEntry entry = new ZipEntry(path);
                CRC32 crc = new CRC32();
                crc.update(data);
                // A STORED entry needs its size and CRC set before putNextEntry, or
                // ZipOutputStream rejects it, which is why both are computed first.
                entry.setMethod(ZipEntry.STORED);
                entry.setSize(data.length);
                entry.setCrc(crc.getValue());
                zip.putNextEntry(entry);
                zip.write(data);
            }
        }
        return bytes.toByteArray();
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // There are two clips per word: slot 2i holds the video and 2i+1 the quiz clip. For
        // example, dog at i=1 fills slots 2 and 3.
        String[] clips = new String[words.length * 2];
        String[] pictures = new String[words.length];
        for (int i = 0; i < words.length; i++) {
            clips[2 * i] = "video/" + words[i] + ".mp4";
            clips[2 * i + 1] = "quiz/" + words[i] + ".mp4";
            pictures[i] = "large icons/" + words[i] + ".jpg";
        }
        // videos is served as .bsal and icons as .bsal2, the names DownloaderActivity fetches and
        // stores.
        videos = zip(clips);
        icons = zip(pictures);

        Properties properties = new Properties();
        // A new temp directory for each run keeps blobs from earlier runs out of the store.
        properties.setProperty("jclouds.filesystem.basedir", Files.createTempDirectory("s3").toString());
        BlobStore store = ContextBuilder.newBuilder("filesystem").overrides(properties)
                .build(BlobStoreContext.class).getBlobStore();
        // Only this one bucket is created, so the NZSL download in aMissingBucketShowsTheFailure
        // has nothing to fetch.
        store.createContainerInLocation(null, "zaltelin-droid-v2-bsl");
        store.putBlob("zaltelin-droid-v2-bsl", store.blobBuilder(".bsal").payload(videos).build());
        store.putBlob("zaltelin-droid-v2-bsl", store.blobBuilder(".bsal2").payload(icons).build());
        // Port 0 lets the system pick a free port, which getPort reads back once the server runs.
        server = S3Proxy.builder().blobStore(store).endpoint(URI.create("http://127.0.0.1:0")).build();
        server.start();
        // The loop waits until the state reads STARTED before the port is read and used.
        while (!"STARTED".equals(server.getState())) {
            Thread.sleep(10);
        }
        // This is set once, before any test builds the downloader. credentials stays null, so the
        // requests go unsigned.
        DownloaderActivity.endpoint = "http://127.0.0.1:" + server.getPort();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /**
     * Returns null when startDownload opens nothing, which happens when the folder's .version
     * already reads 3.0.
     */
    private static DownloaderActivity download(SignLanguage language, String filesDir) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // startDownload only records the Intent on the host's shadow; the next line takes it back
        // out.
        DownloaderActivity.startDownload(host, "Downloading", language, "3.0", filesDir, "test");
        Intent intent = shadowOf(host).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        // setup runs onCreate, which starts the download thread at once.
        DownloaderActivity downloader = Robolectric.buildActivity(DownloaderActivity.class, intent).setup().get();
        TextView message = downloader.findViewById(ViewIds.downloadMessage);
        // Up to 3000 rounds of 10 ms, about 30 seconds, stop early once the screen finishes or its
        // message shows text. Each idle runs the messages the thread has posted to the main
        // looper.
        for (int i = 0; i < 3000 && !downloader.isFinishing() && message.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return downloader;
    }

    @Test
    public void theMenuNeedsStorageAndStartsTheDownloadOncePerInstance() {
        Context context = RuntimeEnvironment.getApplication();
        new Preferences(context).setLanguage(SignLanguage.BSL);
        // With storage removed, the menu must show the No storage dialog, and its button must
        // finish the menu.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        MainMenuWithExternalStorage menu = Robolectric.buildActivity(MainMenuWithExternalStorage.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No storage", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle runs the queued work from the click before the finishing check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isFinishing());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<MainMenuWithExternalStorage> controller =
                Robolectric.buildActivity(MainMenuWithExternalStorage.class).setup();
        menu = controller.get();
        assertTrue(menu.findViewById(ViewIds.browseButton).isShown());
        // The first start of a menu opens the download with BSL and data version 3.0.
        Intent download = shadowOf(menu).getNextStartedActivity();
        assertEquals(DownloaderActivity.class.getName(), download.getComponent().getClassName());
        assertEquals(SignLanguage.BSL, download.getSerializableExtra("language"));
        assertEquals("3.0", download.getStringExtra("dataVersion"));
        // Stopping and starting the same instance must not start the download again.
        controller.stop().restart().start();
        assertNull(shadowOf(menu).getNextStartedActivity());

        menu.findViewById(ViewIds.browseButton).performClick();
        // Both buttons must pass usesExternalStorage as true to the screen they open.
        assertTrue(shadowOf(menu).getNextStartedActivity().getBooleanExtra("usesExternalStorage", false));
        menu.findViewById(ViewIds.quizButton).performClick();
        assertTrue(shadowOf(menu).getNextStartedActivity().getBooleanExtra("usesExternalStorage", false));
    }

    @Test
    public void aDownloadThatCannotStartShowsItsMessage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A directory named .version passes the exists check in startDownload, so the FileReader
        // on it throws. The menu shows that IOException, whose message names the path.
        new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), ".version").mkdirs();
        Robolectric.buildActivity(MainMenuWithExternalStorage.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains(".version"));
    }

    @Test
    public void theDownloadFetchesTheContentOnceAndTheSignsAreReadFromIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new Preferences(context).setLanguage(SignLanguage.BSL);
        String filesDir = context.getExternalFilesDir(null).getCanonicalPath();
        DownloaderActivity downloader = download(SignLanguage.BSL, filesDir);
        assertEquals("Downloading", downloader.getTitle().toString());
        // Finishing shows the done message arrived, which is sent only after both parts and
        // .version were written.
        assertTrue(downloader.isFinishing());
        ProgressBar progress = downloader.findViewById(ViewIds.downloadProgress);
        // A full bar means progress reached the maximum by the end of the last part.
        assertEquals(progress.getMax(), progress.getProgress());
        // The stored files must hold exactly the bytes that were served.
        assertArrayEquals(videos, Files.readAllBytes(Paths.get(filesDir, ".bsal")));
        assertArrayEquals(icons, Files.readAllBytes(Paths.get(filesDir, ".bsal2")));
        // The second call finds .version equal to 3.0 and opens nothing.
        assertNull(download(SignLanguage.BSL, filesDir));

        // AToZTab now has to read CAT_ALL_WORDS from the downloaded files.
        Intent allWords = new Intent().putExtra("categoryId", "CAT_ALL_WORDS").putExtra("usesExternalStorage", true);
        AToZTab list = Robolectric.buildActivity(AToZTab.class, allWords).setup().get();
        ListView signs = list.findViewById(R.id.a_to_z_tab_list);
        assertEquals(words.length, signs.getCount());
        // Building row 0 must load that word's icon from the downloaded content.
        ImageView icon = signs.getAdapter().getView(0, null, signs).findViewById(R.id.word_icon);
        assertNotNull(icon.getDrawable());

        // The quiz clip for cat must open from the downloaded content, since a null descriptor
        // would leave QuizTab with nothing to play.
        assertNotNull(new SignWord("cat", true).openQuiz(context));
    }

    @Test
    public void aMissingBucketShowsTheFailure() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // There is no bucket for NZSL on the server, so the download fails and the screen stays
        // open with the error text.
        DownloaderActivity downloader = download(SignLanguage.NZSL, context.getExternalFilesDir(null).getCanonicalPath());
        assertFalse(downloader.isFinishing());
        String message = ((TextView) downloader.findViewById(ViewIds.downloadMessage)).getText().toString();
        // The message is passed as the assertion text so a failure shows what was displayed. 404
        // is the S3 status for the missing bucket.
        assertTrue(message, message.contains("404"));
    }
}
