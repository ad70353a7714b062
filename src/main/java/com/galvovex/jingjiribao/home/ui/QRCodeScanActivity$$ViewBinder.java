/*
 * Binds the scan screen's views into a QRCodeScanActivity: bind looks up each required view by
 * resource id in the source, casts it and stores it in the matching field, and unbind clears the
 * same three fields so the target keeps no view references once it is torn down.
 */
package com.galvovex.jingjiribao.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.galvovex.jingjiribao.R;

public class QRCodeScanActivity$$ViewBinder<T extends QRCodeScanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so the layout
    // must contain all three ids.
    view = finder.findRequiredView(source, R.id.zxingview, "field 'mQRCodeView'");
    target.mQRCodeView = finder.castView(view, R.id.zxingview, "field 'mQRCodeView'");
    view = finder.findRequiredView(source, R.id.img_right_submit, "field 'imgRightSubmit'");
    target.imgRightSubmit = finder.castView(view, R.id.img_right_submit, "field 'imgRightSubmit'");
    view = finder.findRequiredView(source, R.id.img_right_galley, "field 'imgRightGalley'");
    target.imgRightGalley = finder.castView(view, R.id.img_right_galley, "field 'imgRightGalley'");
  }

  @Override public void unbind(T target) {
    target.mQRCodeView = null;
    target.imgRightSubmit = null;
    target.imgRightGalley = null;
  }
}
