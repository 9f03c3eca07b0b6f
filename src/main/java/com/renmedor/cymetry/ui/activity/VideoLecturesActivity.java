/*
 * Shows one lecture's video screen alongside saved tutorials and help, switched into one container
 * from a bottom navigation bar. The launching intent supplies "topicName" and "lectureNumber".
 * Both go into the bundle for VideoMainFragment each time it is opened, and the lecture number
 * also titles the toolbar. As in the other navigation activities, a static TAG records the visible
 * fragment, so reselecting a tab does nothing and back returns to the video screen before
 * finishing. The up arrow closes only this activity, while the right text view restarts
 * MainActivity in a cleared task.
 */
package com.renmedor.cymetry.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.renmedor.cymetry.R;
import com.renmedor.cymetry.ui.fragment.HelpFragment;
import com.renmedor.cymetry.ui.fragment.SavedTutorialFragment;
import com.renmedor.cymetry.ui.fragment.VideoMainFragment;
import com.renmedor.cymetry.util.FragmentTransactionManager;

public class VideoLecturesActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Marker for the fragment on display. Being static, it is shared by every instance, so
     * onCreate resets it before opening the first screen.
     */
    private static String TAG = ".bottomnavigation.VideoMainFragment";
    private BottomNavigationView mbottomNavigationView;
    private TextView mExit, mTitle;
    /**
     * Both come from the launching intent: lectureNo is read in customizeToolbar and topicName in
     * onCreate. Both are reused whenever the main tab is reselected.
     */
    private String topicName, lectureNo;
    private Toolbar mToolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_lectures);
        findViews();
        setListeners();
        // This must run before the bundle below is built, because it is what sets lectureNo.
        customizeToolbar();
        // The intent must carry extras, or this line throws. A missing "topicName" key only passes
        // null to the fragment.
        topicName = getIntent().getExtras().getString("topicName");

        // TAG is static, so it is reset to match the fragment opened here
        TAG = ".bottomnavigation.VideoMainFragment";
        Bundle bundle = new Bundle();
        bundle.putString("topicName", topicName);
        // For example, a "lectureNumber" extra of "Lecture 3" both titles the toolbar and reaches
        // VideoMainFragment here.
        bundle.putString("lectureNumber", lectureNo);
        openScreen(VideoMainFragment.newInstance(bundle), false);
        init();


    }


    private void findViews() {
        mToolbar = findViewById(R.id.activity_video_lectures_tb);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            // Enables the up arrow, whose tap arrives in onOptionsItemSelected as
            // android.R.id.home.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        mbottomNavigationView = findViewById(R.id.activity_video_lectures_bnv);
        mExit = findViewById(R.id.activity_video_lectures_toolbar_right_tv);
        mTitle = findViewById(R.id.activity_video_lectures_title_tv);

    }

    private void setListeners() {
        mExit.setOnClickListener(this);
    }

    private void customizeToolbar() {
        lectureNo = getIntent().getExtras().getString("lectureNumber");
        mTitle.setText(lectureNo);
        mTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void init() {
        mbottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.btm_nvg_main:
                        // Tapping the tab already on display is ignored, so the video fragment is
                        // not rebuilt by a repeated tap.
                        if (!TAG.equals(".bottomnavigation.VideoMainFragment")) {
                            TAG = ".bottomnavigation.VideoMainFragment";
                            // Restores the lecture title that the other two tabs replace with
                            // their own text.
                            mTitle.setText(lectureNo);
                            Bundle bundle = new Bundle();
                            bundle.putString("topicName", topicName);
                            bundle.putString("lectureNumber", lectureNo);
                            openScreen(VideoMainFragment.newInstance(bundle), false);
                        }
                        break;
                    case R.id.btm_nvg_revision:
                        if (!TAG.equals(".bottomnavigation.SavedTutorialFragment")) {
                            TAG = ".bottomnavigation.SavedTutorialFragment";
                            mTitle.setText("Saved Tutorials");
                            openScreen(SavedTutorialFragment.newInstance(), false);
                        }
                        break;
                    case R.id.btm_nvg_help:
                        if (!TAG.equals(".bottomnavigation.HelpFragment")) {
                            TAG = ".bottomnavigation.HelpFragment";
                            mTitle.setText("Help");
                            openScreen(HelpFragment.newInstance(), false);
                        }
                        break;


                }
                // Returning true lets the bar show the tapped item as selected.
                return true;
            }
        });
    }

    private void openScreen(Fragment fragment, boolean mustAddToBackStack) {
        FragmentTransactionManager.displayFragment(
                getSupportFragmentManager(), fragment,
                R.id.activity_video_lectures_fl, mustAddToBackStack);
    }

    @Override
    public void onBackPressed() {
        // From saved tutorials or help, back selects the main tab. Its listener reopens the video
        // fragment and resets TAG, so the next back press finishes.
        if (TAG.equals(".bottomnavigation.VideoMainFragment")) {
            finish();
        } else {
            mbottomNavigationView.setSelectedItemId(R.id.btm_nvg_main);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_video_lectures_toolbar_right_tv:
                Intent mainActivity = new Intent(this, MainActivity.class);
                // These flags clear the whole task before MainActivity starts, so this screen and
                // every screen beneath it are dropped and back leaves from the home screen.
                mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mainActivity);
                break;
        }
    }
}
