/*
 * Shows a swipeable header carousel of article cards, with one indicator dot per page, a vignette
 * overlay and a height derived from its width. The five-argument constructor reads display flags
 * from string resources, then inflates the layout and builds the dots; the two AttributeSet
 * constructors do neither, so the other methods rely on the five-argument one. setHeaderData swaps
 * in a new list and adapter, HeaderPagerAdapter binds each map to a card, and onPageSelected moves
 * the focused dot. A click opens the item at currentIndex through NewsNavigator, choosing the
 * screen by its "articleType" value.
 */
package com.galvovex.jingjiribao.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.common.AspectRatios;
import com.galvovex.jingjiribao.common.MapValues;
import com.galvovex.jingjiribao.common.NewsNavigator;
import com.galvovex.jingjiribao.util.CommonUtils;
import com.galvovex.jingjiribao.util.DateUtils;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.view.DynamicHeightImageView;
import com.galvovex.jingjiribao.widget.RollViewPager.LoopPagerAdapter;
import com.galvovex.jingjiribao.widget.RollViewPager.RollPagerView;

import java.util.ArrayList;
import java.util.HashMap;

public class NewHeaderView extends LinearLayout implements ViewPager.OnPageChangeListener {

	/**
	 * Width divided by height; onMeasure and the vignette both use it, e.g. a width of 1080 gives
	 * a height of about 810.
	 */
	private double ratio = 1.333299994468689;
	private NewHeaderView selfView = null;
	private Context context = null;
	public Activity activity = null;
	LayoutInflater inflater; // 初始化布局加载器
	private View rootView;  //布局加载后的view;

	public RollPagerView rollPager; // 分页视图控件
	private HeaderPagerAdapter adapter; // viewpager适配器
	/**
	 * Sets how many dots are built and is the modulus in onPageSelected, so it must be nonzero
	 * once a page is selected.
	 */
	private int pageCount = 0;

	private ArrayList<HashMap<String, String>> headerList = new ArrayList<HashMap<String, String>>(); // 页面数据列表
	private ArrayList<View> dotViews = null; // 导航页点集合
	private LinearLayout dotContainer; //存放dotViews的容器
	private DynamicHeightImageView vignetteImage; //暗角图

	/**
	 * Both are dot indices; onPageSelected keeps them in range of pageCount and setHeaderData
	 * resets them to 0.
	 */
	private int currentIndex = 0; // 当前页面号
	private int previousIndex = 0; // 前一页面号

	private int channelType;
	private boolean showReadCount = true;//新闻报纸文章是否显示阅读数,true显示，
	private boolean showLiveReadCount = true;// 视频直播是否显示阅读数,true显示，默认从配置文件读取
	private boolean showPublishTime = true;// 首页是否显示发布时间,true显示，默认从配置文件读取
	private boolean AutoScroll = true; //设置是否自动播放
	private int AutoScrollTime;

	/**
	 * count becomes pageCount, typeStr is the channel type handed to NewsNavigator, and isLiving
	 * hides read counts unless a resource hides them already.
	 */
	public NewHeaderView(Context context, int count , int typeStr,
			Double ratio, boolean isLiving) {
		super(context);
		this.channelType = typeStr;
		this.pageCount = count;
		this.ratio = ratio;

		//文章是否显示阅读数
		String strisShow = context.getResources().getString(
				R.string.isHeadViewShowReadCount);
		//视频直播是否显示阅读数
		String strisLiveShow = context.getResources().getString(R.string.isHeadViewLiveShowReadCount);
		//首页是否显示发布时间
		String strisShowTime = context.getResources().getString(
				R.string.isHeadViewShowPublishTime);

		// A resource value of "0" hides read counts outright; any other value, including an empty
		// one, shows them unless isLiving is true. The same rule applies to the live read count
		// below.
		if (!StringUtils.isEmpty(strisShow) && strisShow.equals("0")) {
			this.showReadCount = false;
		} else {
			this.showReadCount = !isLiving;
		}
		if (!StringUtils.isEmpty(strisLiveShow) && strisLiveShow.equals("0")) {
			this.showLiveReadCount = false;
		} else {
			this.showLiveReadCount = !isLiving;
		}
		if (!StringUtils.isEmpty(strisShowTime) && strisShowTime.equals("0")) {
			this.showPublishTime = false;
		} else {
			this.showPublishTime = true;
		}
		
		String strisAutoScroll = context.getResources().getString(R.string.headrViewIsAutoScroll);
		String strScrollTime = context.getResources().getString( R.string.headrViewIsAutoScrollTime);
		// Auto scrolling is on only for the exact value "1"; empty or any other value turns it
		// off.
		if (!StringUtils.isEmpty(strisAutoScroll) && strisAutoScroll.equals("1")) {
			this.AutoScroll = true;
		} else {
			this.AutoScroll = false;
		}
		// Integer.valueOf throws NumberFormatException on a non-numeric value; an empty value
		// leaves the time at 0.
		if (!StringUtils.isEmpty(strScrollTime)) {
			this.AutoScrollTime = Integer.valueOf(strScrollTime);
		}
		
		// initView must come first because initDots looks up the dot container in rootView.
		initView(context);
		initDots();
	}

