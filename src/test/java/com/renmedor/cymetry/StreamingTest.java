/*
 * Robolectric tests that drive the app's screens and check which server URL each VideoView was
 * handed, read back through the view's shadow by playing(). watchTapped clicks a row of a
 * lecture's list and then builds the WatchingVideoActivity from the intent that click started, so
 * a lecture screen must be open first. The network is switched with goOffline and setNetwork, and
 * goOffline returns the previous NetworkInfo so a test can restore it. Toast checks read only the
 * latest toast, so each must come right after the step that should raise it.
 */
package com.renmedor.cymetry;

import static com.renmedor.cymetry.Screens.click;
import static com.renmedor.cymetry.Screens.goOffline;
import static com.renmedor.cymetry.Screens.nextStarted;
import static com.renmedor.cymetry.Screens.openLecture;
import static com.renmedor.cymetry.Screens.selectTab;
import static com.renmedor.cymetry.Screens.setNetwork;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.VideoView;

import com.renmedor.cymetry.ui.activity.HowToUseTheAppActivity;
import com.renmedor.cymetry.ui.activity.MainActivity;
import com.renmedor.cymetry.ui.activity.VideoLecturesActivity;
import com.renmedor.cymetry.ui.activity.WatchingVideoActivity;
import com.renmedor.cymetry.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * What the app streams from the video server (a lecture's parts, the help screen's and the
 * intro's video), and what it shows offline.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamingTest {

    /**
     * Returns the URI string last set on the VideoView, or null when the screen never set one (the
     * offline test relies on that null).
     */
    private static String playing(Activity activity, int videoViewId) {
        return shadowOf((VideoView) activity.findViewById(videoViewId)).getVideoURIString();
    }

    /**
     * The row counts the RecyclerView's laid-out child views, not adapter positions, so only rows
     * that are currently attached can be tapped.
     */
    private static ActivityController<WatchingVideoActivity> watchTapped(RecyclerView list, int row) {
        click(list.getChildAt(row));
        // The controller is returned rather than the activity so a test can drive later lifecycle
        // steps (pause, stop, destroy) itself.
        return Robolectric.buildActivity(WatchingVideoActivity.class, nextStarted(WatchingVideoActivity.class)).setup();
    }

    @Test
    public void tappedPartAndProblemClassPlayTheirServerUrls() {
        // Lecture 2 becomes lesson=2 in the URL, and the tapped row picks the part: row 1 gives
        // lecture=2 here, row 0 gives lecture=1 below.
        VideoLecturesActivity lecture = openLecture("Exponents & Logarithms", "Lecture 2");
        WatchingVideoActivity part = watchTapped(
                (RecyclerView) lecture.findViewById(R.id.fragment_video_main_lectures_child_rv), 1).get();
        assertEquals(Constant.API.HOST + "exponentsandlogarithms&type=1&lesson=2&lecture=2&opt=true",
                playing(part, R.id.activity_watching_video_vv));

        // The problem-classes list yields type=2, while the lectures list above yields type=1; the
        // lesson stays that of the open lecture.
        WatchingVideoActivity problemClass = watchTapped(
                (RecyclerView) lecture.findViewById(R.id.fragment_video_main_problem_classes_child_rv), 0).get();
        assertEquals(Constant.API.HOST + "exponentsandlogarithms&type=2&lesson=2&lecture=1&opt=true",
                playing(problemClass, R.id.activity_watching_video_vv));
    }

    @Test
    public void offlineVideoOffersARefreshThatPlaysOnceOnline() {
        VideoLecturesActivity lecture = openLecture("Vectors", "Lecture 1");
        // Keep the returned network so the same screen can be brought back online later without
        // being rebuilt.
        NetworkInfo network = goOffline();
        WatchingVideoActivity watching = watchTapped(
                (RecyclerView) lecture.findViewById(R.id.fragment_video_main_lectures_child_rv), 0).get();
        // Offline, the screen shows its no-internet text and sets no video at all, hence the null
        // URI.
        assertEquals(View.VISIBLE, watching.findViewById(R.id.activity_watching_no_inet_tv).getVisibility());
        assertNull(playing(watching, R.id.activity_watching_video_vv));

        setNetwork(network);
        // Refresh re-checks the network, hides itself and only then starts part 1 of Vectors
        // lecture 1 (row 0, lesson=1, lecture=1).
        click(watching.findViewById(R.id.activity_watching_refresh_ib));
        assertEquals(View.GONE, watching.findViewById(R.id.activity_watching_refresh_ib).getVisibility());
        assertEquals(Constant.API.HOST + "vectors&type=1&lesson=1&lecture=1&opt=false",
                playing(watching, R.id.activity_watching_video_vv));
    }

    @Test
    public void playerErrorOffersARefreshAndIsToldWhenTheScreenCloses() {
        VideoLecturesActivity lecture = openLecture("Vectors", "Lecture 1");
        ActivityController<WatchingVideoActivity> watching = watchTapped(
                (RecyclerView) lecture.findViewById(R.id.fragment_video_main_lectures_child_rv), 0);
        // The error is raised by calling the listener the activity registered, with a null player,
        // what=1 and extra=0, so that listener must not use its player argument.
        shadowOf((VideoView) watching.get().findViewById(R.id.activity_watching_video_vv))
                .getOnErrorListener().onError(null, 1, 0);
        // Right after the error, the latest toast is the part's title, built as topic, lecture and
        // part (row 0 of Lecture 1 gives 1.1).
        assertEquals("Vectors: Lecture 1.1", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, watching.get().findViewById(R.id.activity_watching_video_pb).getVisibility());
        assertEquals(View.VISIBLE, watching.get().findViewById(R.id.activity_watching_refresh_ib).getVisibility());

        // The connection message shows up as the latest toast only once the screen is torn down,
        // not at the error itself.
        watching.pause().stop().destroy();
        assertEquals("Something was wrong with your internet connection.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void introPlaysFromTheServerOrTellsItIsOffline() {
        // The same intent is reused for both builds, so only the network state differs between
        // them.
        Intent intent = new Intent().putExtra("programmeName", "Teacher");
        HowToUseTheAppActivity intro = Robolectric.buildActivity(HowToUseTheAppActivity.class, intent).setup().get();
        assertEquals(Constant.API.INTRO, playing(intro, R.id.how_to_use_the_app_activity_video_vv));

        // The network is checked when the activity is set up, so a new instance is built to see
        // the offline branch.
        goOffline();
        intro = Robolectric.buildActivity(HowToUseTheAppActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, intro.findViewById(R.id.how_to_use_the_app_activity_no_inet_tv).getVisibility());
        assertEquals(View.GONE, intro.findViewById(R.id.how_to_use_the_app_activity_video_vv).getVisibility());
    }

    @Test
    public void helpAnswersOpenAndCloseAndPlayStreamsTheIntroOrTellsOfAFailure() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switching to the help tab is what brings the help fragment's views into the activity.
        selectTab(main.getWindow().getDecorView(), R.id.activity_main_bnv, R.id.btm_nvg_help);
        // The answer view is fetched once and the same instance is checked after each click, so
        // the icon toggles it between shown and hidden.
        View answer = main.findViewById(R.id.fragment_help_faq3_answer_tv);
        click(main.findViewById(R.id.fragment_help_faq3_iv));
        assertEquals(View.VISIBLE, answer.getVisibility());
        click(main.findViewById(R.id.fragment_help_faq3_iv));
        assertEquals(View.GONE, answer.getVisibility());

        click(main.findViewById(R.id.fragment_help_play_iv));
        assertEquals(Constant.API.INTRO, playing(main, R.id.fragment_help_vv));
        // Unlike the lecture screen, the help player shows the connection toast at once on error
        // and gives the play icon back.
        shadowOf((VideoView) main.findViewById(R.id.fragment_help_vv)).getOnErrorListener().onError(null, 1, 0);
        assertEquals(View.GONE, main.findViewById(R.id.fragment_help_pb).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_help_play_iv).getVisibility());
        assertEquals("Something was wrong with your internet connection.", ShadowToast.getTextOfLatestToast());
        // The network is checked on each play click, so going offline after the fragment exists
        // still shows the no-internet text.
        goOffline();
        click(main.findViewById(R.id.fragment_help_play_iv));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_help_no_inet_tv).getVisibility());
    }
}
