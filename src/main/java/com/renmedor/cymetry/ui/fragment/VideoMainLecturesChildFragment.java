/*
 * Lists the video parts of one lecture of one topic, and lets the user open a part for playback or
 * download it for offline use. onCreateView reads the topicName and lectureNumber arguments
 * through getData. onViewCreated then calls init, which fills the item list from hard-coded
 * branches, sets the topic slug tpic and the lecture number mLecture, flags items already saved
 * under SavedVideos, and attaches the adapter. Taps reach onItemClick, which starts
 * WatchingVideoActivity with those fields plus the part digit and optional flag. Icon taps reach
 * onItemIbClick, which builds a download URL from the same fields and, after confirmation, creates
 * a DownloadTutorial.
 */
package com.renmedor.cymetry.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.renmedor.cymetry.R;
import com.renmedor.cymetry.ui.activity.WatchingVideoActivity;
import com.renmedor.cymetry.ui.adapter.VideoAdapter;
import com.renmedor.cymetry.ui.entity.VideoItem;
import com.renmedor.cymetry.util.Constant;
import com.renmedor.cymetry.util.DownloadTutorial;
import com.renmedor.cymetry.util.NetworkUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Receives item and icon taps from VideoAdapter; the View.OnClickListener method is left empty and
 * setListeners registers nothing.
 */
public class VideoMainLecturesChildFragment extends Fragment implements VideoAdapter.OnItemClickListener, View.OnClickListener {

    private RecyclerView recyclerView;
    /**
     * waitUpdateTv is made visible when a known topic has no videos for the requested lecture.
     */
    private TextView nothingTv, waitUpdateTv;

    /**
     * Rebuilt on every call to init and handed directly to the adapter, so the adapter and this
     * fragment share the same list.
     */
    private ArrayList<VideoItem> mData;

    // For getting arguments passed in this fragment
    private String topicName, lectureNo, tpic;

    /**
     * playLecture holds the single character after the last dot of a tapped name; videoURL is only
     * filled by buildVideoPath.
     */
    private String playLecture, videoURL;
    /**
     * isLecture is never reassigned here, so the value 1 goes into both the intent and the URL;
     * mLecture is set by the matching branch in init and keeps its old value when no branch sets
     * it.
     */
    private int isLecture = 1, mLecture;
    /**
     * True when the tapped item's name contains "Optional"; reused for both playback and download.
     */
    private boolean optional = false;

    /**
     * Directory of saved videos inside the app's private files dir, checked by init to flag
     * downloaded items.
     */
    private File vdeRoot;

    /**
     * Replaced by a new instance on each confirmed download while online.
     */
    private DownloadTutorial downloadTutorial;

    public VideoMainLecturesChildFragment() {
    }

    /**
     * Sets no arguments, so topicName stays null; init calls equals on it, so arguments with
     * topicName and lectureNumber must be set before the view is created.
     */
    public static VideoMainLecturesChildFragment newInstance (){
        return new VideoMainLecturesChildFragment();
    }

