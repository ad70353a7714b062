/*
 * Feeds a list of comments that reply to the user, inflating a row when needed and reusing
 * recycled rows through a tagged ViewHolder. Each row shows the masked author name, then the
 * content with a relative time appended, and the same time on its own. formatTime turns the server
 * timestamp into a relative phrase and switches to a month-day clock form after seven days.
 */
package com.galvovex.jingjiribao.comment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.comment.bean.Comment;
import com.galvovex.jingjiribao.util.CommonUtils;
import com.galvovex.jingjiribao.util.DateUtils;
import com.galvovex.jingjiribao.widget.TypefaceTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Description  回复我的评论 Adapter
 */
public class ReplyCommentAdapter extends BaseAdapter {

    /**
     * Starts empty and is filled through addComments.
     */
    private ArrayList<Comment> comments = new ArrayList<Comment>();

    /**
     * Appends rather than replaces, so passing the same page twice shows those comments twice; the
     * notify call then redraws the list.
     */
    public void addComments( ArrayList<Comment> comments) {
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int i) {
        return comments.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row without a tag is inflated again rather than cast, so only rows built here
        // are reused.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.xdkb_replycomment_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        Comment comment = comments.get(position);
        holder.textNewcommentAuthor.setText(CommonUtils.maskPhoneNumber(comment.getUserName()) + ":");
        holder.textNewcommentContent.setText(comment.getContent()+"     "+formatTime(comment.getCreated()));
        holder.textNewcommentTime.setText(formatTime(comment.getCreated()));
        return convertView;
    }

    /**
     * Parses the server string with the yyyy-MM-dd HH:m:s pattern and asks DateUtils for a
     * relative phrase. If the phrase holds 天前, its leading number is the day count: 10天前 gives 10,
     * which is over 7 and switches to MM-dd HH:mm, while 7天前 is kept. An unparsable time returns
     * an empty string, and a failed day parse leaves the relative phrase.
     */
    private String formatTime(String time) {
        String result = "";
        try {
            SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            Date date = simple.parse(time);
            result = DateUtils.timeAgo(new Date().getTime(),date.getTime());
            if(result!=null && result.contains("天前")){
                int days =Integer.parseInt(String.valueOf(result.substring(0, result.indexOf("天"))).trim());
                if(days>7){
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
                    result = simpleDateFormat.format(date);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    static class ViewHolder {
        @Bind(R.id.text_newcomment_author)
        TypefaceTextView textNewcommentAuthor;
        @Bind(R.id.text_newcomment_content)
        TypefaceTextView textNewcommentContent;
        @Bind(R.id.text_newcomment_time)
        TypefaceTextView textNewcommentTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
