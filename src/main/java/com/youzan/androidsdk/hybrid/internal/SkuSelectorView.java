/*
 * Lets the user pick one value in each SKU dimension while keeping the choices consistent with
 * stock. bindSkuTable builds a title and a TagLayout for each dimension that has values.
 * refreshTags then enables only tags that have an in-stock SKU and clicks the only tag of any
 * single-tag group. Each tag click gathers the current selection and either restyles the other
 * tags against it or refreshes them all. It then looks up the matching SKU and reports it, the
 * missing dimension titles and a space-joined spec string to the listener. getSelectedSku throws
 * until every group has a selection.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youzan.androidsdk.hybrid.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

final class SkuSelectorView extends LinearLayout implements OnTagClickListener {
	private SkuManager skuTable;
	private List<TagLayout> tagGroups;
	/**
	 * Static, so the value is shared by all instances; each setupDefaults sets it again to 4dp in
	 * pixels.
	 */
	private static int tagMargin = 0;
	private Drawable tagBackground;
    private SkuSelectCallback selectListener;
    private SkuCombination selectedSku;
    
    
    public SkuSelectorView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		setupDefaults(context);
		initHeader(context);
		initFooter(context);
		initOverlay(context);
	}

	private void setupDefaults(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		tagGroups = new ArrayList<TagLayout>(5);
		tagBackground = UiHelper.Drawables.createActionButton(false);
		tagMargin = UiHelper.Dimens.dpToPx(4);
	}
	
	private void initHeader(Context context) {
		
	}
	
	private void initFooter(Context context) {
		
	}
	
	private void initOverlay(Context context) {
		
	}
	
	/**
	 * A null table is ignored and the current layout is kept. Otherwise all children and groups
	 * are removed first, so binding again rebuilds the view rather than appending to it.
	 * Dimensions with null or empty values get neither a title nor a group. All added views share
	 * one LayoutParams with a 4dp margin on every side.
	 */
	public void bindSkuTable(SkuManager skuTable) {
		if (skuTable == null) {
			return;
		}
		
		this.skuTable = skuTable;
		removeAllViews();
		tagGroups.clear();
		
		Context context = getContext();
		List<SkuDimension> dimensions = this.skuTable.getDimensions();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		lp.rightMargin = tagMargin;
		lp.leftMargin = tagMargin;
		lp.topMargin = tagMargin;
		lp.bottomMargin = tagMargin;
		
		for (SkuDimension dimen : dimensions) {
			List<ItemState> tags = toTags(dimen.values);
			if (tags == null) {
				continue;
			}
			
			TextView titleView = createTitleView(context);
			titleView.setText(dimen.dimensionName);
			addView(titleView, lp);
			
			TagLayout tagGroup = new TagLayout(context);
			tagGroup.setTagTypeTitle(dimen.dimensionName);
			tagGroup.setOnTagClickListener(this);
			tagGroup.setTagTextColor(UiHelper.Drawables.createTextColors());
			tagGroup.setTagBackground(tagBackground);
			tagGroup.addTags(tags);
			tagGroups.add(tagGroup);
			addView(tagGroup, lp);
		}
		
		refreshTags(true);
	}
	
	public void setTagBackground(Drawable drawable) {
		tagBackground = drawable;
	}
	
	private List<ItemState> toTags(List<SkuValue> data) {
		if (data == null || data.isEmpty()) {
			return null;
		}
		
		List<ItemState> tags = new LinkedList<ItemState>();
		for (SkuValue v : data) {
			ItemState tag = new ItemState();
			tag.type = v.valueName;
			// The tag id is the "keyId:valueId" composite, the form the SKU table lookups take.
			tag.id = v.getCompositeId();
			tag.data = v;
			tags.add(tag);
		}
		
		return tags;
	}
	
	private TextView createTitleView(Context context) {
		TextView v = new TextView(context);
		v.setSingleLine();
		v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		v.setTextColor(0xFF333333);
		
		return v;
	}
	
	private List<SkuValue> getSelectedSkus() {
		List<SkuValue> result = new ArrayList<SkuValue>();
		for (TagLayout tagGroup : tagGroups) {
			ItemState tag = tagGroup.getSelectedTag();
			if (tag != null && tag.data instanceof SkuValue) {
				result.add((SkuValue)tag.data);
			}
		}
		
		return result;
	}

	private List<String> getUnselectedTitles() {
		List<String> result = new ArrayList<String>();
		for (TagLayout tagGroup : tagGroups) {
			if (tagGroup.getSelectedTag() == null) {
				result.add(tagGroup.getTagTypeTitle());
			}
		}
		
		return result;
	}
	
	/**
	 * State 1 marks a tag as enabled and 8 as disabled. A tag is enabled when skuTable.findSku
	 * finds a SKU for its id with stock above zero. Clicks are deferred until every group is
	 * refreshed, so whatever handles them sees final states. Example: a group whose only tag is an
	 * in-stock "Red" gets clicked when selectWhenOne is true, while a group with two tags never
	 * does.
	 */
	private void refreshTags(boolean selectWhenOne) {
		List<View> tagViews = new LinkedList<View>();
		for (TagLayout tagGroup : tagGroups) {
			int tagCount = tagGroup.getChildCount();
			for (int i = 0; i < tagCount; i++) {
				View v = tagGroup.getChildAt(i);
				if (v == null || !(v.getTag() instanceof ItemState)) {
					continue;
				}
				
				ItemState tag = (ItemState)v.getTag();
				SkuCombination sku = skuTable.findSku(tag.id);
				boolean enabled = sku != null && sku.stock > 0;
				tag.state = enabled ? 1 : 8;
				if (enabled && tagCount == 1 && selectWhenOne) {
					tagViews.add(v);
				}
			}
			
			tagGroup.refreshTags();
		}
		
		if (tagViews.size() > 0) {
			for (View v : tagViews) {
				v.performClick();
			}
		}
	}
	
	@Override
	public void onTagClick(View v, ItemState tag, int which) {
		// With at least one selection, the other tags are rated against it. With none, every tag
		// is reset from stock alone, without the automatic clicks. valueIds stays null in that
		// case and is passed on as null.
		List<SkuValue> selectedSkus = getSelectedSkus();
		List<String> valueIds = null;
		int selectedDiemensions = selectedSkus.size();
		if (selectedDiemensions > 0) {
			valueIds = new ArrayList<String>(selectedDiemensions);
			for (SkuValue value : selectedSkus) {
				valueIds.add(value.getCompositeId());
			}
			
			disableIncompatibleTags(v, valueIds);
		} else {
			refreshTags(false);
		}
		
		notifySelection(valueIds);
	}
	
	/**
	 * The found SKU is stored for getSelectedSku. Example: selected values "Red" and "L" give the
	 * spec "Red L", and titles list the dimensions still unselected, in group order.
	 */
	private void notifySelection(List<String> valueIds) {
		selectedSku = skuTable.findSkuByValues(valueIds);
		if (selectListener != null) {
			List<String> unselectedDiemensions = getUnselectedTitles();
			List<SkuValue> selectedSkus = getSelectedSkus();
			String[] titles = new String[unselectedDiemensions.size()];
			int i = 0;
			for (String title : unselectedDiemensions) {
				titles[i++] = title;
			}
			
			String spec = "";
			i = 0;
			for (SkuValue value : selectedSkus) {
				if (i++ > 0) {
					spec += " ";
				}
				
				spec += value.valueName;
			}
			
			selectListener.onSkuSelected(selectedSku, titles, spec);
		}
	}
	
	/**
	 * The exception message is the please-select string followed by each missing dimension title,
	 * each preceded by a space. Otherwise it returns the SKU found at the last tag click, which
	 * may be null.
	 */
	public SkuCombination getSelectedSku() throws IllegalStateException {
		List<String> unselectedDiemensions = getUnselectedTitles();
		if (unselectedDiemensions.size() > 0) {
			Resources res = getResources();
			String message = res.getString(R.string.yzappsdk_sku_please_select);
			for (String title : unselectedDiemensions) {
				message += " " + title;
			}
			
			throw new IllegalStateException(message);
		}
		
		return selectedSku;
	}
	
	/**
	 * For each unselected tag other than the clicked one, builds the selection minus this group's
	 * own selected value, plus the tag's id, and enables the tag only if that combination has an
	 * in-stock SKU. Example: with selection ["1:10","2:20"], tag "1:11" in the group whose
	 * selection is "1:10" is checked against ["2:20","1:11"], so two values of one dimension are
	 * never combined.
	 */
	private void disableIncompatibleTags(View anchor, List<String> valueIds) {
		for (TagLayout tagGroup : tagGroups) {
			ItemState selectedTag = tagGroup.getSelectedTag();
			int tagCount = tagGroup.getChildCount();
			
			for (int i = 0; i < tagCount; i++) {
				View v = tagGroup.getChildAt(i);
				ItemState tag = (v.getTag() instanceof ItemState) ?
						(ItemState)v.getTag() : null;
				if (v.isSelected() || v == anchor 
						|| tag == null) {
					continue;
				}
				
				List<String> candidates = new ArrayList<String>(tagCount);
				if (selectedTag != null) {
					for (String id : valueIds) {
						if (!TextUtils.equals(id, selectedTag.id)) {
							candidates.add(id);
						}
					}
				} else {
					for (String id : valueIds) {
						candidates.add(id);
					}
				}
				candidates.add(tag.id);
				
				SkuCombination sku = skuTable.findSkuByValues(candidates);
				tag.state = (sku != null && sku.stock > 0) ? 
						1 : 8;
				tagGroup.updateTagStyle(v, tag);
			}
		}
	}
	
	public void refresh() {
		// Does nothing before any groups are bound; otherwise re-rates tags by stock and clicks
		// single-tag groups again.
		if (tagGroups != null && tagGroups.size() > 0) {
			refreshTags(true);
		}
	}
	
	public void setSelectListener(SkuSelectCallback listener) {
		selectListener = listener;
	}
}
