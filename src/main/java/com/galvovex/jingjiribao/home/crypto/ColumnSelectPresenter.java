/*
 * Splits a channel's columns into a selected list and an unselected list, saves both in the
 * WelcomeDataManager cache, and shows the non-hidden ones in a ColumnListView. init shows loading
 * and starts a sync of all columns; the success handler then compares the server list with the two
 * cached lists for the channel. If the cached flag "serverColumnChange_" plus channelId is "1", or
 * no selected list was cached, each column is placed by the showInMore value in its keyword JSON.
 * Otherwise earlier choices are kept by columnID, and server columns found in neither cached list
 * join the selected side. Both lists are written back before the isHide filter runs.
 */
package com.galvovex.jingjiribao.home.crypto;

import android.content.Context;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.bean.NewColumn;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.home.view.ColumnListView;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.welcome.beans.ColumnsResponse;
import com.galvovex.jingjiribao.welcome.presenter.BasePresenter;
import com.galvovex.jingjiribao.welcome.sync.WelcomeDataManager;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

public class ColumnSelectPresenter implements BasePresenter {
    private Context context;
    private ColumnListView view;
    private int channelId;
    private ReaderApplication app = null;

    public ColumnSelectPresenter(Context context, ColumnListView view, int channelId, ReaderApplication app) {
        this.context = context;
        this.view = view;
        this.channelId = channelId;
        this.app = app;
    }

    @Override
    public void init() {
        // The view is used without null checks here and in both callbacks, so it must stay valid
        // until the sync reply is handled.
        view.showLoading();
        loadColumns();
    }

