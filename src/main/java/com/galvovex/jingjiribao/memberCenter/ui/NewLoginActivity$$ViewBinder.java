/*
 * Connects NewLoginActivity's annotated view fields to the inflated layout and routes their
 * clicks. bind looks up each required view by id in the source, casts it to the field's declared
 * type and stores it on the target. Eleven of the fifteen views also get a debouncing listener
 * that forwards to the target's single onClick, which then switches on the view id. unbind runs
 * after bind and only clears the fields, so the target no longer holds these views.
 */
package com.galvovex.jingjiribao.memberCenter.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.widget.TypefaceEditText;
import com.galvovex.jingjiribao.widget.TypefaceTextView;

/**
 * T lets the same binder fill any NewLoginActivity subclass, because it only writes fields
 * declared on NewLoginActivity; those fields therefore cannot be private.
 */
public class NewLoginActivity$$ViewBinder<T extends com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each field and listener is set up before the next
    // findRequiredView call overwrites it.
    View view;
    // findRequiredView throws with the quoted description when the id is absent from source. A
    // layout missing any of these ids therefore fails at bind time instead of leaving a null field
    // to be hit later.
    view = finder.findRequiredView(source, R.id.edt_login_phone, "field 'edtLoginPhone'");
    // castView converts the found view to the field's declared type, here TypefaceEditText, using
    // the same description in its error message.
    target.edtLoginPhone = finder.castView(view, R.id.edt_login_phone, "field 'edtLoginPhone'");
    view = finder.findRequiredView(source, R.id.edt_login_password, "field 'edtLoginPassword'");
    target.edtLoginPassword = finder.castView(view, R.id.edt_login_password, "field 'edtLoginPassword'");
    view = finder.findRequiredView(source, R.id.newlogin_forget_password, "field 'newloginForgetPassword' and method 'onClick'");
    target.newloginForgetPassword = finder.castView(view, R.id.newlogin_forget_password, "field 'newloginForgetPassword'");
    // DebouncingOnClickListener drops a click that comes too soon after one already handled by any
    // debouncing listener. Rapid taps across several of these views therefore reach onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.newlogin_forget_password_tv, "field 'newLoginForgetPasswordTv' and method 'onClick'");
    target.newLoginForgetPasswordTv = finder.castView(view, R.id.newlogin_forget_password_tv, "field 'newLoginForgetPasswordTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No listener is attached here, because onClick has no case for this view; the activity only
    // shows or hides it.
    view = finder.findRequiredView(source, R.id.tv_thrid_login_top_msg, "field 'tvThridLoginTopMsg'");
    target.tvThridLoginTopMsg = finder.castView(view, R.id.tv_thrid_login_top_msg, "field 'tvThridLoginTopMsg'");
    view = finder.findRequiredView(source, R.id.img_checkbox, "field 'imgCheckbox' and method 'onClick'");
    target.imgCheckbox = finder.castView(view, R.id.img_checkbox, "field 'imgCheckbox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This text sits beside the agreement checkbox and is bound without a listener, so tapping it
    // does not toggle agreeProtocol.
    view = finder.findRequiredView(source, R.id.tv_login_userprotocol_text, "field 'tvLoginUserprotocolText'");
    target.tvLoginUserprotocolText = finder.castView(view, R.id.tv_login_userprotocol_text, "field 'tvLoginUserprotocolText'");
    view = finder.findRequiredView(source, R.id.tv_protocol_html, "field 'tvProtocolHtml' and method 'onClick'");
    target.tvProtocolHtml = finder.castView(view, R.id.tv_protocol_html, "field 'tvProtocolHtml'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'onClick'");
    target.btnRegist = finder.castView(view, R.id.btn_regist, "field 'btnRegist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_newlogin_qq, "field 'llNewloginQq' and method 'onClick'");
    target.llNewloginQq = finder.castView(view, R.id.ll_newlogin_qq, "field 'llNewloginQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_newlogin_wx, "field 'llNewloginWx' and method 'onClick'");
    target.llNewloginWx = finder.castView(view, R.id.ll_newlogin_wx, "field 'llNewloginWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_newlogin_wb, "field 'llNewloginWb' and method 'onClick'");
    target.llNewloginWb = finder.castView(view, R.id.ll_newlogin_wb, "field 'llNewloginWb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name must match the activity's declared field exactly, underscores included, for
    // this assignment to compile.
    view = finder.findRequiredView(source, R.id.ll_newlogin_facebook, "field 'll_newlogin_facebook' and method 'onClick'");
    target.ll_newlogin_facebook = finder.castView(view, R.id.ll_newlogin_facebook, "field 'll_newlogin_facebook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A tap on the country label reaches onClick, which opens the country picker with the current
    // code.
    view = finder.findRequiredView(source, R.id.tv_login_country_code, "field 'tvLoginCountryCode' and method 'onClick'");
    target.tvLoginCountryCode = finder.castView(view, R.id.tv_login_country_code, "field 'tvLoginCountryCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.edtLoginPhone = null;
    target.edtLoginPassword = null;
    target.newloginForgetPassword = null;
    target.newLoginForgetPasswordTv = null;
    target.tvThridLoginTopMsg = null;
    target.imgCheckbox = null;
    target.tvLoginUserprotocolText = null;
    target.tvProtocolHtml = null;
    target.btnRegist = null;
    target.btnLogin = null;
    target.llNewloginQq = null;
    target.llNewloginWx = null;
    target.llNewloginWb = null;
    target.ll_newlogin_facebook = null;
    target.tvLoginCountryCode = null;
  }
}
