/*
 * Requests the column list for a channel and passes the parsed ColumnsResponse to a ColumnsView.
 * loadColumns stores the Call for detach to cancel and shows loading when the request starts. On
 * success the view gets the columns; on a bad parse or a failure it gets an error. Every view call
 * is skipped once detach has cleared the view.
 */
package com.galvovex.jingjiribao.home.crypto;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.bean.NewColumn;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.home.view.ColumnsView;
import com.galvovex.jingjiribao.welcome.beans.ColumnsResponse;
import com.galvovex.jingjiribao.welcome.presenter.BasePresenter;

import java.util.ArrayList;

import retrofit2.Call;

public class ColumnListPresenter implements BasePresenter {

    private ColumnsView view;
    private Call columnsCall;
    private Call pendingCall;
    private ArrayList<NewColumn> columns = new ArrayList<>();

    public ColumnListPresenter(ColumnsView view) {
        this.view = view;
    }

    @Override
    public void init() {

    }

    public void loadColumns(int channelId) {
        columnsCall = RequestHelper.getInstance().getRequest(buildColumnsUrl(channelId), new ResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                handleSuccess((String) object);
            }

            @Override
            public void onFail(Object object) {
                handleError((String) object);
            }

            @Override
            public void onStart() {
                if (view != null) view.showLoading();
            }

            // A null parse result leads only to showError. hideLoading is called only when columns
            // are shown.
            public void handleSuccess(String data) {
                ColumnsResponse response = ColumnsResponse.objectFromData(data);
                if (response != null) {
                    if (view != null) {
                        view.showColumns(response);
                        view.hideLoading();
                    }
                } else {
                    if (view != null) view.showError(data);
                }
            }

            // The raw error text goes straight to the view, and no hideLoading call follows.
            public void handleError(String errorData) {
                if (view != null) view.showError(errorData);
            }
        });
    }

    /**
     * Adds sid, taken from the post_sid resource, and cid, set to channelId, to a fixed endpoint.
     */
    private String buildColumnsUrl(int channelId) {
        StringBuffer columnsString = new StringBuffer();
        columnsString.append("https://h5.columns.example/api/getColumns")
                .append("?sid=")
                .append(ReaderApplication.getInstace().getResources().getString(R.string.post_sid))
                .append("&cid=")
                .append(channelId);
        return columnsString.toString();
    }

    /**
     * Clears the view before cancelling. Each null check lets detach run even if no request was
     * ever made.
     */
    public void detach() {
        if (view != null) {
            view = null;
        }

        if (columnsCall != null) {
            columnsCall.cancel();
        }

        if (pendingCall != null) {
            pendingCall.cancel();
        }
    }
}
