/*
 * Routes each launch by the stored user status: false opens WelcomePageActivity and true opens
 * MainActivity. In both cases this activity finishes, so back never returns to it.
 */
package com.renmedor.cymetry.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renmedor.cymetry.util.Preference;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!Preference.getInstance(this).getUserStatus()){
            startActivity(new Intent(this, WelcomePageActivity.class));
            finish();
        }else{
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

    }
}
