/*
 * Fragment counterpart of the activity base. onAttach stores the context and host activity, and
 * onCreate applies the options-menu choice from setHasOptionsMenuBoolean. onCreateView calls
 * initLayout and then initPresenter and returns the binding's root. onViewCreated runs initView
 * and then initData, so every field is set by then.
 */
package com.seltaro.whale.account.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

public abstract class BaseFragment<P extends BasePresenter, B extends ViewBinding> extends Fragment {

    public B binding;
    public P presenter;
    public Activity activity;
    public Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = requireActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(setHasOptionsMenuBoolean());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initLayout receives no inflater or container; context is already set in onAttach, so a
        // subclass can inflate from it.
        binding = initLayout();
        presenter = initPresenter();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    public abstract boolean setHasOptionsMenuBoolean();

    public abstract B initLayout();

    public abstract P initPresenter();

    public abstract void initView();

    public abstract void initData();
}
