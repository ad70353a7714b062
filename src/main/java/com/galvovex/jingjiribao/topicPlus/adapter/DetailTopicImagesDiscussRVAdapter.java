/*
 * Shows a list of image URLs as square thumbnails in a RecyclerView, each cell a third of the
 * screen width left after a fixed spacing. The constructor reads the screen width once and derives
 * the cell size. inflateViewHolder applies that size to every new holder, and bindViewHolder loads
 * the URL at that position with Glide. A tap on an item passes its adapter position to the
 * optional OnItemClickListener.
 */
package com.galvovex.jingjiribao.topicPlus.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.util.CommonUtils;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.view.SelfadaptionImageView;

import java.util.ArrayList;

public class DetailTopicImagesDiscussRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   private Activity activity;
   private ArrayList<String>   imageUrls;
   private int                 displayWidth;
   private int                 imageWidth;
   private int                 imageHeight;

   public DetailTopicImagesDiscussRVAdapter(Context context, ArrayList<String> imageUrls) {
      // The context must be an Activity; any other Context fails this cast with a
      // ClassCastException.
      this.activity  = (Activity) context;
      this.context   = context;
      this.imageUrls = imageUrls;

      // The screen width is read only once, here, so a later rotation or resize does not change
      // the cell size.
      Display display = activity.getWindowManager().getDefaultDisplay();
      Point ptScreen = new Point();
      display.getSize(ptScreen);
      displayWidth = ptScreen.x;
      Logger.verbose("NewsAdapter", "NewsAdapter-displayWith-" + displayWidth);

      //获取列表三图的单图宽高
      imageWidth  = (displayWidth - CommonUtils.dpToPx(context, spacingDp)) / 3;
      // Cells are square. For example, on a 1080 px wide screen, if dpToPx returns 228 for the
      // spacing, the width is (1080 - 228) / 3 = 284 px with integer division, so each cell is
      // 284x284.
      imageHeight = imageWidth;
      Logger.verbose("NewsAdapter", "NewsAdapter-listThreeImageHeightPx-" + imageHeight);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return inflateViewHolder(parent, viewType);
   }

   public DetailTopicImagesDiscussRVAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_topic_detail_images_discuss_item, parent, false);
      DetailTopicImagesDiscussRVAdapter.ViewHolder vh = new DetailTopicImagesDiscussRVAdapter.ViewHolder(v);

      // The size is set only when a holder is created, so recycled holders keep it and binding
      // does not need to set it again.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageHeight);
      vh.imgTopicDiscussThree1Pic.setLayoutParams(params);

      return vh;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      bindViewHolder((DetailTopicImagesDiscussRVAdapter.ViewHolder) holder, position);
   }

   public void bindViewHolder(DetailTopicImagesDiscussRVAdapter.ViewHolder holder, int position) {
      // A fixed suffix is appended to every URL before loading. The placeholder shows until the
      // image arrives, and the picture is centre-cropped into the square cell.
      Glide.with(context).load(imageUrls.get(position) + "@!md11")
              .crossFade().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.ic_topic_discuss_image11).into(holder.imgTopicDiscussThree1Pic);
   }

   @Override
   public int getItemCount(){
      return imageUrls.size();
   }

   //点击事件
   public interface OnItemClickListener{
      void onItemClick(int position);
   }
   /**
    * Stays null until setOnItemClickListener is called, and while it is null, taps are ignored.
    */
   public OnItemClickListener onItemClickListener;
   public void setOnItemClickListener(OnItemClickListener onItemClickListener){
      this.onItemClickListener = onItemClickListener;
   }

   class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
      @Bind(R.id.img_topic_discuss_three_1_pic)  SelfadaptionImageView imgTopicDiscussThree1Pic;
      ViewHolder(View itemView) {
         super(itemView);
         ButterKnife.bind(this, itemView);
         // The whole item view is clickable, not only the image.
         itemView.setOnClickListener(this);  //设置点击事件
      }

      @Override
      public void onClick(View v){
         if(onItemClickListener != null){
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the item is being
            // removed, and that value is passed to the listener unchanged.
            onItemClickListener.onItemClick(this.getAdapterPosition());
         }
      }
   }
   private Context context;
   /**
    * Field initializers run before the constructor body, so this value is already 76 when the
    * constructor uses it, even though it is declared after the constructor.
    */
   private int spacingDp = 76;
}
