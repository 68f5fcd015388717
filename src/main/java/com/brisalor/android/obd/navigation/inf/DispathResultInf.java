package com.brisalor.android.obd.navigation.inf;

import java.util.Map;

/**
 * [负责演示解析JSON通用结果集分发]
 */
public interface DispathResultInf {

    /**
     * Json解析结果 - 成功
     */
    public void successHandler(Map<String, String> map);

    /**
     * Json解析结果 - 失败
     */
    public void errorHandler(Map<String, String> map);

}
