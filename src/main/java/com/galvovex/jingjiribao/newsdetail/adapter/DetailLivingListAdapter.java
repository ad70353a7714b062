/*
 * Feeds a list of entries into a list view and picks one of four row layouts from how many
 * pictures each entry carries. getItemViewType counts the entry's pictures. getView then inflates
 * or reuses the matching holder and fills in name, time, text, avatar, pictures and an optional
 * video cover. getPicUrls supplies the URL list handed to the gallery screen and to the nested
 * grid adapter. Tapping a picture opens ImageGalleryActivity at that picture's index, tapping the
 * video cover plays the first video through TbsVideo or VideoViewActivity, and a long press on the
 * text copies it; setItems swaps the backing list and triggers a redraw.
 */
package com.galvovex.jingjiribao.newsdetail.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.activity.VideoViewActivity;
import com.galvovex.jingjiribao.newsdetail.ImageGalleryActivity;
import com.galvovex.jingjiribao.newsdetail.bean.LivingResponse;
import com.galvovex.jingjiribao.util.DateUtils;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.common.multiplechoicealbun.ui.NoScrollGridView;
import com.galvovex.jingjiribao.view.CircleImageView;
import com.galvovex.jingjiribao.widget.TypefaceTextViewInCircle;
import com.tencent.smtt.sdk.TbsVideo;

import java.util.ArrayList;

/**
 * 新闻详情直播列表适配器
 */
public class DetailLivingListAdapter extends BaseAdapter {

    /**
     * Backing list read by index in every method. It may be null, which getCount and getItem treat
     * as empty. The constructor and setItems store the caller's list as given, without copying it.
     */
    private ArrayList<LivingResponse.MainEntity> items;

    /**
     * Used to inflate rows, as the Glide request owner, to start the gallery and video activities
     * and to copy text to the clipboard.
     */
    private Context context;

