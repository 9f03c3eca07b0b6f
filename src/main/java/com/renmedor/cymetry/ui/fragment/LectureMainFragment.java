/*
 * Shows the numbered lectures of one topic and opens the lecture video screen for the one picked.
 * The topic name arrives in the fragment's arguments under "topicName". onCreateView stores it
 * through getData, and onViewCreated then calls init, which fills a fixed lecture list for that
 * name. init binds the list to the RecyclerView with this fragment as the click listener. A tapped
 * item sends the topic name and its lecture number on to VideoLecturesActivity.
 */
package com.renmedor.cymetry.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renmedor.cymetry.R;
import com.renmedor.cymetry.ui.activity.VideoLecturesActivity;
import com.renmedor.cymetry.ui.adapter.LectureAdapter;
import com.renmedor.cymetry.ui.entity.LectureItem;

import java.util.ArrayList;

public class LectureMainFragment extends Fragment implements LectureAdapter.OnItemClickListener {

    public static final String TAG = ".bottomnavigation.LectureMainFragment";
    private RecyclerView recyclerView;
    private ArrayList<LectureItem> mData;
    private LectureAdapter lectureAdapter;
    /**
     * Set by getData from the arguments; stays null when the fragment was made without arguments.
     */
    private String topicName;

    public static LectureMainFragment newInstance() {
        return new LectureMainFragment();
    }

    public static LectureMainFragment newInstance(Bundle args) {
        LectureMainFragment fragment = new LectureMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lecture_main, container, false);
        findViews(view);
        // Must run before onViewCreated, because init reads topicName to pick the list.
        getData();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void findViews(View view) {
        recyclerView = view.findViewById(R.id.fragment_lecture_main_rv);

    }

    /**
     * Builds a fresh list on each call, so a recreated view does not get duplicate rows.
     */
    private void init() {
        mData = new ArrayList<>();
        // Names are compared exactly, case included, and are the same seven topic names
        // MainFragment puts in its carousel; for example, "Vectors" yields four items, "Lecture 1"
        // to "Lecture 4".
        if (topicName.equals("Differential Calculus")) {
            mData.add(new LectureItem("Definition of a Derivative", "Lecture 1"));
            mData.add(new LectureItem("Formally Defining Derivative", "Lecture 2"));
            mData.add(new LectureItem("Limit of a Function", "Lecture 3"));
            mData.add(new LectureItem("Continuity of Functions", "Lecture 4"));
            mData.add(new LectureItem("Further on Derivatives", "Lecture 5"));
            mData.add(new LectureItem("Critical and Inflexion Points", "Lecture 6"));
            mData.add(new LectureItem("Graph Sketching", "Lecture 7"));
        } else if (topicName.equals("Vectors")) {
            mData.add(new LectureItem("Introduction to Vectors", "Lecture 1"));
            mData.add(new LectureItem("Vectors in Coordinate System", "Lecture 2"));
            mData.add(new LectureItem("Scalar Product", "Lecture 3"));
            mData.add(new LectureItem("Vector Product", "Lecture 4"));
        } else if (topicName.equals("Sequences & Series")) {
            mData.add(new LectureItem("Introduction to Sequences", "Lecture 1"));
            mData.add(new LectureItem("Arithmetic Sequences", "Lecture 2"));
            mData.add(new LectureItem("Geometric Sequences", "Lecture 3"));
            mData.add(new LectureItem("Introduction to Series", "Lecture 4"));
            mData.add(new LectureItem("Arithmetic Series", "Lecture 5"));
            mData.add(new LectureItem("Geometric Series", "Lecture 6"));
            mData.add(new LectureItem("Binomial Expansion", "Lecture 7"));
        } else if (topicName.equals("Functions")) {
            mData.add(new LectureItem("Introduction to Functions", "Lecture 1"));
            mData.add(new LectureItem("Further on Functions", "Lecture 2"));
            mData.add(new LectureItem("Polynomial Functions", "Lecture 3"));
        } else if (topicName.equals("Exponents & Logarithms")) {
            mData.add(new LectureItem("Exponential Functions", "Lecture 1"));
            mData.add(new LectureItem("Further on Exponential Functions", "Lecture 2"));
            mData.add(new LectureItem("Logarithmic Functions", "Lecture 3"));
        } else if (topicName.equals("Power Functions")) {
            mData.add(new LectureItem("Power Functions", "Lecture 1"));
            mData.add(new LectureItem("Sketching Power Functions", "Lecture 2"));
        } else if (topicName.equals("Lines & Planes in Space")) {
            mData.add(new LectureItem("Introduction to Lines and Planes", "Lecture 1"));
            mData.add(new LectureItem("Intersection of Two Lines", "Lecture 2"));
            mData.add(new LectureItem("Further on Lines", "Lecture 3"));
            mData.add(new LectureItem("Planes", "Lecture 4"));
        }
        // A topic that matches none of the branches leaves the list empty, so no adapter or layout
        // manager is set and the list shows nothing.
        if (!mData.isEmpty()) {
            lectureAdapter = new LectureAdapter(mData, this);
            // Lays rows out in a single vertical column, not reversed.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(lectureAdapter);
        }
    }

    public void getData() {
        // Without arguments, topicName is left as it was.
        if (getArguments() != null) {
            topicName = getArguments().getString("topicName");
        }
    }

    @Override
    public void onItemClick(LectureItem lectureItem) {
        Intent intent = new Intent(getActivity(), VideoLecturesActivity.class);
        // "topicName" and "lectureNumber" are the same keys VideoMainFragment reads from its
        // arguments.
        intent.putExtra("topicName", topicName);
        intent.putExtra("lectureNumber", lectureItem.getLectureNumber());
        startActivity(intent);
    }
}
