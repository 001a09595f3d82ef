/*
 * Holds one gateway reply as success, errCode, errMsg and data. The fields have no setters. error
 * builds a failed result, because success keeps its false default and data stays null.
 */
package com.selmezo.ierp.networking;

/** The gateway's answer: {success, errCode, errMsg, data}. */
public class InvokeResult<T> {
    private Boolean success = false;
    private String errCode;
    private String errMsg;
    private T data;

    public static <T> InvokeResult<T> error(String errCode, String errMsg) {
        InvokeResult<T> result = new InvokeResult<>();
        result.errCode = errCode;
        result.errMsg = errMsg;
        return result;
    }

    public Boolean getSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
