/*
 * Shows the chosen image paths in a RecyclerView and reports taps by position. Tapping an image or
 * the add tile goes to the item listener, and tapping a badge goes to the delete listener. The
 * caller owns the list, add marker included, and must refresh after editing it.
 */
package com.galvovex.jingjiribao.topicPlus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galvovex.jingjiribao.R;

import java.util.ArrayList;

/**
 * 发表、修改话题讨论时已选的图片：每张带删除角标，末尾的 "show_add_new_image_btn" 是添加图片按钮
 */
public class TopicDiscussCommitImagesAdapter extends RecyclerView.Adapter<TopicDiscussCommitImagesAdapter.ViewHolder> {
    /**
     * Any list entry equal to this marker draws the add tile with no delete badge, instead of
     * loading a path.
     */
    private static final String ADD_IMAGE = "show_add_new_image_btn";

    private Context context;
    private ArrayList<String> images;
    private OnItemClickListener itemClickListener;
    private OnDiscussDeleteListener deleteListener;

    public TopicDiscussCommitImagesAdapter(Context context, ArrayList<String> images, OnItemClickListener itemClickListener, OnDiscussDeleteListener deleteListener) {
        this.context = context;
        this.images = images;
        this.itemClickListener = itemClickListener;
        this.deleteListener = deleteListener;
    }

    /**
     * Takes the list the caller keeps; refreshImages shows it.
     */
    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public void refreshImages() {
        // Redraws every item, since the adapter cannot tell which entries changed.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.topic_discuss_commit_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String image = images.get(position);
        if (ADD_IMAGE.equals(image)) {
            holder.deleteView.setVisibility(View.GONE);
            holder.imageView.setImageResource(R.drawable.features_add_image);
        } else {
            holder.deleteView.setVisibility(View.VISIBLE);
            // Glide loads each entry as a path or URL, centre-cropped, with a placeholder shown
            // while loading.
            Glide.with(context).load(image).centerCrop().placeholder(R.drawable.ic_topic_discuss_image11).into(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing, so setImages(null) followed by refreshImages empties the
        // grid.
        return images == null ? 0 : images.size();
    }

    //点击图片
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    //删除图片
    public interface OnDiscussDeleteListener {
        void onDiscussDelete(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView deleteView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img_topic_discuss_commit_image);
            deleteView = (ImageView) itemView.findViewById(R.id.img_topic_discuss_commit_delete);
            // Listeners are attached once per holder and read getAdapterPosition at click time, so
            // they report the current position, or -1 (NO_POSITION) if the item was removed before
            // layout. The badge is hidden on the add tile, so delete never reports the marker's
            // position.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteListener != null) {
                        deleteListener.onDiscussDelete(getAdapterPosition());
                    }
                }
            });
        }
    }
}
