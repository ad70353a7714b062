/*
 * Connects the TTS settings screen's views to a TtsSettingActivity. bind looks up five required
 * views by id, casts each into the matching field and gives the voice-name row a debounced click
 * handler that calls the activity's onClick. unbind sets the same five fields back to null, so the
 * activity stops referencing the views.
 */
package com.galvovex.jingjiribao.memberCenter.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.widget.TypefaceTextView;
import com.galvovex.jingjiribao.widget.discreteSeekbar.DiscreteSeekBar;

public class TtsSettingActivity$$ViewBinder<T extends com.galvovex.jingjiribao.memberCenter.ui.TtsSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the inflated layout lacks the id, so the
    // layout and the activity's fields must stay in step.
    view = finder.findRequiredView(source, R.id.rl_tts_setting_voice_name, "field 'rlTtsSettingVoiceName' and method 'onClick'");
    target.rlTtsSettingVoiceName = finder.castView(view, R.id.rl_tts_setting_voice_name, "field 'rlTtsSettingVoiceName'");
    // ButterKnife's debouncing listener turns a burst of quick taps into one doClick, so a double
    // tap opens a single voice dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_setting_voice_name, "field 'tvSettingVoiceName'");
    target.tvSettingVoiceName = finder.castView(view, R.id.tv_setting_voice_name, "field 'tvSettingVoiceName'");
    view = finder.findRequiredView(source, R.id.seekBar_tts_speed, "field 'seekBarTtsSpeed'");
    target.seekBarTtsSpeed = finder.castView(view, R.id.seekBar_tts_speed, "field 'seekBarTtsSpeed'");
    view = finder.findRequiredView(source, R.id.seekBar_tts_pitch, "field 'seekBarTtsPitch'");
    target.seekBarTtsPitch = finder.castView(view, R.id.seekBar_tts_pitch, "field 'seekBarTtsPitch'");
    view = finder.findRequiredView(source, R.id.seekBar_tts_volume, "field 'seekBarTtsVolume'");
    target.seekBarTtsVolume = finder.castView(view, R.id.seekBar_tts_volume, "field 'seekBarTtsVolume'");
  }

  @Override public void unbind(T target) {
    // Clears every field that bind assigned, in the same set of five.
    target.rlTtsSettingVoiceName = null;
    target.tvSettingVoiceName = null;
    target.seekBarTtsSpeed = null;
    target.seekBarTtsPitch = null;
    target.seekBarTtsVolume = null;
  }
}
