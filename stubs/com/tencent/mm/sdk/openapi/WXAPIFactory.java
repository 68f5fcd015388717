// Stand-in for the old WeChat SDK's WXAPIFactory: a WeChat that answers every payment "not paid" (errCode -2)
// by starting the app's wxapi.WXPayEntryActivity, unless a test sets another result.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static int payErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;

    /** For tests only: the errCode that the next payments answer with. */
    public static void setPayResultForTest(int errCode) {
        payErrCode = errCode;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                return true;
            }

            // Always true here, while the SDK checks whether the WeChat app is actually on the
            // device; the support check below likewise always answers true.
            public boolean isWXAppInstalled() {
                return true;
            }

            public boolean isWXAppSupportAPI() {
                return true;
            }

            public boolean sendReq(BaseReq req) {
                // Only payment requests get an answer here; the SDK also hands other request types
                // on to WeChat.
                if (!(req instanceof PayReq)) return false;
                try {
                    ActivityInfo[] activities = context.getPackageManager().getPackageInfo(context.getPackageName(),
                            PackageManager.GET_ACTIVITIES).activities;
                    for (ActivityInfo a : activities == null ? new ActivityInfo[0] : activities) {
                        if (a.name.endsWith(".wxapi.WXPayEntryActivity")) {
                            Intent intent = new Intent().setClassName(context, a.name)
                                    .putExtra(EXTRA_ERR_CODE, payErrCode).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            return true;
                        }
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                return false;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) return false;
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
