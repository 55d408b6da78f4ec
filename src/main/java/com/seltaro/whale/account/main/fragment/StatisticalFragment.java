/*
 * Shows only a title for the statistics tab, using BillsFragment's title-view factory as the whole
 * content view, with no other layout or data.
 */
package com.seltaro.whale.account.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.seltaro.whale.account.abyzjl.R;

/** The statistics tab. */
public class StatisticalFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return BillsFragment.titleView(getContext(), R.string.tab_statistical);
    }
}
