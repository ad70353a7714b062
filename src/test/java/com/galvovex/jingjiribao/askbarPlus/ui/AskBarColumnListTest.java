package com.galvovex.jingjiribao.askbarPlus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.bean.Column;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.home.ui.service.ServiceComonActivityK;
import com.galvovex.jingjiribao.topicPlus.CommunityReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

/**
 * The ask bars of a 问答+ column, opened from the service grid: the reader sees them and follows
 * one from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class AskBarColumnListTest {

    /** The column page as the service grid opens it. */
    static ServiceComonActivityK openColumn() {
        Column column = new Column();
        column.setColumnId(401);
        column.setColumnName("问答");
        column.setColumnStyle("问答+");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceComonActivityK.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("column", column);
        bundle.putString("style", "问答+");
        bundle.putString("thisAttID", "401");
        bundle.putString("columnName", "问答");
        intent.putExtras(bundle);
        return Robolectric.buildActivity(ServiceComonActivityK.class, intent).setup().get();
    }

    /** The row of the list that shows text. */
    static View row(View root, String text) throws InterruptedException {
        ServerWait.until(() -> CommunityReader.find(root, text) != null);
        View view = CommunityReader.find(root, text);
        assertNotNull(text, view);
        while (!(view.getParent() instanceof android.widget.AbsListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void aReaderFollowsAnAskBarFromTheList() throws Exception {
        CommunityReader.signIn();
        View root = openColumn().getWindow().getDecorView();

        View row = row(root, "个税改革怎么影响你的钱袋子");
        TextView follow = (TextView) row.findViewById(R.id.tv_askbar_ask_follow);
        TextView followCount = (TextView) row.findViewById(R.id.tv_askbar_follow_count);
        assertEquals("+ 关注", follow.getText().toString());
        assertTrue(CommunityReader.texts(root).contains("李明"));
        int before = Integer.parseInt(followCount.getText().toString().replace("关注", ""));

        follow.performClick();
        View followed = row(root, "个税改革怎么影响你的钱袋子");
        ServerWait.until(() -> "已关注".equals(((TextView) followed.findViewById(R.id.tv_askbar_ask_follow)).getText().toString()));
        assertEquals("已关注", ((TextView) followed.findViewById(R.id.tv_askbar_ask_follow)).getText().toString());
        assertEquals((before + 1) + "关注", ((TextView) followed.findViewById(R.id.tv_askbar_follow_count)).getText().toString());
    }
}
