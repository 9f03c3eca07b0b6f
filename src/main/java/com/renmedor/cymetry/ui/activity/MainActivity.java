/*
 * Hosts the home screen, switching among the main, saved-tutorials and help fragments in one
 * container from a bottom navigation bar. The static TAG names the fragment on display. The
 * navigation listener compares against it to skip reopening the current screen, and onBackPressed
 * finishes only when the main fragment is showing, otherwise selecting the main tab first. A text
 * view on the toolbar opens AboutUsActivity. Fragments are shown through
 * FragmentTransactionManager with the back-stack flag always false.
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
import com.renmedor.cymetry.ui.fragment.MainFragment;
import com.renmedor.cymetry.ui.fragment.SavedTutorialFragment;
import com.renmedor.cymetry.util.FragmentTransactionManager;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Marker of the visible fragment. Being static, it is shared across instances and keeps its
     * value after this activity is gone, which is why onCreate resets it.
     */
    private static String TAG=".bottomnavigation.MainFragment";
    private BottomNavigationView mbottomNavigationView;
    private Toolbar mToolbar;
    private TextView maboutUs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViews();
        setListeners();
        // TAG is static, so it is reset to match the fragment opened here
        TAG=".bottomnavigation.MainFragment";
        openScreen(MainFragment.newInstance(), false);
        init();
    }

    private void findViews() {
        mToolbar = findViewById(R.id.activity_main_tb);
        if (mToolbar != null) {
            // Unlike the other navigation activities, no up arrow is enabled here.
            setSupportActionBar(mToolbar);
        }
        mbottomNavigationView = findViewById(R.id.activity_main_bnv);
        maboutUs= findViewById(R.id.activity_main_toolbar_left_tv);

    }

    private void setListeners() {
        maboutUs.setOnClickListener(this);

    }

    private void init() {
        mbottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.btm_nvg_main:
                        // Reselecting the tab already on display is ignored; for example, tapping
                        // the main tab from the main screen opens nothing new.
                        if (!TAG.equals(".bottomnavigation.MainFragment")) {
                            TAG=".bottomnavigation.MainFragment";
                            openScreen(MainFragment.newInstance(), false);
                        }
                        break;
                    case R.id.btm_nvg_revision:
                        if (!TAG.equals(".bottomnavigation.SavedTutorialFragment")) {
                            TAG=".bottomnavigation.SavedTutorialFragment";
                            openScreen(SavedTutorialFragment.newInstance(), false);
                        }
                        break;
                    case R.id.btm_nvg_help:
                        if (!TAG.equals(".bottomnavigation.HelpFragment")) {
                            TAG=".bottomnavigation.HelpFragment";
                            openScreen(HelpFragment.newInstance(), false);
                        }
                        break;


                }
                // Returning true marks the tapped item as selected in the bar.
                return true;
            }
        });
    }

    private void openScreen(Fragment fragment, boolean mustAddToBackStack) {
        FragmentTransactionManager.displayFragment(
                getSupportFragmentManager(), fragment,
                R.id.activity_main_fl, mustAddToBackStack);
    }

    @Override
    public void onBackPressed() {
        if (TAG.equals(".bottomnavigation.MainFragment")) {
            finish();
        } else {
            // Selecting the main tab runs the listener, which reopens MainFragment and sets TAG.
            // The next back press then finishes.
            mbottomNavigationView.setSelectedItemId(R.id.btm_nvg_main);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.activity_main_toolbar_left_tv:
                // Starts AboutUsActivity on top without finishing this one, so back returns to the
                // home screen.
                startActivity(new Intent(this, AboutUsActivity.class ));
                break;
        }
    }
}
