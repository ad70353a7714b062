/*
 * Loads a page of live-feed entries for a LivingView, with the presenter itself acting as the
 * ResponseCallback that RequestHelper invokes. onStart shows loading, a non-empty response is
 * parsed into a LivingResponse, and a failure shows a fixed network-error string. detach clears
 * the view so later callbacks do nothing.
 */
package com.galvovex.jingjiribao.newsdetail.presenter;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.newsdetail.bean.LivingResponse;
import com.galvovex.jingjiribao.newsdetail.view2.LivingView;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.welcome.presenter.BasePresenter;

import retrofit2.Call;

public class LivingPresenter implements ResponseCallback, BasePresenter {

    private LivingView view;

    private Call call;


    @Override
    public void init() {

    }

    @Override
    public void onFail(Object data) {
        handleError((String) data);
    }

    @Override
    public void onSuccess(Object data) {
        handleSuccess((String) data);
    }

    @Override
    public void onStart() {
        if (view != null) {
            view.showLoading();
        }
    }

    public void handleSuccess(String data) {

        Logger.info("DetailLivingResult", data);

        if (view != null) {

            // A null or empty body produces no data and no error, only hideLoading.
            if (null != data && !data.equals("")) {

                LivingResponse livingResponse = LivingResponse.objectFromData(data);

                view.showLivingData(livingResponse);

            }

            view.hideLoading();
        }
    }

    public void handleError(String data) {
        if (view != null) {
            Logger.verbose("DetailLivingPl", "-DetailLivingPl-onFail-" + data);

            // The failure payload is only logged; the user sees the localized network-error
            // resource.
            view.showError(ReaderApplication.getInstace().getResources().getString(R.string.base_check_net_error));
            view.hideLoading();
        }
    }

    public LivingPresenter(LivingView livingView) {
        this.view = livingView;
    }

    public void loadLiving(String id, int lastFileID, int rowNumber, String aid) {
        // Each call replaces the stored Call, so detach cancels only the most recent request.
        call = RequestHelper.getInstance().getRequest(buildLivingUrl(id, lastFileID, rowNumber, aid), this);
    }

    public void detach() {
        if (view != null) {
            view = null;
        }

        if (call != null) {
            call.cancel();
        }

    }

    /**
     * 获取 直播相关接口
     */
    private String buildLivingUrl(String id, int lastFileID, int rowNumber, String aid) {
        String sid = ReaderApplication.getInstace().getResources().getString(R.string.sid);
        // Parameters are concatenated verbatim after the sid fragment: id 7, lastFileID 0,
        // rowNumber 20 and aid 15 give getLiveList?<sid>&id=7&lastFileID=0&rowNumber=20&aid=15.
        String url = "https://h5.newsapi.example/api/getLiveList?" + sid + "&id=" + id
                + "&lastFileID=" + lastFileID + "&rowNumber=" + rowNumber + "&aid=" +aid;

        return url;
    }


}