    /**
     * items may be null here; context must stay usable for as long as rows are built and tapped.
     */
    public DetailLivingListAdapter(Context context, ArrayList<LivingResponse.MainEntity> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces the list and calls notifyDataSetChanged, so the attached list view asks for counts
     * and rows again; passing null empties the list.
     */
    public void setItems(ArrayList<LivingResponse.MainEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows until items arrive.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list gives null; an index past the end throws from ArrayList.get.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Row ids are simply positions, so an entry's id changes whenever entries before it are
        // added or removed.
        return position;
    }

    /**
     * getItemViewType must return a value from 0 to VIEW_TYPE_COUNT - 1. The four TYPE_ constants
     * below fill that range exactly, so adding a layout means raising the count as well.
     */
    final int VIEW_TYPE_COUNT = 4;
    final int TYPE_NO_PIC = 0;
    final int TYPE_ONE_PIC = 1;
    final int TYPE_TWO_PICS = 2;
    final int TYPE_GRID = 3;
    /**
     * Written by every getItemViewType call and read only there; it holds the type of the most
     * recently queried position.
     */
    private int viewType;

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    /**
     * Maps picture count to layout. Null attachments, a null list or zero pictures give
     * TYPE_NO_PIC; one gives TYPE_ONE_PIC, two give TYPE_TWO_PICS, and three or more give
     * TYPE_GRID. For example, five pictures give 3. Video attachments play no part in the choice.
     */
    @Override
    public int getItemViewType(int position) {
        // items must be non-null here; the list view only asks for positions below getCount.
        LivingResponse.MainEntity.AttachmentsEntity attachmentsEntity = items.get(position).getAttachments();

        if (attachmentsEntity != null && attachmentsEntity.getPics() != null) {
            int picSize = attachmentsEntity.getPics().size();
            if (picSize == 1) {
                viewType = TYPE_ONE_PIC;
            } else if (picSize == 2) {
                viewType = TYPE_TWO_PICS;
            } else if (picSize > 2) {
                viewType = TYPE_GRID;
            } else {
                // Reached only with an empty picture list, since size() is never negative.
                viewType = TYPE_NO_PIC;
            }
        } else {
            viewType = TYPE_NO_PIC;
        }
        return viewType;
    }

    /**
     * Builds one row in two stages. It first gets a holder for the row's type, either freshly
     * inflated or taken from the recycled view's tag, and then fills that holder in one branch per
     * type. Exactly one of the four local holders is non-null after the first stage.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        ViewNoPicHolder viewNoPicHolder = null;
        ViewOnePicHolder viewOnePicHolder = null;
        ViewTwoPicsHolder viewTwoPicsHolder = null;
        ViewGridHolder viewGridHolder = null;
        // A recycled view is used only if it carries a tag. ListView hands back scrap views of the
        // same type that getItemViewType reported, which is why the tag can be cast straight to
        // this type's holder below.
        if (convertView == null || convertView.getTag() == null) {
            switch (itemViewType) {
                case TYPE_NO_PIC:
                    // Inflating with a null parent drops the layout root's layout_ attributes; the
                    // list view gives the row default parameters when it adds it.
                    convertView = View.inflate(context, R.layout.living_list_item_no_pic, null);
                    viewNoPicHolder = new ViewNoPicHolder(convertView);
                    // Storing the holder as the tag is what lets a later call reuse this view
                    // without inflating or looking up views again.
                    convertView.setTag(viewNoPicHolder);
                    break;
                case TYPE_ONE_PIC:
                    convertView = View.inflate(context, R.layout.living_list_item_1pic, null);
                    viewOnePicHolder = new ViewOnePicHolder(convertView);
                    convertView.setTag(viewOnePicHolder);
                    break;
                case TYPE_TWO_PICS:
                    convertView = View.inflate(context, R.layout.living_list_item_2pics, null);
                    viewTwoPicsHolder = new ViewTwoPicsHolder(convertView);
                    convertView.setTag(viewTwoPicsHolder);
                    break;
                case TYPE_GRID:
                    convertView = View.inflate(context, R.layout.living_list_item_grid, null);
                    viewGridHolder = new ViewGridHolder(convertView);
                    convertView.setTag(viewGridHolder);
                    break;
            }
        } else {
            switch (itemViewType) {
                case TYPE_NO_PIC:
                    viewNoPicHolder = (ViewNoPicHolder) convertView.getTag();
                    break;
                case TYPE_ONE_PIC:
                    viewOnePicHolder = (ViewOnePicHolder) convertView.getTag();
                    break;
                case TYPE_TWO_PICS:
                    viewTwoPicsHolder = (ViewTwoPicsHolder) convertView.getTag();
                    break;
                case TYPE_GRID:
                    viewGridHolder = (ViewGridHolder) convertView.getTag();
                    break;
            }
        }
        // list is built once per bind and captured by the click listeners below, so a tap sends
        // the URLs the entry had when the row was bound.
        final LivingResponse.MainEntity item = items.get(position);
        final ArrayList<String> list = getPicUrls(position);
        LivingResponse.MainEntity.AttachmentsEntity attachmentsEntity = item.getAttachments();
        switch (itemViewType) {
            case TYPE_NO_PIC:
                // The name line is the role prefix from getUserTypeName followed by the user name;
                // for userType 1 the prefix comes from R.string.detail_zhuchiren.
                viewNoPicHolder.livingListItemName.setText(getUserTypeName(item.getUserType()) + item.getUserName());
                viewNoPicHolder.livingListItemTime.setText(DateUtils.formatPublishTime(item.getPublishTime()));
                viewNoPicHolder.livingListItemContent.setText(item.getContent());
                // A new copy listener is set on every bind, so a recycled row copies its current
                // entry's text and not the text of the entry it showed before.
                viewNoPicHolder.livingListItemContent.setOnLongClickListener(new CopyOnLongClickListener(item.getContent()));

                // With no avatar URL the bundled default head is shown; otherwise Glide loads the
                // URL and shows that same drawable as a placeholder while it loads.
                if (StringUtils.isEmpty(item.faceUrl)) {
                    viewNoPicHolder.livingListItemHead.setImageResource(R.drawable.live_default_user_head);
                } else {
                    Glide.with(context).load(item.faceUrl).centerCrop().crossFade().placeholder(R.drawable.live_default_user_head).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewNoPicHolder.livingListItemHead);
                }
                // The video block shows only when the entry has at least one video and at least
                // one video cover. Both lists are checked because the cover comes from videoPics
                // and the playback path comes from videos.
                if (attachmentsEntity != null && attachmentsEntity.getVideos() != null && attachmentsEntity.getVideos().size()>0 &&
                        attachmentsEntity.getVideoPics()!=null && attachmentsEntity.getVideoPics().size()>0){
                    viewNoPicHolder.flLivingListItemVideo.setVisibility(View.VISIBLE);
                    Logger.verbose("videopic","videopic:"+attachmentsEntity.getVideoPics());
                    // An empty first cover URL puts a drawable on the view's background instead of
                    // loading an image.
                    if (StringUtils.isEmpty(attachmentsEntity.getVideoPics().get(0))) {
                        viewNoPicHolder.livingListItemVideo.setBackgroundResource(R.drawable.new_list_nomal_item_image_big);
                    }else {
                        // The fixed suffix is appended to the cover URL before loading, and
                        // DiskCacheStrategy.SOURCE makes Glide keep the downloaded original on
                        // disk.
                        Glide.with(context).load(attachmentsEntity.getVideoPics().get(0).toString()+"@!md169").centerCrop().crossFade().placeholder(R.drawable.new_list_nomal_item_image_big).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewNoPicHolder.livingListItemVideo);
                    }
                }else {
                    // Hiding the frame here matters on reuse: a recycled row whose previous entry
                    // had a video would otherwise keep showing it.
                    viewNoPicHolder.flLivingListItemVideo.setVisibility(View.GONE);
                }
                // The listener reads the video path only when tapped, taking the first element of
                // the entry's videos list.
                viewNoPicHolder.livingListItemVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getVideos is re-read through item at tap time rather than through the
                        // attachmentsEntity local.
                        String videoPath = item.getAttachments().getVideos().get(0).toString();
                        // TbsVideo is tried first; only when canUseTbsPlayer reports it unusable
                        // does the app's own VideoViewActivity receive the path.
                        if (TbsVideo.canUseTbsPlayer(context)) {
                            TbsVideo.openVideo(context, videoPath);
                        } else {

                            Intent intent = new Intent();
                            intent.setClass(context, VideoViewActivity.class);
                            // The fallback player receives the path cut from the first "http". If
                            // the path has no "http", the whole path is passed.
                            intent.putExtra("url", videoPath.substring(Math.max(0, videoPath.indexOf("http"))));

                            // context is expected to be an Activity: the intent sets no
                            // FLAG_ACTIVITY_NEW_TASK, which starting an activity from other
                            // contexts requires.
                            context.startActivity(intent);
                        }
                    }
                });
                break;
            case TYPE_ONE_PIC:
                viewOnePicHolder.livingListItemName.setText(getUserTypeName(item.getUserType()) + item.getUserName());
                viewOnePicHolder.livingListItemTime.setText(DateUtils.formatPublishTime(item.getPublishTime()));
                viewOnePicHolder.livingListItemContent.setText(item.getContent());
                viewOnePicHolder.livingListItemContent.setOnLongClickListener(new CopyOnLongClickListener(item.getContent()));
                viewOnePicHolder.livingListItemHead.setImageResource(R.drawable.live_item_head_icon);


                if (StringUtils.isEmpty(item.faceUrl)) {
                    viewOnePicHolder.livingListItemHead.setImageResource(R.drawable.live_default_user_head);
                } else {
                    Glide.with(context).load(item.faceUrl).centerCrop().crossFade().placeholder(R.drawable.live_default_user_head).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewOnePicHolder.livingListItemHead);
                }
                // One-picture rows have exactly one picture, so index 0 exists; getItemViewType
                // chose this type from a size of 1.
                String imageUrl = item.getAttachments().getPics().get(0);
                if (StringUtils.isEmpty(imageUrl)) {
                    viewOnePicHolder.livingListItemPic1.setImageResource(R.drawable.content_view_bg_h);
                } else {
                    // Only the exact endings .gif and .GIF load as animation, with no suffix and
                    // no crop. A URL ending in .Gif takes the static path and gets the suffix
                    // appended.
                    if (imageUrl.endsWith(".gif")||imageUrl.endsWith(".GIF")){
                        Glide.with(context).load(imageUrl).asGif().placeholder(R.drawable.new_list_nomal_item_image_big).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewOnePicHolder.livingListItemPic1);
                    }else {
                        // A static single picture gets the same suffix used for video covers, plus
                        // a centre crop.
                        Glide.with(context).load(imageUrl+"@!md169").centerCrop().crossFade().placeholder(R.drawable.new_list_nomal_item_image_big).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewOnePicHolder.livingListItemPic1);
                    }
                }
                // Opens the gallery with every picture URL of the entry, starting at index 0.
                viewOnePicHolder.livingListItemPic1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (list != null && list.size() > 0) {
                            Intent intent = new Intent(context, ImageGalleryActivity.class);
                            intent.putStringArrayListExtra("urls", list);
                            Log.d("test", list.size() + "");
                            intent.putExtra("position", 0);
                            context.startActivity(intent);
                        }
                    }
                });

                if (attachmentsEntity != null && attachmentsEntity.getVideos() != null && attachmentsEntity.getVideos().size()>0 &&
                        attachmentsEntity.getVideoPics()!=null && attachmentsEntity.getVideoPics().size()>0){
                    viewOnePicHolder.flLivingListItemVideo.setVisibility(View.VISIBLE);
                    if (StringUtils.isEmpty(attachmentsEntity.getVideoPics().get(0))) {
                        viewOnePicHolder.livingListItemVideo.setBackgroundResource(R.drawable.new_list_nomal_item_image_big);
                    }else {
                        Glide.with(context).load(attachmentsEntity.getVideoPics().get(0).toString()+"@!md169").centerCrop().crossFade().placeholder(R.drawable.new_list_nomal_item_image_big).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewOnePicHolder.livingListItemVideo);
                    }
                }else {
                    viewOnePicHolder.flLivingListItemVideo.setVisibility(View.GONE);
                }
                viewOnePicHolder.livingListItemVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String videoPath = item.getAttachments().getVideos().get(0).toString();
                        if (TbsVideo.canUseTbsPlayer(context)) {
                            TbsVideo.openVideo(context, videoPath);
                        } else {

                            Intent intent = new Intent();
                            intent.setClass(context, VideoViewActivity.class);
                            intent.putExtra("url", videoPath.substring(Math.max(0, videoPath.indexOf("http"))));

                            context.startActivity(intent);
                        }
                    }
                });
                break;
            case TYPE_TWO_PICS:
                viewTwoPicsHolder.livingListItemName.setText(getUserTypeName(item.getUserType()) + item.getUserName());
                viewTwoPicsHolder.livingListItemTime.setText(DateUtils.formatPublishTime(item.getPublishTime()));
                viewTwoPicsHolder.livingListItemContent.setText(item.getContent());
                viewTwoPicsHolder.livingListItemContent.setOnLongClickListener(new CopyOnLongClickListener(item.getContent()));
                viewTwoPicsHolder.livingListItemHead.setImageResource(R.drawable.live_item_head_icon);

                if (StringUtils.isEmpty(item.faceUrl)) {
                    viewTwoPicsHolder.livingListItemHead.setImageResource(R.drawable.live_default_user_head);
                } else {
                    Glide.with(context).load(item.faceUrl).centerCrop().crossFade().placeholder(R.drawable.live_default_user_head).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewTwoPicsHolder.livingListItemHead);
                }
                // Two-picture rows read indexes 0 and 1; both are present because the type was
                // chosen from a size of exactly 2.
                String imageUrl1 = item.getAttachments().getPics().get(0);
                if (StringUtils.isEmpty(imageUrl1)) {
                    viewTwoPicsHolder.livingListItemPic1.setImageResource(R.drawable.content_view_bg_h);
                } else {
                    if (imageUrl1.endsWith(".gif")||imageUrl1.endsWith(".GIF")){
                        Glide.with(context).load(imageUrl1).asGif().placeholder(R.drawable.new_list_nomal_item_image_big).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewTwoPicsHolder.livingListItemPic1);
                    }else {
                        // Side-by-side pictures use the "@!sm43" suffix rather than the one used
                        // for the single picture and the video covers.
                        Glide.with(context).load(imageUrl1+"@!sm43").centerCrop().crossFade().placeholder(R.drawable.new_list_nomal_item_image_big).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewTwoPicsHolder.livingListItemPic1);
                    }

                }
                String imageUrl2 = item.getAttachments().getPics().get(1);
                if (StringUtils.isEmpty(imageUrl2)) {
                    viewTwoPicsHolder.livingListItemPic2.setImageResource(R.drawable.content_view_bg_h);
                } else {

                    if (imageUrl2.endsWith(".gif")||imageUrl2.endsWith(".GIF")){
                        // The second picture uses the new_list_nomal_item_image placeholder, while
                        // the first uses the _big one.
                        Glide.with(context).load(imageUrl2).asGif().placeholder(R.drawable.new_list_nomal_item_image).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewTwoPicsHolder.livingListItemPic2);
                    }else {
                        Glide.with(context).load(imageUrl2+"@!sm43").crossFade().centerCrop().placeholder(R.drawable.new_list_nomal_item_image).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewTwoPicsHolder.livingListItemPic2);
                    }
                }
                // Both pictures open the same URL list; only the start index differs, 0 here and 1
                // for the second picture.
                viewTwoPicsHolder.livingListItemPic1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (list != null && list.size() > 0) {
                            Intent intent = new Intent(context, ImageGalleryActivity.class);
                            intent.putStringArrayListExtra("urls", list);
                            Log.d("test", list.size() + "");
                            intent.putExtra("position", 0);
                            context.startActivity(intent);
                        }
                    }
                });
                // Position 1 matches imageUrl2, which is the second URL in list.
                viewTwoPicsHolder.livingListItemPic2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (list != null && list.size() > 0) {
                            Intent intent = new Intent(context, ImageGalleryActivity.class);
                            intent.putStringArrayListExtra("urls", list);
                            Log.d("test", list.size() + "");
                            intent.putExtra("position", 1);
                            context.startActivity(intent);
                        }
                    }
                });
                // In this branch the video cover also uses the smaller new_list_nomal_item_image
                // placeholder.
                if (attachmentsEntity != null && attachmentsEntity.getVideos() != null && attachmentsEntity.getVideos().size()>0 &&
                        attachmentsEntity.getVideoPics()!=null && attachmentsEntity.getVideoPics().size()>0){
                    viewTwoPicsHolder.flLivingListItemVideo.setVisibility(View.VISIBLE);
                    if (StringUtils.isEmpty(attachmentsEntity.getVideoPics().get(0))) {
                        viewTwoPicsHolder.livingListItemVideo.setBackgroundResource(R.drawable.new_list_nomal_item_image_big);
                    }else {
                        Glide.with(context).load(attachmentsEntity.getVideoPics().get(0).toString()+"@!md169").centerCrop().crossFade().placeholder(R.drawable.new_list_nomal_item_image).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewTwoPicsHolder.livingListItemVideo);
                    }
                }else {
                    viewTwoPicsHolder.flLivingListItemVideo.setVisibility(View.GONE);
                }
                viewTwoPicsHolder.livingListItemVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String videoPath = item.getAttachments().getVideos().get(0).toString();
                        if (TbsVideo.canUseTbsPlayer(context)) {
                            TbsVideo.openVideo(context, videoPath);
                        } else {

                            Intent intent = new Intent();
                            intent.setClass(context, VideoViewActivity.class);
                            intent.putExtra("url", videoPath.substring(Math.max(0, videoPath.indexOf("http"))));

                            context.startActivity(intent);
                        }
                    }
                });
                break;
            case TYPE_GRID:
                viewGridHolder.livingListItemName.setText(getUserTypeName(item.getUserType()) + item.getUserName());
                viewGridHolder.livingListItemTime.setText(DateUtils.formatPublishTime(item.getPublishTime()));
                viewGridHolder.livingListItemContent.setText(item.getContent());
                viewGridHolder.livingListItemContent.setOnLongClickListener(new CopyOnLongClickListener(item.getContent()));
                viewGridHolder.livingListItemHead.setImageResource(R.drawable.live_item_head_icon);

                //网格适配器
                viewGridHolder.livingListItemCommentGridview.setAdapter(new LivingGridImageAdapter(context,getPicUrls(position)));

                if (StringUtils.isEmpty(item.faceUrl)) {
                    viewGridHolder.livingListItemHead.setImageResource(R.drawable.live_default_user_head);
                } else {
                    Glide.with(context).load(item.faceUrl).centerCrop().crossFade().placeholder(R.drawable.live_default_user_head).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewGridHolder.livingListItemHead);
                }
                // The grid's adapter, set just above, holds its own list from a second getPicUrls
                // call. Both lists have the same URLs in the same order, so tapping grid cell i
                // opens the gallery at i; for example, the third cell sends position 2.
                viewGridHolder.livingListItemCommentGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        if (list != null && list.size() > 0) {
                            Intent intent = new Intent(context, ImageGalleryActivity.class);
                            intent.putStringArrayListExtra("urls", list);
                            Log.d("test", list.size() + "");
                            intent.putExtra("position", i);
                            context.startActivity(intent);
                        }
                    }
                });
                if (attachmentsEntity != null && attachmentsEntity.getVideos() != null && attachmentsEntity.getVideos().size()>0 &&
                        attachmentsEntity.getVideoPics()!=null && attachmentsEntity.getVideoPics().size()>0){
                    viewGridHolder.flLivingListItemVideo.setVisibility(View.VISIBLE);
                    if (StringUtils.isEmpty(attachmentsEntity.getVideoPics().get(0))) {
                        viewGridHolder.livingListItemVideo.setBackgroundResource(R.drawable.new_list_nomal_item_image_big);
                    }else {
                        Glide.with(context).load(attachmentsEntity.getVideoPics().get(0).toString()+"@!md169").centerCrop().crossFade().placeholder(R.drawable.new_list_nomal_item_image_big).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewGridHolder.livingListItemVideo);
                    }
                }else {
                    viewGridHolder.flLivingListItemVideo.setVisibility(View.GONE);
                }
                viewGridHolder.livingListItemVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String videoPath = item.getAttachments().getVideos().get(0).toString();
                        if (TbsVideo.canUseTbsPlayer(context)) {
                            TbsVideo.openVideo(context, videoPath);
                        } else {

                            Intent intent = new Intent();
                            intent.setClass(context, VideoViewActivity.class);
                            intent.putExtra("url", videoPath.substring(Math.max(0, videoPath.indexOf("http"))));

                            context.startActivity(intent);
                        }
                    }
                });
                break;
        }
        // The returned view is the recycled one when it carried a tag, otherwise the one inflated
        // above.
        return convertView;
    }

    /**
     * Copies the entry's picture URLs, in order, into a new list. It returns an empty list, never
     * null, when the entry has no attachments or no picture list. Each call makes a separate list,
     * so getView's list and the grid adapter's list are distinct objects.
     */
    public ArrayList<String> getPicUrls(int position){
        ArrayList<String> strings = new ArrayList<String>();
        LivingResponse.MainEntity.AttachmentsEntity attachmentsEntity = items.get(position).getAttachments();
        if (attachmentsEntity != null && attachmentsEntity.getPics() != null) {
            for (int i = 0; i < attachmentsEntity.getPics().size(); i++) {
                String imageUrl = attachmentsEntity.getPics().get(i);
                Logger.verbose("getAttachmentsUrl", "-getAttachmentsUrl-url-" + imageUrl);
                // add(i, …) with i equal to the current size appends, so the result keeps the
                // source order.
                strings.add(i, imageUrl);
            }
        }
        return strings;
    }

    /**
     * Maps userType 0, 1 and 2 to string resources read through ReaderApplication's instance; any
     * other value returns null.
     */
    private String getUserTypeName(int userType) {
        String result = null;
        switch (userType) {
            case 0:
                result = ReaderApplication.getInstace().getResources().getString(R.string.detail_jiabing);
                break;
            case 1:
                result = ReaderApplication.getInstace().getResources().getString(R.string.detail_zhuchiren);
                break;
            case 2:
                result = ReaderApplication.getInstace().getResources().getString(R.string.detail_wang);
                break;
        }
        return result;
    }

    /**
     * Holder for the no-picture layout. ButterKnife.bind fills the six annotated fields through
     * the matching ViewBinder, which throws if an id is missing from the layout.
     */
    static class ViewNoPicHolder {
        @Bind(R.id.living_list_item_head)
        CircleImageView livingListItemHead;
        @Bind(R.id.living_list_item_name)
        TypefaceTextViewInCircle livingListItemName;
        @Bind(R.id.living_list_item_time)
        TypefaceTextViewInCircle livingListItemTime;
        @Bind(R.id.living_list_item_content)
        TypefaceTextViewInCircle livingListItemContent;
        @Bind(R.id.living_list_item_video)
        ImageView livingListItemVideo;
        @Bind(R.id.fl_living_list_item_video)
        FrameLayout flLivingListItemVideo;

        /**
         * Binding in the constructor means a holder is ready to use as soon as it exists.
         */
        ViewNoPicHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Has the same fields as ViewNoPicHolder plus the single picture view. The fields are
     * package-private so the ViewBinder in this package can assign them.
     */
    static class ViewOnePicHolder {
        @Bind(R.id.living_list_item_head)
        CircleImageView livingListItemHead;
        @Bind(R.id.living_list_item_name)
        TypefaceTextViewInCircle livingListItemName;
        @Bind(R.id.living_list_item_time)
        TypefaceTextViewInCircle livingListItemTime;
        @Bind(R.id.living_list_item_content)
        TypefaceTextViewInCircle livingListItemContent;
        @Bind(R.id.living_list_item_video)
        ImageView livingListItemVideo;
        @Bind(R.id.fl_living_list_item_video)
        FrameLayout flLivingListItemVideo;
        @Bind(R.id.living_list_item_pic1)
        ImageView livingListItemPic1;


        ViewOnePicHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Adds a second picture view to the one-picture fields, so the living_list_item_2pics layout
     * must contain all eight ids.
     */
    static class ViewTwoPicsHolder {
        @Bind(R.id.living_list_item_head)
        CircleImageView livingListItemHead;
        @Bind(R.id.living_list_item_name)
        TypefaceTextViewInCircle livingListItemName;
        @Bind(R.id.living_list_item_time)
        TypefaceTextViewInCircle livingListItemTime;
        @Bind(R.id.living_list_item_content)
        TypefaceTextViewInCircle livingListItemContent;
        @Bind(R.id.living_list_item_video)
        ImageView livingListItemVideo;
        @Bind(R.id.fl_living_list_item_video)
        FrameLayout flLivingListItemVideo;
        @Bind(R.id.living_list_item_pic1)
        ImageView livingListItemPic1;
        @Bind(R.id.living_list_item_pic2)
        ImageView livingListItemPic2;


        ViewTwoPicsHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Replaces the picture views with a NoScrollGridView that shows three or more pictures through
     * LivingGridImageAdapter.
     */
    static class ViewGridHolder {
        @Bind(R.id.living_list_item_head)
        CircleImageView livingListItemHead;
        @Bind(R.id.living_list_item_name)
        TypefaceTextViewInCircle livingListItemName;
        @Bind(R.id.living_list_item_time)
        TypefaceTextViewInCircle livingListItemTime;
        @Bind(R.id.living_list_item_content)
        TypefaceTextViewInCircle livingListItemContent;
        @Bind(R.id.living_list_item_video)
        ImageView livingListItemVideo;

        @Bind(R.id.fl_living_list_item_video)
        FrameLayout flLivingListItemVideo;
        @Bind(R.id.living_list_item_comment_gridview)
        NoScrollGridView livingListItemCommentGridview;


        ViewGridHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Adapter for the picture cells inside a grid row. As an inner class, each instance keeps a
     * reference to the enclosing DetailLivingListAdapter. urls must not be null, since getCount
     * calls size() on it.
     */
    public class LivingGridImageAdapter extends BaseAdapter {
        private Context context;
        public ArrayList<String> urls;

        public LivingGridImageAdapter(Context context, ArrayList<String> urls) {
            this.context = context;
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public Object getItem(int position) {
            return urls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            // Unlike the outer adapter, this one has a single cell type, so any recycled view is
            // taken to carry a ViewHolder tag.
            if (null == convertView) {
                // Inflating with the grid as parent and attachToRoot false keeps the cell layout's
                // own size parameters.
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_grid_img, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            String url = urls.get(position);
            // An empty URL returns before any Glide call, leaving the cell's image view as it is.
            if (StringUtils.isEmpty(url)) {
                return convertView;
            }
            // GIF URLs load unchanged and uncropped; other URLs get the "@!md11" suffix and a
            // centre crop. Both use the square placeholder.
            if (url.endsWith(".gif") || url.endsWith(".GIF")) {
                Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.new_list_nomal_item_image_square).into(viewHolder.rowGridviewImageview);
            } else {
                Glide.with(context).load(url + "@!md11").centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.new_list_nomal_item_image_square).into(viewHolder.rowGridviewImageview);
            }

            return convertView;
        }

        class ViewHolder {

            @Bind(R.id.row_gridview_imageview)
            ImageView rowGridviewImageview;
            @Bind(R.id.row_video)
            ImageView rowVideo;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
    /**
     * 长按复制监听
     */
    private class CopyOnLongClickListener implements View.OnLongClickListener {
        private String text;

        private CopyOnLongClickListener(String text) {
            this.text = text;
        }

        @Override
        public boolean onLongClick(View v) {
            // isPressed() gates the copy, so a long click delivered to a view that is no longer
            // pressed copies nothing.
            if (v.isPressed()) {
                StringUtils.copyToClipboard(context, text);
            }

            // Returning false reports the long click as not consumed, so the view's own long-press
            // handling, such as a context menu, can still run.
            return false;
        }

    }
}
