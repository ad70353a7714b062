/*
 * Lists the device's pictures or videos from MediaStore in a grid, newest first, and keeps a
 * selection capped at maxCount. initBundleExtras sets the mode, the cap and the earlier selection;
 * initView creates the adapter and the finish label, which initData then fills and updates. An
 * item click changes selectedPaths and refreshes the grid and the count, and a long click opens
 * the single-item viewer. The finish label builds the result, first saving a JPEG thumbnail for
 * each selected video.
 */
package com.galvovex.jingjiribao.common.multiplechoicealbun;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.BaseActivity;
import com.galvovex.jingjiribao.common.multiplechoicealbun.bitmap.ImageStore;
import com.galvovex.jingjiribao.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 相册多选: 列出手机里的图片(whoCalled为video时列出视频), 已选的(dataList)打勾,
 * 最多选selectedImgNum张(默认9张, 视频1个); 点一项选中或取消, 长按全屏查看.
 * 完成时以RESULT_OK返回mediaType和dataList(所选文件的路径), 视频另带videoThumbnails(缩略图路径)
 */
public class AlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, View.OnClickListener {

    /**
     * Any value other than video is treated as pictures throughout.
     */
    private String mediaType = "picture";
    private int maxCount = 9;
    /**
     * Holds the chosen paths in selection order, which is also the order returned in dataList.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    private ArrayList<String> mediaPaths = new ArrayList<>();
    private AlbumAdapter adapter;
    private TextView tvAlbumFinish;

    @Override
    protected void initBundleExtras(Bundle extras) {
        mediaType = extras.getString("whoCalled", "picture");
        ArrayList<String> dataList = extras.getStringArrayList("dataList");
        if (dataList != null) {
            // Earlier choices stay selected and count toward the cap even if they no longer appear
            // in the grid.
            selectedPaths.addAll(dataList);
        }
        // In video mode the cap is always 1, whatever selectedImgNum says.
        maxCount = "video".equals(mediaType) ? 1 : extras.getInt("selectedImgNum", 9);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album;
    }

    @Override
    protected String getToolbarTitle() {
        return getString("video".equals(mediaType) ? R.string.screens_b_album_video : R.string.screens_b_album_picture);
    }

    @Override
    protected void initView() {
        GridView gvAlbum = (GridView) findViewById(R.id.gv_album);
        adapter = new AlbumAdapter();
        gvAlbum.setAdapter(adapter);
        gvAlbum.setOnItemClickListener(this);
        gvAlbum.setOnItemLongClickListener(this);
        tvAlbumFinish = (TextView) findViewById(R.id.tv_album_finish);
        tvAlbumFinish.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Uri mediaUri = "video".equals(mediaType) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Only the DATA column is projected, so column 0 below is the file path.
        Cursor cursor = getContentResolver().query(mediaUri, new String[]{MediaStore.MediaColumns.DATA},
                null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        // A null cursor leaves the grid empty, but the count text is still shown.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                mediaPaths.add(cursor.getString(0));
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
        showSelectedCount();
    }

    private void showSelectedCount() {
        tvAlbumFinish.setText(getString(R.string.screens_b_album_finish, selectedPaths.size(), maxCount));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = mediaPaths.get(position);
        // A selected path is always removed because the cap applies only to adding: with maxCount
        // 9 and nine items picked, a tenth tap shows the toast and changes nothing.
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
        } else if (selectedPaths.size() >= maxCount) {
            ToastUtils.showShort(mContext, getString(R.string.screens_b_album_max, maxCount));
            return;
        } else {
            selectedPaths.add(path);
        }
        adapter.notifyDataSetChanged();
        showSelectedCount();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mContext, AlbumSingleShowActivity.class);
        intent.putExtra("mediaPath", mediaPaths.get(position));
        intent.putExtra("mediaType", mediaType);
        startActivity(intent);
        return true;
    }

    @Override
    public void onClick(View v) {
        // The only view with this click listener is the finish label, so every click here ends the
        // activity with a result.
        Intent data = new Intent();
        data.putExtra("mediaType", mediaType);
        data.putExtra("dataList", selectedPaths);
        if ("video".equals(mediaType)) {
            ArrayList<String> videoThumbnails = new ArrayList<>();
            for (String videoPath : selectedPaths) {
                // Thumbnails are made on the calling thread in selectedPaths order, so
                // videoThumbnails lines up with dataList; each one is saved under the video's file
                // name plus .jpg.
                Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
                videoThumbnails.add(ImageStore.saveImage(thumbnail, new File(videoPath).getName() + ".jpg"));
            }
            data.putExtra("videoThumbnails", videoThumbnails);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    private class AlbumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mediaPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return mediaPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.album_grid_item, parent, false);
            }
            String path = mediaPaths.get(position);
            Glide.with(mContext).load(new File(path)).centerCrop().into((ImageView) convertView.findViewById(R.id.img_album_item));
            // Recycled item views keep their last state, so the check mark is set on every bind,
            // not only when a view is new.
            convertView.findViewById(R.id.img_album_item_check).setVisibility(selectedPaths.contains(path) ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
