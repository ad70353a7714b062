/*
 * Shows the child columns of one service column as an icon grid and opens the screen that matches
 * each tapped column. initView hands this fragment to a ColumnListPresenter as its ColumnsView and
 * asks for the columns under attId. showColumns receives the loaded response, sizes the grid from
 * the parent column's keyword JSON, keeps only visible columns and installs the adapter with its
 * click handler. The grid width is kept in columnCount, which the adapter reads to choose its cell
 * layout, so showColumns sets it before installing the adapter. Failures replace the grid with a
 * tappable error layout.
 */
package com.galvovex.jingjiribao.home.ui.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.activity.BaoLiaoActivity;
import com.galvovex.jingjiribao.base.BaseFragment;
import com.galvovex.jingjiribao.bean.Column;
import com.galvovex.jingjiribao.bean.NewColumn;
import com.galvovex.jingjiribao.digital.epaper.ui.EpapaerActivity;
import com.galvovex.jingjiribao.digital.util.FastClickUtil;
import com.galvovex.jingjiribao.home.crypto.ColumnListPresenter;
import com.galvovex.jingjiribao.home.ui.HomeActivity;
import com.galvovex.jingjiribao.home.view.ColumnsView;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.welcome.beans.ColumnsResponse;
import com.galvovex.jingjiribao.widget.GridDividerDecoration;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class HomeServiceFragment extends BaseFragment implements ColumnsView{

	@Bind(R.id.ww_home_service)
	RecyclerView wwHomeService;

	@Bind(R.id.content_init_progressbar)
	AVLoadingIndicatorView contentInitProgressbar;

	/**
	 * Shown instead of the grid after a failure; tapping it retries through onClick.
	 */
	@Bind(R.id.layout_error)
	LinearLayout layoutError;

	private MyRecylerViewAdapter adapter;
	/**
	 * Holds only columns with isHide == 0, in response order; its indexes are the adapter
	 * positions the click handler uses.
	 */
	private ArrayList<NewColumn> columns = new ArrayList<>();

	/**
	 * Id of the parent column whose children are listed; 0 when the arguments omit it.
	 */
	private int attId = 0;
	private String parentColumnName;
	private ColumnListPresenter presenter;
	/**
	 * Grid width taken from the keyword's showCols; it stays 0 on every default-width path, and
	 * only the value 2 changes the cell layout.
	 */
	private int columnCount;

	@Override
	protected void initArguments(Bundle arguments) {

		// thisAttID is read as an int here, while the item click handler below puts thisAttID into
		// the extras as a String.
		attId = (arguments.containsKey("thisAttID")) ?  arguments.getInt("thisAttID") : 0;

		parentColumnName = (arguments.containsKey("theParentColumnName")) ?  arguments.getString("theParentColumnName") :  "";
		// getString returns null when the key maps to null, so the trim is guarded.
		if(parentColumnName != null){
			parentColumnName = parentColumnName.trim();
		}

	}

	@OnClick({R.id.layout_error})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_error:
				// Taps that FastClickUtil reports as too fast are ignored, so one burst of taps
				// starts a single retry.
				if (!FastClickUtil.isFastClick()) {
					// Returns to the loading state before retrying: spinner shown, error layout
					// hidden, grid visible again.
					showErrorState(false);
					onFirstUserVisible();
				}
				break;
		}
	}

	/**
	 * true hides the spinner and swaps the grid for the error layout; false shows the spinner and
	 * the grid, leaving the spinner for hideLoading to clear.
	 */
	public void showErrorState(boolean isShowError) {
		if (isShowError) {
			hideLoading();
			layoutError.setVisibility(View.VISIBLE);
			wwHomeService.setVisibility(View.GONE);
		} else {
			showLoading();
			layoutError.setVisibility(View.GONE);
			wwHomeService.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.home_service_fragment;
	}

	@Override
	protected void onFirstUserVisible() {
	}

	@Override
	protected void onUserVisible() {

	}

	@Override
	protected void onUserInvisible() {

	}

	@Override
	public void showLoading() {
		// Skips the call when the bound view is null, e.g. after the fields have been cleared.
		if(contentInitProgressbar != null){
			contentInitProgressbar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideLoading() {
		contentInitProgressbar.setVisibility(View.GONE);
	}

	@Override
	public void showNetError() {
		showErrorState(true);
		// Network failures also show a toast; showError only switches to the error layout.
		ToastUtils.showShort(context, getResources().getString(R.string.network_error));
	}

	@Override
	public void showError(String msg) {
		showErrorState(true);
	}

	@Override
	protected void initView() {
		// The presenter is created here and detached in onDestroy; loadColumns uses the attId set
		// by initArguments.
		presenter = new ColumnListPresenter(this);
		presenter.loadColumns(attId);
	}

	@Override
	public void showColumns(ColumnsResponse columnsResponse) {

		// Fallback grid width when the parent column or its keyword is missing or showCols can't
		// be used.
		int defaultSize = 4;

		if (columnsResponse.column != null) {

			String columnKeyword = columnsResponse.column.keyword;
			if(!StringUtils.isEmpty(columnKeyword)) {
				try {
					// A malformed keyword or a missing or non-numeric showCols lands in the catch,
					// giving a 4-span grid with dividers; showCols 0 ends there too, since
					// GridLayoutManager rejects a span count below 1, but columnCount has already
					// been set to 0.
					JSONObject keyword = new JSONObject(columnKeyword);
					int columnSize = keyword.getInt("showCols");// 平铺的个数
					columnCount = columnSize;
					// Dividers only for grids wider than two: {"showCols":2} gives two spans, no
					// divider and columnCount 2, so the adapter inflates the two-column cell;
					// {"showCols":5} gives five spans with dividers.
					if (columnSize > 2) {
						wwHomeService.addItemDecoration(new GridDividerDecoration(context));
					}
					wwHomeService.setLayoutManager(new GridLayoutManager(context, columnSize));
				} catch (Exception e) {
					wwHomeService.addItemDecoration(new GridDividerDecoration(context));
					wwHomeService.setLayoutManager(new GridLayoutManager(context, defaultSize));
				}
			}else{
				wwHomeService.addItemDecoration(new GridDividerDecoration(context));
				wwHomeService.setLayoutManager(new GridLayoutManager(context, defaultSize));
			}

		} else {
			wwHomeService.addItemDecoration(new GridDividerDecoration(context));
			wwHomeService.setLayoutManager(new GridLayoutManager(context, defaultSize));
		}

		// A null or empty column list leaves the previous columns and adapter in place.
		if (columnsResponse.columns != null && columnsResponse.columns.size() > 0) {

			// Hidden columns are dropped, so positions count visible ones only: isHide values
			// 0,1,0 give two cells mapping to the first and third response entries.
			ArrayList<NewColumn> tempList = new ArrayList<>();
			columns.clear();

			for (int i = 0; i < columnsResponse.columns.size(); i++) {

				NewColumn column = columnsResponse.columns.get(i);
				if (column.isHide == 0) {
					tempList.add(column);
				}
			}

			columns.addAll(tempList);
			// The adapter constructor assigns the list it receives back to this same field, so the
			// adapter and the click handler read one list.
			adapter = new MyRecylerViewAdapter(columns);
			wwHomeService.setAdapter(adapter);
			wwHomeService.setItemAnimator(new DefaultItemAnimator());

			adapter.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(View v, int position) {
					// position indexes the filtered columns list, not the response.
					NewColumn column = columns.get(position);

					Intent intent = new Intent();
					Bundle bundle = new Bundle();

					// Branches are tested in order: the '外链' style wins first, then any column
					// with hasSubColumn > 0 opens HomeServiceViewPagerNewsListActivity even if its
					// style is '新闻'; a style that matches no branch does nothing.
					if("外链".equals(column.columnStyle)){

						bundle.putString("url", column.linkUrl);
						bundle.putString("columnName", column.columnName);

						intent.putExtras(bundle);
						intent.setClass(activity, HomeServiceWebViewActivity.class);
						activity.startActivity(intent);

					}else if(column.hasSubColumn > 0){

						// thisAttID travels as a String here; HomeServiceNewsListActivity parses
						// it back with Integer.parseInt.
						bundle.putString("thisAttID", "" + column.columnID);
						bundle.putString("columnName", "" + column.columnName);
						bundle.putSerializable("column", column);

						intent.putExtras(bundle);
						intent.setClass(activity.getBaseContext(), HomeServiceViewPagerNewsListActivity.class);
						activity.startActivity(intent);

					}else if("新闻".equals(column.columnStyle)){

						bundle.putString("thisAttID", "" + column.columnID);
						bundle.putString("columnName", "" + column.columnName);
						bundle.putSerializable("column", column);

						intent.putExtras(bundle);
						intent.setClass(activity.getBaseContext(), HomeServiceNewsListActivity.class);
						activity.startActivity(intent);

					}else if("报料".equals(column.columnStyle)){

						//报料
						if(!FastClickUtil.isFastClick()){
							intent.setClass(getActivity(),
									BaoLiaoActivity.class);

							intent.putExtra("isHomeLeft", true);
							getActivity().startActivity(intent);
						}

					}else if("积分商城".equals(column.columnStyle)){

						//积分商城
						if(!FastClickUtil.isFastClick()){
							((HomeActivity)getActivity()).getMalllUrlInfo();
						}

					}else if("读报".equals(column.columnStyle)){

						//读报
						if(!FastClickUtil.isFastClick()){
							intent.setClass(getActivity(), EpapaerActivity.class);
							bundle.putString("leftOrTab", "1");
							bundle.putBoolean("isHomeLeft", true);
							bundle.putBoolean("isBackVisible", true);
							intent.putExtras(bundle);
							getActivity().startActivity(intent);
						}

					}else if("直播".equals(column.columnStyle)){

						if (!FastClickUtil.isFastClick()){
							// The '直播' branch copies most NewColumn fields into the Column,
							// including topCount, keyword and fullColumn, whereas the service
							// branch below copies only id, name, style, image and type.
							Column column1 = new Column();
							column1.setColumnStyle(column.columnStyle);
							column1.setColumnType(column.channelType);
							column1.setColumnId(column.columnID);
							column1.setColumnName(column.columnName);
							column1.setDescription(column.description);
							column1.setLinkUrl(column.linkUrl);
							column1.setColumnImgUrl(column.imgUrl);
							column1.setTopCount(column.topCount);
							column1.hasSubColumn = column.hasSubColumn;
							column1.setKeyword(column.keyword);
							column1.setFullNodeName(column.fullColumn);

							intent.setClass(getActivity(), ServiceComonActivityK.class);
							bundle.putSerializable("column", column1);
							bundle.putString("style", column.columnStyle);
							bundle.putString("thisAttID", "" + column.columnID);
							bundle.putString("columnName",column.columnName);
							intent.putExtras(bundle);
							getActivity().startActivity(intent);
						}


					}else if("服务".equals(column.columnStyle)||"服务分类".equals(column.columnStyle)
							||"政情".equals(column.columnStyle)||"问答+".equals(column.columnStyle)||"话题+".equals(column.columnStyle)){

						//服务、服务分类、政情、问答+、话题+
						if (!FastClickUtil.isFastClick()){
							Column column1 = new Column();
							column1.setColumnId(column.columnID);
							column1.setColumnName(column.columnName);
							column1.setColumnStyle(column.columnStyle);
							column1.setColumnImgUrl(column.imgUrl);
							column1.setColumnType(column.channelType);
							intent.setClass(getActivity(), ServiceComonActivityK.class);
							bundle.putSerializable("column", column1);
							bundle.putString("style", column.columnStyle);
							bundle.putString("thisAttID", "" + column.columnID);
							bundle.putString("columnName",column.columnName);
							intent.putExtras(bundle);
							getActivity().startActivity(intent);
						}

					}
				}
			});



		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// presenter is assigned only in initView, so this relies on initView having run.
		presenter.detach();
	}

	/**
	 * Raw RecyclerView.Adapter over the fragment's columns list; its typed bind method is reached
	 * through a cast.
	 */
	public class MyRecylerViewAdapter extends RecyclerView.Adapter {

		private OnItemClickListener itemClickListener = null;

		public MyRecylerViewAdapter(ArrayList<NewColumn> columns) {
			HomeServiceFragment.this.columns = columns;
		}

		@Override
		public int getItemCount() {
			// Reads the fragment's list directly, so the count is the number of visible columns.
			return HomeServiceFragment.this.columns == null ? 0 : HomeServiceFragment.this.columns.size();
		}


		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v;
			// Only a two-column grid uses the two-column cell layout; every other width, including
			// the fallback 0, uses the standard cell.
			if (columnCount==2) {
				v = LayoutInflater.from(context).inflate(R.layout.home_service_grid_item_tow, parent, false);
				Logger.verbose(TAG, TAG + "-onCreateViewHolder-0");
			}else {
				v = LayoutInflater.from(context).inflate(R.layout.home_service_grid_item, parent, false);
				Logger.verbose(TAG, TAG + "-onCreateViewHolder-1");
			}
			MyViewHolder vh = new MyViewHolder(v);
			return vh;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// The raw adapter type passes a plain ViewHolder; every holder comes from
			// onCreateViewHolder, so the cast holds.
			onBindViewHolder((MyViewHolder) holder, position);
		}


		public void onBindViewHolder(MyViewHolder holder, int position) {
			NewColumn column = columns.get(position);
			if (column != null) {
				String iconUrl = column.imgUrl;
				// Serialises each column to JSON for a verbose log line on every bind.
				Logger.verbose(TAG,TAG + "-columns-" + new Gson().toJson(column));
				if (!StringUtils.isEmpty(iconUrl)) {
					holder.homeServiceGriditemImage.setVisibility(View.VISIBLE);
					Glide.with(context).load(iconUrl).crossFade().centerCrop().into(holder.homeServiceGriditemImage);
				} else {
					// INVISIBLE rather than GONE keeps the image's space, so a cell without an
					// icon keeps the same layout as the others.
					holder.homeServiceGriditemImage.setVisibility(View.INVISIBLE);
				}
				holder.homeServiceGriditemTitle.setText(column.columnName);
			}
		}


		class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
			@Bind(R.id.home_service_griditem_image)
			ImageView homeServiceGriditemImage;
			@Bind(R.id.home_service_griditem_title)
			TextView homeServiceGriditemTitle;

			public MyViewHolder(View itemView) {
				super(itemView);
				ButterKnife.bind(this, itemView);
				// The whole cell is the click target; the holder forwards taps to the adapter's
				// listener.
				itemView.setOnClickListener(this);
			}

			@Override
			public void onClick(View v) {

				if (itemClickListener != null) {
					// getAdapterPosition gives the item's current adapter position, which the
					// fragment's handler uses to index columns.
					itemClickListener.onItemClick(v, getAdapterPosition());
				}
			}
		}

		/**
		 * Until a listener is set, cell taps are ignored by the null check in
		 * MyViewHolder.onClick.
		 */
		public void setOnItemClickListener(OnItemClickListener listeners) {
			this.itemClickListener = listeners;
		}

	}

	/**
	 * Callback the adapter uses to report a tapped cell by its adapter position.
	 */
	public  interface OnItemClickListener {
		void onItemClick(View v, int pos);
	}

}
