/*
 * Shows a shopping cart as a custom RelativeLayout that a CartPresenter drives through the
 * CartContract.View2 callbacks. setKdtId asks the presenter to fetch the cart, and loadCart
 * triggers it again. The presenter answers through showState, which swaps the attached children,
 * and through the show*Goods methods, which fill the two adapters. Pick changes from the header,
 * footer and row checkboxes all lead to pickAll or syncPickState followed by updateSummary. These
 * keep both bars' checkboxes and the footer total in step with validAdapter. Listeners are
 * attached only in refresh, so taps do nothing until refresh has run at least once.
 */
package com.youzan.androidsdk.hybrid.business.cart.main;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.youzan.androidsdk.CartSync;
import com.youzan.androidsdk.YouzanException;
import com.youzan.androidsdk.basic.ClipboardUtil;
import com.youzan.androidsdk.hybrid.R;
import com.youzan.androidsdk.hybrid.internal.BridgeDispatcher;
import com.youzan.androidsdk.hybrid.internal.CartBottomBar;
import com.youzan.androidsdk.hybrid.internal.CartCleanBar;
import com.youzan.androidsdk.hybrid.internal.CartContract;
import com.youzan.androidsdk.hybrid.internal.CartGoodsAdapter;
import com.youzan.androidsdk.hybrid.internal.CartHeaderView;
import com.youzan.androidsdk.hybrid.internal.CartListView;
import com.youzan.androidsdk.hybrid.internal.CartPresenter;
import com.youzan.androidsdk.hybrid.internal.EmptyCartView;
import com.youzan.androidsdk.hybrid.internal.ErrorView;
import com.youzan.androidsdk.hybrid.internal.PageNavigator;
import com.youzan.androidsdk.hybrid.internal.PageRouterAware;
import com.youzan.androidsdk.hybrid.internal.PageRouterHelper;
import com.youzan.androidsdk.hybrid.internal.UiHelper;
import com.youzan.androidsdk.hybrid.internal.UnavailableHintView;
import com.youzan.androidsdk.trade.CartGoods;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * getPageRouter returns null until a host calls setPageRouter, and that null is handed as is to
 * PageRouterHelper.routePage for every page jump.
 */
public final class CartMainView extends RelativeLayout implements PageRouterAware, CartContract.View2 {

  private PageNavigator pageRouter;

  /**
   * 购物车有效商品列表
   */
  private CartListView validList;

  private CartGoodsAdapter validAdapter;
  /**
   * 购物车失效商品列表
   */
  private CartListView invalidList;

  private String kdtId;

  private CartGoodsAdapter invalidAdapter;

  private CartHeaderView headerBar;

  private CartBottomBar footerBar;

  private boolean shopInfoLoaded = false;

  private CartPresenter presenter;

  /**
   * Last state given to showState. Because it starts at 0, the first call with any other value
   * rebuilds the children, while a repeated state is ignored.
   */
  private int viewState = 0;

  private CartCleanBar cleanView;

  private EmptyCartView emptyView;

  /**
   * Picked flags copied by index from validAdapter each time edit mode is switched on, and read
   * back when it is switched off.
   */
  private List<Boolean> editPickStates = new ArrayList<>();

  /**
   * Picked flags copied by index each time edit mode is switched off, and read back when it is
   * switched on.
   */
  private List<Boolean> normalPickStates = new ArrayList<>();

  private LinearLayout listContainer;

  /**
   * 购物车容器
   */
  private ScrollView scrollView;

  public CartMainView(Context context) {
    super(context);
    init(context);
  }

