/*
 * Shows the bill categories of one type in a four-column grid. newInstance stores the type in the
 * arguments, and onCreateView builds the RecyclerView in code and sends taps to the host.
 * onViewCreated requests the list for that type and loads it into the adapter when the response
 * code is 0. The host activity must implement SelectItemListener, or the cast fails on the first
 * tap.
 */
package com.seltaro.whale.account.book.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seltaro.whale.account.bean.BillCategoryBean;
import com.seltaro.whale.account.twmanager.api.Api;
import com.seltaro.whale.account.twmanager.api.BaseResponse;
import com.seltaro.whale.account.twmanager.api.RxDefaultObserver;
import com.seltaro.whale.account.twmanager.api.RxSchedulers;
import com.seltaro.whale.account.utils.CommonMapUtils;

import java.util.List;
import java.util.Map;

/**
 * The categories of one type (expense -1, income 1) in a grid; a tap goes to the host activity,
 * which is a SelectItemListener.
 */
public class AddAccountFragment extends Fragment {

    /**
     * Callback the host implements; it receives the tapped position and the bean shown at that
     * position.
     */
    public interface SelectItemListener {
        void selectItem(int position, BillCategoryBean bean);
    }

    public static AddAccountFragment newInstance(int type, String s) {
        AddAccountFragment fragment = new AddAccountFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created with the fragment rather than with its view, so a recreated view reuses the same
     * adapter. Each cell is the platform simple_list_item_1 row and shows only the category name.
     */
    private final BaseQuickAdapter<BillCategoryBean, BaseViewHolder> adapter =
            new BaseQuickAdapter<BillCategoryBean, BaseViewHolder>(android.R.layout.simple_list_item_1) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, BillCategoryBean item) {
                    holder.setText(android.R.id.text1, item.getName());
                }
            };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) ->
                ((SelectItemListener) requireActivity()).selectItem(position, adapter.getItem(position)));
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Map<String, Object> map = CommonMapUtils.getInstance().getCommonMap();
        // requireArguments throws if the fragment was built without arguments, so instances should
        // come from newInstance.
        map.put("type", requireArguments().getInt("type"));
        // The request runs on every onViewCreated, so a recreated view loads the list again.
        Api.getDefault(1).getCategoryList(Api.getRequestBody(map)).compose(RxSchedulers.rxSchedulerHelper()).subscribe(new RxDefaultObserver<BaseResponse<List<BillCategoryBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<BillCategoryBean>> apiResponse) {
                // Any other code leaves the grid on its previous items, which are empty on first
                // load.
                if (apiResponse.code == 0) {
                    adapter.setNewInstance(apiResponse.data);
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }
}