    //加载栏目
    private void loadColumns() {
        // channelId is passed as its decimal string.
        WelcomeDataManager.getInstance().syncAllColumns(channelId + "", new ResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                handleSuccess((String) object);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFail(Object object) {
                handleError((String) object);
            }

            public void handleSuccess(String data) {

                Logger.verbose("getColumn", "-getColumn-result-:" + data);
                //获取后台所有栏目
                ColumnsResponse columnsResponse = ColumnsResponse.objectFromData(data);
                //本地缓存的数据
                ColumnsResponse localSelectedColumn = (ColumnsResponse) WelcomeDataManager.getInstance().cache.getAsObject("cache_selected_columns_" + channelId);
                // Both reads cast to ColumnsResponse. The same per-channel keys are written back
                // at the end of this handler.
                ColumnsResponse localUnselectedColumn = (ColumnsResponse) WelcomeDataManager.getInstance().cache.getAsObject("cache_unselected_columns_" + channelId);

                //校验后台栏目数据是否为空
                if (columnsResponse == null || null == columnsResponse.columns || columnsResponse.columns.size() <= 0) {
                    view.showError(context.getResources().getString(R.string.data_error));
                    view.hideLoading();
                    return;
                }

                //后台栏目数据
                ColumnsResponse remainderColumn = new ColumnsResponse();
                remainderColumn.columns = new ArrayList<>();//全部栏目
                remainderColumn.columns.addAll(columnsResponse.columns);

                //处理栏目数据
                ColumnsResponse selectedColumns = new ColumnsResponse();//用户选择栏目
                selectedColumns.columns = new ArrayList<>();
                ColumnsResponse unselectedColumns = new ColumnsResponse();//未选择栏目
                unselectedColumns.columns = new ArrayList<>();

                Logger.verbose("-localSelectedColumn-", "-getColumns-localSelectedColumn-" + new Gson().toJson(localSelectedColumn));
                //新的方案，是否有新版本
                String serverColumnChange = WelcomeDataManager.getInstance().cache.getAsString("serverColumnChange_" + channelId);
Logger.verbose("BBB", "BBB:----4----" + channelId);
                // The flag is reset to "0" before the rebuild. The keyword split therefore runs
                // once per change, and later syncs take the branch that keeps cached choices.
                if ("1".equals(serverColumnChange)) {
Logger.verbose("BBB", "BBB:----7----" + channelId);
                    //修改状态
                    WelcomeDataManager.getInstance().cache.put("serverColumnChange_" + channelId, "0");
                    //1、清除本地的数据
                    selectedColumns.columns.clear();
                    unselectedColumns.columns.clear();
                    //2、重组数据，将系统接口的栏目信息更新到本地
                    ArrayList<NewColumn> newColumns = new ArrayList<>();
                    newColumns.addAll(columnsResponse.columns);
                    for (int i = 0; i < newColumns.size(); i++) {
                        NewColumn newColumn = newColumns.get(i);
                        String keyword = newColumn.keyword;
                        if (!StringUtils.isEmpty(keyword)) {
                            try {
                                //读取keyword，确定
                                JSONObject keywordObj = new JSONObject(keyword);
                                // getInt throws when showInMore is missing or not a number, and
                                // the catch then selects the column. For example, {"showInMore":1}
                                // goes to unselected, while {"showInMore":0} or a non-JSON keyword
                                // goes to selected.
                                int showInMore = keywordObj.getInt("showInMore");
                                if (showInMore==1) {
                                    unselectedColumns.columns.add(newColumn);
                                } else {
                                    selectedColumns.columns.add(newColumn);
                                }
                            } catch (Exception e) {
                                //keyword格式不对
                                selectedColumns.columns.add(newColumn);
                            }
                        } else {
                            //未配置更多栏目keyword，算作是已选中栏目
                            selectedColumns.columns.add(newColumn);
                        }
                    }

                } else {

Logger.verbose("AAA", "AAAAAA------1");
                    //老的方案
                    if (localSelectedColumn == null || localSelectedColumn.columns == null || localSelectedColumn.columns.size() <= 0) {
                        remainderColumn.columns.clear();
                        selectedColumns.columns.addAll(columnsResponse.columns);
                    } else {
                        // Order follows the cached selection, and the matched objects are the
                        // fresh server copies. Example: cached IDs 7,3 with server IDs 3,5,7 give
                        // selected 7,3; column 5 stays in remainderColumn and is appended later,
                        // giving 7,3,5 unless 5 was cached as unselected.
                        for (int i = 0; i < localSelectedColumn.columns.size(); i++) {
                            for (int j = 0; j < columnsResponse.columns.size(); j++) {
                                if (columnsResponse.columns.get(j).columnID == localSelectedColumn.columns.get(i).columnID) {
                                    NewColumn newColumn = columnsResponse.columns.get(j);
                                    // newColumn is the very object that remainderColumn copied
                                    // from the server list, so remove finds it.
                                    remainderColumn.columns.remove(newColumn);
                                    selectedColumns.columns.add(newColumn);
                                }
                            }
                        }
                    }

                    Logger.verbose("-selectedColumns-", "-getColumns-selectedColumns-" + new Gson().toJson(selectedColumns));


                    if (localUnselectedColumn != null && localUnselectedColumn.columns != null && localUnselectedColumn.columns.size() > 0) {
                        // Unlike the selected pass, this loop follows the server list order rather
                        // than the cached order.
                        for (int i = 0; i < columnsResponse.columns.size(); i++) {
                            for (int j = 0; j < localUnselectedColumn.columns.size(); j++) {
                                if (columnsResponse.columns.get(i).columnID == localUnselectedColumn.columns.get(j).columnID) {
                                    NewColumn newColumn = columnsResponse.columns.get(i);
                                    remainderColumn.columns.remove(newColumn);
                                    unselectedColumns.columns.add(newColumn);
                                }
                            }
                        }
                    }
                    //新增的新闻栏目
                    //remainderColumn中的栏目，是这次接口剩下的新栏目，老用户在设置界面没有进行栏目设置，默认给用户，新用户默认给用户这次接口的所有栏目。
                    if (remainderColumn.columns.size() > 0) {
                        Logger.verbose("AAA", "AAA-columnsResponse-0：" + selectedColumns.columns.size());
                        selectedColumns.columns.addAll(remainderColumn.columns);
                    }

                    //特殊处理，如果为null，则认为是新安装，或是缓存用户数据损坏
                    if (localSelectedColumn == null) {
                        //1、清除本地的数据
                        selectedColumns.columns.clear();
                        unselectedColumns.columns.clear();
                        //2、重组数据，将系统接口的栏目信息更新到本地
                        ArrayList<NewColumn> newColumns = new ArrayList<>();
                        newColumns.addAll(columnsResponse.columns);
                        for (int i = 0; i < newColumns.size(); i++) {
                            NewColumn newColumn = newColumns.get(i);
                            String keyword = newColumn.keyword;
                            if (!StringUtils.isEmpty(keyword)) {

                                try {
                                    //读取keyword，确定
                                    JSONObject keywordObj = new JSONObject(keyword);
                                    int showInMore = keywordObj.getInt("showInMore");
                                    if (showInMore==1) {
                                        unselectedColumns.columns.add(newColumn);
                                    } else {
                                        selectedColumns.columns.add(newColumn);
                                    }
                                } catch (Exception e) {
                                    //keyword格式不对
                                    selectedColumns.columns.add(newColumn);
                                }
                            } else {
                                //未配置更多栏目keyword，算作是已选中栏目
                                selectedColumns.columns.add(newColumn);
                            }
                        }

                    }


                }
                // Both lists are saved before hidden columns are dropped, so hidden columns keep
                // their place for later syncs.
                WelcomeDataManager.getInstance().cache.put("cache_selected_columns_" + channelId, selectedColumns);
                WelcomeDataManager.getInstance().cache.put("cache_unselected_columns_" + channelId, unselectedColumns);

                Logger.verbose("AAA", "AAA-columnsResponse-1：" + selectedColumns.columns.size());
                Logger.verbose("AAA", "AAA-columnsResponse-2：" + unselectedColumns.columns.size());

                //过滤隐藏栏目
                ArrayList<NewColumn> selected = new ArrayList<>();
                ArrayList<NewColumn> unselected = new ArrayList<>();
                // Both sizes are taken from the unfiltered lists.
                int selectedSize = selectedColumns.columns.size();
                int unselectedSize = unselectedColumns.columns.size();
                for (int i = 0; i < selectedSize; i++) {
                    NewColumn newColumn = selectedColumns.columns.get(i);
                    if (newColumn.isHide == 0) {
                        selected.add(newColumn);
                    }
                }
                for (int i = 0; i < unselectedSize; i++) {
                    NewColumn newColumn = unselectedColumns.columns.get(i);
                    if (newColumn.isHide == 0) {
                        unselected.add(newColumn);
                    }
                }


                // The check uses the unfiltered size. A selection made only of hidden columns
                // therefore reaches showColumnLists with an empty selected list.
                if (selectedColumns.columns == null || selectedSize <= 0) {
                    view.showError(context.getResources().getString(R.string.data_error));
                } else {
                    view.showColumnLists(selected, unselected);
                }


                view.hideLoading();
            }

            // The error text from the sync is not shown; the view gets the generic data_error
            // string.
            public void handleError(String errorData) {
                Logger.info("onFail", "onfail");
                view.showError(context.getResources().getString(R.string.data_error));
                view.hideLoading();
            }
        });
    }

}