	public NewHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NewHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void initView(Context context) {
		selfView = this;
		this.context = context;
		// The cast requires an Activity context and throws ClassCastException for any other kind.
		this.activity = (Activity) context;
		inflater = LayoutInflater.from(this.context);
		// Passing this view as the parent attaches the layout to it, so the returned rootView is
		// this view itself.
		rootView = inflater.inflate(R.layout.new_headerview, selfView);

		rollPager = (RollPagerView) rootView.findViewById(R.id.viewpager);
		rollPager.setRatio(ratio);
		adapter = new HeaderPagerAdapter(rollPager, headerList);
		rollPager.setAdapter(adapter);
		rollPager.getViewPager().addOnPageChangeListener(this);
		// A delay of 0 is passed when there is a single page, or when auto scroll is off with
		// several pages; otherwise the pager keeps its own delay.
		if (this.pageCount == 1) {
			rollPager.setPlayDelay(0);
		} else {//多张时，未设置自动播放则不自动播放
			if (!AutoScroll) {
				rollPager.setPlayDelay(0);
			}
		}
		vignetteImage = (DynamicHeightImageView) rootView
				.findViewById(R.id.vignetting);
		// The inverse of ratio is used so the overlay matches the pager height, e.g. 1.3333 gives
		// 0.75.
		vignetteImage.setHeightRatio(1/ratio);
	}

	//设置头图尺寸
	public void setRatio(double iRatio) {
		// The field is updated as well as the children because onMeasure reads it on the next
		// measure pass.
		this.ratio = iRatio;
		rollPager.setRatio(iRatio);
		vignetteImage.setHeightRatio(1/iRatio);
	}
	//设置头图暗角图的背景
	public void setVignetResource(int iRId) {
		vignetteImage.setBackgroundResource(iRId);
	}

	// 初始化导航点
	private void initDots() {
		this.dotViews = new ArrayList<View>();
		this.dotContainer = (LinearLayout) rootView
				.findViewById(R.id.header_ll_dots);
		refreshDots();
	}

	/**
	 * 刷新小圆点
	 */
	private void refreshDots() {
		// Old dots are cleared first so repeated calls do not stack a second set.
		if (dotContainer != null) {
			dotContainer.removeAllViews();
		}
		if (dotViews != null) {
			dotViews.clear();
		}
		for (int i = 0; i < pageCount; i++) {
			View dot = new View(context);
			LayoutParams dotParams = new LayoutParams(CommonUtils.dpToPx(
					context, 5), CommonUtils.dpToPx(context, 5));
			// The dot size is converted from dp, but these margins are raw pixels.
			dotParams.setMargins(4, 4, 4, 4);
			if (i == 0) {// 焦点
				dot.setBackgroundResource(R.drawable.focused);
			} else {
				dot.setBackgroundResource(R.drawable.normal);
			}
			dotContainer.addView(dot, dotParams);
			dotViews.add(dot);
		}
		// A single page needs no indicator, so the container is hidden.
		if (dotViews != null && dotViews.size() == 1) {
			dotContainer.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 设置页数，并刷新小圆点
	 * 
	 * @param newPageCount
	 */
	public void setPageCount(int newPageCount) {
		// The dots are rebuilt and the adapter notified only when the count actually changes.
		if (this.pageCount != newPageCount) {
			this.pageCount = newPageCount;
			refreshDots();
			adapter.notifyDataSetChanged();
		}

	}

	private class HeaderClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// currentIndex is the selected page modulo pageCount, so it indexes this list
			// correctly only while pageCount matches the list size.
			HashMap<String, String> item = headerList.get(currentIndex);
			Logger.verbose("NewHeaderViewForNew", "NewHeaderViewForNew-onClick: " + item.toString());
			String articleType = MapValues.getString(item, "articleType");//获取文章类型

			// Types "0", "2" and "7" open the news detail, "1" a gallery, "3" a special page, "4"
			// and "8" openArticleByType, and "6" a live detail; any other type does nothing. A
			// missing type makes equalsIgnoreCase throw.
			if (articleType.equalsIgnoreCase("0") || articleType.equalsIgnoreCase("2")) {
				NewsNavigator.openNewsDetail(context, item, channelType);
			} else if (articleType.equalsIgnoreCase("1")) {
				//组图形式
				NewsNavigator.openImageView(context, item, channelType);
			} else if (articleType.equalsIgnoreCase("3")) {
				NewsNavigator.openSpecialNews(context, item, showReadCount);
			} else if (articleType.equalsIgnoreCase("4")) {//链接形式
				NewsNavigator.openArticleByType(context, item, articleType);
			} else if (articleType.equalsIgnoreCase("6")) {//视频直播栏目
				NewsNavigator.openLivingDetail(context, item);
			} else if (articleType.equals("7")) {
				NewsNavigator.openNewsDetail(context, item, channelType);
			} else if (articleType.equals("8")) { // 推荐链接
				NewsNavigator.openArticleByType(context, item, articleType);
			}
		}
	}

