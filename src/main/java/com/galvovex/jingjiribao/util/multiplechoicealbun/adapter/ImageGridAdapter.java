/*
 * Backs the grid with the caller's own path list, kept by reference, so changes to that list show
 * after notifyDataSetChanged. Each cell loads a file through Glide, and a path containing
 * camera_default shows the add icon instead.
 */
package com.galvovex.jingjiribao.util.multiplechoicealbun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galvovex.jingjiribao.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 报料选图的九宫格：每格一张已选的图片（选的是视频时显示它的缩略图并加视频标记），
 * 末尾的 camera_default 占位格显示为添加按钮
 */
public class ImageGridAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> paths;
    private final ArrayList<String> videoThumbnails;

    public ImageGridAdapter(Context context, ArrayList<String> paths) {
        // With an empty thumbnail list no cell is treated as a video.
        this(context, paths, new ArrayList<String>());
    }

    public ImageGridAdapter(Context context, ArrayList<String> paths, ArrayList<String> videoThumbnails) {
        this.context = context;
        this.paths = paths;
        this.videoThumbnails = videoThumbnails;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.baoliao_item_grid_img, null);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.row_gridview_imageview);
        ImageView videoView = (ImageView) convertView.findViewById(R.id.row_video);
        String path = paths.get(position);
        // A cell counts as a video only by its index: positions below the thumbnail count are
        // videos and load the thumbnail at the same index, so videos must come first in paths; for
        // example, 2 thumbnails mark positions 0 and 1.
        boolean isVideo = videoThumbnails != null && position < videoThumbnails.size();
        videoView.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        if (path.contains("camera_default")) {
            // Cancels any Glide load still bound to this recycled view so it cannot later
            // overwrite the add icon.
            Glide.clear(imageView);
            imageView.setImageResource(R.drawable.baoliao_add_image);
        } else {
            Glide.with(context).load(new File(isVideo ? videoThumbnails.get(position) : path)).centerCrop().into(imageView);
        }
        return convertView;
    }
}
