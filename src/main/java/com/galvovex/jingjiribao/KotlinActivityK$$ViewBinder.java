/*
 * Wires KotlinActivityK's views: looks up the two required views by id and casts them into target
 * fields, then forwards clicks on edt_regist_code to target.onClick through a debouncing listener.
 */
package com.galvovex.jingjiribao;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class KotlinActivityK$$ViewBinder<T extends KotlinActivityK> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from source.
    view = finder.findRequiredView(source, R.id.tv_login_country_code, "field 'tvLoginCountryCode'");
    target.tvLoginCountryCode = finder.castView(view, R.id.tv_login_country_code, "field 'tvLoginCountryCode'");
    view = finder.findRequiredView(source, R.id.edit_phone_num, "field 'editPhoneNum'");
    target.editPhoneNum = finder.castView(view, R.id.edit_phone_num, "field 'editPhoneNum'");
    view = finder.findRequiredView(source, R.id.edt_regist_code, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
