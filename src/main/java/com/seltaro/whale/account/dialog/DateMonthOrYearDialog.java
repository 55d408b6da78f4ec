/*
 * Bottom sheet with two swipeable tabs, one picking a year and month and one picking a year, each
 * a SelectDateMonthView built from the same starting ymd array. initPager must run after both
 * views exist, because it copies their references into the list the pager adapter shows, with
 * titles added in the same order. A pick in either view passes the chosen array and YM_TYPE or
 * Y_TYPE to the listener and closes the dialog. The tab opened first is the page at index
 * dateYMType.
 */
package com.seltaro.whale.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.adapter.SelectMYPagerAdapter;
import com.seltaro.whale.account.utils.Util;
import com.seltaro.whale.account.weight.SelectDateMonthView;

import java.util.ArrayList;
import java.util.List;

public class DateMonthOrYearDialog extends Dialog {

    public Context mContext;
    public List<SelectDateMonthView> viewList;
    public List<String> titles;
    public SelectDateMonthView ymView,yView;
    /**
     * Type tags passed to the listener; they equal the page indices, 0 for the month tab and 1 for
     * the year tab, which is the numbering dateYMType uses too.
     */
    public int YM_TYPE = 0;
    public int Y_TYPE = 1;
    public OnSelectYMClickListener onSelectYMClickListener;
    public int[] ymd;
    public int dateYMType;

    public DateMonthOrYearDialog(@NonNull Context context, int[] ymd, int dateYMType) {
        super(context,R.style.dialog_base_style);
        this.mContext = context;
        this.ymd = ymd;
        this.dateYMType = dateYMType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0,0,0,0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setDimAmount(0.8f);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = Util.getScreenWidth(mContext);

        window.setAttributes(layoutParams);

        this.setContentView(R.layout.dialog_date_month_or_year);

        SlidingTabLayout paperTab = this.findViewById(R.id.paper_tab);
        ViewPager viewPager = this.findViewById(R.id.viewPager);

        // The two views differ only in the second argument, and both get the same ymd array.
        ymView = new SelectDateMonthView(mContext,0,ymd);
        yView = new SelectDateMonthView(mContext,1,ymd);

        // Must come after the two constructions above; called earlier, it would store null entries
        // in viewList.
        initPager();

        ymView.setOnItemClickListener((int[] d)->{
            if(onSelectYMClickListener!=null)
                onSelectYMClickListener.selectYM(d,YM_TYPE);
            dismiss();
        });

        yView.setOnItemClickListener((int[] d)->{
            if(onSelectYMClickListener!=null)
                onSelectYMClickListener.selectYM(d,Y_TYPE);
            dismiss();
        });

        viewPager.setAdapter(new SelectMYPagerAdapter(mContext,titles,viewList));
        // With only two pages, a limit of 2 keeps both views attached, so switching tabs does not
        // rebuild either one.
        viewPager.setOffscreenPageLimit(2);
        paperTab.setViewPager(viewPager);
        paperTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // ViewPager clamps an index outside 0 to 1 to the nearest page, so other dateYMType values
        // open the first or last tab.
        viewPager.setCurrentItem(dateYMType);
    }

    public final void initPager() {
        viewList = new ArrayList<>();
        titles = new ArrayList<>();

        viewList.add(ymView);
        viewList.add(yView);

        titles.add("按月查看");
        titles.add("按年查看");
    }

    public interface OnSelectYMClickListener{
        void selectYM(int[] d,int type);
    }

    public void setOnSelectYMClickListener(OnSelectYMClickListener onSelectYMClickListener) {
        this.onSelectYMClickListener = onSelectYMClickListener;
    }
}
