/*
 * Defines a fixed set of error kinds, each pairing a six-digit code string with a short English
 * message. Callers read both values back through the two getters.
 */
package com.gardanex;

public enum ErrorCode {
    /**
     * 必选参数为null
     */
    PARAM_HAS_NULL("100100", "param has null"),
    /**
     * key不可用
     */
    KEY_NUM_IS_ERROE("100101", "key num is error"),
    /**
     * 图片地址失效
     */
    IMAGE_PATH_IS_ERROE("100102", "image path is error"),
    /**
     * 图片数据失效
     */
    IMAGE_DATA_IS_ERROE("100103", "image data is error"),
    /**
     * 图片处理异常
     */
    IMAGE_PROCESS_IS_ERROE("101000", "image process is error"),
    /**
     * 图片长度问题
     */
    IMAGE_DATA_SIZE_IS_ERROE("101001", "image data size is error"),
    /**
     * 图片大小问题
     */
    IMAGE_SIZE_IS_ERROE("101002", "image size is error");

    private String code;
    private String message;

    /**
     * Both fields are set once here, and no other code in the enum writes them.
     */
    ErrorCode(String code, String message) {
        this.message = message;
        this.code = code;
    }

    public final String getMessage() {
        return message;
    }

    /**
     * The code is returned as a string, so comparisons are textual.
     */
    public final String getCode() {
        return code;
    }

}
