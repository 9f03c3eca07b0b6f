/*
 * Presents the seven math topics as a semicircular carousel and opens ChooseSubtopicActivity for
 * the topic tapped. onCreateView finds the RecyclerView, onViewCreated builds the item list,
 * adapter and layout manager, and TopicAdapter reports taps back to onItemClick.
 */
package com.renmedor.cymetry.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renmedor.cymetry.R;
import com.renmedor.cymetry.ui.activity.ChooseSubtopicActivity;
import com.renmedor.cymetry.ui.adapter.TopicAdapter;
import com.renmedor.cymetry.ui.entity.CaruselItem;
import com.renmedor.semicirclelayoutmanager.SemiCircularLayoutManager;

import java.util.ArrayList;

public class MainFragment extends Fragment implements TopicAdapter.OnItemClickListener {

    public static final String TAG = ".bottomnavigation.MainFragment";
    private RecyclerView recyclerView;
    private TopicAdapter topicAdapter;
    private ArrayList<CaruselItem> mData;
    private SemiCircularLayoutManager layoutManager;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    public static MainFragment newInstance(Bundle args) {
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        findViews(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }


    @Override
    public void onItemClick(CaruselItem caruselItem) {
        Intent intent = new Intent(getActivity(), ChooseSubtopicActivity.class);
        // The carousel name goes on as the "topicName" extra; LectureMainFragment's branches test
        // these same strings, so the two sets of names are kept in step.
        intent.putExtra("topicName", caruselItem.getName());
        startActivity(intent);
    }

    private void findViews(View view) {
        recyclerView = view.findViewById(R.id.fragment_main_carusel_rv);

    }

    private void init() {
        // Items reach the adapter in the order added, from Functions to Power Functions; each
        // pairs a topic name with its image resource.
        mData = new ArrayList<>();
        mData.add(new CaruselItem("Functions", R.drawable.functions));
        mData.add(new CaruselItem("Sequences & Series", R.drawable.sequences_series));
        mData.add(new CaruselItem("Lines & Planes in Space", R.drawable.lines_planes));
        mData.add(new CaruselItem("Exponents & Logarithms", R.drawable.exponents_and_logarithms));
        mData.add(new CaruselItem("Vectors", R.drawable.vectors));
        mData.add(new CaruselItem("Differential Calculus", R.drawable.differentation));
        mData.add(new CaruselItem("Power Functions", R.drawable.power_functions));
        topicAdapter = new TopicAdapter(mData, this);
        // The layout manager is given the RecyclerView itself, as well as being set on it below.
        layoutManager = new SemiCircularLayoutManager(recyclerView, true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(topicAdapter);
    }
}
