/*
 * Serves a fixed list of ready-built views as ViewPager pages, with a parallel titles list
 * returned by getPageTitle. Each view is its own page key: instantiateItem adds it to the
 * container and returns it, isViewFromObject compares by identity, and destroyItem removes it
 * again. titles needs an entry for every view position, or getPageTitle throws.
 */
package com.seltaro.whale.account.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of views with titles (the benefit pages of the membership dialog); the titles feed the
 * tab strip.
 */
public class RechargeDialogPagerAdapter extends PagerAdapter {
    private final List<String> titles;
    private final List<? extends View> views;

    public RechargeDialogPagerAdapter(Context context, List<String> titles, List<? extends View> views) {
        this.titles = titles;
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        // Views are reused, not rebuilt; the removal in destroyItem lets addView take a view again
        // without a parent clash.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
