/*
 * Lists the tutorial videos saved as .mp4 files in the "SavedVideos" folder of the app's internal
 * files directory, plays one on tap, and deletes one after confirmation. init turns file names
 * into display names. onItemClick and the delete action turn a display name back into the same
 * file path by reversing that encoding, so both directions must stay in step. A text view takes
 * the list's place when the folder is missing or holds no .mp4 file.
 */
package com.renmedor.cymetry.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import com.renmedor.cymetry.ui.activity.WatchingSavedVideoActivity;
import com.renmedor.cymetry.ui.adapter.VideoAdapter;
import com.renmedor.cymetry.ui.entity.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class SavedTutorialFragment extends Fragment implements VideoAdapter.OnItemClickListener {

    public static final String TAG = ".bottomnavigation.SavedTutorialFragment";
    private RecyclerView recyclerView;
    private ArrayList<VideoItem> mData;
    private VideoAdapter videoAdapter;
    private File videoRoot;
    private TextView nothingTv;


    public static SavedTutorialFragment newInstance() {
        return new SavedTutorialFragment();
    }

    public static SavedTutorialFragment newInstance(Bundle args) {
        SavedTutorialFragment fragment = new SavedTutorialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_saved_tutorial, container, false);
        findViews(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void findViews(View view) {
        // Resolved from the context when the view is made; the later click and delete handlers
        // reuse this path.
        videoRoot = new File(getContext().getFilesDir(), "SavedVideos");
        recyclerView = view.findViewById(R.id.fragment_saved_tutorial_rv);
        nothingTv = view.findViewById(R.id.fragment_saved_tutorial_tv);
    }

    private void init() {
        mData = new ArrayList<>();
        if (videoRoot.exists()) {
            for (File file : videoRoot.listFiles()) {
                String name = file.getName();
                if (name.endsWith(".mp4")) {
                    // Drops the four-character ".mp4" suffix; for example, "ScalarAAProduct.mp4"
                    // becomes "ScalarAAProduct" and then "Scalar Product".
                    name = name.substring(0, name.length() - 4);
                    // Saved file names encode spaces, dots and colons as AA, BB and CC
                    name = name.replace("AA", " ").replace("BB", ".").replace("CC", ":");
                    // Every file found here is marked saved.
                    mData.add(new VideoItem(name, true));
                }
            }if (!mData.isEmpty()){
                // Reverses the order listFiles returned before the adapter sees it.
                Collections.reverse(mData);
                videoAdapter = new VideoAdapter(mData, this);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(videoAdapter);
            }else{
                // The folder exists but holds no .mp4 file.
                nothingTv.setVisibility(View.VISIBLE);
            }
        }else{
            // With no folder, the same empty message is shown.
            nothingTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(VideoItem videoItem) {

        Toast.makeText(getContext(), videoItem.getVideoName(), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(getActivity(), WatchingSavedVideoActivity.class);
        // Re-encodes the display name, so "Lecture 1: Intro" becomes "LectureAA1CCAAIntro" and the
        // player gets "<root>/LectureAA1CCAAIntro.mp4".
        String vName = videoItem.getVideoName().replace(" ", "AA").replace(".", "BB").replace(":", "CC");
        intent.putExtra("storageVideoPath", videoRoot.toString() + "/" + vName + ".mp4");
        startActivity(intent);
    }

    @Override
    public void onItemIbClick(final VideoItem videoItem) {
        // The delete runs only from the dialog's Delete button; Cancel just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage("Are you sure you want to delete this video?")
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String vName = videoItem.getVideoName().replace(" ", "AA").replace(".", "BB").replace(":", "CC");
                        String path = videoRoot.toString() + "/" + vName + ".mp4";
                        Uri uri = Uri.parse(path);
                        // Rebuilds the same path as onItemClick and deletes that file.
                        File file = new File(uri.getPath());
                        file.delete();
                        mData.remove(videoItem);
                        // videoAdapter is set here, because a row can only be tapped after init
                        // found files and made the adapter.
                        videoAdapter.notifyDataSetChanged();
                    }
                })
                .setNegativeButton("Cancel", null);
        final AlertDialog dialog = builder.create();
        // The buttons exist only once the dialog is shown, so their text color is set in the show
        // listener rather than right after create.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(ContextCompat.getColor(getActivity(), R.color.textColor));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                        .setTextColor(ContextCompat.getColor(getActivity(), R.color.textColor));
            }
        });
        dialog.show();
    }
}
