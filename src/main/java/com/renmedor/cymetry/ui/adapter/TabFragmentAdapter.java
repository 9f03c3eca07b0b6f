/*
 * Backs a ViewPager with two parallel lists, fragments and titles, that only addFragment fills.
 * The pager reads the page count, each page's fragment and its tab title by the same index.
 */
package com.renmedor.cymetry.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The pages of a ViewPager with their tab titles, in the order they are added.
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Index i here pairs with index i in titles; addFragment is the only writer and adds to both,
     * which keeps the lists the same length.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();

    public TabFragmentAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Pages and titles must be added in tab order, because position alone links them.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
