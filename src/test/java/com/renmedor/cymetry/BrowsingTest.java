/*
 * Drives the app's browsing screens under Robolectric on a 360x640dp screen: home and its
 * carousel, the bottom navigation's back behaviour, a topic's lecture list and a lecture's video
 * tabs. Each test builds its activity, acts through Screens with click, selectTab and idle, and
 * then checks the intents started, the texts shown and the carousel's geometry. Expected names and
 * counts, such as seven topics and seven lectures, are the app's content, so these tests must
 * change with that content.
 */
package com.renmedor.cymetry;

import static com.renmedor.cymetry.Screens.click;
import static com.renmedor.cymetry.Screens.idle;
import static com.renmedor.cymetry.Screens.nextStarted;
import static com.renmedor.cymetry.Screens.openLecture;
import static com.renmedor.cymetry.Screens.selectTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renmedor.cymetry.ui.activity.AboutUsActivity;
import com.renmedor.cymetry.ui.activity.ChooseSubtopicActivity;
import com.renmedor.cymetry.ui.activity.MainActivity;
import com.renmedor.cymetry.ui.activity.VideoLecturesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Home and its topic carousel, a topic's lectures and a lecture's videos.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BrowsingTest {

    /**
     * The cast fails if the id names a view that is not a TextView.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static MainActivity openHome() {
        // setup() runs create through resume and the first layout; the idle after it lets posted
        // work, such as fragment commits, finish before any check.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    @Test
    public void homeTopicOpensItsLecturesAndAboutUsOpens() {
        MainActivity main = openHome();
        RecyclerView carousel = main.findViewById(R.id.fragment_main_carusel_rv);
        // All seven topics are in the adapter, and with no scroll item 0 is the first child.
        assertEquals(7, carousel.getAdapter().getItemCount());
        assertEquals("Functions", text(carousel.getChildAt(0), R.id.adapter_item_topic_topic_name));

        // With no scroll, child i is item i, so the second child opens the second topic.
        click(carousel.getChildAt(1));
        assertEquals("Sequences & Series",
                nextStarted(ChooseSubtopicActivity.class).getStringExtra("topicName"));
        click(main.findViewById(R.id.activity_main_toolbar_left_tv));
        nextStarted(AboutUsActivity.class);
    }

    /**
     * Each child's centre stands at the same distance from the middle of the carousel's bottom
     * edge (less half a child), and no child overlaps another.
     */
    private static void assertOnSemicircle(RecyclerView carousel) {
        // -1 means no child has been checked yet; each child's distance is compared with the
        // previous child's, allowing 2 px for rounded centres.
        double radius = -1;
        for (int i = 0; i < carousel.getChildCount(); i++) {
            View child = carousel.getChildAt(i);
            // The arc's centre is the middle of the bottom edge raised by half a child, as
            // Layouter places it, so this distance is the child's radius.
            double distance = Math.hypot(child.getLeft() + child.getWidth() / 2.0 - carousel.getWidth() / 2.0,
                    carousel.getHeight() - child.getHeight() / 2.0 - (child.getTop() + child.getHeight() / 2.0));
            assertTrue(radius < 0 || Math.abs(distance - radius) <= 2);
            radius = distance;
            for (int j = 0; j < i; j++) {
                View other = carousel.getChildAt(j);
                // Checks every pair, so n children take n(n-1)/2 checks.
                assertFalse(Rect.intersects(
                        new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom()),
                        new Rect(other.getLeft(), other.getTop(), other.getRight(), other.getBottom())));
            }
        }
        // Requiring more than one child and a radius over a quarter of the width rules out an arc
        // that has collapsed to a point.
        assertTrue(carousel.getChildCount() > 1 && radius > carousel.getWidth() / 4.0);
    }

    @Test
    public void carouselKeepsTopicsApartOnASemicircleAndScrollsAlongIt() {
        RecyclerView carousel = openHome().findViewById(R.id.fragment_main_carusel_rv);
        assertOnSemicircle(carousel);
        View first = carousel.getChildAt(0);
        // The first child's centre x equals half its width, so it stands at angle 0 against the
        // left edge.
        assertEquals(first.getWidth() / 2, first.getLeft() + first.getWidth() / 2);
        // Fewer than seven children are on screen, so there is something to scroll.
        assertTrue(carousel.getChildCount() < 7);

        // The large scroll is clamped to the maximum offset, which brings the last topic to the
        // right end.
        carousel.scrollBy(10000, 0);
        idle();
        assertOnSemicircle(carousel);
        View last = carousel.getChildAt(carousel.getChildCount() - 1);
        assertEquals("Power Functions", text(last, R.id.adapter_item_topic_topic_name));
        // A centre at the width minus half a child means angle PI.
        assertEquals(carousel.getWidth() - last.getWidth() / 2, last.getLeft() + last.getWidth() / 2);
    }

    @Test
    public void backFromAnotherTabReturnsToMainThenFinishes() {
        MainActivity main = openHome();
        // Switching tabs replaces the home fragment, so the carousel leaves the view tree.
        selectTab(main.getWindow().getDecorView(), R.id.activity_main_bnv, R.id.btm_nvg_revision);
        assertNull(main.findViewById(R.id.fragment_main_carusel_rv));

        // The first back returns to home instead of finishing; only the second back finishes.
        main.onBackPressed();
        idle();
        assertNotNull(main.findViewById(R.id.fragment_main_carusel_rv));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void topicListsItsLecturesWithTheTitleFollowingTheTab() {
        Intent intent = new Intent().putExtra("topicName", "Differential Calculus");
        ChooseSubtopicActivity topic = Robolectric.buildActivity(ChooseSubtopicActivity.class, intent).setup().get();
        View root = topic.getWindow().getDecorView();
        assertEquals("Differential Calculus", text(root, R.id.activity_choose_subtopic_title_tv));
        RecyclerView lectures = topic.findViewById(R.id.fragment_lecture_main_rv);
        // The topic is given only its name, and it lists seven lectures.
        assertEquals(7, lectures.getAdapter().getItemCount());

        // The third row is Lecture 3, and both the topic and the lecture number travel as extras.
        click(lectures.getChildAt(2));
        Intent opened = nextStarted(VideoLecturesActivity.class);
        assertEquals("Differential Calculus", opened.getStringExtra("topicName"));
        assertEquals("Lecture 3", opened.getStringExtra("lectureNumber"));

        // The Help tab retitles the toolbar and back restores the topic's name, so the title
        // follows the tab shown.
        selectTab(root, R.id.activity_choose_subtopic_bnv, R.id.btm_nvg_help);
        assertEquals("Help", text(root, R.id.activity_choose_subtopic_title_tv));
        topic.onBackPressed();
        idle();
        assertEquals("Differential Calculus", text(root, R.id.activity_choose_subtopic_title_tv));

        // The right toolbar text finishes the screen; a new instance is then built to check that
        // the home menu item also finishes it.
        click(topic.findViewById(R.id.activity_choose_subtopic_toolbar_right_tv));
        assertTrue(topic.isFinishing());
        topic = Robolectric.buildActivity(ChooseSubtopicActivity.class, intent).setup().get();
        shadowOf(topic).clickMenuItem(android.R.id.home);
        assertTrue(topic.isFinishing());
    }

    @Test
    public void lectureShowsItsNumberAndBothTabsAndExitsToAFreshHome() {
        VideoLecturesActivity lecture = openLecture("Differential Calculus", "Lecture 3");
        View root = lecture.getWindow().getDecorView();
        assertEquals("Lecture 3", text(root, R.id.activity_video_lectures_title_tv));
        TabLayout tabs = lecture.findViewById(R.id.fragment_video_main_tl);
        assertEquals("Lectures", tabs.getTabAt(0).getText().toString());
        assertEquals("Problem Classes", tabs.getTabAt(1).getText().toString());
        RecyclerView parts = lecture.findViewById(R.id.fragment_video_main_lectures_child_rv);
        // Row 3 is the fourth part, numbered 3.4 and marked optional in its title.
        assertEquals("Differential Calculus: Lecture 3.4 (Optional)",
                text(parts.getChildAt(3), R.id.adapter_item_video_tv));
        RecyclerView problemClasses = lecture.findViewById(R.id.fragment_video_main_problem_classes_child_rv);
        assertEquals(3, problemClasses.getAdapter().getItemCount());

        click(lecture.findViewById(R.id.activity_video_lectures_toolbar_right_tv));
        // Masking with the two flags ignores any other flags, and checks only that exiting starts
        // home in a cleared task.
        int flags = nextStarted(MainActivity.class).getFlags();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                flags & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Test
    public void lectureWithoutVideosShowsItsNotices() {
        // The first lecture shows the update notice in both lists; the second hides the lectures
        // list's text view and shows the problem classes' one.
        VideoLecturesActivity lecture = openLecture("Lines & Planes in Space", "Lecture 4");
        assertEquals(View.VISIBLE, lecture.findViewById(R.id.fragment_video_main_lectures_child_update_tv).getVisibility());
        assertEquals(View.VISIBLE, lecture.findViewById(R.id.fragment_video_main_problem_classes_child_update_tv).getVisibility());

        lecture = openLecture("Power Functions", "Lecture 1");
        assertEquals(View.GONE, lecture.findViewById(R.id.fragment_video_main_lectures_child_tv).getVisibility());
        assertEquals(View.VISIBLE, lecture.findViewById(R.id.fragment_video_main_problem_classes_child_tv).getVisibility());
    }
}
