/*
 * Serves a fixed, caller-supplied list of fragments to a pager by position; the count is the
 * list's size.
 */
package com.seltaro.whale.account.main.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** The main screen's tab pages; only the page shown is resumed. */
public class MainFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public MainFragmentAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the same instance each time; FragmentPagerAdapter asks for it only when its
        // manager holds no fragment for that position.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
