/*
 * Immutable mask rule row: service, path, expression, optional function class and entity id.
 */
package com.ai.aif.csf.management.bo;

import com.ai.aif.csf.management.ivalues.IBOCsfSrvServiceMaskValue;

/**
 * 替身：CSF 服务模糊化配置行
 */
public class BOCsfSrvServiceMaskBean implements IBOCsfSrvServiceMaskValue {
    private final String serviceCode;
    private final String xpath;
    private final String maskExp;
    private final String maskFuncClass;
    private final String entityId;

    public BOCsfSrvServiceMaskBean(String serviceCode, String xpath, String maskExp, String maskFuncClass, String entityId) {
        this.serviceCode = serviceCode;
        this.xpath = xpath;
        this.maskExp = maskExp;
        this.maskFuncClass = maskFuncClass;
        this.entityId = entityId;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getXpath() {
        return xpath;
    }

    public String getMaskExp() {
        return maskExp;
    }

    public String getMaskFuncClass() {
        return maskFuncClass;
    }

    public String getEntityId() {
        return entityId;
    }
}
