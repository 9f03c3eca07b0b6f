/*
 * Streams one lecture video full screen in a VideoView, building its address from the extras of
 * the launching intent. onCreate restores any saved playback position, wires the player and
 * refresh callbacks, then calls playVideo. playVideo either starts the stream or, when NetworkUtil
 * reports no connection, shows an offline prompt made of a text, a refresh button and its label.
 * onSaveInstanceState records the current position and onResume seeks back to it, so a rotation
 * resumes where playback stopped. The progress bar follows the player's info events and is hidden
 * on error, and the refresh button reruns playVideo.
 */
package com.renmedor.cymetry.ui.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renmedor.cymetry.R;
import com.renmedor.cymetry.util.Constant;
import com.renmedor.cymetry.util.NetworkUtil;
import com.renmedor.cymetry.util.StretchVideoView;

public class WatchingVideoActivity extends AppCompatActivity implements View.OnClickListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    private TextView noInetTv, refreshTv;

    private String videoURL;

    private ProgressBar progressBar;
    private StretchVideoView videoView;
    private ImageButton refreshIb;

    private MediaPlayer mediaPlayer;
    /**
     * Position in milliseconds to resume from. It is read from the saved state in onCreate and
     * from the video view in onSaveInstanceState, and it is 0 on a first launch.
     */
    private int stopPosition = 0;
    /**
     * Set by onError and never cleared, so a single player error is enough for onDestroy to show
     * its toast.
     */
    private boolean errorOccurred = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-null bundle means the activity is being recreated, for example after rotation; the
        // key must match the one written in onSaveInstanceState.
        if (savedInstanceState != null) {
            stopPosition = savedInstanceState.getInt("position");
        }

        setContentView(R.layout.activity_watching_video);
        findViews();
        setListeners();
        playVideo();
    }

    private void findViews() {
        progressBar = findViewById(R.id.activity_watching_video_pb);
        videoView = findViewById(R.id.activity_watching_video_vv);
        noInetTv = findViewById(R.id.activity_watching_no_inet_tv);
        refreshIb = findViewById(R.id.activity_watching_refresh_ib);
        refreshTv = findViewById(R.id.activity_watching_refresh_tv);
    }

    private void setListeners() {
        videoView.setOnInfoListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnPreparedListener(this);
        refreshIb.setOnClickListener(this);
    }

    /**
     * Called from onCreate and from the refresh button. With a connection it hides the offline
     * prompt and points the view at a freshly built URI; without one it pauses and swaps the
     * spinner for the prompt.
     */
    private void playVideo() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (NetworkUtil.getInstance().isConnected(this)) {
            // onStart hides the view when offline, so it has to be shown again here once a
            // connection is back.
            if (videoView.getVisibility() == View.GONE) {
                videoView.setVisibility(View.VISIBLE);
            }
            noInetTv.setVisibility(View.GONE);
            refreshIb.setVisibility(View.GONE);
            refreshTv.setVisibility(View.GONE);
            buildVideoPath();
            MediaController mediaController = new MediaController(this);
            Uri uri = Uri.parse(videoURL);
            videoView.setVideoURI(uri);
            videoView.setMediaController(mediaController);
            mediaController.setAnchorView(videoView);
            // The spinner stays as the caller left it until onInfo reports that rendering has
            // started or buffering has ended.
            videoView.start();
        } else {
            videoView.pause();
            progressBar.setVisibility(View.GONE);
            noInetTv.setVisibility(View.VISIBLE);
            refreshIb.setVisibility(View.VISIBLE);
            refreshTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends the extras as query parameters after Constant.API.HOST, so type 1, lesson 3 and opt
     * false give "...&type=1&lesson=3&lecture=<name>&opt=false". Values go in as they are, and a
     * missing int extra reads as 0.
     */
    private void buildVideoPath() {
        Bundle bundle = getIntent().getExtras();
        String topic = bundle.getString("tpc");
        int type = bundle.getInt("isLecture");
        int lesson = bundle.getInt("MLecture");
        String lectureName = bundle.getString("PLecture");
        boolean optional = bundle.getBoolean("opt");


        videoURL = Constant.API.HOST
                + topic
                + "&type="
                + Integer.toString(type)
                + "&lesson="
                + Integer.toString(lesson)
                + "&lecture="
                + lectureName
                + "&opt="
                + String.valueOf(optional);
    }

    /**
     * Shows the spinner while the player buffers and hides it when the first frame renders or
     * buffering ends; returning false leaves the event unhandled.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) {
            progressBar.setVisibility(View.GONE);
        }
        if (MediaPlayer.MEDIA_INFO_BUFFERING_START == what) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (MediaPlayer.MEDIA_INFO_BUFFERING_END == what) {
            progressBar.setVisibility(View.GONE);
        }
        return false;
    }


    /**
     * The position is captured before pausing so it reflects where playback actually stopped;
     * onCreate reads it back under the same key.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stopPosition = videoView.getCurrentPosition();
        videoView.pause();
        outState.putInt("position", stopPosition);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }

    /**
     * Runs before onResume, so when offline the video view is already gone by the time onResume
     * shows the prompt.
     */
    @Override
    protected void onStart() {
        if (!NetworkUtil.getInstance().isConnected(this)) {
            videoView.setVisibility(View.GONE);
        }
        super.onStart();
    }

    /**
     * Also runs right after onCreate, so playback starts at the restored stopPosition (0 on a
     * first launch) and the spinner stays until onInfo hides it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (NetworkUtil.getInstance().isConnected(this)) {
            progressBar.setVisibility(View.VISIBLE);
            videoView.seekTo(stopPosition);
            videoView.start();
        } else {
            noInetTv.setVisibility(View.VISIBLE);
            refreshIb.setVisibility(View.VISIBLE);
            refreshTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (errorOccurred) {
            Toast.makeText(this,
                    "Something was wrong with your internet connection.",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The spinner is shown before the retry to cover the time until the new stream renders; if the
     * device is still offline, playVideo hides it again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_watching_refresh_ib :
                progressBar.setVisibility(View.VISIBLE);
                playVideo();
                break;
            default: break;
        }
    }

    // Shows the player's error as the offline prompt, whose refresh button retries; a toast tells
    // of it again when the activity is destroyed.
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        errorOccurred = true;
        progressBar.setVisibility(View.GONE);
        noInetTv.setVisibility(View.VISIBLE);
        refreshIb.setVisibility(View.VISIBLE);
        refreshTv.setVisibility(View.VISIBLE);
        // Returning true marks the error as handled, so the player does not show its own error
        // dialog.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mediaPlayer = mp;

    }
}
