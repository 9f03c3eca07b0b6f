/*
 * Shows one topic's screens in a single container and switches among a lecture list, saved
 * tutorials and help from a bottom navigation bar. onCreate runs findViews, setListeners and then
 * customizeToolbar before opening the first fragment, because the title read from the launching
 * intent's "topicName" extra is passed on in that fragment's bundle. The static TAG records which
 * fragment is on display. The navigation listener compares against it to skip reopening the
 * current screen, and onBackPressed uses it to return to the lecture screen before finishing.
 * Every screen is shown through FragmentTransactionManager with the back-stack flag set to false.
 */
package com.renmedor.cymetry.ui.activity;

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
import com.renmedor.cymetry.ui.fragment.LectureMainFragment;
import com.renmedor.cymetry.ui.fragment.SavedTutorialFragment;
import com.renmedor.cymetry.util.FragmentTransactionManager;

public class ChooseSubtopicActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds one of three marker strings, one per fragment this activity can show. Being static,
     * the value is shared by every instance and outlives this one.
     */
    private static String TAG=".bottomnavigation.LectureMainFragment";
    private BottomNavigationView mbottomNavigationView;
    private TextView mExit, mTitle;
    /**
     * Topic title from the launching intent. It is reused each time the main tab is reselected,
     * both as the toolbar text and as the fragment argument.
     */
    private String tbTitle;
    private Toolbar mToolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_subtopic);
        findViews();
        setListeners();
        customizeToolbar();

        // TAG is static, so it is reset to match the fragment opened here
        TAG=".bottomnavigation.LectureMainFragment";
        // tbTitle was set by customizeToolbar above, so this bundle must be built after that call
        // or it would carry null.
        Bundle bundle = new Bundle();
        bundle.putString("topicName", tbTitle);
        openScreen(LectureMainFragment.newInstance(bundle), false);
        init();


    }

    private void findViews() {
        mToolbar = findViewById(R.id.activity_choose_subtopic_tb);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            // The up arrow only appears once setSupportActionBar has run. Its tap arrives in
            // onOptionsItemSelected as android.R.id.home.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        mbottomNavigationView = findViewById(R.id.activity_choose_subtopic_bnv);
        mTitle= findViewById(R.id.activity_choose_subtopic_title_tv);
        mExit= findViewById(R.id.activity_choose_subtopic_toolbar_right_tv);
    }

    private void setListeners() {

        mExit.setOnClickListener(this);

    }

    private void customizeToolbar() {
        // The launching intent must carry extras, or getExtras returns null and this line throws.
        // A missing "topicName" key only yields a null title.
        tbTitle= getIntent().getExtras().getString("topicName");

        mTitle.setText(tbTitle);
        mTitle.setVisibility(View.VISIBLE);

    }


    private void init() {
        mbottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.btm_nvg_main:
                        // Selecting the tab that is already shown does nothing; for example,
                        // tapping help twice opens HelpFragment once.
                        if (!TAG.equals(".bottomnavigation.LectureMainFragment")) {
                            TAG=".bottomnavigation.LectureMainFragment";
                            mTitle.setText(tbTitle);
                            Bundle bundle = new Bundle();
                            bundle.putString("topicName", tbTitle);
                            openScreen(LectureMainFragment.newInstance(bundle), false);
                        }
                        break;
                    case R.id.btm_nvg_revision:
                        if (!TAG.equals(".bottomnavigation.SavedTutorialFragment")) {
                            TAG=".bottomnavigation.SavedTutorialFragment";
                            mTitle.setText("Saved Tutorials");
                            openScreen(SavedTutorialFragment.newInstance(), false);
                        }
                        break;
                    case R.id.btm_nvg_help:
                        if (!TAG.equals(".bottomnavigation.HelpFragment")) {
                            TAG=".bottomnavigation.HelpFragment";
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
                R.id.activity_choose_subtopic_fl, mustAddToBackStack);
    }

    @Override
    public void onBackPressed() {
        // From saved tutorials or help, the first back press selects the main tab. That fires the
        // listener above, which reopens LectureMainFragment and resets TAG, so a second press
        // finishes.
        if (TAG.equals(".bottomnavigation.LectureMainFragment")) {
            finish();
        } else {
            mbottomNavigationView.setSelectedItemId(R.id.btm_nvg_main);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.activity_choose_subtopic_toolbar_right_tv:

                // The toolbar's right text view closes this activity, just as the up arrow does.
                finish();
                break;
        }
    }
}
