/*
 * Binds the one image view of a DetailTopicImagesDiscussRVAdapter holder: it looks up the required
 * view by id in the source, casts it to SelfadaptionImageView, and stores it in the holder's
 * field.
 */
package com.galvovex.jingjiribao.topicPlus.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.view.SelfadaptionImageView;

public class DetailTopicImagesDiscussRVAdapter$ViewHolder$$ViewBinder<T extends DetailTopicImagesDiscussRVAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
   @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
      View view;
      view = (View) finder.findRequiredView(source, R.id.img_topic_discuss_three_1_pic, "field 'imgTopicDiscussThree1Pic'");
      target.imgTopicDiscussThree1Pic = (SelfadaptionImageView) finder.castView(view, R.id.img_topic_discuss_three_1_pic, "field 'imgTopicDiscussThree1Pic'");
   }

   /**
    * Clears the bound field so the holder no longer keeps a reference to the image view after
    * unbinding.
    */
   @Override public void unbind(T target) {
      target.imgTopicDiscussThree1Pic = null;
   }
}
