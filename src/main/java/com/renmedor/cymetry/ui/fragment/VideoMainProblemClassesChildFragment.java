/*
 * Lists the problem-class videos for one topic and lecture, named by the "topicName" and
 * "lectureNumber" arguments, and lets the user play or download each one. onCreateView reads the
 * arguments and binds the views. onViewCreated then runs init, which builds the list, sets the
 * server topic key and lesson number, marks items already saved in the SavedVideos folder and
 * attaches the adapter, or shows a notice text when there is nothing to list. Tapping an item
 * opens WatchingVideoActivity with these values as extras. Tapping its button confirms, then
 * starts a DownloadTutorial for a URL built from the same values, so init must run before either
 * click.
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

public class VideoMainProblemClassesChildFragment extends Fragment implements VideoAdapter.OnItemClickListener, View.OnClickListener {

    private RecyclerView recyclerView;
    /**
     * Notice texts that init shows instead of a list. nothingTv is used for lectures with no
     * classes. waitUpdateTv is used for unlisted lectures in some topics and for lecture 4 of
     * "Lines & Planes in Space".
     */
    private TextView nothingTv,waitUpdateTv;
    /**
     * Read from the arguments and compared with exact strings such as "Differential Calculus" and
     * "Lecture 1", so any other spelling falls to the else branches.
     */
    private String topicName, lectureNo;
    /**
     * The same folder under getFilesDir that DownloadTutorial writes into, so a finished download
     * is marked the next time init runs.
     */
    private File vdeRoot;
    private ArrayList<VideoItem> mData;
    /**
     * Topic key sent as "tpc" and put into the URL, e.g. "Sequences & Series" gives
     * "sequencesandseries"; it stays null for a topic that no branch matches.
     */
    private String tpic;
    /**
     * isLecture is never changed here, so every request carries type 2. mLecture is the lesson
     * number set by init and stays 0 when no branch sets it.
     */
    private int isLecture=2, mLecture;
    /**
     * Class number of the last tapped item; both click handlers recompute it and optional from the
     * item name before they use them.
     */
    private String playLecture;
    private boolean optional=false;
    private DownloadTutorial downloadTutorial;
    /**
     * Built by buildVideoPath when the button is tapped, and read later by the dialog's Download
     * button.
     */
    private String videoURL;
    public VideoMainProblemClassesChildFragment() {
    }

    public static VideoMainProblemClassesChildFragment newInstance() {
        return new VideoMainProblemClassesChildFragment();
    }

    /**
     * The bundle should carry the "topicName" and "lectureNumber" strings that getData reads.
     */
    public static VideoMainProblemClassesChildFragment newInstance(Bundle args){
        VideoMainProblemClassesChildFragment fragment = new VideoMainProblemClassesChildFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_main_problem_classes_child, container, false);
        // findViews has to come first because init touches the views. getData fills topicName and
        // lectureNo, which init compares once onViewCreated runs.
        findViews(view);
        setListeners();
        getData();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void findViews(View view) {
        recyclerView = view.findViewById(R.id.fragment_video_main_problem_classes_child_rv);
        nothingTv = view.findViewById(R.id.fragment_video_main_problem_classes_child_tv);
        waitUpdateTv = view.findViewById(R.id.fragment_video_main_problem_classes_child_update_tv);
    }

    private void setListeners() {

    }

    public void getData(){
        if (getArguments()!=null){
            topicName = getArguments().getString("topicName");
            lectureNo = getArguments().getString("lectureNumber");
        }
    }

    /**
     * Each topic branch sets tpic and, for lectures that have classes, mLecture and one VideoItem
     * per class, all starting as not downloaded. Names follow "<topic>: Problem Class
     * <lesson>.<class>", with " (Optional)" on some, and the click handlers parse that pattern.
     */
    private void init(){
        mData = new ArrayList<>();
        if(topicName.equals("Differential Calculus")){
            tpic = "differentialcalculus";
            if (lectureNo.equals("Lecture 1")) {
                mData.add(new VideoItem(topicName+": Problem Class 1.1",false));
                mData.add(new VideoItem(topicName+": Problem Class 1.2",false));
                mData.add(new VideoItem(topicName+": Problem Class 1.3 (Optional)",false));
                mLecture = 1;
            } else if (lectureNo.equals("Lecture 2")) {
                mData.add(new VideoItem(topicName+": Problem Class 2.1",false));
                mData.add(new VideoItem(topicName+": Problem Class 2.2",false));
                mLecture = 2;
            } else if (lectureNo.equals("Lecture 3")) {
                mData.add(new VideoItem(topicName+": Problem Class 3.1",false));
                mData.add(new VideoItem(topicName+": Problem Class 3.2",false));
                mData.add(new VideoItem(topicName+": Problem Class 3.3 (Optional)",false));
                mLecture = 3;
            } else if (lectureNo.equals("Lecture 4")) {
                mData.add(new VideoItem(topicName+": Problem Class 4.1",false));
                mLecture = 4;
            } else if (lectureNo.equals("Lecture 5")) {
                mData.add(new VideoItem(topicName+": Problem Class 5.1",false));
                mData.add(new VideoItem(topicName+": Problem Class 5.2",false));
                mLecture = 5;
            } else {
                waitUpdateTv.setVisibility(View.VISIBLE);
            }
        } else if(topicName.equals("Vectors")){
            tpic = "vectors";
            if (lectureNo.equals("Lecture 1")) {
                mData.add(new VideoItem(topicName+": Problem Class 1.1",false));
                mLecture = 1;
            } else if (lectureNo.equals("Lecture 2")) {
                nothingTv.setVisibility(View.VISIBLE);
                mLecture = 2;
            } else if (lectureNo.equals("Lecture 3")) {
                mData.add(new VideoItem(topicName+": Problem Class 3.1",false));
                mLecture = 3;
            } else {
                mData.add(new VideoItem(topicName+": Problem Class 4.1",false));
                mLecture = 4;
            }
        } else if(topicName.equals("Sequences & Series")){
            tpic = "sequencesandseries";
            if (lectureNo.equals("Lecture 1")) {
                nothingTv.setVisibility(View.VISIBLE);
                mLecture = 1;
            } else if (lectureNo.equals("Lecture 2")) {
                mData.add(new VideoItem(topicName+": Problem Class 2.1",false));
                mLecture = 2;
            } else if (lectureNo.equals("Lecture 3")) {
                mData.add(new VideoItem(topicName+": Problem Class 3.1",false));
                mLecture = 3;
            } else if (lectureNo.equals("Lecture 4")) {
                mData.add(new VideoItem(topicName+": Problem Class 4.1",false));
                mLecture = 4;
            } else {
                // mLecture is not set here, but the list is empty, so no click can read it.
                nothingTv.setVisibility(View.VISIBLE);
            }
        } else if(topicName.equals("Functions")){
            tpic = "functions";
            if (lectureNo.equals("Lecture 1")) {
                mData.add(new VideoItem(topicName+": Problem Class 1.1",false));
                mData.add(new VideoItem(topicName+": Problem Class 1.2",false));
                mLecture = 1;
            } else {
                waitUpdateTv.setVisibility(View.VISIBLE);
            }
        } else if(topicName.equals("Exponents & Logarithms")){
            tpic = "exponentsandlogarithms";
            if (lectureNo.equals("Lecture 1")) {
                mData.add(new VideoItem(topicName+": Problem Class 1.1",false));
                mData.add(new VideoItem(topicName+": Problem Class 1.2",false));
                mData.add(new VideoItem(topicName+": Problem Class 1.3",false));
                mLecture = 1;
            } else if (lectureNo.equals("Lecture 2")) {
                mData.add(new VideoItem(topicName+": Problem Class 2.1 (Optional)",false));
                mData.add(new VideoItem(topicName+": Problem Class 2.2 (Optional)",false));
                mLecture = 2;
            } else {
                waitUpdateTv.setVisibility(View.VISIBLE);
            }
        } else if(topicName.equals("Power Functions")){
            tpic = "powerfunctions";
            // This topic shows nothingTv for every lecture and adds no items.
            nothingTv.setVisibility(View.VISIBLE);
        } else if(topicName.equals("Lines & Planes in Space")){
            tpic = "linesandplanes";
            if (lectureNo.equals("Lecture 4")) {
                waitUpdateTv.setVisibility(View.VISIBLE);
            } else {
                nothingTv.setVisibility(View.VISIBLE);
            }
        }

        // With an empty list no adapter is attached, so only a notice text, if any, is visible.
        if (!mData.isEmpty()){
            vdeRoot = new File(getContext().getFilesDir(), "SavedVideos");
            if (vdeRoot.exists()) {
                // listFiles returns null when the path is not a readable directory, and then every
                // item stays not downloaded.
                File[] files = vdeRoot.listFiles();
                if (files != null){
                    for(VideoItem elem : mData){
                        // Same encoding as DownloadTutorial: "Vectors: Problem Class 1.1" becomes
                        // "VectorsCCAAProblemAAClassAA1BB1", then ".mp4" is appended. Dots are
                        // replaced before the extension is added, so the extension's dot is kept.
                        String fileName = elem.getVideoName().replace(" ", "AA").replace(".", "BB").replace(":", "CC");
                        fileName = fileName + ".mp4";
                        for (File file : files) {
                            if (file.getName().equals(fileName)) {
                                elem.setDownloaded(true);
                            }
                        }
                    }
                }
            }

            // The fragment serves as the listener for both the item tap and the button tap.
            VideoAdapter videoAdapter = new VideoAdapter(mData,this);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(videoAdapter);
        }

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(VideoItem videoItem) {
        Toast.makeText(getActivity(), videoItem.getVideoName(), Toast.LENGTH_SHORT).show();

        String videoName = videoItem.getVideoName();
        // Takes the one character after the last dot. For example, "Differential Calculus: Problem
        // Class 1.3 (Optional)" gives "3", and the name contains "Optional", so opt is true.
        playLecture = videoName.substring(videoName.lastIndexOf(".") + 1,videoName.lastIndexOf(".")+2);
        optional = videoName.contains("Optional");
        // WatchingVideoActivity receives the topic key, type, lesson, class number and optional
        // flag under the keys "tpc", "isLecture", "MLecture", "PLecture" and "opt".
        Intent intent = new Intent (getActivity(), WatchingVideoActivity.class);
        intent.putExtra("tpc", tpic);
        intent.putExtra("isLecture", isLecture);
        intent.putExtra("MLecture", mLecture);
        intent.putExtra("PLecture", playLecture);
        intent.putExtra("opt",optional);
        startActivity(intent);
    }

    @Override
    public void onItemIbClick(final VideoItem videoItem) {
        final String videoName = videoItem.getVideoName();
        // playLecture and optional must be set before buildVideoPath, which reads them.
        playLecture = videoName.substring(videoName.lastIndexOf(".") + 1,videoName.lastIndexOf(".")+2);
        optional = videoName.contains("Optional");
        buildVideoPath();

        // Nothing is downloaded unless the user picks Download; Cancel just closes the dialog.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage("Are you sure you want to download this video for offline use?")
                .setPositiveButton("Download", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // videoName is the display name, and DownloadTutorial derives the saved
                        // file name from it.
                        writeToInternalStorage(videoURL,videoName);
                    }
                }).setNegativeButton("Cancel", null);

        final AlertDialog dialog = builder.create();
        // AlertDialog buttons exist only once the dialog is shown, so they are recoloured in
        // onShow rather than before show.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {

                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getActivity(), R.color.textColor));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getActivity(), R.color.textColor));
            }
        });

        dialog.show();
    }

    private void writeToInternalStorage(String url, String videoName) {
        // Without a connection only a toast appears and no download starts.
        if (NetworkUtil.getInstance().isConnected(getActivity())){
            // Constructing DownloadTutorial starts the download at once. The host activity's class
            // is passed so the success notification reopens it.
            downloadTutorial = new DownloadTutorial(getContext(),url, getActivity().getClass(),videoName);
        } else {
            Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Combines tpic and mLecture from init with playLecture and optional from the last button tap.
     */
    private void buildVideoPath(){
        // Example: tpic "vectors", mLecture 1, playLecture "1" and a non-optional item give HOST +
        // "vectors&type=2&lesson=1&lecture=1&opt=false".
        videoURL = Constant.API.HOST + tpic + "&type=" + Integer.toString(isLecture) +
                "&lesson=" + Integer.toString(mLecture) +
                "&lecture=" + playLecture +
                "&opt=" + String.valueOf(optional);
    }
}
