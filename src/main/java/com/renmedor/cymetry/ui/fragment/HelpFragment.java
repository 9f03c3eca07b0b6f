/*
 * Runs the help screen: four FAQ answers that open and close from their arrow icons, and an intro
 * video streamed from Constant.API.INTRO. The fragment is the click listener for all those icons
 * and the info and error listener of the video view. The spinner, play icon, video view and
 * no-internet text are shown and hidden in turn by onClick, playVideo, onInfo, onError and
 * onStart. Views must be found before setListeners runs, which onCreateView does in that order.
 */
package com.renmedor.cymetry.ui.fragment;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmedor.cymetry.R;
import com.renmedor.cymetry.util.Constant;
import com.renmedor.cymetry.util.NetworkUtil;
import com.renmedor.cymetry.util.StretchVideoView;

public class HelpFragment extends Fragment implements View.OnClickListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener{

    public static final String TAG = ".bottomnavigation.HelpFragment";

    private TextView answer1;
    private TextView answer2;
    private TextView answer3;
    private TextView answer4;

    private TextView noInetTv;
    private ImageView playIv;
    private StretchVideoView videoView;
    private ProgressBar videoPb;
    private ImageView expand1;
    private ImageView expand2;
    private ImageView expand3;
    private ImageView expand4;
    /**
     * Each flag records whether its answer is open; onClick reads it to choose between opening and
     * closing, then flips it.
     */
    private boolean expanded1 = false;
    private boolean expanded2 = false;
    private boolean expanded3 = false;
    private boolean expanded4 = false;
    /**
     * A new controller is made on each playVideo call that finds a connection.
     */
    private MediaController mediaController;
    private RelativeLayout rL;

    public static HelpFragment newInstance() {
        return new HelpFragment();
    }

