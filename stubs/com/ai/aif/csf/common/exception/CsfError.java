/*
 * Two error codes.
 */
package com.ai.aif.csf.common.exception;

/**
 * 替身：CSF common 的错误码，仅含本模块用到的两个
 */
public enum CsfError {
    LOAD_SERVICE_INPARAMS_CLASS_ERROR,
    CLASS_INSTANCE_ERROR
}
