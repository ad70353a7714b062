/*
 * Shows one discussion entry that arrives serialized in the launch extras, along with a toolbar
 * title. initBundleExtras stores both, and initData then fills the text views, picks the status
 * icon and which views are visible, and shows attached pictures as either one image or a grid.
 * Tapping the change view opens TopicDiscussDetailChangeActivity with the same entry. Tapping a
 * picture opens TopicDiscussImageShowActivity at that picture's index. initData, getToolbarTitle
 * and the grid adapter all read the fields set by initBundleExtras.
 */
package com.galvovex.jingjiribao.topicPlus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.BaseActivity;
import com.galvovex.jingjiribao.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.jingjiribao.common.multiplechoicealbun.ui.NoScrollGridView;

import java.util.ArrayList;

public class TopicDiscussDetailVerifyActivity extends BaseActivity {

    @Bind(R.id.topic_discuss_detail_change_tv)
    TextView detailChangeTv;
    @Bind(R.id.topic_discuss_detail_state_iv)
    ImageView detailStateIv;
    @Bind(R.id.topic_discuss_detail_state_tv)
    TextView detailStateTv;
    @Bind(R.id.topic_discuss_detail_title_tv)
    TextView detailTitleTv;
    @Bind(R.id.topic_discuss_detail_content_tv)
    TextView detailContentTv;
    @Bind(R.id.topic_discuss_detail_url_iv)
    ImageView detailUrlIv;
    @Bind(R.id.topic_discuss_detail_url_gv)
    NoScrollGridView detailUrlGv;
    @Bind(R.id.topic_discuss_detail_time_tv)
    TextView detailTimeTv;
    @Bind(R.id.topic_discuss_detail_reason_tv)
    TextView detailReasonTv;

    /**
     * This is created only when the entry has more than one picture, so it stays null otherwise.
     */
    private ImageGridAdapter imageAdapter;

    private String discussTitle;
    /**
     * This is the entry under display. The grid adapter and both click paths read it directly
     * rather than a copy.
     */
    private TopicDetailDiscussListResponse.ListEntity discussBean;


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // With no entry, every view keeps its layout defaults and nothing is filled in.
        if (discussBean != null) {
            detailTitleTv.setText(discussBean.getTitle());
            detailContentTv.setText(discussBean.getContent());

            // The state text is hidden whatever the status, and the status is shown only through
            // the image.
            detailStateTv.setVisibility(View.GONE);

            // A fixed label prefix is joined to the creation time as it comes from the entry.
            detailTimeTv.setText("\u63d0\u4ea4\u65f6\u95f4\uff1a" + discussBean.getCreateTime());
            // Status 2 is the only case that reveals the change view and the reason line. The
            // reason line is prefixed with a fixed label.
            if (discussBean.getDiscussStatus() == 2) {
                detailChangeTv.setVisibility(View.VISIBLE);
                detailReasonTv.setVisibility(View.VISIBLE);
                detailReasonTv.setText("\u672a\u901a\u8fc7\u539f\u56e0\uff1a" + discussBean.getReason());
                detailStateIv.setImageResource(R.drawable.icon_wtg);
            } else {
                detailChangeTv.setVisibility(View.GONE);
                detailReasonTv.setVisibility(View.GONE);
                // For status 1 or 0 a matching icon is set. Any other status leaves the image as
                // the layout defines it.
                if (discussBean.getDiscussStatus() == 1) {
                    detailStateIv.setImageResource(R.drawable.icon_ytg);
                } else if (discussBean.getDiscussStatus() == 0) {
                    detailStateIv.setImageResource(R.drawable.icon_dsh);
                }
            }

            // Missing attachments or a null picture list hide both picture views. An empty list
            // matches neither this branch nor the size checks below, so both views keep their
            // layout visibility.
            if (discussBean.getAttUrls() == null || discussBean.getAttUrls().getPics() == null) {
                detailUrlGv.setVisibility(View.GONE);
                detailUrlIv.setVisibility(View.GONE);
            } else {
                if (discussBean.getAttUrls().getPics().size() > 0) {
                    // With exactly one picture, the suffix "@!md21" is appended to its URL before
                    // loading, so "a.jpg" becomes "a.jpg@!md21". The placeholder shows until the
                    // load finishes.
                    if (discussBean.getAttUrls().getPics().size() == 1) {
                        detailUrlGv.setVisibility(View.GONE);
                        detailUrlIv.setVisibility(View.VISIBLE);
                        //设置图片
                        Glide.with(mContext)
                                .load(discussBean.getAttUrls().getPics().get(0).getUrl() + "@!md21")
                                .centerCrop()
                                .crossFade()
                                .placeholder(R.drawable.ic_topic_discuss_image32)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(detailUrlIv);
                    } else if (discussBean.getAttUrls().getPics().size() > 1) {
                        detailUrlGv.setVisibility(View.VISIBLE);
                        detailUrlIv.setVisibility(View.GONE);

                        // The adapter takes no data because it reads discussBean itself, and
                        // getCount returns the picture count.
                        imageAdapter = new ImageGridAdapter();
                        detailUrlGv.setAdapter(imageAdapter);
                        imageAdapter.notifyDataSetChanged();
                    }
                }
            }


        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_my_discuss_detail;
    }

