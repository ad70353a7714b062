/*
 * Shows the user's followed ask-bar entries as list rows, each with author, title, cover image,
 * follow label, and a countdown text plus status badge derived from the entry's begin and end
 * times. getView reuses a recycled row through the holder stored in its tag, resets the time and
 * status views, and then sets them again from the entry. It also attaches a click listener that
 * opens the detail screen with extras taken from the entry and a shared-element transition over
 * four of the row's views. The context is kept both as a Context and as an Activity, because the
 * transition needs an Activity.
 */
package com.galvovex.jingjiribao.askbarPlus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.askbarPlus.bean.MyAskBarFollowsBean;
import com.galvovex.jingjiribao.askbarPlus.ui.AskBarPlusDetailActivity;
import com.galvovex.jingjiribao.util.DateUtils;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.view.CircleImageView;
import com.galvovex.jingjiribao.widget.TypefaceTextView;

import java.util.Date;
import java.util.List;

public class MyAskBarFollowsListAdatper extends BaseAdapter {
    /**
     * Held by reference, so getCount and getItem always read the caller's current list contents;
     * it must not be null.
     */
    private List<MyAskBarFollowsBean.ListEntity> entries;
    private Activity activity;
    private Context context;

    public MyAskBarFollowsListAdatper(Context context, List<MyAskBarFollowsBean.ListEntity> entries) {
        // The cast throws ClassCastException unless the adapter is created with an Activity; the
        // activity is needed only for makeSceneTransitionAnimation in the click listener.
        this.activity = (Activity) context;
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
        // The position doubles as the id, so ids change whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder holder = null;
        // Only a freshly inflated row gets a new holder. A recycled row brings the holder of the
        // entry it showed before, so every view below has to be set or reset on each call.
        if (rowView == null) {
            rowView = LayoutInflater.from(context).inflate(R.layout.fragment_my_askbar_followslist_item, parent, false);
            holder = new ViewHolder(rowView);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        final MyAskBarFollowsBean.ListEntity entry = entries.get(position);

        holder.tvAskbarAuthorName.setText(entry.getAuthorName());
        holder.tvAskbarJob.setText(entry.getAuthorDesc());
        holder.tvAskbarTitle.setText(entry.getTitle());
        // With an empty URL any pending load is cleared and the placeholder image is shown.
        if (!StringUtils.isEmpty(entry.getAuthorFace())) {
            // The avatar is loaded as a bitmap, with the default head icon shown while it loads.
            Glide.with(context).load(entry.getAuthorFace()).asBitmap().placeholder(R.drawable.me_icon_head).into(holder.loginHeadLeft);
        } else {
            Glide.clear(holder.loginHeadLeft);
            holder.loginHeadLeft.setImageResource(R.drawable.me_icon_head);
        }
        if (!StringUtils.isEmpty(entry.getImgUrl())) {
            // The cover image is center-cropped and cross-faded in over the list's default image.
            Glide.with(context).load(entry.getImgUrl()).centerCrop().crossFade().placeholder(R.drawable.new_list_nomal_item_image_ad).into(holder.imgAskbarImage);
        } else {
            Glide.clear(holder.imgAskbarImage);
            holder.imgAskbarImage.setImageResource(R.drawable.new_list_nomal_item_image_ad);
        }
        // The current time is formatted and parsed with the same pattern as begin and end, so all
        // three are compared the same way.
        Date now = DateUtils.parseDate(DateUtils.currentDateTime(), "yyyy-MM-dd HH:mm:ss");
        Date begin = DateUtils.parseDate(entry.getBeginTime(), "yyyy-MM-dd HH:mm:ss");
        Date end = DateUtils.parseDate(entry.getEndTime(), "yyyy-MM-dd HH:mm:ss");
        // Status is only set when both times parse and end is strictly after begin. Otherwise the
        // time and status are cleared.
        holder.tvAskbarTime.setText("");
        holder.tvAskbarTime.setVisibility(View.INVISIBLE);
        holder.tvAskbarStatus.setText("");
        // Resource id 0 removes the badge background.
        holder.tvAskbarStatus.setBackgroundResource(0);
        if (begin != null && end != null && end.after(begin)) {
            // Worked example: with begin 10:00 and end 12:00, now 09:30 gives the pre-start badge
            // and a countdown to begin, 11:00 gives the running badge and a countdown to end, and
            // 12:30 gives the ended badge with the time hidden.
            if (now.before(begin)) {
                String str = DateUtils.formatTimeAfter(now, begin);
                // The localized template takes the remaining-time text from formatTimeAfter
                // through String.format.
                final String times = String.format(context.getResources().getString(R.string.askbar_start_time), str);
                holder.tvAskbarTime.setText(times);
                holder.tvAskbarTime.setVisibility(View.VISIBLE);
                holder.tvAskbarStatus.setBackgroundResource(R.drawable.news_item_type_pre_start);
                holder.tvAskbarStatus.setText(context.getResources().getString(R.string.askbar_status_pre_start));
            } else if (now.after(begin) && now.before(end)) {
                String str = DateUtils.formatTimeAfter(now, end);
                final String times = String.format(context.getResources().getString(R.string.askbar_end_time), str);
                holder.tvAskbarTime.setText(times);
                holder.tvAskbarTime.setVisibility(View.VISIBLE);
                holder.tvAskbarStatus.setBackgroundResource(R.drawable.news_item_type_starting);
                holder.tvAskbarStatus.setText(context.getResources().getString(R.string.askbar_status_starting));
            } else {
                // When now equals begin or end exactly, neither branch matches and the row keeps
                // the cleared time and status.
                if (now.after(end)) {
                    DateUtils.formatTimeAfter(now, end);
                    // Ended entries show only the badge; the time view stays invisible but keeps
                    // the layout space.
                    holder.tvAskbarTime.setVisibility(View.INVISIBLE);
                    holder.tvAskbarStatus.setBackgroundResource(R.drawable.news_item_type_ending);
                    holder.tvAskbarStatus.setText(context.getResources().getString(R.string.askbar_status_end));
                }
            }
        }
        Logger.verbose("AskBarPlusAdapter", "AskBarPlusAdapter-getIsFollow-" + entry.getIsFollow());
        // An isFollow of exactly 1 shows the followed label; any other value, including 0, shows
        // the follow label.
        holder.tvAskbarAskFollow.setText(entry.getIsFollow() == 1 ? context.getResources().getString(R.string.askbar_followed) : context.getResources().getString(R.string.askbar_follow));
        // The background and text color are the same in both follow states, so only the label
        // tells them apart.
        holder.tvAskbarAskFollow.setBackgroundResource(R.drawable.shape_askbar_follow_btn_normal);
        holder.tvAskbarAskFollow.setTextColor(context.getResources().getColor(R.color.colorPrimary));

        // A final copy lets the anonymous listener reach this row's views. Because the listener is
        // replaced on every getView call, it always matches the entry now shown in the row.
        final ViewHolder clickedHolder = holder;
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the four views is paired with a transition name from the string
                // resources. For the transition to animate, the detail screen's views must use the
                // same names.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        activity,
                        android.support.v4.util.Pair.create((View) clickedHolder.imgAskbarImage, context.getResources().getString(R.string.transitions_name1)),
                        android.support.v4.util.Pair.create((View) clickedHolder.loginHeadLeft, context.getResources().getString(R.string.transitions_name2)),
                        android.support.v4.util.Pair.create((View) clickedHolder.tvAskbarAskFollow, context.getResources().getString(R.string.transitions_name3)),
                        android.support.v4.util.Pair.create((View) clickedHolder.tvAskbarTitle, context.getResources().getString(R.string.transitions_name4)));

                Intent intent = new Intent(context, AskBarPlusDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("news_title", entry.getTitle());
                // isAskPlus 1 and article_type "101" are the same for every row; only the title,
                // id, time text and image URLs vary.
                bundle.putInt("isAskPlus", 1);
                bundle.putInt("news_id", entry.getAid());
                bundle.putString("article_type", String.valueOf(101));
                // The time text currently shown is passed on, and it may be empty when the status
                // was not set above.
                bundle.putString("askbar_time", clickedHolder.tvAskbarTime.getText().toString());
                // The "@!md" suffix is appended to both stored URLs as they are, without checking
                // whether they are empty.
                bundle.putString("imageTopPathUrl", entry.getImgUrl() + "@!md");
                bundle.putString("imageAuthorPathUrl", entry.getAuthorFace() + "@!md");
                intent.putExtras(bundle);
                // The transition bundle is passed only on API 16 and above, where startActivity
                // accepts an options Bundle; older devices open the screen without it.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(intent, options.toBundle());
                } else {
                    context.startActivity(intent);
                }
            }
        });
        return rowView;
    }

    /**
     * Holds one row's views, filled in the constructor by ButterKnife.bind through the matching
     * ViewBinder and stored in the row's tag for reuse.
     */
    static class ViewHolder {
        @Bind(R.id.login_head_left)
        CircleImageView loginHeadLeft;
        @Bind(R.id.tv_askbar_title)
        TypefaceTextView tvAskbarTitle;
        @Bind(R.id.tv_askbar_status)
        TypefaceTextView tvAskbarStatus;
        @Bind(R.id.img_askbar_image)
        ImageView imgAskbarImage;
        @Bind(R.id.tv_askbar_time)
        TypefaceTextView tvAskbarTime;
        @Bind(R.id.tv_askbar_author_name)
        TypefaceTextView tvAskbarAuthorName;
        @Bind(R.id.tv_askbar_job)
        TextView tvAskbarJob;
        @Bind(R.id.tv_askbar_ask_follow)
        TypefaceTextView tvAskbarAskFollow;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
