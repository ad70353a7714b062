/*
 * Shows the sub-columns of one local column in a grid and opens a detail screen for the tapped
 * one. The parent column id from the launch extras goes into the request URL, and the returned
 * columns are appended to the list the inner adapter reads. The grid is then refreshed and the
 * title replaced, and on success or failure the loading indicator is hidden half a second later on
 * the UI thread.
 */
package com.galvovex.jingjiribao.home.ui.political;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.BaseActivity;
import com.galvovex.jingjiribao.bean.NewColumn;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.welcome.beans.ColumnsResponse;
import com.galvovex.jingjiribao.widget.TypefaceTextViewInCircle;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class LocalPoliticalActivity extends BaseActivity {

    @Bind(R.id.gv_home_local_political)
    GridView gvHomeLocalPolitical;
    /**
     * Grid position i indexes this list directly in the click handler and in getView, so its order
     * is the order shown on screen.
     */
    public ArrayList<NewColumn> columns = new ArrayList<>();
    private LocalPoliticalAdapter adapter;
    private int localPoliticalId;
    @Bind(R.id.av_loadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;

    @Override
    protected boolean isBackArrowShown() {
        return true;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.local_political_activity_title);
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void initBundleExtras(Bundle arguments) {
        // Bundle.getInt returns 0 when the key is missing, so a launch without this extra requests
        // cid=0.
        localPoliticalId = arguments.getInt("localPoliticalID");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_political;
    }

    @Override
    protected void initView() {
        // handleSuccess calls notifyDataSetChanged on this adapter, so it must be created before a
        // response arrives.
        adapter = new LocalPoliticalAdapter(columns);
        gvHomeLocalPolitical.setAdapter(adapter);
        gvHomeLocalPolitical.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The key names written here must match those read in
                // LocalPoliticalDetailActivity.initBundleExtras.
                Intent intent = new Intent(mContext,LocalPoliticalDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("localColumnId", columns.get(i).columnID);
                bundle.putString("localColumnName", columns.get(i).columnName);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        loadColumns();
    }

    public interface ColumnListener {

    }

    private void loadColumns() {
        RequestHelper.getInstance().getRequest(buildColumnsUrl(localPoliticalId),new ResponseCallback(){

            @Override
            public void onSuccess(Object object) {
                handleSuccess((String)object);
            }

            @Override
            public void onFail(Object object) {
                handleFailure((String)object);
            }

            @Override
            public void onFinish() {

            }

            public void handleFailure(String result) {
                Logger.verbose(TAG, TAG + "-getLocalPoliticalColumnsInfo-onFail:" + result);
                // A TimerTask runs on the Timer's own background thread, so the view change is
                // posted back with runOnUiThread; the 500 ms delay keeps the indicator visible
                // briefly before it disappears.
                Timer timer = new Timer();
                TimerTask task = new TimerTask(){
                    public void run() {
                        LocalPoliticalActivity.this.runOnUiThread(new Runnable() {
                            public void run() {

                                avloadingprogressbar.setVisibility(View.GONE);
                            }
                        });
                    }
                };
                timer.schedule(task, 500);
            }

            public void handleSuccess(String result) {

                // An empty body, a null parsed response or an empty columns list skips the update:
                // the grid stays empty and the title stays the one from getToolbarTitle, while the
                // indicator is still hidden below.
                if (!StringUtils.isEmpty(result)) {
                    ColumnsResponse response = ColumnsResponse.objectFromData(result);
                    if(response != null && response.columns != null && response.columns.size() > 0){
                        // Items are appended, not replaced, so the list grows by the number of
                        // returned columns each time this runs.
                        columns.addAll(response.columns);
                        adapter.notifyDataSetChanged();
                        // The title comes from the response's parent column object, which is
                        // separate from the columns list.
                        setTitle(response.column.columnName);
                    }
                }
                Timer timer = new Timer();
                TimerTask task = new TimerTask(){
                    public void run() {
                        LocalPoliticalActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                avloadingprogressbar.setVisibility(View.GONE);
                            }
                        });
                    }
                };
                timer.schedule(task, 500);
            }
        });
    }

    public class LocalPoliticalAdapter extends BaseAdapter{
        private ColumnListener listener = null;
        public LocalPoliticalAdapter(ArrayList<NewColumn> columns) {
            // The adapter keeps no list of its own: it stores the passed list in the activity's
            // columns field, and every method below reads that field.
            LocalPoliticalActivity.this.columns = columns;
        }

        @Override
        public int getCount() {
            return columns == null ? 0 : columns.size();
        }

        @Override
        public Object getItem(int i) {
            return columns.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position serves as the id, so ids stay stable only while the list order does not
            // change.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            MyViewHolder holder = null;
            // A fresh cell is inflated and its holder stored as the view tag; a recycled cell
            // reuses the holder from its tag, so the view lookups happen once per cell view.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.home_local_political_grid_item, viewGroup, false);
                holder = new MyViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (MyViewHolder)view.getTag();
            }

            NewColumn column = columns.get(i);
            if (column != null) {
                holder.homePoliticalGriditemTitle.setText(column.columnName);
                // With an empty URL no Glide request is made; otherwise the placeholder drawable
                // shows until the image loads and is center-cropped into the cell.
                if (!StringUtils.isEmpty(column.imgUrl)) {
                    com.bumptech.glide.Glide.with(mContext).load(column.imgUrl+"@!md169")
                            .placeholder(R.drawable.new_list_nomal_item_image_big)
                            .crossFade()
                            .centerCrop()
                            .into(holder.homePoliticalGriditemImage);
                }
            }
            return view;
        }

        class MyViewHolder {
            @Bind(R.id.home_political_griditem_image)
            ImageView homePoliticalGriditemImage;
            @Bind(R.id.home_political_griditem_title)
            TypefaceTextViewInCircle homePoliticalGriditemTitle;
            public MyViewHolder(View view){
                ButterKnife.bind(this,view);
            }
        }
    }

    private String buildColumnsUrl(int cid) {
        // For cid 12 the URL ends in "&cid=12", after the sid taken from the post_sid string
        // resource.
        return "https://h5.columns.example/api/getColumns?&sid=" + getResources().getString(R.string.post_sid) + "&cid=" + cid;
    }
}
