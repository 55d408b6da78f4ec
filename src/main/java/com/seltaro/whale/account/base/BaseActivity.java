/*
 * Base for activities that pair a view binding with a presenter. onCreate calls initLayout, sets
 * the binding's root as the content view, calls initPresenter, sets context, styles the status
 * bar, and then runs initView and initData. All three fields are therefore ready in initView and
 * initData, while initPresenter sees only binding.
 */
package com.seltaro.whale.account.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

public abstract class BaseActivity<P extends BasePresenter, B extends ViewBinding> extends AppCompatActivity {

    public B binding;
    public P presenter;
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = initLayout();
        setContentView(binding.getRoot());
        presenter = initPresenter();
        context = this;
        // statusBarBg is called twice here, so it must return the same value on each call.
        if (statusBarBg() != 0) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, statusBarBg()));
        }
        if (statusBarTxtShade()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        initView();
        initData();
    }

    public abstract B initLayout();

    public abstract void initView();

    public abstract void initData();

    public abstract P initPresenter();

    /** A colour resource for the status bar, or 0 to keep the theme's. */
    public abstract int statusBarBg();

    /** True for dark status-bar text. */
    public abstract boolean statusBarTxtShade();

    /**
     * Starts the given class with an explicit intent that carries no extras.
     */
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
