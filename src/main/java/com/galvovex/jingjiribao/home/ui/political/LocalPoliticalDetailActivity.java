/*
 * Hosts one HomePoliticalFragment for the column chosen in the grid screen, showing that column's
 * name as the title. The id and name arrive as extras; the id is forwarded to the fragment and the
 * name is applied in initData.
 */
package com.galvovex.jingjiribao.home.ui.political;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.BaseActivity;

public class LocalPoliticalDetailActivity extends BaseActivity{
    @Bind(R.id.fl_local_political_detail_contaner)
    FrameLayout flLocalPoliticalDetailContaner;

    private int columnId;
    private String columnName;

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    @Override
    protected boolean isBackArrowShown() {
        return true;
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
        columnId = arguments.getInt("localColumnId");
        columnName = arguments.getString("localColumnName");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_political_detail;
    }

    @Override
    protected void initView() {
        // After recreation the fragment manager restores the earlier fragment into the container,
        // so adding another here would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_local_political_detail_contaner) != null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        HomePoliticalFragment homePoliticalFragment = new HomePoliticalFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("thisAttID", columnId);
        homePoliticalFragment.setArguments(bundle);
        ft.add(R.id.fl_local_political_detail_contaner, homePoliticalFragment);
        // commitAllowingStateLoss does not throw if the activity state was already saved, but then
        // the add can be lost when the activity is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
        setTitle(columnName);
    }
}
