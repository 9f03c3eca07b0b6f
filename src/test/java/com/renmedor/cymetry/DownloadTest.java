/*
 * Tests downloading a lecture part from a local VideoServer, and the saved tutorials list. Before
 * each test, 300000 seeded random bytes are written as the served file and the server is started
 * on the port from the test.server.port system property; after each test it is stopped. Tests tap
 * a part's download button, confirm the dialog and await the notification or toast that the
 * background work produces. They then check the saved bytes and the rules on free space, missing
 * files and connectivity.
 */
package com.renmedor.cymetry;

import static com.renmedor.cymetry.Screens.await;
import static com.renmedor.cymetry.Screens.click;
import static com.renmedor.cymetry.Screens.confirm;
import static com.renmedor.cymetry.Screens.goOffline;
import static com.renmedor.cymetry.Screens.idle;
import static com.renmedor.cymetry.Screens.nextStarted;
import static com.renmedor.cymetry.Screens.openLecture;
import static com.renmedor.cymetry.Screens.selectTab;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.renmedor.cymetry.ui.activity.MainActivity;
import com.renmedor.cymetry.ui.activity.VideoLecturesActivity;
import com.renmedor.cymetry.ui.activity.WatchingSavedVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import server.VideoServer;

/**
 * Downloading a part from the video server, and the saved tutorials.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Rule
    public TemporaryFolder videos = new TemporaryFolder();
    private VideoServer server;
    /**
     * Random(1) gives the same bytes on every run, so the saved file can be compared byte for
     * byte.
     */
    private final byte[] video = new byte[300000];
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Where the app saves part 2.1 of Vectors Lecture 2 in internal storage; tests read, write and
     * delete this file directly.
     */
    private final File saved = new File(context.getFilesDir(), "SavedVideos/VectorsCCAALectureAA2BB1.mp4");

    @Before
    public void startServer() throws Exception {
        new Random(1).nextBytes(video);
        // Only part 2.1 is put on the server, so part 2.2 has no file to serve.
        Files.write(videos.getRoot().toPath().resolve("vectors-1-2-1-false.mp4"), video);
        // The port comes from the test.server.port system property, which the build must supply.
        server = new VideoServer(videos.getRoot().toPath(), Integer.getInteger("test.server.port"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static RecyclerView parts(VideoLecturesActivity lecture) {
        return lecture.findViewById(R.id.fragment_video_main_lectures_child_rv);
    }

    /**
     * Taps the download button of "Vectors: Lecture 2.1" (row 0) or "2.2" (row 1) and confirms.
     */
    private static void downloadPart(int row) {
        // Each call builds a new lecture activity, so one test can download several times.
        click(parts(openLecture("Vectors", "Lecture 2")).getChildAt(row).findViewById(R.id.adapter_item_video_download_ib));
        confirm();
    }

    private MainActivity openSavedTutorials() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        selectTab(main.getWindow().getDecorView(), R.id.activity_main_bnv, R.id.btm_nvg_revision);
        return main;
    }

    @Test
    public void confirmedDownloadSavesTheServedBytesNotifiesAndTheNotificationOpensTheMarkedLecture() throws Exception {
        // Registers 100000 free blocks on the data directory so that the free-space check passes.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        downloadPart(0);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The download runs off the main thread; await idles the looper until the notification
        // appears.
        await(() -> !shadowOf(notificationManager).getAllNotifications().isEmpty());

        assertArrayEquals(video, Files.readAllBytes(saved.toPath()));
        Notification notification = shadowOf(notificationManager).getAllNotifications().get(0);
        assertEquals("Vectors: Lecture 2.1 video was successfully downloaded!",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Unwraps the notification's pending intent into the intent it would send.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(VideoLecturesActivity.class.getName(), opened.getComponent().getClassName());
        RecyclerView list = parts(Robolectric.buildActivity(VideoLecturesActivity.class, opened).setup().get());
        idle();
        View row = list.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.adapter_item_video_downloaded_tv).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.adapter_item_video_download_ib).getVisibility());

        // The row's holder, recycled for the part not saved, shows that part's state alone.
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(list.getChildViewHolder(row), 1);
        assertEquals(View.GONE, row.findViewById(R.id.adapter_item_video_downloaded_tv).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.adapter_item_video_download_ib).getVisibility());
    }

    @Test
    public void tooLittleSpaceOrAPartTheServerLacksIsToldAndSavesNothing() throws Exception {
        // With only 10 blocks free the download is refused with a toast and nothing is written.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 10, 10, 10);
        downloadPart(0);
        await(() -> "Not enough memory space!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(saved.exists());

        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        // The server has no file for part 2.2, so the app reports a connection problem instead of
        // saving.
        downloadPart(1);
        await(() -> "Something was wrong with your internet connection.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(saved.getParentFile(), "VectorsCCAALectureAA2BB2.mp4").exists());
    }

    @Test
    public void offlineDownloadIsRefused() {
        // The refusal comes before any background work, so the toast can be read without awaiting
        // it.
        goOffline();
        downloadPart(0);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(saved.exists());
    }

    @Test
    public void savedTutorialIsListedByNamePlayedAndDeleted() throws Exception {
        // Puts a file where a download would, so the list finds it without the server.
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), video);
        MainActivity main = openSavedTutorials();
        RecyclerView list = main.findViewById(R.id.fragment_saved_tutorial_rv);
        View row = list.getChildAt(0);
        assertEquals("Vectors: Lecture 2.1", ((TextView) row.findViewById(R.id.adapter_item_video_tv)).getText().toString());

        click(row);
        // Builds the watching screen from the intent it was started with, to check the path its
        // video view received.
        WatchingSavedVideoActivity watching = Robolectric.buildActivity(WatchingSavedVideoActivity.class,
                nextStarted(WatchingSavedVideoActivity.class)).setup().get();
        assertEquals(saved.getPath(),
                shadowOf((VideoView) watching.findViewById(R.id.activity_watching_saved_video_vv)).getVideoPath());

        // Deleting asks first; confirming removes both the file and its row.
        click(row.findViewById(R.id.adapter_item_video_delete_ib));
        confirm();
        assertFalse(saved.exists());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void nothingSavedShowsTheNotice() {
        MainActivity main = openSavedTutorials();
        // With no saved file, the notice is shown.
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_saved_tutorial_tv).getVisibility());
    }
}
