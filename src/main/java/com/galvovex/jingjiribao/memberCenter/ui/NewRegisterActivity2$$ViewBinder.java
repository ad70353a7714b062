/*
 * Binds the views of NewRegisterActivity2 by resource id and sends their clicks to its one onClick
 * handler, which then switches on the view id. bind looks up each id in source through the Finder,
 * casts the view to the field's type and stores it on target. The four clickable views also get a
 * debouncing listener that forwards to target.onClick: the back icon, the submit button, the
 * get-code row and the country label. unbind only clears the field references and leaves the
 * listeners on the views.
 */
package com.galvovex.jingjiribao.memberCenter.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.widget.TypefaceEditText;
import com.galvovex.jingjiribao.widget.TypefaceTextViewInCircle;

public class NewRegisterActivity2$$ViewBinder<T extends NewRegisterActivity2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description if the id is missing, so every id bound
    // here must exist in the inflated layout. The same View is reused for the cast and for the
    // listener.
    view = finder.findRequiredView(source, R.id.imgLeftNavagationBack, "field 'imgLeftNavagationBack' and method 'onClick'");
    target.imgLeftNavagationBack = finder.castView(view, R.id.imgLeftNavagationBack, "field 'imgLeftNavagationBack'");
    // DebouncingOnClickListener ignores further clicks until the main loop re-enables it, so a
    // burst of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are only located and cast. castView checks that the view fits
    // the field type declared on the activity.
    target.layRegistPwdOne = finder.castView(finder.findRequiredView(source, R.id.lay_regist_pwd_one, "field 'layRegistPwdOne'"), R.id.lay_regist_pwd_one, "field 'layRegistPwdOne'");
    target.layRegistPwdTwo = finder.castView(finder.findRequiredView(source, R.id.lay_regist_pwd_two, "field 'layRegistPwdTwo'"), R.id.lay_regist_pwd_two, "field 'layRegistPwdTwo'");
    target.layRegistSharetoCode = finder.castView(finder.findRequiredView(source, R.id.lay_regist_shareto_code, "field 'layRegistSharetoCode'"), R.id.lay_regist_shareto_code, "field 'layRegistSharetoCode'");
    target.edtRegistPwdOne = finder.castView(finder.findRequiredView(source, R.id.edt_regist_pwd_one, "field 'edtRegistPwdOne'"), R.id.edt_regist_pwd_one, "field 'edtRegistPwdOne'");
    target.edtRegistPwdTwo = finder.castView(finder.findRequiredView(source, R.id.edt_regist_pwd_two, "field 'edtRegistPwdTwo'"), R.id.edt_regist_pwd_two, "field 'edtRegistPwdTwo'");
    target.edtRegistShareTToCode = finder.castView(finder.findRequiredView(source, R.id.edt_regist_shareto_code, "field 'edtRegistShareTToCode'"), R.id.edt_regist_shareto_code, "field 'edtRegistShareTToCode'");
    view = finder.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'onClick'");
    target.btnRegist = finder.castView(view, R.id.btn_regist, "field 'btnRegist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_get_code, "field 'layoutGetCode' and method 'onClick'");
    target.layoutGetCode = finder.castView(view, R.id.layout_get_code, "field 'layoutGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editPhoneNum = finder.castView(finder.findRequiredView(source, R.id.edit_phone_num, "field 'editPhoneNum'"), R.id.edit_phone_num, "field 'editPhoneNum'");
    target.edtRegistCode = finder.castView(finder.findRequiredView(source, R.id.edt_regist_code, "field 'edtRegistCode'"), R.id.edt_regist_code, "field 'edtRegistCode'");
    target.tvGetGode = finder.castView(finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetGode'"), R.id.tv_get_code, "field 'tvGetGode'");
    // The country label is both stored and clickable, and onClick turns a tap on it into opening
    // the country chooser.
    view = finder.findRequiredView(source, R.id.tv_login_country_code, "field 'tvLoginCountryCode' and method 'onClick'");
    target.tvLoginCountryCode = finder.castView(view, R.id.tv_login_country_code, "field 'tvLoginCountryCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each bound field so the activity drops its view references. Any later code that reads
   * these fields sees null.
   */
  @Override public void unbind(T target) {
    target.imgLeftNavagationBack = null;
    target.layRegistPwdOne = null;
    target.layRegistPwdTwo = null;
    target.layRegistSharetoCode = null;
    target.edtRegistPwdOne = null;
    target.edtRegistPwdTwo = null;
    target.edtRegistShareTToCode = null;
    target.btnRegist = null;
    target.layoutGetCode = null;
    target.editPhoneNum = null;
    target.edtRegistCode = null;
    target.tvGetGode = null;
    target.tvLoginCountryCode = null;
  }
}
