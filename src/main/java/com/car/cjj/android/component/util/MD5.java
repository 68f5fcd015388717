/*
 * Returns the digest by delegating unchanged to MD5Util.createMD5.
 */
package com.car.cjj.android.component.util;

import com.selvenor.component.utils.MD5Util;

/**
 * MD5摘要（32位小写十六进制）
 */
public class MD5 {

    public static String GetMD5Code(String str) {
        return MD5Util.createMD5(str);
    }
}
