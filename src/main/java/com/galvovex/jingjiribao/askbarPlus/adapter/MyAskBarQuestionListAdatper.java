/*
 * Shows the user's own questions as list rows, each with a two-color status tag and status text
 * derived from the ask status and answer time, plus the question text, creation time and a replied
 * marker. getView reuses a recycled row through the holder in its tag and rebuilds the click
 * listener for the current entry. When the question has answer content, a click opens the question
 * detail screen with a converted copy of the entry. Otherwise it opens the ask-bar detail screen
 * for the bar the question belongs to.
 */
package com.galvovex.jingjiribao.askbarPlus.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.galvovex.jingjiribao.askbarPlus.bean.MyAskBarQuestionBean;
import com.galvovex.jingjiribao.askbarPlus.ui.AskBarPlusDetailActivity;
import com.galvovex.jingjiribao.askbarPlus.ui.AskBarPlusQuestionDetailActivity;
import com.galvovex.jingjiribao.util.GsonUtils;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.widget.TypefaceTextViewInCircle;

import java.util.List;

public class MyAskBarQuestionListAdatper extends BaseAdapter {
    private List<MyAskBarQuestionBean.ListEntity> entries;
    private Context context;

    public MyAskBarQuestionListAdatper(Context context, List<MyAskBarQuestionBean.ListEntity> entries) {
        this.context = context;
        this.entries = entries;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder holder = null;
        // A recycled row brings its previous holder, so any view not set below keeps the values of
        // the entry it showed before.
        if (rowView == null) {
            rowView = LayoutInflater.from(context).inflate(R.layout.fragment_my_askbar_questionlist_item, parent, false);
            holder = new ViewHolder(rowView);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        final MyAskBarQuestionBean.ListEntity entry = entries.get(position);

        // Status 0 shows the new-ask label and status 1 shows the published label. Any other value
        // sets neither the tag nor the status text on this call.
        if (entry.getAskStatus() == 0) {
            // Html.fromHtml lets one TextView show the fixed prefix in grey and the state word in
            // blue.
            holder.tvMyAskbarQuestionTag.setText(Html.fromHtml("<font color=\"#999999\">" + context.getResources().getString(R.string.my_askbar_question_status_tag) + "</font>" + "<font color=" + "\"#13b7f6\">" + context.getResources().getString(R.string.my_askbar_question_new_ask) + "</font>"));
            holder.tvMyAskbarQuestionStatus.setText(context.getResources().getString(R.string.my_askbar_question_new_ask_status));
        } else if (entry.getAskStatus() == 1) {
            holder.tvMyAskbarQuestionTag.setText(Html.fromHtml("<font color=\"#999999\">" + context.getResources().getString(R.string.my_askbar_question_status_tag) + "</font>" + "<font color=" + "\"#13b7f6\">" + context.getResources().getString(R.string.my_askbar_question_new_publish) + "</font>"));
            holder.tvMyAskbarQuestionStatus.setText(context.getResources().getString(R.string.my_askbar_question_new_publish_status));
            // Worked example: status 1 with a non-empty answer time first gets the published texts
            // and then has them replaced by the reply texts.
            if (!StringUtils.isEmpty(entry.getAnswerTime())) {
                holder.tvMyAskbarQuestionTag.setText(Html.fromHtml("<font color=\"#999999\">" + context.getResources().getString(R.string.my_askbar_question_status_tag) + "</font>" + "<font color=" + "\"#13b7f6\">" + context.getResources().getString(R.string.my_askbar_question_new_reply) + "</font>"));
                holder.tvMyAskbarQuestionStatus.setText(context.getResources().getString(R.string.my_askbar_question_new_reply_status));
            }
        }
        // The replied marker depends on answer content, while the reply label above depends on
        // answer time, so the two are decided separately.
        holder.imgMyAskbarQuestionRepled.setVisibility(StringUtils.isEmpty(entry.getAnswerContent()) ? View.GONE : View.VISIBLE);
        holder.tvMyAskbarQuestionContent.setText(entry.getContent());
        // When the creation time is empty the time view is left untouched, so a recycled row can
        // still show the previous question's time.
        if (!StringUtils.isEmpty(entry.getCreateTime())) {
            holder.tvMyAskbarQuestionTime.setText(String.format(context.getResources().getString(R.string.my_askbar_question_new_ask_time), entry.getCreateTime()));
        }

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.verbose("MyAskBarQuestionListAdatper", "MyAskBarQuestionListAdatper-listEntity-:" + GsonUtils.toJson(entry));
                // The same answer-content test as the replied marker chooses the target screen, so
                // rows showing the marker open the question detail.
                if (!StringUtils.isEmpty(entry.getAnswerContent())) {
                    Intent intent = new Intent(context, AskBarPlusQuestionDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The ask-bar id is sent as a string here but as an int under news_id in the
                    // other branch.
                    bundle.putString("askbar_aid", "" + entry.getAskbarID());
                    // putSerializable requires the converted entity to be Serializable, which is
                    // why a question-list entity is built instead of passing this row's bean.
                    bundle.putSerializable("askbar_question", convertToQuestListEntity(entry));
                    bundle.putString("askbar_top_img", entry.getAskbarTopImg());
                    bundle.putString("askbar_title", entry.getAskbarTitle());
                    bundle.putString("askbar_question_qid", String.valueOf(entry.getQid()));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, AskBarPlusDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("news_id", entry.getAskbarID());
                    // The question text, not the ask-bar title, becomes the detail screen's title
                    // in this branch.
                    bundle.putString("news_title", entry.getContent());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
        return rowView;
    }

    /**
     * Copies fourteen fields one by one into a new question-list entity. Any field of the target
     * not set here keeps its default value, and nothing else from the source is carried over.
     */
    private AskBarPlusQuestListResponse.ListEntity convertToQuestListEntity(MyAskBarQuestionBean.ListEntity listEntity) {
        AskBarPlusQuestListResponse.ListEntity newetity = new AskBarPlusQuestListResponse.ListEntity();
        newetity.setQid(listEntity.getQid());
        newetity.setSid(listEntity.getSid());
        newetity.setContent(listEntity.getContent());
        newetity.setUid(listEntity.getUid());
        newetity.setCreateTime(listEntity.getCreateTime());
        newetity.setAnswerContent(listEntity.getAnswerContent());
        newetity.setPraiseCount(listEntity.getPraiseCount());
        newetity.setAskStatus(listEntity.getAskStatus());
        newetity.setAskbarID(listEntity.getAskbarID());
        newetity.setOrderID(listEntity.getOrderID());
        newetity.setAskFaceUrl(listEntity.getAskFaceUrl());
        newetity.setAnswerFaceUrl(listEntity.getAnswerFaceUrl());
        newetity.setAnswerName(listEntity.getAnswerName());
        newetity.setAskUserName(listEntity.getAskUserName());
        return newetity;
    }

    /**
     * Holds one question row's views, bound in the constructor by ButterKnife through the matching
     * ViewBinder and kept in the row's tag.
     */
    static class ViewHolder {
        @Bind(R.id.tv_my_askbar_question_tag)
        TextView tvMyAskbarQuestionTag;
        @Bind(R.id.tv_my_askbar_question_time)
        TextView tvMyAskbarQuestionTime;
        @Bind(R.id.tv_my_askbar_question_content)
        TypefaceTextViewInCircle tvMyAskbarQuestionContent;
        @Bind(R.id.tv_my_askbar_question_status)
        TextView tvMyAskbarQuestionStatus;
        @Bind(R.id.img_my_askbar_question_repled)
        ImageView imgMyAskbarQuestionRepled;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
