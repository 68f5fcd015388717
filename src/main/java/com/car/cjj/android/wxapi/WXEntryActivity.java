/*
 * Activity that takes all its WeChat callback behaviour from WXCallbackActivity and adds nothing.
 */
package com.car.cjj.android.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
