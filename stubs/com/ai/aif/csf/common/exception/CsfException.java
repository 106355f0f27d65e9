/*
 * Message joins error and params.
 */
package com.ai.aif.csf.common.exception;

import java.util.Arrays;

/**
 * 替身：CSF common 的受检异常，消息包含错误码与参数
 */
public class CsfException extends Exception {
    private static final long serialVersionUID = 1L;

    public CsfException(CsfError error, Object[] params, Throwable cause) {
        super(error + ": " + Arrays.toString(params), cause);
    }
}
