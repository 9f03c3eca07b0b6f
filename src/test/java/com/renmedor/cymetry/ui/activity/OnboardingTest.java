/*
 * Robolectric tests of the first-run flow: the splash screen routes by the user status stored in
 * Preference, the welcome page turns the chosen role or typed programme into the "programmeName"
 * extra for the intro screen, and the intro's start button stores the status and opens the home
 * screen. Preference values persist between activities within a test, so one test can change them
 * between two launches. Started activities and toasts are read as the most recent one, so each
 * check follows its own action.
 */
package com.renmedor.cymetry.ui.activity;

import static com.renmedor.cymetry.Screens.confirm;
import static com.renmedor.cymetry.Screens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.renmedor.cymetry.R;
import com.renmedor.cymetry.Screens;
import com.renmedor.cymetry.util.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Launch routing, the welcome page's choice and the intro screen's start.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /**
     * Looks the view up by id in the given activity before clicking it, so tests can name buttons
     * by resource id alone.
     */
    private static void click(Activity activity, int id) {
        Screens.click(activity.findViewById(id));
    }

    @Test
    public void launchOpensWelcomeUntilOnboardedThenHome() {
        // With no stored status, the splash starts the welcome page and finishes itself.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        nextStarted(WelcomePageActivity.class);
        assertTrue(splash.isFinishing());

        // A second launch reads the flag again, and now routes to the home screen instead.
        Preference.getInstance(splash).setUserStatus(true);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        nextStarted(MainActivity.class);
    }

    @Test
    public void presetRoleIsOneAtATimeAndTogglesOff() {
        WelcomePageActivity welcome = Robolectric.buildActivity(WelcomePageActivity.class).setup().get();
        TextView skipTv = welcome.findViewById(R.id.activity_welcome_skip_tv);
        // Picking a second role replaces the first, and any selected role turns the skip label
        // into Proceed.
        click(welcome, R.id.activity_welcome_hss_btn);
        click(welcome, R.id.activity_welcome_us_btn);
        assertEquals("Proceed", skipTv.getText().toString());
        click(welcome, R.id.activity_welcome_skip_logo_btn);
        // The extra carries the role's display text, not its button id.
        assertEquals("University student",
                nextStarted(HowToUseTheAppActivity.class).getStringExtra("programmeName"));

        // Tapping the selected role again clears it and restores the Skip label.
        click(welcome, R.id.activity_welcome_us_btn);
        assertEquals("Skip", skipTv.getText().toString());
    }

    @Test
    public void typedProgrammeIsSentOnlyWhenNotEmpty() {
        WelcomePageActivity welcome = Robolectric.buildActivity(WelcomePageActivity.class).setup().get();
        click(welcome, R.id.activity_welcome_mss_btn);
        // Choosing other reveals the text field where the programme is typed.
        click(welcome, R.id.activity_welcome_choice_other_btn);
        EditText other = welcome.findViewById(R.id.activity_welcome_choice_other_et);
        assertEquals(View.VISIBLE, other.getVisibility());

        // Confirming an empty field only raises a toast; no programme is kept.
        other.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("You did not specify your programme", ShadowToast.getTextOfLatestToast());

        other.setText("Engineering");
        // The typed text, once confirmed, is sent as the programme name in place of any role.
        other.onEditorAction(EditorInfo.IME_ACTION_DONE);
        click(welcome, R.id.activity_welcome_skip_logo_btn);
        assertEquals("Engineering",
                nextStarted(HowToUseTheAppActivity.class).getStringExtra("programmeName"));
    }

    @Test
    public void skipAsksFirst() {
        WelcomePageActivity welcome = Robolectric.buildActivity(WelcomePageActivity.class).setup().get();
        // With nothing chosen, the skip button asks first and starts nothing until confirmed.
        click(welcome, R.id.activity_welcome_skip_logo_btn);
        assertNull(shadowOf(welcome).getNextStartedActivity());

        confirm();
        // Skipping without a choice sends the literal Skip as the programme name.
        assertEquals("Skip",
                nextStarted(HowToUseTheAppActivity.class).getStringExtra("programmeName"));
    }

    @Test
    public void startJourneyRecordsTheUserAndOpensHomeAsAFreshTask() {
        Intent intent = new Intent().putExtra("programmeName", "Teacher");
        HowToUseTheAppActivity intro = Robolectric.buildActivity(HowToUseTheAppActivity.class, intent).setup().get();
        click(intro, R.id.how_to_use_the_app_activity_start_journey_logo_btn);

        // Start writes the same flag the splash reads, so later launches go straight home.
        assertTrue(Preference.getInstance(intro).getUserStatus());
        int flags = nextStarted(MainActivity.class).getFlags();
        // Only these two bits are compared, so other flags the app adds don't fail the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                flags & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

        // Change course just finishes the intro, leaving whatever screen lies beneath it.
        click(intro, R.id.how_to_use_the_app_activity_change_course_logo_btn);
        assertTrue(intro.isFinishing());
    }
}
