/*
 * Connects PersonalInfoActivity's fields to the views of its inflated layout. It also routes
 * clicks from four of those views to the activity's single onClick, which switches on the view id.
 * bind looks up each id in source through the Finder, casts the view to the field's declared type
 * and assigns it. unbind sets the same twenty fields back to null. Every id is looked up as
 * required, so a layout that lacks any of them fails during binding instead of leaving a null
 * field behind.
 */
package com.galvovex.jingjiribao.memberCenter.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jingjiribao.R;

/**
 * The type bound lets bind write the activity's package-visible fields directly. ButterKnife
 * locates this class by the "$$ViewBinder" suffix on the activity's class name.
 */
public class PersonalInfoActivity$$ViewBinder<T extends com.galvovex.jingjiribao.memberCenter.ui.PersonalInfoActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The quoted description names the field and the handler method; ButterKnife only uses it
		// in the error message when the id is missing.
		view = finder.findRequiredView(source, R.id.img_right_submit, "field 'imgRightSubmit' and method 'onClick'");
		target.imgRightSubmit = finder.castView(view, R.id.img_right_submit, "field 'imgRightSubmit'");
		// DebouncingOnClickListener ignores a click that follows another in quick succession, so a
		// double tap does not open the avatar popup or submit twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// Views that have no click handler are found and cast in a single expression, and no
		// listener is attached to them.
		target.personalInfoHead = finder.castView(finder.findRequiredView(source, R.id.personal_info_head, "field 'personalInfoHead'"), R.id.personal_info_head, "field 'personalInfoHead'");
		view = finder.findRequiredView(source, R.id.personal_info_change_head, "field 'personalInfoChangeHead' and method 'onClick'");
		target.personalInfoChangeHead = finder.castView(view, R.id.personal_info_change_head, "field 'personalInfoChangeHead'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.personalInfoEtNickname = finder.castView(finder.findRequiredView(source, R.id.personal_info_et_nickname, "field 'personalInfoEtNickname'"), R.id.personal_info_et_nickname, "field 'personalInfoEtNickname'");
		target.personalInfoEtEmail = finder.castView(finder.findRequiredView(source, R.id.personal_info_et_email, "field 'personalInfoEtEmail'"), R.id.personal_info_et_email, "field 'personalInfoEtEmail'");
		target.personalInfoEtAdress = finder.castView(finder.findRequiredView(source, R.id.personal_info_et_adress, "field 'personalInfoEtAdress'"), R.id.personal_info_et_adress, "field 'personalInfoEtAdress'");
		target.personalInfoOldpassword = finder.castView(finder.findRequiredView(source, R.id.personal_info_oldpassword, "field 'personalInfoOldpassword'"), R.id.personal_info_oldpassword, "field 'personalInfoOldpassword'");
		target.personalInfoEtNewpassword = finder.castView(finder.findRequiredView(source, R.id.personal_info_et_newpassword, "field 'personalInfoEtNewpassword'"), R.id.personal_info_et_newpassword, "field 'personalInfoEtNewpassword'");
		target.personalInfoEtRepeatPassword = finder.castView(finder.findRequiredView(source, R.id.personal_info_et_repeat_password, "field 'personalInfoEtRepeatPassword'"), R.id.personal_info_et_repeat_password, "field 'personalInfoEtRepeatPassword'");
		view = finder.findRequiredView(source, R.id.personal_info_confirm, "field 'personalInfoConfirm' and method 'onClick'");
		target.personalInfoConfirm = finder.castView(view, R.id.personal_info_confirm, "field 'personalInfoConfirm'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.layout_password_old = finder.castView(finder.findRequiredView(source, R.id.layout_password_old, "field 'layout_password_old'"), R.id.layout_password_old, "field 'layout_password_old'");
		target.layout_password_new = finder.castView(finder.findRequiredView(source, R.id.layout_password_new, "field 'layout_password_new'"), R.id.layout_password_new, "field 'layout_password_new'");
		target.layout_password_new_repeat = finder.castView(finder.findRequiredView(source, R.id.layout_password_new_repeat, "field 'layout_password_new_repeat'"), R.id.layout_password_new_repeat, "field 'layout_password_new_repeat'");
		target.layout_phone = finder.castView(finder.findRequiredView(source, R.id.layout_phone, "field 'layout_phone'"), R.id.layout_phone, "field 'layout_phone'");
		target.tvOthersPhone = finder.castView(finder.findRequiredView(source, R.id.tv_others_phone, "field 'tvOthersPhone'"), R.id.tv_others_phone, "field 'tvOthersPhone'");
		view = finder.findRequiredView(source, R.id.tv_bing_phone_btn, "field 'tvOthersPhoneBtn' and method 'onClick'");
		target.tvOthersPhoneBtn = finder.castView(view, R.id.tv_bing_phone_btn, "field 'tvOthersPhoneBtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// v1 to v4 are typed as plain View, so no cast is needed; initView only toggles their
		// visibility.
		target.v1 = finder.findRequiredView(source, R.id.v1, "field 'v1'");
		target.v2 = finder.findRequiredView(source, R.id.v2, "field 'v2'");
		target.v3 = finder.findRequiredView(source, R.id.v3, "field 'v3'");
		target.v4 = finder.findRequiredView(source, R.id.v4, "field 'v4'");
	}

	@Override
	public void unbind(T target) {
		// Only the field references are cleared; the listeners stay on the views and are discarded
		// along with the layout.
		target.imgRightSubmit = null;
		target.personalInfoHead = null;
		target.personalInfoChangeHead = null;
		target.personalInfoEtNickname = null;
		target.personalInfoEtEmail = null;
		target.personalInfoEtAdress = null;
		target.personalInfoOldpassword = null;
		target.personalInfoEtNewpassword = null;
		target.personalInfoEtRepeatPassword = null;
		target.personalInfoConfirm = null;
		target.layout_password_old = null;
		target.layout_password_new = null;
		target.layout_password_new_repeat = null;
		target.layout_phone = null;
		target.tvOthersPhone = null;
		target.tvOthersPhoneBtn = null;
		target.v1 = null;
		target.v2 = null;
		target.v3 = null;
		target.v4 = null;
	}
}
