/*
 * Shows a lecture's content in two swipeable tabs, "Lectures" and "Problem Classes". onCreateView
 * reads topicName and lectureNumber from the arguments and hands both to each child fragment in a
 * bundle. It then links the tab strip to the pager.
 */
package com.renmedor.cymetry.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renmedor.cymetry.R;
import com.renmedor.cymetry.ui.adapter.TabFragmentAdapter;

public class VideoMainFragment extends Fragment {

    public static final String TAG = ".bottomnavigation.VideoMainFragment";
    private ViewPager mviewPager;
    private TabLayout mtabLayout;
    private String topicName;
    private String lectureNo;

    public static VideoMainFragment newInstance() {
        return new VideoMainFragment();
    }

    public static VideoMainFragment newInstance(Bundle args) {
        VideoMainFragment fragment = new VideoMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_main, container, false);
        findViews(view);
        // Must come before setupViewPager, which copies topicName and lectureNo into the child
        // bundle.
        getData();
        setupViewPager(mviewPager);
        // Ties the tab strip to the pager, whose adapter was already set in setupViewPager.
        mtabLayout.setupWithViewPager(mviewPager);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void findViews(View view) {
        mtabLayout = view.findViewById(R.id.fragment_video_main_tl);
        mviewPager = view.findViewById(R.id.fragment_video_main_vp);
    }

    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager keeps the tab fragments nested in this fragment's lifecycle.
        TabFragmentAdapter adapter = new TabFragmentAdapter(getChildFragmentManager());
        // One bundle serves both tabs, so both get the same topic and lecture number.
        Bundle bundle = new Bundle();
        bundle.putString("topicName", topicName);
        bundle.putString("lectureNumber", lectureNo);
        adapter.addFragment(VideoMainLecturesChildFragment.newInstance(bundle), "Lectures");
        adapter.addFragment(VideoMainProblemClassesChildFragment.newInstance(bundle), "Problem Classes");
        viewPager.setAdapter(adapter);
    }

    public void getData(){
        if (getArguments() != null){
            topicName = getArguments().getString("topicName");
            // Either value is null if its key is missing or if no arguments were given.
            lectureNo = getArguments().getString("lectureNumber");
        }
    }
}
