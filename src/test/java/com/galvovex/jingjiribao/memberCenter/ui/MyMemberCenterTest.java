/*
 * Drives MyMemberCenterActivity in its two modes, chosen by the int extra that open builds. The
 * comments test posts 21 comments to the server through comment and refreshes the list. It waits
 * with ServerWait for the first page of 20, checks the order and the article a row opens, then
 * scrolls to the last row to pull in the 21st. The collects test seeds CollectManager before the
 * activity opens, removes one entry through the long-press dialog and opens the one left. Both
 * rely on app, cache, open and laidOut from MemberScreens.
 */
package com.galvovex.jingjiribao.memberCenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.memberCenter.MemberScreens;
import com.galvovex.jingjiribao.memberCenter.ServerReaders;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.newsdetail.NewsDetailService;
import com.galvovex.jingjiribao.newsdetail.model.CollectManager;
import com.galvovex.jingjiribao.widget.ListViewOfNews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * My comments and my collects (MyMemberCenterActivity as the user centre opens it): the reader's
 * comments from the server, a page at a time, each opening its article; the collected articles
 * kept on the device, opened with a tap and removed with a long press.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMemberCenterTest extends MemberScreens {

    /** The intent HomeUserCenterFragmentK sends: mctype 1 my comments, 4 my collects. */
    private MyMemberCenterActivity open(int type) {
        // The type goes into a Bundle under the key mctype, and the Bundle becomes the intent's
        // extras; open then creates the activity with this intent.
        Intent intent = new Intent(app, MyMemberCenterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("mctype", type);
        intent.putExtras(bundle);
        return open(MyMemberCenterActivity.class, intent);
    }

    /** The shown rows' texts of a view id, top to bottom. */
    private static List<String> texts(ListView list, int id) {
        // Only rows that exist as child views count, so laidOut forces a layout first. Rows
        // without the given id are skipped instead of failing on null, so header or footer rows
        // drop out.
        List<String> texts = new ArrayList<>();
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    /**
     * Submits one comment as the reader through the server's comment endpoint. The topic is 文章
     * followed by the article id, which is the text the list's related-article line ends with, as
     * the first test checks.
     */
    private static void comment(Account reader, int articleId, String content) throws Exception {
        ServerReaders.send("PUT", "https://h5.newsapp.example/api/submitComment?", "sid", "jjrb", "rootID", "" + articleId,
                "sourceType", "0", "articleType", "0", "topic", "文章" + articleId, "content", content,
                "userID", "" + reader.getUid(), "userName", reader.getNickName());
    }

    @Test
    public void myCommentsComeFromTheServerAndOpenTheirArticle() throws Exception {
        // The register answer is the login JSON. It is cached under login with isLogins set, as a
        // login would leave it, so the screen asks for this reader's comments.
        String json = ServerReaders.register("13900009101", "secret1");
        Account reader = Account.objectFromData(json);
        cache.put("login", json);
        app.isLogins = true;
        MyMemberCenterActivity activity = open(MyMemberCenterActivity.MEMBER_CENTER_TYPE_COMMENT);
        assertEquals(app.getString(R.string.my_comment), ((TextView) activity.findViewById(R.id.tv_home_title)).getText().toString());
        TextView noData = activity.findViewById(R.id.tv_no_data);
        // Before any comment exists the screen shows the no-data text. The answer arrives
        // asynchronously, so the test polls for the view to become visible.
        ServerWait.until(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.no_mycomment_data), noData.getText().toString());

        // 21 comments, one more than a page, on articles 1001 to 1021, so the newest is 评论21 on
        // article 1021.
        for (int i = 1; i <= 21; i++) comment(reader, 1000 + i, "评论" + i);
        ListViewOfNews list = activity.findViewById(R.id.lv_member_center_mycomment);
        list.onRefresh();
        // Newest first, the first page holds 评论21 down to 评论2, twenty rows, which leaves 评论1 for
        // the next page.
        ServerWait.until(() -> list.getVisibility() == View.VISIBLE && comments(list) == 20);
        assertEquals(java.util.Arrays.asList("评论21", "评论20"), texts(list, R.id.mycomment_content).subList(0, 2));
        assertEquals(app.getString(R.string.setting_yuanwen) + "文章1021", texts(list, R.id.mycomment_relate_article).get(0));

        // Child 1 is the row of the newest comment, as the expected news_id 1021 shows. The
        // position passed adds the first visible position so that it matches the adapter's index.
        list.performItemClick(list.getChildAt(1), 1 + list.getFirstVisiblePosition(), 0);
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(1021, article.getIntExtra("news_id", 0));

        // the last of a full page: the next page follows
        list.setSelection(list.getCount() - 1);
        laidOut(list);
        // Selecting the last row and laying out again makes the list load the next page. The count
        // reaches 21 once 评论1 is appended.
        ServerWait.until(() -> comments(list) == 21);
        assertEquals(21, comments(list));
    }

    /**
     * Counts data rows only: the adapter's count includes header and footer views, which are
     * subtracted. For example, 20 comments with one header and one footer give 22 − 2 = 20.
     */
    private static int comments(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void myCollectsOpenOnATapAndGoOnALongPress() {
        // The collects are stored on the device before the activity opens, and the list shows them
        // with no further refresh.
        CollectManager.getInstance().insertCollect("文章一", "", "1001", "0");
        CollectManager.getInstance().insertCollect("文章二", "", "1002", "0");
        MyMemberCenterActivity activity = open(MyMemberCenterActivity.MEMBER_CNETER_TYPE_COLLECT);
        assertEquals(app.getString(R.string.my_save), ((TextView) activity.findViewById(R.id.tv_home_title)).getText().toString());
        ListView list = activity.findViewById(R.id.lv_my_collect);
        List<String> titles = texts(list, R.id.tv_mycollent_item_title);
        assertEquals(2, titles.size());
        // containsAll is used because the test does not rely on the order in which the list shows
        // the collects.
        assertTrue(titles.containsAll(java.util.Arrays.asList("文章一", "文章二")));

        // The long-press listener is called directly. It shows a MaterialDialog menu, whose list
        // has no rows until it is measured and laid out by hand.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        menu.getRecyclerView().measure(0, 0);
        menu.getRecyclerView().layout(0, 0, 1000, 1000);
        // The first menu row removes the collect. The toast and the list dropping to one row both
        // show this.
        menu.getRecyclerView().getChildAt(0).performClick();
        assertEquals(app.getString(R.string.setting_collect_remove), ShadowToast.getTextOfLatestToast());
        List<String> left = texts(list, R.id.tv_mycollent_item_title);
        assertEquals(1, left.size());
        // The pressed row was child 0, so its title, titles.get(0), maps back to the removed id:
        // 文章一 gives 1001, anything else gives 1002.
        assertFalse(CollectManager.getInstance().isCollected(titles.get(0).equals("文章一") ? "1001" : "1002"));

        // Tapping the only row left opens the article with its id and title as extras. The
        // expected id is again derived from the title, since the order is not fixed.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(left.get(0).equals("文章一") ? 1001 : 1002, article.getIntExtra("news_id", 0));
        assertEquals(left.get(0), article.getStringExtra("news_title"));
    }
}
