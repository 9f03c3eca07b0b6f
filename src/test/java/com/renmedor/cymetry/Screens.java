/*
 * Gives tests user-level actions on the Robolectric main looper. Each action that posts work, such
 * as a click or a tab change, idles the looper afterwards, so fragment commits and callbacks have
 * run before the test checks. It also reads started activities from the shadow application,
 * switches the active network through the shadow ConnectivityManager, and polls for background
 * results with await.
 */
package com.renmedor.cymetry;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.renmedor.cymetry.ui.activity.VideoLecturesActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * What the tests do on the app's screens as a user would.
 */
public class Screens {

    public static void idle() {
        // Runs the tasks on the main looper that are due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Answers the latest dialog with its positive button.
     */
    public static void confirm() {
        // The latest dialog must be the support AlertDialog, or this cast fails.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    public static Intent nextStarted(Class<?> expected) {
        // Removes and returns the oldest started intent not yet taken; if none was started,
        // getComponent throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static ConnectivityManager connectivityManager() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Takes the active network away, and returns it for setNetwork to give back.
     */
    public static NetworkInfo goOffline() {
        NetworkInfo networkInfo = connectivityManager().getActiveNetworkInfo();
        // A null active network makes NetworkUtil.isConnected return false.
        setNetwork(null);
        return networkInfo;
    }

    public static void setNetwork(NetworkInfo networkInfo) {
        shadowOf(connectivityManager()).setActiveNetworkInfo(networkInfo);
    }

    /**
     * Taps an item of the bottom navigation.
     */
    public static void selectTab(View activityRoot, int bottomNavigationId, int itemId) {
        ((BottomNavigationView) activityRoot.findViewById(bottomNavigationId)).setSelectedItemId(itemId);
        idle();
    }

    public static VideoLecturesActivity openLecture(String topicName, String lectureNumber) {
        Intent intent = new Intent().putExtra("topicName", topicName).putExtra("lectureNumber", lectureNumber);
        // Both extras that the lecture screen reads.
        VideoLecturesActivity activity = Robolectric.buildActivity(VideoLecturesActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Lets the main looper run until the condition holds, for background work such as a download.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Waits up to 20 seconds of real time, sleeping 10 ms between checks so that background
        // threads can make progress.
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idles each round so that results posted to the main thread, such as a toast or a
            // notification, are delivered.
            idle();
        }
    }
}
