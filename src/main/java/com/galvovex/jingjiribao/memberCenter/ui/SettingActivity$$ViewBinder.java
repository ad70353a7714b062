/*
 * Wires the settings screen's views into a SettingActivity instance and detaches them again. bind
 * looks up each view by id in the given source, casts it to the type of the matching field and
 * stores it. Seven of the rows also get a click listener that forwards to the activity's single
 * onClick, which then dispatches on the view id. unbind nulls the same sixteen fields, and bind
 * must run against a source whose layout already holds every one of these ids.
 */
package com.galvovex.jingjiribao.memberCenter.ui;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.widget.TypefaceTextView;

/**
 * Generic over the activity type so subclasses of SettingActivity can reuse these bindings; the
 * target fields are package-private, which lets this binder in the same package assign them
 * directly.
 */
public class SettingActivity$$ViewBinder<T extends com.galvovex.jingjiribao.memberCenter.ui.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error carrying the quoted description when the id is absent
    // from source, so a layout that drops any of these views breaks bind instead of leaving a null
    // field.
    view = finder.findRequiredView(source, 2131755760, "field 'imgLeftNavagationBack'");
    // castView casts to the declared field type; the description string is used only in the error
    // raised when that cast fails.
    target.imgLeftNavagationBack = finder.castView(view, 2131755760, "field 'imgLeftNavagationBack'");
    view = finder.findRequiredView(source, R.id.mysetting_clear_tv, "field 'mysettingClearTv'");
    target.mysettingClearTv = finder.castView(view, R.id.mysetting_clear_tv, "field 'mysettingClearTv'");
    view = finder.findRequiredView(source, R.id.push_wiperswitch, "field 'pushWiperswitch'");
    target.pushWiperswitch = finder.castView(view, R.id.push_wiperswitch, "field 'pushWiperswitch'");
    view = finder.findRequiredView(source, R.id.quiet_push_wiperswitch, "field 'quiet_push_wiperswitch'");
    target.quiet_push_wiperswitch = finder.castView(view, R.id.quiet_push_wiperswitch, "field 'quiet_push_wiperswitch'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.fonstsize, "field 'fonstsize'");
    target.fonstsize = finder.castView(view, R.id.fonstsize, "field 'fonstsize'");
    // The description names both the field and onClick because this one view is stored in the
    // field and also given the listener below.
    view = finder.findRequiredView(source, R.id.btn_setting_fontsize, "field 'btnSettingFontsize' and method 'onClick'");
    target.btnSettingFontsize = finder.castView(view, R.id.btn_setting_fontsize, "field 'btnSettingFontsize'");
    // DebouncingOnClickListener ignores clicks on any debouncing listener until a reset it posts
    // to the view has run, so a rapid double tap reaches onClick once; the listener captures
    // target, which is why the parameter is final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_setting_push, "field 'btnSettingPush' and method 'onClick'");
    target.btnSettingPush = finder.castView(view, R.id.btn_setting_push, "field 'btnSettingPush'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_setting_clean, "field 'btnSettingClean' and method 'onClick'");
    target.btnSettingClean = finder.castView(view, R.id.btn_setting_clean, "field 'btnSettingClean'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_setting_feedback, "field 'btnSettingFeedback' and method 'onClick'");
    target.btnSettingFeedback = finder.castView(view, R.id.btn_setting_feedback, "field 'btnSettingFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_version, "field 'settingVersion'");
    target.settingVersion = finder.castView(view, R.id.setting_version, "field 'settingVersion'");
    view = finder.findRequiredView(source, R.id.btn_setting_mine, "field 'btnSettingMine' and method 'onClick'");
    target.btnSettingMine = finder.castView(view, R.id.btn_setting_mine, "field 'btnSettingMine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_setting_update, "field 'btnSettingUpdate' and method 'onClick'");
    target.btnSettingUpdate = finder.castView(view, R.id.btn_setting_update, "field 'btnSettingUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_version_update, "field 'settingVersionUpdate'");
    target.settingVersionUpdate = finder.castView(view, R.id.setting_version_update, "field 'settingVersionUpdate'");
    view = finder.findRequiredView(source, R.id.view_is_new_version, "field 'viewIsNewVersion'");
    // The field is declared as a plain View, so no cast is needed here.
    target.viewIsNewVersion = view;
    view = finder.findRequiredView(source, R.id.rl_setting_tts, "field 'rlSettingTTS' and method 'onClick'");
    target.rlSettingTTS = finder.castView(view, R.id.rl_setting_tts, "field 'rlSettingTTS'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views and still refer
   * to target.
   */
  @Override
  public void unbind(T target) {
    target.imgLeftNavagationBack = null;
    target.mysettingClearTv = null;
    target.pushWiperswitch = null;
    target.quiet_push_wiperswitch = null;
    target.toolbar = null;
    target.fonstsize = null;
    target.btnSettingFontsize = null;
    target.btnSettingPush = null;
    target.btnSettingClean = null;
    target.btnSettingFeedback = null;
    target.settingVersion = null;
    target.btnSettingMine = null;
    target.btnSettingUpdate = null;
    target.settingVersionUpdate = null;
    target.viewIsNewVersion = null;
    target.rlSettingTTS = null;
  }
}
