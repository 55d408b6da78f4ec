/*
 * Builds twelve SelectYMBean items once in the constructor and shows them four to a row, in three
 * rows. Each tap is handed back as a fresh three-int array. ymd is held by reference, so its day
 * is read at tap time.
 */
package com.seltaro.whale.account.weight;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltaro.whale.account.adapter.SelectMYAdapter;
import com.seltaro.whale.account.bean.SelectYMBean;
import com.seltaro.whale.account.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the twelve months of ymd's year (type 0), or of twelve years, this year-8 to this
 * year+3 (type 1), with ymd's month or year checked. A tap reports {year, month, ymd's day}.
 */
public class SelectDateMonthView extends RecyclerView {
    private final int[] ymd;
    private final SelectMYAdapter adapter = new SelectMYAdapter();

    public SelectDateMonthView(Context context, int type, int[] ymd) {
        super(context);
        this.ymd = ymd;
        int thisYear = DateUtils.getInstance().getYMDByMill(System.currentTimeMillis())[0];
        List<SelectYMBean> list = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            SelectYMBean bean = new SelectYMBean();
            bean.setType(type);
            // Type 0 keeps ymd's year and numbers the months 1 to 12. Any other type steps through
            // years, each with ymd's month: i = 0 gives this year - 8 and i = 11 gives this year +
            // 3.
            bean.setYear(type == 0 ? ymd[0] : thisYear - 8 + i);
            bean.setMonth(type == 0 ? i + 1 : ymd[1]);
            // In year mode, a ymd year outside that twelve-year span leaves no cell checked.
            bean.setChecked(type == 0 ? bean.getMonth() == ymd[1] : bean.getYear() == ymd[0]);
            list.add(bean);
        }
        setLayoutManager(new GridLayoutManager(context, 4));
        setAdapter(adapter);
        adapter.addData(list);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        adapter.setOnItemClickListener((a, view, position) -> {
            SelectYMBean bean = adapter.getItem(position);
            // The tapped cell supplies year and month, and ymd's day is passed on unchanged. The
            // listener must not be null when a cell is tapped.
            listener.onItemClick(new int[]{bean.getYear(), bean.getMonth(), ymd[2]});
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int[] ymd);
    }
}