    @Override
    protected void initBundleExtras(Bundle extras) {
        // These keys must match those the launching screen puts into the extras. A missing title
        // leaves the toolbar title null.
        discussTitle = extras.getString("discussTitle");
        discussBean = (TopicDetailDiscussListResponse.ListEntity) extras.getSerializable("discussBean");
    }

    @Override
    protected boolean isBackArrowShown() {
        return true;
    }

    @Override
    protected String getToolbarTitle() {
        return discussTitle;
    }

    @OnClick({R.id.topic_discuss_detail_change_tv, R.id.topic_discuss_detail_url_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topic_discuss_detail_change_tv:
                //修改
                Intent intent = new Intent(mContext, TopicDiscussDetailChangeActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("discussBean",discussBean);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.topic_discuss_detail_url_iv:
                //预览图片
                openImagePreview(discussBean.getAttUrls(),0);
                break;
        }
    }

    /**
     * The plain picture URLs are collected without any size suffix, in list order, so a position
     * here indexes the same picture as in the grid.
     */
    private void openImagePreview(TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity attUrls, int position, View... views) {

        ArrayList<String> imageList=new ArrayList<>();
        for(TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity.PicsEntity  imageBean: attUrls.getPics()){
            imageList.add(imageBean.getUrl());
        }

        Intent intent = new Intent(mContext, TopicDiscussImageShowActivity.class);
        Bundle bundle=new Bundle();
        // These two keys must match those read in TopicDiscussImageShowActivity.initBundleExtras.
        bundle.putStringArrayList("topic_discuss_images_list",imageList);
        bundle.putInt("current_image_positon",position);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * This adapter reads discussBean on every call, so the grid reflects the entry the activity
     * holds at that moment.
     */
    class ImageGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // This returns 0 when there is no entry or no attachments, and otherwise the size of
            // the picture list.
            if (discussBean == null) {
                return 0;
            } else {
                if (discussBean.getAttUrls() == null) {
                    return 0;
                } else {
                    return discussBean.getAttUrls().getPics().size();
                }
            }
        }

        @Override
        public Object getItem(int position) {
            return discussBean.getAttUrls().getPics().get(position).getUrl();
        }

        @Override
        public long getItemId(int position) {
            // The item id is just the position, and no stable ids are kept.
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A layout is inflated only when no recycled view is offered. Its holder rides in the
            // view's tag so later binds skip findViewById.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.baoliao_item_grid_img, null);
                viewHolder = new ViewHolder();
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.row_gridview_imageview);
                viewHolder.videoView = (ImageView) convertView.findViewById(R.id.row_video);
                // The video marker is hidden because this grid shows only pictures.
                viewHolder.videoView.setVisibility(View.GONE);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            String publishImageUrl = discussBean.getAttUrls().getPics().get(position).getUrl();
            // Grid cells use the "@!md11" suffix, which differs from the single-image suffix, so
            // "a.jpg" loads as "a.jpg@!md11".
            Glide.with(mContext)
                    .load(publishImageUrl + "@!md11")
                    .centerCrop()
                    .crossFade()
                    .placeholder(R.drawable.ic_topic_discuss_image32)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(viewHolder.imageView);

            // The listener is set again on every bind so that a recycled cell opens the position
            // it now shows, not the one it was first built for.
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openImagePreview(discussBean.getAttUrls(),position);
                }
            });

            return convertView;
        }
    }

    /**
     * This holds a cell's two image views and is stored in the cell's tag.
     */
    static class ViewHolder {
        ImageView imageView;
        ImageView videoView;
    }
}