    public static VideoMainLecturesChildFragment newInstance(Bundle args) {
        VideoMainLecturesChildFragment fragment = new VideoMainLecturesChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_video_main_lectures_child, container, false);
        // getData must run here, before onViewCreated calls init, because init compares topicName
        // and lectureNo.
        findViews(view);
        setListeners();
        getData();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs after the views are found, since it may show waitUpdateTv and configures
        // recyclerView.
        init();
    }

    private void findViews(View view){
        recyclerView = view.findViewById(R.id.fragment_video_main_lectures_child_rv);
        nothingTv = view.findViewById(R.id.fragment_video_main_lectures_child_tv);
        waitUpdateTv = view.findViewById(R.id.fragment_video_main_lectures_child_update_tv);
    }

    private void setListeners(){
    }

    @Override
    public void onClick(View view) {
    }

    private void init (){

        mData = new ArrayList<>();

        // Topic and lecture strings must match exactly. For example, "Differential Calculus" with
        // "Lecture 3" yields four items, the last one suffixed " (Optional)", and sets mLecture to
        // 3.
        if (topicName.equals("Differential Calculus")) {
            tpic = "differentialcalculus";
            if (lectureNo.equals("Lecture 1")) { //Lecture 1
                mData.add(new VideoItem(topicName + ": Lecture 1.1", false));
                mLecture = 1;
            } else if (lectureNo.equals("Lecture 2")) { //Lecture 2
                mData.add(new VideoItem(topicName + ": Lecture 2.1", false));
                mLecture = 2;
            } else if (lectureNo.equals("Lecture 3")) { //Lecture 3
                mData.add(new VideoItem(topicName + ": Lecture 3.1", false));
                mData.add(new VideoItem(topicName + ": Lecture 3.2", false));
                mData.add(new VideoItem(topicName + ": Lecture 3.3", false));
                mData.add(new VideoItem(topicName + ": Lecture 3.4" + " (Optional)", false));
                mLecture = 3;
            } else if (lectureNo.equals("Lecture 4")) { //Lecture 4
                mData.add(new VideoItem(topicName + ": Lecture 4.1", false));
                mData.add(new VideoItem(topicName + ": Lecture 4.2" + " (Optional)", false));
                mLecture = 4;
            } else if (lectureNo.equals("Lecture 5")) { //Lecture 5
                mData.add(new VideoItem(topicName + ": Lecture 5.1", false));
                mData.add(new VideoItem(topicName + ": Lecture 5.2", false));
                mData.add(new VideoItem(topicName + ": Lecture 5.3", false));
                mData.add(new VideoItem(topicName + ": Lecture 5.4", false));
                mLecture = 5;
            } else if (lectureNo.equals("Lecture 6")) { //Lecture 6
                mData.add(new VideoItem(topicName + ": Lecture 6.1", false));
                mData.add(new VideoItem(topicName + ": Lecture 6.2", false));
                mLecture = 6;
            } else {
                // Unmatched lecture numbers leave mData empty, so no adapter is attached and only
                // the wait message shows.
                waitUpdateTv.setVisibility(View.VISIBLE);
            }
        } else if (topicName.equals("Vectors")) {
            tpic = "vectors";
            if (lectureNo.equals("Lecture 1")) { //Lecture 1
                mData.add(new VideoItem(topicName + ": Lecture 1.1", false));
                mLecture = 1;
            } else if (lectureNo.equals("Lecture 2")) { //Lecture 2
                mData.add(new VideoItem(topicName + ": Lecture 2.1", false));
                mData.add(new VideoItem(topicName + ": Lecture 2.2", false));
                mLecture = 2;
            } else if (lectureNo.equals("Lecture 3")) { //Lecture 3
                mData.add(new VideoItem(topicName + ": Lecture 3.1", false));
                mLecture = 3;
            } else { //Lecture 4
                mData.add(new VideoItem(topicName + ": Lecture 4.1", false));
                mLecture = 4;
            }
        } else if (topicName.equals("Sequences & Series")) {
            tpic = "sequencesandseries";
            if (lectureNo.equals("Lecture 1")) { //Lecture 1
                mData.add(new VideoItem(topicName + ": Lecture 1.1", false));
                mLecture = 1;
            } else if (lectureNo.equals("Lecture 2")) { //Lecture 2
                mData.add(new VideoItem(topicName + ": Lecture 2.1", false));
                mLecture = 2;
            } else if (lectureNo.equals("Lecture 3")) { //Lecture 3
                mData.add(new VideoItem(topicName + ": Lecture 3.1", false));
                mLecture = 3;
            } else if (lectureNo.equals("Lecture 4")) { //Lecture 4
                mData.add(new VideoItem(topicName + ": Lecture 4.1", false));
                mLecture = 4;
            } else if (lectureNo.equals("Lecture 5")) { //Lecture 5
                mData.add(new VideoItem(topicName + ": Lecture 5.1", false));
                mLecture = 5;
            } else if (lectureNo.equals("Lecture 6")) { //Lecture 6
                mData.add(new VideoItem(topicName + ": Lecture 6.1", false));
                mLecture = 6;
            } else { //Lecture 7
                mData.add(new VideoItem(topicName + ": Lecture 7.1", false));
                mData.add(new VideoItem(topicName + ": Lecture 7.2", false));
                mData.add(new VideoItem(topicName + ": Lecture 7.3" + " (Optional)", false));
                mLecture = 7;
            }
        } else if (topicName.equals("Functions")) {
            tpic = "functions";
            if (lectureNo.equals("Lecture 1")) { //Lecture 1
                mData.add(new VideoItem(topicName + ": Lecture 1.1", false));
                mData.add(new VideoItem(topicName + ": Lecture 1.2", false));
                mData.add(new VideoItem(topicName + ": Lecture 1.3", false));
                mLecture = 1;
            } else {
                // Only Lecture 1 exists for this topic; every other number shows the wait message.
                waitUpdateTv.setVisibility(View.VISIBLE);
            }
        } else if (topicName.equals("Exponents & Logarithms")) {
            tpic = "exponentsandlogarithms";
            if (lectureNo.equals("Lecture 1")) { //Lecture 1
                mData.add(new VideoItem(topicName + ": Lecture 1.1", false));
                mData.add(new VideoItem(topicName + ": Lecture 1.2", false));
                mLecture = 1;
            } else if (lectureNo.equals("Lecture 2")) { //Lecture 2
                mData.add(new VideoItem(topicName + ": Lecture 2.1 (Optional)", false));
                mData.add(new VideoItem(topicName + ": Lecture 2.2 (Optional)", false));
                mData.add(new VideoItem(topicName + ": Lecture 2.3 (Optional)", false));
                mData.add(new VideoItem(topicName + ": Lecture 2.4 (Optional)", false));
                mLecture = 2;
            } else { //Lecture 3
                mData.add(new VideoItem(topicName + ": Lecture 3.1", false));
                mData.add(new VideoItem(topicName + ": Lecture 3.2", false));
                mLecture = 3;
            }
        } else if (topicName.equals("Power Functions")) {
            tpic = "powerfunctions";
            if (lectureNo.equals("Lecture 1")) { //Lecture 1
                mData.add(new VideoItem(topicName + ": Lecture 1.1", false));
                mLecture = 1;
            } else if (lectureNo.equals("Lecture 2")) { //Lecture 2
                mData.add(new VideoItem(topicName + ": Lecture 2.1", false));
                // For any other lecture number there is no else branch, so the list stays empty
                // and the wait message stays hidden.
                mLecture = 2;
            }
        } else if (topicName.equals("Lines & Planes in Space")) {
            tpic = "linesandplanes";
            if (lectureNo.equals("Lecture 1")) { //Lecture 1
                mData.add(new VideoItem(topicName + ": Lecture 1.1", false));
                mLecture = 1;
            } else if (lectureNo.equals("Lecture 2")) { //Lecture 2
                mData.add(new VideoItem(topicName + ": Lecture 2.1", false));
                mLecture = 2;
            } else if (lectureNo.equals("Lecture 3")) { //Lecture 3
                mData.add(new VideoItem(topicName + ": Lecture 3.1", false));
                mLecture = 3;
            } else {
                waitUpdateTv.setVisibility(View.VISIBLE);
            }
        }

        // An unknown topic leaves tpic null and the list empty, so this block is skipped.
        if (!mData.isEmpty()) {

            // Set Downloaded Videos Flag
            vdeRoot = new File(getContext().getFilesDir(), "SavedVideos");
            if (vdeRoot.exists()) {
                File[] files = vdeRoot.listFiles();
                if (files != null) {
                    String fileName;
                    for (VideoItem elem : mData) {
                        fileName = elem.getVideoName();
                        // Turns a display name into its saved file name. "Vectors: Lecture 2.1"
                        // becomes "VectorsCCAALectureAA2BB1", and ".mp4" is appended only
                        // afterwards so its dot is not replaced.
                        fileName = fileName.replace(" ", "AA").replace(".", "BB").replace(":", "CC");
                        fileName = fileName + ".mp4";
                        // Compares against every file in the directory. Items start as not
                        // downloaded and are only ever set to true, never cleared.
                        for (File file : files){
                            if (file.getName().equals(fileName)){
                                elem.setDownloaded(true);
                            }
                        }
                    }
                }
            }

            // The adapter receives this fragment as its listener, which routes taps to onItemClick
            // and onItemIbClick.
            VideoAdapter videoAdapter = new VideoAdapter(mData, this);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(videoAdapter);
        }
    }

    @Override
    public void onItemClick(VideoItem videoItem) {

        Toast.makeText(getActivity(), videoItem.getVideoName(), Toast.LENGTH_SHORT)
                .show();

        String videoName = videoItem.getVideoName();
        // Takes exactly one character after the last dot. "Lecture 3.4 (Optional)" gives "4"; a
        // two-digit part such as "3.12" would give only "1".
        playLecture = videoName.substring(videoName.lastIndexOf(".") + 1, videoName.lastIndexOf(".") + 2);
        optional = videoName.contains("Optional");
        Intent intent = new Intent(getActivity(), WatchingVideoActivity.class);
        // The intent carries the topic slug, isLecture, the lecture number, the part digit and the
        // optional flag under the keys shown.
        intent.putExtra("tpc", tpic);
        intent.putExtra("isLecture", isLecture);
        intent.putExtra("MLecture", mLecture);
        intent.putExtra("PLecture", playLecture);
        intent.putExtra("opt", optional);
        startActivity(intent);
    }

    @Override
    public void onItemIbClick (VideoItem videoItem){
        // Write Into File
        final String videoName = videoItem.getVideoName();
        // playLecture and optional must be set before buildVideoPath, because that method reads
        // the fields rather than taking parameters.
        playLecture = videoName.substring(videoName.lastIndexOf(".") + 1, videoName.lastIndexOf(".") + 2);
        optional = videoName.contains("Optional");
        buildVideoPath();

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(getActivity()).
                setMessage("Are you sure you want to download this video for offline use?")
                .setPositiveButton("Download", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // videoURL is read from the field when Download is pressed, so it holds
                        // the URL built for the item whose icon was tapped last.
                        writeToInternalStorage(videoURL, videoName);
                    }
                })
                .setNegativeButton("Cancel", null);
        final AlertDialog dialog = builder.create();

        // Button colours are applied in the show listener because getButton returns the buttons
        // only once the dialog is shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getActivity(), R.color.textColor));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getActivity(), R.color.textColor));
            }
        });

        dialog.show();
    }

    public void getData (){
        // Without arguments both fields stay null, and init would then fail on topicName.equals.
        if (getArguments() != null) {
            topicName = getArguments().getString("topicName");
            lectureNo = getArguments().getString("lectureNumber");
        }
    }

    private void writeToInternalStorage(String url, String videoName) {
        // check if internet connection
        if (NetworkUtil.getInstance().isConnected(getActivity())) {
            // The DownloadTutorial receives the context, the URL, the hosting activity's class and
            // the display name, which init later encodes to look for the saved file.
            downloadTutorial = new DownloadTutorial(getContext(), url, getActivity().getClass(), videoName);
        } else {
            Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void buildVideoPath (){
        // Appends query fragments to Constant.API.HOST. For example, Vectors Lecture 2.1 gives
        // HOST followed by "vectors&type=1&lesson=2&lecture=1&opt=false".
        videoURL = Constant.API.HOST + tpic + "&type=" +
                Integer.toString(isLecture) + "&lesson=" + Integer.toString(mLecture) + "&lecture=" +
                playLecture + "&opt=" + String.valueOf(optional);
    }
}
