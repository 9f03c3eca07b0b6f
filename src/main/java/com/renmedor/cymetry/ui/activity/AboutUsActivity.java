/*
 * Shows the about screen; onCreate only inflates activity_about_us, so everything it shows comes
 * from that layout.
 */
package com.renmedor.cymetry.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renmedor.cymetry.R;

/**
 * Tells what the app is. Back returns to the home screen.
 */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }
}
