/*
 * Binds the three views of AlbumSingleShowActivity by resource id into its fields, and sends
 * clicks on each of them to the activity's single onClick handler. bind must run after the layout
 * is set. unbind clears the same three fields.
 */
package com.galvovex.jingjiribao.common.multiplechoicealbun;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AlbumSingleShowActivity$$ViewBinder<T extends com.galvovex.jingjiribao.common.multiplechoicealbun.AlbumSingleShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the layout, and the description string is used
    // in that error message; castView then checks the view's type against the field's type.
    view = finder.findRequiredView(source, 2131755250, "field 'groupPhotoGoBack' and method 'onClick'");
    target.groupPhotoGoBack = (TextView) finder.castView(view, 2131755250, "field 'groupPhotoGoBack'");
    // The debouncing listener drops extra clicks that arrive while an earlier click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755251, "field 'imageShow' and method 'onClick'");
    target.imageShow = (ImageView) finder.castView(view, 2131755251, "field 'imageShow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755252, "field 'imageShowVideoFlag' and method 'onClick'");
    target.imageShowVideoFlag = (ImageView) finder.castView(view, 2131755252, "field 'imageShowVideoFlag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the activity from keeping references to views from a layout it no
    // longer uses.
    target.groupPhotoGoBack = null;
    target.imageShow = null;
    target.imageShowVideoFlag = null;
  }
}
