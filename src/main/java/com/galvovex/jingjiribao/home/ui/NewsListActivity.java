/*
 * Shows one news column as a list fragment under a toolbar titled with the column name. initData
 * hands the column that initBundleExtras stored to a new NewsColumnListFragment in the content
 * frame, so the extras must be read before initData runs.
 */
package com.galvovex.jingjiribao.home.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.BaseActivity;
import com.galvovex.jingjiribao.bean.Column;
import com.galvovex.jingjiribao.home.ui.newsFragments.NewsColumnListFragment;

public class NewsListActivity extends BaseActivity {
    @Bind(R.id.layout_newslist_content)
    FrameLayout layout_newslist_content;
    private Column column;
    /**
     * Starts empty, so the toolbar shows no text when the extras hold no column.
     */
    private String title = "";

    @Override
    protected boolean isToolbarVisible() {
        return true;
    }

    @Override
    protected String getToolbarTitle() {
        return title;
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // On recreation the fragment manager restores the existing fragment into the container, so
        // returning here avoids adding a second copy.
        if (fragmentManager.findFragmentById(R.id.layout_newslist_content) != null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        NewsColumnListFragment newsColumnListFragment = new NewsColumnListFragment();
        Bundle data = new Bundle();
        data.putSerializable("column",column);
        newsColumnListFragment.setArguments(data);
        transaction.add(R.id.layout_newslist_content, newsColumnListFragment);
        // commitAllowingStateLoss does not throw if state was already saved; the cost is that the
        // add can be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newslist;
    }

    @Override
    protected void initBundleExtras(Bundle bd) {
        if (bd != null) {
             // A missing column leaves title empty and passes null to the fragment under the
             // column key.
             column = (Column) bd.getSerializable("column");
             if(column!=null) {
                 title=column.getColumnName();
             }
        }
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        return false;
    }
}
