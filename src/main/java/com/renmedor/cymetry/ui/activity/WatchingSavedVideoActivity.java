/*
 * Plays one saved video file. onCreate inflates the layout, points a StretchVideoView at the path
 * taken from the intent extra, attaches media controls and starts playback at once.
 */
package com.renmedor.cymetry.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;

import com.renmedor.cymetry.R;
import com.renmedor.cymetry.util.StretchVideoView;

/**
 * Plays a saved video from the file named by the "storageVideoPath" extra.
 */
public class WatchingSavedVideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watching_saved_video);
        StretchVideoView videoView = findViewById(R.id.activity_watching_saved_video_vv);
        MediaController mediaController = new MediaController(this);
        videoView.setVideoPath(getIntent().getStringExtra("storageVideoPath"));
        videoView.setMediaController(mediaController);
        // Anchoring to the video view places the controller's play and seek bar over the video.
        mediaController.setAnchorView(videoView);
        videoView.start();
    }
}
