/*
 * Classifies a server status code. "0", "200", "300", "301" and "400" yield null, meaning no
 * error. Anything else, e.g. "500" or null, yields DATA_ERROR carrying that code, with msg as its
 * note.
 */
package com.selvenor.transport.model.response.error;

/**
 * Function:  错误码过滤类
 *
 */

public final class ErrorFilter {


    /**
     * Function:对错误信息进行过滤
     */
    public static final ErrorCode filterErrorCode(String code, String msg) {

        if (!"0".equals(code) && !"200".equals(code)
                && !"300".equals(code) && !"301".equals(code) && !"400".equals(code)) {
            return ErrorCode.DATA_ERROR.setCode(code).setNote(msg);
        }

        return null;
    }
}
