/*
 * Streams an intro video from Constant.API.INTRO and lets the user either go back or start using
 * the app. playVideo loads the stream only when NetworkUtil reports a connection. Otherwise it
 * shows an offline message on a black background, the same state onError produces. onInfo shows or
 * hides the progress bar around buffering and first-frame events. Starting the journey stores a
 * true user status in Preference, which SplashActivity reads on later launches to open
 * MainActivity directly. It then opens MainActivity in a fresh task.
 */
package com.renmedor.cymetry.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmedor.cymetry.R;
import com.renmedor.cymetry.util.Constant;
import com.renmedor.cymetry.util.NetworkUtil;
import com.renmedor.cymetry.util.Preference;
import com.renmedor.cymetry.util.StretchVideoView;

public class HowToUseTheAppActivity extends AppCompatActivity implements View.OnClickListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener {
    private StretchVideoView how_to_app_vv;

    private Button change_course_btn, start_journey__btn;
    private MediaController mediaController;
    private TextView no_inet_tv;
    private ProgressBar video_pb;
    private RelativeLayout rl;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_use_the_app);
        findViews();
        setListeners();
        // When online, the onStart that follows finds the video view visible and does not call
        // playVideo again, so the stream is loaded once.
        playVideo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.how_to_use_the_app_activity_change_course_logo_btn:
                finish();
                // Called right after finish, this makes the closing use the slide animations
                // instead of the default transition.
                overridePendingTransition( R.anim.slide_up, R.anim.slide_down );


                break;
            case R.id.how_to_use_the_app_activity_start_journey_logo_btn:
                // The intent must carry extras with a "programmeName" value. A missing bundle or
                // key makes this block throw before the status is saved.
                Bundle bundle = getIntent().getExtras();
                String programmeName = bundle.getString("programmeName");
                if (!programmeName.equals("Skip")) {
                    programmeName = bundle.getString("programmeName");

                }
                // With the status set to true, SplashActivity opens MainActivity on later launches
                // instead of WelcomePageActivity.
                Preference.getInstance(this).setUserStatus(true);
                Intent mainActivity = new Intent(this, MainActivity.class);
                // Together these flags clear the current task, so back from MainActivity cannot
                // return here or to the screens before it.
                mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mainActivity);
                break;
        }
    }

    private void findViews() {
        how_to_app_vv = findViewById(R.id.how_to_use_the_app_activity_video_vv);
        change_course_btn = findViewById(R.id.how_to_use_the_app_activity_change_course_logo_btn);
        start_journey__btn = findViewById(R.id.how_to_use_the_app_activity_start_journey_logo_btn);
        video_pb = findViewById(R.id.how_to_use_the_app_activity_video_pb);
        no_inet_tv = findViewById(R.id.how_to_use_the_app_activity_no_inet_tv);
        rl = findViewById(R.id.how_to_use_the_app_activity_vv_rl);
    }

    private void setListeners() {
        change_course_btn.setOnClickListener(this);
        start_journey__btn.setOnClickListener(this);
        how_to_app_vv.setOnInfoListener(this);
        how_to_app_vv.setOnErrorListener(this);
    }

    private void playVideo() {
        if (NetworkUtil.getInstance().isConnected(this)) {
            // onStart hides the view while offline. It is shown again here so a later online start
            // can display the video.
            if(how_to_app_vv.getVisibility()==View.GONE){
                how_to_app_vv.setVisibility(View.VISIBLE);
            }
            no_inet_tv.setVisibility(View.GONE);

            mediaController = new MediaController(HowToUseTheAppActivity.this);
            Uri uri = Uri.parse(Constant.API.INTRO);
            how_to_app_vv.setVideoURI(uri);
            how_to_app_vv.setMediaController(mediaController);
            // Anchoring the controller makes its playback controls appear over the video view.
            mediaController.setAnchorView(how_to_app_vv);
            how_to_app_vv.start();

        } else {
            // Offline, the spinner is hidden because nothing will load, and the message is shown
            // on black.
            rl.setBackgroundColor(Color.BLACK);
            video_pb.setVisibility(View.GONE);
            no_inet_tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // The spinner stays up until the first frame renders. It returns whenever playback stalls
        // to buffer and hides again when buffering ends.
        if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) {
            video_pb.setVisibility(View.GONE);
        }
        if (MediaPlayer.MEDIA_INFO_BUFFERING_START == what) {
            video_pb.setVisibility(View.VISIBLE);
        }
        if (MediaPlayer.MEDIA_INFO_BUFFERING_END == what) {
            video_pb.setVisibility(View.GONE);
        }
        // Returning false reports the event as not handled by this listener.
        return false;
    }

    @Override
    public void onStart() {
        // onStart also runs right after onCreate. When offline, the video view is hidden and the
        // offline message shown. When online, the video plays again only if it was hidden offline.
        if (!NetworkUtil.getInstance().isConnected(this)) {
            how_to_app_vv.setVisibility(View.GONE);
            playVideo();
        } else if (how_to_app_vv.getVisibility() == View.GONE) {
            playVideo();
        }
        super.onStart();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        // Returning true marks the error as handled, so VideoView shows no error dialog and the
        // completion listener is not called. The message on black is shown as when offline.
        rl.setBackgroundColor(Color.BLACK);
        video_pb.setVisibility(View.GONE);
        no_inet_tv.setVisibility(View.VISIBLE);
        return true;
    }
}
