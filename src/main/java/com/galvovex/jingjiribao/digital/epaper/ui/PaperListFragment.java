/*
 * Lists every article of one issue in page order. It loads the issue's pages through
 * EpaperApiManager, flattens their article lists and tags the first article of each page with the
 * page name. loadedDate records which "paper id:date" was last requested, so repeat calls from
 * initView and onUserVisible skip the same issue. A failed load clears it so the next call tries
 * again. A tap opens the article through PaperLayoutFragment.openArticle.
 */
package com.galvovex.jingjiribao.digital.epaper.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.BaseFragment;
import com.galvovex.jingjiribao.digital.api.EpaperApiManager;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.digital.epaper.bean.EPaperLayoutResponse;
import com.galvovex.jingjiribao.digital.epaper.bean.EPaperPerResponse;
import com.galvovex.jingjiribao.util.Logger;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * 电子报--目录页: 一期报纸按版面列出全部文章, 点文章打开
 */
public class PaperListFragment extends BaseFragment {

    /**
     * "报纸id:日期", 由EpaperFragment给出; 与已加载的一期不同时, 页面可见时重新加载
     */
    public String currentDate;
    /**
     * Set before the request goes out, so a second call during loading does not send a duplicate.
     */
    private String loadedDate;

    private ListView listView;
    private MaterialProgressBar progressBar;
    private ArrayList<EPaperPerResponse> articles = new ArrayList<>();
    /**
     * 与articles一一对应: 版面的第一篇文章带版面名, 其余为null
     */
    private ArrayList<String> layoutNames = new ArrayList<>();
    private ArticleAdapter adapter = new ArticleAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_paper_list;
    }

    @Override
    protected void initView() {
        listView = (ListView) rootView.findViewById(R.id.listview_paper_list);
        progressBar = (MaterialProgressBar) rootView.findViewById(R.id.pro_newslist);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes articles directly, because the adapter shows one row per
                // article and has no header rows.
                PaperLayoutFragment.openArticle(getActivity(), articles.get(position));
            }
        });
        // Cleared so that a newly built view always requests the issue again, even when
        // currentDate is unchanged.
        loadedDate = null;
        loadArticles();
    }

    @Override
    protected void onUserVisible() {
        // Reloads only when currentDate differs from loadedDate; otherwise loadArticles returns at
        // once.
        loadArticles();
    }

    private void loadArticles() {
        // Skips when the view is not built, when currentDate is missing or has no ':', or when
        // that issue is already loaded or loading.
        if (listView == null || currentDate == null || !currentDate.contains(":") || currentDate.equals(loadedDate)) {
            return;
        }
        loadedDate = currentDate;
        String[] paper = currentDate.split(":");
        EpaperApiManager.getInstance().loadLayouts(paper[0], paper[1], new ResponseCallback<EPaperLayoutResponse>() {
            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(EPaperLayoutResponse response) {
                progressBar.setVisibility(View.GONE);
                // Both lists are cleared and refilled together so they stay index-aligned.
                articles.clear();
                layoutNames.clear();
                // layouts is non-null here, because loadLayouts reports success only when it is.
                for (EPaperLayoutResponse.EpaperLayout layout : response.layouts) {
                    if (layout.list != null) {
                        for (int i = 0; i < layout.list.size(); i++) {
                            articles.add(layout.list.get(i));
                            // Pages A with two articles and B with one give layoutNames [A, null,
                            // B]; a page with no list adds nothing.
                            layoutNames.add(i == 0 ? layout.name : null);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(EPaperLayoutResponse response) {
                progressBar.setVisibility(View.GONE);
                // Forgetting the key lets the next visible event or initView retry the same issue.
                loadedDate = null;
                Logger.info(TAG, TAG + "-loadArticles-onFail-" + currentDate);
            }
        });
    }

    private class ArticleAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return articles.size();
        }

        @Override
        public Object getItem(int position) {
            return articles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so the header visibility and texts are set on every call;
            // otherwise a reused row could keep another position's page name.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paper_list, parent, false);
            }
            TextView layoutText = (TextView) convertView.findViewById(R.id.tv_paper_list_layout);
            TextView titleText = (TextView) convertView.findViewById(R.id.tv_paper_list_title);
            String layoutName = layoutNames.get(position);
            layoutText.setVisibility(layoutName == null ? View.GONE : View.VISIBLE);
            layoutText.setText(layoutName);
            titleText.setText(articles.get(position).title);
            return convertView;
        }
    }
}