  public CartMainView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public CartMainView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public CartMainView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }

  private void init(Context context) {
    // The presenter is created before the views. createViews must run before layoutViews, because
    // the layout rules read ids that createViews generates.
    createPresenter(context);
    createViews(context);
    layoutViews(context);
  }

  private void createPresenter(Context context) {
    presenter = new CartPresenter(this);
  }

  private void createViews(Context context) {
    // Both lists get the same 10dp white divider between rows.
    final int dividerHeight = UiHelper.Dimens.dpToPx(10f);
    emptyView = new EmptyCartView(context);

    validList = new CartListView(context);
    validList.setId(UiHelper.ViewUtils.generateId());
    validList.setDivider(new ColorDrawable(Color.WHITE));
    validList.setDividerHeight(dividerHeight);
    validList.addFooterView(new UnavailableHintView(context, true));

    validAdapter = new CartGoodsAdapter();
    validAdapter.setEditMode(false);
    validList.setAdapter(validAdapter);

    cleanView = new CartCleanBar(context);

    invalidList = new CartListView(context);
    invalidList.setId(UiHelper.ViewUtils.generateId());
    invalidList.setDivider(new ColorDrawable(Color.WHITE));
    invalidList.setDividerHeight(dividerHeight);
    // invalidList carries a header view, so its click handlers subtract getHeaderViewsCount from
    // the position before asking the adapter for an item.
    invalidList.addHeaderView(new UnavailableHintView(context, false));
    invalidList.addFooterView(cleanView);
    invalidAdapter = new CartGoodsAdapter();
    // invalidAdapter is put in edit mode at creation, and nothing in this class switches it back.
    invalidAdapter.setEditMode(true);
    invalidList.setAdapter(invalidAdapter);

    headerBar = new CartHeaderView(context);
    headerBar.setId(UiHelper.ViewUtils.generateId());

    footerBar = new CartBottomBar(context);
    footerBar.setId(UiHelper.ViewUtils.generateId());

    listContainer = new LinearLayout(context);
    listContainer.setOrientation(LinearLayout.VERTICAL);

    scrollView = new ScrollView(getContext());
    scrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
    scrollView.setBackgroundColor(0xfffafafa);
  }

  private void layoutViews(Context context) {
    int headerHeight = UiHelper.Dimens.dpToPx(46f);
    int footerHeight = UiHelper.Dimens.dpToPx(50f);

    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    emptyView.setLayoutParams(params);

    params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
    params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
    headerBar.setLayoutParams(params);

    // Inside a RelativeLayout subclass, the bare name LayoutParams resolves to
    // RelativeLayout.LayoutParams, so this is the same type as the header params.
    params = new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight);
    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
    footerBar.setLayoutParams(params);

    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    validList.setLayoutParams(params2);

    params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    invalidList.setLayoutParams(params2);

    // listContainer is placed inside the ScrollView, which is a FrameLayout, so it needs
    // FrameLayout params.
    FrameLayout.LayoutParams paramsFrame = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    listContainer.setLayoutParams(paramsFrame);

    // scrollView fills the space between headerBar and footerBar. The BELOW and ABOVE rules only
    // work because both bars got ids in createViews.
    params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    params.addRule(RelativeLayout.BELOW, headerBar.getId());
    params.addRule(RelativeLayout.ABOVE, footerBar.getId());
    scrollView.setLayoutParams(params);
  }

  /**
   * Runs on every refresh. The handlers read fields such as kdtId and the adapters at click time,
   * so they always see the current values.
   */
  private void bindListeners() {
    emptyView.setOnButtonListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // If setKdtId was never called, kdtId is null and Java string concatenation puts the text
        // null into the address.
        String url = "https://h5.youzan.com/v2/showcase/homepage?kdt_id=" + kdtId;
        PageRouterHelper.routePage(getContext(), url, getPageRouter());
      }
    });
    validAdapter.setOnDeleteListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // The delete button is expected to carry its CartGoods as a tag; taps whose tag is
        // anything else are ignored.
        if (v.getTag() instanceof CartGoods) {
          confirmDeleteGoods((CartGoods) v.getTag());
        }
      }
    });
    validAdapter.setOnPickedListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        syncPickState();
        updateSummary();
      }
    });

    validList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // validList gets no header views in createViews, so the position maps straight to an
        // adapter index here.
        confirmDeleteGoods((CartGoods) validAdapter.getItem(position));
        return true;
      }
    });

    validList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final int headerCount = validList.getHeaderViewsCount();
        final CartGoods cartGoods = (CartGoods) validAdapter.getItem(position - headerCount);

        // Only a non-null adapter entry opens a goods page, built from its goods id.
        if (cartGoods != null) {
          String url = "https://h5.youzan.com/v2/goods/" + cartGoods.getGoodsId();
          PageRouterHelper.routePage(view.getContext(), url, getPageRouter());
        }
      }
    });

    invalidList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final int headerCount = invalidList.getHeaderViewsCount();
        confirmDeleteGoods((CartGoods) invalidAdapter.getItem(position - headerCount));
        return true;
      }
    });

    invalidList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final int headerCount = invalidList.getHeaderViewsCount();
        final CartGoods cartGoods = (CartGoods) invalidAdapter.getItem(position - headerCount);
        if (cartGoods != null) {
          String url = "https://h5.youzan.com/v2/goods/" + cartGoods.getGoodsId();
          PageRouterHelper.routePage(view.getContext(), url, getPageRouter());
        }
      }
    });

    headerBar.setOnPickedListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        pickAll(isChecked);
      }
    });

    headerBar.setOnEditListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // The new mode is the opposite of what the header currently shows, so each tap toggles
        // between edit and normal.
        final boolean editMode = !headerBar.isEditing();

        validAdapter.setPickDisabled(editMode);
        final List<CartGoods> goodsList = validAdapter.getItems();
        final int count = goodsList.size();
        // Before switching, the current picked flags of every valid item are saved into the list
        // that belongs to the mode being left.
        final List<Boolean> oldStates = editMode ? editPickStates : normalPickStates;
        oldStates.clear();
        for (int i = 0; i < count; i++) {
          oldStates.add(goodsList.get(i).isPicked());
        }

        final List<Boolean> newStates = editMode ? normalPickStates : editPickStates;
        for (int i = 0; i < count; i++) {
          // Flags missing from the restore list fall back to !editMode. For example, entering edit
          // mode with 3 items while normalPickStates holds [true, false] picks item 0, unpicks
          // item 1, and unpicks item 2. Leaving edit mode with an empty editPickStates picks every
          // item.
          boolean picked = newStates.size() > i ? newStates.get(i) : !editMode;
          goodsList.get(i).setPicked(picked);
        }

        // The rows are redrawn first, then the bars are synced to the restored flags, and then the
        // total is recomputed.
        refreshVisibleItems();
        syncPickState();
        updateSummary();

        if (editMode) {
          headerBar.showFinishState();
          footerBar.showDeleteMode();
        } else {
          headerBar.showEditState();
          footerBar.showPayMode();
        }
      }
    });

    footerBar.setOnPickedListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        pickAll(isChecked);
      }
    });
    footerBar.setOnDeleteListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Only picked valid goods are passed on. If none are picked, showDeleteDialog returns
        // without opening a dialog.
        showDeleteDialog(filterGoods(validAdapter, true));
      }
    });
    footerBar.setOnPayListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // The order is submitted with the picked valid goods only, in adapter order.
        presenter.submitOrder(kdtId, filterGoods(validAdapter, true));
      }
    });

    cleanView.setOnCleanListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Cleaning offers to delete every item in invalidAdapter, whether or not it is picked.
        showDeleteDialog(invalidAdapter.getItems());
      }
    });
  }

  @Override
  public void showError(YouzanException e) {
    // 鉴权出错时交由页面路由处理，没有路由时显示错误页
    if(ClipboardUtil.isAuthorizationError(e.getCode())) {
      // Clearing this flag makes the next ensureShopLoaded call run loadCart again.
      shopInfoLoaded = false;
      IllegalStateException exception = new IllegalStateException(getResources()
          .getString(R.string.yzappsdk_error_in_authorization));
      if(pageRouter != null) {
        pageRouter.showError(getContext(), exception);
      } else {
        showErrorView(exception);
      }
    }else {
      // Other errors only show a toast. refresh then rebinds the listeners, drops any error
      // overlay and sends webReady.
      Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
      refresh();
    }
  }

  /**
   * Holds the overlay added by the latest showErrorView call, or null when there is none.
   */
  ErrorView errorView = null;

  /**
   * Adds a full-size overlay above the current children. Each call creates a new one, and only the
   * newest is remembered in errorView, so removeErrorView removes only that one.
   */
  private void showErrorView(Exception e) {
    errorView = new ErrorView(getContext());
    errorView.setMessage(e.getMessage());
    errorView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        // The overlay is reset and a reload starts. The overlay itself stays attached until
        // refresh calls removeErrorView.
        errorView.setState(0);
        loadCart();
      }
    });
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    addView(errorView, params);
  }

  private void removeErrorView() {
    if(null != errorView) {
      removeView(errorView);
      errorView = null;
    }
  }

  @Override
  public String getKdtId() {
    return kdtId;
  }

  /**
   * State 1 shows only the empty view. State 2 shows the bars with a scroll area holding
   * validList. State 3 adds invalidList directly, without bars. State 4 shows the bars with both
   * lists stacked. Any other value leaves the view empty but is still recorded.
   */
  @Override
  public void showState(int state) {
    if (viewState != state) {
      // This detaches only direct children. listContainer stays inside scrollView, and the lists
      // may stay inside listContainer, which is why later steps check parents first.
      removeAllViews();

      switch (state) {
        case 1:
          addView(emptyView);
          break;

        case 2:
          attachContainers();
          validList.refresh();
          // This takes invalidList out of the container in case a previous state 4 left it there.
          listContainer.removeView(invalidList);
          if (validList.getParent() == null) {
            listContainer.addView(validList);
          }
          break;

        case 3:
          invalidList.refresh();
          // An Android view can have only one parent, so invalidList must leave listContainer
          // before it is added here.
          listContainer.removeView(invalidList);
          addView(invalidList);
          break;

        case 4:
          attachContainers();
          validList.refresh();
          invalidList.refresh();
          // Clearing first avoids the single-parent error and puts validList above invalidList.
          listContainer.removeAllViews();
          listContainer.addView(validList);
          listContainer.addView(invalidList);
          break;

        default:
          break;
      }
      viewState = state;
    }
  }

  /**
   * Each piece is added only when it has no parent, because listContainer survives removeAllViews
   * inside scrollView.
   */
  private void attachContainers() {
    if (listContainer.getParent() == null) {
      scrollView.addView(listContainer);
    }
    if (headerBar.getParent() == null) {
      addView(headerBar);
    }
    if (footerBar.getParent() == null) {
      addView(footerBar);
    }
    if (scrollView.getParent() == null) {
      addView(scrollView);
    }
  }

  /**
   * The goods given here go into invalidAdapter, the list that sits under the clean bar.
   */
  @Override
  public void showValidGoods(List<CartGoods> goodsList) {
    invalidAdapter.setItems(goodsList);
  }

  @Override
  public void showInvalidGoods(List<CartGoods> goodsList) {
    // The goods given here go into validAdapter, the list that drives picking and the footer
    // total. Both bars are then set to checked and the total is recomputed.
    validAdapter.setItems(goodsList);
    headerBar.setPick(true);
    footerBar.setPick(true);
    updateSummary();
  }

  @Override
  public void showShopInfo(String name, String logo, String url) {
    // Only the shop name is used. Setting this flag stops ensureShopLoaded from reloading.
    this.shopInfoLoaded = true;
    headerBar.setShopName(name);
  }

  @Override
  public void showTitle(String title) {
    // The received string is used directly as the address to route to.
    String url = title;
    PageRouterHelper.routePage(getContext(), url, getPageRouter());
  }

  @Override
  public void showSoldOutGoods(List<CartGoods> goodsList) {
    validAdapter.removeItems(goodsList);
    invalidAdapter.removeItems(goodsList);

    // Both lists empty shows the empty page, and only invalid goods gone shows state 2. For
    // example, removing the last two invalid items while one valid item remains switches to state
    // 2. Otherwise the state stays as it is.
    if (validAdapter.isEmpty() && invalidAdapter.isEmpty()) {
      showState(1);

    } else if (invalidAdapter.isEmpty()) {
      showState(2);
    }
    updateSummary();
  }

  //目前只有单个商品的删除
  private void confirmDeleteGoods(CartGoods... goodsArr) {
    // Arrays.asList wraps the varargs array as a fixed-size list, which is enough because the list
    // is only read.
    List<CartGoods> goodsList = Arrays.asList(goodsArr);
    showDeleteDialog(goodsList);
  }

  private void showDeleteDialog(final List<CartGoods> goodsList) {
    // A null or empty list opens no dialog.
    if (goodsList == null || goodsList.isEmpty()) {
      return;
    }

    Context context = getContext();
    final int count = goodsList.size();
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    // The message is formatted with the number of goods. Only the positive button sends the list
    // to presenter.checkGoods, and cancel does nothing.
    builder.setMessage(getResources().getString(R.string.yzappsdk_cart_msg_ask_delete, count));
    builder.setNegativeButton(context.getString(android.R.string.cancel), null);
    builder.setPositiveButton(context.getString(android.R.string.yes), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        presenter.checkGoods(kdtId, goodsList);
      }
    });
    builder.show();
  }

  private void updateSummary() {
    // Only picked valid goods count toward the total.
    final List<CartGoods> goodsList = filterGoods(validAdapter, true);
    final int count = goodsList.size();
    if (count > 0) {
      double total = 0;
      for (CartGoods goods : goodsList) {
        long num = goods.getNum();
        // Each item adds getPrice() times getNum(). For example, price 1250 with num 2 plus price
        // 300 with num 1 gives 2800, and the footer then receives 28.0.
        total += goods.getPrice() * num;
      }

      footerBar.setActive(true);
      footerBar.setSummary(count, total / 100);

    } else {
      // With nothing picked, the footer shows zero and is set inactive.
      footerBar.setSummary(0, 0);
      footerBar.setActive(false);
    }
  }

  private void pickAll(boolean checked) {
    // This changes the flags on the goods objects themselves. The rows then need rebinding,
    // because the adapter is not notified.
    for (CartGoods goods : (List<CartGoods>) validAdapter.getItems()) {
      goods.setPicked(checked);
    }

    refreshVisibleItems();
    headerBar.setPick(checked);
    footerBar.setPick(checked);
    updateSummary();
  }

  /**
   * Rebinds the row views validList currently holds, so flag changes on the goods show without
   * resetting the adapter.
   */
  private void refreshVisibleItems() {
    int startPosition = validList.getFirstVisiblePosition();
    int count = validList.getChildCount();
    for (int i = 0; i < count; i++) {
      int position = i - startPosition;
      if (position >= 0) {
        View child = validList.getChildAt(position);
        validAdapter.bindItemView(child, position);
      }
    }
  }

  private void syncPickState() {
    // Both bars are checked only when the picked count equals the total count. An empty list gives
    // 0 == 0, which also counts as checked.
    boolean picked = getPickCount() == getTotalCount();
    headerBar.setPick(picked);
    footerBar.setPick(picked);
  }

  private int getTotalCount() {
    return filterGoods(validAdapter, false).size();
  }

  private int getPickCount() {
    return filterGoods(validAdapter, true).size();
  }

  @Override
  public boolean canScrollVertically(int direction) {
    // Scrolling is reported from the children, so a parent sees this view as scrollable only while
    // one of its children can still scroll.
    return UiHelper.ViewUtils.hasScrollableChild(this, direction);
  }

  /**
   * A null adapter yields an empty list. When pickedOnly is true, null items are skipped; when it
   * is false, every entry up to getCount is kept, including nulls.
   */
  private List<CartGoods> filterGoods(CartGoodsAdapter adapter, boolean pickedOnly) {
    final List<CartGoods> goodsList;
    if (adapter == null) {
      goodsList = new ArrayList<>(0);

    } else {
      final int count = adapter.getCount();
      goodsList = new ArrayList<>(count);
      for (int i = 0; i < count; i++) {
        CartGoods goods = (CartGoods) adapter.getItem(i);
        if (pickedOnly) {
          if (goods != null && goods.isPicked()) {
            goodsList.add(goods);
          }

        } else {
          goodsList.add(goods);
        }
      }
    }
    return goodsList;
  }

  public int getPageType() {
      return 18;
  }

  @Override
  public void setPageRouter(PageNavigator pageRouter) {
    this.pageRouter = pageRouter;
  }

  public PageNavigator getPageRouter() {
    return pageRouter;
  }

  public void setKdtId(String kdtId) {
    this.kdtId = kdtId;
    // Storing the id also starts the fetch at once, so the presenter and the URL builders use the
    // same value.
    presenter.fetchCart(this.kdtId);
  }

  /**
   * 获取标题栏的名称
   *
   * @return 当前页面的名称
   */
  public String getTitle() {
    return this.getResources().getString(R.string.yzappsdk_cart_title);
  }

  public void ensureShopLoaded(CartSync cartSync) {
    // loadCart runs only while no shop info has arrived, or after an authorization error has
    // cleared the flag.
    if (!shopInfoLoaded)
      loadCart();
  }

  /**
   * 加载购物车数据
   */
  public void loadCart() {
    // Loading is handed entirely to the presenter, which later answers through the View2
    // callbacks.
    presenter.onAction();
  }

  @Override
  public void refresh() {
    // Listeners are bound first, then any error overlay is removed, and only then is webReady sent
    // through the shared BridgeDispatcher instance.
    bindListeners();
    removeErrorView();
    BridgeDispatcher.instance.send("webReady");
  }

}