    public static HelpFragment newInstance(Bundle args) {
        HelpFragment fragment = new HelpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        findViews(view);

        setListeners();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    private void findViews(View view) {
        expand1 = view.findViewById(R.id.fragment_help_faq1_iv);
        expand2 = view.findViewById(R.id.fragment_help_faq2_iv);
        expand3 = view.findViewById(R.id.fragment_help_faq3_iv);
        expand4 = view.findViewById(R.id.fragment_help_faq4_iv);
        answer1 = view.findViewById(R.id.fragment_help_faq1_answer_tv);
        answer2 = view.findViewById(R.id.fragment_help_faq2_answer_tv);
        answer3 = view.findViewById(R.id.fragment_help_faq3_answer_tv);
        answer4 = view.findViewById(R.id.fragment_help_faq4_answer_tv);
        videoView = view.findViewById(R.id.fragment_help_vv);
        videoPb = view.findViewById(R.id.fragment_help_pb);
        playIv = view.findViewById(R.id.fragment_help_play_iv);
        noInetTv = view.findViewById(R.id.fragment_help_no_inet_tv);
        rL = view.findViewById(R.id.fragment_help_rl);
    }

    private void setListeners() {
        expand1.setOnClickListener(this);
        expand2.setOnClickListener(this);
        expand3.setOnClickListener(this);
        expand4.setOnClickListener(this);
        playIv.setOnClickListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnErrorListener(this);
    }

    @Override
    public void onClick(View v) {
        // One handler serves all five clickable views, told apart by view id.
        switch (v.getId()) {
            case R.id.fragment_help_play_iv:
                // The spinner shown here is hidden again by onInfo once frames render, by
                // playVideo's offline branch, or by onError.
                playIv.setVisibility(View.GONE);
                videoPb.setVisibility(View.VISIBLE);
                playVideo();
                break;
            // For each FAQ, a closed answer is shown with the blue "less" arrow, and an open one
            // is hidden again with the "more" arrow, so two taps return to the starting state.
            case R.id.fragment_help_faq1_iv:
                if (!expanded1) {
                    expand1.setImageResource(R.drawable.ic_expand_less_blue);
                    answer1.setVisibility(View.VISIBLE);
                    expanded1 = true;
                } else {
                    expand1.setImageResource(R.drawable.ic_expand_more);
                    answer1.setVisibility(View.GONE);
                    expanded1 = false;
                }
                break;
            case R.id.fragment_help_faq2_iv:
                if (!expanded2) {
                    expand2.setImageResource(R.drawable.ic_expand_less_blue);
                    answer2.setVisibility(View.VISIBLE);
                    expanded2 = true;
                } else {
                    expand2.setImageResource(R.drawable.ic_expand_more);
                    answer2.setVisibility(View.GONE);
                    expanded2 = false;
                }
                break;
            case R.id.fragment_help_faq3_iv:
                if (!expanded3) {
                    expand3.setImageResource(R.drawable.ic_expand_less_blue);
                    answer3.setVisibility(View.VISIBLE);
                    expanded3 = true;
                } else {
                    expand3.setImageResource(R.drawable.ic_expand_more);
                    answer3.setVisibility(View.GONE);
                    expanded3 = false;
                }
                break;
            case R.id.fragment_help_faq4_iv:
                if (!expanded4) {
                    expand4.setImageResource(R.drawable.ic_expand_less_blue);
                    answer4.setVisibility(View.VISIBLE);
                    expanded4 = true;
                } else {
                    expand4.setImageResource(R.drawable.ic_expand_more);
                    answer4.setVisibility(View.GONE);
                    expanded4 = false;
                }
                break;
        }
    }
    private void playVideo() {
        // Connectivity is checked once, when playback is asked for, not while the video plays.
        if (NetworkUtil.getInstance().isConnected(getContext())) {
            // onStart hides the video view when offline, so it is shown again here once a
            // connection is found.
            if (videoView.getVisibility() == View.GONE) videoView.setVisibility(View.VISIBLE);
            noInetTv.setVisibility(View.GONE);
            mediaController = new MediaController(getContext());
            Uri uri = Uri.parse(Constant.API.INTRO);
            videoView.setVideoURI(uri);
            videoView.setMediaController(mediaController);
            // Anchoring to the video view places the playback controls over it.
            mediaController.setAnchorView(videoView);
            videoView.start();
            // Clears the video view's background so it does not cover the frames drawn beneath.
            videoView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            // With no connection, a black backdrop, a hidden spinner and the visible message take
            // the video's place.
            rL.setBackgroundColor(Color.BLACK);
            videoPb.setVisibility(View.GONE);
            noInetTv.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Each info code is checked on its own: rendering start and buffering end hide the
        // spinner, and buffering start shows it again while the stream stalls.
        if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) {
            videoPb.setVisibility(View.GONE);
        }
        if (MediaPlayer.MEDIA_INFO_BUFFERING_START == what) {
            videoPb.setVisibility(View.VISIBLE);
        }
        if (MediaPlayer.MEDIA_INFO_BUFFERING_END == what) {
            videoPb.setVisibility(View.GONE);
        }
        // Returning false tells the player this listener did not consume the info event.
        return false;
    }

    @Override
    public void onStart() {
        // When offline at start, the video view is hidden; if the play icon is already gone, play
        // was pressed earlier, so playVideo runs again and, taking its offline branch, hides the
        // spinner and shows the no-internet message.
        if (!NetworkUtil.getInstance().isConnected(getContext())) {
            videoView.setVisibility(View.GONE);
            if (playIv.getVisibility() == View.GONE) playVideo();
        }
        super.onStart();
    }

    /**
     * Returning true marks the error as handled, so VideoView shows no error dialog and the
     * completion listener is not called. The spinner gives way to the play icon, so the user can
     * try again, and a toast tells of the failure.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        videoPb.setVisibility(View.GONE);
        playIv.setVisibility(View.VISIBLE);
        Toast.makeText(getContext(), "Something was wrong with your internet connection.",
                Toast.LENGTH_LONG).show();
        return true;
    }

}
