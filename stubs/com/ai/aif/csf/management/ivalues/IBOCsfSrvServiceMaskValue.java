/*
 * Mask rule row accessors.
 */
package com.ai.aif.csf.management.ivalues;

/**
 * 替身：CSF 服务模糊化配置表的一行
 */
public interface IBOCsfSrvServiceMaskValue {
    String getServiceCode();

    String getXpath();

    String getMaskExp();

    String getMaskFuncClass();

    String getEntityId();
}
