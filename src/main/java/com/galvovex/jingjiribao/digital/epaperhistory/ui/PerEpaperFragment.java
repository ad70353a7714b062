/*
 * Shows the list of issue dates for one paper as a page of the back-issues pager. onCreateView
 * binds an adapter to the fragment's dates list, reads the paper id and code from the arguments,
 * and requests the dates from EpaperApiManager. The callback refills that same list, which the
 * adapter shares by reference, and redraws it. Tapping a date sends "epaperId:date" to the host
 * activity, which onAttach requires to implement DateSelectListener.
 */
package com.galvovex.jingjiribao.digital.epaperhistory.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.base.BaseFragment;
import com.galvovex.jingjiribao.digital.api.EpaperApiManager;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.digital.epaperhistory.bean.PerEpaperResponse;
import com.galvovex.jingjiribao.digital.epaperhistory.ui.call.CancelableCall;
import com.galvovex.jingjiribao.digital.util.FastClickUtil;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.util.ToastUtils;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * 往期报纸页面--往期日期页面
 */
public class PerEpaperFragment extends BaseFragment {

    private long epaperId;
    private String code = "";


    /**
     * The same ArrayList instance is handed to DateListAdapter, so it must be cleared and refilled
     * in place, not replaced.
     */
    private ArrayList<PerEpaperResponse.EpaperData> dates = new ArrayList<>();
    private ListView listView;
    private MaterialProgressBar progressBar;

    private CancelableCall requestCall;
    // 显示进度
    private ProgressDialog progressDialog;

    DateListAdapter adapter;
    private DateSelectListener dateSelectListener;
    private String userId;
    private Account account;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_perepaper, null);
        listView = (ListView) v.findViewById(R.id.listview_perepaper);
        progressBar = (MaterialProgressBar) v.findViewById(R.id.pro_newslist);
        // The adapter is created before loading starts so that the callbacks always have an
        // adapter to notify.
        adapter = new DateListAdapter(getActivity(), dates);
        listView.setAdapter(adapter);

        // Both keys are set by the pager adapter in HistoryEpaperActivity, so getArguments is
        // expected to be non-null here.
        epaperId = getArguments().getLong(PER_EPAPER_ID);
        code = getArguments().getString(PER_EPAPER_CODE);
        account = getAccountInfo();
        if (account != null)
            userId = account.getUid() + "";

        loadDates(epaperId);
        return v;
    }




    public void loadDates(long id) {

        EpaperApiManager.getInstance().requestDates(id + "", new ResponseCallback() {
            @Override
            public void onFail(Object o) {
                // Both callbacks cast the untyped result to PerEpaperResponse, so any other type
                // raises a ClassCastException.
                handleFailure((PerEpaperResponse) o);
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((PerEpaperResponse) o);
            }

            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            // The list is cleared before the null check, so an empty or missing response leaves
            // the list empty, and the list is redrawn either way.
            public void handleSuccess(PerEpaperResponse response){
                progressBar.setVisibility(View.GONE);
                dates.clear();
                if (response != null && response.dates != null) {
                    dates.addAll(response.dates);
                }
                adapter.notifyDataSetChanged();
            }

            public void handleFailure(PerEpaperResponse response){
                progressBar.setVisibility(View.GONE);
                // On failure the earlier dates are kept and only redrawn.
                adapter.notifyDataSetChanged();
            }
        });

    }


    public static final String PER_EPAPER_ID = "PER_EPAPER_ID";
    public static final String PER_EPAPER_CODE = "PER_EPAPER_CODE";

    public class DateListAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private ArrayList<PerEpaperResponse.EpaperData> dates;
        /**
         * Shared by all rows and overwritten on each getView, so the click handler reads its row
         * again from position rather than trusting this field.
         */
        private PerEpaperResponse.EpaperData item;

        public DateListAdapter(Context context, ArrayList<PerEpaperResponse.EpaperData> data) {
            this.inflater = LayoutInflater.from(context);
            dates = data;
            selectedPositions = new SparseBooleanArray();
        }

        @Override
        public int getCount() {
            return dates == null ? 0 : dates.size();
        }

        @Override
        public Object getItem(int position) {
            return dates.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so row ids cannot tell items apart.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflated rows keep their child views in a ViewHolder tag, so recycled rows skip the
            // findViewById calls.
            if(convertView==null){
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_perepaper, null);
                holder.dateText = (TextView) convertView.findViewById(R.id.text);
                holder.bottomLine = (ImageView) convertView.findViewById(R.id.iv_bottom_line);
                holder.readButton = (ImageView) convertView.findViewById(R.id.btn_read);
                holder.bottomLine.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (dates != null && dates.size() > 0){
                item = dates.get(position);
                holder.dateText.setText(item.date);
            }

            // The listener is replaced on every bind so a recycled row reports its current
            // position rather than the old one.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap inside the FastClickUtil window shows a wait toast instead of
                    // selecting.
                    if (FastClickUtil.isFastClick()) {
                        ToastUtils.showShort(ReaderApplication.getInstace(),getString(R.string.epaper_jump_wait));
                    }else {

                        item = dates.get(position);
                        // Sends a string such as "12:2020-01-01", with the paper id before the
                        // colon.
                        dateSelectListener.onSelectDateListener(epaperId+":"+item.date);

                    }
                }
            });

            return convertView;
        }


        public class ViewHolder {
            private TextView dateText;
            private ImageView bottomLine;
            private ImageView readButton;

        }
    }



    // 记录被选中
    private SparseBooleanArray selectedPositions;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // 回调确保实现
        try {
            // Fails early with a ClassCastException if the host activity does not implement the
            // callback, instead of failing later on the first tap.
            dateSelectListener = (DateSelectListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement SelectDateCallBackListener");
        }
    }

    // 取消显示进度
    public void cancelProgressDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    // Fragment退出回收call
    @Override
    public void onDetach() {
        super.onDetach();
        // The dialog and the request are each cancelled only when they are set.
        this.cancelProgressDialog();
        if (requestCall != null) {
            requestCall.cancel();
        }
    }

    // 日期选择回调,由宿主activity实现
    public interface DateSelectListener {
        public void onSelectDateListener(String path);
    }
}
