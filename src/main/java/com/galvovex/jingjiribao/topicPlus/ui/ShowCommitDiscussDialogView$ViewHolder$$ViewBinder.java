/*
 * Attaches the discussion sheet's views to the fields of ShowCommitDiscussDialogView.ViewHolder,
 * and sends clicks from four of those views to the holder's single onClick. The ViewHolder
 * constructor calls ButterKnife.bind, and that call leads here with the holder as target. For each
 * view, findRequiredView looks it up by id in the inflated layout, and castView narrows it to the
 * field's type. The quoted description names the field, and the method too, so an error about a
 * missing or mistyped view says which binding failed. unbind nulls the same eight fields that bind
 * sets.
 */
package com.galvovex.jingjiribao.topicPlus.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.widget.TypefaceEditText;
import com.galvovex.jingjiribao.widget.TypefaceTextView;

/**
 * 绑定ViewHolder的控件与点击事件,由ButterKnife按类名查找
 *
 * @param <T> ViewHolder的子类泛型
 */
public class ShowCommitDiscussDialogView$ViewHolder$$ViewBinder<T extends ShowCommitDiscussDialogView.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Reuses one local variable for every view that takes a click listener, because the view is
     * needed twice: once for the field and once for setOnClickListener.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.bottomSheetDialogLayouttopicDiscuss = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.bottom_sheet_dialog_layout_topic_discuss, "field 'bottomSheetDialogLayouttopicDiscuss'"), R.id.bottom_sheet_dialog_layout_topic_discuss, "field 'bottomSheetDialogLayouttopicDiscuss'");
        View view = (View) finder.findRequiredView(source, R.id.comment_btn_left, "field 'commentBtnLeft' and method 'onClick'");
        target.commentBtnLeft = (TypefaceTextView) finder.castView(view, R.id.comment_btn_left, "field 'commentBtnLeft'");
        // Uses ButterKnife's debouncing listener, so a second tap that arrives while the first is
        // still being dispatched is dropped rather than run twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v)
            {
                // All four listeners call the same target.onClick, which switches on the view id
                // to pick the action.
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.comment_title_text, "field 'commentTitleText' and method 'onClick'");
        target.commentTitleText = (TypefaceTextView) finder.castView(view, R.id.comment_title_text, "field 'commentTitleText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.comment_btn_right, "field 'commentBtnRight' and method 'onClick'");
        target.commentBtnRight = (TypefaceTextView) finder.castView(view, R.id.comment_btn_right, "field 'commentBtnRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        // The content field gets no listener here; the text watcher that recolours the send button
        // is added in show().
        target.editTopicDicussContent = (TypefaceEditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_topic_discuss_content, "field 'editTopicDicussContent'"), R.id.edit_topic_discuss_content, "field 'editTopicDicussContent'");
        view = (View) finder.findRequiredView(source, R.id.img_topic_discuss_add_image, "field 'imgTopicDiscussAddImage' and method 'onClick'");
        target.imgTopicDiscussAddImage = (ImageView) finder.castView(view, R.id.img_topic_discuss_add_image, "field 'imgTopicDiscussAddImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        // Needs no castView because the field's declared type is plain View.
        target.viewTopicDiscussAddPiscLines = (View) finder.findRequiredView(source, R.id.view_topic_discuss_add_pisc_lines, "field 'viewTopicDiscussAddPiscLines'");
        target.rvTopicDiscussImages = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_topic_discuss_images, "field 'rvTopicDiscussImages'"), R.id.rv_topic_discuss_images, "field 'rvTopicDiscussImages'");
    }


    /**
     * Clears only the field references; the click listeners set in bind remain on the views.
     */
    @Override
    public void unbind(T target) {
        target.bottomSheetDialogLayouttopicDiscuss = null;
        target.commentBtnLeft = null;
        target.commentTitleText = null;
        target.commentBtnRight = null;
        target.editTopicDicussContent = null;
        target.imgTopicDiscussAddImage = null;
        target.viewTopicDiscussAddPiscLines = null;
        target.rvTopicDiscussImages = null;
    }

}