	/**
	 * 设置头条数据
	 * 
	 * @param newHeaderList
	 *            头条数据列表
	 */
	public void setHeaderData(ArrayList<HashMap<String, String>> newHeaderList) {
		for (int i = 0; i < newHeaderList.size(); i++) {
			// toString is called on each title, so every item must carry a non-null "title".
			Logger.verbose("NewHeaderViewForNew",i + "-initHeaderInfo-"
					+ newHeaderList.get(i).get("title").toString()+"===="+newHeaderList.get(i).get("articleType"));
		}
		this.headerList = newHeaderList;

		// A fresh adapter, not notifyDataSetChanged, makes the looping pager start over, which is
		// why both indices return to 0.
		adapter = new HeaderPagerAdapter(rollPager, headerList);
		rollPager.setAdapter(adapter);
		currentIndex = 0;
		previousIndex = 0;
		// 刷新样式
		for (int i = 0; i < headerList.size(); i++) {
			// The first dot is reached outside the try, so a non-empty list needs at least one
			// dot. Items beyond the dot count throw IndexOutOfBoundsException, which is swallowed.
			if (i == 0) {
				dotViews.get(0).setBackgroundResource(R.drawable.focused);
			} else {
				try {
					dotViews.get(i).setBackgroundResource(R.drawable.normal);
				} catch (Exception ignored) {
				}
			}
		}
	}

	/**
	 * Holds the card's child views; getView sets it as the tag but inflates a new card each time.
	 */
	static class ViewHolder {
		TextView title;
		ImageView image;
		TextView tag ;//标签
		TextView readCount;
		TextView time;

		ViewHolder(View view) {
			title = (TextView) view.findViewById(R.id.title);
			image = (ImageView) view.findViewById(R.id.img_top_news_image);
			tag = (TextView) view.findViewById(R.id.header_tag);
			readCount = (TextView) view.findViewById(R.id.read_count);
			time = (TextView) view.findViewById(R.id.time);
		}
	}

	/**
	 * Feeds RollPagerView's looping pager. getRealCount reports the number of items, and items
	 * refers to the same list passed in, not a copy.
	 */
	private class HeaderPagerAdapter extends LoopPagerAdapter {

		ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();

		public HeaderPagerAdapter(RollPagerView viewPager, ArrayList<HashMap<String, String>> items) {
			super(viewPager);
			this.items = items;
		}

