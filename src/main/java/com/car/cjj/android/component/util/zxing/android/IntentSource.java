package com.car.cjj.android.component.util.zxing.android;

/**
 * 枚举意图信息来源
 * 
 */
public enum IntentSource {

  /**
   * 来自原生应用程序意图
   */
  NATIVE_APP_INTENT,

  /**
   * 来自产品搜索连接
   */
  PRODUCT_SEARCH_LINK,

  /**
   * 来自ZXing的连接
   */
  ZXING_LINK,

  /**
   * 否则
   */
  NONE
}
