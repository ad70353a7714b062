/*
 * Fetches image metadata by sending a GET through RequestHelper to the image URL plus an
 * "@infoexif" suffix, then parsing the body into an OssImageInfoBean for the listener. A failed
 * request hands the listener null. release() clears the listener and cancels the pending call, so
 * later responses are dropped.
 */
package com.galvovex.jingjiribao.common.OssImageInfoCommon;

import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.util.StringUtils;

import retrofit2.Call;

public class OssImageInfoLoader {
    private OssImageInfoCallback listener;
    private Call call;

    public OssImageInfoLoader(OssImageInfoCallback listener) {
        this.listener = listener;
    }

    public void load(String url) {
        String tempUrl = buildInfoUrl(url);

        // Only the latest Call is kept, so release() cancels just the most recent load.
        call = RequestHelper.getInstance().getRequest(tempUrl, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                handleSuccess(s);
            }

            @Override
            public void onFail(String error) {
                handleFailure(error);
            }

            @Override
            public void onStart() {

            }

            public void handleSuccess(String data) {
                // An empty body reaches neither branch, so the listener is never called for it.
                if(!StringUtils.isEmpty(data)) {
                    if (listener != null) {
                        OssImageInfoBean resultBean = OssImageInfoBean.objectFromData(data);
                        listener.getOssImageInfo(resultBean);
                    }
                }
            }

            public void handleFailure(String message) {
                if(listener!=null)
                {
                    listener.getOssImageInfo(null);
                }
            }

        });
    }

    private String buildInfoUrl(String url) {
        StringBuilder builder = new StringBuilder();
        // For example, a.jpg becomes a.jpg@infoexif.
        builder.append(url).append("@").append("infoexif");
        return builder.toString();
    }

    public void release(){
        if(listener!=null) {
            listener = null;
        }
        if(call!=null){
            call.cancel();
        }
    }

}
