/*
 * Base fragment for screens that make HTTP requests. It fetches the common HTTP service when
 * attached and cancels this fragment's requests when detached. Error kinds and success string ids
 * become top-toast messages on the host activity, using the same mapping as BaseActivity.
 */
package com.selvenor.ui;

import android.app.Activity;

import com.selvenor.component.view.toptoast.TopToastBuilder;
import com.selvenor.service.ServiceManager;
import com.selvenor.service.base.HttpCommonService;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.google.gson.reflect.TypeToken;
import com.zh.baselibrary.R;

/**
 * 网络请求 Fragment
 */

public abstract class BaseHttpFragment extends BaseFragment {

    protected HttpCommonService mCommonService;

    /**
     * 公共的数据返回格式，可以直接用于数据返回的值类型判断
     */
    protected TypeToken<BaseData> mSimpleTypeToken = new TypeToken<BaseData>() {
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Looked up on each attach, so the service is available from onAttach onward and onDetach
        // can use it.
        mCommonService = ServiceManager.getInstance().getService(HttpCommonService.class);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        /**取消该Fragment标记的请求*/
        mCommonService.cancelRequest(this);
    }


    public void HandleSuccessCode(int code) {
        showMsgInfo(getString(code));
    }

    /**
     * DATA_ERROR shows its note unless a positive resId overrides it. The network kinds use fixed
     * string resources.
     */
    public void defaultHandleError(ErrorCode code) {
        String strError = null;
        switch (code) {
            case DATA_ERROR:
                strError = code.getNote();
                if (code.getResId() > 0) {
                    strError = getString(code.getResId());
                }
                break;
            case VOLLEY_ERROR:
                strError = getResources().getString(R.string.err_http_volley);
                break;
            case NETWORK_ERROR:
                strError = getResources().getString(R.string.err_no_network);
                break;
            default:
                strError = code.getNote();
                break;
        }

        showMsgInfo(strError);
    }

    /**
     * 弹出错误提示
     *
     * @param msgInfo 错误信息
     */
    protected void showMsgInfo(String msgInfo) {
        // Needs the fragment to be attached, since getActivity() is null otherwise.
        new TopToastBuilder().setMessage(msgInfo).show(getActivity());
    }

}
