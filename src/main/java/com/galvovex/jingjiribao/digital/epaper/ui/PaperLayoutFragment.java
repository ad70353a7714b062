/*
 * Loads one issue's pages for the paper id and date in currentDate, builds one MapAreaView per
 * page with its picture loaded by Glide, and pages through them in a NewsViewPager. Each page
 * change updates the caption and tells the pager which MapAreaView is showing. A tap on an article
 * area arrives as a Handler message carrying the article id; it is matched against the articles of
 * every page and opened in the e-paper detail activity. refresh() can be called again whenever
 * currentDate changes.
 */
package com.galvovex.jingjiribao.digital.epaper.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.BaseFragment;
import com.galvovex.jingjiribao.digital.api.EpaperApiManager;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.digital.epaper.bean.EPaperLayoutResponse;
import com.galvovex.jingjiribao.digital.epaper.bean.EPaperPerResponse;
import com.galvovex.jingjiribao.digital.epaper.ui.view.MapAreaView;
import com.galvovex.jingjiribao.digital.epaper.ui.view.NewsViewPager;
import com.galvovex.jingjiribao.util.Logger;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * 电子报--版面页: 一期报纸的各个版面图片左右翻页, 点版面上文章的区域打开这篇文章
 */
public class PaperLayoutFragment extends BaseFragment {

    public boolean isHomeLeft = false;
    public int epaperType = 0;
    /**
     * "报纸id:日期", 由EpaperFragment给出; 为空时不加载
     */
    public String currentDate;

    private NewsViewPager viewPager;
    private TextView nameText;
    private MaterialProgressBar progressBar;
    /**
     * Parallel to pages: layouts.get(i) is the data behind pages.get(i), and showLayouts replaces
     * both together.
     */
    private List<EPaperLayoutResponse.EpaperLayout> layouts = new ArrayList<>();
    private List<MapAreaView> pages = new ArrayList<>();

    /**
     * MapAreaView点中文章区域时发来 2000, obj为文章id
     */
    private Handler articleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2000) {
                String articleId = (String) msg.obj;
                for (EPaperLayoutResponse.EpaperLayout layout : layouts) {
                    if (layout.list != null) {
                        for (EPaperPerResponse article : layout.list) {
                            // Prefixing "" turns the int id into text, so id 57 matches the
                            // message string "57".
                            if (articleId.equals("" + article.id)) {
                                openArticle(getActivity(), article);
                                return;
                            }
                        }
                    }
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_paper_layout;
    }

    @Override
    protected void initView() {
        viewPager = (NewsViewPager) rootView.findViewById(R.id.viewpager_paper_layout);
        nameText = (TextView) rootView.findViewById(R.id.tv_paper_layout_name);
        progressBar = (MaterialProgressBar) rootView.findViewById(R.id.pro_newslist);
        // Added once here and reused across every later adapter swap.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // Loads at once if currentDate was set before the view was built.
        refresh();
    }

    /**
     * 按currentDate重新加载这一期的版面
     */
    public void refresh() {
        // viewPager is null until initView runs, so an early call does nothing; a currentDate
        // without ':' is ignored too.
        if (viewPager == null || currentDate == null || !currentDate.contains(":")) {
            return;
        }
        // For "12:D" this gives id 12 and date D; anything after a second ':' is left out of the
        // date.
        String[] paper = currentDate.split(":");
        EpaperApiManager.getInstance().loadLayouts(paper[0], paper[1], new ResponseCallback<EPaperLayoutResponse>() {
            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(EPaperLayoutResponse response) {
                progressBar.setVisibility(View.GONE);
                showLayouts(response.layouts);
            }

            @Override
            public void onFail(EPaperLayoutResponse response) {
                progressBar.setVisibility(View.GONE);
                Logger.info(TAG, TAG + "-loadLayouts-onFail-" + currentDate);
            }
        });
    }

    private void showLayouts(List<EPaperLayoutResponse.EpaperLayout> data) {
        // The reply can arrive after the fragment is detached, when there is no activity to build
        // views from, so it is dropped.
        if (getActivity() == null || viewPager == null) {
            return;
        }
        // Both lists are replaced before the new adapter is set, so getCount and instantiateItem
        // match the new pages.
        layouts = data;
        pages = new ArrayList<>();
        for (EPaperLayoutResponse.EpaperLayout layout : layouts) {
            MapAreaView page = new MapAreaView(getActivity(), getActivity());
            page.pager = viewPager;
            page.computePagerRect(viewPager);
            try {
                // scale is width over height; "1000" and "1500" give about 0.667. A missing or
                // non-numeric size falls back to 1.
                page.scale = Float.parseFloat(layout.width) / Float.parseFloat(layout.height);
            } catch (Exception e) {
                page.scale = 1;
            }
            page.setLayout(layout);
            page.setHandler(articleHandler);
            // fitCenter scales the picture to fit inside the page without cropping.
            Glide.with(this).load(layout.picUrl).fitCenter().into(page);
            pages.add(page);
        }
        viewPager.setAdapter(new LayoutPagerAdapter());
        // Setting an adapter does not fire onPageSelected for the first page, so page 0 is shown
        // by hand. With no pages this shows the no-layout text.
        showPage(0);
    }

    private void showPage(int position) {
        // With 3 pages, position 1 gives the caption "<name>  2/3". A position past the end shows
        // the no-layout text.
        if (position < pages.size()) {
            viewPager.setImageView(pages.get(position));
            nameText.setText(layouts.get(position).name + "  " + (position + 1) + "/" + layouts.size());
        } else {
            nameText.setText(R.string.epaper_no_layout);
        }
    }

    /**
     * 打开电子报文章
     */
    static void openArticle(Activity activity, EPaperPerResponse article) {
        Intent intent = new Intent(activity, EpaperNewsDetailService.EpapaerNewsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("article_type", EpaperNewsDetailService.EpapaerNewsDetailActivity.CommonArticleType);
        bundle.putString("news_title", article.title);
        bundle.putInt("news_id", article.id);
        bundle.putString("column_url", article.curl);
        bundle.putString("article_version", article.version);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Serves the views already built in pages: each view is its own key, added on instantiate and
     * removed on destroy, so paging back never rebuilds it.
     */
    private class LayoutPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
