/*
 * Lets the user choose a text-to-speech voice and set speed, pitch and volume, and saves them in
 * the "tts_setting" SharedPreferences. initView loads the voice value and label arrays and finds a
 * default index from a string resource. A saved index then overrides that default, and the label
 * and the three seek bars are filled from stored values, with "50" when none is saved. initData
 * creates one shared editor and attaches listeners that track each slider's value and save it when
 * the touch ends. onClick shows a single-choice dialog that saves both the chosen voice value and
 * its index.
 */
package com.galvovex.jingjiribao.memberCenter.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.BaseActivity;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.widget.TypefaceTextView;
import com.galvovex.jingjiribao.widget.discreteSeekbar.DiscreteSeekBar;

/**
 * 类描述：设置页面控制类
 */
public class TtsSettingActivity extends BaseActivity {
    /**
     * Parallel arrays: onClick uses the same position i to read a stored value from voiceValues
     * and a label from the entries list shown in the dialog.
     */
    private TypedArray voiceValues, voiceEntries;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * Position into both voice arrays. It starts at 0, is moved to the default voice, is
     * overridden by the saved index and is updated by the dialog.
     */
    private int selectedVoiceIndex = 0;
    /**
     * Slider values are kept as decimal strings because they are stored with putString and parsed
     * back with Integer.valueOf.
     */
    private String speedPreference, pitchPreference, volumePreference;
    @Bind(R.id.rl_tts_setting_voice_name)
    RelativeLayout rlTtsSettingVoiceName;
    @Bind(R.id.tv_setting_voice_name)
    TypefaceTextView tvSettingVoiceName;
    @Bind(R.id.seekBar_tts_speed)
    DiscreteSeekBar seekBarTtsSpeed;
    @Bind(R.id.seekBar_tts_pitch)
    DiscreteSeekBar seekBarTtsPitch;
    @Bind(R.id.seekBar_tts_volume)
    DiscreteSeekBar seekBarTtsVolume;

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tts_setting;
    }

    @Override
    protected boolean isToolbarVisible() {
        return true;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.tts_text_setting_title);
    }

    @Override
    protected void initBundleExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        String defaultVoiceName;

        voiceValues = getResources().obtainTypedArray(R.array.voicer_cloud_values);
        voiceEntries = getResources().obtainTypedArray(R.array.voicer_cloud_entries);

        defaultVoiceName = getResources().getString(R.string.tts_voice_name);
        int ttsVoiceNameCount = voiceValues.length();
        // Takes the first position whose value equals the default name. If nothing matches, the
        // index stays 0. For example, with values ["a","b","c"] and default "b", the index becomes
        // 1.
        for (int r = 0; r < ttsVoiceNameCount; r++) {
            String ttsVoiceName = voiceValues.getString(r);
            Logger.verbose(TAG, TAG + "-AAAA-ttsVoiceName-" + ttsVoiceName);
            Logger.verbose(TAG, TAG + "-AAAA-defaultVoiceName-" + defaultVoiceName);
            if (defaultVoiceName.equals(ttsVoiceName)) {
                selectedVoiceIndex = r;
                break;
            }
        }

        Logger.verbose(TAG, TAG + "-AAAA-nIndexParent-" + selectedVoiceIndex);


        prefs = getSharedPreferences("tts_setting", Context.MODE_PRIVATE);
        // The computed default is used only until an index has been saved. After that the saved
        // index wins, and voiceEntries.getString expects it to lie within the array.
        selectedVoiceIndex = prefs.getInt("voice_name_index_preference", selectedVoiceIndex);
        tvSettingVoiceName.setText(voiceEntries.getString(selectedVoiceIndex));
        // All three values fall back to "50". Only the listeners below write these keys, and they
        // always write a decimal int, so Integer.valueOf can parse the result.
        speedPreference = prefs.getString("speed_preference", "50");
        pitchPreference = prefs.getString("pitch_preference", "50");
        volumePreference = prefs.getString("volume_preference", "50");

        // These setProgress calls happen before initData attaches the listeners, so they don't
        // reach the listener code.
        seekBarTtsSpeed.setProgress(Integer.valueOf(speedPreference));
        seekBarTtsPitch.setProgress(Integer.valueOf(pitchPreference));
        seekBarTtsVolume.setProgress(Integer.valueOf(volumePreference));
    }

    @Override
    protected void initData() {
        // prefs is only set in initView, so this relies on initView running before
        // initData.
        prefsEditor = prefs.edit();
        // Each slider follows the same pattern: onProgressChanged only records the value in its
        // field, and the value is persisted once, when the touch ends.
        seekBarTtsSpeed.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                speedPreference = "" + value;
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                // A whole drag therefore causes one write. apply stores the change in memory at
                // once and writes it to disk asynchronously.
                prefsEditor.putString("speed_preference", speedPreference);
                prefsEditor.apply();

            }
        });
        seekBarTtsPitch.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                pitchPreference = "" + value;
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {


            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                // Same save-on-release step for pitch, using the shared editor created above.
                prefsEditor.putString("pitch_preference", pitchPreference);
                prefsEditor.apply();

            }
        });

        seekBarTtsVolume.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                volumePreference = "" + value;
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {


            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                // Same save-on-release step for volume.
                prefsEditor.putString("volume_preference", volumePreference);
                prefsEditor.apply();

            }
        });
    }

    /**
     * The dialog pre-selects selectedVoiceIndex. Its list comes from voicer_cloud_entries, so each
     * position i also indexes voiceValues.
     */
    @OnClick(R.id.rl_tts_setting_voice_name)
    public void onClick() {
        new MaterialDialog.Builder(TtsSettingActivity.this)
                .title(getString(R.string.tts_text_setting_voice_name)).items(R.array.voicer_cloud_entries)
                .itemsCallbackSingleChoice(selectedVoiceIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog materialDialog, View view, int i, final CharSequence charSequence) {
                        // Updating the field makes the next dialog open on this choice.
                        selectedVoiceIndex = i;
                        tvSettingVoiceName.setText(charSequence);
                        Logger.verbose(TAG, TAG + "-tts_voice_name_value-0-" + voiceValues);
                        Logger.verbose(TAG, TAG + "-tts_voice_name_value-1-" + voiceValues.getString(i));
                        // Stores the voice value for readers of voice_name_preference, and the
                        // index, which initView reads back on the next visit.
                        prefsEditor.putString("voice_name_preference", voiceValues.getString(i));
                        prefsEditor.putInt("voice_name_index_preference", i);
                        prefsEditor.apply();

                        materialDialog.dismiss();
                        // Returning true accepts the selection in MaterialDialog's single-choice
                        // callback.
                        return true;
                    }
                }).show();
    }
}
