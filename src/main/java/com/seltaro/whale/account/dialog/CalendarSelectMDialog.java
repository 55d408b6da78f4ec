/*
 * Bottom-sheet month picker: a four-column grid shows the twelve months of one year, arrows step
 * the year, and a tap reports the chosen year and month. The shown year starts at the
 * constructor's year and wraps between eight years before and three years after the current year.
 * Each year change clears the adapter's list and refills twelve beans, marking today's month as
 * now and the caller's original year and month as checked. Picking a month passes the year, the
 * month and the constructor's third element to the listener, then dismisses.
 */
package com.seltaro.whale.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.adapter.SelectMYAdapter;
import com.seltaro.whale.account.bean.SelectYMBean;
import com.seltaro.whale.account.utils.DateUtils;
import com.seltaro.whale.account.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class CalendarSelectMDialog extends Dialog {
    public Context mContext;
    public RecyclerView recyclerView;
    public TextView tvYear;
    public ImageView ivLast,ivNext;
    /**
     * currentYear and currentMonth come from the clock, while intentY tracks the year on screen
     * and starts from the constructor's year.
     */
    public int currentYear,currentMonth,intentY,intentM;
    public SelectMYAdapter mAdapter;
    /**
     * Caller's year, month and day, never changed here, so the day can be echoed back and the
     * original month re-marked whenever its year is shown again.
     */
    public int[] ymd;

    public CalendarSelectMDialog(@NonNull Context context,int[] ymd) {
        super(context,R.style.dialog_base_style);
        this.mContext = context;
        this.ymd = ymd;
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

        this.setContentView(R.layout.dialog_calendar_select_month_dialog);

        findView();

        //初始化年月
        int[] ymd = DateUtils.getInstance().getYMDByMill(System.currentTimeMillis());
        currentYear = ymd[0];
        currentMonth = ymd[1];

        mAdapter = new SelectMYAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,4));
        recyclerView.setAdapter(mAdapter);

        intentY = this.ymd[0];
        intentM = this.ymd[1];

        tvYear.setText(intentY+"年");

        ivLast.setOnClickListener((View view)->{
            // Wraps on equality: in 2024 the range is 2016 to 2027, so stepping back from 2016
            // gives 2027. A starting year outside the range is not pulled into it and simply keeps
            // decreasing.
            if(intentY==currentYear-8){
                intentY = currentYear +3;

            }else {
                intentY--;
            }
            tvYear.setText(intentY+"年");
            lastOrNext(intentY);
        });
        ivNext.setOnClickListener((View view)->{
            // Mirror of the back arrow: stepping forward from currentYear+3 wraps to
            // currentYear-8.
            if(intentY==currentYear+3)
                intentY = currentYear - 8;
            else {
                intentY++;
            }
            tvYear.setText(intentY+"年");
            lastOrNext(intentY);
        });

        // Single selection leaves only the tapped bean checked. The reported month comes from the
        // bean, the year from intentY and the day from the constructor array unchanged.
        mAdapter.setOnItemClickListener((BaseQuickAdapter<?, ?> adapter, View view, int position)->{
            for (int i=0;i< mAdapter.getData().size();i++) {
                SelectYMBean bean = mAdapter.getData().get(i);
                if(i==position)
                    bean.setChecked(true);
                else {
                    bean.setChecked(false);
                }
            }
            mAdapter.notifyDataSetChanged();

            if(onCalendarSelectListener!=null) {
                onCalendarSelectListener.selected(new int[]{intentY, mAdapter.getData().get(position).getMonth(),this.ymd[2]});
                Log.e("CalendarSelectMDialog", "选择了" + intentY + "年" + mAdapter.getData().get(position).getMonth() + "月");
            }
            dismiss();
        });

        initList(intentY);
    }

    /**
     * addData appends, so a caller replacing the year must clear the adapter first, as lastOrNext
     * does; onCreate calls this once on an empty adapter.
     */
    public final void initList(int year){
        //初始化该年的12个月
        List<SelectYMBean> list = new ArrayList<>();
        for (int i=1;i<13;i++) {
            SelectYMBean bean = new SelectYMBean();
            bean.setMonth(i);
            bean.setType(0);
            bean.setYear(year);
            bean.setNow(year==currentYear&&i==currentMonth);
            // A month is checked only in the caller's original year, so paging to any other year
            // shows no checked month.
            bean.setChecked(year==this.ymd[0]&&i==this.ymd[1]);
            list.add(bean);
        }
        mAdapter.addData(list);
        mAdapter.notifyDataSetChanged();
    }

    public void lastOrNext(int year){
        // Clears the adapter's backing list in place; without this the appended year would follow
        // the old one and the grid would hold 24 months.
        mAdapter.getData().clear();
        initList(year);
    }

    public final void findView() {
        tvYear = this.findViewById(R.id.tvYear);
        ivLast = this.findViewById(R.id.ivLast);
        ivNext = this.findViewById(R.id.ivNext);
        recyclerView = this.findViewById(R.id.recyclerView);
    }

    public OnCalendarSelectListener onCalendarSelectListener;
    public void setOnCalendarSelectListener(OnCalendarSelectListener onCalendarSelectListener) {
        this.onCalendarSelectListener = onCalendarSelectListener;
    }

    public interface OnCalendarSelectListener{
        void selected(int[] ymd);
    }
}