		@Override
		public View getView(ViewGroup container, int position) {
			View view = LayoutInflater.from(context).inflate(R.layout.top_new_viewpager_item, container, false);

			ViewHolder holder = new ViewHolder(view);
			view.setTag(holder);

			HashMap<String, String> item = items.get(position);

			// 标题, 文章类型，阅读数，发布时间， 图片Url
			String articleType = item.get("articleType");//文章类
			String title = item.get("title");//标题
			// The label is built by concatenation, so it is never empty and the isEmpty checks
			// below always pass.
			String readCount =  item.get("countClick") + context.getString(R.string.home_read_people);//阅读数
			String tag =  item.get("tag");//标签
			//设置发布时间
			String time = item.get("publishTime");//时间
			// Formatted by DateUtils when present; otherwise null, which hides the time view
			// further down.
			if (!StringUtils.isEmpty(time)) {
				time = DateUtils.formatPublishTime(time);
			} else {
				time = null;
			}
			//图片
			String imgUrl = item.get("pic1");
			// The image falls back from "pic1" to "pic2" to "pic3", taking the first non-empty
			// value.
			if (StringUtils.isEmpty(imgUrl)) {
				imgUrl = item.get("pic2");
			}
			if (StringUtils.isEmpty(imgUrl)) {
				imgUrl = item.get("pic3");
			}
			// 推荐链接的图片另外赋值
			String shareImgUrl = item.get("imgUrl");


			// 标题
			holder.title.setText(title);

			if (!StringUtils.isEmpty(tag)){
				holder.tag.setVisibility(View.VISIBLE);
				holder.tag.setText(tag);
			} else {
				holder.tag.setVisibility(View.GONE);
			}



			// Type "8", or a missing type, shows the promotion label in the primary colour instead
			// of a count. Type "6" follows showLiveReadCount and every other type follows
			// showReadCount.
			if (articleType != null && !articleType.equals("8")) {
				// 阅读人数
				if(!StringUtils.isEmpty(readCount) && showReadCount && !articleType.equals("6")){
					holder.readCount.setVisibility(View.VISIBLE);
					holder.readCount.setTextColor(getResources().getColor(R.color.white));
					holder.readCount.setText(readCount);
				} else if (!StringUtils.isEmpty(readCount) && showLiveReadCount && articleType.equals("6")) {
					// 视频直播阅读数
					holder.readCount.setVisibility(View.VISIBLE);
					holder.readCount.setTextColor(getResources().getColor(R.color.white));
					holder.readCount.setText(readCount);
				} else {
					holder.readCount.setVisibility(View.GONE);
				}
			} else {
				holder.readCount.setVisibility(View.VISIBLE);
				holder.readCount.setTextColor(getResources().getColor(R.color.colorPrimary));
				holder.readCount.setText(context.getString(R.string.base_tuiguang));
			}
			
			//时间
			if(!StringUtils.isEmpty(time) && showPublishTime){
				holder.time.setVisibility(View.VISIBLE);
				holder.time.setText(time);
			} else{
				holder.time.setVisibility(View.GONE);
			}

			// For type "8" this replaces the pic1–pic3 choice with the "imgUrl" value, even if
			// that value is empty.
			imgUrl = (articleType != null && articleType.equals("8")) ? shareImgUrl : imgUrl;
			// With no URL Glide is not called, so the image view keeps whatever the layout gives
			// it.
			if ((imgUrl == null || imgUrl.equals(""))) {

			} else {
				// 设置图片
				if (imgUrl.endsWith(".gif") || imgUrl.endsWith(".GIF")) {
					Glide.with(context).load(imgUrl).asGif().crossFade(300).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.new_list_nomal_item_image).into(holder.image);
				} else {
					if(articleType!=null && articleType.equals("8")){
						try {
							Integer.parseInt(item.get("sizeScale"));
						}catch (Exception ignored){

						}
						// Type "8" images get a size suffix built from AspectRatios' text for
						// ratio 1.
						imgUrl = imgUrl + "@!lg"+AspectRatios.getInstance().getRatioText(1);
					}
					Glide.with(context).load(imgUrl).crossFade(300).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.new_list_nomal_item_image).into(holder.image);
				}
			}

			// 设置点击监听
			view.setOnClickListener(new HeaderClickListener());

			return view;
		}

		@Override
		public int getRealCount() {
			return items.size();
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// The looping pager reports positions beyond the real count, e.g. with 3 pages position 7
		// maps to 1. That dot is focused and the previous one is reset.
		int newIndex = position % pageCount;// 超出页面数，则重新计数
		// 当前选择的页面
		currentIndex = newIndex;
		dotViews.get(currentIndex).setBackgroundResource(R.drawable.focused);
		// 前一个页面改变背景
		dotViews.get(previousIndex).setBackgroundResource(R.drawable.normal);
		previousIndex = newIndex;
	}

	/**
	 * 测量整个view的宽和高
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width is taken from the spec whatever its mode, and the height is that width over
		// ratio, e.g. 720 / 1.3333 gives 540. Children are then measured exactly to that size.
		int unspecifiedSize = MeasureSpec.getSize(widthMeasureSpec);
		int newWidthOrHeight = (int) (unspecifiedSize / ratio);

		setMeasuredDimension(unspecifiedSize, newWidthOrHeight);
		measureChildren(
				MeasureSpec.makeMeasureSpec(unspecifiedSize, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(newWidthOrHeight, MeasureSpec.EXACTLY));
	}
}
